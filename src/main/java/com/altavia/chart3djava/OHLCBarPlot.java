package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

//    The OHLCBarPlot class implements an Open-High-Low-Close bar plot.

public class OHLCBarPlot extends GroupPlot
{
	private ChartAttribute openHighAttributes;
	private ChartAttribute closeHighAttributes;

	@Override
	public int errorCheck(int nerror)
	{
		int result = 0;

		result = super.errorCheck(nerror);

		return (result);
	}

	private void initDefaults()
	{
		// The default body colors are white when the open is above the close and black otherwise.
		openHighAttributes = new ChartAttribute(Color.white, 1.0, 0, Color.white);
		closeHighAttributes = new ChartAttribute(Color.black, 1.0, 0, Color.black);

		chartObjType = 27;

		chartObjClipping = 2;

		moveableType = 2;

		objectSelectionMode = 1;
	}

	// ***** Copy and clone
	public void copy(OHLCBarPlot source)
	{
		if (source != null)
		{
			super.copy(source);

			// Both extra attributes are cloned so that the copy and the source never share mutable
			// attribute objects; a null source leaves this object unchanged.
			openHighAttributes = (ChartAttribute) source.openHighAttributes.clone();
			closeHighAttributes = (ChartAttribute) source.closeHighAttributes.clone();

		}
	}

	public Object clone()
	{
		OHLCBarPlot result = new OHLCBarPlot();
		result.copy(this);
		return (result);

	}

	// ***** Constructors, create object

	public OHLCBarPlot()
	{
		initDefaults();
	}

	public OHLCBarPlot(PhysicalCoordinates transform)
	{
		initDefaults();

		setChartObjScale(transform);

	}

	/**
	 * Constructor for OHLCBarPlot class.
	 * 
	 * @param transform
	 *            is the PhysicalCoordinates scaling object associated with this chart object. If it is desired to add a chart object to a graph, then the chart
	 *            object must share the same PhysicalCoordinates scaling object as that graph.
	 * @param dataset
	 *            is the GroupDataset object that contains the data values for the OHLC plot: the open, high, low and close values and a vector of X
	 *            positions.
	 * @param rflagwidth
	 *            is the width of the OHLC plot bar.
	 * @param attrib
	 *            is the ChartAttribute object that describes how the OHLC bar will be drawn.
	 */
	public OHLCBarPlot(PhysicalCoordinates transform, GroupDataset dataset, double rflagwidth, ChartAttribute attrib)
	{
		initDefaults();

		setChartObjScale(transform);

		SetOHLCPlot(dataset, rflagwidth, attrib);
	}

	/**
	 * Constructor for OHLCBarPlot class. Allows setting of additional ChartAttribute objects for the OHLC plot.
	 * 
	 * @param transform
	 *            is the PhysicalCoordinates scaling object associated with this chart object. If it is desired to add a chart object to a graph, then the chart
	 *            object must share the same PhysicalCoordinates scaling object as that graph.
	 * @param dataset
	 *            is the GroupDataset object that contains the data values for the OHLC plot: the open, high, low and close values and a vector of X
	 *            positions.
	 * @param rflagwidth
	 *            is the width of the OHLC plot bar.
	 * @param attrib
	 *            is the ChartAttribute object that describes how the OHLC bar line will be drawn.
	 * @param openhighattrib
	 *            is the ChartAttribute object that describes how the segment between close and open is drawn when the open is above the close.
	 * @param closehighattrib
	 *            is the ChartAttribute object that describes how the segment between open and close is drawn when the close is not below the open.
	 */
	public OHLCBarPlot(PhysicalCoordinates transform, GroupDataset dataset, double rflagwidth, ChartAttribute attrib, ChartAttribute openhighattrib, ChartAttribute closehighattrib)
	{
		initDefaults();

		setChartObjScale(transform);

		SetOHLCPlot(dataset, rflagwidth, attrib, openhighattrib, closehighattrib);
	}

