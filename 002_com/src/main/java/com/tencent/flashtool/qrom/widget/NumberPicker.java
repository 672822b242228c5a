/*
 * Adapts the library's own value listener and formatter to the platform NumberPicker. Each setter
 * wraps the library object in an anonymous platform callback that forwards every call to it. A
 * null argument clears the platform callback rather than wrapping null.
 */
package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's number picker: the platform one, with the library's value listener and
 * formatter.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(
            final com.tencent.flashtool.qrom.widget.OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : new android.widget.NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                        // Passes this library-typed picker instead of the platform-typed argument,
                        // so library listeners always receive a NumberPicker of this package.
                        listener.onValueChange(NumberPicker.this, oldVal, newVal);
                    }
                });
    }

    public void setFormatter(final ValueFormatter formatter) {
        super.setFormatter(formatter == null ? null : new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Whatever string the library formatter returns is what the picker displays for
                // that value.
                return formatter.format(value);
            }
        });
    }
}
