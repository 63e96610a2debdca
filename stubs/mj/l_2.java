// Stand-in for the chart library's error handler (obfuscated mj.l_2 of the outside com.ixvevio
// chart library): c() gives the handler, b(e) logs the throwable.
package mj;

import android.util.Log;

public final class l_2 {

    private static final l_2 INSTANCE = new l_2();

    public static l_2 c() {
        return INSTANCE;
    }

    public void b(Throwable e) {
        Log.e("Chart", "chart error", e);
    }
}
