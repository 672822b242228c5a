package com.tencent.flashtool.qrom.widget;

/**
 * Where a {@link Switch} draws the dot on its thumb, relative to the thumb, for the current thumb
 * position.
 */
final class ThumbOffset {

    /**
     * The switch that these offsets belong to.
     */
    final Switch owner;
    /**
     * Both offsets are 0 until something sets them.
     */
    int offsetX;
    int offsetY;

    ThumbOffset(Switch owner) {
        this.owner = owner;
    }
}
