/*
 * Carries t as its cause; the message becomes t.toString(), or null when t is null.
 */
package app.errors;

public final class WrappedException extends Throwable {
   public WrappedException(Throwable t) {
      super(t);
   }
}
