package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Stack;
import java.util.Vector;

/** This class defines a non-graphical object that implements the zoom rubberbanding behavior.
 This is accomplished by handling the mousePressed, mouseDragged
 and mouseReleased events. The zoom is activated by the mouse button(s)
 selected with setButtonMask.
 */

public class ChartZoom extends ChartMouseListener {

    /** Holds the minimum x/y location parameters of the current zoom area. */
    protected ChartPoint3D zoomMinLocation = new ChartPoint3D();
    /** Holds the maximum x/y location parameters of the current zoom area. */
    protected ChartPoint3D zoomMaxLocation = new ChartPoint3D();   // maximum x/y 's for zoom box

    /** This is a temporary variable drawn when the zoom button is dragged. It is drawn using the XOR mode. */
    protected ChartPoint3D zoomCurrentLocation = new ChartPoint3D();

    /** This is a temporary variable used to hold the device x and y points for the current
     * button press location, or during button drag events.
     */
    protected ChartPoint3D zoomDevLocation = new ChartPoint3D();

    /** This is a temporary variable used to hold the device x and y points for the previous
     * button press location.
     */
    protected ChartPoint3D prevDevLocation = new ChartPoint3D();

    /** Holds the starting coordinate of the zoom object. */
    protected ChartPoint3D zoomDevStartLoc = new ChartPoint3D();

    /** Holds the finishing coordinate of the zoom object. */
    protected ChartPoint3D zoomDevEndLoc = new ChartPoint3D();

    private Vector superZoomScales = null;		// scales zoomed together in super zoom mode
    private PhysicalCoordinates initialZoomCoordinates = new CartesianCoordinates();

    /** Stores the total number of scales in the superZoomScales Vector. */
    protected int numberSuperZoomScales = 0;

    /** A boolean flag that indicates whether the super zoom function is active.
     * The super zoom function allows several axes to be simultaneously zoomed to the same region. */
    protected boolean superZoomFlag = false;

    /** Flag indicating whether zoom object has been initialized to the current location. */
    protected boolean zoomObjActive = false;

    /** Flag indicating whether to call the PhysicalCoordinates autoScale method. */
    protected boolean rescaleFlag = false;

    /** Boolean which indicates of the zoom function is enabled along the x (horizontal) axis */
    protected boolean zoomXEnable = true;

    /** Boolean which indicates of the zoom function is enabled along the y (vertical) axis */
    protected boolean zoomYEnable = true;

    /** Rounding mode passed to autoScale for the x-axis of the zoomed region. */
    protected int zoomXRoundMode = 2;

    /** Rounding mode passed to autoScale for the y-axis of the zoomed region. */
    protected int zoomYRoundMode = 2;

    // This stack holds the previous zooms
    private Stack zoomStack = new Stack();
    /** Boolean which indicates whether the zoomed region is pushed onto a region stack, which allows
     * zoomed regions to be "discarded". The default is false.
     */
    protected boolean zoomStackEnable = false;

    /** This value sets the minimum range that may be zoomed. It is set to the following:
     * zoomRangeLimits.setSize((ScaleStopX-ScaleStartX) * getZoomRangeLimitsRatio().getWidth(),
     * (ScaleStopY-ScaleStartY) * getZoomRangeLimitsRatio().getHeight() )
     * when the zoom object is initialized. If the rubber band box for
     * the current zoom object is less than these values, then an autoscale is not performed.
     * Note that if the ratio values of Width or Height are set to 1.0 or greater, then no zoom object
     * scaling will ever be done. For this reason the ratio values should be a value between 1.0 and 0.0.
     */
    protected ChartDimension3D zoomRangeLimits = new ChartDimension3D(0.01, 0.01);

    /** The default value for this ratio is 0.001. The user can reset this if they expect to zoom down to very small levels.
     */
    protected ChartDimension3D zoomRangeLimitsRatio = new ChartDimension3D(0.001, 0.001);

    // Creates zoom object and allocates necessary local resources but does
    // not Initialize it.

    /** Default constructor for the zoom object. */
    public ChartZoom() {
        super();
        initZoomDefaults();					// Initialize defaults
        // tempGraphics is null until a zoom press creates it.
        tempGraphics = null;
    }

    // Verifies that the chart view and the zoomed scales are not null
    public int errorCheck(int nerror) {
        int result = 0;

        if (chartObjComponent == null) { nerror = 50; }
        // Any null super zoom scale sets error 20. The value passed on to the parent check is
        // replaced, not combined.
        if (superZoomFlag) {  for (int i=0; i < numberSuperZoomScales; i++) if (superZoomScales.elementAt(i) == null) { nerror = 20; } }
        else  if (getChartObjScale() == null) { nerror = 20; }

        result = super.errorCheck(nerror);		// parent class error check

        return result;
    }

