package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Line plot that splits the polyline at invalid points and, in segment-color mode, at each color
 * change.
 */
public class SimpleLinePlot extends SimplePlot
{
	private void initDefaults()
	{
		chartObjType = 1;
		chartObjClipping = 2;

		this.moveableType = 2;
		this.objectSelectionMode = 2;
	}

	public int errorCheck(int nerror)
	{

		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimpleLinePlot source)
	{
		if (source != null)
		{
			super.copy((SimplePlot) source);
		}
	}

	public Object clone()
	{
		SimpleLinePlot result = new SimpleLinePlot();
		result.copy(this);
		return result;
	}

	// Default constructor.
	public SimpleLinePlot()
	{
		super();
		initDefaults();
	}

	// The scaling transform parameter points to a class that 
	// transforms points from data or graph coordinates to device coordinates 
	// and controls scaling. 
	public SimpleLinePlot(PhysicalCoordinates transform)
	{
		super();
		initDefaults();
		this.setChartObjScale(transform);
	}

	// The scaling transform parameter points to a class that 
	// transforms points from data or graph coordinates to device coordinates and controls scaling. 
	// This is the main constructor.
	public SimpleLinePlot(PhysicalCoordinates transform,
			SimpleDataset dset,
			ChartAttribute attrib)
	{
		super();
		initDefaults();
		this.setChartObjScale(transform);
		this.setLinePlot(dset, attrib);
	}

	public void setLinePlot(SimpleDataset dset,
			ChartAttribute attrib)
	{
		this.setDataset(dset);
		super.chartObjAttributes.copy(attrib);
	}

