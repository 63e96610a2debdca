package app.sync.quote

import app.di.RemoteConfig
import app.portfolio.MarketDataSource
import app.portfolio4.Quote
import app.request.ApiRequest
import app.request.ResultCombiner
import app.request.map
import app.stream.BatchResult
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * Shared batched-refresh plumbing for quote fetchers such as [MspBatchFetcher].
 */
abstract class BatchedFetcher<T>  {
    /**
     * Decode [data] (the batch response payload) and write results back to
     * matching [Quote] items.
     */
    abstract fun applyResults(
        result: MarketDataSource,
        envelope: MspConfigResponse,
        data: T,
    )

    /**
     * Returns the request symbols for [stats], or `null` to leave it out
     * of the batches.
     */
    abstract fun itemSymbol(envelope: MspConfigResponse, stats: Quote): List<String>?

    abstract fun prepareSymbols(rawItems: List<Quote>): List<Quote>

    /** Maximum number of symbols per batch request; no batches are built when not positive. */
    abstract fun batchCap(): Int

    /**
     * Execute a batched fetch for the given [mapped] and [symbols] sub-list.
     * Emits the batch result, or `Unit` when the request failed or had no body.
     */
    abstract fun batchFetcher(
        mapped: Map<String, ArrayList<Quote>>,
        symbols: List<String?>,
        chartOnly: Boolean,
    ) : ApiRequest<Any>

    abstract fun fetchNews(
        config: RemoteConfig,
        provider: MarketDataSource,
        symbol: String,
        type: String,
        query: String,
        page: Int,
        limit: Int,
    ): ApiRequest<List<app.market.AppComponent>?>

    /**
     * Fetch all available live data for the given [rawItems]; each batch result
     * is paired with this fetcher.
     */
    fun refresh(context: MspConfigResponse, isMinimal: Boolean, rawItems: List<Quote>): BatchResult {
        // Symbols are grouped before chunking so that each symbol is requested only once, however
        // many items share it.
        val symbolMap = groupBySymbol(context, rawItems)
        val batches = collectBatches(symbolMap)

        val observables = ArrayList<ApiRequest<*>>()
        if (batches.isNotEmpty()) {
            for (symbols in batches) {
                // Each result is paired with this fetcher so the combined stream can route it back
                // to applyResults on the same instance.
                observables.add(batchFetcher(symbolMap, symbols, /*chartOnly*/ isMinimal).map { Pair(this, it) })
            }
        }

        // With no batches an empty list is combined and no network call is made.
        return ResultCombiner.combine(observables)
    }

    abstract fun concurrencyLimit(): Int

    /** The order in which the refreshed batches are applied, lowest first: the YM source's before the own server's. */
    val priority: Int get() = concurrencyLimit()

    private fun collectBatches(
        grouped: LinkedHashMap<String, ArrayList<Quote>>,
    ): MutableList<List<String?>> {
        val cap = batchCap()
        val batches = mutableListOf<List<String?>>()

        if (cap > 0) {
            // Batches are sliced in first-seen key order; for example 25 symbols with a cap of 10
            // give batches of 10, 10 and 5.
            chunkKeys(grouped, cap).forEach { batches.add(it) }
        }
        return batches
    }

    private fun chunkKeys(
        map: LinkedHashMap<String, ArrayList<Quote>>, size: Int
    ): List<List<String>> {
        val keys = map.keys.toList()
        return keys.chunked(size)
    }

    private fun groupBySymbol(
        envelope: MspConfigResponse,
        rawItems: List<Quote>,
    ): LinkedHashMap<String, ArrayList<Quote>> {
        // A linked map keeps the order in which symbols first appear, which keeps batch contents
        // stable for the same input.
        val symbolMap = linkedMapOf<String, ArrayList<Quote>>()
        // The returned list is discarded, so an override that builds a new list instead of
        // changing items in place has no effect on grouping.
        prepareSymbols(rawItems);

        rawItems.forEach { stats ->
            itemSymbol(envelope, stats)?.forEach {
                if (symbolMap.containsKey(it)) {
                    // Duplicate symbols add the item to the existing list rather than replacing
                    // it.
                    symbolMap[it]?.add(stats)
                } else {
                    symbolMap[it] = ArrayList<Quote>().apply { add(stats) }
                }
            }
        }
        return symbolMap
    }
}
