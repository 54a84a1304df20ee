package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Test helpers: paint a chart view into an image and look at its pixels.
 */
final class ChartTestSupport {

    static final int WIDTH = 600;
    static final int HEIGHT = 450;

    private ChartTestSupport() {
    }

    /** Paints the view, sized WIDTH x HEIGHT, into a new image. */
    static BufferedImage paint(ChartView view) {
        // The size has to be set before painting, because pixel() converts through coordinates
        // that are laid out when the view paints.
        view.setSize(WIDTH, HEIGHT);
        // A new TYPE_INT_RGB image starts all black, so any pixel the view never paints counts as
        // Color.BLACK.
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        view.paint(g2);
        g2.dispose();
        return image;
    }

    /** The device pixel of a physical (x, y) point, once the view holding the coordinates has been painted. */
    static Point pixel(PhysicalCoordinates coordinates, double x, double y) {
        ChartPoint3D device = coordinates.convertCoord(0, new ChartPoint3D(x, y, 0), 1);
        // The result is rounded, not truncated, so a probe is never shifted one pixel left or up.
        return new Point((int) Math.round(device.x), (int) Math.round(device.y));
    }

    /** Counts the pixels within radius of (x, y) whose colour is within 60 of c in each channel. */
    static int count(BufferedImage image, int x, int y, int radius, Color c) {
        int n = 0;
        // The window is clipped to the image, and radius r covers at most (2r+1)^2 pixels; for
        // example, r = 2 gives 25.
        for (int i = Math.max(0, x - radius); i <= Math.min(image.getWidth() - 1, x + radius); i++) {
            for (int j = Math.max(0, y - radius); j <= Math.min(image.getHeight() - 1, y + radius); j++) {
                Color p = new Color(image.getRGB(i, j));
                // The comparison is strict: a channel difference of 59 matches and 60 does not.
                if (Math.abs(p.getRed() - c.getRed()) < 60 && Math.abs(p.getGreen() - c.getGreen()) < 60
                        && Math.abs(p.getBlue() - c.getBlue()) < 60) {
                    n++;
                }
            }
        }
        return n;
    }
}
