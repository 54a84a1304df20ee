package com.altavia.chart3djava;

/**
A class for calculating axis endpoints based on the range of the data while ensuring "nice" endpoint values with regular
axis tick marks and labels. The main public routine is calcRoundAxisValues(). It will calculate the data range using the
data points for the ChartObjects associated with this LinearAutoScale, and then calculates nice min and max axis
endpoints. The routine can be called many times as the axis range changes with zooming and scrolling. The min and max axis endpoint 
values along with axis tick marks and labels spacing are saved in internal variables and get switched into the AxisScale 
that this class is derivative of and are then used to draw the axis. The finalMin, finalMax, minValue, and maxValue values are always 
adjusted outward to a nice rounded number.

You should never have to instantiate or do anything with a LinearAutoScale class. The scheme is integrated into the Chart object. 
It runs automatically every time the axis range is
adjusted (even for user axis scroll and zooming).<p>

AutoScale objects are associated with Axis objects and ChartObject objects. A AxisScale object can be associated with multiple AutoScale objects (Multi-Axis).
An AutoScale object automatically calculates axis min, max and tick interval values whenever the underlying data displayed on a chart changes.
To implemented a customized autoscaling algorithms, derive a new class or replace the existing LinearAutoScale and LogAutoScale classes with
your own. All objects following the AutoScale class interface contract can be used.

AutoScale and AxisScale objects can be cut and pasted elsewhere in the object graph. Changing parameters and settings on the AxisScale
and AutoScale objects affect every Axis objects that it is used by.<p>
 
@see Chart2DObjectManager
@see VerticalAxis
@see Axis
@see LogAutoScale
@see AbstractAutoScale 
@see DateTimeAutoScale
@see Chart2DObjectManager
**/
public class LinearAutoScale extends AutoScale {

	/** the number of units between each major tick that are going to be anchored between the minimum axis end point and the maximum axis end point. */
	protected double tickInterval = 1.0;

	private void initDefaults() {
		chartObjType = 201;
	}

	/**
	 * LinearAutoScale - constructor  
	 */
	public LinearAutoScale() {
		super();
		initDefaults();
	}

	/**
	 * LinearAutoScale - constructor  
	 *@param dataset ChartDataset 
	 *@param naxis int - the axis end that this scale drives AutoScale.XAXIS or AutoScale.YAXIS
	 *@param nmode int - the scaling mode AutoScale.ASCLINEARSCALE or AutoScale.ASCLOGSCALE
	 */
	public LinearAutoScale(ChartDataset dataset, int naxis, int nmode) {
		super();
		initDefaults();
		setChartAutoScale(dataset, naxis, nmode);
		calcChartAutoScaleDataset();
	}

	/**
	 * LinearAutoScale - constructor  
	 *@param datasets ChartDataset[] 
	 *@param naxis int - the axis end that this scale drives AutoScale.XAXIS or AutoScale.YAXIS
	 *@param nmode int - the scaling mode AutoScale.ASCLINEARSCALE or AutoScale.ASCLOGSCALE
	 */
	public LinearAutoScale(ChartDataset[] datasets, int naxis, int nmode) {
		super();
		initDefaults();
		setChartAutoScale(datasets, naxis, nmode);
		calcChartAutoScaleDatasets();
	}

	/**
	 * LinearAutoScale - constructor  
	 *@param transform PhysicalCoordinates 
	 */
	public LinearAutoScale(PhysicalCoordinates transform) {
		super();
		initDefaults();
		theChartCoordinates = transform;
		calcChartAutoScaleTransform();
	}

	/**
	 * LinearAutoScale - constructor  
	 *@param transform PhysicalCoordinates 
	 *@param naxis int - the axis end that this scale drives AutoScale.XAXIS or AutoScale.YAXIS
	 *@param nmode int - the scaling mode AutoScale.ASCLINEARSCALE or AutoScale.ASCLOGSCALE
	 */
	public LinearAutoScale(PhysicalCoordinates transform, int naxis, int nmode) {
		super();
		initDefaults();
		setChartAutoScale(transform, naxis, nmode);
		calcChartAutoScaleTransform();
	}

	/**
	 * LinearAutoScale - constructor  
	 *@param rmin double 
	 *@param rmax double 
	 *@param naxis int - the axis end that this scale drives AutoScale.XAXIS or AutoScale.YAXIS
	 *@param nmode int - the scaling mode AutoScale.ASCLINEARSCALE or AutoScale.ASCLOGSCALE
	 */
	public LinearAutoScale(double rmin, double rmax, int naxis, int nmode) {
		super();
		initDefaults();
		setChartAutoScale(rmin, rmax, naxis, nmode);
		calcChartAutoScaleInitialValues();
	}

	public int errorCheck(int nerror) {
		int nreturn = 0;
		nreturn = super.errorCheck(nerror);
		return nreturn;
	}

