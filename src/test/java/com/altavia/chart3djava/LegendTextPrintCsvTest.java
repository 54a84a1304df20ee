/*
 * Chart views are painted into images, and their pixels are checked at places taken from the
 * coordinate mapping, using ChartTestSupport.paint, pixel and count. ChartPrint draws views
 * through Printable.print into a white page image, and the tests work out where the text must land
 * from the page's imageable area and the fit scale. Datasets are written as CSV into the JUnit
 * temporary directory and read back. Raw CSV fields are written to a StringWriter and read back
 * field by field. DialogJob is put into ChartPrint.printJob, so startPrint runs against a
 * PrinterJob whose dialog answer is fixed and whose print calls are counted.
 */
package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Legends and text, printing and CSV. */
class LegendTextPrintCsvTest {

    /**
     * This is large enough that a 25x25 sampling window (radius 12) near a text anchor holds more
     * than 30 text pixels, which is the threshold the text assertions use.
     */
    static final Font FONT = new Font("SansSerif", Font.BOLD, 24);
    static final Font ITEM_FONT = new Font("SansSerif", Font.PLAIN, 12);
    static final Color GREEN = new Color(0, 160, 0);

    /**
     * JUnit creates this directory afresh for each test and removes it afterwards, so CSV file
     * names can repeat across tests.
     */
    @TempDir
    Path dir;

