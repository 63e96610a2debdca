/*
 * Activity helpers for clipboard access, display size and hiding the soft keyboard. Copying
 * reports its outcome through ContextUtils toasts. Reading and keyboard hiding return null or do
 * nothing whenever a system service, focus or clip is missing.
 */
package app.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.crash.ResourceIds;

public abstract class ClipboardUtils {

    /**
     * Copies str2 under the label str. Any throwable is caught and shown as a toast with duration
     * 1, using the exception message or a fixed fallback, and false is returned instead of
     * rethrowing.
     */
    public static final boolean copyToClipboard(Activity activity, String str, String str2) {
        try {
            ClipData data = ClipData.newPlainText(str, str2);
            ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(data);
            ContextUtils.showToast(activity, ResourceIds.copiedToClipboard);
            return true;
        } catch (Throwable th) {
            String message = th.getMessage();
            if (message == null) {
                message = "Could not copy to Clipboard";
            }
            ContextUtils.makeToast(activity, message, 1);
            return false;
        }
    }

    /**
     * Fills a Point with the default display's width and height in pixels.
     */
    public static final Point getDisplaySize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    public static final void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager;
        View currentFocus = activity.getCurrentFocus();
        // Hiding needs a window token, so with no focused view the call does nothing.
        if (currentFocus != null) {
            Object systemService = activity.getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            } else {
                inputMethodManager = null;
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the text of the first clip item only, or null when the service, clip, item or its
     * text is absent.
     */
    public static final String getClipboardText(Activity activity) {
        ClipboardManager clipboardManager;
        Object systemService = activity.getSystemService("clipboard");
        if (systemService instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) systemService;
        } else {
            clipboardManager = null;
        }
        if (clipboardManager == null) {
            return null;
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip == null) {
            return null;
        }
        ClipData.Item item = primaryClip.getItemAt(0);
        if (item == null) {
            return null;
        }
        CharSequence text = item.getText();
        if (text == null) {
            return null;
        }
        return text.toString();
    }
}
