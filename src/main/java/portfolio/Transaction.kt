/*
 * Models one transaction row, linked to a quote by id and uuid. It holds share count, cost per
 * share, commissions and an optional purchase FX rate as Money. The Cursor constructor runs the
 * inherited loadFromCursor, then reads each column. It converts the decimal ones through
 * MoneyFactory.of.
 */
package portfolio

import android.database.Cursor
import app.di.Money
import app.portfolio6.TransactionType
import app.sql.CursorValues
import app.support.MoneyFactory

class Transaction : CalculatedRecord {
    /**
     * quoteId, quoteUuid and costBasisMethod have private setters and are assigned only in the
     * Cursor constructor. The empty constructor leaves them at 0 or null.
     */
    var quoteId : Long = 0 // quote ID
        private set
    var quoteUuid : String? = null // quote uuid
        private set
    var sharesOwned: Money
    var costPerShare: Money
    var costBasisMethod = 0
        private set
    var buyDate: Long? = null
    var percentageCommissions: Boolean = false
    var commissions : Money
    var txType = 0
    var notes: String? = null
    var purchaseFxRate: Money? = null

    /**
     * sharesOwned, costPerShare and commissions have no initializers, so each constructor must set
     * all three. This one starts them at Money.million().
     */
    constructor() {
        sharesOwned = Money.million()
        costPerShare = Money.million()
        commissions = Money.million()
    }
    constructor(cursor: Cursor) {
        loadFromCursor(cursor)
        quoteId = CursorValues.getLong(cursor, "quoteId")
        quoteUuid = CursorValues.getText(cursor, "quote_uuid")
        // The three required Money columns are read with getNonNullDecimal. purchase_fx_rate is
        // read with getDecimal and stays null when that returns null.
        val sharesOwnedValue = CursorValues.getNonNullDecimal(cursor, "sharesOwned")
        sharesOwned = MoneyFactory.of(sharesOwnedValue)

        costBasisMethod = CursorValues.getInt(cursor, "costBasisMethod")
        val costPerShareValue = CursorValues.getNonNullDecimal(cursor, "costPerShare")
        costPerShare = MoneyFactory.of(costPerShareValue)

        buyDate = CursorValues.getOptionalLong(cursor, "buy_date")
        val commissionValue = CursorValues.getNonNullDecimal(cursor, "com2")
        commissions = MoneyFactory.of(commissionValue)
        percentageCommissions = CursorValues.getBoolean(cursor, "percentageCommissions")
        txType = CursorValues.getInt(cursor, "tx_type")
        notes = CursorValues.getText(cursor, "notes")
        val rate = CursorValues.getDecimal(cursor, "purchase_fx_rate")
        purchaseFxRate = rate?.let { MoneyFactory.of(it) }
    }

    companion object {
        fun buildColumns(): HashMap<String, String> {
            val cols = CalculatedRecord.buildColumns()

            cols["quoteId"] = "INTEGER"
            cols["quote_uuid"] = "TEXT"
            cols["sharesOwned"] = "TEXT" // shares owned
            cols["costBasisMethod"] = "INTEGER DEFAULT 0"
            cols["costPerShare"] = "TEXT"
            cols["notes"] = "TEXT"
            cols["buy_date"] = "TEXT"
            cols["com2"] = "TEXT" // commissions
            cols["percentageCommissions"] = "INTEGER DEFAULT 0" // commissions as a percentage
            cols["portfolio"] = "TEXT"
            cols["purchase_fx_rate"] = "TEXT"
            // The default is built by concatenating the string with TransactionType.BUY.type, so
            // rows inserted without tx_type get whatever value BUY holds.
            cols["tx_type"] = "INTEGER DEFAULT " + TransactionType.BUY.type

            return cols
        }
    }
}
