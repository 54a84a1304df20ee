package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** 
 * The SimpleRibbonPlot class implements a ribbon plot of the data in a
 * SimpleDataset.
 * 
 */
public class SimpleRibbonPlot extends SimplePlot {

    private void initDefaults() {
        chartObjType = 7;
        chartObjClipping = 2;
        moveableType = 2;
        objectSelectionMode = 2;
    }

    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Copy method.
     * @param  source the object being copied
     */
    public void copy(SimpleRibbonPlot source) {
        if (source != null) {
            super.copy(source);
        }
    }

    public Object clone() {
        SimpleRibbonPlot result = new SimpleRibbonPlot();
        result.copy(this);
        return result;
    }

    public SimpleRibbonPlot() {
        initDefaults();
    }

    public SimpleRibbonPlot(PhysicalCoordinates transform) {
        initDefaults();
        setChartObjScale(transform);
    }

    public SimpleRibbonPlot(PhysicalCoordinates transform, SimpleDataset dataset, ChartAttribute attrib) {
        initDefaults();
        setChartObjScale(transform);
        setRibbonPlot(dataset, attrib);
    }

    /**
     * Sets all the properties of the SimpleRibbonPlot with a single statement.
     * @param dataset
     * @param attrib
     */
    public void setRibbonPlot(SimpleDataset dataset, ChartAttribute attrib) {
        setDataset(dataset);
        chartObjAttributes.copy(attrib);
    }

    // Compute the closed polygon (four corners, first corner repeated) for one ribbon segment.
    private ChartPoint3D[] calcPolygon(double x1, double y1, double z1, double x2, double y2, double z2) {

        ChartPoint3D[] result = new ChartPoint3D[5];

        result[0] = new ChartPoint3D(x1, y1, z1);
        result[1] = new ChartPoint3D(x1, y1, z2);
        result[2] = new ChartPoint3D(x2, y2, z2);
        result[3] = new ChartPoint3D(x2, y2, z1);
        result[4] = new ChartPoint3D(x1, y1, z1);

        return result;

    }

    private void drawRibbonPlot(Graphics2D g2, GeneralPath path) {
        // The clip routine returns the starting index of the clipped range through this holder.
        int[] fastclipoffset = {0};
        displayDataset = theDataset.getFastClipDataset("", chartObjScale, fastClipMode, fastclipoffset);
        // Later lookups of per-segment attributes add this offset to reach the index in the full
        // dataset.
        fastClipOffset = fastclipoffset[0];
        int nnumpnts = displayDataset.getNumberDatapoints();

        chartObjScale.setCurrentAttributes(chartObjAttributes);

        // Points are inserted where the data crosses fillBaseValue. nnumpnts is read again after
        // this call, so the loop below covers the inserted points as well.
        displayDataset.insertDatapointsAtCrossover(fillBaseValue, barOrient);
        nnumpnts = displayDataset.getNumberDatapoints();
        for (int i = 1; i < nnumpnts; i++) {
            // A segment joins point i-1 to point i, and it is drawn only when both points are
            // valid.
            if (displayDataset.checkValidData(chartObjScale, i) == true && displayDataset.checkValidData(chartObjScale, i - 1) == true) {
                ChartPoint3D p = displayDataset.getDataPoint(i);
                ChartPoint3D pm1 = displayDataset.getDataPoint(i - 1);
                // Attributes are cloned so that the fill changes made below do not alter the
                // shared segment attributes.
                ChartAttribute attrib = (ChartAttribute) getSegmentAttributes(i + fastClipOffset).clone();
                ChartAttribute attrib2 = (ChartAttribute) attrib.clone();
                // position of the segment in the series: 1 first, 2 middle, 3 last
                int seriespos = 0;
                // With only two points, the single segment keeps seriespos 0.
                if (nnumpnts > 2) {
                    if (i == 1) {
                        seriespos = 1;
                    } else {
                        if (i == (nnumpnts - 1)) {
                            seriespos = 3;
                        } else {
                            seriespos = 2;
                        }
                    }
                }
                ChartPoint3D polygon[];
                PolygonList ribbonpolygonlist;
                // In step mode, an extra riser polygon is drawn first. Then pm1 is moved onto the
                // step corner so the main polygon starts from there.
                if (stepMode != 0) {
                    if (stepMode == 1) {
                        polygon = calcPolygon(pm1.x, pm1.y, pm1.z, pm1.x, p.y, pm1.z + implicitDepthValue);
                        pm1.y = p.y;
                    } else {
                        polygon = calcPolygon(pm1.x, pm1.y, pm1.z, p.x, pm1.y, p.z + implicitDepthValue);
                        pm1.x = p.x;
                    }
                    if(attrib2.getFillFlag()){
                        ribbonpolygonlist = chartObjScale.drawFilledRibbonSurface(polygon, fillBaseValue, attrib2, 1, seriespos);
                    }
                    else
                    {
                        attrib2.setFillColor(attrib2.getPrimaryColor());
                        attrib2.setFillFlag(true);
                        ribbonpolygonlist = chartObjScale.drawRibbonSurface(polygon,attrib2, 1);

                    }
                    ribbonpolygonlist.markPolygonIndices(i, 0);
                    graphObj3D.addPolygonObject(ribbonpolygonlist);
                }

                // The far edge of the ribbon is offset in z by implicitDepthValue, which gives the
                // ribbon its thickness.
                polygon = calcPolygon(pm1.x, pm1.y, pm1.z, p.x, p.y, p.z + implicitDepthValue);
                if(attrib.getFillFlag()){
                    ribbonpolygonlist = chartObjScale.drawFilledRibbonSurface(polygon, fillBaseValue, attrib, 1, seriespos);
                }
                else
                {
                    attrib.setFillColor(attrib.getPrimaryColor());
                    attrib.setFillFlag(true);
                    ribbonpolygonlist = chartObjScale.drawRibbonSurface(polygon,attrib, 1);
                }
                ribbonpolygonlist.markPolygonIndices(i, 0);
                graphObj3D.addPolygonObject(ribbonpolygonlist);
            }
        }

    }

