package com.altavia.chart3djava;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.GregorianCalendar;

public class TimeGroupDataset extends GroupDataset
{

  public int errorCheck(int nerror)
  {
    int result = 0;
    result = super.errorCheck(nerror);
    return result;
  }

  private void initDefaults()
  {
	chartObjType = 1104;
  }

  /**
   * Sizes the arrays as groups by points and resets the name and counts. Every initializeData
   * overload that takes a name calls this first.
   */
  private void initDatasetBase(String sname, int nrows, int ncols)
  {
    numberDatapoints = ncols;
    numberGroups = nrows;

    autoScaleNumberGroups = numberGroups;

    dataName = sname;

    initDefaults();

    xData = new DoubleArray(numberDatapoints);
    yGroupData = new DoubleArray2D(numberGroups, numberDatapoints);

    /* Create a mask array for data validity */
    validData = new BoolArray(numberDatapoints);
  }

  // Initialize data with GregorianCalendar x values
  public void initializeData(GregorianCalendar[] x, double[][] y)
  {
    int numcolumns = ChartSupport.getNumColumns(y);

    // The point count is the smallest of the allocated column count, the x length and the y column
    // count. Example: 12 allocated, 10 calendars and 8 y columns gives 8 points. This method
    // relies on numberDatapoints and the arrays being set up by initDatasetBase before it is
    // called.
    numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), numcolumns);

    yGroupData.setElements(y);
    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);

    for (int i = 0; i < numberDatapoints; i++)
      xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
  }

// Initialize data with GregorianCalendar x values and implied z values

  public void initializeData(GregorianCalendar[] x, double[][] y, double zvalue, double depthvalue)
  {

    int numcolumns = ChartSupport.getNumColumns(y);

    numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), numcolumns);

    yGroupData.setElements(y);
    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);

    implicitZValue = zvalue;
    implicitDepthValue = depthvalue;

    for (int i = 0; i < numberDatapoints; i++)
      xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
  }

// Initialize data with GregorianCalendar x values and name

  public void initializeData(String sname, GregorianCalendar[] x, double[][] y)
  {
    // A coordinate type of 2 marks an axis whose values are calendar times stored as milliseconds.
    // The time getters and setters below act only when the type is 2.
    xCoordinateType = 2;
    yCoordinateType = 0;

    initDatasetBase(sname, y.length, x.length);
    initializeData(x, y);
  }

 // Initialize data with GregorianCalendar x values and name and implied z values

  public void initializeData(String sname, GregorianCalendar[] x, double[][] y, double zvalue, double depthvalue)
  {
    xCoordinateType = 2;
    yCoordinateType = 0;

    initDatasetBase(sname, y.length, x.length);
    initializeData(x, y, zvalue, depthvalue);
  }

// Initialize data with named time data

  public void initializeTimeData(String sname, double[] x, double[][] y)
  {
    xCoordinateType = 2;
    yCoordinateType = 0;

    initDatasetBase(sname, y.length, x.length);
    initializeData(x, y);
  }

// Initialize data with GregorianCalendar y values and name

  public void initializeData(String sname, double[] x, GregorianCalendar[][] y)
  {
    int numcolumns = ChartSupport.getNumColumns(y);

    xCoordinateType = 0;
    yCoordinateType = 2;

    initDatasetBase(sname, y.length, x.length);

    // The allocated count was just set from x.length, so this in effect takes the smaller of
    // x.length and the y column count.
    numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), numcolumns);

    xData.setElements(x);

    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);

    for (int i = 0; i < numberDatapoints; i++)
      for (int j = 0; j < numberGroups; j++)
	yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
  }

// Initialize data with GregorianCalendar y values and name and implied z values

  public void initializeData(String sname, double[] x, GregorianCalendar[][] y, double zvalue, double depthvalue)
  {

    int numcolumns = ChartSupport.getNumColumns(y);

    xCoordinateType = 0;
    yCoordinateType = 2;

    initDatasetBase(sname, y.length, x.length);

    numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), numcolumns);

    implicitZValue = zvalue;
    implicitDepthValue = depthvalue;

    xData.setElements(x);

    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);

    for (int i = 0; i < numberDatapoints; i++)
      for (int j = 0; j < numberGroups; j++)
	yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
  }

