/*
 * Draws one bar per valid data point, spanning from the value in group row 0 (start) to row 1
 * (stop), placed at the point's x value according to barJust. draw checks the enable state and
 * errorCheck, runs prePlot, and then either fills 2D rectangles directly or builds prism, cylinder
 * or cone polygons for 3D rendering. After 3D rendering it builds selection targets and draws
 * value labels. Each drawing routine refreshes displayDataset and fastClipOffset, which the label
 * and target steps reuse.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class FloatingBarPlot extends GroupPlot
{

public int errorCheck(int nerror)
	{
	int result=0;

  result=super.errorCheck(nerror);

	return(result);

	}

private void initDefaults()
	{
	chartObjType=26;
	chartObjClipping = 2;
	moveableType=2;
	// Selection mode 1 makes draw3D build rectangle targets through drawFloatingBarPlotTargets.
	objectSelectionMode=1;
    }

public FloatingBarPlot()
	{
	initDefaults();
	}

// copy

public void copy(FloatingBarPlot source)
	{
	if(source!=null)
		{
		super.copy(source);
		}
	}

// clone

public Object clone()
	{

	FloatingBarPlot result;

	result=new FloatingBarPlot();
	result.copy(this);
	return(result);
	}

public FloatingBarPlot(PhysicalCoordinates transform)
	{
	initDefaults();
	setChartObjScale(transform);
	}

public FloatingBarPlot(PhysicalCoordinates transform,
			  GroupDataset dataset,
			  double rbarwidth,
			  ChartAttribute attrib,
			  int nbarjust)
	{
	initDefaults();
	setChartObjScale(transform);
	initFloatingBarPlot(dataset,rbarwidth,attrib,nbarjust);
	}

public void initFloatingBarPlot(GroupDataset dataset,
			  double rbarwidth,
			  ChartAttribute attrib,
			  int nbarjust)
	{
	setDataset(dataset,false);

	barWidth=rbarwidth;

	chartObjAttributes.copy(attrib);

	// barJust picks the bar's offset from x: 1 shifts it by half the width, 2 by the full width,
	// and any other value by none.
	barJust=nbarjust;

	}

/**
 * Fills rect so that it runs from start to stop along the value axis and is barWidth thick across
 * it; the front face sits at z and the depth is implicitDepthValue.
 */
private void calcFloatingBarRect(double x, double start, double stop,double z,ChartRectangle3D rect)
    {
    double x1;
    double y1;
    double justifiedwidth=0;
    double barheight;
    double barwidth;

	// For example, with barWidth 2 and x 10, barJust 1 puts the near edge at x-1 (centered),
	// barJust 2 at x-2 (ending at x), and any other value at x.
	if(barJust==1)
		{
		justifiedwidth=barWidth/2;
		}
	else if(barJust==2)
		{
		justifiedwidth=barWidth;
		}
	else
		justifiedwidth=0;

	// Orientation 0 lays the bar horizontally: start and stop become x positions, and the
	// justified edge is offset along y.
	if(barOrient==0)
		{
		x1=start;
		double x2=stop;
		y1=chartObjScale.physAddY(x,-justifiedwidth);
		barheight=barWidth;
		barwidth=x2-x1;
		}
	else
		{
		y1=start;	// bottom of bar
		x1=chartObjScale.physAddX(x,-justifiedwidth);
		barheight=stop-start;
		barwidth=barWidth;
		}

	rect.setFrame(x1,y1,z,barwidth,barheight,implicitDepthValue);

    }

private void drawFloatingBarPlot3D(Graphics2D g2,GeneralPath path)
	{
	ChartRectangle3D barrect=new ChartRectangle3D();
	int[] fastclipoffset={0};

	// Get data set values
	displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);

	fastClipOffset=fastclipoffset[0];

	int nnumpnts=displayDataset.getNumberDatapoints();

	chartObjScale.setCurrentAttributes(chartObjAttributes);

	if(barOrient==0)
		coordinateSwap=true;

	// Only shapes 108 and 110 recompute the curve increment from the bar width; the orientation
	// selects the argument passed for the axis.
	double angleinc=curvedSurfaceAngleIncrement; // default behavior for non-curved surfaces
	if(barShapeOption==108 || barShapeOption==110)
        {
	    if(barOrient==0)
		    angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,curvedSurfaceAngleIncrement,barWidth,1,1);
	    else
		    angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,curvedSurfaceAngleIncrement,barWidth,0,1);
        }
	// Draw bar for each datapoint

	for(int i=0;i<nnumpnts;i++)
		{

		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{

			ChartAttribute attrib=getSegmentAttributes(i+fastClipOffset);

			double yvalues[]=displayDataset.getGroupDataColumn(i);
			double xvalue=displayDataset.getXDataValue(i);
			double zvalue=displayDataset.getZDataValue(i);

	        calcFloatingBarRect(xvalue,yvalues[0],yvalues[1],zvalue,barrect);

            double x1=barrect.x;
            double y1=barrect.y;
            double z1=barrect.z;
            double depth=barrect.depth;

            PolygonList barpolygonlist;
            // Even on the 3D path, flat drawing mode replaces each solid shape with a flat
            // rectangle.
            if(!flatDrawingMode)
	            {
	            // Shape 108 builds a cylinder, shape 110 builds a cone, and any other value builds
	            // a rectangular prism.
	            switch(barShapeOption)
		            {
					case 108:
					barpolygonlist=chartObjScale.flexCylinder(x1,y1,z1,barrect.width,barrect.height,angleinc,barOrient,0,attrib,1,true);
					break;

					case 110:
					barpolygonlist=chartObjScale.flexCone(x1,y1,z1,barrect.width,barrect.height,angleinc,barOrient,0,attrib,1,true,true);
					break;

		            default:
		            barpolygonlist=chartObjScale.drawPrism3D(x1,y1,z1,barrect.width,barrect.height,depth,attrib,1);
		            break;
		            }
	            }
            else
            	{
	            barpolygonlist=chartObjScale.draw2DRectangle3D(x1,y1,z1,barrect.width,barrect.height,depth,0,attrib,1);
            	}
	        // Tags the bar's polygons with local index i for polygon-based picking.
	        barpolygonlist.markPolygonIndices(i,0);
			graphObj3D.addPolygonObject(barpolygonlist);
			path.reset();
			}
		}
	}

