/*
 * Turns the portfolio table of a SQLDelight database into typed read queries and write statements.
 * Most reads come in pairs: an interface override that picks a default row mapper, and a generic
 * overload that accepts any cursor mapper. Both return a Query whose rows are built by reading
 * cursor columns by position, so column order in the SQL and in the mappers must stay in step.
 * Each query family keeps its own copy-on-write list of observed queries. Every write runs one
 * statement through the driver and then calls notifyQueries with lists read from the database
 * object, so that their observers re-run. Most updates also reset server_last_updated_ms to 0,
 * which is the first condition selectNotUploadedToServer matches on.
 */
package app.rows

import app.di.Money
import app.portfolio3.SelectMaxSortOrder as LongValue
import com.squareup.sqldelight.db.SqlPreparedStatement
import app.portfolio3.GetPortfolioHideClosedPositions
import app.portfolio3.GetPortfolioSettingsForDisplay
import app.portfolio3.Portfolio
import app.portfolio3.PortfolioCalc
import app.portfolio3.PortfolioQueryOperations
import app.portfolio3.PortfoliosCalcIn
import app.portfolio3.SelectFirstCalc
import app.portfolio3.SelectMaxSortOrder
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Implements the portfolio operations on top of TransacterImpl, which supplies the transaction
 * handling, notifyQueries and createArguments used below. All SQL runs through driver. database is
 * read only for the listener lists passed to notifyQueries and for the column adapters that decode
 * money values in calcMapper; the class itself holds no row data, only the per-family query lists.
 */
