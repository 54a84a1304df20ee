package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
<p>The LineGapPlot class is a grouped data set charting style where the
difference between a pair of y data column's observations are plotted as
a color filled line chart (similar to a stock HI-LO chart except it is for any data with 
2 y columns). Each pair of data points is
connected by two line segments (or a filled surface along the dataset for 3D 
rendering).</p> 

<p>A LineGapPlot is based on a dataset that consists of an x array of data
values and a 2 dimensional y array of data values composed of an upper and a lower limit 
of paired data values (hi- low). The x values should be monotonic so that the 
line segment connections are unambiguous.</p>

<p>Use the ChartAttribute class for setting all the drawing attributes
for the LineGapPlot, including whether the line, symbols and shading 
are turned on or off, and linecolor, fillcolor, linestyle, symbolcolor, symbolstyle,
etc.</p>

<p>If the linecolor and fillcolor have the same value, then the surface and both line segments are shaded and
but not outlined.</p>

<p>Refer to the SimpleTbarPlot class, SimpleRibbonPlot class, and RangePlot8 class, which are similar, but more powerful.</p>

<p>The dataset and our LineGapPlot class also supports an optional array of ChartAttributes that define the drawing attributes of 
each line segment of the linegap plot (in line color or pattern area color for surface plots). To enable the use of individualized 
line segment colors or pattern ares, call the ChartObject.setupGroupIndexColors() method to enable use of an index array for 
specifying a color for each segment and surface area. After calling setupGroupIndexColors (0x..RGB for color, an index color table
will be created assigning each unique color a specific index value starting at 0) to create the color index table or palette, 
call ChartObject.setGroupColorIndexArray() with a integer array of values that map each data point to its corresponding color table index value.

  <pre>
                                  
 Key LineGapPlot methods: 
                         
 (+ means static method)                                    
 
 new LineGapPlot() - construct a LineGapPlot object                                      
                                
 setDataset - set the dataset for the LineGapPlot                        
 getDataset - get the dataset for the LineGapPlot                        
 
    
 setChartAttributes - set chart attributes - color, etc. for the LineGapPlot                   
 getChartAttributes - get chart attributes for the LineGapPlot                          
 
 draw - draw the plot (used by Chart object internal methods)                                

 LineGapPlot objects are derivatives of Chart2DObject class, ChartObject class
 They inherit all of the methods defined by these superclasses. 
 
 DrawObject is one base of the plot class hierarchy.
 
  DrawObject - generic draw object
           ChartObject - modifiable position, size, and scale transform chart object
            Chart2DObject - chart object that allows the setting of x,y data values
              GroupPlot - plot a grouped dataset (multiple y columns for each x value)
                LineGapPlot - difference between yData1 and yData2
             ** ++ You are Here : LineGapPlot ++  **           
  </pre>
                           
                                 
@see DatasetStyler
*/

public class LineGapPlot extends GroupPlot {

	
	/**
	 * LineGapPlot - the default constructor
	 */
	public LineGapPlot() {
		super();
		initDefaults();
	}

	public int errorCheck(int nerror) {
		int nreturn = 0;
		nreturn = super.errorCheck(nerror);
		return nreturn;

	}


	private void initDefaults() {

		chartObjType = 31;
		chartObjClipping = 2;

		moveableType = 2;
		objectSelectionMode = 2;

	}

