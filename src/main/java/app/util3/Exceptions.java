/*
 * Public entry to the package-private ThrowableSupport, so code outside app.util3 can reach its
 * two helpers, which both methods forward to unchanged.
 */
package app.util3;

public abstract class Exceptions extends ThrowableSupport {
  public static void suppress(final Throwable throwable, final Throwable exception) {
    ThrowableSupport.suppress(throwable, exception);
  }

  public static String getStackTrace(final Throwable throwable) {
    return ThrowableSupport.getStackTrace(throwable);
  }
}
