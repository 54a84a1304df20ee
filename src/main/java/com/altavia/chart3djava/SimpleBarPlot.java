package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
* Data plot that represents the dataset using bars.
* @see SimplePlot
*/
public class SimpleBarPlot extends SimplePlot {
	/**
	 * Object type, clipping, move and selection settings shared by every constructor. Selection
	 * mode 1 makes draw3D build bar-outline targets.
	 */
	private void initDefaults() {
		this.chartObjType = 3;
		this.chartObjClipping = 2;
		this.moveableType = 2;
		this.objectSelectionMode = 1;
	}

	/**
	 * Adds no checks of its own; returns the base class result, where nonzero stops draw.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);

		return (result);
	}

	/**
	* Copys the contents of the SimpleBarPlot to this BarPlot.
	* @param source - chart object to copy from
	*/

	public void copy(SimpleBarPlot source) {
		// A null source is ignored and leaves this object unchanged.
		if (source != null) {
			super.copy(source);

		}
	}

	/**
	* Creates a copy of this SimpleBarPlot and returns it.
	*/

	public Object clone() {
		// The new object gets its defaults from the constructor, then copy overwrites them with
		// this object's state.
		SimpleBarPlot result = new SimpleBarPlot();
		result.copy(this);
		return (result);
	}	
	
	/**
	* Create a SimpleBarPlot chart object. 
	* To draw the bar plot, in the case of a vertical bar chart create a dataset of (x,y)
	* data points where the magnitude of each y value will be represented by the
	* height of the rectangle on the chart.  In contrast, in the case of a
	* horizontal bar chart, the x values will represent the magnitude of
	* each rectangle on the chart.
	*/
	public SimpleBarPlot() {
		initDefaults();
	}

	public SimpleBarPlot(PhysicalCoordinates transform) {
		initDefaults();
		setChartObjScale(transform);
	}

	/**
	* Create a SimpleBarPlot chart object.
	* @param transform - Graphical coordinate frame that defines dataset to physical coordinate window and viewport conversion
	* @param dataset - Dataset of (x,y) data points
	* @param barwidth - bar's width in dataset's coordinates
	* @param barbase - base value of the bars in dataset's coordinates
	* @param attrib - Graphics 2D attribute for the bar
	* @param barjust - Justification of the bar either left, center or right.
	*/
	public SimpleBarPlot(PhysicalCoordinates transform, SimpleDataset dataset, double barwidth, double barbase,
			ChartAttribute attrib, int barjust) {
		initDefaults();
		setChartObjScale(transform);
		initBarPlot(dataset, barwidth, barbase, attrib, barjust);
	}

	/**
	 * barbase is the value each bar grows from; attrib is copied into the object's own attributes
	 * rather than kept by reference.
	 */
	public void initBarPlot(SimpleDataset dataset, double barwidth, double barbase, ChartAttribute attrib, int barjust) {
		setDataset(dataset);
		this.barWidth = barwidth;
		this.fillBaseValue = barbase;
		this.barJust = barjust;
		this.chartObjAttributes.copy(attrib);
	}

	/**
	 * Fills rect with the bar for data point (x,y). When barOrient is 0 the bar is horizontal: it
	 * runs along x from fillBaseValue to x, and barWidth spans y. Otherwise it runs along y from
	 * fillBaseValue to y, and barWidth spans x. A value below the base gives a negative length.
	 */
	private void calcBarRect(double x, double y, ChartRectangle3D rect) {
		double x1, y1;
		double roffset = 0.;
		// 1 = centered, 2 = right justified
		if (barJust == 1)
			roffset = this.barWidth / 2;
		else if (barJust == 2)
			roffset = this.barWidth;

		double barheight, barwidth;

		if (barOrient == 0) {
			x1 = this.fillBaseValue;
			y1 = chartObjScale.physAddY(y, -roffset);
			barheight = this.barWidth;
			barwidth = x - this.fillBaseValue;
		} else {
			y1 = this.fillBaseValue;
			x1 = chartObjScale.physAddX(x, -roffset);
			barheight = y - this.fillBaseValue;
			barwidth = this.barWidth;
		}
		rect.setFrame(x1, y1, this.implicitZValue, barwidth, barheight, this.implicitDepthValue);
	}

