/*
 * Opens pages in a custom tab in two ways. open falls back to ContextUtils.openUrl when launching
 * fails. openUrl instead returns false and leaves any fallback to its caller. Both log the
 * exception text as a warning.
 */
package legal

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.ui.support.ThemeManager
import app.ui.util.ContextUtils
import logging.AppLogger

/** Opens a legal page (privacy policy, terms of use) in a custom tab, or in the browser when no tab can show it. */
object LegalPageOpener {
    fun open(activity: Activity, logger: AppLogger, themeManager: ThemeManager, url: String) {
        try {
            // Any Exception counts as having no custom tab, for example an
            // ActivityNotFoundException when no app can handle the intent.
            CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            logger.warn("No custom tab for $url: $e")
            ContextUtils.openUrl(activity, logger, url)
        }
    }

    /** Opens a news page in a custom tab with a share action; false when no tab can show it. */
    fun openUrl(context: Context, logger: AppLogger, themeManager: ThemeManager, url: String, icon: Bitmap?, title: String, shareIntent: PendingIntent): Boolean {
        val builder = CustomTabsIntent.Builder()
        // With no icon, no action button is added and shareIntent is not attached to the tab.
        if (icon != null) builder.setActionButton(icon, title, shareIntent)
        return try {
            builder.build().launchUrl(context, Uri.parse(url))
            true
        } catch (e: Exception) {
            logger.warn("No custom tab for $url: $e")
            false
        }
    }
}
