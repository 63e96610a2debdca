/*
 * Loads price-bar charts for a quote by choosing among an MSP endpoint and two yahooProvider-based
 * paths, based on feature flags, the symbol and whether retry is allowed. loadChartWithFallback
 * builds a params-based primary request and a full-range request, then chains them with recover so
 * that an error moves on to the next source. With a fallback flag on, an empty result is thrown as
 * IllegalStateException, so recover treats it the same way. buildChartResult asks MSP first and,
 * from its reply, builds bars from ymResult, fetches a CoinGecko URL it returns, or falls through
 * to the supplied fallback request.
 */
package app.portfolio

import app.chart.ChartRequestFactory
import app.chart.RefreshChartRequest
import app.chart.RefreshFullChartRequest
import app.chart.dateEndInMs
import app.chart.dateStartInMs
import app.chart.range
import app.time.AppConstants
import app.data.chart.ChartResponseWrapper
import app.data.chart.ChartSource
import ads.banner.executeCall
import app.di.FeatureFlag
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.singleOfError
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.onErrorResumeNext as recover
import com.badoo.reaktive.single.onErrorReturn
import app.portfolio2.getEnumSetting
import app.portfolio4.Quote
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.PeriodStartUtils
import app.portfolio6.PriceBarBuilder
import app.support.DateFormatter
import app.support.SymbolCleaner
import co.calderen.shared.data.local.models.PriceBar
import co.calderen.shared.data.remote.CoinGeckoHistoricalRangeResponse
import co.calderen.shared.data.remote.response.MSPChartResponse
import co.calderen.shared.data.remote.response.MspConfigResponse

object ChartLoader {

    /**
     * Entry point to the MSP path. The given fallback, if any, is used when the MSP reply carries
     * an error, has no body or names an unsupported source.
     */
    fun loadChart(
        services: MarketSession,
        response: MspConfigResponse,
        dataSource: MarketDataSource,
        quote: Quote,
        request: RefreshFullChartRequest,
        fallback: ApiRequest?
    ): ApiRequest {
        return buildChartResult(services, response, dataSource, quote, request, fallback)
    }

