/*
 * Runs a symbol autocomplete search against up to two backends and for up to two locales, and
 * emits a growing merged list each time one backend response arrives. It builds (language, region)
 * pairs, queues one Single per pair for each enabled backend, and merges them into an Observable.
 * Each response is folded into resultsMap keyed by symbol. When both backends return the same
 * symbol, the MSP entry wins, so a later emission can switch a symbol's provider from YM to MSP.
 */
package app.portfolio

import app.di.FeatureFlag
import app.locale.LanguageTags
import co.calderen.shared.data.local.models.raw.AutoCompleteResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.merge

fun searchSymbols(
    marketSession: MarketSession,
    query: String,
    language: String,
    region: String,
    quoteSearchType: QuoteSearchType
): Observable<List<AutoCompleteResult>> {
    val normalizedLanguage = LanguageTags.normalize(language)
    val normalizedRegion = LanguageTags.normalize(region)
    // Created once per searchSymbols call, outside the Observable, so each emission adds to the
    // entries kept from earlier responses instead of starting over.
    val resultsMap = mutableMapOf<String, Pair<ExchangeProvider, AutoCompleteResult>>() // symbol to (provider, result)

    return observableFromFunction {
        // For language "de" and region "de-DE" this gives [("US","en-US"), ("de","de-DE")]; for
        // "US" and "en-US" it gives only the one pair, so the fallback is not requested twice.
        val localizationSets = mutableListOf<Pair<String, String>>().apply {
            // always add US as fallback if not already US
            if(!"US".equals(normalizedLanguage, ignoreCase = true)
                || !"en-US".equals(normalizedRegion, ignoreCase = true)) {
                add("US" to "en-US")
            }
            add(normalizedLanguage to normalizedRegion)
        }
        val requests = ArrayList<Single<Pair<ExchangeProvider, List<AutoCompleteResult>>>>()
        // The YM backend is skipped for crypto searches.
        if (marketSession.featureFlags.isEnabled(FeatureFlag.YM_SEARCH)
            && quoteSearchType != QuoteSearchType.CRYPTO) {
            // Shared by the requests for every locale of this backend, so a symbol returned for
            // both locales is kept only in the response that is mapped first.
            val seenSymbols = mutableSetOf<String>()
            marketSession.repository.yahooProvider.let { api ->
                localizationSets.forEach { (language, region) ->
                    requests += api.searchSymbols(marketSession.featureFlags,
                        query, language, region)
                        .map { response ->
                            val results = mutableListOf<AutoCompleteResult>()
                            response.data?.ResultSet?.Result?.forEach {
                                it.symbol?.let { symbol ->
                                    if (!seenSymbols.contains(symbol)) {
                                        val type = it.exchDisp
                                        // Exchange codes with no entry in exchangeNames are shown
                                        // as they are.
                                        val exchangeName = AutoCompleteResult.exchangeNames[type] ?: type
                                        val symbolResult = AutoCompleteResult(symbol, it.name, exchangeName)
                                        results.add(symbolResult)
                                        seenSymbols.add(symbol)
                                    }
                                }
                            }
                            ExchangeProvider.YM to results
                        }
                }
            }
        }
        if (marketSession.featureFlags.isEnabled(FeatureFlag.API_SEARCH)
            || quoteSearchType == QuoteSearchType.CRYPTO) {
            val seenSymbols = mutableSetOf<String>()
            marketSession.repository.msp().let { api ->
                localizationSets.forEach { (language, region) ->
                    requests += api.autoComplete(marketSession.featureFlags,
                        query, language, region, quoteSearchType)
                        .map { response ->
                            val results = mutableListOf<AutoCompleteResult>()
                            response.data?.results?.forEach {
                                if (!seenSymbols.contains(it.symbol)) {
                                    // The result object is changed in place to carry the readable
                                    // exchange name, if one is known.
                                    AutoCompleteResult.exchangeNames[it.exchange]?.let { exchange ->
                                        it.exchange = exchange
                                    }
                                    results.add(it)
                                    seenSymbols.add(it.symbol)
                                }
                            }
                            ExchangeProvider.MSP to results
                        }
                }
            }
        }
        // The whole request list is the single item this Observable emits; the flatMap below
        // expands it.
        requests
    }.flatMap(mapper = ResultsMerger::combineResults)
        .map { response ->
            response.second.forEach {
                // If YM returns AAPL first, it is stored as YM and then replaced when MSP returns
                // AAPL. If MSP returns it first, a later YM or MSP AAPL leaves it unchanged.
                if (!resultsMap.containsKey(it.symbol) || resultsMap[it.symbol]?.first == ExchangeProvider.YM) {
                    resultsMap[it.symbol] = response.first to it
                }
            }
            // mutableMapOf keeps insertion order, and replacing a value keeps its key's position,
            // so symbols appear in the order they were first seen.
            resultsMap.values.map { it.second }
        }
}

private object ResultsMerger {
    // Emit each response as it arrives; the results are merged in the following map
    fun combineResults(
        responses: ArrayList<Single<Pair<ExchangeProvider, List<AutoCompleteResult>>>>
    ) : Observable<Pair<ExchangeProvider, List<AutoCompleteResult>>> {
        // The responses are emitted in the order the requests complete, not in the order they were
        // queued.
        return merge(*responses.toTypedArray())
    }
}