// Initialize data with GregorianCalendar x values and GregorianCalendar y values

  public void initializeData(String sname, GregorianCalendar[] x, GregorianCalendar[][] y)
  {
    int numcolumns = ChartSupport.getNumColumns(y);

    xCoordinateType = 2;
    yCoordinateType = 2;

    initDatasetBase(sname, y.length, x.length);

    numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), numcolumns);

    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);

    for (int i = 0; i < numberDatapoints; i++)
    {
      xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));

      for (int j = 0; j < numberGroups; j++)
	yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
    }
  }

  /**
   * This copies the base data and then the coordinate types, which the base copy does not include.
   */
  public void copy(TimeGroupDataset source)
  {
    if (source == null)
      return;

    super.copy(source);

    xCoordinateType = source.xCoordinateType;
    yCoordinateType = source.yCoordinateType;
  }

  public Object clone()
  {
    TimeGroupDataset result = new TimeGroupDataset();

    result.copy(this);

    return result;
  }

// This constructor creates an TimeGroupDataset from a
// set of year, month, day time stamps and numeric y values
// in a 2d array.

  public TimeGroupDataset(String sname, GregorianCalendar[] x, double[][] y)
  {
    initializeData(sname, x, y);
  }

// This constructor creates an TimeGroupDataset from a
// set of year, month, day time stamps and numeric y values
// in a 2d array, and single z and depth values

  public TimeGroupDataset(String sname, GregorianCalendar[] x, double[][] y, double zvalue, double depthvalue)
  {
    initializeData(sname, x, y, zvalue, depthvalue);
  }

// This constructor creates an TimeGroupDataset from numeric x values
// and year, month, day time stamp y values in a 2d array.

  public TimeGroupDataset(String sname, double[] x, GregorianCalendar[][] y)
  {
    initializeData(sname, x, y);
  }

// This constructor creates an TimeGroupDataset from numeric x values
// and year, month, day time stamp y values in a 2d array,
// and single z and depth values

  public TimeGroupDataset(String sname, double[] x, GregorianCalendar[][] y, double zvalue, double depthvalue)
  {
    initializeData(sname, x, y, zvalue, depthvalue);
  }

// This constructor creates an TimeGroupDataset from a
// set of year, month, day time stamps and time stamp y values in a
// 2d array.

  public TimeGroupDataset(String sname, GregorianCalendar[] x, GregorianCalendar[][] y)
  {
    initializeData(sname, x, y);
  }

// This constructor creates an empty TimeGroupDataset object.

  public TimeGroupDataset(String sname, int nrows, int ncols)
  {
    initDatasetBase(sname, nrows, ncols);

    xCoordinateType = 2;
    yCoordinateType = 0;
  }

  // This constructor creates an instance of this object
  // from a csv file.

  public TimeGroupDataset(CSV csv, String filename, int rowskip, int columnskip)
  {
    readTimeGroupDataset(csv, filename, rowskip, columnskip);
  }

  public TimeGroupDataset()
  {
    initDefaults();
  }

  /**
   * Does nothing when the index is out of range or x does not hold times. A negative index is not
   * rejected here.
   */
  public void setTimeXDataValue(int index, GregorianCalendar x)
  {
    if ((index < numberDatapoints) &&
	(xCoordinateType == 2))
      setXDataValue(index, ChartCalendar.getCalendarMsecs(x));
  }

/**
 * Returns a new calendar, not null, when the index is out of range or x does not hold times, so
 * callers cannot tell that case from a real time by null checks.
 */
public GregorianCalendar getTimeXDataValue(int index)
{
  GregorianCalendar result;

  if ((index < numberDatapoints) &&
      (xCoordinateType == 2))
	    result = ChartCalendar.newCalendar((long) getXDataValue(index));
  else
    result = new GregorianCalendar();

  return(result);
}

public void setTimeYDataValue(GregorianCalendar y, int group, int index)
{

  if ((index < numberDatapoints) &&
      (group < numberGroups) &&
      (yCoordinateType == 2))
      setYGroupDataValue(group, index, ChartCalendar.getCalendarMsecs(y));
}

// USER FUNCTION
// Sets the indexed element's x data to the time value.
// Sets the indexed elements's ydata to the values in
// the y array.
// PARAMETERS
// x = new X coordinate value
// y = array of Y coordinate values
// ncolumn = index of data array

