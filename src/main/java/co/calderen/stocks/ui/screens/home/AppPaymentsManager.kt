/*
 * Binds PaymentsManager to this app by handing it a RevenueCat configuration builder made from the
 * given context and a fixed API key, passing the other collaborators through unchanged.
 */
package co.calderen.stocks.ui.screens.home

import android.content.Context
import app.auth.UserAuthViewModel
import app.logging.AppLogger
import app.portfolio.Tracker
import app.portfolio2.AppPreferences
import com.revenuecat.purchases.PurchasesConfiguration

class AppPaymentsManager(
    context: Context,
    preferences: AppPreferences,
    authRepository: UserAuthViewModel,
    userSession: Tracker,
    errorReporter: AppLogger,
) : PaymentsManager(
    errorReporter, preferences, authRepository, userSession,
    PurchasesConfiguration.Builder(context, "YOUR_REVENUECAT_API_KEY")
) {
    companion object
}
