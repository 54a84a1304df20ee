package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
	MultiRibbonPlot class is part of the ChartGroupObj classes that contain multiple instances of GroupDataset and takes 
	a subset of each SimpleDataset for each group and displays it as a ribbon plot.
	@see GroupDataset
 */
public class MultiRibbonPlot extends GroupPlot
{

	/** Creates a new instance of MultiRibbonPlot */

	public MultiRibbonPlot()
	{
		// Sets the moveable type, object type, clipping and selection defaults before anything
		// else reads them.
		initDefaults();
	}

/*******************************************************ErrorCheck*****************/
	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);

		return (result);
	}

	private void initDefaults()
	{
		moveableType = 2;
		chartObjType = 37;
		chartObjClipping = 2;
		objectSelectionMode = 2;
	}

	public void copy(MultiRibbonPlot source)
	{
		if (source == null)
			return;

		// Only the group plot state is copied; this class adds no fields of its own.
		super.copy(source);

	}

	public Object clone()
	{
		// Clone goes through copy, so anything copy skips is left at the constructor defaults.
		MultiRibbonPlot result = new MultiRibbonPlot();
		result.copy(this);
		return (result);
	}

	public MultiRibbonPlot(PhysicalCoordinates transform)
	{
		initDefaults();
		setChartObjScale(transform);
	}

	public MultiRibbonPlot(PhysicalCoordinates transform, GroupDataset dataset, ChartAttribute[] attribs)
	{
		initDefaults();
		setChartObjScale(transform);
		// The scale is set first so the dataset and segment attributes are bound to a plot that
		// already has its coordinate system.
		initMultiRibbonPlot(dataset, attribs);
	}

	public void initMultiRibbonPlot(GroupDataset dataset, ChartAttribute[] attribs)
	{
		setDataset(dataset, true);
		// Segment attributes are sized from the same dataset, so group j here matches group j when
		// drawing.
		initSegmentAttributes(attribs, dataset);
	}

/***************************************************** draw**********************/
	private void drawMultiRibbonPlot(Graphics2D g2, GeneralPath path)
	{
		int j;

		int[] fastclipoffset = {0};

		// Works on a fast-clipped copy of the group data; the offset it reports is kept in
		// fastClipOffset for later lookups.
		displayDataset = groupDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);

		fastClipOffset = fastclipoffset[0];

		int nnumgroups = displayDataset.getNumberGroups();

		// A bar orientation of 0 turns on coordinate swapping, and nothing here turns it back off,
		// so it stays on for later draws.
		if (barOrient == 0) coordinateSwap = true;

		// each group is drawn as its own simple ribbon plot
		for (j = 0; j < nnumgroups; j++)
		{
			ChartAttribute attrib = getSegmentAttributes(j);
			// The scale's current attributes are switched to group j before its ribbon is built,
			// so each group draws in its own style.
			chartObjScale.setCurrentAttributes(attrib);

			SimpleDataset ribbondataset = displayDataset.getSimpleDataset("", j);

			// Each group's dataset takes the plot's implicit depth and z values, so all ribbons
			// sit on the same planes.
			ribbondataset.implicitDepthValue = implicitDepthValue;
			ribbondataset.implicitZValue = implicitZValue;

			// A temporary SimpleRibbonPlot draws one group at a time; with zero groups nothing is
			// drawn.
			SimpleRibbonPlot ribbonplot = new SimpleRibbonPlot(chartObjScale, ribbondataset, attrib);
			ribbonplot.draw(g2);

			ribbonplot = null;
			ribbondataset = null;
		}
	}

	public void draw(Graphics2D g2)
	{
		// Draws only when the object is enabled (value 1) and the error check returns 0.
		if (getChartObjEnable() != 1) return;

		if (errorCheck(0) != 0) return;

		prePlot(g2);

		// Clears the 3D object list before the ribbons add to it, so polygons from an earlier draw
		// are not rendered again.
		graphObj3D.reset();

		drawMultiRibbonPlot(g2, thePath);
		// The 3D solid rendering runs after every group has added its polygons, so they are
		// rendered together in one pass.
		renderSolidGraph3DObject(g2);

		// Hit targets are registered only in selection mode 2, the mode set by default here.
		if (objectSelectionMode == 2)
			addSymbolTargets(true, false);
	}

	/** 
		checkIntersection function - returns whether the input test point intersects this plot.
		If 3D routines are in use and the plot polygons are selectable, a polygon based
		check is used; otherwise the superclass checkIntersection is used.
		@param testpoint to be checked for intersection with this ChartObj3D object.
		@param np, nearest point data of the current nearest point.
		@return true if testpoint intersects this plot.
	*/

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
		boolean result = false;
		if (chartObjScale.getUse3DRoutines() && isPolygonSelectable())
			result = polygonBasedCheckIntersection(testpoint, np, false);

		else
			result = super.checkIntersection(testpoint, np);

		return (result);
	}
}
