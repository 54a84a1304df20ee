package com.altavia.chart3djava;

import java.awt.Color;

/**
 * Constants shared by the chart objects and the chart view.
 */
public interface ChartConstants {
    /**
     * Sentinel meaning no uniform color is set; compared with equals, so it is never null.
     */
    Color EmptyColor = new Color(0, 0, 0, 0);
}
