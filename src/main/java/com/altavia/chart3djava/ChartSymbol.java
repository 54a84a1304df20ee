/*
 * Draws a series-point marker by taking a polygon drawn in the unit square from 0 to 1, scaling it
 * to the symbol size and centring it on the object's converted location. calcSymbolShape maps a
 * symbol number to one of the built-in polygons, and the result is kept in symbolShape, which draw
 * fills in lazily when it is still null. draw first checks the enable flag, then errorCheck, then
 * prePlot, and then picks a renderer from the coordinate system. In 2D the polygon goes through an
 * AffineTransform into the shared thePath and is filled there. In 3D it becomes a Polygon3D in a
 * PolygonList that is handed to graphObj3D and rendered.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A ChartSymbol object represents a symbol used to label series points,
 * which
 * may be resized by using the setSymbolSize() method, or picked using the setSymbolNumber() method.
 * 
 * <p>
 * ChartSymbol class extends {@code GraphObj}
 * </p>
 * 
 * @see GraphObj
 */
public class ChartSymbol extends GraphObj
{
	/** Shape of the symbol. */
	protected int symbolNumber = 1;
	/**
	 * Vertices are in unit-square coordinates, and the drawing methods scale them by the symbol
	 * size.
	 */
	protected Polygon3D symbolShape = null;
	/**
	 * Matches the highest number with its own case in calcSymbolShape, which is the circle.
	 */
	protected int maxSymbolNum = 11;
	protected double symbolRotation = 0;

	/**
	 * initChartSymbol calls this again, so reinitialising a symbol also resets these GraphObj
	 * settings.
	 */
	private void initDefaults() {
		chartObjType = 604;
		chartObjClipping = 3;
		moveableType = 0;
	}

	/**
	 * Performs input-error checking.
	 * 
	 * @return 0 if no errors occurred, otherwise an error code.
	 */
	public int errorCheck(int nerror) {
		int result = 0;

		result = super.errorCheck(nerror);
		return result;
	}

	/**
	 * A source without a shape gets one rebuilt from the copied number; otherwise the same
	 * Polygon3D reference is shared, so changing its vertices affects both objects.
	 */
	public void copy(ChartSymbol source) {
		if (source == null)
			return;
		super.copy(source);
		symbolNumber = source.symbolNumber;
		maxSymbolNum = source.maxSymbolNum;
		if (source.symbolShape == null) {
			symbolShape = calcSymbolShape(symbolNumber);
		} else {
			symbolShape = source.symbolShape;
		}

	}

	/**
	 * Builds a default symbol and then copies into it, so shape and number come from this object.
	 */
	public Object clone() {
		ChartSymbol result = new ChartSymbol();
		result.copy(this);
		return result;
	}

	/**
	 * Default constructor.
	 */
	public ChartSymbol() {
		initDefaults();
	}

	public ChartSymbol(PhysicalCoordinates coord, int nsymbol, ChartAttribute attrib) {
		setChartObjScale(coord);
		initChartSymbol(nsymbol, attrib);
	}

	public ChartSymbol(PhysicalCoordinates coord, Polygon3D symbolshape, ChartAttribute attrib) {
		setChartObjScale(coord);
		this.symbolShape = symbolshape;
		chartObjAttributes.copy(attrib);
	}

	public ChartSymbol(PhysicalCoordinates coord) {
		setChartObjScale(coord);
	}

	/**
	 * The shape is built at once from nsymbol, and the attributes are copied into this object's
	 * own attribute instance rather than shared with attrib.
	 */
	public void initChartSymbol(int nsymbol, ChartAttribute attrib) {
		initDefaults();
		symbolNumber = nsymbol;
		symbolShape = calcSymbolShape(symbolNumber);
		chartObjAttributes.copy(attrib);
	}

	/**
	 * Shifts each vertex by -0.5 in x and y so the square's centre (0.5,0.5) lands on (x,y), and
	 * leaves z unshifted. For example, vertex (1,1,0) with scale 10 and x=100, y=50 gives
	 * (105,55,z).
	 */
	Polygon3D addOffsets(Polygon3D points, double x, double y, double z, double scale) {
		Polygon3D result = new Polygon3D();
		for (int i = 0; i < points.count(); i++) {
			result.addVertex(new ChartPoint3D(scale * (points.getElement(i).x - .5) + x, scale * (points.getElement(i).y - .5) + y,
					scale * (points.getElement(i).z) + z));
		}
		return result;
	}

