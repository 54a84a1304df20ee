package com.altavia.chart3djava;

import java.util.GregorianCalendar;

/**
 * Stores times as milliseconds in the double buffer inherited from DoubleArray, converting to and
 * from GregorianCalendar at the edges.
 */
public class TimeArray extends DoubleArray
{

// Copy calendar values into a double array as milliseconds.
public static void arrayCopy(GregorianCalendar[] source,int sourceoffset,double[] dest,int destoffset,int count)
{
	if(source == null) return;
	if(dest == null) return;
	
    // The caller must make sure both ranges hold count elements; no bounds are checked here.
    for(int i=0; i < count; i++)
       dest[destoffset+i]=ChartCalendar.getCalendarMsecs(source[sourceoffset+i]);
}


/**
 * Contructor to setup the TimeArray object for future use. The initial length of the DataArray is set to zero.
 */

public TimeArray()
{
	super();
}

/**
 * Set all of the elements in the array to the value of the GregorianCalendar instance "value".
 */

private void initializeArray(GregorianCalendar value)
{
	  for(int i= 0 ; i<length; i++)
         dataBuffer[i]=ChartCalendar.getCalendarMsecs(value);

}

/**
 * Explicitly set the initial length of the TimeArray and set all of the elements in the array to the current time.
 */
public TimeArray(int n)
{
	super();
	
	// A negative length is treated as zero, and capacity never drops below minimumMaxCapacity.
	n=Math.max(n,0);
	maxCapacity=Math.max(n,minimumMaxCapacity);
    length=n;

    dataBuffer=new double[maxCapacity];
    
    initializeArray(new GregorianCalendar());
    
}

/**
 * A constructor that creates a TimeArray object using a GregorianCalendar instance array initializer and setting the maxCapacity of the TimeArray to max(x.length, maxcap). If maxcap is greater than the length of the passed array "x", then pre-allocate space up to maxcap
 * in the TimeArray. 
 */

public TimeArray(GregorianCalendar[] x, int maxcap)
{
	super();
	
	maxcap=Math.max(maxcap,minimumMaxCapacity);

	maxCapacity=Math.max(x.length, maxcap);
	// Elements past maxcap are dropped. For example, 10 dates with maxcap 5 (and
	// minimumMaxCapacity at most 5) gives length 5 while capacity stays 10.
	length=(int) Math.min(x.length, maxcap);

    dataBuffer= new  double[maxCapacity];

    arrayCopy(x,0,dataBuffer,0,length);
}

/**
 * A constructor that creates a TimeArray object using a GregorianCalendar instance array initializer. The length is set to x.length. 
 */
public TimeArray(GregorianCalendar[] x)
{
	super();

	maxCapacity=Math.max(x.length,minimumMaxCapacity);
	length=x.length;
    dataBuffer= new  double[maxCapacity];

    arrayCopy(x,0,dataBuffer,0,length);
}

public void copy(TimeArray source)
{
    if(source == null) return;

    maxCapacity=source.maxCapacity;
    length=source.length;
   
    // Allocates a new buffer so the copy shares no storage with the source.
    dataBuffer=new double[maxCapacity];
   
    arrayCopy(source.dataBuffer,0, dataBuffer,0,length);
}

public Object clone()
{
	TimeArray result = new TimeArray();
	result.copy(this);
	return((Object) result);
}

public int add(GregorianCalendar r)
{
    // Grows first, so the new value goes into the last slot, at length-1.
    setLength(length+1);

    dataBuffer[length-1]=ChartCalendar.getCalendarMsecs(r);

    return(length);
}

public int addRange(GregorianCalendar[] x)
{
    int originalsize;
    
    double [] msecs = new double[x.length];
            
    // Convert time array to msecs parameter
    for(int i=0;i<x.length;i++)
    	msecs[i]=ChartCalendar.getCalendarMsecs(x[i]);
       
    originalsize=length;
    
    // Old length is saved before growing, so the new values are appended after the existing ones.
    setLength(length+x.length);

    arrayCopy(msecs,0, dataBuffer,originalsize,x.length);
    
    return(length);
}

public int setElements(GregorianCalendar source[])
{
	   int i;
	   int numtocopy;
	   
	   double [] msecs = new double[source.length];
	   
	   // Convert time array to msecs parameter
	   for(i=0;i<source.length;i++)
	   	msecs[i]=ChartCalendar.getCalendarMsecs(source[i]);
	   
	   numtocopy=source.length;
	   
	   if(numtocopy > length())
	      setLength(numtocopy);

       arrayCopy(msecs,0,dataBuffer,0,numtocopy);

	   // The length can go down as well as up; old values beyond the new length stay in the buffer
	   // but are ignored.
	   length=numtocopy;
	   
       return(length);
}

public int setElements(GregorianCalendar source[],int count)
{
	   int i;
	   int numtocopy;
	   
	   double [] msecs = new double[source.length];
	   
	   // Convert time array to msecs parameter
	   for(i=0;i<source.length;i++)
	   	msecs[i]=ChartCalendar.getCalendarMsecs(source[i]);
	   
	   numtocopy=Math.min(count,source.length);
	   
	   if(numtocopy > length())
	      setLength(numtocopy);

       arrayCopy(msecs,0,dataBuffer,0,numtocopy);

	   length=numtocopy;
	   
       return(length);
}

public int setElements(TimeArray source,int count)
{
	   return(setElements(source.dataBuffer,count));
}

public int setElements(TimeArray source)
{
	   return(setElements(source.dataBuffer,source.length()));
}

public void setElement(int index,GregorianCalendar r)
{
    // Writing at exactly length appends. Any other index outside the range is silently ignored.
    if(index==length)
    {
        this.add(r);
    } else if((index>=0) && (index < length) )
    {
        dataBuffer[index]=ChartCalendar.getCalendarMsecs(r);
    }
}


public GregorianCalendar getTimeElement(int index)
{
// An index out of range returns a calendar for the current time rather than throwing.
GregorianCalendar result = new GregorianCalendar();
   
    if((index>=0) && (index < length) )
    {
       ChartCalendar.setCalendarMsecs(result,(long) dataBuffer[index]);
    }
   return(result);
}

public GregorianCalendar[] getTimeDataBuffer()
{
	// Converts the whole buffer up to its capacity, so slots past length also appear in the
	// result.
	GregorianCalendar result[] = new GregorianCalendar[dataBuffer.length];
	
    for(int i=0; i < dataBuffer.length; i++)
    {
    	result[i] = new GregorianCalendar();
    ChartCalendar.setCalendarMsecs(result[i],(long) dataBuffer[i]);
    }
    
    return(result);
}

public GregorianCalendar[] TimeDataBuffer()
{
	return(getTimeDataBuffer());
}


public GregorianCalendar[] getTimeElements()
{
// Converts only the used elements, unlike getTimeDataBuffer.
GregorianCalendar result[] = new GregorianCalendar[length];
	
    for(int i=0; i < length; i++)
    {
      result[i] = new GregorianCalendar();
      ChartCalendar.setCalendarMsecs(result[i],(long) dataBuffer[i]);
    }
   return(result);
}

}
