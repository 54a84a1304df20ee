package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.GregorianCalendar;

/**
 * The GraphObject - base class with overrides necessary for 3D plotting
 */
public abstract class GraphObj extends ChartObj {
  protected ChartView chartObjComponent = null;

  /**
   * This scale is shared static state: every object created without a transform uses the same
   * instance.
   */
  protected static PhysicalCoordinates defaultChartObjScale = new CartesianCoordinates();

  protected PhysicalCoordinates chartObjScale = GraphObj.defaultChartObjScale;

  protected int chartObjEnable = 1;

  protected int chartObjClipping = 1;

  protected int moveableType = 0;

  protected boolean updateFlag = false;

  protected int positionType = 1;

  protected ChartPoint3D location = new ChartPoint3D();

  protected ChartAttribute chartObjAttributes = new ChartAttribute();

  protected GeneralPath thePath = null;

  protected GeneralPath boundingBox = new GeneralPath(); // bounding box

  protected ObjectPolygonList graphObj3D = new ObjectPolygonList();

  protected GeneralPath pre3DTransformBoundingBox = new GeneralPath(); // bounding
                                                                       // box
                                                                       // prior
                                                                       // to
                                                                       // polygon
                                                                       // transformations

  protected double intersectionTestDistance = 5;

  protected static Font defaultChartFont = new Font("Default", Font.PLAIN, 12);

  protected int zOrder = 50;

  protected double resizeMultiplier = 1.0;

  protected boolean compositeGraphObj = false;

  protected double implicitZValue = 0.0;

  protected double implicitDepthValue = 0.1;

  protected boolean localRendering = true;

  /**
   * Copies the GraphObj.
   * 
   * @param source GraphObj to be copied to this GraphObj.
   */
  public void copy(GraphObj source) {
    if (source == null)
      return;

    super.copy(source);

    chartObjComponent = source.chartObjComponent;

    // The coordinate system and the component are shared by reference, not duplicated, so the copy
    // follows later changes to the source's transform.
    chartObjScale = source.chartObjScale;

    chartObjEnable = source.chartObjEnable;

    chartObjClipping = source.chartObjClipping;

    moveableType = source.moveableType;

    zOrder = source.zOrder;

    positionType = source.positionType;

    updateFlag = source.updateFlag;

    intersectionTestDistance = source.intersectionTestDistance;

    resizeMultiplier = source.resizeMultiplier;

    implicitDepthValue = source.implicitDepthValue;

    implicitZValue = source.implicitZValue;

    // Location, attributes and polygons are cloned so that later edits to the copy do not alter
    // the source. A null source field leaves the copy's own default in place.
    if (source.location != null)
      location = (ChartPoint3D) source.location.clone();

    if (source.chartObjAttributes != null)
      chartObjAttributes = (ChartAttribute) source.chartObjAttributes.clone();

    // This only assigns the static font to itself and copies nothing from the source.
    if (defaultChartFont != null)
      defaultChartFont = GraphObj.defaultChartFont;

    if (source.graphObj3D != null)
      graphObj3D = (ObjectPolygonList) source.graphObj3D.clone();
  }

  public abstract Object clone();

