/*
 * Converts between CSV text and stored market data for three kinds of records: quotes with their
 * transactions, custom prices, and price alerts. Exports read from the data store and build one
 * string row by row, using the shared column helpers for headers and fields. Imports split the
 * text into header columns and data rows, read each non-empty cell by its column, collect the
 * parsed objects, and then write them in batches. The holdings import parses inside an Observable,
 * groups quotes by symbol and portfolio name, and hands the collections to doImportRows, which
 * creates missing portfolios and upserts quotes before it links and inserts the transactions. The
 * price alert import emits one result per alert, storing each one in order and sending active ones
 * to the server one at a time.
 */
package app.csvimport

import app.market.AlertCondition
import app.market.AlertState
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import app.portfolio6.AccountingType
import app.portfolio6.toHeaderLine
import app.portfolio6.toCsvHeader
import app.portfolio6.appendField
import app.portfolio6.appendQuoted
import app.portfolio6.splitCsvLine
import app.portfolio6.toTransactionHeaderLine
import app.portfolio6.HoldingColumn
import app.portfolio6.ImportColumn
import app.portfolio6.TransactionColumn
import app.portfolio6.TransactionTypeUtils
import portfolio2.saveContainers
import portfolio2.getContainers
import portfolio2.refreshPortfolio
import app.di.FeatureFlag as ConfigKey
import app.di.CurrencyUtils
import app.di.Money
import app.di.RemoteConfig
import app.portfolio.MarketSession
import app.portfolio.PriceAlertMessages as PriceAlertBodies
import app.portfolio.PriceAlertApi
import di.ScreenModule as AppDatabase
import app.errors.AuthException
import app.portfolio4.EmptyCalcContainer
import app.portfolio4.EmptyTransaction as MutableQuote
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionDraft
import app.portfolio5.PortfolioRepository
import app.portfolio5.PortfolioSync
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMapIterable
import com.badoo.reaktive.observable.flatMapSingle
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import app.portfolio.MarketDataSource
import app.portfolio.SubscriptionStatus
import com.badoo.reaktive.single.singleOf
import app.portfolio3.QuoteAlert as PriceAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import com.soywiz.klock.DateTime
import com.soywiz.klock.Time as TimeOfDay
import com.soywiz.klock.hours
import com.soywiz.klock.minutes
import transactions.TransactionQueries
import transactions.TransactionWriter
import util.CsvText
import util.DateUtils
import app.csvimport.CSVImportResult as CsvImportResult
import app.csvimport.CSVItemsImportResult as BatchResult

/**
 * Import + export of CSV holdings, custom prices, and price alerts.
 */
object CsvImporter {

    /**
     * Prefix of the English result messages for the custom price and price alert imports.
     */
    private const val STR_IMPORTED: String = "Imported"

    /* ===========================================================
     * Holdings — export + import
     * =========================================================== */

