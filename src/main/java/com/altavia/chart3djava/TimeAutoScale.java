package com.altavia.chart3djava;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Autoscaling for time axes. Values are epoch milliseconds. From the displayed span of a range
 * (only the counted days and the time-of-day window of the TimeScale count) it picks a tick base
 * for TimeAxis, from millisecond ticks up to 50-year majors, then rounds the range outward to the
 * minor (rounding mode 1) or major (mode 2) tick unit; mode 0 keeps the range as given.
 *
 * @see TimeScale
 * @see TimeAxis
 */
public class TimeAutoScale extends AutoScale {

    private static final long MS_PER_DAY = 86400000L;

    // most labelled major ticks wanted, and most minor ticks
    private static final int MAX_MAJORS = 10;
    private static final int MAX_MINORS = 40;

    private static final int MS = Calendar.MILLISECOND, SEC = Calendar.SECOND, MIN = Calendar.MINUTE,
            HR = Calendar.HOUR_OF_DAY, DAY = Calendar.DATE, WEEK = Calendar.WEEK_OF_YEAR,
            MON = Calendar.MONTH, YR = Calendar.YEAR;

    // tick bases from fine to coarse: {base, minor field, minor step, major field, major step}
    private static final int[][] TIME_BASES = {
        {6, MS, 1, MS, 10}, {7, MS, 5, MS, 50}, {8, MS, 10, MS, 100}, {9, MS, 50, MS, 200},
        {10, MS, 100, SEC, 1},
        {11, SEC, 1, SEC, 2}, {12, SEC, 1, SEC, 5}, {13, SEC, 2, SEC, 10}, {14, SEC, 5, SEC, 15},
        {15, SEC, 5, SEC, 20}, {16, SEC, 10, SEC, 30},
        {17, SEC, 1, MIN, 1}, {18, SEC, 2, MIN, 1}, {19, SEC, 5, MIN, 1}, {20, SEC, 10, MIN, 1},
        {21, SEC, 15, MIN, 1}, {22, SEC, 30, MIN, 1},
        {25, MIN, 1, MIN, 2}, {26, MIN, 1, MIN, 5}, {27, MIN, 2, MIN, 10}, {28, MIN, 5, MIN, 15},
        {29, MIN, 5, MIN, 20}, {30, MIN, 10, MIN, 30},
        {35, MIN, 1, HR, 1}, {36, MIN, 2, HR, 1}, {37, MIN, 5, HR, 1}, {38, MIN, 10, HR, 1},
        {39, MIN, 15, HR, 1}, {40, MIN, 30, HR, 1},
        {47, HR, 1, HR, 2}, {48, HR, 1, HR, 3}, {49, HR, 1, HR, 6}, {50, HR, 2, HR, 12},
        {55, HR, 1, DAY, 1}, {56, HR, 2, DAY, 1}, {57, HR, 3, DAY, 1}, {58, HR, 6, DAY, 1},
        {59, HR, 12, DAY, 1},
        {60, DAY, 1, DAY, 1}, {69, DAY, 1, WEEK, 1}, {70, WEEK, 1, WEEK, 1}, {88, DAY, 1, MON, 1},
        {89, WEEK, 1, MON, 1}, {90, MON, 1, MON, 1}, {99, MON, 1, MON, 3}, {100, MON, 3, MON, 3},
        {109, MON, 1, YR, 1}, {110, MON, 3, YR, 1},
        {111, YR, 1, YR, 1}, {112, YR, 1, YR, 2}, {113, YR, 1, YR, 5}, {114, YR, 2, YR, 10},
        {115, YR, 10, YR, 50}};

    // scale giving the week type and time-of-day window; null means continuous time
    private TimeScale timeScale = null;

    // chosen row of TIME_BASES; base 89, the TimeAxis default, until a range is scaled
    private int[] timeBase = TIME_BASES[42];

    private int timeMinorNthTick = 1;

    private int timeMajorNthTick = 1;

    private double tickInterval = MS_PER_DAY;

