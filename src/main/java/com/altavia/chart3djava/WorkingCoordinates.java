package com.altavia.chart3djava;

import java.awt.Graphics2D;

public class WorkingCoordinates extends WorldCoordinates {

	/*
	 * The WorkingCoordinates class is a subclass of the WorldCoordinates class.
	 * The WorkingCoordinates class extends the WorldCoordinates class by allowing
	 * a user specified floating point coordinate mapping to exist between the
	 * normalized coordinates, and the application-specified floating point
	 * coordinates.
	 */

	protected ChartRectangle3D graphAreaScale;
	protected ChartRectangle3D plotAreaScale;
	protected ChartRectangle3D userClip;
	protected ChartRectangle3D graphBorder;
	protected double[] fixedGraphBorders;
	protected boolean[] fixedGraphBordersEnable;
	protected ChartPoint3D rotate3DTranformValues;
	protected ChartPoint3D translate3DTranformValues;
	protected int clippingArea;

	public void reset3DTransform() {
		rotate3DTranformValues.setLocation(0.0, 0.0, 0.0);
		// The default pivot is the centre of the viewport.
		translate3DTranformValues.setLocation(.5, .5, .5);
		theTransform3D.ident3();
	}

	// Rotates about the translate point, scaled to the user viewport, by the x, y
	// and z rotation values in turn
	void rotateCoordinateSystem(ChartPoint3D translate, ChartPoint3D rotate) {
		// The translate point is a fraction of the viewport, so 0.5 on each axis rotates about the
		// viewport centre.
		ChartPoint3D devcoords = new ChartPoint3D(translate.x * userViewport.width, translate.y * userViewport.height,
				translate.z * userViewport.depth);

		theTransform3D.ident3();

		// Moves the pivot to the origin, rotates about x, then y, then z, and moves back; changing
		// this order changes the resulting view.
		theTransform3D.worldTran3(-devcoords.x, -devcoords.y, -devcoords.z, true);
		theTransform3D.worldRotate3(rotate.x, 0, true);
		theTransform3D.worldRotate3(rotate.y, 1, true);
		theTransform3D.worldRotate3(rotate.z, 2, true);
		theTransform3D.worldTran3(devcoords.x, devcoords.y, devcoords.z, true);

	}

	public void absRotateCoordinateSystem(ChartPoint3D translate, ChartPoint3D rotate) {

		translate3DTranformValues.setLocation(translate);
		rotate3DTranformValues.setLocation(rotate);
	}

	public void absRotateCoordinateSystem(ChartPoint3D rotate) {

		rotate3DTranformValues.setLocation(rotate);
	}

	public void absTranslateCoordinateSystem(ChartPoint3D translate) {

		translate3DTranformValues.setLocation(translate);
	}

	/**
	 * Angles accumulate; the transform is rebuilt from them only when the working scale is
	 * recalculated.
	 */
	public void relRotateCoordinateSystem(ChartPoint3D rotate) {

		rotate3DTranformValues.x += rotate.x;
		rotate3DTranformValues.y += rotate.y;
		rotate3DTranformValues.z += rotate.z;
	}

	public void relRotateCoordinateSystem(double degree, int iAxis) {
		switch (iAxis) {

		case 0:
			rotate3DTranformValues.x += degree;
			break;
		case 1:
			rotate3DTranformValues.y += degree;
			break;
		case 2:
			rotate3DTranformValues.z += degree;
			break;
		// Any axis index other than 1 or 2 is treated as the x axis.
		default:
			rotate3DTranformValues.x += degree;
			break;
		}

	}

	public void relTranslateCoordinateSystem(double offset, int iAxis) {
		switch (iAxis) {
		case 0:
			translate3DTranformValues.x += offset;
			break;
		case 1:
			translate3DTranformValues.y += offset;
			break;
		case 2:
			translate3DTranformValues.z += offset;
			break;
		// Any axis index other than 1 or 2 is treated as the x axis.
		default:
			translate3DTranformValues.x += offset;
			break;
		}

	}

