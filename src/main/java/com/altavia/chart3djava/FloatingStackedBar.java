package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * The 3D FloatingStackedBar plot draws, for every datapoint, a stack of bar
 * segments where each segment spans from the previous group value to the
 * current group value.
 */

public class FloatingStackedBar extends GroupPlot {

  /**
   * Create a FloatingStackedBar plot.
   */
  public FloatingStackedBar() {
    super();
    initDefaults();
  }

  /**
   * Error check the 3D FloatingStackedBar.
   * 
   * @param nerror Result from any previous error checks.
   */
  public int errorCheck(int nerror) {
    int result = 0;

    result = super.errorCheck(nerror);

    return (result);
  }

  /*
   * internal initialization of class members
   */

  private void initDefaults() {
    // These are numeric type, clipping, move and selection codes. objectSelectionMode 1 makes
    // draw() build per-segment hit targets.
    chartObjType = 35;
    // clip to chart boundary
    chartObjClipping = 2;
    moveableType = 2;
    objectSelectionMode = 1;
  }

  /**
   * Copies the FloatingStackedBar plot.
   * 
   * @param source FloatingStackedBar plot to be copied.
   */
  public void copy(FloatingStackedBar source) {
    if (source == null)
      return;
    super.copy(source);
  }

  /**
   * Clone the FloatingStackedBar plot
   */
  public Object clone() {
    FloatingStackedBar result = new FloatingStackedBar();

    result.copy(this);
    return (result);
  }

  /**
   * Create a 3D FloatingStackedBar plot.
   * 
   * @param transform Coordinate system used by the plot.
   */
  public FloatingStackedBar(
      PhysicalCoordinates transform) {
    super();
    initDefaults();
    setChartObjScale(transform);
  }

  /**
   * Create a 3D FloatingStackedBar plot.
   * 
   * @param transform Coordinate system used by the plot.
   * @param dataset   Group dataset holding the segment values.
   * @param rbarwidth Width of each bar in data units.
   * @param attribs   Attributes of the bar segments.
   * @param nbarjust  Justification of the bars.
   */
  public FloatingStackedBar(
      PhysicalCoordinates transform,
      GroupDataset dataset, double rbarwidth,
      ChartAttribute[] attribs, int nbarjust) {
    super();
    initDefaults();
    setChartObjScale(transform);

    setFloatingStackedBar(dataset, rbarwidth, attribs, nbarjust);
  }

  /**
   * FloatingStackedBar3D attributes, like FloatingStackedBar3D data must be matched
   * to the set of segments to be plotted.
   */
  public void setFloatingStackedBar(GroupDataset dataset, double rbarwidth,
      ChartAttribute[] attribs, int nbarjust) {
    setDataset(dataset, true);
    barWidth = rbarwidth;
    barJust = nbarjust;
    initSegmentAttributes(attribs, dataset);
  }

  // Computes the rectangle of a bar segment running from y1 to y2 at position x
  private void calcFloatingStackedBarRect(double x, double y1, double y2,
      int ngroup, ChartRectangle3D rect) {
    double xtemp;
    double offset;

    ChartDimension3D onepixel = new ChartDimension3D(1.0, 1.0);
    // barJust 1 centres the bar on x, for example a width of 0.8 gives an offset of 0.4. barJust 2
    // puts the bar fully to the left of x, and any other value puts it starting at x.
    if (barJust == 1)
      offset = 0.5 * barWidth;
    else if (barJust == 2)
      offset = barWidth;
    else
      offset = 0.0;

    double rwidth = barWidth;

    // The conversion result replaces the local, but onepixel is never read after this point, so it
    // has no effect on the rectangle.
    onepixel = chartObjScale.convertDimension(1, onepixel, 0);
    // With barOrient 0 the bar runs horizontally: the value axis becomes x and the datapoint
    // position becomes y, so x and y1 are swapped and the justification offset is applied along y
    // instead of x.
    if (barOrient == 0) {
      xtemp = y1;
      y1 = chartObjScale.physAddY(x, -offset);
      x = xtemp;
    } else {
      x = chartObjScale.physAddX(x, -offset);
    }
    if (barOrient == 0) {
      // After the swap, x holds the old y1, so the length y2 - x is the segment span. For example,
      // a segment from 10 to 25 gives x = 10 and width 15, and the bar width becomes the height.
      rect.setFrame(x, y1, implicitZValue, y2 - x, rwidth, implicitDepthValue); // horizontal
      // bar
    } else {
      // A vertical segment is placed at the offset x and spans y1..y2. A reversed pair, where y2 <
      // y1, gives a negative height, which is passed on as is.
      rect.setFrame(x, y1, implicitZValue, rwidth, y2 - y1, implicitDepthValue); // vertical
      // bar
    }
  }

