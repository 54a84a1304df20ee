/*
 * Draws a histogram from a GroupDataset in which each x position gives one bar, with group 0 as
 * the bar's value and group 1 as its width. Drawing first fast-clips the dataset into
 * displayDataset and builds bar polygons into graphObj3D. The graph is rendered, and then
 * graphObj3D is rebuilt as selection targets. Bar value labels come last. Hit testing always
 * matches the test point against those target polygons.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Implementation of a ChartPlot that represents a histogram, or frequency distribution plot.
 */
public class HistogramPlot extends GroupPlot
{
    public HistogramPlot()
    {
        initDefaults();
    }

    public int errorCheck(int nerror)
    {
        int result = 0;

        result = super.errorCheck(nerror);
        return result;
    }

    private void initDefaults()
    {
        // Default selection mode 1 makes draw build rectangle targets rather than symbol targets.
        chartObjType = 33;
        chartObjClipping = 2;
        moveableType = 2;
        objectSelectionMode = 1;
    }

    /**
     * Make a copy of an existing histogram.
     * @param source the histogram to copy
     */
    public void copy(HistogramPlot source)
    {
        if (source != null)
        {
            super.copy(source);
        }
    }

    public Object clone()
    {
        HistogramPlot result = new HistogramPlot();

        result.copy(this);
        return result;
    }

    public HistogramPlot(PhysicalCoordinates transform)
    {
        initDefaults();
        this.setChartObjScale(transform);
    }

    public HistogramPlot(PhysicalCoordinates transform, GroupDataset dataset, double rbarbase, ChartAttribute attrib)
    {
        initDefaults();
        initHistogramPlot(transform, dataset, rbarbase, attrib);
    }


    /**
     * setDataset is called with false because segment attributes here are per bar, sized by data
     * point count, not by group count.
     */
    public void initHistogramPlot(GroupDataset dataset, double rbarbase, ChartAttribute attrib)
    {
        setDataset(dataset, false);
        chartObjAttributes.copy(attrib);
        fillBaseValue = rbarbase;
        initSegmentAttributes(attrib, dataset.getNumberDatapoints());
    }

    public void initHistogramPlot(PhysicalCoordinates transform, GroupDataset dataset, double rbarbase, ChartAttribute attrib)
    {
        setChartObjScale(transform);
        setDataset(dataset, false);
        chartObjAttributes.copy(attrib);
        fillBaseValue = rbarbase;
        initSegmentAttributes(attrib, dataset.getNumberDatapoints());
    }

    /**
     * Example: vertical bar (barOrient not 0), barJust 1, x=10, width 4, value 7, fillBaseValue 0:
     * roffset=2, so the bar starts 2 units before x, is 4 wide and 7 high.
     */
    private void calcHistogramRect(double x, double y, double width, ChartRectangle3D rect)
// rect = ChartRectangle structure that receives resulting values
    {
        double x1, x2, y1, y2, barheight, barwidth, roffset;

        // offset of the bar start from x, depending on the bar justification
        if (barJust == 1)
            roffset = width / 2.0;
        else if (barJust == 2)
            roffset = width;
        else
            roffset = 0.0;

        // Orientation 0 lays the bar along x, so the data x runs on the y axis and the bar's
        // length runs from fillBaseValue to the value.
        if (barOrient == 0)
        {
            x1 = fillBaseValue;
            x2 = y;
            y1 = chartObjScale.physAddY(x, -roffset);
            barheight = width;
            barwidth = x2 - x1;
        }
        else
        {
            y1 = fillBaseValue;
            y2 = y;
            x1 = chartObjScale.physAddX(x, -roffset);
            barheight = y2 - fillBaseValue;
            barwidth = width;
        }

        // The rectangle's z is always implicitZValue; callers that need the point's own z pass or
        // set it separately.
        rect.setFrame(x1, y1, implicitZValue, barwidth, barheight, implicitDepthValue);
    }

    private void drawHistogramPlot(Graphics2D g2, GeneralPath path)
    // draw a 3d histogram plot
    {
        ChartRectangle3D barrect = new ChartRectangle3D();
        PolygonList barpolygonlist;
        double x1, y1, xvalue, zvalue, angleinc;
        int i;

        // A one-element array lets getFastClipDataset hand back the clip offset along with the
        // clipped dataset.
        int[] fastclipoffset = {0};

        displayDataset = groupDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);
        // Must be stored before the loop, since segment attributes and hit results map display
        // indices back to dataset indices with this offset.
        fastClipOffset = fastclipoffset[0];

        int nnumpnts = displayDataset.getNumberDatapoints();

        angleinc = curvedSurfaceAngleIncrement;

