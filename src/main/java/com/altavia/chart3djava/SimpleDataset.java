package com.altavia.chart3djava;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * A SimpleDataset is a dataset where the x and y data values are specified at each data point. The values are interpreted as scalar values in the x and y coordinate
 * system. The z value needed to project the dataset into 3D space is not stored per data point; a single implicit z value is used for all points.
 */

public class SimpleDataset extends ChartDataset
{
	/** Array of dataset y data values. */
	DoubleArray yData = new DoubleArray();
	/** Column name. */
	String columnName = "";

	/**
	 * Check error codes and pass them on to the base class error check.
	 * 
	 * @param nerrorcheck
	 *            error code
	 * 
	 * @return error code
	 */
	@Override
	public int errorCheck(int nerrorcheck)
	{
		int result = 0;
		// A null yData is reported as 500 only when the caller passed no error code of its own.
		if ((nerrorcheck == 0) && (yData == null))
			nerrorcheck = 500;
		result = super.errorCheck(nerrorcheck);
		return result;
	}

	/**
	 * Common initializations needed for all constructors.
	 * 
	 * @param sname
	 *            dataset name
	 * @param n
	 *            number of data points
	 */
	private void initDatasetBase(String sname, int n)
	{
		initDefaults();
		numberDatapoints = n;
		dataName = sname;
		xData = new DoubleArray(numberDatapoints);
		yData = new DoubleArray(numberDatapoints);
		validData = new BoolArray(numberDatapoints);
	}

	/**
	 * Initialize the default values of this dataset.
	 */
	private void initDefaults()
	{
		chartObjType = 1101;
	}

	/**
	 * Copy the x and y parameters to this object.
	 * 
	 * @param x
	 *            x data values
	 * @param y
	 *            y data values
	 */
	public void initializeData(double[] x, double[] y)
	{
		// The count can only shrink here: it is capped by both array lengths and by the count set
		// before the call, so initDatasetBase must run first.
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		xData.setElements(x);
		yData.setElements(y);
		// setElements takes the full arrays; setLength then trims both to the capped count.
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
		// Flags are rebuilt from the values, replacing whatever flags were set before.
		for (int i = 0; i < numberDatapoints; i++)
			setValidData(i, ChartSupport.bGoodValue(x[i], y[i]));
	}

	/**
	 * Copy the x and y parameters to this object.
	 * 
	 * @param x
	 *            x data values
	 * @param y
	 *            y data values
	 * 
	 * @param zvalue
	 *            implicit z-axis value
	 * 
	 * @param depthvalue
	 *            implicit depth-axis value
	 */
	public void initializeData(double[] x, double[] y, double zvalue, double depthvalue)
	{
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		xData.setElements(x);
		yData.setElements(y);
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
		implicitZValue = zvalue;
		implicitDepthValue = depthvalue;
		for (int i = 0; i < numberDatapoints; i++)
			setValidData(i, ChartSupport.bGoodValue(x[i], y[i]));
	}

	/**
	 * Initializing function for the Dataset class. This function replaces and update the values initialized by the constructor function.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 */
	public void initDataset(String sname, double[] x, double[] y)
	{
		initDatasetBase(sname, x.length);
		initializeData(x, y);
	}

	/**
	 * Initialize a primary ChartDataset. This function replaces any values initialized by the constructor.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 * 
	 * @param zvalue
	 *            implicit z-axis value
	 * 
	 * @param depthvalue
	 *            implicit depth-axis value
	 */
	public void initDataset(String sname, double[] x, double[] y, double zvalue, double depthvalue)
	{
		initDatasetBase(sname, x.length);
		initializeData(x, y, zvalue, depthvalue);
	}

	/**
	 * Initializing function for the Dataset class. This function replaces and update the values initialized by the constructor function.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 * 
	 * @param n
	 *            number of data points
	 */
	public void initDataset(String sname, double[] x, double[] y, int n)
	{
		// n is capped by both array lengths, so a larger n cannot size the dataset past the
		// supplied data.
		n = Math.min(x.length, Math.min(y.length, n));
		initDatasetBase(sname, n);
		initializeData(x, y);
	}

	/**
	 * Calculate the moving average for an array of data.
	 * 
	 * @param dest
	 *            destination array to hold the moving average data
	 * 
	 * @param source
	 *            source array for source data
	 * 
	 * @param numsource
	 *            number of points in the source array
	 * 
	 * @param averagepoints
	 *            number of points to include in the average
	 */
	private void calcMovingAverage(DoubleArray dest, DoubleArray source, int numsource, int averagepoints)
	{
		double sum = 0;
		// A window below 1 would index before the array, so it is raised to 1, which makes each
		// output equal its own input when that point is valid.
		averagepoints = Math.max(1, averagepoints);
		// Window i covers source indexes i - averagepoints + 1 through i. With averagepoints 3 and
		// 6 source points, dest[0] averages indexes 0..2 and dest[3] averages 3..5.
		for (int i = averagepoints - 1; i < numsource; i++)
		{
			sum = 0.0;
			for (int j = 0; j < averagepoints; j++)
			{
				if (getValidData((i - j))) // only average valid points
					sum += source.getElement((i - j));
			}
			// The divisor is always the full window, so an invalid point adds nothing to the sum
			// yet still counts; the values 2, invalid, 4 average to 2, not 3.
			sum /= averagepoints;
			dest.setElement((i - (averagepoints - 1)), sum);
		}
	}

