package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * Physical Coordinates, transform data values into a working coordinate system
 */
abstract public class PhysicalCoordinates extends WorkingCoordinates {
	private void initDefaults() {
		chartObjType = 1183;
		// Registers this object as the scale owner of the 3D transform, which reads it back during
		// projection.
		theTransform3D.chartObjScale = this;
	}

	public PhysicalCoordinates() {
		super();
		initDefaults();
	}
	public PhysicalCoordinates(ChartScale xscale, ChartScale yscale) {
		super();
		initDefaults();
		setPhysScales(xscale, yscale, xScale);
	}
	public PhysicalCoordinates(ChartScale xscale, ChartScale yscale,
			ChartScale zscale) {
		super();
		initDefaults();
		setPhysScales(xscale, yscale, zscale);
	}
	/**
	 * @param nerror
	 */
	public int errorCheck(int nerror) {
		int result = 0;

		// Each check runs only while no error has been found, so the first error code is kept. A
		// null scale reports 20.
		if (nerror == 0) {
			if (xScale != null) {
				nerror = xScale.errorCheck(nerror);
			} else {
				nerror = 20;
			}
		}
		if (nerror == 0) {
			if (yScale != null) {
				nerror = yScale.errorCheck(nerror);
			} else {
				nerror = 20;
			}
		}
		if (nerror == 0) {
			if (zScale != null) {
				nerror = zScale.errorCheck(nerror);
			} else {
				nerror = 20;
			}
		}
		// The superclass check runs last and receives any error found so far.
		result = super.errorCheck(nerror);
		return result;
	}
	/**
	 * Copies the scales, the physical plot scale and the normalization
	 * direction from another PhysicalCoordinates object.
	 * 
	 * @param source
	 *            PhysicalCoordinates object to copy
	 */
	public void copy(PhysicalCoordinates source) {
		// The scales are cloned, so the copy does not share scale objects with the source. A null
		// source does nothing.
		if (source != null) {
			super.copy(source);
			if (source.xScale != null)
				xScale = (ChartScale) source.xScale.clone();
			if (source.yScale != null)
				yScale = (ChartScale) source.yScale.clone();
			if (source.zScale != null)
				zScale = (ChartScale) source.zScale.clone();
			physPlotScale.setFrame(source.physPlotScale);
			normYDown = source.normYDown;
		}
	}

	protected ChartScale xScale = new LinearScale(0.0, 1.0);
	protected ChartScale yScale = new LinearScale(0.0, 1.0);
	protected ChartScale zScale = new LinearScale(0.0, 1.0);

	public void setPhysScales(ChartScale xscale, ChartScale yscale,
			ChartScale zscale) {
		xScale = xscale;
		yScale = yscale;
		zScale = zscale;
	}

	public void setXScale(ChartScale xscale) {
		xScale = xscale;
	}

	public void setYScale(ChartScale yscale) {
		yScale = yscale;
	}

	public void setZScale(ChartScale zscale) {
		zScale = zscale;
	}

	public ChartScale getXScale() {
		return xScale;
	}

	public ChartScale getYScale() {
		return yScale;
	}

	public ChartScale getZScale() {
		return zScale;
	}

	/**
	 * Set the physical scale of all three axes and the matching working
	 * scale.
	 */
	public void setPhysScale(double rX1, double rY1, double rZ1, double rX2,
			double rY2, double rZ2) {
		ChartPoint3D p1 = new ChartPoint3D(rX1, rY1, rZ1);
		ChartPoint3D p2 = new ChartPoint3D(rX2, rY2, rZ2);
		ChartPoint3D p3 = new ChartPoint3D(rX1, rY1, rZ1);
		ChartPoint3D p4 = new ChartPoint3D(rX2, rY2, rZ2);
		xScale.setScale(rX1, rX2);
		yScale.setScale(rY1, rY2);
		zScale.setScale(rZ1, rZ2);
		physPlotScale.setFrameFromDiagonal(rX1, rY1, rZ1, rX2, rY2, rZ2);
		// The axis scales are set before converting corners, because the conversion reads the new
		// scales. The working scale then matches the physical range.
		physToWorkingScale(p3, p1);
		physToWorkingScale(p4, p2);
		setWorkingScale(p3.x, p3.y, p3.z, p4.x, p4.y, p4.z);
	}

	/**
	 * Set the physical scale of the x and y axes; the z axis runs from 0.0
	 * to 1.0.
	 */
	public void setPhysScale(double rX1, double rY1, double rX2, double rY2) {
		ChartPoint3D p1 = new ChartPoint3D(rX1, rY1, 0.0);
		ChartPoint3D p2 = new ChartPoint3D(rX2, rY2, 1.0);
		ChartPoint3D p3 = new ChartPoint3D(rX1, rY1, 0.0);
		ChartPoint3D p4 = new ChartPoint3D(rX2, rY2, 1.0);
		xScale.setScale(rX1, rX2);
		yScale.setScale(rY1, rY2);
		zScale.setScale(0.0, 1.0);
		physPlotScale.setFrameFromDiagonal(rX1, rY1, 0.0, rX2, rY2, 1.0);
		physToWorkingScale(p3, p1);
		physToWorkingScale(p4, p2);
		setWorkingScale(p3.x, p3.y, p3.z, p4.x, p4.y, p4.z);
	}

	public void setPhysScale(ChartRectangle3D rect) {
		setPhysScale(rect.x, rect.y, rect.z, rect.x + rect.getWidth(),
				rect.y + rect.getHeight(), rect.z + rect.getDepth());
	}

	// ///// PhysicalCoordinate Support Routines /////////////
	/**
	 * Physical coordinates are data values, used for example to specify the
	 * end points of a line or the vertices of a polygon. Working coordinates
	 * are the values after the axis scales (linear, logarithmic, ...) have
	 * been applied, so that scale independent calculations can be done in
	 * them. <b>See Also:</b> WorkingCoordinates.
	 */

	protected ChartRectangle3D physPlotScale = new ChartRectangle3D(0.0, 0.0,
			0.0, 1.0, 1.0, 1.0);

	/**
	 * Check if an axis is flipped over or 'inverted' e.g. the y axis goes from
	 * 10 to 0 for example
	 * 
	 * @param naxis
	 *            axis index (0 = x, 1 = y, 2 = z)
	 */
	public boolean scaleInverted(int naxis) {
		// Axis 0 is x, 1 is y and 2 is z. Any other index reports false.
		boolean result = false;
		if (naxis == 1) {
			if (physPlotScale.getY1() > physPlotScale.getY2()) {
				result = true;
			}
		} else if (naxis == 0) {
			if (physPlotScale.getX1() > physPlotScale.getX2()) {
				result = true;
			}
		} else if (naxis == 2) {
			if (physPlotScale.getZ1() > physPlotScale.getZ2()) {
				result = true;
			}
		}
		return result;
	}

	/** Physical coordinates to working coordinates */
	public void physToWorkingScale(ChartPoint3D dest, ChartPoint3D source) {
		double x = source.x;
		double y = source.y;
		double z = source.z;

		x = xScale.physToWorkingScale(x);
		y = yScale.physToWorkingScale(y);
		z = zScale.physToWorkingScale(z);

		if (dest == null) {
			dest = new ChartPoint3D();
		}
		dest.setLocation(x, y, z);
	}

	/** Working coordinates to physical coordinates */
	public void workingToPhysScale(ChartPoint3D dest, ChartPoint3D source) {
		double x = source.x;
		double y = source.y;
		double z = source.z;

		x = xScale.workingToPhysScale(x);
		y = yScale.workingToPhysScale(y);
		z = zScale.workingToPhysScale(z);

		if (dest == null) {
			dest = new ChartPoint3D();
		}
		dest.setLocation(x, y, z);
	}

	/** Physical coordinate to working coordinate */
	public double physToWorkingScale(int axis, double v) {
		double result;
		// Any index other than 0 or 1 selects the z scale.
		if (axis == 0)
			result = xScale.physToWorkingScale(v);
		else if (axis == 1)
			result = yScale.physToWorkingScale(v);
		else
			result = zScale.physToWorkingScale(v);
		return result;
	}

	/** Working coordinate to physical coordinate */
	public double workingToPhysScale(int axis, double v) {
		double result;
		if (axis == 0)
			result = xScale.workingToPhysScale(v);
		else if (axis == 1)
			result = yScale.workingToPhysScale(v);
		else
			result = zScale.workingToPhysScale(v);
		return result;
	}

	/**
	 * Initialize the graphics context and reapply the physical plot scale.
	 * 
	 * @param g2
	 *            Graphics context
	 */
	public void chartTransform(Graphics2D g2) {
		initGraphicsContext(g2);
		// Reapplies the stored range so the working scale matches the current graphics context.
		setPhysScale(physPlotScale);
	}

	/**
	 * Normalize rectangle dimensions from physical coordinates to normalized
	 * coordinates
	 * 
	 * @param w
	 *            width
	 * @param h
	 *            height
	 * @param d
	 *            depth
	 * @param nmode
	 *            normalization mode (graph area or plot area)
	 */
	public ChartDimension3D normalizeRect(double w, double h, double d,
			int nmode) {

		ChartDimension3D dest = new ChartDimension3D();
		w = physToWorkingScale(0, w);
		h = physToWorkingScale(1, h);
		d = physToWorkingScale(2, d);
		// Mode 3 normalizes against the graph area. Every other mode uses the plot area.
		if (nmode == 3) {
			w = normalizeCoord(w, 0.0, graphAreaScale.getWidth());
			h = normalizeCoord(h, 0.0, graphAreaScale.getHeight());
			d = normalizeCoord(d, 0.0, graphAreaScale.getDepth());
		} else {
			w = normalizeCoord(w, 0.0, plotAreaScale.getWidth());
			h = normalizeCoord(h, 0.0, plotAreaScale.getHeight());
			d = normalizeCoord(d, 0.0, plotAreaScale.getDepth());
		}
		dest.setSize(w, h, d);
		return (dest);
	}

	/**
	 * Un-normalize rectangle dimensions from normalized coordinates to
	 * physical coordinates
	 * 
	 * @param w
	 *            width
	 * @param h
	 *            height
	 * @param d
	 *            depth
	 * @param nmode
	 *            un-normalization mode (graph area or plot area)
	 */
	public ChartDimension3D unNormalizeRect(double w, double h, double d,
			int nmode) {
		ChartDimension3D dest = new ChartDimension3D();

		if (nmode == 3) {
			w = unNormalizeCoord(w, 0.0, graphAreaScale.getWidth());
			h = unNormalizeCoord(h, 0.0, graphAreaScale.getHeight());
			d = unNormalizeCoord(d, 0.0, graphAreaScale.getDepth());
		} else {
			w = unNormalizeCoord(w, 0.0, plotAreaScale.getWidth());
			h = unNormalizeCoord(h, 0.0, plotAreaScale.getHeight());
			d = unNormalizeCoord(d, 0.0, plotAreaScale.getDepth());
		}
		w = workingToPhysScale(0, w);
		h = workingToPhysScale(1, h);
		d = workingToPhysScale(2, d);
		dest.setSize(w, h, d);
		return (dest);
	}

	/**
	 * Un-normalize rectangle dimensions from normalized coordinates to
	 * physical coordinates
	 * 
	 * @param dest
	 *            destination data
	 * @param w
	 *            width
	 * @param h
	 *            height
	 * @param d
	 *            depth
	 * @param nmode
	 *            un-normalization mode (graph area or plot area)
	 */
	public void unNormalizeRect(ChartDimension3D dest, double w, double h,
			double d, int nmode) {
		ChartDimension3D result = unNormalizeRect(w, h, d, nmode);
		dest.setSize(result);
	}

	protected boolean normYDown = true;

	protected PolygonList unitSphereCache = null;

	public boolean getNormYDown() {
		return normYDown;
	}

	public void setNormYDown(boolean value) {
		normYDown = value;
	}

	public ChartPoint3D normalizePoint(ChartPoint3D source, int nmode) {
		ChartPoint3D dest = new ChartPoint3D();

		double x = physToWorkingScale(0, source.x);
		double y = physToWorkingScale(1, source.y);
		double z = physToWorkingScale(2, source.z);

		if (nmode == 3) {
			x = normalizeCoord(x, graphAreaScale.x, graphAreaScale.getX2());
			y = normalizeCoord(y, graphAreaScale.y, graphAreaScale.getY2());
			z = normalizeCoord(z, graphAreaScale.z, graphAreaScale.getZ2());
		} else {
			x = normalizeCoord(x, plotAreaScale.x, plotAreaScale.getX2());
			y = normalizeCoord(y, plotAreaScale.y, plotAreaScale.getY2());
			z = normalizeCoord(z, plotAreaScale.z, plotAreaScale.getZ2());
		}
		if (normYDown) {
			// With normYDown, normalized y runs from the top, so a point at the bottom of the area
			// maps to 1.
			y = 1.0 - y;
		}
		dest.setLocation(x, y, z);
		return (dest);
	}

