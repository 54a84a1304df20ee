package com.altavia.chart3djava;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Defines the attributes of a date scale, including the start and stop
 * dates, the time of day range displayed for each day and the days of
 * the week that are counted.
 *
 * @see TimeAutoScale
 */

public class TimeScale  extends ChartScale {
  /**
   * Time labels on the time axis conform to this week definition.
   */
  protected int  weekType                   =0;

  /**
   * Whether this is a Time or Date axis.
   */
  protected int  timeAxis                   =0;

 /**
  * The number of days between the first date value and the second date value.
  */

  protected long countedDays    =1;

 /**
 * The number of milliseconds in a day.
 */
  protected long millisecondsPerDay=86400000;

  /**
  * The total number of milliseconds between the start date and the stop date on this time axis.
  */
  protected long  totalMilliseconds=86400000;

 /**
  * The first time value that will be allowed on the scale.
  */
  protected GregorianCalendar scaleDateStart=new GregorianCalendar();

 /**
  * The last time value that will be allowed on the scale.
  */
	 protected GregorianCalendar scaleDateStop=new GregorianCalendar();

  /**
  * The value in milliseconds of this TimeScale object that corresponds to the scale dateStart.
  * This value is used in the autoscaling code for computing the number of
  * days between two dates, since this may be a restricted range of times
  * in the day.  i.e. midnight to midnight
  */
    protected long scaleStartTOD=0;

 /**
  * The value in milliseconds of this TimeScale object the corresponds to the scale dateEnd.
  * This value is used in the autoscaling code for computing the number of
  * days between two dates, since this may be a restricted range of times
  * in the day.  i.e. midnight to midnight
  */
     protected long  scaleStopTOD=86400000;


/**
 * Initialization routines for TimeScale.  Sets the ending date one day later and sets all other member variables to default values.
 *
 */
  private void initDefaults() {

    // The default stop date is one day after the default start date. Both come from the current
    // time, so the default range is one day of continuous time.
    scaleDateStop.add(Calendar.DAY_OF_YEAR, 1);

    chartObjType=1202;
  }

	public int errorCheck(int nerror) {
	  int  result=0;

	  result=super.errorCheck(nerror);

    return result;

	}

      	/**
	 * Copies all parameters from the source TimeScale into this one.
	 *
	 * @param source the TimeScale which properties are copied into this TimeScale.
 	 */

  public void copy(TimeScale source) {
    if (source!=null) {
	  super.copy(source);
      weekType=source.weekType;
      timeAxis=source.timeAxis;
      countedDays=source.countedDays;
      millisecondsPerDay=source.millisecondsPerDay;
      totalMilliseconds=source.totalMilliseconds;
      // Both calendars are cloned so that the copy and the source never share a mutable calendar.
      if (source.scaleDateStart!=null)
        scaleDateStart=(GregorianCalendar)source.scaleDateStart.clone();
      if (source.scaleDateStop!=null)
        scaleDateStop=(GregorianCalendar)source.scaleDateStop.clone();
      scaleStartTOD=source.scaleStartTOD;
      scaleStopTOD=source.scaleStopTOD;
	}
  }

  /**
   * Create a new TimeScale with all properties equal to the source TimeScale.
   * <p>
   * @return    A clone of the current TimeScale.
   */

  public Object  clone() {
    TimeScale result= new TimeScale();
    result.copy(this);
    return result;
  }

  /**
   * Create a time scale using all the defaults.
   */

  public TimeScale() {
	initDefaults();
  }

  /**
   * Create an Time axis.
   *
   * <p>
   * @param  timeaxis { TIME|DATE}. Time is time of day. Date is calendar only.
   */
  public TimeScale(int timeaxis) {
	initDefaults();
    timeAxis=timeaxis;
  }

  /**
   * Create an Time axis.
   *
   * <p>
   * @param startdate             start time to display on the scale.  Should have no time or week component.
   * @param stopdate              stop time to display on the scale.
   */
  public TimeScale(GregorianCalendar startdate, GregorianCalendar stopdate) {
	initDefaults();
	timeAxis=0;
	// The arguments are cloned so that later changes by the caller do not move this scale's
	// endpoints. A null argument throws here.
	scaleDateStart = (GregorianCalendar)startdate.clone();
    scaleDateStop = (GregorianCalendar)stopdate.clone();
    adjustTimeScaleEndpoints();
  }