    fun loadChartWithFallback(
        services: MarketSession,
        response: MspConfigResponse,
        dataSource: MarketDataSource,
        quote: Quote,
        allowRetry: Boolean,
        previousRange: ChartRange? = null,
        previousStartMs: Long = -1L,
        range: ChartRange,
        interval: ChartInterval? = null,
        preferFallback: Boolean? = null,
        bar: PriceBar? = null,
        startMs: Long? = null,
        endMs: Long? = null
    ): ApiRequest {
        // Example: with YM_CHART_PREVIEW_V8 on, V8_5D off and allowRetry true, a ONE_DAY or
        // FIVE_DAYS range gives false and any other range gives true. With V8 off it is false for
        // every range.
        val useYm = services.featureFlags.isEnabled(FeatureFlag.YM_CHART_PREVIEW_V8) &&
            !(allowRetry && !services.featureFlags.isEnabled(FeatureFlag.YM_CHART_PREVIEW_V8_5D) &&
                (range == ChartRange.ONE_DAY || range == ChartRange.FIVE_DAYS))
        // MSP is asked first when ENABLE_MSP_CHART is on, or when the dash flag is on and the
        // symbol contains a dash.
        val useMsp = services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART) ||
            (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH) && quote.symbol.contains("-"))
        // An explicit interval wins; otherwise the interval stored under the range's own setting
        // is read.
        val resolvedInterval = interval
            ?: getEnumSetting(services.storage, range.intervalSetting)
        // True means the params-based primary request is preferred over the full-range request;
        // this only happens when retry is allowed and the YM preview is not in use.
        val shouldFallbackFirst = allowRetry && !useYm
        // Built once here, then used either as the first request or as the recovery of the
        // full-range request; preferFallback defaults to false on this path.
        val primaryRequest = (
            ChartRetry.loadChartFromParams(
                services,
                response,
                dataSource,
                quote,
                RefreshChartRequest(quote, range, resolvedInterval),
                preferFallback ?: false
            )
        ).map { result: PriceBarBuilder ->
            if (result.bars.isEmpty() &&
                (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_FALLBACK) ||
                    (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH_FALLBACK) &&
                        quote.symbol.contains("-")))
            ) {
                // Turning an empty result into an error lets the recover steps below move to the
                // next source; with neither fallback flag on, an empty result passes through
                // unchanged.
                throw IllegalStateException("Fallback")
            }
            result
        }
        // Explicit start and end override the range's default window; endMs goes through
        // DateFormatter.toMillis while startMs is passed as given.
        val chartRequest: RefreshFullChartRequest = if (startMs != null && endMs != null) {
            ChartRequestFactory.withDates(
                quote,
                response,
                range,
                resolvedInterval,
                DateFormatter.toMillis(endMs),
                startMs
            )
        } else {
            ChartRequestFactory.create(quote, response, range, resolvedInterval)
        }
        // Keeps an earlier start already loaded for the same range type so the window does not
        // shrink. With previousStartMs 1000 and a computed start of 5000, the request starts at
        // 1000; -1 means there is no previous start.
        if (previousRange != null &&
            previousRange.type == chartRequest.range.type &&
            previousStartMs != -1L &&
            previousStartMs < chartRequest.dateStartInMs
        ) {
            chartRequest.dateStartInMs = previousStartMs
        }
        // Last resort after the yahooProvider paths fail. With a fallback flag on, the MSP path is
        // tried with no further fallback; otherwise the original error is passed on.
        fun onPrimaryError(error: Throwable): ApiRequest {
            if (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_FALLBACK) ||
                (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH_FALLBACK) &&
                    quote.symbol.contains("-"))
            ) {
                return loadChart(services, response, dataSource, quote, chartRequest, null)
            }
            return singleOfError(error)
        }
        // Route for MSP off with the primary preferred: the primary request first, then MSP
        // through onPrimaryError when a fallback flag allows it.
        if (shouldFallbackFirst && !useMsp) {
            return primaryRequest.map(IdentityChartMapper::mapResult)
                .recover { onPrimaryError(it) }
        }
        // Full-range request through loadChartWithRetry. preferFallback defaults to true here, and
        // bar is forwarded so that a known bar turns off the sparse-result retry.
        val fallbackRequest = ChartRetry.loadChartWithRetry(
            services,
            response,
            dataSource,
            quote,
            chartRequest,
            preferFallback ?: true,
            bar
        )
        // An error, or an empty result under a fallback flag, switches to the primary request, so
        // on this route the primary request is the second source.
        val fallbackResult = fallbackRequest.map { result: PriceBarBuilder ->
            if (result.bars.isEmpty() &&
                (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_FALLBACK) ||
                    (services.featureFlags.isEnabled(FeatureFlag.ENABLE_MSP_CHART_DASH_FALLBACK) &&
                        quote.symbol.contains("-")))
            ) {
                throw IllegalStateException("Fallback")
            }
            result
        }.recover { primaryRequest }
        // Without MSP the order is full-range request, then primary request, then onPrimaryError.
        if (!useMsp) {
            return fallbackResult.recover { onPrimaryError(it) }
        }
        // With MSP on, MSP is asked first. Its fallback is either the primary request alone or the
        // full-range-then-primary chain, depending on shouldFallbackFirst.
        return buildChartResult(
            services,
            response,
            dataSource,
            quote,
            chartRequest,
            if (shouldFallbackFirst) primaryRequest else fallbackResult
        )
    }

    /**
     * Queries MSP quoteChart with the cleaned symbol and exchange, the request's start and end in
     * ms and the range parameter, then decides how to build bars from the reply. Wherever the
     * reply cannot be used, fallback is returned in place of an error; without a fallback the
     * Single fails.
     */
    private fun buildChartResult(
        services: MarketSession,
        response: MspConfigResponse,
        dataSource: MarketDataSource,
        quote: Quote,
        request: RefreshFullChartRequest,
        fallback: ApiRequest?
    ): ApiRequest {
        val fetcher = services.repository.msp()
        val rangeParam = ChartRequestFactory.rangeParam(request)
        val symbol = SymbolCleaner.clean(quote.symbol)
        val exchange = quote.exchange?.let { SymbolCleaner.clean(it) }
        // Any fetch error becomes a wrapper with no data and no error. It then lands in the
        // null-body branch below and reaches the fallback instead of failing the stream.
        val chartRequest = fetcher.quoteChart(
            symbol,
            exchange,
            request.dateStartInMs,
            request.dateEndInMs,
            rangeParam
        )
            .onErrorReturn(ErrorToChartResult::toErrorResult)
        return chartRequest.flatMap { result: ChartResponseWrapper<*> ->
            val mspResponse = result.data as MSPChartResponse?
            if (result.error != null) {
                services.client
                // An error reported inside the wrapper also goes to the fallback.
                fallback ?: singleOfError(Exception("Chart"))
            } else if (mspResponse == null) {
                services.client
                Exception("Chart body null")
                fallback ?: singleOfError(Exception("Chart"))
            } else {
                // The MSP body either carries chart data in ymResult or says where to fetch it
                // through requestWith and requestUrl.
                val ymResponse = mspResponse.ymResult
                val requestWith = mspResponse.requestWith
                val requestUrl = mspResponse.requestUrl
                if (ymResponse != null) {
                    val builder = PriceBarBuilder(request)
                    // ymResult takes precedence: when it is present, bars are built from it with
                    // the request's range and start, and requestUrl is ignored.
                    builder.addYahooBars(
                        response,
                        dataSource,
                        quote,
                        request.range,
                        services.featureFlags,
                        ymResponse,
                        null,
                        request.dateStartInMs
                    )
                    singleOf(builder)
                } else if (requestWith != ChartSource.CoinGecko || requestUrl == null) {
                    // Only ChartSource.CoinGecko with a URL is fetched; any other source, or a
                    // missing URL, goes to the fallback.
                    fallback ?: singleOfError(Exception("Unsupported source"))
                } else {
                    (
                        services.api.executeCall(
                            services.featureFlags,
                            requestUrl,
                            CoinGeckoHistoricalRangeResponse.serializer(),
                            services.client,
                            ProviderKind.None
                        )
                    ).map { coinGeckoResponse: ChartResponseWrapper<*> ->
                        val builder = PriceBarBuilder(request)
                        // The CoinGecko body is passed as nullable, and the start comes from the
                        // range's default period start converted to ms. This inner call has no
                        // recover step, so its errors fail the returned Single.
                        builder.addCoinGeckoBars(
                            services.session,
                            quote,
                            request.range,
                            coinGeckoResponse.data as CoinGeckoHistoricalRangeResponse?,
                            null,
                            AppConstants.toMillis(
                                PeriodStartUtils.periodStartDefault(request.range, response)
                            )
                        )
                        builder
                    }
                }
            }
        }
    }

    object IdentityChartMapper {
        /**
         * Returns the builder unchanged; it serves as the map step on the primary-first route.
         */
        fun mapResult(builder: PriceBarBuilder): PriceBarBuilder = builder
    }

    object ErrorToChartResult {
        fun toErrorResult(error: Throwable): ChartResponseWrapper<Nothing> {
            // Drops the error and reports status 400 with no data, which buildChartResult treats
            // like a missing body.
            return ChartResponseWrapper(data = null, error = null, statusCode = 400)
        }
    }
}
