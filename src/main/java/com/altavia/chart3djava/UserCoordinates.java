package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/* Class UserCoordinates
 Basis for creating a drawing where mouse events are linked to real world coordinates.
 Provides basic chart drawing primitives and properties, and linear transformation routines.
 The defaults for this class specify a system where the location of the upper left corner
 of the viewport is ( 0,0 ).
 */
public class UserCoordinates extends ChartObj
{
	protected ChartRectangle3D userViewport = new ChartRectangle3D(0.0, 0.0, 0.0, 100.0, 100.0, 100.0);
	/**
	 * Static and shared by all instances. setInitialClipRect edits this one object in place, and
	 * getInitialClipRect returns it directly rather than a copy.
	 */
	protected static ChartRectangle3D initialClipRect = new ChartRectangle3D(0.0, 0.0, 0.0, 100.0, 100.0, 100.0);
	protected ChartPoint3D userCurrentPos = new ChartPoint3D();
	protected ChartAttribute currentAttributes = new ChartAttribute(); // Collection of current attributes
	/**
	 * The Graphics2D that this instance's clip, color, stroke and font calls go to, set by
	 * setContext.
	 */
	private Graphics2D graphicsInstance = null;
	protected Font currentFont = GraphObj.getDefaultChartFont();
	protected ChartRectangle3D clippingBounds = new ChartRectangle3D(0.0, 0.0, 0.0, 1000.0, 1000.0, 1000.0);
	protected ChartPoint3D userCurrentPosTransformed = new ChartPoint3D();
	protected Transform3D theTransform3D = null;
	protected PolygonList polygonBuffer = new PolygonList();
	protected boolean wireFrame = false;
	protected boolean lightingEnabled = true;

	/***************************************************************************
	 * Initializes UserCoordinates object data.
	 **************************************************************************/
	// Initialization for constructor
	private void initDefaults()
	{
		// Each instance starts with its own transform. getUse3DRoutines and the convert methods
		// need it to be non-null.
		theTransform3D = new Transform3D();
		chartObjType = 1180;
	}

	/**************************************************************************
	 * Constructor for the UserCoordinates class.
	 **************************************************************************/
	public UserCoordinates()
	{
		initDefaults();
	}

	/**************************************************************************
	 * Checks data in a ChartObj for validity, then calls the
	 * inherited errorcheck() routine.
	 * 
	 * @param nerror This argument reports the status prior to calling this
	 *        routine.
	 **************************************************************************/
	public int errorCheck(int nerror)
	{
		int result = 0;
		// The check only runs when no earlier error was reported. A viewport 5 units or less wide
		// or high is reset to the 0 to 100 range before the error code is passed up.
		if ((nerror == 0) && ((userViewport.getWidth() <= 5.0)
				|| (userViewport.getHeight() <= 5.0)))
		{
			nerror = 51;
			ChartSupport.fixCommonRangeError(userViewport, 0.0, 100.0);
		}
		result = super.errorCheck(nerror);
		return result;
	}

	/**************************************************************************
	 * Copies the important attributes from one UserCoordinates object to another.
	 * 
	 * @param source The UserCoordinates object being copied.
	 **************************************************************************/
	public void copy(UserCoordinates source)
	{
		if (source == null)
			return;
		userViewport.setFrame(source.userViewport);
		userCurrentPos.setLocation(source.userCurrentPos);
		if (source.currentAttributes != null)
			currentAttributes = (ChartAttribute) source.currentAttributes.clone();
		if (source.currentFont != null)
			currentFont = source.currentFont;
		clippingBounds.setFrame(source.clippingBounds);
		// The transform and polygon buffer are cloned, so the copy can change them without
		// affecting source. Both must be non-null in source.
		theTransform3D = (Transform3D) source.theTransform3D.clone();
		polygonBuffer = (PolygonList) source.polygonBuffer.clone();
		wireFrame = source.wireFrame;
		lightingEnabled = source.lightingEnabled;
	}

	/**************************************************************************
	 * Creates a copy of the UserCoordinates object.
	 * 
	 * @return Clone of this UserCoordinates.
	 **************************************************************************/
	public Object clone()
	{
		// A fresh object is built first so initDefaults runs, and copy then overwrites its state.
		UserCoordinates result = new UserCoordinates();
		result.copy(this);
		return result;
	}

	/**************************************************************************
	 * Sets the Graphics Context that the UserCoordinates will draw to.
	 * 
	 * @param g Graphic object instance that UserCoordinates draws to.
	 **************************************************************************/
	public void setContext(Graphics2D g)
	{
		graphicsInstance = g;
	}

	/**************************************************************************
	 * Returns the current Graphics Context that the UserCoordinates object draws
	 * to.
	 * 
	 * @return A Graphics Context object.
	 **************************************************************************/
	public Graphics getContext()
	{
		return graphicsInstance;
	}

	/**************************************************************************
	 * Sets the clipping rectangle for subsequent drawing.
	 * 
	 * @param cliprect Clipping rectangle bounds.
	 **************************************************************************/
	public void setClippingBounds(ChartRectangle3D cliprect)
	{
		clippingBounds.setFrame(cliprect);
	}

