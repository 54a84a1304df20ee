/*
 * Lets one of three chart axes carry calendar time while the other two stay linear or logarithmic.
 * It keeps a week type and a time-of-day window in milliseconds as shared state. Constructors and
 * setters first pick a scale object per axis with setTimeScaleTransforms, then send bounds through
 * initTimeScale. initTimeScale configures the TimeScale on the time axis and writes its start and
 * stop dates, as milliseconds, into the physical scale. The autoscale methods choose scale types,
 * run one AutoScale per axis and feed their final min and max back through initTimeScale, and
 * checkValidPoint tests a time coordinate against the stored window and week type.
 */
package com.altavia.chart3djava;

import java.util.GregorianCalendar;

public class TimeCoordinates extends PhysicalCoordinates 
{
/**
 * Passed unchanged to TimeScale.setTimeScale and ChartCalendar.checkValidDate; initTimeScale
 * overwrites it, and setWeekType changes it without rebuilding the scale.
 */
protected int weekType=0;
protected long scaleStartTOD=0; // in msecs '0' == 00:00:00 time;
/**
 * Default stop is 60*60*24*1000 = 86,400,000 ms, so with the default start of 0 the window spans
 * the whole day.
 */
protected long scaleStopTOD=60*60*24*1000;
protected int timeAxis=0; // which axis the time axis is on 0 - X, 1 - Y, 2 - Z;

/**
 * Every constructor runs this first, so each instance starts with a time scale on X and linear
 * scales on Y and Z before any other scale types are applied.
 */
private void initDefaults()
{
    setTimeScaleTransforms(2,0,0); // default time - linear transform
    chartObjType=1185;  
}

/**
 * Adds no checks of its own; the result is whatever the base class reports for nerror.
 */
public int errorCheck(int nerror)
{
    int result=0;
    result=super.errorCheck(nerror);
    return result;
}

/**
 * Copies the base state first, then the time axis, week type and time-of-day window; a null source
 * leaves this object unchanged.
 */
public void copy(TimeCoordinates source) // public copy
{
if(source != null)
  {
  super.copy(source);
  timeAxis= source.timeAxis; 
  weekType=source.weekType;
  scaleStartTOD=source.scaleStartTOD;
  scaleStopTOD=source.scaleStopTOD;
  }
}   

/**
 * The cast means any non-null source that is not a TimeCoordinates throws ClassCastException.
 */
public void copy(Object source)
{
if(source != null)
  copy((TimeCoordinates)source);
}

public Object clone()
{
// The default constructor installs default scales, and copy then overwrites them with this
// object's state.
TimeCoordinates result=new TimeCoordinates();
result.copy(this);
return(result);
}

// default constructor
public TimeCoordinates()
{
// Leaves X as a time scale with no bounds set; the date range stays unset until a bounds setter or
// autoscale runs.
initDefaults();
}


// AutoScaleible interfaces

public void autoScale(ChartDataset dataset) 
{
// Round mode 2 is applied on all three axes when no modes are given.
calcTimeAutoScale(dataset,2,2,2);
}

public void autoScale(ChartDataset dataset,int nroundmodex, int nroundmodey) 
{
// The two-mode overloads pass 0 as the Z round mode.
calcTimeAutoScale(dataset,nroundmodex, nroundmodey,0);
}

public void autoScale(ChartDataset dataset,int nroundmodex, int nroundmodey, int nroundmodez) 
{
calcTimeAutoScale(dataset,nroundmodex, nroundmodey, nroundmodez);
}

public void autoScale(ChartDataset[]  datasets) 
{
calcTimeAutoScale(datasets,2,2,2);
}


public void autoScale(ChartDataset[] datasets,int nroundmodex, int nroundmodey, int nroundmodez) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey, nroundmodez);
}

public void autoScale(ChartDataset[] datasets,int nroundmodex, int nroundmodey) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey,0);
}


public void autoScale(TimeSimpleDataset dataset,int nroundmodex, int nroundmodey) 
{
calcTimeAutoScale(dataset,nroundmodex, nroundmodey,0);
}

public void autoScale(TimeSimpleDataset dataset) 
{
calcTimeAutoScale(dataset,2,2,2);
}

public void autoScale(TimeSimpleDataset[] datasets,int nroundmodex, int nroundmodey, int nroundmodez) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey, nroundmodez);
}

public void autoScale(TimeSimpleDataset[] datasets,int nroundmodex, int nroundmodey) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey, 0);
}

public void autoScale(TimeSimpleDataset[] datasets) 
{
calcTimeAutoScale(datasets,2,2,2);
}


