/*
 * Represents failure as a Result.Failure that holds a throwable. throwOnFailure rethrows that
 * throwable unchanged, whether checked or not, and lets any other object pass.
 */
package app.util3;

public abstract class Results {
  public static final Object failure(Throwable exception) {
    return new Result.Failure(exception);
  }

  public static final void throwOnFailure(Object result) {
    if (result instanceof Result.Failure) {
      // sneakyThrow never returns, so the outer throw only lets the statement type-check.
      throw sneakyThrow(((Result.Failure) result).exception);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