    // draw the datapoint values
    private void drawDataPointValues(Graphics2D g2) {
        if (!showDatapointValue) {
            return;
        }

        int nnumpnts = displayDataset.getNumberDatapoints();
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidData(chartObjScale, i) == true) {
                ChartPoint3D p = displayDataset.getDataPoint(i);
                drawSimpleDatapointValue(g2, p.x, p.y, p.z,p.y);
            }
        }
    }

    /**
     * 3-D version of draw routine
     * @param g2 the graphics context
     */
    public void draw3D(Graphics2D g2) {
        // normal 3-D drawing
        graphObj3D.reset();
        drawRibbonPlot(g2, thePath);
        // The ribbon polygons are rendered before the selection targets are added, because
        // addSymbolTargets resets graphObj3D.
        renderSolidGraph3DObject(g2);
        if (objectSelectionMode == 2)
            addSymbolTargets();
        drawDataPointValues(g2);
    }


    /**
     * Flat version of draw line plot
     * @param g2 the graphics context
     */
    public void drawLinePlot(Graphics2D g2)
    {
        // The flat view is handed off to a temporary SimpleLinePlot that copies this plot's
        // settings.
        SimpleLinePlot lp = new SimpleLinePlot(chartObjScale, theDataset, chartObjAttributes);
        lp.copy(this);
        lp.drawLinePlot(g2, thePath);
    }
    
    /**
     * Plots a ribbon consisting of polygons of 4 vertex points within the Scale3D object.
     * @param g2 the Graphics2D context in which to do the drawing
     */
    public void draw(Graphics2D g2) {
        if (getChartObjEnable() != 1) // Don't draw anything if not enabled.
        {
            return;
        }
        if (errorCheck(0) != 0) // Do not draw if something missing
        {
            return;
        }
        prePlot(g2);
        // The flat 2-D path is used only when 3-D routines are off and flat drawing mode is on.
        if ((!chartObjScale.getUse3DRoutines()) && getFlatDrawingMode())
            drawLinePlot(g2);
        else
            draw3D(g2);
    }

    
    /**
     * Finds the point in a dataset that is closest to a given physical
     * coordinate point within the Scale3D. Called by checkIntersection.
     * @param testpoint the physical coordinate point
     * @param nmode the search mode used to determine when the point is located within a particular distance from a point in the dataset
     * @param nearestpoint object that stores the dataset point found
     * @return true if a points was found, otherwise false.
     */
    public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint) {
        // This override searches the full theDataset rather than the clipped copy, which also
        // holds the points inserted at crossovers.
        return ChartSupport.calcNearestPoint(chartObjScale, theDataset, coordinateSwap, testpoint, nmode, nearestpoint);
    }

    /**
     *  This method determines if the Point is within the range or area of
     *  graph object and returns the nearest point.<p>
     *  The nearest point is determined as the nearest point in datapoint
     *  space to the Point. The actual
     *  point may be different than the nearest point because of interpolation
     *  between datapoints.
     * @param testpoint the Point that we are checking for an intersection
     * @param np a NearestPointData object where we store the intersect point
     * @return Returns true if the Point is on the graph object else it returns false.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
            boolean result = false;

            // Polygon picking is used only when 3-D rendering is active and polygons are
            // selectable. Otherwise the nearest-point distance test is used.
            if (chartObjScale.getUse3DRoutines() && isPolygonSelectable()) // search for 3-D surfaces that are selectable
                result = polygonBasedCheckIntersection(testpoint, np);
            else
                result = super.checkIntersection(testpoint, np);
            return result;
    }
}
