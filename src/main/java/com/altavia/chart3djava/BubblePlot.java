package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** <p>The BubblePlot class represents a bubble  plot.</p>
 */
public class BubblePlot extends GroupPlot {

    /** Drawing mode for the bubbles. 109 draws spheres, any other value draws disks. */
    protected int bubblePlotMode = 109;

    /** Indicates how the bubble size is derived from the value. 0: the radius equals the value;
     *  otherwise the bubble area is proportional to the value. */
    protected int bubbleSizeType = 0;

    /** Default BubblePlot constructor. */
    public BubblePlot() {
        initDefaults();
    }

    @Override
    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    private void initDefaults() {
        // Object type, clipping and move type codes shared by every constructor and by clone.
        chartObjType = 29;
        chartObjClipping = 2;
        moveableType = 2;
    }

    /** Copies the source object.
     * @param source The object to be copied.
     */
    public void copy(BubblePlot source) {
        // A null source leaves this plot unchanged.
        if (source != null) {
            super.copy(source);
            bubbleSizeType = source.bubbleSizeType;
            bubblePlotMode = source.bubblePlotMode;
        }
    }

    @Override
    public Object clone() {
        // Copy-constructs through copy so both size type and plot mode carry over.
        BubblePlot result = new BubblePlot();
        result.copy(this);
        return result;
    }

    /** Constructor that defines the coordinate system used to map the data in the chart object to the display
     * device.
     * @param transform The CoordinateTransformation, in which the
     * chart object renders itself.
     */
    public BubblePlot(PhysicalCoordinates transform) {
        initDefaults();
        setChartObjScale(transform);
    }

    /** Constructor of BubblePlot
     * @param transform The CoordinateTransformation, in which the
     * chart object renders itself.
     * @param dataset A {@link GroupDataset} that contains the bubble data.
     * @param bubblesizetype  0 for a radius equal to the value, otherwise the area is proportional to the value
     * @param attrib The appearance of the bubble plot.
     */
    public BubblePlot(PhysicalCoordinates transform, GroupDataset dataset, int bubblesizetype, ChartAttribute attrib) {
        initDefaults();
        setChartObjScale(transform);
        initBubblePlot(dataset, bubblesizetype, attrib);
    }

    /** Define the plot data for the bubble plot chart.
     *
     * @param dataset A {@link GroupDataset} that contains the bubble data.
     * @param bubblesizetype  0 for a radius equal to the value, otherwise the area is proportional to the value
     * @param attrib The appearance of the bubble plot.
     */
    public void initBubblePlot(GroupDataset dataset, int bubblesizetype, ChartAttribute attrib) {
        // The attributes are copied into the plot's own attribute object, so later changes to
        // attrib do not affect the plot.
        setDataset(dataset, false);
        bubbleSizeType = bubblesizetype;
        chartObjAttributes.copy(attrib);
    }

