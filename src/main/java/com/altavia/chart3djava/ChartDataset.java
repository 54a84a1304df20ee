package com.altavia.chart3djava;

/**
 * This is the abstract base class from which all data set objects inherit.
 */
public abstract class ChartDataset extends ChartObj {
    /**
     * String to hold the name of data set.
     */
    protected String dataName = "";
    /**
     * An array is of type double that holds the X values of the data set.
     */
    protected DoubleArray xData = new DoubleArray();
    /**
     * An array of type String that holds the group names.
     */
    protected StringArray groupStrings = new StringArray();
    /**
     * An array of type boolean representing the validity of each data point.
     */
    protected BoolArray validData = new BoolArray();
    /**
     * Number of datapoints in the data set. Each group will have this number of
     * data elements in each of its YData set, so total number values in each data
     * set is groupNumberDatapoints x numberGroups.
     */
    protected int numberDatapoints = 0;
    /**
     * Number of bar groups. Minimum value is 1.
     */
    protected int numberGroups = 1;
    /**
     * Stacked bar charts will be rendered such that the bars from each group are
     * stacked rather than side by side. Stacked modes can be positive bars (that
     * handle only positive bar values), negative bars (that handle only negative bar
     * values), or stack to center (positive bars start at zero and stack up, negative
     * bars hang down from zero), or stack to quadrant (positive bars start at zero
     * and stack up, negative bars stack up from zero). Default is off.
     */
    protected int stackMode = 0;
    /**
     * Mode indicating if the data set contains absolute date/time values or abstract
     * data values (floating point numbers) for the X data. Default is non date/time
     * values.
     */
    protected int xCoordinateType = 0;
    /**
     * Coordinate type of the Y values; getTimeScaleAxis treats the value 2 as the time type, as it
     * does for the X value.
     */
    protected int yCoordinateType = 0;
    /**
     * Coordinate type of the Z values; copy carries it over with the X and Y types.
     */
    protected int zCoordinateType = 0;
    /**
     * Parameter used by Chart3D object to indicate that nearestPoint
     * initial condition.
     */
    public boolean initialCondition = true;
    /**
     * Limit on the number of points searched ahead when looking for the next
     * valid mark position. The default value is 10000000, which is an
     * arbitrarily large value.
     */
    public int markLookaheadLimit = 10000000; // basically - get as far as you can

    /**
     * Flag indicating whether to perform automatic data compression.
     * Default is false.
     */
    protected boolean autoDataCompressEnable = false;
    /**
     * Compression mode to be used to auto compress the X values of the dataset.
     */
    protected int autoCompressDatasetModeX = 0;
    /**
     * Compression mode to be used to auto compress the Y values of the dataset.
     */
    protected int autoCompressDatasetModeY = 5;
    /**
     * Compression mode for the Z values, defaulting to the same mode as Y. copy does not carry
     * this field over, so a copied dataset keeps its own value.
     */
    protected int autoCompressDatasetModeZ = 5;
    /**
     * Data compression is checked to see if it will be performed when the
     * number of datapoints exceeds the value of autoCompressTriggerValue.
     * Default is 5000.
     */
    protected int autoCompressTriggerValue = 5000;
    /**
     * Number of data points remaining after data compression is performed.
     * Default is 2000.
     */
    protected int autoCompressDivisor = 2000;

    /**
     * Single Z value that the base class reports for every point; getZDataValue, getZData and
     * getZDataObj all return it, whatever the point index.
     */
    protected double implicitZValue = 0.0;
    protected double implicitMinZValue = 0.0;
    protected double implicitMaxZValue = 1.0;
    /**
     * Default depth of 0.1; copy carries it over with the implicit Z range.
     */
    protected double implicitDepthValue = 0.1;

    /**
     * Pairs an X value with its original index so that a sort by X can still be mapped back to the
     * source points.
     */
    class DatasetSortClass implements Comparable {
        public double xValue;
        public int index;

        public DatasetSortClass() {
        };

        public DatasetSortClass(int i, double x) {
            this.xValue = x;
            this.index = i;
        }

