/*
 * Checks how coordinate systems pick their ranges from datasets, both on linear and on log axes.
 * Charts are painted off screen, and then data points are found by their colour at their mapped
 * pixel. Tick labels are read from the ticks the axes created while painting. LinearAutoScale and
 * LogAutoScale are also called directly to pin label origins, major steps, rounding modes and
 * degenerate ranges. The tick helpers return useful results only after chart() has painted the
 * axis.
 */
package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Auto-scaling and log scales, with the AutoScale rules they rest on. */
class AutoScaleAndLogScaleTest {

    /** The ticks an axis made when it was painted. */
    private static List<TickMark> ticks(Axis axis) {
        List<TickMark> v = new ArrayList<>();
        // The list is untyped, so each entry is cast.
        for (Object o : axis.getAxisTicksArrayList()) v.add((TickMark) o);
        return v;
    }

    /** Values of the labelled ticks of an axis (after painting). */
    private static List<Double> labelled(Axis axis) {
        List<Double> v = new ArrayList<>();
        for (TickMark t : ticks(axis)) if (t.getTickLabelFlag()) v.add(t.getTickLocation());
        return v;
    }

    /** The text the axis's labels object writes at its labelled ticks, sorted by value. */
    private static List<String> texts(Axis axis) {
        // The cast holds for axes painted through chart(), which gives each axis a
        // NumericAxisLabels.
        NumericAxisLabels labels = (NumericAxisLabels) axis.getAxisLabels();
        List<String> s = new ArrayList<>();
        ticks(axis).stream().filter(TickMark::getTickLabelFlag)
                .sorted((a, b) -> Double.compare(a.getTickLocation(), b.getTickLocation())).forEach(t -> {
                    NumericLabel l = new NumericLabel();
                    labels.FormatAxisLabel(l, t);
                    s.add(l.getTextString());
                });
        return s;
    }

    /** Paints a scatter chart of the datasets (one colour each) with the given axes and their labels. */
    private static BufferedImage chart(CartesianCoordinates cc, Axis xa, Axis ya, SimpleDataset[] ds, Color[] colors) {
        ChartView view = new ChartView();
        view.addChartObject(xa);
        view.addChartObject(ya);
        view.addChartObject(new NumericAxisLabels(xa));
        view.addChartObject(new NumericAxisLabels(ya));
        for (int i = 0; i < ds.length; i++)
            view.addChartObject(new SimpleScatterPlot(cc, ds[i], 1, new ChartAttribute(colors[i], 1, 0, colors[i])));
        return ChartTestSupport.paint(view);
    }

    private static void assertDrawn(BufferedImage img, CartesianCoordinates cc, SimpleDataset ds, Color c) {
        for (int i = 0; i < ds.getNumberDatapoints(); i++) {
            Point p = ChartTestSupport.pixel(cc, ds.getXDataValue(i), ds.getYDataValue(i));
            // Radius 2 counts the 5x5 square around the point, so a marker a pixel or two off
            // still passes.
            assertTrue(ChartTestSupport.count(img, p.x, p.y, 2, c) > 0, "point " + i + " at " + p);
        }
    }

    @Test
    void autoScaleFromOneDatasetGivesNiceLimitsAndLabelledTicksThatContainTheData() {
        SimpleDataset ds = new SimpleDataset("d", new double[]{1.2, 2, 3, 4, 4.7}, new double[]{3, 18, 42, 66, 51});
        CartesianCoordinates cc = new CartesianCoordinates();
        cc.autoScale(ds);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        // Data x 1.2..4.7 becomes 1..5, and y 3..66 becomes 0..70, which is whole steps of 10.
        assertArrayEquals(new double[]{1, 5, 0, 70}, new double[]{cc.getStartX(), cc.getStopX(), cc.getStartY(), cc.getStopY()}, 1e-9);

        LinearAxis xa = new LinearAxis(cc, 0), ya = new LinearAxis(cc, 1);
        BufferedImage img = chart(cc, xa, ya, new SimpleDataset[]{ds}, new Color[]{Color.RED});

        assertDrawn(img, cc, ds, Color.RED);
        assertEquals(List.of("0", "10", "20", "30", "40", "50", "60", "70"), texts(ya));
        List<Double> x = labelled(xa);
        // Nine labels from 1 to 5 means a step of 0.5: 1, 1.5, ..., 5.
        assertEquals(9, x.size());
        assertEquals(1.0, x.stream().mapToDouble(d -> d).min().getAsDouble(), 1e-9);
        assertEquals(5.0, x.stream().mapToDouble(d -> d).max().getAsDouble(), 1e-9);
    }