/**
 * The 2D path fills one rectangle per bar and draws the datapoint value label at the stop value
 * when that option is enabled.
 */
private void drawFloatingBarPlot(Graphics2D g2,GeneralPath path)
	{
	ChartRectangle3D barrect=new ChartRectangle3D();
	int[] fastclipoffset={0};

	// Get data set values
	displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);

	fastClipOffset=fastclipoffset[0];

	DoubleArray xdata=displayDataset.xData;
	DoubleArray2D ydata=displayDataset.yGroupData;

	int nnumpnts=displayDataset.getNumberDatapoints();

	chartObjScale.setCurrentAttributes(chartObjAttributes);

	if(barOrient==0)
		coordinateSwap=true;

	// Draw bar for each datapoint

	for(int i=0;i<nnumpnts;i++)
		{

		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{

            calcFloatingBarRect(xdata.getElement(i),ydata.getElement(0,i),ydata.getElement(1,i),implicitZValue,barrect);

			// Set the fill for the bar rectangle

			ChartAttribute attrib=getSegmentAttributes(i+fastClipOffset);

			setRectangleShadeColor(barrect,attrib);

			// Draw the rectangle

			chartObjScale.wRectangle(path,barrect.getX(),
					barrect.getY(),
					barrect.getZ(),
					barrect.getWidth(),
					barrect.getHeight(),
					barrect.getDepth());

			chartObjScale.drawFillPath(g2,path);
			// Clearing the path after each fill keeps the next bar's rectangle from being appended
			// to this one and filled again.
			path.reset();

			if(showDatapointValue)
				{
				drawBarDatapointValue(g2,xdata.getElement(i),
													ydata.getElement(1,i),
													barrect);
				}
			}
		}
	}

/**
 * Relies on displayDataset as set by the preceding drawing pass; each label is placed at the bar's
 * stop value.
 */
void drawDataPointValues(Graphics2D g2)
	{
	int nnumpnts=displayDataset.getNumberDatapoints();

	if(!showDatapointValue)
		return;

	ChartRectangle3D barrect=new ChartRectangle3D();

	for(int i=0;i<nnumpnts;i++)
	    {

		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{
			double yvalues[]=displayDataset.getGroupDataColumn(i);
			double xvalue=displayDataset.getXDataValue(i);
			double zvalue=displayDataset.getZDataValue(i);

            calcFloatingBarRect(xvalue,yvalues[0],yvalues[1],zvalue,barrect);
			drawBarDatapointValue(g2,xvalue,yvalues[1],zvalue,barrect);
			}
	    }
	}

public void draw3D(Graphics2D g2)
	{
	graphObj3D.reset();
	drawFloatingBarPlot3D(g2,thePath);
	renderSolidGraph3DObject(g2);
	// Targets are built after rendering because drawFloatingBarPlotTargets resets graphObj3D and
	// refills it with plain rectangles.
	if(objectSelectionMode==2)
		addSymbolTargets(true,false);
	else if(objectSelectionMode==1)
		drawFloatingBarPlotTargets();
	drawDataPointValues(g2);
	}

public void draw(Graphics2D g2)
{

	if(getChartObjEnable()!=1)
		return;

	if(errorCheck(0)!=0)
		return;

	prePlot(g2);

	if((chartObjScale.getUse3DRoutines()==false) && (getFlatDrawingMode()))
		drawFloatingBarPlot(g2,thePath);
	else
		draw3D(g2);

}

/**
 * Hit testing is handled by the polygon-based test in the superclass.
 */
public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
	{
	boolean result=false;

	result=polygonBasedCheckIntersection(testpoint,np,true);

	return(result);
	}

/**
 * Each bar becomes a flat rectangle with a default attribute whatever its drawn shape, tagged with
 * its local index, so that picking has simple geometry to test.
 */
private void drawFloatingBarPlotTargets()
	{
	ChartRectangle3D barrect=new ChartRectangle3D();
	int[] fastclipoffset={0};

	// Get data set values
	displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);

	fastClipOffset=fastclipoffset[0];
	int nnumpnts=displayDataset.getNumberDatapoints();

	if(barOrient==0)
		coordinateSwap=true;

	ChartAttribute attrib=new ChartAttribute();

	graphObj3D.reset();

	// Draw bar for each datapoint

	for(int i=0;i<nnumpnts;i++)
		{

		if(displayDataset.checkValidGroupData(chartObjScale,i))
			{
			double yvalues[]=displayDataset.getGroupDataColumn(i);
			double xvalue=displayDataset.getXDataValue(i);
			double zvalue=displayDataset.getZDataValue(i);

            calcFloatingBarRect(xvalue,yvalues[0],yvalues[1],zvalue,barrect);

            double x1=barrect.x;
            double y1=barrect.y;
            double z1=barrect.z;
            double depth=barrect.depth;
            PolygonList barpolygonlist;
            barpolygonlist=chartObjScale.draw2DRectangle3D(x1,y1,z1,barrect.width,barrect.height,depth,0,attrib,1);
            barpolygonlist.markPolygonIndices(i,0);
			graphObj3D.addPolygonObject(barpolygonlist);
			}
		}
	}
}
