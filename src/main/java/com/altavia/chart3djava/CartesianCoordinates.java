package com.altavia.chart3djava;

/**
 * Coordinate system whose x, y and z axes each use a linear or logarithmic scale. Scale code 1
 * selects logarithmic and any other value selects linear.
 */
public class CartesianCoordinates extends PhysicalCoordinates 
{

    // initDefaults
    private void initDefaults()
    {
	// Every axis starts linear, so a default instance never holds a log scale until one is asked
	// for.
	setCartesianScaleTransforms(0, 0, 0);
	chartObjType = 1184;
    }

    /**
     * errorCheck
     * <p>
     * Check properties of this class for errors. Can be used to check for
     * individual errors (nerror nonzero) or all errors (nerror zero) possible.
     * 
     * @param nerror
     *            specifies which error condition to check. 0 means check for all
     *            possibilities, Any other value specifies a specific error.
     * @return an error code (nonzero means a problem occurred).
     */
    public int errorCheck(int nerror)
    {
	// No checks are added here, so the result is whatever the superclass reports for the same
	// nerror.
	int result = 0;
	result = super.errorCheck(nerror);
	return result;
    }

    // copy
    /**
     * copy
     * <p>
     * Copy all properties from another instance of the same class into this
     * instance.
     * 
     * @param source
     *            object to be copied.
     */
    public void copy(CartesianCoordinates source)
    {
	if (source != null) {
	    // The scale fields are assigned after the superclass copy, so this instance ends up
	    // holding its own clones of the source's scales.
	    super.copy(source);
	    // Cloning keeps source and copy from sharing scale objects, so changing the range of one
	    // does not move the other. A source whose scale field is null throws here.
	    xScale = (ChartScale) source.xScale.clone();
	    yScale = (ChartScale) source.yScale.clone();
	    zScale = (ChartScale) source.zScale.clone();
	}
    } // end copy()

    // copy
    /**
     * copy
     * <p>
     * Copy all properties from another instance of the same class into this
     * instance.
     * 
     * @param source
     *            object to be copied.
     */
    public void copy(Object source)
    {
	if (source != null) {
	    // A null argument is ignored. A non-null argument that is not a CartesianCoordinates
	    // throws ClassCastException.
	    copy((CartesianCoordinates) source);
	}
    } // end copy()

    // clone
    /**
     * clone
     * <p>
     * Clone all properties from this instance into another instance.
     * 
     * @return the clone version of this instance.
     */
    public Object clone()
    {
	// The default constructor first installs linear scales, and copy then replaces them with
	// clones of this instance's scales.
	CartesianCoordinates result = new CartesianCoordinates();
	result.copy(this);
	return result;
    }

    public CartesianCoordinates()
    {
	initDefaults();
    }

    /**
     * Unlike the no-argument constructor, this one does not run initDefaults, so chartObjType is
     * not assigned here. The z axis is always linear (code 0).
     */
    public CartesianCoordinates(int xscale,int yscale)
    { 
       setCartesianScaleTransforms(xscale,yscale,0); 
    }    

    /**
     * initDefaults is not run, so chartObjType is not assigned here.
     */
    public CartesianCoordinates(int xscale, int yscale, int zscale)
    {
	setCartesianScaleTransforms(xscale, yscale, zscale);
    }

    /**
     * Neither bounds constructor runs initDefaults or picks scale types in this class. Scale setup
     * is left to setCoordinateBounds.
     */
    public CartesianCoordinates(double rX1, double rY1, double rZ1,
	    double rX2, double rY2, double rZ2)
    {
	setCoordinateBounds(rX1, rY1, rZ1, rX2, rY2, rZ2);
    }

    public CartesianCoordinates(double rX1, double rY1, double rX2, double rY2)
    {
	setCoordinateBounds(rX1, rY1, rX2, rY2);
    }