	/**
	 * Copy numpnts values from source array into dest array, shifting into the array by the value shiftpnts.
	 * 
	 * @param dest
	 *            destination array
	 * 
	 * @param source
	 *            source array
	 * 
	 * @param numsource
	 *            number of points in the source array
	 * 
	 * @param shiftpoints
	 *            number of points to shift into the array
	 */
	private void shiftArray(DoubleArray dest, DoubleArray source, int numsource, int shiftpoints)
	{
		// Drops the first shiftpoints - 1 entries to line up with the moving average output; with
		// shiftpoints 3, dest[0] receives source[2].
		for (int i = shiftpoints - 1; i < numsource; i++)
			dest.setElement(i - (shiftpoints - 1), source.getElement(i));
	}

	/**
	 * Convert the dataset values to use the x, y, or both x and y moving average. The convertMode values are defined as:
	 * <ul>
	 * <li>1 - xData uses moving average</li>
	 * <li>2 - yData uses moving average</li>
	 * <li>3 - Both xData and yData use moving average</li>
	 * </ul>
	 * The dataset is changed so that the number of data points is the total number of data points minus (averagepoints - 1), since the first averagepoints - 1 points in the
	 * dataset cannot be included in the moving average.
	 * 
	 * @param averagepoints
	 *            number of points to include in the average
	 * 
	 * @param convertMode
	 *            1 - use x moving average, 2 - use y moving average, 3 - use both moving average
	 */
	public void convertToMovingAverage(int averagepoints, int convertMode)
	{
		// The first averagepoints - 1 points have no full window and are dropped; 10 points with
		// averagepoints 4 leave 7.
		int newnumpoints = numberDatapoints - averagepoints + 1;
		DoubleArray xdata = new DoubleArray(newnumpoints);
		DoubleArray ydata = new DoubleArray(newnumpoints);
		BoolArray bvalid = new BoolArray(newnumpoints);
		// Every average and every shifted flag is computed from the current arrays before
		// initDataset below replaces xData, yData and validData, so this order must stay.
		if (convertMode == 2)
		{
			calcMovingAverage(ydata, yData, numberDatapoints, averagepoints);
			// The axis that is not averaged is shifted by the same amount so that each x still
			// pairs with its own y.
			shiftArray(xdata, xData, numberDatapoints, averagepoints);
		} else if (convertMode == 1)
		{
			calcMovingAverage(xdata, xData, numberDatapoints, averagepoints);
			shiftArray(ydata, yData, numberDatapoints, averagepoints);
		} else if (convertMode == 3)
		{
			calcMovingAverage(xdata, xData, numberDatapoints, averagepoints);
			calcMovingAverage(ydata, yData, numberDatapoints, averagepoints);
		}
		if ((convertMode == 1) || (convertMode == 2) || (convertMode == 3))
		{ // shift the valid data flags to line up with the averaged data
			// Flag i moves to i - (averagepoints - 1), the slot its averaged value lands in. For
			// any other convertMode the flags, like the data arrays, stay as newly allocated.
			for (int i = averagepoints - 1; i < numberDatapoints; i++)
				bvalid.setElement(i - (averagepoints - 1), getValidData(i));
		}
		// initDataset rebuilds validData from the values, so the shifted flags are written after
		// it to replace that result.
		initDataset(dataName, xdata.getDataBuffer(), ydata.getDataBuffer(), newnumpoints);
		validData.setElements(bvalid);
	}

	/**
	 * create a deep copy of the specified dataset
	 * 
	 * @param source
	 *            source dataset
	 */
	public void copy(SimpleDataset source)
	{
		// A null source leaves this dataset unchanged.
		if (source != null)
		{
			super.copy(source);
			yData = (DoubleArray) source.yData.clone();
		}
	}

	/**
	 * Create a duplicate copy of a SimpleDataset.
	 * 
	 * @return reference to the duplicated object
	 */
	@Override
	public Object clone()
	{
		SimpleDataset result = new SimpleDataset();
		result.copy(this);
		return result;
	}

	/**
	 * Use this constructor function to create a dataset based on the input data.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 */
	public SimpleDataset(String sname, double[] x, double[] y)
	{
		initDataset(sname, x, y);
	}

	/**
	 * Use this constructor function to create a primary ChartDataset.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 * 
	 * @param zvalue
	 *            implicit z-axis value
	 * 
	 * @param depthvalue
	 *            implicit depth-axis value
	 */
	public SimpleDataset(String sname, double[] x, double[] y, double zvalue, double depthvalue)
	{
		initDataset(sname, x, y, zvalue, depthvalue);
	}

	/**
	 * Use this constructor function to create a dataset based on the input data.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 * 
	 * @param valid
	 *            valid data flag array
	 */
	public SimpleDataset(String sname, double[] x, double[] y, boolean[] valid)
	{
		initDataset(sname, x, y);
		// The supplied flags are set after initDataset so they override the flags computed from
		// the values.
		validData.setElements(valid);
	}

