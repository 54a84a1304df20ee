package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * Base class used to group together existing class properties that are used
 * when constructing Pie Charts.
 */

public class PieChartBase extends ChartPlot {

	protected SimpleDataset theDataset = null; // pointer to data obj

	protected String[] pieSliceStrings; // strings that identify items in pie
	// slice

	protected StringLabel[] pieTextObj; // pointers to text obj associated with
	// segments

	protected Arc2D[] pieSlices;

	protected int[] labelInOut; // whether label is inside the pie slice (1), just
	// outside (2), or not at all (0)

	protected double sumPieValues = 0.0; // track sum of pie slice values

	protected double startPieSliceAngle = 0.0; // default start pie slice angle

	protected int pieSliceLabelFormat = 3; // value
	// formatting: bit 1 = slice string, bit 2 = numeric value

	protected double pieTextRadiusPercentage = 0.60; // pie segment label radius,
														// as a fraction of the
														// pie radius

	/**
	 * Basic constructor
	 */
	public PieChartBase() {
		initDefaults();
	}

	public int errorCheck(int errorCode) {
		int result = 0;
		if (errorCode == 0) {
			if (theDataset == null) {
				// The checks run in order, and the first nonzero code stops the later ones. The
				// superclass check always runs.
				errorCode = 530;
			}
			if (errorCode == 0) {
				errorCode = theDataset.errorCheck(errorCode);
			}
			if ((errorCode == 0) && (pieSliceStrings == null)) {
				errorCode = 700;
			}
			if ((errorCode == 0) && (labelInOut == null)) {
				errorCode = 700;
			}

		}
		result = super.errorCheck(errorCode);
		return (result);
	}

	/**
	 * Initialize object with ChartObj defaults.
	 */
	private void initDefaults() {
		chartObjType = 50;
		chartObjClipping = 0;
	}

	/**
	 * deep copy another object into this one.
	 *
	 * @param source
	 */
	public void copy(PieChartBase source) {
		// If the source has no dataset, n stays 0 and every per-slice array comes out empty.
		int n = 0;
		if (source == null) {
			return;
		}
		super.copy(source);
		if (source.theDataset != null) {
			n = source.theDataset.getNumberDatapoints();
			theDataset = new SimpleDataset();
			theDataset.copy(source.theDataset);
		}
		// Label objects and arcs are rebuilt empty and not copied, since they are recalculated on
		// each draw.
		pieTextObj = new StringLabel[n];
		pieSliceStrings = new String[n];
		pieSlices = new Arc2D[n];
		labelInOut = new int[n];
		for (int i = 0; i < n; i++) {
			// This assumes the source's slice strings and labelInOut hold at least as many entries
			// as its dataset has points.
			pieSliceStrings[i] = new String(source.pieSliceStrings[i]);
			pieTextObj[i] = new StringLabel();
			pieSlices[i] = new Arc2D.Double();
			labelInOut[i] = source.labelInOut[i];
		}
		sumPieValues = source.sumPieValues;
		pieSliceLabelFormat = source.pieSliceLabelFormat;
		startPieSliceAngle = source.startPieSliceAngle;
	}

