// Stand-in for the ROM framework's animated state list drawable, which no package registry serves;
// written for this project from what its callers use.
package com.tencent.qrom.drawable;

import android.graphics.drawable.AnimatedStateListDrawable;

/**
 * The ROM's state list with animated transitions between keyframes: the platform
 * {@link AnimatedStateListDrawable}.
 */
public class QromAnimatedStateListDrawable extends AnimatedStateListDrawable {

    public QromAnimatedStateListDrawable() {
        super();
    }
}
