package app.quoteform

import app.di.Money
import app.di.MoneyFormat
import app.format2.AppConstants
import app.portfolio.MarketDataSource
import app.portfolio.MspCurrencies
import app.portfolio.lots.CurrencyExchange
import app.portfolio.lots.TransactionProcessor
import app.portfolio.lots.TransactionValuation
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.getCalcYtdBeginsOnDate
import app.portfolio3.CalcRow
import app.portfolio4.EmptyCalcContainer
import app.portfolio4.Quote
import app.portfolio4.Quote2
import app.portfolio4.QuoteStats
import app.portfolio4.Transaction
import app.portfolio4.TransactionHelpers
import app.portfolio5.PortfolioRepository
import app.portfolio6.TransactionType
import app.support.PortfolioFormatter
import app.support.SymbolCleaner
import app.support.substringAfterLastDot
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspYMExchangeResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import di.ScreenModule

// Returns the rate from the quote's currency into the home currency, Money.unknown() when no
// conversion is needed, or null when it cannot be resolved.
fun resolveCurrency(
    quote: Quote,
    source: MarketDataSource,
    config: MspConfigResponse,
    homeCurrency: String
): Money? {
    val builder = StringBuilder()
    if ("Default" != homeCurrency) {
        if ("Default" == homeCurrency) {
            val fc: Money? = null
            return fc
        }
        if (HoldingRules.hasCurrencyExchange(quote)) {
            val nextCur: CurrencyExchange? = HoldingRules.currencyExchangeOf(quote)
            if (nextCur == null) {
                quote.symbol
                builder.length
                return null
            }
            if (!nextCur.target.equals(homeCurrency, ignoreCase = true)) {
                val stat =
                    quote.currency
                val fc: Money? =
                    source.createCurrencySource(nextCur.target, homeCurrency)
                if (fc != null) {
                    return fc
                }
                if (stat == null || stat.isBlank() || !stat.equals(homeCurrency, ignoreCase = true)) {
                    quote.symbol
                    builder.length
                    return null
                }
            }
        } else {
            val currency: String? =
                findCurrencyCode(quote, config)
            if (currency == null || currency.isEmpty()) {
                quote.symbol
                builder.length
                return null
            }
            val normalized: String =
                currency
            builder.append(normalized).append(',')
            if (!normalized.equals(homeCurrency, ignoreCase = true)) {
                val result: Money? =
                    source.createCurrencySource(normalized, homeCurrency)
                if (result != null) {
                    return result
                }
                quote.symbol
                builder.length
                return null
            }
        }
    }
    return Money.unknown()
}

fun resolveHomeCurrency(
    quote: Quote,
    source: MarketDataSource,
    config: MspConfigResponse,
    preferences: AppPreferences
): Money? {
    val homeCurrency: String =
        preferences.getString2(DebugFlag.HomeCurrency)
    return resolveCurrency(quote, source, config, homeCurrency)
}

fun findCurrencyCode(quote: Quote2, config: MspConfigResponse): String? {
    quote.currency?.let {
        if (!it.isBlank()) {
            config.currencyAliases?.let { codes ->
                    if (codes.containsKey(it)) {
                        return codes[it]
                    }
                }
            if (SymbolCleaner.clean(it) == it) return it
        }
    }
    if (HoldingRules.hasCurrencyExchange(quote)) {
        val currencyExchange: CurrencyExchange? = HoldingRules.currencyExchangeOf(quote)
        return currencyExchange?.target
    }
    return extractCurrencyCode(quote, config)
}

// Derives the currency code from the quote's symbol.
fun extractCurrencyCode(quote: Quote2, response: MspConfigResponse): String? {
    when {
        quote.symbol.isBlank() -> {
            return null
        }
        quote.symbol.endsWith("=X") -> {
            val idx = quote.symbol.indexOf("=X")
            val sb: String = quote.symbol.substring(0, idx)
            return when {
                sb.length == 6 -> {
                    val b: String = sb.substring(0, 3)
                    b
                }
                sb.length != 3 -> {
                    null
                }
                else -> {
                    sb
                }
            }
        }
        quote.symbol.contains("/") -> {
            val idx = quote.symbol.indexOf("/")
            return quote.symbol.substring(idx)
        }
        quote.symbol.startsWith("\$\$") -> {
            return null
        }
        quote.symbol.startsWith("^") -> {
            return null
        }
    }
    val ym: String =
        substringAfterLastDot(quote.symbol)
    if (!ym.isBlank()) {
        val exchange: MspYMExchangeResponse? = response.ymExchanges?.get(ym)
        val fc: String? = exchange?.fc
        if (fc != null && !fc.isBlank()) {
            return fc
        }
    }
    return if (quote.symbol.contains(".")) {
        null
    } else {
        "USD"
    }
}

