/*
 * Keeps a growable list of doubles in a backing array: the first length slots are live, and
 * maxCapacity never drops below minimumMaxCapacity. Growth goes through setLength, which doubles
 * the capacity and lets resizeCapacity reallocate and copy the live values; add, addRange, insert
 * and setElements all rely on it. getElement returns 0 for an index out of range, and setElement,
 * insert and removeAt ignore one. getDataBuffer and DataBuffer return the backing array itself, so
 * callers see later writes until a reallocation replaces it.
 */
package com.altavia.chart3djava;

public class DoubleArray {

	protected static int minimumMaxCapacity = 8;
	protected double[] dataBuffer = new double[minimumMaxCapacity];

	protected int maxCapacity = minimumMaxCapacity;
	protected int length = 0;

	/**
	 * Copies count values one at a time from sourceoffset onward. A null array on either side does
	 * nothing, while offsets past either end throw ArrayIndexOutOfBoundsException.
	 */
	public static void arrayCopy(double[] source, int sourceoffset,
			double[] dest, int destoffset, int count) {
		if (source == null || dest == null)
			return;
		for (int i = 0; i < count; i++)
			dest[destoffset + i] = source[sourceoffset + i];
	}

	public static void copyArray(DoubleArray source, int sourceoffset,
			DoubleArray dest, int destoffset, int count) {
		if (source == null || dest == null)
			return;
		arrayCopy(source.dataBuffer, sourceoffset, dest.dataBuffer,
				destoffset, count);
	}

	public DoubleArray() {
	}

	public DoubleArray(int n) {
		n = Math.max(n, 0);
		maxCapacity = Math.max(n, minimumMaxCapacity);
		length = n;
		dataBuffer = new double[maxCapacity];
	}

	public DoubleArray(int n, double value) {
		n = Math.max(n, 0);
		maxCapacity = Math.max(n, minimumMaxCapacity);
		length = n;
		dataBuffer = new double[maxCapacity];
		for (int i = 0; i < length; ++i)
			dataBuffer[i] = value;
	}

	/**
	 * Capacity is the larger of x.length and maxcap (raised to at least 8), but only min(x.length,
	 * maxcap) values become live; with 20 values and maxcap 10, capacity is 20 and length is 10.
	 */
	public DoubleArray(double[] x, int maxcap) {
		maxcap = Math.max(maxcap, minimumMaxCapacity);
		maxCapacity = Math.max(x.length, maxcap);
		length = Math.min(x.length, maxcap);
		dataBuffer = new double[maxCapacity];
		arrayCopy(x, 0, dataBuffer, 0, length);
	}

	public DoubleArray(double[] x) {
		maxCapacity = Math.max(x.length, minimumMaxCapacity);
		length = x.length;
		dataBuffer = new double[maxCapacity];
		arrayCopy(x, 0, dataBuffer, 0, length);
	}

	/**
	 * Deep copy: this takes the source's capacity and length but gets its own buffer, so later
	 * changes to either array stay separate.
	 */
	public void copy(DoubleArray source) {
		if (source == null)
			return;
		maxCapacity = source.maxCapacity;
		length = source.length;
		dataBuffer = new double[maxCapacity];
		arrayCopy(source.dataBuffer, 0, dataBuffer, 0, length);

	}

	// Copies values into the existing buffer without changing its length
	public void nDCopy(DoubleArray source) {
		// Only min(length, source.length) values are copied, and the slots past that keep their
		// old values.
		if (source == null)
			return;
		int numtocopy = Math.min(length, source.length);
		arrayCopy(source.dataBuffer, 0, dataBuffer, 0, numtocopy);
	}

	public Object clone() {
		DoubleArray result = new DoubleArray();
		result.copy(this);
		return result;
	}

	/**
	 * Reallocates to newcapacity (at least 8) and keeps the live values; a capacity at or below
	 * length cuts length to it and drops the tail.
	 */
	public void resizeCapacity(int newcapacity) {
		newcapacity = Math.max(newcapacity, minimumMaxCapacity);
		maxCapacity = newcapacity;
		double[] newbuffer = new double[maxCapacity];
		if (maxCapacity <= length)
			length = maxCapacity;
		arrayCopy(dataBuffer, 0, newbuffer, 0, length);

		dataBuffer = newbuffer;
	}

	public void reset() {
		clear();
	}

	public void clear() {
		maxCapacity = minimumMaxCapacity;
		length = 0;
		dataBuffer = new double[maxCapacity];
	}