    /**
     * Inserts the parsed portfolios, quotes and transactions. When `resetFirst` is set, the
     * portfolio state is refreshed first and a newly created portfolio is selected afterwards.
     */
    @JvmStatic
    private fun doImportRows(source: MarketDataSource, listener: StringProvider, resetFirst: Boolean, list: ArrayList<Quote>, map: HashMap<Quote, MutableList<TransactionDraft>>, map1: HashMap<Quote, String>): CsvImportResult {
        // The refresh runs before the containers are read, so the name map below is built from the
        // refreshed state.
        if (resetFirst) refreshPortfolio(source)
        val arrayList = ArrayList<PortfolioCalcContainer>()
        val arrayList2 = ArrayList<Quote>()
        val arrayList3 = ArrayList<TransactionDraft>()
        // portfolio name -> portfolio uid
        val map2 = HashMap<String, String>()
        // If two stored portfolios share a name, the one read later wins and its uid is used for
        // that name.
        for (container in getContainers(source)) {
            map2[container.name] = container.uid
        }
        // i2 counts the quotes that have a non-blank symbol, and i3 counts the drafts that are
        // kept, so they end up equal to arrayList2.size and arrayList3.size.
        var i2 = 0
        var i3 = 0
        for (quote in list) {
            val symbol = quote.symbol
            // A quote with a blank symbol is skipped entirely: it gets no portfolio, and none of
            // its drafts are inserted.
            if (!symbol.isBlank()) {
                // Quotes with no portfolio name all share one portfolio, named by the localized
                // csvImport_imported string.
                val quoteName2 = map1[quote] ?: listener.formatKey(StringResource.csvImport_imported)
                val quoteName: String
                // A new container is made once per unknown name and registered in map2, so later
                // quotes with that name reuse its uid. Example: quotes A and B are both named "X",
                // and no portfolio "X" exists yet. One container is created, and both quotes get
                // its uid.
                if (!map2.containsKey(quoteName2)) {
                    val containerImpl = EmptyCalcContainer(true)
                    containerImpl.name = quoteName2
                    val uid = containerImpl.uid
                    map2[quoteName2] = uid
                    arrayList.add(containerImpl)
                    quoteName = uid
                } else {
                    quoteName = checkNotNull(map2[quoteName2])
                }
                // Receives the portfolio uid, not the portfolio name.
                quote.setFallbackName(quoteName)
                arrayList2.add(quote)
                i2++
                val transactions = map[quote]
                if (transactions != null) {
                    val iterator2 = transactions.iterator()
                    while (iterator2.hasNext()) {
                        val transaction2 = iterator2.next()
                        // The count i3 includes only the drafts that are kept.
                        if (transaction2.shares.isZero() && !TransactionTypeUtils.isSellAllType(transaction2.type)) {
                            continue
                        }
                        arrayList3.add(transaction2)
                        i3++
                    }
                }
            }
        }
        // New portfolios are saved before the quotes that point to them are upserted.
        saveContainers(source, arrayList, true)
        PortfolioSync.upsertAll(source, arrayList2, true, syncSnapshot = false)
        // A quote already stored in its portfolio keeps its stored uid (upsertAll sets it), so the
        // transactions take their quote's uid only now.
        for (quote in arrayList2) map[quote]?.forEach { it.code = quote.uid }
        // The drafts are inserted only after the loop above has given them their quote's final
        // uid.
        TransactionWriter.insertAll(source, arrayList3)
        // Selection changes only on a reset import that created at least one portfolio, and then
        // it goes to the last one created.
        if (resetFirst) {
            val lastPortfolio = arrayList.lastOrNull()
            if (lastPortfolio != null) {
                source.observer.selectPortfolio(lastPortfolio.uid)
            }
        }
        // The message is filled with the quote count and the kept-draft count. Example: 3 quotes
        // and 5 kept drafts in 2 new portfolios give the arguments "3" and "5", and the counts 2,
        // 3 and 5.
        return CsvImportResult(listener.formatLabel(StringResource.csvImport_importedQuotesAndHoldingsFormatted, listOf(i2.toString(),
                i3.toString())), arrayList.size, arrayList2.size, arrayList3.size)
    }

    /**
     * Export the holdings CSV: a header row, then per quote one row for the quote and one per transaction.
     */
    @JvmStatic
    fun exportHoldingsCsv(source: MarketDataSource, listener: StringProvider, withHeader: Boolean): String {
        // The whole export runs inside one data store transaction, so all quote and transaction
        // reads happen within it.
        val stringBuilder = StringBuilder()
        val db = source.host.dataStore
        db.transaction {
            exportRowsBody(source, db, listener, withHeader, stringBuilder)
        }
        return stringBuilder.toString()
    }

