package com.altavia.chart3djava;

/**
 * <p><b>Purpose:</b> The ChartScale class is an abstract class that
 * defines the plot scaling relationships for an axis.  This class
 * is a base class for derived classes which 
 * handle the conversion between physical units and 
 * working coordinates.<br>
 * 
 * The methods physToWorkingScale and workingToPhysScale convert between scale coordinates
 * and physical units.
**/
public abstract class ChartScale extends ChartObj {


/////////////////////////////////////////////////////////////////////////////
/**
* Purpose: ChartScale start.  Defines the scale endpoints for this ChartScale.
*/
protected double  scaleStart = 0.0;
/////////////////////////////////////////////////////////////////////////////
/**
* Purpose: ChartScale stop.  Defines the scale endpoints for this ChartScale.
*/
protected double  scaleStop = 1.0;
/////////////////////////////////////////////////////////////////////////////
/**
 *   errorCheck: Returns the error code 30 if no earlier error is passed in
 *   and the scale range is empty.
 */
public int     errorCheck(int nerror)
        {
	// A nonzero incoming error passes through unchanged; 30 is returned only when nerror is 0 and
	// start equals stop.
	int     result;

	result = nerror;

	if(nerror == 0)
		if(scaleStart == scaleStop)
			result = 30;

	return(result);
        }
////////////////////////////////////////////////////////////////////////////////
/**
*  setScale: Set the start and stop values for the range of this ChartScale.
* @param  rstart: Start of the scale range.
* @param  rstop: Stop of the scale range.
*/
public void     setScale(double rstart, double rstop)
	{
	// Start may exceed stop; getMin and getMax order the two ends.
	scaleStart =  rstart;
	scaleStop =  rstop;
	}

public abstract Object clone();

/**
 * Only the two endpoints are copied.
 */
public void     copy(ChartScale source)
  {
    if(source == null) return;
    scaleStart = source.scaleStart;
    scaleStop = source.scaleStop;
  }
/**
* @return  Returns the ChartScale start value.
*/
public double     getScaleStart()
	{
		return(scaleStart);
	}
/**
* @return  Returns the ChartScale stop value.
*/
public double     getScaleStop()
	{
		return(scaleStop);
	}
/**
* @return  Returns the smaller of scaleStart and scaleStop.
*/
public double     getMin()
	{
		return(Math.min(scaleStart,scaleStop));
	}
/**
* @return  Returns the larger of scaleStart and scaleStop.
*/
public double     getMax()
	{
		return(Math.max(scaleStart,scaleStop));
	}
         /**
*  @return The range (stop - start).
*/
public double     getRange()
	{
		// Signed: start 10 and stop 0 give -10.
		return(scaleStop - scaleStart);
	}
/**
* @return The midpoint of the axis scale value.
*/
public double     getMidpoint()
	{
		return((scaleStop + scaleStart)/2.0);
	}
         /**
* setScaleStart
* @param rstart Sets the value at the start of the axis.
*/
public void     setScaleStart(double rstart)
	{
		scaleStart =  rstart;
	}
/**
* setScaleStop
* @param rstop Sets the value at the end of the axis.
*/
public void     setScaleStop(double rstop)
	{
		scaleStop =  rstop;
	}
         /**
*  setRangeFromStart: Set the range relative to the start value of this ChartScale.
* @param range Double specifying the range.
*/
public void     setRangeFromStart(double range)
{
// Start stays fixed: start 5 with range 20 gives stop 25.
scaleStop = scaleStart + range;
}
/**
*  setRangeFromStop: Set the range relative to the stop value of this ChartScale.
* @param range Double specifying the range.
*/
public void     setRangeFromStop(double range)
{
// Stop stays fixed: stop 25 with range 20 gives start 5.
scaleStart = scaleStop - range;
}
         /**
 * Returns a compatible AutoScale object.
* @return The compatible AutoScale object. */
  public abstract AutoScale getCompatibleAutoScale();

 /**
 * Returns a compatible Axis object.
* @return The compatible Axis object. */
  public abstract Axis getCompatibleAxis();
/**
   * Convert position from physical coordinates to working coordinates.
* @param position The physical coordinate.<br>
* @return The working coordinate.
*/
public abstract double     physToWorkingScale(double position);

/**
   * Convert a working coordinate to physical units.
* @param coordinate The working coordinate value.
* @return The output result.
*/
public abstract double     workingToPhysScale(double coordinate);

/**
   Adds an offset to a location on the axis scale, and returns the new coordinate.
* @param coordinate The real coordinate.
* @param amount The offset.
* @return Computed real coordinate.
*/
public abstract double coordinateAdd(double coordinate, double amount);

  
}