public void autoScale(TimeGroupDataset dataset,int nroundmodex, int nroundmodey, int nroundmodez) 
{
calcTimeAutoScale(dataset,nroundmodex, nroundmodey, nroundmodez);
}

public void autoScale(TimeGroupDataset dataset,int nroundmodex, int nroundmodey) 
{
calcTimeAutoScale(dataset,nroundmodex, nroundmodey,0);
}

public void autoScale(TimeGroupDataset dataset,int nroundmode) 
{
// A single round mode is used for X, Y and Z alike.
calcTimeAutoScale(dataset,nroundmode,nroundmode,nroundmode);
}

public void autoScale(TimeGroupDataset dataset) 
{
calcTimeAutoScale(dataset,2,2,2);
}

public void autoScale(TimeGroupDataset[] datasets,int nroundmodex, int nroundmodey, int nroundmodez) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey, nroundmodez);
}

public void autoScale(TimeGroupDataset[] datasets,int nroundmodex, int nroundmodey) 
{
calcTimeAutoScale(datasets,nroundmodex, nroundmodey, 0);
}

public void autoScale(TimeGroupDataset[] datasets) 
{
calcTimeAutoScale(datasets,2,2,2);
}

public void calcTimeAutoScale(ChartDataset dataset, int nroundmodex, int nroundmodey, int nroundmodez)
{
 AutoScale autoscalex,autoscaley,autoscalez;
 
 // Codes follow setTimeScaleTransforms: 0 linear, 1 log, 2 time; any other code becomes linear.
 int xscaletype=dataset.getXCoordinateType();
 int yscaletype=dataset.getYCoordinateType();
 int zscaletype=dataset.getZCoordinateType();
 
 // keep an existing log scale when the dataset asks for a linear one
 if(xscaletype==0 && ChartSupport.isKindOf(xScale,"LogScale"))
   xscaletype=1;
 
 if(yscaletype==0 && ChartSupport.isKindOf(yScale,"LogScale"))
   yscaletype=1;
 
 if(zscaletype==0 && ChartSupport.isKindOf(zScale,"LogScale"))
   zscaletype=1;
   
 // Builds new scale objects, which is why the log checks above read xScale, yScale and zScale
 // before this call replaces them.
 setTimeScaleTransforms(xscaletype,yscaletype,zscaletype);
 // The new time scale, which the autoscale reads, takes this object's week type and time-of-day
 // window, so the range is rounded to the displayed time.
 TimeScale timescale=getTimeScale(dataset.getTimeScaleAxis());
 // getTimeScale returns null when the dataset's time axis holds no TimeScale, so the window update
 // is skipped in that case.
 if(timescale!=null)
   timescale.setTimeScale(timescale.getScaleDateStart(),scaleStartTOD,timescale.getScaleDateStop(),
     scaleStopTOD,dataset.getTimeScaleAxis(),weekType);
  
 // The autoscalers are requested after the transforms change, so each matches its axis's new scale
 // type.
 autoscalex=xScale.getCompatibleAutoScale();
 autoscaley=yScale.getCompatibleAutoScale();
 autoscalez=zScale.getCompatibleAutoScale();
 
 // Each axis index 0, 1, 2 is set with its own round mode and computed before its final min and
 // max are read.
 autoscalex.setChartAutoScale(dataset,0,nroundmodex);
 autoscalex.calcChartAutoScaleDataset();
 autoscaley.setChartAutoScale(dataset,1,nroundmodey); 
 autoscaley.calcChartAutoScaleDataset();
 autoscalez.setChartAutoScale(dataset,2,nroundmodez); 
 autoscalez.calcChartAutoScaleDataset();
 // timeAxis follows the dataset, and the double overload of initTimeScale then routes the rounded
 // limits into the time scale and physical scale.
 timeAxis=dataset.getTimeScaleAxis();
 initTimeScale(autoscalex.getFinalMin(),scaleStartTOD,
   autoscaley.getFinalMin(),autoscalez.getFinalMin(),
   autoscalex.getFinalMax(),
   scaleStopTOD,autoscaley.getFinalMax(),
   autoscalez.getFinalMax(),timeAxis,weekType);

 autoscalex=null;
 autoscaley=null;
}

/**
 * Scale types and the time axis come from datasets[0] alone, while all datasets are scaled
 * together; an empty array throws ArrayIndexOutOfBoundsException at the next line.
 */
