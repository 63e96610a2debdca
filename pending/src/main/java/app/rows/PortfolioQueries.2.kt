/*
 * Reads and writes the portfolio table through a SQLDelight driver. Each read method builds a
 * Query whose execute runs one SQL statement. Its mapper turns cursor columns, taken by position,
 * into a Portfolio, PortfolioCalc, BooleanPair, BooleanTriple, Money, or a raw Long or String.
 * Flags are stored as integers: they are written as 1 or 0 and read back by comparing with 1.
 * Every write runs its statement first and then calls notifyQueries with portfolioQueries, so each
 * live query over the table is told to re-run, whatever id it holds; the per-statement
 * copy-on-write lists are the shared state that links the two.
 */
package app.rows

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList
import app.di.Money
import app.portfolio3.BooleanPair
import app.portfolio3.BooleanTriple
import app.portfolio3.Portfolio
import app.portfolio3.PortfolioCalc

/**
 * Extends TransacterImpl, so callers can group several writes in one transaction, and inherits
 * notifyQueries, which every write method below uses. The database reference is used only for its
 * calcColumns adapters, which turn stored doubles into Money. All SQL goes through driver.
 */
public class PortfolioQueries(
  private val database: PortfolioDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each list holds the live Query objects for one statement. The lists are copy-on-write so that
   * listeners can be added or removed while a notification is iterating over them.
   */
  internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the live queries over the four-table join. Because portfolioQueries includes this list,
   * every portfolio write re-runs the join, even when the changed column plays no part in the calc
   * data.
   */
  internal val selectPortfoliosWithWideData: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Queries made by selectAllForCursor are tracked here, so portfolio writes refresh them just
   * like the typed readers.
   */
  internal val selectAllForCursor: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The lists are per statement, not per id. A write to one portfolio notifies the queries for
   * every id held in this list, and each re-runs with its own bound id.
   */
  internal val selectPortfolioById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs selectCurrencyPrefsById, the two-flag reader whose result is a BooleanPair.
   */
  internal val selectCurrencyPrefsById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs selectHideSettingsById, the three-flag reader whose result is a BooleanTriple.
   */
  internal val selectHideSettingsById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getServerNameById, which reads the name column.
   */
  internal val getServerNameById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getHasServerId, which returns the flag as a raw integer rather than a Boolean.
   */
  internal val getHasServerId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getServerMillis, the reader of serverLastModifiedMillis.
   */
  internal val getServerMillis: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getLastModifiedMillis. In this class, copyCursor is the only write that sets that
   * column.
   */
  internal val getLastModifiedMillis: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getHasBeenDeleted. That flag changes through updateById and copyCursor, while deleteById
   * removes the row itself.
   */
  internal val getHasBeenDeleted: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getServerId, a single String column read by id.
   */
  internal val getServerId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getPreferLocalCurrencyById, the raw-integer form of the pair's first value.
   */
  internal val getPreferLocalCurrencyById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getShowCurrencyRatesById, the raw-integer form of the pair's second value.
   */
  internal val getShowCurrencyRatesById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getHideClosedPositionsById, which reads the hideClosedHoldings column.
   */
  internal val getHideClosedPositionsById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getHideClosedQuotesById, the raw-integer form of the triple's third value.
   */
  internal val getHideClosedQuotesById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs getValueLocalById. It is the one reader here whose result is an aggregate over joined
   * rows rather than a stored column.
   */
  internal val getValueLocalById: MutableList<Query<*>> = copyOnWriteList()

  // Every query reading the portfolio table; refreshed after each write to it.
  private fun portfolioQueries(): List<Query<*>> = selectAll + selectPortfoliosWithWideData +
      selectAllForCursor + selectPortfolioById + selectCurrencyPrefsById + selectHideSettingsById +
      getServerNameById + getHasServerId + getServerMillis + getLastModifiedMillis +
      getHasBeenDeleted + getServerId + getPreferLocalCurrencyById + getShowCurrencyRatesById +
      getHideClosedPositionsById + getHideClosedQuotesById + getValueLocalById

  /**
   * Maps the fourteen portfolio columns by position. Booleans are stored as integers and read back
   * as true only when the value is exactly 1, so any other stored value reads as false.
   */
  public fun <T : Any> selectAll(mapper: (
    entityId: String,
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    lastModifiedMillis: Long,
    serverId: String,
    serverLastModifiedMillis: Long,
    hasBeenDeleted: Boolean,
    hideClosedHoldings: Boolean,
    hideClosedQuotes: Boolean,
  ) -> T): Query<T> = Query(1828_198_932, selectAll, driver,
      "Portfolio.sq", "selectAll", """
  |SELECT entity.id, entity.rowIndex, entity.name, entity.notes, entity.preferLocalCurrency, entity.showCurrencyRateDifference, entity.hideFromTotals, entity.hasServerId, entity.lastModifiedMillis, entity.serverId, entity.serverLastModifiedMillis, entity.hasBeenDeleted, entity.hideClosedHoldings, entity.hideClosedQuotes
  |FROM portfolio entity
  |ORDER BY rowIndex
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L
    )
  }

  /**
   * Builds each Portfolio from the fourteen mapped values in the order they arrive. Rows come back
   * sorted by rowIndex. Two portfolios that share a rowIndex have no guaranteed order relative to
   * each other, because SQL leaves ties unordered.
   */
  public fun selectAll(): Query<Portfolio> = selectAll { entityId, rowIndex, name, notes,
      preferLocalCurrency, showCurrencyRateDifference, hideFromTotals, hasServerId,
      lastModifiedMillis, serverId, serverLastModifiedMillis, hasBeenDeleted, hideClosedHoldings,
      hideClosedQuotes ->
    Portfolio(
      entityId,
      rowIndex,
      name,
      notes,
      preferLocalCurrency,
      showCurrencyRateDifference,
      hideFromTotals,
      hasServerId,
      lastModifiedMillis,
      serverId,
      serverLastModifiedMillis,
      hasBeenDeleted,
      hideClosedHoldings,
      hideClosedQuotes
    )
  }

  /**
   * Reads the portfolio joined to its calc, transaction and quote rows with SELECT *, so each
   * cursor index depends on the physical column order of those tables. Adding or reordering a
   * column in any joined table shifts every index after it, so this mapper must be regenerated
   * along with the schema.
   */
  public fun <T : Any> selectPortfoliosWithWideData(mapper: (
    entityId: String,
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    lastModifiedMillis: Long,
    serverId: String,
    serverLastModifiedMillis: Long,
    hasBeenDeleted: Boolean,
    hideClosedHoldings: Boolean,
    hideClosedQuotes: Boolean,
    entityId_: String?,
    portfolioId: String?,
    quoteId: String?,
    transactionId: String?,
    currency: String?,
    currencyLocal: String?,
    CALC_TEMP_VALUE_local: Money?,
    CALC_TOTAL_CHANGE: Money?,
    CALC_SELL_COMMISSIONS_local: Money?,
    CALC_SHARES_BOUGHT: Money?,
    CALC_COST_BASIS: Money?,
    CALC_COST_BASIS_local: Money?,
    CALC_REALIZED_YTD_RETURN_local: Money?,
    CALC_SELL_COMMISSIONS: Money?,
    CALC_COMMISSIONS: Money?,
    CALC_COMMISSIONS_local: Money?,
    CALC_REALIZED_RETURN_local: Money?,
    CALC_REALIZED_RETURN_PERCENT: Money?,
    CALC_COST_BASIS_WITHOUT_COMMISSIONS: Money?,
    CALC_COST_BASIS_WITHOUT_COMMISSIONS_local: Money?,
    CALC_CURRENCY: Money?,
    CALC_CURRENCY_local: Money?,
    CALC_DAILY_CHANGE: Money?,
    CALC_DAILY_CHANGE_local: Money?,
    CALC_TEMP_ADJUSTED_COST_BASIS_local: Money?,
    CALC_TEMP_COST_BASIS: Money?,
    CALC_TEMP_COST_BASIS_local: Money?,
    CALC_TEMP_VALUE: Money?,
    CALC_NUM_TRANSACTIONS: Money?,
    CALC_OVERALL_RETURN: Money?,
    CALC_OVERALL_RETURN_local: Money?,
    CALC_OVERALL_RETURN_PERCENT: Money?,
    CALC_DIVIDENDS: Money?,
    CALC_DIVIDENDS_local: Money?,
    CALC_INVALID_MESSAGE: Money?,
    CALC_NUM_CURRENCIES: Money?,
    CALC_DAILY_CHANGE_PERCENT: Money?,
    CALC_DAILY_CHANGE_PERCENT_local: Money?,
    calcNumCurrencies_: Long,
    calcNumTransactions_: Long,
    calcRealizedYtdReturn_: Money?,
    calcRealizedReturnPercentLocal: Money?,
    calcCostPerShare: Money?,
    calcCostPerShareLocal: Money?,
    calcSoldValueLocal: Money?,
    CALC_TEMP_ADJUSTED_COST_BASIS: Money?,
    calcSoldCostBasisLocal: Money?,
    calcSoldValue: Money?,
    calcSharesOwned_: Money?,
    calcSoldCostBasis_: Money?,
    calcInvalidMessage_: String?,
    calcOverallReturnPercentLocal: Money?,
    calcRealizedReturn: Money?,
  ) -> T): Query<T> = Query(-783_853_247, selectPortfoliosWithWideData, driver,
      "Portfolio.sq", "selectPortfoliosWithWideData", """
  |SELECT *
  |FROM portfolio
  |INNER JOIN transactionCalc
  |   ON transactionCalc.portfolioId = portfolio.id
  |INNER JOIN transaction
  |   ON transactionCalc.transactionId = transaction.id
  |INNER JOIN quote
  |   ON transaction.quoteId = quote.id
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L,
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getString(16)!!,
      cursor.getString(17)!!,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      database.calcColumns.calcTempValueLocalAdapter.decode(cursor.getDouble(20)!!),
      database.calcColumns.calcTotalChangeAdapter.decode(cursor.getDouble(21)!!),
      database.calcColumns.calcSellCommissionsLocalAdapter.decode(cursor.getDouble(22)!!),
      database.calcColumns.calcSharesBoughtAdapter.decode(cursor.getDouble(23)!!),
      database.calcColumns.calcCostBasisAdapter.decode(cursor.getDouble(24)!!),
      database.calcColumns.calcCostBasisLocalAdapter.decode(cursor.getDouble(25)!!),
      database.calcColumns.calcRealizedYtdReturnLocalAdapter.decode(cursor.getDouble(26)!!),
      database.calcColumns.calcSellCommissionsAdapter.decode(cursor.getDouble(27)!!),
      database.calcColumns.calcCommissionsAdapter.decode(cursor.getDouble(28)!!),
      database.calcColumns.calcCommissionsLocalAdapter.decode(cursor.getDouble(29)!!),
      database.calcColumns.calcRealizedReturnLocalAdapter.decode(cursor.getDouble(30)!!),
      database.calcColumns.calcRealizedReturnPercentAdapter.decode(cursor.getDouble(31)!!),
      database.calcColumns.calcCostBasisWithoutCommissionsAdapter.decode(cursor.getDouble(32)!!),
      database.calcColumns.calcCostBasisWithoutCommissionsLocalAdapter.decode(cursor.getDouble(33)!!),
      database.calcColumns.calcCurrencyAdapter.decode(cursor.getDouble(34)!!),
      database.calcColumns.calcCurrencyLocalAdapter.decode(cursor.getDouble(35)!!),
      database.calcColumns.calcDailyChangeAdapter.decode(cursor.getDouble(36)!!),
      database.calcColumns.calcDailyChangeLocalAdapter.decode(cursor.getDouble(37)!!),
      database.calcColumns.calcTempAdjustedCostBasisLocalAdapter.decode(cursor.getDouble(38)!!),
      database.calcColumns.calcTempCostBasisAdapter.decode(cursor.getDouble(39)!!),
      database.calcColumns.calcTempCostBasisLocalAdapter.decode(cursor.getDouble(40)!!),
      database.calcColumns.calcTempValueAdapter.decode(cursor.getDouble(41)!!),
      database.calcColumns.calcNumTransactionsAdapter.decode(cursor.getDouble(42)!!),
      database.calcColumns.calcOverallReturnAdapter.decode(cursor.getDouble(43)!!),
      database.calcColumns.calcOverallReturnLocalAdapter.decode(cursor.getDouble(44)!!),
      database.calcColumns.calcOverallReturnPercentAdapter.decode(cursor.getDouble(45)!!),
      database.calcColumns.calcDividendsAdapter.decode(cursor.getDouble(46)!!),
      database.calcColumns.calcDividendsLocalAdapter.decode(cursor.getDouble(47)!!),
      database.calcColumns.calcInvalidMessageAdapter.decode(cursor.getDouble(48)!!),
      database.calcColumns.calcNumCurrenciesAdapter.decode(cursor.getDouble(49)!!),
      database.calcColumns.calcDailyChangePercentAdapter.decode(cursor.getDouble(50)!!),
      database.calcColumns.calcDailyChangePercentLocalAdapter.decode(cursor.getDouble(51)!!),
      cursor.getLong(52)!!,
      cursor.getLong(53)!!,
      database.calcColumns.calcRealizedYtdReturnAdapter.decode(cursor.getDouble(54)!!),
      database.calcColumns.calcRealizedReturnPercentLocalAdapter.decode(cursor.getDouble(55)!!),
      database.calcColumns.calcCostPerShareAdapter.decode(cursor.getDouble(56)!!),
      database.calcColumns.calcCostPerShareLocalAdapter.decode(cursor.getDouble(57)!!),
      database.calcColumns.calcSoldValueLocalAdapter.decode(cursor.getDouble(58)!!),
      database.calcColumns.calcTempAdjustedCostBasisAdapter.decode(cursor.getDouble(59)!!),
      database.calcColumns.calcSoldCostBasisLocalAdapter.decode(cursor.getDouble(60)!!),
      database.calcColumns.calcSoldValueAdapter.decode(cursor.getDouble(61)!!),
      database.calcColumns.calcSharesOwnedAdapter.decode(cursor.getDouble(62)!!),
      database.calcColumns.calcSoldCostBasisAdapter.decode(cursor.getDouble(63)!!),
      cursor.getString(64)!!,
      database.calcColumns.calcOverallReturnPercentLocalAdapter.decode(cursor.getDouble(65)!!),
      database.calcColumns.calcRealizedReturnAdapter.decode(cursor.getDouble(66)!!)
    )
  }

  /**
   * Builds a PortfolioCalc from every joined row. The positional order of the lambda parameters
   * must match the mapper signature above exactly, because all of them pass straight through by
   * position.
   */
  public fun selectPortfoliosWithWideData(): Query<PortfolioCalc> = selectPortfoliosWithWideData {
      // entityId_ receives cursor index 14, the first column after the fourteen portfolio columns,
      // so it stays separate from the portfolio's own entityId at index 0. calcNumCurrencies_ and
      // calcNumTransactions_ (indexes 52 and 53) are read with getLong, and calcInvalidMessage_
      // (index 64) with getString. Every other value from index 20 onward is decoded into Money
      // through an adapter.
      entityId, rowIndex, name, notes, preferLocalCurrency, showCurrencyRateDifference,
      hideFromTotals, hasServerId, lastModifiedMillis, serverId, serverLastModifiedMillis,
      hasBeenDeleted, hideClosedHoldings, hideClosedQuotes, entityId_, portfolioId, quoteId,
      transactionId, currency, currencyLocal, CALC_TEMP_VALUE_local, CALC_TOTAL_CHANGE,
      CALC_SELL_COMMISSIONS_local, CALC_SHARES_BOUGHT, CALC_COST_BASIS, CALC_COST_BASIS_local,
      CALC_REALIZED_YTD_RETURN_local, CALC_SELL_COMMISSIONS, CALC_COMMISSIONS,
      CALC_COMMISSIONS_local, CALC_REALIZED_RETURN_local, CALC_REALIZED_RETURN_PERCENT,
      CALC_COST_BASIS_WITHOUT_COMMISSIONS, CALC_COST_BASIS_WITHOUT_COMMISSIONS_local, CALC_CURRENCY,
      CALC_CURRENCY_local, CALC_DAILY_CHANGE, CALC_DAILY_CHANGE_local,
      CALC_TEMP_ADJUSTED_COST_BASIS_local, CALC_TEMP_COST_BASIS, CALC_TEMP_COST_BASIS_local,
      CALC_TEMP_VALUE, CALC_NUM_TRANSACTIONS, CALC_OVERALL_RETURN, CALC_OVERALL_RETURN_local,
      CALC_OVERALL_RETURN_PERCENT, CALC_DIVIDENDS, CALC_DIVIDENDS_local, CALC_INVALID_MESSAGE,
      CALC_NUM_CURRENCIES, CALC_DAILY_CHANGE_PERCENT, CALC_DAILY_CHANGE_PERCENT_local,
      calcNumCurrencies_, calcNumTransactions_, calcRealizedYtdReturn_,
      calcRealizedReturnPercentLocal, calcCostPerShare, calcCostPerShareLocal, calcSoldValueLocal,
      CALC_TEMP_ADJUSTED_COST_BASIS, calcSoldCostBasisLocal, calcSoldValue, calcSharesOwned_,
      calcSoldCostBasis_, calcInvalidMessage_, calcOverallReturnPercentLocal, calcRealizedReturn ->
    PortfolioCalc(
      entityId,
      rowIndex,
      name,
      notes,
      preferLocalCurrency,
      showCurrencyRateDifference,
      hideFromTotals,
      hasServerId,
      lastModifiedMillis,
      serverId,
      serverLastModifiedMillis,
      hasBeenDeleted,
      hideClosedHoldings,
      hideClosedQuotes,
      entityId_,
      portfolioId,
      quoteId,
      transactionId,
      currency,
      currencyLocal,
      CALC_TEMP_VALUE_local,
      CALC_TOTAL_CHANGE,
      CALC_SELL_COMMISSIONS_local,
      CALC_SHARES_BOUGHT,
      CALC_COST_BASIS,
      CALC_COST_BASIS_local,
      CALC_REALIZED_YTD_RETURN_local,
      CALC_SELL_COMMISSIONS,
      CALC_COMMISSIONS,
      CALC_COMMISSIONS_local,
      CALC_REALIZED_RETURN_local,
      CALC_REALIZED_RETURN_PERCENT,
      CALC_COST_BASIS_WITHOUT_COMMISSIONS,
      CALC_COST_BASIS_WITHOUT_COMMISSIONS_local,
      CALC_CURRENCY,
      CALC_CURRENCY_local,
      CALC_DAILY_CHANGE,
      CALC_DAILY_CHANGE_local,
      CALC_TEMP_ADJUSTED_COST_BASIS_local,
      CALC_TEMP_COST_BASIS,
      CALC_TEMP_COST_BASIS_local,
      CALC_TEMP_VALUE,
      CALC_NUM_TRANSACTIONS,
      CALC_OVERALL_RETURN,
      CALC_OVERALL_RETURN_local,
      CALC_OVERALL_RETURN_PERCENT,
      CALC_DIVIDENDS,
      CALC_DIVIDENDS_local,
      CALC_INVALID_MESSAGE,
      CALC_NUM_CURRENCIES,
      CALC_DAILY_CHANGE_PERCENT,
      CALC_DAILY_CHANGE_PERCENT_local,
      calcNumCurrencies_,
      calcNumTransactions_,
      calcRealizedYtdReturn_,
      calcRealizedReturnPercentLocal,
      calcCostPerShare,
      calcCostPerShareLocal,
      calcSoldValueLocal,
      CALC_TEMP_ADJUSTED_COST_BASIS,
      calcSoldCostBasisLocal,
      calcSoldValue,
      calcSharesOwned_,
      calcSoldCostBasis_,
      calcInvalidMessage_,
      calcOverallReturnPercentLocal,
      calcRealizedReturn
    )
  }

  /**
   * The caller's mapper receives the raw cursor, so it must read the columns of SELECT * by
   * position in schema order.
   */
  public fun <T : Any> selectAllForCursor(mapper: (SqlCursor) -> T): Query<T> = Query(1038_245_145,
      selectAllForCursor, driver, "Portfolio.sq", "selectAllForCursor", """
      |SELECT *
      |       FROM portfolio""".trimMargin(), mapper)

  /**
   * Looks up one row by primary key. The resulting query yields at most one row, and none if the
   * id does not exist.
   */
  public fun <T : Any> selectPortfolioById(id: String, mapper: (
    entityId: String,
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    lastModifiedMillis: Long,
    serverId: String,
    serverLastModifiedMillis: Long,
    hasBeenDeleted: Boolean,
    hideClosedHoldings: Boolean,
    hideClosedQuotes: Boolean,
  ) -> T): Query<T> = SelectPortfolioByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L
    )
  }

  /**
   * Wraps the single matching row in a Portfolio. Reading this query with executeAsOneOrNull gives
   * null for an unknown id, while executeAsOne throws in that case.
   */
  public fun selectPortfolioById(id: String): Query<Portfolio> = selectPortfolioById(id) {
      // These parameter positions mirror cursor indexes 0 to 13 of SelectPortfolioByIdQuery, the
      // same layout selectAll reads. That shared layout is why both convenience readers build
      // Portfolio in the same way.
      entityId, rowIndex, name, notes, preferLocalCurrency, showCurrencyRateDifference,
      hideFromTotals, hasServerId, lastModifiedMillis, serverId, serverLastModifiedMillis,
      hasBeenDeleted, hideClosedHoldings, hideClosedQuotes ->
    Portfolio(
      entityId,
      rowIndex,
      name,
      notes,
      preferLocalCurrency,
      showCurrencyRateDifference,
      hideFromTotals,
      hasServerId,
      lastModifiedMillis,
      serverId,
      serverLastModifiedMillis,
      hasBeenDeleted,
      hideClosedHoldings,
      hideClosedQuotes
    )
  }

  /**
   * Reads cursor indexes 0 and 1, the two columns SelectCurrencyPrefsByIdQuery selects, in that
   * order. An unknown id gives an empty result, and the mapper is never called.
   */
  public fun <T : Any> selectCurrencyPrefsById(id: String, mapper: (
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
  ) -> T): Query<T> = SelectCurrencyPrefsByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!! == 1L,
      cursor.getLong(1)!! == 1L
    )
  }

  /**
   * Wraps the two currency flags in a pair whose order follows the selected columns:
   * preferLocalCurrency first, then showCurrencyRateDifference.
   */
  public fun selectCurrencyPrefsById(id: String): Query<BooleanPair> = selectCurrencyPrefsById(id) {
      // The values pass by position, so swapping these two names would silently swap the flags
      // inside the pair without any compile error.
      preferLocalCurrency, showCurrencyRateDifference ->
    BooleanPair(
      preferLocalCurrency,
      showCurrencyRateDifference
    )
  }

  /**
   * Cursor indexes 0, 1 and 2 follow SelectHideSettingsByIdQuery's SELECT list. In this class,
   * updateHideClosedPositions and updateHideClosedQuotes write the last two flags one at a time.
   * hideFromTotals changes only through insertPortfolio, copyCursor and updateById.
   */
  public fun <T : Any> selectHideSettingsById(id: String, mapper: (
    hideFromTotals: Boolean,
    hideClosedHoldings: Boolean,
    hideClosedQuotes: Boolean,
  ) -> T): Query<T> = SelectHideSettingsByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!! == 1L,
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!! == 1L
    )
  }

  /**
   * The triple's order is hideFromTotals, hideClosedHoldings, hideClosedQuotes, following the
   * SELECT list.
   */
  public fun selectHideSettingsById(id: String): Query<BooleanTriple> = selectHideSettingsById(id) {
      // All three values are Boolean, so reordering this parameter list would reorder the triple
      // with no compile error.
      hideFromTotals, hideClosedHoldings, hideClosedQuotes ->
    BooleanTriple(
      hideFromTotals,
      hideClosedHoldings,
      hideClosedQuotes
    )
  }

  /**
   * Leaves lastModifiedMillis, hideClosedHoldings and hideClosedQuotes out of the insert, so they
   * take the table's column defaults. Inserting an id that already exists fails on the key rather
   * than replacing the row.
   */
  public fun insertPortfolio(
    id: String,
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    hasBeenDeleted: Boolean,
    serverId: String,
    serverLastModifiedMillis: Long,
  ) {
    // Booleans are bound as 1 or 0 to match the "== 1L" decoding used by the selects.
    driver.execute(-1_362_774_091, """
    |INSERT INTO
    |portfolio (id, rowIndex, name, notes, preferLocalCurrency, showCurrencyRateDifference,
    |   hideFromTotals, hasServerId, hasBeenDeleted, serverId, serverLastModifiedMillis)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 11) {
      // Bind indexes start at 1 and follow this INSERT's column list, not the select layout. For
      // example, hasBeenDeleted is bound ninth here, although selectAll reads it at cursor index
      // 11.
      bindString(1, id)
      bindLong(2, rowIndex)
      bindString(3, name)
      bindString(4, notes)
      bindLong(5, if (preferLocalCurrency) 1L else 0L)
      bindLong(6, if (showCurrencyRateDifference) 1L else 0L)
      bindLong(7, if (hideFromTotals) 1L else 0L)
      bindLong(8, if (hasServerId) 1L else 0L)
      // Index 9 matches hasBeenDeleted's place in this statement's column list, directly after
      // hasServerId.
      bindLong(9, if (hasBeenDeleted) 1L else 0L)
      bindString(10, serverId)
      // serverLastModifiedMillis fills the eleventh and last placeholder, matching the parameter
      // count of 11 passed to execute.
      bindLong(11, serverLastModifiedMillis)
    }
    // Refreshes every portfolio query, not only those for this id, because list and join queries
    // may include the new row.
    notifyQueries(-1_362_774_091, ::portfolioQueries)
  }

  /**
   * Writes all fourteen columns with INSERT OR REPLACE, so a row whose id already exists is
   * deleted and then re-inserted with exactly these values. Use this when restoring a full row,
   * such as one read through selectAllForCursor, including its timestamps and hide flags.
   */
  public fun copyCursor(
    id: String,
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    lastModifiedMillis: Long,
    serverId: String,
    serverLastModifiedMillis: Long,
    hasBeenDeleted: Boolean,
    hideClosedHoldings: Boolean,
    hideClosedQuotes: Boolean,
  ) {
    // The placeholder order equals the selectAll column layout, so a value read at cursor index n
    // goes to bind index n + 1. For example, lastModifiedMillis is read at index 8 and bound at 9,
    // and hideClosedQuotes is read at 13 and bound at 14.
    driver.execute(0, """
    |INSERT OR REPLACE INTO
    |portfolio (id, rowIndex, name, notes, preferLocalCurrency, showCurrencyRateDifference,
    |   hideFromTotals, hasServerId, lastModifiedMillis, serverId, serverLastModifiedMillis,
    |   hasBeenDeleted, hideClosedHoldings, hideClosedQuotes)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 14) {
      // id is bound first here, unlike updateById, where it is bound last for the WHERE clause.
      bindString(1, id)
      bindLong(2, rowIndex)
      bindString(3, name)
      bindString(4, notes)
      bindLong(5, if (preferLocalCurrency) 1L else 0L)
      bindLong(6, if (showCurrencyRateDifference) 1L else 0L)
      bindLong(7, if (hideFromTotals) 1L else 0L)
      bindLong(8, if (hasServerId) 1L else 0L)
      // lastModifiedMillis is taken from the argument. This is the only write in this class that
      // sets it: insertPortfolio leaves it to the column default, and the update methods never
      // touch it.
      bindLong(9, lastModifiedMillis)
      bindString(10, serverId)
      bindLong(11, serverLastModifiedMillis)
      // hasBeenDeleted goes to index 12 here, following its place after serverLastModifiedMillis
      // in this statement's column list.
      bindLong(12, if (hasBeenDeleted) 1L else 0L)
      bindLong(13, if (hideClosedHoldings) 1L else 0L)
      // hideClosedQuotes is the fourteenth and last placeholder, matching the count of 14 given to
      // execute.
      bindLong(14, if (hideClosedQuotes) 1L else 0L)
    }
    // Notifies every portfolio query. Inside a transaction, TransacterImpl holds the notification
    // until the transaction finishes. A batch of copies therefore triggers one refresh per
    // affected query, not one per row.
    notifyQueries(0, ::portfolioQueries)
  }

  /**
   * Overwrites every synced field of one row but leaves lastModifiedMillis and both hide flags
   * untouched. The id is bound last because it appears last, in the WHERE clause. An unknown id
   * updates nothing and raises no error.
   */
  public fun updateById(
    rowIndex: Long,
    name: String,
    notes: String,
    preferLocalCurrency: Boolean,
    showCurrencyRateDifference: Boolean,
    hideFromTotals: Boolean,
    hasServerId: Boolean,
    deleted: Boolean,
    serverId: String,
    serverLastModifiedMillis: Long,
    id: String,
  ) {
    // The parameter order in the SET list must match the bind indexes below. "deleted" fills the
    // hasBeenDeleted column.
    driver.execute(1447_270_146, """
    |UPDATE portfolio
    |SET rowIndex = ?, name = ?, notes = ?, preferLocalCurrency = ?, showCurrencyRateDifference = ?,
    |   hideFromTotals = ?, hasServerId = ?, hasBeenDeleted = ?,
    |   serverId = ?, serverLastModifiedMillis = ?
    |WHERE id = ?
    """.trimMargin(), 11) {
      // The bind indexes must track the SET list. Swapping two binds of the same type, such as
      // name and notes at 2 and 3, would write each value into the other's column with no error.
      bindLong(1, rowIndex)
      bindString(2, name)
      bindString(3, notes)
      bindLong(4, if (preferLocalCurrency) 1L else 0L)
      bindLong(5, if (showCurrencyRateDifference) 1L else 0L)
      bindLong(6, if (hideFromTotals) 1L else 0L)
      bindLong(7, if (hasServerId) 1L else 0L)
      bindLong(8, if (deleted) 1L else 0L)
      bindString(9, serverId)
      bindLong(10, serverLastModifiedMillis)
      bindString(11, id)
    }
    // This runs even when no row matched the id, so observers re-run their queries although
    // nothing changed.
    notifyQueries(1447_270_146, ::portfolioQueries)
  }

  /**
   * Despite the name, this reads the local name column, the same column that updateByNameAndNotes
   * writes.
   */
  public fun getServerNameById(id: String): Query<String> = GetServerNameByIdQuery(id) {
      // Only one column is selected, so the mapper reads index 0. An id with no row yields no
      // rows, and the mapper is never called.
      cursor ->
    cursor.getString(0)!!
  }

  /**
   * Changes only the user-editable text fields, so the sync-related columns keep their current
   * values.
   */
  public fun updateByNameAndNotes(
    name: String,
    notes: String,
    id: String,
  ) {
    // There are three placeholders: name and notes in SET order, then the id for WHERE. An unknown
    // id changes no row.
    driver.execute(1875_056_872, """
    |UPDATE portfolio
    |SET name = ?, notes = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      bindString(1, name)
      bindString(2, notes)
      bindString(3, id)
    }
    // Notifies all portfolio queries. A live getServerNameById for this id reads the same name
    // column, so it re-runs and returns the new name.
    notifyQueries(1875_056_872, ::portfolioQueries)
  }

  /**
   * Changing one rowIndex does not renumber the other portfolios. Callers that reorder portfolios
   * must update each affected row so that selectAll keeps a consistent order.
   */
  public fun updateRowIndex(
    rowIndex: Long,
    id: String,
  ) {
    // Example: to move C to the front of A=0, B=1, C=2, a caller sets C to 0, A to 1 and B to 2.
    // If the three calls run inside one transaction, observers are notified once, after all three
    // rows are updated.
    driver.execute(-594_318_207, """
    |UPDATE portfolio
    |SET rowIndex = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      // rowIndex is bound at 1 and the id at 2, following the SET and WHERE placeholders in order.
      bindLong(1, rowIndex)
      bindString(2, id)
    }
    notifyQueries(-594_318_207, ::portfolioQueries)
  }

  /**
   * Sets only preferLocalCurrency. Its readers are selectCurrencyPrefsById,
   * getPreferLocalCurrencyById and the full-row selects, and all of them re-run after this call.
   */
  public fun updateLocalCurrencyPref(
    preferLocalCurrency: Boolean,
    id: String,
  ) {
    driver.execute(1123_282_310, """
    |UPDATE portfolio
    |SET preferLocalCurrency = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      // true binds 1 and false binds 0, so getPreferLocalCurrencyById returns exactly that 1 or 0
      // afterwards.
      bindLong(1, if (preferLocalCurrency) 1L else 0L)
      bindString(2, id)
    }
    notifyQueries(1123_282_310, ::portfolioQueries)
  }

  /**
   * Sets only showCurrencyRateDifference, which selectCurrencyPrefsById returns as the pair's
   * second value.
   */
  public fun updateShowCurrencyRates(
    showCurrencyRateDifference: Boolean,
    id: String,
  ) {
    driver.execute(-1_908_553_164, """
    |UPDATE portfolio
    |SET showCurrencyRateDifference = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      // The flag goes to the first placeholder and the id to the second, the same two-parameter
      // shape as the other single-flag updates.
      bindLong(1, if (showCurrencyRateDifference) 1L else 0L)
      bindString(2, id)
    }
    notifyQueries(-1_908_553_164, ::portfolioQueries)
  }

  /**
   * Writes the hideClosedHoldings column. getHideClosedPositionsById and the second value of
   * selectHideSettingsById read it back.
   */
  public fun updateHideClosedPositions(
    hideClosedHoldings: Boolean,
    id: String,
  ) {
    driver.execute(872_640_519, """
    |UPDATE portfolio
    |SET hideClosedHoldings = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      // A true value stores 1, which the triple reader then turns back into true.
      bindLong(1, if (hideClosedHoldings) 1L else 0L)
      bindString(2, id)
    }
    notifyQueries(872_640_519, ::portfolioQueries)
  }

  /**
   * Writes hideClosedQuotes, the third value of selectHideSettingsById's triple.
   */
  public fun updateHideClosedQuotes(
    hideClosedQuotes: Boolean,
    id: String,
  ) {
    driver.execute(-231_774_950, """
    |UPDATE portfolio
    |SET hideClosedQuotes = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindLong(1, if (hideClosedQuotes) 1L else 0L)
      bindString(2, id)
    }
    notifyQueries(-231_774_950, ::portfolioQueries)
  }

  /**
   * Removes the row outright. This is different from marking it with hasBeenDeleted, which
   * updateById and copyCursor do by keeping the row.
   */
  public fun deleteById(id: String) {
    // The statement is fixed, and only the id varies, through its single placeholder. An id with
    // no row deletes nothing.
    driver.execute(-1756_300_675, """DELETE FROM portfolio WHERE id = ?""", 1) {
      bindString(1, id)
    }
    // Notifies even when nothing was deleted. The join query re-runs as well, so a removed
    // portfolio drops out of selectPortfoliosWithWideData results.
    notifyQueries(-1756_300_675, ::portfolioQueries)
  }

  /**
   * Clears the table. Observers of every portfolio query are then notified and receive empty
   * results.
   */
  public fun deleteAll() {
    // Passes 0 parameters and no binder, because the statement has no placeholders.
    driver.execute(2058_159_222, """DELETE FROM portfolio""", 0)
    notifyQueries(2058_159_222, ::portfolioQueries)
  }

  /**
   * Returns the raw stored integer rather than a Boolean. Callers should treat 1 as true, matching
   * the other readers in this class.
   */
  public fun getHasServerId(id: String): Query<Long> = GetHasServerIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads serverLastModifiedMillis, the value that insertPortfolio, copyCursor and updateById each
   * take as an argument.
   */
  public fun getServerMillis(id: String): Query<Long> = GetServerMillisQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads lastModifiedMillis, which only copyCursor sets in this class. A row created by
   * insertPortfolio and never copied over holds the table's default.
   */
  public fun getLastModifiedMillis(id: String): Query<Long> = GetLastModifiedMillisQuery(id) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the raw integer flag, like getHasServerId. It is 1 only when the row is marked as
   * deleted.
   */
  public fun getHasBeenDeleted(id: String): Query<Long> = GetHasBeenDeletedQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads serverId as a String. The !! means a stored NULL would throw rather than reach the
   * caller.
   */
  public fun getServerId(id: String): Query<String> = GetServerIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns the raw stored integer. Its Boolean form is available through selectCurrencyPrefsById.
   */
  public fun getPreferLocalCurrencyById(id: String): Query<Long> =
      GetPreferLocalCurrencyByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the raw 0 or 1 for showCurrencyRateDifference. Comparing it with 1 gives the same
   * answer as selectCurrencyPrefsById's second value.
   */
  public fun getShowCurrencyRatesById(id: String): Query<Long> =
      GetShowCurrencyRatesByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads the hideClosedHoldings column. Its name differs from the column name but matches
   * updateHideClosedPositions.
   */
  public fun getHideClosedPositionsById(id: String): Query<Long> =
      GetHideClosedPositionsByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the raw hideClosedQuotes value. Compared with 1, it matches the third value of
   * selectHideSettingsById.
   */
  public fun getHideClosedQuotesById(id: String): Query<Long> = GetHideClosedQuotesByIdQuery(id) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Decodes the one summed column with the same adapter used for the per-row local temporary
   * value, so the total comes back as Money on the same scale as the individual values.
   */
  public fun getValueLocalById(id: String): Query<Money> = GetValueLocalByIdQuery(id) { cursor ->
    database.calcColumns.calcTempValueLocalAdapter.decode(cursor.getDouble(0) ?: 0.0)
  }

  /**
   * Each Query subclass holds its bound id so that a re-run after a notification repeats the
   * lookup for the same row. Registering it in the matching list is what lets portfolioQueries
   * reach it.
   */
  internal inner class SelectPortfolioByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectPortfolioById, mapper) {
    /**
     * The identifier passed to executeQuery keys the driver's prepared-statement cache, so each
     * distinct SQL string needs its own identifier.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-445_145_129, """
        |SELECT entity.id, entity.rowIndex, entity.name, entity.notes, entity.preferLocalCurrency, entity.showCurrencyRateDifference, entity.hideFromTotals, entity.hasServerId, entity.lastModifiedMillis, entity.serverId, entity.serverLastModifiedMillis, entity.hasBeenDeleted, entity.hideClosedHoldings, entity.hideClosedQuotes
        |FROM portfolio AS entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    /**
     * The toString value names the source file and query label, which makes each query
     * identifiable when it shows up in logs.
     */
    override fun toString(): String = "Portfolio.sq:selectPortfolioById"
  }

  /**
   * Tracked in the selectCurrencyPrefsById list, so any portfolio write re-runs it with its stored
   * id.
   */
  internal inner class SelectCurrencyPrefsByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCurrencyPrefsById, mapper) {
    /**
     * Selects the two flags in the order the mapper reads them: preferLocalCurrency at index 0,
     * showCurrencyRateDifference at 1.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_203_447_811, """
        |SELECT entity.preferLocalCurrency, entity.showCurrencyRateDifference
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          // Binds the id captured at construction, so every re-execution reads the same portfolio.
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:selectCurrencyPrefsById"
  }

  /**
   * Tracked in the selectHideSettingsById list, alongside any other live triple readers.
   */
  internal inner class SelectHideSettingsByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectHideSettingsById, mapper) {
    /**
     * This column order fixes the triple's order. Moving a column in this SELECT without changing
     * the mapper would mislabel the flags.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_577_019_236, """
        |SELECT entity.hideFromTotals, entity.hideClosedHoldings, entity.hideClosedQuotes
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          // Uses the id stored on this instance, so each re-run after a notification repeats the
          // lookup for the same row.
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:selectHideSettingsById"
  }

  /**
   * Reads the name column for one id and is registered under getServerNameById.
   */
  internal inner class GetServerNameByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getServerNameById, mapper) {
    /**
     * The entity alias changes nothing about the result; name is the only column returned, at
     * index 0.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1039_468_460, """
        |SELECT entity.name
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getServerNameById"
  }

  /**
   * Returns the raw hasServerId integer for one id.
   */
  internal inner class GetHasServerIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHasServerId, mapper) {
    /**
     * Selects a single integer column, which the mapper reads with getLong at index 0.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-746_962_813, """
        |SELECT entity.hasServerId
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getHasServerId"
  }

  internal inner class GetServerMillisQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getServerMillis, mapper) {
    /**
     * These single-column readers select one value for one id. An id with no row gives an empty
     * result.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1089_166_976, """
        |SELECT serverLastModifiedMillis
        |FROM portfolio
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getServerMillis"
  }

  /**
   * The only reader in this class that fetches lastModifiedMillis by id.
   */
  internal inner class GetLastModifiedMillisQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getLastModifiedMillis, mapper) {
    /**
     * This SELECT uses the bare table name rather than the entity alias; both forms address the
     * same columns.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1526_010_154, """
        |SELECT lastModifiedMillis
        |FROM portfolio
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getLastModifiedMillis"
  }

  /**
   * Tracked in the getHasBeenDeleted list; it gives 1 for a row marked deleted and no result once
   * deleteById has removed the row.
   */
  internal inner class GetHasBeenDeletedQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHasBeenDeleted, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1641_033_112, """
        |SELECT hasBeenDeleted
        |FROM portfolio
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getHasBeenDeleted"
  }

  /**
   * Reads serverId for one id, registered under getServerId.
   */
  internal inner class GetServerIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getServerId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1634_170_206, """
        |SELECT serverId
        |FROM portfolio
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getServerId"
  }

  /**
   * Reads preferLocalCurrency for one id as the raw stored integer.
   */
  internal inner class GetPreferLocalCurrencyByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getPreferLocalCurrencyById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1115_218_850, """
        |SELECT entity.preferLocalCurrency
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getPreferLocalCurrencyById"
  }

  /**
   * Reads showCurrencyRateDifference for one id as the raw stored integer.
   */
  internal inner class GetShowCurrencyRatesByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getShowCurrencyRatesById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(143_212_960, """
        |SELECT entity.showCurrencyRateDifference
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getShowCurrencyRatesById"
  }

  /**
   * Reads hideClosedHoldings, although the query is named for positions, so its name matches
   * updateHideClosedPositions.
   */
  internal inner class GetHideClosedPositionsByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHideClosedPositionsById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-28_889_215, """
        |SELECT entity.hideClosedHoldings
        |FROM portfolio entity
        |WHERE entity.id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getHideClosedPositionsById"
  }

  /**
   * Reads hideClosedQuotes for one id, registered under getHideClosedQuotesById.
   */
  internal inner class GetHideClosedQuotesByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHideClosedQuotesById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1170_174_701, """
        |SELECT hideClosedQuotes
        |FROM portfolio
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }

    override fun toString(): String = "Portfolio.sq:getHideClosedQuotesById"
  }

  /**
   * An aggregate without GROUP BY always returns exactly one row. With no matching calc rows, or
   * with an unknown id, SQL's sum yields NULL, so getValueLocalById falls back to 0.0 before
   * decoding. Example: two joined rows holding 10.5 and 4.5 give 15.0, which the adapter then
   * decodes into Money.
   */
  internal inner class GetValueLocalByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getValueLocalById, mapper) {
    /**
     * Sums the local temporary value over every calc row joined to this portfolio through its
     * transaction and quote. Rows lacking a matching transaction or quote drop out of the sum
     * because all three joins are inner joins.
     */
    override fun execute(): SqlCursor = driver.executeQuery(444_294_600, """
        |SELECT sum(calc.CALC_TEMP_VALUE_local) FROM portfolio p
        |    JOIN transactionCalc calc ON calc.portfolioId = p.id
        |    JOIN `transaction` tr ON calc.transactionId = tr.id
        |    JOIN quote q ON tr.quoteId = q.id
        |    WHERE p.id = ?
        """.trimMargin(), 1) {
          // The one placeholder is the portfolio id in the WHERE clause, so the sum covers only
          // this portfolio's calc rows.
          bindString(1, id)
        }

    /**
     * The label names the source file and the statement, matching the pattern of the other query
     * classes.
     */
    override fun toString(): String = "Portfolio.sq:getValueLocalById"
  }
}
