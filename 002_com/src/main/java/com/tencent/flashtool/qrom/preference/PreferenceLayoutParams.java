/*
 * FrameLayout layout params that also read a checked boolean from the PreferenceFrameLayout_Layout
 * styleable.
 */
package com.tencent.flashtool.qrom.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class PreferenceLayoutParams extends FrameLayout.LayoutParams {
    public boolean checked;

    public PreferenceLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.tencent.qrom.flashtool.R.styleable.PreferenceFrameLayout_Layout);
        // Index 0 is the styleable's first attribute; when it is absent the value defaults to
        // false, and the array is recycled after reading.
        checked = a.getBoolean(0, false);
        a.recycle();
    }
}
