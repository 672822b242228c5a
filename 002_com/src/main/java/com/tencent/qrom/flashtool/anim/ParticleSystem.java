/*
 * Owns the particle list that RenderThread updates and draws. spawn appends one particle for slot
 * i, stamped with the phase p at which it was born.
 */
package com.tencent.qrom.flashtool.anim;

import java.util.ArrayList;

/**
 * particle set class
 */

public final class ParticleSystem {
    ArrayList<Particle> particles = new ArrayList<Particle>();

    public final void spawn(int i, double p) {

        int x;
        int y;
        int color;

        double startX;
        double velocityY;

        // The screen is split into particleGravity columns, and x lands at a random spot in column
        // i. With a 1080 px screen and particleGravity 2, i = 1 gives x from 540 to 1079.
        x = (int) ((ParticleView.screenWidth / WaveConfig.particleGravity) * i);

        x += (int) (ParticleView.screenWidth / WaveConfig.particleGravity) * Math.random();

        y = (int) (ParticleView.waveCenterTop - WaveConfig.spawnRangeX
                * Math.random());

        // Even i gives green and odd i gives blue. A negative odd i yields -1 and falls through to
        // the default.
        switch (i % 2) {
            case 0: {
                color = 0xff00ff00;
                break;
            }
            case 1: {
                color = 0xff0000ff;
                break;
            }
            case 2: {
                color = 0xff00ff00;
                break;
            }
            case 3: {
                color = 0xff0000ff;
                break;
            }
            default: {
                color = 0xff00ff00;
                break;
            }
        }

        startX = WaveConfig.particleSpawnX + WaveConfig.spawnRangeY * Math.random();
        velocityY = -1 * ParticleView.particleOriginAccV + ParticleView.particleCenterX
                * Math.random();
        // extra random draw, value unused
        Math.random();

        int radius = ParticleView.particleCircleR;
        Particle particle = new Particle(color, radius, startX, velocityY, x,
                y, p, i);
        particles.add(particle);
    }
}