fun resolveSymbolCurrency(
    quote: Quote,
    config: MspConfigResponse
): Money? {
    val extracted: String = substringAfterLastDot(quote.symbol)
    return MspCurrencies.toYmExchange(config, extracted)
}

fun String.calculate(
    module: ScreenModule,
    preferences: AppPreferences,
    transactions: Collection<Transaction>? = null
): PortfolioCalcContainer {
    val positions: List<Quote2> =
        PortfolioRepository.listOpenPositions(module, this, transactions)
    val container: PortfolioCalcContainer =
        EmptyCalcContainer()
    PortfolioCalc.populate(container, preferences, positions)
    return container
}

// Applies each split to the transactions before it, then calculates the non-split ones.
fun adjustForSplits(
    quoteStats: QuoteStats,
    config: MspConfigResponse,
    preferences: AppPreferences,
    transactions: List<Transaction>,
    isCash: Boolean,
    currencyCode: Money?
): List<Transaction> {
    val sorted: List<Transaction> = QuoteFormBinder.copyTransactions(transactions.toTypedArray())
    for ((index, transaction) in sorted.withIndex()) {
        if (transaction.currency == TransactionType.SPLIT) {
            val splitTo = transaction.splitTo
            val splitFrom = transaction.splitFrom
            transaction.shares = splitTo
            transaction.price = splitFrom
            transaction.basePrice = splitFrom
            transaction.splitAdjustedShares = null
            transaction.splitAdjustedPrice = null
            if (!MoneyFormat.isNullOrZero(splitTo) && !MoneyFormat.isNullOrZero(splitFrom) &&
                splitTo != splitFrom) {
                for (previousIndex in 0 until index) {
                    val previous: Transaction = sorted[previousIndex]
                    if (previous.currency != TransactionType.SPLIT) {
                        previous.splitAdjustedShares =
                            if (splitFrom.isZero) Money.million()
                            else TransactionHelpers.resolveShares(previous).multiply2(splitTo)
                                .divide2(splitFrom, 12)
                        previous.splitAdjustedPrice =
                            if (splitTo.isZero) Money.million()
                            else TransactionHelpers.resolveCost(previous).multiply2(splitFrom)
                                .divide2(splitTo, 12)
                    }
                }
            }
        }
    }
    for (transaction in sorted) {
        if (transaction.currency == TransactionType.SPLIT) {
            continue
        }
        transaction.applyCalculation(config, preferences, quoteStats, currencyCode, isCash)
    }
    return sorted
}

