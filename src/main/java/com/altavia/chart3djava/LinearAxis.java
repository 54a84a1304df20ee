package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A linear axis with linear axis labeling.
 * Set the LinearAxis position within the chart using LinearAxis.setAxisIntercept().
 * The clone method is implemented, allowing copies of the LinearAxis object.
 */
public class LinearAxis extends Axis {
    // space between labeled major ticks
    protected double axisTickSpace = 1.0;

    public LinearAxis() {
        initDefaults();
    }

    private void initDefaults() {

        chartObjType = 101;
    }

    /**
     * Check internal values for error conditions.
     *
     * @param nerror current error level.
     * @return calculated error level.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        // a zero tick spacing is reported as an error
        if (nerror == 0) {
            // The zero-spacing test runs only when no error was passed in, so an incoming nonzero
            // level goes to the base check unchanged.
            if (axisTickSpace == 0.0) nerror = 140;
        }
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Initialize object based on values in another LinearAxis object.
     *
     * @param source Another LinearAxis object.
     */
    public void copy(LinearAxis source) {
        if (source != null) {
            super.copy(source);
            axisTickSpace = source.axisTickSpace;
        }
    }

    /**
     * Create and initialize a copy of this LinearAxis object.
     *
     * @return copy of object cast as an Object.
     */
    public Object clone() {
        LinearAxis result = new LinearAxis();
        result.copy(this);
        return result;
    }

    /**
     * Orders the range so axisMin <= axisMax, and widens a zero-length range to reach zero. For
     * example 5..5 becomes 0..5, -3..-3 becomes -3..0, and 0..0 becomes 0..1.
     */
    private void fixAxisValues() {
        double originalmin, originalmax;

        originalmin = axisMin;
        originalmax = axisMax;

        axisMin = Math.min(originalmin, originalmax);
        axisMax = Math.max(originalmin, originalmax);

        if (axisMin == axisMax) {
            if (axisMin == 0.0) {
                axisMax = 1.0;
            } else if (axisMin < 0.0) {
                axisMax = 0.0;
            } else if (axisMin > 0.0) {
                axisMin = 0.0;
            }
        }

        // The tick origin moves to the new minimum only when the range was changed, so an origin
        // set on a valid range is kept.
        if ((originalmin != axisMin) || (originalmax != axisMax))
            axisTickOrigin = axisMin;

    }

    /**
     * Create and initialize a LinearAxis object.
     *
     * @param transform Linear PhysicalCoordinates object used with the axis.
     * @param axtype    axis orientation, (X/Y/Z).
     */
    public LinearAxis(PhysicalCoordinates transform, int axtype) {
        initDefaults();

        // user error
        if (transform == null) return;

        // set axis values, axis tick origin = axisMin
        initAxis(transform, axtype, transform.getStart(axtype), transform.getStop(axtype));
        // set axis tick origin and # of ticks
        calcAutoAxis();
    }

    /**
     * Create and initialize a LinearAxis object.
     *
     * @param transform Linear PhysicalCoordinates object used with the axis.
     * @param axtype    axis orientation, (X/Y/Z).
     * @param minval    minimum value for axis (scale coordinate system).
     * @param maxval    maximum value for axis (scale coordinate system).
     */
    public LinearAxis(PhysicalCoordinates transform, int axtype, double minval, double maxval) {
        initDefaults();
        // user error
        if (transform == null) return;
        // set axis values, axis tick origin = axisMin
        initAxis(transform, axtype, minval, maxval);
        // set axis tick origin and # of ticks
        calcAutoAxis(minval, maxval);

    }

