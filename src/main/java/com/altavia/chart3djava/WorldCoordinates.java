package com.altavia.chart3djava;

// for 3D charts
// double world coordinates to user coordinates
// and back again for double precision world coordinate values.

public class WorldCoordinates extends UserCoordinates

{
	// the world scale rectangle maps the drawing rectangle into user coordinates.
	protected ChartRectangle3D worldScale = new ChartRectangle3D(0.0, 0.0, 0.0, 1.0, 1.0,
			1.0);

	// used if chart uses double coordinates (world coordinates)
	// these are the user coordinates that keep track of the current position
	// in world units (double precision)
	protected ChartPoint3D worldCurrentPos = new ChartPoint3D(0.0, 0.0, 0.0);

	/**
	 * Per-axis multipliers from world units to user units, recomputed by
	 * setWorldScale(ChartRectangle3D); y is negative after that call, so world y grows upward on
	 * screen.
	 */
	protected ChartPoint3D worldScaleFactor = new ChartPoint3D(1.0, 1.0, 1.0);

	private void initDefaults() {
		// chart object type id of world coordinates
		chartObjType = 1181;
	}

	public WorldCoordinates() {
		initDefaults();
	}

	public int errorCheck(int nerror)

	{
		int result = 0;

		// Only checks the world range when no earlier error was found, so an incoming nonzero code
		// is passed to the base check unchanged.
		if (nerror == 0)
			if ((worldScale.getX1() == worldScale.getX2())
					|| (worldScale.getY1() == worldScale.getY2())
					|| (worldScale.getZ1() == worldScale.getZ2())) {
				// coordinate range error
				nerror = 30;
				// Repairs the degenerate range in place using the default span 0 to 1, and the
				// code 30 is still reported to the base check.
				ChartSupport.fixCommonRangeError(worldScale, 0.0, 1.0);
			}

		result = super.errorCheck(nerror);
		return result;
	}

	// Copy source into this object.
	// If source is null, this method does nothing.
	public void copy(WorldCoordinates source)

	{
		if (source != null) {
			super.copy(source);

			// The scale factor is copied directly rather than recomputed, so it keeps the source's
			// viewport-derived value even if this object's viewport differs.
			worldScaleFactor.setLocation(source.worldScaleFactor);
			worldScale.setFrame(source.worldScale);
			worldCurrentPos.setLocation(source.worldCurrentPos);
		}
	}

	// defines a rectangle in world coordinate space that is mapped to the
	// viewport.
	public void setWorldScale(double left, double bottom, double near,
			double right, double top, double far)

	{
		// Converts the two corners into origin plus extent; extents are negative if right < left,
		// top < bottom or far < near.
		ChartRectangle3D rect = new ChartRectangle3D(left, bottom, near,
				right - left, top - bottom, far - near);
		setWorldScale(rect);
		rect = null;
	}

	public void setWorldScale(ChartRectangle3D rect)

	{
		worldScale.setFrame(rect);

		// The factors use the viewport as it is now, so setting the world scale before the
		// viewport leaves stale factors; a zero-width world rectangle gives an infinite factor.
		double sfx = userViewport.width / worldScale.width;
		// Example: viewport height 200, world height 50 gives sfy = -4, so one world unit moves 4
		// user units up.
		double sfy = -userViewport.height / worldScale.height; // negative
																// because y is
																// inverted in
																// user
																// coordinates
		double sfz = userViewport.depth / worldScale.depth;
		worldScaleFactor.setLocation(sfx, sfy, sfz);
	}

	// transform X value of caller's world data point into user coordinate.
	// rphysx - physical Cartesian world X value that will be mapped to user
	// coordinates.
	public double worldToUserAbsX(double rphysx)

	{
		double temp = (rphysx - worldScale.x) * worldScaleFactor.x;
		double ruserx = userViewport.x + temp;
		return ruserx;
	}

	// transform Y value of caller's world data point into user coordinate.
	// rphysy - physical Cartesian world Y value that will be mapped to user
	// coordinates.
	public double worldToUserAbsY(double rphysy)

	{
		double temp = (rphysy - worldScale.y) * worldScaleFactor.y;
		// Adds the viewport height because the negative factor counts up from the viewport's
		// bottom edge. Example: viewport y 0, height 200, sfy -4, world y 0 to 50; world 10 maps
		// to 200 - 40 = 160.
		double rusery = userViewport.y + userViewport.height + temp;
		// worldScaleFactor.y is negative, so the world y origin maps to the
		// bottom of the viewport and larger world values map to smaller user
		// y values, i.e. higher up on the display
		return rusery;
	}

	public double worldToUserAbsZ(double rphysz)

	{
		double temp = (rphysz - worldScale.z) * worldScaleFactor.z;
		double ruserz = userViewport.z + temp;
		return ruserz;
	}

	// relative
	// transform X value of caller's world data point into user coordinate.
	// rphysx - physical Cartesian world X value that will be mapped to user
	// coordinates.
	public double worldToUserRelX(double rphysx)

	{
		// Relative forms apply only the scale, no origin offset, for lengths and displacements
		// rather than positions.
		double temp = (rphysx) * worldScaleFactor.x;
		double ruserx = temp;
		return ruserx;
	}