    /**
     * Set x axis scaling transform to LinearScale or LogScale. The parameter
     * xscale is an integer.
     * <ul>
     * <li>0: LinearScale for x-axis values.</li>
     * <li>1: LogScale for x-axis values</li>
     * </ul>
     * 
     * @param xscale
     *            sets xscale value
     */
    public void setCartesianXScaleTransform(int xscale)
    {
	// Only 1 selects log, so an out-of-range code such as 2 or -1 silently gives a linear axis.
	// The log range starts at 1.0 rather than 0.0 because a logarithm is undefined at zero.
	if (xscale == 1)
	    xScale = new LogScale(1.0, 100.0);
	else
	    xScale = new LinearScale(0.0, 1.0);
	// A fresh scale object replaces the old one, so any range previously set on this axis is
	// discarded.
	setXScale(xScale);
    }

    /**
     * Set y axis scaling transform to LinearScale or LogScale. The parameter
     * yscale is an integer.
     * <ul>
     * <li>0: LinearScale for y-axis values.</li>
     * <li>1: LogScale for y-axis values</li>
     * </ul>
     * 
     * @param yscale
     *            sets yscale value
     */
    public void setCartesianYScaleTransform(int yscale)
    {
	if (yscale == 1)
	    yScale = new LogScale(1.0, 100.0);
	else
	    yScale = new LinearScale(0.0, 1.0);
	setYScale(yScale);
    }

    /**
     * Set z axis scaling transform to LinearScale or LogScale. The parameter
     * zscale is an integer.
     * <ul>
     * <li>0: LinearScale for z-axis values.</li>
     * <li>1: LogScale for z-axis values</li>
     * </ul>
     * 
     * @param zscale
     *            sets zscale value
     */
    public void setCartesianZScaleTransform(int zscale)
    {
	if (zscale == 1)
	    zScale = new LogScale(1.0, 100.0);
	else
	    zScale = new LinearScale(0.0, 1.0);
	setZScale(zScale);
    }

    /**
     * Set the x,y,z axis scaling transforms to LinearScale or LogScale. The
     * parameters xscale,yscale,zscale are integers.
     * <ul>
     * <li>0: Selects LinearScale transform (default state).</li>
     * <li>1: Selects LogScale transform</li>
     * </ul>
     * 
     * @param xscale
     *            sets xscale value
     * @param yscale
     *            sets yscale value
     * @param zscale
     *            sets zscale value
     */
    public void setCartesianScaleTransforms(int xscale, int yscale, int zscale)
    {
	// All three axes get new scale objects, so any earlier ranges on x, y and z are lost together.
	setCartesianXScaleTransform(xscale);
	setCartesianYScaleTransform(yscale);
	setCartesianZScaleTransform(zscale);

    }

    /**
     * Set the x,y axis scaling transforms to LinearScale or LogScale. The
     * parameters xscale, yscale are integers.
     * <ul>
     * <li>0: Selects LinearScale transform (default state).</li>
     * <li>1: Selects LogScale transform</li>
     * </ul>
     * 
     * @param xscale
     *            sets xscale value
     * @param yscale
     *            sets yscale value
     */
    public void setCartesianScaleTransforms(int xscale, int yscale)
    {
	setCartesianXScaleTransform(xscale);
	setCartesianYScaleTransform(yscale);
	// The two-axis form always resets z to a fresh linear scale, discarding its previous range.
	setCartesianZScaleTransform(0);
    }

    // Axis Functions

    /**
     * Obtain an axis compatible with the scale of the given axis.
     * 
     * @param axis
     *            axis type from which to get a compatible axis (0 = x, 1 = y,
     *            otherwise z)
     * @return Returns a compatible Axis for a Cartesian coordinate
     *         transform.
     */
    public Axis getCompatibleAxis(int axis)
    {
	Axis result;
	// 0 selects x and 1 selects y. Every other value, including negatives, falls through to the z
	// scale.
	if (axis == 0)
	    result = xScale.getCompatibleAxis();
	else if (axis == 1)
	    result = yScale.getCompatibleAxis();
	else
	    result = zScale.getCompatibleAxis();

	result.setChartObjScale(this);
	// The axis type receives the raw argument. For example, passing 5 returns a z-scale axis whose
	// type is 5.
	result.setAxisType(axis);
	return result;

    }

