package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * Time charts and financial plots on a time axis, and the calendar rules they
 * rest on.
 */
class TimeChartTest {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, also used as the stop time of day for a full-day window.
     */
    private static final long DAY = 86400000L;

    /** A painted time chart: autoscaled TimeCoordinates, TimeAxis with TimeAxisLabels, y axis, one plot. */
    private static final class Chart {
        ChartView view;
        TimeCoordinates tc;
        TimeAxis xa;
        TimeAxisLabels xl;
        BufferedImage img;
    }

    private static Chart chart(ChartDataset ds, int weektype, long startTOD, long stopTOD,
                               Function<TimeCoordinates, ChartPlot> plot) {
        Chart c = new Chart();
        ChartView view = new ChartView();
        c.view = view;
        c.tc = new TimeCoordinates();
        // The week type and displayed hours are set before autoScale, so the scale it picks
        // already leaves out the days and hours they exclude.
        c.tc.setWeekType(weektype);
        c.tc.setScaleStartTOD(startTOD);
        c.tc.setScaleStopTOD(stopTOD);
        c.tc.autoScale(ds, 2, 2);
        c.tc.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        c.xa = new TimeAxis(c.tc);
        LinearAxis ya = new LinearAxis(c.tc, 1);
        view.addChartObject(c.xa);
        view.addChartObject(ya);
        c.xl = new TimeAxisLabels(c.xa);
        view.addChartObject(c.xl);
        view.addChartObject(new NumericAxisLabels(ya));
        if (plot != null)
            view.addChartObject(plot.apply(c.tc));
        // The chart is painted last, after every object is added, and tick lists and pixel
        // mappings are read from this painted state.
        c.img = ChartTestSupport.paint(view);
        return c;
    }

    private static Chart chart(ChartDataset ds, int weektype, Function<TimeCoordinates, ChartPlot> plot) {
        return chart(ds, weektype, 0, DAY, plot);
    }

    private static List<TickMark> ticks(TimeAxis axis, boolean majorsOnly) {
        List<TickMark> result = new ArrayList<>();
        for (Object o : axis.getAxisTicksArrayList())
            if (!majorsOnly || ((TickMark) o).getTickType() == 0)
                result.add((TickMark) o);
        return result;
    }

    /** The text the axis labels give a tick: its label format applied to its date. */
    private static String label(TimeAxisLabels labels, TickMark tick) {
        // A fresh TimeLabel with the format the axis labels chose for this tick gives the label
        // text without reading pixels.
        TimeLabel l = new TimeLabel();
        l.setTimeFormat(labels.getAxisLabelsFormat(tick));
        l.setTimeNumericValue(tick.getTickLocation());
        return l.getTextString();
    }

