package com.altavia.chart3djava;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Static helpers shared by the chart classes: value checks, array searches, number formatting,
 * data compression, nearest-point searches and chart object lookups.
 */
public class ChartSupport {

    /** Largest magnitude a view (user) coordinate is allowed to reach. */
    private static final double VIEW_LIMIT = 1.0e6;

    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    /**
     * Returns true if obj is an instance of the named class or of a subclass of it. The name may
     * be simple ("Axis") or fully qualified.
     */
    public static boolean isKindOf(Object obj, String className) {
        if (obj == null || className == null) return false;
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            if (className.equals(c.getSimpleName()) || className.equals(c.getName())) return true;
        }
        return false;
    }

    /**
     * A value is good when it is a number strictly inside +/- Double.MAX_VALUE; NaN, the
     * infinities and the Double.MAX_VALUE missing-data marker are bad.
     */
    public static boolean bGoodValue(double v) {
        // Math.abs of NaN is NaN and compares false, so NaN fails without a separate test.
        // -Double.MAX_VALUE fails too, since its abs is exactly the limit.
        return Math.abs(v) < Double.MAX_VALUE;
    }

    /** True when both values are good. */
    public static boolean bGoodValue(double x, double y) {
        return bGoodValue(x) && bGoodValue(y);
    }

    /** True when all three values are good. */
    public static boolean bGoodValue(double x, double y, double z) {
        return bGoodValue(x) && bGoodValue(y) && bGoodValue(z);
    }

    /**
     * Intersects the segments a1-a2 and b1-b2 in x and y. Returns true, and writes the crossing
     * point into result (z interpolated along a), only when the segments cross strictly inside
     * both spans; parallel segments and crossings at an end point return false.
     */
    public static boolean calcIntersectionTwoLines(ChartPoint3D a1, ChartPoint3D a2, ChartPoint3D b1,
                                                   ChartPoint3D b2, ChartPoint3D result) {
        double ax = a2.x - a1.x, ay = a2.y - a1.y;
        double bx = b2.x - b1.x, by = b2.y - b1.y;
        // Cross product of the two directions. It is zero for parallel or collinear segments, and
        // when either segment has zero length.
        double denom = ax * by - ay * bx;
        if (denom == 0.0) return false;
        // t is the fraction along a and u the fraction along b. Example: a (0,0)-(2,2) and b
        // (0,2)-(2,0) give denom -8, t = u = 0.5, crossing (1, 1).
        double t = ((b1.x - a1.x) * by - (b1.y - a1.y) * bx) / denom;
        double u = ((b1.x - a1.x) * ay - (b1.y - a1.y) * ax) / denom;
        // Strict bounds, so segments that only touch at an end point do not count.
        if (t <= 0.0 || t >= 1.0 || u <= 0.0 || u >= 1.0) return false;
        result.setLocation(a1.x + t * ax, a1.y + t * ay, a1.z + t * (a2.z - a1.z));
        return true;
    }

    /**
     * Finds the good point of d nearest, on screen, to testPoint (physical coordinates). nmode 0
     * measures only the horizontal pixel distance, 1 only the vertical one, any other value the
     * straight-line distance. With coordinateSwap the data x is plotted vertically, so the stored
     * nearest point is (y, x, z). On a miss the distance is set to Double.MAX_VALUE.
     */
    public static boolean calcNearestPoint(PhysicalCoordinates t, SimpleDataset d, boolean coordinateSwap,
                                           ChartPoint3D testPoint, int nmode, NearestPointData result) {
        return nearestPoint(t, d, false, coordinateSwap, testPoint, nmode, result);
    }

    /**
     * Group form of calcNearestPoint: every group is searched and nearestGroupIndex is set to the
     * group of the nearest point.
     */
    public static boolean calcNearestPoint(PhysicalCoordinates t, GroupDataset d, boolean coordinateSwap,
                                           ChartPoint3D testPoint, int nmode, NearestPointData result) {
        return nearestPoint(t, d, true, coordinateSwap, testPoint, nmode, result);
    }

    private static boolean nearestPoint(PhysicalCoordinates t, ChartDataset d, boolean groups, boolean swap,
                                        ChartPoint3D testPoint, int nmode, NearestPointData result) {
        ChartPoint3D test = t.convertCoord(5, testPoint, 1);
        int ngroups = groups ? d.getNumberGroups() : 1;
        int n = d.getNumberDatapoints();
        boolean found = false;
        // Reset first so that a search finding no good point leaves the result invalid at
        // Double.MAX_VALUE.
        result.nearestPointValid = false;
        result.nearestPointMinDistance = Double.MAX_VALUE;
        for (int g = 0; g < ngroups; g++) {
            for (int i = 0; i < n; i++) {
                // A group point must be good in its own group and its column must also be flagged
                // valid.
                boolean good = groups ? ((GroupDataset) d).isDataPointGood(g, i) && d.getValidData(i)
                        : d.isDataPointGood(i);
                if (!good) continue;
                ChartPoint3D p = new ChartPoint3D(d.getXDataValue(i), d.getYDataValue(g, i), d.getZDataValue(i));
                // The swap happens before conversion so distances match what is plotted. The
                // stored nearest point keeps the swapped order.
                if (swap) swapCoords(p);
                ChartPoint3D s = t.convertCoord(5, p, 1);
                double dx = Math.abs(s.x - test.x), dy = Math.abs(s.y - test.y);
                double dist = (nmode == 0) ? dx : (nmode == 1) ? dy : Math.sqrt(dx * dx + dy * dy);
                // The !found test takes the first good point even if its distance is not below the
                // start value. Strict < keeps the earlier point on ties.
                if (!found || dist < result.nearestPointMinDistance) {
                    found = true;
                    result.nearestPoint.setLocation(p.x, p.y, p.z);
                    result.nearestPointMinDistance = dist;
                    result.nearestPointIndex = i;
                    result.nearestGroupIndex = g;
                }
            }
        }
        if (found) {
            result.actualPoint.setLocation(testPoint.x, testPoint.y, testPoint.z);
            result.nearestPointValid = true;
        }
        return found;
    }

    /** Limits v to the range min to max, both inclusive. */
    public static int clampInt(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Limits a view coordinate to +/- 1.0e6 so later int casts, AWT calls and the 3D projection
     * stay well behaved; NaN becomes 0.
     */
    public static double clampToViewCoordinates(double v) {
        // The NaN test is needed because Math.min and Math.max pass NaN through. Example: 2.5e6
        // becomes 1.0e6 and -3.0e7 becomes -1.0e6.
        return Double.isNaN(v) ? 0.0 : Math.max(-VIEW_LIMIT, Math.min(VIEW_LIMIT, v));
    }

    /** Returns a new point with x, y and z clamped as above and the same w; p is not changed. */
    public static ChartPoint3D clampToViewCoordinates(ChartPoint3D p) {
        return new ChartPoint3D(clampToViewCoordinates(p.x), clampToViewCoordinates(p.y),
                clampToViewCoordinates(p.z), p.w);
    }

    /**
     * Returns the index in objects of the first AxisLabels whose base axis is the Axis at
     * axisIndex, or -1 if there is none.
     */
    public static int findRelatedAxisLabels(int axisIndex, Vector objects) {
        Object axis = objects.elementAt(axisIndex);
        for (int i = 0; i < objects.size(); i++) {
            Object o = objects.elementAt(i);
            // Matched by identity, not equals.
            if (o instanceof AxisLabels && ((AxisLabels) o).getBaseAxis() == axis) return i;
        }
        return -1;
    }

    /**
     * Returns the index in objects of the axis the Grid at gridIndex draws its lines for (the axis
     * of its grid axis type), or -1 if it is not in objects. The Integer arguments are immutable,
     * so they are not changed; only the return value carries the result.
     */
    public static int findRelatedGridAxes(int gridIndex, Vector objects, Integer xGridAxis, Integer yGridAxis) {
        Object o = objects.elementAt(gridIndex);
        if (!(o instanceof Grid)) return -1;
        Grid grid = (Grid) o;
        return indexOfObject(objects, grid.getGridAxis(grid.getGridAxisType()));
    }

    /** Returns the index in objects of the axis of the AxisTitle at titleIndex, or -1. */
    public static int findRelatedAxisTitleAxis(int titleIndex, Vector objects) {
        Object o = objects.elementAt(titleIndex);
        return (o instanceof AxisTitle) ? indexOfObject(objects, ((AxisTitle) o).getTitleAxis()) : -1;
    }

    private static int indexOfObject(Vector objects, Object obj) {
        if (obj != null) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.elementAt(i) == obj) return i;
            }
        }
        return -1;
    }

    /** Resets the x, y and z ranges of r, in place, to the span min to max. */
    public static void fixCommonRangeError(ChartRectangle3D r, double min, double max) {
        // Example: min 0, max 10 gives x, y and z each starting at 0 with a size of 10.
        r.setFrame(min, min, min, max - min, max - min, max - min);
    }

    /**
     * Position type of points given in the native coordinates of t: 1 (physical) for a
     * coordinate system, 0 (user/device) when there is none.
     */
    public static int getCoordinateSystemType(PhysicalCoordinates t) {
        return (t == null) ? 0 : 1;
    }

    /** Index of the first of the n points whose x and y are good, or n if there is none. */
    public static int getFirstValidIndex(double[] x, double[] y, int n) {
        for (int i = 0; i < n; i++) {
            if (bGoodValue(x[i], y[i])) return i;
        }
        return n;
    }

    /** Index of the first of the n points whose x, y and z are good, or n if there is none. */
    public static int getFirstValidIndex(double[] x, double[] y, double[] z, int n) {
        for (int i = 0; i < n; i++) {
            if (bGoodValue(x[i], y[i], z[i])) return i;
        }
        return n;
    }

    /** Index of the first of the n points that is non-null and good, or n if there is none. */
    public static int getFirstValidIndex(ChartPoint3D[] p, int n) {
        for (int i = 0; i < n; i++) {
            if (p[i] != null && bGoodValue(p[i].x, p[i].y, p[i].z)) return i;
        }
        return n;
    }

    /** Minimum of the good values flagged valid; 0 if there are none. */
    public static double getMinimum(DoubleArray data, BoolArray valid) {
        return orZero(extreme(data, valid, Double.MAX_VALUE, false));
    }

    /** Maximum of the good values flagged valid; 0 if there are none. */
    public static double getMaximum(DoubleArray data, BoolArray valid) {
        return orZero(extreme(data, valid, -Double.MAX_VALUE, true));
    }

    /** Minimum over the first numGroups rows, column i counting when valid(i) is set; 0 if none. */
    public static double getMinimum(DoubleArray2D data, BoolArray valid, int numGroups) {
        double result = Double.MAX_VALUE;
        // Math.min stops at the last existing row when numGroups is larger than the row count. The
        // running result is carried from row to row.
        for (int k = 0; k < Math.min(numGroups, data.getNumRows()); k++) {
            result = extreme(data.getRowObject(k), valid, result, false);
        }
        return orZero(result);
    }

    /** Maximum over the first numGroups rows, column i counting when valid(i) is set; 0 if none. */
    public static double getMaximum(DoubleArray2D data, BoolArray valid, int numGroups) {
        double result = -Double.MAX_VALUE;
        for (int k = 0; k < Math.min(numGroups, data.getNumRows()); k++) {
            result = extreme(data.getRowObject(k), valid, result, true);
        }
        return orZero(result);
    }

    /** Extreme of start and the good, valid values of data. */
    private static double extreme(DoubleArray data, BoolArray valid, double start, boolean max) {
        double result = start;
        for (int i = 0; i < data.length(); i++) {
            double v = data.getElement(i);
            if (valid.getElement(i) && bGoodValue(v)) result = max ? Math.max(result, v) : Math.min(result, v);
        }
        return result;
    }

    /** Maps the +/- Double.MAX_VALUE start value left when nothing was found to 0. */
    private static double orZero(double v) {
        // A value equal to +/- Double.MAX_VALUE is never a good value, so only the untouched start
        // value can reach the 0 branch.
        return (Math.abs(v) == Double.MAX_VALUE) ? 0.0 : v;
    }

    /** Number of columns usable in every row: the length of the shortest row, 0 if there are none. */
    public static int getNumColumns(double[][] a) {
        return minRowLength(a);
    }

    /** Number of columns usable in every row: the length of the shortest row, 0 if there are none. */
    public static int getNumColumns(GregorianCalendar[][] a) {
        return minRowLength(a);
    }

    private static int minRowLength(Object[] rows) {
        if (rows == null || rows.length == 0) return 0;
        int n = Integer.MAX_VALUE;
        // A null row counts as zero columns. Array.getLength reads double[] and Object[] rows
        // alike. Example: rows of length 5, 3 and 4 give 3.
        for (Object row : rows) n = Math.min(n, (row == null) ? 0 : Array.getLength(row));
        return n;
    }

    /**
     * Base-10 logarithm. Zero, negative and NaN arguments, which have no logarithm, return
     * -Double.MAX_VALUE (a value bGoodValue rejects) instead of -Infinity or NaN.
     */
    public static double log10Ex(double v) {
        // v > 0.0 is false for NaN, so NaN also takes the -Double.MAX_VALUE branch.
        return (v > 0.0) ? Math.log10(v) : -Double.MAX_VALUE;
    }

    /** Inverse of log10Ex: 10 to the power v, capped at Double.MAX_VALUE. */
    public static double antilog10Ex(double v) {
        // Math.pow overflows to Infinity for v above about 308, and Math.min turns that into
        // Double.MAX_VALUE.
        return Math.min(Math.pow(10.0, v), Double.MAX_VALUE);
    }

    /** Base-10 logarithm of |v|, used as an order of magnitude; 0 and NaN give 0. */
    public static double log10Abs(double v) {
        double a = Math.abs(v);
        // Example: 0.00123 gives about -2.91.
        return (a > 0.0) ? Math.log10(a) : 0.0;
    }

    /**
     * Compresses data[startIndex..endIndex] in consecutive groups of interval points; points not
     * flagged valid are left out, and a group with no valid point yields nothing. Methods: 1
     * average, 2 minimum, 3 min-max (minimum then maximum), 4 maximum, 5 all points (minimum and
     * maximum in the order they occur), 6 first, 7 last, 8 sum. Methods 3 and 5 give two values
     * per group, the others one. Method 0 (none) and unknown methods give an empty array, which
     * callers take as "no compression".
     */
    public static DoubleArray makeCompressArray(int ctype, int interval, int startIndex, int endIndex,
                                                DoubleArray data, BoolArray valid) {
        DoubleArray result = newCompressResult(data);
        DoubleArray group = new DoubleArray();
        int start = Math.max(startIndex, 0);
        // The range is clipped to the data, and a step of at least 1 keeps the modulo below from
        // dividing by zero.
        int stop = Math.min(endIndex, data.length() - 1);
        int step = Math.max(interval, 1);
        for (int i = start; i <= stop; i++) {
            if (valid.getElement(i)) group.add(data.getElement(i));
            // Groups are counted in indices from start, valid or not, and the last partial group
            // is flushed at stop. Example: start 0, interval 3, stop 7 gives groups 0-2, 3-5 and
            // 6-7.
            if ((i - start + 1) % step == 0 || i == stop) {
                compressGroup(ctype, group, result);
                group.setLength(0);
            }
        }
        return result;
    }

    /**
     * Compresses each row of data as makeCompressArray does; all rows share the valid flags, so a
     * column that is bad in any group is left out of every row.
     */
    public static DoubleArray2D makeGroupCompressArray(int ctype, int interval, int startIndex, int endIndex,
                                                       DoubleArray2D data, BoolArray valid) {
        int rows = data.getNumRows();
        DoubleArray[] compressed = new DoubleArray[rows];
        for (int k = 0; k < rows; k++) {
            compressed[k] = makeCompressArray(ctype, interval, startIndex, endIndex, data.getRowObject(k), valid);
        }
        // The column count is taken from row 0. Every row uses the same range, interval and valid
        // flags, so all rows compress to the same length.
        DoubleArray2D result = new DoubleArray2D(rows, (rows > 0) ? compressed[0].length() : 0);
        for (int k = 0; k < rows; k++) result.setRow(k, compressed[k]);
        return result;
    }

    /**
     * Compresses data[startIndex..endIndex] with the methods of makeCompressArray, grouping runs
     * of valid points whose time keys (epoch ms) fall in the same calendar timeField unit (e.g.
     * the same hour for Calendar.HOUR_OF_DAY).
     */
    public static DoubleArray makeTimeCompressArray(int timeField, int ctype, int startIndex, int endIndex,
                                                    DoubleArray timeKeys, DoubleArray data, BoolArray valid) {
        DoubleArray result = newCompressResult(data);
        DoubleArray group = new DoubleArray();
        long bucket = 0;
        int stop = Math.min(endIndex, data.length() - 1);
        for (int i = Math.max(startIndex, 0); i <= stop; i++) {
            // Invalid points are skipped without closing the group, so a gap does not split a time
            // bucket.
            if (!valid.getElement(i)) continue;
            GregorianCalendar c = ChartCalendar.newCalendar((long) timeKeys.getElement(i));
            ChartCalendar.calendarTruncate(c, timeField);
            long key = ChartCalendar.getCalendarMsecs(c);
            // The length test keeps the initial bucket value of 0 from ever being compared.
            if (group.length() > 0 && key != bucket) {
                compressGroup(ctype, group, result);
                group.setLength(0);
            }
            bucket = key;
            group.add(data.getElement(i));
        }
        // Flushes the last bucket. An empty group adds nothing.
        compressGroup(ctype, group, result);
        return result;
    }

    /**
     * Empty result whose buffer holds at least as many slots as data, so callers that copy a full
     * point count out of it stay inside the buffer.
     */
    private static DoubleArray newCompressResult(DoubleArray data) {
        DoubleArray result = new DoubleArray(data.length());
        result.setLength(0);
        return result;
    }

    private static void compressGroup(int ctype, DoubleArray group, DoubleArray result) {
        int n = group.length();
        if (n == 0) return;
        int imin = 0, imax = 0;
        double sum = 0.0;
        for (int i = 0; i < n; i++) {
            double v = group.getElement(i);
            // Strict comparisons keep the first occurrence of a tied minimum or maximum.
            if (v < group.getElement(imin)) imin = i;
            if (v > group.getElement(imax)) imax = i;
            sum += v;
        }
        switch (ctype) {
            // n is at least 1 here, because empty groups return above.
            case 1: result.add(sum / n); break;
            case 2: result.add(group.getElement(imin)); break;
            case 3: result.add(group.getElement(imin)); result.add(group.getElement(imax)); break;
            case 4: result.add(group.getElement(imax)); break;
            case 5:
                // Emits the extremes in data order. Example: group 5, 9, 1 gives 9 then 1.
                result.add(group.getElement(Math.min(imin, imax)));
                result.add(group.getElement(Math.max(imin, imax)));
                break;
            case 6: result.add(group.getElement(0)); break;
            case 7: result.add(group.getElement(n - 1)); break;
            case 8: result.add(sum); break;
            default: break;
        }
    }

    /** True when a and b differ by no more than tolerance. */
    public static boolean nearTest(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /**
     * Formats v. Formats: 0 plain, 1 fixed decimals, 2 integer, 3 "true"/"false", 4 exponential
     * (2.35E-04), 5 engineering (exponent a multiple of 3), 6 scientific (2.35E-4, always with an
     * 'E' to split at), 7 terse (fixed with trailing zeros dropped, exponential when the exponent
     * is above 9 or below -2), 8 to 11 thousands postfix letters taken from postfix (355000 gives
     * 355K) with a fixed (8), terse (9) or integer (10) mantissa, or (11) exponential beyond the
     * last letter. A negative decimals count shows no decimal places (NumericLabel:
     * -1 displays none; LinearAxis gives a negative count for tick spacings of 10 or more).
     */
    public static String numToString(double v, int format, int decimals, String postfix) {
        if (format == 3) return (v != 0.0) ? "true" : "false";
        // BigDecimal cannot hold NaN or the infinities, so they are printed directly. Format 6
        // gets "E0" so callers can still split at 'E'.
        if (Double.isNaN(v) || Double.isInfinite(v)) return (format == 6) ? v + "E0" : String.valueOf(v);
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its full binary
        // expansion.
        BigDecimal b = BigDecimal.valueOf(v);
        switch (format) {
            case 0: return b.toPlainString();
            case 2: return round(b, 0).toPlainString();
            case 4: return exponential(b, decimals, 1, true);
            case 5: return exponential(b, decimals, 3, true);
            case 6: return exponential(b, decimals, 1, false);
            case 7:
                int e = exponent(b);
                // Example: 12345678901 (exponent 10) and 0.001 (exponent -3) go exponential, while
                // 0.01 (exponent -2) stays plain.
                if (b.signum() != 0 && (e > 9 || e < -2)) return exponential(b, decimals, 1, true);
                return round(b, decimals).stripTrailingZeros().toPlainString();
            case 8:
            case 9:
            case 10:
            case 11: return withPostfix(b, format, decimals, postfix);
            default: return round(b, decimals).toPlainString();
        }
    }

    /** Decimal exponent of the leading digit, e.g. 2 for 345 and -3 for 0.00123. */
    private static int exponent(BigDecimal b) {
        return (b.signum() == 0) ? 0 : b.precision() - b.scale() - 1;
    }

    private static BigDecimal round(BigDecimal m, int decimals) {
        // A negative decimals count means no decimal places. HALF_UP rounds 2.5 to 3 and -2.5 to
        // -3.
        int d = (decimals < 0) ? 0 : Math.min(decimals, 340);
        return m.setScale(d, RoundingMode.HALF_UP);
    }

    /** Mantissa and exponent, the exponent a multiple of step; padded gives a sign and two digits. */
    private static String exponential(BigDecimal b, int decimals, int step, boolean padded) {
        // floorDiv rounds negative exponents down to a multiple of step. Example: 0.000123 with
        // step 3 gives exponent -6 and mantissa 123.
        int e = Math.floorDiv(exponent(b), step) * step;
        BigDecimal m = round(b.movePointLeft(e), decimals);
        // Rounding can carry the mantissa up to the next power, so the exponent is raised one step
        // and the mantissa recomputed. Example: 9.996 with 2 decimals would round to 10.00 and
        // becomes 1.00E+01.
        if (m.abs().compareTo(BigDecimal.TEN.pow(step)) >= 0) {
            e += step;
            m = round(b.movePointLeft(e), decimals);
        }
        int a = Math.abs(e);
        // Example: exponent -4 gives "-04" and 12 gives "+12". Exponents of 100 or more keep all
        // their digits.
        String es = padded ? ((e < 0) ? "-" : "+") + ((a < 10) ? "0" : "") + a : Integer.toString(e);
        return m.toPlainString() + "E" + es;
    }

    private static String withPostfix(BigDecimal b, int format, int decimals, String postfix) {
        int letters = (postfix == null) ? 0 : postfix.length();
        int decs = (format == 10) ? 0 : decimals;
        int k = 0;
        BigDecimal m = b;
        // Each letter divides by 1000 while letters remain. Example: with postfix "KMG", 355000
        // becomes 355 with K.
        while (k < letters && m.abs().compareTo(THOUSAND) >= 0) {
            m = m.movePointLeft(3);
            k++;
        }
        if (format == 11 && m.abs().compareTo(THOUSAND) >= 0) return exponential(b, decimals, 1, true);
        BigDecimal r = round(m, decs);
        // Rounding can carry the mantissa to 1000. Example: 999950 with 1 decimal would show
        // 1000.0K, so it moves on to 1.0M.
        if (k < letters && r.abs().compareTo(THOUSAND) >= 0) {
            m = m.movePointLeft(3);
            k++;
            r = round(m, decs);
        }
        if (format == 9) r = r.stripTrailingZeros();
        // k > 0 only when postfix has letters, so postfix is not null here.
        return r.toPlainString() + ((k > 0) ? String.valueOf(postfix.charAt(k - 1)) : "");
    }

    /** Reverses the order of the elements of a in place. */
    public static void reverseIntArray(int[] a) {
        // Arrays of length 0 or 1 are left untouched, since the loop never runs.
        for (int i = 0, j = a.length - 1; i < j; i++, j--) {
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
    }

    /** Exchanges the x and y of p in place. */
    public static void swapCoords(ChartPoint3D p) {
        double t = p.x;
        p.x = p.y;
        p.y = t;
    }

    /** Converts radians to degrees. */
    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    /** Converts degrees to radians. */
    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
