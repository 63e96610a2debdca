/*
 * Room entity for a price alert subscription, one row per subscription id, tying a symbol,
 * threshold amount and AlertCondition to a device id. The column constants are shared with
 * AppDatabase's 3-to-4 migration, so renaming one changes both the entity and the SQL it must
 * match.
 */
package co.calderen.stocks.data.local.database.models

import app.market.AlertCondition
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite index on symbol then device id can serve lookups by symbol alone, but not lookups
 * by device id alone.
 */
@Entity(
    tableName = AppQuoteAlert.TABLE_NAME,
    primaryKeys = [AppQuoteAlert.COL_SUB_ID],
    indices = [Index(AppQuoteAlert.COL_SYMBOL, AppQuoteAlert.COL_DEVICE_ID)],
)
data class AppQuoteAlert(
    @ColumnInfo(name = COL_SUB_ID)
    var subscriptionId: String,
    @ColumnInfo(name = COL_SYMBOL)
    var symbol: String,
    @ColumnInfo(name = COL_AMOUNT)
    var amount: Double,
    @ColumnInfo(name = COL_CONDITION)
    var condition: AlertCondition,
    @ColumnInfo(name = COL_DEVICE_ID)
    var deviceId: String
) {
    companion object {
        const val TABLE_NAME = "quoteAlerts"
        const val COL_SUB_ID = "subscriptionId"
        const val COL_SYMBOL = "symbol"
        const val COL_AMOUNT = "amount"
        const val COL_CONDITION = "condition"
        const val COL_DEVICE_ID = "deviceId"
    }
}