  /**
   * Create an Time axis.
   *
   * <p>
   * @param  timeaxis { TIME|DATE}. Time is time of day. Date is calendar only.
   * @param startdate             start time to display on the scale.  Should have no time or week component.
   * @param stopdate              stop time to display on the scale.
   */
  public TimeScale(int timeaxis, GregorianCalendar startdate, GregorianCalendar stopdate) {
	initDefaults();
    timeAxis=timeaxis;
  	scaleDateStart = (GregorianCalendar)startdate.clone();
    scaleDateStop = (GregorianCalendar)stopdate.clone();
    adjustTimeScaleEndpoints();
  }

  /**
   * Create an Time axis.
   *
   * <p>
   * @param nstartdate             start Time to display on the scale.  Should have no Time or week component.
   * @param nstopdate              stop Time to display on the scale.
   */
  public TimeScale(long nstartdate, long nstopdate) {
	initDefaults();
	timeAxis=0;
	  ChartCalendar.setCalendarMsecs(scaleDateStart,nstartdate);
	  ChartCalendar.setCalendarMsecs(scaleDateStop,nstopdate);
    adjustTimeScaleEndpoints();
  }

  /**
   * Create an Time axis.
   *
   * <p>
   * @param  timeaxis { TIME|DATE}. Time is time of day. Date is calendar only.
   * @param nstartdate             start Time to display on the scale.  Should have no Time or week component.
   * @param nstopdate              stop Time to display on the scale.
   */
  public TimeScale(int timeaxis, long nstartdate, long nstopdate) {
	initDefaults();
    timeAxis=timeaxis;
	ChartCalendar.setCalendarMsecs(scaleDateStart,nstartdate);
	ChartCalendar.setCalendarMsecs(scaleDateStop,nstopdate);
    adjustTimeScaleEndpoints();
  }

 	/**
	 * Allocates and returns an AutoScale subclass which is compatible with this ChartScale.
	 * This function serves the same role as a class factory except for scale classes.
	 *
 	 * @return         A TimeAutoScale which is compatible with this TimeScale
 	 */

  public AutoScale getCompatibleAutoScale() {
	return(new TimeAutoScale(this));
  }

	/**
	 * Method to allocate a new Axis which is compatible with this ChartScale.
	 * This function serves the same role as a class factory. The memory is allocated but not initialized.
	 *
	 * @return         An allocated Axis variable which is compatible with this ChartScale.
	 */

  public Axis getCompatibleAxis() {
	return (new TimeAxis());
  }

  /**
   * This is where we check that the time value presented makes sense in the
	 * framework of the time scale.
	 *
   * @param cDate   date to check to see if it will plot on scale.
   *
   * @return boolean where TRUE indicates that the calendar and time are good (TRUE).
   */

	public boolean timeValueGood(GregorianCalendar cDate) {

	boolean         result=false;
	int             dayofweek;
	long    		todmsecs;

	// A value of exactly zero milliseconds is treated as invalid, so the epoch instant itself can
	// never plot.
	if (ChartCalendar.getCalendarMsecs(cDate)==0)
	  result=false;
	else {
	  // Check for Day of Week problems
	  dayofweek = cDate.get(Calendar.DAY_OF_WEEK);

	  // Week type 1 leaves out Saturdays and Sundays; other week types count every day.
	  if ((weekType!=1) || ((dayofweek!=Calendar.SATURDAY) && (dayofweek!=Calendar.SUNDAY)))
	    result= true;

	  if (result) {
		// Check for time of Day problems
		todmsecs=ChartCalendar.getTODMsecs(cDate);

		// If user end and/or start time is day-end or zero, the times are the same and no testing will occur
		if ((scaleStartTOD!=scaleStopTOD) && (scaleStopTOD > scaleStartTOD))
		  result=(todmsecs >=scaleStartTOD) && (todmsecs <=scaleStopTOD);
	  }
	}
    return result;
  }

