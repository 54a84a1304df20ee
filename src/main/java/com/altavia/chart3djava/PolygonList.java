/*
 * Keeps an ordered list of Polygon3D objects and, for solids, a shared Point3DArray of vertices
 * that polygons built by addSolidPolygon reference through index arrays. Bulk operations such as
 * clamping, 3D transforms and screen transforms take one of two paths: when the shared point list
 * is non-empty they act on it in one pass, otherwise they loop and act on each polygon alone.
 * compareTo orders whole lists against each other by z (axis 2) values and zOrderPriority, so a
 * collection of lists can be sorted, while sort orders the polygons inside one list. copy and
 * clone rebuild both the points and the polygons and rewire the cloned polygons to the new point
 * list.
 */
package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.util.Collections;
import java.util.Vector;

/** 
A class that implements a list of 2D or 3D polygons utilize shared and cached copies of the 
endpoint data for rendering filled shapes, polygons, and solids.
*/

public class PolygonList implements Comparable {
	/**
	 * Holds Polygon3D elements; every getter casts each entry, so anything else stored here fails
	 * with ClassCastException when read.
	 */
	Vector polygonArray = new Vector();
	/**
	 * When this list is empty, the per-polygon paths run instead of the shared-point ones.
	 */
	Point3DArray pointList = new Point3DArray(); // Master list of unique polygon endpoints
	boolean sortPolygonsByZDepth = true;

	public static final int MEAN_VALUE_SORT = 0;
	public static final int MAX_VALUE_SORT = 1;
	public static final int MIN_VALUE_SORT = 2;
	public static final int MEAN_BASE_VALUE_SORT = 3;
	public static final int REVERSE_MEAN_BASE_VALUE_SORT = 4;
	
	/**
	 * Selects which branch of compareTo runs; the default compares the mean z of one chosen
	 * polygon from each list.
	 */
	int sortingTestCase = MEAN_BASE_VALUE_SORT;

	/**
	 * Index of the polygon compareTo reads in MEAN_BASE_VALUE_SORT; it is reset or capped there
	 * before use.
	 */
	int objectSortElement = 0;

	/**
	 * Checked before z values in the mean-based modes: the list with the higher priority sorts
	 * earlier, e.g. this at 60 against u at 50 gives -1.
	 */
	int zOrderPriority = 50;
	/**
	 * Passed to the coordinate system when clamping or transforming the shared points, and pushed
	 * down to each polygon by setCoordinateType.
	 */
	int coordinateType = 1;
	
	/**
	 * Used by the shared-point paths; set by the transform-taking addSolidPolygon or by copy, and
	 * null until then.
	 */
	PhysicalCoordinates coordinateSystem;

