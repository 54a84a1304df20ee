package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * On a press with the masked button, hit-tests the view's plots. It draws a symbol at the nearest
 * data point and a text box at the cursor, then clears both on release by repainting the
 * component.
 */
public class DataToolTip extends ChartMouseListener
{

	protected NearestPointData nearestPoint = new NearestPointData();

	protected double hitTestThreshold = 5.0; // Distance from each data point in pixels
	protected Graphics2D toolTipGraphics = null; // Graphics context the tool tip is drawn into
	protected ChartText textTemplate = new ChartText(null, null, "", 0.0, 0.0, 1);
	protected ChartLabel xValueTemplate = new NumericLabel(null, null, 0.0, 0.0, 0.0, 1, 1, 1);
	protected ChartLabel yValueTemplate = new NumericLabel(null, null, 0.0, 0.0, 0.0, 1, 1, 1);
	protected ChartLabel zValueTemplate = new NumericLabel(null, null, 0.0, 0.0, 0.0, 1, 1, 1);

	protected ChartSymbol toolTipSymbol = new ChartSymbol(null, 1, new ChartAttribute(Color.black));
	protected ChartPoint3D nearestDataValue = new ChartPoint3D(); // Nearest data values in data units
	protected ChartPoint3D actualCursorPosition = new ChartPoint3D(); // Actual mouse position interpolated within plane of tool tip format
	protected PhysicalCoordinates selectedCoordinateSystem = null; // selected coordinate system
	protected ChartPlot selectedPlotObj = null; // selected chart object (which should be a chart plot subclass)
	protected ChartDataset selectedDataset = null; // selected dataset
	/**
	 * Format code read by makeDefaultDataToolTipString. The default 2 shows only the y value.
	 */
	protected int dataToolTipFormat = 2;
	protected boolean nearestPointFound = false;
	protected boolean toolTipActive = false; // Mouse press found an object, so this flag is set until mouse button is released
	/**
	 * Format 6 uses index 0 as the x prefix and indexes 1 to 4 as labels for groups 0 to 3. The
	 * array needs min(4, groups) + 1 entries.
	 */
	protected String[] oHLCStrings =
	{
		"", "Open", "High", "Low", "Close"
	}; // Used for displays involving open, high, low, close data

