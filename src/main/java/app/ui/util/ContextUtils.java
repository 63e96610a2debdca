/*
 * Context helpers for dialogs, colors, locale values, screen width, connectivity, storage
 * location, keyboard, URLs and toasts. Most choose between a newer and an older platform API by
 * SDK level. The dialog and toast paths differ in whether the result is already shown, and the
 * $default variants clear optional listeners by bit mask before delegating. Failures in URL
 * opening, network capability checks and storage checks are caught and returned as a boolean
 * rather than thrown.
 */
package app.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.crash.ResourceIds;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import logging.AppLogger;

public abstract class ContextUtils {
    /**
     * Each list entry must be a StringResource, formatted into a label by stringProvider, and
     * checkedItem selects the preselected row. The dialog is created but not shown, unlike in
     * createTitledDialog.
     */
    public static final Dialog createChoiceDialog(Context context, StringProvider stringProvider, String title, List list, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        String[] labels = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            labels[i] = stringProvider.formatKey((StringResource) list.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems((CharSequence[]) labels, checkedItem, onClickListener);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    public static final Dialog createDialog(Context context) {
        return new Dialog(context);
    }

    /**
     * Uses Context.getColor from SDK 23 and ContextCompat below it; both resolve a color resource
     * id to an ARGB int.
     */
    public static final int getColorCompat(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorRes);
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Takes the first configured locale on SDK 24 and later, and the single legacy locale before
     * that; a blank country falls back to US.
     */
    public static final String getCountryCode(Context context) {
        Locale locale;
        int sdkInt = Build.VERSION.SDK_INT;
        Configuration configuration = context.getResources().getConfiguration();
        if (sdkInt >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        String country = locale.getCountry();
        return StringsKt.isBlank(country) ? "US" : country;
    }

    public static final LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        return from;
    }

    /**
     * Builds a locale string with underscores replaced by separator, so en_US with "-" gives
     * en-US. A blank locale falls back to en-US, which has no underscore and stays en-US whatever
     * the separator.
     */
    public static final String getLocaleTag(Context context, String separator) {
        Locale locale;
        int sdkInt = Build.VERSION.SDK_INT;
        Configuration configuration = context.getResources().getConfiguration();
        if (sdkInt >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        String string = locale.toString();
        if (StringsKt.isBlank(string)) {
            string = "en-US";
        }
        return StringsKt.replace(string, "_", separator, false);
    }

    /**
     * From SDK 30 it uses the current window bounds, and before that the default display's rect
     * size; the result is in pixels.
     */
    public static final int getScreenWidth(Context context) {
        Rect bounds;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (Build.VERSION.SDK_INT >= 30) {
            bounds = windowManager.getCurrentWindowMetrics().getBounds();
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            bounds = new Rect();
            defaultDisplay.getRectSize(bounds);
        }
        return bounds.width();
    }

    /**
     * On SDK 23 and later, no active network or no capabilities returns false directly, while a
     * throwable from the capability lookup drops to the legacy check. Earlier SDKs use only the
     * legacy check.
     */
    public static final boolean hasNetworkConnection(Context context, AppLogger appLogger) {
        boolean hasTransport;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (Build.VERSION.SDK_INT >= 23) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            try {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null) {
                    return false;
                }
                // Any one of transport types 0 through 6 counts as connected; none of them gives
                // false.
                if (!networkCapabilities.hasTransport(0) && !networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(2) && !networkCapabilities.hasTransport(3) && !networkCapabilities.hasTransport(4) && !networkCapabilities.hasTransport(5) && !networkCapabilities.hasTransport(6)) {
                    hasTransport = false;
                } else {
                    hasTransport = true;
                }
                return hasTransport;
            } catch (Throwable ignored) {
                // fall back to the legacy network info check
            }
        }
        return isNetworkConnected(connectivityManager);
    }

    /**
     * Type 0, 1 or 9 alone returns true even when not connecting; any other type also needs
     * isConnectedOrConnecting.
     */
    public static final boolean isNetworkConnected(ConnectivityManager connectivityManager) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && (activeNetworkInfo.getType() == 0 || activeNetworkInfo.getType() == 1 || activeNetworkInfo.getType() == 9 || activeNetworkInfo.isConnectedOrConnecting());
    }

