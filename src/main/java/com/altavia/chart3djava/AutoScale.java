package com.altavia.chart3djava;

/**
 * Abstract base class for the autoscale classes (LinearAutoScale, LogAutoScale, TimeAutoScale).
 * It takes a range from a dataset, an array of datasets, a coordinate system or explicit values,
 * hands it to calcRoundAxisValues, and keeps the rounded axis limits, the label origin and the
 * minor tick count that result. It also holds the decimal-shift and tick-spacing helpers used by
 * the linear rounding.
 */
public abstract class AutoScale extends ChartObj {

    /** Working minimum, adjusted outward while rounding. */
    protected double minValue = 0.0;

    /** Working maximum, adjusted outward while rounding. */
    protected double maxValue = 0.0;

    /** Requested minimum before any adjustment. */
    protected double initialMin = 0.0;

    /** Requested maximum before any adjustment. */
    protected double initialMax = 0.0;

    /** Rounded axis minimum. */
    protected double finalMin = 0.0;

    /** Rounded axis maximum. */
    protected double finalMax = 0.0;

    /** Value of the first axis label; major ticks are placed from it. */
    protected double labelsOrigin = 0.0;

    /** Number of minor tick steps per major tick. */
    protected int axisMinorTicksPerMajor = 1;

    /** Amount subtracted from the minimum before rounding. */
    protected double minRangeAdjust = 0.0;

    /** Amount added to the maximum before rounding. */
    protected double maxRangeAdjust = 0.0;

    /** Coordinate system whose current range is autoscaled by calcChartAutoScaleTransform. */
    protected PhysicalCoordinates theChartCoordinates = null;

    // source dataset of calcChartAutoScaleDataset
    private ChartDataset theDataset = null;

    // source datasets of calcChartAutoScaleDatasets
    private ChartDataset[] theDatasets = null;

    // axis (0 = x, 1 = y, 2 = z) whose range is taken
    private int autoScaleAxis = 0;

    // rounding mode passed to calcRoundAxisValues
    private int autoScaleRoundMode = 0;

    /**
     * Create an AutoScale object with no range source.
     */
    public AutoScale() {
        super();
    }

    /**
     * Sets a dataset as the range source; call calcChartAutoScaleDataset to compute the limits.
     *
     * @param dataset    dataset supplying the range.
     * @param naxis      axis of the range (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode.
     */
    public void setChartAutoScale(ChartDataset dataset, int naxis, int nroundmode) {
        // Each setter replaces only its own source, but the axis and rounding mode are shared, so
        // the last setter called decides them for every calc method.
        theDataset = dataset;
        autoScaleAxis = naxis;
        autoScaleRoundMode = nroundmode;
    }

    /**
     * Sets an array of datasets as the range source; call calcChartAutoScaleDatasets to compute
     * the limits.
     *
     * @param datasets   datasets supplying the range.
     * @param naxis      axis of the range (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode.
     */
    public void setChartAutoScale(ChartDataset[] datasets, int naxis, int nroundmode) {
        theDatasets = datasets;
        autoScaleAxis = naxis;
        autoScaleRoundMode = nroundmode;
    }

    /**
     * Sets a coordinate system as the range source (its current plot bounds); call
     * calcChartAutoScaleTransform to compute the limits.
     *
     * @param t          coordinate system supplying the range.
     * @param naxis      axis of the range (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode.
     */
    public void setChartAutoScale(PhysicalCoordinates t, int naxis, int nroundmode) {
        theChartCoordinates = t;
        autoScaleAxis = naxis;
        autoScaleRoundMode = nroundmode;
    }

    /**
     * Sets an explicit range; call calcChartAutoScaleInitialValues to compute the limits.
     *
     * @param rmin       requested minimum.
     * @param rmax       requested maximum.
     * @param naxis      axis of the range (0 = x, 1 = y, 2 = z).
     * @param nroundmode rounding mode.
     */
    public void setChartAutoScale(double rmin, double rmax, int naxis, int nroundmode) {
        initialMin = rmin;
        initialMax = rmax;
        autoScaleAxis = naxis;
        autoScaleRoundMode = nroundmode;
    }

    /**
     * Rounds the range of the dataset set by setChartAutoScale. Does nothing without a dataset.
     */
    public void calcChartAutoScaleDataset() {
        // Without a dataset the limits from the previous calculation stay unchanged.
        if (theDataset == null) return;
        calcRoundAxisValues(theDataset.getDatasetMin(autoScaleAxis),
                theDataset.getDatasetMax(autoScaleAxis), autoScaleRoundMode);
    }

