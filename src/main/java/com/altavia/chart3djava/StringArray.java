/*
 * Growable array of strings kept in dataBuffer, where length counts the used slots and maxCapacity
 * the allocated ones. setLength is the growth path for add, insert, addRange and setElements,
 * doubling capacity as needed. resizeCapacity reallocates and cuts length when the buffer shrinks.
 * Reads outside 0..length-1 return an empty string, and writes there are ignored.
 */
package com.altavia.chart3djava;

public class StringArray extends ChartObj
{
    /**
     * Lowest capacity that resizeCapacity, clear and the sizing constructors will allocate.
     */
    static int minimumMaxCapacity = 8;

    /**
     * Slots at or past length may hold null or strings left from earlier use.
     */
    private String[] dataBuffer = new String[16];

    private int maxCapacity = 16;

    private int length = 0;

    /**
     * Copies element by element in rising index order; nothing happens if either array is null.
     */
    public static void arrayCopy(String[] source, int sourceoffset, String[] dest, int destoffset, int count)
    {
        if (source != null && dest != null)
        {
            for (int i = 0; i < count; i++)
                dest[destoffset + i] = source[sourceoffset + i];
        }
    }

  /**
   * Works on the raw buffers and changes neither length, so dest needs enough capacity, and a
   * length covering the written range, for the copied values to be readable.
   */
  public static void copyArray(StringArray source, int sourceoffset, StringArray dest, int destoffset, int count)
  {
        if (source != null && dest != null)
        {
            arrayCopy(source.dataBuffer, sourceoffset, dest.dataBuffer, destoffset, count);
        }

  }

    /**
     * Fills only the used slots; spare capacity stays null.
     */
    private void initializeArray(String value)
    {
        for (int i = 0; i < length; i++)
        {
            dataBuffer[i] = value;
        }

    }

    // Public Constructors
    public StringArray()
    {
    }

    public StringArray(int n)
    {
        // A negative size counts as 0; e.g. n = 3 gives capacity 8 and three empty strings.
        n = Math.max(n,0); 
        maxCapacity = Math.max(n, minimumMaxCapacity); 
        length = n; 
            dataBuffer = new String[maxCapacity];
            initializeArray("");
    }

    public StringArray(String[] x, int maxcap)
    {
            maxcap = Math.max(maxcap, minimumMaxCapacity); 
            maxCapacity = Math.max(x.length, maxcap);
            // Keeps at most maxcap strings: 20 strings with maxcap 10 leave length 10 in a buffer
            // of 20.
            length = Math.min(x.length, maxcap);
            dataBuffer = new String[maxCapacity];
            arrayCopy(x, 0, dataBuffer, 0, length);
    }

    public StringArray(String[] x)
    {
            maxCapacity = Math.max(x.length, minimumMaxCapacity); 
            length = x.length;
            dataBuffer = new String[maxCapacity];
            arrayCopy(x, 0, dataBuffer, 0, length);
    }

    public void copy(StringArray source)
    {
        if (source != null)
        {
            maxCapacity = source.maxCapacity;
            length = source.length;
            // A fresh buffer, so later changes to either array do not reach the other.
            dataBuffer = new String[maxCapacity];
            arrayCopy(source.dataBuffer, 0, dataBuffer, 0, length);
        }
    }

    public Object clone()
    {
        StringArray result = new StringArray();
        result.copy(this);
        return result;
    }

    /**
     * Overwrites only the slots both arrays use; this array's length and capacity stay as they
     * are.
     */
    public void nDCopy(StringArray source)
    {
        if (source != null)
        {
                int numtocopy = Math.min(this.length(),source.length());
                arrayCopy(source.dataBuffer, 0, dataBuffer, 0, numtocopy);
        }
    }

    public void resizeCapacity(int newcapacity)
    {
        // Always reallocates; shrinking below length cuts it, e.g. length 12 resized to 10 keeps
        // the first 10.
        newcapacity = Math.max(newcapacity, minimumMaxCapacity);
        maxCapacity = newcapacity;
        String[] newbuffer = new String[maxCapacity];
        if (maxCapacity <= length)
            length = maxCapacity;
        arrayCopy(dataBuffer, 0, newbuffer, 0, length);
        dataBuffer = newbuffer;
    }

    public void reset()
    {
        clear();
    }

    public void clear()
    {
        maxCapacity = minimumMaxCapacity;
        length = 0;
        dataBuffer = new String[maxCapacity];
    }