	/**
	 * Normalize a point from physical coordinates to normalized coordinates
	 * 
	 * @param dest
	 *            destination
	 * @param source
	 *            source data
	 * @param nmode
	 *            normalization mode (graph area or plot area)
	 */
	public void normalizePoint(ChartPoint3D dest, ChartPoint3D source, int nmode) {
		ChartPoint3D result = normalizePoint(source, nmode);
		dest.setLocation(result.x, result.y, result.z);
	}

	/**
	 * Un-normalize a point from normalized coordinates to physical coordinates
	 * 
	 * @param source
	 *            source data
	 * @param nmode
	 *            un-normalization mode (graph area or plot area)
	 */
	public ChartPoint3D unNormalizePoint(ChartPoint3D source, int nmode) {
		ChartPoint3D result = new ChartPoint3D();
		double x = source.x;
		double y = source.y;
		double z = source.z;

		// The flip is undone first so unNormalizePoint exactly reverses normalizePoint.
		if (normYDown) {
			y = 1.0 - y;
		}
		if (nmode == 3) {
			x = unNormalizeCoord(x, graphAreaScale.x, graphAreaScale.getX2());
			y = unNormalizeCoord(y, graphAreaScale.y, graphAreaScale.getY2());
			z = unNormalizeCoord(z, graphAreaScale.z, graphAreaScale.getZ2());
		} else {
			x = unNormalizeCoord(x, plotAreaScale.x, plotAreaScale.getX2());
			y = unNormalizeCoord(y, plotAreaScale.y, plotAreaScale.getY2());
			z = unNormalizeCoord(z, plotAreaScale.z, plotAreaScale.getZ2());
		}
		x = workingToPhysScale(0, x);
		y = workingToPhysScale(1, y);
		z = workingToPhysScale(2, z);
		result.setLocation(x, y, z);
		return (result);
	}

	/**
	 * Un-Normalize a point from normalized coordinates to physical coordinates
	 * 
	 * @param dest
	 *            destination
	 * @param source
	 *            source
	 * @param nmode
	 *            un-normalization mode (graph area or plot area)
	 */
	public void unNormalizePoint(ChartPoint3D dest, ChartPoint3D source,
			int nmode) {
		ChartPoint3D result = unNormalizePoint(source, nmode);
		dest.setLocation(result.x, result.y, result.z);
	}

	/**
	 * Convert a point from source to destination coordinates.
	 * 
	 * @param ndestpostype
	 *            desired destination coordinate type
	 * @param source
	 *            source data
	 * @param nsrcpostype
	 *            source coordinate type
	 */

	public ChartPoint3D convertCoord(int ndestpostype, ChartPoint3D source,
			int nsrcpostype) {
		ChartPoint3D dest = new ChartPoint3D();
		convertCoord(dest, ndestpostype, source, nsrcpostype);
		return (dest);
	}

	public void convertCoordArray(ChartPoint3D[] dest, int ndestpostype,
			ChartPoint3D[] source, int nsrcpostype, int n) {
		for (int i = 0; i < n; i++) {
			if (dest[i] == null) {
				dest[i] = new ChartPoint3D();
			}
			convertCoord(dest[i], ndestpostype, source[i], nsrcpostype);
		}
	}

	/**
	 * Convert a point from source to destination coordinates.
	 * 
	 * @param dest
	 *            destination data
	 * @param ndestpostype
	 *            desired destination coordinate type
	 * @param source
	 *            source data
	 * @param nsrcpostype
	 *            source coordinate type
	 */

	public void convertCoord(ChartPoint3D dest, int ndestpostype,
			ChartPoint3D source, int nsrcpostype) {

		ChartPoint3D tempr = new ChartPoint3D();
		dest.setLocation(source.x, source.y, source.z);
		// Types used here: 0 user, 1 physical, 3 graph-normalized, 4 plot-normalized, 5 a 3D form
		// reached through convert3DPoint and iXfrm3P. Unlisted pairs copy the point unchanged.
		switch (nsrcpostype) {
		case 0:
			switch (ndestpostype) {
			case 1:
				userToPhys(dest, source);
				break;
			case 3:
				userToPhys(tempr, source);
				normalizePoint(dest, tempr, 3);
				break;
			case 4:
				userToPhys(tempr, source);
				normalizePoint(dest, tempr, 4);
				break;
			case 5: {
				tempr = convert3DPoint(source);
				dest.setLocation(tempr.x, tempr.y, tempr.z);
			}
				break;
			default:
				dest.setLocation(source.x, source.y, source.z);
				break;
			}
			break;

		case 1:
			switch (ndestpostype) {
			case 0:
				physToUser(dest, source);
				break;
			case 3:
				normalizePoint(dest, source, 3);
				break;
			case 4:
				normalizePoint(dest, source, 4);
				break;
			case 5: {
				physToUser(tempr, source);
				tempr = convert3DPoint(tempr);
				dest.setLocation(tempr.x, tempr.y, tempr.z);
			}
				break;
			default:
				dest.setLocation(source.x, source.y, source.z);
				break;
			}
			break;

		case 3:
			switch (ndestpostype) {
			case 0:
				unNormalizePoint(tempr, source, 3);
				physToUser(dest, tempr);
				break;
			case 1:
				unNormalizePoint(dest, source, 3);
				break;
			case 4:
				unNormalizePoint(tempr, source, 3);
				normalizePoint(dest, tempr, 4);
				break;
			case 5: {
				unNormalizePoint(tempr, source, 3);
				// A conversion in place is allowed here because each axis reads only its own
				// component.
				physToUser(tempr, tempr);
				tempr = convert3DPoint(tempr);
				dest.setLocation(tempr.x, tempr.y, tempr.z);
			}
				break;
			default:
				dest.setLocation(source.x, source.y, source.z);
				break;
			}
			break;

		case 4:
			switch (ndestpostype) {
			case 0:
				unNormalizePoint(tempr, source, 4);
				physToUser(dest, tempr);
				break;
			case 1:
				unNormalizePoint(dest, source, 4);
				break;
			case 3:
				unNormalizePoint(tempr, source, 4);
				normalizePoint(dest, tempr, 3);
				break;
			case 5: {
				unNormalizePoint(tempr, source, 4);
				physToUser(tempr, tempr);
				tempr = convert3DPoint(tempr);
				dest.setLocation(tempr.x, tempr.y, tempr.z);

			}
				break;
			default:
				dest.setLocation(source.x, source.y, source.z);
			}
			break;

		case 5: {
			switch (ndestpostype) {
			case 0: {
				ChartPoint3D usercoords = theTransform3D.iXfrm3P(source);
				dest.setLocation(usercoords.x, usercoords.y, usercoords.z);
			}
				break;
			case 1: {
				ChartPoint3D usercoords = theTransform3D.iXfrm3P(source);
				userToPhys(dest, usercoords);
			}
				break;
			case 3: {
				ChartPoint3D usercoords = theTransform3D.iXfrm3P(source);
				userToPhys(tempr, usercoords);
				normalizePoint(dest, tempr, 3);
			}
				break;
			case 4: {
				ChartPoint3D usercoords = theTransform3D.iXfrm3P(source);
				userToPhys(tempr, usercoords);
				normalizePoint(dest, tempr, 4);
			}
				break;
			default:
				dest.setLocation(source.x, source.y, source.z);
			}
		}
			break;
		}

	}

	public ChartDimension3D convertDimension(int ndestpostype,
			ChartDimension3D source, int nsrcpostype) {
		ChartDimension3D dest = new ChartDimension3D();
		convertDimension(dest, ndestpostype, source, nsrcpostype);
		return (dest);
	}

	/**
	 * Convert a dimension from source to destination coordinates
	 * 
	 * @param dest
	 *            destination data
	 * @param ndestpostype
	 *            desired destination coordinate type
	 * @param source
	 *            source data
	 * @param nsrcpostype
	 *            source coordinate type
	 */
	public void convertDimension(ChartDimension3D dest, int ndestpostype,
			ChartDimension3D source, int nsrcpostype) {
		ChartPoint3D p1 = new ChartPoint3D();
		ChartPoint3D p2 = new ChartPoint3D();
		ChartPoint3D psource = new ChartPoint3D(source.getWidth(),
				source.getHeight(), source.getDepth());
		// p2 is still (0, 0, 0) here, so p1 is the converted origin.
		convertCoord(p1, ndestpostype, p2, nsrcpostype);
		convertCoord(p2, ndestpostype, psource, nsrcpostype);
		// Converting both the origin and the size point and taking their difference cancels any
		// offset in the mapping. In physical [0, 10] mapped to normalized [0, 1], a width of 5
		// becomes 0.5.
		dest.setSize(p2.x - p1.x, p2.y - p1.y, p2.z - p1.z);
		p1 = null;
		p2 = null;
	}

	/**
	 * Convert a rectangle from source to destination coordinates
	 * 
	 * @param dest
	 *            destination data
	 * @param ndestpostype
	 *            desired destination coordinate type
	 * @param source
	 *            source data
	 * @param nsrcpostype
	 *            source coordinate type
	 */
	public void convertRect(ChartRectangle3D dest, int ndestpostype,
			ChartRectangle3D source, int nsrcpostype) {
		ChartPoint3D sourcePos = new ChartPoint3D(source.x, source.y, source.z);
		ChartDimension3D sourceDim = new ChartDimension3D(source.getWidth(),
				source.getHeight(), source.getDepth());
		ChartPoint3D destPos = new ChartPoint3D();
		ChartDimension3D destDim = new ChartDimension3D();
		ChartPoint3D sourceDiag = new ChartPoint3D();
		ChartPoint3D destDiag = new ChartPoint3D();

		convertCoord(destPos, ndestpostype, sourcePos, nsrcpostype);
		sourceDiag.setLocation(sourcePos.x + sourceDim.getWidth(),
				sourcePos.y + sourceDim.getHeight(),
				sourcePos.z + sourceDim.getDepth());
		convertCoord(destDiag, ndestpostype, sourceDiag, nsrcpostype);
		destDim.setSize(destDiag.x - destPos.x, destDiag.y - destPos.y,
				destDiag.z - destPos.z);

		// An inverted axis or the flipped y can give a negative size. The size is made positive
		// and the origin moves to the other corner, so the rectangle keeps the same area.
		if (destDim.height < 0.0) {
			destDim.height = -destDim.height;
			destPos.setLocation(destPos.x,
					destPos.y - destDim.getHeight(), destPos.z);
		}
		if (destDim.width < 0.0) {
			destDim.width = -destDim.width;
			destPos.setLocation(destPos.x - destDim.getWidth(),
					destPos.y, destPos.z);
		}
		if (destDim.depth < 0.0) {
			destDim.depth = -destDim.depth;
			destPos.setLocation(destPos.x, destPos.y, destPos.z
					- destDim.getDepth());
		}
		dest.setFrame(destPos.x, destPos.y, destPos.z, destDim.getWidth(),
				destDim.getHeight(), destDim.getDepth());

		sourcePos = null;
		sourceDim = null;
		destPos = null;
		destDim = null;
		sourceDiag = null;
		destDiag = null;
	}

	public ChartRectangle3D convertRect(int ndestpostype,
			ChartRectangle3D source, int nsrcpostype) {
		ChartRectangle3D dest = new ChartRectangle3D();
		convertRect(dest, ndestpostype, source, nsrcpostype);
		return (dest);
	}

	// /***********************************************************
	// The following routines take a String in the user graphics context of the
	// component
	// and return the logical size of that string in the passed coordinate
	// system type
	// **********************************************************/

	/**
	 * Return the width of a string in the given coordinate type.
	 * 
	 * @param g2
	 *            Graphics context
	 * @param s
	 *            string to measure
	 * @param npostype
	 *            desired destination coordinate type
	 * @return the width of the string
	 */

	public double getStringX(Graphics2D g2, String s, int npostype) {
		double result = 0.0;
		switch (npostype) {
		case 0:
			chartTransform(g2);
			result = getStringX(g2, s);
			break;
		case 1:
			chartTransform(g2);
			result = wGetStringX(g2, s);
			break;
		case 3: {
			chartTransform(g2);
			result = wGetStringX(g2, s);
			ChartDimension3D p = new ChartDimension3D();
			p.setSize(result, 0.0);
			ChartDimension3D presult = convertDimension(
					3, p, 1);
			result = presult.getWidth();
		}
			break;
		case 4: {
			chartTransform(g2);
			result = wGetStringX(g2, s);
			ChartDimension3D p = new ChartDimension3D();
			p.setSize(result, 0.0);
			ChartDimension3D presult = convertDimension(
					4, p, 1);
			result = presult.getWidth();
		}
			break;
		}
		return (result);
	}

