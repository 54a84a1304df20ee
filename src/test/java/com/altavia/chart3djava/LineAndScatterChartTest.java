package com.altavia.chart3djava;

import static com.altavia.chart3djava.ChartTestSupport.count;
import static com.altavia.chart3djava.ChartTestSupport.paint;
import static com.altavia.chart3djava.ChartTestSupport.pixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * XY line charts and scatter plots: data drawn where the coordinates put it, in the
 * colours and symbols set, with labels, grid, background and titles.
 */
class LineAndScatterChartTest {

    private static final double[] X = {0, 2, 4, 6, 8, 10};
    private static final Font FONT = new Font("SansSerif", Font.BOLD, 14);

    /** A view with 0..10 x 0..10 coordinates and both axes drawn; the axes go to axes[0], axes[1]. */
    private static CartesianCoordinates frame(ChartView view, LinearAxis[] axes) {
        CartesianCoordinates cc = new CartesianCoordinates(0, 0, 10, 10);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        axes[0] = new LinearAxis(cc, 0);
        axes[1] = new LinearAxis(cc, 1);
        view.addChartObject(axes[0]);
        view.addChartObject(axes[1]);
        return cc;
    }

    private static boolean has(BufferedImage img, PhysicalCoordinates cc, double x, double y, int r, Color c) {
        Point p = pixel(cc, x, y);
        return count(img, p.x, p.y, r, c) > 0;
    }

    @Test
    void simpleLineChartWithAxesLabelsGridBackgroundAndTitles() {
        ChartView view = new ChartView();
        LinearAxis[] ax = new LinearAxis[2];
        CartesianCoordinates cc = frame(view, ax);
        view.addChartObject(new Background(cc, 1, Color.YELLOW));
        view.addChartObject(new NumericAxisLabels(ax[0]));
        view.addChartObject(new NumericAxisLabels(ax[1]));
        Grid grid = new Grid(ax[0], ax[1], 1, 0);
        grid.setChartObjAttributes(new ChartAttribute(Color.MAGENTA, 2, 0));
        view.addChartObject(grid);
        view.addChartObject(new AxisTitle(ax[0], FONT, "XXXXXXXX"));
        view.addChartObject(new ChartTitle(cc, FONT, "MMMMMMMMMM"));
        view.addChartObject(new SimpleLinePlot(cc, new SimpleDataset("d", X, new double[] {0, 5, 2, 8, 4, 10}),
                new ChartAttribute(Color.BLUE, 3, 0)));
        BufferedImage img = paint(view);

        // The line runs through the data points and between them, nowhere else.
        assertTrue(has(img, cc, 2, 5, 1, Color.BLUE));
        assertTrue(has(img, cc, 6, 8, 1, Color.BLUE));
        assertTrue(has(img, cc, 3, 3.5, 1, Color.BLUE));
        assertTrue(!has(img, cc, 2, 2, 3, Color.BLUE));
        // Plot-area background; horizontal grid lines at the major y ticks (2, 4, ...) only.
        assertTrue(has(img, cc, 1, 9, 0, Color.YELLOW));
        assertTrue(has(img, cc, 9.3, 6, 1, Color.MAGENTA));
        assertTrue(!has(img, cc, 9.3, 5, 4, Color.MAGENTA));
        // Numeric labels under the major x ticks (0, 2, 4, ...) and left of the major y ticks.
        Point x4 = pixel(cc, 4, 0);
        Point x3 = pixel(cc, 3, 0);
        assertTrue(count(img, x4.x, x4.y + 14, 5, Color.BLACK) > 0);
        assertTrue(count(img, x3.x, x3.y + 14, 5, Color.BLACK) == 0);
        Point y6 = pixel(cc, 0, 6);
        assertTrue(count(img, y6.x - 14, y6.y, 5, Color.BLACK) > 0);
        // Axis title centred under the x labels; chart title centred at the top of the view.
        Point x5 = pixel(cc, 5, 0);
        assertTrue(count(img, x5.x, x5.y + 32, 6, Color.BLACK) > 5);
        assertTrue(count(img, x5.x, x5.y + 14, 5, Color.BLACK) == 0);
        assertTrue(count(img, 300, 10, 8, Color.BLACK) > 10);
    }