    private void drawDiskBubblePlot(Graphics2D g2, GeneralPath path) {
        // Each draw pass rebinds displayDataset to groupDataset, and target drawing later reads
        // displayDataset.
        displayDataset = groupDataset;
        int nnumpnts = displayDataset.getNumberDatapoints();
        ChartRectangle3D plotrect = new ChartRectangle3D();
        plotrect.setFrameFromDiagonal(chartObjScale.getScaleMinX(), chartObjScale.getScaleMinY(), chartObjScale.getScaleMinZ(), chartObjScale.getScaleMaxX(), chartObjScale.getScaleMaxY(), chartObjScale.getScaleMaxZ());
        chartObjScale.setCurrentAttributes(chartObjAttributes);
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidGroupData(chartObjScale, i)) {
                double[] yvalues = displayDataset.getGroupDataColumn(i);
                double xvalue = displayDataset.getXDataValue(i);
                double zvalue = displayDataset.getZDataValue(i);
                // yvalues[0] is the bubble position and yvalues[1] its size, so each group column
                // needs at least two rows.
                double y1 = yvalues[0];
                double x1 = xvalue;
                double radius;
                if (bubbleSizeType == 0) {
                    radius = Math.abs(yvalues[1]);
                } else {
                    // In area mode the value is treated as area, radius = sqrt(|v|/pi); for v =
                    // 12.566 the radius is about 2. The absolute value keeps a negative value from
                    // giving NaN.
                    radius = Math.sqrt(Math.abs(yvalues[1]) / Math.PI);
                }
                segmentAttributesSet(i + fastClipOffset);
                ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);
                double angleinc = curvedSurfaceAngleIncrement;
                // The arc step depends on the radius, so larger disks get finer tessellation.
                angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, curvedSurfaceAngleIncrement, radius, 1, 1);
                // Only the bubble center is tested against the scale bounds in x and y, so a
                // bubble near the edge can still extend outside the plot area.
                if (plotrect.contains(x1, y1)) {
                    PolygonList barpolygonlist = chartObjScale.pieWedge3D2(x1, y1, zvalue, radius, implicitDepthValue, 0.0, 360.0, angleinc, attrib, false, false, 1, true);
                    // Tags each polygon with its data point index so that picking can map a hit
                    // back to point i.
                    barpolygonlist.markPolygonIndices(i, 0);
                    graphObj3D.addPolygonObject(barpolygonlist);
                }
            }
        }
    }

    private void drawSphereBubblePlot(Graphics2D g2, GeneralPath path) {
        displayDataset = groupDataset;
        int nnumpnts = displayDataset.getNumberDatapoints();
        chartObjScale.setCurrentAttributes(chartObjAttributes);
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidGroupData(chartObjScale, i)) {
                double[] yvalues = displayDataset.getGroupDataColumn(i);
                double xvalue = displayDataset.getXDataValue(i);
                double zvalue = displayDataset.getZDataValue(i);
                double radius;
                if (bubbleSizeType == 0) {
                    radius = Math.abs(yvalues[1]);
                } else {
                    radius = Math.sqrt(Math.abs(yvalues[1]) / Math.PI);
                }
                ChartAttribute attrib = getSegmentAttributes(i + fastClipOffset);
                double angleinc = curvedSurfaceAngleIncrement;
                angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, curvedSurfaceAngleIncrement, radius, 1, 1);
                // The sphere routine takes a diameter, so the radius is doubled here; spheres are
                // not limited to the plot bounds the way disks are.
                PolygonList barpolygonlist = chartObjScale.sphere(xvalue, yvalues[0], zvalue, 2.0 * radius, angleinc, attrib, 1, true);
                barpolygonlist.markPolygonIndices(i, 0);
                graphObj3D.addPolygonObject(barpolygonlist);
            }
        }
    }

    private void drawBubblePlot(Graphics2D g2, GeneralPath path) {
        displayDataset = groupDataset;
        int nnumpnts = displayDataset.getNumberDatapoints();
        chartObjScale.setCurrentAttributes(chartObjAttributes);
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidGroupData(chartObjScale, i)) {
                double[] yvalues = displayDataset.getGroupDataColumn(i);
                double xvalue = displayDataset.getXDataValue(i);
                double zvalue = displayDataset.getZDataValue(i);
                double radius;
                if (bubbleSizeType == 0) {
                    radius = Math.abs(yvalues[1]);
                } else {
                    radius = Math.sqrt(Math.abs(yvalues[1]) / Math.PI);
                }
                segmentAttributesSet(i + fastClipOffset);
                // In flat 2D mode each circle is filled right away, and the path is reset so the
                // next bubble does not add to it.
                chartObjScale.wCircle(path, xvalue, yvalues[0], zvalue, radius);
                chartObjScale.drawFillPath(g2, path);
                path.reset();
            }
        }
    }

    private void drawBubblePlot3D(Graphics2D g2, GeneralPath path) {
        if (bubblePlotMode == 109) {
            drawSphereBubblePlot(g2, path);
        } else {
            drawDiskBubblePlot(g2, path);
        }
    }

    /** Render the bubble plot in 3D.
     * @param g2 Graphics2D device.
     */
    public void draw3D(Graphics2D g2) {
        // The polygon list is rebuilt from scratch each frame before rendering.
        graphObj3D.reset();
        drawBubblePlot3D(g2, thePath);
        renderSolidGraph3DObject(g2);
        if (objectSelectionMode == 2) {
            // Selection mode 2 uses symbol targets; mode 1 builds a separate coarse disk mesh for
            // hit testing.
            addSymbolTargets(false, false);
        } else if (objectSelectionMode == 1) {
            drawBubblePlotTargets();
        }
    }

    /** Render the bubble plot.
     * @param g2 Graphics2D device.
     */
    public void draw(Graphics2D g2) {
        if (getChartObjEnable() != 1) {
            return;
        }
        // Disabled or invalid objects are skipped silently.
        if (errorCheck(0) != 0) {
            return;
        }
        prePlot(g2);
        // The 2D path is used only when 3D routines are off and flat drawing is requested.
        if ((chartObjScale.getUse3DRoutines() == false) && (getFlatDrawingMode() == true)) {
            drawBubblePlot(g2, thePath);
        } else {
            draw3D(g2);
        }
    }

    /** Check if the user screen location contains the chart object.
     * @param testpoint The test point.
     * @param np A {@link NearestPointData} containing the intersection information.
     * @return True if the object was selected and false otherwise.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        boolean result = false;
        // The polygon-based hit test is used only when 3D routines are on and polygons are
        // selectable.
        if ((chartObjScale.getUse3DRoutines() == true) && isPolygonSelectable()) {
            result = polygonBasedCheckIntersection(testpoint, np, false);
        } else {
            result = super.checkIntersection(testpoint, np);
        }
        return result;
    }

    private void drawBubblePlotTargets() {
        ChartRectangle3D plotrect = new ChartRectangle3D();
        plotrect.setFrameFromDiagonal(chartObjScale.getScaleMinX(), chartObjScale.getScaleMinY(), chartObjScale.getScaleMinZ(), chartObjScale.getScaleMaxX(), chartObjScale.getScaleMaxY(), chartObjScale.getScaleMaxZ());
        int nnumpnts = displayDataset.getNumberDatapoints();
        // Targets use a default attribute and a fixed 30 degree step, since they are only used for
        // hit testing and are not drawn.
        ChartAttribute attrib = new ChartAttribute();
        // This clears the rendered polygons, so targets replace the drawn geometry in graphObj3D.
        graphObj3D.reset();
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidGroupData(chartObjScale, i)) {
                double[] yvalues = displayDataset.getGroupDataColumn(i);
                double xvalue = displayDataset.getXDataValue(i);
                double zvalue = displayDataset.getZDataValue(i);
                double radius = 0;
                if (bubbleSizeType == 0) {
                    radius = Math.abs(yvalues[1]);
                } else {
                    radius = Math.sqrt(Math.abs(yvalues[1]) / Math.PI);
                }
                double angleinc = 30.0;
                if (plotrect.contains(xvalue, yvalues[0])) {
                    PolygonList barpolygonlist = chartObjScale.pieWedge3D2(xvalue, yvalues[0], zvalue, radius, implicitDepthValue, 0.0, 360.0, angleinc, attrib, false, false, 1, true);
                    barpolygonlist.markPolygonIndices(i, 0);
                    graphObj3D.addPolygonObject(barpolygonlist);
                }
            }
        }
    }

    /** Define the bubble size for the bubble plot.
     * @param bubblesizetype 0 for a radius equal to the value, otherwise the area is proportional to the value.
     */
    public void setBubbleSizeType(int bubblesizetype) {
        bubbleSizeType = bubblesizetype;
    }

    /** Get the setting of the bubble size type that was set on the bubble plot.
     * @return The bubble size type.
     */
    public int getBubbleSizeType() {
        return bubbleSizeType;
    }
    /** Get the bubble plot mode.
     */
    public int getBubblePlotMode() {
        return bubblePlotMode;
    }
    /** Sets the bubble plot mode for this bubble plot.
     * @param value 109 for spheres, any other value for disks
     */
    public void setBubblePlotMode(int value) {
        bubblePlotMode = value;
    }

}
