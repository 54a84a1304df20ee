package com.altavia.chart3djava;

import java.awt.Graphics2D;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The TimeAxisLabels class allows the user to configure how the time axis tick mark labels are displayed.
 * Axis labels are displayed every nth tick mark for each axis.
 * Once labels are turned on with the {@link Axis#setAxisTicksLabelFlag(boolean) setTicksLabelFlag()} method,
 * individual labels may be turned off using the {@link TickMark#setTickLabelFlag(boolean) setTickLabelFlag() } method
 * The numeric format is specified using the {@link TickMark#setTickLabelFormat(int) setTickLabelFormat()} method
 */

public class TimeAxisLabels extends AxisLabels {

    /** An integer that specifies the date crossover mode. 
     * The crossover handling is only applied if the date crossover condition is met.
     * <UL>
     * <LI> <b>0</b> - ( default ) No date crossover switching enabled. </LI>
     * <LI> <b>1</b> - The crossover tick mark label uses the crossover label format instead of the axis label format</LI>
     * <LI> <b>2</b> - The crossover label format is passed to the crossover tick mark label as its crossover time format</LI>
     * </UL>
     * @see #getDateCrossoverMode() 
     * @see #setDateCrossoverMode(int) setDateCrossoverMode()
     */
    protected int dateCrossoverMode = 0;
    /** An integer that specifies the date crossover condition, which chooses when a tick mark is a crossover tick mark.
     * <UL>
     * <LI> <b>0</b> - No crossover condition.</LI>
     * <LI> <b>1</b> - The tick mark time of day equals the start time of day of the time scale.</LI>
     * <LI> <b>2</b> - The tick mark is at the start of the week.</LI>
     * <LI> <b>3</b> - The tick mark is at the start of the month.</LI>
     * <LI> <b>4</b> - The tick mark is at the start of the year.</LI>
     * </UL>
     * @see #getDateCrossoverCondition() 
     * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
     */
    protected int dateCrossoverCondition = 0;
    /** An integer that specifies the tick label format used to format the tick mark label when the date crossover condition is met.
     * @see #getCrossoverLabelFormat() 
     * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat()
     */
    protected int crossoverLabelFormat = 21;
    /** The string for a custom time format.
     * @see #getCustomTimeFormatString() 
     * @see #setCustomTimeFormatString(String) setCustomTimeFormatString()
     */
    protected String customTimeFormatString = "";
    /** The number of places after the decimal point used for fixed label precision.
     * @see #setAxisLabelsDecimalPos(int) setAxisLabelsDecimalPos()
     */
    protected int axisLabelsDecimalPos = 0;
    protected boolean euroAutoFormatMonthDay = false;
  	protected boolean autoFormatCrossoverLabels  = true;
    /** Default label format for each tick mark time base, indexed by time base. */
    protected int timeBaseLabelFormats[];

   /** This constructor should only be used in special cases, for most situations use the TimeAxisLabels(TimeAxis baseaxis) constructor */
    public TimeAxisLabels() {
        initDefaults();
    }

   private void initDefaults() {
	   // Sets the table before the axis label format so both hold defaults before any axis is
	   // read.
	   chartObjType = 403;
       initTimeBaseLabelFormats();       
       axisLabelsFormat = 23;
    }


   public int errorCheck(int nerror) {
        int result = 0;

        if (nerror == 0) {
            // 120 means there is no base axis and 121 means the base axis is not a TimeAxis. An
            // error code passed in by the caller is left unchanged and goes to the base class.
            if (baseAxis == null) {
                nerror = 120;
            }
            if (nerror == 0) {
                if (!(baseAxis instanceof TimeAxis)) {
                    nerror = 121;
                }
            }
        }
        // If errors still not found,
        // check the baseclass

        result = super.errorCheck(nerror);

        return (result);
    }

 
  /** Copies all of the member values of given TimeAxisLabels object to this object. 
	 * @param source The source {@link TimeAxisLabels TimeAxisLabels} object to copy from.
	 */
    public void copy(TimeAxisLabels source) {
        if (source != null) {
            // Resets the format table first; the table, euroAutoFormatMonthDay and
            // autoFormatCrossoverLabels are not copied from the source.
            initDefaults();
            // Source fields are copied after the base class copy, so they replace any of these
            // values the base class may have set.
            super.copy(source);
            dateCrossoverMode = source.dateCrossoverMode;
            crossoverLabelFormat = source.crossoverLabelFormat;
            dateCrossoverCondition = source.dateCrossoverCondition;
            axisLabelsDecimalPos = source.axisLabelsDecimalPos;
            customTimeFormatString = source.customTimeFormatString;
        }
    }

    /** clone
     * @return a copy of this object.
     */ 
    public Object clone() {
    	// Uses the no-argument constructor, so the clone is not registered with any axis; copy()
    	// then supplies the fields.
    	TimeAxisLabels  result = new TimeAxisLabels();

    	result.copy(this);
        return (result);
    }

    // Fills the table of default label formats, one entry per time base
    private void initTimeBaseLabelFormats() {
       int i;
       int  labelformat = 21;

       int nmaxsize = 116;
       timeBaseLabelFormats  = new int[nmaxsize];

        // Each index is a tick mark time base value as returned by
        // TimeAxis.getAxisTickMarkTimeBase(). Indexes not listed in the switch fall to the default
        // format 21.
        for (i=0;i<nmaxsize - 1; i++) {
            switch (i) {
              case 6:
          	       labelformat = 15;
          	       break;
              case 7:
            	       labelformat = 15;
            	       break;
              case 8:
          	       // Default table: 116 slots, but the loop stops at 114, so slot 115 keeps the
          	       // array default of 0 unless setTimeBaseLabelFormats(115, ...) writes it.
          	       labelformat = 14;
          	       break;
              case 9:
	              labelformat = 15;
	              break;
              case 10:
            	       labelformat = 5;
            	       break;
              case 11:
            	       labelformat = 5;
            	       break;
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
              case 21:
              case 22:
            	       labelformat = 5;
            	       break;
              case 25:
              case 26:
              case 27:
              case 28:
              case 29:
              case 30:
              	   labelformat = 6;
            	       break;
              case 35:
              case 36:
              case 37:
              case 38:
              case 39:
              case 40:
              	   labelformat = 6;
            	       break;
              case 47:
              case 48:
              case 49:
              case 50:
              case 51:
          	       labelformat = 6;
          	       break;
              case 55:
              case 56:
              case 57:
              case 58:
              case 59:
            	   labelformat = 21;
            	       break;
              case 60:
            	   labelformat = 21;
            	       break;
              case 69:
            	   labelformat = 21;
            	       break;
              case 70:
            	   labelformat = 21;
            	       break;
              case 88:
            	   labelformat = 21;
            	       break;
              case 89:
            	   labelformat = 21;
            	       break;
              case 90:
            	   labelformat = 23;
            	       break;
              case 99:
            	   labelformat = 34;
            	       break;
              case 100:
            	   labelformat = 34;
            	       break;
              case 109:
              case 110:
            	   labelformat = 35;
            	       break;
              case 111:
              case 112:
              case 113:
              case 114:
              case 115:
            	   labelformat = 35;
            	       break;
                default:
                // All other time bases
            	  labelformat = 21;
                break;
            }
            timeBaseLabelFormats[i] = labelformat;
        }

   	 return;
   }

   private int calcTimeLabelFormats(int tickmarkbase) {
   	 // No bounds check here. A time base outside 0..115 throws ArrayIndexOutOfBoundsException,
   	 // unlike the guarded public accessors.
   	 return (timeBaseLabelFormats[tickmarkbase]);
   }

/** This constructor should always be used.
  * @param baseaxis	a reference to a standard calendar time axis
 */
    public TimeAxisLabels(TimeAxis baseaxis) {

        baseAxis = baseaxis;
        initDefaults();
        if (baseAxis != null) {
        	// Registers this object as the axis's labels, then derives the format and crossover
        	// settings from the axis time base.
        	chartObjScale = baseAxis.getChartObjScale();
            baseAxis.setAxisLabels(this);

            axisLabelsFormat =  calcTimeLabelFormats(((TimeAxis) baseAxis).getAxisTickMarkTimeBase());
            calcAutoAxisLabels();

        }
    }

    /** Tells the object to recalc itself whenever anything relevant has been changed. This should be called by the user
   * whenever anything changes in the object that might effect the chart layout */
   public void calcAutoAxisLabels() {

       if (baseAxis == null) {
           return;
       }

       if (baseAxis instanceof TimeAxis) {
           int timebase = ((TimeAxis)baseAxis).getAxisTickMarkTimeBase();
           
           // Recomputes the axis format from the current time base, which discards any format set
           // directly on this object before this call.
           axisLabelsFormat = calcTimeLabelFormats(timebase);
           // The month/day order switch only swaps format 21 for 22; every other table format is
           // used as is.
           if(euroAutoFormatMonthDay) {
        	   if(axisLabelsFormat == 21) axisLabelsFormat = 22;
           }
           // Crossover settings are reset on every recalculation, so values set through
           // setDateCrossoverMode or setDateCrossoverCondition survive only until the next call.
           dateCrossoverMode = 0;
           dateCrossoverCondition = 0;
           
           // Formats 5 through 16 get a crossover label at the scale's start time of day; when
           // autoFormatCrossoverLabels is false, crossover stays off.
           if(axisLabelsFormat >= 5 && axisLabelsFormat <= 16) {
        	 if(autoFormatCrossoverLabels == true) {
        	 dateCrossoverMode = 2;
           	 dateCrossoverCondition = 1;
           	 if(euroAutoFormatMonthDay) {
             	  crossoverLabelFormat = 22;
                } else {
                	crossoverLabelFormat = 21;
                }
        	 }
           }   else if(axisLabelsFormat == 26 ||  axisLabelsFormat == 30 ||  axisLabelsFormat == 28) {
           	 if(autoFormatCrossoverLabels == true) {
           		 dateCrossoverMode = 2;
             	 dateCrossoverCondition = 2;
             	 if(euroAutoFormatMonthDay) {
                   	  crossoverLabelFormat = 22;
                  } else {
                   	crossoverLabelFormat = 21;
                  }
           	 }
           } else if (axisLabelsFormat == 25 ||  axisLabelsFormat == 29 ||  axisLabelsFormat == 27) {
          	 if(autoFormatCrossoverLabels == true) {
           		 dateCrossoverMode = 2;
             	 dateCrossoverCondition = 4;
             	 crossoverLabelFormat = 35;
          	 }
           }
       	// Labels follow the tick direction of the axis.
       	axisLabelsDir = baseAxis.getAxisTickDir();
       }
   }

   private boolean checkCrossover(TickMark tickmark) {
       boolean result = false;
       int weektype;
       GregorianCalendar tickdate;

       if (baseAxis == null) {
           return (false);
       }

       tickdate = tickmark.getTickDate();
       TimeCoordinates  timecoords=  ((TimeAxis)baseAxis).getTimeCoordinates();
       
       // Condition 3 also passes the week type, as conditions 2 and 4 do. The 1000 tolerance is
       // handed to ChartCalendar unchanged.
       weektype = timecoords.getTimeScale(((TimeAxis)baseAxis).getAxisType()).getWeekType();

       // With mode 0 a tick is never a crossover, whatever the condition is.
       if (dateCrossoverMode != 0) {
           switch (dateCrossoverCondition) {
           case 1:
               // Condition 1 compares the tick's time of day, in milliseconds, against the scale
               // start time of day and needs an exact match.
               if (ChartCalendar.getTODMsecs(tickdate) == timecoords.getTimeScale(baseAxis.getAxisType()).getScaleStartTOD()) {
               result = true;
               }
               break;
           case 2:
           if (ChartCalendar.calendarCheckMin(tickdate, GregorianCalendar.DAY_OF_WEEK, weektype, 1000)) {
              result = true;
                   }
                break;
            case 3:
                if (ChartCalendar.calendarCheckMin(tickdate, GregorianCalendar.DAY_OF_MONTH, weektype, 1000)) {
                    result = true;
                }
                break;
            case 4:
                if (ChartCalendar.calendarCheckMin(tickdate, GregorianCalendar.DAY_OF_YEAR, weektype, 1000)) {
                    result = true;
                }
                break;
            default:
                break;
            }
        }

        return (result);

    }

    private int calcLabelFormat(TickMark tickmark) {
        int ticklabelformat = tickmark.getTickLabelFormat();

        // A tick mark without its own format uses the axis label format
        if (ticklabelformat == 0) {
            ticklabelformat = axisLabelsFormat;
        }


        return (ticklabelformat);
    }

    /** Sets the precision for labels to a fixed precision set by decimal places.  */
    public void setAxisLabelsDecimalPos(int decimalpos) {
        axisLabelsDecimalPos = decimalpos;
    }
    /** Returns the precision for labels to a fixed precision set by decimal places.  */
    public int getAxisLabelsDecimalPos(double value) {
        return (axisLabelsDecimalPos);
    }

    /** Returns the label format for the label specified by the argument tickmark. */
    public int getAxisLabelsFormat(TickMark tickmark) {
        return (calcLabelFormat(tickmark));
    }

   public ChartLabel getCompatibleLabel() {
       return(new TimeLabel());
   }
   
    private void formatAxisLabel(TimeLabel textobj, TickMark ticmark) {

        double tickLocation = ticmark.getTickLocation();

        int nformat = getAxisLabelsFormat(ticmark);

            // An empty custom string is not passed on, so the label keeps whatever custom string
            // it had before.
            if(customTimeFormatString.length() > 0) textobj.setCustomTimeFormatString(customTimeFormatString);
            // With mode 1 a crossover tick replaces its own format. With mode 2 it keeps its
            // normal format and carries the crossover format as well.
            if (checkCrossover(ticmark)) {
                if (dateCrossoverMode == 1) {
                    nformat = crossoverLabelFormat;
                 } else if (dateCrossoverMode == 2) {
                    textobj.setCrossoverTimeFormat(crossoverLabelFormat);
                }
            }
            else {
               // The crossover format is cleared on non-crossover ticks. This matters because one
               // TimeLabel is reused for every tick, and a value left from an earlier crossover
               // tick would otherwise carry over.
               textobj.setCrossoverTimeFormat(0);
            }

            // Set after the crossover choice, so mode 1 can override the format.
            textobj.setTimeFormat(nformat);
            textobj.setTimeNumericValue(tickLocation);

    }
 
   private void calcAxisLabels(Graphics2D g2) {
       int nmajornthtick, i, ticcntr = 0;

      
       if(baseAxis == null) return;
      
       // One label object is copied from this object's settings and reused for every tick;
       // formatAxisLabel overwrites the per-tick fields each time.
       TimeLabel textobj = new TimeLabel();
       
       textobj.copy(this);

       nmajornthtick = baseAxis.getAxisMajorNthTick();

       Vector  tickarray = baseAxis.getAxisTicksArrayList();
       int nnumtics = tickarray.size();

       // The box is reset and then rebuilt from the drawn labels only, so draw() outlines just the
       // labels that were output.
       boundingBox.reset();
       
       textobj.setChartObjClipping(1);

       // Clears the previous-label box that overlap handling compares against.
       lastLabelBoundingBox.setFrame(0., 0., 0., 0.);

       // The caller's overlap mode is saved here because a mode-2 crossover tick switches it off
       // for the next label, and later ticks restore it.
       int overlapmode = getOverlapLabelMode();
       for (i = 0; i < nnumtics; i++) {
           TickMark ticmark = ((TickMark) tickarray.get(i));

           if (ticmark.getTickLabelFlag() == true) {
               // ticcntr counts only labelled ticks, so every nth labelled tick is drawn, starting
               // with the first. A major nth tick of 0 would divide by zero.
               if ((ticcntr % nmajornthtick) == 0) {
                   formatAxisLabel(textobj, ticmark);

                   outAxisLabel(g2, textobj, ticmark);

                   // A mode-1 crossover tick leaves the overlap mode unchanged rather than
                   // restoring it.
                   if(checkCrossover(ticmark)) {
                      if(dateCrossoverMode == 2) 
                        setOverlapLabelMode(0);
                   } else setOverlapLabelMode(overlapmode);
                   ChartRectangle3D bb = textobj.getBoundingBox();
                   boundingBox.append(bb.getRectangle(), false);
               }
               ticcntr++;
           }
       }
       textobj = null;
   }

   public void setTimeBaseLabelFormats(int index, int format) {
       // 0..115 matches the 116-slot table. Writes outside that range are ignored.
       if((index >= 0) && (index <= 115)) {
            timeBaseLabelFormats[index] = format;
        }
   }

   public int getTimeBaseLabelFormats(int index) {
       int result = 0;
       // Reads outside 0..115 return 0, which is also the value of the unset slot 115.
       if((index >= 0) && (index <= 115)) {
            result =  timeBaseLabelFormats[index];
        }
       return(result);
   }

   
   public void draw(Graphics2D g2) {
       // Nothing is drawn unless a TimeAxis base is attached and the base class checks pass.
       if (errorCheck(0) != 0) {
           return;
       }

       calcAxisLabels(g2);
       if(axisLabelsTextBox == true) {
           ChartRectangle3D rect = getBoundingBox();
           g2.draw(rect.getRectangle());
       }

   }

/**  Sets the date crossover condition, which chooses when a tick mark is a crossover tick mark.
 * The values 0 (none), 1 (start time of day), 2 (start of week), 3 (start of month) and 4 (start of year) may be used as arguments.
 *  @param crossover The crossover condition value
 * @see #getDateCrossoverCondition() 
 * @see #setDateCrossoverMode(int) setDateCrossoverMode()
 * @see #getDateCrossoverMode() 
 * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat()
 * @see #getCrossoverLabelFormat()    
 */
   public void setDateCrossoverCondition(int crossover) {

	   dateCrossoverCondition = crossover;

   }

   /** Returns the date crossover condition value.
    * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
    * @see #setDateCrossoverMode(int) setDateCrossoverMode()
    * @see #getDateCrossoverMode() 
    * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat()
    * @see #getCrossoverLabelFormat()
    */
     public int getDateCrossoverCondition() {

         return (dateCrossoverCondition);

     }
     
   /** Sets the date crossover mode value.
 * The crossover handling is only applied if the date crossover condition is met.
    * The dateCrossOver values are as follows:
* <UL>
* <LI> <b>0</b> - ( default ) No date crossover switching enabled. </LI>
* <LI> <b>1</b> - The crossover tick mark label uses the crossover label format instead of the axis label format</LI>
* <LI> <b>2</b> - The crossover label format is passed to the crossover tick mark label as its crossover time format</LI>
* </UL>
    * @see #getDateCrossoverMode() 
    * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
    * @see #getDateCrossoverCondition() 
    * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat()
    * @see #getCrossoverLabelFormat()   
    */
    public void setDateCrossoverMode(int crossover) {

        dateCrossoverMode = crossover;

    }
    /** Returns the date crossover mode setting using one of the values 0, 1 or 2.
     * @see #setDateCrossoverMode(int) setDateCrossoverMode()
     * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
     * @see #getDateCrossoverCondition() 
     * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat()
     * @see #getCrossoverLabelFormat()
     */
      public int getDateCrossoverMode() {

          return (dateCrossoverMode);

      }

     /** Sets the format of the crossover label, used when the date crossover condition is met.
      * @param labelformat A label format constant from the TickLabel class
      * @see #getCrossoverLabelFormat() 
      * @see #setDateCrossoverMode(int) setDateCrossoverMode()
      * @see #getDateCrossoverMode()
      * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
      * @see #getDateCrossoverCondition() 
      */
        public void setCrossoverLabelFormat(int labelformat) {

        	crossoverLabelFormat = labelformat;

        }

       /** Returns the format used for axis crossover labels when the date exceeds the specified condition using one of the format constants from the TickLabel class.
        * @see #setCrossoverLabelFormat(int) setCrossoverLabelFormat() 
        * @see #setDateCrossoverMode(int) setDateCrossoverMode()
        * @see #getDateCrossoverMode()
        * @see #setDateCrossoverCondition(int) setDateCrossoverCondition()
        * @see #getDateCrossoverCondition() 
        */
          public int getCrossoverLabelFormat() {

              return (crossoverLabelFormat);

          }

  /** The string for a custom time format can be set using this method.
    * @param timeformatstring	A valid date format string.
	  * @see #getCustomTimeFormatString() 
	*/
     public void setCustomTimeFormatString(String timeformatstring) {

         customTimeFormatString = timeformatstring;

     }

	  /** Returns the current custom date format string.
		* @see #setCustomTimeFormatString(String) setCustomTimeFormatString()
		*/
		 public String getCustomTimeFormatString() {


		     return (customTimeFormatString);

		 }




}