public void calcTimeAutoScale(ChartDataset[] datasets, int nroundmodex, int nroundmodey, int nroundmodez)
{
 AutoScale autoscalex,autoscaley,autoscalez;
 
 int xscaletype=datasets[0].getXCoordinateType();
 int yscaletype=datasets[0].getYCoordinateType();
 int zscaletype=datasets[0].getZCoordinateType();
 
 // keep an existing log scale when the dataset asks for a linear one
 if(xscaletype==0 && ChartSupport.isKindOf(xScale,"LogScale"))
   xscaletype=1;
 
 if(yscaletype==0 && ChartSupport.isKindOf(yScale,"LogScale"))
   yscaletype=1;
 
 if(zscaletype==0 && ChartSupport.isKindOf(zScale,"LogScale"))
   zscaletype=1;
   
 setTimeScaleTransforms(xscaletype,yscaletype,zscaletype);
 TimeScale timescale=getTimeScale(datasets[0].getTimeScaleAxis());
 if(timescale!=null)
   timescale.setTimeScale(timescale.getScaleDateStart(),scaleStartTOD,timescale.getScaleDateStop(),
     scaleStopTOD,datasets[0].getTimeScaleAxis(),weekType);
  
 autoscalex=xScale.getCompatibleAutoScale();
 autoscaley=yScale.getCompatibleAutoScale();
 autoscalez=zScale.getCompatibleAutoScale();
 
 autoscalex.setChartAutoScale(datasets,0,nroundmodex);
 autoscalex.calcChartAutoScaleDatasets();
 autoscaley.setChartAutoScale(datasets,1,nroundmodey); 
 autoscaley.calcChartAutoScaleDatasets();
 autoscalez.setChartAutoScale(datasets,2,nroundmodez); 
 autoscalez.calcChartAutoScaleDatasets();
 timeAxis=datasets[0].getTimeScaleAxis();
 initTimeScale(autoscalex.getFinalMin(),scaleStartTOD,
   autoscaley.getFinalMin(),autoscalez.getFinalMin(),
   autoscalex.getFinalMax(),
   scaleStopTOD,autoscaley.getFinalMax(),
   autoscalez.getFinalMax(),timeAxis,weekType);

 autoscalex=null;
 autoscaley=null;

}

// Axis: 0 - Xaxis, 1 - Y axis, 2 - Z axis
public Axis getCompatibleAxis(int axis)
{
Axis result;
 // Any axis other than 0 or 1 selects Z; for example, 5 returns the Z scale's axis.
 if(axis == 0)
   {
    result=xScale.getCompatibleAxis(); 
   }
 else
   if(axis==1)
     {  
      result=yScale.getCompatibleAxis(); 
     } 
  else
    {
      result=zScale.getCompatibleAxis(); 
    }
 // Tags the returned axis with the requested index so it knows which dimension it draws.
 result.setAxisType(axis);
 return(result);            
}


// set scale 
public TimeCoordinates(GregorianCalendar dstart,double y1,double z1,
                  GregorianCalendar dstop,double y2,double z2)
{
              initDefaults();
              setTimeScaleTransforms(2,0,0);
              timeAxis=0; 
              // Uses the default time-of-day window and week type 0, with the time on X.
              initTimeScale(dstart,scaleStartTOD,y1,z1,
                            dstop,scaleStopTOD,y2,z2,timeAxis,0);
}

// standard constructor
public TimeCoordinates(GregorianCalendar dstart,double y1,GregorianCalendar dstop,double y2)
{
              initDefaults();
              setTimeScaleTransforms(2,0,0);
              timeAxis=0; 
              // The two-dimensional form fills Z with the fixed range 0.0 to 1.0.
              initTimeScale(dstart,scaleStartTOD,y1,0.0,
                            dstop,scaleStopTOD,y2,1.0,timeAxis,0);
}

