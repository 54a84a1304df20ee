package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

//**************************************************************************
//*                     GroupBarPlot Class
//**************************************************************************
/**
 * Draws a group bar plot: one bar for each group at every x value.
   */
public class GroupBarPlot extends GroupPlot
{
    protected double barOverlap = 0.0;		// overlap of the bars in a group

/**
 * Constructs a bar plot object with default initializations.
 */
public GroupBarPlot()
{
  initDefaults();
}

/**
 * Checks that all data values associated with the object are valid.
 * Used internally by the library to ensure that all
 * required data attributes have been set before any computations
 * are done.
 * @param nerror error <code>int</code> value returned from another routine .
 * @return the result of the superclass check (0 if no error).
 */
@Override
 public int errorCheck(int nerror)
   {
     int result=0;
     result=(super.errorCheck(nerror));
     return(result);
 }

private void initDefaults()
{
 chartObjType=21;
 chartObjClipping=2;
 moveableType=0;
}

/**
 * Copies the source bar plot to another instance of this object.
 */
    public void copy(GroupBarPlot source)
      {
        if(source != null)
       	 {
          super.copy(source);
	  // stackMode is copied here as well, even though it belongs to the superclass state.
	  barOverlap=source.barOverlap;
	  stackMode=source.stackMode;

  	 }
      }

    @Override
    public Object clone()
      {
        GroupBarPlot result;
        result = new GroupBarPlot();
        result.copy(this);
        return(result);
     }

/**
 * Constructs a bar plot object prior to initialization of the data attributes and the data buffer.
 *
 * @see GroupBarPlot#initGroupBarPlot
 */
public GroupBarPlot(PhysicalCoordinates transform)
{
  initDefaults();
 setChartObjScale(transform);
}


/**
 * Constructs a bar plot object.
 * 
 */
public GroupBarPlot(PhysicalCoordinates transform, GroupDataset dataset, double rbarwidth, double rbarbase, ChartAttribute[] attribs, int nbarjust)
{
 initDefaults();
 setChartObjScale(transform);
 initGroupBarPlot(dataset, rbarwidth,  rbarbase, attribs,  nbarjust);
}


/**
 * Sets the data attributes of the bar plot.
 * @param rbarwidth Bar width
 * @param rbarbase All bars will be drawn to this ordinate or abscissa.
 */
 public void initGroupBarPlot(GroupDataset dataset, double rbarwidth, double rbarbase, ChartAttribute[] attribs, int nbarjust) 
 {
  setDataset(dataset,false);
  barWidth=rbarwidth;
  fillBaseValue=rbarbase;
  barJust=nbarjust;
  initSegmentAttributes(attribs,dataset); // initialize color, etc. for each segment
 }



void calcGroupBarRect(double x, double y, int ngroup, ChartRectangle3D rect)
{
  // calculate the left, top, width, and height of segment, taking the justification into account

  ChartDimension3D onepixel= new ChartDimension3D(1.0,1.0);

  double roffset;
  // barJust 1 centres the cluster on x, 2 puts the cluster ending at x, and any other value starts
  // it at x.
  if(barJust == 1)
	roffset=barWidth/2.0;
  else if(barJust == 2)
	roffset=barWidth;
  else
	roffset=0.0;

    double x1, x2, y1, y2, barheight, barwidth;

  // Each group gets an equal slice of the total bar width; for example, width 0.8 with 4 groups
  // gives 0.2 per group.
  double rwidth=barWidth/displayDataset.getNumberGroups();
  onepixel=chartObjScale.convertDimension(1,onepixel,0);
  if(barOrient == 0) 
  {
       	x1=fillBaseValue;
       	 x2=y;
	  // The group's bar starts at x - roffset + rwidth*ngroup*(1 - overlap); with overlap 1.0
	  // every group starts at the same place, so the bars are stacked.
	  y1=chartObjScale.physAddY(x, -roffset+(rwidth*ngroup)*(1.0-barOverlap));
          // roffset shifts all the charts to form a group
	  // Leave a gap between adjacent bar segments.
	  barheight=rwidth-2.0*onepixel.getHeight();
  	 barwidth=x2-x1;
  }
  else 
  {
	  y1=fillBaseValue;
       	 y2=y;
	  x1=chartObjScale.physAddX(x,-roffset+(rwidth*ngroup)*(1.0-barOverlap));
          // roffset shifts all the charts to form a group
	  barheight=y2 - fillBaseValue; 
	  // Leave a gap between adjacent bar segments.
	   barwidth=rwidth-5.0*onepixel.getWidth();
   }
   rect.setFrame( x1,y1,implicitZValue, barwidth,barheight,implicitDepthValue);
}


// drawPlot routine calculates a data point for each of the n bars in the plot
// it calls the down layer rectangle plotting routine, passing x and y in physical coordinates.

private void drawGroupBarPlot3D(Graphics2D g2, GeneralPath path)
{
  ChartRectangle3D barrect= new ChartRectangle3D();
  ChartAttribute attrib=new ChartAttribute(chartObjAttributes);
  
  int[] fastclipoffset={0};
  // The drawing routines and drawDataPointValues read displayDataset, the clipped view, not
  // groupDataset; the value labels depend on this having run first.
  displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
  fastClipOffset=fastclipoffset[0];
  int nnumpnts=displayDataset.getNumberDatapoints(); 
  int nnumgroups=displayDataset.getNumberGroups(); 

  chartObjScale.setCurrentAttributes(attrib);

  // coordinateSwap is only ever set to true here, never cleared.
  if(barOrient == 0) 
	   coordinateSwap=true;

  double angleinc=curvedSurfaceAngleIncrement;
  // Only cylinder (108) and cone (110) shapes need a curve increment, taken along the axis that
  // matches the bar orientation.
  if(barShapeOption==108 || barShapeOption==110)
  {
    if(barOrient == 0) 
	 angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,curvedSurfaceAngleIncrement,barWidth,1,1);
    else
	 angleinc=chartObjScale.calculatedCurveIncrement(chartObjComponent,curvedSurfaceAngleIncrement,barWidth,0,1);
  }

