package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 *  Polygon3D Class
 * 
 * The Polygon3D class contains a list of ChartPoint3D points and provides for
 * their manipulation and display. It does not allow for a hole to be placed in
 * the polygon. The ChartPoint3D list can be assigned attributes and drawn to
 * the display. It can also be tested to determine if a point lies within it.
 * The class contains methods for setting the polygon vertices and for drawing
 * the resulting planar area.
 * Supports clone(), copy(Polygon3D) and Comparable.
 */
public class Polygon3D implements Comparable {
	protected IntArray pointIndexList = new IntArray(); // the index of the
														// vertices
	protected Point3DArray pointArray = new Point3DArray(); // the list of
															// vertices
	protected boolean localPoints = true; // flag indicating whether vertices
											// are stored in local list or
											// referenced by index to external
											// list
	protected ChartAttribute insideAttribute = new ChartAttribute(); // the
																		// attributte
																		// associated
																		// with
																		// the
																		// inside
																		// of
																		// the
																		// area
	protected ChartAttribute outsideAttribute = new ChartAttribute(); // the
																			// attribute
																			// associated
																			// with
																			// the
																			// outside
																			// of
																			// the
																			// area
	protected int dataPointIndex = 0; // the index to the graph data point that
										// this polygon was derived from
	protected int groupIndex = 0; // the index for the group that this graph
									// data point falls within
	protected boolean enableCullRearFacing = false; // flag indicating whether
													// rear facing polygons
													// are culled
	protected boolean enablePolygon = true; // flag indicating whether the
											// polygon is drawn or not
	protected int coordinateType = 1;
	protected PhysicalCoordinates coordinateSystem = null;

	/**
	 * Get the current coordinate type used for screen transformations
	 *
	 * @return coordinate type specifies the type of coordinate transformation
	 */

	public int getCoordinateType() {
		return coordinateType;
	}

	/**
	 * Set the coordinate type used in screen transformations
	 *
	 * @param coordinatetype
	 *            specifies the type of coordinate transformation
	 */

	public void setCoordinateType(int coordinatetype) {
		coordinateType = coordinatetype;
	}

	/**
	 * compareTo() performs the default object comparison for Polygon3D
	 * 
	 * @param o
	 *            the object to perform the comparison with
	 * @return 1 if this object is to be ordered before the other object, 0 if
	 *         they are to be treated as equals, or -1 if this object is to be
	 *         ordered after the other
	 */

	public int compareTo(Object o) {
		int result = 0;
		Polygon3D u = (Polygon3D) o;

		// Ordering is descending by z, so under Collections.sort or Arrays.sort the polygon with
		// the larger mean or extreme z comes first. Any sortingTestCase outside the three
		// constants leaves result at 0, so every pair compares as equal.
		switch (sortingTestCase) {
		case MEAN_VALUE_SORT:
			// Priority is only consulted in mean-value mode. A lower zOrderPriority sorts ahead of
			// a higher one, whatever the mean z values are.
			if (zOrderPriority == u.zOrderPriority) {
				if (getMeanValue(2) < u.getMeanValue(2))
					result = 1;
				else if (getMeanValue(2) == u.getMeanValue(2))
					result = 0;
				else
					result = -1;
			} else {
				// The priorities are known to differ here, so the result is always 1 or -1 and
				// never 0.
				if (zOrderPriority < u.zOrderPriority)
					result = 1;
				else
					result = -1;
			}
			break;
		case MAX_VALUE_SORT:
			// Max and min modes ignore zOrderPriority entirely and rank on the extreme z value
			// alone.
			if (getMaxValue(2) < u.getMaxValue(2))
				result = 1;
			else if (getMaxValue(2) == u.getMaxValue(2))
				result = 0;
			else
				result = -1;
			break;

		case MIN_VALUE_SORT:
			if (getMinValue(2) < u.getMinValue(2))
				result = 1;
			else if (getMinValue(2) == u.getMinValue(2))
				result = 0;
			else
				result = -1;
			break;
		}

		return result;
	}

	public static final int MEAN_VALUE_SORT = 0; // Sorting type flag
													// indicating that the
													// polygon will be sorted
													// according to it's mean
													// value

	public static final int MAX_VALUE_SORT = 1; // Sorting type flag
													// indicating that the
													// polygon will be sorted
													// according to it's
													// maximum value

	public static final int MIN_VALUE_SORT = 2; // Sorting type flag
													// indicating that the
													// polygon will be sorted
													// according to it's minimum
													// value

	protected int sortingTestCase = MEAN_VALUE_SORT; // variable indicating the
														// type of sorting that
														// this polygon will
														// undergo

	protected int zOrderPriority = 50; // the
										// user-set
										// priority
										// for this
										// polygon
										// when
										// sorting

	/**
	 * Constructs a three dimensional polygon
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 */
	public Polygon3D(PhysicalCoordinates transform) {
		coordinateSystem = transform;
	}

	/** Construct an empty three dimensional polygon */
	public Polygon3D() {
	}

	/**
	 * Construct a three dimensional polygon from an existing Polygon3D
	 *
	 * @param source
	 *            the three dimensional polygon that will be copied into this
	 *            polygon
	 */

