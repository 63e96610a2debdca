/*
 * Rebuilds stored daily profit-and-loss history. For each symbol held in any account, it loads
 * daily closes and replays the quotes' transactions day by day into currency-converted rows, which
 * go into the historical table. The work is one Reaktive chain in which up to three symbols load
 * at once. Their row maps are collected and inserted in a single database transaction, then
 * regrouped by day per portfolio and once more across portfolios not excluded from totals, before
 * being merged and possibly batch-written. The calculating subject blocks overlapping runs and is
 * cleared on success and error alike, while status carries progress text; transactions and quotes
 * are mutated in place during the replay.
 */
package app.portfolio2

import app.chart.RefreshFullChartRequest
import app.db.batch.RowBatchWriter
import app.di.MoneyFormat
import app.logging.AppLogger
import app.portfolio.ChartLoader
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio.MarketSession
import app.portfolio3.CalcRow
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionHelpers
import app.portfolio5.PortfolioRepository
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import app.portfolio6.TransactionType
import app.quoteform.CurrencyResolver
import app.quoteform.isFiat
import app.quotes.isComp
import app.support.DateFormatter
import app.support.MoneyMath
import app.support.addTo
import app.support.observeOnMainSingle as observeOnMain
import transactions.TransactionQueries
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.observable.flatMapSingle
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMapIterable
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.onErrorResumeNext
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.subscribeOn
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.soywiz.klock.DateTime

