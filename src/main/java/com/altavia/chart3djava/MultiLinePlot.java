package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Create an instance of a MultiLinePlot with a GroupDataset. This class plots lines with multiple colors and line patterns
 * within the same instance of the plot.
 * This class may be used to plot curves, and if the curves have markers then scatter plots.
 * A MultiLinePlot is treated internally as one plot for navigation and analysis.
 */

public class MultiLinePlot extends GroupPlot {

	public MultiLinePlot() { super(); this.initDefaults(); }


	public int errorCheck(int nerror)  {
		int result=0;
		
		result = super.errorCheck(nerror);
		return result;
	}

private void initDefaults() {
		
		moveableType = 2;
		
		chartObjType = 24;
		
		chartObjClipping = 2; // default to clip the graph

		objectSelectionMode = 2;
}
	
	public void copy(MultiLinePlot source) 
	{
		if(source != null) {
			super.copy(source);
		
		}
		
	}
	
	public Object clone() {
		MultiLinePlot result = new MultiLinePlot();
		result.copy(this);
		return result;
	}
	



/**	Constructor to specify the plot scaling.
    @param transform CoordinateScales data class for scaling
		
*/

	public MultiLinePlot(PhysicalCoordinates transform)

	{
		this.initDefaults();				
		setChartObjScale(transform);
	}

	
	public MultiLinePlot(PhysicalCoordinates transform,
								   GroupDataset dataset,ChartAttribute[] attribs)

	{
		this.initDefaults();
		setChartObjScale(transform);
		initMultiLinePlot(dataset, attribs);
	}

/**	Initialize a Multi Line Plot with a GroupDataset.
 @param  dataset the plot GroupDataset
 @param  attribs the array for storing each the individual lines properties
 *
 */
	public void initMultiLinePlot(GroupDataset dataset, ChartAttribute[] attribs)	{
		setDataset(dataset, true);	
		
		initSegmentAttributes(attribs, dataset);
	}



	private void drawMultiLinePlot(Graphics2D g2, GeneralPath path) {


		// The offset is returned through this holder and stored, so later point lookups can map
		// the clipped display indices back to indices in the full dataset.
		int[] fastclipoffset = {0};
		displayDataset = groupDataset.getFastClipDataset("", chartObjScale,
												 fastClipMode, fastclipoffset);
		
		fastClipOffset = fastclipoffset[0];

		int nnumgroups = displayDataset.getNumberGroups();

		// Orientation 0 sets coordinateSwap once before the loop, and it is never reset here.
		if(barOrient == 0) {
			coordinateSwap = true; 
		}
		
		for(int j=0;j < nnumgroups;j++) // if its in horizontal format then swap the axes only once
		{

		
		ChartAttribute attrib;
		attrib = getSegmentAttributes(j);

		
		chartObjScale.setCurrentAttributes(attrib);
		
		
        // Each group is drawn as its own temporary SimpleLinePlot, using that group's segment
        // attributes, and shares the implicit depth and z values for 3D.
        SimpleDataset linedataset = displayDataset.getSimpleDataset("", j);
				linedataset.implicitDepthValue = implicitDepthValue; // 3d support
				linedataset.implicitZValue = implicitZValue; // 3d support

        SimpleLinePlot lineplot = new SimpleLinePlot(chartObjScale, linedataset, attrib);
        
        lineplot.draw(g2);
        lineplot = null;
		linedataset = null;

    
		}

    }


	/**	* Draws a multi line plot into the ChartView component. 
 * @param g2 Java Graphics2D object
 */
public void draw(Graphics2D g2)
  {

	if(getChartObjEnable() != 1) return;
	if (errorCheck(0) != 0) return;  // error in this object

  		prePlot(g2);
  		
  		// The 3D object list is cleared before the groups are drawn and rendered after all of
  		// them, so solid rendering covers every line together.
  		graphObj3D.reset();
  		
			drawMultiLinePlot(g2, thePath);

			this.renderSolidGraph3DObject(g2);
		
		if(objectSelectionMode == 2)
		  addSymbolTargets(true, false);
 }


	/**	* Check the intersection of a mouse position with
	 * the MultiLinePlot data run.
	 @param testpoint a ChartPoint3D of the vc position.
	 @param np returns the nearest data point in the ChartPoint3D and index position.
	 @return true if the testpoint returns a nearest neighbor pick in the plot within the plot threshold distance
	 @see #setIntersectionTestDistance(double nminselectdistance)
	 *
	 */
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
		boolean result = false;
		
		// Polygon-based picking is used only when 3D routines are on and the plot is
		// polygon-selectable; otherwise the GroupPlot test is used.
		if ((chartObjScale.getUse3DRoutines())&&(isPolygonSelectable())) 
			result = polygonBasedCheckIntersection(testpoint, np,false);
		else
			result = super.checkIntersection(testpoint, np);
			
		return(result);
	}

 	}