	/**************************************************************************
	 * Sets the clipping rectangle for subsequent drawing.
	 * 
	 * @param x Left edge of bounding rectangle in 3D user vc.
	 * @param y Top edge of bounding rectangle in 3D user vc.
	 * @param z Back edge of bounding cube in 3D user vc.
	 * @param w Width of bounding rectangle in 3D user vc.
	 * @param h Height of bounding rectangle in 3D user vc.
	 * @param d Depth of bounding cube in 3D user vc.
	 **************************************************************************/
	public void setClippingBounds(int x, int y, int z, int w, int h, int d)
	{
		clippingBounds.setFrame(x, y, z, w, h, d);
	}

	/**************************************************************************
	 * Returns the clipping rectangle for subsequent drawing.
	 * 
	 * @return 3D clipping bounds.
	 **************************************************************************/
	public ChartRectangle3D getClippingBounds()
	{
		return clippingBounds;
	}

	/**************************************************************************
	 * Returns the clip rect to use for the given clip rect, built from its
	 * x, y, width and height.
	 * 
	 * @param cliprect Clip rect to be used.
	 * @return The resulting clip rect, as a ChartRectangle3D.
	 **************************************************************************/
	public ChartRectangle3D getIntersectClipRect(ChartRectangle3D cliprect)
	{
		// Only x, y, width and height carry over to the result. The z origin and depth of cliprect
		// are not kept.
		Rectangle2D.Double rrect = new Rectangle2D.Double(cliprect.x, cliprect.y, cliprect.width, cliprect.height);
		ChartRectangle3D result = new ChartRectangle3D(rrect.x, rrect.y, rrect.width, rrect.height);
		return result;
	}

	/**************************************************************************
	 * Sets the clipping rectangle for subsequent drawing.
	 * 
	 * @param rect Dimensions of a drawing rectangle to be clipped.
	 **************************************************************************/
	public void setClipRect(ChartRectangle3D rect)
	{
		ChartRectangle3D cliprect = getIntersectClipRect(rect);
		if (graphicsInstance != null)
		{
			// With an identity transform the clip rectangle can go straight to the device clip.
			// Otherwise its user coordinates would need projecting, so the clip falls back to the
			// whole viewport.
			if (getUse3DRoutines() == false) // If identity transform, don't use 3D
			// coordinates
			{
				graphicsInstance.setClip((int) cliprect.getX(), (int) cliprect.getY(), (int) cliprect.getWidth(),
						(int) cliprect.getHeight());
			}
			else
			{
				// The viewport is used as a device rectangle here. The int casts truncate
				// fractions, so 10.7 becomes 10.
				graphicsInstance
						.setClip((int) userViewport.getX(), (int) userViewport.getY(),
								(int) userViewport.getWidth(),
								(int) userViewport.getHeight());
			}
		}
	}

	/**************************************************************************
	 * Set clipping rect without calculating intersection with existing
	 * user bounds
	 * 
	 * @param cliprect Clipping rectangle to set extents of clipping area.
	 **************************************************************************/
	public void setClipRectX(ChartRectangle3D cliprect)
	{
		// The stored clipping bounds are set from themselves, so the argument only affects the
		// device clip below.
		setClippingBounds(clippingBounds);
		if (graphicsInstance != null)
		{
			if (getUse3DRoutines() == false) // If identity transform, don't use 3D
			// coordinates
			{
				graphicsInstance.setClip((int) cliprect.getX(), (int) cliprect.getY(), (int) cliprect.getWidth(),
						(int) cliprect.getHeight());
			}
			else
			{
				graphicsInstance
						.setClip((int) userViewport.getX(), (int) userViewport.getY(),
								(int) userViewport.getWidth(),
								(int) userViewport.getHeight());
			}
		}
	}

	/**************************************************************************
	 * Sets the clipping rectangle for subsequent drawing.
	 * 
	 * @param x Left edge of bounding rectangle in 3D user vc.
	 * @param y Top edge of bounding rectangle in 3D user vc.
	 * @param z Back edge of bounding cube in 3D user vc.
	 * @param w Width of bounding rectangle in 3D user vc.
	 * @param h Height of bounding rectangle in 3D user vc.
	 * @param d Depth of bounding cube in 3D user vc.
	 **************************************************************************/
	public void setClipRect(double x, double y, double z, double w, double h, double d)
	{
		ChartRectangle3D rect = new ChartRectangle3D(x, y, z, w, h, d); // Create
		// clipping
		// rectangle
		// bounds
		ChartRectangle3D cliprect = getIntersectClipRect(rect);
		// The stored bounds are updated even when no Graphics2D is attached, so a context set
		// later can still read them.
		setClippingBounds(cliprect);
		if (graphicsInstance != null)
		{
			if (getUse3DRoutines() == false) // If identity transform, don't use 3D
			// coordinates
			{
				graphicsInstance.setClip((int) cliprect.getX(), (int) cliprect.getY(), (int) cliprect.getWidth(),
						(int) cliprect.getHeight());
			}
			else
			{
				graphicsInstance
						.setClip((int) userViewport.getX(), (int) userViewport.getY(),
								(int) userViewport.getWidth(),
								(int) userViewport.getHeight());
			}
		}
	}

	/**************************************************************************
	 * Returns the clipping rectangle for subsequent drawing.
	 * 
	 * @return Current clip rectangle.
	 **************************************************************************/
	public ChartRectangle3D getClipRect()
	{
		ChartRectangle3D result = new ChartRectangle3D();
		// Without a context this returns an empty rectangle rather than null.
		if (graphicsInstance != null)
			result = new ChartRectangle3D(graphicsInstance.getClipBounds());
		return result;
	}