	private void initDefaults()
	{
		// The text stays disabled until a hit is drawn, and it is disabled again on release.
		textTemplate.setChartObjEnable(0);
		textTemplate.setTextBgColor(new Color(255, 255, 204));
		textTemplate.setTextBgMode(true);
	}

	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return (result);
	}

	/**
	 * Only the threshold and button mask are taken from the source. Templates, symbol and format
	 * keep this object's values.
	 */
	public void copy(DataToolTip source)
	{
		if (source != null)
		{
			super.copy(source);
			hitTestThreshold = source.hitTestThreshold;
			buttonMask = source.buttonMask;
		}
	}

	public Object clone()
	{
		DataToolTip result = new DataToolTip();
		result.copy(this);
		return (result);
	}

	public DataToolTip()
	{
		super();
		initDefaults();
	}

	public DataToolTip(ChartView component)
	{
		chartObjComponent = component;
		initDefaults();
	}

	public DataToolTip(ChartView component, int buttonmask)
	{
		chartObjComponent = component;
		buttonMask = buttonmask;
		initDefaults();
	}

	/*** Start of the mouse listener methods ***/
	public void addDataToolTipListener()
	{
		chartObjComponent.addMouseListener(this);
		chartObjComponent.addMouseMotionListener(this);
	}

	public void removeDataToolTipListener()
	{
		chartObjComponent.removeMouseListener(this);
		chartObjComponent.removeMouseMotionListener(this);
	}

	/* private method to get string representing data value */
	private String getValueString(ChartLabel label, double value)
	{
		// A null label or a label of any other kind yields an empty string.
		String result = "";

		if (label == null)
		{
			return (result);
		}

		if (ChartSupport.isKindOf(label, "NumericLabel") == true)
		{
			((NumericLabel) label).setNumericValue(value);
			result = ((NumericLabel) label).getTextString();
		}
		else if (ChartSupport.isKindOf(label, "TimeLabel") == true)
		{
			((TimeLabel) label).setTimeNumericValue(value);
			result = ((TimeLabel) label).getTextString();
		}

		return (result);
	}

	/* builds the default tool tip string for the nearest data value, according to the tool tip format */
	public String makeDefaultDataToolTipString()
	{
		String xvaluestring = getValueString(xValueTemplate, nearestDataValue.getX());
		String yvaluestring = getValueString(yValueTemplate, nearestDataValue.getY());
		String zvaluestring = getValueString(zValueTemplate, nearestDataValue.getZ());

		String displaystring1 = "";

		// An unlisted format yields an empty string, so no text box is drawn.
		switch (dataToolTipFormat)
		{
			case 1:
				displaystring1 = xvaluestring;

				break;

			case 2:
				displaystring1 = yvaluestring;

				break;

			case 3:
				displaystring1 = xvaluestring + ", " + yvaluestring;

				break;

			case 4:
				displaystring1 = xvaluestring + "\n" + yvaluestring;

				break;

			case 5:

				// Make a composite string of all of the y values
				displaystring1 = "x = " + xvaluestring;

				// Lists every group's y at the nearest index. For example, 3 groups give "x = ..."
				// followed by the lines "y0 = ...", "y1 = ..." and "y2 = ...".
				for (int j = 0; j < selectedDataset.getNumberGroups(); j++)
				{
					yvaluestring = "y" + Integer.toString(j) + " = " +
						getValueString(yValueTemplate, selectedDataset.getYDataValue(j, nearestPoint.getNearestPointIndex()));
					displaystring1 = displaystring1 + "\n" + yvaluestring;
				}

				break;

			case 6:

				// Make a composite string of all of the y values
				displaystring1 = oHLCStrings[0] + " " + xvaluestring;

				// At most four groups are shown, one per open, high, low and close label. Any
				// further groups are ignored.
				for (int j = 0; j < Math.min(4, selectedDataset.getNumberGroups()); j++)
				{
					yvaluestring = oHLCStrings[j + 1] + " " +
						getValueString(yValueTemplate, selectedDataset.getYDataValue(j, nearestPoint.getNearestPointIndex()));
					displaystring1 = displaystring1 + "\n" + yvaluestring;
				}

				break;

			// Produces the same text as format 2.
			case 20:
				displaystring1 = yvaluestring;

				break;

			case 21:
				displaystring1 = xvaluestring + ", " + yvaluestring + ", " + zvaluestring;

				break;

			case 22:
				displaystring1 = xvaluestring + "\n" + yvaluestring + "\n" + zvaluestring;

				break;

			default:
				break;
		}

		return (displaystring1);
	}

	/* renders the tool tip symbol and the default tool tip string */
	private void drawDefaultDataToolTip()
	{
		int nudgevalue = 1; // Offset computed from the symbol size; not applied to the text

		if (selectedDataset == null)
		{
			return;
		}

		if (toolTipGraphics == null)
		{
			return;
		}

		// Show the tool tip symbol, if it was set
		if (toolTipSymbol != null)
		{
			// The cast applies before the division. A symbol size of 7.5 gives 7 / 2 = 3, so
			// nudgevalue becomes 4.
			nudgevalue += (int) toolTipSymbol.getChartObjAttributes().getSymbolSize() / 2;
			toolTipSymbol.setChartObjScale(selectedCoordinateSystem);
			// The symbol sits on the nearest data point, while the text is placed at the cursor
			// position.
			toolTipSymbol.setLocation(nearestDataValue.getX(), nearestDataValue.getY(), nearestDataValue.getZ(), selectedPlotObj.getPositionType());
			toolTipSymbol.setChartObjEnable(1);
			toolTipSymbol.draw(toolTipGraphics);
		}

		String displaystring = makeDefaultDataToolTipString();
		textTemplate.setTextString(displaystring);

		// An empty string leaves toolTipActive false, so the release does not repaint.
		if (displaystring.length() > 0)
		{
			textTemplate.setChartObjScale(selectedCoordinateSystem);
			textTemplate.setLocation(actualCursorPosition.getX(), actualCursorPosition.getY(), actualCursorPosition.getZ(), selectedPlotObj.getPositionType());
			textTemplate.setChartObjEnable(1);
			textTemplate.draw(toolTipGraphics);
			toolTipActive = true;
		}
	}

	public void draw(Graphics2D g2)
	{
		drawDefaultDataToolTip();
	}

	public void mousePressed(MouseEvent event)
	{
		ChartPoint3D mousepos = new ChartPoint3D(); // Current mouse position in device coordinates
		mousepos.setLocation(event.getX(), event.getY());

		super.mousePressed(event); // execute default behavior

		if (mouseListenerEnable == true)
		{
			if ((event.getModifiers() & buttonMask) != 0)
			{
				// On a hit, findObj also fills nearestPoint, which the index check below relies
				// on.
				selectedPlotObj = findObj(mousepos);

				if (selectedPlotObj != null)
				{
					// This really is a chart data type object
					selectedDataset = selectedPlotObj.getDataset();

					selectedCoordinateSystem = selectedPlotObj.getChartObjScale();

					/* true cursor location in x, y, and z is found by interpolating within the plane of the implicit z value */
					actualCursorPosition = selectedCoordinateSystem.theTransform3D.interpolateZValues(selectedCoordinateSystem, mousepos.x, mousepos.y, implicitZValue);

					// A plot hit with no valid nearest index draws nothing, but the selected plot,
					// dataset and scale stay set.
					if (nearestPoint.nearestPointIndex >= 0)
					{
						nearestDataValue = (ChartPoint3D) (nearestPoint.nearestPoint.clone());
						// A fresh component graphics context is taken on every press that shows a
						// tool tip.
						toolTipGraphics = (Graphics2D) chartObjComponent.getGraphics();
						draw(toolTipGraphics);
					}
				}
			}
		}
	}

	public void mouseClicked(MouseEvent event)
	{
	}

	public void mouseDragged(MouseEvent event)
	{
	}

	/* all subclasses can also use this method */
	void releaseDefaultDataToolTip()
	{
		// Only an active tool tip triggers a repaint, which removes what was drawn directly on the
		// component graphics.
		if (toolTipActive)
		{
			if (textTemplate != null)
			{
				textTemplate.setTextString("");
				textTemplate.setChartObjEnable(0);
			}

			if (toolTipSymbol != null)
			{
				toolTipSymbol.setChartObjEnable(0);
			}

			chartObjComponent.repaint();
			toolTipActive = false;
			selectedPlotObj = null;
		}
	}

	public void mouseReleased(MouseEvent event)
	{
		super.mouseReleased(event); // execute default behavior
		releaseDefaultDataToolTip();
	}

	/**
	 * findObj performs a hit test on the chart plots of the view, starting
	 * with the last one added. The first plot near the test point is
	 * returned, or null if none is found.
	 */
	public ChartPlot findObj(ChartPoint3D testpoint)
	{
		Vector vchartobject1s = chartObjComponent.getChartObjectsVector();
		int n = vchartobject1s.size();
		boolean bfirst = true;
		NearestPointData np = new NearestPointData(); // temporary data structure
		GraphObj aChartObj = null;
		ChartPlot plotobj;
		ChartPlot finalChartObj = null;

		// check each object to see if it has been clicked on
		for (int i = n - 1; i >= 0; i--)
		{
			aChartObj = (GraphObj) (vchartobject1s.get(i));

			// only chart objects that are a kind of ChartPlot will be tested for intersection
			if (aChartObj == null || aChartObj.errorCheck(0) != 0)
			{
				continue;
			}

			if (ChartSupport.isKindOf(aChartObj, "ChartPlot") == true)
			{
				boolean bfound = false; // test if clicked on this object
				plotobj = (ChartPlot) aChartObj;

				PhysicalCoordinates chartscale = plotobj.getChartObjScale();

				if (chartscale != null)
				{
					// The tool tip threshold is set on each plot before its test, replacing that
					// plot's own test distance.
					plotobj.setIntersectionTestDistance(hitTestThreshold);

					if (plotobj.checkIntersection(testpoint, np))
					{
						bfound = true;
					}

					if (bfound)
					{
						// np is reused across plots. Only a hit copies it into nearestPoint, so a
						// miss leaves the previous result there.
						nearestPoint.copy(np); // copy all intersection information
						finalChartObj = plotobj;

						return (finalChartObj); // First object found that was clicked on is immediately returned
					}
					else if (bfirst)
					{
						bfirst = false;
					}
				}
			}
		}

		return (finalChartObj);
	}

	public void setHitTestThreshold(double nearvalue)
	{
		hitTestThreshold = nearvalue;
	}

	public double getHitTestThreshold()
	{
		return (hitTestThreshold);
	}

	public void setTextTemplate(ChartText texttemplate)
	{
		// A null argument leaves the current template in place. The same rule holds for the other
		// template and symbol setters.
		if (texttemplate != null)
		{
			textTemplate = (ChartText) texttemplate.clone();
		}
	}

	public ChartText getTextTemplate()
	{
		return (textTemplate);
	}

	public void setXValueTemplate(ChartLabel xvalue1template)
	{
		if (xvalue1template != null)
		{
			xValueTemplate = (ChartLabel) xvalue1template.clone();
		}
	}

	public ChartLabel getXValueTemplate()
	{
		return (xValueTemplate);
	}

	public void setYValueTemplate(ChartLabel yvalue1template)
	{
		if (yvalue1template != null)
		{
			yValueTemplate = (ChartLabel) yvalue1template.clone();
		}
	}

	public ChartLabel getYValueTemplate()
	{
		return (yValueTemplate);
	}

	public void setToolTipSymbol(ChartSymbol symbol)
	{
		if (symbol != null)
		{
			toolTipSymbol = (ChartSymbol) symbol.clone();
		}
	}

	public ChartSymbol getToolTipSymbol()
	{
		return (toolTipSymbol);
	}

	public Graphics2D getToolTipGraphics()
	{
		return (toolTipGraphics);
	}

	/*** end of mouse listener methods ***/
	public void setDataToolTipFormat(int format)
	{
		dataToolTipFormat = format;
	}

	public int getDataToolTipFormat()
	{
		return (dataToolTipFormat);
	}

	public ChartPoint3D getNearestDataValue()
	{
		return (nearestDataValue);
	}

	public ChartPoint3D getActualCursorPosition()
	{
		return (actualCursorPosition);
	}

	public PhysicalCoordinates getSelectedCoordinateSystem()
	{
		return (selectedCoordinateSystem);
	}

	public ChartPlot getSelectedPlotObj()
	{
		return (selectedPlotObj);
	}

	public ChartDataset getSelectedDataset()
	{
		return (selectedDataset);
	}

	public NearestPointData getNearestPoint()
	{
		return (nearestPoint);
	}

	public void setOHLCStrings(String[] ohlcstrings)
	{
		oHLCStrings = ohlcstrings;
	}

	public String[] getOHLCStrings()
	{
		return (oHLCStrings);
	}

	public void setToolTipActive(boolean value)
	{
		toolTipActive = value;
	}

	public boolean getToolTipActive()
	{
		return (toolTipActive);
	}
}
