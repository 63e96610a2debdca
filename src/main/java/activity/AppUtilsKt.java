/*
 * Helpers shared by activities and fragments. applyLocale rewrites the resource configuration and
 * the JVM default locale in place. isGooglePlayAvailable wraps the Play services check, and
 * openAppSettings opens the system page for this app. showNotificationsDisabledDialog builds an
 * alert whose positive button goes through onOpenSettingsClicked to openAppSettings. Its cancel
 * and dismiss callbacks each finish the host only when that host is a ManageAlertsActivity.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.crash.ResourceIds;

import co.calderen.stocks.ui.screens.alerts.manage.ManageAlertsActivity;
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity;

import java.util.Locale;

import com.google.android.gms.common.GoogleApiAvailability;

public abstract class AppUtilsKt {

    /**
     * Changes the context's own Configuration and resources instead of making a new context, then
     * returns that same context so the call can be used inline.
     */
    public static final Context applyLocale(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        // Also changes the process-wide default, so Locale-based formatting outside these
        // resources follows the chosen locale too.
        Locale.setDefault(locale);
        // setLocale exists only from API 24; older releases only have the public locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context;
    }

    public static final boolean isGooglePlayAvailable(Context context) {
        // Any nonzero result, such as services being missing, disabled or out of date, yields
        // false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static final void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package-scheme URI built from this app's package name selects this app's details
        // page rather than a general settings list.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static final void openPurchases(Activity activity) {
        activity.startActivity(new Intent(activity, PurchasesActivity.class));
    }

    public static final void showNotificationsDisabledDialog(Fragment fragment) {

        // A detached fragment has no context, so in that case the dialog is silently skipped.
        Context activity = fragment.getContext();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // From API 26 the message adds steps for enabling all alerts under the app's Notifications
        // settings; older versions get the short prompt.
        alertDialog.setMessage(Build.VERSION.SDK_INT >= 26 ?
                        "Notifications are not enabled for this app. Please go into the app settings, 'Notifications', and enable all alerts. Open settings to enable them?" :
                        "Notifications are not enabled for this app. Open settings to enable them?").setPositiveButton(ResourceIds.openSettingsLabel, (dialog, which) -> onOpenSettingsClicked(activity, dialog, which))
                .setNegativeButton(ResourceIds.cancelLabel, (dialog, which) -> onCancelAlertDialog(fragment, dialog, which))
                .setOnDismissListener(dialog -> onDismissAlertDialog(fragment, dialog))
                .show();
    }

    private static final void onOpenSettingsClicked(Context activity, DialogInterface dialog, int which) {
        AppUtilsKt.openAppSettings(activity);
    }

    /**
     * Only a ManageAlertsActivity host is finished; any other host stays open after Cancel.
     */
    private static final void onCancelAlertDialog(Fragment fragment, DialogInterface dialog, int which) {
        if (!(fragment.getActivity() instanceof ManageAlertsActivity)) {
            return;
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }

        }
    }

    /**
     * AlertDialog buttons dismiss the dialog by default, so this also runs after Open settings or
     * Cancel; with a ManageAlertsActivity host, opening settings therefore closes that screen as
     * well.
     */
    private static final void onDismissAlertDialog(Fragment fragment, DialogInterface it) {
        if (!(fragment.getActivity() instanceof ManageAlertsActivity)) {
            return;
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }

        }
    }
}
