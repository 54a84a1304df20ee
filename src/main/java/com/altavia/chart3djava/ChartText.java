/*
 * Holds, measures and draws a block of annotation text, possibly spanning several lines, at a
 * chart location. Constructors and the initChartText overloads set the coordinate transform, font,
 * string, position, justification and rotation. Each draw runs errorCheck, then prePlot, then
 * drawText. drawText justifies the whole block with calcTextJust, can turn the rotation to follow
 * a projected 3D axis with rotateTextToTransform, and builds the rotated text box with
 * calcTextBox. It then fills and outlines that box, stores the bounding shape, and draws each
 * line. preCalcTextBoundingBox runs the same measuring steps to refresh textBox without painting.
 */
package com.altavia.chart3djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

//------------------------------------------------------------------------------
//   Class :  	ChartText
//   Purpose:	Draw an anotation text item
//------------------------------------------------------------------------------
public class ChartText extends GraphObj {
	// constructors ********************************************************

	public ChartText() {

		initDefaults();

	}

	/**
	 * Sets error 200 only when no earlier error was passed in and the font is null, then lets the
	 * superclass add its own checks to the resulting code.
	 */
	@Override
	public int errorCheck(int nerror) {
		int result = 0;
		// missing font is reported as error 200
		if ((nerror == 0) && (textFont == null)) {
			nerror = 200;
		}

		result = super.errorCheck(nerror);
		return (result);
	}

	public ChartText(PhysicalCoordinates transform) {
		// The transform is stored before initDefaults runs, and initDefaults passes chartObjScale
		// back through initChartText, so the given transform is kept.
		setChartObjScale(transform);

		initDefaults();
	}

	private void initDefaults() {
		// Field initializers have already run at this point, so textFont is the default chart
		// font; the text starts empty at (0,0) with no justification shift and no rotation.
		chartObjType = 605;
		chartObjClipping = 1;
		moveableType = 1;
		positionType = 1;
		initChartText(chartObjScale, textFont, "", 0.0, 0.0, positionType, 0, 0, 0.0);

	}

	public void copy(final ChartText source) {
		if (source != null) {
			super.copy(source);

			// Font and Color references are shared with the source, while textNudge and textBox
			// are cloned so the two objects never edit the same point or rectangle.
			textString = new String(source.textString);
			textFont = source.textFont;
			this.resizedTextFont = source.resizedTextFont;
			xJust = source.xJust;
			yJust = source.yJust;
			textRotation = source.textRotation;
			lineLeading = source.lineLeading;
			textNudge = (ChartPoint3D) source.textNudge.clone();
			originalFontSize = source.originalFontSize;
			textBoxMode = source.textBoxMode;
			textBoxColor = source.textBoxColor;
			rotateTextTo3DTransform = source.rotateTextTo3DTransform;
			rotateTextTrackAxis = source.rotateTextTrackAxis;
			// When the source has no textBox, this object keeps its own existing rectangle.
			if (source.textBox != null) {
				textBox = (ChartRectangle3D) source.textBox.clone();
			}
		}
	}

	public Object clone() {
		// Builds a fresh default instance and overwrites its state with copy, so defaults plus
		// superclass state flow through one path.
		final ChartText result = new ChartText();
		result.copy(this);
		return result;
	}