    @Test
    void multiStackedAndLineGapPlotsDrawTheirGroups() {
        double[][] y = {{1, 2, 1, 3, 2, 1}, {2, 3, 4, 2, 3, 4}};
        ChartAttribute[] attribs = {new ChartAttribute(Color.RED, 3, 0), new ChartAttribute(Color.GREEN, 3, 0)};
        LinearAxis[] ax = new LinearAxis[2];

        ChartView multi = new ChartView();
        CartesianCoordinates cc = frame(multi, ax);
        multi.addChartObject(new MultiLinePlot(cc, new GroupDataset("m", X, y), attribs));
        BufferedImage img = paint(multi);
        assertTrue(has(img, cc, 6, 3, 1, Color.RED));
        assertTrue(has(img, cc, 4, 4, 1, Color.GREEN));
        assertTrue(!has(img, cc, 4, 5, 2, Color.GREEN));

        // Stacked: the second group is drawn at the running sum of the groups.
        ChartView stacked = new ChartView();
        cc = frame(stacked, ax);
        StackedLinePlot stackedPlot = new StackedLinePlot(cc, new GroupDataset("s", X, y), attribs);
        stacked.addChartObject(stackedPlot);
        img = paint(stacked);
        assertTrue(has(img, cc, 4, 1, 1, Color.RED));
        assertTrue(has(img, cc, 4, 5, 1, Color.GREEN));
        assertTrue(!has(img, cc, 4, 4, 2, Color.GREEN));
        // A click on the second group's point, drawn at the sum, hits that group.
        Point top = pixel(cc, 4, 5);
        NearestPointData np = new NearestPointData();
        assertTrue(stackedPlot.checkIntersection(new ChartPoint3D(top.x, top.y, 0), np));
        assertEquals(1, np.getNearestGroupIndex());

        // Line gap, filled: the band between the two y columns takes the fill colour.
        ChartView gap = new ChartView();
        cc = frame(gap, ax);
        gap.addChartObject(new LineGapPlot(cc, new GroupDataset("g", X, new double[][] {{1, 2, 1, 3, 2, 1}, {5, 6, 7, 6, 7, 8}}),
                new ChartAttribute(Color.BLUE, 1, 0, Color.GREEN)));
        img = paint(gap);
        assertTrue(has(img, cc, 5, 4, 2, Color.GREEN));
        assertTrue(!has(img, cc, 5, 8, 2, Color.GREEN));
        assertTrue(!has(img, cc, 5, 1, 2, Color.GREEN));
    }

    @Test
    void lineMarkerPlotDrawsLineAndSymbolsFromStartEverySkip() {
        ChartView view = new ChartView();
        LinearAxis[] ax = new LinearAxis[2];
        CartesianCoordinates cc = frame(view, ax);
        ChartAttribute symbols = new ChartAttribute(Color.RED, 1, 0, Color.RED);
        symbols.setSymbolSize(12);
        view.addChartObject(new SimpleLineMarkerPlot(cc, new SimpleDataset("d", X, new double[] {1, 5, 2, 8, 4, 9}), 1,
                new ChartAttribute(Color.BLUE, 1, 0), symbols, 1, 2));
        BufferedImage img = paint(view);
        assertTrue(has(img, cc, 3, 3.5, 1, Color.BLUE));
        // Symbols at points 1, 3 and 5 (x = 2, 6, 10 clipped to half), none at points 0, 2, 4.
        assertTrue(has(img, cc, 2, 5, 3, Color.RED));
        assertTrue(has(img, cc, 6, 8, 3, Color.RED));
        assertTrue(!has(img, cc, 4, 2, 3, Color.RED));
        assertTrue(!has(img, cc, 8, 4, 3, Color.RED));

        // Fast clipped to x from 3.5, the kept points start at point 1; the symbols stay on points 3 and 5.
        view = new ChartView();
        cc = new CartesianCoordinates(3.5, 0, 10, 10);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        SimpleLineMarkerPlot clipped = new SimpleLineMarkerPlot(cc, new SimpleDataset("d", X, new double[] {1, 5, 2, 8, 4, 9}), 1,
                new ChartAttribute(Color.BLUE, 1, 0), symbols, 1, 2);
        clipped.setFastClipMode(0);
        view.addChartObject(clipped);
        img = paint(view);
        assertTrue(has(img, cc, 6, 8, 3, Color.RED));
        assertTrue(!has(img, cc, 4, 2, 3, Color.RED));
        assertTrue(!has(img, cc, 8, 4, 3, Color.RED));
    }

