/*
 * Maps a stored Int back to a holding row display mode.
 */
package app.portfolio4

/** What a holding row shows beside its price: value and cost, or shares and price per share. */
enum class CalcMode(val value: Int) {
    ValueAndCost(0),
    SharesAndPrice(1);

    companion object {
        /**
         * Built once from values(); fromValue(7) finds no entry here and returns ValueAndCost.
         */
        private val byValue = values().associateBy { it.value }
        /** An unknown stored value reads as ValueAndCost, as ReturnPeriod reads as Total. */
        fun fromValue(value: Int): CalcMode = byValue[value] ?: ValueAndCost
    }
}
