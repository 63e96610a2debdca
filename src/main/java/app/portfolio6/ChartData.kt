package app.portfolio6

/** A bar list as the chart draws it: one entry a bar in each list, times in milliseconds. */
data class ChartData(
    val time: List<Long>,
    val open: List<Float>,
    val high: List<Float>,
    val low: List<Float>,
    val close: List<Float>,
)
