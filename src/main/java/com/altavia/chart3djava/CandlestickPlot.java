package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
	The <I>CandlestickPlot</I> class displays multiple types of statistical and financial data on a single chart.
The plots produced by this object are used to present statistical information such as error bars 
and ranges and also to represent markets facts such as the opening value, closing value, 
high value and low value for a stock or some other commodity.
 *
 * @see GraphObj
*/
public class CandlestickPlot extends GroupPlot
{
  /**
   * Body attributes used when open is greater than close. Other bodies use the per-segment or
   * default attributes.
   */
  private ChartAttribute boxFillAttributes=new ChartAttribute();

/**
* Constructor for the CandleStickPlot class.
*/
public CandlestickPlot()
	{
	initDefaults();
	}
public int errorCheck(int nerror)
{
	int result;
	result=0;
	result=super.errorCheck(nerror);
	return(result);
}
private void initDefaults()
{
	// Type, clipping, move and selection codes are set here. objectSelectionMode 2 is the value
	// draw3D tests to add polygon hit targets.
	chartObjType=28;
	chartObjClipping=2;
	moveableType=2;
	objectSelectionMode=2;
}
public void copy(CandlestickPlot source)
{
	if (source!=null)
	{
	super.copy(source);
	
	// A deep clone, so the copy's fill attributes can change without affecting the source.
	boxFillAttributes=(ChartAttribute) source.boxFillAttributes.clone();

	}
}
public Object clone()
{
	CandlestickPlot result;
	result=new CandlestickPlot();
	result.copy(this);
	return result;
}
/**
* Constructor for the CandleStickPlot class.
* @param transform The scaling transform used on the graph object.
*/
public CandlestickPlot(PhysicalCoordinates transform)
{
initDefaults();
setChartObjScale(transform);
}

/**
* Constructor for the CandleStickPlot class.
* @param transform The scaling transform used on the graph object.
* @param dataset The dataset shown on the graph.
* @param rwidth -  The width of the candlestick plot.
* @param defaultattrib - The attributes associated with the body.
* @param fillattrib - The attributes used for the body when the open value
* is greater than the close value.
*/
public CandlestickPlot(PhysicalCoordinates transform,GroupDataset dataset,double rwidth,ChartAttribute defaultattrib,ChartAttribute fillattrib)
	{
	initDefaults();
	setChartObjScale(transform);
	initCandlestickPlot(dataset, rwidth, defaultattrib, fillattrib);
	}

public void initCandlestickPlot(GroupDataset dataset,double rwidth,ChartAttribute defaultattrib,ChartAttribute fillattrib)
{
	setDataset(dataset,false);
	barWidth=rwidth;
	// The attributes are copied into the existing objects, so later changes to the caller's
	// objects do not affect this plot.
	chartObjAttributes.copy(defaultattrib);
	boxFillAttributes.copy(fillattrib);
}
private void drawCandlestickPlot3D(Graphics2D g2,GeneralPath path)
{
double x1=0,roffset=0,rhigh=0,rlow=0,ropen=0,rclose=0;
double xvalue;
double yvalues[];
double zvalue;
double depthvalue;
int i;
ChartAttribute attrib=new ChartAttribute(chartObjAttributes);
int[] fastclipoffset={0};

// The fast-clip dataset may start after the first point. fastClipOffset maps display indices back
// to the full dataset for attributes and hit results.
displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
fastClipOffset=fastclipoffset[0];

	depthvalue=this.implicitDepthValue;

int nnumpnts;

nnumpnts=displayDataset.getNumberDatapoints();

roffset=barWidth/2.0;

chartObjScale.setCurrentAttributes(chartObjAttributes);

if (barOrient==0)coordinateSwap=true;

for(i=0;i<nnumpnts;i++)
{
	 if(displayDataset.checkValidGroupData(chartObjScale, i))
       {
	yvalues=displayDataset.getGroupDataColumn(i);
	xvalue=displayDataset.getXDataValue(i);
	zvalue=displayDataset.getZDataValue(i);

	attrib=getSegmentAttributes(i+fastClipOffset);
	
// Group columns are read in the order open, high, low, close. A missing column keeps the value
// from the previous point, or 0 for the first point.
if(yvalues.length>0)ropen=yvalues[0];
if(yvalues.length>1)rhigh=yvalues[1];
if(yvalues.length>2)rlow=yvalues[2];
if(yvalues.length>3)rclose=yvalues[3];

	PolygonList barpolygonlist=null;
	x1=chartObjScale.physAddX(xvalue,-roffset);
	// the box reaches to the right edge the scale gives, which on a time scale that leaves out
	// weekends or hours is not x1 + barWidth
	double boxwidth=chartObjScale.physAddX(xvalue,roffset)-x1;

	// The wicks run from the high down to the top of the body and from the low up to the bottom of
	// the body.
	chartObjScale.wLineAbs(g2,path,xvalue, rhigh,zvalue,xvalue,Math.max(ropen,rclose),zvalue);
	chartObjScale.wLineAbs(g2,path,xvalue, rlow,zvalue,xvalue,Math.min(ropen,rclose),zvalue);

	// When open is greater than close, the body spans close to open and uses boxFillAttributes.
	// Otherwise it spans open to close with the segment's attributes. In both cases the height is
	// not negative.
	if(ropen>rclose)
	{
	chartObjScale.wLineAbs(g2,path,xvalue,ropen,zvalue,xvalue,rhigh,zvalue);
	chartObjScale.wLineAbs(g2,path,xvalue,rclose,zvalue,xvalue,rlow,zvalue);

	if (flatDrawingMode==false)
	barpolygonlist=chartObjScale.drawPrism3D(x1,rclose,zvalue,boxwidth,ropen-rclose,depthvalue,boxFillAttributes,1);
	else
    barpolygonlist=chartObjScale.draw2DRectangle3D(x1,rclose,zvalue,boxwidth,ropen-rclose,depthvalue,0,boxFillAttributes,1);
	// Tags the polygons with the point index so polygon-based selection can report which point was
	// hit.
	barpolygonlist.markPolygonIndices(i,0);
	graphObj3D.addPolygonObject(barpolygonlist);
	}
	else
	{

	chartObjScale.wLineAbs(g2,path,xvalue,rclose,zvalue,xvalue,rhigh,zvalue);
	chartObjScale.wLineAbs(g2,path,xvalue,ropen,zvalue,xvalue,rlow,zvalue);

	if (flatDrawingMode==false)
	barpolygonlist=chartObjScale.drawPrism3D(x1,ropen,zvalue,boxwidth,rclose-ropen,depthvalue,attrib,1);
	else
    barpolygonlist=chartObjScale.draw2DRectangle3D(x1,ropen,zvalue,boxwidth,rclose-ropen,depthvalue,0,attrib,1);
	barpolygonlist.markPolygonIndices(i,0);
	graphObj3D.addPolygonObject(barpolygonlist);
}
	}
 }
}
private void drawCandlestickPlot(Graphics2D g2,GeneralPath path)
{
double x1=0,roffset=0,rhigh=0,rlow=0,ropen=0,rclose=0;
double zvalue;
ChartAttribute attrib=new ChartAttribute(chartObjAttributes);
int[] fastclipoffset={0};

displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
fastClipOffset=fastclipoffset[0];
DoubleArray xdata=displayDataset.xData;
DoubleArray2D ydata=displayDataset.yGroupData;

	zvalue=this.implicitZValue;

int nnumpnts;

nnumpnts=displayDataset.getNumberDatapoints();

roffset=barWidth/2.0;

chartObjScale.setCurrentAttributes(chartObjAttributes);

if (barOrient==0)coordinateSwap=true;

for(int i=0;i<nnumpnts;i++)
{
	 if(displayDataset.checkValidGroupData(chartObjScale, i))
       {
	// Sets the current attributes for the segment, using the index in the full dataset.
	segmentAttributesSet(i+fastClipOffset);
	ropen=ydata.getElement(0,i);
	rhigh=ydata.getElement(1,i);
	rlow=ydata.getElement(2,i);
	rclose=ydata.getElement(3,i);

	if(barOrient==0)
	{
	chartObjScale.wLineAbs(g2,path,rhigh,xdata.getElement(i),zvalue,Math.max(ropen,rclose),xdata.getElement(i),zvalue);	
	chartObjScale.wLineAbs(g2,path,rlow,xdata.getElement(i),zvalue,Math.min(ropen,rclose),xdata.getElement(i),zvalue);
	}
	else
	{
	x1=chartObjScale.physAddX(xdata.getElement(i),-roffset);
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i), rhigh,zvalue,xdata.getElement(i),Math.max(ropen,rclose),zvalue);
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i), rlow,zvalue,xdata.getElement(i),Math.min(ropen,rclose),zvalue);
	}
	if(ropen>rclose)
	{
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i),ropen,zvalue,xdata.getElement(i),rhigh,zvalue);
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i),rclose,zvalue,xdata.getElement(i),rlow,zvalue);
	chartObjScale.setCurrentAttributes(boxFillAttributes);
	chartObjScale.wRectangle(path,x1,rclose,zvalue,barWidth,ropen-rclose,0);

	}
	else
	{
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i),rclose,zvalue,xdata.getElement(i),rhigh,zvalue);
	chartObjScale.wLineAbs(g2,path,xdata.getElement(i),ropen,zvalue,xdata.getElement(i),rlow,zvalue);
	attrib=getSegmentAttributes(i+fastClipOffset);
	chartObjScale.setCurrentAttributes(attrib);
	chartObjScale.wRectangle(path,x1,ropen,zvalue,barWidth,rclose-ropen,0);
	}
	// Each candle is filled and the path is cleared, so shapes from different points are never
	// merged into one path.
	chartObjScale.drawFillPath(g2,path);
	path.reset();
	}
 }

}
public void draw3D(Graphics2D g2)
{
	graphObj3D.reset();
drawCandlestickPlot3D(g2,thePath);
// The polygons collected in graphObj3D are rendered here. Any lines left in thePath are drawn
// afterwards.
renderSolidGraph3DObject(g2);
chartObjScale.drawFillPath(g2,thePath);
thePath.reset();

// Add selectable polygon targets
	if(objectSelectionMode==2)addSymbolTargets(true,false);
}
public void draw(Graphics2D g2)
{
	if(getChartObjEnable()!=1) return;
	if(errorCheck(0)!=0) return;
	
prePlot(g2);

// 2D drawing is used only when 3D routines are off and flat drawing mode is on.
if(chartObjScale.getUse3DRoutines()||getFlatDrawingMode()==false)draw3D(g2);
else
drawCandlestickPlot(g2,thePath);
}
public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
{
	boolean result=false;
	// Polygon hit-testing needs the polygons from draw3D. Other cases use the rectangle test in
	// checkIntersection2.
	if(chartObjScale.getUse3DRoutines()&&isPolygonSelectable())
	result=polygonBasedCheckIntersection(testpoint,np,false);
	else result=checkIntersection2(testpoint,np);

return result;
}
public boolean checkIntersection2(ChartPoint3D testpoint,NearestPointData np)
{
double testvalue=0;
ChartRectangle3D barrect=new ChartRectangle3D();
ChartRectangle3D bardevrect=new ChartRectangle3D();
boolean result=false;

int nnumpnts;

nnumpnts=displayDataset.getNumberDatapoints();

DoubleArray xdata=displayDataset.xData;
DoubleArray2D ydata=displayDataset.yGroupData;

ChartPoint3D physcoord=chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x,testpoint.y,implicitZValue);

