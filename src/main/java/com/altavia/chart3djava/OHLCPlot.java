package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
The OHLC Plot object is used to represent stock price data.
*/
public class OHLCPlot extends GroupPlot
    {
    /**
     * OHLC Plot object default constructor.
     */
public OHLCPlot()
	{
	initDefaults();
	}
    /**
     * This function checks the validity of the OHLC Plot object.
     *@param nerror For internal use
     *@return An error code, normally 0. Nonzero return values indicate an error.
     */
public int errorCheck(int nerror)
{
int result = 0;
result = super.errorCheck(nerror);
return result;
}
/**
 *  Class initialization routine.
 */
private void initDefaults()
    {
    chartObjType = 27;
    chartObjClipping = 2;
    moveableType=2;
    objectSelectionMode=2;
    }
/**
 * Copy another OHLCPlot object to this object.
 * @param source The OHLCPlot object to be cloned.
 * @see ChartObject#clone
 */
public void copy(OHLCPlot source)
    {
    if(source!=null)
	super.copy(source);
    else
	return;
    }
/**
The clone routine creates a new OHLCPlot object with exactly the same properties as the original.

A clone is a standard operation for Java data objects. A clone is always a deep copy of the original,
which means that if the original object contains embedded objects,
the objects in the clone are new and independent, not references to the objects in the original object. The definition of deep copy is essential if the clone object is to be independent of the original object and unchanged by modifications to the original object.
@return A copy of the current OHLCPlot object.
*/
public Object clone()
    {
    OHLCPlot tChartObject = new OHLCPlot();
    tChartObject.copy(this);
    return tChartObject;
    }
/**
 * OHLC Plot object constructor.
 * @see #OHLCPlot(PhysicalCoordinates, GroupDataset, double, ChartAttribute)
 * @param transform PhysicalCoordinates object used with the OHLC Plot object.
 */
public OHLCPlot(PhysicalCoordinates transform)
	{
	initDefaults();
	setChartObjScale(transform);
	}
/**
 * OHLC Plot object constructor.
 * @see #OHLCPlot(PhysicalCoordinates)
 * @param transform : PhysicalCoordinates object used with the OHLC Plot object.
 * @param dataset : GroupDataset object to be used with the OHLC Plot object.
 * @param rflagwidth : Double precision value for the width of the desired OHLC Plot.
 * @param attrib : ChartAttribute object representing the line attributes of the OHLC Plot.
 */
public OHLCPlot(PhysicalCoordinates transform,GroupDataset dataset,double rflagwidth,ChartAttribute attrib)
	{
	initDefaults();
	setChartObjScale(transform);
	setOHLCPlot(dataset,rflagwidth,attrib);
	}
/**
 * Sets the OHLC Plot dataset and flag width.
 * @param dataset : GroupDataset object to be used with the OHLC Plot object.
 * @param rflagwidth : Double precision value for the width of the desired OHLC Plot.
 * @param attrib : ChartAttribute object representing the line attributes of the OHLC Plot.
 */
public void setOHLCPlot(GroupDataset dataset,double rflagwidth,ChartAttribute  attrib)
	{
	setDataset(dataset,false);
	barWidth=rflagwidth;
	chartObjAttributes.copy(attrib);
	}

/**
 * OHLCPlot 3d version of drawOHLCPlot
 * @param g2 Graphics2D graphics context
 * @param path GeneralPath to hold data points
 */
private void drawOHLCPlot3D(Graphics2D g2,GeneralPath path)
        {
	 // Per-bar 3D builder. Each valid data point yields one PolygonList that is appended to
	 // graphObj3D; it draws nothing itself. The g2 and path arguments are not read here.
	 double x1=0,y1=0,x2=0,y2=0,rhigh=0,rlow=0,ropen=0,rclose=0;
	 Polygon3D polygon=new Polygon3D(chartObjScale,chartObjAttributes);

        int[] fastclipoffset={0};
        // Drawing works on the fast-clipped subset, so loop index i is local to displayDataset.
        // Adding fastClipOffset maps it back to the index in the full groupDataset.
        displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
        fastClipOffset=fastclipoffset[0];
        int nnumpnts=displayDataset.getNumberDatapoints();

        double offset=barWidth/2.0;
        // With barOrient 0 the value axis runs horizontally. coordinateSwap is set here and read
        // later by checkIntersection2, so a draw must happen before hit testing.
        if(barOrient == 0)
	    {
		coordinateSwap=true;
	    }

        chartObjScale.setCurrentAttributes(chartObjAttributes);

		PolygonList barpolygonlist=null;

		ChartPoint3D p1=new ChartPoint3D();
		ChartPoint3D p2=new ChartPoint3D();
		ChartPoint3D p3=new ChartPoint3D();
		ChartPoint3D p4=new ChartPoint3D();
		ChartPoint3D p5=new ChartPoint3D();
		ChartPoint3D p6=new ChartPoint3D();

        for(int i=0;i<nnumpnts;i++)
            {
            // Points rejected by the scale are skipped and get no polygons, so polygon lists do
            // not map one to one onto data indices.
            if(displayDataset.checkValidGroupData(chartObjScale,i)==false)
                continue;

        	segmentAttributesSet(i+fastClipOffset);
    	    ChartAttribute attrib=getSegmentAttributes(i+fastClipOffset);

            double[] yvalues=displayDataset.getGroupDataColumn(i);
            double xvalue=displayDataset.getXDataValue(i);
            double zvalue=displayDataset.getZDataValue(i);

            // Group columns are read as open, high, low, close in that order. The dataset needs at
            // least four groups per column.
            ropen=yvalues[0];
            rhigh=yvalues[1];
            rlow=yvalues[2];
            rclose=yvalues[3];

            barpolygonlist=new  PolygonList();

            // Horizontal form: value coordinates go first and the x value acts as the second
            // coordinate. The open tick reaches to xvalue - offset and the close tick to xvalue +
            // offset.
            if(barOrient == 0)
	     	    {
		    	// offset is half of barWidth and is added through physAddX, so the scale decides
		    	// how the width is applied. With barWidth 2 the ticks end at xvalue-1 and xvalue+1
		    	// on a linear scale.
		    	y1=chartObjScale.physAddX(xvalue,-offset);	// data transform
		    	y2=chartObjScale.physAddX(xvalue, offset);	// data transform

				p1=new ChartPoint3D(rlow,xvalue,zvalue);
				p2=new ChartPoint3D(rhigh,xvalue,zvalue);
		          	polygon=new Polygon3D(chartObjScale,p1,p2,attrib);
		          	barpolygonlist.addPolygon(polygon);

				p3=new ChartPoint3D(ropen,xvalue,zvalue);
				p4=new ChartPoint3D(ropen,y1,zvalue);
		          	polygon=new Polygon3D(chartObjScale,p3,p4,attrib);
		          	barpolygonlist.addPolygon(polygon);

				p5=new ChartPoint3D(rclose,xvalue,zvalue);
				p6=new ChartPoint3D(rclose,y2,zvalue);
		        polygon=new Polygon3D(chartObjScale,p5,p6,attrib);
		         barpolygonlist.addPolygon(polygon);

				// Tags the bar's polygons with data point i and group 0, for selection lookups.
				barpolygonlist.markPolygonIndices(i,0);
		        graphObj3D.addPolygonObject(barpolygonlist);
		    }
            else
	    	    {
		    	x1=chartObjScale.physAddX(xvalue,-offset);	// data transform
		    	x2=chartObjScale.physAddX(xvalue, offset);	// data transform

				p1=new ChartPoint3D(xvalue,rlow,zvalue);
				p2=new ChartPoint3D(xvalue,rhigh,zvalue);
		          	polygon=new Polygon3D(chartObjScale,p1,p2,attrib);
		         barpolygonlist.addPolygon(polygon);

				p3=new ChartPoint3D(xvalue,ropen,zvalue);
				p4=new ChartPoint3D(x1,ropen,zvalue);
		          	polygon=new Polygon3D(chartObjScale,p3,p4,attrib);
		          	barpolygonlist.addPolygon(polygon);

				p5=new ChartPoint3D(xvalue,rclose,zvalue);
				p6=new ChartPoint3D(x2,rclose,zvalue);
		          	polygon=new Polygon3D(chartObjScale,p5,p6,attrib);
		          	barpolygonlist.addPolygon(polygon);


				// Closed rectangle spanning the tick width and the low-to-high range. The fifth
				// point repeats the first to close the outline.
				p1=new ChartPoint3D(x1, rlow,zvalue);
				p2=new ChartPoint3D(x2, rlow,zvalue);
				p3=new ChartPoint3D(x2, rhigh,zvalue);
				p4=new ChartPoint3D(x1, rhigh,zvalue);
				p5=new ChartPoint3D(x1, rlow,zvalue);

		    	ChartPoint3D[] targetlist={p1,p2,p3,p4,p5};
	    		// targetattrib is cloned before the fill flag is changed, so turning off fill on
	    		// attrib does not reach the target rectangle.
	    		ChartAttribute targetattrib=(ChartAttribute) attrib.clone();
	    		attrib.setFillFlag(false);

				// hidden rectangle used as the selection target of the bar
				polygon=new Polygon3D(chartObjScale,targetlist,targetattrib);
				// The rectangle is disabled, so it serves only as a hit-test area and is not
				// shown.
				polygon.setEnablePolygon(false);
				polygon.markPolygonIndices(i,0);
	          	barpolygonlist.addPolygon(polygon);

		        graphObj3D.addPolygonObject(barpolygonlist);
             }

	}
    }

/**
 * OHLCPlot 2d version of drawOHLCPlot
 * @param g2 Graphics2D graphics context
 * @param path GeneralPath to hold data points
 */
private void drawOHLCPlot(Graphics2D g2,GeneralPath path)
        {
	 // 2D path: the line segments are drawn straight to g2 through wLineAbs. Only the vertical
	 // orientation also adds a rectangle to graphObj3D.
	 double x1=0,y1=0,x2=0,y2=0,rhigh=0,rlow=0,ropen=0,rclose=0;

        int[] fastclipoffset={0};
        displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
        fastClipOffset=fastclipoffset[0];
        int nnumpnts=displayDataset.getNumberDatapoints();

        double offset=barWidth/2.0;
        if(barOrient == 0)
	    coordinateSwap=true;

        chartObjScale.setCurrentAttributes(chartObjAttributes);

		PolygonList barpolygonlist=null;

        for(int i=0;i<nnumpnts;i++)
            {
            if(displayDataset.checkValidGroupData(chartObjScale,i)==false)
                continue;

        	segmentAttributesSet(i+fastClipOffset);
    	    ChartAttribute attrib=getSegmentAttributes(i+fastClipOffset);

            double[] yvalues=displayDataset.getGroupDataColumn(i);
            double xvalue=displayDataset.getXDataValue(i);
            // No per-point z is read in 2D. Every point uses implicitZValue.
            double zvalue=implicitZValue;

            ropen=yvalues[0];
            rhigh=yvalues[1];
            rlow=yvalues[2];
            rclose=yvalues[3];

            if(barOrient == 0)
	     	    {
		    	y1=chartObjScale.physAddX(xvalue,-offset);	// data transform
		    	y2=chartObjScale.physAddX(xvalue, offset);	// data transform

                chartObjScale.wLineAbs(g2,path,rlow,xvalue,zvalue,rhigh,xvalue,zvalue);
                chartObjScale.wLineAbs(g2,path,ropen,xvalue,zvalue,ropen,                  y1, zvalue);
                chartObjScale.wLineAbs(g2,path,rclose,xvalue,zvalue,rclose,               y2, zvalue);
	            }
            else
	    	    {
		    	x1=chartObjScale.physAddX(xvalue,-offset);	// data transform
		    	x2=chartObjScale.physAddX(xvalue, offset);	// data transform

                chartObjScale.wLineAbs(g2,path,xvalue,rlow,zvalue,xvalue,rhigh,zvalue);
                chartObjScale.wLineAbs(g2,path,xvalue,ropen,zvalue,x1,ropen,zvalue);
                chartObjScale.wLineAbs(g2,path,xvalue,rclose,zvalue,x2,rclose,  zvalue);

				// The rectangle spans x1..x2 by rlow..rhigh. Its width x2-x1 is negative if
				// physAddX reverses direction on this scale.
				barpolygonlist=chartObjScale.draw2DRectangle3D(x1,rlow,zvalue,x2-x1,rhigh-rlow,0.0,0,attrib,1);
				barpolygonlist.markPolygonIndices(i,0);
		        graphObj3D.addPolygonObject(barpolygonlist);
             }



        }

    }

/**
 * Implements draw3D. Adds the 3D polygons in the plot to the ObjectPolygonList
 * @param g2 Graphics2D graphics context
  */
public void draw3D(Graphics2D g2)
  {
  // The 3D list is cleared on each draw so that polygons from earlier passes are not rendered
  // again.
  graphObj3D.reset();

  drawOHLCPlot3D(g2,thePath);
  renderGraph3DObject(g2);
  // Symbol targets are added only in selection mode 2, which initDefaults sets.
  if(objectSelectionMode == 2)
    addSymbolTargets(true,false);
  }


/**
 * Draws the OHLC Plot object.
 * @param g2 Graphics2D graphics context
 */
public void draw(Graphics2D g2)
       {
       if(getChartObjEnable()!=1)
	return;

       if(errorCheck(0)!=0)
	return;     // error condition

       // thePath is cleared before prePlot, so the drawing routines receive whatever prePlot
       // leaves in it.
       thePath=null;

       prePlot(g2);


       if(chartObjScale.getUse3DRoutines()==true)
    	draw3D(g2);
       else
		{
		drawOHLCPlot(g2,thePath);
		}

       }

/**
 *  TestPointProximity -  Returns whether the test point is inside a OHLC Plot object.
 * @param testpoint  A testpoint specified by an x and y physical coordinates.
 * @param np The NearestPointData object to store the results of the proximity test.
 * @return true or false;
 */
public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
	boolean result=false;

	// Polygon hit testing is used only when 3D rendering is active and polygons are selectable.
	// Otherwise the rectangle test in checkIntersection2 is used.
	if( (chartObjScale.getUse3DRoutines()==true) && (isPolygonSelectable()==true))
		result=polygonBasedCheckIntersection(testpoint,np,false);
	else
		result=checkIntersection2(testpoint,np);

	return result;
	}

