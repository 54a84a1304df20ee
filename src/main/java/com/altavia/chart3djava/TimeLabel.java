package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Chart label that formats a date and time value.  Allows
 * the programmer to do automatic formatting of date and time information
 * in charts.
 */

public class TimeLabel extends ChartLabel {

  /**
   * Format of time data stored in TimeLabel.
   */
  protected int timeFormat = 21;
  /**
   * Second-line format; zero means no second line. Any nonzero value indexes timeFormatStrings, so
   * it must stay within 0..35 or dateToASCII throws.
   */
  protected int crossoverTimeFormat = 0;

  /**
   * Time value to display in TimeLabel.
   */
  protected double timeNumericValue = 0;

  /**
   * User supplied custom time label formatting string.
   */
  protected String customTimeFormatString = "";

  /**
   * Array of timeformatstrings.
   */
  protected String[] timeFormatStrings;

  /**
   * Construct a TimeLabel with no parent container or ChartFont. Set all defaults.
   */

  public TimeLabel () {
    // initDefaults builds timeFormatStrings; every constructor calls it before formatting, since
    // dateToASCII indexes that array.
    initDefaults();
  }

/**
 * Check for errors.  This routine looks to see if the timeFormatStrings are null.
 *
 * @param    nerror    current error code value from derived class.
 * @return            composite error code.
 */

 public int errorCheck(int nerror) {
      int  result=0;

    if (nerror==0) {
      // Error 220 is raised only when no earlier error was passed in, so an incoming code is never
      // overwritten.
      if (timeFormatStrings==null)
        nerror=220;
    }
    result=super.errorCheck(nerror);

    return result;
 }

  /**
   * Construct a TimeLabel with no parent container (recommended). Set all defaults.
   * <p>
   * @param transform         The transformation method to use for conversion from
   *                          input coordinate values to internal physical
   *                          coordinates.
   */

  public TimeLabel(PhysicalCoordinates transform) {
     setChartObjScale(transform);
    initDefaults();
  }

  /**
   * Construct a TimeLabel for the specified date and time format.
   *
   */

public TimeLabel(PhysicalCoordinates transform, GregorianCalendar date, int timeformat) {
     setChartObjScale(transform);
   initDefaults();
   // The format must be assigned before makeTimeLabel, which reads it to build the text.
   timeFormat=timeformat;
   setTimeValue(date);
   makeTimeLabel();
}

  /**
   * Construct a TimeLabel for the specified date and time format (cartesian coordinates only).
   *
   */

public TimeLabel(GregorianCalendar date, int timeformat) {
     setChartObjScale(new CartesianCoordinates());
   initDefaults();
   timeFormat=timeformat;
   setTimeValue(date);
   makeTimeLabel();
}

  /**
   * Construct a TimeLabel for the current date using the specified time format.
   *
   */

public TimeLabel(int timeformat) {
   initDefaults();
   timeFormat=timeformat;
   setTimeValue(new GregorianCalendar());
   makeTimeLabel();
}

  /**
   * Construct a TimeLabel with no parent container (recommended). Set all defaults.
   * <p>
   * @param transform         The transformation method to use for conversion from
   *                          input coordinate values to internal physical
   *                          coordinates.
   */

  public TimeLabel(PhysicalCoordinates transform, Font tfont, GregorianCalendar date, double x, double y, int npostype, int timeformat, int xjust, int yjust, double rotation) {
   initDefaults();
   // initChartText is given an empty string because the text is replaced right after by
   // makeTimeLabel.
   initChartText(transform, tfont, "", x, y, npostype, xjust, yjust, rotation);
    timeFormat=timeformat;
    setTimeValue(date);
    makeTimeLabel();
  }

    /**
   * Construct a 3-D TimeLabel with no parent container (recommended). Set all defaults.
   * <p>
   * @param transform         The transformation method to use for conversion from
   *                          input coordinate values to internal physical
   *                          coordinates.
   */
  public TimeLabel(PhysicalCoordinates transform, Font tfont, GregorianCalendar date, double x, double y, double z, int npostype, int timeformat, int xjust, int yjust, double rotation) {
   initDefaults();
   initChartText(transform, tfont, "", x, y, z, npostype, xjust, yjust, rotation);
   timeFormat=timeformat;
    setTimeValue(date);
    makeTimeLabel();
  }

  /**
   * Construct a TimeLabel with no parent container (cartesian coordinates only). Set all defaults.
   */

