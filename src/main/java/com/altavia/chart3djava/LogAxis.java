package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A logarithmic axis with tick marks and labels.
 * Axis position within a chart is set with Axis.setAxisIntercept().
 * The clone method is implemented,
 * allowing copies of the LogAxis object.
 */
public class LogAxis extends Axis {
    /**
     * The format is kept in 0..8 by every setter and selects which minor ticks in a decade are
     * flagged when added.
     */
    protected int logTickFormat = 0;

    public LogAxis() {
        initDefaults();
    }

    private void initDefaults() {
        chartObjType = 102;
    }

    /**
     * Check internal values for error conditions.
     *
     * @param nerror current error level.
     * @return calculated error level.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Initialize object based on values in another LogAxis object.
     *
     * @param source Another LogAxis object.
     */
    public void copy(LogAxis source) {
        if (source != null) {
            // Defaults are reset before the base copy, so the object type is this class's own.
            initDefaults();
            super.copy(source);
            logTickFormat = source.logTickFormat;
        }
    }

    /**
     * Create and initialize a copy of this LogAxis object.
     *
     * @return copy of object cast as an Object.
     */
    public Object clone() {
        LogAxis result = new LogAxis();
        result.copy(this);
        return result;
    }

    /**
     * Forces a positive range, since a log axis has none at or below zero. A range spanning zero
     * keeps max and sets min to 1 when max >= 10, else max/100 (max 5 gives 0.05). Both ends at or
     * below zero gives 1..100, and equal ends multiply max by 100.
     */
    private void fixAxisValues() {
        double originalmin, originalmax;

        originalmin = axisMin;
        originalmax = axisMax;

        axisMin = Math.min(originalmin, originalmax);
        axisMax = Math.max(originalmin, originalmax);

        if ((axisMin <= 0.0) && (axisMax > 0.0)) {
            if (axisMax >= 10.0)
                axisMin = 1.0;
            else
                axisMin = axisMax / 100.0;
        } else if ((axisMax <= 0.0) && (axisMin > 0.0)) {
            axisMax = axisMin * 100;
        } else if ((axisMax <= 0.0) && (axisMin <= 0.0)) {
            axisMin = 1.0;
            axisMax = 100.0;
        }

        if (axisMin == axisMax) {
            axisMax = axisMin * 100.;
        }


        // The tick origin moves to the minimum only when the range was changed.
        if ((originalmin != axisMin) || (originalmax != axisMax))
            axisTickOrigin = axisMin;
    }

    /**
     * Create and initialize a LogAxis object.
     *
     * @param transform PhysicalCoordinates object used with the axis.
     * @param axtype    axis orientation, (X/Y/Z).
     */

    public LogAxis(PhysicalCoordinates transform, int axtype) {
        initDefaults();
        // set axis values, axis tick origin = axisMin
        initAxis(transform, axtype, transform.getStart(axtype), transform.getStop(axtype));
        // set axis tick origin and # of ticks
        calcAutoAxis();
    }

    /**
     * Create and initialize a LogAxis object.
     *
     * @param transform PhysicalCoordinates object used with the axis.
     * @param axtype    axis orientation, (X/Y/Z).
     * @param minval    minimum value for axis (scale coordinate system).
     * @param maxval    maximum value for axis (scale coordinate system).
     */
    public LogAxis(PhysicalCoordinates transform, int axtype, double minval, double maxval) {
        initDefaults();
        // set axis values, axis tick origin = axisMin
        initAxis(transform, axtype, minval, maxval);
        // set axis tick origin
        calcAutoAxis(minval, maxval);
    }

    public void calcAutoAxis() {
        LogAutoScale autoscale = new LogAutoScale(chartObjScale, axisType, 0);
        autoscale.calcChartAutoScaleTransform();
        // set axis values
        initAxis(chartObjScale, axisType, autoscale.getFinalMin(), autoscale.getFinalMax());
        // Logaxis intercept
        if (axisType == 1) setAxisIntercept(chartObjScale.getStartX(), chartObjScale.getStartZ());
        else if (axisType == 2) setAxisIntercept(chartObjScale.getStopX(), chartObjScale.getStartY());
        else setAxisIntercept(chartObjScale.getStartY(), chartObjScale.getStartZ());

        // axes tick params
        setAxisTicks(autoscale.getLabelsOrigin(), logTickFormat);
        if (axisLabels != null)
            axisLabels.setAxisLabelsDecimalPos(autoscale.getAxisLabelsDecimalPos());
    }

