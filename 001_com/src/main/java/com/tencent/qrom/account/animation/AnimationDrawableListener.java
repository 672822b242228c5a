/*
 * Callback pair for the start and timed end of a frame animation.
 */
package com.tencent.qrom.account.animation;

public interface AnimationDrawableListener {
    public void onAnimationStart();

    public void onAnimationEnd();
}
