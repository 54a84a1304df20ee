package com.altavia.chart3djava;

import java.awt.Graphics2D;

/**
 * Line/marker plot: draws the dataset as a line through a SimpleLinePlot, then places a symbol on
 * every symbolSkip-th valid point starting at symbolStart.
 */
public class SimpleLineMarkerPlot extends SimplePlot
{
	protected int lineMarkerSymbol; 
	protected int symbolStart; // Identifies the ordinal number of the datapoint that marks the first point where the symbol is to be drawn
	protected int symbolSkip; // Identifies the step size for drawing symbols. If skip is 1, all symbols are
							  // drawn, if 2 then every second symbol, if 3 then every third symbol is drawn, etc.
	protected ChartAttribute symbolAttributes; // Symbol attributes for line/marker plots.
	protected ChartSymbol customChartSymbol; // Custom chart symbol, used in place of the standard symbol when not null.

	/**
	 * Shared by every constructor; runs after super() so these values override whatever the base
	 * class set.
	 */
	private void initDefaults()
	{
		lineMarkerSymbol = 7; 
		symbolStart = 0; // Identifies the ordinal number of the datapoint that marks the first point where the symbol is to be drawn. 
		symbolSkip = 1; // Identifies the step size for drawing symbols. If skip is 1, all symbols are
							  // drawn, if 2 then every second symbol, if 3 then every third symbol is drawn, etc.
		symbolAttributes = new ChartAttribute(); // Symbol attributes for line/marker plots.
		customChartSymbol = null; // Custom chart symbol, used in place of the standard symbol when not null.

		chartObjType = 2;
		chartObjClipping = 2;

		moveableType = 2;
	}

	/**
	 * Adds no checks of its own; the result of the base check is passed through unchanged.
	 */
	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	/**
	 * Symbol attributes and a custom symbol are cloned, not shared, so changing the copy leaves
	 * the source alone. When the source has a null custom symbol, the current one is kept rather
	 * than cleared.
	 */
	public void copy(SimpleLineMarkerPlot source)
	{
		if (source != null)
		{
			super.copy((SimplePlot) source);
			this.lineMarkerSymbol = source.lineMarkerSymbol;
			this.symbolStart = source.symbolStart;
			this.symbolSkip = source.symbolSkip;
			if (source.symbolAttributes != null)
			{
				this.symbolAttributes = (ChartAttribute) source.symbolAttributes.clone();
			}
			if (source.customChartSymbol != null)
			{
				this.customChartSymbol = (ChartSymbol) source.customChartSymbol.clone();
			}
		}
	}

	/**
	 * Builds a default instance and copies into it, so the clone's state is whatever copy()
	 * transfers.
	 */
	public Object clone()
	{
		SimpleLineMarkerPlot result = new SimpleLineMarkerPlot();
		result.copy(this);
		return result;
	}

	// Default constructor.
	public SimpleLineMarkerPlot()
	{
		super();
		this.initDefaults();
	}

	// The scaling transform parameter points to a PhysicalCoordinates or AxisScale class that
	// transforms points from data or graph coordinates to device coordinates
	// and controls scaling.
	public SimpleLineMarkerPlot(PhysicalCoordinates transform)
	{
		super();
		this.initDefaults();
		this.setChartObjScale(transform);
	}

	// The scaling transform parameter points to a PhysicalCoordinates or 
	// AxisScale class that transforms points from data or graph coordinates to device coordinates
	// and controls scaling. This is the main constructor.
	public SimpleLineMarkerPlot(PhysicalCoordinates transform,
								SimpleDataset dset,
								int symtype,
								ChartAttribute lineattrib,
								ChartAttribute symbolattrib,
								int nsymbolstart,
								int nsymbolskip)
	{
		super();
		this.initDefaults();
		this.setChartObjScale(transform);
		this.setLineMarkerPlot(dset,
				symtype,
				lineattrib,
				symbolattrib,
				nsymbolstart,
				nsymbolskip);
	}

	/**
	 * Attributes are copied into the existing objects, so later changes to lineattrib or
	 * symbolattrib do not reach this plot.
	 */
	public void setLineMarkerPlot(SimpleDataset dset,
								  int symtype,
								  ChartAttribute lineattrib,
								  ChartAttribute symbolattrib,
								  int nsymbolstart,
								  int nsymbolskip)
	{
		this.setDataset(dset);
		chartObjAttributes.copy(lineattrib);
		symbolAttributes.copy(symbolattrib);
		lineMarkerSymbol = symtype;
		// Start is clamped to [0, n-1] and skip to [1, n-1]. The outer max runs last so an empty
		// or one-point dataset (n-1 <= 0) still gives start 0 and skip 1; with 10 points, a skip
		// of 50 becomes 9.
		if (dset != null)
		{
			symbolStart = Math.min(dset.getNumberDatapoints() - 1, Math.max(0, nsymbolstart));
			symbolStart = Math.max(0, symbolStart);
			symbolSkip = Math.min(dset.getNumberDatapoints() - 1, Math.max(1, nsymbolskip));
			symbolSkip = Math.max(1, symbolSkip);
		}
		chartObjType = 2;
	}

