/*
 * Builds BannerWebView panels sized to the activity's display width and bound to the given prefs,
 * config and Clearable. The two methods differ only in the banner type read from RemoteConfig:
 * zenvarenListType for the primary panel and zenvarenFullAdType for the secondary one. Any
 * Throwable inside the try, including one from bind, makes the method return null, so callers must
 * handle a null panel.
 */
package app.ui.banner;

import android.app.Activity;
import android.content.Context;

import ads.banner.BannerType;
import app.di.AdTypeResolverKt;
import app.di.RemoteConfig;
import app.prefs.LegacyPrefs;
import app.ui.util.ClipboardUtils;
import logging.AppLogger;

public abstract class PanelFactory {
    public static final BannerWebView createPrimaryPanel(Context context, AppLogger logger, Activity activity, RemoteConfig preferenceManager, LegacyPrefs db, Clearable clearable) {
        // This is read outside the try, so a failure getting the display size propagates to the
        // caller instead of yielding null.
        int width = ClipboardUtils.getDisplaySize(activity).x;
        BannerWebView panelWebView = null;
        try {
            panelWebView = new BannerWebView(context);
            BannerType key = AdTypeResolverKt.zenvarenListType(preferenceManager);
            panelWebView.bind(db, preferenceManager, width, key, clearable);
        } catch (Throwable t) {
            // A panel that fails to set up is not shown
            panelWebView = null;
        }
        return panelWebView;
    }

    public static final BannerWebView createSecondaryPanel(Context context, AppLogger logger, Activity activity, RemoteConfig preferenceManager, LegacyPrefs db, Clearable clearable) {
        int width = ClipboardUtils.getDisplaySize(activity).x;
        BannerWebView panelWebView = null;
        try {
            panelWebView = new BannerWebView(context);
            BannerType key = AdTypeResolverKt.zenvarenFullAdType(preferenceManager);
            panelWebView.bind(db, preferenceManager, width, key, clearable);
        } catch (Throwable t) {
            panelWebView = null;
        }
        return panelWebView;
    }
}
