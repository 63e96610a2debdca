/*
 * Lists chart intervals, each with a stored integer type, a display string resource and a request
 * parameter. Lookup maps are built once, by type and by request parameter.
 */
package app.portfolio6

import app.portfolio2.StringResource

enum class ChartInterval(val type: Int, val resId: StringResource, val requestParam: String) {
    ONE_MINUTE(0, StringResource.chart_intervalOneMinute, "1m"),
    FIVE_MINUTES(1, StringResource.chart_intervalFiveMinutes, "5m"),
    ONE_HOUR(2, StringResource.chart_intervalOneHour, "1h"),
    ONE_DAY(3, StringResource.chart_intervalOneDay, "1d"),
    ONE_WEEK(4, StringResource.chart_intervalOneWeek, "1wk"),
    ONE_MONTH(5, StringResource.chart_intervalOneMonth, "1mo");

    companion object {
        private val byType = values().associateBy { it.type }
        val requestParamMap = values().associateBy { it.requestParam }

        /**
         * Returns null for an integer with no interval, such as 6.
         */
        fun fromType(type: Int): ChartInterval? = byType[type]
    }
}