	private void initDefaults() {
		graphAreaScale = new ChartRectangle3D(-1.0, -1.0, -1.0, 3.0, 3.0, 3.0);
		plotAreaScale = new ChartRectangle3D(0.0, 0.0, 0.0, 1.0, 1.0, 1.0);
		userClip = new ChartRectangle3D(0.0, 0.0, 0.0, 100.0, 100.0, 100.0);
		graphBorder = new ChartRectangle3D(0.1, 0.1, 0.1, 0.8, 0.8, 0.8);
		fixedGraphBorders = new double[6];
		fixedGraphBorders[0] = 100.0;
		fixedGraphBorders[1] = 100.0;
		fixedGraphBorders[2] = 100.0;
		fixedGraphBorders[3] = 100.0;
		fixedGraphBorders[4] = 100.0;
		fixedGraphBorders[5] = 100.0;
		fixedGraphBordersEnable = new boolean[6];
		rotate3DTranformValues = new ChartPoint3D(0.0, 0.0, 0.0);
		translate3DTranformValues = new ChartPoint3D(.5, .5, .5);

		clippingArea = 1;
		chartObjType = 1182;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		if (nerror == 0) {
			// If plotAreaScale is a degenerate rectangle, then also fix the
			// rectangle
			if (plotAreaScale.x == plotAreaScale.getX2() || plotAreaScale.y == plotAreaScale.getY2()
					|| plotAreaScale.z == plotAreaScale.getZ2()) {
				// Only one range problem is repaired per call, and only when no earlier error was
				// passed in; the first of the three checks that fails wins.
				nerror = 30;
				ChartSupport.fixCommonRangeError(plotAreaScale, 0.0, 1.0);
			} else if (userClip.width <= 5 || userClip.getHeight() <= 5) {
				nerror = 51;
				ChartSupport.fixCommonRangeError(userClip, 0.0, 100.0);
			} else if (graphBorder.width >= 0.99 || graphBorder.getHeight() >= 0.99) {
				nerror = 60;
				ChartSupport.fixCommonRangeError(graphBorder, 0.2, 0.8);
			}

		}
		result = super.errorCheck(nerror);
		return result;

	}

	protected void initGraphicsContext(Graphics2D g2) {

		setContext(g2);
		calcWorkingScale(plotAreaScale);

	}

	/**
	 * Copies the contents of a specified WorkingCoordinates object into this
	 * WorkingCoordinates object. If the specified object is null, nothing is done.
	 * 
	 * @param source
	 *            A WorkingCoordinates object used as a source for copying.
	 */
	public void copy(WorkingCoordinates source) {
		if (source != null) {
			super.copy(source);
			plotAreaScale.setFrame(source.plotAreaScale);
			graphAreaScale.setFrame(source.graphAreaScale);
			graphBorder.setFrame(source.graphBorder);
			clippingArea = source.clippingArea;
			userClip.setFrame(source.userClip);
			// The border arrays are cloned, so the copy's fixed insets stay independent.
			fixedGraphBorders = source.fixedGraphBorders.clone();
			fixedGraphBordersEnable = source.fixedGraphBordersEnable.clone();
			// These points are copied, so later relative rotations on either object stay independent.
			rotate3DTranformValues = new ChartPoint3D(source.rotate3DTranformValues);
			translate3DTranformValues = new ChartPoint3D(source.translate3DTranformValues);
		}
	}

	public Object clone() {
		WorkingCoordinates result = new WorkingCoordinates();
		result.copy(this);
		return result;
	}

	public void setClippingArea(int cliparea) {
		ChartRectangle3D plotcliprect = new ChartRectangle3D(userViewport.x + userClip.x, userViewport.y + userClip.y,
				userViewport.z + userClip.z, userClip.width, userClip.height, userClip.depth);
		ChartRectangle3D finalcliprect = new ChartRectangle3D();
		clippingArea = cliparea;
		// Areas 0 and 1 both clip to the clipping bounds, 2 clips to the plot area, and any other
		// value except 3 clips to an empty rectangle.
		switch (cliparea) {
		case 0:
			// clip to the clipping bounds
			finalcliprect.setFrame(clippingBounds);
			break;

		case 1:
			// clip to the clipping bounds
			finalcliprect.setFrame(clippingBounds);
			break;

		case 2:
			// enable clipping to plot area of the plot
			finalcliprect = plotcliprect;
			break;

		default:
			break;
		}

		// Clip area 3 leaves the current clip rectangle unchanged.
		if (cliparea != 3)
			setClipRect(finalcliprect.x, finalcliprect.y, finalcliprect.z, finalcliprect.width, finalcliprect.height, finalcliprect.depth);

	}

