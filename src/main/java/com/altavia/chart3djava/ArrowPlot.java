package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**  Defines a custom group plot, the Arrow plot.  ArrowPlot plots a group of
arrows from a GroupDataset object. The format of the data is discussed below.</p>

<p>A user provided Arrow object defines the base shape of the arrow. A
data value is used to scale the size of the arrow.</p>

<p>The members of the GroupDataset object declared as:</p>

<pre>
&nbsp;
doubleData1; // x-axis
doubleData2[]; // y-coordinate, scale data, arrow required angular offset
</pre>

<p> The <i>doubleData1</i> Array member represents the x-axis values.
The <i>doubleData2</i> Array member represents the y-coordinate of the arrow,
its scale factor for drawing, and an arrow required angular offset, ie. the
angle between 0.0 and pointing directly along the X axis and the arrow angle.</p>

<p> Use member functions of GroupDataset to assign values to
these Array variables. Once these data arrays are properly initialized,
create an ArrowPlot object as follows:</p>

<pre>
// Must set <i>theTransform</i> equal to the PhysicalCoordinates object you're
// using for this plot.
ArrowPlot arrowplot = new ArrowPlot(theTransform, datapointValues, anArrowObj, theAttributes);

</pre> 

 * */

public class ArrowPlot extends GroupPlot {


  /**
   * Starts as a default arrow, so errorCheck passes even before initArrowPlot is called.
   */
  private Arrow baseArrow = new Arrow();

/** checks class data for valid initialization
   *
   * @param nerror input status
   * @return returns 0 if the class contains valid data; otherwise, a non-zero integer specifying the error
   */
  public int errorCheck(int nerror)
  {
    int result = 0;

    // The arrow is checked only when no earlier error was passed in; a missing base arrow reports
    // 700.
    if (nerror == 0)
      if (baseArrow == null)
        nerror = 700;
      else
        nerror = baseArrow.errorCheck(nerror);

    result = super.errorCheck(nerror);

    return result;
  }



  private void initDefaults()
  {
    chartObjType = 30;
    chartObjClipping = 2;
    moveableType = 2;

  }

  /** Used in cloning (deep copying) an ArrowPlot Object */
  public void copy(ArrowPlot source) {

    if (source == null)
      return;

    super.copy(source);
    // Clones rather than shares the source's arrow, because drawing changes the scale factor of
    // the arrow it is given.
    baseArrow = (Arrow) source.baseArrow.clone();
  }

  /** Used in cloning (deep copying) an ArrowPlot Object */
  public Object clone() {
    ArrowPlot result;

    result = new ArrowPlot();
    result.copy(this);
    return( (Object) result);
  }


  /** Constructs an ArrowPlot. You must execute the initArrowPlot
initializer function before using this ArrowPlot. */
  public ArrowPlot() {
    initDefaults();
  }

  /** Constructs an ArrowPlot.
<DL><DT>PARAMETERS</DT></DL>
<DL><DD> <I> transform </I> &nbsp;&nbsp; Sets the PhysicalCoordinates object for the plot.</DD></DL>
   *
   * @param transform Sets the PhysicalCoordinates object for the plot.
   */
  public ArrowPlot( PhysicalCoordinates transform) {
    initDefaults();
    setChartObjScale(transform);
  }

  /** Constructs an ArrowPlot object.
<DL><DT>PARAMETERS</DT></DL>
<DL><DD> <I> transform </I> &nbsp;&nbsp; Sets the PhysicalCoordinates object for the plot.</DD></DL>
   *
   * @param transform Sets the PhysicalCoordinates object for the plot.
   * @param dataset is a GroupDataset object.
   * @param basearrow  is an Arrow object to use for plotting
   * @param attrib is a ChartAttribute object.
   */
  public ArrowPlot( PhysicalCoordinates transform,GroupDataset dataset, Arrow basearrow, ChartAttribute attrib) {
    initDefaults();
    setChartObjScale(transform);
    initArrowPlot(dataset, basearrow, attrib);
  }

  /**  Initializes an instance of ArrowPlot.
<DL><DT>PARAMETERS</DT></DL>
<DL><DD> <I> dataset </I> &nbsp;&nbsp; A GroupDataset object.</DD></DL>
<DL><DD> <I> attrib </I>&nbsp;&nbsp;
           A ChartAttribute object.</DD></DL>

   *
    * @param dataset is a GroupDataset object.
   * @param basearrow  is an Arrow object to use for plotting; if null, a default Arrow is used
   * @param attrib is the ChartAttribute associated with this instance.
   */
  public void initArrowPlot(GroupDataset dataset, Arrow basearrow, ChartAttribute attrib) {

    setDataset(dataset, false);

    // The caller's arrow is cloned, so later changes to it do not affect this plot; null gives a
    // default arrow.
    if(basearrow != null)
      baseArrow = (Arrow) basearrow.clone();
      else
      baseArrow = new Arrow();

    chartObjAttributes.copy(attrib);
  }


/**
 * Changes the scale factor of the arrow passed in, so callers hand in a working copy. The result
 * holds that arrow's reusable path, so it must be used before the next call with the same arrow.
 */
private ChartShape calcArrowShape(Arrow arrow, double x, double y, double z, double size, double angle) {
ChartShape result;

  result = new ChartShape(chartObjScale);
  arrow.setArrowScaleFactor(size);
  result.implicitZValue = z;
  result.setShapeObj(arrow.getArrowShape());
  result.setLocation(x, y, z);
  result.setPositionType(1);
  result.setShapeCoordsType(0);
  result.setShapeRotation(angle);
  return(result);
}

