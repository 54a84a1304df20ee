package com.altavia.chart3djava;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * A three-dimensional dataset that adds a z array, parallel to the x and y arrays of SimpleDataset
 * and indexed the same way, so all three arrays and validData must stay the same length.
 */
public class SimpleDataset3D extends SimpleDataset
{
		protected DoubleArray zData = new DoubleArray();

    public int errorCheck (int nerror)
    {
    int result = 0;

    // A missing z array is reported as error 530 only when no earlier error code was passed in.
    if ((nerror == 0) && (zData == null))
	  	  nerror = 530;
    result = super.errorCheck (nerror);

    return (result);
    }

		private void initDefaults ()
		{
   	// Sets the chart object type code that identifies this class.
   	chartObjType = 1106;
		}

		protected void initDataset (String sname, double[] x, double[] y, double[] z)
		{
			initDefaults ();
			// The point count is taken from x, so y and z must hold at least as many values as x.
			numberDatapoints = x.length;
			dataName = sname;
			xData = new DoubleArray (x);
			yData = new DoubleArray (y);
			zData = new DoubleArray (z);
			validData = new BoolArray(numberDatapoints);
  		for (int i = 0; i < numberDatapoints; i++)
  			validData.setElement(i, ChartSupport.bGoodValue(x[i], y[i], z[i]));
		}

		protected void initDataset (String sname, double[] x, double[] y, double z)
		{
			initDefaults ();
			numberDatapoints = x.length;
			dataName = sname;
			xData = new DoubleArray (x);
			yData = new DoubleArray (y);
			// A single z value is spread over every point and also kept as the implicit z value.
			zData = new DoubleArray(numberDatapoints, z);
			implicitZValue = z;
			validData = new BoolArray(numberDatapoints);
  		for (int i = 0; i < numberDatapoints; i++)
  			validData.setElement(i, ChartSupport.bGoodValue(x[i], y[i], z));
		}

		protected void initDataset (String sname, ChartPoint3D[] points)
		{
			initDefaults ();
		numberDatapoints = points.length;
		dataName = sname;
		xData = new DoubleArray(numberDatapoints);
		yData = new DoubleArray(numberDatapoints);
		zData = new DoubleArray(numberDatapoints);
		validData = new BoolArray(numberDatapoints);

		for (int i =0; i < numberDatapoints; i++)
			{
			  xData.setElement (i, points[i].getX());
				yData.setElement(i, points[i].getY());
				zData.setElement(i, points[i].getZ());
    			validData.setElement (i, ChartSupport.bGoodValue(xData.getElement(i), yData.getElement(i), zData.getElement(i)));
			}
		}
	
public void copy (SimpleDataset3D source)
{
	if (source != null)
	{
		super.copy(source);
		zData = (DoubleArray)source.zData.clone();
	}
}

public Object clone ()
{
	SimpleDataset3D result = new SimpleDataset3D ();
	result.copy(this);
	return (result);
}

/**
 * The new point count is the size x reports after resizing; y, z and validData are resized to n to
 * match.
 */
public int Resize(int n)
{
	numberDatapoints = xData.resize(n);
yData.resize(n);
zData.resize(n);
	validData.resize(n);
	return (numberDatapoints);
}
/**
* Resets the dataset and frees any allocated memory resources.
*/
public void ResetBuffer()
{
	// validData is not cleared here, only the three coordinate arrays.
	numberDatapoints = 0;
	xData.clear();
	yData.clear();
zData.clear();
	initialCondition = true;
}

 		public SimpleDataset3D (String sname, ChartPoint3D grid[])
		{
			initDataset (sname, grid);
		}

		public SimpleDataset3D (String sname, double[] x, double[] y, double z[])
		{
			initDataset (sname, x, y, z);
		}

		/**
		 * The depth value is set after initDataset so it is not reset by the defaults.
		 */
		public SimpleDataset3D (String sname, double[] x, double[] y, double z[], double depthvalue)
		{
			initDataset (sname, x, y, z);
		   implicitDepthValue = depthvalue;
		}

		public SimpleDataset3D (String sname, double[] x, double[] y, double z)
		{
			initDataset (sname, x, y, z);
		}


		public SimpleDataset3D (CSV csv, String filename, int rowskip, int columnskip)
		{
			readSimpleDataset3D (csv, filename, rowskip, columnskip);
		}

