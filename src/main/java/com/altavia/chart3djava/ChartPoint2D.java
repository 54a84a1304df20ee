/*
 * Keeps a 2D point in the x and y of its 3D base class and converts x to and from a
 * GregorianCalendar time in milliseconds. The distance helpers defer to the base class, using only
 * x and y.
 */
package com.altavia.chart3djava;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.GregorianCalendar;

public class ChartPoint2D extends ChartPoint3D {
	public ChartPoint2D() {
		super.setLocation(0.0, 0.0);
	}

	public ChartPoint2D(GregorianCalendar px, double py) {
		// The calendar's time in milliseconds is stored as a double in x.
		super.setLocation(px.getTimeInMillis(), py);
	}

	public ChartPoint2D(double px, double py) {
		super.setLocation(px, py);
	}

	public ChartPoint2D(ChartPoint3D p) {
		super.setLocation(p);
	}

	public ChartPoint2D(Point2D p) {
		super.setLocation(p.getX(), p.getY());
	}

	public GregorianCalendar getCalendarX() {
		GregorianCalendar result = new GregorianCalendar();
		// The cast truncates any fraction of a millisecond.
		result.setTimeInMillis((long) getX());

		return (result);
	}

	public GregorianCalendar getDateTimeX() {
		GregorianCalendar result = getCalendarX();

		return (result);
	}

	public void setLocation(ChartPoint3D p) {
		super.setLocation(p.getX(), p.getY());
	}

	public void setLocation(GregorianCalendar px, double py) {
		super.setLocation(px.getTimeInMillis(), py);
	}

	public static double distanceSq(double X1, double Y1, double X2, double Y2) {
		return (ChartPoint3D.distanceSq(X1, Y1, X2, Y2));
	}

	public static double distance(double X1, double Y1, double X2, double Y2) {
		return (ChartPoint3D.distance(X1, Y1, X2, Y2));
	}

	public double distanceSq(double PX, double PY) {
		return (super.distanceSq(PX, PY));
	}

	public double distanceSq(ChartPoint3D pt) {
		// Only the x and y of pt are used.
		return (super.distanceSq(pt.getX(), pt.getY()));
	}

	public double distance(double PX, double PY) {
		return (super.distance(PX, PY));
	}

	public double distance(ChartPoint3D pt) {
		return (super.distance(pt.getX(), pt.getY()));
	}

	public Object clone() {
		// The clone is built from x and y only.
		ChartPoint3D result = new ChartPoint2D(this.getX(), this.getY());

		return (result);
	}

	public Point getPoint() {
		// The casts truncate toward zero, so (2.7, -1.5) becomes (2, -1).
		Point result = new Point((int) getX(), (int) getY());
		return (result);
	}

	public Point2D.Float getPointF() {
		Point2D.Float result = new Point2D.Float((float) x, (float) y);

		return (result);
	}

	public void setPoint(Point p) {
		super.setLocation(p.getX(), p.getY());
	}

	public void setX(double x) {
		super.setLocation(x, getY());
	}

	public void setY(double y) {
		super.setLocation(getX(), y);
	}

	public void setPointF(Point2D.Float p) {
		super.setLocation(p.getX(), p.getY());
	}

}
