/*
 * Builds a chart marker at a 3D location, either as a simple symbol or as a solid made of polygon
 * lists, and gathers the result in the inherited graphObj3D. draw checks the enable flag and
 * errorCheck, calls prePlot, then drawSymbol, then renderSolidGraph3DObject. drawSymbol resets
 * graphObj3D, sizes the marker from the attribute's symbol size times resizeMultiplier, and picks
 * a builder by symbol number, first mapped through convertToFlatSymbol when flat mode is on.
 * Numbers 1 to 12 go to a separate ChartSymbol whose polygon objects are merged in. Numbers 100 to
 * 110 build solids from eight-corner point sets passed to the scale object's drawSolidObject3D, or
 * from its cylinder, cone and sphere builders.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;

// Implements 3D marker symbols, drawn either as simple symbols or as solid polygon objects.
public class ChartSymbol3D extends GraphObj {
    /**
     * When true, drawSymbol maps symbolNumber through convertToFlatSymbol first, so solid number
     * 100 is drawn as simple symbol 1.
     */
    protected boolean flatDrawingMode = false;
    /**
     * Chooses the shape in drawSymbol: 1 to 12 take the simple-symbol path and 100 to 110 build
     * solids; with flat mode off, any other value leaves graphObj3D empty after its reset.
     */
    protected int symbolNumber = 100;
    protected int maxSymbolNum = 107;
    /**
     * drawSimpleSymbol reads this only when the number being drawn is 12; setSymbolShape stores it
     * and forces symbolNumber to 12.
     */
    protected Polygon3D symbolShape = null; // shape of the user-supplied symbol 12

    /**
     * Called by the default constructor and by initChartSymbol3D; positionType set here is later
     * handed to the simple symbol's setLocation.
     */
    public void initDefaults() {
        // initialize member variables
        chartObjType = 604;          // define the type of object
        chartObjClipping = 3;
        moveableType = 0;

        positionType = 1;
    }

    public int errorCheck(int nerror) {
        int status = 0;

        // No checks of its own are added, so the superclass status is returned as is; draw returns
        // without drawing when it is nonzero.
        status = super.errorCheck(nerror);
        return status;
    }

    /**
     * A null source is ignored; otherwise inherited state is copied first, then the symbol fields,
     * and the shape is shared by reference.
     */
    public void copy(ChartSymbol3D source) {
        if (source != null) {
            super.copy(source);
            symbolNumber = source.symbolNumber;
            maxSymbolNum = source.maxSymbolNum;
            symbolShape = source.symbolShape;
        }
    }

    /**
     * The default constructor runs initDefaults before copy overwrites the fields with this
     * object's values.
     */
    public Object clone() {
        ChartSymbol3D result = new ChartSymbol3D();
        result.copy(this);
        return result;
    }

    public ChartSymbol3D() {
        initDefaults();
    }

    /**
     * The scale is attached first; initChartSymbol3D then applies defaults, stores the symbol
     * number and loads attrib into chartObjAttributes.
     */
    public ChartSymbol3D(PhysicalCoordinates transform, int nsymbol, ChartAttribute attrib) {
        setChartObjScale(transform);
        initChartSymbol3D(nsymbol, attrib);
    }

    public ChartSymbol3D(PhysicalCoordinates transform) {
        setChartObjScale(transform);
    }

    public void initChartSymbol3D(int nsymbol, ChartAttribute attrib) {
        initDefaults();

        symbolNumber = nsymbol;
        // chartObjAttributes is updated through its own copy method instead of being replaced by
        // the caller's object.
        chartObjAttributes.copy(attrib);
    }

    /**
     * Delegates to a temporary ChartSymbol built on the same scale and attributes, then merges
     * what it produced into this object's graphObj3D.
     */
    private void drawSimpleSymbol(ChartPoint3D p, int symbol) {
        ChartSymbol tempsymbol = new ChartSymbol(chartObjScale, symbol, chartObjAttributes);
        if (symbol == 12 && symbolShape != null)
            tempsymbol.setSymbolShape(symbolShape);
        // Copying resizeMultiplier makes the simple symbol scale the same way drawSymbol scales
        // the solids.
        tempsymbol.resizeMultiplier = resizeMultiplier;
        tempsymbol.setLocation(p, positionType);
        tempsymbol.drawSymbol3D();
        // The temporary symbol's polygon objects are appended, so drawSymbol must have reset
        // graphObj3D beforehand.
        graphObj3D.addPolygonObjectList(tempsymbol.getGraphObj3D());
    }

    // Maps a 3D symbol number to its flat symbol counterpart
    protected static int convertToFlatSymbol(int nsymbol) {
        // Numbers without a case, including the simple symbols 1 to 12, come back unchanged; for
        // example 103 returns 6, which drawSymbol then draws as a simple symbol.
        int result = nsymbol;
        switch (nsymbol) {
            case 100:
                result = 1;
                break;

            case 101:
                result = 9;
                break;

            case 102:
                result = 10;
                break;

            case 103:
                result = 6;
                break;

            case 104:
                result = 4;
                break;

            case 105:
                result = 2;
                break;

            case 106:
                result = 10;
                break;

            case 107:
                result = 601;
                break;

            case 108:
                result = 10;
                break;

            case 109:
                result = 11;
                break;

            case 110:
                result = 2;
                break;
        }

        return result;
    }

    protected void drawSymbol() {
        // draw calls this on every pass and the builders only append, so without the reset
        // polygons from earlier draws would pile up.
        graphObj3D.reset();

        ChartAttribute attrib = chartObjAttributes;
        // The product is truncated toward zero; a symbol size of 8.0 with resizeMultiplier 1.5
        // gives 12, and 0.9 with 1.0 gives 0.
        int symbolsize = ((int) (attrib.getSymbolSize() * resizeMultiplier));

        // The height is negated, so every solid builder receives a negative h; with symbolsize 10,
        // h is -10 and each builder's y2 = h / 2 is -5, which swaps the sign of its upper and
        // lower levels.
        ChartDimension3D normsize = new ChartDimension3D(symbolsize, -symbolsize, symbolsize);
        ChartPoint3D physpoint = getLocation();
        // Solids are placed from this point's coordinates, while simple symbols receive physpoint
        // and convert it themselves in setLocation.
        ChartPoint3D devpoint = getLocation(0);

        ChartDimension3D physsize = normsize;

        double x = devpoint.x;
        double y = devpoint.y;
        double z = devpoint.z;
        int symbol = flatDrawingMode ? convertToFlatSymbol(symbolNumber) : symbolNumber;
        // Passed as coordtype to every solid builder, which stores it on each PolygonList it adds.
        int postype = 0;

        switch (symbol) {
            // Simple symbols
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // Symbol 12 also picks up symbolShape inside drawSimpleSymbol when one has been
                // set.
                drawSimpleSymbol(physpoint, symbol);
                break;

            // Solid 3D symbols
            case 100:
                drawCubeSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;
            case 101:
                drawHBar3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;
            case 102:
                drawVBar3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;
            case 103:
                drawPlusSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;

            case 104:
                // Depth is doubled here only, so with symbolsize 10 the diamond's equator reaches
                // 10 units in z but only 5 in x.
                drawDiamondSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth * 2.0,
                        attrib, postype);
                break;

            case 105:
                drawPyramidSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;

            case 106:
                drawHourglassSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;
            case 107:
                drawArrowSolidObject3D(x, y, z,
                        physsize.width, physsize.height, physsize.depth,
                        attrib, postype);
                break;
            case 108:
                // Width is passed as the radius and height as the height; depth is not used by the
                // cylinder.
                drawCylinderSolidObject3D(x, y, z,
                        physsize.width, physsize.height,
                        attrib, postype);
                break;
            case 109:
                // The sphere receives only the height, which is negative as built above.
                drawSphereSolidObject3D(x, y, z,
                        physsize.height,
                        attrib, postype);
                break;
            case 110:
                drawConeSolidObject3D(x, y, z,
                        physsize.width, physsize.height,
                        attrib, postype);
                break;
            // Unknown numbers add nothing, so the reset graphObj3D stays empty and the render
            // draws no polygons.
            default:
                break;
        }
    }

    public void draw(Graphics2D g2) {
        // if not enabled, don't draw
        if (getChartObjEnable() != 1) {
            return;
        }

        // Check errors in class specific data fields
        if (errorCheck(0) != 0) {
            return;
        }

        // prePlot runs before graphObj3D is rebuilt by drawSymbol.
        prePlot(g2);
        // drawSymbol rebuilds graphObj3D before renderSolidGraph3DObject uses it, so this order must
        // be kept.
        drawSymbol();
        renderSolidGraph3DObject(g2);
    }

    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        // Hit testing uses the inherited default against graphObj3D as built by the last
        // drawSymbol.
        return defaultCheckIntersection(testpoint, np);
    }

    public void setSymbolSize(double size) {
        chartObjAttributes.setSymbolSize(size);
    }

    public double getSymbolSize() {
        return chartObjAttributes.getSymbolSize();
    }

    public int getSymbolNumber() {
        return symbolNumber;
    }

    public void setSymbolNumber(int symbol) {
        // No range check is made; numbers drawSymbol does not handle just produce an empty object.
        symbolNumber = symbol;
    }

    public void setSymbolShape(Polygon3D shape) {
        symbolShape = shape;
        // Forcing 12 routes drawing through drawSimpleSymbol, the only place symbolShape is
        // applied; convertToFlatSymbol leaves 12 unchanged, so flat mode keeps it.
        symbolNumber = 12;
    }

    public void drawCubeSolidObject3D(double x, double y, double z,
                                      double w, double h, double d,
                                      ChartAttribute attrib,
                                      int coordtype) {
        // Corners are built around the origin so the cube ends up centred on (x, y, z) after
        // addOffsets; indices 0 to 3 form the face at -z2 and 4 to 7 the face at +z2.
        ChartPoint3D[] spoints = new ChartPoint3D[8];
        boolean[] sides = {true, true, true, true, true, true, true, true};

        // front surface lower left, upper left, upper right, lower right
        // back surface lower left, upper left, upper right, lower right

        //    Center Cube

        double x2 = w / 2;
        double y2 = h / 2;
        double z2 = d / 2;

        spoints[0] = new ChartPoint3D(-x2, -y2, -z2);
        spoints[1] = new ChartPoint3D(-x2, y2, -z2);
        spoints[2] = new ChartPoint3D(x2, y2, -z2);
        spoints[3] = new ChartPoint3D(x2, -y2, -z2);

        spoints[4] = new ChartPoint3D(-x2, -y2, z2);
        spoints[5] = new ChartPoint3D(-x2, y2, z2);
        spoints[6] = new ChartPoint3D(x2, y2, z2);
        spoints[7] = new ChartPoint3D(x2, -y2, z2);

        // With w = 10, h = -10, d = 10 at (50, 60, 0), the corners span x 45 to 55, y 65 to 55 and
        // z -5 to 5.
        spoints = addOffsets(spoints, x, y, z);


        PolygonList polylist = chartObjScale.drawSolidObject3D(spoints,
                attrib,
                sides,
                coordtype);
        // Rear-facing culling is enabled so hidden faces of the closed box are skipped when
        // rendered.
        polylist.setEnableCullRearFacing(true);
        polylist.setCoordinateType(coordtype);
        graphObj3D.addPolygonObject(polylist);

    }

    /**
     * Unlike the cube, (x, y, z) is a corner here and the box extends by w, h and d from it, so it
     * is not centred on the point.
     */
    public void drawPrism3D(double x, double y, double z,
                            double w, double h, double d,
                            ChartAttribute attrib,
                            int coordtype) {
        ChartPoint3D[] spoints = new ChartPoint3D[8];
        boolean[] sides = {true, true, true, true, true, true, true, true};


        // front surface lower left, upper left, upper right, lower right
        // back surface lower left, upper left, upper right, lower right
        double x2 = x + w;
        double y2 = y + h;
        double z2 = z + d;

        spoints[0] = new ChartPoint3D(x, y, z);
        spoints[1] = new ChartPoint3D(x, y2, z);
        spoints[2] = new ChartPoint3D(x2, y2, z);
        spoints[3] = new ChartPoint3D(x2, y, z);

        spoints[4] = new ChartPoint3D(x, y, z2);
        spoints[5] = new ChartPoint3D(x, y2, z2);
        spoints[6] = new ChartPoint3D(x2, y2, z2);
        spoints[7] = new ChartPoint3D(x2, y, z2);


        PolygonList polylist = chartObjScale.drawSolidObject3D(spoints,
                attrib,
                sides,
                coordtype);
        polylist.setEnableCullRearFacing(true);
        polylist.setCoordinateType(coordtype);
        graphObj3D.addPolygonObject(polylist);

    }

    ////////////////////////////////////////////////////////////////////

    public void drawHBar3D(double x, double y, double z,
                           double w, double h, double d,
                           ChartAttribute attrib,
                           int coordtype) {
        // Half the height, shifted by a quarter, places the bar between y and y + h / 2; with y =
        // 100 and h = -12 the cube is centred at 97 with height -6, spanning 94 to 100.
        drawCubeSolidObject3D(x, y + h / 4.0, z, w, h / 2.0, d, attrib, coordtype);
    }

    ////////////////////////////////////////////////////////////////////

    public void drawVBar3D(double x, double y, double z,
                           double w, double h, double d,
                           ChartAttribute attrib,
                           int coordtype) {
        // Half the width, shifted by a quarter, places the bar between x and x + w / 2; with x =
        // 100 and w = 12 it is centred at 103 and spans 100 to 106.
        drawCubeSolidObject3D(x + w / 4.0, y, z, w / 2.0, h, d, attrib, coordtype);
    }

    ////////////////////////////////////////////////////////////////////
    ChartPoint3D[] addOffsets(ChartPoint3D[] points, double x, double y, double z) {
        // Returns a new array of new points and leaves the input untouched; every element must be
        // non-null or reading points[i].x throws a NullPointerException.
        ChartPoint3D[] result = new ChartPoint3D[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new ChartPoint3D(points[i].x + x, points[i].y + y, points[i].z + z);
        }
        return result;
    }

    public void drawDiamondSolidObject3D(double x, double y, double z,
                                         double w, double h, double d,
                                         ChartAttribute attrib,
                                         int coordtype) {
        // The diamond is two solids sharing the equator at y = 0, each a box whose one face is
        // collapsed into a single apex point.
        ChartPoint3D[] spoints = new ChartPoint3D[8];

        double x2 = w / 2.0;
        double y2 = h / 2.0;
        double z2 = d / 2.0;

        // Indices 0 to 3 all sit at the apex at -y2, so the first solid tapers from the equator
        // corners at 4 to 7 down to that point.
        spoints[0] = new ChartPoint3D(0.0, -y2, 0.0);
        spoints[1] = new ChartPoint3D(0.0, -y2, 0.0);
        spoints[2] = new ChartPoint3D(0.0, -y2, 0.0);
        spoints[3] = new ChartPoint3D(0.0, -y2, 0.0);
        spoints[7] = new ChartPoint3D(-x2, 0.0, -z2);
        spoints[6] = new ChartPoint3D(-x2, 0.0, z2);
        spoints[5] = new ChartPoint3D(x2, 0.0, z2);
        spoints[4] = new ChartPoint3D(x2, 0.0, -z2);

        spoints = addOffsets(spoints, x, y, z);
        // Lower triangles
        drawComplexObject3D(spoints, 1, attrib, coordtype);

        // The array returned by addOffsets is refilled in place after the first solid has been
        // added, then offset again as a fresh array.
        spoints[3] = new ChartPoint3D(-x2, 0.0, -z2);
        spoints[2] = new ChartPoint3D(-x2, 0.0, z2);
        spoints[1] = new ChartPoint3D(x2, 0.0, z2);
        spoints[0] = new ChartPoint3D(x2, 0.0, -z2);

        // Indices 4 to 7 collapse onto the apex at +y2, mirroring the first solid across the
        // equator.
        spoints[4] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[5] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[6] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[7] = new ChartPoint3D(0.0, y2, 0.0);
        // Upper triangles
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);
    }

    ////////////////////////////////////////////////////////////////////

    public void drawPyramidSolidObject3D(double x, double y, double z,
                                         double w, double h, double d,
                                         ChartAttribute attrib,
                                         int coordtype) {
        // One solid whose face 4 to 7 is collapsed to the apex, giving a four-sided base at -y2
        // rising to a point at +y2.
        ChartPoint3D[] spoints = new ChartPoint3D[8];

        double x2 = w / 2.0;
        double y2 = h / 2.0;
        double z2 = d / 2.0;

        spoints[3] = new ChartPoint3D(-x2, -y2, -z2);
        spoints[2] = new ChartPoint3D(-x2, -y2, z2);
        spoints[1] = new ChartPoint3D(x2, -y2, z2);
        spoints[0] = new ChartPoint3D(x2, -y2, -z2);

        spoints[4] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[5] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[6] = new ChartPoint3D(0.0, y2, 0.0);
        spoints[7] = new ChartPoint3D(0.0, y2, 0.0);
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);
    }

    ////////////////////////////////////////////////////////////////////
    public void drawCylinderSolidObject3D(double x, double y, double z,
                                          double r, double h,
                                          ChartAttribute cylinderattrib,
                                          int coordtype) {
        // The angular step is computed by the scale object from the radius, so the number of
        // facets follows the symbol's size.
        double angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, 5.0, r, 0, coordtype);


        // The centre is shifted by half the radius in x and half the height in y before being
        // passed to flexCylinder.
        PolygonList polylist = chartObjScale.flexCylinder(x - r / 2.0, y - h / 2.0,
                z,
                r, h,
                angleinc,
                1, 1,
                cylinderattrib, coordtype,
                true);
        graphObj3D.addPolygonObject(polylist);
    }

    ////////////////////////////////////////////////////////////////////

    public void drawConeSolidObject3D(double x, double y, double z,
                                      double r, double h,
                                      ChartAttribute cylinderattrib,
                                      int coordtype) {
        // Same step calculation and half-radius, half-height shift as the cylinder; the cone also
        // sets coordtype on its list.
        double angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, 5.0, r, 0, coordtype);


        PolygonList polylist = chartObjScale.flexCone(x - r / 2.0, y - h / 2.0,
                z,
                r, h,
                angleinc,
                1, 1,
                cylinderattrib, coordtype,
                true, true);
        polylist.setCoordinateType(coordtype);
        graphObj3D.addPolygonObject(polylist);
    }

    public void drawSphereSolidObject3D(double x, double y, double z,
                                        double r,
                                        ChartAttribute cylinderattrib,
                                        int coordtype) {
        int angleincindex = ((int) Math.min(7.0, 96.0 / cylinderattrib.getSymbolSize()));
        int angleincarray[] = {5, 6, 10, 15, 18, 30, 40, 45};


        double angleinc = (double) angleincarray[angleincindex];
        angleinc = Math.max(5.0, angleinc);

        // The step passed to sphere comes from the scale object using half the radius, with 1 as
        // its fourth argument where the cylinder and cone pass 0.
        angleinc = chartObjScale.calculatedCurveIncrement(chartObjComponent, 5.0, r / 2.0, 1, coordtype);


        // The sphere is given (x, y, z) directly, without the half-size shift used for the
        // cylinder and cone.
        PolygonList polylist = chartObjScale.sphere(x, y,
                z,
                r,

                angleinc,
                cylinderattrib, coordtype,
                true);
        polylist.setCoordinateType(coordtype);
        graphObj3D.addPolygonObject(polylist);
    }

    ////////////////////////////////////////////////////////////////////

    public void drawPlusSolidObject3D(double x, double y, double z,
                                      double w, double h, double d,
                                      ChartAttribute attrib,
                                      int coordtype) {

        // The plus is three stacked solids split at -h / 6 and +h / 6; with h = 12 and w = 12 the
        // posts run between ±6 and ±2 in y at x ±3, and the centre slab spans y -2 to 2 at x ±6.
        double y6 = h / 6.0;
        ChartPoint3D[] spoints = new ChartPoint3D[8];

        double x2 = w / 2.0;
        double y2 = h / 2.0;
        double z2 = d / 2.0;

        // Bottom post: half the width and depth of the slab, from -y2 up to -y6.
        spoints[3] = new ChartPoint3D(-x2 / 2.0, -y2, -z2 / 2.0);
        spoints[2] = new ChartPoint3D(-x2 / 2.0, -y2, z2 / 2.0);
        spoints[1] = new ChartPoint3D(x2 / 2.0, -y2, z2 / 2.0);
        spoints[0] = new ChartPoint3D(x2 / 2.0, -y2, -z2 / 2.0);

        spoints[7] = new ChartPoint3D(-x2 / 2.0, -y6, -z2 / 2.0);
        spoints[6] = new ChartPoint3D(-x2 / 2.0, -y6, z2 / 2.0);
        spoints[5] = new ChartPoint3D(x2 / 2.0, -y6, z2 / 2.0);
        spoints[4] = new ChartPoint3D(x2 / 2.0, -y6, -z2 / 2.0);
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);


        // Centre slab at full width and depth, between -y6 and +y6.
        spoints[3] = new ChartPoint3D(-x2, -y6, -z2);
        spoints[2] = new ChartPoint3D(-x2, -y6, z2);
        spoints[1] = new ChartPoint3D(x2, -y6, z2);
        spoints[0] = new ChartPoint3D(x2, -y6, -z2);

        spoints[7] = new ChartPoint3D(-x2, y6, -z2);
        spoints[6] = new ChartPoint3D(-x2, y6, z2);
        spoints[5] = new ChartPoint3D(x2, y6, z2);
        spoints[4] = new ChartPoint3D(x2, y6, -z2);
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);


        // Top post, matching the bottom post, from +y6 to +y2.
        spoints[3] = new ChartPoint3D(-x2 / 2.0, y6, -z2 / 2.0);
        spoints[2] = new ChartPoint3D(-x2 / 2.0, y6, z2 / 2.0);
        spoints[1] = new ChartPoint3D(x2 / 2.0, y6, z2 / 2.0);
        spoints[0] = new ChartPoint3D(x2 / 2.0, y6, -z2 / 2.0);

        spoints[7] = new ChartPoint3D(-x2 / 2.0, y2, -z2 / 2.0);
        spoints[6] = new ChartPoint3D(-x2 / 2.0, y2, z2 / 2.0);
        spoints[5] = new ChartPoint3D(x2 / 2.0, y2, z2 / 2.0);
        spoints[4] = new ChartPoint3D(x2 / 2.0, y2, -z2 / 2.0);
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);

    }

    public void drawArrowSolidObject3D(double x, double y, double z,
                                       double w, double h, double d,
                                       ChartAttribute attrib,
                                       int coordtype) {

        // The arrow is a narrow shaft topped by a head that narrows from full width at y = 0 to a
        // ridge at y2 / 2.
        ChartPoint3D[] spoints = new ChartPoint3D[8];

        double x2 = w / 2.0;
        double y2 = h / 2.0;
        double z2 = d / 2.0;

        // The shaft spans x ±w / 4 and z ±d / 4, from -y2 up to 0.
        spoints[3] = new ChartPoint3D(-x2 / 2.0, -y2, -z2 / 2.0);
        spoints[2] = new ChartPoint3D(-x2 / 2.0, -y2, z2 / 2.0);
        spoints[1] = new ChartPoint3D(x2 / 2.0, -y2, z2 / 2.0);
        spoints[0] = new ChartPoint3D(x2 / 2.0, -y2, -z2 / 2.0);

        spoints[7] = new ChartPoint3D(-x2 / 2.0, 0.0, -z2 / 2.0);
        spoints[6] = new ChartPoint3D(-x2 / 2.0, 0.0, z2 / 2.0);
        spoints[5] = new ChartPoint3D(x2 / 2.0, 0.0, z2 / 2.0);
        spoints[4] = new ChartPoint3D(x2 / 2.0, 0.0, -z2 / 2.0);
        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);

        spoints[3] = new ChartPoint3D(-x2, 0.0, -z2);
        spoints[2] = new ChartPoint3D(-x2, 0.0, z2);
        spoints[1] = new ChartPoint3D(x2, 0.0, z2);
        spoints[0] = new ChartPoint3D(x2, 0.0, -z2);

        // Points 5 and 6, and 4 and 7, coincide on x = 0, so the head's top face shrinks to a
        // ridge along z at height y2 / 2, one quarter of h.
        spoints[7] = new ChartPoint3D(0.0, y2 / 2.0, -z2 / 2.0);
        spoints[6] = new ChartPoint3D(0.0, y2 / 2.0, z2 / 2.0);
        spoints[5] = new ChartPoint3D(0.0, y2 / 2.0, z2 / 2.0);
        spoints[4] = new ChartPoint3D(0.0, y2 / 2.0, -z2 / 2.0);

        spoints = addOffsets(spoints, x, y, z);

        drawComplexObject3D(spoints, 1, attrib, coordtype);
    }

    public void drawHourglassSolidObject3D(double x, double y, double z,
                                           double w, double h, double d,
                                           ChartAttribute attrib,
                                           int coordtype) {
        // Twelve points form three layers: a full-size face at -y2, a waist at y = 0 half as wide
        // and deep, and a full-size face at +y2.
        ChartPoint3D[] spoints = new ChartPoint3D[12];

        double x2 = w / 2.0;
        double y2 = h / 2.0;
        double z2 = d / 2.0;

        spoints[3] = new ChartPoint3D(-x2, -y2, -z2);
        spoints[2] = new ChartPoint3D(-x2, -y2, z2);
        spoints[1] = new ChartPoint3D(x2, -y2, z2);
        spoints[0] = new ChartPoint3D(x2, -y2, -z2);

        spoints[7] = new ChartPoint3D(-x2 / 2.0, 0.0, -z2 / 2.0);
        spoints[6] = new ChartPoint3D(-x2 / 2.0, 0.0, z2 / 2.0);
        spoints[5] = new ChartPoint3D(x2 / 2.0, 0.0, z2 / 2.0);
        spoints[4] = new ChartPoint3D(x2 / 2.0, 0.0, -z2 / 2.0);

        spoints[11] = new ChartPoint3D(-x2, y2, -z2);
        spoints[10] = new ChartPoint3D(-x2, y2, z2);
        spoints[9] = new ChartPoint3D(x2, y2, z2);
        spoints[8] = new ChartPoint3D(x2, y2, -z2);

        spoints = addOffsets(spoints, x, y, z);

        // With two planes the first solid uses points 0 to 7 and the second points 4 to 11, so
        // both halves share the waist.
        drawComplexObject3D(spoints, 2, attrib, coordtype);

    }

    // Each plane i uses the 8 points starting at solid[i * 4], so consecutive solids share 4 points
    public void drawComplexObject3D(ChartPoint3D[] solid, int planes, ChartAttribute attrib, int coordtype) {
        // solid must hold at least planes * 4 + 4 points, otherwise the inner loop reads past its
        // end and throws ArrayIndexOutOfBoundsException.
        boolean[] sides = {true, true, true, true, true, true, true, true};
        ChartPoint3D[] points = new ChartPoint3D[8];

        for (int i = 0; i < planes; i++) {
            // The same points array is refilled for each plane, sliding the window by four: plane
            // 1 uses solid[4] to solid[11].
            for (int j = 0; j < 8; j++)
                points[j] = solid[i * 4 + j];

            PolygonList polylist = chartObjScale.drawSolidObject3D(points,
                    attrib,
                    sides,
                    coordtype);
            // Each solid becomes its own PolygonList with rear-facing culling and the caller's
            // coordinate type.
            polylist.setEnableCullRearFacing(true);
            polylist.setCoordinateType(coordtype);

            graphObj3D.addPolygonObject(polylist);
        }

    }

    /**
     * Takes effect on the next drawSymbol, which rebuilds graphObj3D from scratch.
     */
    public void setFlatDrawingMode(boolean value) {
        flatDrawingMode = value;
    }

    public boolean getFlatDrawingMode() {
        return flatDrawingMode;
    }


}
