/*
 * Constant state for TintDrawable that carries a tint color list, an index and a set of state
 * arrays. New drawables built from it share the same state object. When built from another
 * TintState, it takes that state's tint values by reference, so the arrays and the color list are
 * shared, not copied.
 */
package com.tencent.flashtool.qrom.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Constant state that shares its tint values and creates new drawable instances.
 */
final class TintState extends BaseDrawableState {

	/** Cached tint color state. */
	ColorStateList tintList = ColorStateList.valueOf(Color.MAGENTA);

	/**
	 * -1 is the starting value when no source state supplies one.
	 */
	int tintIndex = -1;

	int[] tintStates;

	public TintState(BaseDrawableState state, TintDrawable owner, Resources res) {
		super(state, owner, res);

		// The instanceof test also rejects null, so a state of another type keeps the defaults
		// above.
		if (state != null && state instanceof TintState) {
			final TintState theme = (TintState) state;
			tintStates = theme.tintStates;
			tintList = theme.tintList;
			tintIndex = theme.tintIndex;
		}
	}

	@Override
	public final Drawable newDrawable() {
		// Each call builds a fresh TintDrawable around this same state; the no-argument form
		// passes null resources.
		return new TintDrawable(this, null, (byte) 0);
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		return new TintDrawable(this, res, (byte) 0);
	}
}
