/*
 * Base for securities held in a portfolio. It exposes symbol and exchange through SymbolInfo and
 * loads common quote columns from a Cursor. Subclasses pass the symbol to the constructor, then
 * call loadFromCursor. That method chains to the base loader before reading exchange, currency,
 * chng, datasource and portfolio.
 */
package portfolio

import android.database.Cursor
import app.di.Money
import app.portfolio.lots.SymbolInfo
import app.sql.CursorValues

abstract class Security : CalculatedRecord, SymbolInfo {
    var portfolioId: Long = 0
        private set
    var symbol : String?
        private set
    var exchange : String? = null
    var name : String? = null
    var currency : String? = null
    /**
     * name, price and priceSort are not filled by loadFromCursor, so they stay null after a load
     * unless assigned.
     */
    var price: Money? = null
    var priceSort: Long? = null
    var change: Money? = null
    var dataSource: Int = 0

    /**
     * Only this constructor sets symbol. Its setter is private and loadFromCursor never reads the
     * symbol column.
     */
    constructor(symbol: String?) {
        this.symbol = symbol
    }

    override fun loadFromCursor(cursor: Cursor) {
        super.loadFromCursor(cursor)
        exchange = CursorValues.getText(cursor, "exchange")
        currency = CursorValues.getText(cursor, "currency")
        change = CursorValues.getMoney(cursor, "chng")
        dataSource = CursorValues.getInt(cursor, "datasource")
        portfolioId = CursorValues.getLong(cursor, "portfolio")
    }

    override fun symbolCode(): String? {
        return this.symbol
    }

    override fun exchangeCode(): String? {
        return this.exchange
    }

    companion object {
        fun buildColumns(): HashMap<String, String> {
            val cols = CalculatedRecord.buildColumns()
            cols["symbol"] = "TEXT"
            cols["exchange"] = "TEXT"
            cols["name"] = "TEXT"
            cols["currency"] = "TEXT"
            cols["p"] = "TEXT"
            cols["p_sort"] = "REAL DEFAULT 0.0"
            cols["p_t"] = "TEXT"
            cols["chng"] = "TEXT"
            cols["chng_sort"] = "REAL DEFAULT 0.0"
            cols["datasource"] = "INTEGER DEFAULT 1"
            cols["portfolio"] = "INTEGER DEFAULT 1" // portfolio ID
            return cols
        }
    }
}