	/**
	 * Return the height of a string in the given coordinate type.
	 * 
	 * @param g2
	 *            Graphics context
	 * @param s
	 *            string to measure
	 * @param npostype
	 *            desired destination coordinate type
	 * @return the height of the string
	 */
	public double getStringY(Graphics2D g2, String s, int npostype) {
		double result = 0.0;
		switch (npostype) {
		case 0:
			chartTransform(g2);
			result = getStringY(g2, s);
			break;
		case 1:
			chartTransform(g2);
			result = wGetStringY(g2, s);
			break;
		case 3: {
			chartTransform(g2);
			result = wGetStringY(g2, s);
			ChartDimension3D p = new ChartDimension3D();
			p.setSize(0.0, result);
			ChartDimension3D presult = convertDimension(
					3, p, 1);
			result = presult.getHeight();
		}
			break;
		case 4: {
			chartTransform(g2);
			result = wGetStringY(g2, s);
			ChartDimension3D p = new ChartDimension3D();
			p.setSize(0.0, result);
			ChartDimension3D presult = convertDimension(
					4, p, 1);
			result = presult.getHeight();
		}
			break;
		}
		return (result);
	}

	private double wGetStringX(Graphics2D g2, String s) {
		double w;
		w = getStringX(g2, s); // get string size in java coordinate system
								// {devcoords};
		w = w / worldScaleFactor.x; // convert to working coordinates;
		return (w);
	}

	private double wGetStringY(Graphics2D g2, String s) {
		double w;
		w = getStringY(g2, s);
		// The sign flips because device y grows in the opposite direction to working y.
		w = -w / worldScaleFactor.y;
		return (w);
	}

	// //////////////////////////////////////////////////////////////////////////
	// Drawing functions taking physical coordinates; the points are
	// converted to user coordinates before they are added to the path.
	// //////////////////////////////////////////////////////////////////////////

	public void wMoveToAbs(GeneralPath path, double x, double y, double z) {
		double userX = physToUserX(x);
		double userY = physToUserY(y);
		double userZ = physToUserZ(z);
		worldCurrentPos.setLocation(x, y, z);
		pMoveToAbs(path, userX, userY, userZ);
	}

	public void wLineToAbs(GeneralPath path, double x, double y, double z) {
		worldCurrentPos.setLocation(x, y, z);
		double userX1 = physToUserX(x);
		double userY1 = physToUserY(y);
		double userZ1 = physToUserZ(z);
		pLineToAbs(path, userX1, userY1, userZ1);
	}

	public void wLineAbs(GeneralPath path, double x1, double y1, double z1,
			double x2, double y2, double z2) {
		worldCurrentPos.setLocation(x2, y2, z2);
		double userX1 = physToUserX(x1);
		double userY1 = physToUserY(y1);
		double userZ1 = physToUserZ(z1);
		double userX2 = physToUserX(x2);
		double userY2 = physToUserY(y2);
		double userZ2 = physToUserZ(z2);
		pLineAbs(path, userX1, userY1, userZ1, userX2, userY2, userZ2);
	}

	/** New shape . Add/Draw in user coordinates */
	public void wLineAbs(Graphics2D g2, GeneralPath path, double x1, double y1,
			double z1, double x2, double y2, double z2, boolean dodraw,
			boolean appendpath) {
		GeneralPath localpath = new GeneralPath();
		worldCurrentPos.setLocation(x2, y2, z2);
		double userX1 = physToUserX(x1);
		double userY1 = physToUserY(y1);
		double userZ1 = physToUserZ(z1);
		double userX2 = physToUserX(x2);
		double userY2 = physToUserY(y2);
		double userZ2 = physToUserZ(z2);

		pLineAbs(localpath, userX1, userY1, userZ1, userX2, userY2, userZ2);
		if (dodraw)
			g2.draw(localpath);
		if (appendpath)
			path.append(localpath, false);
	}

	/*
	 * Draw into the graphics context without appending to the path.
	 */
	public void wLineAbs(Graphics2D g2, GeneralPath path, double x1, double y1,
			double z1, double x2, double y2, double z2) {

		wLineAbs(g2, path, x1, y1, z1, x2, y2, z2, true, false);
	}

	public void wLineAbs(GeneralPath path, ChartPoint3D p1, ChartPoint3D p2) {
		wLineAbs(path, p1.x, p1.y, p1.z, p2.x, p2.y, p2.z);
	}

	public void wLineRel(GeneralPath path, double deltax, double deltay,
			double deltaz) {
		double dx, dy, dz;
		dx = physAddX(worldCurrentPos.x, deltax);
		dy = physAddY(worldCurrentPos.y, deltay);
		dz = physAddZ(worldCurrentPos.z, deltaz);
		wLineToAbs(path, dx, dy, dz);
	}

	/**
	 * Add step line to existing path. Line starting point is the existing
	 * current world position, end point is passed in x2y2z2
	 * 
	 * @see ChartAttribute
	 * @param stepmode
	 *            Step mode type (1, 2 or 3; other values draw a direct line)
	 */
	public void wStepLineToAbs(GeneralPath path, double x2, double y2,
			double z2, int stepmode) {

		// The step starts at the last world position, which every wLineToAbs call updates. Callers
		// must therefore move to a start point first.
		double x1 = worldCurrentPos.x;
		double y1 = worldCurrentPos.y;
		double z1 = worldCurrentPos.z;
		switch (stepmode) {
		case 1:
			wLineToAbs(path, x1, y2, z1);
			break;
		case 2:
			wLineToAbs(path, x2, y1, z1);
			break;
		case 3:
			wLineToAbs(path, x2, y1, z1);
			break;
		}
		// Mode 3 draws only the horizontal leg. Every other mode finishes with a line to the
		// target, keeping the current z.
		if (stepmode != 3)
			wLineToAbs(path, x2, y2, z1);
	}

	public void wStepLineToAbs(GeneralPath path, ChartPoint3D p1, int stepmode) {
		wStepLineToAbs(path, p1.x, p1.y, p1.z, stepmode);
	}

	/*
	 * * @see ChartAttribute
	 * 
	 * @param stepmode Step mode type (1, 2 or 3; other values draw a direct
	 * line)
	 */
	public void wStepLineAbs(GeneralPath path, double x1, double y1, double z1,
			double x2, double y2, double z2, int stepmode) {
		switch (stepmode) {
		case 1:
			wLineAbs(path, x1, y1, z1, x1, y2, z1);
			wLineAbs(path, x1, y2, z1, x2, y2, z1);
			break;
		case 2:
			wLineAbs(path, x1, y1, z1, x2, y1, z1);
			wLineAbs(path, x2, y1, z1, x2, y2, z1);
			break;
		case 3:
			wLineAbs(path, x1, y2, z1, x2, y2, z1);
			break;
		default:
			wLineAbs(path, x1, y1, z1, x2, y2, z1);
			break;
		}
	}

	/*
	 * * @see ChartAttribute
	 * 
	 * @param stepmode Step mode type
	 */
	public void wStepLineAbs(GeneralPath path, ChartPoint3D p1, ChartPoint3D p2,
			int stepmode) {
		wStepLineAbs(path, p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, stepmode);
	}

	/**
	 * Add set of lines to existing path
	 * 
	 * @param x
	 *            Array of x points for lines
	 * @param y
	 *            Array of y points for points
	 * @param numdat
	 *            number of points
	 * @see ChartAttribute
	 * @param stepmode
	 *            Step mode type
	 */
	public void wPolyLineAbs(GeneralPath path, double[] x, double[] y,
			double[] z, int numdat, int stepmode) {
		double rx, ry, rz;
		int nstart;
		nstart = ChartSupport.getFirstValidIndex(x, y, numdat);

		if (nstart < numdat) {
			rx = x[nstart];
			ry = y[nstart];
			rz = z[nstart];
			wMoveToAbs(path, rx, ry, rz);
			// The loop starts again at nstart, so the first segment has zero length from the
			// move-to point. This keeps the step logic uniform.
			for (int i = nstart; i < numdat; i++) {
				rx = x[i];
				ry = y[i];
				rz = z[i];
				wStepLineToAbs(path, rx, ry, rz, stepmode);
			}
		}
	}

	/**
	 * Add set of lines to existing path
	 * 
	 * @param x
	 *            Array of x points for lines
	 * @param y
	 *            Array of y points for points
	 * @see ChartAttribute
	 * @param stepmode
	 *            Step mode type
	 */
	public void wPolyLineAbs(GeneralPath path, DoubleArray x, DoubleArray y,
			DoubleArray z, int stepmode) {
		double rx, ry, rz;
		int nstart, numdat;
		numdat = x.length;
		nstart = ChartSupport.getFirstValidIndex(x.getDataBuffer(), y.getDataBuffer(), numdat);

		if (nstart < numdat) {
			rx = x.getElement(nstart);
			ry = y.getElement(nstart);
			rz = z.getElement(nstart);
			wMoveToAbs(path, rx, ry, rz);
			for (int i = nstart; i < numdat; i++) {
				rx = x.getElement(i);
				ry = y.getElement(i);
				rz = z.getElement(i);
				wStepLineToAbs(path, rx, ry, rz, stepmode);
			}
		}
	}

	/* Two-dimensional version, z is 0.0 */
	public void wPolyLineAbs(GeneralPath path, double[] x, double[] y,
			int numdat, int stepmode) {
		double rx, ry, rz;
		int nstart;
		nstart = ChartSupport.getFirstValidIndex(x, y, numdat);

		if (nstart < numdat) {
			rx = x[nstart];
			ry = y[nstart];
			rz = 0.0;
			wMoveToAbs(path, rx, ry, rz);
			for (int i = nstart; i < numdat; i++) {
				rx = x[i];
				ry = y[i];
				rz = 0.0;
				wStepLineToAbs(path, rx, ry, rz, stepmode);
			}
		}
	}

	public void wPolyLineAbs(GeneralPath path, ChartPoint3D[] p, int numdat,
			int stepmode) {
		double rx, ry, rz;
		int nstart;
		nstart = ChartSupport.getFirstValidIndex(p, numdat);

		if (nstart < numdat) {
			rx = p[nstart].x;
			ry = p[nstart].y;
			rz = p[nstart].z;
			wMoveToAbs(path, rx, ry, rz);
			for (int i = nstart; i < numdat; i++) {
				rx = p[i].x;
				ry = p[i].y;
				rz = p[i].z;
				wStepLineToAbs(path, rx, ry, rz, stepmode);
			}
		}
	}

	/**
	 * Draw a polyline directly into the graphics context, using the x and y
	 * user coordinates of the points.
	 */

	public void wPolyLineAbs(Graphics2D g2, double[] x, double[] y, double[] z,
			int n, int stepmode) {
		double rx, ry;
		double userX1, userY1;
		int nstart = 0;
		int numdat = n;
		int count = 0;
		int[] xarray = new int[2];
		int[] yarray = new int[2];
		int arraysize = 2;

		nstart = ChartSupport.getFirstValidIndex(x, y, numdat);
		if (nstart < numdat) {
			if (stepmode == 0) {
				arraysize = numdat - nstart;
			} else {
				// Step modes add one corner vertex between each pair of consecutive points, so n
				// valid points need 2n - 1 slots. For example, 4 points need 7 slots.
				arraysize = 2 * (numdat - nstart) - 1;
			}
			xarray = new int[arraysize];
			yarray = new int[arraysize];
			for (int i = nstart; i < numdat; i++) {
				rx = x[i];
				ry = y[i];
				userX1 = physToUserX(rx);
				userY1 = physToUserY(ry);
				
				// Clamping before the int cast keeps far off-screen values inside a range the cast
				// and the AWT drawing calls can handle.
				userX1 = ChartSupport.clampToViewCoordinates(userX1);
				userY1 = ChartSupport.clampToViewCoordinates(userY1);

				// Mode 1 inserts the corner at the previous x and the new y. Mode 2 inserts it at
				// the new x and the previous y.
				if (count > 0) {
					if (stepmode == 1) {
						xarray[count] = xarray[count - 1];
						yarray[count] = (int) userY1;
						count++;
					} else if (stepmode == 2) {
						xarray[count] = (int) userX1;
						yarray[count] = yarray[count - 1];
						count++;
					}
				}
				xarray[count] = (int) userX1;
				yarray[count] = (int) userY1;
				count++;
			}
			segmentedPolyline(g2, xarray, yarray, count);
		}
	}
	
