/*
 * Hands both prompt answers to Context extensions: rateApp opens the store listing, and
 * sendFeedback builds the mail.
 */
package app.ui.util

import android.content.Context
import logging.AppLogger

/** The rate prompt's answers: the store listing to rate the app, or a feedback mail to support. */
object AppFeedback {
    fun rateApp(context: Context) = context.openStoreListing()

    /**
     * subscription and coinsShort reach the mail as one combined flag, and the fourth argument is
     * always false.
     */
    fun sendFeedback(
        context: Context,
        sessionManager: AppLogger,
        supportEmail: String,
        prefillText: String,
        subscription: Boolean,
        paymentData: Boolean,
        coinsShort: Boolean,
    ) = context.sendFeedbackEmail(sessionManager, supportEmail, prefillText, false, subscription || coinsShort, paymentData)
}