        /**
         * Orders by xValue ascending and returns 0 for equal X values. Any order among equal X
         * values therefore comes from the sort used, not from this comparison.
         */
        public int compareTo(Object o) { // used to facilitate the sorting
            int result = 0;
            DatasetSortClass bi = (DatasetSortClass) o;
            if (bi.xValue < xValue)
                result = 1;
            else if (bi.xValue > xValue)
                result = -1;
            return result;
        }

    }

    /**
     * Standard object error check method. This method checks dataset parameters for
     * common errors that would cause a user specified bad value to halt the program.
     * These errors are reported by returning error code that describes the problem.
     *
     * @param nerror Error value passed from derived object and updated by
     *               this error check code.
     * @return Error value result that is nonzero if a serious anomaly is detected.
     */
    public int errorCheck(int nerror) {
        // An error passed in from a derived check is kept as it is, so the first error found wins.
        // Every failure found here reports the same code, 530.
        if (nerror == 0) {
            if (numberDatapoints < 0)
                nerror = 530;
            else if (xData == null)
                nerror = 530;
            else if (validData == null)
                nerror = 530;
        }
        return nerror;
    }

    /**
     * Copy all property settings for a dataset.
     *
     * @param source Source of copied attribute values.
     * @see ChartObj
     */
    public void copy(ChartDataset source) {
        if (source != null) {
            numberDatapoints = source.numberDatapoints;
            numberGroups = source.numberGroups;
            dataName = source.dataName;
            // The X and valid-data arrays are cloned so that later edits to the source arrays do
            // not show up in this dataset. groupStrings and the Z compression mode are not copied.
            xData = (DoubleArray) source.xData.clone();
            validData = (BoolArray) source.validData.clone();
            stackMode = source.stackMode;
            xCoordinateType = source.xCoordinateType;
            yCoordinateType = source.yCoordinateType;
            zCoordinateType = source.zCoordinateType;
            autoDataCompressEnable = source.autoDataCompressEnable;
            autoCompressDatasetModeX = source.autoCompressDatasetModeX;
            autoCompressDatasetModeY = source.autoCompressDatasetModeY;
            autoCompressTriggerValue = source.autoCompressTriggerValue;
            autoCompressDivisor = source.autoCompressDivisor;
            implicitMinZValue=source.implicitMinZValue;
            implicitMaxZValue=source.implicitMaxZValue;

            implicitZValue=source.implicitZValue;
            implicitDepthValue=source.implicitDepthValue;
        }
    }

    /**
     * Returns X data array.
     */
    public DoubleArray getXDataObj() {
        return xData;
    }

    /**
     * Returns the buffer of xData itself, not a copy. The buffer length may differ from
     * numberDatapoints, so loop using getNumberDatapoints.
     */
    public double[] getXData() {
        return xData.getDataBuffer();
    }

    /**
     * Sets X data array.
     */
    public void setXData(double[] xvalues) {
        // numberDatapoints follows the count that setElements returns. validData is then rebuilt
        // at that size, which throws away any earlier valid flags.
        this.numberDatapoints = xData.setElements(xvalues);
        this.validData = new BoolArray(numberDatapoints);
    }

    public void setXData(DoubleArray xvalues) {
        this.numberDatapoints = xData.setElements(xvalues);
        this.validData = new BoolArray(numberDatapoints);
    }

    public boolean[] getValidData() {
        return validData.getDataBuffer();
    }

    public BoolArray getValidDataObj() {
        return validData;
    }

    /**
     * Set X data value at index
     *
     * @param index Index into vector array
     * @param x     Data value at index
     */
    public void setXDataValue(int index, double x) {
        xData.setElement(index, x);
    }

    /**
     * Get X data value at index
     *
     * @param index Index into vector array
     * @return Data value at index
     */
    public double getXDataValue(int index) {
        double result = 0;
        result = xData.getElement(index);
        return result;
    }

    public double getSumX() {
        double result = 0.0;
        for (int i = 0; i < numberDatapoints; i++) {
            // A point adds to the sum only if its X value passes bGoodValue and it is also flagged
            // valid. With no such points the sum is 0.0.
            if ((ChartSupport.bGoodValue(xData.getElement(i))) && (validData.getElement(i))) {
                result = result + xData.getElement(i);
            }
        }
        return result;
    }

