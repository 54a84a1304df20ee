package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class StackedLinePlot extends GroupPlot {

public StackedLinePlot()
{
	super();
	initDefaults();
}
/**
Check for errors in object construction or initialization
@param nerror error number to check for
@return error result of the base class check
*/
public int errorCheck(int nerror)
{
	int result=0;
	result=super.errorCheck(nerror);
	return result;
}

private void initDefaults()
	{
	chartObjType=23;
	chartObjClipping=2;
	moveableType=0;
	// objectSelectionMode 2 makes draw add symbol targets after plotting.
	objectSelectionMode=2;
	}

public void copy(StackedLinePlot source)
{
	if(source==null) return;
	super.copy(source);
}
public Object clone()
{
	StackedLinePlot result=new StackedLinePlot();
	 result.copy(this);
	 return result;
};

public StackedLinePlot(PhysicalCoordinates transform)
{
	initDefaults();
	setChartObjScale(transform);
}
/**
 * Create a stacked line plot with a given GroupDataset.
 * @param dataset Dataset to be stacked and plotted.
 * @param attribs Array of ChartAttribute objects to use for drawing each dataset data.
 */
public StackedLinePlot(PhysicalCoordinates transform,GroupDataset dataset,ChartAttribute attribs[])
{
	initDefaults();
	setChartObjScale(transform);

	initStackedLinePlot(dataset,attribs);
}
/**
 * Initialize a stacked line plot with a GroupDataset.
 * @param dataset Dataset to be stacked and plotted.
 * @param attribs Array of ChartAttribute objects to use for drawing each dataset data.
 */

public void initStackedLinePlot(GroupDataset dataset,ChartAttribute attribs[])
{
	setDataset(dataset,true);

	initSegmentAttributes(attribs,dataset);

	stackMode=true;
}

// compute the point of a stacked line vertex
// <br>x and y are swapped when barOrient is 0
private void calcStackedLine(double rbarx,double sumy,
	int nsegment,ChartPoint3D rpoint)
{

double x1,y1;

if(barOrient==0)
	 {
	 // barOrient 0 lays the stack along x, so the data x value becomes the vertical coordinate.
	 y1=rbarx;
	 x1=sumy;
	 }
	 else
	 {
	   x1=rbarx;
	   y1=sumy;
	 }

rpoint.setLocation(x1,y1);

}

private void drawStackedLinePlot(Graphics2D g2,GeneralPath rpath)
{
int i,nnumpnts,nnumgroups;
DoubleArray xdata;
DoubleArray2D ydata;
BoolArray valid;

double zvalue;

ChartPoint3D rPoint=new ChartPoint3D();
ChartPoint3D rPrevPoint=new ChartPoint3D();

ChartAttribute attrib;

int[] fastclipoffset={0};

displayDataset=groupDataset.getFastClipDataset("",chartObjScale,
	fastClipMode,fastclipoffset);
fastClipOffset=fastclipoffset[0];

xdata=displayDataset.xData;
ydata=displayDataset.yGroupData;

valid=displayDataset.validData;


zvalue=implicitZValue;

nnumpnts=displayDataset.getNumberDatapoints();
nnumgroups=displayDataset.getNumberGroups();

// stores summed y values for each datapoint set
DoubleArray2D ysum=calcGroupYSumArray(xdata,ydata,valid);

if(barOrient==0) coordinateSwap=true;

// draw segments from top down onto previous plot

// for every dataset group

for(int j=nnumgroups-1;j>=0;--j)
	 {

	 // get color for this segment
	 attrib=getSegmentAttributes(j);

	 chartObjScale.setCurrentAttributes(attrib);

	// if not drawing filled area, draw border polyline
	// along top of segment area
    if((attrib.getFillFlag()==false))
    	{

		for(i=0;i<nnumpnts;++i)
			{
			if(displayDataset.checkValidGroupData(chartObjScale,j,i))
				{
				rPrevPoint.setLocation(rPoint.getX(),rPoint.getY());

				calcStackedLine(xdata.getElement(i),ysum.getElement(j,i),j,rPoint);

				// The i>0 guard stops a line joining the previous group's last vertex, which is
				// still held in rPoint, to this group's first point.
				if(i>0 && displayDataset.checkValidGroupData(chartObjScale,j,i-1))chartObjScale.wStepLineAbs(rpath,rPrevPoint.getX(),
					rPrevPoint.getY(),zvalue,rPoint.getX(),rPoint.getY(),zvalue,stepMode);

				if(showDatapointValue==true)
					drawSimpleDatapointValue(g2,xdata.getElement(i),
						ydata.getElement(j,i),ydata.getElement(j,i));

		        }
		        else
		        {
		    	        // An invalid point ends the current polyline, so the line breaks at the
		    	        // gap.
		    	        chartObjScale.drawPath(g2,rpath);
						rpath.reset();
		        }

		    }	// end of x-axis loop

		// This flushes the final run of the polyline.
		chartObjScale.drawPath(g2,rpath);
		rpath.reset();

	  }		// end of .if not filled.
		else		// segment is filled

		{
		final int n = 5;
		double xtemp[]=new double[2];
		double ytemp[]=new double[2];
		double xp[]=new double[n];
		double yp[]=new double[n];
		boolean vtemp[]=new boolean[2];


		for(i=0;i<nnumpnts;++i)
			{
			if(displayDataset.checkValidGroupData(chartObjScale,j,i))
				{
				rPrevPoint.setLocation(rPoint.getX(),rPoint.getY());
				calcStackedLine(xdata.getElement(i),ysum.getElement(j,i),j,rPoint);

				xtemp[0]=rPrevPoint.getX();		// for normal cases, compute filled pgon.
				ytemp[0]=rPrevPoint.getY();
				// Math.max keeps the index at 0 for the first point instead of -1.
				vtemp[0]=valid.getElement(Math.max(0,i-1));
				xtemp[1]=rPoint.getX();
				ytemp[1]=rPoint.getY();
				vtemp[1]=valid.getElement(i);

				if(i>0)
					if(createLineFillArrays(xp,yp,xtemp,ytemp,vtemp,2,barOrient)>1)
					{
					chartObjScale.wPolyLineAbs(rpath,xp,yp,5,stepMode);
					chartObjScale.drawFillPath(g2,rpath);
					rpath.reset();

                    if(showDatapointValue==true)
    		 	        drawSimpleDatapointValue(g2,xdata.getElement(i),
    		 		    ydata.getElement(j,i),ydata.getElement(j,i));

				    }



	            }
	        }
		}
	}	// end of j loop

}


public void draw(Graphics2D g2)
{
	if(getChartObjEnable()!=1) return;

    if(errorCheck(0)!=0) return;

	prePlot(g2);

	drawStackedLinePlot(g2,thePath);

	    if(objectSelectionMode==2)
		{
    	addSymbolTargets(true,true);
		}

}
public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
{
boolean result=false;

// Polygon hit testing is used only with 3D routines and selectable polygons. Otherwise the stacked
// sums are tested directly.
if((chartObjScale.getUse3DRoutines())&&(isPolygonSelectable()))
	result=polygonBasedCheckIntersection(testpoint, np,false);
else
	result=stackedCheckIntersection(testpoint, np);

return result;

}


}
