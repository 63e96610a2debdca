/*
 * Builds and sends requests to the MSP endpoints: batched quote refreshes, plus news, chart,
 * search, daily movers, config and help content. In a refresh, the base class groups quotes by the
 * symbols from itemSymbol and splits the keys into chunks of batchCap. It then calls batchFetcher
 * once per chunk. batchFetcher posts a JSON body and, on success, wraps the payload together with
 * the whole symbol map in CachedChanges; otherwise it emits Unit. applyResults later unpacks
 * CachedChanges, updates each matched Quote in place and upserts the collected profiles. The other
 * requests resolve an endpoint URL from a RemoteConfig flag, append query parameters and execute
 * through the shared client, tagged with ProviderKind.MSP.
 */
package app.sync.quote

import app.config.ConfigHolder
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.di.resolve
import app.logging.AppLogger
import app.lookup.HoldingsSyncHelper
import app.market.AppComponent
import app.market.MoverCategory
import app.market.NewsItemMapper
import app.network.NetworkClient
import ads.banner.executeBearerRequestWithBody
import ads.banner.executeCall
import app.portfolio.MarketDataSource
import app.portfolio.ProviderKind
import app.portfolio.QuoteSearchType
import app.portfolio.appendQueryParams
import app.portfolio.lots.MarketStatus
import app.portfolio3.QuoteProfile
import app.portfolio4.Quote
import app.quoteform.HoldingRules
import app.request.ApiRequest
import app.request.map
import app.request.orDefault
import app.support.SymbolCleaner
import co.calderen.shared.data.local.models.raw.AutoCompleteResponse
import co.calderen.shared.data.local.models.raw.HelpContentResponse
import co.calderen.shared.data.remote.request.MSPQuotesRequestBody
import co.calderen.shared.data.remote.response.DailyMoversResponse
import co.calderen.shared.data.remote.response.MSPChartResponse
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspNewsResponse
import co.calderen.shared.data.remote.response.MspQuoteResponse
import co.calderen.shared.data.remote.response.MspVersionResponse

/**
 * Requests for the MSP quote, news, chart, search, daily-movers and config endpoints,
 * with batched quote refreshes built on [BatchedFetcher].
 */
