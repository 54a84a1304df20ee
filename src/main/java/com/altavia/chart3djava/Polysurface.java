package com.altavia.chart3djava;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.triangulate.DelaunayTriangulationBuilder;

/**
 * A surface of triangles over a point list, built from a grid, from scattered points (Delaunay
 * triangulation in x and y) or from a SurfaceFunction. Side s of a triangle runs from vertex s to
 * vertex (s + 1) % 3, and each side knows the triangle across it, or -1 at the border.
 */
public class Polysurface implements Cloneable {
    private ChartPoint3D[] pointList = new ChartPoint3D[0];
    // Three point indices per triangle, and the neighbouring triangle across each side.
    private int[][] polygons = new int[0][];
    private int[][] adjacent = new int[0][];

    /**
     * Surface from a rows x columns grid, each cell split into two triangles. Mode 1 takes the
     * grid row after row, point (r, c) at r * columns + c; any other mode takes it column after
     * column, at c * rows + r. Cells with a non-finite corner are left out.
     */
    public Polysurface(ChartPoint3D[] grid, int rows, int columns, int mode) {
        // The points are copied, so later changes to grid do not reach the surface.
        setPoints(grid, grid.length);
        triangulateGrid(rows, columns, mode == 1);
    }

    /** Surface from the Delaunay triangulation of the first numPoints points. */
    public Polysurface(ChartPoint3D[] points, int numPoints) {
        setPoints(points, numPoints);
        triangulateScattered();
    }

    /** Surface from the Delaunay triangulation of numPoints x, y, z values. */
    public Polysurface(double[] x, double[] y, double[] z, int numPoints) {
        pointList = new ChartPoint3D[numPoints];
        for (int i = 0; i < numPoints; i++)
            pointList[i] = new ChartPoint3D(x[i], y[i], z[i]);
        triangulateScattered();
    }

    /**
     * Surface over a rows x columns grid spanning [x1, x2] x [y1, y2] (columns along x, rows along
     * y), with z = f.calcZValue(x, y). Points are stored row after row.
     */
    public Polysurface(int rows, int columns, double x1, double y1, double x2, double y2, SurfaceFunction f) {
        // Negative sizes give an empty point list; triangulateGrid then builds no triangles.
        pointList = new ChartPoint3D[Math.max(rows, 0) * Math.max(columns, 0)];
        for (int r = 0; r < rows; r++) {
            // A single row puts every point at y1 and avoids dividing by zero; rows = 3 over 0 to
            // 10 gives y = 0, 5 and 10.
            double y = (rows > 1) ? y1 + r * (y2 - y1) / (rows - 1) : y1;
            for (int c = 0; c < columns; c++) {
                double x = (columns > 1) ? x1 + c * (x2 - x1) / (columns - 1) : x1;
                pointList[r * columns + c] = new ChartPoint3D(x, y, f.calcZValue(x, y));
            }
        }
        triangulateGrid(rows, columns, true);
    }

    /** Returns nerror, or 530 when it is 0 and the surface has no triangles. */
    public int errorCheck(int nerror) {
        // 530 is returned only when no earlier error is passed in.
        if (nerror == 0 && polygons.length == 0)
            nerror = 530;
        return nerror;
    }

    /** Returns the number of triangles. */
    public int getPSNumPolygons() {
        return polygons.length;
    }

    /**
     * Copies the three vertices of triangle index into vertices[0..2], repeats the first in
     * vertices[3] when there is room (so n + 1 edges give the same crossings), and returns 3.
     */
    public int gPSPolygon(int index, ChartPoint3D[] vertices) {
        // Every vertices[0..2] must already hold a point, since setLocation writes into it.
        int[] tri = polygons[index];
        for (int i = 0; i < 3; i++)
            vertices[i].setLocation(pointList[tri[i]]);
        if (vertices.length > 3)
            vertices[3].setLocation(vertices[0]);
        return 3;
    }

    /** As gPSPolygon; the colors cannot be returned (Color is immutable) and are not used. */
    public int getPolysurfacePolygon(int index, ChartPoint3D[] vertices, Color outsideColor, Color borderColor) {
        return gPSPolygon(index, vertices);
    }

    /** Fills neighbours[s] with the triangle across side s of triangle index, -1 at the border. */
    public void getAdjacentPolyList(int index, int[] neighbours) {
        for (int s = 0; s < 3; s++)
            neighbours[s] = adjacent[index][s];
    }

    /** Returns the surface points (the live array). */
    public ChartPoint3D[] getPolysurfacePointList() {
        return pointList;
    }