	/**************************************************************************
	 * Sets the sytem attributes.
	 * 
	 * Change the color and line style attributes for following drawing.
	 * 
	 * @param attrib ChartAttribute object to use for drawing.
	 **************************************************************************/
	public void setCurrentAttributes(ChartAttribute attrib)
	{
		if (graphicsInstance != null)
		{
			// Color and stroke go to the shared context as well as being copied into
			// currentAttributes, so direct Graphics2D drawing matches the stored attributes.
			graphicsInstance.setColor(attrib.getPrimaryColor());
			graphicsInstance.setStroke(attrib.getCustomStroke());
		}
		currentAttributes.copy(attrib);
	}

	/**************************************************************************
	 * Returns the working system attributes. Changes to attributes should
	 * be followed by a call to the setCurrentAttr*() methods.
	 * 
	 * @return Current ChartAttribute object set with setCurrentAttr*() methods.
	 **************************************************************************/
	public ChartAttribute getCurrentAttributes()
	{
		return currentAttributes;
	}

	/**************************************************************************
	 * Sets the current color used for drawing.
	 * 
	 * @param rgbcolor Color to set default drawing to.
	 **************************************************************************/
	public void setCurrentColor(Color rgbcolor)
	{
		if (graphicsInstance != null)
			graphicsInstance.setColor(rgbcolor);
		// The color is stored even without a context, so later draw helpers that read
		// currentAttributes use it.
		currentAttributes.setPrimaryColor(rgbcolor);
	}

	/**************************************************************************
	 * Returns the current color used for drawing.
	 * 
	 * @return The current drawing color set via the ChartAttribute objects's
	 *         methods.
	 **************************************************************************/
	public Color getCurrentColor()
	{
		return currentAttributes.getPrimaryColor();
	}

	/**************************************************************************
	 * Specifies the dimensions of the work area in user coordinates.
	 * 
	 * @param x Left edge of bounding rectangle in 3D user vc.
	 * @param y Top edge of bounding rectangle in 3D user vc.
	 * @param z Back edge of bounding cube in 3D user vc.
	 * @param w Width of bounding rectangle in 3D user vc.
	 * @param h Height of bounding rectangle in 3D user vc.
	 * @param d Depth of bounding cube in 3D user vc.
	 **************************************************************************/
	public void setUserViewport(double x, double y, double z, double w, double h, double d)
	{
		userViewport.setFrame(x, y, z, w, h, d);
	}

	/***************************************************************************
	 * Specifies the dimensions of the work area in user coordinates.
	 * 
	 * @param rect Rectangle used to specify working area in user coordinates.
	 **************************************************************************/
	public void setUserViewport(ChartRectangle3D rect)
	{
		userViewport.setFrame(rect);
	}

	/**************************************************************************
	 * Returns the current dimensions of the work area in user coordinates.
	 * 
	 * @return A copy of the current ChartRectangle3D viewport.
	 **************************************************************************/
	public ChartRectangle3D getUserViewport()
	{
		// A clone is returned, so callers cannot change the viewport through it. Use
		// setUserViewport for that.
		return (ChartRectangle3D) (userViewport.clone());
	}

	/**************************************************************************
	 * Converts from 3D coordinate ( x, y, z ) to 3D screen coordinate.
	 * Transform must be defined by chart first.
	 * 
	 * @param x X-value in user coordinates.
	 * @param y Y-value in user coordinates.
	 * @param z Z-value in user coordinates.
	 * @return Equivalent point in 3D screen coordinates.
	 **************************************************************************/
	public ChartPoint3D convert3DPoint(double x, double y, double z)
	{
		// Clamping happens before the transform so very large or non-finite user values cannot
		// reach the projection math. The clamped values go into a new point; the caller's
		// arguments are not modified.
		x = ChartSupport.clampToViewCoordinates(x);
		y = ChartSupport.clampToViewCoordinates(y);
		z = ChartSupport.clampToViewCoordinates(z);
		ChartPoint3D ptemp = new ChartPoint3D(x, y, z, 1.0);
		// The point is built with w = 1.0 so the transform treats it as homogeneous. normalize
		// then divides the projected result back by its w.
		ChartPoint3D result = theTransform3D.xfrm3P(ptemp);
		result.normalize();
		return result;
	}

