package com.altavia.chart3djava;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * 3D charts (walls, 3D datasets, ribbons, pipes, 3D symbols, lighting, hidden-surface order)
 * and rotating them (RotateTransform3D, ScrollBarRotate3DControl, RotateButtonUserControl).
 */
class ThreeDChartTest {

    /** A 0..10 cube of physical coordinates rotated by rx about x, then ry about y. */
    private static CartesianCoordinates coords(double rx, double ry) {
        // The rotation is set absolutely, so two calls with the same angles give identical views;
        // the dialog test compares against such a copy.
        CartesianCoordinates c = new CartesianCoordinates(0, 0, 0, 10, 10, 10);
        c.setGraphBorderDiagonal(0.2, 0.15, 0.8, 0.75);
        c.absRotateCoordinateSystem(new ChartPoint3D(rx, ry, 0));
        return c;
    }

    private static ChartAttribute filled(Color c) {
        ChartAttribute a = new ChartAttribute(c, 1, 0, c);
        a.setFillFlag(true);
        return a;
    }

    /** The screen pixel of a physical 3D point, once the view has been painted. */
    private static Point screen(PhysicalCoordinates c, double x, double y, double z) {
        ChartPoint3D p = c.convertCoord(5, new ChartPoint3D(x, y, z), 1);
        // The result is rounded to the nearest pixel, and callers sample small neighbourhoods
        // around it.
        return new Point((int) Math.round(p.x), (int) Math.round(p.y));
    }

    /** A face parallel to the xy plane, after rotations rx about x and ry about y, lit at level light. */
    private static Color lit(Color base, double rx, double ry, double light) {
        // Shading the tests expect is half the base colour plus half scaled by the cosine between
        // the face normal and the view, all times light / 100. At 20 and 30 degrees the factor is
        // 0.5 + 0.5 × 0.940 × 0.866 ≈ 0.907, so RED 255 becomes 231. At 0, 0 with light 50 it is
        // exactly 0.5, so WHITE becomes 128.
        double f = (0.5 + 0.5 * Math.cos(Math.toRadians(rx)) * Math.cos(Math.toRadians(ry))) * light / 100.0;
        return new Color((int) Math.round(base.getRed() * f), (int) Math.round(base.getGreen() * f),
                (int) Math.round(base.getBlue() * f));
    }

    private static void assertColor(Color expected, BufferedImage image, Point p) {
        Color got = new Color(image.getRGB(p.x, p.y));
        // Each channel may differ by up to 3, which allows for rounding between this formula and
        // the drawn shading.
        assertTrue(Math.abs(got.getRed() - expected.getRed()) <= 3 && Math.abs(got.getGreen() - expected.getGreen()) <= 3
                && Math.abs(got.getBlue() - expected.getBlue()) <= 3, "at " + p + " expected " + expected + " got " + got);
    }

    @Test
    void wallsAndRibbonAreDrawnRotatedAndLit() {
        CartesianCoordinates c = coords(20, 30);
        ChartView view = new ChartView();
        for (int orientation : new int[] {3, 1, 2}) // back (z max), floor (y min), left (x min)
            view.addChartObject(new Wall3D(c, orientation, 0.05, filled(Color.LIGHT_GRAY)));
        // The z min wall lies between the viewer and the data: its outer face points away, so it is left out.
        view.addChartObject(new Wall3D(c, 0, 0.05, filled(Color.BLUE)));
        SimpleDataset3D data = new SimpleDataset3D("r", new double[] {1, 4, 7, 9}, new double[] {6, 8, 5, 7},
                new double[] {4, 4, 4, 4}, 2.0);
        view.addChartObject(new SimpleRibbonPlot(c, data, filled(Color.RED)));
        BufferedImage image = ChartTestSupport.paint(view);

        // The ribbon's front face, filled down to 0 at z = 4, and the back wall's inner face at z = 10.
        assertColor(lit(Color.RED, 20, 30, 100), image, screen(c, 3, 3, 4));
        assertColor(lit(Color.LIGHT_GRAY, 20, 30, 100), image, screen(c, 8, 9, 10));
        // Rotated +30 degrees about y, x runs out of the screen: x = 0 is farther than x = 10 (z grows away).
        assertTrue(c.convertCoord(5, new ChartPoint3D(0, 0, 0), 1).z > c.convertCoord(5, new ChartPoint3D(10, 0, 0), 1).z);
        Point front = screen(c, 1, 9, 0);
        // No BLUE may appear within 3 px of a point on the z min wall.
        assertEquals(0, ChartTestSupport.count(image, front.x, front.y, 3, Color.BLUE));
    }