	/**
	 * Returns 1 when this list comes after u in an ascending sort, -1 when before and 0 when
	 * equal; an empty list on either side or an unknown sortingTestCase gives 0.
	 */
	public int compareTo(Object obj) {
		int result = 0;
		Polygon3D thispoly;
		Polygon3D upoly;

		PolygonList u = (PolygonList) obj;

		if (u.count() == 0)
			return result;
		if (count() == 0)
			return result;

		// Uses the chosen sort element only if both lists have that many polygons, else falls
		// back to polygon 0.
		int sortelement = objectSortElement;
		if (sortelement >= u.count() || sortelement >= count())
			sortelement = 0;

		// Any index above 1 becomes 2: with objectSortElement 5 and both lists holding 6 polygons,
		// polygon 2 is compared; with only 2 polygons in either list the check above already reset
		// it to 0.
		if (sortelement > 1)
			sortelement = 2;

		upoly = u.getElement(sortelement);
		thispoly = getElement(sortelement);

		switch (sortingTestCase) {
		// Ascending by the average mean z of each whole list, so a list averaging z 1.0 sorts
		// before one averaging 3.0.
		case MEAN_VALUE_SORT:
			if (this.zOrderPriority == u.zOrderPriority) {
				if (this.getMeanValue(2) > u.getMeanValue(2)) {
					result = 1;
				} else {
					if (this.getMeanValue(2) == u.getMeanValue(2))
						result = 0;
					else
						result = -1;
				}
			} else {
				if (this.zOrderPriority < u.zOrderPriority)
					result = 1;
				else
					result = -1;
			}
			break;
		// Ignores zOrderPriority and orders descending by averaged max z: a larger value gives -1
		// and sorts first.
		case MAX_VALUE_SORT:
			if (this.getMaxValue(2) < u.getMaxValue(2)) {
				result = 1;
			} else {
				if (this.getMaxValue(2) == u.getMaxValue(2))
					result = 0;
				else
					result = -1;
			}
			break;
		// Same rule as the max case, applied to averaged min z.
		case MIN_VALUE_SORT:
			if (this.getMinValue(2) < u.getMinValue(2)) {
				result = 1;
			} else {
				if (this.getMinValue(2) == u.getMinValue(2))
					result = 0;
				else
					result = -1;
			}
			break;
		// Compares only the one selected polygon from each list, descending by its mean z.
		case MEAN_BASE_VALUE_SORT:
			if (this.zOrderPriority == u.zOrderPriority) {
				if (thispoly.getMeanValue(2) < upoly.getMeanValue(2)) {
					result = 1;
				} else {
					if (thispoly.getMeanValue(2) == upoly.getMeanValue(2))
						result = 0;
					else
						result = -1;
				}
			} else {
				if (this.zOrderPriority < u.zOrderPriority)
					result = 1;
				else
					result = -1;
			}
			break;
		// Uses the same priority rule as MEAN_VALUE_SORT but orders the whole-list mean z
		// descending instead of ascending.
		case REVERSE_MEAN_BASE_VALUE_SORT:
			if (this.zOrderPriority == u.zOrderPriority) {
				if (this.getMeanValue(2) < u.getMeanValue(2)) {
					result = 1;
				} else {
					if (this.getMeanValue(2) == u.getMeanValue(2))
						result = 0;
					else
						result = -1;
				}
			} else {
				if (this.zOrderPriority < u.zOrderPriority)
					result = 1;
				else
					result = -1;
			}
			break;
		}

		return result;
	}

	public PolygonList() {
		
	}

	public PolygonList(PolygonList source) {
		copy(source);
	}

	public void reset() {
		polygonArray.clear();
		pointList.clear();
	}
	
	public void sort() {
		// Uses the polygons' own natural ordering, so the Polygon3D entries must be mutually
		// Comparable.
		Collections.sort(polygonArray);
	}

	/**
	 * Replaces this list's contents with cloned points and cloned polygons from source; a null
	 * source leaves this list unchanged.
	 */
	public void copy(PolygonList source) {
		if (source == null)
			return;

		this.sortPolygonsByZDepth = source.sortPolygonsByZDepth;

		this.polygonArray.clear();
		this.pointList.clear();
		// Create a new list of point data elements - copies of the ones in the source.
		for (int i = 0; i < source.pointList.length(); i++) {
			ChartPoint3D p = source.pointList.getElement(i);
			this.pointList.add((ChartPoint3D) p.clone());
		}

		// Clone each polygon and point it at the destination point list
		for (int i = 0; i < source.polygonArray.size(); i++) {
			Polygon3D p = (Polygon3D) source.polygonArray.get(i);
			p = (Polygon3D) p.clone();
			// Clones are re-pointed at the new point list only when source had shared points, so
			// transforms on the copy act on the cloned points.
			if (this.pointList.length() > 0) {
				p.pointArray = this.pointList; // share the destination point list
			}
			this.polygonArray.add(p);
		}
		
		this.sortPolygonsByZDepth = source.sortPolygonsByZDepth;
		this.sortingTestCase = source.sortingTestCase;
		this.zOrderPriority = source.zOrderPriority;
		this.objectSortElement = source.objectSortElement;

		// The coordinate system is shared by reference, not cloned.
		this.coordinateSystem = source.coordinateSystem;
		this.coordinateType = source.coordinateType;
	}
	