	// Draws LinePlot into the specified Canvas
	void drawLinePlot3D(Graphics2D g2, GeneralPath path)
	{
		int i, nnumpnts;
		ChartAttribute attrib;

		nnumpnts = 1;
		int[] fastclipoffset = {0};

		displayDataset = theDataset.getFastClipDataset("",
				chartObjScale, fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		nnumpnts = displayDataset.getNumberDatapoints();

		attrib = chartObjAttributes;

		Polygon3D polygon = new Polygon3D(chartObjScale, chartObjAttributes);
		chartObjScale.setCurrentAttributes(chartObjAttributes);

		// Segment attributes are indexed in full-dataset terms, so clipped index i maps to i +
		// fastClipOffset.
		Color lastsegmentcolor = getSegmentAttributes(fastClipOffset).getPrimaryColor();

		boolean breakflag = false;
		boolean adddataflag = true;

		for (i = 0; i < nnumpnts; i++)
		{
			adddataflag = true;

			if (i == 0)
			{
				attrib = (ChartAttribute) getSegmentAttributes(i + fastClipOffset).clone();
			}

			ChartPoint3D p = displayDataset.getDataPoint(i);

			// On a color change the current point is added to close the old run, and that run
			// keeps the attributes of the previous point, i-1.
			if (!lastsegmentcolor.equals(getSegmentAttributes(i + fastClipOffset).getPrimaryColor()))
			{
				setLineColor(lastsegmentcolor);
				chartObjScale.setCurrentColor(lastsegmentcolor);
				attrib = (ChartAttribute) getSegmentAttributes(i - 1 + fastClipOffset).clone();
				breakflag = true;
				polygon.addVertex(p);
			}

			// Introduce breaks in the data where invalid points occur.
			if (!displayDataset.checkValidData(chartObjScale, i))
			{
				breakflag = true; // Encountered a break in the data
				adddataflag = false;
			}

			if (breakflag)
			{
				// A run with fewer than two vertices is discarded. The vertex added after reset below
				// is cleared again by the reset that follows.
				if (polygon.count() > 1)
				{
					Polygon3D newpolygon = Polygon3D.convertForStepMode(polygon, this.stepMode);
					newpolygon.setOutsideAttribute(attrib);
					polygon.reset();

					PolygonList polygonlist = new PolygonList();
					polygonlist.addPolygon(newpolygon);
					graphObj3D.addPolygonObject(polygonlist);

					polygon.addVertex(p);
				}

				polygon.reset();
				path.reset();
				breakflag = false;
			}

			if (adddataflag)
			{
				polygon.addVertex(p);
			}

			lastsegmentcolor = getSegmentAttributes(i + fastClipOffset).getPrimaryColor();
		}

		if (polygon.count() > 1)
		{
			setLineColor(lastsegmentcolor);
			chartObjScale.setCurrentColor(lastsegmentcolor);

			Polygon3D newpolygon = Polygon3D.convertForStepMode(polygon, this.stepMode);
			// In segment-color mode the final run takes the last segment's attributes; otherwise
			// it takes the plot's base attributes.
			newpolygon.setOutsideAttribute(segmentColorMode
					? (ChartAttribute) getSegmentAttributes(nnumpnts - 1 + fastClipOffset).clone()
					: (ChartAttribute) chartObjAttributes.clone());
			polygon.reset();

			PolygonList polygonlist = new PolygonList();
			polygonlist.addPolygon(newpolygon);
			graphObj3D.addPolygonObject(polygonlist);
		}

		path.reset();
	}

	/**
	 * Four paths, chosen by fill flag and segment-color mode; only unfilled plots are split at
	 * invalid points.
	 */
	public void drawLinePlot(Graphics2D g2, GeneralPath path)
	{
		int i, nnumpnts;
		DoubleArray xdata, ydata, zdata;
		BoolArray valid;

		nnumpnts = 1;
		int[] fastclipoffset = {0};

		displayDataset = theDataset.getFastClipDataset("",
				chartObjScale, fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		nnumpnts = displayDataset.getNumberDatapoints();

		xdata = displayDataset.xData;
		ydata = displayDataset.yData;
		zdata = displayDataset.getZDataObj();
		valid = displayDataset.validData;

		DoubleArray xpolydata = new DoubleArray();
		DoubleArray ypolydata = new DoubleArray();
		DoubleArray zpolydata = new DoubleArray();

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		boolean containsInvalidData = false;
		// One scan up front, so fully valid data can go to a single polyline call below.
		for (i = 0; i < nnumpnts; i++)
		{
			if (!displayDataset.checkValidData(chartObjScale, i))
			{
				containsInvalidData = true;
				break;
			} // end if
		}

		// Draw line plot segments with constant pen color and using step mode
		// to path connect the points.
		if (!chartObjAttributes.getFillFlag() && !segmentColorMode)
		{
			// The split path is used when data is invalid or stepMode is 3; the split runs use
			// implicitZValue for z.
			if (this.stepMode == 3 || containsInvalidData)
			{
				for (i = 0; i < nnumpnts; i++)
				{
					if (displayDataset.checkValidData(chartObjScale, i))
					{
						xpolydata.add(xdata.getElement(i));
						ypolydata.add(ydata.getElement(i));
						zpolydata.add(implicitZValue);
					}
					else
					{
						// There is a break in the data. At this point, draw the
						// piecewise polyline, if there is enough data;
						if (xpolydata.length() > 1)
						{
							if (chartObjAttributes.getLineFlag())
							{
								setLineColor(this.chartObjAttributes.getLineColor());
								chartObjScale.setCurrentColor(this.chartObjAttributes.getLineColor());
								chartObjScale.wPolyLineAbs(g2, xpolydata, ypolydata, zpolydata, this.stepMode);
							}

							xpolydata.clear();
							ypolydata.clear();
							zpolydata.clear();
						}
						path.reset();
					} // end else invalid data found
				} // end of for
			  //  After all the points are added, print the final segment, if one is present
				if (xpolydata.length() > 1)
				{
					setLineColor(chartObjAttributes.getLineColor());
					chartObjScale.setCurrentColor(chartObjAttributes.getLineColor());
					chartObjScale.wPolyLineAbs(g2, xpolydata, ypolydata, zpolydata, this.stepMode);
					xpolydata.clear();
					ypolydata.clear();
					zpolydata.clear();
				}
				path.reset();
			}
			else
			{
				setLineColor(chartObjAttributes.getLineColor());
				chartObjScale.setCurrentColor(chartObjAttributes.getLineColor());
				// The whole arrays are passed as they are; reaching this branch means every point
				// is valid.
				chartObjScale.wPolyLineAbs(g2, xdata, ydata, zdata, this.stepMode);
				path.reset();
			}
		}
		else if (!chartObjAttributes.getFillFlag() && segmentColorMode)
		{
			// The line fill is turned off, but line segment coloring is enabled.
			// This involves batching up points, until the segment attributes changes
			// then drawing them.  The changes are determined by examining the segment attributes
			// array.
			Color lastsegmentcolor = getSegmentAttributes(fastClipOffset).getPrimaryColor();
			boolean breakflag = false;
			boolean adddataflag = true;
			segmentAttributesSet(fastClipOffset);
			for (i = 0; i < nnumpnts; i++)
			{
				adddataflag = true;

				// The shared point is added to both runs, so adjacent colored runs meet without a
				// gap.
				if (!lastsegmentcolor.equals(getSegmentAttributes(i + fastClipOffset).getPrimaryColor()))
				{
					setLineColor(lastsegmentcolor);
					segmentAttributesSet(i + fastClipOffset - 1);
					breakflag = true;
					xpolydata.add(xdata.getElement(i));
					ypolydata.add(ydata.getElement(i));
					// Here the z array receives y values, unlike the implicitZValue used in the
					// constant-color path.
					zpolydata.add(ydata.getElement(i));
				}

				// Introduce breaks in the data where invalid points occur.
				if (!displayDataset.checkValidData(chartObjScale, i))
				{
					breakflag = true; // Encountered a break in the data
					adddataflag = false;
				}

				if (breakflag)
				{
					if (xpolydata.length() > 1)
					{
						chartObjScale.wPolyLineAbs(g2, xpolydata, ypolydata, zpolydata, this.stepMode);
						xpolydata.clear();
						ypolydata.clear();
						zpolydata.clear();
					}
					path.reset();
					breakflag = false;
				} // end if breakflag

				if (adddataflag)
				{
					xpolydata.add(xdata.getElement(i));
					ypolydata.add(ydata.getElement(i));
					zpolydata.add(ydata.getElement(i));
				} // end if Add data

				lastsegmentcolor = getSegmentAttributes(i + fastClipOffset).getPrimaryColor();
			} // end for

			if (xpolydata.length() > 1)
			{
				setLineColor(lastsegmentcolor);
				segmentAttributesSet(nnumpnts - 1 + fastClipOffset);
				chartObjScale.wPolyLineAbs(g2, xpolydata, ypolydata, zpolydata, this.stepMode);
				xpolydata.clear();
				ypolydata.clear();
				zpolydata.clear();
			}
			path.reset();
		}
		else if (chartObjAttributes.getFillFlag() && !segmentColorMode)
		{
			// Three extra slots for the closing points of the fill polygon. The call replaces
			// nnumpnts, which the value-label loop below then uses as its bound.
			double[] xp = new double[nnumpnts + 3];
			double[] yp = new double[nnumpnts + 3];
			int n = nnumpnts + 3;

			nnumpnts = createLineFillArrays(xp, yp, xdata.getDataBuffer(), ydata.getDataBuffer(), valid.getDataBuffer(), nnumpnts, this.barOrient);
			if (nnumpnts > 1)
			{
				chartObjScale.wPolyLineAbs(path, xp, yp, n, this.stepMode);
				chartObjScale.drawFillPath(g2, path);
				path.reset();
			} // end if nnumpnts > 1
		}
		else if (chartObjAttributes.getFillFlag() && segmentColorMode)
		{
			// This code section draws a separate fill polygon for each line segment.
			//
			// Two point polygon objects at a time are passed to the fill method so that 
			// each line segment is colored and drawn separately.  This allows line segment
			// colors or attributes to be changed between segments.
			double[] xp = new double[5];
			double[] yp = new double[5];
			int n = 5;

			double[] xtemp = new double[2];
			double[] ytemp = new double[2];
			boolean[] vtemp = new boolean[2];

			for (i = 0; i < nnumpnts - 1; i++)
			{
				xtemp[0] = xdata.getElement(i);
				ytemp[0] = ydata.getElement(i);
				vtemp[0] = valid.getElement(i);
				xtemp[1] = xdata.getElement(i + 1);
				ytemp[1] = ydata.getElement(i + 1);
				vtemp[1] = valid.getElement(i + 1);

				// A segment is filled only when both of its endpoints are valid, so invalid points
				// leave gaps.
				if (displayDataset.checkValidData(chartObjScale, i) && displayDataset.checkValidData(chartObjScale, i + 1))
				{
					if (createLineFillArrays(xp, yp, xtemp, ytemp, vtemp, 2, this.barOrient) > 1)
					{
						if (segmentColorMode)
						{
							segmentAttributesSet(i + fastClipOffset);
						}
						chartObjScale.wPolyLineAbs(path, xp, yp, 5, this.stepMode);
						chartObjScale.drawFillPath(g2, path);
						path.reset();
					}
				}
			} // end for
		} // end fill with segment color else part if statement

		if (this.showDatapointValue)
		{
			for (i = 0; i < nnumpnts; i++)
			{
				if (displayDataset.checkValidData(chartObjScale, i))
				{
					drawSimpleDatapointValue(g2, xdata.getElement(i), ydata.getElement(i), ydata.getElement(i));
				}
			}
		}
	}

	private void drawDataPointValues(Graphics2D g2)
	{
		int i, nnumpnts;

		if (!this.showDatapointValue)
		{
			return;
		}

		nnumpnts = displayDataset.getNumberDatapoints();
		for (i = 0; i < nnumpnts; i++)
		{
			if (displayDataset.checkValidData(chartObjScale, i))
			{
				ChartPoint3D p = displayDataset.getDataPoint(i);
				drawSimpleDatapointValue(g2, p.x, p.y, p.z, p.y);
			}// end if valid data
		} // end for (i = 0; i < nnumpnts; i++)
	}

	// Draws SimpleLinePlot into the specified canvas 
	public void draw3D(Graphics2D g2)
	{
		graphObj3D.reset();

		drawLinePlot3D(g2, thePath);
		renderGraph3DObject(g2);

		// Adds symbol hit targets only when objectSelectionMode is 2, the default set in
		// initDefaults.
		if (objectSelectionMode == 2)
		{
			this.addSymbolTargets();
		}

		drawDataPointValues(g2);
	}

	// Draws SimpleLinePlot into the specified Canvas
	public void draw(Graphics2D g2)
	{

		if (getChartObjEnable() != 1)
		{
			return;
		}

		if (this.errorCheck(0) != 0)
		{
			return;
		}

		thePath = null;

		prePlot(g2);

		if (chartObjScale.getUse3DRoutines())
		{
			// Draw the current line plot using 3d routines
			draw3D(g2);
		}
		else
		{
			// Draw the current line plot using 2d routines
			drawLinePlot(g2, thePath);
		}
	}

	// Calculates the point on the line that is nearest to testpoint.
	public boolean calcNearestPoint(ChartPoint3D testpoint, int nmode, NearestPointData nearestpoint)
	{
		return ChartSupport.calcNearestPoint(chartObjScale, this.theDataset, this.coordinateSwap, testpoint, nmode, nearestpoint);
	}

	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
	{
		boolean result = false;

		// The polygon test is used only when polygons are selectable; otherwise it falls back to
		// the base test even in 3D.
		if (chartObjScale.getUse3DRoutines() && this.isPolygonSelectable())
		{
			result = polygonBasedCheckIntersection(testpoint, np);
		}
		else
		{
			result = super.checkIntersection(testpoint, np);
		}
		return result;
	}
}
