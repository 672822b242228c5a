/*
 * Maps a spinner index straight to the picker's displayedValues entry, so the index must lie
 * inside that array.
 */
package com.tencent.flashtool.qrom.widget;

final class DatePickerDisplayedValuesFormatter implements ValueFormatter {
    final DatePicker picker;

    DatePickerDisplayedValuesFormatter(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final String format(int index) {
        return this.picker.displayedValues[index];
    }
}
