/*
 * Both mails take the address from remote config and pass whether any purchase was made; they
 * differ only in the flag read and the subject label.
 */
package app.help

import android.content.Context
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.logging.AppLogger
import app.ui.util.sendFeedbackEmail
import co.calderen.stocks.ui.screens.home.PaymentsManager

/** The contact mails of help and support: to the support or the info address, with the app's diagnostics in the subject. */
object SupportEmailLauncher {
    /**
     * The address is read on each call, so a refreshed remote value takes effect on the next mail.
     */
    fun sendSupportEmail(context: Context, logger: AppLogger, payments: PaymentsManager, config: RemoteConfig) =
        context.sendFeedbackEmail(logger, config.getString(FeatureFlag.SUPPORT_EMAIL), "Support", false, payments.hasAnyPurchase(), false)

    fun sendInfoEmail(context: Context, logger: AppLogger, payments: PaymentsManager, config: RemoteConfig) =
        context.sendFeedbackEmail(logger, config.getString(FeatureFlag.INFO_EMAIL), "Info", false, payments.hasAnyPurchase(), false)
}
