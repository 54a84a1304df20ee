package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;

/**********************************************************************************
 * The ChartTitle class is used to create different kinds of titles for the chart.
 *
 * @see ChartText
 */
public class ChartTitle extends ChartText {
  /**
   * Measured in Y-axis units. Positive values move type 0 titles up from the graph bottom and move
   * types 1 and 2 down from their reference edge.
   */
  protected double titleOffset = 2.0; // The offset (in Y-axis units) to place the title from the top or bottom
  // of the chart area
  protected int titleType = 0; // Type of title
  protected int titlePosition = 0; // The title position: centered over the graph area, or over the plot area

  /**
   * Initializes properties
   *
   */
  public ChartTitle() {
    initDefaults();
  }

  /**
   * Checks the object for errors.
   *
   * @param nerror
   *            The error check mode.
   * @return int
   *         <ul>
   *         <li>The error code, 0 if there is no error.</li>
   *         </ul>
   */
  public int errorCheck(int nerror) {
    int result = 0;
    result = super.errorCheck(nerror);
    return result;
  }

  /**
   * Setup default values for ChartTitle attributes
   *
   */
  private void initDefaults() {
    // Marks the object as a title and turns on clipping, so these values must be set before
    // initChartText runs in each constructor.
    chartObjType = 700;
    moveableType = 0;
    chartObjClipping = 1;
    rotateTextTo3DTransform = false;

  }

  /**
   * The title is added with no location assignments.
   *
   * @param transform
   *            The physical coordinate system used as a transform for the text. This physical coordinate system can be
   *            a ChartPhysicalTransform. ChartTransform, or a ChartCoord.
   * @param tfont
   *            The title font.
   * @param tstring
   *            The title string.
   * @see PhysicalCoordinates
   * @see ChartPhysicalTransform
   * @see ChartTransform
   * @see ChartCoord
   */
  public ChartTitle(PhysicalCoordinates transform, Font tfont, String tstring) {
    initDefaults();
    initChartText(transform, tfont, tstring,
      0.0, 0.0, 1, 1, 0, 0.0);
    // This is set again after initChartText, so text built through that call still does not rotate
    // with the 3D transform.
    rotateTextTo3DTransform = false;
  }

  /**
   * The title is added with no location assignments, using a default Cartesian transform.
   *
   * @param tfont
   *            The title font.
   * @param tstring
   *            The title string.
   */
  public ChartTitle(Font tfont, String tstring) {
    initDefaults();
    CartesianCoordinates transform = new CartesianCoordinates();
    initChartText(transform, tfont, tstring,
      0.0, 0.0, 1, 1, 0, 0.0);
    rotateTextTo3DTransform = false;
  }

  /**
   * The title is added with no location assignments.
   *
   * @param transform
   *            The physical coordinate system used as a transform for the text. This physical coordinate system can be
   *            a ChartPhysicalTransform. ChartTransform, or a ChartCoord.
   * @param tfont
   *            The title font.
   * @param tstring
   *            The title string.
   * @param ntitletype
   *            The title type.
   * @param ntitlepos
   *            The title position.
   */
  public ChartTitle(PhysicalCoordinates transform, Font tfont, String tstring,
    int ntitletype, int ntitlepos) {
    initDefaults();
    initChartText(transform, tfont, tstring, 0.0, 0.0, 1, 1, 0, 0.0);
    titleType = ntitletype;
    rotateTextTo3DTransform = false;
    titlePosition = ntitlepos;
  }

  /**
   * The title is added with no location assignments.
   *
   * @param tfont
   *            The title font.
   * @param tstring
   *            The title string.
   * @param ntitletype
   *            The title type.
   * @param ntitlepos
   *            The title position.
   */
  public ChartTitle(Font tfont, String tstring, int ntitletype, int ntitlepos) {
    initDefaults();
    CartesianCoordinates transform = new CartesianCoordinates();
    initChartText(transform, tfont, tstring, 0.0, 0.0, 1, 1, 0, 0.0);
    titleType = ntitletype;
    rotateTextTo3DTransform = false;
    titlePosition = ntitlepos;
  }

  /**
   * Copies the values of the source ChartTitle to this ChartTitle
   *
   * @param source
   *            Object thats a ChartTitle
   *
   */
  public void copy(ChartTitle source) {
    // A null source leaves this title unchanged.
    if(source != null) {
      // The parent's copy runs first, and the three title fields are copied after it.
      super.copy(source);
      this.titleOffset = source.titleOffset;
      this.titleType = source.titleType;
      this.titlePosition = source.titlePosition;
    }
  }

