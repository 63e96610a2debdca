/*
 * Reads and writes rows of the quoteTransaction table through a SQLDelight driver and keeps live
 * queries in step with those writes. Each read is a private Query subclass whose execute() runs
 * its SQL on the driver, and a mapper turns every cursor row into an object; the mapper is passed
 * in by a public create…Query method or by a read override. The mappers decode Money, enum and
 * list columns through adapters held on the database's customPriceFactory and quoteFactory. Each
 * write method runs its statement first and then calls notifyQueries with combined key lists, most
 * of them from database.navigation, so the queries listening there re-run. Nested mapper and
 * binder classes convert between cursor or statement positions and three row shapes: the plain
 * 17-column transaction row, the 70-column row joined with holdingCalculations, and wider rows
 * joined with quote and portfolio.
 */
package app.rows

import app.portfolio3.PortfolioLedgerEntry
import app.portfolio3.QuoteTransaction
import app.portfolio3.SelectCalcForQuote
import app.portfolio3.SelectQuoteTransactionCalc
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.`internal`.copyOnWriteList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import app.di.Money
import app.portfolio3.QuoteTransactionSource
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * Implements QuoteTransactionSource on top of TransacterImpl, which supplies notifyQueries,
 * createArguments and transaction handling. The database supplies the column adapters and the key
 * lists that writes notify, and driver runs every statement. Inner Query classes reach driver and
 * their own key list through the enclosing instance, which is why they are declared inner.
 */