public TimeCoordinates(GregorianCalendar dstart,double y1,double z1,
                       GregorianCalendar dstop,double y2,double z2, int nweektype)
{
              initDefaults();
              setTimeScaleTransforms(2,0,0);
              timeAxis=0; 
              initTimeScale(dstart,scaleStartTOD,y1,z1,
                            dstop,scaleStopTOD,y2,z2,timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart,double y1,GregorianCalendar dstop,double y2,int nweektype)
{
              initDefaults();
              setTimeScaleTransforms(2,0,0);
              timeAxis=0; 
              initTimeScale(dstart,scaleStartTOD,y1,0.0,
                            dstop,scaleStopTOD,y2,1.0,timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart, double y1,double z1,
                        GregorianCalendar dstop,double y2, double z2, 
                        int ntimeaxis, int nweektype)
{
              initDefaults();
              // 0 puts time on X and 1 on Y; any other value puts it on Z.
              if(ntimeaxis == 0) 
               setTimeScaleTransforms(2,0,0);
              else
               if(ntimeaxis == 1) 
                  setTimeScaleTransforms(0,2,0);
               else
                  setTimeScaleTransforms(0,0,2);
              timeAxis=ntimeaxis; 
              initTimeScale(dstart,scaleStartTOD,y1,z1,
                            dstop,scaleStopTOD,y2,z2,timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart,double y1,
                        GregorianCalendar dstop,double y2, 
                        int ntimeaxis, int nweektype)
{
              initDefaults();
              if(ntimeaxis == 0) 
               setTimeScaleTransforms(2,0,0);
              else
               if(ntimeaxis == 1) 
                  setTimeScaleTransforms(0,2,0);
               else
                  setTimeScaleTransforms(0,0,2);
              timeAxis=ntimeaxis; 
              initTimeScale(dstart,scaleStartTOD,y1,0.0,
                            dstop,scaleStopTOD,y2,1.0,timeAxis,nweektype);
}

/**
 * Sets scale types only; no bounds are applied until a bounds setter or autoscale is called.
 */
public TimeCoordinates(int xscale, int yscale, int zscale)
{
              initDefaults();
              setTimeScaleTransforms(xscale,yscale,zscale);
}

public TimeCoordinates(int xscale,int yscale)
{
              initDefaults();
              setTimeScaleTransforms(xscale,yscale,0);
}

// scale types: 0 - linear, 1 - log, 2 - time
public void setTimeScaleTransforms(int xscale, int yscale, int zscale)
{
// Each call creates new scale objects, so settings held by the previous scales are not carried
// over.
ChartScale xscaleobj, yscaleobj,zscaleobj;

switch(xscale)
  {
   case 1:  xscaleobj=new LogScale();  
                               break;
   // Each TimeScale is built with its own axis index: 0, 1 or 2.
   case 2: xscaleobj= new TimeScale(0);
                               break;
   case 0:
   // Unknown codes fall through to linear; for example, 7 yields a LinearScale.
   default: xscaleobj= new LinearScale();
                              break;
   }

switch(yscale)
  {
   case 1: yscaleobj=new LogScale();  
                              break;
   case 2: yscaleobj= new TimeScale(1);
                               break;
   case 0:
   default: yscaleobj= new LinearScale();
                               break;
   }


switch(zscale)
  {
   case 1: zscaleobj=new LogScale();  
                              break;
   case 2: zscaleobj=new TimeScale(2);
                              break;
   case 0:
   default: zscaleobj=new LinearScale();
                              break;
   }

// Installs all three scales at once, replacing the current ones.
setPhysScales(xscaleobj, yscaleobj, zscaleobj);
}

public void setTimeScaleTransforms(int xscale , int yscale)
{
setTimeScaleTransforms(xscale, yscale,0);
}


public TimeCoordinates(GregorianCalendar dstart,long starttime, double y1,double z1,
                       GregorianCalendar dstop, long stoptime, double y2,double z2, 
                       int ntimeaxis, int nweektype) 
{
              initDefaults();          
              timeAxis=ntimeaxis;
              // The window is stored on the object as well as passed on, so later autoscale and
              // validity checks use the same bounds.
              scaleStartTOD=starttime;
              scaleStopTOD=stoptime;
          
              // Time scales are set only for 0, 1 and 2; other values keep the X time scale from
              // initDefaults.
              if(timeAxis == 0)
                 setTimeScaleTransforms(2,0,0);
              else if(timeAxis == 1)
                  setTimeScaleTransforms(0,2,0); 
                   else if(timeAxis == 2)
                           setTimeScaleTransforms(0,0,2);
              initTimeScale(dstart,
                            scaleStartTOD,y1,z1,
                            dstop,
                            scaleStopTOD,y2,z2,
                            timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart,long starttime, double y1,
                       GregorianCalendar dstop, long stoptime, double y2,
                       int ntimeaxis, int nweektype) 
{
              initDefaults();          
              timeAxis=ntimeaxis;
              scaleStartTOD=starttime;
              scaleStopTOD=stoptime;
          
              if(timeAxis == 0)
                 setTimeScaleTransforms(2,0,0);
              else if(timeAxis == 1)
                  setTimeScaleTransforms(0,2,0); 
                   else if(timeAxis == 2)
                           setTimeScaleTransforms(0,0,2);
              initTimeScale(dstart,
                            scaleStartTOD,y1,0.0,
                            dstop,
                            scaleStopTOD,y2,1.0,
                            timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart,long starttime, double y1,double z1,
                       GregorianCalendar dstop, long stoptime, double y2,double z2, 
                       int nweektype) 
{
              initDefaults();          
              // The time axis is fixed to X, so only the first branch of the following test
              // applies.
              timeAxis=0;
              scaleStartTOD=starttime;
              scaleStopTOD=stoptime;
          
              if(timeAxis == 0)
                 setTimeScaleTransforms(2,0,0);
              else if(timeAxis == 1)
                  setTimeScaleTransforms(0,2,0); 
                   else 
                           setTimeScaleTransforms(0,0,2);
                            
              initTimeScale(dstart,
                            scaleStartTOD,y1,z1,
                            dstop,
                            scaleStopTOD,y2,z2,
                            timeAxis,nweektype);
}

public TimeCoordinates(GregorianCalendar dstart,long starttime, double y1,
                       GregorianCalendar dstop, long stoptime, double y2, int nweektype) 
{
              initDefaults();          
              timeAxis=0;
              scaleStartTOD=starttime;
              scaleStopTOD=stoptime;
          
              if(timeAxis == 0)
                 setTimeScaleTransforms(2,0,0);
              else if(timeAxis == 1)
                  setTimeScaleTransforms(0,2,0); 
                   else 
                           setTimeScaleTransforms(0,0,2);
                            
              initTimeScale(dstart,
                            scaleStartTOD,y1,0.0,
                            dstop,
                            scaleStopTOD,y2,1.0,
                            timeAxis,nweektype);
}

/**
 * Needs a TimeScale on ntimeaxis, because timescale is used without a null check; callers set the
 * transforms first.
 */
public void initTimeScale(GregorianCalendar dstart, long starttime, double y1, double z1,
                          GregorianCalendar dstop, long stoptime, double y2, double z2, int ntimeaxis, 
                          int nweektype)
{
 TimeScale timescale;

 // A null start or stop returns before any field or scale changes.
 if(dstart==null || dstop== null)
    return;
    
 timeAxis=ntimeaxis;
 // The week type is kept, as the time-of-day bounds are, for autoScale and checkValidDate.
 weekType=nweektype;
 timescale=getTimeScale(timeAxis);
 // The dates are read back from the time scale afterwards, so whatever it stores is what reaches
 // the physical scale.
 timescale.setTimeScale(dstart,starttime,dstop,stoptime,timeAxis,nweektype);

 // Converts the calendar dates to milliseconds so they can share the numeric physical scale with
 // the other axes.
 double rstartdate=ChartCalendar.getCalendarMsecs(timescale.getScaleDateStart());
 double rstopdate=ChartCalendar.getCalendarMsecs(timescale.getScaleDateStop());
 
 timeAxis=ntimeaxis;
 
 // The dates go into the slot of the time axis; y1/z1 and y2/z2 fill the other two in order.
 if(timeAxis==0)
    setPhysScale(rstartdate,y1,z1,rstopdate,y2,z2);
 else if(timeAxis==1)
    setPhysScale(y1,rstartdate,z1,y2,rstopdate,z2);
 else setPhysScale(y1,z1,rstartdate,y2,z2,rstopdate);
               
}

/**
 * Millisecond form of the method above, and also the one used by the autoscale and setScale paths.
 */
public void initTimeScale(double dstart, long starttime, double y1, double z1,
                          double dstop, long stoptime, double y2, double z2, int ntimeaxis, 
                          int nweektype)
{
 TimeScale timescale;
 
 timeAxis=ntimeaxis;
 weekType=nweektype;
 timescale=getTimeScale(timeAxis);
 // With time on X, dstart and dstop go to the time scale; for any other time axis, y1 and y2 are
 // passed to it instead.
 if(timeAxis==0)
   timescale.setTimeScale(dstart,starttime,dstop,stoptime,timeAxis,nweektype);
   else timescale.setTimeScale(y1,starttime,y2,stoptime,timeAxis,nweektype);


 double rstartdate=ChartCalendar.getCalendarMsecs(timescale.getScaleDateStart());
 double rstopdate=ChartCalendar.getCalendarMsecs(timescale.getScaleDateStop());
 
 // For a time axis other than 0, dstart and dstop fill the X slot, the time scale's dates fill Y
 // and z1 and z2 fill Z.
 if(timeAxis==0)
    setPhysScale(rstartdate,y1,z1,rstopdate,y2,z2);
 else setPhysScale(dstart,rstartdate, z1, dstop,rstopdate, z2);
  
}


/**
 * Reuses the stored time-of-day window and week type, so only the ranges and the axis change.
 */
public void initTimeScale(double rstart, double y1, double z1,
                          double rstop, double y2, double z2, 
                          int ntimeaxis)
{
 timeAxis=ntimeaxis;
 initTimeScale(rstart,scaleStartTOD,y1,z1,
               rstop,scaleStopTOD,y2,z2,
               timeAxis,weekType);
}

public void setTimeCoordinateBounds(GregorianCalendar dstart,double y1,double z1,
                               GregorianCalendar dstop,double y2,double z2)
{
  // Each of these bounds setters forces time onto X; this one keeps the current week type.
  timeAxis=0;
  initTimeScale(dstart,scaleStartTOD,y1,z1,
                dstop,scaleStopTOD,y2,z2,timeAxis,weekType);
}

public void setTimeCoordinateBounds(GregorianCalendar dstart,double y1,double z1,
                               GregorianCalendar dstop,double y2,double z2,int nweektype)
{
  timeAxis=0;
  // Same as above, but the week type is replaced by nweektype.
  initTimeScale(dstart,scaleStartTOD,y1,z1,
                dstop,scaleStopTOD,y2,z2,timeAxis,nweektype);
}


public void setTimeCoordinateBounds(GregorianCalendar dstart,long starttod, double y1,double z1,
                               GregorianCalendar dstop,long stoptod,double y2,double z2,int nweektype)
{
 timeAxis=0;
 // The window is stored before initTimeScale, so it also holds for later autoscale and validity
 // checks.
 scaleStartTOD=starttod;
 scaleStopTOD=stoptod;
 initTimeScale(dstart,scaleStartTOD,y1,z1,
                dstop,scaleStopTOD,y2,z2,timeAxis,nweektype);
}

public void setTimeCoordinateBounds(GregorianCalendar dstart,long starttod, double y1,
                               GregorianCalendar dstop,long stoptod,double y2,int nweektype)
{
 timeAxis=0;
 scaleStartTOD=starttod;
 scaleStopTOD=stoptod;
 // The current Z range is read from physPlotScale and kept.
 initTimeScale(dstart,scaleStartTOD,y1,physPlotScale.getZ(),
                dstop,scaleStopTOD,y2,physPlotScale.getZ2(),timeAxis,nweektype);

}



/**
 * Replaces the X range and keeps Y and Z, going through initTimeScale so the time scale stays in
 * step with the physical scale.
 */
public void setScaleX(double rX1, double rX2)
{
initTimeScale(rX1,physPlotScale.getY(),physPlotScale.getZ(),
                rX2,physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
}

public void setScaleY(double rY1, double rY2)
{
initTimeScale(physPlotScale.getX(),rY1,physPlotScale.getZ(),
              physPlotScale.getX2(),rY2,physPlotScale.getZ2(),timeAxis);
}

public void setScaleZ(double rZ1, double rZ2)
{
initTimeScale(physPlotScale.getX(),physPlotScale.getY(),rZ1,
              physPlotScale.getX2(),physPlotScale.getY2(),rZ2,timeAxis);
}

/**
 * Only the X start changes; the other five bounds come from the current physical scale.
 */
public void setScaleStartX(double rX1)
{
initTimeScale(rX1,physPlotScale.getY1(),physPlotScale.getZ1(),
                  physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
}

public void setScaleStopX(double rX2)
{
initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                   rX2,physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
}


public void setTimeScaleStart(GregorianCalendar start)
{
 // The calendar, converted to milliseconds, replaces the start in whichever slot timeAxis names;
 // any value other than 0 or 1 means Z.
 if(timeAxis==0)
   initTimeScale(ChartCalendar.getCalendarMsecs(start),physPlotScale.getY1(),physPlotScale.getZ1(),
                physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
 else
  if(timeAxis==1)
     initTimeScale(physPlotScale.getX1(),ChartCalendar.getCalendarMsecs(start),physPlotScale.getZ1(),
                        physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
   else
     initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),ChartCalendar.getCalendarMsecs(start),
                        physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);

}


public void setTimeScaleStart(int axis,GregorianCalendar start)
{
 // Because initTimeScale stores its axis argument, passing an axis here also makes it the time
 // axis.
 if(axis==0)
   initTimeScale(ChartCalendar.getCalendarMsecs(start),physPlotScale.getY1(),physPlotScale.getZ1(),
                physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),axis);
 else
  if(axis==1)
     initTimeScale(physPlotScale.getX1(),ChartCalendar.getCalendarMsecs(start),physPlotScale.getZ1(),
                        physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),axis);
   else
     initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),ChartCalendar.getCalendarMsecs(start),
                        physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),axis);

}

public void setTimeScaleStop(int axis, GregorianCalendar stop)
{
 // Same as the stop setter below, but the given axis also becomes the time axis.
 if(axis==0)
    initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                ChartCalendar.getCalendarMsecs(stop),physPlotScale.getY2(),physPlotScale.getZ2(),axis);
 else
  if(axis==1)
     initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                    physPlotScale.getX2(),ChartCalendar.getCalendarMsecs(stop),physPlotScale.getZ2(),axis);
  else
     initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                    physPlotScale.getX2(),physPlotScale.getY2(),ChartCalendar.getCalendarMsecs(stop),axis);
}


