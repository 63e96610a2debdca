// Stand-in for the chart library's error handler (named by its use; obfuscated in the outside com.ixvevio
// chart library): c() gives the handler, f(logger) installs the app's logger (mj.ChartLogger), b(e) hands
// the throwable to it, or to the platform log while none is installed.
package mj;

import android.util.Log;

public final class ChartErrorHandler {

    private static final ChartErrorHandler INSTANCE = new ChartErrorHandler();

    private ChartLogger logger;

    public static ChartErrorHandler c() {
        return INSTANCE;
    }

    public void f(ChartLogger logger) {
        this.logger = logger;
    }

    public void b(Throwable e) {
        if (logger != null) {
            logger.b("Chart", e instanceof Exception ? (Exception) e : new RuntimeException(e));
        } else {
            Log.e("Chart", "chart error", e);
        }
    }
}
