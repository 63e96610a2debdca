/*
 * Throwable with a message only; it is not an Exception subclass.
 */
package app.errors;

public final class ServerException extends Throwable {
   public ServerException(String message) {
      super(message);
   }
}
