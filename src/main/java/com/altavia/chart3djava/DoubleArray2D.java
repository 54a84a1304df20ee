/*
 * Stores a matrix as an array of DoubleArray rows: numberRows live rows sit inside a row array of
 * rowCapacity slots, which is at least minimumRowCapacity. The column count is read from row 0,
 * and element and column methods check bounds against it. Rows built from ragged input keep their
 * own lengths. Row growth doubles rowCapacity through resizeRowCapacity, which rebuilds each live
 * row as a new DoubleArray copy, so row objects obtained earlier from getRowObject or DataBuffer
 * stop being the stored ones. Column operations loop over the rows and delegate to DoubleArray.
 */
package com.altavia.chart3djava;

public class DoubleArray2D {

	static int minimumRowCapacity = 2;

	DoubleArray[] dataBuffer = new DoubleArray[DoubleArray.minimumMaxCapacity];

	int rowCapacity = minimumRowCapacity; // row capacity
	int numberRows = 0;

	/**
	 * These static helpers copy count values between one row of a 2D array and a flat array, or
	 * another 2D row, starting at the given columns. A null array makes them do nothing.
	 */
	public static void arrayCopy(double[][] source, int sourcerow,
			int sourcecol, double[][] dest, int destrow, int destcol, int count) {
		if (source == null || dest == null)
			return;
		for (int i = 0; i < count; i++)
			dest[destrow][destcol + i] = source[sourcerow][sourcecol + i];
	}

	public static void arrayCopy(double[][] source, int sourcerow,
			int sourcecol, double[] dest, int destcol, int count) {
		if (source == null || dest == null)
			return;
		for (int i = 0; i < count; i++)
			dest[destcol + i] = source[sourcerow][sourcecol + i];
	}

	public static void arrayCopy(double[] source, int sourcecol, double[][] dest,
			int destrow, int destcol, int count) {
		if (source == null || dest == null)
			return;
		for (int i = 0; i < count; i++)
			dest[destrow][destcol + i] = source[sourcecol + i];
	}

	/**
	 * Picks the given row's DoubleArray and hands off to DoubleArray.copyArray. The row index is
	 * not range-checked: a row past the row array throws, and a null row slot makes the copy a
	 * no-op.
	 */
	public static void copyArray(DoubleArray2D source, int sourcerow,
			int sourceoffset, DoubleArray dest, int destoffset, int count) {
		DoubleArray.copyArray(source.dataBuffer[sourcerow], sourceoffset, dest,
				destoffset, count);
	}

	public static void copyArray(DoubleArray source, int sourceoffset,
			DoubleArray2D dest, int destrow, int destoffset, int count) {
		DoubleArray.copyArray(source, sourceoffset, dest.dataBuffer[destrow],
				destoffset, count);
	}

	public static void copyArray(DoubleArray2D source, int sourcerow,
			int sourceoffset, DoubleArray2D dest, int destrow, int destoffset,
			int count) {
		DoubleArray.copyArray(source.dataBuffer[sourcerow], sourceoffset,
				dest.dataBuffer[destrow], destoffset, count);
	}

	public DoubleArray2D() {

	}

	/**
	 * Every row gets columns zero-filled values, and the row array has room for at least two rows.
	 */
	public DoubleArray2D(int rows, int columns) {

		rowCapacity = Math.max(minimumRowCapacity, rows);
		numberRows = rows;
		dataBuffer = new DoubleArray[rowCapacity];
		for (int i = 0; i < numberRows; i++)
			dataBuffer[i] = new DoubleArray(columns);

	}

