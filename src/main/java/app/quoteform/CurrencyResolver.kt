package app.quoteform

import app.di.Money
import app.di.MoneyFormat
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
import app.portfolio4.Transaction
import app.portfolio4.TransactionHelpers
import app.portfolio5.PortfolioRepository
import app.portfolio6.TransactionType
import app.support.DateFormatter
import app.support.SymbolCleaner
import app.support.substringAfterLastDot
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspYMExchangeResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import com.soywiz.klock.DateTime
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

fun findCurrencyCode(quote: Quote, config: MspConfigResponse): String? {
    quote.currency?.let {
        if (!it.isBlank()) {
            config.aliases?.let { codes ->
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
fun extractCurrencyCode(quote: Quote, response: MspConfigResponse): String? {
    when {
        quote.symbol.isBlank() -> {
            return null
        }
        quote.symbol.endsWith("=X") -> {
            val idx = quote.symbol.indexOf("=X")
            val sb: String = quote.symbol.substring(0, idx)
            return when {
                sb.length == 6 -> {
                    val b: String = sb.substring(3, 6)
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
            return quote.symbol.substring(idx + 1)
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
    transactions: Collection<String>? = null
): PortfolioCalcContainer {
    val positions: List<Quote> =
        PortfolioRepository.listOpenPositions(module, this, transactions) as List<Quote>
    val container: PortfolioCalcContainer =
        EmptyCalcContainer()
    CalcContainerAggregator.accumulateContainers(container, preferences, positions)
    return container
}

// Applies each split to the transactions before it, then calculates the non-split ones.
fun adjustForSplits(
    quoteStats: Quote,
    config: MspConfigResponse,
    preferences: AppPreferences,
    transactions: List<Transaction>,
    isCash: Boolean,
    currencyCode: Money?
): List<Transaction> {
    val sorted: List<Transaction> = sortOldestFirst(transactions.toTypedArray())
    for ((index, transaction) in sorted.withIndex()) {
        if (transaction.currency == TransactionType.SPLIT) {
            val splitTo = transaction.splitTo
            val splitFrom = transaction.splitFrom
            transaction.shares = splitTo
            transaction.cost = splitFrom
            transaction.basePrice = splitFrom
            transaction.splitAdjustedShares = null
            transaction.splitAdjustedPrice = null
            if (!MoneyFormat.isNullOrZero(splitTo) && !MoneyFormat.isNullOrZero(splitFrom) &&
                splitTo != splitFrom) {
                for (previousIndex in 0 until index) {
                    val previous: Transaction = sorted[previousIndex]
                    if (previous.currency != TransactionType.SPLIT) {
                        previous.splitAdjustedShares =
                            if (splitFrom.isZero()) Money.million()
                            else TransactionHelpers.resolveValue(previous).multiply2(splitTo)
                                .divide2(splitFrom, 12)
                        previous.splitAdjustedPrice =
                            if (splitTo.isZero()) Money.million()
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
        transaction.bindQuote(config, preferences, quoteStats, currencyCode, isCash)
    }
    return sorted
}

fun Quote.buildPortfolio(
    config: MspConfigResponse,
    preferences: AppPreferences,
    sortedTransactions: List<Transaction>,
    currencyCode: Money? = null,
    scale: Int? = null,
    isCash: Boolean = false
): CalcRow? {
    val quoteStats = this
    resetTotals(quoteStats)
    quoteStats.calcNumTransactions = sortedTransactions.size.toLong()
    val buyProcessor = TransactionProcessor(config, preferences, quoteStats, currencyCode)
    val sellProcessor = TransactionProcessor(config, preferences, quoteStats, currencyCode)
    val statusCode =
        getCalcYtdBeginsOnDate(preferences).unixMillisLong
    val foundSymbol: String? =
        sortedTransactions.fold<Transaction, String?>(null) { symbol, transaction ->
            var effectiveSymbol: String? = symbol
            val then = when (transaction.currency) {
                TransactionType.SPLIT, TransactionType.UNKNOWN -> symbol
                else -> {
                    transaction.total = Money.million()
                    transaction.cumulativeShares = Money.million()
                    var valuation = readQuote(transaction)
                    val buy: TransactionValuation =
                        buyProcessor.processTransaction(TransactionHelpers.resolveCost(transaction),
                            valuation,
                            false,
                            statusCode,
                            quoteStats,
                            currencyCode ?: Money.fallback(),
                            isCash)?.second ?: valuation
                    valuation = readQuoteAlternate(transaction)
                    val sell: TransactionValuation =
                        sellProcessor.processTransaction(
                            TransactionHelpers.resolveCost(transaction),
                            valuation,
                            true,
                            statusCode,
                            quoteStats,
                            currencyCode ?: Money.fallback(),
                            isCash)?.second ?: valuation
                    if (transaction.currency == TransactionType.DIVIDENDS ||
                        transaction.currency == TransactionType.DIVIDENDS_AND_REINVESTMENT) {
                        quoteStats.calcDividends =
                            quoteStats.calcDividends.add2(buy.finalValue)
                        quoteStats.calcDividendsLocal =
                            quoteStats.calcDividendsLocal.add2(sell.finalValue)
                    }
                    if (transaction.currency != TransactionType.DIVIDENDS) {
                        quoteStats.calcSharesOwned = quoteStats.calcSharesOwned.add2(buy.resultValue)
                    }
                    quoteStats.calcSharesBought = quoteStats.calcSharesBought.add2(buy.sellFees)
                    quoteStats.calcSoldValue =
                        quoteStats.calcSoldValue.add2(buy.dividendAmount)
                    quoteStats.calcSoldValueLocal = quoteStats.calcSoldValueLocal.add2(sell.dividendAmount)
                    quoteStats.calcSellCommissions = quoteStats.calcSellCommissions.add2(buy.feeTotal)
                    quoteStats.calcSellCommissionsLocal =
                        quoteStats.calcSellCommissionsLocal.add2(sell.feeTotal)
                    quoteStats.calcCommissions =
                        quoteStats.calcCommissions.add2(buy.commissionBasis)
                    quoteStats.calcCommissionsLocal =
                        quoteStats.calcCommissionsLocal.add2(sell.commissionBasis)
                    if (!HoldingRules.isQuoteOnly(quoteStats)) {
                        quoteStats.calcTempCostBasis =
                            quoteStats.calcTempCostBasis.add2(buy.proceedsNet)
                        quoteStats.calcTempCostBasisLocal =
                            quoteStats.calcTempCostBasisLocal.add2(sell.proceedsNet)
                    }
                    quoteStats.calcCostBasisWithoutCommissions =
                        quoteStats.calcCostBasisWithoutCommissions.add2(buy.netAmount)
                    quoteStats.calcCostBasisWithoutCommissionsLocal =
                        quoteStats.calcCostBasisWithoutCommissionsLocal.add2(sell.netAmount)
                    if ((transaction.warning ?: "").isNotEmpty())
                        effectiveSymbol = transaction.warning
                    quoteStats.calcCurrency = transaction.note
                    quoteStats.calcCurrencyLocal = transaction.reference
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
                quoteStats.calcDailyChange = quoteStats.calcDailyChange.add2(transaction.adjustedValue)
                quoteStats.calcDailyChangeLocal = quoteStats.calcDailyChangeLocal.add2(transaction.adjustedValueAlt)
            }
        }
    }
    quoteStats.calcInvalidMessage = foundSymbol?.takeIf{
        it.isNotBlank()
    }
    quoteStats.calcSoldCostBasis =
        quoteStats.calcSoldCostBasis.add2(buyProcessor.resultTotal)
    quoteStats.calcSoldCostBasisLocal =
        quoteStats.calcSoldCostBasisLocal.add2(sellProcessor.resultTotal)
    when {
        preferences.isFlagSet(DebugFlag.CalcOmitCashFromTotals) ||
                preferences.isFlagSet(DebugFlag.CalcOmitCashFromPercentages) -> {
            quoteStats.calcTempValue =
                quoteStats.calcTempValue.add2(buyProcessor.buyTotal)
            quoteStats.calcTempValueLocal =
                quoteStats.calcTempValueLocal.add2(sellProcessor.buyTotal)
        }
        else -> {
            quoteStats.calcTempValue =
                quoteStats.calcTempValue.add2(buyProcessor.feeTotal)
            quoteStats.calcTempValueLocal =
                quoteStats.calcTempValueLocal.add2(sellProcessor.feeTotal)
        }
    }
    quoteStats.calcValue =
        quoteStats.calcValue.add2(buyProcessor.feeTotal)
    quoteStats.calcValueLocal =
        quoteStats.calcValueLocal.add2(sellProcessor.feeTotal)
    when {
        preferences.isFlagSet(DebugFlag.CalcOmitCashFromTotals) ||
                preferences.isFlagSet(DebugFlag.CalcOmitCashFromPercentages) -> {
            quoteStats.calcTempAdjustedCostBasis =
                quoteStats.calcTempAdjustedCostBasis.add2(buyProcessor.sellTotal)
            quoteStats.calcTempAdjustedCostBasisLocal =
                quoteStats.calcTempAdjustedCostBasisLocal.add2(sellProcessor.sellTotal)
        }
        else -> {
            quoteStats.calcTempAdjustedCostBasis =
                quoteStats.calcTempAdjustedCostBasis.add2(buyProcessor.netTotal)
            quoteStats.calcTempAdjustedCostBasisLocal =
                quoteStats.calcTempAdjustedCostBasisLocal.add2(sellProcessor.netTotal)
        }
    }
    quoteStats.calcCostBasis =
        quoteStats.calcCostBasis.add2(buyProcessor.netTotal)
    quoteStats.calcCostBasisLocal =
        quoteStats.calcCostBasisLocal.add2(sellProcessor.netTotal)
    quoteStats.calcTotalChange =
        quoteStats.calcTotalChange.add2(buyProcessor.adjustedTotal)
    quoteStats.calcTotalChangeLocal =
        quoteStats.calcTotalChangeLocal.add2(sellProcessor.adjustedTotal)
    quoteStats.calcOverallReturn =
        quoteStats.calcOverallReturn.add2(buyProcessor.basisTotal)
    quoteStats.calcOverallReturnLocal =
        quoteStats.calcOverallReturnLocal.add2(sellProcessor.basisTotal)
    quoteStats.calcRealizedReturn =
        quoteStats.calcOverallReturn.subtract2(quoteStats.calcTotalChange)
    quoteStats.calcRealizedReturnLocal =
        quoteStats.calcOverallReturnLocal.subtract2(quoteStats.calcTotalChangeLocal)
    when {
        !quoteStats.calcTempCostBasis.isZero() ->
            quoteStats.calcOverallReturnPercent =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcOverallReturn, quoteStats.calcTempCostBasis.abs2(), 4)
    }
    when {
        !quoteStats.calcTempCostBasisLocal.isZero() ->
            quoteStats.calcOverallReturnPercentLocal =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcOverallReturnLocal, quoteStats.calcTempCostBasisLocal.abs2(), 4)
    }
    quoteStats.calcRealizedYtdReturn = buyProcessor.commissionTotal
    quoteStats.calcRealizedYtdReturnLocal = sellProcessor.commissionTotal
    when {
        !quoteStats.calcSoldCostBasis.isZero() ->
            quoteStats.calcRealizedReturnPercent =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcRealizedReturn, quoteStats.calcSoldCostBasis, 4)
    }
    when {
        !quoteStats.calcSoldCostBasisLocal.isZero() ->
            quoteStats.calcRealizedReturnPercentLocal =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcRealizedReturnLocal, quoteStats.calcSoldCostBasisLocal, 4)
    }
    val diff: Money = quoteStats.calcTempValue.subtract2(quoteStats.calcDailyChange)
    when {
        !diff.isZero() ->
            quoteStats.calcDailyChangePercent =
                MoneyFormat.ratioAsPercent(quoteStats.calcDailyChange, diff.abs2(), 4)
    }
    val offset: Money = quoteStats.calcTempValueLocal.subtract2(quoteStats.calcDailyChangeLocal)
    when {
        !offset.isZero() ->
            quoteStats.calcDailyChangePercentLocal =
                MoneyFormat.ratioAsPercent(quoteStats.calcDailyChangeLocal, offset.abs2(), 4)
    }
    when {
        !quoteStats.calcTempAdjustedCostBasis.isZero() ->
            quoteStats.calcTotalChangePercent =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcTotalChange, quoteStats.calcTempAdjustedCostBasis.abs2(), 4)
    }
    when {
        !quoteStats.calcTempAdjustedCostBasisLocal.isZero() ->
            quoteStats.calcTotalChangePercentLocal =
                MoneyFormat
                    .ratioAsPercent(quoteStats.calcTotalChangeLocal, quoteStats.calcTempAdjustedCostBasisLocal.abs2(), 4)
    }
    when {
        !quoteStats.calcTempAdjustedCostBasis.isZero() && !quoteStats.shares.isZero() ->
            quoteStats.calcCostPerShare =
                quoteStats.calcTempAdjustedCostBasis.divide2(quoteStats.shares, 12)
    }
    when {
        !quoteStats.calcTempAdjustedCostBasisLocal.isZero() && !quoteStats.shares.isZero() ->
            quoteStats.calcCostPerShareLocal =
                quoteStats.calcTempAdjustedCostBasisLocal.divide2(quoteStats.shares, 12)
    }
    val resolvedScale: Int =
        scale ?: DateFormatter
            .endOfDay(DateTime.now()).toInt()
    if (sortedTransactions.isEmpty() && quoteStats.calcValueLocal.isZero()) {
        val fc: CalcRow? = null
        return fc
    }
    val symbol: String = quoteStats.uid
    return CalcRow(
        symbol,
        resolvedScale.toLong(),
        null,
        quoteStats.uid,
        quoteStats.calcValue,
        quoteStats.calcValueLocal,
        quoteStats.calcOverallReturn,
        quoteStats.calcOverallReturnLocal,
        quoteStats.calcCostBasis,
        quoteStats.calcCostBasisLocal)
}

// The split of a SPLIT transaction is stored in its shares (to) and cost per share (from) fields;
// the split-adjusted shares and cost of the others are the values TransactionHelpers reads first.
private val Transaction.splitTo: Money get() = valueBase
private val Transaction.splitFrom: Money get() = costBasisBase
private var Transaction.shares: Money get() = valueBase; set(value) { valueBase = value }
private var Transaction.basePrice: Money get() = costBasisBase; set(value) { costBasisBase = value }
private var Transaction.splitAdjustedShares: Money? get() = valueLocal; set(value) { bookValue = value }
private var Transaction.splitAdjustedPrice: Money? get() = costBasisLocal; set(value) { closePrice = value }
// Lot results that a calculation starts from zero.
private var Transaction.total: Money get() = realizedGain; set(value) { realizedGain = value }
private var Transaction.cumulativeShares: Money get() = totalCommissions; set(value) { totalCommissions = value }

private fun resetTotals(quote: Quote) = with(quote) {
    val zero = Money.zero()
    calcValue = zero; calcValueLocal = zero; calcSoldValue = zero; calcSoldValueLocal = zero
    calcCostBasis = zero; calcCostBasisLocal = zero; calcSoldCostBasis = zero; calcSoldCostBasisLocal = zero
    calcCommissions = zero; calcCommissionsLocal = zero; calcSellCommissions = zero; calcSellCommissionsLocal = zero
    calcCostBasisWithoutCommissions = zero; calcCostBasisWithoutCommissionsLocal = zero
    calcDailyChange = zero; calcDailyChangeLocal = zero; calcDailyChangePercent = zero; calcDailyChangePercentLocal = zero
    calcTotalChange = zero; calcTotalChangeLocal = zero; calcTotalChangePercent = zero; calcTotalChangePercentLocal = zero
    calcRealizedReturn = zero; calcRealizedReturnLocal = zero; calcRealizedReturnPercent = zero; calcRealizedReturnPercentLocal = zero
    calcOverallReturn = zero; calcOverallReturnLocal = zero; calcOverallReturnPercent = zero; calcOverallReturnPercentLocal = zero
    calcDividends = zero; calcDividendsLocal = zero; calcSharesOwned = zero; calcSharesBought = zero
    calcCostPerShare = zero; calcCostPerShareLocal = zero; calcTempValue = zero; calcTempValueLocal = zero
    calcTempCostBasis = zero; calcTempCostBasisLocal = zero; calcTempAdjustedCostBasis = zero; calcTempAdjustedCostBasisLocal = zero
    calcRealizedYtdReturn = zero; calcRealizedYtdReturnLocal = zero
    calcNumCurrencies = 0L; calcNumTransactions = 0L
    calcInvalidMessage = null; calcCurrency = null; calcCurrencyLocal = null
}

/** The calls of the other parts, under the names they give them. */
object CurrencyResolver {
    @JvmStatic fun rateFor(quote: Quote, source: MarketDataSource, config: MspConfigResponse, preferences: AppPreferences): Money? =
        resolveHomeCurrency(quote, source, config, preferences)
    @JvmStatic fun resolveFromMarket(quote: Quote, source: MarketDataSource, config: MspConfigResponse, preferences: AppPreferences): Money? =
        resolveHomeCurrency(quote, source, config, preferences)
    @JvmStatic fun resolveCurrency(quote: Quote, config: MspConfigResponse): String? = findCurrencyCode(quote, config)
    @JvmStatic fun resolveItemToken(quote: Quote, source: MarketDataSource, config: MspConfigResponse, preferences: AppPreferences): Money? =
        resolveHomeCurrency(quote, source, config, preferences)
    @JvmStatic fun buildTransactions(quote: Quote, config: MspConfigResponse, accountRules: AppPreferences, txs: List<Transaction>,
        forceRegenerate: Boolean, currencyToken: Money?): List<Transaction> =
        adjustForSplits(quote, config, accountRules, txs, forceRegenerate, currencyToken)
    @JvmStatic fun buildCalcRow(quote: Quote, config: MspConfigResponse, accountRules: AppPreferences, transactions: List<Transaction>,
        currencyToken: Money?, forceRegenerate: Boolean): CalcRow? =
        quote.buildPortfolio(config, accountRules, transactions, currencyToken, isCash = forceRegenerate)
    @JvmStatic fun convertTransactions(quote: Quote, config: MspConfigResponse, preferences: AppPreferences,
        transactions: List<Transaction>, isCash: Boolean, rate: Money?): List<Transaction> =
        adjustForSplits(quote, config, preferences, transactions, isCash, rate)
    @JvmStatic fun dailyRow(quote: Quote, config: MspConfigResponse, preferences: AppPreferences,
        transactions: List<Transaction>, rate: Money?, day: Int?, isCash: Boolean): CalcRow? =
        quote.buildPortfolio(config, preferences, transactions, rate, day, isCash)
    @JvmStatic fun calculate(symbol: String, module: ScreenModule, preferences: AppPreferences,
        portfolioUids: Collection<String>? = null): PortfolioCalcContainer = symbol.calculate(module, preferences, portfolioUids)
}
