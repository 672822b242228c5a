/*
 * Applies a change on one of the date-time picker's spinners to its current date and then calls
 * onDateTimeChanged. The spinners are matched by identity. The date spinner steps one day at a
 * time. Hour and AM/PM changes set the hour from getCurrentHour. Minute values are scaled by
 * minuteInterval.
 */
package com.tencent.flashtool.qrom.widget;

final class DateTimePickerValueListener implements OnValueChangeListener {
    final DateTimePicker picker;

    DateTimePickerValueListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        boolean flag = true;
        if (picker == this.picker.lunarSpinner) {
            if (newVal == 0) {
                this.picker.setIsLunar(true);
            } else {
                this.picker.setIsLunar(false);
            }
        } else if (picker == this.picker.dateSpinner) {
            // the date spinner wraps over 7 values; a step of +1 moves forward a day, anything else back
            if ((picker.getValue() - this.picker.lastDateValue + 7) % 7 != 1) {
                flag = false;
            }
            this.picker.currentDate.add(6, flag ? 1 : -1);
            this.picker.lastDateValue = picker.getValue();
            this.picker.updateDateDisplay();
        } else if (picker == this.picker.hourSpinner) {
            // In 12-hour view, crossing between 11 and 12 in either direction flips isAm, so the
            // half of the day follows the wheel.
            if (!(this.picker.is24HourView || ((oldVal != 11 || newVal != 12) && (oldVal != 12 || newVal != 11)))) {
                DateTimePicker dateTimePicker = this.picker;
                if (this.picker.isAm) {
                    flag = false;
                }
                dateTimePicker.isAm = flag;
                this.picker.updateAmPmControl();
            }
            this.picker.currentDate.set(11, this.picker.getCurrentHour().intValue());
        } else if (picker == this.picker.minuteSpinner) {
            // The spinner holds an index, so index 3 with a minuteInterval of 5 sets minute 15.
            this.picker.currentDate.set(12, this.picker.minuteSpinner.getValue() * this.picker.minuteInterval);
        } else if (picker == this.picker.amPmSpinner) {
            this.picker.isAm = newVal == 0;
            this.picker.currentDate.set(11, this.picker.getCurrentHour().intValue());
        } else {
            // Any spinner that is not one of this picker's is rejected.
            throw new IllegalArgumentException();
        }
        this.picker.onDateTimeChanged();
    }
}