    /**
     * This method initializes an instantiated object using another instantiated object as a data source.
     * The super zoom scales are shared with the source object, not copied.
     * @param source The ChartZoom class to copy from.
     */
    public void copy(ChartZoom source) {

        if (source == null) return;

        super.copy(source);

        numberSuperZoomScales = source.numberSuperZoomScales;
        // The list is refilled so that this object shares the source's transform objects rather
        // than copies of them.
        superZoomScales.clear();
        for (int i=0; i < numberSuperZoomScales; i++)
            superZoomScales.add((source.superZoomScales).elementAt(i));
        superZoomFlag = source.superZoomFlag;
        zoomObjActive = source.zoomObjActive;
        rescaleFlag = source.rescaleFlag;
        zoomXEnable = source.zoomXEnable;
        zoomYEnable = source.zoomYEnable;
        zoomXRoundMode = source.zoomXRoundMode;
        zoomYRoundMode = source.zoomYRoundMode;
        // The stack is disabled because the zoom stack itself is not copied. A pop on this object
        // would have no history to go back to.
        zoomStackEnable = false; // undo will not work for initialized object
        if (source.zoomRangeLimits != null) zoomRangeLimits = (ChartDimension3D) source.zoomRangeLimits.clone();
        if (source.zoomRangeLimitsRatio != null) zoomRangeLimitsRatio = (ChartDimension3D) source.zoomRangeLimitsRatio.clone();

    }

    /** Returns a copy of the object, made with the copy method.
     * @return Cloned ChartZoom instance.
     */
    public Object clone() {
        ChartZoom result = new ChartZoom();
        result.copy(this);
        return result;
    }

    // Sets default values for ChartZoom classes

    void initZoomDefaults() {
        // The object type 900 and the line style 2 are set here, and the super zoom list is
        // allocated fresh on every initialization.
        chartObjType = 900;
        zoomObjActive = false;
        rescaleFlag = false;
        setLineStyle(2);   // for zoom rectangle
        superZoomScales = new Vector(10,10);
    }

    // Sets size of area that may be zoomed to based on the ratio above and the
    // size of the current scale area.
    void calcZoomRangeLimits(PhysicalCoordinates chartscale) {
        double rangex;
        double rangey;
        // Absolute values keep the limits positive even when a scale runs in the reversed
        // direction.
        rangex = Math.abs(chartscale.getScaleStopX() - chartscale.getScaleStartX() );
        rangey = Math.abs(chartscale.getScaleStopY() - chartscale.getScaleStartY() );

        rangex = rangex * zoomRangeLimitsRatio.getWidth();
        rangey = rangey * zoomRangeLimitsRatio.getHeight();

        zoomRangeLimits.setSize(rangex,rangey);
    }

    int pushChartScale(PhysicalCoordinates chartscale) {
        int result = 0;

        if (zoomStackEnable) {
            // add zoom object to stack
            zoomStack.push(chartscale.clone() );
            result =  zoomStack.size();
        }
        return result;
    }

    int pushSuperZoomStack() {
        int result = 0;

        if (zoomStackEnable) {

            for (int i = 0; i < numberSuperZoomScales ; i++) {
                PhysicalCoordinates atransform =
                        (PhysicalCoordinates)superZoomScales.elementAt( (numberSuperZoomScales - i)-1);
                result = pushChartScale(atransform);
            }
            return result;
        }
        return result;
    }

    int pushSimpleZoomStack() {
        int result = 0;

        if (zoomStackEnable) {
            result = pushChartScale(chartObjScale);
        }
        return result;
    }

    // return the size of the stack
    /** Pushes the current chart scaling parameters onto the stack, if required. It is called by the mouseReleased method.
     *  It may also be called by any user defined zooming function.
     */
    public int pushZoomStack() {
        int result = 0;

        if (!superZoomFlag) result = pushSimpleZoomStack();
        else		  result = pushSuperZoomStack();

        return result;
    }

    int popSimpleZoomStack() {
        int result = 0;
        if (zoomStackEnable) {
            // Make sure there is an element to pop

            if (zoomStack.empty() ) { return 0; }

            // The popped snapshot is copied into the live scale object rather than replacing it,
            // so that axes and plots that hold a reference to chartObjScale see the restored
            // range.
            PhysicalCoordinates popscale = (PhysicalCoordinates)zoomStack.pop();
            chartObjScale.copy((Object) popscale);

            rescaleAxesToTransform(chartObjScale);

            chartObjComponent.repaint();

            result = zoomStack.size();
        }
        return result;
    }

    int popSuperZoomStack() {
        int result = 0;

        if (zoomStackEnable) {
            // Make sure there is an element to pop
            for (int i = 0; i < numberSuperZoomScales ; i++) {

                // If the stack runs out partway through, 0 is returned and the remaining scales
                // are left unchanged. No repaint is done in that case.
                if (zoomStack.empty() ) { return 0; }

                PhysicalCoordinates atransform =
                        (PhysicalCoordinates)superZoomScales.elementAt(i);
                PhysicalCoordinates popscale = (PhysicalCoordinates)zoomStack.pop();
                atransform.copy((Object) popscale);
                rescaleAxesToTransform(atransform);
            }
            chartObjComponent.repaint();
            result = zoomStack.size();
            return result;
        }
        return result;
    }