	/**
	 * Use this constructor function to create a dataset based on the input data.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param x
	 *            x data values
	 * 
	 * @param y
	 *            y data values
	 * 
	 * @param valid
	 *            valid data flag array
	 * 
	 * @param n
	 *            number of data points
	 */
	public SimpleDataset(String sname, double[] x, double[] y, boolean[] valid, int n)
	{
		// n is not capped here; initializeData lowers the count to the shorter array when n
		// exceeds it.
		initDatasetBase(sname, n);
		initializeData(x, y);
		// The supplied flags are set after initializeData so they override the flags it computed.
		validData.setElements(valid);
	}

	/**
	 * Use this constructor function to create a dataset with an empty list.
	 * 
	 * @param sname
	 *            dataset name
	 * 
	 * @param n
	 *            allocate this many data points
	 */
	public SimpleDataset(String sname, int n)
	{
		initDatasetBase(sname, n);
	}

	/**
	 * Class constructor
	 * 
	 * @param csv
	 *            comma separated value object
	 * 
	 * @param filename
	 *            full path file name
	 * 
	 * @param rowskip
	 *            number of rows to skip before data begins
	 * 
	 * @param columnskip
	 *            number of columns to skip be data begins
	 */

	public SimpleDataset(CSV csv, String filename, int rowskip, int columnskip)
	{
		readSimpleDataset(csv, filename, rowskip, columnskip);
	}

	/**
	 * Constructor function
	 */
	public SimpleDataset()
	{
		initDefaults();
	}

	/**
	 * Get the index of the first valid data point in the dataset object.
	 * 
	 * @return index of the first valid data point
	 */
	public int getFirstValidIndex()
	{
		return ChartSupport.getFirstValidIndex(this.getXData(), this.getYData(), this.numberDatapoints);
	}

	/**
	 * Apply the auto compress dataset parameters to a dataset. Used by the getFastClipDataset to compress a clip dataset.
	 * 
	 * @param dataset
	 *            the dataset to compress
	 * 
	 * @param compressmodex
	 *            x data compression mode
	 * 
	 * @param compressmodey
	 *            y data compression mode
	 * 
	 * @param trigger
	 *            length of data above which compression will be applied
	 * 
	 * @param divisor
	 *            divisor value to determine compression length
	 * 
	 * @return reference to the newly created dataset.
	 */
	SimpleDataset autoCompressDataset(SimpleDataset dataset, int compressmodex, int compressmodey, int trigger, int divisor)
	{
		// Returns the input object itself unless compression is enabled and the count exceeds
		// trigger.
		SimpleDataset result = dataset;
		if (autoDataCompressEnable)
		{
			if (dataset.getNumberDatapoints() > trigger)
			{
				// Integer division sets the interval: 10000 points with divisor 1000 give an
				// interval of 10.
				int interval = dataset.getNumberDatapoints() / divisor;
				result = dataset.compressSimpleDataset(compressmodex, compressmodey, interval, 0, dataset.getNumberDatapoints() - 1, "Compressed");
			}
		}
		return result;
	}

