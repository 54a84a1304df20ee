/*
 * Holds an ordered list of chart objects and paints them, in list order, into a 3D viewport on a
 * Swing panel. Objects join the list through addChartObject, which validates them and binds them
 * to this panel. paintComponent calls draw, which works out the viewport from the panel size and
 * insets or a preset rectangle, derives a font resize multiplier and clears the area. draw then
 * runs a pre-render pass that lets axes lay out and re-sorts the list by z-order before drawing
 * each object. copy and clone duplicate the list with cloned elements and relink axis, label, grid
 * and title references; construction reads the class source's modification time to set the trial
 * state that draw overlays as a message.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.apache.tools.ant.launch.Locator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ChartView extends JPanel implements ChartConstants  {
    String assemblyVersion = "1.7.0.1";
	static final long serialVersionUID = -2702480566998852555L;
	/**
	 * Days of trial left; negative once the trial has expired, and drawExpirationMessage shows it
	 * or, when negative, scales its gray overlay by its size.
	 */
	int licenseDaysLeft = 90;
	/**
	 * Subtracted from the millisecond field of the class source's modification time in
	 * initDefaults to give the trial length in days.
	 */
	static final int millisecondOffset = 900;
	boolean demoVersion = false;
	boolean trialVersion = true;
	boolean trialVersionExpired = false;
	boolean forceTrialTest = false;
	
	/** Vector holding the graph objects to be drawn on the component  */
	protected Vector chartObjectsVector = null;
	/**
	 * Compared against chartObjectsVector by checkForZOrderChanges; draw clears it after each
	 * pre-render pass.
	 */
	protected Vector previousChartObjectsVector = null;

	/** The preset viewport rectangle **/
	protected Rectangle viewViewport = null; 

	/** The minimum size that the component resize to **/
	protected Dimension minimumSize = new Dimension(100, 100);

	/** The preferred size of the component. When the application window is resized **/
	/** this size is used to calculate the resize ratio for the fonts **/
	static protected Dimension defaultPreferredSize = new Dimension(800, 600);

	/**
	 * Cloned so each view owns its own Dimension; a later setDefaultPreferredSize only affects
	 * views created after it.
	 */
	protected Dimension preferredSize =(Dimension)defaultPreferredSize.clone();

	protected boolean zOrderSortEnable = true;
	/**
	 * Font scale handed to every object in drawObject; draw and enabledNoDraw recompute it from
	 * resizeMode on every paint.
	 */
	protected double resizeMultiplier = 1;
	/**
	 * 0 keeps fonts at 1.0, 1 scales by the smaller of the width and height ratios, 2 keeps
	 * resizeMultiplier as set.
	 */
	protected int resizeMode = 1;

	protected boolean backgroundDrawEnable = true;

	protected RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);

	/**
	 * Static, so one value is shared by every ChartView.
	 */
	private static String licensePath = "NOTINITIALIZED";
	/**
	 * Chooses the branch of preRender; it starts at 2, so each paint runs the axis-only pass.
	 */
	private int preRenderMode = 2;
	protected int renderQuality = 1;
	
	protected ObjectPolygonList polygonBuffer = new ObjectPolygonList();
	/**
	 * Depth of the 3D viewport as a fraction of its width, used by draw.
	 */
	protected double fractionalZViewportDepth = 0.30;

    
	/**
	 * Sort key for one chart object: its position in the unsorted list, its z-order and its
	 * implicit z value.
	 */
	class ZOrderSortClass implements Comparable{
		int zOrder = 0;
		int indexKey = 0;
		double zValue = 0;
		
	    protected ZOrderSortClass(int indexkey, int zorder, double zvalue) {
	    	indexKey = indexkey;
			zOrder = zorder;
			zValue = zvalue;
		}
	    
	    @Override
	    public int compareTo(Object o) {
	    	// Orders by ascending zOrder; within equal zOrder by descending zValue; within equal
	    	// zValue by ascending original index. For example, zOrder 1 vs 0 puts the 0 first, and
	    	// equal zOrders with zValues 5 and 2 put the 5 first. Ties that fall through to the
	    	// index keep the sort stable.
	    	int result = 0;
	    	ZOrderSortClass bi = (ZOrderSortClass)o;
			if(bi.zOrder < zOrder) result = 1;
			if(bi.zOrder > zOrder) result = -1;
			if(bi.zOrder == zOrder) {
				if(bi.zValue > zValue) result = 1;
				if(bi.zValue < zValue) result = -1;
				if(bi.zValue == zValue) {
					if(bi.indexKey > indexKey) result = -1;
					if(bi.indexKey < indexKey) result = 1;
				}
			}
			return result;
	    }
	}
	
    /**
     * Gives each destination object a clone of its source object's transform, matched pairwise by
     * index, so destobj must hold at least as many elements as sourceobj. Transforms are matched
     * by identity, so objects that shared one transform in the source share one clone in the
     * destination. For example, three sources using T1, T2, T1 yield two clones, with the first
     * and third destinations sharing the first clone. The clones are returned in first-seen order.
     */
    Vector makeNewTransformList(Vector sourceobj, Vector destobj) {
        // create new PhysicalCoordinates transform objects for the
        // destination obects
        Vector sourcetransformvector = new Vector (10,10);
        Vector desttransformvector = new Vector(10,10);
        int n = sourceobj.size();

        GraphObj sourcegraphobj=null;
        GraphObj destgraphobj=null;

        for(int i=0; i< n; i++) {
            sourcegraphobj = (GraphObj)sourceobj.elementAt(i);
            PhysicalCoordinates sourcetransform = sourcegraphobj.getChartObjScale();
            destgraphobj = (GraphObj)destobj.elementAt(i);

            // is this transform in the vector yet ?
            int j;
            for(j=0; j< sourcetransformvector.size(); j++) {
                if(sourcetransform == sourcetransformvector.elementAt(j))
                {
                    // already is the vector
                    destgraphobj.setChartObjScale((PhysicalCoordinates)desttransformvector.elementAt(j));
                    break;
                }
            }
            // Reaching the end of the search means this transform has not been seen yet.
            if(j==sourcetransformvector.size()) {
                // not found in vector put a copy in the destination vector, adjust all parameters here
                sourcetransformvector.addElement(sourcetransform);
                PhysicalCoordinates desttransform = (PhysicalCoordinates)sourcetransform.clone();
                desttransformvector.addElement(desttransform);
                destgraphobj.setChartObjScale(desttransform);
            }
        }
        return (desttransformvector);
    }

    /**
     * After an element-wise clone, the copies still point at the source's axes, labels and titles.
     * This walks the source, finds related objects by index, and links the copies at those same
     * indices. It relies on dest holding its clones in exactly the source's order.
     */
    private void axisCopyFixup(Vector source, Vector dest) {
        GraphObj achartobj = null;

        if(source != null) {
            int n = source.size();
            for (int i= 0; i< n; i++) {
                achartobj = (GraphObj)source.elementAt(i);
                if(ChartSupport.isKindOf(achartobj,"Axis")) {
                    int relatedlabelsindex = ChartSupport.findRelatedAxisLabels(i,source);
                    if(relatedlabelsindex >= 0) {
                        AxisLabels destrelatedlabels = (AxisLabels)dest.elementAt(relatedlabelsindex);
                        Axis destchartaxis = (Axis)dest.elementAt(i);
                        destchartaxis.setAxisLabels(destrelatedlabels);
                        destrelatedlabels.setBaseAxis(destchartaxis);
                    }
                }
            }
            for (int i= 0; i< n; i++) {
                achartobj = (GraphObj)source.elementAt(i);
                if(ChartSupport.isKindOf(achartobj,"Grid")) {
                    // Passed as output holders; a value of -1 or more below decides whether that
                    // axis is linked.
                    Integer xgridaxis = new Integer(-1);
                    Integer ygridaxis =  new Integer(-1);
                    int gridaxisindex = ChartSupport.findRelatedGridAxes(i, source, xgridaxis, ygridaxis);
                    Grid destgrid = (Grid)dest.elementAt(i);
                    if(gridaxisindex >= 0) {
                        Axis gridaxis = (Axis)dest.elementAt(gridaxisindex);
                        destgrid.setGridAxis(gridaxis);
                    }
                    if(xgridaxis >= 0) {
                        Axis gridaxis = (Axis)dest.elementAt(xgridaxis);
                        destgrid.setGridAxis(gridaxis);
                    }
                    if(ygridaxis >= 0) {
                        Axis gridaxis = (Axis)dest.elementAt(ygridaxis);
                        destgrid.setGridAxis(gridaxis);
                    }
                }
            }
            for (int i= 0; i< n; i++) {
                achartobj = (GraphObj)source.elementAt(i);
                if(ChartSupport.isKindOf(achartobj,"AxisTitle")) {
                    int titleaxisindex = ChartSupport.findRelatedAxisTitleAxis(i,source);
                    AxisTitle desttitle = (AxisTitle)dest.elementAt(i);
                    if(titleaxisindex >= 0) {
                        Axis titleaxis = (Axis)dest.elementAt(titleaxisindex);
                        desttitle.setTitleAxis(titleaxis);
                    }
                }
            }
        }
    }
    
	/**
	 * The vector clone is shallow, so each non-null element is then replaced by its own clone and
	 * the cross-references are fixed up by index. Null entries stay null. The viewport is copied
	 * only when the source has one, so a source without a viewport leaves this view's current one
	 * in place. Sizes are written into this view's existing Dimension objects rather than shared.
	 */
	public void copy(ChartView source) {
		if(source != null) {
			this.chartObjectsVector = (Vector) source.chartObjectsVector.clone();
	        int n = this.chartObjectsVector.size();
	        GraphObj achartobj = null;
	        GraphObj achartobjclone = null;
	        for (int i= 0; i< n; i++) {
	            achartobj = (GraphObj)this.chartObjectsVector.elementAt(i);
	            if(achartobj != null) {
	                achartobjclone = (GraphObj)achartobj.clone();
	                this.chartObjectsVector.setElementAt(achartobjclone,i);
	            }
	        }
	        // Must come after the element cloning, since it reads the cloned objects at the same
	        // indices.
	        axisCopyFixup(source.chartObjectsVector, this.chartObjectsVector);

			if (source.viewViewport != null) {
				if (this.viewViewport == null)
					this.viewViewport = new Rectangle();
				this.viewViewport.setFrame(source.viewViewport);
			}
			this.minimumSize.setSize(source.minimumSize);
			this.preferredSize.setSize(source.preferredSize);
			this.zOrderSortEnable = source.zOrderSortEnable;
			this.resizeMultiplier = source.resizeMultiplier;
			this.resizeMode = source.resizeMode;
			this.backgroundDrawEnable = source.backgroundDrawEnable;
			this.renderingHints = (RenderingHints) source.renderingHints.clone();
			this.licenseDaysLeft = source.licenseDaysLeft;
			this.demoVersion = source.demoVersion;
			this.trialVersion = source.trialVersion;
			this.trialVersionExpired = source.trialVersionExpired;
			this.forceTrialTest = source.forceTrialTest;
		}
	}

	/**
	 * The new view runs its own initDefaults in the constructor before the state is overwritten by
	 * copy.
	 */
	public Object clone() {
		ChartView result = new ChartView();
		result.copy(this);
		return result;
	}
	
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Lets the panel clear its background before the chart objects paint over it.
		super.paintComponent(g2);
		draw(g2);
	}
	
	public void paintComponents(Graphics g) {
		super.paintComponents(g);
	}

	public void paintBorder(Graphics g) {
		super.paintBorder(g);
		}
	
	public Dimension getPreferredSize() {
		// Returns a copy so callers cannot change the stored size.
		return (new Dimension(preferredSize));
	}

	public Dimension getMinimumSize() {
		return (new Dimension(minimumSize));
	}
	
	/**
	 * Keeps the stored size used for font scaling in step with the size Swing lays out by.
	 */
	public void setPreferredSize(Dimension size) {
		preferredSize.setSize(size);
		super.setPreferredSize(size);
	}

	public void setPreferredSize(int w, int h) {
	    Dimension d = new Dimension(w,h);
	    preferredSize.setSize(d);
	    super.setPreferredSize(d);
	}
	
	public void setMinimumSize(Dimension size) {
		minimumSize.setSize(size);
		super.setMinimumSize(size);
	}

	private boolean fileExists(String filename) {
		boolean result = false;
		File dllfile = new File(filename);
		result = dllfile.exists();
		return result;
	}
	
	/**
	 * Called by every constructor, so the object vectors exist before any add, delete or paint. It
	 * merges quality, antialiasing and stroke hints into renderingHints, then sets the trial state
	 * from the class source file. Locator.getClassSource gives the jar or directory the class was
	 * loaded from. When it returns null, trialVersion is cleared and licenseDaysLeft is set to
	 * 100000.
	 */
	private void initDefaults() {

        RenderingHints defaultrendering = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHints.add(defaultrendering);

        defaultrendering = new RenderingHints(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        renderingHints.add(defaultrendering);

        defaultrendering = new RenderingHints(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        renderingHints.add(defaultrendering);

        defaultrendering = new RenderingHints(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_NORMALIZE);
        renderingHints.add(defaultrendering);

        defaultrendering = new RenderingHints(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        renderingHints.add(defaultrendering);

        defaultrendering = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHints.add(defaultrendering);

		super.setMinimumSize(minimumSize);
		super.setPreferredSize(super.getSize());
		chartObjectsVector = new Vector(50, 50);
		previousChartObjectsVector = new Vector(50, 50);

        long creationdatemsecs = 0;

        File dllfile = Locator.getClassSource(ChartView.class);
        if(dllfile == null) {
    		trialVersion = false;
			licenseDaysLeft = 100000;
    		return;
        }
        
 		String DLLFileString = dllfile.toString();

        if(trialVersion && fileExists(DLLFileString)) {
	    	if(forceTrialTest) {
				// 900/45 is 20, so a forced test reports -20 days and counts as expired.
				licenseDaysLeft = -(millisecondOffset/45);
				trialVersionExpired = true;
	    	}
	    	else {
				// the milliseconds of the class source's modification time
				// beyond the offset give the trial period in days
				creationdatemsecs = dllfile.lastModified();
				GregorianCalendar creationdate = ChartCalendar.newCalendar(creationdatemsecs);
				long msecs = creationdate.get(Calendar.MILLISECOND);
				// A millisecond field at or below the offset turns trial mode off. Above it, the
				// excess is the trial length; for example, a field of 930 gives a trial that ends
				// 30 days after the modification time.
				if(msecs > millisecondOffset) {
					trialVersion = true;
					int trialperiod = creationdate.get(Calendar.MILLISECOND) - millisecondOffset;
					GregorianCalendar expirationDate = ChartCalendar.newCalendar(creationdate);
		        	expirationDate.add(Calendar.DAY_OF_YEAR,trialperiod);
					GregorianCalendar currentDate = new GregorianCalendar();
					if(ChartCalendar.calendarCompare(currentDate,expirationDate)) {
						long timespan = (ChartCalendar.getCalendarSecs(expirationDate)-ChartCalendar.getCalendarSecs(currentDate));
						// Whole days left, truncated; for example, 2.5 days of remaining seconds
						// gives 2.
						licenseDaysLeft = (int)(timespan/(60L*60L*24L)); 
						trialVersionExpired = false;
					}
					else {
						long timespan = (ChartCalendar.getCalendarSecs(currentDate)-ChartCalendar.getCalendarSecs(expirationDate));
						// Negated, so days past expiry read as a negative count.
						licenseDaysLeft = (int)(-timespan/(60L*60L*24L)); 
						trialVersionExpired = true;
					}
				}
				else {
					trialVersion = false;
					licenseDaysLeft = 100000;
				}
	    	}
        }
	}

	/**
	 * A set viewport replaces the inset-based drawing area in draw and enabledNoDraw until
	 * resetViewport clears it.
	 */
	void setViewport(double x, double y, double w, double h) {
		viewViewport = new Rectangle();
		viewViewport.setFrame(x,y,w,h);
	}
	
	public void resetViewport() {
		viewViewport = null;
	}
	
	public Rectangle getViewport() {
		Rectangle result = null;
		if(viewViewport != null) result = (Rectangle)viewViewport.clone();
		return result;
	}
	
	public ChartView() 
	{
		initDefaults();
	}
	
	/**
	 * A null positionRect falls back to the parent's bounds. preferredSize is replaced by the
	 * resulting size, so in mode 1 fonts scale by 1.0 at the initial size and by the size ratio
	 * after a resize.
	 */
	public ChartView(Rectangle positionRect,JFrame parent) 
	{
		ChartRectangle3D rect;
		if(positionRect != null) rect = new ChartRectangle3D(positionRect);
		else rect = new ChartRectangle3D(parent.getBounds());
		initDefaults();
		setLocation((int)rect.getX(),(int)rect.getY());
		setSize((int)rect.getWidth(),(int)rect.getHeight());
		preferredSize = getSize();
		if (parent != null)
			parent.add(this);

	}

	public ChartView(Rectangle positionRect,JPanel parent) 
	{
		ChartRectangle3D rect;
		if(positionRect != null) rect = new ChartRectangle3D(positionRect);
		else rect = new ChartRectangle3D(parent.getBounds());
		initDefaults();
		setLocation((int)rect.getX(),(int)rect.getY());
		setSize((int)rect.getWidth(),(int)rect.getHeight());
		preferredSize = getSize();
		if (parent != null)
			parent.add(this);

	}

	public ChartView(Rectangle positionRect,JTabbedPane parent) 
	{
		ChartRectangle3D rect;
		if(positionRect != null) rect = new ChartRectangle3D(positionRect);
		else rect = new ChartRectangle3D(parent.getBounds());
		initDefaults();
		setLocation((int)rect.getX(),(int)rect.getY());
		setSize((int)rect.getWidth(),(int)rect.getHeight());
		preferredSize = getSize();
		if (parent != null)
			parent.add(this);

	}


	/**
	 * Validates the object with errorCheck(0) and adds it only when that returns 0; otherwise the
	 * error count comes back and the list is unchanged. The same object can be added more than
	 * once.
	 */
	public int addChartObject(GraphObj chartobj) {
		int nerror = 0;
		if (chartobj != null) {
			nerror = chartobj.errorCheck(0);
			if (nerror == 0) {
				chartobj.setChartObjComponent(this);
				chartObjectsVector.addElement(chartobj);
			}
		}
		return (nerror);
	}

	/**
	 * Matches by identity and removes only the first occurrence; returns false for null or when
	 * the object is not in the list.
	 */
	public boolean deleteChartObject(GraphObj chartobj) {
		int n = chartObjectsVector.size();
		GraphObj achartobj = null;
		if (chartobj != null) {
			for (int i = 0; i < n; i++) {
				achartobj = (GraphObj)chartObjectsVector.elementAt(i);
				if (chartobj == achartobj) {
					chartObjectsVector.removeElementAt(i);
					return (true);
				}
			}
			return (false);
		} else {
			return (false);
		}
	}

	public void resetChartObjectList() {
		chartObjectsVector.clear();
	}

	public void resetPreviousChartObjectList() {
		previousChartObjectsVector.clear();
	}

	
	/**
	 * For example, with a preferred size of 800x600 and an actual size of 400x450, mode 1 gives
	 * min(0.5, 0.75) = 0.5. Any mode other than 0, 1 or 2 gives 1.0.
	 */
	public double calcResizedWindowFontMultiplier(Dimension preferreddim,
			Dimension actualdim) {
		double changewidth = actualdim.getWidth() / preferreddim.getWidth();
		double changeheight = actualdim.getHeight() / preferreddim.getHeight();
		double result = 1.0;
		// 0: ignore resize, 1: keep font aspect ratio, 2: use the current resize multiplier
		if (resizeMode == 0)
			result = 1.0;
		else if (resizeMode == 1)
			result = Math.min(changewidth, changeheight);
		else if (resizeMode == 2)
			result = resizeMultiplier;
		return (result);
	}

	public void updateDraw(long tm) {
		repaint(tm);
	}

	public void updateDraw() {
		repaint();
	}

	void clearViewport(Graphics2D g2, ChartRectangle3D rect, Color color) {
		g2.setColor(color);
		g2.fillRect((int) rect.getX(), (int) rect.getY(),
				(int) rect.getWidth(), (int) rect.getHeight());
	}
	
	/**
	 * Sorts the keys, then reads objects from a snapshot of the list, because writing into the
	 * live vector would overwrite entries that later positions still need. Lists of fewer than two
	 * objects are left as they are.
	 */
	public void sortChartObjectsByZOrder() {
	    int indexkey;
 
		int n = chartObjectsVector.size();
		ZOrderSortClass [] zorders = new ZOrderSortClass[n];
		GraphObj achartobj = null;
		if (n < 2)
            return;
		for (int i = 0; i < n; i++) {
			achartobj = (GraphObj)chartObjectsVector.elementAt(i);
			if (achartobj != null) {
				zorders[i] = new ZOrderSortClass(i,achartobj.getZOrder(),achartobj.getImplicitZValue());
			}
		}

		Arrays.sort(zorders);
		Vector sortedChartObjectsVector = (Vector) chartObjectsVector.clone();
		for (int i = 0; i < n; i++) {
			indexkey = zorders[i].indexKey;
			achartobj = (GraphObj)sortedChartObjectsVector.elementAt(indexkey);
			if (achartobj != null) {
				chartObjectsVector.setElementAt(achartobj, i);
			}
		}
	}

	/**
	 * Resets the graphics color and stroke to a fresh ChartAttribute's defaults.
	 */
	void resetGraphicsAttributes(Graphics2D g2) {
		ChartAttribute attrib = new ChartAttribute();
		g2.setColor(attrib.getPrimaryColor());
	    g2.setStroke(attrib.getCustomStroke());
	}
	
    /**
     * Skips objects whose enable value is 0, objects without a transform, and Background objects
     * while backgroundDrawEnable is false. Before drawing, it points the object's transform at the
     * viewport and clipping bounds and passes on the resize multiplier. Objects that share a
     * transform reset it to the same rectangle each time.
     */
    public void drawObject(Graphics2D g2, GraphObj graphobject, ChartRectangle3D viewrect)
    {
		if (graphobject != null) {  
			if (graphobject.getChartObjEnable() != 0 && graphobject.getChartObjScale() != null
		    		&& (!(graphobject instanceof Background) || (graphobject instanceof Background)&& backgroundDrawEnable == true)) {
				graphobject.getChartObjScale().setUserViewport ((int)viewrect.getX(), (int)viewrect.getY(), (int)viewrect.getZ(), (int)viewrect.getWidth(), (int)viewrect.getHeight(), (int)viewrect.getDepth());
				ChartRectangle3D cliprect = new ChartRectangle3D(viewrect.getX(),viewrect.getY(),viewrect.getZ(),viewrect.getWidth(), viewrect.getHeight(), viewrect.getDepth());
				if(cliprect != null) graphobject.getChartObjScale().setClippingBounds(cliprect);
				graphobject.setResizeMultiplier(resizeMultiplier);
				graphobject.draw(g2);
				// Restores the clip to the viewport, since an object's draw may leave a different
				// clip on g2.
				g2.setClip(cliprect.getRectangle());
			}
		}
	}

	/**
	 * Whole days elapsed since the base calendar date built below, truncated by integer division.
	 */
	long getCurrentDay() {
		long secondsPerDay = 24L*60L*60L;
		GregorianCalendar baseDate = new GregorianCalendar(2000,0,1);
		GregorianCalendar currentdate = new GregorianCalendar();
    	long numdays = (ChartCalendar.getCalendarSecs(currentdate)-ChartCalendar.getCalendarSecs(baseDate))/secondsPerDay;
		return numdays;
	}
	
	/**
	 * Draws the trial text in the top-right corner of rect. A demo build blanks the countdown
	 * text. Once licenseDaysLeft is negative, it first lays a translucent light-gray fill over the
	 * chart, whose alpha grows with days past expiry: -5 gives 63, and -20 or below is capped at
	 * 220. The countdown is then replaced by the expiry notice.
	 */
	private void drawExpirationMessage(Graphics2D g2, ChartRectangle3D rect, Color xcolor) {
		CartesianCoordinates physcoords = new CartesianCoordinates();
		physcoords.setContext(g2);
		String expirestring = new StringBuffer("Trial mode: ").append(Integer.toString(licenseDaysLeft)).append(" days left.").toString();
        Font stringfont = GraphObj.getDefaultChartFont();
        if(demoVersion) { expirestring=""; }
        ChartAttribute attrib =  new ChartAttribute(Color.WHITE);

        if(licenseDaysLeft<0) {
			int alphavalue = (int) Math.min(220.0,(Math.abs(licenseDaysLeft) / 20.0) * 255);
			Color fillcolor = new Color(ChartColors.LIGHTGRAY.getRed(),ChartColors.LIGHTGRAY.getGreen(),ChartColors.LIGHTGRAY.getBlue(),alphavalue);
			attrib =  new ChartAttribute(fillcolor,1.0, 0,fillcolor);
			
			physcoords.setCurrentAttributes(attrib);
			physcoords.drawFillRectangle(g2,rect);
			expirestring = "Your trial period has expired. Please visit\nour website to purchase a license.\n www.chartvendor.example";

        }

		attrib =  new ChartAttribute(ChartColors.LIGHTGRAY,1.0, 0,ChartColors.LIGHTGRAY);
		ChartText captiontext = new ChartText(stringfont,expirestring,0.99, 0.01, 3, 2, 2, 0);
		captiontext.getChartObjScale().setUserViewport ((int)rect.getX(), (int)rect.getY(), (int)rect.getZ(), (int)rect.getWidth(), (int)rect.getHeight(), (int)rect.getDepth());
		captiontext.setColor(xcolor);
		captiontext.draw(g2);
	}
	
	public void setRenderingHints(RenderingHints hints) {
		renderingHints = (RenderingHints)hints.clone();
	}
	
	/**
	 * Sets three hints directly on g2 without reading the renderingHints field, and turns
	 * fractional metrics on where initDefaults turns them off.
	 */
	protected void setRenderingHints(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
	}
	
	public RenderingHints getRenderingHints() {
		return(renderingHints);
	}
	
	/**
	 * Runs a layout-only pass like preRender mode 1 outside of paint: each object with enable
	 * value 1 is drawn with 2 instead, then restored, and the list is sorted afterwards. The
	 * rectangle here has no depth, unlike the one draw builds. When sorting is disabled, only the
	 * background is cleared.
	 */
	public void enabledNoDraw(Graphics2D g2) {
		int n = chartObjectsVector.size();
		GraphObj achartobj = null;
		ChartRectangle3D drect;
		
		int localenable = 1;
		
		g2.setRenderingHints(renderingHints);
	    Dimension dcanvassize = getSize();
	    Insets insets = getInsets();
	    if (viewViewport == null)
			drect = new ChartRectangle3D(insets.left, insets.top, 
					(dcanvassize.width - insets.right) - insets.left,
					(dcanvassize.height - insets.bottom) - insets.top);
		else
			drect = new ChartRectangle3D(viewViewport.getX(), viewViewport.getY(), 
					viewViewport.getWidth(),viewViewport.getHeight());
		resizeMultiplier = calcResizedWindowFontMultiplier(preferredSize,
				new Dimension((int)drect.getWidth(),(int)drect.getHeight()));

		clearViewport(g2, drect, getBackground());
	
	    if (chartObjectsVector != null) {
	        if(zOrderSortEnable) {
				for (int i = 0; i < n; i++) {
					achartobj = (GraphObj)chartObjectsVector.get(i);
					localenable = achartobj.getChartObjEnable();
					if(localenable == 1) achartobj.setChartObjEnable(2);
					drawObject(g2, achartobj, drect);
					achartobj.setChartObjEnable(localenable);
				}
	        	sortChartObjectsByZOrder();
	        }
		}
	}

	/**
	 * True when the list length differs from the previous snapshot, or when any position holds a
	 * different object or an object whose z-order differs. Since draw clears the snapshot after
	 * each pre-render pass, any non-empty list counts as changed.
	 */
	private boolean checkForZOrderChanges() {
		boolean result = false;
		if(chartObjectsVector.size() != previousChartObjectsVector.size()) {
			return(true);
		}
		GraphObj currentobj;
		GraphObj prevobj;
		for(int i=0; i< chartObjectsVector.size(); i++) {
			currentobj = (GraphObj)chartObjectsVector.get(i);
			prevobj = (GraphObj)previousChartObjectsVector.get(i);
			if(currentobj != prevobj)
				result = true;
			else {
				if(currentobj.getZOrder() != prevobj.getZOrder()) 
					result = true;
			}
		}
		return(result);
	}
	
	/**
	 * Mode 0 only sorts; mode 1 runs the enable-2 pass over every object and then sorts; mode 2
	 * runs that pass over axes only and then sorts; mode 3 does the axis pass and sort only when
	 * changes are detected. Sorting in each mode also requires zOrderSortEnable, and any other
	 * mode does nothing.
	 */
	protected void preRender(Graphics2D g2, ChartRectangle3D drect) {
		int n = chartObjectsVector.size();
		GraphObj achartobj = null;
		int localenable = 1;

		switch(preRenderMode) {
		case 0:
			if(checkForZOrderChanges()) {
				if(zOrderSortEnable) {
					sortChartObjectsByZOrder();
				}
			}
			break;
		case 1:
			for (int i = 0; i < n; i++) {
				achartobj = (GraphObj)chartObjectsVector.get(i);
				localenable = achartobj.getChartObjEnable();
				// Swaps enable value 1 for 2 for this call and restores it after, so an object's
				// own setting survives the pass.
				if(localenable == 1) achartobj.setChartObjEnable(2);
				drawObject(g2, achartobj, drect);
				achartobj.setChartObjEnable(localenable);
			}
			if(checkForZOrderChanges()) {
				if(zOrderSortEnable) {
					sortChartObjectsByZOrder();
				}
			}
			break;
		case 2:
			for (int i = 0; i < n; i++) {
				achartobj = (GraphObj)chartObjectsVector.get(i);
				if(!ChartSupport.isKindOf(achartobj,"Axis")) {
					continue;
				}
				localenable = achartobj.getChartObjEnable();
				if(localenable == 1) achartobj.setChartObjEnable(2);
				drawObject(g2, achartobj, drect);
				achartobj.setChartObjEnable(localenable);
			}
			if(checkForZOrderChanges()) {
				if(zOrderSortEnable) {
					sortChartObjectsByZOrder();
				}
			}
			break;
		case 3:
			if(checkForZOrderChanges()) {
				for (int i = 0; i < n; i++) {
					achartobj = (GraphObj)chartObjectsVector.get(i);
					if(!ChartSupport.isKindOf(achartobj,"Axis")) {
						continue;
					}
					localenable = achartobj.getChartObjEnable();
					if(localenable == 1) achartobj.setChartObjEnable(2);
					drawObject(g2, achartobj, drect);
					achartobj.setChartObjEnable(localenable);
				}
				if(zOrderSortEnable) {
					sortChartObjectsByZOrder();
				}
			}
			break;
		default:
			
		}
	}
	
	/**
	 * With no preset viewport, the area is the panel less its insets. For example, an 800x600
	 * panel with 5-pixel insets gives x=5, y=5, width 790, height 590 and depth 790*0.30 = 237.
	 * The resize multiplier is recomputed on every paint, so setResizeMultiplier only holds in
	 * mode 2.
	 */
	public void draw(Graphics2D g2) {
		// Read before preRender; sorting reorders the list but keeps its length.
		int n = chartObjectsVector.size();
		GraphObj achartobj = null;

		preDraw(g2);
		g2.setRenderingHints(renderingHints);
		Dimension dcanvassize = getSize();
		Insets insets = getInsets();

		ChartRectangle3D drect;
		
		if(viewViewport == null)
			drect = new ChartRectangle3D(insets.left,insets.top,0,
					(dcanvassize.width - insets.right) - insets.left,
					(dcanvassize.height - insets.bottom) - insets.top,
					((dcanvassize.width - insets.right) - insets.left)*fractionalZViewportDepth);
		else
			drect = new ChartRectangle3D(viewViewport.getX(), viewViewport.getY(), 0,
				viewViewport.getWidth(),viewViewport.getHeight(),viewViewport.getWidth()*fractionalZViewportDepth);

		resizeMultiplier = calcResizedWindowFontMultiplier(preferredSize,
				new Dimension((int)drect.getWidth(),(int)drect.getHeight()));

			clearViewport(g2, drect, getBackground());
			
		if (chartObjectsVector != null ) {
            if(zOrderSortEnable) {
	            if(zOrderSortEnable) preRender(g2,drect);
				previousChartObjectsVector.clear();
			}
			// On an image buffer device the clip is reset after each object, so no object's clip
			// carries over to the next.
			int gtype = 0;
	        GraphicsConfiguration gconfig = g2.getDeviceConfiguration();
	        if (gconfig != null) {
	            GraphicsDevice gdevice = gconfig.getDevice();
	            if (gdevice != null)
	                gtype = gdevice.getType();
	        }
			for (int i = 0; i < n; i++) {
				achartobj = (GraphObj)chartObjectsVector.elementAt(i);
				drawObject(g2, achartobj, drect);
				if(gtype == GraphicsDevice.TYPE_IMAGE_BUFFER)
					g2.setClip((int)drect.getX(), (int)drect.getY(),
						(int)drect.getWidth(), (int)drect.getHeight());
			}

			// Runs only when the object list exists, after every object has been drawn.
			postDraw(g2);
		}
		// Drawn last so the trial message sits above every chart object.
		if(trialVersion) {
			drawExpirationMessage(g2,drect,Color.black);
		}
	}

	public void preDraw(Graphics2D g2) {
	}
	
	public void postDraw(Graphics2D g2) {
	}
	
	public Vector getChartObjectsVector() {
		return(chartObjectsVector);
	}

    public GraphObj findObj(ChartPoint3D testpoint, String classname) {
        return(findObj(testpoint, classname, 0));
    }

	/**
	 * nthhit is zero-based: 0 returns the first object of the given kind whose intersection test
	 * passes, 1 the second, and so on, in list order. Null entries are skipped, and null is
	 * returned when there are fewer hits than asked.
	 */
	public GraphObj findObj(ChartPoint3D testpoint, String classname, int nthhit) {
		int n = chartObjectsVector.size();
		int hitcount = 0;
		NearestPointData np = new NearestPointData();
		GraphObj achartobj = null;
		for (int i = 0; i < n; i++) {
			achartobj = (GraphObj)chartObjectsVector.elementAt(i);
			if(achartobj == null) continue;
			if(ChartSupport.isKindOf(achartobj,classname)) {
				if(achartobj.checkIntersection(testpoint, np) == true)  {
				    if(hitcount == nthhit) return(achartobj);
				    else hitcount++;
				}
			}
		}
		return(null);
	}

	public void setZOrderSortEnable(boolean xenable) {
		zOrderSortEnable = xenable;
	}
	
	public boolean getZOrderSortEnable() {
		return(zOrderSortEnable);
	}
	
	public void setResizeMultiplier(double multiplier) {
		this.resizeMultiplier = multiplier;
	}
	
	public double getResizeMultiplier() {
		return(this.resizeMultiplier);
	}
	
	public void setResizeMode(int mode) {
		this.resizeMode = mode;
	}
	
	public int getResizeMode() {
		return(this.resizeMode);
	}

	public void setBackgroundDrawEnable(boolean background) {
		this.backgroundDrawEnable = background;
	}
	
	public boolean getBackgroundDrawEnable() {
		return(this.backgroundDrawEnable);
	}
		
	public static void setLicensePath(String value) {
		licensePath = value;
	}
	public static String getLicensePath() {
		return(licensePath);
	}
	/**
	 * Stores a copy, so later changes to the caller's Dimension do not affect it; views already
	 * built keep their own preferred size.
	 */
	public static void setDefaultPreferredSize(Dimension size) {
		defaultPreferredSize =(Dimension)size.clone();
	}
	public static Dimension getDefaultPreferredSize() {
		return((Dimension)defaultPreferredSize.clone());
	}
	public double getFractionalZViewportDepth() {
		return fractionalZViewportDepth;
	}

	/**
	 * Takes effect at the next paint, when draw multiplies the viewport width by it to get the
	 * depth.
	 */
	public void setFractionalZViewportDepth(double value) {
		fractionalZViewportDepth = value;
	}
    public int getRenderQuality() {
        return renderQuality;
    }
    public void setRenderQuality(int value) {
        this.renderQuality = value;
    }
}
