/*
 * Holds a box as one corner plus signed width, height and depth, which may be negative until
 * normalizeHW or fixRect moves the corner and flips the sign. The corner-based getters and setters
 * derive far edges and centers from these six fields. The containment and intersection tests work
 * on normalized copies, so they never change the stored values. Conversions to java.awt rectangles
 * keep only x, y, width and height.
 */
package com.altavia.chart3djava;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * <p><b>Purpose:</b> The ChartRectangle3D class contains the specifications 
 * of a rectangle located in three-space, defined by the rectangle's origin, 
 * width and height, and depth.
 * The rectangle coordinates are defined with the x,y,z coordinates of one 
 * corner, and then width, height, and depth extents.<br>
**/



public class ChartRectangle3D {

/**
 * Extents are signed; a negative extent means the box runs from the stored coordinate toward
 * smaller values.
 */
protected double x = 0.0, y = 0.0, z = 0.0, height = 0.0, width = 0.0, depth = 0.0;

public double getX1() {
	return getX();
}

public double getY1() {
	return getY();
}

public double getZ1() {
	return getZ();
}

public void setX1(double xx) {
	x = xx;
}

public void setY1(double yy) {
	y = yy;
}

public void setZ1(double zz) {
	z = zz;
}


public double getX2() {
	return getX() + getWidth();
}

public double getY2() {
	return getY() + getHeight();
}

public double getZ2() {
	return getZ() + getDepth();
}

/**
 * x stays fixed and only width changes; for x=10, setX2(4) gives width -6.
 */
public void setX2(double x2) {
	width = x2 - x;
}

public void setY2(double y2) {
	height = y2 - y;
}

public void setZ2(double z2) {
	depth = z2 - z;
}

public double getCenterX() {
	return x + width / 2.0;
}

public double getCenterY() {
	return y + height / 2.0;
}

public double getCenterZ() {
	return z + depth / 2.0;
}

public ChartRectangle3D() {

}

/**
 * A null source is ignored, whereas setFrame(ChartRectangle3D) reads r's fields directly and
 * throws on null.
 */
public void copy(ChartRectangle3D source)
{
 if(source == null) return;
        
   x = source.x;
   y = source.y;
   z = source.z;
   width = source.width;
   height = source.height;
   depth = source.depth;
}

/**
 * The result is always a plain ChartRectangle3D, even when called on a ChartRectangle2D.
 */
public Object clone()
{
ChartRectangle3D  result =  new ChartRectangle3D(x,y,z,width,height,depth);
 return result;
}

/**
 * Moves the origin to the low corner; for y=10, height=-4 the result is y=6, height=4. Does the
 * same as fixRect.
 */
public void normalizeHW()
{
if(height < 0)
   {
    y += height;
    height = Math.abs(height);
    }
if(width < 0)
   {
    x += width;
    width = Math.abs(width);
    }

if(depth < 0)
   {
    z += depth;
    depth = Math.abs(depth);
    }

}

public void setFrame(double xx, double yy,  double zz, double ww, double hh, double dd)
 {
  x = xx;
  y = yy;
  z = zz;
  width = ww;
  height = hh;
  depth = dd;
 }
 /**
  * z and depth keep their previous values.
  */
 public void setFrame(double xx, double yy, double ww, double hh)
  {
	  x = xx;
	  y = yy;
	  width = ww;
	  height = hh;
  }
  public void setFrame(ChartRectangle3D r)
   {
 	  x = r.x;
	  y = r.y;
	  z = r.z;
	  width = r.width;
	  height = r.height;
	  depth = r.depth;
  }
  /**
   * The int fields are widened to double without loss.
   */
  public void setFrame(Rectangle r)
   {
 	  x = (double) r.x;
	  y = (double) r.y;
	  width = (double) r.width;
	  height =(double)  r.height;
   }

 public void setFrame(Rectangle2D.Float r)
  {
 	  x = (double) r.x;
	  y = (double) r.y;
	  width = (double) r.width;
	  height = (double) r.height;
  }

 public void setFrame(Rectangle2D.Double r)
  {
 	  x =  r.x;
	  y =  r.y;
	  width = r.width;
	  height =  r.height;
  }
  
  
  /**
   * Gives the same result as setFrameFromDiagonal with the same arguments; a second point below
   * the first yields negative extents.
   */
  public void setFrameFromDiaglonal(double x1, double y1, double z1, double x2,  double y2,double z2)
  {
	   x = x1;
	   y = y1;
	   z = z1;
	   width = x2 - x1;
	   height = y2 - y1;
	   depth = z2 - z1;
  }
  public void setFrameFromDiaglonal(double x1, double y1, double x2,  double y2)
   {
 	   x = x1;
	   y = y1;
	   width = x2 - x1;
	   height = y2 - y1;
  }

  public void setLocation(double xx, double yy, double zz)
   {
  	  x = xx;
	  y = yy;
	  z = zz;
   }
   public void setLocation(double xx, double yy)
   {
  	  x = xx;
	  y = yy;
   }
   
public ChartRectangle3D(double xx, double yy,  double zz,  double ww, double hh, double dd)
  {
 setFrame(xx,yy,zz,ww,hh,dd);
  }

public ChartRectangle3D(double xx, double yy, double ww, double hh)
 {
        setFrame(xx,yy,ww,hh);
 }
public ChartRectangle3D(ChartRectangle3D r)
 {
       	setFrame ( r);
 }
public ChartRectangle3D(Rectangle2D.Float r)
 {
        setFrame ( r);
 }

public ChartRectangle3D(Rectangle r)
{
        setFrame ( r);
 }
 
 /**
  * The current corner stays fixed, and the extents become the distances from it to p.
  */
 public void setDiagonalCorner(ChartPoint3D p)
  {
  	 setFrameFromDiagonal(x,y,z,p.getX(),p.getY(),p.getZ());
  }
  
