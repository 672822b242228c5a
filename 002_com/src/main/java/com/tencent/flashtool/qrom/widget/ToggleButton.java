package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's toggle button: the platform one, which shows its on or off text.
 */
public class ToggleButton extends android.widget.ToggleButton {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is the style attribute the platform takes defaults from when the layout gives none.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
