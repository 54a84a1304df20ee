package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Bar charts and other group plots: bars, cells, bubbles, error bars and arrows land where
 * the coordinate system puts their data, in the colours set, with their value and axis labels.
 */
class BarAndGroupPlotTest {

    private static final Color RED = Color.RED;
    private static final Color GREEN = new Color(0, 200, 0);
    private static final Color BLUE = Color.BLUE;
    private static final Color ORANGE = new Color(255, 200, 0);
    private static final Color MAGENTA = Color.MAGENTA;

    private static ChartAttribute fill(Color c) {
        // Black outline, fill in c, so interior pixels are checked against c.
        return new ChartAttribute(Color.BLACK, 1, 0, c);
    }

    /** Adds every object (each must be accepted) to a view of the coordinates and paints it. */
    private static BufferedImage paint(PhysicalCoordinates c, GraphObj... objects) {
        ChartView view = new ChartView();
        c.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        for (GraphObj o : objects)
            assertEquals(0, view.addChartObject(o));
        return ChartTestSupport.paint(view);
    }

    /** True when the 3x3 pixels at the physical point all have colour col. */
    private static boolean at(BufferedImage im, PhysicalCoordinates c, double x, double y, Color col) {
        Point p = ChartTestSupport.pixel(c, x, y);
        // Radius 1 is a 3x3 window, and all nine pixels must match, so an outline or edge pixel
        // fails.
        return ChartTestSupport.count(im, p.x, p.y, 1, col) == 9;
    }

    /** True when the pixel at the physical point has colour col. */
    private static boolean dot(BufferedImage im, PhysicalCoordinates c, double x, double y, Color col) {
        Point p = ChartTestSupport.pixel(c, x, y);
        return ChartTestSupport.count(im, p.x, p.y, 0, col) == 1;
    }

    /** True when there is text (dark pixels) dy pixels below (negative: above) the physical point. */
    private static boolean textAt(BufferedImage im, PhysicalCoordinates c, double x, double y, int dx, int dy) {
        Point p = ChartTestSupport.pixel(c, x, y);
        // Radius 4 is a 9x9 window around the shifted point, and any black pixel in it counts as
        // text.
        return ChartTestSupport.count(im, p.x + dx, p.y + dy, 4, Color.BLACK) > 0;
    }

    @Test
    void barPlotsReachTheirValuesInTheirColoursWithValueAndStringAxisLabels() {
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 12, 14);
        LinearAxis xAxis = new LinearAxis(c, 0);
        StringAxisLabels names = new StringAxisLabels(xAxis);
        // Strings go to the labeled (major) ticks in order, here at 0, 2, 4: "", "WWWW", "".
        names.setAxisLabelsStrings(new String[] {"", "WWWW", ""}, 3);
        ChartPlot[] plots = {
            new SimpleBarPlot(c, new SimpleDataset("s", new double[] {1}, new double[] {5}), 0.5, 0, fill(RED), 1),
            new GroupBarPlot(c, new GroupDataset("g", new double[] {3}, new double[][] {{4}, {6}}), 0.8, 0,
                new ChartAttribute[] {fill(RED), fill(GREEN)}, 1),
            new StackedBarPlot(c, new GroupDataset("t", new double[] {5}, new double[][] {{3}, {4}}), 0.5, 0,
                new ChartAttribute[] {fill(RED), fill(GREEN)}, 1),
            new FloatingBarPlot(c, new GroupDataset("f", new double[] {7}, new double[][] {{2}, {9}}), 0.5, fill(BLUE), 1),
            new FloatingStackedBar(c, new GroupDataset("fs", new double[] {9}, new double[][] {{1}, {4}, {10}}), 0.5,
                new ChartAttribute[] {fill(RED), fill(GREEN), fill(BLUE)}, 1), // one per group; segment j takes j-1
            new HistogramPlot(c, new GroupDataset("h", new double[] {10.5}, new double[][] {{6}, {1}}), 0, fill(BLUE)),
        };
        // The first two slots hold the axis and its string labels, ahead of the plots.
        GraphObj[] objects = new GraphObj[plots.length + 2];
        objects[0] = xAxis;
        objects[1] = names;
        for (int i = 0; i < plots.length; i++) {
            plots[i].setShowDatapointValue(true);
            objects[i + 2] = plots[i];
        }
        BufferedImage im = paint(c, objects);