	/**
	 * Only closed polygons are handed to their own coordinate system for culling; what culling
	 * changes is decided there.
	 */
	public void cullRearFacingPolygons() {
		for (int i = 0; i < polygonArray.size(); i++) {
			Polygon3D polygon = (Polygon3D) polygonArray.get(i);
			if (polygon.isClosedPolygon()) {
				polygon.coordinateSystem.cullRearFacingPolygon(polygon);
			}
		}

	}
	
	public void clampPolygonListToCoordinateLimits() {
		// if there is no shared point list, clamp each polygon individually
		if (pointList == null || pointList.length() == 0) {
			for (int i = 0; i < polygonArray.size(); i++) {
				Polygon3D polygon = (Polygon3D) polygonArray.get(i);
				polygon.clampPolygonToCoordinateLimits();
			}
			return;
		}

		// Clamps all shared points in one call; needs coordinateSystem set, as by addSolidPolygon
		// with a transform or by copy.
		coordinateSystem.clampPointToPlane(pointList, coordinateType);

	}

	public void reversePolygons() {

		for (int i = 0; i < polygonArray.size(); i++) {
			Polygon3D polygon = (Polygon3D) polygonArray.get(i);
			polygon.reversePolygon();
		}

	}

	public Object clone() {
		PolygonList result;

		result = new PolygonList(this);
		return result;
	}
		
	/**
	 * Appends the points and returns the new total; the index arrays given to addSolidPolygon are
	 * positions in this list, so points must be added first.
	 */
	public int addSolidPointList(ChartPoint3D[] points) // add buffer solid surface point list
	{
		for (int i = 0; i < points.length; i++)
			this.pointList.add(points[i]);

		return this.pointList.length();

	}

    /**
     * Also stores transform as the list-wide coordinate system used by the shared-point paths;
     * returns the new polygon count.
     */
    public int addSolidPolygon( PhysicalCoordinates transform, int[] pointindices, ChartAttribute outsideattrib ){ 
  	   coordinateSystem = transform;

      	this.polygonArray.add( new Polygon3D(transform, this.pointList.getDataBuffer(), pointindices, outsideattrib ));
      	return( this.polygonArray.size() );
      }
      
    /**
     * Uses whatever coordinateSystem is already stored, which is null if no transform has been
     * given yet.
     */
    public int addSolidPolygon( int[] pointindices, ChartAttribute outsideattrib ){ 
      		
      	this.polygonArray.add( new Polygon3D(coordinateSystem, this.pointList.getDataBuffer(), pointindices, outsideattrib ));
      	return( this.polygonArray.size() );
      }
    
    public int addPolygon( Polygon3D newpolygon ){ 
      	  
     	polygonArray.add( newpolygon );
      	return( polygonArray.size() );
      }

    public int addPolygon( PhysicalCoordinates transform, ChartPoint3D[] points, ChartAttribute attrib ){ 
      	Polygon3D newpolygon = new Polygon3D( transform, points, attrib );
      	  
      	polygonArray.add( newpolygon );
      	return( polygonArray.size() );
      }
    
    public int addPolygon( PhysicalCoordinates transform, ChartPoint3D p1, ChartPoint3D p2, ChartAttribute attrib ){ 
    	Polygon3D newpolygon = new Polygon3D( transform, p1, p2, attrib );
      	 
    	polygonArray.add( newpolygon );
    	return( polygonArray.size() );
      }

    public Polygon3D[] getPolygons(){
    	
    	Polygon3D[] result = new Polygon3D[polygonArray.size()];
    	for(int i=0; i < polygonArray.size(); i++)
    		result[i] = (Polygon3D) polygonArray.get(i);
    	
    	return result;
    }

    public Polygon3D getPolygon( int index ){
    	
    	Polygon3D result = (Polygon3D) polygonArray.get(index);
    	
    	return result;
    }

    public int addPolygons( Polygon3D[] newpolygons ){ 
      	for(int i = 0; i < newpolygons.length; i++ )
        	polygonArray.add( newpolygons[i] );
      	return( polygonArray.size() );
      }
    
    /**
     * Adds the same polygon objects, not copies, so later edits through either list affect both.
     */
    public int addPolygonList( PolygonList newpolygons ){ 
      	for(int i = 0; i < newpolygons.count(); i++ )
        	polygonArray.add( newpolygons.getElement(i) );
      	return( polygonArray.size() );
      }
    
