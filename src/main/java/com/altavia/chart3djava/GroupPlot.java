package com.altavia.chart3djava;

/**
 * Child of ChartPlot that defines common elements for Charts with multiple y-value lists.
 */
public abstract class GroupPlot extends ChartPlot
{
    /**
     * The dataset of y values to display.
     */
    protected GroupDataset groupDataset = null;
    /**
     * The sorted, fastclip-ed dataset suitable for display.
     */
    protected GroupDataset displayDataset = null;
    /**
     * Offset of 0th display point relative to 0th dateset point (for data 
     * clipping).
     */
    protected int fastClipOffset = 0;
    /**
     * true = stacked chart, false = non-stacked chart
     */
    protected boolean stackMode = false;

    /**
     * Defaults are set here so every subclass starts with the same clipping and move behaviour
     * before its own initDefaults overrides them.
     */
    public GroupPlot()
    {
        initDefaults();
    }

    /**
     * Returns a nonzero error code when the plot cannot be drawn. An earlier error passed in as
     * nerror is kept, and the dataset is checked only while no error has been found.
     */
    public int errorCheck(int nerror)
    // the dataset is and object within an object
    // so make sure we check that too
    {
        int result = 0;

        if (nerror == 0)
        {
            // A missing dataset is reported as 510 before the dataset's own check could
            // dereference null.
            if (groupDataset == null)
                nerror = 510;

            if (nerror == 0)
                nerror = groupDataset.errorCheck(nerror);
        }

        // The base class check always runs, so its checks apply even after a dataset error.
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Private so the subclass's own initDefaults does not override it and both run in constructor
     * order.
     */
    private void initDefaults()
    {
        chartObjClipping = 2;
        moveableType = 0;
    }


    /**
     *   Copies the contents of another object
     *  @param source source to copy from
     */
    public void copy(GroupPlot source)
    // source = reference to object to copy data from
    {
        if (source != null)
        {
            super.copy(source);

            if (source.groupDataset != null)
            {
                groupDataset = new GroupDataset();
                groupDataset.copy(source.groupDataset);
            }

            stackMode = source.stackMode;
        }
    }

    /**
     * Builds a running total of the groups at each x position. With two groups at x=0 where
     * y(0,0)=2 and y(1,0)=3, the result is ysum(0,0)=2 and ysum(1,0)=5.
     */
    protected DoubleArray2D calcGroupYSumArray(DoubleArray xvalues, DoubleArray2D yvalues, BoolArray valid)
    // The y values in a group are successively added to arrive at a total yheight for a given x position
    // e.g for a 4-point 2-group series ysum(0,0)=y(0,0) ysum(1,0)=ysum(0,0)+y(1,0)
    //                                  ysum(0,1)=y(0,1) ysum(1,1)=ysum(0,1)+y(1,1)
    //                                  ysum(0,2)=y(0,2) ysum(1,2)=ysum(0,2)+y(1,2)
    //                                  ysum(0,3)=y(0,3) ysum(1,3)=ysum(0,3)+y(1,3)
    //
    // valid defines if a x-position is a valid point (doesn't contain NaN (no data))
    {
        int numgroups = yvalues.getNumRows();
        int numpoints = xvalues.length();

        // Both arrays start at zero, so invalid points add nothing and a position with no valid
        // points stays 0.
        DoubleArray2D ysum = new DoubleArray2D(numgroups, numpoints);
        DoubleArray sumy = new DoubleArray(numpoints);

        double sum = 0.0;

        for (int j = 0; j < numgroups; j++) // for each group
        {
            // Groups form the outer loop so that sumy(i) holds the total of groups 0..j when group
            // j is reached.
            for (int i = 0; i < numpoints; i++) // for ever x position
            {
                if (checkValidPoint(xvalues.getElement(i), yvalues.getElement(j, i), valid.getElement(i)) == true)
                {
                    sum = sumy.getElement(i) + yvalues.getElement(j, i);

                    sumy.setElement(i, sum);
                    // ysum(j,i) is still zero here because each cell is written once, so it ends
                    // up equal to the running total.
                    sum = ysum.getElement(j, i) + sumy.getElement(i);
                    ysum.setElement(j, i, sum);
                }
            }
        }

        return ysum;
    }

    /**
     return true if this is a stacked chart
     @return true for stacked, false otherwise
     */
    public boolean getStackMode()
    {
        return stackMode;
    }

    /**
     * Sets the GroupDataset that represents the set of data plotted by the ChartPlot.
     * This also sets the ChartPlot's own chart data and formatting, e.g. implicitZvalue.
     @param dataset The object of type class GroupDataset to plot.
     */
    public void setGroupDataset(GroupDataset dataset)
    // set a reference to the x-y datasat object
    // also set other attributes of dataset that are special to plot
    {
        int numgroups = 0;

        if (dataset != null)
            numgroups = dataset.getNumberGroups();

        groupDataset = dataset;

        if (dataset != null)
        {
            implicitDepthValue = groupDataset.implicitDepthValue;
            implicitZValue = groupDataset.implicitZValue;
        }

        // One segment attribute is kept per group, so the list is resized to match the new group
        // count.
        if (dataset != null)
            resizeSegmentAttributes(numgroups);
    }

    /**
    Retrieve the group dataset associated with the plot object
    @return dataset The object of type class GroupDataset.
     */
    public GroupDataset getGroupDataset()
    {
        return groupDataset;
    }

    /**
     * Unlike setGroupDataset, a null dataset is replaced by a one-group placeholder. This keeps
     * groupDataset non-null, so the implicit values below can always be read.
     */
    public void setDataset(GroupDataset dataset, boolean resizesegmentattrib)
    // set a reference to the x-y dataset object
    // also set other attributes of dataset that are special to plot
    {
        int numgroups = 0;

        if (dataset == null)
            dataset = new GroupDataset("NULL DATASET", 1, 0);

        if (dataset != null)
            numgroups = dataset.getNumberGroups();

        groupDataset = dataset;

        implicitDepthValue = groupDataset.implicitDepthValue;
        implicitZValue = groupDataset.implicitZValue;

		// Update segment attributes with new number of groups
        if (resizesegmentattrib == true)
            resizeSegmentAttributes(numgroups);
    }


    public ChartDataset getDataset()
    {
        return groupDataset;
    }


    public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)
    {
        return ChartSupport.calcNearestPoint(chartObjScale, groupDataset, coordinateSwap, testpoint, nmode, nearestpoint);

    }