internal class PortfolioQueries(
    private val database: PortfolioDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), PortfolioQueryOperations {
    /**
     * Holds the SelectLatestServerUpdated queries that currently have listeners. In SQLDelight a
     * Query adds itself to the list given to its constructor when its first listener is attached,
     * and removes itself after the last one is removed, so the list only contains observed
     * queries. copyOnWriteList lets a notification iterate over a snapshot while another thread
     * attaches or detaches a listener. Every other list field below follows the same rule for its
     * own query family.
     */
    val latestServerUpdatedQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Interface entry point: forwards to the generic overload with portfolioMapper(), which
     * decodes every column of a portfolio row into a Portfolio. The SQL is the same either way;
     * only the result type changes.
     */
    override fun selectLatestServerUpdated(userId: String?): Query<Portfolio> = selectLatestServerUpdated(
        userId,
        portfolioMapper()
    )

    /**
     * Generic form for callers that want their own row type. No SQL runs here: the returned query
     * executes its statement each time a result is requested, and again whenever a write notifies
     * a list it is registered in.
     */
    fun <T : Any> selectLatestServerUpdated(
        userId: String?,
        mapper: (SqlCursor) -> T,
    ): Query<T> {
        return SelectLatestServerUpdated(userId) { cursor -> mapper(cursor) }
    }

    val notUploadedQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The uid argument is compared with server_user_id, not with the uid column:
     * SelectNotUploadedToServer stores it as userId and binds it to both range comparisons.
     */
    override fun selectNotUploadedToServer(uid: String): Query<Portfolio> = selectNotUploadedToServer(
        uid,
        portfolioMapper()
    )

    /**
     * Generic form; wraps the mapper into a SelectNotUploadedToServer bound to uid, which becomes
     * that query's userId.
     */
    fun <T : Any> selectNotUploadedToServer(
        uid: String,
        mapper: (SqlCursor) -> T,
    ): Query<T> {
        return SelectNotUploadedToServer(uid) { cursor -> mapper(cursor) }
    }

    /**
     * Observed selectMaxSortOrder queries. The Query factory is given this list, so the same
     * register-while-observed rule applies as for the inner query classes.
     */
    val maxSortOrderQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Wraps the nullable maximum in SelectMaxSortOrder, so callers can tell an empty table from a
     * real value.
     */
    override fun selectMaxSortOrder(): Query<SelectMaxSortOrder> = selectMaxSortOrder(
        ::SelectMaxSortOrder
    )

    /**
     * Reads the largest sort_order. getLong(0) is not null-asserted because max over an empty
     * table yields NULL: with sort orders 0, 3 and 7 the mapper receives 7, and with no rows it
     * receives null. The Query factory takes no bind arguments, so only statements without
     * placeholders are built this way. Queries that take arguments are the inner classes near the
     * end of the class. The fixed identifier lets the driver reuse the prepared statement.
     */
    fun <T : Any> selectMaxSortOrder(mapper: (Long?) -> T): Query<T> = Query(
        identifier = -1922544287,
        queries = maxSortOrderQueries,
        driver = driver,
        fileName = "Portfolio.sq",
        label = "selectMaxSortOrder",
        query = "SELECT max(sort_order) FROM portfolio",
        mapper = { cursor ->
            mapper(
                cursor.getLong(0)
            )
        }
    )

    /**
     * Observed SelectPortfolioCalc queries. Each of these joins one portfolio with its
     * holdingCalculations row.
     */
    val portfolioCalcQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Uses calcMapper with the PortfolioCalc constructor, so the same 67 columns are decoded as
     * for selectPortfoliosCalcIn and selectFirstCalc; only the result type differs.
     */
    override fun selectPortfolioCalc(uid: String): Query<PortfolioCalc> = selectPortfolioCalc(
        uid,
        calcMapper(::PortfolioCalc)
    )

    /**
     * Wraps the mapper into a SelectPortfolioCalc bound to uid. A portfolio with no
     * holdingCalculations row produces no result, because the query uses an inner join.
     */
    fun <T : Any> selectPortfolioCalc(
        uid: String,
        mapper: (SqlCursor) -> T,
    ): Query<T> {
        return SelectPortfolioCalc(uid) { cursor -> mapper(cursor) }
    }

    val excludeFromTotalsQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Lists the uids whose exclude_from_totals flag is set. Writes bind the flag as 1L or 0L, so =
     * 1 matches exactly the portfolios saved with true; a row holding any other number counts as
     * not excluded. Each uid is null-asserted, so a NULL uid makes the mapper throw.
     */
    override fun selectPortfoliosToExcludeFromTotals(): Query<String> {
        return Query(
            identifier = 1263490712,
            queries = excludeFromTotalsQueries,
            driver = driver,
            fileName = "Portfolio.sq",
            label = "selectPortfoliosToExcludeFromTotals",
            query = "SELECT uid\nFROM portfolio\nWHERE exclude_from_totals = 1",
            mapper = { cursor ->
                cursor.getString(0)!!
            }
        )
    }

    val settingsForDisplayQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Default mapping passes the three flags to GetPortfolioSettingsForDisplay in column order:
     * hide_closed_quotes, hide_closed_positions, use_local_currency.
     */
    override fun selectPortfolioSettings(uid: String): Query<GetPortfolioSettingsForDisplay> = selectPortfolioSettings(
        uid,
        ::GetPortfolioSettingsForDisplay
    )

    /**
     * Turns the three 0/1 columns into booleans before handing them to mapper. Only exactly 1
     * counts as true: a row storing 1, 0, 1 yields (true, false, true), and a stored 2 would yield
     * false. The !! assertions mean that a NULL in any of these columns throws inside the mapper
     * rather than producing a default.
     */
    fun <T : Any> selectPortfolioSettings(uid: String, mapper: (Boolean, Boolean, Boolean) -> T): Query<T> {
        return SelectPortfolioSettings(uid) { cursor ->
            mapper(
                cursor.getLong(0)!! == 1L,
                cursor.getLong(1)!! == 1L,
                cursor.getLong(2)!! == 1L
            )
        }
    }

    val hideClosedPositionsQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Default mapping into GetPortfolioHideClosedPositions, which receives hide_closed_quotes
     * first and hide_closed_positions second.
     */
    override fun selectHideClosedPositions(uid: String): Query<GetPortfolioHideClosedPositions> =
        selectHideClosedPositions(
            uid,
            ::GetPortfolioHideClosedPositions
        )

    /**
     * Same 1L-means-true decoding as selectPortfolioSettings, applied to the two hide columns of
     * one portfolio. A uid with no row gives an empty result rather than false values.
     */
    fun <T : Any> selectHideClosedPositions(uid: String, mapper: (Boolean, Boolean) -> T): Query<T> {
        return SelectHideClosedPositions(uid) { cursor ->
            mapper(
                cursor.getLong(0)!! == 1L,
                cursor.getLong(1)!! == 1L
            )
        }
    }

    val portfolioIdsQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Returns every uid in the table. There is no ORDER BY, so SQLite makes no promise about the
     * order; it need not follow sort_order.
     */
    override fun selectPortfolioIds(): Query<String> {
        return Query(
            identifier = -633257371,
            queries = portfolioIdsQueries,
            driver = driver,
            fileName = "Portfolio.sq",
            label = "selectPortfolioIds",
            query = "SELECT uid\nFROM portfolio",
            mapper = { cursor ->
                cursor.getString(0)!!
            }
        )
    }

    val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Generic SELECT * over the whole table. The trailing lambda becomes the factory's mapper
     * argument. Column positions follow the table definition, which is why portfolioMapper reads
     * by index.
     */
    fun <T : Any> selectAll(
        mapper: (SqlCursor) -> T,
    ): Query<T> {
        return Query(
            identifier = -1787834388,
            queries = selectAllQueries,
            driver = driver,
            fileName = "Portfolio.sq",
            label = "selectAll",
            query = "SELECT *\nFROM portfolio"
        ) { cursor -> mapper(cursor) }
    }

    /**
     * Default form, decoding each row with portfolioMapper().
     */
    override fun selectAll(): Query<
                Portfolio> = selectAll(
        portfolioMapper()
    )

    val selectFirstQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Returns at most one row: the portfolio with the smallest sort_order. On an empty table the
     * result is empty, and when two rows share the smallest sort_order SQLite may return either
     * one.
     */
    fun <T : Any> selectFirst(
        mapper: (SqlCursor) -> T,
    ): Query<T> {
        return Query(
            identifier = -117390789,
            queries = selectFirstQueries,
            driver = driver,
            fileName = "Portfolio.sq",
            label = "selectFirst",
            query = "SELECT *\nFROM portfolio\nORDER BY sort_order ASC\nLIMIT 1"
        ) { cursor -> mapper(cursor) }
    }

    /**
     * Default form, decoding the single row with portfolioMapper().
     */
    override fun selectFirst(): Query<
                Portfolio> = selectFirst(
        portfolioMapper()
    )

    val selectFirstCalcQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Like selectFirst but joined with holdingCalculations. The join is inner, so portfolios
     * without a holdingCalculations row are skipped, and the row returned can differ from
     * selectFirst. For example, if the portfolio with sort_order 0 has no calculations and the one
     * with sort_order 1 does, this query returns the latter.
     */
    fun <T : Any> selectFirstCalc(
        mapper: (SqlCursor) -> T,
    ): Query<T> = Query(
        identifier = 707730224,
        queries = selectFirstCalcQueries,
        driver = driver,
        fileName = "Portfolio.sq",
        label = "selectFirstCalc",
        query = "SELECT *\nFROM portfolio\nJOIN holdingCalculations\nON portfolio.uid = holdingCalculations.uid\nORDER BY sort_order ASC\nLIMIT 1",
        mapper = { cursor -> mapper(cursor) }
    )

    /**
     * Decodes the joined row with selectFirstCalcMapper, the SelectFirstCalc variant of
     * calcMapper.
     */
    override fun selectFirstCalc(): Query<
                SelectFirstCalc> = selectFirstCalc(
        selectFirstCalcMapper()
    )

    val idsInQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Filters the given ids down to those present in the table: for ids a, b and z with only a and
     * b stored, the result is a and b. The mapper is written inline here instead of through a
     * generic overload, and each uid is null-asserted.
     */
    override fun selectPortfoliosIdsIn(ids: Collection<String>): Query<String> = SelectPortfoliosIdsIn(
        ids
    ) { cursor ->
        cursor.getString(0)!!
    }

    val calcInQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Default form, pairing the joined query with calcMapper(), which builds PortfoliosCalcIn.
     */
    override fun selectPortfoliosCalcIn(ids: Collection<String>): Query<
            PortfoliosCalcIn> = selectPortfoliosCalcIn(ids, calcMapper())

    /**
     * Accepts nullable ids. A null is bound as SQL NULL, and uid IN (NULL) never matches, so null
     * entries contribute no rows. Portfolios without a holdingCalculations row are also left out
     * by the join.
     */
    fun <T : Any> selectPortfoliosCalcIn(
        ids: Collection<String?>,
        mapper: (SqlCursor) -> T,
    ): Query<T> = SelectPortfoliosCalcIn(ids) { cursor -> mapper(cursor) }

    val portfoliosInQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Default form, decoding each returned row with portfolioMapper().
     */
    override fun selectPortfoliosIn(ids: Collection<String>): Query<
            Portfolio> = selectPortfoliosIn(ids, portfolioMapper())

    /**
     * Generic form. An id with no matching row is absent from the result. Duplicate ids still
     * return each row once, because IN only tests membership.
     */
    fun <T : Any> selectPortfoliosIn(
        ids: Collection<String?>,
        mapper: (SqlCursor) -> T,
    ): Query<T> = SelectPortfoliosIn(ids) { cursor -> mapper(cursor) }

    // Query lists kept for change notification; their queries are not part of this class.
    val firstOtherQueries: MutableList<Query<*>> = copyOnWriteList()

    val secondOtherQueries: MutableList<Query<*>> = copyOnWriteList()

    val thirdOtherQueries: MutableList<Query<*>> = copyOnWriteList()

    val fourthOtherQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Writes a complete row in one statement. If the new row conflicts with an existing row on a
     * unique or primary key, SQLite's INSERT OR REPLACE deletes the old row before inserting, so
     * every column takes these arguments and nothing is merged with the old values. Unlike the
     * update methods, this stores server_last_updated_ms as given. Passing 0 marks the row for
     * selectNotUploadedToServer; with any other value, only the server_user_id test decides.
     */
    override fun insertOrReplace(
        uid: String?,
        sort_order: Long,
        name: String?,
        notes: String?,
        use_local_currency: Boolean,
        use_local_currency_for_totals: Boolean,
        exclude_from_totals: Boolean,
        hide_closed_quotes: Boolean,
        hide_closed_positions: Boolean,
        server_user_id: String?,
        server_last_updated_ms: Long,
    ) {
        // The eleven placeholders, the parameters count and the binder indices 1 to 11 must stay
        // aligned; adding a column means changing all three together. The numeric identifier lets
        // the driver cache the prepared statement, and the same number is passed to notifyQueries
        // below.
        driver.execute(
            identifier = -1691585,
            sql = """
      |INSERT OR REPLACE INTO portfolio (
      |    uid,
      |    sort_order,
      |
      |    name,
      |    notes,
      |    use_local_currency,
      |    use_local_currency_for_totals,
      |    exclude_from_totals,
      |    hide_closed_quotes,
      |    hide_closed_positions,
      |    server_user_id,
      |    server_last_updated_ms)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(),
            parameters = 11,
            binders = {
                bindString(1, uid)
                bindLong(2, sort_order)
                bindString(3, name)
                bindString(4, notes)
                // Booleans are stored as 0/1 integers.
                bindLong(5, if (use_local_currency) 1L else 0L)
                bindLong(6, if (use_local_currency_for_totals) 1L else 0L)
                bindLong(7, if (exclude_from_totals) 1L else 0L)
                bindLong(8, if (hide_closed_quotes) 1L else 0L)
                bindLong(9, if (hide_closed_positions) 1L else 0L)
                bindString(10, server_user_id)
                bindLong(11, server_last_updated_ms)
            }
        )
        // Tells observers that portfolio data changed. notifyQueries from TransacterImpl evaluates
        // this lambda and marks each listed query as changed. Inside a transaction, the library
        // instead records the lambda once per identifier and runs it when the transaction ends.
        // All the lists here are read through database.analytics and database.navigation. A query
        // kept only in a list not named here is not refreshed by this write.
        notifyQueries(-1691585) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Moves one portfolio in the ordering and resets server_last_updated_ms to 0, so the row then
     * matches the first condition of selectNotUploadedToServer. For example, updateSortOrder(5,
     * "p1") sets p1's sort_order to 5 and makes p1 appear in the not-uploaded result even if its
     * server_user_id matches.
     */
    override fun updateSortOrder(
        sort_order: Long,
        uid: String?,
    ) {
        // With a null uid the WHERE clause compares uid = NULL, which matches no row, so nothing
        // changes but the notification below is still sent. The same holds for every uid-targeted
        // update and for delete.
        driver.execute(
            identifier = -897725652,
            sql = """
      |UPDATE portfolio
      |SET sort_order = ?,
      |    server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 2,
            binders = {
                bindLong(1, sort_order)
                bindString(2, uid)
            }
        )
        // Sends the same set of lists as insertOrReplace, including the lists named for the
        // max-sort-order and first-row queries, whose answers a reorder can change.
        notifyQueries(-897725652) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Stores the flag as 1L or 0L and clears server_last_updated_ms, so selectNotUploadedToServer
     * picks up the change. Only this one column changes; the other flags keep their values.
     */
    override fun updateUseLocalCurrency(
        use_local_currency: Boolean,
        uid: String?,
    ) {
        driver.execute(
            identifier = -526664777,
            sql = """
      |UPDATE portfolio
      |SET use_local_currency = ?,
      |    server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 2,
            binders = {
                bindLong(1, if (use_local_currency) 1L else 0L)
                bindString(2, uid)
            }
        )
        notifyQueries(-526664777) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Same pattern for use_local_currency_for_totals: one flag is written as 0/1, and the zero
     * timestamp marks the row as not uploaded.
     */
    override fun updateUseLocalCurrencyForTotals(
        use_local_currency_for_totals: Boolean,
        uid: String?,
    ) {
        driver.execute(
            identifier = -1653658143,
            sql = """
      |UPDATE portfolio
      |SET use_local_currency_for_totals = ?,
      |    server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 2,
            binders = {
                bindLong(1, if (use_local_currency_for_totals) 1L else 0L)
                bindString(2, uid)
            }
        )
        notifyQueries(-1653658143) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Sets hide_closed_quotes, the first column read by both SelectHideClosedPositions and
     * SelectPortfolioSettings, and zeroes server_last_updated_ms.
     */
    override fun updateHideClosedQuotes(
        hide_closed_quotes: Boolean,
        uid: String?,
    ) {
        driver.execute(
            identifier = 110583467,
            sql = """
      |UPDATE portfolio
      |SET hide_closed_quotes = ?,
      |    server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 2,
            binders = {
                bindLong(1, if (hide_closed_quotes) 1L else 0L)
                bindString(2, uid)
            }
        )
        notifyQueries(110583467) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Sets hide_closed_positions, the second column read by SelectHideClosedPositions and
     * SelectPortfolioSettings, and zeroes server_last_updated_ms.
     */
    override fun updateHideClosedPositions(
        hide_closed_positions: Boolean,
        uid: String?,
    ) {
        driver.execute(
            identifier = -953531722,
            sql = """
      |UPDATE portfolio
      |SET hide_closed_positions = ?,
      |    server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 2,
            binders = {
                bindLong(1, if (hide_closed_positions) 1L else 0L)
                bindString(2, uid)
            }
        )
        notifyQueries(-953531722) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Saves five fields in one statement, while sort_order, the two hide flags and server_user_id
     * keep their stored values. As with the single-column updates, server_last_updated_ms is reset
     * to 0.
     */
    override fun updatePortfolio(
        name: String?,
        notes: String?,
        use_local_currency: Boolean,
        use_local_currency_for_totals: Boolean,
        exclude_from_totals: Boolean,
        uid: String?,
    ) {
        // The placeholder order is name, notes, three flags, then uid. This is the layout
        // rowBinder produces, so a binder from rowBinder matches this statement's six parameters.
        driver.execute(
            identifier = 1540295621,
            sql = """
      |UPDATE portfolio
      |SET name = ?,
      |  notes = ?,
      |  use_local_currency = ?,
      |  use_local_currency_for_totals = ?,
      |  exclude_from_totals = ?,
      |  server_last_updated_ms = 0
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 6,
            binders = {
                bindString(1, name)
                bindString(2, notes)
                bindLong(3, if (use_local_currency) 1L else 0L)
                bindLong(4, if (use_local_currency_for_totals) 1L else 0L)
                bindLong(5, if (exclude_from_totals) 1L else 0L)
                bindString(6, uid)
            }
        )
        notifyQueries(1540295621) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Rewrites every column except uid. Unlike the other updates, it takes server_last_updated_ms
     * as an argument instead of forcing 0. A row written with a non-zero value and a matching
     * server_user_id therefore drops out of selectNotUploadedToServer. A uid with no row changes
     * nothing, whereas insertOrReplace would create one.
     */
    override fun updateAllFields(
        sort_order: Long,
        name: String?,
        notes: String?,
        use_local_currency: Boolean,
        use_local_currency_for_totals: Boolean,
        exclude_from_totals: Boolean,
        hide_closed_quotes: Boolean,
        hide_closed_positions: Boolean,
        server_user_id: String?,
        server_last_updated_ms: Long,
        uid: String?,
    ) {
        // uid is bound last, at index 11, because it fills the WHERE placeholder that follows the
        // ten SET placeholders.
        driver.execute(
            identifier = -1264298979,
            sql = """
      |UPDATE portfolio
      |SET sort_order = ?,
      |  name = ?,
      |  notes = ?,
      |  use_local_currency = ?,
      |  use_local_currency_for_totals = ?,
      |  exclude_from_totals = ?,
      |  hide_closed_quotes = ?,
      |  hide_closed_positions = ?,
      |  server_user_id = ?,
      |  server_last_updated_ms = ?
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 11,
            binders = {
                bindLong(1, sort_order)
                bindString(2, name)
                bindString(3, notes)
                bindLong(4, if (use_local_currency) 1L else 0L)
                bindLong(5, if (use_local_currency_for_totals) 1L else 0L)
                bindLong(6, if (exclude_from_totals) 1L else 0L)
                bindLong(7, if (hide_closed_quotes) 1L else 0L)
                bindLong(8, if (hide_closed_positions) 1L else 0L)
                bindString(9, server_user_id)
                bindLong(10, server_last_updated_ms)
                bindString(11, uid)
            }
        )
        notifyQueries(-1264298979) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Removes one portfolio by uid. A null or unknown uid deletes nothing, but the notification is
     * still sent.
     */
    override fun delete(uid: String?) {
        driver.execute(
            identifier = -911601116,
            sql = """
      |DELETE FROM portfolio
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 1,
            binders = {
                bindString(1, uid)
            }
        )
        // Deletion notifies a wider set than the insert and updates. Besides the analytics and
        // navigation lists, it adds the four database.config listener lists, the lists returned by
        // the database.billing getters, and database.repository.queries and tables. Any query that
        // must refresh after a portfolio disappears has to be reachable through one of these.
        notifyQueries(-911601116) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.config.overviewListeners +
          database.config.historicalListeners +
          database.config.portfolioListeners +
          database.config.countListeners +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getNotUploadedToServerQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuoteInsertQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getQuotesInQueries() +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.repository.queries +
          database.repository.tables +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Empties the table with a statement that has no placeholders, so parameters is 0 and no
     * binder is passed.
     */
    override fun deleteAll() {
        driver.execute(
            identifier = 1144708328,
            sql = "DELETE FROM portfolio",
            parameters = 0
        )
        // Same wide list set as delete, so every observer that a single delete refreshes is also
        // refreshed here.
        notifyQueries(1144708328) {
          database.analytics.maxSortOrderQueries +
          database.analytics.selectAllQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.notUploadedQueries +
          database.config.overviewListeners +
          database.config.historicalListeners +
          database.config.portfolioListeners +
          database.config.countListeners +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getNotUploadedToServerQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuoteInsertQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getQuotesInQueries() +
          database.analytics.settingsForDisplayQueries +
          database.analytics.portfoliosInQueries +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.holdingKeys +
          database.navigation.quoteKeys +
          database.navigation.portfolioKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectQuoteTransactionCalcKeys +
          database.navigation.transactionKeys +
          database.navigation.transactionCountKeys +
          database.navigation.selectCalcForQuoteKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.analytics.fourthOtherQueries +
          database.analytics.idsInQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.selectFirstQueries +
          database.repository.queries +
          database.repository.tables +
          database.analytics.calcInQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.latestServerUpdatedQueries
        }
    }

    /**
     * Query for the portfolio of one server user that has the newest server_last_updated_ms. It is
     * an inner class so that it can read driver and hand the outer latestServerUpdatedQueries list
     * to its Query superclass.
     */
    inner class SelectLatestServerUpdated<out T : Any>(
        public val userId: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        latestServerUpdatedQueries, mapper
        ) {
        override fun execute(): SqlCursor {
            // A null user id has to be matched with IS instead of =.
            val userIdCondition = if (userId == null) "IS" else "="
            // ORDER BY server_last_updated_ms DESC with LIMIT 1 keeps only the newest row: with
            // rows stamped 100 and 250 for the same user, the 250 row is returned. Rows that the
            // updates reset to 0 sort last.
            val query = """
      |SELECT *
      |FROM portfolio
      |WHERE server_user_id $userIdCondition ?
      |ORDER BY server_last_updated_ms DESC
      |LIMIT 1
      """.trimMargin()

            // identifier is null because the SQL text differs between the IS and = forms, so one
            // cached statement for a single identifier could not serve both.
            return driver.executeQuery(
                identifier = null,
                sql = query,
                parameters = 1
            ) {
                // A null userId is bound as SQL NULL, and together with IS this matches rows whose
                // server_user_id is NULL.
                bindString(1, userId)
            }
        }

        /**
         * The string form is only used when the query is printed; it has no effect on execution.
         */
        override fun toString(): String = "Portfolio.sq:getLatestServerUpdated"
    }

    /**
     * Query for rows that still need to be sent to the server for userId. The field is non-null,
     * so both range comparisons always receive a real value.
     */
    inner class SelectNotUploadedToServer<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        notUploadedQueries, mapper
        ) {
        // Rows changed since the last upload, or not owned by the given server user.
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1696922540,
            sql = """
      |SELECT *
      |FROM portfolio
      |WHERE server_last_updated_ms = 0
      | OR (server_user_id IS NULL
      | OR server_user_id > ?
      | OR server_user_id < ?)
      """.trimMargin(),
            parameters = 2
        ) {
            // Both placeholders take the same userId. server_user_id > ? OR < ? is true exactly
            // when the stored id differs from it. For userId u1, a row owned by u2 matches because
            // u2 > u1. A row owned by u1 with server_last_updated_ms 500 does not match, but the
            // same row with 0 does. A NULL server_user_id fails both comparisons, which is why IS
            // NULL is tested separately.
            bindString(1, userId)
            bindString(2, userId)
        }

        override fun toString(): String = "Portfolio.sq:getNotUploadedToServer"
    }

    /**
     * Reads the two hide flags of one portfolio. The userId field is bound against the uid column,
     * not against server_user_id.
     */
    inner class SelectHideClosedPositions<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        hideClosedPositionsQueries, mapper
        ) {
        /**
         * The SQL is fixed, so a numeric identifier allows statement caching. An unknown uid
         * yields no row.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1480402033,
            sql = """
      |SELECT hide_closed_quotes, hide_closed_positions
      |FROM portfolio
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 1
        ) {
            bindString(1, userId)
        }

        override fun toString(): String = "Portfolio.sq:getPortfolioHideClosedPositions"
    }

    /**
     * Filters a collection of ids against the table. The SQL is rebuilt on each execution because
     * the number of placeholders depends on ids.size.
     */
    inner class SelectPortfoliosIdsIn<out T : Any>(
        public val ids: Collection<String?>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        idsInQueries, mapper
        ) {
        override fun execute(): SqlCursor {
            // createArguments from TransacterImpl produces a parenthesised placeholder list of the
            // given length, (?,?,?) for three ids, so the IN clause has one slot per id.
            val idsPlaceholders = createArguments(ids.size)

            val query = """
      |SELECT uid
      |FROM portfolio
      |WHERE portfolio.uid IN $idsPlaceholders
      """.trimMargin()

            // identifier is null because the text changes with ids.size, and parameters must equal
            // the number of placeholders built above.
            return driver.executeQuery(
                identifier = null,
                sql = query,
                parameters = ids.size
            ) {
                // Placeholders are 1-based, hence index + 1: ids [a, b] bind a to 1 and b to 2,
                // following the collection's iteration order.
                ids.forEachIndexed { index, value ->
                    bindString(index + 1, value)
                }
            }
        }

        override fun toString(): String = "Portfolio.sq:portfoliosIdsWhereIdsIn"
    }

    /**
     * Reads the three display flags for one portfolio, binding userId against uid.
     */
    inner class SelectPortfolioSettings<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        settingsForDisplayQueries, mapper
        ) {
        /**
         * The column order here fixes the order of the booleans that selectPortfolioSettings
         * passes on, so reordering the SELECT list would silently swap the flags.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1284682777,
            sql = """
      |SELECT hide_closed_quotes, hide_closed_positions, use_local_currency
      |FROM portfolio
      |WHERE uid = ?
      """.trimMargin(),
            parameters = 1
        ) {
            bindString(1, userId)
        }

        override fun toString(): String = "Portfolio.sq:getPortfolioSettingsForDisplay"
    }

    /**
     * Loads one portfolio joined with its holdingCalculations row, binding userId against
     * portfolio.uid.
     */
    inner class SelectPortfolioCalc<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        portfolioCalcQueries, mapper
        ) {
        /**
         * SELECT * over the join returns the portfolio columns first and then the
         * holdingCalculations columns, which is the layout calcMapper reads by index. The inner
         * join returns nothing when either side is absent.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1707198172,
            sql = """
      |SELECT *
      |FROM portfolio
      |JOIN holdingCalculations
      |ON portfolio.uid = holdingCalculations.uid
      |WHERE portfolio.uid = ?
      """.trimMargin(),
            parameters = 1
        ) {
            bindString(1, userId)
        }

        override fun toString(): String = "Portfolio.sq:portfolioCalc"
    }

    /**
     * Same join as SelectPortfolioCalc, but for many portfolios at once, with the IN list sized on
     * each execution.
     */
    inner class SelectPortfoliosCalcIn<out T : Any>(
        public val ids: Collection<String?>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        calcInQueries, mapper
        ) {
        override fun execute(): SqlCursor {
            // One placeholder per id, built the same way as in SelectPortfoliosIdsIn.
            val idsPlaceholders = createArguments(ids.size)

            val query = """
      |SELECT *
      |FROM portfolio
      |JOIN holdingCalculations
      |ON portfolio.uid = holdingCalculations.uid
      |WHERE portfolio.uid IN $idsPlaceholders
      """.trimMargin()

            return driver.executeQuery(
                identifier = null,
                sql = query,
                parameters = ids.size
            ) {
                // Ids are bound in iteration order starting at 1; null entries bind NULL and match
                // nothing.
                ids.forEachIndexed { index, value ->
                    bindString(index + 1, value)
                }
            }
        }

        override fun toString(): String = "Portfolio.sq:portfoliosCalcIn"
    }

    /**
     * Returns full portfolio rows for a collection of ids; the default overload decodes them with
     * portfolioMapper.
     */
    inner class SelectPortfoliosIn<out T : Any>(
        public val ids: Collection<String?>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        portfoliosInQueries, mapper
        ) {
        override fun execute(): SqlCursor {
            val idsPlaceholders = createArguments(ids.size)
            val query = """
      |SELECT *
      |FROM portfolio
      |WHERE portfolio.uid IN $idsPlaceholders
      """.trimMargin()

            return driver.executeQuery(
                identifier = null,
                sql = query,
                parameters = ids.size
            ) {
                // Same 1-based binding as the other IN queries, so the bound values line up with
                // the placeholders created from ids.size.
                ids.forEachIndexed { index, value ->
                    bindString(index + 1, value)
                }
            }
        }

        override fun toString(): String = "Portfolio.sq:portfoliosIn"
    }

    /**
     * Returns a binder that puts value into the first placeholder, which suits single-argument
     * statements such as the WHERE uid = ? form used by delete.
     */
    fun stringBinder(value: String): (SqlPreparedStatement) -> Unit = { statement ->
        statement.bindString(1, value)
    }

    // Boolean arguments are bound as 1L / 0L.
    fun rowBinder(
        firstText: String,
        secondText: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        thirdText: String
    ): (SqlPreparedStatement) -> Unit = { statement ->
        statement.bindString(1, firstText)
        statement.bindString(2, secondText)
        statement.bindLong(3, if (firstFlag) 1L else 0L)
        statement.bindLong(4, if (secondFlag) 1L else 0L)
        statement.bindLong(5, if (thirdFlag) 1L else 0L)
        statement.bindString(6, thirdText)
    }

    /**
     * Reads column 0 as a string and asserts it is non-null, so a NULL there throws.
     */
    fun firstStringMapper(): (SqlCursor) -> String = { cursor -> cursor.getString(0)!! }

    /**
     * Same body as firstStringMapper: column 0, null-asserted.
     */
    fun lastStringMapper(): (SqlCursor) -> String = { cursor -> cursor.getString(0)!! }

    /**
     * Reads column 0 as a nullable Long and passes it on unchanged. This is the same decoding
     * selectMaxSortOrder applies inline.
     */
    fun <T : Any> longValueMapper(mapper: (Long?) -> T): (SqlCursor) -> T = { cursor ->
        mapper(cursor.getLong(0))
    }

    /**
     * LongValue is the import alias for SelectMaxSortOrder, so this builds the same type that
     * selectMaxSortOrder() returns.
     */
    fun longValueMapper(): (SqlCursor) -> LongValue = longValueMapper { value -> LongValue(value) }

    // Boolean columns are stored as 1L / 0L.
    fun <T : Any> portfolioMapper(
        mapper: (
            String, Long, String, String?, Boolean, Boolean, Boolean, Boolean, Long, String?, Long, Boolean, Boolean,
            Boolean
        ) -> T
    ): (SqlCursor) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9),
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L
        )
    }

    /**
     * Default portfolio decoder. The generic portfolioMapper it calls reads fourteen columns by
     * position. Strings sit at 0, 2, 3 and 9; 0 and 2 are asserted non-null, 3 and 9 may be null.
     * Longs sit at 1, 8 and 10, and 0/1 flags at 4 to 7 and 11 to 13, where only 1 means true. The
     * values are forwarded by position to Portfolio, so the constructor's parameter order must
     * match the table's column order.
     */
    fun portfolioMapper(): (SqlCursor) -> Portfolio = portfolioMapper {
        // The lambda parameter names are only local labels; each value reaches Portfolio purely by
        // its position in the list.
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z ->
        Portfolio(state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z)
    }

    // Money columns are stored as doubles and decoded through the column adapters.
    fun <T : Any> calcMapper(
        mapper: (
            String, Long, String, String?, Boolean, Boolean, Boolean, Boolean, Long, String?, Long, Boolean, Boolean,
            Boolean, String, String?, String?, String?, String?, String?,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Long, Long,
            Money, Money, Money, Money, Money, Money, Money, Money, Money, Money,
            String?, Money, Money
        ) -> T
    ): (SqlCursor) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9),
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L,
            cursor.getString(14)!!,
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getString(18),
            cursor.getString(19),
            database.quoteFactory.valueAdapter.decode(cursor.getDouble(20)!!),
            database.quoteFactory.valueLocalAdapter.decode(cursor.getDouble(21)!!),
            database.quoteFactory.soldValueAdapter.decode(cursor.getDouble(22)!!),
            database.quoteFactory.soldValueLocalAdapter.decode(cursor.getDouble(23)!!),
            database.quoteFactory.costBasisAdapter.decode(cursor.getDouble(24)!!),
            database.quoteFactory.costBasisLocalAdapter.decode(cursor.getDouble(25)!!),
            database.quoteFactory.soldCostBasisAdapter.decode(cursor.getDouble(26)!!),
            database.quoteFactory.soldCostBasisLocalAdapter.decode(cursor.getDouble(27)!!),
            database.quoteFactory.commissionsAdapter.decode(cursor.getDouble(28)!!),
            database.quoteFactory.commissionsLocalAdapter.decode(cursor.getDouble(29)!!),
            database.quoteFactory.sellCommissionsAdapter.decode(cursor.getDouble(30)!!),
            database.quoteFactory.sellCommissionsLocalAdapter.decode(cursor.getDouble(31)!!),
            database.quoteFactory.costBasisWithoutCommissionsAdapter.decode(cursor.getDouble(32)!!),
            database.quoteFactory.costBasisWithoutCommissionsLocalAdapter.decode(cursor.getDouble(33)!!),
            database.quoteFactory.dailyChangeAdapter.decode(cursor.getDouble(34)!!),
            database.quoteFactory.dailyChangeLocalAdapter.decode(cursor.getDouble(35)!!),
            database.quoteFactory.dailyChangePercentAdapter.decode(cursor.getDouble(36)!!),
            database.quoteFactory.dailyChangePercentLocalAdapter.decode(cursor.getDouble(37)!!),
            database.quoteFactory.totalChangeAdapter.decode(cursor.getDouble(38)!!),
            database.quoteFactory.totalChangeLocalAdapter.decode(cursor.getDouble(39)!!),
            database.quoteFactory.totalChangePercentAdapter.decode(cursor.getDouble(40)!!),
            database.quoteFactory.totalChangePercentLocalAdapter.decode(cursor.getDouble(41)!!),
            database.quoteFactory.realizedReturnAdapter.decode(cursor.getDouble(42)!!),
            database.quoteFactory.realizedReturnLocalAdapter.decode(cursor.getDouble(43)!!),
            database.quoteFactory.realizedReturnPercentAdapter.decode(cursor.getDouble(44)!!),
            database.quoteFactory.realizedReturnPercentLocalAdapter.decode(cursor.getDouble(45)!!),
            database.quoteFactory.overallReturnAdapter.decode(cursor.getDouble(46)!!),
            database.quoteFactory.overallReturnLocalAdapter.decode(cursor.getDouble(47)!!),
            database.quoteFactory.overallReturnPercentAdapter.decode(cursor.getDouble(48)!!),
            database.quoteFactory.overallReturnPercentLocalAdapter.decode(cursor.getDouble(49)!!),
            database.quoteFactory.dividendsAdapter.decode(cursor.getDouble(50)!!),
            database.quoteFactory.dividendsLocalAdapter.decode(cursor.getDouble(51)!!),
            cursor.getLong(52)!!,
            cursor.getLong(53)!!,
            database.quoteFactory.sharesOwnedAdapter.decode(cursor.getDouble(54)!!),
            database.quoteFactory.sharesBoughtAdapter.decode(cursor.getDouble(55)!!),
            database.quoteFactory.costPerShareAdapter.decode(cursor.getDouble(56)!!),
            database.quoteFactory.costPerShareLocalAdapter.decode(cursor.getDouble(57)!!),
            database.quoteFactory.tempValueAdapter.decode(cursor.getDouble(58)!!),
            database.quoteFactory.tempValueLocalAdapter.decode(cursor.getDouble(59)!!),
            database.quoteFactory.tempCostBasisAdapter.decode(cursor.getDouble(60)!!),
            database.quoteFactory.tempCostBasisLocalAdapter.decode(cursor.getDouble(61)!!),
            database.quoteFactory.tempAdjustedCostBasisAdapter.decode(cursor.getDouble(62)!!),
            database.quoteFactory.tempAdjustedCostBasisLocalAdapter.decode(cursor.getDouble(63)!!),
            cursor.getString(64),
            database.quoteFactory.realizedYtdReturnAdapter.decode(cursor.getDouble(65)!!),
            database.quoteFactory.realizedYtdReturnLocalAdapter.decode(cursor.getDouble(66)!!)
        )
    }

    /**
     * Decoder for joined portfolio and holdingCalculations rows. The generic calcMapper reads 67
     * columns. The first fourteen are read exactly as in portfolioMapper, followed by a non-null
     * string at 14 and nullable strings at 15 to 19. Money values decoded from doubles sit at 20
     * to 51, longs at 52 and 53, and more Money at 54 to 63. A nullable string at 64 and Money at
     * 65 and 66 complete the row. Each Money column has its own adapter on database.quoteFactory,
     * and a NULL double in any of them throws.
     */
    fun calcMapper(): (SqlCursor) -> PortfoliosCalcIn = calcMapper {
        // Arguments are passed straight through in the same order, so the PortfoliosCalcIn
        // constructor must list its 67 parameters in cursor column order.
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
        residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
        riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
        assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
        assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
        assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
        assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
        assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
        assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
        assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
        assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
        liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
        ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive ->
        PortfoliosCalcIn(
            state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
            residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
            riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
            assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
            assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
            assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
            assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
            assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
            assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
            assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
            assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
            liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
            ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive
        )
    }

    /**
     * Decodes exactly as calcMapper() does, but constructs SelectFirstCalc. Any change to the
     * joined column layout therefore has to be made in both places, and in the PortfolioCalc path
     * as well.
     */
    fun selectFirstCalcMapper(): (SqlCursor) -> SelectFirstCalc = calcMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
        residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
        riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
        assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
        assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
        assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
        assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
        assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
        assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
        assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
        assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
        liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
        ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive ->
        SelectFirstCalc(
            state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
            residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
            riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
            assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
            assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
            assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
            assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
            assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
            assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
            assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
            assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
            liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
            ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive
        )
    }
}
