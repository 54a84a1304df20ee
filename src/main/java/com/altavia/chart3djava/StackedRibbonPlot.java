package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
* Draws a stacked Ribbon plots between groups. The plots cumulatively add on to each other. With a
* data point
* value in many groups, the stacked ribbon would appear as a set of stacked ribbons
* with the ribbon in the first group on the bottom towards the axis, and the ribbon representing the
* sum of all the groups on the top side.
*
* @see         SimpleDataset
* @see         GroupDataset
* @see         StackedLinePlot
* @see         StackedRibbonPlot
*/

public class StackedRibbonPlot extends StackedLinePlot
{

	public StackedRibbonPlot()
	{
		super();
		initDefaults();
	}

	public int errorCheck(int nerror)
	{
		int result = 0;

		result = super.errorCheck(nerror);

		return result;

	}

	private void initDefaults()
	{

		chartObjType = 34;
		chartObjClipping = 2;
		moveableType = 0;
		objectSelectionMode = 2;
	}

	public void copy(StackedRibbonPlot src)
	{
		if (src != null)
		{
			super.copy(src);
		}
	}

	public Object clone()
	{
		StackedRibbonPlot result = new StackedRibbonPlot();

		result.copy(this);

		return result;
	}

	/**
	 * Construct a new Stacked Ribbon  plot.
	 * @param transform    a PhysicalCoordinates which maps logical to physical coord system.
	 */
	public StackedRibbonPlot(PhysicalCoordinates transform)
	{
		super();
		initDefaults();
		setChartObjScale(transform);
	}

	/**
	 * Construct a new Stacked Ribbon Plot with all the details filled in.
	 * @param transform    a PhysicalCoordinates which maps logical to physical coord system.
	 * @param dataset      a GroupDataset list of points to plot.
	 * @param cattr        a ChartAttribute vector with the segment line styles.
	 */

	public StackedRibbonPlot(PhysicalCoordinates transform, GroupDataset dataset, ChartAttribute[] cattr)
	{
		super();
		initDefaults();
		setChartObjScale(transform);

		initStackedRibbonPlot(dataset, cattr);
	}

	/**
	 * Initialize the Stacked Ribbon Plot data.
@param gdata       a GroupDataset list of points to plot.
@param cattr        a ChartAttribute vector with the segment line styles.
	 */

	public void initStackedRibbonPlot(GroupDataset gdata, ChartAttribute[] cattr)
	{

		setDataset(gdata, true);

		initSegmentAttributes(cattr, gdata);

		stackMode = true;

	}

	void calcStackedLine(double xdata, double ydata, int groupnum, ChartPoint3D rpoint)
	{
		double xvalue;
		double yvalue;

		if (barOrient == 0)
		{
			xvalue = xdata;
			yvalue = ydata;
		}
		else
		// hBar orientation...
		{
			xvalue = ydata;
			yvalue = xdata;
		}

		// The two values are passed to setLocation in swapped order, so in vertical orientation
		// the point becomes (ydata, xdata).
		rpoint.setLocation(yvalue, xvalue);
	}

