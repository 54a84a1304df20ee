package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.GregorianCalendar;
import java.util.Vector;

// Axis class definition

abstract public class Axis extends GraphObj {

	public Axis() {
		initDefaults();
	}

	// Unit test for correct parameter values, return 0 is all ok

	public int errorCheck(int nerror) {
		int result = 0;
		// The axis checks run only if no earlier error was passed in. Labels are checked only when
		// the range is non-empty. The result always goes through the superclass check.
		if (nerror == 0) {
			if (axisMin == axisMax)
				nerror = 130;
			if (nerror == 0)
				if (axisLabels != null)
					nerror = axisLabels.errorCheck(nerror);
		}
		result = super.errorCheck(nerror);
		return result;
	}

	private void initDefaults() {
		chartObjType = 100;
		chartObjAttributes.setLineAttributes(Color.black, 1.0, 0);
		moveableType = 1;
		chartObjClipping = 1;
		zOrder = 100;
	}

	public void copy(Axis source) {
		if (source != null) {
			super.copy(source);
			// The labels object is shared with the source, not duplicated. The tick array, the
			// enable flags, axisNormIntercept2 and maxNumTickMarks are not copied.
			axisLabels = source.axisLabels;
			axisType = source.axisType;
			axisTickDir = source.axisTickDir;
			axisTickDir3D = source.axisTickDir3D;
			axisMin = source.axisMin;
			axisMax = source.axisMax;
			staggerDistance = source.staggerDistance;
			numTickStagger = source.numTickStagger;
			axisMinorTickLength = source.axisMinorTickLength;
			axisMajorTickLength = source.axisMajorTickLength;
			axisIntercept2 = source.axisIntercept2;
			axisTickOrigin = source.axisTickOrigin;
			axisNormIntercept = source.axisNormIntercept;
			axisMinorNthTick = source.axisMinorNthTick;
			axisMajorNthTick = source.axisMajorNthTick;
			axisMinorTicksPerMajor = source.axisMinorTicksPerMajor;
		}
	}

	// Constructor, create axis on an oriented box

	public Axis(PhysicalCoordinates transform, int axtype) {

		// transform must be non-null. The axis range is taken from its start and stop in the axis
		// direction.
		initDefaults();
		initAxis(transform, axtype, transform.getStart(axtype), transform
				.getStop(axtype));
	}

	// Constructor, create axis on an oriented box

	public Axis(PhysicalCoordinates transform, int axtype, double minval,
			double maxval) {

		initDefaults();
		initAxis(transform, axtype, minval, maxval);
	}

	// Initialize axis, set axisMin = minval and axisMax = maxval

	public void initAxis(PhysicalCoordinates transform, int axtype,
			double minval, double maxval) {
		setChartObjScale(transform);
		// axisType must be set before calcDefaultTickDir3D runs below, because that default
		// depends on it.
		axisType = axtype;
		// Arguments may come in either order. They are stored so that axisMin <= axisMax. Setting
		// them resets the tick origin to the new minimum.
		axisMin = Math.min(minval, maxval);
		axisMax = Math.max(minval, maxval);
		axisTickOrigin = axisMin;
		axisTickDir3D = calcDefaultTickDir3D();
	}

	// Initialize axis, set axisMin and axisMax from the start and stop of
	// the coordinate system in the axis direction

	public void initAxis(PhysicalCoordinates transform, int axtype) {
		initAxis(transform, axtype, transform.getStart(axtype), transform
				.getStop(axtype));
	}

	// Calc the location of a ticmark given the value

