/*
 * Builds a sine series of 20 points, scales a Cartesian coordinate system to it, and hangs two
 * axes, their numeric labels, a line plot and a title on one ChartView. The view is then shown as
 * the only content of a Swing window. The coordinates are shared: each axis, the plot and the
 * title are built on the same instance, after it has been scaled.
 */
package examples;

import com.altavia.chart3djava.CartesianCoordinates;
import com.altavia.chart3djava.ChartAttribute;
import com.altavia.chart3djava.ChartTitle;
import com.altavia.chart3djava.ChartView;
import com.altavia.chart3djava.LinearAxis;
import com.altavia.chart3djava.NumericAxisLabels;
import com.altavia.chart3djava.SimpleDataset;
import com.altavia.chart3djava.SimpleLinePlot;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;

/**
 * The chart library's example: a window showing one line chart.
 */
public class LineChartExample {

    public static void main(String[] args) {
        double[] x = new double[20];
        double[] y = new double[20];
        for (int i = 0; i < x.length; i++) {
            x[i] = i;
            // Values stay within 2..18 around a centre of 10; for example i = 0 gives 10.
            y[i] = 10 + 8 * Math.sin(i / 3.0);
        }
        SimpleDataset dataset = new SimpleDataset("Sine", x, y);

        ChartView chartView = new ChartView();
        CartesianCoordinates coordinates = new CartesianCoordinates();
        // The ranges come from the dataset's x and y extents, rounded out to nice limits.
        coordinates.autoScale(dataset);
        // Plot area as fractions of the view: left and top at 0.15, right at 0.9, bottom at 0.8.
        coordinates.setGraphBorderDiagonal(0.15, 0.15, 0.9, 0.8);
        // The second argument picks the axis: 0 for x, 1 for y.
        LinearAxis xAxis = new LinearAxis(coordinates, 0);
        LinearAxis yAxis = new LinearAxis(coordinates, 1);
        chartView.addChartObject(xAxis);
        chartView.addChartObject(yAxis);
        chartView.addChartObject(new NumericAxisLabels(xAxis));
        chartView.addChartObject(new NumericAxisLabels(yAxis));
        chartView.addChartObject(new SimpleLinePlot(coordinates, dataset, new ChartAttribute(Color.BLUE, 2, 0)));
        chartView.addChartObject(new ChartTitle(coordinates, new Font("SansSerif", Font.BOLD, 16), "A simple line chart"));

        JFrame frame = new JFrame("Line chart");
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(chartView);
        frame.setSize(600, 450);
        // Shown last, once size and content are set.
        frame.setVisible(true);
    }
}
