/*
 * Static entry that passes a double to Conversions.COMPANION.convert and returns the result.
 */
package app.format2;

public abstract class Conversions2 {
  public static final double convert(final double d) {
    return Conversions.COMPANION.convert(d);
  }
}
