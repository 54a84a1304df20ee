package com.altavia.chart3djava;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.GregorianCalendar;

/*
TimeSimpleDataset3D -time-based (x value is Gregorian Calendar, y value is double, z value is double) 3-D data container

	===========================================================
	<P>This class is identical to the time dataset class  (TimeSimpleDataset), except that it contains an additional
	dimension that deals with a z-axis value for the data point.
*/
public class TimeSimpleDataset3D extends TimeSimpleDataset {
	/** 
    zData - double array
    <p>
    This array contains the Z coordinate data values.
	*/
	protected DoubleArray zData = new DoubleArray();

	/**
The ChartObject error handler.
<P>
The routine addresses the Exception Handling situation, by using
the calling parameters to add function-specific capabilities to the generic
ChartObject error handler.
<P>
@return an error code
<DL><DT>Error Codes</DT>
<DD>
 	    530 Input dataset is invalid, the z data array is missing<BR>
 	    540 TimeSimpleDataset3D read error: invalid csv dimensions<BR>
*/
	@Override
	public int errorCheck(int nerror) {
		// The check for a missing z array runs only when no other error code was passed in. The
		// result is whatever the base class handler returns.
		int result = 0;
		{
			// generic error handler
			if (nerror == 0 && zData == null)
				nerror = 530;
			result = super.errorCheck(nerror);
		}
		return result;
	}

	/**
	 * Only the no-argument constructor sets this code; the other constructors go through
	 * initDataset or initDatasetBase.
	 */
	private void initDefaults() {
		// chart object type code of a 3-D time dataset
		chartObjType = 1107;
	}

