/*
 * Keeps an ordered list of legend entries, each a text with a symbol, and lays them out inside a
 * legend box. draw() checks for errors, applies the scale's transform and the legend position,
 * then sizes the box through drawLegendRect when auto-sizing is on, and clips to the inner
 * rectangle. It then draws headers, the entries in columns (layoutMode 1) or wrapping rows (any
 * other mode), and the footer. Every measuring and layout loop sets each entry's resize multiplier
 * and font on the shared chartObjScale before measuring it, so the scale's current font changes as
 * a side effect.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Vector;

public class StandardLegend extends Legend
{
    /**
     * Entries in draw order; a slot may hold null after setLegendItem, and every loop here skips
     * nulls. The initial capacity of 20 is not a limit.
     */
    protected Vector legendItems = new Vector(20);

    /**
     * 1 selects the column layout in drawVerticalLegend; any other value selects the row layout in
     * drawHorizontalLegend.
     */
    protected int layoutMode = 0;

    /**
     * Fraction of an entry's text height added to its y to place the symbol, e.g. text height 0.03
     * with 0.5 puts the symbol at y + 0.015.
     */
    protected double symbolOffsetFactor = 0.5;

    public StandardLegend()
    {
        initDefaults();
    }

    /**
     * An incoming nonzero code passes through unchanged; only when none is pending does a missing
     * item list become code 310. draw() stops on any nonzero result.
     */
    public int errorCheck(int nerror)
    {

        int result = 0;
        if (nerror == 0)
        {
            if (legendItems == null)
                nerror = 310;
        }
        result = super.errorCheck(nerror);

        return result;
    }

    /**
     * The scale's border runs from (0,0) to (1,1), so the rectangle and text sizes used below are
     * measured in that space.
     */
    private void initDefaults()
    {
        this.chartObjType = 800;
        this.positionType = 3;
        this.moveableType = 1;
        this.chartObjClipping = 1;
        setChartObjScale(new CartesianCoordinates());
        chartObjScale.setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);
    }

    /**
     * The same transform object is handed to header texts 0 and 1 and to each non-null entry, so
     * later changes to it reach them too.
     */
    public void setChartObjScale(PhysicalCoordinates transform)
    {
        super.setChartObjScale(transform);
        int i = 0;
        for (i = 0; i < 2; i++)
        {
            if (generalLegendText[i] != null)
                generalLegendText[i].setChartObjScale(transform);
        }
        if (this.legendItems != null)
        {
            for (i = 0; i < legendItems.size(); i++)
            {
                LegendItem legenditem = (LegendItem) legendItems.get(i);
                if (legenditem != null)
                    legenditem.setChartObjScale(transform);
            }
        }
    }

    /**
     * Items are appended after any already present. Each goes through addLegendItem(LegendItem),
     * which stores a clone and skips a null entry.
     */
    public void copy(StandardLegend source)
    {
        if (source != null)
        {
            super.copy(source);
            if (source.legendItems != null)
            {
                for (int i = 0; i < source.legendItems.size(); i++)
                {
                    LegendItem legenditem = (LegendItem) source.legendItems.get(i);
                    this.addLegendItem(legenditem);
                }
            }
            this.layoutMode = source.layoutMode;
            this.symbolOffsetFactor = source.symbolOffsetFactor;
        }
    }

    /**
     * Starts from a default legend and copies into it, so the clone's entries are clones of this
     * legend's entries rather than shared objects.
     */
    public Object clone()
    {
        StandardLegend result = new StandardLegend();
        result.copy(this);
        return result;
    }

    public StandardLegend(double rx, double ry, double rwidth, double rheight, ChartAttribute attrib,
            int nlayout1mode)
    {
        // Must run first, because it creates the scale and attributes that the next lines fill in.
        initDefaults();
        chartObjAttributes.copy(attrib);
        initLegendPosition(rx, ry, rwidth, rheight);
        layoutMode = nlayout1mode;
    }

    public StandardLegend(double rx, double ry, ChartAttribute attrib, int nlayout1mode)
    {
        initDefaults();
        chartObjAttributes.copy(attrib);
        setLocation(rx, ry);
        layoutMode = nlayout1mode;
    }

    /**
     * The entry is built against this legend's current scale and given text justification 2; the
     * returned count minus one is the new entry's index.
     */
    public int addLegendItem(String stext, int nsymbol, ChartAttribute attrib, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, nsymbol, attrib, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    /**
     * The shape's outline as a symbol shape, in the same unit box as the built-in symbols; curves
     * are followed in short straight steps.
     */
    Polygon3D convertSymbolShape(GeneralPath symbolshape)
    {
        Polygon3D result = new Polygon3D();
        double[] coords = new double[6];
        // With flatness 0.01 the iterator yields only move, line and close segments, so coords[0]
        // and coords[1] always hold the end point; a move is added as a vertex just like a line
        // end.
        for (PathIterator pi = symbolshape.getPathIterator(null, 0.01); !pi.isDone(); pi.next())
        {
            if (pi.currentSegment(coords) == PathIterator.SEG_CLOSE)
                result.closePolygon();
            else
                result.addVertex(new ChartPoint3D(coords[0], coords[1], 0.0));
        }
        return result;
    }

    public int addLegendItem(String stext, GeneralPath symbolshape, ChartAttribute attrib, Font thefont)
    {
        // Built with symbol code 12, then its symbol is given the converted custom outline.
        LegendItem legenditem = new LegendItem(chartObjScale, stext, 12, attrib, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            legenditem.getLegendItemSymbol().setSymbolShape(convertSymbolShape(symbolshape));
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    /**
     * Stores a clone, so later changes to the argument are not seen here. Unlike the other
     * overloads, it leaves the text justification as the clone has it. A null argument adds
     * nothing.
     */
    public int addLegendItem(LegendItem legenditem)
    {
        LegendItem newlegenditem = legenditem == null ? null : (LegendItem) legenditem.clone();
        if (newlegenditem != null)
            legendItems.add(newlegenditem);
        return legendItems.size();
    }

    /**
     * Same as the ChartAttribute overload, but the entry takes its look from the given graph
     * object.
     */
    public int addLegendItem(String stext, int nsymbol, GraphObj chartobj, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, nsymbol, chartobj, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    /**
     * No symbol code is passed; the entry's constructor picks it from the graph object.
     */
    public int addLegendItem(String stext, GraphObj chartobj, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, chartobj, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    public int addLegendItem(String stext, GeneralPath symbolshape, GraphObj chartobj, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, 12, chartobj, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            legenditem.getLegendItemSymbol().setSymbolShape(convertSymbolShape(symbolshape));
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    /**
     * Links the entry to one group of the given plot, chosen by ngroup.
     */
    public int addLegendItem(String stext, int nsymbol, ChartPlot chartobj, int ngroup, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, nsymbol, chartobj, ngroup, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    public int addLegendItem(String stext, ChartPlot chartobj, int ngroup, Font thefont)
    {
        LegendItem legenditem = new LegendItem(chartObjScale, stext, chartobj, ngroup, thefont);
        if (legenditem != null)
        {
            legenditem.getLegendItemText().setYJust(2);
            this.legendItems.add(legenditem);
        }
        return legendItems.size();
    }

    public void setLegendItemUniformTextColor(Color color)
    {
        // Also reapplied on every draw(), so entries added after this call get the color as well.
        legendItemUniformTextColor = color;
        updateLegendItemUniformTextColor();
    }

    protected void updateLegendItemUniformTextColor()
    {
        int n = legendItems.size();
        LegendItem legenditem = null;
        // When the uniform color equals EmptyColor, each entry keeps its own text color.
        if (!legendItemUniformTextColor.equals(EmptyColor))
        {
            for (int i = 0; i < n; i++)
            {
                legenditem = (LegendItem) legendItems.get(i);
                if (legenditem != null)
                    legenditem.getLegendItemText().setColor(legendItemUniformTextColor);
            }
        }
    }

    /**
     * With auto-sizing on, only the right and bottom edges of the inner and outer rectangles move;
     * the left and top stay where the position step put them. legendBorderRect[2] and [3] add the
     * right and bottom margins.
     */
    protected void drawLegendRect(Graphics2D g2)
    {

        // This measurement leaves the scale's font set to the last non-null entry's font, so
        // maxcharwidth on the next line is measured with that font.
        double rmaxstring1 = getLongestStringX(g2);
        double maxcharwidth = chartObjScale.getStringX(g2, "", 0);
        double sumystring1 = getSumStringY(g2);
        double itemsumystring = getItemSumStringY(g2);
        double headersumystring = getHeaderSumStringY(g2);

        int n = legendItems.size();
        chartObjScale.setCurrentAttributes(getChartObjAttributes());
        if (autoSizeLegendRectangle == true)
        {
            if (layoutMode == 1)
            {
                // Column layout is one column wide: e.g. maxcharwidth 0.01 and longest text 0.1
                // give a width of 0.04 + 0.1 = 0.14, and the height is all text plus headers.
                double newinnerrectx2 = innerLegendRectangle.getX() + 4.0 * maxcharwidth + rmaxstring1;
                innerLegendRectangle.setX2(newinnerrectx2);
                double newlegendrectx2 = newinnerrectx2 + legendBorderRect[2];
                legendRectangle.setX2(newlegendrectx2);

                double newinnerrecty2 = innerLegendRectangle.getY() + sumystring1;
                innerLegendRectangle.setY2(newinnerrecty2);
                double newlegendrecty2 = newinnerrecty2 + legendBorderRect[3];
                legendRectangle.setY2(newlegendrecty2);
            }
            else
            {
                // Columns that fit the current width: width 0.5, maxcharwidth 0.01,
                // horizontalSpacing 1 and longest text 0.1 give floor(0.48 / 0.13) = 3, then
                // capped at the entry count.
                int numcols = (int) Math.floor((innerLegendRectangle.getWidth() - 2.0 * maxcharwidth)
                        / (maxcharwidth * (2.0 + horizontalSpacing) + rmaxstring1));
                numcols = Math.min(numcols, legendItems.size());
                double newinnerrectx2;
                if (numcols == 1)
                {
                    // a single column gets extra horizontal space
                    newinnerrectx2 = innerLegendRectangle.getX() + 3 * maxcharwidth + rmaxstring1;
                }
                else
                    newinnerrectx2 = innerLegendRectangle.getX() + 2.0 * maxcharwidth
                            + numcols * (maxcharwidth * (2.0 + horizontalSpacing) + rmaxstring1);
                innerLegendRectangle.setX2(newinnerrectx2);
                double newlegendrectx2 = newinnerrectx2 + legendBorderRect[2];
                legendRectangle.setX2(newlegendrectx2);

                int numrows = (int) Math.ceil((double) n / numcols);
                // Rebalances the columns to the rows actually needed: 5 entries in 4 columns need
                // 2 rows, which fill only ceil(5/2) = 3 columns, and the height below divides by
                // 3.
                numcols = (int) Math.ceil((double) n / numrows); // this is the new number of columns

                // Adds the header total and the item total divided by the columns. Headers 0.06
                // and items 0.24 in 3 columns give 0.06 + 0.08.
                double newinnerrecty2 = innerLegendRectangle.getY()
                        + (headersumystring) + (itemsumystring) / (numcols);
                innerLegendRectangle.setY2(newinnerrecty2);
                double newlegendrecty2 = newinnerrecty2 + legendBorderRect[3];
                legendRectangle.setY2(newlegendrecty2);
            }
        }

        // Draw legend rectangle
        super.drawLegendRect(g2);
    }

    // Description: Get width of longest string in legend
    protected double getLongestStringX(Graphics2D g2)
    {
        int n = legendItems.size();
        double legendwidth = 0.0;
        double result = 0.0;
        LegendItem legenditem = null;

        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                legendwidth = legenditem.getLegendItemText().getTextSizeX(g2, 0);
                if (legendwidth > result)
                    result = legendwidth;
            }
        }
        return result;
    }

    // Description: Get height of tallest string in legend
    protected double getLongestStringY(Graphics2D g2)
    {
        int n = legendItems.size();
        double legendheight = 0.0;
        double result = 0.0;
        LegendItem legenditem = null;

        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                legendheight = legenditem.getLegendItemText().getTextSizeY(g2, 0);
                if (legendheight > result)
                    result = legendheight;
            }
        }
        return result;
    }

    // Description: Get total height of items in legend
    protected double getItemSumStringY(Graphics2D g2)
    {
        int n = legendItems.size();
        double legendheight = 0.0;
        double result = 0.0;
        LegendItem legenditem = null;

        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                legendheight = legenditem.getLegendItemText().getTextSizeY(g2, 0) * verticalSpacing;
                result += legendheight;
            }
        }

        return result;
    }

    // Description: Get total height of headers/footers in legend
    protected double getHeaderSumStringY(Graphics2D g2)
    {
        double result = 0.0;

        if (generalLegendText[0] != null)
        {
            generalLegendText[0].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[0].getResizedTextFont());
            result += generalLegendText[0].getTextMaxSizeY(g2, 0);
        }

        if (generalLegendText[1] != null)
        {
            generalLegendText[1].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[1].getResizedTextFont());
            result += generalLegendText[1].getTextMaxSizeY(g2, 0);
        }

        if (generalLegendText[2] != null)
        {
            generalLegendText[2].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[2].getResizedTextFont());
            result += generalLegendText[2].getTextMaxSizeY(g2, 0);
        }

        return result;
    }

    // Description: Get total height of items and headers/footers in legend
    protected double getSumStringY(Graphics2D g2)
    {
        int n = legendItems.size();
        double legendheight = 0.0;
        double result = 0.0;
        LegendItem legenditem = null;
        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                legendheight = legenditem.getLegendItemText().getTextSizeY(g2, 0) * verticalSpacing;
                result += legendheight;
            }
        }
        if (generalLegendText[0] != null)
        {
            generalLegendText[0].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[0].getResizedTextFont());
            result += generalLegendText[0].getTextMaxSizeY(g2, 0);
        }

        if (generalLegendText[1] != null)
        {
            generalLegendText[1].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[1].getResizedTextFont());
            result += generalLegendText[1].getTextMaxSizeY(g2, 0);
        }

        if (generalLegendText[2] != null)
        {
            generalLegendText[2].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[2].getResizedTextFont());
            result += generalLegendText[2].getTextMaxSizeY(g2, 0);
        }

        return result;
    }

    // Description: Draw Vertical Legend
    private void drawVerticalLegend(Graphics2D g2)
    {
        int n = this.legendItems.size();
        LegendItem legenditem = null;
        double textheight = 0.0;
        double texty = 0.0;
        double x = 0.0;
        double y = 0.0;
        // Only a starting value; it is remeasured with each entry's font before use.
        double maxcharwidth = 0.01;
        x = innerLegendRectangle.getX();
        y = generalTextOffset;
        double rmaxstring1 = getLongestStringX(g2);
        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                textheight = legenditem.getLegendItemText().getTextMaxSizeY(g2, 0);
                // Measured after setting this entry's font, so the symbol and text offsets follow
                // each entry's own font.
                maxcharwidth = chartObjScale.getStringX(g2, "", 0);
                double y1 = y + textheight * symbolOffsetFactor;
                // The text sits 3 character widths in from the column's left edge and the symbol
                // halfway between, at 1.5.
                legenditem.getLegendItemText().setLocation(x + 3.0 * maxcharwidth, y, 0);
                legenditem.getLegendItemSymbol().setLocation(x + 1.5 * maxcharwidth, y1, 0);
                y = y + textheight * verticalSpacing;
                // The column bottom is the inner rectangle's bottom, raised by twice the height of
                // general text 2 when it exists.
                texty = innerLegendRectangle.getY() + innerLegendRectangle.getHeight();
                if (generalLegendText[2] != null)
                    texty = texty - 2.0 * generalLegendText[2].getTextMaxSizeY(g2, 0);
                // The check runs after the current item is placed, so the item that reaches the
                // limit is still drawn there. The next column's first item sits where the first
                // column began.
                if (y >= texty)
                {
                    // go to next column
                    x += rmaxstring1 + maxcharwidth * (2.0 + horizontalSpacing);
                    y = generalTextOffset;
                }

                // An entry is drawn only as far as the legend itself is enabled.
                legenditem.setChartObjEnable(getChartObjEnable());
                legenditem.draw(g2);
            }
        }
    }

    // Description: Draw Horizontal Legend
    private void drawHorizontalLegend(Graphics2D g2)
    {
        int n = this.legendItems.size();
        LegendItem legenditem = null;
        double textheight = 0.0;
        double x = 0.0;
        double y = 0.0;
        double rmaxstring1 = 0.0;
        double maxcharwidth = 0.01;
        x = innerLegendRectangle.getX();
        rmaxstring1 = getLongestStringX(g2);
        y = generalTextOffset;
        for (int i = 0; i < n; i++)
        {
            legenditem = (LegendItem) legendItems.get(i);
            if (legenditem != null)
            {
                legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem.getLegendItemText().getResizedTextFont());
                textheight = legenditem.getLegendItemText().getTextMaxSizeY(g2, 0);
                maxcharwidth = chartObjScale.getStringX(g2, "", 0);
                double y1 = y + textheight * symbolOffsetFactor;
                legenditem.getLegendItemText().setLocation(x + 3.0 * maxcharwidth, y, 0);
                legenditem.getLegendItemSymbol().setLocation(x + 1.5 * maxcharwidth, y1, 0);
                // Advances by one column pitch, which is the longest text plus (2 +
                // horizontalSpacing) character widths.
                x += rmaxstring1 + maxcharwidth * (2.0 + horizontalSpacing);

                // Wraps when another entry would pass the right edge: left 0.1, right 0.51, pitch
                // 0.13, longest text 0.1 and width 0.01 give x = 0.23, 0.36, 0.49, and 0.49 + 0.12
                // > 0.51 starts a new row after 3 entries.
                if (x + rmaxstring1 + 2.0 * maxcharwidth > innerLegendRectangle.getX()
                        + innerLegendRectangle.getWidth())
                {
                    // go to next row
                    x = innerLegendRectangle.getX();
                    // The row step uses the current entry's text height times verticalSpacing.
                    y = y + textheight * verticalSpacing;
                }

                legenditem.setChartObjEnable(getChartObjEnable());
                legenditem.draw(g2);
            }
        }
    }

    public void draw(Graphics2D g2)
    {
        int nerror = errorCheck(0);
        if (nerror != 0)
            return;

        // The transform must be in place before the position and the rectangle sizes are computed.
        chartObjScale.chartTransform(g2);

        // calculate the legend position

        calcLegendPosition();

        chartObjScale.setClippingArea(chartObjClipping);
        // Draw Legend Rectangle
        drawLegendRect(g2);
        // Clip to the inner legend rectangle
        chartObjScale.setClipRect(innerLegendRectangle);
        updateLegendItemUniformTextColor();
        drawLegendHeaders(g2);
        if (this.layoutMode == 1)
            drawVerticalLegend(g2);
        else
            drawHorizontalLegend(g2);
        drawLegendFooter(g2);
        // Sets the clipping area from chartObjClipping again, replacing the inner-rectangle clip
        // before other objects draw.
        chartObjScale.setClippingArea(chartObjClipping);

    }

    public LegendItem getLegendItem(int itemnum)
    {
        LegendItem result = null;
        // An index at or past the end gives null instead of an exception.
        if (itemnum < legendItems.size())
            result = (LegendItem) legendItems.get(itemnum);
        return result;
    }

    public void setLegendItem(LegendItem legenditem, int itemnum)
    {
        // Stores the given object itself, not a clone as addLegendItem(LegendItem) does; an index
        // at or past the end is ignored, and a stored null is skipped when drawing.
        if (itemnum < legendItems.size())
            legendItems.set(itemnum, legenditem);
    }

    public double getLayoutMode()
    {
        return layoutMode;
    }

    public int getNumLegendItems()
    {
        return legendItems.size();
    }

    public void setLayoutMode(int layout1mode)
    {
        layoutMode = layout1mode;
    }

    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np)
    {
        return defaultCheckIntersection(testpoint, np);
    }

}
