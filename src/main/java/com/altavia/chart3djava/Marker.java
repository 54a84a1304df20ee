/*
 * Draws one marker shape at a chart location. The constructors call initDefaults and then
 * initChartMarker, which store the scale, the location, the marker type, the size and the position
 * type. When drawn, the object runs errorCheck, then prePlot, then drawMarker, which appends line
 * segments for the chosen markerType to thePath. The bounding box is rebuilt from that path on
 * each draw, and the path is stroked only when the enable value is 1.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Draws a marker at a chart location.
 ** 
 */   
public class Marker extends GraphObj {
	/**
	 * Selects the shape built in drawMarker; types 1 to 5 add segments, and any other value leaves
	 * the path without marker segments.
	 */
	protected int markerType = 3;
	/**
	 * Full width of the cross or box; drawMarker uses half of it as the arm length.
	 */
	protected double markerSize = 12.;

	public Marker() {  super();  this.initDefaults(); }


	public int errorCheck(int nerror)  {
		int result=0;
		
		result = super.errorCheck(nerror);
		return result;
	}
	
	/**
	 * Places a type 3 marker at (0, 0) using the current chartObjScale. Constructors that take a
	 * transform call initChartMarker again afterwards, so their arguments replace these values.
	 */
	private void initDefaults() {
		chartObjType = 1000;
		moveableType  = 0;
		chartObjClipping = 2; // default to clip the graph
		chartObjAttributes.setLineAttributes(Color.black, 1., 0);
		initChartMarker(chartObjScale,3, 0., 0., markerSize, 1);
	}
	
	public void copy(Marker source) 
	{
		if(source != null) {
			super.copy(source);
			markerType = source.markerType;
			markerSize = source.markerSize;
		}
		
	}
	
	public Object clone() {
		Marker result = new Marker();
		result.copy(this);
		return result;
	}
	

/**
 * The 3D overload stores the z value exactly as given.
 */
void initChartMarker(PhysicalCoordinates transform, int nmarkertype, 
						double x, double y, double z, double rsize, int npostype)
{
		setChartObjScale(transform);

		setLocation(x,y,z);
		
		markerType = nmarkertype;
		markerSize = rsize;
		positionType = npostype;

}


void initChartMarker(
	PhysicalCoordinates transform,
      int nmarkertype, double x, double y, double rsize, int npostype)
{
		// The 2D overload sets z to the scale's minimum z value.
		double z = transform.getScaleMinZ();
		setChartObjScale(transform);

		setLocation(x,y,z);
		
		markerType = nmarkertype;
		markerSize = rsize;
		positionType = npostype;

}
 
/** 3D constructor. */
public Marker(PhysicalCoordinates transform, int nmarkertype, 
						double x, double y, double z, double rsize, int npostype)
{
    this.initDefaults();
	this.initChartMarker(transform, nmarkertype, x, y, z, rsize, npostype);
 }


	public Marker(
		PhysicalCoordinates transform,
		  int nmarkertype, double x, double y, double rsize, int npostype)
	{
		this.initDefaults();
		this.initChartMarker(transform, nmarkertype, x, y, rsize, npostype);
	 }
	
