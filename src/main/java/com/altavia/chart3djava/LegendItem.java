/*
 * Builds one legend entry: a small 3D symbol next to a text label, both styled from a chart
 * object, a plot group or an attribute set. Each constructor clones or creates the label, picks a
 * symbol number and fill settings from the source object's type, and sizes the symbol from the
 * font. It then sets clipping on the item, symbol and label, so both parts must exist before
 * setClipping runs. draw validates both parts through errorCheck and applies the scale transform
 * and clipping area. It then pushes the item's enable flag and resize multiplier into the symbol
 * and label, drawing the symbol first and the text second.
 */
package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;

public class LegendItem extends GraphObj {
	protected ChartText legendItemText = null;
	protected ChartSymbol3D legendItemSymbol = null;
	/**
	 * Ratio of symbol size to label font size; a 10-point font gives a symbol size of 12.0.
	 */
	protected double symbolSizeMultiplier = 1.2;
	/**
	 * When true, constructors recolor the label with the source's fill color. Field initializers
	 * run before constructor bodies, so this is already true inside every constructor.
	 */
	protected boolean useFillColor = true;

	/**
	 * Returns 320 when the label is missing and 330 when the symbol is missing, otherwise the
	 * first nonzero code from the label or symbol check. A nonzero code passed in skips these
	 * checks. Either way the code goes to the base-class check, whose result is returned.
	 */
	public int errorCheck(int nerror) {
		int result = 0;

		if (nerror == 0) {
			if (legendItemText == null)
				nerror = 320;
			else
				nerror = legendItemText.errorCheck(nerror);

			if (nerror == 0) {
				if (legendItemSymbol == null)
					nerror = 330;
				else
					nerror = legendItemSymbol.errorCheck(nerror);
			}
		}

		result = super.errorCheck(nerror);

		return result;
	}

	public LegendItem() {
		initDefaults();
	}

	public void setChartObjScale(PhysicalCoordinates transform) {
		super.setChartObjScale(transform);

		if (legendItemText != null)

			legendItemText.setChartObjScale(transform);

		if (legendItemSymbol != null)

			legendItemSymbol.setChartObjScale(transform);
	}

	private void initDefaults() {
		chartObjType = 810;
		chartObjClipping = 1;
	}

	public void copy(LegendItem source) {
		if (source != null) {
			super.copy(source);
			legendItemText = (ChartText) source.legendItemText.clone();
			legendItemSymbol = (ChartSymbol3D) source.legendItemSymbol.clone();
		}
	}

	public Object clone() {
		LegendItem result = new LegendItem();

		result.copy(this);
		return result;
	}

	/**
	 * Unlike the other constructors, this one gives the symbol the label's own attributes and does
	 * not size it from the font. It sets clipping mode 3 only on the item itself, not on the
	 * symbol or label. A null textitem returns before initDefaults runs.
	 */
	public LegendItem(ChartText textitem, int nsymbol) {
		if (textitem == null)
			return;

		initDefaults();
		setChartObjScale(textitem.getChartObjScale());
		legendItemSymbol = new ChartSymbol3D(chartObjScale, nsymbol, textitem.getChartObjAttributes());
		legendItemSymbol.chartObjComponent = chartObjComponent;
		legendItemText = (ChartText) textitem.clone();
		if (legendItemText != null) {
			legendItemText.setPositionType(0);
		}
		setChartObjClipping(3);
	}

	/**
	 * Symbol attributes come from chartobj, adjusted by setDefaultChartSymbolFill. The symbol size
	 * is font size times symbolSizeMultiplier. The label is a clone of textitem with position type
	 * 0. A null textitem or chartobj returns with no symbol or label built.
	 */
	public LegendItem(ChartText textitem, int nsymbol, GraphObj chartobj) {
		if (textitem == null || chartobj == null)
			return;

		ChartAttribute attrib = new ChartAttribute(chartobj);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);
		setChartObjScale(textitem.getChartObjScale());
		legendItemSymbol = new ChartSymbol3D(chartObjScale, nsymbol, attrib);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(textitem.getTextFont().getSize() * symbolSizeMultiplier);

