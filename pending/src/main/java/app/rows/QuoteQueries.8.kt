package app.rows

import dao.QuoteDao
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kotlin.jvm.functions.FunctionN

internal class QuoteQueries(
  private val database: BillingDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QuoteDao {
  /**
   * Each list holds the live queries of one kind. Writes pass these lists on so those queries
   * re-run, which means a query must register on the list its own class uses.
   */
  private val latestServerUpdatedQueries: MutableList<Query<*>> = copyOnWriteList()

  private val notUploadedToServerQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteIdsWhereIdsInQueries: MutableList<Query<*>> = copyOnWriteList()

  private val selectQuoteIdsQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteUpdateQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteDeleteQueries: MutableList<Query<*>> = copyOnWriteList()

  private val selectAllWithCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  private val selectAllWithCalcStatsQueries: MutableList<Query<*>> = copyOnWriteList()

  private val maxSortOrderQueries: MutableList<Query<*>> = copyOnWriteList()

  private val firstQuoteWithSymbolInPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  private val firstQuoteCalcStatsWithSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatsInPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteIdsForPortfolioQueries: MutableList<Query<*>> = copyOnWriteList()

  private val allQuotesQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  private val numHoldingsToShowWithClosedPositionsQueries: MutableList<Query<*>> = copyOnWriteList()

  private val numHoldingsToShowQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteSelectQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesInPortfoliosSelectQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteTableQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quoteInsertQueries: MutableList<Query<*>> = copyOnWriteList()

  private val portfolioQuotesCalcStatQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesInPortfoliosQueries: MutableList<Query<*>> = copyOnWriteList()

  private val quotesInQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * These getters expose the lists read-only, so other query groups can name them after their own
   * writes without changing them.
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
   * A fixed statement, so it passes a constant identifier along with its text and mapper.
   */
  public override fun selectQuoteIds(): Query<*> = Query(
    -548557595,
    selectQuoteIdsQueries,
    driver,
    "Quote.sq",
    "selectQuoteIds",
    "SELECT uid\nFROM quote",
    SelectQuoteIdsMapper
  )

  public override fun quotesCalcStat(): Query<*> = quotesCalcStat(QuotesCalcStatRowMapper)

  /**
   * Setting server_last_updated_ms to 0 marks the row as changed locally, so
   * NotUploadedToServerQuery picks it up again.
   */
  public override fun updateNotes(notes: String?, uid: String): Unit {
    driver.execute(901988715, """
    |UPDATE quote
    |SET notes = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, UpdateNotesBinder(notes, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(901988715) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * In SQLite, INSERT OR REPLACE deletes any row that conflicts on a unique key and then inserts a
   * new one. Every column must be given, because the old row's values are not kept. The 9 bound
   * values follow the column list in order.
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
    """.trimMargin(), 9, InsertOrReplaceBinder(uid, portfolio_uid, sort_order, symbol,
        symbol_display_override, symbol_sort, notes, server_user_id, server_last_updated_ms))
    // Refreshes every query that reads the quote table.
    notifyQueries(1080989963) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * Unlike the single-field updates, this does not reset server_last_updated_ms. The caller's
   * value is written, so passing 0 queues the row for upload and passing a server time does not.
   * Parameters bind in SQL order, so uid comes last.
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
    """.trimMargin(), 9, UpdateQuoteBinder(portfolio_uid, sort_order, symbol,
        symbol_display_override, symbol_sort, notes, server_user_id, server_last_updated_ms, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(-398089775) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * Resets server_last_updated_ms to 0 for the same reason as updateNotes, so a new order is
   * queued for upload.
   */
  public override fun updateSortOrder(sort_order: Long, uid: String): Unit {
    driver.execute(902986232, """
    |UPDATE quote
    |SET sort_order = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, UpdateSortOrderBinder(sort_order, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(902986232) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * The `IN` list is built from uid.size, so its text differs for each size, and null is passed
   * where fixed statements pass a number. uid.size must match the number of placeholders the
   * binder fills.
   */
  public override fun deleteByUids(uid: Collection<String>): Unit {
    val uidIndexes = w1(uid.size)
    driver.execute(null, """
    |DELETE FROM quote
    |WHERE uid IN $uidIndexes
    """.trimMargin(), uid.size, DeleteByUidsBinder(uid))
    // Deleting quotes also refreshes the queries of the other tables listed here.
    notifyQueries(-297342604) {
      database.getRepository().getAllQueries() +
          database.getRepository().getByUidQueries() +
          database.getRepository().getByQuoteQueries() +
          database.getRepository().getByPortfolioQueries() +
          database.getLedger().getByQuoteUidQueries() +
          database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getRepository().getIdsQueries() +
          database.getRepository().getIdsInQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getRepository().getServerSyncQueries() +
          database.getRepository().getPendingUploadQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getCountQueries() +
          database.getRepository().getSumQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getLedger().getTotalsQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getRepository().getForSymbolQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getLedger().getRecentQueries() +
          database.getRepository().getDatesQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getLedger().getEntriesQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getEvents().getBySymbolQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getRepository().getUidsQueries() +
          database.getRepository().getFirstQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getRepository().getLastQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getEvents().getAllEventsQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getRepository().getInPortfoliosQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * Resets server_last_updated_ms to 0, so a new symbol is queued for upload like the other
   * single-field updates.
   */
  public override fun updateSymbol(symbol: String, uid: String): Unit {
    driver.execute(-363032593, """
    |UPDATE quote
    |SET symbol = ?,
    |    server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 2, UpdateSymbolBinder(symbol, uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(-363032593) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  /**
   * The three symbol fields change together and server_last_updated_ms is reset to 0, queuing the
   * row for upload. The call binds 4 values, one for each `?`.
   */
  public override fun updateSymbolDisplay(
    symbol: String,
    symbol_display_override: String,
    symbol_sort: String,
    uid: String,
  ): Unit {
    driver.execute(1371798853, """
    |UPDATE quote
    |SET symbol = ?,
    |  symbol_display_override = ?,
    |  symbol_sort = ?,
    |  server_last_updated_ms = 0
    |WHERE uid = ?
    """.trimMargin(), 4, UpdateSymbolDisplayBinder(symbol, symbol_display_override, symbol_sort,
        uid))
    // Refreshes every query that reads the quote table.
    notifyQueries(1371798853) {
      database.getBilling().getQuoteInsertQueries() +
          database.getBilling().getQuoteSelectQueries() +
          database.getBilling().getQuotesInPortfoliosQueries() +
          database.getBilling().getFirstQuoteCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteQueries() +
          database.getBilling().getSelectQuoteIdsQueries() +
          database.getBilling().getQuoteIdsForPortfolioQueries() +
          database.getBilling().getFirstQuoteWithSymbolInPortfolioQueries() +
          database.getBilling().getQuoteQueries() +
          database.getBilling().getQuoteCalcStatsInPortfolioQueries() +
          database.getBilling().getQuoteCalcStatsWithSymbolQueries() +
          database.getBilling().getQuoteUpdateQueries() +
          database.getBilling().getSelectAllWithCalcStatsWithSymbolQueries() +
          database.getRepository().getWithQuoteInPortfolioQueries() +
          database.getBilling().getNumHoldingsToShowWithClosedPositionsQueries() +
          database.getBilling().getQuoteIdsWhereIdsInQueries() +
          database.getBilling().getNumHoldingsToShowQueries() +
          database.getRepository().getWithQuoteStatsQueries() +
          database.getBilling().getQuotesInPortfoliosSelectQueries() +
          database.getCalculations().getJoinedQuoteQueries() +
          database.getBilling().getQuoteCalcStatQueries() +
          database.getBilling().getQuoteTableQueries() +
          database.getBilling().getQuotesInQueries() +
          database.getBilling().getLatestServerUpdatedQueries() +
          database.getBilling().getMaxSortOrderQueries() +
          database.getBilling().getQuotesCalcStatQueries() +
          database.getBilling().getPortfolioQuotesCalcStatQueries() +
          database.getBilling().getQuoteDeleteQueries() +
          database.getBilling().getAllQuotesQueries() +
          database.getBilling().getSelectAllWithCalcStatsQueries() +
          database.getBilling().getNotUploadedToServerQueries()
    }
  }

  public fun selectQuoteCalcStat(uid: String, mapper: FunctionN<Any?>): Query<*> =
      QuoteCalcStatQuery(uid, QuoteCalcStatMapper(mapper, this))

  /**
   * Inner joins: a quote without a holdingCalculations row, or whose symbol has no quoteStats row,
   * does not appear. More than one quoteStats row per symbol would repeat the quote. No ORDER BY,
   * so row order is not fixed.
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
      """.trimMargin(), SelectAllWithCalcStatsMapper(mapper, this))

  /**
   * Same joins as selectAllWithCalcStats, but ordered by sort_order for a stable display order.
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
      """.trimMargin(), QuotesCalcStatMapper(mapper, this))

  public fun quotesIn(uid: Collection<String>, mapper: km.d_2): Query<*> = QuotesInQuery(uid,
      QuotesInMapper(mapper))

  public fun selectLatestServerUpdated(serverUserId: String?, mapper: km.d_2):
      Query<*> = LatestServerUpdatedQuery(serverUserId, LatestServerUpdatedMapper(mapper))

  public fun selectNotUploadedToServer(userId: String?, mapper: km.d_2): Query<*> =
      NotUploadedToServerQuery(userId, NotUploadedMapper(mapper))

  public override fun selectLatestServerUpdated(serverUserId: String?): Query<*> =
      selectLatestServerUpdated(serverUserId, LatestServerUpdatedRowMapper)

  public override fun selectNotUploadedToServer(userId: String?): Query<*> =
      selectNotUploadedToServer(userId, NotUploadedRowMapper)

  public override fun selectAll(): Query<*> = selectAllWithCalcStats(AllMapper)

  /**
   * Shares QuotesInQuery, and so the quotesIn listener list, even though only ids are mapped.
   */
  public override fun selectQuoteIdsAll(uid: Collection<String>): Query<*> = quotesIn(uid,
      QuoteIdsMapper)

  public override fun quoteIdsWhereIdsIn(uids: Collection<String>): Query<*> =
      QuoteIdsWhereIdsInQuery(uids, QuoteIdsWhereIdsInMapper)

  public override fun selectQuotesInPortfolios(portfolioUids: Collection<String>): Query<*> =
      selectQuotesInPortfolios(portfolioUids, QuotesInPortfoliosRowMapper)

  public override fun selectFirstQuoteCalcStatsWithSymbol(symbol: String): Query<*> =
      selectFirstQuoteCalcStatsWithSymbol(symbol, FirstQuoteCalcStatsWithSymbolRowMapper)

  public override fun selectQuoteCalcStatsWithSymbol(symbol: String): Query<*> =
      selectQuoteCalcStatsWithSymbol(symbol, QuoteCalcStatsWithSymbolRowMapper)

  public override fun portfolioQuotesCalcStat(portfolioUid: String): Query<*> =
      portfolioQuotesCalcStat(portfolioUid, PortfolioQuotesCalcStatRowMapper)

  public override fun selectQuoteCalcStat(uid: String): Query<*> =
      selectQuoteCalcStat(uid, QuoteCalcStatRowMapper)

  public override fun selectQuoteCalcStatsInPortfolio(portfolioUid: String, symbol: String):
      Query<*> = selectQuoteCalcStatsInPortfolio(portfolioUid, symbol,
      QuoteCalcStatsInPortfolioRowMapper)

  public override fun selectNumHoldingsToShowWithClosedPositions(portfolioUid: String):
      Query<*> = SelectNumHoldingsToShowWithClosedPositionsQuery(portfolioUid,
      NumHoldingsWithClosedPositionsMapper)

  public override fun selectMaxSortOrder(portfolioUid: String): Query<*> =
      selectMaxSortOrder(portfolioUid, MaxSortOrderRowMapper)

  public override fun selectFirstQuoteWithSymbolInPortfolio(portfolioUid: String, symbol: String):
      Query<*> = selectFirstQuoteWithSymbolInPortfolio(portfolioUid, symbol,
      FirstQuoteWithSymbolInPortfolioRowMapper)

  public override fun selectNumHoldingsToShow(portfolioUid: String): Query<*> =
      SelectNumHoldingsToShowQuery(portfolioUid, NumHoldingsMapper)

  public override fun selectAllWithCalcStatsWithSymbol(symbol: String): Query<*> =
      selectAllWithCalcStatsWithSymbol(symbol, AllWithCalcStatsWithSymbolRowMapper)

  public override fun selectQuoteIdsForPortfolio(portfolioUid: String): Query<*> =
      SelectQuoteIdsForPortfolioQuery(portfolioUid, QuoteIdsForPortfolioMapper)

  public fun portfolioQuotesCalcStat(portfolioUid: String, mapper: FunctionN<Any?>): Query<*> =
      PortfolioQuotesCalcStatQuery(portfolioUid, PortfolioQuotesCalcStatMapper(mapper, this))

  public fun selectAllWithCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectAllWithCalcStatsWithSymbolQuery(symbol, AllWithCalcStatsWithSymbolMapper(mapper, this))

  public fun selectFirstQuoteCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectFirstQuoteCalcStatsWithSymbolQuery(symbol,
      FirstQuoteCalcStatsWithSymbolMapper(mapper, this))

  public fun selectFirstQuoteWithSymbolInPortfolio(
    portfolioUid: String,
    symbol: String,
    mapper: km.d_2,
  ): Query<*> = SelectFirstQuoteWithSymbolInPortfolioQuery(portfolioUid, symbol,
      FirstQuoteWithSymbolInPortfolioMapper(mapper))

  /**
   * mapper receives null when the portfolio has no quotes.
   */
  public fun <T : Any> selectMaxSortOrder(portfolioUid: String, mapper: (Long?) -> T): Query<*> =
      SelectMaxSortOrderQuery(portfolioUid, MaxSortOrderMapper(mapper))

  public fun selectQuoteCalcStatsInPortfolio(
    portfolioUid: String,
    symbol: String,
    mapper: FunctionN<Any?>,
  ): Query<*> = SelectQuoteCalcStatsInPortfolioQuery(portfolioUid, symbol,
      QuoteCalcStatsInPortfolioMapper(mapper, this))

  public fun selectQuoteCalcStatsWithSymbol(symbol: String, mapper: FunctionN<Any?>): Query<*> =
      SelectQuoteCalcStatsWithSymbolQuery(symbol, QuoteCalcStatsWithSymbolMapper(mapper, this))

  public fun selectQuotesInPortfolios(portfolioUids: Collection<String>, mapper: FunctionN<Any?>):
      Query<*> = SelectQuotesInPortfoliosQuery(portfolioUids, QuotesInPortfoliosMapper(mapper,
      this))

  /**
   * Finds the row this device last got from the server for one user, newest server_last_updated_ms
   * first. SQL `= NULL` never matches, so a null id needs `IS` to find rows with no user. The
   * statement text changes with the id, so null is passed where fixed statements pass a number.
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
      t(1, serverUserId)
    }

    public override fun toString(): String = "Quote.sq:getLatestServerUpdated"
  }

  /**
   * Lists rows still to upload. A row matches if it was changed locally (server_last_updated_ms is
   * 0), has no user, or belongs to a user other than userId.
   */
  public inner class NotUploadedToServerQuery<out T : Any>(
    public val userId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(notUploadedToServerQueries, mapper) {
    /**
     * The same id is bound twice because `> ? OR < ?` means "not equal". If userId is null, both
     * comparisons give NULL, so only the first two conditions can match.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(1929207304, """
    |SELECT *
    |FROM quote
    |WHERE server_last_updated_ms = 0
    | OR (server_user_id IS NULL
    | OR server_user_id > ?
    | OR server_user_id < ?)
    """.trimMargin(), 2) {
      t(1, userId)
      t(2, userId)
    }

    public override fun toString(): String = "Quote.sq:getNotUploadedToServer"
  }

  /**
   * Returns the uids from the given collection that exist in the table, so missing ids drop out.
   * The statement text depends on uids.size and is rebuilt on each run.
   */
  public inner class QuoteIdsWhereIdsInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quoteIdsWhereIdsInQueries, mapper) {
    public override fun execute(): SqlCursor {
      val uidsIndexes = w1(uids.size)
      return driver.executeQuery(null, """
      |SELECT uid
      |FROM quote
      |WHERE quote.uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        // Statement parameters are numbered from 1, hence index + 1. For uids ["a","b"], "a" binds
        // to 1 and "b" to 2.
        uids.forEachIndexed { index, uid -> t(index + 1, uid) }
      }
    }

    public override fun toString(): String = "Quote.sq:quoteIdsWhereIdsIn"
  }

  /**
   * Same SQL as SelectQuoteCalcStatsWithSymbolQuery, but it registers on a separate listener list.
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
      t(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectAllWithCalcStatsWithSymbol"
  }

  /**
   * max() over no rows still returns one row, holding NULL. That is why selectMaxSortOrder's
   * mapper takes Long?, and a portfolio with no quotes gives null rather than an empty result.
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
      t(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectMaxSortOrder"
  }

  /**
   * LIMIT 1 without ORDER BY returns any one matching quote. Use it to test for presence, not to
   * pick a specific row.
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
      t(1, portfolioUid)
      t(2, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectFirstQuoteWithSymbolInPortfolio"
  }

  /**
   * Inner joins drop quotes lacking calculation or stats rows, so this can return fewer rows than
   * the quote table has for the symbol.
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
      t(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectQuoteCalcStatsWithSymbol"
  }

  /**
   * LIMIT 1 without ORDER BY returns any one matching joined row, not a particular one.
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
      t(1, symbol)
    }

    public override fun toString(): String = "Quote.sq:selectFirstQuoteCalcStatsWithSymbol"
  }

  /**
   * Both filters are bound in SQL order: portfolio first, then symbol.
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
      t(1, portfolioUid)
      t(2, symbol)
    }

    public override fun toString(): String =
        "Quote.sq:selectQuoteCalcStatsInPortfolio"
  }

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
      t(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectQuoteIdsForPortfolio"
  }

  /**
   * Empty when the quote lacks a holdingCalculations row or its symbol lacks a quoteStats row,
   * even if the quote exists.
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
      t(1, uid)
    }

    public override fun toString(): String = "Quote.sq:quoteCalcStat"
  }

  /**
   * Counts quotes with any transactions, so positions sold down to zero shares still count. Quotes
   * flagged with an invalid message count too. The inner join leaves out quotes that have no
   * holdingCalculations row.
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
      t(1, portfolioUid)
    }

    public override fun toString(): String =
        "Quote.sq:selectNumHoldingsToShowWithClosedPositions"
  }

  /**
   * Counts only quotes that still own shares, or that have an invalid message. Compare this with
   * the closed-positions count, which goes by transaction count instead.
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
      t(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:selectNumHoldingsToShow"
  }

  /**
   * Unordered, and subject to the same inner-join filtering as the other calc-stat queries.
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
      t(1, portfolioUid)
    }

    public override fun toString(): String = "Quote.sq:portfolioQuotesCalcStat"
  }

  /**
   * Same placeholder pattern as QuoteIdsWhereIdsInQuery, but over portfolio uids and with the
   * calculation joins. One placeholder is bound for each element of portfolioUids.
   */
  public inner class SelectQuotesInPortfoliosQuery<out T : Any>(
    public val portfolioUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quotesInPortfoliosQueries, mapper) {
    public override fun execute(): SqlCursor {
      val portfolioUidsIndexes = w1(portfolioUids.size)
      return driver.executeQuery(null, """
      |SELECT *
      |FROM quote
      |JOIN holdingCalculations
      |ON quote.uid = holdingCalculations.uid
      |JOIN quoteStats
      |ON quote.symbol = quoteStats.symbol
      |WHERE quote.portfolio_uid IN $portfolioUidsIndexes
      """.trimMargin(), portfolioUids.size) {
        // Parameters are 1-based. The third portfolio uid binds to index 3.
        portfolioUids.forEachIndexed { index, portfolioUid -> t(index + 1, portfolioUid) }
      }
    }

    public override fun toString(): String = "Quote.sq:selectQuotesInPortfolios"
  }

  /**
   * Returns whole quote rows for the given uids, with no joins. Rows that do not exist are simply
   * not returned.
   */
  public inner class QuotesInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(quotesInQueries, mapper) {
    public override fun execute(): SqlCursor {
      val uidsIndexes = w1(uids.size)
      return driver.executeQuery(null, """
      |SELECT *
      |FROM quote
      |WHERE quote.uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        // Each uid takes the 1-based position that matches its placeholder.
        uids.forEachIndexed { index, uid -> t(index + 1, uid) }
      }
    }

    public override fun toString(): String = "Quote.sq:quotesIn"
  }
}