	public void initChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring,
			final double x, final double y, final int npostype, final int xjust, final int yjust,
			final double rotation) {
		// positionType is stored before setLocation so that the location and the stored position
		// type agree; a null font leaves the current font unchanged.
		chartObjScale = transform;
		textString = tstring;
		positionType = npostype;
		setTextFont(tfont);
		setLocation(x, y, npostype);
		xJust = xjust;
		yJust = yjust;
		textRotation = rotation;
	}

	public void initChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring,
			final double x, final double y, final double z, final int npostype, final int xjust, final int yjust,
			final double rotation) {
		chartObjScale = transform;
		textString = tstring;
		positionType = npostype;
		setTextFont(tfont);
		setLocation(x, y, z, npostype);
		xJust = xjust;
		yJust = yjust;
		textRotation = rotation;
	}

	public void initChartText(final Font tfont, final String tstring, final double x, final double y, final int npostype,
			final int xjust, final int yjust, final double rotation) {
		CartesianCoordinates transform;

		// These overloads have no transform argument, so each call installs a new default
		// Cartesian transform and replaces any earlier one.
		transform = new CartesianCoordinates();
		chartObjScale = transform;
		textString = tstring;
		positionType = npostype;
		setTextFont(tfont);
		setLocation(x, y, npostype);
		xJust = xjust;
		yJust = yjust;
		textRotation = rotation;
	}

	public void initChartText(final Font tfont, final String tstring, final double x, final double y, final double z,
			final int npostype, final int xjust, final int yjust, final double rotation) {
		CartesianCoordinates transform;

		transform = new CartesianCoordinates();
		chartObjScale = transform;
		textString = tstring;
		positionType = npostype;
		setTextFont(tfont);
		setLocation(x, y, z, npostype);
		xJust = xjust;
		yJust = yjust;
		textRotation = rotation;
	}

	// public member functions *********************************************

	public void setTextBgColor(final Color rgbcolor) {
		// The text background shares the object's fill attributes, so setTextBgMode and
		// setTextBgColor decide whether drawText fills the text box.
		chartObjAttributes.setFillColor(rgbcolor);
	}

	public Color getTextBgColor() {
		return (chartObjAttributes.getFillColor());
	}

	public void setTextBgMode(final boolean bmode) {
		chartObjAttributes.setFillFlag(bmode);
	}

	public boolean getTextBgMode() {
		return (chartObjAttributes.getFillFlag());
	}

	public void setTextBoxMode(final boolean bmode) {
		textBoxMode = bmode;
	}

	public boolean getTextBoxMode() {
		return (textBoxMode);
	}

	public void setTextBoxColor(final Color c) {
		textBoxColor = c;
	}

	public Color getTextBoxColor() {
		return (textBoxColor);
	}

	/**
	 * The int rotation argument widens to double when it is passed to initChartText; these
	 * constructors reset defaults before applying the arguments.
	 */
	public ChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring, final double x,
			final double y, final int npostype, final int xjust, final int yjust, final int rotation) {
		initDefaults();
		initChartText(transform, tfont, tstring, x, y, npostype, xjust, yjust, rotation);
	}

	public ChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring, final double x,
			final double y, final double z, final int npostype, final int xjust, final int yjust, final int rotation) {
		initDefaults();
		initChartText(transform, tfont, tstring, x, y, z, npostype, xjust, yjust, rotation);
	}

	public ChartText(final Font tfont, final String tstring, final double x, final double y, final int npostype,
			final int xjust, final int yjust, final int rotation) {
		initDefaults();
		final CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform, tfont, tstring, x, y, npostype, xjust, yjust, rotation);
	}

	public ChartText(final Font tfont, final String tstring, final double x, final double y, final double z,
			final int npostype, final int xjust, final int yjust, final int rotation) {
		initDefaults();
		final CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform, tfont, tstring, x, y, z, npostype, xjust, yjust, rotation);
	}

	public ChartText(final Font tfont, final String tstring, final double x, final double y, final int npostype) {
		initDefaults();
		final CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform, tfont, tstring, x, y, npostype, 0, 0, 0.0);
	}

	public ChartText(final Font tfont, final String tstring, final double x, final double y, final double z,
			final int npostype) {
		initDefaults();
		final CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform, tfont, tstring, x, y, z, npostype, 0, 0, 0.0);
	}

	public ChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring, final double x,
			final double y, final int npostype) {
		initDefaults();
		initChartText(transform, tfont, tstring, x, y, npostype, 0, 0, 0.0);
	}

	public ChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring, final double x,
			final double y, final double z, final int npostype) {
		initDefaults();
		initChartText(transform, tfont, tstring, x, y, z, npostype, 0, 0, 0.0);
	}

	/**
	 * Places the text at (0,0) with position type 1, the same type initDefaults uses.
	 */
	public ChartText(final PhysicalCoordinates transform, final Font tfont, final String tstring) {
		initDefaults();
		initChartText(transform, tfont, tstring, 0.0, 0.0, 1, 0, 0, 0.0);
	}

	public ChartText(final Font tfont, final String tstring) {
		initDefaults();

		// A default Cartesian transform is used, as in the other font-only constructors.
		final CartesianCoordinates transform = new CartesianCoordinates();
		initChartText(transform, tfont, tstring, 0.0, 0.0, 1, 0, 0, 0.0);
	}

	public void setXJust(final int xjust) {
		xJust = xjust;
	}

	public int getXJust() {
		return (xJust);
	}

	public void setYJust(final int yjust) {
		yJust = yjust;
	}

	public int getYJust() {
		return (yJust);
	}

	public void setLineLeading(final double rlead) {
		lineLeading = rlead;
	}

	public double getLineLeading() {
		return (lineLeading);
	}

	/**
	 * A null font is ignored. The cached resized font is cleared first because getResizedTextFont
	 * reuses the cache whenever only the size matches; without clearing, a font of another family
	 * at that size would stay in use.
	 */
	public void setTextFont(final Font tfont) {
		if (tfont != null) {
			textFont = tfont;
			originalFontSize = textFont.getSize();
			resizedTextFont = null;
			resizedTextFont = getResizedTextFont();
		}
	}

	public Font getTextFont() {
		return (textFont);
	}

	/**
	 * Returns the base font scaled by resizeMultiplier and caches the derived font in
	 * resizedTextFont; the base font is returned when the multiplier is 1 or the rounded size does
	 * not change.
	 */
	public Font getResizedTextFont() {

		Font result = textFont;

		float newfontsize = originalFontSize;

		if (resizeMultiplier == 1.0) {
			result = textFont; // same size no need to resize
		} else {

			newfontsize = newfontsize * (float) resizeMultiplier;
			// Adding 0.01 before flooring keeps float error from dropping a whole point: size 10
			// at 1.5 gives 15.0 and floors to 15, while 10 at 1.25 gives 12.5 and floors to 12.
			newfontsize = (float) Math.floor(newfontsize + 0.01f);
			if (newfontsize == originalFontSize) {
				result = textFont; // same size no need to resize
			} else if (resizedTextFont == null) {
				resizedTextFont = textFont.deriveFont(newfontsize);
				result = resizedTextFont;
			} else if (newfontsize == resizedTextFont.getSize()) {
				result = resizedTextFont;
			} else {
				resizedTextFont = textFont.deriveFont(newfontsize);
				result = resizedTextFont;
			}

		}
		return (result);
	}

	/**
	 * A null or empty argument still appends a newline, which adds an empty last line; getNumLines
	 * counts it.
	 */
	public void addNewLineTextString(String thestring) {
		if (thestring == null) {
			thestring = "";
		}
		if (thestring.length() == 0) {
			textString = textString + "\n";
		} else {
			textString = textString + "\n" + thestring;
		}
	}

	public void setTextString(final String thestring) {
		textString = thestring;
	}

	public String getTextString() {
		return (textString);
	}

	public void setTextRotation(final double rotation) {
		textRotation = rotation;
	}

	public double getTextRotation() {
		return (textRotation);
	}

	public void setTextNudge(final ChartPoint3D nudge) {
		// Only x and y are copied; the z of the nudge is left as it was.
		textNudge.setLocation(nudge.getX(), nudge.getY());
	}

	public void setTextNudge(final double x, final double y) {
		textNudge.setLocation(x, y);
	}

	public ChartPoint3D getTextNudge() {
		// Returns a copy, so callers cannot move the nudge without calling setTextNudge.
		return ((ChartPoint3D) textNudge.clone());
	}

	public double getTextSizeX(final Graphics2D g2, final int npostype) {
		double result = 0.0;
		result = chartObjScale.getStringX(g2, textString, npostype);
		return (result);
	}

	public double getTextSizeY(final Graphics2D g2, final int npostype) {
		double result = 0.0;
		result = chartObjScale.getStringY(g2, textString, npostype);
		return (result);
	}

	public double getTextMaxSizeY(final Graphics2D g2, final int npostype) {
		double result = 0.0;
		// The height of "G" serves as the per-line step when drawText lays out multiline text.
		result = chartObjScale.getStringY(g2, "G", npostype);
		return (result);
	}

	/**
	 * calcTextJust() Calculate the justified coordiantes of the text object. does
	 * not handle rotation.
	 *
	 */
	protected ChartPoint3D calcTextJust(final Graphics2D g2, ChartPoint3D p, final String s) {

		double x = 0.0;
		double y = 0.0;
		double z = 0.0;
		// Local copies let a flip swap the justification for this calculation without changing the
		// stored xJust and yJust.
		int yjust = yJust;
		int xjust = xJust;

		final ChartDimension3D dimtext = getTextDimension(g2, s);

		final ChartPoint3D result = new ChartPoint3D();

		x = p.getX();
		y = p.getY();
		z = p.getZ();

		// if flipped, then justifications are reversed
		if (textFlipFlag == true) {
			if (yjust == 2) {
				yjust = 0;
			} else if (yjust == 0) {
				yjust = 2;
			}
			if (xjust == 2) {
				xjust = 0;
			} else if (xjust == 0) {
				xjust = 2;
			}
		}

		// With width 40 and p.x 100, value 1 gives x 80 and value 2 gives x 60; any other value
		// leaves x at 100.
		switch (xjust) {
		case 1:
			x = x - (dimtext.getWidth() / 2.0);
			break;
		case 2:
			x = x - dimtext.getWidth();
			break;
		default:
			break;
		}

		// y is the drawing baseline. Value 0 subtracts the descent, which raises the text so its
		// bottom sits near p. Value 2 adds the ascent so its top sits near p. resizeMultiplier
		// adds a gap that grows with the scale.
		switch (yjust) {
		case 0:
			y = p.getY() - chartObjScale.getStringDescent(g2, s) - resizeMultiplier;
			// For several lines the first baseline is raised by the block height less one ascent,
			// so the whole block sits above the point.
			if (getNumLines(s) > 1) {
				y = y - dimtext.getHeight() + chartObjScale.getStringAscent(g2, s);
			}
			break;
		case 1:
			y = p.getY();
			// A single line is centered on half its ascent. Multiline text starts half the block
			// height above the point, plus one ascent for the first baseline.
			if (getNumLines(s) <= 1) {
				y = y + (chartObjScale.getStringAscent(g2, s) / 2.0);
			} else {
				y = y + chartObjScale.getStringAscent(g2, s) - dimtext.getHeight() / 2.0;
			}

			break;
		case 2:
			y = p.getY();
			y = y + chartObjScale.getStringAscent(g2, s) + resizeMultiplier;
			break;
		default:
			y = p.getY();
		}

		result.setLocation(x, y, z);
		// This also replaces textBox, so callers that need the final box must call calcTextBox
		// after this method.
		textBox = new ChartRectangle3D(x, y, dimtext.getWidth(), dimtext.getHeight());

		return (result);
	}

	/**
	 * getNumLines() returns the number of lines in a multiline text string.
	 */
	public int getNumLines(final String s) {
		// Counts newline characters plus one: "" gives 1, and "a\nb\n" gives 3.
		int i, l;
		int result = 1;
		l = s.length();
		for (i = 0; i < l; i++) {
			if (s.charAt(i) == '\n') {
				result++;
			}
		}
		return (result);
	}

	protected ChartRectangle3D calcTextBox(final Graphics2D g2, final ChartPoint3D p, final String s) {

		final ChartRectangle3D result = new ChartRectangle3D();

		// Builds the box around text already justified at p and offset by the nudge scaled by
		// resizeMultiplier. One unit of padding goes on the left and one on the right, and one
		// unit is added to the height.
		final double descent = chartObjScale.getStringDescent(g2, s);
		final int numlines = Math.max(1, getNumLines(s));

		if (numlines <= 1) {

			final ChartDimension3D textdim = chartObjScale.getStringDimension(g2, s);
			final double width = textdim.getWidth();
			final double height = textdim.getHeight();
			final double mh = height;

			// The box top is the baseline less the text height plus the descent; for example, p.x
			// 50 with no nudge gives a left edge of 49.
			final double x = p.getX() + textNudge.getX() * resizeMultiplier - 1.0;
			final double y = p.getY() - height + descent + textNudge.getY() * resizeMultiplier;
			final double h = mh + 1.0;
			final double w = width + 2.0;

			result.setFrame(x, y, w, h);
		} else {
			// For multiline text the width is that of the widest line, and the height is the first
			// line's height times the line count.
			final double width = getMaxMultilineStringWidth(g2, s);
			final double height = chartObjScale.getStringY(g2, getMultilineSubstring(s, 0));
			final double mh = height * numlines;

			final double x = p.getX() + textNudge.getX() * resizeMultiplier - 1.0;
			final double y = p.getY() - height + descent + textNudge.getY() * resizeMultiplier;
			final double h = mh + 1.0;
			final double w = width + 2.0;

			result.setFrame(x, y, w, h);
		}
		return (result);
	}

	public ChartRectangle3D getTextBox() {
		return (textBox);
	}

	public void drawTextBox(final Graphics2D g2) {
		g2.draw(textBox.getRectangle());
	}

	public ChartDimension3D getTextDimension(final Graphics2D g2, final String s) {
		// Height 12 over 3 lines with leading 2 gives 12*3 + 2*2 = 40, plus 1 gives 41; the width
		// gains 2 units of padding.
		final double width = getMaxMultilineStringWidth(g2, s);
		final double height = chartObjScale.getStringY(g2, s);

		final double numlines = Math.max(1, getNumLines(s));
		final double mh = height * numlines + lineLeading * (numlines - 1.0);
		final ChartDimension3D result = new ChartDimension3D(width + 2.0, mh + 1.0);
		return (result);
	}

	/**
	 * getMultilineSubstring() returns a substring of a multiline text string given
	 * the line number.
	 */
	public String getMultilineSubstring(final String s, int line) {
		// Scans for newlines to find the start and end of the requested zero-based line; a line
		// past the last one gives an empty string.
		String sresult = new String("");
		int i, cntr = 0;
		int startindex = -1;
		int stopindex = -1;
		final int n = getNumLines(s);
		final int sl = s.length();

		if (line >= n) {
			sresult = new String("");
		} else {

			if ((line == 0) && (n == 1)) {
				sresult = new String(s);
			} else {
				for (i = 0; i < sl; i++) {
					if (s.charAt(i) == '\n') {
						cntr++;
						if ((line == 0) && (cntr == 1)) {
							startindex = 0;
							stopindex = i;
							break;
						}

						// Line k starts just after the k-th newline and ends at the next one.
						if (cntr == line) {
							startindex = i + 1;
						}
						if (cntr == line + 1) {
							stopindex = i;
							break;
						}
					} else if (i == sl - 1) {
						stopindex = i + 1;
						break;
					}
				}
				// an empty last line after a trailing newline ends at the string end
				if (stopindex < 0) {
					stopindex = sl;
				}
				sresult = s.substring(startindex, stopindex);
			}
		}
		return (sresult);
	}

	protected double getMaxMultilineStringWidth(final Graphics2D g2, final String s) {
		double maxwidth = 0.0;
		// An empty string measures 0 without asking the transform.
		if (s.length() > 0) {
			final int n = getNumLines(s);
			for (int i = 0; i < n; i++) {
				final String substring = getMultilineSubstring(s, i);
				final double width = chartObjScale.getStringX(g2, substring);
				if (width > maxwidth) {
					maxwidth = width;
				}
			}
			return (maxwidth);
		} else {
			return (maxwidth);
		}
	}

	public void setResizedTextFont() {
		// Also pushes the resized font into the transform, so later string measurements made
		// through chartObjScale use the scaled size.
		this.resizedTextFont = this.getResizedTextFont();
		chartObjScale.setCurrentFont(this.resizedTextFont);
	}

	/**
	 * preCalcTextBoundingBox() a stub version of drawText with everything the same
	 * except for drawing.
	 *
	 */
	public void preCalcTextBoundingBox(final Graphics2D g2) {

		// Without a graphics context no measurement is possible, so textBox stays as it was.
		if (g2 == null) {
			return;
		}

		final String tempstring = new String(textString);

		ChartPoint3D justifiedP = null;
		ChartPoint3D p = null;
		double textradians = Math.toRadians(-textRotation);
		double textdegrees = -textRotation;

		tempstring.trim();

		final AffineTransform oldtransform = g2.getTransform();

		// Justification uses the object's location; the rotation below also turns around this
		// unjustified point.
		p = getLocation(5);

		// total text is justified first

		g2.setFont(getResizedTextFont());
		// The resized font must be set on g2 before justifying, because the string metrics come
		// from the current font.
		justifiedP = calcTextJust(g2, p, tempstring);

		int xb = (int) justifiedP.getX() + (int) (textNudge.getX() * resizeMultiplier);
		int yb = (int) justifiedP.getY() + (int) (textNudge.getY() * resizeMultiplier);
		ChartPoint3D bp = new ChartPoint3D(xb, yb, p.getZ());
		// Saves the flip state before the rotation update so a change can be detected.
		final boolean textflip = textFlipFlag;

		// if rotating text to 3D rotated transform axis, then have to recalc rotation angle and
		// justification if over 90 degrees
		textdegrees = rotateTextToTransform(bp, textdegrees);
		// rotateTextToTransform can change textFlipFlag, and calcTextJust reads it, so
		// justification is repeated with the swapped values.
		if (textFlipFlag != textflip) {
			// have to recalculate justification
			justifiedP = calcTextJust(g2, p, tempstring);
			xb = (int) justifiedP.getX() + (int) (textNudge.getX() * resizeMultiplier);
			yb = (int) justifiedP.getY() + (int) (textNudge.getY() * resizeMultiplier);
			bp = new ChartPoint3D(xb, yb, p.getZ());
		}

		AffineTransform texttransform;
		textradians = Math.toRadians(textdegrees);
		// The rotation is concatenated onto g2's own transform, so the text box is measured in
		// rotated space; the saved transform is restored at the end.
		texttransform = AffineTransform.getRotateInstance(textradians, p.getX(), p.getY());
		AffineTransform temptransform;
		temptransform = g2.getTransform();
		temptransform.concatenate(texttransform);
		g2.setTransform(temptransform);

		// Running calcTextBox after the last calcTextJust makes this rectangle, not the
		// justification box, the final textBox.
		textBox = calcTextBox(g2, justifiedP, tempstring);

		// do not draw text

		g2.setTransform(oldtransform);
		g2.setFont(getResizedTextFont());
	}

	/**
	 * Only when rotateTextTo3DTransform is set, adds the screen angle of a one-unit step along the
	 * tracked axis to the given angle. The result is then folded into the range -90 up to, but not
	 * including, 90, and textFlipFlag records whether a fold happened.
	 */
	double rotateTextToTransform(ChartPoint3D p, double textangle) {
		// if rotating text to 3D rotated transform axis, then have to recalc rotation angle and
		// justification if over 90 degrees
		double xb = p.getX();
		double yb = p.getY();
		double zb = p.getZ();
		if (rotateTextTo3DTransform == true) {
			ChartPoint3D unitp1, unitp2;
			double arcangle = 0.0;
			// Axis 0 steps along x, 1 along y and 2 along z; any other value leaves arcangle at 0.
			if (rotateTextTrackAxis == 1) {
				unitp1 = chartObjScale.convert3DPoint(new ChartPoint3D(xb, yb, zb));
				unitp2 = chartObjScale.convert3DPoint(new ChartPoint3D(xb, yb + 1.0, zb));
				arcangle = Math.atan2(unitp2.getY() - unitp1.getY(), unitp2.getX() - unitp1.getX());
				arcangle = ChartSupport.toDegrees(arcangle);
			} else if (rotateTextTrackAxis == 0) {
				unitp1 = chartObjScale.convert3DPoint(new ChartPoint3D(xb, yb, zb));
				unitp2 = chartObjScale.convert3DPoint(new ChartPoint3D(xb + 1.0, yb, zb));
				arcangle = Math.atan2(unitp2.getY() - unitp1.getY(), unitp2.getX() - unitp1.getX());
				arcangle = ChartSupport.toDegrees(arcangle);
			} else if (rotateTextTrackAxis == 2) {
				unitp1 = chartObjScale.convert3DPoint(new ChartPoint3D(xb, yb, zb));
				unitp2 = chartObjScale.convert3DPoint(new ChartPoint3D(xb, yb, zb + 1.0));
				arcangle = Math.atan2(unitp2.getY() - unitp1.getY(), unitp2.getX() - unitp1.getX());
				arcangle = ChartSupport.toDegrees(arcangle);
			}
			textangle = arcangle + textangle;
			// need to adjust if flipped over something, need to add or subtract 180 degrees
			if (textangle < -90.0) {
				textangle = textangle + 180.0;
				textFlipFlag = true;
			} else if (textangle >= 90.0) {
				textangle = textangle - 180.0;
				textFlipFlag = true;
			} else {
				textFlipFlag = false;
			}
		}
		return (textangle);
	}

	// text is drawn relative to a justification point, rotated about the text location, one
	// line at a time for multiple line text
	public void drawText(final Graphics2D g2) {
		// Steps match preCalcTextBoundingBox up to textBox; after that this method also fills,
		// outlines, records the bounding shape and draws the lines.
		if (g2 == null) {
			return;
		}

		final String tempstring = new String(textString);

		ChartPoint3D justifiedP = null;
		ChartPoint3D p = null;
		double textradians = Math.toRadians(-textRotation);
		double textdegrees = -textRotation;

		tempstring.trim();

		final AffineTransform oldtransform = g2.getTransform();

		p = getLocation(5);

		// total text is justified first

		g2.setFont(getResizedTextFont());
		justifiedP = calcTextJust(g2, p, tempstring);

		int xb = (int) justifiedP.getX() + (int) (textNudge.getX() * resizeMultiplier);
		int yb = (int) justifiedP.getY() + (int) (textNudge.getY() * resizeMultiplier);
		ChartPoint3D bp = new ChartPoint3D(xb, yb, p.getZ());
		// The flip state is kept from the previous call, so the first justification may use a
		// stale flip and is redone below if it changed.
		final boolean textflip = textFlipFlag;

		// if rotating text to 3D rotated transform axis, then have to recalc rotation angle and
		// justification if over 90 degrees
		textdegrees = rotateTextToTransform(bp, textdegrees);
		if (textFlipFlag != textflip) {
			// have to recalculate justification
			justifiedP = calcTextJust(g2, p, tempstring);
			xb = (int) justifiedP.getX() + (int) (textNudge.getX() * resizeMultiplier);
			yb = (int) justifiedP.getY() + (int) (textNudge.getY() * resizeMultiplier);
			bp = new ChartPoint3D(xb, yb, p.getZ());
		}
		AffineTransform texttransform;
		textradians = Math.toRadians(textdegrees);
		texttransform = AffineTransform.getRotateInstance(textradians, p.getX(), p.getY());
		AffineTransform temptransform;
		temptransform = g2.getTransform();
		temptransform.concatenate(texttransform);
		g2.setTransform(temptransform);

		textBox = calcTextBox(g2, justifiedP, tempstring);

		// The box is transformed by the text rotation alone, giving a shape in the untransformed
		// space of g2 for boundingBox.
		Shape genShape = texttransform.createTransformedShape(textBox.getRectangle());

		// background fill box is slightly taller than the text box
		final Rectangle2D fillbugfixbox = new Rectangle2D.Double();
		// The fill rectangle is half a unit taller than the text box.
		fillbugfixbox.setFrame(textBox.getX(), textBox.getY(), textBox.getWidth(), textBox.getHeight() + 0.5);

		if (chartObjAttributes.getFillFlag() == true) {
			g2.setPaint(chartObjAttributes.getFillColor());
			g2.fill(fillbugfixbox);

		}

		// The outline is drawn after the fill so it stays visible over the background.
		if (textBoxMode == true) {
			g2.setColor(textBoxColor);
			g2.draw(textBox.getRectangle());
		}

		// Hands the attributes to the transform before the string is drawn.
		chartObjScale.setCurrentAttributes(chartObjAttributes);

		// boundingBox is replaced, not extended, each draw, and checkIntersection relies on it
		// through defaultCheckIntersection.
		boundingBox.reset();
		boundingBox.append(genShape, false);

		// When the object is not enabled, the background, outline and bounding box are still
		// produced, but no text is drawn.
		if (getChartObjEnable() == 1) {

			final int n = getNumLines(tempstring);

			int x = (int) justifiedP.getX() + (int) textNudge.getX();
			int y = (int) justifiedP.getY() + (int) textNudge.getY();

			ChartPoint3D tp;
			tp = new ChartPoint3D(x, y, justifiedP.getZ());

			// The line step is the "G" height plus leading, each cast to int separately: 12.7 plus
			// 1.6 gives 12 + 1 = 13.
			final int deltay = (int) getTextMaxSizeY(g2, 0) + (int) lineLeading;

			if (n > 1) {
				y = (int) tp.y;
				// All lines share the block's first baseline and step down by deltay. Each line is
				// re-justified on its own so centered or right-aligned text aligns line by line,
				// and every such call replaces textBox again.
				for (int i = 0; i < n; i++) {
					final String substring = getMultilineSubstring(tempstring, i);

					justifiedP = calcTextJust(g2, p, substring);

					x = (int) justifiedP.getX() + (int) (textNudge.x * resizeMultiplier);

					g2.drawString(substring, x, y);
					y += deltay;
				}
			} else {
				g2.drawString(tempstring, (int) tp.x, (int) tp.y);
			}
		}

		// Restores the caller's transform; the resized font stays set on g2.
		g2.setTransform(oldtransform);
		g2.setFont(getResizedTextFont());
	}

	@Override
	public boolean checkIntersection(final ChartPoint3D testpoint, final NearestPointData np) {
		boolean result = defaultCheckIntersection(testpoint, np);
		return (result);
	}

	@Override
	public void draw(final Graphics2D g2) {

		// Any nonzero error code skips drawing, including a null font, which otherwise would fail
		// during measurement.
		if (this.errorCheck(0) != 0) {
			return;
		}
		this.prePlot(g2);
		drawText(g2);
	}

	// private variables ***************************************************

	protected String textString = "";
	/**
	 * textFont is the unscaled base font, while resizedTextFont caches its copy at the current
	 * resizeMultiplier and is rebuilt by getResizedTextFont.
	 */
	protected Font textFont = defaultChartFont;
	protected Font resizedTextFont = null;

	protected boolean textBoxMode = false; // flag for drawing text bounding box
	protected Color textBoxColor = Color.black;

	/**
	 * Justification codes: 0 applies no horizontal shift, 1 centers and 2 shifts by the full
	 * width; for y, 0 and 2 place the text above or below the point.
	 */
	protected int xJust = 0;
	protected int yJust = 0;
	protected double textRotation = 0.0;
	/**
	 * Rewritten by calcTextJust and calcTextBox on each measure or draw; getTextBox returns it
	 * without copying.
	 */
	protected ChartRectangle3D textBox = new ChartRectangle3D();
	protected double lineLeading = 0.0;
	protected ChartPoint3D textNudge = new ChartPoint3D(); // Nudge text after justification
	/**
	 * Base point size taken from the last font given to setTextFont; the resize calculation starts
	 * from it.
	 */
	protected int originalFontSize = 10;
	/**
	 * When true, drawing tracks the projected direction of axis rotateTextTrackAxis and may flip
	 * the text; textFlipFlag holds the result between calls.
	 */
	protected boolean rotateTextTo3DTransform = true;
	protected int rotateTextTrackAxis = 0;
	protected boolean textFlipFlag = false;
}