    /**
     * Rescales the axis from the attached scale's extents, then sets the intercept, tick origin,
     * spacing and minor count. Does nothing when no scale is attached.
     */
    public void calcAutoAxis() {
        if (chartObjScale == null) return;
        LinearAutoScale autoscale = new LinearAutoScale(chartObjScale, axisType, 0);
        // set axis values
        initAxis(chartObjScale, axisType, autoscale.getFinalMin(), autoscale.getFinalMax());
        // The intercept depends on the axis type: type 1 crosses at start X/start Z, type 2 at
        // stop X/start Y, and any other type at start Y/start Z.
        if (axisType == 1) setAxisIntercept(chartObjScale.getStartX(), chartObjScale.getStartZ());
        else if (axisType == 2) setAxisIntercept(chartObjScale.getStopX(), chartObjScale.getStartY());
        else setAxisIntercept(chartObjScale.getStartY(), chartObjScale.getStartZ());
        // set axes tick params
        setAxisTicks(autoscale.getLabelsOrigin(),   // labels_origin
                autoscale.getTickInterval(),            // tick_interval
                autoscale.getAxisMinorTicksPerMajor());    // N_minor_ticks_per_major
        // This must follow setAxisTicks, because the decimal count reads the tick spacing and
        // minor count set there.
        if (axisLabels != null)
            axisLabels.setAxisLabelsDecimalPos(calcAxisLabelsDecimalPos());
    }

    /**
     * Set up an axis using specialized extents and origin and approximate tick spacing
     *
     * @param rmin    minimum value for axis (scale coordinate system).
     * @param rmax    maximum value for axis (scale coordinate system).
     */
    public void calcAutoAxis(double rmin, double rmax) {
        if (chartObjScale == null) return;
        // Extents come from rmin/rmax rather than from the scale, but the scale is still needed
        // for initAxis and the intercept.
        LinearAutoScale autoscale = new LinearAutoScale(rmin, rmax, axisType, 0);
        // set axis values
        initAxis(chartObjScale, axisType, autoscale.getFinalMin(), autoscale.getFinalMax());
        if (axisType == 1) setAxisIntercept(chartObjScale.getStartX(), chartObjScale.getStartZ());
        else if (axisType == 2) setAxisIntercept(chartObjScale.getStopX(), chartObjScale.getStartY());
        else setAxisIntercept(chartObjScale.getStartY(), chartObjScale.getStartZ());
        // set axes tick params
        setAxisTicks(autoscale.getLabelsOrigin(), // labels_origin
                autoscale.getTickInterval(),              // tick_interval
                autoscale.getAxisMinorTicksPerMajor());      // N_minor_ticks_per_major
        if (axisLabels != null)
            axisLabels.setAxisLabelsDecimalPos(calcAxisLabelsDecimalPos());
    }

    /**
     * Set up the axis tick marks and the tick origin.
     *
     * @param tickorigin        axis tick origin (scale coordinate system). A tick is placed
     *                          at the tick origin and ticks are added in both directions from that position.
     * @param tickspace         tick spacing in world (scale) coordinates.
     * @param ntickspermajor    number of minor ticks per major tick.
     */
    public void setAxisTicks(double tickorigin,
                             double tickspace,
                             int ntickspermajor) {
        axisTickOrigin = tickorigin;
        axisTickSpace = tickspace;
        axisMinorTicksPerMajor = ntickspermajor;
        updateFlag = true;
    }

    /**
     * Set up the axis tick marks and the tick origin, major and minor tick display length params.
     *
     * @param tickorigin        axis tick origin (scale coordinate system). A tick is placed
     *                          at the tick origin and ticks are added in both directions from that position.
     * @param tickspace         tick spacing in world (scale) coordinates.
     * @param nminortickspermajor    number of minor ticks per major tick.
     * @param minorticklength   minor tick length.
     * @param majorticklength   major tick length.
     * @param tickdir           tick display direction.
     */
    public void setAxisTicks(double tickorigin,
                             double tickspace,
                             int nminortickspermajor,
                             double minorticklength,
                             double majorticklength,
                             int tickdir) {
        axisTickOrigin = tickorigin;
        axisTickSpace = tickspace;
        axisMinorTicksPerMajor = nminortickspermajor;

        axisMinorTickLength = minorticklength;
        axisMajorTickLength = majorticklength;
        axisTickDir = tickdir;

        updateFlag = true;
    }

