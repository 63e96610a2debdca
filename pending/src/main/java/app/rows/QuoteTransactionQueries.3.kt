package app.rows

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.`internal`.copyOnWriteList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import app.di.Money
import app.portfolio3.QuoteTransactionSource
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

internal class QuoteTransactionQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QuoteTransactionSource {
  /**
   * Each list holds the live Query objects for one select, and the write methods' notifyQueries
   * calls invalidate them. Copy-on-write lets listeners register while a notification is iterating
   * the list.
   */
  val latestServerUpdatedKeys: MutableList<Query<*>> = copyOnWriteList()
  val notUploadedToServerKeys: MutableList<Query<*>> = copyOnWriteList()
  val transactionIdsWhereIdsInKeys: MutableList<Query<*>> = copyOnWriteList()
  val quoteTableKeys: MutableList<Query<*>> = copyOnWriteList()
  val holdingKeys: MutableList<Query<*>> = copyOnWriteList()
  val quoteKeys: MutableList<Query<*>> = copyOnWriteList()
  val portfolioKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectQuoteTransactionCalcKeys: MutableList<Query<*>> = copyOnWriteList()
  val transactionKeys: MutableList<Query<*>> = copyOnWriteList()
  val transactionCountKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcForQuoteKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcForQuoteSymbolKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectForPortfolioLedgerKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcsForQuotesKeys: MutableList<Query<*>> = copyOnWriteList()
  val selectCalcsForQuotesLessThanTimeKeys: MutableList<Query<*>> = copyOnWriteList()
  val getNumQuoteTransactionsKeys: MutableList<Query<*>> = copyOnWriteList()
  val getNumQuoteTransactionsForSymbolKeys: MutableList<Query<*>> = copyOnWriteList()
  val getQuotesWithTransactionsKeys: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteByQuoteUid(quoteUid: String) {
    driver.execute(919564314, """
        |DELETE FROM quoteTransaction
        |WHERE quote_uid = ?
        """.trimMargin(), 1) {
          bindString(1, quoteUid)
        }
    // Deleting transactions also invalidates the holdingCalculations listeners (calculationKeys
    // and calculationsForUidsKeys). Insert and the update methods do not notify those listeners.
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
        database.repository.calculationKeys +
        database.navigation.getNumQuoteTransactionsForSymbolKeys +
        database.navigation.transactionIdsWhereIdsInKeys +
        database.navigation.quoteTableKeys +
        database.navigation.selectCalcsForQuotesKeys +
        database.repository.calculationsForUidsKeys +
        database.navigation.selectQuoteTransactionCalcKeys})
  }

  /**
   * The two columns skipped after accountingExecutionUids are server_user_id and
   * server_last_updated_ms, and they are left out of Record. This parameter is named time_ so it
   * does not shadow the method's time argument.
   */
  override fun selectCalcsForQuotesLessThanTime(quoteUids: Collection<String>, time: Long): Query<*>
      = createSelectCalcsForQuotesLessThanTimeQuery(quoteUids, time) { uid, quoteUid, shares,
      pricePerShare, transactionType, time_, commissions, commissionsUsePercentage,
      purchaseExchangeRate, notes, accountingType, accountingExecutionUids, _, _, costBasis,
      capitalGainsShort, capitalGainsLong, capitalGains, dividends, closedShares, openShares,
      quoteValue, portfolioValue, percentGain, dayGain ->
    Record(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time_,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids,
      costBasis = costBasis,
      capitalGainsShort = capitalGainsShort,
      capitalGainsLong = capitalGainsLong,
      capitalGains = capitalGains,
      dividends = dividends,
      closedShares = closedShares,
      openShares = openShares,
      quoteValue = quoteValue,
      portfolioValue = portfolioValue,
      percentGain = percentGain,
      dayGain = dayGain
    )
  }

  /**
   * quote_uid is assumed non-null, since the mapper reads it with !!.
   */
  override fun getQuotesWithTransactions(quoteUids: Collection<String>): Query<*> =
      GetQuotesWithTransactionsQuery(quoteUids) { cursor -> cursor.getString(0)!! }

  /**
   * Column indexes follow the quoteTransaction column order produced by SELECT *. Non-null columns
   * are read with !!, so a NULL stored in them throws at mapping time.
   */
  public fun <T : Any> createLatestServerUpdatedQuery(serverUserId: String?, mapper: (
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
  ) -> T): Query<T> = LatestServerUpdatedQuery(serverUserId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!
    )
  }

  override fun selectLatestServerUpdated(serverUserId: String?): Query<*> =
      createLatestServerUpdatedQuery(serverUserId) { uid, quoteUid, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _ ->
    Record(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids
    )
  }

  override fun selectNotUploadedToServer(serverUserId: String?): Query<*> =
      createNotUploadedToServerQuery(serverUserId) { uid, quoteUid, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _ ->
    Record(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids
    )
  }

  override fun getNumQuoteTransactionsForSymbol(symbol: String): Query<*> =
      GetNumQuoteTransactionsForSymbolQuery(symbol) { cursor -> cursor.getLong(0)!! }

  /**
   * Columns 0 to 13 come from quoteTransaction and columns 14 to 24 from holdingCalculations, all
   * read as nullable strings. The join column layout must keep this order, or the values shift
   * into the wrong parameters.
   */
  public fun <T : Any> createSelectCalcForQuoteSymbolQuery(symbol: String, mapper: (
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
    costBasis: String?,
    capitalGainsShort: String?,
    capitalGainsLong: String?,
    capitalGains: String?,
    dividends: String?,
    closedShares: String?,
    openShares: String?,
    quoteValue: String?,
    portfolioValue: String?,
    percentGain: String?,
    dayGain: String?,
  ) -> T): Query<T> = SelectCalcForQuoteSymbolQuery(symbol) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24)
    )
  }

  override fun selectCalcForQuoteSymbol(symbol: String): Query<*> =
      createSelectCalcForQuoteSymbolQuery(symbol) { uid, quoteUid, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _, costBasis, capitalGainsShort,
      capitalGainsLong, capitalGains, dividends, closedShares, openShares, quoteValue,
      portfolioValue, percentGain, dayGain ->
    Record(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids,
      costBasis = costBasis,
      capitalGainsShort = capitalGainsShort,
      capitalGainsLong = capitalGainsLong,
      capitalGains = capitalGains,
      dividends = dividends,
      closedShares = closedShares,
      openShares = openShares,
      quoteValue = quoteValue,
      portfolioValue = portfolioValue,
      percentGain = percentGain,
      dayGain = dayGain
    )
  }

  override fun selectCalcsForQuotes(quoteUids: Collection<String>): Query<*> =
      createSelectCalcsForQuotesQuery(quoteUids) { uid, quoteUid, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _, costBasis, capitalGainsShort,
      capitalGainsLong, capitalGains, dividends, closedShares, openShares, quoteValue,
      portfolioValue, percentGain, dayGain ->
    Record(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids,
      costBasis = costBasis,
      capitalGainsShort = capitalGainsShort,
      capitalGainsLong = capitalGainsLong,
      capitalGains = capitalGains,
      dividends = dividends,
      closedShares = closedShares,
      openShares = openShares,
      quoteValue = quoteValue,
      portfolioValue = portfolioValue,
      percentGain = percentGain,
      dayGain = dayGain
    )
  }

  public fun <T : Any> createSelectCalcsForQuotesLessThanTimeQuery(quoteUids: Collection<String>,
      time: Long, mapper: (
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
    costBasis: String?,
    capitalGainsShort: String?,
    capitalGainsLong: String?,
    capitalGains: String?,
    dividends: String?,
    closedShares: String?,
    openShares: String?,
    quoteValue: String?,
    portfolioValue: String?,
    percentGain: String?,
    dayGain: String?,
  ) -> T): Query<T> = SelectCalcsForQuotesLessThanTimeQuery(quoteUids, time) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24)
    )
  }

  public fun <T : Any> createNotUploadedToServerQuery(serverUserId: String?, mapper: (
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
  ) -> T): Query<T> = NotUploadedToServerQuery(serverUserId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!
    )
  }

  public fun <T : Any> createSelectCalcsForQuotesQuery(quoteUids: Collection<String>, mapper: (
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
    costBasis: String?,
    capitalGainsShort: String?,
    capitalGainsLong: String?,
    capitalGains: String?,
    dividends: String?,
    closedShares: String?,
    openShares: String?,
    quoteValue: String?,
    portfolioValue: String?,
    percentGain: String?,
    dayGain: String?,
  ) -> T): Query<T> = SelectCalcsForQuotesQuery(quoteUids) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24)
    )
  }

  public fun <T : Any> createSelectForPortfolioLedgerQuery(portfolioUid: String, mapper: (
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
  ) -> T): Query<T> = SelectForPortfolioLedgerQuery(portfolioUid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!
    )
  }

  /**
   * Only uid, quoteUid and shares are kept for the ledger; all other columns are ignored.
   */
  override fun selectForPortfolioLedger(portfolioUid: String): Query<*> =
      createSelectForPortfolioLedgerQuery(portfolioUid) { uid, quoteUid, shares, _, _, _, _, _, _,
      _, _, _, _, _ ->
    LedgerItem(
      uid = uid,
      quoteUid = quoteUid,
      shares = shares
    )
  }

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
    // INSERT OR REPLACE means an existing row with a conflicting key is deleted and replaced.
    // Inserting an existing uid therefore overwrites that row instead of failing.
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
          bindString(1, uid)
          bindString(2, quoteUid)
          bindString(3, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(4, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          bindString(5, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          bindLong(6, time)
          bindString(7, database.customPriceFactory.commissionsAdapter.encode(commissions))
          // Booleans are stored as integers, 1 for true and 0 for false. The readers treat only 1L
          // as true, so any other stored value reads as false.
          bindLong(8, if (commissionsUsePercentage) 1L else 0L)
          // A null exchange rate is stored as SQL NULL rather than passed through the adapter; the
          // readers turn NULL back into null the same way.
          bindString(9, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(10, notes)
          bindLong(11, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          // A null list is kept as NULL, distinct from an empty list, which the adapter encodes.
          bindString(12, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          bindString(13, serverUserId)
          bindLong(14, serverLastUpdatedMs)
        }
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

  public fun <T : Any> createSelectQuoteTransactionCalcQuery(uid: String, mapper: (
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
    costBasis: String?,
    capitalGainsShort: String?,
    capitalGainsLong: String?,
    capitalGains: String?,
    dividends: String?,
    closedShares: String?,
    openShares: String?,
    quoteValue: String?,
    portfolioValue: String?,
    percentGain: String?,
    dayGain: String?,
  ) -> T): Query<T> = SelectQuoteTransactionCalcQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24)
    )
  }

  /**
   * uid_ avoids shadowing the uid argument that selects the row.
   */
  override fun selectQuoteTransactionCalc(uid: String): Query<*> =
      createSelectQuoteTransactionCalcQuery(uid) { uid_, quoteUid, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _, costBasis, capitalGainsShort,
      capitalGainsLong, capitalGains, dividends, closedShares, openShares, quoteValue,
      portfolioValue, percentGain, dayGain ->
    Record(
      uid = uid_,
      quoteUid = quoteUid,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids,
      costBasis = costBasis,
      capitalGainsShort = capitalGainsShort,
      capitalGainsLong = capitalGainsLong,
      capitalGains = capitalGains,
      dividends = dividends,
      closedShares = closedShares,
      openShares = openShares,
      quoteValue = quoteValue,
      portfolioValue = portfolioValue,
      percentGain = percentGain,
      dayGain = dayGain
    )
  }

  public fun <T : Any> createSelectCalcForQuoteQuery(quoteUid: String, mapper: (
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
    costBasis: String?,
    capitalGainsShort: String?,
    capitalGainsLong: String?,
    capitalGains: String?,
    dividends: String?,
    closedShares: String?,
    openShares: String?,
    quoteValue: String?,
    portfolioValue: String?,
    percentGain: String?,
    dayGain: String?,
  ) -> T): Query<T> = SelectCalcForQuoteQuery(quoteUid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.customPriceFactory.sharesAdapter.decode(cursor.getString(2)!!),
      database.customPriceFactory.costPerShareAdapter.decode(cursor.getString(3)!!),
      database.customPriceFactory.transactionTypeAdapter.decode(cursor.getString(4)!!),
      cursor.getLong(5)!!,
      database.customPriceFactory.commissionsAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)?.let { database.customPriceFactory.purchaseExchangeRateAdapter.decode(it) },
      cursor.getString(9)!!,
      database.customPriceFactory.accountingTypeAdapter.decode(cursor.getLong(10)!!),
      cursor.getString(11)?.let { database.customPriceFactory.accountingExecutionUidsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24)
    )
  }

  /**
   * quoteUid_ avoids shadowing the quoteUid filter argument.
   */
  override fun selectCalcForQuote(quoteUid: String): Query<*> =
      createSelectCalcForQuoteQuery(quoteUid) { uid, quoteUid_, shares, pricePerShare,
      transactionType, time, commissions, commissionsUsePercentage, purchaseExchangeRate, notes,
      accountingType, accountingExecutionUids, _, _, costBasis, capitalGainsShort,
      capitalGainsLong, capitalGains, dividends, closedShares, openShares, quoteValue,
      portfolioValue, percentGain, dayGain ->
    Record(
      uid = uid,
      quoteUid = quoteUid_,
      shares = shares,
      pricePerShare = pricePerShare,
      transactionType = transactionType,
      time = time,
      commissions = commissions,
      commissionsUsePercentage = commissionsUsePercentage,
      purchaseExchangeRate = purchaseExchangeRate,
      notes = notes,
      accountingType = accountingType,
      accountingExecutionUids = accountingExecutionUids,
      costBasis = costBasis,
      capitalGainsShort = capitalGainsShort,
      capitalGainsLong = capitalGainsLong,
      capitalGains = capitalGains,
      dividends = dividends,
      closedShares = closedShares,
      openShares = openShares,
      quoteValue = quoteValue,
      portfolioValue = portfolioValue,
      percentGain = percentGain,
      dayGain = dayGain
    )
  }

  override fun deleteByUids(uids: Collection<String>) {
    // One placeholder is generated per uid. For example, 3 uids give "(?, ?, ?)", bound to indexes
    // 1 to 3 in iteration order.
    val uidsIndexes = createArguments(count = uids.size)
    // A null identifier keeps the driver from caching one prepared statement, because the
    // placeholder count changes with the collection size.
    driver.execute(null, """
        |DELETE FROM quoteTransaction
        |WHERE uid IN $uidsIndexes
        """.trimMargin(), uids.size) {
        uids.forEachIndexed { index, uid ->
      bindString(index + 1, uid)
    }
    }
    // Listeners are keyed by this fixed identifier even though the statement itself runs with a
    // null identifier, since its IN list varies in length.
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
        database.repository.calculationKeys +
        database.navigation.getNumQuoteTransactionsForSymbolKeys +
        database.navigation.transactionIdsWhereIdsInKeys +
        database.navigation.quoteTableKeys +
        database.navigation.selectCalcsForQuotesKeys +
        database.repository.calculationsForUidsKeys +
        database.navigation.selectQuoteTransactionCalcKeys})
  }

  override fun getNumQuoteTransactions(quoteUid: String): Query<*> =
      GetNumQuoteTransactionsQuery(quoteUid) { cursor -> cursor.getLong(0)!! }

  override fun selectTransactionIdsWhereIdsIn(uids: Collection<String>): Query<*> =
      TransactionIdsWhereIdsInQuery(uids) { cursor -> cursor.getString(0)!! }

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
    // Any edit through this path resets server_last_updated_ms to 0, which is exactly what
    // selectNotUploadedToServer looks for, so the row is picked up again for upload.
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
          bindString(1, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(2, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          bindString(3, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          bindLong(4, time)
          bindString(5, database.customPriceFactory.commissionsAdapter.encode(commissions))
          bindLong(6, if (commissionsUsePercentage) 1L else 0L)
          bindString(7, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(8, notes)
          bindLong(9, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          bindString(10, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          bindString(11, uid)
        }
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

  override fun updateQuoteUid(quoteUid: String, uid: String) {
    // Reassigning a transaction to another quote also zeroes server_last_updated_ms, marking the
    // row as not uploaded.
    driver.execute(-1787924223, """
        |UPDATE quoteTransaction
        |SET quote_uid = ?,
        |    server_last_updated_ms = 0
        |WHERE uid = ?
        """.trimMargin(), 2) {
          bindString(1, quoteUid)
          bindString(2, uid)
        }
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
    // Unlike updateTransactionDetails, this overwrites server_user_id and server_last_updated_ms
    // with the caller's values rather than zeroing the timestamp. Whether the row is seen as
    // uploaded therefore depends on what the caller passes.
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
          bindString(1, quoteUid)
          bindString(2, database.customPriceFactory.sharesAdapter.encode(shares))
          bindString(3, database.customPriceFactory.costPerShareAdapter.encode(pricePerShare))
          bindString(4, database.customPriceFactory.transactionTypeAdapter.encode(transactionType))
          bindLong(5, time)
          bindString(6, database.customPriceFactory.commissionsAdapter.encode(commissions))
          bindLong(7, if (commissionsUsePercentage) 1L else 0L)
          bindString(8, purchaseExchangeRate?.let { database.customPriceFactory.purchaseExchangeRateAdapter.encode(it) })
          bindString(9, notes)
          bindString(10, serverUserId)
          bindLong(11, serverLastUpdatedMs)
          bindLong(12, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          bindString(13, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          bindString(14, uid)
        }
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

  override fun updateAccounting(
    accountingType: AccountingType,
    accountingExecutionUids: List<String>?,
    uid: String,
  ) {
    // Only the accounting columns change; server_last_updated_ms is left alone, so this update
    // does not by itself mark the row as not uploaded.
    driver.execute(1191540044, """
        |UPDATE quoteTransaction
        |SET accounting_type  = ?,
        |    accounting_execution_uids = ?
        |WHERE uid = ?
        """.trimMargin(), 3) {
          bindLong(1, database.customPriceFactory.accountingTypeAdapter.encode(accountingType))
          bindString(2, accountingExecutionUids?.let { database.customPriceFactory.accountingExecutionUidsAdapter.encode(it) })
          bindString(3, uid)
        }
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

  private inner class SelectCalcForQuoteQuery<out T : Any>(
    public val quoteUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcForQuoteKeys, mapper) {
    /**
     * The inner join with holdingCalculations excludes transactions that have no calculation row.
     * Results are sorted oldest first.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2120212911,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN holdingCalculations ON quoteTransaction.uid = holdingCalculations.uid
    |WHERE quoteTransaction.quote_uid = ?
    |ORDER BY time ASC
    """.trimMargin(), 1) {
      bindString(1, quoteUid)
    }

    override fun toString(): String = "QuoteTransaction.sq:selectCalcForQuote"
  }

  private inner class GetNumQuoteTransactionsQuery<out T : Any>(
    public val quoteUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getNumQuoteTransactionsKeys, mapper) {
    /**
     * COUNT always returns exactly one row, which is 0 when the quote has no transactions. That is
     * why the mapper can read column 0 with !!.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2091826924,
        """
    |SELECT COUNT(uid)
    |FROM quoteTransaction
    |WHERE quote_uid = ?
    """.trimMargin(), 1) {
      bindString(1, quoteUid)
    }

    override fun toString(): String = "QuoteTransaction.sq:getNumQuoteTransactions"
  }

  private inner class SelectQuoteTransactionCalcQuery<out T : Any>(
    public val uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectQuoteTransactionCalcKeys, mapper) {
    /**
     * An inner join means a transaction with no holdingCalculations row returns nothing here, even
     * if the transaction exists.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1341106400,
        """
    |SELECT *
    |FROM quoteTransaction
    |JOIN holdingCalculations
    |ON quoteTransaction.uid = holdingCalculations.uid
    |WHERE quoteTransaction.uid = ?
    """.trimMargin(), 1) {
      bindString(1, uid)
    }

    override fun toString(): String = "QuoteTransaction.sq:selectQuoteTransactionCalc"
  }

  private inner class NotUploadedToServerQuery<out T : Any>(
    public val serverUserId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(notUploadedToServerKeys, mapper) {
    /**
     * A row counts as not uploaded when its server_last_updated_ms is 0, when it has no server
     * user, or when its server user differs from the given one. The two range tests together mean
     * "not equal" while still treating a NULL column as a separate case.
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
      // The same serverUserId is bound to both placeholders, once for the greater-than test and
      // once for the less-than test. If serverUserId is null, both comparisons yield NULL, so only
      // the first two conditions can select rows.
      bindString(1, serverUserId)
      bindString(2, serverUserId)
    }

    override fun toString(): String = "QuoteTransaction.sq:getNotUploadedToServer"
  }

  private inner class TransactionIdsWhereIdsInQuery<out T : Any>(
    public val uids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(transactionIdsWhereIdsInKeys, mapper) {
    override fun execute(): SqlCursor {
      // The IN list is rebuilt on every execution, so the SQL always matches the current size of
      // uids. An empty collection yields an IN list with no placeholders.
      val uidsIndexes = createArguments(count = uids.size)
      return driver.executeQuery(null,
          """
      |SELECT uid
      |FROM quoteTransaction
      |WHERE uid IN $uidsIndexes
      """.trimMargin(), uids.size) {
        uids.forEachIndexed { index, uid ->
          bindString(index + 1, uid)
        }
      }
    }

    override fun toString(): String = "QuoteTransaction.sq:transactionIdsWhereIdsIn"
  }

  private inner class SelectForPortfolioLedgerQuery<out T : Any>(
    public val portfolioUid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectForPortfolioLedgerKeys, mapper) {
    /**
     * An empty portfolioUid acts as a wildcard: the first placeholder compared with '' is true for
     * every row, so the ledger covers all portfolios. Any other value restricts rows to quotes in
     * that portfolio.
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
      // Both placeholders take the same portfolioUid; the first feeds the empty-string wildcard
      // test, the second the portfolio filter.
      bindString(1, portfolioUid)
      bindString(2, portfolioUid)
    }

    override fun toString(): String = "QuoteTransaction.sq:selectForPortfolioLedger"
  }

  private inner class GetNumQuoteTransactionsForSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getNumQuoteTransactionsForSymbolKeys, mapper) {
    /**
     * Transactions are counted across every quote with this symbol, which may span several
     * portfolios.
     */
    override fun execute(): SqlCursor = driver.executeQuery(463620365,
        """
    |SELECT COUNT(quoteTransaction.uid)
    |FROM quoteTransaction
    |JOIN quote ON quoteTransaction.quote_uid = quote.uid
    |WHERE symbol = ?
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }

    override fun toString(): String = "QuoteTransaction.sq:getNumQuoteTransactionsForSymbol"
  }

  private inner class SelectCalcForQuoteSymbolQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcForQuoteSymbolKeys, mapper) {
    /**
     * quote is joined after holdingCalculations, so SELECT * appends quote's columns after index
     * 24. The mapper reads only columns 0 to 24.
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
      bindString(1, symbol)
    }

    override fun toString(): String = "QuoteTransaction.sq:selectCalcForQuoteSymbol"
  }

  private inner class SelectCalcsForQuotesQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcsForQuotesKeys, mapper) {
    override fun execute(): SqlCursor {
      // One placeholder is created per quote uid, and they are bound in collection order starting
      // from index 1.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      return driver.executeQuery(null,
          """
      |SELECT *
      |FROM quoteTransaction
      |JOIN holdingCalculations
      |ON quoteTransaction.uid = holdingCalculations.uid
      |WHERE quoteTransaction.quote_uid IN $quoteUidsIndexes
      |ORDER BY time ASC
      """.trimMargin(), quoteUids.size) {
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
      }
    }

    override fun toString(): String = "QuoteTransaction.sq:selectCalcsForQuotes"
  }

  private inner class SelectCalcsForQuotesLessThanTimeQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    public val time: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectCalcsForQuotesLessThanTimeKeys, mapper) {
    override fun execute(): SqlCursor {
      // The quote uids take placeholders 1 to n, and time takes n + 1. For example, 2 quote uids
      // bind time at index 3.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      return driver.executeQuery(null,
          """
      |SELECT *
      |FROM quoteTransaction
      |JOIN holdingCalculations
      |ON quoteTransaction.uid = holdingCalculations.uid
      |WHERE quoteTransaction.quote_uid IN $quoteUidsIndexes AND time < ?
      |ORDER BY time ASC
      """.trimMargin(), quoteUids.size + 1) {
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
        // The time bind must follow the IN-list binds because its placeholder comes after them in
        // the SQL. The comparison is strict, so a transaction at exactly this time is excluded.
        bindLong(quoteUids.size + 1, time)
      }
    }

    override fun toString(): String = "QuoteTransaction.sq:selectCalcsForQuotesLessThanTime"
  }

  private inner class LatestServerUpdatedQuery<out T : Any>(
    public val serverUserId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(latestServerUpdatedKeys, mapper) {
    /**
     * The SQL text is built per call because NULL never equals anything under "=": a null
     * serverUserId switches the comparison to "IS" so rows with no server user still match. The
     * statement identifier is null because the text varies, so the driver does not cache one
     * prepared form for it.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT *
    |FROM quoteTransaction
    |WHERE server_user_id ${if (serverUserId == null) "IS" else "="} ?
    |ORDER BY server_last_updated_ms DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      bindString(1, serverUserId)
    }

    override fun toString(): String = "QuoteTransaction.sq:getLatestServerUpdated"
  }

  private inner class GetQuotesWithTransactionsQuery<out T : Any>(
    public val quoteUids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQuotesWithTransactionsKeys, mapper) {
    override fun execute(): SqlCursor {
      // DISTINCT yields each quote uid at most once, however many transactions it has. Quote uids
      // with no transactions are simply absent from the result.
      val quoteUidsIndexes = createArguments(count = quoteUids.size)
      return driver.executeQuery(null,
          """
      |SELECT DISTINCT quote_uid
      |FROM quoteTransaction
      |WHERE quote_uid IN $quoteUidsIndexes
      """.trimMargin(), quoteUids.size) {
        quoteUids.forEachIndexed { index, quoteUid ->
          bindString(index + 1, quoteUid)
        }
      }
    }

    override fun toString(): String = "QuoteTransaction.sq:getQuotesWithTransactions"
  }
}
