package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * The {@code ChartShape} object allows users to add a custom java.awt.Shape object to a chart.
 * 
 * <p>
 * Users can specify the coordinate type of the shape (world, paper, or device) and
 * the position of the shape (left, center, right, top, middle,bottom).
 * The shape can be rotated using the setShapeRotation() method which
 * rotates the shape around its origin point by an angle in degrees.
 * </p>
 * 
 * @see PhysicalCoordinates
 */
public class ChartShape extends GraphObj
{
	protected Shape shapeObj = null;
	protected int shapeCoordsType = 0;
	protected double shapeRotation = 0;

	/**
	 * Error-checking routine for valid conditions. Returns 0 if no error
	 * occurred, otherwise an error code.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// A missing shape is reported as error 240 only when the caller has not already passed an
		// error; an earlier nonzero code takes precedence.
		if (nerror == 0 && shapeObj == null)
			nerror = 240;
		result = super.errorCheck(nerror);
		return result;
	}

	public ChartShape() {
		initDefaults();
	}

	/**
	 * Defaults are applied before any constructor argument, so the initChartShapeObj call below is
	 * overwritten by the caller's own initialisation.
	 */
	private void initDefaults() {
		chartObjType = 603;
		chartObjClipping = 1;

		moveableType = 1;
		initChartShapeObj(chartObjScale, null, 1, 0, 0, 1, 0);
	}

	/**
	 * Copy {@code ChartShape} object to this object.
	 * 
	 * @param source
	 *            {@code ChartShape} object to be copied.
	 */
	public void copy(ChartShape source) {
		if (source == null) {
			return;
		}
		super.copy(source);
		// The Shape is shared by reference with the source, not duplicated.
		shapeObj = source.shapeObj;
		shapeCoordsType = source.shapeCoordsType;
		shapeRotation = source.shapeRotation;
	}

	/**
	 * Returns copy of this object.
	 * 
	 * @return Copy of this object.
	 */
	public Object clone() {
		ChartShape result = new ChartShape();
		result.copy(this);
		return result;
	}

	/**
	 * Initialize the ChartShape object.
	 * 
	 * @param coord
	 *            Coordinate system for shape.
	 * @param shape
	 *            The shape to draw.
	 * @param shapecoordstype
	 *            Whether coordinates of shape are in world, paper or device.
	 * @param x
	 *            Desired x-coord of shape.
	 * @param y
	 *            Desired y-coord of shape.
	 * @param npostype
	 *            Position of shape (left, right, center, top, middle, bottom).
	 * @param rotation
	 *            Rotation of shape in degrees.
	 */
	public void initChartShapeObj(PhysicalCoordinates coord, Shape shape, int shapecoordstype, double x, double y, int npostype,
			double rotation) {

		// The two-dimensional form places the shape at z = 0.
		initChartShapeObj(coord, shape, shapecoordstype, x, y, 0.0, npostype, rotation);

	}

	public void initChartShapeObj(PhysicalCoordinates coord, Shape shape, int shapecoordstype, double x, double y, double z, int npostype,
			double rotation) {
		setChartObjScale(coord);
		setLocation(x, y, z);
		shapeObj = shape;
		shapeRotation = rotation;
		setPositionType(npostype);
		// Clipping is forced back to 1 on every reinitialisation, overriding any value set after
		// construction.
		chartObjClipping = 1;
		shapeCoordsType = shapecoordstype;
	}

	/**
	 * Constructs a ChartShape object
	 * 
	 * @param coord
	 *            Coordinate system for shape.
	 * @param shape
	 *            The shape to draw.
	 * @param shapecoordstype
	 *            Whether coordinates of shape are in world, paper or device.
	 * @param x
	 *            Desired x-coord of shape.
	 * @param y
	 *            Desired y-coord of shape.
	 * @param npostype
	 *            Position of shape (left, right, center, top, middle, bottom).
	 * @param rotation
	 *            Rotation of shape in degrees.
	 */
	public ChartShape(PhysicalCoordinates coord, Shape shape, int shapecoordstype, double x, double y, int npostype, int rotation) {
		initDefaults();
		initChartShapeObj(coord, shape, shapecoordstype, x, y, npostype, rotation);
	}

