package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

//**************************************************************************
//*                     Grid Class
//**************************************************************************
/**
   * Draws a grid (matrix of horizontal and vertical lines) on a graph.
   */

public class Grid extends GraphObj
{

  protected int gridType =0;    // which tick types get grid lines
  protected int gridAxisType = 0;   // axis the grid lines are drawn for
  protected int gridAxisPlane=0;
  protected double gridAxisPlaneIntercept=1.0;  // position of the plane the grid is drawn in
  protected Axis gridXAxis=new LinearAxis();  	// x axis
  protected Axis gridYAxis=new LinearAxis();  	// y axis
  protected Axis gridZAxis=new LinearAxis();  	// z axis
  protected Axis gridAxis=new LinearAxis();  	// axis whose ticks give the grid lines

  /**
   * Checks that all data values associated with the object are valid.
   * Used internally by the library to ensure that all
   * required data attributes have been set before any computations
   * are done.
   * Returns 120 if the x or y axis of the grid is null.
   * @param nerror error <code>int</code> value returned from another routine.
   * @return 120 if a required axis is missing, otherwise the result of the
   * superclass check (0 if no error).
   */
    @Override
    public int errorCheck(int nerror)
      {
        // A nonzero nerror coming in skips both axis checks and passes straight to the superclass;
        // the y axis is checked only if the x axis passed.
        int result=0;
        if(nerror == 0)
     	{
          if (gridXAxis==null)
            nerror=120;
          else
            nerror=gridXAxis.errorCheck(nerror);
          if (nerror == 0)
	  {
            if (gridYAxis==null)
              nerror=120;
            else
              nerror=gridYAxis.errorCheck(nerror);
          } 
      	 }
        result=(super.errorCheck(nerror));

        return(result);
    }


/**
 * Constructs a Grid object with default initializations.
 */

public Grid() 
{
  initDefaults();
}

private void initDefaults()
{
  chartObjType=300;
  // Set default line attributes.
  gridYAxis.setAxisType(1);
  chartObjAttributes.setLineAttributes(Color.black,1.0,7);
  chartObjClipping=2;
  zOrder=40;
}

/** Sets the ChartObjScale for this object and its axes
* @see PhysicalCoordinates
*/
    @Override
 public void setChartObjScale(PhysicalCoordinates transform)
 {
   	super.setChartObjScale(transform);
	if(gridXAxis != null)
	  gridXAxis.setChartObjScale(transform);
	if(gridYAxis != null)
	  gridYAxis.setChartObjScale(transform);
	if(gridZAxis != null)
	  gridZAxis.setChartObjScale(transform);
 }


public void initGrid(Axis axisref1,Axis axisref2,int gridaxistype, int gridtype) 
{
  // Each axis is stored under its own axis type, and gridAxis ends up as the last one passed; it
  // is then reset from gridaxistype.
  setGridAxis(axisref1);
  setGridAxis(axisref2);
  gridZAxis.calcAutoAxis();
  gridAxisType=gridaxistype;
  gridType=gridtype;
  gridAxis=getGridAxis(gridAxisType);
  if(gridAxis != null)
	setChartObjScale(gridAxis.getChartObjScale());
  // Replaces the z axis auto-scaled just above with the one from the scale, so that calcAutoAxis
  // call only matters if the scale has none.
  gridZAxis=chartObjScale.getCompatibleAxis(2);
  setDefaultGridAxisPlaneIntercept(gridAxisPlane);
}
public void initGrid(Axis axisref1, Axis axisref2, Axis axisref3,int gridaxistype, int gridtype) 
{
  setGridAxis(axisref1);
  setGridAxis(axisref2);
  setGridAxis(axisref3);
  gridAxisType=gridaxistype;
  gridType=gridtype;
  gridAxis=getGridAxis(gridAxisType);
  if(gridAxis != null)
	setChartObjScale(gridAxis.getChartObjScale());
  setDefaultGridAxisPlaneIntercept(gridAxisPlane);
}

/**
 * Constructs a Grid object from two axes, the axis the grid lines are
 * drawn for and the grid type. The z axis is taken from the scale.
 * @see PhysicalCoordinates
 */
public Grid(Axis axisref1,Axis axisref2,int gridaxistype, int gridtype) 
{
  initDefaults();
  setGridAxis(axisref1);
  setGridAxis(axisref2);
  gridAxisType=gridaxistype;
  gridType=gridtype;
  gridAxis=getGridAxis(gridAxisType);
  if(gridAxis != null)
	setChartObjScale(gridAxis.getChartObjScale());
  // Needs chartObjScale to be set; if neither axis matches gridaxistype, it is still the default
  // scale.
  gridZAxis=chartObjScale.getCompatibleAxis(2);
  // Must follow the axis assignments because the intercept reads the z, y or x axis limits.
  setDefaultGridAxisPlaneIntercept(gridAxisPlane);
}

public Grid(Axis axisref1,Axis axisref2, Axis axisref3,int gridaxistype, int gridtype) 
{
  initDefaults();
  setGridAxis(axisref1);
  setGridAxis(axisref2);
  setGridAxis(axisref3);
  gridAxisType=gridaxistype;
  gridType=gridtype;
  gridAxis=getGridAxis(gridAxisType);
  if(gridAxis != null)
	setChartObjScale(gridAxis.getChartObjScale());
  setDefaultGridAxisPlaneIntercept(gridAxisPlane);
}

/**
 * Copies the source grid to this object.
 * The axis references are shared, not cloned.
 * @param source the source grid
 * @see Grid#clone
 */
    public void copy(Grid source)
      {
        if(source != null)
	  {
             super.copy(source);
	     gridType=source.gridType;
	     gridAxisType=source.gridAxisType;
	     // Axes are shared, so later changes to an axis affect both grids. gridAxisPlaneIntercept
	     // is copied along with the plane.
	     gridXAxis=source.gridXAxis;
	     gridYAxis=source.gridYAxis;
	     gridZAxis=source.gridZAxis;
	     gridAxis=source.gridAxis;  	
	     gridAxisPlane=source.gridAxisPlane;  	
	     gridAxisPlaneIntercept=source.gridAxisPlaneIntercept;

	  }
      }

