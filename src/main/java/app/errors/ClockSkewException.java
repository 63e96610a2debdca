/*
 * Extends Throwable directly, so catch (Exception e) does not catch it.
 */
package app.errors;

public final class ClockSkewException extends Throwable {
   public ClockSkewException(String message) {
      super(message);
   }
}