/**
 *  TestPointProximity - Returns whether the test point is inside a OHLC Plot object.
 * @param testpoint  A testpoint specified by an x and y physical coordinates.
 * @param np The NearestPointData object to store the results of the proximity test.
 * @return true or false;
 */
public boolean checkIntersection2(ChartPoint3D testpoint, NearestPointData np)
	{
	double testvalue=0;
	ChartRectangle3D barrect=new ChartRectangle3D();
	ChartRectangle3D bardevrect=new ChartRectangle3D();
	boolean result=false;

	// This relies on displayDataset and coordinateSwap from the last draw. The i found here is
	// local to the clipped dataset.
	int nnumpnts=displayDataset.getNumberDatapoints();
	DoubleArray xdata=displayDataset.xData;
	DoubleArray2D ydata=displayDataset.yGroupData;
	ChartPoint3D physcoord=chartObjScale.theTransform3D.interpolateZValues(chartObjScale,testpoint.x,testpoint.y,implicitZValue);

	for(int i=0;i<nnumpnts;i++)
	    {
            if(displayDataset.checkValidGroupData(chartObjScale,i)==false)
                continue;

			// Hit rectangle: x ± barWidth/2, and from group 1 (high) to group 2 (low), with the
			// coordinates swapped for horizontal orientation.
			if(coordinateSwap == true)
				barrect.setFrameFromDiagonal( ydata.getElement(1,i),chartObjScale.physAddX(xdata.getElement(i),-barWidth/2.0),implicitZValue,ydata.getElement(2,i),chartObjScale.physAddX(xdata.getElement(i), barWidth/2.0),implicitZValue);
			else
				barrect.setFrameFromDiagonal( chartObjScale.physAddX(xdata.getElement(i),-barWidth/2.0),ydata.getElement(1,i),implicitZValue,chartObjScale.physAddX(xdata.getElement(i), barWidth/2.0),ydata.getElement(2,i),implicitZValue);

            chartObjScale.convertRect(bardevrect,0,barrect,1);

            // Device coordinates are truncated to int before the containment test.
            if(bardevrect.contains((int) testpoint.getX(),(int)testpoint.getY()) == true)
		    {
			result=true;
			np.nearestPointValid=true;
			np.actualPoint.setLocation(physcoord);

			np.nearestPointMinDistance=0.0;
			np.nearestPointIndex=i;
			if(coordinateSwap == true)
			    testvalue=physcoord.getX();
			else
		    	testvalue=physcoord.getY();
			// The nearest group is chosen by the test point's value on the value axis: physical x
			// when swapped, y otherwise.
			np.nearestGroupIndex=displayDataset.findNearestGroup(i,testvalue);

			np.nearestPoint.setLocation(displayDataset.getXDataValue(np.nearestPointIndex),displayDataset.getYDataValue(np.nearestGroupIndex,np.nearestPointIndex),implicitZValue);
   	                if(coordinateSwap == true)
	                    ChartSupport.swapCoords(np.nearestPoint);
   	                // Converted to the full-dataset index only after it has been used to read
   	                // displayDataset.
   	                np.nearestPointIndex=i+fastClipOffset;

			return result;
			}
	    }

	return result;
	}
}
