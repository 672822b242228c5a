package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.tencent.flashtool.qrom.calendar.LunarCalendar;

import java.util.Calendar;

/**
 * A date picker: spinners for the calendar (lunar or solar), the year, the month and the day,
 * over a calendar view of the chosen date. In the lunar calendar the spinners show and move the
 * lunar year, month and day.
 */
public class DatePicker extends LinearLayout {

    /**
     * The range of years the picker offers. setDate clamps the year to it, and updateSpinners uses
     * it as the year spinner's bounds.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    final NumberPicker lunarSpinner;
    final NumberPicker yearSpinner;
    final NumberPicker monthSpinner;
    final NumberPicker daySpinner;
    private final CalendarView calendarView;

    /** The chosen date. */
    final LunarCalendar currentDate;

    /** Scratch calendar for moving the date by a spinner. */
    final Calendar tempDate = Calendar.getInstance();

    boolean isLunar;

    /** What the year, month and day spinners show after the number. */
    String yearSuffix = "年";
    String monthSuffix = "月";
    String daySuffix = "日";

    /** What the calendar spinner shows: lunar (0), solar (1). */
    String[] displayedValues = { "农历", "公历" };

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // currentDate must exist before the spinners are made, because updateSpinners below reads
        // it.
        currentDate = new LunarCalendar(context);
        LinearLayout spinners = new LinearLayout(context);
        lunarSpinner = spinner(context, spinners, new DatePickerDisplayedValuesFormatter(this));
        lunarSpinner.setMinValue(0);
        // Gives a range of 0..1, one value per entry of displayedValues.
        lunarSpinner.setMaxValue(displayedValues.length - 1);
        yearSpinner = spinner(context, spinners, new DatePickerYearFormatter(this));
        monthSpinner = spinner(context, spinners, new DatePickerMonthFormatter(this));
        daySpinner = spinner(context, spinners, new DatePickerDayFormatter(this));
        addView(spinners);
        calendarView = new CalendarView(context);
        calendarView.setOnDateChangeListener(new DatePickerCalendarListener(this));
        addView(calendarView);
        // Runs last, once every spinner and the calendar view exist.
        updateSpinners();
        updateCalendarView();
    }

    private NumberPicker spinner(Context context, LinearLayout row, ValueFormatter formatter) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setFormatter(formatter);
        spinner.setOnValueChangedListener(new DatePickerValueListener(this));
        // Width 0 with weight 1 gives every spinner in the row the same width.
        row.addView(spinner, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    /**
     * Only the spinners are redone. The date itself does not change, so the calendar view keeps
     * its date.
     */
    public void setIsLunar(boolean lunar) {
        isLunar = lunar;
        updateSpinners();
    }

    /**
     * Sets the solar date, kept within the years the picker offers.
     */
    void setDate(int year, int month, int dayOfMonth) {
        // Only the year is clamped; for example, 1850 becomes 1900. Month and day are passed on as
        // given, with the month counted from 0 as in Calendar.
        currentDate.set(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)), month, dayOfMonth);
    }

    /**
     * Shows the chosen date in the spinners, in the chosen calendar.
     */
    void updateSpinners() {
        lunarSpinner.setValue(isLunar ? 0 : 1);
        yearSpinner.setMinValue(MIN_YEAR);
        yearSpinner.setMaxValue(MAX_YEAR);
        // Months run 0..11, as Calendar.MONTH does. The lunar branch puts LUNAR_MONTH into the
        // same range.
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        daySpinner.setMinValue(1);
        if (isLunar) {
            // The lunar day range is fixed at 1..30, since a lunar month has 29 or 30 days.
            daySpinner.setMaxValue(30);
            yearSpinner.setValue(currentDate.get(LunarCalendar.LUNAR_YEAR));
            monthSpinner.setValue(currentDate.get(LunarCalendar.LUNAR_MONTH));
            daySpinner.setValue(currentDate.get(LunarCalendar.LUNAR_DAY));
        } else {
            // The solar day range follows the chosen month, for example 1..28 for February 2023.
            // The maximum is set before the day value goes in.
            daySpinner.setMaxValue(currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            yearSpinner.setValue(currentDate.get(Calendar.YEAR));
            monthSpinner.setValue(currentDate.get(Calendar.MONTH));
            daySpinner.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Ends typing into a spinner, so that its value is the one in use.
     */
    void updateInputState() {
        lunarSpinner.clearFocus();
        yearSpinner.clearFocus();
        monthSpinner.clearFocus();
        daySpinner.clearFocus();
    }

    void updateCalendarView() {
        calendarView.setDate(currentDate.getTimeInMillis(), false, false);
    }

    void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the time and the calendar mode are saved. Everything the spinners show is rebuilt
        // from these two on restore.
        return new DatePicker$SavedState(super.onSaveInstanceState(), currentDate.getTimeInMillis(), isLunar);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This assumes the state is the one written by onSaveInstanceState above.
        DatePicker$SavedState saved = (DatePicker$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentDate.setTimeInMillis(saved.time);
        isLunar = saved.lunar;
        updateSpinners();
        updateCalendarView();
    }
}
