/*
 * Runs the animation loop on its own thread. Each pass refills the particle list if its size no
 * longer matches particleGravity, advances the wave factors and both wave renderers, and moves and
 * fades each particle. It then clears the surface and draws the particles with the two waves on
 * top. Motion is driven by a shared phase that grows by phaseStep per frame, and each particle
 * measures its own time as phase minus its spawnPhase.
 */
package com.tencent.qrom.flashtool.anim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Process;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Thread to handle animation rendering
 */

public final class RenderThread extends Thread {
    long lastFrameNanos = System.nanoTime();
    int frameCount = 0;
    SurfaceHolder holder;
    ParticleView view;
    public boolean running;

    public RenderThread(ParticleView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
        running = true;

        // Field initialisers run before this body, so phase is already 0.0 here and every first
        // particle gets spawnPhase 0.
        for (int i = 0; i < WaveConfig.particleGravity; i++) {
            view.particles.spawn(i, phase);
        }
    }

    double phase = 0.0;
    double phaseStep = 0.15;

    @Override
    public final void run() {
        Process.setThreadPriority(-1);
        Canvas cv = null;
        while (running) {

            // The int size is compared as a float, and any mismatch rebuilds the whole set at the
            // current phase.
            if (view.particles.particles.size() != WaveConfig.particleGravity) {
                view.particles.particles.clear();
                for (int i = 0; i < WaveConfig.particleGravity; i++) {
                    view.particles.spawn(i, phase);
                }
            }
            WaveConfig.updateWaves();
            view.waveFront.update(WaveConfig.waveAmpLight,
                    WaveConfig.waveFactorLight, WaveConfig.lightAmpInit,
                    WaveConfig.lightSpeedInit);
            view.waveBack.update(WaveConfig.waveAmpDark,
                    WaveConfig.waveFactorDark, WaveConfig.darkAmpInit,
                    WaveConfig.darkSpeedInit);

            ArrayList<Particle> list = view.particles.particles;

            // Update particle positions.
            for (int i = 0, l = list.size(); i < l; i++) {

                if (i < list.size()) {
                    Particle p = list.get(i);
                    if (p == null) {
                        continue;
                    }
                    double t = (phase - p.spawnPhase);

                    // x never changes from originX, so particles move only vertically.
                    int x = p.originX;
                    // A particle lands once startX - particleSpeedFactor * (t + phaseStep) drops
                    // below particleBound. With startX 25 and particleBound 10, this first happens
                    // at t = 10.65, which is 71 steps after spawning.
                    if (!p.landed
                            && WaveConfig.particleBound > (double) p.startX
                            - WaveConfig.particleSpeedFactor
                            * (t + phaseStep)) {
                        p.landed = true;
                        // Stores the parabola's value at the landing time, so the landed formula
                        // starts from the same y and then rises linearly by particleBound per unit
                        // of phase.
                        p.trajectoryOffset = (int) (WaveConfig.particleSpeedFactor * t * t
                                - p.startX * t);
                        p.startPhase = t;

                    }

                    int y;
                    if (p.landed) {
                        y = (int) (p.originY + p.trajectoryOffset - (t - p.startPhase)
                                * WaveConfig.particleBound);
                    } else {
                        // Before landing, y follows originY + particleSpeedFactor*t^2 - startX*t,
                        // so the particle first moves up the screen and then turns back down.
                        y = (int) (p.originY + WaveConfig.particleSpeedFactor * t * t
                                - t * p.startX);
                    }

                    // A particle that would fade below zero is replaced by a new one with the same
                    // index, born at the current phase. With a fade of 4, a particle starting at
                    // alpha 255 is replaced on its 64th pass.
                    if (p.alpha - WaveConfig.particleFade < 0) {
                        list.remove(p);
                        view.particles.spawn(p.index, phase);
                        l = list.size();
                    }

                    p.x = x;
                    p.y = y;

                    p.alpha -= WaveConfig.particleFade;
                    if (p.alpha < 0) {
                        p.alpha = 0;
                    }
                }
            }
            phase += phaseStep;

            try {
                // Locks the whole surface. The finally block releases it even when drawing throws,
                // and exceptions are printed so the loop keeps running.
                cv = holder.lockCanvas(null);

                synchronized (holder) {
                    if (view.running) {
                        view.paint.reset();
                        cv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        System.currentTimeMillis();

                        list = view.particles.particles;

                        for (int i = 0, l = list.size(); i < l; i++) {
                            // Draw the particles.
                            Particle p = list.get(i);
                            view.paint.setAlpha(p.alpha);


                            view.paint.setShader(ParticleView.waveGradient);
                            int x = p.x;
                            int y = p.y;

                            int radius = p.radius;
                            // x and y are the top-left corner of the oval's bounding box, so each
                            // particle is a circle of diameter 2 * radius.
                            cv.drawOval(new RectF(x, y, x + radius * 2, y
                                            + radius * 2),
                                    view.paint);
                        }

                        // Waves are drawn after the particles, so they paint over them.
                        view.waveFront.draw(cv);
                        view.waveBack.draw(cv);

                        view.paint.setAlpha(255);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cv != null) {
                    // Finish the drawing operation and submit the canvas
                    holder.unlockCanvasAndPost(cv);
                }
            }

            // FPS calculation.
            this.frameCount++;
            if (this.frameCount == 20) {
                this.frameCount = 0;

                long now = System.nanoTime();
                long time = now - this.lastFrameNanos;
                this.lastFrameNanos = now;
                // round(1e11 / time * 20) / 100 equals 20 frames divided by the elapsed seconds,
                // to two decimals. For example, 20 frames in 400 ms give 5000 / 100 = 50.0.
                double fps = (double) Math.round((1.0E11 / time) * 20) / 100;
                view.fpsText = "FPS:" + fps;
            }

            try {
                if (WaveConfig.frameDelayMillis != 0) {
                    Thread.sleep(WaveConfig.frameDelayMillis);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
