/*
 * Rectangle subclass whose constructors fill the inherited frame; the copy constructor also copies
 * z and depth.
 */
package com.altavia.chart3djava;

import java.awt.geom.Rectangle2D;

public class  ChartRectangle2D extends ChartRectangle3D
{
public ChartRectangle2D()
 {

 }
public ChartRectangle2D(double xx, double yy, double ww, double hh)
 {
  setFrame(xx,yy,ww,hh);
 }
public ChartRectangle2D(ChartRectangle2D r)
 {
  setFrame ( r);
 }
public ChartRectangle2D(Rectangle2D.Float r)
 {
  setFrame ( r);
 }
 
}