    @Test
    void groupRibbonsPipesAndSymbolsAreDrawnWhereTheirDataIs() {
        double[] x = {0, 5, 10};
        CartesianCoordinates c = coords(20, 30);
        ChartView view = new ChartView();
        GroupDataset groups = new GroupDataset("g", x, new double[][] {{2, 2, 2}, {3, 3, 3}}, 1.0, 1.0);
        view.addChartObject(new StackedRibbonPlot(c, groups, new ChartAttribute[] {filled(Color.RED), filled(Color.GREEN)}));
        SimpleDataset3D path = new SimpleDataset3D("p", new double[] {1, 9}, new double[] {6, 6}, new double[] {8, 8});
        PipeLinePlot pipe = new PipeLinePlot(c, path, filled(Color.ORANGE), filled(Color.CYAN));
        pipe.setBarWidth(0.3);
        view.addChartObject(pipe);
        ChartAttribute yellow = filled(Color.YELLOW);
        yellow.setSymbolSize(30);
        ChartSymbol3D cube = new ChartSymbol3D(c, 100, yellow);
        cube.setLocation(2, 8.5, 6, 1);
        view.addChartObject(cube);
        ChartSymbol3D cylinder = new ChartSymbol3D(c, 108, yellow);
        cylinder.setLocation(8, 8.5, 6, 1);
        view.addChartObject(cylinder);
        BufferedImage image = ChartTestSupport.paint(view);
        // Stacked: group 0 from 0 to 2, group 1 from 2 to 5, front faces at z = 1.
        assertColor(lit(Color.RED, 20, 30, 100), image, screen(c, 2.5, 1, 1));
        assertColor(lit(Color.GREEN, 20, 30, 100), image, screen(c, 2.5, 3.5, 1));
        // The pipe runs from x = 1 to x = 9 at y = 6, z = 8; the cube's front face is at its location.
        Point mid = screen(c, 5, 6, 8), cyl = screen(c, 8, 8.5, 6);
        assertTrue(ChartTestSupport.count(image, mid.x, mid.y, 1, Color.ORANGE) > 0);
        assertColor(lit(Color.YELLOW, 20, 30, 100), image, screen(c, 2, 8.5, 6));
        assertTrue(ChartTestSupport.count(image, cyl.x, cyl.y, 3, Color.YELLOW) > 20);

        // Multi ribbon: one ribbon per group on the dataset's plane (z = 1), drawn in group order.
        CartesianCoordinates m = coords(20, 30);
        view = new ChartView();
        GroupDataset levels = new GroupDataset("h", x, new double[][] {{8, 8, 8}, {3, 3, 3}}, 1.0, 1.0);
        view.addChartObject(new MultiRibbonPlot(m, levels, new ChartAttribute[] {filled(Color.BLUE), filled(Color.MAGENTA)}));
        image = ChartTestSupport.paint(view);
        assertColor(lit(Color.BLUE, 20, 30, 100), image, screen(m, 2.5, 6, 1));
        assertColor(lit(Color.MAGENTA, 20, 30, 100), image, screen(m, 2.5, 1.5, 1));
    }

    @Test
    void nearerSurfacesAreDrawnOverFartherOnes() {
        // A plus symbol seen from below: its lower leg hangs between the viewer and the bar's
        // underside, so the leg's front face (facing the viewer at 40 degrees) must cover it.
        CartesianCoordinates c = coords(-40, 0);
        ChartView view = new ChartView();
        ChartAttribute cyan = filled(Color.CYAN);
        cyan.setSymbolSize(120);
        ChartSymbol3D plus = new ChartSymbol3D(c, 103, cyan);
        plus.setLocation(5, 5, 5, 1);
        view.addChartObject(plus);
        BufferedImage image = ChartTestSupport.paint(view);
        Point centre = screen(c, 5, 5, 5);
        // At −40 degrees about x the factor is 0.5 + 0.5 × cos 40° ≈ 0.883, so cyan becomes about
        // (0, 225, 225). The point 10 px below the centre lies on the lower leg.
        assertColor(lit(Color.CYAN, -40, 0, 100), image, new Point(centre.x, centre.y + 10));
    }

