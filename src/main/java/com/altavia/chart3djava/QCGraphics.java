/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.altavia.chart3djava;

public class QCGraphics {
}