    /**
     * Rounds the combined range of the datasets set by setChartAutoScale; null entries are
     * skipped. Does nothing without any dataset.
     */
    public void calcChartAutoScaleDatasets() {
        if (theDatasets == null) return;
        double rmin = 0.0, rmax = 0.0;
        // The first non-null dataset seeds both limits, so the 0.0 start values never leak in:
        // datasets spanning 5 to 9 give 5 to 9, not 0 to 9.
        boolean found = false;
        for (ChartDataset dataset : theDatasets) {
            if (dataset == null) continue;
            double dmin = dataset.getDatasetMin(autoScaleAxis);
            double dmax = dataset.getDatasetMax(autoScaleAxis);
            if (!found || dmin < rmin) rmin = dmin;
            if (!found || dmax > rmax) rmax = dmax;
            found = true;
        }
        // If every entry is null, nothing is recalculated and earlier results stay.
        if (found) calcRoundAxisValues(rmin, rmax, autoScaleRoundMode);
    }

    /**
     * Rounds the current range of the coordinate system's axis. Does nothing when no coordinate
     * system is set, so results from another source are kept; it may be called repeatedly.
     */
    public void calcChartAutoScaleTransform() {
        if (theChartCoordinates == null) return;
        calcRoundAxisValues(theChartCoordinates.getStart(autoScaleAxis),
                theChartCoordinates.getStop(autoScaleAxis), autoScaleRoundMode);
    }

    /**
     * Rounds the explicit range set by setChartAutoScale(double, double, int, int).
     */
    public void calcChartAutoScaleInitialValues() {
        calcRoundAxisValues(initialMin, initialMax, autoScaleRoundMode);
    }

    /**
     * Calculates finalMin, finalMax, labelsOrigin and the tick values from a range.
     *
     * @param raxmin     requested axis minimum.
     * @param raxmax     requested axis maximum.
     * @param nroundmode rounding mode.
     */
    public abstract void calcRoundAxisValues(double raxmin, double raxmax, int nroundmode);

    /**
     * Returns the rounded axis minimum.
     */
    public double getFinalMin() {
        return finalMin;
    }

    /**
     * Returns the rounded axis maximum.
     */
    public double getFinalMax() {
        return finalMax;
    }

    /**
     * Returns the value of the first axis label.
     */
    public double getLabelsOrigin() {
        return labelsOrigin;
    }

    /**
     * Returns the number of minor tick steps per major tick.
     */
    public int getAxisMinorTicksPerMajor() {
        return axisMinorTicksPerMajor;
    }

    /**
     * Returns the number of decimal places needed by the axis labels: enough to show the label
     * origin (for example 0.01 gives 2), or a tenth of the range when the origin is zero.
     */
    public int getAxisLabelsDecimalPos() {
        double r = Math.abs(labelsOrigin);
        // When the origin is zero, a tenth of the range is used instead: 0 to 0.5 gives r = 0.05,
        // and so 2 decimals.
        if (r == 0) r = Math.abs(finalMax - finalMin) / 10;
        int n = 0;
        // The relative tolerance stops the loop despite float error: 0.25 becomes 2.5 and then 25,
        // giving 2. A zero or NaN r returns 0 at once.
        while (Math.abs(r - Math.rint(r)) > r * 1e-9) {
            r *= 10;
            n++;
        }
        return n;
    }

    /**
     * Multiplies v by 10^n.
     */
    protected double ShiftDecimalLeft(double v, int n) {
        // Dividing by an exact power of ten rounds better than multiplying by its inverse.
        return n >= 0 ? v * Math.pow(10, n) : v / Math.pow(10, -n);
    }

    /**
     * Divides v by 10^n; undoes ShiftDecimalLeft.
     */
    protected double ShiftDecimalRight(double v, int n) {
        // For n = 2 this turns 1234.5 into 12.345, and ShiftDecimalLeft with n = 2 turns it back.
        return n >= 0 ? v / Math.pow(10, n) : v * Math.pow(10, -n);
    }

    /**
     * Returns the low-order part of v below 10^n, in [0, 10^n); calcOffset(v, n) + MaskDigits(v, n)
     * is v. For example 1234.5 with n = 2 gives 34.5.
     */
    protected double MaskDigits(double v, int n) {
        return v - calcOffset(v, n);
    }

