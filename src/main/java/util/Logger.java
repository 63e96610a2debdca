/*
 * Keeps one process-wide instance that forwards to android.util.Log at info, debug, warn and error
 * levels, building info and debug text with String.format before Log sees it. A throwable is
 * logged at error level under the fixed "Stocks" tag, and logError and logException both just
 * route to error(Throwable).
 */
package util;

import android.util.Log;

/**
 * The one logger of the chart and event code: formatted messages under a tag, and throwables.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "Stocks";

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }

    public void logError(Throwable e) {
        error(e);
    }

    public void logException(Throwable e) {
        error(e);
    }
}