  /**
   * The returned x and y are getX2 and getY2, the edges reached by adding width and height.
   */
  public ChartPoint3D  getDiagonalCorner()
  {
  	ChartPoint3D  result = new ChartPoint3D();
  	result.setLocation(getX2(),getY2(),getZ());
  	return result;
  }
  
  public void setFrameFromDiagonal(double x1, double y1, double z1, double x2,  double y2, double z2)
  	{
  		setFrame(x1, y1, z1,(x2 - x1), (y2 - y1),(z2 - z1));
  	}
  
	public void setFrameFromDiagonal(ChartPoint3D p1, ChartPoint3D p2)
   	{
 		setFrame(p1.x, p1.y, p1.z ,(p2.x - p1.x), (p2.y - p1.y),(p2.z - p1.z));
   	}
  
	public void setFrameFromDiagonal(double x1, double y1, double x2,  double y2)
  	{
  		setFrame(x1, y1,(x2 - x1), (y2 - y1));
  	}
  
  /**
   * Changes rect in place; for x=5, width=-3 the result is x=2, width=3.
   */
  static void fixRect(ChartRectangle3D   rect)
{
 if(rect.width < 0)
 {
  rect.x = rect.x + rect.width;
  rect.width = -(rect.width);
 }
 if(rect.height < 0)
 {
  rect.y = rect.y + rect.height;
  rect.height = -(rect.height);
 }
 if(rect.depth < 0)
 {
  rect.z = rect.z + rect.depth;
  rect.depth = -(rect.depth);
 }
}

public void fixRectangle()
{
fixRect(this);
}

public double getX()
{
  return this.x;
}
public double getY()
{
  return this.y;
}
public double getZ()
{
  return this.z;
}

public double getWidth()
{
  return this.width;
}
public double getHeight()
{
  return this.height;
}
public double getDepth()
{
  return this.depth;
}
public void setWidth(double value)
{
	 this.width = value;
}
public void setHeight(double value)
{
	 this.height = value;
}
public void setDepth(double value)
{
	 this.depth = value;
}

public Rectangle2D.Float getRectangleF()
{
Rectangle2D.Float result = new Rectangle2D.Float((float) x,(float) y,(float) width,(float) height);
 return result;
}

public Rectangle2D.Double getRectangleD()
{
Rectangle2D.Double result = new Rectangle2D.Double(x,y,width,height);
 return result;
}

/**
 * Each value is cast to int, which truncates toward zero: 2.7 becomes 2 and -1.5 becomes -1.
 */
public Rectangle  getRectangle()
{
Rectangle  result = new Rectangle((int) x,(int) y,(int) width, (int) height);
 return result;
}

public boolean  contains(double xx, double yy, double zz)
{
boolean result = false;

// Works on a normalized copy so negative extents still count; for x=10, width=-4 the copy spans 6
// to 10, and bounds are inclusive.
ChartRectangle3D r = new ChartRectangle3D(this.x, this.y, this.z,this.width, this.height, this.depth);
fixRect(r);

if (xx >= r.x && xx <= (r.x + r.width) &&
    yy >= r.y && yy <= (r.y + r.height) &&
    zz >= r.z && zz <= (r.z + r.depth))
        result = true;
return result;
}
/**
 * z and depth are ignored.
 */
public boolean  contains(double xx, double yy)
{
boolean result = false;

ChartRectangle3D r = new ChartRectangle3D(this.x, this.y, this.z,this.width, this.height, this.depth);

fixRect(r);
if (xx >= r.x && xx <= (r.x + r.width) &&
    yy >= r.y && yy <= (r.y + r.height))
        result = true;

return result;
}
 public boolean contains(ChartPoint3D p)
{
    return contains(p.getX(),p.getY(),p.getZ());
 }
/**
 * Uses the stored extents unnormalized; Rectangle2D.intersects returns false whenever either width
 * or height is zero or negative.
 */
public boolean intersectsWith(ChartRectangle3D   rect)
{
boolean result = false;

Rectangle2D test = new Rectangle2D.Double(x,y,width,height);

result = test.intersects(rect.x,rect.y,rect.width, rect.height);
return result;
}

/**
 * Both boxes are normalized, then truncated to int by getRectangle; a box 0.5 wide becomes 0 wide,
 * and java.awt.Rectangle.intersects reports no intersection for it.
 */
public boolean intersectsWith2(ChartRectangle3D   testr)
{
ChartRectangle3D r = new ChartRectangle3D(this.x, this.y, this.z,this.width, this.height, this.depth);
ChartRectangle3D test = new ChartRectangle3D(testr.x, testr.y, testr.z, testr.width, testr.height, testr.depth);
boolean result = false;

 fixRect(r);
 fixRect(test);

Rectangle r1 = r.getRectangle();
Rectangle r2 = test.getRectangle();
boolean intersects =  r1.intersects(r2);

if(intersects == true)
    result = true;
else
    result = false;
return result;
}

/**
 * Returns true when testr's normalized origin corner lies inside this normalized box, bounds
 * inclusive; testr's extents do not enter the check.
 */
public boolean contains(ChartRectangle3D   testr)
{
ChartRectangle3D r = new ChartRectangle3D(this.x, this.y, this.z,this.width, this.height, this.depth);
ChartRectangle3D test = new ChartRectangle3D(testr.x, testr.y, testr.z, testr.width, testr.height, testr.depth);
boolean result = false;

 fixRect(r);
 fixRect(test);

if (test.x >= r.x && test.x <= (r.x + r.width) &&
    test.y >= r.y && test.y <= (r.y + r.height) &&
    test.z >= r.z && test.z <= (r.z + r.depth))
        result = true;
return result;
}

}
