/*
 * Formats a day spinner value as its number followed by the picker's day suffix.
 */
package com.tencent.flashtool.qrom.widget;

final class DatePickerDayFormatter implements ValueFormatter {
	final DatePicker picker;

	DatePickerDayFormatter(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final String format(int i) {
		return String.valueOf(i) + this.picker.daySuffix;
	}
}
