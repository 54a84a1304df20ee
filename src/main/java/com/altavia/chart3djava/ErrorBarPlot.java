/*
 * Draws one error bar per data point of a group dataset, taking the two limits from group rows 0
 * and 1 and centering each bar on the point's x value with a total width of barWidth. draw checks
 * the enable state and errorCheck, runs prePlot, and then chooses a path. When 3D routines are off
 * and flat drawing mode is on, it strokes lines straight to the Graphics2D; otherwise it builds
 * filled ribbon polygons and renders them as one 3D object. Both drawing routines refresh
 * displayDataset and fastClipOffset, which checkIntersection later reads, so hit testing depends
 * on a prior draw. A barOrient of 0 swaps the roles of x and y.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class ErrorBarPlot extends GroupPlot
{

protected boolean errorBarLineFlag; // draw a center line through each error bar

/**
 * Adds no checks of its own; any nonzero result from the superclass makes draw return without
 * painting anything.
 */
public int errorCheck(int nerror)
	{
	int result = 0;


  result = super.errorCheck(nerror);

	return result;

	}

/**
 * Called by every constructor, so each instance starts with the center line turned off and with
 * the same object type, clipping and move settings.
 */
private void initDefaults()
	{
	errorBarLineFlag=false;;
	chartObjType=25;
	chartObjClipping = 2;
	moveableType=2;
    }

public ErrorBarPlot()
	{
	initDefaults();
	}

// copy

public void copy(ErrorBarPlot source)
	{
	// A null source is ignored; otherwise the superclass copies the shared plot state first, then
	// the center-line flag is copied.
	if(source!=null)
		{
		super.copy(source);
		errorBarLineFlag=source.errorBarLineFlag;
		}
	}

// clone

public Object clone()
	{
	ErrorBarPlot result;

	// Builds a default instance and fills it through copy, so the clone carries the superclass
	// state plus errorBarLineFlag.
	result=new ErrorBarPlot();
	result.copy(this);
	return(result);
	}

public ErrorBarPlot(PhysicalCoordinates transform)
	{
	initDefaults();
	setChartObjScale(transform);
	}

public ErrorBarPlot(PhysicalCoordinates transform,
			  GroupDataset dataset,
			  double rbarwidth,
			  ChartAttribute attrib)
	{
	initDefaults();
	setChartObjScale(transform);
	// The scale must be set before initErrorBarPlot, because the plot's physical offsets are
	// computed through chartObjScale.
	initErrorBarPlot(dataset,rbarwidth,attrib);
	}

public void initErrorBarPlot(GroupDataset dataset,
			  double rbarwidth,
			  ChartAttribute attrib)
	{
	setDataset(dataset,false);

	// barWidth is the full bar width in physical units; the drawing routines apply half of it on
	// each side of the data x value.
	barWidth=rbarwidth;

	chartObjAttributes.copy(attrib);

	}

// Closed quadrilateral between the two points, spanning from z1 to z2
private ChartPoint3D[] CalcPolygon(double x1, double y1, double z1, double x2, double y2, double z2)
    {
    ChartPoint3D result[];

// Five points, with the first repeated as the last to close the outline; for example, (0,1,-0.5)
// to (2,1,0.5) gives (0,1,-0.5),(0,1,0.5),(2,1,0.5),(2,1,-0.5),(0,1,-0.5).
result=new ChartPoint3D[5];

result[0]=new ChartPoint3D(x1,y1,z1);
result[1]=new ChartPoint3D(x1,y1,z2);
result[2]=new ChartPoint3D(x2,y2,z2);
result[3]=new ChartPoint3D(x2,y2,z1);
result[4]=new ChartPoint3D(x1,y1,z1);

    return(result);
    }

/**
 * In flat mode each bar is two caps, one at each limit, plus an optional stem joining them, all at
 * the constant implicitZValue.
 */