class PnlCalculator(
    private val service: AppLogger,
    private val account: MarketDataSource,
    private val store: MarketSession,
    private val client: ConfigManager,
    private val preferences: AppPreferences
) {

    /**
     * Database handle for all reads and writes. Inside recalculate a local named config shadows
     * it, so there bare config is the client's config and this.config is this handle.
     */
    private val config = account.host.dataStore
    /**
     * Read once when the calculator is built, so later changes on the host do not affect this
     * instance.
     */
    private val premium = account.host.hasApi()
    /**
     * True while a run is in progress. As a BehaviorSubject it replays its latest value to new
     * subscribers.
     */
    val calculating = BehaviorSubject(false)
    /**
     * Progress text: a phase label, then a percentage with counts while symbols load, then one
     * label per later stage.
     */
    val status = BehaviorSubject("Calculating")

    /**
     * Collects the subscription of each run through addTo.
     */
    private val loader = CompositeDisposable()

    /**
     * Starts a rebuild and returns without waiting; bool asks for daily histories longer than 500
     * bars to be thinned.
     */
    fun recalculate(bool: Boolean) {
        // Prevents overlapping runs. This works because calculating is set to true synchronously
        // below, before the chain is subscribed.
        if (this.calculating.value) {
            return
        }
        val config = this.client.getConfig()
        val currency = getHomeCurrency(preferences)
        // When the home currency differs from the one the stored history was built in, all
        // historical rows are deleted and the new currency is recorded, so values in two
        // currencies never mix. This happens on the caller's thread before the chain starts.
        if (currency != preferences.getString2(DebugFlag.HistoricalCurrency)) {
            this.config.config.deleteAll()
            preferences.setString(DebugFlag.HistoricalCurrency, currency)
        }
        // Maps each symbol to the quotes holding it across all accounts; the first quote of each
        // list stands for the symbol when loading prices.
        val listOfAccounts = HashMap<String, MutableList<Quote>>()
        // Each quote's transactions, read once and later mutated by the split step.
        val map = HashMap<Quote, List<Transaction>>()

        // Progress counters shared by the symbol stages. total starts at 1 and is replaced by the
        // symbol count before any symbol is processed.
        var processed = 0
        var total = 1

        // Day index at the moment of the call. It is the reference for bar ages and is always
        // added as a candidate day.
        val today = DateFormatter.toDayIndex(DateTime.now())
        calculating.onNext(true)
        addTo(
            singleOf(Unit)
                .observeOnMain()
                .map {
                    status.onNext("Calculating")
                    calculating.onNext(true)
                    // Earliest start day per symbol: the first transaction's day minus 7, keeping
                    // the smaller value across quotes of the same symbol. Example: first days
                    // 19000 and 18950 give 18943.
                    val lowestPerAccount = HashMap<String, Int>()
                    PortfolioRepository.listAccounts(this.config)
                        .forEach { quoteDB ->
                            val accountCode = quoteDB.code
                            val transactions =
                                TransactionQueries.forQuote(
                                    this.config,
                                    accountCode
                                )
                            // Quotes with no transactions are left out entirely, so they add no
                            // symbol and cause no price load.
                            if (transactions.isEmpty()) return@forEach
                            val accountName = quoteDB.symbol
                            val cr = transactions.firstOrNull()
                            if (cr != null) {
                                val d = lowestPerAccount[accountName]
                                val da = cr.timestamp
                                val td = DateFormatter.toDay(da)
                                val abc = DateFormatter.toDayIndex(td) - 7
                                val amount = d?.let { abc.coerceAtMost(it) } ?: abc
                                lowestPerAccount[accountName] = amount
                            }

                            val value = listOfAccounts[accountName]
                            if (value == null) {
                                listOfAccounts[accountName] = mutableListOf(quoteDB)
                            } else {
                                value += quoteDB
                            }
                            map[quoteDB] = transactions
                        }
                    // Each entry is one symbol and is emitted separately below, so total is the
                    // number of symbols to load.
                    total = lowestPerAccount.entries.size
                    lowestPerAccount.entries
                }
                .flatMapIterable { it }
                .flatMapSingle(3) {
                    val account = it.key
                    // getValue cannot fail here, because every symbol in lowestPerAccount was also
                    // put into listOfAccounts in the same pass.
                    val symbol = listOfAccounts.getValue(account).first()
                    val startTime = it.value
                    val accounts1 = listOfAccounts[account]
                    if (accounts1 != null) {
                        val cr = accounts1.firstOrNull()
                        if (cr != null) {
                            symbol.currency = cr.currency
                        }
                    }
                    // The number of days of history needed picks the chart range. For example, 100
                    // days is at least 84 and below 168, giving SIX_MONTHS; 800 days gives
                    // FIVE_YEARS.
                    val daysDiff =
                        DateFormatter.toDayNumber(DateTime.now()) - startTime

                    val range: ChartRange = (if (daysDiff < 7) ChartRange.ONE_WEEK
                    else if (daysDiff < 28) ChartRange.ONE_MONTH
                    else if (daysDiff < 28 * 3) ChartRange.THREE_MONTHS
                    else if (daysDiff < 28 * 6) ChartRange.SIX_MONTHS
                    else if (daysDiff < 365) ChartRange.ONE_YEAR
                    else if (daysDiff < 730) ChartRange.TWO_YEARS
                    else if (daysDiff < 365 * 5) ChartRange.FIVE_YEARS
                    else ChartRange.MAX)

                    // Daily bars from the symbol's start day up to now.
                    val request = RefreshFullChartRequest(
                        symbol,
                        DateFormatter.fromDayIndex(startTime),
                        DateTime.nowUnixLong(),
                        range,
                        ChartInterval.ONE_DAY
                    )

                    var first: Single<PriceBarBuilder>
                    // Fiat and comp symbols skip the network load, since their prices come from
                    // the fixed value or the stored custom prices below; an empty builder is
                    // enough.
                    if (symbol.isFiat || symbol.isComp) {
                        first = singleOf(PriceBarBuilder(request))
                    } else {
                        first = ChartLoader.loadChartWithFallback(
                            store,
                            config,
                            this.account,
                            symbol,
                            false,
                            request.getRange(),
                            0L,
                            request.getRange(),
                            request.getInterval(),
                            false,
                            null,
                            null,
                            null
                        ).onErrorResumeNext {
                            // A failed load becomes an empty bar set, so one symbol cannot fail
                            // the whole run. Its quotes then never get a price, and so produce no
                            // rows.
                            singleOf(PriceBarBuilder(request))
                        }
                    }
                    first.map { builder ->
                        val map1 = HashMap<Int, Float>()
                        // Holds the same days as map1 and is sorted below, so the day walk can
                        // advance the latest close in step.
                        val accountsForSymbol = arrayListOf<Int>()
                        if (symbol.isComp) {
                            // Comp symbols take their closes from the stored custom prices for the
                            // symbol.
                            this.config.network.getBySymbolSortedAsc(symbol.symbol).executeAsList()
                                .forEach { customPrice ->
                                    val day = DateFormatter.toDayIndex(customPrice.date)
                                    val close = customPrice.price.toFloat()
                                    accountsForSymbol.add(day)
                                    map1[day] = close
                                }
                        } else if (symbol.isFiat) {
                            // Fiat symbols get a single price of 1.0 at day 0, so any later day
                            // index sees a close of 1.0.
                            accountsForSymbol.add(0)
                            map1[0] = 1.0f
                        } else {
                            val buildQuoteFor = builder.bars
                            // Thinning applies only when bool is set and there are more than 500
                            // bars.
                            val shorten =
                                bool && buildQuoteFor.size > 500
                            var lastKept = -1
                            buildQuoteFor.forEachIndexed { index, priceBar ->
                                val day = DateFormatter.toDayIndex(DateFormatter.toDay(priceBar.timeMs))
                                // When shortening, keep about one bar per month beyond three years
                                // and one per week beyond one year; first and last bars always stay
                                val skip = if (shorten && index > 0 && index < builder.bars.size - 1) {
                                    // Gaps are measured from the last kept bar, not the last seen
                                    // one. Example with ages over 1095: after a kept day 1000, day
                                    // 1020 is skipped (gap 20) and day 1030 is kept (gap 30).
                                    val age = (today - day).toLong()
                                    if (age > 1095L) lastKept == -1 || day - lastKept < 30L
                                    else age > 365L && (lastKept == -1 || day - lastKept < 7L)
                                } else {
                                    false
                                }
                                if (!skip) {
                                    accountsForSymbol.add(day)
                                    map1[day] = priceBar.close
                                    lastKept = day
                                }
                            }
                        }
                        // The walk below advances through this list in ascending order, so the
                        // sort is required even when the source was already ordered.
                        accountsForSymbol.sort()
                        val result = LinkedHashMap<Quote, MutableList<CalcRow>>()
                        // Every quote holding this symbol is replayed against the same price
                        // series and produces its own rows.
                        listOfAccounts[symbol.symbol]?.forEach { quote ->
                            val transactions2 = map[quote]
                            if (transactions2 == null) {
                                return@forEach
                            }
                            // Apply each split's ratio to the transactions before it
                            for ((index, transaction) in transactions2.withIndex()) {
                                if (transaction.type == TransactionType.SPLIT) {
                                    // A split stores its from and to amounts in valueBase and
                                    // costBasisBase, and its own derived bookValue and closePrice
                                    // are cleared.
                                    val from = transaction.valueBase
                                    val to = transaction.costBasisBase
                                    transaction.valueBase = from
                                    transaction.unitPrice = to
                                    transaction.costBasisBase = to
                                    transaction.bookValue = null
                                    transaction.closePrice = null
                                    // Adjustment happens only when both amounts are non-zero and
                                    // differ, which also keeps the division away from zero.
                                    // Example: from 1 and to 2 turn an earlier value of 10 into
                                    // bookValue 5 and an earlier cost of 50 into closePrice 100,
                                    // at 12 decimal places.
                                    if (!MoneyFormat.isNullOrZero(from) && !MoneyFormat.isNullOrZero(to) && from != to) {
                                        for (i in 0 until index) {
                                            val earlier = transactions2[i]
                                            if (earlier.type != TransactionType.SPLIT) {
                                                earlier.bookValue =
                                                    TransactionHelpers.resolveValue(earlier).multiply(from).divide(to, 12)
                                                earlier.closePrice =
                                                    TransactionHelpers.resolveCost(earlier).multiply(to).divide(from, 12)
                                            }
                                        }
                                    }
                                }
                            }
                            // close is the newest known price on or before the current day and
                            // stays null until the first price. pending accumulates the non-split
                            // transactions up to that day.
                            var close: Float? = null
                            val pending = ArrayList<Transaction>()
                            val transactionDays = transactions2.map {
                                DateFormatter.toDayIndex(DateFormatter.toDay(it.timestamp))
                            }
                            // Candidate days are the union of price days, transaction days and
                            // today, visited in ascending order.
                            val allDays = HashSet<Int>()
                            allDays.addAll(accountsForSymbol)
                            allDays.addAll(transactionDays)
                            allDays.add(today)
                            var dayIndex = 0
                            var transactionIndex = 0
                            // Walk all relevant days in order, tracking the latest close and the transactions so far
                            for (day in allDays.sorted()) {
                                val hasPrice = map1[day] != null
                                // Moves close forward to the newest price dated on or before day.
                                while (dayIndex < accountsForSymbol.size && accountsForSymbol[dayIndex] <= day) {
                                    close = map1[accountsForSymbol[dayIndex]]
                                    dayIndex++
                                }
                                var added = false
                                while (transactionIndex < transactions2.size) {
                                    val transaction = transactions2[transactionIndex]
                                    // Transactions are taken in list order, and the loop stops at
                                    // the first one dated after day. The list must therefore be in
                                    // date order for each transaction to join pending on its own
                                    // day.
                                    if (DateFormatter.toDayIndex(DateFormatter.toDay(transaction.timestamp)) > day) {
                                        break
                                    }
                                    // Splits are consumed without joining pending, because their
                                    // ratio was already applied to the transactions before them.
                                    if (transaction.type == TransactionType.SPLIT) {
                                        transactionIndex++
                                    } else {
                                        pending.add(transaction)
                                        transactionIndex++
                                        added = true
                                    }
                                }
                                // A row is built only on a day with a new transaction or a price,
                                // and only once some transaction exists. Today yields a row only
                                // if it has one of these, and days before the first price yield
                                // none because close is still null.
                                if ((added || hasPrice) && pending.isNotEmpty()) {
                                    val price = MoneyMath.fromDouble(close?.toDouble())
                                    if (price != null) {
                                        // The quote carries this day's close when it is handed to
                                        // the currency helpers.
                                        quote.price = price
                                        val rate = CurrencyResolver.rateFor(quote, this.account, config, preferences)
                                        // The whole cumulative pending list is converted each day,
                                        // so each row covers every transaction up to that day.
                                        val converted = CurrencyResolver.convertTransactions(
                                            quote,
                                            config,
                                            preferences,
                                            pending,
                                            true,
                                            rate
                                        )
                                        val row = CurrencyResolver.dailyRow(
                                            quote,
                                            config,
                                            preferences,
                                            converted,
                                            rate,
                                            day,
                                            true
                                        )
                                        if (row != null) {
                                            val existing = result[quote]
                                            if (existing == null) {
                                                result[quote] = mutableListOf(row)
                                            } else {
                                                existing.add(row)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Counts finished symbols for the status text. Example: 1 of 4 gives a
                        // whole-number percent of 25 with "(1/4)". The last symbol does not update
                        // the status.
                        processed += 1
                        if (processed < total) {
                            val percent = MoneyFormat.formatPercent(
                                MoneyMath.fromDouble(
                                    processed / total.toDouble() * 100
                                ),
                                false,
                                0
                            )
                            status.onNext("${percent} ($processed/$total)")
                        }
                        result
                    }
                }
                .toList()
                .map { results ->
                    this.status.onNext("Calculating P&L for each day")
                    this.config.transaction {
                        results.forEach { rowsByQuote ->
                            rowsByQuote.entries.forEach { entry ->
                                entry.value.forEach { row ->
                                    this@PnlCalculator.config.config.insertHistorical(
                                        row.uid,
                                        row.daysSinceEpoch,
                                        row.portfolioUid,
                                        row.quoteUid,
                                        row.calcCostBasis,
                                        row.calcCostBasisLocal,
                                        row.calcValue,
                                        row.calcValueLocal,
                                        row.calcOverallReturn,
                                        row.calcOverallReturnLocal
                                    )
                                }
                            }
                        }
                    }
                }
                .map {
                    status.onNext("Calculating P&L for each day… 33%")
                    val result = ArrayList<CalcRow>()
                    // For each portfolio id, the stored rows of its quotes are grouped by day and
                    // passed to mergePriceBars with the quote ids and the portfolio id.
                    this.config.analytics.selectPortfolioIds().executeAsList()
                        .forEach { quote ->
                            val accounts =
                                this.config.billing.selectQuoteIdsForPortfolio(quote).executeAsList() as List<String>
                            // Grouping by daysSinceEpoch puts rows of different quotes from the
                            // same day into one list.
                            val existing = HashMap<Long, ArrayList<CalcRow>>()
                            accounts.forEach {
                                this.config.config.selectHistoricals(it, 0L).executeAsList()
                                    .forEach { calcRow ->
                                        val array = existing[calcRow.daysSinceEpoch]
                                        if (array == null) {
                                            val newList = arrayListOf(calcRow)
                                            existing[calcRow.daysSinceEpoch] = newList
                                        } else {
                                            array += calcRow
                                        }
                                    }
                            }
                            result += mergePriceBars(existing, accounts, quote, null)
                        }
                    // The built rows are written only while the holder has a database, although
                    // they are computed either way.
                    if (premium) {
                        RowBatchWriter.insertRows(
                            this.config,
                            result
                        )
                    }
                }
                .map {
                    status.onNext("Calculating P&L for each day… 66%")
                    // Repeats the grouping across portfolios, reading stored rows by portfolio id,
                    // skipping those excluded from totals, and merging under the id "overview".
                    val quotes = this.config.analytics.selectPortfolioIds().executeAsList()
                    val snapshots =
                        this.config.analytics.selectPortfoliosToExcludeFromTotals().executeAsList().toSet()
                    val existing = HashMap<Long, ArrayList<CalcRow>>()
                    quotes.forEach {
                        if (it in snapshots) {
                            return@forEach
                        }
                        this.config.config.selectHistoricals(it, 0L).executeAsList()
                            .forEach { calcRow ->
                                val array = existing[calcRow.daysSinceEpoch]
                                if (array == null) {
                                    val newList =
                                        arrayListOf(calcRow)
                                    existing[calcRow.daysSinceEpoch] = newList
                                } else {
                                    array += calcRow
                                }
                            }
                    }
                    val calcRows =
                        mergePriceBars(existing, quotes, "overview", null)
                    if (premium) {
                        RowBatchWriter.insertRows(
                            this.config,
                            calcRows
                        )
                    }
                }
                .subscribeOn(ioScheduler)
                .subscribe(
                    onError = {
                        calculating.onNext(false)
                    },
                    onSuccess = {
                        calculating.onNext(false)
                    }
                ),
            loader
        )
    }

    companion object
}
