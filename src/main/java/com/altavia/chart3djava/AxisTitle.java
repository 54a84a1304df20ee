package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;

// ==================================================================
// CLASS:: AxisTitle   -- axis titles
// ===================================================================

public class AxisTitle extends ChartText {
    protected Axis titleAxis;


    // AxisTitle constructor

    public AxisTitle() {
        initDefaults();
    }

    /**
     * A nonzero nerror is passed on unchanged. A missing axis gives 120; otherwise the axis runs
     * its own check first.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        if (nerror == 0) {
            if (titleAxis == null) nerror = 120;
            else nerror = titleAxis.errorCheck(nerror);
        }
        result = super.errorCheck(nerror);
        return result;
    }

    private void initDefaults() {
        chartObjType = 701;
        chartObjClipping = 1;
        moveableType = 0;

        // Set the justification for this title text object to be bottom-center.
        setXJust(1);
        setYJust(2);

        setPositionType(0);

        zOrder = 110;

    }

    //===========================================================================
    // Member Function - copy src to this
    //============================================================================

    public void copy(AxisTitle source) {
        if (source != null) {
            super.copy(source);
            titleAxis = source.titleAxis;
        }
    }

    //============================================================================
    // Member Function - duplicate this object
    //============================================================================
    public Object clone() {
        // The clone shares the title axis with this object.
        AxisTitle result = new AxisTitle();
        result.copy(this);
        return result;
    }

    //======================================================================
    // AxisTitle::setAxisTitle(axis,thefont,s)
    //
    // Alternate way to construct.

    public void setAxisTitle(Axis axis, Font thefont, String s) {
        // Resets type, justification and position type, so settings made before this call are
        // lost. The axis must be non-null because its scale is read.
        initDefaults();
        titleAxis = axis;
        textString = s;
        setTextFont(thefont);
        setChartObjScale(titleAxis.getChartObjScale());

        // Adjust the text rotation axis.
        if (titleAxis.getAxisType() == 1) rotateTextTrackAxis = 1;
        else if (titleAxis.getAxisType() == 2) rotateTextTrackAxis = 2;
    }

    //  For axis title
    //  Constructor taking the axis the title belongs to, the title font and the title string.

    public AxisTitle(Axis axis, Font thefont, String s) {
        // The axis must not be null, because setAxisTitle reads its scale.
        setAxisTitle(axis, thefont, s);
    }
    //===========================================================================
    //   AxisTitle::justifyTitlePos(g2)
    //
    // Positions the title next to the axis labels (or the axis, if it has
    // no labels). A graphics context is needed to measure the text height.
    //=======================================================================
    private void justifyTitlePos(Graphics2D g2) {
        // The position is computed in the axis scale and converted through chartObjScale before it
        // is stored.
        int rot = 0;
        double texth = 0, xpos = 0, ypos = 0, zpos = 0;
        int titledir = 0;
        if (titleAxis == null) return;


        AxisLabels axislabels = titleAxis.getAxisLabels();
        ChartRectangle3D labelsrect, axisrect;

        // If there are no axis labels, then force the positioning
        // offsets based on the axis bounding box.
        // Otherwise use the coordinates and offsets of the
        // axis labels.
        if (axislabels != null) {
            labelsrect = axislabels.getBoundingBox();
            axisrect = titleAxis.getBoundingBox();
            titledir = axislabels.getAxisLabelsDir();
            zpos = titleAxis.implicitZValue;
        } else {
            labelsrect = titleAxis.getBoundingBox();
            axisrect = titleAxis.getBoundingBox();
            titledir = titleAxis.getAxisTickDir();
            zpos = titleAxis.implicitZValue;
        }


        // Only the vertical-axis branch with a nonzero direction uses this. It leaves a gap one
        // text height wide to the right of the labels.
        texth = getTextMaxSizeY(g2, 0);

        if (titleAxis.getAxisType() == 0) {
            // Depending on the direction, position the title below
            // the axis labels or above the axis labels.
            if (titledir == 0) {
                ypos = labelsrect.getY() + labelsrect.getHeight();
                xpos = axisrect.getX() + axisrect.getWidth() / 2;
            } else {
                ypos = labelsrect.getY(); // just above the axis labels
                xpos = axisrect.getX() + axisrect.getWidth() / 2;
            }
        } else if (titleAxis.getAxisType() == 1) {
            // move x pos over by one texth and display label to the side of the axis labels
            if (titledir == 0) {
                xpos = labelsrect.x;
                ypos = axisrect.y + axisrect.height / 2;
            } else {
                xpos = labelsrect.getX2() + texth;
                ypos = axisrect.getY() + axisrect.height / 2;
            }
        } else if (titleAxis.getAxisType() == 2) {
            // Z AXIS
            if (titledir == 0) {
                xpos = labelsrect.getX() + labelsrect.getWidth() / 2;
                ypos = labelsrect.getY() + labelsrect.getHeight();
                zpos = labelsrect.getZ() + labelsrect.getDepth() / 2;
            } else {
                xpos = labelsrect.getX() + labelsrect.getWidth() / 2;
                ypos = labelsrect.getY() - labelsrect.getHeight();
                zpos = labelsrect.getZ() + labelsrect.getDepth() / 2;
            }
        }

        ChartPoint3D screenpoint = new ChartPoint3D(xpos, ypos, zpos);
        ChartPoint3D devpoint = chartObjScale.convertCoord(0, screenpoint, 5);

        setLocation(devpoint);

        // rot is never changed from 0, so every positioning pass sets the title rotation back to
        // 0.
        setTextRotation(rot);
    }

    public Axis getTitleAxis() {
        return titleAxis;
    }

    public void setTitleAxis(Axis axis) {
        titleAxis = axis;
    }


    /**
     * A failed check draws nothing. The position is recomputed on each draw, so it follows the
     * current label and axis boxes.
     */
    public void draw(Graphics2D g2) {
        if (errorCheck(0) != 0) return;

        justifyTitlePos(g2);

        super.draw(g2);
    }

}       // end class AxisTitle