    private GregorianCalendar dateStart = new GregorianCalendar();

    private GregorianCalendar timeLabelsOrigin = new GregorianCalendar();

    /**
     * Creates a TimeAutoScale compatible with the scale, initialised from the scale's date range.
     *
     * @param scale time scale whose week type and time-of-day window are used.
     */
    public TimeAutoScale(TimeScale scale) {
        super();
        chartObjType = 203;
        timeScale = scale;
        if (scale != null)
            calcRoundAxisValues(ChartCalendar.getCalendarMsecs(scale.getScaleDateStart()),
                    ChartCalendar.getCalendarMsecs(scale.getScaleDateStop()), 0);
    }

    /**
     * Autoscales the current range of an axis of the time coordinates.
     *
     * @param t          time coordinates.
     * @param naxis      axis (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode (0 = none, 1 = minor tick unit, 2 = major tick unit).
     */
    public TimeAutoScale(TimeCoordinates t, int naxis, int nroundmode) {
        super();
        chartObjType = 203;
        // Null coordinates give continuous time with a full day and weektype 0.
        timeScale = t == null ? null : t.getTimeScale(naxis);
        setChartAutoScale(t, naxis, nroundmode);
        calcChartAutoScaleTransform();
    }

    /**
     * Autoscales an explicit date range on an axis of the time coordinates.
     *
     * @param t          time coordinates.
     * @param start      first date of the range.
     * @param stop       last date of the range.
     * @param naxis      axis (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode (0 = none, 1 = minor tick unit, 2 = major tick unit).
     */
    public TimeAutoScale(TimeCoordinates t, GregorianCalendar start, GregorianCalendar stop,
                         int naxis, int nroundmode) {
        super();
        chartObjType = 203;
        timeScale = t == null ? null : t.getTimeScale(naxis);
        theChartCoordinates = t;
        setChartAutoScale(ChartCalendar.getCalendarMsecs(start), ChartCalendar.getCalendarMsecs(stop),
                naxis, nroundmode);
        calcChartAutoScaleInitialValues();
    }

    /**
     * Picks the tick base for the range and rounds it; a reversed range stays reversed.
     *
     * @param raxmin     first time of the range, in milliseconds.
     * @param raxmax     last time of the range, in milliseconds.
     * @param nroundmode rounding mode (0 = none, 1 = minor tick unit, 2 = major tick unit).
     */
    public void calcRoundAxisValues(double raxmin, double raxmax, int nroundmode) {
        int weektype = timeScale == null ? 0 : timeScale.getWeekType();
        double daylength = timeScale == null ? MS_PER_DAY : timeScale.getMillisecondsPerDay();

        initialMin = raxmin;
        initialMax = raxmax;
        // A non-finite bound is treated as time 0.
        minValue = Double.isFinite(raxmin) ? raxmin : 0.0;
        maxValue = Double.isFinite(raxmax) ? raxmax : 0.0;
        boolean swapflag = minValue > maxValue;
        if (swapflag) {
            double temp = minValue;
            minValue = maxValue;
            maxValue = temp;
        }
        // a single time is shown with half a day on either side
        if (minValue == maxValue) {
            minValue -= MS_PER_DAY / 2;
            maxValue += MS_PER_DAY / 2;
        }
        // The adjustments come after the swap, so maxRangeAdjust always widens the later end.
        maxValue = maxValue + maxRangeAdjust;
        minValue = minValue - minRangeAdjust;

        GregorianCalendar start = ChartCalendar.newCalendar((long) minValue);
        GregorianCalendar stop = ChartCalendar.newCalendar((long) maxValue);
        double span = maxValue - minValue;
        if (timeScale != null) {
            // only the displayed time counts; a range lying wholly in left-out time keeps its length
            double counted = Math.abs(timeScale.calendarSecsDiff(start, stop));
            if (counted > 0)
                span = counted;
        }
        selectTimeBase(span, daylength, weektype);

        // Start is rounded down and stop up, so rounding only ever widens the range.
        if ((nroundmode == 1) || (nroundmode == 2)) {
            int field = nroundmode == 1 ? timeBase[1] : timeBase[3];
            int step = nroundmode == 1 ? timeBase[2] : timeBase[4];
            roundCalendar(start, field, step, false);
            roundCalendar(stop, field, step, true);
        }
        // A rounded end can land on a left-out day, so both ends move on to a counted day.
        moveToCountedDay(start, weektype);
        moveToCountedDay(stop, weektype);
        finalMin = ChartCalendar.getCalendarMsecs(start);
        finalMax = ChartCalendar.getCalendarMsecs(stop);
        dateStart = start;
        adjustTimeLabelsOrigin(start, Calendar.JANUARY, Calendar.DECEMBER);

        // the first label is the first major tick at or after the start; a major period begins
        // on its first counted day
        GregorianCalendar firstmajor = ChartCalendar.newCalendar(start);
        roundCalendar(firstmajor, timeBase[3], timeBase[4], false);
        // The next major is taken before moving to a counted day, so it stays one full step after
        // the rounded major.
        GregorianCalendar nextmajor = ChartCalendar.newCalendar(firstmajor);
        nextmajor.add(timeBase[3], timeBase[4]);
        moveToCountedDay(firstmajor, weektype);
        if (ChartCalendar.calendarCompare(firstmajor, start)) {
            firstmajor = nextmajor;
            moveToCountedDay(firstmajor, weektype);
        }
        labelsOrigin = ChartCalendar.getCalendarMsecs(firstmajor);

        // Rounding works on the ordered range; the reversal is restored only at the end.
        if (swapflag) {
            double temp = finalMin;
            finalMin = finalMax;
            finalMax = temp;
        }
    }