	public void calcCartesianTickPoint(double rvalue, int nticktype,
			ChartPoint3D startp, ChartPoint3D stopp, int nstaggerlevel) {
		// Tick geometry: the tick starts at the axis point converted by chartObjScale, and its far
		// end is offset along axisTickDir3D. If axisTickDir3D or axisTickDir has any other value,
		// start and stop are the same point and the tick has zero length.
		double x = 0, y = 0, z = 0, px = 0, py = 0, pz = 0, ticlength = 1;

		ChartPoint3D rintercept = getLocation(); // axis intercept location

		ChartPoint3D p = new ChartPoint3D(); // convert the tick location to
												// user coordinates, and then
												// convert to screen coordinates
		ChartPoint3D axpoint = new ChartPoint3D();
		// axis line location

		if (axisType == 1) {
			axpoint.setLocation(rintercept.x, rvalue, rintercept.z);
		} else if (axisType == 2) {
			axpoint.setLocation(rintercept.x, rintercept.y, rvalue);
		} else {
			axpoint.setLocation(rvalue, rintercept.y, rintercept.z);
		}

		if (nticktype == 1) {
			ticlength = axisMinorTickLength * resizeMultiplier;
		} else {
			ticlength = axisMajorTickLength * resizeMultiplier;
			// Only major ticks are staggered, and never when ticks cross the axis. For example, a
			// major length of 10, resizeMultiplier 1, stagger level 2 and staggerDistance 12 give
			// 10 + 24 = 34, and then 35 after the 1 pixel offset below.
			if (axisTickDir != 1)
				ticlength += nstaggerlevel * staggerDistance;
		}

		// calc endpoints of tick

		p = chartObjScale.convertCoord(0, axpoint, 1);
		// This is added after scaling and staggering, so every tick is one unit longer than its
		// set length.
		ticlength += 1.0; // 1 pixel offset
		x = p.getX();
		y = p.getY();
		z = p.getZ();

		px = x;
		py = y;
		pz = z;
		// axisTickDir3D selects the direction (x = 0, y = 1, z = 2) in which
		// the tick is drawn, axisTickDir which side of the axis it is on
		if (axisTickDir3D == 1) {
			switch (axisTickDir) {
			case 0:
				py += ticlength;
				break;
			case 1: // cross
				py += ticlength / 2;
				y -= ticlength / 2;
				break;
			case 2:
				py -= ticlength;
				break;
			}
		} else if (axisTickDir3D == 0) {
			switch (axisTickDir) {
			case 0:
				px -= ticlength;
				break;
			case 1: // cross
				px -= ticlength / 2;
				x += ticlength / 2;
				break;
			case 2:
				px += ticlength;
				break;
			}
		} else if (axisTickDir3D == 2) {
			switch (axisTickDir) {
			case 0:
				pz -= ticlength;
				break;
			case 1: // cross
				pz -= ticlength / 2;
				z += ticlength / 2;
				break;
			case 2:
				pz += ticlength;
				break;
			}
		}

		startp.setLocation(x, y, z);
		stopp.setLocation(px, py, pz);

	}

	// Change the axis to allow min value on which to start drawing, and max
	// value

	public void setAxisLimits(double minval, double maxval) {
		// The arguments are ordered here, so a reversed pair still gives a valid range.
		axisMin = Math.min(minval, maxval);
		axisMax = Math.max(minval, maxval);
	}

	// Calc the maximum number of tick marks to display

	protected int calcMaxNumTickMarks() {
		int result = 100;

		// The cap is the truncated viewport height for a y axis and the width otherwise. The
		// initial 100 is always overwritten.
		if (axisType == 1)
			result = (int) chartObjScale.getUserViewport().getHeight();
		else
			result = (int) chartObjScale.getUserViewport().getWidth();

		return result;
	}

	// Add tick mark to the tick array.

	public int addAxisTick(double rtickvalue, int ticktype) {
		// The cap is recomputed on every add. Ticks beyond it are dropped silently. The returned
		// size is the same whether or not the tick was added.
		maxNumTickMarks = calcMaxNumTickMarks();
		if (axisTicksArrayList.size() < maxNumTickMarks) {

			TickMark ticmark = new TickMark(rtickvalue, ticktype);
			axisTicksArrayList.add(ticmark);
		}
		return axisTicksArrayList.size();
	}

	// Add tick mark to the tick array.

	public int addAxisTick(ChartPoint3D startp, ChartPoint3D stopp,
			double rtickvalue, int ticktype) {
		maxNumTickMarks = calcMaxNumTickMarks();
		if (axisTicksArrayList.size() < maxNumTickMarks) {

			TickMark ticmark = new TickMark(startp, stopp, rtickvalue, ticktype);
			axisTicksArrayList.add(ticmark);
		}
		return axisTicksArrayList.size();
	}

	// Add tick mark to the tick array.

	public int addAxisTick(ChartPoint3D startp, ChartPoint3D stopp,
			double rtickvalue, int ticktype, boolean blabelf) {
		maxNumTickMarks = calcMaxNumTickMarks();
		if (axisTicksArrayList.size() < maxNumTickMarks) {

			TickMark ticmark = new TickMark(startp, stopp, rtickvalue,
					ticktype, blabelf);
			axisTicksArrayList.add(ticmark);
		}
		return axisTicksArrayList.size();
	}

