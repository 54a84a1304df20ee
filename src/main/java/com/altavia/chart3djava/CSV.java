package com.altavia.chart3djava;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The CSV class translates user data into the textual
 * representation used in spreadsheets and database systems.
 * This class is given a standard Java.io Reader and Writer
 * to read and write those data values.
 * This class converts these Java.io streams to and from
 * the CSV format.
 */
public class CSV extends ChartObj
{
	/**
	 * Write-side delimiter between fields. The read-side parser recognizes only ',' and tab as
	 * field ends, whatever this holds.
	 */
	char columnDelimiterChar=',';
	/**
	 * Besides ending written lines, this string is what read() returns when it meets '\n', and how
	 * readln() and getFileNumColumns() recognize an end of line.
	 */
	String newLineString="\r\n";
	SimpleDateFormat timeDateFormat=new SimpleDateFormat("M/dd/yy");
	int orientation=1;
	boolean forceQuotes=false;
	/**
	 * True once a field has been written on the current line, so the next write() emits a
	 * delimiter first; writeln() clears it.
	 */
	boolean wasPreviousField=false;

	  /**
	   * States of the read() parser: before a field, inside an unquoted field, inside a quoted
	   * field, and just after a quote inside a quoted field.
	   */
	  private static final int SEEKING = 0;
	  private static final int INPLAIN = 1;
	  private static final int INQUOTED = 2;
	  private static final int SEENQUOTE = 3;

/**
* Constructor for the CSV class.
*/
	public CSV()
	{
	}
/**
* Constructor for the CSV class.
* @param orient The orientation setting.
* Valid valuse are <I>ChartConstants.ROW</I> and <I>ChartConstants.COLUMN</I>
*/
	public CSV(int orient)
	{
		orientation=orient;
	}
public Object clone()
{
	CSV result;

	result=new CSV();
	result.columnDelimiterChar=columnDelimiterChar;
	result.newLineString=newLineString;
	// The clone shares the same SimpleDateFormat object rather than a copy of it.
	result.timeDateFormat=timeDateFormat;

	result.orientation=orientation;
	result.forceQuotes=forceQuotes;
	result.wasPreviousField=wasPreviousField;
	return result;
}
/**
 * getFileNumRows - Returns the number of rows in a Reader stream
 * @param pReader A Reader object containing the stream of data to be read in
* @return Returns the number of rows in a Reader stream
*
 */
public int getFileNumRows(Reader pReader)
{
	int rownum;

// Counts end-of-line markers until the stream ends. A last line with no trailing newline is not
// counted, because read() throws EOFException before returning the marker.
rownum=0;
try
{
	  while (true)
	  {
		readln(pReader);
		rownum++;
	   }
}
	  catch (EOFException eof)
	  {
	  }
	  catch (IOException ioe)
	  {
		  // Any I/O error other than end of stream is reported through errorCheck, and the count
		  // so far is returned.
		  errorCheck(803);
	  }
return rownum;
}
/**
 * getFileNumColumns - Returns the number of columns of data used in a stream
 * @param pReader A Reader object containing the stream of data to be read in
* @return Returns the number of columns of data used in a stream
*
 */
public int getFileNumColumns(Reader pReader)
{
	int columnnum;
	String value;

columnnum=0;
try
{
	  while (true)
	  {
		value=read(pReader);
		// Stops at the first end-of-line marker, so only the first line of the stream is counted.
		// An empty field still counts as a column.
		if (value.compareTo(newLineString)==0) break;
		value=value.trim();
		  columnnum++;
	   }
}
	  catch (EOFException eof)
	  {
	  }
	  catch (IOException ioe)
	  {
		  errorCheck(803);
	  }
return columnnum;
}
	/**
	 * writeTime - Writes a time stamp (date and time) to a Printwriter object
	 * @param pWriter A PrintWriter object that receives the stream of data
	 * @param gregdate A calendar object containing this time stamp
	 *
	 */
public void writeTime(PrintWriter pWriter,GregorianCalendar gregdate)
{
	Date d;
    String s;

	  d=gregdate.getTime();
	  // Formatted with the current timeDateFormat. readTime must use a matching format to parse it
	  // back.
	  s=timeDateFormat.format(d);
	  write(pWriter,s);
  }
	/**
	 * writeDouble - Writes a double floating point value to a Printwriter object
	 * @param pWriter A PrintWriter object that receives the stream of data
	 * @param r A double floating point value written to this stream
	 *
	 */
  public void writeDouble(PrintWriter pWriter,double r)
  {
    String s;

	  if (ChartSupport.bGoodValue(r))
	  {
		  s=Double.toString(r);
		  write(pWriter,s);
	  }
	  else
	  {
		  // A value rejected by bGoodValue is written as an empty field, so the column count stays
		  // the same. readDouble turns it back into Double.MAX_VALUE.
		  write(pWriter,"");
	  }
      }
	/**
	 * writeLong - Writes a long integer value to a Printwriter object
	 * @param pWriter A PrintWriter object that receives the stream of data
	 * @param l A long integer value written to this stream
	 *
	 */
  public void writeLong(PrintWriter pWriter,long l)
    {
    String s;

	  s=Long.toString(l);
	  write(pWriter,s);
      }
	/**
	 * write - Writes a String to a Printwriter object
	 * @param pWriter A PrintWriter object that receives the stream of data
	 * @param s A String written to this stream
	 *
	 */
  public void write(PrintWriter pWriter,String s)
{
	int i;
	char c;
    i=0;

    if (wasPreviousField) pWriter.print(columnDelimiterChar);

    // Leading and trailing spaces are dropped. The parser also trims, so they would not survive a
    // round trip anyway.
    s=s.trim();

	// A field containing a quote is wrapped in quotes with each inner quote doubled. For example,
	// a"b is written as "a""b". The read() SEENQUOTE state turns "" back into a single quote.
	if (s.indexOf('"')>=0)
	{
		pWriter.print('"');

		for (i=0;i<s.length();i++)
		{
		c=s.charAt(i);
		if (c=='"') pWriter.print("\"\"");
		else pWriter.print(c);
		}
		pWriter.print('"');

		}
		
		else
		if (forceQuotes || s.indexOf(columnDelimiterChar)>=0)
			{
			pWriter.print('"');
			pWriter.print(s);
			pWriter.print('"');

			}
			 
			else pWriter.print(s);

	wasPreviousField=true;
	}
	/**
	 * writeln - Writes an end of line sequence to a Printwriter object
	 * @param pWriter A PrintWriter object that receives the stream of data
	 *
	 */
	public void writeln(PrintWriter pWriter)
	{
	  pWriter.print(newLineString);
	  wasPreviousField=false;
	  }

