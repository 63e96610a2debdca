/*
 * Mutable widget settings for a portfolio view, where only lastOnUpdate is read-only after
 * construction.
 */
package app.widget3

import app.portfolio4.CalcMode
import app.portfolio4.ReturnPeriod

data class WidgetState(
    var portfolioUid: String,
    var viewIndex: Int,
    var holdingsCol2Type: CalcMode,
    var holdingsCol3Type: ReturnPeriod,
    val lastOnUpdate: Long
)