    // return the size of the stack
    /** Pops the previous chart scaling parameters from the stack. It will call repaint() after
     * the parameters have been copied to the current scaling region.
     */
    public int popZoomStack() {
        int result = 0;

        if (!superZoomFlag) result = popSimpleZoomStack();
        else		  result = popSuperZoomStack();

        return result;
    }

    void initSimpleZoom(ChartView component, PhysicalCoordinates transform, boolean brescale) {
        initZoomDefaults();
        chartObjComponent = component;
        initialZoomCoordinates = transform;
        setChartObjScale(transform);
        calcZoomRangeLimits(initialZoomCoordinates);		 // convert zoomminratios to physical x,y units
        rescaleFlag = brescale;
        superZoomFlag = false;
    }

    // Creates and allocates chart resources for a simple zoom object
    /** This is the simplest type of zoom object. Only a single scale is changed when the rubber band zoom region
     *  is released (i.e., the rubber band zoom region is passed to the PhysicalCoordinates.autoScale() method).
     * @param component This is the ChartView or derived class used for
     * drawing the plot. The graphics context will be accessed for
     * changing the zoom rectangle on the screen.
     * @param transform Defines the coordinate transformation that is changed when the zoom
     * rectangle is altered.
     * @param brescale This sets a boolean that indicates whether the zoom region is used
     * as the parameter for the PhysicalCoordinates.autoScale function call,
     * which reallocates the chart scale/axis attributes.
     */
    public ChartZoom(ChartView component, PhysicalCoordinates transform, boolean brescale) {
        initSimpleZoom(component, transform, brescale);
    }

    // Creates and allocates chart resources for a super zoom object
    /** This method initializes the ChartZoom class  to be used for the Super Zoom constructor.
     *  A Super Zoom simultaneously zooms all of the coordinate systems in the transforms array.
     * @param component This is the ChartView or derived class used for
     * drawing the plot.
     * @param transforms This is an array of coordinate systems that defines the area to be zoomed.
     * The first element in this field is the area that is
     * selected with the rubber band zoom rectangle.
     * @param transformcount The number of entries in the transforms array.
     * @param brescale This sets a boolean that indicates whether the zoom region is used
     * as the parameter for the PhysicalCoordinates.autoScale function call,
     * which reallocates the scale/axis attributes.
     */
    void initSuperZoom(ChartView component, PhysicalCoordinates[] transforms, int transformcount, boolean brescale) {

        initZoomDefaults();

        // With a count below 1, the object is left with defaults only: no component, no scale, and
        // superZoomFlag false.
        if (transformcount < 1) return;

        chartObjComponent = component;
        setChartObjScale(transforms[0]);
        initialZoomCoordinates = transforms[0];

        calcZoomRangeLimits(initialZoomCoordinates);

        numberSuperZoomScales = transformcount;

        for (int i=0; i < numberSuperZoomScales ; i++){
            // The caller's transform objects are stored by reference, so zooming changes them in
            // place.
            superZoomScales.add(transforms[i]);

        }

        superZoomFlag = true;
        rescaleFlag = brescale;
    }

    // Creates and allocates chart resources for a super zoom object
    /** This constructor is an alternative zoom function. It allows several axes to be simultaneously zoomed to the same region.
     * @param component This is the ChartView or derived class used for
     * drawing the plot.
     * @param transforms This is an array of coordinate systems that defines the area to be zoomed.
     * The first element in this field is the area that is
     * selected with the rubber band zoom rectangle.
     * @param transformcount The number of entries in the transforms array.
     * @param brescale This sets a boolean that indicates whether the zoom region is used
     * as the parameter for the PhysicalCoordinates.autoScale function call,
     * which reallocates the scale/axis attributes.
     * <p>The repaint method is called by the process zoom routines.
     */
    public ChartZoom(ChartView component, PhysicalCoordinates[] transforms, int transformcount, boolean brescale) {
        initSuperZoom(component, transforms, transformcount, brescale);
    }

    /** This function enables or disables the zoom function.
     * This function is identical to the setMouseListenerEnable function. This function is an alias.
     * @param enable Indicates whether the zoom functionality is active (true) or
     * inactive (false). */
    public void setZoomEnable(boolean enable) {
        setMouseListenerEnable(enable);
    }

    /** This function activates the zoom object by adding the appropriate listener(s). */
    public void addZoomListener() { addChartMouseListener(); }		// make sure ChartView in mouse listener list

    /** This function disables the zoom object by removing the appropriate listener(s). */
    public void removeZoomListener() { removeChartMouseListener(); }

    /** This function returns the status of the zoom object (true if enabled, false if disabled).
     * Otherwise, this function is identical to the getMouseListenerEnable function. This function is an alias.
     * @return Indicates whether the zoom functionality is enabled (true) or disabled (false). */
    public boolean getZoomEnable() { return mouseListenerEnable; }

    /** This method responds to a Java mouse motion event. Since the zoom object only responds to mouse press, drag and
     * release events, the mousemove event is ignored. */
    public void mouseMoved(MouseEvent event) {
        //  do nothing
    }

