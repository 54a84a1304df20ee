package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * One legend entry: a text label and a filled circle whose device radius is assigned by the owning
 * legend before each draw.
 */
public class BubblePlotLegendItem extends GraphObj {

    protected ChartText legendItemText = null; /* text label for this legend item */
    protected double bubblePhysSize = 1.0; /* bubble size in physical coordinates */
    protected double bubbleDevRadius = 1.0; /* bubble radius used by the drawing routine */


    public int errorCheck(int nerror) {
        int result = 0;
        // Error 320 is reported when there is no label. Otherwise the label's own check decides,
        // before the base class check.
        if (nerror == 0) {
            if (legendItemText == null)
                nerror = 320;
            else
                nerror = legendItemText.errorCheck(nerror);

        }
        result = super.errorCheck(nerror);
            return (result);
    }
    public BubblePlotLegendItem() {
        initDefaults();
    }
    public void setChartObjScale(PhysicalCoordinates transform) {
        super.setChartObjScale(transform);

        if (legendItemText != null)
            legendItemText.setChartObjScale(transform);

    }
    private void initDefaults() {
     	chartObjType = 811;
        chartObjClipping = 1;
    }
    public void copy(BubblePlotLegendItem source) {

        if (source != null) {

            super.copy(source);

            // The label is deep-copied, so the copy and the source do not share text.
            legendItemText = (ChartText) source.legendItemText.clone();
            bubblePhysSize = source.bubblePhysSize;
            bubbleDevRadius = source.bubbleDevRadius;
        }
    }
    public Object clone() {
        BubblePlotLegendItem result = new BubblePlotLegendItem();
        result.copy(this);
        return result;
    } 

	/* 
	 * This constructor is called with a pre-constructed ChartText item. 
	 */

	public BubblePlotLegendItem( ChartText textitem, double rsize, GraphObj chartobj) {

        // If either argument is null, nothing is set and the label stays null. errorCheck then
        // reports 320 and draw does nothing.
        if ((textitem != null) && (chartobj != null)) {
        	  ChartAttribute attrib = new ChartAttribute(chartobj);

        	initDefaults();

        	this.chartObjScale = textitem.getChartObjScale();
            this.bubblePhysSize = rsize;

            // The label color comes from the chart object's primary color, not from the text
            // passed in.
            legendItemText = (ChartText) textitem.clone();

            if (legendItemText != null) {
                legendItemText.setPositionType(0);
                legendItemText.setColor(attrib.getPrimaryColor());
            }
            this.setChartObjAttributes(attrib);
            this.setClipping(1);
        }
	}

	/* 
	 * This constructor creates the ChartText item from a string and font. 
	 */

	public BubblePlotLegendItem(PhysicalCoordinates transform, String stext,
			double rsize, ChartAttribute attrib, Font thefont) {

		initDefaults();
        // The scale is set while the label is still null, so the label takes the scale from its
        // own constructor instead.
        this.setChartObjScale(transform);
        this.bubblePhysSize = rsize;
        this.legendItemText = new ChartText(transform, thefont, stext, 0, 0,
        		0);

        if (this.legendItemText != null)
            this.legendItemText.setColor(attrib.getPrimaryColor());
        this.setChartObjAttributes(attrib);
        this.setClipping(1);
	}

    public BubblePlotLegendItem(PhysicalCoordinates transform, String stext,
            double rsize, BubblePlot chartobj, Font thefont) {

    	  ChartAttribute attrib = new ChartAttribute(chartobj);

        initDefaults();
        this.setChartObjScale(transform);
        this.bubblePhysSize = rsize;
        this.legendItemText = new ChartText(transform, thefont, stext, 0, 0,
                0);

        if (this.legendItemText != null)
            this.legendItemText.setColor(attrib.getPrimaryColor());
        this.setChartObjAttributes(attrib);
        this.setClipping(1);
    }
    
/* --------------------------------------------------------------- */
/* Method Name: setClipping                                          
	
 * 
 * Note: this method passes the clipping type passed into the base class to the
 * ChartText element.
 * 
 * 
/* --------------------------------------------------------------- */
	public void setClipping(int clipping) {
		// Requires the label to exist. Every constructor that sets a label calls this only after
		// creating it.
		setChartObjClipping(clipping);
		legendItemText.setChartObjClipping(clipping);
    }

	/* --------------------------------------------------------------- */
	/* Method Name: draw */
	/* */
	/* Description: draw the legend text and a filled circle for the */
	/* bubble. */
	/* --------------------------------------------------------------- */

	public void draw(Graphics2D g2) {

		 ChartPoint3D circlecenter = new ChartPoint3D();
    	if(errorCheck(0)!=0)
			return;


		this.prePlot(g2);

		legendItemText.setChartObjEnable(getChartObjEnable());
        legendItemText.setResizeMultiplier(resizeMultiplier);
        // The label is drawn before the circle, so the circle paints over any overlap.
        legendItemText.draw(g2);
        
        circlecenter = getLocation();
        
        chartObjScale.setCurrentAttributes(this.chartObjAttributes);

        Arc2D.Double circle = new Arc2D.Double();
        // The arc runs from 0 to 359 degrees and is closed with a chord, giving a filled shape
        // that is almost a full circle.
        circle.setArcByCenter(circlecenter.getX(), circlecenter.getY(), bubbleDevRadius, 0, 359, Arc2D.CHORD);
        thePath.append(circle, false);
        chartObjScale.drawFillPath(g2, thePath);
   
        // The shared path is cleared so the next draw does not refill this circle.
        thePath.reset();

   }
	/* 
	 * This operation returns the legend text. 
	*/
	public ChartText getLegendItemText() {
		return legendItemText;
	}

	/* 
	 * This operation sets the ChartText object used by this legend item. 
	*/
	public void setLegendItemText(ChartText text) {
		legendItemText = text;
	}
    public void setResizeMultiplier(double multiplier) {
        resizeMultiplier = multiplier;
        // Requires a non-null label, since the multiplier is forwarded to it.
        legendItemText.setResizeMultiplier(resizeMultiplier);
    }
    public double getResizeMultiplier() {

    	return resizeMultiplier;
    }
	public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np) {
		return defaultCheckIntersection( testpoint,np);
    }
	/* 
	 * This operation sets the actual phys size. 
	*/
	public void setBubblePhysSize(double rsize) {
		bubblePhysSize = rsize;
	}
	/* 
	 * This operation gets the bubble size in phys coordinates. 
	*/
	public double getBubblePhysSize() {
		return bubblePhysSize;
	}
	/* 
	 * This operation sets the bubble radius in device coordinates. 
	*/
	public void setBubbleDevRadius(double rsize) {
		// Overwritten by the legend on every draw from the physical size and the bubble plot's
		// scale.
		bubbleDevRadius = rsize;
	}

	/* 
	 * This operation gets the bubble radius in device coordinates. 
	*/
	public double getBubbleDevRadius() {
		return bubbleDevRadius;
	}

}
