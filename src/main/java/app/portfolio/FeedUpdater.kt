/*
 * Refreshes portfolio quotes from up to two batched price sources, then overlays stored prices,
 * fills currencies and pushes currency-pair prices into the session. refreshFeed builds one
 * request list from the caller's quotes, the currency pairs from collectLocalePairs and one
 * placeholder quote per symbol that has an active alert. It then runs a Reaktive chain: fetch and
 * merge the sources, sort the results by source priority, apply them, optionally persist on the IO
 * scheduler, and then, on the main scheduler, emit update events and check alerts. The
 * placeholders in statesById are the same objects that go into the request list, so the alert step
 * sees any price that the sources set on them.
 */
package app.portfolio

import app.portfolio5.syncItems
import app.portfolio5.PortfolioSync
import app.logging.AppLogger as Client
import co.calderen.shared.data.remote.response.MspConfigResponse
import app.di.FeatureFlag as ConfigKey
import app.di.Money as Decimal
import app.portfolio3.LatestTwoPrices
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.onErrorReturn
import com.badoo.reaktive.observable.toList
import di.ScreenModule as Database
import app.portfolio4.Quote
import app.portfolio4.EmptyTransaction as SymbolQuote
import com.badoo.reaktive.scheduler.ioScheduler
import app.market.AlertCondition
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.doOnAfterSuccess
import com.badoo.reaktive.single.doOnBeforeSuccess
import app.quoteform.findCurrencyCode as quoteCurrency
import quoteutil.CurrencyPairQuote
import app.quoteform.HoldingRules
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils
import com.badoo.reaktive.single.flatMapObservable
import app.portfolio2.getHomeCurrency as baseCurrency
import app.sync.quote.BatchedFetcher
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleFromFunction

/**
 * Applies loaded quote results to the quote objects and stores currency pair prices.
 */
fun applyUpdates(
    service: MarketSession,
    config: MspConfigResponse,
    feed: List<Pair<BatchedFetcher<Any?>, Any?>>,
    symbolLabels: List<CurrencyPairQuote>,
    quotes: List<Quote>
) = applyUpdatesToItems(service, config, feed, symbolLabels, quotes)

/**
 * Load feeds and update the quotes.
 */
