/*
 * Fills either the plot area or the whole graph area of a chart with a solid color, a two-color
 * gradient, a supplied gradient or texture paint, or alternating stripes, chosen by
 * backgroundMode. Each constructor sets the same wall and border defaults, then the scale, type,
 * paint source and mode, and setBackgroundZOrder derives the z-order from the type. draw calls
 * prePlot and then drawBackground. drawBackground picks the rectangle and paint. For the plot-area
 * type it builds the flagged 3D wall polygons through the scale and renders them instead of
 * filling a flat rectangle; other types get a flat fill or stripes followed by an optional inset
 * border.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

//////////////////////////////////////////////////////////////////
/**
 * Used to control the background of the graph and the plot area.
 */
public class Background extends GraphObj {
    /**
     * A value of 1 selects the plot rectangle and the 3D wall path in drawBackground; any other
     * value selects the graph rectangle.
     */
    protected int backgroundType = 0;
    /**
     * Each constructor sets this to match the paint source it receives, and initBackground resets
     * it to 0; no setter changes it.
     */
    protected int backgroundMode = 0;
    protected TexturePaint backgroundTexture = null;
    protected GradientPaint backgroundGradient = null;
    protected Color gradientStartColor = Color.white;
    protected Color gradientStopColor = Color.white;
    /**
     * In mode 1, 0 runs the gradient along x and any other value runs it along y; in mode 4, 1
     * stacks horizontal stripes by advancing y and any other value places vertical stripes by
     * advancing x.
     */
    protected int gradientDirection = 1;

    /**
     * Stripe thickness as a fraction of the region's height or width; altBarDraw draws ceil(1 /
     * barWidth) stripes, so the default 0.05 gives 20.
     */
    protected double barWidth = .05;

    /**
     * One flag per plot-area wall, indexed 0 to 5 as the switch in drawBackground reads them;
     * every constructor turns on walls 1, 2 and 3.
     */
    protected boolean[] plotAreaWallFlags = new boolean[6];
    protected boolean enableBorder; // if true, draw the outline of the background, if false, don't
    protected ChartAttribute borderAttributes;
    /**
     * When true, walls that the scale reports as rear-facing are left out of the rendered 3D
     * object.
     */
    protected boolean wallRemoval;

    //////////////////////////////////////////////////////////////////
    public Background() {
        // These are the same defaults every other constructor sets: walls 1 to 3, a black border
        // of width 1.0 and rear-wall removal. initDefaults then sets the clipping mode, object
        // type and z-order.
        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
    }

    private void initDefaults() {
        chartObjClipping = 1; // clipping area

        chartObjType = 500; // background frame
        // Starts at the plot-area z-order; the parameterised constructors and initBackground then
        // call setBackgroundZOrder, which lowers it to 9 for graph-area backgrounds.
        zOrder = 10;
    }

    //////////////////////////////////////////////////////////////////
    public int errorCheck(int nerror) {
        int result = 0;
        // Adds no checks of its own, so the result is whatever the parent class reports for
        // nerror.
        result = super.errorCheck(nerror);

        return result;

    }

    //////////////////////////////////////////////////////////////////
    public void copy(Background source) {

        // A null source leaves this object unchanged.
        if (source != null) {
            super.copy(source);

            this.backgroundType = source.backgroundType;
            this.backgroundMode = source.backgroundMode;
            // The texture and gradient paints are shared by reference with the source. The
            // wall-flags array is cloned, so setting a flag on one object does not change the
            // other. Border attributes also go through clone(), so source.borderAttributes must
            // not be null.
            this.backgroundTexture = source.backgroundTexture;
            this.backgroundGradient = source.backgroundGradient;
            this.gradientStartColor = source.gradientStartColor;
            this.gradientStopColor = source.gradientStopColor;
            this.gradientDirection = source.gradientDirection;
            this.barWidth = source.barWidth;
            this.enableBorder = source.enableBorder;
            this.borderAttributes = (ChartAttribute) source.borderAttributes.clone();
            this.plotAreaWallFlags = source.plotAreaWallFlags.clone();
            this.wallRemoval = source.wallRemoval;

        }
    }

    //////////////////////////////////////////////////////////////////
    public Object clone() {
        // Starts from a default object and then overwrites it through copy, so the result takes
        // this object's mode, type, paints and flags rather than the constructor defaults.
        Background result = new Background();
        result.copy(this);
        return (result);
    }