  public TimeLabel(Font tfont, GregorianCalendar date, double x, double y, int npostype, int timeformat, int xjust, int yjust, double rotation) {
   initDefaults();
   CartesianCoordinates transform= new CartesianCoordinates();
    initChartText(transform, tfont, "", x, y, npostype, xjust, yjust, rotation);
    timeFormat=timeformat;
    setTimeValue(date);
    makeTimeLabel();
  }

    /**
   * Construct a 3-D TimeLabel with no parent container (cartesian coordinates only). Set all defaults.
   */
  public TimeLabel(Font tfont, GregorianCalendar date, double x, double y,double z, int npostype, int timeformat, int xjust, int yjust, double rotation) {
   initDefaults();
   CartesianCoordinates transform= new CartesianCoordinates();
    initChartText(transform, tfont, "", x, y, z, npostype, xjust, yjust, rotation);
   timeFormat=timeformat;
    setTimeValue(date);
    makeTimeLabel();
  }

  /**
   * Sets the default values for a TimeLabel.
   */

  private void initDefaults() {
    chartObjType=607;
    chartObjClipping=1;
    moveableType=1;
    positionType=1;
    initTimeFormatArray();
  }

  /**
   * The formatting array for this time label.  Intermediate
   * format strings which are needed to build the
   * fancier date formats.
   */

  private void initTimeFormatArray() {
    // Every index without its own case (0-4, 17-19, 24) gets "d/MM/yy". Index 24 is never looked
    // up, since dateToASCII handles it as a quarter.
    String  sformatstring="d/MM/yy";

    timeFormatStrings= new String[36];

    for (int i=0;i<=35;i++) {
      switch (i) {
        case 5:
            sformatstring="H:mm:ss";
        break;

        case 6:
            sformatstring="H:mm";
        break;

        case 7:
            sformatstring="m:ss";
        break;

        case 8:
            sformatstring="h:mm:ss";
        break;

        case 9:
            sformatstring="h:mm";
        break;

        case 10:
            sformatstring="H:mm:ss.S";
        break;

        case 11:
            sformatstring="H:mm:ss.SS";
        break;

        case 12:
            // This pattern uses a period between minutes and seconds, unlike format 10.
            sformatstring="h:mm.ss.S";
        break;

        case 13:
            sformatstring="h:mm.ss.SS";
        break;

        case 14:
            sformatstring="mm:ss.SSS";
        // Formats 14, 15 and 16 share a pattern; they differ only in the trailing zeros
        // dateToASCII trims.
        break;

        case 15:
            sformatstring="mm:ss.SSS";
        break;

        case 16:
            sformatstring="mm:ss.SSS";
        break;

        case 20:    // May 05, 1995
            sformatstring="MMMMM dd, yyyy";
        break;

        case 21:     // 6/05/95
            sformatstring="M/dd/yy";
        break;

        case 22:     // 5/06/95
            sformatstring="d/MM/yy";
        break;

        case 23:       // 6/95
            sformatstring="M/yy";
        break;

        case 25:
            sformatstring="MMMM";
        break;

        case 26:  // Monday
            sformatstring="EEEE";
        break;

        case 27:
            sformatstring="MMM";
        break;

        case 28:
            sformatstring="EEE";
        break;

        case 29:
            // Formats 29 and 30 share the patterns of 27 and 28 but are cut to one letter in
            // dateToASCII.
            sformatstring="MMM";
        break;

        case 30:
			sformatstring="EEE";
			break;

        case 31:
		    sformatstring="yy";
            break;

        case 32:  // 6/05/2000
            sformatstring="M/dd/yyyy";
        break;

        case 33:  // 5/06/2000
            sformatstring="d/MM/yyyy";
        break;

        case 34:  // 6/2000
            sformatstring="M/yyyy";
        break;

        case 35:
            sformatstring="yyyy";
        break;

        default:
          sformatstring="d/MM/yy";
        break;
      }

      // Each entry is its own object, so setTimeFormatStrings on one label does not change another
      // label's table.
      timeFormatStrings[i]=new String(sformatstring);

    } // for

  }

  /**
   * Copy the specified TimeLabel into this TimeLabel.
   * <p>
   * @param source copy from this TimeLabel into target TimeLabel.
   */

  public void copy(TimeLabel source) {
    if (source!=null) {
      super.copy(source);
      timeNumericValue=source.timeNumericValue;
      timeFormat=source.timeFormat;
      // timeFormatStrings and crossoverTimeFormat are not copied, so a clone keeps the default
      // table and has no second line.
      customTimeFormatString=source.customTimeFormatString;
    }
  }

