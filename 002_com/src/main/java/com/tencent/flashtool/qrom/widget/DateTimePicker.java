package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.tencent.flashtool.qrom.calendar.LunarCalendar;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A date and time picker: spinners for the calendar (lunar or solar), the day, the hour, the
 * minute and, in the 12-hour view, morning or afternoon. The day spinner goes round over seven
 * values; a step forward or back moves the date by a day.
 */
public class DateTimePicker extends LinearLayout {

    private static final int DAY_VALUES = 7;

    final NumberPicker lunarSpinner;
    final NumberPicker dateSpinner;
    final NumberPicker hourSpinner;
    final NumberPicker minuteSpinner;
    final NumberPicker amPmSpinner;
    private final DateTimePickerDateFormat dateFormat;

    /** The chosen date and time. */
    final LunarCalendar currentDate;

    /** The day spinner's value for the chosen date. */
    int lastDateValue;

    final boolean is24HourView;
    boolean isAm;
    boolean isLunar;

    /** The minute spinner steps by this many minutes. */
    int minuteInterval = 1;

    /** What the hour and minute spinners show after the number. */
    String numberSuffix = "";

    /** How the day spinner shows a date, and the weekday names it uses. */
    final String datePattern = "M月d日 E";
    final String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentDate = new LunarCalendar(context);
        is24HourView = DateFormat.is24HourFormat(context);
        isAm = currentDate.get(Calendar.HOUR_OF_DAY) < 12;
        dateFormat = new DateTimePickerDateFormat(this, context);
        OnValueChangeListener listener = new DateTimePickerValueListener(this);
        lunarSpinner = spinner(context, 0, 1, listener);
        lunarSpinner.setDisplayedValues(new String[] { "农历", "公历" });
        lunarSpinner.setValue(1);
        dateSpinner = spinner(context, 0, DAY_VALUES - 1, listener);
        dateSpinner.setWrapSelectorWheel(true);
        hourSpinner = spinner(context, is24HourView ? 0 : 1, is24HourView ? 23 : 12, listener);
        hourSpinner.setFormatter(new DateTimePickerSuffixFormatter(this));
        minuteSpinner = spinner(context, 0, 60 / minuteInterval - 1, listener);
        minuteSpinner.setFormatter(new DateTimePickerSuffixFormatter(this));
        amPmSpinner = spinner(context, 0, 1, listener);
        amPmSpinner.setDisplayedValues(new DateFormatSymbols().getAmPmStrings());
        int hour = currentDate.get(Calendar.HOUR_OF_DAY);
        hourSpinner.setValue(is24HourView ? hour : (hour % 12 == 0 ? 12 : hour % 12));
        minuteSpinner.setValue(currentDate.get(Calendar.MINUTE) / minuteInterval);
        updateDateDisplay();
        updateAmPmControl();
    }

    private NumberPicker spinner(Context context, int min, int max, OnValueChangeListener listener) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setOnValueChangedListener(listener);
        addView(spinner, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    public void setIsLunar(boolean lunar) {
        isLunar = lunar;
        updateDateDisplay();
    }

    /**
     * The hour of day (0 to 23) the spinners show.
     */
    public Integer getCurrentHour() {
        int hour = hourSpinner.getValue();
        if (is24HourView) {
            return hour;
        }
        return isAm ? hour % 12 : hour % 12 + 12;
    }

    /**
     * Labels the day spinner's values with the dates around the chosen one.
     */
    void updateDateDisplay() {
        String[] labels = new String[DAY_VALUES];
        Calendar day = (Calendar) currentDate.clone();
        for (int i = 0; i < DAY_VALUES; i++) {
            int offset = (i - lastDateValue + DAY_VALUES + DAY_VALUES / 2) % DAY_VALUES - DAY_VALUES / 2;
            day.setTimeInMillis(currentDate.getTimeInMillis());
            day.add(Calendar.DAY_OF_YEAR, offset);
            labels[i] = isLunar
                    ? (((LunarCalendar) day).get(LunarCalendar.LUNAR_MONTH) + 1) + "月"
                            + ((LunarCalendar) day).get(LunarCalendar.LUNAR_DAY) + "日"
                    : dateFormat.format(day.getTime());
        }
        dateSpinner.setDisplayedValues(null);
        dateSpinner.setDisplayedValues(labels);
        dateSpinner.setValue(lastDateValue);
    }

    /**
     * Shows morning or afternoon, only in the 12-hour view.
     */
    void updateAmPmControl() {
        amPmSpinner.setVisibility(is24HourView ? GONE : VISIBLE);
        amPmSpinner.setValue(isAm ? 0 : 1);
    }

    void onDateTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new DateTimePicker$SavedState(super.onSaveInstanceState(), currentDate.getTimeInMillis(), isLunar);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        DateTimePicker$SavedState saved = (DateTimePicker$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentDate.setTimeInMillis(saved.time);
        isLunar = saved.lunar;
        int hour = currentDate.get(Calendar.HOUR_OF_DAY);
        isAm = hour < 12;
        hourSpinner.setValue(is24HourView ? hour : (hour % 12 == 0 ? 12 : hour % 12));
        minuteSpinner.setValue(currentDate.get(Calendar.MINUTE) / minuteInterval);
        updateDateDisplay();
        updateAmPmControl();
    }
}
