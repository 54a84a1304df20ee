package com.altavia.chart3djava;

/**
 * Class Point3DArray defines a dynamic array of ChartPoint3D elements.
 * This class emulates the functionality of an ArrayList.
 *
 **/

public class Point3DArray
{

    protected static int minimumMaxCapacity = 8;

    // get/setlength uses this to dynamically expand dataspace

    public static void arrayCopy(ChartPoint3D[] src, int srcIndex, ChartPoint3D[] dst,
                                 int dstIndex, int count)
    {
        // A null array is ignored, but a count past either array's end throws
        // ArrayIndexOutOfBoundsException.
        if(src == null || dst == null)
            return;
        for(int i = 0; i < count; i++)
            dst[dstIndex + i] = src[srcIndex + i];

    }

    private ChartPoint3D[] dataBuffer = new ChartPoint3D[minimumMaxCapacity];

    // Total number of elements allocated in memory
    private int maxCapacity = minimumMaxCapacity;

    // Point3DArray.length() returns the actual number of elements in the Point3DArray
    private int length = 0; // current length of data buffer ( number of data elements )
    // method count() and length() return the length

    // no parameter constructor
    public Point3DArray()
    {
    }

    public Point3DArray(int initlength)
    {
        initlength = Math.max(initlength, 0);
        this.maxCapacity = Math.max(initlength, minimumMaxCapacity); // default capacity length
        length = initlength; // number of elements in array
        dataBuffer = new ChartPoint3D[maxCapacity];
    }

    // copy constructor
    public Point3DArray(ChartPoint3D[] src, int capacity)
    {
        // The capacity is at least src.length, but length is capped at the requested capacity, so
        // only that many elements are copied.
        capacity = Math.max(capacity, minimumMaxCapacity);
        this.maxCapacity = Math.max(src.length, capacity);
        length = Math.min(src.length, capacity);
        dataBuffer = new ChartPoint3D[maxCapacity];
        // copy the elements from the src array to dst
        arrayCopy(src, 0, dataBuffer, 0, length);
    }

    // copy constructor
    public Point3DArray(ChartPoint3D[] src)
    {
        this.maxCapacity = Math.max(src.length, minimumMaxCapacity);
        length = src.length;
        dataBuffer = new ChartPoint3D[maxCapacity];
        // copy the elements from the src array to dst
        arrayCopy(src, 0, dataBuffer, 0, length);
    }

    public Point3DArray(int initlength, ChartPoint3D initvalue)
    {
        initlength = Math.max(initlength, 0);
        this.maxCapacity = Math.max(initlength, minimumMaxCapacity); // default capacity length

        length = initlength; // number of elements in array
        dataBuffer = new ChartPoint3D[maxCapacity];
        for(int i = 0; i < length; i++)
        {
            dataBuffer[i] = initvalue;
        }
    }

    public void copy(Point3DArray src)
    {
        if(src == null)
            return;
        this.maxCapacity = src.maxCapacity;
        length = src.length;
        dataBuffer = new ChartPoint3D[maxCapacity];
        // copy the elements from the src array to dst
        arrayCopy(src.dataBuffer, 0, dataBuffer, 0, length);
    }

    /**
     * Copies references into existing slots, never growing this array; the number copied is the
     * smaller of the two lengths.
     */
    public void nDCopy(Point3DArray src)
    {
        if(src == null)
            return;
        // copy the elements from the src array to dst, without changing the length
        int numtocopy = Math.min(this.length, src.length);
        arrayCopy(src.getDataBuffer(), 0, dataBuffer, 0, numtocopy);
    }

    public Object clone()
    {
        Point3DArray rval = new Point3DArray();
        rval.copy(this);
        return rval;
    }

    /**
     * Shrinking below length truncates length to the new capacity; the capacity is never set below
     * minimumMaxCapacity.
     */
    public void resizeCapacity(int newcapacity)
    {
        newcapacity = Math.max(newcapacity, minimumMaxCapacity);
        maxCapacity = newcapacity;
        ChartPoint3D[] tmpbuffer = new ChartPoint3D[maxCapacity];
        if(maxCapacity <= length)
        {
            length = maxCapacity;
        }
        arrayCopy(dataBuffer, 0, tmpbuffer, 0, length);
        dataBuffer = tmpbuffer;
    }