  public double readDouble(Reader pReader) throws EOFException,IOException
  {
    double r;
    String s;
    // Double.MAX_VALUE marks both an empty field and an unparsable field, so callers cannot tell
    // these apart.
    r=Double.MAX_VALUE;
    s=read(pReader);
if (s.compareTo("")!=0)
{
    try{
        r=Double.parseDouble(s);
       }
       catch (NumberFormatException nfe)
       {
       	r=Double.MAX_VALUE;
       }
}
       return r;
      }

  public long readLong(Reader pReader) throws EOFException,IOException
    {
    long l;
    String s;
    s=read(pReader);
// An empty or unparsable field reads as 0, which cannot be distinguished from a real 0.
l=0;
if (s.compareTo("")!=0)
{
    try{
        l=Long.parseLong(s);
       }
       catch (NumberFormatException nfe)
       {
       	l=0;
       }
}
       return l;
      }

public GregorianCalendar readTime(Reader pReader) throws EOFException,IOException
{
 Date d;
 String s;
 // An empty field returns this calendar unchanged, holding the time at construction. A parse
 // failure sets it to 0 milliseconds instead.
 GregorianCalendar gregdate=new GregorianCalendar();
  s=read(pReader);
if (s.compareTo("")!=0)
{
    try{
 d=timeDateFormat.parse(s);
 gregdate.setTime(d);
       }
       catch (ParseException pe)
       {
    	   ChartCalendar.setCalendarMsecs(gregdate,0);
       }
}

      return gregdate;
  }
	/**
	 * read - Reads a String from a Reader object
	 * @param pReader A Reader object providing this stream of data
	 *
	 */

