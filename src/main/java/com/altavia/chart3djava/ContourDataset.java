/*
 * Holds 3D point data in the buffers inherited from SimpleDataset3D, together with a Polysurface
 * built from the same points. Most constructors fill the base buffers first, then set the object
 * type code, then build the surface. The exception is the SurfaceFunction constructor, which
 * builds the surface first and fills the buffers from its points. errorCheck reports 530 when
 * there is no surface; otherwise it reports the surface's own check result, and the base check
 * then receives that code. copy gives each copy its own clone of the surface.
 */
package com.altavia.chart3djava;

public class ContourDataset extends SimpleDataset3D
{

	/* Attributes that pertain to the actual data that is placed in the dataset */
	Polysurface datasetPolysurface = null;

	/**
	 * The surface is checked only when the caller passes 0. A nonzero incoming code goes straight
	 * to the base check unchanged.
	 */
	public int errorCheck(int nerror)
	{
		int result = 0;

		if (nerror == 0)
		{
			if (datasetPolysurface == null)
			{
				nerror = 530;
			}
			else
			{
				nerror = datasetPolysurface.errorCheck(0);
			}
		}

		result = super.errorCheck(nerror);

		return (result);
	}

	private void initDefaults()
	{
		chartObjType = 1110;
	}

	public void copy(ContourDataset source)
	{
		if (source != null)
		{
			super.copy(source);

			if (source.datasetPolysurface != null)
			{
				// Cloning the surface means the copy and the source never share one Polysurface
				// instance.
				datasetPolysurface = (Polysurface) source.datasetPolysurface.clone();
			}
		}
	}

	public Object clone()
	{
		ContourDataset result = new ContourDataset();
		result.copy(this);
		return (result);
	}

	/**
	 * The new count is whatever xData.resize returns. The y, z and valid buffers are resized to
	 * the same n so that all four stay the same length.
	 */
	public int resize(int n)

	{
		numberDatapoints = xData.resize(n);
		yData.resize(n);
		zData.resize(n);
		validData.resize(n);
		return (numberDatapoints);
	}

	public void resetBuffer()
	{
		numberDatapoints = 0;
		xData.clear();
		yData.clear();
		zData.clear();
		validData.resize(0);
		initialCondition = true;
	}

	public ContourDataset(String sname, ChartPoint3D[] grid, int rows, int columns)
	{
		initDataset(sname, grid);
		initDefaults();
		datasetPolysurface = new Polysurface(grid, rows, columns, 1);
	}

	public ContourDataset(String sname, ChartPoint3D[] grid)
	{
		initDataset(sname, grid);
		initDefaults();
		datasetPolysurface = new Polysurface(grid, grid.length);
	}

	public ContourDataset(String sname, double[] x, double[] y, double[] z)
	{
		initDataset(sname, x, y, z);
		initDefaults();
		datasetPolysurface = new Polysurface(x, y, z, x.length);
	}

	public ContourDataset(String sname, double[] x, double[] y, double z)
	{
		initDataset(sname, x, y, z);
		initDefaults();
		// Here z is a single value rather than an array. The surface is therefore built from the
		// base buffers that initDataset filled, not from the arguments.
		datasetPolysurface = new Polysurface(xData.getDataBuffer(), yData.getDataBuffer(), zData.getDataBuffer(), x.length);
	}

	public ContourDataset(String sname, int rows, int columns, double x1, double y1,
			double x2, double y2, SurfaceFunction sf)
	{
		// The surface is generated over a rows by columns grid between the two corner points. Its
		// point list then fills the base dataset, so this order of steps is required.
		datasetPolysurface = new Polysurface(rows, columns, x1, y1, x2, y2, sf);
		initDataset(sname, datasetPolysurface.getPolysurfacePointList());
		initDefaults();
	}

	/* Constructor that reads the data from a CSV file */
	public ContourDataset(CSV csv, String filename, int rowskip, int columnskip)
	{
		readSimpleDataset3D(csv, filename, rowskip, columnskip);
		initDefaults();
		// The point count is the number read from the file by readSimpleDataset3D.
		datasetPolysurface = new Polysurface(xData.getDataBuffer(), yData.getDataBuffer(), zData.getDataBuffer(), numberDatapoints);
	}

	public ContourDataset()
	{
		// The surface stays null here until copy supplies one. Until then errorCheck(0) passes 530
		// to the base check.
		initDefaults();
	}

	public Polysurface getPolysurface()
	{
		return (datasetPolysurface);
	}
}
