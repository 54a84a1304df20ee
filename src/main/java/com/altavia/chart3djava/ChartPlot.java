/*
 * Provides the shared state and helpers for chart plots: bar and fill settings, a numeric label
 * template for datapoint values, and an optional list of per-segment attributes. Segment
 * attributes are stored in a vector whose length is kept in numSegments. They are built on first
 * use from getDataset() and the plot's own attributes, and segmentAttributesSet or
 * segmentSymbolAttributesSet pushes the right entry into chartObjScale before a segment is drawn.
 * createLineFillArrays turns a series into a closed polygon down to fillBaseValue. The datapoint
 * value drawers reset the scale's attributes and clipping after each label. Subclasses supply the
 * dataset and the nearest-point search.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public abstract class ChartPlot extends GraphObj {
	/**
	 * createLineFillArrays uses this as the y value of the two closing points (or the x value when
	 * norient is not 1).
	 */
	protected double fillBaseValue = 0.0; // filled plot baseline value

	protected double barWidth = 1.0; // bar width for bar plot

	protected int barOrient = 1; // bar plot orientation

	protected boolean coordinateSwap = false;

	protected int barJust = 0; // bar justification

	/**
	 * Upper bound for every segment index check; the init and resize methods set it to match the
	 * vector length.
	 */
	protected int numSegments = 0; // number of segments per datapoint to plot

	protected boolean segmentColorMode = false; // segmented plot color mode flag

	/**
	 * Holds ChartAttribute objects, one per segment; it stays null until one of the
	 * initSegmentAttributes overloads or a segment setter builds it.
	 */
	protected Vector segmentAttributesVector = null; // array of attributes for segmented plots

	protected boolean showDatapointValue = false; // if true, display datapoint value

	/**
	 * errorCheck reports 700 while this is null; getPlotLabelTemplate rebinds it to this plot's
	 * scale on every call.
	 */
	protected NumericLabel plotLabelTemplate = new NumericLabel();

	protected int barDatapointLabelPosition = 6; // bar segment datapoint label position

	protected int stepMode = 0; // step plot mode

	protected int fastClipMode = 2;

	protected int barShapeOption = 100;

	protected double curvedSurfaceAngleStart = 0.0;

	protected double curvedSurfaceAngleIncrement = 2;

	protected boolean flatDrawingMode = false;

	protected int objectSelectionMode = 1;

	protected double targetSymbolSize = 8;

	protected int targetSymbol = 1;

	//	Assign the plot objects default settings.
	//
	private void initDefaults() {
		// The value that the datapoint label drawers pass back to setClippingArea after drawing.
		chartObjClipping = 1;
	}

	/**
	 * Substitutes 700 only when no earlier error was passed in and the label template is null;
	 * otherwise nerror goes to the superclass unchanged.
	 */
	public int errorCheck(int nerror) {
		int result = 0;

		if ((nerror == 0) && (plotLabelTemplate == null)) {
			nerror = 700;
		}

		result = super.errorCheck(nerror);

		return (result);
	}

	/**
	 * A null source is ignored; the label template and each segment attribute are cloned, so the
	 * two plots do not share them afterwards.
	 */
	public void copy(ChartPlot source) {
		if (source != null) {
			super.copy(source);
			fillBaseValue = source.fillBaseValue;
			barWidth = source.barWidth;
			barOrient = source.barOrient;
			barJust = source.barJust;
			numSegments = source.numSegments;
			segmentColorMode = source.segmentColorMode;
			barDatapointLabelPosition = source.barDatapointLabelPosition;
			plotLabelTemplate = (NumericLabel) source.plotLabelTemplate.clone();
			showDatapointValue = source.showDatapointValue;
			stepMode = source.stepMode;
			fastClipMode = source.fastClipMode;

			if (source.segmentAttributesVector != null) {
				// Vector.clone is shallow, so the loop replaces each element with its own clone.
				segmentAttributesVector = (Vector) source.segmentAttributesVector.clone();
				for (int i = 0; i < segmentAttributesVector.size(); i++)
					segmentAttributesVector.set(i, (ChartAttribute) ((ChartAttribute) segmentAttributesVector.get(i)).clone());
			}

			curvedSurfaceAngleStart = source.curvedSurfaceAngleStart;
			curvedSurfaceAngleIncrement = source.curvedSurfaceAngleIncrement;
			barShapeOption = source.barShapeOption;
			flatDrawingMode = source.flatDrawingMode;
			objectSelectionMode = source.objectSelectionMode;
			targetSymbolSize = source.targetSymbolSize;
			targetSymbol = source.targetSymbol;
		}

	}

	public ChartPlot() {
		initDefaults();
	}

	// This routine is used for both line and bar charts that
	// have segmented multi-color mode.
	//
	public void segmentAttributesSet(int index) {
		// With color mode on and no segments yet, segments are built once from the dataset. A mode
		// that is off, or an index outside 0..numSegments-1, falls back to the plot's own
		// attributes.
		if (segmentColorMode && (segmentAttributesVector == null)) {
			initSegmentAttributes();
		}

		if (segmentColorMode && (segmentAttributesVector != null)) {
			if ((index >= 0) && (index < numSegments)) {
				chartObjScale.setCurrentAttributes(getSegmentAttributes(index));
			} else {
				chartObjScale.setCurrentAttributes(chartObjAttributes);
			}
		} else {
			chartObjScale.setCurrentAttributes(chartObjAttributes);
		}
	}

	// This routine is used for both line and bar charts that
	// have segmented multi-color mode when a symbol is used
	// at one of the plot datapoints.
	//
	public void segmentSymbolAttributesSet(int index, ChartSymbol chartsymbol) {
		ChartAttribute chartattrib;

		chartattrib = (ChartAttribute) chartObjAttributes.clone();

		if (segmentColorMode && (segmentAttributesVector == null)) {
			initSegmentAttributes();
		}

		// The symbol gets the stored segment object itself, not a copy, so later edits to that
		// segment also reach the symbol.
		if (segmentColorMode && (segmentAttributesVector != null)) {
			if ((index >= 0) && (index < numSegments)) {
				chartattrib = getSegmentAttributes(index);
				chartsymbol.setChartObjAttributes(chartattrib);
				chartObjScale.setCurrentAttributes(chartattrib);
			} else {
				chartObjScale.setCurrentAttributes(chartObjAttributes);
			}
		} else {
			chartObjScale.setCurrentAttributes(chartObjAttributes);
		}
	}

	// This method is for a 2D chart with no Z value.
	public int createLineFillArrays(double[] xdest, double[] ydest, double[] xsource, double[] ysource, boolean[] valid, int numpoints, int norient) {
		int i = 0;
		int j = 0;
		int adjnumpoints = 0;

		// Invalid points are dropped and the rest are packed from index 0. The destination arrays
		// need room for the valid count plus three closing points, and the return value excludes
		// those three.
		for (i = 0; i < numpoints; i++) {
			if (checkValidPoint(xsource[i], ysource[i], valid[i])) {
				xdest[j] = xsource[i];
				ydest[j] = ysource[i];
				j++;
			}
		}
		adjnumpoints = j;

		// Fewer than two valid points leave nothing to close. With norient 1, base 0 and points
		// (1,5),(2,7),(3,4), the code appends (3,0),(1,0),(1,5), which closes the shape back at
		// the first point.
		if (adjnumpoints > 1) {
			if (norient == 1) {
				xdest[adjnumpoints] = xdest[adjnumpoints - 1];
				ydest[adjnumpoints] = fillBaseValue;
				xdest[adjnumpoints + 1] = xdest[0];
				ydest[adjnumpoints + 1] = fillBaseValue;
				xdest[adjnumpoints + 2] = xdest[0];
				ydest[adjnumpoints + 2] = ydest[0];

			} else {
				ydest[adjnumpoints] = ydest[adjnumpoints - 1];
				xdest[adjnumpoints] = fillBaseValue;
				ydest[adjnumpoints + 1] = ydest[0];
				xdest[adjnumpoints + 1] = fillBaseValue;
				ydest[adjnumpoints + 2] = ydest[0];
				xdest[adjnumpoints + 2] = xdest[0];
			}

		}

		return (adjnumpoints);
	}

	// This method is for a 2D chart with a Z value.
	public int createLineFillArrays(double[] xdest, double[] ydest, double[] zdest, double[] xsource, double[] ysource, double[] zsource, boolean[] valid,
			int numpoints, int norient) {
		int i = 0;
		int j = 0;
		int adjnumpoints = 0;

		// Same compaction and closing as the 2D overload; every closing point takes the z of the
		// first valid point.
		for (i = 0; i < numpoints; i++) {
			if (checkValidPoint(xsource[i], ysource[i], valid[i])) {
				xdest[j] = xsource[i];
				ydest[j] = ysource[i];
				zdest[j] = zsource[i];
				j++;
			}
		}
		adjnumpoints = j;

		if (adjnumpoints > 1) {
			if (norient == 1) {
				xdest[adjnumpoints] = xdest[adjnumpoints - 1];
				ydest[adjnumpoints] = fillBaseValue;
				zdest[adjnumpoints] = zdest[0];
				xdest[adjnumpoints + 1] = xdest[0];
				ydest[adjnumpoints + 1] = fillBaseValue;
				zdest[adjnumpoints + 1] = zdest[0];
				xdest[adjnumpoints + 2] = xdest[0];
				ydest[adjnumpoints + 2] = ydest[0];
				zdest[adjnumpoints + 2] = zdest[0];

			} else {
				ydest[adjnumpoints] = ydest[adjnumpoints - 1];
				xdest[adjnumpoints] = fillBaseValue;
				zdest[adjnumpoints] = zdest[0];
				ydest[adjnumpoints + 1] = ydest[0];
				xdest[adjnumpoints + 1] = fillBaseValue;
				zdest[adjnumpoints + 1] = zdest[0];
				ydest[adjnumpoints + 2] = ydest[0];
				xdest[adjnumpoints + 2] = xdest[0];
				zdest[adjnumpoints + 2] = zdest[0];
			}

		}

		return (adjnumpoints);
	}

	/**
	 * Replaces any existing segments with copies of attribs[0..nnumsegments-1], so the array needs
	 * at least that many entries. It also turns color mode on.
	 */
	public void initSegmentAttributes(ChartAttribute[] attribs, int nnumsegments) {
		int i;
		int numsegments;

		numsegments = nnumsegments;

		numSegments = numsegments;

		segmentAttributesVector = new Vector<ChartAttribute>(numSegments);

		for (i = 0; i < numSegments; i++) {
			ChartAttribute attrib1 = new ChartAttribute(attribs[i]);
			segmentAttributesVector.add(attrib1);
		}

		segmentColorMode = true;
	}

	/**
	 * A dataset's group count takes priority over the array length. If both are null, zero
	 * segments are made, but color mode is still switched on.
	 */
	public void initSegmentAttributes(ChartAttribute[] attribs, GroupDataset dataset) {
		int numsegments = 0;

		if (dataset != null)
			numsegments = dataset.getNumberGroups();
		else if (attribs != null) {
			numsegments = attribs.length;
		}

		initSegmentAttributes(attribs, numsegments);
	}

	/**
	 * Makes one copy of attribs per dataset datapoint; a null dataset gives zero segments.
	 */
	public void initSegmentAttributes(ChartAttribute attribs, GroupDataset dataset) {
		int numsegments = 0;

		if (dataset != null)
			numsegments = dataset.getNumberDatapoints();

		initSegmentAttributes(attribs, numsegments);
	}

	/**
	 * Relies on getDataset() returning a non-null dataset.
	 */
	public void initSegmentAttributes(ChartAttribute attrib) {
		int n = getDataset().getNumberDatapoints();
		initSegmentAttributes(attrib, n);
	}

	// Resets the ChartAttribute structures for all the segments
	//
	public void initSegmentAttributes() {
		// Each datapoint gets a copy of the plot's current attributes. Segment setters and
		// segmentAttributesSet call this lazily when no vector exists.
		int n = getDataset().getNumberDatapoints();
		initSegmentAttributes(getChartObjAttributes(), n);
	}

	public void initSegmentAttributes(ChartAttribute attrib, int nnumsegments) {
		int i;
		int numsegments;

		numsegments = nnumsegments;

		numSegments = numsegments;

		segmentAttributesVector = new Vector<ChartAttribute>(numSegments);

		for (i = 0; i < numSegments; i++) {
			ChartAttribute attrib1 = new ChartAttribute(attrib);
			segmentAttributesVector.add(attrib1);
		}

		segmentColorMode = true;
	}

	/**
	 * Existing entries below the old count are kept as the same objects, the tail is dropped, and
	 * new slots get a default ChartAttribute. For example, 3 to 5 keeps entries 0 to 2 and adds
	 * two defaults. Color mode is left as it was.
	 */
	public void resizeSegmentAttributes(int numsegments) {
		if (numsegments == numSegments)
			return;
		else {
			Vector newsegmentvector = new Vector<ChartAttribute>(numsegments);

			for (int i = 0; i < numsegments; i++) {
				ChartAttribute attrib1 = null;

				if (i < numSegments)
					attrib1 = (ChartAttribute) segmentAttributesVector.get(i);
				else {
					attrib1 = new ChartAttribute();
				}
				newsegmentvector.add(attrib1);
			}
			numSegments = numsegments;
			segmentAttributesVector = newsegmentvector;
		}
	}

	/**
	 * Returns the stored object, not a copy, so changes made through it are kept. With color mode
	 * off or the index out of range, it returns the plot's own attributes.
	 */
	public ChartAttribute getSegmentAttributes(int nsegment) {
		ChartAttribute result = chartObjAttributes;

		if (segmentColorMode && (segmentAttributesVector != null)) {
			if ((nsegment >= 0) && (nsegment < numSegments)) {
				result = (ChartAttribute) segmentAttributesVector.get(nsegment);
			}
		}
		return (result);
	}

	/**
	 * Unlike segmentSymbolAttributesSet, this never builds the segments and never touches the
	 * scale. When no segment applies, it returns a fresh clone of the plot's attributes.
	 */
	public ChartAttribute getSegmentSymbolAttributes(int index, ChartSymbol3D chartsymbol) {
		ChartAttribute chartattrib;

		chartattrib = (ChartAttribute) chartObjAttributes.clone();

		if (segmentColorMode && (segmentAttributesVector != null)) {
			if ((index >= 0) && (index < numSegments)) {
				chartattrib = getSegmentAttributes(index);
				chartsymbol.setChartObjAttributes(chartattrib);
			}
		}

		return (chartattrib);
	}

	/**
	 * Builds the segments first if needed, which also switches color mode on. It then copies
	 * attrib into the stored segment in place; out-of-range indices are ignored.
	 */
	public void setSegmentAttributes(int nsegment, ChartAttribute attrib) {
		if (segmentAttributesVector == null)
			initSegmentAttributes();

		if ((nsegment >= 0) && (nsegment < numSegments)) {
			ChartAttribute attrib1 = getSegmentAttributes(nsegment);

			attrib1.copy(attrib);
		}
	}

	/**
	 * Sets only the fill color of one segment, with the same lazy build and range check as
	 * setSegmentAttributes.
	 */
	public void setSegmentFillColor(int nsegment, Color rgbcolor) {
		if (segmentAttributesVector == null)
			initSegmentAttributes();

		if ((nsegment >= 0) && (nsegment < numSegments)) {
			ChartAttribute attrib1 = getSegmentAttributes(nsegment);

			attrib1.setFillColor(rgbcolor);
		}
	}

	/**
	 * Sets only the primary (line) color of one segment.
	 */
	public void setSegmentLineColor(int nsegment, Color rgbcolor) {
		if (segmentAttributesVector == null)
			initSegmentAttributes();

		if ((nsegment >= 0) && (nsegment < numSegments)) {
			ChartAttribute attrib1 = getSegmentAttributes(nsegment);

			attrib1.setPrimaryColor(rgbcolor);
		}

	}

	/**
	 * Sets both the primary and fill colors of one segment to the same value.
	 */
	public void setSegmentColor(int nsegment, Color rgbcolor) {
		if (segmentAttributesVector == null)
			initSegmentAttributes();

		if ((nsegment >= 0) && (nsegment < numSegments)) {
			ChartAttribute attrib1 = getSegmentAttributes(nsegment);

			attrib1.setPrimaryColor(rgbcolor);
			attrib1.setFillColor(rgbcolor);
		}

	}

	/**
	 * After this, the segment accessors and segmentAttributesSet fall back to the plot's own
	 * attributes until the segments are rebuilt.
	 */
	public void freeSegmentColors() {
		segmentAttributesVector = null;
		segmentColorMode = false;
		numSegments = 0;
	}

	public void setSegmentAttributesMode(boolean bmode) {
		// Turning the mode on rebuilds the segments from the current plot attributes and dataset;
		// turning it off drops them.
		if (bmode)
			initSegmentAttributes();
		else
			freeSegmentColors();
	}

	public boolean getSegmentAttributesMode() {
		return (segmentColorMode);
	}

	/**
	 * The face is taken as the rectangle at z, spanning height downward from y. Both the line and
	 * fill colors of the current attributes are replaced with versions shaded by the transform
	 * from baseattrib's colors.
	 */
	void setRectangleShadeColor(ChartRectangle3D barrect, ChartAttribute baseattrib) {
		ChartPoint3D[] polygon = new ChartPoint3D[4];

		polygon[0] = new ChartPoint3D(barrect.x, barrect.y, barrect.z);
		polygon[1] = new ChartPoint3D(barrect.x, barrect.y - barrect.height, barrect.z);
		polygon[2] = new ChartPoint3D(barrect.x + barrect.width, barrect.y - barrect.height, barrect.z);
		polygon[3] = new ChartPoint3D(barrect.x + barrect.width, barrect.y, barrect.z);

		chartObjScale.setCurrentAttributes(baseattrib);
		chartObjScale.getCurrentAttributes().setPrimaryColor(chartObjScale.theTransform3D.calcPlaneColor(polygon, baseattrib.getPrimaryColor()));
		chartObjScale.getCurrentAttributes().setFillColor(chartObjScale.theTransform3D.calcPlaneColor(polygon, baseattrib.getFillColor()));
	}

	public void drawBarDatapointValue(Graphics2D g2, double x, double y, double z, ChartRectangle3D barrect) {
		// Group plots pass (x value, group value) whatever the orientation, so horizontal ones are
		// swapped before the plot area test.
		boolean swap = (barOrient == 0) && (this instanceof GroupPlot);
		if (chartObjScale.plotAreaScale.contains(swap ? y : x, swap ? x : y, z) == true) {
			// A label is only drawn for points inside the plot area. Afterwards the plot's
			// attributes and clipping are reapplied so the next element starts from them.
			BarDatapointValue bardatapointvalue = new BarDatapointValue();
			ChartPoint3D bardatapointloc = new ChartPoint3D();

			bardatapointloc.setLocation(x, y, z);

			bardatapointvalue.initBarDatapointValue(getPlotLabelTemplate(), this, bardatapointloc, barrect);
			bardatapointvalue.setChartObjEnable(getChartObjEnable());
			bardatapointvalue.draw(g2);

			chartObjScale.setCurrentAttributes(chartObjAttributes);
			chartObjScale.setClippingArea(chartObjClipping);
		}
	}

	/**
	 * Uses the plot's implicit z value.
	 */
	public void drawBarDatapointValue(Graphics2D g2, double x, double y, ChartRectangle3D barrect) {
		drawBarDatapointValue(g2, x, y, implicitZValue, barrect);
	}

	/**
	 * Draws using the shared label template, whose location and value are overwritten on each
	 * call.
	 */
	public void drawSimpleDatapointValue(Graphics2D g2, double x, double y, double z, double displayvalue1) {
		if (chartObjScale.plotAreaScale.contains(x, y, z) == true) {
			NumericLabel datapointlabel = getPlotLabelTemplate();

			datapointlabel.setLocation(x, y, z);
			datapointlabel.setNumericValue(displayvalue1);
			datapointlabel.draw(g2);

			chartObjScale.setCurrentAttributes(chartObjAttributes);
			chartObjScale.setClippingArea(chartObjClipping);
		}
	}

	public void drawSimpleDatapointValue(Graphics2D g2, double x, double y, double displayvalue1) {
		drawSimpleDatapointValue(g2, x, y, implicitZValue, displayvalue1);
	}

	/**
	 * A point counts only if its flag is set and the scale also accepts it.
	 */
	public boolean checkValidPoint(double x, double y, boolean valid) {
		boolean result = valid && chartObjScale.checkValidPoint(x, y);

		return (result);

	}

	/**
	 * Maps the test point to physical coordinates at the implicit z value, then runs the dataset's
	 * nearest-point search, which fills np. It reports a hit when the nearest distance is at most
	 * intersectionTestDistance.
	 */
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean result = false;

		ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, implicitZValue);

		getDataset().calcNearestPoint(chartObjScale, physcoord, 5, np);

		if (np.nearestPointMinDistance <= intersectionTestDistance)
			result = true;

		return (result);
	}

	/**
	 * Starts a new path for each drawing pass, then applies the transform and clipping before any
	 * drawing.
	 */
	public void prePlot(Graphics2D g2) {
		thePath = new GeneralPath();
		chartObjScale.chartTransform(g2);
		chartObjScale.setClippingArea(chartObjClipping);

	}

	abstract public boolean calcNearestPoint(ChartPoint3D testpoint, int searchmode, NearestPointData nearestpoint);

	abstract public ChartDataset getDataset();

	/* Parameter accessor methods */

	public void setBarOrient(int barorient) {
		barOrient = barorient;
	}

	public int getBarOrient() {
		return (barOrient);
	}

	public void setBarWidth(double rwidth) {
		// Negative widths are stored as positive, so -2 becomes 2.
		barWidth = Math.abs(rwidth);
	}

	public double getBarWidth() {
		return (barWidth);
	}

	public void setFillBaseValue(double rbase) {
		fillBaseValue = rbase;
	}

	public double getFillBaseValue() {
		return (fillBaseValue);
	}

	public void setBarJust(int barjust) {
		barJust = barjust;
	}

	public int getBarJust() {
		return (barJust);
	}

	public void setPlotLabelTemplate(NumericLabel numlabel) {
		// A null label is ignored. A clone is stored, so later changes to the caller's label have
		// no effect here.
		if (numlabel == null)
			return;

		plotLabelTemplate = (NumericLabel) numlabel.clone();
		plotLabelTemplate.setChartObjScale(getChartObjScale());
	}

	public NumericLabel getPlotLabelTemplate() {
		// Returns the shared template, not a copy, after binding it to the current scale and
		// resize multiplier.
		plotLabelTemplate.setChartObjScale(getChartObjScale());
		plotLabelTemplate.setResizeMultiplier(getResizeMultiplier());
		return (plotLabelTemplate);
	}

	public void setShowDatapointValue(boolean show) {
		showDatapointValue = show;
	}

	public boolean getShowDatapointValue() {
		return (showDatapointValue);
	}

	public void setBarDatapointLabelPosition(int pos) {
		barDatapointLabelPosition = pos;
	}

	public int getBarDatapointLabelPosition() {
		return (barDatapointLabelPosition);
	}

	/**
	 * These format accessors act directly on the stored template.
	 */
	public int getLabelTemplateDecimalPos() {
		return (plotLabelTemplate.getDecimalPos());
	}

	public void setLabelTemplateDecimalPos(int ndecplace) {
		plotLabelTemplate.setDecimalPos(ndecplace);
	}

	public int getLabelTemplateNumericFormat() {
		return (plotLabelTemplate.getNumericFormat());
	}

	public void setLabelTemplateNumericFormat(int nformat) {
		plotLabelTemplate.setNumericFormat(nformat);
	}

	public int getStepMode() {
		return (stepMode);
	}

	public void setStepMode(int stepmode) {
		stepMode = stepmode;
	}

	// Do the abscissa and ordinate values get interchanged.
	public boolean getCoordinateSwap() {
		return (coordinateSwap);
	}

	protected void setCoordinateSwap(boolean swap) {
		coordinateSwap = swap;
	}

	public int getFastClipMode() {
		return (fastClipMode);
	}

	public void setFastClipMode(int fastclip) {
		fastClipMode = fastclip;
	}

	public int getBarShapeOption() {
		return (barShapeOption);
	}

	public void setBarShapeOption(int value) {
		barShapeOption = value;
	}

	public double getCurvedSurfaceAngleStart() {
		return (curvedSurfaceAngleStart);
	}

	public void setCurvedSurfaceAngleStart(double value) {
		curvedSurfaceAngleStart = value;
	}

	public double getcurvedSurfaceAngleIncrement() {
		return (curvedSurfaceAngleIncrement);
	}

	public void setcurvedSurfaceAngleIncrement(double value) {
		curvedSurfaceAngleIncrement = value;
	}

	public boolean getFlatDrawingMode() {
		return (flatDrawingMode);
	}

	public void setFlatDrawingMode(boolean value) {
		flatDrawingMode = value;
	}

	public int getObjectSelectionMode() {
		return (objectSelectionMode);
	}

	public void setObjectSelectionMode(int value) {
		objectSelectionMode = value;
	}

	public boolean isPolygonSelectable() {
		// Any nonzero mode makes the plot selectable.
		if (objectSelectionMode != 0)
			return (true);
		else
			return (false);
	}

	public double getTargetSymbolSize() {
		return (targetSymbolSize);
	}

	public void setTargetSymbolSize(double value) {
		targetSymbolSize = value;
	}

	public int getTargetSymbol() {
		return (targetSymbol);
	}

	public void setTargetSymbol(int value) {
		targetSymbol = value;
	}

}
