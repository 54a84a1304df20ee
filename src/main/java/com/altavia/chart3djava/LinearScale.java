package com.altavia.chart3djava;

/**
 * A linear scale object that is used to map physical world coordinates linearly.
 * The clone method is implemented, allowing copies of the LinearScale object.
 */
public class LinearScale extends ChartScale {
    private void initDefaults() {

        setScale(0., 100.);
        chartObjType = 1200;
    }

    /**
     * Applies the same widening as the linear axis, but only on exact equality: 0..0 becomes 0..1,
     * 4..4 becomes 0..4, and -2..-2 becomes -2..0.
     */
    private void adjustLinearScaleForCommonErrors() {
        if (scaleStart == scaleStop) {
            if (scaleStart == 0.0) {
                scaleStop = 1.0;
            } else if (scaleStart < 0.0) {
                scaleStop = 0.0;
            } else if (scaleStart > 0.0) {
                scaleStart = 0.0;
            }
        }
    }

    /**
     * Check internal values for error conditions.
     *
     * @param nerror current error level.
     * @return calculated error level.
     */
    public int errorCheck(int nerror) {
        int result = 0;

        // errorCheck changes the scale itself, correcting equal endpoints before the base check
        // sees them.
        adjustLinearScaleForCommonErrors();

        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Initialize object based on values in another LinearScale object.
     *
     * @param source Another LinearScale object.
     */
    public void copy(LinearScale source) {
        if (source != null) {
            super.copy(source);
        }
    }

    /**
     * Create and initialize a copy of this LinearScale object.
     *
     * @return copy of object cast as an Object.
     */
    public Object clone() {
        LinearScale result = new LinearScale();
        result.copy(this);
        return result;
    }

    /**
     * Create and initialize a LinearScale object.
     */
    public LinearScale() {
        initDefaults();
    }

    /**
     * Create and initialize a LinearScale object.
     *
     * @param rstart start value of the linear mapping.
     * @param rstop  stop value of the linear mapping.
     */
    public LinearScale(double rstart, double rstop) {
        initDefaults();
        setScale(rstart, rstop);
    }

    /**
     * Returns the default autoscaling object for this type of scale.
     *
     * @return a newly created AutoScale object.
     */
    public AutoScale getCompatibleAutoScale() {
        return new LinearAutoScale();
    }

    /**
     * Returns the default axis object for this type of scale.
     *
     * @return a newly created Axis object.
     */
    public Axis getCompatibleAxis() {
        return new LinearAxis();
    }

    /**
     * Coordinate conversion method. Does nothing to the value, this is a linear scale.
     *
     * @param v value conversion performed.
     */
    public double physToWorkingScale(double v) {
        // Working coordinates equal physical ones on a linear scale, so both conversions return
        // the value unchanged.
        return v;
    }

    /**
     * Coordinate conversion method. Does nothing to the value, this is a linear scale. Overridden in other ChartScale types
     *
     * @param v value conversion performed.
     */
    public double workingToPhysScale(double v) {
        return v;
    }

    /**
     * Another coordinate conversion method. Overridden in other ChartScale types.
     *
     * @param v           value conversion performed.
     * @param rincrement  increment added to the value.
     */
    public double coordinateAdd(double v, double rincrement) {
        // Increments are added directly in physical units.
        return v + rincrement;
    }
}
