package com.altavia.chart3djava;

/**
 * Base exception object for all charts.
 */
public class ChartException  extends Exception
{
    /**
     * Fixed serial version id, so serialized instances stay compatible while the class is
     * unchanged.
     */
    static final long serialVersionUID = -8869281800292057783L;

    /**
     * Contructor method. Constructs an ChartException with no specified detail message.
     */

    public ChartException() {
        super();
    }

    /**
     * Contructor method. Constructs a ChartException with a detail message and the
     * specified error message.
     * @param s message specified by user.
     */
    public ChartException(String s) {
        super(s);
    }

}