    /** This method responds to a Java mouse drag motion event.
     * The zoom rectangle is XORed to the chart image: the previous rectangle is erased
     * and the new one is drawn each time in the mouseDragged event.
     */
    public void mouseDragged(MouseEvent event) {
        // tempGraphics is null unless a zoom press has started one, so drags with no press, or
        // after a release, are ignored.
        if (tempGraphics == null) return;
        int mods = event.getModifiers();
        // Respond only to the zoom button using private tempGraphics
        if (zoomObjActive && (mods & buttonMask) != 0)
        {
            zoomDevLocation.setLocation(((double)event.getX()), ((double)event.getY()) );
            // XOR erase step. The previous end point is drawn again first, which removes the old
            // rubber band before the new one is drawn.
            zoomCurrentLocation.setLocation(prevDevLocation.x, prevDevLocation.y);  // current location = old, erase it
            zoomDevEndLoc.setLocation(zoomCurrentLocation.x,
                    zoomCurrentLocation.y);
            // This draw must use exactly the same end point as the draw before it, or the XOR
            // leaves a stray rectangle on the screen.
            draw(tempGraphics);
            zoomCurrentLocation.setLocation(zoomDevLocation.x, zoomDevLocation.y);
            zoomDevEndLoc.setLocation(zoomCurrentLocation.x, zoomCurrentLocation.y);
            draw(tempGraphics);					// actual draw (XORed example)
            // The new location is remembered so the next drag event or the release can erase this
            // box.
            prevDevLocation.setLocation(zoomDevLocation.x, zoomDevLocation.y);
        }
    }

    /** This method responds to a Java mouse press.
     * The zoom object is initialized, allowing it to redraw when the mouse is dragged.
     * The xor paint mode is set for the rubber band rectangle.
     */
    public void mousePressed(MouseEvent event) {
        // A nonzero error stops the press from starting a zoom, so drags and releases stay
        // inactive.
        if (errorCheck(0) != 0) return;		// Bad error occurred, don't try and draw
        int mods = event.getModifiers();
        // Respond only to the zoom button using private tempGraphics
        if (mouseListenerEnable && (mods & buttonMask) != 0) {
            // The graphics context is kept until mouseReleased, so that drags paint onto the same
            // context in the same XOR mode.
            tempGraphics = (Graphics2D) (chartObjComponent.getGraphics() );
            if (superZoomFlag)
                ((PhysicalCoordinates)superZoomScales.elementAt(0)).chartTransform(tempGraphics);
            else
                chartObjScale.chartTransform(tempGraphics); // Transform drawing context to physical units
            zoomObjActive = true;
            // XOR against white makes every draw reversible: drawing the same box twice restores
            // the pixels underneath.
            tempGraphics.setXORMode (Color.white); // Allow background axes to shine through
            zoomDevLocation.setLocation(((double)event.getX()),
                    ((double)event.getY()));
            zoomDevStartLoc.setLocation(zoomDevLocation.getX(),
                    zoomDevLocation.getY() );
            zoomCurrentLocation.setLocation(zoomDevLocation.getX(),
                    zoomDevLocation.getY() ); // current location = start for initial rubber band draw start point
            zoomDevEndLoc.setLocation(zoomDevStartLoc.getX(),
                    zoomDevStartLoc.getY() ); // current EndLocation = start for initial rubber band draw end point

            // Draw initial rubber band right here
            draw(tempGraphics);
            prevDevLocation.setLocation(zoomDevLocation.getX(), zoomDevLocation.getY());
        }
    }

    /* This event is never used by the ChartZoom class */
    public void mouseClicked(MouseEvent event) {				// never used
    }	// no use

    /* This event is never used by the ChartZoom class */
    public void mouseExited(MouseEvent event) {}
    public void mouseEntered(MouseEvent event) {}

    // Recalculates the axes attached to the given scale after it has been changed,
    // restoring their saved normalized intercepts.
    void rescaleAxesToTransform(PhysicalCoordinates transform) {

        int n = chartObjComponent.getChartObjectsVector().size();

        GraphObj achartobj = null;

        for (int i = 0; i < n; i++) {
            achartobj = (GraphObj)chartObjComponent.getChartObjectsVector().elementAt(i);
            // Search out axes connected with the current chart scale
            boolean bAxisType =
                    (achartobj != null) && ((achartobj.getChartObjType() == 100) || (achartobj.getChartObjType() == 101) ||
                            (achartobj.getChartObjType() == 102) || (achartobj.getChartObjType() == 103));
            // Only axes bound to this exact scale instance are recalculated, because the test
            // compares references.
            if (bAxisType && (achartobj.getChartObjScale() == transform) )
            {
                Axis axisobj = (Axis)achartobj;
                // The axis ticks are recomputed for the new range, then the saved normalized
                // intercept is restored.
                axisobj.calcAutoAxis();
                axisobj.restoreAxisNormIntercept();
            }
        }
    }

