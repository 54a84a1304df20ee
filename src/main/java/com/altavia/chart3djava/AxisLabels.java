package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

//============================================================================
// CLASS:: AxisLabels
//
//     This is the base class that defines the props needed to display the
//     text axis labels (the numbers that appear next to each tickmark.) AxisLabels is
//     derived from ChartText so that labels can be any font, size and color.
//     The labels are justified to align with their tick marks.
//=======================================================================
public abstract class AxisLabels extends ChartText {
    protected Axis baseAxis = new LinearAxis();
    protected int axisLabelsDir = 0;
    /**
     * Bit mask tested in outAxisLabel: 1 is the axis minimum, 2 the axis intercept, 4 the axis
     * maximum. Clearing a bit hides only the label that falls on that point. Ticks at no such
     * point are always labelled.
     */
    protected int axisLabelsEnds = (1 | 2 | 4);        //  default is to draw labels at all tick marks
    protected double axisLabelsTickOffsetX = 3.0;
    protected double axisLabelsTickOffsetY = 1.0; //axis label position as offset from the axis reference point in x and y directions
    protected int axisLabelsFormat = 1;
    /**
     * Replaced only when a label is drawn in overlap modes 1 and 2. Each new label is tested
     * against this single box, not against every earlier label.
     */
    protected ChartRectangle3D lastLabelBoundingBox = new ChartRectangle3D();      // box for last label drawn
    /**
     * 0 draws every label. 1 skips a label whose box meets the last drawn one. 2 moves such a
     * label down on a horizontal axis and drops it on other axes. Any other value draws no labels.
     */
    protected int overlapLabelMode = 1;
    protected boolean axisLabelsTextBox = false;
    protected int zLabelXDir = 2;

    //   AxisLabels() - constructor
    //=======================================================================

    public AxisLabels() {
        initDefaults();
    }


