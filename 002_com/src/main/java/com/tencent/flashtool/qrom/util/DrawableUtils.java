/*
 * Loads a drawable resource and resolves its theme attributes against the given context's own
 * theme.
 */
package com.tencent.flashtool.qrom.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables in a context's theme.
 */
public final class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
