/*
 * Maps stored integer codes to return periods; unknown codes fall back to Total.
 */
package app.portfolio4

enum class ReturnPeriod(val value: Int) {
    Total(0),
    Daily(1);

    companion object {
        private val byValue = values().associateBy { it.value }
        fun fromValue(value: Int): ReturnPeriod = byValue[value] ?: Total
    }
}