    /**
     * Set up an axis using specialized extents and origin
     *
     * @param rmin minimum value for axis (scale coordinate system).
     * @param rmax maximum value for axis (scale coordinate system).
     */
    public void calcAutoAxis(double rmin, double rmax) {
        LogAutoScale autoscale = new LogAutoScale(rmin, rmax, axisType, 0);
        autoscale.calcChartAutoScaleTransform();
        // set axis values
        initAxis(chartObjScale, axisType, autoscale.getFinalMin(), autoscale.getFinalMax());
        // Logaxis intercept
        if (axisType == 1) setAxisIntercept(chartObjScale.getStartX(), chartObjScale.getStartZ());
        else if (axisType == 2) setAxisIntercept(chartObjScale.getStopX(), chartObjScale.getStartY());
        else setAxisIntercept(chartObjScale.getStartY(), chartObjScale.getStartZ());
        // axes tick params
        setAxisTicks(autoscale.getLabelsOrigin(),
                logTickFormat);                       // tick_format
        if (axisLabels != null)
            axisLabels.setAxisLabelsDecimalPos(autoscale.getAxisLabelsDecimalPos());
    }

    /**
     * Set up the axis tick origin and the log tick format.
     *
     * @param tickorigin    axis tick origin (scale coordinate system). A tick is placed
     *                      at the tick origin and ticks are added in both directions from that position.
     * @param nlogtickformat tick display format, clamped to the range 0 to 8.
     */
    public void setAxisTicks(double tickorigin, int nlogtickformat) {
        axisTickOrigin = tickorigin;
        // Out-of-range formats are clamped, so 12 becomes 8 and -1 becomes 0.
        logTickFormat = ChartSupport.clampInt(nlogtickformat, 0, 8);
    }

    /**
     * Set up the axis tick origin and log tick format, major and minor tick display length params.
     *
     * @param tickorigin    axis tick origin (scale coordinate system). A tick is placed
     *                      at the tick origin and ticks are added in both directions from that position.
     * @param nlogtickformat tick display format, clamped to the range 0 to 8.
     * @param minorticklength   minor tick length.
     * @param majorticklength   major tick length.
     * @param tickdir       tick display direction.
     */
    public void setAxisTicks(double tickorigin,
                             int nlogtickformat,
                             double minorticklength,
                             double majorticklength,
                             int tickdir) {
        axisTickOrigin = tickorigin;
        logTickFormat = ChartSupport.clampInt(nlogtickformat, 0, 8);

        axisMinorTickLength = minorticklength;
        axisMajorTickLength = majorticklength;
        axisTickDir = tickdir;
    }

    private void drawLogAxis(GeneralPath path) {
        chartObjScale.setCurrentAttributes(chartObjAttributes);

        defineLogAxisTicks();
        // rendering the axis is identical for all axes, so call the base class method.
        drawAxis(path);
    }

    /**
     * Calculates the number of decimal places required to display axis labels.
     *
     * @return always -99 for a log axis.
     */
    public int calcAxisLabelsDecimalPos() {
        int result = -99;

        return result;
    }

    // decides whether the minor tick with index i within a decade is flagged for the current format
    private boolean checkLogTickFormat(int i) {
        boolean result = false;
        switch (logTickFormat) {
            case 1:
                // Index k is the minor tick at (k+2) times the decade on the upward pass, so with
                // decade 1, k = 0 is 2 and k = 3 is 5. Format 0 flags none, format 1 only the 5,
                // formats 2 and 3 add indices from 0, and formats 4 to 8 flag indices 0 to n-1.
                if (i == 3) result = true;
                break;
            case 2:
                if ((i == 0) || (i == 3)) result = true;
                break;
            case 3:
                if ((i == 0) || (i == 1) || (i == 3)) result = true;
                break;
            case 4:
                if ((i == 0) || (i == 1) || (i == 2) || (i == 3)) result = true;
                break;
            case 5:
                if ((i == 0) || (i == 1) || (i == 2) || (i == 3) || (i == 4)) result = true;
                break;
            case 6:
                if ((i == 0) || (i == 1) || (i == 2) || (i == 3) || (i == 4) || (i == 5)) result = true;
                break;
            case 7:
                if ((i == 0) || (i == 1) || (i == 2) || (i == 3) || (i == 4) || (i == 5) || (i == 6)) result = true;
                break;
            case 8:
                if ((i == 0) || (i == 1) || (i == 2) || (i == 3) || (i == 4) || (i == 5) || (i == 6) || (i == 7))
                    result = true;
                break;
            default:
                break;
        }
        return result;
    }

