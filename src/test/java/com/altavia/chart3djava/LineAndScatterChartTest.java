package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class LineAndScatterChartTest {

    @Test
    void explore() throws Exception {
        double[] x = {0, 2, 4, 6, 8, 10};
        double[] y = {0, 5, 2, 8, 4, 10};
        SimpleDataset ds = new SimpleDataset("d", x, y);
        ChartView view = new ChartView();
        CartesianCoordinates cc = new CartesianCoordinates(0, 0, 10, 10);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis xa = new LinearAxis(cc, 0);
        LinearAxis ya = new LinearAxis(cc, 1);
        view.addChartObject(new Background(cc, 1, Color.YELLOW));
        view.addChartObject(xa);
        view.addChartObject(ya);
        view.addChartObject(new Grid(xa, ya, 0, 0));
        view.addChartObject(new NumericAxisLabels(xa));
        view.addChartObject(new NumericAxisLabels(ya));
        view.addChartObject(new AxisTitle(xa, new Font("SansSerif", Font.PLAIN, 12), "X title"));
        view.addChartObject(new AxisTitle(ya, new Font("SansSerif", Font.PLAIN, 12), "Y title"));
        view.addChartObject(new SimpleLinePlot(cc, ds, new ChartAttribute(Color.BLUE, 3, 0)));
        view.addChartObject(new SimpleScatterPlot(cc, ds, 1, new ChartAttribute(Color.RED)));
        view.addChartObject(new ChartTitle(cc, new Font("SansSerif", Font.BOLD, 16), "Title here"));
        BufferedImage img = ChartTestSupport.paint(view);
        ImageIO.write(img, "png", new File("/tmp/c1-explore.png"));
        Point p = ChartTestSupport.pixel(cc, 2, 5);
        System.out.println("pixel(2,5)=" + p);
    }

    static void crop(BufferedImage im, int x, int y, String f) throws Exception {
        BufferedImage o = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = o.createGraphics();
        g.drawImage(im.getSubimage(x, y, 40, 40), 0, 0, 320, 320, null);
        g.dispose();
        ImageIO.write(o, "png", new File(f));
    }

    static CartesianCoordinates frame(ChartView view, double xmax, double ymax) {
        CartesianCoordinates cc = new CartesianCoordinates(0, 0, xmax, ymax);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis xa = new LinearAxis(cc, 0);
        LinearAxis ya = new LinearAxis(cc, 1);
        view.addChartObject(xa);
        view.addChartObject(ya);
        view.addChartObject(new NumericAxisLabels(xa));
        view.addChartObject(new NumericAxisLabels(ya));
        return cc;
    }

    @Test
    void explore2() throws Exception {
        double[] x = {0, 2, 4, 6, 8, 10};
        double[][] y = {{1, 2, 1, 3, 2, 1}, {2, 3, 4, 2, 3, 4}, {1, 1, 2, 2, 1, 1}};
        SimpleDataset sd = new SimpleDataset("d", x, new double[]{0, 5, 2, 8, 4, 10});
        GroupDataset gd = new GroupDataset("g", x, y);
        ChartAttribute[] at = {new ChartAttribute(Color.RED, 3, 0), new ChartAttribute(Color.GREEN, 3, 0), new ChartAttribute(Color.BLUE, 3, 0)};
        ChartView v;
        CartesianCoordinates cc;
        v = new ChartView(); cc = frame(v, 10, 10);
        v.addChartObject(new SimpleLineMarkerPlot(cc, sd, 4, new ChartAttribute(Color.BLUE, 2, 0), new ChartAttribute(Color.RED, 1, 0, Color.RED), 0, 1));
        BufferedImage mi = ChartTestSupport.paint(v);
        ImageIO.write(mi, "png", new File("/tmp/c1-marker.png"));
        crop(mi, 70, 340, "/tmp/c1-crop.png");
        crop(mi, 520, 50, "/tmp/c1-crop2.png");
        v = new ChartView(); cc = frame(v, 10, 10);
        v.addChartObject(new MultiLinePlot(cc, gd, at));
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-multi.png"));
        v = new ChartView(); cc = frame(v, 10, 10);
        v.addChartObject(new StackedLinePlot(cc, gd, at));
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-stacked.png"));
        v = new ChartView(); cc = frame(v, 10, 10);
        double[][] y2 = {{1, 2, 1, 3, 2, 1}, {4, 5, 6, 5, 6, 7}};
        v.addChartObject(new LineGapPlot(cc, new GroupDataset("g2", x, y2), new ChartAttribute(Color.BLUE, 1, 0, Color.GREEN)));
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-gap.png"));
        v = new ChartView(); cc = frame(v, 10, 10);
        for (int s = 0; s < 12; s++) {
            SimpleScatterPlot sp = new SimpleScatterPlot(cc, new SimpleDataset("s", new double[]{s * 0.8 + 0.5}, new double[]{5}), s, new ChartAttribute(Color.RED, 1, 0, Color.RED));
            v.addChartObject(sp);
            SimpleScatterPlot sp2 = new SimpleScatterPlot(cc, new SimpleDataset("s", new double[]{s * 0.8 + 0.5}, new double[]{7}), s, new ChartAttribute(Color.BLUE, 1, 0, Color.BLUE));
            sp2.setFlatDrawingMode(true);
            v.addChartObject(sp2);
        }
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-scatter.png"));
    }

    @Test
    void explore3() throws Exception {
        double[] x = {0, 2, 4, 6, 8, 10};
        double[][] y = {{1, 2, 1, 3, 2, 1}, {2, 3, 4, 2, 3, 4}, {1, 1, 2, 2, 1, 1}};
        GroupDataset gd = new GroupDataset("g", x, y);
        ChartAttribute[] at = {new ChartAttribute(Color.RED, 1, 0, Color.RED), new ChartAttribute(Color.GREEN, 1, 0, Color.GREEN), new ChartAttribute(Color.BLUE, 1, 0, Color.BLUE)};
        ChartView v;
        CartesianCoordinates cc;
        v = new ChartView(); cc = frame(v, 10, 10);
        v.addChartObject(new StackedLinePlot(cc, gd, at));
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-stackedfill.png"));
        v = new ChartView(); cc = new CartesianCoordinates(0, 0, 1, 1);
        cc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        LinearAxis xa = new LinearAxis(cc, 0); LinearAxis ya = new LinearAxis(cc, 1);
        v.addChartObject(new Background(cc, 0, Color.CYAN, Color.WHITE, 0.1, 1));
        v.addChartObject(xa); v.addChartObject(ya);
        v.addChartObject(new NumericAxisLabels(xa)); v.addChartObject(new NumericAxisLabels(ya));
        v.addChartObject(new Grid(xa, ya, 1, 0));
        v.addChartObject(new Grid(xa, ya, 0, 1));
        SimpleDataset gap = new SimpleDataset("gap", new double[]{0, .2, .4, .6, .8, 1}, new double[]{.1, .5, Double.NaN, .7, .3, .9});
        SimpleLinePlot lp = new SimpleLinePlot(cc, gap, new ChartAttribute(Color.RED, 2, 0));
        v.addChartObject(lp);
        SimpleLinePlot sp = new SimpleLinePlot(cc, new SimpleDataset("st", new double[]{0, .2, .4, .6}, new double[]{.2, .3, .1, .25}), new ChartAttribute(Color.BLUE, 2, 0));
        sp.setStepMode(1);
        v.addChartObject(sp);
        v.addChartObject(new ChartTitle(cc, new Font("SansSerif", Font.BOLD, 16), "Header", 0, 0));
        v.addChartObject(new ChartTitle(cc, new Font("SansSerif", Font.BOLD, 12), "Subhead", 1, 1));
        v.addChartObject(new ChartTitle(cc, new Font("SansSerif", Font.BOLD, 12), "Footer", 2, 0));
        BufferedImage mi = ChartTestSupport.paint(v);
        ImageIO.write(mi, "png", new File("/tmp/c1-misc.png"));
        crop(mi, 160, 180, "/tmp/c1-crop3.png");
        v = new ChartView(); cc = frame(v, 10, 10);
        double[][] y2 = {{1, 2, 1, 3, 2, 1}, {4, 5, 6, 5, 6, 7}};
        v.addChartObject(new LineGapPlot(cc, new GroupDataset("g2", x, y2), new ChartAttribute(Color.BLUE, 2, 0)));
        MultiLinePlot ml = new MultiLinePlot(cc, new GroupDataset("g3", x, new double[][]{{8, 9, 8, 9, 8, 9}}), new ChartAttribute[]{new ChartAttribute(Color.MAGENTA, 1, 0, Color.MAGENTA)});
        v.addChartObject(ml);
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-gap2.png"));
    }

    @Test
    void explore4() throws Exception {
        ChartView v = new ChartView(); CartesianCoordinates cc = frame(v, 10, 10);
        SimpleDataset sd = new SimpleDataset("d", new double[]{0, 2, 4, 6, 8, 10}, new double[]{1, 3, 2, 4, 3, 5});
        SimpleLinePlot lp = new SimpleLinePlot(cc, sd, new ChartAttribute(Color.BLUE, 3, 0));
        lp.setSegmentAttributesMode(true);
        lp.setSegmentLineColor(2, Color.RED);
        lp.setSegmentLineColor(3, Color.RED);
        v.addChartObject(lp);
        SimpleDataset sd2 = new SimpleDataset("d2", new double[]{0, 2, 4, 6, 8, 10}, new double[]{6, 8, 7, 9, 8, 9});
        SimpleLinePlot fp = new SimpleLinePlot(cc, sd2, new ChartAttribute(Color.BLACK, 1, 0, Color.ORANGE));
        fp.setFillBaseValue(5.5);
        v.addChartObject(fp);
        ImageIO.write(ChartTestSupport.paint(v), "png", new File("/tmp/c1-seg.png"));
    }
}
