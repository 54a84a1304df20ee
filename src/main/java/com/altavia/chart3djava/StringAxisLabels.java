package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * An axis labeling object that display user-defined text strings along an axis instead of the axis tick numerical values.
 */
public class StringAxisLabels extends AxisLabels
{

/**
 * Kept separate from the array length; a non-zero count with a null array makes errorCheck report
 * error 110.
 */
protected int  numTickStrings=0;// The number of text strings in the array userTickStrings[].
protected String userTickStrings[];// The string array that contains the text labels placed along the axis.

public StringAxisLabels()
{
	super();

	initDefaults();
}

private void initDefaults()
{
	// This class only supports clipping = CLIP_NONE.
	chartObjClipping=1;

	chartObjType = 402;
}

/**
 * Overrides the caller's error code with 110 when strings are counted but none are stored, then
 * lets the base class check the rest.
 */
public int errorCheck(int nerror)
{
int result=0;

	if((numTickStrings > 0)&&(userTickStrings == null))
		nerror=110;

	result=super.errorCheck(nerror);

	return(result);
}

public void initAxisLabels(Axis baseaxis)
{
	// Resets clipping and object type first, because this method can be called again on an
	// existing object to rebind it to another axis.
	initDefaults();

	baseAxis=baseaxis;
	
	if(baseAxis != null)
	{
		setChartObjScale(baseAxis.getChartObjScale());
		// Registers this object on the axis so the axis draws these strings in place of its
		// numeric labels.
		baseAxis.setAxisLabels(this);

		// If the axis that this object is created for is a track type axis, then 
		// turn off the axis tick label rotation and center the labels on each track. 
		// Otherwise, the axis tick labels will be justified to the side of each track.

		if(baseAxis.axisType == 2)
		{
			// Track axes get centered labels with no rotation, so each string sits on the middle
			// of its track.
			axisLabelsEnds=4;
			rotateTextTrackAxis = 0;
		}
	}
}

public StringAxisLabels(Axis baseaxis)
{
	initAxisLabels(baseaxis);
	calcAutoAxisLabels();
}

public void copy(StringAxisLabels source)
{
int i;

	if(source == null) return;
	
	super.copy(source);
	
	numTickStrings=source.numTickStrings;
	// Allocates a new array and copies each string, so the clone shares no array with the source.
	userTickStrings = new String[Math.max(numTickStrings,0)];
	for(i=0; i < numTickStrings; i++)
	{
		userTickStrings[i]=new String(source.userTickStrings[i]);
	}
}

public Object clone()
{
	StringAxisLabels result = new StringAxisLabels();
	result.copy(this);
	return((Object) result);
}

public void setAxisLabels(Font font,double rotation,int axislabelsdir,
          int axislabelsends,Color axislabelscolor,
          String tickstrings[],int ntickstrings)
{

	setTextFont(font);
	textRotation = rotation;
	axisLabelsDir = axislabelsdir;
	axisLabelsEnds = axislabelsends;
	chartObjAttributes.setPrimaryColor(axislabelscolor);
	setAxisLabelsStrings(tickstrings,ntickstrings);
}

@Override
public void calcAutoAxisLabels()
{
	if(baseAxis != null)
	{
	   // In this class, the only things that get automatically 
	   // set here is the axisLabelsDir.

	   axisLabelsDir=baseAxis.getAxisTickDir();
	}
}

public void setAxisLabelsStrings(String tstrings[], int n)
{

int i;

	// Never stores more strings than the passed array holds, for example tstrings of length 3 with
	// n=5 gives 3. A zero or negative count leaves the previous array in place.
	numTickStrings=Math.min(tstrings.length,n);

	// A new string is created here so the user can continue to manipulate his passed array with out effecting the assignment made here.
	if(numTickStrings > 0)
	{
		userTickStrings = new String[numTickStrings];
		for(i=0; i < numTickStrings; i++)
		{
			userTickStrings[i]=new String(tstrings[i]);
		}
	}

}

public String[] getAxisLabelsStrings()
{
	return(userTickStrings);
}

public int getNumAxisLabelsStrings()
{
	return(numTickStrings);
}

// For string type axis labels, return a generic string label

public ChartLabel getCompatibleLabel()
{
	return((ChartLabel) (new StringLabel()));
}

public int getAxisLabelsFormat(TickMark tickmark)
{
	return(axisLabelsFormat);
}




/**
 * Strings are matched to labeled ticks by order, not by tick value; an index past the end yields
 * an empty label instead of an exception.
 */
public void formatAxisLabel(StringLabel textobj,int strcntr)
{

String strvalue;

	 // Get the reference to the string that needs to be plotted.
	 strvalue=new String("");
	 if((numTickStrings > 0) && (strcntr < numTickStrings))
			strvalue=userTickStrings[strcntr];

     textobj.setTextString(strvalue);
}


// Draw a string label at every labeled tick mark of the baseAxis, 
// and accumulate the area occupied by the labels in the bounding box.

private void calcAxisLabels(Graphics2D g2)
{

int ticcntr,strcntr;

int i,nnumtics;

int nmajornthtick;// Every nth labeled tick that actually gets a label.

Vector tickarray;

TickMark ticmark;

StringLabel  textobj;

	if(baseAxis == null) return;

	// Work with a temporary copy of the passed text object because all of transformation of the text object are temporary
	// and not retained by the passed objects.

	textobj=new StringLabel();
	// Copies this object's text settings into a temporary label, so per-tick position changes
	// never alter this object.
	textobj.copy(this);
	
	// This value is used as a modulus below, so a result of 0 would throw ArithmeticException.
	nmajornthtick=baseAxis.getAxisMajorNthTick();
	ticcntr=0;
	strcntr=0;
	
	// Get the array of ticks marks and labels that need to be plotted.
	
	tickarray=baseAxis.getAxisTicksArrayList();
	nnumtics=tickarray.size();

	textobj.setChartObjClipping(1);
	// Cleared so that boxes left over from an earlier draw do not carry into this pass.
	lastLabelBoundingBox.setFrame(0.0,0.0,0.0,0.0,0.0,0.0);

	// Go though the tick mark list and plot all of the axis labels.

	for(i=0;i<nnumtics; i++)
	{
		ticmark = (TickMark) tickarray.get(i);

		if(ticmark.getTickLabelFlag() == true)
		{
			// Only every nth labeled tick gets a string. With n=2 and labeled ticks 0,1,2,3,
			// strings 0 and 1 go on ticks 0 and 2.
			if((ticcntr % nmajornthtick) == 0)
			{
				formatAxisLabel(textobj,strcntr);
				outAxisLabel(g2,textobj,ticmark);
				boundingBox.append(textobj.getBoundingBox().getRectangle(),false);

				// Moves forward only when a label is drawn, so skipped ticks use no string.
				strcntr++;
			}

			ticcntr++;
		}
	}
	
	textobj=null;
}

/**
 * Left empty because string labels have no decimal places to set.
 */
@Override
public void setAxisLabelsDecimalPos(int decimalpos)
{
}


@Override
public void draw(Graphics2D g2)
{


	if(errorCheck(0) != 0) return;

	// Reset before the labels are laid out, so the box holds only this draw's labels and the
	// optional frame outlines them.
	boundingBox.reset();
	calcAxisLabels(g2);

	if(axisLabelsTextBox == true)
	{
	 ChartRectangle3D rect = getBoundingBox();
	 g2.draw(rect.getRectangle());
	}
}

}
