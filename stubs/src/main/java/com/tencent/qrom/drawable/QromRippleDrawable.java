// Stand-in for the ROM framework's ripple drawable, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * The ROM's touch ripple: the platform {@link RippleDrawable}.
 */
public class QromRippleDrawable extends RippleDrawable {

    public QromRippleDrawable(ColorStateList color, Drawable content, Drawable mask) {
        super(color, content, mask);
    }
}