	// transform Y value of caller's world data point into user coordinate.
	// rphysy - physical Cartesian world Y value that will be mapped to user
	// coordinates.
	public double worldToUserRelY(double rphysy)

	{
		// Keeps the negative sign, so a positive world height becomes a negative user length.
		double temp = (rphysy) * worldScaleFactor.y;
		double rusery = temp;
		return rusery;
	}

	public double worldToUserRelZ(double rphysz)

	{
		double temp = (rphysz) * worldScaleFactor.z;
		double ruserz = temp;
		return ruserz;
	}

	// Transform an X value in user coordinates into world coordinates
	// ruserx - user coordinate X value that will be mapped back to
	// world coordinates.
	public double userToWorldAbsX(double ruserx)

	{
		double rphysx = worldScale.x + ((ruserx - userViewport.x) / worldScaleFactor.x);
		return rphysx;
	}

	// Transform a Y value in user coordinates into world coordinates
	// rusery - user coordinate Y value that will be mapped back to
	// world coordinates.
	public double userToWorldAbsY(double rusery)

	{
		// Starts from the top world edge because user y measured down from viewport.y reduces
		// world y; with the example above, user 160 gives 50 + 160/-4 = 10.
		double rphysy = worldScale.getY2()
				+ ((rusery - userViewport.y) / worldScaleFactor.y);
		return rphysy;
	}

	public double userToWorldAbsZ(double ruserz)

	{
		double rphysz = worldScale.z + ((ruserz - userViewport.z) / worldScaleFactor.z);
		return rphysz;
	}

	// relative
	public double userToWorldRelX(double ruserx)

	{
		// Division by a zero factor yields infinity or NaN rather than throwing.
		double rphysx = ((ruserx) / worldScaleFactor.x);
		return rphysx;
	}

	// Transform a Y value in user coordinates into world coordinates
	// rusery - user coordinate Y value that will be mapped back to
	// world coordinates.
	public double userToWorldRelY(double rusery)

	{
		double rphysy = ((rusery) / worldScaleFactor.y);
		return rphysy;
	}

	public double userToWorldRelZ(double ruserz)

	{
		double rphysz = ((ruserz) / worldScaleFactor.z);
		return rphysz;
	}

	public ChartPoint3D userToWorld(double px, double py, double pz)

	{
		ChartPoint3D source = new ChartPoint3D(px, py, pz);

		ChartPoint3D result = new ChartPoint3D();
		userToWorld(result, source);
		source = null;
		return result;
	}

	public void userToWorld(ChartPoint3D dest, double px, double py,
			double pz)

	{
		ChartPoint3D source = new ChartPoint3D(px, py, pz);

		userToWorld(dest, source);
		source = null;
	}

	public ChartPoint3D userToWorld(ChartPoint3D source)

	{
		ChartPoint3D result = new ChartPoint3D();

		userToWorld(result, source);
		return result;
	}

	/**
	 * dest may be the same object as source, since all three values are read before dest is
	 * updated.
	 */
	public void userToWorld(ChartPoint3D dest, ChartPoint3D source)

	{
		double x = userToWorldAbsX(source.x);
		double y = userToWorldAbsY(source.y);
		double z = userToWorldAbsZ(source.z);
		dest.setLocation(x, y, z);
	}

	// Transform a point in world coordinates into user coordinates
	// wx1, wy1, wz1 - world coordinate values that will be mapped into
	// user coordinates

	// return user coordinates..
	public ChartPoint3D worldToUser(double wx1, double wy1, double wz1)

	{
		double x = worldToUserAbsX(wx1);
		double y = worldToUserAbsY(wy1);
		double z = worldToUserAbsZ(wz1);

		ChartPoint3D result = new ChartPoint3D(x, y, z);
		return result;
	}

	public ChartPoint3D worldToUser(ChartPoint3D source)

	{
		ChartPoint3D result = new ChartPoint3D();

		WorldToUser(result, source);
		return result;
	}

	public void WorldToUser(ChartPoint3D dest, ChartPoint3D source)

	{
		double x = worldToUserAbsX(source.x);
		double y = worldToUserAbsY(source.y);
		double z = worldToUserAbsZ(source.z);
		dest.setLocation(x, y, z);
	}

	// return the current user coordinate position in world coordinates
	public ChartPoint3D GetWorldCurrentPos()

	{
		// Returns a copy so callers cannot move the stored current position.
		ChartPoint3D result = (ChartPoint3D) worldCurrentPos
				.clone();
		return result;
	}

	// return the starting x world value of the world scale rectangle
	public double getWorldX1()

	{
		return worldScale.x;
	}

	// return the starting y world value of the world scale rectangle
	public double getWorldY1()

	{
		return worldScale.y;
	}

	public double getWorldZ1()

	{
		return worldScale.z;
	}
	
	// return the ending x world value of the world scale rectangle
	public double getWorldX2()

	{
		// The ending value is the start plus the extent, so it is smaller than the start when the
		// extent is negative.
		return worldScale.getX2();
	}

	// return the ending y world value of the world scale rectangle
	public double getWorldY2()

	{
		return worldScale.getY2();
	}

	public double getWorldZ2()

	{
		return worldScale.getZ2();
	}

}
