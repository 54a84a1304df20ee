package com.altavia.chart3djava;

import java.util.GregorianCalendar;

/**
 * Axis tick mark class.
 * <p>
 * This object is used to contain all of the information that is needed to display an axis tick mark and its axis tick mark label.
 *
 */

public class TickMark extends ChartObj
{

/**
 * Value in axis units; tickStart and tickStop hold the drawn line ends.
 */
protected double     tickLocation=0.0; // The tick mark position along the axis.
protected ChartPoint3D  tickStart=new ChartPoint3D(); // The location of the beginning of the tick mark line.
protected ChartPoint3D  tickStop=new ChartPoint3D(); // The location of the end of the tick mark line.
protected GregorianCalendar  tickDate=null; //  The date value of the tick written as a java.util.GregorianCalendar instance.
/**
 * A value of 0 marks a major tick. Constructors that take only a type turn labeling on for type 0.
 */
protected int          tickType=1; // The type of tick mark placed along the axis, minor or major
protected boolean         labelFlag=false; // If true, place the text label on the tic. If false, don't automatically place the text label on the tic mark.
protected int          tickLabelFormat=0;

public int errorCheck(int nerror)
{
int result=0;

	result=super.errorCheck(nerror);
	
	return(result);
}


public TickMark()
{
super();
}

public TickMark(final double rticklocation,final int nticktype)
{
super();
tickLocation=rticklocation;
tickType=nticktype;

// Major ticks are labeled by default.
if(tickType == 0) labelFlag=true;
}


public TickMark( final ChartPoint3D pstart,
				 final ChartPoint3D pstop,
				 final double rticklocation,
				 final int nticktype)
{
super();

// Passing a null date here makes this a numeric tick, so isDateTick returns false.
setTickLocation(pstart,pstop,rticklocation,null);
tickType=nticktype;
if(tickType == 0) labelFlag=true;
}

public TickMark( final ChartPoint3D pstart,
				 final ChartPoint3D pstop,
				 final double rticklocation,
				 final int nticktype,
				 final boolean blabelf)
{
super();

setTickLocation(pstart,pstop,rticklocation,null);
tickType=nticktype;
// The explicit flag takes priority over the major-tick default used by the other constructors.
labelFlag=blabelf;
}

public TickMark( final ChartPoint3D pstart,
		final ChartPoint3D pstop,
		final double rticklocation,
        final GregorianCalendar dtickdate,
		final int nticktype)
{
 super();
 
 setTickLocation(pstart,pstop,rticklocation,dtickdate);
 tickType=nticktype;

 if(tickType == 0) labelFlag=true;
}



public TickMark(final int nticktype)
{
super();
tickType=nticktype;

if(tickType == 0) labelFlag=true;
}

/**
 * Points are copied into the existing objects and the date is cloned, so the copy shares no
 * mutable state with the source. A null source date keeps this object's current date.
 */
public void copy(TickMark source)
{
	if(source == null) return;
		 
     tickLocation=source.tickLocation;
     tickType=source.tickType;
     tickStart.setLocation(source.tickStart);
     tickStop.setLocation(source.tickStop);

     labelFlag=source.labelFlag;
     tickLabelFormat=source.tickLabelFormat;

     if(source.tickDate != null)
     {
            tickDate = (GregorianCalendar) source.tickDate.clone();
     }
}

public Object clone()
{
	TickMark result = new TickMark();
	result.copy(this);
	return((Object) result);
}

/**
 * Unlike the constructors, changing the type here does not update labelFlag.
 */
public void setTickMark(final double rticklocation, final int nticktype)
{
    tickLocation=rticklocation;
    tickType=nticktype;
}

public void setTickMark(final ChartPoint3D pstart,
						final ChartPoint3D pstop,
						final double rticklocation,
						final GregorianCalendar dtickdate,
                        final int nticktype)
{
setTickLocation(pstart,pstop,rticklocation,dtickdate);
tickType=nticktype;
}

public void setTickLocation( final double rticklocation )
{
  tickLocation=rticklocation;
}

public void setTickLocation( final ChartPoint3D pstart,
						     final ChartPoint3D pstop,
						     final double rticklocation,
						     final GregorianCalendar dtickdate)
{
	tickStart.setLocation(pstart);
    tickStop.setLocation(pstop);
    tickLocation=rticklocation;
    tickDate=dtickdate;
}

public void setTickLocation( final ChartPoint3D pstart, final ChartPoint3D pstop)
{
	tickStart.setLocation(pstart);
    tickStop.setLocation(pstop);
}

public void setTickType(final int nticktype)
{
    tickType=nticktype;
}

public void setTickLabelFlag(boolean blabelf)
{
    labelFlag=blabelf;
}

public boolean getTickLabelFlag()
{
    return(labelFlag);
}

public double getTickLocation()
{
    return(tickLocation);
}

/**
 * Returns the stored point itself, not a copy, so callers who change it move the tick.
 */
public ChartPoint3D getTickStart()
{
    return(tickStart);
}

public ChartPoint3D getTickStop()
{
    return(tickStop);
}

public void setTickStart(final ChartPoint3D pstart)
{
	tickStart.setLocation(pstart);
}

public void setTickStop(final ChartPoint3D pstop)
{
	tickStop.setLocation(pstop);
}

public int getTickType()
{
    return(tickType);
}

public void setTickDate(final GregorianCalendar dtickdate)
{
    tickDate=dtickdate;
}

public GregorianCalendar getTickDate()
{
    return(tickDate);
}

public int getTickLabelFormat()
{
	return(tickLabelFormat);	
}

public void setTickLabelFormat(int ticklabelformat)
{
	tickLabelFormat=ticklabelformat;
}

/**
 * A tick counts as a date tick only when it holds a calendar value.
 */
public boolean isDateTick()
{
	boolean result=false;
	
	if(tickDate != null) result=true;
	
	return(result);
}

}