  private void drawFloatingStackedBarPlot(Graphics2D g2,
      GeneralPath path) {
    ChartRectangle3D barrect = new ChartRectangle3D();
    PolygonList groupbarlist;
    ChartAttribute attrib = new ChartAttribute(
        chartObjAttributes);
    double xvalue, zvalue, x1, y1, z1;
    int nnumgroups, nnumpnts;

    // used fast clipping against bounding box to get subset of data outside
    // clipping area
    int[] fastclipoffset = {0};
    // Only the subset returned by fast clipping is drawn. displayDataset is kept in a field so
    // that drawDataValues and drawFloatingStackedBarTargets can iterate over the same points
    // later.
    displayDataset = groupDataset
        .getFastClipDataset("", chartObjScale,
            fastClipMode, fastclipoffset);
    fastClipOffset = fastclipoffset[0];
    nnumpnts = displayDataset.getNumberDatapoints();
    nnumgroups = displayDataset.getNumberGroups();
    chartObjScale.setCurrentAttributes(attrib);
    if (barOrient == 0)
      coordinateSwap = true;

    // Curved shapes, the cylinder (108) and cone (110), need an angle step that matches the bar
    // size in the current orientation. Other shapes keep the configured increment.
    double angleinc = curvedSurfaceAngleIncrement;
    // cylinder or cone
    if (barShapeOption == 108 || barShapeOption == 110) {
      if (barOrient == 0) { // horizontal bar
        angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent,
            curvedSurfaceAngleIncrement,
            barWidth, 1, 1);
      } else { // vertical bar
        angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent,
            curvedSurfaceAngleIncrement,
            barWidth, 0, 1);
      }
    }

    for (int i = 0; i < nnumpnts; i++) { // number of datapoints
      double yvalues[] = displayDataset.getGroupDataColumn(i);
      xvalue = displayDataset.getXDataValue(i);
      zvalue = displayDataset.getZDataValue(i);
      // Segments start at group 1 because each segment uses group j-1 as its base, so n groups
      // give n-1 segments. A dataset with one group draws nothing.
      for (int j = 1; j < nnumgroups; j++) { // number of segments in a
                                             // datapoint
        if (!displayDataset.checkValidGroupData(chartObjScale, j, i))
          continue;
        // segment spans from the previous group value to the current one
        calcFloatingStackedBarRect(xvalue, yvalues[j - 1], yvalues[j], j,
            barrect);
        // Segment j uses segment attribute j-1, so the attribute array is indexed by segment, not
        // by group.
        attrib = getSegmentAttributes(j - 1);
        x1 = barrect.x;
        y1 = barrect.y;
        z1 = zvalue;
        if (!flatDrawingMode) {
          switch (barShapeOption) {
            case 108: // cylinder
              groupbarlist = chartObjScale.flexCylinder(x1, y1, z1, barrect.width,
                  barrect.height, angleinc,
                  barOrient, 0, attrib, 1, true);
              break;
            case 110: // cone
              groupbarlist = chartObjScale.flexCone(x1, y1, z1, barrect.width,
                  barrect.height, angleinc,
                  barOrient, 0, attrib, 1, true, true);
              break;
            default: // by default rectangular prism3D
              groupbarlist = chartObjScale.drawPrism3D(x1, y1, z1, barrect.width,
                  barrect.height,
                  implicitDepthValue, attrib, 1);
              break;
          }
        } else {
          groupbarlist = chartObjScale.draw2DRectangle3D(x1, y1, z1, barrect.width,
              barrect.height,
              implicitDepthValue, 0, attrib, 1);
        }
        // Tagging polygons with the datapoint and group index lets a polygon hit found by
        // checkIntersection be mapped back to its data.
        groupbarlist.markPolygonIndices(i, j);
        graphObj3D.addPolygonObject(groupbarlist);
      }
    }
  }

  void drawDataValues(Graphics2D g2) {
    ChartRectangle3D barrect = new ChartRectangle3D();

    int nnumpnts = displayDataset.getNumberDatapoints();
    int nnumgroups = displayDataset.getNumberGroups();

    // displayDataset is read before this flag is checked, so it must already have been set by a
    // previous plot pass even when value display is off.
    if (!showDatapointValue)
      return;

    for (int i = 0; i < nnumpnts; i++) { // number of datapoints
      double yvalues[] = displayDataset.getGroupDataColumn(i);
      double xvalue = displayDataset.getXDataValue(i);
      for (int j = 1; j < nnumgroups; j++) { // number of segments in a
                                             // datapoint
        if (!displayDataset.checkValidGroupData(chartObjScale, j, i))
          continue;
        calcFloatingStackedBarRect(xvalue, yvalues[j - 1], yvalues[j], j, barrect);
        // The label is placed at the segment's upper group value yvalues[j], not at the span's
        // midpoint.
        drawBarDatapointValue(g2, xvalue, yvalues[j], barrect);
      }
    }
  }

  /**
   * Draws the FloatingStackedBar plot.
   * 
   * @param g2 Graphics2D renderer.
   */
  public void draw(Graphics2D g2) {
    if (getChartObjEnable() != 1)
      return;

    if (errorCheck(0) != 0)
      return;

    prePlot(g2);
    // Old polygons must be cleared, or the new bars would be added to the previous frame's
    // geometry.
    graphObj3D.reset(); // reset any old polygons

    drawFloatingStackedBarPlot(g2, thePath);
    renderSolidGraph3DObject(g2);
    // Mode 1 rebuilds graphObj3D as flat rectangles after solid rendering. Hit testing then uses
    // these flat shapes and not the drawn 3D solids.
    if (objectSelectionMode == 2)
      addSymbolTargets(true, false);
    else if (objectSelectionMode == 1)
      drawFloatingStackedBarTargets();
    drawDataValues(g2);
    chartObjScale.drawPath(g2, thePath);
    thePath.reset();
  }

  /**
   * Check for intersection of the GraphObj from mouse click. Sets the NearestPointData structure.
   *
   * @param testpoint Test screen point in pixels.
   * @param np        NearestPointData result from testing for item clicked.
   * @return True if item found close to test point.
   */
  public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
    boolean result = false;

    result = polygonBasedCheckIntersection(testpoint, np, false);

    return (result);
  }

  private void drawFloatingStackedBarTargets() {
    ChartRectangle3D barrect = new ChartRectangle3D();
    PolygonList groupbarlist;
    double xvalue, zvalue;
    int nnumgroups, nnumpnts;
    ChartAttribute attrib = new ChartAttribute();

    nnumpnts = displayDataset.getNumberDatapoints();
    nnumgroups = displayDataset.getNumberGroups();

    if (barOrient == 0)
      coordinateSwap = true;

    // This drops the solid polygons that were just rendered and keeps only the flat hit-target
    // rectangles.
    graphObj3D.reset(); // reset any old polygons
    for (int i = 0; i < nnumpnts; i++) { // number of datapoints
      double yvalues[] = displayDataset.getGroupDataColumn(i);
      xvalue = displayDataset.getXDataValue(i);
      zvalue = displayDataset.getZDataValue(i);
      for (int j = 1; j < nnumgroups; j++) { // number of segments in a
                                             // datapoint
        if (!displayDataset.checkValidGroupData(chartObjScale, j, i))
          continue;
        calcFloatingStackedBarRect(xvalue, yvalues[j - 1], yvalues[j], j, barrect);
        // The z value from calcFloatingStackedBarRect is implicitZValue, so it is overwritten with
        // the datapoint's own z to match where the bar was drawn.
        barrect.z = zvalue;
        groupbarlist = chartObjScale.draw2DRectangle3D(barrect.x, barrect.y,
            barrect.z, barrect.width,
            barrect.height, implicitDepthValue, 0,
            attrib, 1);
        groupbarlist.markPolygonIndices(i, j);
        graphObj3D.addPolygonObject(groupbarlist);
      }
    }
  }

}
