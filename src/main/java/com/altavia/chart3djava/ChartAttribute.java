package com.altavia.chart3djava;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * Drawing attributes of a chart object: line color, width and style, fill color and flags, and
 * symbol size. The primary color is the line color.
 */
public class ChartAttribute implements Cloneable {

    // Dash patterns, in pixels at width 1, indexed by line style: 0 solid, 1 dash, 2 dot,
    // 3 dash-dot, 4 dash-dot-dot, 5 long dash, 6 short dash, 7 sparse dot. Other styles are solid.
    private static final float[][] DASH_PATTERNS = { null, { 9, 3 }, { 2, 2 }, { 9, 3, 2, 3 },
            { 9, 3, 2, 3, 2, 3 }, { 15, 5 }, { 4, 4 }, { 1, 3 } };

    // Multiplier applied to line widths by getCustomStroke, shared by all objects.
    private static double resizeMultiplier = 1.0;

    private Color primaryColor = Color.black;
    private Color fillColor = Color.black;
    private boolean fillFlag = false;
    private boolean lineFlag = true;
    private double lineWidth = 1.0;
    private int lineStyle = 0;
    private double symbolSize = 7.5;

    /**
     * Creates default attributes: black 1 pixel solid line, no fill, symbol size 7.5.
     */
    public ChartAttribute() {
    }

    /**
     * Creates a copy of the source attributes.
     */
    public ChartAttribute(ChartAttribute source) {
        copy(source);
    }

    /**
     * Creates a copy of the attributes of a chart object.
     */
    public ChartAttribute(GraphObj obj) {
        copy(obj.getChartObjAttributes());
    }

    /**
     * Creates a copy of the attributes of one group (segment) of a plot.
     */
    public ChartAttribute(ChartPlot plot, int ngroup) {
        copy(plot.getSegmentAttributes(ngroup));
    }

    /**
     * Creates attributes with the given line and fill color, a 1 pixel solid line and no fill.
     */
    public ChartAttribute(Color color) {
        primaryColor = color;
        fillColor = color;
    }

    /**
     * Creates line attributes with the given color, width in pixels and style, and no fill.
     */
    public ChartAttribute(Color color, double lineWidth, int lineStyle) {
        // The fill color stays black and filling stays off.
        setLineAttributes(color, lineWidth, lineStyle);
    }

    /**
     * Creates line attributes plus a fill color; filling is switched on.
     */
    public ChartAttribute(Color lineColor, double lineWidth, int lineStyle, Color fillColor) {
        setLineAttributes(lineColor, lineWidth, lineStyle);
        this.fillColor = fillColor;
        fillFlag = true;
    }

    /**
     * Copies all settings of the source into this object.
     */
    public void copy(ChartAttribute source) {
        // Color objects are shared, not copied; Color is immutable, so a later change of one
        // object does not alter the other.
        primaryColor = source.primaryColor;
        fillColor = source.fillColor;
        fillFlag = source.fillFlag;
        lineFlag = source.lineFlag;
        lineWidth = source.lineWidth;
        lineStyle = source.lineStyle;
        symbolSize = source.symbolSize;
    }

    /**
     * Returns a copy of this object.
     */
    public Object clone() {
        try {
            // A shallow copy is enough because every field is a primitive or an immutable Color.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new InternalError(e);
        }
    }

    /** Returns the primary (line) color. */
    public Color getPrimaryColor() {
        return primaryColor;
    }

    /** Sets the primary (line) color. */
    public void setPrimaryColor(Color c) {
        primaryColor = c;
    }

    /** Returns the fill color. */
    public Color getFillColor() {
        return fillColor;
    }

    /** Sets the fill color. */
    public void setFillColor(Color c) {
        fillColor = c;
    }

    /** Returns true if areas are filled. */
    public boolean getFillFlag() {
        return fillFlag;
    }

    /** Switches filling on or off. */
    public void setFillFlag(boolean b) {
        fillFlag = b;
    }

    /** Returns true if lines and outlines are drawn. */
    public boolean getLineFlag() {
        return lineFlag;
    }

    /** Switches lines and outlines on or off. */
    public void setLineFlag(boolean b) {
        lineFlag = b;
    }

    /** Returns the line color, which is the primary color. */
    public Color getLineColor() {
        return primaryColor;
    }

    /** Sets the primary (line) color; the fill color is not changed. */
    public void setColor(Color c) {
        primaryColor = c;
    }

    /** Returns the line width in pixels. */
    public double getLineWidth() {
        return lineWidth;
    }

    /** Sets the line width in pixels. */
    public void setLineWidth(double w) {
        lineWidth = w;
    }

    /**
     * Returns the line style: 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 long dash,
     * 6 short dash, 7 sparse dot.
     */
    public int getLineStyle() {
        return lineStyle;
    }

    /** Sets the line style (see getLineStyle); unknown values draw solid. */
    public void setLineStyle(int s) {
        lineStyle = s;
    }

    /** Sets line color, width in pixels and style together. */
    public void setLineAttributes(Color c, double width, int style) {
        primaryColor = c;
        lineWidth = width;
        lineStyle = style;
    }

    /**
     * Returns a stroke for the line width and style, both scaled by the resize multiplier.
     */
    public Stroke getCustomStroke() {
        // Negative widths or multipliers give a zero-width stroke instead of an exception from
        // BasicStroke.
        float width = (float) Math.max(0.0, lineWidth * resizeMultiplier);
        // Style 0 and any negative or out-of-range style go the solid path.
        float[] pattern = (lineStyle > 0 && lineStyle < DASH_PATTERNS.length) ? DASH_PATTERNS[lineStyle] : null;
        if (pattern == null)
            return new BasicStroke(width);
        // Dashes grow with the line so thick dashed lines keep their look.
        float scale = Math.max(1.0f, width);
        // The scaled values go into a new array, so the shared pattern table itself is never
        // changed.
        float[] dash = new float[pattern.length];
        for (int i = 0; i < pattern.length; i++)
            dash[i] = pattern[i] * scale;
        // Dashed lines use butt caps so the caps do not lengthen the dashes; solid lines get the
        // BasicStroke default caps. 10 is the usual miter limit.
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
    }

    /** Returns the symbol size in pixels. */
    public double getSymbolSize() {
        return symbolSize;
    }

    /** Sets the symbol size in pixels. */
    public void setSymbolSize(double s) {
        symbolSize = s;
    }

    /**
     * Sets the resize multiplier for line widths, shared by all attribute objects.
     */
    public static void setResizeMultiplier(double m) {
        resizeMultiplier = m;
    }
}