    /**
     * A nonzero nerror passes straight to the base check. Otherwise a missing axis gives 110 and a
     * missing font gives 200, with the axis checked first.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        if (nerror == 0) {
            if (baseAxis == null) nerror = 110;
            if (nerror == 0) {
                if (textFont == null) nerror = 200;
            }
        }
        result = super.errorCheck(nerror);
        return result;
    }

    private void initDefaults() {
        chartObjType = 400;
        chartObjClipping = 1;
        setTextFont(defaultChartFont);

        zOrder = 100;
    }

    // AxisLabels(axis)
    //
    // One argument Constructor defines axis object that labels are attached to.
    // The default direction of the labels is the tick direction of the base axis,
    // and the labels use the scale of the base axis.

    public AxisLabels(Axis baseaxis) {

        initDefaults();
        baseAxis = baseaxis;

        // With a null axis the direction stays 0 and the scale is not taken from any axis.
        if (baseAxis != null) {
            axisLabelsDir = baseAxis.getAxisTickDir();

            setChartObjScale(baseAxis.getChartObjScale());

            // Registers these labels with the axis, so the axis and the labels refer to each
            // other.
            baseAxis.setAxisLabels(this);
        }
    }

    // setAxisLabels(font,orientation,labdir,labelends,labcolor)
    //
    // Sets labels font, orientation in degrees (0 is horizontal label, 90 is vertical label),
    // direction of labels and color of labels.
    //

    public void setAxisLabels(Font font, double rotation, int labdir, int labelends, Color labcolor) {
        setTextFont(font);
        textRotation = rotation;
        axisLabelsDir = labdir;

        chartObjAttributes.setPrimaryColor(labcolor);
    }

    //setAxisLabels (rotation, labdir,labelends,labcolor)
    //
    // Sets labels orientation (0 is horizontal label, 90 is vertical label) and direction of labels
    // and color of labels.
    public void setAxisLabels(double rotation, int labdir, int labelends, Color labcolor) {
        textRotation = rotation;
        axisLabelsDir = labdir;

        chartObjAttributes.setPrimaryColor(labcolor);
    }


    //setAxisLabels (font,color)
    //
    // Sets labels font and color of labels.

    public void setAxisLabels(Font font, Color labcolor) {
        setTextFont(font);
        chartObjAttributes.setPrimaryColor(labcolor);
    }


    //===========================================================================
    // Member Function - copy src to this
    //============================================================================

    public void copy(AxisLabels source) {
        // The axis reference is shared, so the source and this object label the same Axis
        // instance.
        if (source != null) {
            super.copy(source);
            textFont = source.textFont;
            baseAxis = source.baseAxis;
            axisLabelsDir = source.axisLabelsDir;
            axisLabelsEnds = source.axisLabelsEnds;
            axisLabelsTickOffsetX = source.axisLabelsTickOffsetX;
            axisLabelsTickOffsetY = source.axisLabelsTickOffsetY;
            axisLabelsFormat = source.axisLabelsFormat;
            overlapLabelMode = source.overlapLabelMode;
            zLabelXDir = source.zLabelXDir;
        }
    }


    //==============================================================================
    // Private Member Function - adjustForLabelRotation
    //
    // Set textJust to take non-zero rotation into consideration.
    //==============================================================================
    private void adjustForLabelRotation(ChartText textobj, int axistype) {
        // The cast truncates toward zero, so 89.9 degrees counts as 89 and stays outside the
        // 46..134 band.
        int rot = (int) (textobj.getTextRotation()); // integer rotation in degrees
        rot = rot % 360;
        // Java's % keeps the sign of the dividend, so -90 gives -90 and is shifted to 270.
        if (rot < 0) rot += 360;  // normalize rot to be between 0 and 359

        // Handle horizontal axis
        if (axistype == 0) {
            // Only rotations near 90 or 270 degrees change the justification set by
            // calcAxisLabelsJust. Near 0 or 180 it is left alone. The horizontal and z axis
            // branches set the same values.
            if ((rot > 45) && (rot < 135)) { // 46 .. 134 degrees
                if (axisLabelsDir == 0) textobj.setXJust(2);
                else textobj.setXJust(0);
                textobj.setYJust(1);
            } else if ((rot < 315) && (rot > 225)) { // 226 .. 314 degrees
                if (axisLabelsDir == 0) textobj.setXJust(0);
                else textobj.setXJust(2);
                textobj.setYJust(1);
            }
        }
            // Handle vertical axis
        else if (axistype == 1) {
            if ((rot > 45) && (rot < 135)) { // 46 .. 134 degrees
                textobj.setXJust(1);
                if (axisLabelsDir == 0) textobj.setYJust(0);
                else textobj.setYJust(2);
            } else if ((rot < 315) && (rot > 225)) { // 226 .. 314 degrees
                textobj.setXJust(1);
                if (axisLabelsDir == 0) textobj.setYJust(2);
                else textobj.setYJust(0);
            }
        }

        // Handle z axis
        else if (axistype == 2) {
            if ((rot > 45) && (rot < 135)) { // 46 .. 134 degrees
                if (axisLabelsDir == 0) textobj.setXJust(2);
                else textobj.setXJust(0);
                textobj.setYJust(1);
            } else if ((rot < 315) && (rot > 225)) { // 226 .. 314 degrees
                if (axisLabelsDir == 0) textobj.setXJust(0);
                else textobj.setXJust(2);
                textobj.setYJust(1);
            }
        }
    }

    //===============================================================================
    //     Private Member function- calcAxisLabelsJust(textobj)
    //
    // Calculates position and justification of an axis label,
    // given the axis labels textobj Chart Obj.
    //===============================================================================

    private void calcAxisLabelsJust(ChartText textobj) {
        // Axis type 0 is horizontal and 1 is vertical. Any other type takes the z axis branch.
        int axistype = baseAxis.getAxisType();

        ChartPoint3D textpos = textobj.getLocation(0);
        double x = textpos.getX();
        double y = textpos.getY();
        if (axistype == 0) {
            textobj.setXJust(1);

            // Direction 2 places the label above the tick and any other value below it. Smaller y
            // is higher, so with offset 1 a tick at y=100 gets y=99 or y=101.
            if (axisLabelsDir == 2) {
                textobj.setYJust(0);
                // Offset label up by axisLabelsTickOffsetY
                y = textpos.getY() - axisLabelsTickOffsetY;
            } else {
                textobj.setYJust(2);
                // offset label down by axisLabelsTickOffsetY
                y = textpos.getY() + axisLabelsTickOffsetY;
            }
        } else if (axistype == 1) {
            textobj.setYJust(1);
            // On a vertical axis the offset moves along x instead: direction 2 goes right, any
            // other value goes left. With offset 3 a tick at x=50 gets 53 or 47.
            if (axisLabelsDir == 2) {
                // Offset label right by axisLabelsTickOffsetX
                x = textpos.getX() + axisLabelsTickOffsetX;
                textobj.setXJust(0);
            } else {
                // offset label left by axisLabelsTickOffsetX
                x = textpos.getX() - axisLabelsTickOffsetX;
                textobj.setXJust(2);
            }
        } else {
            if (zLabelXDir == 2) {
                textobj.setXJust(0);
            } else {
                textobj.setXJust(2);
            }
            if (axisLabelsDir == 2) {
                textobj.setYJust(0);
                // Offset label up by axisLabelsTickOffsetY
                y = textpos.getY() - axisLabelsTickOffsetY;
            } else {
                textobj.setYJust(2);
                // offset label down by axisLabelsTickOffsetY
                y = textpos.getY() + axisLabelsTickOffsetY;
            }
        }

        // This must run after the default justification above, because it overwrites those
        // settings for steep rotations.
        if (textobj.getTextRotation() != 0) {

            // textJust will be modified if textRotation != 0
            adjustForLabelRotation(textobj, axistype);
        }
        // The z of the tick point is replaced with 0 here.
        textobj.setLocation(x, y, 0);
    }


    //==================================================================================================
    //  outAxisLabel(g2, textobj, ticmark)
    //
    // Draws a single axis label positioned at the tick mark location.
    // The label position and justification are calculated before drawing,
    // and overlapping labels are handled according to overlapLabelMode.
    //===================================================================================================

    public void outAxisLabel(Graphics2D g2, ChartLabel textobj, TickMark ticmark) {
        double p1 = 0.0, closevalue1 = 1.0E-5;
        int labtest = 0;
        ChartPoint3D p = new ChartPoint3D();
        boolean dolab = false;

        //Allow rounding for a range of closeness test
        closevalue1 = (baseAxis.getAxisRange()) / 1000.0;
        p1 = ticmark.getTickLocation();

        // Direction 1 anchors the label at the tick start. Every other direction uses the tick
        // stop.
        if (axisLabelsDir == 1) {
            p = ticmark.getTickStart();
        } else {
            p = ticmark.getTickStop();
        }

        // Determine if a label will be drawn at a given location
        if (ChartSupport.nearTest(p1, baseAxis.getAxisMin(), closevalue1)) {
            labtest = 1;
        }
        if (ChartSupport.nearTest(p1, baseAxis.getAxisIntercept(), closevalue1)) {
            labtest |= 2;
        }
        if (ChartSupport.nearTest(p1, baseAxis.getAxisMax(), closevalue1)) {
            labtest |= 4;
        }

        // A tick at several special points at once is drawn if any of its matching bits is
        // enabled.
        if (labtest > 0) {
            dolab = false;
            if (((1 & axisLabelsEnds) != 0) && ((labtest & 1) != 0)) dolab = true;
            if (((2 & axisLabelsEnds) != 0) && ((labtest & 2) != 0)) dolab = true;
            if (((4 & axisLabelsEnds) != 0) && ((labtest & 4) != 0)) dolab = true;
        } else dolab = true;

        if (dolab) {
            // The order matters. The text must be built and its location and justification fixed
            // before the bounding box is measured.
            textobj.makeLabel();
            textobj.setLocation(p, 0);
            calcAxisLabelsJust(textobj);
            textobj.preCalcTextBoundingBox(g2);
            ChartRectangle3D boundbox = textobj.getTextBox();

            switch (overlapLabelMode) {
                case 0:
                    textobj.draw(g2);
                    break;

                case 1:
                    if (!boundbox.intersectsWith(lastLabelBoundingBox)) {
                        textobj.draw(g2);
                        lastLabelBoundingBox = textobj.getTextBox();
                    }
                    break;

                case 2:
                    if (boundbox.intersectsWith(lastLabelBoundingBox)) {
                        // The label is pushed down by the height of the last drawn label. On
                        // vertical and z axes an overlapping label is dropped.
                        if (baseAxis.getAxisType() == 0) {
                            ChartPoint3D textlocation = textobj.getLocation(0);
                            textobj.setLocation(textlocation.getX(), textlocation.getY() + lastLabelBoundingBox.getHeight(), 0);
                            textobj.draw(g2);
                            lastLabelBoundingBox = textobj.getTextBox();
                        }
                    } else {
                        textobj.draw(g2);
                        lastLabelBoundingBox = textobj.getTextBox();
                    }
                    break;

                default:
                    break;
            }
        }        // end if (dolab)
    }         // end outaxislabel()

    //  ACCESSOR METHODS

    public Axis getBaseAxis() {
        return baseAxis;
    }

    /**
     * Unlike the one-argument constructor, this keeps the current label direction. A null axis
     * leaves the scale unchanged.
     */
    public void setBaseAxis(Axis baseaxis) {
        baseAxis = baseaxis;
        if (baseAxis != null) {
            setChartObjScale(baseAxis.getChartObjScale());
            baseAxis.setAxisLabels(this);
        }
    }