	public ChartShape(PhysicalCoordinates coord, Shape shape, int shapecoordstype, double x, double y, double z, int npostype, int rotation) {
		initDefaults();
		initChartShapeObj(coord, shape, shapecoordstype, x, y, z, npostype, rotation);
	}

	public ChartShape(Shape shape, int shapecoordstype, double x, double y, int npostype, int rotation) {
		initDefaults();
		CartesianCoordinates coord = new CartesianCoordinates();
		initChartShapeObj(coord, shape, shapecoordstype, x, y, npostype, rotation);
	}

	public ChartShape(Shape shape, int shapecoordstype, double x, double y, double z, int npostype, int rotation) {
		initDefaults();
		CartesianCoordinates coord = new CartesianCoordinates();
		initChartShapeObj(coord, shape, shapecoordstype, x, y, z, npostype, rotation);
	}

	public ChartShape(PhysicalCoordinates coord) {
		initDefaults();
		initChartShapeObj(coord, null, 0, 0, 0, 0, 1, 0);
	}

	/**
	 * Converts the points of one path segment, in place, from the shape's coordinate type into
	 * offsets added to the object's location. Only the first counts[ntype] points are touched; for
	 * SEG_CLOSE none are, so cp3d keeps the previous segment's points.
	 */
	void convertSegment(double[] coords, ChartPoint3D[] cp3d, int ntype) {

		// number of points used by each path segment type; SEG_CLOSE uses none
		int[] pointCounts = new int[PathIterator.SEG_CLOSE + 1];
		pointCounts[PathIterator.SEG_MOVETO] = 1;
		pointCounts[PathIterator.SEG_LINETO] = 1;
		pointCounts[PathIterator.SEG_QUADTO] = 2;
		pointCounts[PathIterator.SEG_CUBICTO] = 3;
		int[] counts = pointCounts;

		// Every point receives the same z, the location's z, so the shape lies in one plane.
		ChartPoint3D loc = getLocation(0);

		ChartDimension3D p1 = new ChartDimension3D();
		for (int i = 0; i < counts[ntype]; i++) {
			double x = coords[i * 2];
			double y = coords[i * 2 + 1];
			p1.setSize(x, y);
			// Shape coordinates are treated as sizes rather than positions, so a point (2, 3)
			// becomes a converted dimension added to the location; for example a converted size
			// (2, 3) at location (10, 20) gives (12, 23).
			ChartDimension3D p2 = chartObjScale.convertDimension(0, p1, shapeCoordsType);
			x = p2.getWidth() + loc.getX();
			y = p2.getHeight() + loc.getY();
			double z = loc.getZ();
			coords[i * 2] = x;
			coords[i * 2 + 1] = y;
			cp3d[i] = new ChartPoint3D(x, y, z);
		}
	}

	/**
	 * Only the first point is projected, and its z is cleared once converted.
	 */
	void convertCoords(ChartPoint3D[] coords) {
		ChartPoint3D p1 = new ChartPoint3D(coords[0].x, coords[0].y, coords[0].z);
		ChartPoint3D p2 = chartObjScale.convertCoord(5, p1, 0);
		coords[0].x = p2.x;
		coords[0].y = p2.y;
		coords[0].z = 0;
	}

	/**
	 * Only move, line and close segments are added. Quadratic and cubic curves fall through to the
	 * default case and are dropped, so curved shapes are drawn as their straight-line parts only.
	 */
	void addSegment(GeneralPath p, ChartPoint3D[] coords, int ntype) {

		convertCoords(coords);

		switch (ntype) {
		case PathIterator.SEG_MOVETO:
			p.moveTo((float) coords[0].x, (float) coords[0].y);
			break;
		case PathIterator.SEG_LINETO:
			p.lineTo((float) coords[0].x, (float) coords[0].y);
			break;
		case PathIterator.SEG_CLOSE:
			p.closePath();
			break;
		default:
			break;
		}
	}

