/*
 * Unchecked exception whose four constructors each pass the message and cause to RuntimeException.
 */
package app.util3;

public final class StateException extends RuntimeException {
  public StateException() {
  }

  public StateException(String message) {
    super(message);
  }

  public StateException(String message, Throwable cause) {
    super(message, cause);
  }

  public StateException(Throwable cause) {
    super(cause);
  }
}
