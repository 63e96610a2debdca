/*
 * Unchecked exception offering the four usual RuntimeException constructors, each passing its
 * message and cause to the superclass.
 */
package app.util3;

public final class ArgumentException extends RuntimeException {
  public ArgumentException() {
  }

  public ArgumentException(String message) {
    super(message);
  }

  public ArgumentException(String message, Throwable cause) {
    super(message, cause);
  }

  public ArgumentException(Throwable cause) {
    super(cause);
  }
}
