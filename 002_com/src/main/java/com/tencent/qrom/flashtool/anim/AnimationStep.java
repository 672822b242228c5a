package com.tencent.qrom.flashtool.anim;

/**
 * One step of the progress animation: the GIF it plays, whether it loops, and, for a transition,
 * the GIF that follows it and the step number that comes next (0 and -1 when there is none).
 */
public final class AnimationStep {

    public final int gifRes;
    public final boolean loop;
    public final int nextGifRes;
    public final int nextState;

    /**
     * All fields are final and stored unchecked, so a step never changes once built.
     */
    public AnimationStep(int gifRes, boolean loop, int nextGifRes, int nextState) {
        this.gifRes = gifRes;
        this.loop = loop;
        this.nextGifRes = nextGifRes;
        this.nextState = nextState;
    }
}
