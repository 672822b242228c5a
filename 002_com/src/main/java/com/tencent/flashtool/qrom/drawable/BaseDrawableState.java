package com.tencent.flashtool.qrom.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * What drawables that wrap another drawable share: the wrapped drawable's constant state and the
 * configuration changes they depend on.
 */
abstract class BaseDrawableState extends Drawable.ConstantState {

    /** The wrapped drawable's constant state. */
    Drawable.ConstantState drawableState;

    int changingConfigurations;

    /**
     * With a state to copy, the wrapped constant state is shared, not duplicated. With none, both
     * fields stay null and 0.
     */
    BaseDrawableState(BaseDrawableState state, Drawable owner, Resources res) {
        if (state != null) {
            drawableState = state.drawableState;
            changingConfigurations = state.changingConfigurations;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // The union of its own and the wrapped drawable's changes; a missing wrapped state adds
        // none.
        return changingConfigurations
                | (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }
}
