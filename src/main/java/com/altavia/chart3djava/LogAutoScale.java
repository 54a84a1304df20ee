package com.altavia.chart3djava;

/**
 * Class containing code for creating pleasing log scale (axis) minima and maxima.
 * The minimum and maximum values are rounded according to the selected rounding mode,
 * either to a multiple within the decade or to a power of 10.
 */
public class LogAutoScale extends AutoScale {

    private void initDefaults() {
        chartObjType = 202;

    }

    /**
     * Create and initialize a LogAutoScale object.
     */
    public LogAutoScale() {
        initDefaults();
    }

    /**
     * Create an initialize the autoscale object and compute the axis limits.
     *
     * @param dataset       Dataset used to compute axis limits.
     * @param naxis         Axis orientation.
     * @param nroundingmode Rounding method used (0 = none, 1 = multiple, 2 = power of 10).
     */
    public LogAutoScale(ChartDataset dataset, int naxis, int nroundingmode) {
        initDefaults();
        setChartAutoScale(dataset, naxis, nroundingmode);
        calcChartAutoScaleDataset();
    }

    /**
     * Create an initialize the autoscale object and compute the axis limits.
     *
     * @param datasets      Array of datasets used to compute axis limits.
     * @param naxis         Axis orientation.
     * @param nroundingmode Rounding method used (0 = none, 1 = multiple, 2 = power of 10).
     */
    public LogAutoScale(ChartDataset[] datasets, int naxis, int nroundingmode) {
        initDefaults();
        setChartAutoScale(datasets, naxis, nroundingmode);
        calcChartAutoScaleDatasets();
    }

    /**
     * Create an initialize the autoscale object and compute the axis limits.
     *
     * @param transform     PhysicalCoordinates object (scale coordinate system).
     */
    public LogAutoScale(PhysicalCoordinates transform) {
        initDefaults();
        theChartCoordinates = transform;
        calcChartAutoScaleTransform();
    }

    /**
     * Create an initialize the autoscale object and compute the axis limits.
     *
     * @param transform     PhysicalCoordinates object (scale coordinate system).
     * @param naxis         Axis orientation.
     * @param nroundingmode Rounding method used (0 = none, 1 = multiple, 2 = power of 10).
     */
    public LogAutoScale(PhysicalCoordinates transform, int naxis, int nroundingmode) {
        initDefaults();
        setChartAutoScale(transform, naxis, nroundingmode);
        calcChartAutoScaleTransform();
    }

    /**
     * Create and initialize an autoscale range.
     * Immediately calculates the axis limits using the specialized extents.
     *
     * @param raxmin        defines the requested data axis minimum value for scaling.
     * @param raxmax        defines the requested data axis maximum value for scaling.
     * @param naxis         Axis orientation.
     * @param nroundingmode Rounding method used (0 = none, 1 = multiple, 2 = power of 10).
     */
    public LogAutoScale(double raxmin, double raxmax, int naxis, int nroundingmode) {
        initDefaults();
        setChartAutoScale(raxmin, raxmax, naxis, nroundingmode);
        calcChartAutoScaleInitialValues();
    }

    /**
     * Initialize object based on values in another LogAutoScale object.
     *
     * @param source Another LogAutoScale object.
     */
    public void copy(LogAutoScale source) {
        super.copy(source);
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
     * Create and initialize a copy of this LogAutoScale object.
     *
     * @return copy of object cast as an Object.
     */
    public Object clone() {
        LogAutoScale result = new LogAutoScale();
        result.copy(this);
        return result;
    }

    /**
     * Rounds the minimum down. A minimum of zero or less is replaced by rmax/999.9 (rmax 1000
     * gives about 1.0001). Mode 1 floors to the leading digit: 345 has nlog 2, 3.45 floors to 3,
     * giving 300. Mode 2 gives the decade, 100.
     */
    private double calcLogMin(double rmin, double rmax, int nroundmode) {
        int nlog = 0;
        if (rmin <= 0) rmin = rmax / 999.9;

        double rlog = ChartSupport.log10Ex(rmin);

        // For negative logs, scaling by .9999999 moves the value toward zero. An exact decade such
        // as 0.01, whose log may come out just below -2, then floors to -2 rather than -3.
        if (rlog < 0)
            nlog = (int) Math.floor(rlog * .9999999);
        else
            nlog = (int) Math.floor(rlog);

        switch (nroundmode) {

            case 1:

                rmin = rmin / Math.pow(10, nlog);
                rmin = Math.floor(rmin);
                rmin = rmin * Math.pow(10, nlog);
                break;

            case 2:

                rmin = Math.pow(10, nlog);
                break;

            default:
                break;

        }
        return rmin;

    }

    /**
     * Rounds the maximum up. In mode 1, 345 has nlog = ceil(2.54) = 3, 345/100 = 3.45 ceils to 4,
     * giving 400; an exact 100 stays 100. Mode 2 gives 10^nlog, here 1000.
     */
    private double calcLogMax(double rmin, double rmax, int nroundmode) {
        int nlog = 0;

        double rlog = ChartSupport.log10Ex(rmax);

        // For negative logs, scaling by 1.0000001 pushes the value slightly further from zero. A
        // log of about -1.9999999 then ceils to -2 instead of -1.
        if (rlog < 0)
            nlog = (int) Math.ceil(rlog * 1.0000001);
        else
            nlog = (int) Math.ceil(rlog);

        switch (nroundmode) {

            case 1:

                rmax = rmax / Math.pow(10, nlog - 1);
                rmax = Math.ceil(rmax);
                rmax = rmax * Math.pow(10, nlog - 1);
                break;

            case 2:

                rmax = Math.pow(10, nlog);
                break;

            default:
                break;
        }
        return rmax;
    }

    /**
     * Update finalMin, finalMax and labelsOrigin data fields.
     * After calling this method, the data is accessed through the get methods.
     *
     * @param raxmin        defines the requested data axis minimum value for scaling.
     * @param raxmax        defines the requested data axis maximum value for scaling.
     * @param nroundingmode Rounding method used (0 = none, 1 = multiple, 2 = power of 10).
     */
    public void calcRoundAxisValues(double raxmin, double raxmax, int nroundingmode) {
        double temp;
        initialMin = minValue = raxmin;
        initialMax = maxValue = raxmax;

        adjustForZeroEndpoints(initialMin, initialMax);

        // The endpoints are swapped so rounding always sees min <= max.
        if (minValue > maxValue) {
            temp = minValue;
            minValue = maxValue;
            maxValue = temp;
        }
        // Range adjustments widen the span before rounding, so the rounded limits include them.
        maxValue += maxRangeAdjust;
        minValue -= minRangeAdjust;

        finalMin = calcLogMin(minValue, maxValue, nroundingmode);
        finalMax = calcLogMax(minValue, maxValue, nroundingmode);
        // Labels start at the rounded minimum.
        labelsOrigin = finalMin;

    }


}
