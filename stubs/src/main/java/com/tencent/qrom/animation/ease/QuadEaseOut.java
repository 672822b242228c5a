// Stand-in for the ROM framework's easing curves, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.animation.ease;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;

/**
 * Quadratic ease-out: starts fast and slows down. As an evaluator it maps the animation's fraction
 * onto a time within the given duration and returns the eased value between start and end; as an
 * interpolator it returns the eased fraction.
 */
public class QuadEaseOut implements TypeEvaluator<Number>, TimeInterpolator {

    private final float mDuration;

    public QuadEaseOut(float duration) {
        mDuration = duration;
    }

    /** b - c * (t / d) * (t / d - 2), with t the time, b the start, c the change and d the duration. */
    private float ease(float t, float b, float c, float d) {
        t /= d;
        return -c * t * (t - 2) + b;
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return ease(fraction * mDuration, start, endValue.floatValue() - start, mDuration);
    }

    @Override
    public float getInterpolation(float input) {
        return ease(input * mDuration, 0f, 1f, mDuration);
    }
}