	// Add tick mark to the tick array.

	public int addAxisTick(ChartPoint3D startp, ChartPoint3D stopp,
			double rtickvalue, GregorianCalendar dtickdate, int ticktype) {
		maxNumTickMarks = calcMaxNumTickMarks();
		if (axisTicksArrayList.size() < maxNumTickMarks) {

			GregorianCalendar adate = null;
			// The date is cloned so later changes by the caller do not move the stored tick. A
			// null date stays null.
			if (dtickdate != null)
				adate = (GregorianCalendar) dtickdate.clone();
			TickMark ticmark = new TickMark(startp, stopp, rtickvalue, adate,
					ticktype);
			axisTicksArrayList.add(ticmark);
		}
		return axisTicksArrayList.size();
	}

	// Reset tick array

	public void resetAxisTicks() {
		axisTicksArrayList.clear();
		// The major tick counter is cleared together with the array so a rebuild starts counting
		// from zero.
		majorTickCntr = 0;

	}

	// Set axis tick attributes

	public void setAxisTicksAttributes(double minorticklength,
			double majorticklength, int tickdir) {
		axisMinorTickLength = minorticklength;
		axisMajorTickLength = majorticklength;
		axisTickDir = tickdir;
	}

	// Set a new axis intercept, such as when an axis crosses zero, in the
	// current coordinate system; the second intercept is taken from
	// axisIntercept2

	public void setAxisIntercept(double intercept) {
		// The coordinate along the axis itself is set to 0. An x axis takes the intercept in y,
		// while y and z axes take it in x. The second intercept comes from axisIntercept2. Any
		// other axisType leaves the location unchanged.
		if (axisType == 0)
			setLocation(0, intercept, axisIntercept2);
		else if (axisType == 1)
			setLocation(intercept, 0, axisIntercept2);
		else if (axisType == 2)
			setLocation(intercept, axisIntercept2, 0);
	}

	// Set a new axis location, such as when an axis crosses zero, in the
	// current coordinate system, called intercept1 and intercept2
	// For 3D axes, intercept2 corresponds to axis location perpendicular to
	// the axis being drawn and intercept1 to the orthogonal direction

	public void setAxisIntercept(double intercept1, double intercept2) {
		// intercept2 is placed in the location but is not stored in axisIntercept2. A later
		// one-argument setAxisIntercept therefore uses the older stored value.
		if (axisType == 0) {
			setLocation(0, intercept1, intercept2);
			setLocation(0, intercept1, intercept2);
		} else if (axisType == 1) {
			setLocation(intercept1, 0, intercept2);
			setLocation(intercept1, 0, intercept2);
		} else if (axisType == 2) {
			setLocation(intercept1, intercept2, 0);
			setLocation(intercept1, intercept2, 0);

		}
	}

	// Set a new axis location, such as when an axis crosses zero, in the
	// current coordinate system, called axisIntercept2
	// For 3D axes, axisIntercept2 corresponds to axis location perpendicular to
	// the axis being drawn and axisIntercept to the orthogonal direction

	public void setAxisIntercept2(double intercept) {
		// The field is stored first. The current first intercept is read back from the location so
		// it is kept.
		axisIntercept2 = intercept;
		if (axisType == 0)
			setLocation(0, getAxisIntercept(), intercept);
		else if (axisType == 1)
			setLocation(getAxisIntercept(), 0, intercept);
		else if (axisType == 2)
			setLocation(getAxisIntercept(), intercept, 0);
	}

	// Default tick direction

	public int calcDefaultTickDir3D() {
		int result = 0;
		// x and z axes draw their ticks in the y direction, and a y axis draws them in x. Unknown
		// types fall back to x.
		if (axisType == 0)
			result = 1;
		else if (axisType == 1)
			result = 0;
		else if (axisType == 2)
			result = 1;
		return result;
	}

	// Set the axis line and tick attributes

	public void setAxisAttrib(Color axcolor, int axthickness, int axstyle) {
		chartObjAttributes.setPrimaryColor(axcolor);
		chartObjAttributes.setLineWidth(axthickness);
		chartObjAttributes.setLineStyle(axstyle);
	}

	// Set the minimum value that the axis line should be drawn at

	public void setAxisMin(double minval) {
		// Because this goes through setAxisLimits, a minimum above the current maximum swaps them.
		// For example, with max 1, setAxisMin(5) leaves min 1 and max 5.
		setAxisLimits(minval, axisMax);
	}