public void setTimeGroupDataColumn(GregorianCalendar x, double[] y, int ncolumn)
{

  if (ncolumn < numberDatapoints)
    {
      setTimeXDataValue(ncolumn, x);

      for (int j = 0; j < numberGroups; j++)
	setYGroupDataValue(j, ncolumn, y[j]);
    }
}

/**
 * The point is added only when x holds times, and the return value is the point count after the
 * call.
 */
public int addTimeGroupDataPoints(GregorianCalendar x, double[] y)
{
// Add a single group data point. Set the x value to
// group time and the group y values to the appropriate element
// in the y array.
// Returns number of datapoints.
 

  if (xCoordinateType == 2)
    addGroupDataPoints(ChartCalendar.getCalendarMsecs(x), y);

  return (numberDatapoints);
}

public GregorianCalendar getTimeYDataValue(int group, int index)
{
  GregorianCalendar result;

  if ((index < numberDatapoints) &&
      (group < numberGroups) &&
      (yCoordinateType == 2))
    result = ChartCalendar.newCalendar((long) getYGroupDataValue(group, index));
  else
    result = new GregorianCalendar();

  return(result);
}

/**
 * The array always has numberDatapoints entries. If x does not hold times, each entry is a new
 * calendar instead.
 */
public GregorianCalendar[] getTimeXData()
{
  GregorianCalendar[] result = new GregorianCalendar[numberDatapoints];

  for (int i = 0; i < numberDatapoints; i++)
  {
    if (xCoordinateType == 2)
      result[i] = ChartCalendar.newCalendar((long) getXDataValue(i));
    else
      result[i] = new GregorianCalendar();
  }
  return(result);
}

public GregorianCalendar[][] getTimeYData()
{
  GregorianCalendar[][] result = new GregorianCalendar[numberGroups][numberDatapoints];

  for (int i = 0; i < numberDatapoints; i++)
    for (int j = 0; j < numberGroups; j++)
      {

	if (yCoordinateType == 2)
	   result[j][i] = ChartCalendar.newCalendar((long) getYGroupDataValue(j, i));
	else
	   result[j][i] = new GregorianCalendar();
      }
  return (result);
}


public int insertTimeGroupDataPoints(GregorianCalendar x, double[] yvalue, int insertpoint)
{
  double xvalue = ChartCalendar.getCalendarMsecs(x);

  insertGroupDataPoints(xvalue, yvalue, insertpoint);

  return (numberDatapoints);
}

public int deleteTimeGroupDataPoints(int deletepoint)
{
  deleteGroupDataPoints(deletepoint);

  return (numberDatapoints);
}

public void writeTimeGroupDataset(CSV csv, String filename)
{
  writeTimeGroupDataset(csv, filename, false);
}

/**
 * This writes the time and then the group values on each row when the orientation is 1. Otherwise
 * the first row holds all the times and each later row holds one group.
 */
public void writeTimeGroupDataset(CSV csv, String filename, boolean append)
{
  GregorianCalendar gregdata = new GregorianCalendar();

  PrintWriter pWriter = null;

  int nnumpnts = getNumberDatapoints();
  int nnumgroups = getNumberGroups();

  double x[] = xData.getElements();
  double[][] y = yGroupData.getElements();

  try
    {
      // The writer is opened in append mode when append is true, so earlier contents are kept.
      pWriter = new PrintWriter(new FileWriter(filename, append));
    }
  catch (IOException e)
    {
      errorCheck(801);
      return;
    }

  if (csv.getOrientation() == 1)
    for (int i = 0; i < nnumpnts; i++)
      {
	ChartCalendar.setCalendarMsecs(gregdata, (long) x[i]);
	csv.writeTime(pWriter, gregdata);
	for (int j = 0; j < nnumgroups; j++)
	  csv.writeDouble(pWriter, y[j][i]);
	csv.writeln(pWriter);
      }
  else
    {
      for (int i = 0; i < nnumpnts; i++)
	{
	  ChartCalendar.setCalendarMsecs(gregdata, (long) x[i]);
	  csv.writeTime(pWriter, gregdata);
	}

      csv.writeln(pWriter);

      for (int j = 0; j < nnumgroups; j++)
	{
	  for (int i = 0; i < nnumpnts; i++)
	    csv.writeDouble(pWriter, y[j][i]);
	  csv.writeln(pWriter);
	}
    }
  pWriter.close();
}

