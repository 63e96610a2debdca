/*
 * Message-only Throwable extending Throwable directly rather than Exception.
 */
package app.errors;

public final class UpdateRequiredException extends Throwable {
   public UpdateRequiredException(String message) {
      super(message);
   }
}
