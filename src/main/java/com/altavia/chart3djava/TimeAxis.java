/*
 * Builds, scales and draws a chart axis whose coordinate is calendar time in milliseconds. A
 * constructor or calcAutoAxis runs a TimeAutoScale over the TimeCoordinates reached through the
 * inherited chart scale. It then copies the range, tick time base, tick counts, tick spacing and
 * label origin into the axis fields. At draw time defineTimeAxisTics switches on
 * axisTickMarkTimeBase to one walker, which steps a GregorianCalendar from the scale start (or,
 * for milliseconds, the label origin) and passes dates inside the scale's date limits, and below a
 * day inside a per-day start and stop time-of-day window, to calcTickMark. calcTickMark records
 * each tick and moves the shared calendar on, so the calendar-level walkers advance only through
 * it, while most methods that read the time scale return quietly when the scale is not a
 * TimeCoordinates.
 */
package com.altavia.chart3djava;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Display an axis containing tick marks and labels
 * representing calendar in human-readable format
 * (i.e. year, month, day, hour, minutes, secs, msecs).
 * The TimeAxis class derives from the Axis class, and
 * inherits all of the properties and methods of the
 * Axis class. The automatic construction of a TimeAxis
 * object depends on the initialization of a TimeCoordinates
 * object which establishes the extents and type of axis
 * to be drawn. Refer to the methods documented
 * in the Axis class.
 */

public class TimeAxis extends Axis {

    /**
     * Code read by the switch in defineTimeAxisTics to pick the tick walker; the default 89 routes
     * to defineMonthWeekAxisTicks. calcAutoAxisWork overwrites it with the autoscaler's choice,
     * and the three- and four-argument constructors overwrite it again after auto-scaling.
     */
    protected int axisTickMarkTimeBase = 89; // time axis base tick interval

    /**
     * Read only by the two millisecond walkers, which cast it to int before adding it as
     * milliseconds, so a fraction is dropped: 100.0 steps 100 ms, 0.5 steps 0 ms. calcAutoAxisWork
     * replaces it with the autoscaler's tick interval.
     */
    protected double axisTickSpace = 100.0; // for millisecond ticks, axisTickSpace is the tick interval

    /**
     * defineMillisecondAxisTicks restarts its walk from a clone of this calendar, so its ticks
     * line up with this date rather than with the truncated scale start. The setter and getter
     * both go through clone, and copy clones it as well.
     */
    protected GregorianCalendar timeLabelsOrigin = new GregorianCalendar(); // for millisecond ticks, the calendar date to position the left-most tick
    /**
     * Added to the zero-based month before the modulo-3 test in the quarter walkers, with negative
     * values treated as 0 by Math.max. With 0, month indexes 0, 3, 6 and 9 pass; with 1, indexes
     * 2, 5, 8 and 11 pass, because (2 + 1) % 3 == 0.
     */
    protected int quarterOffset = 0; // offset in months from a normal quarter time interval

    /* Constructors-------------------------------------------------- */

    /**
     * TimeAxis default constructor
     */

    public TimeAxis() {
        // Sets only the type tag and attaches no scale, so getTimeCoordinates finds no
        // TimeCoordinates here unless the base class supplies one. clone depends on this
        // constructor and then fills the fields through copy.
        initDefaults();
    }

    private void initDefaults() {
        // Reached from every constructor, from initTimeAxis and from copy. In copy it runs before
        // super.copy, so whatever the base copy assigns to this field comes last.
        chartObjType = 103;
    }

    /**
     * Returns zero whatever the scale, so time labels get no decimal position from this method.
     */
    public int calcAxisLabelsDecimalPos() {
        return (0);
    } // calcAxisLabelsDecimalPos

    /**
     * Check validity of TimeAxis parameters.
     *
     * @return number of errors found
     */
    public int errorCheck(int nerror) {
        // Passes code 20 to the base check only when the caller gave no earlier code and the chart
        // scale is not a TimeCoordinates. A non-zero incoming code goes through unchanged, and the
        // returned count is whatever Axis.errorCheck reports.
        int result = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();

        if (nerror == 0 && theTimeCoords == null)
            nerror = 20;
        // draw calls this with 0 and skips all drawing on any non-zero result.
        result = super.errorCheck(nerror);
        return result;
    } // end of errorCheck

    /**
     * TimeAxis constructor.
     *
     * @param transform time coordinate system
     */

    public TimeAxis(TimeCoordinates transform) {
        // initTimeAxis attaches the transform's start and stop for axis type 0. calcAutoAxis then
        // replaces them with the autoscaler's range, which TimeAutoScale works out from the
        // coordinates themselves.
        initTimeAxis(transform, 0);
        calcAutoAxis();
    }

    /**
     * As the single-argument form, but the autoscaler is built over dstart to dstop, so the axis
     * range and ticks follow those dates rather than the coordinates' own range.
     */
    public TimeAxis(TimeCoordinates transform, GregorianCalendar dstart, GregorianCalendar dstop) {
        initTimeAxis(transform, 0);
        calcAutoAxis(dstart, dstop);
    }

    /**
     * TimeAxis constructor.
     *
     * @param transform     time coordinate system
     * @param axtype        type of axis
     * @param ntickmarkbase axis tick mark time base
     * @param nminornthtick minor tick increment
     */

    public TimeAxis(TimeCoordinates transform, int axtype,
                   int ntickmarkbase, int nminornthtick) {
        // Auto-scaling runs first and the caller's time base and minor nth tick are written
        // afterwards. Swapping the order would let calcAutoAxisWork overwrite them;
        // axisMinorTicksPerMajor keeps the autoscaler's value.
        initTimeAxis(transform, axtype);
        calcAutoAxis();
        axisTickMarkTimeBase = ntickmarkbase;
        axisMinorNthTick = nminornthtick;
    }

    /**
     * TimeAxis constructor.
     *
     * @param transform     time coordinate system
     * @param axtype        type of axis
     * @param ntickmarkbase axis tick mark time base
     */

    public TimeAxis(TimeCoordinates transform, int axtype, int ntickmarkbase) {
        // Only the time base is replaced after auto-scaling, and the minor tick fields keep the
        // autoscaler's values. setAxisTickMarkTimeBase, by contrast, derives both minor tick
        // fields again from the new code.
        initTimeAxis(transform, axtype);
        calcAutoAxis();
        axisTickMarkTimeBase = ntickmarkbase;
    }

    /**
     * TimeAxis constructor.
     *
     * @param transform time coordinate system
     * @param axtype    type of axis
     */

    public TimeAxis(TimeCoordinates transform, int axtype) {
        // The whole axis comes from the autoscaler for the given axis type; no tick setting is
        // overridden.
        initTimeAxis(transform, axtype);
        calcAutoAxis();
    }

    /**
     * With a null transform only the defaults are set and initAxis is skipped, so the axis stays
     * without a scale. Otherwise the axis is initialised over the transform's start and stop for
     * axtype.
     */
    public void initTimeAxis(TimeCoordinates transform, int axtype) {

        initDefaults();
        if (transform != null)
            initAxis(transform, axtype, transform.getStart(axtype), transform.getStop(axtype));
    }

