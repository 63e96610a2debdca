package utils;

/**
 * Spans of time in milliseconds.
 */
public final class TimeSpans {

    public static double fromSeconds(double seconds) {
        return seconds * 1000d;
    }

    public static double fromDays(double days) {
        return fromSeconds(days * 86400d);
    }

    /** Years of 365.25 days. */
    public static double fromYears(double years) {
        return fromDays(years * 365.25d);
    }

    private TimeSpans() {
    }
}
