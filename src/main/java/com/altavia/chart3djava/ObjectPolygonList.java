package com.altavia.chart3djava;

import java.util.Collections;
import java.util.Vector;

/**
Collects together polygon list objects.
*/
 public class ObjectPolygonList
{
   Vector polygonObjectArray=new Vector();
   /**
    * When true, the list is expected to be sorted by z depth before drawing.
    */
   boolean sortPolygonObjectsByZDepth=true; // always sort polygons by default


   /**
    * PolygonArray empty constructor.
    */
   public ObjectPolygonList()
        {
        }


    /**
     * PolygonArray constructor.
     *
     * @param source ObjectPolygonList to build polygon array from.
     */
    public ObjectPolygonList(ObjectPolygonList source)
    {
        copy(source);
    }

    /**
     * Resets and empties the ObjectPolygonList
     */
    public void reset()
        {
        polygonObjectArray.clear();
        }

    /**
     * Sort the polygons in the ObjectPolygonList into drawing order.
     */
    public void sort()
    {
        // This needs every element to implement Comparable. A ClassCastException is thrown
        // otherwise.
        Collections.sort(polygonObjectArray);
    }

    /**
     * Copy an ObjectPolygonList to this ObjectPolygonList.
     *
     * @param source ObjectPolygonList being cloned.
     */
    public void copy(ObjectPolygonList source)
    {
        // A null source leaves this list unchanged. Otherwise the contents are replaced by clones
        // of the source's elements.
        if(source!=null)
        {
    		sortPolygonObjectsByZDepth=source.sortPolygonObjectsByZDepth;
    		polygonObjectArray.clear();

        for(int i=0;i<source.polygonObjectArray.size();i++)
            {
            PolygonList p=(PolygonList) source.polygonObjectArray.get(i);
			polygonObjectArray.add(p.clone());
            }
        return;
        }

    }

    /**
     * Method to clone (make a deep copy of) another ObjectPolygonList object.
     *
     * @return A cloned ObjectPolygonList
     */
    public Object clone()
    {
        ObjectPolygonList     result=new ObjectPolygonList(this);
        return result;
    }

	/**
	 Add a new PolygonList object to the ObjectPolygonList.
	 @param newpolygonlist : An PolygonList object to be added.
	 @return The size of the ObjectPolygonList.
	 */
    public int addPolygonObject(PolygonList newpolygonlist)
       {
       polygonObjectArray.add(newpolygonlist);
       return polygonObjectArray.size();
       }

	/**
	 Add all PolygonList objects of another ObjectPolygonList to this ObjectPolygonList.
	 @param newpolygonlist : The ObjectPolygonList whose PolygonList objects are added.
	 @return The size of the ObjectPolygonList.
	 */

	public int addPolygonObjectList(ObjectPolygonList newpolygonlist)
	        {
	        // Adds references, not copies, so both lists share the same PolygonList objects.
	        for(int i=0;i<newpolygonlist.count();i++)
	        	polygonObjectArray.add(newpolygonlist.getElement(i));
	        return polygonObjectArray.size();
	        }

    /**
     * Gets an array of the PolygonList objects in the ObjectPolygonList.
     *
     * @return Array of the PolygonList objects.
     */
    public PolygonList[]  getPolygonObjects()
        {
    	PolygonList[] result=new PolygonList[polygonObjectArray.size()];
	for(int i=0;i<polygonObjectArray.size();i++)
	    result[i]=(PolygonList) polygonObjectArray.get(i);
        return result;
        }

	/**
	 Gets PolygonList object from the ObjectPolygonList. .
	 @param  index : index (0 based) indicating which object to be fetched.
	 @return New PolygonList object addressed by an index (0 based).
	 */
	public PolygonList getPolygonObject(int index)
		{
		PolygonList result=(PolygonList) polygonObjectArray.get(index);
		return result;
		}


	/**
	 Mark each Polygon object in  the ObjectPolygonList with the corresponding data point and group.
	 @param datapoint : data point index to be marked
	 @param group : group index to be marked
	 */

    public void markPolygonIndices(int datapoint,int group)
       {

       for(int i=0;i<polygonObjectArray.size();i++)
        {
        PolygonList polygon=(PolygonList) polygonObjectArray.get(i);
        polygon.markPolygonIndices(datapoint, group);
        }
       }


