/*
 * Unchecked exception that DateTimeParser.parseOrThrow throws, with the input text and the format
 * in its message.
 */
package app.format2;

public final class FormatException extends RuntimeException {
  public FormatException(String message) {
    super(message);
  }
}