	/***************************************************************************
	 * Converts 3D ( x, y, z ) rectangle to 3D device rectangle. Transform must be
	 * defined by
	 * chart first.
	 * 
	 * @param rect 3D rectangle in user ( x, y, z ) coordinates.
	 * @return 3D rectangle in 3D screen coordinates. x, y, z represents the upper
	 *         left corner.
	 **************************************************************************/
	public ChartRectangle3D convert3DRectangle(ChartRectangle3D rect)
	{
		// Both corners are taken from the input rectangle and clamped separately. The second
		// corner is origin plus size, so x 10 with width 5 gives x2 15.
		double x1 = ChartSupport.clampToViewCoordinates(rect.x);
		double y1 = ChartSupport.clampToViewCoordinates(rect.y);
		double z1 = ChartSupport.clampToViewCoordinates(rect.z);
		double x2 = ChartSupport.clampToViewCoordinates(rect.x + rect.width);
		double y2 = ChartSupport.clampToViewCoordinates(rect.y + rect.height);
		double z2 = ChartSupport.clampToViewCoordinates(rect.z + rect.depth);
		ChartPoint3D ptemp1 = new ChartPoint3D(x1, y1, z1, 1.0);
		ChartPoint3D ptemp2 = new ChartPoint3D(x2, y2, z2, 1.0);
		ChartPoint3D p1 = theTransform3D.xfrm3P(ptemp1);
		ChartPoint3D p2 = theTransform3D.xfrm3P(ptemp2);
		p1.normalize();
		p2.normalize();
		ChartRectangle3D result = new ChartRectangle3D();
		// After projection the diagonal corners can swap order, for example when the y axis flips.
		// Building the frame from the diagonal and then calling fixRectangle leaves a rectangle
		// with non-negative extents.
		result.setFrameFromDiagonal(p1, p2);
		result.fixRectangle();
		return result;
	}

	/**************************************************************************
	 * Transforms a ChartPoint3D from user Coordinates to device coordinates.
	 * 
	 * @param pnt Point in user coordinates.
	 * @return Transformed 3D screen point.
	 **************************************************************************/
	public ChartPoint3D convert3DPoint(ChartPoint3D pnt)
	{
		// The parameter is reassigned to the clamped point, and the projection works on that
		// point.
		pnt = ChartSupport.clampToViewCoordinates(pnt);
		ChartPoint3D result = theTransform3D.xfrm3P(pnt);
		result.normalize();
		return result;
	}

	/**************************************************************************
	 * Moves current position to the given user coordinates.
	 * 
	 * The equivalent screen coordinates are stored in
	 * userCurrentPosTransformed object.
	 * 
	 * @param x     X-value.
	 * @param y     Y-value.
	 * @param z     Z-value.
	 * @param path  The path to connect the points.
	 **************************************************************************/
	public void pMoveToAbs(GeneralPath path, double x, double y, double z)
	{
		userCurrentPos.setLocation(x, y, z);
		// The user position and its projected position are updated together. Only the projected x
		// and y reach the path; the projected z is kept in userCurrentPosTransformed for callers
		// that need depth.
		userCurrentPosTransformed = convert3DPoint(userCurrentPos);
		// GeneralPath works in floats, so double device coordinates lose precision past about 7
		// significant digits.
		path.moveTo(((float) userCurrentPosTransformed.x), ((float) userCurrentPosTransformed.y));
	}

	/**************************************************************************
	 * Moves current position to the given user coordinates.
	 * 
	 * The equivalent screen coordinates are stored in
	 * userCurrentPosTransformed object.
	 * 
	 * @param p     User coordinate.
	 * @param path  The path to connect the points.
	 **************************************************************************/
	public void pMoveToAbs(GeneralPath path, ChartPoint3D p)
	{
		userCurrentPos.setLocation(p);
		userCurrentPosTransformed = convert3DPoint(p);
		path.moveTo(((float) userCurrentPosTransformed.x), ((float) userCurrentPosTransformed.y));
	}

