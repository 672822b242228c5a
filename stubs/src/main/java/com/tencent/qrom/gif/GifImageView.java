// Stand-in for the ROM framework's GIF view library, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that plays a GIF given as its background resource. In the stand-in a GIF is a
 * {@link GifDrawable}: the resource's drawable as a still image.
 */
public class GifImageView extends ImageView {

    private GifDrawable mGifDrawable;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the resource as this view's GIF and starts it; 0 clears it.
     */
    @Override
    public void setBackgroundResource(int resId) {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
        mGifDrawable = resId == 0 ? null : new GifDrawable(getContext().getDrawable(resId));
        setBackground(mGifDrawable);
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
    }

    /**
     * The current GIF, or null if none is set.
     */
    public GifDrawable getGifDrawable() {
        return mGifDrawable;
    }

    public void addAnimationListener(AnimationListener listener) {
        if (mGifDrawable != null) {
            mGifDrawable.addAnimationListener(listener);
        }
    }

    public void setTarFramePos(int framePos) {
        if (mGifDrawable != null) {
            mGifDrawable.setTarFramePos(framePos);
        }
    }

    public void stop() {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    public void recycle() {
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
        }
    }
}