	/*
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		PieChartBase result = new PieChartBase();
		result.copy(this);
		return (result);
	}

	/**
	 * Base PieChart constructor. access to the existing pie chart data is via a
	 * simple dataset pointer. methods are supplied to get and set each of the
	 * pie slice ID strings.
	 *
	 * @param transform
	 * @param dataset
	 * @param sliceStrings
	 * @param attribs
	 * @param inOutValue
	 * @param labelFormat
	 */
	public PieChartBase(PhysicalCoordinates transform, SimpleDataset dataset,
			String[] sliceStrings, ChartAttribute[] attribs, int inOutValue,
			int labelFormat) {
		// The dataset must not be null, and sliceStrings needs at least one entry per data point.
		int n = dataset.getNumberDatapoints();
		setChartObjScale(transform);

		// initialize the object defaults
		initDefaults();

		// set the pointer to the dataset
		setDataset(dataset);

		// set the attributes of the pie segments
		initSegmentAttributes(attribs, n);

		// allocate space for the segment text strings
		pieTextObj = new StringLabel[n]; // pointer to pie text object
		pieSliceStrings = new String[n];
		pieSlices = new Arc2D[n];
		labelInOut = new int[n];
		for (int i = 0; i < n; i++) {
			// Each string is copied here. After this, setPieSliceStrings stores the reference it
			// is given.
			pieSliceStrings[i] = new String(sliceStrings[i]);
			pieTextObj[i] = new StringLabel();
			pieSlices[i] = new Arc2D.Double();
			labelInOut[i] = inOutValue;
		}
		pieSliceLabelFormat = labelFormat;

	}

	// pick the x and y justification of an outside label from its angle
	private void setPieTextJust(StringLabel text, double angle) {
		// A single shift of 360 maps angles down to -360 into range. Angles outside -360 to 375
		// match no branch and keep their previous justification.
		if (angle < 0.0) {
			angle += 360.0;
		}

		if ((angle >= 0.0) && (angle < 15.0)) {
			text.setXJust(0);
			text.setYJust(1);
		} else if ((angle >= 15.0) && (angle < 45.0)) {
			text.setXJust(0);
			text.setYJust(1);
		} else if ((angle >= 45.0) && (angle < 75.0)) {
			text.setXJust(0);
			text.setYJust(0);
		} else if ((angle >= 75.0) && (angle < 105.0)) {
			text.setXJust(1);
			text.setYJust(0);
		} else if ((angle >= 105.0) && (angle < 135.0)) {
			text.setXJust(2);
			text.setYJust(0);
		} else if ((angle >= 135.0) && (angle < 165.0)) {
			text.setXJust(2);
			text.setYJust(0);
		} else if ((angle >= 165.0) && (angle < 195.0)) {
			text.setXJust(2);
			text.setYJust(1);
		} else if ((angle >= 195.0) && (angle < 225.0)) {
			text.setXJust(2);
			text.setYJust(2);
		} else if ((angle >= 225.0) && (angle < 255.0)) {
			text.setXJust(2);
			text.setYJust(2);
		} else if ((angle >= 255.0) && (angle < 285.0)) {
			text.setXJust(1);
			text.setYJust(2);
		} else if ((angle >= 285.0) && (angle < 315.0)) {
			text.setXJust(0);
			text.setYJust(2);
		} else if ((angle >= 315.0) && (angle < 345.0)) {
			text.setXJust(0);
			text.setYJust(1);
		} else if ((angle >= 345.0) && (angle <= 375.0)) {
			text.setXJust(0);
			text.setYJust(1);
		}
	}

	/*
	 * Calculate whether the pie is more like an ellipse or a circle, and insure
	 * it is a circle
	 */
	private void adjustPieRectangle(ChartRectangle3D r) {
		// Shrinks the longer side to match the shorter one and keeps the centre fixed. For
		// example, a 400 x 300 frame at x=0 becomes 300 x 300 at x=50. The change is written back
		// into r.
		double rx = r.getX();
		double ry = r.getY();
		double rw = r.getWidth();
		double rh = r.getHeight();
		double cx = rx + rw / 2.;
		double cy = ry + rh / 2.;
		if (rw > rh) {
			rw = rh;
			rx = cx - rw / 2.;
		} else if (rh > rw) {
			rh = rw;
			ry = cy - rh / 2.;
		}
		r.setFrame(rx, ry, rw, rh);
	}

