/*
 * Throwable holding a message; catch (Exception) does not catch it.
 */
package app.errors;

public final class ValidationException extends Throwable {
   public ValidationException(String message) {
      super(message);
   }
}