    // Saves the normalized intercepts of the axes attached to the given scale.
    void saveAxesIntercepts(PhysicalCoordinates transform) {

        int n = chartObjComponent.getChartObjectsVector().size();
        GraphObj achartobj = null;
        for (int i = 0; i < n; i++) {
            achartobj = (GraphObj)chartObjComponent.getChartObjectsVector().elementAt(i);
            // Search out axes connected with the current chart scale
            boolean bAxisType =
                    (achartobj != null) &&
                            ((achartobj.getChartObjType() == 100) ||
                                    (achartobj.getChartObjType() == 101) ||
                                    (achartobj.getChartObjType() == 102) ||
                                    (achartobj.getChartObjType() == 103));

            if (bAxisType && (achartobj.getChartObjScale() == transform) )
            {
                Axis axisobj = (Axis)achartobj;
                axisobj.calcAxisNormIntercept();
            }
        }
    }

    // Perform simple zoom.
    void processSimpleZoom() {

        // Axis normalized intercepts are saved before rescaling, so that rescaleAxesToTransform
        // can put the axes back at the same relative positions in the new range.
        saveAxesIntercepts(chartObjScale);
        int zoomRoundX = 1;
        int zoomRoundY = 1;

        if (setPhysZoomLocations() && rescaleFlag )
        {
            // Make sure we don't zoom ridiculously small
            double trialzoomrangex =
                    Math.abs(zoomMaxLocation.getX() - zoomMinLocation.getX());
            double trialzoomrangey =
                    Math.abs(zoomMaxLocation.getY() - zoomMinLocation.getY());
            // Boxes smaller than zoomRangeLimits in world units are rejected. For example, an
            // initial x range of 0 to 100 with a ratio of 0.001 gives a limit of 0.1, and such a
            // box returns without rescaling or repainting.
            if ( (trialzoomrangex < zoomRangeLimits.getWidth() ) ||
                    (trialzoomrangey < zoomRangeLimits.getHeight() ) ) return;

            // An axis with zoom disabled keeps its range and is passed round mode 0 into
            // autoScale.
            if (zoomXEnable) {
                chartObjScale.setScaleX(zoomMinLocation.getX(),
                        zoomMaxLocation.getX() );
                zoomRoundX = zoomXRoundMode;
            }
            else zoomRoundX = 0;

            if (zoomYEnable) {
                chartObjScale.setScaleY(zoomMinLocation.getY(),
                        zoomMaxLocation.getY() );
                zoomRoundY = zoomYRoundMode;
            }
            else zoomRoundY = 0;

        // autoScale and the axis recalculation run only inside this block: a box rejected as too
        // small in pixels (or a zoom without rescale) leaves the scale and the view as they were.
        chartObjScale.autoScale(zoomRoundX, zoomRoundY);
        rescaleAxesToTransform(chartObjScale);
        chartObjComponent.repaint();
    }
}

// Process super zoom.
void processSuperZoom() {

        for (int i = 0; i < numberSuperZoomScales ; i++) {

            PhysicalCoordinates atransform =
                    (PhysicalCoordinates)superZoomScales.elementAt(i);

            saveAxesIntercepts(atransform);

            int zoomRoundX = 1;
            int zoomRoundY = 1;

            // Each super zoom scale maps the same device box through its own transform, so every
            // scale gets its own world range for the region on screen.
            if (	setPhysSuperZoomLocations(atransform) && rescaleFlag )			{
                // Only the first scale is checked against the minimum zoom range
                if (i == 0) {
                    double trialzoomrangex =
                            Math.abs(zoomMaxLocation.getX() - zoomMinLocation.getX());
                    double trialzoomrangey =
                            Math.abs(zoomMaxLocation.getY() - zoomMinLocation.getY());
                    if ( (trialzoomrangex < zoomRangeLimits.getWidth() ) ||
                            (trialzoomrangey < zoomRangeLimits.getHeight() ) ) return;
                }

                if (zoomXEnable) {
                    atransform.setScaleX(zoomMinLocation.getX(),
                            zoomMaxLocation.getX() );
                    zoomRoundX = zoomXRoundMode;
                }
                else zoomRoundX = 0;

                if (zoomYEnable) {
                    atransform.setScaleY(zoomMinLocation.getY(),
                            zoomMaxLocation.getY() );
                    zoomRoundY = zoomYRoundMode;
                }
                else zoomRoundY = 0;

                atransform.autoScale(zoomRoundX, zoomRoundY);

                rescaleAxesToTransform(atransform);
            }
        }
        chartObjComponent.repaint();
    }

