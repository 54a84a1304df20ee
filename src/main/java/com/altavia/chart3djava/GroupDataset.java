/*
 * Stores a chart dataset in which one shared X array pairs with several Y series ("groups"), along
 * with one validity flag per X position. The Y values sit in a matrix with one row per group and
 * one column per X index; xData, yGroupData and validData are resized, added to, inserted into,
 * deleted from and sorted together so that their columns stay aligned. Building a dataset runs
 * initDatasetBase, which sizes fresh arrays, and then initializeData, which copies the values in,
 * trims the point count, and marks each column valid only when every group's value is good there.
 * The range, sum, clip, compress and validity queries read these arrays, and the CSV methods move
 * them to and from text files in row or column orientation.
 */
package com.altavia.chart3djava;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Arrays;
import java.util.GregorianCalendar;

public class GroupDataset extends ChartDataset
{
  /**
   * One row per group and one column per X index; getElement(ngroup, index) reads group ngroup at
   * point index.
   */
  DoubleArray2D yGroupData = new DoubleArray2D();
  /**
   * Number of leading group rows that the Y range queries and column sums include. initDatasetBase
   * and addGroup set it equal to numberGroups, deleteGroup caps it, and the setter can lower it to
   * leave later groups out of autoscaling.
   */
  int    autoScaleNumberGroups = 0;

  /**
   * When the point count or group count is negative, or xData is null, the caller's code is
   * replaced by 510 before it is passed to the base check.
   */
  public  int errorCheck(int nerror)
/* Check for out of range data range */
	{
		int result = 0;
       
		if (numberDatapoints < 0)
			nerror = 510;
		else if (xData == null)
			nerror = 510;
		else if (numberGroups < 0)
			nerror = 510;

		result = super.errorCheck(nerror);
		return(result);
	}

 private void initDefaults()
 {
	chartObjType  = 1102;
 }

	/**
	 * Copies the base fields first and then the group fields; a null source leaves this object
	 * unchanged.
	 */
	public void copy (GroupDataset source)
/* Copy one object to another */
	{
		if (source != null)
		{
			super.copy(source);
			autoScaleNumberGroups = source.autoScaleNumberGroups;
			yGroupData = (DoubleArray2D) source.yGroupData.clone();
		}
	}

	public Object clone()
	{
		GroupDataset result = new GroupDataset();
		result.copy(this);
		return(result);
	}

  /**
   * numberDatapoints takes the count returned by xData.resize, while the Y columns and the
   * validity flags are resized to n itself.
   */
  public  void resize(int n)
  {
    numberDatapoints = xData.resize(n);
    yGroupData.resizeNumColumns(n);
    validData.resize(n);
  }

  public  GroupDataset()
  /* default constructor */
  {
	initDefaults();
  }

 /**
  * Allocates new arrays and drops any previous ones, so it must run before initializeData, which
  * trims its input to the numberDatapoints set here.
  */
 private void initDatasetBase(String sname,int nrows, int ncols) 
 {     
	initDefaults();
	numberDatapoints = ncols;
	numberGroups = nrows;
    autoScaleNumberGroups = numberGroups;
	dataName = sname;
    xData = new DoubleArray(numberDatapoints);
	yGroupData = new DoubleArray2D(numberGroups,numberDatapoints);
    validData = new BoolArray(numberDatapoints);
}

 public  void initializeData(double [] x, double [][] y)
 {  
	int columns = ChartSupport.getNumColumns(y);
	// The point count becomes the smallest of the X length, the allocated count and the Y column
	// count. For example, 10 X values, 10 allocated and 8 Y columns give 8 points.
	numberDatapoints = Math.min(Math.min(x.length, numberDatapoints),columns);
    xData.setElements(x);
	yGroupData.setElements(y);
	xData.setLength(numberDatapoints);
	yGroupData.resizeNumColumns(numberDatapoints);
	
	boolean goodvalue = false;
  	// A column is valid only if bGoodValue accepts x[i] together with every group's y[j][i], so
  	// one bad group marks the whole column invalid. With zero groups, every column is valid.
  	for (int i = 0; i < numberDatapoints;i++)
  	{
		goodvalue = true;
		for (int j = 0; j < numberGroups; j++)
		{
          goodvalue = goodvalue && ChartSupport.bGoodValue(x[i],y[j][i]);
		}
      setValidData(i,goodvalue);
    }
 }
 