public void setTimeScaleStop(GregorianCalendar stop)
{
 if(timeAxis==0)
    initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                ChartCalendar.getCalendarMsecs(stop),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
 else 
  if(timeAxis==1)
    initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                    physPlotScale.getX2(),ChartCalendar.getCalendarMsecs(stop),physPlotScale.getZ2(),timeAxis);
 else
     initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                    physPlotScale.getX2() , physPlotScale.getY2(),ChartCalendar.getCalendarMsecs(stop),timeAxis);

}


/**
 * getTimeScale returns null when that axis holds no TimeScale, and the next call then throws
 * NullPointerException.
 */
public GregorianCalendar getTimeScaleStart(int axis)
{
 GregorianCalendar result;
 TimeScale timescale;
 
 timescale=getTimeScale(axis);
 result=timescale.getScaleDateStart();
 return(result);
}

public GregorianCalendar getTimeScaleStop(int axis)
{
 GregorianCalendar result;
 TimeScale timescale;
 timescale=getTimeScale(axis);
 result=timescale.getScaleDateStop();
 return(result);
}



public GregorianCalendar getTimeScaleStart() // use time axis to determine value
{
 GregorianCalendar result;
 TimeScale timescale;
 
 // Reads from the current time axis; the same null case applies if that axis is not a TimeScale.
 timescale=getTimeScale(timeAxis);
 result=timescale.getScaleDateStart();
 return(result);
}

