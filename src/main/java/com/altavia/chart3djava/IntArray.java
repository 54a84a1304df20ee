/*
 * Growable list of int values backed by dataBuffer, whose capacity (maxCapacity, never below
 * minimumMaxCapacity) is kept apart from the logical length. add, addRange, insert, resize and
 * setElement at the end all grow through setLength. setLength doubles capacity when needed and
 * calls resizeCapacity to reallocate and copy the live prefix. Reads and writes check indexes
 * against length, not capacity, and ignore the call or return zero outside it instead of throwing.
 * Slots between length and capacity keep their values when length shrinks and can reappear when it
 * grows again.
 */
package com.altavia.chart3djava;

public class IntArray {

	static int minimumMaxCapacity = 8;
	
	private int[] dataBuffer = new int[minimumMaxCapacity];
	private int maxCapacity = minimumMaxCapacity;
	private int length = 0;

	/**
	 * Copies count ints one by one in ascending index order; a null array makes it return
	 * silently, and a count of zero or less copies nothing.
	 */
	public static void arrayCopy(int[] source,int sourceoffset,int[] dest,int destoffset, int count) {
		if (source == null || dest == null) return;
		for (int i=0;i<count;i++) { 
				 	        dest[destoffset+i]=source[sourceoffset+i];
		}
	
	} 

  /**
   * Works on the raw buffers, so bounds are checked against capacity rather than length, and
   * dest's length is not updated.
   */
  public static void copyArray(IntArray source,int sourceoffset,IntArray dest,int destoffset, int count) {
		if (source == null || dest == null) return;

		arrayCopy(source.dataBuffer,sourceoffset,dest.dataBuffer,destoffset, count);
	
	} 

	private void initializeArray(int value)
	{
		for (int i=0;i<length;i++) dataBuffer[i]=value;
	}
					
   public IntArray() {}

   /**
    * Negative n becomes an empty array; capacity is at least 8, e.g. n=3 gives capacity 8 with
    * three zeros, n=20 gives capacity 20.
    */
   public IntArray(int n) {
	   int numtoallocate;
	   n = Math.max(n,0);
	   numtoallocate=Math.max(n,minimumMaxCapacity);
	   maxCapacity = numtoallocate;
	   length = n;

       dataBuffer = new int[maxCapacity];
	   initializeArray(0);
	   
   }
   
   /**
    * Length is capped at the clamped maxcap but capacity still fits all of x, e.g. x of 12 values
    * with maxcap 10 gives capacity 12 and length 10, keeping only the first ten values.
    */
   public IntArray(int[] x,int maxcap) {
	   maxcap = Math.max(maxcap,minimumMaxCapacity);
	   maxCapacity = Math.max(x.length,maxcap);
	   length = Math.min(x.length,maxcap);
       dataBuffer = new int[maxCapacity];
	   arrayCopy(x,0,dataBuffer,0,length);
   }

   public IntArray(int[] x)
    {
	   maxCapacity = Math.max(x.length,minimumMaxCapacity);
	   length = x.length;
     dataBuffer = new int[maxCapacity];
	   arrayCopy(x,0,dataBuffer,0,length);
    }

   /**
    * Gives this object its own buffer of the source's capacity, so later changes to either do not
    * reach the other.
    */
   public void copy(IntArray source)
    {
    	if (source == null) return;
    	  maxCapacity = source.maxCapacity;	  	
    	  length = source.length;
	      dataBuffer = new int[maxCapacity];
		  arrayCopy(source.dataBuffer,0,dataBuffer,0,length);
    }

   /**
    * Overwrites the first min(length, source.length) values in place; length and capacity stay
    * unchanged.
    */
   public void nDCopy(IntArray source)
    {
    	if (source == null) return;
    	  int numtocopy = Math.min(length,source.length);
    	
		  arrayCopy(source.dataBuffer,0,dataBuffer,0,numtocopy);
    }


    public Object clone()
   	{
		
    	IntArray result=new IntArray();
    	result.copy(this);      	
    	return result;
    }
    
    /**
     * Always allocates a new buffer, even when the capacity is unchanged, so arrays obtained
     * earlier from getDataBuffer stop reflecting changes.
     */
    public  void resizeCapacity(int newcapacity)
    {    	
    	newcapacity = Math.max(newcapacity,minimumMaxCapacity);
    	maxCapacity = newcapacity;
    	
  	    int[] newbuffer = new int[maxCapacity];
  	    // Example: length 10 with resizeCapacity(4) clamps capacity to 8 and length to 8, dropping
  	    // the last two values.
  	    if (maxCapacity <= length) length = maxCapacity;  // Truncating length.
		arrayCopy(dataBuffer,0,newbuffer,0,length);
		
  	    dataBuffer = newbuffer;
		
    }

    public  void reset()
    {
    	clear();
    }

  public  void clear()
    {
	  maxCapacity = minimumMaxCapacity;
      length = 0;   	
  	  dataBuffer = new int[maxCapacity];
    }

	/**
	 * Length stays the same; the last shiftcount slots keep their old values unless fillzero is
	 * set, e.g. [1,2,3,4] shifted by 1 gives [2,3,4,4] or [2,3,4,0].
	 */
	public void shiftLeft(int shiftcount,boolean fillzero)
	{
		if (shiftcount < 0 || shiftcount >= length) return;
					
		for (int i=0;i<length-shiftcount;i++)
		{
			dataBuffer[i] = dataBuffer[shiftcount+i];
		}

		if (fillzero==true) {
			for (int i=length-shiftcount;i<length;i++) dataBuffer[i] = 0;
		}
	}

