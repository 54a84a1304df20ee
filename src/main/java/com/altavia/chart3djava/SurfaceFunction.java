package com.altavia.chart3djava;

/**
 * A class for defining 3D surfaces from a mathematical function.
 * <p>
 * A SurfaceFunction implements a function that maps an x-y coordinate to a z coordinate.
 */

abstract public class SurfaceFunction
{

/**
 * Must return a z value for any (x, y) the surface code asks for.
 */
public abstract double calcZValue(double x, double y);

}
