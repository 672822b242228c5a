package com.tencent.flashtool.qrom.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import com.tencent.flashtool.qrom.util.DrawableUtils;

/**
 * Ripples over the library's backgrounds.
 */
public final class RippleDrawables {

    /**
     * Black with alpha 0x1F, which is 31/255 or about 12%. It is used when the theme has no
     * highlight colour.
     */
    private static final int DEFAULT_RIPPLE_COLOR = 0x1F000000;

    /**
     * A ripple in the theme's highlight colour over the drawable, kept inside its shape.
     */
    public static Drawable create(Context context, int resId) {
        Drawable content = DrawableUtils.getDrawable(context, resId);
        TypedArray a = context.obtainStyledAttributes(
                new int[] { android.R.attr.colorControlHighlight });
        int color = a.getColor(0, DEFAULT_RIPPLE_COLOR);
        // The typed array goes back to the pool here and must not be read afterwards.
        a.recycle();
        // With no mask, the ripple is clipped to the content drawable's own shape.
        return new RippleDrawable(ColorStateList.valueOf(color), content, null);
    }
}
