/*
 * Holds the static tuning values shared by the wave and particle code. configure overwrites the
 * defaults using dimension resources. updateWaves is called once per frame by RenderThread and
 * adjusts both wave factors while animating is true.
 */
package com.tencent.qrom.flashtool.anim;

import android.content.Context;

import com.tencent.qrom.flashtool.R;

public final class WaveConfig {
    public static float waveAmpLight;
    public static float waveAmpDark;
    public static float waveFactorLight;
    public static float waveFactorDark;
    public static float waveScale;
    public static float waveOffset;

    public static float particleSpawnX;
    public static float particleSpeedFactor;
    public static float particleFade;
    public static float particleGravity;
    public static float particleBound;
    public static float spawnRangeX;
    public static float spawnRangeY;

    private static float waveDecayLight;
    private static float waveDecayDark;

    private static float waveWidthLight;
    private static float waveWidthDark;

    /**
     * RenderThread passes the amp and speed values as the third and fourth arguments of
     * WaveRenderer.update, and configure replaces these defaults.
     */
    public static float lightAmpInit = 1.0f;
    public static float lightSpeedInit = 0.6f;
    public static float darkAmpInit = 1.0f;
    public static float darkSpeedInit = 0.4f;

    public static int frameDelayMillis = 0;

    public static boolean paused = false;

    public static boolean animating = false;

    private static int animationFrames = 50;

    public static void configure(Context context) {
        lightAmpInit = 5.0f;
        lightSpeedInit = 0.4f;
        darkAmpInit = 5.0f;
        darkSpeedInit = 0.2f;

        waveAmpLight = context.getResources().getDimensionPixelOffset(
                R.dimen.wave_a_light);
        waveAmpDark = context.getResources().getDimensionPixelOffset(
                R.dimen.wave_a_dark);
        // The inner assignment keeps the raw width, and dividing that float by 30 gives the
        // starting factor.
        waveFactorLight = (waveWidthLight = context.getResources()
                .getDimensionPixelOffset(R.dimen.wave_w_light)) / 30;
        waveFactorDark = (waveWidthDark = context.getResources()
                .getDimensionPixelOffset(R.dimen.wave_w_dark)) / 30;
        waveScale = 2.0f;
        waveOffset = 0.5f;


        // (w/20 - w/30) / 50 simplifies to w/3000. A 600 px width therefore gives a step of 0.2
        // inside the range 20 to 30.
        waveDecayLight = (waveWidthLight / 20 - waveWidthLight / 30)
                / (2.0f * 25.0f);
        waveDecayDark = (waveWidthDark / 20 - waveWidthDark / 30)
                / (2.0f * 25.0f);

        frameDelayMillis = 4;

        particleSpawnX = context.getResources().getDimensionPixelOffset(
                R.dimen.particle_origin_x)/10;
        particleSpeedFactor = 1.4f;
        particleFade = 4.0f;
        // This value is also the number of particles and the number of spawn columns.
        particleGravity = 2.0f;
        particleBound = particleSpawnX / 2.0f;
        spawnRangeX = 10.0f;
        spawnRangeY = 10.0f;
    }

    public static synchronized void updateWaves() {
        float dl = waveDecayLight;
        float dd = waveDecayDark;

        if (animating) {
            // The post-decrement lets exactly 50 calls adjust the factors; after that they stay
            // fixed.
            if (animationFrames-- > 0) {
                // Starting at w/30, one step takes the factor below the range, and the next frame
                // resets it. With w = 600, it therefore alternates between 20 and 19.8.
                if (waveFactorLight <= waveWidthLight / 20
                        && waveFactorLight >= waveWidthLight / 30) {
                    waveFactorLight -= dl;
                } else {
                    waveFactorLight = waveWidthLight / 30;
                }

                if (waveFactorDark <= waveWidthDark / 20
                        && waveFactorDark >= waveWidthDark / 30) {
                    waveFactorDark -= dd;
                } else {
                    waveFactorDark = waveWidthDark  / 30;

                }
            }
        }
    }
}