    public double getAverageX() {
        // Divides by the number of points that are counted in the sum. For example, X values 2 and
        // 4 with the 4 marked invalid give 2 / 1 = 2. With no such points the result is NaN.
        int goodCount = 0;
        for (int i = 0; i < numberDatapoints; i++) {
            if ((ChartSupport.bGoodValue(xData.getElement(i))) && (validData.getElement(i)))
                goodCount++;
        }
        double result = getSumX() / goodCount;
        return result;
    }

    /**
     * Check if data point is valid
     *
     * @param index Index into vector array
     * @return True if data is valid.
     */
    public boolean getValidData(int index) {
        boolean result = false;
        result = validData.getElement(index);
        return result;
    }

    /**
     * Set data point to be valid or invalid
     *
     * @param index Index into vector array
     * @param valid Data valid if true.
     */
    public void setValidData(int index, boolean valid) {
        validData.setElement(index, valid);
    }

    /**
     * Returns time scale axis flag. Indicates if X or Y axis, or both are time
     * scale axes.
     */
    public int getTimeScaleAxis() {
        int result = 0;
        // Only the value 2 counts as a time type. The result is 0 when only X is time, 1 when only
        // Y is time, 100 when both are, and 101 when neither is.
        if ((xCoordinateType == 2) && (yCoordinateType != 2))
            result = 0;
        else if ((yCoordinateType == 2) && (xCoordinateType != 2))
            result = 1;
        else if ((yCoordinateType == 2) && (xCoordinateType == 2))
            result = 100;
        else if ((yCoordinateType != 2) && (xCoordinateType != 2))
            result = 101;
        return result;
    }

    /**
     * Sets all bad data points to be invalid.
     */
    protected void markBadDataInvalid() {
        for (int i = 0; i < numberDatapoints; i++) {
            // Each valid flag is overwritten from isDataPointGood, so a point marked invalid
            // earlier becomes valid again if its data is good.
            if (isDataPointGood(i))
                validData.setElement(i, true);
            else
                validData.setElement(i, false);
        }
    }

    /* Abstract methods to be implemented in ChartDataobj Descendants */

    public abstract void setYDataValue(int group, int index, double y);

    /**
     * Set Z data value at index
     *
     * @param index Index into vector array
     * @param z     Data value at index
     */
    public void setZDataValue(int index, double z) {
        // Does nothing in the base class; the Z value is taken from implicitZValue.
        return;
    }

    public abstract double getYDataValue(int group, int index);

    public double getZDataValue(int index) {
        return implicitZValue;
    }

    public abstract boolean calcNearestPoint(PhysicalCoordinates coordObj, ChartPoint3D testpoint, int orientationMode,
            NearestPointData np);

    public abstract boolean isDataPointGood(int index);

    public abstract double getGroupDatasetSumMax(int group);

    public abstract double getGroupDatasetSumMin(int group);

    public abstract double getDatasetMin(int group);

    public abstract double getDatasetMax(int group);

    public abstract int getNumberGroups();

    /**
     * Returns the name of the dataset.
     */
    public String getDataName() {
        return dataName;
    }

    /**
     * Sets the name of the dataset.
     */
    public void setDataName(String dataname) {
        this.dataName = dataname;
    }

    /**
     * Returns number of datapoints. Number of data points in each group of X data.
     * The number of Y data values will be numberDatapoints x numberYGroups.
     */
    public int getNumberDatapoints() {
        return numberDatapoints;
    }

    /**
     * Set mode for stacked bar chart
     *
     * @param mode
     */
    public void setStackMode(int mode) {
        this.stackMode = mode;
    }

    /**
     * Get mode for stacked bar chart
     *
     */
    public int getStackMode() {
        return this.stackMode;
    }

    /**
     * Returns indication of whether x data coordinates are date/time or data type.
     */
    public int getXCoordinateType() {
        return xCoordinateType;
    }

    public int getYCoordinateType() {
        return yCoordinateType;
    }

    public int getZCoordinateType() {
        return zCoordinateType;
    }

    /**
     * Sets indication of whether X data coordinates are date/time or data type.
     */
    public void setXCoordinateType(int coordtype) {
        this.xCoordinateType = coordtype;
    }

