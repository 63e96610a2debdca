package app.store;

/**
 * Holds a long, readable inside app.store through the millis field.
 */
public final class Timestamp {
  final long millis;

  public Timestamp(long v) {
    millis = v;
  }
}