    /**
     * Returns the high-order part of v: v rounded down to a multiple of 10^n. For example 1234.5
     * with n = 2 gives 1200, and -34.5 gives -100.
     */
    protected double calcOffset(double v, int n) {
        double p = Math.pow(10, n);
        // floor rounds negative values toward minus infinity, so MaskDigits never becomes
        // negative.
        return Math.floor(v / p) * p;
    }

    /**
     * Widens a degenerate range in minValue/maxValue so it can be rounded: non-finite endpoints
     * become 0, equal endpoints are spread by 10% of their value each way, and a 0 to 0 range
     * becomes 0 to 1.
     *
     * @param initialMin requested minimum.
     * @param initialMax requested maximum.
     */
    protected void adjustForZeroEndpoints(double initialMin, double initialMax) {
        // The parameters hide the fields of the same name; only minValue and maxValue are written.
        // Reversed endpoints are not reordered.
        minValue = Double.isFinite(initialMin) ? initialMin : 0.0;
        maxValue = Double.isFinite(initialMax) ? initialMax : 0.0;
        if (minValue == maxValue) {
            if (minValue == 0) {
                maxValue = 1.0;
            } else {
                // The spread is 10% each way: 5 to 5 becomes 4.5 to 5.5, and -5 to -5 becomes -5.5
                // to -4.5.
                double delta = Math.abs(minValue) * 0.1;
                minValue -= delta;
                maxValue += delta;
            }
        }
    }

    /**
     * Rounds a minimum down according to the rounding mode: 1 to a multiple of half the major
     * step, 2 to a multiple of the major step (tickInterval * minorTicksPerMajor), any other mode
     * leaves it unchanged.
     */
    protected double calcFinalMin(double minDigits, double tickInterval, int minorTicksPerMajor, int nroundmode) {
        double step = roundStep(tickInterval, minorTicksPerMajor, nroundmode);
        // A step of zero comes from modes other than 1 and 2, and also from a non-positive tick
        // interval; in both cases there is no rounding.
        if (step <= 0) return minDigits;
        // The small tolerance keeps a value that is a multiple except for float error in place.
        return Math.floor(minDigits / step + 1e-9) * step;
    }

    /**
     * Rounds a maximum up according to the rounding mode, as calcFinalMin.
     */
    protected double calcFinalMax(double maxDigits, double tickInterval, int minorTicksPerMajor, int nroundmode) {
        double step = roundStep(tickInterval, minorTicksPerMajor, nroundmode);
        if (step <= 0) return maxDigits;
        // Mirrors calcFinalMin: 20 with step 5 stays 20, while 20.5 becomes 25.
        return Math.ceil(maxDigits / step - 1e-9) * step;
    }

    /**
     * Returns the minor tick spacing for a range: with the range m * 10^k (1 <= m < 10), it is
     * 10^k / 10 for m < 5 and 10^k / 5 otherwise. A range of 37 gives 1, 80 gives 2.
     */
    protected double calcTickInterval(double range) {
        double p = decade(range);
        return range / p < 5 ? p / 10 : p / 5;
    }

    /**
     * Returns the minor ticks per major tick matching calcTickInterval: 2 for m < 2 (major step
     * 10^k / 5), otherwise 5 (major step 10^k / 2 or 10^k). Every range gives 4 to 10 major steps.
     */
    protected int calcNthTickMajor(double range) {
        // Worked ranges: 15 gives ticks of 1 and a major step of 2 (7.5 steps); 37 gives 1 and 5
        // (7.4 steps); 80 gives 2 and 10 (8 steps).
        return range / decade(range) < 2 ? 2 : 5;
    }

    // power of ten at or below a range; 1 for an empty or non-finite range
    private double decade(double range) {
        // !(range > 0) also catches NaN, which a plain range <= 0 test would let through.
        if (!(range > 0) || Double.isInfinite(range)) return 1.0;
        return Math.pow(10, Math.floor(Math.log10(range)));
    }

    // rounding step for a mode: major step for 2, half of it for 1, 0 (no rounding) otherwise
    private double roundStep(double tickInterval, int minorTicksPerMajor, int nroundmode) {
        // The major step is 2 * 5 = 10 for a tick interval of 2 with 5 minor ticks; mode 1 then
        // rounds to 5.
        double major = tickInterval * minorTicksPerMajor;
        if (nroundmode == 2) return major;
        if (nroundmode == 1) return major / 2;
        return 0;
    }
}
