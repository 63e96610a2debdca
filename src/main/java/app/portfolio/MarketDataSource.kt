/*
 * Base class for a market data source that holds its collaborators and four state relays for
 * historical, daily, movement and realtime updates. An init subscription resets cached history on
 * refresh when the home currency changes. Subclasses supply appComponent, localization, currency
 * sources and quote updates. The shared helpers read the host's dataStore and return empty results
 * or do nothing when host.hasApi() is false.
 */
package app.portfolio

import app.portfolio3.PortfolioPositionStats as Position
import app.portfolio3.QuoteTag
import app.di.Money
import com.badoo.reaktive.disposable.CompositeDisposable
import app.logging.AppLogger
import app.market.AppComponent
import com.badoo.reaktive.observable.subscribe
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.StringProvider
import app.portfolio2.getHomeCurrency
import app.subject.StateRelay
import app.subject.createStateRelay
import com.badoo.reaktive.disposable.addTo

abstract class MarketDataSource(
    val config: ConfigManager,
    val host: DataHolder,
    val api: StringProvider,
    val cache: AppLogger,
    val settings: AppPreferences,
    val observer: PortfolioStateHolder
) {
    val historicalState: StateRelay = createStateRelay()
    val dailyState: StateRelay = createStateRelay()
    val movementState: StateRelay = createStateRelay()
    val realtimeState: StateRelay = createStateRelay()
    /**
     * Holds the refresh subscription made in init.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    abstract val appComponent: AppComponent

    init {
        // Clears cached history when the home currency no longer matches the stored one.
        observer.refreshRequests.subscribe {
            // Runs on every refresh request. Saving the new currency after deleteAll means later
            // refreshes in the same currency leave the cache alone.
            val currency = getHomeCurrency(settings)
            if (currency != settings.getString(DebugFlag.HistoricalCurrency)) {
                host.dataStore.config.deleteAll()
                settings.setString(DebugFlag.HistoricalCurrency, currency)
            }
        }.addTo(subscriptions)
    }

    fun setLanguage(language: String) {
        if (!host.hasApi()) return
        settings.setString(DebugFlag.DisplayLanguage, language)
    }

    fun groupAssetsBySymbol(): Map<String, MutableList<Position>> {
        if (!host.hasApi()) return emptyMap()
        val result = HashMap<String, MutableList<Position>>()
        // Rows of the billing table are grouped by symbol; within each list, positions keep the
        // order selectAll returns them in.
        for (asset in host.dataStore.billing.selectAll().executeAsList() as List<Position>) {
            result.getOrPut(asset.symbol) { ArrayList() }.add(asset)
        }
        return result
    }

    abstract fun resolveLocalized(assetName: String): String

    abstract fun createCurrencySource(targetCurrency: String, symbol: String): Money?

    /** The tags of every tagged symbol (the allocation's tag layers). */
    fun getAllAssets(): List<QuoteTag> {
        // Without an API the tag layers are empty.
        if (!host.hasApi()) return emptyList()
        val rows = host.dataStore.settings.getAll()
        return rows.executeAsList()
    }

    abstract fun updateQuote(symbol: String, exchange: String, volume: Money, timeMs: Long)
}