    /** Row-emitting body of [exportHoldingsCsv], run inside the database transaction. */
    @JvmStatic
    private fun exportRowsBody(source: MarketDataSource, db: AppDatabase, listener: StringProvider, withHeader: Boolean, builder: StringBuilder) {
        val quotesSeq = source.config.getConfig()
        val quotes = PortfolioRepository.listSummaries(db, quotesSeq)
        // transaction uid -> row index
        val rowIndexMap = HashMap<String, Int>()
        // With no quotes, not even the header is written, and the export is an empty string.
        if (!quotes.isEmpty()) {
            val containersList = getContainers(source)
            val map = HashMap<String, PortfolioCalcContainer>()
            for (containerImpl in containersList) {
                map[containerImpl.uid] = containerImpl
            }
            // sortedWith is stable, so quotes in the same portfolio keep the order that
            // listSummaries returned.
            val t0 = quotes.sortedWith(PortfolioContainerComparator(map))
            val headers = TransactionColumn.getDefaultColumns(withHeader)
            builder.append(toTransactionHeaderLine(headers))
            // Row numbers start at 1. A quote row takes i, and its transactions take the numbers
            // after it. Example: a quote with two transactions uses rows 1, 2 and 3, and the next
            // quote starts at 4. A quote with none uses row 1, and the next starts at 2.
            var i = 1
            for (quote in t0) {
                var i2 = i + 1
                appendRowLines(i, listener, builder, headers, map, quote, null, rowIndexMap)
                val txs = TransactionQueries.forQuote(db, quote.uid)
                if (txs.isEmpty()) {
                    i = i2
                } else {
                    val iterator2 = txs.iterator()
                    while (iterator2.hasNext()) {
                        val tx = iterator2.next()
                        val i3 = i2
                        i2++
                        appendRowLines(i3, listener, builder, headers, map, quote, tx, rowIndexMap)
                    }
                    i = i2
                }
                // Each quote group ends with a separator line.
                builder.append(TransactionColumn.spaceSeparator + "\n")
            }
        }
    }

    /** Appends one row (all columns) and records the row index of `transaction`, if any. */
    @JvmStatic
    private fun appendRowLines(i: Int, listener: StringProvider, builder: StringBuilder, list: List<TransactionColumn>, map: Map<String, PortfolioCalcContainer>, quote: Quote, transaction: Transaction?, map1: HashMap<String, Int>) {
        // The index is recorded before the columns are written, so the map passed to writeRow
        // already holds this transaction's row. Quote rows, where transaction is null, record
        // nothing.
        if (transaction != null) {
            map1[transaction.uid] = i
        }
        for (column in list) {
            // When the quote's portfolioId is not in the map, writeRow receives a null container.
            val quoteContainer = map[quote.portfolioId]
            TransactionColumn.writeRow(i, listener, builder, quoteContainer, quote, transaction, column, map1)
        }
        builder.append("\n")
    }

    /** Export the custom prices CSV; a null or blank `search` exports all prices, else those of that symbol. */
    @JvmStatic
    fun exportTelreVelCsv(source: MarketDataSource, search: String?): String {
        val builder = StringBuilder()
        // Custom prices are read through the data store's network queries.
        val g0 = source.host.dataStore.network
        val action = if (search.isNullOrBlank()) g0.getAll() else g0.getBySymbolForDisplay(search)
        // Only QuoteCustomPrice rows are exported, and any other result type is dropped.
        val prices = action.executeAsList().filterIsInstance<QuoteCustomPrice>()
        builder.append(toHeaderLine(ImportColumn.getDefaultColumns()))
        var i = 1
        for (r6 in prices) {
            builder.appendQuoted(i.toString())
            builder.appendField(r6.symbol)
            builder.appendField(DateUtils.format(r6.date))
            // The price is rounded to 12 with roundTo and written with toPlainString.
            builder.appendField(r6.price.roundTo(12).toPlainString())
            builder.append(TransactionColumn.spaceSeparator + "\n")
            i++
        }
        return builder.toString()
    }