 /**
  * Same steps as the two-argument form, except that it also stores the implicit Z and depth values
  * that getDataPoint and derived datasets use.
  */
 public void initializeData(double [] x, double[][] y,double zvalue, double depthvalue)
 {  
	int columns = ChartSupport.getNumColumns(y);
	numberDatapoints = Math.min(Math.min(x.length, numberDatapoints),columns);
    xData.setElements(x);
    yGroupData.setElements(y);
    xData.setLength(numberDatapoints);
    yGroupData.resizeNumColumns(numberDatapoints);
	boolean goodvalue = false;
	
	implicitZValue = zvalue;         
	implicitDepthValue = depthvalue;  
	  
	for (int i = 0; i < numberDatapoints;i++)
  	{
		goodvalue = true;
		for (int j = 0; j < numberGroups; j++)
		{
          goodvalue = goodvalue && ChartSupport.bGoodValue(x[i],y[j][i]);
		}
		setValidData(i,goodvalue);
    }
  }
  

 /**
  * Initialize the datasource with data and the name of the data
  *
  * @param sname name of the datasource
  * @param x array of X points
  * @param y array of Y*Group points
  *
  */

 public void initDataset(String sname, double []x, double [][]y)
{
	
	// The group count comes from y.length and the point count from x.length; initializeData then
	// trims the point count to the Y column count.
	initDatasetBase(sname,y.length,x.length);
	
    initializeData(x ,y);
} 

/**
  * Initialize the datasource with data and the name of the data
  *
  * @param sname name of the datasource
  * @param x array of X points
  * @param y array of Y*Group points
  * @param zvalue Z value of datasource
  * @param depthvalue Depth (Y for default coordinate system)
  * value of datasource
  *
  */

 public void initDataset(String sname,double [] x, double [][] y,double zvalue, double depthvalue)
{
	
	initDatasetBase(sname,y.length,x.length);
	
    initializeData(x ,y,zvalue,depthvalue);
}

 public void addGroup(double [] y)
 {
   // addRow returns the new row count, which becomes both the group count and the autoscale group
   // count.
   numberGroups = yGroupData.addRow(y);
   autoScaleNumberGroups = numberGroups;
 }

  public GroupDataset(String sname,double [] x, double [][]y)
  /* constructor with dataset name */
  {
	initDataset(sname,x,y);
  }
  
 /**
  * Constructor takes a compound dataset.
  *
  * @param sname name of datasource
  * @param x array of X data points
  * @param y array of Y*Group data points
  * @param zvalue Z value of datasource
  * @param depthvalue Depth (Y for default coordinate system) value of datasource
  *
  */
 
  public GroupDataset(String sname,double [] x, double [][]y,double zvalue, double depthvalue)
  /* constructor with dataset name */
  {
	initDataset(sname,x,y,zvalue,depthvalue);
  }
 
  public GroupDataset(String sname,double [] x, double [][]y, boolean []valid)
  /* constructor with dataset name */
	{
	initDataset(sname,x, y);
	// The caller's flags replace the validity that initDataset computed from the values.
	validData.setElements(valid);
	
	}
      
  public GroupDataset(String sname,int nrows, int ncols)
  /* constructor with dataset name */
  {
	// Sizes empty arrays only; no validity is computed until data is set.
	initDatasetBase(sname,nrows,ncols);
  }

/**
 *  makes a group dataset from a text file.
 * @param csv CSV that controls how to read the text file
 * @param filename name of text file to read.
 * @param rowskip number of rows to skip.
 * @param columnskip number of columns to skip.   * 
 */
public GroupDataset(CSV csv,String filename, int rowskip, int columnskip)
{
	super();
	// If the file cannot be opened or is too small, initDataset is never reached and the dataset
	// keeps its default fields.
	readGroupDataset(csv,filename,rowskip,columnskip);
}



public int getFirstValidIndex(int ngroup)
{
	return(
	ChartSupport.getFirstValidIndex(getXData(),getGroupDataRow(ngroup),numberDatapoints));
}

 /**
  * Returns the input unchanged unless auto-compression is enabled and the point count exceeds
  * trigger. For example, 1000 points with divisor 200 compress indexes 0 to 999 at interval 5.
  */
 GroupDataset autoCompressDataset(GroupDataset dataset,int compressmodex, int compressmodey, int trigger, int divisor)
{
	GroupDataset result = dataset;
	if (autoDataCompressEnable && (dataset.getNumberDatapoints() > trigger))
	{
		int interval = dataset.getNumberDatapoints()/divisor;
		result = dataset.compressGroupDataset(compressmodex,compressmodey,
		interval,0,dataset.getNumberDatapoints()-1,"Compressed");
	}
	return(result);
}

