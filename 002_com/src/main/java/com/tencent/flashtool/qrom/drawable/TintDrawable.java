/*
 * Wraps a drawable and paints it with the colour that a colour state list gives for the current
 * drawable state, applied as an SRC_IN colour filter. The shared TintState holds the wrapped
 * drawable's constant state and the tint list. Both constructors apply the tint at once by calling
 * onStateChange with the current state.
 */
package com.tencent.flashtool.qrom.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A drawable drawn in the colour that a colour state list gives for its current state.
 */
public class TintDrawable extends DrawableWrapper {

    private final TintState state;

    public TintDrawable(Drawable drawable, ColorStateList tint) {
        super(drawable);
        state = new TintState(null, this, null);
        state.drawableState = drawable.getConstantState();
        state.tintList = tint;
        onStateChange(getState());
    }

    TintDrawable(TintState original, Resources res, byte b) {
        // A copy made from constant state builds its own wrapped drawable from the saved constant
        // state, or wraps nothing if there was none.
        super(original.drawableState == null ? null : original.drawableState.newDrawable(res));
        state = new TintState(original, this, res);
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        super.onStateChange(stateSet);
        state.tintStates = stateSet;
        int color = state.tintList.getColorForState(stateSet, state.tintList.getDefaultColor());
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
