/*
 * Runs the SQL for the quote table through a SqlDriver. Write methods execute INSERT, UPDATE or
 * DELETE statements and then notify listening queries, and read methods return Query objects whose
 * execute runs a SELECT on each call. Each read query is tied to one of the copy-on-write lists
 * below and sits in it while it has listeners. The notifyQueries lambdas in the write methods
 * gather these lists, plus database.repository.queries and database.repository.tables, so that
 * observers re-run after a change. Rows from the joins with holdingCalculations and quoteStats
 * pass through RowConverter, which reads 113 columns by position and decodes most numeric ones
 * through the adapters on database.quoteFactory and database.transactionFactory.
 */
package app.rows

import dao.QuoteDao
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kotlin.jvm.functions.FunctionN

/**
 * Extends TransacterImpl for notifyQueries and createArguments, and implements QuoteDao. The
 * QuoteDao overrides pick a default mapper and delegate to the overloads that take one. driver
 * runs every statement. database supplies the column adapters and the other objects whose query
 * lists the write methods notify.
 */
internal class QuoteQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QuoteDao {
  /**
   * Holds each LatestServerUpdatedQuery that currently has listeners: a SQLDelight Query adds
   * itself to its list when its first listener is added and leaves when the last one is removed.
   * The list is copy-on-write, so a notification pass can iterate it while queries register or
   * unregister. The other lists below work the same way for their own query classes.
   */
  private val latestServerUpdatedQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by NotUploadedToServerQuery instances.
   */
  private val notUploadedToServerQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by QuoteIdsWhereIdsInQuery instances.
   */
  private val quoteIdsWhereIdsInQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by the fixed query built in selectQuoteIds.
   */
  private val selectQuoteIdsQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteUpdateQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteDeleteQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by SelectAllWithCalcStatsWithSymbolQuery instances.
   */
  private val selectAllWithCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by the fixed query built in selectAllWithCalcStats, which also backs selectAll.
   */
  private val selectAllWithCalcStatsQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by SelectMaxSortOrderQuery instances.
   */
  private val maxSortOrderQueries: MutableList<Query<*>> = copyOnWriteList()

  private val firstQuoteWithSymbolInPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  private val firstQuoteCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatsInPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteIdsForPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val allQuotesQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by the fixed, sort-ordered query built in quotesCalcStat.
   */
  private val quotesCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  private val numHoldingsToShowWithClosedPositionsQueries: MutableList<Query<*>> = copyOnWriteList()

  private val numHoldingsToShowQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteSelectQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesInPortfoliosSelectQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteTableQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteInsertQueries: MutableList<Query<*>> = copyOnWriteList()

  private val portfolioQuotesCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesInPortfoliosQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by quotesIn and selectQuoteIdsAll, because both construct QuotesInQuery.
   */
  private val quotesInQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each getter hands out its list as a read-only List. The notifyQueries lambdas concatenate
   * these lists, reaching them through database.billing, when a write happens.
   */
  public fun getQuoteTableQueries(): List<Query<*>> = quoteTableQueries

  public fun getQuoteInsertQueries(): List<Query<*>> = quoteInsertQueries

  public fun getQuotesInQueries(): List<Query<*>> = quotesInQueries

  public fun getQuotesInPortfoliosQueries(): List<Query<*>> = quotesInPortfoliosQueries

  public fun getPortfolioQuotesCalcStatQueries(): List<Query<*>> =
      portfolioQuotesCalcStatQueries

  public fun getLatestServerUpdatedQueries(): List<Query<*>> = latestServerUpdatedQueries

  public fun getNotUploadedToServerQueries(): List<Query<*>> = notUploadedToServerQueries

  public fun getQuoteQueries(): List<Query<*>> = quoteQueries

  public fun getQuoteIdsWhereIdsInQueries(): List<Query<*>> = quoteIdsWhereIdsInQueries

  public fun getSelectQuoteIdsQueries(): List<Query<*>> = selectQuoteIdsQueries

  public fun getQuoteUpdateQueries(): List<Query<*>> = quoteUpdateQueries

  public fun getQuoteDeleteQueries(): List<Query<*>> = quoteDeleteQueries

  public fun getSelectAllWithCalcStatsWithSymbolQueries(): List<Query<*>> =
      selectAllWithCalcStatsWithSymbolQueries

  public fun getSelectAllWithCalcStatsQueries(): List<Query<*>> = selectAllWithCalcStatsQueries

  public fun getMaxSortOrderQueries(): List<Query<*>> = maxSortOrderQueries

  public fun getFirstQuoteWithSymbolInPortfolioQueries(): List<Query<*>> =
      firstQuoteWithSymbolInPortfolioQueries

  public fun getQuoteCalcStatsWithSymbolQueries(): List<Query<*>> =
      quoteCalcStatsWithSymbolQueries

  public fun getFirstQuoteCalcStatsWithSymbolQueries(): List<Query<*>> =
      firstQuoteCalcStatsWithSymbolQueries

  public fun getQuoteCalcStatsInPortfolioQueries(): List<Query<*>> =
      quoteCalcStatsInPortfolioQueries

  public fun getQuoteIdsForPortfolioQueries(): List<Query<*>> = quoteIdsForPortfolioQueries

  public fun getAllQuotesQueries(): List<Query<*>> = allQuotesQueries

  public fun getQuoteCalcStatQueries(): List<Query<*>> = quoteCalcStatQueries

  public fun getQuotesCalcStatQueries(): List<Query<*>> = quotesCalcStatQueries

  public fun getNumHoldingsToShowWithClosedPositionsQueries(): List<Query<*>> =
      numHoldingsToShowWithClosedPositionsQueries

  public fun getNumHoldingsToShowQueries(): List<Query<*>> = numHoldingsToShowQueries

