package app.portfolio6

/**
 * Class representing OHLC data for a quote
 */
data class OHLCData(
    val time: List<Long>,
    val open: List<Float>,
    val high: List<Float>,
    val low: List<Float>,
    val close: List<Float>
)