  private void drawArrowPlot(Graphics2D g2, GeneralPath path){

double x1, y1;
int i, nnumpnts;
double[] yvalues;
double arrowsize = 1.0;
double arrowangle = 0.0;


// A working copy, so scaling each point never alters baseArrow.
Arrow localarrow = (Arrow) baseArrow.clone();
ChartShape localshape = new ChartShape(chartObjScale);
double zvalue = 0.0;

      // arrowCheckIntersection reads displayDataset, which is set here.
      displayDataset = groupDataset;
      nnumpnts = displayDataset.getNumberDatapoints();

      chartObjScale.setCurrentAttributes(chartObjAttributes);

      for (i = 0; i < nnumpnts; i++) {

        // skip invalid data points

        if(!displayDataset.checkValidGroupData(chartObjScale,i))
          continue;

        // column holds y-coordinate, arrow size and arrow angle
        yvalues = displayDataset.getGroupDataColumn(i);
        x1 = displayDataset.getXDataValue(i);
        zvalue = displayDataset.getZDataValue(i);

        // Each group column must hold at least three values: y position, arrow size, then angle.
        y1 = yvalues[0];
        arrowsize = yvalues[1];
        arrowangle = yvalues[2];

        segmentAttributesSet(i);
      // Shapes are built even when the object is disabled; only the drawing is skipped.
      localshape = calcArrowShape(localarrow, x1, y1, zvalue, arrowsize, arrowangle);


      localshape.setChartObjAttributes(chartObjScale.getCurrentAttributes());

        if(getChartObjEnable() == 1) {
            localshape.drawShape(g2,path);
          }
          // The path is reset after every point, drawn or not, so outlines never pile up across
          // points.
          path.reset();

      }
    }

  /** Draw method for ArrowPlot.
<DL><DT>PARAMETERS</DT></DL>
<DL><DD> <I> g2 </I>&nbsp;&nbsp;
  Graphics output location.</DD></DL>
</DL>

   *
   * @param g2 is the graphics context
   */
   public void draw(Graphics2D g2){
    // Draws nothing when errorCheck reports any error.
    if (errorCheck(0) != 0)return;

    prePlot(g2);
    graphObj3D.reset();
    drawArrowPlot(g2, thePath);
    return;
  }

  /**
  Sets base arrow
  @param basearrow is the new base arrow to use
   */

   public void setBaseArrow(Arrow basearrow) {
    // Requires a non-null arrow, unlike initArrowPlot, which substitutes a default.
    baseArrow = (Arrow) basearrow.clone();
   }

   /**
   Gets a clone of the existing base arrow
   */
    public Arrow getBaseArrow() {
    return((Arrow) baseArrow.clone());
   }

   public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
     boolean result = false;

    //    use polygon based selection if the 3D routines are enabled
    if(chartObjScale.getUse3DRoutines() && isPolygonSelectable())
      result = polygonBasedCheckIntersection(testpoint, np, false);
      else
        result = super.checkIntersection(testpoint, np);
    return(result);

   }

   public boolean arrowCheckIntersection(ChartPoint3D testpoint, NearestPointData np) {

      boolean result = false;
      // Hit testing uses a default arrow, not baseArrow, so custom arrow dimensions do not change
      // the hit area.
      Arrow localarrow = new Arrow();
      ChartShape localshape= new ChartShape();
      int nnumpnts;
      double x1, y1, zvalue;
      double[] yvalues;
      double arrowsize = 1.0;
      double arrowangle = 0.0;

      nnumpnts = displayDataset.getNumberDatapoints();
      // Computed once; every hit reports this point with distance 0.
      ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, implicitZValue);


      for (int i = 0; i < nnumpnts; i++) {

      if(displayDataset.checkValidGroupData(chartObjScale,i)) {

        yvalues = displayDataset.getGroupDataColumn(i);
        x1 = displayDataset.getXDataValue(i);
        zvalue = displayDataset.getZDataValue(i);

        y1 = yvalues[0];
        arrowsize = yvalues[1];
        arrowangle = yvalues[2];

        localshape = calcArrowShape(localarrow, x1, y1, zvalue, arrowsize, arrowangle);

            // The hit area is the bounding box of the arrow path, compared with the test point
            // truncated to integers.
            ChartRectangle3D objectArea = new ChartRectangle3D(localshape.shapeObj.getBounds());

            if(objectArea != null)
            if(objectArea.contains((int) testpoint.getX(), (int) testpoint.getY())) {
            result = true;
            np.nearestPointValid = true;
            np.nearestPoint.setLocation(physcoord);
            np.nearestPointMinDistance = 0.0;
            // Stops at the first hit, in dataset order.
            return(result);
      }
      objectArea = null;
      }
      }
    return(result);
   }
}