    public Object clone()
      {
        Grid result;
        result = new Grid();
        result.copy(this);
        return(result);
      }



 /**
  * Used by the constructors and initGrid, where gridAxisPlane is still whatever was set before;
  * planes 3 to 5 fall to the default, the max of Z, unlike setGridAxisPlane.
  */
 void setDefaultGridAxisPlaneIntercept( int gridaxisplane)
 {
     switch (gridaxisplane) {
        case 0:
            gridAxisPlaneIntercept=gridZAxis.getAxisMax();
            break;
        case 1:
            gridAxisPlaneIntercept=gridYAxis.getAxisMin();
            break;
        case 2:
            gridAxisPlaneIntercept=gridXAxis.getAxisMin();
            break;
        default:
            gridAxisPlaneIntercept=gridZAxis.getAxisMax();
            break;
     }
 }

/**
 * Specifies which axis plane the grid is drawn in.
 *
 * @param gridaxisplane A <code>int</code> value specifying which plane will be drawn.
 * Valid Values:
 * <br>0    The MIN location of the Z axis.
 * <br>1    The MIN location of the Y axis.
 * <br>2    The MIN location of the X axis.
 * <br>3    The MAX location of the Z axis.
 * <br>4    The MAX location of the Y axis.
 * <br>5    The MAX location of the X axis.
 * <br>Any other value uses the MAX location of the Z axis.
 */
 public void setGridAxisPlane( int gridaxisplane)
 {
	// Unlike the default setter, values 0 to 2 use the axis minimum and 3 to 5 use the maximum.
	gridAxisPlane=gridaxisplane;
     switch (gridaxisplane) {
        case 0:
            gridAxisPlaneIntercept=gridZAxis.getAxisMin();
            break;
        case 1:
            gridAxisPlaneIntercept=gridYAxis.getAxisMin();
            break;
        case 2:
            gridAxisPlaneIntercept=gridXAxis.getAxisMin();
            break;
        case 3:
            gridAxisPlaneIntercept=gridZAxis.getAxisMax();
            break;
        case 4:
            gridAxisPlaneIntercept=gridYAxis.getAxisMax();
            break;
        case 5:
            gridAxisPlaneIntercept=gridXAxis.getAxisMax();
            break;
        default:
            gridAxisPlaneIntercept=gridZAxis.getAxisMax();
            break;
     }
 }



/**
 * Writes the end points of one grid line into pstart and pstop and returns true; returns false and
 * leaves both points unchanged when the tick's type is not selected by gridType.
 */
private boolean calcGridPoints(TickMark tickmark, ChartPoint3D pstart,ChartPoint3D pstop)
{
 boolean result=false;
 int ncurtick=tickmark.getTickType();
 double v=tickmark.getTickLocation();
      // only ticks matching the grid type get a grid line
  if (checkGridType(ncurtick))
  {
 	result=true;
	// Each branch fills pstart and pstop with a line at the tick value v along the grid axis,
	// spanning another axis's min to max at gridAxisPlaneIntercept.
	if(gridAxisType == 0) 			//  Vertical grid
	{
          // The plane selector repeats every three values, so planes 0 and 3 (the min and max of
          // Z) take the same branch here; only the intercept differs.
          if((gridAxisPlane%3 == 0) &&(gridXAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(v,gridYAxis.getAxisMin(), gridAxisPlaneIntercept);
                  pstop.setLocation(v, gridYAxis.getAxisMax(), gridAxisPlaneIntercept);
	  }
          else if((gridAxisPlane%3 == 1) &&(gridXAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(v,gridAxisPlaneIntercept, gridZAxis.getAxisMin());
                  pstop.setLocation(v, gridAxisPlaneIntercept, gridZAxis.getAxisMax());
	  }
	  else
	  {
          	  pstart.setLocation( v,chartObjScale.getStartY(), gridAxisPlaneIntercept);
                  pstop.setLocation(v,chartObjScale.getStopY(), gridAxisPlaneIntercept);
	  }
		
	}	
	else if(gridAxisType == 1)
	{
          if((gridAxisPlane%3 == 0) &&(gridYAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(gridXAxis.getAxisMin(),v, gridAxisPlaneIntercept);
                  pstop.setLocation( gridXAxis.getAxisMax(),v, gridAxisPlaneIntercept);
	  }
          else if((gridAxisPlane%3 == 2) &&(gridYAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(gridAxisPlaneIntercept,v, gridZAxis.getAxisMin());
                  pstop.setLocation(gridAxisPlaneIntercept, v, gridZAxis.getAxisMax());
	  }
	  else
	  {
          	  pstart.setLocation( chartObjScale.getStartX(),v, gridAxisPlaneIntercept);
                  pstop.setLocation(chartObjScale.getStopX(),v, gridAxisPlaneIntercept);
	  }
	}
	else if(gridAxisType == 2) 
	{
          // Z grid lines sit in the X plane (2, 5) or the Y plane (1, 4); any other plane falls
          // through to the scale's x range.
          if((gridAxisPlane%3 == 2) &&(gridZAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(gridAxisPlaneIntercept,gridYAxis.getAxisMin(),v);
                  pstop.setLocation(gridAxisPlaneIntercept,gridYAxis.getAxisMax(),v);
	  }
          else if((gridAxisPlane%3 == 1) &&(gridZAxis.getAxisTicksArrayList().size()>0))
	  {
        	  pstart.setLocation(gridXAxis.getAxisMin(),gridAxisPlaneIntercept,v);
                  pstop.setLocation(gridXAxis.getAxisMax(),gridAxisPlaneIntercept,v);
	  }
	  else
	  {
        	  pstart.setLocation( chartObjScale.getStartX(),gridAxisPlaneIntercept,v );
                  pstop.setLocation( chartObjScale.getStopX(),gridAxisPlaneIntercept,v);
	  }
	}
  }
  return(result);
}

private boolean checkGridType(int nticktype)
{
  boolean result=false;
 // gridType 2 selects both tick types 0 and 1; any gridType outside 0..2 selects none, so no lines
 // are drawn.
 if((nticktype == 0 && (gridType == 0 || gridType == 2)) || (nticktype == 1 && (gridType == 1 || gridType == 2)))
    result=true;
  return(result);
}

private void drawGrid(Graphics2D g2, GeneralPath path)
{
  ChartPoint3D startp=new ChartPoint3D();
  ChartPoint3D stopp=new ChartPoint3D();
  TickMark ticmark;

  // Assumes gridAxis is not null; a gridAxisType outside 0..2 leaves it null through getGridAxis.
  Vector tickarray=gridAxis.getAxisTicksArrayList();
  int nnumtics=tickarray.size();
  chartObjScale.setCurrentAttributes(chartObjAttributes);
  for(int i=0; i<  nnumtics; i++) 
  {		
 	ticmark=(TickMark)tickarray.get(i);	
	// Lines are still computed when the object is disabled, but are drawn only when enable equals
	// 1.
	if(calcGridPoints(ticmark,startp,stopp) && getChartObjEnable()==1)
  	{
	    	 chartObjScale.wLineAbs(g2,path, startp.getX(),startp.getY(),startp.getZ(),stopp.getX(),stopp.getY(),stopp.getZ(), true,true);
 	}
  } 
}



/**
 * Accesses the X axis.
 * @return A <code>Axis</code> object associated with the grid.
 */
public Axis getGridXAxis()
{
  return(gridXAxis);
}

/**
 * Accesses the Y axis.
 * @return A <code>Axis</code> object associated with the grid.
 */
public Axis getGridYAxis()
{
  return(gridYAxis);
}

/**
 * Accesses the Z axis.
 * @return A <code>Axis</code> object associated with the grid.
 */
public Axis getGridZAxis()
{
  return(gridZAxis);
}

/**
 * Sets the X axis associated with the grid.
 */
public void setGridXAxis(Axis axis)
{
  gridXAxis = axis;
}

/**
 * Sets the Y axis associated with the grid.
 */
public void setGridYAxis(Axis axis)
{
  gridYAxis = axis;
}

/**
 * Sets the Z axis associated with the grid.
 */
public void setGridZAxis(Axis axis)
{
  gridZAxis = axis;
}

public void setGridAxis( int axtype, Axis axis)
{
	// pick the x, y or z axis.
  if(axtype == 0)
    gridXAxis  = axis;
  else if(axtype == 1)
    gridYAxis  = axis;
  else if(axtype == 2)
    gridZAxis  = axis;
  // The passed axis becomes the grid axis whatever axtype is, and the object's scale follows it.
  gridAxis  = axis;
  if(gridAxis != null)
  	setChartObjScale(gridAxis.getChartObjScale());
}

public void setGridAxis( Axis axis)
{
	// pick the X, Y, or Z axis.
  if(axis.getAxisType() == 0)
    gridXAxis  = axis;
  else if(axis.getAxisType() == 1)
    gridYAxis  = axis;
  else if(axis.getAxisType() == 2)
    gridZAxis  = axis;
  // Unlike the two-argument form, this leaves the object's scale unchanged.
  gridAxis  =axis ;
}

/**
 * Accesses the grid axis of the given type.
  * Valid Values:
  * <br>0 The x axis.
  * <br>1 The y axis.
  * <br>2 The z axis.
  * @return the axis, or null for any other type.
 */

public Axis getGridAxis( int axtype)
{
	// pick the x,y, or z axis.
    Axis result=null;
 if(axtype == 0)
    result  = gridXAxis;
  else if(axtype == 1)
    result  = gridYAxis;
  else if(axtype == 2)
    result  = gridZAxis;
  return(result);
}

/**
 * Draws the grid.
 */
    @Override
public void draw(Graphics2D g2)
      {

        if(errorCheck(0) != 0)
          return;	// an error occurred
	  // Passes the current scale back in so that each axis shares it before drawing.
	  setChartObjScale(getChartObjScale());
          prePlot(g2);
	  drawGrid(g2,thePath);

      }

/**
 * Compare mouse screen (by default) point to the device coordinates of the grid lines.
 * @return boolean Returns <code>true</code> if point is on any grid line,
 * <code>false</code> otherwise.
 */
    @Override
public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
{
  ChartRectangle3D barrect= new ChartRectangle3D();
  boolean result=false;
  ChartPoint3D startp=new ChartPoint3D();
  ChartPoint3D stopp=new ChartPoint3D();
  ChartPoint3D devstart=new ChartPoint3D();
  ChartPoint3D devstop=new ChartPoint3D();
  TickMark ticmark;
  Vector tickarray;

  Axis taxis=getGridAxis( gridAxisType);
  tickarray=taxis.getAxisTicksArrayList();
  int nnumtics=tickarray.size(); 
  for(int i=0; i<  nnumtics; i++) 
  {		
  	 ticmark=(TickMark)tickarray.get(i);	
	 if(calcGridPoints(ticmark,startp,stopp))
	 {
  		// lines will always be parallel to an axis
  		devstart=chartObjScale.convertCoord(0,startp,1);
  		devstop=chartObjScale.convertCoord(0,stopp,1);
		
  		if(gridAxisType == 0) 	//  Vertical grid
		 {
    			 // A 4-pixel-wide hit band centred on the line: vertical lines for axis type 0,
    			 // horizontal lines otherwise.
    			 barrect.setFrame(devstart.getX()-2.0,devstop.getY(),4.0,devstart.getY()-devstop.getY());
		}	
		else 
		{
    			 barrect.setFrame(devstart.getX(),devstop.getY()-2.0,devstop.getX()-devstart.getX(),4.0);
		}
  		// The test point is truncated to int, so fractional pixel positions are rounded toward
  		// zero.
  		if(barrect != null && barrect.contains((int)testpoint.getX(),(int)testpoint.getY())) 
  	 	{
       			result=true;
  	 	}
 	 }
 	 if(result)
 		break;
  } 
  return(result);
}


/**
 * Sets which tick types get grid lines.
 * @param ngrid <code>0</code> for ticks of type 0, <code>1</code> for ticks
 * of type 1, or <code>2</code> for both.
 */
public void setGridType(int ngrid) 
{
  gridType=ngrid;
}

/** 
 * Accesses which tick types get grid lines.
 * @return <code>0</code> for ticks of type 0, <code>1</code> for ticks
 * of type 1, or <code>2</code> for both.
 */
public int getGridType()
{
  return(gridType);
}

public void setGridAxisType(int naxis) 
{
  gridAxisType=naxis;
  gridAxis=getGridAxis(gridAxisType);
}

public int getGridAxisType()
{
  return(gridAxisType);
}


}
