/*
 * Every accessor returns a ThreadLocal rather than a format, so each caller calls get() on the
 * thread that formats and never shares an instance across threads.
 */
package app.di

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.math.RoundingMode
import java.util.Locale

/**
 * Formatters kept per thread, since java.text formats are not thread-safe.
 */
object FormatterHolder {

    /** Grouped decimal format for amounts; [Money.format] sets its fraction digits on each call. */
    @JvmField
    val threadLocal: ThreadLocal<DecimalFormat> = ThreadLocal.withInitial {
        // US symbols keep the grouping comma and decimal point whatever the device locale; HALF_UP
        // rounds 0.125 at two digits to 0.13, where the default HALF_EVEN gives 0.12.
        DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).apply { roundingMode = RoundingMode.HALF_UP }
    }

    /**
     * Each thread builds its formats with the default locale at its first get(), so a later locale
     * change doesn't reach formats a thread already holds.
     */
    private fun dates(pattern: String): ThreadLocal<SimpleDateFormat> =
        ThreadLocal.withInitial { SimpleDateFormat(pattern, Locale.getDefault()) }

    // Date formats of the chart axes (by the span they show) and of the cursor and tooltips.
    private val recentCursor = dates("dd MMM HH:mm")
    private val distantCursor = dates("dd MMM yyyy")
    private val weekNoTime = dates("EEE dd MMM")
    private val dayAxis = dates("HH:mm")
    private val weekAxis = dates("EEE HH:mm")
    private val monthAxis = dates("dd MMM")
    private val yearAxis = dates("MMM")
    private val multiYearAxis = dates("MMM yyyy")
    private val maxAxis = dates("yyyy")

    fun recentCursorFormat() = recentCursor
    fun distantCursorFormat() = distantCursor
    /**
     * dateTimeFormat and dateFormat share the cursor formats' thread-locals, so they give the same
     * instances.
     */
    fun dateTimeFormat() = recentCursor
    fun dateFormat() = distantCursor
    fun weekNoTimeFormat() = weekNoTime
    fun dayAxisFormat() = dayAxis
    fun weekAxisFormat() = weekAxis
    fun monthAxisFormat() = monthAxis
    fun yearAxisFormat() = yearAxis
    fun multiYearAxisFormat() = multiYearAxis
    fun maxAxisFormat() = maxAxis
}