    public void markPolygonIndices( int datapoint, int group ) {
    	  for( int i = 0; i < polygonArray.size(); i++  ) {
    		  Polygon3D polygon = (Polygon3D)polygonArray.get(i);
    		  polygon.markPolygonIndices( datapoint, group );
    	  }
      }

    public  void transformPolyList() {
    	 for( int i = 0; i < polygonArray.size(); i++  ) {
    		 Polygon3D polygon = (Polygon3D)polygonArray.get(i);
      		polygon.transformPolygon();
      	 }
       }
   public void solidTransformPolyList() {
     	// With shared points, converts all of them to screen coordinates in one call; otherwise
     	// each polygon transforms its own vertices.
     	if(this.pointList.length() != 0)
     		this.coordinateSystem.transformPoint3DListToScreenCoords( this.pointList.getElements(), coordinateType);
     	else
     		transformPolyList();
     }

   /**
    * Overwrites each point in place with its transformed, normalized value; nothing new is
    * returned.
    */
   public static void polygonTransform3D(ChartPoint3D[] points, Transform3D transform) {
       ChartPoint3D p; 
       ChartPoint3D pt;
       for( int i = 0; i < points.length; i++  ) { 
      	 p = points[i];
      	 pt = transform.xfrm3P(p);
      	 pt.normalize();
      	 p.setLocation(pt);
       }
    }

    public static void polygonTransform3D(PolygonList polylist, Transform3D transform ) { 
      	
      	Polygon3D polygon;
      	
      	// An empty shared list means the polygons hold their own vertices, so each one is
      	// transformed separately.
      	if( polylist.pointList.length() == 0 ) {
      		for( int i = 0; i < polylist.count(); i++  ) { 
      			polygon = polylist.getElement(i);
      			Polygon3D.polygonTransform3D( polygon, transform );
      		}
      	}
      	else
      		polygonTransform3D( polylist.pointList.getElements(), transform );
      }
 
    public void scalePolyList( ChartPoint3D scalef, ChartPoint3D offset ) {
    	for( int i=0; i < polygonArray.size(); i++  ) { 
    		 Polygon3D polygon = (Polygon3D)polygonArray.get(i);
    		 polygon.scalePolygon( scalef, offset );
       }
    }

    /**
     * Sets the same coordinate system and attribute object on every polygon; the list's own
     * coordinateSystem is left unchanged.
     */
    public void setPolygonItems( PhysicalCoordinates physscale, ChartAttribute attrib ) { 
    	for( int i = 0; i < polygonArray.size(); i++  ){ 
    		 Polygon3D polygon = (Polygon3D)polygonArray.get(i);
    		 polygon.coordinateSystem = physscale;
    		 polygon.outsideAttribute = attrib;
    	}
    } 

    /**
     * Returns the index of the polygon containing (x, y) with the lowest min z, or -1 when none
     * does; e.g. hits at index 1 with min z 4.0 and index 3 with 2.5 give 3, and on equal z the
     * earlier index stays.
     */
    public int getPolygonAtTestPoint(double x, double y) {
    	
    	int result = -1;
    	double minzvalue = 1.0E100;
    	
    	for( int i = 0; i < polygonArray.size(); i++  ){ 
      		Polygon3D polygontemp = (Polygon3D)polygonArray.get(i);
      		// The test runs on a fresh polygon holding a copy of the vertices, so the stored
      		// polygon is left as it was.
      		Polygon3D polygon = new Polygon3D(polygontemp.coordinateSystem); 
      		polygon.setVertices(polygontemp.getCopyOfVertices());  
      		
      		polygon.coordinateType = polygontemp.coordinateType;
      		  
      		//test this polygon at x,y location
      		if(polygon.testPoint(x, y) ){
      			// test the min z value of this polygon and select this one if it is lower
      			double newzvalue = polygon.getMinValue(2);
      			if(newzvalue < minzvalue){
      				 result = i;
      				 minzvalue = newzvalue;
      			}
      		}
      	}
    	return result;
    }

