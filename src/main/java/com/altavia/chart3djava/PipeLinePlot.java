/*
 * Draws a whole dataset as a 3D pipe. Each pair of consecutive points becomes a cylinder, built in
 * device coordinates and then rotated and shifted onto its segment. A filled symbol marks each
 * point that lies inside the scale's bounds, and all of these polygons are collected in
 * graphObj3D. draw() checks the enable flag and errorCheck, then calls prePlot, resets graphObj3D,
 * builds the geometry, renders it, and finally adds selection targets and value labels.
 * symbolAttributes holds the symbol styling; it starts as a copy of the line attributes and the
 * four-argument constructor can override it.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Class PipeLinePlot implements a 3D pipe plot of an entire dataset.
 * <P>
 *
 *
 **/
public class PipeLinePlot extends SimplePlot
{
    /**
     * Style for the point symbols. Drawing works on a clone of it, so the fill flag, size and
     * colour forced there never change this object.
     */
    protected ChartAttribute symbolAttributes = new ChartAttribute();

    /**
     * Every constructor calls this before it sets the scale or dataset. Selection mode 2 set here
     * is the value draw() tests before it adds symbol targets.
     */
    private void initDefaults()
    {
        chartObjType = 8;
        chartObjClipping = 2;
        moveableType = 2;
        objectSelectionMode = 2;

    }
    // Return 0 if no errors, else return error code
    @Override
    public int errorCheck(int nerror)
    {
        int result = 0;

        // Only delegates to the superclass, and draw() skips all drawing when the result is
        // nonzero.
        result = super.errorCheck(nerror);

        return result;
    }

    /**
     * A null source leaves this object unchanged. The symbol attributes are cloned so that copies
     * do not share them, and the superclass then copies its own state.
     */
    public void copy(PipeLinePlot src)
    {
        if(src == null)
            return;
        if(src.symbolAttributes != null)
            this.symbolAttributes = (ChartAttribute) src.symbolAttributes.clone();
        super.copy(src);
    }

    @Override
    public Object clone()
    {
        PipeLinePlot rval = new PipeLinePlot();
        // Goes through copy, so a clone duplicates exactly what copy duplicates.
        rval.copy(this);
        return rval;
    }

    public PipeLinePlot()
    {
        initDefaults();
    }

    public PipeLinePlot(PhysicalCoordinates transform)
    {
        initDefaults();
        setChartObjScale(transform);
    }

    public PipeLinePlot(PhysicalCoordinates transform,
                        SimpleDataset dataset,
                        ChartAttribute attrib)
    {
        initDefaults();
        setChartObjScale(transform);
        setPipeLinePlot(dataset, attrib);
    }

    public PipeLinePlot(PhysicalCoordinates transform,
                        SimpleDataset dataset,
                        ChartAttribute attrib,
                        ChartAttribute symbolattrib)
    {
        initDefaults();
        setChartObjScale(transform);
        setPipeLinePlot(dataset, attrib);
        // This must come after setPipeLinePlot, which copies the line attributes into
        // symbolAttributes and would otherwise overwrite the separate symbol style.
        symbolAttributes.copy(symbolattrib);
    }

    public void setPipeLinePlot(SimpleDataset dataset, ChartAttribute attrib)
    {
        setDataset(dataset); // set SimplePlot theDataset
        chartObjAttributes.copy(attrib);
        symbolAttributes.copy(attrib);
        // The target size follows the line attributes, so the four-argument constructor's later
        // symbol copy does not change it.
        targetSymbolSize = symbolAttributes.getSymbolSize();
    }

