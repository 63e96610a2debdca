/*
 * Groups app-wide objects into one value. A few are passed in directly, and most properties are
 * read from the shared holder when the object is built, with localSettings reached through
 * navigator.host. The get() properties and the functions expose the same objects under other
 * names; for example, connectivity and crashLogger() both return sessionManager. As a data class,
 * its equality and copy cover only the constructor parameters.
 */
package app.core

import app.auth.UserAuthViewModel
import app.portfolio.PortfolioAutoSync
import app.portfolio.SharedAppDependencies
import app.prefs.LegacyPrefs
import app.theme.AppTheme
import app.ui.support.ThemeManager
import co.calderen.stocks.data.local.database.AppDatabase
import co.calderen.stocks.data.manager.firebase.FirebaseServerSyncManager
import co.calderen.stocks.ui.screens.home.PaymentsManager

data class AppDependencies(
    val shared: SharedAppDependencies,
    val appDatabase: AppDatabase,
    val authenticationViewModel: UserAuthViewModel,
    val oldPrefs: LegacyPrefs,
    val paymentsManager: PaymentsManager,
    val sync: PortfolioAutoSync,
    private val serverSyncManager: FirebaseServerSyncManager,
    val theme: ThemeManager,
) {
    /**
     * Each of these is read once at construction, so a later change to a shared property is not
     * seen here.
     */
    val userPrefs = shared.adsManager
    val appPrefs = shared.alert
    val cacheStore = shared.api
    val accountStore = shared.state
    val settingsRepo = shared.config
    val navigator = shared.data
    private val routing = navigator.host
    val localSettings = routing.dataStore

    val networkState = shared.instrumentation
    val featureFlags = shared.exp
    val remoteConfig = shared.loc

    val sessionManager = shared.logger

    val billingClient = shared.query
    val syncPrefs = shared.sync
    /**
     * If shared.server is not an AppTheme, this cast throws and construction fails.
     */
    val appTheme = shared.server as AppTheme
    val debugFlags = shared.settings
    val legacyPrefs get() = oldPrefs
    val authViewModel get() = authenticationViewModel
    val themeSettings get() = theme
    val connectivity get() = sessionManager
    val dailyMoversViewModel get() = billingClient

    fun preferences() = debugFlags
    fun database() = shared.storeSession
    fun navigator() = accountStore
    fun tracker() = networkState
    fun session() = oldPrefs
    fun crashLogger() = sessionManager
    fun remoteConfig() = featureFlags

}
