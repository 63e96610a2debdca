/*
 * Builds a share title and body from the quote with the imported extension functions, the body
 * using the preferences and remote config, then hands both with the logger to Context.shareText.
 */
package util

import android.content.Context
import app.di.RemoteConfig
import app.logging.AppLogger
import app.portfolio.lots.shareText
import app.portfolio.lots.shareTitle
import app.portfolio2.AppPreferences
import app.portfolio4.Quote
import app.ui.util.shareText

/** Shares a quote as text (its name, price and day figures) through the share sheet. */
object ShareHelper {
    fun share(context: Context, logger: AppLogger, prefs: AppPreferences, config: RemoteConfig, quote: Quote) {
        context.shareText(logger, quote.shareTitle(), quote.shareText(prefs, config))
    }
}