    void drawPipeLinePlot3D(Graphics2D g2, GeneralPath path)
    {
        int nnumpnts = 1;
        int[] fastclipoffset = {0};
        // The one-element array is an out parameter; the call writes the clip offset into slot 0,
        // and the next line reads it back.
        displayDataset = theDataset.getFastClipDataset("", chartObjScale,
                         fastClipMode, fastclipoffset);
        fastClipOffset = fastclipoffset[0];

        nnumpnts = displayDataset.getNumberDatapoints();

        ChartAttribute attrib = chartObjAttributes;

        // Box spanning the scale's minimum and maximum on all three axes. Symbols are drawn only
        // for points inside it, while a cylinder is added for every segment.
        ChartRectangle3D plotrect = new ChartRectangle3D();
        plotrect.setFrameFromDiagonal(chartObjScale.getScaleMinX(),
                                      chartObjScale.getScaleMinY(),
                                      chartObjScale.getScaleMinZ(),
                                      chartObjScale.getScaleMaxX(),
                                      chartObjScale.getScaleMaxY(),
                                      chartObjScale.getScaleMaxZ());


        chartObjScale.setCurrentAttributes(chartObjAttributes);

        boolean startcylinder = false;
        boolean endcylinder = false;
        boolean arcorrection = false;

        // Converts barWidth to device units. radius.width is the full pipe width: the cylinder
        // starts half a width left of the point, so it is centred on it.
        ChartDimension3D radius = chartObjScale.convertDimension(0,
                                  new ChartDimension3D(barWidth, barWidth, barWidth), 1);

        // Create attributes for a filled symbol
        ChartAttribute symbolattrib = (ChartAttribute) symbolAttributes.clone();
        symbolattrib.setFillFlag(true);
        // Symbols are 1.2 times the pipe width so they show around the pipe, and the outline
        // colour is set to the fill colour.
        symbolattrib.setSymbolSize(radius.width * 1.2);
        symbolattrib.setPrimaryColor(symbolattrib.getFillColor());
        ChartSymbol3D tempsymbol = new ChartSymbol3D(chartObjScale, 109,
                symbolattrib);

        tempsymbol.setChartObjComponent(chartObjComponent);

        double angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent,
                          curvedSurfaceAngleIncrement, barWidth, 0, 1);