    private static String format(String pattern, GregorianCalendar date) {
        // This uses the default locale and time zone, so it follows the zone set in the
        // clock-change test.
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    private static GregorianCalendar day(int y, int m, int d) {
        // Months here run from 1 to 12. The direct GregorianCalendar calls elsewhere use 0-based
        // months, so a 5 there is June.
        return new GregorianCalendar(y, m - 1, d);
    }

    /** Dates from start stepping field by step, n of them; with weekdays true Saturdays and Sundays are passed over. */
    private static GregorianCalendar[] dates(GregorianCalendar start, int field, int step, int n, boolean weekdays) {
        GregorianCalendar[] x = new GregorianCalendar[n];
        // The start is cloned so the caller's date is untouched, and each stored date is its own
        // object because c keeps moving.
        GregorianCalendar c = (GregorianCalendar) start.clone();
        for (int i = 0; i < n; i++) {
            // The weekend move happens before a date is stored and before the next step, so later
            // dates step on from the moved one. With true, a Saturday or Sunday goes forward to
            // Monday and keeps its time of day. From Mon 3 June, 15 weekdays run through Fri 21
            // June.
            ChartCalendar.calendarWeekAdjust(c, weekdays ? 1 : 0, true);
            x[i] = (GregorianCalendar) c.clone();
            c.add(field, step);
        }
        return x;
    }

    private static boolean weekend(GregorianCalendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    private static int px(Chart c, GregorianCalendar date) {
        return ChartTestSupport.pixel(c.tc, date.getTimeInMillis(), 0).x;
    }

    // A daily TimeSimpleDataset drawn as a line: each date's value at the pixel the axis gives
    // it, a labelled major tick at each date naming it, and a TimeLabel drawn at its date.
    @Test
    void timeChartDrawsEachDateAtItsAxisPixelAndLabelsTheDates() {
        GregorianCalendar[] x = dates(day(2024, 6, 3), Calendar.DATE, 1, 10, false);
        double[] y = new double[x.length];
        for (int i = 0; i < y.length; i++)
            y[i] = 20 + 5 * Math.sin(i);
        TimeSimpleDataset ds = new TimeSimpleDataset("daily", x, y);
        Chart c = chart(ds, 0, tc -> new SimpleLinePlot(tc, ds, new ChartAttribute(Color.BLUE, 2, 0)));
        for (int i = 0; i < x.length; i++) {
            Point p = ChartTestSupport.pixel(c.tc, x[i].getTimeInMillis(), y[i]);
            assertTrue(ChartTestSupport.count(c.img, p.x, p.y, 3, Color.BLUE) > 0, "point " + i + " at " + p);
        }
        List<TickMark> majors = ticks(c.xa, true);
        assertEquals(x.length, majors.size());
        // This is the pixel row of the x axis, taken at the lowest y of the scale; label text is
        // looked for 14 px below it.
        int axisY = ChartTestSupport.pixel(c.tc, x[0].getTimeInMillis(), c.tc.getScaleStartY()).y;
        for (int i = 0; i < x.length; i++) {
            TickMark t = majors.get(i);
            assertEquals(x[i].getTimeInMillis(), t.getTickDate().getTimeInMillis());
            assertEquals(ChartTestSupport.pixel(c.tc, x[i].getTimeInMillis(), y[i]).x, px(c, t.getTickDate()));
            assertEquals(format("M/dd/yy", x[i]), label(c.xl, t));
            assertTrue(ChartTestSupport.count(c.img, px(c, x[i]), axisY + 14, 5, Color.BLACK) > 0, "label text under " + i);
        }
        // a TimeLabel names its date and is drawn at its place
        Point at = ChartTestSupport.pixel(c.tc, x[2].getTimeInMillis(), 27);
        // The spot is empty before the note is added, so dark pixels found afterwards come from
        // the note.
        assertEquals(0, ChartTestSupport.count(c.img, at.x, at.y, 6, Color.BLACK));
        TimeLabel note = new TimeLabel(c.tc, new Font("SansSerif", Font.BOLD, 14), x[2], x[2].getTimeInMillis(), 27, 1, 20, 1, 1, 0);
        assertEquals(format("MMMMM dd, yyyy", x[2]), note.getTextString());
        c.view.addChartObject(note);
        assertTrue(ChartTestSupport.count(ChartTestSupport.paint(c.view), at.x, at.y, 6, Color.BLACK) > 0);
    }

    // Autoscaling picks tick steps and label formats that fit minutes, days, months and years,
    // with a range holding the data and labels that name the tick dates.
    @Test
    void autoScaleFitsTickStepsAndLabelsToMinutesDaysMonthsAndYears() {
        Object[][] cases = {
            // start, field, step, count, lowest base, highest base, label pattern
            {new GregorianCalendar(2024, 5, 4, 9, 0), Calendar.MINUTE, 1, 90, 25, 30, "H:mm"},
            {day(2024, 6, 3), Calendar.DATE, 1, 10, 55, 60, "M/dd/yy"},
            {day(2024, 1, 3), Calendar.DATE, 1, 200, 89, 89, "M/dd/yy"},
            {day(2010, 1, 3), Calendar.MONTH, 1, 130, 111, 115, "yyyy"},
        };
        for (Object[] k : cases) {
            GregorianCalendar[] x = dates((GregorianCalendar) k[0], (Integer) k[1], (Integer) k[2], (Integer) k[3], false);
            double[] y = new double[x.length];
            Chart c = chart(new TimeSimpleDataset("d", x, y), 0, null);
            int base = c.xa.getAxisTickMarkTimeBase();
            String what = k[6] + " base " + base;
            assertTrue(base >= (Integer) k[4] && base <= (Integer) k[5], what);
            assertTrue(c.tc.getTimeScaleStart().getTimeInMillis() <= x[0].getTimeInMillis(), what);
            assertTrue(c.tc.getTimeScaleStop().getTimeInMillis() >= x[x.length - 1].getTimeInMillis(), what);
            List<TickMark> majors = ticks(c.xa, true);
            // This is the ceiling of majors over nth, since only every nth major is labelled: 10
            // majors with nth 3 give 4 labels.
            int labelled = (majors.size() + c.xa.getAxisMajorNthTick() - 1) / c.xa.getAxisMajorNthTick();
            assertTrue(labelled >= 4 && labelled <= 12, what + " labels " + labelled);
            long last = Long.MIN_VALUE;
            for (TickMark t : majors) {
                assertEquals(format((String) k[6], t.getTickDate()), label(c.xl, t), what);
                // Major ticks must be strictly increasing in time.
                assertTrue(t.getTickDate().getTimeInMillis() > last, what);
                last = t.getTickDate().getTimeInMillis();
            }
        }
    }

    // With week type 1 the axis and the plot leave Saturdays and Sundays out: Friday and Monday
    // sit one day apart, no tick falls on a weekend, weekend values are not drawn, and month and
    // year ticks stay on the first weekday of each month and year.
    @Test
    void weekTypeOneLeavesWeekendsOutOfTheAxisAndThePlot() {
        GregorianCalendar[] x = dates(day(2024, 6, 3), Calendar.DATE, 1, 19, false); // Mon 3 to Fri 21 June
        double[] y = new double[x.length];
        for (int i = 0; i < y.length; i++)
            y[i] = 10 + i % 7;
        TimeSimpleDataset ds = new TimeSimpleDataset("daily", x, y);
        Chart c = chart(ds, 1, tc -> new SimpleLinePlot(tc, ds, new ChartAttribute(Color.BLUE, 2, 0)));
        List<String> labels = new ArrayList<>();
        for (TickMark t : ticks(c.xa, false))
            assertFalse(weekend(t.getTickDate()), "tick on " + t.getTickDate().getTime());
        for (TickMark t : ticks(c.xa, true))
            labels.add(label(c.xl, t));
        List<String> weekdays = new ArrayList<>();
        for (GregorianCalendar d : x)
            if (!weekend(d))
                weekdays.add(format("M/dd/yy", d));
        assertEquals(weekdays, labels);
        int thu = px(c, x[3]), fri = px(c, x[4]), mon = px(c, x[7]);
        // Friday to Monday takes the same pixel step as Thursday to Friday, within 1 px.
        assertEquals(fri - thu, mon - fri, 1.0);
        Point p = ChartTestSupport.pixel(c.tc, x[4].getTimeInMillis(), y[4]);
        assertTrue(ChartTestSupport.count(c.img, p.x, p.y, 2, Color.BLUE) > 0);
        // the weekend values break the line: nothing joins Friday to Monday
        Point q = ChartTestSupport.pixel(c.tc, x[7].getTimeInMillis(), y[7]);
        // The midpoint between the Friday and Monday points has no BLUE, while the Thursday–Friday
        // midpoint below does.
        assertEquals(0, ChartTestSupport.count(c.img, (p.x + q.x) / 2, (p.y + q.y) / 2, 2, Color.BLUE));
        Point r = ChartTestSupport.pixel(c.tc, x[3].getTimeInMillis(), y[3]);
        assertTrue(ChartTestSupport.count(c.img, (p.x + r.x) / 2, (p.y + r.y) / 2, 2, Color.BLUE) > 0);

        // minute data from Friday evening to Monday morning is scaled to its four displayed hours
        GregorianCalendar[] mins = dates(new GregorianCalendar(2024, 5, 7, 22, 0), Calendar.MINUTE, 5, 48, true);
        Chart w = chart(new TimeSimpleDataset("m", mins, new double[mins.length]), 1, null);
        // The first 24 points run from Fri 22:00 to 23:55. The step to Saturday 00:00 is moved to
        // Monday 00:00, and 24 more run to 01:55. A stop at Mon 02:00 holds Fri 22:00–24:00 and
        // Mon 00:00–02:00, four hours in all.
        assertEquals(mins[0].getTime(), w.tc.getTimeScaleStart().getTime());
        assertEquals(new GregorianCalendar(2024, 5, 10, 2, 0).getTime(), w.tc.getTimeScaleStop().getTime());

        // months and years: every major tick is the first weekday of its month
        for (GregorianCalendar[] span : new GregorianCalendar[][] {
                dates(day(2024, 1, 3), Calendar.DATE, 1, 200, true), dates(day(2011, 1, 3), Calendar.MONTH, 1, 130, true)}) {
            Chart m = chart(new TimeSimpleDataset("d", span, new double[span.length]), 1, null);
            List<TickMark> majors = ticks(m.xa, true);
            assertTrue(majors.size() >= 8);
            // The first major tick sits on the scale start itself.
            assertEquals(m.tc.getTimeScaleStart().getTime(), majors.get(0).getTickDate().getTime());
            for (TickMark t : majors) {
                // The expected tick is the first of its month moved forward to a weekday: Saturday
                // 1 June 2024 becomes Monday 3 June.
                GregorianCalendar first = (GregorianCalendar) t.getTickDate().clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                ChartCalendar.calendarWeekAdjust(first, 1, true);
                assertEquals(first.getTime(), t.getTickDate().getTime());
            }
        }
    }

    // OHLC, OHLC bar and candlestick plots of a TimeGroupDataset (open, high, low, close) on a
    // weekday time axis: each bar at the pixel of its date, also on the Monday after a weekend.
    @Test
    void financialPlotsDrawEachDateAtItsTimeAxisPixel() {
        GregorianCalendar[] x = dates(day(2024, 6, 3), Calendar.DATE, 1, 15, true);
        double[][] y = new double[4][x.length];
        for (int i = 0; i < x.length; i++) {
            // Even i closes above its open, and odd i opens above its close. The base cycles
            // through 20, 23 and 26, with the high 7 above it and the low 3 below.
            double base = 20 + (i % 3) * 3;
            boolean up = i % 2 == 0;
            y[0][i] = up ? base : base + 4;
            y[1][i] = base + 7;
            y[2][i] = base - 3;
            y[3][i] = up ? base + 4 : base;
        }
        TimeGroupDataset ds = new TimeGroupDataset("stock", x, y);
        // 0.6 of a day is 51,840,000 ms.
        double width = 0.6 * DAY;
        ChartAttribute line = new ChartAttribute(Color.BLUE, 2, 0, Color.GREEN);
        line.setFillFlag(true);
        ChartAttribute down = new ChartAttribute(Color.RED, 1, 0, Color.RED);
        down.setFillFlag(true);
        Chart ohlc = chart(ds, 1, tc -> new OHLCPlot(tc, ds, width, line));
        Chart bars = chart(ds, 1, tc -> new OHLCBarPlot(tc, ds, width, line));
        Chart candles = chart(ds, 1, tc -> new CandlestickPlot(tc, ds, width, line, down));
        // This is three tenths of the pixel step between two days, half the 0.6-day bar width in
        // pixels; 40 px between days gives 12.
        int half = (px(ohlc, x[2]) - px(ohlc, x[1])) * 3 / 10;
        for (int i = 1; i < x.length - 1; i++) {
            boolean up = y[3][i] > y[0][i];
            double mid = (y[0][i] + y[3][i]) / 2;
            // OHLC: high-low stem at the date, open tick to the left, close tick to the right
            Point stem = ChartTestSupport.pixel(ohlc.tc, x[i].getTimeInMillis(), (y[1][i] + Math.max(y[0][i], y[3][i])) / 2);
            assertTrue(ChartTestSupport.count(ohlc.img, stem.x, stem.y, 1, Color.BLUE) > 0, "stem " + i);
            Point open = ChartTestSupport.pixel(ohlc.tc, x[i].getTimeInMillis(), y[0][i]);
            Point close = ChartTestSupport.pixel(ohlc.tc, x[i].getTimeInMillis(), y[3][i]);
            assertTrue(ChartTestSupport.count(ohlc.img, open.x - half / 2, open.y, 1, Color.BLUE) > 0, "open " + i);
            assertTrue(ChartTestSupport.count(ohlc.img, close.x + half / 2, close.y, 1, Color.BLUE) > 0, "close " + i);
            // candlestick: a body centred on the date, green when the close is above the open, red otherwise
            Point body = ChartTestSupport.pixel(candles.tc, x[i].getTimeInMillis(), mid);
            // ±(half − 3) stays 3 px inside each body edge.
            for (int dx : new int[] {-(half - 3), 0, half - 3})
                assertTrue(ChartTestSupport.count(candles.img, body.x + dx, body.y, 0, up ? Color.GREEN : Color.RED) > 0, "candle " + i + " dx " + dx);
            // OHLC bar: a body (black up, white down) centred on the date, flanked by green boxes to high and low
            Point bar = ChartTestSupport.pixel(bars.tc, x[i].getTimeInMillis(), mid);
            for (int dx : new int[] {-(half - 3), half - 3})
                assertTrue(ChartTestSupport.count(bars.img, bar.x + dx, bar.y, 0, up ? Color.BLACK : Color.WHITE) > 0, "bar " + i + " dx " + dx);
            // One unit below the high lies in the upper green box.
            Point cap = ChartTestSupport.pixel(bars.tc, x[i].getTimeInMillis(), y[1][i] - 1);
            assertTrue(ChartTestSupport.count(bars.img, cap.x, cap.y, 0, Color.GREEN) > 0, "bar top " + i);
        }
    }

    // The calendar rules of week type 1 (Monday to Friday), truncation, comparisons and day counts
    // across a weekend, in ChartCalendar and TimeScale.
    @Test
    void calendarRulesForWeekTypeTruncationComparisonAndDayCounts() {
        GregorianCalendar fri = new GregorianCalendar(2024, 5, 7, 12, 0), sat = new GregorianCalendar(2024, 5, 8, 12, 0);
        GregorianCalendar mon = new GregorianCalendar(2024, 5, 10, 12, 0);
        // Across the weekend this is 1 weekday or 3 calendar days, and negative when the order is
        // reversed.
        assertEquals(1, ChartCalendar.calendarDaysDiff(fri, mon, 1));
        assertEquals(3, ChartCalendar.calendarDaysDiff(fri, mon, 0));
        assertEquals(-1, ChartCalendar.calendarDaysDiff(mon, fri, 1));
        assertEquals(mon.getTime(), ChartCalendar.calendarDaysAdd(fri, 1, 1).getTime());
        assertEquals(fri.getTime(), ChartCalendar.calendarDaysAdd(mon, -1, 1).getTime());
        // Six weekdays after Friday the 7th: Mon 10 to Fri 14 are five, so the sixth is Mon 17,
        // and noon is kept.
        assertEquals(new GregorianCalendar(2024, 5, 17, 12, 0).getTime(), ChartCalendar.calendarDaysAdd(fri, 6, 1).getTime());
        GregorianCalendar c = (GregorianCalendar) sat.clone();
        // Forward (true) moves Saturday to Monday and backward moves it to Friday, both keeping
        // the time.
        ChartCalendar.calendarWeekAdjust(c, 1, true);
        assertEquals(mon.getTime(), c.getTime());
        c = (GregorianCalendar) sat.clone();
        ChartCalendar.calendarWeekAdjust(c, 1, false);
        assertEquals(fri.getTime(), c.getTime());
        assertFalse(ChartCalendar.checkValidDate(sat, 0, DAY, 1));
        assertTrue(ChartCalendar.checkValidDate(sat, 0, DAY, 0));
        // Noon lies outside a 13:00–17:00 window, so even a weekday is not valid.
        assertFalse(ChartCalendar.checkValidDate(fri, 13 * 3600000L, 17 * 3600000L, 1));
        // the first weekday of June 2024 is Monday the 3rd
        assertTrue(ChartCalendar.calendarCheckMin(day(2024, 6, 3), Calendar.DAY_OF_MONTH, 1, 1000));
        assertFalse(ChartCalendar.calendarCheckMin(day(2024, 6, 3), Calendar.DAY_OF_MONTH, 0, 1000));

        c = new GregorianCalendar(2024, 5, 13, 15, 47, 12);
        ChartCalendar.calendarTruncate(c, Calendar.MONTH);
        assertEquals(day(2024, 6, 1).getTime(), c.getTime());
        c = new GregorianCalendar(2024, 5, 13, 15, 47, 12);
        ChartCalendar.calendarTruncate(c, Calendar.HOUR_OF_DAY);
        assertEquals(new GregorianCalendar(2024, 5, 13, 15, 0).getTime(), c.getTime());
        // A German calendar starts its week on Monday, so truncating Sunday 16 June by week gives
        // Monday 10 June. The locale is given to this calendar only.
        c = new GregorianCalendar(Locale.GERMANY);
        c.setTime(new GregorianCalendar(2024, 5, 16, 15, 0).getTime()); // a Sunday
        ChartCalendar.calendarTruncate(c, Calendar.WEEK_OF_YEAR);
        assertEquals(new GregorianCalendar(2024, 5, 10).getTime(), c.getTime());

        // calendarCompare is strictly earlier-than, so equal dates give false; calendarCompare2
        // also holds for equal dates.
        assertTrue(ChartCalendar.calendarCompare(fri, mon));
        assertFalse(ChartCalendar.calendarCompare(fri, (GregorianCalendar) fri.clone()));
        assertTrue(ChartCalendar.calendarCompare2(fri, (GregorianCalendar) fri.clone()));
        assertFalse(ChartCalendar.calendarCompare2(mon, fri));
        assertEquals(fri, ChartCalendar.calendarMin(mon, fri));

        // a time scale of weekdays counts Friday noon to Monday noon as one day, and takes no weekend time
        TimeScale scale = new TimeScale();
        scale.setTimeScale(day(2024, 6, 3), 0, day(2024, 6, 28), DAY, 0, 1);
        // The result is in milliseconds: Fri noon to Mon noon is one displayed day of 86,400,000.
        assertEquals(DAY, scale.calendarSecsDiff(fri, mon));
        assertFalse(scale.timeValueGood(sat));
        assertTrue(scale.timeValueGood(fri) && scale.timeValueGood(mon));
        scale.setTimeScale(day(2024, 6, 3), 9 * 3600000L, day(2024, 6, 28), 17 * 3600000L, 0, 0);
        assertTrue(scale.timeValueGood(sat));
        assertFalse(scale.timeValueGood(new GregorianCalendar(2024, 5, 7, 20, 0)));
        // With 9:00 to 17:00 shown each day and week type 0, Fri 12:00–17:00 is 5 h and Sat
        // 9:00–12:00 is 3 h, 8 h in all.
        assertEquals(8 * 3600000L, scale.calendarSecsDiff(fri, new GregorianCalendar(2024, 5, 8, 12, 0)));
    }

    // The tick walks start where the scale starts: weekly ticks on the calendar's first day of the
    // week (Monday in Germany) from a mid-week start, and daily ticks from the first day of a
    // 9:00 to 17:00 scale.
    @Test
    void tickWalksStartOnTheFirstDayOfWeekAndOfTheDisplayedDay() {
        Locale locale = Locale.getDefault();
        // The locale is set before the coordinates and axis are built, so the weekly walk takes
        // Monday as the first day. It is put back in finally so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            TimeCoordinates tc = new TimeCoordinates(day(2024, 6, 5), 0, day(2024, 8, 28), 10, 0);
            TimeAxis axis = new TimeAxis(tc);
            axis.setAxisTickMarkTimeBase(70);
            ChartView view = new ChartView();
            view.addChartObject(axis);
            ChartTestSupport.paint(view);
            List<TickMark> weeks = ticks(axis, false);
            // The scale starts on Wednesday 5 June, so the first weekly tick is the next Monday,
            // 10 June.
            assertEquals(day(2024, 6, 10).getTime(), weeks.get(0).getTickDate().getTime());
            for (TickMark t : weeks)
                assertEquals(Calendar.MONDAY, t.getTickDate().get(Calendar.DAY_OF_WEEK));
        } finally {
            Locale.setDefault(locale);
        }
        // with a 9:00 to 17:00 day, the day, week and month walks start with the first day
        for (int[] span : new int[][] {{18, 60}, {60, 70}, {110, 89}}) {
            // Month 6 is July, so the points start on Monday 1 July at noon.
            GregorianCalendar[] x = dates(new GregorianCalendar(2024, 6, 1, 12, 0), Calendar.DATE, 1, span[0], true);
            Chart c = chart(new TimeSimpleDataset("d", x, new double[x.length]), 1, 9 * 3600000L, 17 * 3600000L, null);
            assertEquals(span[1], c.xa.getAxisTickMarkTimeBase());
            assertEquals(c.tc.getTimeScaleStart().getTime(), ticks(c.xa, false).get(0).getTickDate().getTime());
        }
        // scales starting after the first tick of their period (a Friday after 9:00, mid-year) go
        // on to the next weekday, never to a weekend
        TimeCoordinates[] scales = {
            new TimeCoordinates(new GregorianCalendar(2024, 5, 7, 10, 0), 9 * 3600000L, 0, day(2024, 6, 28), 17 * 3600000L, 10, 0, 1),
            new TimeCoordinates(day(2010, 6, 1), 0, day(2020, 6, 1), 10, 1)};
        int[] bases = {60, 111};
        for (int k = 0; k < scales.length; k++) {
            TimeAxis axis = new TimeAxis(scales[k]);
            axis.setAxisTickMarkTimeBase(bases[k]);
            ChartView view = new ChartView();
            view.addChartObject(axis);
            ChartTestSupport.paint(view);
            List<TickMark> all = ticks(axis, false);
            assertTrue(all.size() >= 9);
            for (TickMark t : all)
                assertFalse(weekend(t.getTickDate()), "tick on " + t.getTickDate().getTime());
        }
    }

    // Compressing a TimeGroupDataset (and its 3D form) by a calendar field gives one value per day
    // for x, each group and z.
    @Test
    void timeGroupDatasetCompressesEachGroupByCalendarField() {
        GregorianCalendar[] x = new GregorianCalendar[48];
        double[][] y = new double[2][48];
        for (int i = 0; i < 48; i++) {
            // These are 48 hourly points from 4 June 00:00 to 5 June 23:00, with y0 the point's
            // index and y1 100 plus the index.
            x[i] = new GregorianCalendar(2024, 5, 4 + i / 24, i % 24, 0);
            y[0][i] = i;
            y[1][i] = 100 + i;
        }
        TimeGroupDataset daily = new TimeGroupDataset("hourly", x, y)
                .compressTimeFieldGroupDataset(1, 1, Calendar.DAY_OF_MONTH, 0, 47, "daily");
        assertEquals(2, daily.getNumberDatapoints());
        // Each day keeps the mean of its values. The x mean of hours 0 to 23 is 11:30, within 1
        // ms. y0 gives 11.5 and 35.5, and y1 gives 135.5 on the second day.
        assertEquals(new GregorianCalendar(2024, 5, 4, 11, 30).getTimeInMillis(), daily.getXDataValue(0), 1.0);
        assertEquals(11.5, daily.getYDataValue(0, 0), 1e-9);
        assertEquals(35.5, daily.getYDataValue(0, 1), 1e-9);
        assertEquals(135.5, daily.getYDataValue(1, 1), 1e-9);
        TimeGroupDataset3D daily3d = new TimeGroupDataset3D("hourly", x, y, y[1])
                .compressTimeFieldGroupDataset3D(1, 1, 1, Calendar.DAY_OF_MONTH, 0, 47, "daily");
        assertEquals(2, daily3d.getNumberDatapoints());
        assertEquals(35.5, daily3d.getYDataValue(0, 1), 1e-9);
        // z is y[1], so its second-day mean is also 135.5.
        assertEquals(135.5, daily3d.getZDataValue(1), 1e-9);
    }

    // In a time zone that changes its clocks, the day-and-hour walk gives each calendar day
    // its labelled tick, across a 23-hour and a 25-hour day.
    @Test
    void dayHourTicksMoveOnOneCalendarDayAcrossClockChanges() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed so the calendars built here and the formatted labels follow
        // its clock changes. It is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            for (GregorianCalendar start : new GregorianCalendar[] {day(2024, 3, 6), day(2024, 10, 31)}) {
                // The eight days from each start include the day the clocks change.
                GregorianCalendar[] x = dates(start, Calendar.DATE, 1, 8, false);
                // The preemptive timeout turns a tick walk that stops advancing into a failure
                // instead of a hang.
                Chart c = assertTimeoutPreemptively(Duration.ofSeconds(30),
                        () -> chart(new TimeSimpleDataset("d", x, new double[x.length]), 0, null));
                assertTrue(c.xa.getAxisTickMarkTimeBase() >= 55 && c.xa.getAxisTickMarkTimeBase() <= 59);
                List<String> labels = new ArrayList<>(), days = new ArrayList<>();
                for (TickMark t : ticks(c.xa, true))
                    labels.add(label(c.xl, t));
                for (GregorianCalendar d : x)
                    days.add(format("M/dd/yy", d));
                // There must be one labelled major per calendar day, with no day repeated or
                // skipped.
                assertEquals(days, labels);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // The week type given to the constructor is kept: Saturday is not a valid date, and the
    // autoscaled axis still leaves the weekends out.
    @Test
    void weekTypeGivenToTheConstructorIsKept() {
        TimeCoordinates tc = new TimeCoordinates(day(2024, 6, 3), 100, day(2024, 6, 21), 115, 1);
        GregorianCalendar[] x = dates(day(2024, 6, 3), Calendar.DATE, 1, 15, true);
        // Only the dataset is given to autoScale, so the week type comes from the constructor.
        tc.autoScale(new TimeSimpleDataset("d", x, new double[x.length]));
        // This is Saturday 8 June at noon.
        assertFalse(tc.checkValidDate(new GregorianCalendar(2024, 5, 8, 12, 0)));
        TimeAxis axis = new TimeAxis(tc);
        ChartView view = new ChartView();
        view.addChartObject(axis);
        ChartTestSupport.paint(view);
        assertTrue(ticks(axis, false).size() >= 10);
        for (TickMark t : ticks(axis, false))
            assertFalse(weekend(t.getTickDate()), "tick on " + t.getTickDate().getTime());
    }
}
