package com.altavia.chart3djava;

import java.awt.event.MouseEvent;
import java.util.Vector;

/** Add mouse capabilities to chart elements - this class allows the interactive editing of data points.
 * Edit the plot in
 * the ChartView Panel using the mouse.
 * Using a mouse, you can select an individual point and move it, where the corresponding data in the dataset is change accordingly.
 * Use the buttonMask parameter to avoid conflict with the ZoomInOut operation.
 * @see com.altavia.chart3djava.MoveData#setHitTestThreshold(double nearvalue)
 ** 
 */   
public class MoveData extends DataCursor {

	protected ChartPlot selectedPlotObj = new SimpleLinePlot();
	protected ChartDataset selectedDataset = new SimpleDataset();

	protected ChartPoint3D endMouseLocation = new ChartPoint3D();

	private boolean moveActive = false;
	protected boolean dataMoveEnable = true;              // enable the data point hit testing and moving functionality
	protected int moveMode = 2;
	protected NearestPointData nearestPoint = new NearestPointData();
	protected double hitTestThreshold = 10;
	protected boolean xYDatasetSwap = false;
	
	
public int errorCheck(int nerror)  {
	int result=0;
	
	result = super.errorCheck(nerror);
	return result;
}

public void copy(MoveData source) 
{
	if(source != null) {
		super.copy(source);
		moveMode =  source.moveMode;
		hitTestThreshold = source.hitTestThreshold;

	}
	
}


 	public MoveData() { super();  }

/** Constructor using a ChartView and PhysicalCoordinates.
 * @param component The ChartView component that contains the plot object.
 * @param transform The PhysicalCoordinates that defines the mapping between coordinate systems.
 */
public MoveData(ChartView component, PhysicalCoordinates transform)
{ super(component, transform, 0, 8.); }

/** Constructor using a ChartView, PhysicalCoordinates and button mask.
 * @param component The ChartView component that contains the plot object.
 * @param transform The PhysicalCoordinates that defines the mapping between coordinate systems.
 * @param buttonmask mouse button used to interactively move a data point.
  */
public MoveData(ChartView component, PhysicalCoordinates transform, 
				int buttonmask)
{ super(component, transform, 0, 8.);  buttonMask = buttonmask; }

/** Enables interactive editing of dataset using the mouse.
 * @param enable True if data are enabled to be edited by the mouse, false otherwise.
   */
 public void setDataMoveEnable(boolean enable) { dataMoveEnable = enable; setDataCursorEnable(enable); }

 public boolean getDataMoveEnable() { return(dataMoveEnable); }

 /** Use this method to activate the mouse listener.
  * @see com.altavia.chart3djava.MoveData#removeMouseMoveDataListener() 
  */  
  public void addMouseMoveDataListener() { dataMoveEnable = true; chartObjComponent.addMouseListener(this); chartObjComponent.addMouseMotionListener(this);  }
  
  /** Use this method to de-activate the mouse listener.
   * @see com.altavia.chart3djava.MoveData#addMouseMoveDataListener() 
   */  
  public void removeMouseMoveDataListener() { dataMoveEnable = false;chartObjComponent.removeMouseListener(this); chartObjComponent.removeMouseMotionListener(this);  }
  
public boolean isMoveableSimplePlotObj(GraphObj chartobj) {
    boolean result = false;
    
    result = (chartobj.getMoveableType() == 2);

    return(result);
}

public boolean isMoveableGroupPlotObj(GraphObj chartobj) {
    boolean result = false;
    
    result = (chartobj.getMoveableType() == 2);

    return(result);
}

public boolean isMoveablePolarPlotObj(GraphObj chartobj) {
    boolean result = false;
    
    result = (chartobj.getMoveableType() == 2);

    return(result);
}


/**  Use this method to identify the start point in a data value
	 editing operation. 
	 * @param event MouseEvent
		
	*/

	public void mousePressed(MouseEvent event)
	{
		ChartPoint3D mousepos = new ChartPoint3D();

		mousepos.setLocation(event.getX(), event.getY());
		
		super.mousePressed(event);

		if(dataMoveEnable) {
			// On a button press over a plot, find the plot object and
			// the data point nearest to the mouse.

			if((event.getModifiers() & buttonMask) != 0) 
			{
				
				// findObj also refreshes nearestPoint, which mouseReleased later reads to choose
				// the data point to change.
				selectedPlotObj = findObj(mousepos);
				
				endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());

				if(selectedPlotObj != null)
				{
                   // The dataset is captured at press time, so a later dataset change on the plot
                   // is not picked up by this drag.
                   selectedDataset = selectedPlotObj.getDataset();

                  moveActive = true;
                 

				}
			}
		}
    }
    


	public void mouseClicked(MouseEvent event) { } 




