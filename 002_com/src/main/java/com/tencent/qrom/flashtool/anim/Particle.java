/*
 * Holds mutable state for one particle, which RenderThread reads and overwrites each frame. The
 * constructor places the particle at its origin and gives it a random starting alpha.
 */
package com.tencent.qrom.flashtool.anim;

/**
 * particle model class
 *
 */

public final class Particle {
    int color;
    int x;
    int y;
    int radius;
    int alpha = 255;

    double startX;
    double velocityY;

    int originX;
    int originY;

    int trajectoryOffset;
    boolean landed;

    double startPhase;
    double spawnPhase;

    int index;


    public Particle(int color, int radius, double startX, double velocityY,
                    int originX, int originY, double spawnPhase, int index) {
        this.color = color;
        this.radius = radius;
        this.startX = startX;
        this.velocityY = velocityY;
        this.originX = originX;
        this.originY = originY;
        this.x = originX;
        this.y = originY;
        // 255 minus 100 times a value in [0, 1), truncated to int, gives a starting alpha from 155
        // to 255.
        this.alpha  = (int) (255 - 100 * Math.random());
        this.spawnPhase = spawnPhase;
        this.index = index;
        this.landed = false;
    }

}