	private void drawBarPlot3D(Graphics2D g2, GeneralPath path) {
		double angleinc = this.curvedSurfaceAngleIncrement;
		PolygonList barpolygonlist;

		// getFastClipDataset returns the visible subset and reports the index of its first point.
		// The offset is added to i so that segment attributes still line up with points in the
		// full dataset.
		int[] fastclipoffset = {0};
		this.displayDataset = this.theDataset.getFastClipDataset("", this.chartObjScale, fastClipMode,
				fastclipoffset);
		fastClipOffset = fastclipoffset[0];
		ChartRectangle3D barrect = new ChartRectangle3D();
		int nnumpnts = this.displayDataset.getNumberDatapoints();

		// get the interval for surfaces that have rounded edges
		if ((this.barShapeOption == 108) || (this.barShapeOption == 110)) {
			if (this.barOrient == 0)
				angleinc = chartObjScale.calculatedCurveIncrement(this.chartObjComponent,
						this.curvedSurfaceAngleIncrement, this.barWidth, 1, 1);
			else
				angleinc = chartObjScale.calculatedCurveIncrement(this.chartObjComponent,
						this.curvedSurfaceAngleIncrement, this.barWidth, 0, 1);
		}

		for (int i = 0; i < nnumpnts; i++) {
			if (this.displayDataset.checkValidData(this.chartObjScale, i)) {
				ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);
				ChartPoint3D barp = this.displayDataset.getDataPoint(i);
				calcBarRect(barp.x, barp.y, barrect);
				double x1 = barrect.x;
				double y1 = barrect.y;
				double z1 = barp.z;
				double depth = this.implicitDepthValue;

				// In flat drawing mode, cylinders collapse to rectangles and cones to triangles.
				switch (this.barShapeOption) {
				case 108: // cylinder
					if (this.flatDrawingMode) {
						barpolygonlist = chartObjScale
								.draw2DRectangle3D(x1, y1, z1, barrect.width, barrect.height, depth, 0, attrib, 1);
					} else {
						barpolygonlist = chartObjScale.flexCylinder(x1, y1, z1, barrect.width, barrect.height, angleinc, barOrient, 0, attrib,
								1, true);
					}
					break;
				case 110: // cone
					if (this.flatDrawingMode) {
						barpolygonlist = chartObjScale
								.draw2DTriangle3D(x1, y1, z1, barrect.width, barrect.height, depth, 0, attrib, 1);
					} else {
						barpolygonlist = chartObjScale.flexCone(x1, y1, z1, barrect.width, barrect.height, angleinc, barOrient, 0, attrib,
								1, true, true);
					}
					break;
				default:
					if (this.flatDrawingMode) {
						barpolygonlist = chartObjScale
								.draw2DRectangle3D(x1, y1, z1, barrect.width, barrect.height, depth, 0, attrib, 1);

					} else {
						barpolygonlist = chartObjScale.drawPrism3D(x1, y1, z1, barrect.width, barrect.height, depth, attrib, 1);
						// Horizontal prisms get sort element 2 so that depth sorting of their
						// polygons suits that orientation.
						if (barOrient == 0)
							barpolygonlist.objectSortElement = 2;
					}
					break;
				}
				// Polygons carry the display index i, not i + fastClipOffset.
				barpolygonlist.markPolygonIndices(i, 0);
				this.graphObj3D.addPolygonObject(barpolygonlist);
			}
		}
	}

	private void drawBarPlot(Graphics2D g2, GeneralPath path) {
		int[] fastclipoffset = {0};
		displayDataset = theDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		DoubleArray xdata = this.displayDataset.xData;
		DoubleArray ydata = this.displayDataset.yData;

		ChartRectangle3D barrect = new ChartRectangle3D();
		int nnumpnts = this.displayDataset.getNumberDatapoints();

		this.chartObjScale.setCurrentAttributes(this.chartObjAttributes);
		// graphObj3D is rebuilt from scratch on every 2D draw, so it only holds the bars of this
		// pass.
		this.graphObj3D.reset();

		for (int i = 0; i < nnumpnts; i++) {
			if (this.displayDataset.checkValidData(this.chartObjScale, i)) {
				calcBarRect(xdata.getElement(i), ydata.getElement(i), barrect);
				ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);
				setRectangleShadeColor(barrect, attrib);
				switch (this.barShapeOption) {
				case 110: // cone
					this.chartObjScale.wTriangle(path, barrect.getX(), barrect.getY(), barrect.getZ(), barrect.getWidth(),
							barrect.getHeight(), barrect.getDepth(), this.barOrient);
					break;
				default:
					this.chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(), barrect.getZ(), barrect.getWidth(),
							barrect.getHeight(), barrect.getDepth());
				}
				this.chartObjScale.drawFillPath(g2, path);
				// The path is cleared after every fill, so each drawFillPath call paints exactly
				// one bar.
				path.reset();

				if (this.showDatapointValue)
					drawBarDatapointValue(g2, xdata.getElement(i), ydata.getElement(i), barrect);

				// Flat zero-depth rectangles are recorded only for selection, using the object's
				// own attributes.
				PolygonList barpolygonlist = chartObjScale.draw2DRectangle3D(barrect.getX(), barrect.getY(),
						barrect.getZ(), barrect.getWidth(), barrect.getHeight(), 0.0, 0, chartObjAttributes,
						1);
				barpolygonlist.markPolygonIndices(i, 0);
				this.graphObj3D.addPolygonObject(barpolygonlist);

			}
		}
	}

	private void drawDataPointValues(Graphics2D g2) {
		if (!this.showDatapointValue)
			return;
		ChartRectangle3D barrect = new ChartRectangle3D();
		int nnumpnts = this.displayDataset.getNumberDatapoints();
		for (int i = 0; i < nnumpnts; i++) {
			if (this.displayDataset.checkValidData(this.chartObjScale, i)) {
				ChartPoint3D p3 = this.displayDataset.getDataPoint(i);
				calcBarRect(p3.x, p3.y, barrect);
				drawBarDatapointValue(g2, p3.x, p3.y, p3.z, barrect);
			}
		}
	}

	public void draw3D(Graphics2D g2) {
		// Polygons are collected first, then rendered together so they can be depth sorted.
		// Selection targets come next and data values last, so the labels sit on top.
		this.graphObj3D.reset();
		drawBarPlot3D(g2, thePath);

		renderSolidGraph3DObject(g2);

		// Mode 2 targets data-point symbols; mode 1 targets the bar outlines.
		if (this.objectSelectionMode == 2)
			addSymbolTargets();
		else if (this.objectSelectionMode == 1)
			drawBarPlotTargets();

		drawDataPointValues(g2);

	}

	/**
	* Draw the bar plot onto a drawing canvas.
	* @param g2 - graphics context
	*/
	public void draw(Graphics2D g2) {

		// Nothing is drawn unless the object is enabled and passes errorCheck.
		if (getChartObjEnable() != 1)
			return;

		if (errorCheck(0) != 0)
			return;

		this.thePath = new GeneralPath();

		prePlot(g2);
		// The flat 2D path runs only when 3D routines are off and flat drawing mode is on; every
		// other combination draws in 3D.
		if ((this.chartObjScale.getUse3DRoutines() == true) ||
				(this.getFlatDrawingMode() == false))
			draw3D(g2);
		else
			drawBarPlot(g2, thePath);

	}

	/**
	* Calculate nearest point on barplot.
	* @param testpoint - test point data
	* @param nmode - search mode
	* @param nearestpoint - nearest test point
	*/
	public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint) {
		return ChartSupport.calcNearestPoint(this.chartObjScale, this.theDataset, this.coordinateSwap, testpoint,
				nmode, nearestpoint);
	}

	/**
	* Check to see if selection point is inside the barplot object's target.
	* 
	* @param testpoint - test point data
	* @param np - nearest point
	*/
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		return polygonBasedCheckIntersection(testpoint, np);
	}

	private void drawBarPlotTargets() {
		ChartRectangle3D barrect = new ChartRectangle3D();
		int nnumpnts = this.displayDataset.getNumberDatapoints();
		this.graphObj3D.reset();
		// The targets use a fresh default attribute, since only their geometry is needed.
		ChartAttribute attrib = new ChartAttribute();
		for (int i = 0; i < nnumpnts; i++) {
			if (this.displayDataset.checkValidData(this.chartObjScale, i)) {
				ChartPoint3D barp = this.displayDataset.getDataPoint(i);
				calcBarRect(barp.x, barp.y, barrect);
				barrect.z = barp.z;
				PolygonList barpolygonlist;
				switch (this.barShapeOption) {
				case 110: // cone
					barpolygonlist = chartObjScale
							.draw2DTriangle3D(barrect.x, barrect.y, barrect.z, barrect.width, barrect.height,
									this.implicitDepthValue, 0, attrib, 1);
					break;
				default:
					barpolygonlist = chartObjScale
							.draw2DRectangle3D(barrect.x, barrect.y, barrect.z, barrect.width, barrect.height,
									this.implicitDepthValue, 0, attrib, 1);

				}
				barpolygonlist.markPolygonIndices(i, 0);
				this.graphObj3D.addPolygonObject(barpolygonlist);
			}
		}
	}
}