    public void setYCoordinateType(int coordtype) {
        this.yCoordinateType = coordtype;
    }

    public void setZCoordinateType(int coordtype) {
        this.zCoordinateType = coordtype;
    }

    /**
     * Get string for specified data group
     *
     * @param index Index into vector array
     * @return Name of group at index
     */
    public String getGroupString(int index) {
        String result = "";
        // An index past the end of groupStrings gives an empty string instead of throwing. A
        // negative index still reaches getElement.
        if (index < groupStrings.length())
            result = groupStrings.getElement(index);
        return result;
    }

    public StringArray getGroupStrings() {
        return groupStrings;
    }

    /**
     * Return the auto data compression enable flag.
     */
    public boolean getAutoDataCompressEnable() {
        return autoDataCompressEnable;
    }

    /**
     * Set the auto data compression enable flag.
     */
    public void setAutoDataCompressEnable(boolean value) {
        this.autoDataCompressEnable = value;
    }

    /**
     * Return the mode of compression to be used to auto compress the X values of
     * the dataset.
     */
    public int getAutoCompressDatasetModeX() {
        return autoCompressDatasetModeX;
    }

    /**
     * Set the mode of compression to be used to auto compress the X values of the
     * dataset.
     */
    public void setAutoCompressDatasetModeX(int value) {
        this.autoCompressDatasetModeX = value;
    }

    /**
     * Return the mode of compression to be used to auto compress the Y values of
     * the dataset.
     */
    public int getAutoCompressDatasetModeY() {
        return autoCompressDatasetModeY;
    }

    /**
     * Set the mode of compression to be used to auto compress the Y values of the
     * dataset.
     */
    public void setAutoCompressDatasetModeY(int value) {
        this.autoCompressDatasetModeY = value;
    }

    /**
     * Return the number of data points at which data compression will be
     * performed.
     */
    public int getAutoCompressTriggerValue() {
        return autoCompressTriggerValue;
    }

    /**
     * Set the number of data points at which data compression will be performed.
     */
    public void setAutoCompressTriggerValue(int value) {
        this.autoCompressTriggerValue = value;
    }

    /**
     * Returns the number of data points remaining after data compression is performed.
     */
    public int getAutoCompressDivisor() {
        return autoCompressDivisor;
    }

    /**
     * Sets the number of data points remaining after data compression is performed.
     */
    public void setAutoCompressDivisor(int value) {
        this.autoCompressDivisor = value;
    }

    /**
     * Returns markLookaheadLimit, the number of points to search ahead when
     * looking for active marks.
     */

    public int getMarkLookaheadLimit() {
        return markLookaheadLimit;
    }

    /**
     * Set markLookaheadLimit.
     * Use this method to set the value to increase or decrease the number of
     * data points to search ahead when looking for active marks.
     */

    public void setMarkLookaheadLimit(int value) {
        this.markLookaheadLimit = value;
    }

    public double getImplicitZValue() {
        return this.implicitZValue;
    }

    public void setImplicitZValue(double value) {
        this.implicitZValue = value;
    }

    public void setImplicitMinZValue(double value) {
        this.implicitMinZValue = value;
    }

    public double getImplicitMinZValue() {
        return this.implicitMinZValue;
    }

    public void setImplicitMaxZValue(double value) {
        this.implicitMaxZValue = value;
    }

    public double getImplicitDepthValue() {
        return this.implicitDepthValue;
    }

    public void setImplicitDepthValue(double value) {
        this.implicitDepthValue = value;
    }

    public double[] getZData() {
        // Builds a new array on every call, holding numberDatapoints copies of implicitZValue.
        // Writing to it has no effect on the dataset.
        double[] result = new double[this.numberDatapoints];
        for (int i = 0; i < this.numberDatapoints; i++)
            result[i] = implicitZValue;

        return result;
    }

    public DoubleArray getZDataObj() {
        // Returns a new object filled with implicitZValue, not stored state, so setElement calls
        // on it change nothing in the dataset.
        DoubleArray result = new DoubleArray(this.numberDatapoints);
        for (int i = 0; i < this.numberDatapoints; i++)
            result.setElement(i, implicitZValue);
        return result;
    }


}
