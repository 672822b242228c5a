package com.tencent.flashtool.qrom.widget;

/**
 * Turns a {@link NumberPicker}'s value into the text it shows.
 */
public interface ValueFormatter {

    /**
     * Called with each value the picker shows; returns the text for that value.
     */
    String format(int value);
}
