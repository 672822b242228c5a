/*
 * Forwards a day picked in the calendar view to the date picker. The picker stores the date,
 * refreshes its spinners and then notifies its listeners, in that order.
 */
package com.tencent.flashtool.qrom.widget;

import android.widget.CalendarView;

final class DatePickerCalendarListener implements CalendarView.OnDateChangeListener {
    final DatePicker picker;

    DatePickerCalendarListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        this.picker.setDate(year, month, day);
        this.picker.updateSpinners();
        this.picker.notifyDateChanged();
    }
}
