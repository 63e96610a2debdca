/*
 * Describes an alert on one symbol, with nullable amount and percent thresholds, a condition, a
 * state, the times it fired and the device it belongs to. The nested QuoteAlertLevels holds the
 * SQLDelight column adapters that turn the non-primitive fields into String columns.
 */
package app.portfolio3

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import com.squareup.sqldelight.ColumnAdapter
import com.soywiz.klock.DateTime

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
    val triggeredHistory: List<DateTime>,
    val deviceId: String,
    val notes: String?
) {
    /**
     * Only groups four adapters, each converting one field type to and from a String column; no
     * conversion happens in this class.
     */
    class QuoteAlertLevels(
        val moneyAdapter: ColumnAdapter<Money, String>,
        val conditionAdapter: ColumnAdapter<AlertCondition, String>,
        val stateAdapter: ColumnAdapter<AlertState, String>,
        val historyAdapter: ColumnAdapter<List<DateTime>, String>
    )

    /**
     * Prints alertId under the label "id", and triggeredHistory through the List's own toString as
     * bracketed, comma-separated DateTime values.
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
