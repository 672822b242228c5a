/*
 * Reads the display width and dimension resources into static fields that ParticleSystem,
 * RenderThread and WaveRenderer read directly, so configure must finish before any of them is
 * built or run. Because these fields are static, the most recently constructed view sets them for
 * every instance. The view also holds the particle system, the two wave renderers, the render
 * thread and the paint they share. When its surface is destroyed, it asks the thread to stop.
 */
package com.tencent.qrom.flashtool.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.tencent.qrom.flashtool.R;

/**
 * Surface view holding the particle and wave animation state.
 */

public class ParticleView extends SurfaceView implements
        SurfaceHolder.Callback {

    public static int screenWidth;
    public int density;
    String fpsText = "FPS:N/A";
    Paint paint;
    /**
     * Horizontal gradient spanning the full width at waveCenterTop. It is set as the shader for
     * both the particles and the wave strokes.
     */
    public static LinearGradient waveGradient;
    private static int waveColorStart = 0xff3d95ff;
    private static int waveColorEnd = 0xff62e269;

    /**
     * While this is false, RenderThread still advances the simulation and posts each frame, but
     * draws nothing into it.
     */
    public boolean running = true;
    /**
     * These are not assigned here. RenderThread's constructor spawns into particles, and its loop
     * updates both waves, so all three must be set before the thread is created.
     */
    public ParticleSystem particles;
    public WaveRenderer waveFront;
    public WaveRenderer waveBack;
    public RenderThread renderThread;
    int backgroundColor;

    public static int waveCenterTop;
    public static int animationDuration = 800;
    public static int particleCircleR;
    public static long startTimeMillis = System.currentTimeMillis();
    public static int particleOriginX;
    public static int particleOriginRand;
    public static int particleCenterX;

    public static int particleOriginAccV;

    public static int particleRadius;

    private WindowManager mWindowManager;
    private Display mDisplay;
    private DisplayMetrics metrics;

    Bitmap logoBitmap;
    Bitmap logoAltBitmap;
    private int logoPaddingTop;
    private int logoLeft;

    public ParticleView(Context context) {
        super(context);
        configure(context);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    private void configure(Context context) {

        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mWindowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();

        // Real metrics give the full display width. WaveRenderer sizes its point array from this
        // value.
        mDisplay.getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;

        waveCenterTop = context.getResources().getDimensionPixelOffset(
                R.dimen.wave_center_top);

        particleCircleR = context.getResources().getDimensionPixelOffset(
                R.dimen.particle_circle_r);
        particleOriginX = context.getResources().getDimensionPixelOffset(
                R.dimen.particle_origin_x);
        particleOriginRand = context.getResources().getDimensionPixelOffset(
                R.dimen.particle_origin_rand);

        particleOriginAccV = context.getResources().getDimensionPixelOffset(
                R.dimen.particle_origin_acc_v);

        particleRadius = particleCircleR;

        density = 2;

        // ParticleSystem uses this as the random range added to a new particle's velocityY.
        particleCenterX = particleOriginX;

        logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
        logoAltBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_logo_a);

        logoPaddingTop = context.getResources().getDimensionPixelOffset(
                R.dimen.logo_padding_top);
        // Centres the logo horizontally; a 1080 px screen and a 300 px logo give 390.
        logoLeft = (metrics.widthPixels - logoBitmap.getWidth()) / 2;

        waveGradient = new LinearGradient(0, waveCenterTop, screenWidth, waveCenterTop, waveColorStart,
                waveColorEnd,
                Shader.TileMode.CLAMP);

        backgroundColor = context.getResources().getColor(R.color.ota_background);
        WaveConfig.configure(context);
        // The translucent format lets the transparent clear done each frame show whatever lies
        // behind the surface.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {

        // Clears the loop flag so run exits at its next check. The thread is not joined, so a
        // frame already in progress may still finish.
        if (renderThread != null) {
            renderThread.running = false;
            renderThread = null;
        }
    }

}