	// Set the maximum value that the axis line should be drawn at

	public void setAxisMax(double maxval) {
		setAxisLimits(axisMin, maxval);
	}

	// Set the minor tick length

	public void setAxisMinorTickLength(double ticklength) {
		axisMinorTickLength = ticklength;
	}

	// Set the major tick length

	public void setAxisMajorTickLength(double ticklength) {
		axisMajorTickLength = ticklength;
	}

	// Set the axis type: 0 (x), 1 (y), 2 (z)

	public void setAxisType(int axtype) {
		axisType = axtype;
	}

	// Set the axis tic direction INSIDE, OUTSIDE, or CROSS

	public void setAxisTickDir(int tickdir) {
		axisTickDir = tickdir;
	}

	// Draw an axis line using the axis attributes

	public void drawAxisLine(GeneralPath path) {

		ChartPoint3D intercepts = getLocation();

		// The location is cloned so that setting the endpoints does not change the axis intercept
		// itself.
		ChartPoint3D p1 = (ChartPoint3D) intercepts.clone();
		ChartPoint3D p2 = (ChartPoint3D) intercepts.clone();
		if (axisType == 1) {
			p1.y = axisMin;
			p2.y = axisMax;
		} else if (axisType == 2) {
			p1.z = axisMin;
			p2.z = axisMax;
		} else {
			p1.x = axisMin;
			p2.x = axisMax;
		}
		chartObjScale.wLineAbs(path, p1, p2);

	}

	// Draw the axis line and ticmarks

	public void drawAxis(GeneralPath path) {
		// Attributes are applied before any line is added so the axis line and the ticks share
		// them.
		chartObjScale.setCurrentAttributes(chartObjAttributes);

		if (axisLineEnable)
			drawAxisLine(path);
		if (axisTicksEnable)
			drawAxisTicks(path);

		// The bounding box is rebuilt from the whole path, so it also covers anything already in
		// the path.
		boundingBox.reset();
		boundingBox.append(path.getBounds2D(), false);
	}

	// Draw the axis tick marks.

	public void drawAxisTicks(GeneralPath path) {
		int nnumtics = axisTicksArrayList.size();
		for (int i = 0; i < nnumtics; i++) {
			TickMark ticmark = (TickMark) axisTicksArrayList.get(i);
			ChartPoint3D pstart = ticmark.getTickStart();
			ChartPoint3D pstop = ticmark.getTickStop();
			chartObjScale.pLineAbs(path, pstart, pstop);
		}

	}

	public double getAxisMin() {
		return axisMin;
	}

	public double getAxisRange() {
		// abs keeps the range non-negative even if the limits were assigned directly in a
		// subclass.
		return Math.abs(axisMax - axisMin);
	}

	public double getAxisMax() {
		return axisMax;
	}

	public int getAxisType() {
		return axisType;
	}

	public ChartPoint3D getAxisIntercept3D() {
		return getLocation();
	}

	public void setAxisIntercept3D(ChartPoint3D intercept) {
		setLocation(intercept);
	}

	public double getAxisIntercept() {
		double axisintercept;
		// A z axis reports x as its first intercept and y as its second, which mirrors
		// setAxisIntercept.
		if (axisType == 0)
			axisintercept = getLocation().getY();
		else if (axisType == 1)
			axisintercept = getLocation().getX();
		else
			// z axis
			axisintercept = getLocation().getX();

		return axisintercept;
	}

	public double getAxisIntercept2() {
		double axisintercept;
		if (axisType == 0)
			axisintercept = getLocation().getZ();
		else if (axisType == 1)
			axisintercept = getLocation().getZ();
		else
			// z axis
			axisintercept = getLocation().getY();

		return axisintercept;
	}

	// get the minor tick length

	public double getAxisMinorTickLength() {
		return axisMinorTickLength;
	}

	// get the major tick length

	public double getAxisMajorTickLength() {
		return axisMajorTickLength;
	}

	// get the axis tic direction INSIDE, OUTSIDE, or CROSS

	public int getAxisTickDir() {
		return axisTickDir;
	}

	// Get minor tick mark interval, default 1

	public int getAxisMinorNthTick() {
		return axisMinorNthTick;
	}

	// Get major tick mark interval, default 1

	public int getAxisMajorNthTick() {
		return axisMajorNthTick;
	}

	public void setAxisMinorNthTick(int nminornthtick) {
		axisMinorNthTick = nminornthtick;
	}