  for (int i=0; i<nnumpnts; i++)  
  {
 	double[] yvalues=displayDataset.getGroupDataColumn(i);
	double xvalue=displayDataset.getXDataValue(i);
	double zvalue=displayDataset.getZDataValue(i);
	for(int j=0; j<nnumgroups; j++)
	{
   		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
   		{
     			calcGroupBarRect(xvalue,yvalues[j],j, barrect);
      			attrib=getSegmentAttributes(j);
			double x1=barrect.x;
			double y1=barrect.y;
			double z1=zvalue;
			PolygonList groupbarlist;
			// draw the 3D bar
			if(!flatDrawingMode)
			{
				switch (barShapeOption)
				{
				case 108:
					groupbarlist=chartObjScale.flexCylinder(x1,y1,z1,barrect.width, barrect.height,angleinc,barOrient,0,attrib,1,true);			
					break;
				case 110:
					groupbarlist=chartObjScale.flexCone(x1,y1,z1,barrect.width, barrect.height,angleinc,barOrient,0,attrib,1,true,true);			
					break;
				default:
					groupbarlist=chartObjScale.drawPrism3D(x1,y1,z1, barrect.width, barrect.height,implicitDepthValue,attrib,1);				
					if(barOrient == 0) 
					{
						// Horizontal prisms get sort element 2; the cylinder and cone branches
						// leave theirs unchanged.
						groupbarlist.objectSortElement=2;
					}
					break;
				}
			}
			else
			{
				groupbarlist=chartObjScale.draw2DRectangle3D(x1,y1,z1, barrect.width, barrect.height,implicitDepthValue,0,attrib,1);
			}
      			groupbarlist.markPolygonIndices(i,j);
			graphObj3D.addPolygonObject(groupbarlist);
			// add bar to list of bars in this chart object.
		}
	}
  }
}



// drawPlot routine calculates a data point for each of the n bars in the plot
// it calls the down layer rectangle plotting routine, passing x and y in physical coordinates.

private void drawGroupBarPlot(Graphics2D g2, GeneralPath path)
{
  ChartRectangle3D barrect= new ChartRectangle3D();
  ChartAttribute attrib=new ChartAttribute(chartObjAttributes);
  
  int[] fastclipoffset={0};
  displayDataset=groupDataset.getFastClipDataset("",chartObjScale,fastClipMode,fastclipoffset);
  fastClipOffset=fastclipoffset[0];
  int nnumpnts=displayDataset.getNumberDatapoints(); 
  int nnumgroups=displayDataset.getNumberGroups(); 

  chartObjScale.setCurrentAttributes(attrib);


  if(barOrient == 0) 
	   coordinateSwap=true;
  for (int i=0; i<nnumpnts; i++)  
  {
 	double[] yvalues=displayDataset.getGroupDataColumn(i);
	double xvalue=displayDataset.getXDataValue(i);
	double zvalue=displayDataset.getZDataValue(i);
	for(int j=0; j<nnumgroups; j++)
	{
   		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
   		{
     			calcGroupBarRect(xvalue,yvalues[j],j, barrect);
      			attrib=getSegmentAttributes(j);
      			// The fill color must be set before the rectangle path is filled; the path is
      			// reset so the next bar does not redraw this one.
      			setRectangleShadeColor( barrect, attrib );
			chartObjScale.wRectangle(path,barrect.getX(),barrect.getY(),implicitZValue, barrect.getWidth(),barrect.getHeight(),implicitDepthValue); 
	  		chartObjScale.drawFillPath(g2,path);
      			path.reset();
			// record the bar as a polygon list
			PolygonList barpolygonlist=chartObjScale.draw2DRectangle3D(barrect.getX(),barrect.getY(),zvalue,barrect.getWidth(),barrect.getHeight(),implicitDepthValue,0,attrib,1);				
      			// Flat mode marks each bar with its group index j, as the 3D path and the
      			// selection targets do.
      			barpolygonlist.markPolygonIndices(i,j);
			graphObj3D.addPolygonObject(barpolygonlist);
			// add bar to list of bars in this chart object.
      		if(showDatapointValue)
      		{
			drawBarDatapointValue(g2,xvalue,yvalues[j], implicitZValue, barrect );
      		}
		}
	}
  }
}