public void readTimeGroupDataset(CSV csv, String filename, int rowskip, int columnskip)
{
  Reader pReader = null;

  try
    {
      pReader = new FileReader(filename);
    }
  catch (IOException e) {
    errorCheck(801);
    return;
  }

  int ncols = csv.getFileNumColumns(pReader) - columnskip;
  // The row count from the CSV helper is one short of the data rows, so one is added back before
  // the skipped header rows are removed. Example: 10 reported, rowskip 2 gives 9 rows.
  int nrows = csv.getFileNumRows(pReader) + 1 - rowskip;

  GregorianCalendar[] xdata;
  double[][] ydata;

  if (csv.getOrientation() == 1)
    {
      // In row orientation each row holds one time value followed by the group values, so at least
      // two columns and one row are needed. Example: 5 columns gives 4 groups.
      if ((ncols < 2) || (nrows < 1))
	{
	  errorCheck(540);
	  return;
	}
      xdata = new GregorianCalendar[nrows];
      ydata = new double[ncols - 1][nrows];
    }
  else
    {
      // In column orientation the first row holds the time values and each later row is one group,
      // so at least two rows are needed.
      if ((ncols < 1) || (nrows < 2))
	{
	  errorCheck(540);
	  return;
	}
      xdata = new GregorianCalendar[ncols];
      ydata = new double[nrows - 1][ncols];
    }

  // The column and row counts are taken by reading through the stream, so the file is closed and
  // opened again to read the data from the start.
  try
    {
      pReader.close();
    }
  catch (IOException e)
    {
      errorCheck(804);
    }

  try
    {
      pReader = new FileReader(filename);
    }
  catch (IOException e)
    {
      errorCheck(801);
    }

  try
    {
      if (csv.getOrientation() == 1)
	{
	  for (int i = 0; i < rowskip; i++)
	    csv.readln(pReader);

	  for (int i = 0; i < nrows; i++)
	    {
	      /* Read columns that are being skipped */

	      for (int j = 0; j < columnskip; j++)
		csv.read(pReader);

	      xdata[i] = csv.readTime(pReader);

	      for (int j = 0; j < ncols - 1; j++)
 	     		ydata[j][i] = csv.readDouble(pReader);

	      csv.readln(pReader);
	    }
	}
      else
	{
	  for (int i = 0; i < rowskip; i++)
	    csv.readln(pReader);

	  /* Read columns that are being skipped on the same line
	     as the x data */

	  for (int j = 0; j < columnskip; j++)
	    csv.read(pReader);

	  for (int i = 0; i < ncols; i++)
	    xdata[i] = csv.readTime(pReader);
	  csv.readln(pReader); // get the last value on the line

	  for (int i = 0; i < nrows - 1; i++)
	    {
	      /* Read any skipped columns */

	      for (int j = 0; j < columnskip; j++)
		csv.read(pReader);
	      for (int j = 0; j < ncols; j++)
		ydata[i][j] = csv.readDouble(pReader);

	      // Skip to start of nextline if necessary.

	      csv.readln(pReader);
	    }
	}
    }
  // Catch errors reading file

  catch (IOException e) {
    errorCheck(803);
  }

  if (csv.getOrientation() == 1)
    initializeData(filename, xdata, ydata);
  else
    initializeData(filename, xdata, ydata);

  try
    {
      pReader.close();
    }
  catch (IOException e) {
    errorCheck(804);
  }
}