	GeneralPath convertShape(Shape s) {

		// Six doubles and six slots cover the three points of the largest segment type,
		// SEG_CUBICTO.
		double[] coords = new double[6];
		ChartPoint3D[] cp3d = new ChartPoint3D[6];
		PathIterator pi = s.getPathIterator(null);
		GeneralPath result = new GeneralPath();
		while (pi.isDone() == false) {
			int ntype = pi.currentSegment(coords);
			convertSegment(coords, cp3d, ntype);
			addSegment(result, cp3d, ntype);
			pi.next();
		}
		return result;
	}

	/**
	 * Every non-move segment, including curves and closes, is drawn as a line to the first point
	 * in coords; after a close that point is whatever the previous segment left there.
	 */
	GeneralPath convertShape2(Shape p) {
		double[] coords = new double[6];

		GeneralPath result = new GeneralPath();
		PathIterator pi = p.getPathIterator(null);
		while (pi.isDone() == false) {
			int ntype = pi.currentSegment(coords);
			if (ntype == PathIterator.SEG_MOVETO) {
				chartObjScale.wMoveToAbs(result, coords[0], coords[1], implicitZValue);
			} else {
				chartObjScale.wLineToAbs(result, coords[0], coords[1], implicitZValue);
			}
			pi.next();
		}
		return result;
	}

	/**
	 * Returns the first move-to point, or (0, 0) if the path has none; rotation is centred on this
	 * point.
	 */
	Point2D getShapeOrigin(Shape s) {
		double[] coords = new double[6];

		PathIterator pi = s.getPathIterator(null);
		Point2D result = new Point2D.Double();
		while (pi.isDone() == false) {
			int ntype = pi.currentSegment(coords);
			if (ntype == PathIterator.SEG_MOVETO) {
				result.setLocation(coords[0], coords[1]);
				break;
			}
			pi.next();
		}
		return result;

	}

	/**
	 * Draws the ChartShape object
	 * 
	 * @param g
	 * @param path
	 */
	public void drawShape(Graphics2D g, GeneralPath path) {
		if (shapeObj == null)
			return;
		GeneralPath genPath = convertShape(shapeObj);

		Point2D p1 = getShapeOrigin(genPath);
		// The angle is negated because device y grows downward, so a positive rotation turns the
		// shape counter-clockwise on screen.
		AffineTransform rotateTransform = AffineTransform.getRotateInstance(Math.toRadians(-shapeRotation), p1.getX(), p1.getY());
		Shape genShape = rotateTransform.createTransformedShape(genPath);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		// The bounding box is rebuilt on every draw, even when the object is disabled, so
		// hit-testing reflects the latest geometry.
		boundingBox.reset();
		boundingBox.append(genShape, false);

		if (getChartObjEnable() == 1) {
			path.append(genShape, false);
			chartObjScale.drawFillPath(g, path);
			// The shared path is cleared after drawing so the next object starts empty.
			path.reset();
		}

	}

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		return defaultCheckIntersection(testpoint, np);
	}

	/**
	 * Draw the ChartShape object. All drawing calls directly or indirectly
	 * eventually filter down to calls to the draw method. Also used interally
	 * to "draw" a ChartShape object that is not visible, in order to obtain its
	 * bounding box,etc.
	 * 
	 * @param g2
	 */
	public void draw(Graphics2D g2) {

		// Nothing is drawn when the error check fails, for example when no shape is set.
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		drawShape(g2, thePath);
	}

	/**
	 * Set shape rotation in degrees.
	 * 
	 * @param rotation
	 */
	public void setShapeRotation(double rotation) {
		shapeRotation = rotation;
	}

	/**
	 * Get shape rotation in degrees.
	 */
	public double getShapeRotation() {
		return shapeRotation;
	}

	public void setShapeCoordsType(int shapecoordstype) {
		shapeCoordsType = shapecoordstype;
	}

	public int getShapeCoordsType() {
		return shapeCoordsType;
	}

	public void setShapeObj(Shape s) {
		shapeObj = s;
	}

	public Shape getShapeObject() {
		return shapeObj;
	}
}
