package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class TimeChartTest {
    static java.io.PrintStream out;
    static { try { out = new java.io.PrintStream("/tmp/c7/out.txt"); } catch (Exception e) { throw new RuntimeException(e); } }

    static GregorianCalendar day(int y, int m, int d) {
        return new GregorianCalendar(y, m - 1, d);
    }

    void run(String name, GregorianCalendar start, int field, int step, int n, int weektype) throws Exception {
        run(name, start, field, step, n, weektype, 0, 86400000L);
    }
    void run(String name, GregorianCalendar start, int field, int step, int n, int weektype, long tod0, long tod1) throws Exception {
        GregorianCalendar[] x = new GregorianCalendar[n];
        double[] y = new double[n];
        GregorianCalendar c = (GregorianCalendar) start.clone();
        for (int i = 0; i < n; i++) {
            if (step != 99) ChartCalendar.calendarWeekAdjust(c, weektype, true);
            if (ChartCalendar.getTODMsecs(c) < tod0) ChartCalendar.setTODMsecs(c, tod0);
            if (ChartCalendar.getTODMsecs(c) > tod1) { c.add(Calendar.DATE, 1); ChartCalendar.setTODMsecs(c, tod0); ChartCalendar.calendarWeekAdjust(c, weektype, true); }
            x[i] = (GregorianCalendar) c.clone();
            y[i] = 10 + i % 7;
            c.add(field, step == 99 ? 1 : step);
        }
        TimeSimpleDataset ds = new TimeSimpleDataset("d", x, y);
        ChartView view = new ChartView();
        TimeCoordinates tc = new TimeCoordinates();
        tc.setWeekType(weektype);
        tc.setScaleStartTOD(tod0);
        tc.setScaleStopTOD(tod1);
        tc.autoScale(ds);
        tc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        TimeAxis xa = new TimeAxis(tc);
        LinearAxis ya = new LinearAxis(tc, 1);
        TimeAxisLabels xl = new TimeAxisLabels(xa);
        view.addChartObject(xa);
        view.addChartObject(ya);
        view.addChartObject(xl);
        view.addChartObject(new SimpleLinePlot(tc, ds, new ChartAttribute(Color.BLUE, 2, 0)));
        BufferedImage img = ChartTestSupport.paint(view);
        ImageIO.write(img, "png", new File("/tmp/c7/" + name + ".png"));
        out.println("== " + name + " start " + tc.getTimeScaleStart().getTime() + " stop " + tc.getTimeScaleStop().getTime()
            + " base " + xa.getAxisTickMarkTimeBase() + " minorsPerMajor " + xa.getAxisMinorTicksPerMajor() + " nth " + xa.getAxisMinorNthTick()+ " majornth " + xa.getAxisMajorNthTick());
        Vector<?> ticks = xa.getAxisTicksArrayList();
        int weekend = 0, nmaj = 0;
        StringBuilder sb = new StringBuilder();
        for (Object o : ticks) {
            TickMark t = (TickMark) o;
            int dow = t.getTickDate().get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) weekend++;
            if (t.getTickType() == 0) { nmaj++; 
              TimeLabel l = new TimeLabel(); l.setTimeFormat(xl.getAxisLabelsFormat(t)); l.setTimeNumericValue(t.getTickLocation());
              sb.append(" [" + t.getTickDate().getTime() + " @" + ChartTestSupport.pixel(tc, t.getTickLocation(), 10).x + " '" + l.getTextString() + "']\n"); }
        }
        out.println("ticks " + ticks.size() + " majors " + nmaj + " weekend " + weekend);
        out.print(sb);
        int miss = 0;
        for (int i = 0; i < n; i++) {
            Point p = ChartTestSupport.pixel(tc, x[i].getTimeInMillis(), y[i]);
            if (ChartTestSupport.count(img, p.x, p.y, 2, Color.BLUE) == 0) { miss++; out.println("miss " + x[i].getTime() + " " + p); }
        }
        out.println("missed points " + miss);
    }

    @Test
    void ohlc() throws Exception {
        int n = 15;
        GregorianCalendar[] x = new GregorianCalendar[n];
        double[][] y = new double[4][n];
        GregorianCalendar c = day(2024, 3, 4);
        for (int i = 0; i < n; i++) {
            x[i] = (GregorianCalendar) c.clone();
            c.add(Calendar.DATE, 1);
            ChartCalendar.calendarWeekAdjust(c, 1, true);
            double base = 20 + (i % 3) * 3;
            boolean up = i % 2 == 0;
            y[0][i] = up ? base : base + 4; y[1][i] = base + 7; y[2][i] = base - 3; y[3][i] = up ? base + 4 : base;
        }
        for (int kind = 0; kind < 3; kind++) {
            TimeGroupDataset ds = new TimeGroupDataset("s", x, y);
            ChartView view = new ChartView();
            TimeCoordinates tc = new TimeCoordinates();
            tc.setWeekType(1);
            tc.autoScale(ds, 2, 2);
            tc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
            TimeAxis xa = new TimeAxis(tc);
            LinearAxis ya = new LinearAxis(tc, 1);
            view.addChartObject(xa); view.addChartObject(ya);
            view.addChartObject(new TimeAxisLabels(xa));
            view.addChartObject(new NumericAxisLabels(ya));
            double w = 0.6 * 86400000.0;
            ChartAttribute a = new ChartAttribute(Color.BLUE, 1, 0, Color.GREEN);
            a.setFillFlag(true);
            ChartPlot plot = kind == 0 ? new OHLCPlot(tc, ds, w, a) : kind == 1 ? new OHLCBarPlot(tc, ds, w, a)
                : new CandlestickPlot(tc, ds, w, a, new ChartAttribute(Color.RED, 1, 0, Color.RED));
            view.addChartObject(plot);
            BufferedImage img = ChartTestSupport.paint(view);
            ImageIO.write(img, "png", new File("/tmp/c7/ohlc" + kind + ".png"));
            out.println("ohlc" + kind + " y " + tc.getScaleStartY() + ".." + tc.getScaleStopY() + " x " + tc.getTimeScaleStart().getTime() + " .. " + tc.getTimeScaleStop().getTime());
            for (int i = 0; i < n; i++) {
                Point hi = ChartTestSupport.pixel(tc, x[i].getTimeInMillis(), y[1][i]);
                Point op = ChartTestSupport.pixel(tc, x[i].getTimeInMillis(), y[0][i]);
                double xv = x[i].getTimeInMillis(); double l = tc.physAddX(xv, -w / 2), r = tc.physAddX(xv, w / 2);
                out.println("  L " + new java.util.Date((long) l) + " @" + ChartTestSupport.pixel(tc, l, 20).x + " R " + new java.util.Date((long) r) + " @" + ChartTestSupport.pixel(tc, r, 20).x + " L+w @" + ChartTestSupport.pixel(tc, l + w, 20).x);
                out.println(x[i].getTime() + " hi " + hi + " op " + op + " " + new Color(img.getRGB(hi.x, hi.y + 2)) + " " + new Color(img.getRGB(op.x - 4, op.y)));
            }
        }
    }

    @Test
    void compress() {
        GregorianCalendar[] x = new GregorianCalendar[48];
        double[][] y = new double[2][48];
        for (int i = 0; i < 48; i++) { x[i] = new GregorianCalendar(2024, 2, 4, i % 24, 0); x[i].add(Calendar.DATE, i / 24); y[0][i] = i; y[1][i] = 100 + i; }
        TimeGroupDataset ds = new TimeGroupDataset("g", x, y);
        TimeGroupDataset c = ds.compressTimeFieldGroupDataset(1, 1, Calendar.DAY_OF_MONTH, 0, 47, "c");
        out.println("compress n " + c.getNumberDatapoints() + " x0 " + new java.util.Date((long) c.getXDataValue(0)) + " y " + c.getYDataValue(0, 0) + " " + c.getYDataValue(0, 1) + " " + c.getYDataValue(1, 0) + " " + c.getYDataValue(1, 1));
    }

    @Test
    void explore() throws Exception {
        run("wkend", day(2024, 3, 4), Calendar.DATE, 99, 12, 1);
        run("wyears", day(2010, 1, 3), Calendar.MONTH, 1, 130, 1);
        run("w70", day(2024, 3, 5), Calendar.DATE, 1, 60, 0);
        run("ww70", day(2024, 3, 5), Calendar.DATE, 1, 60, 1);
        java.util.Locale loc = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try { run("de70", day(2024, 3, 5), Calendar.DATE, 1, 60, 0); run("dew70", day(2024, 3, 5), Calendar.DATE, 1, 60, 1);
              run("dewweeks", day(2024, 3, 5), Calendar.DATE, 1, 30, 1); } finally { java.util.Locale.setDefault(loc); }
        run("tod", new GregorianCalendar(2024, 2, 7, 9, 0), Calendar.HOUR_OF_DAY, 2, 30, 1, 9*3600000L, 17*3600000L);
        run("todday", new GregorianCalendar(2024, 2, 8, 9, 0), Calendar.HOUR_OF_DAY, 8, 30, 1, 9*3600000L, 17*3600000L);
        run("wquarter", day(2024, 1, 3), Calendar.DATE, 3, 170, 1);
        run("minutes", new GregorianCalendar(2024, 2, 4, 9, 0), Calendar.MINUTE, 1, 90, 0);
        run("days", day(2024, 3, 4), Calendar.DATE, 1, 10, 0);
        run("wdays", day(2024, 3, 4), Calendar.DATE, 1, 10, 1);
        run("wweeks", day(2024, 3, 4), Calendar.DATE, 1, 40, 1);
        run("months", day(2024, 1, 3), Calendar.DATE, 1, 200, 0);
        run("wmonths", day(2024, 1, 3), Calendar.DATE, 1, 200, 1);
        run("years", day(2010, 1, 3), Calendar.MONTH, 1, 130, 0);
    }
}