    /** This method responds to a Java mouse button release event.
     * The current zoom rectangle is XORed to the screen (to erase it).
     * Then X0,Y0 and X1,Y1 of the zoomed rectangle are calculated
     * and used to call autoscale.
     */
    public void mouseReleased (MouseEvent e) {

        // Respond only to the zoom button
        int mods = e.getModifiers();
        if ((mods & buttonMask) != 0) {
            if (zoomObjActive) {

                zoomDevLocation.setLocation(e.getX(), e.getY());
                zoomCurrentLocation.setLocation(zoomDevLocation.getX(),
                        zoomDevLocation.getY() );
                // The last rubber band is erased before the scale changes and the view repaints.
                draw(tempGraphics);  // erase last rectangle drawn
                tempGraphics.setXORMode (Color.black);

                zoomDevEndLoc.setLocation(zoomDevLocation.getX(),
                        zoomDevLocation.getY() );
                // The pre-zoom scale is pushed before process*Zoom changes it, so popZoomStack
                // restores the view from before this zoom. Nothing is pushed when the stack is
                // disabled.
                pushZoomStack(); // push current scale onto stack if the stack is enabled

                if (!superZoomFlag) processSimpleZoom();
                else		  processSuperZoom();

                zoomObjActive = false;
                // The context is dropped so that a late drag event cannot draw with a released
                // graphics object.
                tempGraphics = null; // prevent dragging from using this graphics context (after its released)
            }
        }
    }

    // Interpolates along the line through p1 and p2 to complete the partially known point p3.
    // plane selects the known coordinate of p3: 0 = z, 1 = y, 2 = x.
public static void interpolatepoint3D(ChartPoint3D p1, ChartPoint3D p2, ChartPoint3D p3, int plane) {

        double x = 0;
        double y = 0;
        double z = 0;
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        double dz = p2.getZ() - p1.getZ();
        // p3's coordinate on the chosen axis is known. The other two are found at the same
        // fraction along p1 to p2. For example, with p1 z=0, p2 z=10 and p3 z=5 in plane 0, x and
        // y come out at the midpoint. If p1 and p2 share that coordinate, the division is by zero.
        switch(plane) {
            case 0:
                x = p1.getX() + dx * (p3.getZ() - p1.getZ()) / dz;
                y = p1.getY() + dy * (p3.getZ() - p1.getZ()) / dz;
                p3.setLocation(x, y, p3.getZ() );
                break;
            case 1:
                x = p1.getX() + dx * (p3.getY() - p1.getY()) / dy;
                z = p1.getZ() + dz * (p3.getY() - p1.getY()) / dy;
                p3.setLocation(x, p3.getY(), z);
                break;
            case 2:
                y = p1.getY() + dy * (p3.getX() - p1.getX()) / dx;
                z = p1.getZ() + dz * (p3.getX() - p1.getX()) / dx;
                p3.setLocation(p3.getX(), y, z );
                break;
        }
    }

    // Not implemented; does nothing.
    public static void interpolatepoint3D2(ChartPoint3D p1, ChartPoint3D p2, ChartPoint3D p3, ChartPoint3D p4, int plane) {
    }

    // This routine uses the beginning and ending zoom pixel coordinates to compute
    // the maximum and minimum x and y world values for the scale to be used in autoscale.
    private boolean setPhysZoomLocations() {

        double x1, x2, y1, y2;

        // get coords in pixel space
        x1 = zoomDevStartLoc.getX();
        x2 = zoomDevEndLoc.getX();
        y1 = zoomDevStartLoc.getY();
        y2 = zoomDevEndLoc.getY();

        // Drags smaller than 4 pixels in either direction are treated as clicks: no zoom region is
        // produced, and draw returns before drawing anything.
        if (  (Math.abs(x2 - x1) < 4) || (Math.abs(y1 - y2) < 4) ) return false;

        // Ordering the device x values means that a box dragged right to left gives the same
        // minimum and maximum as one dragged left to right.
        if (x1 > x2) { double temp = x1; x1 = x2; x2 = temp; }
        // y is flipped on purpose so that y1 becomes the larger device y. Device y grows downward,
        // so the bottom of the box, the smaller world y, goes into zoomMinLocation.
        if (y1 < y2) { double temp = y1; y1 = y2; y2 = temp; }

        // Three corners of the scale area at the implicit z value define the zoom plane
        ChartPoint3D zPlane1 = new ChartPoint3D(chartObjScale.getScaleMinX(),chartObjScale.getScaleMinY(),
                getImplicitZValue() );
        ChartPoint3D zPlane2 = new ChartPoint3D(chartObjScale.getScaleMinX(),chartObjScale.getScaleMaxY(),
                getImplicitZValue() );
        ChartPoint3D zPlane3 = new ChartPoint3D(chartObjScale.getScaleMaxX(),chartObjScale.getScaleMaxY(),
                getImplicitZValue() );

        zPlane1 = chartObjScale.convertCoord(5, zPlane1, 1);
        zPlane2 = chartObjScale.convertCoord(5, zPlane2, 1);
        zPlane3 = chartObjScale.convertCoord(5, zPlane3, 1);

        ChartPoint3D planecoef =
                Transform3D.calcPlaneCoef(zPlane1, zPlane2, zPlane3);

        // finds corresponding screen coordinates on zPlane to convert back to user coords
        ChartPoint3D pStart = Transform3D.interpolatePlanePoint(x1, y1, planecoef);
        ChartPoint3D pEnd = Transform3D.interpolatePlanePoint(x2, y2, planecoef);

        // inverse transform screen coordinates to user coordinates
        ChartPoint3D pUserStart = chartObjScale.theTransform3D.iXfrm3P(pStart);
        ChartPoint3D pUserEnd = chartObjScale.theTransform3D.iXfrm3P(pEnd);

		chartObjScale.convertCoord(zoomMinLocation, 1, pUserStart, 0);
		chartObjScale.convertCoord(zoomMaxLocation, 1, pUserEnd, 0);
		
		// Both corners are pinned to the implicit z so that the rectangle drawn and the one zoomed
		// stay in the same plane.
		zoomMinLocation.z = implicitZValue;
		zoomMaxLocation.z = implicitZValue;
				
		return true;
    }

