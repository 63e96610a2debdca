/*
 * Pairs a fixed quote with a range and an optional interval, both of which can be replaced after
 * construction. Equality mixes value and reference checks.
 */
package app.chart

import app.portfolio4.Quote
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange

class RefreshChartRequest(
    private val quote: Quote,
    private var range: ChartRange,
    private var interval: ChartInterval?
) {
    fun getInterval(): ChartInterval? {
        return interval
    }

    fun getRange(): ChartRange {
        return range
    }

    fun setInterval(chartInterval: ChartInterval?) {
        interval = chartInterval
    }

    fun setRange(chartRange: ChartRange) {
        range = chartRange
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshChartRequest) return false
        if (quote != other.quote) return false
        // Range and interval are compared by reference, so two requests are equal only when they
        // share the same range and interval objects.
        if (range !== other.range) return false
        return interval === other.interval
    }

    /**
     * Computes (quote*31 + range)*31 + interval, using 0 for a null interval: hashes 1, 2 and null
     * give 1023. The value changes when range or interval is set, so a request should not be
     * mutated while it is used as a hash key.
     */
    override fun hashCode(): Int {
        return (quote.hashCode() * 31 + range.hashCode()) * 31 + (interval?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RefreshChartRequest(quote=$quote, range=$range, interval=$interval)"
    }
}

/** The request's range and interval as Kotlin callers read and widen them. */
var RefreshChartRequest.range: ChartRange
    get() = getRange()
    set(value) = setRange(value)

var RefreshChartRequest.interval: ChartInterval?
    get() = getInterval()
    set(value) = setInterval(value)