    /**
     * Data runs from 0 to 10 on both axes, and the plot area spans 10% to 90% of the view each
     * way. With the 600x450 view assumed by the print tests, one data unit is 48 pixels across and
     * 36 pixels down.
     */
    static CartesianCoordinates coords() {
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 10, 10);
        c.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.9);
        return c;
    }

    /** Bounding box of the pixels of colour c inside r (tolerance as ChartTestSupport.count), or null. */
    static Rectangle find(BufferedImage image, Rectangle2D r, Color c) {
        Rectangle box = null;
        // Both bounds are inclusive and truncated to int, so a pixel lying on the rectangle's
        // right or bottom edge is still searched.
        for (int x = (int) r.getMinX(); x <= (int) r.getMaxX(); x++) {
            for (int y = (int) r.getMinY(); y <= (int) r.getMaxY(); y++) {
                // With radius 0 only the pixel (x, y) itself is tested, so the count is 0 or 1.
                if (ChartTestSupport.count(image, x, y, 0, c) == 1) {
                    if (box == null) {
                        // The box grows by union. For example, matches at (3,4) and (7,9) give x
                        // 3, y 4, width 5 and height 6.
                        box = new Rectangle(x, y, 1, 1);
                    } else {
                        box.add(new Rectangle(x, y, 1, 1));
                    }
                }
            }
        }
        // This is null when no pixel in r matches, which is why callers assert non-null before
        // reading the fields.
        return box;
    }

    /**
     * The line colour and fill colour are the same, so a symbol's outline and body form one colour
     * region that find can measure.
     */
    static ChartAttribute filled(Color c) {
        return new ChartAttribute(c, 1, 0, c);
    }

    // A column legend and a row legend with a header draw every item, symbol and text in its colour,
    // inside the legend frame; a column legend that overflows starts its next column at the top.
    @Test
    void standardLegendDrawsItemsInsideItsFrame() {
        ChartView view = new ChartView();
        // The last argument is 1 here and 0 for the row legend, and the assertions check a
        // vertical and a horizontal item layout respectively.
        StandardLegend column = new StandardLegend(0.05, 0.05, 0.3, 0.3, filled(Color.WHITE), 1);
        column.addLegendItem("Red one", 9, filled(Color.RED), ITEM_FONT);
        column.addLegendItem("Blue two", 9, filled(Color.BLUE), ITEM_FONT);
        view.addChartObject(column);
        StandardLegend row = new StandardLegend(0.05, 0.55, 0.6, 0.1, filled(Color.YELLOW), 0);
        row.addLegendGeneralText(0, "Header", Color.MAGENTA, ITEM_FONT);
        row.addLegendItem("Red", 9, filled(Color.RED), ITEM_FONT);
        row.addLegendItem("Blue", 9, filled(Color.BLUE), ITEM_FONT);
        view.addChartObject(row);
        // Auto-sizing is off, so the frame keeps its 0.12 height and six items cannot all fit in
        // one column.
        StandardLegend wrapped = new StandardLegend(0.4, 0.1, 0.3, 0.12, filled(Color.WHITE), 1);
        wrapped.setAutoSizeLegendRectangle(false);
        // Item 0 is the only green item and item 4 the only blue one, so find can locate each of
        // them. The red fillers share one colour and are never measured.
        Color[] colors = {GREEN, Color.RED, Color.RED, Color.RED, Color.BLUE, Color.RED};
        for (int i = 0; i < colors.length; i++) {
            wrapped.addLegendItem("it" + i, 9, filled(colors[i]), ITEM_FONT);
        }
        view.addChartObject(wrapped);
        // A custom symbol shape, a triangle over half its box, is drawn as given.
        StandardLegend custom = new StandardLegend(0.75, 0.7, 0.2, 0.2, filled(Color.WHITE), 1);
        GeneralPath triangle = new GeneralPath();
        triangle.moveTo(0, 0);
        triangle.lineTo(1, 1);
        triangle.lineTo(0, 1);
        triangle.closePath();
        // The single-space label adds no text pixels. The unit-box path (0,0), (1,1), (0,1) covers
        // only one triangular half of the symbol box.
        custom.addLegendItem(" ", triangle, filled(GREEN), FONT);
        view.addChartObject(custom);
        BufferedImage image = ChartTestSupport.paint(view);

        // The inner legend rectangle is the search region, so a match also proves that the item
        // was drawn inside the frame.
        Rectangle2D inner = column.getInnerLegendRectangle().getRectangle();
        Rectangle red = find(image, inner, Color.RED);
        Rectangle blue = find(image, inner, Color.BLUE);
        assertNotNull(red);
        assertNotNull(blue);
        // Symbol and text share the item colour, so their pixels merge into one box. A width over
        // 40 shows the text run continues past the symbol.
        assertTrue(red.width > 40 && blue.width > 40, "symbol and text both drawn: " + red + " " + blue);
        // The boxes may overlap by up to 2 pixels and still count as one item below the other.
        assertTrue(blue.y > red.y + red.height - 2, "second item below the first: " + red + " " + blue);
        assertTrue(inner.contains(blue), "items inside the frame");

        inner = row.getInnerLegendRectangle().getRectangle();
        Rectangle header = find(image, inner, Color.MAGENTA);
        red = find(image, inner, Color.RED);
        blue = find(image, inner, Color.BLUE);
        assertNotNull(header);
        assertNotNull(red, "row items drawn inside the frame " + inner);
        assertNotNull(blue);
        // Both tops must agree within 1 pixel, and blue must start after red's right edge, for the
        // two items to count as one row.
        assertTrue(Math.abs(red.y - blue.y) <= 1 && blue.x > red.x + red.width, "one row: " + red + " " + blue);
        assertTrue(red.y > header.y + header.height - 2, "items under the header");
        assertTrue(red.y + red.height <= inner.getMaxY() && blue.y + blue.height <= inner.getMaxY(),
                "row items inside the frame: " + red + " " + inner);

        inner = wrapped.getInnerLegendRectangle().getRectangle();
        Rectangle first = find(image, inner, GREEN);
        Rectangle fifth = find(image, inner, Color.BLUE);
        assertNotNull(first);
        assertNotNull(fifth);
        // The fifth item beginning at the first item's height, further right, means the overflow
        // opened a new column at the top.
        assertTrue(fifth.x > first.x + 20 && Math.abs(fifth.y - first.y) <= 1,
                "next column starts at the top: " + first + " " + fifth);

        Rectangle symbol = find(image, custom.getInnerLegendRectangle().getRectangle(), GREEN);
        assertNotNull(symbol, "the custom symbol is drawn");
        int area = 0;
        // At a quarter of the box height, a full square would fill the whole row, while this
        // triangle covers only about a quarter of it. For example, a width of 24 gives about 6
        // pixels against a limit of 12.
        for (int x = symbol.x; x < symbol.x + symbol.width; x++)
            area += ChartTestSupport.count(image, x, symbol.y + symbol.height / 4, 0, GREEN);
        assertTrue(symbol.width > 20 && area < symbol.width / 2, "a triangle, not a square: " + symbol + " " + area);
    }

    // Text, labels, shape, image and marker are drawn at the physical points given, in their colours.
    @Test
    void textShapeImageAndMarkerDrawnWherePlaced() {
        ChartView view = new ChartView();
        CartesianCoordinates c = coords();
        view.addChartObject(new LinearAxis(c, 0));
        ChartText text = new ChartText(c, FONT, "TXT", 1, 9, 1);
        text.setColor(Color.RED);
        view.addChartObject(text);
        NumericLabel number = new NumericLabel(c, FONT, 12.5, 1, 6, 1, 1, 2, 0, 0, 0.0);
        number.setColor(Color.BLUE);
        view.addChartObject(number);
        StringLabel string = new StringLabel(c, FONT, "STR", 1, 3, 1, 0, 0, 0.0);
        string.setColor(GREEN);
        view.addChartObject(string);
        // The unit rectangle placed at (5, 8) covers data 5..6 by 8..9, so the 5x5 window at (5.5,
        // 8.5) must be entirely magenta.
        ChartShape shape = new ChartShape(c, new Rectangle2D.Double(0, 0, 1, 1), 1, 5, 8, 1, 0);
        shape.getChartObjAttributes().setFillFlag(true);
        shape.getChartObjAttributes().setFillColor(Color.MAGENTA);
        view.addChartObject(shape);
        // A 20x20 image in one solid colour, so any orange pixel on the chart must come from it.
        BufferedImage picture = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 20, 20);
        g.dispose();
        view.addChartObject(new ChartImage(c, picture, 5, 5, 1, 0));
        // The marker box is 20 pixels wide, so its left edge sits 10 pixels left of the centre. A
        // 3-pixel line makes that edge easy to hit with radius 1.
        Marker marker = new Marker(c, 4, 7, 3, 20, 1);
        marker.setColor(Color.CYAN);
        marker.getChartObjAttributes().setLineWidth(3);
        view.addChartObject(marker);
        BufferedImage image = ChartTestSupport.paint(view);

        assertEquals("12.50", number.getTextString());
        Point p = ChartTestSupport.pixel(c, 1, 9);
        // The sample windows lie right of the anchor and 9 pixels above it, because the assertions
        // expect the glyphs to lie right of and above the placement point.
        assertTrue(ChartTestSupport.count(image, p.x + 20, p.y - 9, 12, Color.RED) > 30, "ChartText");
        p = ChartTestSupport.pixel(c, 1, 6);
        assertTrue(ChartTestSupport.count(image, p.x + 30, p.y - 9, 12, Color.BLUE) > 30, "NumericLabel");
        p = ChartTestSupport.pixel(c, 1, 3);
        assertTrue(ChartTestSupport.count(image, p.x + 20, p.y - 9, 12, GREEN) > 30, "StringLabel");
        p = ChartTestSupport.pixel(c, 5.5, 8.5);
        assertEquals(25, ChartTestSupport.count(image, p.x, p.y, 2, Color.MAGENTA), "ChartShape");
        p = ChartTestSupport.pixel(c, 5, 5);
        // A full 5x5 window 10 pixels right of and below the anchor, plus no orange 3 pixels up
        // and left of it, shows the image extends right and down from its point.
        assertEquals(25, ChartTestSupport.count(image, p.x + 10, p.y + 10, 2, Color.ORANGE), "ChartImage");
        assertEquals(0, ChartTestSupport.count(image, p.x - 3, p.y - 3, 1, Color.ORANGE), "image starts at its point");
        p = ChartTestSupport.pixel(c, 7, 3);
        assertTrue(ChartTestSupport.count(image, p.x - 10, p.y, 1, Color.CYAN) >= 3, "Marker box edge");
        // The 7x7 window at the centre must hold no cyan, which shows the box is drawn as an
        // outline only.
        assertEquals(0, ChartTestSupport.count(image, p.x, p.y, 3, Color.CYAN), "Marker box is hollow");
    }

    // Rules: objects failing errorCheck are refused; NumericLabel formats (ChartSupport.numToString)
    // and the exponent path; marker types 1 and 2 span the whole scale.
    @Test
    void labelFormatsErrorChecksAndFullLengthMarkers() {
        ChartView view = new ChartView();
        CartesianCoordinates c = coords();
        // A nonzero return means the object failed its error check and was refused: 300 for an
        // image without a picture, 240 for a shape without a shape.
        assertEquals(300, view.addChartObject(new ChartImage(c, null, 1, 1, 1, 0)));
        assertEquals(240, view.addChartObject(new ChartShape(c)));

        NumericLabel label = new NumericLabel(c, FONT, 12345.0, 2, 5, 1, 6, 2, 0, 0, 0.0);
        label.setColor(Color.BLUE);
        // 12345 with 2 decimals gives mantissa 1.23 (from 1.2345), and the exponent 4 follows
        // "x10" as plain digits.
        assertEquals("1.23x104", label.getTextString());
        label.setNumericFormat(8);
        label.setNumericValue(355000);
        label.setDecimalPos(0);
        // Format 8 with 0 decimals turns 355000 into 355 followed by K.
        assertEquals("355K", label.getTextString());
        label.setNumericFormat(3);
        assertEquals("true", label.getTextString());
        label.setNumericFormat(0);
        label.setNumericValue(0.00023456);
        assertEquals("0.00023456", label.getTextString());
        // Format 6 and the first value are restored, so the label drawn below is the scientific
        // text checked at (2, 5).
        label.setNumericFormat(6);
        label.setNumericValue(12345.0);
        label.setDecimalPos(2);
        view.addChartObject(label);
        // Type 1 at x 8 is drawn across the whole y scale, which the checks at y 0.5 and 9.5, near
        // both ends, confirm.
        Marker vertical = new Marker(c, 1, 8, 0, 10, 1);
        vertical.setColor(Color.RED);
        vertical.getChartObjAttributes().setLineWidth(3);
        view.addChartObject(vertical);
        // Type 2 at y 8 spans the whole x scale, which the checks at x 0.5 and 6 confirm.
        Marker horizontal = new Marker(c, 2, 0, 8, 10, 1);
        horizontal.setColor(GREEN);
        horizontal.getChartObjAttributes().setLineWidth(3);
        view.addChartObject(horizontal);
        BufferedImage image = ChartTestSupport.paint(view);

        Point p = ChartTestSupport.pixel(c, 2, 5);
        assertTrue(ChartTestSupport.count(image, p.x + 30, p.y - 9, 14, Color.BLUE) > 30, "scientific label drawn");
        for (double y : new double[] {0.5, 9.5}) {
            p = ChartTestSupport.pixel(c, 8, y);
            assertTrue(ChartTestSupport.count(image, p.x, p.y, 1, Color.RED) > 0, "vertical marker at y " + y);
        }
        for (double x : new double[] {0.5, 6}) {
            p = ChartTestSupport.pixel(c, x, 8);
            assertTrue(ChartTestSupport.count(image, p.x, p.y, 1, GREEN) > 0, "horizontal marker at x " + x);
        }
    }

    static ChartView textView(CartesianCoordinates c, String s, Color color) {
        ChartView view = new ChartView();
        ChartText text = new ChartText(c, FONT, s, 2, 5, 1);
        text.setColor(color);
        view.addChartObject(text);
        // The view is painted once here. The image is discarded, and only the painted view is
        // returned.
        ChartTestSupport.paint(view);
        return view;
    }

    static BufferedImage page(PageFormat pf) {
        // One image pixel per point, white everywhere, so only what print draws adds any colour.
        BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.dispose();
        return page;
    }

    /** Number of colour pixels near the text at view pixel v, once the view is placed at (ox, oy) scaled by s. */
    static int textOnPage(BufferedImage page, Point v, double ox, double oy, double s, Color color) {
        // A page point equals the origin plus s times the view pixel, sampled 25 right and 9 up
        // from the text anchor. For example, with s 0.78 and origin 72, view x 100 maps to 72 +
        // 0.78 * 125, about 169.
        return ChartTestSupport.count(page, (int) (ox + s * (v.x + 25)), (int) (oy + s * (v.y - 9)), 12, color);
    }

    // One view, and two views on one page, printed through Printable.print into an image's graphics.
    @Test
    void chartPrintLaysViewsOnThePage() {
        // The default letter page is 612x792 points with 72-point margins, which leaves a 468x648
        // imageable area starting at (72, 72).
        PageFormat pf = new PageFormat(); // letter: imageable 72, 72, 468 x 648
        CartesianCoordinates c1 = coords();
        ChartView one = textView(c1, "ONE", Color.RED);
        Point v = ChartTestSupport.pixel(c1, 2, 5);
        CartesianCoordinates c2 = coords();
        ChartView two = textView(c2, "TWO", Color.BLUE);

        ChartPrint print = new ChartPrint(one);
        BufferedImage page = page(pf);
        Graphics2D g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, print.print(g, pf, 0));
        assertEquals(Printable.NO_SUCH_PAGE, print.print(g, pf, 1));
        g.dispose();
        // For a 600x450 view, s is min(0.78, 1.44) = 0.78, so the width limits the scale.
        double s = Math.min(468.0 / 600, 648.0 / 450); // fit to the page, keeping the aspect ratio
        assertTrue(textOnPage(page, v, 72, 72, s, Color.RED) > 20, "single view scaled onto the page");

        ChartPrint both = new ChartPrint(new ChartView[] {one, two},
                new ChartRectangle3D[] {new ChartRectangle3D(0, 0, 1, 0.5), new ChartRectangle3D(0, 0.5, 1, 0.5)});
        page = page(pf);
        g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, both.print(g, pf, 0));
        assertEquals(Printable.NO_SUCH_PAGE, both.print(g, pf, 1));
        g.dispose();
        // Each half is 324 high, so s is min(0.78, 0.72) = 0.72 and the height limits the scale.
        // The second view's origin is at y 72 + 324 = 396.
        s = Math.min(468.0 / 600, 324.0 / 450);
        assertTrue(textOnPage(page, v, 72, 72, s, Color.RED) > 20, "first view in the upper half");
        assertTrue(textOnPage(page, v, 72, 72 + 324, s, Color.BLUE) > 20, "second view in the lower half");
        // No red at the second view's text position shows the first view stays within its own
        // half.
        assertEquals(0, textOnPage(page, v, 72, 72 + 324, s, Color.RED), "views do not overlap");
    }

    // Rules: size mode 0 prints at scale 1 from the imageable origin, mode 3 inside the print rectangle.
    @Test
    void chartPrintSizeModes() {
        PageFormat pf = new PageFormat();
        CartesianCoordinates c = coords();
        ChartView view = textView(c, "ONE", Color.RED);
        Point v = ChartTestSupport.pixel(c, 2, 5);

        BufferedImage page = page(pf);
        Graphics2D g = page.createGraphics();
        // In mode 0 the view is drawn unscaled, with its top-left corner at the imageable origin
        // (72, 72).
        assertEquals(Printable.PAGE_EXISTS, new ChartPrint(view, 0).print(g, pf, 0));
        g.dispose();
        assertTrue(textOnPage(page, v, 72, 72, 1, Color.RED) > 20, "mode 0");

        ChartPrint print = new ChartPrint(view, 3);
        // The rectangle (0.5, 0.5, 0.5, 0.5) is the lower-right quarter: origin (306, 396) and
        // size 234x324. That gives s = min(0.39, 0.72) = 0.39.
        print.setPrintRect(new ChartRectangle2D(0.5, 0.5, 0.5, 0.5));
        page = page(pf);
        g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, print.print(g, pf, 0));
        g.dispose();
        double s = Math.min(234.0 / 600, 324.0 / 450);
        // The threshold is lower here because text at scale 0.39 covers fewer pixels.
        assertTrue(textOnPage(page, v, 72 + 234, 72 + 324, s, Color.RED) > 10, "mode 3");
        assertEquals(0, textOnPage(page, v, 72, 72, 1, Color.RED), "nothing at the unscaled place");
    }

    static double[] head(double[] a, int n) {
        // Only the first n entries take part in the comparison, whatever the length of the
        // returned array.
        return Arrays.copyOf(a, n);
    }

    // Simple and group datasets (plain and time) written as CSV and read back equal, in both orientations.
    @Test
    void csvRoundTripsDatasets() {
        double[] x = {1, 2.5, 3};
        double[] y = {4, -5.25, 6e-3};
        double[][] groups = {{1, 2, 3}, {7, 8, 9.5}};
        GregorianCalendar[] dates = {new GregorianCalendar(2024, 0, 5), new GregorianCalendar(2024, 1, 6),
                new GregorianCalendar(2024, 2, 7)};
        TimeGroupDataset times = new TimeGroupDataset("t", dates, groups);
        // Both orientations run, and each writes to its own file name, for example s1.csv then
        // s0.csv.
        for (int orientation : new int[] {1, 0}) {
            CSV csv = new CSV(orientation);
            String f = dir.resolve("s" + orientation + ".csv").toString();
            new SimpleDataset("s", x, y).writeSimpleDataset(csv, f);
            SimpleDataset simple = new SimpleDataset(csv, f, 0, 0);
            assertEquals(3, simple.getNumberDatapoints());
            assertArrayEquals(x, head(simple.getXData(), 3));
            assertArrayEquals(y, head(simple.getYData(), 3));

            f = dir.resolve("g" + orientation + ".csv").toString();
            new GroupDataset("g", x, groups).writeGroupDataset(csv, f);
            GroupDataset group = new GroupDataset(csv, f, 0, 0);
            assertEquals(2, group.getNumberGroups());
            assertArrayEquals(x, head(group.getXData(), 3));
            for (int i = 0; i < 2; i++) {
                assertArrayEquals(groups[i], head(group.getYData()[i], 3), "orientation " + orientation);
            }

            f = dir.resolve("t" + orientation + ".csv").toString();
            times.writeTimeGroupDataset(csv, f);
            TimeGroupDataset timesBack = new TimeGroupDataset(csv, f, 0, 0);
            // The time axis is compared through getXData, the numeric form of the calendar values,
            // rather than the calendars themselves.
            assertArrayEquals(head(times.getXData(), 3), head(timesBack.getXData(), 3));
            for (int i = 0; i < 2; i++) {
                assertArrayEquals(groups[i], head(timesBack.getYData()[i], 3), "time orientation " + orientation);
            }

            f = dir.resolve("z" + orientation + ".csv").toString();
            // Here y supplies the depth values, so z at index 2 must read back as 6e-3.
            new TimeGroupDataset3D("z", dates, groups, y).writeTimeGroupDataset3D(csv, f);
            TimeGroupDataset3D depthBack = new TimeGroupDataset3D(csv, f, 0, 0);
            assertEquals(2, depthBack.getNumberGroups(), "orientation " + orientation);
            assertArrayEquals(groups[1], head(depthBack.getYData()[1], 3));
            assertEquals(y[2], depthBack.getZDataValue(2));
        }
    }

    // Rules: quoting, empty and bad fields, row/column counts, skips and malformed streams.
    @Test
    void csvFieldRules() throws IOException {
        CSV csv = new CSV();
        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        csv.write(w, "a\"b");
        csv.write(w, "x,y");
        csv.writeDouble(w, 2.5);
        csv.writeln(w);
        csv.write(w, "skip");
        csv.write(w, "");
        csv.writeLong(w, 42);
        csv.writeln(w);
        w.flush();
        String text = out.toString();
        // A field containing a quote or a comma is quoted, with inner quotes doubled. An empty
        // string writes nothing between the commas, and each row ends in CRLF.
        assertEquals("\"a\"\"b\",\"x,y\",2.5\r\nskip,,42\r\n", text);

        // The columns are counted on the first row (3 fields), and the rows by their line ends
        // (2).
        assertEquals(3, csv.getFileNumColumns(new StringReader(text)));
        assertEquals(2, csv.getFileNumRows(new StringReader(text)));
        StringReader r = new StringReader(text);
        assertEquals("a\"b", csv.read(r));
        assertEquals("x,y", csv.read(r));
        assertEquals(2.5, csv.readDouble(r));
        // readln discards the rest of the row, and skip passes one field, so the next read is the
        // empty field.
        csv.readln(r);
        csv.skip(r, 1);
        // An empty field reads as Double.MAX_VALUE, the same invalid marker that the datasets
        // return for a missing value.
        assertEquals(Double.MAX_VALUE, csv.readDouble(r));
        assertEquals(42, csv.readLong(r));
        csv.readln(r);
        // Once every row has been consumed, a further read throws EOFException rather than
        // returning an empty field.
        assertThrows(java.io.EOFException.class, () -> csv.read(r));
        // These three are rejected: a quote inside an unquoted field, a line ending in LF without
        // CR, and a character after a closing quote other than a comma.
        assertThrows(IOException.class, () -> csv.read(new StringReader("ab\"c,")));
        assertThrows(IOException.class, () -> csv.read(new StringReader("ab\n")));
        assertThrows(IOException.class, () -> csv.read(new StringReader("\"ab\"c,")));

        File empty = dir.resolve("one.csv").toFile();
        Files.writeString(empty.toPath(), "1.0\r\n2.0\r\n");
        // A file with a single column cannot supply both x and y, so the dataset is left with no
        // points.
        SimpleDataset tooFew = new SimpleDataset(csv, empty.getPath(), 0, 0);
        assertEquals(0, tooFew.getNumberDatapoints(), "one column is refused (error 540)");
        String missing = dir.resolve("none/such.csv").toString();
        // The directory does not exist, so no file is written. The write returns without throwing
        // here, and the read then finds nothing.
        new SimpleDataset("s", new double[] {1, 2}, new double[] {3, 4}).writeSimpleDataset(csv, missing);
        assertEquals(0, new SimpleDataset(csv, missing, 0, 0).getNumberDatapoints(), "no file (error 801)");
    }

    // A missing value in the last column reads back as the invalid marker, and the rows after it stay.
    @Test
    void csvEmptyLastFieldKeepsTheFollowingRows() {
        CSV csv = new CSV();
        String f = dir.resolve("gap.csv").toString();
        // NaN is written as an empty last field. For example, row three becomes "3," and rows four
        // and five still follow it.
        new SimpleDataset("s", new double[] {1, 2, 3, 4, 5}, new double[] {5, 6, Double.NaN, 8, 9}).writeSimpleDataset(csv, f);
        SimpleDataset back = new SimpleDataset(csv, f, 0, 0);
        assertEquals(5, back.getNumberDatapoints());
        assertArrayEquals(new double[] {1, 2, 3, 4, 5}, head(back.getXData(), 5));
        // The missing value reads back as Double.MAX_VALUE, and the points after it keep their
        // positions.
        assertArrayEquals(new double[] {5, 6, Double.MAX_VALUE, 8, 9}, head(back.getYData(), 5));
    }

    // A cancelled print dialog prints nothing; an accepted one prints.
    @Test
    void chartPrintPrintsOnlyWhenTheDialogIsAccepted() {
        // The refused dialog runs first. Each pass uses a new job and a new view, so the counts
        // cannot carry over.
        for (boolean accept : new boolean[] {false, true}) {
            DialogJob job = new DialogJob(accept);
            ChartPrint print = new ChartPrint(textView(coords(), "ONE", Color.RED));
            // The field is assigned directly, so startPrint asks this job's dialog and calls its
            // print method.
            print.printJob = job;
            print.startPrint();
            // print is reached only when the dialog returns true: 0 calls when it is refused, 1
            // when it is accepted.
            assertEquals(accept ? 1 : 0, job.printed, "accepted " + accept);
        }
    }

    /** A printer job whose print dialog answers as set, counting the print calls. */
    static final class DialogJob extends PrinterJob {
        /**
         * accept is the fixed answer that printDialog returns, and printed counts the calls to
         * print.
         */
        final boolean accept;
        int printed;

        DialogJob(boolean accept) {
            this.accept = accept;
        }

        public boolean printDialog() {
            return accept;
        }

        public void print() {
            printed++;
        }

        /**
         * The page methods hand back the given format unchanged.
         */
        public PageFormat pageDialog(PageFormat page) {
            return page;
        }

        public PageFormat defaultPage(PageFormat page) {
            return page;
        }

        public PageFormat validatePage(PageFormat page) {
            return page;
        }

        /**
         * The painter is ignored, so nothing is rendered and only the print call count matters.
         */
        public void setPrintable(Printable painter) {
        }

        public void setPrintable(Printable painter, PageFormat format) {
        }

        public void setPageable(Pageable document) {
        }

        public void setCopies(int copies) {
        }

        public int getCopies() {
            return 1;
        }

        public String getUserName() {
            return "";
        }

        public void setJobName(String jobName) {
        }

        public String getJobName() {
            return "";
        }

        public void cancel() {
        }

        public boolean isCancelled() {
            return false;
        }
    }
}