    // Set real world location in case scales change
    boolean setPhysSuperZoomLocations(PhysicalCoordinates atransform) {

        double x1,x2,y1,y2;

        // get coords in pixel space
        x1 = zoomDevStartLoc.getX();
        x2 = zoomDevEndLoc.getX();
        y1 = zoomDevStartLoc.getY();
        y2 = zoomDevEndLoc.getY();

        if (  (Math.abs(x2 - x1) < 4) || (Math.abs(y1 - y2) < 4) ) return false;

        if (x1 > x2) { double temp = x1; x1 = x2; x2 = temp; }
        if (y1 < y2) { double temp = y1; y1 = y2; y2 = temp; }

        ChartPoint3D pStart = new ChartPoint3D(x1, y1);
        ChartPoint3D pEnd = new ChartPoint3D(x2, y2);

        atransform.convertCoord(zoomMinLocation, 1, pStart, 0);
        atransform.convertCoord(zoomMaxLocation, 1, pEnd, 0);

        return true;
    }

    // Return world coordinate extents of zoom box
    /** This method returns the minimum region of the zoom rectangle.
     * @param nmode The coordinate mode of the return value.
     * @return ChartPoint3D instance representing the minimum region of the zoom rectangle.
     */
    public ChartPoint3D getZoomMin(int nmode) {
        ChartPoint3D result = new ChartPoint3D();
        // The unordered start corner is converted straight from device coordinates, so it is the
        // minimum only when the box was dragged that way.
        chartObjScale.convertCoord(result,
                nmode,
                zoomDevStartLoc, 0);
        return result;
    }

    /** This method returns the maximum region of the zoom rectangle.
     * @param nmode The coordinate mode of the return value.
     * @return ChartPoint3D instance representing the maximum region of the zoom rectangle.
     */
    public ChartPoint3D getZoomMax(int nmode) {
        ChartPoint3D result = new ChartPoint3D();
        chartObjScale.convertCoord(result,
                nmode,
                zoomDevEndLoc, 0);
        return result;
    }

    /** This method draws the current zoom rectangle to the screen.
     * It uses XOR mode so two calls to this re-draw the object in normal mode.
     * @param g2 Graphics context for drawing (already transformed to physical coordinates)
     */

    public void draw(Graphics2D g2)  {

        if (superZoomFlag)
            ((PhysicalCoordinates)superZoomScales.elementAt(0)).setCurrentAttributes(chartObjAttributes);
        else
            chartObjScale.setCurrentAttributes(chartObjAttributes);

        // draw depends on setPhysZoomLocations to refresh zoomMinLocation and zoomMaxLocation from
        // zoomDevStartLoc and zoomDevEndLoc. Callers must set zoomDevEndLoc before every draw, or
        // the box erased will differ from the one that was drawn.
        if (!setPhysZoomLocations()) return;   // compute the zoom rectangle in world coordinates

        double x1,x2,y1,y2;

        x1 = zoomDevStartLoc.getX();
        x2 = zoomCurrentLocation.getX();
        y1 = zoomDevStartLoc.getY();
        y2 = zoomCurrentLocation.getY();

        // Correct regardless of which axes are used for zoom
        if (x1 > x2) { double temp = x1; x1 = x2; x2 = temp; }
        if (y1 > y2) { double temp = y1; y1 = y2; y2 = temp; }

        ChartPoint3D pp1 = new ChartPoint3D(zoomMinLocation);
        ChartPoint3D pp2 = new ChartPoint3D(zoomMinLocation);
        ChartPoint3D pp3 = new ChartPoint3D(zoomMaxLocation);
        ChartPoint3D pp4 = new ChartPoint3D(zoomMaxLocation);

        // pp1 through pp4 go round the quad in order: min/min, min x max y, max/max, then max x
        // min y. Each corner is projected to device space on its own, because the quad need not
        // stay a rectangle under the 3D transform.
        pp2.y = pp3.y; // 2 min x, max y (quad)
        pp4.y = pp1.y;// 4 max x, min y (quad)

        pp1 = chartObjScale.convertCoord(5, pp1, 1);
        pp2 = chartObjScale.convertCoord(5, pp2, 1);
        pp3 = chartObjScale.convertCoord(5, pp3, 1);
        pp4 = chartObjScale.convertCoord(5, pp4, 1);

        // Draw transformed version
        g2.drawLine((int) pp1.x, (int) pp1.y, (int) pp2.x, (int) pp2.y);
        g2.drawLine((int) pp2.x, (int) pp2.y, (int) pp3.x, (int) pp3.y);
        g2.drawLine((int) pp3.x, (int) pp3.y, (int) pp4.x, (int) pp4.y);
        g2.drawLine((int) pp4.x, (int) pp4.y, (int) pp1.x, (int) pp1.y);
    }  //end of draw