		legendItemText = (ChartText) textitem.clone();
		if (legendItemText != null) {
			legendItemText.setPositionType(0);
			if (useFillColor)
				legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());
		}
		setClipping(1);
	}

	/**
	 * Same as the three-argument form, except the symbol number comes from getChartObjSymbol,
	 * which reads chartobj's type before the null check below.
	 */
	public LegendItem(ChartText textitem, GraphObj chartobj) {
		int nsymbol = getChartObjSymbol(chartobj);

		if (textitem == null || chartobj == null)
			return;

		ChartAttribute attrib = new ChartAttribute(chartobj);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);
		setChartObjScale(textitem.getChartObjScale());
		legendItemSymbol = new ChartSymbol3D(chartObjScale, nsymbol, attrib);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(textitem.getTextFont().getSize() * symbolSizeMultiplier);

		legendItemText = (ChartText) textitem.clone();
		if (legendItemText != null) {
			legendItemText.setPositionType(0);
			if (useFillColor)
				legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());
		}
		setClipping(1);
	}

	/**
	 * Only attrib2, built from attrib, is changed. If it has no fill, the symbol is filled with
	 * attrib's primary color, while the label color still comes from attrib's own fill color.
	 */
	public LegendItem(PhysicalCoordinates transform, String stext, int nsymbol, ChartAttribute attrib, Font thefont) {
		ChartAttribute attrib2 = new ChartAttribute(attrib);

		initDefaults();

		if (!attrib2.getFillFlag()) {
			attrib2.setFillFlag(true);
			attrib2.setFillColor(attrib.getPrimaryColor());

		}

		setChartObjScale(transform);
		legendItemSymbol = new ChartSymbol3D(transform, nsymbol, attrib2);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemText = new ChartText(transform, thefont, stext, 0.0, 0.0, 0);

		legendItemSymbol.setSymbolSize(thefont.getSize() * symbolSizeMultiplier);

		if (legendItemText != null && useFillColor)
			legendItemText.setColor(attrib.getFillColor());

		setClipping(1);
	}

	/**
	 * The caller supplies the symbol number. Fill rules come from chartobj's type, and the label
	 * is created new from stext and thefont instead of being cloned.
	 */
	public LegendItem(PhysicalCoordinates transform, String stext, int nsymbol, GraphObj chartobj, Font thefont) {
		ChartAttribute attrib = new ChartAttribute(chartobj);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);
		setChartObjScale(transform);
		legendItemSymbol = new ChartSymbol3D(transform, nsymbol, attrib);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(thefont.getSize() * symbolSizeMultiplier);

		legendItemText = new ChartText(transform, thefont, stext, 0.0, 0.0, 0);

		if (legendItemText != null && useFillColor)
			legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());

		setClipping(1);
	}

	public LegendItem(PhysicalCoordinates transform, String stext, GraphObj chartobj, Font thefont) {
		int nsymbol = getChartObjSymbol(chartobj);
		ChartAttribute attrib = new ChartAttribute(chartobj);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);
		setChartObjScale(transform);
		legendItemSymbol = new ChartSymbol3D(transform, nsymbol, attrib);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(thefont.getSize() * symbolSizeMultiplier);

		legendItemText = new ChartText(transform, thefont, stext, 0.0, 0.0, 0);

		if (legendItemText != null && useFillColor)
			legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());

		setClipping(1);
	}

	/**
	 * Symbol attributes come from one group of the plot via ChartAttribute(chartobj, ngroup), but
	 * the label color uses the plot's overall fill color.
	 */
	public LegendItem(PhysicalCoordinates transform, String stext, int nsymbol, ChartPlot chartobj, int ngroup, Font thefont) {
		ChartAttribute attrib = new ChartAttribute(chartobj, ngroup);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);

		setChartObjScale(transform);
		legendItemSymbol = new ChartSymbol3D(transform, nsymbol, attrib);
		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(thefont.getSize() * symbolSizeMultiplier);

		legendItemText = new ChartText(transform, thefont, stext, 0.0, 0.0, 0);

		if (legendItemText != null && useFillColor)
			legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());

		setClipping(1);
	}

	/**
	 * As the constructor above, except the symbol number is chosen by getChartObjSymbol from the
	 * plot's type.
	 */
	public LegendItem(PhysicalCoordinates transform, String stext, ChartPlot chartobj, int ngroup, Font thefont) {
		int nsymbol = getChartObjSymbol(chartobj);
		ChartAttribute attrib = new ChartAttribute(chartobj, ngroup);

		initDefaults();
		setDefaultChartSymbolFill(attrib, chartobj);

		setChartObjScale(transform);
		legendItemSymbol = new ChartSymbol3D(transform, nsymbol, attrib);

		legendItemSymbol.chartObjComponent = chartObjComponent;

		legendItemSymbol.setSymbolSize(thefont.getSize() * symbolSizeMultiplier);

		legendItemText = new ChartText(transform, thefont, stext, 0.0, 0.0, 0);

		if (legendItemText != null && useFillColor)
			legendItemText.setColor(chartobj.chartObjAttributes.getFillColor());

		setClipping(1);
	}

	/**
	 * Applies one clipping mode to the item, symbol and label; both parts must already be
	 * assigned.
	 */
	private void setClipping(int clipping) {
		setChartObjClipping(clipping);
		legendItemSymbol.setChartObjClipping(clipping);
		legendItemText.setChartObjClipping(clipping);
	}

	/**
	 * Maps the source type to a fill rule. Rule 1 forces fill on and keeps the current fill color,
	 * and 0 copies the source's fill flag. Rule 2 turns fill on with the primary color only when
	 * fill was off. Rule -1 (types 1, 23, 24, 25, 70 and 6) leaves attrib as built, and unlisted
	 * types get rule 1. Example: type 7 with fill off ends up filled in its primary color.
	 */
	private void setDefaultChartSymbolFill(ChartAttribute attrib, GraphObj chartobj) {
		int objtype = chartobj.getChartObjType();
		int result;

		result = -1;

		switch (objtype) {

		case 1:
		case 23:
		case 24:
		case 25:
		case 70:
			result = -1;
			break;
		case 2:
		case 7:
		case 37:
			result = 2;
			break;
		case 3:
		case 8:
		case 21:
		case 22:
		case 26:
		case 27:
		case 28:
		case 30:
		case 31:
		case 32:
		case 33:
		case 50:
			result = 1;
			break;
		case 5:
			result = 0;
			break;

		case 6:
			break;

		default:
			result = 1;
			break;

		}

		if (result == 1) {
			attrib.setFillFlag(true);
			attrib.setFillColor(attrib.getFillColor());
		} else if (result == 0)
			attrib.setFillFlag(chartobj.chartObjAttributes.getFillFlag());
		else if (result == 2) {
			if (!attrib.getFillFlag()) {
				attrib.setFillFlag(true);
				attrib.setFillColor(attrib.getPrimaryColor());
			} else
				attrib.setFillColor(attrib.getFillColor());
		}

	} // Get the type of chart symbol to be used in the legend

	/**
	 * Types 1, 23, 24, 25, 60 and 70 give 8 when unfilled and 9 when filled. Types 2 and 5 use the
	 * plot's own marker symbol. Types 3, 21, 22, 26, 28, 31 and 33 give 9 when getBarOrient() is 0
	 * and 10 otherwise. Every other type gives 9.
	 */
	private int getChartObjSymbol(GraphObj chartobj) {
		int objtype = chartobj.getChartObjType();
		int result;
		boolean fillflag = chartobj.chartObjAttributes.getFillFlag();

		result = 9;

		switch (objtype) {
		case 1:
		case 23:
		case 24:
		case 25:
		case 60:
		case 70:
			if (!fillflag)
				result = 8;
			else
				result = 9;
			break;
		case 2:
			// A type-2 object must be a SimpleLineMarkerPlot, or this cast throws.
			result = ((SimpleLineMarkerPlot) chartobj).getLineMarkerSymbol();
			break;
		case 3:
			if (((ChartPlot) chartobj).getBarOrient() == 0)
				result = 9;
			else
				result = 10;
			break;
		case 5:
			result = ((SimpleScatterPlot) chartobj).getScatterPlotSymbol();
			break;
		case 6:
			break;
		case 7:
		case 27:
		case 32:
		case 34:
		case 37:
			result = 9;
			break;
		case 21:
		case 22:
		case 26:
		case 28:
		case 31:
		case 33:
			if (((ChartPlot) chartobj).getBarOrient() == 0)
				result = 9;
			else
				result = 10;
			break;
		case 50:
			result = 9;
			break;
		default:
			result = 9;
			break;
		}

		return (result);
	} // Draw chart object

	/**
	 * Draws nothing when errorCheck(0) reports a problem, so a missing symbol or label is never
	 * dereferenced here.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;

		// Transform and clipping area are set on the scale before either part draws.
		chartObjScale.chartTransform(g2);
		chartObjScale.setClippingArea(chartObjClipping);
		// Enable and resize are pushed again on every draw, so the parts follow this item even
		// after those values change.
		legendItemSymbol.setChartObjEnable(getChartObjEnable());
		legendItemSymbol.setResizeMultiplier(resizeMultiplier);
		legendItemSymbol.draw(g2);

		legendItemText.setChartObjEnable(getChartObjEnable());
		legendItemText.setResizeMultiplier(resizeMultiplier);
		legendItemText.draw(g2);
	}

	public ChartText getLegendItemText() {
		return legendItemText;
	}

	/**
	 * Stores the reference as given; passing null makes errorCheck return 320 and draw do nothing.
	 */
	public void setLegendItemText(ChartText text) {
		legendItemText = text;
	}

	public ChartSymbol3D getLegendItemSymbol() {
		return legendItemSymbol;
	}

	public void setLegendItemSymbol(ChartSymbol3D symbol) {
		legendItemSymbol = symbol;
	}
	
	/**
	 * Updates the symbol and label at once; both must be non-null.
	 */
	public void setResizeMultiplier(double multiplier) {
		resizeMultiplier = multiplier;
		legendItemSymbol.setResizeMultiplier(resizeMultiplier);
		legendItemText.setResizeMultiplier(resizeMultiplier);
	}
	
    public double getResizeMultiplier()
    {
	return resizeMultiplier;
    }
    
	/**
	 * Hit testing uses the base-class default.
	 */
	public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
		return (defaultCheckIntersection(testpoint, np));

	} // checkIntersection
} /* LegendItem */
