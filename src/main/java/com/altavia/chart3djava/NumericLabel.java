package com.altavia.chart3djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

/**	
Class used to write numeric text labels. Allows you to write floats, doubles, integers in a limited number of formats.
@see ChartText
@see ChartLabel
 */
public class NumericLabel extends ChartLabel
{
    protected double numericValue = 0.0;
    protected int numericFormat = 1;
    protected int decimalPos = 0;
    /**
     * Static postfix letters for thousands, millions and so on, shared by every NumericLabel
     * instance.
     */
    protected static String numStrFormatPostfix = "KMBT";
    /**
     * Filled by MakeNumericLabel; the draw routines for format 6 read them to place the exponent.
     */
    private String mantissaStr = "", expStr = "";
    private String postfixString = "";
    private String prefixString = "";

    /**	
    Empty constructor for NumericLabel.
    */

    public NumericLabel()
    {
        initDefaults();
    }

/*******************************************************ErrorCheck*****************/
    public int errorCheck(int nerror)
    {
        int result = 0;
        result = super.errorCheck(nerror);

        return(result);
    }

    /*********************************************************constructors*******/

    /**
    Constructs a NumericLabel using the specified coordinate system.
    @param transform, the coordinate system used to position the label.
    */
    public NumericLabel(PhysicalCoordinates transform)
    {
        // The scale is set before defaults; initDefaults does not touch the scale.
        setChartObjScale(transform);
        initDefaults();
    }