 public  GroupDataset getFastClipDataset(String sname,PhysicalCoordinates transform, int fastclipmode, int[] fastclipoffset)
 /* return a dataset that has been clipped to fit within the range, Y-values will be group dataset */
 {
  int nsize =0, start =0, stop =0;
  double startcoord, stopcoord;
  GroupDataset result = this;
 
  // On an inverted scale the ends are swapped, so the scans below walk from startcoord to
  // stopcoord in X order; the scans assume X is ascending.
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
  
  switch(fastclipmode)
  { 
   case 0:
     {
		 
	  // Finds the first X at or above startcoord and steps back one point so the segment entering
	  // the window is kept. For example, X = 0,1,2,3,4 with startcoord 2.5 gives start 2. If no X
	  // qualifies, start stays 0.
	  for (int i = 0; i < numberDatapoints; i++)
	     if  (getXDataValue(i) >= startcoord) 
	       {start = i; if (start > 0) start--; break;}
 	    fastclipoffset[0] = Math.max(0,start);
 	   
	   // stop defaults to the last point and becomes the first X at or above stopcoord, so the
	   // segment leaving the window is included. With stopcoord 3.5 in the example above, stop is
	   // 4, which gives nsize 3.
	   stop = numberDatapoints-1;
		  
	    for (int i = start; i < numberDatapoints; i++)
        if (getXDataValue(i) >= stopcoord) {stop = i; break;}
		  
	   }
	    break;
    
	case 1:
      
	  return(result);
       
    case 2:
      result = autoCompressDataset(result,autoCompressDatasetModeX,autoCompressDatasetModeY,
				autoCompressTriggerValue, autoCompressDivisor);
      return(result);
      
	default:
	  break;
  } /* switch */

  nsize = Math.max(0,stop-start+1);
  
  
  DoubleArray xvalues = new DoubleArray(nsize);
  DoubleArray2D ygroupvalues = new DoubleArray2D(numberGroups,nsize);
  
  BoolArray valid = new BoolArray(nsize);
  
  // Copies the same slice from X, from every group row and from the validity flags, so the clipped
  // columns stay aligned.
  DoubleArray.copyArray(this.xData,start,xvalues,0,nsize);
  for (int j = 0; j < numberGroups; j++)
     DoubleArray2D.copyArray(this.yGroupData,j,start,ygroupvalues,j,0,nsize);
 
   BoolArray.copyArray(validData,start,valid,0,nsize);
  
  // The copied validity flags are passed on so they override the flags the constructor would
  // compute.
  result = new GroupDataset(sname,xvalues.getElements(),ygroupvalues.getElements(),valid.getElements());
  result = autoCompressDataset(result,autoCompressDatasetModeX,autoCompressDatasetModeY,
								autoCompressTriggerValue, autoCompressDivisor);
  // The constructors do not set coordinate types or implicit values, so they are copied here onto
  // whichever dataset auto-compression returned.
  result.xCoordinateType =xCoordinateType;    
  result.yCoordinateType =yCoordinateType;
  
  result.implicitDepthValue = implicitDepthValue;
  result.implicitZValue = implicitZValue;
  result.implicitMaxZValue = implicitMaxZValue;
  result.implicitMinZValue = implicitMinZValue;
 	
  xvalues = null;
  ygroupvalues = null;
  valid = null;
  return(result);
 }

/**
 * naxis 0 gives the X minimum and naxis 1 the minimum over the first autoScaleNumberGroups rows,
 * both filtered by validData; any other value returns implicitMinZValue.
 */
public double getGroupDatasetMin(int naxis)
/* return either the min X or Y data value, where naxis can be X_AXIS_MODE or Y_AXIS_MODE */
{
	double result = 0;
	
	if (naxis == 0)
		result =  ChartSupport.getMinimum(xData,validData);
	else if (naxis == 1)		
	  result =  ChartSupport.getMinimum(yGroupData,validData,autoScaleNumberGroups);
	else
	  result =  implicitMinZValue;

	return(result);
}


public  double getGroupDatasetMax(int naxis)
/* return either the max X or Y data value, where naxis can be X_AXIS_MODE or Y_AXIS_MODE */
{
 
	double result = 0;
	if (naxis == 0)
		result =  ChartSupport.getMaximum(xData,validData);
	else if (naxis == 1)
      result =  ChartSupport.getMaximum(yGroupData,validData,autoScaleNumberGroups);
	else
	  result =  implicitMaxZValue;

	return(result);
} 

