/*
 * Reports whether a throwable or its direct cause is a DeadSystemException; below SDK 24 it
 * returns false without inspecting th.
 */
package app.ui.util;

import android.os.Build;
import android.os.DeadSystemException;

public abstract class ExceptionUtils {
    public static final boolean isDeadSystemException(Throwable th) {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        if ((th instanceof DeadSystemException) || (th.getCause() instanceof DeadSystemException)) {
            return true;
        }
        return false;
    }
}
