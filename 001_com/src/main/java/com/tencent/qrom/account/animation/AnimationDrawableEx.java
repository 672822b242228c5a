/*
 * Wraps a frame animation so that a listener hears when it starts and, after the summed frame
 * durations, when it ends. Frames come either from an existing AnimationDrawable or from image
 * resource ids decoded at a fixed per-frame duration. Both paths fill mTotalDuration, which
 * start() uses as the delay for the end callback.
 */
package com.tencent.qrom.account.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import qrom.component.log.QRomLog;

public class AnimationDrawableEx extends AnimationDrawable {
    private static final String TAG     = "AnimationDrawableEx";

    private AnimationDrawableListener mListener;
    /**
     * Sum of all frame durations in milliseconds, and the delay before onAnimationEnd is sent.
     */
    private int                       mTotalDuration;

    /**
     * Per-frame duration in milliseconds for frames built from resource ids, so 30 frames give a
     * 990 ms total.
     */
    public static final int           BANNER_ANIMATION_DURATION = 33;

    public AnimationDrawableEx(AnimationDrawable animationDrawable) {

        mTotalDuration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            this.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
            mTotalDuration += animationDrawable.getDuration(i);
        }
        QRomLog.d(TAG, "[AnimationDrawableEx] mTotalDuration=" + mTotalDuration);
    }

    public AnimationDrawableEx(Context context, int[] frames) {
        long t1 = System.currentTimeMillis();
        mTotalDuration = 0;
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            for (int i = 0; i < frames.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), frames[i], bmpOptions);

                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                this.addFrame(bitmapDrawable, BANNER_ANIMATION_DURATION);
                mTotalDuration += BANNER_ANIMATION_DURATION;
            }

        } catch (Exception e) {
            // If a decode fails, the frames added before it remain and mTotalDuration counts only
            // those.
            e.printStackTrace();
            QRomLog.e(TAG, e);
        }

        long t2 = System.currentTimeMillis();
        QRomLog.d(TAG, "[AnimationDrawableEx] cost=" + (t2 - t1));
    }

    @Override
    public void start() {
        if (this.mListener != null) {
            this.mListener.onAnimationStart();
        }
        super.start();
        // The end callback is a timer, not a hook on the last frame: it fires once per start()
        // after mTotalDuration, using whatever listener is set at that moment. new Handler() needs
        // a Looper on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AnimationDrawableEx.this.mListener != null) {
                    AnimationDrawableEx.this.mListener.onAnimationEnd();
                }
            }
        }, mTotalDuration);
    }

    public void setListener(AnimationDrawableListener listener) {
        this.mListener = listener;
    }
}