  /**
   * This is where we check that the time value presented makes sense in the
	 * framework of the time scale.
	 *
   * @param ndate   date in milliseconds to check to see if it will plot on scale.
   *
   * @return boolean where TRUE indicates that the calendar and time are good (TRUE).
   */


	public boolean timeValueGood(long ndate) {

    	boolean result=true;

    	// Zero is rejected early, matching the calendar overload.
    	if (ndate==0)
    	  result=false;
    	else {
          GregorianCalendar cdate=ChartCalendar.newCalendar(ndate);
	  result=timeValueGood( cdate);
    	}
    	return result;
	}

  /**
   * Routine to check calendar and time for validity.
   *
   * @param ndate    The calendar and time in milliseconds to check for validity.
   *
   * @return        The calendar and time value or MAX_VALUE if the value is bad
   *
   */

	public  double checkTimeValue(long ndate) {

        double result=ndate;

        if (!timeValueGood(ndate))
          result=Double.MAX_VALUE;

        return(result);
	}

  /**
   * Routine to check calendar and time for validity.
   *
   * @param cDate    The calendar and time to check for validity.
   *
   * @return        The calendar and time value or MAX_VALUE if the value is bad
   *
   */

	public  double checkTimeValue(GregorianCalendar cDate) {

    double result= ChartCalendar.getCalendarMsecs(cDate);

	if (!timeValueGood(cDate))
      result=Double.MAX_VALUE;

    return(result);
	}

	/**
	 *   Implementation for converting between physical and working
	 * scale coordinates.
	 *
	 * @param v Coordinate value in physical units (milli secs).
	 *
	 * @return result Coordinate value in working units (milli secs)
	 *
	 */

    public double physToWorkingScale(double v)   {
      // The cast truncates fractional milliseconds toward zero.
      return physToWorkingScale( (long)v);
    }

	/**
	 *   Implementation for converting between working
	 * scale coordinates and physical.
	 *
	 * @param v Coordinate value in working units (milli secs).
	 *
	 * @return result Coordinate value in physical units (milli secs)
	 *
	 */

    public double workingToPhysScale(double v)   {
      GregorianCalendar  tVal= convertXYCoordToTime((long)v);
	  double  result=ChartCalendar.getCalendarMsecs(tVal);
      return result;
    }


	/**
	 *   Implementation for converting between physical
	 * scale coordinates and working time coordinates.
	 *
	 * @param v Coordinate value in physical units.
	 *
	 * @return result Coordinate value in working time units (milli secs)
	 *
	 */

    public double physToWorkingScale(long v)   {
		GregorianCalendar  tVal= ChartCalendar.newCalendar(v);
      return physToWorkingScale(tVal);
    }

	/**
	 *   Implementation for converting between physical
	 * scale coordinates and working time coordinates.
	 *
	 * @param tval the time to convert.
	 *
	 * @return result the working time (milli secs) of the time.
	 *
	 */

    public double physToWorkingScale(GregorianCalendar tval)   {
      double  result=0;

	  // result is always 0 here, so this branch always runs.
	  if (result!=Double.MAX_VALUE) {
        result= ChartCalendar.getCalendarMsecs(scaleDateStart);
		// Working coordinates are the start date's absolute milliseconds plus the counted elapsed
		// time. With continuous time this equals the physical value.
		result=result + calendarSecsDiff(scaleDateStart, tval);
	  }

      return(result);

    }

	/**
	 *   Implementation for converting between working
		 * coordinates and physical.
	 *
	 * @param d     Calendar object that receives the time.
	 *
	 * @param v     coordinate time value in units of milli  secs.
	 */

    public void workingToPhysScale(GregorianCalendar d, double v)   {
	  GregorianCalendar  result= convertXYCoordToTime((long)v);
      // The result is copied into the caller's calendar, not returned, so d must be non-null.
      ChartCalendar.calendarCopy(d,result);
    }