	/**
	 * Copy all properties from another LinearAutoScale object into this one
	 * @param source LinearAutoScale to copy into this LinearAutoScale
	 */
	public void copy(LinearAutoScale source) {
		super.copy(source);
		tickInterval = source.tickInterval;
	}

	/**
	 * clone - Returns a copy of this LinearAutoScale as an Object. 
	 *			
	 * @return copy of this LinearAutoScale as an Object
	 */
	public Object clone() {
		LinearAutoScale newobj = new LinearAutoScale();
		newobj.copy(this); 
		return newobj;
	}

	/**
	 * calcLabelStart - calculates the value of the first axis label
	 *@param rmin double 
	 *@param rmax double 
	 *@param rtickinterval double 
	 *@param nthtick int 
	 *@return double 
	 */
	private double calcLabelStart(double rmin, double rmax,
			double rtickinterval, int nthtick) {
		double rtemp = 0.0;
		int nmin;

		// make sure 0 is a value if the range includes 0
		if (((rmin <= 0) && (rmax >= 0)) || ((rmax <= 0) && (rmin >= 0))) {
			rtemp = 0.0;
		} else {
			// Otherwise the start rounds the minimum up to a whole number (the tolerance keeps
			// float noise such as 15.000000000000002 at 15), then up to a multiple of
			// tickInterval*nthtick. Java's % keeps the sign of nmin: rmin 7, step 5 gives
			// 7 - 2 + 5 = 10, and rmin -37 gives -37 + 2 = -35.
			nmin = (int) Math.ceil(rmin - 1e-6);
			// A step that truncates to 0 would make the modulus divide by zero, so the rounded
			// minimum is used as is.
			if (((int) (rtickinterval * nthtick) == 0))
				rtemp = nmin;
			else
			if ((nmin % ((int) (rtickinterval * nthtick)) == 0))
				rtemp = nmin;
			else
				rtemp = nmin - nmin % ((int) (rtickinterval * nthtick))
						+ (nmin > 0 ? rtickinterval * nthtick : 0);
		}

		return rtemp;
	}

	
	/**
	 * Calculate end points, and tick intervals based on min and max values. Algorithm for determining 
	 * the axis min and max to make pretty axis points when doing scrolling and zooming, and also to remove
	 * jitter in the displayed axis when the axis range changes. This method tries to ensure that the axis min,
	 * max and tick intervals and labels land on nice values without changing the range too much. By jumping in
	 * large increments, you avoid the jittery effect when an axis min and max is always bouncing across tick 
	 * boundaries.
	 * @param raxmin double pre-rounded axis minimum endpoint
	 * @param raxmax double pre-rounded axis maximum endpoint
	 * @param nroundmode rounding mode used when calculating finalMin and finalMax
	 */
	public void calcRoundAxisValues(double raxmin, double raxmax, int nroundmode) {

		double offsetmin = 0;
		double offsetmax = 0;
		double offsetvalue1 = 0;

		boolean swapflag = false;

		initialMin = raxmin;
		minValue = raxmin;
		initialMax = raxmax;
		maxValue = raxmax;

		// The zero-endpoint adjustment must run before the ordering swap and range computation,
		// which read minValue and maxValue.
		adjustForZeroEndpoints(initialMin, initialMax);
		
		// A reversed axis is worked on in ascending order and swapped back at the end.
		if (minValue > maxValue) {
			double temp = minValue;
			minValue = maxValue;
			maxValue = temp;
			swapflag = true;
		}

		// scalerange is taken before the range adjustments, so those adjustments do not change
		// which branch runs.
		double scalerange = maxValue - minValue;

		maxValue = maxValue + maxRangeAdjust;
		minValue = minValue - minRangeAdjust;
		// Mode 0 keeps this range as it is, free of the shift and offset arithmetic below.
		double rangeMin = minValue;
		double rangeMax = maxValue;

		int shiftrange;
		double rWorkingRange;

		// Small ranges are scaled up to about three significant digits. Example: range 0.05 gives
		// shift (int)1.30 + 2 = 3, so 0.05 becomes 50.
		if (scalerange < 10) {
			// axis range less than 10, so shift up to 3 digits
			shiftrange = (int) (-ChartSupport.log10Abs(scalerange)) + 2;

			// scale up min and max to 3 digits
			minValue = ShiftDecimalLeft(minValue, shiftrange);
			maxValue = ShiftDecimalLeft(maxValue, shiftrange);

			// calculate fixed axis offset (MSD) to eliminate number precision
			// errors in tic increment
			offsetvalue1 = calcOffset(minValue, 2);

			// Subtracting the leading-digit offset keeps the tick arithmetic on small numbers and
			// avoids floating-point drift.
			double minDigits = minValue - offsetvalue1;
			double maxDigits = maxValue - offsetvalue1;

			rWorkingRange = maxDigits - minDigits;

			// switch default (ie autoscale minor step and default major step) to
			// current
			tickInterval = calcTickInterval(rWorkingRange);

			// get the corresponding number of minor tics per major tic
			axisMinorTicksPerMajor = calcNthTickMajor(rWorkingRange);

			// calc what the first minor tick label is

			labelsOrigin = calcLabelStart(minValue, maxValue, tickInterval,
					axisMinorTicksPerMajor);

			// Every value worked out in the scaled space is shifted back before it is stored.
			labelsOrigin = ShiftDecimalRight(labelsOrigin, shiftrange);

			finalMin = calcFinalMin(minDigits, tickInterval,
					axisMinorTicksPerMajor, nroundmode);
			finalMin = ShiftDecimalRight(finalMin + offsetvalue1, shiftrange);

			finalMax = calcFinalMax(maxDigits, tickInterval,
					axisMinorTicksPerMajor, nroundmode);
			finalMax = ShiftDecimalRight(finalMax + offsetvalue1, shiftrange);

			tickInterval = ShiftDecimalRight(tickInterval, shiftrange);

		} else {
			if (scalerange < 100) {
				// axis range less than 100, no shift needed
				double minDigits;
				double maxDigits;

				minDigits = (MaskDigits(minValue, 2));
				maxDigits = (MaskDigits(maxValue, 2));
				offsetmin = calcOffset(minValue, 2);
				offsetmax = calcOffset(maxValue, 2);

				// if range between the 2 values masked 3 digits is
				// zero, then need to shift range over masked 3 digits
				if (maxDigits <= minDigits) {
					maxDigits = maxDigits + 100;
					offsetmax = offsetmax - 100;
				}

				// calculates new ticks, rmins and rmaxes

				rWorkingRange = maxDigits - minDigits;

				// switch default (ie autoscale minor step and default major
				// step) to current
				tickInterval = calcTickInterval(rWorkingRange);

				// get the corresponding number of minor tics per major tic
				axisMinorTicksPerMajor = calcNthTickMajor(rWorkingRange);

				// calc what the first minor tick label is

				labelsOrigin = calcLabelStart(minValue, maxValue, tickInterval,
						axisMinorTicksPerMajor);

				finalMin = offsetmin
						+ calcFinalMin(minDigits, tickInterval,
								axisMinorTicksPerMajor, nroundmode);

				finalMax = offsetmax
						+ calcFinalMax(maxDigits, tickInterval,
								axisMinorTicksPerMajor, nroundmode);
			} else {
				// axis range greater than 100 , so check order of magnitude
				// value is > than 3

				shiftrange = (int) (ChartSupport.log10Abs(scalerange)) - 1;

				minValue = ShiftDecimalRight(minValue, shiftrange);
				maxValue = ShiftDecimalRight(maxValue, shiftrange);

				double minDigits;
				double maxDigits;

				minDigits = (MaskDigits(minValue, 2));
				maxDigits = (MaskDigits(maxValue, 2));

				offsetmin = calcOffset(minValue, 2);
				offsetmax = calcOffset(maxValue, 2);

				// if range between the 2 values masked 3 digits is
				// zero, then need to shift range over masked 3 digits
				if (maxDigits <= minDigits) {
					maxDigits = maxDigits + 100;
					offsetmax = offsetmax - 100;
				}

				// calculates new ticks, rmins and rmaxes

				rWorkingRange = maxDigits - minDigits;

				// switch default (ie autoscale minor step and default major
				// step) to current
				tickInterval = calcTickInterval(rWorkingRange);

				// get the corresponding number of minor tics per major tic
				axisMinorTicksPerMajor = calcNthTickMajor(rWorkingRange);

				// calc what the first minor tick label is

				labelsOrigin = calcLabelStart(minValue, maxValue, tickInterval,
						axisMinorTicksPerMajor);

				labelsOrigin = ShiftDecimalLeft(labelsOrigin, shiftrange);

				finalMin = offsetmin
						+ calcFinalMin(minDigits, tickInterval,
								axisMinorTicksPerMajor, nroundmode);
				finalMin = ShiftDecimalLeft(finalMin, shiftrange);

				finalMax = offsetmax
						+ calcFinalMax(maxDigits, tickInterval,
								axisMinorTicksPerMajor, nroundmode);

				finalMax = ShiftDecimalLeft(finalMax, shiftrange);

				tickInterval = ShiftDecimalLeft(tickInterval, shiftrange);
			}
		}

		if (nroundmode == 0) {
			finalMin = rangeMin;
			finalMax = rangeMax;
		}

		// The swap is undone on the final endpoints so a reversed input axis stays reversed.
		if (swapflag) {
			double temp = finalMin;
			finalMin = finalMax;
			finalMax = temp;
		}
	}

	/**
	 * getTickInterval - gets the axis major tick interval
	 *@return double 
	 */
	public double getTickInterval() {
		return tickInterval;
	}
	
	
}
