/*
 * Static helpers around a NumberFormatter. formatDouble turns a double timestamp into a date-time
 * with a zero duration and then formats it. parseOrThrow turns a null parse result into a
 * FormatException.
 */
package app.format2;

public abstract class DateTimeParser {
  public static final String formatDouble(final NumberFormatter format, final double timestamp) {
    return format.format(AppConstants.toDateTime(timestamp, Durations.COMPANION.of(0)));
  }

  public static final DateTimeValue parseOrThrow(final NumberFormatter format, final String input) {
    final DateTimeValue parsed = format.parse(input, true);
    if (parsed == null) {
      throw new FormatException("Not a valid format: '" + input + "' for '" + format + "'");
    }
    return parsed;
  }
}