    /** Returns a deep copy. */
    public Object clone() {
        Polysurface result;
        try {
            result = (Polysurface) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
        // setPoints clones each point, so the copy shares no points with this surface.
        result.setPoints(pointList, pointList.length);
        result.polygons = polygons.clone();
        result.adjacent = adjacent.clone();
        for (int i = 0; i < polygons.length; i++) {
            result.polygons[i] = polygons[i].clone();
            result.adjacent[i] = adjacent[i].clone();
        }
        return result;
    }

    private void setPoints(ChartPoint3D[] points, int numPoints) {
        pointList = new ChartPoint3D[Math.min(numPoints, points.length)];
        for (int i = 0; i < pointList.length; i++)
            pointList[i] = (ChartPoint3D) points[i].clone();
    }

    private void triangulateGrid(int rows, int columns, boolean byRows) {
        ArrayList<int[]> tris = new ArrayList<int[]>();
        // The product is taken in long so a large rows * columns cannot overflow; a grid with more
        // cells than points gets no triangles.
        if (rows > 1 && columns > 1 && (long) rows * columns <= pointList.length) {
            for (int r = 0; r < rows - 1; r++) {
                for (int c = 0; c < columns - 1; c++) {
                    int p00 = gridIndex(r, c, rows, columns, byRows), p01 = gridIndex(r, c + 1, rows, columns, byRows);
                    int p10 = gridIndex(r + 1, c, rows, columns, byRows);
                    int p11 = gridIndex(r + 1, c + 1, rows, columns, byRows);
                    if (isFinite(p00) && isFinite(p01) && isFinite(p10) && isFinite(p11)) {
                        // Both triangles of a cell share the diagonal p00-p11 and wind the same
                        // way.
                        tris.add(new int[] {p00, p01, p11});
                        tris.add(new int[] {p00, p11, p10});
                    }
                }
            }
        }
        setPolygons(tris);
    }

    private static int gridIndex(int r, int c, int rows, int columns, boolean byRows) {
        return byRows ? r * columns + c : c * rows + r;
    }

    private void triangulateScattered() {
        // Triangle corners are mapped back to point indices by their x and y; a repeated x, y
        // keeps its first point.
        HashMap<Coordinate, Integer> index = new HashMap<Coordinate, Integer>();
        for (int i = 0; i < pointList.length; i++)
            if (isFinite(i))
                index.putIfAbsent(new Coordinate(pointList[i].x, pointList[i].y), i);
        ArrayList<int[]> tris = new ArrayList<int[]>();
        // Fewer than three distinct finite x, y sites give an empty surface.
        if (index.size() >= 3) {
            DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
            builder.setSites(index.keySet());
            Geometry triangles = builder.getTriangles(new GeometryFactory());
            for (int i = 0; i < triangles.getNumGeometries(); i++) {
                // A triangle's ring is closed, so it holds four coordinates with the first
                // repeated; only the first three are read.
                Coordinate[] c = triangles.getGeometryN(i).getCoordinates();
                Integer a = index.get(c[0]), b = index.get(c[1]), d = index.get(c[2]);
                // A corner whose x, y matches no stored point drops its triangle.
                if (a != null && b != null && d != null)
                    tris.add(new int[] {a, b, d});
            }
        }
        setPolygons(tris);
    }

    private boolean isFinite(int i) {
        ChartPoint3D p = pointList[i];
        return Double.isFinite(p.x) && Double.isFinite(p.y) && Double.isFinite(p.z);
    }

    // Stores the triangles and links each side to the other triangle holding the same two points.
    private void setPolygons(ArrayList<int[]> tris) {
        polygons = tris.toArray(new int[tris.size()][]);
        adjacent = new int[polygons.length][3];
        HashMap<Long, Integer> sides = new HashMap<Long, Integer>();
        for (int t = 0; t < polygons.length; t++) {
            for (int s = 0; s < 3; s++) {
                adjacent[t][s] = -1;
                int a = polygons[t][s], b = polygons[t][(s + 1) % 3];
                // Unique for a, b below the point count: with 10 points, the side between points 3
                // and 7 gets key 3 * 10 + 7 = 37 in either direction.
                Long key = (long) Math.min(a, b) * pointList.length + Math.max(a, b);
                // Removing the entry leaves a third triangle on the same side to pair afresh
                // instead of overwriting a finished link.
                Integer other = sides.remove(key);
                if (other == null) {
                    // Triangle and side are packed as t * 3 + s: triangle 4, side 2 is 14, and / 3
                    // and % 3 recover them.
                    sides.put(key, t * 3 + s);
                } else {
                    adjacent[t][s] = other / 3;
                    adjacent[other / 3][other % 3] = t;
                }
            }
        }
    }
}