	/**
	 * copy - This routine is similar to a "deep" copy() constructor. Since the LineGapPlot class
	 *        has references to an attribute and a dataset, a deep copy doesnt make sense since the 
	 *        attribute could be shared by many objects and the dataset could be a large amount of data.
	 *        It is up to the developer to decide whether copies will share a reference to a dataset or
	 *        use a new one. This copy only copies simple variables and leaves the reference objects set
	 *        as references.
	 * @param source LineGapPlot
	 */
	public void copy(LineGapPlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	/**
	 * clone - This routine is similar to a "deep" copy() constructor. Since the LineGapPlot class
	 *			has references to an attribute and a dataset, a deep copy doesnt make sense since the 
	 *			attribute could be shared by many objects and the dataset could be a large amount of data.
	 *			It is up to the developer to decide whether copies will share a reference to a dataset or
	 *			use a new one. This copy only copies simple variables and leaves the reference objects set
	 *			as references. Use the clone() method to create a new object with the same values as this
	 *			object.	Because the Java clone() method is declared to return an "Object", the
	 *			the cloned object must be typecast to the correct class, ie, LineGapPlot.
	 *
	 * @return Object Use the clone() method to create a new object with the same values as this
	 *                object.  Because the Java clone() method is declared to return an "Object", the
	 *                the cloned object must be typecast to the correct class, ie, LineGapPlot.
	 */
	public Object clone() {
		LineGapPlot newobj = new LineGapPlot();
		newobj.copy(this);
		return newobj;
	}

	/**
	 * LineGapPlot - constructor that accepts scale, size, and position of graph object
	 *@param transform PhysicalCoordinates - scale and position of LineGapPlot object
	 */
	public LineGapPlot(PhysicalCoordinates transform) {
		super();
		initDefaults();
		setChartObjScale(transform);
	}


	/**
	 * LineGapPlot - constructor that accepts scale, size, and position of graph object and a dataset and ChartAttribute
	 *@param transform PhysicalCoordinates - scale and position of LineGapPlot object
	 *@param dataset GroupDataset - a dataset of x and grouped y data values
	 *@param attrib ChartAttribute - attributes for the LineGapPlot
	 */
	public LineGapPlot(PhysicalCoordinates transform, GroupDataset dataset,
			ChartAttribute attrib) {
		super();
		initDefaults();
		setChartObjScale(transform);
		initLineGapPlot(dataset, attrib);

	}

	/**
	 * initLineGapPlot - initializes the plot with a dataset and ChartAttribute
	 *@param dataset GroupDataset - a dataset of x and grouped y data values
	 *@param attrib ChartAttribute - attributes for the LineGapPlot
	 */
	public void initLineGapPlot(GroupDataset dataset, ChartAttribute attrib) {
		setDataset(dataset, false);
		this.chartObjAttributes.copy(attrib);
	}



	/**
	 * drawLineGapPlot3D - draws a 3D representation of the plot using filled ribbon surfaces
	 *@param g2 Graphics2D   
	 *@param path GeneralPath 
	 */
	private void drawLineGapPlot3D(Graphics2D g2, GeneralPath path) {
		ChartAttribute attrib = chartObjAttributes;
		int[] fastclipoffset = {0};

		
		// The dataset is clipped to the visible x range first; fastclipoffset receives the index
		// of the first kept point so per-point attributes can be mapped back to the full dataset.
		displayDataset = groupDataset.getFastClipDataset("", chartObjScale,
				fastClipMode, fastclipoffset);

		fastClipOffset = fastclipoffset[0];
		int nnumpnts = displayDataset.getNumberDatapoints();

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		// With barOrient 0 the plot is drawn with x and y exchanged, so the coordinate swap is
		// switched on before any geometry is generated.
		if (barOrient == 0)
			coordinateSwap = true;
		
		if (chartObjAttributes.getFillFlag()) {
			
		Polygon3D points = new Polygon3D(4);
		double[] yvalues;
		double xvalue,zvalue;
		double [] yvaluesm1;
		double xvaluem1,zvaluem1;
		
		 // Each pass builds one quadrilateral between point i-1 and point i, so fewer than two
		 // points produce no surface.
		 for (int i=1; i < nnumpnts; i++) {
			 yvalues = displayDataset.getGroupDataColumn(i);
			 xvalue = displayDataset.getXDataValue(i);
			 zvalue = displayDataset.getZDataValue(i);
			 
			 yvaluesm1 = displayDataset.getGroupDataColumn(i-1);
			 xvaluem1 = displayDataset.getXDataValue(i-1);
			 zvaluem1 = displayDataset.getZDataValue(i-1);
			 
			 // The four corners run from the previous point's first y value, to its second y
			 // value, to the current point's second and then first y value, closing the band
			 // between the two columns.
			 points.setElement(0,new ChartPoint3D(xvaluem1,yvaluesm1[0],zvaluem1));
			 points.setElement(1,new ChartPoint3D(xvaluem1,yvaluesm1[1],zvalue));
             points.setElement(2,new ChartPoint3D(xvalue,yvalues[1],zvalue));
             points.setElement(3,new ChartPoint3D(xvalue,yvalues[0],zvaluem1));
             
             ChartPoint3D intersection = new ChartPoint3D();
           
             // When the first-column edge crosses the second-column edge inside the span, one
             // quadrilateral would fold over itself, so the span is filled as two pieces that meet
             // at the crossing point.
             if (ChartSupport.calcIntersectionTwoLines(points.getElement(0), points.getElement(3),
				points.getElement(1), points.getElement(2),intersection)) {
            	 
             // intersection found, need to break polygon into two polygons to fill properly
            	// its a trapezoid on each side of the intersection
				if (yvalues[0] > yvalues[1]) {
		             points.setElement(3,new ChartPoint3D(xvaluem1,yvaluesm1[0],zvaluem1));
		             points.setElement(2,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
				     points.setElement(1,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
		             points.setElement(0,new ChartPoint3D(xvaluem1,yvaluesm1[1],zvaluem1));
				}
				else {
		             points.setElement(0,new ChartPoint3D(xvaluem1,yvaluesm1[0],zvaluem1));
		             points.setElement(1,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
				     points.setElement(2,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
		             points.setElement(3,new ChartPoint3D(xvaluem1,yvaluesm1[1],zvaluem1));
				}
				
				PolygonList linegaplist;
				if (!getFlatDrawingMode())
				   linegaplist=chartObjScale.drawFilledStackedRibbonSurface(points.getVertices(), zvalue,
					        zvalue + implicitDepthValue, attrib,1,true,true,true,true);
				else
					 linegaplist=chartObjScale.drawFilledStackedRibbonSurface(points.getVertices(), zvalue,
					     zvalue + implicitDepthValue, attrib,1,false,false,false,false);
					// Tagging the polygons with the data index lets a later selection identify
					// which span was picked.
					linegaplist.markPolygonIndices(i, 0);
				graphObj3D.addPolygonObject(linegaplist);
				
				
				// Before falling through to the common draw below, the points are rebuilt as the
				// second piece, running from the crossing point to the current point.
				if (yvalues[0] > yvalues[1]) {
			         points.setElement(3,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
			         points.setElement(2,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
			         points.setElement(1,new ChartPoint3D(xvalue,yvalues[1],zvaluem1));
			         points.setElement(0,new ChartPoint3D(xvalue,yvalues[0],zvaluem1));
			        }
			        else {
			         points.setElement(3,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
			         points.setElement(2,new ChartPoint3D(intersection.x,intersection.y,zvaluem1));
			         points.setElement(1,new ChartPoint3D(xvalue,yvalues[0],zvaluem1));
			         points.setElement(0,new ChartPoint3D(xvalue,yvalues[1],zvaluem1));
			        }
             } // lines crossed
             else {
            	
            	 // Without a crossing, a span where the first column is higher has its winding
            	 // reversed so every surface faces the same direction.
            	 if (yvalues[0] > yvalues[1]) {
            		 points.reversePolygon();
            	 }
            }
             		
             // This draws either the second piece of a crossed span or the whole uncrossed span.
             PolygonList linegaplist;
				if (!getFlatDrawingMode())
				   linegaplist=chartObjScale.drawFilledStackedRibbonSurface(points.getVertices(), zvalue,
					        zvalue + implicitDepthValue, attrib,1,true,true,true,true);
				else
					 linegaplist=chartObjScale.drawFilledStackedRibbonSurface(points.getVertices(), zvalue,
					     zvalue + implicitDepthValue, attrib,1,false,false,false,false);
					linegaplist.markPolygonIndices(i, 0);
				graphObj3D.addPolygonObject(linegaplist);
             
			}
		}
		else {
			
			// Without fill, the 3D plot is drawn as two separate ribbons, one for each y column,
			// each carrying the plot's depth and z position.
			path.reset();
			chartObjScale.setCurrentAttributes(attrib);
			  SimpleDataset ribbondataset1 = displayDataset.getSimpleDataset("", 0);
			   ribbondataset1.implicitDepthValue = this.implicitDepthValue;
			   ribbondataset1.implicitZValue = this.implicitZValue;
			   SimpleRibbonPlot ribbonplot = new SimpleRibbonPlot(chartObjScale, ribbondataset1, attrib);
			   ribbonplot.draw(g2);
			   
			   SimpleDataset ribbondataset2 = displayDataset.getSimpleDataset("", 1);
			   ribbondataset2.implicitDepthValue = this.implicitDepthValue;
			   ribbondataset2.implicitZValue = this.implicitZValue;
			   ribbonplot = new SimpleRibbonPlot(chartObjScale, ribbondataset2, attrib);
			   ribbonplot.draw(g2);
			   ribbonplot = null;
			   ribbondataset1 = null;
			   ribbondataset2 = null;
		}
						
	}



	private void drawLineGapPlot(Graphics2D g2, GeneralPath path) {
		int[] fastclipoffset = {0};

		displayDataset = groupDataset.getFastClipDataset("", chartObjScale,
				fastClipMode, fastclipoffset);
		fastClipOffset = fastclipoffset[0];

		DoubleArray xdata = displayDataset.xData;
		DoubleArray2D ydata = displayDataset.yGroupData;

		int nnumpnts = displayDataset.getNumberDatapoints();

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		if (barOrient == 0)
			coordinateSwap = true;
			
		// The unfilled, single-colour path draws each y column as its own polyline, skipping any
		// segment with an invalid end point.
		if (
		    (!chartObjAttributes.getFillFlag()) && (!segmentColorMode)) {
			path.reset();

			for (int i = 0; i < nnumpnts - 1; i++) {
				if (displayDataset.checkValidGroupData(chartObjScale, i)
						&& displayDataset.checkValidGroupData(chartObjScale, i
								+ 1))
					chartObjScale.wLineAbs(g2, path, xdata.getElement(i),
							ydata.getElement(0, i), implicitZValue, xdata
									.getElement(i + 1), ydata
									.getElement(0, i + 1), implicitZValue, true, true);
			}

			for (int i = 0; i < nnumpnts - 1; i++) {
				if (displayDataset.checkValidGroupData(chartObjScale, i)
						&& displayDataset.checkValidGroupData(chartObjScale, i
								+ 1))
					chartObjScale.wLineAbs(g2, path, xdata.getElement(i),
							ydata.getElement(1, i), implicitZValue, xdata
									.getElement(i + 1), ydata
									.getElement(1, i + 1), implicitZValue, true, true);
			}
			
		} else if ((!chartObjAttributes.getFillFlag()) && (segmentColorMode)) {

			for (int i = 0; i < nnumpnts - 1; i++) {
				if (displayDataset.checkValidGroupData(chartObjScale, i)
						&& displayDataset.checkValidGroupData(chartObjScale, i
								+ 1)) {
					// Segment attributes are indexed in full-dataset terms, so the clip offset is
					// added to the local index.
					segmentAttributesSet(i + fastClipOffset);
					chartObjScale.wLineAbs(g2, path, xdata.getElement(i),
							ydata.getElement(0, i), implicitZValue, xdata
									.getElement(i + 1), ydata
									.getElement(0, i + 1), implicitZValue);
				}
			}

			for (int i = 0; i < nnumpnts - 1; i++) {
				if (displayDataset.checkValidGroupData(chartObjScale, i)
						&& displayDataset.checkValidGroupData(chartObjScale, i
								+ 1)) {
					segmentAttributesSet(i + fastClipOffset);
					chartObjScale.wLineAbs(g2, path, xdata.getElement(i),
							ydata.getElement(1, i), implicitZValue, xdata
									.getElement(i + 1), ydata
									.getElement(1, i + 1), implicitZValue);
				}
			}
		} else if (chartObjAttributes.getFillFlag()) {
			// Each filled span is a closed five-point polygon: previous first y, next first y,
			// next second y, previous second y, and back to the start.
			int n = 5;
			double[] xtemp = new double[5];
			double[] ytemp = new double[5];
			for (int i = 0; i < nnumpnts - 1; i++) {
				if (displayDataset.checkValidGroupData(chartObjScale, i)
						&& displayDataset.checkValidGroupData(chartObjScale, i
								+ 1)) {
					// When barOrient is 0, data x goes to the vertical coordinate and y to the
					// horizontal one.
					if (barOrient == 0) {
						ytemp[0] = xdata.getElement(i);
						xtemp[0] = ydata.getElement(0, i);
						ytemp[1] = xdata.getElement(i + 1);
						xtemp[1] = ydata.getElement(0, i + 1);
						ytemp[2] = xdata.getElement(i + 1);
						xtemp[2] = ydata.getElement(1, i + 1);
						ytemp[3] = xdata.getElement(i);
						xtemp[3] = ydata.getElement(1, i);
						ytemp[4] = xdata.getElement(i);
						xtemp[4] = ydata.getElement(0, i);
					} else {
						xtemp[0] = xdata.getElement(i);
						ytemp[0] = ydata.getElement(0, i);
						xtemp[1] = xdata.getElement(i + 1);
						ytemp[1] = ydata.getElement(0, i + 1);
						xtemp[2] = xdata.getElement(i + 1);
						ytemp[2] = ydata.getElement(1, i + 1);
						xtemp[3] = xdata.getElement(i);
						ytemp[3] = ydata.getElement(1, i);
						xtemp[4] = xdata.getElement(i);
						ytemp[4] = ydata.getElement(0, i);
					}

					segmentAttributesSet(i + fastClipOffset);
					chartObjScale.wPolyLineAbs(path, xtemp, ytemp, n, stepMode);
					chartObjScale.drawFillPath(g2, path);
					// The path is reset after every span so each quadrilateral is filled on its
					// own, with its own segment attributes.
					path.reset();
				}
			}
		}
	}



	/** This method draws the LineGapPlot in 3D using Graphics2D
	 *@param g2 Graphics2D
	 *@see Graphics2D
	 */
	public void draw3D(Graphics2D g2) {

		// The shared 3D polygon list is cleared first so polygons from an earlier draw do not pile
		// up.
		graphObj3D.reset();
		drawLineGapPlot3D(g2, thePath);
		renderSolidGraph3DObject(g2);
		// Selection mode 2 adds symbol hit targets after rendering.
		if (objectSelectionMode == 2) {
			addSymbolTargets(true, false);
		}
	}

	/** This method draws the LineGapPlot using Graphics2D
	 *@param g2 Graphics2D
	 *@see Graphics2D
	 */
	public void draw(Graphics2D g2) { 
		if (getChartObjEnable() != 1)
			return;
		// Drawing stops silently when the object is disabled or reports an error.
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		if (chartObjScale.getUse3DRoutines())
			draw3D(g2);
		else
			drawLineGapPlot(g2, thePath);
	}

	
	/**
	 * The capitalised name differs from the inherited checkIntersection, so this method is a
	 * separate entry point that forwards to the superclass check.
	 */
	public boolean CheckIntersection(ChartPoint3D testpoint, NearestPointData np) {
		boolean found = false; 
		found = super.checkIntersection(testpoint, np);
		return found;
	}

}
