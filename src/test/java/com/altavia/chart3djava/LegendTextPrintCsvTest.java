package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class LegendTextPrintCsvTest {

    static CartesianCoordinates coords() {
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 10, 10);
        c.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.9);
        return c;
    }

    static void zoom(BufferedImage src, int x, int y, int w, int h, int f, String name) throws Exception {
        BufferedImage z = new BufferedImage(w * f, h * f, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = z.createGraphics();
        g.drawImage(src.getSubimage(x, y, w, h), 0, 0, w * f, h * f, null);
        g.dispose();
        ImageIO.write(z, "png", new File("/tmp/c13/" + name + ".png"));
    }

    @Test
    void scratchPrint() throws Exception {
        ChartView view = new ChartView();
        CartesianCoordinates c = coords();
        view.addChartObject(new LinearAxis(c, 0));
        ChartText t = new ChartText(c, new Font("SansSerif", Font.BOLD, 40), "PRINT", 2, 5, 1);
        t.setColor(Color.RED);
        view.addChartObject(t);
        ChartTestSupport.paint(view);
        java.awt.print.PageFormat pf = new java.awt.print.PageFormat();
        System.out.println("pf " + pf.getImageableX() + " " + pf.getImageableY() + " " + pf.getImageableWidth() + " " + pf.getImageableHeight() + " " + pf.getWidth() + " " + pf.getHeight());
        BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics(); g.setColor(Color.WHITE); g.fillRect(0, 0, page.getWidth(), page.getHeight());
        ChartPrint cp = new ChartPrint(view);
        System.out.println("rc0 " + cp.print(g, pf, 0) + " rc1 " + cp.print(g, pf, 1));
        g.dispose();
        ImageIO.write(page, "png", new File("/tmp/c13/print1.png"));
        ChartView v2 = new ChartView();
        CartesianCoordinates c2 = coords();
        ChartText t2 = new ChartText(c2, new Font("SansSerif", Font.BOLD, 40), "TWO", 2, 5, 1);
        t2.setColor(Color.BLUE);
        v2.addChartObject(t2);
        ChartTestSupport.paint(v2);
        BufferedImage page2 = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        g = page2.createGraphics(); g.setColor(Color.WHITE); g.fillRect(0, 0, page.getWidth(), page.getHeight());
        ChartPrint cp2 = new ChartPrint(new ChartView[] {view, v2}, new ChartRectangle3D[] {new ChartRectangle3D(0, 0, 1, 0.5), new ChartRectangle3D(0, 0.5, 1, 0.5)});
        System.out.println("multi rc0 " + cp2.print(g, pf, 0) + " rc1 " + cp2.print(g, pf, 1));
        g.dispose();
        ImageIO.write(page2, "png", new File("/tmp/c13/print2.png"));
    }

    @Test
    void scratchCsv() throws Exception {
        double[] x = {1, 2.5, 3};
        SimpleDataset sd = new SimpleDataset("s", x, new double[] {4, -5.25, 6e-3});
        GroupDataset gd = new GroupDataset("g", x, new double[][] {{1, 2, 3}, {7, 8, 9.5}});
        for (int orient : new int[] {1, 0}) {
            CSV csv = new CSV(orient);
            sd.writeSimpleDataset(csv, "/tmp/c13/s" + orient + ".csv");
            SimpleDataset back = new SimpleDataset(csv, "/tmp/c13/s" + orient + ".csv", 0, 0);
            System.out.println("simple " + orient + " " + java.util.Arrays.toString(back.getXData()) + java.util.Arrays.toString(back.getYData()));
            gd.writeGroupDataset(csv, "/tmp/c13/g" + orient + ".csv");
            GroupDataset gb = new GroupDataset(csv, "/tmp/c13/g" + orient + ".csv", 0, 0);
            System.out.println("group " + orient + " " + java.util.Arrays.toString(gb.getXData()) + java.util.Arrays.deepToString(gb.getYData()));
        }
    }

    @Test
    void scratch() throws Exception {
        ChartView view = new ChartView();
        CartesianCoordinates c = coords();
        Font font = new Font("SansSerif", Font.BOLD, 24);
        view.addChartObject(new LinearAxis(c, 0));
        ChartText text = new ChartText(c, font, "TXT", 1, 9, 1);
        text.setColor(Color.RED);
        view.addChartObject(text);
        NumericLabel num = new NumericLabel(c, font, 12.5, 1, 6, 1, 1, 1, 0, 0, 0.0);
        num.setColor(Color.BLUE);
        view.addChartObject(num);
        StringLabel str = new StringLabel(c, font, "STR", 1, 3, 1, 0, 0, 0.0);
        str.setColor(new Color(0, 160, 0));
        view.addChartObject(str);
        ChartShape shape = new ChartShape(c, new Rectangle2D.Double(0, 0, 1, 1), 1, 5, 8, 1, 0);
        shape.setColor(Color.MAGENTA);
        shape.getChartObjAttributes().setFillFlag(true);
        shape.getChartObjAttributes().setFillColor(Color.MAGENTA);
        view.addChartObject(shape);
        BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics(); g.setColor(Color.ORANGE); g.fillRect(0, 0, 20, 20); g.dispose();
        view.addChartObject(new ChartImage(c, img, 5, 5, 1, 0));
        ChartImage ci2 = new ChartImage(c, img, 8, 3, 1, 0);
        ci2.setSizeMode(2); ci2.setImageSize(new ChartDimension3D(2, 2));
        view.addChartObject(ci2);
        Marker m5 = new Marker(c, 5, 9, 9, 10, 1); m5.setColor(Color.GREEN);
        view.addChartObject(m5);
        Marker m = new Marker(c, 4, 7, 3, 20, 1);
        m.setColor(Color.CYAN);
        view.addChartObject(m);
        double[] xs = {1, 3, 5, 7, 9}; double[] ys = {1, 2, 1, 2, 1};
        SimpleLinePlot lp = new SimpleLinePlot(c, new SimpleDataset("L", xs, ys), new ChartAttribute(Color.BLUE, 2, 0));
        view.addChartObject(lp);
        SimpleBarPlot bp = new SimpleBarPlot(c, new SimpleDataset("B", xs, new double[] {0.5,0.5,0.5,0.5,0.5}), 0.5, 0, new ChartAttribute(Color.BLACK, 1, 0, Color.GREEN), 0);
        view.addChartObject(bp);
        StandardLegend l2 = new StandardLegend(0.1, 0.75, 0.6, 0.12, new ChartAttribute(Color.BLACK, 1, 0, Color.YELLOW), 0);
        l2.addLegendGeneralText(0, "Header", Color.MAGENTA, new Font("SansSerif", Font.BOLD, 12));
        l2.addLegendItem("line", lp, new Font("SansSerif", Font.PLAIN, 12));
        l2.addLegendItem("bars", bp, new Font("SansSerif", Font.PLAIN, 12));
        l2.addLegendItem("third", 2, new ChartAttribute(Color.RED, 1, 0), new Font("SansSerif", Font.PLAIN, 12));
        l2.addLegendItem("fourth", 3, new ChartAttribute(Color.ORANGE, 1, 0, Color.ORANGE), new Font("SansSerif", Font.PLAIN, 12));
        view.addChartObject(l2);
        ChartText t2 = new ChartText(c, font, "Center\nTwo", 8, 6, 1);
        t2.setXJust(1); t2.setYJust(1); t2.setColor(Color.RED);
        view.addChartObject(t2);
        ChartText t3 = new ChartText(c, font, "Rot", 3, 5, 1);
        t3.setTextRotation(90); t3.setColor(Color.BLUE);
        view.addChartObject(t3);
        view.addChartObject(new Marker(c, 1, 2, 0, 10, 1));
        view.addChartObject(new Marker(c, 2, 0, 2, 10, 1));
        view.addChartObject(new Marker(c, 3, 4, 1, 10, 1));
        StandardLegend legend = new StandardLegend(0.55, 0.1, 0.4, 0.3, new ChartAttribute(Color.GRAY, 1, 0, Color.WHITE), 1);
        legend.addLegendItem("Red one", 9, new ChartAttribute(Color.RED, 1, 0, Color.RED), new Font("SansSerif", Font.PLAIN, 14));
        legend.addLegendItem("Blue two", 9, new ChartAttribute(Color.BLUE, 1, 0, Color.BLUE), new Font("SansSerif", Font.PLAIN, 14));
        view.addChartObject(legend);
        StandardLegend l3 = new StandardLegend(0.3, 0.5, 0.3, 0.12, new ChartAttribute(Color.BLACK, 1, 0, Color.LIGHT_GRAY), 1);
        l3.setAutoSizeLegendRectangle(false);
        for (int i = 0; i < 6; i++) l3.addLegendItem("it" + i, 9, new ChartAttribute(Color.RED, 1, 0, Color.RED), new Font("SansSerif", Font.PLAIN, 12));
        view.addChartObject(l3);
        StandardLegend l4 = new StandardLegend(0.62, 0.62, 0.3, 0.1, new ChartAttribute(Color.BLACK, 1, 0, Color.WHITE), 1);
        ChartText it1 = new ChartText(l4.getChartObjScale(), new Font("SansSerif", Font.PLAIN, 12), "objA");
        it1.setColor(Color.MAGENTA);
        l4.addLegendItem(new LegendItem(it1, 9));
        l4.addLegendItem(new LegendItem(it1, 9, lp));
        view.addChartObject((StandardLegend) l4.clone());
        NumericLabel sci = new NumericLabel(c, font, 12345.0, 0.05, 0.95, 3, 6, 2, 0, 0, 0.0);
        sci.setColor(Color.BLUE);
        view.addChartObject(sci);
        ChartText bg = new ChartText(c, font, "BG", 6, 1, 1);
        bg.setTextBgMode(true); bg.setTextBgColor(Color.YELLOW); bg.setTextBoxMode(true); bg.setColor(Color.BLACK);
        view.addChartObject(bg);
        ChartShape dshape = new ChartShape(c, new Rectangle2D.Double(-10, -10, 20, 20), 0, 8, 1, 1, 0);
        dshape.setColor(Color.RED); dshape.getChartObjAttributes().setFillFlag(true); dshape.getChartObjAttributes().setFillColor(Color.RED);
        view.addChartObject(dshape);
        SimpleScatterPlot sp = new SimpleScatterPlot(c, new SimpleDataset("S", new double[]{2}, new double[]{4}), 2, new ChartAttribute(Color.BLACK, 1, 0, Color.PINK));
        view.addChartObject(sp);
        legend.addLegendItem("scatter", sp, new Font("SansSerif", Font.PLAIN, 14));
        legend.addLegendGeneralText(2, "footer", Color.BLACK, new Font("SansSerif", Font.PLAIN, 10));
        BufferedImage out = ChartTestSupport.paint(view);
        ImageIO.write(out, "png", new File("/tmp/c13/scratch.png"));
        zoom(out, 50, 320, 250, 60, 4, "z1");
        zoom(out, 320, 40, 100, 70, 5, "z2");
        zoom(out, 360, 270, 200, 60, 4, "z4");
        zoom(out, 170, 215, 200, 70, 4, "z3");
        for (double[] p : new double[][] {{1,9},{1,6},{1,3},{5,8},{5,5},{7,3}}) System.out.println(p[0]+","+p[1]+" -> "+ChartTestSupport.pixel(c, p[0], p[1]));
    }
}