	/**
	 * Generate a subset of the dataset based on the input physical coordinate axes. The new subset is created by finding the data point indexes that correspond to the
	 * start and stop of the physical coordinate axis designated by fastclipmode (x or y only). Only the x and y coordinate values within these index values are saved. For
	 * any other fastclipmode the dataset is only passed through the auto compression.
	 * 
	 * @param s
	 *            name to give to the subset
	 * 
	 * @param transform
	 *            the axes over which the clipping will occur
	 * 
	 * @param fastclipmode
	 *            the axes to clip over
	 * 
	 * @param fastclipoffset
	 *            receives in element 0 the data point index into this dataset where the subset begins
	 * 
	 * @return reference to the newly created dataset.
	 */
	public SimpleDataset getFastClipDataset(String s, PhysicalCoordinates transform, int fastclipmode, int[] fastclipoffset)
	{
		int i;
		int nsize = 0;
		int start = 0;
		int stop = 0;
		SimpleDataset result = this;
		double startcoord;
		double stopcoord;
		// For an inverted scale the stored start and stop are swapped, so startcoord and stopcoord
		// keep the order the index scans below expect.
		if (!transform.scaleInverted(fastclipmode))
		{
			startcoord = transform.getStart(fastclipmode);
			stopcoord = transform.getStop(fastclipmode);
		} else
		{
			stopcoord = transform.getStart(fastclipmode);
			startcoord = transform.getStop(fastclipmode);
		}
		double[] coordvalues;
		// Mode 1 clips on y and mode 0 on x; any other mode does no clipping and only passes this
		// dataset through the auto compression.
		if (fastclipmode == 1)
			coordvalues = getYData();
		else if (fastclipmode == 0)
			coordvalues = getXData();
		else
		{
			result = autoCompressDataset(result,
					autoCompressDatasetModeX,
					autoCompressDatasetModeY,
					autoCompressTriggerValue,
					autoCompressDivisor);
			return result;
		}
		// The scan assumes coordvalues rise with the index: start is the first point at or past
		// startcoord. If no point reaches it, start stays 0.
		for (i = 0; i < numberDatapoints; i++)
		{
			if (coordvalues[i] >= startcoord)
			{
				start = i;
				if (start > 0)
					start -= 1; // include one additional data point before the start of the clip range
				break;
			}
		}
		fastclipoffset[0] = Math.max(0, start);
		stop = numberDatapoints - 1; // default stop to max index values
		// The stop search begins at start and takes the first point at or past stopcoord, so that
		// point, at the edge of the range, is kept too.
		for (i = start; i < numberDatapoints; i++)
		{
			if (coordvalues[i] >= stopcoord)
			{
				stop = i;
				break;
			}
		}
		// For x values 0 through 9 and a range of 2.5 to 6, start is 2 (index 3 minus the extra
		// point), stop is 6 and nsize is 5.
		nsize = Math.max(0, stop - start + 1);
		DoubleArray xvalues = new DoubleArray(nsize);
		DoubleArray yvalues = new DoubleArray(nsize);
		BoolArray valid = new BoolArray(nsize);
		DoubleArray.copyArray(xData, start, xvalues, 0, nsize);
		DoubleArray.copyArray(yData, start, yvalues, 0, nsize);
		BoolArray.copyArray(validData, start, valid, 0, nsize);
		// The flags are copied rather than recomputed, so points marked invalid in the range stay
		// invalid in the subset.
		result = new SimpleDataset(s, xvalues.getDataBuffer(), yvalues.getDataBuffer(), valid.getDataBuffer(), nsize);
		// Compression may return a different dataset, so the coordinate types and implicit z and
		// depth values are copied afterwards onto whichever object results.
		result = autoCompressDataset(result, autoCompressDatasetModeX, autoCompressDatasetModeY, autoCompressTriggerValue, autoCompressDivisor);
		// copy old and clip dataset parameters
		result.xCoordinateType = xCoordinateType;
		result.yCoordinateType = yCoordinateType;
		result.implicitDepthValue = implicitDepthValue;
		result.implicitZValue = implicitZValue;
		result.implicitMaxZValue = implicitMaxZValue;
		result.implicitMinZValue = implicitMinZValue;
		xvalues = null;
		yvalues = null;
		valid = null;
		return result;
	}

	/**
	 * Return the minimum value for the specfied data axis for the dataset. Only data points marked valid are included in the min calculation.
	 * 
	 * @param naxis
	 *            data axis
	 * 
	 * @return the minimum value
	 */
	public double getDatasetMin(int naxis)
	{
		double result = 0.0;
		// Axis 0 is x and axis 1 is y; any other axis returns the stored implicit z minimum rather
		// than scanning data.
		if (naxis == 0)
			result = ChartSupport.getMinimum(xData, validData);
		else if (naxis == 1)
			result = ChartSupport.getMinimum(yData, validData);
		else
			result = implicitMinZValue;
		return result;
	}

	/**
	 * Return the maximum value for the specfied data axis for the dataset. Only data points marked valid are included in the max calculation.
	 * 
	 * @param naxis
	 *            data axis
	 * 
	 * @return the maximum value
	 */
	public double getDatasetMax(int naxis)
	{
		double result = 0.0;
		// Any axis other than 0 or 1 returns the stored implicit z maximum.
		if (naxis == 0)
			result = ChartSupport.getMaximum(xData, validData);
		else if (naxis == 1)
			result = ChartSupport.getMaximum(yData, validData);
		else
			result = implicitMaxZValue;
		return result;
	}

	/**
	 * Return an array of the dataset y data values. Invalid data points are included in this list.
	 */
	public double[] getYData()
	{
		return yData.getDataBuffer();
	}

	/**
	 * Return the array object of the dataset y data values. Invalid data points are included in this list.
	 * 
	 * @return array of y data values
	 */
	public DoubleArray getYDataObj()
	{
		return yData;
	}

	/**
	 * Set the dataset y data values.
	 * 
	 * @param yvalues
	 *            new array of y data values
	 */
	public void setYData(double[] yvalues)
	{
		yData.setElements(yvalues);
	}

	/**
	 * Set the dataset y data values.
	 * 
	 * @param yvalues
	 *            new array of y data values
	 */
	public void setYData(DoubleArray yvalues)
	{
		yData.setElements(yvalues);
	}

	/**
	 * A SimpleDataset always holds exactly one group, so the group argument of the group accessors
	 * is ignored.
	 */
	public int getNumberGroups()
	{
		return 1;
	}

	/**
	 * Set an x and y data value.
	 * 
	 * @param index
	 *            point index to set
	 * 
	 * @param x
	 *            x data value
	 * 
	 * @param y
	 *            y data value
	 */
	public void setDataPoint(int index, double x, double y)
	{
		setXDataValue(index, x);
		setYDataValue(index, y);
	}

	/**
	 * Add a data point to the end of the data list.
	 * 
	 * @param x
	 *            x data value
	 * 
	 * @param y
	 *            y data value
	 * 
	 * @return number of data points
	 */
	public int addDataPoint(double x, double y)
	{
		numberDatapoints = xData.add(x); // add returns the number of points
		yData.add(y);
		// A new point is marked valid whatever its values.
		validData.add(true);
		return numberDatapoints;
	}

