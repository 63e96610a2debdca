/*
 * Message-only Throwable; catch it by type or as Throwable.
 */
package app.errors;

public final class RateLimitException extends Throwable {
   public RateLimitException(String message) {
      super(message);
   }
}
