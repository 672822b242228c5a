// Stand-in for the ROM framework's ripple helper, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qrom.drawable.QromRippleDrawable;

/**
 * Ripples in the ROM's default look.
 */
public class QromRippleUtils {

    /**
     * A ripple in the ROM's default ripple colour, kept inside the bounds of the view it backs. The
     * context must see the ROM's resources (a ROM activity does).
     */
    public static Drawable getDefaultDrawable(Context context) {
        return new QromRippleDrawable(context.getResources().getColorStateList(
                com.tencent.qrom.R.color.default_ripple_light, context.getTheme()), null,
                new ColorDrawable(Color.WHITE));
    }
}