private void drawDataPointValues(Graphics2D g2)
{
  ChartRectangle3D barrect= new ChartRectangle3D();
  
  int nnumpnts=displayDataset.getNumberDatapoints(); 
  int nnumgroups=displayDataset.getNumberGroups(); 

  if(!showDatapointValue)
	return;

  for (int i=0; i<nnumpnts; i++)  
  {
 	double[] yvalues=displayDataset.getGroupDataColumn(i);
	double xvalue=displayDataset.getXDataValue(i);
	for(int j=0; j<nnumgroups; j++)
	{
   		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
   		{
     			calcGroupBarRect(xvalue,yvalues[j],j, barrect);
      			drawBarDatapointValue(g2,xvalue,yvalues[j], barrect );
		}
	}
  }
}

/**
 * Performs the world to device coordinate transformation and draws the bar plot.
 */
    public void draw3D(Graphics2D g2)
      {
	graphObj3D.reset();
	drawGroupBarPlot3D(g2,thePath);  
	renderSolidGraph3DObject(g2);
	// Selection mode 1 rebuilds graphObj3D with plain rectangles after rendering, so the hit tests
	// use those rectangles, not the drawn shapes.
	if(objectSelectionMode==2)
   	   addSymbolTargets(true,false);
	else if(objectSelectionMode==1)
   	   drawGroupBarTargets();	
	drawDataPointValues(g2);  		

      }

/**
 * Performs the world to device coordinate transformation and draws the bar plot.
 */
    public void draw(Graphics2D g2)
      {
        if(getChartObjEnable() != 1)
          	return;

        if(errorCheck(0) != 0)
          	return;

       prePlot(g2);
       // The flat 2D routine is used only when 3D routines are off and flat drawing mode is on;
       // otherwise the bars go through the 3D path.
       if((!chartObjScale.getUse3DRoutines()) && getFlatDrawingMode())
		drawGroupBarPlot(g2,thePath);
	else
         	draw3D(g2);
     }

/**
 * Returns true if the test point (screen coordinate) is inside of the current bar plot.
 */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
{
  boolean result=false;
  result=polygonBasedCheckIntersection(testpoint,np,false);
  return(result);
}


private void drawGroupBarTargets()
{
  ChartRectangle3D barrect= new ChartRectangle3D();
  ChartAttribute attrib=new ChartAttribute();
  
  int nnumpnts=displayDataset.getNumberDatapoints(); 
  int nnumgroups=displayDataset.getNumberGroups(); 

  if(barOrient == 0) 
	   coordinateSwap=true;

  graphObj3D.reset();

  for (int i=0; i<nnumpnts; i++)  
  {
 	double[] yvalues=displayDataset.getGroupDataColumn(i);
	double xvalue=displayDataset.getXDataValue(i);
	double zvalue=displayDataset.getZDataValue(i);
	for(int j=0; j<nnumgroups; j++)
	{
   		if(displayDataset.checkValidGroupData(chartObjScale,j,i))
   		{
     			calcGroupBarRect(xvalue,yvalues[j],j, barrect);
			barrect.z=zvalue;
		PolygonList groupbarlist=chartObjScale.draw2DRectangle3D(barrect.x,barrect.y,barrect.z,barrect.width, barrect.height,implicitDepthValue,0,attrib,1);
		// add bar to list of bars in this chart object.
      			groupbarlist.markPolygonIndices(i,j);
			graphObj3D.addPolygonObject(groupbarlist);
		}
	}
  }
}

// numerical plot parameters get/set methods


/**
 * Sets clustered bar plots overlap. A value of <code>0.0</code> means that the bars aren't clustered. A value of <code>1.0</code> means that the bars in each group are drawn on top of each other. Other values are interpreted to be a fraction, based on <code>1.0</code>, of the bar cluster width.
 */
public void setBarOverlap(double baroverlap)
{
  barOverlap= baroverlap;
}

/**
 * Returns the value that sets how much clustered bar plots overlap. A value of <code>0.0</code> means that the bars aren't clustered. A value of <code>1.0</code> means that the bars in each group are drawn on top of each other. Other values are interpreted to be a fraction, based on <code>1.0</code>, of the bar cluster width.
 */
public double getBarOverlap()
{
  return(barOverlap);
}


}
