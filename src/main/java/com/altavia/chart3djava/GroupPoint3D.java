package com.altavia.chart3djava;

import java.util.GregorianCalendar;

/**
 * A class representing an (x, yarray, z) coordinate tuple.
 */
public class GroupPoint3D
{
    /**
     * The x location of this point
     */
    public double x = 0.0;

    /**
     * The z location of this point
     */
    public double z = 0.0;

    /**
     * The y values of this point
     */
    public DoubleArray ygroup = new DoubleArray(0);

    /**
     * ygroup is reset so that a point built with no arguments has no y values.
     */
    public GroupPoint3D()
// default values
    {
        x = 0;
        z = 0;
        ygroup.reset();
    }

    public GroupPoint3D(double px, double[] py, double pz)
    {
        x = px;
        z = pz;
        ygroup.setElements(py);
    }

    public GroupPoint3D(double px, DoubleArray py, double pz)
    {
        x = px;
        z = pz;
        ygroup.setElements(py.getDataBuffer());
    }

    public GroupPoint3D(GregorianCalendar px, double[] py, double pz)
    {
        x = ChartCalendar.getCalendarMsecs(px);
        z = pz;
        ygroup.setElements(py);
    }

    public GroupPoint3D(GroupPoint3D p)
    {
        setLocation(p);
    }

    public double getX()
    {
        return x;
    }

    public double getZ()
    {
        return z;
    }

    /**
     * Milliseconds in x are truncated to long, so any fraction of a millisecond is lost.
     */
    public GregorianCalendar getCalendarX()
    {
        GregorianCalendar result = ChartCalendar.newCalendar((long)x);

        return result;
    }

    /**
     * Returns the buffer of ygroup. Whether that buffer is shared with ygroup depends on
     * DoubleArray.
     */
    public double[] getY()
    {
        return ygroup.getDataBuffer();
    }

    public void setLocation(double px, double[] py, double pz)
    {
        x = px;
        z = pz;
        ygroup.setElements(py);
    }

    public void setLocation(GregorianCalendar px, double[] py, double pz)
    {
        x = ChartCalendar.getCalendarMsecs(px);
        z = pz;
        ygroup.setElements(py);
    }

    public void setLocation(GroupPoint3D p)
    {
        x = p.getX();
        z = p.getZ();
        ygroup.setElements(p.getY());
    }

    /**
     * The squared distance avoids sqrt, which is enough when only comparing distances. For
     * example, (0,0,0) to (1,2,2) gives 9.
     */
    public static double distanceSq(double X1, double Y1, double Z1, double X2, double Y2, double Z2)
// Returns the square of the distance from a point
    {
        X1 = X1 - X2;
        Y1 = Y1 - Y2;
        Z1 = Z1 - Z2;
        return (X1 * X1 + Y1 * Y1 + Z1 * Z1);
    }

    public static double distance(double X1, double Y1, double Z1, double X2, double Y2, double Z2)
// Returns the distance from a point
    {
        X1 = X1 - X2;
        Y1 = Y1 - Y2;
        Z1 = Z1 - Z2;
        return (Math.sqrt(X1 * X1 + Y1 * Y1 + Z1 * Z1));
    }

    /**
     * Only the y value at groupindex is used. The index must be valid for ygroup.
     */
    public double distanceSq(double PX, double PY, double PZ, int groupindex)
// Returns the square of the distance from a point
    {
        PX = PX - x;
        PZ = PZ - z;
        PY = PY - ygroup.getElement(groupindex);
        return (PX * PX + PY * PY + PZ * PZ);
    }

    /**
     * Both points must have a y value at groupindex.
     */
    public double distanceSq(GroupPoint3D pt, int groupindex)
// Returns the square of the distance from a point
    {
        double PX = pt.getX() - getX();
        double PZ = pt.getZ() - getZ();
        double PY = pt.ygroup.getElement(groupindex) - ygroup.getElement(groupindex);
        return (PX * PX + PY * PY + PZ * PZ);
    }

    public double distance(double PX, double PY, double PZ, int groupindex)
// Returns the distance from a point
    {
        PX = PX - getX();
        PZ = PZ - getZ();
        PY = PY - ygroup.getElement(groupindex);
        return (Math.sqrt(PX * PX + PY * PY + PZ * PZ));
    }

    public double distance(GroupPoint3D pt, int groupindex)
// Returns the distance from a point
    {
        double PX = pt.getX() - getX();
        double PZ = pt.getZ() - getZ();
        double PY = pt.ygroup.getElement(groupindex) - ygroup.getElement(groupindex);
        return (Math.sqrt(PX * PX + PY * PY + PZ * PZ));
    }

    /**
     * Returns a GroupPoint3D even when called on a GroupPoint2D.
     */
    public Object clone()
    {
        GroupPoint3D result = new GroupPoint3D(x, ygroup.getDataBuffer(), z);
        return result;
    }

    public void setX(double value)
    {
        x = value;
    }

    public void setY(int i, double value)
    {
        ygroup.setElement(i, value);
    }

    public void setZ(double value)
    {
        z = value;
    }
}
