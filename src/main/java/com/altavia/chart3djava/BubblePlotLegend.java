/*
 * Draws a bubble plot size legend: a bordered box with one filled circle and one label per item,
 * plus optional header and footer texts. Items are added as copies or built from a label, a size
 * and a font, and kept in order. draw works out the box from the legend's location and size, may
 * grow the box so the largest bubble and the text fit, clips to the inner box, and then draws
 * headers, bubbles and footer. Bubble sizes are turned into device radii through the scale of the
 * referenced BubblePlot, so that plot must be set before drawing.
 */
package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class BubblePlotLegend extends Legend {
	/**
	 * Holds BubblePlotLegendItem objects in insertion order, which is also drawing order; every
	 * reader casts entries back to that type.
	 */
	protected Vector legendItemsArrayList = new Vector(20);
	protected double symbolOffsetFactor = 0.5; /* distance between the symbol and left edge of legend rectangle */
	// over legend width
	protected BubblePlot bubblePlot = null; /* the bubble plot to get the sizes from */

	public BubblePlotLegend() {
		initDefaults();
	}

	/**
	 * Reports 310 when no earlier error was passed in and the item list is missing, then lets the
	 * base class check run with that code.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		if (nerror == 0)
			if (legendItemsArrayList == null)
				nerror = 310;
		result = super.errorCheck(nerror);
			return (result);
	}
	
    private void initDefaults() {
    	chartObjType = 801;
        positionType = 3;
        moveableType = 1;
        chartObjClipping = 1;
        // Gives the legend its own Cartesian scale whose graph border spans 0,0 to 1,1, which
        // calcLegendPosition uses when it converts the lower right corner.
        setChartObjScale(new CartesianCoordinates());
        getChartObjScale().setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);
    }
	
    /**
     * Passes the new scale on to the first two general texts and to every non-null item, so labels
     * and bubbles share the legend's coordinate system.
     */
    public void setChartObjScale(PhysicalCoordinates transform) {
        super.setChartObjScale(transform);
        int i;
        for (i = 0; i < 2; i++) {
            if (generalLegendText[i] != null)
                generalLegendText[i].setChartObjScale(transform);
        }

        if (legendItemsArrayList != null) {
            for (i = 0; i < legendItemsArrayList.size(); i++) {
                BubblePlotLegendItem legenditem =  (BubblePlotLegendItem) legendItemsArrayList.get(i);
                if (legenditem != null)
                    legenditem.setChartObjScale(transform);
            }
        }

    }
    /**
     * Each source item is cloned through addLegendItem and appended after any items this legend
     * already holds, while the BubblePlot reference is shared, not copied.
     */
    public void copy(BubblePlotLegend source) {

        if (source == null)
            return;

        super.copy(source);

        if (source.legendItemsArrayList != null) {
            for (int i = 0; i < source.legendItemsArrayList.size(); i++) {
                BubblePlotLegendItem legenditem =  (BubblePlotLegendItem) source.legendItemsArrayList.get(i);
                addLegendItem(legenditem);
            }
        }
        symbolOffsetFactor =  source.symbolOffsetFactor;
        bubblePlot =  source.bubblePlot;
    }
    public Object clone() {
        BubblePlotLegend result = new BubblePlotLegend();
        result.copy(this);
        return result;
    }
    /**
     * The upper left corner is taken in device units straight from getLocation(0). The lower right
     * corner is built in normalized units from getLocation(3) plus legendWidth and legendHeight,
     * then converted. For example, an outer box of (100,50)-(300,200) with a border of {2,3,4,5}
     * (left, top, right, bottom) gives an inner box of (102,53)-(296,195).
     */
    protected void calcLegendPosition() {
        ChartPoint3D upperleftdev = new ChartPoint3D();
        ChartPoint3D lowerrightnorm = new ChartPoint3D();
        double right, bottom;


        upperleftdev = getLocation(0);
        /* lower right corner in normalized coordinates */
        right = getLocation(3).getX()+legendWidth;
        bottom = (getLocation(3).getY()+legendHeight);
        lowerrightnorm.setLocation(right,bottom);
        ChartPoint3D lowerrightdev= chartObjScale.convertCoord(0,lowerrightnorm,3);

        legendRectangle.setFrameFromDiagonal(upperleftdev.getX(),
                upperleftdev.getY(),lowerrightdev.getX(),lowerrightdev.getY());

        innerLegendRectangle.setFrameFromDiagonal(legendRectangle.getX1()+legendBorderRect[0],
                legendRectangle.getY1()+legendBorderRect[1],legendRectangle.getX2()-legendBorderRect[2],
                legendRectangle.getY2()-legendBorderRect[3]);

    }
	/* constructor with the bubble plot, position and size of the legend */

	public BubblePlotLegend(BubblePlot plot, double rx, double ry, double rwidth,
			double rheight, ChartAttribute attrib) {
		super();

		initDefaults();

		bubblePlot= plot;

		// The attributes are copied into the existing attribute object rather than replacing it.
		chartObjAttributes.copy(attrib);

		initLegendPosition(rx, ry, rwidth, rheight);

	}

	/* constructor with the bubble plot and position of the legend */
	public BubblePlotLegend(BubblePlot plot, double rx, double ry,
                                ChartAttribute attrib) {
		super();
		
		
		initDefaults();

		bubblePlot= plot;

		chartObjAttributes.copy(attrib);

		// Only the position is set here, so the box size comes from defaults or from the automatic
		// resize in drawLegendRect.
		setLocation(rx, ry);

	}   
    
	
	/**
	 * Labels are justified for a boxed legend, and the return value is the item count after
	 * adding, which is also the new item's index plus one.
	 */
	public int addLegendItem(String stext, double rsize, ChartAttribute attrib, Font thefont) {

	   	BubblePlotLegendItem legenditem = new BubblePlotLegendItem( chartObjScale,  stext,
	    		rsize, attrib, thefont);

		if (legenditem != null) {
			/* set the justification as required for legends being placed in a box */
			legenditem.getLegendItemText().setYJust(2);
			legenditem.getLegendItemText().setXJust(1);
			legendItemsArrayList.add(legenditem);
		}
		return legendItemsArrayList.size();
	}
    /**
     * The item is cloned, so later changes to the caller's object do not reach the legend. A null
     * argument adds nothing and still returns the current count.
     */
    public int addLegendItem(BubblePlotLegendItem legenditem) {

        BubblePlotLegendItem newlegenditem =  legenditem == null ? null : (BubblePlotLegendItem) legenditem.clone();
        
        if (newlegenditem != null) {
            legendItemsArrayList.add(newlegenditem);
        }
        return legendItemsArrayList.size();
    }

	public int addLegendItem(String stext, double rsize, BubblePlot chartobj, Font thefont) {

	   	BubblePlotLegendItem legenditem = new BubblePlotLegendItem( chartObjScale,  stext,
	    		rsize, chartobj, thefont);

		if (legenditem != null) {
			/* set the justification as required for legends being placed in a box */
			legenditem.getLegendItemText().setYJust(2);
			legenditem.getLegendItemText().setXJust(1);
			legendItemsArrayList.add(legenditem);
		}
		return legendItemsArrayList.size();
	}

	/**
	 * Does nothing while the uniform color equals EmptyColor. Otherwise it overrides every item
	 * label color on each draw.
	 */
	protected void updateLegendItemUniformTextColor() {
		BubblePlotLegendItem legenditem;

		int n = legendItemsArrayList.size();
		if (!legendItemUniformTextColor.equals(EmptyColor)) {
			for (int i = 0; i < n; i++) {
				legenditem = (BubblePlotLegendItem) legendItemsArrayList.get(i);
				if (legenditem != null)
					legenditem.getLegendItemText()
							.setColor(legendItemUniformTextColor);
			}
		}

	}
	/* --------------------------------------------------------------- */
	/* Method Name: getSumStringY() */
	/*	 */
	/* Description: add up the heights of all the strings in the legend */
	/* and title */
	/* --------------------------------------------------------------- */

	private double getSumStringY(Graphics2D g2) {
		// Before each height is measured, the text gets the legend's resize multiplier and its
		// resized font is made current on the scale. Item heights are added together, and general
		// texts 0 to 2 add their largest line height.
		BubblePlotLegendItem legenditem;
		int n;
		double legendheight = 0.0;
		double result = 0.0;

		n = legendItemsArrayList.size();
		for (int i = 0; i < n; i++) {
			legenditem = (BubblePlotLegendItem) legendItemsArrayList.get(i);
			if (legenditem != null) {
				legenditem.setResizeMultiplier(resizeMultiplier);
	            chartObjScale.setCurrentFont(legenditem
						.getLegendItemText().getResizedTextFont());

				legendheight = legenditem.getLegendItemText().getTextSizeY(g2,
						0);
				result += legendheight;
			}
		}

		if (generalLegendText[0] != null) {
			generalLegendText[0].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[0].getResizedTextFont());
			result += generalLegendText[0].getTextMaxSizeY(g2,
					0);
		}
		if (generalLegendText[1] != null) {
			generalLegendText[1].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[1].getResizedTextFont());
			result += generalLegendText[1].getTextMaxSizeY(g2,
					0);
		}
		if (generalLegendText[2] != null) {
			generalLegendText[2].setResizeMultiplier(resizeMultiplier);
            chartObjScale.setCurrentFont(generalLegendText[2].getResizedTextFont());
			result += generalLegendText[2].getTextMaxSizeY(g2,
					0);
		}
		return result;
	}

	/* --------------------------------------------------------------- */
	/* Method Name: getLongestStringX() */
	/*	 */
	/* Description: get the length of the longest legend item */
	/* label */
	/* --------------------------------------------------------------- */
	private double getLongestStringX(Graphics2D g2) {
		// Returns the widest item label, or 0 when there are no items, so general texts play no
		// part in the width.
		BubblePlotLegendItem legenditem;
		int n;
		double legendwidth = 0.0;
		double result = 0.0;

		n = legendItemsArrayList.size();
		for (int i = 0; i < n; i++) {
			legenditem = (BubblePlotLegendItem) legendItemsArrayList.get(i);
			if (legenditem != null) {
				legenditem.setResizeMultiplier(resizeMultiplier);
                chartObjScale.setCurrentFont(legenditem
                        .getLegendItemText().getResizedTextFont());
	            chartObjScale.setCurrentFont(legenditem
						.getLegendItemText().getResizedTextFont());
				legendwidth = legenditem.getLegendItemText().getTextSizeX(g2,
						0);
				if (legendwidth > result)
					result = legendwidth;
			}
		}
		return result;

	}

    /**
     * Method Name: drawLegendRect
     *	
     *  This method draws the legend border and adjusts the rectangle size so the
     *  strings will fit.

     */
    protected void drawLegendRect(Graphics2D g2) {

        // The box only grows, never shrinks. For example, with an inner left edge of 10, a largest
        // radius of 20 and a longest label of 60, the new inner right edge is 90 plus the measured
        // character width, and the outer edge adds legendBorderRect[2]. The height grows the same
        // way by the largest radius plus the summed text heights, with legendBorderRect[3] added
        // outside.
        double rmaxstring1 = 0, maxcharwidth = 0;
        double maxbubbleradius = this.getMaximumBubbleRadius(g2);

        double sumystring1 = getSumStringY(g2);
        chartObjScale.setCurrentAttributes(getChartObjAttributes());
        if (autoSizeLegendRectangle) {
            rmaxstring1 = getLongestStringX(g2);

            maxcharwidth = chartObjScale.getStringX(g2, "", 0);

            if ((innerLegendRectangle.getX() + maxbubbleradius + maxcharwidth + rmaxstring1) > (innerLegendRectangle.getX2())) {

                double newinnerrectx2 = innerLegendRectangle.getX() + this.getMaximumBubbleRadius(g2) + maxcharwidth+ rmaxstring1;

                innerLegendRectangle.setX2(newinnerrectx2);

                double newlegendrectx2 = newinnerrectx2 + legendBorderRect[2];
                legendRectangle.setX2(newlegendrectx2);
            }
            
            
            
            if ((innerLegendRectangle.getY() + maxbubbleradius + sumystring1) > innerLegendRectangle.getY2()) {
                double newinnerrecty2 = innerLegendRectangle.getY() + maxbubbleradius + sumystring1;
                innerLegendRectangle.setY2(newinnerrecty2);
                double newlegendrecty2 = newinnerrecty2 + legendBorderRect[3];
                legendRectangle.setY2(newlegendrecty2);

            }

        }

        // The base class draws the border using the possibly enlarged rectangles.
        super.drawLegendRect(g2);

    } 

	/**
	 * Returns the largest device radius among the items, or 0 when there are none. When the bubble
	 * size type is 1, the size is read as an area: a size of 314.16 gives a radius of
	 * sqrt(314.16/π) = 10 before conversion.
	 */
	private double getMaximumBubbleRadius(Graphics2D g2) {
		int n = legendItemsArrayList.size();
        BubblePlotLegendItem legenditem = null;
		double devradius = 0;
		double radius = 1;
		double maxradius = 0;
		
	    ChartDimension3D rad = new ChartDimension3D();

		 for (int i = 0; i < n; i++) {
            legenditem = (BubblePlotLegendItem) legendItemsArrayList.get(i);
            if (legenditem != null) {
                radius = legenditem.getBubblePhysSize();
                if (bubblePlot.getBubbleSizeType() == 1)
                    radius = Math.sqrt(Math.abs(radius / Math.PI));

                rad.setSize(radius, radius);
                // The radius goes through the plot's own scale as a dimension, and the absolute
                // height is used so a flipped y axis still gives a positive radius.
                ChartDimension3D prad= bubblePlot.getChartObjScale().convertDimension(0,rad,1);
                devradius = Math.abs(prad.getHeight());
                if (i == 0)
                    maxradius = devradius;
                else if (devradius > maxradius) {
                    maxradius = devradius;
                }
            }
        }

        return (maxradius);
	}
    
    private void drawBubblePlotLegend(Graphics2D g2) {
        int n = legendItemsArrayList.size();
        BubblePlotLegendItem legenditem = null;
        double x = 0, y = 0, y1=0;
        double radius = 1;
        ChartDimension3D rad = new ChartDimension3D();

        // Every bubble is centered on the same horizontal middle of the inner box.
        x = innerLegendRectangle.getX() + innerLegendRectangle.getWidth()/2.0;
        // y is never advanced in the loop, so all bubbles share one top line and larger ones
        // enclose smaller ones.
        y = generalTextOffset; /* text offset boundary diff */
        

        for (int i = 0; i < n; i++) {
            legenditem = (BubblePlotLegendItem) legendItemsArrayList.get(i);
            if (legenditem != null) {
                legenditem.setResizeMultiplier(resizeMultiplier);


	            bubblePlot.getChartObjScale().setCurrentFont(legenditem
						.getLegendItemText().getResizedTextFont());

                radius = legenditem.getBubblePhysSize();
                if (bubblePlot.getBubbleSizeType() == 1)
                    radius = Math.sqrt(Math.abs(radius / Math.PI));

                rad.setSize(radius, radius);
                ChartDimension3D prad= bubblePlot.getChartObjScale().convertDimension(0,rad,1);
                // The bubble center is one radius below the top line and the label sits one radius
                // lower still, at the bubble's bottom. With an offset of 5 and a radius of 20, the
                // center is at 25 and the label at 45.
                y1 =y+Math.abs(prad.getHeight());
                legenditem.getLegendItemText().setLocation(x,y1+Math.abs(prad.getHeight()) , 0);
                  
                // Stores the device radius that BubblePlotLegendItem.draw uses for the circle, so
                // it must be set before that draw call.
                legenditem.setBubbleDevRadius(Math.abs(prad.getHeight()));
                legenditem.setLocation(x, y1, 0);
                legenditem.setChartObjEnable(getChartObjEnable());
                legenditem.draw(g2);
            }
        }

    }
    
    /**
     * Any error check failure skips drawing entirely.
     */
    public void draw(Graphics2D g2) {
    	  	
    	if(errorCheck(0)!=0)
			return;

  		chartObjScale.chartTransform(g2);
 		calcLegendPosition();
       /* Turn on the clipping */
		chartObjScale.setClippingArea(chartObjClipping);
        drawLegendRect(g2);
	     // The clip is set after drawLegendRect so that it covers the automatically enlarged inner
	     // box.
	     chartObjScale.setClipRect(innerLegendRectangle);
	    /* Print strings */
		updateLegendItemUniformTextColor();
	    drawLegendHeaders(g2);
	    drawBubblePlotLegend(g2);
	        drawLegendFooter(g2);

        /* Restore clipping */
		chartObjScale.setClippingArea(chartObjClipping);

    }

	/* 
	 * This operation returns the legend item with the given index value. 
	*/
	public BubblePlotLegendItem getLegendItem(int itemnum) {
	   	BubblePlotLegendItem result = null;

        if (itemnum < legendItemsArrayList.size()) {
           	result = (BubblePlotLegendItem) (legendItemsArrayList.get(itemnum));
        }
        return result;
	}

	/* 
	 * This operation sets the legend item with the given index value. 
	*/
	public void setLegendItem(BubblePlotLegendItem legenditem, int itemnum) {
		if (itemnum < legendItemsArrayList.size())
			legendItemsArrayList.set(itemnum,legenditem);
	}

	/* 
	 * This operation returns the number of legend items in this graph object. 
	*/
	public int getNumLegendItems() {
		return legendItemsArrayList.size();
	}
    /**
     * Hit testing uses the default test inherited from the base class rather than checking
     * individual bubbles.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {

        return defaultCheckIntersection(testpoint, np);
    }
}