	/**
	 * Calculates the clipping rectangle of the plot area.
	 */
	protected void calcPlotClipRect() {
		double proportionalLeft;
		double proportionalTop;
		double proportionalFront;
		double proportionalWidth;
		double proportionalHeight;
		double proportionalDepth;
		double left;
		double top;
		double front;
		double width;
		double height;
		double depth;

		// Border indices: 0 left, 1 top, 2 right, 3 bottom, 4 front, 5 rear
		if (fixedGraphBordersEnable[1] || fixedGraphBordersEnable[0]
				|| fixedGraphBordersEnable[4]
				|| fixedGraphBordersEnable[2]
				|| fixedGraphBordersEnable[3]
				|| fixedGraphBordersEnable[5]) {
			// Starts from the proportional borders and then overrides each enabled fixed side,
			// given in viewport units.
			proportionalLeft = userViewport.width * graphBorder.x;
			proportionalTop = userViewport.height * graphBorder.y;
			proportionalFront = userViewport.depth * graphBorder.z;
			proportionalWidth = userViewport.width * graphBorder.width;
			proportionalHeight = userViewport.height * graphBorder.height;
			proportionalDepth = userViewport.depth * graphBorder.depth;

			left = proportionalLeft;
			top = proportionalTop;
			front = proportionalFront;
			if (fixedGraphBordersEnable[0]) {
				// A fixed left border is held to at least 1; the width is reduced by the amount
				// the left edge moved from its proportional position.
				left = Math.max(1.0, fixedGraphBorders[0]);
				proportionalWidth -= (left - proportionalLeft);
			}
			if (fixedGraphBordersEnable[1]) {
				top = Math.max(1.0, fixedGraphBorders[1]);
				proportionalHeight -= (top - proportionalTop);
			}
			if (fixedGraphBordersEnable[4]) {
				front = Math.max(1.0, fixedGraphBorders[4]);
				proportionalDepth -= (front - proportionalFront);
			}
			width = proportionalWidth;
			height = proportionalHeight;
			depth = proportionalDepth;
			if (fixedGraphBordersEnable[2]) {
				// Right, bottom and rear fixed borders set the size from the far edge, never below
				// 1.
				width = Math.max(1.0, userViewport.width - left - fixedGraphBorders[2]);
			}
			if (fixedGraphBordersEnable[3]) {
				height = Math.max(1.0,
						userViewport.getHeight() - top - fixedGraphBorders[3]);
			}
			if (fixedGraphBordersEnable[5]) {
				depth = Math.max(1.0, userViewport.depth - front - fixedGraphBorders[5]);
			}
			userClip.setFrame(left, top, front, width, height, depth);
			rotateCoordinateSystem(translate3DTranformValues, rotate3DTranformValues);
		} else {
			userClip.setFrame(userViewport.width * graphBorder.x, userViewport.height * graphBorder.y,
					userViewport.depth * graphBorder.z, userViewport.width * graphBorder.width,
					userViewport.height * graphBorder.height, userViewport.depth * graphBorder.depth);

		}

	}

	public void calcWorkingScale(ChartRectangle3D plotareascale) {
		calcPlotClipRect();

		double x1 = plotareascale.x;
		double y1 = plotareascale.y;
		double z1 = plotareascale.z;
		double x2 = plotareascale.getX2();
		double y2 = plotareascale.getY2();
		double z2 = plotareascale.getZ2();

		// Extends the plot-area scale linearly over the whole viewport: with x from 0 to 10, a
		// clip 80 wide at 10 in a 100-wide viewport, slope is 0.125 and the working x runs from
		// -1.25 to 11.25.
		double slope = (x2 - x1) / userClip.width;
		double x1work = x1 - slope * userClip.x;
		double x2work = x2 + slope * (userViewport.width - userClip.width - userClip.x);
		slope = (y2 - y1) / userClip.getHeight();
		// The y direction is flipped against the viewport: clip y is measured from the top, so the
		// top margin extends the maximum and the remaining bottom margin the minimum.
		double y1work = y1 - slope * (userViewport.getHeight() - userClip.getHeight() - userClip.y);
		double y2work = y2 + slope * userClip.y;
		slope = (z2 - z1) / userClip.depth;
		double z1work = z1 - slope * (userViewport.depth - userClip.depth - userClip.z);
		double z2work = z2 + slope * userClip.z;
		graphAreaScale.setFrameFromDiagonal(x1work, y1work, z1work, x2work, y2work, z2work);
		rotateCoordinateSystem(translate3DTranformValues, rotate3DTranformValues);

	}

	// pixel coordinates
	public ChartRectangle3D getPlotRect() {
		// Recalculates the clip first so the returned rectangle reflects the current borders; a
		// clone is returned.
		calcPlotClipRect();
		ChartRectangle3D result = (ChartRectangle3D) userClip.clone();
		return result;
	}

	public ChartRectangle3D getGraphRect() {
		ChartRectangle3D result = (ChartRectangle3D) userViewport.clone();
		return result;

	}