class MspBatchFetcher(
    private val context: RemoteConfig,
    private val client: NetworkClient,
    private val format: AppLogger,
) : BatchedFetcher<Any?>() {

    // ── Batch request build ───────────────────────────────────────────────────

    private fun buildQuotesRequest(
        symbols: List<String?>,
        chartOnly: Boolean,
    ): ApiRequest<MspQuoteResponse?> {
        // The endpoint comes from remote config, so the quote URL can change without a code
        // change.
        val url = context.resolve(FeatureFlag.API_QUOTE_URL)
        // Null entries are dropped from the symbol list, so a chunk of ["AAPL", null] sends one
        // symbol; the last field is 0 when only chart data is wanted and 1 otherwise.
        val body = MSPQuotesRequestBody(
            2,
            symbols.filterNotNull(),
            if (chartOnly) 0 else 1,
        )
        // The body is encoded to a string with the shared format held in ConfigHolder.config
        // before it is sent.
        val json = ConfigHolder.config
            .encodeToString(MSPQuotesRequestBody.serializer(), body)
        // The response is decoded with the MspQuoteResponse serializer and logged through the
        // injected logger.
        return client.executeBearerRequestWithBody(
            remoteConfig = context,
            token = "",
            endpoint = url,
            body = json,
            responseDecoder = MspQuoteResponse.Companion.serializer(),
            logger = format,
            provider = ProviderKind.MSP,
        )
    }

    // ── Result processing ─────────────────────────────────────────────────────

    /**
     * Applies each quote result to the items requested under its symbol and saves
     * the collected stats. A result without a symbol is skipped.
     */
    override fun applyResults(result: MarketDataSource, envelope: MspConfigResponse, data: Any?) {
        // data is whatever batchFetcher emitted; a failed batch emitted Unit, so the cast fails
        // and nothing is updated or upserted for that batch.
        val cleanData = data as? CachedChanges ?: return
        // One profile is added per matched Quote, not per result, so a symbol shared by three
        // quotes yields three profiles.
        val holdings = mutableListOf<QuoteProfile>()
        cleanData.response.result?.forEach { it ->
            val symbol = it.symbol
            // A symbol-less result is skipped on its own; later results are still applied and
            // the upsert below still runs.
            if (symbol == null || symbol.isBlank()) return@forEach
            // A result matches only when its cleaned symbol equals a key of the grouping map
            // exactly; a result for an unrequested symbol is skipped.
            val quoteStats = cleanData.requestSymbolToQuoteMap[SymbolCleaner.clean(symbol)] ?: return@forEach

            // Every Quote grouped under that symbol is updated in place from the same result.
            quoteStats.forEach { item ->
                QuoteUpdater.update(item, context, it)

                val stats = it.stats
                // Results without stats still update prices above but add no profile.
                if (stats != null) {
                    holdings.add(
                        QuoteProfile(
                            symbol = item.symbol,
                            description = stats.description,
                            securityName = stats.securityName,
                            issueType = stats.issueType,
                            industry = stats.industry,
                            website = stats.website,
                            ceo = stats.ceo,
                            sector = stats.sector,
                            employees = stats.employees
                        )
                    )
                }
            }
        }

        // Runs once after all results, even when no profiles were collected.
        HoldingsSyncHelper.upsertAll(result, holdings)
    }

    // ── MSP batch hooks ───────────────────────────────────────────────────────

    override fun itemSymbol(item: MspConfigResponse, stats: Quote): List<String>? {
        // Returning null here leaves the quote out of every batch built by the base grouping.
        val skip = HoldingRules.shouldSkip(stats)
        if (skip) return null

        // skip closed stocks
        if (MarketStatus.isClosed(stats)) {
            return null
        }

        // A quote may contribute several symbols and is then grouped under each; quotes that share
        // a symbol share one key, so that symbol is requested once.
        return MarketStatus.symbolsFor(stats, envelope =  item)
    }

    /**
     * Read from remote config. For example, 25 distinct symbols with a cap of 10 give chunks of
     * 10, 10 and 5; a cap of zero or less builds no batches.
     */
    override fun batchCap(): Int =
        context.getInt(FeatureFlag.MSP_QUOTES_REQUEST_CAP)

    /**
     * The base class uses this value as priority, so MSP batch results carry priority 10.
     */
    override fun concurrencyLimit(): Int = 10

    override fun batchFetcher(
        symbolMap: Map<String, ArrayList<Quote>>,
        symbols: List<String?>,
        chartOnly: Boolean
    ): ApiRequest<Any> {
        // Each chunk becomes one POST; chartOnly is forwarded to the body flag.
        val batch = buildQuotesRequest(symbols, chartOnly)
        return batch.map {
            val response = it.payload
            // Only a response with no error and a non-null payload is wrapped; both conditions are
            // needed for applyResults to receive usable data.
            if (it.error == null && response != null) {
                // The full symbol map is carried, not just this chunk's part, so a lookup in
                // applyResults works for any chunk; chartOnly is stored as minimal.
                CachedChanges(
                    symbolMap,
                    response,
                    chartOnly
                )
            } else {
                // Unit marks a failed or empty batch; applyResults rejects it through its safe
                // cast.
                return@map Unit
            }
        }
    }

    companion object {
        /**
         * Pairs one decoded batch response with the symbol-to-quotes grouping it was requested
         * from.
         */
        data class CachedChanges(
            val requestSymbolToQuoteMap: Map<String, ArrayList<Quote>>,
            val response: MspQuoteResponse,
            val minimal: Boolean = false
        )
    }

    // ── Shared request ────────────────────────────────────────────────────────

    /** Build the market-news request for a specific page/size. */
    private fun buildMarketNewsRequest(country: String, page: Int, count: Int): ApiRequest<MspNewsResponse> {
        // The feed version is fixed at 3; paging comes from the page and count arguments.
        val url = context.resolve(FeatureFlag.API_MARKET_NEWS_URL).appendQueryParams(
            Pair("country", country),
            Pair("version", "3"),
            Pair("page", page.toString()),
            Pair("count", count.toString()),
        )
        // The response is decoded as MspNewsResponse; the caller maps and defaults it.
        return client.executeCall(
            context,
            url,
            MspNewsResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Fetch the market-news feed (version 3, dynamic page/size); failures yield an empty list. */
    fun marketNews(config: RemoteConfig, source: MarketDataSource, country: String, version: String, page: Int, size: Int): ApiRequest<List<AppComponent>> {
        // Items the mapper returns null for are dropped, and a failed request becomes an empty
        // list through orDefault.
        return buildMarketNewsRequest(country, page, size)
            .map { resp ->
                resp.payload?.result.orEmpty().mapNotNull {
                    NewsItemMapper.toNewsArticle(it, source)
                }
            }
            .orDefault(emptyList())
    }

    /**
     * The request is built from query, page and limit; provider is passed only to the article
     * mapper.
     */
    override fun fetchNews(
        config: RemoteConfig,
        provider: MarketDataSource,
        symbol: String,
        type: String,
        query: String,
        page: Int,
        limit: Int,
    ): ApiRequest<List<AppComponent>?> =
        buildQuoteNewsRequest(query = query, page = page, count = limit)
            .map { resp ->
                resp.payload?.result.orEmpty().mapNotNull {
                    // Articles that cannot be mapped are dropped rather than failing the whole
                    // page.
                    NewsItemMapper.toNewsArticle(it, provider)
                }
            }
            .orDefault(emptyList())

    /** Build the quote-news request for a [query] and a specific page/size. */
    private fun buildQuoteNewsRequest(query: String, page: Int, count: Int): ApiRequest<MspNewsResponse> {
        // The quote-news endpoint is paged by page and count, with the search term passed as
        // query.
        val url = context.resolve(FeatureFlag.API_QUOTE_NEWS_URL).appendQueryParams(
            Pair("query", query),
            Pair("page", page.toString()),
            Pair("count", count.toString())
        )
        // The response is decoded with the same news serializer as market news.
        return client.executeCall(
            context,
            url,
            MspNewsResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    /**
     * Returns the list as given, so grouping works on the raw items unchanged.
     */
    override fun prepareSymbols(rawItems: List<Quote>): List<Quote> =
        rawItems
    
    fun autoComplete(configuration: RemoteConfig, query: String, region: String, lang: String, type: QuoteSearchType): ApiRequest<AutoCompleteResponse> {
        // The query is cleaned with SymbolCleaner before it is sent. This call resolves and
        // executes with the passed configuration, not the held context.
        val url = configuration.resolve(FeatureFlag.API_SEARCH_URL).appendQueryParams(
            Pair("query", SymbolCleaner.clean(query)),
            Pair("region", region),
            Pair("lang", lang),
            Pair("type", type.requestParam),
        )

        return client.executeCall(
            configuration,
            url,
            AutoCompleteResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    /** Fetch chart data for a [symbol] between [startDateMs] and [endDateMs] at the given [interval]. */
    fun quoteChart(
        symbol: String,
        exchange: String?,
        startDateMs: Long,
        endDateMs: Long,
        interval: String,
    ): ApiRequest<MSPChartResponse> {
        // A null exchange is sent as an empty value; times are passed as epoch-millisecond
        // strings.
        val url = context.resolve(FeatureFlag.API_QUOTE_CHART_URL).appendQueryParams(
            Pair("symbol", symbol),
            Pair("exchange", exchange.orEmpty()),
            Pair("startDateMs", startDateMs.toString()),
            Pair("endDateMs", endDateMs.toString()),
            Pair("interval", interval),
        )
        return client.executeCall(
            context,
            url,
            MSPChartResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    fun configRequest() : ApiRequest<MspConfigResponse> {
        // Requests config version 4 with includeDefaults set on the query builder.
        val url = context.resolve(FeatureFlag.API_CONFIG_URL).appendQueryParams(
            Pair("version", "4"),
            includeDefaults = true,
        )
        return client.executeCall(
            context,
            url,
            MspConfigResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    /**
     * Same query as the config request, but against the versions endpoint.
     */
    fun configVersionsRequest() : ApiRequest<MspVersionResponse> {
        val url = context.resolve(FeatureFlag.API_CONFIG_VERSIONS_URL).appendQueryParams(
            Pair("version", "4"),
            includeDefaults = true,
        )
        return client.executeCall(
            context,
            url,
            MspVersionResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    /**
     * Only the parameters added when includeDefaults is set are appended.
     */
    fun helpContentRequest() : ApiRequest<HelpContentResponse> {
        val url = context.resolve(FeatureFlag.API_HELP_FAQ).appendQueryParams(includeDefaults = true)
        return client.executeCall(
            context,
            url,
            HelpContentResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }

    /** Daily movers for a [region] and [category]; a missing body fails with "Invalid body". */
    fun dailyMovers(region: String, category: MoverCategory, offset: Int, size: Int): ApiRequest<DailyMoversResponse> =
        buildDailyMoversRequest(region = region, category = category, offset = offset, size = size)
            .map { resp ->
                resp.payload ?: throw Exception("Invalid body")
            }

    /** Build the daily-movers request for a specific category/offset/size. */
    private fun buildDailyMoversRequest(
        region: String,
        category: MoverCategory,
        offset: Int,
        size: Int,
    ): ApiRequest<DailyMoversResponse> {
        // The category's value is sent as the type parameter; offset and size page the list.
        val url = context.resolve(FeatureFlag.API_DAILY_MOVERS_URL).appendQueryParams(
            Pair("region", region),
            Pair("type", category.value),
            Pair("offset", offset.toString()),
            Pair("size", size.toString())
        )
        // The decoded response is unwrapped by dailyMovers, which throws when the payload is null.
        return client.executeCall(
            context,
            url,
            DailyMoversResponse.serializer(),
            format,
            provider = ProviderKind.MSP
        )
    }
}
