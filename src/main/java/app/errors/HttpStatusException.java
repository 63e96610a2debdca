/*
 * Message-only Throwable; catching Exception misses it because it extends Throwable.
 */
package app.errors;

public final class HttpStatusException extends Throwable {
   public HttpStatusException(String message) {
      super(message);
   }
}