		public SimpleDataset3D ()
		{
			initDefaults ();
		}

		public int getFirstValidIndex ()
		{
		// Passes the point count so entries past it in the data buffers are not searched.
		return (ChartSupport.getFirstValidIndex(getXData(), getYData(), getZData(), numberDatapoints));
		}

		public double getDatasetMin (int naxis)
		{
			double result = 0;

			// Axis 0 is x, 1 is y and 2 is z; any other value returns 0.
			if (naxis == 0)
				result = ChartSupport.getMinimum(xData, validData);
			else if (naxis == 1)
				result = ChartSupport.getMinimum(yData, validData);
			else if (naxis == 2)
				result = ChartSupport.getMinimum(zData, validData);
			return (result);
		}

		public double getDatasetMax (int naxis)
		{
			double result = 0;
			if (naxis == 0)
				result = ChartSupport.getMaximum(xData, validData);
			else if (naxis == 1)
				result = ChartSupport.getMaximum(yData, validData);
			else if (naxis == 2)
				result = ChartSupport.getMaximum(zData, validData);
			return (result);
		}


	/**
	 * Swaps which array serves as x, y or z by swapping references only; axis values other than 0,
	 * 1 or 2, or equal arguments, leave all three arrays unchanged. validData is not touched,
	 * since its flags apply to whole points.
	 */
	public void swapCoordinate (int naxis1, int naxis2)
	{
	DoubleArray xarray = xData;
	DoubleArray yarray = yData;
	DoubleArray zarray = zData;

	switch (naxis1)
		{
		case 0:
		if (naxis2 == 1)
			{
			xarray = yData;
			yarray = xData;
			}
		else if (naxis2 == 2)
			{
			xarray = zData;
			zarray = xData;
			}
		break;

		case 1:
		if (naxis2 == 0)
			{
			xarray = yData;
			yarray = xData;
			}
		else if (naxis2 == 2)
			{
			yarray = zData;
			zarray = yData;
			}
		break;

		case 2:
		if (naxis2 == 0)
			{
			xarray = zData;
			zarray = xData;
			}
		else if (naxis2 == 1)
			{
			yarray = zData;
			zarray = yData;
			}
		break;

		default:
		break;
		}
  xData = xarray;
  yData = yarray;
  zData	= zarray;
	}

		public double[] getZData ()
		{
			return zData.getDataBuffer();
		}
		
public DoubleArray getZDataObj ()
		{
			return zData;
		}

		public int getNumberGroups ()
		{
			return (1);
		}

		public void setDataPoint(int index, double x, double y, double z)
		{
		xData.setElement (index, x);
		yData.setElement(index, y);
		zData.setElement(index, z);
		}

		public void setDataPoint(int index, ChartPoint3D p)
		{
		xData.setElement (index, p.getX());
		yData.setElement(index, p.getY());
		zData.setElement(index, p.getZ());
		}

		public ChartPoint3D getDataPoint3D(int index)
		{
		ChartPoint3D p = new ChartPoint3D(xData.getElement(index), yData.getElement(index), zData.getElement(index));
		return (p);
		}

		public void setZDataValue(int index, double z)
		{
			 zData.setElement(index, z);
		}

		public double getZDataValue(int index)
		{
					double result;

					result = zData.getElement(index);
					return (result);
		}
/**
* Returns TRUE if the x, y and z values of the data point are good values and the point is marked valid.
* @param index the index into the data array for the desired data point
* @return true if x, y and z data point is good
*/
		public boolean isDataPointGood (int index)
		{
			boolean result = true;
			// A point counts as good only if its values pass the good-value test and its valid
			// flag is set, so a point flagged invalid fails even with good numbers.
			result = ChartSupport.bGoodValue(xData.getElement(index),yData.getElement(index), zData.getElement(index)) && validData.getElement(index);
			return (result);
		}

		/** Find the nearest data point location on the graph, given a test point.
		* @param transform the physical coordinates object
		* @param testpoint the test point
		* @param nmode the nearest point search mode
		* @param nearestpoint the nearestpoint object
		*/
		public boolean calcNearestPoint (PhysicalCoordinates transform, ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)
		{
		return (ChartSupport.calcNearestPoint (transform, this, false, testpoint, nmode, nearestpoint));
		}