/**  On a button press and drag operation, track the current mouse
	 position as the new location of the selected data point.
	 * @param event MouseEvent
		
	*/

	public void mouseDragged(MouseEvent event)
	{
		ChartPoint3D mousepos = new ChartPoint3D();

		mousepos.setLocation(event.getX(), event.getY());
		
		super.mouseDragged(event);
		

		if(dataMoveEnable) {
			if((selectedPlotObj != null)&&(moveActive))
			{
			  if((event.getModifiers() & buttonMask) != 0) 
				{
					
					endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());
				}
	
			}
		}
	}


/**  On a button release operation, convert the mouse position to
	physical coordinates and write it into the dataset at the selected
	data point, then repaint the chart.
	
	* @param event MouseEvent		 	
	*/


public void mouseReleased(MouseEvent event)
{
	ChartPoint3D mousepos = new ChartPoint3D();

	mousepos.setLocation(event.getX(), event.getY());

	super.mouseReleased(event);

	if(dataMoveEnable) {
			if((selectedPlotObj != null)&&(moveActive))
			{      
				if((event.getModifiers() & buttonMask) != 0) 
				{

					endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());
					PhysicalCoordinates transform = selectedPlotObj.getChartObjScale();

					// Returning here skips the reset below, so moveActive and selectedPlotObj
					// remain set until the next release.
					if(transform == null) return;

					// The release position is converted using the plot's own position type, so the
					// new value is in the data units of that plot's scale.
					ChartPoint3D endMousePhys = transform.convertCoord(selectedPlotObj.getPositionType(), 
						     endMouseLocation, 0);
					
					// Only move the data point if the hit test was true;
					// the move mode selects which values of the point are changed.
					if(nearestPoint.nearestPointIndex >= 0)
					{
						
						// Move mode 0 changes only x, 1 only y, and 2 both; any other value
						// changes neither.
						if((moveMode == 0)||(moveMode == 2))
						{
						    
							// With xYDatasetSwap the plot draws y along the horizontal axis, so
							// the screen y value goes into the x data and the screen x value goes
							// into the y data.
							if(xYDatasetSwap)
							{
								selectedDataset.setXDataValue(nearestPoint.nearestPointIndex, endMousePhys.getY());
								
							 } else
							{
							     selectedDataset.setXDataValue(nearestPoint.nearestPointIndex, endMousePhys.getX());
							}
							 
						}
							
						if((moveMode == 1)||(moveMode == 2))
						{
							if(xYDatasetSwap)
							{
								// The y value is addressed by group and point so that group
								// datasets change the right series.
								selectedDataset.setYDataValue(nearestPoint.nearestGroupIndex, 
								                                nearestPoint.nearestPointIndex, endMousePhys.getX());
							} else
							{
								selectedDataset.setYDataValue(nearestPoint.nearestGroupIndex, 
								                                nearestPoint.nearestPointIndex, endMousePhys.getY());
							}
							
						}
			  

					}

					
					 chartObjComponent.repaint();
				}
				
				
			} 
	  }

	// The drag state is reset on every release, even when the button mask does not match or the
	// move is disabled, so no stale selection carries into the next press.
	moveActive = false;
	tempGraphics = null;
	selectedPlotObj = null;

	
}


/** Searches the ChartObjectVector in the ChartView component for all objects 
 * that are derivatives of the {@link ChartPlot ChartPlot} class.
 * When a object is detected that it is determined to be an intersection of the mouse position vp
 * and its corresponding data point, the search stops, and that object is returned.
 * To prevent ambiguity, no other plot objects are 
 * checked once an object is found.
 @param testpoint input test point in vc coordinates
 @return the nearest ChartPlot object or null if no plot object intersects with the input testpoint. */
