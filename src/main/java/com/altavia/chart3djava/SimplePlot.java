package com.altavia.chart3djava;

/**
 * The SimplePlot abstract class is the base class for plots that draw data
 * from a single SimpleDataset.
 */
public abstract class SimplePlot extends ChartPlot {

    protected SimpleDataset theDataset = null;
    protected SimpleDataset displayDataset = null;
    protected int fastClipOffset = 0; //starting datapoint index in calling dataset

    private void initDefaults() {
    }

    /**
     * Returns 0 when the plot is ready to draw; a nonzero code makes draw() return early. An error
     * already passed in is kept, and no dataset gives code 530 before the dataset's own check
     * runs.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        if (nerror == 0) {
            if (theDataset == null) {
                nerror = 530;
            }
            if (nerror == 0) {
                nerror = theDataset.errorCheck(nerror);
            }
        }
        // The base class check always runs, even when an error was already found here.
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Copy method.
     * @param  source the object being copied
     *
     */
    public void copy(SimplePlot source) {
        if (source != null) {
            super.copy(source);
        }
    }

    public SimplePlot() {
        initDefaults();
    }

    // check if the point is within the drawing area of the associated Scale3D object.
    public boolean checkValidPoint(double x, double y, boolean valid) {
        boolean result = valid && chartObjScale.checkValidPoint(x, y);
        return result;
    }

    /**
     * Sets the dataset reference
     * @param dataset the new dataset reference
     */
    public void setDataset(SimpleDataset dataset) {
        // A null dataset is replaced by an empty placeholder, so theDataset is never null after
        // this call and the null test below is always true.
        int numgroups = 0;
        if (dataset == null) {
            dataset = new SimpleDataset("NULL DATASET", 0);
        }
        if (dataset != null) {
            numgroups = dataset.getNumberGroups();
        }
        theDataset = dataset;

        // The segment attribute arrays are sized to the group count of the new dataset. An empty
        // placeholder gives zero groups.
        freeSegmentColors();
        resizeSegmentAttributes(numgroups);
        // The plot takes its implicit z and depth values from the dataset, so later changes to the
        // dataset are not picked up until setDataset is called again.
        implicitZValue = dataset.implicitZValue;
        implicitDepthValue = dataset.implicitDepthValue;
    }

    public ChartDataset getDataset() {
        return theDataset;
    }

    /**
     * Finds the particular point in a dataset that is closest to a given physical
     * coordinate point within the Scale3D. Called by checkIntersection.
     * @param testpoint the physical coordinate point 
     * @param nmode the search mode used to determine when the point is located within a particular distance from a point in the dataset
     * @param nearestpoint object that stores the dataset point found
     * @return true if a points was found, otherwise false.
     */
    public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint) {
        // The search runs over theDataset, not the fast-clipped copy, so the index it returns is
        // the one MoveData and the tool tips use in the full dataset.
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
       boolean bfound = false;

        // The screen test point is turned into physical coordinates at the plot's implicit z plane
        // before the nearest-point search.
        ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, implicitZValue);
        bfound = calcNearestPoint(physcoord, 5, np);
        if (bfound == true && (np.nearestPointMinDistance < intersectionTestDistance)) {
            result = true;
        }
    return result;
}

 public boolean polygonBasedCheckIntersection(ChartPoint3D testpoint, NearestPointData np) {
    boolean result = false;

    // Search for the selection based upon selecting a graphObj3D polygon.
    // np.nearestPointIndex returns the actual dataset point index.
    PolygonList foundpolygonobj = graphObj3D.getObjectAtTestPoint(testpoint.x, testpoint.y);
    if (foundpolygonobj != null)
    {
        int foundpolygon = foundpolygonobj.getPolygonAtTestPoint(testpoint.x, testpoint.y);
        if (foundpolygon >= 0) {
            // The depth used to project the test point is the polygon list's minimum value along
            // axis 2, the z axis.
            double zvalue = foundpolygonobj.getMinValue(2);
            ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, zvalue);
            np.nearestPointValid = true;
            Polygon3D polygon = foundpolygonobj.getPolygon(foundpolygon);
            // dataPointIndex is the clipped-dataset index that was stored by markPolygonIndices
            // when the polygon was drawn.
            int foundindex = polygon.dataPointIndex;
            ChartPoint3D p3 = displayDataset.getDataPoint(foundindex);

            np.nearestPoint.setLocation(p3.x, p3.y, p3.z);
            np.actualPoint.setLocation(physcoord);
            // A polygon hit counts as an exact match, so the distance is reported as zero.
            np.nearestPointMinDistance = 0.;
            np.nearestPointIndex = foundindex + fastClipOffset;
            result = true;
    }
    }

    return result;
}

// Adds a selectable target symbol at each displayed data point.
protected void addSymbolTargets() {

    int nnumpnts = displayDataset.getNumberDatapoints();
    // The graph object is cleared, so any polygons drawn before this call are discarded and only
    // the target symbols are left.
    graphObj3D.reset();
    for (int i = 0; i < nnumpnts; i++) {
        ChartPoint3D p = displayDataset.getDataPoint(i);
        ChartAttribute attrib = new ChartAttribute();
        attrib.setSymbolSize(targetSymbolSize);
        ChartSymbol3D tempsymbol = new ChartSymbol3D(chartObjScale, targetSymbol, attrib);
        tempsymbol.setLocation(p);
        tempsymbol.drawSymbol();
        // Each symbol's polygons are tagged with the point index i, so polygon-based selection can
        // map a hit back to this point.
        tempsymbol.graphObj3D.markPolygonIndices(i, 0);
        graphObj3D.addPolygonObjectList(tempsymbol.graphObj3D);
        tempsymbol = null;
    }
}
}