  /**
   * Creates a new ChartTitle and copies the values of the current ChartTitle to the new ChartTitle
   *
   * @return Object
   *         <ul>
   *         <li>Object thats a ChartTitle</li>
   *         </ul>
   *
   */
  public Object clone() {
    // The new title is built with the no-argument constructor and then takes every field from this
    // one through copy.
    ChartTitle result = new ChartTitle();
    result.copy(this);
    return(result);
  }

  /**
   * Sets the type for the title
   *
   * @param ntitletype The title type.
   */
  public void setTitleType(int ntitletype) {
    titleType = ntitletype;
  }

  /**
   * Sets the position for the title
   *
   * @param ntitlepos The title position.
   */
  public void setTitlePosition(int ntitlepos) {
    titlePosition = ntitlepos;
  }

  /**
   * Gets the type for the title
   *
   * @return int
   *         <ul>
   *         <li>The title type</li>
   *         </ul>
   */
  public int getTitleType() {
    return(titleType);
  }

  /**
   * Gets the position for the title
   *
   * @return int
   *         <ul>
   *         <li>the position for the title</li>
   *         </ul>
   */
  public int getTitlePosition() {
    return(titlePosition);
  }

  /**
   * Set the Y-axis offset to position the title from the chart area. These values for the
   * title offset are in Y-axis units.
   *
   * @param offset
   *            The title offset value.
   */
  public void setTitleOffset(double offset) {
    titleOffset = offset;
  }

  /**
   * Get the Y-axis offset value for the chart title.
   *
   * @return double
   *         <ul>
   *         <li>The title offset value.</li>
   *         </ul>
   */
  public double getTitleOffset() {
    return(titleOffset);
  }

  /**
   * Sets justification and location from titleType and titlePosition. Types outside 0 to 2 change
   * nothing.
   */
  private void positionChartTitle() {
    double nxpos = 0.0;

    // Both rectangles are read even when only one is used, so chartObjScale must be set before
    // drawing.
    ChartRectangle3D graphrect = chartObjScale.getGraphRect();
    ChartRectangle3D plotrect = chartObjScale.getPlotRect();

    switch(titleType) {
      case 0:
        xJust = 1;
        yJust = 2;
        // Any titlePosition other than 0 centers the title over the plot rectangle, and 0 centers
        // it over the graph rectangle. With X 1.0 and width 6.0, the center is X 4.0.
        if(titlePosition == 0) {
          nxpos = graphrect.getX() + graphrect.getWidth() / 2.0;
        } else {
          nxpos = plotrect.getX() + plotrect.getWidth() / 2.0;
        }

        // Type 0 adds the offset to the graph rectangle's Y and uses the graph depth as z, unlike
        // types 1 and 2, which pass no depth. With Y 0.0 and the default offset 2.0, the anchor
        // sits at Y 2.0.
        setLocation(nxpos, graphrect.getY() + titleOffset, graphrect.getDepth(), 0);
        break;

      case 1:
        xJust = 1;
        yJust = 0;
        if(titlePosition == 0) {
          nxpos = graphrect.getX() + graphrect.getWidth() / 2.0;
        } else {
          nxpos = plotrect.getX() + plotrect.getWidth() / 2.0;
        }
        // Type 1 measures from the plot rectangle, not the graph rectangle, subtracting the offset
        // from its Y, with vertical justification 0.
        setLocation(nxpos, plotrect.getY() - titleOffset, 0);
        break;

      case 2:

        xJust = 1;
        yJust = 0;
        if(titlePosition == 0) {
          nxpos = graphrect.getX() + graphrect.getWidth() / 2.0;
        } else {
          nxpos = plotrect.getX() + plotrect.getWidth() / 2.0;
        }
        // Type 2 measures from the top edge of the graph rectangle. With Y 0.0, height 10.0 and
        // offset 2.0, the anchor is at Y 8.0.
        setLocation(nxpos,
          graphrect.getHeight() - titleOffset + graphrect.getY(), 0);
        break;

      default:
        // Other title types keep the location set by the user
        break;
    }
  }

  /**
   * The draw method actually creates the chart title.
   *
   * @param g2
   *            The Graphics2D object used for drawing
   *
   * @see ChartText#draw(java.awt.Graphics2D)
   */
  @Override
  public void draw(Graphics2D g2) {
    // A nonzero error code from the ChartText checks skips both positioning and drawing.
    if(errorCheck(0) != 0) {
      return;
    }
    // The z position is taken from the upper z bound of userClip before positioning, so the title
    // lies at that depth rather than at any earlier implicit z.
    implicitZValue = chartObjScale.userClip.getZ2();
    // Position is recomputed on every draw from the current graph and plot rectangles, so a
    // location set by the user is overwritten for title types 0, 1 and 2.
    positionChartTitle();
    super.draw(g2);
  }
}
