package com.altavia.chart3djava;

import java.awt.Graphics2D;

public class CustomDataToolTip extends DataToolTip
{

	String customToolTipString = ""; // Used to contain extra information fields that will be appended to the default information

	public CustomDataToolTip()
	{
	}

	public CustomDataToolTip(ChartView component)
	{
		super();
		chartObjComponent = component;
	}

	public void copy(CustomDataToolTip source)
	{
		if (source != null)
		{
			super.copy(source);
			customToolTipString = source.customToolTipString;
		}
	}

	/* renders the default tool tip string followed by the custom string */
	private void drawCustomDataToolTip()
	{
		if (getSelectedDataset() == null || getToolTipGraphics() == null)
		{
			return;
		}

		// The default text comes first, so the custom fields always follow it. An empty custom
		// string leaves the default text as it is.
		String displaystring = makeDefaultDataToolTipString() + customToolTipString; // Make a composite string
		textTemplate.setTextString(displaystring);

		// When both parts are empty, nothing is drawn and toolTipActive is left unchanged.
		if (displaystring.length() > 0)
		{
			textTemplate.setChartObjScale(getSelectedCoordinateSystem());
			textTemplate.setLocation(getActualCursorPosition().x, getActualCursorPosition().y, getSelectedPlotObj().getPositionType());
			textTemplate.setChartObjEnable(1);
			textTemplate.draw(getToolTipGraphics());
			setToolTipActive(true);
		}
	}

	/**
	 * This replaces the base rendering, so only the text is drawn and no tool tip symbol.
	 */
	public void draw(Graphics2D g2)
	{
		drawCustomDataToolTip();
	}

	public Object clone()
	{
		CustomDataToolTip result = new CustomDataToolTip();
		result.copy(this);
		return (result);
	}

	/* This method allows user to store some extra information in the string in the subclass */
	public void setCustomToolTipString(String value)
	{
		customToolTipString = value;
	}

	/* This method allows user to retrieve extra information in the string in the subclass */
	public String getCustomToolTipString()
	{
		return (customToolTipString);
	}
}