		public void writeSimpleDataset3D (CSV csv, String filename, boolean append)
		{
				int i;
				PrintWriter pWriter = null;

				int nnumpnts = getNumberDatapoints ();
				double[] x = xData.getElements();
				double[] y = yData.getElements();
				double[] z = zData.getElements();

				try
				{
					pWriter = new PrintWriter(new FileWriter(filename, append));
				}
				catch (IOException e)
				{
					errorCheck (801);
					return;
				}

				// Orientation 1 writes one point per line; any other value writes x, y and z as
				// three rows.
				if (csv.getOrientation() == 1)
				{
						for (i = 0; i < nnumpnts; i++)
						{
								csv.writeDouble (pWriter, x[i]);
								csv.writeDouble (pWriter, y[i]);
								csv.writeDouble (pWriter, z[i]);
								csv.writeln (pWriter);
						}
				}
				else
				{
						// Write out an array of x values as one row
						for (i = 0; i < nnumpnts; i++)
						{
								csv.writeDouble (pWriter, x[i]);
						}
						csv.writeln (pWriter);

						// Write out an array of y values as another row
						for (i = 0; i < nnumpnts; i++)
						{
								csv.writeDouble (pWriter, y[i]);
						}
						csv.writeln (pWriter);

						// Write out an array of z values as another row
						for (i = 0; i < nnumpnts; i++)
						{
								csv.writeDouble (pWriter, z[i]);
						}
						csv.writeln (pWriter);
				}

				pWriter.close ();
		}

