/*
 * Chart styles keyed by a stored integer; fromType returns null for unknown integers such as 5.
 */
package app.portfolio6

enum class ChartType(val type: Int) {
    LINE(0),
    AREA(1),
    CANDLE(2),
    HOLLOW_CANDLE(3),
    OHLC(4);

    companion object {
        private val byType = values().associateBy { it.type }
        fun fromType(type: Int): ChartType? = byType[type]
    }
}
