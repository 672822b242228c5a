/*
 * Builds a QromActivity and checks two widgets against the ROM's own resources: the CheckBox's
 * button drawable in each state, and the SideBar's letter report and popup. Drawables are compared
 * by the default colour of their GradientDrawable, so each drawable checked must load as a
 * GradientDrawable or the cast fails.
 */
package com.tencent.qrom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.QromActivity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The ROM widgets of the account app read their look from the ROM's resources (package 0x7a). */
@RunWith(RobolectricTestRunner.class)
public class RomWidgetsTest {

    private QromActivity activity;

    @Before
    public void startRomActivity() {
        activity = Robolectric.buildActivity(QromActivity.class).setup().get();
    }

    /**
     * Two drawables count as the same look when their solid colours match.
     */
    private int colorOf(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private int romColorOf(int drawableId) {
        return colorOf(activity.getDrawable(drawableId));
    }

    /** Each state of the CheckBox shows the ROM drawable of that state. */
    @Test
    public void checkBoxShowsTheRomDrawableOfItsState() {
        CheckBox box = new CheckBox(activity);
        Drawable button = box.getButtonDrawable();
        assertEquals(romColorOf(R.drawable.btn_check_to_on_mtrl_000), colorOf(button.getCurrent()));

        box.setChecked(true);
        // Skips the state-change animation, so getCurrent() already shows the final checked
        // drawable instead of an in-between frame.
        box.jumpDrawablesToCurrentState();
        assertEquals(romColorOf(R.drawable.btn_check_to_on_mtrl_015), colorOf(button.getCurrent()));

        box.setEnabled(false);
        assertEquals(romColorOf(R.drawable.btn_check_on_disabled_holo_light), colorOf(button.getCurrent()));
        // Without this, a disabled drawable with the same colour as the checked one would let the
        // line above pass with no visible change.
        assertNotEquals(romColorOf(R.drawable.btn_check_to_on_mtrl_015), colorOf(button.getCurrent()));
    }

    /** A touch on the SideBar reports the letter under it and pops it up in the ROM's colour. */
    @Test
    public void sideBarReportsAndShowsTheTouchedLetter() {
        // One-element array, because the anonymous listener cannot assign a local variable.
        final String[] touched = new String[1];
        SideBar bar = new SideBar(activity);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
            }

            @Override
            public void onTouchingLetterChanged(String letter) {
                touched[0] = letter;
            }

            @Override
            public void onTouchUp() {
            }
        });
        // An exact 60 by 540 size, measured and laid out by hand, fixes the row height before the
        // touch is sent.
        activity.setContentView(bar, new ViewGroup.LayoutParams(60, 540));
        bar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 60, 540);

        // 27 entries in 540 px: 20 px a row, so y = 50 is in the third row, "C".
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 50, 0));
        // Advances the main looper 500 ms so work the bar posted for the popup runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("C", touched[0]);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        TextView popup = null;
        // Keeps the last TextView in the window manager's views as the letter popup.
        for (View view : windows.getViews()) {
            if (view instanceof TextView) {
                popup = (TextView) view;
            }
        }
        assertEquals("C", popup.getText().toString());
        // The popup text colour must be the ROM's sidebar colour, read from the same activity's
        // resources.
        assertEquals(activity.getColor(R.color.sidebar_position_textcolor), popup.getCurrentTextColor());
    }
}