    /**
     * Averages the per-polygon means: null entries add 0 but still count in the divisor, and an
     * empty list gives 0/0, which is NaN; e.g. two polygons with mean z 2.0 and 4.0 give 3.0.
     */
    public double getMeanValue(int axis){
    	double result = 0;
    	Polygon3D p;
    	
		for( int i = 0; i < polygonArray.size(); i++  ){  
			p = (Polygon3D)polygonArray.get(i);
			if( p != null )
				result += p.getMeanValue(axis);
		}

		result /= polygonArray.size();
		
		return result;
	}

    /**
     * Average of each polygon's minimum, with the same null and empty-list behavior as
     * getMeanValue.
     */
    public double getMinValue(int axis){
    	double result = 0;
    	Polygon3D p;
    	
		for( int i = 0; i < polygonArray.size(); i++  ){  
			p = (Polygon3D)polygonArray.get(i);
			if( p != null )
				result+=p.getMinValue(axis);
		}
		
		result /= polygonArray.size();
		
		return result;
    }

    /**
     * Average of each polygon's maximum, with the same null and empty-list behavior as
     * getMeanValue.
     */
    public double getMaxValue(int axis){
    	double result = 0;
    	Polygon3D p;
    	
		for( int i = 0; i < polygonArray.size(); i++  ){  
			p = (Polygon3D)polygonArray.get(i);
			if( p != null )
				result+=p.getMaxValue(axis);
		}

		result /= polygonArray.size();
		
		return result;
    }
    	     
    public void draw(Graphics2D g2) { 
    	for( int i = 0; i < polygonArray.size(); i++  ){ 
    		Polygon3D polygon = (Polygon3D)polygonArray.get(i);
    		polygon.draw(g2);
    	}
    }

    /**
     * Builds standalone polygons with their own vertex copies; the result has no shared points, so
     * its transforms take the per-polygon paths.
     */
    public PolygonList getLongFormPolygonList() {
      	
      	PolygonList result = new PolygonList();
      	for( int i = 0; i < polygonArray.size(); i++ ) {
      		Polygon3D polygon1 = (Polygon3D)polygonArray.get(i);
      		Polygon3D polygon2 = new Polygon3D(polygon1.coordinateSystem, polygon1.getCopyOfVertices(),
      							polygon1.outsideAttribute );
      		polygon2.coordinateType = polygon1.coordinateType;
      		polygon2.enableCullRearFacing = polygon1.enableCullRearFacing;
      		result.addPolygon(polygon2);
      	}
    	return result;	
    }
    
    public Polygon3D getElement( int index ) {
    	return (Polygon3D) polygonArray.get(index);
    }

    public void setElement( int index, Polygon3D value ) {
    	polygonArray.set(index, value);
    }

    public int count() {
    	return polygonArray.size();
    }

    public int getSortingTestCase() {return sortingTestCase;}
    public void setSortingTestCase(int value) { sortingTestCase = value;}

    public int getObjectSortElement() { return this.objectSortElement;}
    public void setObjectSortElement(int value) { objectSortElement = value;}

    public boolean getSortPolygonsByZDepth() { return sortPolygonsByZDepth;}
    public void setSortPolygonsByZDepth(boolean value) { sortPolygonsByZDepth = value;}

    /**
     * Only forwards the flag to each current non-null polygon; the list keeps no flag of its own,
     * so polygons added later keep their own setting.
     */
    public void setEnableCullRearFacing(boolean value) {
    	Polygon3D p;
    	for( int i = 0; i < polygonArray.size(); i++ ) {
    		p = (Polygon3D)polygonArray.get(i);
    		if( p != null)
    			p.setEnableCullRearFacing(value);
    	}
    }

    public int getCoordinateType() { 
    	return coordinateType;
    }
    
    /**
     * Stores the value and pushes it to each current non-null polygon; polygons added afterwards
     * are not updated.
     */
    public void setCoordinateType(int value) { 
    	coordinateType = value;
    	Polygon3D p;
    	for( int i = 0; i < polygonArray.size(); i++ ) {
    		p = (Polygon3D)polygonArray.get(i);
    		if( p != null)
    			p.coordinateType = value;
    	} 	
    }
      
}