  /**
   * Create a new TimeLabel with all properties equal to the TimeLabel source.
   * <p>
   * @return    A clone of the current TimeLabel.
   */

  public Object clone() {
    TimeLabel      result=new TimeLabel();
    result.copy(this);
    return result;
  }

  /**
   * This is where all the work is done.  We convert a calendar
   * object into a string which represents the date and time.
   *
   * @param tdate   the date to convert to a string.
   *
   * @param ndateformat   how to format the date.
   *
   * @param suserdefinedformatstring1  custom user time format string.
   *
   * @return     the date as a string.
   */


  private String dateToASCII(GregorianCalendar tdate, int ndateformat, String suserdefinedformatstring1) {
    String  sformatstring="MMMMM dd, yyyy";
    String  result="";

    if (tdate==null)
      return result;

    // Format 24 is a quarter, not a SimpleDateFormat pattern. For example, August has MONTH 7, and
    // 7/3+1 gives "Q3".
    if (ndateformat==24)
    {
      // quarter of the year, e.g. Q3
      int monthnum = tdate.get(Calendar.MONTH);
      int quarternum= monthnum/3 + 1;
      String quarternumstring=String.valueOf(quarternum);
  	  String quarterstring= new StringBuffer("Q").append(quarternumstring).toString();
  	  result=quarterstring;
  	}
    else
    {

      // A nonempty custom string overrides the table for both the main format and the crossover
      // line. A null custom string throws here.
      if (suserdefinedformatstring1.length()>0)
        sformatstring=suserdefinedformatstring1;
      else
        sformatstring= timeFormatStrings[ndateformat];

      Date thedate= tdate.getTime();
      SimpleDateFormat formatter
               = new SimpleDateFormat(sformatstring);

      String  datestring=formatter.format(thedate);

      // if the last millisecond digit is zero, drop it
      if ((ndateformat==15) ||
          (ndateformat==14)) {
        // This assumes a nonempty result. A custom pattern that formats to an empty string would
        // make charAt(-1) throw.
        if (datestring.charAt(datestring.length()-1)=='0') {
          // With format 15, "03:07.250" becomes "03:07.25". With format 14 a second zero is also
          // dropped, giving "03:07.2".
          datestring=datestring.substring(0,datestring.length()-1);  // drop the last digit
        }
      }

      // for this format a second trailing zero is dropped as well
      if (ndateformat==14) {
        if (datestring.charAt(datestring.length()-1)=='0') {
          datestring=datestring.substring(0,datestring.length()-1);  // drop the last digit
        }
      }

      result=datestring;

      // Format 28 keeps the first three characters of the day name, so a custom string shorter
      // than that would throw.
      if (ndateformat==28)
        result=datestring.substring(0,3);

      // Format 30 keeps only the first letter of the day name, for example "M" for Monday.
      if (ndateformat==30)
        result=datestring.substring(0,1);

      if (ndateformat==27)
        result=datestring.substring(0,3);

      if (ndateformat==29)
        result=datestring.substring(0,1);


    }

    return result;
  }


  /**
   * Builds the label text for the date, adding the crossover
   * format on a second line if one is set.
   *
   * @param tdate   the date to convert to a string.
   *
   * @return     the date as a string.
   */

  private String getTimeString(GregorianCalendar tdate) {
    String  s="";

    s=dateToASCII(tdate, timeFormat, customTimeFormatString);

    // The crossover line uses the same custom string, so with a custom format both lines show
    // identical text.
    if (crossoverTimeFormat!=0)
      s= new StringBuffer(s)
                  .append("\n")
                  .append(dateToASCII(tdate, crossoverTimeFormat, customTimeFormatString))
                  .toString();

    return s;
  }

  /**
   * void makeLabel()
   *
   * This is an overriding method from ChartText.makeLabel().
   *
   * This is a front end to the makeTimeLabel() function in the
   * TimeLabel object.  makeTimeLabel() controls the
   * generation of the Label.
   *
   * @see ChartText#makeLabel()
   */


  public void makeLabel() {
    makeTimeLabel();
  }

  /**
   * makeTimeLabel()
   *
   * This function builds the Time label based on the input date.
   *
   */