    /**
     * Writes one row per stored alert, holding the symbol, amount, condition, state and notes. A
     * percent is not exported, and a null amount goes to appendField as null.
     */
    @JvmStatic
    fun exportPriceAlertsCsv(source: MarketDataSource): String {
        val sb = StringBuilder()
        val condList = source.host.dataStore.preferences.queryBySymbol().executeAsList()
        sb.append(toCsvHeader(HoldingColumn.defaultColumns()))
        for (cn in condList) {
            sb.appendQuoted(cn.symbol)
            val noString = cn.amount?.roundTo(12)?.toPlainString()
            sb.appendField(noString)
            sb.appendField(cn.condition.csvValue)
            sb.appendField(cn.state.csvValue)
            sb.appendField(cn.notes)
            sb.append(TransactionColumn.spaceSeparator + "\n")
        }
        return sb.toString()
    }

    /**
     * Import a holdings CSV: parse → quotes/containers/transactions → batch insert. `refresh`
     * controls whether the portfolio cache is reset before inserting.
     */
    @JvmStatic
    fun importHoldingsCsv(source: MarketDataSource, str: String, refresh: Boolean): Observable<CsvImportResult> {
        // item id of a row -> uid of the transaction read from it
        val executionIdMap = HashMap<Int, String>()
        // executionIdMap is created once per call, outside the deferred function, so every
        // subscription to the returned Observable shares it.
        return observableFromFunction {
            // If no header and data can be found, the import fails with the localized not-found
            // message.
            val headersToData = TransactionColumn.parseCsv(str)
                ?: throw AuthException(source.api.formatKey(StringResource.csvImport_couldNotFindData))
            val columns = headersToData.first
            val rows = headersToData.second
            val quotes = ArrayList<Quote>()
            // "symbol, portfolio name" -> quote
            val quotesByKey = HashMap<String, Quote>()
            val transactionsByQuote = HashMap<Quote, MutableList<TransactionDraft>>()
            val portfolioNames = HashMap<Quote, String>()
            for (row in rows) {
                val cells = row.splitCsvLine()
                if (!cells.isEmpty()) {
                    // Each row starts with a fresh quote and draft. The quote may later be swapped
                    // for an earlier one with the same key.
                    var quote: Quote = MutableQuote("", "", true)
                    val draft = TransactionDraft("", true)
                    val size = cells.size
                    var itemId: Int? = null
                    var costBasis: Money? = null
                    var date: DateTime? = null
                    var time: TimeOfDay? = null
                    var valid = true
                    var index = 0
                    // Reading stops at the shorter of the cells and the columns, so extra cells
                    // are ignored.
                    while (index < size && columns.size > index) {
                        val value = CsvText.unquote(cells[index].trim())
                        if (!value.isEmpty()) {
                            // A rejected value marks the whole row invalid, but the remaining
                            // cells are still read. An invalid row contributes nothing.
                            if (!TransactionColumn.applyValue(columns[index], value, quote, draft)) {
                                valid = false
                            } else {
                                when (columns[index]) {
                                    // An item id that is not an integer leaves itemId null, so
                                    // this row cannot be referenced by later rows.
                                    TransactionColumn.ItemId -> itemId = value.toIntOrNull()
                                    TransactionColumn.AccountingType -> draft.setAccountingType(AccountingType.fromCsvValue(value))
                                    // The lots value has its single quotes stripped and is split
                                    // on commas. Each id is then mapped to the draft uid recorded
                                    // for an earlier row. Example: "'3,5'" gives [3, 5], and ids
                                    // not yet seen are dropped, so a referenced row must come
                                    // before the row that refers to it.
                                    TransactionColumn.AccountingExecutionIds -> draft.setLots(
                                        value.removeSurrounding("'").split(",")
                                            .mapNotNull { it.toIntOrNull() }
                                            .mapNotNull { executionIdMap[it] }
                                    )
                                    // The name is keyed by this row's own quote object, before any
                                    // merge with an earlier quote.
                                    TransactionColumn.Portfolio -> portfolioNames[quote] = value
                                    // The cost basis is cleaned first, and a value that cannot be
                                    // parsed leaves costBasis null.
                                    TransactionColumn.CostBasis -> costBasis = CsvText.cleanNumber(value).toBigDecimalOrNull()?.let { Money(it) }
                                    TransactionColumn.Date -> {
                                        // The date is parsed with the format from the settings
                                        // first, then with the loose parser. If both fail, the
                                        // date is null.
                                        val parsedDate = DateUtils.parseWithFormat(value, source.settings)
                                        date = if (parsedDate == null) {
                                            try {
                                                DateUtils.parseLooseDate(value)
                                            } catch (e: Throwable) {
                                                source.settings
                                                null
                                            }
                                        } else {
                                            parsedDate
                                        }
                                    }
                                    TransactionColumn.Time -> time = DateUtils.parseTime(value)
                                    else -> {}
                                }
                            }
                        }
                        index++
                    }
                    if (valid) {
                        // A row's uid is recorded only when the row has a non-zero cost, non-zero
                        // shares, or a sell-all type. This happens even if appendRowSignature
                        // later rejects the row.
                        if (itemId != null && (draft.cost?.isZero() == false || !draft.shares.isZero() || TransactionTypeUtils.isSellAllType(draft.type))) {
                            executionIdMap[itemId] = draft.uid
                        }
                        // A row rejected here is neither grouped nor given a timestamp.
                        if (TransactionColumn.appendRowSignature(source.config.getConfig(), quote, draft, costBasis)) {
                            if (quote.symbol.isNotEmpty()) {
                                // Quotes are grouped by symbol and portfolio name. Example: "AAPL,
                                // Default" is used for an AAPL row with no portfolio column.
                                // "Default" is only a grouping key, and the imported portfolio's
                                // name comes from doImportRows.
                                val key = "${quote.symbol}, ${portfolioNames[quote] ?: "Default"}"
                                val existing = quotesByKey[key]
                                // A repeated key reuses the first quote, and the draft is filed
                                // under it. The quote fields from the later row are dropped.
                                if (existing != null) {
                                    quote = existing
                                } else {
                                    quotesByKey[key] = quote
                                    quotes.add(quote)
                                }
                                // Zero-share drafts are kept only for sell-all types. doImportRows
                                // applies the same filter again, after setting the external id.
                                if (!draft.shares.isZero() || TransactionTypeUtils.isSellAllType(draft.type)) {
                                    val drafts = transactionsByQuote[quote]
                                    if (drafts != null) {
                                        drafts.add(draft)
                                    } else {
                                        transactionsByQuote[quote] = mutableListOf(draft)
                                    }
                                }
                            }
                            // The time is set after the draft has already been added to
                            // transactionsByQuote. This still takes effect because the list holds
                            // the same draft object. A date without a time becomes midnight, and a
                            // time without a date is ignored.
                            if (date != null) {
                                val hour: Int
                                val minute: Int
                                if (time != null) {
                                    hour = time.hour
                                    minute = time.minute
                                } else {
                                    minute = 0
                                    hour = 0
                                }
                                // Only the hour and minute of the time are used. Example: a time
                                // of 14:30 adds 14 hours and 30 minutes to the parsed date.
                                draft.timestamp = (date + hour.hours + minute.minutes).unixMillisLong
                            }
                        }
                    }
                }
            }
            // The import fails when no row produced a quote, even if the text had data rows.
            if (quotes.size == 0) {
                throw AuthException(source.api.formatKey(StringResource.csvImport_couldNotFindData))
            }
            // source.api is used as the string provider for the result message.
            doImportRows(source, source.api, refresh, quotes, transactionsByQuote, portfolioNames)
        }
    }