    /**
     * Returns the index of the 1st Polygon object in the selected PolygonList that
     * intersects with a test point.
     * @param x : X coordinate of test point in device coordinates
     * @param y : Y coordinate of test point in device coordinates
 	 * @param poly : Index into the PolygonArray
     *
     * @return int : First Polygon that intersects the test point.
    */
    public int getPolygonAtTestPoint(double x,double y,int poly)
       {
       int result=-1;

	   // An index out of range throws from Vector.get.
	   PolygonList polygon=(PolygonList) polygonObjectArray.get(poly);
	   result=polygon.getPolygonAtTestPoint(x,y);
       return result;
       }
    /**
     * Returns the PolygonList object in the ObjectPolygonList that intersects
     * with a test point and has the smallest mean z value, or null.
     * @param x : X coordinate of test point in device coordinates
     * @param y : Y coordinate of test point in device coordinates
     *
     * @return PolygonList that intersects the test point.
    */
    public PolygonList getObjectAtTestPoint(double x,double y)
       {
		int result=-1;
	    PolygonList polygonobj=null;
	    PolygonList resultpolygonobj=null;
		double minzvalue=1.0E100;
		double newzvalue=0;
		int j=0;

        // Walks from the last element to the first. On a tie in mean z the later-added list wins,
        // because the comparison is strict.
        for(int i=0;i<polygonObjectArray.size();i++)
        {
        j=polygonObjectArray.size()-i-1;
	    polygonobj=(PolygonList) polygonObjectArray.get(j);
	    result=polygonobj.getPolygonAtTestPoint(x,y);
        if(result >= 0)
        	{
        	// The mean of coordinate index 2 (z) of the hit polygon. Smaller z is taken as nearer.
        	newzvalue=polygonobj.getElement(result).getMeanValue(2);
        	// If nothing is hit, or every hit has z at or above 1.0E100, the result is null.
        	if(newzvalue < minzvalue)
        		{
        		minzvalue=newzvalue;
        		resultpolygonobj=polygonobj;
        		}
        	}
        }
        return resultpolygonobj;
       }

/**
     * Returns the PolygonList object in the ObjectPolygonList that intersects
     * with a test point and has the smallest mean z value, or null.
     * @param x : X coordinate of test point in device coordinates
     * @param y : Y coordinate of test point in device coordinates
     *
     * @return PolygonList that intersects the test point.
    */
    public PolygonList getObjectAtTestPointX(double x,double y)
       {
       int result=-1;
	   PolygonList polygon=null;
	   PolygonList resultpolygon=null;
	   double minzvalue=1.0E100;
	   double newzvalue=0;
	   int j=0;

        for(int i=0;i<polygonObjectArray.size();i++)
        {
        j=polygonObjectArray.size()-i-1;
	   polygon=(PolygonList) polygonObjectArray.get(j);
	   result=polygon.getPolygonAtTestPoint(x,y);
        if(result >= 0)
        	{
        	newzvalue=polygon.getElement(result).getMeanValue(2);
        	if(newzvalue < minzvalue)
        		{
        		minzvalue=newzvalue;
        		resultpolygon=polygon;
        		}
        	}
        }
        return resultpolygon;
       }

	/**
	 Clamp the Polygon objects of each PolygonList to the coordinate limits.
	 This should be done each time the coordinate system changes.
	*/
	public void clampObjectPolygonListToCoordinateLimits()
	        {
	        int n=polygonObjectArray.size();
	        for(int i=0;i<n;i++)
	            {
	            PolygonList plist=(PolygonList) polygonObjectArray.get(i);
	            plist.clampPolygonListToCoordinateLimits();
	            }
	        }




    /**
     * Gets a PolygonList element from the ObjectPolygonList.
     *
     * @param number : PolygonList index (0 based) to be obtained.
     *
     * @return PolygonList object obtained.
     */
	public PolygonList getElement(int number)
		{
		return (PolygonList) polygonObjectArray.get(number);
		}

    /**
     * Sets a PolygonList element in the ObjectPolygonList.
     *
     * @param number : PolygonList index (0 based) to be set.
     *
     * @param value : PolygonList element to be assigned.
     */
	public void setElement(int number,PolygonList value)
	    {
	    polygonObjectArray.set(number,value);
	    }



    /**
     * Gets the number of PolygonList objects in the List.
     *
     * @return int PolygonList count.
     */
	public int count()
		{
		return polygonObjectArray.size();
		}

	/**
	@return the sortPolygonObjectsByZDepth
	*/
	public boolean getSortPolygonsByZDepth()
	    {
	    return sortPolygonObjectsByZDepth;
	    }

	/**
	 * @param sortPolygonsByZDepth the sortPolygonsByZDepth to set
	 */
	public void setSortPolygonsByZDepth(boolean sortPolygonsByZDepth)
	    {
	        this.sortPolygonObjectsByZDepth = sortPolygonsByZDepth;
	    }



    /**
     * For all polygons in list, enable/disable culling of rear facing PolygonList
     *
      @param value boolean
     */
    public void setEnableCullRearFacing(boolean value)
        {
        for(int i=0;i<polygonObjectArray.size();i++)
            {
            PolygonList p=(PolygonList) polygonObjectArray.get(i);
            p.setEnableCullRearFacing(value);
            }
        }
}
