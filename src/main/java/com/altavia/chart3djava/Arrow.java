package com.altavia.chart3djava;

import java.awt.geom.GeneralPath;

/** The Arrow class allows you to create different shaped
 * arrows which can be stored in an ArrowPlot. The arrows are specified in
 * terms of several simple geometric parameters defining the arrow's shaft and head.
 * The arrows parameters are defined in definition coordinates which make it easy
 * to define the shape of the arrow irrespective of the chart's physical or logical
 * definition coordinates.
 *
 * */
public class Arrow extends ChartObj {

  protected float arrowShaftHalfWidth = (float) 1.0;
  private float arrowShaftLength = (float) 7.0;
  private float arrowHeadHalfWidth = (float) 2.25;
  private float arrowHeadLength = (float) 3.0;
  private float arrowBaseScaleFactor = (float) 1.0;
  private float arrowScaleFactor = (float) 1.0;
  /**
   * This path is rebuilt on every getArrowShape call, and callers get this same instance, so a
   * later call changes a path already returned.
   */
  private GeneralPath  arrowShape = new GeneralPath();
  // lower bound for all arrow dimensions and the scale factor
  private float minArrowValue = (float) 1.0E-6;


  private void initDefaults()
  {
    chartObjType = 601;
  }

  /** checks class data for valid initialization
   *
   * @param nerror input status
   * @return returns 0 if the class contains valid data; otherwise, a non-zero integer specifying the error
   */
  public int errorCheck(int nerror)
  {
    int result = 0;

    result = super.errorCheck(nerror);
    return result;
  }

  /** Constructs a default Arrow */
  public Arrow() {
    initDefaults();
  }

  /** Constructs an Arrow using 4 double-precision floating point arguments: */
  public Arrow(double arrowshafthalfwidth,
               double arrowshaftlength,
               double arrowheadhalfwidth,
               double arrowheadlength) {

    initDefaults();
    setArrow(arrowshafthalfwidth, arrowshaftlength, arrowheadhalfwidth, arrowheadlength);
  }

  /** Defines an Arrow using 4 double-precision floating point arguments: */
  public void setArrow(double arrowshafthalfwidth,
                       double arrowshaftlength,
                       double arrowheadhalfwidth,
                       double arrowheadlength) {

    // Unlike the single-value setters, these values are not clamped to minArrowValue.
    arrowShaftHalfWidth = (float)arrowshafthalfwidth;
    arrowShaftLength = (float)arrowshaftlength;
    arrowHeadHalfWidth = (float)arrowheadhalfwidth;
    arrowHeadLength = (float) arrowheadlength;
  }

  /** Used in cloning (deep copying) an Arrow Object */
  public Object clone() {
    Arrow result;

    result = new Arrow();
    result.copy(this);
    return( (Object) result);
  }

/** Used in cloning (deep copying) an Arrow Object */
  public void copy(Arrow source) {

    if (source == null)
      return;

    super.copy(source);
    // The shape path is not copied; the copy has its own path, built on demand.
    arrowShaftHalfWidth = source.arrowShaftHalfWidth;
    arrowShaftLength = source.arrowShaftLength;
    arrowHeadHalfWidth = source.arrowHeadHalfWidth;
    arrowHeadLength = source.arrowHeadLength;
    arrowBaseScaleFactor = source.arrowBaseScaleFactor;
    arrowScaleFactor = source.arrowScaleFactor;
  }

  /**
   * Builds a closed outline with the tip at the origin, pointing along +x. With the defaults and
   * scale 1 the outline runs (0,0), (-3,2.25), (-3,1), (-10,1), (-10,-1), (-3,-1), (-3,-2.25),
   * then back to (0,0).
   */
  private void defineArrowShape() {
    float headlen = arrowBaseScaleFactor * arrowScaleFactor * arrowHeadLength;
    float headwidth = arrowBaseScaleFactor * arrowScaleFactor * arrowHeadHalfWidth;
    float shaftlen = arrowBaseScaleFactor * arrowScaleFactor * arrowShaftLength;
    float shaftwidth = arrowBaseScaleFactor * arrowScaleFactor * arrowShaftHalfWidth;

    // Reset is required because the path object is reused; without it each call would append
    // another outline.
    arrowShape.reset();
    arrowShape.moveTo((float) 0.0,(float) 0.0);
    arrowShape.lineTo(-headlen, headwidth);
    arrowShape.lineTo(-headlen, shaftwidth);
    arrowShape.lineTo(-(shaftlen + headlen), shaftwidth);
    arrowShape.lineTo(-(shaftlen + headlen),-shaftwidth);
    arrowShape.lineTo(-headlen,-shaftwidth);
    arrowShape.lineTo(-headlen,-headwidth);
    arrowShape.lineTo((float) 0.0,(float) 0.0);
  }

  /** Returns an Arrow Shape representing the graphic shape of an unrotated Arrow, tip at the origin. */
  public GeneralPath getArrowShape() {

    defineArrowShape();
    return(arrowShape);
  }

  /** Sets the half width of the arrow shaft */
  public void setArrowShaftHalfWidth(double width) {
    arrowShaftHalfWidth = (float)Math.max(minArrowValue, width);
  }

  /** Returns the half width of the arrow shaft */
  public double getArrowShaftHalfWidth() {
    return(arrowShaftHalfWidth);
  }

  /** Sets the length of the arrow shaft */
  public void setArrowShaftLength(double length) {
    arrowShaftLength = (float)Math.max(minArrowValue, length);
  }

  /** Gets the length of the arrow shaft */
  public double getArrowShaftLength() {
    return(arrowShaftLength);
  }

  /** Sets the half width of the arrow head */
  public void setArrowHeadHalfWidth(double width) {
    arrowHeadHalfWidth = (float)Math.max(minArrowValue, width);
  }

  /** Gets the half width of the arrow head */
  public double getArrowHeadHalfWidth() {
    return(arrowHeadHalfWidth);
  }

  /** Sets the length of the arrow head */
  public void setArrowHeadLength(double length) {
    arrowHeadLength = (float)Math.max(minArrowValue, length);
  }

  /** Gets the length of the arrow head */
  public double getArrowHeadLength() {
    return(arrowHeadLength);
  }

  /** Scales the dimensions of the arrow shaft and arrow head*/
  public void setArrowScaleFactor(double scalefactor) {
    // A data size of 0 or below becomes 1.0E-6, so such points draw an almost invisible arrow.
    arrowScaleFactor = (float)Math.max(minArrowValue, scalefactor);
  }

  /** Returns the scaling factor for the dimensions of the arrow shaft and arrow head*/
  public double getArrowScaleFactor() {
    return(arrowScaleFactor);
  }

}
