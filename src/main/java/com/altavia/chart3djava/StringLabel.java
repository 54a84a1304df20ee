package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * A text label consisting of an array of characters.
 */
public class StringLabel extends ChartLabel
{

public int errorCheck(int nerror)
{
int result=0;

        result=super.errorCheck(nerror);

        return(result);
}

private void initDefaults()
{
	// Tags the object with its type code for code that checks chartObjType.
	chartObjType =  608;

	// Set a very big rectangle for the current clipping area. This means that all of the object is on the current page.
	chartObjClipping = 1;

	// Sets the default movement and positioning modes; constructors that take npostype may later
	// replace the positioning mode through initChartText.
	moveableType = 1;
	positionType = 1;
}

public StringLabel()
{
	super();

	initDefaults();
}


/**
 * The scale is set before initDefaults, which changes only type, clipping and mode fields, so the
 * passed transform stays in effect.
 */
public StringLabel(PhysicalCoordinates transform)
{
	super();

	setChartObjScale(transform);
	initDefaults();
}


/**
 * Has no fields of its own to copy, so everything comes from the ChartLabel copy.
 */
public void copy(StringLabel source)
{

	if(source == null) return;

	super.copy(source);
}

public Object clone()
{
	StringLabel result = new StringLabel();
	result.copy(this);
	return((Object) result);
}



/**
 * Label placed at (x, y) with the given transform, position type, justification and angle in one
 * step.
 */
public StringLabel(PhysicalCoordinates transform,
                final Font        	tfont,
                final String 	    tstring, 
                final double         x,
                final double         y,
                final int            npostype,
                final int            xjust,
                final int            yjust,
                final double         textangle
			)
{

	super();
	
	initDefaults();

	initChartText(transform,tfont,tstring,x,y,npostype,xjust,yjust,textangle);

} 

public StringLabel(PhysicalCoordinates transform,
					final Font        	tfont,
					final String 	    tstring, 
					final double         x,
					final double         y,
					final double         z,
					final int            npostype,
					final int            xjust,
					final int            yjust,
					final double         textangle
		)
{

	super();
	
	initDefaults();

	initChartText(transform,tfont,tstring,x,y,z,npostype,xjust,yjust,textangle);

} 


// If this constructor is used, the object will use an internal cartesian coordinates class instance for the scaling and the calculations below will just be a one to one mapping.
// This is primarily only useful if there will only be one transform from virtual units to world units that will ever be used.
// If in doubt, use the one of the primary constructors above that explicitly takes a scaling argument.

public StringLabel (final Font        	tfont,
                         final String 	    tstring, 
                         final double         x,
                         final double         y,
                         final int            npostype,
                         final int            xjust,
                         final int            yjust,
                         final double         textangle
			)
{
		
	super();

	initDefaults();
		
	CartesianCoordinates transform=new CartesianCoordinates();
	initChartText(transform,tfont,tstring,x,y,npostype,xjust,yjust,textangle);
}

// If this constructor is used, the object will use an internal cartesian coordinates class instance for the scaling and the calculations below will just be a one to one mapping.
// This is primarily only useful if there will only be one transform from virtual units to world units that will ever be used.
// If in doubt, use the one of the primary constructors above that explicitly takes a scaling argument.

public StringLabel (final Font        	tfont,
                         final String 	    tstring, 
                         final double         x,
                         final double         y,
                         final double         z,
                         final int            npostype,
                         final int            xjust,
                         final int            yjust,
                         final double         textangle)
{
		
	super();

	initDefaults();

	CartesianCoordinates transform = new CartesianCoordinates();				
	initChartText(transform,tfont,tstring,x,y,z,npostype,xjust,yjust,textangle);
}

public StringLabel(
					final PhysicalCoordinates transform,
	                final Font        	tfont,
	                final String 	    tstring, 
	                final double         x,
	                final double         y,
	                final double         z,
	                final int            npostype
				)
{

	super();

	initDefaults();
	
	// Same as the full 3D constructor with both justification codes and the text angle set to
	// zero.
	initChartText(transform,tfont,tstring,x,y,z,npostype,0,0,0.0);

} 


public StringLabel(
					final PhysicalCoordinates transform,
	                final Font        	tfont,
	                final String 	    tstring, 
	                final double         x,
	                final double         y,
	                final int            npostype
				)
{

	super();

	initDefaults();
	
	// Same as the full 2D constructor with both justification codes and the text angle set to
	// zero.
	initChartText(transform,tfont,tstring,x,y,npostype,0,0,0.0);

} 


// If this constructor is used, the object will use an internal cartesian coordinates class instance for the scaling and the calculations below will just be a one to one mapping.
// This is primarily only useful if there will only be one transform from virtual units to world units that will ever be used.
// If in doubt, use the one of the primary constructors above that explicitly takes a scaling argument.

public StringLabel(final Font        	tfont,
		           final String 	    tstring, 
		                final double         x,
		                final double         y,
		                final int            npostype
					)
	{

	super();

	initDefaults();

	CartesianCoordinates transform = new CartesianCoordinates();					

	initChartText(transform,tfont,tstring,x,y,npostype,0,0,0.0);

} 


// If this constructor is used, the object will use an internal cartesian coordinates class instance for the scaling and the calculations below will just be a one to one mapping.
// This is primarily only useful if there will only be one transform from virtual units to world units that will ever be used.
// If in doubt, use the one of the primary constructors above that explicitly takes a scaling argument.

public StringLabel(final Font        	tfont,
		           final String 	    tstring, 
		                final double         x,
		                final double         y,
		                final double         z,
		                final int            npostype
					)
	{

	super();
					
	initDefaults();

	CartesianCoordinates transform = new CartesianCoordinates();					
	
	initChartText(transform,tfont,tstring,x,y,z,npostype,0,0,0.0);

} 


/**
 * Uses a default Cartesian transform, as the other font-only constructors do, and places the text
 * at (0, 0) with position type 1.
 */
public StringLabel(final Font        	tfont,
		           final String 	    tstring 
					)
{

		super();
		
		initDefaults();

		CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform,tfont,tstring,0.0,0.0,1,0,0,0.0);

}

        /**
         * Skips drawing completely whenever errorCheck reports an error.
         */
        public void draw(Graphics2D g2)
        {
		
        		if(errorCheck(0) != 0) return;

        		super.draw(g2);
		}
        
        
}