	/***************************************************************************
	 * Moves current position to the given relative user coordinates.
	 * 
	 * No equivalent screen coordinates is returned.
	 * 
	 * @param x The x-coordinate of the desired location.
	 * @param y The y-coordinate of the desired location.
	 * @param z The z-coordinate of the desired location.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pMoveRel(GeneralPath path, double x, double y, double z)
	{
		// The offset is added to the current user position, and the result is then projected
		// through the full transform.
		userCurrentPos.setLocation((userCurrentPos.x + x),
				(userCurrentPos.y + y),
				(userCurrentPos.z + z));
		userCurrentPosTransformed = convert3DPoint(userCurrentPos);
		path.moveTo(((float) userCurrentPosTransformed.x), ((float) userCurrentPosTransformed.y));
	}

	/**************************************************************************
	 * Adds a line segment that connects the given user coordinates to the current
	 * position.
	 * 
	 * A moveto() call is not invoked after performing the operation.
	 * 
	 * @param p1  Line end point in 3D user coordinates.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pLineToAbs(GeneralPath path, ChartPoint3D p1)
	{
		pLineToAbs(path, p1.x, p1.y, p1.z);
	}

	/**************************************************************************
	 * Moves current position to the point specified by x1, y1, z1. Creates a line
	 * segment from this point to (x2, y2, z2).
	 * 
	 * @param x1 Start x-value.
	 * @param y1 Start y-value.
	 * @param z1 Start z-value.
	 * @param x2 End x-value.
	 * @param y2 End y-value.
	 * @param z2 End z-value.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pLineAbs(GeneralPath path, double x1, double y1, double z1, double x2, double y2, double z2)
	{
		pMoveToAbs(path, x1, y1, z1);
		pLineToAbs(path, x2, y2, z2);
	}

	/**************************************************************************
	 * Moves current position to the given user coordinate.
	 * 
	 * Constructs a line from this position to the given position.
	 * 
	 * @param p1  Start point in 3D user coordinates.
	 * @param p2  End point in 3D user coordinates.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pLineAbs(GeneralPath path, ChartPoint3D p1, ChartPoint3D p2)
	{
		pLineAbs(path, p1.x, p1.y, p1.z, p2.x, p2.y, p2.z);
	}

	/***************************************************************************
	 * Adds a line segment that connects the given user coordinates to the current
	 * position.
	 * 
	 * @param x    X-value in 3D user coordinates.
	 * @param y    Y-value in 3D user coordinates.
	 * @param z    Z-value in 3D user coordinates.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pLineToAbs(GeneralPath path, double x, double y, double z)
	{
		userCurrentPos.setLocation(x, y, z);
		userCurrentPosTransformed = convert3DPoint(userCurrentPos);
		// The path needs a current point from an earlier pMoveToAbs on the same path. The user
		// position is updated to the absolute end point, so a later relative call starts from
		// here.
		path.lineTo(((float) userCurrentPosTransformed.x), ((float) userCurrentPosTransformed.y));
	}

	/***************************************************************************
	 * Adds a line segment that connects the point (x, y, z), relative to the
	 * current position, to the current position.
	 * Uses relative coordinates.
	 * 
	 * @param x    Relative x-value.
	 * @param y    Relative y-value.
	 * @param z    Relative z-value.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pLineRel(GeneralPath path, double x, double y, double z)
	{
		// The new point is the current position plus the offset. For a current position of 10,20,0
		// and an offset of 5,-5,0 the result is 15,15,0.
		double dx = userCurrentPos.x + x; // Get corresponding user coordinate
		double dy = userCurrentPos.y + y;
		double dz = userCurrentPos.z + z;
		dx = ChartSupport.clampToViewCoordinates(dx);
		dy = ChartSupport.clampToViewCoordinates(dy);
		dz = ChartSupport.clampToViewCoordinates(dz);
		// The clamped values are projected with convert3DPoint before they reach the path.
		userCurrentPos.setLocation(dx, dy, dz);
		userCurrentPosTransformed = convert3DPoint(userCurrentPos);
		path.lineTo(((float) userCurrentPosTransformed.x), ((float) userCurrentPosTransformed.y));
	}

	/**************************************************************************
	 * Constructs a rectangle using the given bounding rectangle.
	 * Must be transformed to screen coordinates.
	 * 
	 * @param rect Bounding rectangle.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pRectangle(GeneralPath path, ChartRectangle3D rect)
	{
		ChartPoint3D pnt1 = new ChartPoint3D(rect.x, rect.y, rect.z);
		ChartPoint3D pnt2 = new ChartPoint3D(rect.x + rect.width, rect.y, rect.z);
		ChartPoint3D pnt3 = new ChartPoint3D(rect.x + rect.width, rect.y + rect.height, rect.z);
		ChartPoint3D pnt4 = new ChartPoint3D(rect.x, rect.y + rect.height, rect.z);
		// Get device coordinate for start point
		pMoveToAbs(path, pnt1.x, pnt1.y, pnt1.z);
		// Clockwise order, starting with top left
		pLineToAbs(path, pnt2.x, pnt2.y, pnt2.z);
		// All four corners share rect.z, so the outline lies in one constant-depth plane before
		// projection.
		pLineToAbs(path, pnt3.x, pnt3.y, pnt3.z);
		pLineToAbs(path, pnt4.x, pnt4.y, pnt4.z);
		// Closing on the first corner again, rather than calling closePath, leaves the current
		// position at the start point.
		pLineToAbs(path, pnt1.x, pnt1.y, pnt1.z);
	}

	/**************************************************************************
	 * Constructs a triangle using the given bounding rectangle.
	 * 
	 * Must be transformed to screen coordinates
	 * 
	 * @param rect  Bounding rectangle.
	 * @param dir   Triangle orientation. 1 = up, otherwise right.
	 * @param path  The path to connect the points.
	 **************************************************************************/

	public void pTriangle(GeneralPath path, ChartRectangle3D rect, int dir)
	{
		ChartPoint3D pnt1;
		ChartPoint3D pnt2;
		ChartPoint3D pnt3;
		// With dir 1 the apex is at the top centre, x + width/2. Any other value puts it at the
		// right middle, y + height/2. A 10x10 rectangle at 0,0 gives an apex of 5,0 in the first
		// case and 10,5 in the second.
		if (dir == 1)
		{
			pnt1 = new ChartPoint3D(rect.x, rect.y + rect.height, rect.z);
			pnt2 = new ChartPoint3D(rect.x + rect.width / 2.0, rect.y, rect.z);
			pnt3 = new ChartPoint3D(rect.x + rect.width, rect.y + rect.height, rect.z);
		}
		else
		{
			pnt1 = new ChartPoint3D(rect.x, rect.y + rect.height, rect.z);
			pnt2 = new ChartPoint3D(rect.x, rect.y, rect.z);
			pnt3 = new ChartPoint3D(rect.x + rect.width, rect.y + rect.height / 2.0, rect.z);
		}
		// Get device coordinate for start point
		pMoveToAbs(path, pnt1.x, pnt1.y, pnt1.z);
		// Clockwise order, starting with top or left
		pLineToAbs(path, pnt2.x, pnt2.y, pnt2.z);
		pLineToAbs(path, pnt3.x, pnt3.y, pnt3.z);
		pLineToAbs(path, pnt1.x, pnt1.y, pnt1.z);
	}

