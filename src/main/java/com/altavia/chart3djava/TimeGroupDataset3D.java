package com.altavia.chart3djava;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.GregorianCalendar;

/**
A x (time), y, z group dataset class.
*/

public class TimeGroupDataset3D extends TimeGroupDataset {
/** An array of z data values. */
protected DoubleArray zData = new DoubleArray();

/**
Test to see if the dataset is correctly initialized.

@returns    0 no error, else error code.
*/

public int errorCheck(int nerror) {
int result = 0;
result = super.errorCheck(nerror);
return(result);
}

/*--------------------------------------------------------------------
 *  initDefaults
 */

private void initDefaults() {
this.chartObjType = 1109;
}

/*--------------------------------------------------------------------
 *  initDatasetBase
 */

private void initDatasetBase(String sname, int nrows, int ncols) {
numberDatapoints = ncols;
numberGroups = nrows;
autoScaleNumberGroups = numberGroups; // Set the default number of groups to autoscale
dataName = sname;
initDefaults();
xData = new DoubleArray(numberDatapoints);
yGroupData = new DoubleArray2D(numberGroups, numberDatapoints);
zData = new DoubleArray(numberDatapoints);
validData = new BoolArray(numberDatapoints);
}

/*--------------------------------------------------------------------
 *  initializeData
 */

/**
initializeData initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be coordinates (i.e. double) and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param x double[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/
public void initializeData(double[] x, double[][] y, double[] z) {
int columns = ChartSupport.getNumColumns(y);
// The point count is the smallest of the x length, the preallocated count and the y column count.
// For example, x of 10, ncols of 10 and a y that is 3 by 8 gives 8 points.
numberDatapoints = Math.min(Math.min(x.length, numberDatapoints), columns);
// In this double overload, setElements copies whole arrays without trimming them to
// numberDatapoints, so x, y and z can end up longer than the point count.
yGroupData.setElements(y);
xData.setElements(x);
zData.setElements(z);
}

/**
initializeData initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/
public void initializeData(GregorianCalendar[] x, double[][] y, double[] z) {
int columns = ChartSupport.getNumColumns(y);
numberDatapoints = Math.min(Math.min(x.length,numberDatapoints),columns);
yGroupData.setElements(y);
xData.setLength(numberDatapoints);
zData.setLength(numberDatapoints);
yGroupData.resizeNumColumns(numberDatapoints);
// Only the first numberDatapoints entries of x and z are read, so z must hold at least that many
// values even though its length is not part of the minimum.
for(int i = 0; i < numberDatapoints; i++) {
  xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
  zData.setElement(i, z[i]);
}
}

/**
initializeData initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
@param depthvalue double the default group depth.
*/
public void initializeData(GregorianCalendar[] x, double[][] y, double[] z, double depthvalue) {
int columns = ChartSupport.getNumColumns(y);
// The numberDatapoints value used in the minimum is the x length set just before by
// initDatasetBase, so this can only shrink it.
numberDatapoints = Math.min(Math.min(x.length,numberDatapoints),columns);
yGroupData.setElements(y);
xData.setLength(numberDatapoints);
// Unlike the three-argument calendar overload, z is copied whole here and is not trimmed to
// numberDatapoints.
zData.setElements(z);
yGroupData.resizeNumColumns(numberDatapoints);
implicitDepthValue = depthvalue;
for(int i = 0; i < numberDatapoints; i++) {
  xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
}
}

/*--------------------------------------------------------------------
 *  initDataset
 */

/**
initDataset initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/

public void initDataset(String sname, GregorianCalendar[] x, double[][] y, double[] z) {
xCoordinateType = 2;
yCoordinateType = 0;
zCoordinateType = 0;
// initDatasetBase must run first because it allocates the arrays and sets numberDatapoints to the
// x length, and initializeData then trims it against the columns of y.
initDatasetBase(sname, y.length, x.length);
initializeData(x, y, z);
}


/**
initDataset initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
@param depthvalue double the default value for the z axis.
*/

public void initDataset(String sname, GregorianCalendar[] x, double[][] y, double[] z, double depthvalue) {
xCoordinateType = 2;
yCoordinateType = 0;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
initializeData(x, y, z, depthvalue);
}

/**
initDataset initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension. The z data is implicitly set to a fixed value.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param zvalue double the implicit z value.
@param depthvalue double the default value for the z axis.
*/

public void initDataset(String sname, GregorianCalendar[] x, double[][] y, double zvalue, double depthvalue) {
xCoordinateType = 2;
yCoordinateType = 0;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
// This calls a four-argument initializeData whose second-to-last argument is a single z value, not
// an array. That overload is not declared in this class.
initializeData(x, y, zvalue, depthvalue);
}

/**
initDataset initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be coordinates (i.e. double) and
the y data is assumed to be yGroup coordinates (i.e. 2D-double).
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x double[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/

public void initDataset(String sname, double[] x, double[][] y, double[] z) {
xCoordinateType = 2;
yCoordinateType = 0;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
initializeData(x, y, z);
}

/**
initDataset initialize the data values in a TimeGroupDataset3D.
The x values are assumed to be coordinates (i.e. double) and
the y data is assumed to be calendar objects.
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x double[] the x values.
@param y GregorianCalendar[][] the y values. (time)
@param z double[] the z values.
*/

public void initDataset(String sname, double[] x, GregorianCalendar[][] y, double[] z) {
int columns = ChartSupport.getNumColumns(y);
xCoordinateType = 0;
yCoordinateType = 2;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
// The point count is set again after initDatasetBase, because initDatasetBase sized it from x
// alone.
numberDatapoints = Math.min(Math.min(x.length,numberDatapoints),columns);
xData.setElements(x);
xData.setLength(numberDatapoints);
zData.setElements(z);
zData.setLength(numberDatapoints);
yGroupData.resizeNumColumns(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  for(int j = 0; j < numberGroups; j++) {
     // Calendar y values are stored as milliseconds, so y is treated as a time axis, which
     // yCoordinateType 2 marks.
     yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
     }
}
}

/**
initDataset initialize the data values in a TimeGroupDataset3D.
The x values are assumed to be coordinates (i.e. double) and
the y data is assumed to be calendar objects.
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x double[] the x values.
@param y GregorianCalendar[][] the y values. (time)
@param zvalue double the depth coordinate.
@param depthvalue double the depth of each group.
*/

public void initDataset(String sname, double[] x, GregorianCalendar[][] y, double zvalue, double depthvalue) {
int columns = ChartSupport.getNumColumns(y);
xCoordinateType = 0;
yCoordinateType = 2;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
numberDatapoints = Math.min(Math.min(x.length,numberDatapoints),columns);
implicitZValue = zvalue;
implicitDepthValue = depthvalue;
xData.setElements(x);
xData.setLength(numberDatapoints);
// z is replaced with a fresh array of numberDatapoints copies of zvalue, rather than filled into
// the array initDatasetBase allocated.
zData = new DoubleArray(numberDatapoints, zvalue);
yGroupData.resizeNumColumns(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  for(int j = 0; j < numberGroups; j++) {
     yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
     }
}
}


/**
initDataset initialize the data values in a TimeGroupDataset3D.
Time values are assumed to be calendar objects and
the y data is assumed to be calendar objects.
All arrays are resized to be even with
the smallest dimension.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y GregorianCalendar[][] the y values. (time)
@param z double[] the z values.
*/

public void initDataset(String sname, GregorianCalendar[] x, GregorianCalendar[][] y, double[] z) {
int columns = ChartSupport.getNumColumns(y);
xCoordinateType = 2;
yCoordinateType = 2;
zCoordinateType = 0;
initDatasetBase(sname, y.length, x.length);
numberDatapoints = Math.min(Math.min(x.length,numberDatapoints),columns);
xData.setLength(numberDatapoints);
zData.setElements(z);
zData.setLength(numberDatapoints);
yGroupData.resizeNumColumns(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  xData.setElement(i, ChartCalendar.getCalendarMsecs(x[i]));
  for(int j = 0; j < numberGroups; j++) {
     // Group j and point i are read as y[j][i], so every row of y needs at least numberDatapoints
     // calendars.
     yGroupData.setElement(j, i, ChartCalendar.getCalendarMsecs(y[j][i]));
     }
}
}


/*--------------------------------------------------------------------
 *  copy
 */

/**
copy This is intended to copy over derived class values if necessary.
@param source Object the source dataset
*/

public void copy(TimeGroupDataset3D source) {
if(source != null) {
   // The base class copies x, y, valid flags and settings before z is copied here.
   super.copy((TimeGroupDataset) source);
   // z is cloned so that the copy and the source do not share one z array.
   this.zData = (DoubleArray) source.zData.clone();
   }
}

/**
clone Make a copy of an object.
@return Object - The clone of the object.
*/

public Object clone() {
TimeGroupDataset3D result = new TimeGroupDataset3D();
// The clone is built from the no-argument constructor, and everything else comes from copy.
result.copy(this);
return result;
}



/*--------------------------------------------------------------------
 *  TimeGroupDataset3D
 */

/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/

public TimeGroupDataset3D(String sname, GregorianCalendar[] x, double[][] y, double[] z) {
super();
initDataset(sname, x, y, z);
}

/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y double[][] the y values.
@param zvalue double the z value.
@param depthvalue double the default depth of the group.
*/

public TimeGroupDataset3D(String sname, GregorianCalendar[] x, double[][] y, double zvalue, double depthvalue) {
super();
initDataset(sname, x, y, zvalue, depthvalue);
}


/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x double[] the x values.
@param y GregorianCalendar[][] the y values. (time)
@param z double[] the z values.
*/

public TimeGroupDataset3D(String sname, double[] x, GregorianCalendar[][] y, double[] z) {
super();
initDataset(sname, x, y, z);
}

/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x double[] the x values. (time)
@param y double[][] the y values.
@param z double[] the z values.
*/

public TimeGroupDataset3D(String sname, double[] x, double[][] y, double z[]) {
super();
initDataset(sname, x, y, z);
}

/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x double[] the x values.
@param y GregorianCalendar[][] the y values. (time)
@param zvalue double the depth coordinate.
@param depthvalue double the default depth of the group.
*/

public TimeGroupDataset3D(String sname, double[] x, GregorianCalendar[][] y, double zvalue, double depthvalue) {
super();
initDataset(sname, x, y, zvalue, depthvalue);
}

/**
Constructor that initializes the data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param x GregorianCalendar[] the x values. (time)
@param y GregorianCalendar[][] the y values. (time)
@param z double[] the z values.
*/

public TimeGroupDataset3D(String sname, GregorianCalendar[] x, GregorianCalendar[][] y, double z[]) {
super();
initDataset(sname, x, y, z);
}

/**
Constructor that sets the number of data values in a TimeGroupDataset3D.
@param sname String the name of the dataset.
@param nrows int the number of rows of data.
@param ncols int the number of columns of data.
*/

public TimeGroupDataset3D(String sname, int nrows, int ncols) {
super();
initDatasetBase(sname, nrows, ncols);
// The coordinate types are set after initDatasetBase, which does not set them. Time on x and
// numeric y and z are the defaults.
xCoordinateType = 2;
yCoordinateType = 0;
zCoordinateType = 0;
}

/**
Constructor creates a dataset given a disk file.
@param csv CSV         - data format rules.
@param filename String - filename to read.
@param rowskip int     - rows of disk file to ignore at the top of the file.
@param columnskip int  - number of columns to ignore at the left side of the disk file.
*/

public TimeGroupDataset3D(CSV csv, String filename, int rowskip, int columnskip) {
super();
readTimeGroupDataset3D(csv, filename, rowskip, columnskip);
}

/**
Constructor that doesn't initialize the data values in a TimeGroupDataset3D.
*/

public TimeGroupDataset3D() {
// This constructor does not allocate the arrays beyond the empty zData default. They are filled
// later by copy or initDataset.
initDefaults();
}

/*--------------------------------------------------------------------
 *  setTimeGroupDataColumn
 */

/**
Sets the values of the three data arrays at the one element.
Note: Does not extend the array if its not big enough.
@param x GregorianCalendar - x value to insert
@param y double[]       - y value to insert
@param z double       - z value to insert
@param ncolumn int  - the xy data point location.
*/

public void setTimeGroupDataColumn(GregorianCalendar x, double[] y, double z, int ncolumn) {
// Columns at or beyond the current point count are silently ignored, and the arrays are never
// grown.
if (ncolumn < numberDatapoints) {
   setTimeXDataValue(ncolumn, x);
   setZDataValue(ncolumn, z);
   for(int j = 0; j < numberGroups; j++) {
      // y must hold at least numberGroups values, one for each group.
      setYGroupDataValue(j, ncolumn, y[j]);
      }
}
}

/*--------------------------------------------------------------------
 *  addTimeGroupDataPoints
 */

/**
Add a xy data point anywhere.
@param x GregorianCalendar - the x value. (time)
@param y double[]        - the y value.
@param z double        - the z value.
@return int                 - the total number of data points
*/

public int addTimeGroupDataPoints(GregorianCalendar x, double[] y, double z) {
// Points are only appended when x is a time axis. Otherwise nothing changes and the old count is
// returned.
if(xCoordinateType == 2) {
   addGroupDataPoints(ChartCalendar.getCalendarMsecs(x), y);
   // z is appended after the base class appends x and y, so z stays the same length as the other
   // arrays.
   zData.add(z);
   }
return numberDatapoints;
}

/**
Add a XY data point at some location.
@param x GregorianCalendar - the x value. (time)
@param yvalue double[]     - the y values.
@param z double            - the z value.
@param insertpoint  - the data point index to insert before.
@return int                   - the total number of data points
*/

public int insertTimeGroupDataPoints(GregorianCalendar x, double[] yvalue, double z, int insertpoint) {
double xvalue = ChartCalendar.getCalendarMsecs(x);
insertGroupDataPoints(xvalue, yvalue, insertpoint);
// z is inserted at the same index as x and y so that the three arrays stay aligned.
zData.insert(insertpoint, z);
return numberDatapoints;
}

/**
deleteTimeGroupDataPoints Delete a XY data point from the arrays.
@param deletepoint       int - the data point index to delete.
@return int the total data points left.
*/

public int deleteTimeGroupDataPoints(int deletepoint) {
deleteGroupDataPoints(deletepoint);
// z is deleted at the same index after the base arrays, which keeps every column aligned.
zData.delete(deletepoint);
return numberDatapoints;
}


/*--------------------------------------------------------------------
 *  writeTimeGroupDataset3D
 */

/**
writeTimeGroupDataset3D Writes a TimeGroupDataest3D object to disk in comma separate variable format. The collumn format
of the file is x, y[], z. Where y[] can be any number of columns.
@param csv CSV         - csv data format rules.
@param filename String - filename to be written to.
*/

public void writeTimeGroupDataset3D(CSV csv,
                    String    filename
                    ) {
writeTimeGroupDataset3D(csv, filename, false);
}

/**
writeTimeGroupDataset3D Writes a TimeGroupDataest3D object to disk in comma separate variable format. The collumn format
of the file is x, y[], z. Where y[] can be any number of columns.

@param csv CSV - csv data format rules.
@param filename String - filename to be written to.
@param append Boolean - append to existing disk file.
*/

public void writeTimeGroupDataset3D(CSV     csv,
                    String  filename,
                    boolean append
                    ) {
GregorianCalendar gregdata = new GregorianCalendar();
PrintWriter pWriter=null;
int nnumpnts = getNumberDatapoints();
int nnumgroups = getNumberGroups();
double[] x = xData.getElements();
double[][] y = yGroupData.getElements();
double[] z = zData.getElements();

try{
   pWriter = new PrintWriter(new FileWriter(filename, append));
   }
catch(IOException e) {errorCheck(801); return;}

// Orientation 1 writes one line per point: the time, then each group's y, then z.
if(csv.getOrientation() == 1) {  // Data is column (HORIZONTAL) oriented
   for(int i=0; i<nnumpnts; i++) {
      // x holds milliseconds, which are turned back into a calendar so the value is written as a
      // time.
      ChartCalendar.setCalendarMsecs(gregdata, (long)x[i]);
      csv.writeTime(pWriter, gregdata);
      for(int j = 0; j < nnumgroups; j++) {
         csv.writeDouble(pWriter, y[j][i]);
         }
      csv.writeDouble(pWriter, z[i]);
      csv.writeln(pWriter);
      }
   }
else {  // Data is row oriented or (VERTICAL) oriented
   // Any other orientation writes one line of times, then one line for each group, then a final
   // line of z values.
   for(int i=0; i<nnumpnts; i++) {
      ChartCalendar.setCalendarMsecs(gregdata, (long)x[i]);
      csv.writeTime(pWriter, gregdata);
      }
   csv.writeln(pWriter);
   for(int j = 0; j < nnumgroups; j++) {
      for(int i=0; i<nnumpnts; i++) {
         csv.writeDouble(pWriter ,y[j][i]);
       }
      csv.writeln(pWriter);
      }
   for(int i=0; i<nnumpnts; i++) {csv.writeDouble(pWriter, z[i]);}
   csv.writeln(pWriter);
   }
// The method returns early if the FileWriter failed to open, so pWriter is not null here.
pWriter.close();
}

/*--------------------------------------------------------------------
 *  readTimeGroupDataset3D
 */

/**
readTimeGroupDataset3D Initializes the dataset from a disk file. The data in the file is in comma sperated variable format.
HORIZONTAL orientation expects data with a x,y[],z format. The special y[] field is supported. The column format is:
x,y,y,... VERTICAL orientation expects data with a x
row followed by multiple y rows followed additionaly by a z row.
@param csv CSV - data format read rules.
@param filename String - filename to read.
@param rowskip int - rows of disk file to ignore at the top of the file.
@param columnskip int - number of columns to ignore at the left side of the disk file.
*/

public void readTimeGroupDataset3D(CSV    csv,
                 String filename,
                 int    rowskip,
                 int    columnskip
                 ) {

Reader pReader=null;
int ncols;
int nrows;
GregorianCalendar[] xdata;
double[][] ydata;
double[] zdata;

try{
   pReader = new FileReader(filename);
   }
catch(IOException e) {errorCheck(801); return;}
// ncols and nrows are counted from the first open of the file. The reader is then reopened,
// because the counting consumes it.
ncols = csv.getFileNumColumns(pReader) - columnskip;
// The one added to the row count allows for a last line that has no line ending, going by how
// getFileNumRows is used here.
nrows = csv.getFileNumRows(pReader) + 1 - rowskip;
if(csv.getOrientation() == 1) {
   // Create arrays based on how many rows and columns in the disk file
   if(ncols < 2 || nrows < 1) {
      errorCheck(540);
      return;
      }
   xdata = new GregorianCalendar[nrows];
   // Every column between the time column and the last, z, column becomes a y group, so there
   // are ncols minus two groups with nrows points each.
   ydata = new double[ncols-2][nrows];
   zdata = new double[nrows];
   }
else {
   // Vertical data needs a time row plus at least one more row.
   if(ncols < 1 || nrows < 2) {
      errorCheck(540);
      return;
      }
   xdata = new GregorianCalendar[ncols];
   // The time row and the z row are not y rows, so nrows minus two y rows are allocated.
   ydata = new double[nrows-2][ncols];
   zdata = new double[ncols];
   }
try{pReader.close();}
catch(IOException e){errorCheck(804);}
try{pReader = new FileReader(filename);}
catch(IOException e) {errorCheck(801);}
try{
  if(csv.getOrientation() == 1) {  // Read up in the data columns
     for(int i=0; i<rowskip; i++) {
        csv.readln(pReader);
        }
     for(int i=0; i<nrows; i++) {
        for(int j=0; j<columnskip; j++) {csv.read(pReader);}
        xdata[i] = csv.readTime(pReader);
        for(int j = 0; j < ncols-2; j++) {
           ydata[j][i] = csv.readDouble(pReader);
           }
        // z is read from the end of the current line before readln moves to the next line.
        zdata[i] = csv.readDouble(pReader);
        csv.readln(pReader);
       }
     }
  else {  // Read up in the data rows
     for(int i=0; i<rowskip; i++) {
        csv.readln(pReader);
        }
     // The leading columns are skipped before the time row, as they are before every other row.
     for(int j=0; j<columnskip; j++) {csv.read(pReader);}
     for(int i=0; i<ncols; i++) {
        xdata[i] = csv.readTime(pReader);
        }
     csv.readln(pReader);
     for(int i=0; i<nrows-2; i++) {
        for(int j=0; j<columnskip; j++) {csv.read(pReader);}
        for(int j=0; j<ncols; j++) {
           ydata[i][j] = csv.readDouble(pReader);
          }
        csv.readln(pReader);
        }
     for(int j=0; j<columnskip; j++) {csv.read(pReader);}
     for(int i=0; i<ncols; i++) {
        zdata[i] = csv.readDouble(pReader);
       }
     }
 }
catch(IOException e) {errorCheck(803);}

// Both branches build the dataset the same way, from calendar x, double y and double z.
if(csv.getOrientation() == 1)  // Read up in the data columns
   initDataset(filename, xdata, ydata, zdata);
else  // Read data in data rows
   initDataset(filename, xdata, ydata, zdata);
try{pReader.close();}
catch(IOException e){errorCheck(804);}
}



/*--------------------------------------------------------------------
 *  compressTimeGroupDataset3D
 */

/**
Resize a dataset's points using the specified compression interval, compression type and start and end indexes.
@param ctypex int CompressionTypes   - the x axis compression type.
@param ctypey int CompressionTypes   - the y axis compression type.
@param ctypez int CompressionTypes   - the z axis compression type.
@param interval int    - the compression interval, the number of data points per interval.
@param startindex      - data array start index to compress
@param endindex        - data array end index to compress
@param newname         - the compressed dataset name
@return A compressed version of the original dataset.
*/
public TimeGroupDataset3D compressTimeGroupDataset3D(int     ctypex, // x axis compression type
                                         int     ctypey, // y axis compression type
                                         int     ctypez, // z axis compression type
                                         int     interval,
                                         int     startindex,
                                         int     endindex,
                                         String  newname) {
DoubleArray newx = null;
DoubleArray2D newy = null;
DoubleArray newz = null;
int newsize = 0;
TimeGroupDataset3D result = null;
BoolArray validflags;

// The valid flags are built from isDataPointGood, so the compression functions skip bad points.
validflags = new BoolArray(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  validflags.setElement(i, isDataPointGood(i));
  }

// ALLPOINTS does not apply here so convert it to MINMAX
if(ctypex == 5) ctypex = 3;
newx = ChartSupport.makeCompressArray(ctypex,
                             interval,
                             startindex,
                             endindex,
                             xData,
                             validflags);

newy = ChartSupport.makeGroupCompressArray(ctypey,
                               interval,
                               startindex,
                               endindex,
                               yGroupData,
                               validflags);

newz = ChartSupport.makeCompressArray(ctypez,
                             interval,
                             startindex,
                             endindex,
                             zData,
                             validflags);


// Only the x length is checked. Empty output makes the result a renamed clone of this dataset.
newsize = newx.length; // All three arrays should be the same size
if (newsize <= 0) {
  // No compressed data
   result = (TimeGroupDataset3D) this.clone();
   result.setDataName(newname);
  }
else {
  result = new TimeGroupDataset3D();
  // The result gets double x, so it is built through the all-double initDataset overload with x as
  // time.
  result.initDataset(newname, newx.getElements(), newy.getElements(), newz.getElements());
  }
// The flags are recomputed on the new dataset, because initDataset does not carry them over.
if(result != null) result.markBadDataInvalid();
return(result);
}

/**
Resize a dataset's points using the specified compression interval, compression type and start and end indexes.
@param ctypex int CompressionTypes   - the x axis compression type.
@param ctypey int [] CompressionTypes   - the array of y axis compression type.
@param ctypez int CompressionTypes   - the z axis compression type.
@param interval int    - the compression interval, the number of data points per interval.
@param startindex      - data array start index to compress
@param endindex        - data array end index to compress
@param newname         - the compressed dataset name
@return A compressed version of the original dataset.
*/
public TimeGroupDataset3D compressTimeGroupDataset3D(int     ctypex, // x axis compression type
                                         int     ctypey[], // y axis compression type
                                         int     ctypez, // z axis compression type
                                         int     interval,
                                         int     startindex,
                                         int     endindex,
                                         String  newname) {
DoubleArray newx = null;
DoubleArray2D newgroupy = null;
DoubleArray newy = null;
DoubleArray newz = null;
int newsize = 0;
TimeGroupDataset3D result = null;
BoolArray validflags;

validflags = new BoolArray(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  validflags.setElement(i, isDataPointGood(i));
  }

// ALLPOINTS does not apply here so convert it to MINMAX
if(ctypex == 5) ctypex = 3;
newx = ChartSupport.makeCompressArray(ctypex,
                             interval,
                             startindex,
                             endindex,
                             xData,
                             validflags);

// This array is sized to the compressed point count. Each compressed group row is copied into it
// up to that count.
newgroupy = new DoubleArray2D(numberGroups, newx.length);

newz = ChartSupport.makeCompressArray(ctypez,
                             interval,
                             startindex,
                             endindex,
                             zData,
                             validflags);

// Now compress the y arrays
for(int k = 0; k < numberGroups; k++) {
   // ctypey must hold at least numberGroups entries, one for each group.
   newy  = ChartSupport.makeCompressArray(ctypey[k],
                               interval,
                               startindex,
                               endindex,
                               yGroupData.getRowObject(k),
                               validflags);
   DoubleArray2D.copyArray(newy, 0, newgroupy, k , 0, Math.min(newy.length, newx.length));
   }


newsize = newx.length; // All three arrays should be the same size
if (newsize <= 0) {
  // No compressed data
   result = (TimeGroupDataset3D) this.clone();
   result.setDataName(newname);
  }
else {
  result = new TimeGroupDataset3D();
  result.initDataset(newname,
                     newx.getElements(),
                     newgroupy.getElements(),
                     newz.getElements());
  }
if(result != null) result.markBadDataInvalid();
return(result);
}

/**
Resize a dataset's points using the specified time compression, compression field, compression interval, compression type and start and end indexes.
@param ctypex int CompressionTypes   - the x axis compression type.
@param ctypey int [] CompressionTypes   - the array of y axis compression type.
@param ctypez int CompressionTypes   - the z axis compression type.
@param timefield int    - the compression time field, the calendar time field according to the gregorian calendar.
@param startindex      - data array start index to compress
@param endindex        - data array end index to compress
@param newname         - the compressed dataset name
@return A compressed version of the original dataset.
*/
public TimeGroupDataset3D compressTimeFieldGroupDataset3D(int     ctypex, // x axis compression type
                                         int     ctypey[], // y axis compression type
                                         int     ctypez, // z axis compression type
                                         int     timefield,
                                         int     startindex,
                                         int     endindex,
                                         String  newname) {
DoubleArray newx = null;
DoubleArray2D newgroupy = null;
DoubleArray newy = null;
DoubleArray newz = null;
int newsize = 0;
TimeGroupDataset3D result = null;
BoolArray validflags;

validflags = new BoolArray(numberDatapoints);
for(int i = 0; i < numberDatapoints; i++) {
  validflags.setElement(i, isDataPointGood(i));
  }

// ALLPOINTS does not apply here so convert it to MINMAX
if(ctypex == 5) ctypex = 3;
// xData is passed as both the time source and the data to compress, so the buckets follow the
// calendar field of x itself.
newx = ChartSupport.makeTimeCompressArray(timefield,
                                 ctypex,
                                 startindex,
                                 endindex,
                                 xData,
                                 xData,
                                 validflags);

newgroupy = new DoubleArray2D(numberGroups, newx.length);

// z and the y rows are grouped by the same calendar field of x as the x values are.
newz = ChartSupport.makeTimeCompressArray(timefield,
                             ctypez,
                             startindex,
                             endindex,
                             xData,
                             zData,
                             validflags);

// Now compress the y arrays
for(int k = 0; k < numberGroups; k++) {
   newy  = ChartSupport.makeTimeCompressArray(timefield,
                               ctypey[k],
                               startindex,
                               endindex,
                               xData,
                               yGroupData.getRowObject(k),
                               validflags);
   DoubleArray2D.copyArray(newy, 0, newgroupy, k , 0, Math.min(newy.length, newx.length));
   }


newsize = newx.length; // All three arrays should be the same size
if (newsize <= 0) {
  // No compressed data
   result = (TimeGroupDataset3D) this.clone();
   result.setDataName(newname);
  }
else {
  result = new TimeGroupDataset3D();
  result.initDataset(newname,
                     newx.getElements(),
                     newgroupy.getElements(),
                     newz.getElements());
  }
if(result != null) result.markBadDataInvalid();
return(result);
}

/**
Resize a dataset's points using the specified time compression, compression field, compression interval, compression type and start and end indexes.
@param ctypex int CompressionTypes   - the x axis compression type.
@param ctypey int CompressionTypes   - the y axis compression type, used for every group.
@param ctypez int CompressionTypes   - the z axis compression type.
@param timefield int    - the compression time field, the calendar time field according to the gregorian calendar.
@param startindex      - data array start index to compress
@param endindex        - data array end index to compress
@param newname         - the compressed dataset name
@return A compressed version of the original dataset.
*/
public TimeGroupDataset3D compressTimeFieldGroupDataset3D(int     ctypex, // x axis compression type
                                         int     ctypey, // y axis compression type
                                         int     ctypez, // z axis compression type
                                         int     timefield,
                                         int     startindex,
                                         int     endindex,
                                         String  newname) {
int[] ctypearray;
ctypearray = new int[numberGroups];
// The one y type is copied for every group, and the call goes to the array overload.
for(int i = 0; i < numberGroups; i++) {ctypearray[i] = ctypey;}
return(compressTimeFieldGroupDataset3D(ctypex,
                                       ctypearray,
                                       ctypez,
                                       timefield,
                                       startindex,
                                       endindex,
                                       newname));
}

/*---------------------------------------------------------------------
 *  getTimeSimpleDataset3D
 */

/**
Get a new TimeSimpleDataset3D from a TimeGroupDataset3D.
@param sname String the name of the simple dataset.
@param group int the y group to use for the new simple dataset
@return A TimeSimpleDataset3D.
*/
public TimeSimpleDataset3D getTimeSimpleDataset3D(String sname, int group) {
double[] xvalues;
double[] yvalues;
double[] zvalues;
TimeSimpleDataset3D result;
xvalues = this.xData.getElements();
// Only row group of y is used. x and z are shared by all groups.
yvalues = this.yGroupData.getRow(group);
zvalues = this.zData.getElements();
result = new TimeSimpleDataset3D(sname, xvalues, yvalues, zvalues);
result.implicitZValue = implicitZValue;
result.implicitDepthValue = this.implicitDepthValue;
return(result);
}


/*--------------------------------------------------------------------
 *  getFastClipDataset
 */

/**
fastClip Fast clip the data set arrays to some start and stop point. The new set of datapoints will be
larger than the actual clip region so that line segments draw correctly when scrolling. If the fastclipmode
is set to ChartConstants.PRESERVE_DATAPOINTS no fast clipping occurs.

@param s String - the name of the dataset
@param transform PhysicalCoordinates - the physical coordinates, the start and end of this is used to fast clip.
@param fastclipmode int - the fast clipping mode, ChartConstants.START_STOP only clips the data between start and stop. ChartConstants.PRESERVE_DATAPOINTS no fast clipping occurs.
@param fastclipoffset int[] - element 0 receives the offset of the clipped data regions start compaired to the original dataset start.
@return A subset of the original dataset.
*/

public GroupDataset getFastClipDataset(String               s,
                                       PhysicalCoordinates  transform,
                                       int                  fastclipmode,
                                       int[]                fastclipoffset) {
int i;
int j;
int start;
int stop;
int nsize;
double startcoord;
double stopcoord;
DoubleArray xvalues;
DoubleArray2D ygroupvalues;
DoubleArray zvalues;
TimeGroupDataset3D result;
BoolArray valid;

start = 0;
stop = 0;
nsize = 0;
result = this;

// If the transfrom range is inverted invert the range back.
if(!transform.scaleInverted(fastclipmode)) {
   startcoord = transform.getStart(fastclipmode);
   stopcoord = transform.getStop(fastclipmode);
   }
else {
   stopcoord = transform.getStart(fastclipmode);
   startcoord = transform.getStop(fastclipmode);
   }

// Mode 2 skips clipping and only autocompresses the whole dataset.
if(fastclipmode == 2) {  // Autocompress the data
   result = autoCompressDataset3D(result, this.autoCompressDatasetModeX, this.autoCompressDatasetModeY, this.autoCompressDatasetModeZ, this.autoCompressTriggerValue, this.autoCompressDivisor);
   return(result);
   }
if(fastclipmode == 0) {   // fast smart clip
   // Find the start and stop points for clipping
   for (i = 0; i < numberDatapoints; i++) {
      // The search assumes x rises with the index. If no point reaches startcoord, start stays 0.
      if (getXDataValue(i) >= startcoord) {
         start = i;
         break;
         }
      }
   // Going back one point keeps the segment that enters the visible range.
   if(start > 0) start--;  // Back up a little so lines will draw correctly when scrolling
   fastclipoffset[0] = Math.max(0, start); // Remember the offset to the start of the data
   // If no point reaches stopcoord, the clip runs to the last point.
   stop = numberDatapoints - 1;
   for (i = start; i < numberDatapoints; i++) {
      if (getXDataValue(i) >= stopcoord) {
         stop = i;
         break;
         }
      }
   }
else if(fastclipmode == 1) {
   // no change to the dataset
   return(result);
   }

// Any mode other than 0, 1 or 2 falls through with start and stop both 0, which gives a dataset of
// one point.
nsize = Math.max(0, stop - start + 1);
xvalues = new DoubleArray(nsize);
zvalues = new DoubleArray(nsize);
ygroupvalues = new DoubleArray2D(numberGroups, nsize);
valid = new BoolArray(nsize);
DoubleArray.copyArray(xData, start, xvalues, 0, nsize);
for(j = 0; j < numberGroups; j++) {
   DoubleArray2D.copyArray(yGroupData, j, start, ygroupvalues, j, 0, nsize);
   }
DoubleArray.copyArray(zData, start, zvalues, 0, nsize);
BoolArray.copyArray(validData, start, valid, 0, nsize);
result = new TimeGroupDataset3D(s, xvalues.getElements(), ygroupvalues.getElements(), zvalues.getElements());
// The valid flags are copied because the constructor resets them for the new arrays.
result.validData.setElements(valid);

// Compress the resulting dataset
result = autoCompressDataset3D(result, this.autoCompressDatasetModeX, this.autoCompressDatasetModeY, this.autoCompressDatasetModeZ, this.autoCompressTriggerValue, this.autoCompressDivisor);
// These fields are copied after the compression step, because compression builds a new dataset
// with its own defaults.
result.xCoordinateType = this.xCoordinateType;
result.yCoordinateType = this.yCoordinateType;
result.zCoordinateType = this.zCoordinateType;
result.implicitDepthValue = this.implicitDepthValue;
result.implicitZValue = this.implicitZValue;
result.implicitMaxZValue = this.implicitMaxZValue;
result.implicitMinZValue = this.implicitMinZValue;
xvalues = null;
ygroupvalues = null;
zvalues = null;
valid = null;
return(result);
}


/*--------------------------------------------------------------------
 *  autoCompressDataset3D
 */

/**
autoCompress during chart zoom operation, autocompress the dataset between the start and stop coordinates.
@param dataset TimeGroupDataset3D - the dataset to compress
@param compressmodex int - the type of compression to use.
@param compressmodey int - the type of compression to use.
@param compressmodez int - the type of compression to use.
@param trigger int - the threashold triger point which is the dataset size when autoscaling occurs.
@param divisor int - the number of datapoints the dataset is compressed down to.
@return TimeGroupDataset3D - the compressed dataset, or the original dataset if no compression occurs
*/

protected TimeGroupDataset3D autoCompressDataset3D(TimeGroupDataset3D dataset,
                              int   compressmodex,
                              int   compressmodey,
                              int   compressmodez,
                              int   trigger,
                              int   divisor) {
int interval;
TimeGroupDataset3D result = dataset;

// Nothing is compressed unless autocompression is enabled and the dataset has more points than
// trigger.
if(autoDataCompressEnable) {
  if(dataset.getNumberDatapoints() > trigger) {
   // For example, 10000 points with a divisor of 500 give an interval of 20 points. The integer
   // division can give 0 when the divisor exceeds the point count, but that cannot happen once the
   // count is above a trigger that is at least the divisor.
   interval = dataset.getNumberDatapoints()/divisor;
   result = dataset.compressTimeGroupDataset3D(compressmodex,
                                                     compressmodey,
                                                     compressmodez,
                                                     interval,
                                                     0,
                                                     dataset.getNumberDatapoints()-1,
                                                     "Compressed");
    }
  }
return(result);
}


/*--------------------------------------------------------------------
 *  setZDataValue
 */

/**
Set the z value at the specified index.
@param index int - the index into the array to set
@param z double - the z value to set at the index.
*/
public void setZDataValue(int index, double z) {
zData.setElement(index, z);
}

/*--------------------------------------------------------------------
 *  getZDataValue
 */

/**
get the z value at the specified index.
@param index int - the index into the array to get
@return double - the z value at the location specified.
*/
public double getZDataValue(int index) {
double result = zData.getElement(index);
return(result);
}



 }
