package com.altavia.chart3djava;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The 4x4 homogeneous transform of a coordinate system, mapping user coordinates (x right, y
 * down, z away from the viewer) to rotated screen coordinates. Points are column vectors, so a
 * point p becomes M * p. The inverse matrix is kept in step with every operation.
 */
public class Transform3D implements Cloneable {
    /** Scale that owns this transform; interpolateZValues falls back to it. */
    PhysicalCoordinates chartObjScale = null;
    /** Light level in percent: 100 leaves a plane facing the viewer at its base color. */
    public double lightIntensity = 100.0;

    // Share of a plane's color that does not depend on its angle to the viewer.
    private static final double AMBIENT_LIGHT = 0.5;

    private double[][] matrix = identity();
    private double[][] inverse = identity();
    // Clip planes: 0 min z, 1 min y, 2 min x, 3 max z, 4 max y, 5 max x.
    private boolean[] enableClipPlane = new boolean[] {true, true, true, true, true, true};

    /** Creates an identity transform. */
    public Transform3D() {
    }

    /** Sets the scale that owns this transform. */
    public void setChartObjScale(PhysicalCoordinates t) {
        chartObjScale = t;
    }

    /** Sets the light level in percent (default 100). */
    public void setLightIntensity(int level) {
        // The level scales calcPlaneColor linearly; above 100 colors get brighter and are clamped
        // at 255.
        lightIntensity = level;
    }

    /** Resets the transform to identity. */
    public void ident3() {
        matrix = identity();
        inverse = identity();
    }

    /**
     * Adds a translation. With flag true it is applied after the current transform, otherwise
     * before it.
     */
    public void worldTran3(double dx, double dy, double dz, boolean flag) {
        // The inverse is built from the opposite translation, so no matrix is ever inverted.
        compose(translation(dx, dy, dz), translation(-dx, -dy, -dz), flag);
    }

    /** Adds a translation by the x, y and z of d; flag as in worldTran3(double, double, double, boolean). */
    public void worldTran3(ChartPoint3D d, boolean flag) {
        worldTran3(d.x, d.y, d.z, flag);
    }

    /**
     * Adds a right-handed rotation in degrees about axis 0 = x, 1 = y or 2 = z (about z, +90
     * takes +x to +y). With flag true it is applied after the current transform, otherwise before.
     */
    public void worldRotate3(double angle, int axis, boolean flag) {
        // Rotating by -angle about the same axis undoes the rotation, which keeps the inverse
        // exact.
        compose(rotation(angle, axis), rotation(-angle, axis), flag);
    }

    /** Adds, after the current transform, a rotation in degrees about an axis through (cx, cy, cz). */
    public void centroidRotate(double cx, double cy, double cz, double angleDegrees, int axis) {
        // Each step follows the one before, so the point is taken to the origin, rotated and put
        // back; about z, +90 takes (cx + 1, cy, cz) to (cx, cy + 1, cz).
        worldTran3(-cx, -cy, -cz, true);
        worldRotate3(angleDegrees, axis, true);
        worldTran3(cx, cy, cz, true);
    }

    /** Returns a new point M * p, keeping the transformed w; callers normalize it. */
    public ChartPoint3D xfrm3P(ChartPoint3D p) {
        return multiply(matrix, p);
    }

    /** Returns the user point that transforms to the screen point p, already divided by w. */
    public ChartPoint3D iXfrm3P(ChartPoint3D p) {
        ChartPoint3D result = multiply(inverse, p);
        result.normalize();
        return result;
    }

    /**
     * Returns the plane a*x + b*y + c*z + d = 0 through three points, packed as (a, b, c, d) in
     * x, y, z and w.
     */
    public static ChartPoint3D calcPlaneCoef(ChartPoint3D p1, ChartPoint3D p2, ChartPoint3D p3) {
        double ux = p2.x - p1.x, uy = p2.y - p1.y, uz = p2.z - p1.z;
        double vx = p3.x - p1.x, vy = p3.y - p1.y, vz = p3.z - p1.z;
        // (a, b, c) is the cross product u x v, normal to the plane; it is zero when the points
        // are collinear.
        double a = uy * vz - uz * vy;
        double b = uz * vx - ux * vz;
        double c = ux * vy - uy * vx;
        // d is chosen so that p1 satisfies the plane equation.
        return new ChartPoint3D(a, b, c, -(a * p1.x + b * p1.y + c * p1.z));
    }

