package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

// ------------------------------------------
// StackedBarPlot class
// bar plot with segments stacked (may be horizontal or vertical)

public class StackedBarPlot extends GroupPlot {


public StackedBarPlot()
{
	super();
	initDefaults();
}
/**
* Check for errors in object construction or initialization
* @param nerror error number to check for
* @return error result of the base class check
*/
public int errorCheck(int nerror)
{
	int result=0;
	result=super.errorCheck(nerror);
	return result;
}
private void initDefaults()
	{
	// objectSelectionMode 1 makes draw3D build per-segment bar targets rather than symbol targets.
	chartObjType=22;
	chartObjClipping=2;
	moveableType=0;
	objectSelectionMode=1;
	}

public void copy(StackedBarPlot source)
{
	if(source==null)return;
	super.copy(source);
}
public Object clone()
{
	StackedBarPlot result=new StackedBarPlot();
	 result.copy(this);
	 return result;
};

public StackedBarPlot(PhysicalCoordinates transform)
{
	initDefaults();
	setChartObjScale(transform);
}
public StackedBarPlot(PhysicalCoordinates transform,GroupDataset dataset,double rbarwidth,
	double rbarbase,ChartAttribute attribs[],int nbarjust)
{
	initDefaults();
	setChartObjScale(transform);

	initStackedBarPlot(dataset,rbarwidth,rbarbase,attribs,nbarjust);
}
/**
 * Initialize a stacked bar plot with a GroupDataset.
 * @param dataset Dataset to be plotted.
 * @param rbarwidth Width of the bar in data coordinates
 * @param rbarbase y value to be used as the baseline of all bars.
 * @param attribs Array of ChartAttribute objects to use for drawing each bar segement.
 * @param nbarjust Type of justification for bars.
 */

public void initStackedBarPlot(GroupDataset dataset,double rbarwidth,
	double rbarbase,ChartAttribute attribs[],int nbarjust)
{
	setDataset(dataset,true);
	barWidth=rbarwidth;
	fillBaseValue=rbarbase;
	barJust=nbarjust;

	initSegmentAttributes(attribs,dataset);

	// Setting stackMode makes each group stack onto the groups before it.
	stackMode=true;

}

/** calculate the rectangle of a bar segment, specifying its location and
size using the current scale.
@param rbarx X value of bar.
@param sumy stacked sum at the outer edge of the segment.
@param yprevious stacked sum at the inner edge of the segment.
@param nsegment bar segment #.
@param rrect receives the location and size of the segment.
*/

private void calcStackedBarRect(double rbarx,double sumy,double yprevious,
	int nsegment,ChartRectangle3D rrect)
{

double roffset;

// barJust sets where the bar sits relative to its x value: 1 centers it, 2 ends it at x, anything
// else starts it at x. For example, barWidth 0.8 and barJust 1 at x=3 give a bar from 2.6 to 3.4.
if(barJust==1)roffset=barWidth/2;
else if(barJust==2)roffset=barWidth;
else roffset=0;

double rbarthickness=barWidth;

double x1, y1, barheight, barwidth;

if(barOrient==0)
	 {
	  // When barOrient is 0 the bars are horizontal, so the stacked sums run along x and the bar
	  // thickness runs along y.
	  x1=yprevious;
	  y1=chartObjScale.physAddY(rbarx,-roffset);
	  barheight=rbarthickness;
	  // Segment length is the difference of the two running sums, which is this segment's own
	  // value. A negative value gives a negative width here, or a negative height in the branch below.
	  barwidth=sumy-yprevious;
	  }
else
	   {
	   y1=yprevious;
	   x1=chartObjScale.physAddX(rbarx,-roffset);
	   barheight=sumy-yprevious;
	   barwidth=rbarthickness;
	   }


// Every segment is placed at implicitZValue with implicitDepthValue. Callers that need the point's
// own z plane overwrite z afterwards.
rrect.setFrame( x1, y1, implicitZValue, barwidth, barheight,implicitDepthValue);

}


private void drawStackedBarPlot3D(Graphics2D g2,GeneralPath rpath)
{

int i,j,nnumpnts,nnumgroups;
DoubleArray sumy;
double zvalue;

double x1,y1,z1;

ChartRectangle3D barrect= new ChartRectangle3D();

ChartAttribute attrib;

double sumyprevious=0;

PolygonList stackedbarlist;

int[] fastclipoffset={0};

// displayDataset is rebuilt here on every draw. drawDataPointValues and drawStackedBarTargets read
// it, so they must run after this method.
displayDataset=groupDataset.getFastClipDataset("",chartObjScale,
	fastClipMode,fastclipoffset);
fastClipOffset=fastclipoffset[0];


nnumpnts=displayDataset.getNumberDatapoints();
nnumgroups=displayDataset.getNumberGroups();

sumy=new DoubleArray(nnumpnts);


if(barOrient==0) coordinateSwap=true;

double angleinc=curvedSurfaceAngleIncrement;
// The curve increment is only needed for the round shapes, cylinder and cone. Prisms and flat
// rectangles ignore angleinc.
if((barShapeOption==108)||(barShapeOption==110))
			{
			if(barOrient==0)
				angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,
					curvedSurfaceAngleIncrement,barrect.height,1,1);
			else
				angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,
					curvedSurfaceAngleIncrement,barrect.width,0,1);
			}

