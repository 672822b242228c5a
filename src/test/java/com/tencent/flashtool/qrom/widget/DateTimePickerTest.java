/*
 * Checks under Robolectric that, in the 12-hour view, scrolling DateTimePicker's morning/afternoon
 * spinner moves the chosen hour by twelve. The test switches the system clock setting to 12 hours,
 * builds the picker, drives the scroll by hand, and then reads the spinner value, the picker's
 * calendar and getCurrentHour.
 */
package com.tencent.flashtool.qrom.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

    /** In the 12-hour view, switching morning and afternoon moves the chosen time by twelve hours. */
    @Test
    public void switchingMorningAndAfternoonMovesTheChosenHour() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The setting must be written before the picker is built, because the constructor reads
        // the 12- or 24-hour choice only once, into is24HourView.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");
        DateTimePicker picker = new DateTimePicker(activity);
        activity.setContentView(picker);
        // Runs the main-thread work that setContentView queued, so the spinners are laid out
        // before they are scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        int hour = picker.currentDate.get(Calendar.HOUR_OF_DAY);

        // a user's flick of the wheel, to the other half of the day
        picker.amPmSpinner.getAccessibilityNodeProvider().performAction(View.NO_ID, hour < 12
                ? AccessibilityNodeInfo.ACTION_SCROLL_FORWARD : AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        // Ten steps of 100 ms on the clock, each followed by computeScroll, carry the scroll
        // animation to its end so the spinner takes its new value.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            picker.amPmSpinner.computeScroll();
        }

        assertEquals(hour < 12 ? 1 : 0, picker.amPmSpinner.getValue());
        // Example: a picker built at 15:00 starts in the afternoon, so the scroll goes backward to
        // morning and the hour becomes (15 + 12) % 24 = 3.
        assertEquals((hour + 12) % 24, picker.currentDate.get(Calendar.HOUR_OF_DAY));
        assertEquals((hour + 12) % 24, picker.getCurrentHour().intValue());
    }
}