	/**
	Copies x,y,z data into the xData, yData, and zData arrays. The input arrays x, y, and z must be of the same length.
	Points whose x or y value is not a good value are marked invalid.
	@param x a GregorianCalendar array of x data values to be added.
	@param y a double array of y data values to be added.
	@param z a double array of z data values to be added.
	 */
	public void initializeData(GregorianCalendar x[], double y[], double z[]) {
		// Find minimum of the x, y array dimensions and the current number of points
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		// Get the input data into the y and z arrays
		yData.setElements(y);
		// The z array is copied whole; the setLength calls below cut all three arrays to the
		// common count.
		zData.setElements(z);
		// Convert Gregorian Calendar times to milliseconds
		for (int i = 0; i < numberDatapoints; i++) {
			// Load the xData array
			xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
			// Mark the point valid only if its values are good
			setValidData(i, ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i)));
		}
		// Make assertion that the given arrays are all the same length
		xData.setLength(numberDatapoints);
		// Truncation must come after the loop, since the loop reads yData elements by index.
		yData.setLength(numberDatapoints);
		zData.setLength(numberDatapoints);
	}

	/**
	Initialize a new instance of the dataset. The y and z values of the data points are constrained to be double. The x values are constrained to be GregorianCalendar.
	@param sname the name of the dataset.
	@param x a GregorianCalendar array of the x values of the data points.
	@param y a double
	array of the y values of the data points of the dataset.
	@param z a double array of the z values of the data points of the dataset.
	 */
	public void initDataset(String sname, GregorianCalendar x[], double y[], double z[]) {
		// Length of the dataset is determined from the length of x array
		initDatasetBase(sname, x.length);
		// coordinate types: 2 = time, 0 = double
		xCoordinateType = 2;
		yCoordinateType = 0;
		zCoordinateType = 0;
		initializeData(x, y, z);
	}

	/**
	Initialize a new instance of the dataset. The y and z values of the data points are constrained to be double. The x values are constrained to be GregorianCalendar.
	@param sname the name of the dataset.
	@param x a GregorianCalendar array of the x values of the data points.
	@param y a double
	array of the y values of the data points of the dataset.
	@param z a double array of the z values of the data points of the dataset.
	@param nPnts an int containing the number of data points in the dataset
	 */
	public void initDataset(String sname, GregorianCalendar x[], double y[], double z[], int nPnts) {
		// The z length does not limit n. Example: x of 10, y of 8 and nPnts 12 give 8 points.
		int n = Math.min(x.length, Math.min(y.length, nPnts));
		// Length of the dataset is limited by the x and y array lengths
		initDatasetBase(sname, n);
		xCoordinateType = 2;
		yCoordinateType = 0;
		zCoordinateType = 0;
		initializeData(x, y, z);
	}

	/**
	 * Copies x,y,z data into the xData, yData, and zData arrays. The input arrays x, y, and z must be of the same length.
	 * Points whose x, y or z value is not a good value are marked invalid.
	 * @param x a double array of x data values to be added.
	 * @param y a double array of y data values to be added.
	 * @param z a double array of z data values to be added.
	 */
	public void initializeData(double x[], double y[], double z[]) {
		// Find minimum of the x, y array dimensions and the current number of points
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		// Get the input data into the arrays
		xData.setElements(x);
		yData.setElements(y);
		zData.setElements(z);
		// Mark each point valid only if its values are good
		for (int i = 0; i < numberDatapoints; i++) 
			setValidData(i, ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i), zData.getElement(i)));
		// Make assertion that the given arrays are all the same length
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
		zData.setLength(numberDatapoints);
	}

	/**
	Initialize a new instance of the dataset. The x, y and z values of the data points are double; the x coordinate is treated as time.
	@param sname the name of the dataset.
	@param x a double array of the x values of the data points.
	@param y a double
	array of the y values of the data points of the dataset.
	@param z a double
	array of the z values of the data points of the dataset.
	 */
	public void initDataset(String sname, double x[], double y[], double z[]) {
		// Length of the dataset is determined from the length of x[] array
		initDatasetBase(sname, x.length);
		// Here the double x values are typed as time (2), although the nPnts overload below types
		// them as plain double (0).
		xCoordinateType = 2;
		yCoordinateType = 0;
		zCoordinateType = 0;
		initializeData(x, y, z);
	}

	/**
	Initialize a new instance of the dataset. The x, y and z values of the data points are constrained to be double.
	@param sname the name of the dataset.
	@param x a double array of the x values of the data points.
	@param y a double
	array of the y values of the data points of the dataset.
	@param z a double
	array of the z values of the data points of the dataset.
	@param nPnts number of data points in the dataset.
	 */
	public void initDataset(String sname, double x[], double y[], double z[], int nPnts) {
		int n = Math.min(x.length, Math.min(y.length, nPnts));
		// Length of the dataset is limited by the x and y array lengths
		initDatasetBase(sname, n);
		// Compressed datasets are built through this overload, so they come out with a double x
		// coordinate type.
		xCoordinateType = 0;
		yCoordinateType = 0;
		zCoordinateType = 0;
		initializeData(x, y, z);
	}

	/**
	Initialize a new instance of the dataset. The X and Z values of the data points are constrained to be double. The Y values are constrained to be GregorianCalendar.
	@param sname the name of the dataset.
	@param x a double array of the x values of the data points.
	@param y a GregorianCalendar array of the y values of the data points of the dataset.
	@param z a double array of the z values of the data points of the dataset.
	 */
	public void initDataset(String sname, double x[], GregorianCalendar y[], double z[]) {
		// The count is computed from the value numberDatapoints holds before initDatasetBase runs
		// for this name.
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		initDatasetBase(sname, x.length);
		xCoordinateType = 0;
		yCoordinateType = 2;
		zCoordinateType = 0;
		// Get the input data into the arrays
		xData.setElements(x);
		// Only x and z are copied whole; y is filled element by element from the calendar values
		// below.
		zData.setElements(z);
		// Convert Gregorian Calendar times to milliseconds
		for (int i = 0; i < numberDatapoints; i++) {
			// Load the yData array
			yData.setElement(i, ChartCalendar.getCalendarMsecs(y[i]));
			// Mark the point valid only if its values are good
			validData.setElement(i, ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i)));
		}
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
		zData.setLength(numberDatapoints);
	}

	/**
	Initialize a new instance of the dataset. The Z value of the data points is constrained to be double. The X,Y values are constrained to be GregorianCalendar.
	@param sname the name of the dataset.
	@param x a GregorianCalendar array of the x values of the data points.
	@param y a GregorianCalendar array of the y values of the data points of the dataset.
	@param z a double array of the z values of the data points of the dataset.
	 */
	public void initDataset(String sname, GregorianCalendar x[], GregorianCalendar y[], double z[]) {
		// The count uses the value numberDatapoints holds before initDatasetBase runs.
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		initDatasetBase(sname, x.length);
		xCoordinateType = 2;
		yCoordinateType = 2;
		zCoordinateType = 0;
		// This overload sets no validity flags; they stay as initDatasetBase left them.
		zData.setElements(z);
		// Convert Gregorian Calendar times to milliseconds
		for (int i = 0; i < numberDatapoints; i++) {
			xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
			yData.setElement(i, ChartCalendar.getCalendarMsecs(y[i]));
		}
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
		zData.setLength(numberDatapoints);
	}

	/**
	 * Copy the contents of this object from the passed source parameter.
	 */
	public void copy(SimpleDataset3D source) {
		// A null source is ignored and leaves this dataset unchanged.
		if (source != null) {
			super.copy(source);
			// The z array is cloned, so later edits to either dataset's z values do not reach the
			// other.
			zData = (DoubleArray) source.zData.clone();
		}
	}

	/** 
	TimeSimpleDataset3D clone - time-based (x value is GregorianCalendar, y value is double, z value is double) for 3-D plots creation routine
	*
	@return a new TimeSimpleDataset3D
	*/
	public Object clone() {
		// The object returned is a TimeSimpleDataset3D.
		TimeSimpleDataset3D result = new TimeSimpleDataset3D();
		result.copy(this);
		result.zData = (DoubleArray) zData.clone();
		return result;
	}

	/* 
	Resize all three arrays and the valid data flags to a new size, and update the local number of data points variable.
	<P>
	@param nNewSize desired size of new arrays
	@return new length of array
	 */
	public int resize(int nNewSize) {
		// The point count comes from the x array's resize result. The other three arrays are
		// resized to the same requested size.
		numberDatapoints = xData.resize(nNewSize);
		yData.resize(nNewSize);
		zData.resize(nNewSize);
		validData.resize(nNewSize);
		return numberDatapoints;
	}

	/**
	TimeSimpleDataset3D - a new instance of the dataset (x value is double, y value is GregorianCalendar, z value is double).
	@params sname string name of dataset
	@params x a double array of input data x values
	@params y a GregorianCalendar array of input data y values
	@params z a double array of input data z values
	*/
	public TimeSimpleDataset3D(String sname, double x[], GregorianCalendar y[], double z[]) {
		initDataset(sname, x, y, z);
	}

	/**
	TimeSimpleDataset3D - a new instance of the dataset (x value is GregorianCalendar, y value is double, z value is double).
	@params sname string name of dataset
	@params x a GregorianCalendar array of input data x values
	@params y a double  array of input data y values
	@params z a double array of input data z values
	*/
	public TimeSimpleDataset3D(String sname, GregorianCalendar x[], double y[], double z[]) {
		initDataset(sname, x, y, z);
	}

	/**
	TimeSimpleDataset3D - a new instance of the dataset (xvalue is GregorianCalendar, yvalue is double, z value is double)
	@params sname string name of dataset
	@params x a GregorianCalendar array of input data x values
	@params y a double array  of input data y values
	@params z a double array of input data z values
	@params depthvalue the value z axis for this dataset in 3-D space
	*/
	public TimeSimpleDataset3D(String sname, GregorianCalendar x[], double y[], double z[], double depthvalue) {
		// The depth value is set after initDataset so that initialization cannot overwrite it.
		initDataset(sname, x, y, z);
		implicitDepthValue = depthvalue;
	}

	/**
	TimeSimpleDataset3D - a new instance of the dataset (xvalue is double, yvalue is double, z value is double)
	@params sname string name of dataset
	@params x a double array of input data x values
	@params y a double array  of input data y values
	@params z a double array of input data z values
	*/
	public TimeSimpleDataset3D(String sname, double x[], double y[], double z[]) {
		initDataset(sname, x, y, z);
	}

	/**
	TimeSimpleDataset3D - a new instance of the dataset (xvalue is GregorianCalendar, yvalue is GregorianCalendar, zvalue is double)
	@params sname string name of dataset
	@params x a GregorianCalendar array of input data x values
	@params y a GregorianCalendar  array of input data y values
	@params z a double array of input data z values
	*/
	public TimeSimpleDataset3D(String sname, GregorianCalendar x[], GregorianCalendar y[], double z[]) {
		initDataset(sname, x, y, z);
	}

	/**
	TimeSimpleDataset3D -reads data from a comma separated variable (CSV) data file and initializes the new TimeSimpleDataset3D with it.

		The file must be of the form:
		t0,t1,...,tn
		v0,v1,...,vn
		u0,v1,...,un
		where t0,...tn are time data string values and v0,...vn,u0,u1,...,un are double values
		or
		t0,v0,...,u0
		t1,v1,...,v1
		...
		tn,vn,...,un

		The data file may have an optional header starting in the first row and column, consisting of labels separated by commas.
		In the first case, the first line of the file must be the header. In the second case the first column must be the header
		Any lines (for the first case) that precede the first line of the time label or y label CSV data are skipped and are not interpreted as data. 
	@param csv a CSV object containing the csv constant and reference APIs.
	@params filename string name of the data file
	@params rowskip an int the number of data rows in the file to skip over before reading any data
	@params columnskip an int the number of data columns in the file to skip over before reading any data
	*/
	public TimeSimpleDataset3D(CSV csv, String filename, int rowskip, int columnskip) {
		readTimeSimpleDataset3D(csv, filename, rowskip, columnskip);
	}

	/**
	TimeSimpleDataset3D -specify dataset name and length
	@param sname string name of dataset
	@param nPnts length of dataset (number of data points)
	*/
	public TimeSimpleDataset3D(String sname, int nPnts) {
		// Arrays are sized by initDatasetBase. x is typed as time (2), and y and z as double (0).
		initDatasetBase(sname, nPnts);
		xCoordinateType = 2;
		yCoordinateType = 0;
		zCoordinateType = 0;

	}

	/**
	TimeSimpleDataset3D -class constructor
	*/
	public TimeSimpleDataset3D() {
		initDefaults();
	}

	/**
	setTimeDataPoint - update the data point at (index) to new value.
	X coordinate is time.
	@params index the index of the data point in the dataset to be updated
	@params x the new x value
	@params y the new y value
	@params z the new z value
	*/
	public void setTimeDataPoint(int index, GregorianCalendar x, double y, double z) {
		// An index at or past the point count, or a dataset whose x is not time-typed, makes the
		// call do nothing.
		if (index < numberDatapoints) // make sure the index is within bounds
			if (xCoordinateType == 2) // make sure this an X time-valued dataset
			{
				setXDataValue(index, ChartCalendar.getCalendarMsecs(x));
				setYDataValue(index, y);
				setZDataValue(index, z);
			}
	}

	/**
	setTimeDataPoint - update the data point at (index) to new value.
	Y coordinate is time.
	@params index the index of the data point in the dataset to be updated
	@params x the new x value
	@params y the new y value
	@params z the new z value
	*/
	public void setTimeDataPoint(int index, double x, GregorianCalendar y, double z) {
		// An index at or past the point count, or a dataset whose y is not time-typed, makes the
		// call do nothing.
		if (index < numberDatapoints) // make sure the index is within bounds
			if (yCoordinateType == 2) // make sure this an Y time-valued dataset
			{
				setYDataValue(index, ChartCalendar.getCalendarMsecs(y));
				setXDataValue(index, x);
				setZDataValue(index, z);
			}
	}

	/**
	addDataPoint - add the data point to the end of the x, y and z arrays
	@params x the new x value
	@params y the new y value
	@params z the new z value
	*/
	public int addDataPoint(double x, double y, double z) {
		// The new count is taken from the x array. The appended point is marked valid without
		// checking its values.
		numberDatapoints = xData.add(x);
		yData.add(y);
		zData.add(z);
		validData.add(true);
		return numberDatapoints;
	}

	/**
	sddTimeDataPoint - add the data point to the end of the arrays; x is time
	@params x the new x value
	@params y the new y value
	@params z the new z value
	*/
	public int sddTimeDataPoint(GregorianCalendar x, double y, double z) {
		// When x is not time-typed, no point is added and the current count is returned.
		if (xCoordinateType == 2)
			addDataPoint(ChartCalendar.getCalendarMsecs(x), y, z);
		return numberDatapoints;
	}

	/**
	addTimeDataPoint - add the data point to the end of the arrays; y is time
	@params x the new x value
	@params y the new y value
	@params z the new z value
	*/
	public int addTimeDataPoint(double x, GregorianCalendar y, double z) {
		// When y is not time-typed, no point is added and the current count is returned.
		if (yCoordinateType == 2)
			addDataPoint(x, ChartCalendar.getCalendarMsecs(y), z);
		return numberDatapoints;
	}

	/**
	insertDataPoint - insert the data point  to xarray, yarray, zarray, at index insertpoint.
	@params xvalue the new x value
	@params yvalue the new y value
	@params zvalue the new z value
	@params insertpoint the index to insert at
	*/
	public int insertDataPoint(double xvalue, double yvalue, double zvalue, int insertpoint) {
		// The count comes from the x array insert. The inserted point is marked valid without
		// checking its values.
		numberDatapoints = xData.insert(insertpoint, xvalue);
		yData.insert(insertpoint, yvalue);
		zData.insert(insertpoint, zvalue);
		validData.insert(insertpoint, true);
		return numberDatapoints;
	}

	/**
	insertTimeDataPoint - insert the data point  to xarray, yarray, zarray, at index insertpoint.
	@params x the new x value
	@params y the new y value
	@params z the new z value
	@insertpoint the index to insert at
	*/
	public int insertTimeDataPoint(GregorianCalendar x, double y, double z, int insertpoint) {
		double xvalue = ChartCalendar.getCalendarMsecs(x);
		insertDataPoint(xvalue, y, z, insertpoint);
		return numberDatapoints;
	}

	/**
	setDataPoint - update the data point at (index) to new value.
	@param index the index of the data point in the dataset to be updated
	@param x the new x value
	@param y the new y value
	@param z the new z value
	*/
	public void setDataPoint(int index, double x, double y, double z) {
		// Validity flags are not updated; isDataPointGood still rechecks the values themselves.
		xData.setElement(index, x);
		yData.setElement(index, y);
		zData.setElement(index, z);
	}

	/**
	getDataPoint3D - return the ChartPoint3D at (index) from the arrays.
	@param index the index of the data point in the dataset
	@return the data point
	*/
	public ChartPoint3D getDataPoint3D(int index) {
		ChartPoint3D p = new ChartPoint3D(xData.getElement(index), yData.getElement(index), zData.getElement(index));
		return p;
	}

	/**
	setZDataValue - update the Z data array at (index) to new Z data value.
	This method only makes sense for 3-D datasets that have a Z coordinate
	@param index the index of the data point in the dataset to be updated
	@param z the new z value
	*/
	public void setZDataValue(int index, double z) {
		zData.setElement(index, z);
	}

	/**
	getZDataValue - return the Z data value at index (index)
	This method only makes sense for 3-D datasets that have a z coordinate
	@param index the index of the data point in the dataset
	@return the z value
	 */
	public double getZDataValue(int index) {
		double result = zData.getElement(index);
		return result;
	}

	/**
	GetDataPoint - return a ChartPoint3D containing the point at (index) from the arrays.
	@param index the index of the data point in the dataset
	@return the data point
	*/
	public ChartPoint3D GetDataPoint(int index) {
		// An index outside 0 to count-1 returns this default point instead of throwing.
		ChartPoint3D p = new ChartPoint3D(0.0, 0.0);
		if (index >= 0 && index < numberDatapoints)
			p.setLocation(getXDataValue(index), getYDataValue(index), getZDataValue(index));
		return p;
	}

	/**
	isDataPointGood - true if (x,y,z) at (index) is a good data point and marked valid
	@param index the index of the data point in the dataset
	@return true if the indexed point is a good data point
	*/
	public boolean isDataPointGood(int index) {
		boolean result = true;
		// A point is good only if its x, y and z values pass bGoodValue and its validity flag is
		// also set.
		result = ChartSupport.bGoodValue(xData.getElement(index), yData.getElement(index), zData.getElement(index))
				&& validData.getElement(index);
		return result;
	}

	/**
	calcNearestPoint - determines which point in the dataset is closest to testpoint
	@param transform the appropriate coordinate transform
	@param testpoint the point to find
	@param nmode the calculation mode
	@param nearestpoint a NearestPointData object to return the result in
	@return the result of the nearest point calculation
	*/
	public boolean calcNearestPoint(PhysicalCoordinates transform, ChartPoint3D testpoint, int nmode,
			NearestPointData nearestpoint) {
		return ChartSupport.calcNearestPoint(transform, this, false, testpoint, nmode, nearestpoint);
	}

	/**
	writeTimeSimpleDataset3D -writes the contents of the TimeSimpleDataset3D, overwriting the file.
	No header labels are written
	@param csv a CSV object containing API for reading/writing comma delimited support files.
	@param filename the name of the data file to write to
	*/
	public void writeTimeSimpleDataset3D3D(CSV csv, String filename) {
		writeTimeSimpleDataset3D(csv, filename, false);
	}

	/**
	writeTimeSimpleDataset3D -writes the contents of the TimeSimpleDataset3D to a comma separated variable format file
	Note: First x values are written, then y values, then z values. No header labels are written
	@param csv a CSV object containing API for reading/writing comma delimited support files.
	@param filename the name of the data file to write to
	@param append true if the data is appended to an existing file
	 */
	public void writeTimeSimpleDataset3D(CSV csv, String filename, boolean append) {
		// One calendar object is reused for every time value written.
		GregorianCalendar gregdata = new GregorianCalendar();
		PrintWriter pWriter = null;
		int nnumpnts = getNumberDatapoints();

		// Time values are stored as milliseconds and converted back to calendars on output. The
		// cast to long drops any fractional millisecond.
		double[] x = xData.getElements();
		double[] y = yData.getElements();
		double[] z = zData.getElements();
		try {
			// When append is false, the file is overwritten.
			pWriter = new PrintWriter(new FileWriter(filename, append));
		} catch (IOException e) {
			errorCheck(801); // unable to open csv file
			return;
		}
		// orientation 1: one data point per row
		if (csv.getOrientation() == 1) {
			for (int i = 0; i < nnumpnts; i++) {
				ChartCalendar.setCalendarMsecs(gregdata, (long) x[i]);
				csv.writeTime(pWriter, gregdata);
				csv.writeDouble(pWriter, y[i]);
				csv.writeDouble(pWriter, z[i]);
				csv.writeln(pWriter);
			}

		} else {
			// In column orientation the first line holds all the times.
			for (int i = 0; i < nnumpnts; i++) {
				ChartCalendar.setCalendarMsecs(gregdata, (long) x[i]);
				csv.writeTime(pWriter, gregdata);
			}

			csv.writeln(pWriter);
			// The y values and then the z values are written onto one shared line. The reader
			// expects this, reading z straight after y with no line break between.
			for (int i = 0; i < nnumpnts; i++) {
				csv.writeDouble(pWriter, y[i]);
			}

			for (int i = 0; i < nnumpnts; i++) {
				csv.writeDouble(pWriter, z[i]);
			}

			csv.writeln(pWriter);
		}
		pWriter.close();
	}

	/**
	 * readTimeSimpleDataset3D - read data from a comma separated variable (CSV)
	 * data file and initialize the TimeSimpleDataset3D with it
	 * <P>
	 * The file must be of the form:
	 * <P>
	 * t0,t1,...,tn<BR>
	 * v0,v1,...,vn<BR>
	 * where t0,...tn are time data string values and
	 * v0,...vn are double values <BR>
	 * or
	 * <P>
	 * t0,v0,...,u0<BR>
	 * t1,v1,...,v1<BR>
	 * ...<BR>
	 * tn,vn,...,un<BR>
	 * <P>
	 * The data file may have an optional line starting in the first or second
	 * line(depending upon the orientation) consisting of labels separated by
	 * commas. In the first case, the first line of the file must be the header. In
	 * the second case the first column must be the header
	 * 
	 * @param csv      a CSV object containing API for reading/writing comma
	 *                 delimited support files.
	 * @param filename the name of the data file to read in
	 * @param rowskip  - number of data rows to skip over before reading any data
	 * @param columnskip - number of data columns to skip over before reading any
	 *                 data
	 */
	public void readTimeSimpleDataset3D(CSV csv, String filename, int rowskip, int columnskip) {
		Reader pReader = null;
		try {
			pReader = new FileReader(filename);
		} catch (IOException e) {
			errorCheck(801); // unable to open csv file for input
			return;
		}
		// Skipped columns and rows are removed from the counts. Example: 10 reported rows with
		// rowskip 2 give nrows 9.
		int ncols = csv.getFileNumColumns(pReader) - columnskip;
		int nrows = csv.getFileNumRows(pReader) + 1 - rowskip;
		GregorianCalendar xdata[];
		double ydata[];
		double zdata[];
		// orientation 1: one data point per row
		if (csv.getOrientation() == 1) {
			// Row orientation needs at least two columns and one row.
			if (ncols < 2 || nrows < 1) {
				errorCheck(540); // invalid data file format
				return;
			}
			xdata = new GregorianCalendar[nrows];
			ydata = new double[nrows];
			zdata = new double[nrows];
		} else {
			// Column orientation needs at least two rows, and there is one point per column.
			if (ncols < 1 || nrows < 2) {
				errorCheck(540); // invalid data file format
				return;
			}
			xdata = new GregorianCalendar[ncols];
			ydata = new double[ncols];
			zdata = new double[ncols];
		}

		// The counts were taken through the first reader, so it is closed and a new reader is
		// opened to read values from the start of the file.
		try {
			pReader.close();
		} catch (IOException e) {
			errorCheck(804); // error closing input file
		}
		try {
			pReader = new FileReader(filename);
		} catch (IOException e) {
			errorCheck(801); // unable to open csv file for input
		}
		try {
			if (csv.getOrientation() == 1) {
				for (int i = 0; i < rowskip; i++)
					csv.readln(pReader); // skip the first rowskip rows
				
				for (int i = 0; i < nrows; i++) {
					// Leading columns are skipped on every row before the time, y and z fields are
					// read.
					for (int j = 0; j < columnskip; j++)
						csv.read(pReader); // skip the first columnsskip columns in each row
					xdata[i] = csv.readTime(pReader);
					ydata[i] = csv.readDouble(pReader);
					zdata[i] = csv.readDouble(pReader);
					csv.readln(pReader);
				}
			} else {
				for (int i = 0; i < rowskip; i++)
					csv.readln(pReader); // skip the first rowskip rows
				for (int j = 0; j < columnskip; j++)
					csv.read(pReader); // skip the first columnsskip columns in the first row
				for (int i = 0; i < ncols; i++) 
					xdata[i] = csv.readTime(pReader);

				csv.readln(pReader);
				for (int j = 0; j < columnskip; j++)
					csv.read(pReader); // skip the first columnsskip columns y row
				for (int i = 0; i < ncols; i++) 
					ydata[i] = csv.readDouble(pReader);

				// The z values follow the y values on the same line, matching how the write method
				// lays them out.
				for (int j = 0; j < columnskip; j++)
					csv.read(pReader); // skip the first columnsskip columns z values
				for (int i = 0; i < ncols; i++) 
					zdata[i] = csv.readDouble(pReader);

				csv.readln(pReader);
			}
		} catch (IOException e) {
			errorCheck(803); // unexpected error reading input file
		}
		// Both orientations build the dataset with a time-typed x. The file name becomes the
		// dataset name.
		if (csv.getOrientation() == 1)
			initDataset(filename, xdata, ydata, zdata);
		else
			initDataset(filename, xdata, ydata, zdata);

		try {
			pReader.close();
		} catch (IOException e) {
			errorCheck(804); // error closing input file
		}
	}

	/**
	compressTimeSimpleDataset3D - creates a compressed dataset where the x, y and z values
	are compressed over intervals of the given length.
	This routine may be used to change the resolution of an existing dataset.
	Bad or invalid points are excluded from the compression.

	@param ctypex the compress data type for the x field
	@param ctypey the compress data type for the y field
	@param ctypez the compress data type for the z field
	@param interval length of compact interval
	@param startindex starting index of old data to compress
	@param endindex ending index of last old data to compress
	@param newname string name of dataset
	@return the new compressed dataset
	*/
	public TimeSimpleDataset3D compressTimeSimpleDataset3D(int ctypex, int ctypey, int ctypez, int interval,
			int startindex, int endindex, String newname) {
		DoubleArray newx = null;
		DoubleArray newy = null;
		DoubleArray newz = null;
		int newsize = 0;
		TimeSimpleDataset3D result = null;
		// Bad or invalid points are excluded by passing these flags to the compression, not by
		// removing the points.
		BoolArray validflags = new BoolArray(numberDatapoints);
		// Need to remove bad points from dataset before compression
		for (int i = 0; i < numberDatapoints; i++)
			validflags.setElement(i, isDataPointGood(i));
		
		// Compress type 5 for x is replaced by compress type 3
		if(ctypex == 5)
			ctypex = 3;
		
		newx = ChartSupport.makeCompressArray(ctypex, interval, startindex, endindex, xData, validflags);
		newy = ChartSupport.makeCompressArray(ctypey, interval, startindex, endindex, yData, validflags);
		newz = ChartSupport.makeCompressArray(ctypez, interval, startindex, endindex, zData, validflags);
		// The size uses only the x and y lengths, and newz is read up to that count.
		newsize = Math.min(newx.length, newy.length);
		if (newsize <= 0) // do not construct an empty dataset
		{
			// When compression yields nothing, the result is a renamed copy of this dataset
			// instead of an empty one.
			result = (TimeSimpleDataset3D) clone();
			result.setDataName(newname);
		} else {
			result = new TimeSimpleDataset3D();
			result.initDataset(newname, newx.getDataBuffer(), newy.getDataBuffer(), newz.getDataBuffer(), newsize);
		}
		// result is never null at this point. Marking bad data invalid is applied to both
		// branches.
		if (result != null)
			result.markBadDataInvalid();
		return result;
	}