    /** Runs action on the rotate dialog once it shows, waits for its redraw timer, then presses the named button. */
    private static Thread onDialog(Consumer<ScrollBarRotate3DControl> action, String button) {
        // The thread is started before the click that opens the dialog, so it is already polling
        // even if that click does not return until the dialog closes. It looks for the dialog for
        // up to 200 × 50 ms = 10 s, then ends without pressing anything.
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; i < 200; i++) {
                    Thread.sleep(50);
                    for (Window w : Window.getWindows()) {
                        if (w instanceof ScrollBarRotate3DControl && w.isShowing()) {
                            ScrollBarRotate3DControl d = (ScrollBarRotate3DControl) w;
                            // Scroll bars and buttons are touched only through invokeAndWait on
                            // the event thread, and each step finishes before the sleep starts.
                            SwingUtilities.invokeAndWait(() -> action.accept(d));
                            Thread.sleep(900);
                            SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(d.getContentPane(), button)).doClick());
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here ends only this thread and join does not rethrow it, so the
                // test sees it as wrong angles after the join or as the 30 s timeout.
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    /**
     * This is a depth-first search by component name: the first match wins, and null means none
     * was found.
     */
    private static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName()))
                return k;
            if (k instanceof Container && find((Container) k, name) != null)
                return find((Container) k, name);
        }
        return null;
    }

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void doubleClickOnAnAxisOpensTheRotateDialogAndTheChartTurns() throws Exception {
        CartesianCoordinates c = coords(10, 20);
        ChartView view = chartOn(c);
        ChartTestSupport.paint(view);
        RotateTransform3D rotate = new RotateTransform3D(view);
        rotate.addChartMouseListener();
        // The axis is hit on its tick side, just below the line.
        Point axis = screen(c, 5, 0, 0);
        Thread dialog = onDialog(d -> {
            d.getXScrollBar().setValue(30);
            d.getYScrollBar().setValue(-40);
        }, "button2"); // OK
        // Two MOUSE_CLICKED events back to back make the double click. dispatchEvent delivers each
        // one on this thread before returning.
        for (int i = 0; i < 2; i++)
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_MASK, axis.x, axis.y + 6, 1, false, MouseEvent.BUTTON1));
        dialog.join();

        ChartPoint3D angles = c.getRotate3DTranformValues();
        assertEquals(30, angles.x, 1e-9);
        assertEquals(-40, angles.y, 1e-9);
        // Both views are painted before screen() is read, since the pixel mapping is taken from a
        // painted view.
        ChartTestSupport.paint(view);
        CartesianCoordinates expected = coords(30, -40);
        ChartTestSupport.paint(chartOn(expected));
        // The angles 30 and -40 replace the starting 10 and 20 rather than adding to them, so the
        // turned chart matches one built directly at 30, -40.
        assertEquals(screen(expected, 10, 10, 10), screen(c, 10, 10, 10));
    }

    private static ChartView chartOn(CartesianCoordinates c) {
        ChartView view = new ChartView();
        view.addChartObject(new LinearAxis(c, 0));
        return view;
    }

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void rotateButtonDialogSetsAnglesAndLightOrPutsThemBack() throws Exception {
        CartesianCoordinates c = coords(0, 0);
        ChartView view = new ChartView();
        view.addChartObject(new Wall3D(c, 3, 0.05, filled(Color.WHITE)));
        RotateButtonUserControl control = new RotateButtonUserControl(c);
        control.setBounds(5, 5, 40, 40);
        view.add(control);
        ChartTestSupport.paint(view);
        AbstractButton button = (AbstractButton) find(control, "Rotate Button");
        assertTrue(button instanceof RotateButton);
        assertNotNull(button.getIcon());

        Thread dialog = onDialog(d -> {
            d.getZScrollBar().setValue(45);
            ((JScrollBar) find(d.getContentPane(), "lightLevelScrollBar")).setValue(50);
        }, "button2"); // OK
        button.doClick();
        dialog.join();
        assertEquals(45, c.getRotate3DTranformValues().z, 1e-9);
        assertEquals(50, c.theTransform3D.lightIntensity, 1e-9);
        // Turned about z, the back wall still faces the viewer, now lit at half level.
        BufferedImage image = ChartTestSupport.paint(view);
        Point centre = screen(c, 5, 5, 10), right = screen(c, 10, 5, 10);
        assertColor(lit(Color.WHITE, 0, 0, 50), image, centre);
        // +45 about z turns the x axis from the right towards the bottom of the screen (y runs down).
        assertEquals(180 * Math.cos(Math.PI / 4), right.x - centre.x, 1.5);
        assertEquals(180 * Math.sin(Math.PI / 4), right.y - centre.y, 1.5);

        // Cancel puts back the state from when this dialog opened: z stays at 45, the light stays
        // at 50 from the earlier OK, and x does not take the 60.
        dialog = onDialog(d -> d.getXScrollBar().setValue(60), "button3"); // Cancel
        button.doClick();
        dialog.join();
        assertEquals(45, c.getRotate3DTranformValues().z, 1e-9);
        assertEquals(0, c.getRotate3DTranformValues().x, 1e-9);
        assertEquals(50, c.theTransform3D.lightIntensity, 1e-9);
    }

    @Test
    void scrollBarControlRotatesEveryTransformAndResets() throws Exception {
        CartesianCoordinates a = coords(0, 0), b = coords(5, 5);
        ChartView view = chartOn(a);
        // The dialog is a Swing window, so it is built, driven and disposed on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            ScrollBarRotate3DControl control = new ScrollBarRotate3DControl(new javax.swing.JFrame(), view,
                    new PhysicalCoordinates[] {a, b}, new ChartPoint3D(10, 20, 30), 100);
            assertEquals(10, control.getScrollBarValues().x, 1e-9);
            control.getYScrollBar().setValue(-25);
            control.rotateTransform3D(false);
            // Every coordinate system handed to the control gets the same angles, b included
            // though it started at 5, 5. z keeps the initial 30 because only y was moved.
            for (PhysicalCoordinates c : new PhysicalCoordinates[] {a, b}) {
                assertEquals(10, c.getRotate3DTranformValues().x, 1e-9);
                assertEquals(-25, c.getRotate3DTranformValues().y, 1e-9);
                assertEquals(30, c.getRotate3DTranformValues().z, 1e-9);
            }
            ChartTestSupport.paint(view);
            assertTrue(a.getUse3DRoutines());
            ((AbstractButton) find(control.getContentPane(), "button1")).doClick(); // Reset
            ChartTestSupport.paint(view);
            // Reset zeroes all three angles, and after repainting the 3D routines are no longer
            // used.
            ChartPoint3D angles = b.getRotate3DTranformValues();
            assertEquals(0, Math.abs(angles.x) + Math.abs(angles.y) + Math.abs(angles.z), 1e-9);
            assertFalse(a.getUse3DRoutines()); // back to a flat chart
            control.dispose();
        });
    }

    @Test
    void transform3DRotatesTranslatesAndInverts() {
        Transform3D t = new Transform3D();
        assertTrue(t.getIsIdentityTransform());
        t.worldRotate3(90, 2, true); // about z: +x goes to +y
        assertPoint(0, 1, 0, t.xfrm3P(new ChartPoint3D(1, 0, 0, 1)));
        t.ident3();
        t.worldRotate3(90, 0, true); // about x: +y goes to +z
        assertPoint(0, 0, 1, t.xfrm3P(new ChartPoint3D(0, 1, 0, 1)));
        t.ident3();
        t.centroidRotate(5, 5, 0, 180, 2); // half turn about (5, 5)
        // A half turn about (5, 5) sends (1, 2) to (2·5 − 1, 2·5 − 2) = (9, 8).
        assertPoint(9, 8, 0, t.xfrm3P(new ChartPoint3D(1, 2, 0, 1)));
        t.worldTran3(new ChartPoint3D(1, 2, 3), true);
        t.worldRotate3(-35, 1, false); // applied before the rest
        ChartPoint3D p = new ChartPoint3D(3, -4, 7, 1);
        ChartPoint3D forward = t.xfrm3P(p);
        forward.normalize();
        // The forward and inverse transforms must undo each other for a matrix built from
        // rotations, a translation and a prepended rotation.
        assertPoint(3, -4, 7, t.iXfrm3P(forward));
        assertFalse(t.getIsIdentityTransform());
        Transform3D copy = (Transform3D) t.clone();
        t.ident3();
        // The clone keeps the matrix after the original is reset to identity, so resetting one
        // does not change the other.
        assertPoint(forward.x, forward.y, forward.z, copy.xfrm3P(p));
    }

    private static void assertPoint(double x, double y, double z, ChartPoint3D p) {
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
        assertEquals(z, p.z, 1e-9);
    }

    @Test
    void lightingShadesByAngleAndLevel() {
        Transform3D t = new Transform3D();
        ChartPoint3D[] faceOn = {new ChartPoint3D(0, 0, 0), new ChartPoint3D(0, 10, 0), new ChartPoint3D(10, 10, 0)};
        ChartPoint3D[] edgeOn = {new ChartPoint3D(0, 0, 0), new ChartPoint3D(0, 10, 0), new ChartPoint3D(0, 10, 10)};
        // Face-on (normal along z) keeps the full colour, while edge-on (the x = 0 plane) drops to
        // the 0.5 floor, so 200 becomes 100. Light 50 halves the face-on colour the same way.
        assertEquals(new Color(200, 100, 50), t.calcPlaneColor(faceOn, new Color(200, 100, 50)));
        assertEquals(new Color(100, 50, 25), t.calcPlaneColor(edgeOn, new Color(200, 100, 50)));
        t.setLightIntensity(50);
        assertEquals(new Color(100, 50, 25), t.calcPlaneColor(faceOn, new Color(200, 100, 50)));
        // Facing: positive toward the viewer (along -z in y-down screen space), negative away.
        Polygon3D front = new Polygon3D(new ChartPoint3D[] {new ChartPoint3D(0, 0, 0), new ChartPoint3D(0, 10, 0),
            new ChartPoint3D(10, 10, 0), new ChartPoint3D(0, 0, 0)});
        Polygon3D back = new Polygon3D(new ChartPoint3D[] {new ChartPoint3D(0, 0, 0), new ChartPoint3D(10, 10, 0),
            new ChartPoint3D(0, 10, 0), new ChartPoint3D(0, 0, 0)});
        ChartPoint3D toViewer = new ChartPoint3D(0, 0, -1);
        // The same vertices in reverse order give the opposite sign. The face-on triangle gives
        // magnitude 1, so the result does not grow with the face's area.
        assertEquals(-t.calcPlaneNormal(front, toViewer), t.calcPlaneNormal(back, toViewer), 1e-12);
        assertEquals(1.0, Math.abs(t.calcPlaneNormal(front, toViewer)), 1e-12);
    }

    @Test
    void polygonListsSortFarthestFirstAndSolidSymbolsFaceOutward() {
        PolygonList near = new PolygonList(), far = new PolygonList();
        near.addPolygon(new Polygon3D(new ChartPoint3D[] {new ChartPoint3D(0, 0, 1), new ChartPoint3D(1, 0, 1), new ChartPoint3D(0, 1, 1)}));
        far.addPolygon(new Polygon3D(new ChartPoint3D[] {new ChartPoint3D(0, 0, 9), new ChartPoint3D(1, 0, 9), new ChartPoint3D(0, 1, 9)}));
        ObjectPolygonList list = new ObjectPolygonList();
        list.addPolygonObject(near);
        list.addPolygonObject(far);
        list.sort();
        // Farther polygons sort first (z = 9 before z = 1), so nearer ones are drawn over them.
        assertSame(far, list.getElement(0));

        // Every face of every solid symbol winds outward, as rear-face culling needs.
        CartesianCoordinates c = coords(0, 0);
        // The chart is painted once so the coordinate system has its screen mapping before the
        // symbols build their polygons.
        ChartTestSupport.paint(chartOn(c));
        for (int symbol = 100; symbol <= 110; symbol++) {
            ChartAttribute attrib = filled(Color.CYAN);
            attrib.setSymbolSize(60);
            ChartSymbol3D s = new ChartSymbol3D(c, symbol, attrib);
            s.setLocation(5, 5, 5, 1);
            s.drawSymbol();
            for (PolygonList solid : s.getGraphObj3D().getPolygonObjects()) {
                // The centre is the plain average of all vertices, each counted once per face it
                // appears in.
                double[] centre = new double[3];
                int n = 0;
                for (Polygon3D face : solid.getPolygons())
                    for (ChartPoint3D v : face.getVertices()) {
                        centre[0] += v.x; centre[1] += v.y; centre[2] += v.z; n++;
                    }
                for (Polygon3D face : solid.getPolygons()) {
                    ChartPoint3D[] v = face.getVertices();
                    double nx = 0, ny = 0, nz = 0, out = 0;
                    // Newell's method sums over the edges, giving the face normal without choosing
                    // three vertices that might be collinear.
                    for (int i = 0; i < v.length; i++) {
                        ChartPoint3D p = v[i], q = v[(i + 1) % v.length];
                        nx += (p.y - q.y) * (p.z + q.z);
                        ny += (p.z - q.z) * (p.x + q.x);
                        nz += (p.x - q.x) * (p.y + q.y);
                    }
                    for (ChartPoint3D w : v)
                        out += nx * (w.x - centre[0] / n) + ny * (w.y - centre[1] / n) + nz * (w.z - centre[2] / n);
                    // Outward in y-down screen space gives a negative Newell product here.
                    assertTrue(out <= 1e-6, "symbol " + symbol + " has an inward face");
                }
            }
        }
    }
}
