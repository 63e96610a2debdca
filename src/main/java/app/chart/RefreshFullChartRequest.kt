/*
 * Holds a quote, a range, an optional interval and a window from dateStartInMs to dateEndInMs.
 * Only the start can change after construction, through setDateStartInMs. equals and hashCode take
 * all five fields, comparing the quote and both times by value and the range and interval by
 * reference.
 */
package app.chart

import app.portfolio4.Quote
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange

class RefreshFullChartRequest(
    private val quote: Quote,
    private var dateStartInMs: Long,
    private val dateEndInMs: Long,
    private val range: ChartRange,
    private val interval: ChartInterval?
) {
    fun getDateEndInMs(): Long {
        return dateEndInMs
    }

    fun getDateStartInMs(): Long {
        return dateStartInMs
    }

    fun getInterval(): ChartInterval? {
        return interval
    }

    fun getQuote(): Quote {
        return quote
    }

    fun getRange(): ChartRange {
        return range
    }

    /**
     * Accepts any value; nothing here keeps it at or before dateEndInMs. The new start changes
     * both equals and hashCode.
     */
    fun setDateStartInMs(dateStartInMs: Long) {
        this.dateStartInMs = dateStartInMs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshFullChartRequest) return false
        if (quote != other.quote) return false
        if (dateStartInMs != other.dateStartInMs) return false
        if (dateEndInMs != other.dateEndInMs) return false
        if (range !== other.range) return false
        return interval === other.interval
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold as RefreshChartRequest, over five fields. Each Long
        // enters as (value xor (value ushr 32)).toInt(), and Int overflow simply wraps.
        return (((quote.hashCode() * 31 + dateStartInMs.hashCode()) * 31 + dateEndInMs.hashCode()) * 31 + range.hashCode()) * 31 + (interval?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RefreshFullChartRequest(quote=" + quote + ", dateStartInMs=" + dateStartInMs + ", dateEndInMs=" + dateEndInMs + ", range=" + range + ", interval=" + interval + ")"
    }
}

/** The request's quote, window, range and interval as Kotlin callers read them. */
val RefreshFullChartRequest.quote: Quote get() = getQuote()

var RefreshFullChartRequest.dateStartInMs: Long
    get() = getDateStartInMs()
    set(value) = setDateStartInMs(value)

val RefreshFullChartRequest.dateEndInMs: Long get() = getDateEndInMs()

val RefreshFullChartRequest.range: ChartRange get() = getRange()

val RefreshFullChartRequest.interval: ChartInterval? get() = getInterval()
