/*
 * Builds and draws a 3D pie chart from a SimpleDataset whose x values give slice sizes and whose y
 * values push slices out from the centre. draw checks state through errorCheck. drawPieChart then
 * clears the 3D object list, calcPieWedges turns the data into Arc2D slices inside a squared plot
 * rectangle, drawPieWedges converts each slice into 3D wedge polygons that get rendered, and
 * drawPieText places each slice's label over the result. The per-slice arrays pieSliceStrings,
 * pieTextObj, pieSlices and labelInOut are indexed by data point and sized by the constructor or
 * by copy. calcNearestPoint searches the polygons added by the last drawPieWedges.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

public class PieChart extends PieChartBase {

	public PieChart() {
		initDefaults();
	}

	/**
	 * A nonzero incoming code skips the local checks and goes straight to the base class.
	 * Otherwise the checks run in order: a missing dataset gives 530, then the dataset's own check
	 * runs, then a missing label or placement array gives 700. The first code found is passed on,
	 * so later checks never overwrite it.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		if (nerror == 0) {
			if (theDataset == null)
				nerror = 530;
			if (nerror == 0)
				nerror = theDataset.errorCheck(nerror);

			if (nerror == 0 && pieSliceStrings == null)
				nerror = 700;
			if (nerror == 0 && labelInOut == null)
				nerror = 700;
		}

		result = super.errorCheck(nerror);
		return result;
	}

	/**
	 * Shared by both constructors. It sets the object type code and turns clipping off.
	 */
	private void initDefaults() {
		chartObjType = 50;
		chartObjClipping = 0;	//turn off clipping
	}

	/**
	 * Copies the dataset rather than sharing it. The slice arrays are rebuilt at the copied point
	 * count, so a source without a dataset leaves all four arrays empty. Text labels and arcs
	 * start fresh, because drawing recomputes them.
	 */
	public void copy(PieChart source) {
		int n = 0;
		if (source == null)
			return;
		super.copy(source);
		if (source.theDataset != null) {
			n = source.theDataset.getNumberDatapoints();
			theDataset = new SimpleDataset();
			theDataset.copy(source.theDataset);
		}

		pieTextObj = new StringLabel[n];
		pieSliceStrings = new String[n];
		pieSlices = new Arc2D[n];
		labelInOut = new int[n];

		for (int i = 0; (i < n); i++) {
			// Assumes the source's label and placement arrays hold at least n entries.
			pieSliceStrings[i] = new String(source.pieSliceStrings[i]);
			pieTextObj[i] = new StringLabel();
			pieSlices[i] = new Arc2D.Double();
			labelInOut[i] = source.labelInOut[i];
		}

		sumPieValues = source.sumPieValues;
		pieSliceLabelFormat = source.pieSliceLabelFormat;
		startPieSliceAngle = source.startPieSliceAngle;
	}

	/**
	 * Returns a new chart filled through copy.
	 */
	public Object clone() {
		PieChart result = new PieChart();

		result.copy(this);

		return (result);
	}	//end clone()

	/**
	 * Keeps a reference to the given dataset rather than a copy. piestring1s must hold at least as
	 * many entries as the dataset has points. Every slice gets the same placement value
	 * labelinout1, which individual slices can later change through setLabelInOut.
	 */
	public PieChart(PhysicalCoordinates transform, SimpleDataset dataset,
			String piestring1s[], ChartAttribute attribs[],
			int labelinout1, int pielabelformat) {
		int n = dataset.getNumberDatapoints();

		setChartObjScale(transform);
		
		initDefaults();

		theDataset = dataset;
		initSegmentAttributes(attribs, n);

		pieTextObj = new StringLabel[n];
		pieSliceStrings = new String[n];
		pieSlices = new Arc2D[n];
		labelInOut = new int[n];

		for (int i = 0; (i < n); i++) {
			pieSliceStrings[i] = new String(piestring1s[i]);
			pieTextObj[i] = new StringLabel();
			pieSlices[i] = new Arc2D.Double();
			labelInOut[i] = labelinout1;
		}

		pieSliceLabelFormat = pielabelformat;
	}

	/**
	 * Chooses text justification from a slice's mid-angle in degrees so an outside label sits away
	 * from the pie. A negative angle is shifted up by 360 only once. For example, -30 becomes 330
	 * and falls in the 315 to 345 band, giving X 0 and Y 1. An angle below -360 or above 375
	 * matches no band, so the label keeps the justification it already had.
	 */
	private void setPieTextJust(StringLabel text, double rangle) {
		if (rangle < 0.0)
			rangle += 360.0;

		if (rangle >= 0.0 && rangle < 15.0) {
			text.setXJust(0);
			text.setYJust(1);
		} else if (rangle >= 15.0 && rangle < 45.0)
		{
			text.setXJust(0);
			text.setYJust(1);
		} else if (rangle >= 45.0 && rangle < 75.0)
		{
			text.setXJust(0);
			text.setYJust(0);
		} else if (rangle >= 75.0 && rangle < 105.0)
		{
			text.setXJust(1);
			text.setYJust(0);
		} else if (rangle >= 105.0 && rangle < 135.0)
		{
			text.setXJust(2);
			text.setYJust(0);
		} else if (rangle >= 135.0 && rangle < 165.0)
		{
			text.setXJust(2);
			text.setYJust(0);
		} else if (rangle >= 165.0 && rangle < 195.0)
		{
			text.setXJust(2);
			text.setYJust(1);
		} else if (rangle >= 195.0 && rangle < 225.0)
		{
			text.setXJust(2);
			text.setYJust(2);
		} else if (rangle >= 225.0 && rangle < 255.0)
		{
			text.setXJust(2);
			text.setYJust(2);
		} else if (rangle >= 255.0 && rangle < 285.0)
		{
			text.setXJust(1);
			text.setYJust(2);
		} else if (rangle >= 285.0 && rangle < 315.0)
		{
			text.setXJust(0);
			text.setYJust(2);
		} else if (rangle >= 315.0 && rangle < 345.0)
		{
			text.setXJust(0);
			text.setYJust(1);
		} else if (rangle >= 345.0 && rangle <= 375.0)
		{
			text.setXJust(0);
			text.setYJust(1);
		}
	}

	/**
	 * Shrinks the rectangle in place to a square around its own centre so the pie stays round. For
	 * example, a 200 by 100 frame at (0,0) has centre x 100 and becomes a 100 by 100 frame at
	 * (50,0).
	 */
	private void adjustPieRectangle(ChartRectangle3D r)	{
		double rx = r.getX();
		double ry = r.getY();
		double rw, rh;
		rw = r.getWidth();
		rh = r.getHeight();
		double cx, cy;
		cx = rx + rw / 2.0;
		cy = ry + rh / 2.0;

		if (rw > rh)
		{
			rw = rh;
			rx = cx - rw / 2.0;
		} else if (rh > rw)
		{
			rh = rw;
			ry = cy - rh / 2.0;
		}
		r.setFrame(rx, ry, rw, rh);
	}

	/**
	 * The label text depends on the bits of pieSliceLabelFormat. Bit 2 adds the formatted value,
	 * and bit 1 adds the slice name. When both are set, the name comes first with the value on the
	 * next line. When numericformat is 5, the value is first divided by sumPieValues, so 25 out of
	 * a total of 100 is shown as 0.25. Label positions come from the slice arcs, so calcPieWedges
	 * must have run first.
	 */
	private void drawPieText(Graphics2D g2)	{
		String astring1 = new String("");
		double xvalue;
		double rvalue;
		int numericformat = 8;
		int decimalpos = 0;

		ChartLabel string1label = getPlotLabelTemplate();
		NumericLabel numericlabel = getPlotLabelTemplate();
		int nnumpnts = theDataset.getNumberDatapoints();

		numericformat = numericlabel.getNumericFormat();
		decimalpos = numericlabel.getDecimalPos();

		for (int i = 0; i < nnumpnts; i++) {
			if (theDataset.isDataPointGood(i)) {
				xvalue = theDataset.getXDataValue(i);
				rvalue = xvalue;
				astring1 = "";
				if (numericformat == 5)
					rvalue /= sumPieValues;
				if ((pieSliceLabelFormat & 2) == 2)
					astring1 = ChartSupport.numToString(rvalue, numericformat, decimalpos, NumericLabel.getNumStrFormatPostfix());
				if ((pieSliceLabelFormat & 1) == 1) {
					if (astring1.length() > 0)
						astring1 = pieSliceStrings[i] + '\n' + astring1;
					else
						astring1 = pieSliceStrings[i];
				}
				
				// Each label is reset from the template on every draw, so changes made during a
				// previous draw do not carry over.
				pieTextObj[i].copy(string1label);
				
				pieTextObj[i].initChartText(chartObjScale,
						string1label.getTextFont(), astring1, 0.0, 0.0,
						1, 0,
						0, 0.0);
				
				pieTextObj[i].setResizeMultiplier(getResizeMultiplier());
				// The label anchor starts at the centre of the slice's own frame, which already
				// includes the explode offset, and moves outward along the slice's mid-angle.
				double rh = pieSlices[i].getHeight();
				double rw = pieSlices[i].getWidth();
				double rx = pieSlices[i].getX() + rw / 2.0;
				double ry = pieSlices[i].getY() + rh / 2.0;
				double rmidpoint = pieSlices[i].getAngleStart()
						+ pieSlices[i].getAngleExtent() / 2.0;

				double arcradians = ChartSupport.toRadians(rmidpoint);
				double radiusx = 1.0 * (rw / 2.0);
				// For placement 2 the label goes just outside the rim. Near 0 degrees, meaning a
				// mid-angle below 45 or above 315, the radius grows by half the text height so the
				// text clears the edge.
				if (labelInOut[i] == 2) {
					if (rmidpoint < 45.0 || rmidpoint > 315.0)
						radiusx += pieTextObj[i].getTextMaxSizeY(g2, 1) / 2.0;

					double rOffX = radiusx * Math.cos(arcradians);
					double rOffY = radiusx * Math.sin(arcradians);
					// Y is added here, as in calcPieWedges and unlike drawPieText2, which subtracts it;
					// this follows the last argument 1 given to setLocation.
					rx += rOffX;
					ry += rOffY;
					setPieTextJust(pieTextObj[i], rmidpoint);
					pieTextObj[i].setLocation(rx, ry, theDataset.getImplicitZValue(), 1);

				} else if (labelInOut[i] == 1) {
					pieTextObj[i].setXJust(1);
					pieTextObj[i].setYJust(1);
					double rOffX = getPieTextRadiusPercentage() * radiusx * Math.cos(arcradians);
					double rOffY = getPieTextRadiusPercentage() * radiusx * Math.sin(arcradians);
					rx += rOffX;
					ry += rOffY;
					pieTextObj[i].setLocation(rx, ry,
							(theDataset.getImplicitZValue() + theDataset.getImplicitDepthValue()),
							1);
				}
				pieTextObj[i].setChartObjClipping(1);
				//if labelInOut = 0 then don't draw it
				if(labelInOut[i] != 0) pieTextObj[i].draw(g2);

				// Reuses the same label object to add a second text holding the value alone,
				// centred at 0.66 of the radius on the slice's mid-angle.
				if (showDatapointValue == true) {
					rx = pieSlices[i].getX() + rw / 2.0;
					ry = pieSlices[i].getY() + rh / 2.0;
					double rOffX = 0.66 * radiusx * Math.cos(arcradians);
					double rOffY = 0.66 * radiusx * Math.sin(arcradians);
					rx += rOffX;
					ry += rOffY;
					astring1 = ChartSupport.numToString(rvalue, numericformat, decimalpos, NumericLabel.getNumStrFormatPostfix());
					pieTextObj[i].initChartText(chartObjScale, string1label.getTextFont(),
							astring1, rx, ry, 1,
							1, 1, 0.0);
					pieTextObj[i].setResizeMultiplier(getResizeMultiplier());
					pieTextObj[i].setLocation(rx, ry, theDataset.getImplicitZValue(), 1);
					pieTextObj[i].setChartObjClipping(1);
					pieTextObj[i].draw(g2);
				}
			}
		}
	}

	/**
	 * Works like drawPieText with these differences. It tests validity through checkValidPoint on
	 * the raw arrays. Its rim radius is 1.05 times half the width. The inside label uses a fixed
	 * 0.66 of the radius. The y offset is subtracted instead of added. It passes 0 instead of 1 to
	 * initChartText and setLocation.
	 */
	void drawPieText2(Graphics2D g2)	{
		String astring1 = new String("");
		double rvalue;
		int numericformat = 8;
		int decimalpos = 0;

		ChartLabel string1label = getPlotLabelTemplate();
		NumericLabel numericlabel = getPlotLabelTemplate();
		int nnumpnts = theDataset.getNumberDatapoints();
		DoubleArray xdata = theDataset.getXDataObj();
		DoubleArray ydata = theDataset.getYDataObj();
		BoolArray valid = theDataset.getValidDataObj();

		numericformat = numericlabel.getNumericFormat();
		decimalpos = numericlabel.getDecimalPos();

		for (int i = 0; i < nnumpnts; i++) {
			if (checkValidPoint(xdata.getElement(i), ydata.getElement(i), valid.getElement(i))	) {
				rvalue = xdata.getElement(i);
				astring1 = "";
				if (numericformat == 5)
					rvalue = rvalue / sumPieValues;
				if ((pieSliceLabelFormat & 2) == 2)
					astring1 = ChartSupport.numToString(rvalue, numericformat, decimalpos, NumericLabel.getNumStrFormatPostfix());
				if ((pieSliceLabelFormat & 1) == 1) {
					if (astring1.length() > 0)
						astring1 = pieSliceStrings[i] + '\n' + astring1;
					else
						astring1 = pieSliceStrings[i];
				}
				
				pieTextObj[i].copy(string1label);
				
				pieTextObj[i].initChartText(chartObjScale, string1label.getTextFont(),
						astring1, 0.0, 0.0, 0, 0,
						0, 0.0);
				
				pieTextObj[i].setResizeMultiplier(getResizeMultiplier());
				double rh = pieSlices[i].getHeight();
				double rw = pieSlices[i].getWidth();
				double rx = pieSlices[i].getX() + rw / 2.0;
				double ry = pieSlices[i].getY() + rh / 2.0;
				double rmidpoint = pieSlices[i].getAngleStart()
						+ pieSlices[i].getAngleExtent() / 2.0;

				double arcradians = ChartSupport.toRadians(rmidpoint);
				double radiusx = 1.05 * (rw / 2.0);
				if (labelInOut[i] == 2) {
					if (rmidpoint < 45.0 || rmidpoint > 315.0) 
						radiusx += pieTextObj[i].getTextMaxSizeY(g2, 0) / 2.0;
					
					double rOffX = radiusx * Math.cos(arcradians);
					double rOffY = radiusx * Math.sin(arcradians);
					rx += rOffX;
					ry -= rOffY;
					setPieTextJust(pieTextObj[i], rmidpoint);
					pieTextObj[i].setLocation(rx, ry, theDataset.getImplicitZValue(), 0);
					
				} else if (labelInOut[i] == 1) {
					pieTextObj[i].setXJust(1);
					pieTextObj[i].setYJust(1);
					double rOffX = 0.66 * radiusx * Math.cos(arcradians);
					double rOffY = 0.66 * radiusx * Math.sin(arcradians);
					rx += rOffX;
					ry -= rOffY;
					pieTextObj[i].setLocation(rx, ry,
							(theDataset.getImplicitZValue() + theDataset.getImplicitDepthValue()),
							0);
				}
				pieTextObj[i].setChartObjClipping(1);
				//if labelInOut = 0 then don't draw it
				if(labelInOut[i] != 0) pieTextObj[i].draw(g2);

				if (showDatapointValue == true) {
					rx = pieSlices[i].getX() + rw / 2.0;
					ry = pieSlices[i].getY() + rh / 2.0;
					double rOffX = 0.66 * radiusx * Math.cos(arcradians);
					double rOffY = 0.66 * radiusx * Math.sin(arcradians);
					rx += rOffX;
					ry -= rOffY;
					astring1 = ChartSupport.numToString(rvalue, numericformat,
							decimalpos, NumericLabel.getNumStrFormatPostfix());
					pieTextObj[i].initChartText(chartObjScale, string1label.getTextFont(),
							astring1, rx, ry, 0,
							1, 1, 0.0);
					pieTextObj[i].setResizeMultiplier(getResizeMultiplier());
					pieTextObj[i].setLocation(rx, ry, theDataset.getImplicitZValue(), 0);
					pieTextObj[i].setChartObjClipping(1);
					pieTextObj[i].draw(g2);
				}
			}
		}
	}

	/**
	 * Maps the data values onto pie slice arcs. The coordinate bounds are set to the plot
	 * rectangle before that rectangle is squared. Each valid slice spans 360 times its share of
	 * the total. For example, values 10, 30 and 60 give 36, 108 and 216 degrees, laid counter to
	 * each other from startPieSliceAngle.
	 */
	private void calcPieWedges()	{
		double percent;
		double arcwidth;
		double endAngle = 0.0;
		double startAngle = 0.0;
		ChartRectangle3D plotrect = chartObjScale.getPlotRect();
		chartObjScale.setCoordinateBounds(plotrect.x, plotrect.y, 1.0, 
				plotrect.getX2(), plotrect.getY2(), 0.0);
		adjustPieRectangle(plotrect);
		ChartRectangle3D wedgerect = new ChartRectangle3D();

		int nnumpnts = theDataset.getNumberDatapoints();
		DoubleArray xdata = theDataset.getXDataObj();
		DoubleArray ydata = theDataset.getYDataObj();
		BoolArray valid = theDataset.getValidDataObj();

		// The total covers every point's x value, whether or not the point passes the validity
		// test.
		sumPieValues = getSumPieSlices();
		startAngle = startPieSliceAngle;
		
		for (int i = 0; i < nnumpnts; i++) {
			if (checkValidPoint(xdata.getElement(i), ydata.getElement(i), valid.getElement(i))	) {

				percent = xdata.getElement(i) / sumPieValues;
				arcwidth = 360.0 * percent;
				endAngle = startAngle + arcwidth;

				double rmidpoint = startAngle + arcwidth / 2.0;
				double arcradians = ChartSupport.toRadians(rmidpoint);
				wedgerect.setFrame(plotrect);

				double rx = plotrect.getX();
				double ry = plotrect.getY();
				double rw = plotrect.getWidth();
				double rh = plotrect.getHeight();
				double radiusx = rw / 2.0;
				// the y value of a slice is its explode offset as a fraction of the radius
				double rOffX = ydata.getElement(i) * radiusx
						* Math.cos(arcradians);
				double rOffY = ydata.getElement(i) * radiusx
						* Math.sin(arcradians);
				rx += rOffX;
				// Y is added because the slice frame is in the pie's own coordinates, where y
				// grows upward, as the label code above does.
				ry += rOffY;

				wedgerect.setFrame(rx, ry, rw, rh);

				pieSlices[i].setArc(wedgerect.getRectangle(), startAngle,
						arcwidth, Arc2D.PIE);
			}
			// The running start angle only advances for points the coordinate scale accepts. A
			// point it rejects therefore takes no room, and the next slice starts where the
			// previous one ended.
			if (chartObjScale.checkValidPoint(xdata.getElement(i),ydata.getElement(i)))
				startAngle = endAngle;
		}
	}

	/**
	 * Recomputes the slice arcs, then adds one 3D wedge polygon list per good point to graphObj3D.
	 * Rendering happens later in drawPieChart.
	 */
	private void drawPieWedges(Graphics2D g2)	{
		int nnumpnts = theDataset.getNumberDatapoints();
		calcPieWedges();
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		
		double zvalue = theDataset.getImplicitZValue();
		double zdepth = theDataset.getImplicitDepthValue();

		for (int i = 0; i < nnumpnts; i++) {
			double yvalue = theDataset.getYDataValue(i);
			if (theDataset.isDataPointGood(i)) {
				ChartAttribute attrib = getSegmentAttributes(i);
				double yvaluem1 = 0.0;
				double yvaluep1 = 0.0;
				// Neighbours wrap around the circle. Point 0's previous neighbour is the last
				// point, and the last point's next neighbour is point 0.
				if (i > 0)
					yvaluem1 = theDataset.getYDataValue(i - 1);
				else
					yvaluem1 = theDataset.getYDataValue(nnumpnts - 1);
				if (i < (nnumpnts - 1))
					yvaluep1 = theDataset.getYDataValue(i + 1);
				else
					yvaluep1 = theDataset.getYDataValue(0);

				chartObjScale.setCurrentAttributes(attrib);

				// Converts the arc's start angle into the angle pieWedge3D is given. For example,
				// an arc starting at 30 degrees with extent 60 gives a start of 270 and the same
				// extent of 60.
				double astart = 360.0 - pieSlices[i].getAngleStart()
						- pieSlices[i].getAngleExtent();
				double aextent = pieSlices[i].getAngleExtent();

				boolean firstsideflag = true;
				boolean secondsideflag = true;
				//check for boundary case is special
				if (yvalue == 0.0) {
					if (i == 0) {//special case first point
						if (yvaluem1 == 0.0)
							secondsideflag = false; //back side
						else
							secondsideflag = true;
						if (yvaluep1 == 0.0)
							firstsideflag = false; //front side
						else
							firstsideflag = true;
					} else if (i < nnumpnts - 1) {//normal case second to
													// penultimate point
						if (yvaluem1 == 0.0)
							secondsideflag = false;
						else
							secondsideflag = true;
						if (yvaluep1 == 0.0)
							firstsideflag = false;
						else
							firstsideflag = true;
					} else {//special case last point
						if (yvaluem1 == 0.0)
							secondsideflag = false;
						else
							secondsideflag = true;
						if (yvaluep1 == 0.0)
							firstsideflag = false;
						else
							firstsideflag = true;
					}
				}

				// smaller segments are drawn with fewer, finer pieces
				double angleinc = curvedSurfaceAngleIncrement;
				
				// Sets the angular step for the curved surface. Slices over 20 degrees use
				// curvedSurfaceAngleIncrement. Slices over 4 degrees use 2, slices over 1 degree
				// use 1, and anything smaller is drawn as a single step.
				if (aextent > 20.0) {
					angleinc = curvedSurfaceAngleIncrement; 
				} else if (aextent > 8.0) {
					angleinc = 2.0;
				} else if(aextent > 4.0){
					angleinc = 2.0;
				}else if(aextent > 1.0){
					angleinc = 1.0;
				}
				else
					angleinc = aextent; //  1 segment
					
				PolygonList polylist = chartObjScale.pieWedge3D(pieSlices[i]
				        .getCenterX(), pieSlices[i].getCenterY(), zvalue, 
						pieSlices[i].getWidth() / 2.0,
				        zdepth, astart, aextent, angleinc, attrib,
						firstsideflag, secondsideflag, 1);
				// Tags these polygons with slice index i. calcNearestPoint later reads the data
				// index back from the hit polygon through getDataPointIndex.
				polylist.markPolygonIndices(i, 0);
				polylist.setSortingTestCase(3);
				graphObj3D.addPolygonObject(polylist);
			}
		}
	}

	/**
	 * Recomputes all arcs first, so the points reflect the current data and start angle. The slice
	 * index must be a valid array index. arcorigin may be null when the centre is not wanted.
	 */
	public void getPieSlicePoints(int pieslice, ChartPoint3D arcstart,
			ChartPoint3D arcstop, ChartPoint3D arcorigin) {
		calcPieWedges();

		Point2D astart = pieSlices[pieslice].getStartPoint();
		Point2D astop = pieSlices[pieslice].getEndPoint();

		arcstart.setLocation(astart.getX(), astart.getY());
		arcstop.setLocation(astop.getX(), astop.getY());

		if (arcorigin != null) {
			arcorigin.setLocation(pieSlices[pieslice].getCenterX(),
					pieSlices[pieslice].getCenterY());
		}

	}

	/**
	 * The order matters. The 3D list is cleared so earlier frames leave no wedges behind, the
	 * wedges are rendered, and the text is drawn last so it lies on top of the solid wedges.
	 */
	public void drawPieChart(Graphics2D g2)	{
		graphObj3D.reset();
		
		drawPieWedges(g2);
		
		renderSolidGraph3DObject(g2);
		drawPieText(g2);
	}

	/**
	 * Works only on polygons added by the last drawPieWedges, so it finds nothing before the chart
	 * has been drawn. The nmode argument is not used. On a hit it reports the slice's data values,
	 * the interpolated physical point, the slice index and a distance of zero. On a miss it
	 * returns false and leaves nearestpoint unchanged.
	 */
	public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)	{
		boolean result = false;

		DoubleArray xData = theDataset.getXDataObj();
		DoubleArray yData = theDataset.getYDataObj();
		NearestPointData np = nearestpoint;
		PolygonList foundpolygonobj = null;
		int foundpolygon = -1;
		foundpolygonobj = graphObj3D.getObjectAtTestPoint(testpoint.x,testpoint.y);
		
		if (foundpolygonobj != null) {
			foundpolygon = foundpolygonobj.getPolygonAtTestPoint(testpoint.x,testpoint.y);
				if (foundpolygon >= 0) {
					int foundindex;	
					ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(
							chartObjScale, testpoint.x, testpoint.y,
							implicitZValue);
					np.nearestPointValid = true;
					Polygon3D polygon = foundpolygonobj.getPolygon(foundpolygon);
					foundindex = polygon.getDataPointIndex();
					np.nearestPoint.setLocation(xData.getElement(foundindex),
											   yData.getElement(foundindex),implicitZValue);
					np.actualPoint.setLocation(physcoord);
					np.nearestPointMinDistance = 0.0;	//currently set to zero
					np.nearestPointIndex = foundindex;
					result = true;
				} //end foundpolygon >=0
			
		}	//end foundpolygonobj != null
		return (result);
	}

	/**
	 * Resizes the segment attributes to the new point count, or to zero when dataset is null. The
	 * per-slice label arrays keep their old size.
	 */
	public void setDataset(SimpleDataset dataset) {
		int numgroups = 0;

		if (dataset != null)
			numgroups = dataset.getNumberDatapoints();

		theDataset = dataset;
		resizeSegmentAttributes(numgroups);
	}

	public ChartDataset getDataset() {
		return (theDataset);
	}

	/**
	 * Draws nothing when the chart is disabled or errorCheck reports any code. prePlot runs before
	 * drawPieChart.
	 */
	public void draw(Graphics2D g2)	{
		if (getChartObjEnable() != 1) {
			return;
		}
		if (errorCheck(0) != 0) {
			return;
		}

		prePlot(g2);
		drawPieChart(g2);
	}

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean result = false;

		// calcNearestPoint leaves np untouched on a miss, so the distance is tested only after
		// a hit.
		boolean hit = calcNearestPoint(testpoint, 5, np);

		// Because the stored distance is always zero, any hit passes unless
		// intersectionTestDistance is negative.
		if (hit && np.nearestPointMinDistance <= intersectionTestDistance)
			result = true;

		return (result);
	}

	/**
	 * An index at or beyond the point count returns an empty string.
	 */
	public String getPieSliceStrings(int index) {
		String result = "";
		if (index < theDataset.getNumberDatapoints())
			result = pieSliceStrings[index];
		return (result);
	}

	/**
	 * An index at or beyond the point count is ignored.
	 */
	public void setPieSliceStrings(int index, String piestring1) {
		if (index < theDataset.getNumberDatapoints())
			pieSliceStrings[index] = piestring1;
	}

	/**
	 * An index at or beyond the point count returns 0, which is the value meaning the label is not
	 * drawn.
	 */
	public int getLabelInOut(int index) {
		int result = 0;
		if (index < theDataset.getNumberDatapoints())
			result = labelInOut[index];
		return (result);
	}

	/**
	 * Value 0 hides the slice label, 1 places it inside and 2 places it outside. An index at or
	 * beyond the point count is ignored.
	 */
	public void setLabelInOut(int index, int labelinout1) {
		if (index < theDataset.getNumberDatapoints())
			labelInOut[index] = labelinout1;
	}

	/**
	 * Recomputes the total from all x values on every call and also stores it in sumPieValues,
	 * which the label code later divides by.
	 */
	public double getSumPieSlices()	{
		sumPieValues = 0.0;
		for (int i = 0; i < theDataset.getNumberDatapoints(); i++)
			sumPieValues += theDataset.getXDataObj().getElement(i);
		return (sumPieValues);
	}

	/**
	 * Bit 1 shows the slice name and bit 2 shows its value.
	 */
	public void setPieSliceLabelFormat(int format) {
		pieSliceLabelFormat = format;
	}

	public int getPieSliceLabelFormat() {
		return (pieSliceLabelFormat);
	}

	public double getStartPieSliceAngle() {
		return startPieSliceAngle;
	}

	/**
	 * Sets the angle in degrees where the first slice begins. It takes effect on the next
	 * calcPieWedges.
	 */
	public void setStartPieSliceAngle(double angle) {
		startPieSliceAngle = angle;
	}
}
