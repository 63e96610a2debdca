package app.portfolio

import alerts.processUpdatedQuotes
import client.Client
import co.calderen.shared.data.remote.response.MspConfigResponse
import common.ConfigKey
import common.Decimal
import common.divide
import conversion.idsNeedingConversion
import database.Database
import app.portfolio4.QuoteStats
import entity.SymbolQuote
import errors.UnsupportedSymbol
import app.market.AlertCondition
import quoteinfo.alertValue
import quoteinfo.defaultCurrency
import quoteinfo.isCurrency
import quoteinfo.quoteCurrency
import quoteutil.CurrencyPairQuote
import quoteutil.acceptsBlankCurrency
import quoteutil.isSkipped
import settings.baseCurrency
import source.QuoteSource
import sync.SyncClient
import util.observeOnMain

/**
 * Applies loaded quote results to the quote objects and stores currency pair prices.
 */
fun applyUpdates(
    service: MarketSession,
    config: MspConfigResponse,
    feed: List<Pair<QuoteSource, Any?>>,
    symbolLabels: List<CurrencyPairQuote>,
    quotes: List<QuoteStats>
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
    quotes: List<QuoteStats>,
    suppressConnext: Boolean = false,
    suppressYahoo: Boolean = false
): w9.m_2<Unit> {
    val session = service.session.account

    // The database and sync client are kept only for signed-in users. Without them the update step
    // after loading does nothing.
    var tokenKey: Database? = null
    var watchListKey: SyncClient? = null
    if (session.isSignedIn) {
        tokenKey = session.database
        watchListKey = session.syncClient
    }

    val symbolLabels = collectLocalePairs(service, config, service.client, quotes)

    // build a list of labels
    val labels = ArrayList<QuoteStats>().apply {
        // Currency and skipped quotes are not requested themselves; their currency pairs are added
        // instead.
        addAll(quotes.filter { !isCurrency(it) && !isSkipped(it) })
        addAll(symbolLabels)
    }

    var updateAlertSymbols = emptyList<String>()
    val statesById = HashMap<String, SymbolQuote>()
    if (session.isSignedIn) {
        updateAlertSymbols = session.database.alertQueries.selectSymbols().executeAsList().also {
            // Each alert symbol is requested as its own blank-currency quote. The same object is
            // kept by id so its loaded price can be compared to alert thresholds afterwards.
            it.forEach { id -> statesById[id] = SymbolQuote("", id, false).also(labels::add) }
        }
    }

    val fetchAllLabels = {
        ArrayList<QuoteSource>().apply {
            if (!service.featureFlags.getBoolean(ConfigKey.DISABLE_QUERY_YM_QUERY) && !suppressYahoo) {
                add(service.repository.ymSource)
            }

            if (!service.featureFlags.getBoolean(ConfigKey.DISABLE_QUERY_MSP) && !suppressConnext) {
                add(service.repository.mspSource)
            }
        }.map { source ->
            s9.x_2.a(source.loadQuotes(config, isOperatingLive, labels)) { source to null }
        }
    }

    // apply the updates
    val applyLabelUpdates = { results: List<Pair<QuoteSource, Any?>> ->
        applyUpdates(service, config, results, symbolLabels, quotes)
        val labels = HashMap<String, Decimal>()
        quotes.forEach { labels[it.symbol] = alertValue(it, service.session, config, service.state) ?: return@forEach }
        Pair(quotes, labels)
    }

    val loadFeedIfNeeded = { args: Pair<List<QuoteStats>, HashMap<String, Decimal>> ->
        if (isUpdate) {
            watchListKey?.also { syncClient ->
                tokenKey?.also { database ->
                    database.processUpdatedQuotes(
                        syncClient,
                        config,
                        service.state,
                        args.first,
                        forceDeeplinkUpdate = true,
                        isReload = true,
                        dummyMode = !isOperatingLive,
                        additionalStats = args.second
                    )
                }
            }
        }
    }

    // notify listeners that quotes were updated
    val notifyUpdated = { _: Unit ->
        val events = service.session.quotesUpdated
        events.c(Unit)
        service.session.portfolioUpdated.c(Unit)
        service.session.alertsUpdated.c(Unit)
    }

    // show alerts
    val showAlertsIfNeeded = {
        if (session.isSignedIn) {
            userAlertManager?.also { alertManager ->
                updateAlertSymbols.forEach { symbol ->
                    val price = statesById.getValue(symbol).price
                    if (price != null) {
                        session.database.alertQueries.selectBySymbol(symbol).executeAsList().forEach { alert ->
                            when (alert.condition) {
                                AlertCondition.GreaterThanOrEqual -> {
                                    val threshold = alert.threshold
                                    if (threshold != null && price.compareTo(threshold) >= 0) alertManager.trigger(alert)
                                }
                                AlertCondition.LessThanOrEqual -> {
                                    val threshold = alert.threshold
                                    if (threshold != null && price.compareTo(threshold) <= 0) alertManager.trigger(alert)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    return w9.d_2.d(
        w9.d_2.c(
            observeOnMain(
                w9.h_2.a(
                    w9.j_2.a(
                        w9.h_2.a(
                            w9.h_2.a(
                                s9.f0_2.a(w9.g_2.a(w9.t_2.a(fetchAllLabels)) { s9.o_2.a(it) })
                            ) { results: List<Pair<QuoteSource, Any?>> -> results.sortedWith(compareBy { it.first.priority }) },
                            applyLabelUpdates
                        ),
                        v9.p_2.a()
                    ),
                    loadFeedIfNeeded
                )
            ),
            notifyUpdated
        ),
        showAlertsIfNeeded
    )
}

private fun applyUpdatesToItems(service: MarketSession, config: MspConfigResponse, feed: List<Pair<QuoteSource, Any?>>, symbolLabels: List<CurrencyPairQuote>, quotes: List<QuoteStats>) {
    feed.map { (source, result) ->
        // a failing source leaves the quotes unchanged
        try {
            source.applyResult(service.session, config, result)
        } catch (e: Throwable) {
            service.client
        }
        Unit
    }

    val feedSyncLabels = service.session.priceHistory
    val currencies = config.currencies
    quotes.forEach { label ->
        if (isCurrency(label) && currencies != null) {
            val currency = currencies[label.symbol]
            if (currency != null) {
                label.setCurrencyRate(currency.rate)
                label.setModified(true)
            }
        }

        val stats = feedSyncLabels[label.symbol]
        if (!stats.isNullOrEmpty()) {
            // the newest price comes first, the one before it second
            val latest = stats.first()
            val price = latest.price
            val time = yj.d_2.J(latest.time)
            // History overwrites the quote only when it is at least as new as the current price,
            // or the quote has no price or time yet.
            if (label.price == null || label.priceTime == null || time >= label.priceTime) {
                label.updatePrice(price)
                label.updatePriceTime(time)
                // Change fields are cleared first, so a single-entry history leaves no change from
                // before. With 110 after 100, the change is 10 and the percent is 0.1000.
                label.updateChange(null)
                label.updateChangePercent(null)
                if (stats.size > 1) {
                    val previous = stats[1].price
                    val change = price.subtract(previous)
                    label.updateChange(change)
                    // A zero previous price leaves the percent null instead of dividing by zero.
                    if (!previous.isZero()) {
                        label.updateChangePercent(divide(change, previous, 4))
                    }
                }
                label.setModified(true)
            }
        }

        val currency = label.currency
        // A missing or blank currency falls back to the config default and marks the quote as
        // changed.
        if (currency.isNullOrBlank()) {
            label.updateCurrency(defaultCurrency(label, config))
            label.setModified(true)
        }
    }

    symbolLabels.forEach { label ->
        val price = label.price
        val time = label.priceTime
        if (time != null && price != null) {
            // The price time is divided by 1000 before saving. Pairs without both a price and a
            // time are not saved.
            service.session.savePrice(label.fromCurrency, label.toCurrency, price, time / 1000)
        }
    }
}

private fun collectLocalePairs(service: MarketSession, config: MspConfigResponse, client: Client, quotes: List<QuoteStats>): List<CurrencyPairQuote> {
    val symbolLabels = ArrayList<CurrencyPairQuote>()
    val localizableSymbols = zl.s_2.E0(idsNeedingConversion(service.session, quotes.map { it.id }))

    quotes.forEach { quote ->
        if (quote.id !in localizableSymbols) return@forEach

        val primaryLocale = baseCurrency(service.state)
        // An empty base currency or "Default" means no conversion pairs are collected.
        if (primaryLocale.isNotEmpty() && primaryLocale != "Default") {
            val storedLocale = quoteCurrency(quote, config)
            // A blank stored currency is used only for quotes that accept it. A currency equal to
            // the base needs no pair, but it still ends processing of that quote.
            if (storedLocale != null && (!storedLocale.isBlank() || acceptsBlankCurrency(quote))) {
                if (storedLocale != primaryLocale) {
                    symbolLabels.add(CurrencyPairQuote(storedLocale, primaryLocale))
                }
                return@forEach
            }

            val feedLocale = quote.symbol.replace(".", "").replace(",", "").trim()
            if (feedLocale.isNotEmpty() && (tm.o_2.N(feedLocale, ".", false, 2, null) || tm.o_2.I(feedLocale, "^", false, 2, null))) {
                UnsupportedSymbol(feedLocale)
            }
        }
    }

    return symbolLabels
}
