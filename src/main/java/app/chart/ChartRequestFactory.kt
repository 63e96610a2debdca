/*
 * Turns a quote and a chart range into a RefreshFullChartRequest whose window ends at the current
 * clock time and starts at the PeriodStartUtils default for that range and config. It also reduces
 * a request to the interval string the chart endpoints take.
 */
package app.chart

import app.portfolio4.Quote
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.PeriodStartUtils
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * Builds the chart requests of a quote: a range's window ends now and starts where the range
 * starts; the chart endpoints take the interval as its request parameter, the range's default
 * interval when the request names none.
 */
object ChartRequestFactory {
    fun create(quote: Quote, config: MspConfigResponse, range: ChartRange, interval: ChartInterval?): RefreshFullChartRequest =
        withDates(quote, config, range, interval, System.currentTimeMillis(), PeriodStartUtils.periodStartDefault(range, config).toLong())

    /**
     * Parameters come end first, then start, but the request is built start first, so create must
     * pass the clock time as endMs. The config parameter is not read here.
     */
    fun withDates(quote: Quote, config: MspConfigResponse, range: ChartRange, interval: ChartInterval?, endMs: Long, startMs: Long): RefreshFullChartRequest =
        RefreshFullChartRequest(quote, startMs, endMs, range, interval)

    /**
     * A null interval falls back to the range's defaultRequestInterval, so a request built with
     * interval null still yields a requestParam string.
     */
    fun fullChartInterval(request: RefreshFullChartRequest): String =
        (request.interval ?: request.range.defaultRequestInterval).requestParam

    fun chartInterval(request: RefreshChartRequest): String =
        (request.interval ?: request.range.defaultRequestInterval).requestParam

    /**
     * Gives the same string as fullChartInterval, so the value is derived from the interval and
     * not from the range itself.
     */
    fun rangeParam(request: RefreshFullChartRequest): String = fullChartInterval(request)
}
