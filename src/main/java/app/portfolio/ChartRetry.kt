/*
 * Fetches charts through the repository's yahooProvider and, when a result has at most one bar,
 * retries once with a wider request. loadChartWithRetry builds a new RefreshFullChartRequest for
 * the retry, while loadChartFromParams changes the RefreshChartRequest it was given in place. Both
 * reuse the same PriceBarBuilder for the retry and turn a null result into a "No result" error.
 * Both also fail with "Fallback" for dashed CCC or CryptoCompare quotes under the dash fallback
 * flag, leaving the caller to pick the next source.
 */
package app.portfolio

import app.chart.RefreshChartRequest
import app.chart.RefreshFullChartRequest
import app.chart.ChartRequestFactory
import app.di.FeatureFlag
import app.chart.interval
import app.chart.range
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.singleOfError
import app.portfolio4.Quote
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import co.calderen.shared.data.local.models.PriceBar
import co.calderen.shared.data.remote.response.MspConfigResponse

/** A chart request as the loaders chain it: it answers once, with the bars built. */
typealias ApiRequest = Single<PriceBarBuilder>

object ChartRetry {

    // A sparse result is retried only when no bar was passed in; with a bar, it is returned as is.
    fun loadChartWithRetry(
        services: MarketSession,
        response: MspConfigResponse,
        dataSource: MarketDataSource,
        quote: Quote,
        request: RefreshFullChartRequest,
        useFallback: Boolean,
        bar: PriceBar?
    ): ApiRequest {
        val builder = PriceBarBuilder(request)
        return services.repository.yahooProvider.refreshChart(
            response,
            dataSource,
            builder,
            quote,
            request,
            bar
        ).map { it.data }.flatMap { result: PriceBarBuilder? ->
            if (result == null) {
                // A missing data payload becomes an error so the caller's recover step runs.
                return@flatMap singleOfError(Throwable("No result"))
            }
            // Zero or one bar triggers the widening below.
            if (bar == null && result.bars.size <= 1) {
                // False only when the dash fallback flag is on, the symbol contains a dash and the
                // exchange is CCC or CryptoCompare; those quotes skip the retry.
                val shouldFallback = !services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH_FALLBACK) ||
                    !quote.symbol.contains("-") ||
                    (!quote.exchange.equals("CCC") && !quote.exchange.equals("CryptoCompare"))
                if (shouldFallback) {
                    // The first entry of result.events serves as the last-resort range.
                    val fallback = result.events.firstOrNull()
                    // Widen the request: default interval, then five days, then the first range the result offers.
                    val altRequest = when {
                        request.interval != request.range.defaultRequestInterval ->
                            ChartRequestFactory.create(
                                quote,
                                response,
                                request.range,
                                request.range.defaultRequestInterval
                            )
                        // Example: a ONE_DAY request already at its default interval skips the
                        // first branch and becomes FIVE_DAYS with that range's default interval.
                        request.range == ChartRange.ONE_DAY ->
                            ChartRequestFactory.create(
                                quote,
                                response,
                                ChartRange.FIVE_DAYS,
                                ChartRange.FIVE_DAYS.defaultRequestInterval
                            )
                        // Taken only when useFallback is set and events is not empty; otherwise
                        // the chain ends in No result.
                        useFallback && fallback != null ->
                            ChartRequestFactory.create(
                                quote,
                                response,
                                fallback,
                                fallback.defaultRequestInterval
                            )
                        else -> return@flatMap singleOfError(Throwable("No result"))
                    }
                    // The retry is recorded on the builder as altSource and fetched with the same
                    // builder, so at most one widening step runs per call.
                    builder.altSource = altRequest
                    return@flatMap services.repository.yahooProvider.refreshChart(
                        response,
                        dataSource,
                        builder,
                        quote,
                        builder.altSource,
                        bar
                    ).map { it.data }.flatMap(NullableChartWrapper::wrapResult)
                }
                // The dashed CCC or CryptoCompare quotes excluded above end here.
                return@flatMap singleOfError(Throwable("Fallback"))
            }
            singleOf(result)
        }
    }

    // Same sparse-result retry as loadChartWithRetry, but with no bar check, and it mutates
    // request itself. After a retry, the caller's RefreshChartRequest therefore holds the widened
    // range and interval.
    fun loadChartFromParams(
        services: MarketSession,
        response: MspConfigResponse,
        dataSource: MarketDataSource,
        quote: Quote,
        request: RefreshChartRequest,
        useFallback: Boolean
    ): ApiRequest {
        val builder = PriceBarBuilder(request)
        return services.repository.yahooProvider.fetchChartFor(
            response,
            dataSource,
            builder,
            quote,
            request
        ).map { it.data }.flatMap { result: PriceBarBuilder? ->
            if (result == null) {
                return@flatMap singleOfError(Throwable("No result"))
            }
            if (result.bars.size <= 1) {
                val shouldFallback = !services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH_FALLBACK) ||
                    !quote.symbol.contains("-") ||
                    (!quote.exchange.equals("CCC") && !quote.exchange.equals("CryptoCompare"))
                if (shouldFallback) {
                    val fallback = result.events.firstOrNull()
                    when {
                        // Example: a request whose interval differs from its range default keeps
                        // its range and only has its interval reset.
                        request.interval != request.range.defaultRequestInterval ->
                            request.interval = request.range.defaultRequestInterval
                        request.range == ChartRange.ONE_DAY -> {
                            request.range = ChartRange.FIVE_DAYS
                            request.interval = ChartRange.FIVE_DAYS.defaultRequestInterval
                        }
                        useFallback && fallback != null -> {
                            request.range = fallback
                            request.interval = fallback.defaultRequestInterval
                        }
                        else -> return@flatMap singleOfError(Throwable("No result"))
                    }
                    // The mutated request is stored as builder.source and fetched again with the
                    // same builder.
                    builder.source = request
                    return@flatMap services.repository.yahooProvider.fetchChartFor(
                        response,
                        dataSource,
                        builder,
                        quote,
                        builder.source
                    ).map { it.data }.flatMap(RetryChartWrapper::wrapRetryResult)
                }
                return@flatMap singleOfError(Throwable("Fallback"))
            }
            singleOf(result)
        }
    }

    object NullableChartWrapper {
        /**
         * Turns a null retry result into a No result error; wrapRetryResult below does the same
         * for loadChartFromParams.
         */
        fun wrapResult(result: PriceBarBuilder?): ApiRequest {
            return if (result == null) {
                singleOfError(Throwable("No result"))
            } else {
                singleOf(result)
            }
        }
    }

    object RetryChartWrapper {
        fun wrapRetryResult(result: PriceBarBuilder?): ApiRequest {
            return if (result == null) {
                singleOfError(Throwable("No result"))
            } else {
                singleOf(result)
            }
        }
    }
}