    /** Import a custom prices CSV: columns ⤳ rows ⤳ batch insert. */
    @JvmStatic
    @Throws(AuthException::class)
    fun importTelreVelCsv(source: MarketDataSource, str: String): BatchResult {
        // A null result means no header and data were found, and the import fails with the
        // localized message.
        val headerAndData = ImportColumn.parseCsv(str)
        if (headerAndData == null) {
            throw AuthException(source.api.formatKey(StringResource.csvImport_couldNotFindData))
        } else {
            val list2 = headerAndData.first
            val list3 = headerAndData.second
            val arrayList4 = ArrayList<QuoteCustomPrice>()
            val iterator2 = list3.iterator()
            while (iterator2.hasNext()) {
                val list = iterator2.next().splitCsvLine()
                if (!list.isEmpty()) {
                    var str2: String? = null
                    var date: DateTime? = null
                    var m: Money? = null
                    val size = list.size
                    for (i4 in 0 until size) {
                        // Cells beyond the last column are ignored.
                        if (list2.size <= i4) break
                        val str3 = list[i4].trim()
                        val k = CsvText.unquote(str3)
                        if (k.isEmpty()) {
                            continue
                        }
                        when (list2[i4]) {
                            ImportColumn.Symbol -> str2 = k
                            ImportColumn.Date -> date = DateUtils.parseDate(k)
                            // Unlike the cost basis, the price is parsed without cleanNumber, so
                            // any value that toBigDecimalOrNull rejects leaves m null.
                            ImportColumn.Price -> m = k.toBigDecimalOrNull()?.let { Money(it) }
                            else -> {}
                        }
                    }
                    // A row is kept only when the symbol, the date and the price are all present
                    // and valid.
                    if (!str2.isNullOrBlank() && date != null && m != null) {
                        arrayList4.add(
                            QuoteCustomPrice(str2, date, m, null, 0L,
                            false)
                        )
                    }
                }
            }
            // When there are no prices, no transaction is opened. Otherwise all inserts run inside
            // one transaction.
            if (!arrayList4.isEmpty()) {
                val g0 = source.host.dataStore.network
                source.host.dataStore.transaction {
                    for (price in arrayList4) {
                        g0.insert(price.symbol, price.date, price.price)
                    }
                }
            }
            // The message is built from the English literal, not a localized resource, and the
            // third argument is null.
            return BatchResult("${STR_IMPORTED} ${arrayList4.size} custom prices", arrayList4.size, null)
        }
    }

