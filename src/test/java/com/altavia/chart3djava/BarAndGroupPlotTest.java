package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class BarAndGroupPlotTest {

    static void save(BufferedImage im, String name) throws Exception {
        ImageIO.write(im, "png", new File("/tmp/c3/" + name + ".png"));
    }

    @Test
    void scratch() throws Exception {
        ChartView view = new ChartView();
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 5, 10);
        c.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis xa = new LinearAxis(c, 0), ya = new LinearAxis(c, 1);
        view.addChartObject(xa); view.addChartObject(ya);
        view.addChartObject(new NumericAxisLabels(ya));
        StringAxisLabels sl = new StringAxisLabels(xa);
        sl.setAxisLabelsStrings(new String[] {"zero", "one", "two", "three", "four", "five"}, 6);
        view.addChartObject(sl);
        SimpleDataset ds = new SimpleDataset("d", new double[] {1, 2, 3, 4}, new double[] {3, 5, 8, 2});
        ChartAttribute a = new ChartAttribute(Color.BLACK, 1, 0, Color.RED);
        SimpleBarPlot p = new SimpleBarPlot(c, ds, 0.5, 0, a, 1);
        p.setShowDatapointValue(true);
        view.addChartObject(p);
        BufferedImage im = ChartTestSupport.paint(view);
        save(im, "simplebar");
        System.out.println("(2,5) -> " + ChartTestSupport.pixel(c, 2, 5) + " (2,0)->" + ChartTestSupport.pixel(c, 2, 0));
    }

    static ChartView view(CartesianCoordinates c) {
        ChartView view = new ChartView();
        c.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis xa = new LinearAxis(c, 0), ya = new LinearAxis(c, 1);
        view.addChartObject(xa); view.addChartObject(ya);
        view.addChartObject(new NumericAxisLabels(xa));
        view.addChartObject(new NumericAxisLabels(ya));
        return view;
    }

    @Test
    void scratch2() throws Exception {
        double[] x = {1, 2, 3, 4};
        double[][] y = {{3, 5, 8, 2}, {1, 2, 1, 3}, {2, 1, 0.5, 1}};
        ChartAttribute[] at = {new ChartAttribute(Color.BLACK, 1, 0, Color.RED), new ChartAttribute(Color.BLACK, 1, 0, Color.GREEN), new ChartAttribute(Color.BLACK, 1, 0, Color.BLUE)};
        for (int mode = 0; mode < 5; mode++) {
            CartesianCoordinates c = new CartesianCoordinates(0, 0, 5, 14);
            ChartView v = view(c);
            GroupDataset g = new GroupDataset("g", x, y);
            ChartPlot p;
            if (mode == 0) p = new GroupBarPlot(c, g, 0.8, 0, at, 1);
            else if (mode == 1) p = new StackedBarPlot(c, g, 0.5, 0, at, 1);
            else if (mode == 2) p = new FloatingBarPlot(c, new GroupDataset("f", x, new double[][] {{1, 2, 3, 4}, {5, 9, 6, 12}}), 0.5, at[0], 1);
            else if (mode == 3) p = new FloatingStackedBar(c, new GroupDataset("f", x, new double[][] {{1, 2, 3, 4}, {5, 9, 6, 12}, {7, 10, 11, 13}}), 0.5, at, 1);
            else p = new HistogramPlot(c, new GroupDataset("h", x, new double[][] {{3, 5, 8, 2}, {0.5, 1, 0.25, 0.8}}), 0, at[2]);
            p.setShowDatapointValue(true);
            v.addChartObject(p);
            save(ChartTestSupport.paint(v), "mode" + mode);
        }
    }

    @Test
    void scratch3() throws Exception {
        double[] x = {1, 2, 3, 4};
        double[][] y = {{3, 5, 8, 2}, {1, 2, 1, 3}, {2, 1, 0.5, 1}};
        ChartAttribute[] at = {new ChartAttribute(Color.BLACK, 1, 0, Color.RED), new ChartAttribute(Color.BLACK, 1, 0, Color.GREEN), new ChartAttribute(Color.BLACK, 1, 0, Color.BLUE)};
        for (int flat = 0; flat < 2; flat++)
        for (int orient = 0; orient < 2; orient++)
        for (int mode = 0; mode < 6; mode++) {
            CartesianCoordinates c = orient == 1 ? new CartesianCoordinates(0, 0, 5, 14) : new CartesianCoordinates(0, 0, 14, 5);
            ChartView v = view(c);
            GroupDataset g = new GroupDataset("g", x, y);
            ChartPlot p;
            if (mode == 0) p = new GroupBarPlot(c, g, 0.8, 0, at, 1);
            else if (mode == 1) p = new StackedBarPlot(c, g, 0.5, 0, at, 1);
            else if (mode == 2) p = new FloatingBarPlot(c, new GroupDataset("f", x, new double[][] {{1, 2, 3, 4}, {5, 9, 6, 12}}), 0.5, at[0], 1);
            else if (mode == 3) p = new FloatingStackedBar(c, new GroupDataset("f", x, new double[][] {{1, 2, 3, 4}, {5, 9, 6, 12}, {7, 10, 11, 13}}), 0.5, at, 1);
            else if (mode == 4) p = new HistogramPlot(c, new GroupDataset("h", x, new double[][] {{3, 5, 8, 2}, {0.5, 1, 0.25, 0.8}}), 0, at[2]);
            else p = orient == 1 ? new SimpleBarPlot(c, new SimpleDataset("s", x, y[0]), 0.5, 0, at[1], 1) : new SimpleBarPlot(c, new SimpleDataset("s", y[0], x), 0.5, 0, at[1], 1);
            p.setShowDatapointValue(true);
            p.setBarOrient(orient);
            p.setFlatDrawingMode(flat == 1);
            v.addChartObject(p);
            save(ChartTestSupport.paint(v), "m" + mode + "o" + orient + "f" + flat);
        }
        for (int o = 0; o < 2; o++) for (int f = 0; f < 2; f++) {
            BufferedImage out = new BufferedImage(900, 450, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D gg = out.createGraphics();
            gg.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            for (int k = 0; k < 6; k++) gg.drawImage(ImageIO.read(new File("/tmp/c3/m" + k + "o" + o + "f" + f + ".png")), (k % 3) * 300, (k / 3) * 225, 300, 225, null);
            save(out, "grid_o" + o + "_f" + f);
        }
    }

    @Test
    void scratch4() throws Exception {
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 5, 14);
        ChartView v = view(c);
        ChartTestSupport.paint(v);
        System.out.println("z " + c.getScaleMinZ() + " " + c.getScaleMaxZ() + " clip " + c.getClippingArea());
        c.setClippingArea(2);
        PolygonList pl = c.draw2DRectangle3D(1, 1, 0, 1, 1, 0.1, 0, new ChartAttribute(), 1);
        System.out.println("count " + pl.count());
        pl = c.draw2DRectangle3D(1, 1, 0.5, 1, 1, 0.1, 0, new ChartAttribute(), 1);
        System.out.println("count " + pl.count());
    }

    @Test
    void scratch5() throws Exception {
        double[] x = {1, 2, 3, 4};
        for (int flat = 0; flat < 2; flat++)
        for (int mode = 0; mode < 6; mode++) {
            CartesianCoordinates c = new CartesianCoordinates(0, 0, 5, 10);
            ChartView v = view(c);
            ChartPlot p;
            if (mode == 0) { ErrorBarPlot e = new ErrorBarPlot(c, new GroupDataset("e", x, new double[][] {{1, 2, 3, 4}, {5, 9, 6, 8}}), 0.4, new ChartAttribute(Color.RED, 2, 0)); e.setErrorBarLineFlag(true); p = e; }
            else if (mode == 1 || mode == 2) {
                BubblePlot b = new BubblePlot(c, new GroupDataset("b", x, new double[][] {{2, 5, 7, 4}, {0.5, 1, 0.3, 0.8}}), 0, new ChartAttribute(Color.BLACK, 1, 0, Color.BLUE));
                if (mode == 2) b.setBubblePlotMode(108);
                p = b;
                BubblePlotLegend lg = new BubblePlotLegend(b, 0.75, 0.15, 0.15, 0.3, new ChartAttribute(Color.GRAY, 1, 0, Color.WHITE));
                lg.addLegendItem("one", 1.0, new ChartAttribute(Color.BLACK, 1, 0, Color.BLUE), new java.awt.Font("SansSerif", 0, 10));
                lg.addLegendItem("half", 0.5, new ChartAttribute(Color.BLACK, 1, 0, Color.BLUE), new java.awt.Font("SansSerif", 0, 10));
                v.addChartObject(lg);
            }
            else if (mode == 3) p = new CellPlot(c, new GroupDataset("c", x, new double[][] {{1, 2, 3, 4}, {0.5, 0.8, 0.5, 0.5}, {2, 3, 1, 4}}), new ChartAttribute(Color.BLACK, 1, 0, Color.ORANGE));
            else if (mode == 4) p = new ArrowPlot(c, new GroupDataset("a", x, new double[][] {{2, 5, 7, 4}, {1, 2, 3, 1}, {0, 45, 90, 180}}), new Arrow(), new ChartAttribute(Color.BLACK, 1, 0, Color.MAGENTA));
            else { p = new ArrowPlot(c, new GroupDataset("a", x, new double[][] {{2, 5, 7, 4}, {1, 2, 3, 1}, {0, 45, 90, 180}}), new Arrow(), new ChartAttribute(Color.BLACK, 1, 0, Color.MAGENTA)); }
            p.setShowDatapointValue(true);
            p.setFlatDrawingMode(flat == 1);
            v.addChartObject(p);
            save(ChartTestSupport.paint(v), "c" + mode + "f" + flat);
        }
        for (int f = 0; f < 2; f++) {
            BufferedImage out = new BufferedImage(900, 450, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D gg = out.createGraphics();
            gg.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            for (int k = 0; k < 6; k++) gg.drawImage(ImageIO.read(new File("/tmp/c3/c" + k + "f" + f + ".png")), (k % 3) * 300, (k / 3) * 225, 300, 225, null);
            save(out, "cgrid_f" + f);
        }
    }

    @Test
    void scratch6() throws Exception {
        int n = 100;
        double[] x = new double[n]; double[][] y = new double[2][n];
        for (int i = 0; i < n; i++) { x[i] = i; y[0][i] = 5; y[1][i] = 2 + i % 3; }
        GroupDataset g = new GroupDataset("g", x, y);
        GroupDataset c = g.compressGroupDataset(1, 4, 10, 0, n - 1, "c");
        System.out.println("N " + c.getNumberDatapoints() + " groups " + c.getNumberGroups());
        for (int i = 0; i < c.getNumberDatapoints(); i++) System.out.print(c.getXDataValue(i) + ":" + c.getYDataValue(0, i) + "/" + c.getYDataValue(1, i) + " ");
        System.out.println();
        c = g.compressGroupDataset(1, new int[] {4, 4}, 10, 0, n - 1, "c");
        System.out.println("N " + c.getNumberDatapoints() + " groups " + c.getNumberGroups());
        for (int i = 0; i < c.getNumberDatapoints(); i++) System.out.print(c.getXDataValue(i) + ":" + c.getYDataValue(0, i) + "/" + c.getYDataValue(1, i) + " ");
        System.out.println();
    }

    @Test
    void scratch7() throws Exception {
        java.util.GregorianCalendar start = new java.util.GregorianCalendar(2024, 0, 5), stop = new java.util.GregorianCalendar(2024, 0, 13);
        for (int k = 0; k < 2; k++) {
        TimeCoordinates c = new TimeCoordinates(start, 0, stop, 10, 1);
        ChartView v = new ChartView();
        c.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        TimeAxis xa = new TimeAxis(c, 0); LinearAxis ya = new LinearAxis(c, 1);
        v.addChartObject(xa); v.addChartObject(ya);
        v.addChartObject(new TimeAxisLabels(xa));
        double mon = ChartCalendar.getCalendarMsecs(new java.util.GregorianCalendar(2024, 0, 8));
        double tue = ChartCalendar.getCalendarMsecs(new java.util.GregorianCalendar(2024, 0, 9));
        double[] x = {mon, tue};
        double w = 0.5 * 86400000.0;
        if (k == 0) v.addChartObject(new SimpleBarPlot(c, new SimpleDataset("s", x, new double[] {5, 6}), w, 0, new ChartAttribute(Color.BLACK, 1, 0, Color.RED), 1));
        else v.addChartObject(new StackedBarPlot(c, new GroupDataset("g", x, new double[][] {{5, 6}}), w, 0, new ChartAttribute[] {new ChartAttribute(Color.BLACK, 1, 0, Color.RED)}, 1));
        save(ChartTestSupport.paint(v), "time" + k);
        System.out.println("mon px " + ChartTestSupport.pixel(c, mon, 1) + " fri " + ChartTestSupport.pixel(c, ChartCalendar.getCalendarMsecs(new java.util.GregorianCalendar(2024, 0, 5, 18, 0)), 1));
        }
    }
}