	/**************************************************************************
	 * Draws a polyline consisting of numdat line segments.
	 * 
	 * The ( x, y ) array points must be valid user coordinates.
	 * 
	 * @param p Array of ChartPoint3D's to be connected.
	 * @param numdat Number of points in p.
	 * @param path The path to connect the points.
	 **************************************************************************/
	public void pPolyLine(GeneralPath path, ChartPoint3D[] p, int numdat)
	{
		// p needs at least one element, and numdat must not exceed p.length. If numdat is 1 or
		// less, only the move is added.
		pMoveToAbs(path, p[0].x, p[0].y, p[0].z);
		for (int i = 1; i < numdat; i++)
			pLineToAbs(path, p[i].x, p[i].y, p[i].z);
	}

	/***************************************************************************
	 * Draws a path using the draw attributes.
	 * 
	 * @param g2       Graphics2D object instance.
	 * @param path     The path to draw.
	 **************************************************************************/
	public void drawFillPath(Graphics2D g2, GeneralPath path)
	{
		if (g2 == null || path == null) return;
		// The stroke is set before fill and draw, so the outline uses the current line style. Fill
		// comes before the outline so the outline stays visible on top.
		g2.setStroke(currentAttributes.getCustomStroke());
		if (currentAttributes.getFillFlag())
		{
			g2.setColor(currentAttributes.getFillColor());
			// Filling uses the fill color. The outline afterwards switches to the primary color,
			// so the Graphics2D is left set to whichever color was applied last.
			g2.fill(path);
		}
		if (currentAttributes.getLineFlag())
		{
			g2.setColor(currentAttributes.getPrimaryColor());
			g2.draw(path);
		}
	}

	/***************************************************************************
	 * Draws a circle ellipse using the draw attributes.
	 * 
	 * @param g2       Graphics2D object instance.
	 * @param x        The x-coordinate during drawing.
	 * @param y        The y-coordinate during drawing.
	 * @param radiusx  The radius of x during drawing.
	 * @param radiusy  The radius of y during drawing.
	 **************************************************************************/
	public void drawFillCircle(Graphics2D g2, int x, int y, int radiusx, int radiusy)
	{
		if (g2 == null) return;
		int xp = x - radiusx;
		int yp = y - radiusy;
		if (currentAttributes.getFillFlag())
			g2.fillOval(xp, yp, radiusx * 2, radiusy * 2);
		if (currentAttributes.getLineFlag())
			g2.drawOval(xp, yp, radiusx * 2, radiusy * 2);
	}

	/***************************************************************************
	 * Draws a path using the current draw attributes.
	 * 
	 * @param g2       Graphics2D object instance.
	 * @param path     GeneralPath object that stores the path.
	 **************************************************************************/
	public void drawPath(Graphics2D g2, GeneralPath path)
	{
		if (g2 == null || path == null) return;
		g2.setColor(currentAttributes.getPrimaryColor());
		g2.draw(path);
	}

	/***************************************************************************
	 * Draws a filled path using the current solid fill color.
	 * 
	 * @param g2       Graphics2D object instance.
	 * @param path     The path to fill.
	 **************************************************************************/
	public void fillPath(Graphics2D g2, GeneralPath path)
	{
		if (g2 == null || path == null) return;
		g2.setColor(currentAttributes.getFillColor());
		// This changes the Graphics2D color, and the change stays on the context after the call.
		g2.fill(path);
	}

	/**************************************************************************
	 * Start of XOR rubber band drawing. Does nothing in this class.
	 * 
	 * @param canvas    ChartView canvas to get XOR image.
	 * @param framecolor Frame color.
	 * @param linestyle Dash style to use for rendering.
	 **************************************************************************/
	public void startXORMode(ChartView canvas, Color framecolor, int linestyle)
	{
	}

	/***************************************************************************
	 * End of XOR processing. Does nothing in this class.
	 * 
	 * @param canvas    ChartView canvas to get XOR image.
	 **************************************************************************/
	public void endXORMode(ChartView canvas)
	{
	}

	/**************************************************************************
	 * Draws a 2D rectangle using the current draw attributes.
	 * 
	 * @param g2 Graphics2D object instance.
	 * @param rect Bounds of the rectangle.
	 **************************************************************************/
	public void drawFillRectangle(Graphics2D g2, ChartRectangle3D rect)
	{
		if (g2 == null) return;
		if (currentAttributes.getFillFlag())
		{
			g2.setColor(currentAttributes.getFillColor());
			// The rectangle is treated as device pixels here, with no transform applied. Its z and
			// depth are ignored.
			g2.fillRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
		}
		if (currentAttributes.getLineFlag())
		{
			g2.setColor(currentAttributes.getPrimaryColor());
			g2.drawRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
		}
	}