fun refreshFeed(
    service: MarketSession,
    config: MspConfigResponse,
    userAlertManager: BaseAlertManager?,
    isOperatingLive: Boolean,
    isUpdate: Boolean,
    quotes: List<Quote>,
    suppressConnext: Boolean = false,
    suppressYahoo: Boolean = false
): Single<Unit> {
    val session = service.session

    // Both keys are set only when the host has an API, and the persistence step needs both, so
    // without an API nothing is written to the database.
    var tokenKey: Database? = null
    var watchListKey: MarketDataSource? = null
    if (session.host.hasApi()) {
        tokenKey = session.host.dataStore
        watchListKey = session
    }

    // The currency pairs are computed before the request list is built so that their prices are
    // fetched in the same batch.
    val symbolLabels = collectLocalePairs(service, config, service.client, quotes)

    // build a list of labels
    val labels = ArrayList<Quote>().apply {
        // Cash and skipped holdings are not requested, but they stay in quotes, so the apply step
        // still fills their names and currencies.
        addAll(quotes.filter { !HoldingRules.isCash(it) && !HoldingRules.shouldSkip(it) })
        addAll(symbolLabels)
    }

    var updateAlertSymbols = emptyList<String>()
    val statesById = HashMap<String, SymbolQuote>()
    if (session.host.hasApi()) {
        // The symbols are distinct, so each one gets exactly one placeholder in statesById, and
        // that placeholder is also added to the request list.
        updateAlertSymbols = session.host.dataStore.preferences.activeDistinctSymbols().executeAsList().also {
            it.forEach { id -> statesById[id] = SymbolQuote("", id, false).also(labels::add) }
        }
    }

    // This runs only when the Single is subscribed, and it yields zero, one or two refresh calls
    // depending on the feature flags and the suppress arguments; mapping each error to (source,
    // null) keeps one failing source from failing the whole merge.
    val fetchAllLabels = {
        ArrayList<BatchedFetcher<Any?>>().apply {
            if (!service.featureFlags.getBoolean(ConfigKey.DISABLE_QUERY_YM_QUERY) && !suppressYahoo) {
                add(service.repository.ymSource)
            }

            if (!service.featureFlags.getBoolean(ConfigKey.DISABLE_QUERY_MSP) && !suppressConnext) {
                add(service.repository.mspSource)
            }
        }.map { source ->
            source.refresh(config, isOperatingLive, labels).onErrorReturn { source to null }
        }
    }

    // apply the updates
    val applyLabelUpdates = { results: List<Pair<BatchedFetcher<Any?>, Any?>> ->
        applyUpdates(service, config, results, symbolLabels, quotes)
        val labels = HashMap<String, Decimal>()
        quotes.forEach { labels[it.symbol] = it.price ?: return@forEach }
        Pair(quotes, labels)
    }

    // Only the quote list in args is used here, and only when isUpdate is true and both keys were
    // set.
    val loadFeedIfNeeded = { args: Pair<List<Quote>, HashMap<String, Decimal>> ->
        if (isUpdate) {
            watchListKey?.also { syncClient ->
                tokenKey?.also { database ->
                    // the loaded prices and statistics are stored first: the screens read the quotes back from the database
                    args.first.forEach { PortfolioSync.savePosition(database, it, true); PortfolioSync.insertPosition(database, it) }
                    // Every position is saved before this sync, which is asked to delete and
                    // reinsert all holdings from the given list.
                    syncClient.syncItems(
                        args.first,
                        saveToDb = true,
                        deleteAndInsertAllHoldings = true
                    )
                }
            }
        }
    }

    // notify listeners that quotes were updated
    val notifyUpdated = { _: Unit ->
        val events = service.session.realtimeState
        events.emit(Unit)
        service.session.movementState.emit(Unit)
        service.session.historicalState.emit(Unit)
    }

    // show alerts
    val showAlertsIfNeeded = {
        if (session.host.hasApi()) {
            // Alerts are checked only when the caller passes a manager, and getValue finds every
            // symbol because each one was put into statesById as it was listed.
            userAlertManager?.also { alertManager ->
                updateAlertSymbols.forEach { symbol ->
                    val price = statesById.getValue(symbol).price
                    if (price != null) {
                        session.host.dataStore.preferences.queryActiveBySymbol(symbol).executeAsList().forEach { alert ->
                            when (alert.condition) {
                                // Equality counts for both conditions: with a threshold of 100, a
                                // price of 100 fires both a GreaterThanOrEqual and a
                                // LessThanOrEqual alert, and 105 fires only the first; alerts with
                                // a null amount or another condition are ignored.
                                AlertCondition.GreaterThanOrEqual -> {
                                    val threshold = alert.amount
                                    if (threshold != null && price.compareTo(threshold) >= 0) alertManager.processAlert(alert)
                                }
                                AlertCondition.LessThanOrEqual -> {
                                    val threshold = alert.amount
                                    if (threshold != null && price.compareTo(threshold) <= 0) alertManager.processAlert(alert)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    // The fetched results are applied in ascending source priority. The database work is moved to
    // the IO scheduler and the events to the main scheduler. The three update events are emitted
    // before the subscriber gets success, and the alerts are checked after it.
    return singleFromFunction(fetchAllLabels).flatMapObservable { it.merge() }.toList()
                            .map { results: List<Pair<BatchedFetcher<Any?>, Any?>> -> results.sortedWith(compareBy { it.first.priority }) }
                            .map(applyLabelUpdates)
                        .observeOn(ioScheduler)
                    .map(loadFeedIfNeeded)
            .observeOn(mainScheduler)
            .doOnBeforeSuccess(notifyUpdated)
        .doOnAfterSuccess { showAlertsIfNeeded() }
}

/**
 * The same refresh, called on the session (as the widget service, the alert worker and the quote
 * preview call it).
 */
fun MarketSession.refreshFeed(
    config: MspConfigResponse,
    userAlertManager: BaseAlertManager?,
    isOperatingLive: Boolean,
    isUpdate: Boolean,
    quotes: List<Quote>
): Single<Unit> = refreshFeed(this, config, userAlertManager, isOperatingLive, isUpdate, quotes)

/**
 * Applies the source results first, then lets stored price history override them, so a newer
 * stored price wins over a fetched one.
 */
private fun applyUpdatesToItems(service: MarketSession, config: MspConfigResponse, feed: List<Pair<BatchedFetcher<Any?>, Any?>>, symbolLabels: List<CurrencyPairQuote>, quotes: List<Quote>) {
    feed.map { (source, result) ->
        // a failing source leaves the quotes unchanged
        try {
            source.applyResults(service.session, config, result)
        } catch (e: Throwable) {
            service.client
        }
        Unit
    }

    // Without an API this map is empty and the overlay below does nothing; with one, the rows are
    // grouped per symbol.
    val feedSyncLabels = if (!service.session.host.hasApi()) emptyMap() else service.session.host.dataStore.network.getLatestTwoPricesForAllSymbols().executeAsList().filterIsInstance<LatestTwoPrices>().groupBy { it.symbol }
    val currencies = config.currencies
    quotes.forEach { label ->
        if (HoldingRules.isCash(label) && currencies != null) {
            // A cash holding takes its display name from the config currency entry with the same
            // symbol key.
            val currency = currencies[label.symbol]
            if (currency != null) {
                label.name = currency.name
            }
        }

        val stats = feedSyncLabels[label.symbol]
        if (!stats.isNullOrEmpty()) {
            // the newest price comes first, the one before it second
            val latest = stats.first()
            val price = latest.price
            val time = latest.date.unixMillisLong
            // The stored price replaces the current one when the quote lacks a price or time, or
            // when the stored time is equal or newer; for example, a quote at time 1000 is
            // replaced by a stored row at 1000.
            if (label.price == null || label.priceTimeMs == null || time >= label.priceTimeMs!!) {
                label.price = price
                label.priceTimeMs = time
                // The daily change is cleared so that it stays null when only one stored price
                // exists, instead of keeping the fetched value.
                label.dailyChange = null
                label.dailyChangePercent = null
                // With a latest price of 110 and a previous price of 100, the change is 10 and the
                // percent field is 10 divided by 100, a ratio rather than a percent; a zero
                // previous price leaves the percent null.
                if (stats.size > 1) {
                    val previous = stats[1].price
                    val change = price.subtract(previous)
                    label.dailyChange = change
                    if (!previous.isZero()) {
                        label.dailyChangePercent = change.divide(previous, 4)
                    }
                }
            }
        }

        val currency = label.currency
        // A missing or blank currency falls back to a cash holding's own code, else the config
        // default, and marks the quote as changed.
        if (currency.isNullOrBlank()) {
            label.currency = if (HoldingRules.isCash(label)) SymbolSuffixUtils.stripSuffix(label.symbol, SymbolSuffix.CASH) else config.defaultCurrency
        }
    }

    // Only pairs that have both a price and a time reach the session; the time is divided by 1000,
    // so 5500 becomes 5.
    symbolLabels.forEach { label ->
        val price = label.price
        val time = label.priceTimeMs
        if (time != null && price != null) {
            service.session.updateQuote(label.fromCurrency, label.toCurrency, price, time / 1000)
        }
    }
}

/**
 * Builds one pair from each quote's own currency to the home currency when the two differ; the
 * list is not deduplicated, so two quotes in the same currency add the same pair twice.
 */
private fun collectLocalePairs(service: MarketSession, config: MspConfigResponse, client: Client, quotes: List<Quote>): List<CurrencyPairQuote> {
    val symbolLabels = ArrayList<CurrencyPairQuote>()
    val localizableSymbols = quotes.map { it.id }.toHashSet()

    quotes.forEach { quote ->
        if (quote.id !in localizableSymbols) return@forEach

        // Nothing is added when the home currency is empty or the literal "Default".
        val primaryLocale = baseCurrency(service.storage)
        if (primaryLocale.isNotEmpty() && primaryLocale != "Default") {
            val storedLocale = quoteCurrency(quote, config)
            // A blank currency is accepted only for excluded holdings, and an accepted currency
            // equal to the home currency adds no pair.
            if (storedLocale != null && (!storedLocale.isBlank() || HoldingRules.isExcluded(quote))) {
                if (storedLocale != primaryLocale) {
                    symbolLabels.add(CurrencyPairQuote(storedLocale, primaryLocale))
                }
                return@forEach
            }

            val feedLocale = quote.symbol.replace(".", "").replace(",", "").trim()
            if (feedLocale.isNotEmpty() && (feedLocale.contains(".") || feedLocale.startsWith("^"))) {
                client
            }
        }
    }

    return symbolLabels
}