public GregorianCalendar getTimeScaleStop()
{
 GregorianCalendar result;
 TimeScale timescale;
 timescale=getTimeScale(timeAxis);
 result=timescale.getScaleDateStop();
 return(result);
}

/**
 * Only the Y start changes, routed through initTimeScale like the X setters.
 */
public void setScaleStartY(double rY1)
{
initTimeScale(physPlotScale.getX1(),rY1,physPlotScale.getZ1(),
                  physPlotScale.getX2(),physPlotScale.getY2(),physPlotScale.getZ2(),timeAxis);
}

public void setScaleStopY(double rY2)
{
initTimeScale(physPlotScale.getX1(),physPlotScale.getY1(),physPlotScale.getZ1(),
                   physPlotScale.getX2(),rY2,physPlotScale.getZ2(),timeAxis);
}


public double getScaleStartY()
{
// Reads the stored physical bound directly and does not consult any scale object.
return(physPlotScale.getY1());
}

public double getScaleStopY()
{
return(physPlotScale.getY2());
}

/**
 * Matches by class kind through ChartSupport.isKindOf; any axis other than 0 or 1 means Z, and a
 * non-time scale yields null.
 */
public TimeScale getTimeScale(int axis)
{
 ChartScale scaleobj;
 TimeScale result=null;
 
  if(axis==0)
  {  
   scaleobj=getXScale();
   if(ChartSupport.isKindOf(scaleobj,"TimeScale"))
     result=(TimeScale)getXScale(); 
  }
 else if(axis==1)
    {  
      scaleobj=getYScale();
      if(ChartSupport.isKindOf(scaleobj,"TimeScale"))
        result=(TimeScale)getYScale(); 
    }
  else
   { 
    scaleobj=getZScale();
    if(ChartSupport.isKindOf(scaleobj,"TimeScale"))
       result=(TimeScale)getZScale(); 
   }
 return(result);
}


