/*
 * Listens for mouse presses on a chart view. When the press includes a button in buttonMask, it
 * asks the view for the object under the pointer that matches classToFind and stores it for
 * getSelectedObject. All other mouse events are ignored. addFindObjListener and
 * removeFindObjListener attach this object to, and detach it from, the component's mouse and
 * motion events.
 */
package com.altavia.chart3djava;

import java.awt.event.MouseEvent;

public class FindObj extends ChartMouseListener
{

protected GraphObj selectedObj; // object found during a mouse press

protected String classToFind;

public FindObj()
	{
	selectedObj=null;
	// Without a class name, the default search target is "GraphObj".
	classToFind="GraphObj";
	}

public FindObj(ChartView component,String classname)
	{
	super(component);
	selectedObj=null;
	classToFind=classname;
	}

public FindObj(ChartView component)
	{
	super(component);
	selectedObj=null;
	classToFind="GraphObj";
	}

public int errorCheck(int nerror)
	{
	int result=0;

    result=super.errorCheck(nerror);

	return(result);
	}

public void copy(FindObj source)
	{
	if(source!=null)
		{
		super.copy(source);
		// buttonMask is copied here as well, so a clone responds to the same buttons.
		buttonMask=source.buttonMask;
		classToFind=source.classToFind;
		}
	}

public Object clone()
	{
	FindObj result;

	result=new FindObj();
	result.copy(this);
	return(result);
	}

public void mouseMoved(MouseEvent E)
	{
	return;
	}

public void mouseDragged(MouseEvent E)
	{
	return;
	}

public void mouseClicked(MouseEvent E)
	{
    return;
	}

public void mouseExited(MouseEvent E)
	{
	return;
	}

public void mouseEntered(MouseEvent E)
	{
    return;
	}

public void mouseReleased(MouseEvent E)
{
	return;
}

public void mousePressed(MouseEvent E)
{
ChartPoint3D mousepos = new ChartPoint3D();

	mousepos.setLocation((double) E.getX(),(double) E.getY());

	// A press with no masked button leaves the previous selection unchanged.
	if ((E.getModifiers() & buttonMask) != 0)
		{
		selectedObj=null;
		// The previous selection is replaced by whatever findObj returns for this press.
		selectedObj=chartObjComponent.findObj(mousepos,classToFind);
		}
};

public void addFindObjListener()
	{
	chartObjComponent.addMouseListener(this);
	chartObjComponent.addMouseMotionListener(this);
	}

public void removeFindObjListener()
	{
	chartObjComponent.removeMouseListener(this);
	chartObjComponent.removeMouseMotionListener(this);
	}

public GraphObj getSelectedObject()
	{
	return(selectedObj);
	}

public void setClassToFind(String findclass)
	{
	classToFind=findclass;
	}

public String getClassToFind()
	{
	return(classToFind);
	}

};