    /**
     * Length is unchanged: [a,b,c,d] shifted by 1 gives [b,c,d,d], or [b,c,d,""] with fillzero. A
     * count outside 0..length-1 does nothing.
     */
    public void shiftLeft(int shiftcount, boolean fillzero)
    {
        if (shiftcount >= 0 && shiftcount < length)
        {
            int i = 0;
            for (i = 0; i < length - shiftcount; i++)
            {
                dataBuffer[i] = dataBuffer[i + shiftcount];
            }
            if (fillzero == true)
            {
                for (i = length - shiftcount; i < length; i++)
                {
                    dataBuffer[i] = "";
                }

            }
        }
    }

    public void shiftRight(int shiftcount, boolean fillzero)
    {
        if (shiftcount >= 0 && shiftcount < length)
        {
            int i = 0;
            // Walks from the end so each value is read before it is overwritten.
            for (i = length - 1; i >= shiftcount; i--)
            {
                dataBuffer[i] = dataBuffer[i - shiftcount];
            }
            if (fillzero == true)
            {
                for (i = 0; i < shiftcount; i++)
                {
                    dataBuffer[i] = "";
                }
            }
        }
    }

    /**
     * Drops the first shiftcount strings, e.g. length 5 shifted by 2 leaves 3.
     */
    public int shiftLeftThenResize(int shiftcount, boolean trim)
    {
        if (shiftcount >= 0 && shiftcount < length)
        {
            shiftLeft(shiftcount, false);
            resize(length - shiftcount);
            if (trim == true)
                trimToSize();
        }
        return length;
    }

    public int insert(int index, String r)
    {
        // Only an existing position is accepted; inserting at index == length does nothing, so
        // appending goes through add.
        if (index >= 0 && index < length)
        {
            this.setLength(length + 1);
            for (int i = this.length - 1; i > index; i--)
            {
                dataBuffer[i] = dataBuffer[i - 1];
            }
            dataBuffer[index] = r;
        }
        return length;
    }

    public int removeAt(int index)
    {
        if (index >= 0 && index < length)
        {
            for (int j = index; j < length - 1; j++)
            {
                dataBuffer[j] = dataBuffer[j + 1];
            }
            this.setLength(length - 1);
        }
        return this.length;
    }

    public int delete(int index)
    {
        return this.removeAt(index);
    }

    /**
     * Capacity doubles until it fits, e.g. 16 grows to 64 for length 40. A negative length is
     * ignored, and growing exposes slots that may hold null or old strings.
     */
    public int setLength(int newlength)
    {
        if (newlength >= 0)
        {
            if (newlength > maxCapacity)
            {
                do
                {
                    maxCapacity = maxCapacity * 2;
                } while (maxCapacity < newlength);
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

    public int add(String r)
    {
        this.setLength(length + 1);
        dataBuffer[length - 1] = r;
        return this.length;
    }

    public int addRange(String[] x)
    {
        int originalsize = this.length;
        this.setLength(length + x.length);
        // The new strings start at the old length.
        arrayCopy(x, 0, dataBuffer, originalsize, x.length);
        return this.length;
    }

    public int setElements(String[] source)
    {
        int numtocopy = source.length;
        if (numtocopy > this.length())
            this.setLength(numtocopy);
        arrayCopy(source, 0, dataBuffer, 0, numtocopy);
        // Length becomes the source count even when that shrinks the array; slots past it are not
        // cleared.
        length = numtocopy;
        return length;
    }

    public int setElements(String[] source, int count)
    {
        // The count is capped at the source array's length.
        int numtocopy = Math.min(count, source.length);
        if (numtocopy > this.length())
            this.setLength(numtocopy);
        arrayCopy(source, 0, dataBuffer, 0, numtocopy);
        length = numtocopy;
        return length;
    }

    public int setElements(StringArray source, int count)
    {
        return setElements(source.dataBuffer, count);
    }

    public int setElements(StringArray source)
    {
        return setElements(source.dataBuffer, source.length());
    }

    public void setElement(int index, String r)
    {
        // Writing at index == length appends; any other index outside the array is ignored.
        if (index == length)
            add(r);
        else
        {
            if (index >= 0 && index < length)
                dataBuffer[index] = r;
        }
    }

    public String getElement(int index)
    {
        String result = "";
        if (index >= 0 && index < length)
            result = dataBuffer[index];
        return result;
    }

    /**
     * Returns the internal buffer itself, which may be longer than length; writes to it change
     * this array.
     */
    public String[] getDataBuffer()
    {
        return dataBuffer;
    }

    public String[] getElements()
    {
        // A new array exactly length long, so changes to it do not reach this object.
        String[] result = new String[length] ; 
            arrayCopy(dataBuffer, 0, result, 0, length);
        return result;
    }

    // Property functions
    public int length()
    {
        return length;
    }

    public int maxCapacity()
    {
        return maxCapacity;
    }

    public String[] DataBuffer()
    {
        return dataBuffer;
    }

  }
