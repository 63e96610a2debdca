/*
 * Fetches quotes, charts, symbol search and news over HTTP, and turns quote batches into updates
 * on portfolio holdings. As a BatchedFetcher, it gives each holding its request symbols through
 * itemSymbol and orders the holdings through prepareSymbols. batchFetcher then requests one
 * comma-joined batch and wraps a successful reply, together with the symbol-to-holdings map, in
 * CachedChanges. applyResults unpacks that and applies each returned quote. The map keys are
 * URL-encoded request symbols, so every lookup encodes the response symbol the same way, and each
 * request goes through NetworkClient with a RemoteConfig and the AppLogger.
 */
package app.sync.quote

import app.chart.ChartRequestFactory
import app.chart.QuoteField
import app.chart.RefreshChartRequest
import app.chart.RefreshFullChartRequest
import app.chart.dateEndInMs
import app.chart.dateStartInMs
import app.chart.range
import app.data.chart.ChartResponseWrapper
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.portfolio.MarketDataSource
import app.portfolio.ProviderKind
import app.portfolio.ProviderResolver
import app.portfolio.lots.MarketStatus
import app.portfolio4.Quote
import app.portfolio6.ChartRange
import app.portfolio6.PeriodStartUtils
import app.portfolio6.PriceBarBuilder
import app.quoteform.HoldingRules
import app.market.AppComponent
import app.market.NewsItemMapper
import co.calderen.shared.data.local.models.PriceBar
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.YMNewsResponse
import co.calderen.shared.data.remote.response.YMQueryChartResponse
import co.calderen.shared.data.remote.response.YMQueryQuoteResponse
import co.calderen.shared.data.remote.response.YMSymbolSearchResponse
import app.network.NetworkClient
import ads.banner.executeCall as fetch
import app.request.ApiRequest
import app.request.map as mapResult
import app.request.onErrorReturn
import app.request.orDefault as onErrorReturnValue
import app.request.toReturnable
import app.logging.AppLogger
import app.text.urlEncode
import kotlin.math.max

/**
 * Constructor values are held for the life of the provider. settings supplies feature flags and
 * request paths, client performs every fetch, and dispatcher is the AppLogger handed to each
 * fetch.
 */
