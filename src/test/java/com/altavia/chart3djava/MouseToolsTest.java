/*
 * Tests the interactive mouse tools (zoom, data tool tips, data cursor, moving objects and data
 * points, finding objects) by building a small line chart in an undecorated frame and dispatching
 * synthetic mouse events on it. Each test must call chart() first, because it fills the shared
 * fields that every helper uses: view, coords, dataset, plot and frame. close disposes the frame
 * after each test. Events and painting run synchronously on the Swing event thread through onEdt.
 * Results are checked through tool state, the changed scales and dataset values, and Robot
 * captures of the screen.
 */
package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The mouse tools, driven by mouse events dispatched on a painted ChartView shown in a
 * window under Xvfb (the tools draw rubber bands, cursors and tips on the component's graphics).
 */
class MouseToolsTest {

    /**
     * Set only by chart(), so it stays null in a test that never builds the chart; close relies on
     * that.
     */
    private JFrame frame;
    private ChartView view;
    /**
     * The scale the tools change and the one that at() maps through, so the same data point can
     * land on a different pixel after a zoom.
     */
    private CartesianCoordinates coords;
    private SimpleDataset dataset;
    private SimpleLinePlot plot;

    /** A line chart on x 0..10, y 0..100 (points (1,10) (3,70) (5,30) (7,90) (9,50)), shown and painted. */
    private void chart() throws Exception {
        // Point indexes run 0 to 4 in this order; the tests below refer to them, e.g. (5,30) is
        // index 2 and (7,90) is index 3.
        dataset = new SimpleDataset("d", new double[] {1, 3, 5, 7, 9}, new double[] {10, 70, 30, 90, 50});
        view = new ChartView();
        coords = new CartesianCoordinates(0, 0, 10, 100);
        // The super-zoom test gives its second scale the same border, so that both scales map to
        // the same screen box.
        coords.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.7);
        view.addChartObject(new LinearAxis(coords, 0));
        view.addChartObject(new LinearAxis(coords, 1));
        plot = new SimpleLinePlot(coords, dataset, new ChartAttribute(Color.BLUE, 2, 0));
        view.addChartObject(plot);
        // Components are created, shown and painted on the event thread, as Swing requires.
        onEdt(() -> {
            frame = new JFrame("mouse tools");
            frame.setUndecorated(true);
            // A null layout keeps the view at the bounds set below, so with an undecorated frame
            // at the origin, view pixels line up with the frame's.
            frame.getContentPane().setLayout(null);
            view.setBounds(0, 0, ChartTestSupport.WIDTH, ChartTestSupport.HEIGHT);
            frame.getContentPane().add(view);
            frame.setBounds(0, 0, ChartTestSupport.WIDTH, ChartTestSupport.HEIGHT);
            frame.setVisible(true);
            ChartTestSupport.paint(view);
        });
        Thread.sleep(400); // let the window's first paint pass before the tools draw on it
        // invokeAndWait runs after the events already queued, so this empty step waits until the
        // paint posted during the sleep has been handled.
        onEdt(() -> { });
    }

    @AfterEach
    void close() throws Exception {
        // Skipped when chart() never ran, since frame is then null.
        if (frame != null) onEdt(frame::dispose);
    }

    /**
     * Unlike Runnable, this lets the lambdas throw checked exceptions such as those from
     * invokeAndWait or Robot.
     */
    private interface Step {
        void run() throws Exception;
    }

    private static void onEdt(Step step) throws Exception {
        // A lambda cannot assign a local, so a one-element array carries a caught exception out of
        // the event thread. It is then rethrown on the test thread, where JUnit reports it.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    /** Dispatches a mouse event of the given id and button mask at device point p on the view. */
    private void mouse(int id, Point p, int mask) throws Exception {
        // Any mask other than BUTTON1_MASK maps to BUTTON3; for example, BUTTON3_MASK gives
        // BUTTON3.
        int button = mask == InputEvent.BUTTON1_MASK ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3;
        // dispatchEvent hands the event to the view's listeners before invokeAndWait returns, so
        // the tool's state can be asserted right after. The event has a click count of 1 and is
        // not a popup trigger.
        onEdt(() -> view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), mask, p.x, p.y, 1,
                false, button)));
    }

    private void mouse(int id, Point p) throws Exception {
        mouse(id, p, InputEvent.BUTTON1_MASK);
    }

    /**
     * Only one dragged event is sent, so a tool sees just the start and end points of the gesture.
     */
    private void drag(Point from, Point to) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, from);
        mouse(MouseEvent.MOUSE_DRAGGED, to);
        mouse(MouseEvent.MOUSE_RELEASED, to);
    }

    private Point at(double x, double y) {
        return ChartTestSupport.pixel(coords, x, y);
    }

    /** What the window shows now (the tools draw straight onto the screen). */
    private BufferedImage screen() throws Exception {
        // Flushes pending drawing so the capture includes what the tools drew.
        Toolkit.getDefaultToolkit().sync();
        Point o = view.getLocationOnScreen();
        // Captures the area the view covers on screen, starting at its on-screen origin.
        return new Robot().createScreenCapture(new Rectangle(o.x, o.y, ChartTestSupport.WIDTH, ChartTestSupport.HEIGHT));
    }

    /** Pixels near (x, y) in the tool tip's light yellow (the helper's tolerance would take grey too). */
    private static int yellow(BufferedImage image, int x, int y) {
        // Scans a 13 x 13 square (169 pixels) centred on (x, y). Callers keep that square inside
        // the image, because getRGB throws outside it.
        int n = 0;
        for (int i = x - 6; i <= x + 6; i++) {
            for (int j = y - 6; j <= y + 6; j++) {
                Color c = new Color(image.getRGB(i, j));
                // For example, (255, 255, 200) counts, while white (255, 255, 255) fails the blue
                // upper bound.
                if (c.getRed() > 245 && c.getGreen() > 245 && c.getBlue() > 180 && c.getBlue() < 225) n++;
            }
        }
        return n;
    }

    private String scale(PhysicalCoordinates c) {
        // Uses the doubles' default string form, e.g. "2.0..7.0, 20.0..80.0".
        return c.getScaleStartX() + ".." + c.getScaleStopX() + ", " + c.getScaleStartY() + ".." + c.getScaleStopY();
    }

    @Test
    void chartZoomZoomsTheScalesToTheDraggedBox() throws Exception {
        chart();
        // The true flag lets the release rescale the coordinates; the false case later leaves them
        // unchanged.
        ChartZoom zoom = new ChartZoom(view, coords, true);
        zoom.addZoomListener();
        // The press at the lower right (6.7, 23) and the drag to the upper left (2.3, 77) round
        // outward on release to x 2..7 and y 20..80.
        mouse(MouseEvent.MOUSE_PRESSED, at(6.7, 23));
        mouse(MouseEvent.MOUSE_DRAGGED, at(2.3, 77));
        // the rubber band is drawn on screen through the box corners while dragging
        Point corner = at(2.3, 50);
        assertTrue(ChartTestSupport.count(screen(), corner.x, corner.y, 2, Color.BLACK) > 0, "rubber band");
        mouse(MouseEvent.MOUSE_RELEASED, at(2.3, 77));
        // a box dragged right to left and bottom to top gives the same limits, rounded outward
        assertEquals("2.0..7.0, 20.0..80.0", scale(coords));
    }

    @Test
    void dataToolTipShowsTheNearestPoint() throws Exception {
        chart();
        DataToolTip tip = new DataToolTip(view, InputEvent.BUTTON1_MASK);
        tip.addDataToolTipListener();
        Point p = at(3, 70);
        // Moved 3 pixels right and 2 down from the point, the press still resolves to (3, 70).
        p.translate(3, 2);
        mouse(MouseEvent.MOUSE_PRESSED, p);
        assertSame(plot, tip.getSelectedPlotObj());
        assertEquals(1, tip.getNearestPoint().getNearestPointIndex());
        assertEquals(3.0, tip.getNearestDataValue().x, 1e-9);
        assertEquals(70.0, tip.getNearestDataValue().y, 1e-9);
        assertEquals("70.0", tip.getTextTemplate().getTextString());
        // the text box (light yellow) is shown at the cursor
        assertTrue(yellow(screen(), p.x + 8, p.y - 6) > 10, "tip box");
        mouse(MouseEvent.MOUSE_RELEASED, p);
        assertFalse(tip.getToolTipActive());
        // Fast clipped to x from 4, the points drawn start at point 1; the index found is still the dataset's.
        plot.setFastClipMode(0);
        coords.setScaleStartX(4);
        // Repainted after the scale change, so the drawn points the search uses match the new
        // range.
        onEdt(() -> ChartTestSupport.paint(view));
        mouse(MouseEvent.MOUSE_PRESSED, at(7, 90));
        // (7, 90) is dataset index 3; counted among the drawn points, which start at point 1, it
        // would be 2.
        assertEquals(3, tip.getNearestPoint().getNearestPointIndex());
        mouse(MouseEvent.MOUSE_RELEASED, at(7, 90));
    }

    @Test
    void customDataToolTipAppendsItsTextToTheNearestPoint() throws Exception {
        chart();
        CustomDataToolTip tip = new CustomDataToolTip(view);
        // Format 3 gives "x, y", to which the custom string is then appended.
        tip.setDataToolTipFormat(3);
        tip.setCustomToolTipString(" units");
        tip.addDataToolTipListener();
        Point p = at(7, 90);
        p.translate(-2, 3);
        mouse(MouseEvent.MOUSE_PRESSED, p);
        assertEquals("7.0, 90.0 units", tip.getTextTemplate().getTextString());
        assertTrue(tip.getToolTipActive());
        assertTrue(yellow(screen(), p.x + 8, p.y - 6) > 10, "tip box");
        mouse(MouseEvent.MOUSE_RELEASED, p);
    }

    @Test
    void dataCursorFollowsTheDrag() throws Exception {
        chart();
        DataCursor cursor = new DataCursor(view, coords, 1, 8);
        cursor.addDataCursorListener();
        mouse(MouseEvent.MOUSE_PRESSED, at(4, 40));
        mouse(MouseEvent.MOUSE_DRAGGED, at(6, 60));
        // The tolerances absorb the rounding of a pixel position back into data units.
        assertEquals(6.0, cursor.getLocation().x, 0.05);
        assertEquals(60.0, cursor.getLocation().y, 0.5);
        Point p = at(6, 20); // marker type 1 is a vertical line through the cursor
        assertTrue(ChartTestSupport.count(screen(), p.x, p.y, 1, Color.BLACK) > 0, "cursor line");
        mouse(MouseEvent.MOUSE_RELEASED, at(6, 60));
    }

    @Test
    void moveObjDragsATextToANewPlace() throws Exception {
        chart();
        ChartText text = new ChartText(coords, new Font("SansSerif", Font.BOLD, 24), "MOVE", 5, 50, 1, 1, 1, 0);
        view.addChartObject(text);
        // Painted again so that the new text is drawn before it is searched for.
        onEdt(() -> ChartTestSupport.paint(view));
        MoveObj move = new MoveObj(view);
        move.addMouseMoveListener();
        // The drag starts on the text's anchor at (5, 50), and the location ends where the release
        // falls.
        drag(at(5, 50), at(7, 30));
        assertEquals(7.0, text.getLocation().x, 0.05);
        assertEquals(30.0, text.getLocation().y, 0.5);
    }

    @Test
    void moveDataDraggingAPointChangesTheDataset() throws Exception {
        chart();
        MoveData move = new MoveData(view, coords);
        move.addMouseMoveDataListener();
        // Index 2, at (5, 30), moves to (5.5, 60), while its neighbour at index 1 keeps 70, so
        // only the nearest point changes.
        drag(at(5, 30), at(5.5, 60));
        assertEquals(5.5, dataset.getXDataValue(2), 0.05);
        assertEquals(60.0, dataset.getYDataValue(2), 0.5);
        assertEquals(70.0, dataset.getYDataValue(1), 0.0);
    }

    @Test
    void findObjFindsTheObjectUnderTheMouse() throws Exception {
        chart();
        FindObj find = new FindObj(view, "ChartPlot");
        find.addFindObjListener();
        // (5, 30) is one of the plotted points, so the search finds the line plot.
        mouse(MouseEvent.MOUSE_PRESSED, at(5, 30));
        assertSame(plot, find.getSelectedObject());
        // another button does not search again, so the earlier selection stays
        mouse(MouseEvent.MOUSE_PRESSED, at(5, 95), InputEvent.BUTTON3_MASK);
        assertSame(plot, find.getSelectedObject());
        // (5, 95) is above every point, so the search with button 1 replaces the selection with
        // null.
        mouse(MouseEvent.MOUSE_PRESSED, at(5, 95));
        assertNull(find.getSelectedObject());
    }

    @Test
    void zoomIgnoresClicksTinyBoxesAndOtherButtonsAndCanBeUndone() throws Exception {
        chart();
        coords.setScaleStopX(9.7); // a range autoScale would round to 0..10
        coords.setScaleStopY(97);
        onEdt(() -> ChartTestSupport.paint(view));
        ChartZoom zoom = new ChartZoom(view, coords, true);
        zoom.addZoomListener();
        Point a = at(2, 20);
        // The box is 3 pixels wide and 50 tall; the width alone makes it count as a click.
        drag(a, new Point(a.x + 3, a.y - 50)); // under 4 pixels wide: a click, nothing changes
        assertEquals("0.0..9.7, 0.0..97.0", scale(coords));
        // A right-button press does not start a zoom.
        mouse(MouseEvent.MOUSE_PRESSED, a, InputEvent.BUTTON3_MASK);
        assertFalse(zoom.getZoomObjActive());
        zoom.setZoomRangeLimits(5, 5); // a box under 5 x 5 units is refused
        // This box is 4 x 40 units; its 4-unit width is under the 5-unit limit.
        drag(at(2, 20), at(6, 60));
        assertEquals("0.0..9.7, 0.0..97.0", scale(coords));
        zoom.setZoomRangeLimits(0.01, 0.01);
        zoom.setZoomStackEnable(true); // each release from here pushes the scale it replaces
        // 2.1..5.9 and 21..79 round outward to 2..6 and 20..80.
        drag(at(2.1, 21), at(5.9, 79));
        assertEquals("2.0..6.0, 20.0..80.0", scale(coords));
        zoom.setZoomXEnable(false); // only y zooms
        // With x disabled, y 31..69 rounds to 30..70, and x keeps 2..6.
        drag(at(3.1, 31), at(4.9, 69));
        assertEquals("2.0..6.0, 30.0..70.0", scale(coords));
        // Two zooms were pushed. Each pop restores one and returns the count left (1, then 0), and
        // a pop on the empty stack returns 0 and changes nothing.
        assertEquals(1, zoom.popZoomStack());
        assertEquals("2.0..6.0, 20.0..80.0", scale(coords));
        assertEquals(0, zoom.popZoomStack());
        assertEquals("0.0..9.7, 0.0..97.0", scale(coords));
        assertEquals(0, zoom.popZoomStack());
        // Removed so the old tool does not react to the next drag as well.
        zoom.removeZoomListener();
        ChartZoom still = new ChartZoom(view, coords, false); // no rescale: the box changes nothing
        still.addZoomListener();
        drag(at(2, 20), at(6, 80));
        assertEquals("0.0..9.7, 0.0..97.0", scale(coords));
        ChartZoom unattached = new ChartZoom(); // error 50 (no view): a press starts nothing
        // errorCheck reports 50 when no view is attached.
        assertEquals(50, unattached.errorCheck(0));
        // Called directly because this tool was never added as a listener to the view.
        unattached.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 9, 9, 1, false));
        assertFalse(unattached.getZoomObjActive());
    }

    @Test
    void superZoomZoomsEveryScaleToTheSameScreenBox() throws Exception {
        chart();
        // Both ranges are ten times those of coords, so the box of x 2..6 and y 20..80 becomes
        // 20..60 and 200..800 on this scale.
        CartesianCoordinates other = new CartesianCoordinates(0, 0, 100, 1000);
        other.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.7);
        view.addChartObject(new LinearAxis(other, 1));
        onEdt(() -> ChartTestSupport.paint(view));
        ChartZoom zoom = new ChartZoom(view, new PhysicalCoordinates[] {coords, other}, 2, true);
        zoom.addZoomListener();
        drag(at(2, 20), at(6, 80));
        assertEquals("2.0..6.0, 20.0..80.0", scale(coords));
        assertEquals("20.0..60.0, 200.0..800.0", scale(other));
    }

    @Test
    void nearestPointSearchSkipsBadPointsAndMeasuresByMode() throws Exception {
        chart();
        NearestPointData np = new NearestPointData();
        // The validity flags mark (2, 50) as invalid.
        SimpleDataset d = new SimpleDataset("v", new double[] {1, 2, 3}, new double[] {10, 50, 90},
                new boolean[] {true, false, true});
        // the invalid (2, 50) is skipped: of the others, (3, 90) is nearer on screen
        assertTrue(ChartSupport.calcNearestPoint(coords, d, false, new ChartPoint3D(2, 52, 0), 2, np));
        assertEquals(2, np.getNearestPointIndex());
        // mode 0 measures x pixels only, mode 1 y pixels only
        ChartSupport.calcNearestPoint(coords, d, false, new ChartPoint3D(1.1, 90, 0), 0, np);
        assertEquals(0, np.getNearestPointIndex());
        // Only the x offset of 0.1 units counts, expressed in pixels as a tenth of the width of
        // one x unit.
        assertEquals(0.1 * (at(1, 0).x - at(0, 0).x), np.getNearestPointMinDistance(), 1e-6);
        ChartSupport.calcNearestPoint(coords, d, false, new ChartPoint3D(1.1, 90, 0), 1, np);
        // In mode 1, y 90 matches index 2 exactly, so its distance is 0.
        assertEquals(2, np.getNearestPointIndex());
        assertEquals(0.0, np.getNearestPointMinDistance(), 1e-6);
        // swapped coordinates: the data x runs vertically and the point comes back as (y, x)
        ChartSupport.calcNearestPoint(coords, d, true, new ChartPoint3D(90, 3, 0), 2, np);
        assertEquals(90.0, np.getNearestPoint().x, 0.0);
        assertEquals(3.0, np.getNearestPoint().y, 0.0);
        SimpleDataset none = new SimpleDataset("n", new double[] {1}, new double[] {1}, new boolean[] {false});
        // When no point is valid, the search returns false and leaves the result invalid, with its
        // distance at Double.MAX_VALUE.
        assertFalse(ChartSupport.calcNearestPoint(coords, none, false, new ChartPoint3D(1, 1, 0), 2, np));
        assertFalse(np.getNearestPointValid());
        assertEquals(Double.MAX_VALUE, np.getNearestPointMinDistance(), 0.0);
        // the tools' hit threshold: 8 pixels off is a miss at 5, a hit at 10
        DataToolTip tip = new DataToolTip(view);
        Point p = at(5, 30);
        // A device point 8 pixels to the right of (5, 30).
        ChartPoint3D off = new ChartPoint3D(p.x + 8, p.y, 0);
        assertNull(tip.findObj(off));
        tip.setHitTestThreshold(10);
        assertSame(plot, tip.findObj(off));
    }

    @Test
    void groupPlotsToolTipListsEveryGroupAndMoveDataChangesTheNearestGroup() throws Exception {
        chart();
        // Two groups share x 2, 4 and 6.
        GroupDataset g = new GroupDataset("g", new double[] {2, 4, 6}, new double[][] {{20, 40, 60}, {80, 85, 95}});
        MultiLinePlot lines = new MultiLinePlot(coords, g,
                new ChartAttribute[] {new ChartAttribute(Color.RED, 2, 0), new ChartAttribute(Color.GREEN, 2, 0)});
        view.addChartObject(lines);
        onEdt(() -> ChartTestSupport.paint(view));
        DataToolTip tip = new DataToolTip(view);
        tip.setDataToolTipFormat(5);
        tip.addDataToolTipListener();
        // (4, 86) is nearest to group 1's (4, 85).
        mouse(MouseEvent.MOUSE_PRESSED, at(4, 86));
        assertEquals(1, tip.getNearestPoint().getNearestGroupIndex());
        // Format 5 lists x, then each group's y on its own line.
        assertEquals("x = 4.0\ny0 = 40.0\ny1 = 85.0", tip.makeDefaultDataToolTipString());
        mouse(MouseEvent.MOUSE_RELEASED, at(4, 86));
        // Fast clipped to x from 5, the points drawn start at point 1; the index found is still the dataset's.
        lines.setFastClipMode(0);
        coords.setScaleStartX(5);
        onEdt(() -> ChartTestSupport.paint(view));
        mouse(MouseEvent.MOUSE_PRESSED, at(6, 95));
        // (6, 95) is index 2 in dataset order.
        assertEquals(2, tip.getNearestPoint().getNearestPointIndex());
        mouse(MouseEvent.MOUSE_RELEASED, at(6, 95));
        tip.removeDataToolTipListener();
        MoveData move = new MoveData(view, coords);
        move.setMoveMode(1); // y only
        move.addMouseMoveDataListener();
        // The press picks group 1 at x 6. The drag to (8, 70) sets only its y to 70, leaving x at
        // 6 and group 0 at 60.
        drag(at(6, 95), at(8, 70));
        assertEquals(6.0, g.getXDataValue(2), 0.0);
        assertEquals(60.0, g.getYDataValue(0, 2), 0.0);
        assertEquals(70.0, g.getYDataValue(1, 2), 0.5);
        drag(at(8, 10), at(9, 20)); // nothing near: no value changes
        assertEquals(10.0, dataset.getYDataValue(0), 0.0);
        assertEquals(50.0, dataset.getYDataValue(4), 0.0);
    }

    @Test
    void moveObjHonoursModeAndFilterAndFindObjCountsHits() throws Exception {
        chart();
        Font font = new Font("SansSerif", Font.BOLD, 24);
        ChartText first = new ChartText(coords, font, "FIRST", 5, 50, 1, 1, 1, 0);
        ChartText second = new ChartText(coords, font, "SECOND", 5, 50, 1, 1, 1, 0);
        view.addChartObject(first);
        view.addChartObject(second);
        onEdt(() -> ChartTestSupport.paint(view));
        Point p = at(5, 50);
        ChartPoint3D testpoint = new ChartPoint3D(p.x, p.y, 0);
        // The last argument picks the nth hit in the order the objects were added; with two texts,
        // 2 finds none.
        assertSame(first, view.findObj(testpoint, "ChartText", 0));
        assertSame(second, view.findObj(testpoint, "ChartText", 1));
        assertNull(view.findObj(testpoint, "ChartText", 2));
        // The filter matches no object in this view.
        MoveObj move = new MoveObj(view, InputEvent.BUTTON1_MASK, "ChartTitle"); // no title: nothing moves
        move.addMouseMoveListener();
        drag(p, at(7, 30));
        assertEquals(5.0, first.getLocation().x, 0.0);
        move.setMoveObjectFilter("ChartText");
        move.setMoveObjMode(0); // horizontal only; the first object added is the one taken
        // Mode 0 moves only x, so the y stays at 50, and the second text is left where it was.
        drag(p, at(7, 30));
        assertEquals(7.0, first.getLocation().x, 0.05);
        assertEquals(50.0, first.getLocation().y, 0.0);
        assertEquals(5.0, second.getLocation().x, 0.0);
    }
}
