/*
 * Keeps a growable list of booleans in a buffer whose capacity is never below minimumMaxCapacity,
 * with length counting the elements in use. Growth goes through setLength, which doubles the
 * capacity and then calls resizeCapacity to move the elements into a new buffer. Insert, add,
 * remove, shift and copy methods all work on the first length slots only. Slots past length keep
 * whatever the buffer last held.
 */
package com.altavia.chart3djava;

public class BoolArray
   {
      /**
       * Lower bound for every capacity set through the constructors, resizeCapacity and clear.
       */
      static int minimumMaxCapacity = 8;
      
      private boolean dataBuffer[];
      private int maxCapacity,length;

      /**
       * Copies count elements front to back, one by one, and does nothing when either array is
       * null.
       */
      public static void arrayCopy(boolean source[],int sourceoffset,boolean dest[],int destoffset,int count)
      {
         if(source != null && dest != null) {
             for(int i=0;i<count;++i)
                 dest[destoffset + i] = source[sourceoffset + i];
         }
      }

      public static void copyArray(BoolArray source,int sourceoffset,BoolArray dest,int destoffset,int count)
      {
         if(source != null && dest != null) {
             arrayCopy(source.dataBuffer,sourceoffset,dest.dataBuffer,destoffset,count);
         }
      }   
      
      private void initializeArray(boolean val) {
         for(int i=0;i<length;i++)
             dataBuffer[i] = val;
      }

       public BoolArray()
      {
         dataBuffer = new boolean[minimumMaxCapacity];
         maxCapacity = minimumMaxCapacity;
         length = 0;
      }

      /**
       * A negative size is treated as zero. Every element starts as true, not as Java's default
       * false.
       */
      public BoolArray(int nsize)
      {
         nsize = Math.max(nsize,0);
         maxCapacity = Math.max(nsize,minimumMaxCapacity);
         length = nsize;
         dataBuffer = new boolean[maxCapacity];
         initializeArray(true);
      }

      /**
       * The clamped maxcap limits length but not capacity. For example, x.length 20 and maxcap 5
       * give maxcap 8, capacity 20 and length 8.
       */
      public BoolArray(boolean x[],int maxcap)  
      {
         maxcap = Math.max(maxcap,minimumMaxCapacity);
         maxCapacity = Math.max(x.length,maxcap);
         length = Math.min(x.length,maxcap);
         dataBuffer = new boolean[maxCapacity];
         arrayCopy(x,0,dataBuffer,0,length);
      }

      public BoolArray(boolean x[])  
      {
         maxCapacity = Math.max(x.length,minimumMaxCapacity);
         length = x.length;
         dataBuffer = new boolean[maxCapacity];
         arrayCopy(x,0,dataBuffer,0,length);
      }   

      /**
       * Allocates a new buffer of the source's capacity, so the two objects share no storage.
       */
      public void copy(BoolArray source)
      {
         if(source != null)
         {
            maxCapacity = source.maxCapacity;
            length = source.length;
            dataBuffer = new boolean[maxCapacity];
            arrayCopy(source.dataBuffer,0,dataBuffer,0,length);
         }
      }

      /**
       * Copies only as many elements as both lengths allow and never changes this array's length
       * or capacity.
       */
      public void nDCopy(BoolArray source)
      {
         if(source != null)
         {
            int numtocopy = Math.min(length,source.length);
            arrayCopy(source.dataBuffer,0,dataBuffer,0,numtocopy);
         }
      }

      public Object clone()
      {
         BoolArray result = new BoolArray();
         result.copy(this);
         return result;
      }
      
       /**
        * Shrinking below length truncates the list. For example, length 12 and newcapacity 10 give
        * length 10, while newcapacity 3 is raised to 8.
        */
       public void resizeCapacity(int newcapacity)
      {
         newcapacity = Math.max(newcapacity,minimumMaxCapacity);
         maxCapacity = newcapacity;
         boolean newbuffer[] = new boolean[maxCapacity];
         if(maxCapacity <= length)
            length = maxCapacity;
         arrayCopy(dataBuffer,0,newbuffer,0,length);
         dataBuffer= newbuffer;
      }

      public void reset()
      {
         clear();
      }

      public void clear()
      {
         // Resets the capacity to the minimum as well as emptying the list.
         maxCapacity = minimumMaxCapacity;
         length = 0;
         dataBuffer = new boolean[maxCapacity];
      }

       public void shiftLeft(int shiftcount,boolean fillzero)
      {
         // Shift counts that are negative or not less than length leave the array unchanged.
         if(shiftcount >= 0 && shiftcount < length) {
            // Copying front to back reads each source slot before it is overwritten.
            for(int i=0;i<(length - shiftcount);i++) 
               dataBuffer[i] = dataBuffer[shiftcount+i];
            if(fillzero) {
               for(int i=(length - shiftcount);i<length;i++)
                  dataBuffer[i] = true;
            }
         }
      }

       public void shiftRight(int shiftcount,boolean fillzero)
      {
         if(shiftcount >= 0 && shiftcount < length) {
            // Copying from the end down keeps the lower slots unread until they are moved.
            for(int i=(length-1);i >= (shiftcount);i--)
               dataBuffer[i] = dataBuffer[i-shiftcount];
            if(fillzero) {
               for(int i=0;i< shiftcount;i++)
                  dataBuffer[i] = true;
            }
         }
      }

       public int shiftLeftThenResize(int shiftcount,boolean trim)
      {
         if(shiftcount >= 0 && shiftcount < length) {
            shiftLeft(shiftcount,false);
            // For example, length 5 and shiftcount 2 move elements 2 to 4 into slots 0 to 2, and
            // then length becomes 3.
            this.resize(length - shiftcount);
            if(trim)
               this.trimToSize();
         }
         return length;
      }

       public int insert(int index,boolean r)
      {
         // An index equal to length is rejected, so add is the only way to append.
         if(index >= 0 && index < length) {
            // Grows first so the last slot exists before elements move up by one.
            this.setLength(length + 1);
            for(int i=(length-1);i>index;i--)
               dataBuffer[i] = dataBuffer[i-1];
            dataBuffer[index] = r;
         }
         return length;
      }

       public int removeAt(int index)
      {
         if(index >= 0 && index < length) {
                   for(int j = index;j<length-1;j++) 
            dataBuffer[j] = dataBuffer[j+1];
            this.setLength(length-1);
         }
         return length;
      }

       public int delete(int index)
      {
         return removeAt(index);
      }

       public int setLength(int newlength)
      {
         if(newlength >= 0) {
             // Doubles the capacity until it fits. For example, capacity 8 and newlength 20 go to
             // 16, then 32. Negative lengths are ignored.
             if(newlength > maxCapacity) {
                do {
                   maxCapacity = maxCapacity * 2;
                } while(!(maxCapacity >= newlength));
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
      
       public int resize(int NewLength)
      {
         return setLength(NewLength);
      }

       public int add(boolean r)
      { 
         this.setLength(length+1);  
         dataBuffer[length-1] = r;
         return length;
      }

      public int addRange(boolean x[])
      {
         int originalsize = length;
         this.setLength(length + x.length);
         arrayCopy(x,0,dataBuffer,originalsize,x.length);
         return length;
      }

      public int setElements(boolean source[])
      {
         int numtocopy = source.length;
         // Length always ends equal to numtocopy, so a shorter source shrinks the list.
         if(numtocopy > length)
             this.setLength(numtocopy);
         arrayCopy(source,0,dataBuffer,0,numtocopy);
         length = numtocopy;
         return length;
      }

      public int setElements(boolean source[],int count)
      {
         int numtocopy = Math.min(count,source.length);
         if(numtocopy > length)
             this.setLength(numtocopy);
         arrayCopy(source,0,dataBuffer,0,numtocopy);
         length = numtocopy;
         return length;
      }

      public int setElements(BoolArray source,int count)
      {
         return(setElements(source.dataBuffer,count));
      }

      public int setElements(BoolArray source)
      {
         return(setElements(source.dataBuffer,source.length));
      }   

      public void setElement(int index, boolean r)
      {   
         // An index equal to length appends. Any other out-of-range index is ignored.
         if(index == length) 
             add(r);                  
         else if(index >= 0 && index < length)
            dataBuffer[index] = r;
      }
      

      public boolean getElement(int i) 
      {   
            boolean result = false;
         // Out-of-range indices return false instead of throwing.
         if(i>=0 && i < length) 
            result = dataBuffer[i];
         return result;
      }

      /**
       * Returns the internal buffer itself, sized to capacity, so writes through it change this
       * object.
       */
      public boolean[] getDataBuffer()
      {
         return dataBuffer;
      }

    public boolean[] getElements()
      {
         // Unlike getDataBuffer, returns a new array of exactly length elements.
         boolean d[] = new boolean[length];
         arrayCopy(dataBuffer,0,d,0,length);
         return d;
      }

      public int length() 
      {   
         return length;
      }

      public int getMaxCapacity() 
      {   
         return maxCapacity;
      }

      public boolean[] DataBuffer()
      {
         return dataBuffer;
      }
   }