    public void reset()
    {
        this.clear();
    }

    public void clear()
    {
        this.maxCapacity = minimumMaxCapacity;
        length = 0; // current length of data buffer ( number of data elements )
        dataBuffer = new ChartPoint3D[maxCapacity]; // garbage colleccttion will occur and remove old buffer
    }

    // shiftLeft doesn't change the value of length.
    public void shiftLeft(int numtoshift, boolean resetevacuatedpoints)
    {
        if(numtoshift < 0 || numtoshift >= length)
            return;

        for(int i = 0; i < length - numtoshift; i++)
        {
            this.dataBuffer[i] = this.dataBuffer[i + numtoshift];
        }

        if(resetevacuatedpoints == true)
        {
            for(int i = length - numtoshift; i < length; i++)
            {
                if(this.dataBuffer[i] != null)
                    this.dataBuffer[i] = new ChartPoint3D(0.0, 0.0, 0.0);
            }
        }
    }

    // shiftRight doesn't change the value of length.
    public void shiftRight(int numtoshift, boolean resetevacuatedpoints)
    {
        if(numtoshift < 0 || numtoshift >= length)
            return;

        for(int i = length - 1; i >= numtoshift; i--)
        {
            this.dataBuffer[i] = this.dataBuffer[i - numtoshift];
        }

        if(resetevacuatedpoints == true)
        {
            for(int i = 0; i < numtoshift; i++)
            {
                if(this.dataBuffer[i] != null)
                    this.dataBuffer[i] = new ChartPoint3D(0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * A shift of negative, equal to or greater than length does nothing and returns the current
     * length.
     */
    public int shiftLeftThenResize(int numtoshift, boolean trim)
    {
        if(numtoshift < 0 || numtoshift >= length)
            return length;
        shiftLeft(numtoshift, false); // shift existing data left
        resize(length - numtoshift); // reset length of array
        if(trim == true)
            this.trimToSize(); // trim excess capcity of array to its length
        return length;
    }

    // INSERTS A REFERENCE INTO THE DYNAMIC ARRAY
    public int insert(int atposition, ChartPoint3D r)
    {
        if(atposition < 0 || atposition >= length)
            return length;

        setLength(length + 1);

        // shift all items at atPosition to the end (excluding end ) right 1 space
        for(int i = length - 1; i > atposition; i--)
        {
            dataBuffer[i] = dataBuffer[i - 1];
        }
        dataBuffer[atposition] = r;

        return length;
    }

    // REMOVE ELEMENT FROM DYNAMIC ARR
    public int removeAt(int atposition)
    {
        if(atposition < 0 || atposition >= length)
            return length;
        // shift all items to the beginning of items (excluding end ) left  1 space
        for(int j = atposition; j < length - 1; j++)
        {
            dataBuffer[j] = dataBuffer[j + 1];
        }
        // reset length of array
        // after the shift, thre is an extra null element at the end of the array
        // the length of the buffer is reset to reflect the current number of valid element.
        setLength(length - 1);
        return length;
    }

    public int delete(int atposition)
    {
        return removeAt(atposition);
    }

    // This resets the length of the Point3D array.
    public int setLength(int newlength)
    {
        if(newlength >= 0)
        {
            if(newlength > this.maxCapacity)
            {
                int iDouble;
                iDouble = maxCapacity;
                do
                {
                    iDouble *= 2;
                }
                while(iDouble < newlength);

                maxCapacity = iDouble;
                resizeCapacity(maxCapacity);
            }
            length = newlength;
        }
        return length; // return new length of array
    }

    public void trimToSize()
    {
        resizeCapacity(length);
    }

    // RESET THE LENGHT TO AN ARBITRARY VALUE (INCLUDING LESS THEN CURRENT VALUE )
    public int resize(int newlength)
    {
        // resetorgrow the arr to newsize
        return setLength(newlength);
    }

    // ADD REFERENCE TO END OF DYNAMIC ARR, AND RE-SIZE AS REQ
    public int add(ChartPoint3D r)
    {
        this.setLength(length + 1);
        // add the new element
        dataBuffer[length - 1] = r;
        return length; // return new length of array
    }

    public int addRange(ChartPoint3D[] src)
    {
        // Save old length. The point of this is thar if the setLength() is successful,
        // the newly allocated block of elements will start at offset index = oldlength 
        int oldlength = this.length;
        // get a new block of memory with length = this.length + src.length. for the dst buffer
        this.setLength(this.length + src.length);
        // copy the elements from the src ChartPoint3D array to the dataBuffer DataArray via length
        arrayCopy(src, 0, dataBuffer, oldlength, src.length);
        // return new length of the buffer
        return length;

    } // addRange() function

    /**
     * Grows the array if needed, and also shrinks length down to src.length.
     */
    public int setElements(ChartPoint3D[] src)
    {
        // copy the src ChartPoint3D array to the dataBuffer ChartPoint3D array

        int numtocopy = src.length;
        if(numtocopy > this.length)
        {
            this.setLength(numtocopy);
        }

        // copy the elements from the src array to dst
        arrayCopy(src, 0, dataBuffer, 0, numtocopy);
        length = numtocopy;
        return length;

    } // setElements() function

    public int setElements(ChartPoint3D[] src, int numtocopy)
    {
        // copy the src ChartPoint3D array to the dataBuffer ChartPoint3D array

        numtocopy = Math.min(numtocopy, src.length);
        if(numtocopy > this.length)
        {
            this.setLength(numtocopy);
        }

        // copy the elements from the src array to dst
        arrayCopy(src, 0, dataBuffer, 0, numtocopy);
        length = numtocopy;
        return length;
    } // setElements() function

    public int setElements(Point3DArray srcarray, int numtocopy)
    {
        return setElements(srcarray.getDataBuffer(), numtocopy);
    }

    public int setElements(Point3DArray srcarray)
    {
        return setElements(srcarray.getDataBuffer(), srcarray.length);
    }

    // Assign element, after verifying that it is in the range.0 to this.length()-1
    public void setElement(int index, ChartPoint3D element)
    {
        if(index == this.length)
        {
            this.add(element);
            return;
        }
        if(index < 0 || index >= this.length)
            return; // out of range
        dataBuffer[index] = element;
    }

    // Get element, after verifying that it is in the range.0 to this.length()-1
    public ChartPoint3D getElement(int index)
    {
        ChartPoint3D r = null; // default return value
        if(index < 0 || index >= this.length)
            return r; // out of range
        r = dataBuffer[index];
        return r;
    } // getElement function

    // Return array containing all valid item in array
    public ChartPoint3D[] getElements()
    {
        // copy data elements to a new Buffer of dimension 0 to length-1, which
        // containing on the valid elements
        ChartPoint3D[] r = new ChartPoint3D[length];
        // copy the elements from the src array to dst
        arrayCopy(dataBuffer, 0, r, 0, length);
        return r; // return reference to new buffer
    }

    // Return array containing copies of all valid item in array
    public ChartPoint3D[] getCopyOfElements()
    {
        // copy data elements to a new Buffer of dimension 0 to length-1, which
        // containing on the valid elements
        ChartPoint3D[] r = new ChartPoint3D[length];
        // copy the elements
        for(int i = 0; i < length; i++)
            r[i] = new ChartPoint3D(this.dataBuffer[i]);
        return r; // return reference to new buffer
    }

    public void closePolygon()
    {
        // Make the endpoint equal to the startpoint
        if(length > 1)
        {
            ChartPoint3D startpoint = dataBuffer[0];
            ChartPoint3D endpoint = dataBuffer[length - 1];

            if(ChartPoint3D.isEqual(startpoint, endpoint) == false)
            {
                startpoint = (ChartPoint3D)startpoint.clone();
                this.add(startpoint);
            }

        }
    }

    /**
     * Returns the internal buffer itself, which includes unused capacity; writes to it change this
     * array.
     */
    public ChartPoint3D[] getDataBuffer()
    {
        return dataBuffer;
    }

    // return the number of elements in the array. Same as Point3DArray.length()
    public int length()
    {
        return length;
    }

    // return the number of elements in the array. Same as Point3DArray.length()
    public int count()
    {
        return length;
    }

    public int maxCapacity()
    {
        return maxCapacity;
    }

    public ChartPoint3D[] DataBuffer()
    {
        return dataBuffer;
    }

} // Point3DArray class