    /**
     * autoScale (Plot Coordinate Bounds)
     * <p>
     * Calculate a clean set of scale factors for plotting data in a Cartesian
     * coordinate system. A natural looking tick spacing is calculated
     * automatically and this value is used to set the data range bounds. By
     * specifying a single rounding mode parameter, the range will be forced to
     * a natural looking multiple of the tick spacing.
     * 
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     * @param nroundmodeZ
     *            sets the auto scale rounding mode for the z-axis.
     * 
     */
    public void autoScale(int nroundmodeX, int nroundmodeY, int nroundmodeZ)
    {
	// Each autoscaler is taken from its axis's own scale, so a log axis is rounded by its
	// log-compatible autoscaler.
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	// Axis indices are 0 = x, 1 = y and 2 = z. All three results are computed before setPhysScale
	// runs, so none of the calculations sees bounds already updated by another axis.
	autoscalex.setChartAutoScale(this, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleTransform();

	autoscaley.setChartAutoScale(this, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleTransform();

	autoscalez.setChartAutoScale(this, 2, nroundmodeZ);
	autoscalez.calcChartAutoScaleTransform();

	// setPhysScale takes the three minimums (x, y, z) first, then the three maximums in the same
	// order.
	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());

	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    }

    /**
     * autoScale (Plot Coordinate Bounds)
     * <p>
     * Calculate a clean set of scale factors for plotting data in a Cartesian
     * coordinate system. A natural looking tick spacing is calculated
     * automatically and this value is used to set the data range bounds. By
     * specifying a single rounding mode parameter, the range will be forced to
     * a natural looking multiple of the tick spacing.
     * 
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     * 
     */
    public void autoScale(int nroundmodeX, int nroundmodeY)
    {
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	autoscalex.setChartAutoScale(this, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleTransform();

	autoscaley.setChartAutoScale(this, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleTransform();

	// This two-argument form always passes rounding mode 0 for z, whatever the x and y modes are.
	autoscalez.setChartAutoScale(this, 2, 0);
	autoscalez.calcChartAutoScaleTransform();

	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());

	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    }

    // Dataset Autoscale Functions

    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Get the minimum and maximum values for the dataset dimensions of a plot,
     * and then calculate a clean set of scale factors for plotting data. A
     * natural looking tick spacing is calculated automatically and this value
     * is used to set the data range bounds. By specifying a single rounding
     * mode parameter, the range will be forced to a natural looking multiple
     * of the tick spacing.
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param dataset
     *            source for the data
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     * @param nroundmodeZ
     *            sets the auto scale rounding mode for the z-axis.
     * 
     */
    public void autoScale(ChartDataset dataset, int nroundmodeX,
	    int nroundmodeY, int nroundmodeZ)
    {
	calcAutoScale(dataset, nroundmodeX, nroundmodeY, nroundmodeZ);
    }

    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Gets the minimum and maximum values for the dataset dimensions of a
     * plot, and then calculates a clean set of scale factors for plotting data
     * in a Cartesian coordinate system. A natural looking tick spacing is
     * calculated automatically and this value is used to set the data range
     * bounds z-axis values. By specifying a single rounding mode parameter,
     * the range will be forced to a natural looking multiple of the tick
     * spacing.
     * 
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param dataset
     *            source for the data
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     * 
     */
    public void autoScale(ChartDataset dataset, int nroundmodeX, int nroundmodeY)
    {
	// This passes 0 for z to the four-argument helper, which gives the same result as the
	// three-argument helper.
	calcAutoScale(dataset, nroundmodeX, nroundmodeY, 0);
    }

    // autoScale (Dataset Coordinate Bounds)
    // Calculate and check coordinate transform bounds for the 'dataset',
    // based on the max and min range of the dataset. The z-axis ranges are
    // set to ROUNDMODE_ZERO.
    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Gets the minimum and maximum values for the dataset dimensions of a
     * plot, and then calculates a clean set of scale factors for plotting data
     * in a Cartesian coordinate system. A natural looking tick spacing is
     * calculated automatically and this value is used to set the data range
     * bounds z-axis values. By specifying a single rounding mode parameter,
     * the range will be forced to a natural looking multiple of the tick
     * spacing.
     * 
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param dataset
     *            source for the data
     */
    public void autoScale(ChartDataset dataset)
    {
	// x and y both use rounding mode 2, and z uses mode 0 through the three-argument helper.
	calcAutoScale(dataset, 2, 2);
    }

    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Gets the minimum and maximum values for all the dataset dimensions of a
     * plot, and then calculates a clean set of scale factors for plotting data
     * in a Cartesian coordinate system. A natural looking tick spacing is
     * calculated automatically and this value is used to set the data range
     * bounds z-axis values. By specifying a single rounding mode parameter,
     * the range will be forced to a natural looking multiple of the tick
     * spacing.
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param datasets
     *            source for the data
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     * @param nroundmodeZ
     *            sets the auto scale rounding mode for the z-axis.
     * 
     */
    public void autoScale(ChartDataset[] datasets, int nroundmodeX,
	    int nroundmodeY, int nroundmodeZ)
    {
	calcAutoScale(datasets, nroundmodeX, nroundmodeY, nroundmodeZ);
    }

    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Get the minimum and maximum values for all the dataset dimensions of a
     * plot, and then calculate a clean set of scale factors for plotting data.
     * A natural looking tick spacing is calculated automatically and this
     * value is used to set the data range bounds. By specifying a single
     * rounding mode parameter, the range will be forced to a natural looking
     * multiple of the tick spacing.
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param datasets
     *            source for the data
     * @param nroundmodeX
     *            sets the auto scale rounding mode for the x-axis.
     * @param nroundmodeY
     *            sets the auto scale rounding mode for the y-axis.
     */
    public void autoScale(ChartDataset[] datasets, int nroundmodeX,
	    int nroundmodeY)
    {
	// This passes 0 for z to the four-argument helper, which gives the same result as the
	// three-argument helper.
	calcAutoScale(datasets, nroundmodeX, nroundmodeY, 0);
    }

    // autoScale (Dataset Coordinate Bounds)
    // Calculate and check coordinate transform bounds for the 'dataset',
    // based on the max and min range of the dataset. The z-axis ranges are
    // set to ROUNDMODE_ZERO.
    /**
     * autoScale (Dataset Coordinate Bounds)
     * <p>
     * Get the minimum and maximum values for all the dataset dimensions of a
     * plot, and then calculate a clean set of scale factors for plotting data.
     * A natural looking tick spacing is calculated automatically and this
     * value is used to set the data range bounds. By specifying a single
     * rounding mode parameter, the range will be forced to a natural looking
     * multiple of the tick spacing.
     * <ul>
     * <li>ROUNDMODE_ZERO Plot bounds are overwritten to an zero multiple of
     * ticks.</li>
     * <li>ROUNDMODE_HALF 1/2 multiples of ticks.</li>
     * <li>ROUNDMODE_INTEGER Integer multiples of ticks</li>
     * </ul>
     * 
     * @param datasets
     *            source for the data
     */
    public void autoScale(ChartDataset[] datasets)
    {
	// x and y both use rounding mode 2, and z uses mode 0 through the three-argument helper.
	calcAutoScale(datasets, 2, 2);
    }

    // calcAutoScale
    // Calculate and check coordinate transform bounds for the 'dataset',
    // based on the max and min range of the dataset.
    private void calcAutoScale(ChartDataset dataset, int nroundmodeX,
	    int nroundmodeY, int nroundmodeZ)
    {
	// Unlike the plot-bounds overloads, the range here comes from the dataset values, not from
	// this coordinate system's current bounds.
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	autoscalex.setChartAutoScale(dataset, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleDataset();

	autoscaley.setChartAutoScale(dataset, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleDataset();

	autoscalez.setChartAutoScale(dataset, 2, nroundmodeZ);
	autoscalez.calcChartAutoScaleDataset();

	// Now modify chart structure to reflect calculated autoscale factors
	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());
	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    } // end calcAutoScale(...)

    // calcAutoScale
    // Calculate and check coordinate transform bounds for the 'dataset',
    // based on the max and min range of the dataset. The z-axis ranges are
    // set to ROUNDMODE_ZERO.
    private void calcAutoScale(ChartDataset dataset, int nroundmodeX,
	    int nroundmodeY)
    {
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	autoscalex.setChartAutoScale(dataset, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleDataset();

	autoscaley.setChartAutoScale(dataset, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleDataset();

	// z is fixed at rounding mode 0 regardless of the caller.
	autoscalez.setChartAutoScale(dataset, 2, 0);
	autoscalez.calcChartAutoScaleDataset();

	// Now modify chart structure to reflect calculated autoscale factors
	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());

	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    } // end calcAutoScale(...)

    // calcAutoScale
    // Calculate and check coordinate transform bounds for all the datasets
    // in the 'datasets' array,
    // based on the max and min range of the datasets.
    private void calcAutoScale(ChartDataset[] datasets, int nroundmodeX,
	    int nroundmodeY, int nroundmodeZ)

    {
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	autoscalex.setChartAutoScale(datasets, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleDatasets();

	autoscaley.setChartAutoScale(datasets, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleDatasets();

	autoscalez.setChartAutoScale(datasets, 2, nroundmodeZ);
	autoscalez.calcChartAutoScaleDatasets();

	// Now modify chart structure to reflect calculated autoscale factors
	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());

	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    } // end calcAutoScale(...)

    // calcAutoScale
    // Calculate and check coordinate transform bounds for all the datasets
    // in the 'datasets' array,
    // based on the max and min range of the datasets. The z-axis ranges are
    // set to ROUNDMODE_ZERO.
    private void calcAutoScale(ChartDataset[] datasets, int nroundmodeX,
	    int nroundmodeY)
    {
	AutoScale autoscalex = xScale.getCompatibleAutoScale();
	AutoScale autoscaley = yScale.getCompatibleAutoScale();
	AutoScale autoscalez = zScale.getCompatibleAutoScale();

	autoscalex.setChartAutoScale(datasets, 0, nroundmodeX);
	autoscalex.calcChartAutoScaleDatasets();

	autoscaley.setChartAutoScale(datasets, 1, nroundmodeY);
	autoscaley.calcChartAutoScaleDatasets();

	// z is fixed at rounding mode 0 regardless of the caller.
	autoscalez.setChartAutoScale(datasets, 2, 0);
	autoscalez.calcChartAutoScaleDatasets();

	// Now modify chart structure to reflect calculated autoscale factors
	setPhysScale(autoscalex.getFinalMin(), autoscaley.getFinalMin(),
		autoscalez.getFinalMin(), autoscalex.getFinalMax(), autoscaley
			.getFinalMax(), autoscalez.getFinalMax());
	autoscalex = null;
	autoscaley = null;
	autoscalez = null;
    } // end calcAutoScale(...)

    /**
     * checkValidPoint
     * <p>
     * Check for valid datapoint values and insure no invalid point (NaN) is
     * plotted.
     * 
     * @param x
     *            an x value of a datapoint.
     * @param y
     *            an y value of a datapoint.
     * @param z
     *            an z value of a datapoint.
     * @return true is the point is valid.
     */
    public boolean checkValidPoint(double x, double y, double z)
    {
	// What counts as valid is decided entirely by ChartSupport.bGoodValue, and all three
	// components are tested.
	boolean result = ChartSupport.bGoodValue(x, y, z);
	return result;
    }

    /**
     * checkValidPoint
     * <p>
     * Check for valid datapoint values and insure no invalid point (NaN) is
     * plotted.
     * 
     * @param x
     *            an x value of a datapoint.
     * @param y
     *            an y value of a datapoint.
     * @return true is the point is valid.
     */
    public boolean checkValidPoint(double x, double y)
    {
	// Only x and y are tested, so z plays no part in whether the point is accepted.
	boolean result = ChartSupport.bGoodValue(x, y);
	return result;
    }

}// END CartesianCoordinates class