	/**
	 * Add a data point to the end of the data list.
	 * 
	 * @param p
	 *            ChartPoint3D p to add
	 * 
	 * @return number of data points
	 */
	public int addDataPoint(ChartPoint3D p)
	{
		addDataPoint(p.getX(), p.getY());
		return numberDatapoints;
	}

	/**
	 * Remove all the points from the array buffer.
	 */
	public void resetBuffer()
	{
		numberDatapoints = 0;
		xData.clear();
		yData.clear();
		validData.resize(0);
		initialCondition = true;
	}

	/**
	 * Resize the array buffer.
	 * 
	 * @param n
	 *            desired length of the buffer
	 * 
	 * @return number of data points
	 */
	public int resize(int n)
	{
		numberDatapoints = xData.resize(n);
		yData.resize(n);
		validData.resize(n);
		return numberDatapoints;
	}

	/**
	 * Insert a data point into the data list.
	 * 
	 * @param p
	 *            the point to be inserted
	 * 
	 * @param insertpoint
	 *            the data index that specifies the point where the insertion should occur
	 * 
	 * @return number of data points
	 */
	public int insertDataPoint(ChartPoint3D p, int insertpoint)
	{
		insertDataPoint(p.getX(), p.getY(), insertpoint);
		return numberDatapoints;
	}

	/**
	 * Insert a data point into the data list.
	 * 
	 * @param xvalue
	 *            x data value
	 * 
	 * @param yvalue
	 *            y data value
	 * 
	 * @param insertpoint
	 *            data index which specifies the point where the insertion will occur
	 * 
	 * @return number of data points
	 */
	public int insertDataPoint(double xvalue, double yvalue, int insertpoint)
	{
		numberDatapoints = xData.insert(insertpoint, xvalue);
		yData.insert(insertpoint, yvalue);
		// An inserted point is marked valid whatever its values, and its flag shifts the later
		// flags along with the data.
		validData.insert(insertpoint, true);
		return numberDatapoints;
	}

	/**
	 * Remove a data point from the dataset.
	 * 
	 * @param deletepoint
	 *            the data point index to remove
	 * 
	 * @return number of data points
	 */
	public int deleteDataPoint(int deletepoint)
	{
		numberDatapoints = xData.delete(deletepoint);
		yData.delete(deletepoint);
		validData.delete(deletepoint);
		return numberDatapoints;
	}

	/**
	 * Set a data point to the specified value.
	 * 
	 * @param index
	 *            the data point index to replace
	 * 
	 * @param p
	 *            the new point value
	 */
	public void setDataPoint(int index, ChartPoint3D p)
	{
		xData.setElement(index, p.getX());
		yData.setElement(index, p.getY());
	}

	/**
	 * Get the specified point value.
	 * 
	 * @param index
	 *            the data point to get
	 * 
	 * @return the point value
	 */

	public ChartPoint3D getDataPoint(int index)
	{
		ChartPoint3D p = new ChartPoint3D(0.0, 0.0, 0.0);
		// An out-of-range index yields the origin instead of throwing; z is always the implicit z
		// value.
		if ((index >= 0) && (index < numberDatapoints))
			p.setLocation(getXDataValue(index), getYDataValue(index), implicitZValue);
		return p;
	}

	/**
	 * Set the y element of a data point using a scalar y data index.
	 * 
	 * @param index
	 *            data point index
	 * 
	 * @param y
	 *            y data value
	 */
	public void setYDataValue(int index, double y)
	{
		yData.setElement(index, y);
	}

	/**
	 * Get the y data value.
	 * 
	 * @param index
	 *            data point index
	 * 
	 * @return the y data value
	 */
	public double getYDataValue(int index)
	{
		return yData.getElement(index);
	}

	/**
	 * For a given group of points set a data point y coordinate.
	 * 
	 * @param group
	 *            data point group
	 * 
	 * @param index
	 *            data point index
	 * 
	 * @param y
	 *            y data value
	 */
	public void setYDataValue(int group, int index, double y)
	{
		setYDataValue(index, y);
	}

	/**
	 * For a given group of points get a data point y coordinate.
	 * 
	 * @param group
	 *            data point group
	 * 
	 * @param index
	 *            data point index
	 * 
	 * @return specified y data value
	 */
	public double getYDataValue(int group, int index)
	{
		return getYDataValue(index);
	}

	/**
	 * Determine whether point is good. Returns true if data point values are within the valid range and is marked valid.
	 * 
	 * @param index
	 *            the data index to check
	 * 
	 * @return true if data point values are within the valid range and is marked valid, otherwise return false
	 */
	public boolean isDataPointGood(int index)
	{
		boolean result = true;
		// A point is good only when its values pass the range check and its flag is set.
		result = (ChartSupport.bGoodValue(getXDataValue(index), getYDataValue(index)) && getValidData(index));
		return result;
	}

	public boolean calcNearestPoint(PhysicalCoordinates transform, ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)
	{
		return ChartSupport.calcNearestPoint(transform, this, false, testpoint, nmode, nearestpoint);
	}