	/**
	 * Places and draws each valid slice's label from the arcs computed by calcPieWedges, so it
	 * must run after drawPieWedges.
	 */
	private void drawPieText(Graphics2D g2) {
		String labelText = "";

		int numericformat = 8;
		int decimalpos = 0;

		ChartLabel templateLabel = getPlotLabelTemplate();
		NumericLabel numericlabel = getPlotLabelTemplate();

		int nnumpnts = theDataset.getNumberDatapoints();
		DoubleArray xdata = theDataset.xData;
		DoubleArray ydata = theDataset.yData;
		BoolArray valid = theDataset.validData;

		numericformat = numericlabel.getNumericFormat();
		decimalpos = numericlabel.getDecimalPos();

		for (int i = 0; i < nnumpnts; i++) {
			if (checkValidPoint(xdata.getElement(i), ydata.getElement(i),
					valid.getElement(i))) {
				double rvalue = xdata.getElement(i);

				labelText = "";

				// print segment percentages if requested
				if (numericformat == 5) {
					// With numeric format 5, the label shows the slice's fraction of the total,
					// e.g. 1 of 4 gives 0.25, and not the raw value.
					rvalue = (rvalue / sumPieValues);
				}

				// print segment numerical value if requested
				if ((pieSliceLabelFormat & 2) == 2) {
					labelText = ChartSupport.numToString(rvalue, numericformat,
							decimalpos, NumericLabel.getNumStrFormatPostfix());
				}

				// print segment string if requested
				if ((pieSliceLabelFormat & 1) == 1) {
					// When both bits are set, the slice string goes on the first line and the
					// number on the second.
					if (labelText.length() > 0) {
						labelText = new StringBuffer().append(pieSliceStrings[i])
						.append('\n').append(labelText)
						.toString();
					} else {
						labelText = pieSliceStrings[i];
					}
				}

				// update the text label
				pieTextObj[i].copy(templateLabel);
				pieTextObj[i].initChartText(chartObjScale, templateLabel
						.getTextFont(), labelText, 0.0, 0.0,
						0, 0,
						0, 0.0);
				pieTextObj[i].setResizeMultiplier(getResizeMultiplier());

				double rh = pieSlices[i].getHeight();
				double rw = pieSlices[i].getWidth();
				double rx = pieSlices[i].getX() + rw / 2.;
				double ry = pieSlices[i].getY() + rh / 2.;

				double rmidpoint = pieSlices[i].getAngleStart()
				+ pieSlices[i].getAngleExtent() / 2.0;
				double arcradians = ChartSupport.toRadians(rmidpoint);
				// The radius is 5% beyond the pie edge, so outside labels clear the outline.
				double radiusx = 1.05 * (rw / 2.);

				if (labelInOut[i] == 2) {
					// label is put just outside the pie
					if ((rmidpoint < 45.0) || (rmidpoint > 315.0)) {
						radiusx += ((pieTextObj[i]
						                         .getTextMaxSizeY(g2, 0)) / 2.0);
					}
					double rOffX = radiusx * Math.cos(arcradians);
					double rOffY = radiusx * Math.sin(arcradians);

					rx += rOffX;
					ry -= rOffY;

					// The justification follows the angle, so the text grows away from the pie and
					// not back across it.
					setPieTextJust(pieTextObj[i], rmidpoint);

					pieTextObj[i].setLocation(rx, ry,
							0);
				} else if (labelInOut[i] == 1) {
					// label is put inside the pie
					pieTextObj[i].setXJust(1);
					pieTextObj[i].setYJust(1);
					// Inside labels sit at 66% of the outside radius, about 0.69 of the true
					// radius, and are centred on that point.
					double rOffX = 0.66 * (radiusx) * Math.cos(arcradians);
					double rOffY = 0.66 * (radiusx) * Math.sin(arcradians);

					rx += rOffX;
					ry -= rOffY;
					pieTextObj[i].setLocation(rx, ry,
							0);
				}

				// set up clipping and draw the label
				pieTextObj[i].setChartObjClipping(1);
				// A value of 0 still builds the label but never draws it.
				if (labelInOut[i] != 0) {
					pieTextObj[i].draw(g2);
				}

				if (showDatapointValue == true) {

					// This reuses the same label object as the slice label, so it must come after
					// that label has been drawn. It starts again from the wedge centre.
					rx = pieSlices[i].getX() + rw / 2.;
					ry = pieSlices[i].getY() + rh / 2.;

					double rOffX = 0.66 * (radiusx) * Math.cos(arcradians);
					double rOffY = 0.66 * (radiusx) * Math.sin(arcradians);

					rx += rOffX;
					ry -= rOffY;

					labelText = ChartSupport.numToString(rvalue, numericformat,
							decimalpos, NumericLabel.getNumStrFormatPostfix());
					pieTextObj[i].initChartText(chartObjScale, templateLabel
							.getTextFont(), labelText, rx, ry,
							0, 1,
							1, 0.0);
					pieTextObj[i].setResizeMultiplier(getResizeMultiplier());
					pieTextObj[i].setLocation(rx, ry,
							0);

					pieTextObj[i].setChartObjClipping(1);

					pieTextObj[i].draw(g2);
				}

			}
		}
	}

