package common;

import android.util.Log;

/**
 * The chart code's debug log.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    private Logger() {
    }
}