 /**
  * Sums each column over the first autoScaleNumberGroups rows and skips entries equal to
  * Double.MAX_VALUE; validData is not consulted. For example, a column holding 2, MAX_VALUE and 3
  * sums to 5.
  */
 public DoubleArray getGroupDatasetColumnSum()
 {
	 int i,j;
	 DoubleArray result = new DoubleArray(numberDatapoints);

	 double r = 0.0;
	 for (i=0; i < numberDatapoints; i++)
		 result.setElement(i,0.0);
	 if (numberGroups > 0)
	 for (j=0; j < autoScaleNumberGroups; j++)
		 for (i=0; i < numberDatapoints; i++)
		 {
		  if (getYGroupDataValue(j,i) != Double.MAX_VALUE) 
		   {
			r = result.getElement(i);
			r += getYGroupDataValue(j,i);
			result.setElement(i,r);
		   } 
		 }  
         
    return(result);
 }

 public double[] getDatasetColumnSum()
{
	DoubleArray sum = getGroupDatasetColumnSum();
    double[] result = sum.getDataBuffer();
    return(result);
} 

/**
 * For naxis 1, takes the maximum of the valid column sums, which is the top of the stacked groups,
 * instead of the maximum of any single value.
 */
public double getGroupDatasetSumMax(int naxis)
/* return either the max X or Y data value, where naxis can be X_AXIS_MODE or Y_AXIS_MODE */
{
	double result = 0;
	if (naxis == 0)
		result =  ChartSupport.getMaximum(xData,validData);
	else if (naxis == 1)
	{
	   DoubleArray rYSumData = getGroupDatasetColumnSum(); 
       result =  ChartSupport.getMaximum(rYSumData,validData);
	}	
	else
	  result =  implicitMaxZValue;
	return(result);
} 

  /**
   * For naxis 1, the minimum is taken from the first group row alone, because the row count passed
   * is 1.
   */
  public  double getGroupDatasetSumMin(int naxis)
/* return either the min X or Y data value, where naxis can be X_AXIS_MODE or Y_AXIS_MODE */
{
	double result = 0;
	if (naxis == 0)
		result =  ChartSupport.getMinimum(xData,validData);
	else if (naxis == 1)
	  result =  ChartSupport.getMinimum(yGroupData,validData,1);
	else
	  result =  implicitMinZValue;

	return(result);
}   
  
  /**
   * Adds only the values that bGoodValue accepts and whose column is flagged valid.
   */
  public  double getGroupSumY(int ngroup)
  {
    double result = 0.0;
    
    for (int i = 0; i < numberDatapoints;i++)
     if ( ChartSupport.bGoodValue(getYGroupDataValue(ngroup,i)) && getValidData(i))
       result = result + getYGroupDataValue(ngroup,i);
     
    return(result);
   }
 
  public  double getGroupAverageY(int ngroup)
  {
  	double result;
  	 
  	 // The divisor counts only the points that the sum counts. Zero such points gives NaN.
  	 int goodcount = 0;
  	 for (int i = 0; i < numberDatapoints;i++)
  	   if ( ChartSupport.bGoodValue(getYGroupDataValue(ngroup,i)) && getValidData(i))
  	     goodcount++;
  	 // For example, values 2, 4 and one bad value give a sum of 6 over 2 counted points, so the
  	 // average is 3.
  	 result = getGroupSumY(ngroup)/goodcount;
  	 return(result);
  }

  public  int getNumberGroups()
  {
	return(numberGroups);
  }

  public  int getAutoScaleNumberGroups()
  {
	return(autoScaleNumberGroups);
  }


  public  void setAutoScaleNumberGroups(int autoscalenumgroups)
  {
	autoScaleNumberGroups = autoscalenumgroups;
  }


  /**
   * Validity flags are left unchanged; call isDataPointGood or reinitialize if the new values
   * might be bad.
   */
  public  void setDataPoint(int index, double x, double y, int ngroup)
  {
	setXDataValue(index,x);
    setYGroupDataValue(ngroup,index,y);
  }

  public  void setDataPoint(int index, ChartPoint3D p, int ngroup)
  {
	setXDataValue(index,p.getX());
    setYGroupDataValue(ngroup,index,p.getY());
  }

  /**
   * Appends one column and flags it valid without checking its values; y is expected to hold one
   * entry per group. The count returned by xData.add becomes numberDatapoints.
   */
  public  int addGroupDataPoints(double x, double [] y)
 {
    numberDatapoints = xData.add(x);
    yGroupData.addColumn(y);
    validData.add(true);
    return(numberDatapoints);
  }

public  int addGroupDataPoints(GroupPoint3D xy)
 {
    numberDatapoints = xData.add(xy.getX());
	yGroupData.addColumn(xy.getY());
    validData.add(true);
    return(numberDatapoints);
  }

  
  public  int insertGroupDataPoints(double xvalue, double[] yvalue,int insertpoint)
  {
    // Inserts at the same position in X, in every Y row and in the validity flags, so columns stay
    // aligned.
    numberDatapoints = xData.insert(insertpoint,xvalue);
    yGroupData.insertColumn(insertpoint,yvalue);
    validData.insert(insertpoint,true);
    return(numberDatapoints);
  }