public void autoScale(int nroundmodex, int nroundmodey, int nroundmodez)
{
 AutoScale autoscalex,autoscaley,autoscalez;
 
 autoscalex=xScale.getCompatibleAutoScale();
 autoscaley=yScale.getCompatibleAutoScale();
 autoscalez=zScale.getCompatibleAutoScale();

 
 autoscalex.setChartAutoScale(this,0,nroundmodex); 
 // Works from the current transform rather than a dataset, so it re-rounds the ranges already set.
 autoscalex.calcChartAutoScaleTransform();
 autoscaley.setChartAutoScale(this,1,nroundmodey); 
 autoscaley.calcChartAutoScaleTransform();
 autoscalez.setChartAutoScale(this,2,nroundmodez); 
 autoscalez.calcChartAutoScaleTransform();

 // Limits go back through initTimeScale with the stored window and week type, so time-of-day
 // bounds and week type are kept.
 initTimeScale(autoscalex.getFinalMin(),scaleStartTOD,
               autoscaley.getFinalMin(),autoscalez.getFinalMin(),
               autoscalex.getFinalMax(),
               scaleStopTOD,autoscaley.getFinalMax(),
               autoscalez.getFinalMax(),timeAxis,weekType);

 autoscalex=null;
 autoscaley=null;
 autoscalez=null;
}


