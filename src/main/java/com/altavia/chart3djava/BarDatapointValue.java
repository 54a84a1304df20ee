/*
 * Draws a numeric label inside or beside one bar of a bar plot, using the bar rectangle, the data
 * point and the plot they came from. initBarDatapointValue, or the matching constructor, copies
 * label settings from an existing NumericLabel, clones the rectangle and point, and adopts the
 * plot's scale. draw first validates these. drawBarDatapointValue then uses the plot's label
 * position, bar orientation and fill base value to choose a justification, a nudge of 4 and an
 * anchor point. Finally, drawDatapointValue places the inherited numeric label there and draws it.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;

//////////////////////////////////////////////////////////////////
/**
 * Label bar plots with either the bar value or plot point value
 */
public class BarDatapointValue extends NumericLabel {

    /**
     * The bar rectangle the label is placed against; it is cloned by initBarDatapointValue and
     * copy, and errorCheck requires it.
     */
    protected ChartRectangle3D barRect;
    /**
     * Shared with the caller rather than cloned; it supplies the label position, bar orientation,
     * fill base value and scale.
     */
    protected ChartPlot plotObj = new SimpleLinePlot();
    /**
     * The data point whose x or y value is printed, depending on orientation and plot kind.
     */
    protected ChartPoint3D datapointLocation = new ChartPoint3D();

    //////////////////////////////////////////////////////////////
    public int errorCheck(int nerror) {
        int result = 0;

        // These checks run only when no earlier error is passed in; a nonzero nerror goes straight
        // to the parent check. A missing rectangle reports 701 before a missing plot reports 700,
        // and otherwise the plot's own check decides.
        if (nerror == 0) {
            if (barRect == null)
                nerror = 701;
            else if (plotObj == null)
                nerror = 700;
            else
                nerror = plotObj.errorCheck(nerror);
        }

        result = super.errorCheck(nerror);

        return result;

    }

    //////////////////////////////////////////////////////////////
    private void initDefaults() {
        chartObjType = 609;
        chartObjClipping = 1;
        moveableType = 1;
        positionType = 1;
    }

    //////////////////////////////////////////////////////////////
    public void copy(BarDatapointValue source) {
        // A null source changes nothing. The rectangle and point are cloned when present, the plot
        // is shared, and the label fields come last through super.copy.
        if (source != null) {

            if (source.barRect != null)
                this.barRect = (ChartRectangle3D) source.barRect.clone();
            this.plotObj = source.plotObj;
            if (source.datapointLocation != null)
                this.datapointLocation = (ChartPoint3D) source.datapointLocation.clone();
            super.copy(source);

        }
    }

    //////////////////////////////////////////////////////////////
    public Object clone() {
        BarDatapointValue result = new BarDatapointValue();
        result.copy(this);
        return (result);
    }

    //////////////////////////////////////////////////////////////
    public BarDatapointValue() {
        initDefaults();
    }

    //////////////////////////////////////////////////////////////
    public void initBarDatapointValue(NumericLabel numlabel, ChartPlot plotobj, ChartPoint3D datapointloc, ChartRectangle3D barrect) {

        // Defaults are set first, then the label settings from numlabel. barrect and datapointloc
        // are cloned, so they must not be null, and plotobj must not be null because its scale is
        // read.
        initDefaults();
        super.copy(numlabel);
        barRect = (ChartRectangle3D) barrect.clone();
        plotObj = plotobj;
        datapointLocation = (ChartPoint3D) datapointloc.clone();
        setChartObjScale(plotObj.getChartObjScale());

    }

    //////////////////////////////////////////////////////////////
    public BarDatapointValue(NumericLabel numlabel, ChartPlot plotobj, ChartPoint3D datapointloc, ChartRectangle3D barrect) {
        initBarDatapointValue(numlabel, plotobj, datapointloc, barrect);
    }

    //////////////////////////////////////////////////////////////
    // draw the data point label
    public void drawDatapointValue(Graphics2D g2, double xpos, double ypos, double zpos, double value) {
        // Each call overwrites the label's location and numeric value before drawing, so the
        // position and value of the last call are what the object keeps.
        setChartObjScale(chartObjScale);
        setLocation(xpos, ypos, zpos, 1);
        setNumericValue(value);
        super.draw(g2);
    }