  public String read(Reader pReader) throws EOFException,IOException
    {
	// Returns one trimmed field, "" for an empty field, or newLineString when a line ends. For
	// example, a,b\r\n yields "a", then "b" (ended by \r), then the newline marker when the '\n'
	// is read. End of stream always raises EOFException, and a partly read field is dropped.
	StringBuffer field;
	int state,theChar;
	char c;
	field=new StringBuffer(50);
	state=SEEKING;

	  for (;;)
	  {
	  theChar=pReader.read();

	if (theChar<0) break;

    c=(char) theChar;

	switch (state)
	    {
	      case SEEKING:
		switch (c)
        {
		  // Spaces before a field are skipped. A line that ends here, right after a delimiter,
		  // ends an empty field; its '\n' becomes the end-of-line marker on the next call.
		  case ' ':
		    break;
		  case '\r':
		  case ',':
		  case '\t':
		    return "";
		  case '\n':
		    return newLineString;
		  case '"':
		    state=INQUOTED;
		    break;
		  default:
		    field.append(c);
		    state=INPLAIN;
		  break;
		    }
		break;
	      case INPLAIN:
		switch (c)
        {
		  case '"':
          throw new IOException("Malformed CSV steam. Missing quote at start of field.");
		  case '\r':
          case '\t':
		  case ',':

		    // A '\r' ends an unquoted field without being consumed as a line end. The following
		    // '\n' is seen on the next call in the SEEKING state and becomes the end-of-line
		    // marker.
		    return field.toString().trim();
		  case '\n':
            // A bare '\n' right after unquoted text is rejected. Lines must end in \r\n unless the
            // field is empty.
            throw new IOException("Malformed CSV stream. Cr missing before Lf.");
		  default:
		    field.append(c);
		    break;
		  }
		break;
	      case INQUOTED:
		switch (c)
        {
		  case '"':
		    state=SEENQUOTE;
		    break;
		  case '\n':
		case '\r':
		  case '\t':
            // Quoted fields may not span lines or contain tabs.
            throw new IOException("Malformed CSV stream. Missing quote after field.");
		  default:
		    field.append(c);
            break;
		  }
		break;
	      case SEENQUOTE:
		switch (c)
        {
		  // Only ',' or '\r' may follow a closing quote. A tab after a closing quote hits the
		  // default case and is rejected.
		  case ',':
		  case '\r':
		    return field.toString().trim();
		  case '\n':
          throw new IOException("Malformed CSV stream. Cr missing before Lf.");
		  case ' ':
		    // A space after a closing quote switches to plain mode. Any text that follows is
		    // appended to the same field.
		    state=INPLAIN;
		    break;
		  case '"':
		    // Two quotes in a row inside a quoted field stand for one literal quote.
		    field.append('"');
		    state=INQUOTED;
		    break;
		  default:
          throw new IOException("Malformed CSV stream, missing comma after field.");
		  }
		break;
	      }
	}
	throw new EOFException("End-of-file");
      }

      /**
       * Skips parsing <var>fields</var> number of fields.
       * @exception EOFException on end of stream
       * @exception IOException from underlying stream
       */
    public void skip(Reader pReader,int fields) throws EOFException,IOException
	{
	  // A zero or negative count reads nothing.
	  if (fields <=0)
	    {
	    return;
	    }
	  for (int i=0;i<fields;i++)
	    {
	      read(pReader);
	    }
	}

	/**
	 * readln - Reads an end of line sequence from a Reader object
	 * @param pReader A Reader object providing this stream of data
	 *
	 */
    public void readln(Reader pReader) throws EOFException,IOException
    {
      while (true)
    {
    // Discards fields until the end-of-line marker, leaving the stream at the start of the next
    // line.
    if (newLineString.compareTo(read(pReader))==0)break;
    }
      }

	/**
     * Sets the character used to delimit each value/field
     * in a CSV data stream.The defult value for this field is a comma. 
     * @param c  The character used to delimit each value
     *
     */
public void setColumnDelimiterChar(char c){columnDelimiterChar=c;}
/**
* Gets the character used to delimit each value/field
 * in a CSV data stream.
* @return The character used to delimit each value
 * in a CSV data stream.
*/
public char getColumnDelimiterChar(){return columnDelimiterChar;	}
/**
 * Sets the line delimiter used at the end of each
 * line in a CSV data stream. The default value for this field is <I>\r\n</I>.
 * @param s  The line delimiter
 *
 */
public void setNewLineString(String s){newLineString=s;	}
/**
 * Gets the line delimiter used at the end of each
 * line in a CSV data stream.
* @return The line delimiter used at the end of each
 * line in a CSV data stream.
*/
public String getNewLineString(){return newLineString;	}
/**
 * Sets the format for date and time values.
 * The default value for this field is <I>new SimpleDateFormat("M/dd/yy")</I>.
 * @param format  The date/time format string
 *
 */
public void setTimeDateFormat(SimpleDateFormat format){timeDateFormat=format;	}
/**
 * Gets the format for date and time values.
* @return The date/time format string
*/
public SimpleDateFormat getTimeDateFormat(){return timeDateFormat;	}

/**
 * Sets the orientation of the data in a CSV data stream.
 * valid values are ChartConstants.ROW, ChartConstants.COLUMN
 * @param orient
 *
 */
public void setOrientation(int orient){orientation=orient;	}

/**
* Gets the orientation of the data from a CSV stream
* @return the orientation of the data from a CSV stream
*/
public int getOrientation(){return orientation;	}

}
