/*
 * Throwable carrying just a message, outside the Exception hierarchy.
 */
package app.errors;

public final class NetworkException extends Throwable {
   public NetworkException(String message) {
      super(message);
   }
}
