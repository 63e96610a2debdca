/*
 * Reads and writes rows of the quoteStats table through a SQLDelight driver, converting each Money
 * column to and from a stored double with that column's own adapter from
 * database.transactionFactory. There are five write methods: two inserts, two updates and a price
 * reset. Each runs one parameterised statement keyed by symbol and then calls notifyQueries with
 * the same 21 query lists, so observers of the analytics and cache queries re-run after any
 * change. Reads go through selectBySymbol, which wraps createSelectQuery: a SelectQuery runs
 * SELECT * for one symbol, and a positional mapper turns the 48 columns into a QuoteStats through
 * QuoteStatsFactory. Reads take columns by position while writes name their columns, so only the
 * read side depends on the order in which the table declares its columns.
 */
package app.rows

import app.di.Money
import app.portfolio3.QuoteStats
import app.portfolio3.QuoteStatsWriter
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Implements QuoteStatsWriter on top of TransacterImpl, which supplies notifyQueries and its
 * transaction handling. driver runs every statement. database supplies the column adapters and the
 * other query groups whose listener lists each write refreshes.
 */
class QuoteStatsQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QuoteStatsWriter {
  // Queries registered here are refreshed after every write to quoteStats.
  public val selectListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This is a copy-on-write registry of Query objects, like selectListeners. A notification pass
   * iterates over a snapshot, so queries can be added or removed during that pass without a
   * concurrent-modification error.
   */
  public val selectAllStatsListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This is the same kind of copy-on-write Query registry as the two lists above.
   */
  public val selectSymbolsListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Builds a query for one symbol whose row mapper reads all 48 columns by index and hands them to
   * mapper in that order, so a caller can build any T. selectBySymbol passes
   * QuoteStatsFactory::create. The mapper's parameter list must follow the read order below
   * exactly: five non-null strings, then nullable Money and Long values. The three latest values
   * come last, at indexes 45 to 47, because that is where the reads below take them from.
   */
  public fun <T : Any> createSelectQuery(
    symbol: String,
    mapper: (
      String,
      String,
      String,
      String,
      String,
      Money?,
      Long?,
      Money?,
      Money?,
      Money?,
      Long?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Long?,
      Long?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?,
      Money?
    ) -> T,
  ): Query<T> = SelectQuery(symbol) {
        // Runs once for each row whenever the query's results are mapped. Every column is read by
        // index, so adding, removing or reordering table columns shifts what each index returns
        // and feeds the wrong values or types into mapper.
        cursor ->
      val column0 = cursor.getString(0)!!
      val column1 = cursor.getString(1)!!
      val column2 = cursor.getString(2)!!
      val column3 = cursor.getString(3)!!
      val column4 = cursor.getString(4)!!
      // Money columns are stored as doubles. A SQL NULL comes back as a null Double, so let is
      // skipped and mapper receives null without any adapter being called. Otherwise the column's
      // own adapter decodes the double. The write methods encode the same column with the
      // same-named adapter, so changing an adapter affects both directions.
      val column5 = cursor.getDouble(5)?.let {
          column5 ->
        database.transactionFactory.
            priceAdapter.decode(column5)
      }
      // Time columns are plain nullable longs read without an adapter. Index 6 feeds priceTimeMs,
      // and index 10 below feeds extendedPriceTimeMs.
      val column6 = cursor.getLong(6)
      val column7 = cursor.getDouble(7)?.let {
          column7 ->
        database.transactionFactory.
            dailyChangeAdapter.decode(column7)
      }
      val column8 = cursor.getDouble(8)?.let {
          column8 ->
        database.transactionFactory.
            dailyChangePercentAdapter.decode(column8)
      }
      val column9 = cursor.getDouble(9)?.let {
          column9 ->
        database.transactionFactory.
            extendedPriceAdapter.decode(column9)
      }
      // This is the second time column. Because it sits between two Money columns, the Money
      // indexes around it are not contiguous: 9, then 11 and 12.
      val column10 = cursor.getLong(10)
      val column11 = cursor.getDouble(11)?.let {
          column11 ->
        database.transactionFactory.
            extendedChangeAdapter.decode(column11)
      }
      val column12 = cursor.getDouble(12)?.let {
          column12 ->
        database.transactionFactory.
            extendedChangePercentAdapter.decode(column12)
      }
      val column13 = cursor.getDouble(13)?.let {
          column13 ->
        database.transactionFactory.
            openPriceAdapter.decode(column13)
      }
      val column14 = cursor.getDouble(14)?.let {
          column14 ->
        database.transactionFactory.
            previousClosePriceAdapter.decode(column14)
      }
      val column15 = cursor.getDouble(15)?.let {
          column15 ->
        database.transactionFactory.
            bidAdapter.decode(column15)
      }
      val column16 = cursor.getDouble(16)?.let {
          column16 ->
        database.transactionFactory.
            bidSizeAdapter.decode(column16)
      }
      val column17 = cursor.getDouble(17)?.let {
          column17 ->
        database.transactionFactory.
            askAdapter.decode(column17)
      }
      val column18 = cursor.getDouble(18)?.let {
          column18 ->
        database.transactionFactory.
            askSizeAdapter.decode(column18)
      }
      val column19 = cursor.getDouble(19)?.let {
          column19 ->
        database.transactionFactory.
            dailyVolumeAdapter.decode(column19)
      }
      val column20 = cursor.getDouble(20)?.let {
          column20 ->
        database.transactionFactory.
            dailyLowAdapter.decode(column20)
      }
      val column21 = cursor.getDouble(21)?.let {
          column21 ->
        database.transactionFactory.
            dailyHighAdapter.decode(column21)
      }
      val column22 = cursor.getDouble(22)?.let {
          column22 ->
        database.transactionFactory.
            yearlyHighAdapter.decode(column22)
      }
      val column23 = cursor.getDouble(23)?.let {
          column23 ->
        database.transactionFactory.
            yearlyLowAdapter.decode(column23)
      }
      val column24 = cursor.getDouble(24)?.let {
          column24 ->
        database.transactionFactory.
            marketCapAdapter.decode(column24)
      }
      val column25 = cursor.getDouble(25)?.let {
          column25 ->
        database.transactionFactory.
            volumeAverageThreeMonthsAdapter.decode(column25)
      }
      val column26 = cursor.getDouble(26)?.let {
          column26 ->
        database.transactionFactory.
            betaAdapter.decode(column26)
      }
      val column27 = cursor.getDouble(27)?.let {
          column27 ->
        database.transactionFactory.
            estimateOneYearAdapter.decode(column27)
      }
      val column28 = cursor.getDouble(28)?.let {
          column28 ->
        database.transactionFactory.
            dividendAdapter.decode(column28)
      }
      val column29 = cursor.getDouble(29)?.let {
          column29 ->
        database.transactionFactory.
            dividendYieldAdapter.decode(column29)
      }
      val column30 = cursor.getDouble(30)?.let {
          column30 ->
        database.transactionFactory.
            priceEarningsRatioAdapter.decode(column30)
      }
      val column31 = cursor.getDouble(31)?.let {
          column31 ->
        database.transactionFactory.
            forwardPriceEarningsRatioAdapter.decode(column31)
      }
      val column32 = cursor.getDouble(32)?.let {
          column32 ->
        database.transactionFactory.
            earningsPerShareAdapter.decode(column32)
      }
      val column33 = cursor.getDouble(33)?.let {
          column33 ->
        database.transactionFactory.
            forwardEarningsPerShareAdapter.decode(column33)
      }
      val column34 = cursor.getDouble(34)?.let {
          column34 ->
        database.transactionFactory.
            priceEarningsGrowthRatioAdapter.decode(column34)
      }
      val column35 = cursor.getDouble(35)?.let {
          column35 ->
        database.transactionFactory.
            bookValueAdapter.decode(column35)
      }
      val column36 = cursor.getDouble(36)?.let {
          column36 ->
        database.transactionFactory.
            priceBookAdapter.decode(column36)
      }
      val column37 = cursor.getDouble(37)?.let {
          column37 ->
        database.transactionFactory.
            priceSalesAdapter.decode(column37)
      }
      val column38 = cursor.getDouble(38)?.let {
          column38 ->
        database.transactionFactory.
            outstandingSharesAdapter.decode(column38)
      }
      // Indexes 39 and 40 become dividendDateMs and exDividendDateMs. Like the other time columns,
      // they are nullable longs with no adapter, matching the two bindLong calls in
      // updateFullQuote.
      val column39 = cursor.getLong(39)
      val column40 = cursor.getLong(40)
      val column41 = cursor.getDouble(41)?.let {
          column41 ->
        database.transactionFactory.
            shortPercentFloatAdapter.decode(column41)
      }
      val column42 = cursor.getDouble(42)?.let {
          column42 ->
        database.transactionFactory.
            shortRatioAdapter.decode(column42)
      }
      val column43 = cursor.getDouble(43)?.let {
          column43 ->
        database.transactionFactory.
            sharesShortAdapter.decode(column43)
      }
      val column44 = cursor.getDouble(44)?.let {
          column44 ->
        database.transactionFactory.
            sharesShortPrevMonthAdapter.decode(column44)
      }
      // The latest price, change and change percent are read from the last three positions. The
      // insert and update statements list these columns right after extended_change_percent, but
      // those statements name their columns. Only this positional read depends on where the table
      // actually places them.
      val column45 = cursor.getDouble(45)?.let {
          column45 ->
        database.transactionFactory.
            latestPriceAdapter.decode(column45)
      }
      val column46 = cursor.getDouble(46)?.let {
          column46 ->
        database.transactionFactory.
            latestChangeAdapter.decode(column46)
      }
      val column47 = cursor.getDouble(47)?.let {
          column47 ->
        database.transactionFactory.
            latestChangePercentAdapter.decode(column47)
      }
      // Arguments reach mapper strictly by position. Swapping two Money? arguments still compiles
      // and silently swaps the two fields. The compiler only catches a swap across different
      // types, such as String with Money? or Money? with Long?.
      mapper(
        column0,
        column1,
        column2,
        column3,
        column4,
        column5,
        column6,
        column7,
        column8,
        column9,
        column10,
        column11,
        column12,
        column13,
        column14,
        column15,
        column16,
        column17,
        column18,
        column19,
        column20,
        column21,
        column22,
        column23,
        column24,
        column25,
        column26,
        column27,
        column28,
        column29,
        column30,
        column31,
        column32,
        column33,
        column34,
        column35,
        column36,
        column37,
        column38,
        column39,
        column40,
        column41,
        column42,
        column43,
        column44,
        column45,
        column46,
        column47
      )
    }