    /**
     * Import a price alerts CSV. Alerts are stored one by one and, if active, sent to the server;
     * each emitted result carries the progress until the last alert.
     */
    @JvmStatic
    fun importPriceAlertsCsv(
        source: MarketDataSource,
        csvText: String,
        baseCurrencyCode: String,
        api: MarketSession,
        subscriptionStatus: SubscriptionStatus,
        messages: RemoteConfig,
    ): Observable<BatchResult> {
        // processed and total are captured by the lambdas below, so every subscription to the
        // returned Observable shares them.
        var processed = 0
        var total = 0
        // Holds the ids of stored alerts plus those inserted by this import. Its size is the count
        // checked against the free limit.
        val existingIds = HashSet<String>()
        // The limit is read once, when the method is called, not per alert.
        val limit = messages.getInt(ConfigKey.QUOTE_SUBSCRIPTIONS_FREE_LIMIT)
        return observableOf(Unit)
            .map {
                // If no table can be found, the mapping fails with the localized not-found
                // message.
                val columnsAndRows = HoldingColumn.parseTable(csvText)
                    ?: throw AuthException(source.api.formatKey(StringResource.csvImport_couldNotFindData))
                val columns = columnsAndRows.first
                val rows = columnsAndRows.second
                val alerts = ArrayList<PriceAlert>()
                val existing = source.host.dataStore.preferences.queryBySymbol().executeAsList()
                for (alert in existing) {
                    existingIds.add(alert.alertId)
                }
                for (row in rows) {
                    val cells = row.splitCsvLine()
                    if (!cells.isEmpty()) {
                        val size = cells.size
                        var symbol: String? = null
                        var amount: Money? = null
                        var percent: Double? = null
                        var condition: AlertCondition? = null
                        var state: AlertState? = null
                        var notes: String? = null
                        var index = 0
                        while (index < size && columns.size > index) {
                            val value = CsvText.unquote(cells[index].trim())
                            if (!value.isEmpty()) {
                                when (columns[index]) {
                                    HoldingColumn.Symbol -> symbol = value
                                    HoldingColumn.Amount -> amount = CsvText.cleanNumber(value).toBigDecimalOrNull()?.let { Money(it) }
                                    HoldingColumn.Percent -> percent = value.toDoubleOrNull()
                                    HoldingColumn.Condition -> condition = AlertCondition.fromCsvValue(value)
                                    HoldingColumn.State -> state = AlertState.fromCsvValue(value)
                                    HoldingColumn.Notes -> notes = value
                                    else -> {}
                                }
                            }
                            index++
                        }
                        // A row needs a symbol, a condition and a state. The amount, percent and
                        // notes are optional, and each alert gets a newly generated id.
                        if (!symbol.isNullOrBlank() && condition != null && state != null) {
                            alerts.add(PriceAlert(CurrencyUtils.generateId(), symbol, amount, percent, condition, state, emptyList(), baseCurrencyCode, notes))
                        }
                    }
                }
                // total is set before any alert is stored, so the progress step below can compare
                // against it.
                total = alerts.size
                alerts
            }
            .flatMapIterable { it }
            .flatMapSingle(1) { alert ->
                if (!subscriptionStatus.hasAnyPurchase()) {
                    val message = "You can have a maximum of $limit price alert(s) as a free user"
                    if (existingIds.size >= limit) {
                        throw IllegalArgumentException(message)
                    }
                }
                val queries = source.host.dataStore.preferences
                // Any stored alert with the same id is deleted before the insert, so the id
                // appears only once.
                if (existingIds.contains(alert.alertId)) {
                    queries.delete(alert.alertId)
                }
                queries.insert(alert.alertId, alert.symbol, alert.amount, alert.percent, alert.condition, alert.state, alert.triggeredHistory, alert.deviceId, alert.notes)
                existingIds.add(alert.alertId)
                // Only alerts whose state is active and whose condition is known are sent to the
                // server. When buildUpdateBody returns null, nothing is sent.
                if (alert.state != AlertState.Disabled && alert.state != AlertState.TriggeredAndDisabled && alert.state != AlertState.Unknown
                    && alert.condition != AlertCondition.Unknown) {
                    val body = PriceAlertBodies.buildUpdateBody(alert, baseCurrencyCode)
                    if (body != null) {
                        return@flatMapSingle PriceAlertApi.updateAlert(api, body)
                    }
                }
                // Alerts that are stored only locally complete at once with Unit.
                singleOf(Unit)
            }
            .map {
                // Each finished alert emits a result. While alerts remain, the processed count is
                // the progress. The last one, or a run with no alerts, carries null. Example: with
                // a total of 3, the results carry 1, 2 and then null.
                val current = ++processed
                val count = total
                if (count > 0 && current < count) {
                    BatchResult("${STR_IMPORTED} $total price alerts", total, processed)
                } else {
                    BatchResult("${STR_IMPORTED} $total price alerts", total, null)
                }
            }
    }

    /** Orders quotes by the sort order of their portfolio; quotes without a known portfolio count as 0. */
    private class PortfolioContainerComparator(
        private val portfolioContainerMap: HashMap<String, PortfolioCalcContainer>,
    ) : java.util.Comparator<Quote> {
        /**
         * Portfolios are compared by sortOrder2 as Long values. A quote whose portfolio is missing
         * counts as 0, so it sorts together with portfolios of order 0.
         */
        override fun compare(quote1: Quote, quote2: Quote): Int {
            val container1 = portfolioContainerMap[quote1.portfolioId]
            val first = if (container1 != null) container1.sortOrder2 else 0L
            val container2 = portfolioContainerMap[quote2.portfolioId]
            val second = if (container2 != null) container2.sortOrder2 else 0L
            return compareValues(first, second)
        }
    }
}