public ChartPlot findObj(ChartPoint3D testpoint) {
    Vector vchartobject1s = chartObjComponent.getChartObjectsVector(); 
	int n = vchartobject1s.size();
	boolean bfirst = true;
	
    NearestPointData np = new NearestPointData();
	GraphObj aChartObj = null;
	
	ChartPlot finalChartObj = null;

	// The search runs from the end of the object list, so the most recently added plot is tested
	// first and wins when plots overlap.
	for (int i=n-1; i >=0;i--) {
		aChartObj = (GraphObj) vchartobject1s.get(i);
		
		if((aChartObj != null)&&(aChartObj.errorCheck(0) == 0)) {

		if(ChartSupport.isKindOf(aChartObj,"ChartPlot")) {
			boolean bfound = false;
			ChartPlot plotobj = (ChartPlot)aChartObj;
			PhysicalCoordinates chartscale = plotobj.getChartObjScale();
			
			if(chartscale != null) {
			
            // Each candidate plot's intersection distance is overwritten with this object's
            // threshold before it is tested.
            plotobj.setIntersectionTestDistance(hitTestThreshold);
        
		    bfound = plotobj.checkIntersection(testpoint, np);
		    

			if(bfound) {
				
                // The nearest-point data is copied only on a hit, so after a miss nearestPoint
                // keeps whatever the last successful search left.
                nearestPoint.copy(np);
                finalChartObj = plotobj;
                // The search stops at the first hit, so a plot lower in the list is never
                // considered even if its point is closer.
                return(finalChartObj);
			}
			
			if(bfirst)
				bfirst = false;
		}
					}
		}
	}
    return(finalChartObj);
	
}



public ChartPlot findObj2(ChartPoint3D testpoint) {
    Vector vchartobjects = chartObjComponent.getChartObjectsVector();

	int n = vchartobjects.size();
	double rmindistance = 0., rdistance = 0.;

	boolean bfirst = true;
    NearestPointData np = new NearestPointData();
	GraphObj aChartObj = null;
	ChartPlot finalChartObj = null;

	// Unlike findObj, this scans every movable plot in forward order and keeps the smallest
	// nearest-point distance; on ties the earlier plot is kept.
	for (int i=0; i < n;i++) {
		aChartObj = (GraphObj) vchartobjects.elementAt(i);

		if((aChartObj != null)&&(aChartObj.errorCheck(0) == 0)) {
			
		if((aChartObj.moveableType == 2)&&((isMoveableSimplePlotObj(aChartObj))||
		    (isMoveableGroupPlotObj(aChartObj))||(isMoveablePolarPlotObj(aChartObj)))) {
			ChartPlot plotobj = (ChartPlot)aChartObj;
			PhysicalCoordinates chartscale = plotobj.getChartObjScale();
			
			if(chartscale != null) {
            ChartPoint3D physcoord = chartscale.convertCoord(aChartObj.getPositionType(), 
											 testpoint, 0);
					// The mouse position is converted into the plot's physical coordinates before
					// the nearest-point search.
					plotobj.calcNearestPoint(physcoord,5,np);
					
					rdistance = np.nearestPointMinDistance;

				if(bfirst || (rdistance < rmindistance))
				{
					
					rmindistance = rdistance;
						finalChartObj = plotobj;
						nearestPoint.copy(np);
						if(bfirst)
							bfirst = false;
						
					}
				}
			}
		}
	}

   // The threshold is applied only to the best distance found; if no plot qualified, rmindistance
   // stays 0 and null is returned anyway.
   if(rmindistance > hitTestThreshold)
     finalChartObj = null;
    
    return(finalChartObj);
	
}

public void setMoveMode(int movemode) { moveMode = movemode; }

public int getMoveMode() { return(moveMode); }

/** Define how close a screen coordinate point must be to a plot object in the x or y or both directions 
 * that is considered valid for performing an
 * editing or data cursor operation. For example, if you
 * want a data point to be editable, but only if the mouse hits the plot object, set this parameter to 3 or 4.
 @param nearvalue The value for both the delta x and delta y distance in screen coordinates.
 */
public void setHitTestThreshold(double nearvalue) { hitTestThreshold = nearvalue; }

public double getHitTestThreshold() { return(hitTestThreshold); }

 /** Returns flag to exchange the x and y datasets.
  * @return dataswap This flag is true if you want to exchange the x and y datasets, false otherwise.	 	*/
public boolean getXYDatasetSwap() { return(xYDatasetSwap); }

/** Some plots in the axis code will exchange the x and y datasets if this parameter is enabled.
	 You can pass the datasets in their normal order, and turn on this parameter when you want them exchanged.
	 @param dataswap This flag is true if you want to exchange the x and y datasets, false otherwise.	 */
public void setXYDatasetSwap(boolean dataswap) { xYDatasetSwap = dataswap;  }

}