    /**
     * Returns the point at (x, y) on the plane from calcPlaneCoef. A plane parallel to z (c = 0)
     * fixes no z, and z = 0 is returned.
     */
    public static ChartPoint3D interpolatePlanePoint(double x, double y, ChartPoint3D planeCoef) {
        double z = 0.0;
        if (planeCoef.z != 0.0)
            z = -(planeCoef.x * x + planeCoef.y * y + planeCoef.w) / planeCoef.z;
        return new ChartPoint3D(x, y, z, 1.0);
    }

    /**
     * Maps the device point (devX, devY) to physical coordinates on the plane of physical z
     * value z of scale t (this transform's owner scale when t is null).
     */
    public ChartPoint3D interpolateZValues(PhysicalCoordinates t, double devX, double devY, double z) {
        PhysicalCoordinates scale = (t != null) ? t : chartObjScale;
        // Three corners of the scale area at z fix the plane on screen; the device point is lifted
        // onto it, taken back to user coordinates and then to physical coordinates.
        ChartPoint3D p1 = scale.convertCoord(5, new ChartPoint3D(scale.getScaleMinX(), scale.getScaleMinY(), z), 1);
        ChartPoint3D p2 = scale.convertCoord(5, new ChartPoint3D(scale.getScaleMinX(), scale.getScaleMaxY(), z), 1);
        ChartPoint3D p3 = scale.convertCoord(5, new ChartPoint3D(scale.getScaleMaxX(), scale.getScaleMaxY(), z), 1);
        ChartPoint3D screen = interpolatePlanePoint(devX, devY, calcPlaneCoef(p1, p2, p3));
        ChartPoint3D result = new ChartPoint3D();
        scale.convertCoord(result, 1, iXfrm3P(screen), 0);
        // z is set directly so that rounding in the round trip cannot move it off the requested
        // plane.
        result.z = z;
        return result;
    }

    /**
     * Returns base shaded for a plane through the screen points of polygon: a plane facing the
     * viewer keeps base at light level 100, one seen edge-on gets the ambient share only. A
     * polygon without a plane is treated as facing the viewer.
     */
    public Color calcPlaneColor(ChartPoint3D[] polygon, Color base) {
        if (base == null)
            return null;
        double[] n = newellNormal(polygon);
        double len = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
        // The absolute value lights front and back faces alike. A plane tilted 60 degrees has
        // facing 0.5, so f = 0.5 + 0.5 * 0.5 = 0.75 at level 100, and red 200 becomes 150.
        double facing = (len > 0.0) ? Math.abs(n[2]) / len : 1.0;
        double f = (AMBIENT_LIGHT + (1.0 - AMBIENT_LIGHT) * facing) * lightIntensity / 100.0;
        return new Color(shade(base.getRed(), f), shade(base.getGreen(), f), shade(base.getBlue(), f),
                base.getAlpha());
    }

