/*
 * Formats a zero-based month value for display: 0 becomes "1" plus the month suffix, and 11
 * becomes "12".
 */
package com.tencent.flashtool.qrom.widget;

final class DatePickerMonthFormatter implements ValueFormatter {
	final DatePicker picker;

	DatePickerMonthFormatter(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final String format(int i) {
		return String.valueOf(i + 1) + this.picker.monthSuffix;
	}
}