  public  int insertGroupDataPoints(GroupPoint3D xyvalue,int insertpoint)
  {
    numberDatapoints = xData.insert(insertpoint,xyvalue.getX());
    yGroupData.insertColumn(insertpoint,xyvalue.getY());
    validData.insert(insertpoint,true);
    return(numberDatapoints);
  }

  public  int deleteGroupDataPoints(int deletepoint)
  {
   // Removes the column from all three arrays; numberGroups does not change.
   numberDatapoints = xData.delete(deletepoint);
   yGroupData.deleteColumn(deletepoint);
   validData.delete(deletepoint);
   return(numberDatapoints);
 
  }

  /**
   * The Y rows are removed and autoScaleNumberGroups is capped at the new numberGroups.
   */
  public  int deleteGroup(int deletegroup)
  {
   numberGroups = yGroupData.deleteRow(deletegroup);
   autoScaleNumberGroups = Math.min(autoScaleNumberGroups, numberGroups);
   return(numberGroups);
  }
  
  
  public  void setYGroupDataValue(int ngroup, int index, double y)
  {
    yGroupData.setElement(ngroup,index,y);
   }

  public  double getYGroupDataValue(int ngroup,int index)
  {
	double result = yGroupData.getElement(ngroup,index);
	return(result);
   }

  public  void setYDataValue(int ngroup, int index, double y)
  {
    setYGroupDataValue(ngroup,index,y);
  }

  public  double getYDataValue(int ngroup,int index)
  {
    return(getYGroupDataValue(ngroup,index));
  }
    
  public  ChartPoint3D getDataPoint(int ngroup,int index)
  {
    // Z comes from implicitZValue because the dataset stores no per-point Z.
    ChartPoint3D p = new ChartPoint3D(0.0,0.0,0.0);
    p.setLocation(xData.getElement(index),yGroupData.getElement(ngroup,index),
    implicitZValue);
    return(p);
  }

 
  public  void setGroupDataColumn(double x, double [] y, int ncolumn)
  {
    xData.setElement(ncolumn,x);
    yGroupData.setColumn(ncolumn,y);
  }

  public  void setGroupDataColumn(double [] y, int ncolumn)
  {
    yGroupData.setColumn(ncolumn,y);
  }

 public  void setGroupDataRow(double [] y, int nrow)
  {
    yGroupData.setRow(nrow,y);
  }

  public  void setGroupDataElement(double y, int nrow, int ncolumn)
  {
    yGroupData.setElement(nrow,ncolumn,y);
  }
    
  public  double [] getGroupDataRow(int nrow)
  {
    return(yGroupData.getRow(nrow));
   }
     
 public  double []  getGroupDataColumn(int ncolumn)
  {
    return(yGroupData.getColumn(ncolumn));
	
  }
  
  public  double [][] getGroupData()
  {
    return(yGroupData.getElements());
  }

  /**
   * Returns the field itself, so changes made through it go straight into this dataset.
   */
  public DoubleArray2D getGroupDataObj()
  {
    return(yGroupData);
  }

  public  double [][]getYData()
  {
    return(getGroupData());
  }

  public DoubleArray2D getYDataObj()
  {
    return(yGroupData);
  }

  /**
   * Replaces the values without updating numberGroups, numberDatapoints or the validity flags.
   */
  public  void  setGroupData(double [][] ygroup)
  {
    yGroupData.setElements(ygroup);
  }
  
  /**
   * Checks X and one group's Y only; validData is ignored here.
   */
  public  boolean isDataPointGood(int ngroup, int index)
  {
	return(ChartSupport.bGoodValue(getXDataValue(index),getYGroupDataValue(ngroup,index)));
 }

