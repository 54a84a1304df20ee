package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Pie charts and contour plots, painted and looked at. */
class PieAndContourTest {

    private static final Color[] SLICE = {Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    private static final Color BACKGROUND = new Color(238, 238, 238);

    private static ChartAttribute[] fills(Color... colors) {
        ChartAttribute[] a = new ChartAttribute[colors.length];
        for (int i = 0; i < colors.length; i++)
            a[i] = new ChartAttribute(colors[i], 1, 0, colors[i]);
        return a;
    }

    /** A PieChartBase (k 0) or PieChart (k 1) of the data in the SLICE colours, with its coordinates' plot area set. */
    private static PieChartBase pie(int k, CartesianCoordinates coords, SimpleDataset data, String[] names, int labelinout) {
        coords.setGraphBorderDiagonal(0.2, 0.15, 0.6, 0.7);
        return (k == 0) ? new PieChartBase(coords, data, names, fills(SLICE), labelinout, 3)
                : new PieChart(coords, data, names, fills(SLICE), labelinout, 3);
    }

    /** The pixel at radii times the pie's radius from its centre, at degrees counter-clockwise from 3 o'clock. */
    private static Point onPie(CartesianCoordinates coords, double radii, double degrees) {
        ChartRectangle3D r = coords.getPlotRect();
        double radius = radii * Math.min(r.getWidth(), r.getHeight()) / 2;
        double a = Math.toRadians(degrees);
        return new Point((int) Math.round(r.getX() + r.getWidth() / 2 + radius * Math.cos(a)),
                (int) Math.round(r.getY() + r.getHeight() / 2 - radius * Math.sin(a)));
    }

    @Test
    void pieSlicesTakeTheirShareOfTheCircleAndShowTheirLabels() {
        // 1, 2, 3 and 6 of 12: slices of 30, 60, 90 and 180 degrees, counter-clockwise from 3 o'clock
        SimpleDataset data = new SimpleDataset("fruit", new double[] {1, 2, 3, 6}, new double[] {0, 0, 0, 0});
        String[] names = {"Apples", "Pears", "Plums", "Figs"};
        double[] probeAngle = {25, 35, 85, 95, 175, 185, 355};
        int[] probeSlice = {0, 1, 1, 2, 2, 3, 3};
        for (int k = 0; k < 2; k++) {
            ChartView view = new ChartView();
            CartesianCoordinates coords = new CartesianCoordinates(0, 0, 1, 1);
            PieChartBase pie = pie(k, coords, data, names, 2);
            pie.setLabelTemplateNumericFormat(5);
            assertEquals(0, view.addChartObject(pie));
            BufferedImage image = ChartTestSupport.paint(view);

            for (int i = 0; i < probeAngle.length; i++) {
                Point p = onPie(coords, 0.7, probeAngle[i]);
                assertEquals(9, ChartTestSupport.count(image, p.x, p.y, 1, SLICE[probeSlice[i]]),
                        pie.getClass().getSimpleName() + " at " + probeAngle[i] + " degrees");
            }
            // format 5 labels each slice with its share of the total, in engineering notation
            assertEquals("Apples\n83E-03", pie.pieTextObj[0].getTextString());
            assertEquals("Figs\n500E-03", pie.pieTextObj[3].getTextString());
            // the Figs label is drawn just outside the rim, below the centre (its slice's middle, 270 degrees)
            Point below = onPie(coords, 1.05, 270);
            int dark = 0;
            for (int y = below.y; y < below.y + 30; y++)
                dark += ChartTestSupport.count(image, below.x, y, 25, Color.BLACK);
            assertTrue(dark > 20, "label pixels below the pie: " + dark);
        }
    }

    // z = 2x + y over [0, 20] x [0, 20]: a plane, so contours are straight lines; on the grids
    // the levels pass through vertices
    private static double plane(double x, double y) {
        return 2 * x + y;
    }

    // A grid, scattered points (also written as CSV and read back) and a surface function.
    private static ContourDataset[] planeDatasets() throws IOException {
        int n = 21;
        ChartPoint3D[] grid = new ChartPoint3D[n * n];
        for (int r = 0; r < n; r++)
            for (int c = 0; c < n; c++)
                grid[r * n + c] = new ChartPoint3D(c, r, plane(c, r));
        Random random = new Random(7);
        int m = 200;
        double[] x = new double[m], y = new double[m], z = new double[m];
        for (int i = 0; i < m; i++) {
            x[i] = (i < 4) ? 20 * (i % 2) : 20 * random.nextDouble();
            y[i] = (i < 4) ? 20 * (i / 2) : 20 * random.nextDouble();
            z[i] = plane(x[i], y[i]);
        }
        SurfaceFunction f = new SurfaceFunction() {
            public double calcZValue(double x, double y) {
                return plane(x, y);
            }
        };
        ContourDataset scattered = new ContourDataset("scattered", x, y, z);
        String file = Files.createTempFile("scattered", ".csv").toString();
        scattered.writeSimpleDataset3D(new CSV(), file, false);
        return new ContourDataset[] {new ContourDataset("grid", grid, n, n), scattered,
                new ContourDataset("function", 21, 21, 0, 0, 20, 20, f), new ContourDataset(new CSV(), file, 0, 0)};
    }

    @Test
    void contourBandsAndLinesLieWhereTheDataTakeTheLevels() throws IOException {
        double[] levels = {10, 25, 40};
        // a point of each band (z = 0.6, 17, 32, 51) and a point on each level line
        double[][] bandPoints = {{0.2, 0.2}, {5, 7}, {10, 12}, {18, 15}};
        Color[] bandColors = {BACKGROUND, Color.RED, Color.GREEN, Color.BLUE};
        double[][] linePoints = {{3, 4}, {8, 9}, {15, 10}};
        for (ContourDataset dataset : planeDatasets()) {
            for (int type = 0; type < 2; type++) {
                ChartView view = new ChartView();
                CartesianCoordinates coords = new CartesianCoordinates(-1, -1, 20, 20);
                coords.setGraphBorderDiagonal(0.1, 0.1, 0.6, 0.7);
                ChartAttribute[] attribs = (type == 1) ? fills(Color.RED, Color.GREEN, Color.BLUE, Color.BLUE)
                        : new ChartAttribute[] {new ChartAttribute(Color.BLACK, 1, 0), new ChartAttribute(Color.BLACK, 1, 0),
                                new ChartAttribute(Color.BLACK, 1, 0), new ChartAttribute(Color.BLACK, 1, 0)};
                ContourPlot plot = new ContourPlot(coords, dataset, levels, attribs, 3, type);
                // lines: the walking algorithm for the grid, one triangle at a time for the others
                plot.setContourLineAlgorithm("grid".equals(dataset.getDataName()) ? 0 : 1);
                plot.setContourLabelFlag(0, false);
                plot.setContourLabelFlag(1, false);
                plot.setContourLabelFlag(2, false);
                assertEquals(0, view.addChartObject(plot));
                BufferedImage image = ChartTestSupport.paint(view);
                String what = dataset.getDataName() + (type == 1 ? " fill" : " lines");
                for (int b = 0; b < bandPoints.length; b++) {
                    Point p = ChartTestSupport.pixel(coords, bandPoints[b][0], bandPoints[b][1]);
                    if (type == 1)
                        assertEquals(25, ChartTestSupport.count(image, p.x, p.y, 2, bandColors[b]), what + " band " + b);
                    else
                        assertEquals(0, ChartTestSupport.count(image, p.x, p.y, 4, Color.BLACK), what + " off the lines " + b);
                }
                for (int j = 0; j < linePoints.length; j++) {
                    double[] q = linePoints[j];
                    // 0.2 below and above a level, along the gradient (2, 1), lie its two bands
                    for (int side = 0; side < 2 && type == 1; side++) {
                        double d = (side == 0) ? -0.09 : 0.09;
                        Point p = ChartTestSupport.pixel(coords, q[0] + 2 * d, q[1] + d);
                        assertEquals(1, ChartTestSupport.count(image, p.x, p.y, 0, bandColors[j + side]), what + " by level " + j);
                    }
                    if (type == 0) {
                        Point p = ChartTestSupport.pixel(coords, q[0], q[1]);
                        assertTrue(ChartTestSupport.count(image, p.x, p.y, 2, Color.BLACK) > 0, what + " at z " + plane(q[0], q[1]));
                    }
                }
            }
        }
    }

    @Test
    void scatteredPointsAreTriangulatedIntoNeighbouringTrianglesThatCoverThem() throws IOException {
        ContourDataset scattered = planeDatasets()[1];
        Polysurface surface = scattered.getPolysurface();
        ChartPoint3D[] points = surface.getPolysurfacePointList();
        int n = surface.getPSNumPolygons();
        assertTrue(n > 0);
        ChartPoint3D[] v = {new ChartPoint3D(), new ChartPoint3D(), new ChartPoint3D(), new ChartPoint3D()};
        Set<String> vertices = new HashSet<>();
        double area = 0;
        int border = 0;
        int[] neighbours = new int[3];
        int[] other = new int[3];
        for (int t = 0; t < n; t++) {
            assertEquals(3, surface.gPSPolygon(t, v));
            for (int i = 0; i < 3; i++)
                vertices.add(v[i].x + "," + v[i].y);
            area += Math.abs((v[1].x - v[0].x) * (v[2].y - v[0].y) - (v[2].x - v[0].x) * (v[1].y - v[0].y)) / 2;
            surface.getAdjacentPolyList(t, neighbours);
            for (int s = 0; s < 3; s++) {
                ChartPoint3D a = new ChartPoint3D(v[s]), b = new ChartPoint3D(v[(s + 1) % 3]);
                if (neighbours[s] == -1) {
                    border++;
                    continue;
                }
                // the neighbour across side s holds both its ends and names this triangle across that side
                surface.gPSPolygon(neighbours[s], v);
                surface.getAdjacentPolyList(neighbours[s], other);
                int shared = -1;
                for (int j = 0; j < 3; j++)
                    if (same(v[j], b) && same(v[(j + 1) % 3], a))
                        shared = j;
                assertNotEquals(-1, shared, "triangle " + t + " side " + s);
                assertEquals(t, other[shared]);
                surface.gPSPolygon(t, v);
            }
        }
        for (ChartPoint3D p : points)
            assertTrue(vertices.contains(p.x + "," + p.y), "every point is a vertex");
        assertEquals(400, area, 1e-6); // the triangles tile the 20 x 20 square, the hull of the points
        // a triangulation of N points with H on the hull has 2N - 2 - H triangles and H border sides
        assertEquals(2 * points.length - 2 - border, n);
    }

    private static boolean same(ChartPoint3D p, ChartPoint3D q) {
        return p.x == q.x && p.y == q.y;
    }

    @Test
    void plotsWithoutDataAreRefusedAndLevelsBandTheValues() throws IOException {
        ChartView view = new ChartView();
        CartesianCoordinates coords = new CartesianCoordinates(0, 0, 1, 1);
        // a pie with no dataset, and contours of points on one line (no triangle) are not added
        assertEquals(530, view.addChartObject(new PieChartBase()));
        assertEquals(530, view.addChartObject(new PieChart()));
        ContourDataset line = new ContourDataset("line", new double[] {0, 1, 2}, new double[] {0, 1, 2}, new double[] {1, 2, 3});
        assertEquals(0, line.getPolysurface().getPSNumPolygons());
        assertEquals(530, view.addChartObject(new ContourPlot(coords, line, new double[] {1.5}, fills(Color.RED, Color.RED), 1, 0)));
        assertEquals(520, new ContourPlot(coords, null, new double[] {1.5}, fills(Color.RED, Color.RED), 1, 0).errorCheck(0));

        // band of a value: -1 below the first level, i in [level i, level i+1), the last at or above the last
        ContourPlot plot = new ContourPlot(coords, planeDatasets()[0], new double[] {0, 10, 20}, fills(SLICE), 3, 1);
        assertEquals(-1, plot.findContourIndex(-3));
        assertEquals(0, plot.findContourIndex(0));
        assertEquals(1, plot.findContourIndex(15));
        assertEquals(2, plot.findContourIndex(20));
        assertEquals(2, plot.findContourIndex(25));

        // the engineering format the pie's shares are shown in: an exponent that is a multiple of 3
        assertEquals("250E-03", ChartSupport.numToString(0.25, 5, 0, "KMBT"));
        assertEquals("33.3E-03", ChartSupport.numToString(1.0 / 30, 5, 1, "KMBT"));
    }

    @Test
    void anExplodedSliceMovesOutAlongItsMiddle() {
        // four equal slices; the second (90 to 180 degrees) pushed out by a quarter of the radius
        SimpleDataset data = new SimpleDataset("q", new double[] {1, 1, 1, 1}, new double[] {0, 0.25, 0, 0});
        for (int k = 0; k < 2; k++) {
            ChartView view = new ChartView();
            CartesianCoordinates coords = new CartesianCoordinates(0, 0, 1, 1);
            PieChartBase pie = pie(k, coords, data, new String[] {"", "", "", ""}, 0);
            assertEquals(0, view.addChartObject(pie));
            BufferedImage image = ChartTestSupport.paint(view);
            // at 1.1 radii along 135 degrees the moved slice lies beyond the rim of the others
            Point p = onPie(coords, 1.1, 135);
            assertEquals(9, ChartTestSupport.count(image, p.x, p.y, 1, SLICE[1]), pie.getClass().getSimpleName());
        }
    }
}