  /**
   * Overwrites the 15 basic quote columns of the row whose symbol equals symbol: the new symbol,
   * name, exchange, currency, price and daily change, and the extended and latest values. The
   * long-term statistics that updateFullQuote writes are left as stored. symbol only selects the
   * row and is never changed. If no row matches, nothing changes and no error is raised, but
   * listeners are still notified.
   */
  public override fun updateQuote(
    newSymbol: String,
    name: String,
    exchange: String,
    currency: String,
    price: Money?,
    priceTimeMs: Long?,
    dailyChange: Money?,
    dailyChangePercent: Money?,
    extendedPrice: Money?,
    extendedPriceTimeMs: Long?,
    extendedChange: Money?,
    extendedChangePercent: Money?,
    latestPrice: Money?,
    latestChange: Money?,
    latestChangePercent: Money?,
    symbol: String,
  ) {
    // The count of 16 is 15 SET placeholders plus 1 WHERE placeholder. The binder block below must
    // fill exactly that many positions.
    driver.execute(348204055, """
    |UPDATE quoteStats
    |SET new_symbol = ?,
    |  name = ?,
    |  exchange = ?,
    |  currency = ?,
    |  price = ?,
    |  price_time_ms = ?,
    |  daily_change = ?,
    |  daily_change_percent = ?,
    |  extended_price = ?,
    |  extended_price_time_ms = ?,
    |  extended_change = ?,
    |  extended_change_percent = ?,
    |  latest_price = ?,
    |  latest_change = ?,
    |  latest_change_percent = ?
    |WHERE symbol = ?
    """.trimMargin(), 16) {
      // Parameter positions are 1-based, and int++ hands out the current value before
      // incrementing, so the calls fill positions 1 to 16 in call order. For example, newSymbol
      // gets 1, name 2, latestChangePercent 15 and symbol 16. Reordering these calls without also
      // reordering the SET list puts values into the wrong columns.
      var int = 1
      // String columns bind as they are. These four parameters are non-null, which matches the
      // non-null reads of columns 1 to 4 in createSelectQuery.
      bindString(int++, newSymbol)
      bindString(int++, name)
      bindString(int++, exchange)
      bindString(int++, currency)
      // A null Money is passed to bindDouble as null, which stores SQL NULL. Passing null to
      // updateQuote therefore erases the column instead of keeping the old value. A non-null value
      // is encoded by the column's adapter and converted to Double before binding.
      bindDouble(int++, price?.let { database.transactionFactory.priceAdapter.encode(it).toDouble() })
      // The timestamp binds directly as a nullable long. A null here also clears the stored value.
      bindLong(int++, priceTimeMs)
      bindDouble(int++, dailyChange?.let { database.transactionFactory.dailyChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyChangePercent?.let { database.transactionFactory.dailyChangePercentAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedPrice?.let { database.transactionFactory.extendedPriceAdapter.encode(it).toDouble() })
      bindLong(int++, extendedPriceTimeMs)
      bindDouble(int++, extendedChange?.let { database.transactionFactory.extendedChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedChangePercent?.let { database.transactionFactory.extendedChangePercentAdapter.encode(it).toDouble() })
      bindDouble(int++, latestPrice?.let { database.transactionFactory.latestPriceAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChange?.let { database.transactionFactory.latestChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChangePercent?.let { database.transactionFactory.latestChangePercentAdapter.encode(it).toDouble() })
      // The row key binds last because the WHERE placeholder follows every SET placeholder in the
      // statement text.
      bindString(int++, symbol)
    }
    // This runs after every execution, even when no row matched. Outside a transaction,
    // TransacterImpl evaluates the lambda and notifies each query immediately. Inside a
    // transaction it defers the notification until the transaction succeeds, using the identifier
    // to collect this list only once however often the statement runs. The sum joins 21 lists: 18
    // from database.analytics and 3 from database.cache.
    notifyQueries(348204055) {
          database.analytics.latestServerUpdatedQueries +
          database.analytics.notUploadedQueries +
          database.analytics.maxSortOrderQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.selectAllQueries +
          database.analytics.selectFirstQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.idsInQueries +
          database.analytics.calcInQueries +
          database.analytics.portfoliosInQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.fourthOtherQueries +
          database.cache.selectListeners +
          database.cache.selectAllStatsListeners +
          database.cache.selectSymbolsListeners
        }
  }

  /**
   * Adds a row with symbol and the same 15 basic columns that updateQuote writes. Because of
   * SQLite's OR IGNORE, a row that would violate a table constraint is skipped without error, and
   * any existing row keeps all of its values. Columns not listed, such as open_price or
   * market_cap, get the table's defaults.
   */
  public override fun insertOrIgnoreQuote(
    symbol: String,
    newSymbol: String,
    name: String,
    exchange: String,
    currency: String,
    price: Money?,
    priceTimeMs: Long?,
    dailyChange: Money?,
    dailyChangePercent: Money?,
    extendedPrice: Money?,
    extendedPriceTimeMs: Long?,
    extendedChange: Money?,
    extendedChangePercent: Money?,
    latestPrice: Money?,
    latestChange: Money?,
    latestChangePercent: Money?,
  ) {
    // Unlike in updateQuote, symbol is the first placeholder here because the column list starts
    // with it. The statement has 16 columns, 16 placeholders and 16 binds.
    driver.execute(326034620, """
    |INSERT OR IGNORE INTO quoteStats (
    |  symbol,
    |  new_symbol,
    |  name,
    |  exchange,
    |  currency,
    |  price,
    |  price_time_ms,
    |  daily_change,
    |  daily_change_percent,
    |  extended_price,
    |  extended_price_time_ms,
    |  extended_change,
    |  extended_change_percent,
    |  latest_price,
    |  latest_change,
    |  latest_change_percent)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 16) {
      // Positions 1 to 16 are filled in column-list order: symbol 1, newSymbol 2, currency 5,
      // price 6, and latestChangePercent 16.
      var int = 1
      bindString(int++, symbol)
      bindString(int++, newSymbol)
      bindString(int++, name)
      bindString(int++, exchange)
      bindString(int++, currency)
      bindDouble(int++, price?.let { database.transactionFactory.priceAdapter.encode(it).toDouble() })
      bindLong(int++, priceTimeMs)
      bindDouble(int++, dailyChange?.let { database.transactionFactory.dailyChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyChangePercent?.let { database.transactionFactory.dailyChangePercentAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedPrice?.let { database.transactionFactory.extendedPriceAdapter.encode(it).toDouble() })
      bindLong(int++, extendedPriceTimeMs)
      bindDouble(int++, extendedChange?.let { database.transactionFactory.extendedChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedChangePercent?.let {
          database.transactionFactory.extendedChangePercentAdapter.encode(it).toDouble()
      })
      bindDouble(int++, latestPrice?.let { database.transactionFactory.latestPriceAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChange?.let { database.transactionFactory.latestChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChangePercent?.let {
          database.transactionFactory.latestChangePercentAdapter.encode(it).toDouble()
      })
    }
    // Fires even when OR IGNORE skipped the row, so observers may re-run and read the same data as
    // before.
    notifyQueries(326034620) {
          database.analytics.latestServerUpdatedQueries +
          database.analytics.notUploadedQueries +
          database.analytics.maxSortOrderQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.selectAllQueries +
          database.analytics.selectFirstQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.idsInQueries +
          database.analytics.calcInQueries +
          database.analytics.portfoliosInQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.fourthOtherQueries +
          database.cache.selectListeners +
          database.cache.selectAllStatsListeners +
          database.cache.selectSymbolsListeners
        }
  }

  /**
   * Sets 11 columns to NULL for one symbol: price, daily change and its percent, the extended and
   * latest values, and the two timestamps. new_symbol, name, exchange, currency and every
   * long-term statistic keep their values. A symbol with no row changes nothing, but listeners are
   * still notified.
   */
  public override fun clearPrices(symbol: String) {
    // The only placeholder is the WHERE symbol, so the count is 1 and a single fixed-index bind
    // replaces the running counter used elsewhere.
    driver.execute(-1137091991, """
    |UPDATE quoteStats
    |SET price = NULL,
    |  price_time_ms = NULL,
    |  daily_change = NULL,
    |  daily_change_percent = NULL,
    |  extended_price = NULL,
    |  extended_price_time_ms = NULL,
    |  extended_change = NULL,
    |  extended_change_percent = NULL,
    |  latest_price  = NULL,
    |  latest_change = NULL,
    |  latest_change_percent = NULL
    |WHERE symbol = ?
    """.trimMargin(), 1) {
      bindString(1, symbol)
    }
    // Readers that re-run after this get null Doubles for the cleared columns and map them to null
    // Money without calling any adapter.
    notifyQueries(-1137091991) {
          database.analytics.latestServerUpdatedQueries +
          database.analytics.notUploadedQueries +
          database.analytics.maxSortOrderQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.selectAllQueries +
          database.analytics.selectFirstQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.idsInQueries +
          database.analytics.calcInQueries +
          database.analytics.portfoliosInQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.fourthOtherQueries +
          database.cache.selectListeners +
          database.cache.selectAllStatsListeners +
          database.cache.selectSymbolsListeners
        }
  }

  /**
   * Uses the same columns and bind order as insertOrIgnoreQuote, but as a plain INSERT. A row that
   * would violate a table constraint makes the statement fail instead of being skipped. If the
   * driver reports that failure as an exception, notifyQueries below is never reached. Only the 16
   * basic columns are written; the rest keep table defaults until updateFullQuote sets them.
   */
  public override fun insertQuote(
    symbol: String,
    newSymbol: String,
    name: String,
    exchange: String,
    currency: String,
    price: Money?,
    priceTimeMs: Long?,
    dailyChange: Money?,
    dailyChangePercent: Money?,
    extendedPrice: Money?,
    extendedPriceTimeMs: Long?,
    extendedChange: Money?,
    extendedChangePercent: Money?,
    latestPrice: Money?,
    latestChange: Money?,
    latestChangePercent: Money?,
  ) {
    // This statement text differs from the insert-or-ignore one only in its conflict clause. It
    // has 16 placeholders for the 16 listed columns.
    driver.execute(3257863, """
    |INSERT INTO quoteStats (
    |  symbol,
    |  new_symbol,
    |  name,
    |  exchange,
    |  currency,
    |  price,
    |  price_time_ms,
    |  daily_change,
    |  daily_change_percent,
    |  extended_price,
    |  extended_price_time_ms,
    |  extended_change,
    |  extended_change_percent,
    |  latest_price,
    |  latest_change,
    |  latest_change_percent)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 16) {
      var int = 1
      bindString(int++, symbol)
      bindString(int++, newSymbol)
      bindString(int++, name)
      bindString(int++, exchange)
      bindString(int++, currency)
      bindDouble(int++, price?.let { database.transactionFactory.priceAdapter.encode(it).toDouble() })
      bindLong(int++, priceTimeMs)
      bindDouble(int++, dailyChange?.let { database.transactionFactory.dailyChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyChangePercent?.let { database.transactionFactory.dailyChangePercentAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedPrice?.let { database.transactionFactory.extendedPriceAdapter.encode(it).toDouble() })
      bindLong(int++, extendedPriceTimeMs)
      bindDouble(int++, extendedChange?.let { database.transactionFactory.extendedChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedChangePercent?.let {
          database.transactionFactory.extendedChangePercentAdapter.encode(it).toDouble()
      })
      bindDouble(int++, latestPrice?.let { database.transactionFactory.latestPriceAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChange?.let { database.transactionFactory.latestChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChangePercent?.let {
          database.transactionFactory.latestChangePercentAdapter.encode(it).toDouble()
      })
    }
    // Every write in this class passes the same 21 lists. A new query group that must refresh on
    // quote changes has to be added to all five lambdas.
    notifyQueries(3257863) {
          database.analytics.latestServerUpdatedQueries +
          database.analytics.notUploadedQueries +
          database.analytics.maxSortOrderQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.selectAllQueries +
          database.analytics.selectFirstQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.idsInQueries +
          database.analytics.calcInQueries +
          database.analytics.portfoliosInQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.fourthOtherQueries +
          database.cache.selectListeners +
          database.cache.selectAllStatsListeners +
          database.cache.selectSymbolsListeners
        }
  }

  /**
   * Overwrites every column except symbol for the row matched by symbol. That covers the 15
   * columns updateQuote writes plus 32 more: long-term statistics, two dividend dates and four
   * short-interest values. Each null argument binds NULL, so the caller must pass every value it
   * wants to keep. If no row matches, nothing changes, but notification still runs.
   */
  public override fun updateFullQuote(
    newSymbol: String,
    name: String,
    exchange: String,
    currency: String,
    price: Money?,
    priceTimeMs: Long?,
    dailyChange: Money?,
    dailyChangePercent: Money?,
    extendedPrice: Money?,
    extendedPriceTimeMs: Long?,
    extendedChange: Money?,
    extendedChangePercent: Money?,
    latestPrice: Money?,
    latestChange: Money?,
    latestChangePercent: Money?,
    openPrice: Money?,
    previousClosePrice: Money?,
    bid: Money?,
    bidSize: Money?,
    ask: Money?,
    askSize: Money?,
    dailyVolume: Money?,
    dailyLow: Money?,
    dailyHigh: Money?,
    yearlyHigh: Money?,
    yearlyLow: Money?,
    marketCap: Money?,
    volumeAverageThreeMonths: Money?,
    beta: Money?,
    estimateOneYear: Money?,
    dividend: Money?,
    dividendYield: Money?,
    priceEarningsRatio: Money?,
    forwardPriceEarningsRatio: Money?,
    earningsPerShare: Money?,
    forwardEarningsPerShare: Money?,
    priceEarningsGrowthRatio: Money?,
    bookValue: Money?,
    priceBook: Money?,
    priceSales: Money?,
    outstandingShares: Money?,
    dividendDateMs: Long?,
    exDividendDateMs: Long?,
    shortPercentFloat: Money?,
    shortRatio: Money?,
    sharesShort: Money?,
    sharesShortPreviousMonth: Money?,
    symbol: String,
  ) {
    // The count of 48 is 47 SET placeholders plus the symbol in WHERE. trimMargin keeps the blank
    // lines and the -- Long term line inside the statement text. SQL treats them as whitespace and
    // a comment, so they do not change the placeholder count.
    driver.execute(967892806, """
    |UPDATE quoteStats
    |SET new_symbol = ?,
    |  name = ?,
    |  exchange = ?,
    |  currency = ?,
    |  price = ?,
    |  price_time_ms = ?,
    |  daily_change = ?,
    |  daily_change_percent = ?,
    |  extended_price = ?,
    |  extended_price_time_ms = ?,
    |  extended_change = ?,
    |  extended_change_percent = ?,
    |  latest_price = ?,
    |  latest_change = ?,
    |  latest_change_percent = ?,
    |
    |  open_price = ?,
    |  previous_close_price = ?,
    |  bid = ?,
    |  bid_size = ?,
    |  ask = ?,
    |  ask_size = ?,
    |
    |  daily_volume = ?,
    |  daily_low = ?,
    |  daily_high = ?,
    |
    |  -- Long term
    |
    |  yearly_high = ?,
    |  yearly_low = ?,
    |
    |  market_cap = ?,
    |
    |  volume_average_three_months = ?,
    |
    |  beta = ?,
    |
    |  estimate_one_year = ?,
    |
    |  dividend = ?,
    |  dividend_yield = ?,
    |
    |  price_earnings_ratio = ?,
    |  forward_price_earnings_ratio = ?,
    |  earnings_per_share = ?,
    |  forward_earnings_per_share = ?,
    |
    |  price_earnings_growth_ratio = ?,
    |  book_value = ?,
    |  price_book = ?,
    |  price_sales = ?,
    |  outstanding_shares = ?,
    |
    |  dividend_date_ms = ?,
    |  ex_dividend_date_ms = ?,
    |
    |  short_percent_float = ?,
    |  short_ratio = ?,
    |  shares_short = ?,
    |  shares_short_prev_month = ?
    |WHERE symbol = ?
    """.trimMargin(), 48) {
      // Positions are filled in SET order. For example, newSymbol gets 1, latestChangePercent 15,
      // openPrice 16, previousClosePrice 17, sharesShortPreviousMonth 47 and symbol 48. The SET
      // list and these calls must change together.
      var int = 1
      bindString(int++, newSymbol)
      bindString(int++, name)
      bindString(int++, exchange)
      bindString(int++, currency)
      bindDouble(int++, price?.let { database.transactionFactory.priceAdapter.encode(it).toDouble() })
      bindLong(int++, priceTimeMs)
      bindDouble(int++, dailyChange?.let { database.transactionFactory.dailyChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyChangePercent?.let { database.transactionFactory.dailyChangePercentAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedPrice?.let { database.transactionFactory.extendedPriceAdapter.encode(it).toDouble() })
      bindLong(int++, extendedPriceTimeMs)
      bindDouble(int++, extendedChange?.let { database.transactionFactory.extendedChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, extendedChangePercent?.let {
          database.transactionFactory.extendedChangePercentAdapter.encode(it).toDouble()
      })
      bindDouble(int++, latestPrice?.let { database.transactionFactory.latestPriceAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChange?.let { database.transactionFactory.latestChangeAdapter.encode(it).toDouble() })
      bindDouble(int++, latestChangePercent?.let {
          database.transactionFactory.latestChangePercentAdapter.encode(it).toDouble()
      })
      // The binds now follow the long-term part of SET. Each value here is a Money? encoded by its
      // own adapter, mirroring how createSelectQuery decodes the same columns at indexes 13 to 38
      // and 41 to 44.
      bindDouble(int++, openPrice?.let { database.transactionFactory.openPriceAdapter.encode(it).toDouble() })
      bindDouble(int++, previousClosePrice?.let {
          database.transactionFactory.previousClosePriceAdapter.encode(it).toDouble()
      })
      bindDouble(int++, bid?.let { database.transactionFactory.bidAdapter.encode(it).toDouble() })
      bindDouble(int++, bidSize?.let { database.transactionFactory.bidSizeAdapter.encode(it).toDouble() })
      bindDouble(int++, ask?.let { database.transactionFactory.askAdapter.encode(it).toDouble() })
      bindDouble(int++, askSize?.let { database.transactionFactory.askSizeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyVolume?.let { database.transactionFactory.dailyVolumeAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyLow?.let { database.transactionFactory.dailyLowAdapter.encode(it).toDouble() })
      bindDouble(int++, dailyHigh?.let { database.transactionFactory.dailyHighAdapter.encode(it).toDouble() })
      bindDouble(int++, yearlyHigh?.let { database.transactionFactory.yearlyHighAdapter.encode(it).toDouble() })
      bindDouble(int++, yearlyLow?.let { database.transactionFactory.yearlyLowAdapter.encode(it).toDouble() })
      bindDouble(int++, marketCap?.let { database.transactionFactory.marketCapAdapter.encode(it).toDouble() })
      bindDouble(int++, volumeAverageThreeMonths?.let {
          database.transactionFactory.volumeAverageThreeMonthsAdapter.encode(it).toDouble()
      })
      bindDouble(int++, beta?.let { database.transactionFactory.betaAdapter.encode(it).toDouble() })
      bindDouble(int++, estimateOneYear?.let { database.transactionFactory.estimateOneYearAdapter.encode(it).toDouble() })
      bindDouble(int++, dividend?.let { database.transactionFactory.dividendAdapter.encode(it).toDouble() })
      bindDouble(int++, dividendYield?.let { database.transactionFactory.dividendYieldAdapter.encode(it).toDouble() })
      bindDouble(int++, priceEarningsRatio?.let { database.transactionFactory.priceEarningsRatioAdapter.encode(it).toDouble() })
      bindDouble(int++, forwardPriceEarningsRatio?.let {
          database.transactionFactory.forwardPriceEarningsRatioAdapter.encode(it).toDouble()
      })
      bindDouble(int++, earningsPerShare?.let { database.transactionFactory.earningsPerShareAdapter.encode(it).toDouble() })
      bindDouble(int++, forwardEarningsPerShare?.let {
          database.transactionFactory.forwardEarningsPerShareAdapter.encode(it).toDouble()
      })
      bindDouble(int++, priceEarningsGrowthRatio?.let {
          database.transactionFactory.priceEarningsGrowthRatioAdapter.encode(it).toDouble()
      })
      bindDouble(int++, bookValue?.let { database.transactionFactory.bookValueAdapter.encode(it).toDouble() })
      bindDouble(int++, priceBook?.let { database.transactionFactory.priceBookAdapter.encode(it).toDouble() })
      bindDouble(int++, priceSales?.let { database.transactionFactory.priceSalesAdapter.encode(it).toDouble() })
      bindDouble(int++, outstandingShares?.let { database.transactionFactory.outstandingSharesAdapter.encode(it).toDouble() })
      // The two date values bind as nullable longs without an adapter and are read back from
      // indexes 39 and 40.
      bindLong(int++, dividendDateMs)
      bindLong(int++, exDividendDateMs)
      bindDouble(int++, shortPercentFloat?.let { database.transactionFactory.shortPercentFloatAdapter.encode(it).toDouble() })
      bindDouble(int++, shortRatio?.let { database.transactionFactory.shortRatioAdapter.encode(it).toDouble() })
      bindDouble(int++, sharesShort?.let { database.transactionFactory.sharesShortAdapter.encode(it).toDouble() })
      // The parameter is called sharesShortPreviousMonth, while the adapter and the QuoteStats
      // property use sharesShortPrevMonth. Its position, 47, is what ties it to
      // shares_short_prev_month.
      bindDouble(int++, sharesShortPreviousMonth?.let {
          database.transactionFactory.sharesShortPrevMonthAdapter.encode(it).toDouble()
      })
      // Position 48 is the WHERE key, matching the single placeholder after the SET list.
      bindString(int++, symbol)
    }
    // Uses the same 21 lists as updateQuote, even though this statement also changes the long-term
    // columns.
    notifyQueries(967892806) {
          database.analytics.latestServerUpdatedQueries +
          database.analytics.notUploadedQueries +
          database.analytics.maxSortOrderQueries +
          database.analytics.portfolioCalcQueries +
          database.analytics.excludeFromTotalsQueries +
          database.analytics.settingsForDisplayQueries +
          database.analytics.hideClosedPositionsQueries +
          database.analytics.portfolioIdsQueries +
          database.analytics.selectAllQueries +
          database.analytics.selectFirstQueries +
          database.analytics.selectFirstCalcQueries +
          database.analytics.idsInQueries +
          database.analytics.calcInQueries +
          database.analytics.portfoliosInQueries +
          database.analytics.firstOtherQueries +
          database.analytics.secondOtherQueries +
          database.analytics.thirdOtherQueries +
          database.analytics.fourthOtherQueries +
          database.cache.selectListeners +
          database.cache.selectAllStatsListeners +
          database.cache.selectSymbolsListeners
        }
  }

  /**
   * Returns a live Query. Each execution, including a re-run triggered by notification, performs a
   * fresh SELECT for symbol and maps every returned row to QuoteStats through
   * QuoteStatsFactory.create. When no row matches, the result is simply empty.
   */
  public override fun selectBySymbol(symbol: String): Query<QuoteStats> =
      createSelectQuery(symbol, QuoteStatsFactory::create)

  /**
   * It is an inner class so execute can use the outer driver. It is built with this instance's
   * selectListeners as its registry, and the Query base class keeps the query in that list while
   * it has listeners. That membership is how a notifyQueries call that includes this list reaches
   * it.
   */
  inner class SelectQuery<out T : Any>(
    public val symbol: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectListeners, mapper) {
    // Runs the statement each time results are requested, with symbol bound to its single
    // placeholder. SELECT * returns the table's columns in declaration order, which is the order
    // the positional mapper expects.
    public override fun execute(): SqlCursor = driver.executeQuery(281028682, """
        |SELECT *
        |FROM quoteStats
        |WHERE symbol = ?
        """.
        trimMargin(),
        1) {
      bindString(1, symbol)
    }

    // This label appears when the query is printed or logged. It names the select statement rather
    // than the symbol, so every SelectQuery prints the same text.
    public override fun toString(): String = "QuoteStats.sq:select"
  }

  /**
   * Adapts the positional mapper signature of createSelectQuery to the QuoteStats constructor.
   */
  private object QuoteStatsFactory {
    /**
     * Parameters follow the read order of createSelectQuery, with latestPrice, latestChange and
     * latestChangePercent last. They are passed to QuoteStats by name, so QuoteStats may declare
     * its properties in any order. sharesShortPreviousMonth is passed as sharesShortPrevMonth.
     */
    public fun create(
      symbol: String,
      newSymbol: String,
      name: String,
      exchange: String,
      currency: String,
      price: Money?,
      priceTimeMs: Long?,
      dailyChange: Money?,
      dailyChangePercent: Money?,
      extendedPrice: Money?,
      extendedPriceTimeMs: Long?,
      extendedChange: Money?,
      extendedChangePercent: Money?,
      openPrice: Money?,
      previousClosePrice: Money?,
      bid: Money?,
      bidSize: Money?,
      ask: Money?,
      askSize: Money?,
      dailyVolume: Money?,
      dailyLow: Money?,
      dailyHigh: Money?,
      yearlyHigh: Money?,
      yearlyLow: Money?,
      marketCap: Money?,
      volumeAverageThreeMonths: Money?,
      beta: Money?,
      estimateOneYear: Money?,
      dividend: Money?,
      dividendYield: Money?,
      priceEarningsRatio: Money?,
      forwardPriceEarningsRatio: Money?,
      earningsPerShare: Money?,
      forwardEarningsPerShare: Money?,
      priceEarningsGrowthRatio: Money?,
      bookValue: Money?,
      priceBook: Money?,
      priceSales: Money?,
      outstandingShares: Money?,
      dividendDateMs: Long?,
      exDividendDateMs: Long?,
      shortPercentFloat: Money?,
      shortRatio: Money?,
      sharesShort: Money?,
      sharesShortPreviousMonth: Money?,
      latestPrice: Money?,
      latestChange: Money?,
      latestChangePercent: Money?,
    ): QuoteStats = QuoteStats(
        symbol = symbol,
        newSymbol = newSymbol,
        name = name,
        exchange = exchange,
        currency = currency,
        price = price,
        priceTimeMs = priceTimeMs,
        dailyChange = dailyChange,
        dailyChangePercent = dailyChangePercent,
        extendedPrice = extendedPrice,
        extendedPriceTimeMs = extendedPriceTimeMs,
        extendedChange = extendedChange,
        extendedChangePercent = extendedChangePercent,
        latestPrice = latestPrice,
        latestChange = latestChange,
        latestChangePercent = latestChangePercent,
        openPrice = openPrice,
        previousClosePrice = previousClosePrice,
        bid = bid,
        bidSize = bidSize,
        ask = ask,
        askSize = askSize,
        dailyVolume = dailyVolume,
        dailyLow = dailyLow,
        dailyHigh = dailyHigh,
        yearlyHigh = yearlyHigh,
        yearlyLow = yearlyLow,
        marketCap = marketCap,
        volumeAverageThreeMonths = volumeAverageThreeMonths,
        beta = beta,
        estimateOneYear = estimateOneYear,
        dividend = dividend,
        dividendYield = dividendYield,
        priceEarningsRatio = priceEarningsRatio,
        forwardPriceEarningsRatio = forwardPriceEarningsRatio,
        earningsPerShare = earningsPerShare,
        forwardEarningsPerShare = forwardEarningsPerShare,
        priceEarningsGrowthRatio = priceEarningsGrowthRatio,
        bookValue = bookValue,
        priceBook = priceBook,
        priceSales = priceSales,
        outstandingShares = outstandingShares,
        dividendDateMs = dividendDateMs,
        exDividendDateMs = exDividendDateMs,
        shortPercentFloat = shortPercentFloat,
        shortRatio = shortRatio,
        sharesShort = sharesShort,
        sharesShortPrevMonth = sharesShortPreviousMonth
    )
  }
}
