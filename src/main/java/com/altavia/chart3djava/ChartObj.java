package com.altavia.chart3djava;

/**
 *
 * ChartObj is the base class for all other chart objects and
 * all its properties and methods are inherited by child objects.
 * The primary function of ChartObj is to provide methods for
 * numbering of objects.
 *
 */
public abstract class ChartObj implements ChartConstants {
    /**
     * Shared by all chart objects and not synchronized. Every construction advances it, clones
     * included, so each new object gets the next ID.
     */
    protected static int chartObjIDCntr = 0; // obj ID counter
    protected int thisChartObjID = 0; // ID number for this specific object instance
    protected int chartObjType = 0; // Type of chart object

    public ChartObj() {
        super();
        // The counter is advanced before it is read, so the first object gets ID 1 and 0 never
        // appears as an assigned ID.
        chartObjIDCntr++;
        thisChartObjID = chartObjIDCntr;
    }

    /**
     * Copy all property settings for a chart object.
     *
     * @param source Source of copied attribute values.
     * @see ChartObj
     */
    public void copy(ChartObj source) {
        if (source != null) {
            // Only the type code is copied. The instance ID stays the one assigned at
            // construction, so a copy keeps its own identity.
            this.chartObjType = source.chartObjType;
        }
    }

    /**
     * Standard object error check method. This method checks properties for common errors that would cause a user specified bad value to halt the program. These errors are reported by returning an error code that describes the problem.
     * @param nerror Error value passed from derived object.
     * @return  Error value result is nonzero when an anomaly, indicative of a user error, is detected.
     */
    public int errorCheck(int nerror) {
        int result = nerror;
        return result;
    }

    /**
     * Returns the type code of this chart object.
     */
    public int getChartObjType() {
        return (chartObjType);
    }

    /**
     * Returns individual object instance id from internal property.
     */
    public int getThisChartObjID() {
        return (thisChartObjID);
    }

    /**
     * Returns static object instance id counter value.
     */
    public int getChartObjIDCntr() {
        return (chartObjIDCntr);
    }
}
