/*
 * Holds one x value and an array of y values, reusing the x, z and y-array storage inherited from
 * GroupPoint3D; z is left at its inherited default.
 */
package com.altavia.chart3djava;

import java.util.GregorianCalendar;

/**
 * A class representing an (x, yarray) coordinate pair.
 */
public class GroupPoint2D extends GroupPoint3D
{
    public GroupPoint2D()
    {
        x = 0;
        ygroup.reset();
    }

    public GroupPoint2D(double px, double[] py)
    {
        x = px;
        ygroup.setElements(py);
    }

    public GroupPoint2D(double px, DoubleArray py)
    {
        x = px;
        ygroup.setElements(py.getDataBuffer());
    }

    public GroupPoint2D(GregorianCalendar px, double[] py)
    {
        // Calendar x values are stored as milliseconds, so getCalendarX can turn them back into a
        // calendar.
        x = ChartCalendar.getCalendarMsecs(px);
        ygroup.setElements(py);
    }

    public GroupPoint2D(GroupPoint2D p)
    {
        setLocation(p);
    }
}