	public Marker(PhysicalCoordinates transform)
	{
		this.initDefaults();
		this.initChartMarker(transform,3, 0., 0., markerSize, 1);
	 }

/**	* Set the marker type. The following marker types are
 * supported:
 [LIST]
 [*] 1 Draws a vertical line
 at the x location.
 [*] 2 Draws a horizontal line
 at the y location.
 [*] 3 Draws a small vertical and a small horizontal
 *		  line crossing at the x, y location.
  [*] 4 Draws a small 
 box around the x, y location.
   [*] 5 Draws a vertical and a horizontal line
 crossing at the x, y location.
 [/LIST]
 
 **/
public void setMarkerType(int nmarkertype)
 { markerType = nmarkertype; }

public int getMarkerType()
 { return(markerType);  }

/**	* Specify size of marker box.
     @param rsize marker size. */

public void setMarkerSize(double rsize) { markerSize = rsize; }

public double getMarkerSize()
 { return(markerSize); }

void drawMarker(GeneralPath path)
{
	
		int x = 0;
		int y = 0;

	
	double xlocation = 0.;
	double ylocation = 0.;
	double zlocation = 0.;

	int markersize = 8;

	
	// Converts the stored location from its position type before any case runs. Types 1, 2 and 5
	// draw lines that span the scale's start and stop values in the other axis.
	ChartPoint3D p1 = chartObjScale.convertCoord(1, getLocation(), positionType);
	
	xlocation = p1.getX();
	ylocation = p1.getY();
	zlocation = p1.getZ();
    
	chartObjScale.setCurrentAttributes(chartObjAttributes);
	
	switch (markerType)
	{
		case 1:
				chartObjScale.wLineAbs(
					path,
					xlocation,
					chartObjScale.getStartY(),
					zlocation,
					xlocation,
					chartObjScale.getStopY(),
					zlocation);
			break;
		case 2: 
			chartObjScale.wLineAbs(
					path,
					chartObjScale.getStartX(),
					ylocation, 
					zlocation,
					chartObjScale.getStopX(),
					ylocation, 
					zlocation);
			break;
		case 3:  
		{
			// Cases 3 and 4 convert the point again for the pLineAbs calls, so the arm length
			// follows markerSize rather than the axis scaling.
			ChartPoint3D vplocation = chartObjScale.convertCoord(0, p1, 1);

			// The cast applies before the division, so the size is truncated first: 12.9 becomes
			// 12 and then 6, and 13 gives 6.
			markersize = (int) markerSize/2;
			x = (int)vplocation.getX();
			y = (int)vplocation.getY();

			chartObjScale.pLineAbs(path, x-markersize, y, vplocation.z, x+markersize, y, vplocation.z);
			chartObjScale.pLineAbs(path, x, y-markersize, vplocation.z, x, y+markersize, vplocation.z);
			}
			break;
		
		case 4:
			{
				ChartPoint3D vplocation = chartObjScale.convertCoord(0, p1, 1);

				markersize = (int) markerSize/2;
				x = (int)vplocation.getX();
				y = (int)vplocation.getY();
	
				// Traces the four corners and returns to the first one so the outline closes; size
				// 12 at (100, 50) gives x from 94 to 106 and y from 44 to 56.
				chartObjScale.pMoveToAbs(path,x-markersize,y-markersize, vplocation.z);
				chartObjScale.pLineToAbs(path,x-markersize,y+markersize, vplocation.z);
				chartObjScale.pLineToAbs(path,x+markersize,y+markersize, vplocation.z);
				chartObjScale.pLineToAbs(path,x+markersize,y-markersize, vplocation.z);
				chartObjScale.pLineToAbs(path,x-markersize,y-markersize, vplocation.z);
			}
			break;
			
		case 5:
			chartObjScale.wLineAbs(
					path,
					xlocation,
					chartObjScale.getStartY(),
					zlocation,
					xlocation,
					chartObjScale.getStopY(),
					zlocation);
			chartObjScale.wLineAbs(
					path,
					chartObjScale.getStartX(),
					ylocation, 
					zlocation,
					chartObjScale.getStopX(),
					ylocation, 
					zlocation);
			break;
		
		
		default:
			break;
	}

}


public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np) {
	return(defaultCheckIntersection(testpoint, np));
}


/**	* Draw a Marker.
 *
 * @param g2 Java Graphics2D handle
 **/ 

public void draw(Graphics2D g2)
{ 
		if (errorCheck(0) != 0) return;

			prePlot(g2);
			drawMarker(thePath);

			// The box is reset before the append so it covers only the segments added in this
			// draw.
			boundingBox.reset();
			boundingBox.append(thePath,false);

		// The path and the bounding box are still updated when the object is disabled; only the
		// stroke is skipped.
		if(getChartObjEnable() == 1)
		g2.draw(thePath);
	 }




}
