/*
 * Declares the custom-price queries and writes for a symbol, keyed by symbol and klock DateTime,
 * with fetchByRate bridging the dated query for Java callers.
 */
package app.portfolio3

import app.di.Money
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import app.portfolio3.LatestTwoPrices
import app.portfolio3.QuoteCustomPrice
import com.soywiz.klock.DateTime

interface CustomPriceDao {
    /**
     * getAll and getLatestTwoPricesForAllSymbols return Query<*>, so callers cast each row
     * themselves.
     */
    fun getAll(): Query<*>

    fun deleteBySymbolAndDate(symbol: String, date: DateTime): Unit

    /**
     * fetchByRate reaches this by building the DateTime from a Double of unix milliseconds.
     */
    fun getBySymbolGreaterEqual(symbol: String, date: DateTime): Query<QuoteCustomPrice>

    fun getBySymbolForDisplay(symbol: String): Query<QuoteCustomPrice>

    fun getBySymbolSortedAsc(symbol: String): Query<QuoteCustomPrice>

    fun getLatestTwoPricesForAllSymbols(): Query<*>

    fun insert(symbol: String, date: DateTime, price: Money): Unit
}

/** getBySymbolGreaterEqual for Java callers, which cannot pass the date value class: [date] is its unix milliseconds. */
fun CustomPriceDao.fetchByRate(symbol: String, date: Double): Query<QuoteCustomPrice> = getBySymbolGreaterEqual(symbol, DateTime(date))
