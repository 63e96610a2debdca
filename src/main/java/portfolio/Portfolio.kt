/*
 * Models a portfolio row that is either read from a database Cursor or built from explicit values,
 * and is written back with toContentValues. The Cursor constructor first lets the inherited
 * loadFromCursor fill the base fields, then reads its own columns by name. toContentValues starts
 * from the base ContentValues and adds the same columns. It stores booleans as 1 or 0 to match the
 * INTEGER DEFAULT 0 declarations in buildColumns.
 */
package portfolio

import android.content.ContentValues
import android.database.Cursor
import app.sql.CursorValues

class Portfolio : CalculatedRecord {
    var name : String
    var currency : String? = null
    var notes : String? = null
    private var tradeitBrokerName: String? = null
    private var tradeitAccountName: String? = null
    var useLocalCurrency: Boolean = false
    var useLocalCurrencyForTotals: Boolean = false
    var excludeFromTotals: Boolean = false
    /**
     * pinned and archived are not read by the Cursor constructor, not written by toContentValues,
     * and have no column in buildColumns. They keep false unless assigned in memory.
     */
    var pinned : Boolean = false

    var archived : Boolean = false

    constructor(cursor: Cursor) {
        loadFromCursor(cursor)
        // A null name column falls back to "Portfolio", so name is non-null after every load.
        name = CursorValues.getText(cursor, "name") ?: "Portfolio"
        currency = CursorValues.getText(cursor, "currency")
        notes = CursorValues.getText(cursor, "notes")
        tradeitBrokerName = CursorValues.getText(cursor, "tradeit_broker_name")
        tradeitAccountName = CursorValues.getText(cursor, "tradeit_account_name")
        useLocalCurrency = CursorValues.getBoolean(cursor, "use_local_currency")
        useLocalCurrencyForTotals = CursorValues.getBoolean(cursor, "use_local_currency_for_totals")
        excludeFromTotals = CursorValues.getBoolean(cursor, "exclude_from_totals")
    }

    constructor(
        name: String,
        currency: String?,
        useLocalCurrency: Boolean,
        useLocalCurrencyForTotals: Boolean,
        excludeFromTotals: Boolean
    ) {
        // name has no initializer, so both constructors must assign it. On this path, notes and
        // the two private broker fields stay null.
        this.name = name
        this.currency = currency
        this.useLocalCurrency = useLocalCurrency
        this.useLocalCurrencyForTotals = useLocalCurrencyForTotals
        this.excludeFromTotals = excludeFromTotals
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        values.put("name", name)
        values.put("currency", currency)
        values.put("notes", notes)
        values.put("tradeit_broker_name", tradeitBrokerName)
        values.put("tradeit_account_name", tradeitAccountName)
        values.put("use_local_currency", if (useLocalCurrency) 1 else 0)
        values.put("use_local_currency_for_totals", if (useLocalCurrencyForTotals) 1 else 0)
        values.put("exclude_from_totals", if (excludeFromTotals) 1 else 0)
        return values
    }

    companion object {
        fun buildColumns(): HashMap<String, String> {
            val cols = CalculatedRecord.buildColumns()
            cols["name"] = "TEXT"
            cols["currency"] = "TEXT"
            cols["notes"] = "TEXT"
            cols["tradeit_broker_name"] = "TEXT"
            cols["use_local_currency"] = "INTEGER DEFAULT 0"
            cols["use_local_currency_for_totals"] = "INTEGER DEFAULT 0"
            cols["tradeit_account_name"] = "TEXT"
            cols["exclude_from_totals"] = "INTEGER DEFAULT 0"
            return cols
        }
    }
}