// for each x value
for(i=0;i<nnumpnts;++i)
	{
	sumy.setElement(i,0);

	double yvalues[]=displayDataset.getGroupDataColumn(i);

	double xvalue=displayDataset.getXDataValue(i);

	zvalue=displayDataset.getZDataValue(i);	// draw graph on appropriate z plane

	// for each Y value
	for(j=0;j<nnumgroups;++j)
		{
		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
			{
			// The running sum restarts at 0 for each x value, and only valid groups add to it. An
			// invalid group is skipped, so the next segment starts at the top of the last valid
			// one. For example, values 2, 3 and 4 give segments 0-2, 2-5 and 5-9.
			sumyprevious=sumy.getElement(i);
			double temp=yvalues[j]+sumy.getElement(i);
			sumy.setElement(i,temp);


			calcStackedBarRect(xvalue,sumy.getElement(i),sumyprevious,j,barrect);

			attrib=getSegmentAttributes(j);		// get color info
			chartObjScale.setCurrentAttributes(attrib);

		    x1=barrect.x;
		    y1=barrect.y;
		    z1=zvalue;

	        if(!flatDrawingMode)
	        	{

	        	switch(barShapeOption)
	        		{
			        case 108:	// cylinder

					    stackedbarlist=chartObjScale.flexCylinder(x1,y1,z1,barrect.width,
					    	barrect.height,angleinc,barOrient,0,attrib,1,true);
					    break;

			        case 110:	// cone

					    stackedbarlist=chartObjScale.flexCone(x1,y1,z1,barrect.width,
					    	barrect.height,angleinc,barOrient,0,attrib,1,true,true);
					    break;

			        default:

			            stackedbarlist=chartObjScale.drawPrism3D(x1,y1,z1,barrect.width,
			            		barrect.height,implicitDepthValue,attrib,1);
					    break;

					}

	        }

		else  // flat drawing mode
	    	{
	        stackedbarlist= chartObjScale.draw2DRectangle3D(x1,y1,z1,barrect.width,barrect.height,
	            	implicitDepthValue,0,attrib,1);

	        }

	    graphObj3D.addPolygonObject(stackedbarlist);    // add the box to the 3D object list
	    // Tagging polygons with point and group indices lets a selection hit be mapped back to the
	    // segment.
	    stackedbarlist.markPolygonIndices(i,j);


		}		// end of valid data if

	}	// end of group loop

	}	// end data points loop

}


private void drawStackedBarPlot(Graphics2D g2,GeneralPath rpath)
{
int i,j,nnumpnts,nnumgroups;
DoubleArray xdata,sumy;

ChartRectangle3D barrect= new ChartRectangle3D();

ChartAttribute attrib;

double sumyprevious=0;

PolygonList barpolygonlist;


int[] fastclipoffset={0};

displayDataset=groupDataset.getFastClipDataset("",chartObjScale,
	fastClipMode,fastclipoffset);
fastClipOffset=fastclipoffset[0];

xdata=displayDataset.xData;
DoubleArray2D ydata=displayDataset.yGroupData;

nnumpnts=displayDataset.getNumberDatapoints();
nnumgroups=displayDataset.getNumberGroups();

sumy=new DoubleArray(nnumpnts);


if(barOrient==0) coordinateSwap=true;

// for each x value
for(i=0;i<nnumpnts;++i)
	{
	sumy.setElement(i,0);

	// for each Y value
	for(j=0;j<nnumgroups;++j)
		{
		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
			{
			sumyprevious=sumy.getElement(i);
			double temp=ydata.getElement(j,i)+sumy.getElement(i);
			sumy.setElement(i,temp);
			calcStackedBarRect(xdata.getElement(i),sumy.getElement(i),sumyprevious,j,barrect);

			attrib=getSegmentAttributes(j);		// get color info
			setRectangleShadeColor(barrect,attrib);

		    chartObjScale.wRectangle(rpath,barrect.getX(),barrect.getY(),implicitZValue,
		    	barrect.getWidth(),barrect.getHeight(),implicitDepthValue);
			chartObjScale.drawFillPath(g2,rpath);		// draw filled bar segment
            rpath.reset();

	    	barpolygonlist= chartObjScale.draw2DRectangle3D(barrect.getX(),barrect.getY(),implicitZValue,barrect.getWidth(),barrect.getHeight(),
	            	 implicitDepthValue,0,attrib,1);

	        // add the box to the 3D object list
	    	barpolygonlist.markPolygonIndices(i,j);
	    	graphObj3D.addPolygonObject(barpolygonlist);

	        if(showDatapointValue==true)
	    		 drawBarDatapointValue(g2,xdata.getElement(i),ydata.getElement(j,i),
	    		 	implicitZValue,barrect);

			}		// end of valid data if

		}	// end of group loop

	}	// end data points loop

}


