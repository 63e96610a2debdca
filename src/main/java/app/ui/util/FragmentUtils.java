/*
 * Opens a URL through ContextUtils.openUrl with the fragment's context, returning false when the
 * fragment has no context attached.
 */
package app.ui.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import logging.AppLogger;

public abstract class FragmentUtils {
    public static final boolean openUrlFromFragment(Fragment fragment, AppLogger appLogger, String str) {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        return ContextUtils.openUrl(context, appLogger, str);
    }
}
