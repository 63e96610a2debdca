/*
 * Defines the transaction columns for CSV import and export, each recognised by one or more header
 * titles. On import, parseCsv yields a column list and body lines. applyValue then fills a Quote
 * and Transaction from one cell at a time, and appendRowSignature finishes the row: currency
 * scaling, per-share cost from a total, and symbol suffixes for currency rows. On export, writeRow
 * appends one field per column to a shared StringBuilder. The isActive flag links the commission
 * parser and writer: when set, commissions holds a fraction written back as a percentage.
 */
package app.portfolio6

import app.di.DecimalParser
import app.di.Money
import app.di.MoneyFormat
import app.di.NullHandling
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.quoteform.resolveSymbolCurrency
import app.quoteform.isNotBlankValue
import app.quoteform.skipsAccountingType
import app.support.DateFormatter
import app.support.parseSymbol
import app.support.stripByteOrderMark
import app.support.stripCurrencySymbol
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

/**
 * Unknown has no titles, so it never matches and only serves as the fallback from fromTitle.
 */
enum class TransactionColumn(val titles: List<String>) {
    Symbol(listOf("Symbol", "Symbols", "Ticker")),
    DisplaySymbol(listOf("Display Symbol", "DisplaySymbol")),
    Exchange(listOf("Exchange")),
    Name(listOf("Name")),
    Currency(listOf("Currency")),
    Portfolio(listOf("Portfolio")),
    LastTradedPrice(listOf("Last Traded Price")),
    Shares(listOf("Shares Owned", "Quantity", "Shares", "Amount", "Qty")),
    TransactionType(listOf("Type", "Action")),
    ItemId(listOf("Id")),
    AccountingType(listOf("Accounting", "Accounting Method", "Method")),
    AccountingExecutionIds(listOf("Accounting Execution Ids", "Method Execution Ids")),
    CostPerShare(listOf("Cost Per Share", "Price", "Buy Price", "BuyPrice", "Price Paid \$", "Purchase Price", "Cost Basis Per Share")),
    CostBasis(listOf("Cost Basis", "Cost Basis Total")),
    BuyCommission(listOf("Buy Commission")),
    SellCommission(listOf("Sell Commission")),
    Commission(listOf("Commission")),
    Date(listOf("Transaction Date", "Date", "Purchase Date", "Trade Date")),
    Time(listOf("Transaction Time", "TimeOfDay")),
    Notes(listOf("Notes", "Comment")),
    XRateAtPurchase(listOf("Purchase Exchange Rate", "PurchaseFX")),
    Unknown(listOf());