  private void makeTimeLabel() {
    String  s="";

    // A format outside 5..35 gives an empty label instead of an exception. Only timeFormat is
    // checked here, not the crossover format.
    if ((timeFormat>=5) && (timeFormat<=35)) {
      // The stored value is in milliseconds and is truncated toward zero to a long before the
      // calendar is built.
      GregorianCalendar tdate=ChartCalendar.newCalendar((long)timeNumericValue);
      s=getTimeString(tdate);
    }
    super.setTextString(s);
  }

  /**
   * getTextString()
   *
   * This is an overriding method from ChartText.getTextString().
   *
   * This is a front end to the makeTimeLabel() function.
   * The label text is rebuilt each time this is called.
   *
   * @see ChartText#makeLabel()
   */

  public String getTextString() {
    // The text is rebuilt on every read, so changes to the time value or format show without an
    // explicit rebuild.
    makeTimeLabel();
    return (super.getTextString());
  }

  /**
   * Draw the Date on the chart.
   *<p>
   * @param g2 Graphics2D graphic device to draw to.
   */

  public void draw(Graphics2D g2) {
  		// When the error check fails, nothing is drawn and the previous text is left unchanged.
  		int ret=errorCheck(0);
  		if (ret!=0)
  		    return;
  		makeTimeLabel();
  		super.draw(g2);
  }

  /**
   * Get the date and time that this TimeLabel will
   * display via the getTextString() call.
   * <p>
   * @return    The GregorianCalendar that this TimeLabel displays.
   */

  public GregorianCalendar getTimeValue() {
    GregorianCalendar tdate=ChartCalendar.newCalendar((long)timeNumericValue);
    return tdate;
  }

  /**
   * Set the Date that this TimeLabel will display.
   * <p>
   * @param tdate    The GregorianCalendar that this TimeLabel displays.
   */

  public void setTimeValue(GregorianCalendar tdate) {
    // Only the millisecond value is kept, never the calendar object, so later changes to tdate do
    // not affect the label.
    timeNumericValue=ChartCalendar.getCalendarMsecs(tdate);
  }

  /**
   * Get the current Time format used by this TimeLabel.
   * <p>
   * @return    The current Date format.
   */

  public int getTimeFormat() {
    return timeFormat;
  }

  /**
   * Set the Time format used by this TimeLabel.
   * <p>
   * @param nformat    The Date format to use in this TimeLabel.
   */

  public void setTimeFormat(int nformat) {
    // Changing the format does not rebuild the text; the new format takes effect at the next
    // makeTimeLabel, getTextString or draw.
    timeFormat=nformat;
  }

  /**
   * Get the crossover format used for the second line of this label.
   * <p>
   */

  public int getCrossoverTimeFormat() {
    return crossoverTimeFormat;
  }

  /**
   * Set the crossover format used for the second line of this label.
   * Zero means no second line.
   * <p>
   * @param nformat   The time format to use for the second line.

   */
  public void setCrossoverTimeFormat(int nformat) {
    crossoverTimeFormat=nformat;
  }

  /**
   * Get the numeric time value represented by this label.
   * <p>
   */
  public double getTimeNumericValue() {
    return timeNumericValue;
  }

  /**
   * Set the numeric time value represented by this label.
   * <p>
   * @param rvalue   The time value to display in this label.
   */
  public void setTimeNumericValue(double rvalue) {
    timeNumericValue=rvalue;
  }

  /**
   * Set a date format string used by this TimeLabel.
   *
   * @param index  The array index of the date format string to change.
   * @param formatstring1 The new formatstring to use.
   */

  public void setTimeFormatStrings(int index, String formatstring1) {
    if ((index>=0) && (index<=35)) {
      // The string is stored without a check. A null entry is used as a pattern later and would
      // fail when formatted, even though errorCheck only tests the array itself.
      timeFormatStrings[index]= formatstring1;
    }
  }

  /**
   * Get a date format string used by this TimeLabel.
   *
   * @param index  The array index of the date format string to return.
   */

  public String getTimeFormatStrings(int index) {
    String  result="";

    if ((index>=0) && (index<=35))
      result= timeFormatStrings[index];

    return result;
  }

  /**
   *  Set the custom date format string used by this TimeLabel.
   * <p>
   * @param formatstring1 the new custom date format string to use with this label.
   */
  public void setCustomTimeFormatString(String formatstring1) {
    customTimeFormatString= formatstring1;
  }

  /**
   * Get the custom date format string used by this TimeLabel.
   *
   */

  public String getCustomTimeFormatStrings() {
    return customTimeFormatString;
  }


}
