// Stand-in for the ROM framework's GIF view library, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.gif;

/**
 * Told when a GIF's animation reaches the target frame set with
 * {@link GifImageView#setTarFramePos(int)}.
 */
public interface AnimationListener {

    void onAnimationAtTarFrame();
}
