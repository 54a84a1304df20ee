package com.altavia.chart3djava;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Static calendar helpers for the time scales, axes and datasets. Times are epoch milliseconds;
 * a time of day (TOD) is milliseconds since local midnight. Week types: 0 counts all seven days,
 * 1 counts Monday to Friday only, so weekends are left out. Methods that change a calendar work
 * in place on the calendar passed in.
 */
public class ChartCalendar {

    private static final long MS_PER_DAY = 86400000L;

    // epoch day of Monday 29 December 1969, the origin of the week-day counts
    private static final long MONDAY_ORIGIN = -3;

    // time axis tick bases as {base, major step, minor step}; see getTimeAxisTickParameters
    private static final int[][] TICK_PARAMETERS = {
        {6, 10, 1}, {7, 10, 5}, {8, 10, 10}, {9, 4, 50}, {10, 10, 100},
        {11, 2, 1}, {12, 5, 1}, {13, 10, 2}, {14, 15, 5}, {15, 20, 5}, {16, 30, 10},
        {17, 60, 1}, {18, 60, 2}, {19, 60, 5}, {20, 60, 10}, {21, 60, 15}, {22, 60, 30},
        {25, 2, 1}, {26, 5, 1}, {27, 10, 2}, {28, 15, 5}, {29, 20, 5}, {30, 30, 10},
        {35, 60, 1}, {36, 60, 2}, {37, 60, 5}, {38, 60, 10}, {39, 60, 15}, {40, 60, 30},
        {47, 2, 1}, {48, 3, 1}, {49, 6, 1}, {50, 12, 2},
        {55, 24, 1}, {56, 24, 2}, {57, 24, 3}, {58, 24, 6}, {59, 24, 12},
        {60, 1, 1}, {69, 7, 1}, {70, 7, 7}, {88, 30, 1}, {89, 30, 7},
        {90, 1, 1}, {99, 3, 1}, {100, 3, 3}, {109, 12, 1}, {110, 12, 3},
        {111, 1, 1}, {112, 2, 1}, {113, 5, 1}, {114, 10, 2}, {115, 50, 10}};

    /**
     * Returns the calendar as epoch milliseconds.
     */
    public static long getCalendarMsecs(GregorianCalendar c) {
        return c.getTimeInMillis();
    }

    /**
     * Sets the calendar, in place, to the given epoch milliseconds.
     */
    public static void setCalendarMsecs(GregorianCalendar c, long ms) {
        c.setTimeInMillis(ms);
    }

    /**
     * Returns a new calendar at the given epoch milliseconds.
     */
    public static GregorianCalendar newCalendar(long ms) {
        GregorianCalendar result = new GregorianCalendar();
        result.setTimeInMillis(ms);
        return result;
    }

    /**
     * Returns an independent copy of the calendar, or null for null.
     */
    public static GregorianCalendar newCalendar(GregorianCalendar c) {
        return c == null ? null : (GregorianCalendar) c.clone();
    }

    /**
     * Copies the time and time zone of source into dest.
     */
    public static void calendarCopy(GregorianCalendar dest, GregorianCalendar source) {
        dest.setTimeZone(source.getTimeZone());
        dest.setTimeInMillis(source.getTimeInMillis());
    }

    /**
     * Returns the calendar as epoch seconds.
     */
    public static long getCalendarSecs(GregorianCalendar c) {
        // floorDiv rounds times before 1970 down: -1 ms gives -1 s, not 0.
        return Math.floorDiv(c.getTimeInMillis(), 1000L);
    }