	public double getGraphAspectRatio() {
		double result;
		// Aspect of the plot area as height over width, combining the viewport and border
		// proportions.
		result = userViewport.getHeight() / userViewport.width;
		result = result * (graphBorder.getHeight() / graphBorder.width);
		return result;
	}

	protected void updateScale() {
		calcWorkingScale(plotAreaScale);
		// The working scale must be recomputed before it is applied as the world scale.
		setWorldScale(graphAreaScale);
	}

	protected void setWorkingScale(double rX1, double rY1, double rZ1, double rX2, double rY2, double rZ2) {

		plotAreaScale.setFrameFromDiagonal(rX1, rY1, rZ1, rX2, rY2, rZ2);

		updateScale();
	}

	protected void setWorkingScale(ChartRectangle3D rect) {

		plotAreaScale.setFrame(rect);

		updateScale();

	}

	/**
	 * Instantiates a WorkingCoordinates object with default scales.
	 */
	public WorkingCoordinates() {
		initDefaults();
	}

	/**
	 * Instantiates a WorkingCoordinates object with specified user coordinates.
	 * 
	 * @param rX1
	 *            The x coordinate of the first corner of the plot area scale.
	 * @param rY1
	 *            The y coordinate of the first corner of the plot area scale.
	 * @param rZ1
	 *            The z coordinate of the first corner of the plot area scale.
	 * @param rX2
	 *            The x coordinate of the opposite corner of the plot area scale.
	 * @param rY2
	 *            The y coordinate of the opposite corner of the plot area scale.
	 * @param rZ2
	 *            The z coordinate of the opposite corner of the plot area scale.
	 */
	public WorkingCoordinates(double rX1, double rY1, double rZ1, double rX2, double rY2, double rZ2) {
		initDefaults();
		setWorkingScale(rX1, rY1, rZ1, rX2, rY2, rZ2);
	}

	/**
	 * Sets the bounding frame for the plot area.
	 * 
	 * @param border
	 *            The bounding frame of the plot area.
	 */
	public void setGraphBorderFrame(ChartRectangle3D border) {
		graphBorder.setFrame(border);
		updateScale();
	}

	/**
	 * Sets the bounding frame for the plot area.
	 * 
	 * @param rLeft
	 *            The left side of the bounding frame.
	 * @param rTop
	 *            The top side of the bounding frame.
	 * @param rFront
	 *            The front side of the bounding frame.
	 * @param width
	 *            The width of the bounding frame.
	 * @param height
	 *            The height of the bounding frame.
	 * @param depth
	 *            The depth of the bounding frame.
	 */
	public void setGraphBorderFrame(double rLeft, double rTop, double rFront, double width, double height, double depth) {
		graphBorder.setFrame(rLeft, rTop, rFront, width, height, depth);

		updateScale();

	}

	/**
	 * Sets the plot area specified by the diagonal defined by two opposing corners
	 * of the bounding frame.
	 * 
	 * @param rLeft
	 *            The left side of the bounding frame for the plot area.
	 * @param rTop
	 *            The top side of the bounding frame for the plot area.
	 * @param rFront
	 *            The front side of the bounding frame for the plot area.
	 * @param rRight
	 *            The right side of the bounding frame for the plot area.
	 * @param rBottom
	 *            The bottom side of the bounding frame for the plot area.
	 * @param rRear
	 *            The rear side of the bounding frame for the plot area.
	 */
	public void setGraphBorderDiagonal(double rLeft, double rTop, double rFront, double rRight, double rBottom,
			double rRear) {
		graphBorder.setFrameFromDiagonal(rLeft, rTop, rFront, rRight, rBottom, rRear);
		updateScale();

	}

	/**
	 * Sets the plot area specified by the diagonal defined by two opposing corners
	 * of the bounding frame, keeping the current z values.
	 * 
	 * @param rLeft
	 *            The left side of the bounding frame for the plot area.
	 * @param rTop
	 *            The top side of the bounding frame for the plot area.
	 * @param rRight
	 *            The right side of the bounding frame for the plot area.
	 * @param rBottom
	 *            The bottom side of the bounding frame for the plot area.
	 */
	public void setGraphBorderDiagonal(double rLeft, double rTop, double rRight, double rBottom) {
		graphBorder.setFrameFromDiagonal(rLeft, rTop, graphBorder.z, rRight, rBottom, graphBorder.getZ2());
		updateScale();
	}