    /**
     * Checks flag bit 262144 in the app's ApplicationInfo; if the package lookup fails, it guesses
     * from the files path instead.
     */
    public static final boolean isOnExternalStorage(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            if ((applicationInfo.flags & 262144) == 262144) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException ignored) {
            try {
                String absolutePath = context.getFilesDir().getAbsolutePath();
                // A path containing /data/ returns false even if it also contains /mnt/ or
                // /sdcard/. A path matching none of these returns false, as does any throwable.
                if (StringsKt.contains(absolutePath, "/data/", false)) {
                    return false;
                }
                if (!StringsKt.contains(absolutePath, "/mnt/", false) && !StringsKt.contains(absolutePath, "/sdcard/", false)) {
                    return false;
                }
                return true;
            } catch (Throwable ignored2) {
                return false;
            }
        }
    }

    /**
     * Shows a titleless message dialog; mask 8 makes the $default helper pass a null cancel
     * listener.
     */
    public static final Dialog createMessageDialog(Context context, String message, final DialogInterface.OnClickListener onClickListener) {
        return createTitledDialogWithDefaults$default(context, null, message, onClickListener, null, 8, null);
    }

    /**
     * Bit 2 of mask replaces the click listener with null; obj is ignored.
     */
    public static Dialog createMessageDialogWithDefaults$default(Context context, String message, DialogInterface.OnClickListener onClickListener, int mask, Object obj) {
        DialogInterface.OnClickListener onClickListener2;
        if ((mask & 2) != 0) {
            onClickListener2 = null;
        } else {
            onClickListener2 = onClickListener;
        }
        return createMessageDialog(context, message, onClickListener2);
    }

    /**
     * The dialog is cancelable, has one positive button, gets a title only when title is
     * non-blank, and is shown before being returned.
     */
    public static final Dialog createTitledDialog(Context context, String title, String message, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(true).setOnCancelListener(onCancelListener).setPositiveButton(ResourceIds.positiveButtonLabel, onClickListener);
        if (title != null && !StringsKt.isBlank(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Bit 8 of mask replaces the cancel listener with null; the other arguments pass through.
     */
    public static Dialog createTitledDialogWithDefaults$default(Context context, String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, int mask, Object obj) {
        DialogInterface.OnCancelListener onCancelListener2;
        if ((mask & 8) != 0) {
            onCancelListener2 = null;
        } else {
            onCancelListener2 = onCancelListener;
        }
        return createTitledDialog(context, title, message, onClickListener, onCancelListener2);
    }

    public static final void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager;
        Object systemService = context.getSystemService("input_method");
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        } else {
            inputMethodManager = null;
        }
        if (inputMethodManager != null) {
            // Flag 1 is passed to showSoftInput; nothing happens when the service is not an
            // InputMethodManager.
            inputMethodManager.showSoftInput(view, 1);
        }
    }

    /**
     * guessUrl adds a scheme when the input lacks one. Any throwable, such as no activity
     * accepting the VIEW intent, returns false.
     */
    public static final boolean openUrl(Context context, AppLogger appLogger, String url) {
        try {
            Uri uri = Uri.parse(URLUtil.guessUrl(url));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Shows a duration-0 toast from a string resource. Every toast helper here ends in makeToast,
     * which shows the toast before returning it.
     */
    public static final Toast showToast(Context context, int textRes) {
        return makeToast(context, context.getString(textRes), 0);
    }

    public static final Toast showToastText(Context context, String text) {
        return makeToast(context, text, 0);
    }

    public static final Toast showToastWithDuration(Context context, int textRes, int duration) {
        return makeToast(context, context.getString(textRes), duration);
    }

    public static final Toast makeToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
