package com.altavia.chart3djava;

/**
 * A point in three-space, with a homogeneous w coordinate for the 3D transforms.
 */
public class ChartPoint3D implements Cloneable {

    /** X coordinate. */
    public double x = 0.0;

    /** Y coordinate. */
    public double y = 0.0;

    /** Z coordinate. */
    public double z = 0.0;

    /** Homogeneous coordinate; 1 for an ordinary point, normalize divides by it. */
    public double w = 1.0;

    /** True if this point starts a new run of lines, so no segment joins it to the point before. */
    public boolean newStart = false;

    // Marks a point already holding transformed coordinates; nothing sets it, so it stays false.
    private boolean transformed = false;

    /**
     * Creates a point at the origin.
     */
    public ChartPoint3D() {
    }

    /**
     * Creates a point in the xy plane, with z = 0.
     */
    public ChartPoint3D(double x, double y) {
        this(x, y, 0.0, 1.0);
    }

    /**
     * Creates a point at (x, y, z).
     */
    public ChartPoint3D(double x, double y, double z) {
        this(x, y, z, 1.0);
    }

    /**
     * Creates a point at (x, y, z) with homogeneous coordinate w.
     */
    public ChartPoint3D(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Creates a copy of another point.
     */
    public ChartPoint3D(ChartPoint3D p) {
        // The copy takes w and both flags, so newStart survives the copy;
        // setLocation(ChartPoint3D) copies coordinates only.
        this(p.x, p.y, p.z, p.w);
        newStart = p.newStart;
        transformed = p.transformed;
    }

    /**
     * Sets x and y; z and w are left unchanged.
     */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets x, y and z; w is left unchanged.
     */
    public void setLocation(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies the coordinates x, y, z and w of another point into this one.
     */
    public void setLocation(ChartPoint3D p) {
        // Only the coordinates are copied; this point keeps its own newStart and transformed
        // flags.
        x = p.x;
        y = p.y;
        z = p.z;
        w = p.w;
    }

    /** Returns x. */
    public double getX() {
        return x;
    }

    /** Returns y. */
    public double getY() {
        return y;
    }

    /** Returns z. */
    public double getZ() {
        return z;
    }

    /** Sets x. */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Returns the 2D distance between (x1, y1) and (x2, y2).
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(distanceSq(x1, y1, x2, y2));
    }

    /**
     * Returns the squared 2D distance between (x1, y1) and (x2, y2).
     */
    public static double distanceSq(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return dx * dx + dy * dy;
    }

    /**
     * Returns the 2D distance from this point's x, y to (px, py).
     */
    public double distance(double px, double py) {
        return distance(x, y, px, py);
    }

    /**
     * Returns the squared 2D distance from this point's x, y to (px, py).
     */
    public double distanceSq(double px, double py) {
        return distanceSq(x, y, px, py);
    }

    /**
     * Returns true if both points are null or have exactly the same x, y and z.
     */
    public static boolean isEqual(ChartPoint3D a, ChartPoint3D b) {
        if (a == null || b == null)
            return a == b;
        // Exact comparison on raw coordinates with w ignored, so (2, 4, 0, 2) differs from (1, 2,
        // 0, 1) although both normalize alike. A NaN coordinate makes a point unequal even to
        // itself.
        return a.x == b.x && a.y == b.y && a.z == b.z;
    }

    /**
     * Divides x, y and z by w and sets w to 1; a point with w = 0 (at infinity) is left as is.
     */
    public void normalize() {
        // Skipping w = 0 avoids infinities and skipping w = 1 avoids a needless division. Example:
        // (4, 6, 2, 2) becomes (2, 3, 1, 1).
        if (w != 0.0 && w != 1.0) {
            x /= w;
            y /= w;
            z /= w;
            w = 1.0;
        }
    }

    /**
     * Returns true if the point already holds transformed coordinates.
     */
    public boolean getTransformedFlag() {
        return transformed;
    }

    /**
     * Returns a copy of this point.
     */
    public Object clone() {
        try {
            // All fields are primitives, so Object's shallow copy is a full copy, flags included.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new InternalError(e);
        }
    }
}
