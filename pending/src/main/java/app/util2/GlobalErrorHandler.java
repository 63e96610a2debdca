package app.util2;

import app.function.l_2;

/**
 * Abstraction how to deliver unhandled error.
 */
public abstract class GlobalErrorHandler {
    /**
     * Handler of unhandled errors; can be replaced.
     */
    private static final ba.d_2 handlerRef = new ba.d_2(DefaultErrorHandler.defaultHandler());

    /**
     * Retrieves the handler globally in use.
     */
    public static final l_2 getHandler() {
        // Returns the default handler until setHandler stores another one.
        return (l_2) handlerRef.b();
    }

    /**
     * Stores the new [handler] to use.
     */
    public static final void setHandler(final l_2 handler) {
        handlerRef.c(handler);
    }
}
