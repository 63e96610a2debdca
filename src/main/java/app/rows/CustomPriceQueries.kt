/*
 * Reads and writes the quoteCustomPrice table, which holds dated prices per symbol and a
 * server_deleted flag. Every read maps its cursor the same way: column 0 is the symbol, column 1
 * goes through the date adapter, column 2 through the price adapter, and the rest go to a creator
 * object. Each read Query registers itself in one of seven listener lists. insert and
 * deleteBySymbolAndDate run their statement and then notify the seven lists held by
 * database.network, so observing queries re-run. All reads skip rows whose server_deleted is not
 * 0.
 */
package app.rows

import app.di.Money
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import app.portfolio3.CustomPriceDao
import app.portfolio3.LatestTwoPrices
import app.portfolio3.QuoteCustomPrice
import com.soywiz.klock.DateTime

/**
 * database supplies the date and price adapters and the lists notified after writes; driver runs
 * every statement and backs the transaction support inherited from TransacterImpl.
 */
class CustomPriceQueries(
    private val database: PortfolioDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), CustomPriceDao {
    /**
     * Each list holds the live queries of one kind; copy-on-write lists let notification iterate
     * while queries add or remove themselves.
     */
    public val allQueries: MutableList<Query<*>> = copyOnWriteList()

    public val displayQueries: MutableList<Query<*>> = copyOnWriteList()

    public val ascQueries: MutableList<Query<*>> = copyOnWriteList()

    public val dateRangeQueries: MutableList<Query<*>> = copyOnWriteList()

    public val mappedQueries: MutableList<Query<*>> = copyOnWriteList()

    public val latestQueries: MutableList<Query<*>> = copyOnWriteList()

    public val latestTwoQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * GetAllCreator turns each row into a QuoteCustomPrice built from the six decoded columns.
     */
    override fun getAll(): Query<*> = getAllQuery(GetAllCreator::create)

    /**
     * Ordering is by symbol, then newest date first: rows (B, d1), (A, d2), (A, d3), with d3 later
     * than d2, come back as A d3, A d2, B d1. Columns 0, 1, 2, 4 and 5 are forced non-null, and
     * only column 3 may be null.
     */
    public fun getAllQuery(
        creator: (String, DateTime, Money, String?, Long, Boolean) -> QuoteCustomPrice,
    ): Query<*> = Query(
        -632240782,
        allQueries,
        driver,
        "QuoteCustomPrice.sq",
        "getAll",
        """
            |SELECT *
            |FROM quoteCustomPrice
            |WHERE server_deleted = 0
            |ORDER BY symbol, date DESC
            """.trimMargin(),
        { cursor ->
            creator(
                cursor.getString(0)!!,
                database.holdingFactory.dateAdapter.decode(cursor.getLong(1)!!),
                database.holdingFactory.priceAdapter.decode(cursor.getString(2)!!),
                cursor.getString(3),
                cursor.getLong(4)!!,
                cursor.getLong(5)!! == 1L,
            )
        },
    )

    /**
     * The WHERE matches only symbol and date, so the row is removed whatever its server_deleted
     * value. The date is encoded with the same adapter the reads use, so it matches only a stored
     * row with the same encoded value.
     */
    override fun deleteBySymbolAndDate(symbol: String, date: DateTime) {
        driver.execute(
            -718331726,
            """
                |DELETE FROM quoteCustomPrice
                |WHERE symbol = ? AND date = ?
                """.trimMargin(),
            2,
        ) {
            bindString(1, symbol)
            bindLong(2, database.holdingFactory.dateAdapter.encode(date))
        }
        // Runs after the delete. Every query in all seven kinds is re-run, including ones filtered
        // on other symbols, because the lists are not narrowed by symbol.
        notifyQueries(-718331726) {
            database.network.allQueries + database.network.displayQueries +
                database.network.latestQueries + database.network.dateRangeQueries +
                database.network.latestTwoQueries + database.network.ascQueries +
                database.network.mappedQueries
        }
    }

    /**
     * The symbol and lower date bound are stored on the Query subclass, so a re-run after a write
     * uses the same bound.
     */
    public fun getBySymbolGreaterEqualQuery(
        symbol: String,
        date: DateTime,
        creator: (String, DateTime, Money, String?, Long, Boolean) -> QuoteCustomPrice,
    ): Query<QuoteCustomPrice> = GetBySymbolGreaterEqualQuery(symbol, date) { cursor ->
        creator(
            cursor.getString(0)!!,
            database.holdingFactory.dateAdapter.decode(cursor.getLong(1)!!),
            database.holdingFactory.priceAdapter.decode(cursor.getString(2)!!),
            cursor.getString(3),
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
        )
    }

    override fun getBySymbolGreaterEqual(symbol: String, date: DateTime) =
        getBySymbolGreaterEqualQuery(symbol, date, GetBySymbolGreaterEqualCreator::create)

    /**
     * Returns one symbol's non-deleted rows, newest first, through GetBySymbolForDisplayQuery,
     * which registers in displayQueries.
     */
    public fun getBySymbolForDisplayQuery(
        symbol: String,
        creator: (String, DateTime, Money, String?, Long, Boolean) -> QuoteCustomPrice,
    ): Query<QuoteCustomPrice> = GetBySymbolForDisplayQuery(symbol) { cursor ->
        creator(
            cursor.getString(0)!!,
            database.holdingFactory.dateAdapter.decode(cursor.getLong(1)!!),
            database.holdingFactory.priceAdapter.decode(cursor.getString(2)!!),
            cursor.getString(3),
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
        )
    }

    override fun getBySymbolForDisplay(symbol: String) =
        getBySymbolForDisplayQuery(symbol, GetBySymbolForDisplayCreator::create)

    /**
     * Same filter as the display query, but oldest date first; it registers in ascQueries, so both
     * kinds are refreshed separately.
     */
    public fun getBySymbolSortedAscQuery(
        symbol: String,
        creator: (String, DateTime, Money, String?, Long, Boolean) -> QuoteCustomPrice,
    ): Query<QuoteCustomPrice> = GetBySymbolSortedAscQuery(symbol) { cursor ->
        creator(
            cursor.getString(0)!!,
            database.holdingFactory.dateAdapter.decode(cursor.getLong(1)!!),
            database.holdingFactory.priceAdapter.decode(cursor.getString(2)!!),
            cursor.getString(3),
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
        )
    }

    override fun getBySymbolSortedAsc(symbol: String) =
        getBySymbolSortedAscQuery(symbol, GetBySymbolSortedAscCreator::create)

    /**
     * For each symbol that also appears in the quote table, this returns at most its two newest
     * non-deleted prices. The correlated subquery takes the two newest dates for the current
     * symbol, and rows are matched by concatenating symbol and date. For example, a symbol with
     * encoded dates 1, 5 and 9 keeps the rows at 9 and 5. A symbol with a single row returns one
     * row, and symbols missing from quote return none.
     */
    public fun getLatestTwoPricesForAllSymbolsQuery(
        creator: (String, DateTime, Money) -> LatestTwoPrices,
    ): Query<LatestTwoPrices> = Query(
        724720637,
        latestTwoQueries,
        driver,
        "QuoteCustomPrice.sq",
        "getLatest2PricesForAllSymbols",
        """
            |SELECT a.symbol, date, price
            |FROM quoteCustomPrice a
            |INNER JOIN (SELECT DISTINCT symbol FROM quote) q -- Filter out symbols that don't exist
            |ON a.symbol = q.symbol
            |WHERE a.server_deleted = 0
            |  AND a.symbol || a.date IN (
            |    SELECT b.symbol || b.date
            |    FROM quoteCustomPrice b
            |    WHERE a.symbol = b.symbol AND b.server_deleted = 0
            |    ORDER BY date DESC
            |    LIMIT 2)
            |ORDER BY a.symbol, date DESC
            """.trimMargin(),
        { cursor ->
            creator(
                cursor.getString(0)!!,
                database.holdingFactory.dateAdapter.decode(cursor.getLong(1)!!),
                database.holdingFactory.priceAdapter.decode(cursor.getString(2)!!)
            )
        },
    )

    override fun getLatestTwoPricesForAllSymbols(): Query<*> =
        getLatestTwoPricesForAllSymbolsQuery(LatestTwoCreator::create)

    /**
     * INSERT OR REPLACE deletes any row that clashes on a unique or primary key and inserts the
     * new one, so columns not listed here take their defaults instead of keeping the old values.
     */
    override fun insert(symbol: String, date: DateTime, price: Money) {
        driver.execute(
            -1628593807,
            """
                |INSERT OR REPLACE INTO quoteCustomPrice (
                |    symbol,
                |    date,
                |    price)
                |VALUES (?, ?, ?)
                """.trimMargin(),
            3,
        ) {
            bindString(1, symbol)
            bindLong(2, database.holdingFactory.dateAdapter.encode(date))
            // The price is written as text through the price adapter, matching the getString
            // decode in every read mapper.
            bindString(3, database.holdingFactory.priceAdapter.encode(price))
        }
        notifyQueries(-1628593807) {
            database.network.allQueries + database.network.displayQueries +
                database.network.latestQueries + database.network.dateRangeQueries +
                database.network.latestTwoQueries + database.network.ascQueries +
                database.network.mappedQueries
        }
    }

    /**
     * These creators exist so the read methods can take a function reference; each passes its six
     * arguments by position to the QuoteCustomPrice constructor, in cursor column order.
     */
    object GetAllCreator {
        public fun create(
            symbol: String,
            price: DateTime,
            money: Money,
            date: String?,
            serverUid: Long,
            deleted: Boolean,
        ) = QuoteCustomPrice(symbol, price, money, date, serverUid, deleted)
    }

    object GetBySymbolForDisplayCreator {
        public fun create(
            symbol: String,
            price: DateTime,
            money: Money,
            date: String?,
            serverUid: Long,
            deleted: Boolean,
        ) = QuoteCustomPrice(symbol, price, money, date, serverUid, deleted)
    }

    object GetBySymbolSortedAscCreator {
        public fun create(
            symbol: String,
            price: DateTime,
            money: Money,
            date: String?,
            serverUid: Long,
            deleted: Boolean,
        ) = QuoteCustomPrice(symbol, price, money, date, serverUid, deleted)
    }

    object GetBySymbolGreaterEqualCreator {
        public fun create(
            symbol: String,
            price: DateTime,
            money: Money,
            date: String?,
            serverUid: Long,
            deleted: Boolean,
        ) = QuoteCustomPrice(symbol, price, money, date, serverUid, deleted)
    }

    /**
     * Builds a LatestTwoPrices from the three columns the latest-two query selects.
     */
    object LatestTwoCreator {
        fun create(
            symbol: String,
            price: DateTime,
            money: Money
        ) = LatestTwoPrices(symbol, price, money)
    }

    /**
     * An inner class, so execute can reach the outer driver; passing displayQueries to Query
     * registers the instance for notification.
     */
    public inner class GetBySymbolForDisplayQuery<out T : Any>(
        public val symbol: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(displayQueries, mapper) {
        /**
         * The single placeholder is bound to symbol; the count argument 1 must equal the number of
         * ? markers in the SQL.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            -66564617,
            """
                |SELECT *
                |FROM quoteCustomPrice
                |WHERE symbol = ? AND server_deleted = 0
                |ORDER BY symbol, date DESC
                """.trimMargin(),
            1,
        ) {
            bindString(1, symbol)
        }

        /**
         * This label names the query, for example when a query is printed or logged.
         */
        override fun toString(): String = "QuoteCustomPrice.sq:getBySymbolForDisplay"
    }

    public inner class GetBySymbolSortedAscQuery<out T : Any>(
        public val symbol: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(ascQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            853258705,
            """
                |SELECT *
                |FROM quoteCustomPrice
                |WHERE symbol = ? AND server_deleted = 0
                |ORDER BY symbol, date ASC
                """.trimMargin(),
            1,
        ) {
            bindString(1, symbol)
        }

        override fun toString(): String = "QuoteCustomPrice.sq:getBySymbolSortedByDateAsc"
    }

    /**
     * Despite its name, price holds the DateTime lower bound. It is encoded through the date
     * adapter so that it compares with the stored integer dates.
     */
    public inner class GetBySymbolGreaterEqualQuery<out T : Any>(
        public val symbol: String,
        public val price: DateTime,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(dateRangeQueries, mapper) {
        /**
         * date >= makes the bound inclusive: a row dated exactly at the bound is returned. Results
         * are oldest first.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            645214220,
            """
                |SELECT *
                |FROM quoteCustomPrice
                |WHERE symbol = ? AND server_deleted = 0 AND date >= ?
                |ORDER BY symbol, date ASC
                """.trimMargin(),
            2,
        ) {
            bindString(1, symbol)
            bindLong(2, database.holdingFactory.dateAdapter.encode(price))
        }

        override fun toString(): String = "QuoteCustomPrice.sq:getBySymbolSortedByDateAscGreaterEqualThan"
    }
}
