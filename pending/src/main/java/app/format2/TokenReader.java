/*
 * Static integer and text helpers built on IntMath and CharReader. The public methods only forward
 * to private ones. readOr replaces a zero remainder with the divisor, read returns the plain
 * remainder, and readToken cuts a run of repeated characters out of the reader's text.
 */
package app.format2;

import parsing.CharReader;
import parsing.IntMath;

public abstract class TokenReader {
  public static final int readOr(final int i, final int other) {
    return readOrElse(i, other);
  }

  public static final int read(final int i, final int digit) {
    return readInt(i, digit);
  }

  public static final String readToken(final CharReader reader) {
    return scanToken(reader);
  }

  private static final int readOrElse(final int i, final int other) {
    final int r = IntMath.mod(i, other);
    // Maps a zero remainder to the divisor. Example: readOr(24, 12) gives 12, while readOr(13, 12)
    // gives 1.
    return r != 0 ? r : other;
  }

  private static final int readInt(final int i, final int digit) {
    return IntMath.mod(i, digit);
  }

  // Consumes the run of characters equal to the first one.
  private static final String scanToken(final CharReader reader) {
    // Example: with text "yyyyMM" at position 0, the run "yyyy" is consumed and returned, leaving
    // the position at 4.
    final int start = reader.getPosition();
    final char c = reader.peek();
    while (reader.hasMore() && reader.consume(c)) {
    }

    final int end = reader.getPosition();
    return reader.getText().substring(start, end);
  }
}
