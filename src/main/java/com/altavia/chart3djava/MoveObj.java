package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** Add mouse event handling to move a selected object.
 * Use this
 * class to interactively move an object,such as a text or image,
 * using a mouse.
 * You can enable movement of objects on a component, or specify a particular moveable chart object. You can also specify what button or button operation is executed interactively.
 @see com.altavia.chart3djava.MoveObj#setButtonMask(int)
 @see com.altavia.chart3djava.MoveObj#setMoveObjMode(int)
 ** 
 */   
public class MoveObj extends ChartMouseListener  {

	protected GraphObj selectedObj = new ChartText();

	protected ChartPoint3D startMouseLocation = new ChartPoint3D();
    protected ChartPoint3D endMouseLocation = new ChartPoint3D();

	protected boolean moveObjActive = false;
	protected int moveObjMode  = 2;
	protected String moveObjectFilter = "GraphObj";


	
public int errorCheck(int nerror)  {
	int result=0;
	
	result = super.errorCheck(nerror);
	return result;
}

public void copy(MoveObj source) 
{
	if(source != null) {
		super.copy(source);
		moveObjMode =  source.moveObjMode;
		buttonMask = source.buttonMask;
		moveObjectFilter = source.moveObjectFilter;

	}
	
}



 	public MoveObj() { super();  }

/** Constructor using a ChartView component.
 * @param component The ChartView component that contains the plot object.
 
 */
public MoveObj(ChartView component)
{ super(); chartObjComponent=component; }

/** MoveObj constructor using a ChartView component, button mask and a moveable object class.
 * @param component The ChartView component that contains the MoveObj object.
 * @param buttonmask input mouse mask used for this MoveObj object.
 * @param objectfilter a moveable canvas object class to associate with this MoveObj
 */
public MoveObj(ChartView component, int buttonmask, String objectfilter)
{ 
	chartObjComponent=component;
	buttonMask = buttonmask; 
	moveObjectFilter = objectfilter;
	
}
/** MoveObj constructor using a ChartView component and button mask
 * @param component The ChartView component that contains the MoveObj object.
 * @param buttonmask input mouse mask used for this MoveObj object.
*/
public MoveObj(ChartView component, int buttonmask)
{ 
	chartObjComponent=component;
	buttonMask = buttonmask; 
	
}

/** Use this method to enable moving objects with the mouse in the ChartView component. */
public void setMoveObjectEnable(boolean enable) { setMouseListenerEnable(enable); }
 
/** Use this method to activate the MouseListener */
public void addMouseMoveListener() { addChartMouseListener();  }
 
/** Use this method to remove the MouseListener */
 public void removeMouseMoveListener() { removeChartMouseListener();  }
public boolean getMoveObjectEnable() { return(mouseListenerEnable); }
 
 
/**  Use this method to identify the start point in a move
	 operation, and determine the object to be moved. 
	 * @param event MouseEvent
		
	*/

	public void mousePressed(MouseEvent event)
	{
		ChartPoint3D mousepos = new ChartPoint3D();

		mousepos.setLocation(event.getX(), event.getY());
		

		if(mouseListenerEnable) {
			// On a button press over an object, start to draw its
			// bounding box in the XORMode.

			if((event.getModifiers() & buttonMask) != 0) 
			{
				
				// XOR drawing means drawing the same rectangle twice erases it; the drag and
				// release handlers depend on this pairing.
				tempGraphics = (Graphics2D) chartObjComponent.getGraphics();
				tempGraphics.setXORMode(Color.white);
				
				// findObj records startMouseLocation only on a hit, so the first outline is drawn
				// with start equal to end, which is the object's own bounds.
				selectedObj = findObj(mousepos);
				
				endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());

				if(selectedObj != null)
				{

					drawBoundingBox(tempGraphics, startMouseLocation, endMouseLocation);

                  moveObjActive = true;

				}
			}
		}
    }
    
public boolean isMoveableObject(GraphObj chartobj) {
    boolean result = false;
    
    result = (chartobj.getMoveableType() == 1);

    return(result);
    
}


	public void mouseClicked(MouseEvent event) 
	{ }
	    
	public void drawBoundingBox(Graphics2D g, ChartPoint3D pstart, ChartPoint3D pstop)
	{
		
	   //define the destination rectangle in vc coords
		ChartRectangle3D rect = selectedObj.getBoundingBox();
		
		// The outline is shifted by the mouse offset in device units, and its size stays the same
		// as the object's bounding box.
		ChartPoint3D deltaMouseDev = new ChartPoint3D((pstop.getX() - pstart.getX()), (pstop.getY() - pstart.getY()));
		
		ChartRectangle3D nrect = new ChartRectangle3D(rect.getX() + deltaMouseDev.getX(), 
													   rect.getY() + deltaMouseDev.getY(), rect.getWidth(), rect.getHeight());
		
		g.draw(nrect.getRectangle());
	}


