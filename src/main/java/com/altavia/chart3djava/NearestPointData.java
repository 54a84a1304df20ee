/*
 * Holds the result of a 3D nearest-point search: the nearest and actual points, a minimum
 * distance, point and group indices, and a validity flag, exposed as public fields and through
 * getters.
 */
package com.altavia.chart3djava;

/**
	NearestPointData is a class used to temporarily store information about closest 3D point 
	attributes during 3D hit detection on a single or group of 3D objects. 
 */
public class NearestPointData extends ChartObj
{

	public ChartPoint3D	nearestPoint = new ChartPoint3D();
	public ChartPoint3D	actualPoint = new ChartPoint3D();
	public double nearestPointMinDistance = 0.0;
	public int nearestPointIndex = 0;
	public int nearestGroupIndex = 0;
	/**
	 * Starts false with distance and indices at zero, so callers should check this flag before
	 * trusting the other fields.
	 */
	public boolean nearestPointValid = false;

	public NearestPointData()
	{
	}

	public void copy(NearestPointData source)
	{
		// Copies the coordinates into this object's own point, so the copy never shares the
		// source's ChartPoint3D.
		nearestPoint.setLocation(source.nearestPoint.getX(), source.nearestPoint.getY(), source.nearestPoint.getZ());
		nearestPointMinDistance = source.nearestPointMinDistance;
		nearestPointIndex = source.nearestPointIndex;
		nearestGroupIndex = source.nearestGroupIndex;
		nearestPointValid = source.nearestPointValid;
	}

	public Object clone()
	{
		// The clone carries exactly what copy transfers.
		NearestPointData result = new NearestPointData();
		result.copy(this);
		return (result);
	}

	/**
	 * Returns the live field, so changes made through it alter this object.
	 */
	public ChartPoint3D getNearestPoint() 
	{
		return(nearestPoint);
	}

	public ChartPoint3D getActualPoint() 
	{
		return(actualPoint);
	}

	public double getNearestPointMinDistance()
	{
		return(nearestPointMinDistance);
	}

	public int getNearestPointIndex()
	{
		return(nearestPointIndex);
	}

	public int getNearestGroupIndex()
	{
		return(nearestGroupIndex);
	}

	public boolean getNearestPointValid()
	{
		return(nearestPointValid);
	}


}