    /**
     * A null source is ignored, leaving this axis unchanged. The base fields are copied first,
     * then the time-specific ones.
     */
    public void copy(TimeAxis source) {
        if (source != null) {
            initDefaults();
            super.copy(source);
            this.axisTickSpace = source.axisTickSpace;

            // The calendar is cloned so that the two axes do not share one mutable
            // GregorianCalendar. A null origin in the source leaves this axis's own origin in
            // place.
            if (source.timeLabelsOrigin != null)
                this.timeLabelsOrigin = (GregorianCalendar) source.timeLabelsOrigin.clone();

            this.axisTickMarkTimeBase = source.axisTickMarkTimeBase;
            this.quarterOffset = source.quarterOffset;
        }
    }

    /**
     * Builds through the default constructor and copy rather than Object.clone, so the result is
     * always a plain TimeAxis even when called on a subclass.
     */
    public Object clone() {
        TimeAxis result = new TimeAxis();
        result.copy(this);
        return result;
    }

    /**
     * Shared by both calcAutoAxis forms once they have built an autoscaler. It re-initialises the
     * axis to the autoscaler's final range, places the intercept, copies the autoscaler's tick
     * settings into the fields and finally recomputes the labels.
     */
    private void calcAutoAxisWork(TimeAutoScale autoscale) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        // Re-initialising with the autoscaler's final min and max is needed before the intercept
        // is set, because the intercept reads the start and stop values of chartObjScale.
        initAxis(theTimeCoords, axisType, autoscale.getFinalMin(), autoscale.getFinalMax());

        // The axis type decides which two scale coordinates form the intercept: type 1 uses start
        // X and start Z, type 2 uses stop X and start Y, and any other type uses start Y and start
        // Z.
        if (axisType == 1)
                setAxisIntercept(chartObjScale.getStartX(), chartObjScale.getStartZ());
        else if (axisType == 2)
                setAxisIntercept(chartObjScale.getStopX(), chartObjScale.getStartY());
        else
            setAxisIntercept(chartObjScale.getStartY(), chartObjScale.getStartZ());