	/**
	 * Gets the sum of all the dataset y data.
	 * 
	 * @return sum of all y data.
	 */
	public double getSumY()
	{
		double result = 0.0;
		for (int i = 0; i < numberDatapoints; i++)
		{
			// Points with an out-of-range y or a cleared flag are skipped.
			if (ChartSupport.bGoodValue(getYDataValue(i)) && getValidData(i))
				result += getYDataValue(i);
		}
		return result;
	}

	/**
	 * Gets the average value of all the dataset y data values.
	 * 
	 * @return average y data value
	 */
	public double getAverageY()
	{
		// Divides by the number of points that are counted in the sum; with none the result is
		// 0.0 / 0, which is NaN.
		int goodCount = 0;
		for (int i = 0; i < numberDatapoints; i++)
		{
			if (ChartSupport.bGoodValue(getYDataValue(i)) && getValidData(i))
				goodCount++;
		}
		double result = getSumY() / goodCount;
		return result;
	}

	/**
	 * Combines source into this dataset point by point. combinecoord 1 selects x, 2 selects y, 3
	 * both; op 1 adds, 2 subtracts, 3 multiplies, 4 divides, with this dataset's value on the
	 * left. Only the first min(count, source count) points are combined, and only those good in
	 * this dataset; the validity of source points is not checked.
	 */
	public void combineDataset(SimpleDataset source, int combinecoord, int op)
	{
		int n = Math.min(numberDatapoints, source.getNumberDatapoints());
		double combinevalue1 = 0.0;
		if ((combinecoord == 2) || (combinecoord == 3))
		{
			for (int i = 0; i < n; i++)
			{
				if (isDataPointGood(i))
				{
					switch (op)
					{
						case 1:
							combinevalue1 = getYDataValue(i) + source.getYDataValue(i);
							break;

						case 2:
							combinevalue1 = getYDataValue(i) - source.getYDataValue(i);
							break;

						case 3:
							combinevalue1 = getYDataValue(i) * source.getYDataValue(i);
							break;

						// Division follows double arithmetic, so a zero divisor gives an infinity
						// or NaN instead of an exception.
						case 4:
							combinevalue1 = getYDataValue(i) / source.getYDataValue(i);
							break;
					}
					setYDataValue(i, combinevalue1);
				}
			}
		}
		// In mode 3 y is combined first, so isDataPointGood here sees the new y value; a point
		// whose combined y is not good keeps its original x.
		if ((combinecoord == 1) || (combinecoord == 3))
		{
			for (int i = 0; i < n; i++)
			{
				if (isDataPointGood(i))
				{
					switch (op)
					{
						case 1:
							combinevalue1 = getXDataValue(i) + source.getXDataValue(i);
							break;
						case 2:
							combinevalue1 = getXDataValue(i) - source.getXDataValue(i);
							break;
						case 3:
							combinevalue1 = getXDataValue(i) * source.getXDataValue(i);
							break;
						case 4:
							combinevalue1 = getXDataValue(i) / source.getXDataValue(i);
							break;
					}
					setXDataValue(i, combinevalue1);
				}
			}
		}
	}

	/**
	 * With a single group the group-sum range is the same as the plain dataset range.
	 */
	public double getGroupDatasetSumMax(int naxis)
	{
		double result = 0.0;
		if (naxis == 0)
			result = ChartSupport.getMaximum(xData, validData);
		else if (naxis == 1)
			result = ChartSupport.getMaximum(yData, validData);
		else
			result = implicitMaxZValue;
		return result;
	}

	public double getGroupDatasetSumMin(int naxis)
	{
		double result = 0.0;
		if (naxis == 0)
			result = ChartSupport.getMinimum(xData, validData);
		else if (naxis == 1)
			result = ChartSupport.getMinimum(yData, validData);
		else
			result = implicitMinZValue;
		return result;
	}

	/**
	 * Sort the dataset by the x values. The sort index values are sorted and the dataset values are reordered based on the sorted indax. This creates an index into the
	 * dataset.
	 * 
	 * @param ascending
	 *            if true sort in ascending order, otherwise sort in descending order
	 */
	public void sortByX(boolean ascending)
	{
		DatasetSortClass[] datasetsort = new DatasetSortClass[numberDatapoints];
		int i = 0, index = 0;
		// Results go into new arrays first so every read during the reorder still sees the
		// unsorted values.
		DoubleArray xdata = new DoubleArray(numberDatapoints);
		DoubleArray ydata = new DoubleArray(numberDatapoints);
		BoolArray validdata = new BoolArray(numberDatapoints);
		for (i = 0; i < numberDatapoints; i++)
			datasetsort[i] = new DatasetSortClass(i, getXDataValue(i));
		Arrays.sort(datasetsort);
		for (i = 0; i < numberDatapoints; i++)
		{
			// Descending order walks the ascending sort from the end instead of sorting again.
			if (ascending)
				index = datasetsort[i].index;
			else
				index = datasetsort[numberDatapoints - i - 1].index;
			xdata.setElement(i, getXDataValue(index));
			ydata.setElement(i, getYDataValue(index));
			validdata.setElement(i, getValidData(index));
		}
		xData.copy(xdata);
		yData.copy(ydata);
		validData.copy(validdata);
	}

