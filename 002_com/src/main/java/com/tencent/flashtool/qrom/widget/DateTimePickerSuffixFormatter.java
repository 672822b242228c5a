/*
 * Formats a spinner value as its number followed by the picker's numberSuffix, which is read again
 * on each call.
 */
package com.tencent.flashtool.qrom.widget;

final class DateTimePickerSuffixFormatter implements ValueFormatter {
    final DateTimePicker picker;

    DateTimePickerSuffixFormatter(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final String format(int i) {
        return String.valueOf(i) + this.picker.numberSuffix;
    }
}