  public fun getQuoteSelectQueries(): List<Query<*>> = quoteSelectQueries

  public fun getQuotesInPortfoliosSelectQueries(): List<Query<*>> =
      quotesInPortfoliosSelectQueries

  /**
   * Uses SQLDelight's Query factory because the SQL text is fixed, so a constant identifier can be
   * passed for statement reuse. It registers in selectQuoteIdsQueries. StringColumnReader turns
   * each row into its uid and throws if that column is NULL.
   */
  public override fun selectQuoteIds(): Query<*> = Query(
    -548557595,
    selectQuoteIdsQueries,
    driver,
    "Quote.sq",
    "selectQuoteIds",
    "SELECT uid\nFROM quote",
    StringColumnReader
  )

  /**
   * Default mapping for the sort-ordered joined rows, delegating to the overload that takes a
   * FunctionN mapper.
   */
  public override fun quotesCalcStat(): Query<*> = quotesCalcStat(RecordFactory)

  /**
   * Overwrites notes for the row with this uid; null is allowed and stored as NULL. It also resets
   * server_last_updated_ms to 0, which makes the row match the first condition of
   * NotUploadedToServerQuery. An unknown uid changes no row, but the listeners are still notified.
   */
  public override fun updateNotes(notes: String?, uid: String): Unit {
    // Parameters are bound in placeholder order, notes at 1 and uid at 2. The identifier is the
    // same number that is handed to notifyQueries below.
    driver.execute(901988715, """
    |UPDATE quote
    |SET notes = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, TwoStringBinder(notes, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(901988715) {
          // The lambda only runs when the notification is delivered. Inside a transaction,
          // SQLDelight holds it until commit instead of running it right away. The + operators
          // build a new combined list each time it runs.
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Writes a complete quote row. With INSERT OR REPLACE, SQLite first removes any existing row
   * that would break a uniqueness constraint, so all nine columns come from the arguments and none
   * survive from the old row. Unlike the single-field updates, server_last_updated_ms is written
   * as passed, so the caller decides whether the row looks uploaded.
   */
  public override fun insertOrReplace(
    uid: String,
    portfolio_uid: String,
    sort_order: Long,
    symbol: String,
    symbol_display_override: String,
    symbol_sort: String,
    notes: String?,
    server_user_id: String?,
    server_last_updated_ms: Long,
  ): Unit {
    // Nine placeholders follow the column list. StatementBinder receives the values in that same
    // order, so reordering either side misbinds columns.
    driver.execute(1080989963, """
    |INSERT OR REPLACE INTO quote (
    |  uid,
    |  portfolio_uid,
    |  sort_order,
    |  symbol,
    |  symbol_display_override,
    |  symbol_sort,
    |  notes,
    |  server_user_id,
    |  server_last_updated_ms)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9, StatementBinder(uid, portfolio_uid, sort_order, symbol,
        symbol_display_override, symbol_sort, notes, server_user_id, server_last_updated_ms))
    // Refreshes every query that reads the quote table.
    notifyQueries(1080989963) {
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Rewrites every column except uid for the matching row. uid is the last parameter because the
   * WHERE placeholder comes after the eight SET placeholders. server_last_updated_ms is taken from
   * the caller, not forced to 0.
   */
  public override fun updateQuote(
    portfolio_uid: String,
    sort_order: Long,
    symbol: String,
    symbol_display_override: String,
    symbol_sort: String,
    notes: String?,
    server_user_id: String?,
    server_last_updated_ms: Long,
    uid: String,
  ): Unit {
    // QuoteUpdateBinder gets the eight SET values first and uid ninth, matching the placeholder
    // order of the statement.
    driver.execute(-398089775, """
    |UPDATE quote
    |SET portfolio_uid = ?,
    |  sort_order = ?,
    |  symbol = ?,
    |  symbol_display_override = ?,
    |  symbol_sort = ?,
    |  notes = ?,
    |  server_user_id = ?,
    |  server_last_updated_ms = ?
    |WHERE uid = ?
    """.trimMargin(), 9, QuoteUpdateBinder(portfolio_uid, sort_order, symbol,
        symbol_display_override, symbol_sort, notes, server_user_id, server_last_updated_ms, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(-398089775) {
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Changes the value that quotesCalcStat orders by. It also resets server_last_updated_ms to 0,
   * so the reordered row is selected by NotUploadedToServerQuery. No check for duplicate
   * sort_order values happens here.
   */
  public override fun updateSortOrder(sort_order: Long, uid: String): Unit {
    // sort_order is bound as a long at 1 and uid as a string at 2.
    driver.execute(902986232, """
    |UPDATE quote
    |SET sort_order = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, LongStringBinder(sort_order, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(902986232) {
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Deletes every row whose uid is in the collection, in one statement. For three uids,
   * createArguments(3) yields a list of three placeholders, the statement is told to expect 3
   * parameters, and StringBinder2 binds the uids at indexes 1 to 3. The placeholder list and the
   * parameter count both come from uid.size, so they always agree.
   */
  public override fun deleteByUids(uid: Collection<String>): Unit {
    val uidIndexes = createArguments(uid.size)
    // The identifier is null because the SQL text changes with the number of uids, so the
    // statement cannot be reused under one fixed id.
    driver.execute(null, """
    |DELETE FROM quote
    |WHERE uid IN $uidIndexes
    """.trimMargin(), uid.size, StringBinder2(uid))
    // Deleting quotes also refreshes the queries of the other tables listed here.
    notifyQueries(-297342604) {
          database.repository.queries +
          database.repository.tables +
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Changes only symbol, then resets server_last_updated_ms to 0. symbol_display_override and
   * symbol_sort keep their old values; updateSymbolDisplay sets all three. The join queries match
   * quoteStats on symbol, so after this update the quote joins a different quoteStats row. If no
   * quoteStats row has the new symbol, the quote drops out of those results.
   */
  public override fun updateSymbol(symbol: String, uid: String): Unit {
    driver.execute(-363032593, """
    |UPDATE quote
    |SET symbol = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, TwoStringBinder(symbol, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(-363032593) {
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Sets symbol, its display override and its sort key in a single UPDATE, so one statement
   * changes all three together. It also resets server_last_updated_ms to 0 like the other field
   * edits.
   */
  public override fun updateSymbolDisplay(
    symbol: String,
    symbol_display_override: String,
    symbol_sort: String,
    uid: String,
  ): Unit {
    // Four strings are bound in placeholder order, with uid last for the WHERE clause.
    driver.execute(1371798853, """
    |UPDATE quote
    |SET symbol = ?,
    |  symbol_display_override = ?,
    |  symbol_sort = ?,
    |  server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 4, FourStringBinder(symbol, symbol_display_override, symbol_sort,
        uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(1371798853) {
          database.billing.getQuoteInsertQueries() +
          database.billing.getQuoteSelectQueries() +
          database.billing.getQuotesInPortfoliosQueries() +
          database.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          database.repository.queries +
          database.repository.tables +
          database.billing.getSelectQuoteIdsQueries() +
          database.billing.getQuoteIdsForPortfolioQueries() +
          database.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          database.billing.getQuoteQueries() +
          database.billing.getQuoteCalcStatsInPortfolioQueries() +
          database.billing.getQuoteCalcStatsWithSymbolQueries() +
          database.billing.getQuoteUpdateQueries() +
          database.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          database.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          database.billing.getQuoteIdsWhereIdsInQueries() +
          database.billing.getNumHoldingsToShowQueries() +
          database.billing.getQuotesInPortfoliosSelectQueries() +
          database.billing.getQuoteCalcStatQueries() +
          database.billing.getQuoteTableQueries() +
          database.billing.getQuotesInQueries() +
          database.billing.getLatestServerUpdatedQueries() +
          database.billing.getMaxSortOrderQueries() +
          database.billing.getQuotesCalcStatQueries() +
          database.billing.getPortfolioQuotesCalcStatQueries() +
          database.billing.getQuoteDeleteQueries() +
          database.billing.getAllQuotesQueries() +
          database.billing.getSelectAllWithCalcStatsQueries() +
          database.billing.getNotUploadedToServerQueries()
        }
  }

  /**
   * Wraps the caller's FunctionN in RowConverter, so the mapper receives all 113 decoded columns
   * of each joined row for this uid. The result is empty if the quote has no holdingCalculations
   * or quoteStats row, because both joins are inner joins.
   */
  public fun selectQuoteCalcStat(uid: String, mapper: FunctionN<Any?>): Query<*> =
      QuoteCalcStatQuery(uid, RowConverter(mapper, this))

  /**
   * Returns every quote that has both a holdingCalculations row, matched by uid, and a quoteStats
   * row, matched by symbol; quotes missing either are dropped. There is no ORDER BY, so the row
   * order is whatever SQLite produces. The SQL is fixed, so the constant-identifier Query factory
   * is used.
   */
  public fun selectAllWithCalcStats(mapper: FunctionN<Any?>): Query<*> =
      Query(1920953932, selectAllWithCalcStatsQueries, driver, "Quote.sq",
      "selectAllWithCalcStats", """
      |SELECT *
      |FROM quote
      |JOIN holdingCalculations
      |ON quote.uid = holdingCalculations.uid
      |JOIN quoteStats
      |ON quote.symbol = quoteStats.symbol
      """.trimMargin(), RowConverter(mapper, this))

  /**
   * Uses the same joins as selectAllWithCalcStats but orders by quote.sort_order, so rows follow
   * the stored ordering. Rows with equal sort_order have no defined order between them.
   */
  public fun quotesCalcStat(mapper: FunctionN<Any?>): Query<*> = Query(1378460173,
      quotesCalcStatQueries, driver, "Quote.sq", "quotesCalcStat", """
      |SELECT *
      |FROM quote
      |JOIN holdingCalculations
      |ON quote.uid = holdingCalculations.uid
      |JOIN quoteStats
      |ON quote.symbol = quoteStats.symbol
      |ORDER BY quote.sort_order
      """.trimMargin(), RowConverter(mapper, this))

  /**
   * Returns plain quote rows for the given uids, with no joins, through QuoteRowCursorMapper and a
   * twelve-parameter mapper. Quotes without calculations or stats are still returned.
   */
  public fun quotesIn(uid: Collection<String>, mapper: Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>): Query<*> = QuotesInQuery(uid,
      QuoteRowCursorMapper(mapper))

  /**
   * At most one row: the quote for this user id with the largest server_last_updated_ms.
   */
  public fun selectLatestServerUpdated(serverUserId: String?, mapper: Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>):
      Query<*> = LatestServerUpdatedQuery(serverUserId, QuoteRowCursorMapper(mapper))

  /**
   * Selects the rows that NotUploadedToServerQuery treats as pending upload, mapped through
   * QuoteRowCursorMapper.
   */
  public fun selectNotUploadedToServer(userId: String?, mapper: Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>): Query<*> =
      NotUploadedToServerQuery(userId, QuoteRowCursorMapper(mapper))

  /**
   * Default mapping with TwelveArgRecordFactory. The QuoteDao overrides that follow use the same
   * pattern of a fixed default mapper plus delegation.
   */
  public override fun selectLatestServerUpdated(serverUserId: String?): Query<*> =
      selectLatestServerUpdated(serverUserId, TwelveArgRecordFactory)

  public override fun selectNotUploadedToServer(userId: String?): Query<*> =
      selectNotUploadedToServer(userId, TwelveArgRecordFactory)

  /**
   * Maps the unordered joined rows through PortfolioPositionStatsFactory. Use quotesCalcStat when
   * sort_order ordering is needed.
   */
  public override fun selectAll(): Query<*> = selectAllWithCalcStats(PortfolioPositionStatsFactory)

  /**
   * Reuses the SELECT * of QuotesInQuery and keeps only column 0 of each row through
   * StringColumnReader. Because it is a QuotesInQuery, it registers in quotesInQueries together
   * with quotesIn.
   */
  public override fun selectQuoteIdsAll(uid: Collection<String>): Query<*> = QuotesInQuery(uid,
      StringColumnReader)

  /**
   * Selects only uid in SQL, rather than keeping column 0 of a SELECT *, and is tracked in
   * quoteIdsWhereIdsInQueries.
   */
  public override fun quoteIdsWhereIdsIn(uids: Collection<String>): Query<*> =
      QuoteIdsWhereIdsInQuery(uids, StringColumnReader)

  public override fun selectQuotesInPortfolios(portfolioUids: Collection<String>): Query<*> =
      selectQuotesInPortfolios(portfolioUids, QuoteInPortfolioFactory)

  public override fun selectFirstQuoteCalcStatsWithSymbol(symbol: String): Query<*> =
      selectFirstQuoteCalcStatsWithSymbol(symbol, FirstQuoteCalcStatsWithSymbolFactory)

  public override fun selectQuoteCalcStatsWithSymbol(symbol: String): Query<*> =
      selectQuoteCalcStatsWithSymbol(symbol, RowFactory)

  public override fun portfolioQuotesCalcStat(portfolioUid: String): Query<*> =
      portfolioQuotesCalcStat(portfolioUid, RecordFactory)

  public override fun selectQuoteCalcStat(uid: String): Query<*> =
      selectQuoteCalcStat(uid, RecordFactory)

  public override fun selectQuoteCalcStatsInPortfolio(portfolioUid: String, symbol: String):
      Query<*> = selectQuoteCalcStatsInPortfolio(portfolioUid, symbol,
      QuoteCalcStatsInPortfolioFactory)

  /**
   * CursorLongReader reads the single COUNT row this query produces.
   */
  public override fun selectNumHoldingsToShowWithClosedPositions(portfolioUid: String):
      Query<*> = SelectNumHoldingsToShowWithClosedPositionsQuery(portfolioUid,
      CursorLongReader)

  /**
   * LongBoxFactory is passed where a (Long?) -> T mapper is expected, because max() over a
   * portfolio with no quotes yields NULL.
   */
  public override fun selectMaxSortOrder(portfolioUid: String): Query<*> =
      selectMaxSortOrder(portfolioUid, LongBoxFactory)

  public override fun selectFirstQuoteWithSymbolInPortfolio(portfolioUid: String, symbol: String):
      Query<*> = selectFirstQuoteWithSymbolInPortfolio(portfolioUid, symbol,
      TwelveArgRecordFactory)

  public override fun selectNumHoldingsToShow(portfolioUid: String): Query<*> =
      SelectNumHoldingsToShowQuery(portfolioUid, CursorLongReader)

  public override fun selectAllWithCalcStatsWithSymbol(symbol: String): Query<*> =
      selectAllWithCalcStatsWithSymbol(symbol, PortfolioSymbolStatsFactory)

  /**
   * Returns only uids, with no joins, so quotes lacking calculations or stats are still listed.
   */
  public override fun selectQuoteIdsForPortfolio(portfolioUid: String): Query<*> =
      SelectQuoteIdsForPortfolioQuery(portfolioUid, StringColumnReader)

  public fun portfolioQuotesCalcStat(portfolioUid: String, mapper: FunctionN<Any?>): Query<*> =
      PortfolioQuotesCalcStatQuery(portfolioUid, RowConverter(mapper, this))

  public fun selectAllWithCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectAllWithCalcStatsWithSymbolQuery(symbol, RowConverter(mapper, this))

  public fun selectFirstQuoteCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectFirstQuoteCalcStatsWithSymbolQuery(symbol,
      RowConverter(mapper, this))

  public fun selectFirstQuoteWithSymbolInPortfolio(
    portfolioUid: String,
    symbol: String,
    mapper: Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
  ): Query<*> = SelectFirstQuoteWithSymbolInPortfolioQuery(portfolioUid, symbol,
      QuoteRowCursorMapper(mapper))

  /**
   * LongKeyMapper adapts the (Long?) mapper to a cursor mapper for the single max(sort_order)
   * column.
   */
  public fun <T : Any> selectMaxSortOrder(portfolioUid: String, mapper: (Long?) -> T): Query<*> =
      SelectMaxSortOrderQuery(portfolioUid, LongKeyMapper(mapper))

  /**
   * Joined rows for one symbol inside one portfolio. If the portfolio holds that symbol in several
   * quotes, more than one row can come back.
   */
  public fun selectQuoteCalcStatsInPortfolio(
    portfolioUid: String,
    symbol: String,
    mapper: FunctionN<Any?>,
  ): Query<*> = SelectQuoteCalcStatsInPortfolioQuery(portfolioUid, symbol,
      RowConverter(mapper, this))

  public fun selectQuoteCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectQuoteCalcStatsWithSymbolQuery(symbol, RowConverter(mapper, this))

  /**
   * Joined rows for any of several portfolios. The IN list is sized to portfolioUids at execute
   * time.
   */
  public fun selectQuotesInPortfolios(portfolioUids: Collection<String>, mapper: FunctionN<Any?>):
      Query<*> = SelectQuotesInPortfoliosQuery(portfolioUids, RowConverter(mapper,
      this))

  /**
   * Keeps serverUserId so execute can rebuild its SQL on each run. It registers in
   * latestServerUpdatedQueries while it is observed.
   */
  public inner class LatestServerUpdatedQuery<out T : Any>(
    public val serverUserId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(latestServerUpdatedQueries, mapper) {
    // A null user id has to be compared with IS instead of =.
    public override fun execute(): SqlCursor =
        driver.executeQuery(null, """
    |SELECT *
    |FROM quote
    |WHERE server_user_id ${if (serverUserId == null) "IS" else "="} ?
    |ORDER BY server_last_updated_ms DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      // SQLDelight's bindString accepts null, so the IS form compares server_user_id with a bound
      // NULL. The identifier is null because the SQL text has two forms, depending on
      // serverUserId.
      bindString(1, serverUserId)
    }

    public override fun toString(): String = "Quote.sq:getLatestServerUpdated"
  }

  /**
   * Selects quotes pending upload: rows with server_last_updated_ms = 0, which the field-edit
   * methods set; rows with no server_user_id; and rows whose server_user_id differs from userId.
   * Both placeholders receive userId, and > together with < means "not equal" for non-NULL values.
   * For example, with userId "b", a row owned by "a" matches through <, a row owned by "c" matches
   * through >, and a row owned by "b" matches only when its server_last_updated_ms is 0.
   */
  public inner class NotUploadedToServerQuery<out T : Any>(
    public val userId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(notUploadedToServerQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1929207304, """
    |SELECT *
    |FROM quote
    |WHERE server_last_updated_ms = 0
    | OR (server_user_id IS NULL
    | OR server_user_id > ?
    | OR server_user_id < ?)
    """.trimMargin(), 2) {
      // When userId is null, both comparisons evaluate to NULL in SQL and select nothing, leaving
      // only the first two conditions.
      bindString(1, userId)
      bindString(2, userId)
    }

    public override fun toString(): String = "Quote.sq:getNotUploadedToServer"
  }

  /**
   * The placeholder count and the bindings both come from uids inside execute, so they are taken
   * from the collection as it stands at each run. The identifier is null because the SQL text
   * depends on that count.
   */
  public inner class QuoteIdsWhereIdsInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteIdsWhereIdsInQueries, mapper) {
    public override fun execute(): SqlCursor {
      val uidsIndexes = createArguments(uids.size)
      return driver.executeQuery(null, """
      |SELECT uid
      |FROM quote
      |WHERE quote.uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        // Binds in iteration order at 1-based indexes. For uids [x, y], x goes to 1 and y goes to
        // 2.
        uids.forEachIndexed { index, uid -> bindString(index + 1, uid) }
      }
    }

    public override fun toString(): String = "Quote.sq:quoteIdsWhereIdsIn"
  }

  /**
   * Runs the same statement as SelectQuoteCalcStatsWithSymbolQuery. The two differ only in their
   * listener list and label.
   */
  public inner class SelectAllWithCalcStatsWithSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectAllWithCalcStatsWithSymbolQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(294175082, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.symbol = ?
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectAllWithCalcStatsWithSymbol"
  }

  /**
   * Always returns one row whose single column is the largest sort_order in the portfolio. That
   * column is NULL when the portfolio has no quotes, because max() over no rows still produces a
   * row.
   */
  public inner class SelectMaxSortOrderQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(maxSortOrderQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1334026517, """
    |SELECT max(sort_order) FROM quote
    |WHERE portfolio_uid = ?
    """.trimMargin(), 1) {
      bindString(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectMaxSortOrder"
  }

  /**
   * Uses LIMIT 1 without ORDER BY. When several quotes in the portfolio share the symbol, the SQL
   * does not fix which one is returned.
   */
  public inner class SelectFirstQuoteWithSymbolInPortfolioQuery<out T : Any>(
    public val portfolioUid: String,
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(firstQuoteWithSymbolInPortfolioQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-395034096, """
    |SELECT *
    |FROM quote
    |WHERE portfolio_uid = ? AND symbol = ?
    |LIMIT 1
    """.trimMargin(), 2) {
      bindString(1, portfolioUid)
      bindString(2, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectFirstQuoteWithSymbolInPortfolio"
  }

  /**
   * Returns joined rows for the symbol across every portfolio, without a limit.
   */
  public inner class SelectQuoteCalcStatsWithSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteCalcStatsWithSymbolQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(135418133, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.symbol = ?
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectQuoteCalcStatsWithSymbol"
  }

  /**
   * Like SelectQuoteCalcStatsWithSymbolQuery but limited to one row. With no ORDER BY, the row
   * picked among several matches is not fixed by the SQL.
   */
  public inner class SelectFirstQuoteCalcStatsWithSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(firstQuoteCalcStatsWithSymbolQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1166244621, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.symbol = ?
    |LIMIT 1
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectFirstQuoteCalcStatsWithSymbol"
  }

  /**
   * Both filters apply to quote columns, so the joined tables only add data and never narrow the
   * match by portfolio.
   */
  public inner class SelectQuoteCalcStatsInPortfolioQuery<out T : Any>(
    public val portfolioUid: String,
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteCalcStatsInPortfolioQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-139851412, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.portfolio_uid = ? AND quote.symbol = ?
    """.trimMargin(), 2) {
      bindString(1, portfolioUid)
      bindString(2, symbol)
    }

    public override fun toString(): String =
        "Quote.sq:selectQuoteCalcStatsInPortfolio"
  }

  /**
   * Returns only uids for one portfolio from the quote table alone.
   */
  public inner class SelectQuoteIdsForPortfolioQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteIdsForPortfolioQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-467616764, """
    |SELECT uid
    |FROM quote
    |WHERE portfolio_uid = ?
    """.trimMargin(), 1) {
      bindString(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectQuoteIdsForPortfolio"
  }

  /**
   * Joined rows for a single quote uid. The result is empty when that quote lacks a
   * holdingCalculations or quoteStats row.
   */
  public inner class QuoteCalcStatQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteCalcStatQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(817987096, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.uid = ?
    """.trimMargin(), 1) {
      bindString(1, uid)
    }

    public override fun toString(): String = "Quote.sq:quoteCalcStat"
  }

  /**
   * Counts quotes in the portfolio that have any transactions or an invalid-calculation message,
   * so positions sold down to zero shares still count. For example, a quote with 4 transactions, 0
   * shares and no message counts here but not in SelectNumHoldingsToShowQuery. Only quotes with a
   * holdingCalculations row are counted; quoteStats is not joined, so missing stats do not lower
   * the count.
   */
  public inner class SelectNumHoldingsToShowWithClosedPositionsQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(numHoldingsToShowWithClosedPositionsQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(411804467, """
    |SELECT COUNT(quote.uid)
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |WHERE quote.portfolio_uid = ? AND
    |  (calc_num_transactions <> 0 OR calc_invalid_message IS NOT NULL)
    """.trimMargin(), 1) {
      bindString(1, portfolioUid)
    }

    public override fun toString(): String =
        "Quote.sq:selectNumHoldingsToShowWithClosedPositions"
  }

  /**
   * Counts only quotes whose calc_shares_owned is nonzero, or that carry an invalid-calculation
   * message. A quote whose message is set is counted whatever its share count.
   */
  public inner class SelectNumHoldingsToShowQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(numHoldingsToShowQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(449073989, """
    |SELECT COUNT(quote.uid)
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |WHERE quote.portfolio_uid = ? AND
    |  (calc_shares_owned <> 0 OR calc_invalid_message IS NOT NULL)
    """.trimMargin(), 1) {
      bindString(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectNumHoldingsToShow"
  }

  /**
   * All joined rows for one portfolio, unordered. RowConverter maps them when the mapper overload
   * is used.
   */
  public inner class PortfolioQuotesCalcStatQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(portfolioQuotesCalcStatQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1481110971, """
    |SELECT *
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
    |WHERE quote.portfolio_uid = ?
    """.trimMargin(), 1) {
      bindString(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:portfolioQuotesCalcStat"
  }

  /**
   * Sizes its placeholder list from portfolioUids on each execute. The identifier is null because
   * the SQL text depends on that size.
   */
  public inner class SelectQuotesInPortfoliosQuery<out T : Any>(
    public val portfolioUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quotesInPortfoliosQueries, mapper) {
    public override fun execute(): SqlCursor {
      val portfolioUidsIndexes = createArguments(portfolioUids.size)
      return driver.executeQuery(null, """
      |SELECT *
      |FROM quote
      |JOIN holdingCalculations
      |ON quote.uid = holdingCalculations.uid
      |JOIN quoteStats
      |ON quote.symbol = quoteStats.symbol
      |WHERE quote.portfolio_uid IN $portfolioUidsIndexes
      """.trimMargin(), portfolioUids.size) {
        portfolioUids.forEachIndexed { index, portfolioUid -> bindString(index + 1, portfolioUid) }
      }
    }

    public override fun toString(): String = "Quote.sq:selectQuotesInPortfolios"
  }

  /**
   * Constructed both by quotesIn, with a row mapper, and by selectQuoteIdsAll, with
   * StringColumnReader.
   */
  public inner class QuotesInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quotesInQueries, mapper) {
    public override fun execute(): SqlCursor {
      val uidsIndexes = createArguments(uids.size)
      return driver.executeQuery(null, """
      |SELECT *
      |FROM quote
      |WHERE quote.uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        uids.forEachIndexed { index, uid -> bindString(index + 1, uid) }
      }
    }

    public override fun toString(): String = "Quote.sq:quotesIn"
  }

    // Reads all 113 columns of a row, converts them through the adapters and hands them to the mapper.
    class RowConverter(
        private val mapper: FunctionN<Any?>,
        private val outer: QuoteQueries,
    ) : (SqlCursor) -> Any {
        /**
         * Fills os strictly by column position. Columns 0 to 17 are plain reads, with 7 and 11
         * turned into booleans. Columns 18 to 64, except 50, 51 and 62, are required doubles
         * decoded by quoteFactory adapters. From 65 on, the reads are nullable, and doubles go
         * through transactionFactory adapters only when present. Adding, removing or reordering a
         * column in any of the three joined tables shifts every later index.
         */
        override fun invoke(c: SqlCursor): Any {
            // One slot per column of the three-table SELECT *. The whole array is later spread
            // into the mapper.
            val os = arrayOfNulls<Any?>(113)
            os[0] = c.getString(0)
            os[1] = c.getString(1)
            os[2] = c.getLong(2)
            os[3] = c.getString(3)
            os[4] = c.getString(4)
            os[5] = c.getString(5)
            os[6] = c.getString(6)
            // The column is stored as an integer: 1 becomes true and any other value becomes
            // false. A NULL here throws from !!.
            os[7] = c.getLong(7)!! == 1L
            os[8] = c.getLong(8)
            os[9] = c.getString(9)
            os[10] = c.getLong(10)
            os[11] = c.getLong(11)!! == 1L
            os[12] = c.getString(12)
            os[13] = c.getString(13)
            os[14] = c.getString(14)
            os[15] = c.getString(15)
            os[16] = c.getString(16)
            os[17] = c.getString(17)
            // The !! makes this block of columns required: a NULL throws NullPointerException
            // before any adapter is called.
            os[18] = outer.database.quoteFactory.valueAdapter.decode(c.getDouble(18)!!)
            os[19] = outer.database.quoteFactory.valueLocalAdapter.decode(c.getDouble(19)!!)
            os[20] = outer.database.quoteFactory.soldValueAdapter.decode(c.getDouble(20)!!)
            os[21] = outer.database.quoteFactory.soldValueLocalAdapter.decode(c.getDouble(21)!!)
            os[22] = outer.database.quoteFactory.costBasisAdapter.decode(c.getDouble(22)!!)
            os[23] = outer.database.quoteFactory.costBasisLocalAdapter.decode(c.getDouble(23)!!)
            os[24] = outer.database.quoteFactory.soldCostBasisAdapter.decode(c.getDouble(24)!!)
            os[25] = outer.database.quoteFactory.soldCostBasisLocalAdapter.decode(c.getDouble(25)!!)
            os[26] = outer.database.quoteFactory.commissionsAdapter.decode(c.getDouble(26)!!)
            os[27] = outer.database.quoteFactory.commissionsLocalAdapter.decode(c.getDouble(27)!!)
            os[28] = outer.database.quoteFactory.sellCommissionsAdapter.decode(c.getDouble(28)!!)
            os[29] = outer.database.quoteFactory.sellCommissionsLocalAdapter.decode(c.getDouble(29)!!)
            os[30] = outer.database.quoteFactory.costBasisWithoutCommissionsAdapter.decode(c.getDouble(30)!!)
            os[31] = outer.database.quoteFactory.costBasisWithoutCommissionsLocalAdapter.decode(c.getDouble(31)!!)
            os[32] = outer.database.quoteFactory.dailyChangeAdapter.decode(c.getDouble(32)!!)
            os[33] = outer.database.quoteFactory.dailyChangeLocalAdapter.decode(c.getDouble(33)!!)
            os[34] = outer.database.quoteFactory.dailyChangePercentAdapter.decode(c.getDouble(34)!!)
            os[35] = outer.database.quoteFactory.dailyChangePercentLocalAdapter.decode(c.getDouble(35)!!)
            os[36] = outer.database.quoteFactory.totalChangeAdapter.decode(c.getDouble(36)!!)
            os[37] = outer.database.quoteFactory.totalChangeLocalAdapter.decode(c.getDouble(37)!!)
            os[38] = outer.database.quoteFactory.totalChangePercentAdapter.decode(c.getDouble(38)!!)
            os[39] = outer.database.quoteFactory.totalChangePercentLocalAdapter.decode(c.getDouble(39)!!)
            os[40] = outer.database.quoteFactory.realizedReturnAdapter.decode(c.getDouble(40)!!)
            os[41] = outer.database.quoteFactory.realizedReturnLocalAdapter.decode(c.getDouble(41)!!)
            os[42] = outer.database.quoteFactory.realizedReturnPercentAdapter.decode(c.getDouble(42)!!)
            os[43] = outer.database.quoteFactory.realizedReturnPercentLocalAdapter.decode(c.getDouble(43)!!)
            os[44] = outer.database.quoteFactory.overallReturnAdapter.decode(c.getDouble(44)!!)
            os[45] = outer.database.quoteFactory.overallReturnLocalAdapter.decode(c.getDouble(45)!!)
            os[46] = outer.database.quoteFactory.overallReturnPercentAdapter.decode(c.getDouble(46)!!)
            os[47] = outer.database.quoteFactory.overallReturnPercentLocalAdapter.decode(c.getDouble(47)!!)
            os[48] = outer.database.quoteFactory.dividendsAdapter.decode(c.getDouble(48)!!)
            os[49] = outer.database.quoteFactory.dividendsLocalAdapter.decode(c.getDouble(49)!!)
            // Plain longs, which may be null, stored without an adapter.
            os[50] = c.getLong(50)
            os[51] = c.getLong(51)
            os[52] = outer.database.quoteFactory.sharesOwnedAdapter.decode(c.getDouble(52)!!)
            os[53] = outer.database.quoteFactory.sharesBoughtAdapter.decode(c.getDouble(53)!!)
            os[54] = outer.database.quoteFactory.costPerShareAdapter.decode(c.getDouble(54)!!)
            os[55] = outer.database.quoteFactory.costPerShareLocalAdapter.decode(c.getDouble(55)!!)
            os[56] = outer.database.quoteFactory.tempValueAdapter.decode(c.getDouble(56)!!)
            os[57] = outer.database.quoteFactory.tempValueLocalAdapter.decode(c.getDouble(57)!!)
            os[58] = outer.database.quoteFactory.tempCostBasisAdapter.decode(c.getDouble(58)!!)
            os[59] = outer.database.quoteFactory.tempCostBasisLocalAdapter.decode(c.getDouble(59)!!)
            os[60] = outer.database.quoteFactory.tempAdjustedCostBasisAdapter.decode(c.getDouble(60)!!)
            os[61] = outer.database.quoteFactory.tempAdjustedCostBasisLocalAdapter.decode(c.getDouble(61)!!)
            os[62] = c.getString(62)
            os[63] = outer.database.quoteFactory.realizedYtdReturnAdapter.decode(c.getDouble(63)!!)
            os[64] = outer.database.quoteFactory.realizedYtdReturnLocalAdapter.decode(c.getDouble(64)!!)
            os[65] = c.getString(65)
            os[66] = c.getString(66)
            os[67] = c.getString(67)
            os[68] = c.getString(68)
            os[69] = c.getString(69)
            // From here on, ?.let skips the adapter when the column is NULL and leaves null in the
            // slot, so these values are optional.
            os[70] = c.getDouble(70)?.let { outer.database.transactionFactory.priceAdapter.decode(it) }
            os[71] = c.getLong(71)
            os[72] = c.getDouble(72)?.let { outer.database.transactionFactory.dailyChangeAdapter.decode(it) }
            os[73] = c.getDouble(73)?.let { outer.database.transactionFactory.dailyChangePercentAdapter.decode(it) }
            os[74] = c.getDouble(74)?.let { outer.database.transactionFactory.extendedPriceAdapter.decode(it) }
            os[75] = c.getLong(75)
            os[76] = c.getDouble(76)?.let { outer.database.transactionFactory.extendedChangeAdapter.decode(it) }
            os[77] = c.getDouble(77)?.let { outer.database.transactionFactory.extendedChangePercentAdapter.decode(it) }
            os[78] = c.getDouble(78)?.let { outer.database.transactionFactory.openPriceAdapter.decode(it) }
            os[79] = c.getDouble(79)?.let { outer.database.transactionFactory.previousClosePriceAdapter.decode(it) }
            os[80] = c.getDouble(80)?.let { outer.database.transactionFactory.bidAdapter.decode(it) }
            os[81] = c.getDouble(81)?.let { outer.database.transactionFactory.bidSizeAdapter.decode(it) }
            os[82] = c.getDouble(82)?.let { outer.database.transactionFactory.askAdapter.decode(it) }
            os[83] = c.getDouble(83)?.let { outer.database.transactionFactory.askSizeAdapter.decode(it) }
            os[84] = c.getDouble(84)?.let { outer.database.transactionFactory.dailyVolumeAdapter.decode(it) }
            os[85] = c.getDouble(85)?.let { outer.database.transactionFactory.dailyLowAdapter.decode(it) }
            os[86] = c.getDouble(86)?.let { outer.database.transactionFactory.dailyHighAdapter.decode(it) }
            os[87] = c.getDouble(87)?.let { outer.database.transactionFactory.yearlyHighAdapter.decode(it) }
            os[88] = c.getDouble(88)?.let { outer.database.transactionFactory.yearlyLowAdapter.decode(it) }
            os[89] = c.getDouble(89)?.let { outer.database.transactionFactory.marketCapAdapter.decode(it) }
            os[90] = c.getDouble(90)?.let { outer.database.transactionFactory.volumeAverageThreeMonthsAdapter.decode(it) }
            os[91] = c.getDouble(91)?.let { outer.database.transactionFactory.betaAdapter.decode(it) }
            os[92] = c.getDouble(92)?.let { outer.database.transactionFactory.estimateOneYearAdapter.decode(it) }
            os[93] = c.getDouble(93)?.let { outer.database.transactionFactory.dividendAdapter.decode(it) }
            os[94] = c.getDouble(94)?.let { outer.database.transactionFactory.dividendYieldAdapter.decode(it) }
            os[95] = c.getDouble(95)?.let { outer.database.transactionFactory.priceEarningsRatioAdapter.decode(it) }
            os[96] = c.getDouble(96)?.let { outer.database.transactionFactory.forwardPriceEarningsRatioAdapter.decode(it) }
            os[97] = c.getDouble(97)?.let { outer.database.transactionFactory.earningsPerShareAdapter.decode(it) }
            os[98] = c.getDouble(98)?.let { outer.database.transactionFactory.forwardEarningsPerShareAdapter.decode(it) }
            os[99] = c.getDouble(99)?.let { outer.database.transactionFactory.priceEarningsGrowthRatioAdapter.decode(it) }
            os[100] = c.getDouble(100)?.let { outer.database.transactionFactory.bookValueAdapter.decode(it) }
            os[101] = c.getDouble(101)?.let { outer.database.transactionFactory.priceBookAdapter.decode(it) }
            os[102] = c.getDouble(102)?.let { outer.database.transactionFactory.priceSalesAdapter.decode(it) }
            os[103] = c.getDouble(103)?.let { outer.database.transactionFactory.outstandingSharesAdapter.decode(it) }
            os[104] = c.getLong(104)
            os[105] = c.getLong(105)
            os[106] = c.getDouble(106)?.let { outer.database.transactionFactory.shortPercentFloatAdapter.decode(it) }
            os[107] = c.getDouble(107)?.let { outer.database.transactionFactory.shortRatioAdapter.decode(it) }
            os[108] = c.getDouble(108)?.let { outer.database.transactionFactory.sharesShortAdapter.decode(it) }
            os[109] = c.getDouble(109)?.let { outer.database.transactionFactory.sharesShortPrevMonthAdapter.decode(it) }
            os[110] = c.getDouble(110)?.let { outer.database.transactionFactory.latestPriceAdapter.decode(it) }
            os[111] = c.getDouble(111)?.let { outer.database.transactionFactory.latestChangeAdapter.decode(it) }
            os[112] = c.getDouble(112)?.let { outer.database.transactionFactory.latestChangePercentAdapter.decode(it) }
            // Spreads the 113 values as the mapper's arguments. The result is non-null Any, so a
            // mapper that returns null makes this throw.
            return mapper(*os)!!
        }
    }

    /**
     * Maps column 0 of each row to a String. The !! throws if that column is NULL.
     */
    object StringColumnReader : (SqlCursor) -> String {
        override fun invoke(c: SqlCursor) = c.getString(0)!!
    }

  /**
   * Binds each string of a collection to consecutive parameters. In deleteByUids, the same
   * collection's size also sets the placeholder count, which keeps the two in step.
   */
  class StringBinder2(
    private val values: Collection<String>,
  ) : (SqlPreparedStatement) -> Unit {
    /**
     * Lets the binder be passed as a plain (SqlPreparedStatement) -> Unit, while bind remains callable
     * directly.
     */
    override fun invoke(statement: SqlPreparedStatement) {
      bind(statement)
    }

    // Parameter indexes start at 1.
    public fun bind(statement: SqlPreparedStatement) {
      values.forEachIndexed { index, value ->
        statement.bindString(index + 1, value)
      }
    }
  }
}