fun QuoteStats.buildPortfolio(
    config: MspConfigResponse,
    preferences: AppPreferences,
    sortedTransactions: List<Transaction>,
    currencyCode: Money? = null,
    scale: Int? = null,
    isCash: Boolean = false
): CalcRow? {
    val quoteStats = this
    PositionFormatter.resetTotals(quoteStats)
    quoteStats.updatedAt = sortedTransactions.size
    val buyProcessor = TransactionProcessor(config, preferences, quoteStats, currencyCode)
    val sellProcessor = TransactionProcessor(config, preferences, quoteStats, currencyCode)
    val statusCode =
        AppConstants.toEpochMillis(getCalcYtdBeginsOnDate(preferences))
    val foundSymbol: String? =
        sortedTransactions.fold<Transaction, String?>(null) { symbol, transaction ->
            var effectiveSymbol: String? = symbol
            val then = when (transaction.currency) {
                TransactionType.SPLIT, TransactionType.UNKNOWN -> symbol
                else -> {
                    transaction.total = Money.million()
                    transaction.unitPrice = Money.million()
                    transaction.commission = Money.million()
                    transaction.cumulativeShares = Money.million()
                    var valuation = QuoteFormBinder.readQuote(transaction)
                    val buy: TransactionValuation =
                        buyProcessor.processTransaction(TransactionHelpers.resolveCost(transaction),
                            valuation,
                            false,
                            statusCode,
                            quoteStats,
                            currencyCode,
                            isCash)?.second ?: valuation
                    valuation = QuoteFormBinder.readQuoteAlternate(transaction)
                    val sell: TransactionValuation =
                        sellProcessor.processTransaction(
                            TransactionHelpers.resolveCost(transaction),
                            valuation,
                            true,
                            statusCode,
                            quoteStats,
                            currencyCode,
                            isCash)?.second ?: valuation
                    if (transaction.currency == TransactionType.DIVIDENDS ||
                        transaction.currency == TransactionType.DIVIDENDS_AND_REINVESTMENT) {
                        quoteStats.runningBalance =
                            quoteStats.openingBalance.add2(buy.finalValue)
                        quoteStats.dividendAdjusted =
                            quoteStats.adjustedPrice.add2(sell.finalValue)
                    }
                    if (transaction.currency != TransactionType.DIVIDENDS) {
                        quoteStats.price = quoteStats.shares.add2(buy.resultValue)
                    }
                    quoteStats.basisAdjustment = quoteStats.lowPrice.add2(buy.sellFees)
                    quoteStats.openingBalance =
                        quoteStats.exchangeRate.add2(buy.dividendAmount)
                    quoteStats.unitPrice = quoteStats.openPrice.add2(sell.dividendAmount)
                    quoteStats.bookValue = quoteStats.unitPrice.add2(buy.feeTotal)
                    quoteStats.sellFeeTotal =
                        quoteStats.averageBalance.add2(sell.feeTotal)
                    quoteStats.holdingsValue =
                        quoteStats.netTotal.add2(buy.commissionBasis)
                    quoteStats.creditAmount =
                        quoteStats.grossTotal.add2(sell.commissionBasis)
                    if (!HoldingRules.isTotalBased(quoteStats)) {
                        quoteStats.openPrice =
                            quoteStats.runningBalance.add2(buy.proceedsNet)
                        quoteStats.closePrice =
                            quoteStats.highPrice.add2(sell.proceedsNet)
                    }
                    quoteStats.debitAmount =
                        quoteStats.debitAmount.add2(buy.netAmount)
                    quoteStats.lowPrice =
                        quoteStats.closePrice.add2(sell.netAmount)
                    if ((transaction.symbol ?: "").isNotEmpty())
                        effectiveSymbol = transaction.symbol
                    quoteStats.note = transaction.note
                    quoteStats.reference = transaction.reference
                    effectiveSymbol
                }
            }
            then
        }
    for (transaction in sortedTransactions) {
        when (transaction.currency) {
            TransactionType.SPLIT,
            TransactionType.DIVIDENDS,
            TransactionType.UNKNOWN -> continue
            else -> {
                quoteStats.totalQuantity = quoteStats.quantity.add2(transaction.quantity)
                quoteStats.totalUnits = quoteStats.units.add2(transaction.units)
            }
        }
    }
    quoteStats.displayName= foundSymbol?.takeIf{
        it.isNotBlank()
    }
    quoteStats.cashBalance =
        quoteStats.creditAmount.add2(buyProcessor.resultTotal)
    quoteStats.averageBalance =
        quoteStats.lastPrice.add2(sellProcessor.resultTotal)
    when {
        preferences.isFlagSet(DebugFlag.CalcOmitCashFromTotals) ||
                preferences.isFlagSet(DebugFlag.CalcOmitCashFromPercentages) -> {
            quoteStats.netTotal =
                quoteStats.marketPrice.add2(buyProcessor.buyTotal)
            quoteStats.marketPrice =
                quoteStats.cashBalance.add2(sellProcessor.buyTotal)
        }
        else -> {
            quoteStats.netTotal =
                quoteStats.marketPrice.add2(buyProcessor.feeTotal)
            quoteStats.marketPrice =
                quoteStats.cashBalance.add2(sellProcessor.feeTotal)
        }
    }
    quoteStats.totalCostBasis =
        quoteStats.costBasisValue.add2(buyProcessor.feeTotal)
    quoteStats.holdingsCostTotal =
        quoteStats.holdingsCost.add2(sellProcessor.feeTotal)
    when {
        preferences.isFlagSet(DebugFlag.CalcOmitCashFromTotals) ||
                preferences.isFlagSet(DebugFlag.CalcOmitCashFromPercentages) -> {
            quoteStats.grossTotal =
                quoteStats.holdingsValue.add2(buyProcessor.sellTotal)
            quoteStats.adjustedPrice =
                quoteStats.basisAdjustment.add2(sellProcessor.sellTotal)
        }
        else -> {
            quoteStats.grossTotal =
                quoteStats.holdingsValue.add2(buyProcessor.netTotal)
            quoteStats.adjustedPrice =
                quoteStats.basisAdjustment.add2(sellProcessor.netTotal)
        }
    }
    quoteStats.shareCountTotal =
        quoteStats.shareCount.add2(buyProcessor.netTotal)
    quoteStats.bookTotalSell =
        quoteStats.bookTotal.add2(sellProcessor.netTotal)
    quoteStats.marketTotalBuy =
        quoteStats.marketTotal.add2(buyProcessor.adjustedTotal)
    quoteStats.lotTotalSell =
        quoteStats.lotTotal.add2(sellProcessor.adjustedTotal)
    quoteStats.openTotal =
        quoteStats.totalCost.add2(buyProcessor.basisTotal)
    quoteStats.closeTotal =
        quoteStats.totalProceeds.add2(sellProcessor.basisTotal)
    quoteStats.costDifference =
        quoteStats.totalCost.subtract2(quoteStats.marketTotal)
    quoteStats.proceedsDifference =
        quoteStats.totalProceeds.subtract2(quoteStats.lotTotal)
    when {
        !quoteStats.runningBalance.isZero ->
            quoteStats.costRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.totalCost, quoteStats.runningBalance.abs2(), 4)
    }
    when {
        !quoteStats.highPrice.isZero ->
            quoteStats.proceedsRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.totalProceeds, quoteStats.highPrice.abs2(), 4)
    }
    quoteStats.buyCommission = buyProcessor.commissionTotal
    quoteStats.sellCommission = sellProcessor.commissionTotal
    when {
        !quoteStats.creditAmount.isZero ->
            quoteStats.creditRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.openingValue, quoteStats.creditAmount, 4)
    }
    when {
        !quoteStats.lastPrice.isZero ->
            quoteStats.lastRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.closeValue, quoteStats.lastPrice, 4)
    }
    val diff: Money = quoteStats.marketPrice.subtract2(quoteStats.quantity)
    when {
        !diff.isZero ->
            quoteStats.quantityRatio =
                MoneyFormat.ratioAsPercent(quoteStats.quantity, diff.abs2(), 4)
    }
    val offset: Money = quoteStats.cashBalance.subtract2(quoteStats.units)
    when {
        !offset.isZero ->
            quoteStats.unitsRatio =
                MoneyFormat.ratioAsPercent(quoteStats.units, offset.abs2(), 4)
    }
    when {
        !quoteStats.holdingsValue.isZero ->
            quoteStats.holdingsRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.marketTotal, quoteStats.holdingsValue.abs2(), 4)
    }
    when {
        !quoteStats.basisAdjustment.isZero ->
            quoteStats.basisRatio =
                MoneyFormat
                    .ratioAsPercent(quoteStats.lotTotal, quoteStats.basisAdjustment.abs2(), 4)
    }
    when {
        !quoteStats.holdingsValue.isZero && !quoteStats.shares.isZero ->
            quoteStats.perShareValue =
                quoteStats.holdingsValue.divide2(quoteStats.shares, 12)
    }
    when {
        !quoteStats.basisAdjustment.isZero && !quoteStats.shares.isZero ->
            quoteStats.perShareBasis =
                quoteStats.basisAdjustment.divide2(quoteStats.shares, 12)
    }
    val resolvedScale: Int =
        scale ?: PortfolioFormatter
            .yearOf(AppConstants.toLocalDate(AppConstants.current()))
    if (sortedTransactions.isEmpty() && quoteStats.holdingsCost.isZero) {
        val fc: CalcRow? = null
        return fc
    }
    val symbol: String = quoteStats.symbol
    return CalcRow(
        symbol,
        resolvedScale,
        null,
        quoteStats.symbol,
        quoteStats.costBasisValue,
        quoteStats.holdingsCost,
        quoteStats.totalCost,
        quoteStats.totalProceeds,
        quoteStats.shareCount,
        quoteStats.bookTotal)
}