	/**
	 * Method to set the time scale parameters.
	 *
	 * This procedure will set eliminate the effects of time when displaying long date scales.
	 * The time of day between the starttime and stoptime will be displayed for all the dates
	 * between the dstart and dstop calendar.
	 *
	 * @param dstart	Starting date on the axis. Should have zero for time.
	 *
	 * @param starttime Starting time to use on all days.  This is the time value in milli secs
	 *                  for the starting time to use on the axis. Must be 0 < starttime < a days length.  If zero is used midnight will start the day.
	 *
	 * @param dstop 	Ending date on the axis. Should have zero for time.
	 *
	 * @param stoptime  Ending time to use on all days.  This is the time value in milli secs for the ending time to use on the axis. Must be 0 < starttime <= a days length.  If zero is used midnight will end the day.
	 *
	 * @param ntimeaxis  Whether this is a Time or an Date axis.
	 *
	 * @param nweektype  This defines the days of the week that will be counted and displayed on the axis.
	 *                  Counted days do not include those omitted.
	 *
	 */
   void setTimeScale(GregorianCalendar dstart, long starttime, GregorianCalendar dstop, long stoptime, int ntimeaxis, int nweektype) {

   	  if ((dstart==null) || (dstop==null)) return;

      weekType = nweektype;
	  scaleStartTOD=starttime;  // display one start time of day
	  scaleStopTOD=stoptime;    // display one stop time of day

	  timeAxis=ntimeaxis;

	  // Only the displayed part of each day counts. For example, a 9:00 to 17:00 window gives
	  // 32,400,000 to 61,200,000, which is 28,800,000 ms per day.
	  millisecondsPerDay = scaleStopTOD-scaleStartTOD;

      // A stop at or before the start, including 0/0, falls back to a full 24-hour day.
      if (millisecondsPerDay <= 0)
        millisecondsPerDay = 24*60*60*1000; // a days worth of milli seconds

	  // setScaleDateStart and setScaleDateStop each readjust the endpoints, and
	  // adjustTimeScaleEndpoints runs once more below with the new weekType. This is why weekType
	  // is set first.
	  setScaleDateStart(dstart);
	  setScaleDateStop(dstop);

	  adjustTimeScaleEndpoints();

	  // make sure the start date is not before the start time of day
	  if (ChartCalendar.getTODMsecs(scaleDateStart) < scaleStartTOD)
	    ChartCalendar.setTODMsecs(scaleDateStart, scaleStartTOD);


	  // set the total number of days to go from the start to the end
      countedDays = ChartCalendar.calendarDaysDiff(scaleDateStart, scaleDateStop, weekType);

      // set the milli-seconds between the start and the stop
      totalMilliseconds=calendarSecsDiff(scaleDateStart, scaleDateStop);  // with time of day changes

	}

	/**
	 * Method to set the time scale parameters.
	 *
	 * This procedure will set eliminate the effects of time when displaying long date scales.
	 * The time of day between the starttime and stoptime will be displayed for all the dates
	 * between the dstart and dstop calendar.
	 *
	 * @param dstart	Starting date on the axis in milli secs. Should have zero for time.
	 *
	 * @param starttime Starting time to use on all days.  This is the time value in milli secs
	 *                  for the starting time to use on the axis. Must be 0 < starttime < a days length.  If zero is used midnight will start the day.
	 *
	 * @param dstop 	Ending date on the axis in milli secs. Should have zero for time.
	 *
	 * @param stoptime  Ending time to use on all days.  This is the time value in milli secs for the ending time to use on the axis. Must be 0 < starttime <= a days length.  If zero is used midnight will end the day.
	 *
	 * @param ntimeaxis  Whether this is a Time or an Date axis.
	 *
	 * @param nweektype  This defines the days of the week that will be counted and displayed on the axis.
	 *                  Counted days do not include those omitted.
	 *
	 */
	   void setTimeScale(double dstart, long starttime, double dstop, long stoptime, int ntimeaxis, int nweektype) {
	      GregorianCalendar datestart=ChartCalendar.newCalendar((long)dstart);
	      GregorianCalendar datestop=ChartCalendar.newCalendar((long)dstop);
	      setTimeScale(datestart, starttime, datestop,stoptime, ntimeaxis,nweektype) ;
	   }