    //////////////////////////////////////////////////////////////////
    void setBackgroundZOrder(int bgtype) {
        // Plot-area backgrounds (type 1) get z-order 10 and all others get 9, one step lower.
        if (bgtype == 1) {
            zOrder = 10;
        } else
            zOrder = 9;
    }

    //////////////////////////////////////////////////////////////////
    public void initBackground(PhysicalCoordinates transform, int bgtype, Color bgcolor) {
        // Reinitialises an existing object as a solid-color background. It leaves the wall flags,
        // border settings, gradient colors and stored paints as they were.
        initDefaults();
        setChartObjScale(transform);
        chartObjAttributes.setPrimaryColor(bgcolor);
        backgroundType = bgtype;
        setBackgroundZOrder(backgroundType);
        backgroundMode = 0;
    }

    //////////////////////////////////////////////////////////////////
    public Background(PhysicalCoordinates transform, int bgtype, Color bgcolor) {
        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
        setChartObjScale(transform);
        // Solid mode (0) paints with the primary color of the chart object attributes.
        chartObjAttributes.setPrimaryColor(bgcolor);
        backgroundType = bgtype;
        setBackgroundZOrder(backgroundType);
        backgroundMode = 0;
    }

    //////////////////////////////////////////////////////////////////
    public Background(PhysicalCoordinates transform, int bgtype, GradientPaint gradient) {
        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
        setChartObjScale(transform);
        // Mode 2 paints with this GradientPaint as given; if it is null, drawBackground returns
        // before drawing anything, border included.
        backgroundGradient = gradient;
        backgroundType = bgtype;
        setBackgroundZOrder(backgroundType);
        backgroundMode = 2;
    }

    //////////////////////////////////////////////////////////////////
    public Background(PhysicalCoordinates transform, int bgtype, TexturePaint texture) {
        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
        setChartObjScale(transform);
        backgroundType = bgtype;
        // Mode 3 paints with this texture; a null texture makes drawBackground return before
        // drawing anything.
        backgroundTexture = texture;
        setBackgroundZOrder(backgroundType);
        backgroundMode = 3;
    }

    //////////////////////////////////////////////////////////////////
    public Background(PhysicalCoordinates transform, int bgtype, Color startcolor, Color stopcolor, int dir) {

        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
        setChartObjScale(transform);
        backgroundType = bgtype;
        // Mode 1 builds a cyclic GradientPaint from these two colors at draw time, spanning the
        // current background rectangle.
        gradientStartColor = startcolor;
        gradientStopColor = stopcolor;
        gradientDirection = dir;
        setBackgroundZOrder(backgroundType);
        backgroundMode = 1;
    }

    //////////////////////////////////////////////////////////////////
    public Background(PhysicalCoordinates transform, int bgtype, Color color1, Color color2, double barwidth, int dir) {

        plotAreaWallFlags[1] = true;
        plotAreaWallFlags[2] = true;
        plotAreaWallFlags[3] = true;
        enableBorder = true;
        borderAttributes = new ChartAttribute(Color.black, 1.0, 0);
        wallRemoval = true;
        initDefaults();
        setChartObjScale(transform);
        backgroundType = bgtype;
        // In stripe mode (4), the two gradient color fields hold the alternating stripe colors,
        // and barwidth sets the stripe thickness.
        gradientStartColor = color1; // color 1
        gradientStopColor = color2; // color 2
        barWidth = barwidth;
        gradientDirection = dir;
        backgroundMode = 4;
        setBackgroundZOrder(backgroundType);
    }