	private void drawStackedRibbonPlot(Graphics2D g2, GeneralPath path)
	{
		ChartPoint3D rPoint1, rPoint2, rPrevPoint1, rPrevPoint2;
		DoubleArray xdata;
		DoubleArray2D ysum;
		DoubleArray2D ydata;
		BoolArray valid;
		double zvalue;
		int i, j, k;
		int nnumgroups, nnumpnts;
		ChartAttribute attrib;

		rPoint1 = new ChartPoint3D();
		rPoint2 = new ChartPoint3D();
		rPrevPoint1 = new ChartPoint3D();
		rPrevPoint2 = new ChartPoint3D();

		int[] fastclipoffset = {0};
		// The fast-clip dataset replaces the group data for drawing. All indices below refer to
		// displayDataset, not groupDataset.
		displayDataset = groupDataset.getFastClipDataset("", chartObjScale, fastClipMode,
				fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		xdata = displayDataset.xData;
		ydata = displayDataset.yGroupData;
		valid = displayDataset.validData;
		zvalue = implicitZValue;

		nnumpnts = displayDataset.getNumberDatapoints();
		nnumgroups = displayDataset.getNumberGroups();

		// ysum holds the running totals per group, with row j being the sum of groups 0..j. Both
		// drawing paths read their ribbon edges from it.
		ysum = calcGroupYSumArray(xdata, ydata, valid);

		// VERTICAL Axis transpose...

		if (barOrient == 0)
		{
			coordinateSwap = true; // x axis transposed with y axis...
		}

		attrib = getSegmentAttributes(0);

		// Without a fill, each group is drawn as a separate ribbon of its cumulative sum, so the
		// fill flag of group 0 alone decides the mode for every group.
		if (attrib.getFillFlag() != true)
		// if not filled, use SimpleRibbonPlot to draw each summed group, top group first...
		{

			GroupDataset sumdataset = new GroupDataset("", xdata.getDataBuffer(), ysum.getElements());

			for (j = 0; j < nnumgroups; j++)
			{
				// Runs from the top group down (k = nnumgroups-1 ... 0), so with 3 groups the
				// order is 2, 1, 0 and the largest sum is drawn first.
				k = nnumgroups - 1 - j;

				// A clone is made so that setting it current on the shared scale, or changing it
				// later, does not alter the stored segment attribute.
				attrib = (ChartAttribute) getSegmentAttributes(k).clone();
				chartObjScale.setCurrentAttributes(attrib);

				SimpleDataset ribbondataset = sumdataset.getSimpleDataset("", k);
				ribbondataset.setImplicitDepthValue(getImplicitDepthValue());
				ribbondataset.setImplicitZValue(getImplicitZValue());
				SimpleRibbonPlot ribbonplot = new SimpleRibbonPlot(chartObjScale, ribbondataset, attrib);
				ribbonplot.setStepMode(getStepMode());
				ribbonplot.draw(g2);
				ribbonplot = null;
				ribbondataset = null;
			}
			sumdataset = null;

			return;
		}

		for (j = 0; j < nnumgroups; j++)
		{
			// Filled mode clones each group's attribute, so forcing the fill flag below leaves the
			// stored attribute unchanged.
			attrib = (ChartAttribute) getSegmentAttributes(j).clone();
			chartObjScale.setCurrentAttributes(attrib);

			ChartPoint3D[] cpPoints = new ChartPoint3D[4];

			attrib.setFillFlag(true); // always set the fill Flag true...

			boolean topflag = true;
			boolean bottomflag = true;

			// Only the outer edges of the stack get top or bottom outlines: group 0 gets the
			// bottom, the last group gets the top, and a single group gets both. Inner groups get
			// neither, so boundaries shared with a neighbour are not outlined.
			if (j == 0)
			{
				if (nnumgroups == 1)
				{
					topflag = true;
				}
				else
				{
					topflag = false;
				}
				bottomflag = true;
			}
			else if (j < nnumgroups - 1) // between first and last slice.. draw
									 // no lines...
			{
				topflag = false;
				bottomflag = false;
			}
			else // j == nnumgroups-1
			{
				topflag = true;
				bottomflag = false;
			}

			boolean leftoutlineflag = false;
			boolean rightoutlineflag = false;

			// Starts at 1 because each quad spans points i-1 and i. With fewer than 2 points no
			// quad is drawn.
			for (i = 1; i < nnumpnts; i++)
			{
				zvalue = displayDataset.getZDataValue(i);

				leftoutlineflag = false;
				rightoutlineflag = false;

				// The end outlines go only on the first and last segment, so adjacent quads do not
				// draw shared vertical edges, unless step mode below turns them on.
				if (i == 1)
				{
					leftoutlineflag = true;
				}

				if (i == (nnumpnts - 1))
				{
					rightoutlineflag = true;
				}

				if (displayDataset.checkValidGroupData(chartObjScale, j, i))
				{
					// Group 0 fills from the fill base value up to its own sum. Each later group
					// fills between the previous cumulative sum (row j-1) and its own (row j). For
					// example, with values 2 and 3 at one point, group 1 spans 2 to 5.
					if (j == 0)
					{
						rPrevPoint1.setLocation(xdata.getElement(i - 1), getFillBaseValue());
						rPrevPoint2.setLocation(xdata.getElement(i - 1), ysum.getElement(0, i - 1));
						rPoint1.setLocation(xdata.getElement(i), getFillBaseValue());
						rPoint2.setLocation(xdata.getElement(i), ysum.getElement(0, i));
					}
					else
					{
						rPrevPoint1.setLocation(xdata.getElement(i - 1), ysum.getElement(j - 1, i - 1));
						rPrevPoint2.setLocation(xdata.getElement(i - 1), ysum.getElement(j, i - 1));
						rPoint1.setLocation(xdata.getElement(i), ysum.getElement(j - 1, i));
						rPoint2.setLocation(xdata.getElement(i), ysum.getElement(j, i));
					}

					// In horizontal step mode all four corners take the heights at point i. In
					// vertical step mode they keep the heights at i-1. Every quad then has
					// vertical edges, so both side outlines are forced on.
					if (stepMode == 1) // horizontal step
					{
						cpPoints[0] = new ChartPoint3D(rPrevPoint1.getX(), rPoint1.getY(), zvalue);
						cpPoints[1] = new ChartPoint3D(rPrevPoint2.getX(), rPoint2.getY(), zvalue);
						cpPoints[2] = new ChartPoint3D(rPoint2.getX(), rPoint2.getY(), zvalue);
						cpPoints[3] = new ChartPoint3D(rPoint1.getX(), rPoint1.getY(), zvalue);

						leftoutlineflag = true;
						rightoutlineflag = true;
					}
					else if (stepMode == 2) // vertical step
					{
						cpPoints[0] = new ChartPoint3D(rPrevPoint1.getX(), rPrevPoint1.getY(), zvalue);
						cpPoints[1] = new ChartPoint3D(rPrevPoint2.getX(), rPrevPoint2.getY(), zvalue);
						cpPoints[2] = new ChartPoint3D(rPoint2.getX(), rPrevPoint2.getY(), zvalue);
						cpPoints[3] = new ChartPoint3D(rPoint1.getX(), rPrevPoint1.getY(), zvalue);

						leftoutlineflag = true;
						rightoutlineflag = true;
					}
					else
					{
						cpPoints[0] = new ChartPoint3D(rPrevPoint1.getX(), rPrevPoint1.getY(), zvalue);
						cpPoints[1] = new ChartPoint3D(rPrevPoint2.getX(), rPrevPoint2.getY(), zvalue);
						cpPoints[2] = new ChartPoint3D(rPoint2.getX(), rPoint2.getY(), zvalue);
						cpPoints[3] = new ChartPoint3D(rPoint1.getX(), rPoint1.getY(), zvalue);
					}

					PolygonList polygonlist;

					// Flat drawing mode passes false for all four outline flags to the surface
					// routine.
					if (flatDrawingMode == false)
					{
						polygonlist = chartObjScale.drawFilledStackedRibbonSurface(cpPoints, zvalue,
							zvalue + getImplicitDepthValue(), attrib,
							1, bottomflag, topflag,
							leftoutlineflag, rightoutlineflag);
					}
					else
					{
						polygonlist = chartObjScale.drawFilledStackedRibbonSurface(cpPoints, zvalue,
							zvalue + getImplicitDepthValue(), attrib,
							1, false, false, false, false);
					}

					// The polygons are tagged with point index i and group j, so a hit found by
					// the polygon-based intersection test can be traced back to its data point.
					polygonlist.markPolygonIndices(i, j);
					graphObj3D.addPolygonObject(polygonlist);
				}
			}
		}
	}

	/**
	 * Prepare the scaling and call drawStackedRibbonPlot to draw all the groups of
	 * ribbons linking one group to the next.
	 *
	 * @param       g2 the Java Graphics2D context to draw into.
	 */

	public void draw(Graphics2D g2)
	{

		if (getChartObjEnable() != 1)
		{
			return;
		}

		if (errorCheck(0) != 0)
		{
			return;
		}

		prePlot(g2);

		// The 3D object list is cleared before the polygons are rebuilt. Without this, polygons
		// from earlier draws would be rendered and hit-tested again.
		graphObj3D.reset();

		drawStackedRibbonPlot(g2, thePath);

		renderSolidGraph3DObject(g2);

		// Symbol targets are added only when polygon selection applies. This matches the branch
		// checkIntersection uses.
		if ((chartObjScale.getUse3DRoutines()) && isPolygonSelectable())
		{
			addSymbolTargets(true, true);
		}
	}

	/**
	 * Checks if 2D location (X,Y) coordinate lies within this chart object ribbon plot. Uses polygon based
	 * intersection when 3D routines are in use and polygons are selectable, otherwise the stacked plot intersection test.
	 *
	 * @param testpoint a ChartPoint3D with the coordinates to search for when checking intersection
	 * @param np a NearestPointData object use to return detailed information about what point, point index etc. intersects with the ChartPoint <B>testpoint</B>.
	 * @return Returns <B>true</B> if intersection has occurred, else returns <B>false</B>.
	 */

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
		boolean result = false;

		if ((chartObjScale.getUse3DRoutines()) && isPolygonSelectable())
		{
			result = polygonBasedCheckIntersection(testpoint, np, false);
		}
		else
		{
			result = stackedCheckIntersection(testpoint, np);
		}

		return result;
	}

}
