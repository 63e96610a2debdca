/*
 * Prints a throwable's stack trace to standard error; a null argument raises NullPointerException.
 */
package app.util2;

public abstract class ThrowableLogger {
    /**
     * Logs unhandled [Throwable].
     */
    public static final void logThrowable(final Throwable t) {
        t.printStackTrace();
    }
}
