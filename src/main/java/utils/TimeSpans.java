/*
 * Converts spans to milliseconds as doubles by chaining each unit down to seconds; a month is
 * 365.25 / 12 = 30.4375 days, giving 2,629,800,000 ms.
 */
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

    public static double fromWeeks(double weeks) {
        return fromDays(weeks * 7d);
    }

    /** Months of a twelfth of a year. */
    public static double fromMonths(double months) {
        return fromYears(months / 12d);
    }

    /** Years of 365.25 days. */
    public static double fromYears(double years) {
        return fromDays(years * 365.25d);
    }

    private TimeSpans() {
    }
}