private void drawErrorBarPlot(Graphics2D g2,GeneralPath path)
	{

	double x1=0;
	double y1=0;
	double x2=0;
	double y2=0;
	double roffset=0;
	int[] fastclipoffset={0};

	// Get data set values
	displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);

	// This is the index of the first clipped point in the full dataset; adding it to the local
	// index i recovers the original point index.
	fastClipOffset=fastclipoffset[0];
	DoubleArray xdata=displayDataset.xData;
	DoubleArray2D ydata=displayDataset.yGroupData;

	double zvalue=implicitZValue;

	int nnumpnts=displayDataset.getNumberDatapoints();

	// For example, barWidth 0.4 gives roffset 0.2, so the caps run from x-0.2 to x+0.2.
	roffset=barWidth/2;

	// Set the color and dash pattern

	chartObjScale.setCurrentAttributes(chartObjAttributes);

	// Tells checkIntersection to take its test value from the x coordinate when the bars lie
	// horizontally.
	if(barOrient==0)
		coordinateSwap=true;

	// Draw an error bar at each point

	for(int i=0;i<nnumpnts;i++)
		{
		// Attributes are looked up by the total index, so per-point colors stay tied to the
		// original data point after fast clipping.
		segmentAttributesSet(i+fastClipOffset);
		// Points that fail the group-data validity check are skipped, and no bar is drawn for
		// them.
		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{
			if(barOrient!=0)
				{
				x1=chartObjScale.physAddX(xdata.getElement(i),-roffset);
				x2=chartObjScale.physAddX(xdata.getElement(i),roffset);
				y1=ydata.getElement(0,i);
				y2=ydata.getElement(1,i);
				chartObjScale.wLineAbs(g2,path,x1,y1,zvalue,x2,y1,zvalue);
				chartObjScale.wLineAbs(g2,path,x1,y2,zvalue,x2,y2,zvalue);
				if(errorBarLineFlag)
					{
					chartObjScale.wLineAbs(g2,path,x1+roffset,y1,zvalue,x1+roffset,y2,zvalue);
					}
				}
			else
				{
				// Horizontal case: the data x value is placed on the y axis, and the caps become
				// vertical lines at the low and high limits.
				y1=chartObjScale.physAddY(xdata.getElement(i),-roffset);
				y2=chartObjScale.physAddY(xdata.getElement(i),roffset);
				x1=ydata.getElement(0,i);
				x2=ydata.getElement(1,i);
				chartObjScale.wLineAbs(g2,path,x1,y1,zvalue,x1,y2,zvalue);
				chartObjScale.wLineAbs(g2,path,x2,y1,zvalue,x2,y2,zvalue);
				if(errorBarLineFlag)
					{
					chartObjScale.wLineAbs(g2,path,x1,y1+roffset,zvalue,x2,y1+roffset,zvalue);
					}
				}
			}
		}

	}

/**
 * The 3D variant turns each cap into a filled ribbon that is implicitDepthValue deep and centered
 * on the point's own z value.
 */
private void drawErrorBarPlot3D(Graphics2D g2,GeneralPath path)
	{

	double x1=0.0;
	double y1=0.0;
	double x2=0.0;
	double y2=0.0;
	double roffset=0.0;
	int[] fastclipoffset={0};

	// Get data set values
	displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);

	fastClipOffset=fastclipoffset[0];

	double zvalue=implicitZValue;

	int nnumpnts=displayDataset.getNumberDatapoints();

	roffset=barWidth/2;

	// Set the color and dash pattern

	chartObjScale.setCurrentAttributes(chartObjAttributes);

	if(barOrient==0)
		coordinateSwap=true;

	// Draw an error bar at each point

	for(int i=0;i<nnumpnts;i++)
		{
		// The code works on a clone, so the fill color and fill flag set below go onto this copy
		// rather than onto the segment attribute object.
		ChartAttribute attrib=(ChartAttribute) getSegmentAttributes(i+fastClipOffset).clone();
		double yvalues[]=displayDataset.getGroupDataColumn(i);
		double xvalue=displayDataset.getXDataValue(i);
		// Each point's z from the dataset overrides implicitZValue, which the flat routine uses
		// for every point.
		zvalue=displayDataset.getZDataValue(i);

		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{
			// Only orientation 1 produces vertical bars here; any other value falls into the
			// horizontal branch.
			if(barOrient==1)
				{
				x1=chartObjScale.physAddX(xvalue,-roffset);
				x2=chartObjScale.physAddX(xvalue,roffset);
				y1=yvalues[0];
				y2=yvalues[1];

				ChartPoint3D[] polygon;
				// The ribbon spans z minus half the depth to z plus half the depth; for example,
				// z=5 with a depth of 2 covers 4 to 6.
				polygon=CalcPolygon(x1,y1,zvalue-implicitDepthValue/2.0,x2,y1,zvalue+implicitDepthValue/2.0);

				// fill the ribbon with the line color
				attrib.setFillColor(attrib.getPrimaryColor());
				attrib.setFillFlag(true);

				PolygonList ribbonpolygonlist=chartObjScale.drawRibbonSurface(polygon,attrib,1);
				// Tags the ribbon polygons with the local point index i, so that a later polygon
				// pick can map back to the data point.
				ribbonpolygonlist.markPolygonIndices(i,0);
				graphObj3D.addPolygonObject(ribbonpolygonlist);

				polygon=CalcPolygon(x1,y2,zvalue-implicitDepthValue/2.0,x2,y2,zvalue+implicitDepthValue/2.0);

				// fill the ribbon with the line color
				attrib.setFillColor(attrib.getPrimaryColor());
				attrib.setFillFlag(true);

				ribbonpolygonlist=chartObjScale.drawRibbonSurface(polygon,attrib,1);
				ribbonpolygonlist.markPolygonIndices(i,0);
				graphObj3D.addPolygonObject(ribbonpolygonlist);

				if(errorBarLineFlag)
					{
					chartObjScale.wLineAbs(g2,path,x1+roffset,y1,zvalue,x1+roffset,y2,zvalue);
					}
				}
			else
				{
				y1=chartObjScale.physAddY(xvalue,-roffset);
				y2=chartObjScale.physAddY(xvalue,roffset);
				x1=yvalues[0];
				x2=yvalues[1];

				ChartPoint3D[] polygon;
				// Horizontal case: both ribbons stand at the low and high x limits and run from y1
				// to y2.
				polygon=CalcPolygon(x1,y1,zvalue-implicitDepthValue/2.0,x1,y2,zvalue+implicitDepthValue/2.0);

				// fill the ribbon with the line color
				attrib.setFillColor(attrib.getPrimaryColor());
				attrib.setFillFlag(true);

				PolygonList ribbonpolygonlist=chartObjScale.drawRibbonSurface(polygon,attrib,1);
				ribbonpolygonlist.markPolygonIndices(i,0);
				graphObj3D.addPolygonObject(ribbonpolygonlist);

				polygon=CalcPolygon(x2,y1,zvalue-implicitDepthValue/2.0,x2,y2,zvalue+implicitDepthValue/2.0);

				// fill the ribbon with the line color
				attrib.setFillColor(attrib.getPrimaryColor());
				attrib.setFillFlag(true);

				ribbonpolygonlist=chartObjScale.drawRibbonSurface(polygon,attrib,1);
				ribbonpolygonlist.markPolygonIndices(i,0);
				graphObj3D.addPolygonObject(ribbonpolygonlist);

				if(errorBarLineFlag)
					{
					chartObjScale.wLineAbs(g2,path,x1,y1+roffset,zvalue,x2,y1+roffset,zvalue);
					}
				}
			}
		}

	}

