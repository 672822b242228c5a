/*
 * A SimpleDateFormat bound to a DateTimePicker that takes its pattern and short weekday names from
 * the picker. It also keeps a lunar calendar whose day, month and year are captured from the
 * current time during construction.
 */
package com.tencent.flashtool.qrom.widget;

import android.content.Context;

import com.tencent.flashtool.qrom.calendar.LunarCalendar;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;

final class DateTimePickerDateFormat extends SimpleDateFormat {
   final DateTimePicker picker;
   LunarCalendar calendar;
   int day = 1;
   int month = 1;
   int year = 1970;

   public DateTimePickerDateFormat(DateTimePicker picker, Context context) {
      this.picker = picker;
      this.calendar = new LunarCalendar(context);
      this.calendar.setTimeInMillis(System.currentTimeMillis());
      this.day = this.calendar.get(5);
      this.month = this.calendar.get(2);
      this.year = this.calendar.get(1);
      this.applyLocalizedPattern(picker.datePattern);
      DateFormatSymbols formatSymbols = this.getDateFormatSymbols();
      // The weekday names are changed on the symbols object and then set back, because
      // setDateFormatSymbols is what applies them to the format.
      formatSymbols.setShortWeekdays(picker.shortWeekdays);
      this.setDateFormatSymbols(formatSymbols);
   }
}
