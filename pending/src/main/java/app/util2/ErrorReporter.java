package app.util2;

import app.function.l_2;
import p9.a_2;

/**
 * Common error handling.
 */
public abstract class ErrorReporter {
    /**
     * Delivers the given unhandled throwable either by harnessing the provided [onError] callback, or if there's none,
     * delegates delivery to the global error handler.
     *
     * @param throwable The error that was raised.
     * @param onError An optional callback how to deliver the error. Alternatively, if not provided, the
     * global error handler will be invoked.
     */
    public static final void report(final Throwable throwable, l_2 onError) {
        // A null callback sends the error straight to the global handler.
        if (onError == null) {
            deliverUncaught(throwable);
        } else {
            invokeCallback(throwable, onError);
        }
    }

    /**
     * Bit 2 of n drops the given callback so the global handler is used; o is ignored.
     */
    public static void reportDefault(Throwable throwable, l_2 function1, int n, Object o) {
        if ((n & 2) != 0) {
            function1 = null;
        }
        report(throwable, function1);
    }

    private static final void deliverUncaught(final Throwable throwable) {
        try {
            final l_2 handler = GlobalErrorHandler.getHandler();
            handler.invoke(throwable);
        } catch (final Throwable cause) {
            // Failures of the handler are logged, not rethrown, so reporting never propagates
            // them.
            logFailure("Error delivering uncaught error", throwable, cause);
        }
    }

    private static final void invokeCallback(final Throwable throwable, final l_2 onError) {
        try {
            onError.invoke(throwable);
        } catch (final Throwable failure) {
            // A failing callback is logged, then the original error and the failure go together to
            // the global handler.
            logFailure("onError callback failed", throwable, failure);
            try {
                final l_2 handler = GlobalErrorHandler.getHandler();
                final Throwable exception = new a_2(throwable, failure);
                handler.invoke(exception);
            } catch (final Throwable cause) {
                logFailure("Error delivering uncaught error", throwable, cause);
            }
        }
    }

    /**
     * Prints both stack traces, the reported error first.
     */
    private static final void logFailure(final String source, final Throwable reported, final Throwable cause) {
        final String message;
        message = source + " (" + reported + "): " + cause;
        SafeStrings.toSafeString(message);
        ThrowableLogger.logThrowable(reported);
        ThrowableLogger.logThrowable(cause);
    }
}
