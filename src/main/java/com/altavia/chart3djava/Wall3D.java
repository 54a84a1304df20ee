/*
 * Wall3D builds a thin rectangular prism against one face of the physical coordinate box and
 * passes its polygons to the solid 3D renderer. The orientation picks the face, and the thickness
 * is a fraction of the range along the axis that crosses that face. draw checks for errors, runs
 * prePlot and resets graphObj3D. drawWall then fills graphObj3D, and renderSolidGraph3DObject
 * draws it. With wall removal on, one chosen face of the prism is tested and the whole wall is
 * left out if the test reports it as rear facing.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;

public class Wall3D extends GraphObj {
	/*
	 * Wall3D is a 3D Graph Object that represents a Wall on a solid 3D Polygon
	 * object.
	 */

	protected double wallThickness = 0.05;
	/**
	 * Only 0, 1, 2, 4 and 5 have their own cases in drawWall; any other value, 3 included, places
	 * the wall behind the maximum Z face.
	 */
	protected int wallOrientation = 0;
	protected boolean wallRemoval = true;

	/**
	 * Both constructors reach this, and initWall3D calls it again, so re-initialising restores the
	 * clipping, type and z-order values.
	 */
	private void initDefaults() {

		chartObjClipping = 1;
		chartObjType = 301;
		zOrder = 10;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	/**
	 * A null source leaves this wall unchanged.
	 */
	public void copy(Wall3D source) {
		if (source != null) {
			super.copy(source);
			wallThickness = source.wallThickness;
			wallOrientation = source.wallOrientation;
			wallRemoval = source.wallRemoval;
		}
	}

	public Object clone() {
		Wall3D result = new Wall3D();
		result.copy(this);
		return result;
	}

	public Wall3D() {
		initDefaults();
	}

	/**
	 * A null wallattrib throws here because clone is called on it, and wallRemoval keeps its
	 * current value.
	 */
	public void initWall3D(PhysicalCoordinates transform, int wallorientation, double wallthickness, ChartAttribute wallattrib) {
		initDefaults();
		setChartObjScale(transform);
		chartObjAttributes = (ChartAttribute) wallattrib.clone();
		wallThickness = wallthickness;
		wallOrientation = wallorientation;
		zOrder = 10;

	}

	public Wall3D(PhysicalCoordinates transform, int wallorientation, double wallthickness, ChartAttribute wallattrib) {
		initWall3D(transform, wallorientation, wallthickness, wallattrib);
	}

	/**
	 * Draws the Wall3D. This is the principal method that does the work of
	 * displaying the ChartObj.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;

		setChartObjScale(getChartObjScale());
		prePlot(g2);

		graphObj3D.reset();

		drawWall(g2);

		renderSolidGraph3DObject(g2);

	}

	void drawWall(Graphics2D g2) {

		double x1;
		double y1;
		double z1;
		double width;
		double height;
		double depth;

		int cullwallplaneindex = 3;

		boolean cullwall = false;
	
		// Each case puts the prism just outside one face of the box. For example, case 0 with
		// thickness 0.05 and Z from 0 to 10 gives depth 0.5 and z1 = -0.5, a slab from -0.5 to 0.
		// Cases 1 and 2 sit below minimum Y and left of minimum X; cases 4 and 5 start at maximum
		// Y and maximum X.
		switch (wallOrientation) {
		case 0:
			x1 = chartObjScale.getScaleMinX();
			y1 = chartObjScale.getScaleMinY();
			depth = wallThickness * (chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ());
			z1 = chartObjScale.getScaleMinZ() - depth;
			width = chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX();
			height = chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY();
			cullwallplaneindex = 1;
			break;

		case 1:
			x1 = chartObjScale.getScaleMinX();
			height = wallThickness * (chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY());
			y1 = chartObjScale.getScaleMinY() - height;
			z1 = chartObjScale.getScaleMinZ();
			width = chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX();
			depth = chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ();
			cullwallplaneindex = 5;
			break;

		case 2:
			width = wallThickness * (chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX());
			x1 = chartObjScale.getScaleMinX() - width;
			y1 = chartObjScale.getScaleMinY();
			z1 = chartObjScale.getScaleMinZ();
			height = chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY();
			depth = chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ();
			cullwallplaneindex = 3;
			break;

		case 4:
			x1 = chartObjScale.getScaleMinX();
			height = wallThickness * (chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY());
			y1 = chartObjScale.getScaleMaxY();
			z1 = chartObjScale.getScaleMinZ();
			width = chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX();
			depth = chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ();
			cullwallplaneindex = 0;
			break;

		case 5:
			width = wallThickness * (chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX());
			x1 = chartObjScale.getScaleMaxX();
			y1 = chartObjScale.getScaleMinY();
			z1 = chartObjScale.getScaleMinZ();
			height = chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY();
			depth = chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ();
			cullwallplaneindex = 2;
			break;

		default:
			x1 = chartObjScale.getScaleMinX();
			y1 = chartObjScale.getScaleMinY();
			depth = wallThickness * (chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ());
			z1 = chartObjScale.getScaleMaxZ();
			width = chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX();
			height = chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY();
			cullwallplaneindex = 4;
			break;
		}

		// The clone gets linear X and Y scales over the same limits, so the prism is built in
		// linear units whatever scales chartObjScale uses, while sharing its 3D transform.
		PhysicalCoordinates tempscale = (PhysicalCoordinates) chartObjScale.clone();

		tempscale.yScale = new LinearScale(chartObjScale.getScaleMinY(), chartObjScale.getScaleMaxY());
		tempscale.xScale = new LinearScale(chartObjScale.getScaleMinX(), chartObjScale.getScaleMaxX());
		tempscale.setPhysScale(chartObjScale.getScaleMinX(), chartObjScale.getScaleMinY(), chartObjScale.getScaleMinZ(),
				chartObjScale.getScaleMaxX(), chartObjScale.getScaleMaxY(), chartObjScale.getScaleMaxZ());
		tempscale.theTransform3D = chartObjScale.theTransform3D;
		
		
		PolygonList polylist = tempscale.drawPrism3D(x1, y1, z1, width, height, depth, chartObjAttributes,
				1);
		// The face tested for culling depends on the orientation, and it is transformed before the
		// test.
		Polygon3D frontpolygon = polylist.getElement(cullwallplaneindex);
		
		frontpolygon = frontpolygon.getTransformPolygon();
	
			
		
		// With wall removal on, the wall is skipped when its outer face points away from the viewer
		if (wallRemoval) {
			cullwall = tempscale.cullRearFacingPolygon(frontpolygon);
			if (!cullwall)
				graphObj3D.addPolygonObject(polylist);
		} else
			graphObj3D.addPolygonObject(polylist);

	}

	// A wall never reports an intersection with a test point.
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean result = false;

		return result;
	}

	public boolean getWallRemoval() {
		return wallRemoval;
	}

	/**
	 * Takes effect on the next draw.
	 */
	public void setWallRemoval(boolean value) {
		wallRemoval = value;
	}

}