	public Polygon3D(Polygon3D source) {
		copy(source);
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param newpoints
	 *            the array of ChartPoint3D points that the polygon will
	 *            reference
	 * @param pointindices
	 *            the array of indices into the point array *
	 * @param outsideattrib
	 *            the graph element attribute that will fill the exterior of the
	 *            polygon.
	 */
	public Polygon3D(PhysicalCoordinates transform, ChartPoint3D[] newpoints,
			int[] pointindices, ChartAttribute outsideattrib) {
		coordinateSystem = transform;

		outsideAttribute = outsideattrib;
		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null)
				pointArray.add(newpoints[i]);
		}
		// In this mode the point list is shared with the caller's structure and only the index
		// list says which vertices are used. count(), copy(), reversePolygon() and getMin/MaxValue
		// all branch on this flag.
		localPoints = false;
		// The indices address pointArray after null entries have been dropped. With one null among
		// three points, only indices 0 and 1 are valid.
		pointIndexList.addRange(pointindices);
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param newpoints
	 *            the array of ChartPoint3D objects which will be copied into
	 *            the polygon point array
	 * @param outsideattrib
	 *            the graph element attribute that will fill the exterior of
	 *            this polygon object.
	 */
	public Polygon3D(PhysicalCoordinates transform, ChartPoint3D[] newpoints,
			ChartAttribute outsideattrib) {
		coordinateSystem = transform;
		outsideAttribute = outsideattrib;

		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null) {
				// Points are cloned, so later edits to the caller's array do not move this
				// polygon's vertices.
				ChartPoint3D p = (ChartPoint3D) newpoints[i].clone();
				pointArray.add(p);
			}
		}
		// Every constructor that fills pointArray directly ends by rebuilding the index list,
		// because drawing and the statistics read vertices through pointIndexList. For three
		// points the list becomes 0,1,2.
		generateDefaultIndexList();

	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param newpoints
	 *            the array of ChartPoint3D objects which will be copied into
	 *            the polygon point array
	 * @param outsideattrib
	 *            the graph element attribute that will fill the exterior of
	 *            this polygon object.
	 */
	public Polygon3D(ChartPoint3D[] newpoints, ChartAttribute outsideattrib) {
		outsideAttribute = outsideattrib;
		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null) {
				ChartPoint3D p = (ChartPoint3D) newpoints[i].clone();
				pointArray.add(p);
			}
		}

		generateDefaultIndexList();
	}

	public Polygon3D(ChartPoint3D[] newpoints) {
		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null) {
				ChartPoint3D p = (ChartPoint3D) newpoints[i].clone();
				pointArray.add(p);
			}
		}

		generateDefaultIndexList();

	}

	/**
	 * Constructs the Polygon3D class
	 * 
	 * @param size
	 *            the number of ChartPoint3D objects to be allocated in the
	 *            point array
	 */
	public Polygon3D(int size) {
		for (int i = 0; i < size; i++) {
			ChartPoint3D p = new ChartPoint3D();
			pointArray.add(p);
		}

		generateDefaultIndexList();
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param x
	 *            the x vertices of the polygon
	 * @param y
	 *            the y vertices of the polygon
	 * @param z
	 *            the z vertices of the polygon
	 * @param outsideattrib
	 *            the attribute that will fill the polygon
	 */
	public Polygon3D(PhysicalCoordinates transform, DoubleArray x, DoubleArray y,
			DoubleArray z, ChartAttribute outsideattrib) {
		// Only as many vertices are built as the shortest of the three arrays holds. With lengths
		// 4, 3 and 5, three points result.
		int count = Math.min(x.length, Math.min(y.length, z.length));
		coordinateSystem = transform;
		outsideAttribute = outsideattrib;

		for (int i = 0; i < count; i++) {
			ChartPoint3D p = new ChartPoint3D(x.getElement(i),
					y.getElement(i), z.getElement(i));
			pointArray.add(p);
		}

		generateDefaultIndexList();
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param x
	 *            the x vertices of the polygon
	 * @param y
	 *            the y vertices of the polygon
	 * @param z
	 *            the z vertices of the polygon
	 * @param outsideattrib
	 *            the attribute that will fill the polygon
	 */
	public Polygon3D(PhysicalCoordinates transform, double[] x, double[] y, double[] z,
			ChartAttribute outsideattrib) {
		int count = Math.min(x.length, Math.min(y.length, z.length));
		coordinateSystem = transform;
		outsideAttribute = outsideattrib;

		for (int i = 0; i < count; i++) {
			ChartPoint3D p = new ChartPoint3D(x[i], y[i], z[i]);
			pointArray.add(p);
		}

		generateDefaultIndexList();
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param outsideattrib
	 *            the attribute that will fill the polygon
	 */
	public Polygon3D(PhysicalCoordinates transform, ChartAttribute outsideattrib) {
		coordinateSystem = transform;
		// Unlike the other constructors, this one stores a clone of the attribute rather than the
		// caller's reference.
		outsideAttribute = (ChartAttribute) outsideattrib.clone();
	}

	/**
	 * Constructs the Polygon3D class
	 *
	 * @param transform
	 *            the reference to the three dimensional graph that this polygon
	 *            falls upon
	 * @param p1
	 *            the first vertex of the polygon
	 * @param p2
	 *            the second vertex of the polygon
	 * @param outsideattrib
	 *            reference to chart attribute object used to draw the outline
	 *            of the polygon
	 */
	public Polygon3D(PhysicalCoordinates transform, ChartPoint3D p1, ChartPoint3D p2,
			ChartAttribute outsideattrib) {

		coordinateSystem = transform;
		outsideAttribute = outsideattrib;

		ChartPoint3D p = (ChartPoint3D) p1.clone();
		pointArray.add(p);
		p = (ChartPoint3D) p2.clone();
		pointArray.add(p);

		generateDefaultIndexList();
	}

	/**
	 * Transform the polygon vertices to screen coordinates
	 *
	 */
	public void transformPolygon() {
		// This delegates to the coordinate system, so coordinateSystem must be set before the
		// call. The no-argument and size constructors leave it null.
		coordinateSystem.transformPoint3DListToScreenCoords(this);
	}

	/**
	 * This rebuilds pointIndexList as 0..n-1 over the current pointArray, which drops any custom
	 * ordering or sharing held in the old list.
	 */
	void generateDefaultIndexList() {
		pointIndexList.clear();
		for (int i = 0; i < pointArray.length(); i++) {
			pointIndexList.add(i);
		}

	}

	/**
	 * Get the i-th vertex of the polygon: the raw array position for local
	 * points, otherwise the point named by the i-th index list entry
	 */
	private ChartPoint3D vertexAt(int i) {
		if (localPoints)
			return pointArray.getElement(i);
		return pointArray.getElement(pointIndexList.getElement(i));
	}

	/**
	 * Transform the array of point of the Polygon3D
	 *
	 * @param polygon
	 *            the 3D polygon to be transformed
	 * @param transform
	 *            the 3D transform
	 */
	public static void polygonTransform3D(Polygon3D polygon, Transform3D transform) {

		// The loop bound comes from count(), and referenced points are read through the index
		// list.
		for (int i = 0; i < polygon.count(); i++) {
			ChartPoint3D p = polygon.vertexAt(i);
			// Points already flagged as transformed are skipped, so running this twice over the
			// same points does not apply the transform twice.
			if (p.getTransformedFlag() == false) {
				ChartPoint3D pt = transform.xfrm3P(p);
				// The transformed point is normalised before it is copied into the existing
				// object. The point object itself is kept, so any other polygon sharing it sees
				// the new location.
				pt.normalize();
				p.setLocation(pt);
			}
		}
	}

	/**
	 * Retrieve a copy of the polygon with its vertices transformed to screen
	 * coordinates
	 *
	 * @return the resulting transformed polygon
	 */
	public Polygon3D getTransformPolygon() {
		// The vertices are read through the index list before cloning, so the result holds only
		// the active vertices, in index order.
		ChartPoint3D[] points = getVertices();
		Polygon3D result = (Polygon3D) this.clone();

		points = coordinateSystem.transformPoint3DListToScreenCoords(points,
				coordinateType, true);
		// setVertices clones each point and rebuilds a default index list. The returned polygon is
		// therefore always local, even if this one referenced shared points.
		result.setVertices(points, outsideAttribute);

		return result;
	}

	/**
	 * Set the polygon's vertices
	 *
	 * @param newpoints
	 *            the points that make up the polygon
	 * @param outsideattrib
	 *            the attribute that represents the outside of the polygon
	 */
	public void setVertices(ChartPoint3D[] newpoints, ChartAttribute outsideattrib) {
		// The attribute is stored by reference here, whereas setOutsideAttribute stores a clone.
		outsideAttribute = outsideattrib;
		pointArray.clear();
		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null) {
				ChartPoint3D p = (ChartPoint3D) newpoints[i].clone();
				pointArray.add(p);
			}

		}
		generateDefaultIndexList();
	}

	/**
	 * Sets the polygons points and the polygon attribute
	 *
	 * @param x
	 *            DoubleArray containing the x vertices of the polygon
	 * @param y
	 *            DoubleArray containing the y vertices of the polygon
	 * @param z
	 *            DoubleArray containing the z vertices of the polygon
	 * @param outsideattrib
	 *            the chart attributes to draw the outline and fill the polygon
	 */
	public void setVertices(DoubleArray x, DoubleArray y, DoubleArray z,
			ChartAttribute outsideattrib) {
		int count = Math.min(x.length, Math.min(y.length, z.length));

		outsideAttribute = outsideattrib;
		pointArray.clear();

		for (int i = 0; i < count; i++) {
			ChartPoint3D p = new ChartPoint3D(x.getElement(i),
					y.getElement(i), z.getElement(i));
			pointArray.add(p);
		}

		generateDefaultIndexList();
	}

	/**
	 * Set the polygon's vertices
	 *
	 * @param newpoints
	 *            the points that make up the polygon
	 */
	public void setVertices(ChartPoint3D[] newpoints) {
		// Unlike setCopyVertices, this keeps the caller's point objects, so later changes to them
		// reach this polygon.
		pointArray.clear();

		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null)
				pointArray.add(newpoints[i]);
		}

		generateDefaultIndexList();
	}

	/**
	 * Set the polygon's vertices by created copies
	 *
	 * @param newpoints
	 *            the points that make up the polygon
	 */
	public void setCopyVertices(ChartPoint3D[] newpoints) {
		pointArray.clear();

		for (int i = 0; i < newpoints.length; i++) {
			if (newpoints[i] != null)
				pointArray.add((ChartPoint3D) newpoints[i].clone());
		}

		generateDefaultIndexList();
	}

	/**
	 * Clear the points within the polygon
	 *
	 */
	public void clear() {
		pointArray.clear();
		pointIndexList.clear();
		groupIndex = 0;
		dataPointIndex = 0;
		enablePolygon = true;
		// clear() and reset() both turn rear-face culling on, while a newly constructed polygon
		// starts with it off.
		enableCullRearFacing = true;

	}

	/** Resets all of the parameters of the Polygon to their default states */
	public void reset() {
		// In addition to what clear() does, reset() replaces both attributes with fresh defaults.
		// coordinateSystem, coordinateType and the sorting settings are left as they are.
		pointArray.clear();
		pointIndexList.clear();
		insideAttribute = new ChartAttribute();
		outsideAttribute = new ChartAttribute();
		groupIndex = 0;

		dataPointIndex = 0;
		enablePolygon = true;
		enableCullRearFacing = true;
	}

	/** Close a three dimensional polygon */
	public void closePolygon() {
		// The check uses the index list, so it compares the first and last active vertices rather
		// than raw array ends.
		int n = pointIndexList.length();

		// A polygon of zero or one vertex is left unchanged.
		if (n > 1) {
			ChartPoint3D p = pointArray.getElement(pointIndexList
					.getElement(0));
			ChartPoint3D p1 = pointArray.getElement(pointIndexList
					.getElement(n - 1));
			// The first vertex object itself, not a copy, is appended as the closing point. The
			// same instance then appears twice, and moving one moves the other.
			if (ChartPoint3D.isEqual(p, p1) == false) {
				// The return value of add is treated as the new length, so n - 1 is the index of
				// the point just appended.
				n = pointArray.add(p);
				pointIndexList.add(n - 1);
			}
		}
	}

	/**
	 * Copy the source Polygon3D to this Polygon3D
	 *
	 * @param source
	 *            The source Polygon3D to copy
	 */
	public void copy(Polygon3D source) {

		if (source != null) {
			// A null source leaves this polygon unchanged.
			pointArray.clear();
			localPoints = source.localPoints;
			// Local points are deep-copied, skipping nulls. Referenced points share the source's
			// list object, so edits through either polygon affect both.
			if (source.localPoints == true) {
				for (int i = 0; i < source.pointArray.count(); i++) {
					ChartPoint3D p = source.pointArray.getElement(i);
					if (p != null)
						pointArray.add((ChartPoint3D) p.clone());
				}
			} else
				pointArray = source.pointArray;

			// The index list is always cloned, so reordering indices in the copy leaves the
			// source's order untouched.
			pointIndexList = (IntArray) source.pointIndexList.clone();

			// insideAttribute is not copied. A clone keeps a fresh default inside attribute.
			outsideAttribute = (ChartAttribute) source.outsideAttribute.clone();
			dataPointIndex = source.dataPointIndex;
			groupIndex = source.groupIndex;

			enableCullRearFacing = source.enableCullRearFacing;
			coordinateSystem = source.coordinateSystem;
			coordinateType = source.coordinateType;
			sortingTestCase = source.sortingTestCase;
			zOrderPriority = source.zOrderPriority;
			enablePolygon = source.enablePolygon;
		}
	}

	/**
	 * Return a reference to a clone of this Polygon3D
	 *
	 * @return A reference to a clone of this Polygon3D
	 */
	public Object clone() {
		// The clone is built through the copy constructor, so it shares the sharing rules of
		// copy().
		Polygon3D result = new Polygon3D(this);
		return result;
	}

	/**
	 * Add a point to the polygon
	 *
	 * @param newpoint
	 *            the new point to be added
	 * @return the length of the point array
	 */
	public int addVertex(ChartPoint3D newpoint) {
		// add returns the new length, so count - 1 is the index of the appended point. This keeps
		// the index list in step with the point list.
		int count = pointArray.add(newpoint);
		pointIndexList.add(count - 1);

		return count;
	}

	/**
	 * Add a point to the polygon
	 *
	 * @param x
	 *            the new x-coordinate point to be added
	 * @param y
	 *            the new y-coordinate point to be added
	 * @param z
	 *            the new z-coordinate point to be added
	 * @return the length of the point array
	 */
	public int addVertex(double x, double y, double z) {
		int count = pointArray.add(new ChartPoint3D(x, y, z));
		pointIndexList.add(count - 1);

		return count;
	}

	/**
	 * Add an array of ChartPoint3Ds to the polygon
	 *
	 * @param newpoints
	 *            the new ChartPoint3D array to be added to the polygon
	 * @param outsideattrib
	 *            the attribute to render the outline of the polygon
	 * @return The point array length
	 */
	public int addVertices(ChartPoint3D[] newpoints, ChartAttribute outsideattrib) {
		// A null entry in newpoints throws here, because each entry is cloned without a check,
		// unlike setVertices.
		outsideAttribute = (ChartAttribute) outsideattrib.clone();

		int count = 0;
		for (int i = 0; i < newpoints.length; i++) {
			ChartPoint3D p = (ChartPoint3D) newpoints[i].clone();
			count = pointArray.add(p);
			pointIndexList.add(count - 1);
		}
		// The count returned is the total length of the point array, not the number of points
		// added.
		return pointArray.count();
	}

	/**
	 * Add a line to the polygon
	 *
	 * @param p1
	 *            the first point to be added
	 * @param p2
	 *            the second point to be added
	 * @return the number of points within the point array
	 */
	public int addLine(ChartPoint3D p1, ChartPoint3D p2) {
		// Both point objects are stored without cloning. After the two adds, count - 2 and count -
		// 1 are their positions, so two points added to an empty polygon give indices 0 and 1.
		pointArray.add(p1);
		int count = pointArray.add(p2);
		pointIndexList.add(count - 2);
		pointIndexList.add(count - 1);

		return count;
	}

	/**
	 * Add a line to the polygon
	 *
	 * @param x1
	 *            the first x-coordinate point to be added
	 * @param y1
	 *            the first y-coordinate point to be added
	 * @param z1
	 *            the first z-coordinate point to be added
	 * @param x2
	 *            the second x-coordinate point to be added
	 * @param y2
	 *            the second y-coordinate point to be added
	 * @param z2
	 *            the second z-coordinate point to be added
	 * @return the number of points within the point array
	 */
	public int addLine(double x1, double y1, double z1, double x2, double y2, double z2) {
		pointArray.add(new ChartPoint3D(x1, y1, z1));
		int count = pointArray.add(new ChartPoint3D(x2, y2, z2));

		pointIndexList.add(count - 2);
		pointIndexList.add(count - 1);

		return count;
	}

	/**
	 * Insert a new point at the desired point array position
	 *
	 * @param index
	 *            the point array position at which the new point will be
	 *            inserted
	 * @param newpoint
	 *            the point to insert into the point array
	 * @return the point array length
	 */
	public int insertAt(int index, ChartPoint3D newpoint) {
		int count = 0;
		count = pointArray.insert(index, newpoint);

		pointIndexList.add(count - 1);
		return count;
	}

	/**
	 * Remove a ChartPoint3D from the polygon given its array index
	 *
	 * @param index
	 *            the position of the point to remove
	 * @return the new length of the point array
	 */
	public int removeAt(int index) {
		int count = 0;
		count = pointArray.removeAt(index);

		pointIndexList.removeAt(count);
		return count;
	}

	/**
	 * Get the polygon vertices.
	 *
	 * @return an array containing the vertices of the polygon
	 */
	public ChartPoint3D[] getVertices() {
		// Vertices are returned through the index list and are not copied, so changing a returned
		// point moves the polygon's vertex.
		ChartPoint3D[] result = new ChartPoint3D[pointIndexList.length()];
		for (int i = 0; i < pointIndexList.length(); i++) {
			result[i] = pointArray.getElement(pointIndexList.getElement(i));
		}

		return result;
	}

	/**
	 * Get a copy of the polygon vertices.
	 *
	 * @return an array containing the copies of vertices of the polygon
	 */
	public ChartPoint3D[] getCopyOfVertices() {
		ChartPoint3D[] result = new ChartPoint3D[pointIndexList.length()];
		for (int i = 0; i < pointIndexList.length(); i++) {
			result[i] = (ChartPoint3D) pointArray.getElement(pointIndexList
					.getElement(i)).clone();
		}

		return result;
	}

	/**
	 * Sets the polygon indices.
	 *
	 * @param datapoint
	 *            the index of the associated graph data point
	 * @param group
	 *            the index of the group that the data point falls within
	 */
	public void markPolygonIndices(int datapoint, int group) {
		dataPointIndex = datapoint;
		groupIndex = group;
	}

	/**
	 * Reverse the polygon order
	 *
	 */
	public void reversePolygon() {
		// For local points the array is rewritten from a snapshot taken through the index list.
		// The snapshot holds references, so the writes in the loop cannot disturb the values it
		// reads.
		if (localPoints) {
			ChartPoint3D[] temppoly = getVertices(); // returns array of active
														// points

			for (int i = 0; i < temppoly.length; i++) {
				pointArray.setElement(i, temppoly[temppoly.length - i - 1]);
			}
			return;
		}

		// For referenced points the shared list is left as it is and only this polygon's index
		// order is reversed. A copy is needed because the list is overwritten while it is read.
		IntArray temparray = (IntArray) pointIndexList.clone();
		for (int i = 0; i < pointIndexList.length(); i++) {
			pointIndexList.setElement(i, temparray.getElement(temparray.length() - i
					- 1));
		}
	}

	/**
	 * Scale and offset the x, y and z coordinates of each point of this three
	 * dimensional polygon
	 *
	 * @param scalef
	 *            the amount to scale each x, y, and z coordinate
	 * @param offset
	 *            The offset
	 */
	public void scalePolygon(ChartPoint3D scalef, ChartPoint3D offset) {
		// Every stored point is scaled, including ones the index list does not use. Shared points
		// move for every polygon that references them.
		for (int i = 0; i < pointArray.length(); i++) {
			ChartPoint3D p = pointArray.getElement(i);
			// Each axis is computed as scale times coordinate plus offset. With a scale of 2 and
			// an offset of 1, an x of 3 becomes 7.
			p.x = scalef.x * p.x + offset.x;
			p.y = scalef.y * p.y + offset.y;
			p.z = scalef.z * p.z + offset.z;
		}
	}

	/**
	 * Determine if a point lies within the screen projection of this polygon.
	 * Only closed polygons can contain a point.
	 *
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @return true if the inputted point lies within this polygon, false if it
	 *         lies outside of it
	 */
	public boolean testPoint(double x, double y) {
		boolean result = false;
		// The hit test runs in screen space, so the result depends on the current transform and
		// coordinateSystem must be non-null.
		Polygon3D polygon = coordinateSystem.transformPolygon(this);
		ChartPoint3D[] points = polygon.getVertices();

		// At least three vertices are required, with the last equal to the first. An open outline
		// never reports a hit.
		if (points.length <= 2
				|| ChartPoint3D.isEqual(points[0], points[points.length - 1]) == false)
			// Poly is not closed
			return result;

		// The coordinates are narrowed to float for the path, so very large screen coordinates
		// lose precision in the hit test.
		GeneralPath gp = new GeneralPath();
		gp.moveTo((float) points[0].x, (float) points[0].y);
		for (int i = 1; i < points.length; i++) {
			gp.lineTo((float) points[i].x, (float) points[i].y);
		}

		if (gp.contains((float) x, (float) y))
			result = true;
		return result;
	}

	/**
	 * Get the mean value of a group of ChartPoint3Ds along one of the axes
	 * 
	 * @param axis
	 *            the axis along which all the x or y values are summed
	 * @return the mean value
	 */
	public double getMeanValue(int axis) {
		// The sum covers the active vertices through the index list, and null points add nothing.
		double result = 0.0;

		for (int i = 0; i < pointIndexList.length(); i++) {
			ChartPoint3D p = pointArray.getElement(pointIndexList
					.getElement(i));
			if (p != null) {

				switch (axis) {
				// Axis 0 is x, 1 is y and 2 is z. Any other axis value adds nothing, so the mean
				// is 0.
				case 0:
					result += p.x;
					break;

				case 1:
					result += p.y;
					break;

				case 2:
					result += p.z;
					break;

				}
			}
		}

		// The divisor is the full index count, including any null points. An empty polygon divides
		// 0 by 0 and returns NaN.
		result /= (double) pointIndexList.length();

		return result;
	}

	/**
	 * Clamp values beyond the coordinate limits to the limits themselves.
	 */

	public void clampPolygonToCoordinateLimits() {
		if (coordinateSystem != null)
			coordinateSystem.clampPointToPlane(pointArray, coordinateType);
	}

	/**
	 * This function will transform the input polygon into a new polygon where
	 * the transitions between the points in the input polygon (non-step
	 * transitions) are transformed into right angle step transitions with the
	 * output polygon. The mode selects which axis will go through the input
	 * point - the corner angle can come before or after the input point
	 */

	public static Polygon3D convertForStepMode(Polygon3D inpolygon, int stepmode) {
		// Mode 0 means no stepping and returns a full clone. Modes other than 0, 1 and 2 add
		// points still at their default value.
		if (stepmode == 0)
			return (Polygon3D) inpolygon.clone();

		// This constructor clones the attribute, so the stepped polygon does not share it with the
		// input.
		Polygon3D result = new Polygon3D(inpolygon.coordinateSystem,
				inpolygon.outsideAttribute);
		ChartPoint3D np1 = new ChartPoint3D();
		ChartPoint3D np2 = new ChartPoint3D();
		for (int i = 0; i < inpolygon.count(); i++) {
			ChartPoint3D p = inpolygon.vertexAt(i);
			ChartPoint3D pm1 = null;
			// The first point is paired with itself, so its corner point coincides with it.
			if (i > 0)
				pm1 = inpolygon.vertexAt(i - 1);
			else
				pm1 = inpolygon.vertexAt(i);

			// Each input point yields two output points, a corner and then the point itself. Three
			// inputs give six vertices.
			if (stepmode == 1) {
				// In mode 1, y changes first: the corner keeps the previous point's x and z with
				// the new y.
				np1 = new ChartPoint3D(pm1.x, p.y, pm1.z);
				np2 = new ChartPoint3D(p.x, p.y, p.z);
			} else if (stepmode == 2) {
				// In mode 2, x and z change first: the corner takes the new x and z with the
				// previous point's y.
				np1 = new ChartPoint3D(p.x, pm1.y, p.z);
				np2 = new ChartPoint3D(p.x, p.y, p.z);
			}

			result.addVertex(np1);
			result.addVertex(np2);
		}

		return result;
	}

	/**
	 * Get the minimum value of a group of ChartPoint3Ds along one of the axes
	 * 
	 * @param axis
	 *            the axis
	 * @return the minimum value along the selected axis
	 */
	public double getMinValue(int axis) {
		double result = 0.0;
		// 1E100 acts as the start value. An empty polygon returns it unchanged, so callers receive
		// 1E100 rather than an error.
		double min = 1E100;

		// Local polygons scan the whole point array, while referenced polygons scan only the
		// points named by the index list.
		if (localPoints == true) {

			for (int i = 0; i < pointArray.count(); i++) {
				ChartPoint3D p = pointArray.getElement(i);
				if (p != null) {
					switch (axis) {
					case 0:
						result = p.x;
						break;

					case 1:
						result = p.y;
						break;

					case 2:
						result = p.z;
						break;
					}
				}

				if (result < min)
					min = result;
			}
		} else {
			for (int i = 0; i < pointIndexList.length(); i++) {
				ChartPoint3D p = pointArray
						.getElement(pointIndexList.getElement(i));
				if (p != null) {
					switch (axis) {
					case 0:
						result = p.x;
						break;

					case 1:
						result = p.y;
						break;

					case 2:
						result = p.z;
						break;
					}
				}

				if (result < min)
					min = result;
			}
		}
		result = min;

		return result;
	}

	/**
	 * Get the maximum value of a group of ChartPoint3D sin the polygon along
	 * one of the axes
	 * 
	 * @param axis
	 *            the axis
	 * @return the maximum value along the selected axis
	 */
	public double getMaxValue(int axis) {
		double result = 0.0;
		// -1E100 is the start value, returned as-is when the polygon has no points.
		double max = -1E100;
		if (localPoints == true) {
			for (int i = 0; i < pointArray.count(); i++) {
				ChartPoint3D p = pointArray.getElement(i);
				if (p != null) {
					switch (axis) {
					case 0:
						result = p.x;
						break;

					case 1:
						result = p.y;
						break;

					case 2:
						result = p.z;
						break;
					}
				}

				if (result > max)
					max = result;
			}
		} else {
			for (int i = 0; i < pointIndexList.length(); i++) {
				ChartPoint3D p = pointArray
						.getElement(pointIndexList.getElement(i));
				if (p != null) {
					switch (axis) {
					case 0:
						result = p.x;
						break;

					case 1:
						result = p.y;
						break;

					case 2:
						result = p.z;
						break;
					}
				}

				if (result > max)
					max = result;
			}
		}
		result = max;
		return result;
	}

	/**
	 * This function returns true if the polygon point array is closed, with the
	 * first and last points equal to each other
	 * 
	 * @return true if the polygon point array is closed
	 */

	public boolean isClosedPolygon() {
		boolean result = false;
		int l = pointIndexList.length();

		// A shape needs at least four index entries, three distinct corners plus the repeated
		// first one, before it counts as closed. closePolygon will close a two-point line, but
		// this still reports it as open.
		if (l > 3) {
			ChartPoint3D firstpoint = pointArray.getElement(pointIndexList
					.getElement(0));
			ChartPoint3D lastpoint = pointArray.getElement(pointIndexList
					.getElement(l - 1));
			if (ChartPoint3D.isEqual(firstpoint, lastpoint))
				result = true;
		}
		return result;
	}

	/**
	 * Draw this polygon to the screen
	 *
	 * @param g2
	 *            the graphics device used to write the graph object
	 */
	public void draw(Graphics2D g2) {
		draw(g2, this);
	}

	/**
	 * Draw a polygon to the screen with attributes, handling the points being
	 * open or closed
	 *
	 * @param g2
	 *            the graphics device used to write the graph object
	 * @param polygon
	 *            A reference to the polygon being drawn
	 */
	public static void draw(Graphics2D g2, Polygon3D polygon) {
		ChartAttribute attrib = polygon.getOutsideAttribute();

		// Closed outlines are filled and open ones are drawn as line segments. This choice follows
		// isClosedPolygon, not enablePolygon.
		if (polygon.isClosedPolygon() == true) {
			if (polygon.enablePolygon == true) {
				// Line width and style are zeroed on the outside attribute object itself, not a
				// copy. This changes the attribute for anyone else holding that reference.
				attrib.setLineWidth(0.0);
				attrib.setLineStyle(0);
				ChartPoint3D[] points = polygon.getVertices();
				// setPlaneColor receives the vertices and the attribute. The fill shade therefore
				// follows the plane's geometry as it stands when drawn.
				polygon.coordinateSystem.setPlaneColor(points,
						attrib);
				polygon.coordinateSystem.polyFillAbs3D(g2, points);
			}
		} else {
			if (polygon.enablePolygon == true) {
				ChartPoint3D[] points = polygon.getVertices();
				polygon.coordinateSystem.setPlaneColor(points,
						attrib);
				// The attributes are applied through the coordinate system before drawLine so that
				// the line settings take effect on g2.
				polygon.coordinateSystem.setCurrentAttributes(attrib);
				for (int i = 1; i < points.length; i++) {
					// A point marked newStart begins a new run, so no segment is drawn from the
					// point before it. This lets one polygon hold several disjoint lines.
					if (points[i].newStart == false)
						g2.drawLine((int) points[i - 1].x,
								(int) points[i - 1].y, (int) points[i].x,
								(int) points[i].y);
				}
			}
		}
	}
	/**
	 * Get the coordinate system
	 *
	 * @return the current coordinate system
	 */
	public PhysicalCoordinates getCoordinateSystem() {
		return coordinateSystem;
	}

	/**
	 * Set the coordinate system
	 *
	 * @param value
	 *            the new coordinate system
	 */
	public void setCoordinateSystem(PhysicalCoordinates value) {
		coordinateSystem = value;
	}

	/**
	 * Get the attribute that represents the inside attributes of the polygon.
	 *
	 * @return the attribute that represents the inside of the polygon.
	 */
	public ChartAttribute getInsideAttribute() {
		return insideAttribute;
	}

	/**
	 * Set the attribute that represents the inside attributes of the polygon
	 *
	 * @param value
	 *            the attribute to be set
	 */
	public void setInsideAttribute(ChartAttribute value) {
		// Both attribute setters store a clone, so the caller can go on editing its own object
		// without affecting this polygon.
		insideAttribute = (ChartAttribute) value.clone();
	}

	/**
	 * Get the attribute that represents the outside attributes of the polygon
	 *
	 * @return the attribute that represents the outside attribute of the
	 *         polygon.
	 */
	public ChartAttribute getOutsideAttribute() {
		return outsideAttribute;
	}

	/**
	 * Set the attribute that represents the outside attributes of the polygon
	 * 
	 * @param value
	 *            the attribute to be set
	 */
	public void setOutsideAttribute(ChartAttribute value) {
		outsideAttribute = (ChartAttribute) value.clone();
	}

	/**
	 * Get the group index that this polygon falls within
	 *
	 * @return the index of the group
	 */
	public int getGroupIndex() {
		return groupIndex;
	}

	/**
	 * Set the group index that this polygon falls within
	 *
	 * @param value
	 *            the index of group
	 */
	public void setGroupIndex(int value) {
		groupIndex = value;
	}

	/**
	 * Get the data point index that this polygon is associated with
	 *
	 * @return the index of the data point
	 */
	public int getDataPointIndex() {
		return dataPointIndex;
	}

	/**
	 * Set the data point index that this polygon is associated with
	 * 
	 * @param value
	 *            the index of the data point
	 */
	public void setDataPointIndex(int value) {
		dataPointIndex = value;
	}

	/**
	 * Get the boolean variable that enables or disables the culling of rear
	 * facing polygons
	 * 
	 * @return true if the culling of rear facing polygons is enabled
	 */
	public boolean getEnableCullRearFacing() {
		return enableCullRearFacing;
	}

	/**
	 * Set the boolean variable that enables or disables the culling of rear
	 * facing polygons
	 *
	 * @param value
	 *            true if the culling of rear facing polygons is enabled
	 */
	public void setEnableCullRearFacing(boolean value) {
		enableCullRearFacing = value;
	}
	/**
	 * Get the boolean variable that enables or disables the display of the
	 * polygon
	 * 
	 * @return true if the display of the polygon is enabled
	 */
	public boolean getEnablePolygon() {
		return enablePolygon;
	}

	/**
	 * Set the boolean variable that enables or disables the display of this
	 * polygon
	 * 
	 * @param value
	 *            true enables the display of the polygon
	 */
	public void setEnablePolygon(boolean value) {
		enablePolygon = value;
	}

	/**
	 * Get the number of points in the polygon: the length of the point array
	 * for local points, otherwise the length of the index list
	 * 
	 * @return the number of points in the polygon
	 */
	public int count() {
		// For referenced points the shared array may hold many other vertices, so the index list
		// length is the polygon's own size.
		int result = pointArray.count();
		if (localPoints == false)
			result = pointIndexList.length();
		return result;
	}

	/**
	 * The live list is returned, not a copy. Changes through it bypass the index list, which must
	 * then be kept consistent by the caller.
	 */
	public Point3DArray getPointArray() {
		return pointArray;
	}

	/**
	 * Get the point within the polygon array at the desired array index
	 *
	 * @param index
	 *            the index of the point to retrieve
	 * @return the ChartPoint3D at the desired array index
	 */
	public ChartPoint3D getElement(int index) {
		// The index is a raw position in pointArray, not a position in the index list. For
		// referenced polygons, element i need not be this polygon's i-th vertex.
		return pointArray.getElement(index);
	}

	/**
	 * Set the ChartPoint3D at the desired array index
	 * 
	 * @param index
	 *            the index of where to place the ChartPoint3D
	 * @param value
	 *            the ChartPoint3D to set
	 */
	public void setElement(int index, ChartPoint3D value) {
		pointArray.setElement(index, value);
	}
}