	/**
	 * No rows, or a column count of 0 from ChartSupport.getNumColumns, leaves the default empty
	 * matrix. Otherwise each row is given capacity max(columns, colmaxcap) and keeps up to that
	 * many of its own values.
	 */
	public DoubleArray2D(double[][] rc, int colmaxcap) {
		int columns = ChartSupport.getNumColumns(rc);
		int rows = rc.length;

		if (rows == 0 || columns == 0)
			return;
		int columnsmaxcap = Math.max(columns, colmaxcap);
		rowCapacity = Math.max(rows, minimumRowCapacity);
		dataBuffer = new DoubleArray[rowCapacity];
		numberRows = rows;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i] = new DoubleArray(rc[i], columnsmaxcap);
		}

	}

	/**
	 * Behaves like the two-argument form with colmaxcap equal to the column count.
	 */
	public DoubleArray2D(double[][] rc) {
		int columns = ChartSupport.getNumColumns(rc);
		int rows = rc.length;
		if (rows == 0 || columns == 0)
			return;
		int columnsmaxcap = columns;
		rowCapacity = Math.max(rows, minimumRowCapacity);
		numberRows = rows;
		dataBuffer = new DoubleArray[rowCapacity];

		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i] = new DoubleArray(rc[i], columnsmaxcap);
		}

	}

	/**
	 * Each live row is copied into a new DoubleArray, so the two matrices share no row objects.
	 */
	public void copy(DoubleArray2D source) {
		if (source == null)
			return;
		rowCapacity = source.rowCapacity;
		numberRows = source.numberRows;

		dataBuffer = new DoubleArray[rowCapacity];

		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i] = new DoubleArray();
			dataBuffer[i].copy(source.dataBuffer[i]);
		}
	}

	public Object clone() {
		DoubleArray2D result = new DoubleArray2D();
		result.copy(this);
		return result;
	}

	public void resizeColumnCapacity(int newcolcapacity) {
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].resizeCapacity(newcolcapacity);
		}
	}

	/**
	 * A new capacity (at least 2) below numberRows drops the extra rows. Live rows are copied into
	 * new DoubleArray objects rather than moved, so row references held by callers no longer track
	 * the matrix.
	 */
	public void resizeRowCapacity(int newcapacity) {
		newcapacity = Math.max(newcapacity, minimumRowCapacity);
		rowCapacity = newcapacity;
		DoubleArray[] newbuffer = new DoubleArray[rowCapacity];
		if (rowCapacity <= numberRows)
			numberRows = rowCapacity;
		for (int i = 0; i < numberRows; i++) {
			newbuffer[i] = new DoubleArray();
			newbuffer[i].copy(dataBuffer[i]);
		}

		dataBuffer = newbuffer;
	}

	/**
	 * Sets every row's length and returns the last row's length, or 0 when there are no rows.
	 */
	public int resizeNumColumns(int newnumcols) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].setLength(newnumcols);
			result = dataBuffer[i].length();
		}
		return result;
	}

	/**
	 * Capacity doubles until it fits, so 5 rows take it from 2 to 4 to 8. New rows take the column
	 * count from row 0, which is 0 when the matrix starts empty. Row slots that are cut off are
	 * set to null.
	 */
	public int resizeNumRows(int newlength)

	{
		if (newlength < 0)
			return numberRows;

		if (newlength > rowCapacity) {
			do {
				resizeRowCapacity(rowCapacity * 2);
			} while (rowCapacity < newlength);
		}

		if (newlength > numberRows) {
			for (int i = numberRows; i < newlength; i++)
				dataBuffer[i] = new DoubleArray(numColumns());
		} else if (newlength < numberRows) {
			for (int i = newlength; i < numberRows; i++)
				dataBuffer[i] = null;

		}

		numberRows = newlength;
		return numberRows;
	}

	public void reset() {
		clear();
	}

	/**
	 * Each row is emptied before the row array shrinks back to two slots and numberRows goes to 0.
	 */
	public void clear() {
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].clear();
		}
		resizeRowCapacity(minimumRowCapacity);
		numberRows = 0;

	}

	public void shiftLeft(int shiftcount, boolean fillzero) {
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].shiftLeft(shiftcount, fillzero);
		}
	}

	public void shiftRight(int shiftcount, boolean fillzero) {
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].shiftRight(shiftcount, fillzero);
		}

	}

	/**
	 * Returns the last row's resulting length, or 0 when there are no rows.
	 */
	public int shiftLeftThenResize(int shiftcount, boolean trim) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			result = dataBuffer[i].shiftLeftThenResize(shiftcount, trim);
		}
		return result;
	}

	/**
	 * Row i receives r[i], so r needs at least numberRows values. A row where index is not an
	 * existing column is left unchanged.
	 */
	public int insertColumn(int index, double[] r) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].insert(index, r[i]);
			result = dataBuffer[i].length();
		}
		return result;
	}

	/**
	 * r's backing array is read directly, so its length is not checked against numberRows.
	 */
	public int insertColumn(int index, DoubleArray r) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].insert(index, r.DataBuffer()[i]);
			result = dataBuffer[i].length();
		}
		return result;
	}

	public int removeColumnAt(int index) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			result = dataBuffer[i].removeAt(index);
		}
		return result;

	}

	public int deleteColumn(int index) {
		return removeColumnAt(index);
	}

	/**
	 * Row objects stay in place: values slide up one row through nDCopy, then resizeNumRows drops
	 * the last slot. nDCopy copies only the shorter of two row lengths.
	 */
	public int removeRowAt(int index) {
		if (index < 0 || index >= numberRows)
			return numberRows;

		for (int j = index; j < numberRows - 1; ++j)
			dataBuffer[j].nDCopy(dataBuffer[j + 1]);
		resizeNumRows(numberRows - 1);
		return numberRows;
	}

	public int deleteRow(int index) {
		return removeRowAt(index);
	}

	public void TrimToSize() {
		resizeRowCapacity(numberRows);
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].TrimToSize();
		}
	}

	public int addColumn(double[] r) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].add(r[i]);
			result = dataBuffer[i].length();
		}

		return result;

	}

	public int addColumn(DoubleArray r) {
		int result = 0;
		for (int i = 0; i < numberRows; i++) {
			dataBuffer[i].add(r.DataBuffer()[i]);
			result = dataBuffer[i].length();
		}

		return result;

	}

	/**
	 * When this is the first row, resizeNumColumns sizes it to r, because resizeNumRows gave it 0
	 * columns. Later rows keep the existing column count, and setRow copies at most that many
	 * values from r.
	 */
	public int addRow(double[] r) {
		resizeNumRows(numberRows + 1);
		if (numberRows == 1)
			resizeNumColumns(r.length);
		setRow(numberRows - 1, r);

		return numberRows;

	}

	public int addRow(DoubleArray r) {
		resizeNumRows(numberRows + 1);
		if (numberRows == 1)
			resizeNumColumns(r.length());
		setRow(numberRows - 1, r);
		return numberRows;

	}

	/**
	 * index must be an existing row. The new last row is created, values shift down one row from
	 * index, and r overwrites row index up to that row's length.
	 */
	public int insertRow(int index, double[] r) {
		if (index < 0 || index >= numberRows)
			return numberRows;
		resizeNumRows(numberRows + 1);
		for (int i = numberRows - 1; i > index; --i)
			dataBuffer[i].nDCopy(dataBuffer[i - 1]);

		setRow(index, r);
		return numberRows;
	}

	public int insertRow(int index, DoubleArray r) {
		if (index < 0 || index >= numberRows)
			return numberRows;
		resizeNumRows(numberRows + 1);
		for (int i = numberRows - 1; i > index; --i)
			dataBuffer[i].nDCopy(dataBuffer[i - 1]);
		setRow(index, r);
		return numberRows;
	}

	/**
	 * The width comes from rc[0]. Each row here appends that many values from the matching row of
	 * rc, so rc needs at least numberRows rows of that length.
	 */
	public int addColumnRange(double[][] rc) {
		int result = 0;
		int columns = 0;
		int rows = rc.length;
		if (rows > 0)
			columns = rc[0].length;

		if (rows == 0 || columns == 0)
			return result;
		double[] columnbuffer = new double[columns];
		for (int i = 0; i < numberRows; i++) {
			DoubleArray.arrayCopy(rc[i], 0, columnbuffer, 0, columns);
			dataBuffer[i].addRange(columnbuffer);
			result = dataBuffer[i].length();
		}
		return result;

	}

	public int getNumRows() {
		return numberRows;
	}

	public int getNumColumns() {
		int result = 0;
		if (numberRows > 0)
			result = dataBuffer[0].length();
		return result;

	}

	/**
	 * dim 0 gives the row count, 1 gives the column count, and any other value gives 0.
	 */
	public int getLength(int dim) {
		int result = 0;
		if (dim == 0)
			result = numRows();
		else if (dim == 1)
			result = numColumns();
		return result;

	}

	/**
	 * Rows or columns out of range are ignored, with columns checked against row 0's length.
	 */
	public void setElement(int row, int col, double r) {
		if (row >= numberRows || col >= getNumColumns() || row < 0 || col < 0)
			return;

		dataBuffer[row].DataBuffer()[col] = r;
	}

	public void setRow(int row, double[] source)

	{
		int numtocopy = 0;
		if (row >= numberRows || row < 0)
			return;
		numtocopy = Math.min(source.length, dataBuffer[row].length());
		DoubleArray.arrayCopy(source, 0, dataBuffer[row].DataBuffer(), 0,
				numtocopy);

	}

	public void setRow(int row, DoubleArray source)

	{
		if (row >= numberRows || row < 0)
			return;
		dataBuffer[row].nDCopy(source);
	}

	/**
	 * Returns a copy of the row's live values, or null for a row out of range. getRowObject
	 * instead returns the stored row, so changes through it reach the matrix.
	 */
	public double[] getRow(int row)

	{
		int numtocopy = 0;
		double[] rowbuffer = null;
		if (row >= numberRows || row < 0)
			return rowbuffer;
		numtocopy = dataBuffer[row].length();
		rowbuffer = new double[numtocopy];
		DoubleArray.arrayCopy(dataBuffer[row].getDataBuffer(), 0, rowbuffer, 0,
				numtocopy);
		return rowbuffer;
	}

	public DoubleArray getRowObject(int row)

	{

		DoubleArray result = null;
		if (row >= numberRows || row < 0)
			return result;
		result = dataBuffer[row];

		return result;

	}

	/**
	 * Writes the column for the first min(source length, numberRows) rows. An empty matrix or a
	 * column outside row 0's width leaves everything unchanged.
	 */
	public void setColumn(int column, double[] source)

	{
		int numtocopy = 0;
		if (numberRows <= 0
				|| column >= dataBuffer[0].length()
				|| column < 0)
			return;

		numtocopy = Math.min(source.length, numberRows);
		for (int i = 0; i < numtocopy; i++)
			setElement(i, column, source[i]);

	}

	public void setColumn(int column, DoubleArray source)

	{
		int numtocopy = 0;
		if (numberRows <= 0
				|| column >= dataBuffer[0].length()
				|| column < 0)
			return;

		numtocopy = Math.min(source.length(), numberRows);
		for (int i = 0; i < numtocopy; i++)
			setElement(i, column, source.DataBuffer()[i]);

	}

	/**
	 * Builds a new array holding one value per row through getElement, or returns null when the
	 * column is out of range.
	 */
	public double[] getColumn(int column)

	{
		double[] colbuffer = null;
		int numtocopy = 0;

		if (numberRows <= 0
				|| column >= dataBuffer[0].length()
				|| column < 0)
			return colbuffer;
		numtocopy = numberRows;
		colbuffer = new double[numtocopy];
		for (int i = 0; i < numtocopy; ++i) {
			colbuffer[i] = getElement(i, column);
		}
		return colbuffer;
	}

	public double getElement(int row, int col) {
		double result = 0.0f;
		if (row >= numberRows || col >= getNumColumns() || row < 0 || col < 0)
			return result;

		result = dataBuffer[row].DataBuffer()[col];

		return result;
	}

	/**
	 * Nothing happens if source has no rows or an empty first row. Otherwise the matrix is resized
	 * to source's row count and first-row width, so each source row must hold at least that many
	 * values.
	 */
	public void setElements(double[][] source)

	{

		int cols = 0;
		int rows = source.length;
		if (rows > 0)
			cols = source[0].length;

		if (rows == 0 || cols == 0)
			return;

		resizeNumRows(rows);
		resizeNumColumns(cols);
		int numtocopy = Math.min(cols, numColumns());
		for (int i = 0; i < numRows(); i++)
			DoubleArray.arrayCopy(source[i], 0, dataBuffer[i].DataBuffer(), 0,
					numtocopy);

	}

	/**
	 * Unlike the array form, this has no empty check, so a source with no rows leaves this matrix
	 * with no rows.
	 */
	public void setElements(DoubleArray2D source)

	{

		int rows = source.numRows();
		int cols = source.numColumns();

		resizeNumRows(rows);
		resizeNumColumns(cols);
		int numtocopy = Math.min(cols, numColumns());
		for (int i = 0; i < numRows(); i++)
			DoubleArray.arrayCopy(source.dataBuffer[i].DataBuffer(), 0,
					dataBuffer[i].DataBuffer(), 0, numtocopy);

	}

	/**
	 * The width comes from row 0, so every row must hold at least that many values.
	 */
	public double[][] getElements()

	{
		int numtocopy;
		int rows = numRows();
		int cols = numColumns();
		numtocopy = cols;
		double[][] result = new double[rows][cols];

		for (int i = 0; i < rows; i++)
			DoubleArray.arrayCopy(dataBuffer[i].DataBuffer(), 0, result[i], 0,
					numtocopy);

		return result;

	}

	/**
	 * Counts elements as rows times row 0's width, so 3 rows of 4 give 12.
	 */
	public int length() {
		return (numRows() * numColumns());

	}

	public int numRows() {
		return (getNumRows());

	}

	public int numColumns() {
		return (getNumColumns());

	}

	public DoubleArray[] DataBuffer() {
		return dataBuffer;
	}

}