public void readTimeGroupDatasetAsResource(CSV csv, BufferedReader pReader, int rowskip, int columnskip)
{
  if (pReader == null)
  return;

  try
  {
  // A resource reader cannot be reopened, so it is marked here and reset after the counting pass.
  // The count must not read past markLookaheadLimit characters, or the reset fails.
  pReader.mark(markLookaheadLimit);
}
catch (IOException e) {
  errorCheck(803);
}

  int ncols = csv.getFileNumColumns(pReader) - columnskip;
  int nrows = csv.getFileNumRows(pReader) + 1 - rowskip;

  GregorianCalendar[] xdata;
  double[][] ydata;

  if (csv.getOrientation() == 1)
    {
      if ((ncols < 2) || (nrows < 1))
	{
	  errorCheck(540);
	  return;
	}
      xdata = new GregorianCalendar[nrows];
      ydata = new double[ncols - 1][nrows];
    }
  else
    {
      if ((ncols < 1) || (nrows < 2))
	{
	  errorCheck(540);
	  return;
	}
      xdata = new GregorianCalendar[ncols];
      ydata = new double[nrows - 1][ncols];
    }

  try
    {
      pReader.reset();
    }
  catch (IOException e)
    {
      errorCheck(804);
    }

  try
  {
      if (csv.getOrientation() == 1)
	{
	  for (int i = 0; i < rowskip; i++)
	    csv.readln(pReader);

	  for (int i = 0; i < nrows; i++)
	    {
	      /* Read columns that are being skipped */

	      for (int j = 0; j < columnskip; j++)
		csv.read(pReader);

	      xdata[i] = csv.readTime(pReader);

	      for (int j = 0; j < ncols - 1; j++)
 	     		ydata[j][i] = csv.readDouble(pReader);

	      csv.readln(pReader);
	    }
	}
      else
	{
	  for (int i = 0; i < rowskip; i++)
	    csv.readln(pReader);

	  /* Read columns that are being skipped on the same line
	     as the x data */

	  for (int j = 0; j < columnskip; j++)
	    csv.read(pReader);

	  for (int i = 0; i < ncols; i++)
	    xdata[i] = csv.readTime(pReader);
	  csv.readln(pReader); // get the last value on the line

	  for (int i = 0; i < nrows - 1; i++)
	    {
	      /* Read any skipped columns */

	      for (int j = 0; j < columnskip; j++)
		csv.read(pReader);
	      for (int j = 0; j < ncols; j++)
		ydata[i][j] = csv.readDouble(pReader);

	      // Skip to start of nextline if necessary.

	      csv.readln(pReader);
	    }
	}
    }
  // Catch errors reading file
   catch (EOFException e) {}
  catch (IOException e) {
    errorCheck(803);
  }

  // The reader's toString text becomes the dataset name, since a resource has no file name.
  if (csv.getOrientation() == 1)
    initializeData(pReader.toString(), xdata, ydata);
  else
    initializeData(pReader.toString(), xdata, ydata);

  try
    {
      pReader.close();
    }
  catch (IOException e) {
    errorCheck(804);
  }
}

/** Compressed TimeGroupDataset object from current data.
 * @param ctypex Compression method for x values
 * @param ctypey Compression method for y values
 * @param interval Interval size of compressed data points
 * @param startindex Start index of data compression
 * @param endindex End index of data compression
 * @param newname New dataset name assigned to compressed dataset
 * @return Compressed dataset
 */

public TimeGroupDataset compressTimeGroupDataset(int ctypex, int ctypey, int interval, int startindex,
             int endindex,  String newname)
{
  DoubleArray newx = null;
  DoubleArray2D newy = null;
  int i, newsize = 0;
  TimeGroupDataset result = null;

  // Compression skips points whose validity flag is false.
  BoolArray validflags = new BoolArray(numberDatapoints);

  for (i = 0; i < numberDatapoints; i++)
  	validflags.setElement(i, isDataPointGood(i));

  // Compression method 5 for x is treated as method 3.
  if (ctypex == 5)
      ctypex = 3;

  newx = ChartSupport.makeCompressArray(ctypex, interval, startindex, endindex,  xData, validflags);
  newy = ChartSupport.makeGroupCompressArray(ctypey, interval, startindex, endindex, yGroupData, validflags);

  newsize = newx.length;
  // When compression yields no points, the result is a renamed copy of this dataset, not an empty
  // one.
  if (newsize <= 0)
  {
    result = (TimeGroupDataset) this.clone();
    result.setDataName(newname);
  }
  else
  {
    result = new TimeGroupDataset();
    // The compressed x values are already in milliseconds, so the time-data initializer is used
    // rather than the calendar one.
    result.initializeTimeData(newname, newx.getElements(), newy.getElements());
  }
  if (result != null)
  {
    result.markBadDataInvalid();
  }
  return(result);
}

/** Compressed TimeGroupDataset object from current data.
 * @param ctypex Compression method for x values
 * @param ctypey Compression method for y values. One value for each group.
 * @param interval Interval size of compressed data points
 * @param startindex Start index of data compression
 * @param endindex End index of data compression
 * @param newname New dataset name assigned to compressed dataset
 * @return Compressed dataset
 */