    @Test
    void scatterPlotDrawsEachSymbolShapeAtItsPoint() {
        ChartView view = new ChartView();
        LinearAxis[] ax = new LinearAxis[2];
        CartesianCoordinates cc = frame(view, ax);
        ChartAttribute red = new ChartAttribute(Color.RED, 1, 0, Color.RED);
        red.setSymbolSize(16);
        int[] shapes = {1, 2, 3, 4, 7, 11};
        for (int i = 0; i < shapes.length; i++) {
            SimpleDataset point = new SimpleDataset("p" + i, new double[] {1 + 1.5 * i}, new double[] {5});
            view.addChartObject(new SimpleScatterPlot(cc, point, shapes[i], red));
        }
        // The default symbol, and the flat (ChartSymbol) drawing path.
        SimpleScatterPlot byDefault = new SimpleScatterPlot(cc);
        byDefault.setDataset(new SimpleDataset("def", new double[] {2}, new double[] {8}));
        byDefault.setChartObjAttributes(red);
        view.addChartObject(byDefault);
        SimpleScatterPlot flat = new SimpleScatterPlot(cc, new SimpleDataset("f", new double[] {5}, new double[] {8}), 1, red);
        flat.setFlatDrawingMode(true);
        view.addChartObject(flat);
        BufferedImage img = paint(view);

        for (int i = 0; i < shapes.length; i++) {
            assertTrue(has(img, cc, 1 + 1.5 * i, 5, 1, Color.RED), "symbol " + shapes[i]);
        }
        assertTrue(has(img, cc, 2, 8, 1, Color.RED), "default symbol");
        assertTrue(has(img, cc, 5, 8, 1, Color.RED), "flat symbol");
        // Shapes: a square fills its corners, a diamond does not; the up triangle has its base at
        // the bottom, the down triangle at the top.
        int[][] corners = {{6, 6}, {-6, -6}};
        boolean[][] expected = {{true, true}, {true, false}, {false, true}, {false, false}};
        for (int i = 0; i < 4; i++) {
            Point c = pixel(cc, 1 + 1.5 * i, 5);
            for (int k = 0; k < 2; k++) {
                assertEquals(expected[i][k], count(img, c.x + corners[k][0], c.y + corners[k][1], 0, Color.RED) > 0,
                        "symbol " + shapes[i] + " corner " + k);
            }
        }
        Point flatCentre = pixel(cc, 5, 8);
        assertTrue(count(img, flatCentre.x + 5, flatCentre.y + 5, 0, Color.RED) > 0);
        assertTrue(count(img, flatCentre.x + 9, flatCentre.y + 9, 0, Color.RED) == 0);
    }

    @Test
    void eachCoordinateSystemSetsColoursOnItsOwnGraphics() {
        CartesianCoordinates first = new CartesianCoordinates(0, 0, 10, 10);
        CartesianCoordinates second = new CartesianCoordinates(0, 0, 10, 10);
        Graphics2D g1 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        Graphics2D g2 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        first.setContext(g1);
        second.setContext(g2);
        first.setCurrentColor(Color.RED);
        assertEquals(Color.RED, g1.getColor());
        assertEquals(Color.WHITE, g2.getColor());
    }

