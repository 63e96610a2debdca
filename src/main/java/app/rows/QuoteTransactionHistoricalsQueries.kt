/*
 * Stores and reads daily calculated rows for quotes and portfolios in the
 * quoteTransactionHistoricals table through a SqlDelight driver. Writes go through
 * insertHistorical or deleteAll, which run their SQL and then notify the listener lists on
 * database.config so that watching queries re-run. Each select method passes a row constructor to
 * a make…Query helper. The helper turns the cursor columns into arguments, decoding each stored
 * double into Money with the adapters on database.newsFactory. It wraps the result in one of the
 * private Query subclasses, which registers in its own listener list and runs its SQL only when
 * executed.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import app.di.Money
import app.portfolio3.CalcRow
import app.portfolio3.PortfolioHistoricalsRow
import app.portfolio3.PortfolioQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Serves as the PortfolioQueries implementation, with TransacterImpl supplying notifyQueries and
 * transaction support over the same driver.
 */
internal class QuoteTransactionHistoricalsQueries internal constructor(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(
    driver
  ), PortfolioQueries {
  /**
   * Each list collects the queries of one kind, and a Query subclass below passes it to its
   * superclass. Copy-on-write lists let notification iterate a snapshot while listeners are added
   * or removed.
   */
  internal val overviewListeners: MutableList<Query<*>> = copyOnWriteList()

  internal val historicalListeners: MutableList<Query<*>> = copyOnWriteList()

  internal val portfolioListeners: MutableList<Query<*>> = copyOnWriteList()

  internal val countListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Writes one row per uid and day. Because of OR REPLACE, a second insert that hits the same
   * unique key replaces the earlier row instead of failing.
   */
  override fun insertHistorical(
    uid: String,
    days_since_epoch: Long,
    portfolio_uid: String?,
    quote_uid: String?,
    calc_cost_basis: Money,
    calc_cost_basis_local: Money,
    calc_value: Money,
    calc_value_local: Money,
    calc_overall_return: Money,
    calc_overall_return_local: Money,
  ) {
    // The columns are named explicitly, so the order of the bindings below follows this list and
    // not the table's own column order. That is why cost basis is bound before value here but read
    // after it.
    driver.execute(-90_730_208, """
        |INSERT OR REPLACE INTO quoteTransactionHistoricals (
        |  uid,
        |  days_since_epoch,
        |  portfolio_uid,
        |  quote_uid,
        |  calc_cost_basis,
        |  calc_cost_basis_local,
        |  calc_value,
        |  calc_value_local,
        |  calc_overall_return,
        |  calc_overall_return_local)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindString(1, uid)
          bindLong(2, days_since_epoch)
          // A null portfolio_uid or quote_uid is bound as SQL NULL. PortfolioFromDayQuery relies
          // on this to skip rows without a portfolio.
          bindString(3, portfolio_uid)
          bindString(4, quote_uid)
          // Every Money value is stored as a double through its own adapter, and the matching
          // adapter must decode it when the row is read back.
          bindDouble(5, database.newsFactory.costBasisAdapter.encode(calc_cost_basis))
          bindDouble(6, database.newsFactory.costBasisLocalAdapter.encode(calc_cost_basis_local))
          bindDouble(7, database.newsFactory.valueAdapter.encode(calc_value))
          bindDouble(8, database.newsFactory.valueLocalAdapter.encode(calc_value_local))
          bindDouble(9, database.newsFactory.overallReturnAdapter.encode(calc_overall_return))
          bindDouble(10, database.newsFactory.overallReturnLocalAdapter.encode(calc_overall_return_local))
      }
    // Runs after the write so that every query kind re-executes. Any insert can change the
    // overview, per-uid, per-portfolio and count results alike.
    notifyQueries(-90_730_208) {
      database.config.overviewListeners +
          database.config.historicalListeners +
          database.config.portfolioListeners +
          database.config.countListeners
    }
  }

  /**
   * Builds the per-uid query. Every column except the two uids is read with !!, so a row holding
   * NULL in a numeric column throws NullPointerException while mapping.
   */
  fun <T : Any> makeHistoricalQuery(
    uid: String,
    days_since_epoch: Long,
    mapper: (
      uid: String,
      days_since_epoch: Long,
      quote_uid: String?,
      portfolio_uid: String?,
      calc_value: Money,
      calc_value_local: Money,
      calc_overall_return: Money,
      calc_overall_return_local: Money,
      calc_cost_basis: Money,
      calc_cost_basis_local: Money,
    ) -> T,
  ): Query<T> = HistoricalQuery(uid, days_since_epoch) { cursor ->
    // The table stores the value and return columns before the cost basis columns.
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      database.newsFactory.valueAdapter.decode(cursor.getDouble(4)!!),
      database.newsFactory.valueLocalAdapter.decode(cursor.getDouble(5)!!),
      database.newsFactory.overallReturnAdapter.decode(cursor.getDouble(6)!!),
      database.newsFactory.overallReturnLocalAdapter.decode(cursor.getDouble(7)!!),
      database.newsFactory.costBasisAdapter.decode(cursor.getDouble(8)!!),
      database.newsFactory.costBasisLocalAdapter.decode(cursor.getDouble(9)!!)
    )
  }

  /**
   * Same column mapping as makeHistoricalQuery, but without a uid argument, because OverviewQuery
   * fixes the uid in its SQL.
   */
  fun <T : Any> makeOverviewQuery(
    days_since_epoch: Long,
    mapper: (
      uid: String,
      days_since_epoch: Long,
      quote_uid: String?,
      portfolio_uid: String?,
      calc_value: Money,
      calc_value_local: Money,
      calc_overall_return: Money,
      calc_overall_return_local: Money,
      calc_cost_basis: Money,
      calc_cost_basis_local: Money,
    ) -> T,
  ): Query<T> = OverviewQuery(days_since_epoch) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      database.newsFactory.valueAdapter.decode(cursor.getDouble(4)!!),
      database.newsFactory.valueLocalAdapter.decode(cursor.getDouble(5)!!),
      database.newsFactory.overallReturnAdapter.decode(cursor.getDouble(6)!!),
      database.newsFactory.overallReturnLocalAdapter.decode(cursor.getDouble(7)!!),
      database.newsFactory.costBasisAdapter.decode(cursor.getDouble(8)!!),
      database.newsFactory.costBasisLocalAdapter.decode(cursor.getDouble(9)!!)
    )
  }

  /**
   * Unlike the other helpers, this one reads quote_uid with !!. A matching row whose quote_uid is
   * NULL therefore throws instead of reaching the mapper.
   */
  fun <T : Any> makePortfolioFromDayQuery(
    days_since_epoch: Long,
    mapper: (
      uid: String,
      days_since_epoch: Long,
      quote_uid: String,
      portfolio_uid: String?,
      calc_value: Money,
      calc_value_local: Money,
      calc_overall_return: Money,
      calc_overall_return_local: Money,
      calc_cost_basis: Money,
      calc_cost_basis_local: Money,
    ) -> T,
  ): Query<T> = PortfolioFromDayQuery(days_since_epoch) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      database.newsFactory.valueAdapter.decode(cursor.getDouble(4)!!),
      database.newsFactory.valueLocalAdapter.decode(cursor.getDouble(5)!!),
      database.newsFactory.overallReturnAdapter.decode(cursor.getDouble(6)!!),
      database.newsFactory.overallReturnLocalAdapter.decode(cursor.getDouble(7)!!),
      database.newsFactory.costBasisAdapter.decode(cursor.getDouble(8)!!),
      database.newsFactory.costBasisLocalAdapter.decode(cursor.getDouble(9)!!)
    )
  }

  override fun selectOverviewHistoricals(days_since_epoch: Long): Query<CalcRow> = makeOverviewQuery(days_since_epoch) { uid, days_since_epoch_, quote_uid, portfolio_uid, calc_value, calc_value_local, calc_overall_return, calc_overall_return_local, calc_cost_basis, calc_cost_basis_local ->
    CalcRow(
      uid,
      days_since_epoch_,
      quote_uid,
      portfolio_uid,
      calc_value,
      calc_value_local,
      calc_overall_return,
      calc_overall_return_local,
      calc_cost_basis,
      calc_cost_basis_local
    )
  }

  /**
   * COUNT(uid) counts only rows whose uid is not NULL. The query returns a single Long and is
   * re-run through countListeners after each insert or deleteAll.
   */
  override fun count(): Query<Long> = Query(150_841_239,
  countListeners,
  driver,
  "QuoteTransactionHistoricals.sq",
  "count",
  """
      |SELECT COUNT(uid)
      |FROM quoteTransactionHistoricals""".trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }
  /**
   * Has no WHERE clause, so it empties the whole table. It then notifies all four lists, so open
   * queries re-run and come back empty, with count returning 0.
   */
  override fun deleteAll() {
    driver.execute(-1_263_706_229, "DELETE FROM quoteTransactionHistoricals", 0)
    notifyQueries(-1_263_706_229) {
      database.config.overviewListeners +
          database.config.historicalListeners +
          database.config.portfolioListeners +
          database.config.countListeners
    }
  }

  /**
   * Maps each row into a PortfolioHistoricalsRow, whose quote_uid is non-null, unlike CalcRow.
   */
  override fun selectPortfolioHistoricalsFromDay(days_since_epoch: Long): Query<PortfolioHistoricalsRow> = makePortfolioFromDayQuery(days_since_epoch) { uid, days_since_epoch_, quote_uid, portfolio_uid, calc_value, calc_value_local, calc_overall_return, calc_overall_return_local, calc_cost_basis, calc_cost_basis_local ->
    PortfolioHistoricalsRow(
      uid,
      days_since_epoch_,
      quote_uid,
      portfolio_uid,
      calc_value,
      calc_value_local,
      calc_overall_return,
      calc_overall_return_local,
      calc_cost_basis,
      calc_cost_basis_local
    )
  }

  /**
   * The mapper's parameters carry trailing underscores so they do not shadow the function's own
   * uid and days_since_epoch arguments.
   */
  override fun selectHistoricals(uid: String, days_since_epoch: Long): Query<CalcRow> = makeHistoricalQuery(uid, days_since_epoch) { uid_, days_since_epoch_, quote_uid, portfolio_uid, calc_value, calc_value_local, calc_overall_return, calc_overall_return_local, calc_cost_basis, calc_cost_basis_local ->
    CalcRow(
      uid_,
      days_since_epoch_,
      quote_uid,
      portfolio_uid,
      calc_value,
      calc_value_local,
      calc_overall_return,
      calc_overall_return_local,
      calc_cost_basis,
      calc_cost_basis_local
    )
  }

  /**
   * Keeps its arguments as properties because execute runs again on every notification and must
   * bind the same values each time.
   */
  private inner class HistoricalQuery<out T : Any>(
    val uid: String,
    val days_since_epoch: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(historicalListeners, mapper) {
    /**
     * The day bound is inclusive. For example, asking from day 19000 returns that uid's rows for
     * day 19000 and every later day, oldest first.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-591_264_555, """
    |SELECT *
    |FROM quoteTransactionHistoricals
    |WHERE uid = ? AND days_since_epoch >= ?
    |ORDER BY days_since_epoch ASC
    """.trimMargin(), 2) {
      bindString(1, uid)
      bindLong(2, days_since_epoch)
    }

    override fun toString(): String = "QuoteTransactionHistoricals.sq:selectHistoricals"
  }

  /**
   * Differs from HistoricalQuery only in its SQL, which fixes the uid, and in the listener list it
   * joins.
   */
  private inner class OverviewQuery<out T : Any>(
    val days_since_epoch: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(overviewListeners, mapper) {
    /**
     * Picks the rows whose uid is the literal 'overview', from the given day onward in ascending
     * order.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_622_991_460, """
    |SELECT *
    |FROM quoteTransactionHistoricals
    |WHERE uid = 'overview' AND days_since_epoch >= ?
    |ORDER BY days_since_epoch ASC
    """.trimMargin(), 1) {
      bindLong(1, days_since_epoch)
    }

    override fun toString(): String = "QuoteTransactionHistoricals.sq:selectOverviewHistoricals"
  }

  /**
   * Returns a snapshot of a single day rather than a range starting at that day.
   */
  private inner class PortfolioFromDayQuery<out T : Any>(
    val days_since_epoch: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(portfolioListeners, mapper) {
    /**
     * The day must match exactly, and rows without a portfolio_uid are left out. Ordering by uid
     * groups the rows of one uid together, and the day term has no effect because all rows share
     * the same day.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-69_567_043, """
    |SELECT *
    |FROM quoteTransactionHistoricals
    |WHERE portfolio_uid IS NOT NULL AND days_since_epoch = ?
    |ORDER BY uid, days_since_epoch ASC
    """.trimMargin(), 1) {
      bindLong(1, days_since_epoch)
    }

    override fun toString(): String =
        "QuoteTransactionHistoricals.sq:selectPortfolioHistoricalsFromDay"
  }
}
