/*
 * Applies a change on any date picker spinner to the picker's current date, then refreshes the
 * spinners and calendar view and notifies listeners. The lunar spinner only toggles lunar mode. In
 * lunar mode the step goes straight into currentDate. Otherwise it goes into a scratch copy that
 * setDate then commits.
 */
package com.tencent.flashtool.qrom.widget;

final class DatePickerValueListener implements OnValueChangeListener {
   final DatePicker picker;

   DatePickerValueListener(DatePicker picker) {
      this.picker = picker;
   }

   @Override
   public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      this.picker.updateInputState();
      // The scratch calendar starts from the current date, so a Gregorian step is relative to it.
      this.picker.tempDate.setTimeInMillis(this.picker.currentDate.getTimeInMillis());
      // Index 0 of the lunar spinner selects lunar mode; any other index selects the Gregorian
      // calendar.
      if (picker == this.picker.lunarSpinner) {
         if (newVal == 0) {
            this.picker.setIsLunar(true);
         } else {
            this.picker.setIsLunar(false);
         }
      }
      if (this.picker.isLunar) {
         // lunar mode moves the current date through the calendar's lunar fields
         if (picker == this.picker.daySpinner) {
            this.picker.currentDate.add(803, newVal - oldVal);
         } else if (picker == this.picker.monthSpinner) {
            this.picker.currentDate.add(802, newVal - oldVal);
         } else if (picker == this.picker.yearSpinner) {
            this.picker.currentDate.set(801, newVal);
         }
      } else {
         // Day and month spinners add the difference newVal - oldVal, while the year spinner sets
         // its value outright; a day spinner going from 30 to 1 adds -29 days.
         if (picker == this.picker.daySpinner) {
            this.picker.tempDate.add(5, newVal - oldVal);
         } else if (picker == this.picker.monthSpinner) {
            this.picker.tempDate.add(2, newVal - oldVal);
         } else if (picker == this.picker.yearSpinner) {
            this.picker.tempDate.set(1, newVal);
         }
         this.picker.setDate(this.picker.tempDate.get(1), this.picker.tempDate.get(2),
               this.picker.tempDate.get(5));
      }
      this.picker.updateSpinners();
      this.picker.updateCalendarView();
      this.picker.notifyDateChanged();
   }
}