    /**
     * Finds the polygon under the pixel test point. The data point and group come from the indices
     * stamped on that polygon with markPolygonIndices.
     */
    public boolean polygonBasedCheckIntersection(ChartPoint3D testpoint, NearestPointData np, boolean nearestgrouppoint)
    // np = NearestPointData pointer to nearest point, all nearest point attributes set here
    {
        boolean result = false;

        // sort prims and search through for polygon identification
        graphObj3D.sort();
        PolygonList foundpolygonobj = graphObj3D.getObjectAtTestPoint(testpoint.x, testpoint.y);

        if (foundpolygonobj != null)
        {
            int foundpolygon = foundpolygonobj.getPolygonAtTestPoint(testpoint.x, testpoint.y);

            if (foundpolygon >= 0)    // point contained in one or more polygons
            {
                // physical z-value of smallest primitive at this x,y
                double zvalue = foundpolygonobj.getMinValue(2);

                // The hit pixel is mapped back to physical coordinates at the depth of the polygon
                // that was hit.
                ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, zvalue);

                np.nearestPointValid = true;

                Polygon3D polygon = foundpolygonobj.getPolygon(foundpolygon);

                // These indices are relative to displayDataset. fastClipOffset is added to report
                // an index into the full dataset.
                int foundindex = polygon.dataPointIndex;
                int foundgroup = polygon.groupIndex;

                // get original group data
                ChartPoint3D p3 = displayDataset.getDataPoint(foundgroup, foundindex);

                np.nearestPoint.setLocation(p3.x, p3.y, p3.z);
                np.actualPoint.setLocation(physcoord);
                np.nearestPointMinDistance = 0.0;
                np.nearestPointIndex = foundindex + fastClipOffset;

                // In group mode the group nearest to the clicked value replaces the group of the
                // polygon. The value is read from x when the axes are swapped.
                if (nearestgrouppoint == true)
                {
                    double testvalue = 0.0;

                    if (coordinateSwap == true)
                        testvalue = physcoord.getX();
                    else
                        testvalue = physcoord.getY();

                    np.nearestGroupIndex = displayDataset.findNearestGroup(foundindex, testvalue);
                    np.nearestPoint.setLocation(displayDataset.getXDataValue(foundindex), displayDataset.getYDataValue(np.nearestGroupIndex, foundindex), implicitZValue);

                    if (coordinateSwap == true)
                        ChartSupport.swapCoords(np.nearestPoint);
                }

                result = true;
            }
        }

