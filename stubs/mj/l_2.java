// Stand-in for the chart library's error handler (obfuscated mj.l_2 of the outside com.ixvevio
// chart library): c() gives the handler, f(logger) installs the app's logger (mj.g_2), b(e) hands
// the throwable to it, or to the platform log while none is installed.
package mj;

import android.util.Log;

public final class l_2 {

    private static final l_2 INSTANCE = new l_2();

    private g_2 logger;

    public static l_2 c() {
        return INSTANCE;
    }

    public void f(g_2 logger) {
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