	/**
	 * Adjust the start and stop points on the time axis to make them synched to the week type.
	 * <p>
	 * When the weektype is changed the begin and end time points must
	 * be adjusted to eliminate any non-used days at the beginning and end of the axis.
	 *
	 */
    public void adjustTimeScaleEndpoints() {
			ChartCalendar.calendarWeekAdjust(scaleDateStart, weekType, true);
			ChartCalendar.calendarWeekAdjust(scaleDateStop, weekType, true);
	}

// param rdatevalue1  is assumed to fall on one of the scale date markers.
// it is assumed to have the time portion set to the proper value prior to the call.

	public double coordinateAdd(double rdatevalue1, double rmsecs) {

	  // Both arguments are truncated to whole milliseconds.
	  long             ndatevalue1=(long)rdatevalue1;
	  long             nmsecs=(long)rmsecs;
	  double             result;

      GregorianCalendar dDate= ChartCalendar.newCalendar(ndatevalue1);
      result=0;

     	// add the days
    	  long days = nmsecs/millisecondsPerDay;  // for timeScale
    	  // Java's remainder keeps the sign of the dividend, so for negative offsets days and
    	  // daysrem are both zero or negative.
    	  long daysrem = nmsecs % millisecondsPerDay; // for timeScale

		long todmsecs=ChartCalendar.getTODMsecs(dDate);
    	GregorianCalendar truncdate=(GregorianCalendar)dDate.clone();
		ChartCalendar.calendarTruncate(truncdate, 6);  // get  the date at midnight

		// next add in the current todmsecs, and remove the starting tod to make relative to tod 0
		// examine the result to find an extra days offset from tod greater than the days length
		long overflowmsecs = todmsecs+daysrem-scaleStartTOD;  // a relative time to the tod  start
		long daysoverflow = overflowmsecs/millisecondsPerDay;
		days+=daysoverflow;

		long secsoverflowrem=overflowmsecs % millisecondsPerDay;
		// Days are added with the week type, so days that are not counted are skipped. The int
		// cast limits the shift to about 2^31 days.
		GregorianCalendar ddate= ChartCalendar.calendarDaysAdd(truncdate, (int)days, weekType);
		result = ChartCalendar.getCalendarMsecs(ddate)+ secsoverflowrem+ scaleStartTOD;

      ChartCalendar.setCalendarMsecs(dDate, (long)result);

      // fix up the time in the result
 	  if (nmsecs>=0)
	    ChartCalendar.calendarWeekAdjust(dDate, weekType, true);
	  else
	    ChartCalendar.calendarWeekAdjust(dDate, weekType, false); // use the last day

      result=ChartCalendar.getCalendarMsecs(dDate);
      truncdate=null;
      ddate=null;
   	return(result);
	}


	/**
	 * Returns the number of milliseconds between two dates, counting only the
	 * displayed time of day range and the counted days of the week.
	 *
	 * @param datestart the first date.
	 * @param datestop  the second date.
	 *
	 * @return the difference in milliseconds, negative if datestop is before datestart.
	 */

