// Stand-in for the ROM framework's GIF view library, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.gif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A GIF animation, shown as one still image (the drawable it wraps). Its one frame is both the
 * first and the last: a pass over it lasts {@link #PASS_MILLIS}. Once a target frame is set, the
 * end of the pass that follows counts as reaching it: the listeners are told once, on the main
 * thread. With a loop count of 1 the animation then stops; otherwise it keeps running until
 * stopped.
 */
public class GifDrawable extends DrawableWrapper implements Animatable {

    public static final long PASS_MILLIS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<AnimationListener> mListeners = new ArrayList<AnimationListener>();

    private boolean mRunning;

    private boolean mRecycled;

    private int mLoopCount;

    private final Runnable mEndOfPass = new Runnable() {
        @Override
        public void run() {
            if (mLoopCount == 1) {
                mRunning = false;
            }
            for (AnimationListener listener : new ArrayList<AnimationListener>(mListeners)) {
                listener.onAnimationAtTarFrame();
            }
        }
    };

    public GifDrawable(Drawable still) {
        super(still);
    }

    @Override
    public void start() {
        if (!mRecycled) {
            mRunning = true;
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mEndOfPass);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Frees the animation; it cannot run again.
     */
    public void recycle() {
        stop();
        mRecycled = true;
    }

    public boolean isRecycled() {
        return mRecycled;
    }

    /**
     * How many times the animation plays; 0 plays it until stopped.
     */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Sets the frame to report (-1 for the last); a running animation reports it at the end of
     * the pass that starts now.
     */
    public void setTarFramePos(int framePos) {
        mHandler.removeCallbacks(mEndOfPass);
        if (mRunning) {
            mHandler.postDelayed(mEndOfPass, PASS_MILLIS);
        }
    }
}