    @Test
    void addChartObjectRefusesObjectsThatFailTheirErrorCheck() {
        ChartView view = new ChartView();
        LinearAxis[] ax = new LinearAxis[2];
        CartesianCoordinates cc = frame(view, ax);
        int before = view.getChartObjectsVector().size();

        assertEquals(530, view.addChartObject(new SimpleLinePlot(cc)));
        assertEquals(510, view.addChartObject(new MultiLinePlot(cc)));
        assertEquals(120, view.addChartObject(new AxisTitle()));
        assertEquals(before, view.getChartObjectsVector().size());

        SimpleScatterPlot ok = new SimpleScatterPlot(cc, new SimpleDataset("d", X, X), 1, new ChartAttribute(Color.RED));
        assertEquals(0, view.addChartObject(ok));
        assertEquals(before + 1, view.getChartObjectsVector().size());
    }

    @Test
    void lineRulesGapsStepsSegmentColoursAndStripedBackground() {
        ChartView view = new ChartView();
        LinearAxis[] ax = new LinearAxis[2];
        CartesianCoordinates cc = frame(view, ax);
        view.addChartObject(new Background(cc, 0, Color.CYAN, Color.WHITE, 0.5, 1));
        // An invalid (NaN) point breaks the line: no segment from x=2 to x=6.
        view.addChartObject(new SimpleLinePlot(cc, new SimpleDataset("gap", X, new double[] {8, 8, Double.NaN, 8, 8, 8}),
                new ChartAttribute(Color.RED, 3, 0)));
        // Step mode 1 goes vertically to the next y, then across.
        SimpleLinePlot step = new SimpleLinePlot(cc, new SimpleDataset("step", new double[] {1, 5}, new double[] {1, 3}),
                new ChartAttribute(Color.BLUE, 3, 0));
        step.setStepMode(1);
        view.addChartObject(step);
        // Segment colours: the segment from point k takes point k's colour, the last run included.
        SimpleLinePlot seg = new SimpleLinePlot(cc, new SimpleDataset("seg", X, new double[] {5, 5, 5, 5, 5, 5}),
                new ChartAttribute(Color.BLUE, 3, 0));
        seg.setSegmentAttributesMode(true);
        seg.setSegmentLineColor(2, Color.GREEN);
        seg.setSegmentLineColor(3, Color.GREEN);
        view.addChartObject(seg);
        BufferedImage img = paint(view);

        assertTrue(has(img, cc, 1, 8, 1, Color.RED));
        assertTrue(!has(img, cc, 4, 8, 2, Color.RED));
        assertTrue(has(img, cc, 7, 8, 1, Color.RED));
        assertTrue(has(img, cc, 1, 2, 1, Color.BLUE));
        assertTrue(has(img, cc, 3, 3, 1, Color.BLUE));
        assertTrue(!has(img, cc, 3, 2, 2, Color.BLUE));
        assertTrue(has(img, cc, 1, 5, 1, Color.BLUE));
        assertTrue(has(img, cc, 5, 5, 1, Color.GREEN));
        assertTrue(has(img, cc, 9, 5, 1, Color.BLUE));
        assertTrue(!has(img, cc, 9, 5, 2, Color.GREEN));
        // Two stripes of half the graph height each: cyan on top, white below.
        assertTrue(count(img, 30, 100, 0, Color.CYAN) > 0);
        assertTrue(count(img, 30, 330, 0, Color.WHITE) > 0);
        // Turned off, the segments give way to the plot's own colour.
        seg.setSegmentAttributesMode(false);
        seg.setLineColor(Color.MAGENTA);
        assertTrue(has(paint(view), cc, 9, 5, 1, Color.MAGENTA));
    }
}