    /**
     * Calculates the number of decimal places required to display axis labels.
     *
     * @return number of decimal places.
     */
    public int calcAxisLabelsDecimalPos() {
        int result = 0;

        // Major spacing is the minor count times the minor spacing. For example 5 × 0.02 = 0.1,
        // floor(log10 0.1) = -1, giving 1 decimal place; a spacing of 10 or more gives zero or a
        // negative count.
        double tickspace = getAxisMinorTicksPerMajor() * getAxisTickSpace();

        result = -(int) Math.floor(ChartSupport.log10Ex(tickspace));

        return result;
    }


    /**
     * Generates Linear chart axis.
     *
     * @param path GeneralPath for rendering the major/minor tick marks.
     */
    public void drawLinearAxis(GeneralPath path) {

        // Location of the ticks are in the physical world coordinate system

        chartObjScale.setCurrentAttributes(chartObjAttributes);

        defineLinearAxisTicks();
        // rendering the axis is identical for all axes, so call the base class method.
        drawAxis(path);
    }

    /**
     * Creates all tick positions for a linear axis.
     */
    public void defineLinearAxisTicks() {
        double p1 = 0.0;
        int i = 0, cntr = 0;
        int ncurtic = 0;
        ChartPoint3D pstart = new ChartPoint3D();
        ChartPoint3D pstop = new ChartPoint3D();
        int nstaggerlevel = 0;

        // A tolerance of one thousandth of the spacing keeps accumulated floating error from
        // dropping the end ticks; a spacing of 0.1 gives 0.0001.
        double roundingerror = axisTickSpace / 1000.;
        resetAxisTicks();

        // loop for each side of origin
        for (i = 0; i < 2; i++) {
            // An origin outside the range is clamped to the nearer end, so both passes start
            // inside the axis.
            p1 = axisTickOrigin;
            if (axisTickOrigin < axisMin) p1 = axisMin; // set p1 to axisMin
            if (axisTickOrigin > axisMax) p1 = axisMax; // set p1 to axisMax

            // tick counter
            cntr = 0;
            // The downward pass starts one step below the origin with the counter at 1, so the
            // origin is not added twice and the major/minor pattern continues across it.
            if (i == 1) {
                p1 -= axisTickSpace;
                cntr++;
            }
            while ((p1 <= axisMax + roundingerror) && (p1 >= axisMin - roundingerror)) {
                // Every axisMinorTicksPerMajor-th tick counted from the origin is major (0) and
                // the rest are minor (1); the minor count must be nonzero for the integer modulo.
                // The spacing must also be nonzero, or p1 never advances; draw's errorCheck
                // rejects zero spacing first.
                if (cntr % axisMinorTicksPerMajor != 0) ncurtic = 1;
                else ncurtic = 0;
                // majorTickCntr is not reset in this method, so the stagger level cycles through
                // numTickStagger levels across major ticks.
                nstaggerlevel = majorTickCntr % numTickStagger;
                calcCartesianTickPoint(p1, ncurtic, pstart, pstop, nstaggerlevel);
                addAxisTick(pstart, pstop, p1, ncurtic);
                if (i == 0) p1 += axisTickSpace;
                else p1 -= axisTickSpace;
                cntr++;
                if (ncurtic == 0) majorTickCntr++;
            }
        }
    }

    /**
     * Render a linear axis.
     *
     * @param g2 rendering device context (Graphics2D object)
     */
    public void draw(Graphics2D g2) {
        // Degenerate or reversed ranges are repaired before the error check, so they are drawn
        // rather than rejected.
        fixAxisValues();
        if (errorCheck(0) != 0) return;

        // setup to draw this axis
        prePlot(g2);
        // draw the linear axis
        drawLinearAxis(thePath);

        if (getChartObjEnable() == 1)
            g2.draw(thePath);
        // clean up for memory allocation
        thePath = null;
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
     * Method returns the default axis labels formatting object for this type of axis.
     */
    public AxisLabels getCompatibleAxisLabels() {
        return new NumericAxisLabels(this);
    }

    /**
     * Set the linear axis tick spacing.
     *
     * @param tickspace axis tick spacing in physical coordinates.
     */
    public void setAxisTickSpace(double tickspace) {
        axisTickSpace = tickspace;
        updateFlag = true;
    }

    /**
     * @return axis tick spacing in physical coordinates.
     */
    public double getAxisTickSpace() {
        return axisTickSpace;
    }
}