/**
 * graphObj3D is reset first, so polygons from an earlier draw are not rendered again together with
 * the new ones.
 */
public void draw3D(Graphics2D g2)
	{
	graphObj3D.reset();
	drawErrorBarPlot3D(g2,thePath);
	renderSolidGraph3DObject(g2);
	}

public void draw(Graphics2D g2)
{

	// Drawing proceeds only when the enable value is exactly 1.
	if(getChartObjEnable()!=1)
		return;

	if(errorCheck(0)!=0)
		return;

	thePath=null;

	prePlot(g2);

	if((chartObjScale.getUse3DRoutines()==false) && (getFlatDrawingMode()))
		drawErrorBarPlot(g2,thePath);
	else
		draw3D(g2);

}

public void setErrorBarLineFlag(boolean berrorbarline)
	{
	errorBarLineFlag=berrorbarline;
	}

public boolean getErrorBarLineFlag()
	{
        return(errorBarLineFlag);
	}

/**
 * Tests the point against an axis-aligned rectangle per bar, in data units, and returns on the
 * first hit; it uses displayDataset as left by the last draw.
 */
public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
	{
	double testvalue=0;
	ChartRectangle3D barrect=new ChartRectangle3D();
	boolean result=false;

	// Get data set values

	DoubleArray xdata=displayDataset.xData;
	DoubleArray2D ydata=displayDataset.yGroupData;

	int nnumpnts=displayDataset.getNumberDatapoints();

	// Transform the test point to physical coordinates

	ChartPoint3D physcoord=chartObjScale.theTransform3D.interpolateZValues(chartObjScale,testpoint.x,testpoint.y,implicitZValue);

	for(int i=0;i<nnumpnts;i++)
		{
		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{
			// For example, x=3, barWidth 0.4, low 1 and high 5 give a rectangle spanning x 2.8 to
			// 3.2 and y 1 to 5.
			barrect.setFrame(xdata.getElement(i)-barWidth/2.0,
				   ydata.getElement(0,i),barWidth,
				   ydata.getElement(1,i)-ydata.getElement(0,i));

			if(barrect!=null)
				{
				// The point is tested at full precision in physical units.
				if(barrect.contains(physcoord.getX(),physcoord.getY()))
					{
					result=true;

					np.nearestPointValid=true;
					np.actualPoint.setLocation(physcoord);
					np.nearestPointMinDistance=0;
					np.nearestPointIndex=i; // local datapoint index
					if(coordinateSwap)
						testvalue=physcoord.getX();
					else
						testvalue=physcoord.getY();
					// The coordinate chosen above selects which of the group rows the hit lies
					// nearest to.
					np.nearestGroupIndex=displayDataset.findNearestGroup(i,testvalue);

					np.nearestPoint.setLocation(displayDataset.getXDataValue(np.nearestPointIndex),
												displayDataset.getYDataValue(np.nearestGroupIndex,np.nearestPointIndex));
					if(coordinateSwap)
						ChartSupport.swapCoords(np.nearestPoint);

					// The local index was needed for the dataset lookups above; the caller
					// receives the total index instead.
					np.nearestPointIndex=i+fastClipOffset; // total datapoint index, sum of local offset plus fastclip offset

					return(result);
					}
				}
			}
		}

	return(result);
	}
}