	public void shiftRight(int shiftcount,boolean fillzero)
	{
		if (shiftcount < 0 || shiftcount >= length) return;
					
		// Runs from the end downward so each value is read before it is overwritten; [1,2,3,4]
		// shifted by 1 gives [1,1,2,3] or [0,1,2,3].
		for (int i=length-1;i>=shiftcount;i--)
		{
			dataBuffer[i] = dataBuffer[i-shiftcount];
		}

		if (fillzero==true) {
			for (int i=0;i<shiftcount;i++) dataBuffer[i] = 0;
		}		
	}
	
	/**
	 * Drops the first shiftcount values, e.g. length 5 shifted by 2 leaves length 3; trim then
	 * shrinks capacity to max(3, 8).
	 */
	public int shiftLeftThenResize(int shiftcount,boolean trim)
	{
		if (shiftcount < 0 || shiftcount >= length) return length;
					
		shiftLeft(shiftcount,false);
		resize(length - shiftcount);
		
		if (trim==true) trimToSize();
		
		return length;
	}
	
	//Other Collection methods.
		
	public int insert(int index,int r)
	{
		// An index equal to length is rejected, so insert cannot append; add does that.
		if (index < 0 || index >= length) return length;
	
		setLength(length + 1);
	    // Grows first, then moves values up from the end so none is overwritten before it is
	    // copied.
	    for (int i=length -1;i>index;i--)	  dataBuffer[i]= dataBuffer[i - 1];
  	   dataBuffer[index] = r;
  	   
  	   return length;
	}
	
	public int removeAt(int index)
	{
		if (index < 0 || index >= length) return length;
	
	  for (int j=index; j<(length-1); j++) {
	    dataBuffer[j]=dataBuffer[j+1];
	  }
	  
	  // Capacity is not reduced, and the old last value stays in the buffer past the new length.
	  setLength(length - 1);
	  return length;
	}
	
	public int delete(int index)
	{
	   return removeAt(index);
	}
	
	public int setLength(int newlength)
	{
	   if (newlength >= 0)
	    { 
	        // Capacity doubles until it reaches newlength, e.g. 8 growing for 20 becomes 16 then
	        // 32; a negative newlength leaves everything unchanged.
	        if (newlength > maxCapacity)
	        {
	           do {
	           			maxCapacity = maxCapacity *2;
	           		} while(maxCapacity < newlength);
	           
	           		resizeCapacity(maxCapacity);
	        }
	        length = newlength;
	    }
	   return length;
	}
	
	public void trimToSize()
	{
		resizeCapacity(length);
	}

	public int resize(int newlength)
	{
	   return setLength(newlength);
	}
	
	public int add(int r)
	{
		setLength(length + 1);
	    dataBuffer[length - 1]= r;
	    
	   return length;
	}
	
	/**
	 * A null x throws NullPointerException at x.length before anything changes.
	 */
	public int addRange(int[] x)
	{
		int originalsize = length;
		setLength(length + x.length);

		arrayCopy(x,0,dataBuffer,originalsize,x.length);
		
		return length;
	} 
	
	public int setElements(int[] source)
	{
		int numtocopy = source.length;
		
		// Only grows; when the source is shorter, length is cut back afterwards and values past it
		// stay in the buffer.
		if (numtocopy > length) setLength(numtocopy); // resizes current array.
		arrayCopy(source,0,dataBuffer,0,numtocopy); // copies all elements from beginning.
		length = numtocopy;
		
		return length;
	} 

	public int setElements(int[] source,int count)
	{
		int numtocopy = Math.min(count,source.length); // Only copy as many elements as are there in the source data.
		
		if (numtocopy > length) setLength(numtocopy); // resizes current array.
		arrayCopy(source,0,dataBuffer,0,numtocopy); // copies all elements from beginning.
		length = numtocopy;
		
		return length;
	} 

	public int setElements(IntArray source,int count)
	{
		// Passes the raw buffer, so count is limited by the source's capacity rather than its
		// length.
		return setElements(source.dataBuffer,count);
	} 

	public int setElements(IntArray source)
	{
	   return setElements(source.dataBuffer,source.length);
	} 


    public  void setElement(int index, int r) 
    {
       // Writing at index == length appends through add; any other out-of-range index is ignored.
       if (index==length) add(r);
       else {
    	   if (index < 0 || index >= length) return;

    	dataBuffer[index] = r;
       }
    	
    }
    
    /**
     * A returned zero cannot be told apart from a stored zero.
     */
    public int getElement(int index) 
    {
    	int result=0;
    	//Return zero if accessing outside array.
    	if (index < 0 || index >= length) return result;
        result = dataBuffer[index];
        
        return result;
    }

    /**
     * Returns the live buffer, which may be longer than length and is replaced whenever capacity
     * changes.
     */
    public int[] getDataBuffer() 
    {
        return dataBuffer;
    }
    
    public int[] getElements()
    {
    	int[] result=new int[length];
      arrayCopy(dataBuffer,0,result,0,length);
      
  	   return result;
    }
         
    public int length() 
    {
      return length;
    }
    
    public int getMaxCapacity() 
    {
        return maxCapacity;
    }
		 
 }
