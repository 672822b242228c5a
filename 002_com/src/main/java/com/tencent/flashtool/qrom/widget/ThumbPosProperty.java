package com.tencent.flashtool.qrom.widget;

import android.util.FloatProperty;

/**
 * The position of a {@link Switch}'s thumb, for animating it; setting it redraws the switch.
 */
final class ThumbPosProperty extends FloatProperty<Switch> {

    ThumbPosProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(Switch object, float value) {
        object.thumbPosition = value;
        // Invalidating makes the switch redraw the thumb at the new position on each animation
        // frame.
        object.invalidate();
    }

    @Override
    public Float get(Switch object) {
        // The float is boxed on each read.
        return object.thumbPosition;
    }
}
