/*
 * Bundles the shared app services in one data class so they can be passed around as a single
 * value. Only code in the same module can construct it. The init block derives two extra fields
 * from data, so those values are fixed once the object is built.
 */
package app.portfolio

import app.di.RemoteConfig
import app.portfolio2.AppPreferences
import app.portfolio2.PnlCalculator
import app.portfolio2.StringProvider
import com.arkivanov.mvikotlin.core.store.StoreFactory
import di.ScreenModule
import logging.AppLogger

/**
 * A container for shared application-level components.
 *
 * @property store The data holder taken from [data].
 * @property storeSession The data store of [store].
 */
data class SharedAppDependencies
internal constructor(
        val adsManager: FeatureGate,
        val alert: BaseAlertManager,
        val api: MarketSession,
        val state: PortfolioStateHolder,
        val data: MarketDataSource,
        val config: ConfigManager,
        val exp: RemoteConfig,
        val instrumentation: Tracker,
        val query: DailyMoversViewModel,
        val historical: PnlCalculator,
        val loc: StringProvider,
        val logger: AppLogger,
        val payments: SubscriptionStatus,
        val server: CachedProvider,
        val settings: AppPreferences,
        val storeFactory: StoreFactory,
        val sync: PortfolioAutoSync,
) {
    val store: DataHolder
    val storeSession: ScreenModule

    // store is data's host and storeSession is that host's dataStore. Both are read once here, so
    // if data.host changes later, these fields do not follow.
    init {
        val sessionManager = this.data
        val dataStore = sessionManager.host
        this.storeSession = dataStore.dataStore
        this.store = dataStore
    }
}
