package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

/** Class used to draw Numeric axis labels for an axis object.		
@see NumericLabel
@see ChartLabel
 */

public class NumericAxisLabels extends AxisLabels
{

	/**
	 * Decimal places for tick labels; -1 and -99 are special values, described at setAxisLabels.
	 */
	protected int axisLabelsDecimalPos = 0;

	/**
	Creates a new instance of NumericAxisLabels
	*/

	public NumericAxisLabels()
	{
		initDefaults();
	}

	/****************************************************initDefaults
	Internal initialization routines.
	*/

	private void initDefaults()
	{
		chartObjType = 401;
	}

/*******************************************************ErrorCheck*****************/
	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);

		return (result);
	}

	public void initAxisLabels(Axis baseaxis)
	{
		// Resets the object type before the base axis is attached.
		initDefaults();

		baseAxis = baseaxis;
		if (baseAxis != null)
		{
			setChartObjScale(baseAxis.getChartObjScale());
			// Registers this object as the axis' labels, so the axis and the labels point at each
			// other.
			baseAxis.setAxisLabels(this);
		}
	}

	public void copy(NumericAxisLabels source)
	{
		if (source == null)
			return;

		// Defaults are reapplied before the base copy, so the copied base state wins over them.
		initDefaults();
		super.copy(source);

		axisLabelsDecimalPos = source.axisLabelsDecimalPos;
	}

	public Object clone()
	{
		NumericAxisLabels result = new NumericAxisLabels();
		result.copy(this);
		return (result);
	}

	/**
	Constructs a NumericAxisLabels object for the selected baseaxis.
	@param baseaxis, the selected Axis object.
	*/

	public NumericAxisLabels(Axis baseaxis)
	{
		initAxisLabels(baseaxis);
		// Decimal places and label direction are derived from the axis once, at construction;
		// later axis changes need another call.
		calcAutoAxisLabels();
	}

	/**
	Sets the axis tick label properties.
	@param font, the label font
	@param rotation, label rotation in degrees.
	@param labdir, the direction of the labels, either ABOVE or BELOW
	@param decimalpos, the number of decimal places in the ticmark value of the numeric label,
	if -1, the number of decimal places chosen by SetAutoAxisLabels routine. If -99 the number
	of post decimal point places will be selected to display only the significant digits.
	@param labelends, if TRUE display first and last ticmark labels, if FALSE don't.
	@param labcolor, the axis label color related to the input PhysicalCoordinate set.
	*/

	public void setAxisLabels(Font font, double rotation, int labdir, int decimalpos, int labelends, Color labcolor)
	{
		setTextFont(font);
		textRotation = rotation;
		axisLabelsDecimalPos = decimalpos;
		axisLabelsDir = labdir;
		axisLabelsEnds = labelends;
    	chartObjAttributes.setPrimaryColor(labcolor);
	}

	/**
	Sets the axis tick labels DecimalPos value automatically based on the axis range and Other
	axis properties.
	*/
	public void calcAutoAxisLabels()
	{
		if (baseAxis != null)
		{
			// The decimal places come from the axis range, and the label side follows the tick
			// direction.
			axisLabelsDecimalPos = baseAxis.calcAxisLabelsDecimalPos();
			axisLabelsDir = baseAxis.getAxisTickDir();
		}
	}

	/**
	Sets the number of decimal places to be displayed in the ticmark value of the numeric label.
	If -1, the number of decimal places chosen by SetAutoAxisLabels routine. If -99 the number
	of post decimal point places will be selected to display only the significant digits.
	@param decimalpos , the number of decimal places
	*/

	public void setAxisLabelsDecimalPos(int decimalpos)
	{
		axisLabelsDecimalPos = decimalpos;
	}

	/**
	 * The argument is ignored; this returns the same value as the overload without one.
	 */
	public int getAxisLabelsDecimalPos(double r)
	{
		return (axisLabelsDecimalPos);
	}

	/**
	Returns the number of decimal places to be displayed in the ticmark value of the numeric label.
	If -1, the number of decimal places chosen by SetAutoAxisLabels routine. If -99 the number
	of post decimal point places will be selected to display only the significant digits.
	@return numPlaces, the number of decimal places
	*/

	public int getAxisLabelsDecimalPos()
	{
		return (axisLabelsDecimalPos);
	}

	/**
	  Returns NumericLabel object for the corresponding AxisLabels class.
	@return textobj, the label object.
	*/
	public ChartLabel getCompatibleLabel()
	{
		return (new NumericLabel());
	}

	public void FormatAxisLabel(NumericLabel textobj, TickMark ticmark)
	{
		int decs;
		double tickLocation = ticmark.getTickLocation();
		decs = axisLabelsDecimalPos;

		// The format is asked for per tick, so a subclass can vary it by tick while this class
		// uses one format for all.
		int nformat = getAxisLabelsFormat(ticmark);
		textobj.setNumericFormat(nformat);

		textobj.setNumericValue(tickLocation);
		// Decimal places are set last, after the value and format.
		textobj.setDecimalPos(decs);
	}

	/***********************************CalcAxisLabels *******************************/

	private void calcAxisLabels(Graphics2D g2)
	{
		int ticcntr = 0;

		if (baseAxis == null) return;

		NumericLabel textobj = new NumericLabel();
		// One label object is reused for every tick, starting from a copy of this object's text
		// settings.
		textobj.copy(this);

		int nmajornthtick = baseAxis.getAxisMajorNthTick();
		Vector tickarray = baseAxis.getAxisTicksArrayList();
		int nnumtics = tickarray.size();
		// Resets the last label bounding box before any label is placed.
		lastLabelBoundingBox.setFrame(0.0, 0.0, 0.0, 0.0);
		textobj.setChartObjClipping(1);

		for (int i = 0; i < nnumtics; i++)
		{
			TickMark ticmark = (TickMark) tickarray.get(i);
			if (ticmark.getTickLabelFlag())
			{
				// only every nth labeled tick mark gets a label
				if (ticcntr % nmajornthtick == 0)
				{
					FormatAxisLabel(textobj, ticmark);

					outAxisLabel(g2, textobj, ticmark);

					ChartRectangle3D bb = textobj.getBoundingBox();
					// Boxes with zero width are left out of the union, so empty labels do not
					// stretch the bounding box.
					if (bb.width > 0.0) boundingBox.append(bb.getRectangle(), false);
				}

				ticcntr++;
			}
		}

		textobj = null;
	}
	
	/**
	  Returns the ChartLabel format type. 
	@param tickmark
	@return nformat, the format type consistent with those used by the NumericLabel class.
	*/

	public int getAxisLabelsFormat(TickMark tickmark)
	{
		return (axisLabelsFormat);
	}

 
	public void draw(Graphics2D g2)
	{
		if (errorCheck(0) != 0)
			return;

		// The bounding box is rebuilt from scratch on each draw.
		boundingBox.reset();

		calcAxisLabels(g2);

		if (axisLabelsTextBox)
		{
			// The outline is drawn from the box just built by calcAxisLabels, so it must come
			// after that call.
			ChartRectangle3D rect = getBoundingBox();
			g2.draw(rect.getRectangle());
		}
	}
}
