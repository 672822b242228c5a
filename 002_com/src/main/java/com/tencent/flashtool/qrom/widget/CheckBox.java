/*
 * A subclass of the platform check box that adds no behaviour; each of its three constructors
 * passes its arguments straight to the matching platform constructor.
 */
package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's check box: the platform one.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
