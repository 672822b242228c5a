package com.tencent.flashtool.qrom.widget;

/**
 * Told when a {@link NumberPicker}'s value changes.
 */
public interface OnValueChangeListener {

    /**
     * oldVal and newVal are the platform picker's values, passed through unchanged.
     */
    void onValueChange(NumberPicker picker, int oldVal, int newVal);
}