	/**
	 * With length 5 and shiftcount 2, items 2..4 move to 0..2, and slots 3 and 4 become 0 if
	 * fillzero is set. A shiftcount of length or more leaves everything as is.
	 */
	public void shiftLeft(int shiftcount, boolean fillzero) {
		if (shiftcount < 0 || shiftcount >= length)
			return;
		for (int i = 0; i < length - shiftcount; i++)
			dataBuffer[i] = dataBuffer[i + shiftcount];

		if (fillzero)
			for (int i = length - shiftcount; i < length; i++)
				dataBuffer[i] = 0.0f;

	}

	public void shiftRight(int shiftcount, boolean fillzero) {
		if (shiftcount < 0 || shiftcount >= length)
			return;
		for (int i = length - 1; i >= shiftcount; --i)
			dataBuffer[i] = dataBuffer[i - shiftcount];

		if (fillzero)
			for (int i = 0; i < shiftcount; i++)
				dataBuffer[i] = 0.0f;
	}

	/**
	 * No zero fill is needed because resize then shortens length by shiftcount. trim brings
	 * capacity down to the new length, but not below 8.
	 */
	public int shiftLeftThenResize(int shiftcount, boolean trim) {
		if (shiftcount < 0 || shiftcount >= length)
			return length;
		shiftLeft(shiftcount, false);
		resize(length - shiftcount);
		if (trim)
			TrimToSize();
		return length;
	}

	/**
	 * index must name an existing slot, so insert cannot append. Length grows first so the shift
	 * loop has room for the last value.
	 */
	public int insert(int index, double r) {
		if (index < 0 || index >= length)
			return length;
		setLength(length + 1);
		for (int i = length - 1; i > index; --i)
			dataBuffer[i] = dataBuffer[i - 1];
		dataBuffer[index] = r;
		return length;
	}

	public int removeAt(int index) {
		if (index < 0 || index >= length)
			return length;
		for (int j = index; j < length - 1; ++j)
			dataBuffer[j] = dataBuffer[j + 1];
		setLength(length - 1);
		return length;
	}

	public int delete(int index) {
		return removeAt(index);
	}

	/**
	 * Capacity doubles until it covers newlength, so newlength 20 takes 8 to 16 to 32. Growing
	 * within capacity or shrinking moves length only, so slots between the old and new length keep
	 * whatever the backing array held there.
	 */
	public int setLength(int newlength) {
		if (newlength < 0)
			return length;
		if (newlength > maxCapacity) {
			do {
				maxCapacity *= 2;
			} while (maxCapacity < newlength);
			resizeCapacity(maxCapacity);
		}

		length = newlength;
		return length;

	}

	public void TrimToSize() {
		resizeCapacity(length);
	}

	public int resize(int newlength) {
		return setLength(newlength);
	}

	public int add(double r) {
		setLength(length + 1);
		dataBuffer[length - 1] = r;
		return length;
	}

	public int addRange(double[] x) {
		int originalsize = length;
		setLength(length + x.length);
		arrayCopy(x, 0, dataBuffer, originalsize, x.length);
		return length;
	}

	/**
	 * Length always ends equal to the copied count, so a shorter source shortens the array.
	 * setLength runs first only when more room is needed.
	 */
	public int setElements(double[] source) {
		int numtocopy = source.length;
		if (numtocopy > length)
			setLength(numtocopy);
		arrayCopy(source, 0, dataBuffer, 0, numtocopy);
		length = numtocopy;
		return length;
	}

	public int setElements(double[] source, int count) {
		int numtocopy = Math.min(count, source.length);
		if (numtocopy > length)
			setLength(numtocopy);
		arrayCopy(source, 0, dataBuffer, 0, numtocopy);
		length = numtocopy;
		return length;
	}

	public int setElements(DoubleArray source, int count) {
		return setElements(source.dataBuffer, count);
	}

	public int setElements(DoubleArray source) {
		return setElements(source.dataBuffer, source.length);
	}

	/**
	 * An index equal to length appends through add; any other index out of range is ignored.
	 */
	public void setElement(int index, double r) {
		if (index == length) {
			add(r);
			return;
		}
		if (index < 0 || index >= length)
			return;
		dataBuffer[index] = r;

	}

	public double getElement(int index) {
		double result = 0.0f;
		if (index < 0 || index >= length)
			return result;
		result = dataBuffer[index];
		return result;
	}

	/**
	 * Returns a new array of exactly length values, whereas getDataBuffer returns the backing
	 * array with its unused capacity.
	 */
	public double[] getElements()

	{
		double[] result = new double[length];
		arrayCopy(dataBuffer, 0, result, 0, length);
		return result;
	}

	public double[] getDataBuffer()

	{
		return dataBuffer;
	}

	public int length() {
		return length;
	}

	public int maxCapacity() {
		return maxCapacity;
	}

	public double[] DataBuffer() {
		return (dataBuffer);
	}

}
