/*
 * Draws a group dataset as a grid of rectangular cells, one per valid datapoint, placed and sized
 * from that point's group column and given the plot's implicit depth. draw picks one of two paths:
 * the 3D path builds polygon lists into graphObj3D and renders them together, while the flat path
 * fills each cell's path straight onto the graphics context. When an image is set, each cell shows
 * the image stretched into its rectangle instead of a shaded fill. In 3D mode the polygons left in
 * graphObj3D also drive hit testing in checkIntersection.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.GeneralPath;

/**
 * Cell plot.
 * 
 */
public class CellPlot extends GroupPlot
{
	/**
	 * When this holds no image object, cells are filled with segment colors; otherwise every cell
	 * draws this image instead.
	 */
	protected ChartImage plotImage = new ChartImage();

   
    public CellPlot()
    {
	    initDefaults();
    }

    public int errorCheck(int nerror)
    {
	int result = 0;
	result = super.errorCheck(nerror);
	return result;
    }

    private void initDefaults()
    {
		chartObjType = 32;
		chartObjClipping = 2;
		moveableType = 2;
		objectSelectionMode = 1;
    }

    public void copy(CellPlot source)
    {
		if(source != null)
		{
			super.copy(source);
	        // If the source has no image, this instance keeps its own plotImage rather than taking
	        // a null.
	        if (source.plotImage != null)
		            plotImage = (ChartImage) source.plotImage.clone();
		}	               
    }

    public Object clone()
    {
	CellPlot result = new CellPlot();
	result.copy(this);
	return result;
    }

    public CellPlot(PhysicalCoordinates transform)
    {
		initDefaults();
		setChartObjScale(transform);
	}
    
    public CellPlot(PhysicalCoordinates transform, GroupDataset dataset, ChartAttribute attrib)
    {
		initDefaults();
		setChartObjScale(transform);
		initCellPlot(dataset,attrib);
	}

	
    public void initCellPlot(GroupDataset dataset, ChartAttribute attrib)
    {
    	// The dataset must be set before initSegmentAttributes, which sizes the per-point segment
    	// attributes from it.
    	setDataset(dataset,false);
    	chartObjAttributes.copy(attrib);
    	initSegmentAttributes(attrib, dataset);
    }


    // Fill rect with the cell at (x, y, z) of the given width and height,
    // using the implicit depth.
    private void calcCellRect(double x, double y,double z, double width,double height,
                ChartRectangle3D rect)
    {
    	// For a group column {2, 3, 4} at x = 1 and z = 0, this gives a cell at (1, 2, 0) that is
    	// 3 wide and 4 high, with depth implicitDepthValue.
    	rect.setFrame(x, y, z, width, height,implicitDepthValue);
    }
    
 


