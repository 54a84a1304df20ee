/*
 * Mouse listener that opens a rotation dialog for a chart object after a double click. A first
 * click that hits a matching object stores it and starts a timer; if the timer fires first, its
 * tick disarms the double click. A second click while armed builds a ScrollBarRotate3DControl for
 * the stored object's coordinate system plus any transforms added through addTransform, then polls
 * until the dialog reports a nonzero result. For any result other than 1 it writes the rotation
 * values handed to the dialog back into the transform, sets the light level and reapplies the
 * rotation.
 */
package com.altavia.chart3djava;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.Timer;

public class RotateTransform3D extends ChartMouseListener
{
	protected GraphObj selectedObj = null;

	/**
	 * findObj returns only objects for which ChartSupport.isKindOf matches this name.
	 */
	protected String objectFilter = "Axis";

	/**
	 * Window in milliseconds for the second click; it is applied to the timer each time a first
	 * click arms it.
	 */
	private int doubleClickMeasure = 500; // mSec to double click

	private boolean doubleClickArmed = false;

	/**
	 * Only 0 opens a dialog; any other value makes an armed second click do nothing.
	 */
	private int rotateControlType = 0;
	
	private int minimumRotate = -120;
	private int maximumRotate = 120;
	private int smallChange = 1;
	private int largeChange = 10;
	private int lightLevel = 100;
	
	private Vector transformArrayList = new Vector();

	public int errorCheck(int nerror){
		int result = 0;
	
		result = super.errorCheck(nerror );
		
		return result;
	}

	/**
	 * Copies base state plus button mask and filter; rotate limits, light level and the transform
	 * list keep their defaults in the target, so clone does not carry them.
	 */
	public void copy( RotateTransform3D source ){
		if(source == null )
			return;
		
		super.copy(source);
		
		this.buttonMask = source.buttonMask;
		this.objectFilter = source.objectFilter;
	}
	
	public Object clone() {
		 
		RotateTransform3D result;

		result = new RotateTransform3D();
		
		result.copy(this);

		return result;
	}

	public RotateTransform3D() {
		super();
	}

	public RotateTransform3D(ChartView component) {
		chartObjComponent = component;
	}

	public RotateTransform3D(ChartView component, int buttonmask,
			 String object1filter) {
		chartObjComponent = component;
		this.buttonMask = buttonmask;
		this.objectFilter = object1filter;
	}

	public RotateTransform3D(ChartView component, int buttonmask) {
		chartObjComponent = component;
		this.buttonMask = buttonmask;
	}

	/**
	 * Fires once per armed click window; its tick stops it and clears doubleClickArmed.
	 */
	Timer timer1 = new Timer(doubleClickMeasure,
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					timer1_Tick(e);
				}
			});

	private void timer1_Tick(ActionEvent e) {
		// double click window expired
		timer1.stop();
		this.doubleClickArmed = false;
	}

    public void mouseClicked( MouseEvent mouseevent ){
 	   int dialogResult = 0;
 	   ChartPoint3D mousepos = new ChartPoint3D();
 	   
 	   mousepos.setLocation(mouseevent.getX(), mouseevent.getY()); // get the values as a ChartPoint
 	   
 	   // Base press handling runs before the enable and button checks, so it runs even when this
 	   // listener is disabled.
 	   super.mousePressed(mouseevent);
 	   
	   // Returns unless both enable flags are on and the event modifiers share at least one bit
	   // with buttonMask.
	   if ( ! this.getEnable() || ! this.mouseListenerEnable || (( mouseevent.getModifiers() & this.buttonMask ) == 0)) {
		   return;
	   }
		   // first click selects an object and arms the double click, second click opens the rotate control
		   if (!doubleClickArmed) {

				// A miss leaves the listener disarmed, so the next click is again treated as a
				// first click.
				selectedObj = findObj(mousepos);
				if (selectedObj != null) {
					timer1.setDelay(this.doubleClickMeasure);
					timer1.start();
					doubleClickArmed = true;
				}
		   } else {
					 // The second click is not hit-tested; it acts on the object picked by the
					 // first click.
					 ChartPoint3D rotatevalues = (ChartPoint3D)selectedObj.chartObjScale.rotate3DTranformValues.clone();
				
				switch (this.rotateControlType) {
				case 0:
				{
					ScrollBarRotate3DControl control1 = new ScrollBarRotate3DControl(
							new JFrame(), chartObjComponent, selectedObj.chartObjScale, rotatevalues, this.lightLevel);
			     	
					for(int j = 0; j < transformArrayList.size(); j++)
						control1.addTransform((PhysicalCoordinates)transformArrayList.get(j)); 
					
					control1.setVisible(true);

					// Busy-polls the dialog; the click handler does not return until the result is
					// nonzero.
					do {
						dialogResult = control1.getDialogResult();
					} while (dialogResult == 0);

					if (dialogResult != 1) {
						selectedObj.chartObjScale.rotate3DTranformValues.setLocation(rotatevalues);
						selectedObj.chartObjScale.theTransform3D.setLightIntensity(this.lightLevel);
						control1.scrollBarEnable(false);
						control1.setScrollBarValues(rotatevalues);
						control1.rotateTransform3D(false);
					}
				}
						break;
					default:

						break;

					}

		   }
		   
	}

	/**
	 * True only for the type codes 101, 102 and 103.
	 */
	public boolean isAxisObject(GraphObj chartobj) {
		boolean result = false;

		int objtype = chartobj.getChartObjType();
		switch (objtype) {
		case 101:
		case 102:
		case 103:
			result = true;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Returns the first object, in the chart's vector order, that passes the filter, has moveable
	 * type 1 and intersects testpoint; null when none does.
	 */
	public GraphObj findObj(ChartPoint3D testpoint) {
		Vector vchartobject1s = chartObjComponent
				.getChartObjectsVector();
		NearestPointData np = new NearestPointData();

		int n = vchartobject1s.size();
		GraphObj aChartObj = null;
		for (int i = 0; i < n; i++) {

			aChartObj = (GraphObj) vchartobject1s.get(i);
			if (aChartObj != null) {
				// check for matching, draggable object type
				if ((ChartSupport.isKindOf(aChartObj, objectFilter) ) && (aChartObj.getMoveableType() == 1)) {
					if (aChartObj.checkIntersection(testpoint, np)) {
						return aChartObj;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Transforms added here are passed to each dialog opened later, alongside the selected
	 * object's own coordinate system.
	 */
	public boolean addTransform(PhysicalCoordinates transform) {
		return transformArrayList.add(transform);
	}
	
	public void setObjectFilter(String objfilter) {
		this.objectFilter = objfilter;
	}

	public String getObjectFilter() {
		return this.objectFilter;
	}
	
	public int getMinimumRotate() {return this.minimumRotate;}
	public int getMaximumRotate() {return this.maximumRotate;}

	public int getSmallChange() {return this.smallChange;}

	public int getLargeChange() {return this.largeChange;}
	
	public int getLightLevel() {return this.lightLevel;}

	public void setMinimumRotate(int value) { this.minimumRotate = value;}

	public void setMaximumRotate(int value) { this.maximumRotate = value;}
	
	public void setSmallChange(int value) {this.smallChange = value;}

	public void setLargeChange(int value) {this.largeChange = value;}
	
	public void setLightLevel(int value) {this.lightLevel = value;}	
	
}