        // simple bar: x 0.75..1.25, 0..5
        assertTrue(at(im, c, 1, 0.3, RED) && at(im, c, 1.15, 4.8, RED));
        assertFalse(at(im, c, 1, 5.3, RED) || at(im, c, 1.35, 2, RED));
        // group bars: the cluster 2.6..3.4 is split in two, red to 4 then green to 6
        assertTrue(at(im, c, 2.75, 3.8, RED) && at(im, c, 3.15, 5.8, GREEN));
        // The 0.8-wide cluster centred on 3 splits into two 0.4-wide bars, 2.6..3.0 and 3.0..3.4.
        assertFalse(at(im, c, 2.75, 4.3, RED) || at(im, c, 3.15, 6.3, GREEN) || at(im, c, 3.15, 2, RED));
        // stacked bar: red 0..3, green stacked on it 3..7
        assertTrue(at(im, c, 5, 2.8, RED) && at(im, c, 5, 3.2, GREEN) && at(im, c, 5, 6.8, GREEN));
        assertFalse(at(im, c, 5, 7.3, GREEN));
        // floating bar from row 0 to row 1
        assertTrue(at(im, c, 7, 2.2, BLUE) && at(im, c, 7, 8.8, BLUE));
        assertFalse(at(im, c, 7, 1.8, BLUE) || at(im, c, 7, 9.3, BLUE));
        // floating stacked bar: red 1..4, green 4..10
        assertTrue(at(im, c, 9, 1.2, RED) && at(im, c, 9, 3.8, RED) && at(im, c, 9, 4.2, GREEN) && at(im, c, 9, 9.8, GREEN));
        assertFalse(at(im, c, 9, 0.8, RED) || at(im, c, 9, 10.3, GREEN));
        // histogram bar of value 6 and width 1 starting at x
        assertTrue(at(im, c, 10.6, 5.8, BLUE) && at(im, c, 11.4, 0.3, BLUE));
        assertFalse(at(im, c, 10.4, 3, BLUE) || at(im, c, 11.6, 3, BLUE) || at(im, c, 11, 6.3, BLUE));