	protected void drawSymbol3D() {
		// Clearing first means each call replaces the polygons from the previous draw instead of
		// adding to them.
		graphObj3D.reset();
		ChartPoint3D p = chartObjScale.convertCoord(0, getLocation(), positionType);
		double symbolsize = chartObjAttributes.getSymbolSize() * resizeMultiplier;

		PolygonList polylist = new PolygonList();
		// Culling is off so the flat symbol stays visible whichever way its vertex order faces
		// after projection.
		polylist.setEnableCullRearFacing(false);
		polylist.setCoordinateType(0);

		Polygon3D spoints = addOffsets(symbolShape, p.x, p.y, p.z, symbolsize);
		spoints.setCoordinateSystem(chartObjScale);
		spoints.setOutsideAttribute(chartObjAttributes);
		spoints.setCoordinateType(0);
		polylist.addPolygon(spoints);
		polylist.setEnableCullRearFacing(false);
		graphObj3D.addPolygonObject(polylist);

	}

	public Polygon3D getSymbolShape() {
		return symbolShape;
	}

	/**
	 * Symbol number 12 has no case in calcSymbolShape, so it only marks the shape as
	 * user-supplied.
	 */
	public void setSymbolShape(Polygon3D shape) {
		symbolShape = shape;
		symbolNumber = 12;
	}

	/**
	 * The polygons must be built before renderGraph3DObject, because rendering reads what
	 * drawSymbol3D put into graphObj3D.
	 */
	public void draw3D(Graphics2D g2) {

		// use GraphObj3D to convert the symbol into polygons that get rendered
		drawSymbol3D();
		renderGraph3DObject(g2);
	}

	public void draw(Graphics2D g2) {
		
		// A disabled symbol returns before errorCheck and prePlot, so nothing is prepared for it.
		if (getChartObjEnable() != 1)
			return;
		
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		if (symbolShape == null)
			symbolShape = calcSymbolShape(symbolNumber);
		
		if (chartObjScale.getUse3DRoutines())
			draw3D(g2);
		else
			drawSymbol(g2);
	}

	/**
	 * Renders at 90 percent of the size used by the 3D path. The scale is applied before the
	 * translation, so a size of 10 gives 9, and the unit square maps to px-4.5..px+4.5 and
	 * py-4.5..py+4.5.
	 */
	private void drawSymbol(Graphics2D g2) {
		ChartPoint3D p = chartObjScale.convertCoord(0, getLocation(), positionType);
		double symbolsize = chartObjAttributes.getSymbolSize() * resizeMultiplier * 0.90;

		// The unit shape is scaled to the symbol size and centred on the point.
		AffineTransform shapetransform = new AffineTransform();
		shapetransform.translate(p.getX() - .5 * symbolsize, p.getY() - .5 * symbolsize);
		shapetransform.scale((float) symbolsize, (float) symbolsize);
		thePath.append(shapetransform.createTransformedShape(chartObjScale.convertPointListToGeneralPath(symbolShape.getVertices())), false);

		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
		// thePath is shared object state, so it is reset after filling to stop the next draw from
		// refilling this symbol.
		thePath.reset();
	}

	// all shapes are defined using 3d points

	public Polygon3D getNoSymbolShape() {
		// Three points at the origin enclose no area, so symbol 0 fills nothing visible.
		Polygon3D result = new Polygon3D();
		result.addVertex(new ChartPoint3D(0.0, 0.0, 0.0));
		result.addVertex(new ChartPoint3D(0.0, 0.0, 0.0));
		result.addVertex(new ChartPoint3D(0.0, 0.0, 0.0));
		return result;
	}