 /**
  * Routes the generic range query to the group version, so the Y range covers the autoscaled
  * groups.
  */
 public double getDatasetMin(int naxis)
{
	double result = 0;
	result = getGroupDatasetMin(naxis);
	return(result);
}
 

public double getDatasetMax(int naxis)
{
	double result = 0;
	result = getGroupDatasetMax(naxis);
	return(result);
}


public boolean calcNearestPoint(PhysicalCoordinates transform,ChartPoint3D testpoint,
int nmode, NearestPointData nearestpoint)
/*** check for nearest map point */
{
	return(ChartSupport.calcNearestPoint(transform,this,false,testpoint,nmode,nearestpoint));
}



/**
 * A column is good only if its validity flag is set, X is good, and every group's Y is good.
 */
public boolean isDataPointGood(int index)
{
  boolean result = false;
         
  result = (getValidData(index))&&
          (ChartSupport.bGoodValue(getXDataValue(index)));
  
  for (int k = 0; k < numberGroups; k++)
	result = result && ChartSupport.bGoodValue(getYGroupDataValue(k,index));
  
  return(result);
}

/**
 * Returns the group whose Y at index is closest to findvalue; ties keep the lower group because
 * the comparison is strict. Returns 0 if the column is not good. For example, Y values 5, 2, 3
 * with findvalue 2.6 give distances 2.4, 0.6 and 0.4, so the result is 2.
 */
public int findNearestGroup(int index,double findvalue)
{
  int result = 0;
  double r = 0.0;
  double mindist = 0.0;

  if (isDataPointGood(index))
  {
   for (int j = 0; j < numberGroups; j++)
   {
	r = Math.abs(findvalue-getYGroupDataValue(j,index));
    if (j == 0)
      mindist = r;
    else
      if (r < mindist)
      { result = j; 
        mindist = r; 
      }
  }
  }
  return(result);  
}

public void sortByX(boolean ascending)
{
 // Sorts (index, X) pairs, then gathers the columns into new arrays before copying them back, so
 // no source column is overwritten while it is still needed.
 DatasetSortClass[] datasetsort = new DatasetSortClass[numberDatapoints];
 int i,j,index = 0;
 DoubleArray xdata = new DoubleArray(numberDatapoints);
 DoubleArray2D ygroupdata = new DoubleArray2D(numberGroups,numberDatapoints);
 
 BoolArray validdata = new BoolArray(numberDatapoints);
 
 for (i = 0; i < numberDatapoints; i++)
           datasetsort[i] = new DatasetSortClass(i, getXDataValue(i));

 Arrays.sort(datasetsort);
 for (i = 0; i < numberDatapoints; i++)
        {
        if (ascending)
             index = datasetsort[i].index;
		else
			 index = datasetsort[(numberDatapoints-i)-1].index; 
         xdata.setElement(i, xData.getElement(index));
		 for (j = 0; j < numberGroups; j++)
		 ygroupdata.setElement(j,i, yGroupData.getElement(j,index));
 		 validdata.setElement(i, validData.getElement(index));
       	}
xData.copy(xdata);
yGroupData.copy(ygroupdata);
validData.copy(validdata);

}

public boolean checkValidGroupDataX(PhysicalCoordinates transform, int index)
{
	boolean resultx = true;
    double xvalue = getXDataValue(index);
    
    // When the X scale's type code is 1202, the transform is cast to TimeCoordinates and X,
    // truncated to a long, is checked as a calendar date; otherwise bGoodValue decides.
    if (transform.getXScale().getChartObjType() == 1202)
     {
      TimeCoordinates timescale = (TimeCoordinates) transform;
      GregorianCalendar cdate = ChartCalendar.newCalendar((long) xvalue);
	  resultx = timescale.checkValidDate(cdate);
	  
	 }
    else
     resultx = ChartSupport.bGoodValue(xvalue);

	return(resultx);
}


public boolean checkValidGroupDataY(PhysicalCoordinates transform, int ngroup,int index)
{
	boolean resulty = true;   
    double yvalue = getYGroupDataValue(ngroup,index);
    
    // Same test as the X version, applied to one group's Y value against the Y scale.
    if (transform.getYScale().getChartObjType() == 1202)
    {
      TimeCoordinates timescale = (TimeCoordinates) transform;
      GregorianCalendar cdate = ChartCalendar.newCalendar((long) yvalue);
      resulty = timescale.checkValidDate(cdate);
    }
     else
      resulty = ChartSupport.bGoodValue(yvalue);

	return(resulty);
}


public boolean checkValidGroupData(PhysicalCoordinates transform, int ngroup,int index)
{
	boolean resultx = true;
    boolean resulty = true;

	resultx = checkValidGroupDataX(transform,index);
    resulty = resulty && checkValidGroupDataY(transform,ngroup,index);
   
    // The result also requires the column's validity flag.
    boolean result = resultx && resulty && getValidData(index);
	return(result);
}

public boolean checkValidGroupData(PhysicalCoordinates transform,int index)
{
	boolean resultx = true;
    boolean resulty = true;

	resultx = checkValidGroupDataX(transform,index); 
	
	for (int j = 0; j < numberGroups; j++)
     resulty = resulty && checkValidGroupDataY(transform,j,index);
   
    // The column passes only if X and every group's Y pass and the validity flag is set.
    boolean result = resultx && resulty && getValidData(index);
	return(result);
}

/**
 *  writes a group dataset to a text file
 * @param csv CSV that controls how to output the text file
 * @param filename name of text file to write
 */
public void writeGroupDataset(CSV csv, String filename)  
{
    writeGroupDataset(csv, filename, false);
}

/**
 *  writes a group dataset to a text file
 * @param csv CSV that controls how to output the text file
 * @param filename name of text file to write
 * @param append TRUE to append to the file
 */
public void writeGroupDataset(CSV csv, String filename, boolean append)  
{
	PrintWriter pWriter = null;
    int nnumpnts = getNumberDatapoints();
	int nnumgroups = getNumberGroups();
	double [] x = xData.getElements(); 
    double [][] y = yGroupData.getElements(); 
    
    try 
    {
           // The append flag goes to FileWriter; if the file cannot be opened, errorCheck(801) is
           // called and nothing is written.
           pWriter = new PrintWriter(new FileWriter(filename,append));
	    }	
     catch (IOException e) {errorCheck(801); return;}
      
     // Orientation 1 writes one line per point: X followed by each group's Y. Any other
     // orientation writes all X values on one line and then one line per group.
     if (csv.getOrientation() == 1)
     {    
      for (int i=0; i<nnumpnts; i++)
	   {
		csv.writeDouble(pWriter,x[i]);
			for (int j=0; j<nnumgroups; j++)
			{
				csv.writeDouble(pWriter,y[j][i]);
			}
		csv.writeln(pWriter);
       }
    }
    else
  	 {
	   for (int i=0; i<nnumpnts; i++)
	     csv.writeDouble(pWriter,x[i]);
	  csv.writeln(pWriter);
	      for (int j=0; j<nnumgroups; j++)
          {
			for (int i=0; i<nnumpnts; i++)
	         csv.writeDouble(pWriter,y[j][i]);
			csv.writeln(pWriter);
 		  }      
	  }
	   // PrintWriter does not throw IOException on write failures, so errors during writing are
	   // not reported.
	   pWriter.close();
 }
  

/**
 *  reads a group dataset from a text file
 * @param csv CSV that controls how to read the text file
 * @param filename name of text file to read.
 * @param rowskip number of rows to skip.
 * @param columnskip number of columns to skip.   * 
 */
public void readGroupDataset(CSV csv, String filename, int rowskip, int columnskip)  
{
    Reader pReader = null;
    
    try 
    {
           pReader = new FileReader(filename);
	}	
    catch (IOException e) {errorCheck(801); return;}
      
    // The counts come from one pass over the file, after which the reader is closed and reopened
    // to read values from the start. For example, 4 columns with columnskip 1 give ncols 3, which
    // in orientation 1 means one X column and two groups.
    int ncols = csv.getFileNumColumns(pReader)-columnskip; 
    int nrows = csv.getFileNumRows(pReader)+1-rowskip;
	double [] xdata;
	double [][] ydata;
   
    if  (csv.getOrientation() == 1)
	{
		// Orientation 1 needs an X column, at least one group column and at least one row. The
		// other orientation needs an X row plus at least one group row.
		if ((ncols < 2) || (nrows < 1))
		{
			errorCheck(540);
			return;
		}
		xdata=  new double[nrows];
		ydata = new double [ncols-1][nrows];
	} 
	else
	{
		if ((ncols < 1) || (nrows < 2))
		{
			errorCheck(540);
            return;
		}	
		xdata=  new double[ncols];	
		ydata = new double [nrows-1][ncols];
	}


    try 
    {
           pReader.close();
	}	
    catch (IOException e) {errorCheck(804);}
	
	try 
    {
           pReader = new FileReader(filename);
	}	
    catch (IOException e) {errorCheck(801);}
	
	try 
    {
			if  (csv.getOrientation() == 1)
			{
				// Row orientation: skips rowskip lines, then for each line skips columnskip
				// fields, reads X followed by ncols-1 group values, and ends the line.
				for (int i=0; i<rowskip; i++)
	              csv.readln(pReader);
				for (int i=0; i<nrows; i++)
				{
					for (int j=0; j<columnskip; j++)
						csv.read(pReader);
					xdata[i] = csv.readDouble(pReader);
	                for (int j=0; j<ncols-1; j++)
						ydata[j][i] = csv.readDouble(pReader);
                 csv.readln(pReader);
				}
    		}
			else
			{
				// Column orientation: columnskip is applied to the X line and again to each group
				// line; group i is filled from line i after the X line.
				for (int i=0; i<rowskip; i++)
 	               csv.readln(pReader);
				for (int j=0; j<columnskip; j++)
                  	csv.read(pReader);
				for (int i=0; i<ncols; i++)
					xdata[i] = csv.readDouble(pReader);
				csv.readln(pReader); // get the last value on the line
 				for (int i=0; i<nrows-1; i++)	
				{
					for (int j=0; j<columnskip; j++)
						csv.read(pReader);
					for (int j=0; j<ncols; j++)
						ydata[i][j] = csv.readDouble(pReader);
					csv.readln(pReader);
				}
			}      	
	}
	catch (IOException e) {errorCheck(803);}
    
	// Both orientations produce arrays in the same shape, so the same call names the dataset after
	// the file and sizes it from the arrays.
	if  (csv.getOrientation() == 1)
	  initDataset(filename,xdata,ydata);
    else
	 {
	  initDataset(filename,xdata,ydata);
	 }
     try 
     {
        pReader.close();
	 }	
     catch (IOException e) {errorCheck(804);}
	
} //readGroupDataset



public GroupDataset compressGroupDataset(int ctypex, int ctypey, int interval, int startindex, int endindex, String newname)
/* compress a datasource */
{
  DoubleArray newx = null;
  DoubleArray2D newy = null;
  int newsize = 0;
  GroupDataset result = null;
  // A point counts as valid for compression only if isDataPointGood passes for the column across
  // all groups, and X and every Y row use the same flags and intervals.
  BoolArray validflags = new BoolArray(numberDatapoints);

  for (int i = 0; i < numberDatapoints; i++)
     validflags.setElement(i,isDataPointGood(i));

  newx = ChartSupport.makeCompressArray(ctypex,interval,startindex,endindex,xData,validflags);
 	 
  newy = ChartSupport.makeGroupCompressArray(ctypey,interval,startindex,endindex,yGroupData,validflags);
	
  
  newsize = newx.length;
  // If compression yields no points, a renamed clone of the full dataset is returned instead.
  if (newsize <=0)
  {
    result = (GroupDataset) this.clone();
    result.setDataName(newname);
  }
  else
  {
    result = new GroupDataset(newname,newx.getDataBuffer(),newy.getElements());
  }
  if (result !=null)
     result.markBadDataInvalid();
  
  return(result);
}

/**
 * Same as the other overload, but each group row uses its own compression type from ctypey.
 */
public GroupDataset compressGroupDataset(int ctypex, int[] ctypey, int interval, int startindex, int endindex, String newname)
/* compress a datasource */
{
  DoubleArray newx = null;
  DoubleArray2D newgroupy = null;
  
  DoubleArray newy = null;
  int newsize = 0;
  GroupDataset result = null;
  BoolArray validflags = new BoolArray(numberDatapoints);

  for (int i = 0; i < numberDatapoints; i++)
     validflags.setElement(i,isDataPointGood(i));

  newx = ChartSupport.makeCompressArray(ctypex,interval,startindex,endindex,xData,validflags);
 	
  // Each group is compressed on its own, so ctypey must have an entry for every group. Each row is
  // sized to the compressed X length and filled from the compressed row.
  newgroupy = new DoubleArray2D(numberGroups,newx.length);
  
  for (int k = 0; k < numberGroups; k++)
   {
	newy = ChartSupport.makeCompressArray(ctypey[k],interval,startindex,endindex,
					yGroupData.getRowObject(k),validflags);
	// Copies no more than the compressed X length, so a longer Y row cannot spill past the new
	// columns.
	DoubleArray2D.copyArray(newy,0,newgroupy,k,0,Math.min(newy.length,newx.length));	
   }

  newsize = newx.length;
  if (newsize <=0)
  {
    result = (GroupDataset) this.clone();
    result.setDataName(newname);
  }
  else
  {
    result = new GroupDataset(newname,newx.getDataBuffer(),newgroupy.getElements());
  }
  if (result !=null)
     result.markBadDataInvalid();
  
  return(result);
}

/**
 * Builds a single-series dataset from the shared X array and one group row, and carries over the
 * implicit Z and depth values.
 */
public  SimpleDataset getSimpleDataset(String sname, int group)
 {
  double [] xvalues = xData.getElements();
  double [] yvalues = yGroupData.getRow(group);
  
  SimpleDataset result = new SimpleDataset(sname,xvalues,yvalues);
  result.implicitZValue = implicitZValue;
  result.implicitDepthValue = implicitDepthValue;
  return(result);
 }

 
}