class YahooQuoteProvider(
    private val settings: RemoteConfig,
    private val client: NetworkClient,
    private val dispatcher: AppLogger,
) : BatchedFetcher<Any?>() {
    /**
     * The cap is read from remote config on every call, so a changed cap applies to the next
     * batching without rebuilding the provider.
     */
    override fun batchCap() = settings.getInt(FeatureFlag.QUOTES_REQUEST_CAP)
    /**
     * Reports one concurrent batch to the base fetcher.
     */
    override fun concurrencyLimit() = 1

    /**
     * Returns null to keep a holding out of every batch, both for ignored holdings and for
     * holdings that MarketStatus excludes. Otherwise the request symbols are URL-encoded here,
     * which is why batch keys and the later lookups in applyResults use encoded forms.
     */
    override fun itemSymbol(response: MspConfigResponse, holding: Quote): List<String>? =
        if (HoldingRules.isIgnored(holding)) {
            null
        } else {
            if (!MarketStatus.isExcluded(holding)) MarketStatus.requestSymbols(holding, response)?.map { it.urlEncode() } else null
        }

    override fun prepareSymbols(symbols: List<Quote>): List<Quote> =
        if (settings.getBoolean(FeatureFlag.YM_SORT_FIX)) {
            // Only when the flag is on, symbols containing an ampersand move after the rest.
            // Booleans order false before true, so for first "A&B" and second "C" the comparator
            // gives true.compareTo(false) = 1, and the order becomes "C", "A&B". sortedWith is
            // stable, so all other relative orders stay.
            symbols.sortedWith { first, second -> (!second.symbol.contains("&")).compareTo((!first.symbol.contains("&"))) }
        } else {
            symbols
        }

    /**
     * The result is either CachedChanges or Unit. applyResults ignores anything that is not
     * CachedChanges, so an error or an empty reply changes no holding.
     */
    override fun batchFetcher(
        requestSymbolToQuoteMap: Map<String, ArrayList<Quote>>,
        batchedSymbolsList: List<String?>,
        quickUpdate: Boolean
    ): ApiRequest<Any> {
        // Quick updates ask for the shorter extendedQuoteFields list. Full updates ask for
        // allQuoteFields, which adds sizes, the 52-week range, valuation, dividend and
        // short-interest fields.
        val fields = if (quickUpdate) extendedQuoteFields.joinToString(",") else allQuoteFields.joinToString(",")
        val symbols = batchedSymbolsList.joinToString(",")
        // The flag-chosen provider selects the request path in fetchQuotes and is also passed to
        // the client.
        val providerForQuotes = ProviderResolver.resolveProvider(settings, FeatureFlag.ENABLE_PARTNER_YM_QUERY)

        return fetchQuotes(symbols, fields, providerForQuotes)
            .mapResult {
                val quoteResponse = it.data as YMQueryQuoteResponse?
                if (it.error != null) {
                    // a failed request yields no cached changes
                    Unit
                } else if (quoteResponse != null) {
                    // Keeps the symbol-to-holdings map with the reply, so applyResults can route
                    // each quote back to every holding that asked for it. minimal carries
                    // quickUpdate through to QuoteApplier.
                    CachedChanges(
                        requestSymbolToQuoteMap = requestSymbolToQuoteMap,
                        response = quoteResponse,
                        minimal = quickUpdate,
                    )
                } else Unit
            }
    }

    /**
     * Only the query is URL-encoded; region and lang go into the URL as given. The provider comes
     * from the autocomplete feature flag.
     */
    fun searchSymbols(remoteConfig: RemoteConfig, query: String, region: String, lang: String): ApiRequest<YMSymbolSearchResponse> {
        val provider = ProviderResolver.resolveProvider(remoteConfig, FeatureFlag.YM_AUTOCOMPLETE_SECURITY)
        val autocompleteUrl = "https://mobile-query.finance.yahoo.com/v7/finance/autocomplete?query=${query.urlEncode()}&region=$region&lang=$lang"

        return client.fetch(remoteConfig, autocompleteUrl, YMSymbolSearchResponse.serializer(),
            dispatcher, provider)
    }

    /**
     * Runs with a finished batch. Each returned quote is applied to every holding listed under its
     * encoded symbol. A result with no symbol is skipped, and a missing result list ends the call
     * with no changes.
     */
    override fun applyResults(marketDataSource: MarketDataSource, response: MspConfigResponse, fetchedBatch: Any?) {
        val cached = fetchedBatch as? CachedChanges ?: return
        val requestSymbolToQuoteMap = cached.requestSymbolToQuoteMap
        val result = cached.response.quoteResponse?.result ?: return
        result.forEach {
            val yhooSymbol = it.symbol ?: return@forEach

            requestSymbolToQuoteMap[yhooSymbol.urlEncode()]?.forEach { yBaseHolding ->
                QuoteApplier.applyQuote(
                    yBaseHolding,
                    it,
                    response,
                    settings,
                    cached.minimal,
                )
            }

            // forex quotes also fill holdings requested under the six-letter pair symbol
            if (yhooSymbol.endsWith("=X")) {
                // A five-character symbol such as EUR=X yields from EUR and to USD, so the pair
                // name becomes USDEUR=X, and holdings requested under that key also receive this
                // quote.
                val (from, to) = when (yhooSymbol.length) {
                    5 -> yhooSymbol.substring(0, 3) to "USD"
                    // An eight-character symbol splits into its two three-letter halves, with the
                    // second half as from and the first as to. Any other length sets both to null
                    // and skips the extra lookup.
                    8 -> yhooSymbol.substring(3, 6) to yhooSymbol.substring(0, 3)
                    else -> null to null
                }
                if (from != null && to != null) {
                    val betterName = "$to$from=X"
                    requestSymbolToQuoteMap[betterName.urlEncode()]?.forEach { yBaseHolding ->
                        QuoteApplier.applyQuote(
                            yBaseHolding,
                            it,
                            response,
                            settings,
                            cached.minimal,
                        )
                    }
                } else {
                    Exception("Forex: $yhooSymbol")
                }
            }
        }
    }

    /**
     * Maps each news result through NewsItemMapper and drops results it maps to null. Any error
     * becomes an empty list instead of a failed request.
     */
    override fun fetchNews(
        remoteConfig: RemoteConfig, marketDataSource: MarketDataSource, region: String, lang: String, category: String, pageSize: Int, pageIndex: Int
    ): ApiRequest<List<AppComponent>> {
        return fetchNewsFeed(remoteConfig, region, lang, category).mapResult {
            ArrayList<AppComponent>().apply {
                (it.data as YMNewsResponse?)?.items?.result?.forEach { news ->
                    NewsItemMapper.toNewsArticleFromResult(news, remoteConfig, marketDataSource)?.let(::add)
                }
            }
        }.onErrorReturnValue(emptyList())
    }

    // Yahoo specific implementations

    fun refreshChart(
        response: MspConfigResponse,
        marketDataSource: MarketDataSource,
        builder: PriceBarBuilder,
        quote: Quote,
        request: RefreshFullChartRequest,
        bar: PriceBar?
    ): ApiRequest<PriceBarBuilder?> {
        // A blank symbol returns the builder untouched, whereas fetchChartFor returns null in the
        // same case.
        if (quote.symbol.isBlank()) {
            return builder.toReturnable()
        }

        val symbols = MarketStatus.requestSymbols(quote, response)

        return if (!symbols.isNullOrEmpty()) {
            // Only the first request symbol is charted.
            val symbolName = symbols[0].urlEncode()
            // The request holds milliseconds, while the chart URL takes seconds. A start of
            // 1,700,000,000,500 ms becomes 1,700,000,000 s, and a negative start clamps to 0.
            val startDate = max(0L, request.dateStartInMs / 1000)
            val endDate = request.dateEndInMs / 1000
            val interval = ChartRequestFactory.fullChartInterval(request)

            // An end at or below zero, or one not after the start, gives an empty range, so no
            // request is made and the result is null.
            if (endDate <= 0 || endDate <= startDate) {
                null.toReturnable()
            } else {
                // Success and failure both add bars to the same builder. On failure chartResponse
                // is null, and the given bar and the request start still seed the series.
                fetchChart(symbolName, startDate, endDate, interval)
                    .mapResult {
                        builder.addYahooBars(
                            response = response,
                            marketDataSource = marketDataSource,
                            quote = quote,
                            range = request.range,
                            remoteConfig = settings,
                            chartResponse = it.data as YMQueryChartResponse?,
                            firstRealBar = bar,
                            seedDateInMs = request.dateStartInMs
                        )
                        builder
                    }
                    .onErrorReturn {
                        // on failure, add the bars without a chart response
                        builder.addYahooBars(
                            response = response,
                            marketDataSource = marketDataSource,
                            quote = quote,
                            range = request.range,
                            remoteConfig = settings,
                            chartResponse = null,
                            firstRealBar = bar,
                            seedDateInMs = request.dateStartInMs
                        )
                        builder
                    }
            }
        } else {
            builder.toReturnable()
        }
    }

    /**
     * Charts a preset range through the partner chart request instead of explicit start and end
     * times. A blank symbol, or no request symbol, gives null.
     */
    fun fetchChartFor(
        response: MspConfigResponse,
        marketDataSource: MarketDataSource,
        builder: PriceBarBuilder,
        quote: Quote,
        request: RefreshChartRequest
    ): ApiRequest<PriceBarBuilder?> {
        if (quote.symbol.isBlank()) {
            return null.toReturnable()
        }

        val symbols = MarketStatus.requestSymbols(quote, response)

        return if (!symbols.isNullOrEmpty()) {
            // range.requestParam and the interval from ChartRequestFactory go into the query
            // unencoded.
            val url = fetchPartnerChart(
                symbol = symbols[0].urlEncode(),
                range = request.range.requestParam,
                interval = ChartRequestFactory.chartInterval(request))

            url.mapResult {
                // No first real bar is passed. The seed date is the default period start for the
                // range, computed again in the failure branch.
                builder.addYahooBars(
                    response = response,
                    marketDataSource = marketDataSource,
                    quote = quote,
                    range = request.range,
                    remoteConfig = settings,
                    chartResponse = it.data as YMQueryChartResponse?,
                    firstRealBar = null,
                    seedDateInMs = PeriodStartUtils.periodStartDefault(request.range, response).toLong()
                )
                builder
            }.onErrorReturn {
                builder.addYahooBars(
                    response = response,
                    marketDataSource = marketDataSource,
                    quote = quote,
                    range = request.range,
                    remoteConfig = settings,
                    chartResponse = null,
                    firstRealBar = null,
                    seedDateInMs = PeriodStartUtils.periodStartDefault(request.range, response).toLong()
                )
                builder
            }
        } else {
            null.toReturnable()
        }
    }

    // Private functions

    private fun fetchChart(
        symbol: String,
        period1: Long, period2: Long,
        interval: String,
        includePrePost: Boolean = true,
        events: String = "div|split|earn",
        lang: String = "en-US",
        region: String = "US",
        crumb: String = "",
        corsDomain: String = "finance.yahoo.com"
    ): ApiRequest<YMQueryChartResponse> {
        // The symbol appears both in the path and as a query parameter, and it arrives already
        // encoded from refreshChart. events, lang, region, crumb and corsDomain are encoded here,
        // so the default div|split|earn is sent in encoded form.
        val url = "https://query1.finance.yahoo.com/v8/finance/chart/${symbol}?symbol=${symbol}&period1=${period1}&period2=${period2}&interval=${interval}&includePrePost=${includePrePost}&events=${events.urlEncode()}&lang=${lang.urlEncode()}&region=${region.urlEncode()}&crumb=${crumb.urlEncode()}&corsDomain=${corsDomain.urlEncode()}"
        // Sent with ProviderKind.None, whereas the partner chart uses ProviderKind.YM.
        return client.fetch(settings, url, YMQueryChartResponse.serializer(), dispatcher, ProviderKind.None)
    }

    private fun fetchPartnerChart(
        symbol: String, range: String, interval: String,
    ): ApiRequest<YMQueryChartResponse> {
        val url = "https://mobile-query.finance.yahoo.com/v7/finance/partner/chart?region=US&lang=en&symbol=$symbol&range=${range}&interval=$interval"
        return client.fetch(settings, url, YMQueryChartResponse.serializer(), dispatcher, ProviderKind.YM)
    }

    private fun fetchNewsFeed(remoteConfig: RemoteConfig, region: String, lang: String, category: String): ApiRequest<YMNewsResponse> {
        // Story types and the item count come from remote config. region, lang and category are
        // inserted unencoded.
        val types = remoteConfig.getString(FeatureFlag.YM_MOBILE_NEWS_STORY_TYPE
        )
        val pageSize = remoteConfig.getInt(FeatureFlag.YM_MOBILE_NEWS_PAGE_SIZE)
        val url = "https://finance.mobile.yahoo.com/dp/v2/newsfeed?region=$region&lang=$lang&category=$category&types=$types&count=$pageSize"
        return client.fetch(remoteConfig, url, YMNewsResponse.serializer(), dispatcher, ProviderKind.None)
    }

    /**
     * The host is fixed and only the path varies. The YM provider takes the secure path from
     * remote config, and every other provider takes the normal path.
     */
    private fun fetchQuotes(symbols: String, fields: String, provider: ProviderKind): ApiRequest<YMQueryQuoteResponse> {
        val url = when (provider) {
            ProviderKind.YM -> "https://mobile-query.finance.yahoo.com${settings.getString(FeatureFlag.YM_PATH_SECURE)}"
            else -> "https://mobile-query.finance.yahoo.com${settings.getString(FeatureFlag.YM_PATH_NORMAL)}"
        }

        // formatted=false is sent with every batch, along with the comma-joined encoded symbols
        // and field names. The provider is also handed to the client.
        return client.fetch(settings, "$url?region=US&lang=en-US&formatted=false&symbols=$symbols&fields=$fields",
            YMQueryQuoteResponse.serializer(), dispatcher, provider)
    }

    companion object {
        private val basicQuoteFields = arrayOf(
            QuoteField.Symbol, QuoteField.UnderlyingExchangeSymbol, QuoteField.ShortName, QuoteField.LongName,
            QuoteField.QuoteType, QuoteField.RegularMarketPrice, QuoteField.RegularMarketChange,
            QuoteField.RegularMarketChangePercent, QuoteField.RegularMarketVolume, QuoteField.Exchange,
            QuoteField.FullExchangeName, QuoteField.MarketState, QuoteField.SourceInterval,
            QuoteField.Bid, QuoteField.Ask)

        private val extendedQuoteFields = arrayOf(
                QuoteField.Symbol, QuoteField.Exchange, QuoteField.ShortName, QuoteField.Currency,
                QuoteField.RegularMarketTime, QuoteField.RegularMarketPrice, QuoteField.RegularMarketChange,
                QuoteField.RegularMarketChangePercent, QuoteField.RegularMarketDayLow, QuoteField.RegularMarketDayHigh,
                QuoteField.PostMarketTime, QuoteField.PostMarketPrice, QuoteField.PreMarketTime,
                QuoteField.PreMarketPrice, QuoteField.RegularMarketOpen, QuoteField.RegularMarketPreviousClose,
                QuoteField.Bid, QuoteField.Ask)

        private val allQuoteFields = arrayOf(
            QuoteField.Symbol, QuoteField.Exchange, QuoteField.ShortName, QuoteField.Currency,
            QuoteField.RegularMarketTime, QuoteField.RegularMarketPrice, QuoteField.RegularMarketChange,
            QuoteField.RegularMarketChangePercent, QuoteField.PostMarketTime, QuoteField.PostMarketPrice,
            QuoteField.PreMarketTime, QuoteField.PreMarketPrice, QuoteField.RegularMarketOpen,
            QuoteField.RegularMarketPreviousClose, QuoteField.Bid, QuoteField.Ask,
            QuoteField.BidSize, QuoteField.AskSize, QuoteField.RegularMarketDayLow, QuoteField.RegularMarketDayHigh,
            QuoteField.FiftyTwoWeekLow,
            QuoteField.FiftyTwoWeekHigh, QuoteField.MarketCap, QuoteField.TrailingPE, QuoteField.EpsTrailingTwelveMonths,
            QuoteField.RegularMarketVolume, QuoteField.AverageDailyVolume3Month, QuoteField.Beta, QuoteField.DividendYield,
            QuoteField.DividendRate, QuoteField.DividendDate, QuoteField.ExDividendDate, QuoteField.ForwardPE,
            QuoteField.PegRatio, QuoteField.EpsForward, QuoteField.TargetPriceMean, QuoteField.BookValue,
            QuoteField.PriceToBook, QuoteField.PriceToSales, QuoteField.SharesOutstanding, QuoteField.ShortPercentFloat,
            QuoteField.ShortRatio, QuoteField.SharesShort, QuoteField.SharesShortPrevMonth
        )

        /**
         * Carries one batch's outcome from batchFetcher to applyResults. minimal is false when not
         * given.
         */
        data class CachedChanges(
            val requestSymbolToQuoteMap: Map<String, ArrayList<Quote>>,
            val response: YMQueryQuoteResponse,
            val minimal: Boolean = false
        )
    }
}

/** The Java builder's addYahooBars under the parameter names that the calls above give. */
private fun PriceBarBuilder.addYahooBars(
    response: MspConfigResponse, marketDataSource: MarketDataSource, quote: Quote, range: ChartRange, remoteConfig: RemoteConfig,
    chartResponse: YMQueryChartResponse?, firstRealBar: PriceBar?, seedDateInMs: Long
): Unit = addYahooBars(response, marketDataSource, quote, range, remoteConfig, chartResponse, firstRealBar, seedDateInMs)