    // Default value is true
    /** Set this value to true to enable zooming in the X direction.
     */
    public void setZoomXEnable(boolean bzoomx) {
        zoomXEnable = bzoomx;
    }

    // Default value is true
    /** Set this value to true to enable zooming in the Y direction.
     */
    public void setZoomYEnable(boolean bzoomy) {
        zoomYEnable = bzoomy;
    }

    /** This function retrieves whether the x axis is zoomable.
     * @return True if the x-axis is currently enabled for zooming.
     */
    public boolean getZoomXEnable() { return zoomXEnable; }

    /** This function retrieves whether the Y axis is zoomable.
     * @return True if the y-axis is currently enabled for zooming.
     */
    public boolean getZoomYEnable() { return zoomYEnable; }

    /** Set the rounding mode used for the x axis range.
     */
    public void setZoomXRoundMode(int nzoomx) {
        zoomXRoundMode= nzoomx;
    }

    /** Set the rounding mode used for the y axis range.
     */
    public void setZoomYRoundMode(int nzoomy) {
        zoomYRoundMode= nzoomy;
    }

    /** This function retrieves how the x axis range is rounded.
     * @return The Autoscale rounding mode.
     */
    public int getZoomXRoundMode() { return zoomXRoundMode; }

    /** This function retrieves how the y axis range is rounded.
     * @return The Autoscale rounding mode.
     */
    public int getZoomYRoundMode() { return zoomYRoundMode; }

    /** Allow user to set the mouse button modifier mask which activates zooming.
     * @param buttonmask The button modifier mask, e.g. InputEvent.BUTTON1_MASK.
     */
    public void setButtonMask(int buttonmask) { buttonMask  = buttonmask; }

    /** Implement basic accessor.
     * @return The value of the button mask.
     */
    public int getButtonMask() { return buttonMask; }

    /** Allow user to set whether zooming state is stored for future undo operations.
     *  By Default this is turned off.
     * If it is on, the current scale is pushed onto the stack every time a zoom rectangle is released.
     * @param on true to turn this function on.
     */
    public void setZoomStackEnable(boolean on) { zoomStackEnable = on; }

    /** Implement basic accessor.
     * @return Is the zoom stack enabled?
     */
    public boolean getZoomStackEnable() { return zoomStackEnable; }

    /** Allow user to set the limiting range. This is the threshold limit.
     * If zooming would proceed in an range less that this value,
     * then that zoom operation will be aborted. The values must be in axis units.
     * @param limits Limits unit threshold. */
    public void setZoomRangeLimits(ChartDimension3D limits)
    { zoomRangeLimits.setSize(limits.getWidth() , limits.getHeight() ); }

    /** Allow user to set the limiting range. This is the threshold limit.
     * If zooming would proceed in an range less that this value,
     * then that zoom operation will be aborted. The values must be in axis units.
     * @param x Min X extent.
     * @param y Min Y extent.
     */
    public void setZoomRangeLimits(double x, double y)
    { zoomRangeLimits.setSize(x , y ); }

    /**
     * Allow user to get the "ratio" of the minimum allowed size of the zoomed region size
     * to the initial axes size.
     * @see #setZoomRangeLimitsRatio
     * @return The zoomed region size/original region size ratio.
     */
    public ChartDimension3D getZoomRangeLimitsRatio()
    {
        return (ChartDimension3D) zoomRangeLimitsRatio.clone();
    }

    /**
     * Allow user to set the "ratio" of the minimum allowed size of the zoomed region size
     * to the initial axes size. The range limits are recalculated from this ratio
     * and the initial zoom coordinates.
     * Any attempt to zoom by smaller region size than the range limits is rejected.
     * @param ratio The new threshold of minimum zooming extents.
     * @see #getZoomRangeLimitsRatio
     */
    public void  setZoomRangeLimitsRatio(ChartDimension3D ratio)
    {
        zoomRangeLimitsRatio.setSize(ratio.getWidth() , ratio.getHeight() );
        // The limits are recomputed straight away. Otherwise a new ratio would only take effect
        // after the object is re-initialized.
        calcZoomRangeLimits(initialZoomCoordinates);
    }

    /** This method checks for zoom region point intersection.
     * The code always returns false.
     * @return Returns false.
     */
    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) { return false; }

    /** This indicates whether the zoom rectangle is currently being processed.
     * @return Is the zoom rectangle is currently being processed?
     */
    public boolean getZoomObjActive() { return zoomObjActive; }

} // end of ChartZoom