	/**
	 * Lays out one Arc2D per slice in pieSlices, in order from startPieSliceAngle. It also squares
	 * the shared plot rectangle in place and refreshes sumPieValues.
	 */
	private void calcPieWedges() {
		double startAngle = 0.0;
		double endAngle = 0.0;
		ChartRectangle3D plotrect = chartObjScale.getPlotRect();
		// The pie is drawn in a square so the wedges are circular sectors and not elliptical ones.
		adjustPieRectangle(plotrect);
		ChartRectangle3D wedgerect = new ChartRectangle3D();

		int nnumpnts = theDataset.getNumberDatapoints();
		DoubleArray xdata = theDataset.xData;
		DoubleArray ydata = theDataset.yData;
		// Every x value is summed, valid or not, so each wedge's share is taken against that full
		// total.
		sumPieValues = getSumPieSlices();
		startAngle = startPieSliceAngle;

		for (int i = 0; i < nnumpnts; i++) {
			if (theDataset.isDataPointGood(i)) {

				// the fraction of the pie occupied by the current segment
				double percent = (xdata.getElement(i)) / sumPieValues;

				// the width in degrees of the current pie wedge
				double arcwidth = 360. * percent;

				endAngle = startAngle + arcwidth;
				// The midpoint angle is the direction in which this wedge is pushed out from the
				// centre.
				double rmidpoint = startAngle + (arcwidth / 2.);
				double arcradians = ChartSupport.toRadians(rmidpoint);

				wedgerect.setFrame(plotrect);
				double rx, ry, rw, rh;
				rx = plotrect.getX();
				ry = plotrect.getY();
				rw = plotrect.getWidth();
				rh = plotrect.getHeight();

				// shift the rectangle the current wedge rests in according to
				// its ydata value
				double radiusx = (rw / 2.);
				// The y value is the push-out distance as a fraction of the radius. With a radius
				// of 100 and a y of 0.1, the wedge moves 10 units along its midpoint direction. A
				// y of 0 leaves it centred.
				double rOffX = (ydata.getElement(i)) * radiusx
				* Math.cos(arcradians);
				double rOffY = (ydata.getElement(i)) * radiusx
				* Math.sin(arcradians);
				rx += rOffX;
				// The y offset is subtracted because screen y grows downward, while Arc2D angles
				// turn counterclockwise from the positive x axis.
				ry -= rOffY;
				wedgerect.setFrame(rx, ry, rw, rh);
				pieSlices[i].setArc(wedgerect.getRectangle(), startAngle,
						arcwidth, Arc2D.PIE);
			}

			// advance the start angle only past slices with a valid point
			if (chartObjScale.checkValidPoint(xdata.getElement(i), ydata
					.getElement(i))) {
				// The angle advances only for points the scale accepts, so a slice with an invalid
				// point leaves no gap in the pie.
				startAngle = endAngle;
			}
		}
	}