	public long calendarSecsDiff(GregorianCalendar datestart, GregorianCalendar datestop) {
	  long result=0;
	  long nmsecs=0;
	  long firstdaydifference=0;
	  long lastdaydifference=0;
	  long difference=0;
	  boolean swapflag=false;

	  if ((datestart!=null) && (datestop!=null)) {
	    // continuous time, a plain difference
	    if ((millisecondsPerDay==86400000L) && (weekType==0)) {
	      result=ChartCalendar.getCalendarMsecs(datestop)-ChartCalendar.getCalendarMsecs(datestart);
	      return result;
	    }
	    GregorianCalendar dstart=ChartCalendar.newCalendar(datestart);
	    GregorianCalendar dstop=ChartCalendar.newCalendar(datestop);
	    long nstart=ChartCalendar.getCalendarMsecs(dstart);
	    long nstop=ChartCalendar.getCalendarMsecs(dstop);
	    result=nstop-nstart;
	    // The order is made ascending so that the partial-day arithmetic below stays nonnegative.
	    // The sign is restored at the end.
	    if (result<0) {
	      ChartCalendar.calendarSwap(dstart, dstop);
	      result=-result;
	      swapflag=true;
	    }
	    GregorianCalendar d1=ChartCalendar.newCalendar(dstart);
	    GregorianCalendar d2=ChartCalendar.newCalendar(dstop);
	    GregorianCalendar d3=ChartCalendar.newCalendar(dstop);
	    long dstopms=ChartCalendar.getCalendarMsecs(dstop);
	    long dstartms=ChartCalendar.getCalendarMsecs(dstart);
	    if (dstopms>dstartms) {
	      // d1 marks the end of the first day's window, d2 the end of the last day's window, and
	      // d3 the start of the last day's window.
	      ChartCalendar.setTODMsecs(d1, scaleStopTOD);
	      ChartCalendar.setTODMsecs(d2, scaleStopTOD);
	      ChartCalendar.setTODMsecs(d3, scaleStartTOD);
	      difference=ChartCalendar.calendarDaysDiff(dstart, dstop, weekType);
	      if (difference==0) {
	        firstdaydifference=dstopms-dstartms;
	      }
	      else if (difference==1) {
	        firstdaydifference=ChartCalendar.getCalendarMsecs(d1)-dstartms;
	        // The last day's time is capped at the end of its window, so time after the window is
	        // not counted.
	        d2=ChartCalendar.calendarMin(dstop, d2);
	        lastdaydifference=ChartCalendar.getCalendarMsecs(d2)-ChartCalendar.getCalendarMsecs(d3);
	      }
	      else {
	        firstdaydifference=ChartCalendar.getCalendarMsecs(d1)-dstartms;
	        lastdaydifference=ChartCalendar.getCalendarMsecs(ChartCalendar.calendarMin(dstop, d2))
	                          -ChartCalendar.getCalendarMsecs(d3);
	      }
	    }
	    // whole days in between plus the partial first and last days
	    nmsecs=Math.max(0L, difference-1L)*millisecondsPerDay;
	    // Negative parts, from times outside the window, are clamped to zero instead of being
	    // subtracted.
	    result=nmsecs+Math.max(0L, lastdaydifference)+Math.max(0L, firstdaydifference);
	    if (swapflag)
	      result=-result;
	    return result;
	  }
	  return result;
	}


	/**
	 * Convert this date in this time axis' internal coordinates to the real time value
	 * as if the entire date range were to be displayed.
	 * <p>
	 * @param x the x coordinate relative to the time axis.
	 *
	 * @return result the date value.
	 *
	 */

	protected GregorianCalendar convertXYCoordToTime(long x) {
	  GregorianCalendar result;

	          long startmsecs=ChartCalendar.getCalendarMsecs(scaleDateStart);

		  // first calculate how many mSecs from begin scale, the x coordinate is at
			  // the portion of the x location that will be part of an additional
			  // day offset is in daysrem.

			  long days = (x-startmsecs)/millisecondsPerDay;  // for timeScale
			  // The split into days and remainder is put back together as
			  // days*millisecondsPerDay+daysrem, so coordinateAdd receives the full offset from
			  // the start.
			  long daysrem = (x-startmsecs) % millisecondsPerDay; // for timeScale

			  long daymsecs= (long) coordinateAdd(ChartCalendar.getCalendarMsecs(scaleDateStart), days*millisecondsPerDay+daysrem);

			  result= ChartCalendar.newCalendar(daymsecs);
	            return result;

	}


/**
 * Set the TOD (in milliseconds) that corresponds to the scaleDateStart for this axis.
 *
 * @param starttime  The start time of day in milliseconds from 12:00AM.
 */

	public void setScaleStartTOD(long starttime) {
		// These setters do not recompute millisecondsPerDay or totalMilliseconds; only
		// setTimeScale keeps them consistent.
		scaleStartTOD=starttime;
	}


/**
 * Set the TOD (in milliseconds) that corresponds to the scaleDateStop for this axis.
 *
 * @param stoptime  The stop time of day in milliseconds from 12:00AM.
 */

	public void setScaleStopTOD(long  stoptime) {
		scaleStopTOD=stoptime;
	}

	/**
 * Get the TOD (in milliseconds) that corresponds to the scaleDateStart for this axis.
 */

