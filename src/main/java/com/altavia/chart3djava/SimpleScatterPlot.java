package com.altavia.chart3djava;

import java.awt.Graphics2D;

/** 
 * The SimpleScatterPlot class implements a scatter plot with symbols at the points that 
 * represent the physical coordinate data of a SimpleDataset. 
 */
public class SimpleScatterPlot extends SimplePlot {

    /**
     * scatterPlotSymbol holds the symbol type constant. 7 is the default.
     */
    protected int scatterPlotSymbol = 7;  // default symbol to use
    protected ChartSymbol customScatterPlotSymbol = null;    // user definable symbol for the scatter plot

    private void initDefaults()
    {
        chartObjType = 5;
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
    public void copy(SimpleScatterPlot source) {
        if (source != null) {
            super.copy(source);
            scatterPlotSymbol = source.scatterPlotSymbol;
            if (source.customScatterPlotSymbol != null) {
                // The custom symbol is cloned, not shared. If the source has no custom symbol,
                // this object's current custom symbol is left unchanged.
                customScatterPlotSymbol = (ChartSymbol) source.customScatterPlotSymbol.clone();
            }
        }
    }

    public Object clone() {
        SimpleScatterPlot result = new SimpleScatterPlot();
        result.copy(this);
        return result;
    }

    public SimpleScatterPlot() {
        initDefaults();
    }

    public SimpleScatterPlot(PhysicalCoordinates transform) {
        initDefaults();
        setChartObjScale(transform);
    }

    public SimpleScatterPlot(PhysicalCoordinates transform, SimpleDataset dataset, int symtype, ChartAttribute attrib) {
        initDefaults();
        setChartObjScale(transform);
        setScatterPlot(dataset, symtype, attrib);
    }

/**
     * Sets the customScatterPlotSymbol property.  If set, this symbol is used to draw the dataset points in flat mode.  If set to null, the scatterPlotSymbol is used to draw the dataset points.
     * @param symbol the ChartSymbol to use when drawing the dataset points.
     * */
    public void setCustomScatterPlotSymbol(ChartSymbol symbol) {
        customScatterPlotSymbol = symbol;
    }

    /**
     * Returns the custom symbol used to draw
     * the graph. Returns null if a custom symbol has not been specified.
     * @return the custom symbol
     */
    public ChartSymbol getCustomScatterPlotSymbol() {
        return customScatterPlotSymbol;
    }

/** 
     * Sets all the properties of the SimpleScatterPlot with a single statement.
     * @param dataset the scatter plot data set
     * @param symtype the symbol to be drawn at each scatter plot point
     * @param attrib drawing characteristics for the scatter plot
     */
    public void setScatterPlot(SimpleDataset dataset, int symtype, ChartAttribute attrib) {
        setDataset(dataset);
        scatterPlotSymbol = symtype;
        chartObjAttributes.copy(attrib);
    }

    // Draw a scatter plot in 3-D mode.
    private void drawScatterPlot3D(Graphics2D g2)
    {
        ChartAttribute attrib = chartObjAttributes;
        ChartSymbol3D chartSymbol = null;
        int[] fastclipoffset = {0};
        // displayDataset and fastClipOffset are refreshed on every draw and then used by the value
        // labels and by selection.
        displayDataset = theDataset.getFastClipDataset("",chartObjScale, fastClipMode, fastclipoffset);
        fastClipOffset = fastclipoffset[0];

        int nnumpnts = displayDataset.getNumberDatapoints();
        ChartPoint3D p3 = new ChartPoint3D();
        ChartRectangle3D plotrect = new ChartRectangle3D();
        // plotrect spans the full scale range on all three axes. Points outside it are skipped.
        plotrect.setFrameFromDiagonal(chartObjScale.getScaleMinX(),chartObjScale.getScaleMinY(),chartObjScale.getScaleMinZ(),
                chartObjScale.getScaleMaxX(),chartObjScale.getScaleMaxY(),chartObjScale.getScaleMaxZ());
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidData(chartObjScale, i) == true) {
                // A new symbol is made for each point so that each one carries its own polygons
                // and its own per-segment attributes.
                chartSymbol = new ChartSymbol3D(chartObjScale, scatterPlotSymbol, chartObjAttributes);
                chartSymbol.setChartObjComponent(getChartObjComponent());
                chartSymbol.setFlatDrawingMode(getFlatDrawingMode());
                // The attributes are looked up by full-dataset index, which is i plus
                // fastClipOffset, and cloned so this symbol's settings stay separate.
                attrib = (ChartAttribute) getSegmentSymbolAttributes(i + fastClipOffset, chartSymbol).clone();
                chartSymbol.setChartObjAttributes(attrib);
                chartSymbol.setChartObjScale(getChartObjScale());
                chartSymbol.setChartObjComponent(getChartObjComponent());
                p3 = displayDataset.getDataPoint(i);
                if (plotrect.contains(p3)) {
                    chartSymbol.setLocation(p3.x, p3.y, p3.z, 1);
                    chartSymbol.drawSymbol();
                    // Polygons are tagged with the clipped index i. polygonBasedCheckIntersection
                    // adds fastClipOffset back later.
                    chartSymbol.getGraphObj3D().markPolygonIndices(i, 0);
                    graphObj3D.addPolygonObjectList(chartSymbol.getGraphObj3D());
                }
            }
        }
    }

    /**
     * Draws the scatter plot in flat mode, with a symbol at each valid data point.
     *
     * @param g2 the Graphics context in which to draw the scatter plot
     */
    private void drawScatterPlot(Graphics2D g2)
    {
        ChartSymbol chartSymbol = null;
        int[] fastclipoffset = {0};
        displayDataset = theDataset.getFastClipDataset("",chartObjScale, fastClipMode, fastclipoffset);
        fastClipOffset = fastclipoffset[0];
        int nnumpnts = displayDataset.getNumberDatapoints();
        DoubleArray xdata = displayDataset.xData;
        DoubleArray ydata = displayDataset.yData;
        // In flat mode one symbol object is reused for every point. A custom symbol has its scale
        // and attributes overwritten by this plot's settings.
        if (customScatterPlotSymbol == null) {
            chartSymbol = new ChartSymbol(chartObjScale, scatterPlotSymbol, chartObjAttributes);
        } else {
            chartSymbol = customScatterPlotSymbol;
            chartSymbol.setChartObjScale(chartObjScale);
            chartSymbol.setChartObjAttributes(chartObjAttributes);
        }
        chartSymbol.setChartObjClipping(chartObjClipping);
        chartSymbol.setResizeMultiplier(getResizeMultiplier());

        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidData(chartObjScale, i) == true) {
                // Per-point attributes are applied before each draw, so the symbol's styling
                // changes from point to point.
                segmentSymbolAttributesSet(i + fastClipOffset, chartSymbol);
                chartSymbol.setLocation(xdata.getElement(i), ydata.getElement(i), 1);
                chartSymbol.draw(g2);
            }
        }

    }

    // draw the datapoint values
    private void drawDataPointValues(Graphics2D g2) {
        if (!showDatapointValue) {
            return;
        }

        DoubleArray ydata = displayDataset.yData;
        int nnumpnts = displayDataset.getNumberDatapoints();
        ChartPoint3D p3 = new ChartPoint3D();
        for (int i = 0; i < nnumpnts; i++) {
            if (displayDataset.checkValidData(chartObjScale, i) == true) {
                p3 = displayDataset.getDataPoint(i);
                // The label value is the point's y data value.
                drawSimpleDatapointValue(g2, p3.x, p3.y, p3.z, ydata.getElement(i));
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
        drawScatterPlot3D(g2);
        renderSolidGraph3DObject(g2);
        drawDataPointValues(g2);
    }

    /**
     * Plots a symbol at the position of each dataset point within the
     * Scale3D object.
     * @param g2 the Graphics2D context in which to draw the scatter plot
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
        // Flat scatter drawing does not use a path, so any leftover path is cleared first.
        thePath = null;
        prePlot(g2);
        if ((!chartObjScale.getUse3DRoutines()) && flatDrawingMode) {
            drawScatterPlot(g2);
        } else {
            draw3D(g2);
        }

    }

    /**
     * Finds the particular point in a dataset that is closest to a given physical
     * coordinate point within the Scale3D. Called by checkIntersection.
     * @param testpoint the physical coordinate point for testing if a mouse click was inside the plot
     * @param nmode the search mode used to determine when the point is located within a particular distance from a point in the dataset
     * @param nearestpoint object that stores the dataset point found
     * @return true if a points was found, otherwise false.
     */
    public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint) {
        // This searches the full theDataset, not the clipped copy, so the index it returns is a
        // full-dataset index.
        return ChartSupport.calcNearestPoint(chartObjScale, theDataset, coordinateSwap, testpoint, nmode, nearestpoint);
    }

    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        boolean result = false;
        if (chartObjScale.getUse3DRoutines() && isPolygonSelectable()) // search for 3-D surfaces that are selectable
        {
            result = polygonBasedCheckIntersection(testpoint, np);
        } else {
            result = super.checkIntersection(testpoint, np);
        }
        return result;
    }

    /**
     * Sets the form of a symbol at each point in the scatter plot. For information on
     * symbol details, see the ChartSymbol class.
     *
     * @param nsymbol a constant that represents a valid symbol
     */
    public void setScatterPlotSymbol(int nsymbol) {
        scatterPlotSymbol = nsymbol;
    }

    /**
     * Returns the constant for the symbol used
     * to draw the scatter plot points.
     * @return the symbol type
     */
    public int getScatterPlotSymbol() {
        return scatterPlotSymbol;
    }
}