public TimeGroupDataset compressTimeGroupDataset(int ctypex, int[] ctypey, int interval,
             int startindex, int endindex,  String newname)
{
  DoubleArray newx = null;
  DoubleArray2D newgroupy = null;
  DoubleArray newy = null;
  int i, newsize = 0;
  int k;

  TimeGroupDataset result = null;

  BoolArray validflags = new BoolArray(numberDatapoints);

  for (i = 0; i < numberDatapoints; i++)
	  validflags.setElement(i, isDataPointGood(i));

  if (ctypex == 5)
	  ctypex = 3;

	newx = ChartSupport.makeCompressArray(ctypex, interval, startindex, endindex,  xData, validflags);

  // The result matrix is allocated with the compressed point count, and each group copies
  // its compressed row up to that count.
  newgroupy = new DoubleArray2D(numberGroups, newx.length);

  for (k = 0; k < numberGroups; k++)
  {
    // ctypey needs at least numberGroups entries, with one method for each group.
    newy = ChartSupport.makeCompressArray(ctypey[k], interval, startindex, endindex,
    		yGroupData.getRowObject(k), validflags);
    DoubleArray2D.copyArray(newy, 0, newgroupy, k, 0, Math.min(newy.length, newx.length));
  }

  newsize = newx.length;
  if (newsize <= 0)
  {
    result = (TimeGroupDataset) this.clone();
    result.setDataName(newname);
  }
  else
  {
    result = new TimeGroupDataset();

 	  result.initializeTimeData(newname, newx.getElements(), newgroupy.getElements());
  }
  if (result != null)
  {
    result.markBadDataInvalid();
  }
  return(result);
}

/** Compressed TimeGroupDataset object from current data.
 * @param ctypey Compression method for y values.
 * @param ctypex Compression method for x values
 * @param timefield Time field compression method is applied to. (Second, Minute, Hour, etc...)
 * @param startindex Start index of data compression
 * @param endindex End index of data compression
 * @param newname New dataset name assigned to compressed dataset
 * @return Compressed dataset
 */

public TimeGroupDataset compressTimeFieldGroupDataset(int ctypex, int[] ctypey, int timefield,
             int startindex, int endindex,  String newname)
{
  DoubleArray newx = null;
  DoubleArray2D newgroupy = null;
  DoubleArray newy = null;
  int i, newsize = 0;
  int k;

  TimeGroupDataset result = null;

  BoolArray validflags = new BoolArray(numberDatapoints);

  for (i = 0; i < numberDatapoints; i++)
	  validflags.setElement(i, isDataPointGood(i));

  if (ctypex == 5)
	  ctypex = 3;

	// xData is passed twice, once as the values and once as the time source that timefield groups
	// by.
	newx = ChartSupport.makeTimeCompressArray(timefield, ctypex, startindex, endindex,  xData, xData, validflags);

  newgroupy = new DoubleArray2D(numberGroups, newx.length);

  for (k = 0; k < numberGroups; k++)
  {
    // y rows are grouped by the same calendar field of x as the x values are.
    newy = ChartSupport.makeTimeCompressArray(timefield, ctypey[k], startindex, endindex,
    		xData, yGroupData.getRowObject(k), validflags);
    DoubleArray2D.copyArray(newy, 0, newgroupy, k, 0, Math.min(newy.length, newx.length));
  }

  newsize = newx.length;
  if (newsize <= 0)
  {
    result = (TimeGroupDataset) this.clone();
    result.setDataName(newname);
  }
  else
  {
    result = new TimeGroupDataset();

 	  result.initializeTimeData(newname, newx.getElements(), newgroupy.getElements());
  }
  if (result != null)
  {
    result.markBadDataInvalid();
  }
  return(result);
}

public TimeGroupDataset compressTimeFieldGroupDataset(int ctypex, int ctypey, int timefield,
             int startindex, int endindex,  String newname)
{
  // Applies the same y compression method to every group.
  int ctypearray[] = new int [numberGroups];

  for (int i = 0; i < numberGroups; i++)
    ctypearray[i] = ctypey;

  return (compressTimeFieldGroupDataset(ctypex, ctypearray, timefield,
      startindex, endindex, newname));
}

/**
 * The returned dataset copies the implied z and depth values. The time types are not copied
 * explicitly.
 */
public TimeSimpleDataset getTimeSimpleDataset(String sname, int group)
{
double[] xvalues = xData.getElements();
double[] yvalues = yGroupData.getRow(group);

TimeSimpleDataset result = new TimeSimpleDataset(sname, xvalues, yvalues);

result.implicitZValue = implicitZValue;
result.implicitDepthValue = implicitDepthValue;

return (result);
}

}