    @Test
    void autoScaleFromSeveralDatasetsCoversThemAllOnLinearAndLogAxes() {
        SimpleDataset a = new SimpleDataset("a", new double[]{0.02, 0.5, 3}, new double[]{12, 17, 33});
        SimpleDataset b = new SimpleDataset("b", new double[]{1, 40, 70}, new double[]{-7, 25, 61});
        // The arguments choose the scale of each axis, here log x (1) and linear y (0), to match
        // the axes built below.
        CartesianCoordinates cc = new CartesianCoordinates(1, 0);
        cc.autoScale(new ChartDataset[]{a, b});
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        // x 0.02..70 widens to whole decades 0.01..100, and y -7..61 widens to -10..70.
        assertArrayEquals(new double[]{0.01, 100, -10, 70}, new double[]{cc.getStartX(), cc.getStopX(), cc.getStartY(), cc.getStopY()}, 1e-9);

        LogAxis xa = new LogAxis(cc, 0);
        BufferedImage img = chart(cc, xa, new LinearAxis(cc, 1), new SimpleDataset[]{a, b}, new Color[]{Color.RED, Color.BLUE});
        assertDrawn(img, cc, a, Color.RED);
        assertDrawn(img, cc, b, Color.BLUE);
        // the decades 0.01 .. 100 are evenly spaced across the plot
        int x0 = ChartTestSupport.pixel(cc, 0.01, 0).x, x4 = ChartTestSupport.pixel(cc, 100, 0).x;
        // log10 spans -2..2, so 1 (log 0) lies halfway; the tolerance of 1 allows for pixel
        // rounding.
        assertEquals((x0 + x4) / 2.0, ChartTestSupport.pixel(cc, 1, 0).x, 1);
        for (double d : new double[]{0.01, 0.1, 1, 10, 100})
            assertTrue(labelled(xa).stream().anyMatch(v -> Math.abs(v / d - 1) < 1e-9), "decade " + d);
    }

    @Test
    void logAxisPutsPointsAtTheirLogPositionsAndLabelsTheDecades() {
        SimpleDataset ds = new SimpleDataset("d", new double[]{1, 2, 3, 4, 5, 6}, new double[]{3, 40, 500, 2000, 70000, 300000});
        CartesianCoordinates cc = new CartesianCoordinates(0, 1);
        cc.autoScale(ds);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        assertEquals(1, cc.getStartY(), 1e-9);
        // y 3..300000 widens to whole decades 1..1e6.
        assertEquals(1e6, cc.getStopY(), 1e-3);

        LogAxis ya = new LogAxis(cc, 1);
        BufferedImage img = chart(cc, new LinearAxis(cc, 0), ya, new SimpleDataset[]{ds}, new Color[]{Color.RED});

        assertDrawn(img, cc, ds, Color.RED);
        // y pixel is linear in log10(y): 1 at the bottom of the plot (0.8 * 450), 1e6 at the top (0.15 * 450)
        for (double y : new double[]{3, 500, 70000})
            assertEquals(360 - Math.log10(y) / 6 * 292.5, ChartTestSupport.pixel(cc, 3, y).y, 1.5);
        // Decades are written as full integers, not in exponent form.
        assertTrue(texts(ya).containsAll(List.of("1", "10", "100", "1000", "10000", "100000", "1000000")));
        // the minor ticks between decades are 2..9 times the decade and carry no label
        long minors = ticks(ya).stream().filter(t -> t.getTickType() == 1).count();
        // Six decades from 1 to 1e6, each with 8 minor ticks (2..9), make 48.
        assertEquals(6 * 8, minors);
        // Every labelled tick sits on an exact power of ten.
        assertTrue(labelled(ya).stream().allMatch(v -> Math.abs(Math.log10(v) - Math.rint(Math.log10(v))) < 1e-9));
    }

    @Test
    void linearLabelOriginIsTheFirstMajorStepInsideARangeWithoutZero() {
        // {min, max, first label, major step}
        double[][] cases = {{-37, -1, -35, 5}, {-987, -123, -900, 100}, {-0.37, -0.01, -0.35, 0.05},
                {3, 1000, 100, 100}, {5.5, 47, 10, 5}, {7, 93, 10, 10}, {-5, 5, 0, 2}};
        for (double[] c : cases) {
            LinearAutoScale s = new LinearAutoScale(c[0], c[1], 0, 0);
            // Example: for -37..-1 with step 5, the first multiple of 5 not below -37 is -35;
            // -5..5 contains zero, so its origin is 0 rather than -4.
            assertEquals(c[2], s.getLabelsOrigin(), 1e-9, c[0] + ".." + c[1]);
            // The major step is the minor tick interval times the number of minor ticks per major
            // tick.
            assertEquals(c[3], s.getTickInterval() * s.getAxisMinorTicksPerMajor(), 1e-9, c[0] + ".." + c[1]);
        }
        // drawn: an axis over -37..-1 labels -35, -30, ..., -5
        CartesianCoordinates cc = new CartesianCoordinates(0, -37, 10, -1);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis ya = new LinearAxis(cc, 1);
        // No datasets are given, so only the axes and their labels are painted.
        chart(cc, new LinearAxis(cc, 0), ya, new SimpleDataset[0], new Color[0]);
        assertEquals(List.of("-35", "-30", "-25", "-20", "-15", "-10", "-5"), texts(ya));
    }