    /**
     * Returns the TimeAxis tick base code chosen for the range (111-115 years ... 6-9 milliseconds).
     */
    public int getTimeScaleBase() {
        return timeBase[0];
    }

    /**
     * Returns the minor tick step, in units of the minor ticks.
     */
    public int getTimeMinorNthTick() {
        return timeMinorNthTick;
    }

    /**
     * Returns how many major ticks go from one label to the next (1 labels every major tick).
     */
    public int getTimeMajorNthTick() {
        return timeMajorNthTick;
    }

    /**
     * Returns a copy of the start of the rounded range.
     */
    public GregorianCalendar getDateStart() {
        return ChartCalendar.newCalendar(dateStart);
    }

    /**
     * Sets the time labels origin to the major tick at or before the date and returns a copy of
     * it. Quarters and years are counted from firstMonth; an origin in a month outside firstMonth
     * to lastMonth moves to the next firstMonth.
     *
     * @param date       date to place the origin at or before.
     * @param firstMonth first month of the labelled year (Calendar.JANUARY for calendar years).
     * @param lastMonth  last month of the labelled year (Calendar.DECEMBER for calendar years).
     * @return a copy of the new time labels origin.
     */
    public GregorianCalendar adjustTimeLabelsOrigin(GregorianCalendar date, int firstMonth, int lastMonth) {
        GregorianCalendar origin = ChartCalendar.newCalendar(date);
        int field = timeBase[3];
        int step = timeBase[4];
        if ((field == YR) || (field == MON)) {
            int months = field == YR ? 12 * step : step;
            ChartCalendar.calendarTruncate(origin, MON);
            // 12 * year is a multiple of 3, so for quarters from JANUARY only the month counts:
            // MAY (4) leaves 4 mod 3 = 1 and goes back one month to APRIL. floorMod keeps the
            // result non-negative when the index is negative.
            long index = origin.get(YR) * 12L + origin.get(MON) - firstMonth;
            origin.add(MON, -(int) Math.floorMod(index, (long) months));
        } else
            roundCalendar(origin, field, step, false);
        int month = origin.get(MON);
        // A window that wraps the year end (firstMonth after lastMonth) is left as it is.
        if ((firstMonth <= lastMonth) && ((month < firstMonth) || (month > lastMonth))) {
            if (month > lastMonth)
                origin.add(YR, 1);
            ChartCalendar.calendarTruncate(origin, YR);
            origin.add(MON, firstMonth);
        }
        timeLabelsOrigin = origin;
        return ChartCalendar.newCalendar(origin);
    }

