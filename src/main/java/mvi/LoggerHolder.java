/*
 * Lazily creates one process-wide logger on the first log call, using double-checked locking on a
 * volatile field. isDebug always returns true, so the no-op logger is chosen and messages are
 * dropped.
 */
package mvi;

import kotlin.Unit;

// Object to hold the logger
public abstract class LoggerHolder {
    private static volatile Logger logger;
    private static final Object lock = new Object();

    private static final Logger createLogger() {
        return isDebug() ? new NoOpLogger() : new StderrLogger();
    }

    private static final Logger getLogger() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a logger.
        if (LoggerHolder.logger == null) {
            synchronized (lock) {
                if (LoggerHolder.logger == null) {
                    LoggerHolder.logger = createLogger();
                }
                Unit unit = Unit.INSTANCE;
            }
        }

        Logger result = LoggerHolder.logger;
        if (result == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return result;
    }

    private static final boolean isDebug() {
        return true;
    }

    public static final void log(String message) {
        getLogger().log(message);
    }

}