    //////////////////////////////////////////////////////////////////
    // This is used to draw alternate color stripes on a background region.
    // The stripe thickness is determined by barWidth
    // The stripe orientation is determined by gradientDirection
    void altBarDraw(Graphics2D g2, ChartRectangle3D bgrect, Color brush1, Color brush2) {
        double startx = bgrect.getX();
        double starty = bgrect.getY();

        Color currentbrush;
        // Enough stripes to cover the region: ceil(1 / barWidth). For example, 0.05 gives 20. A
        // width of 0.3 gives 4, and the last of those starts at 0.9 of the size and runs 0.2 past
        // the far edge.
        int count = (int) Math.ceil(1.0 / barWidth);
        currentbrush = brush1;
        // A single clone of the region is reframed for each stripe, so bgrect itself is only read.
        ChartRectangle3D barrect = (ChartRectangle3D) bgrect.clone();

        for (int i = 0; i < count; i++) {
            // Even-indexed stripes use brush1 and odd ones brush2, so the stripe at the region
            // origin is always brush1.
            if (i % 2 == 0)
                currentbrush = brush1;
            else
                currentbrush = brush2;

            // For example, a region 200 high with barWidth 0.05 gives 10-high full-width stripes
            // at y offsets 0, 10, 20 and so on, up to 190.
            if (gradientDirection == 1) {
                barrect.setFrame(startx, starty, bgrect.getWidth(), bgrect.getHeight() * barWidth);
                starty = starty + bgrect.getHeight() * barWidth;
            } else {
                barrect.setFrame(startx, starty, bgrect.getWidth() * barWidth, bgrect.getHeight());
                startx = startx + bgrect.getWidth() * barWidth;
            }
            g2.setPaint(currentbrush);
            g2.fill(barrect.getRectangle());
        }
    }

    //////////////////////////////////////////////////////////////////
    public void draw(Graphics2D g2) {
        // The inherited prePlot runs on g2 before any background drawing; drawBackground does not
        // call it itself.
        prePlot(g2);
        drawBackground(g2);
    }