    /**
    	Constructs and initializes a ChartText label. For Cartesian coordinates
	@param transform, transform values that are used to convert the label
    		position values which are stored in linear are into physical
    		pixel coordinates on the graphics device.'
    	@param tfont, the font which defaults to ChartSupport.
    	@param initialvalue1, the numeric value to be displayed.
    	@param x, the location of the label, the is either an abelsolute pixel
    		location, or the location in a the current physical coordinates
    		system, as defined by the npostype variable
    	@param y The label starting location in the y direction.
    	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.
     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
        @param xjust, The desired justification in the x direction, defaults to a left
	justification value of CHART_TEXT_JUSTIFY_LEFT. Can be CHART_TEXT_JUSTIFY_LEFT, CHART_TEXT_JUSTIFY_CENTER, CHART_TEXT_JUSTIFY_RIGHT
	@param yjust, The desired justification in the y direction, defaults to a baseline
	justification value of CHART_TEXT_JUSTIFY_BASELINE . Can be CHART_TEXT_JUSTIFY_BASELINE, CHART_TEXT_JUSTIFY_CAPHEIGHT,
	CHART_TEXT_JUSTIFY_TOP, CHART_TEXT_JUSTIFY_MIDDLE, CHART_TEXT_JUSTIFY_BOTTOM.
	@param rotation, The label rotation angle in degrees. (0.0
    		horizontal)
    */
    public NumericLabel(PhysicalCoordinates transform, Font tfont, double initialvalue1, double x, double y, int npostype,
            int nnumformat, int ndecimal, int xjust, int yjust, double rotation)
    {
        initDefaults();
        // The text string starts empty; the real text is built from the numeric value when drawn
        // or read.
        initChartText(transform, tfont, "", x, y, npostype, xjust, yjust, rotation);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    /**
    Constructs and initializes a ChartText label. For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates. This version of the NumericLabel constructor instantiates a temporary CartesianCoordinates object to be used as the PhysicalCoordinates object.
    @param tfont, the font which defaults to ChartSupport.
    @param initialvalue1, the numeric value to be displayed.
    @param x, the location of the label, the is either an abelsolute pixel location, or the location in a the current physical coordinates system, as defined by the npostype variable
    @param y The label starting location in the y direction.
    	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
        @param xjust, The desired justification in the x direction, defaults to a left
	justification value of CHART_TEXT_JUSTIFY_LEFT. Can be CHART_TEXT_JUSTIFY_LEFT, CHART_TEXT_JUSTIFY_CENTER, CHART_TEXT_JUSTIFY_RIGHT
	@param yjust, The desired justification in the y direction, defaults to a baseline
	justification value of CHART_TEXT_JUSTIFY_BASELINE . Can be CHART_TEXT_JUSTIFY_BASELINE, CHART_TEXT_JUSTIFY_CAPHEIGHT,
	CHART_TEXT_JUSTIFY_TOP, CHART_TEXT_JUSTIFY_MIDDLE, CHART_TEXT_JUSTIFY_BOTTOM.
	@param rotation, the label rotation in degrees 
    */
    
    public NumericLabel(Font tfont, double initialvalue1, double x, double y, int npostype, int nnumformat, int ndecimal, int xjust, int yjust, double rotation)
    {
        // A new Cartesian coordinate object is made for each label built by this constructor.
        CartesianCoordinates transform = new CartesianCoordinates();
        initDefaults();
        initChartText(transform, tfont, "", x, y, npostype, xjust, yjust, rotation);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    /**
    Constructs and initializes a ChartText label in 3D, using the specified coordinate system.
    @param transform, transform values that are used to convert the label position values into physical pixel coordinates on the graphics device.
    @param tfont, the font which defaults to ChartSupport.
    @param initialvalue1, the numeric value to be displayed.
    @param x, the location of the label, the is either an abelsolute pixel location, or the location in a the current physical coordinates system, as defined by the npostype variable
    @param y The label starting location in the y direction.
   	@param z the z location of the point, only used when displaying axis values in 3D coordinates.
    	@param npostype - the position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
        @param xjust, The desired justification in the x direction, defaults to a left
	justification value of CHART_TEXT_JUSTIFY_LEFT. Can be CHART_TEXT_JUSTIFY_LEFT, CHART_TEXT_JUSTIFY_CENTER, CHART_TEXT_JUSTIFY_RIGHT
	@param yjust, The desired justification in the y direction, defaults to a baseline
	justification value of CHART_TEXT_JUSTIFY_BASELINE . Can be CHART_TEXT_JUSTIFY_BASELINE, CHART_TEXT_JUSTIFY_CAPHEIGHT,
	CHART_TEXT_JUSTIFY_TOP, CHART_TEXT_JUSTIFY_MIDDLE, CHART_TEXT_JUSTIFY_BOTTOM.
	@param rotation, the label rotation in degrees
    */
    public NumericLabel(PhysicalCoordinates transform, Font tfont, double initialvalue1, double x, double y, double z,
            int npostype, int nnumformat, int ndecimal, int xjust, int yjust, double rotation)
    {
        initDefaults();
        initChartText(transform, tfont, "", x, y, z, npostype, xjust, yjust, rotation);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    /**
    Constructs and initializes a ChartText label. For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates. This version of the NumericLabel constructor instantiates a temporary CartesianCoordinates object to be used as the PhysicalCoordinates object.
    @param tfont, the font which defaults to ChartSupport.
    @param initialvalue1, the numeric value to be displayed.
    @param x, the location of the label, the is either an abelsolute pixel location, or the location in a the current physical coordinates system, as defined by the npostype variable
    @param y The label starting location in the y direction.
   	@param z the z location of the point, only used when displaying axis values in 3D coordinates.
    	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
        @param xjust, The desired justification in the x direction, defaults to a left
	justification value of CHART_TEXT_JUSTIFY_LEFT. Can be CHART_TEXT_JUSTIFY_LEFT, CHART_TEXT_JUSTIFY_CENTER, CHART_TEXT_JUSTIFY_RIGHT
	@param yjust, The desired justification in the y direction, defaults to a baseline
	justification value of CHART_TEXT_JUSTIFY_BASELINE . Can be CHART_TEXT_JUSTIFY_BASELINE, CHART_TEXT_JUSTIFY_CAPHEIGHT,
	CHART_TEXT_JUSTIFY_TOP, CHART_TEXT_JUSTIFY_MIDDLE, CHART_TEXT_JUSTIFY_BOTTOM.
	@param rotation, the label rotation in degrees
    */
    public NumericLabel(Font tfont, double initialvalue1, double x, double y, double z, int npostype, int nnumformat,
            int ndecimal, int xjust, int yjust, double rotation)
    {
        CartesianCoordinates transform = new CartesianCoordinates();
        initDefaults();
        initChartText(transform, tfont, "", x, y, z, npostype, xjust, yjust, rotation);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    /**
    Constructs and initializes a ChartText label. . For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates.
    @param transform, transform values that are used to convert the label position values which are stored in linear are into physical pixel coordinates on the graphics device.'
    	@param tfont, the font which defaults to ChartSupport.
    	@param initialvalue1, the numeric value to be displayed.
    	@param x, the location of the label, the is either an abelsolute pixel
    		location, or the location in a the current physical coordinates
    		system, as defined by the npostype variable
    	@param y The label starting location in the y direction.
    	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.

    */
    public NumericLabel(PhysicalCoordinates transform, Font tfont, double initialvalue1, double x, double y,
            int npostype, int nnumformat, int ndecimal)
    {
        initDefaults();
        // Uses justification 0 in both directions and no rotation.
        initChartText(transform, tfont, "", x, y, npostype, 0, 0, 0.0);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }

    /**
    Constructs and initializes a ChartText label. For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates. This version of the NumericLabel constructor instantiates a temporary CartesianCoordinates object to be used as the PhysicalCoordinates object.
    @param tfont, the font which defaults to ChartSupport.
    @param initialvalue1, the numeric value to be displayed.
    @param x, the location of the label, the is either an abelsolute pixel location, or the location in a the current physical coordinates system, as defined by the npostype variable
    @param y The label starting location in the y direction.
  	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
    */

    public NumericLabel(Font tfont, double initialvalue1, double x, double y, int npostype, int nnumformat,
            int ndecimal)
    {
        CartesianCoordinates transform = new CartesianCoordinates();
        initDefaults();
        initChartText(transform, tfont, "", x, y, npostype, 0, 0, 0.0);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    /**
    Constructs and initializes a ChartText label. For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates.
    @param transform, transform values that are used to convert the label position values which are stored in linear are into physical pixel coordinates on the graphics device.'
    	@param tfont, the font which defaults to ChartSupport.
    	@param initialvalue1, the numeric value to be displayed.
    	@param x, the location of the label, the is either an abelsolute pixel
    		location, or the location in a the current physical coordinates
    		system, as defined by the npostype variable
    	@param y The label starting location in the y direction.
    	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
   		@param z the z location of the point, only used when displaying axis values in 3D coordinates.
    */

    public NumericLabel(PhysicalCoordinates transform, Font tfont, double initialvalue1, double x, double y, double z,
            int npostype, int nnumformat, int ndecimal)
    {
        initDefaults();
        initChartText(transform, tfont, "", x, y, z, npostype, 0, 0, 0.0);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    
    /**
    Constructs and initializes a ChartText label. For Cartesian coordinates, then x and y are in a local Cartesian coordinate system unrelated to window coordinates. This version of the NumericLabel constructor instantiates a temporary CartesianCoordinates object to be used as the PhysicalCoordinates object.
    @param tfont, the font which defaults to ChartSupport.
    @param initialvalue1, the numeric value to be displayed.
    @param x, the location of the label, the is either an abelsolute pixel location, or the location in a the current physical coordinates system, as defined by the npostype variable
    @param y The label starting location in the y direction.
   	@param npostype - The position selection flag. The default value (CHART_POSITION_GRAPH)
    	 locates the point in the current logical coordinate system. If the input
    	 parameter is not set (CHART_POSITION_DEVICE), then the x and y values are in pixels.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.

     	@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
   		@param z the z location of the point, only used when displaying axis values in 3D coordinates.

    */

    public NumericLabel(Font tfont, double initialvalue1, double x, double y, double z, int npostype, int nnumformat,
            int ndecimal)
    {
        CartesianCoordinates transform = new CartesianCoordinates();
        initDefaults();
        initChartText(transform, tfont, "", x, y, z, npostype, 0, 0, 0.0);
        numericValue = initialvalue1;
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }
    
    /**
    Constructs and initializes a ChartText label. At initialization, X and Y default to 0. No coordinate system is assigned.
   	@param tfont, the font which defaults to ChartSupport.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.
			
		@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
   */
    public NumericLabel(Font tfont, int nnumformat, int ndecimal)
    {
        initDefaults();
        // A null transform with position type 1 places the label at 0,0.
        initChartText(null, tfont, "", 0.0, 0.0, 1, 0, 0, 0.0);
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }

    /**

    Constructs and initializes a ChartText label. At initialization, X and Y default to 0, and no font or coordinate system is assigned.
    	@param nnumformat - The CHART numeric format. The default
    		value 1 (CHART_FLOAT) displays the number with no exponent in a non-bold font.
    		Value 0 (CHART_STRING) displays using a bold, 2x normal font size. Value 2 (CHART_INTEGER) displays
    		the mantissa as a integer. Value 3 (CHART_BOOLEAN) displays the string "true" if the value
    		is non-zero, and "false" for a zero value. Values 4 (CHART_EXPONENTIAL), and 5(CHART_ENGINEERING)
    		displays the value
    		with a floating point mantissa and integer exponent,in exponential or engineering
    		(base 1000 exponent) format. Value 6 (CHART_SCIENTIFIC) displays the value as a superscripted exponent
    		(<i>i.e.</i> mantissa x 10^exponent). Value 7 (CHART_TERSE) displays the value using the same rules
    		as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2)
    		and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as
    		(Ex: 23K). Values 8 (CHART_POSTFIX), 9, 10, and 11 add a postfix (K, M, B, T) to the value with as the
    		label increases by powers of 1000, offering more visual compaction the CHART_FLOAT, CHART_TERSE and
    		(in certain cased) CHART_EXPONENTIAL formats.
			
		@param ndecimal - The number of decimal places to
        		display. If -1, NumericLabel selects the number of decimal
        		places automatically based on the number of digits to the left
        		of the decimal point. If -99, the number of decimal places is chosen
        		from the magnitude of the value.
   */

    public NumericLabel(int nnumformat, int ndecimal)
    {
        initDefaults();
        // No font and no transform are set; callers must assign both before drawing.
        initChartText(null, null, "", 0.0, 0.0, 1, 0, 0, 0.0);
        numericFormat = nnumformat;
        decimalPos = ndecimal;
    }

    private void initDefaults()
    {
        // Defaults: object type 606, clipping 1, moveable 1, position type 1.
        chartObjType = 606;
        chartObjClipping = 1;
        moveableType = 1;
        positionType = 1;
    }

    /********************************************************************copy******/
    public void copy(NumericLabel source)
    {
        if (source == null) return;

        super.copy(source);

        numericValue = source.numericValue;
        numericFormat = source.numericFormat;
        decimalPos = source.decimalPos;
        // This assigns the static to itself; the postfix letters are shared by all instances and
        // are not copied per object.
        numStrFormatPostfix = numStrFormatPostfix;
        postfixString = source.postfixString;
        prefixString = source.prefixString;
    }

    public Object clone()
    {
        NumericLabel result = new NumericLabel();
        result.copy(this);
        return (result);
    }
    /***************************************************************Draw************/
    /**
    Creates a textstring based on the internal NumericLabel variables.
    */
    public void makeLabel()
    {
        MakeNumericLabel();
    }

    void MakeNumericLabel()
    {
        int decs;
        decs = decimalPos;

        // Only formats 0 through 12 rebuild the text; any other format keeps the current text
        // string.
        if (numericFormat >= 0 && numericFormat <= 12)
        {
            if (numericFormat == 6)
            {
                // split the formatted value into mantissa and exponent at the 'E'
                String s = ChartSupport.numToString(numericValue, 6, decs, numStrFormatPostfix);
                int eplace = s.indexOf('E');
                expStr = s.substring(eplace + 1, s.length());
                mantissaStr = s.substring(0, eplace);

                // The exact "x10" literal is three characters long, and drawWithExponent depends
                // on that to find where the exponent starts.
                super.setTextString((new StringBuffer(String.valueOf(mantissaStr))).append("x10").append(expStr).toString());

            } else
            {
                if (decs == -99)
                {
                    // For -99, values of 1 or more get no decimals; smaller values get decimals
                    // from their magnitude, so 0.0023 has log10 about -2.64, floor -3, giving 3
                    // decimals.
                    if (numericValue >= 1.0)
                        decs = 0;
                    else
                        decs = -(int) Math.floor(ChartSupport.log10Ex(Math.abs(numericValue)));
                } else if (decs == -98)
                {
                    // For -98, values below 0.0999 or above 0.9901 get 1 decimal; values in
                    // between get 0.
                    decs = 0;

                    if (numericValue < 0.0999)
                        decs = 1;
                    else
                        if (numericValue > 0.9901)
                            decs = 1;
                }

                mantissaStr = ChartSupport.numToString(numericValue, numericFormat, decs, numStrFormatPostfix);

                super.setTextString(mantissaStr);
            }
        }

    }
    
    /**
    Returns the String corresponding to the ChartLabel.
	@return textstring A String objection that contains the ChartLabel text.
	*/
 
    public String getTextString()
    {
        // The text is rebuilt on every read so it always follows the current value, format and
        // decimals.
        MakeNumericLabel();
        return(super.getTextString());
    }

    void drawText(Graphics2D g2, AttributedCharacterIterator iter)
    {
        int n, i, deltay;
        // Works on a copy of the text; the trim result is discarded, so spaces at either end are
        // kept.
        String tempString = new String(textString);
        
        ChartPoint3D justifiedP = null;
        ChartPoint3D p = null;
        
        double rTextRadians = Math.toRadians(-textRotation);
        tempString.trim();
        
        // The caller's transform is saved here and restored at the end, so the rotation does not
        // leak into later drawing.
        AffineTransform oldTransform = g2.getTransform();
        
    	
        p = getLocation(0); // get 2D location of label
        g2.setFont(getResizedTextFont());

        
        justifiedP = calcTextJust(g2, p, tempString);
        
    	
    	// Rotation is around the unjustified anchor point, and the angle is negated so a positive
    	// degree value turns counterclockwise on screen.
    	AffineTransform texttransform = AffineTransform.getRotateInstance( rTextRadians, p.getX(), p.getY() );
    	
    	AffineTransform temptransform = g2.getTransform();
    	temptransform.concatenate(texttransform);
    	g2.setTransform(temptransform);     
        
 
        // The text box is computed after the rotation is applied, so it sits in the rotated frame.
        textBox = calcTextBox(g2, justifiedP, tempString);
        
        // The bounding box uses the text box rotated into unrotated coordinates, so hit tests
        // match the label as drawn.
        Shape genShape = texttransform.createTransformedShape(textBox.getRectangle());
        
        if (chartObjAttributes.getFillFlag())
        {
        	g2.setPaint(chartObjAttributes.getFillColor());
        	g2.fill(textBox.getRectangle()); 
        }        
        
        // draw text bounding box if textBoxMode is set
        chartObjScale.setCurrentAttributes(chartObjAttributes);
        if (textBoxMode){
        	g2.setColor(textBoxColor);
        	g2.draw(textBox.getRectangle());
        }
    	boundingBox.reset();
    	boundingBox.append(genShape,false);
        
        chartObjScale.setCurrentAttributes(chartObjAttributes);
        // When the object is disabled, the box and fill are still done and only the glyphs are
        // skipped.
        if (getChartObjEnable() == 1)
        {
            n = getNumLines(tempString);
            int x = (int) justifiedP.getX();
            int y = (int) justifiedP.getY();

            deltay = (int) getTextMaxSizeY(g2, 0) + (int) lineLeading;

            // With right justification (2) the text moves left by three quarters of the
            // exponent's width, because the exponent is drawn at 3/4 size.
            double expadj = (chartObjScale.getStringX(g2, expStr, 0) * 3.0) / 4.0;
            if (xJust == 2) x = (int) (justifiedP.getX() - expadj);

            // Multiple lines are drawn as plain substrings, so the superscript styling only
            // applies to text on a single line.
            if (n > 1)
                for (i = 0; i < n; i++)
                {
                    String substring = getMultilineSubstring(tempString, i);
                    g2.drawString(substring, x, y);
                    y = y + deltay;
                }
            else
                g2.drawString(iter, x, y);
        }

        g2.setTransform(oldTransform);
    }

    void drawWithExponent(Graphics2D g2)
    {
        if (errorCheck(0) != 0) return;
        prePlot(g2);

        Font localfont = getResizedTextFont();

        AffineTransform superscriptTransform = new AffineTransform();

        double rmantissafontsize = (double) (localfont.getSize());
        Float cmantissafontsize = new Float(rmantissafontsize);

        // exponent is drawn at 3/4 size and raised as a superscript
        double expfontsize = (3.0 * (double) (localfont.getSize())) / 4.0;
        // Exponent glyphs are scaled to 0.75 and moved up by the size difference, for example from
        // 12 to 9 point that is a shift of -3.
        superscriptTransform.scale(.75, .75);
        superscriptTransform.translate(0.0f, -rmantissafontsize + expfontsize);

        // getTextString rebuilds mantissaStr and expStr, so the indexes below match the text being
        // drawn.
        AttributedString styledText = new AttributedString(getTextString());

        // skip the "x10" between mantissa and exponent
        int startExp = mantissaStr.length() + 3;
        int stopExp = startExp + expStr.length();

        styledText.addAttribute(TextAttribute.FAMILY, localfont.getFamily());
        // The mantissa size runs over the whole string, and the superscript transform then shrinks
        // only the exponent range.
        styledText.addAttribute(TextAttribute.SIZE, cmantissafontsize, 0, stopExp);

        if (localfont.isBold())
            styledText.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);

        styledText.addAttribute(TextAttribute.TRANSFORM, superscriptTransform, startExp, stopExp);

        styledText.addAttribute(TextAttribute.TRANSFORM, superscriptTransform, startExp, stopExp);

        AttributedCharacterIterator iter = styledText.getIterator();

        drawText(g2, iter);
    }

    /**
    Draws the text with the Graphics2D object of the parent class that is instantiated with the text constructor. The label has a supporting point with the ChartText.position X and Y values, a rotation value that determines what direction the label is pointing in, and justification parameters which determine what point on the text box is located at the supporting point.
    @param g2, graphics object created from parent and supplied to the constructor when this class was instantiated 
    */
    public void draw(Graphics2D g2)
    {
        if (errorCheck(0) != 0) return;

        // The text is rebuilt before the choice of path, so the format 6 strings are current when
        // they are drawn.
        MakeNumericLabel();

        if (numericFormat == 6)
            drawWithExponent(g2);
        else
            super.draw(g2);
    }
    
    /**
    Sets what type of format is used in interpreting the numeric value.
   In the following list, the text value is 2.3456E-04 represents the text presentation of 
   the float or double numeric variable numericValue which=0.00023456.
   @param nformat is set from one of these CHART static integer variables. The value of the CHART variable name and how the numericValue is interpreted is given below in parenthesis next to the variable name.
<LI>   CHART_STRING=0 (displays the number verbatim, text value="0.00023456")
<LI>   CHART_FLOAT=1 (display with no exponent in a non-bold font such as 0.00023456)
<LI>   CHART_INTEGER=2 (display the whole number value as an integer, text value="0", since decimalpos=0 is the default)
<LI>   CHART_BOOLEAN=3 (displays the string "true" if the value is non-zero, and "false" for zero values.)
<LI>   CHART_EXPONENTIAL=4 (display the value with a floating point numericValue and integer exponent in exponential format, such as 2.3456E-04.) 
<LI>   CHART_ENGINEERING=5 (display the value with a floating point mantissa and integer exponent in engineering format, such as .234E-03, the engineering format is numericValue.E/ (base 1000)exponent)).
<LI>   CHART_SCIENTIFIC=6 (display the value with a floating point mantissa and integer exponent in scientific format. (mantissa.10^) such as 0.00023E10^-03.)
<LI>   CHART_TERSE=7 (display the value using the same rules as in CHART_FLOAT, except that if the exponent is out of range as defined previously (above 9, below -2) and the DecimalPos parameter is 1, 2 or 3, the value (Ex: 23.45) is displayed as (Ex: 23K).) 
<LI>   CHART_POSTFIX=8 (display the value with a character(s)) postfix with multipliers of thousands that extend numeric range with fixed display width. Example: 355000 (355K) 
    */

    public void setNumericFormat(int nformat)
    {
        numericFormat = nformat;
    }

    public int getNumericFormat()

    {
        return(numericFormat);
    }

    /**
    Return the numeric value as a Double
    @return numericValue, the numeric value as a Double
    */
    public double getNumericValue()
    {
        return(numericValue);
    }
    
    /**

     Sets the numericValue variable that contains the numeric value.
     @param  rvalue, the NumericLabel numeric value.
     */

    public void setNumericValue(double rvalue)
    {
        numericValue = rvalue;
    }

    public int getDecimalPos()
    {
        return(decimalPos);
    }

/**
Sets the number of decimal places displayed when the class converts a numeric value
into a string with a non-integer numeric format
@param ndecplace is -1 then decimal places will
not be displayed. If -99 then uses the smallest decimal place to display the significant digits.
(Note; large values of ndecplace can make strings that will not display on the screen because they are
too long (e.g. setDecimalPos(300);)
*/

    public void setDecimalPos(int ndecplace)
    {
        decimalPos = ndecplace;
    }

    public static String getNumStrFormatPostfix()
    {
        return(numStrFormatPostfix);
    }

    public static void setNumStrFormatPostfix(String bformat)
    {
        // The postfix letters are static, so changing them affects every NumericLabel at once.
        numStrFormatPostfix = bformat;
    }

    public String getPostfixString()
    {
        return(postfixString);
    }

    public void setPostfixString(String value)
    {
        postfixString = value;
    }

}
