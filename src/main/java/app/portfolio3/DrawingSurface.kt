/*
 * Declares the quote alert store: eight sorted listings, lookups by symbol, id and device, a
 * count, and single-row insert, update and delete.
 */
package app.portfolio3

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import com.soywiz.klock.DateTime
import app.portfolio3.QuoteAlert
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface DrawingSurface {
    /**
     * The listing queries take no arguments, so each sort order, ascending or descending, needs
     * its own method.
     */
    fun queryBySymbol(): Query<QuoteAlert>

    fun queryBySymbolDesc(): Query<QuoteAlert>

    fun queryByPrice(): Query<QuoteAlert>

    fun queryByPriceDesc(): Query<QuoteAlert>

    fun queryByStateAndSymbol(): Query<QuoteAlert>

    fun queryByStateReverseAndSymbol(): Query<QuoteAlert>

    fun queryByConditionAndSymbol(): Query<QuoteAlert>

    fun queryByConditionDescAndSymbol(): Query<QuoteAlert>

    fun queryActiveBySymbol(symbol: String): Query<QuoteAlert>

    fun queryById(id: String): Query<QuoteAlert>

    fun activeDistinctSymbols(): Query<String>

    fun queryNonMatchingDeviceIds(deviceId: String): Query<QuoteAlert>

    fun count(): Query<Long>

    fun delete(id: String): Unit

    /**
     * update takes id last as the row key, while insert takes it first. amount and percent may be
     * null, and triggeredHistory is a list of DateTime.
     */
    fun update(symbol: String, amount: Money?, percent: Double?, condition: AlertCondition, state: AlertState, triggeredHistory: List<DateTime>, deviceId: String, notes: String?, id: String): Unit

    fun insert(id: String, symbol: String, amount: Money?, percent: Double?, condition: AlertCondition, state: AlertState, triggeredHistory: List<DateTime>, deviceId: String, notes: String?): Unit
}
