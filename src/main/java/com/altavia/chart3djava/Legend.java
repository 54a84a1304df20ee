/*
 * Abstract base for chart legends that keeps a legend's size, border insets, the outer and inner
 * rectangles derived from them, and up to three full-width text lines (top, title, bottom).
 * calcLegendPosition turns the location plus legendWidth and legendHeight into legendRectangle and
 * the inset innerLegendRectangle. It must therefore run after the scale is set and before the
 * drawing helpers, which all read those rectangles. drawLegendRect fills the frame,
 * drawLegendHeaders stacks the top and title lines down from the inner top edge, and
 * drawLegendFooter sets the bottom line against the inner bottom edge, each leaving
 * generalTextOffset at the edge of the space used. Item text colour goes through the abstract
 * updateLegendItemUniformTextColor hook.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public abstract class Legend extends GraphObj 
{
   protected double     verticalSpacing=1.2; // Between items in legend.
   protected double     horizontalSpacing=2.0; // Between items in legend.

   protected double     legendWidth=1.0;
   protected double     legendHeight=1.0;
   /**
    * Insets applied to legendRectangle in the order left, top, right, bottom to get
    * innerLegendRectangle.
    */
   protected double[]     legendBorderRect= {2.0,2.0,2.0,2.0};
   protected ChartRectangle3D legendRectangle= new ChartRectangle3D(0.0,0.0,100.0,100.0);
   protected ChartRectangle3D innerLegendRectangle= new ChartRectangle3D(0.0,0.0,100.0,100.0);

   // General full-width heading and footers, not assigned to a legend item.
   protected double     generalTextOffset=0.0;
   protected ChartText[] generalLegendText=new ChartText[3]; //0=top line
             //1=title line
             //2=bottom line

   protected Color legendItemUniformTextColor=EmptyColor; //Specifies all legend items text color if color other than default emptycolor.

   protected boolean autoSizeLegendRectangle=true;

    /**
     * Adds no checks of its own and returns the superclass result unchanged.
     */
    public int errorCheck(int nerror)
    {
       int result=0;
       result = super.errorCheck(nerror);
       return result;
    }

	/**
	 * The scale becomes a new CartesianCoordinates whose graph border spans the diagonal 0,0 to
	 * 1,1.
	 */
	private void initDefaults()
	{
	   chartObjType = 800;
	   positionType = 3;
	   moveableType=1;
	   chartObjClipping = 1;
	   setChartObjScale(new CartesianCoordinates());          
	   getChartObjScale().setGraphBorderDiagonal(0.0,0.0,1.0,1.0);
           zOrder=150;
       }

    /**
     * The transform is stored through the superclass first; existing text lines at indices 0 and 1
     * then receive the same transform.
     */
    public void setChartObjScale(PhysicalCoordinates transform)
    {
    	super.setChartObjScale(transform);
        for (int i=0;i<2;i++) {
        	if(generalLegendText[i] != null)	generalLegendText[i].setChartObjScale(transform);
        }
    	
    }
    /**
     * Rectangles and text lines are cloned so the copy shares none of them; a null text line in
     * source leaves this legend's entry at that index as it was.
     */
    public void copy(Legend source)
	{
    	if (source==null) return;

	   super.copy(source);
	   
           legendWidth=source.legendWidth;
           legendHeight=source.legendHeight;
	   verticalSpacing=source.verticalSpacing;
	   horizontalSpacing=source.horizontalSpacing;

           innerLegendRectangle=(ChartRectangle3D)source.innerLegendRectangle.clone();
           legendRectangle=(ChartRectangle3D)source.legendRectangle.clone();
	   
           autoSizeLegendRectangle=source.autoSizeLegendRectangle;

           legendBorderRect[0]=source.legendBorderRect[0];
           legendBorderRect[1]=source.legendBorderRect[1];
           legendBorderRect[2]=source.legendBorderRect[2];
           legendBorderRect[3]=source.legendBorderRect[3];

	    generalTextOffset=source.generalTextOffset;

	   legendItemUniformTextColor=source.legendItemUniformTextColor;

	   for (int i=0;i<3;i++) {
        	if(source.generalLegendText[i] != null) 	generalLegendText[i]=(ChartText)source.generalLegendText[i].clone();
	 }
	}

    // Must be called after setChartObjScale, because it must know the scaling factors to position the legend.
	protected void calcLegendPosition()
	{
	   ChartPoint3D lowerrightdev=new ChartPoint3D();//Device coordinates.
	   ChartPoint3D lowerrightnorm=new ChartPoint3D();//Normalized coordinates.

	   ChartPoint3D upperleftdev=new ChartPoint3D();//Device coordinates.

	   double right,bottom;

	   // The lower-right corner is built from the location in system 3 plus legendWidth and
	   // legendHeight, then passed through convertCoord with codes 0 and 3 to match the upper-left
	   // corner taken from getLocation(0), so the size is in system 3 units.
	   upperleftdev=getLocation(0);
           right=getLocation(3).getX()+legendWidth;
           bottom=getLocation(3).getY()+legendHeight;
           lowerrightnorm.setLocation(right,bottom);
	   lowerrightdev=chartObjScale.convertCoord(0,lowerrightnorm,3);

           legendRectangle.setFrameFromDiagonal(upperleftdev.getX(),upperleftdev.getY(),lowerrightdev.getX(),lowerrightdev.getY());

	   // Example: an outer rectangle from (10,20) to (110,80) with the default 2.0 insets gives an
	   // inner rectangle from (12,22) to (108,78).
	   innerLegendRectangle.setFrameFromDiagonal(legendRectangle.getX1()+legendBorderRect[0],
                              legendRectangle.getY1()+legendBorderRect[1],
                              legendRectangle.getX2()-legendBorderRect[2],
                              legendRectangle.getY2()-legendBorderRect[3]);


	}

    /**
     * Resets the type codes and replaces the scale through initDefaults, so a custom scale must be
     * set after this call.
     */
    public void initLegendPosition(double rx,double ry,double rwidth,double rheight)
	{
	   initDefaults();

           setLocation(rx,ry);
           legendWidth=rwidth;
	   legendHeight=rheight;
	}

    public void setSize(double rwidth,double rheight)
	{
           legendWidth=rwidth;
	   legendHeight=rheight;
	}

    public ChartPoint3D getSize()
	{
	   return new ChartPoint3D(legendWidth,legendHeight);
	}

    /**
     * Indexes outside 0 to 2 are ignored; the new text replaces any earlier one at that index and
     * gets xjust 1, yjust 2 and clipping value 1.
     */
    public void addLegendGeneralText(int ntextpos,String stext,Color rgbcolor,Font thefont)
	{
       if (ntextpos < 0 || ntextpos > 2) return;
		generalLegendText[ntextpos]=new ChartText(chartObjScale,
				thefont,stext);
       if (generalLegendText[ntextpos] != null) {
		  generalLegendText[ntextpos].setColor(rgbcolor);
	          generalLegendText[ntextpos].setXJust(1);//default center text.
	          generalLegendText[ntextpos].setYJust(2);
	          generalLegendText[ntextpos].setChartObjClipping(1);
       }
	}

    public void addLegendGeneralText(int ntextpos, ChartText textobj)
	{
       if (ntextpos < 0 || ntextpos > 2) return;
   		// Stores a clone, so later changes to textobj do not reach the legend; a null textobj
   		// throws NullPointerException.
   		generalLegendText[ntextpos]=(ChartText)textobj.clone();
	}
	
	//Clears the text of a specific item in the general legend.
    public void addLegendGeneralText(int ntextpos)
	{
       if (ntextpos < 0 || ntextpos > 2) return;
       if (generalLegendText[ntextpos] == null) return;

        //Keep current attributes, but set the string to empty.
   		generalLegendText[ntextpos].setTextString("");
	}

    /**
     * Returns the stored object itself, or null for an index outside 0 to 2 or an empty slot.
     */
    public ChartText getLegendGeneralText(int item)
    {
  	  ChartText result=null;
  	  if (item < 0 || item > 2) return result;

  	  result = generalLegendText[item];
  	  
  	  return result;
     }

   protected abstract void updateLegendItemUniformTextColor();

	protected void drawLegendRect(Graphics2D g2)
	{
  	   // boundingBox is rebuilt from the path before the enable check, so it covers the frame even
  	   // when the frame is not drawn.
  	   chartObjScale.setCurrentAttributes(getChartObjAttributes());
          
           thePath=new GeneralPath();
  	   chartObjScale.pRectangle( thePath, legendRectangle);
           
    	//Bounding box of the legend rectangle.
  	   boundingBox.reset();
    	boundingBox.append( thePath,false);
    	           
  	   if (getChartObjEnable()== 1) { 
  		  chartObjScale.drawFillPath(g2,thePath);
  	   }
	}

	protected void drawLegendHeaders(Graphics2D g2)
	{
	   double textheight=0.0,x=0.0,y=0.0;
	
  	    // Example: inner top 10, top-line height 12 and verticalSpacing 1.2 put the title at 10 +
  	    // 14.4 = 24.4; the offset then advances by the title height times 1.2, ending at the first
  	    // y below the headers.
  	    generalTextOffset = innerLegendRectangle.getY();

	        if (generalLegendText[0] != null) {
	  	      textheight = generalLegendText[0].getTextMaxSizeY(g2,0);
                  x=innerLegendRectangle.getX()+(innerLegendRectangle.getWidth()/2.0);
		  y=generalTextOffset;
  	      // Placed at the horizontal centre of the inner rectangle, with the legend's enable state
  	      // and resize multiplier copied so the text follows its visibility and scaling.
  	      generalLegendText[0].setLocation(x,y,0);
  	      generalLegendText[0].setChartObjEnable(getChartObjEnable());
  	      generalLegendText[0].setResizeMultiplier(resizeMultiplier);
		  	      generalLegendText[0].draw(g2);
		  generalTextOffset += textheight*verticalSpacing;
    	}
	
        if (generalLegendText[1] != null) {
            textheight = generalLegendText[1].getTextMaxSizeY(g2,0);
            x = innerLegendRectangle.getX()+(innerLegendRectangle.getWidth()/2.0 );
	  	  y = generalTextOffset;
  	  	  generalLegendText[1].setLocation(x,y,0);
  	      generalLegendText[1].setChartObjEnable(getChartObjEnable());
  	      generalLegendText[1].setResizeMultiplier(resizeMultiplier);
		  	      generalLegendText[1].draw(g2);
		  generalTextOffset += textheight*verticalSpacing;
      }

	}

	protected void drawLegendFooter(Graphics2D g2)
	{
   	 double textheight=0.0,x=0.0,y=0.0;

         // Without a footer the offset stays at the inner bottom edge; otherwise the line's top
         // sits textheight above it, e.g. Y2 200 and height 15 give y 185, which becomes the
         // offset.
         generalTextOffset = innerLegendRectangle.getY2();
         if (generalLegendText[2] != null) {
   	      textheight = generalLegendText[2].getTextMaxSizeY(g2,0);
             x = innerLegendRectangle.getX()+(innerLegendRectangle.getWidth()/2.0 );
             y = innerLegendRectangle.getY2()-textheight;
  	     	 generalLegendText[2].setLocation(x,y,0);
  	      generalLegendText[2].setChartObjEnable(getChartObjEnable());
  	      generalLegendText[2].setResizeMultiplier(resizeMultiplier);
		  generalLegendText[2].draw(g2);
		  generalTextOffset=y;
    	}	


	}

    public boolean checkIntersection(ChartPoint3D testpoint,NearestPointData np)
	{
	   ChartRectangle3D barrect=new ChartRectangle3D();
           boolean result = false;

	   ChartPoint3D normcoord;

	   // The test point is passed through convertCoord with codes 3 and 0, and the result is
	   // tested against a rectangle at getLocation() sized legendWidth by legendHeight.
	   normcoord = chartObjScale.convertCoord(3,testpoint,
				      		  0);

	   barrect.setFrame(getLocation().getX(),getLocation().getY(),legendWidth,legendHeight);
	   if (barrect != null) {
		  if (barrect.contains(normcoord.getX(),normcoord.getY())) {
              result = true;
		  }
 	   }
	   return result;
	}

    /**
     * Draws nothing at this level.
     */
    public void draw(Graphics2D g2)
    {

    }

    public   double getLegendWidth()
    {
  	   return legendWidth;
    }

    public   void setLegendWidth(double rwidth)
    {
  	   legendWidth = rwidth;
    }

    public   double getLegendHeight()
    {
  	   return legendHeight;
    }

    public   void setLegendHeight(double rheight)
    {
  	   legendHeight = rheight;
    }

    public ChartRectangle3D getInnerLegendRectangle()
	{

    	return innerLegendRectangle;
	}

    public   double	getVerticalSpacing()
    {
	   return verticalSpacing;
    }

    public   void setVerticalSpacing(double vspace)
    {
	   verticalSpacing = vspace;
    }

    public   double	getHorizontalSpacing()
    {
	   return horizontalSpacing;
    }

    public   void setHorizontalSpacing(double hspace)
    {
	   horizontalSpacing = hspace;
    }

  public  boolean getAutoSizeLegendRectangle()
  {
       return autoSizeLegendRectangle;
  }

  public  void setAutoSizeLegendRectangle(boolean autosize)
  {
       autoSizeLegendRectangle = autosize;
  }
  /**
   * Indexes outside 0 to 3 are ignored; a new inset only reaches innerLegendRectangle on the next
   * calcLegendPosition.
   */
  public  void setLegendBorderRect(int nborder, double  rvalue)
  {
       if (nborder < 0 || nborder > 3) return;

       legendBorderRect[nborder] = rvalue;
  }

  /**
   * Returns 0.0 for an index outside 0 to 3.
   */
  public  double getLegendBorderRect(int nborder)
  {
            double result=0.0;

            if (nborder < 0 || nborder > 3) return result;

            result = legendBorderRect[nborder];

            return result;
  }

  /**
   * Stores the colour, then calls the abstract hook so the concrete legend can apply it to its
   * items.
   */
  void setLegendItemUniformTextColor(Color color)
  {
	   legendItemUniformTextColor = color;
	   updateLegendItemUniformTextColor();
  }

}