	private void drawPieWedges(Graphics2D g2) {

		int nnumpnts = theDataset.getNumberDatapoints();

		// Wedges are recomputed on every draw, so changes to the data or the start angle appear
		// without an explicit update.
		calcPieWedges();

		chartObjScale.setCurrentAttributes(chartObjAttributes);
		for (int i = 0; i < nnumpnts; i++) {
			if (theDataset.isDataPointGood(i)) {

				ChartAttribute attrib = getSegmentAttributes(i);
				chartObjScale.setCurrentAttributes(attrib);

				g2.setColor(attrib.getFillColor());
				g2.fill(pieSlices[i]);

				g2.setColor(attrib.getPrimaryColor());
				g2.draw(pieSlices[i]);
			}
		}
	}

	/**
	 * Returns the start and end points of the arc of the given pie slice, and
	 * the center of the slice in arcorigin.
	 *
	 * @param pieslice
	 * @param arcstart
	 * @param arcstop
	 * @param arcorigin
	 */
	public void getPieSlicePoints(int pieslice, ChartPoint3D arcstart,
			ChartPoint3D arcstop, ChartPoint3D arcorigin) {
		// Recomputes all wedges first, so the points reflect the current data. pieslice must be a
		// valid index into pieSlices.
		calcPieWedges();
		Point2D pstart = pieSlices[pieslice].getStartPoint();
		Point2D pstop = pieSlices[pieslice].getEndPoint();
		if (arcstart != null) {
			arcstart.setLocation(pstart.getX(), pstart.getY());
		}
		if (arcstop != null) {
			arcstop.setLocation(pstop.getX(), pstop.getY());
		}
		if (arcorigin != null) {
			arcorigin.setLocation(pieSlices[pieslice].getCenterX(),
					pieSlices[pieslice].getCenterY());
		}
	}

	/**
	 * draws wedges of Pie Chart scaled by x data.
	 *
	 * @param g2
	 */
	public void drawPieChart(Graphics2D g2) {

		// Wedges are drawn before text so that the labels end up on top of the fills.
		drawPieWedges(g2);
		drawPieText(g2);
	}

	/**
	 * Converts cartesian (x, y) coordinates to polar coordinates.
	 *
	 * @param dest
	 * @param source
	 */
	void cartesianToPolar(ChartPoint3D dest, ChartPoint3D source) {
		double r = 0.0;
		double angle = 0.0;
		double x = source.getX();
		double y = source.getY();

		// atan2 returns a value in (-pi, pi]. Adding 2*pi moves the angle into the range [0,
		// 2*pi).
		angle = Math.atan2(y, x);
		r = Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
		if (angle < 0.0) {
			angle += 6.283185307179586;
		}

		// The polar result is stored with the radius as x and the angle in radians as y.
		dest.setLocation(r, angle);
	}