	public void wPolyLineAbs(Graphics2D g2, DoubleArray x, DoubleArray y, DoubleArray z,
			int stepmode) {
		double rx, ry;
		double userX1, userY1;
		int nstart = 0;
		int numdat = x.length();
		int count = 0;
		int[] xarray = new int[2];
		int[] yarray = new int[2];
		int arraysize = 2;

		nstart = ChartSupport.getFirstValidIndex(x.getDataBuffer(), y.getDataBuffer(), numdat);
		if (nstart < numdat) {
			if (stepmode == 0) {
				arraysize = numdat - nstart;
			} else {
				arraysize = 2 * (numdat - nstart) - 1;
			}
			xarray = new int[arraysize];
			yarray = new int[arraysize];
			for (int i = nstart; i < numdat; i++) {
				rx = x.getElement(i);
				ry = y.getElement(i);
				userX1 = physToUserX(rx);
				userY1 = physToUserY(ry);
				
				userX1 = ChartSupport.clampToViewCoordinates(userX1);
				userY1 = ChartSupport.clampToViewCoordinates(userY1);

				if (count > 0) {
					if (stepmode == 1) {
						xarray[count] = xarray[count - 1];
						yarray[count] = (int) userY1;
						count++;
					} else if (stepmode == 2) {
						xarray[count] = (int) userX1;
						yarray[count] = yarray[count - 1];
						count++;
					}
				}
				xarray[count] = (int) userX1;
				yarray[count] = (int) userY1;
				count++;
			}
			segmentedPolyline(g2, xarray, yarray, count);
		}
	}
	
	// draws long polylines in pieces of at most 1000 points
	public void segmentedPolyline(Graphics2D g2, int[] xarray, int[] yarray, int n) {
		// Draws in pieces of 1000 points. Separate drawPolyline calls do not join, so a drawLine
		// bridges the last point of one piece to the first point of the next. With n = 2500 there
		// are two full pieces, bridges at 999→1000 and 1999→2000, and a final piece of 500 points.
		int segmentsize = 1000;
		if (n > segmentsize) {
			int loopcounter = n / segmentsize;
			int loopremainder = n % segmentsize;
			int[] x100 = new int[segmentsize + 1];
			int[] y100 = new int[segmentsize + 1];
			for (int i = 0; i < loopcounter; i++) {
				if (i > 0)
					g2.drawLine(xarray[i * segmentsize - 1],
							yarray[i * segmentsize - 1], xarray[i * segmentsize],
							yarray[i * segmentsize]);
				for (int j = 0; j < segmentsize; j++) {
					x100[j] = xarray[i * segmentsize + j];
					y100[j] = yarray[i * segmentsize + j];
				}
				g2.drawPolyline(x100, y100, segmentsize);
			}
			// The bridge into the remainder is needed even when the remainder is a single point.
			if (loopremainder > 0) {
				g2.drawLine(xarray[loopcounter * segmentsize - 1],
						yarray[loopcounter * segmentsize - 1],
						xarray[loopcounter * segmentsize],
						yarray[loopcounter * segmentsize]);
			}
			// A remainder of one point is fully covered by the bridge line above.
			if (loopremainder > 1) {
				for (int j = 0; j < loopremainder; j++) {
					x100[j] = xarray[loopcounter * segmentsize + j];
					y100[j] = yarray[loopcounter * segmentsize + j];
				}
				g2.drawPolyline(x100, y100, loopremainder);
			}
		} else {
			g2.drawPolyline(xarray, yarray, n);
		}
	}
	
	/**
	 * Add a rectangle to the path.
	 */

	public void wRectangle(GeneralPath path, double x1, double y1, double z1,
			double w, double h, double d) {
		double left = physToUserX(x1);
		double bottom = physToUserY(y1);
		double front = physToUserZ(z1);
		double width = physToUserX(physAddX(x1, w)) - physToUserX(x1);
		double height = physToUserY(physAddY(y1, h)) - physToUserY(y1);
		double depth = physToUserZ(physAddZ(z1, d)) - physToUserZ(z1);

		// After this step the height is negative and bottom is the larger user y. top = bottom +
		// height is then the upper edge, and the rectangle is built with a positive height.
		if (height > 0.0) {
			bottom = bottom + height;
			height = -height;
		}
		if (width < 0.0) {
			left = left + width;
			width = -width;
		}
		double top = (bottom + height);
		if (depth < 0.0) {
			front = front + depth;
			depth = -depth;
		}

		ChartRectangle3D rect = new ChartRectangle3D(left, top, front, width,
				-height, depth);
		pRectangle(path, rect);
	}

	public void wTriangle(GeneralPath path, double x1, double y1, double z1,
			double w, double h, double d, int dir) {
		double left = physToUserX(x1);
		double bottom = physToUserY(y1);
		double front = physToUserZ(z1);
		double width = physToUserX(physAddX(x1, w)) - physToUserX(x1);
		double height = physToUserY(physAddY(y1, h)) - physToUserY(y1);
		double depth = physToUserZ(physAddZ(z1, d)) - physToUserZ(z1);

		if (height > 0.0) {
			bottom = bottom + height;
			height = -height;
		}
		if (width < 0.0) {
			left = left + width;
			width = -width;
		}
		double top = (bottom + height);
		if (depth < 0.0) {
			front = front + depth;
			depth = -depth;
		}
		ChartRectangle3D rect = new ChartRectangle3D(left, top, front, width,
				-height, depth);
		pTriangle(path, rect, dir);
	}

	public void wRoundedRectangle(GeneralPath path, double x1, double y1,
			double z1, double w, double h, double d, double corner) {
		double left, top, bottom, front;
		double width, height, depth;
		double radius = corner;

		double mintest = Math.min(Math.abs(h), Math.abs(w));
		// A corner no bigger than 1/500 of the smaller side falls back to a plain rectangle. For
		// example, w 1000 and h 500 allow corners up to 1.
		if (corner <= Math.abs(mintest) / 500.0) {
			wRectangle(path, x1, y1, z1, w, h, d);
			return;
		}

		left = physToUserX(x1);
		bottom = physToUserY(y1);
		front = physToUserZ(z1);
		width = physToUserX(physAddX(x1, w)) - physToUserX(x1);
		height = physToUserY(physAddY(y1, h)) - physToUserY(y1);
		depth = physToUserZ(physAddZ(z1, d)) - physToUserZ(z1);
		// Here the sign handling differs from wRectangle: height ends positive and bottom the
		// smaller y.
		if (height < 0.0) {
			bottom = bottom + height; // negative height
			height = -height;
		}
		if (width < 0.0) {
			left = left + width;
			width = -width;
		}
		if (depth < 0.0) {
			front = front + depth;
			depth = -depth;
		}

		top = (bottom + height);

		// check visibility
		left = ChartSupport.clampToViewCoordinates(left);
		top = ChartSupport.clampToViewCoordinates(top);
		front = ChartSupport.clampToViewCoordinates(front);
		width = ChartSupport.clampToViewCoordinates(width);
		height = ChartSupport.clampToViewCoordinates(height);
		depth = ChartSupport.clampToViewCoordinates(depth);

		radius = Math.min(radius, Math.min(Math.abs(width) / 2.0,
				Math.abs(height) / 2.0));

	}

	/** Return a circle in user coordinates for a center given in physical coordinates */
	public Arc2D getWCircle(double x, double y, double z, double radius) {
		Arc2D circle = new Arc2D.Double();
		ChartPoint3D location = new ChartPoint3D(x, y, z);
		ChartDimension3D rad = new ChartDimension3D();
		rad.setSize(radius, radius);

		ChartPoint3D plocation = convertCoord(0, location,
				1);
		ChartDimension3D prad = convertDimension(0, rad,
				1);

		// Uses the converted height as the radius for both axes, so the arc is a circle in user
		// units.
		circle.setArcByCenter(plocation.x, plocation.y, Math.abs(prad
				.getHeight()), 0.0, 360.0, Arc2D.CHORD);
		return (circle);
	}

	/** Append a circle given in physical coordinates to the path */
	public void wCircle(GeneralPath path, double x, double y, double z,
			double radius) {
		Arc2D circle = getWCircle(x, y, z, radius);
		path.append(circle, false);
	}

	/**
	 * Return a copy of the physical plot scale
	 */
	public ChartRectangle3D getPhysPlotScale() {
		// Returns a new rectangle, so callers cannot change the stored range through it.
		return new ChartRectangle3D(physPlotScale);
	}

	public void setPhysPlotScale(ChartRectangle3D physrect) {
		physPlotScale.setFrame(physrect);
	}

	public double getStartX() {
		return physPlotScale.getX1();
	}

	public double getStartY() {
		return physPlotScale.getY1();
	}

	public double getStartZ() {
		return physPlotScale.getZ1();
	}

	public double getStopX() {
		return physPlotScale.getX2();
	}

	public double getStopY() {
		return physPlotScale.getY2();
	}

	public double getStopZ() {
		return physPlotScale.getZ2();
	}

	public double getStart(int naxis) {
		double result = 0.0;

		// An unknown axis index returns 0.0.
		if (naxis == 1) {
			result = physPlotScale.getY1();
		} else if (naxis == 0) {
			result = physPlotScale.getX1();
		} else if (naxis == 2) {
			result = physPlotScale.getZ1();
		}
		return result;
	}

	public double getStop(int naxis) {
		double result = 0.0;
		if (naxis == 1) {
			result = physPlotScale.getY2();
		} else if (naxis == 0) {
			result = physPlotScale.getX2();
		} else if (naxis == 2) {
			result = physPlotScale.getZ2();
		}
		return result;

	}

	public double physToUserX(double x) {
		x = xScale.physToWorkingScale(x);
		double result = worldToUserAbsX(x);
		return result;
	}

	public double physToUserY(double y) {
		y = yScale.physToWorkingScale(y);
		double result = worldToUserAbsY(y);
		return result;
	}

	public double physToUserZ(double z) {
		z = zScale.physToWorkingScale(z);
		double result = worldToUserAbsZ(z);
		return result;
	}

	public double userToPhysX(double x) {
		x = userToWorldAbsX(x);
		double result = xScale.workingToPhysScale(x);
		return result;
	}

	public double userToPhysY(double y) {
		y = userToWorldAbsY(y);
		double result = yScale.workingToPhysScale(y);
		return result;
	}

	public double userToPhysZ(double z) {
		z = userToWorldAbsZ(z);
		double result = zScale.workingToPhysScale(z);
		return result;
	}

	public ChartPoint3D physToUser(ChartPoint3D source) {
		ChartPoint3D result = new ChartPoint3D(physToUserX(source.x),
				physToUserY(source.y), physToUserZ(source.z));
		return result;
	}

	public ChartPoint3D userToPhys(ChartPoint3D source) {
		ChartPoint3D result = new ChartPoint3D(userToPhysX(source.x),
				userToPhysY(source.y), userToPhysZ(source.z));
		return result;

	}

	public void physToUser(ChartPoint3D dest, ChartPoint3D source) {
		dest.setLocation(physToUserX(source.x), physToUserY(source.y),
				physToUserZ(source.z));
	}

	public void userToPhys(ChartPoint3D dest, ChartPoint3D source) {
		dest.setLocation(userToPhysX(source.x), userToPhysY(source.y),
				userToPhysZ(source.z));
	}

	/** add a value to a point and return result 'translated' */
	public double physAddX(double x, double increment) {
		double result = 0.0;

		result = xScale.coordinateAdd(x, increment);
		return result;
	}

	/** add a value to point and return result translated */
	public double physAddY(double y, double increment) {
		double result = 0.0;

		result = yScale.coordinateAdd(y, increment);
		return result;
	}

	/**
	 * add a value to point and return result translated
	 */
	public double physAddZ(double z, double increment) {
		double result = 0.0;
		result = zScale.coordinateAdd(z, increment);
		return result;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// These operations replace a single scale factor.
	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * Swap the x and y axes.
	 */
	public void swapScaleOrientation() {
		// Swaps the x and y ranges in the plot scale. z is unchanged.
		setPhysScale(physPlotScale.getY1(), physPlotScale.getX1(),
				physPlotScale.getZ1(), physPlotScale.getY2(),
				physPlotScale.getX2(), physPlotScale.getZ2());
	}

	/**
	 * Invert the x axis
	 */
	public void invertScaleX() {
		setPhysScale(physPlotScale.getX2(), physPlotScale.getY1(),
				physPlotScale.getZ1(), physPlotScale.getX1(),
				physPlotScale.getY2(), physPlotScale.getZ2());
	}

	/**
	 * Invert the y axis
	 */
	public void invertScaleY() {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY2(),
				physPlotScale.getZ1(), physPlotScale.getX2(),
				physPlotScale.getY1(), physPlotScale.getZ2());
	}

