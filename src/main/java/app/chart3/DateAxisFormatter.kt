/*
 * Chooses date label formats for an index-based date axis, using the span and calendar day of the
 * visible range. updateScale, reached through updateFromAxis, maps the visible index range to a
 * TimeScale and records whether the axis supplies its own pattern. formatMajor then formats axis
 * labels with that scale's axisFormat. formatMinor formats cursor labels with the custom pattern,
 * or else picks a format by how far the date is from now. Call updateScale before formatting so
 * that labels follow the current range.
 */
package app.chart3

import android.text.format.DateUtils
import app.di.FormatterHolder

import axes.Axis
import com.ixvevio.charting.visuals.axes.IndexDateAxis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

import labels.DateIndexProvider
import labels.LabelFormatter
import range.DateRange
import range.DoubleRange
import util.ArgumentChecks
import utils.FloatUtil
import utils.MathUtil
import utils.TimeSpans

/**
 * Defines the date formatting for chart axes
 */
class DateAxisFormatter(private val enableAutoScale: Boolean = true) : LabelFormatter {
    /**
     * Set by updateScale when the axis supplies a non-blank pattern; formatMinor then uses
     * defaultFormat as is.
     */
    private var customFormat = false
    private val defaultFormat = FormatterHolder.distantCursorFormat()
    /**
     * Starts at MAX, so labels formatted before any updateScale call use the widest axis format.
     */
    private var scale = TimeScale.MAX

    override fun formatMajor(data: Comparable<*>?): CharSequence {
        val time = FloatUtil.toDate(data).time
        return scale.axisFormat.get().format(Date(time))
    }

    fun updateScale(axis: IndexDateAxis?) {
        if (axis == null) return
        // The axis must expose a DateIndexProvider and a DoubleRange, or ArgumentChecks rejects
        // it.
        val provider = ArgumentChecks.requireInstanceOf(axis.C3(), DateIndexProvider::class.java) as DateIndexProvider
        val range = ArgumentChecks.requireInstanceOf(axis.P1(), DoubleRange::class.java) as DoubleRange
        // Index bounds widen outward and are clamped to [0, Int.MAX_VALUE]; e.g. a range of
        // 2.4..7.6 reads the dates at indices 2 and 8.
        val startDate = FloatUtil.toDate(provider.dateAt(MathUtil.clamp(floor(range.getMin()), 0.0, Int.MAX_VALUE.toDouble()).toInt()))
        val endDate = FloatUtil.toDate(provider.dateAt(MathUtil.clamp(ceil(range.getMax()), 0.0, Int.MAX_VALUE.toDouble()).toInt()))
        val range2 = DateRange(startDate, endDate)
        val from = Calendar.getInstance().apply { time = startDate }
        val to = Calendar.getInstance().apply { time = endDate }
        // Same day needs both the year and the day of the year of the two ends to match.
        val isSameDay = from.get(Calendar.YEAR) == to.get(Calendar.YEAR) && from.get(Calendar.DAY_OF_YEAR) == to.get(Calendar.DAY_OF_YEAR)
        // Reset first so a range with invalid values falls back to MAX.
        scale = TimeScale.MAX
        if (range2.isValidValues()) {
            val span = range2.getSpan().time
            when {
                // The first matching branch wins: a 20-hour span within one calendar day gives
                // DAY, but the same span across midnight falls through to WEEK.
                span <= TimeSpans.fromDays(1.5) && isSameDay && enableAutoScale -> {
                    scale = TimeScale.DAY
                }
                span <= TimeSpans.fromWeeks(1.5) && enableAutoScale -> {
                    scale = TimeScale.WEEK
                }
                // Reached only with auto scaling off, so every span up to 1.5 weeks, including a
                // single day, gets WEEK_NO_TIME.
                span <= TimeSpans.fromWeeks(1.5) -> {
                    scale = TimeScale.WEEK_NO_TIME
                }
                // The month branch comes before the 1.5-year branch, so YEAR covers only spans
                // between 12 months and 1.5 years.
                span <= TimeSpans.fromMonths(12.0) -> {
                    scale = TimeScale.MONTH
                }
                span <= TimeSpans.fromYears(1.5) -> {
                    scale = TimeScale.YEAR
                }
                span <= TimeSpans.fromYears(10.0) -> {
                    scale = TimeScale.MORE_YEARS
                }
                else -> {
                    scale = TimeScale.MAX
                }
            }
        }
        val format = axis.B0()
        // ThreadLocal.set replaces the pattern only for the calling thread; other threads keep
        // their own formatter.
        customFormat = !format.isNullOrBlank()
        if (customFormat) defaultFormat.set(SimpleDateFormat(format))
    }

    // cursor date formats
    override fun formatMinor(data: Comparable<*>?): CharSequence {
        val time = FloatUtil.toDate(data).time
        val format =
            if (customFormat) {
                defaultFormat
            } else {
                val now = System.currentTimeMillis()
                // Whole days between the date and now, in either direction; more than 365 picks
                // the distant format and anything else the recent one.
                val diff = abs(now - time) / DateUtils.DAY_IN_MILLIS
                when {
                    diff > 365 -> FormatterHolder.distantCursorFormat()
                    diff <= 7 -> FormatterHolder.recentCursorFormat()
                    else -> FormatterHolder.recentCursorFormat()
                }
            }
        return format.get().format(Date(time))
    }

    /**
     * Each scale pairs a cursor format with the axis format that formatMajor reads.
     */
    enum class TimeScale(
        val cursorFormat: ThreadLocal<SimpleDateFormat>,
        val axisFormat: ThreadLocal<SimpleDateFormat>,
    ) {
        DAY(FormatterHolder.recentCursorFormat(), FormatterHolder.dayAxisFormat()),
        WEEK(FormatterHolder.recentCursorFormat(), FormatterHolder.weekAxisFormat()),
        WEEK_NO_TIME(FormatterHolder.weekNoTimeFormat(), FormatterHolder.weekNoTimeFormat()),
        MONTH(FormatterHolder.recentCursorFormat(), FormatterHolder.monthAxisFormat()),
        YEAR(FormatterHolder.distantCursorFormat(), FormatterHolder.yearAxisFormat()),
        MORE_YEARS(FormatterHolder.distantCursorFormat(), FormatterHolder.multiYearAxisFormat()),
        MAX(FormatterHolder.distantCursorFormat(), FormatterHolder.maxAxisFormat()),
    }

    /**
     * Casts the generic axis, so any axis that is not an IndexDateAxis fails the cast here.
     */
    override fun updateFromAxis(axis: Axis?) {
        updateScale(axis as IndexDateAxis?)
    }
}