        return result;
    }


    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
    // testpoint x,y are in pixels
    // np = NearestPointData pointer to nearest point, all nearest point attributes set here
    {
        boolean result = false;

        // Polygon hit testing is used only when 3D routines are active and the plot allows polygon
        // selection. Otherwise rectangles built around each data point are tested.
        if (chartObjScale.getUse3DRoutines() == true && isPolygonSelectable() == true)
        {
            result = polygonBasedCheckIntersection(testpoint, np, false);
        }
        else
            result = stackedCheckIntersection(testpoint, np);

        return result;
    }


    public boolean stackedCheckIntersection(ChartPoint3D testpoint, NearestPointData np)
    // testpoint x,y are in pixels
    // np = NearestPointData pointer to nearest point, all nearest point attributes set here
    {
        ChartRectangle3D barrect = new ChartRectangle3D();
        boolean result = false;
        double xpos;
        int i, j;

        DoubleArray xdata = displayDataset.xData;
        DoubleArray2D ydata = displayDataset.yGroupData;
        int nnumpnts = displayDataset.getNumberDatapoints();
        int nnumgroups = displayDataset.getNumberGroups();

        DoubleArray sumy = new DoubleArray(nnumpnts);

        ChartPoint3D physcoord = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, testpoint.x, testpoint.y, implicitZValue);

        ChartDimension3D intersectdim = new ChartDimension3D(intersectionTestDistance, intersectionTestDistance);

        // convert the scalar distance to a physical ChartDimension
        intersectdim = chartObjScale.convertDimension(1, intersectdim, 0);

        for (i = 0; i < nnumpnts; i++) // for each x position
        {
            sumy.setElement(i, 0.0);

            for (j = 0; j < nnumgroups; j++) // for each group
            {
                if (displayDataset.checkValidGroupData(chartObjScale, j, i) == true)         // check if valid point
                {
                    sumy.setElement(i, (stackMode ? sumy.getElement(i) : 0.0) + ydata.getElement(j, i));

                    xpos = xdata.getElement(i);

                    // the dimension is twice the distance so we can find a scalar distance that will contain a rectangle
                    double testwidth = intersectdim.width;
                    double testheight = intersectdim.height;

                    // The box is centred on the point and spans twice the test distance in each
                    // direction. With a distance of 3, the box is 6 units wide.
                    barrect.setFrame(xpos - testwidth, sumy.getElement(i) - testheight, 2.0 * testwidth, 2.0 * testheight);
                    chartObjScale.convertRect(barrect, 0, barrect, 1);

                    if (barrect != null)               // valid point
                    {
                        if (barrect.contains((int)(testpoint.getX()), (int)(testpoint.getY())) == true)
                        {
                            result = true;

                            np.nearestPointValid = true;
                            np.actualPoint.setLocation(physcoord);
                            np.nearestPointMinDistance = 0.0;
                            np.nearestPointIndex = i + fastClipOffset;
                            np.nearestGroupIndex = j;
                            np.nearestPoint.setLocation(displayDataset.getXDataValue(i), displayDataset.getYDataValue(j, i));

                            // The first hit wins. This break and the one below stop both loops, so
                            // points are tested in x order and then in group order.
                            break;
                        }
                    }
                }
            }

            if (result == true)
                break;
        }

        return result;
    }

    /**
     * Rebuilds graphObj3D as one symbol per point and per group, tagged with its indices for hit
     * testing. When multiY is false only group 0 is used.
     */
    protected void addSymbolTargets(boolean multiY, boolean stacked)
    {

        int nnumpnts = displayDataset.getNumberDatapoints();
        int ngroups = 1;                                       // 1 for single y value, or n for group

        if (multiY == true)
            ngroups = displayDataset.getNumberGroups();


        double stackedvalue;

        graphObj3D.reset();

        for (int i = 0; i < nnumpnts; i++)
        {
            stackedvalue = 0.0;

            for (int j = 0; j < ngroups; j++)   // draw a symbol at every x and y point
            {
                ChartPoint3D p = displayDataset.getDataPoint(j, i);

                // The running sum must be taken before p.y is replaced, so that each value is
                // counted once.
                stackedvalue += p.y;

                ChartAttribute attrib = new ChartAttribute();
                attrib.setSymbolSize(targetSymbolSize);
                ChartSymbol3D tempsymbol = new ChartSymbol3D(chartObjScale, targetSymbol, attrib);

                if (stacked == true)
                    p.y = stackedvalue;

                tempsymbol.setLocation(p);
                tempsymbol.drawSymbol();
                tempsymbol.graphObj3D.markPolygonIndices(i, j);
                graphObj3D.addPolygonObjectList(tempsymbol.graphObj3D);
                tempsymbol = null;
            }
        }
    }

}