	public long  getScaleStartTOD( ) {
		return scaleStartTOD;
	}


	/**
 * Get the TOD (in milliseconds) that corresponds to the scaleDateStop for this axis.
 */

	public long  getScaleStopTOD( ) {
		return scaleStopTOD;
	}


	/**
	 * Set the scale begin  date corresponding to the first tick on the time axis.   Should have no time or week component.
	 *
	 */

public void setScaleDateStart(GregorianCalendar startdate) {
      // A null argument throws. The endpoints are snapped to the current weekType each time they
      // are set.
      scaleDateStart= (GregorianCalendar)startdate.clone();
      adjustTimeScaleEndpoints();
}

	/**
	 * Set the scale end  date corresponding to the last tick on the time axis.   Should have no time or week component.
	 *
	 */

public void setScaleDateStop(GregorianCalendar stopdate) {
      scaleDateStop = (GregorianCalendar)stopdate.clone();
      adjustTimeScaleEndpoints();
}

	/**
	 * Get the scale begin  date  for this time axis.  Should have no time or week component.
	 *
	 */

	public GregorianCalendar getScaleDateStart( ) {
		// A clone is returned so that callers cannot change the scale's endpoint.
		return  (GregorianCalendar) scaleDateStart.clone();
	}

	/**
	 * Get the scale end  date  for this time axis.  Should have no time or week component.
	 *
	 */

	public GregorianCalendar getScaleDateStop( ) {
		return (GregorianCalendar) scaleDateStop.clone();
	}


	/**
	 * Set the week type for the  time axis.
	 * <p>
	 * The value of weektype specifies how the days of the week will be represented and counted on the axis.
	 *
	 * @param weektype Defines the days of the week that will be counted and displayed on the axis.
	 *                 Counted days do not include those omitted.
	 */

	public void  setWeekType( int weektype)  {
		// Changing weekType does not readjust the endpoints or counts. Call
		// adjustTimeScaleEndpoints or setTimeScale afterward.
		weekType=weektype;
	}



	/**
	 * Get the week type for the  time axis.
	 * <p>
	 * The value that specifies how the days of the week are represented and counted on the axis.
	 *
	 */

	public int  getWeekType( )  {
		return weekType;
	}

	/**
	 * Get the countedDays for this time axis.
	 */

	public long getCountedDays() {
		return countedDays;
	}

	/**
	 * Get the number of milliseconds per day for this time axis.
	 */

	public long getMillisecondsPerDay() {
		return millisecondsPerDay;
	}

 	/**
	 * Get the total number of milliseconds for this time axis.
	 */

	public long getTotalMilliseconds() {
		return totalMilliseconds;
	}

	/**
	 * Get the scale begin date  for this time value scale.
	 *
	 *
	 */

	public GregorianCalendar getScaleDateMin() {
	  GregorianCalendar  start=getScaleDateStart(), stop=getScaleDateStop(), result;

	  // If the two dates are equal, the stop date is returned as the minimum.
	  if (ChartCalendar.getCalendarMsecs(start)< ChartCalendar.getCalendarMsecs(stop))
        result=start;
      else
      	result=stop;

      return(result);
	}

	/**
	 * Get the scale stop date for this time value scale.
	 *

	 *
	 */

	public GregorianCalendar getScaleDateMax() {
	  GregorianCalendar  start=getScaleDateStart(), stop=getScaleDateStop(), result;

	  if (ChartCalendar.getCalendarMsecs(start)< ChartCalendar.getCalendarMsecs(stop))
        result=stop;
      else
      	result=start;

      return(result);
	}

 /**
 * Test to see if the time scale is for contiguous time.
 * The contiguous time scale has all of the milliseconds of a day (24 hours) and all of the weekdays (weekType==0)
 * @return    boolean true if the time scale contains contiguous time.
 */
 	public boolean isContinuousTime() {
    boolean result=false;

	// This must use the same test as the fast path in calendarSecsDiff, or the two would disagree
	// on continuous time.
	if ((millisecondsPerDay == 24*60*60*1000) && (weekType==0))
	  result=true;
	else
	  result=false;

    return result;
  }
}