    public abstract void setAxisLabelsDecimalPos(int decimalPos);

    public abstract int getAxisLabelsFormat(TickMark ticmark);

    public abstract void calcAutoAxisLabels();

    public abstract ChartLabel getCompatibleLabel();

    public void setAxisLabelsTickOffsetX(double offset) {
        axisLabelsTickOffsetX = offset;
    }

    public void setAxisLabelsTickOffsetY(double offset) {
        axisLabelsTickOffsetY = offset;
    }

    public void setAxisLabelsDir(int labdir) {
        axisLabelsDir = labdir;
    }

    public void setAxisLabelsEnds(int labelends) {
        axisLabelsEnds = labelends;
    }

    public double getAxisLabelsTickOffsetX() {
        return axisLabelsTickOffsetX;
    }

    public double getAxisLabelsTickOffsetY() {
        return axisLabelsTickOffsetY;
    }

    public int getAxisLabelsDir() {
        return axisLabelsDir;
    }

    public int getAxisLabelsEnds() {
        return axisLabelsEnds;
    }

    public void setAxisLabelsFormat(int format) {
        axisLabelsFormat = format;
    }

    public int getAxisLabelsFormat() {
        return axisLabelsFormat;
    }

    public void setOverlapLabelMode(int overlapmode) {
        overlapLabelMode = overlapmode;
    }

    public int getOverlapLabelMode() {
        return overlapLabelMode;
    }

    public int getZLabelXDir() {
        return zLabelXDir;
    }

    public void setZLabelXDir(int value) {
        zLabelXDir = value;
    }


}  // End of class AxisLabels