	public Polygon3D getSquareShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(new ChartPoint3D(1.0, 0.0, 0.0));
		result.addVertex(new ChartPoint3D(1.0, 1.0, 0.0));
		result.addVertex(new ChartPoint3D(0.0, 1.0, 0.0));
		result.addVertex(new ChartPoint3D(0.0, 0.0, 0.0));
		result.closePolygon();
		return result;
	}

	public Polygon3D getDownTriangleShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(new ChartPoint3D(1.0, 0.0, 0.0));
		result.addVertex(new ChartPoint3D(.5, 1, 0));
		result.addVertex(new ChartPoint3D(0.0, 0.0, 0.0));
		result.closePolygon();
		return result;
	}

	public Polygon3D getUpTriangleShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(new ChartPoint3D(0.0, 1.0, 0.0));
		result.addVertex(new ChartPoint3D(.5, 0, 0));
		result.addVertex(new ChartPoint3D(1.0, 1.0, 0.0));
		result.closePolygon();
		return result;
	}

	public Polygon3D getDiamondShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(new ChartPoint3D(1, .5, 0));
		result.addVertex(new ChartPoint3D(.5, 1, 0));
		result.addVertex(new ChartPoint3D(0, .5, 0));
		result.addVertex(new ChartPoint3D(.5, 0, 0));
		result.closePolygon();
		return result;
	}

	public Polygon3D getCrossShape() {
		Polygon3D result = new Polygon3D();
		result.addLine(0, .2, 0, .3, .5, 0);
		result.addLine(0, .8, 0, .2, 1, 0);
		result.addLine(.5, .7, 0, .8, 1, 0);
		result.addLine(1, .8, 0, .7, .5, 0);
		result.addLine(1, .2, 0, .8, 0, 0);
		result.addLine(.5, .3, 0, .2, 0, 0);
		result.closePolygon();
		result.reversePolygon();
		return result;
	}

	public Polygon3D getPlusShape() {
		Polygon3D result = new Polygon3D();
		result.addLine(.4, 0, 0, .4, .4, 0);
		result.addLine(0, .4, 0, 0, .6, 0);
		result.addLine(.4, .6, 0, .4, 1, 0);
		result.addLine(.6, 1, 0, .6, .6, 0);
		result.addLine(1, .6, 0, 1, .4, 0);
		result.addLine(.6, .4, 0, .6, 0, 0);
		result.closePolygon();
		return result;
	}

	public Polygon3D getStarShape() {
		Polygon3D result = new Polygon3D();
		result.addLine(.5, 0, 0, .15, 1, 0);
		result.addLine(1, .4, 0, 0, .4, 0);
		result.addLine(0, .4, 0, .85, 1, 0);
		result.closePolygon();
		return result;
	}

	public Polygon3D getLineShape() {
		Polygon3D result = new Polygon3D();
		result.addLine(0, .5, 0, 1, .5, 0);
		result.closePolygon();
		return result;
	}

	public Polygon3D getHBarShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(0, .25, 0);
		result.addVertex(1, .25, 0);
		result.addVertex(1, .75, 0);
		result.addVertex(0, .75, 0);
		result.closePolygon();
		return result;
	}

	public Polygon3D getVBarShape() {
		Polygon3D result = new Polygon3D();
		result.addVertex(.25, 0, 0);
		result.addVertex(.75, 0, 0);
		result.addVertex(.75, 1, 0);
		result.addVertex(.25, 1, 0);
		result.closePolygon();
		return result;
	}

	public Polygon3D getCircleShape() {
		Polygon3D result = new Polygon3D();
		// Thirty-six vertices at 10-degree steps on a circle of radius 0.5 centred at (0.5,0.5).
		// For example, i=9 gives an angle of 90 degrees and the vertex (0.5,1.0).
		for (int i = 0; i < 36; i++) {
			double angle = ChartSupport.toRadians(i * 10);
			double x = 0.5 + Math.cos(angle) / 2;
			double y = 0.5 + Math.sin(angle) / 2;
			result.addVertex(x, y, 0.0);
		}

		result.closePolygon();
		return result;
	}

	/**
	 * Any number without a case, including negatives and the 12 set by setSymbolShape, falls back
	 * to the square. So copying a custom-shape symbol whose shape is null yields a square.
	 */
	public Polygon3D calcSymbolShape(int nsymbol) {
		Polygon3D result;

		switch (nsymbol) {
		case 0:
			result = getNoSymbolShape();
			break;
		case 1:
			result = getSquareShape();
			break;
		case 2:
			result = getUpTriangleShape();
			break;
		case 3:
			result = getDownTriangleShape();
			break;
		case 4:
			result = getDiamondShape();
			break;
		case 5:
			result = getCrossShape();
			break;
		case 6:
			result = getPlusShape();
			break;
		case 7:
			result = getStarShape();
			break;
		case 8:
			result = getLineShape();
			break;
		case 9:
			result = getHBarShape();
			break;
		case 10:
			result = getVBarShape();
			break;
		case 11:
			result = getCircleShape();
			break;
		default:
			result = getSquareShape();
		}
		return result;
	}

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		return defaultCheckIntersection(testpoint, np);
	}

	/**
	 * Set the size of the symbol.
	 * 
	 * @param size
	 *            Size of symbol.
	 */
	public void setSymbolSize(double size) {
		// The size lives in the attribute object, so copying attributes also carries it, and
		// drawing multiplies it by resizeMultiplier.
		chartObjAttributes.setSymbolSize(size);
	}

	/**
	 * Returns the size of the symbol.
	 */
	public double getSymbolSize() {
		return chartObjAttributes.getSymbolSize();
	}

	/**
	 * Get the symbol number (shape) of symbol.<br>
	 */
	public int getSymbolNumber() {
		return symbolNumber;
	}

	/**
	 * Set the symbol number (shape) of the symbol.<br>
	 * 
	 * @param symbol
	 *            Symbol number.
	 */
	public void setSymbolNumber(int symbol) {
		// Rebuilding here discards any shape set through setSymbolShape.
		symbolNumber = symbol;
		symbolShape = calcSymbolShape(symbolNumber);
	}

	public void setSymbolRotation(double value) {
		symbolRotation = value;
	}

	public double getSymbolRotation() {
		return symbolRotation;
	}

}