    /**
     * Returns the time of day in milliseconds since midnight.
     */
    public static long getTODMsecs(GregorianCalendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 3600000L + c.get(Calendar.MINUTE) * 60000L
                + c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND);
    }

    /**
     * Sets the time of day, in milliseconds since midnight, keeping the date. A full day
     * (86,400,000) gives midnight at the end of the day.
     */
    public static void setTODMsecs(GregorianCalendar c, long todMs) {
        // Hour 24 for a full day works because a default GregorianCalendar is lenient and rolls
        // over to the next midnight.
        c.set(Calendar.HOUR_OF_DAY, (int) (todMs / 3600000L));
        c.set(Calendar.MINUTE, (int) (todMs / 60000L % 60));
        c.set(Calendar.SECOND, (int) (todMs / 1000L % 60));
        c.set(Calendar.MILLISECOND, (int) (todMs % 1000L));
        // Forces the pending field changes to be resolved now, so that later set or get calls work
        // on the normalized time.
        c.getTimeInMillis();
    }

    /**
     * Returns true when a is strictly before b.
     */
    public static boolean calendarCompare(GregorianCalendar a, GregorianCalendar b) {
        return a.getTimeInMillis() < b.getTimeInMillis();
    }

    /**
     * Returns true while a has not passed b, that is a is before or equal to b.
     */
    public static boolean calendarCompare2(GregorianCalendar a, GregorianCalendar b) {
        return a.getTimeInMillis() <= b.getTimeInMillis();
    }

    /**
     * Returns true when the date sits at the minimum of field, or at a multiple of modulus steps
     * from it. For the day fields (DAY_OF_WEEK, DAY_OF_MONTH, DAY_OF_YEAR) the steps are counted
     * days, so with week type 1 the first weekday of a month is its minimum; a day that the week
     * type leaves out is never at the minimum. Weeks start on the calendar's first day of week.
     */
    public static boolean calendarCheckMin(GregorianCalendar c, int field, int weekType, int modulus) {
        long offset;
        long day = epochDay(c);
        long periodstart;
        switch (field) {
            case Calendar.DAY_OF_WEEK:
                // floorMod keeps the offset in 0 to 6 when the day comes before the first day of
                // the week: Sunday (1) with a Monday start (2) gives 6.
                periodstart = day - Math.floorMod(c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek(), 7);
                break;
            case Calendar.DAY_OF_MONTH:
                periodstart = day - c.get(Calendar.DAY_OF_MONTH) + 1;
                break;
            case Calendar.DAY_OF_YEAR:
                periodstart = day - c.get(Calendar.DAY_OF_YEAR) + 1;
                break;
            default:
                // Long.MIN_VALUE marks fields that are not day fields; those compare the raw field
                // value against its minimum.
                periodstart = Long.MIN_VALUE;
                break;
        }
        if (periodstart != Long.MIN_VALUE) {
            if (!isCountedDay(day, weekType))
                return false;
            // This counts the counted days from the period start up to the day before: with week
            // type 1, the first Monday of a month that starts on a Saturday gets 0.
            offset = countThrough(day - 1, weekType) - countThrough(periodstart - 1, weekType);
        } else
            offset = c.get(field) - c.getActualMinimum(field);
        // A modulus of zero or less accepts only the exact minimum.
        return modulus > 0 ? offset % modulus == 0 : offset == 0;
    }

    /**
     * Truncates the calendar in place, zeroing every field finer than field: YEAR gives 1 January,
     * MONTH the first of the month, WEEK_OF_YEAR or WEEK_OF_MONTH the first day of the week, a day
     * field midnight, HOUR_OF_DAY the whole hour, MINUTE the whole minute, SECOND the whole second.
     */
    public static void calendarTruncate(GregorianCalendar c, int field) {
        // The cases fall through on purpose, so each field also clears every finer field below it.
        switch (field) {
            case Calendar.YEAR:
                c.set(Calendar.MONTH, Calendar.JANUARY);
                // fall through
            case Calendar.MONTH:
                c.set(Calendar.DAY_OF_MONTH, 1);
                // fall through
            case Calendar.WEEK_OF_YEAR:
            case Calendar.WEEK_OF_MONTH:
            case Calendar.DAY_OF_MONTH:
            case Calendar.DAY_OF_YEAR:
            case Calendar.DAY_OF_WEEK:
            case Calendar.DAY_OF_WEEK_IN_MONTH:
                c.set(Calendar.HOUR_OF_DAY, 0);
                // fall through
            case Calendar.HOUR_OF_DAY:
            case Calendar.HOUR:
                c.set(Calendar.MINUTE, 0);
                // fall through
            case Calendar.MINUTE:
                c.set(Calendar.SECOND, 0);
                // fall through
            case Calendar.SECOND:
                c.set(Calendar.MILLISECOND, 0);
                break;
            default:
                break;
        }
        // The step back to the week start comes after the time is zeroed, and uses floorMod for
        // the same reason as calendarCheckMin.
        if ((field == Calendar.WEEK_OF_YEAR) || (field == Calendar.WEEK_OF_MONTH))
            c.add(Calendar.DATE, -Math.floorMod(c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek(), 7));
        c.getTimeInMillis();
    }

    /**
     * Moves the date in place off days left out by the week type: forward to the next counted
     * day, or back to the previous one. The time of day is kept.
     */
    public static void calendarWeekAdjust(GregorianCalendar c, int weekType, boolean forward) {
        // With week type 1 this ends after at most two steps; other week types return at once.
        while (!isCountedDay(epochDay(c), weekType))
            c.add(Calendar.DATE, forward ? 1 : -1);
    }

    /**
     * Returns a new calendar moved by the given number of counted days, keeping the time of day;
     * days left out by the week type are skipped. The argument is not changed.
     */
    public static GregorianCalendar calendarDaysAdd(GregorianCalendar c, int days, int weekType) {
        GregorianCalendar result = newCalendar(c);
        if (days == 0)
            return result;
        long start = epochDay(c);
        long target;
        // countThrough of a skipped Saturday equals Friday's count, so +1 from Saturday lands on
        // Monday.
        if (days > 0)
            target = dayOfCount(countThrough(start, weekType) + days, weekType);
        else
            target = dayOfCount(countThrough(start - 1, weekType) + 1 + days, weekType);
        result.add(Calendar.DATE, (int) (target - start));
        return result;
    }

    /**
     * Returns the number of counted days from the start date to the stop date: 0 for the same day,
     * 1 for adjacent counted days (Friday to Monday with week type 1), negative when stop is before
     * start.
     */
    public static long calendarDaysDiff(GregorianCalendar start, GregorianCalendar stop, int weekType) {
        return countThrough(epochDay(stop), weekType) - countThrough(epochDay(start), weekType);
    }

    /**
     * Returns the earlier of the two calendars (a when they are equal).
     */
    public static GregorianCalendar calendarMin(GregorianCalendar a, GregorianCalendar b) {
        return a.getTimeInMillis() <= b.getTimeInMillis() ? a : b;
    }

    /**
     * Exchanges the times and time zones of the two calendars in place.
     */
    public static void calendarSwap(GregorianCalendar a, GregorianCalendar b) {
        // The copy is needed because a is overwritten before b receives its old value.
        GregorianCalendar temp = newCalendar(a);
        calendarCopy(a, b);
        calendarCopy(b, temp);
    }

    /**
     * Returns true when the date is a counted day of the week type and, when stopTOD is after
     * startTOD, its time of day lies within startTOD to stopTOD inclusive.
     */
    public static boolean checkValidDate(GregorianCalendar c, long startTOD, long stopTOD, int weekType) {
        if (!isCountedDay(epochDay(c), weekType))
            return false;
        long tod = getTODMsecs(c);
        // A stop time at or before the start time switches the time-of-day check off.
        return (stopTOD <= startTOD) || ((tod >= startTOD) && (tod <= stopTOD));
    }

    /**
     * Returns the default tick parameters of a time axis tick base: the width is the size of a major
     * tick step and the height the size of a minor step, in the units of the minor ticks (years,
     * months, days, hours, minutes, seconds). For the millisecond bases 6 to 10 the width is the
     * number of minor steps per major step and the height the minor step in milliseconds. Day
     * counts follow the week type (a week is 5 days with week type 1).
     */
    public static Dimension getTimeAxisTickParameters(int timeBase, int weekType) {
        for (int[] row : TICK_PARAMETERS) {
            if (row[0] == timeBase) {
                // the day-based bases 60 to 89 count 5 days a week and 22 a month with week type 1
                if ((weekType == 1) && (timeBase >= 60) && (timeBase <= 89))
                    return new Dimension(countedDays(row[1]), countedDays(row[2]));
                return new Dimension(row[1], row[2]);
            }
        }
        // An unknown tick base gives 1 by 1.
        return new Dimension(1, 1);
    }

    // days of a 7-day week or 30-day month that week type 1 counts
    private static int countedDays(int days) {
        return days == 7 ? 5 : (days == 30 ? 22 : days);
    }

    // local calendar day of c, counted in days from 1 January 1970
    private static long epochDay(GregorianCalendar c) {
        // Adding the zone and DST offsets puts day boundaries at local midnight; floorDiv keeps
        // days before 1970 on the correct side.
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return Math.floorDiv(local, MS_PER_DAY);
    }

    // true when the epoch day is counted by the week type
    private static boolean isCountedDay(long day, int weekType) {
        // Epoch day 0, a Thursday, gives 3, so it counts; Saturday and Sunday give 5 and 6.
        return weekType != 1 || Math.floorMod(day - MONDAY_ORIGIN, 7) < 5;
    }

    // number of counted days from the origin up to and including the epoch day
    private static long countThrough(long day, int weekType) {
        if (weekType != 1)
            return day;
        long m = day - MONDAY_ORIGIN;
        // Worked counts: Monday 29 December 1969 (m = 0) gives 1, Saturday (m = 5) gives 5 like
        // the Friday before it, and the next Monday (m = 7) gives 6.
        return Math.floorDiv(m, 7) * 5 + Math.min(Math.floorMod(m, 7) + 1, 5);
    }

    // the counted epoch day whose countThrough is count
    private static long dayOfCount(long count, int weekType) {
        if (weekType != 1)
            return count;
        // The inverse of countThrough for counted days: 6 gives epoch day 4, a Monday, and 5 gives
        // epoch day 1, a Friday.
        return MONDAY_ORIGIN + Math.floorDiv(count - 1, 5) * 7 + Math.floorMod(count - 1, 5);
    }
}