        // These fields feed defineTimeAxisTics at draw time: the time base picks the walker, and
        // the minor and major counts become its tick-spacing arguments.
        axisMin = autoscale.getFinalMin();
        axisMax = autoscale.getFinalMax();
        axisTickMarkTimeBase = autoscale.getTimeScaleBase();
        axisMinorTicksPerMajor = autoscale.getAxisMinorTicksPerMajor();
        axisMinorNthTick = autoscale.getTimeMinorNthTick();
        axisMajorNthTick = autoscale.getTimeMajorNthTick();
        this.axisTickOrigin = autoscale.getLabelsOrigin();
        this.timeLabelsOrigin = autoscale.adjustTimeLabelsOrigin(autoscale.getDateStart(),
                Calendar.JANUARY, Calendar.DECEMBER);
        this.timeLabelsOrigin = autoscale.getTimeLabelsOrigin();
        // Only the millisecond walkers read this spacing.
        this.axisTickSpace = autoscale.getTickInterval();
        /*
         * initialize the tick numbers to match the main graph
         */
        if (axisLabels != null)
            axisLabels.calcAutoAxisLabels();
    }

    /**
     * Returns without changing anything when the chart scale is not a TimeCoordinates. Otherwise
     * it scales the axis to the given start and stop dates for the current axis type.
     */
    public void calcAutoAxis(GregorianCalendar dstart, GregorianCalendar dstop) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        TimeAutoScale autoscale;

        if (theTimeCoords == null)
            return;
        autoscale = new TimeAutoScale(theTimeCoords, dstart, dstop, axisType, 0);
        calcAutoAxisWork(autoscale);
    }

    /**
     * Same as the dated form, but the autoscaler takes its range from the TimeCoordinates instead
     * of from caller-supplied dates.
     */
    public void calcAutoAxis() {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        TimeAutoScale autoscale;

        if (theTimeCoords == null)
            return;
        autoscale = new TimeAutoScale(theTimeCoords, axisType, 0);
        calcAutoAxisWork(autoscale);
    }

    /**
     * Records one tick at currentdate and then moves currentdate on in place by increment units of
     * nbaseincr. The calendar-level walkers have no other step, so they depend on this advance to
     * leave their loops; the sub-day walkers pass an increment of 0 and step the calendar
     * themselves.
     */
    private void calcTickMark(GregorianCalendar startdate, GregorianCalendar currentdate, int nticktype,
                              int ncalbase, int nbaseincr, int increment) {
        ChartPoint3D pstart = new ChartPoint3D();
        ChartPoint3D pstop = new ChartPoint3D();
        int nstaggerlevel = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        // The tick's axis coordinate is the date in milliseconds, the same unit that
        // setTimeAxisMin and setTimeAxisMax store.
        double p1 = ChartCalendar.getCalendarMsecs(currentdate);

        // Major ticks cycle through the stagger levels in order: with numTickStagger 2 they
        // alternate levels 0, 1, 0, 1. numTickStagger must be non-zero for this modulo.
        nstaggerlevel = majorTickCntr % numTickStagger;
        calcCartesianTickPoint(p1, nticktype, pstart, pstop, nstaggerlevel);
        addAxisTick(pstart, pstop, p1, currentdate, nticktype);
        // Only major ticks advance the counter, so minor ticks between two majors do not disturb
        // the stagger cycle.
        if (nticktype == 0)
            majorTickCntr++;

        currentdate.add(nbaseincr, increment);
        // Month and year steps start again from the first of the month, so a tick moved off a
        // weekend does not carry that move into the following months.
        if ((nbaseincr == Calendar.MONTH) || (nbaseincr == Calendar.YEAR))
            currentdate.set(Calendar.DAY_OF_MONTH, 1);
        // The week-type adjustment is applied after every step, so the next date a walker tests
        // has already been adjusted.
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
    } // calcTickMark

    /*
     * initialize variables when starting to scan a new day
     */

    void startNewDay(GregorianCalendar currentdate, long ncount, int nbase,
                     GregorianCalendar startofday, GregorianCalendar endofday) {
        // Moves to the next day only when the walk is past its first day (ncount > 0) and past
        // midnight. It then resets the time of day to the scale start, adjusts for week type, and
        // builds startofday and endofday on that same date. For example, with a window of 9:00 to
        // 17:00, ncount 1 and a current time of 17:30 on day one, the result is day two at 9:00
        // with a window of 9:00 to 17:00 on day two.
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        if (ncount > 0 && currentdate.get(Calendar.HOUR_OF_DAY) > 0) {
            currentdate.add(Calendar.DAY_OF_YEAR, 1);
            ChartCalendar.setTODMsecs(currentdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        }
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        ChartCalendar.calendarCopy(endofday, currentdate);
        ChartCalendar.calendarCopy(startofday, currentdate);
        ChartCalendar.setTODMsecs(endofday, theTimeCoords.getTimeScale(axisType).getScaleStopTOD());
        ChartCalendar.setTODMsecs(startofday, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
    } // startNewDay

    /**
     * Unlike initCurrentTODRange, this also sets currentdate's own time to the scale start time of
     * day, so a walk that calls it at a day boundary skips the hours before the window opens. Both
     * window calendars are copied from the adjusted date and then given their start and stop
     * times.
     */
    private void initNewDay(GregorianCalendar currentdate, GregorianCalendar startofday,
                            GregorianCalendar endofday) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        ChartCalendar.setTODMsecs(currentdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        ChartCalendar.calendarCopy(endofday, currentdate);
        ChartCalendar.calendarCopy(startofday, currentdate);
        ChartCalendar.setTODMsecs(endofday, theTimeCoords.getTimeScale(axisType).getScaleStopTOD());
        ChartCalendar.setTODMsecs(startofday, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
    } // initNewDay

    /**
     * Builds the same day window as initNewDay, but on a clone, so currentdate keeps its own time
     * of day. The sub-minute walkers use it at the start so that their first tick is not moved to
     * the window start.
     */
    private void initCurrentTODRange(GregorianCalendar currentdate, GregorianCalendar startofday,
                                     GregorianCalendar endofday) {
        GregorianCalendar cdate = (GregorianCalendar) currentdate.clone();
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        ChartCalendar.setTODMsecs(cdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        ChartCalendar.calendarWeekAdjust(cdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        ChartCalendar.calendarCopy(endofday, cdate);
        ChartCalendar.calendarCopy(startofday, cdate);
        ChartCalendar.setTODMsecs(endofday, theTimeCoords.getTimeScale(axisType).getScaleStopTOD());
        ChartCalendar.setTODMsecs(startofday, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
    } // initCurrentTODRange

    /**
     * Returns 0 (major) when calendarCheckMin holds for nbase with the week type and modulus, and
     * 1 (minor) otherwise. It also returns 0 when there is no TimeCoordinates.
     */
    private int getTickType(GregorianCalendar currentdate, int nbase, int modulus) {
        int result = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return result;
        if (ChartCalendar.calendarCheckMin(currentdate, nbase,
                theTimeCoords.getTimeScale(axisType).getWeekType(), modulus))
            result = 0; // major tick
        else
            result = 1;     // minor tick
        return result;
    } // getTickType

    /**
     * The day window is half-open and the scale date limits are closed. A date exactly at endofday
     * is rejected, while one exactly at the scale's date max is accepted; with no TimeCoordinates
     * the answer is false.
     */
    private boolean inValidTODRange(GregorianCalendar currentdate, GregorianCalendar startofday,
                                    GregorianCalendar endofday) {
        boolean result = false;
        long currentmsecs = ChartCalendar.getCalendarMsecs(currentdate);
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return result;

        if ((currentmsecs >= ChartCalendar.getCalendarMsecs(startofday))
                && (currentmsecs < ChartCalendar.getCalendarMsecs(endofday))
                && (currentmsecs >= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMin()))
                && (currentmsecs <= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMax())))
            result = true;
        return result;
    } // inValidTODRange

    /*
     * check if calendar date is within a legal time-of-day range
     */

    private boolean inValidTODRange2(GregorianCalendar currentdate, GregorianCalendar startofday,
                                     GregorianCalendar endofday) {
        boolean result = false;
        long currentmsecs = ChartCalendar.getCalendarMsecs(currentdate);

        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return result;

        // Closed at both ends of the window. processLastTick passes the scale start and stop dates
        // as the window, so there the test is simply the whole scale range.
        if ((currentmsecs >= ChartCalendar.getCalendarMsecs(startofday))
                && (currentmsecs <= ChartCalendar.getCalendarMsecs(endofday))
                && (currentmsecs >= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMin()))
                && (currentmsecs <= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMax())))
            result = true;
        return result;
    }

    /*
     * check if calendar date is within a legal calendar date range
     */

    private boolean inValidTimeScaleRange(GregorianCalendar currentdate) {
        boolean result = false;
        long currentmsecs = ChartCalendar.getCalendarMsecs(currentdate);

        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return result;

        if ((currentmsecs >= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMin()))
                && (currentmsecs <= ChartCalendar.getCalendarMsecs(theTimeCoords.getTimeScale(axisType).getScaleDateMax())))
            result = true;
        return result;
    }

    /*
     * increment calendar date to the next valid TOD range
     */

    private void jumpForwardToValidTOD(GregorianCalendar currentdate,
                                       GregorianCalendar startofday, GregorianCalendar endofday) {
        // Two cases move currentdate. If calendarCompare holds for currentdate against startofday,
        // the date is set to the start time of its own day. Otherwise, if calendarCompare holds
        // for endofday against currentdate, the date moves one day on and is set to that day's
        // start. In both cases initNewDay also rebuilds the caller's window calendars. When
        // neither holds, nothing changes.
        if (ChartCalendar.calendarCompare(currentdate, startofday))
            initNewDay(currentdate, startofday, endofday);
        else if (ChartCalendar.calendarCompare(endofday, currentdate)) {
            currentdate.add(Calendar.DAY_OF_YEAR, 1);
            initNewDay(currentdate, startofday, endofday);
        }
    }

    /**
     * When calendarCheckMin fails for nroundbase, the date moves up by one nbase unit and
     * nroundbase is set to its lowest value. For example, with nbase MONTH and nroundbase
     * DAY_OF_MONTH, 14 March becomes 14 April and then 1 April. The week adjustment runs in both
     * cases.
     */
    private void RoundDateUp(GregorianCalendar currentdate, int nbase, int nroundbase) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        if (!ChartCalendar.calendarCheckMin(currentdate, nroundbase,
                theTimeCoords.getTimeScale(axisType).getWeekType(), 1000)) {
            currentdate.add(nbase, 1);
            // a week starts on the calendar's first day of the week, not always on Sunday
            currentdate.set(nroundbase, nroundbase == Calendar.DAY_OF_WEEK ? currentdate.getFirstDayOfWeek()
                    : currentdate.getMinimum(nroundbase));
        }
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
    }

    private void processLastTick(GregorianCalendar currentdate, GregorianCalendar startdate,
                                 GregorianCalendar stopdate, int nbase, int modulus) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        // Only a walk that ended exactly on the scale start or stop time of day can yield a
        // missing last tick. Nothing is added when no tick has been recorded yet.
        if ((axisTicksArrayList.size() > 0)
                && ((ChartCalendar.getTODMsecs(currentdate) == theTimeCoords.getScaleStartTOD())
                || (ChartCalendar.getTODMsecs(currentdate) == theTimeCoords.getScaleStopTOD()))) {
            // The last recorded tick is the latest one, because the walkers add ticks in date
            // order.
            TickMark tickmark = (TickMark) axisTicksArrayList.get(axisTicksArrayList.size() - 1);
            // A closing major tick is added only when currentdate is later than that tick and lies
            // within the scale start and stop dates, both ends included. The added tick then steps
            // currentdate by one nbase unit inside calcTickMark.
            if ((ChartCalendar.getCalendarMsecs(currentdate) > ChartCalendar.getCalendarMsecs(tickmark.getTickDate()))
                    && inValidTODRange2(currentdate, startdate, stopdate)) {
                calcTickMark(startdate, currentdate, ntick, nbase, nbase, 1);
            }
        }
    }

    /*
     * calculate calendar dates for major and minor ticks on the time axis
     */

    private void defineDayHourAxisTicks(GregorianCalendar currentdate, int timebase,
                                        int minortickspermajor, int minorincrement) {
        // Lays a major tick at the start of each day's window and minor ticks every minorincrement
        // hours counted from midnight. numminorticks is minortickspermajor / minorincrement - 1,
        // and minorincrement must be non-zero.
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        int modulo = 24;
        int ntick = 0;
        int i;
        // For example, 24 hours per major and 6 per minor step give 24/6 - 1 = 3 minor ticks, at
        // 06:00, 12:00 and 18:00.
        int numminorticks = (minortickspermajor / minorincrement - 1); // number of minor ticks per major tick
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /*
                                                * truncate the calendar
												 * at the time-of-day boundary
												 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        // initNewDay moves currentdate to the scale start time of day, so the first major tick of
        // each day sits at the window start rather than at midnight.
        initNewDay(currentdate, startofday, endofday);

        // A do-while runs the body at least once, even when the start date already fails the stop
        // test.
        do {
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.HOUR_OF_DAY,
                        Calendar.HOUR_OF_DAY, 0);
            ntick = 1; // minor tick
            // Truncating back to the day boundary means the minor ticks are measured from midnight
            // and not from the window start.
            ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /*
                                                    * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
            for (i = 0; i < numminorticks; i++) {
                currentdate.add(Calendar.HOUR_OF_DAY, minorincrement);
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.HOUR_OF_DAY,
                            Calendar.HOUR_OF_DAY, 0);
            }
            // Each pass moves on one calendar day, back to its midnight and one day on, so a
            // 23- or 25-hour day does not shift the walk; the start and end time-of-day window
            // is rebuilt for the new day.
            ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR);
            currentdate.add(Calendar.DAY_OF_YEAR, 1);
            initNewDay(currentdate, startofday, endofday);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        // Catches a tick on the final boundary that the loop's stop test left out.
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.HOUR, modulo);
    }

    /**
     * Walks hour by hour. An hour divisible by majorincrement gets a major tick, one divisible by
     * minorincrement gets a minor tick, and other hours are skipped. For example, with 6 and 2,
     * hours 0, 6, 12 and 18 are major and the even hours between them minor. Both divisors must be
     * non-zero.
     */
    private void defineHourHourAxisTicks(GregorianCalendar currentdate, int timebase,
                                         int majorincrement, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int modulo = 60;
        int ntick = 0;
        int i;
        // The inner loop runs from the current hour up to 22, each step adding one hour, so a day
        // ends at 23:00 before the step after the loop moves to the next day.
        int numminorticks = 23; // number of minor ticks per major tick
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;
        if (theTimeCoords == null)
            return;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        /*
         * truncate the calendar current date at the hour-of-day boundary
		 */
        ChartCalendar.calendarTruncate(currentdate, Calendar.HOUR_OF_DAY); /*
                                                    * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */

        do {
            // The window is rebuilt at the top of every pass, and this also resets currentdate to
            // the scale start time of day. Each pass therefore covers one day from the window
            // start onwards.
            initNewDay(currentdate, startofday, endofday);
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.HOUR_OF_DAY,
                        Calendar.HOUR_OF_DAY, 0);
            // Clearing the time below the hour keeps the modulo tests on whole hours.
            ChartCalendar.calendarTruncate(currentdate, Calendar.HOUR_OF_DAY); /*
                                                    * truncate the
													 * calendar at the
													 * hour-of-day
													 * boundary
													 */

            for (i = currentdate.get(Calendar.HOUR_OF_DAY); i < numminorticks; i++) {
                currentdate.add(Calendar.HOUR_OF_DAY, 1);
                if ((currentdate.get(Calendar.HOUR_OF_DAY) % majorincrement) == 0)
                    ntick = 0; // major tick
                else if ((currentdate.get(Calendar.HOUR_OF_DAY) % minorincrement) == 0)
                    ntick = 1; // minor tick
                else
                    continue;
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.HOUR_OF_DAY,
                            Calendar.HOUR_OF_DAY, 0);
            }
            // Moves from 23:00 to midnight of the next day, which the next pass then sets to the
            // window start.
            currentdate.add(Calendar.HOUR_OF_DAY, 1);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.HOUR, modulo); // check for last tick
    }

    /**
     * Each pass lays one major tick and then numminorticks minor ticks, each minorincrement
     * minutes on. The step after the loop moves to the next major. For example, 60 and 15 give
     * 60/15 - 1 = 3 minors at quarter-hour spacing; minorincrement must be non-zero.
     */
    private void defineHourMinuteAxisTicks(GregorianCalendar currentdate, int timebase,
                                           int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        int modulo = 60;
        int ntick = 0;
        int i;
        int numminorticks = (minortickspermajor / minorincrement - 1); // number of minor ticks per major tick
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.HOUR_OF_DAY); /*
                                                    * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        // The window is built once here and rebuilt only when the walk reaches midnight or when
        // jumpForwardToValidTOD moves the date.
        initNewDay(currentdate, startofday, endofday);

        do {
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.MINUTE,
                        Calendar.MINUTE, 0);
            // Truncating at the hour boundary measures the minor steps from the top of the hour.
            ChartCalendar.calendarTruncate(currentdate, Calendar.HOUR_OF_DAY); /*
                                                    * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
            for (i = 0; i < numminorticks; i++) {
                currentdate.add(Calendar.MINUTE, minorincrement);
                ntick = 1; // minor tick
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.MINUTE,
                            Calendar.MINUTE, 0);
            }
            currentdate.add(Calendar.MINUTE, minorincrement);
            // Reaching hour 0 means the walk has crossed into a new day, so the window is moved to
            // that day before being checked.
            if (currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                initNewDay(currentdate, startofday, endofday);
            // Moves a date outside the daily window to the next window start, so the walk does not
            // step through hours that would all fail inValidTODRange.
            jumpForwardToValidTOD(currentdate, startofday, endofday);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.SECOND, modulo); // check for last tick
    }

    /**
     * Walks minute by minute within each hour. A minute divisible by minortickspermajor is major,
     * one divisible by minorincrement is minor, and the rest are skipped. For example, 15 and 5
     * make minutes 0, 15, 30 and 45 major and 5, 10, 20 and so on minor. Both divisors must be
     * non-zero.
     */
    private void defineMinuteMinuteAxisTicks(GregorianCalendar currentdate, int timebase,
                                             int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int modulo = 60;
        int ntick = 0;
        int numminorticks = 59;
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;

        if (theTimeCoords == null)
            return;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.HOUR_OF_DAY); /*
                                                    * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate,theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        // initCurrentTODRange keeps the start minute rather than moving currentdate to the window
        // start, so the walk begins where the truncated scale start lies.
        initCurrentTODRange(currentdate, startofday, endofday);

        do {
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.MINUTE,
                        Calendar.MINUTE, 0);
            ChartCalendar.calendarTruncate(currentdate, Calendar.MINUTE); /*
                                                          * truncate the
														 * calendar at the
														 * calendar minute
														 * boundary
														 */
            for (int i = currentdate.get(Calendar.MINUTE); i < numminorticks; i++) {
                currentdate.add(Calendar.MINUTE, 1);
                if ((currentdate.get(Calendar.MINUTE) % minortickspermajor) == 0) {
                    ntick = 0; // major tick
                } else if ((currentdate.get(Calendar.MINUTE) % minorincrement) == 0) {
                    ntick = 1; // minor tick
                } else
                    continue;

                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.MINUTE,
                            Calendar.MINUTE, 0);
            }

            currentdate.add(Calendar.MINUTE, 1);
            // Only the exact midnight minute counts as a new day here. Any other date outside the
            // window is handled by jumpForwardToValidTOD.
            if ((currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                    && (currentdate.get(Calendar.MINUTE) == 0)) {
                initNewDay(currentdate, startofday, endofday);
            }

            jumpForwardToValidTOD(currentdate, startofday, endofday);

        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.MINUTE, modulo); // check for last tick
    } // defineMinuteMinuteAxisTicks

    /**
     * Same pattern as defineHourMinuteAxisTicks at second resolution: one major tick and then
     * minortickspermajor / minorincrement - 1 minor ticks, minorincrement seconds apart, per pass.
     * Unlike the hour-minute walker it does not truncate inside the loop, so the spacing continues
     * from wherever the previous pass ended.
     */
    private void defineMinuteSecondAxisTicks(GregorianCalendar currentdate, int timebase,
                                             int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;

        int modulo = 60;
        int ntick = 0;
        int i;
        int numminorticks = (minortickspermajor / minorincrement - 1); // number of minor ticks per major tick
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.MINUTE); /*
                                                      * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        initCurrentTODRange(currentdate, startofday, endofday);

        do {
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.SECOND,
                        Calendar.SECOND, 0);

            for (i = 0; i < numminorticks; i++) {
                currentdate.add(Calendar.SECOND, minorincrement);
                ntick = 1; // minor tick
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.SECOND,
                            Calendar.SECOND, 0);
            }
            // This extra step lands on the next major tick; for example, 60 and 10 give 5 minors
            // at 10-second steps, and this step reaches the following minute.
            currentdate.add(Calendar.SECOND, minorincrement);
            if ((currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                    && (currentdate.get(Calendar.MINUTE) == 0)
                    && (currentdate.get(Calendar.SECOND) == 0)) {
                initNewDay(currentdate, startofday, endofday);
            }

            jumpForwardToValidTOD(currentdate, startofday, endofday);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.SECOND, modulo); // check for last tick
    }

    /**
     * Second-resolution counterpart of defineMinuteMinuteAxisTicks. A second divisible by
     * minortickspermajor is major, one divisible by minorincrement is minor, and the rest are
     * skipped, with each pass ending at second 59.
     */
    private void defineSecondSecondAxisTicks(GregorianCalendar currentdate, int timebase,
                                             int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int modulo = 60;
        int ntick = 0;
        int numminorticks = 59;
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;
        if (theTimeCoords == null)
            return;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.MINUTE); /*
                                                      * truncate the
													 * calendar at the
													 * time-of-day
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        initCurrentTODRange(currentdate, startofday, endofday);

        do {
            ntick = 0; // major tick
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.SECOND,
                        Calendar.SECOND, 0);

            // The loop starts from the current second, so a first pass that begins mid-minute has
            // fewer steps before reaching second 59.
            for (int i = currentdate.get(Calendar.SECOND); i < numminorticks; i++) {
                currentdate.add(Calendar.SECOND, 1);
                if ((currentdate.get(Calendar.SECOND) % minortickspermajor) == 0) {
                    ntick = 0; // major tick
                } else if ((currentdate.get(Calendar.SECOND) % minorincrement) == 0) {
                    ntick = 1;// minor tick
                } else
                    continue;
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.SECOND,
                            Calendar.SECOND, 0);
            }

            currentdate.add(Calendar.SECOND, 1);
            // Only the exact midnight second rebuilds the window for a new day.
            if ((currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                    && (currentdate.get(Calendar.MINUTE) == 0)
                    && (currentdate.get(Calendar.SECOND) == 0)) {
                initNewDay(currentdate, startofday, endofday);
            }

            jumpForwardToValidTOD(currentdate, startofday, endofday);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.SECOND, modulo); // check for last tick
    }

    /**
     * Steps a clone of timeLabelsOrigin by axisTickSpace milliseconds, with every
     * axisMinorTicksPerMajor-th step major. For example, a space of 100 and 5 per major put majors
     * 500 ms apart with 4 minors between them. The int value of the space must be at least 1 for
     * the walk to move within a pass.
     */
    private void defineMillisecondAxisTicks(GregorianCalendar currentdate, int timebase,
                                            int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int ntick;
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;
        double tickinterval;
        int numminorticks;

        if (theTimeCoords == null)
            return;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        tickinterval = axisTickSpace;
        numminorticks = axisMinorTicksPerMajor;

        ChartCalendar.calendarTruncate(currentdate, Calendar.SECOND); /*
                                                      * truncate the
													 * calendar at the
													 * second
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate,
                theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        // The window comes from the truncated scale start, and it still applies after currentdate
        // is switched to the label origin on the next line.
        initCurrentTODRange(currentdate, startofday, endofday);

        // From here on the walk uses its own calendar, so the caller's calendar is no longer
        // changed.
        currentdate = (GregorianCalendar) timeLabelsOrigin.clone();

        do {
            ntick = 0;
            if (inValidTODRange(currentdate, startofday, endofday))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.HOUR,
                        Calendar.MILLISECOND, 0);

            // Every numminorticks-th step is major, as on a linear axis, so numminorticks - 1
            // minor ticks lie between two majors.
            for (int i = 1; i < numminorticks; i++) {
                currentdate.add(Calendar.MILLISECOND, (int) tickinterval);
                ntick = 1;     // minor tick
                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.MILLISECOND,
                            Calendar.MILLISECOND, 0);
            }
            // Step from the last minor tick to the next major tick.
            currentdate.add(Calendar.MILLISECOND, (int) tickinterval);

            if ((currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                    && (currentdate.get(Calendar.MINUTE) == 0)
                    && (currentdate.get(Calendar.SECOND) == 0)
                    && (currentdate.get(Calendar.MILLISECOND) == 0)) {
                initNewDay(currentdate, startofday, endofday);
            }

            jumpForwardToValidTOD(currentdate, startofday, endofday);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        // A walk that lands exactly on the stop time gets a closing major tick here, compared in
        // milliseconds, in place of processLastTick.
        if (ChartCalendar.getCalendarMsecs(currentdate) == ChartCalendar.getCalendarMsecs(scalestopdate))
            calcTickMark(scalestartdate, currentdate, 0, Calendar.MILLISECOND, Calendar.MILLISECOND, 0); // check for final tick
    } // defineMillisecondAxisTicks

    /**
     * Lays a major tick at the truncated start and then runs passes of 9 steps of axisTickSpace
     * milliseconds. Each tick's type comes from its millisecond field: 0 is major, a multiple of
     * minorincrement is minor, and anything else is skipped. With a space of 100, the first pass
     * reaches .100 to .900 and the next starts at the following whole second as a major.
     */
    private void defineSecondMillisecondAxisTicks(GregorianCalendar currentdate, int timebase,
                                                  int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int modulo = 10000;
        int numminorticks = 10;
        int msecs;
        int ntick = 0;
        GregorianCalendar endofday = new GregorianCalendar();
        GregorianCalendar startofday = new GregorianCalendar();
        GregorianCalendar scalestartdate, scalestopdate;
        int i;
        double tickinterval;

        if (theTimeCoords == null)
            return;

        msecs = 0;

        tickinterval = axisTickSpace;

        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        ChartCalendar.calendarTruncate(currentdate, Calendar.SECOND); /*
                                                      * truncate the
													 * calendar at the
													 * second
													 * boundary
													 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        initCurrentTODRange(currentdate, startofday, endofday);

        ntick = 0; // major tick
        // This opening tick is laid before the loop because each pass starts by stepping away from
        // the current date.
        if (inValidTODRange(currentdate, startofday, endofday))
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.MILLISECOND,
                    Calendar.MILLISECOND, 0);

        do {
            ntick = 0; // major tick
            // There is no step after this loop: the next pass continues from the last stepped
            // date, so passes need not line up with whole seconds.
            for (i = 1; i < numminorticks; i++) {
                currentdate.add(Calendar.MILLISECOND, (int) tickinterval);
                msecs = currentdate.get(Calendar.MILLISECOND);
                if (msecs == 0)
                    ntick = 0; // major tick
                else if ((msecs % minorincrement) == 0) {
                    ntick = 1;     // minor tick
                } else
                    continue;

                if (inValidTODRange(currentdate, startofday, endofday))
                    calcTickMark(scalestartdate, currentdate, ntick, Calendar.MILLISECOND,
                            Calendar.MILLISECOND, 0);
            }

            // Only the exact midnight instant rebuilds the window for the next day.
            if ((currentdate.get(Calendar.HOUR_OF_DAY) == 0)
                    && (currentdate.get(Calendar.MINUTE) == 0)
                    && (currentdate.get(Calendar.SECOND) == 0)
                    && (currentdate.get(Calendar.MILLISECOND) == 0)) {
                initNewDay(currentdate, startofday, endofday);
            }

            jumpForwardToValidTOD(currentdate, startofday, endofday);

        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
        processLastTick(currentdate, scalestartdate, scalestopdate,
                Calendar.MILLISECOND, modulo);
    }

    /**
     * Steps whole years from the truncated start. A year divisible by minortickspermajor is major:
     * with 10, 2000 and 2010 are majors and the years between are minors. calcTickMark advances by
     * axisMinorNthTick years, the same value the dispatcher passes as minorincrement.
     * minortickspermajor must be non-zero.
     */
    private void defineYearYearAxisTicks(GregorianCalendar currentdate, int timebase,
                                         int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int ntick;
        GregorianCalendar scalestartdate, scalestopdate;
        if (theTimeCoords == null)
            return;
        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarTruncate(currentdate, timebase); /*
                                               * truncate the calendar
												 * at the time base
												 * boundary
												 */
        // a year starts on its first day counted by the week type
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            // A date outside the scale's date limits moves on by minorincrement years to day 1, so
            // the walk can get past a start that lies before the scale minimum.
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(timebase, minorincrement);
                currentdate.set(Calendar.DAY_OF_MONTH, 1);
                ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
                continue;
            }
            if ((currentdate.get(timebase) % minortickspermajor) == 0) {
                ntick = 0; // major tick
            } else {
                ntick = 1;     // minor tick
            }
            calcTickMark(scalestartdate, currentdate, ntick, timebase, timebase, axisMinorNthTick);
        }
    }

    /**
     * Steps three months per tick from a rounded-up month, with the tick type taken from
     * getTickType with modulus 4. Dates outside the date limits move on one month instead, so the
     * walk can reach a month inside the range.
     */
    private void defineYearQuarterAxisTicks(GregorianCalendar currentdate, int timebase,
                                            int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        int ntick;
        GregorianCalendar scalestartdate, scalestopdate;
        if (theTimeCoords == null)
            return;
        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        RoundDateUp(currentdate, Calendar.MONTH, Calendar.MONTH);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            // The tick type is worked out before the week adjustment on the next line moves the
            // date.
            ntick = getTickType(currentdate, Calendar.MONTH, 4);
            ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
            if (inValidTimeScaleRange(currentdate))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.MONTH,
                        Calendar.MONTH, 3);
            else
                currentdate.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Same as defineYearQuarterAxisTicks but with one-month steps and modulus 1000 passed to
     * getTickType.
     */
    private void defineYearMonthAxisTicks(GregorianCalendar currentdate, int timebase,
                                          int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        GregorianCalendar scalestartdate, scalestopdate;
        if (theTimeCoords == null)
            return;
        int ntick;
        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        RoundDateUp(currentdate, Calendar.MONTH, Calendar.MONTH);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            ntick = getTickType(currentdate, Calendar.MONTH, 1000);
            ChartCalendar.calendarWeekAdjust(currentdate,
                    theTimeCoords.getTimeScale(axisType).getWeekType(), true);
            if (inValidTimeScaleRange(currentdate))
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.MONTH, Calendar.MONTH, 1);
            else
                currentdate.add(Calendar.MONTH, 1);

        }
    }

    /**
     * ntick is never changed, so every tick here is major. A tick is laid only on a date that
     * passes calendarCheckMin for DAY_OF_MONTH and whose month index plus quarterOffset is
     * divisible by 3.
     */
    private void defineQuarterAxisTicks(GregorianCalendar currentdate, int timebase,
                                        int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        RoundDateUp(currentdate, Calendar.MONTH, Calendar.DAY_OF_MONTH);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.MONTH, 1);
                continue;
            }
            if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_MONTH, theTimeCoords.getTimeScale(axisType).getWeekType(), 1000)
                    && (((currentdate.get(Calendar.MONTH) + Math.max(0, quarterOffset)) % 3) == 0))  {
                // calcTickMark advances by one day of the year here, not by a month, so the walk
                // goes on day by day until the next qualifying date.
                calcTickMark(scalestartdate, currentdate, ntick, Calendar.MONTH,
                        Calendar.DAY_OF_YEAR, 1);
            } else
                currentdate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Months that pass the quarter test get major ticks, and other dates that pass
     * calendarCheckMin for DAY_OF_MONTH get minor ticks. Every other day steps one day with a week
     * adjustment, and each tick advances one day.
     */
    private void defineQuarterMonthAxisTicks(GregorianCalendar currentdate, int timebase,
                                             int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        RoundDateUp(currentdate, Calendar.MONTH, Calendar.DAY_OF_MONTH);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.MONTH, 1);
                continue;
            }
            // The quarter test comes first, so a date that passes both tests is major.
            if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_MONTH, theTimeCoords.getTimeScale(axisType).getWeekType(), 1000)
                    && (((currentdate.get(Calendar.MONTH) + Math.max(0, quarterOffset)) % 3) == 0)) {
                ntick = 0; // major tick
            } else if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_MONTH, theTimeCoords.getTimeScale(axisType).getWeekType(),
                    1000)) {
                ntick = 1;     // minor tick
            } else {
                currentdate.add(Calendar.DAY_OF_MONTH, 1);
                ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
                continue;
            }
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.MONTH, Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Every date inside the range gets a major tick. calcTickMark then adds a month and sets day
     * 1, so after the first in-range date the ticks fall on month starts.
     */
    private void defineMonthAxisTicks(GregorianCalendar currentdate, int timebase,
                                      int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        RoundDateUp(currentdate, Calendar.MONTH, Calendar.DAY_OF_MONTH);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                // The out-of-range jump adds a month without resetting the day.
                currentdate.add(Calendar.MONTH, 1);
                continue;
            }
            calcTickMark(scalestartdate, currentdate, 0, Calendar.MONTH,
                    Calendar.MONTH, 1);
        }
    }

    /**
     * Walks day by day from the scale start time of day. A date that passes calendarCheckMin for
     * DAY_OF_MONTH is major, one that passes it for DAY_OF_WEEK is minor, and any other day is
     * skipped. The month test comes first, so a date passing both is major.
     */
    private void defineMonthWeekAxisTicks(GregorianCalendar currentdate, int timebase,
                                          int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /* truncate the calendar at the time-of-day boundary */
        // ticks start at the scale's start time of day, so the first day is not before the scale start
        ChartCalendar.setTODMsecs(currentdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.DAY_OF_YEAR, 1);
                continue;
            }
            if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_MONTH, theTimeCoords.getTimeScale(axisType).getWeekType(), 1000)) {
                ntick = 0; // major tick
            } else if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_WEEK, theTimeCoords.getTimeScale(axisType).getWeekType(), 1000)) {
                ntick = 1;     // minor tick
            } else {
                currentdate.add(Calendar.DAY_OF_MONTH, 1);
                ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
                continue;
            }
            // Each tick advances one day of the year; the WEEK_OF_YEAR argument does not set the
            // step.
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Every day inside the range gets a tick; getTickType makes it major when calendarCheckMin
     * holds for DAY_OF_MONTH. Each tick advances one day.
     */
    private void defineMonthDayAxisTicks(GregorianCalendar currentdate, int timebase,
                                         int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /*
                                                        * truncate the
														 * calendar at the
														 * time-of-day
														 * boundary
														 */
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.DAY_OF_YEAR, 1);
                continue;
            }
            ntick = getTickType(currentdate, Calendar.DAY_OF_MONTH, 1000);
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Rounds the start up to the calendar's first day of the week. It then lays a major tick on
     * each in-range date and advances one week at a time.
     */
    private void defineWeekAxisTicks(GregorianCalendar currentdate, int timebase,
                                     int minortickspermajor, int minorincrement) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /*
                                                        * truncate the
														 * calendar at the
														 * time-of-day
														 * boundary
														 */
        // ticks start at the scale's start time of day, so the first day is not before the scale start
        ChartCalendar.setTODMsecs(currentdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        // RoundDateUp sets DAY_OF_WEEK from getFirstDayOfWeek, so the week start follows the
        // calendar's locale rules.
        RoundDateUp(currentdate, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_WEEK);
        while (ChartCalendar.calendarCompare2(currentdate, scalestopdate)) {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.DAY_OF_YEAR, 1);
                continue;
            }
            calcTickMark(scalestartdate, currentdate, 0, Calendar.WEEK_OF_YEAR,
                    Calendar.WEEK_OF_YEAR, 1);
        }
    }

    /**
     * Ticks every in-range day, major when calendarCheckMin holds for DAY_OF_WEEK and minor
     * otherwise, advancing one day per tick. There is no truncation, so the ticks keep the start
     * date's time of day.
     */
    private void defineWeekDayAxisTicks(GregorianCalendar currentdate, int timebase,
                                        int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        do {
            // Inside a do-while, continue jumps to the stop test, so an out-of-range date still
            // ends the loop once it fails that test.
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.DAY_OF_YEAR, 1);
                continue;
            }
            if (ChartCalendar.calendarCheckMin(currentdate, Calendar.DAY_OF_WEEK, theTimeCoords.getTimeScale(axisType).getWeekType(), 1000))
                ntick = 0; // major tick
            else
                ntick = 1;     // minor tick
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_YEAR, 1);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
    }

    /**
     * Every in-range day gets a major tick at the scale start time of day, and each tick advances
     * one day.
     */
    private void defineDayAxisTicks(GregorianCalendar currentdate, int timebase,
                                    int minortickspermajor, int minorincrement) {
        int ntick = 0;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        GregorianCalendar scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        GregorianCalendar scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarTruncate(currentdate, Calendar.DAY_OF_YEAR); /*
                                                        * truncate the
														 * calendar at the
														 * time-of-day
														 * boundary
														 */
        // ticks start at the scale's start time of day, so the first day is not before the scale start
        ChartCalendar.setTODMsecs(currentdate, theTimeCoords.getTimeScale(axisType).getScaleStartTOD());
        ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
        do {
            if (!inValidTimeScaleRange(currentdate)) {
                currentdate.add(Calendar.DAY_OF_YEAR, 1);
                ChartCalendar.calendarWeekAdjust(currentdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);
                continue;
            }
            ntick = 0;     // major tick
            calcTickMark(scalestartdate, currentdate, ntick, Calendar.DAY_OF_YEAR,
                    Calendar.DAY_OF_YEAR, 1);
        } while (ChartCalendar.calendarCompare2(currentdate, scalestopdate));
    }

    /**
     * Rebuilds the tick list for the current scale. It resets the ticks first, then returns early
     * on missing scale dates, then hands a fresh calendar at the scale start to the walker picked
     * by axisTickMarkTimeBase.
     */
    private void defineTimeAxisTics() {
        GregorianCalendar currentdate;
        GregorianCalendar scalestartdate, scalestopdate;
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        // Resetting comes before the date checks, so a scale without start or stop dates leaves an
        // empty tick list rather than stale ticks.
        resetAxisTicks();
        if ((theTimeCoords.getTimeScale(axisType).getScaleDateStart() == null)
                || (theTimeCoords.getTimeScale(axisType).getScaleDateStop() == null))
            return;

        // The walkers change this calendar in place; a separate instance keeps the scale's own
        // start date untouched.
        currentdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart()); // initialize current calendar object
        scalestartdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStart());
        scalestopdate = ChartCalendar.newCalendar(theTimeCoords.getTimeScale(axisType).getScaleDateStop());

        ChartCalendar.calendarWeekAdjust(scalestartdate, theTimeCoords.getTimeScale(axisType).getWeekType(), false);
        ChartCalendar.calendarWeekAdjust(scalestopdate, theTimeCoords.getTimeScale(axisType).getWeekType(), true);

        // dispatch on the tick mark time base code
        switch (axisTickMarkTimeBase) {
            // Several codes share one walker; the code differences reach the walker only through
            // the tick counts stored in the fields.
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
                defineYearYearAxisTicks(currentdate, Calendar.YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 110:
                defineYearQuarterAxisTicks(currentdate, Calendar.MONTH, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 109:
                defineYearMonthAxisTicks(currentdate, Calendar.MONTH, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 100:
                defineQuarterAxisTicks(currentdate, Calendar.MONTH, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 99:
                defineQuarterMonthAxisTicks(currentdate, Calendar.MONTH, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 90:
                defineMonthAxisTicks(currentdate, Calendar.MONTH, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 89:
                defineMonthWeekAxisTicks(currentdate, Calendar.DAY_OF_YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 88:
                defineMonthDayAxisTicks(currentdate, Calendar.DAY_OF_YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 70:
                defineWeekAxisTicks(currentdate, Calendar.DAY_OF_YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 69:
                defineWeekDayAxisTicks(currentdate, Calendar.DAY_OF_YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 60:
                defineDayAxisTicks(currentdate, Calendar.DAY_OF_YEAR, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
                defineDayHourAxisTicks(currentdate, Calendar.HOUR_OF_DAY, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 47:
            case 48:
            case 49:
            case 50:
                defineHourHourAxisTicks(currentdate, Calendar.HOUR_OF_DAY, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                defineHourMinuteAxisTicks(currentdate, Calendar.MINUTE, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                defineMinuteMinuteAxisTicks(currentdate, Calendar.MINUTE, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                defineMinuteSecondAxisTicks(currentdate, Calendar.SECOND, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                defineSecondSecondAxisTicks(currentdate, Calendar.SECOND, axisMinorTicksPerMajor,
                        axisMinorNthTick);
                break;
            case 10:
                // Both millisecond walkers receive fixed arguments 1 and 100 instead of the minor
                // tick fields; defineSecondMillisecondAxisTicks uses the 100 as its minor divisor.
                defineSecondMillisecondAxisTicks(currentdate, Calendar.SECOND, 1, 100);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                defineMillisecondAxisTicks(currentdate, Calendar.SECOND, 1, 100);
                break;
            // Any code not listed produces no ticks, leaving the reset list empty.
            default:
                break;
        }
    }

    /**
     * Set the axis tick mark calendar date resolution.
     *
     * @param ntickmarkbase
     */

    public void setAxisTickMarkTimeBase(int ntickmarkbase) {
        // When the scale is not a TimeCoordinates the method returns before storing the code, so
        // the call has no effect.
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;
        Dimension tickparameters;
        axisTickMarkTimeBase = ntickmarkbase;

        if (theTimeCoords == null)
            return;
        // The lookup packs two values into a Dimension: its width becomes the minor ticks per
        // major and its height the minor nth tick, both truncated to int.
        tickparameters = ChartCalendar.getTimeAxisTickParameters(axisTickMarkTimeBase,
                theTimeCoords.getTimeScale(axisType).getWeekType());

        axisMinorNthTick = (int) tickparameters.getHeight();
        axisMinorTicksPerMajor = (int) tickparameters.getWidth();
    } // end of setAxisTickMarkTimeBase

    /**
     * Return the axis calendar date resolution.
     *
     * @return axis calendar date resolution
     */

    public int getAxisTickMarkTimeBase() {
        return (axisTickMarkTimeBase);
    } // end of getAxisTickMarkTimeBase

    /**
     * Set the origin of the time axis labels
     *
     * @param origin calendar
     */

    public void setTimeLabelsOrigin(GregorianCalendar origin) {
        // A null origin throws a NullPointerException at the clone call.
        timeLabelsOrigin = (GregorianCalendar) origin.clone();
    } // end of setTimeLabelsOrigin

    /**
     * Return a copy of the origin of the time axis labels
     *
     * @return time axis origin calendar
     */

    public GregorianCalendar getTimeLabelsOrigin() {
        // Returns a clone, so changing the returned calendar does not move the axis origin.
        return ((GregorianCalendar) timeLabelsOrigin.clone());
    } // end of getTimeLabelsOrigin

    /**
     * Set the minimum normalized calendar value for axis
     *
     * @param start the minimum calendar date
     */

    public void setTimeAxisMin(GregorianCalendar start) {
        // Stored as milliseconds from getCalendarMsecs, the same unit as the tick coordinates.
        axisMin = ChartCalendar.getCalendarMsecs(start);
    } // end of setTimeAxisMin

    /**
     * Set the maximum normalized calendar value for axis
     *
     * @param stop the maximum calendar date
     */

    public void setTimeAxisMax(GregorianCalendar stop) {
        axisMax = ChartCalendar.getCalendarMsecs(stop);
    } // end of setTimeAxisMax

    /**
     * Return a copy of the minimum normalized calendar value for axis
     *
     * @return minimum axis date
     */

    public GregorianCalendar getTimeAxisMin() {
        GregorianCalendar result;

        // The stored double is cast to long, so any fraction of a millisecond is dropped, and a
        // new calendar is built each call.
        result = ChartCalendar.newCalendar((long) axisMin);
        return (result);
    }

    public GregorianCalendar getTimeAxisMax() {
        GregorianCalendar result;

        result = ChartCalendar.newCalendar((long) axisMax);
        return (result);
    }

    /**
     * Order matters: attributes are set before drawing, and ticks are defined before drawAxis.
     * When ticks are disabled, defineTimeAxisTics is not called and the tick list is not rebuilt.
     */
    private void drawTimeAxis(GeneralPath path) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        if (theTimeCoords == null)
            return;

        theTimeCoords.setCurrentAttributes(chartObjAttributes);

        if (axisLineEnable)
            drawAxisLine(path);
        if (axisTicksEnable)
            defineTimeAxisTics();
        drawAxis(path);
    } // end of drawTimeAxis

    /**
     * Returns null unless ChartSupport.isKindOf reports the chart scale as a TimeCoordinates. Most
     * methods here check this result and return when it is null.
     */
    public TimeCoordinates getTimeCoordinates() {
        TimeCoordinates result = null;
        PhysicalCoordinates physcoords = getChartObjScale();
        if (ChartSupport.isKindOf(physcoords, "TimeCoordinates")) {
            result = (TimeCoordinates) physcoords;
        }
        return result;

    }

    /**
     * A new path is built on each call, and the ticks are worked out again inside drawTimeAxis.
     */
    public void draw(Graphics2D g2) {
        TimeCoordinates theTimeCoords = getTimeCoordinates();
        // Passing 0 means that a missing TimeCoordinates is reported to the base check as code 20,
        // and drawing stops on any non-zero count.
        if (errorCheck(0) != 0)
            return;

        thePath = new GeneralPath();

        theTimeCoords.chartTransform(g2);
        theTimeCoords.setClippingArea(chartObjClipping);
        drawTimeAxis(thePath);
        // The path is built whatever the enable flag, but it is stroked only when
        // getChartObjEnable returns 1.
        if (getChartObjEnable() == 1) {
            g2.draw(thePath);
        }
    } // end of draw

    /**
     * Returns labels bound to this axis, so they read its time settings.
     */
    public AxisLabels getCompatibleAxisLabels() {
        return new TimeAxisLabels(this);
    }

    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        return (defaultCheckIntersection(testpoint, np));
    }

    /**
     * Only the millisecond walkers read this spacing, and calcAutoAxisWork overwrites it whenever
     * the axis is auto-scaled.
     */
    public void setAxisTickSpace(double tickspace) {
        axisTickSpace = tickspace;
    }

    public double getAxisTickSpace() {
        return (axisTickSpace);
    }

}
