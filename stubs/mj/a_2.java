// Stand-in for the chart library's comparable helpers (obfuscated mj.a_2 of the outside
// com.ixvevio chart library): validity checks and min/max of two comparables.
package mj;

import java.util.Date;

public final class a_2 {

    /** True for a non-null value that is a finite number, or any other non-null comparable. */
    public static boolean k(Comparable value) {
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return !Double.isNaN(d) && !Double.isInfinite(d);
        }
        return value != null;
    }

    /** True for a date inside the supported span (non-negative epoch millis). */
    public static boolean l(Date date) {
        return date != null && date.getTime() >= 0L;
    }

    /** The larger of the two. */
    public static Comparable o(Comparable a, Comparable b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** The smaller of the two. */
    public static Comparable p(Comparable a, Comparable b) {
        return a.compareTo(b) <= 0 ? a : b;
    }

    private a_2() {
    }
}