	/**
	 * Check to ensure that the data point is valid for the specified physical coordinate system.
	 * 
	 * @param transform
	 *            the physical coordinate system to check
	 * 
	 * @param index
	 *            the data index to check.
	 */
	public boolean checkValidDataX(PhysicalCoordinates transform, int index)
	{
		double xvalue = getXDataValue(index);
		boolean resultx;
		// For a time scale the value is truncated to long before it becomes a calendar, and the
		// transform is cast to TimeCoordinates, so such a scale must come with a TimeCoordinates
		// transform.
		if (transform.getXScale().getChartObjType() == 1202)
		{
			TimeCoordinates timescale = (TimeCoordinates) transform;
			GregorianCalendar cdate = ChartCalendar.newCalendar((long) xvalue);
			resultx = timescale.checkValidDate(cdate);
		} else
			resultx = ChartSupport.bGoodValue(xvalue);
		return resultx;
	}

	/**
	 * Check to ensure that the data point is valid for the specified physical coordinate system.
	 * 
	 * @param transform
	 *            the physical coordinate system to check
	 * 
	 * @param index
	 *            the data index to check.
	 */
	public boolean checkValidDataY(PhysicalCoordinates transform, int index)
	{
		boolean resulty;
		double yvalue = getYDataValue(index);
		if (transform.getYScale().getChartObjType() == 1202)
		{
			TimeCoordinates timescale = (TimeCoordinates) transform;
			GregorianCalendar cdate = ChartCalendar.newCalendar((long) yvalue);
			resulty = timescale.checkValidDate(cdate);
		} else
			resulty = ChartSupport.bGoodValue(yvalue);
		return resulty;
	}

	/**
	 * Check to ensure that the data point is valid for the specified physical coordinate system.
	 * 
	 * @param transform
	 *            the physical coordinate system to check
	 * 
	 * @param index
	 *            the data index to check.
	 */
	public boolean checkValidData(PhysicalCoordinates transform, int index)
	{
		boolean resultx = checkValidDataX(transform, index);
		boolean resulty = checkValidDataY(transform, index);
		boolean result = resultx && resulty && getValidData(index);
		return result;
	}

	/**
	 * Write a dataset to a file.
	 * 
	 * @param csv
	 *            comma separated value object
	 * 
	 * @param filename
	 *            full path file name
	 */
	public void writeSimpleDataset(CSV csv, String filename)
	{
		writeSimpleDataset(csv, filename, false);
	}

	/**
	 * Write a dataset to a file.
	 * 
	 * @param csv
	 *            comma separated value object
	 * 
	 * @param filename
	 *            full path file name
	 * 
	 * @param append
	 *            if true append data to a file, otherwise overwrite file.
	 */
	public void writeSimpleDataset(CSV csv, String filename, boolean append)
	{
		int i;
		PrintWriter pWriter = null;
		int nnumpnts = getNumberDatapoints();
		double[] x = xData.getElements();
		double[] y = yData.getElements();
		try
		{
			pWriter = new PrintWriter(new FileWriter(filename, append));
		} catch (IOException e)
		{
			errorCheck(801);
			return;
		}
		// Orientation 1 writes one x, y pair per line; any other orientation writes all x values
		// on one line and all y values on the next, the layout readSimpleDataset reads back.
		if (csv.getOrientation() == 1)
		{
			// write by rows
			for (i = 0; i < nnumpnts; i++)
			{
				csv.writeDouble(pWriter, x[i]);
				csv.writeDouble(pWriter, y[i]);
				csv.writeln(pWriter);
			}
		} else
		{
			// write by columns - xArray first followed by yArray
			for (i = 0; i < nnumpnts; i++)
				csv.writeDouble(pWriter, x[i]);
			csv.writeln(pWriter);
			for (i = 0; i < nnumpnts; i++)
				csv.writeDouble(pWriter, y[i]);
			csv.writeln(pWriter);
		}
		pWriter.close();
	}