  /**
   * Check for errors or missing components in the GraphObj.
   * 
   * @param nerror Result from any previous error checks.
   */
  public int errorCheck(int nerror) {
    int result = nerror;

    // The error code is raised only when no earlier check has failed, so the first error found is
    // the one that is kept.
    if ((nerror == 0) && (chartObjScale == null))
      nerror = 20;

    result = super.errorCheck(nerror);

    return (result);
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param x X coordinate of the GraphObj.
   * @param y Y coordinate of the GraphObj.
   */
  public void setLocation(double x, double y) {
    // The two-argument form keeps the current implicit z, while the three-argument forms also
    // update implicitZValue so that later 2D calls stay in the same plane.
    location.setLocation(x, y, implicitZValue);
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param x X coordinate of the GraphObj.
   * @param y Y coordinate of the GraphObj.
   * @param z Z coordinate of the GraphObj.
   */
  public void setLocation(double x, double y, double z) {
    location.setLocation(x, y, z);
    implicitZValue = z;
  }

  public void setLocation(ChartPoint3D xy) {
    location.setLocation(xy);
    implicitZValue = xy.z;
  }

  public ChartPoint3D getLocation() {
    // This returns a new point, so callers cannot move the object by editing the result.
    return (new ChartPoint3D(location.getX(), location.getY(), location.getZ()));
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param xy           X,Y coordinates of the GraphObj.
   * @param npositiontype PositionType of the coordinates.
   */
  public void setLocation(ChartPoint3D xy, int npositiontype) {
    positionType = npositiontype;
    setLocation(xy);
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param x             x coordinate.
   * @param y             y coordinate.
   * @param npositiontype PositionType of the coordinates.
   */
  public void setLocation(double x, double y, int npositiontype) {
    positionType = npositiontype;
    setLocation(x, y);
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param x             x coordinate.
   * @param y             y coordinate.
   * @param z             z coordinate.
   * @param npositiontype PositionType of the coordinates.
   */
  public void setLocation(double x, double y, double z, int npositiontype) {
    positionType = npositiontype;
    setLocation(x, y, z);
  }

  public ChartPoint3D getLocation(int npositiontype) {
    return (chartObjScale.convertCoord(npositiontype, location, positionType));
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param xdate X coordinate of the GraphObj, as a date.
   * @param y     Y coordinate of the GraphObj.
   */
  public void setLocation(GregorianCalendar xdate, double y) {
    double x = ChartCalendar.getCalendarMsecs(xdate);

    // Unlike the z overloads, this leaves implicitZValue unchanged.
    location.setLocation(x, y);
  }

  /**
   * Set the location of the GraphObj.
   * 
   * @param xdate X coordinate of the GraphObj, as a date.
   * @param y     Y coordinate of the GraphObj.
   * @param z     Z coordinate of the GraphObj.
   */
  public void setLocation(GregorianCalendar xdate, double y, double z) {
    double x = ChartCalendar.getCalendarMsecs(xdate);

    location.setLocation(x, y, z);
    implicitZValue = z;
  }

  /**
   * Get the location of the GraphObj, as a date.
   * 
   * @param xdate Calendar object set with GraphObj date.
   */
  public double getLocation(GregorianCalendar xdate) {
    // The millisecond x value is truncated to long before it is written into the calendar.
    ChartCalendar.setCalendarMsecs(xdate, (long) location.getX());

    return (location.getY());
  }

  /**
   * Move the GraphObj by dx and dy coordinate values.
   * 
   * @param dx X move to change the current location to.
   * @param dy Y move to change the current location to.
   */
  public void moveRel(double dx, double dy) {
    double x, y;

    x = location.getX();
    y = location.getY();
    // The two-argument move passes only x and y to setLocation.
    location.setLocation(x + dx, y + dy);
  }

  /**
   * Move the GraphObj by dx and dy coordinate values.
   * 
   * @param dx X move to change the current location to.
   * @param dy Y move to change the current location to.
   * @param dz Z move to change the current location to.
   */
  public void moveRel(double dx, double dy, double dz) {
    double x, y, z;

    x = location.getX();
    y = location.getY();
    z = location.getZ();
    location.setLocation(x + dx, y + dy, z + dz);
  }

  /**
   * Get the position type of the x and y coordinates.
   */
  public int getPositionType() {
    return (positionType);
  }

  public void setPositionType(int posmode) {
    positionType = posmode;
  }

  public int getMoveableType() {
    return (moveableType);
  }

  /**
   * Set the ChartView that the GraphObj is displayed on.
   * 
   * @param component ChartView that the object is added to. ChartView is required
   *                  to call PhysicalCoordiantes transform methods.
   */
  public void setChartObjComponent(ChartView component) {
    chartObjComponent = component;
  }

  public ChartView getChartObjComponent() {
    return (chartObjComponent);
  }

  /**
   * Set the CartesianCoordinates transform of the GraphObj.
   * 
   * @param transform CartesianCoordinates that the GraphObj uses to convert
   *                  between data coordinates and screen pixels. The
   *                  CartesianCoordinates allows multiple GraphObjs to share the
   *                  same coordinates.
   */
  public void setChartObjScale(PhysicalCoordinates transform) {
    chartObjScale = transform;
  }

  public PhysicalCoordinates getChartObjScale() {
    return (chartObjScale);
  }

  /**
   * Enables the GraphObj, or makes the GraphObj invisible.
   * 
   * @param benable Enable state of the object.
   */
  public void setChartObjEnable(int benable) {
    chartObjEnable = benable;
  }

  public int getChartObjEnable() {
    return (chartObjEnable);
  }

  /**
   * Determines the area the GraphObj is clipped to.
   * 
   * @param clipping Clipping area of the object.
   */
  public void setChartObjClipping(int clipping) {
    chartObjClipping = clipping;
  }

  public int getChartObjClipping() {
    return (chartObjClipping);
  }

  public void setUpdateFlag(boolean bupdate) {
    updateFlag = bupdate;
  }

  public boolean getUpdateFlag() {
    return (updateFlag);
  }

  /**
   * Set the color of the GraphObj.
   * 
   * @param rgbcolor Color of the object.
   */
  public void setColor(Color rgbcolor) {
    chartObjAttributes.setColor(rgbcolor);
  }

  /**
   * Get the color of the GraphObj.
   */
  public Color getColor() {
    return (chartObjAttributes.getPrimaryColor());
  }

  /**
   * Set the line color of the GraphObj rectangle or ellipse outline.
   * 
   * @param rgbcolor Color of the object.
   */
  public void setLineColor(Color rgbcolor) {
    chartObjAttributes.setColor(rgbcolor);
  }

  public Color getLineColor() {
    return (chartObjAttributes.getPrimaryColor());
  }

  /**
   * Set the line width of the line GraphObj.
   * 
   * @param linewidth Line width in pixels.
   */
  public void setLineWidth(double linewidth) {
    chartObjAttributes.setLineWidth(linewidth);
  }

  public double getLineWidth() {
    return (chartObjAttributes.getLineWidth());
  }

  /**
   * Set the line style of the line GraphObj.
   * 
   * @param linestyle Line style to set.
   */
  public void setLineStyle(int linestyle) {
    chartObjAttributes.setLineStyle(linestyle);
  }

  public int getLineStyle() {
    return (chartObjAttributes.getLineStyle());
  }

  /**
   * Set the chart object attributes for the GraphObj.
   * 
   * @param attr ChartAttribute with the object attributes.
   */
  public void setChartObjAttributes(ChartAttribute attr) {
    // The attributes are copied into the existing object, so any holder of the reference returned
    // by getChartObjAttributes sees the change.
    chartObjAttributes.copy(attr);
  }

  /**
   * Set the draw order of the ChartObj.
   */
  public void setZOrder(int zorder) {
    zOrder = zorder;
  }

  /**
   * Get the draw order of the ChartObj.
   */
  public int getZOrder() {
    return (zOrder);
  }

  /**
   * Get the chart object attributes for the GraphObj.
   */
  public ChartAttribute getChartObjAttributes() {
    return (chartObjAttributes);
  }

  /**
   * Set the default font used to draw all text objects, like ChartLabel and Axis
   * numerical labels.
   * 
   * @param tfont default Truetype font used in drawing text objects.
   */
  public static void setDefaultChartFont(Font tfont) {
    defaultChartFont = tfont;
  }

  public static Font getDefaultChartFont() {
    return (defaultChartFont);
  }

  /**
   * Get the bounding box of the GraphObj. If the GraphObj is not a rectangle,
   * there will be a ChartRectangle3D larger than the GraphObj shape. The
   * bounding box is used for mouse click detection on the surface of the
   * GraphObj.
   * 
   * @return ChartRectangle3D of the bounding box.
   */
  public ChartRectangle3D getBoundingBox() {
    Rectangle r = boundingBox.getBounds();
    ChartRectangle3D result = new ChartRectangle3D(r);
    return (result);
  }

  protected GeneralPath getPre3DTransformBoundingBox() {
    return (pre3DTransformBoundingBox);
  }

  protected void setPre3DTransformBoundingBox(GeneralPath value) {
    pre3DTransformBoundingBox = value;
  }

  /**
   * Draws the GraphObj as a Java Path and an actual instance.
   * 
   * @param g2 Graphics2D renderer.
   */
  public abstract void draw(Graphics2D g2);

  /**
   * Used to set the distance the mouse drag must exceed to detect intersection
   * with the polyline and graphic.
   * 
   * @param intersectiontestdistance Specifies the distance in pixels the mouse click must be from the line or graphic in order for a grab to occur.
   *                                 Default value  is 5 pixels.
   */
  public void setIntersectionTestDistance(double intersectiontestdistance) {
    intersectionTestDistance = intersectiontestdistance;
  }

  public double getIntersectionTestDistance() {
    return (intersectionTestDistance);
  }

  public boolean defaultCheckIntersection(ChartPoint3D testpoint,
      NearestPointData np) {
    // The bounding box is grown by half of intersectionTestDistance pixels on each side; the
    // default of 5 grows it by 2. The hit needs the click to lie within the grown box, so a
    // square of that size centred on the click only has to overlap the object.
    ChartRectangle3D objectArea = getBoundingBox();
    Rectangle grownArea = objectArea.getRectangle();
    grownArea.grow((int) intersectionTestDistance / 2, (int) intersectionTestDistance / 2);

    boolean result = false;
    if (objectArea != null && grownArea.contains((int) (testpoint.getX()), (int) (testpoint.getY())))
      result = true;

    return (result);
  }

  /**
   * Check for intersection of the GraphObj from mouse click. Sets the NearestPointData structure.
   * 
   * @param testpoint Test screen point in pixels.
   * @param np        NearestPointData result from testing for item clicked.
   * @return True if item found close to test point.
   */
  public abstract boolean checkIntersection(ChartPoint3D testpoint,
      NearestPointData np);

  /**
   * Sets the current resize multiplier for line width, font height, character
   * width and line length in pixels.
   * 
   * @param multiplier resize multiplier.
   */
  public void setResizeMultiplier(double multiplier) {
    resizeMultiplier = multiplier;
    // This also sets the static multiplier on ChartAttribute, so it affects all attributes and not
    // only this object.
    ChartAttribute.setResizeMultiplier(resizeMultiplier);
  }

  public double getResizeMultiplier() {
    return (resizeMultiplier);
  }

  public void prePlot(Graphics2D g2) {
    // A fresh path is created on every draw, so thePath is null until prePlot has run once.
    thePath = new GeneralPath();
    chartObjScale.chartTransform(g2);
    chartObjScale.setClippingArea(chartObjClipping);
  }

  public void addInternalObjects() {

  }

  public void renderGraph3DObject(Graphics2D g2) {
    ObjectPolygonList temppolylist;
    ObjectPolygonList polybuffer;

    if (graphObj3D.count() <= 0) {
      return;
    }
    polybuffer = graphObj3D;
    // The clone is transformed, culled and sorted, so graphObj3D keeps its untransformed polygons
    // for the next render and for hit tests.
    temppolylist = (ObjectPolygonList) polybuffer.clone();

    // The loop bound is polybuffer's count, which is the same as the clone's count.
    for (int i = 0; i < polybuffer.count(); i++) {
      PolygonList plist = temppolylist.getElement(i);
      plist.transformPolyList();
      plist.cullRearFacingPolygons();
    }
    if (polybuffer.getSortPolygonsByZDepth())
      temppolylist.sort();
    for (int i = 0; i < temppolylist.count(); i++) {
      PolygonList plist = temppolylist.getElement(i);
      // When localRendering is off, everything is still transformed and sorted but nothing is
      // drawn here.
      if (localRendering)
        plist.draw(g2);
    }
  }

  // draws the final objects, which will have attribute-bound colors
  public void renderSolidGraph3DObject(Graphics2D g2) {
    if (graphObj3D.count() <= 0) {
      return;
    }

    ObjectPolygonList objectlist = (ObjectPolygonList) graphObj3D.clone();

    for (int i = 0; i < objectlist.count(); i++) {
      PolygonList plist = objectlist.getElement(i);
      plist.solidTransformPolyList();
      plist.cullRearFacingPolygons();
    }

    if (objectlist.getSortPolygonsByZDepth())
      objectlist.sort();

    for (int i = 0; i < objectlist.count(); i++) {
      PolygonList plist = objectlist.getElement(i);
      // Marking the transformed polygons with coordinate type 5 is the one step that differs from
      // renderSolidGraph3DObject2.
      plist.setCoordinateType(5);
      if (localRendering)
        plist.draw(g2);
    }
  }

  public void renderSolidGraph3DObject2(Graphics2D g2) {
    if (graphObj3D.count() <= 0) {
      return;
    }

    ObjectPolygonList objectlist = (ObjectPolygonList) graphObj3D.clone();

    for (int i = 0; i < objectlist.count(); i++) {
      PolygonList plist = objectlist.getElement(i);
      plist.solidTransformPolyList();
      plist.cullRearFacingPolygons();
    }

    if (objectlist.getSortPolygonsByZDepth())
      objectlist.sort();

    for (int i = 0; i < objectlist.count(); i++) {
      PolygonList plist = objectlist.getElement(i);
      if (localRendering)
        plist.draw(g2);
    }
  }

  public double getImplicitZValue() {

    return (implicitZValue);
  }

  public void setImplicitZValue(double value) {
    implicitZValue = value;
  }

  public double getImplicitDepthValue() {
    return (implicitDepthValue);
  }

  public void setImplicitDepthValue(double value) {
    implicitDepthValue = value;
  }

  public ObjectPolygonList getGraphObj3D() {
    return (graphObj3D);
  }

  public void setGraphObj3D(ObjectPolygonList value) {
    graphObj3D = value;
  }

  public boolean getLocalRendering() {
    return (localRendering);
  }

  public void setLocalRendering(boolean value) {
    localRendering = value;
  }

}
