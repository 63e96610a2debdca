package app.portfolio3

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import ck.Price
import yj.AppConstants

/**
 * User-defined alert for a single symbol, based on either an [amount] or a [percent].
 */
data class QuoteAlert(
    val alertId: String,
    val symbol: String,
    val amount: Money?,
    val percent: Double?,
    val condition: AlertCondition,
    val state: AlertState,
    val triggeredHistory: List<AppConstants>,
    val deviceId: String,
    val notes: String?
) {
    /**
     * Four price levels held as separate named fields, not a list, so there are always exactly
     * four.
     */
    class QuoteAlertLevels(
        val first: Price,
        val second: Price,
        val third: Price,
        val fourth: Price
    )

    /**
     * Multi-line dump in the same style as Portfolio and Quote. Amount and percent both appear
     * even when only one is set, the other printing as "null".
     */
    override fun toString(): String =
        """
        |QuoteAlert [
        |  id: $alertId
        |  symbol: $symbol
        |  amount: $amount
        |  percent: $percent
        |  condition: $condition
        |  state: $state
        |  triggered_history: $triggeredHistory
        |  device_id: $deviceId
        |  notes: $notes
        |]
        """.trimMargin()
}
