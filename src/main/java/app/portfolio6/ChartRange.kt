/*
 * Defines the chart time ranges. Each range carries a stored integer code, a label, the string
 * sent in requests, a default interval, the intervals that may be chosen, and a debug flag. The
 * companion builds maps from these entries so that a stored code or a request string can be turned
 * back into a range, giving null when nothing matches. Two fixed, ordered lists pick different
 * subsets of ranges.
 */
package app.portfolio6

import app.portfolio2.DebugFlag
import app.portfolio2.StringResource

/**
 * Type codes do not follow declaration order (ONE_WEEK is 10 and MTD is 11), so the ordinal cannot
 * stand in for type. Every entry's defaultRequestInterval appears in its own validIntervals list.
 */
enum class ChartRange(val type: Int, val labelResId: StringResource, val requestParam: String, val defaultRequestInterval: ChartInterval, val validIntervals: List<ChartInterval>, val intervalSetting: DebugFlag) {
    ONE_DAY(0, StringResource.chart_rangeOneDayCompact, "1d", ChartInterval.ONE_MINUTE, listOf(ChartInterval.ONE_MINUTE, ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR), DebugFlag.TickInterval1Day),
    FIVE_DAYS(1, StringResource.chart_rangeFiveDaysCompact, "5d", ChartInterval.FIVE_MINUTES, listOf(ChartInterval.ONE_MINUTE, ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY), DebugFlag.TickInterval5Days),
    ONE_WEEK(10, StringResource.chart_rangeOneWeekCompact, "1w",  ChartInterval.FIVE_MINUTES, listOf(ChartInterval.ONE_MINUTE, ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY), DebugFlag.TickInterval1Week),
    MTD(11, StringResource.chart_rangeMonthToDateCompact, "mtd", ChartInterval.ONE_HOUR, listOf(ChartInterval.ONE_MINUTE, ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK), DebugFlag.TickIntervalYTD),
    ONE_MONTH(2, StringResource.chart_rangeOneMonthCompact, "1mo", ChartInterval.ONE_HOUR, listOf(ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK), DebugFlag.TickInterval1Month),
    THREE_MONTHS(3, StringResource.chart_rangeThreeMonthsCompact, "3mo", ChartInterval.ONE_HOUR, listOf(ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickInterval3Months),
    SIX_MONTHS(4, StringResource.chart_rangeSixMonthsCompact, "6mo",  ChartInterval.ONE_DAY, listOf(ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickInterval6Months),
    YTD(5, StringResource.chart_rangeYearToDateCompact, "ytd",  ChartInterval.ONE_DAY, listOf(ChartInterval.ONE_MINUTE, ChartInterval.FIVE_MINUTES, ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickIntervalYTD),
    ONE_YEAR(6, StringResource.chart_rangeOneYearCompact, "1y",  ChartInterval.ONE_DAY, listOf(ChartInterval.ONE_HOUR, ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickInterval1Year),
    TWO_YEARS(7, StringResource.generic_rangeTwoYearsCompact, "2y",  ChartInterval.ONE_DAY, listOf(ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickInterval2Years),
    FIVE_YEARS(8, StringResource.generic_rangeFiveYearsCompact, "5y",  ChartInterval.ONE_WEEK, listOf(ChartInterval.ONE_DAY, ChartInterval.ONE_WEEK, ChartInterval.ONE_MONTH), DebugFlag.TickInterval5Years),
    MAX(9, StringResource.chart_rangeMax, "max", ChartInterval.ONE_WEEK, listOf(ChartInterval.ONE_WEEK), DebugFlag.TickIntervalMax);

    companion object {
        /**
         * Unknown codes, for example 12, return null rather than a fallback range.
         */
        fun fromType(type: Int): ChartRange? {
            return byType[type]
        }

        /**
         * Matching is exact and case-sensitive, so "1D" does not match ONE_DAY. A null or
         * unrecognised string returns null.
         */
        fun fromRequestParam(requestParam: String?): ChartRange? {
            return if (byRequestParam.containsKey(requestParam)) byRequestParam[requestParam] else null
        }

        /**
         * If two entries shared a code, associateBy would keep only the later one, so the codes
         * and request strings must stay unique.
         */
        private val byType = entries.associateBy { it.type }
        private val byRequestParam = entries.associateBy { it.requestParam }

        /**
         * Leaves out ONE_DAY and FIVE_DAYS, which longRanges includes.
         */
        val shortRanges = listOf(
            ONE_WEEK, MTD, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, YTD, ONE_YEAR, TWO_YEARS,
            FIVE_YEARS, MAX
        )

        /**
         * Leaves out ONE_WEEK and MTD, which shortRanges includes.
         */
        val longRanges = listOf(
            ONE_DAY, FIVE_DAYS, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, YTD, ONE_YEAR, TWO_YEARS,
            FIVE_YEARS, MAX
        )
    }
}
