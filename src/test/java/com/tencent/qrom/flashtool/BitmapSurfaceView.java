package com.tencent.qrom.flashtool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A surface view whose surface is a bitmap, so that the flash tool's animation thread has a
 * canvas to draw on in a test (Robolectric's own surface gives none).
 */
@Implements(SurfaceView.class)
public class BitmapSurfaceView extends ShadowSurfaceView {

    /**
     * One holder per shadowed view, so every lockCanvas of that view draws into the same bitmap.
     */
    private final SurfaceHolder holder = new BitmapHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A holder whose canvas draws into one bitmap. */
    static class BitmapHolder extends FakeSurfaceHolder {

        /**
         * The size is fixed at 480x800 whatever the view's own size, so drawing outside it is
         * clipped.
         */
        private final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored: the canvas always covers the whole bitmap.
            return lockCanvas();
        }
    }
}