    companion object {
        /**
         * parseCsv splits on these runs minus their first character, seven characters, when the
         * text yields no usable newlines; header lines end with the space run.
         */
        val spaceSeparator = " ".repeat(8)
        val nbspSeparator = "\u00A0".repeat(8)

        /**
         * The stock list adds LastTradedPrice after Currency; otherwise both lists share the same
         * order, with ItemId first.
         */
        fun getDefaultColumns(forStocks: Boolean) = if (forStocks)
            listOf(ItemId, Symbol, Name, DisplaySymbol, Exchange, Portfolio,
                Currency, LastTradedPrice, Shares, CostPerShare, Commission, Date, Time,
                XRateAtPurchase, TransactionType, AccountingType, AccountingExecutionIds,
                Notes)
        else
            listOf(ItemId, Symbol, Name, DisplaySymbol, Exchange, Portfolio, Currency,
                Shares, CostPerShare, Commission, Date, Time,
                XRateAtPurchase, TransactionType, AccountingType, AccountingExecutionIds,
                Notes)

        /**
         * Rejoins lines split inside a quoted field. While the running quote total is odd, the
         * line is held with a newline and prefixed to the next one. Example: 'a,"x' and 'y",b'
         * become 'a,"x\ny",b'. If the text ends with the total still odd, the held lines are not
         * added to the result.
         */
        fun mergeQuotedLines(lines: List<String>): List<String> {
            var quoteCount = 0
            var sb: String = ""
            val merged = ArrayList<String>()
            for (line in lines) {
                val line2 = sb + line
                // quoteCount is never reset, so parity is tracked over all lines so far; an even
                // total closes the merged line.
                quoteCount += line.count { it == '"' }
                if ((quoteCount % 2) != 0) {
                    sb = line2 + "\n"
                    continue
                } else {
                    sb = ""
                }
                merged.add(line2)
            }
            return merged
        }

        fun parseCsv(text: String): Pair<List<TransactionColumn>, List<String>>? {
            var lines = dropSignature(text.split("\n"))
            // The fallbacks apply only while at most one line was found, for text whose rows are
            // joined by space runs.
            if (lines.size <= 1) {
                lines = dropSignature(text.split(nbspSeparator.removeRange(0, 1)))
            }
            if (lines.size <= 1) {
                lines = dropSignature(text.split(spaceSeparator.removeRange(0, 1)))
            }
            lines = mergeQuotedLines(lines)
            // Null means fewer than two lines, no non-blank header, or no data after it.
            if (lines.size <= 1) {
                return null
            }
            var body = 0
            while (body < lines.size && lines[body].isBlank())
                body++
            if (body >= lines.size)
                return null
            val idx = body
            // remove BOM
            val header = lines[idx].trim().stripByteOrderMark()
            val labels: List<TransactionColumn>
            when {
                // Exact match, ignoring case, of one fully quoted header. A title mapping to
                // Unknown is retried with its spaces removed, so 'Buy Price' would also try
                // 'BuyPrice'.
                header.equals("\"Symbol\",\"Exchange\",\"Display Symbol\",\"Portfolio\",\"Shares\",\"Buy Price\",\"Buy Commission\",\"Sell Commission\",\"Notes\"", ignoreCase = true) -> {
                    labels = header.replace("\"", "").splitCsvLine().let { columns ->
                        val toInt = columns.indexOfLast { it.length != 0 } + 1
                        columns.take(toInt)
                    }.map { column ->
                        fromTitle(column)
                            .let {
                                if (it == Unknown)
                                    fromTitle(column.replace(" ", ""))
                                else
                                    it
                            }
                    }
                    body = idx + 1
                }
                // A header starting "5." or "6." followed by a "===" underline carries a fixed
                // column order and its data starts two lines down. The size check guards both
                // alternatives.
                idx + 1 < lines.size && (header.startsWith("5.") && lines[idx + 1].startsWith("===") ||
                        header.startsWith("6.") && lines[idx + 1].startsWith("===")) -> {
                    // Same order as the quoted header in the first branch, with Buy Price taken as
                    // CostPerShare.
                    labels = listOf(Symbol, Exchange, DisplaySymbol, Portfolio, Shares, CostPerShare, BuyCommission, SellCommission, Notes)
                    body = idx + 2
                }
                else -> {
                    // When the first kept cell is exactly 'Account Name/Number', a Type or Action
                    // column maps to Unknown. applyValue then ignores those cells instead of
                    // parsing them as trade actions.
                    var account = false
                    labels = header.replace("\"", "").splitCsvLine().let { columns ->
                        val toInt = columns.indexOfLast { it.length != 0 } + 1
                        val kept = columns.take(toInt)
                        account = kept.isNotEmpty() && kept.first() == "Account Name/Number"
                        kept
                    }.map { column ->
                        fromTitle(column)
                            .let {
                                if (it == TransactionType && account)
                                    Unknown
                                else
                                    it
                            }
                    }
                    body = idx + 1
                }
            }
            // Blank lines between header and data are skipped; if only blanks remain there is no
            // data and the result is null.
            while (body < lines.size && lines[body].isBlank())
                body++
            if (body >= lines.size)
                return null
            // Keeps lines from index body to the end, e.g. 6 lines with body 2 keeps four.
            val bodyLines = body.let { lines.takeLast(lines.size - it) }
            return Pair(labels, bodyLines)
        }

        /**
         * Trims the title and tests every title of every entry, ignoring case; the first entry in
         * declaration order with a match wins.
         */
        private fun fromTitle(title: String): TransactionColumn {
            val t = title.trim()
            return values()
                .firstOrNull { column ->
                    column.titles.any { it.equals(t, ignoreCase = true) }
                } ?: TransactionColumn.Unknown
        }

        // Completes a parsed row; returns false when the row has no symbol
        fun appendRowSignature(
            quoteMetaProvider: MspConfigResponse,
            quote: Quote,
            transaction: Transaction,
            costBasis: Money?,
        ): Boolean {
            if (quote.symbol.isBlank()) {
                return false // Skip malformed row
            }
            // Shadows the parameter so the currency scaling below can rescale the total too.
            var costBasis = costBasis
            // Missing currency
            if (quote.currency.isNullOrBlank()) {
                // When no currency is set and resolveSymbolCurrency returns a factor, the total
                // cost basis and per-share cost are multiplied by it. The commission is scaled
                // only when isActive is false, since a percentage fraction has no currency.
                resolveSymbolCurrency(quote, quoteMetaProvider)?.let { cx ->
                    costBasis = costBasis?.let { set -> set.multiply3(cx, NullHandling.NoOpIfNull) }
                    transaction.costBasisBase = transaction.costBasisBase.multiply3(cx, NullHandling.NoOpIfNull)
                    if (transaction.isActive == false) {
                        transaction.commissions = transaction.commissions.multiply3(cx, NullHandling.NoOpIfNull)
                    }
                }
            }
            // A total cost basis overrides the per-share value: 1500 over 10 shares gives 150, at
            // scale 10. With zero shares the division is skipped and the existing per-share value
            // stays.
            if (costBasis != null && transaction.shares.isZero() == false)
                transaction.costBasisBase = costBasis.divide2(transaction.shares, 10)
            // On the CURRENCY exchange a three-character ticker gets the CASH suffix and a
            // six-character one the FOREX suffix.
            if (quote.exchange == "CURRENCY") {
                when (quote.symbol.length) {
                    3 -> quote.symbol = SymbolSuffixUtils.withSuffix(quote.symbol, SymbolSuffix.CASH)
                    6 -> quote.symbol = SymbolSuffixUtils.withSuffix(quote.symbol, SymbolSuffix.FOREX)
                    else -> { /*keep original ticker as-is*/ }
                }
            }

            return true
        }

        /**
         * Writes one cell into the quote or transaction. Returns false only when TradeAction
         * cannot resolve a TransactionType value. Columns with no branch are ignored and return
         * true: ItemId, Portfolio, Date, Time, AccountingType, AccountingExecutionIds, CostBasis
         * and Unknown.
         */
        fun applyValue(column: TransactionColumn, value: String, outQuote: Quote, outTransaction: Transaction): Boolean {
            when (column) {
                Symbol -> outQuote.symbol = value.parseSymbol()
                DisplaySymbol -> outQuote.displaySymbol = value
                Exchange -> outQuote.exchange = value
                Name -> outQuote.name = value
                Currency -> outQuote.currency = value
                LastTradedPrice -> {
                    // A price that parses to null or zero leaves the existing lastTradedPrice
                    // unchanged.
                    DecimalParser.parse(value.stripCurrencySymbol(), false).let { parsed ->
                        if (!MoneyFormat.isNullOrZero(parsed)) {
                            outQuote.lastTradedPrice = parsed
                        }
                    }
                    return true
                }
                Notes -> {
                    // The quote keeps its first non-blank notes; the transaction always takes the
                    // latest value.
                    if (outQuote.notes.isNullOrBlank())
                        outQuote.notes = value
                    outTransaction.notes = value
                }
                Shares -> outTransaction.shares = DecimalParser.parse(value.stripCurrencySymbol(), false)
                // Per-share cost; appendRowSignature replaces it when given a total cost basis and
                // nonzero shares.
                CostPerShare -> outTransaction.costBasisBase = DecimalParser.parse(value.stripCurrencySymbol(), false)
                TransactionType -> {
                    val action = TradeAction.fromValueOrName(value)
                    if (action == TradeAction.Unknown)
                        return false // Skip row
                    outTransaction.type = action.type
                }
                Commission -> {
                    // A trailing % sets isActive and stores a fraction: '1.5%' becomes 1.5 / 100 =
                    // 0.015 at scale 10. Currency symbols are stripped only in the non-percent
                    // branch.
                    if (value.endsWith("%")) {
                        outTransaction.isActive = true
                        outTransaction.commissions = DecimalParser.parse(value.substring(0, value.length - 1), false).divide2(Money.oneHundred(), 10)
                    } else {
                        outTransaction.isActive = false
                        outTransaction.commissions = DecimalParser.parse(value.stripCurrencySymbol(), false)
                    }
                }
                // Buy and sell commissions are added into one total; a later column's kind sets
                // the percentage flag (isActive) for the whole sum.
                BuyCommission, SellCommission -> {
                    if (value.endsWith("%")) {
                        outTransaction.isActive = true
                        // Example: buy '5' then sell '0.5%' adds 5 + 0.005 = 5.005, and isActive
                        // ends true for the whole sum.
                        outTransaction.commissions = outTransaction.commissions.add2(DecimalParser.parse(value.substring(0, value.length - 1), false).divide2(Money.oneHundred(), 10))
                    } else {
                        outTransaction.isActive = false
                        outTransaction.commissions = outTransaction.commissions.add2(DecimalParser.parse(value.stripCurrencySymbol(), false))
                    }
                    return true
                }
                XRateAtPurchase -> {
                    // The purchase exchange rate is stored in the transaction's fee field, which
                    // writeRow reads back for this column.
                    val value = DecimalParser.parse(value.stripCurrencySymbol(), false)
                    outTransaction.fee = value
                }
                else -> return true // Ignore other
            }
            return true
        }

        /**
         * Appends the field for one column of one row. Every column but ItemId gets a leading
         * comma, matching ItemId's first place in both default lists. Decimals are rounded to 12
         * places and written without an exponent; a null value leaves an empty field. Columns
         * without a branch throw: BuyCommission, SellCommission, CostBasis and Unknown, none of
         * which appear in the default lists.
         */
        fun writeRow(
            rowIndex: Int,
            stringProvider: StringProvider,
            sb: StringBuilder,
            portfolio: PortfolioCalcContainer?,
            quote: Quote,
            trans: Transaction?,
            column: TransactionColumn,
            exeIndeces: HashMap<String, Int>
        ) {
            when (column) {
                TransactionColumn.ItemId -> sb.appendQuoted(rowIndex.toString())
                TransactionColumn.Symbol -> sb.appendField(quote.symbol)
                TransactionColumn.DisplaySymbol -> sb.appendField(quote.displaySymbol)
                TransactionColumn.Exchange -> {
                    sb.appendField(quote.exchange)
                }
                TransactionColumn.Currency -> sb.appendField(quote.currency)
                TransactionColumn.Name -> sb.appendField(quote.name)
                TransactionColumn.Shares -> sb.appendField(trans?.shares?.roundTo(12)?.toPlainString())
                TransactionColumn.CostPerShare -> sb.appendField(trans?.costBasisBase?.roundTo(12)?.toPlainString())
                TransactionColumn.TransactionType -> sb.appendField(trans?.type?.typeLabel())
                // A percentage commission reverses applyValue: a stored 0.015 is multiplied by 100
                // and written with a % suffix.
                TransactionColumn.Commission -> sb.appendField(
                    if (trans == null)
                        null
                    else if (trans.isActive)
                        trans.commissions.multiply3(Money.oneHundred(), NullHandling.NoOpIfNull).roundTo(12)?.toPlainString() + "%"
                    else
                        trans.commissions.roundTo(12)?.toPlainString()
                )
                TransactionColumn.LastTradedPrice -> sb.appendField(quote.lastTradedPrice?.roundTo(12)?.toPlainString())
                // With no portfolio, the localized default portfolio name is written.
                TransactionColumn.Portfolio -> sb.appendField(
                    if (portfolio != null) portfolio.name else stringProvider.formatKey(StringResource.portfolio_defaultName)
                )
                // Date and Time both come from the same timestamp, split into two columns.
                TransactionColumn.Date -> sb.appendField(if (trans == null) null else DateFormatter.formatDate(trans.timestamp))
                TransactionColumn.Time -> sb.appendField(if (trans == null) null else DateFormatter.formatTime(trans.timestamp))
                TransactionColumn.XRateAtPurchase -> sb.appendField(trans?.fee?.roundTo(12)?.toPlainString())
                // The method is left empty when there is no transaction, when isNotBlankValue is
                // false, or when the quote's skipsAccountingType returns true.
                TransactionColumn.AccountingType -> if (trans == null || isNotBlankValue(trans) == false || quote.skipsAccountingType() == true)
                    sb.appendField(null)
                else
                    sb.appendField(trans.accountingType.csvValue)
                // Each lot is looked up in exeIndeces and lots without an index are dropped. The
                // numbers are comma-joined inside one quoted field, e.g. "1,3".
                TransactionColumn.AccountingExecutionIds -> sb.appendField(
                    if (trans == null)
                        null
                    else
                        trans.lots
                            .mapNotNull { exeIndeces[it] }
                            .joinToString(",")
                )
                // Without a transaction, the quote's notes are written.
                TransactionColumn.Notes -> sb.appendField(if (trans != null) trans.notes else quote.notes)
                else -> throw UnsupportedOperationException(column.name)
            }
        }
    }
}