        // value labels just above the bar ends, nothing well above them
        double[][] tops = {{1, 5}, {2.8, 4}, {3.2, 6}, {5, 7}, {7, 9}, {9, 10}, {11, 6}};
        for (double[] t : tops) {
            // 9 pixels up lands in the label. 30 pixels up must already be clear of it.
            assertTrue(textAt(im, c, t[0], t[1], 0, -9), "value label at " + t[0]);
            assertFalse(textAt(im, c, t[0], t[1], 0, -30), "nothing above label at " + t[0]);
        }
        // string axis labels by tick order
        assertTrue(textAt(im, c, 2, 0, 0, 16));
        assertFalse(textAt(im, c, 0, 0, 0, 16) || textAt(im, c, 4, 0, 0, 16));
    }

    @Test
    void errorBarBubbleCellAndArrowPlotsLandOnTheirDataWithABubbleLegend() {
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 12, 10);
        double[] x = {2};
        ErrorBarPlot errors = new ErrorBarPlot(c, new GroupDataset("e", x, new double[][] {{2}, {8}}), 0.6,
            new ChartAttribute(RED, 3, 0));
        errors.setErrorBarLineFlag(true);
        BubblePlot bubbles = new BubblePlot(c, new GroupDataset("b", new double[] {4}, new double[][] {{5}, {1}}), 0,
            new ChartAttribute(BLUE, 1, 0, BLUE));
        CellPlot cells = new CellPlot(c, new GroupDataset("c", new double[] {6}, new double[][] {{3}, {1}, {4}}), fill(ORANGE));
        ArrowPlot arrows = new ArrowPlot(c, new GroupDataset("a", new double[] {8}, new double[][] {{5}, {2}, {90}}),
            new Arrow(), new ChartAttribute(MAGENTA, 1, 0, MAGENTA));
        BubblePlotLegend legend = new BubblePlotLegend(bubbles, 0.75, 0.2, 0.15, 0.3, new ChartAttribute(Color.GRAY, 1, 0, Color.WHITE));
        legend.addLegendItem("one", 1.0, fill(BLUE), new Font("SansSerif", Font.PLAIN, 10));
        BufferedImage im = paint(c, errors, bubbles, cells, arrows, legend);
        // A bottom-left pixel, outside the plot area, gives the background colour.
        Color background = new Color(im.getRGB(5, 440));

        // error bar: centre line from 2 to 8 in the line colour, caps (shaded edge-on ribbons in
        // the default 3D drawing) across 1.7..2.3 at both ends
        assertTrue(dot(im, c, 2, 2.2, RED) && dot(im, c, 2, 5, RED) && dot(im, c, 2, 7.8, RED));
        assertFalse(dot(im, c, 2, 1.7, RED) || dot(im, c, 2, 8.3, RED));
        for (double y : new double[] {2, 8}) {
            // 1.8 and 2.2 fall inside the 0.6-wide caps at 1.7..2.3. 1.6 and 2.4 fall outside
            // them.
            assertFalse(at(im, c, 1.8, y, background) || at(im, c, 2.2, y, background));
            assertTrue(at(im, c, 1.6, y, background) && at(im, c, 2.4, y, background));
        }
        // Between the caps only the vertical line is drawn, so 2.2 shows background there.
        assertTrue(at(im, c, 2.2, 5, background));

        // bubble of radius 1 (in y units) around (4, 5)
        Point centre = ChartTestSupport.pixel(c, 4, 5);
        // The bubble radius in pixels, taken from one y unit.
        int r = centre.y - ChartTestSupport.pixel(c, 4, 6).y;
        assertTrue(ChartTestSupport.count(im, centre.x, centre.y, 1, BLUE) == 9);
        for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            // At 0.6 r the pixels are inside the bubble and at 1.3 r outside it. Integer division
            // rounds toward zero.
            assertEquals(9, ChartTestSupport.count(im, centre.x + d[0] * r * 6 / 10, centre.y + d[1] * r * 6 / 10, 1, BLUE));
            assertEquals(0, ChartTestSupport.count(im, centre.x + d[0] * r * 13 / 10, centre.y + d[1] * r * 13 / 10, 1, BLUE));
        }

        // cell from (6, 3) to (7, 7)
        assertTrue(at(im, c, 6.1, 3.2, ORANGE) && at(im, c, 6.9, 6.8, ORANGE));
        assertFalse(at(im, c, 6.5, 2.7, ORANGE) || at(im, c, 6.5, 7.3, ORANGE) || at(im, c, 7.2, 5, ORANGE));

        // arrow pointing up (90 degrees), tip at (8, 5), twice the default 10 pixel length
        Point tip = ChartTestSupport.pixel(c, 8, 5);
        // Pixel y grows downward, so +4 and +16 lie on the shaft below the tip. +24 is past its
        // 20-pixel length, and +8 across is off to the side.
        assertEquals(9, ChartTestSupport.count(im, tip.x, tip.y + 4, 1, MAGENTA));
        assertEquals(9, ChartTestSupport.count(im, tip.x, tip.y + 16, 1, MAGENTA));
        assertEquals(0, ChartTestSupport.count(im, tip.x, tip.y - 4, 1, MAGENTA));
        assertEquals(0, ChartTestSupport.count(im, tip.x, tip.y + 24, 1, MAGENTA));
        assertEquals(0, ChartTestSupport.count(im, tip.x + 8, tip.y + 16, 1, MAGENTA));

        // legend: a bubble of the same size, drawn through the plot's scale, inside the legend box
        int minX = 600, maxX = 0, minY = 450, maxY = 0;
        // This window starts at x 440, just left of the legend's 0.75 * 600 = 450, and never
        // reaches the plot's own bubble at x = 4.
        for (int i = 440; i < 600; i++)
            for (int j = 30; j < 330; j++)
                if (ChartTestSupport.count(im, i, j, 0, BLUE) == 1) {
                    minX = Math.min(minX, i); maxX = Math.max(maxX, i);
                    minY = Math.min(minY, j); maxY = Math.max(maxY, j);
                }
        // The legend bubble's extent must match 2r within 3 pixels on both axes.
        assertTrue(minX > 0.75 * 600 && Math.abs((maxX - minX) - 2 * r) <= 3 && Math.abs((maxY - minY) - 2 * r) <= 3,
            "legend bubble " + minX + ".." + maxX + " x " + minY + ".." + maxY + ", r " + r);
        assertTrue(ChartTestSupport.count(im, (minX + maxX) / 2, maxY + 8, 5, Color.BLACK) > 0, "legend item text");
    }

    @Test
    void flatDrawingModeAndHorizontalBarsKeepColoursPositionsAndLabels() {
        // Horizontal group bars: positions on y, values along x; 8 lies beyond the y range.
        CartesianCoordinates c = new CartesianCoordinates(-6, 0, 14, 5);
        GroupBarPlot group = new GroupBarPlot(c, new GroupDataset("g", new double[] {1}, new double[][] {{8}, {-4}}), 0.8, 0,
            new ChartAttribute[] {fill(RED), fill(GREEN)}, 1);
        // 0 makes the bars horizontal.
        group.setBarOrient(0);
        group.setShowDatapointValue(true);
        // A vertical histogram bar (x 12..13, value 4) and a stacked bar at x 10, both flat.
        HistogramPlot histogram = new HistogramPlot(c, new GroupDataset("h", new double[] {12}, new double[][] {{4}, {1}}), 0, fill(BLUE));
        StackedBarPlot stacked = new StackedBarPlot(c, new GroupDataset("t", new double[] {10}, new double[][] {{1}, {2}}), 0.5, 0,
            new ChartAttribute[] {fill(RED), fill(GREEN)}, 1);
        for (ChartPlot p : new ChartPlot[] {group, histogram, stacked})
            p.setFlatDrawingMode(true);
        BufferedImage im = paint(c, group, histogram, stacked);

        // The 0.8 cluster at y = 1 spans 0.6..1.4: red is in 0.6..1.0 and green in 1.0..1.4.
        assertTrue(at(im, c, 0.3, 0.75, RED) && at(im, c, 7.8, 0.75, RED));
        assertTrue(at(im, c, -0.3, 1.15, GREEN) && at(im, c, -3.8, 1.15, GREEN));
        assertFalse(at(im, c, 8.3, 0.75, RED) || at(im, c, -4.3, 1.15, GREEN) || at(im, c, 0.3, 1.15, GREEN));
        // value labels outside the bar ends: right of 8, left of -4
        assertTrue(textAt(im, c, 8, 0.8, 9, 0) && textAt(im, c, -4, 1.2, -9, 0));
        assertFalse(textAt(im, c, -4, 1.2, 9, 0));
        assertTrue(at(im, c, 12.2, 0.2, BLUE) && at(im, c, 12.8, 3.8, BLUE));
        assertFalse(at(im, c, 12.5, 4.2, BLUE));
        assertTrue(at(im, c, 10, 0.8, RED) && at(im, c, 10, 1.2, GREEN) && at(im, c, 10, 2.8, GREEN));
        assertFalse(at(im, c, 10, 3.2, GREEN));
    }

    @Test
    void stackedBarsOnAWeekendSkippingTimeAxisAreCentredOnTheirDates() {
        // Week type 1 leaves weekends out of the axis, so half a day either side of Monday 0:00
        // runs from Friday 18:00 to Monday 6:00.
        TimeCoordinates c = new TimeCoordinates(new GregorianCalendar(2024, 0, 5), 0, new GregorianCalendar(2024, 0, 13), 10, 1);
        double monday = ChartCalendar.getCalendarMsecs(new GregorianCalendar(2024, 0, 8));
        double[] x = {monday};
        // Milliseconds in one day.
        double day = 86400000.0;
        StackedBarPlot stacked = new StackedBarPlot(c, new GroupDataset("t", x, new double[][] {{3}, {2}}), day, 0,
            new ChartAttribute[] {fill(RED), fill(GREEN)}, 1);
        BufferedImage im = paint(c, stacked);
        double friday20h = ChartCalendar.getCalendarMsecs(new GregorianCalendar(2024, 0, 5, 20, 0));
        double monday10h = monday + 10 * 3600000.0;
        assertTrue(at(im, c, friday20h, 2, RED) && at(im, c, friday20h, 4, GREEN));
        assertTrue(at(im, c, monday10h, 2, RED) && at(im, c, monday10h, 4, GREEN));
        // 14:00 on Monday lies past the bar's right edge.
        assertFalse(at(im, c, monday + 14 * 3600000.0, 2, RED));
    }

    @Test
    void plotsWithoutDataAreRefusedAndBadOrNegativeValuesAreHandled() {
        CartesianCoordinates c = new CartesianCoordinates(0, -10, 6, 10);
        ChartView view = new ChartView();
        // A plot built without a dataset must be refused rather than painted.
        assertEquals(530, view.addChartObject(new SimpleBarPlot(c)));
        assertEquals(510, view.addChartObject(new GroupBarPlot(c)));
        assertEquals(510, view.addChartObject(new ArrowPlot(c)));
        assertEquals(510, view.addChartObject(new BubblePlot(c)));

        // A NaN in any group invalidates that x position for every group; a value below the base
        // grows downward and its label goes below it; barJust 0 starts the bar at x.
        GroupBarPlot group = new GroupBarPlot(c, new GroupDataset("g", new double[] {1, 3},
            new double[][] {{5, Double.NaN}, {-6, 4}}), 0.8, 0, new ChartAttribute[] {fill(RED), fill(GREEN)}, 0);
        group.setShowDatapointValue(true);
        // Bubble size type 1 takes the value as the area: pi gives radius 1.
        BubblePlot bubble = new BubblePlot(c, new GroupDataset("b", new double[] {5}, new double[][] {{0}, {Math.PI}}), 1,
            new ChartAttribute(BLUE, 1, 0, BLUE));
        BufferedImage im = paint(c, group, bubble);

        // barJust 0 starts the cluster at x = 1: red is in 1.0..1.4 and green in 1.4..1.8, with
        // green reaching down to -6.
        assertTrue(at(im, c, 1.2, 4.8, RED) && at(im, c, 1.6, -5.8, GREEN));
        assertFalse(at(im, c, 0.8, 2, RED) || at(im, c, 1.6, -6.5, GREEN) || at(im, c, 1.6, 0.5, GREEN));
        assertTrue(textAt(im, c, 1.6, -6, 0, 10), "label below the negative bar");
        // Group 0 is NaN at x = 3, so neither bar is drawn there, including green's valid 4.
        assertFalse(at(im, c, 3.2, 2, RED) || at(im, c, 3.6, 2, GREEN));
        // Area pi gives radius 1, so 0.6 above the centre is inside and 1.4 is outside.
        assertTrue(at(im, c, 5, 0.6, BLUE));
        assertFalse(at(im, c, 5, 1.4, BLUE));
    }

    @Test
    void centredValueLabelsOnHorizontalGroupBarsShowTheValue() {
        // A horizontal bar at position 1 with value 250: the centred label "250" is wider than "1".
        for (int k = 0; k < 2; k++) {
            CartesianCoordinates c = new CartesianCoordinates(0, 0, 400, 2);
            GroupDataset data = new GroupDataset("g", new double[] {1}, new double[][] {{250}});
            ChartAttribute[] fills = {fill(Color.WHITE)};
            ChartPlot plot = (k == 0) ? new GroupBarPlot(c, data, 0.8, 0, fills, 1) : new StackedBarPlot(c, data, 0.8, 0, fills, 1);
            plot.setBarOrient(0);
            plot.setShowDatapointValue(true);
            plot.setBarDatapointLabelPosition(7);
            BufferedImage im = paint(c, plot);
            // The middle of the 250-long bar, where the centred label should be.
            Point p = ChartTestSupport.pixel(c, 125, 1);
            Rectangle text = LegendTextPrintCsvTest.find(im, new Rectangle(p.x - 60, p.y - 10, 120, 20), Color.BLACK);
            // A single digit would be narrower than 12 pixels.
            assertTrue(text.width > 12, plot.getClass().getSimpleName() + " label width " + text.width);
        }
    }
}
