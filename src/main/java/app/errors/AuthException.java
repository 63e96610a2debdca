/*
 * Message-only Throwable; it extends Throwable, not Exception.
 */
package app.errors;

public final class AuthException extends Throwable {
   public AuthException(String message) {
      super(message);
   }
}