    /**
     * Returns a copy of the time labels origin, the calendar date of the left-most tick.
     */
    public GregorianCalendar getTimeLabelsOrigin() {
        return ChartCalendar.newCalendar(timeLabelsOrigin);
    }

    /**
     * Returns the minor tick interval in milliseconds (nominal for days and longer units).
     */
    public double getTickInterval() {
        return tickInterval;
    }

    // picks the first base, fine to coarse, with at most MAX_MAJORS majors and MAX_MINORS minors
    // over the span; a base whose ticks are all major may have twice the majors, every other one
    // labelled
    private void selectTimeBase(double span, double daylength, int weektype) {
        // When no row fits, the coarsest base is kept and timeMajorNthTick thins the labels.
        timeBase = TIME_BASES[TIME_BASES.length - 1];
        for (int[] row : TIME_BASES) {
            double major = spacing(row[3], row[4], daylength, weektype);
            double minor = spacing(row[1], row[2], daylength, weektype);
            // with a time-of-day window, sub-day majors longer than the window are never shown
            if ((daylength < MS_PER_DAY) && (row[3] >= HR) && (major > daylength))
                continue;
            boolean allmajor = (row[1] == row[3]) && (row[2] == row[4]);
            if (allmajor ? span / major <= 2 * MAX_MAJORS
                    : (span / major <= MAX_MAJORS) && (span / minor <= MAX_MINORS)) {
                timeBase = row;
                break;
            }
        }
        double major = spacing(timeBase[3], timeBase[4], daylength, weektype);
        // A span of 30 majors with MAX_MAJORS 10 gives 3, labelling every third major; spans that
        // fit give 1.
        timeMajorNthTick = (int) Math.max(1, Math.ceil(span / major / MAX_MAJORS));
        Dimension params = ChartCalendar.getTimeAxisTickParameters(timeBase[0], weektype);
        axisMinorTicksPerMajor = params.width;
        timeMinorNthTick = params.height;
        // Measured with a full day and a seven-day week, so it does not change with the
        // time-of-day window or the week type.
        tickInterval = spacing(timeBase[1], timeBase[2], MS_PER_DAY, 0);
    }

    // displayed milliseconds of step units of field, with daylength displayed per counted day
    private static double spacing(int field, int step, double daylength, int weektype) {
        double days;
        switch (field) {
            case MS: return step;
            case SEC: return step * 1000.0;
            case MIN: return step * 60000.0;
            case HR: return step * 3600000.0;
            case DAY: days = 1; break;
            case WEEK: days = weektype == 1 ? 5 : 7; break;
            // Weektype 1 counts five days a week: 261 days a year and 261 / 12 = 21.75 a month;
            // otherwise 365.25 and 365.25 / 12 = 30.4375.
            case MON: days = weektype == 1 ? 21.75 : 30.4375; break;
            default: days = weektype == 1 ? 261 : 365.25; break;
        }
        return step * days * daylength;
    }

    // moves a time on a day left out by the week type to the start of the next counted day
    private static void moveToCountedDay(GregorianCalendar c, int weektype) {
        if (!ChartCalendar.checkValidDate(c, 0, 0, weektype)) {
            ChartCalendar.calendarTruncate(c, DAY);
            ChartCalendar.calendarWeekAdjust(c, weektype, true);
        }
    }

    // rounds the calendar down (or up) to a multiple of step units of field
    private static void roundCalendar(GregorianCalendar c, int field, int step, boolean up) {
        long original = ChartCalendar.getCalendarMsecs(c);
        ChartCalendar.calendarTruncate(c, field);
        if (step > 1)
            c.add(field, -Math.floorMod(c.get(field), step));
        // A time already on a tick is not moved a step up.
        if (up && (ChartCalendar.getCalendarMsecs(c) < original))
            c.add(field, step);
    }
}
