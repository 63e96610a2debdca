/*
 * Extends Security with display, quote-detail and notes fields, plus the widest column map, which
 * builds on Security.buildColumns(). An object is made either from a symbol alone or from a
 * Cursor. For a Cursor, the symbol column is read first to call the primary constructor, and
 * loadFromCursor then fills the rest.
 */
package portfolio

import android.database.Cursor
import app.di.Money
import app.sql.CursorValues

class SecurityDetails(symbol: String?) : Security(symbol) {
    var portfolioUuid: String? = null
        private set
    var symbolDisplay : String? = null
    /**
     * bidPrice, sharesOutstanding, askPrice, previousClose and dayHigh are not set by
     * loadFromCursor and stay null after a load.
     */
    var bidPrice: Money? = null
    var sharesOutstanding: Long? = null
    var askPrice: Money? = null
    var previousClose: Money? = null
    var dayHigh: Money? = null
    var notes: String? = null

    /**
     * loadFromCursor runs here, after the primary constructor and the property initializers have
     * finished. Calling it here means the `= null` initializers cannot reset what it loads, which
     * they would do if the call came from a superclass constructor.
     */
    constructor(cursor: Cursor) : this(CursorValues.getText(cursor, "symbol")) {
        loadFromCursor(cursor)
    }

    override fun loadFromCursor(cursor: Cursor) {
        super.loadFromCursor(cursor)
        symbolDisplay = CursorValues.getText(cursor, "symbol_display")
        portfolioUuid = CursorValues.getText(cursor, "portfolio_uuid")
        notes = CursorValues.getText(cursor, "notes")
    }

    companion object {
        /**
         * Declared as MutableMap, but it returns the HashMap from Security.buildColumns() with 39
         * more keys added.
         */
        fun buildColumns(): MutableMap<String, String> {
            val cols = Security.buildColumns()
            cols["symbol_display"] = "TEXT"
            cols["symbol_sort"] = "TEXT"
            cols["p_ah"] = "TEXT"
            cols["p_ah_t"] = "TEXT"
            cols["c_ah"] = "TEXT"
            cols["c_a_ah"] = "TEXT"
            cols["chng_p"] = "TEXT"
            cols["chng_p_sort"] = "REAL DEFAULT 0.0"
            cols["p_prev"] = "TEXT"
            cols["pe"] = "TEXT"
            cols["forwardPE"] = "TEXT"
            cols["daylw"] = "TEXT"
            cols["dayhi"] = "TEXT"
            cols["yrlw"] = "TEXT"
            cols["yrhi"] = "TEXT"
            cols["eps"] = "TEXT"
            cols["forwardEPS"] = "TEXT"
            cols["open"] = "TEXT"
            cols["mktcap"] = "TEXT"
            cols["vol2"] = "TEXT"
            cols["avgvol2"] = "TEXT"
            cols["beta"] = "TEXT"
            cols["portfolio_uuid"] = "TEXT"
            cols["oneYearPriceEstimate"] = "TEXT"
            cols["dividend"] = "TEXT"
            cols["yield"] = "TEXT"
            cols["bid"] = "TEXT"
            cols["bidSize"] = "TEXT"
            cols["ask"] = "TEXT"
            cols["askSize"] = "TEXT"
            cols["out_shares"] = "TEXT"
            cols["notes"] = "TEXT"
            cols["newSymbol"] = "TEXT"
            cols["dividendDate"] = "TEXT"
            cols["exDividendDate"] = "TEXT"
            cols["pegRatio"] = "TEXT"
            cols["bookValue"] = "TEXT"
            cols["priceToBook"] = "TEXT"
            cols["priceToSales"] = "TEXT"

            return cols
        }
    }
}