        // Both curved shapes, cylinder (108) and cone (110), get an angle increment computed from
        // the bar width and orientation instead of the fixed default.
        if (barShapeOption == 108 || barShapeOption == 110)
        {
            if (barOrient == 0)
                angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, curvedSurfaceAngleIncrement, barWidth, 1, 1);
            else
                angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, curvedSurfaceAngleIncrement, barWidth, 0, 1);
        }

        chartObjScale.setCurrentAttributes(chartObjAttributes);

        for (i = 0; i < nnumpnts; i++)                                        // the outer loop is the number of stacks
        {
            double[] yvalues = displayDataset.getGroupDataColumn(i);

            xvalue = displayDataset.getXDataValue(i);
            zvalue = displayDataset.getZDataValue(i);

            // Points rejected by the scale check produce no polygon, so the tag from
            // markPolygonIndices is the only link from a polygon to its data index.
            if (displayDataset.checkValidGroupData(chartObjScale, i) == true) // check if valid point
            {

                ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);
                // Group 0 gives the bar's value and group 1 its width.
                calcHistogramRect(xvalue, yvalues[0], yvalues[1], barrect);

                x1 = barrect.x;
                y1 = barrect.y;

                double depth = implicitDepthValue;

                if (flatDrawingMode == false)
                {
                    switch (barShapeOption)
                    {
                        case 108:
                            barpolygonlist = chartObjScale.flexCylinder(x1, y1, zvalue, barrect.width, barrect.height, angleinc, barOrient, 0, attrib, 1, true);
                            break;

                        case 110:
                            barpolygonlist = chartObjScale.flexCone(x1, y1, zvalue, barrect.width, barrect.height, angleinc, barOrient, 0, attrib, 1, true, true);
                            break;

                        default:
                            barpolygonlist = chartObjScale.drawPrism3D(x1, y1, zvalue, barrect.width, barrect.height, depth, attrib, 1);
                            break;
                    }
                }
                else
                    barpolygonlist = chartObjScale.draw2DRectangle3D(x1, y1, zvalue, barrect.width, barrect.height, depth, 0, attrib, 1);

                // Tags the polygons with data index i and group 0, which
                // polygonBasedCheckIntersection reads back to find the data point.
                barpolygonlist.markPolygonIndices(i, 0);
                graphObj3D.addPolygonObject(barpolygonlist);

                path.reset();
            }
        }
    }

    //-----------------------------------------------------------------------------------
    private void drawBarDataValues(Graphics2D g2)
    {
        ChartRectangle3D barrect = new ChartRectangle3D();

        double xvalue;
        int i;

        int nnumpnts = displayDataset.getNumberDatapoints();

        // Labels are drawn only when showDatapointValue is set; displayDataset must already be
        // filled by drawHistogramPlot.
        if (showDatapointValue == false)
            return;

        for (i = 0; i < nnumpnts; i++)                                        // the outer loop is the number of stacks
        {
            double[] yvalues = displayDataset.getGroupDataColumn(i);
            xvalue = displayDataset.getXDataValue(i);

            if (displayDataset.checkValidGroupData(chartObjScale, i) == true) // check if valid point
            {
                calcHistogramRect(xvalue, yvalues[0], yvalues[1], barrect);
                // The label shows the bar's value (group 0) and is placed using the computed bar
                // rectangle.
                if (showDatapointValue == true)
                    drawBarDatapointValue(g2, xvalue, yvalues[0], barrect);
            }
        }
    }

    /**
     * The method that instructs the object to draw itself to the screen.
     * @param g2 the <code>java.awt.Graphics2D</code> object to draw into.
     */
    public void draw(Graphics2D g2)
    {
        // Nothing is drawn if the object is disabled or errorCheck, which includes the dataset
        // check, reports an error.
        if (getChartObjEnable() != 1)
            return;

        if (errorCheck(0) != 0)
            return;

        prePlot(g2);
        graphObj3D.reset();

        // This step fills displayDataset and fastClipOffset, which the target and label steps
        // after it read, so it must run first.
        drawHistogramPlot(g2, thePath);
        renderSolidGraph3DObject(g2);

        // The target builders reset graphObj3D after rendering, leaving it holding only the
        // hit-test shapes for checkIntersection.
        if (objectSelectionMode == 2) //show target symbols at y data points instead of boxes
            addSymbolTargets(false, false);
        else if (objectSelectionMode == 1)
            drawHistogramPlotTargets();

        drawBarDataValues(g2);
    }

    /**
     * Unlike GroupPlot, the stacked point search is never used; hits come only from the target
     * polygons built in draw.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
    // testpoint x,y are in pixels
    // np = NearestPointData pointer to nearest point, all nearest point attributes set here
    {
        boolean result = false;

        result = polygonBasedCheckIntersection(testpoint, np, false);

        return result;
    }

    /**
     * Targets are always flat rectangles with a default attribute, whatever bar shape is drawn, so
     * the clickable area follows the bar's outline.
     */
    private void drawHistogramPlotTargets()
    // draw 3d histogram plot targets
    {
        ChartRectangle3D barrect = new ChartRectangle3D();
        PolygonList barpolygonlist;
        double xvalue, zvalue;
        int i;

        int nnumpnts = displayDataset.getNumberDatapoints();

        ChartAttribute attrib = new ChartAttribute();

        graphObj3D.reset();

        for (i = 0; i < nnumpnts; i++)
        {
            double[] yvalues = displayDataset.getGroupDataColumn(i);

            xvalue = displayDataset.getXDataValue(i);
            zvalue = displayDataset.getZDataValue(i);

            if (displayDataset.checkValidGroupData(chartObjScale, i) == true) // check if valid point
            {
                calcHistogramRect(xvalue, yvalues[0], yvalues[1], barrect);

                // calcHistogramRect sets z to implicitZValue, so the point's own z replaces it to
                // line the target up with the drawn bar.
                barrect.z = zvalue;

                barpolygonlist = chartObjScale.draw2DRectangle3D(barrect.x, barrect.y, barrect.z, barrect.width, barrect.height, implicitDepthValue, 0, attrib, 1);
                barpolygonlist.markPolygonIndices(i, 0);
                graphObj3D.addPolygonObject(barpolygonlist);
            }
        }
    }
}
