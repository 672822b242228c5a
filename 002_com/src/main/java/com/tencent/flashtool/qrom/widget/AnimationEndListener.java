package com.tencent.flashtool.qrom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Commits a {@link Switch}'s new checked state when the thumb animation towards it ends; an
 * animation that was cancelled commits nothing.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {

    final Switch owner;
    final boolean newCheckedState;
    /**
     * Animator calls onAnimationEnd after onAnimationCancel too, so this flag is all that stops a
     * cancelled run from committing. It never resets, so use one listener per animation.
     */
    private boolean cancelled;

    AnimationEndListener(Switch owner, boolean newCheckedState) {
        this.owner = owner;
        this.newCheckedState = newCheckedState;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            owner.setCheckedAnimationEnd(newCheckedState);
        }
    }
}
