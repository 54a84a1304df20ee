package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

/**
 * The ChartMouseListener object provides mouse listener methods.
 */

public class ChartMouseListener extends GraphObj implements MouseInputListener {

    protected boolean mouseListenerEnable = true;

    protected ChartPoint3D cursorDevLocation = new ChartPoint3D();
    protected ChartPoint3D cursorPhysLocation = new ChartPoint3D();
    protected ChartPoint3D lastPhysLocation = new ChartPoint3D();

    protected Graphics2D tempGraphics = null;

    protected boolean objActive = false;
    /**
     * The default of 16 is the value of MouseEvent.BUTTON1_MASK.
     */
    protected int buttonMask = 16;

    /**
     * Constructor method.
     *
     */
    public ChartMouseListener() {
    }

    public ChartMouseListener(ChartView component) {
        this.chartObjComponent = component;
    }

    /**
     * Standard object error check method. This method checks properties
     * for common errors that would cause a user specified bad value to
     * halt the program. These errors are reported by returning an error
     * code that describes the problem.
     * @param nerror   Error value passed from derived object and updated by
     * this error check code.
     * @return  Error value result is nonzero when an anomaly, indicative of a
     * user error, is detected.
     */

    public int errorCheck(int nerror) {
        int result = 0;
        // Without a component, error 50 is reported, since adding and removing listeners use that
        // component. An error passed in is kept as it is.
        if ((nerror == 0) && (this.chartObjComponent == null))
            nerror = 50;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Copy all property settings for a mouse listener.
     *
     * @param source Source of copied attribute values.
     * @see ChartObj
     */
    public void copy(ChartMouseListener source) {
        if (source != null) {
            super.copy(source);
            // The component reference is shared, not copied, so the clone listens on the same view
            // once it is added.
            this.chartObjComponent = source.chartObjComponent;
            this.mouseListenerEnable = source.mouseListenerEnable;
        }
    }

    /**
     * Clone object and return deep copy of this object.
     *
     * @return Copy of this mouse listener.
     * @see ChartObj
     */
    public Object clone() {
        // Yields a ChartMouseListener even when this object is a subclass.
        ChartMouseListener result = new ChartMouseListener();
        result.copy(this);
        return result;
    }

    /**
     * Set MouseListener enable status. The default status is enable active.
     *
     * @param enable Set mouseListenerEnable.
     */

    public void setMouseListenerEnable(boolean enable) {
        this.mouseListenerEnable = enable;
    }

    /**
     * Set MouseListener enable status. The default status is enable active.
     *
     * @param enable Set mouseListenerEnable.
     */

    public void setEnable(boolean enable) {
        this.mouseListenerEnable = enable;
    }

    /**
     * This method is used to turn on the mouse listener and
     * start it listening to mouse activity. This is a standard
     * java Swing based interactive graphics routine.
     */
    public void addChartMouseListener() {
        // Throws a NullPointerException if there is no component. Calling it twice registers this
        // listener twice with the component.
        this.mouseListenerEnable = true;
        chartObjComponent.addMouseListener(this);
        chartObjComponent.addMouseMotionListener(this);
    }


    /**
     * This method is used to turn off the mouse listener and
     * stop it listening to mouse activity. This is a standard
     * java Swing based interactive graphics routine.
     */
    public void removeChartMouseListener() {
        // Clears the enable flag and unregisters. setEnable alone only changes the flag and leaves
        // the listener registered.
        this.mouseListenerEnable = false;
        chartObjComponent.removeMouseListener(this);
        chartObjComponent.removeMouseMotionListener(this);
    }

    /**
     * Returns the MouseListener enable status.
     *
     * @return mouseListenerEnable
     */
    public boolean getMouseListenerEnable() {
        return this.mouseListenerEnable;

    }

    /**
     * Returns the MouseListener enable status.
     *
     * @return mouseListenerEnable
     */
    public boolean getEnable() {
        return this.mouseListenerEnable;

    }

    /**
     * Java MouseListener method that will get executed from Java Swing
     * when mouse is moved over this object.
     *
     */
    public void mouseMoved(MouseEvent event) {

    }

    /**
     * Java MouseMotionListener method that will get executed from Java Swing
     * when mouse is dragged over this object.
     *
     * @param event Java MouseEvent causing the execution of this method
     */
    public void mouseDragged(MouseEvent event) {

    }

    /**
     * Java MouseListener method that will get executed from Java Swing
     * when mouse is pressed down over this object.
     *
     * @param event Java MouseEvent causing the execution of this method
     */
    public void mousePressed(MouseEvent event) {

    }

    /**
     * Java MouseListener method that will get executed from Java Swing
     * when mouse is button that was clicked.
     *
     */
    public void mouseClicked(MouseEvent event) {

    }

    /**
     * Java MouseListener method that will get executed from Java Swing
     * when mouse is moved off this object and back to the main chart area.
     *
     */

    public void mouseExited(MouseEvent event) {

    }
    /**
     * Java MouseListener method that will get executed from Java Swing
     * when mouse is moved off the main chart area onto this object.
     *
     */

    public void mouseEntered(MouseEvent event) {

    }

    /**
     * Java MouseListener method that will get executed from Java Swing
     * when the mouse button is release over this object.
     *
     * @param event Java MouseEvent causing execution of this method.
     */

    public void mouseReleased(MouseEvent event) {

    }

    /**
     * Intersection test for the mouse listener; a mouse listener never intersects.
     *
     * @param testpoint Test point.
     * @param np Structure containing information about the nearest point.
     * @return Always false.
     */

    public boolean checkIntersection(ChartPoint3D testpoint, NearestPointData np) {
        return false;
    }

    /**
     * A mouse listener draws nothing.
     *
     * @param g2 The graphics context used for drawing the object.
     */

    public void draw(Graphics2D g2) {

    }

    /**
     * Mouse button that this mouse listener is associated with.
     * Normally this will be MouseEvent.BUTTON1_MASK.
     * Use this property if you wish to use another mouse button.
     *
     * @return buttonMask
     */

    public int getButtonMask() {
        return this.buttonMask;
    }

    /**
     * Mouse button that this mouse listener is associated with.
     * Normally this will be MouseEvent.BUTTON1_MASK.
     * Use this property if you wish to use another mouse button.
     *
     * @param buttonmask Value of button mask used as trigger.
     */

    public void setButtonMask(int buttonmask) {
        this.buttonMask = buttonmask;
    }


}