	/**************************************************************************
	 * Computes the width of the string in pixels when rendered with the given font.
	 * 
	 * If the string is empty, returns the average width of an upper case
	 * letter.
	 * 
	 * @return Calculated pixel width of the string.
	 **************************************************************************/
	public double getStringX(Graphics2D g2, String s)
	{
		double width = 0.0;
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			// An empty string would measure zero, so the average upper-case letter width is used
			// instead. The alphabet width is divided by its 26 letters. s must not be null.
			if (s.length() == 0)
			{
				Rectangle2D bounds = afont.getStringBounds("ABCDEFGHIJKLMNOPQRSTUVWXYZ", frc);
				width = bounds.getWidth()
						/ 26.0;
			}
			else
			{
				Rectangle2D bounds = afont.getStringBounds(s, frc);
				width = bounds.getWidth();
			}
		}
		return width;
	}

	/**************************************************************************
	 * Calculates the height of the string in pixels when rendered with the current
	 * font.
	 * 
	 * @param g2 Graphics2D instance used for rendering.
	 * @param s String being rendered.
	 * @return Calculated pixel height of the string.
	 **************************************************************************/
	public double getStringY(Graphics2D g2, String s)
	{
		double height = 0.0;
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			// The height comes from the font's largest character box, not from s. Every string
			// then gets the same height, which keeps line spacing even.
			Rectangle2D bounds = afont.getMaxCharBounds(frc);
			height = bounds.getHeight();
		}
		return height;
	}

	/**************************************************************************
	 * Calculates the size of the string in pixels when rendered with the current
	 * font.
	 * 
	 * Returns a rectangle that has the width and height of the
	 * string plus any side bearings.
	 * 
	 * @param g2 Graphics2D instance used for rendering.
	 * @param s String being rendered.
	 * @return Calculated pixel size of the string.
	 **************************************************************************/
	public ChartRectangle3D getStringRect(Graphics2D g2, String s)
	{
		Rectangle2D bounds = null;
		// Without a context the result is a placeholder rectangle, so callers still get a non-null
		// value.
		ChartRectangle3D result = new ChartRectangle3D(0.0, 0.0, 1.0, 1.0);
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			if (s.length() > 0)
				bounds = afont.getStringBounds(s, frc);
			else
				bounds = afont.getMaxCharBounds(frc);
			result = new ChartRectangle3D(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
			// The measured height is replaced by the font's maximum character height. Height is
			// therefore the same for every string in a given font, as in getStringY.
			result.setHeight(afont.getMaxCharBounds(frc).getHeight()); // Add line spacing
		}
		return result;
	}

	/**************************************************************************
	 * Computes the distance from the baseline to the ascent line in
	 * pixels when rendered with the current font.
	 * 
	 * @return Distance from baseline to the ascent line in pixels.
	 **************************************************************************/
	public double getStringAscent(Graphics2D g2, String s)
	{
		double ascent = 0.0;
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			// The ascent is measured from a fixed sample, "A", so s does not affect it. Descent
			// below uses "g" for the same reason.
			LineMetrics linemetrics = afont.getLineMetrics("A", frc);
			ascent = linemetrics.getAscent();
		}
		return ascent;
	}

	/**************************************************************************
	 * Returns the distance from the baseline to the descent line in
	 * pixels when rendered with the current font.
	 * 
	 * @return Distance from baseline to the descent line in pixels.
	 **************************************************************************/
	public double getStringDescent(Graphics2D g2, String s)
	{
		double descent = 0.0;
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			LineMetrics linemetrics = afont.getLineMetrics("g", frc);
			descent = linemetrics.getDescent();
		}
		return descent;
	}

	/**************************************************************************
	 * Calculates the size of the string in pixels when rendered with the
	 * current font.
	 * 
	 * @return Pixel dimensions of the string.
	 **************************************************************************/
	public ChartDimension3D getStringDimension(Graphics2D g2, String s)
	{
		ChartRectangle3D stringrect = getStringRect(g2, s);
		ChartDimension3D result = new ChartDimension3D(stringrect.getWidth(), stringrect.getHeight());
		return result;
	}

	/**************************************************************************
	 * Calculates the spacing between the bottom of one line of text in
	 * pixels when rendered with the current font.
	 * 
	 * @return Pixel size for the next line.
	 **************************************************************************/
	public double getStringLeading(Graphics2D g2, String s)
	{
		double leading = 0.0;
		if (g2 != null)
		{
			FontRenderContext frc = g2.getFontRenderContext();
			Font afont = g2.getFont();
			LineMetrics linemetrics;
			if (s.length() > 0)
				linemetrics = afont.getLineMetrics(s, frc);
			else
				linemetrics = afont.getLineMetrics("g", frc);
			leading = linemetrics.getLeading();
		}
		return leading;
	}

	/**************************************************************************
	 * Calculates the spacing between one line of text and the next in
	 * pixels when rendered with the current font.
	 * 
	 * Same as getStringDimension().getHeight().
	 * 
	 * @return Pixel size for the next line.
	 **************************************************************************/
	public double getStringLineSpace(Graphics2D g2, String s)
	{
		ChartRectangle3D stringrect = getStringRect(g2, s);
		double result = stringrect.getHeight();
		return result;
	}

	/**
	 * Set default font object. The defualt font will be used by all new text.
	 * 
	 * @param font A font object.
	 */
	public void setCurrentFont(Font font)
	{
		// The font is stored even without a context, so it is available once one is set. It is
		// applied to the shared Graphics2D immediately when one exists.
		currentFont = font;
		if (graphicsInstance != null)
			graphicsInstance.setFont(currentFont);
	}

	/**
	 * Get the default font object.
	 * 
	 * @return Default font.
	 */
	public Font getCurrentFont()
	{
		return currentFont;
	}

	/**************************************************************************
	 * Set the attributes for the 3D solid plane to calculate color
	 * for.
	 * 
	 * @param solid Prism to calculate color of plane for.
	 * @param attrib Base attributes.
	 **************************************************************************/
	public void setPlaneColor(ChartPoint3D[] solid, ChartAttribute attrib)
	{
		// A clone replaces currentAttributes, so later edits to attrib do not reach the current
		// attributes. The colors are then shaded from the plane of solid.
		currentAttributes = (ChartAttribute) attrib.clone();
		if (lightingEnabled)
		{
			Color planecolor = theTransform3D.calcPlaneColor(solid, attrib.getFillColor());
			Color linecolor = theTransform3D.calcPlaneColor(solid, attrib.getPrimaryColor());
			currentAttributes.setFillColor(planecolor);
			currentAttributes.setPrimaryColor(linecolor);
			// Lit planes are outlined with a 1.0 solid line, whatever width and style attrib had.
			// Without lighting, attrib's own line settings are kept.
			currentAttributes.setLineWidth(1.0);
			currentAttributes.setLineStyle(0);
		}
	}

	/***************************************************************************
	 * Returns a copy of the current position, in user coordinates.
	 * 
	 * @return A copy of the current position.
	 **************************************************************************/
	public ChartPoint3D getUserCurrentPos()
	{
		// A clone is returned, so callers cannot move the current position through it.
		return (ChartPoint3D) (userCurrentPos.clone());
	}

	/**************************************************************************
	 * Returns the leftmost x-coordinate of the viewport.
	 **************************************************************************/
	public double getUserX1()
	{
		return userViewport.getX1();
	}

	/**************************************************************************
	 * Returns the topmost y-coordinate of the viewport.
	 **************************************************************************/
	public double getUserY1()
	{
		return userViewport.getY1();
	}

	/**************************************************************************
	 * Returns the rightmost x-coordinate of the viewport.
	 **************************************************************************/
	public double getUserX2()
	{
		return userViewport.getX2();
	}

	/**************************************************************************
	 * Returns the bottommost y-coordinate of the viewport.
	 **************************************************************************/
	public double getUserY2()
	{
		return userViewport.getY2();
	}

	/**************************************************************************
	 * Set initial clipping rectangle for all UserCoordinates objects to the size
	 * of the ChartRectangle3D argument. Default is 100x100x100.
	 * 
	 * @param r Starting clipping rectangle.
	 **************************************************************************/
	public static void setInitialClipRect(ChartRectangle3D r)
	{
		initialClipRect.setFrame(r);
	}

	/**************************************************************************
	 * Returns the initial clipping rectangle.
	 * 
	 * @return Initial clipping rectangle.
	 **************************************************************************/
	public static ChartRectangle3D getInitialClipRect()
	{
		// The shared static object is returned, so changes made to it affect every instance.
		return initialClipRect;
	}

	/**************************************************************************
	 * Returns the current 3D coordinate transform.
	 * 
	 * @return Current 3D coordinate transform.
	 **************************************************************************/
	public Transform3D getTheTransform3D()
	{
		return theTransform3D;
	}

	/**************************************************************************
	 * Set the current 3D coordinate transform.
	 * 
	 * @param value Current 3D coordinate transform.
	 **************************************************************************/
	public void setTheTransform3D(Transform3D value)
	{
		// The transform is stored by reference and not copied. It must not be null, because
		// getUse3DRoutines and the convert methods use it directly.
		theTransform3D = value;
	}

	/**************************************************************************
	 * Returns the polygon buffer.
	 * 
	 * @return Polygon buffer.
	 **************************************************************************/
	public PolygonList getPolygonBuffer()
	{
		return polygonBuffer;
	}

	/**************************************************************************
	 * Set the polygonBuffer.
	 * 
	 * @param value Polygon ListBuffer.
	 **************************************************************************/
	public void setPolygonBuffer(PolygonList value)
	{
		// The list is stored by reference. copy clones it, so copies made afterwards do not share
		// it.
		polygonBuffer = value;
	}

	/**************************************************************************
	 * Returns the current wireframe flag. If true, only outlines are drawn.
	 *
	 * @return Current wireframe status.
	 **************************************************************************/
	public boolean getWireFrame()
	{
		return wireFrame;
	}

	/**************************************************************************
	 * Set the wireframe flag. If true, only outlines are drawn.
	 *
	 * @param value Current wireframe status.
	 **************************************************************************/
	public void setWireFrame(boolean value)
	{
		wireFrame = value;
	}

	/**************************************************************************
	 * Returns the current surface color flag.
	 * If true, surfaces are colored using the 3D transform light source
	 * objects.
	 *
	 * @return Current lighting status.
	 **************************************************************************/
	public boolean getLightingEnabled()
	{
		return lightingEnabled;
	}

	/**************************************************************************
	 * Set the current lighting flag to enable/disable surface lighting colors.
	 * If true, surfaces are colored using the 3D transform light source
	 * objects.
	 *
	 * @param value Current lighting status.
	 **************************************************************************/
	public void setLightingEnabled(boolean value)
	{
		lightingEnabled = value;
	}

	/**************************************************************************
	 * Returns if one or more 3D transform routines need to be used in the
	 * chart.
	 * @return Boolean use 3D value.
	 **************************************************************************/
	public boolean getUse3DRoutines()
	{
		// The 2D paths in the clip setters depend on this test. An identity transform means user
		// coordinates are already device coordinates. Any other transform sends the clip setters
		// to the viewport bounds instead.
		return theTransform3D.getIsIdentityTransform() == false;
	}
}