    private void defineLogAxisTicks() {
        double p1 = 0.0, minorincr = 1.0;
        double rmin = 0.0, rmax = 1.0;
        int i = 0, k = 0, cntr = 0;
        ChartPoint3D pstart = new ChartPoint3D();
        ChartPoint3D pstop = new ChartPoint3D();
        int nstaggerlevel = 0;

        // The 1% margin on both ends keeps ticks at the exact limits despite floating error.
        rmin = axisMin * .99;
        rmax = axisMax * 1.01;
        i = 0;
        resetAxisTicks();

        // loop for each side of origin
        for (i = 0; i < 2; i++) {
            p1 = axisTickOrigin;
            if (axisTickOrigin < rmin) p1 = rmin; // set p1 to axisMin
            if (axisTickOrigin > rmax) p1 = rmax; // set p1 to axisMax
            // On the upward pass the step equals the current decade start. Origin 1 gives minor
            // ticks 2 to 9, then the next major at 10 with step 10.
            minorincr = p1;
            cntr = 0;
            // The downward pass steps by -p1/10. From 10 it steps -1 through 9 to 2, lands on 1,
            // and the step becomes -0.1.
            if (i == 1) minorincr = -p1 / 10.0;
            // Both passes end because fixAxisValues keeps axisMin positive, so rmin > 0 and each
            // decade moves p1 by a factor of 10 until it leaves the range.
            while ((p1 <= rmax) && (p1 >= rmin)) {
                calcCartesianTickPoint(p1, 0, pstart, pstop, nstaggerlevel);
                addAxisTick(pstart, pstop, p1, 0);
                for (k = 0; k < 8; k++) {
                    p1 = p1 + minorincr;
                    if ((p1 <= rmax) && (p1 >= rmin)) {
                        calcCartesianTickPoint(p1, 1, pstart, pstop, nstaggerlevel);
                        addAxisTick(pstart, pstop, p1, 1, checkLogTickFormat(k));
                    }
                }
                p1 += minorincr;
                if (i == 0) minorincr = p1;
                else if (i == 1) minorincr = -p1 / 10.0;
                cntr++;
            }
        }
    }

    /**
     * Calculates number of decimal places required for a log axis from an approximate tick spacing.
     *
     * @param r approximate tick spacing for this axis.
     * @return number of decimal places.
     */
    public int calcAxisLabelsDecimalPos(double r) {
        int result = 0;
        if (r >= 1) result = 0;
        else {
            // Below 1, the decimals come from the magnitude: 0.05 gives floor(-1.30) = -2, so 2
            // decimal places.
            result = -(int) Math.floor(ChartSupport.log10Ex(r));
        }

        return result;
    }

    /**
     * Render a log axis.
     *
     * @param g2 rendering device context (Graphics2D object)
     */
    public void draw(Graphics2D g2) {
        // Nonpositive or reversed ranges are repaired before the error check, so they are drawn
        // rather than rejected.
        fixAxisValues();
        if (errorCheck(0) != 0) return;

        // setup to draw this axis
        prePlot(g2);
        // draw the log axis
        drawLogAxis(thePath);

        if (getChartObjEnable() == 1)
            g2.draw(thePath);
        // clean up for memory allocation
        thePath = null;
    }

    /**
     * Method returns the default axis labels formatting object for this type of axis.
     */
    public AxisLabels getCompatibleAxisLabels() {
        return new NumericAxisLabels(this);
    }

    /**
     * @param testpoint point to test for intersection with this object.
     * @param np        data from latest candidate object. If the test point intersects this object, this
     *                  is compared to the latest data provided in np, and if this result is the
     *                  nearest, the np parameter is updated with the information from this object.
     * @return true if this object intersects the testPoint and this the closest (of all tested objects)
     * to the testPoint.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        return defaultCheckIntersection(testpoint, np);
    }


    /**
     * Set how log axis tick marks and labels are displayed. The value is clamped to the range 0 to 8.
     *
     * @param nlogtickformat log tick format.
     */
    public void setLogTickFormat(int nlogtickformat) {
        logTickFormat = ChartSupport.clampInt(nlogtickformat, 0, 8);
    }

    /**
     * Return log tick format.
     *
     * @return the current log tick format
     */
    public int getLogTickFormat() {
        return logTickFormat;
    }

}