	/**
	 * Creates and initializes the OHLCBarPlot object.
	 * 
	 * @param dataset
	 *            is the GroupDataset object that contains the data values for the OHLC plot: the open, high, low and close values and a vector of X
	 *            positions.
	 * @param rflagwidth
	 *            is the width of the OHLC plot bar.
	 * @param attrib
	 *            is the ChartAttribute object that describes how the OHLC bar line will be drawn.
	 */
	public void SetOHLCPlot(GroupDataset dataset, double rflagwidth, ChartAttribute attrib)
	{
		setDataset(dataset, false);

		barWidth = rflagwidth;

		// Attributes are copied into the existing object, so later changes to the caller's
		// attribute do not affect this plot.
		chartObjAttributes.copy(attrib);

	}

	/**
	 * Creates and initializes the OHLCBarPlot object.
	 * 
	 * @param dataset
	 *            is the GroupDataset object that contains the data values for the OHLC plot: the open, high, low and close values and a vector of X
	 *            positions.
	 * @param rflagwidth
	 *            is the width of the OHLC plot bar.
	 * @param attrib
	 *            is the ChartAttribute object that describes how the OHLC bar line will be drawn.
	 * @param openhighattrib
	 *            is the ChartAttribute object that describes how the segment between close and open is drawn when the open is above the close.
	 * @param closehighattrib
	 *            is the ChartAttribute object that describes how the segment between open and close is drawn when the close is not below the open.
	 */
	public void SetOHLCPlot(GroupDataset dataset, double rflagwidth, ChartAttribute attrib, ChartAttribute openhighattrib, ChartAttribute closehighattrib)
	{

		// Passing true here, unlike the three-argument form, changes how the dataset is set; the
		// meaning of the flag depends on setDataset.
		setDataset(dataset, true);

		barWidth = rflagwidth;

		chartObjAttributes.copy(attrib);

		openHighAttributes.copy(openhighattrib);

		closeHighAttributes.copy(closehighattrib);
	}

	/**
	 * Draws each bar as two flat caps at high and low joined by stem and tick lines; draw calls
	 * only mode 2.
	 */
	void drawOHLCPlotMode1(Graphics2D g2, GeneralPath path)
	{
		double x1 = 0, x2 = 0, rhigh = 0, rlow = 0, ropen = 0, rclose = 0;

		int[] fastclipoffset = {0};

		displayDataset = groupDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);

		// The offset returned by the fast clip is kept so later lookups can map display indices
		// back to source indices.
		fastClipOffset = fastclipoffset[0];
		int nnumpnts = displayDataset.getNumberDatapoints();

		double offset = barWidth / 2.0;