        // Iteration i handles the segment from point i-1 to point i. With fewer than two points
        // the loop never runs, so nothing is added, not even a symbol.
        for(int i = 1; i < nnumpnts; i++)
        {
            ChartPoint3D p = displayDataset.getDataPoint(i);
            ChartPoint3D pm1 = displayDataset.getDataPoint(i - 1);
            ChartPoint3D pdev = chartObjScale.convertCoord(0, p,
                                1);
            ChartPoint3D pdevm1 = chartObjScale.convertCoord(0, pm1,
                                  1);

            // NOTE: -PI/2 rotate required.
            double angle = Math.atan2(pdev.y - pdevm1.y,
                                      pdev.x - pdevm1.x);
            // Example: a segment going straight up in device y (dx 0, dy 10) gives angle PI/2 and
            // degangle 0, so no rotation is applied.
            double degangle = ChartSupport.toDegrees(angle - Math.PI / 2.0);

            double adjamount = radius.width / 4.0;
            double height = Math.sqrt(Math.pow(pdev.y - pdevm1.y, 2.0) + Math.pow(pdev.x -
                                      pdevm1.x, 2.0));
            // The pipe loses a quarter width at each end. Example: segment length 100 and width 8
            // give adjamount 2 and height 96; for a horizontal segment the shift is (2, 0), which
            // centres the pipe in the gap.
            height = height - 2.0 * adjamount;
            double adjx = Math.cos(angle) * adjamount;
            double adjy = Math.sin(angle) * adjamount;

            PolygonList barpolygonlist = chartObjScale.flexCylinder(pdevm1.x - radius.width / 2.0, pdevm1.y, pdevm1.z,
                                         radius.width,
                                         height, angleinc, 
                                         1, 1, attrib,
                                         0, arcorrection, 
                                         startcylinder, endcylinder);

            barpolygonlist.setCoordinateType(0);

            Transform3D localtransform = new Transform3D();
            localtransform.setChartObjScale(this.chartObjScale);
            // Rotates about the segment's start point, then translates along the segment by the
            // adjustment computed above.
            localtransform.centroidRotate(pdevm1.x, pdevm1.y, pdevm1.z, degangle, 2);

            localtransform.worldTran3(new ChartPoint3D(adjx, adjy, 0.0), true);
            PolygonList.polygonTransform3D(barpolygonlist, localtransform);

            // The symbol is placed with the physical point pm1, not the device point, and it is
            // tested against plotrect in the same units.
            tempsymbol.setLocation(pm1, 1);

            if(plotrect.contains(pm1) == true)
            {
                tempsymbol.drawSymbol();
                // Tags the symbol polygons with the data index they stand for, so a polygon hit
                // can be traced back to a point.
                tempsymbol.graphObj3D.markPolygonIndices(i - 1, 0);
                PolygonList symbolpolygonlist = tempsymbol.graphObj3D.getElement(
                                                    0);
                symbolpolygonlist = symbolpolygonlist.getLongFormPolygonList();
                symbolpolygonlist.markPolygonIndices(i - 1, 0);
                graphObj3D.addPolygonObject(symbolpolygonlist);
            }
            // add symbol for last data point
            if(i == nnumpnts - 1)
            {
                tempsymbol.setLocation(p, 1);

                if(plotrect.contains(p) == true)
                {
                    tempsymbol.drawSymbol();
                    tempsymbol.graphObj3D.markPolygonIndices(i - 1, 0);
                    PolygonList symbolpolygonlist = tempsymbol.graphObj3D.getElement(
                                                        0);
                    symbolpolygonlist = symbolpolygonlist.getLongFormPolygonList();
                    // The end point's polygons are re-tagged with index i after the i-1 tag above.
                    symbolpolygonlist.markPolygonIndices(i, 0);
                    graphObj3D.addPolygonObject(symbolpolygonlist);
                }
            }

            barpolygonlist = barpolygonlist.getLongFormPolygonList();
            graphObj3D.addPolygonObject(barpolygonlist);
        }
        path.reset();
    }

    private void drawDataPointValues(Graphics2D g2)
    {
        if(this.showDatapointValue == false)
            return;

        // Reads displayDataset, which drawPipeLinePlot3D sets, so this must run after it; draw()
        // keeps that order.
        int nnumpnts = displayDataset.getNumberDatapoints();

        for(int i = 0; i < nnumpnts; i++)
        {
            if(displayDataset.checkValidData(chartObjScale, i))
            {
                ChartPoint3D p = displayDataset.getDataPoint(i);
                // The y value is passed as the label value, and points that fail checkValidData
                // are skipped.
                this.drawSimpleDatapointValue(g2, p.x, p.y, p.z, p.y);
            }
        }
    }

    @Override
    public void draw(Graphics2D g2)
    {
        if(getChartObjEnable() != 1)
            return;

        if(this.errorCheck(0) != 0)
            return;

        prePlot(g2);
        // addPolygonObject only appends, so the previous draw's polygons must be cleared first.
        graphObj3D.reset();
        drawPipeLinePlot3D(g2, thePath);
        this.renderGraph3DObject(g2);
        if(this.objectSelectionMode == 2)
        {
            this.addSymbolTargets();
        }
        this.drawDataPointValues(g2);
    }

    @Override
    public boolean calcNearestPoint(ChartPoint3D testpoint, int coordinatetype,
                                    NearestPointData nearestpoint)
    {
        // Searches the full theDataset, not the fast-clipped displayDataset used for drawing.
        return ChartSupport.calcNearestPoint(chartObjScale, theDataset, coordinateSwap,
                                             testpoint, coordinatetype, nearestpoint);
    }

    @Override
    public boolean checkIntersection(ChartPoint3D testpoint,
                                     NearestPointData np)
    {
        // Polygon hit testing is used only when 3D routines and polygon selection are both on;
        // otherwise the superclass test decides.
        if(chartObjScale.getUse3DRoutines() == true && isPolygonSelectable() == true)
        {
            return polygonBasedCheckIntersection(testpoint, np);
        }
        else
        {
            return super.checkIntersection(testpoint, np);
        }

    } // checkIntersection

} // class PipeLinePlot