internal class QuoteTransactionQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QuoteTransactionSource {
  /**
   * Listener list for LatestServerUpdatedQuery instances. A SQLDelight Query adds its listeners to
   * the list it is constructed with, and notifyQueries walks such lists. A copy-on-write list
   * keeps that walk stable while listeners are added or removed on another thread.
   */
  val latestServerUpdatedKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to every NotUploadedToServerQuery built by this class.
   */
  val notUploadedToServerKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to every TransactionIdsWhereIdsInQuery.
   */
  val transactionIdsWhereIdsInKeys: MutableList<Query<*>> = copyOnWriteList()
  val quoteTableKeys: MutableList<Query<*>> = copyOnWriteList()
  val holdingKeys: MutableList<Query<*>> = copyOnWriteList()
  val quoteKeys: MutableList<Query<*>> = copyOnWriteList()
  val portfolioKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectQuoteTransactionCalcQuery.
   */
  val selectQuoteTransactionCalcKeys: MutableList<Query<*>> = copyOnWriteList()
  val transactionKeys: MutableList<Query<*>> = copyOnWriteList()
  val transactionCountKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectCalcForQuoteQuery.
   */
  val selectCalcForQuoteKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectCalcForQuoteSymbolQuery.
   */
  val selectCalcForQuoteSymbolKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectForPortfolioLedgerQuery.
   */
  val selectForPortfolioLedgerKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectCalcsForQuotesQuery.
   */
  val selectCalcsForQuotesKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to SelectCalcsForQuotesLessThanTimeQuery.
   */
  val selectCalcsForQuotesLessThanTimeKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to GetNumQuoteTransactionsQuery.
   */
  val getNumQuoteTransactionsKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to GetNumQuoteTransactionsForSymbolQuery.
   */
  val getNumQuoteTransactionsForSymbolKeys: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Listener list handed to GetQuotesWithTransactionsQuery.
   */
  val getQuotesWithTransactionsKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Removes every transaction row whose quote_uid equals quoteUid, then notifies listeners.
   * Deleting zero rows is not an error, and the notification still runs because notifyQueries
   * follows execute unconditionally.
   */
  override fun deleteByQuoteUid(quoteUid: String) {
    // The first argument is the statement identifier, which SQLDelight drivers use as a cache key
    // for the prepared statement; the same constant is passed to notifyQueries below. The trailing
    // 1 is the number of bind parameters the SQL holds.
    driver.execute(919564314, """
        |DELETE FROM quoteTransaction
        |WHERE quote_uid = ?
        """.trimMargin(), 1) {
          // Bind indices are 1-based, so the single placeholder is index 1.
          bindString(1, quoteUid)
        }
    // notifyQueries evaluates this lambda only when it notifies. Inside an enclosing transaction
    // the notification is recorded under the identifier and runs once after the transaction
    // finishes; otherwise every listed Query is told at once that its data changed. Unlike the
    // update methods, this list also takes in database.repository.queries and
    // database.repository.tables.
    notifyQueries(919564314, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.repository.queries +
          database.repository.tables +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Returns the joined transaction-plus-holdingCalculations rows for any of the given quotes whose
   * time is strictly before the given time, oldest first. Each row is converted by
   * RecordRowMapper, which decodes 70 columns and hands them to PartialItemRowFactory.
   */
  override fun selectCalcsForQuotesLessThanTime(quoteUids: Collection<String>, time: Long): Query<*>
      =
      createSelectCalcsForQuotesLessThanTimeQuery(quoteUids, time, RecordRowMapper(PartialItemRowFactory, this))


  /**
   * Returns the distinct quote_uid values, drawn from the given ones, that have at least one
   * transaction. For example, if the input is a, b and c and only a and c have rows, the query
   * yields a and c, each once because of DISTINCT. The mapper asserts column 0 is non-null, and
   * quote_uid values come from rows matched by IN, so NULL cannot appear.
   */
  override fun getQuotesWithTransactions(quoteUids: Collection<String>): Query<*> =
      GetQuotesWithTransactionsQuery(quoteUids) { cursor -> cursor.getString(0)!! }

  /**
   * Wraps the caller's mapper so any row type T can be produced from the same SQL. The
   * serverUserId may be null; the query class switches its comparison operator for that case.
   */
  public fun <T : Any> createLatestServerUpdatedQuery(serverUserId: String?, mapper: (SqlCursor) -> T): Query<T> = LatestServerUpdatedQuery(serverUserId) { cursor -> mapper(cursor) }

  /**
   * Yields at most one QuoteTransaction, the row for this user with the highest
   * server_last_updated_ms, decoded by readQuoteTransaction from the 17 plain columns.
   */
  override fun selectLatestServerUpdated(serverUserId: String?): Query<*> =
      createLatestServerUpdatedQuery(serverUserId, ::readQuoteTransaction)


  /**
   * Yields every row that still needs uploading for this user, decoded by readQuoteTransaction;
   * see NotUploadedToServerQuery for the exact conditions.
   */
  override fun selectNotUploadedToServer(serverUserId: String?): Query<*> =
      createNotUploadedToServerQuery(serverUserId, ::readQuoteTransaction)


  /** Reads the 17 columns of a quoteTransaction row, as SELECT * returns them. */
  private fun readQuoteTransaction(cursor: SqlCursor) = QuoteTransaction(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
    database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
    database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
    cursor.getLong(5)!!,
    database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
    cursor.getLong(7)!! == 1L,
    cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
    cursor.getString(9),
    cursor.getLong(10)!! == 1L,
    cursor.getLong(11)!!,
    cursor.getString(12),
    cursor.getLong(13)!!,
    cursor.getLong(14)!! == 1L,
    database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(15)!!),
    cursor.getString(16)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) }
  )

  /**
   * Counts transactions across every quote row carrying this symbol. COUNT always returns exactly
   * one row, 0 when nothing matches, so column 0 is never null here.
   */
  override fun getNumQuoteTransactionsForSymbol(symbol: String): Query<*> =
      GetNumQuoteTransactionsForSymbolQuery(symbol) { cursor -> cursor.getLong(0)!! }

  /**
   * Generic form of the symbol query; the caller's mapper must read the 82 columns that the
   * three-table join returns.
   */
  public fun <T : Any> createSelectCalcForQuoteSymbolQuery(symbol: String, mapper: (SqlCursor) -> T): Query<T> = SelectCalcForQuoteSymbolQuery(symbol) { cursor -> mapper(cursor) }

  /**
   * Uses ExtendedRowMapper with ItemRowFactory, because the join with quote adds 12 columns beyond
   * the 70 that RecordRowMapper reads.
   */
  override fun selectCalcForQuoteSymbol(symbol: String): Query<*> =
      createSelectCalcForQuoteSymbolQuery(symbol, ExtendedRowMapper(ItemRowFactory, this))


  /**
   * Same join and ordering as selectCalcsForQuotesLessThanTime but without the time bound, mapped
   * through RecordRowMapper with PartialItemRowFactory.
   */
  override fun selectCalcsForQuotes(quoteUids: Collection<String>): Query<*> =
      createSelectCalcsForQuotesQuery(quoteUids, RecordRowMapper(PartialItemRowFactory, this))


  /**
   * The mapper receives rows ordered by time ascending; quoteUids and time are both bound inside
   * execute.
   */
  public fun <T : Any> createSelectCalcsForQuotesLessThanTimeQuery(quoteUids: Collection<String>,
      time: Long, mapper: (SqlCursor) -> T): Query<T> = SelectCalcsForQuotesLessThanTimeQuery(quoteUids, time) { cursor -> mapper(cursor) }

  /**
   * Generic form of the not-uploaded query; the mapper must read the 17 columns that SELECT * on
   * quoteTransaction alone yields.
   */
  public fun <T : Any> createNotUploadedToServerQuery(serverUserId: String?, mapper: (SqlCursor) -> T): Query<T> = NotUploadedToServerQuery(serverUserId) { cursor -> mapper(cursor) }

  /**
   * Generic form of the multi-quote calc query; the placeholder list is rebuilt on every execute
   * from quoteUids.size.
   */
  public fun <T : Any> createSelectCalcsForQuotesQuery(quoteUids: Collection<String>, mapper: (SqlCursor) -> T): Query<T> = SelectCalcsForQuotesQuery(quoteUids) { cursor -> mapper(cursor) }

  /**
   * Generic form of the ledger query; the mapper must read the 43 columns produced by the
   * three-table join.
   */
  public fun <T : Any> createSelectForPortfolioLedgerQuery(portfolioUid: String, mapper: (SqlCursor) -> T): Query<T> = SelectForPortfolioLedgerQuery(portfolioUid) { cursor -> mapper(cursor) }

  /**
   * Rows are read by CursorRecordReader in column order and turned into PortfolioLedgerEntry
   * objects by LedgerEntryFactory; the reader and the factory must agree on all 43 positions.
   */
  override fun selectForPortfolioLedger(portfolioUid: String): Query<*> =
      createSelectForPortfolioLedgerQuery(portfolioUid, CursorRecordReader(LedgerEntryFactory, this))


  /**
   * Writes one full transaction row, encoding Money, TransactionType, AccountingType and the
   * execution-uid list through customPriceFactory adapters, and storing the Boolean as 1 or 0. The
   * nullable arguments end up as SQL NULL.
   */
  override fun insert(
    uid: String,
    quoteUid: String,
    shares: Money,
    pricePerShare: Money,
    transactionType: TransactionType,
    time: Long,
    commissions: Money,
    commissionsUsePercentage: Boolean,
    purchaseExchangeRate: Money?,
    notes: String,
    accountingType: AccountingType,
    accountingExecutionUids: List<String>?,
    serverUserId: String?,
    serverLastUpdatedMs: Long,
  ) {
    // Under SQLite, INSERT OR REPLACE deletes any existing row that would break a UNIQUE or
    // PRIMARY KEY constraint before inserting, so calling insert with an existing key overwrites
    // that row instead of failing.
    driver.execute(-1051002581, """
        |INSERT OR REPLACE INTO quoteTransaction (
        |  uid,
        |  quote_uid,
        |  shares,
        |  cost_per_share,
        |  transaction_type,
        |  time,
        |  commissions,
        |  commissions_use_percentage,
        |  purchase_exchange_rate,
        |  notes,
        |  accounting_type,
        |  accounting_execution_uids,
        |  server_user_id,
        |  server_last_updated_ms)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
          // Placeholders follow the column list above, one per column in the same order. Inserting
          // or removing a column means renumbering every later bind and changing the count of 14
          // passed to execute.
          bindString(1, uid)
          bindString(2, quoteUid)
          // The shares column is text-encoded; readQuoteTransaction decodes column 2 with the same
          // sharesAdapter, so both must change together.
          bindString(3, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(4, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          // The enum is stored as the adapter's text form and read back through
          // transactionTypeAdapter.decode.
          bindString(5, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          // Stored as a plain integer; the readers pull it back with getLong(5).
          bindLong(6, time)
          bindString(7, database.customPriceFactory.commissionsAdapter.encode(commissions))
          // Booleans are stored as 1 or 0, and every reader in this class treats only 1 as true.
          bindLong(8, if (commissionsUsePercentage) 1L else 0L)
          // bindString with null writes SQL NULL, so a missing exchange rate stays NULL, and the
          // readers skip the adapter for it through the ?.let on column 8.
          bindString(9, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(10, notes)
          // AccountingType is encoded to a Long rather than text, matching the getLong(15) used by
          // every reader.
          bindLong(11, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          // A null list is stored as NULL, not as an encoded empty list; readers then decode
          // column 16 back to null.
          bindString(12, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          // A null user id is stored as NULL; LatestServerUpdatedQuery matches it with IS NULL,
          // and NotUploadedToServerQuery treats such rows as pending.
          bindString(13, serverUserId)
          // A value of 0 makes the row match NotUploadedToServerQuery's first condition.
          bindLong(14, serverLastUpdatedMs)
        }
    // Notifies the same navigation key lists as the delete methods, but without the repository
    // lists.
    notifyQueries(-1051002581, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Generic form of the single-transaction calc query keyed by transaction uid.
   */
  public fun <T : Any> createSelectQuoteTransactionCalcQuery(uid: String, mapper: (SqlCursor) -> T): Query<T> = SelectQuoteTransactionCalcQuery(uid) { cursor -> mapper(cursor) }

  /**
   * Returns the transaction joined with its holdingCalculations row as a
   * SelectQuoteTransactionCalc built by SummaryRowMapper. Because the join is inner, a transaction
   * without a calculation row yields no result at all.
   */
  override fun selectQuoteTransactionCalc(uid: String): Query<*> =
      createSelectQuoteTransactionCalcQuery(uid, RecordRowMapper(SummaryRowMapper, this))


  /**
   * Generic form of the per-quote calc query; rows come back oldest first.
   */
  public fun <T : Any> createSelectCalcForQuoteQuery(quoteUid: String, mapper: (SqlCursor) -> T): Query<T> = SelectCalcForQuoteQuery(quoteUid) { cursor -> mapper(cursor) }

  /**
   * Builds a new RecordFactory for each call; RecordRowMapper decodes 70 columns and RecordFactory
   * casts them into a SelectCalcForQuote.
   */
  override fun selectCalcForQuote(quoteUid: String): Query<*> =
      createSelectCalcForQuoteQuery(quoteUid, RecordRowMapper(RecordFactory(), this))


  /**
   * Deletes every row whose uid is in the collection, then notifies the same lists as
   * deleteByQuoteUid.
   */
  override fun deleteByUids(uids: Collection<String>) {
    // createArguments builds a parenthesised placeholder list with one question mark per element;
    // for three uids it produces (?,?,?).
    val uidsIndexes = createArguments(count = uids.size)
    // The identifier is null because the SQL text changes with the number of uids, so no single
    // cached prepared statement can serve every call.
    driver.execute(null, """
        |DELETE FROM quoteTransaction
        |WHERE uid IN $uidsIndexes
        """.trimMargin(), uids.size) {
        // forEachIndexed is 0-based while bind indices start at 1; for uids x and y, x goes to
        // index 1 and y to index 2.
        uids.forEachIndexed { index, uid ->
      bindString(index + 1, uid)
    }
    }
    // Uses a fixed identifier for notification even though the statement itself is uncached, so
    // deferred notifications within one transaction still group under this number.
    notifyQueries(151835028, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.repository.queries +
          database.repository.tables +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Counts the transactions of one quote; COUNT yields a single row, so the non-null assertion on
   * column 0 always holds.
   */
  override fun getNumQuoteTransactions(quoteUid: String): Query<*> =
      GetNumQuoteTransactionsQuery(quoteUid) { cursor -> cursor.getLong(0)!! }

  /**
   * Returns which of the given uids exist as transaction rows, in whatever order SQLite yields
   * them.
   */
  override fun selectTransactionIdsWhereIdsIn(uids: Collection<String>): Query<*> =
      TransactionIdsWhereIdsInQuery(uids) { cursor -> cursor.getString(0)!! }

  /**
   * Rewrites a transaction's editable fields while leaving uid, quote_uid and server_user_id as
   * they are. It also resets server_last_updated_ms to 0, so the row is picked up by
   * NotUploadedToServerQuery. An unknown uid updates nothing and raises no error.
   */
  override fun updateTransactionDetails(
    shares: Money,
    pricePerShare: Money,
    transactionType: TransactionType,
    time: Long,
    commissions: Money,
    commissionsUsePercentage: Boolean,
    purchaseExchangeRate: Money?,
    notes: String,
    accountingType: AccountingType,
    accountingExecutionUids: List<String>?,
    uid: String,
  ) {
    // The literal 0 for server_last_updated_ms is part of the SQL text rather than a bound value,
    // so callers cannot override it through this method.
    driver.execute(-442501369, """
        |UPDATE quoteTransaction
        |SET shares = ?,
        |    cost_per_share = ?,
        |    transaction_type = ?,
        |    time = ?,
        |    commissions = ?,
        |    commissions_use_percentage = ?,
        |    purchase_exchange_rate = ?,
        |    notes = ?,
        |    accounting_type = ?,
        |    accounting_execution_uids = ?,
        |    server_last_updated_ms = 0
        |WHERE uid = ?
        """.trimMargin(), 11) {
          // Binds follow the SET order, with uid last at index 11 for the WHERE clause; the
          // parameter order of the method mirrors this.
          bindString(1, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(2, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          bindString(3, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          bindLong(4, time)
          bindString(5, database.customPriceFactory.commissionsAdapter.encode(commissions))
          // Same 1 or 0 Boolean encoding as insert.
          bindLong(6, if (commissionsUsePercentage) 1L else 0L)
          // A null rate becomes SQL NULL, clearing any earlier rate.
          bindString(7, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(8, notes)
          bindLong(9, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          // A null list clears the stored execution uids.
          bindString(10, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          // The WHERE uid is the last placeholder, so it must stay at the highest index.
          bindString(11, uid)
        }
    // Same notification set as insert and the other updates.
    notifyQueries(-442501369, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Moves a transaction to another quote by rewriting quote_uid, and resets server_last_updated_ms
   * to 0 so the change counts as not uploaded.
   */
  override fun updateQuoteUid(quoteUid: String, uid: String) {
    // Two placeholders: the new quote_uid first, then the uid selecting the row.
    driver.execute(-1787924223, """
        |UPDATE quoteTransaction
        |SET quote_uid = ?,
        |    server_last_updated_ms = 0
        |WHERE uid = ?
        """.trimMargin(), 2) {
          // Matches the first placeholder, in the SET clause.
          bindString(1, quoteUid)
          // Matches the WHERE placeholder.
          bindString(2, uid)
        }
    // Notifies the full navigation set, since the counts and joins per quote change when a
    // transaction moves.
    notifyQueries(-1787924223, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Overwrites every column except uid with the caller's values, including quote_uid,
   * server_user_id and server_last_updated_ms. Unlike updateTransactionDetails, it does not reset
   * the upload timestamp; whatever the caller passes is stored, so passing a nonzero value keeps
   * the row out of the first upload condition.
   */
  override fun updateTransactionWithQuote(
    quoteUid: String,
    shares: Money,
    pricePerShare: Money,
    transactionType: TransactionType,
    time: Long,
    commissions: Money,
    commissionsUsePercentage: Boolean,
    purchaseExchangeRate: Money?,
    notes: String,
    serverUserId: String?,
    serverLastUpdatedMs: Long,
    accountingType: AccountingType,
    accountingExecutionUids: List<String>?,
    uid: String,
  ) {
    // Placeholders follow the SET order, and the WHERE uid takes the fourteenth.
    driver.execute(641514929, """
        |UPDATE quoteTransaction
        |SET quote_uid = ?,
        |  shares = ?,
        |  cost_per_share = ?,
        |  transaction_type = ?,
        |  time = ?,
        |  commissions = ?,
        |  commissions_use_percentage = ?,
        |  purchase_exchange_rate = ?,
        |  notes = ?,
        |  server_user_id = ?,
        |  server_last_updated_ms = ?,
        |  accounting_type = ?,
        |  accounting_execution_uids = ?
        |WHERE uid = ?
        """.trimMargin(), 14) {
          // Binding starts with quote_uid because it is the first SET column here, unlike insert
          // where uid comes first.
          bindString(1, quoteUid)
          bindString(2, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(3, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          bindString(4, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          bindLong(5, time)
          bindString(6, database.customPriceFactory.commissionsAdapter.encode(commissions))
          // Stored as 1 or 0.
          bindLong(7, if (commissionsUsePercentage) 1L else 0L)
          // A null rate becomes SQL NULL.
          bindString(8, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(9, notes)
          // A null user id is written as NULL.
          bindString(10, serverUserId)
          // Written as given, with no reset to 0.
          bindLong(11, serverLastUpdatedMs)
          // Encoded to a Long, matching the readers' getLong(15).
          bindLong(12, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          // A null list becomes SQL NULL.
          bindString(13, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          // The row selector is last, matching the final placeholder.
          bindString(14, uid)
        }
    // Same notification set as the other updates.
    notifyQueries(641514929, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Changes only accounting_type and accounting_execution_uids. server_last_updated_ms is left
   * untouched, so this update alone does not make the row match NotUploadedToServerQuery's
   * timestamp condition.
   */
  override fun updateAccounting(
    accountingType: AccountingType,
    accountingExecutionUids: List<String>?,
    uid: String,
  ) {
    // Three placeholders: the two accounting columns and the uid.
    driver.execute(1191540044, """
        |UPDATE quoteTransaction
        |SET accounting_type  = ?,
        |    accounting_execution_uids = ?
        |WHERE uid = ?
        """.trimMargin(), 3) {
          // Encoded to a Long, matching the readers' getLong(15).
          bindLong(1, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          // A null list clears the column to NULL.
          bindString(2, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          // The row selector.
          bindString(3, uid)
        }
    // Same notification set as the other updates.
    notifyQueries(1191540044, {database.navigation.selectCalcForQuoteKeys +
          database.navigation.getNumQuoteTransactionsKeys +
          database.navigation.latestServerUpdatedKeys +
          database.navigation.portfolioKeys +
          database.navigation.transactionKeys +
          database.navigation.holdingKeys +
          database.navigation.selectCalcsForQuotesLessThanTimeKeys +
          database.navigation.transactionCountKeys +
          database.navigation.notUploadedToServerKeys +
          database.navigation.selectCalcKeys +
          database.navigation.selectForPortfolioLedgerKeys +
          database.navigation.quoteKeys +
          database.navigation.getQuotesWithTransactionsKeys +
          database.navigation.selectCalcForQuoteSymbolKeys +
          database.navigation.getNumQuoteTransactionsForSymbolKeys +
          database.navigation.transactionIdsWhereIdsInKeys +
          database.navigation.quoteTableKeys +
          database.navigation.selectCalcsForQuotesKeys +
          database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * Selects every column of both tables for one quote, ordered by time ascending. The inner join
   * drops transactions that have no holdingCalculations row with the same uid.
   */
  private inner class SelectCalcForQuoteQuery<out T : Any>(
    public val quoteUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcForQuoteKeys, mapper) {
    /**
     * The fixed identifier lets the driver reuse one prepared statement, since the SQL text never
     * changes for this query.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2120212911,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN holdingCalculations ON quoteTransaction.uid = holdingCalculations.uid
    |WHERE quoteTransaction.quote_uid = ?
    |ORDER BY time ASC
    """.trimMargin(), 1) {
      // The only placeholder is the quote uid.
      bindString(1, quoteUid)
    }

    /**
     * A label used when the query is printed, for example in logs.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectCalcForQuote"
  }

  /**
   * COUNT(uid) counts the rows with a non-null uid for the quote, and the query always returns one
   * row.
   */
  private inner class GetNumQuoteTransactionsQuery<out T : Any>(
    public val quoteUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getNumQuoteTransactionsKeys, mapper) {
    /**
     * Fixed SQL text, so a fixed identifier is used.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2091826924,
        """
    |SELECT COUNT(uid)
    |FROM quoteTransaction
    |WHERE quote_uid = ?
    """.trimMargin(), 1) {
      // The quote uid filters the count.
      bindString(1, quoteUid)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:getNumQuoteTransactions"
  }

  /**
   * Looks up one transaction by its own uid, joined with the calculation row that shares that uid;
   * zero or one row is expected when uid is unique in both tables.
   */
  private inner class SelectQuoteTransactionCalcQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectQuoteTransactionCalcKeys, mapper) {
    /**
     * Fixed SQL, so a cacheable identifier is used.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1341106400,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN holdingCalculations
    |ON quoteTransaction.uid = holdingCalculations.uid
    |WHERE quoteTransaction.uid = ?
    """.trimMargin(), 1) {
      // The transaction uid used in the WHERE clause.
      bindString(1, uid)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectQuoteTransactionCalc"
  }

  /**
   * A row needs uploading if any of three things holds: its timestamp is 0, it has no server user,
   * or its server user differs from the given one. For user u1, rows with timestamp 0, with a NULL
   * user, or owned by u2 match, while u1's rows with a nonzero timestamp do not. If serverUserId
   * is null, the greater-than and less-than tests compare with NULL and are never true, so only
   * the first two conditions can match.
   */
  private inner class NotUploadedToServerQuery<out T : Any>(
    public val serverUserId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(notUploadedToServerKeys, mapper) {
    /**
     * The greater-than and less-than pair expresses inequality, so rows whose server_user_id is
     * NULL are not covered by it; the IS NULL test is there for them.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1114990104,
        """
    |SELECT *
    |FROM quoteTransaction
    |WHERE server_last_updated_ms = 0
    | OR (server_user_id IS NULL
    | OR server_user_id > ?
    | OR server_user_id < ?)
    """.trimMargin(), 2) {
      // The same value feeds both comparison placeholders, since SQLite placeholders are
      // positional and each ? needs its own bind.
      bindString(1, serverUserId)
      // The second copy, for the less-than test.
      bindString(2, serverUserId)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:getNotUploadedToServer"
  }

  /**
   * Returns the existing uids among the requested ones. The placeholder count depends on the
   * collection, so the SQL is built on every execute.
   */
  private inner class TransactionIdsWhereIdsInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(transactionIdsWhereIdsInKeys, mapper) {
    /**
     * Rebuilding on each run means a re-executed query uses the collection's current size; the
     * collection passed in should not change size between building and binding.
     */
    override fun execute(): SqlCursor {
      // One ? per uid, wrapped in parentheses for IN.
      val uidsIndexes = createArguments(count = uids.size)
      // Null identifier, because the text varies with uids.size and cannot share one cached
      // statement.
      return driver.executeQuery(null,
          """
      |SELECT uid
      |FROM quoteTransaction
      |WHERE uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        // Binds each uid at its 1-based position, in the collection's iteration order.
        uids.forEachIndexed { index, uid ->
          bindString(index + 1, uid)
        }
      }
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:transactionIdsWhereIdsIn"
  }

  /**
   * Joins each transaction with its quote and that quote's portfolio, newest first. Transactions
   * whose quote or portfolio row is missing are dropped by the inner joins. The WHERE clause tests
   * the first placeholder in an alternative condition that, when it holds, lets rows from every
   * portfolio through.
   */
  private inner class SelectForPortfolioLedgerQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectForPortfolioLedgerKeys, mapper) {
    /**
     * Fixed SQL, so a cacheable identifier is used.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1074080847,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN quote ON quoteTransaction.quote_uid = quote.uid
    |JOIN portfolio ON quote.portfolio_uid = portfolio.uid
    |WHERE ? = '' OR quote.portfolio_uid = ?
    |ORDER BY quoteTransaction.time DESC
    """.trimMargin(), 2) {
      // The first placeholder feeds the alternative condition.
      bindString(1, portfolioUid)
      // The second placeholder feeds the portfolio_uid comparison; both get the same argument.
      bindString(2, portfolioUid)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectForPortfolioLedger"
  }

  /**
   * Counts transactions through a join with quote filtered on symbol, so quotes in different
   * portfolios that share a symbol are all counted together.
   */
  private inner class GetNumQuoteTransactionsForSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getNumQuoteTransactionsForSymbolKeys, mapper) {
    /**
     * Fixed SQL, so a cacheable identifier is used.
     */
    override fun execute(): SqlCursor = driver.executeQuery(463620365,
        """
    |SELECT COUNT(quoteTransaction.uid)
    |FROM quoteTransaction
    |JOIN quote ON quoteTransaction.quote_uid = quote.uid
    |WHERE symbol = ?
    """.trimMargin(), 1) {
      // The symbol is the only bound value.
      bindString(1, symbol)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:getNumQuoteTransactionsForSymbol"
  }

  /**
   * Three-table join returning the 70 transaction and calculation columns followed by the quote
   * columns, oldest first. ExtendedRowMapper reads 82 positions, so the combined column count must
   * stay at 82.
   */
  private inner class SelectCalcForQuoteSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcForQuoteSymbolKeys, mapper) {
    /**
     * Fixed SQL, so a cacheable identifier is used.
     */
    override fun execute(): SqlCursor = driver.executeQuery(367574857,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN holdingCalculations ON quoteTransaction.uid = holdingCalculations.uid
    |JOIN quote ON quoteTransaction.quote_uid = quote.uid
    |WHERE quote.symbol = ?
    |ORDER BY time ASC
    """.trimMargin(), 1) {
      // Binds the symbol compared against quote.symbol.
      bindString(1, symbol)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectCalcForQuoteSymbol"
  }

  /**
   * Joins transactions with their calculations for several quotes at once, oldest first. The
   * placeholder list is rebuilt each time because its length follows quoteUids.size.
   */
  private inner class SelectCalcsForQuotesQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcsForQuotesKeys, mapper) {
    /**
     * Builds and runs the SQL in one step, so the text always matches the current collection size.
     */
    override fun execute(): SqlCursor {
      // One ? per quote uid.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      // Null identifier, because the SQL text varies with the size of the list.
      return driver.executeQuery(null,
          """
      |SELECT *
      |FROM quoteTransaction
      |JOIN holdingCalculations
      |ON quoteTransaction.uid = holdingCalculations.uid
      |WHERE quoteTransaction.quote_uid IN $quoteUidsIndexes
      |ORDER BY time ASC
      """.trimMargin(), quoteUids.size) {
        // Positions 1 through n receive the quote uids in iteration order.
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
      }
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectCalcsForQuotes"
  }

  /**
   * Like SelectCalcsForQuotesQuery but keeps only rows with time strictly below the bound; a row
   * stamped exactly at time is excluded.
   */
  private inner class SelectCalcsForQuotesLessThanTimeQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    public val time: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcsForQuotesLessThanTimeKeys, mapper) {
    /**
     * Builds the variable-length IN list and then appends the time bound.
     */
    override fun execute(): SqlCursor {
      // One ? per quote uid, placed before the time placeholder.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      // The parameter count passed is the quote count plus one, covering the extra time bound.
      return driver.executeQuery(null,
          """
      |SELECT *
      |FROM quoteTransaction
      |JOIN holdingCalculations
      |ON quoteTransaction.uid = holdingCalculations.uid
      |WHERE quoteTransaction.quote_uid IN $quoteUidsIndexes AND time < ?
      |ORDER BY time ASC
      """.trimMargin(), quoteUids.size + 1) {
        // The quote uids take positions 1 through n.
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
        // The time bound takes the position after the last uid; with three quote uids, they take 1
        // to 3 and time takes 4.
        bindLong(quoteUids.size + 1, time)
      }
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:selectCalcsForQuotesLessThanTime"
  }

  /**
   * Fetches the single most recently server-updated row for a user, or for rows with no user when
   * serverUserId is null.
   */
  private inner class LatestServerUpdatedQuery<out T : Any>(
    public val serverUserId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(latestServerUpdatedKeys, mapper) {
    /**
     * SQL compares NULL with = as unknown, never true, so the operator switches to IS for a null
     * user. The two resulting texts differ, which is why the identifier is null rather than a
     * fixed cache key.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT *
    |FROM quoteTransaction
    |WHERE server_user_id ${if (serverUserId == null) "IS" else "="} ?
    |ORDER BY server_last_updated_ms DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      // Binding null here is valid with IS, so one bind call serves both forms.
      bindString(1, serverUserId)
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:getLatestServerUpdated"
  }

  /**
   * Returns each quote uid from the input that has at least one transaction, with duplicates
   * removed by DISTINCT.
   */
  private inner class GetQuotesWithTransactionsQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQuotesWithTransactionsKeys, mapper) {
    /**
     * The placeholder list is rebuilt on every execute to match quoteUids.size.
     */
    override fun execute(): SqlCursor {
      // One ? per quote uid.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      // Null identifier, because the SQL text varies with the list length.
      return driver.executeQuery(null,
          """
      |SELECT DISTINCT quote_uid
      |FROM quoteTransaction
      |WHERE quote_uid IN $quoteUidsIndexes
      """.trimMargin(), quoteUids.size) {
        // Binds the quote uids at positions 1 through n in iteration order.
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
      }
    }

    /**
     * A label for printing the query.
     */
    override fun toString(): String = "QuoteTransaction.sq:getQuotesWithTransactions"
  }

    /**
     * Row mapper for single-column string results; it keeps NULL as null instead of asserting.
     */
    public class StringRowMapper : (SqlCursor) -> kotlin.String? {
        /**
         * Reads only column 0, so extra columns in the row are ignored.
         */
        public fun readString(c: SqlCursor): kotlin.String? = c.getString(0)

        /**
         * Lets an instance be passed wherever a cursor-to-value function is expected.
         */
        public override fun invoke(c: SqlCursor): kotlin.String? = readString(c)
    }

    // Binds the insert parameters; statement indices start at 1.
    public class RecordBinder(
        private val uid: kotlin.String,
        private val quoteUid: kotlin.String,
        private val queries: QuoteTransactionQueries,
        private val costPerShare: Money,
        private val commissions: Money,
        private val transactionType: TransactionType,
        private val time: kotlin.Long,
        private val purchaseExchangeRate: Money,
        private val commissionsUsePercentage: kotlin.Boolean,
        private val adjustedCost: Money?,
        private val notes: kotlin.String,
        private val accountingType: AccountingType,
        private val accountingExecutionUids: kotlin.collections.List<kotlin.String>?,
        private val secondaryUid: kotlin.String,
        private val updatedAtMs: kotlin.Long,
    ) : (SqlPreparedStatement) -> kotlin.Unit {
        /**
         * Writes 14 values at fixed 1-based positions in the order of the constructor's fields.
         * Money and enum fields go through customPriceFactory adapters, and nullable fields are
         * written as NULL when absent.
         */
        public fun bindValues(f: SqlPreparedStatement) {
            // Position 1 takes uid.
            f.bindString(1, uid)
            // Position 2 takes quoteUid.
            f.bindString(2, quoteUid)
            // Encoded with costPerShareAdapter into text.
            f.bindString(3,
                queries.database.customPriceFactory.costPerShareAdapter.encode(costPerShare))
            // Encoded with commissionsAdapter into text.
            f.bindString(4,
                queries.database.customPriceFactory.commissionsAdapter.encode(commissions))
            // The enum goes in as the adapter's text form.
            f.bindString(5,
                queries.database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
            // The raw Long timestamp.
            f.bindLong(6, time)
            // The rate is non-null in this class, so it is always encoded.
            f.bindString(7,
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.encode(purchaseExchangeRate))
            // True becomes 1 and false becomes 0, matching the readers' test against 1.
            f.bindLong(8, (if (commissionsUsePercentage) 1 else 0).toLong())
            // adjustedCost goes through purchaseExchangeRateAdapter, and a null value binds as SQL
            // NULL.
            f.bindString(9,
                adjustedCost?.let {
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.encode(it)
                })
            // Notes are bound as given.
            f.bindString(10, notes)
            // Encoded to a Long.
            f.bindLong(11,
                queries.database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
            // A null list binds as SQL NULL.
            f.bindString(12,
                accountingExecutionUids?.let {
                queries.database.customPriceFactory.accountingExecutionUidsAdapter.encode(it)
                })
            // Bound as text at position 13.
            f.bindString(13, secondaryUid)
            // Bound as a Long at position 14.
            f.bindLong(14, updatedAtMs)
        }

        /**
         * Makes the binder usable as the statement-binding lambda that driver.execute takes.
         */
        public override fun invoke(s: SqlPreparedStatement): kotlin.Unit {
            bindValues(s)
            // Explicit Unit return, to satisfy the function type.
            return kotlin.Unit
        }
    }

    // Decodes the first 70 columns of a row and passes them to the factory.
    public class RecordRowMapper(
        private val factory: FunctionN<kotlin.Any?>,
        private val queries: QuoteTransactionQueries,
    ) : (SqlCursor) -> kotlin.Any {
        /**
         * Fills a 70-slot array in column order and spreads it into the factory. Columns 0 to 16
         * are the transaction's text and integer columns, decoded with customPriceFactory
         * adapters. Columns 17 to 22 and 67 are raw strings, and 55 and 56 are raw Longs. The
         * remaining positions from 23 to 69 are REAL values decoded with quoteFactory adapters.
         * Any NULL in a column read with !! throws a NullPointerException before the factory runs.
         */
        public fun readRecord(c: SqlCursor): kotlin.Any {
            // Array slots start as null; each one below is overwritten, and the factory then
            // checks the count.
            val factoryArgs =
                kotlin.arrayOfNulls<kotlin.Any?>(70)
            // Left nullable here; RecordFactory's cast to non-null String fails if the column is
            // NULL.
            factoryArgs[0] = c.getString(0)
            factoryArgs[1] = c.getString(1)
            // Column 2 is decoded as non-null text through costPerShareAdapter.
            factoryArgs[2] =
                queries.database.customPriceFactory.costPerShareAdapter.decode(c.getString(2)!!)
            factoryArgs[3] =
                queries.database.customPriceFactory.commissionsAdapter.decode(c.getString(3)!!)
            factoryArgs[4] =
                queries.database.customPriceFactory.transactionTypeAdapter.decode(c.getString(4)!!)
            factoryArgs[5] = c.getLong(5)
            factoryArgs[6] =
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.decode(c.getString(6)!!)
            // Only a stored 1 counts as true; 0 or any other number gives false.
            factoryArgs[7] = c.getLong(7)!! == 1L
            // A nullable column: the adapter runs only when a value is present, otherwise the slot
            // stays null.
            factoryArgs[8] =
                c.getString(8)?.let {
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.decode(it)
            }
            // Kept as a nullable raw string.
            factoryArgs[9] = c.getString(9)
            // Same 1-means-true rule as column 7.
            factoryArgs[10] = c.getLong(10)!! == 1L
            // Stored as a nullable Long; factories convert it through Number.toLong, which fails
            // on null.
            factoryArgs[11] = c.getLong(11)
            factoryArgs[12] = c.getString(12)
            factoryArgs[13] = c.getLong(13)
            factoryArgs[14] = c.getLong(14)!! == 1L
            factoryArgs[15] =
                queries.database.customPriceFactory.accountingTypeAdapter.decode(c.getLong(15)!!)
            // A nullable list column, decoded only when present.
            factoryArgs[16] =
                c.getString(16)?.let {
                queries.database.customPriceFactory.accountingExecutionUidsAdapter.decode(it)
            }
            // Columns 17 through 22 pass through as raw nullable strings.
            factoryArgs[17] = c.getString(17)
            factoryArgs[18] = c.getString(18)
            factoryArgs[19] = c.getString(19)
            factoryArgs[20] = c.getString(20)
            factoryArgs[21] = c.getString(21)
            factoryArgs[22] = c.getString(22)
            // The calculation columns are read as Double and mapped to domain values by
            // quoteFactory adapters; a NULL in any of them throws at the !!.
            factoryArgs[23] =
                queries.database.quoteFactory.valueAdapter.decode(c.getDouble(23)!!)
            factoryArgs[24] =
                queries.database.quoteFactory.valueLocalAdapter.decode(c.getDouble(24)!!)
            factoryArgs[25] =
                queries.database.quoteFactory.soldValueAdapter.decode(c.getDouble(25)!!)
            factoryArgs[26] =
                queries.database.quoteFactory.soldValueLocalAdapter.decode(c.getDouble(26)!!)
            factoryArgs[27] =
                queries.database.quoteFactory.costBasisAdapter.decode(c.getDouble(27)!!)
            factoryArgs[28] =
                queries.database.quoteFactory.costBasisLocalAdapter.decode(c.getDouble(28)!!)
            factoryArgs[29] =
                queries.database.quoteFactory.soldCostBasisAdapter.decode(c.getDouble(29)!!)
            factoryArgs[30] =
                queries.database.quoteFactory.soldCostBasisLocalAdapter.decode(c.getDouble(30)!!)
            factoryArgs[31] =
                queries.database.quoteFactory.commissionsAdapter.decode(c.getDouble(31)!!)
            factoryArgs[32] =
                queries.database.quoteFactory.commissionsLocalAdapter.decode(c.getDouble(32)!!)
            factoryArgs[33] =
                queries.database.quoteFactory.sellCommissionsAdapter.decode(c.getDouble(33)!!)
            factoryArgs[34] =
                queries.database.quoteFactory.sellCommissionsLocalAdapter.decode(c.getDouble(34)!!)
            factoryArgs[35] =
                queries.database.quoteFactory.costBasisWithoutCommissionsAdapter.decode(c.getDouble(35)!!)
            factoryArgs[36] =
                queries.database.quoteFactory.costBasisWithoutCommissionsLocalAdapter.decode(c.getDouble(36)!!)
            factoryArgs[37] =
                queries.database.quoteFactory.dailyChangeAdapter.decode(c.getDouble(37)!!)
            factoryArgs[38] =
                queries.database.quoteFactory.dailyChangeLocalAdapter.decode(c.getDouble(38)!!)
            factoryArgs[39] =
                queries.database.quoteFactory.dailyChangePercentAdapter.decode(c.getDouble(39)!!)
            factoryArgs[40] =
                queries.database.quoteFactory.dailyChangePercentLocalAdapter.decode(c.getDouble(40)!!)
            factoryArgs[41] =
                queries.database.quoteFactory.totalChangeAdapter.decode(c.getDouble(41)!!)
            factoryArgs[42] =
                queries.database.quoteFactory.totalChangeLocalAdapter.decode(c.getDouble(42)!!)
            factoryArgs[43] =
                queries.database.quoteFactory.totalChangePercentAdapter.decode(c.getDouble(43)!!)
            factoryArgs[44] =
                queries.database.quoteFactory.totalChangePercentLocalAdapter.decode(c.getDouble(44)!!)
            factoryArgs[45] =
                queries.database.quoteFactory.realizedReturnAdapter.decode(c.getDouble(45)!!)
            factoryArgs[46] =
                queries.database.quoteFactory.realizedReturnLocalAdapter.decode(c.getDouble(46)!!)
            factoryArgs[47] =
                queries.database.quoteFactory.realizedReturnPercentAdapter.decode(c.getDouble(47)!!)
            factoryArgs[48] =
                queries.database.quoteFactory.realizedReturnPercentLocalAdapter.decode(c.getDouble(48)!!)
            factoryArgs[49] =
                queries.database.quoteFactory.overallReturnAdapter.decode(c.getDouble(49)!!)
            factoryArgs[50] =
                queries.database.quoteFactory.overallReturnLocalAdapter.decode(c.getDouble(50)!!)
            factoryArgs[51] =
                queries.database.quoteFactory.overallReturnPercentAdapter.decode(c.getDouble(51)!!)
            factoryArgs[52] =
                queries.database.quoteFactory.overallReturnPercentLocalAdapter.decode(c.getDouble(52)!!)
            factoryArgs[53] =
                queries.database.quoteFactory.dividendsAdapter.decode(c.getDouble(53)!!)
            factoryArgs[54] =
                queries.database.quoteFactory.dividendsLocalAdapter.decode(c.getDouble(54)!!)
            // Columns 55 and 56 are integer counts, passed on without decoding.
            factoryArgs[55] = c.getLong(55)
            factoryArgs[56] = c.getLong(56)
            factoryArgs[57] =
                queries.database.quoteFactory.sharesOwnedAdapter.decode(c.getDouble(57)!!)
            factoryArgs[58] =
                queries.database.quoteFactory.sharesBoughtAdapter.decode(c.getDouble(58)!!)
            factoryArgs[59] =
                queries.database.quoteFactory.costPerShareAdapter.decode(c.getDouble(59)!!)
            factoryArgs[60] =
                queries.database.quoteFactory.costPerShareLocalAdapter.decode(c.getDouble(60)!!)
            factoryArgs[61] =
                queries.database.quoteFactory.tempValueAdapter.decode(c.getDouble(61)!!)
            factoryArgs[62] =
                queries.database.quoteFactory.tempValueLocalAdapter.decode(c.getDouble(62)!!)
            factoryArgs[63] =
                queries.database.quoteFactory.tempCostBasisAdapter.decode(c.getDouble(63)!!)
            factoryArgs[64] =
                queries.database.quoteFactory.tempCostBasisLocalAdapter.decode(c.getDouble(64)!!)
            factoryArgs[65] =
                queries.database.quoteFactory.tempAdjustedCostBasisAdapter.decode(c.getDouble(65)!!)
            factoryArgs[66] =
                queries.database.quoteFactory.tempAdjustedCostBasisLocalAdapter.decode(c.getDouble(66)!!)
            // The only nullable text column among the calculation values.
            factoryArgs[67] = c.getString(67)
            factoryArgs[68] =
                queries.database.quoteFactory.realizedYtdReturnAdapter.decode(c.getDouble(68)!!)
            factoryArgs[69] =
                queries.database.quoteFactory.realizedYtdReturnLocalAdapter.decode(c.getDouble(69)!!)
            // The spread operator passes the array as 70 separate arguments; the !! throws if the
            // factory returns null.
            return factory(*factoryArgs)!!
        }

        /**
         * Lets the mapper be handed to Query as its cursor-to-row function.
         */
        public override fun invoke(c: SqlCursor): kotlin.Any = readRecord(c)
    }

    // Default factory: builds a SelectCalcForQuote from the 70 decoded columns.
    public class RecordFactory : FunctionN<SelectCalcForQuote> {
        /**
         * Reports 70 to FunctionN callers, matching the array that RecordRowMapper builds.
         */
        public override val arity: kotlin.Int
            get() = 70

        /**
         * Casts each positional argument to the parameter type of create and forwards them all. A
         * wrong type at any position throws ClassCastException, and a null cast to a non-null type
         * also throws.
         */
        public override fun invoke(vararg args: kotlin.Any?): SelectCalcForQuote {
            // Rejects a vararg call of the wrong length before any cast is tried.
            if (args.size != 70) {
                // IllegalArgumentException names the expected count, so a mismatch between mapper
                // and factory shows up here.
                throw IllegalArgumentException("Expected 70 arguments")
            }
            // The cast to List of String cannot be checked at runtime because of erasure, hence
            // the suppression. Integer columns arrive as Long but go through Number.toLong so that
            // any numeric box is accepted.
            @Suppress("UNCHECKED_CAST")
            return create(args[0] as kotlin.String, args[1] as kotlin.String, args[2] as Money, args[3] as Money,
                args[4] as TransactionType, (args[5] as kotlin.Number).toLong(), args[6] as Money,
                args[7] as kotlin.Boolean, args[8] as Money?, args[9] as kotlin.String?, args[10] as kotlin.Boolean,
                (args[11] as kotlin.Number).toLong(), args[12] as kotlin.String?, (args[13] as kotlin.Number).toLong(),
                args[14] as kotlin.Boolean, args[15] as AccountingType,
                args[16] as kotlin.collections.List<kotlin.String>?, args[17] as kotlin.String,
                args[18] as kotlin.String?, args[19] as kotlin.String?, args[20] as kotlin.String?,
                args[21] as kotlin.String?, args[22] as kotlin.String?, args[23] as Money, args[24] as Money,
                args[25] as Money, args[26] as Money, args[27] as Money, args[28] as Money, args[29] as Money,
                args[30] as Money, args[31] as Money, args[32] as Money, args[33] as Money, args[34] as Money,
                args[35] as Money, args[36] as Money, args[37] as Money, args[38] as Money, args[39] as Money,
                args[40] as Money, args[41] as Money, args[42] as Money, args[43] as Money, args[44] as Money,
                args[45] as Money, args[46] as Money, args[47] as Money, args[48] as Money, args[49] as Money,
                args[50] as Money, args[51] as Money, args[52] as Money, args[53] as Money, args[54] as Money,
                (args[55] as kotlin.Number).toLong(), (args[56] as kotlin.Number).toLong(), args[57] as Money,
                args[58] as Money, args[59] as Money, args[60] as Money, args[61] as Money, args[62] as Money,
                args[63] as Money, args[64] as Money, args[65] as Money, args[66] as Money,
                args[67] as kotlin.String?, args[68] as Money, args[69] as Money)
        }

        /**
         * Forwards the 70 typed values positionally into SelectCalcForQuote; parameter order is
         * the only link to the cursor columns, so reordering here reorders the fields.
         */
        public fun create(
            uid: kotlin.String,
            quoteUid: kotlin.String,
            costPerShare: Money,
            commissions: Money,
            transactionType: TransactionType,
            time: kotlin.Long,
            purchaseExchangeRate: Money,
            commissionsUsePercentage: kotlin.Boolean,
            adjustedCost: Money?,
            notes: kotlin.String?,
            column10: kotlin.Boolean,
            column11: kotlin.Long,
            column12: kotlin.String?,
            column13: kotlin.Long,
            column14: kotlin.Boolean,
            accountingType: AccountingType,
            accountingExecutionUids: kotlin.collections.List<kotlin.String>?,
            column17: kotlin.String,
            column18: kotlin.String?,
            column19: kotlin.String?,
            column20: kotlin.String?,
            column21: kotlin.String?,
            column22: kotlin.String?,
            column23: Money,
            column24: Money,
            column25: Money,
            column26: Money,
            column27: Money,
            column28: Money,
            column29: Money,
            column30: Money,
            column31: Money,
            column32: Money,
            column33: Money,
            column34: Money,
            column35: Money,
            column36: Money,
            column37: Money,
            column38: Money,
            column39: Money,
            column40: Money,
            column41: Money,
            column42: Money,
            column43: Money,
            column44: Money,
            column45: Money,
            column46: Money,
            column47: Money,
            column48: Money,
            column49: Money,
            column50: Money,
            column51: Money,
            column52: Money,
            column53: Money,
            column54: Money,
            column55: kotlin.Long,
            column56: kotlin.Long,
            column57: Money,
            column58: Money,
            column59: Money,
            column60: Money,
            column61: Money,
            column62: Money,
            column63: Money,
            column64: Money,
            column65: Money,
            column66: Money,
            column67: kotlin.String?,
            column68: Money,
            column69: Money,
        ): SelectCalcForQuote = SelectCalcForQuote(uid, quoteUid, costPerShare, commissions, transactionType, time,
            purchaseExchangeRate, commissionsUsePercentage, adjustedCost, notes, column10, column11, column12,
            column13, column14, accountingType, accountingExecutionUids, column17, column18, column19, column20,
            column21, column22, column23, column24, column25, column26, column27, column28, column29, column30,
            column31, column32, column33, column34, column35, column36, column37, column38, column39, column40,
            column41, column42, column43, column44, column45, column46, column47, column48, column49, column50,
            column51, column52, column53, column54, column55, column56, column57, column58, column59, column60,
            column61, column62, column63, column64, column65, column66, column67, column68, column69)
    }

    // Decodes all 82 columns of a row and passes them to the factory.
    public class ExtendedRowMapper(
        private val factory: FunctionN<kotlin.Any?>,
        private val queries: QuoteTransactionQueries,
    ) : (SqlCursor) -> kotlin.Any {
        /**
         * Decodes the same first 70 columns as RecordRowMapper, then 12 more from the joined quote
         * table: strings, Longs and three 1-or-0 Booleans. The factory receives all 82 values in
         * cursor order.
         */
        public fun readExtendedRecord(c: SqlCursor): kotlin.Any {
            // Sized for the 70 transaction and calculation columns plus 12 quote columns.
            val factoryArgs =
                kotlin.arrayOfNulls<kotlin.Any?>(82)
            // Nullable, as in RecordRowMapper.
            factoryArgs[0] = c.getString(0)
            factoryArgs[1] = c.getString(1)
            factoryArgs[2] =
                queries.database.customPriceFactory.costPerShareAdapter.decode(c.getString(2)!!)
            factoryArgs[3] =
                queries.database.customPriceFactory.commissionsAdapter.decode(c.getString(3)!!)
            factoryArgs[4] =
                queries.database.customPriceFactory.transactionTypeAdapter.decode(c.getString(4)!!)
            factoryArgs[5] = c.getLong(5)
            factoryArgs[6] =
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.decode(c.getString(6)!!)
            // Only 1 counts as true.
            factoryArgs[7] = c.getLong(7)!! == 1L
            // Decoded only when the column is non-null.
            factoryArgs[8] =
                c.getString(8)?.let {
                queries.database.customPriceFactory.purchaseExchangeRateAdapter.decode(it)
            }
            factoryArgs[9] = c.getString(9)
            // Same 1-means-true rule.
            factoryArgs[10] = c.getLong(10)!! == 1L
            factoryArgs[11] = c.getLong(11)
            factoryArgs[12] = c.getString(12)
            factoryArgs[13] = c.getLong(13)
            factoryArgs[14] = c.getLong(14)!! == 1L
            factoryArgs[15] =
                queries.database.customPriceFactory.accountingTypeAdapter.decode(c.getLong(15)!!)
            // A nullable list column, decoded only when present.
            factoryArgs[16] =
                c.getString(16)?.let {
                queries.database.customPriceFactory.accountingExecutionUidsAdapter.decode(it)
            }
            factoryArgs[17] = c.getString(17)
            factoryArgs[18] = c.getString(18)
            factoryArgs[19] = c.getString(19)
            factoryArgs[20] = c.getString(20)
            factoryArgs[21] = c.getString(21)
            factoryArgs[22] = c.getString(22)
            // The same quoteFactory REAL decoding as RecordRowMapper; a NULL in any of these
            // throws at the !!.
            factoryArgs[23] =
                queries.database.quoteFactory.valueAdapter.decode(c.getDouble(23)!!)
            factoryArgs[24] =
                queries.database.quoteFactory.valueLocalAdapter.decode(c.getDouble(24)!!)
            factoryArgs[25] =
                queries.database.quoteFactory.soldValueAdapter.decode(c.getDouble(25)!!)
            factoryArgs[26] =
                queries.database.quoteFactory.soldValueLocalAdapter.decode(c.getDouble(26)!!)
            factoryArgs[27] =
                queries.database.quoteFactory.costBasisAdapter.decode(c.getDouble(27)!!)
            factoryArgs[28] =
                queries.database.quoteFactory.costBasisLocalAdapter.decode(c.getDouble(28)!!)
            factoryArgs[29] =
                queries.database.quoteFactory.soldCostBasisAdapter.decode(c.getDouble(29)!!)
            factoryArgs[30] =
                queries.database.quoteFactory.soldCostBasisLocalAdapter.decode(c.getDouble(30)!!)
            factoryArgs[31] =
                queries.database.quoteFactory.commissionsAdapter.decode(c.getDouble(31)!!)
            factoryArgs[32] =
                queries.database.quoteFactory.commissionsLocalAdapter.decode(c.getDouble(32)!!)
            factoryArgs[33] =
                queries.database.quoteFactory.sellCommissionsAdapter.decode(c.getDouble(33)!!)
            factoryArgs[34] =
                queries.database.quoteFactory.sellCommissionsLocalAdapter.decode(c.getDouble(34)!!)
            factoryArgs[35] =
                queries.database.quoteFactory.costBasisWithoutCommissionsAdapter.decode(c.getDouble(35)!!)
            factoryArgs[36] =
                queries.database.quoteFactory.costBasisWithoutCommissionsLocalAdapter.decode(c.getDouble(36)!!)
            factoryArgs[37] =
                queries.database.quoteFactory.dailyChangeAdapter.decode(c.getDouble(37)!!)
            factoryArgs[38] =
                queries.database.quoteFactory.dailyChangeLocalAdapter.decode(c.getDouble(38)!!)
            factoryArgs[39] =
                queries.database.quoteFactory.dailyChangePercentAdapter.decode(c.getDouble(39)!!)
            factoryArgs[40] =
                queries.database.quoteFactory.dailyChangePercentLocalAdapter.decode(c.getDouble(40)!!)
            factoryArgs[41] =
                queries.database.quoteFactory.totalChangeAdapter.decode(c.getDouble(41)!!)
            factoryArgs[42] =
                queries.database.quoteFactory.totalChangeLocalAdapter.decode(c.getDouble(42)!!)
            factoryArgs[43] =
                queries.database.quoteFactory.totalChangePercentAdapter.decode(c.getDouble(43)!!)
            factoryArgs[44] =
                queries.database.quoteFactory.totalChangePercentLocalAdapter.decode(c.getDouble(44)!!)
            factoryArgs[45] =
                queries.database.quoteFactory.realizedReturnAdapter.decode(c.getDouble(45)!!)
            factoryArgs[46] =
                queries.database.quoteFactory.realizedReturnLocalAdapter.decode(c.getDouble(46)!!)
            factoryArgs[47] =
                queries.database.quoteFactory.realizedReturnPercentAdapter.decode(c.getDouble(47)!!)
            factoryArgs[48] =
                queries.database.quoteFactory.realizedReturnPercentLocalAdapter.decode(c.getDouble(48)!!)
            factoryArgs[49] =
                queries.database.quoteFactory.overallReturnAdapter.decode(c.getDouble(49)!!)
            factoryArgs[50] =
                queries.database.quoteFactory.overallReturnLocalAdapter.decode(c.getDouble(50)!!)
            factoryArgs[51] =
                queries.database.quoteFactory.overallReturnPercentAdapter.decode(c.getDouble(51)!!)
            factoryArgs[52] =
                queries.database.quoteFactory.overallReturnPercentLocalAdapter.decode(c.getDouble(52)!!)
            factoryArgs[53] =
                queries.database.quoteFactory.dividendsAdapter.decode(c.getDouble(53)!!)
            factoryArgs[54] =
                queries.database.quoteFactory.dividendsLocalAdapter.decode(c.getDouble(54)!!)
            // Raw Long counts, left undecoded.
            factoryArgs[55] = c.getLong(55)
            factoryArgs[56] = c.getLong(56)
            factoryArgs[57] =
                queries.database.quoteFactory.sharesOwnedAdapter.decode(c.getDouble(57)!!)
            factoryArgs[58] =
                queries.database.quoteFactory.sharesBoughtAdapter.decode(c.getDouble(58)!!)
            factoryArgs[59] =
                queries.database.quoteFactory.costPerShareAdapter.decode(c.getDouble(59)!!)
            factoryArgs[60] =
                queries.database.quoteFactory.costPerShareLocalAdapter.decode(c.getDouble(60)!!)
            factoryArgs[61] =
                queries.database.quoteFactory.tempValueAdapter.decode(c.getDouble(61)!!)
            factoryArgs[62] =
                queries.database.quoteFactory.tempValueLocalAdapter.decode(c.getDouble(62)!!)
            factoryArgs[63] =
                queries.database.quoteFactory.tempCostBasisAdapter.decode(c.getDouble(63)!!)
            factoryArgs[64] =
                queries.database.quoteFactory.tempCostBasisLocalAdapter.decode(c.getDouble(64)!!)
            factoryArgs[65] =
                queries.database.quoteFactory.tempAdjustedCostBasisAdapter.decode(c.getDouble(65)!!)
            factoryArgs[66] =
                queries.database.quoteFactory.tempAdjustedCostBasisLocalAdapter.decode(c.getDouble(66)!!)
            // A nullable string among the calculation columns.
            factoryArgs[67] = c.getString(67)
            factoryArgs[68] =
                queries.database.quoteFactory.realizedYtdReturnAdapter.decode(c.getDouble(68)!!)
            factoryArgs[69] =
                queries.database.quoteFactory.realizedYtdReturnLocalAdapter.decode(c.getDouble(69)!!)
            // From here on the values come from the quote table's columns in the join, read
            // without adapters.
            factoryArgs[70] = c.getString(70)
            factoryArgs[71] = c.getString(71)
            // A nullable Long, converted later by the factory.
            factoryArgs[72] = c.getLong(72)
            factoryArgs[73] = c.getString(73)
            factoryArgs[74] = c.getString(74)
            factoryArgs[75] = c.getString(75)
            factoryArgs[76] = c.getString(76)
            // A stored 1 becomes true; a NULL throws at the !!.
            factoryArgs[77] = c.getLong(77)!! == 1L
            factoryArgs[78] = c.getLong(78)
            factoryArgs[79] = c.getString(79)
            factoryArgs[80] = c.getLong(80)
            // The final position is read as a Boolean, with only 1 meaning true.
            factoryArgs[81] = c.getLong(81)!! == 1L
            // Spreads all 82 values into the factory; a null result throws.
            return factory(*factoryArgs)!!
        }

        /**
         * Lets the mapper be handed to Query as its cursor-to-row function.
         */
        public override fun invoke(c: SqlCursor): kotlin.Any = readExtendedRecord(c)
    }


    /**
     * A singleton factory for SelectQuoteTransactionCalc; extending Lambda with 70 fixes its
     * arity, which matches the 70-slot array from RecordRowMapper.
     */
    object SummaryRowMapper : Lambda<SelectQuoteTransactionCalc>(70), FunctionN<SelectQuoteTransactionCalc> {
        /**
         * Forwards 70 typed values into SelectQuoteTransactionCalc in order. Each value's meaning
         * comes only from its position in the cursor array.
         */
        fun createRow(
            uid: String,
            quoteUid: String,
            costPerShare: Money,
            unitCost: Money,
            transactionType: TransactionType,
            time: Long,
            commissions: Money,
            commissionsUsePercentage: Boolean,
            purchaseExchangeRate: Money?,
            notes: String?,
            serverSynced: Boolean,
            updatedAtMs: Long,
            serverUserId: String?,
            serverLastUpdatedMs: Long,
            serverDeleted: Boolean,
            accountingType: AccountingType,
            accountingExecutionUids: List<String>?,
            calcUid: String,
            portfolioUid: String?,
            calcQuoteUid: String?,
            transactionUid: String,
            calcCurrency: String?,
            calcCurrencyLocal: String?,
            calcValue: Money,
            calcValueLocal: Money,
            calcSoldValue: Money,
            calcSoldValueLocal: Money,
            calcCostBasis: Money,
            calcCostBasisLocal: Money,
            calcSoldCostBasis: Money,
            calcSoldCostBasisLocal: Money,
            calcCommissions: Money,
            calcCommissionsLocal: Money,
            calcSellCommissions: Money,
            calcSellCommissionsLocal: Money,
            calcCostBasisWithoutCommissions: Money,
            calcCostBasisWithoutCommissionsLocal: Money,
            calcDailyChange: Money,
            calcDailyChangeLocal: Money,
            calcDailyChangePercent: Money,
            calcDailyChangePercentLocal: Money,
            calcTotalChange: Money,
            calcTotalChangeLocal: Money,
            calcDividends: Money,
            calcDividendsLocal: Money,
            calcOverallReturn: Money,
            calcOverallReturnLocal: Money,
            calcOverallReturnPercent: Money,
            calcOverallReturnPercentLocal: Money,
            calcRealizedReturn: Money,
            calcRealizedReturnLocal: Money,
            calcRealizedReturnPercent: Money,
            calcRealizedReturnPercentLocal: Money,
            calcRealizedYtdReturn: Money,
            calcRealizedYtdReturnLocal: Money,
            calcNumCurrencies: Long,
            calcNumTransactions: Long,
            calcTempAdjustedCostBasis: Money,
            calcTempAdjustedCostBasisLocal: Money,
            calcCostPerShare: Money,
            calcCostPerShareLocal: Money,
            calcSharesBought: Money,
            calcSharesBoughtLocal: Money,
            calcSharesOwned: Money,
            calcSharesOwnedLocal: Money,
            calcTempCostBasis: Money,
            calcTempCostBasisLocal: Money,
            calcInvalidMessage: String?,
            calcEffectiveRate: Money,
            calcEffectiveRateLocal: Money,
        ): SelectQuoteTransactionCalc {
            // The constructor arguments follow the parameter list one for one; changing either
            // order shifts every later field.
            return SelectQuoteTransactionCalc(
                uid,
                quoteUid,
                costPerShare,
                unitCost,
                transactionType,
                time,
                commissions,
                commissionsUsePercentage,
                purchaseExchangeRate,
                notes,
                serverSynced,
                updatedAtMs,
                serverUserId,
                serverLastUpdatedMs,
                serverDeleted,
                accountingType,
                accountingExecutionUids,
                calcUid,
                portfolioUid,
                calcQuoteUid,
                transactionUid,
                calcCurrency,
                calcCurrencyLocal,
                calcValue,
                calcValueLocal,
                calcSoldValue,
                calcSoldValueLocal,
                calcCostBasis,
                calcCostBasisLocal,
                calcSoldCostBasis,
                calcSoldCostBasisLocal,
                calcCommissions,
                calcCommissionsLocal,
                calcSellCommissions,
                calcSellCommissionsLocal,
                calcCostBasisWithoutCommissions,
                calcCostBasisWithoutCommissionsLocal,
                calcDailyChange,
                calcDailyChangeLocal,
                calcDailyChangePercent,
                calcDailyChangePercentLocal,
                calcTotalChange,
                calcTotalChangeLocal,
                calcDividends,
                calcDividendsLocal,
                calcOverallReturn,
                calcOverallReturnLocal,
                calcOverallReturnPercent,
                calcOverallReturnPercentLocal,
                calcRealizedReturn,
                calcRealizedReturnLocal,
                calcRealizedReturnPercent,
                calcRealizedReturnPercentLocal,
                calcRealizedYtdReturn,
                calcRealizedYtdReturnLocal,
                calcNumCurrencies,
                calcNumTransactions,
                calcTempAdjustedCostBasis,
                calcTempAdjustedCostBasisLocal,
                calcCostPerShare,
                calcCostPerShareLocal,
                calcSharesBought,
                calcSharesBoughtLocal,
                calcSharesOwned,
                calcSharesOwnedLocal,
                calcTempCostBasis,
                calcTempCostBasisLocal,
                calcInvalidMessage,
                calcEffectiveRate,
                calcEffectiveRateLocal,
            )
        }

        /**
         * Converts the untyped array from RecordRowMapper into typed arguments by position.
         * Integer positions go through Number.toLong, and nullable positions use nullable casts.
         */
        override fun invoke(vararg args: Any?): SelectQuoteTransactionCalc {
            // require throws IllegalArgumentException when the count differs from 70.
            require(args.size == 70) { "Expected 70 arguments" }
            // Named arguments pin each array position to a parameter; position still decides the
            // value, so args[3] becomes unitCost whatever the column holds.
            return createRow(
                uid = args[0] as String,
                quoteUid = args[1] as String,
                costPerShare = args[2] as Money,
                unitCost = args[3] as Money,
                transactionType = args[4] as TransactionType,
                time = (args[5] as Number).toLong(),
                commissions = args[6] as Money,
                commissionsUsePercentage = args[7] as Boolean,
                purchaseExchangeRate = args[8] as Money?,
                notes = args[9] as String?,
                serverSynced = args[10] as Boolean,
                updatedAtMs = (args[11] as Number).toLong(),
                serverUserId = args[12] as String?,
                serverLastUpdatedMs = (args[13] as Number).toLong(),
                serverDeleted = args[14] as Boolean,
                accountingType = args[15] as AccountingType,
                accountingExecutionUids = args[16] as List<String>?,
                calcUid = args[17] as String,
                portfolioUid = args[18] as String?,
                calcQuoteUid = args[19] as String?,
                transactionUid = args[20] as String,
                calcCurrency = args[21] as String?,
                calcCurrencyLocal = args[22] as String?,
                calcValue = args[23] as Money,
                calcValueLocal = args[24] as Money,
                calcSoldValue = args[25] as Money,
                calcSoldValueLocal = args[26] as Money,
                calcCostBasis = args[27] as Money,
                calcCostBasisLocal = args[28] as Money,
                calcSoldCostBasis = args[29] as Money,
                calcSoldCostBasisLocal = args[30] as Money,
                calcCommissions = args[31] as Money,
                calcCommissionsLocal = args[32] as Money,
                calcSellCommissions = args[33] as Money,
                calcSellCommissionsLocal = args[34] as Money,
                calcCostBasisWithoutCommissions = args[35] as Money,
                calcCostBasisWithoutCommissionsLocal = args[36] as Money,
                calcDailyChange = args[37] as Money,
                calcDailyChangeLocal = args[38] as Money,
                calcDailyChangePercent = args[39] as Money,
                calcDailyChangePercentLocal = args[40] as Money,
                calcTotalChange = args[41] as Money,
                calcTotalChangeLocal = args[42] as Money,
                calcDividends = args[43] as Money,
                calcDividendsLocal = args[44] as Money,
                calcOverallReturn = args[45] as Money,
                calcOverallReturnLocal = args[46] as Money,
                calcOverallReturnPercent = args[47] as Money,
                calcOverallReturnPercentLocal = args[48] as Money,
                calcRealizedReturn = args[49] as Money,
                calcRealizedReturnLocal = args[50] as Money,
                calcRealizedReturnPercent = args[51] as Money,
                calcRealizedReturnPercentLocal = args[52] as Money,
                calcRealizedYtdReturn = args[53] as Money,
                calcRealizedYtdReturnLocal = args[54] as Money,
                calcNumCurrencies = (args[55] as Number).toLong(),
                calcNumTransactions = (args[56] as Number).toLong(),
                calcTempAdjustedCostBasis = args[57] as Money,
                calcTempAdjustedCostBasisLocal = args[58] as Money,
                calcCostPerShare = args[59] as Money,
                calcCostPerShareLocal = args[60] as Money,
                calcSharesBought = args[61] as Money,
                calcSharesBoughtLocal = args[62] as Money,
                calcSharesOwned = args[63] as Money,
                calcSharesOwnedLocal = args[64] as Money,
                calcTempCostBasis = args[65] as Money,
                calcTempCostBasisLocal = args[66] as Money,
                calcInvalidMessage = args[67] as String?,
                calcEffectiveRate = args[68] as Money,
                calcEffectiveRateLocal = args[69] as Money,
            )
        }
    }


    /**
     * Binds one string at index 1, for statements with a single placeholder such as the per-quote
     * filters.
     */
    class StringArgBinder(
        private val quoteUid: String,
    ) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
        /**
         * Writes the value at position 1 and nothing else; a statement with more placeholders
         * would leave the rest unbound.
         */
        override fun invoke(s: SqlPreparedStatement) {
            // The only bind call.
            s.bindString(1, quoteUid)
        }
    }


    /**
     * Binds each uid at consecutive 1-based positions in iteration order, to pair with a
     * placeholder list built by createArguments for the same count.
     */
    class StringListBinder(
        private val uids: Collection<String>,
    ) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
        /**
         * For uids a, b and c it binds a at 1, b at 2 and c at 3.
         */
        override fun invoke(statement: SqlPreparedStatement) {
            // Starts at 1 because statement parameters are 1-based.
            var index = 1
            // The collection's iteration order fixes which placeholder each uid fills.
            for (uid in uids) {
                // Writes the current uid at the current position.
                statement.bindString(index, uid)
                // Advances to the next placeholder.
                index++
            }
        }
    }


    // Reads the 43 columns of a row, decoding adapted ones, and hands them to the mapper.
    class CursorRecordReader<T>(
        private val rowMapper: FunctionN<T>,
        private val queries: QuoteTransactionQueries,
    ) : Lambda<T>(1), (SqlCursor) -> T {
        /**
         * Passes 43 values to the row mapper in cursor order. The first 17 are decoded like
         * readQuoteTransaction, while the quote and portfolio columns pass through raw and 1-or-0
         * columns become Booleans. Plain getLong results may be null and reach the factory's
         * Number casts, which fail on null.
         */
        fun readRecord(cursor: SqlCursor): T {
            // The arguments go to the FunctionN vararg invoke, so the mapper sees one array of 43
            // values.
            return rowMapper.invoke(
                cursor.getString(0),
                cursor.getString(1),
                queries.database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
                queries.database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
                queries.database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
                cursor.getLong(5),
                queries.database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
                cursor.getLong(7)!! == 1L,
                cursor.getString(8)?.let { queries.database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
                cursor.getString(9),
                cursor.getLong(10)!! == 1L,
                cursor.getLong(11),
                cursor.getString(12),
                cursor.getLong(13),
                cursor.getLong(14)!! == 1L,
                queries.database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(15)!!),
                cursor.getString(16)?.let { queries.database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
                cursor.getString(17),
                cursor.getString(18),
                cursor.getLong(19),
                cursor.getString(20),
                cursor.getString(21),
                cursor.getString(22),
                cursor.getString(23),
                cursor.getLong(24)!! == 1L,
                cursor.getLong(25),
                cursor.getString(26),
                cursor.getLong(27),
                cursor.getLong(28)!! == 1L,
                cursor.getString(29),
                cursor.getLong(30),
                cursor.getString(31),
                cursor.getString(32),
                cursor.getLong(33)!! == 1L,
                cursor.getLong(34)!! == 1L,
                cursor.getLong(35)!! == 1L,
                cursor.getLong(36)!! == 1L,
                cursor.getLong(37),
                cursor.getString(38),
                cursor.getLong(39),
                cursor.getLong(40)!! == 1L,
                cursor.getLong(41)!! == 1L,
                cursor.getLong(42)!! == 1L,
            )
        }

        /**
         * Lets the reader be handed to Query as its cursor-to-row function.
         */
        override fun invoke(c: SqlCursor): T {
            return readRecord(c)
        }
    }


    /**
     * A singleton factory that turns the 43 ledger values into a PortfolioLedgerEntry; Lambda with
     * 43 fixes its arity to match CursorRecordReader's output.
     */
    object LedgerEntryFactory : Lambda<PortfolioLedgerEntry>(43), FunctionN<PortfolioLedgerEntry> {
        /**
         * Casts each position to the matching createRow parameter; a wrong type or a null at a
         * non-null position throws.
         */
        override fun invoke(vararg args: Any?): PortfolioLedgerEntry {
            // Rejects calls whose argument count differs from 43 before any cast runs.
            if (args.size != 43) {
                throw IllegalArgumentException("Expected 43 arguments")
            }

            // Named arguments tie positions to parameters; integer slots go through Number.toLong
            // to accept any numeric box.
            return createRow(
                uid = args[0] as String,
                quoteUid = args[1] as String,
                costPerShare = args[2] as Money,
                unitCost = args[3] as Money,
                transactionType = args[4] as TransactionType,
                time = (args[5] as Number).toLong(),
                commissions = args[6] as Money,
                commissionsUsePercentage = args[7] as Boolean,
                purchaseExchangeRate = args[8] as Money?,
                notes = args[9] as String?,
                serverSynced = args[10] as Boolean,
                updatedAtMs = (args[11] as Number).toLong(),
                serverUserId = args[12] as String?,
                serverLastUpdatedMs = (args[13] as Number).toLong(),
                serverDeleted = args[14] as Boolean,
                accountingType = args[15] as AccountingType,
                accountingExecutionUids = args[16] as List<String>?,
                calcUid = args[17] as String,
                portfolioUid = args[18] as String,
                sortOrder = (args[19] as Number).toLong(),
                symbol = args[20] as String,
                symbolDisplayOverride = args[21] as String?,
                symbolSort = args[22] as String,
                notesAlt = args[23] as String?,
                serverSyncedAlt = args[24] as Boolean,
                updatedAtMsAlt = (args[25] as Number).toLong(),
                serverUserIdAlt = args[26] as String?,
                serverLastUpdatedMsAlt = (args[27] as Number).toLong(),
                serverDeletedAlt = args[28] as Boolean,
                name = args[29] as String,
                uidAltTwo = (args[30] as Number).toLong(),
                sortOrderAlt = args[31] as String,
                notesAltTwo = args[32] as String?,
                useLocalCurrency = args[33] as Boolean,
                useLocalCurrencyForTotals = args[34] as Boolean,
                excludeFromTotals = args[35] as Boolean,
                serverSyncedAltTwo = args[36] as Boolean,
                updatedAtMsAltTwo = (args[37] as Number).toLong(),
                serverUserIdAltTwo = args[38] as String?,
                serverLastUpdatedMsAltTwo = (args[39] as Number).toLong(),
                serverDeletedAltTwo = args[40] as Boolean,
                trailingFlag = args[41] as Boolean,
                finalFlag = args[42] as Boolean,
            )
        }

        /**
         * Forwards the 43 typed values into PortfolioLedgerEntry in order.
         */
        fun createRow(
            uid: String,
            quoteUid: String,
            costPerShare: Money,
            unitCost: Money,
            transactionType: TransactionType,
            time: Long,
            commissions: Money,
            commissionsUsePercentage: Boolean,
            purchaseExchangeRate: Money?,
            notes: String?,
            serverSynced: Boolean,
            updatedAtMs: Long,
            serverUserId: String?,
            serverLastUpdatedMs: Long,
            serverDeleted: Boolean,
            accountingType: AccountingType,
            accountingExecutionUids: List<String>?,
            calcUid: String,
            portfolioUid: String,
            sortOrder: Long,
            symbol: String,
            symbolDisplayOverride: String?,
            symbolSort: String,
            notesAlt: String?,
            serverSyncedAlt: Boolean,
            updatedAtMsAlt: Long,
            serverUserIdAlt: String?,
            serverLastUpdatedMsAlt: Long,
            serverDeletedAlt: Boolean,
            name: String,
            uidAltTwo: Long,
            sortOrderAlt: String,
            notesAltTwo: String?,
            useLocalCurrency: Boolean,
            useLocalCurrencyForTotals: Boolean,
            excludeFromTotals: Boolean,
            serverSyncedAltTwo: Boolean,
            updatedAtMsAltTwo: Long,
            serverUserIdAltTwo: String?,
            serverLastUpdatedMsAltTwo: Long,
            serverDeletedAltTwo: Boolean,
            trailingFlag: Boolean,
            finalFlag: Boolean,
        ): PortfolioLedgerEntry {
            // Constructor arguments follow createRow's parameter order exactly, so that order must
            // match the field order of PortfolioLedgerEntry.
            return PortfolioLedgerEntry(
                uid,
                quoteUid,
                costPerShare,
                unitCost,
                transactionType,
                time,
                commissions,
                commissionsUsePercentage,
                purchaseExchangeRate,
                notes,
                serverSynced,
                updatedAtMs,
                serverUserId,
                serverLastUpdatedMs,
                serverDeleted,
                accountingType,
                accountingExecutionUids,
                calcUid,
                portfolioUid,
                sortOrder,
                symbol,
                symbolDisplayOverride,
                symbolSort,
                notesAlt,
                serverSyncedAlt,
                updatedAtMsAlt,
                serverUserIdAlt,
                serverLastUpdatedMsAlt,
                serverDeletedAlt,
                name,
                uidAltTwo,
                sortOrderAlt,
                notesAltTwo,
                useLocalCurrency,
                useLocalCurrencyForTotals,
                excludeFromTotals,
                serverSyncedAltTwo,
                updatedAtMsAltTwo,
                serverUserIdAltTwo,
                serverLastUpdatedMsAltTwo,
                serverDeletedAltTwo,
                trailingFlag,
                finalFlag,
            )
        }
    }
}
