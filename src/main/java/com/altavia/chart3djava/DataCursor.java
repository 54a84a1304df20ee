/*
 * Draws a marker that follows mouse drags on a ChartView. Pressing the masked button converts the
 * device position to physical coordinates in the plane of implicitZValue. It then takes the
 * component's Graphics in XOR mode and draws the marker. Each drag redraws the marker at
 * lastPhysLocation, which erases it, and then draws it at the new position. Release erases the
 * marker and drops the graphics context. Because XOR drawing restores the pixels when repeated,
 * lastPhysLocation must always match what is on screen. Mouse events arrive only after
 * addDataCursorListener, which needs chartObjComponent, set by the initializing constructors.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

public class DataCursor extends Marker implements MouseInputListener
{

	private ChartPoint3D cursorDevLocation = new ChartPoint3D(); // Marker location in mouse device coordinates
	private ChartPoint3D cursorPhysLocation = new ChartPoint3D(); // Marker location in physical coordinates
	private ChartPoint3D lastPhysLocation = new ChartPoint3D(); // Last drawn marker location in physical coordinates
	protected Graphics2D tempGraphics = null; // Graphics context used while dragging
	protected boolean cursorActive = false;
	protected boolean dataCursorEnable = false;
	/**
	 * This mask is tested against MouseEvent.getModifiers() in every handler.
	 */
	protected int buttonMask = 16; // left mouse button

	public DataCursor()
	{
		initDefaults();
	}

	public int errorCheck(int nerror)
	{
		int result = 0;

		result = super.errorCheck(nerror);

		return (result);
	}

	private void initDefaults()
	{
		chartObjType = 1001;
	}

	public void copy(DataCursor source)
	{
		if (source != null)
		{
			super.copy(source);

			if (source.cursorDevLocation != null)
			{
				cursorDevLocation = (ChartPoint3D) source.cursorDevLocation.clone();
			}

			if (source.cursorPhysLocation != null)
			{
				cursorPhysLocation = (ChartPoint3D) source.cursorPhysLocation.clone();
			}

			if (source.lastPhysLocation != null)
			{
				lastPhysLocation = (ChartPoint3D) source.lastPhysLocation.clone();
			}

			// The scale is shared by reference with the source, not cloned.
			chartObjScale = source.chartObjScale;
			tempGraphics = null; // clear the temporary graphics
			cursorActive = false; // data cursor not active initially
			buttonMask = source.buttonMask;
		}
	}

	public Object clone()
	{
		DataCursor result = new DataCursor();
		result.copy(this);
		return (result);
	}

	/**
	 * zpos becomes implicitZValue, the plane the mouse handlers use to turn device x, y into
	 * physical coordinates. The marker starts at physical (0, 0, zpos).
	 */
	public void initDataCursor(ChartView component, PhysicalCoordinates transform, double zpos, int nmarkertype, double rsize)
	{
		initDefaults();
		chartObjComponent = component;
		setChartObjScale(transform);
		initChartMarker(transform, nmarkertype, 0.0, 0.0, zpos, rsize, ChartSupport.getCoordinateSystemType(transform));
		implicitZValue = zpos;
	}

	public DataCursor(ChartView component, PhysicalCoordinates transform, int nmarkertype, double rsize)
	{
		// Without an explicit z, the cursor works in the z = 0 plane.
		double zpos = 0.0;
		initDataCursor(component, transform, zpos, nmarkertype, rsize);
	}

	public DataCursor(ChartView component, PhysicalCoordinates transform, double zpos, int nmarkertype, double rsize)
	{
		initDataCursor(component, transform, zpos, nmarkertype, rsize);
	}

	/*** Start of the mouse listener methods ***/
	public void addDataCursorListener()
	{
		dataCursorEnable = true;
		// This throws if chartObjComponent is null, as it is after the no-argument constructor.
		chartObjComponent.addMouseListener(this);
		chartObjComponent.addMouseMotionListener(this);
	}

	public void removeDataCursorListener()
	{
		dataCursorEnable = false;
		chartObjComponent.removeMouseListener(this);
		chartObjComponent.removeMouseMotionListener(this);
	}

	/**
	 * This only sets the flag. Listeners are attached and detached by addDataCursorListener and
	 * removeDataCursorListener.
	 */
	public void setDataCursorEnable(boolean enable)
	{
		dataCursorEnable = enable;
	}

	public boolean getDataCursorEnable()
	{
		return (dataCursorEnable);
	}

	public void mouseMoved(MouseEvent event)
	{
	}

	public void mouseDragged(MouseEvent event)
	{
		// The device position is recorded even when there is no scale to convert it.
		cursorDevLocation.setLocation(event.getX(), event.getY());

		if (chartObjScale == null)
		{
			return;
		}

		cursorPhysLocation = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, cursorDevLocation.x,
			cursorDevLocation.y, implicitZValue);

		// A drag draws nothing unless a press started an active session and the masked button is
		// still held.
		if (tempGraphics == null || cursorActive != true || (event.getModifiers() & buttonMask) == 0)
		{
		}
		else
		{
			// Remove old marker by simply drawing in XOR mode
			setLocation(lastPhysLocation.getX(), lastPhysLocation.getY());
			// Drawing again at the last position XORs the old marker away.
			draw(tempGraphics);

			// Draw new marker at new location
			setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());
			draw(tempGraphics);
			// This is remembered so the next drag or release erases the right spot.
			lastPhysLocation.setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());
		}
	}

	public void mousePressed(MouseEvent event)
	{
		cursorDevLocation.setLocation(event.getX(), event.getY());

		if (chartObjScale == null)
		{
			return;
		}

		cursorPhysLocation = chartObjScale.theTransform3D.interpolateZValues(chartObjScale, cursorDevLocation.x,
			cursorDevLocation.y, implicitZValue);
		// The location moves on any press, even when the button does not match the mask.
		setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());

		if ((event.getModifiers() & buttonMask) == 0)
		{
		}
		else
		{
			// This context is kept until release so every drag draws into the same XOR surface.
			tempGraphics = (Graphics2D) chartObjComponent.getGraphics();
			cursorActive = true;
			// With XOR against white, a second draw at the same place restores the original
			// pixels.
			tempGraphics.setXORMode(Color.white); // Cursor will drawn by XOR'ing with background
			setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());
			draw(tempGraphics);
			lastPhysLocation.setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());
		}
	}

	public void mouseClicked(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseReleased(MouseEvent event)
	{
		// After a drawn drag, cursorPhysLocation equals lastPhysLocation, so drawing there erases
		// the visible marker.
		if (((event.getModifiers() & buttonMask) != 0) & (cursorActive == true))
		{
			// Remove old marker by simply drawing in XOR mode
			setLocation(cursorPhysLocation.getX(), cursorPhysLocation.getY());
			draw(tempGraphics);
			cursorActive = false;
			tempGraphics = null;
		}
	}

	public void setButtonMask(int buttonmask)
	{
		buttonMask = buttonmask;
	}

	public int getButtonMask()
	{
		return (buttonMask);
	}

	/*** end of mouse listener methods ***/
	public void draw(Graphics2D g2)
	{
		// errorCheck here only delegates to the base check. A nonzero result skips drawing.
		if (errorCheck(0) != 0)
		{
			return;
		}

		super.draw(g2);
	}
}
