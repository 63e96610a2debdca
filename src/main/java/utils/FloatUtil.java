/*
 * Converts chart axis values between double and Date, a Date counting as its epoch milliseconds; a
 * value that is neither a Date nor a Number fails the cast with ClassCastException.
 */
package utils;

import java.util.Date;

public final class FloatUtil {

    /** A number or a date (as epoch millis) as a double. */
    public static double toDouble(Comparable<?> value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return ((Number) value).doubleValue();
    }

    /** A date, or a number of epoch millis, as a date. */
    public static Date toDate(Comparable<?> value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        return new Date(((Number) value).longValue());
    }

    public static Date toDate(double value) {
        // The long cast truncates toward zero, so 1.9 becomes 1 ms.
        return new Date((long) value);
    }

    private FloatUtil() {
    }

    public static boolean isNotNaN(float value) {
        return !Float.isNaN(value);
    }
}
