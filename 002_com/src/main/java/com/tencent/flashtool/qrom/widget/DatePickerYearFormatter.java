/*
 * Formats a year spinner value as the plain number followed by the picker's year suffix.
 */
package com.tencent.flashtool.qrom.widget;

final class DatePickerYearFormatter implements ValueFormatter {
	final DatePicker picker;

	DatePickerYearFormatter(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final String format(int i) {
		return String.valueOf(i) + this.picker.yearSuffix;
	}
}
