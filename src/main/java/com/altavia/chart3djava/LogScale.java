package com.altavia.chart3djava;

/**
 * A log scale object that is used to map physical world coordinates logarithmically (base 10).
 * The clone method is implemented, allowing copies of the LogScale object.
 */
public class LogScale extends ChartScale {
    private void initDefaults() {

        setScale(1., 100.);
        chartObjType = 1201;
    }

    /**
     * Nonpositive endpoints have no logarithm, so start becomes 1 and stop 10, and equal ends get
     * stop = start × 10. For example -5..-5 becomes 1..10 and 3..3 becomes 3..30.
     */
    private void adjustLogScaleForCommonErrors() {
        if (scaleStart <= 0.0)
            scaleStart = 1.0;
        if (scaleStop <= 0.0)
            scaleStop = 10.0;
        if (scaleStart == scaleStop)
            scaleStop = scaleStart * 10;
    }

    /**
     * Check internal values for error conditions.
     *
     * @param nerror current error level.
     * @return calculated error level.
     */
    public int errorCheck(int nerror) {
        int result = 0;

        // Check for invalid input values
        adjustLogScaleForCommonErrors();
        // The base check runs on the corrected endpoints, so errorCheck changes the scale itself.
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Initialize object based on values in another LogScale object.
     *
     * @param source Another LogScale object.
     */
    public void copy(LogScale source) {
        if (source != null) {
            super.copy(source);
        }
    }

    /**
     * Create and initialize a copy of this LogScale object.
     *
     * @return copy of object cast as an Object.
     */
    public Object clone() {
        LogScale result = new LogScale();
        result.copy(this);
        return result;
    }

    /**
     * Create and initialize a LogScale object.
     */
    public LogScale() {
        initDefaults();
    }

    /**
     * Create and initialize a LogScale object.
     *
     * @param rstart start value of the log mapping.
     * @param rstop  stop value of the log mapping.
     */
    public LogScale(double rstart, double rstop) {
        initDefaults();
        setScale(rstart, rstop);
    }

    /**
     * Returns the default autoscaling object for this type of scale.
     *
     * @return a newly created AutoScale object.
     */
    public AutoScale getCompatibleAutoScale() {
        return new LogAutoScale();
    }

    /**
     * Returns the default axis object for this type of scale.
     *
     * @return a newly created Axis object.
     */
    public Axis getCompatibleAxis() {
        return new LogAxis();
    }

    /**
     * Coordinate conversion method. Converts a physical value to its base-10 logarithm.
     */
    public double physToWorkingScale(double v) {
        // Working coordinates are base-10 logs, so 100 maps to 2.
        v = ChartSupport.log10Ex(v);
        return v;
    }

    /**
     * Coordinate conversion method. Converts a working value back by taking its base-10 antilogarithm.
     */
    public double workingToPhysScale(double v) {
        // This inverts the log mapping, so 2 maps back to 100.
        v = ChartSupport.antilog10Ex(v);
        return v;

    }

    /**
     * Another coordinate conversion method.
     */

    public double coordinateAdd(double v, double rincrement) {
        // Increments are added in the units of v, with no logarithm taken.
        return v + rincrement;
    }

}