    /**
     * Returns the cosine between the outward normal of the screen polygon and viewDir, the
     * direction towards the viewer: positive when it faces the viewer, 0 edge-on or without a
     * plane. Outward follows the winding of drawSolidObject3D faces in y-down screen space.
     */
    public double calcPlaneNormal(Polygon3D polygon, ChartPoint3D viewDir) {
        double[] n = newellNormal(polygon.getVertices());
        double len = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2])
                * Math.sqrt(viewDir.x * viewDir.x + viewDir.y * viewDir.y + viewDir.z * viewDir.z);
        if (len == 0.0)
            return 0.0;
        // The sign is flipped because the Newell normal of those faces points inward in y-down
        // screen space.
        return -(n[0] * viewDir.x + n[1] * viewDir.y + n[2] * viewDir.z) / len;
    }

    /**
     * Clips the polygon in place to bounds, using the enabled clip planes. Closed polygons stay
     * closed; open ones are cut into runs marked with newStart. An axis of zero extent in bounds
     * (a 2D clip rectangle) is not clipped.
     */
    public void polygonClipper3D(ChartRectangle3D bounds, Polygon3D polygon) {
        double[] min = {Math.min(bounds.getZ1(), bounds.getZ2()), Math.min(bounds.getY1(), bounds.getY2()),
            Math.min(bounds.getX1(), bounds.getX2())};
        double[] max = {Math.max(bounds.getZ1(), bounds.getZ2()), Math.max(bounds.getY1(), bounds.getY2()),
            Math.max(bounds.getX1(), bounds.getX2())};
        boolean[] active = new boolean[6];
        for (int k = 0; k < 6; k++)
            active[k] = enableClipPlane[k] && max[k % 3] > min[k % 3];
        ChartPoint3D[] v = polygon.getVertices();
        boolean inside = true;
        // A polygon with every vertex inside is left untouched, vertex objects included.
        for (int i = 0; i < v.length && inside; i++)
            for (int k = 0; k < 6; k++)
                if (active[k] && distance(v[i], k, min, max) < 0.0)
                    inside = false;
        if (inside)
            return;

        ArrayList<ChartPoint3D> out = new ArrayList<ChartPoint3D>();
        if (polygon.isClosedPolygon()) {
            // Sutherland-Hodgman on the ring without its closing point, which is added back after.
            for (int i = 0; i < v.length - 1; i++)
                out.add(v[i]);
            for (int k = 0; k < 6 && out.size() > 0; k++) {
                if (!active[k])
                    continue;
                ArrayList<ChartPoint3D> ring = out;
                out = new ArrayList<ChartPoint3D>();
                for (int i = 0; i < ring.size(); i++) {
                    // For i = 0 the previous vertex wraps round to the last one of the ring.
                    ChartPoint3D prev = ring.get((i + ring.size() - 1) % ring.size());
                    ChartPoint3D cur = ring.get(i);
                    double dp = distance(prev, k, min, max), dc = distance(cur, k, min, max);
                    // The signs differ, so dp - dc is not zero; dp = 2 and dc = -1 give t = 2 / 3.
                    if ((dp >= 0.0) != (dc >= 0.0))
                        out.add(lerp(prev, cur, dp / (dp - dc)));
                    if (dc >= 0.0)
                        out.add(cur);
                }
            }
            if (out.size() > 0)
                out.add((ChartPoint3D) out.get(0).clone());
        } else {
            // Each segment is cut to the box; a gap between kept pieces starts a new run.
            for (int i = 1; i < v.length; i++) {
                // A vertex marked newStart begins a new run, so there is no segment from the
                // vertex before it.
                if (v[i].newStart)
                    continue;
                double t0 = 0.0, t1 = 1.0;
                for (int k = 0; k < 6 && t0 <= t1; k++) {
                    if (!active[k])
                        continue;
                    double da = distance(v[i - 1], k, min, max), db = distance(v[i], k, min, max);
                    // Both ends outside the same plane drop the whole segment.
                    if (da < 0.0 && db < 0.0)
                        t1 = -1.0;
                    else if (da < 0.0)
                        t0 = Math.max(t0, da / (da - db));
                    else if (db < 0.0)
                        t1 = Math.min(t1, da / (da - db));
                }
                if (t0 > t1)
                    continue;
                ChartPoint3D a = (t0 == 0.0) ? v[i - 1] : lerp(v[i - 1], v[i], t0);
                ChartPoint3D b = (t1 == 1.0) ? v[i] : lerp(v[i - 1], v[i], t1);
                // Compared by identity: an unclipped piece that starts at the last added vertex
                // continues the run, while a cut start is a new point and always opens a new run.
                if (out.isEmpty() || out.get(out.size() - 1) != a) {
                    a.newStart = !out.isEmpty();
                    out.add(a);
                }
                out.add(b);
            }
        }
        // A polygon wholly outside the box ends up with no vertices.
        polygon.setVertices(out.toArray(new ChartPoint3D[out.size()]));
    }

    /** Returns the live enable flags of the six clip planes (0 min z, 1 min y, 2 min x, 3-5 the max faces). */
    public boolean[] getEnableClipPlane() {
        return enableClipPlane;
    }

    /** Returns true when the transform leaves points unchanged. */
    public boolean getIsIdentityTransform() {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                if (Math.abs(matrix[i][j] - (i == j ? 1.0 : 0.0)) > 1.0e-12)
                    return false;
        return true;
    }

    /** Returns a copy with its own matrices and clip flags; the owner scale is shared. */
    public Object clone() {
        // A new instance gives the copy its own matrix rows; a shallow super.clone would share
        // them.
        Transform3D result = new Transform3D();
        result.chartObjScale = chartObjScale;
        result.lightIntensity = lightIntensity;
        result.enableClipPlane = enableClipPlane.clone();
        for (int i = 0; i < 4; i++) {
            result.matrix[i] = matrix[i].clone();
            result.inverse[i] = inverse[i].clone();
        }
        return result;
    }

    // With after true, op follows the current transform: M = op * M, M^-1 = M^-1 * op^-1.
    private void compose(double[][] op, double[][] opInverse, boolean after) {
        if (after) {
            matrix = product(op, matrix);
            inverse = product(inverse, opInverse);
        } else {
            matrix = product(matrix, op);
            inverse = product(opInverse, inverse);
        }
    }

    private static double[][] identity() {
        double[][] m = new double[4][4];
        for (int i = 0; i < 4; i++)
            m[i][i] = 1.0;
        return m;
    }

    private static double[][] translation(double dx, double dy, double dz) {
        double[][] m = identity();
        m[0][3] = dx;
        m[1][3] = dy;
        m[2][3] = dz;
        return m;
    }

    private static double[][] rotation(double degrees, int axis) {
        double[][] m = identity();
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        // The two axes turned, in right-handed order: y-z about x, z-x about y, x-y about z.
        int a = (axis + 1) % 3, b = (axis + 2) % 3;
        m[a][a] = c;
        m[a][b] = -s;
        m[b][a] = s;
        m[b][b] = c;
        return m;
    }

    private static double[][] product(double[][] a, double[][] b) {
        double[][] m = new double[4][4];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++)
                    m[i][j] += a[i][k] * b[k][j];
        return m;
    }

    private static ChartPoint3D multiply(double[][] m, ChartPoint3D p) {
        double[] r = new double[4];
        for (int i = 0; i < 4; i++)
            r[i] = m[i][0] * p.x + m[i][1] * p.y + m[i][2] * p.z + m[i][3] * p.w;
        return new ChartPoint3D(r[0], r[1], r[2], r[3]);
    }

    // Newell's normal: right-handed in the algebraic (x, y, z) sense of the vertex order.
    private static double[] newellNormal(ChartPoint3D[] v) {
        double[] n = new double[3];
        for (int i = 0; i < v.length; i++) {
            ChartPoint3D p = v[i], q = v[(i + 1) % v.length];
            n[0] += (p.y - q.y) * (p.z + q.z);
            n[1] += (p.z - q.z) * (p.x + q.x);
            n[2] += (p.x - q.x) * (p.y + q.y);
        }
        return n;
    }

    private static int shade(int component, double f) {
        // f can be above 1 when lightIntensity is over 100, so each component is clamped to
        // 0..255.
        return (int) Math.max(0.0, Math.min(255.0, Math.round(component * f)));
    }

    // Signed distance of p inside clip plane k (negative outside).
    private static double distance(ChartPoint3D p, int k, double[] min, double[] max) {
        double c = (k % 3 == 0) ? p.z : (k % 3 == 1) ? p.y : p.x;
        // With min x = 0, a point at x = -2 is -2 from plane 2 and lies outside.
        return (k < 3) ? c - min[k] : max[k - 3] - c;
    }

    private static ChartPoint3D lerp(ChartPoint3D a, ChartPoint3D b, double t) {
        return new ChartPoint3D(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.z + t * (b.z - a.z),
                a.w + t * (b.w - a.w));
    }
}