    //////////////////////////////////////////////////////////////
    private void drawBarDatapointValue(Graphics2D g2, ChartPoint3D datapointpos) {
        double x = datapointpos.getX();
        double y = datapointpos.getY();
        double z = datapointpos.getZ();

        ChartRectangle3D barrect = (ChartRectangle3D) barRect.clone();

        double datavalue1 = 0;

        // if the bar datapoint position is to be the middle of the bar
        if (plotObj.getBarDatapointLabelPosition() == 7) {
            // Position 7 centres the label on the bar with the same justification code on both
            // axes and leaves any earlier nudge in place. The printed value is y for vertical bars
            // and group plots, and x otherwise.
            setXJust(1);
            setYJust(1);

            // group plots carry their value in y, as vertical bars do
            if (plotObj.getBarOrient() == 1 || ChartSupport.isKindOf(plotObj, "GroupPlot"))
                datavalue1 = y;
            else
                datavalue1 = x;

            drawDatapointValue(g2, barrect.getX() + barrect.getWidth() / 2.0, barrect.getY() + barrect.getHeight() / 2.0, z, datavalue1);
        }
        else {
            // vertical bars
            if (plotObj.getBarOrient() == 1) {
                // The first placement is chosen when position 6 meets a value below the fill base
                // or position 5 meets a value above it; any other case, including a value equal to
                // the base, takes the second. For example, with base 0 and position 6, y = -3
                // takes the first branch and y = 5 the second.
                if (((y < plotObj.getFillBaseValue()) && (plotObj.getBarDatapointLabelPosition() == 6)) || ((y > plotObj
                        .getFillBaseValue())
                        && (plotObj.getBarDatapointLabelPosition() == 5))) {
                    // if the scale is not inverted
                    if (chartObjScale.scaleInverted(1) == false) {
                        // An inverted y scale mirrors the choice: the justification swaps and the
                        // nudge changes sign.
                        setXJust(1);
                        setYJust(2);
                        setTextNudge(0, 4);
                    } else {
                        setXJust(1);
                        setYJust(0);
                        setTextNudge(0, -4);
                    }
                }
                else {
                    // if the scale is not inverted
                    if (chartObjScale.scaleInverted(1) == false) {
                        setXJust(1);
                        setYJust(0);
                        setTextNudge(0, -4);
                    } else {
                        setXJust(1);
                        setYJust(2);
                        setTextNudge(0, 4);
                    }
                }

                // The anchor is the bar's horizontal centre at the rectangle's y plus height, and
                // the printed value is y.
                drawDatapointValue(g2, barrect.getX() + barrect.getWidth() / 2.0, barrect.getY() + barrect.getHeight(), z, y);

            }
            // horizontal bars, the label goes to the right or left of the bar end; group plots
            // pass their value in y
            else {
                // v follows the same selection rule as the vertical case, but is tested against
                // the inversion of the x scale.
                double v = ChartSupport.isKindOf(plotObj, "GroupPlot") ? y : x;
                if (((v < plotObj.getFillBaseValue()) && (plotObj.getBarDatapointLabelPosition() == 6)) || ((v > plotObj
                        .getFillBaseValue())
                        && (plotObj.getBarDatapointLabelPosition() == 5))) {
                    // if the scale is not inverted
                    if (chartObjScale.scaleInverted(0) == false) {
                        // The anchor is the rectangle's right edge at its vertical middle; an
                        // inverted x scale swaps the justification and the nudge sign.
                        setXJust(2);
                        setYJust(1);
                        setTextNudge(-4, 0);
                    } else {
                        setXJust(0);
                        setYJust(1);
                        setTextNudge(4, 0);
                    }
                }
                else {
                    // if the scale is not inverted
                    if (chartObjScale.scaleInverted(0) == false) {
                        setXJust(0);
                        setYJust(1);
                        setTextNudge(4, 0);
                    } else {
                        setXJust(2);
                        setYJust(1);
                        setTextNudge(-4, 0);
                    }
                }
                // group plots are labeled with the y value
                if (ChartSupport.isKindOf(plotObj, "GroupPlot"))
                    drawDatapointValue(g2, barrect.getX() + barrect.getWidth(), barrect.getY() + barrect.getHeight() / 2.0, z, y);
                else
                    drawDatapointValue(g2, barrect.getX() + barrect.getWidth(), barrect.getY() + barrect.getHeight() / 2.0, z, x);
            }
        }
    }

    //////////////////////////////////////////////////////////////
    public void draw(Graphics2D g2) {
        // Any error, whether from this object, its plot or the parent checks, skips drawing
        // entirely.
        if (errorCheck(0) != 0)
            return;

        prePlot(g2);

        drawBarDatapointValue(g2, datapointLocation);
    }
}
//////////////////////////////////////////////////////////////