private void drawDataPointValues(Graphics2D g2)
{

int i,j,nnumpnts,nnumgroups;
DoubleArray sumy;

ChartRectangle3D barrect= new ChartRectangle3D();

double sumyprevious=0;


nnumpnts=displayDataset.getNumberDatapoints();
nnumgroups=displayDataset.getNumberGroups();

sumy=new DoubleArray(nnumpnts);

if(!showDatapointValue) return;

if(barOrient==0) coordinateSwap=true;

// for each x value
for(i=0;i<nnumpnts;++i)
	{
	sumy.setElement(i,0);

	double yvalues[]=displayDataset.getGroupDataColumn(i);

	double xvalue=displayDataset.getXDataValue(i);

	double zvalue=displayDataset.getZDataValue(i);	// draw graph on appropriate z plane

	// for each Y value
	for(j=0;j<nnumgroups;++j)
		{
		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
			{
			sumyprevious=sumy.getElement(i);
			double temp=yvalues[j]+sumy.getElement(i);
			sumy.setElement(i,temp);

			calcStackedBarRect(xvalue,sumy.getElement(i),sumyprevious,j,barrect);

			drawBarDatapointValue(g2,xvalue,yvalues[j],zvalue,barrect);

		    }
		}
	}
}



public void draw3D(Graphics2D g2)
{
	// The 3D object list must be empty before the solid bars are built and rendered.
	graphObj3D.reset();

	drawStackedBarPlot3D(g2,thePath);

	renderSolidGraph3DObject(g2);

    	if(objectSelectionMode==2)
		{
        addSymbolTargets(true,true);
	    }
		else
		if(objectSelectionMode==1)
			{
			// This resets graphObj3D and refills it with flat target rectangles, so it must come
			// after renderSolidGraph3DObject.
			drawStackedBarTargets();
		}

	// Value labels are drawn last so the rendered solid does not cover them.
	drawDataPointValues(g2);

}

public void draw(Graphics2D g2)
{

if(getChartObjEnable()!=1) return;

if(errorCheck(0)!=0) return;

	   prePlot(g2);

	// The pure 2D path is used only when 3D routines are off and flat drawing mode is on. Every
	// other combination goes through draw3D.
	if((!chartObjScale.getUse3DRoutines())&&(getFlatDrawingMode()))
		drawStackedBarPlot(g2,thePath);
		else draw3D(g2);

}

public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
{
boolean result=false;

// Selection relies on the polygons tagged in graphObj3D, so it reflects the last draw.
result=polygonBasedCheckIntersection(testpoint, np,false);

return result;

}

// draw selection targets for stacked bars
private void drawStackedBarTargets()
{
int i,j,nnumpnts,nnumgroups;
DoubleArray sumy;


ChartRectangle3D barrect= new ChartRectangle3D();



ChartAttribute attrib=new ChartAttribute();

double sumyprevious=0;



nnumpnts=displayDataset.getNumberDatapoints();
nnumgroups=displayDataset.getNumberGroups();

sumy=new DoubleArray(nnumpnts);


if(barOrient==0) coordinateSwap=true;


graphObj3D.reset();

// for each x value
for(i=0;i<nnumpnts;++i)
	{
	sumy.setElement(i,0);

	double yvalues[]=displayDataset.getGroupDataColumn(i);

	double xvalue=displayDataset.getXDataValue(i);

	double zvalue=displayDataset.getZDataValue(i);	// draw graph on appropriate z plane

	// for each Y value
	for(j=0;j<nnumgroups;++j)
		{
		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
			{
			sumyprevious=sumy.getElement(i);
			double temp=sumy.getElement(i)+yvalues[j];
			sumy.setElement(i,temp);

			calcStackedBarRect(xvalue,sumy.getElement(i),sumyprevious,j,barrect);

			// calcStackedBarRect always uses implicitZValue, so the target is moved onto this data
			// point's z plane.
			barrect.z=zvalue;

			PolygonList groupbarlist= chartObjScale.draw2DRectangle3D(barrect.x,barrect.y,barrect.z,barrect.width,barrect.height,
	            	 implicitDepthValue,0,attrib,1);

	        // add the box to the 3D object list

	    	groupbarlist.markPolygonIndices(i,j);
	    	graphObj3D.addPolygonObject(groupbarlist);

			}

		}
	}	// end data points loop

}



}