    //////////////////////////////////////////////////////////////////
    void drawBackground(Graphics2D g2) {
        ChartPoint3D p1 = new ChartPoint3D(), p2 = new ChartPoint3D();

        // The scale receives the graphics context and this object's clipping mode before any
        // rectangle is read from it.
        chartObjScale.setContext(g2);
        chartObjScale.setClippingArea(chartObjClipping);
        ChartRectangle3D rect;

        if (backgroundType == 1)
            rect = chartObjScale.getPlotRect();
        else
            rect = chartObjScale.getGraphRect();

        // Mode selects the paint: 0 solid primary color, 1 two-color gradient, 2 supplied
        // GradientPaint, 3 supplied TexturePaint, 4 stripes. Mode 4 sets no paint here; the stripes
        // are painted by altBarDraw below.
        if (backgroundMode == 0) {
            g2.setPaint(chartObjAttributes.getPrimaryColor());
        } else if (backgroundMode == 4) {
            // no paint is set here for the striped background mode; altBarDraw paints each stripe
        } else if (backgroundMode == 1) {
            // Direction 0 stretches the gradient from the rectangle's left edge to its right edge
            // at the same y. Other directions run it from the origin to a point at y minus the
            // rectangle height. The paint is cyclic, so colors repeat beyond the two points
            // instead of clamping.
            if (gradientDirection == 0) {
                p1.setLocation(rect.getX(), rect.getY());
                p2.setLocation(rect.getX() + rect.getWidth(), rect.getY());
            } else {
                p1.setLocation(rect.getX(), rect.getY());
                p2.setLocation(rect.getX(), rect.getY() - rect.getHeight());
            }

            // declare gradient colors and create a gradient paint
            Point2D p1d = new Point2D.Double(p1.x, p1.y);
            Point2D p2d = new Point2D.Double(p2.x, p2.y);
            GradientPaint gp = new GradientPaint(p1d, gradientStartColor, p2d, gradientStopColor, true);
            // set the color of the shape
            g2.setPaint(gp);

        } else if (backgroundMode == 2) {
            // With no gradient or texture supplied, the method ends here and nothing is drawn,
            // border included.
            if (backgroundGradient == null)
                return;
            g2.setPaint(backgroundGradient);
        } else if (backgroundMode == 3) {
            if (backgroundTexture == null)
                return;
            g2.setPaint(backgroundTexture);
        }

        // Paint is chosen even for a disabled object, but filling, walls and border happen only
        // when getChartObjEnable() returns 1.
        if (getChartObjEnable() == 1) {

            // draw the background
            if (backgroundType == 1) {
                // The walls use a clone of the attributes with filling switched on and the fill
                // color set to the primary color, so the object's own attributes are left
                // untouched.
                ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();
                attrib.setFillColor(attrib.getPrimaryColor());
                attrib.setFillFlag(true);

                // the wall flags determine which background planes get drawn

                // initialize graph3dobj with plot data - to be rendered later
                graphObj3D.reset();
                double minX = chartObjScale.getScaleMinX();
                double minY = chartObjScale.getScaleMinY();
                double minZ = chartObjScale.getScaleMinZ();

                double maxX = chartObjScale.getScaleMaxX();
                double maxY = chartObjScale.getScaleMaxY();
                double maxZ = chartObjScale.getScaleMaxZ();

                double rangeX = chartObjScale.getScaleMaxX() - chartObjScale.getScaleMinX();
                double rangeY = chartObjScale.getScaleMaxY() - chartObjScale.getScaleMinY();
                double rangeZ = chartObjScale.getScaleMaxZ() - chartObjScale.getScaleMinZ();
                rect = (ChartRectangle3D) chartObjScale.plotAreaScale.clone();

                PolygonList backplane = null;

                // Planes 0 and 3 both span x and y and differ only in their z origin (minZ versus
                // maxZ). Planes 1 and 4 span x and z from an x origin of minX or maxX. Planes 2
                // and 5 span y and z from a y origin of minY or maxY.
                for (int plane = 0; plane <= 5; plane++) {
                    if (plotAreaWallFlags[plane]) {
                        switch (plane) {
                            case 0:
                                backplane = chartObjScale.draw2DRectangle3D(minX, minY, minZ, rangeX, rangeY, 0, 0, attrib,
                                        1);
                                break;
                            case 1:
                                backplane = chartObjScale.draw2DRectangle3D(minX, minY, minZ, rangeX, 0, rangeZ, 1, attrib,
                                        1);
                                break;
                            case 2:
                                backplane = chartObjScale.draw2DRectangle3D(minX, minY, minZ, 0, rangeY, rangeZ, 2, attrib,
                                        1);
                                break;
                            case 3:
                                backplane = chartObjScale.draw2DRectangle3D(minX, minY, maxZ, rangeX, rangeY, 0, 0, attrib,
                                        1);
                                break;
                            case 4:
                                backplane = chartObjScale.draw2DRectangle3D(maxX, minY, minZ, rangeX, 0, rangeZ, 1, attrib,
                                        1);
                                break;
                            case 5:
                                backplane = chartObjScale.draw2DRectangle3D(minX, maxY, minZ, 0, rangeY, rangeZ, 2, attrib,
                                        1);
                                break;

                            default:
                                chartObjScale.draw2DRectangle3D(minX, minY, minZ, rangeX, rangeY, 0, 0, attrib,
                                        1);
                                break;

                        }

                        // Only the first polygon of the wall's list is tested. It is transformed
                        // and has rear-face culling enabled, and when the scale reports it as
                        // rear-facing the whole wall is left out.
                        if (wallRemoval) {
                            // If the polygon is not front facing, don't include the polygon in the graph3Dobj list
                            Polygon3D backpolygon = (Polygon3D) backplane.getElement(0);
                            backpolygon = backpolygon.getTransformPolygon();
                            backpolygon.enableCullRearFacing = true;
                            boolean cullwall = chartObjScale.cullRearFacingPolygon(backpolygon);
                            if (!cullwall)
                                graphObj3D.addPolygonObject(backplane);
                        } else {
                            graphObj3D.addPolygonObject(backplane);
                        }
                    }
                    renderGraph3DObject(g2);
                }
                // The plot-area path ends here, so neither the flat fill nor the border below
                // applies to plot-area backgrounds.
                return;
            } else if (backgroundMode == 4) {
                // Stripe mode ignores any paint chosen above and sets the paint for each stripe
                // itself.
                altBarDraw(g2, rect, gradientStartColor, gradientStopColor);
            } else {
                if (getChartObjEnable() == 1)
                    g2.fill(rect.getRectangleD());
            }
            // The border rectangle is changed in place. x and y move in by half the line width but
            // at least 1, and width and height shrink by the line width plus 1. For example, width
            // 1 gives an inset of 1 and a rectangle 2 smaller, and width 4 gives an inset of 2 and
            // a rectangle 5 smaller. The line width feeds only this inset, since only the color is
            // set on g2, and values are truncated to int for drawRect.
            if (enableBorder) {
                g2.setPaint(borderAttributes.getPrimaryColor());
                rect.x = rect.x + Math.max(1.0, borderAttributes.getLineWidth() / 2.0);
                rect.y = rect.y + Math.max(1.0, borderAttributes.getLineWidth() / 2.0);
                rect.width = rect.width - (borderAttributes.getLineWidth() + 1.0);
                rect.height = rect.height - (borderAttributes.getLineWidth() + 1.0);

                g2.drawRect((int) rect.x, (int) rect.y, (int) rect.width, (int) rect.height);
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    public int getBackgroundType() {
        return backgroundType;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public TexturePaint getBackgroundTexture() {
        return backgroundTexture;
    }

    public GradientPaint getBackgroundGradient() {
        return backgroundGradient;
    }

    public Color getGradientStartColor() {
        return gradientStartColor;
    }

    public Color getGradientStopColor() {
        return gradientStopColor;
    }

    public int getGradientDirection() {
        return gradientDirection;
    }

    //////////////////////////////////////////////////////////////////
    public void setBackgroundType(int backgroundtype) {
        // Changes only the type. The z-order keeps the value from construction or initBackground,
        // so switching between plot and graph area here leaves it unchanged.
        backgroundType = backgroundtype;
    }

    public void setBackgroundTexture(TexturePaint texture) {
        backgroundTexture = texture;
    }

    public void setBackgroundGradient(GradientPaint gradient) {
        backgroundGradient = gradient;
    }

    /**
     * Used as a gradient end color in mode 1 and as one of the two stripe colors in mode 4.
     */
    public void setGradientStartColor(Color color) {
        gradientStartColor = color;
    }

    public void setGradientStopColor(Color color) {
        gradientStopColor = color;
    }

    public void setGradientDirection(int gradientdir) {
        gradientDirection = gradientdir;
    }

    //////////////////////////////////////////////////////////////////
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        // A hit counts only inside a 10 by 10 square at the background rectangle's origin, not the
        // whole background, and the test point is truncated to int first. For example, with the
        // origin at (50, 30), the point (55.7, 38.2) tests as (55, 38) and hits, while (61, 38)
        // misses.
        boolean result = false;
        ChartRectangle3D backgroundrect;

        if (backgroundType == 1)
            backgroundrect = chartObjScale.getPlotRect();
        else
            backgroundrect = chartObjScale.getGraphRect();

        Rectangle2D testrect = new Rectangle2D.Double(backgroundrect.getX(), backgroundrect.getY(), 10, 10);

        Area objectArea = new Area(testrect); // small hit area at the background origin

        if (objectArea != null) {
            if (objectArea.contains((int) testpoint.getX(), (int) testpoint.getY()))
                result = true;
        }

        return (result);
    }

    //////////////////////////////////////////////////////////////////
    public double getBarWidth() {
        return barWidth;
    }

    /**
     * No range check is made; altBarDraw divides 1 by this value to count stripes.
     */
    public void setBarWidth(double value) {
        barWidth = value;
    }

    //////////////////////////////////////////////////////////////////
    public Color getFillColor() {
        return (chartObjAttributes.getPrimaryColor());
    }

    /**
     * Solid mode paints with the primary color and the 3D walls copy it into their fill color, so
     * both are set together and getFillColor returns the primary one.
     */
    public void setFillColor(Color value) {
        chartObjAttributes.setFillColor(value);
        chartObjAttributes.setPrimaryColor(value);
    }

    //////////////////////////////////////////////////////////////////
    public boolean getEnableBorder() {
        return (enableBorder);
    }

    public void setEnableBorder(boolean value) {
        enableBorder = value;
    }

    //////////////////////////////////////////////////////////////////
    public ChartAttribute getBorderAttributes() {
        return (borderAttributes);
    }

    public void setBorderAttributes(ChartAttribute value) {
        // Stored as given, whereas copy takes its border attributes through clone().
        borderAttributes = value;
    }

    //////////////////////////////////////////////////////////////////
    public void setPlotAreaWallFlags(int plane, boolean flag) {
        // plane must be from 0 to 5, the array's length; any other index throws
        // ArrayIndexOutOfBoundsException.
        plotAreaWallFlags[plane] = flag;
    }

    public boolean getPlotAreaWallFlags(int plane) {
        return (plotAreaWallFlags[plane]);
    }

    //////////////////////////////////////////////////////////////////
    public boolean getWallRemoval() {
        return (wallRemoval);
    }

    public void setWallRemoval(boolean value) {
        wallRemoval = value;
    }
    //////////////////////////////////////////////////////////////////

}
//////////////////////////////////////////////////////////////////
