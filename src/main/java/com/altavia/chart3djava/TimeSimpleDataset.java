package com.altavia.chart3djava;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.GregorianCalendar;

/** This class implements a simple xy data series where the x coordinates or the y coordinates are expressed or time.
* The time is represented by the java.util.GregorianCalendar class. As with the TimeXAxis, the
* min and max values are represented internally as the time expressed in milliseconds since the
* start of January 1 1970.
*/

public class TimeSimpleDataset extends SimpleDataset
{

	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return(result);
	};

	private void initDefaults()
	{
		// This code is set on every initialization path, including the no-argument constructor.
		chartObjType = 1103;
	}

	/** Initialize basic parameters of a dataset. */
	protected void initDatasetBase(String sname, int nnumpnts)
	{
		// The defaults are set first, so the object type is reset even when an existing dataset is
		// reinitialized.
		initDefaults();
		numberDatapoints = nnumpnts;
		dataName = sname;
		xData = new DoubleArray(numberDatapoints);
		yData = new DoubleArray(numberDatapoints);
		validData = new BoolArray(numberDatapoints);
		// Every point starts out valid. initializeData may then clear points whose values are bad.
		for(int i=0; i < numberDatapoints; i++)
			setValidData(i, true);
	};

	/** Initialize the xy datapoint values of a dataset. */
	public void initializeData(GregorianCalendar[] x, double[] y)
	{
		// The count is the smallest of the x length, the allocated size and the y length. For
		// example, 10 times, 10 allocated points and 8 values give 8 points. The later x entries
		// are ignored.
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		yData.setElements(y);
		for(int i=0; i < numberDatapoints; i++)
		{
			// Times are stored as doubles holding milliseconds since the start of January 1 1970,
			// the same scale the time axes use.
			xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
			// Validity is judged per point from the converted time and the value together, so a
			// bad value in either marks the point invalid.
			setValidData(i, (ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i))));
		}
		// Both arrays are trimmed to the final count, so surplus y elements copied by setElements
		// do not remain past the last point.
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
	};

	/** Initialize the xyz datapoint values of a dataset. */
	public void initializeData(GregorianCalendar[] x, double[] y, double zvalue, double depthvalue)
	{
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		yData.setElements(y);
		for(int i=0; i < numberDatapoints; i++)
		{
			xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
			setValidData(i, (ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i))));
		}
		implicitZValue = zvalue;
		implicitDepthValue = depthvalue;
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public void initDataset(String sname, GregorianCalendar[] x, double[] y)
	{
		initDatasetBase(sname, x.length);
		// Type 2 marks a time coordinate and type 0 a plain numeric one. The time getters and
		// setters act only on a coordinate of type 2.
		xCoordinateType = 2;
		yCoordinateType = 0;
		initializeData(x, y);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	* zvalue = implicit z value.
	* depthvalue = implicit depth value.
	*/
	public void initDataset(String sname, GregorianCalendar[] x, double[] y, double zvalue, double depthvalue)
	{
		initDatasetBase(sname, x.length);
		xCoordinateType = 2;
		yCoordinateType = 0;
		initializeData(x, y, zvalue, depthvalue);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	* n = number of datapoints to use.
	*/
	public void initDataset(String sname, GregorianCalendar[] x, double[] y, int n)
	{
		// n is clamped to the shorter array, so asking for more points than supplied gives only
		// the available ones.
		n = Math.min(x.length, Math.min(y.length, n));
		initDatasetBase(sname, n);
		xCoordinateType = 2;
		yCoordinateType = 0;
		initializeData(x, y);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public void initDataset(String sname, double[] x, double[] y)
	{
		initDatasetBase(sname, x.length);
		xCoordinateType = 2;
		yCoordinateType = 0;
		initializeData(x, y);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public void initDataset(String sname, double[] x, GregorianCalendar[] y)
	{
		initDatasetBase(sname, x.length);
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		xCoordinateType = 0;
		yCoordinateType = 2;
		xData.setElements(x);
		for(int i=0; i < numberDatapoints; i++)
		{
			yData.setElement(i, ChartCalendar.getCalendarMsecs(y[i]));
			validData.setElement(i, (ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i))));
		}
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
	};

	/** Initialize the datapoints of a dataset.
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public void initDataset(String sname, GregorianCalendar[] x, GregorianCalendar[] y)
	{
		initDatasetBase(sname, x.length);
		numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), y.length);
		xCoordinateType = 2;
		yCoordinateType = 2;
		for(int i=0; i < numberDatapoints; i++)
		{
			xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
			yData.setElement(i, ChartCalendar.getCalendarMsecs(y[i]));
		}
		xData.setLength(numberDatapoints);
		yData.setLength(numberDatapoints);
	};

/** Copies a source dataset.From one instance of a class to another instance.*/
public void copy(TimeSimpleDataset source)
{
	// A null source leaves this dataset unchanged.
	if(source != null)
	{
		super.copy(source);
		xCoordinateType = source.xCoordinateType;
		yCoordinateType = source.yCoordinateType;
	}
};

/** Return a copy of this dataset. */
public Object clone()
{
	// The clone starts from an empty dataset. copy then fills in the base data and the coordinate
	// types.
	TimeSimpleDataset result = new TimeSimpleDataset();
	result.copy(this);
	return(result);
};

	/** Simple dataset constructor
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public TimeSimpleDataset(String sname, double[] x, GregorianCalendar[] y)
	{
		initDataset(sname, x, y);
	}

	/** Simple dataset constructor
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public TimeSimpleDataset(String sname, GregorianCalendar[] x, double[] y)
	{
		initDataset(sname, x, y);
	}

	/** Simple dataset constructor
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	* zvalue = implicit z value.
	* depthvalue = implicit depth value.
	*/
	public TimeSimpleDataset(String sname, GregorianCalendar[] x, double[] y, double zvalue, double depthvalue)
	{
		initDataset(sname, x, y, zvalue, depthvalue);
	}

	/** Simple dataset constructor
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public TimeSimpleDataset(String sname, double[] x, double[] y)
	{
		initDataset(sname, x, y);
	}

	/** Simple dataset constructor
	* name = name of dataset.
	* x = array of x coordinates of datapoints.
	* y = array of y coordinates of datapoints.
	*/
	public TimeSimpleDataset(String sname, GregorianCalendar[] x, GregorianCalendar[] y)
	{
		initDataset(sname, x, y);
	}

	/** Simple dataset constructor
	*	csv = reference to a CSV Class object.
	*   filename = name of file to read.
	*   rowskip = number of text lines to be skipped at beginning of file.
	*   columnskip = number of columns to be skipped at beginning of row of data.
	*/
	public TimeSimpleDataset(CSV csv, String filename, int rowskip, int columnskip)
	{
		readTimeSimpleDataset(csv, filename, rowskip, columnskip);
	}

	/** Simple dataset constructor
	*   sname = name of dataset.
	*   numpoints = number of data points to be initialized.
	*/
	public TimeSimpleDataset(String sname,  int numpoints)
	{
		initDatasetBase(sname, numpoints);
		xCoordinateType = 2;
		yCoordinateType = 0;}

/** Common simple dataset constructor. */
public TimeSimpleDataset()
{
	super();
	initDefaults();
}

	/** Set the xy datapoint values of a dataset.
	* This must be used with great care, because it does not enforce the
	*  consistency condition x(i+1) >= x(i).
	*/
	public void setTimeXDataValue(int index, GregorianCalendar x)
	{
		// The call does nothing when the index is at or past the point count or when x is not a
		// time coordinate.
		if ((index < numberDatapoints) && (xCoordinateType == 2))
			setXDataValue(index, ChartCalendar.getCalendarMsecs(x));
	};

	/** Set the xy datapoint values of a dataset.
	* This must be used with great care, because it does not enforce the
	*  consistency condition x(i+1) >= x(i).
	*/
	public void setTimeYDataValue(int index, GregorianCalendar y)
	{
		// The call does nothing unless the index is below the point count and y is a time
		// coordinate.
		if ((index < numberDatapoints) && (yCoordinateType == 2))
			setYDataValue(index, ChartCalendar.getCalendarMsecs(y));
	};

	/** Set the xy datapoint values of a dataset.
	* This must be used with great care, because it does not enforce the
	*  consistency condition x(i+1) >= x(i).
	*/
	public void setTimeDataPoint(int index, GregorianCalendar x, double y)
	{
		if ((index < numberDatapoints) && (xCoordinateType == 2))
		{
			setXDataValue(index, ChartCalendar.getCalendarMsecs(x));
			setYDataValue(index, y);
		}
	};

	/** Set the xy datapoint values of a dataset.
	* This must be used with great care, because it does not enforce the
	*  consistency condition x(i+1) >= x(i).
	*/
	public void setTimeDataPoint(int index, double x, GregorianCalendar y)
	{
		if ((index < numberDatapoints) && (yCoordinateType == 2))
		{
			setYDataValue(index, ChartCalendar.getCalendarMsecs(y));
			setXDataValue(index, x);
		}
	};

	/** Add a point in the datapoint arrays.
		* The arrays are resized.
		*/
	public int addTimeDataPoint(GregorianCalendar x, double y)
	{
		// The point is ignored when x is not a time coordinate, but the current count is still
		// returned.
		if (xCoordinateType == 2)
			addDataPoint(ChartCalendar.getCalendarMsecs(x), y);
		return numberDatapoints;
	}

	/** Add a point in the datapoint arrays.
		* The arrays are resized.
		*/
	public int addTimeDataPoint(double x, GregorianCalendar y)
	{
		// The point is ignored when y is not a time coordinate, but the current count is still
		// returned.
		if (yCoordinateType == 2)
			addDataPoint(x, ChartCalendar.getCalendarMsecs(y));
		return numberDatapoints;
	}

	/** Get x coordinate of specified datapoint for a dataset. */
	public GregorianCalendar getTimeXDataValue(int index)
	{
		GregorianCalendar result;
		if ((index < numberDatapoints) && (xCoordinateType == 2))
			result = ChartCalendar.newCalendar((long)getXDataValue(index));
		else
			result = new GregorianCalendar();
		return(result);
	}

	/** Get y coordinate of specified datapoint for a dataset. */
	public GregorianCalendar getTimeYDataValue(int index)
	{
		GregorianCalendar result;
		if ((index < numberDatapoints) && (yCoordinateType == 2) )
			result = ChartCalendar.newCalendar((long)getYDataValue(index));
		else
			result = new GregorianCalendar();
		return(result);
	}

	/** Get array of x coordinates of datapoints for a dataset. */
	public GregorianCalendar[] getTimeXData()
	{
		// The array always has one element per point. Each element is a new calendar, never shared
		// between points.
		GregorianCalendar[] result = new GregorianCalendar[numberDatapoints];
		for (int i = 0; i < numberDatapoints; i++)
		{
			if (xCoordinateType == 2 )
				result[i] = ChartCalendar.newCalendar((long)getXDataValue(i));
			else
				result[i] = new GregorianCalendar();
		}
		return(result);
	}

	/** Get array of y coordinates of datapoints for a dataset. */
	public GregorianCalendar[] getTimeYData()
	{
		GregorianCalendar[] result = new GregorianCalendar[numberDatapoints];
		for (int i = 0; i < numberDatapoints; i++)
		{
			if (yCoordinateType == 2 )
				result[i] = ChartCalendar.newCalendar((long)getYDataValue(i));
			else
				result[i] = new GregorianCalendar();
		}
		return(result);
	}

	/** Insert a point in the dataset at a specified location.
		* The arrays are resized.
		*/
	public int insertTimeDataPoint(GregorianCalendar x, double y, int insertpoint)
	{
		// The time is converted to milliseconds so it is inserted on the same scale as the stored
		// x values.
		double xvalue = ChartCalendar.getCalendarMsecs(x);
		insertDataPoint(xvalue, y, insertpoint) ;
		return numberDatapoints;
	}

	/** Delete a point in the dataset at a specified location.
		* The arrays are resized.
		*/
	public int deleteTimeDataPoint(int deletepoint)
	{
		deleteDataPoint(deletepoint);
		return numberDatapoints;
	}

/** Write a SimpleDataset x,y datapoints to a CSV file. Each dataset is written into a column of
* the csv file.  */
public void writeTimeSimpleDataset(CSV csv, String filename)
{
	writeTimeSimpleDataset(csv, filename, false);
}

/** Write a SimpleDataset x,y datapoints to a CSV file. Each dataset is written into a column of
* the csv file. If append==true then the data is appended at the end of the file. If append==false
* then the data overwrites the file.*/
public void writeTimeSimpleDataset(CSV csv, String filename, boolean append)
{
		// One calendar is reused for every point. Each writeTime call receives the same object,
		// reset to the next time.
		GregorianCalendar gregdata = new GregorianCalendar();
	PrintWriter pWriter = null;
	int nnumpnts = getNumberDatapoints();
		double x[] = xData.getElements();
		double y[] = yData.getElements();
	try { pWriter = new PrintWriter(new FileWriter(filename, append)); }
	catch (IOException e) {errorCheck(801); return;}
	// Orientation 1 writes one point per line, time then value. Otherwise two lines are written,
	// all times first and then all values.
	if(csv.getOrientation() == 1)
	{
		for(int i=0; i < nnumpnts; i++)
		{
				ChartCalendar.setCalendarMsecs(gregdata, (long)x[i]);
			csv.writeTime(pWriter, gregdata);
					csv.writeDouble(pWriter, y[i]);
			csv.writeln(pWriter);
		}
	} else
	{
		 for(int i=0; i < nnumpnts; i++)
			{
					ChartCalendar.setCalendarMsecs(gregdata, (long)x[i]);
				csv.writeTime(pWriter, gregdata);
			}
			csv.writeln(pWriter);
		for(int i=0; i < nnumpnts; i++)
			csv.writeDouble(pWriter, y[i]);
		csv.writeln(pWriter);
	}
	// The file is closed only after all rows are written, so every line is flushed.
	pWriter.close();
}

/** Read a SimpleDataset x,y datapoints from a CSV file. Each dataset is read from a column of
* the csv file.  */
public void readTimeSimpleDataset(CSV csv, String filename, int rowskip, int columnskip)
{
	Reader pReader = null;
	GregorianCalendar[] xdata;
	double ydata[];
	int i,j;
	int ncols, nrows;
	try { pReader = new FileReader(filename); }
	catch (IOException e) {errorCheck(801); return;}
	// The first pass only counts columns and rows and consumes the reader. That is why the file is
	// closed and opened again before the data is read.
	ncols = csv.getFileNumColumns(pReader) - columnskip;
	// For example, 11 reported rows with 2 skipped give 1 + 11 - 2 = 10 data rows.
	nrows = 1 + csv.getFileNumRows(pReader) - rowskip;
	if(csv.getOrientation() == 1)
	{
		// With orientation 1 each row holds a time and a value, so at least two columns are
		// needed.
		if((ncols < 2) || (nrows < 1))
		{
			errorCheck(540);
			return;
		}
		xdata = new GregorianCalendar[nrows];
		ydata = new double[nrows];
	} else
	{
		// In the other orientation the times fill one row and the values the next, so at least two
		// rows are needed.
		if((ncols < 1) || (nrows < 2))
		{
			errorCheck(540);
			return;
		}
		xdata = new GregorianCalendar[ncols];
		ydata = new double[ncols];
	}
	try {pReader.close();}
catch(IOException e) {errorCheck(804);}
	try {pReader = new FileReader(filename); }
	catch(IOException e) {errorCheck(801);}
	try
	{
		if(csv.getOrientation() == 1)
		{
			for(i=0; i < rowskip; i++) csv.readln(pReader);
			for(i=0; i < nrows; i++)
			{
				// The leading columns of each row are read and discarded before the time and
				// value.
				for(j=0; j < columnskip; j++) csv.read(pReader);
					xdata[i] = csv.readTime(pReader);
						ydata[i] =  csv.readDouble(pReader);
				csv.readln(pReader);
			}
		}
		else
		{
			for(i=0; i < rowskip; i++) csv.readln(pReader);
			for(j=0; j < columnskip; j++) csv.read(pReader);
		   for(i=0; i < ncols; i++)
				xdata[i] = csv.readTime(pReader);
			csv.readln(pReader);
			for(j=0; j < columnskip; j++) csv.read(pReader);
			for(i=0; i < ncols; i++)
				ydata[i] = csv.readDouble(pReader);
			csv.readln(pReader);
		}
	} catch(IOException e) {errorCheck(803);}
	if(csv.getOrientation() == 1)
	{
			initDataset(filename, xdata, ydata);
		}
	else{
			initDataset(filename, xdata, ydata);
	}
	try{pReader.close();}
	catch(IOException e) {errorCheck(804);}
}

public TimeSimpleDataset compressTimeSimpleDataset(int ctypex, int ctypey, int interval, int startindex,  int endindex, String newname)
{
DoubleArray newx = null;
	DoubleArray newy = null;
	int newsize = 0;
	TimeSimpleDataset result = null;
	BoolArray validflags = new BoolArray(numberDatapoints);
	// The validity of each point is captured first, so compression can leave out points that are
	// not good.
	for(int i = 0; i < numberDatapoints; i++) validflags.setElement(i, isDataPointGood(i));
	// Type 5 is replaced by 3 for x only. The y compression keeps the type it was given.
	if(ctypex == 5)
		ctypex = 3;
	newx = ChartSupport.makeCompressArray(ctypex,  interval, startindex, endindex, xData, validflags);
	newy = ChartSupport.makeCompressArray(ctypey,  interval, startindex, endindex, yData, validflags);
	// Only as many points as the shorter compressed array holds are kept.
	newsize = Math.min(newx.length(), newy.length());
	if(newsize <= 0) // Return a copy if no compression was done.
	{
		result = (TimeSimpleDataset) this.clone();
		result.setDataName(newname);
	}
	else
	{
		result = new TimeSimpleDataset();
			result.initDataset(newname, newx.getDataBuffer(), newy.getDataBuffer(), newsize);
		result.xCoordinateType = 2;
		result.yCoordinateType = 0;
	}
	if (result != null)
	result.markBadDataInvalid();
	return result;
}

public TimeSimpleDataset compressTimeFieldSimpleDataset(int ctypex, int ctypey, int timefield, int startindex,  int endindex, String newname)
{
DoubleArray newx = null;
	DoubleArray newy = null;
	int newsize = 0;
	TimeSimpleDataset result = null;
	BoolArray validflags = new BoolArray(numberDatapoints);
	for(int i = 0; i < numberDatapoints; i++) validflags.setElement(i, isDataPointGood(i));

	newy = ChartSupport.makeTimeCompressArray(timefield,ctypey, startindex, endindex, xData, yData, validflags);
	// The x values are compressed with xData as both the time key and the data. This groups them
	// into the same time buckets used for y.
	newx = ChartSupport.makeTimeCompressArray(timefield, ctypex, startindex, endindex, xData, xData, validflags);
	newsize = Math.min(newx.length(), newy.length());
	if(newsize <= 0) // Return a copy if no compression was done.
	{
		result = (TimeSimpleDataset) this.clone();
		result.setDataName(newname);
	}
	else
	{
		result = new TimeSimpleDataset();
			result.initDataset(newname, newx.getDataBuffer(), newy.getDataBuffer(), newsize);
		result.xCoordinateType = 2;
		result.yCoordinateType = 0;
	}
	if (result != null)
	result.markBadDataInvalid();
	return result;
}

public void readTimeSimpleDatasetAsResource(CSV csv, BufferedReader pReader, int rowskip, int columnskip)
{
	GregorianCalendar[] xdata;
	double ydata[];
	int i,j;
	int ncols, nrows;
	if(pReader == null) return;
	// The mark lets the reader be rewound after the row and column counting pass. The counting
	// must stay within markLookaheadLimit characters for the later reset to succeed.
	try{ pReader.mark(markLookaheadLimit);}
	catch (IOException e){errorCheck(803);}
	ncols = csv.getFileNumColumns(pReader) - columnskip;
	nrows = 1 + csv.getFileNumRows(pReader) - rowskip;
	if(csv.getOrientation() == 1)
	{
		if((ncols < 2) || (nrows < 1))
		{
			errorCheck(540);
			return;
		}
		xdata = new GregorianCalendar[nrows];
		ydata = new double[nrows];
	} else
	{
		if((ncols < 1) || (nrows < 2))
		{
			errorCheck(540);
			return;
		}
		xdata = new GregorianCalendar[ncols];
		ydata = new double[ncols];
	}
	try {pReader.reset();}
catch(IOException e) {errorCheck(804);}
	try
	{
		try
		{
				if(csv.getOrientation() == 1)
			{
				for(i=0; i < rowskip; i++) csv.readln(pReader);
				for(i=0; i < nrows; i++)
				{
					for(j=0; j < columnskip; j++) csv.read(pReader);
						xdata[i] = csv.readTime(pReader);
						ydata[i] =  csv.readDouble(pReader);
					csv.readln(pReader);
				}
			}
			else
			{
				for(i=0; i < rowskip; i++) csv.readln(pReader);
				for(j=0; j < columnskip; j++) csv.read(pReader);
			   for(i=0; i < ncols; i++)
					xdata[i] = csv.readTime(pReader);
				csv.readln(pReader);
				for(j=0; j < columnskip; j++) csv.read(pReader);
				for(i=0; i < ncols; i++)
					ydata[i] = csv.readDouble(pReader);
				csv.readln(pReader);
			}
		} catch (EOFException e){}
	} catch(IOException e) {errorCheck(803);}
	if(csv.getOrientation() == 1)
	{
			// The dataset name comes from the reader's toString, since no file name exists here.
			initDataset(pReader.toString(), xdata, ydata);
		}
	else{
			initDataset(pReader.toString(), xdata, ydata);
	}
	try{pReader.close();}
	catch(IOException e) {errorCheck(804);}
}

} // TimeSimpleDataset