	private void drawCellPlot(Graphics2D g2, GeneralPath path)
	{
		ChartRectangle3D barrect = new ChartRectangle3D();
		// displayDataset is assigned here and also read later by drawDataPointValues.
		displayDataset = groupDataset;
		int nnumpnts = displayDataset.getNumberDatapoints();

		/* Set the default attributes */
		chartObjScale.setCurrentAttributes(chartObjAttributes);

		if (plotImage.getImageObject() != null) 
		{
			plotImage.setSizeMode(2);
			plotImage.setChartObjScale(chartObjScale);
		}

		for (int i = 0; i < nnumpnts; i++) 
		{
			if (displayDataset.checkValidGroupData(chartObjScale, i))
			{
				double yvalues[] = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				// Group column layout: index 0 is the cell's y origin, index 1 its width and index
				// 2 its height.
				calcCellRect(xvalue, yvalues[0],zvalue, yvalues[1], yvalues[2], barrect);

				if (plotImage.getImageObject() == null) 
				{
					ChartAttribute attrib = getSegmentAttributes(i);
					setRectangleShadeColor(barrect, attrib);
					chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(), zvalue, barrect.getWidth(),
							barrect.getHeight(), implicitDepthValue);
					chartObjScale.drawFillPath(g2, path);
					// The path is cleared after each fill so the next cell does not refill earlier
					// rectangles.
					path.reset();
				}
				else
				{
					plotImage.setImageRectangle(barrect, 1);
					plotImage.drawImage(g2);
				}

				if (showDatapointValue)
					drawBarDatapointValue(g2, xvalue, yvalues[1], barrect);
			}
		}
	}

	
	private void drawCellPlot3D(Graphics2D g2, GeneralPath path)
	{
		ChartRectangle3D barrect = new ChartRectangle3D();
		displayDataset = groupDataset;
		int nnumpnts = displayDataset.getNumberDatapoints();

		/* Set the default attributes */
		chartObjScale.setCurrentAttributes(chartObjAttributes);

		if (plotImage.getImageObject() != null) 
		{
			plotImage.setSizeMode(2);
			plotImage.setChartObjScale(chartObjScale);
		}

		for (int i = 0; i < nnumpnts; i++) 
		{
			if (displayDataset.checkValidGroupData(chartObjScale, i)) 
			{
				double yvalues[] = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				calcCellRect(xvalue, yvalues[0],zvalue, yvalues[1], yvalues[2], barrect);

				// Segment attributes here are looked up at i + fastClipOffset, whereas the flat
				// path uses i alone.
				ChartAttribute attrib = getSegmentAttributes(i+fastClipOffset);

				double x1 = barrect.x ;
				double y1 = barrect.y ;
				double z1 = zvalue ;
				double width = barrect.width ;
				double depth = implicitDepthValue ;

				PolygonList barpolygonlist = null;

				if (plotImage.getImageObject() == null) 
				{
					if (!flatDrawingMode)
						 barpolygonlist = chartObjScale.drawPrism3D(x1, y1, z1, width, barrect.height, depth, attrib, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, y1, z1, width, barrect.height,depth, 0,attrib, 1);
				}
				else
				{
					plotImage.setImageRectangle(barrect, 1);
					// In image mode the image is drawn at once and no polygon list is built, so
					// the cell gets no part in the 3D render or in polygon hit tests.
					plotImage.drawImage(g2);
				}

				if(barpolygonlist != null)
				{
					// Tagging each polygon with datapoint index i lets a polygon hit be mapped
					// back to its point.
					barpolygonlist.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(barpolygonlist);
				}
			}
		}
	}
	


	private void drawDataPointValues(Graphics2D g2)
	{	
		if(!showDatapointValue)
			return;

		ChartRectangle3D barrect = new ChartRectangle3D();
		// This relies on displayDataset having been set by an earlier draw pass within draw3D.
		int nnumpnts = displayDataset.getNumberDatapoints();
		for (int i = 0; i < nnumpnts; i++) 
		{
			if (displayDataset.checkValidGroupData(chartObjScale, i)) 
			{
				double yvalues[] = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				calcCellRect(xvalue, yvalues[0],zvalue, yvalues[1], yvalues[2], barrect);
				/* draw datapoint value strings if necessary */
				drawBarDatapointValue(g2, xvalue, yvalues[1],zvalue, barrect);
			}
		}
	}
	

	public void draw3D(Graphics2D g2)
	{
		graphObj3D.reset();
		drawCellPlot3D(g2,thePath);


		// All queued cell polygons are rendered together here, before graphObj3D may be replaced
		// by selection targets.
		renderSolidGraph3DObject(g2);
		chartObjScale.drawFillPath(g2,thePath);
		
		if(objectSelectionMode == 2)
			addSymbolTargets(true, false);
		else if(objectSelectionMode == 1)
			drawCellPlotTargets();

		// Value labels are drawn last so they sit on top of the rendered cells.
		drawDataPointValues(g2);
		thePath.reset();
	}

	

	public void draw(Graphics2D g2) 
	{
		if (getChartObjEnable() != 1)
			return;

		if (errorCheck(0) != 0)
			return;
		prePlot(g2);

		// The 3D path is used whenever the scale asks for 3D routines or flat drawing is off; the
		// flat path needs both conditions false.
		if (chartObjScale.getUse3DRoutines() || !getFlatDrawingMode() )
			draw3D(g2);
		else
			drawCellPlot(g2, thePath);
	}


	// Build the selection polygons for the cells.
	private void drawCellPlotTargets()
	{
		ChartRectangle3D barrect = new ChartRectangle3D();
		displayDataset = groupDataset;
		int nnumpnts = displayDataset.getNumberDatapoints();

		/* Set the default attributes */
		ChartAttribute attrib = new ChartAttribute();

		graphObj3D.reset();

		for (int i = 0; i < nnumpnts; i++) 
 		{
			if (displayDataset.checkValidGroupData(chartObjScale, i)) 
			{
				double yvalues[] = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
			    double zvalue = displayDataset.getZDataValue(i);
				calcCellRect(xvalue, yvalues[0],zvalue ,yvalues[1], yvalues[2],barrect);

				double x1 = barrect.x ;
				double y1 = barrect.y ;
				double z1 = zvalue ;
				double width = barrect.width ;
				double depth = implicitDepthValue ;

				PolygonList barpolygonlist = null;

				if (plotImage.getImageObject() == null) 
				{
					// Targets are always flat rectangles, even when the rendered cells are prisms;
					// in image mode no target is built.
					barpolygonlist = chartObjScale.draw2DRectangle3D(x1, y1, z1, width, barrect.height, depth, 0,attrib, 1);
				}

				if(barpolygonlist != null)
				{
					barpolygonlist.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(barpolygonlist);
				}
			}
		}
	}

    // Polygon based hit test in 3D mode, otherwise the default test.
    public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
    {
	boolean result = false;

	// Polygon tests need graphObj3D to already hold this plot's polygons from a draw pass.
	if (chartObjScale.getUse3DRoutines() && isPolygonSelectable())
	    result = polygonBasedCheckIntersection(testpoint, np, false);
	else
	    result = super.checkIntersection(testpoint, np);

	return result;
    }

    /**
     * Set a background image for the cell plot.
     * @param imageobj A reference to an Image object that is the image to draw.
     */
    public void setPlotImage(Image imageobj)
    {
    	// Setting an image switches later draws from shaded fills to the image.
    	plotImage.setImageObject(imageobj);
    }
    
	/**
	 * Get the background image for the cell plot.
	 */
    public Image getPlotImage()
    {
    	return plotImage.getImageObject();
    }


}// END CellPlot
