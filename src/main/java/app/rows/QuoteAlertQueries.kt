/*
 * Reads and writes rows of the quoteAlert table through a SqlDelight driver, turning each cursor
 * row into a QuoteAlert or into whatever a caller's mapper builds. Every row query reads the same
 * nine columns by index and decodes amount, condition, state and triggered history through
 * adapters on database.portfolioFactory, so those adapters must decode exactly what insert and
 * update encode. Each query is tied to one of the listener lists declared at the top of the class.
 * Delete, update and insert run their statement, then call notifyQueries with listener lists read
 * from database.preferences. The parameterless overrides only wrap the generic mapper versions
 * with the QuoteAlert constructor.
 */
package app.rows

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import com.soywiz.klock.DateTime
import app.portfolio3.DrawingSurface
import app.portfolio3.QuoteAlert
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Implements DrawingSurface's read and write methods on top of TransacterImpl, which supplies
 * notifyQueries and transaction support; driver is handed to the superclass and is also used
 * directly for every statement.
 */
internal class QuoteAlertQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), DrawingSurface {
  /**
   * Listener list for count(). A Query built with this list keeps its listeners here, and
   * copyOnWriteList lets listeners be added or removed while a notification is iterating over it.
   */
  internal val countQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byPriceQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byPriceDescQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val bySymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val bySymbolDescQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byStateAndSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byStateReverseAndSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byConditionAndSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val byConditionDescAndSymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by every ActiveBySymbolQuery, whatever symbol it filters on, so one notification on
   * this list reaches all of them.
   */
  internal val activeBySymbolQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by every ByIdQuery regardless of its id, so a notification reaches the listeners of all
   * of them, not only the one whose row changed.
   */
  internal val byIdQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val activeDistinctSymbolsQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by every NonMatchingDeviceIdsQuery, whatever device id each one excludes.
   */
  internal val nonMatchingDeviceIdsQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The QuoteAlert constructor is passed as the mapper, so the mapper's parameter order (id,
   * symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes) must match
   * QuoteAlert's own parameter order.
   */
  override fun queryBySymbol(): Query<QuoteAlert> = queryBySymbol { id, symbol, amount, percent,
      condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryBySymbolDesc(): Query<QuoteAlert> = queryBySymbolDesc { id, symbol, amount,
      percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByPrice(): Query<QuoteAlert> = queryByPrice { id, symbol, amount, percent,
      condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByPriceDesc(): Query<QuoteAlert> = queryByPriceDesc { id, symbol, amount,
      percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByStateAndSymbol(): Query<QuoteAlert> = queryByStateAndSymbol { id, symbol,
      amount, percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByStateReverseAndSymbol(): Query<QuoteAlert> = queryByStateReverseAndSymbol {
      id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByConditionAndSymbol(): Query<QuoteAlert> = queryByConditionAndSymbol { id,
      symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  override fun queryByConditionDescAndSymbol(): Query<QuoteAlert> =
      queryByConditionDescAndSymbol { id, symbol, amount, percent, condition, state,
      triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  /**
   * The lambda parameter is named symbol_ so it does not shadow the method's symbol argument; the
   * argument is only the filter value, and QuoteAlert receives the row's own symbol column.
   */
  override fun queryActiveBySymbol(symbol: String): Query<QuoteAlert> = queryActiveBySymbol(symbol) {
      id, symbol_, amount, percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id, symbol_, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  /**
   * id_ is the row's id column as read from the cursor, kept separate from the id argument used
   * for the lookup.
   */
  override fun queryById(id: String): Query<QuoteAlert> = queryById(id) { id_, symbol, amount,
      percent, condition, state, triggeredHistory, deviceId, notes ->
    QuoteAlert(id_, symbol, amount, percent, condition, state, triggeredHistory, deviceId, notes)
  }

  /**
   * Returns each symbol that has at least one row whose stored state text is exactly 'Enabled',
   * once per symbol. There is no ORDER BY, so the order is whatever SQLite produces, and a row
   * with a NULL symbol would raise a NullPointerException at the !! while mapping.
   */
  override fun activeDistinctSymbols(): Query<String> = Query(-801250130,
      activeDistinctSymbolsQueries, driver, "QuoteAlert.sq", "getActiveDistinctSymbols", """
  |SELECT DISTINCT symbol
  |FROM quoteAlert
  |WHERE state = 'Enabled'
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * deviceId_ is each row's device id, which by the query's filter differs from the deviceId
   * argument.
   */
  override fun queryNonMatchingDeviceIds(deviceId: String): Query<QuoteAlert> =
      queryNonMatchingDeviceIds(deviceId) { id, symbol, amount, percent, condition, state,
      triggeredHistory, deviceId_, notes ->
    QuoteAlert(id, symbol, amount, percent, condition, state, triggeredHistory, deviceId_, notes)
  }

  /**
   * With no GROUP BY, COUNT(id) always returns exactly one row, and that row holds 0 for an empty
   * table, so getLong(0) is not null here and the !! cannot fire.
   */
  override fun count(): Query<Long> = Query(-1408631836, countQueries, driver, "QuoteAlert.sq",
      "count", """
  |SELECT COUNT(id)
  |FROM quoteAlert
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Indexes 0 to 8 assume SELECT * yields the columns in the same order as the mapper parameters.
   * Only amount (2), percent (3) and notes (8) may be null. A NULL amount stays null and never
   * reaches moneyAdapter, while the other columns are forced non-null with !! or passed through
   * adapters. Example: a row with amount NULL and percent 5.0 reaches the mapper as amount = null,
   * percent = 5.0.
   */
  fun <T : Any> queryBySymbol(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-1859631782, bySymbolQueries, driver, "QuoteAlert.sq", "getBySymbol",
      """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY symbol
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * The mapping is the same as in queryBySymbol; only the sort direction is reversed.
   */
  fun <T : Any> queryBySymbolDesc(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-1903002869, bySymbolDescQueries, driver, "QuoteAlert.sq",
      "getBySymbolDesc", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY symbol DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Rows are sorted by the amount column as stored, which is the value moneyAdapter.encode wrote.
   * In ascending order SQLite places rows with a NULL amount first.
   */
  fun <T : Any> queryByPrice(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-617160377, byPriceQueries, driver, "QuoteAlert.sq", "getByPrice", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY amount
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * In descending order SQLite places rows with a NULL amount last.
   */
  fun <T : Any> queryByPriceDesc(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-1226352520, byPriceDescQueries, driver, "QuoteAlert.sq",
      "getByPriceDesc", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY amount DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Sorts by the stored state text produced by stateAdapter, then by symbol within each state, so
   * alerts that share a state come out grouped and in symbol order.
   */
  fun <T : Any> queryByStateAndSymbol(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(1562753664, byStateAndSymbolQueries, driver, "QuoteAlert.sq",
      "getByStateAndSymbol", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY state ASC, symbol
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Only the state direction is reversed; symbol still ascends within each state group.
   */
  fun <T : Any> queryByStateReverseAndSymbol(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(292815932, byStateReverseAndSymbolQueries, driver, "QuoteAlert.sq",
      "getByStateReverseAndSymbol", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY state DESC, symbol
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Groups rows by the stored condition text from conditionAdapter, with symbol as the tie-breaker
   * inside each group.
   */
  fun <T : Any> queryByConditionAndSymbol(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-1014342602, byConditionAndSymbolQueries, driver, "QuoteAlert.sq",
      "getByConditionAndSymbol", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY condition ASC, symbol
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * The condition order is descending, while symbol order within each condition stays ascending.
   */
  fun <T : Any> queryByConditionDescAndSymbol(mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = Query(-1173027547, byConditionDescAndSymbolQueries, driver,
      "QuoteAlert.sq", "getByConditionDescAndSymbol", """
  |SELECT *
  |FROM quoteAlert
  |ORDER BY condition DESC, symbol
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Delegates to ActiveBySymbolQuery so the symbol is bound each time the query executes; the
   * cursor mapping is identical to the unfiltered queries.
   */
  fun <T : Any> queryActiveBySymbol(symbol: String, mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = ActiveBySymbolQuery(symbol) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * ByIdQuery binds id as its only parameter. An id with no matching row gives an empty result,
   * not an error.
   */
  fun <T : Any> queryById(id: String, mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = ByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * NonMatchingDeviceIdsQuery binds the same deviceId to both of its placeholders.
   */
  fun <T : Any> queryNonMatchingDeviceIds(deviceId: String, mapper: (
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) -> T): Query<T> = NonMatchingDeviceIdsQuery(deviceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.portfolioFactory.moneyAdapter.decode(it) },
      cursor.getDouble(3),
      database.portfolioFactory.conditionAdapter.decode(cursor.getString(4)!!),
      database.portfolioFactory.stateAdapter.decode(cursor.getString(5)!!),
      database.portfolioFactory.historyAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8)
    )
  }

  /**
   * Removes the row with the given id. If no row matches, the DELETE changes nothing, but
   * listeners are still notified because notifyQueries runs whatever the outcome.
   */
  override fun delete(id: String) {
    driver.execute(-698796682, """
        |DELETE FROM quoteAlert
        |WHERE id = ?
        """.trimMargin(), 1) {
          // Fills the single placeholder; the 1 passed to execute above is the parameter count.
          bindString(1, id)
        }
    // Every query reading quoteAlert is refreshed after a write.
    notifyQueries(-698796682) {
      // Concatenates thirteen listener lists taken from database.preferences. update and insert
      // repeat the same thirteen names, so a new query list has to be added in all three places.
      database.preferences.bySymbolDescQueries +
          database.preferences.bySymbolQueries +
          database.preferences.countQueries +
          database.preferences.byPriceDescQueries +
          database.preferences.byConditionDescAndSymbolQueries +
          database.preferences.byConditionAndSymbolQueries +
          database.preferences.activeDistinctSymbolsQueries +
          database.preferences.byPriceQueries +
          database.preferences.byStateReverseAndSymbolQueries +
          database.preferences.nonMatchingDeviceIdsQueries +
          database.preferences.byIdQueries +
          database.preferences.byStateAndSymbolQueries +
          database.preferences.activeBySymbolQueries
    }
  }

  /**
   * Overwrites every column except id on the row whose id matches. id comes last in the parameters
   * because it fills the WHERE placeholder after the eight SET values.
   */
  override fun update(
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?,
    id: String
  ) {
    // The 9 is the placeholder count: eight in SET and one in WHERE, matching bindings 1 through 9
    // below.
    driver.execute(-202184556, """
        |UPDATE quoteAlert
        |SET symbol = ?, amount = ?, percent = ?, condition = ?, state = ?, triggered_history = ?, device_id = ?, notes = ?
        |WHERE id = ?
        """.trimMargin(), 9) {
          bindString(1, symbol)
          // A null amount is bound as SQL NULL without calling moneyAdapter, the mirror of the
          // read side, which skips decoding for NULL.
          bindString(2, amount?.let { database.portfolioFactory.moneyAdapter.encode(it) })
          // A null percent is bound as NULL; the read side fetches it with getDouble(3), which
          // gives back null for it.
          bindDouble(3, percent)
          bindString(4, database.portfolioFactory.conditionAdapter.encode(condition))
          bindString(5, database.portfolioFactory.stateAdapter.encode(state))
          // The whole history list is stored as one text value from historyAdapter, and the read
          // side decodes it with a !!, so the stored value must never be NULL.
          bindString(6, database.portfolioFactory.historyAdapter.encode(triggeredHistory))
          bindString(7, deviceId)
          bindString(8, notes)
          // If no row has this id, nothing changes and no error is raised, but listeners are still
          // notified.
          bindString(9, id)
        }
    notifyQueries(-202184556) {
      database.preferences.bySymbolDescQueries +
          database.preferences.bySymbolQueries +
          database.preferences.countQueries +
          database.preferences.byPriceDescQueries +
          database.preferences.byConditionDescAndSymbolQueries +
          database.preferences.byConditionAndSymbolQueries +
          database.preferences.activeDistinctSymbolsQueries +
          database.preferences.byPriceQueries +
          database.preferences.byStateReverseAndSymbolQueries +
          database.preferences.nonMatchingDeviceIdsQueries +
          database.preferences.byIdQueries +
          database.preferences.byStateAndSymbolQueries +
          database.preferences.activeBySymbolQueries
    }
  }

  /**
   * Writes a new row with all nine columns; bindings 1 to 9 must stay aligned with the column list
   * in the SQL.
   */
  override fun insert(
    id: String,
    symbol: String,
    amount: Money?,
    percent: Double?,
    condition: AlertCondition,
    state: AlertState,
    triggeredHistory: List<DateTime>,
    deviceId: String,
    notes: String?
  ) {
    // Passes the same integer later given to notifyQueries, so both calls refer to this one
    // statement.
    driver.execute(-547130748, """
        |INSERT INTO quoteAlert (id, symbol, amount, percent, condition, state, triggered_history, device_id, notes)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindString(1, id)
          bindString(2, symbol)
          // Each bind index here is one higher than the cursor index the read mappers use for that
          // column; for example, state binds at 6 and is read back with getString(5).
          bindString(3, amount?.let { database.portfolioFactory.moneyAdapter.encode(it) })
          bindDouble(4, percent)
          bindString(5, database.portfolioFactory.conditionAdapter.encode(condition))
          // The active queries compare state to the literal 'Enabled' instead of calling
          // stateAdapter, so this row appears in them only if stateAdapter encodes its state as
          // exactly that text.
          bindString(6, database.portfolioFactory.stateAdapter.encode(state))
          bindString(7, database.portfolioFactory.historyAdapter.encode(triggeredHistory))
          bindString(8, deviceId)
          bindString(9, notes)
        }
    notifyQueries(-547130748) {
      database.preferences.bySymbolDescQueries +
          database.preferences.bySymbolQueries +
          database.preferences.countQueries +
          database.preferences.byPriceDescQueries +
          database.preferences.byConditionDescAndSymbolQueries +
          database.preferences.byConditionAndSymbolQueries +
          database.preferences.activeDistinctSymbolsQueries +
          database.preferences.byPriceQueries +
          database.preferences.byStateReverseAndSymbolQueries +
          database.preferences.nonMatchingDeviceIdsQueries +
          database.preferences.byIdQueries +
          database.preferences.byStateAndSymbolQueries +
          database.preferences.activeBySymbolQueries
    }
  }

  /**
   * Needs its own class because its SQL takes a symbol parameter that must be bound inside
   * execute. Every instance registers on activeBySymbolQueries, so any write notification reaches
   * the listeners of all instances.
   */
  inner class ActiveBySymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(activeBySymbolQueries, mapper) {
    /**
     * Matches rows for exactly this symbol whose state text equals 'Enabled'. symbol is a fixed
     * property, so each re-execution uses the value given at construction.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1569254976, """
    |SELECT *
    |FROM quoteAlert
    |WHERE symbol = ? AND state = 'Enabled'
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }

    /**
     * Label returned by toString, built from the same file name and label pattern the inline
     * queries pass to Query.
     */
    override fun toString(): String = "QuoteAlert.sq:getActiveBySymbol"
  }

  /**
   * Binds one fixed id per instance; a lookup for a different id needs a new instance from
   * queryById.
   */
  inner class ByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byIdQueries, mapper) {
    /**
     * Selects every row whose id equals the bound value, by the only placeholder.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1397418859, """
    |SELECT *
    |FROM quoteAlert
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * This label differs from the method name queryById; it is used only as the toString result.
     */
    override fun toString(): String = "QuoteAlert.sq:get"
  }

  /**
   * Holds the device id to exclude; both placeholders in its SQL receive this one value.
   */
  inner class NonMatchingDeviceIdsQuery<out T : Any>(
    public val deviceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(nonMatchingDeviceIdsQueries, mapper) {
    /**
     * Two strict comparisons together keep rows whose device_id differs from the argument. With
     * argument "b", "a" matches through <, "c" through >, and "b" matches neither. A NULL
     * device_id also matches neither, because a comparison with NULL is not true.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1138630083, """
    |SELECT *
    |FROM quoteAlert
    |WHERE device_id > ? OR device_id < ?
    """.trimMargin(), 2) {
      // Placeholders are numbered separately, so the same argument has to be bound to each of
      // them.
      bindString(1, deviceId)
      bindString(2, deviceId)
    }

    override fun toString(): String = "QuoteAlert.sq:getNonMatchingDeviceIds"
  }
}