    @Test
    void autoScaleRoundingModesRangesAndDegenerateInput() {
        // mode 0 keeps the range, 1 rounds out to half the major step (5 here), 2 to the major step
        double[][] expect = {{1, 37}, {0, 37.5}, {0, 40}};
        for (int m = 0; m < 3; m++) {
            LinearAutoScale s = new LinearAutoScale(1, 37, 0, m);
            assertArrayEquals(expect[m], new double[]{s.getFinalMin(), s.getFinalMax()}, 1e-9, "mode " + m);
        }
        // a reversed range stays reversed; a zero-width range is widened by 10% each way; 0..0 becomes 0..1
        LinearAutoScale r = new LinearAutoScale(37, 1, 0, 2);
        // 37..1 rounds outward to whole steps of 10 at each end, giving 40..0.
        assertArrayEquals(new double[]{40, 0}, new double[]{r.getFinalMin(), r.getFinalMax()}, 1e-9);
        LinearAutoScale z = new LinearAutoScale(5, 5, 0, 0);
        // 10% of 5 is 0.5 on each side.
        assertArrayEquals(new double[]{4.5, 5.5}, new double[]{z.getFinalMin(), z.getFinalMax()}, 1e-9);
        LinearAutoScale zero = new LinearAutoScale(0, 0, 0, 0);
        // 10% of a zero width adds nothing, so the range falls back to 0..1.
        assertArrayEquals(new double[]{0, 1}, new double[]{zero.getFinalMin(), zero.getFinalMax()}, 1e-9);

        // several datasets: the combined range, null entries skipped; a later transform call without
        // a coordinate system keeps the result
        SimpleDataset a = new SimpleDataset("a", new double[]{0, 1}, new double[]{-12, 30});
        SimpleDataset b = new SimpleDataset("b", new double[]{0, 1}, new double[]{4, 77});
        LinearAutoScale both = new LinearAutoScale(new ChartDataset[]{a, null, b}, 1, 2);
        both.calcChartAutoScaleTransform();
        // The y values of a and b together span -12..77, which rounds out to steps of 10: -20..80.
        assertArrayEquals(new double[]{-20, 80}, new double[]{both.getFinalMin(), both.getFinalMax()}, 1e-9);

        // log: mode 0 keeps, 1 rounds to the leading digit, 2 to whole decades; a minimum of 0
        // or less is taken as max / 999.9
        double[][] log = {{3, 5000}, {3, 5000}, {1, 10000}};
        for (int m = 0; m < 3; m++) {
            LogAutoScale s = new LogAutoScale(3, 5000, 1, m);
            assertArrayEquals(log[m], new double[]{s.getFinalMin(), s.getFinalMax()}, 1e-9, "log mode " + m);
            // In each of the three modes, the log labels start at the final minimum.
            assertEquals(s.getFinalMin(), s.getLabelsOrigin(), 1e-12);
        }
        LogAutoScale lz = new LogAutoScale(new ChartDataset[]{a, b}, 0, 2);
        // The x minimum is 0, so it becomes 1 / 999.9 ≈ 0.0010001, which mode 2 rounds down to the
        // decade 0.001; the maximum stays 1.
        assertArrayEquals(new double[]{0.001, 1}, new double[]{lz.getFinalMin(), lz.getFinalMax()}, 1e-12);
    }

    @Test
    void roundingModeZeroKeepsTheDataEndPointsSoEveryPointIsDrawn() {
        SimpleDataset ds = new SimpleDataset("d", new double[]{-3.7, 20, 48.2}, new double[]{-0.0341, -0.02, -0.0147});
        CartesianCoordinates cc = new CartesianCoordinates();
        // Mode 0 on both axes makes the limits the data extremes themselves.
        cc.autoScale(ds, 0, 0);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        // Containment is checked first so that a failure reads as data outside the range.
        assertTrue(cc.getStartX() <= -3.7 && cc.getStopX() >= 48.2 && cc.getStartY() <= -0.0341 && cc.getStopY() >= -0.0147);
        assertArrayEquals(new double[]{-3.7, 48.2, -0.0341, -0.0147}, new double[]{cc.getStartX(), cc.getStopX(), cc.getStartY(), cc.getStopY()}, 1e-12);
        BufferedImage img = chart(cc, new LinearAxis(cc, 0), new LinearAxis(cc, 1), new SimpleDataset[]{ds}, new Color[]{Color.RED});
        // Points lying exactly on the plot edges must still be drawn.
        assertDrawn(img, cc, ds, Color.RED);
    }
}
