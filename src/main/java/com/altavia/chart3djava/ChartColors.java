package com.altavia.chart3djava;

import java.awt.Color;

/**
 * Named colors used by the chart objects.
 */
public class ChartColors {
    /**
     * Lighter than Color.LIGHT_GRAY, which is 192, 192, 192.
     */
    public static final Color LIGHTGRAY = new Color(211, 211, 211);
}
