/*
 * Message-only Throwable that both ErrorMapper methods build their errors from.
 */
package app.errors;

public final class ApiErrorException extends Throwable {
   public ApiErrorException(String message) {
      super(message);
   }
}
