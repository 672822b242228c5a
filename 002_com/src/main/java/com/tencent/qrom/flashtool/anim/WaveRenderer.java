/*
 * Computes and strokes one horizontal sine wave across the screen. update refreshes one y value
 * per pixel column, and draw turns those values into a path stroked with the shared gradient,
 * optionally with a cycling alpha. The wave's phase advances through tick, and its height pulses
 * through amplitude; both counters bounce between their limits on each update.
 */
package com.tencent.qrom.flashtool.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * wave renderer
 */

public final class WaveRenderer {
    Paint paint;
    Path path;
    boolean visible = true;
    int maxAlpha = 51;
    int baseY;

    float maxAmplitude;
    float angleStep;

    int strokeWidth;
    float phaseOffset;
    private int prevX;
    private int prevY;

    private int tick;
    private int fadeStep = 0;
    private float amplitude = 0.0f;

    private int[] yPoints;
    boolean fadeEnabled;

    private boolean phaseUp = true;
    private boolean tickUp = true;

    public WaveRenderer(int baseY, int strokeWidth, float maxAmplitude,
                        float angleStep, float phaseOffset, boolean fadeEnabled) {
        this.baseY = baseY;
        this.strokeWidth = strokeWidth;
        this.maxAmplitude = maxAmplitude;
        this.angleStep = angleStep;
        this.phaseOffset = phaseOffset;
        // Sized from screenWidth at construction. update writes screenWidth entries, so the width
        // must not grow afterwards.
        this.yPoints = new int[ParticleView.screenWidth];

        this.fadeEnabled = fadeEnabled;
        this.path = new Path();

        this.paint = new Paint();
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public final void update(float maxAmplitude, float angleStep,
                             float wavelengthFactor, float wavePhaseIncrement) {
        this.maxAmplitude = maxAmplitude;
        this.angleStep = angleStep;

        // Keeps tick / wavelengthFactor finite.
        if (wavelengthFactor == 0) {
            wavelengthFactor = 1;
        }

        if (tickUp) {
            tick++;
        } else {
            tick--;
        }

        if (tick >= ParticleView.screenWidth * 1000) {
            tickUp = false;
        } else if (tick <= 0) {
            tickUp = true;
        }

        // diff is taken before amplitude moves, so the wave height swings between maxAmplitude and
        // maxAmplitude minus maxAmplitude / waveScale. With maxAmplitude 20 and waveScale 2, that
        // is 20 down to about 10.
        float diff = maxAmplitude - amplitude;

        if (phaseUp) {
            amplitude += 0.1f;
        } else {
            amplitude -= 0.1f;
        }

        if (amplitude >= maxAmplitude / WaveConfig.waveScale) {
            phaseUp = false;
        } else if (amplitude <= 0) {
            phaseUp = true;
        }

        // Column i - 1 gets waveCenterTop + diff * sin(i * angleStep degrees + tick /
        // wavelengthFactor * increment + phaseOffset).
        for (int i = 1; i < ParticleView.screenWidth + 1; i++) {
            //y=Asin(ωx+φ)
            yPoints[i - 1] = (ParticleView.waveCenterTop + (int) (diff * Math
                    .sin((i * angleStep * Math.PI) / 180
                            + tick / wavelengthFactor
                            * wavePhaseIncrement + phaseOffset)));

        }
    }

    final void draw(Canvas canvas) {
        // pen (0,0) is the upper left corner

        prevX = 0;
        prevY = 0;

        if (fadeEnabled) {
            // fadeStep cycles from 0 to 16, so alpha steps from 51 down to 35 and then jumps back
            // to 51.
            this.paint.setAlpha((maxAlpha - fadeStep++));
            if (fadeStep >= (maxAlpha / 3)) {
                fadeStep = 0;
            }
        }

        path.reset();

        for (int i = prevX + 1; i < yPoints.length; i++) {
            this.paint.setShader(ParticleView.waveGradient);

            int y = yPoints[i - 1];

            // Each column adds a point just behind the previous one and a point just ahead of the
            // current one, so the path zigzags along the wave.
            if (i == prevX + 1) {
                path.moveTo(prevX - 1, y);
                path.lineTo(i + 1, y + 1);
            } else {
                path.lineTo(prevX - 1, prevY - 1);
                path.lineTo(i + 1, y + 1);

            }

            prevX = i;
            prevY = y;

        }
        path.close();

        canvas.drawPath(path, this.paint);

    }
}