		// Orientation 0 sets coordinate swapping, but this mode draws geometry only when barOrient
		// is nonzero, so a swapped plot produces no bars here.
		if (barOrient == 0)
			coordinateSwap = true;

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		for (int i = 0; i < nnumpnts; i++)
		{
			if (displayDataset.checkValidGroupData(chartObjScale, i))
			{
				// Segment attributes are looked up by the index in the full dataset, so the clip
				// offset is added back to the index within the clipped display dataset.
				ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);

				double[] yvalues = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				ropen = yvalues[0];
				rhigh = yvalues[1];
				rlow = yvalues[2];
				rclose = yvalues[3];
				if (barOrient != 0)
				{
					// Bar edges are offset in physical units around the x value; for example, a
					// width of 2 at x = 10 gives edges at 9 and 11 on a linear scale.
					x1 = chartObjScale.physAddX(xvalue, -offset);
					x2 = chartObjScale.physAddX(xvalue, offset);

					// Draw bottom

					ChartPoint3D[] pnts = new ChartPoint3D[5];
					// Each cap is a flat square ring at one y value, spanning the bar width in x
					// and implicitDepthValue in z centered on the point's z value; the fifth point
					// closes the loop back to the first.
					pnts[0] = new ChartPoint3D(x1, rlow, zvalue - implicitDepthValue / 2.0);
					pnts[1] = new ChartPoint3D(x2, rlow, zvalue - implicitDepthValue / 2.0);
					pnts[2] = new ChartPoint3D(x2, rlow, zvalue + implicitDepthValue / 2.0);
					pnts[3] = new ChartPoint3D(x1, rlow, zvalue + implicitDepthValue / 2.0);
					pnts[4] = new ChartPoint3D(x1, rlow, zvalue - implicitDepthValue / 2.0);

					PolygonList pl = chartObjScale.drawRibbonSurface(pnts, attrib, 1);
					pl.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(pl);

					// The open tick runs from the left edge to the center, the high-low stem is
					// vertical at the center, and the close tick runs from the right edge to the
					// center, drawn into the path rather than as polygons.
					chartObjScale.wLineAbs(path, x1, ropen, zvalue, xvalue, ropen, zvalue);
					chartObjScale.wLineAbs(path, xvalue, rlow, zvalue, xvalue, rhigh, zvalue);
					chartObjScale.wLineAbs(path, x2, rclose, zvalue, xvalue, rclose, zvalue);

					// Draw top

					pnts = new ChartPoint3D[5];
					pnts[0] = new ChartPoint3D(x1, rhigh, zvalue - implicitDepthValue / 2.0);
					pnts[1] = new ChartPoint3D(x2, rhigh, zvalue - implicitDepthValue / 2.0);
					pnts[2] = new ChartPoint3D(x2, rhigh, zvalue + implicitDepthValue / 2.0);
					pnts[3] = new ChartPoint3D(x1, rhigh, zvalue + implicitDepthValue / 2.0);
					pnts[4] = new ChartPoint3D(x1, rhigh, zvalue - implicitDepthValue / 2.0);

					pl = chartObjScale.drawRibbonSurface(pnts, attrib, 1);
					pl.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(pl);

				}
			}
		}
	}

	/**
	 * Draws each bar as three stacked boxes, either prisms or flat rectangles depending on
	 * flatDrawingMode, with the body colored by whether the open or the close is higher.
	 */
	private void drawOHLCPlotMode2(Graphics2D g2, GeneralPath path)
	{
		double x1 = 0, roffset = 0, rhigh = 0, rlow = 0, ropen = 0, rclose = 0;

		int[] fastclipoffset = {0};
		displayDataset = groupDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);

		fastClipOffset = fastclipoffset[0];
		int nnumpnts = displayDataset.getNumberDatapoints();

		double depthvalue = implicitDepthValue;

		roffset = barWidth / 2.0;

		if (barOrient == 0)
			coordinateSwap = true;

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		for (int i = 0; i < nnumpnts; i++)
		{
			if (displayDataset.checkValidGroupData(chartObjScale, i))
			{

				PolygonList barpolygonlist = null;

				double[] yvalues = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);

				ropen = yvalues[0];
				rhigh = yvalues[1];
				rlow = yvalues[2];
				rclose = yvalues[3];

				x1 = chartObjScale.physAddX(xvalue, -roffset);
				// the box reaches to the right edge the scale gives, which on a time scale that
				// leaves out weekends or hours is not x1 + barWidth
				double boxwidth = chartObjScale.physAddX(xvalue, roffset) - x1;

				// The open-above-close branch splits each bar into three stacked boxes: open to
				// high, close to open, and low to close. Heights assume low <= close < open <=
				// high; out-of-order data yields negative heights passed straight to the draw
				// calls.
				if (ropen > rclose) // check for open value above close
				{

					// ropen - rhigh
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, ropen, zvalue, boxwidth, rhigh - ropen, depthvalue, attrib, 1);
					else
					{
						// In flat mode the open-close body is also outlined into the shared path,
						// but only in this branch; the close-above-open branch adds no outline.
						chartObjScale.wRectangle(path, x1, rclose, zvalue, barWidth, ropen - rclose, depthvalue);
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, ropen, zvalue, boxwidth, rhigh - ropen, depthvalue, 0, attrib,
								1);
					}

					// Segment index 1 tags the upper box, 0 the middle body and 2 the lower box
					// for bar i, so polygon-based hit testing can report which part was hit.
					barpolygonlist.markPolygonIndices(i, 1);
					graphObj3D.addPolygonObject(barpolygonlist);

					// ropen - rclose
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, rclose, zvalue, boxwidth, ropen - rclose, depthvalue, openHighAttributes, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rclose, zvalue, boxwidth, ropen - rclose, depthvalue, 0, openHighAttributes,
								1);

					barpolygonlist.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(barpolygonlist);

					// rlow - rclose
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, rlow, zvalue, boxwidth, rclose - rlow, depthvalue, attrib, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rlow, zvalue, boxwidth, rclose - rlow, depthvalue, 0, attrib,
								1);

					barpolygonlist.markPolygonIndices(i, 2);
					graphObj3D.addPolygonObject(barpolygonlist);
				}
				else
				{
					// rclose - rhigh
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, rclose, zvalue, boxwidth, rhigh - rclose, depthvalue, attrib, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rclose, zvalue, boxwidth, rhigh - rclose, depthvalue, 0, attrib,
								1);

					barpolygonlist.markPolygonIndices(i, 1);
					graphObj3D.addPolygonObject(barpolygonlist);

					// rclose - ropen
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, ropen, zvalue, boxwidth, rclose - ropen, depthvalue, closeHighAttributes, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, ropen, zvalue, boxwidth, rclose - ropen, depthvalue, 0,
								closeHighAttributes, 1);

					barpolygonlist.markPolygonIndices(i, 0);
					graphObj3D.addPolygonObject(barpolygonlist);

					// ropen - rlow
					if (!flatDrawingMode)
						barpolygonlist = chartObjScale.drawPrism3D(x1, rlow, zvalue, boxwidth, ropen - rlow, depthvalue, attrib, 1);
					else
						barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rlow, zvalue, boxwidth, ropen - rlow, depthvalue, 0, attrib,
								1);

					barpolygonlist.markPolygonIndices(i, 2);
					graphObj3D.addPolygonObject(barpolygonlist);
				}
			}
		}
	}

	@Override
	public void draw(Graphics2D g2)
	{
		if (getChartObjEnable() != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);

		// The polygon list is cleared on every draw so bars from a previous draw are not rendered
		// or hit-tested again.
		graphObj3D.reset();

		drawOHLCPlotMode2(g2, thePath);

		renderSolidGraph3DObject(g2);

		// Selection targets are built only after rendering, since building them resets the polygon
		// list that rendering consumes.
		if (chartObjScale.getUse3DRoutines())
		{
			if (objectSelectionMode == 2)
				addSymbolTargets(true, false);
			else if (objectSelectionMode == 1)
				drawOHLCBarTargets();
		}

		// The path is reset after use so flat-mode outlines do not pile up across redraws.
		thePath.reset();

	}

	@Override
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
		boolean result = false;

		// Hit testing uses the polygons tagged with bar and segment indices rather than the raw
		// data values.
		result = polygonBasedCheckIntersection(testpoint, np, false);

		return (result);
	}

	/**
	 * Rebuilds the polygon list used for selection with a default attribute, always in 2D
	 * rectangle form and always in the open-above-close layout, reusing the display dataset left
	 * by the last draw.
	 */
	private void drawOHLCBarTargets()
	{
		ChartAttribute attrib = new ChartAttribute();

		double depthvalue = implicitDepthValue;

		int nnumpnts = displayDataset.getNumberDatapoints();

		if (barOrient == 0)
			coordinateSwap = true;

		// The rendered polygons are discarded first so that only these target polygons remain for
		// intersection checks after drawing.
		graphObj3D.reset();

		double roffset = barWidth / 2.0;

		for (int i = 0; i < nnumpnts; i++)
		{

			if (displayDataset.checkValidGroupData(chartObjScale, i))
			{

				PolygonList barpolygonlist = null;

				double[] yvalues = displayDataset.getGroupDataColumn(i);
				double xvalue = displayDataset.getXDataValue(i);
				double zvalue = displayDataset.getZDataValue(i);

				double ropen = yvalues[0];
				double rhigh = yvalues[1];
				double rlow = yvalues[2];
				double rclose = yvalues[3];

				double x1 = chartObjScale.physAddX(xvalue, -roffset);

				// ropen - rhigh
				barpolygonlist = chartObjScale.draw2DRectangle3D(x1, ropen, zvalue, barWidth, rhigh - ropen, depthvalue, 0, attrib,
						1);

				barpolygonlist.markPolygonIndices(i, 1);
				graphObj3D.addPolygonObject(barpolygonlist);

				// ropen - rclose
				barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rclose, zvalue, barWidth, ropen - rclose, depthvalue, 0, openHighAttributes,
						1);

				barpolygonlist.markPolygonIndices(i, 0);
				graphObj3D.addPolygonObject(barpolygonlist);

				// rlow - rclose
				barpolygonlist = chartObjScale.draw2DRectangle3D(x1, rlow, zvalue, barWidth, rclose - rlow, depthvalue, 0, attrib, 1);

				barpolygonlist.markPolygonIndices(i, 2);
				graphObj3D.addPolygonObject(barpolygonlist);

			}
		}
	}
}