	/*
	 * Find the first valid pie slice that contains a small hit rectangle
	 * around the test point.
	 */
	@Override
	public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode,
			NearestPointData nearestpoint) {
		int firstGood = -1;
		boolean nearestPointValid = false; // initialize the return value to
		// indicate no
		// nearest point found yet

		DoubleArray xData = theDataset.xData;
		DoubleArray yData = theDataset.yData;

		// adjust the rectangle for hot spot sensitivity
		ChartRectangle3D hitRect = new ChartRectangle3D((int) testpoint.getX() - 1,
				(int) testpoint.getY() - 1, 3.0, 3.0);

		int n = theDataset.getNumberDatapoints();
		for (int i = 0; i < n; i++) {
			if (theDataset.isDataPointGood(i)) {
				firstGood = i;
				break;
			}
		}

		// If there are no good points, no index or location is written, only the invalid flag.
		if (firstGood < 0) {
			nearestPointValid = false;
			if (nearestpoint != null) {
				nearestpoint.nearestPointValid = nearestPointValid;
			}

			return (nearestPointValid);
		}
		// If no wedge contains the hit area, the first good point is still reported, but with
		// nearestPointValid set to false.
		int nPt = firstGood;
		for (int i = firstGood; i < n; i++) {
			if ((theDataset.isDataPointGood(i))
					&& (pieSlices[i].contains(hitRect.getRectangle()))) {
				nPt = i;
				nearestPointValid = true;
				break;
			}
		}

		if (nearestpoint != null) {
			nearestpoint.nearestPointValid = nearestPointValid;
			nearestpoint.nearestPoint.setLocation(xData.getElement(nPt), yData.getElement(nPt));
			nearestpoint.nearestPointIndex = nPt;
		}

		return (nearestPointValid);
	}

	/**
	 * Connects the existing Pie Chart data to this object. set is via a pointer
	 * so that data updates are reflected in the plotted object.
	 *
	 * @param dataset
	 */
	public void setDataset(SimpleDataset dataset) {
		int numgroups = 0;
		if (dataset != null) {
			numgroups = dataset.getNumberDatapoints();
		}
		// The dataset is held by reference, so later edits to its data show up in the chart. The
		// segment attributes are resized to match its point count.
		theDataset = dataset;
		resizeSegmentAttributes(numgroups);

		// initialize z value to that of the dataset
		if (dataset != null) {
			implicitZValue = dataset.implicitZValue;
			implicitDepthValue = dataset.implicitDepthValue;
		}
	}

	/**
	 *
	 * @return ChartDataset
	 */
	public ChartDataset getDataset() {
		return (theDataset);
	}

	/*
	 *
	 * @param g2 Java 2D graphics context to render to.
	 *
	 * @see ChartObj#draw(Graphics2D)
	 */
	@Override
	public void draw(Graphics2D g2) {
		if (getChartObjEnable() != 1) {
			return;
		} // check enable flag

		if (errorCheck(0) != 0) {
			return;
		} // check for dataset

		prePlot(g2);

		drawPieChart(g2); // draw the pie chart objects
	}

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean result = false;

		// The result follows whether a valid slice contains the test point.
		boolean hit = calcNearestPoint(testpoint, 5, np);

		if (hit) {
			result = true; // an intersection with ChartObj occurred
		}

		return (result);
	}

	public String getPieSliceStrings(int index) {
		String result = "";
		// Only the upper bound is checked, so a negative index reaches the array access.
		if (index < theDataset.getNumberDatapoints()) {
			result = pieSliceStrings[index];
		}
		return (result);
	}

	public void setPieSliceStrings(int index, String sliceString) {
		if (index < theDataset.getNumberDatapoints()) {
			pieSliceStrings[index] = sliceString;
		}
	}

	public int getLabelInOut(int index) {
		int result = 0;
		if (index < theDataset.getNumberDatapoints()) {
			result = labelInOut[index];
		}
		return (result);
	}

	public void setLabelInOut(int index, int inOutValue) {
		if (index < theDataset.getNumberDatapoints()) {
			labelInOut[index] = inOutValue;
		}
	}

	/**
	 *
	 * @return sum of all points in Pie Chart
	 */
	public double getSumPieSlices() {
		sumPieValues = 0.0;

		// The sum covers every point, with no validity check.
		for (int i = 0; i < theDataset.getNumberDatapoints(); i++) {
			sumPieValues += theDataset.xData.getElement(i);
		}
		return (sumPieValues);
	}

	public void setPieSliceLabelFormat(int format) {
		pieSliceLabelFormat = format;
	}

	public int getPieSliceLabelFormat() {
		return (pieSliceLabelFormat);
	}

	public double getStartPieSliceAngle() {
		return (startPieSliceAngle);

	}

	public void setStartPieSliceAngle(double angle) {
		startPieSliceAngle = angle;
	}

	public void setPieTextRadiusPercentage(double value) {
		pieTextRadiusPercentage = value;
	}

	public double getPieTextRadiusPercentage() {
		return (pieTextRadiusPercentage);
	}
}