	public void setAxisMajorNthTick(int nmajornthtick) {
		axisMajorNthTick = nmajornthtick;
	}

	public void setStaggerDistance(double rstagger) {
		staggerDistance = rstagger;
	}

	public double getStaggerDistance() {
		return staggerDistance;
	}

	public void setNumTickStagger(int nnumstagger) {
		numTickStagger = nnumstagger;
	}

	public int getNumTickStagger() {
		return numTickStagger;
	}

	// Calc the axis intercept in normalized coordinates

	public double calcAxisNormIntercept() {
		double axisintercept;

		// Only x axes use y. Both y and z axes use x, and only a 2D point is converted. The result
		// is cached in axisNormIntercept.
		if (axisType == 0)
			axisintercept = getLocation().getY();
		else
			axisintercept = getLocation().getX();
		ChartPoint3D pintercept = new ChartPoint3D();
		ChartPoint3D pnormalintercept = new ChartPoint3D();
		if (axisType == 0)
			pintercept.setLocation(0, axisintercept);
		else
			pintercept.setLocation(axisintercept, 0);

		pnormalintercept = chartObjScale.convertCoord(4, pintercept, 1);

		if (axisType == 0)
			axisNormIntercept = pnormalintercept.getY();
		else
			axisNormIntercept = pnormalintercept.getX();

		return axisNormIntercept;
	}

	public double getAxisNormIntercept() {
		return axisNormIntercept;
	}

	public void setAxisNormIntercept(double normintercept) {
		axisNormIntercept = normintercept;
	}

	// Restore the axis location given the axis intercept in normalized
	// coordinates

	public void restoreAxisNormIntercept() {
		ChartPoint3D pintercept = new ChartPoint3D();
		ChartPoint3D pnormalintercept = new ChartPoint3D();

		if (axisType == 0)
			pnormalintercept.setLocation(0, axisNormIntercept);
		else
			pnormalintercept.setLocation(axisNormIntercept, 0);

		// This is the inverse of calcAxisNormIntercept. It converts back and reapplies the
		// intercept through setAxisIntercept.
		pintercept = chartObjScale.convertCoord(1, pnormalintercept, 4);

		if (axisType == 0)
			setAxisIntercept(pintercept.getY());
		else
			setAxisIntercept(pintercept.getX());
	}

	public int getAxisMinorTicksPerMajor() {
		return axisMinorTicksPerMajor;
	}

	// set minor tick count between ticmarks

	public void setAxisMinorTicksPerMajor(int ntickmajor) {
		axisMinorTicksPerMajor = ntickmajor;
	}

	// Get minimum value at which ticking should start

	public double getAxisTickOrigin() {
		return axisTickOrigin;
	}

	// Set minimum value at which ticking should start

	public void setAxisTickOrigin(double tickorigin) {
		axisTickOrigin = tickorigin;
	}

	public Vector getAxisTicksArrayList() {
		return axisTicksArrayList;
	}

	public AxisLabels getAxisLabels() {
		return axisLabels;
	}

	public void setAxisLabels(AxisLabels axislabels) {
		axisLabels = axislabels;
	}

	// Get the last tick mark in the array

	public TickMark getLastTickMark() {
		// On an empty array the index is -1 and Vector.get throws ArrayIndexOutOfBoundsException.
		int nloc = axisTicksArrayList.size() - 1;
		TickMark ticmark = (TickMark) axisTicksArrayList.get(nloc);
		return ticmark;
	}

	// Check if the given point lies within a band of minor tick length
	// around the axis line. Returns true if it does

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean result = false;

		ChartPoint3D startp = new ChartPoint3D();
		ChartPoint3D stopp = new ChartPoint3D();
		ChartPoint3D[] points = new ChartPoint3D[4]; // points bounding axis
		double intercept;
		double interceptz;

		intercept = getAxisIntercept();
		interceptz = getAxisIntercept2();

		// z axes run along z, with the first intercept in x and the second in y.
		if (axisType == 0) {
			startp.setLocation(axisMin, intercept, interceptz);
			stopp.setLocation(axisMax, intercept, interceptz);
		} else if (axisType == 2) {
			startp.setLocation(intercept, interceptz, axisMin);
			stopp.setLocation(intercept, interceptz, axisMax);
		} else {
			startp.setLocation(intercept, axisMin, interceptz);
			stopp.setLocation(intercept, axisMax, interceptz);
		}