public void autoScale(int nroundmodex, int nroundmodey)
{
 AutoScale autoscalex,autoscaley,autoscalez; 
 
 autoscalex=xScale.getCompatibleAutoScale();
 autoscaley=yScale.getCompatibleAutoScale();
 autoscalez=zScale.getCompatibleAutoScale();
 
 autoscalex.setChartAutoScale(this,0,nroundmodex); 
 autoscalex.calcChartAutoScaleTransform();
 autoscaley.setChartAutoScale(this,1,nroundmodey); 
 autoscaley.calcChartAutoScaleTransform();
 // The two-mode form always passes 0 as the Z round mode.
 autoscalez.setChartAutoScale(this,2,0); 
 autoscalez.calcChartAutoScaleTransform();


 initTimeScale(autoscalex.getFinalMin(),scaleStartTOD,
               autoscaley.getFinalMin(),autoscalez.getFinalMin(),
               autoscalex.getFinalMax(),
               scaleStopTOD,autoscaley.getFinalMax(),
               autoscalez.getFinalMax(),timeAxis,weekType);
 autoscalex=null;
 autoscaley=null;
 autoscalez=null;

}



public void setWeekType(int weektype)
{
    weekType=weektype;
}

public int getWeekType()
{
  return(weekType);
}


public boolean checkValidDate(GregorianCalendar cdate)
{
  // Delegates to ChartCalendar with the stored window and week type, so setScaleStartTOD,
  // setScaleStopTOD and setWeekType all affect the result.
  return(ChartCalendar.checkValidDate(cdate,scaleStartTOD,
                                           scaleStopTOD,weekType));
}

/**
 * The time coordinate is truncated to whole milliseconds before the date test; the other two must
 * pass bGoodValue. For example, with timeAxis 1, y is the date and x and z are checked.
 */
public boolean checkValidPoint(double x, double y,double z)
{
 GregorianCalendar cdate;
 boolean result;
 
  if(timeAxis==0)
   cdate=ChartCalendar.newCalendar((long)x);
 else 
   if(timeAxis == 1)
     cdate=ChartCalendar.newCalendar((long)y);
   else
     cdate=ChartCalendar.newCalendar((long)z);
     
 result=checkValidDate(cdate);
 
 if(timeAxis==0)
   result=result &&(ChartSupport.bGoodValue(y)) && (ChartSupport.bGoodValue(z)); 
 else if(timeAxis==1)
  result=result && (ChartSupport.bGoodValue(x)) && (ChartSupport.bGoodValue(z)); 
  else 
   result=result && (ChartSupport.bGoodValue(x)) && (ChartSupport.bGoodValue(y)); 
 return(result);
}

public boolean checkValidPoint(double x, double y)
{
 GregorianCalendar cdate;
 boolean result;
 
    // Any time axis other than 0 reads y as the date.
    if(timeAxis==0)
   cdate=ChartCalendar.newCalendar((long)x);
 else 
     cdate=ChartCalendar.newCalendar((long)y);
     
 result=checkValidDate(cdate);
 
 // With timeAxis 2, no value check follows, so only the date test decides the result.
 if(timeAxis==0)
   result=result &&(ChartSupport.bGoodValue(y)); 
 else if(timeAxis==1)
      result=result &&(ChartSupport.bGoodValue(x)); 
 return result;
}

/**
 * Stores the value only; the current scale keeps its bounds until the next initTimeScale or
 * autoscale call.
 */
public void setScaleStartTOD(long starttime) 
{
scaleStartTOD=starttime;
}

public void setScaleStopTOD(long stoptime) 
{
scaleStopTOD=stoptime;
}


public long getScaleStartTOD() 
{
 return(scaleStartTOD);
}

public long getScaleStopTOD() 
{
 return(scaleStopTOD);
}

/**
 * Exchanges the X and Y scale objects and their ranges together; a time axis on Z stays put.
 */
public void swapScaleOrientation()
{
 ChartScale tempScale;
 
  tempScale=xScale;
  xScale=yScale;
  yScale=tempScale;
  
  // The time axis moves with its scale: for example, 0 becomes 1 and 1 becomes 0.
  if(timeAxis==0)
    timeAxis=1;
 else 
   if(timeAxis==1)
     timeAxis=0;
     
 // Y bounds go into the X slot and X bounds into the Y slot, with Z unchanged, to match the
 // swapped scales.
 setPhysScale(physPlotScale.getY1(),physPlotScale.getX1(), physPlotScale.getZ1(),
              physPlotScale.getY2(),physPlotScale.getX2(),physPlotScale.getZ2());
      
}

}