/**  On a button press and drag operation, redraw the bounding box 
	 of the selected object at the current mouse position. NOTE:  
	 The mode of graphics context is still set to XOR from the mousePressed
	 operation.
	 * @param event MouseEvent
		
	*/

	public void mouseDragged(MouseEvent event)
	{
		ChartPoint3D mousepos = new ChartPoint3D();

		mousepos.setLocation(event.getX(), event.getY());
		

		if(mouseListenerEnable) {
			if((selectedObj != null)&&(moveObjActive))
			{
			  if((event.getModifiers() & buttonMask) != 0) 
				{
				// The old outline is erased by redrawing it in XOR mode before the end point
				// moves; dropping either call leaves ghost rectangles.
				drawBoundingBox(tempGraphics, startMouseLocation, endMouseLocation);
					
					endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());

					drawBoundingBox(tempGraphics, startMouseLocation, endMouseLocation);
				}
	
			}
		}
	}


/**  On a button release operation, erase the outlined box on the screen,
	move the selected object by the mouse displacement and repaint the chart. 
	* @param event MouseEvent		 	
	*/


public void mouseReleased(MouseEvent event)
{
	ChartPoint3D mousepos = new ChartPoint3D();

	mousepos.setLocation(event.getX(), event.getY());

	if(mouseListenerEnable) {
			if((selectedObj != null)&&(moveObjActive))
			{      
				if((event.getModifiers() & buttonMask) != 0) 
				{

					
					
					endMouseLocation.setLocation(mousepos.getX(), mousepos.getY());

					// This redraw erases the last outline drawn during the drag before the object
					// is moved.
					drawBoundingBox(tempGraphics, startMouseLocation, endMouseLocation);
					PhysicalCoordinates transform = selectedObj.getChartObjScale();

					// An early return here skips the reset, so the selection and the XOR graphics
					// stay live.
					if(transform == null) return;

					ChartPoint3D startMousePhys = transform.convertCoord(selectedObj.getPositionType(), 
						     startMouseLocation, 0);
					ChartPoint3D endMousePhys = transform.convertCoord(selectedObj.getPositionType(), 
						     endMouseLocation, 0);

					// The offset is taken between the two converted points, so the move is in the
					// object's own physical units, not in pixels.
					ChartPoint3D deltaMousePhys = new ChartPoint3D((endMousePhys.getX() - startMousePhys.getX()),
					                                    (endMousePhys.getY() - startMousePhys.getY())); 
					// Unknown modes fall through to default and move the object in both
					// directions.
					switch(moveObjMode)
					{
						case 0:
							selectedObj.moveRel(deltaMousePhys.getX(), 0);
							break;
						case 1:
							selectedObj.moveRel(0, deltaMousePhys.getY());
							break;
						case 2:
						default:
							selectedObj.moveRel(deltaMousePhys.getX(), deltaMousePhys.getY());
							break;
					}

					
					 chartObjComponent.repaint();
				}
				
				
			} 
	  }

	moveObjActive = false;
	tempGraphics = null;
	selectedObj = null;

	
}

/** Searches the ChartObjectVector in the ChartView component for all objects 
 * that are marked as moveable, and for which a valid intersection with the testpoint is detected.
 * When an object is determined to be an intersection of the mouse position X
 * and its corresponding data point, the search stops, and that object is returned.
 * To prevent ambiguity, no other plot objects are 
 * checked once an object is found.
 @param testpoint input test point in vc coordinates
 @return the nearest moveable GraphOjb object or null if no object intersects with the testpoint. */

public GraphObj findObj(ChartPoint3D testpoint) {
    Vector vchartobjects = chartObjComponent.getChartObjectsVector();
    NearestPointData np = new NearestPointData();
	int n = vchartobjects.size();
	GraphObj aChartObj = null;
	
	for (int i=0; i < n;i++) {
		aChartObj = (GraphObj) vchartobjects.elementAt(i);
		// Only objects that match the class filter and have moveable type 1 are candidates, and
		// the first hit in list order is chosen, which is the earliest added object.
		if((aChartObj != null)&&(ChartSupport.isKindOf(aChartObj, moveObjectFilter))&&(aChartObj.moveableType == 1)) {
			if(aChartObj.checkIntersection(testpoint, np)) {
			    startMouseLocation.setLocation(testpoint.getX(), testpoint.getY());
			    return(aChartObj);
			}
				      
			
		}
	}
	
    return(null);
	
}

public void setButtonMask(int buttonmask) { buttonMask = buttonmask; }

public int getButtonMask() { return(buttonMask); }

/** Set the object movement mode. This method controls the direction that the object is moved.
 * Possible values are:
 [LIST]
 [*]  0 Moves the object in the horizontal
 * direction only.
 [*] 1 Moves the object in the vertical
 * direction only.
 [*] 2 Moves the object in the horizontal
 * and vertical directions.
 [/LIST]
 **/
public void setMoveObjMode(int movemode) { moveObjMode = movemode; }

public int getMoveObjMode() { return(moveObjMode); }

public void setMoveObjectFilter(String objfilter) { moveObjectFilter = objfilter; }

public String getMoveObjectFilter()  { return(moveObjectFilter); }

}