	// Draws LineMarkerPlot into the specified Canvas
	private void drawLineMarkerPlot3D(Graphics2D g2)
	{
		int i, nnumpnts, startindex, symbolskip = 0;
		ChartSymbol chartsymbol = null;
		ChartSymbol3D chartsymbol3d = null;
		int[] fastclipoffset = {0};

		// Draws from a clipped subset; fastclipoffset receives the index where that subset begins
		// in the full dataset.
		displayDataset = theDataset.getFastClipDataset("",
				chartObjScale, fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		nnumpnts = displayDataset.getNumberDatapoints();

		// The 3D markers are always built from the standard symbol type; a custom symbol is only
		// drawn by the flat 2D path.
		if (customChartSymbol == null)
		{
			chartsymbol3d = new ChartSymbol3D(chartObjScale, this.lineMarkerSymbol, chartObjAttributes);
			chartsymbol3d.setChartObjComponent(chartObjComponent);
			chartsymbol3d.setResizeMultiplier(this.getResizeMultiplier());

		}
		else
		{
			chartsymbol = customChartSymbol;
			chartsymbol.setResizeMultiplier(this.getResizeMultiplier());
			chartsymbol3d = new ChartSymbol3D(chartObjScale, this.lineMarkerSymbol, chartObjAttributes);
			chartsymbol3d.setChartObjComponent(chartObjComponent);
			chartsymbol3d.setResizeMultiplier(this.getResizeMultiplier());
		}
		// Draw the line plot , if there is more than one data point
		if (nnumpnts > 1)
		{
			SimplePlot simpleplot = this;
			// The temporary line plot copies this plot's settings, so it draws with the same
			// scale, dataset and line attributes.
			SimpleLinePlot localplot = new SimpleLinePlot(this.chartObjScale, this.theDataset, this.chartObjAttributes);
			localplot.copy(simpleplot);
			localplot.draw(g2);
			localplot = null;
		}

		// The start and skip count points of the full dataset, so the clipped index i is offset by
		// fastClipOffset. Example: start 2, skip 3 marks points 2, 5, 8, ...
		startindex = Math.min(theDataset.getNumberDatapoints() - 1, Math.max(0, this.symbolStart));
		symbolskip = Math.min(theDataset.getNumberDatapoints() - 1, Math.max(1, this.symbolSkip));
		// Takes the max of 1 and the field, not the clamped local, so the clamp to n-1 from the
		// previous line is discarded here.
		symbolskip = Math.max(1, symbolSkip);
		startindex = Math.max(0, startindex);

		chartObjScale.setCurrentAttributes(symbolAttributes);

		for (i = 0; i < nnumpnts; i++)
		{
			if (i + fastClipOffset >= startindex)
			{
				if (((i + fastClipOffset - startindex) % symbolskip) == 0)
				{
					if (displayDataset.checkValidData(chartObjScale, i))
					{
						ChartPoint3D p = displayDataset.getDataPoint(i);
						chartsymbol3d.setLocation(p.x, p.y, p.z, 1); // sets chartsymbol3d current location to be
						// value pointed to by p.
						chartsymbol3d.setChartObjAttributes(symbolAttributes);
						chartsymbol3d.drawSymbol(); // adds symbol to its graphobject3D
						// Tags the symbol polygons with point index i so a later hit test can map
						// them back to this data point.
						chartsymbol3d.graphObj3D.markPolygonIndices(i, 0); // Mark symbol polygon list object so it
						// can be tied back to its original point index.
						graphObj3D.addPolygonObjectList(chartsymbol3d.graphObj3D); // appends symbol graph object to this parent graphobject				
					} // end if valid data
				} // end if ((i-startindex)%symbolskip == 0)
			} // end if i >= startindex
		} // end for (i = 0; i < nnumpnts; i++)
	}

	/**
	 * Uses displayDataset from the latest draw pass, so it must run after drawLineMarkerPlot3D.
	 */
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

	/**
	 * Flat 2D version; symbols are drawn straight to g2 instead of being collected as polygons.
	 */
	private void drawLineMarkerPlot(Graphics2D g2)
	{
		int i, nnumpnts, startindex, symbolskip;
		DoubleArray xdata, ydata;
		ChartSymbol chartsymbol = null;
		int[] fastclipoffset = {0};

		displayDataset = theDataset.getFastClipDataset("",
				chartObjScale, fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		xdata = displayDataset.xData;
		ydata = displayDataset.yData;
		nnumpnts = displayDataset.getNumberDatapoints();

		if (customChartSymbol == null)
		{
			chartsymbol = new ChartSymbol(chartObjScale, this.lineMarkerSymbol, chartObjAttributes);
		}
		else
		{
			chartsymbol = customChartSymbol;
		}
		chartsymbol.setResizeMultiplier(this.getResizeMultiplier());

		// Draw the line plot , if there is more than one data point
		if (nnumpnts > 1)
		{
			SimplePlot simpleplot = this;
			SimpleLinePlot localplot = new SimpleLinePlot(this.chartObjScale, this.theDataset, this.chartObjAttributes);
			localplot.copy(simpleplot);
			localplot.draw(g2);
			localplot = null;
		}

		startindex = Math.min(theDataset.getNumberDatapoints() - 1, Math.max(0, this.symbolStart));
		symbolskip = Math.min(theDataset.getNumberDatapoints() - 1, Math.max(1, this.symbolSkip));
		symbolskip = Math.max(1, symbolSkip);
		startindex = Math.max(0, startindex);

		chartObjScale.setCurrentAttributes(symbolAttributes);

		for (i = 0; i < nnumpnts; i++)
		{
			if (i + fastClipOffset >= startindex)
			{
				if (((i + fastClipOffset - startindex) % symbolskip) == 0)
				{
					if (displayDataset.checkValidData(chartObjScale, i))
					{
						chartsymbol.setLocation(xdata.getElement(i), ydata.getElement(i), 1); // sets chartsymbol current location to be
						// value of point i.
						chartsymbol.setChartObjAttributes(symbolAttributes);
						chartsymbol.draw(g2);
						if (this.showDatapointValue)
						{
							drawSimpleDatapointValue(g2, xdata.getElement(i), ydata.getElement(i), ydata.getElement(i));
							// Drawing the value can change the current attributes, so the symbol
							// attributes are set again before the next symbol.
							chartObjScale.setCurrentAttributes(symbolAttributes);
						}
					} // end if valid data
				} // end if ((i-startindex)%symbolskip == 0)
			} // end if i >= startindex
		} // end for (i = 0; i < nnumpnts; i++)
	}

	// Draws LineMarkerPlot into the specified canvas 
	public void draw3D(Graphics2D g2)
	{
		// Clears the polygons from the previous pass, since drawLineMarkerPlot3D only appends.
		graphObj3D.reset();

		drawLineMarkerPlot3D(g2);
		// Renders the collected symbol polygons before the value labels, so the labels are drawn
		// over them.
		renderSolidGraph3DObject(g2);
		drawDataPointValues(g2);
	}

	// Draws LineMarkerPlot into the specified canvas 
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

		// Draw the line/marker plot 
		if (!chartObjScale.getUse3DRoutines() && this.getFlatDrawingMode())
		{
			drawLineMarkerPlot(g2);
		}
		else
		{
			draw3D(g2);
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

		// In 3D the symbols are polygons, so hit testing runs against the polygons rather than the
		// base-class test.
		if (chartObjScale.getUse3DRoutines())
		{
			result = polygonBasedCheckIntersection(testpoint, np);
		}
		else
		{
			result = super.checkIntersection(testpoint, np);
		}
		return result;
	}

	/**
	 * Only the lower bound is kept here; the upper bound is applied against the point count at
	 * draw time.
	 */
	public void setSymbolStart(int nstart)
	{
		this.symbolStart = Math.max(0, nstart);
	}

	public int getSymbolStart()
	{
		return this.symbolStart;
	}

	public void setSymbolSkip(int nskip)
	{
		this.symbolSkip = Math.max(1, nskip);
	}

	public int getSymbolSkip()
	{
		return this.symbolSkip;
	}

	public void setLineMarkerSymbol(int nsymbol)
	{
		this.lineMarkerSymbol = nsymbol;
	}

	public int getLineMarkerSymbol()
	{
		return this.lineMarkerSymbol;
	}

	/**
	 * Stores the reference as given, unlike setLineMarkerPlot, which copies; a null here fails at
	 * draw time.
	 */
	public void setSymbolAttributes(ChartAttribute attrib)
	{
		this.symbolAttributes = attrib;
	}

	public ChartAttribute getSymbolAttributes()
	{
		return symbolAttributes;
	}
}
