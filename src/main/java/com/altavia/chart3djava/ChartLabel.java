package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;

/**
 *The ChartLabel object represents text used to label various graph objects such as
 * the axes, data set curves, and interactive cursors and markers.
 */
public abstract class ChartLabel extends ChartText {
    /**
     * Default label constructor.
     */
   public ChartLabel() {
       initDefaults();
   }    /**
     * Standard object error check method. This method checks properties
     * for common errors that would cause a user specified bad value to
     * halt the program. These errors are reported by returning an error
     * code that describes the problem.
     * @param nerror   Error value passed from derived object and updated by
     * this error check code.
     * @return  Error value result is nonzero when an anomaly, indicative of a
     * user error, is detected.
     */

    public int errorCheck(int nerror)
    {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    public ChartLabel(PhysicalCoordinates transform)
    {
        // The transform is set before initDefaults, and initDefaults does not reset it, so the
        // supplied scale is kept.
        this.setChartObjScale(transform);
        initDefaults();

    }

    public void setLabels(Font font, double rotation, Color labcolor) {
        this.setTextFont(font);
        this.textRotation = rotation;
        this.chartObjAttributes.setPrimaryColor(labcolor);
    }

    /**
     * A no-op in this class.
     */
    public void makeLabel() {} // empty here, overridden by derived classes

    private void initDefaults() {
        this.chartObjClipping = 1;
        this.moveableType = 1;
        this.positionType = 1;

    }

    /**
     * Copy all property settings for a label.
     *
     * @param source Source of copied attribute values.
     * @see ChartObj
     */
    public void copy(ChartLabel source) {
        if (source != null) {
            super.copy(source);
        }
    }
}
