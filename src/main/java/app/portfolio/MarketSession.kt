/*
 * Bundles the settings, feature flags, storage, logger, network client and quote backends that the
 * portfolio API functions take as one parameter, plus a quote source read lazily from the
 * session's host.
 */
package app.portfolio

import app.di.RemoteConfig
import app.logging.AppLogger
import app.network.NetworkClient
import app.portfolio2.AppPreferences
import app.portfolio2.StringProvider
import app.sync.quote.QuoteBackends

class MarketSession(
    val settings: StringProvider,
    val featureFlags: RemoteConfig,
    val storage: AppPreferences,
    val session: MarketDataSource,
    val client: AppLogger,
    val api: NetworkClient,
    val repository: QuoteBackends,
) {
    private val enabled = session.host.hasApi()
    val quoteSource by lazy { session.host.dataStore }
    var state = Pair("", 0L)

    companion object
}