	/**
	 * Sets the plot area specified by the fractional insets of the plot area
	 * relative to the user viewport.
	 * 
	 * @param rLeft
	 *            The left inset.
	 * @param rTop
	 *            The top inset.
	 * @param rFront
	 *            The front inset.
	 * @param rRight
	 *            The right inset.
	 * @param rBottom
	 *            The bottom inset.
	 * @param rRear
	 *            The rear inset.
	 */
	public void setGraphBorderInsets(double rLeft, double rTop, double rFront, double rRight, double rBottom,
			double rRear) {
		// Insets are fractions from each side, so 0.1 on all sides gives a frame from 0.1 to 0.9.
		graphBorder.setFrameFromDiagonal(rLeft, rTop, rFront, 1 - rRight, 1 - rBottom, 1 - rRear);
		updateScale();
	}

	/**
	 * Sets the plot area specified by the fractional insets of the plot area
	 * relative to the user viewport.
	 * 
	 * @param rLeft
	 *            The left inset.
	 * @param rTop
	 *            The top inset.
	 * @param rRight
	 *            The right inset.
	 * @param rBottom
	 *            The bottom inset.
	 */
	public void setGraphBorderInsets(double rLeft, double rTop, double rRight, double rBottom) {
		graphBorder.setFrameFromDiagonal(rLeft, rTop, 1 - rRight, 1 - rBottom);
		updateScale();

	}

	/**
	 * Sets the fixed insets of the plot area relative to the user viewport, and
	 * which of them are enabled.
	 */
	public void setFixedGraphBorderInsets(double rLeft, double rTop, double rFront, double rRight, double rBottom,
			double rRear, boolean leftEnable, boolean topEnable, boolean frontEnable, boolean rightEnable,
			boolean bottomEnable, boolean rearEnable) {
		fixedGraphBorders[0] = rLeft;
		fixedGraphBorders[1] = rTop;
		fixedGraphBorders[4] = rFront;
		fixedGraphBorders[2] = rRight;
		fixedGraphBorders[3] = rBottom;
		fixedGraphBorders[5] = rRear;
		fixedGraphBordersEnable[0] = leftEnable;
		fixedGraphBordersEnable[1] = topEnable;
		fixedGraphBordersEnable[4] = frontEnable;
		fixedGraphBordersEnable[2] = rightEnable;
		fixedGraphBordersEnable[3] = bottomEnable;
		fixedGraphBordersEnable[5] = rearEnable;

		updateScale();
	}

	/**
	 * Sets a single fixed inset of the plot area relative to the user viewport.
	 * 
	 * @param border
	 *            The index of the border.
	 * @param bordervalue
	 *            The inset value.
	 * @param enable
	 *            Whether the fixed inset is used.
	 */
	public void setFixedGraphBorderInset(int border, double bordervalue, boolean enable) {
		// Border index follows 0 left, 1 top, 2 right, 3 bottom, 4 front, 5 rear; an index outside
		// 0 to 5 throws.
		fixedGraphBorders[border] = bordervalue;
		fixedGraphBordersEnable[border] = enable;

		updateScale();
	}

	protected double normalizeCoord(double r, double minr, double maxr) {

		// Equal minimum and maximum give infinity or NaN.
		double result = (r - minr) / (maxr - minr);
		return result;

	}

	protected double unNormalizeCoord(double r, double minr, double maxr) {

		double result = minr + r * (maxr - minr);
		return result;

	}

	public double getWorkingRangeX() {
		return graphAreaScale.width;
	}

	public double getWorkingRangeY() {
		return graphAreaScale.height;
	}

	public double getWorkingRangeZ() {
		return graphAreaScale.depth;
	}

	public int getClippingArea() {
		return clippingArea;
	}

	public ChartRectangle3D getPlotAreaScale() {
		return new ChartRectangle3D(plotAreaScale);
	}

	public void setPlotAreaScale(ChartRectangle3D rect) {
		plotAreaScale.setFrame(rect);
		updateScale();
	}

	public ChartRectangle3D getGraphAreaScale() {
		return new ChartRectangle3D(graphAreaScale);
	}

	public ChartRectangle3D getGraphBorderFrame() {

		// Returns the live border frame; changes to it bypass updateScale.
		return graphBorder;

	}

	protected ChartRectangle3D getUserClip() {

		return userClip;

	}

	public ChartPoint3D getRotate3DTranformValues() {
		return rotate3DTranformValues;
	}

	public void setRotate3DTranformValues(ChartPoint3D value) {
		// The point is stored, not copied, so the caller keeps a shared reference.
		rotate3DTranformValues = value;
	}

	public ChartPoint3D getTranslate3DTranformValues() {
		return translate3DTranformValues;
	}

	public void setTranslate3DTranformValues(ChartPoint3D value) {
		translate3DTranformValues = value;
	}

}