/**
 * TimeSimpleDataset3D.compressTimeFieldSimpleDataset3D - creates a compressed dataset where the X, Y and Z values are compressed over groups of points
 * that share the same time field value of the X data.
<br>
 * This routine may be used to change the resolution of an existing dataset by compressing the data over a selected time field.
 *
 * @param ctypex the compress data type for the x field
 * @param ctypey the compress data type for the y field
 * @param ctypez the compress data type for the z field
 * @param timefield time field that determines compression grouping
 * @param startindex starting index of old data to compress
 * @param endindex ending index of last old data to compress
 * @param newname string name of dataset
 * @return the new compressed dataset
 *
 */public   TimeSimpleDataset3D compressTimeFieldSimpleDataset3D(int ctypex, int ctypey, int ctypez,  int timefield, int startindex, int endindex,String newname)
 {
		DoubleArray newx = null;
		DoubleArray newy = null;
		DoubleArray newz = null;
		int newsize = 0;
		TimeSimpleDataset3D result = null;
		   BoolArray validflags =new BoolArray(numberDatapoints);
	       for (int i = 0; i < numberDatapoints;i++)
	    	 validflags.setElement(i,   isDataPointGood(i));

	       // All three arrays are grouped by the time field of the x data. x is passed both as the
	       // grouping key and as the values to compress.
	       newy =  ChartSupport.makeTimeCompressArray(timefield,ctypey, startindex, endindex, xData, yData,validflags);
	       newx =  ChartSupport.makeTimeCompressArray(timefield,ctypex, startindex, endindex, xData, xData,validflags);
	       newz =  ChartSupport.makeTimeCompressArray(timefield,ctypez, startindex, endindex, xData, zData,validflags);
	       // The z length does not limit the size.
	       newsize = Math.min(newx.length, newy.length); // the number of points is the shorter of the X and Y arrays
	          
		// When compression yields nothing, the result is a renamed copy of this dataset.
		if (newsize <= 0) { // do not construct an empty dataset
			result = (TimeSimpleDataset3D) clone();
			result.setDataName(newname);
		} else {
			result = new TimeSimpleDataset3D();
			result.initDataset(newname, newx.getDataBuffer(), newy.getDataBuffer(), newz.getDataBuffer(), newsize);
		}
		if (result != null)
			result.markBadDataInvalid();

		return result;
 }



	  /**
		 * getFastClipDataset<BR>
		 * Return a copy of the dataset truncated to the range of data points
		 * that lie within the scale range of the coordinate transform, then auto-compressed.
		 * This routine assumes that the clipped coordinate values are in increasing order.
		 * One point before the start of the range is kept.
		 * <P>
	@param name the name of the new dataset
	@param transform the coordinate transform to clip the data to
	@param fastclipmode 1 clips on the y values, 0 clips on the x values; any other value only auto-compresses the dataset
	@param fastclipoffset - starting index of data after clipping; relative to input data
	@return a copy of the input dataset with the points clipped 
	  */
	@Override
	public SimpleDataset getFastClipDataset(String name, PhysicalCoordinates transform, int fastclipmode,
			int[] fastclipoffset) {
		int nsize = 0;
		int start = 0;
		int stop = 0;
		TimeSimpleDataset3D result = this;
		double startcoord;
		double stopcoord;
		// startcoord is always the lower end of the axis range, so the two scans below can use >=
		// on increasing data.
		if (!transform.scaleInverted(fastclipmode)) {
			startcoord = transform.getStart(fastclipmode);
			stopcoord = transform.getStop(fastclipmode);
		} else // inverted range
		{
			stopcoord = transform.getStart(fastclipmode);
			startcoord = transform.getStop(fastclipmode);
		}
		// Select the coordinate values used for clipping
		double[] coordvalues;
		// Mode 1 clips on y and mode 0 clips on x. Any other mode skips clipping and may return
		// this same object when no compression occurs.
		if (fastclipmode == 1) {
			coordvalues = getYData();
		} else if (fastclipmode == 0) {
			coordvalues = getXData();
		} else {
			result = autoCompressDataset3D(result,autoCompressDatasetModeX,autoCompressDatasetModeY,autoCompressDatasetModeZ,autoCompressTriggerValue,autoCompressDivisor);
			return result;
		}
		// Iterate over the data array looking for just the range of data points within
		// the system interval
		int i = 0;
		// If no value reaches startcoord, start stays 0. Example: values 10,20,30,40 with
		// startcoord 25 find index 2, and start backs up to 1.
		for (i = 0; i < numberDatapoints; i++) {
			if (coordvalues[i] >= startcoord) {
				start = i;
				if (start > 0)
					start--; // make sure to include next point just before start
				break;
			}
		}
		fastclipoffset[0] = Math.max(0, start);
		// If no value reaches stopcoord, the range runs to the last point. With the example above
		// and stopcoord 35, stop is 3 and nsize is 3 (values 20,30,40).
		stop = numberDatapoints - 1;
		for (i = start; i < numberDatapoints; i++) {
			if (coordvalues[i] >= stopcoord) {
				stop = i;
				break;
			}
		}
		nsize = Math.max(0, stop - start + 1);
		// Manually compute the clipped subarrays
		DoubleArray xvalues = new DoubleArray(nsize);
		DoubleArray yvalues = new DoubleArray(nsize);
		DoubleArray zvalues = new DoubleArray(nsize);
		BoolArray valid = new BoolArray(nsize);
		DoubleArray.copyArray(xData, start, xvalues, 0, nsize);
		DoubleArray.copyArray(yData, start, yvalues, 0, nsize);
		DoubleArray.copyArray(zData, start, zvalues, 0, nsize);
		BoolArray.copyArray(validData, start, valid, 0, nsize);
		// This constructor recomputes validity from the values. The next line then replaces it
		// with the flags copied from the source range.
		result = new TimeSimpleDataset3D(name, xvalues.getDataBuffer(), yvalues.getDataBuffer(), zvalues.getDataBuffer());
		result.validData.setElements(valid);
		result = autoCompressDataset3D(result,autoCompressDatasetModeX,autoCompressDatasetModeY,autoCompressDatasetModeZ,autoCompressTriggerValue,autoCompressDivisor);
		// Coordinate types and implicit values are copied after compression, because both the
		// constructor and the compress routine set their own coordinate types.
		result.xCoordinateType = this.xCoordinateType;
		result.yCoordinateType = this.yCoordinateType;
		result.zCoordinateType = this.zCoordinateType;
		result.implicitDepthValue = this.implicitDepthValue;
		result.implicitZValue = this.implicitZValue;
		result.implicitMaxZValue = this.implicitMaxZValue;
		result.implicitMinZValue = this.implicitMinZValue;
		// Release the temporary arrays
		xvalues = null;
		yvalues = null;
		zvalues = null;
		valid = null;
		return result;
	}


	/**
	 * Compression runs only when it is enabled and the point count exceeds trigger; otherwise the
	 * same dataset object is returned.
	 */
	protected TimeSimpleDataset3D autoCompressDataset3D(TimeSimpleDataset3D dataset, int compressmodex, int compressmodey, int compressmodez,int trigger, int divisor) {
		TimeSimpleDataset3D result = dataset;
		// Only compress when the dataset has more points than the trigger value
		if (autoDataCompressEnable && dataset.getNumberDatapoints() > trigger) {
			// divisor must be nonzero. Example: 10000 points with divisor 4 give an interval of
			// 2500.
			int interval = dataset.getNumberDatapoints()/divisor ;
			result = dataset.compressTimeSimpleDataset3D(compressmodex,compressmodey,compressmodez,interval,0,dataset.getNumberDatapoints()-1,"Compressed");
		}
		return result;
	}	
}
