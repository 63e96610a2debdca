/*
 * Builds a Quote by column position from the quotes-list cursor and fills everything the list does
 * not select with null or zero.
 */
package app.portfolio5

import app.di.Money
import app.portfolio4.Quote
import app.support.MoneyMath
import com.squareup.sqldelight.db.SqlCursor

/**
 * A row of the quotes list query (QuoteItemsForListViewQuery: the quote entry, its name and
 * prices, and its transaction count) as a Quote; the columns the list does not select stay empty.
 */
object QuoteRowMapper {
    @JvmStatic
    fun map(c: SqlCursor): Quote {
        // One shared zero used for all the empty calc amounts.
        val z = Money.ZERO
        // A null column stays null instead of becoming zero, so an unpriced quote keeps no price.
        fun money(i: Int): Money? = c.getDouble(i)?.let { MoneyMath.fromDouble(it) }
        // Columns 0 to 7 hold the entry, 8 to 18 the name, exchange, currency and prices, and 19
        // the transaction count; the !! columns throw if the row holds null there.
        return Quote.QuoteBase(null, c.getString(8), c.getString(9), c.getString(10), money(11), c.getLong(12),
            money(13), money(14), money(15), c.getLong(16), money(17), money(18),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            c.getString(0)!!, c.getString(1)!!, c.getLong(2)!!, c.getString(3)!!, c.getString(4), c.getString(5),
            c.getString(6), c.getLong(7)!!, null, null,
            z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z,
            0L, c.getLong(19)!!,
            z, z, z, z, z, z, z, z, z, z,
            null, null, null, z, z)
    }

    /** The list query selects only rows of quotes that are in a portfolio; a row without a symbol has no quote to show. */
    @JvmStatic
    fun isHidden(row: Any?): Boolean = row !is Quote || row.symbol.isBlank()
}