		public void readSimpleDataset3D (CSV csv, String filename, int rowskip, int columnskip)
		{
				int i, j;
				int nrows, ncols;
				double[] xdata, ydata, zdata;

				Reader pReader = null;

				try
				{
					pReader = new FileReader(filename);
		}
				catch (IOException e)
				{
					errorCheck (801);
					return;
				}

				ncols = csv.getFileNumColumns (pReader) - columnskip;
				// The row count is taken as one more than getFileNumRows reports, less the skipped
				// rows, while the column count only subtracts the skipped columns.
				nrows = csv.getFileNumRows (pReader) + 1 - rowskip;

				if (csv.getOrientation() == 1)
				{
						// In orientation 1 each point is a row holding x, y and z, so at least
						// three columns are needed; here fewer than four rows is also rejected.
						if (ncols < 3 || nrows < 4)
								{
								errorCheck (540);
								return;
								}
						xdata = new double[nrows];
						ydata = new double[nrows];
						zdata = new double[nrows];
				}
				else
				{
						// In the other orientation x, y and z are three rows with one point per
						// column, so at least three rows are needed; here fewer than four columns
						// is also rejected.
						if (ncols < 4 || nrows < 3)
								{
								errorCheck (540);
								return;
								}
						xdata = new double[ncols];
						ydata = new double[ncols];
						zdata = new double[ncols];
				}

				try
				{
			   	// The counting pass leaves the reader part way through the file, so it is closed
			   	// and the file reopened to read the values from the start.
			   	pReader.close();
				}
				catch (IOException e)
				{
					errorCheck (804);
				}

				try
				{
					pReader = new FileReader(filename);
		}
				catch (IOException e)
				{
					errorCheck (801);
				}

				try
				{

				if (csv.getOrientation() == 1)
				{
						// Skip over rowskip rows
						for (i = 0; i < rowskip; i++)
								csv.readln (pReader);
						// Read in file column by column
						for (i = 0; i < nrows; i++)
						{
	   					  // Skip over columnskip
	   			  		for (j = 0; j < columnskip; j++)
	   			  		 csv.read(pReader);
   		 				 xdata[i] = csv.readDouble (pReader);
   		 				 ydata[i] = csv.readDouble (pReader);
   		 				 zdata[i] = csv.readDouble (pReader);
        		 csv.readln (pReader);
						}
				}
				else
				{
						// Skip over rowskip rows
						for (i = 0; i < rowskip; i++)
								csv.readln (pReader);
						// Get x-values which are in first row sometime after rowskip rows
	   			  for (j = 0; j < columnskip; j++)
							csv.read (pReader);
						for (i = 0; i < ncols; i++)
								xdata[i] = csv.readDouble (pReader);
            csv.readln (pReader);
						// Get y-values which are next row
	   			  for (j = 0; j < columnskip; j++)
							csv.read (pReader);
						for (i = 0; i < ncols; i++)
								ydata[i] = csv.readDouble (pReader);
            csv.readln (pReader);
						// Get z-values which are next row
	   			  for (j = 0; j < columnskip; j++)
							csv.read (pReader);
						for (i = 0; i < ncols; i++)
								zdata[i] = csv.readDouble (pReader);
            csv.readln (pReader);
				}
				}
				catch (IOException e)
				{
					errorCheck (803);
				}

				if (csv.getOrientation() == 1)
				initDataset (filename, xdata, ydata, zdata);
    	else
				initDataset (filename, xdata, ydata, zdata);
				try
				{
			   	pReader.close();
				}
				catch (IOException e)
				{
					errorCheck (804);
				}
		}

/** Routine to compress dataset by some amount. Data is sorted in input
*/
public SimpleDataset3D compressSimpleDataset3D(int ctypex, int ctypey, int ctypez, int interval, int startindex, int endindex, String newname)
{
		DoubleArray newx = null;
		DoubleArray newy = null;
		DoubleArray newz = null;
		int newsize = 0;

SimpleDataset3D result = null;

// Flag which data points are good so bad data is skipped during compression
BoolArray validflags = new BoolArray(numberDatapoints);
for (int i = 0; i < numberDatapoints; i++)
 validflags.setElement (i, isDataPointGood(i));

newx = ChartSupport.makeCompressArray (ctypex, interval, startindex, endindex, xData, validflags);
newy = ChartSupport.makeCompressArray (ctypey, interval, startindex, endindex, yData, validflags);
newz = ChartSupport.makeCompressArray (ctypez, interval, startindex, endindex, zData, validflags);

// The size is taken from the x and y results only; if it is zero or less the dataset is returned
// uncompressed under the new name.
newsize = Math.min(newx.length,newy.length);

	if (newsize <= 0)
	{
		result = (SimpleDataset3D) this.clone();
 	  result.setDataName(newname);
	}
	else
  result = new SimpleDataset3D(newname, newx.getElements(), newy.getElements(), newz.getElements());
  if (result != null)
		result.markBadDataInvalid();
 return(result);
}

/**
@param s The name of the new dataset.
@param transform The physical coordinates object supplying the clip range.
@param fastclipmode The plot axis by which clipping will be done. =0 -> X axis, =1 -> Y axis; any other value only applies the auto compression.
@param fastclipoffset Offset into the dataset at which the clip starts.
@return The clipped and, if enabled, compressed data set.
*/
public SimpleDataset getFastClipDataset (String s, PhysicalCoordinates transform, int fastclipmode, int[] fastclipoffset)
{
 double[] coordvalues;
 int nsize = 0;
 int start = 0;
 int stop = 0;
 SimpleDataset3D result = this;
 double startcoord;
 double stopcoord;

// Make sure graph axis is not inverted so the start axis value is less than the stop value.
 if (!transform.scaleInverted(fastclipmode))
 	{
	startcoord = transform.getStart(fastclipmode);
	stopcoord = transform.getStop(fastclipmode);
	}
	else
	{
	stopcoord = transform.getStart(fastclipmode);
	startcoord = transform.getStop(fastclipmode);
	}

// Get the data values for the compress axis
if (fastclipmode == 1)
	coordvalues = getYData();
else if (fastclipmode == 0)
	coordvalues = getXData();
else
	{
	// Any mode other than 0 or 1 skips clipping and only applies the auto compression to the whole
	// dataset.
	result = autoCompressDataset3D(result, autoCompressDatasetModeX, autoCompressDatasetModeY, autoCompressDatasetModeZ, autoCompressTriggerValue, autoCompressDivisor);
	return(result);
	}

for (int i = 0; i < numberDatapoints; i++)
	{
	// The first point at or past the clip start is found, then the index steps back one so the
	// segment entering the visible range is kept; for example a match at index 5 gives start 4.
	if (coordvalues[i] >= startcoord)
		{
		start = i;
		if (start > 0)
			--start;
		break;
		}
	}
fastclipoffset[0] = Math.max(0,start);

// If no point reaches the stop value, the clip runs to the last point.
stop = numberDatapoints - 1;
for (int i = start; i < numberDatapoints; i++)
	{
	if (coordvalues[i] >= stopcoord)
		{
		stop = i;
		break;
		}
 }

// With start 4 and stop 9 this copies 6 points; the max keeps the size from going below zero.
nsize = Math.max(0, stop - start + 1);
DoubleArray xvalues = new DoubleArray(nsize);
DoubleArray yvalues = new DoubleArray(nsize);
DoubleArray zvalues = new DoubleArray(nsize);
BoolArray valid = new BoolArray(nsize);

DoubleArray.copyArray(xData, start, xvalues, 0, nsize);
DoubleArray.copyArray(yData, start, yvalues, 0, nsize);
DoubleArray.copyArray(zData, start, zvalues, 0, nsize);
BoolArray.copyArray(validData, start, valid, 0, nsize);

//Create the new dataset object that contains the clipped x,y,z points
result = new SimpleDataset3D(s,xvalues.dataBuffer,yvalues.dataBuffer,zvalues.dataBuffer);
// Validity flags copied from the source replace the ones the constructor built from the values
// alone, so points marked invalid stay invalid after clipping.
result.validData.setElements(valid);

//Now the clipped dataset gets compressed--if this is appropriate
result = autoCompressDataset3D(result, autoCompressDatasetModeX, autoCompressDatasetModeY, autoCompressDatasetModeZ, autoCompressTriggerValue, autoCompressDivisor);

// The new dataset is built only from raw arrays, so coordinate types and implicit values are
// copied over by hand.
result.xCoordinateType = xCoordinateType;  // copy the coordinate types of this dataset
result.yCoordinateType = yCoordinateType;
result.zCoordinateType = zCoordinateType;
result.implicitDepthValue = implicitDepthValue;
result.implicitZValue= implicitZValue;
result.implicitMaxZValue= implicitMaxZValue;
result.implicitMinZValue = implicitMinZValue;

xvalues = null;
yvalues = null;
zvalues = null;
valid = null;

return (result);
}

/**
* Routine conditionally compress the dataset if the dataset size exceeds trigger with the specified compression settings.
* @param dataset the dataset to compress
* @param compressmodex the x-axis compression type
* @param compressmodey the y-axis compression type
* @param compressmodez the z-axis compression type
* @param trigger an integer indicating the number of data points that will trigger the compression algorithm
* @param divisor data points will be compressed by factor of divisor
* @return the compressed dataset object, or the dataset object itself if compression is disabled or the dataset size does not exceed trigger
*/
SimpleDataset3D autoCompressDataset3D (SimpleDataset3D dataset, int compressmodex, int compressmodey, int compressmodez, int trigger, int divisor)
{
	int interval;

 	SimpleDataset3D result = dataset;

 	if (autoDataCompressEnable && (dataset.getNumberDatapoints() > trigger))
 	{
		// The interval is the point count divided by divisor using integer division; 1000 points
		// with a divisor of 4 gives an interval of 250.
		interval = dataset.getNumberDatapoints()/divisor;
		result = dataset.compressSimpleDataset3D(compressmodex, compressmodey, compressmodez, interval, 0,dataset.getNumberDatapoints()-1,"Compressed");
	}
 	return (result);
}

		/**
		* Return the data point at specified location. Does not check
		* if the data is marked as invalid. Clients are responsible for invoking isDataPointGood()
		*
		* @param index data point index
		* @return the data point, or a point at the origin if index is out of range
		*/
		public ChartPoint3D getDataPoint(int index) {
				// An out-of-range index returns a point at the origin rather than throwing.
				ChartPoint3D p = new ChartPoint3D(0, 0);
				if (index >= 0 && index < numberDatapoints)
				p.setLocation (getXDataValue(index), getYDataValue(index), getZDataValue(index));
				return (p);
		}

		public void setZData (DoubleArray value) { zData = value; }
		
public double getimplicitZValue() { return(implicitZValue); }

		 /**
		  * Setting the implicit z value overwrites every existing z element with it.
		  */
		 public void setimplicitZValue(double value) { implicitZValue = value; for (int i = 0; i < zData.length; i++) zData.setElement(i, implicitZValue); }

}		// End SimpleDataset3D class
