package com.altavia.chart3djava;

/**
 * The ChartDimension3D is a replacement for the java.awt.Dimension, the
 * main difference being that the coordinate locations are double precision
 * values.
 */
public class ChartDimension3D extends ChartObj {

    public double width = 0.0;
    public double height = 0.0;
    public double depth = 0.0;

    public void copy(ChartDimension3D source) {
        if (source != null) {
            this.width = source.width;
            this.height = source.height;
            this.depth = source.depth;
        }
    }

    public Object clone() {
        ChartDimension3D result = new ChartDimension3D();
        result.copy(this);
        return result;
    }

    /**
     * Creates a ChartDimension3D of width = 0.0 and height = 0.0.
     */
    public ChartDimension3D() {
        this(0.0, 0.0, 0.0);
    }

    /**
     * Constructs an ChartDimension3D and initializes it to the specified width and
     * height.
     *
     * @param d ChartDimension3D to duplicate
     */
    public ChartDimension3D(ChartDimension3D d) {
        // Throws a NullPointerException if d is null; copy, by contrast, ignores a null source.
        this(d.width, d.height, d.depth);
    }

    /**
     * Constructs a ChartDimension3D and initializes it to the specified width and
     * specified height.
     *
     * @param width  the specified width
     * @param height the specified height
     */
    public ChartDimension3D(double width, double height) {
        // The two-argument form leaves depth at its field default of 0.0.
        this.width = width;
        this.height = height;
    }

    public ChartDimension3D(double width, double height, double depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;

    }

    /**
     * Returns the width of the ChartDimension, in a double type
     *
     * @return the width
     */
    public double getWidth() {
        return width;
    }

    /**
     * Returns the height of the ChartDimension, in a double type
     *
     * @return the height
     */
    public double getHeight() {
        return height;
    }

    /**
     * Returns the depth of the ChartDimension, in a double type
     *
     * @return the depth
     */
    public double getDepth() {
        return depth;
    }

    /**
     * Sets the width of the ChartDimension.
     *
     * @param value width
     */
    public void setWidth(double value) {
        width = value;
    }

    /**
     * Sets the height of the ChartDimension.
     *
     * @param value height
     */
    public void setHeight(double value) {
        height = value;
    }

    /**
     * Sets the depth of the ChartDimension.
     *
     * @param value depth
     */
    public void setDepth(double value) {
        depth = value;
    }

    /**
     * Sets the size of the Dimension.
     *
     * @param width  width
     * @param height height
     */
    public void setSize(double width, double height) {
        // Leaves depth unchanged, unlike the three-argument setSize.
        this.width = width;
        this.height = height;
    }

    public void setSize(double width, double height, double depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;

    }

    /**
     * Gets the size of this ChartDimension.
     *
     * @return a new instance of ChartDimension with the same width, height and depth
     */
    public ChartDimension3D getSize() {
        return new ChartDimension3D(width, height, depth);
    }

    /**
     * Sets the size of this ChartDimension to the values of another ChartDimension.
     *
     * @param d A ChartDimension
     */
    public void setSize(ChartDimension3D d) {
        setSize(d.width, d.height, d.depth);
    }

    /**
     * Checks whether two dimension objects have equal values.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ChartDimension3D) {
            ChartDimension3D d = (ChartDimension3D) obj;
            // Uses exact double comparison, so values that differ only by rounding are not equal.
            // No matching hashCode is defined here.
            return (width == d.width) && (height == d.height) && (depth == d.depth);
        } else {
            return false;
        }
    }

    /**
     * Returns the String representation of this ChartDimension's values.
     */
    public String toString() {
        return getClass().getName() + "[width=" + width + ",height=" + height + ",depth=" + depth + "]";
    }
}
