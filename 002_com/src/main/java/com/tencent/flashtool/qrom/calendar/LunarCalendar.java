/*
 * Adds three field numbers to the Gregorian calendar that read and move its date in the Chinese
 * lunar calendar. Each lunar read or write builds a fresh ChineseCalendar at this calendar's
 * current instant. A write then copies that calendar's instant back, so no lunar state is kept
 * between calls. Any field that is not lunar goes to the Gregorian base unchanged.
 */
package com.tencent.flashtool.qrom.calendar;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * A Gregorian calendar that also reads and moves its date in the Chinese lunar calendar: the
 * fields {@link #LUNAR_YEAR} (numbered like the Gregorian year in which the lunar year starts),
 * {@link #LUNAR_MONTH} (0-based) and {@link #LUNAR_DAY} (1-based).
 */
public class LunarCalendar extends GregorianCalendar {

    public static final int LUNAR_YEAR = 801;
    public static final int LUNAR_MONTH = 802;
    public static final int LUNAR_DAY = 803;

    /** Chinese extended years count from 2637 BC. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    public LunarCalendar(Context context) {
        super();
    }

    @Override
    public int get(int field) {
        switch (field) {
            case LUNAR_YEAR:
                // The extended year counts from 2637 BC, so subtracting the offset gives a
                // Gregorian-style number; for example, extended year 4661 becomes 2024.
                return lunar().get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
            case LUNAR_MONTH:
                return lunar().get(ChineseCalendar.MONTH);
            case LUNAR_DAY:
                return lunar().get(ChineseCalendar.DAY_OF_MONTH);
            default:
                return super.get(field);
        }
    }

    @Override
    public void set(int field, int value) {
        // lunarField returns -1 for any field that is not lunar.
        int lunarField = lunarField(field);
        if (lunarField < 0) {
            super.set(field, value);
            return;
        }
        ChineseCalendar lunar = lunar();
        // Only the year needs converting back to an extended year; the month and day pass through
        // as given.
        lunar.set(lunarField, field == LUNAR_YEAR ? value + EXTENDED_YEAR_OFFSET : value);
        // Copying the instant back is what makes the lunar change show in every Gregorian field.
        setTimeInMillis(lunar.getTimeInMillis());
    }

    @Override
    public void add(int field, int amount) {
        int lunarField = lunarField(field);
        if (lunarField < 0) {
            super.add(field, amount);
            return;
        }
        ChineseCalendar lunar = lunar();
        // The step is taken with lunar month and year lengths, and only the resulting instant is
        // kept.
        lunar.add(lunarField, amount);
        setTimeInMillis(lunar.getTimeInMillis());
    }

    private static int lunarField(int field) {
        switch (field) {
            case LUNAR_YEAR:
                return ChineseCalendar.EXTENDED_YEAR;
            case LUNAR_MONTH:
                return ChineseCalendar.MONTH;
            case LUNAR_DAY:
                return ChineseCalendar.DAY_OF_MONTH;
            default:
                return -1;
        }
    }

    private ChineseCalendar lunar() {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(getTimeInMillis());
        return lunar;
    }
}