	/**
	 * Read a dataset from a file.
	 * 
	 * @param csv
	 *            comma separated value object
	 * 
	 * @param filename
	 *            full path file name
	 * 
	 * @param rowskip
	 *            number of rows to skip before data begins
	 * 
	 * @param columnskip
	 *            number of columns to skip be data begins
	 */
	public void readSimpleDataset(CSV csv, String filename, int rowskip, int columnskip)
	{
		int i, j;
		int ncols, nrows;
		double[] xdata;
		double[] ydata;
		Reader pReader = null;
		try
		{
			pReader = new FileReader(filename);
		} catch (IOException e)
		{
			errorCheck(801);
			return;
		}
		// Counting rows and columns reads through the file, so it is closed and reopened below
		// before the values are read.
		ncols = csv.getFileNumColumns(pReader) - columnskip;
		nrows = csv.getFileNumRows(pReader) + 1 - rowskip; // fileNumRows + 1 includes last line of the
		// file
		if (csv.getOrientation() == 1)
		{
			// Row orientation needs an x column and a y column with at least one row; column
			// orientation needs an x row and a y row with at least one column.
			if ((ncols < 2) || (nrows < 1))
			{
				errorCheck(540);
				return;
			}
			xdata = new double[nrows];
			ydata = new double[nrows];
		} else
		{
			if ((ncols < 1) || (nrows < 2))
			{
				errorCheck(540);
				return;
			}
			xdata = new double[ncols];
			ydata = new double[ncols];
		}
		try
		{
			pReader.close();
		} catch (IOException e)
		{
			errorCheck(804);
		}
		try
		{
			pReader = new FileReader(filename);
		} catch (IOException e)
		{
			errorCheck(801);
		}
		try
		{
			if (csv.getOrientation() == 1)
			{
				// read by rows
				for (i = 0; i < rowskip; i++)
					csv.readln(pReader);
				for (i = 0; i < nrows; i++)
				{
					for (j = 0; j < columnskip; j++)
						csv.read(pReader);
					xdata[i] = csv.readDouble(pReader);
					ydata[i] = csv.readDouble(pReader);
					csv.readln(pReader);
				}
			} else
			{
				// read by columns - x values on the first line, y values on the second
				for (i = 0; i < rowskip; i++)
					csv.readln(pReader);
				for (j = 0; j < columnskip; j++)
					csv.read(pReader);
				for (i = 0; i < ncols; i++)
					xdata[i] = csv.readDouble(pReader);
				csv.readln(pReader); // get the last value on the line
				for (j = 0; j < columnskip; j++)
					csv.read(pReader);
				for (i = 0; i < ncols; i++)
					ydata[i] = csv.readDouble(pReader);
				csv.readln(pReader); // get the last value on the line
			}
		} catch (IOException e)
		{
			errorCheck(803);
		}
		// The file name becomes the dataset name.
		initDataset(filename, xdata, ydata);
		try
		{
			pReader.close();
		} catch (IOException e)
		{
			errorCheck(804);
		}
	}

	/**
	 * Create a new dataset that is compressed from the original based on the input parameters. The dataset is compressed between the points specified by startindex and
	 * endindex. The startindex and endindex values specify the index values in the array used by the getXData() and getYData() functions. If the dataset has invalid
	 * values, the points are checked before being added to the compressed dataset so the new compressed dataset only has valid points. The old dataset is not changed.
	 * 
	 * @param ctypex
	 *            compression type for the x axis
	 * 
	 * @param ctypey
	 *            compression type for the y axis
	 * 
	 * @param interval
	 *            size of the interval over which the compression occurs
	 * 
	 * @param startindex
	 *            start the compression at this index
	 * 
	 * @param endindex
	 *            stop the compression at this index
	 * 
	 * @param newname
	 *            compressed dataset name
	 * 
	 * @return newly compressed dataset
	 */

	public SimpleDataset compressSimpleDataset(int ctypex, int ctypey, int interval, int startindex, int endindex, String newname)
	{
		int i;
		DoubleArray newx = null;
		DoubleArray newy = null;
		int newsize = 0;
		SimpleDataset result = null;
		// Each flag combines the range check with the stored flag, so the compression sees a point
		// as valid only when both hold.
		BoolArray validflags = new BoolArray(numberDatapoints);
		for (i = 0; i < numberDatapoints; i++)
			validflags.setElement(i, isDataPointGood(i));
		newx = ChartSupport.makeCompressArray(ctypex, interval, startindex, endindex, xData, validflags);
		newy = ChartSupport.makeCompressArray(ctypey, interval, startindex, endindex, yData, validflags);
		newsize = Math.min(newx.length, newy.length);
		// If either compressed array is empty, a renamed full copy is returned instead of an empty
		// dataset.
		if (newsize <= 0)
		{
			result = (SimpleDataset) clone();
			result.setDataName(newname);
		} else
			result = new SimpleDataset(newname, newx.getElements(), newy.getElements());
		if (result != null)
			result.markBadDataInvalid();
		return result;
	}

	/**
	 * Insert datapoints at the locations where the dataset crosses the crossover value. Insertions between two points are added to connect the line between point using the
	 * crossover value.
	 * 
	 * @param crossover
	 *            the crossover value
	 * 
	 * @param hvmode
	 *            H-V interpolation mode
	 * 
	 * @return true if at least one point was inserted, otherwise return false
	 */

	public boolean insertDatapointsAtCrossover(double crossover, int hvmode)
	{
		int i;
		boolean result = false;
		int nnumpnts = getNumberDatapoints();
		// Starts at 1 because each point is tested against its predecessor; only the current
		// point's validity is checked.
		for (i = 1; i < nnumpnts; i++)
		{
			ChartPoint3D intersection = new ChartPoint3D();
			if (isDataPointGood(i))
			{
				ChartPoint3D p = getDataPoint(i);
				ChartPoint3D pm1 = getDataPoint((i) - 1);
				ChartPoint3D fillpm1 = new ChartPoint3D(pm1.x, crossover, pm1.z);
				ChartPoint3D fillp = new ChartPoint3D(p.x, crossover, p.z);
				if (ChartSupport.calcIntersectionTwoLines(pm1, p, fillpm1, fillp, intersection))
				{
					// The new point takes index i and pushes the current point to i + 1, so the
					// count is reread to keep the loop running to the new end.
					insertDataPoint(intersection, i); // add the intersection point
					nnumpnts = getNumberDatapoints();
					result = true;
				}
			}
		}
		return result;
	}

}
