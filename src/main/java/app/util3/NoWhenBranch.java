/*
 * Unchecked exception thrown by LazyFactory2 when a mode has no case. Unlike its siblings, this
 * class is not final.
 */
package app.util3;

public class NoWhenBranch extends RuntimeException {
  public NoWhenBranch() {
  }

  public NoWhenBranch(String message) {
    super(message);
  }

  public NoWhenBranch(String message, Throwable cause) {
    super(message, cause);
  }

  public NoWhenBranch(Throwable cause) {
    super(cause);
  }
}