for(int i=0;i<nnumpnts;i++)
{
	 if(displayDataset.checkValidGroupData(chartObjScale, i))
       {
	// The hit rectangle covers the full high-to-low range at the bar width, not only the body,
	// with the coordinates swapped for horizontal orientation.
	if(coordinateSwap)
	barrect.setFrameFromDiagonal(ydata.getElement(1,i),chartObjScale.physAddX(xdata.getElement(i),-barWidth/2),implicitZValue,ydata.getElement(2,i),chartObjScale.physAddX(xdata.getElement(i),+barWidth/2),implicitZValue);
	else
	barrect.setFrameFromDiagonal(chartObjScale.physAddX(xdata.getElement(i),-barWidth/2),ydata.getElement(1,i),implicitZValue,chartObjScale.physAddX(xdata.getElement(i),+barWidth/2),ydata.getElement(2,i),implicitZValue);
	chartObjScale.convertRect(bardevrect,0,barrect,1);
	
	if(bardevrect.contains((int) testpoint.getX(),(int) testpoint.getY()))
	 {
		result=true;
		
		np.nearestPointValid=true;
		np.actualPoint.setLocation(physcoord);
		np.nearestPointMinDistance=0;
		np.nearestPointIndex=i;
		
		if(coordinateSwap) testvalue=physcoord.getX();
			else testvalue=physcoord.getY();
		
	// The nearest group is chosen by the y value, or the x value when coordinates are swapped.
	np.nearestGroupIndex=displayDataset.findNearestGroup(i,testvalue);
	np.nearestPoint.setLocation(displayDataset.getXDataValue(np.nearestPointIndex),
								  displayDataset.getYDataValue(np.nearestGroupIndex,np.nearestPointIndex),
								  implicitZValue);
	if(coordinateSwap){ChartSupport.swapCoords(np.nearestPoint);}
	   
	// The reported index is converted from the fast-clip dataset back to the full dataset.
	np.nearestPointIndex+=fastClipOffset;
		return result;
	   }
 }
}
return result;
}

}