	/**
	 * Invert the z axis
	 */
	public void invertScaleZ() {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY1(),
				physPlotScale.getZ2(), physPlotScale.getX2(),
				physPlotScale.getY2(), physPlotScale.getZ1());
	}

	public abstract void copy(Object obj);

	public abstract Axis getCompatibleAxis(int axisNumber);

	public abstract void autoScale(int seriesnum, int axisNumber);

	public abstract void autoScale(int seriesnum, int axisNumber, int type);

	/**
	 * Set the numeric range on this axis.
	 * 
	 * @param start
	 *            Start of range.
	 * @param stop
	 *            End of range.
	 */
	public void setScaleX(double start, double stop) {
		setPhysScale(start, physPlotScale.y, physPlotScale.z, stop, physPlotScale.getY2(), physPlotScale.getZ2());
	}

	/**
	 * Set the numeric range on this axis.
	 * 
	 * @param start
	 *            Start of range.
	 * @param stop
	 *            End of range.
	 */
	public void setScaleY(double start, double stop) {
		setPhysScale(physPlotScale.x, start, physPlotScale.z, physPlotScale.getX2(), stop, physPlotScale.getZ2());
	}

	/**
	 * Set the numeric range on this axis.
	 * 
	 * @param start
	 *            Start of range.
	 * @param stop
	 *            End of range.
	 */
	public void setScaleZ(double start, double stop) {
		setPhysScale(physPlotScale.x, physPlotScale.y, start, physPlotScale.getX2(), physPlotScale.getY2(), stop);
	}

	public abstract boolean checkValidPoint(double x, double y);

	public abstract boolean checkValidPoint(double x, double y, double z);

	/** Set writable area */
	public void setCoordinateBounds(double startx, double starty,
			double startz, double stopx, double stopy, double stopz) {
		setPhysScale(startx, starty, startz, stopx, stopy, stopz);
	}

	/**
	 * Set plot writable area
	 * 
	 * @param left
	 *            x start
	 * @param top
	 *            y start
	 * @param right
	 *            x stop
	 * @param bottom
	 *            y stop
	 */
	public void setCoordinateBounds(double left, double top, double right,
			double bottom) {
		setPhysScale(left, top, right, bottom);
	}

	/**
	 * Set the range start on this axis.
	 * 
	 * @param x1
	 *            Start of range.
	 */
	public void setScaleStartX(double x1) {
		setPhysScale(x1, physPlotScale.getY1(), physPlotScale.getZ1(),
				physPlotScale.getX2(), physPlotScale.getY2(), physPlotScale
						.getZ2());
	}

	/**
	 * Set the range stop on this axis.
	 * 
	 * @param x2
	 *            End of range.
	 */
	public void setScaleStopX(double x2) {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY1(),
				physPlotScale.getZ1(), x2, physPlotScale.getY2(), physPlotScale
						.getZ2());
	}

	/**
	 * Set the range start on this axis.
	 * 
	 * @param y1
	 *            Start of range.
	 */
	public void setScaleStartY(double y1) {
		setPhysScale(physPlotScale.getX1(), y1, physPlotScale.getZ1(),
				physPlotScale.getX2(), physPlotScale.getY2(), physPlotScale
						.getZ2());
	}

	/**
	 * Set the range stop on this axis.
	 * 
	 * @param y2
	 *            End of range.
	 */
	public void setScaleStopY(double y2) {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY1(),
				physPlotScale.getZ1(), physPlotScale.getX2(), y2, physPlotScale
						.getZ2());
	}

	/**
	 * Set the range start on this axis.
	 * 
	 * @param z1
	 *            Start of range.
	 */
	public void setScaleStartZ(double z1) {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY1(), z1,
				physPlotScale.getX2(), physPlotScale.getY2(), physPlotScale
						.getZ2());
	}

	/**
	 * Set the range stop on this axis.
	 * 
	 * @param z2
	 *            End of range.
	 */
	public void setScaleStopZ(double z2) {
		setPhysScale(physPlotScale.getX1(), physPlotScale.getY1(),
				physPlotScale.getZ1(), physPlotScale.getX2(), physPlotScale
						.getY2(), z2);
	}

	/**
	 * Get start of numeric range.
	 */
	public double getScaleStartX() {
		return physPlotScale.getX1();
	}

	/**
	 * Get end of numeric range.
	 */
	public double getScaleStopX() {
		return physPlotScale.getX2();
	}

	/**
	 * Get start of numeric range.
	 */
	public double getScaleStartY() {
		return physPlotScale.getY1();
	}

	/**
	 * Get end of numeric range.
	 */
	public double getScaleStopY() {
		return physPlotScale.getY2();
	}

	/**
	 * Get start of numeric range.
	 */
	public double getScaleStartZ() {
		return physPlotScale.getZ1();
	}

	/**
	 * Get end of numeric range.
	 */
	public double getScaleStopZ() {
		return physPlotScale.getZ2();
	}

	/**
	 * Check if an axis is flipped over or 'inverted' e.g. the y axis goes from
	 * 10 to 0 for example
	 * 
	 * @param naxis
	 *            axis index (0 = x, 1 = y, 2 = z)
	 */
	public boolean isScaleInverted(int naxis) {
		boolean result = false;
		switch (naxis) {
		case 0:
			if (getScaleStartX() > getScaleStopX())
				result = true;
			break;
		case 1:
			if (getScaleStartY() > getScaleStopY())
				result = true;
			break;
		case 2:
			if (getScaleStartZ() > getScaleStopZ())
				result = true;
			break;
		}
		return result;
	}

	/**
	 * Get maximum of the x range.
	 */
	public double getScaleMaxX() {
		return Math.max(physPlotScale.getX1(), physPlotScale.getX2());
	}

	/**
	 * Get minimum of the x range.
	 */
	public double getScaleMinX() {
		return Math.min(physPlotScale.getX1(), physPlotScale.getX2());
	}

	/**
	 * Get minimum of the y range.
	 */
	public double getScaleMinY() {
		return Math.min(physPlotScale.getY1(), physPlotScale.getY2());
	}

	/**
	 * Get maximum of the y range.
	 */
	public double getScaleMaxY() {
		return Math.max(physPlotScale.getY1(), physPlotScale.getY2());
	}

	/**
	 * Get minimum of the z range.
	 */
	public double getScaleMinZ() {
		return Math.min(physPlotScale.getZ1(), physPlotScale.getZ2());
	}

	/**
	 * Get maximum of the z range.
	 */
	public double getScaleMaxZ() {
		return Math.max(physPlotScale.getZ1(), physPlotScale.getZ2());
	}

	public abstract void autoScale(ChartDataset dataset, int seriesnum, int i);

	public abstract void autoScale(ChartDataset dataset, int seriesnum, int i,
			int type);

	public abstract void autoScale(ChartDataset dataset);

	public abstract void autoScale(ChartDataset[] dataset, int seriesnum, int i);

	public abstract void autoScale(ChartDataset[] dataset, int seriesnum, int i,
			int type);

	public abstract void autoScale(ChartDataset[] dataset);

	protected void transformPoint3DListToScreenCoords(ChartPoint3D[] polygon,
			int coordtype) {
		ChartPoint3D pt = new ChartPoint3D();
		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = polygon[i];
			convertCoord(pt, 0, p, coordtype);
			// w is set to 1 for homogeneous coordinates before the 3D transform. normalize then
			// divides by the transformed w.
			pt.w = 1.0;
			p.setLocation(pt);
		}
		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = polygon[i];
			pt = theTransform3D.xfrm3P(p);
			pt.normalize();
			p.setLocation(pt);
		}
	}

	protected void transformPoint3DListToDevCoords(ChartPoint3D[] polygon,
			int coordtype) {
		ChartPoint3D pt = new ChartPoint3D();
		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = polygon[i];
			convertCoord(pt, 0, p, coordtype);
			pt.w = 1.0;
			p.setLocation(pt);
		}
	}

	protected void transformPoint3DListDevToUserCoords(ChartPoint3D[] polygon) {
		ChartPoint3D pt = new ChartPoint3D();
		// transform into rotation translation matrix
		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = polygon[i];
			pt = theTransform3D.xfrm3P(p);
			pt.normalize();
			p.setLocation(pt);
		}
	}

	// returns transformed copies of the points; the flag is not used
	protected ChartPoint3D[] transformPoint3DListToScreenCoords(
			ChartPoint3D[] polygon, int coordtype, boolean clip) {
				ChartPoint3D pt = new ChartPoint3D();
		Point3DArray result = new Point3DArray();

		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = polygon[i];
			pt = convertCoord(0, p, coordtype);
			pt.w = 1.0;
			result.add(pt);
		}

		for (int i = 0; i < polygon.length; i++) {
			ChartPoint3D p = result.getElement(i);
			pt = theTransform3D.xfrm3P(p);
			pt.normalize();
			result.setElement(i, pt);
		}
		return result.getCopyOfElements();
	}

	protected void transformPoint3DListToScreenCoords(Polygon3D polygon) {
		ChartPoint3D pt = new ChartPoint3D();
		
		for (int i = 0; i < polygon.count(); i++) {
			ChartPoint3D p = polygon.getElement(i);
			convertCoord(pt, 0, p, polygon.coordinateType  );
			pt.w = 1.0;
			p.setLocation(pt);
		}
		// clip against the clipping bounds
			theTransform3D.polygonClipper3D(clippingBounds, polygon);
		for (int i = 0; i < polygon.count(); i++) {
			ChartPoint3D p = polygon.getElement(i);
			pt = theTransform3D.xfrm3P(p);
			pt.normalize();
			p.setLocation(pt);
		}
	}


	// returns a transformed and clipped copy of the polygon
	public Polygon3D transformPolygon(Polygon3D polygon) {
		// The vertices are copied, so transforming the result leaves the input polygon unchanged.
		ChartPoint3D[] points = polygon.getCopyOfVertices();
		// transform the vertices
		Polygon3D result = new Polygon3D();
		result.setVertices(points);
		result.coordinateType = polygon.coordinateType;
		transformPoint3DListToScreenCoords(result);

		return result;
	}

	public GeneralPath convertPointListToGeneralPath(ChartPoint3D[] p) {
		ChartPoint3D pt = new ChartPoint3D();
		GeneralPath result = new GeneralPath();
		double curx = 0.0, cury = 0.0;

		for (int i = 0; i < p.length; i++) {
			pt = p[i];
			curx = pt.x;
			cury = pt.y;
			if (i == 0) {
				result.moveTo((float)curx, (float)cury);
			} else {
				result.lineTo((float)curx, (float)cury);
			}
		}
		return (result);
	}


	// draw and fill a polygon using the x and y of its points
	public void polyFillAbs3D(Graphics2D g2, ChartPoint3D[] p) {
		GeneralPath path = convertPointListToGeneralPath(p);

		// polygons with two or fewer points are only drawn, not filled
		if (p.length <= 2) {
			currentAttributes.setFillFlag(false);
		}
		drawFillPath(g2, path);
	}

	// return true if point clamped to plane
	public boolean clampPointToPlane(int plane, ChartPoint3D p, int clipcoords) {
		double smallvalue = -1.e-30, clampvalue = 0.0;
		double offsetdivisor = 1.e21;
		boolean result = false;

		// Clamps only when this plane is enabled in the transform and clippingArea is 2. Otherwise
		// the point is left untouched and false is returned.
		if (theTransform3D.getEnableClipPlane()[plane]
				&& clippingArea == 2) {

			// The clip box is built from min and max values, so an inverted axis still yields a
			// box with positive extents.
			ChartRectangle3D cliprect = new ChartRectangle3D();
			cliprect.setFrameFromDiaglonal(getScaleMinX(), getScaleMinY(),
					getScaleMinZ(), getScaleMaxX(), getScaleMaxY(),
					getScaleMaxZ());
			switch (clipcoords) {
			case 0:
				convertRect(cliprect, 0, cliprect,
						1);
				break;
			case 5:
				convertRect(cliprect, 5, cliprect,
						1);
				break;
			}
			// Planes 0-2 hold the point above the minimum z, y and x faces. Planes 3-5 hold it
			// below the matching maximum faces.
			switch (plane) {
			case 0:
				// The clamp value sits a tiny fraction of the extent inside the face, so a clamped
				// point is not exactly on it. For example, a depth of 10 gives an offset of 1e-20.
				smallvalue = cliprect.depth / offsetdivisor;
				clampvalue = physAddZ(cliprect.z, smallvalue);
				if (p.z < cliprect.z) {
					p.z = clampvalue;
					result = true;
				}
				break;
			case 1:
				smallvalue = cliprect.height / offsetdivisor;
				clampvalue = physAddY(cliprect.y, smallvalue);
				if (p.y < cliprect.y) {
					p.y = clampvalue;
					result = true;
				}
				break;
			case 2:
				smallvalue = cliprect.width / offsetdivisor;
				clampvalue = physAddX(cliprect.x, smallvalue);
				if (p.x < cliprect.x) {
					p.x = clampvalue;
					result = true;
				}
				break;
			case 3:
				smallvalue = cliprect.depth / offsetdivisor;
				clampvalue = physAddZ(cliprect.getZ2(), -smallvalue);
				if (p.z > cliprect.getZ2()) {
					p.z = clampvalue;
					result = true;
				}
				break;
			case 4:
				smallvalue = cliprect.height / offsetdivisor;
				clampvalue = physAddY(cliprect.getY2(), -smallvalue);
				if (p.y > cliprect.getY2()) {
					p.y = clampvalue;
					result = true;
				}
				break;
			case 5:
				smallvalue = cliprect.width / offsetdivisor;
				clampvalue = physAddX(cliprect.getX2(), -smallvalue);
				if (p.x > cliprect.getX2()) {
					p.x = clampvalue;
					result = true;
				}
				break;

			}
		}
		return result;
	}

	// return true if every point was clamped to some plane
	public boolean clampPointToPlane(ChartPoint3D[] p, int coordtype) {
		// Starts true, so an empty array reports true. The result stays true only when every point
		// was clamped by at least one plane.
		boolean result = true;
		for (int i = 0; i < p.length; i++) {
			boolean test = false;
			for (int j = 0; j <= 5; j++) {
				// Non-short-circuit OR on purpose. Every one of the six planes clamps the point,
				// even after an earlier plane already moved it.
				test = test | clampPointToPlane(j, p[i], coordtype);
			}
			result = result & test;
		}
		return (result);
	}

	// return true if every point was clamped to some plane
	public boolean clampPointToPlane(Point3DArray parray, int coordtype) {
		boolean result = true;
		for (int i = 0; i < parray.count(); i++) {
			boolean test = false;
			ChartPoint3D p = parray.getElement(i);
			for (int j = 0; j <= 5; j++) {
				test = test | clampPointToPlane(j, p, coordtype);
			}
			result = result & test;
		}
		return (result);
	}

	// builds a closed list of vertex indices for one face
	int[] makeSolidObjectIndexArray(int a, int b, int c, int d, int e) {
		int[] result = new int[] { a, b, c, d, e };
		return result;
	}

	/**
	 * Build the faces of a solid with eight corner points (e.g. a box)
	 */
	public PolygonList drawSolidObject3D(ChartPoint3D[] solid,
			ChartAttribute attribx, boolean[] sides, int coordtype) {
		PolygonList polylist = new PolygonList();

		int pointindices[] = new int[] { 0, 1, 2, 3, 0 }; // array of vertex
															// indexes.
		ChartAttribute attrib = (ChartAttribute) attribx.clone();

		// every point clamped, nothing to draw
		if (clampPointToPlane(solid, coordtype))
			return polylist;

		polylist.addSolidPointList(solid);

		// bottom
		pointindices = makeSolidObjectIndexArray(0, 3, 7, 4, 0);
		if(sides[0])
			polylist.addSolidPolygon(this, pointindices,attrib);

		// back side
		pointindices = makeSolidObjectIndexArray(4, 7, 6, 5, 4);
		if(sides[4])
			polylist.addSolidPolygon(this, pointindices,attrib);

		// left side
		pointindices = makeSolidObjectIndexArray(0, 4, 5, 1, 0);
		if(sides[1])
			polylist.addSolidPolygon(this, pointindices,attrib);

		// Right Side
		pointindices = makeSolidObjectIndexArray(3, 2, 6, 7, 3);
		if(sides[2])
			polylist.addSolidPolygon(this, pointindices,attrib);

		// Front side
		pointindices = makeSolidObjectIndexArray(0, 1, 2, 3, 0);
		if(sides[3])
			polylist.addSolidPolygon(this, pointindices,attrib); // front side

		// top
		pointindices = makeSolidObjectIndexArray(1, 5, 6, 2, 1);
		if(sides[5])
			polylist.addSolidPolygon(this, pointindices,attrib);

		// An odd number of inverted axes mirrors space and reverses winding, so all faces are
		// reversed to keep them facing outward.
		if (!isPolygonClockwise())
			polylist.reversePolygons();

		return (polylist);
	}


	public PolygonList drawRibbonSurface(ChartPoint3D[] solid,
			ChartAttribute attribx, int coordtype) {
		ChartPoint3D p[] = new ChartPoint3D[5];
		PolygonList polylist = new PolygonList();
		int pointindices[] = new int[] { 0, 1, 2, 3, 0 }; // array of vertex
															// indexes.
		ChartAttribute attrib = (ChartAttribute) attribx.clone();

		p[0] = solid[0];
		p[1] = solid[1];
		p[2] = solid[2];
		p[3] = solid[3];
		// Four points get a cloned fifth point to close the loop. The clamp test runs on the
		// closed set.
		if (solid.length > 4)
			p[4] = solid[4];
		else
			p[4] = (ChartPoint3D) p[0].clone(); // close polygon
		if (clampPointToPlane(p, coordtype))
			return polylist;

		polylist.addSolidPointList(solid);
		pointindices = makeSolidObjectIndexArray(0, 1, 2, 3, 0);
		polylist.addSolidPolygon(this, pointindices, attrib); // one sided
		return (polylist);
	}

	public PolygonList draw2DRectangle3D(double x1, double y1, double z1, double w,
			double h, double d, int plane, ChartAttribute attribx, int coordtype) {
		ChartPoint3D p[] = new ChartPoint3D[5];

		PolygonList polylist = new PolygonList();

		ChartAttribute attrib = (ChartAttribute) attribx.clone();

		// Plane 0 builds the rectangle in xy, plane 1 in xz and plane 2 in yz. Any other plane
		// leaves p null.
		switch (plane) {
		case 0:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1, y1 + h, z1);
			p[2] = new ChartPoint3D(x1 + w, y1 + h, z1);
			p[3] = new ChartPoint3D(x1 + w, y1, z1);
			p[4] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;
		case 1:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1, y1, z1 + d);
			p[2] = new ChartPoint3D(x1 + w, y1, z1 + d);
			p[3] = new ChartPoint3D(x1 + w, y1, z1);
			p[4] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;
		case 2:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1, y1 + h, z1);
			p[2] = new ChartPoint3D(x1, y1 + h, z1 + d);
			p[3] = new ChartPoint3D(x1, y1, z1 + d);
			p[4] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;
		}

		if (clampPointToPlane(p, coordtype))
			return polylist;

		polylist.addPolygon(this, p, attrib);
		return (polylist);
	}

	/**
	 * Build a triangle as a 3D polygon in the given plane.
	 */
	public PolygonList draw2DTriangle3D(double x1, double y1, double z1,
			double w, double h, double d, int plane, ChartAttribute attribx,
			int coordtype) {
		ChartPoint3D p[] = new ChartPoint3D[4];
		PolygonList polylist = new PolygonList();
		ChartAttribute attrib = (ChartAttribute) attribx.clone();

		// Triangle apex: plane 0 at mid-x and top, plane 1 at mid-x and back, plane 2 at top and
		// mid-z.
		switch (plane) {
		case 0:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1 + w / 2.0, y1 + h, z1);
			p[2] = new ChartPoint3D(x1 + w, y1, z1);
			p[3] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;

		case 1:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1 + w, y1, z1);
			p[2] = new ChartPoint3D(x1 + w / 2.0, y1, z1 + d);
			p[3] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;
		case 2:
			p[0] = new ChartPoint3D(x1, y1, z1);
			p[1] = new ChartPoint3D(x1, y1, z1 + d);
			p[2] = new ChartPoint3D(x1, y1 + h, z1 + d / 2.0);
			p[3] = new ChartPoint3D(x1, y1, z1); // close polygon
			break;
		}
		if (clampPointToPlane(p, coordtype))
			return polylist;

		polylist.addPolygon(this, p, attrib);
		return (polylist);
	}

	public PolygonList drawFilledRibbonSurface(ChartPoint3D[] solid,
			double fillbasevalue, ChartAttribute attrib, int coordtype,
			int seriespos) {

		ChartPoint3D spoints[] = new ChartPoint3D[8];
		boolean sides[] = new boolean[]{true,true,true,true,true,true,true,true};
		int fillbaseindex = 0;

		// copy the four ribbon points twice, then move one set to the fill base
		for (int i = 0; i < 8; i++) {
			// i % 4 copies the four ribbon points into slots 0-3 and again into 4-7. The two sets
			// become the two faces of the solid.
			spoints[i] = (ChartPoint3D) solid[i % 4].clone();
		}

		// If the ribbon lies at or above the fill base, the second set (4-7) is dropped to the
		// base. Otherwise the first set is dropped.
		if (spoints[0].y >= fillbasevalue) {
			fillbaseindex = 4;
		}

		for (int i = fillbaseindex; i < fillbaseindex + 4; i++) {
			spoints[i].y = fillbasevalue;
		}
		
		// seriespos decides which end faces are hidden, so adjacent ribbon segments do not draw
		// shared inner walls.
		if (seriespos == 1){
			sides[2] = false;
		}
		else if (seriespos == 2){
			sides[1] = false;
			sides[2] = false;
		}
		else if (seriespos == 3){
			sides[1] = false;
		}
		
		PolygonList result = drawSolidObject3D(spoints, attrib, sides, coordtype);
		result.setEnableCullRearFacing(true);
		return result;
	}

	public PolygonList drawFilledStackedRibbonSurface(ChartPoint3D[] solid,
			double z1, double z2, ChartAttribute attrib, int coordtype, boolean bottom, boolean top, boolean left, boolean right) {
		ChartPoint3D spoints[] = new ChartPoint3D[8];
		// The sides flags are indexed as drawSolidObject3D reads them: 0 bottom, 1 left, 2 right,
		// 3 front, 4 back, 5 top.
		boolean sides[] = new boolean[]{bottom,left,right,true,true,top,true,true};

		for (int i = 0; i < 8; i++) {
			spoints[i] = (ChartPoint3D) solid[i % 4].clone();
		}
		
		// z1 must be the smaller value, so points 0-3 form the front set and points 4-7 the back
		// set.
		if (z1 > z2){
			double temp = z2;
			z2 = z1;
			z1 = temp;
		}

		for (int i = 0; i < 8; i++) {
			if (i < 4){
				spoints[i].z = z1;
			}
			else{
				spoints[i].z = z2;
			}
		}
		PolygonList result = drawSolidObject3D(spoints, attrib, sides, coordtype);
		result.setEnableCullRearFacing(true);
		return result;
	}

	public PolygonList drawPrism3D(double x, double y, double z, double width,
			double height, double depth, ChartAttribute attrib, int coordtype) {
		ChartPoint3D spoints[] = new ChartPoint3D[8];
		boolean sides[] = new boolean[]{true,true,true,true,true,true,true,true};

		if (height < 0.0f) {
			y = y + height;
			height = -height;
		}
		if (width < 0.0f) {
			x = x + width;
			width = -width;
		}

		double x2 = x + width;
		double y2 = y + height;
		double z2 = z + depth;

		// Corner order expected by drawSolidObject3D: points 0-3 form the face at z, going up the
		// left edge and down the right edge, and points 4-7 repeat that order at z + depth.
		spoints[0] = new ChartPoint3D(x, y, z);
		spoints[1] = new ChartPoint3D(x, y2, z);
		spoints[2] = new ChartPoint3D(x2, y2, z);
		spoints[3] = new ChartPoint3D(x2, y, z);
		spoints[4] = new ChartPoint3D(x, y, z2);
		spoints[5] = new ChartPoint3D(x, y2, z2);
		spoints[6] = new ChartPoint3D(x2, y2, z2);
		spoints[7] = new ChartPoint3D(x2, y, z2);

		PolygonList result = drawSolidObject3D(spoints, attrib, sides, coordtype);
		result.setEnableCullRearFacing(true);
		return result;
	}

	/**
	 * Build a 3D pie wedge; the angle increment must be positive
	 */

	public PolygonList pieWedge3D(double x, double y, double z, double r,
			double depth, double start, double extent, double angleinc,
			ChartAttribute wedgeattrib, boolean firstside, boolean secondside, int coordtype) {
		int indexer = 0;
		double stop = start + extent;
		double angleradians = 0.0;
		double angle = 0.0;
		// Simulate pie wedge filled with interpolated points
		int numsegs = (int) Math.floor((stop - start) / angleinc);
		if (numsegs * angleinc < stop - start)
			numsegs++;
		// Holds the center, numsegs + 1 arc samples and the center again to close the wedge, for
		// numsegs + 3 points in all.
		ChartPoint3D[] top = new ChartPoint3D[numsegs + 3];
		ChartPoint3D[] bottom = new ChartPoint3D[numsegs + 3];
		ChartAttribute attrib = (ChartAttribute) wedgeattrib.clone();
		ChartAttribute sideattrib = (ChartAttribute) attrib.clone(); // side of
																		// pie
																		// chart
		sideattrib.setPrimaryColor(sideattrib.getFillColor());
		PolygonList polylist = new PolygonList();

		// head to center point
		angle = start;
		double x1 = x;
		double y1 = y;
		double ztop = z;
		double zbottom = z+depth;
		top[indexer] = new ChartPoint3D(x, y, ztop);
		bottom[indexer] = new ChartPoint3D(x, y, zbottom);
		indexer++;

		attrib.setPrimaryColor(attrib.getFillColor());

		// sample the arc from start to stop, the last sample lands on stop
		for (angle = start; angle <= stop;) {
			angleradians = ChartSupport.toRadians(angle);

			double x2 = x + r * Math.cos(angleradians);
			double y2 = y - r * Math.sin(angleradians);

			top[indexer] = new ChartPoint3D(x2, y2, ztop); // part of polygon
			bottom[indexer] = new ChartPoint3D(x2, y2, zbottom); // part of polygon

			indexer++;
			// Shortens the last step so the final sample lands exactly on stop. With start 0,
			// extent 50 and increment 20, the samples are 0, 20, 40 and then 50.
			if (angle < stop && angle + angleinc > stop)
				angle = stop - angleinc;
			angle += angleinc;

			// Stops before the point arrays overflow if floating-point steps produce an extra
			// sample.
			if (indexer >= numsegs + 2)
				break; // do not overrun the point arrays
		}
		x1 = x;
		y1 = y;
		top[indexer] = new ChartPoint3D(x1, y1, ztop); // part of polygon
		bottom[indexer] = new ChartPoint3D(x1, y1, zbottom); // part of polygon

		// set attributes
		attrib.setLineFlag(true);
		attrib.setPrimaryColor(wedgeattrib.getPrimaryColor());

		// add bottom

		Point3DArray pointlist = new Point3DArray();
		int toplist[] = new int[top.length];
		int bottomlist[] = new int[bottom.length];
		int rbottomlist[] = new int[bottom.length];
		int sidelist[] = new int[5];


		// Points are stored in reverse order and interleaved, with bottom points at even indices
		// and top points at odd ones. rbottomlist walks the bottom points backwards so the bottom
		// face winds opposite to the top face.
		for(int i = 0; i < bottom.length;i++){
			pointlist.add(bottom[bottom.length-i-1]);
			pointlist.add(top[bottom.length-i-1]);
			bottomlist[i] = 2*i;
			rbottomlist[bottom.length-i-1] = 2*i;
			toplist[i] = 2*i + 1;
		}

		polylist.addSolidPointList(pointlist.getElements());

		polylist.addSolidPolygon(this, rbottomlist, attrib);

		for (int i = 1; i < bottom.length; i++) {
			sidelist[0] = bottomlist[i-1];
			sidelist[1] = bottomlist[i];
			sidelist[2] = toplist[i];
			sidelist[3] = toplist[i-1];
			sidelist[4] = sidelist[0];

			// The side face at the last index and the one at index 1 are the two flat cut faces of
			// the wedge. firstside and secondside decide whether each one is emitted.
			if(!( (i==bottom.length-1 && firstside==false) || (i==1 && secondside==false) ) ){
				polylist.addSolidPolygon(this, sidelist, sideattrib);
			}
		}

		polylist.addSolidPolygon(this, toplist, attrib);

		polylist.setEnableCullRearFacing(true);
		return polylist;

	}
	/**
	 * Build a closed elliptical disk sampled from 0 to 360 degrees; start and
	 * extent only determine the number of segments.
	 * 
	 * @param x
	 *            Center X
	 * @param y
	 *            Center Y
	 * @param z
	 *            Starting Z value
	 * @param r
	 *            Radius
	 * @param depth
	 *            Extent along Z
	 * @param start
	 *            Start angle
	 * @param extent
	 *            Extent angle
	 * @param angleinc
	 *            Angle sample increment
	 * @param wedgeattrib
	 *            ChartAttribute object
	 * @param coordtype
	 *            Coordinate type of the points
	 * @param arcorrection
	 *            correct the x radius for the aspect ratio of the scales
	 * @see ChartAttribute
	 */

	public PolygonList pieWedge3D2(double x, double y, double z, double r,
			double depth, double start, double extent, double angleinc,
			ChartAttribute wedgeattrib, boolean firstside, boolean secondside, int coordtype, boolean arcorrection) {
		int indexer = 0;
		double stop = start + extent;
		double angleradians = 0.0;
		double angle = 0.0;
		// Simulate pie wedge filled with interpolated points
		int numsegs = (int) Math.ceil((stop - start) / angleinc);

		ChartPoint3D[] top = new ChartPoint3D[numsegs +1];
		ChartPoint3D[] bottom = new ChartPoint3D[numsegs +1];
		ChartAttribute attrib = (ChartAttribute) wedgeattrib.clone();
		PolygonList polylist = new PolygonList();

		angle = start;
		double ztop = z;
		double zbottom = z+depth;

		attrib.setPrimaryColor(attrib.getFillColor());

		// correct the x radius for the aspect ratio of the scales
		double xscaleSF = 1.0;
		if(arcorrection){
			// The x radius is stretched by the ratio of the data ranges times the ratio of the
			// clip height to width, so the disk looks round on screen.
			xscaleSF = (xScale.getRange()/yScale.getRange())*(userClip.height/userClip.width);
		}

		// integer angle loop from 0 to 360 avoids accumulating rounding error
		int iangleinc = (int)angleinc;
		for (int iangle = 0; iangle <= 360; iangle += iangleinc) {
			angle = (double)iangle;
			angleradians = ChartSupport.toRadians(angle);

			double x2 = x + xscaleSF*r * Math.cos(angleradians);
			double y2 = y - r * Math.sin(angleradians);

			top[indexer] = new ChartPoint3D(x2, y2, ztop); // part of polygon
			bottom[indexer] = new ChartPoint3D(x2, y2, zbottom); // part of polygon
			indexer++;

			if (indexer >= numsegs + 1){
				break;
			}
		}

		// set attributes
		attrib.setLineFlag(true);
		attrib.setPrimaryColor(wedgeattrib.getPrimaryColor());

		int toplist[] = new int[top.length+1];
		int bottomlist[] = new int[bottom.length+1];
		int rbottomlist[] = new int[bottom.length+1];
		int sidelist[] = new int[5];
		Point3DArray pointlist = new Point3DArray();

		for(int i = 0; i < bottom.length;i++){
			pointlist.add(bottom[i]);
			pointlist.add(top[i]);
			bottomlist[i] = 2*i;
			rbottomlist[bottom.length-i-1] = 2*i;
			toplist[i] = 2*i + 1;
		}

		// Repeats the first index to close each face loop.
		bottomlist[bottom.length] = bottomlist[0];
		rbottomlist[bottom.length] = rbottomlist[0];
		toplist[top.length] = toplist[0];

		polylist.addSolidPointList(pointlist.getElements());
		polylist.addSolidPolygon(this, rbottomlist, attrib);

		for (int i = 1; i < bottom.length; i++) {
			sidelist[0] = bottomlist[i-1];
			sidelist[1] = bottomlist[i];
			sidelist[2] = toplist[i];
			sidelist[3] = toplist[i-1];
			sidelist[4] = sidelist[0];

			polylist.addSolidPolygon(this, sidelist, attrib);
		}

		polylist.addSolidPolygon(this, toplist, attrib);

		if(coordtype != 0){
			polylist.clampPolygonListToCoordinateLimits();
		}

		polylist.setEnableCullRearFacing(true);
		return polylist;

	}

	/**
	 * Build a cylinder as a list of polygons.
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @param z
	 *            Z position
	 * @param r
	 *            Diameter of the cylinder
	 * @param height
	 *            Height of cylinder, positive or negative
	 * @param angleinc
	 *            Angle sample delta in polygon construction
	 * @param orient
	 *            1 - cylinder along y, otherwise along x
	 * @param justifycenter
	 *            0 or 2 shift the cylinder along z by its radius
	 * @param cylinderattrib
	 *            Attributes
	 * @param coordtype
	 *            Coordinate type of the points
	 * @param arcorrection
	 *            correct the z radius for the aspect ratio of the scales
	 */
	public PolygonList flexCylinder(double x, double y, double z, double r,
			double height, double angleinc, int orient, int justifycenter,  
			ChartAttribute cylinderattrib, int coordtype, boolean arcorrection) {
		return flexCylinder( x,  y,  z,  r,
				height,  angleinc,  orient,  justifycenter,  
				cylinderattrib,  coordtype,  arcorrection, true, true);
	}


	 public PolygonList flexCylinder(double x, double y, double z, double r,
				double height, double angleinc, int orient, int justifycenter,  
				ChartAttribute cylinderattrib, int coordtype, boolean arcorrection, boolean topflag, boolean bottomflag){

		// For orientation 0 the size arguments swap, so r always holds the extent across the
		// cylinder axis.
		if (orient == 0) {
			double temp = r;
			r = height;
			height = temp;
		}

		 // r arrives as a diameter. The offsets below move the axis to the center of that
		 // diameter.
		 r = r/2.0;
		// A negative height is turned into a positive height starting lower down, so top[] is
		// always at the larger coordinate.
		if (height < 0) {
			if (orient == 1)
				y = y + height;
			else
				x = x + height;
			height = -height;
		}

		if(orient == 1){
			x = x + r;
		}
		else{
			y = y + r;
		}

		ChartAttribute attrib = (ChartAttribute) cylinderattrib.clone();
		ChartAttribute sideattrib = (ChartAttribute) cylinderattrib.clone();
		sideattrib.setPrimaryColor(sideattrib.getFillColor());
		PolygonList polylist = new PolygonList();

		int indexer = 0;
		double x1 = 0.0,z1=0.0;
		double x2 = 0.0,z2=0.0;
		double y1 = 0.0,y2=0.0;
		double angle = 0.0;

		double angleradians = 0.0;


		double zscaleSF = 1.0;

		int numsegs = (int) Math.ceil(360.0 / angleinc);

		if(coordtype == 0){
			zscaleSF = (userClip.width)/(userClip.depth);
		}
		zscaleSF = 4.0*zscaleSF;
		
		ChartPoint3D[] top = new ChartPoint3D[numsegs + 2];
		ChartPoint3D[] bottom = new ChartPoint3D[numsegs + 2];
		Point3DArray pointlist = new Point3DArray();

		// correct the z radius for the aspect ratio of the scales
		if(arcorrection){
			if(orient == 1){
				zscaleSF = (zScale.getRange()/xScale.getRange())*(userClip.width/userClip.depth);
			}
			else{
				zscaleSF = (zScale.getRange()/yScale.getRange())*(userClip.height/userClip.depth);
			}
		}
		else{
			zscaleSF = 1.0;
		}

		// Justification 0 or 2 shifts the center along z by one scaled radius. Any other value
		// keeps z as the center.
		switch (justifycenter) {
		case 0:
			z = z + r * zscaleSF;
			break;
		case 2:
			z = z - r * zscaleSF;
			break;
		}

		// first point at angle 0
		z1 = z + r * Math.sin(angleradians) * zscaleSF;
		if (orient == 1) {
			x1 = x + r * Math.cos(angleradians);
			top[indexer] = new ChartPoint3D(x1, y + height, z1); // part of polygon
			bottom[indexer] = new ChartPoint3D(x1, y, z1); // part of polygon
		} else {
			y1 = y - r * Math.cos(angleradians);
			top[indexer] = new ChartPoint3D(x + height, y1, z1); // part of polygon
			bottom[indexer] = new ChartPoint3D(x, y1, z1); // part of polygon
			y1 = y + r * Math.cos(angleradians);
		}
		indexer++;
		for (angle = angleinc; angle <= 360.0; angle += angleinc) {
			angleradians = ChartSupport.toRadians(angle);

			if (orient == 1) {
				x1 = x + r * Math.cos(angleradians);
				x2 = x1;
			}
			else {
				y1 = y - r * Math.cos(angleradians);
				y2 = y1;
			}
			z1 = z + r * Math.sin(angleradians) * zscaleSF;
			z2 = z1;

			if (orient == 1) {
				top[indexer] = new ChartPoint3D(x1, y + height, z1); // top
				bottom[indexer] = new ChartPoint3D(x1, y, z1); // bottom
			} else {
				top[indexer] = new ChartPoint3D(x + height, y1, z1); // top
				bottom[indexer] = new ChartPoint3D(x, y1, z1); // bottom
				y1 = y + r * Math.cos(angleradians);
			}

			indexer++;
		}

		// close polygons
		top[indexer] = (ChartPoint3D) top[0].clone();
		bottom[indexer] = (ChartPoint3D) bottom[0].clone();

		int toplist[] = new int[top.length];
		int bottomlist[] = new int[bottom.length];
		int rbottomlist[] = new int[bottom.length];
		int sidelist[] = new int[5];


		// Same reversed and interleaved layout as in pieWedge3D: bottom points at even indices and
		// top points at odd ones.
		for(int i = 0; i < bottom.length;i++){
			pointlist.add(bottom[bottom.length-i-1]);
			pointlist.add(top[bottom.length-i-1]);
			bottomlist[i] = 2*i;
			rbottomlist[bottom.length-i-1] = 2*i;
			toplist[i] = 2*i + 1;
		}

		polylist.addSolidPointList(pointlist.getElements());

		if(bottomflag){
			// An inverted axis along the cylinder flips face winding, so the index order is
			// reversed to keep outward faces for rear-face culling.
			if((isScaleInverted(1) && orient==1) ||
					(isScaleInverted(0) && orient==0)){
				ChartSupport.reverseIntArray(rbottomlist);
			}
			polylist.addSolidPolygon(this, rbottomlist, attrib);
		}

		for (int i = 1; i < bottom.length; i++) {
			sidelist[0] = bottomlist[i-1];
			sidelist[1] = bottomlist[i];
			sidelist[2] = toplist[i];
			sidelist[3] = toplist[i-1];
			sidelist[4] = sidelist[0];

			if((isScaleInverted(1) && orient==1) ||
					(isScaleInverted(0) && orient==0)){
				ChartSupport.reverseIntArray(sidelist);
			}

			polylist.addSolidPolygon(this, sidelist, sideattrib);
		}

		if(topflag){
			if((isScaleInverted(1) && orient==1) || (isScaleInverted(0) && orient==0)){
				ChartSupport.reverseIntArray(toplist);
			}
			polylist.addSolidPolygon(this, toplist, attrib);
		}

		polylist.coordinateType = coordtype;

		if(coordtype != 0){
			polylist.clampPolygonListToCoordinateLimits();
		}

		polylist.setEnableCullRearFacing(true);
		
		if(coordtype==0)
			polylist.reversePolygons();

		return (polylist);
	}


	 public PolygonList flexCone(double x, double y, double z, double r,
				double height, double angleinc, int orient, int justifycenter,  
				ChartAttribute cylinderattrib, int coordtype, boolean arcorrection, boolean bottomflag){

		if (orient == 0) {
			double temp = r;
			r = height;
			height = temp;
		}

		 r = r/2.0;

		if(orient == 1){
			x = x + r;
		}
		else{
			y = y + r;
		}

		ChartAttribute attrib = (ChartAttribute) cylinderattrib.clone();
		ChartAttribute sideattrib = (ChartAttribute) cylinderattrib.clone();
		sideattrib.setPrimaryColor(sideattrib.getFillColor());
		PolygonList polylist = new PolygonList();

		int indexer = 0;
		double x1 = 0.0,z1=0.0;
		double x2 = 0.0,z2=0.0;
		double y1 = 0.0,y2=0.0;
		double angle = 0.0;

		double angleradians = 0.0;


		double zscaleSF = 1.0;

		int numsegs = (int) Math.ceil(360.0 / angleinc);

		if(coordtype == 0){
			zscaleSF = (userClip.width)/(userClip.depth);
		}
		zscaleSF = 4.0*zscaleSF;
		
		ChartPoint3D[] bottom = new ChartPoint3D[numsegs + 2];
		ChartPoint3D toppoint = new ChartPoint3D();
		Point3DArray pointlist = new Point3DArray();
		
		// correct the z radius for the aspect ratio of the scales
		if(arcorrection && coordtype != 0){
			if(orient == 1){
				zscaleSF = (zScale.getRange()/xScale.getRange())*(userClip.width/userClip.depth);
			}
			else{
				zscaleSF = (zScale.getRange()/yScale.getRange())*(userClip.height/userClip.depth);
			}
		}
		else{
			zscaleSF = 1.0;
		}
		

		switch (justifycenter) {
		case 0:
			z = z + r * zscaleSF;
			break;
		case 2:
			z = z - r * zscaleSF;
			break;
		}

		// first point at angle 0
		z1 = z + r * Math.sin(angleradians) * zscaleSF;
		if (orient == 1) {
			x1 = x + r * Math.cos(angleradians);
			bottom[indexer] = new ChartPoint3D(x1, y, z1); // bottom
		} else {
			y1 = y - r * Math.cos(angleradians);
			bottom[indexer] = new ChartPoint3D(x, y1, z1); // bottom
			y1 = y + r * Math.cos(angleradians);
		}
		indexer++;
		// apex of the cone
		if(orient == 1){
			toppoint.setLocation(x,y+height, z);
		}
		else{
			toppoint.setLocation(x + height, y, z);
		}
		for (angle = angleinc; angle <= 360.0; angle += angleinc) {
			angleradians = ChartSupport.toRadians(angle);

			if (orient == 1) {
				x1 = x + r * Math.cos(angleradians);
				x2 = x1;
			}
			else {
				y1 = y - r * Math.cos(angleradians);
				y2 = y1;
			}
			z1 = z + r * Math.sin(angleradians) * zscaleSF;
			z2 = z1;

			if (orient == 1) {
				bottom[indexer] = new ChartPoint3D(x1, y, z1); // bottom
			} else {
				bottom[indexer] = new ChartPoint3D(x, y1, z1); // bottom
				y1 = y + r * Math.cos(angleradians);
			}

			indexer++;
		}

		// close polygons
		bottom[indexer] = (ChartPoint3D) bottom[0].clone();

		int bottomlist[] = new int[bottom.length];
		int rbottomlist[] = new int[bottom.length];
		int sidelist[] = new int[4];


		// The apex is point 0, so ring indices start at 1. Each side is a triangle of two ring
		// points and the apex, closed back to the first point.
		pointlist.add(toppoint);
		for(int i = 0; i < bottom.length;i++){
			pointlist.add(bottom[bottom.length-i-1]);
			bottomlist[i] = 1+i;
			rbottomlist[bottom.length-i-1] = 1+i;
		}

		polylist.addSolidPointList(pointlist.getElements());

		if(bottomflag){
			// Winding is reversed for an inverted y axis only, whatever the orientation.
			if(isScaleInverted(1)){
				ChartSupport.reverseIntArray(rbottomlist);
			}
			polylist.addSolidPolygon(this, rbottomlist, attrib);
		}

		for (int i = 1; i < bottom.length; i++) {
			sidelist[0] = bottomlist[i-1];
			sidelist[1] = bottomlist[i];
			sidelist[2] = 0; //topindex
			sidelist[3] = sidelist[0];

			if(isScaleInverted(1)){
				ChartSupport.reverseIntArray(sidelist);
			}
			polylist.addSolidPolygon(this, sidelist, sideattrib);
		}

		polylist.coordinateType = coordtype;
		polylist.setEnableCullRearFacing(true);

		return (polylist);
	}


	/**
	 * Build an approximate sphere from a half circle profile rotated about
	 * the x axis
	 * 
	 * @param x
	 *            Center X
	 * @param y
	 *            Center Y
	 * @param z
	 *            Center Z
	 * @param r
	 *            Diameter of the sphere
	 * @param angleinc
	 *            Angle sample delta
	 * @param cylinderattrib
	 *            Attributes
	 * @see ChartAttribute
	 * @param coordtype
	 *            Coordinate type of the points
	 * @param arcorrection
	 *            correct for the aspect ratio of the scales
	 */
	public PolygonList sphere(double x, double y, double z, double r,
			double angleinc,
			ChartAttribute cylinderattrib, int coordtype, boolean arcorrection) {

		r = r/2.0;
		ChartAttribute attrib = (ChartAttribute) cylinderattrib.clone();

		PolygonList polylist = new PolygonList();

		double zscaleSFY = zScale.getRange()/yScale.getRange();
		double xscaleSFY = xScale.getRange()/yScale.getRange();

		// correct for the aspect ratio of the scales
		if(arcorrection && coordtype != 0){
			xscaleSFY = xscaleSFY*(userClip.height/userClip.width);
			zscaleSFY = zscaleSFY*(userClip.height/userClip.depth);
		}
		else{
			zscaleSFY = 1.0;
			xscaleSFY = 1.0;
		}
		
		int numsegs1 = (int) Math.ceil(180.0 / angleinc);
		int numsegs2 = (int) Math.ceil(360.0 / angleinc);

		ChartPoint3D[] profileXY = new ChartPoint3D[numsegs1 + 1];
		ChartPoint3D[][] profileXYZ = new ChartPoint3D[numsegs1 + 1][numsegs2 + 1];
		Point3DArray pointlist = new Point3DArray();
		
		double x1=0,y1=0,z1=0,angle1=0,angleradians1=0,angle2=0,angleradians2=0;

		// half circle profile in the XY plane
		for(int i = 0; i <= numsegs1; i++){
			angle1 = i*angleinc;
			angleradians1 = ChartSupport.toRadians(angle1);
			z1 = 0.0;
			x1 = r * Math.cos(angleradians1)*xscaleSFY;
			y1 = r * Math.sin(angleradians1);
			profileXY[i] = new ChartPoint3D(x1,y1,z1);
		}

		// rotate the profile about the x axis
		for(int i = 0; i <= numsegs1; i++){
			ChartPoint3D p1 = profileXY[i];
			for(int j = 0; j <= numsegs2; j++){
				angle2= j*angleinc;
				angleradians2 = ChartSupport.toRadians(angle2);
				x1 = p1.x;
				// Rotation about x: the profile's y becomes a radius in the yz plane, with the z
				// part scaled for aspect ratio.
				y1 = p1.y*Math.sin(angleradians2);
				z1 = p1.y*Math.cos(angleradians2)*zscaleSFY;
				profileXYZ[i][j] = new ChartPoint3D(x + x1,y + y1,z + z1);
				pointlist.add(profileXYZ[i][j]);
			}
		}

		polylist.addSolidPointList(pointlist.getElements());
		// link polygons
		int sidelist[] = new int[5];
		for(int i = 1; i <= numsegs1; i++){
			for(int j = 1; j <= numsegs2; j++){
				if(i != 1){
					// The grid is stored row-major with numsegs2 + 1 points per ring, so point (i,
					// j) has index i * (numsegs2 + 1) + j.
					sidelist[0] = (i-1)*(numsegs2+1)+j-1; // bottomlist[i-1];
					sidelist[1] = (i-1)*(numsegs2+1)+ j ; // bottomlist[i];
					sidelist[2] = (i)*(numsegs2+1)+ j ; // toplist[i];
					sidelist[3] = (i)*(numsegs2+1)+ j - 1; // toplist[i-1];
					sidelist[4] = sidelist[0];
				}
				else{ // the first ring collapses to a point, so use triangles
					sidelist[0] = (i-1)*(numsegs2+1)+j-1; // bottomlist[i-1];
					sidelist[1] = (i)*(numsegs2+1)+ j ; // toplist[i];
					sidelist[2] = (i)*(numsegs2+1)+ j - 1; // toplist[i-1];
					sidelist[3] = (i-1)*(numsegs2+1)+j-1; // bottomlist[i-1];
					sidelist[4] = sidelist[0];
				}
				polylist.addSolidPolygon(this, sidelist, attrib);
			}
		}

		polylist.coordinateType = coordtype;
		polylist.setEnableCullRearFacing(true);
		
		polylist.clampPolygonListToCoordinateLimits();

		return polylist;
	}

	protected double calculatedCurveIncrement(ChartView component, double increment, double r, int radiusaxis, int coordtype){
		double result = increment;
		// The radius is converted to device units so the segment count follows on-screen size.
		ChartDimension3D devradius = convertDimension(0, new ChartDimension3D(r,r,r), coordtype);
		double devheight = 10.0;
		switch (radiusaxis){
		case 0:
			devheight = Math.abs(devradius.width);
			break;
		case 1:
			devheight = Math.abs(devradius.height);
			break;
		case 2:
			devheight = Math.abs(devradius.depth);
			break;
		default:
			devheight = Math.abs(devradius.width);
			break;
		}
		int renderquality = 1;
		if(component!=null){
			renderquality = component.renderQuality;
		}
		// At render quality 2 the caller's increment is kept. Otherwise the device radius picks a
		// coarser step that is never finer than the increment asked for. A 15-pixel radius gives
		// 20 degrees.
		if(renderquality!=2){
			if(devheight < 6.0)
				result =  45.0;
			else if(devheight < 10.0)
				result =  30.0;
			else if(devheight < 20.0)
				result =  20.0;
			else if(devheight < 40.0)
				result =  10.0;
			else if(devheight < 100.0)
				result =  5.0;
			result = Math.max(result, increment);
			// Quality 0 doubles the step, capped at 45 degrees.
			if(renderquality == 0){
				result =  Math.min(45.0,result*2.0);
			}
		}

		return result;
	}
	public boolean cullRearFacingPolygon(Polygon3D polygon){
		boolean result = false;
		ChartPoint3D D = new ChartPoint3D(0.0,0.0,-1.0);
		double planenormal = 1.0;
		boolean insidepolygon = false;
		planenormal = theTransform3D.calcPlaneNormal(polygon, D);
		// A normal at or below zero against the view direction (0, 0, -1) counts as rear facing.
		// Polygons seen exactly edge-on are culled too.
		insidepolygon = planenormal <= 0.0;
		if(polygon.getEnableCullRearFacing() == true && insidepolygon){
			result = true;
			polygon.setEnablePolygon(false);
		}
		return result;
	}
	
	public boolean isPolygonClockwise(){
		int axisinversion = 0;
		boolean result = true;
		if(isScaleInverted(0))
			axisinversion++;
		if(isScaleInverted(1))
			axisinversion++;
		if(isScaleInverted(2))
			axisinversion++;
		// Each inverted axis mirrors space once. Two inversions cancel out, so only the parity
		// matters for winding.
		axisinversion = axisinversion%2;
		result = axisinversion == 0;
		return result;
	}
	
}