		chartObjScale.convertCoord(startp, 0, startp, 1);
		chartObjScale.convertCoord(stopp, 0, stopp, 1);

		// The band is a quad reaching minor tick length on each side of the axis line, so it is
		// twice the minor tick length wide. It is not scaled by resizeMultiplier.
		if (axisType == 0) {
			points[0] = new ChartPoint3D(startp.getX(), startp.getY()
					+ axisMinorTickLength, startp.getZ());
			points[1] = new ChartPoint3D(startp.getX(), startp.getY()
					- axisMinorTickLength, startp.getZ());
			points[2] = new ChartPoint3D(stopp.getX(), stopp.getY()
					- axisMinorTickLength, stopp.getZ());
			points[3] = new ChartPoint3D(stopp.getX(), stopp.getY()
					+ axisMinorTickLength, stopp.getZ());
		} else {
			points[0] = new ChartPoint3D(startp.getX() + axisMinorTickLength,
					startp.getY(), startp.getZ());
			points[1] = new ChartPoint3D(startp.getX() - axisMinorTickLength,
					startp.getY(), startp.getZ());
			points[2] = new ChartPoint3D(stopp.getX() - axisMinorTickLength,
					stopp.getY(), stopp.getZ());
			points[3] = new ChartPoint3D(stopp.getX() + axisMinorTickLength,
					stopp.getY(), stopp.getZ());
		}

		chartObjScale.convertCoordArray(points, 1, points, 0, 4);

		Polygon3D polygon = new Polygon3D(chartObjScale);
		polygon.setVertices(points);

		polygon.closePolygon();
		// The test point is truncated to integers before the polygon test.
		if (polygon.testPoint((int) testpoint.getX(), (int) testpoint.getY()))
			result = true;

		return result;
	}

	// Prepare the path, transform and clipping before plotting

	public void prePlot(Graphics2D g2) {
		// A fresh path is created for each plot so earlier geometry is not drawn again.
		thePath = new GeneralPath();
		chartObjScale.chartTransform(g2);
		chartObjScale.setClippingArea(chartObjClipping);
	}

	public abstract void calcAutoAxis();

	public abstract int calcAxisLabelsDecimalPos();

	public abstract AxisLabels getCompatibleAxisLabels();

	public void setAxisTickDir3D(int value) {
		axisTickDir3D = value;
	}

	public int getAxisTickDir3D() {
		return axisTickDir3D;
	}

	// ///////////////////////////////////////////////////////////////////////
	// Variables
	// ///////////////////////////////////////////////////////////////////////

	protected AxisLabels axisLabels = null; // Pointer to axis tick labels

	/**
	 * The initial capacity is 50 and the array grows in steps of 50.
	 */
	protected Vector axisTicksArrayList = new Vector(50, 50); // Array of tick
																// marks

	protected int axisType = 0; // axisType of axis, 0 (x), 1 (y), 2 (z)
	protected int axisTickDir = 0; // Direction of ticmarks relative to axis,
									// INSIDE,CROSS,OUTSIDE
	protected int axisTickDir3D = 0; // Direction in which ticmarks are drawn
										// for 3D axes, 0 (x), 1 (y), 2 (z)

	protected double axisMin = 0.0; // starting value where axis should start
									// drawing
	protected double axisMax = 1.0; // stopping value where axis stops drawing
	protected double axisMinorTickLength = 5.0; // length of a minor axis tick
	protected double axisMajorTickLength = 10.0; // length of a major axis tick
	protected double staggerDistance = 12.0;
	protected int numTickStagger = 1;
	protected int majorTickCntr = 0;

	protected double axisTickOrigin = 0.0; // intial value for axis ticking
	protected double axisNormIntercept = .20; // axis intercept for a normalized
												// axis
	protected double axisNormIntercept2 = .20; // axis intercept for a
												// normalized axis
	protected double axisIntercept2 = 0; // Location of a second axis intercept
											// for 3D axis

	protected int axisMinorNthTick = 1; // minor tick mark interval, default 1
	protected int axisMajorNthTick = 1; // major tick mark interval, default 1
	protected int axisMinorTicksPerMajor = 5; // number of minor ticks in a major
	// tick section

	protected boolean axisLineEnable = true; // Logical value, when true draw
												// the axis line
	protected boolean axisTicksEnable = true; // Logical value, when true draw
												// the axis ticks
	protected int maxNumTickMarks = 1000;
}
