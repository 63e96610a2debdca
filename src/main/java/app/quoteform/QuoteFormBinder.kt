/*
 * Computes a transaction's valuation against a quote, stores it in the transaction and reads it
 * back. bindQuote resolves the conversion rate and display currency, then copies a
 * TransactionValuation built with those rates into the transaction. It then copies a second
 * valuation, built with zero rates or reused from the first, into the Alt properties. readQuote
 * and readQuoteAlternate turn the stored properties back into valuations, so they must stay paired
 * with bindQuote's assignments. The extension properties at the end store these values in other
 * Transaction fields, which bindQuote overwrites on every call.
 */
@file:JvmName("QuoteFormBinder")

package app.quoteform

import app.di.Money
import app.di.MoneyFormat
import app.portfolio.lots.TransactionValuation
import app.portfolio2.AppPreferences
import app.portfolio2.getHomeCurrency
import app.portfolio2.isCalcDividendsInTotals
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio6.TransactionType
import app.portfolio6.TransactionTypeUtils
import co.calderen.shared.data.remote.response.MspConfigResponse

@JvmOverloads
fun Transaction.bindQuote(
    config: MspConfigResponse,
    prefs: AppPreferences,
    quote: Quote,
    transactionRate: Money? = null,
    showTypeSpecificValues: Boolean,
    calcDividendsInTotals: Boolean = isCalcDividendsInTotals(prefs),
    forceQuoteCurrency: Boolean = false
) {
    val rate: Money?
    val txRate = transactionRate
    // Clears any warning left by an earlier bind, so a warning only remains if this call finds no
    // rate.
    warning = null
    val home = getHomeCurrency(prefs)
    val quoteCurrency: String? = findCurrencyCode(quote, config)

    // When home and quote currency match, no conversion is needed and the rate is zero even if
    // transactionRate is null. For example, home USD with quote EUR and no transactionRate gives
    // rate null and the warning "Could not fetch EUR:USD".
    if (home != quoteCurrency) {
        rate = txRate
    } else {
        rate = Money.zero()
    }
    val actualRate: Money
    if (rate == null) {
        // A null or blank quote currency gets the detection message; otherwise the message names
        // the pair as quote:home.
        warning = if (quoteCurrency == null || quoteCurrency.isBlank()) {
            "Could not detect currency, so conversions may not display correctly. You can edit the quote to set a currency override."
        } else {
            "Could not fetch $quoteCurrency:$home exchange rate. It may not be available."
        }
        // A missing rate falls back to zero, so the valuation still runs after the warning is set.
        actualRate = Money.zero()
    } else {
        actualRate = rate
    }

    val holdingOnly = HoldingRules.isCashHolding(quote)
    var snapshot: TransactionValuation
    // Values are shown in the quote currency, with a zero display rate, when forced, when home is
    // the literal "Default", or when the currencies match; otherwise they are shown in the home
    // currency.
    if (forceQuoteCurrency || home == "Default" || home == quoteCurrency) {
        displayCurrency = quoteCurrency
        snapshot = TransactionValuation(
            config, prefs, quote, this, actualRate, Money.zero(),
            showTypeSpecificValues, calcDividendsInTotals
        )
    } else {
        displayCurrency = home
        val ref = referencePrice
        // The reference price (the fee field) is the display rate unless the quote is a cash
        // holding or that price is null or zero. For example, a fee of 0 makes actualRate the
        // display rate.
        val displayRate = if (holdingOnly || ref == null || MoneyFormat.isNullOrZero(ref)) {
            actualRate
        } else {
            ref
        }
        snapshot = TransactionValuation(
            config, prefs, quote, this, actualRate, displayRate,
            showTypeSpecificValues, calcDividendsInTotals
        )
    }

    // Several names cross here: adjustedBasis goes to calcDailyChangePercent, costBasis to
    // calcCostPerShare, dividendAmount to calcSoldValue and netAmount to
    // calcCostBasisWithoutCommissions. readQuote reverses exactly these pairs.
    sellFees = snapshot.sellFees
    resultValue = snapshot.resultValue
    feeAdjustment = snapshot.feeAdjustment
    calcDailyChangePercent = snapshot.adjustedBasis
    calcCostPerShare = snapshot.costBasis
    lotValue = snapshot.lotValue
    calcSoldValue = snapshot.dividendAmount
    grossValue = snapshot.grossValue
    proceedsNet = snapshot.proceedsNet
    adjustedValue = snapshot.adjustedValue
    commissionAdjustment = snapshot.commissionAdjustment
    calcCostBasisWithoutCommissions = snapshot.netAmount
    feeTotal = snapshot.feeTotal
    finalValue = snapshot.finalValue
    // The `this.` prefix is needed because the local quoteCurrency shadows the extension property,
    // which stores into the reference field.
    this.quoteCurrency = quoteCurrency

    // When a conversion or display rate may be set, the alternate values are recomputed without rates
    if (actualRate.compareMoney(Money.zero()) != 0 ||
        !(forceQuoteCurrency || home == "Default" || home == quoteCurrency)
    ) {
        snapshot = TransactionValuation(
            config, prefs, quote, this, Money.zero(), Money.zero(),
            showTypeSpecificValues, calcDividendsInTotals
        )
    }
    // When the condition above fails, the first snapshot was already built with a zero rate and
    // zero display rate, so it is reused unchanged as the Alt values.
    feeAdjustmentAlt = snapshot.feeAdjustment
    adjustedBasisAlt = snapshot.adjustedBasis
    costBasisAlt = snapshot.costBasis
    lotValueAlt = snapshot.lotValue
    dividendAmountAlt = snapshot.dividendAmount
    grossValueAlt = snapshot.grossValue
    proceedsNetAlt = snapshot.proceedsNet
    adjustedValueAlt = snapshot.adjustedValue
    commissionAdjustmentAlt = snapshot.commissionAdjustment
    netAmountAlt = snapshot.netAmount
    feeTotalAlt = snapshot.feeTotal
    finalValueAlt = snapshot.finalValue

    // costValue, resultBasis and rawValue store into taxAmount, transferAmount and costBasis, so
    // every bind overwrites those fields with Money.million().
    marketValue = Money.million()
    costValue = Money.million()
    resultBasis = Money.million()
    rawValue = Money.million()
}

/**
 * Rebuilds a valuation from the fields written by bindQuote's first copy, plus referencePrice from
 * the fee field, using the reverse of its name mapping.
 */
fun readQuote(transaction: Transaction): TransactionValuation {
    val snapshot = TransactionValuation(transaction)
    snapshot.referencePrice = transaction.referencePrice
    snapshot.costBasis = transaction.calcCostPerShare
    snapshot.resultValue = transaction.resultValue
    snapshot.lotValue = transaction.lotValue
    snapshot.feeAdjustment = transaction.feeAdjustment
    snapshot.dividendAmount = transaction.calcSoldValue
    snapshot.grossValue = transaction.grossValue
    snapshot.proceedsNet = transaction.proceedsNet
    snapshot.adjustedValue = transaction.adjustedValue
    snapshot.adjustedBasis = transaction.calcDailyChangePercent
    snapshot.sellFees = transaction.sellFees
    snapshot.commissionAdjustment = transaction.commissionAdjustment
    snapshot.netAmount = transaction.calcCostBasisWithoutCommissions
    snapshot.feeTotal = transaction.feeTotal
    snapshot.finalValue = transaction.finalValue
    return snapshot
}

/**
 * Rebuilds a valuation mostly from the Alt fields written by bindQuote's second copy.
 */
fun readQuoteAlternate(transaction: Transaction): TransactionValuation {
    val snapshot = TransactionValuation(transaction)
    snapshot.costBasis = transaction.costBasisAlt
    snapshot.resultValue = transaction.resultValue
    snapshot.lotValue = transaction.lotValueAlt
    snapshot.feeAdjustment = transaction.feeAdjustment
    snapshot.dividendAmount = transaction.dividendAmountAlt
    snapshot.grossValue = transaction.grossValueAlt
    snapshot.proceedsNet = transaction.proceedsNetAlt
    snapshot.adjustedValue = transaction.adjustedValueAlt
    snapshot.adjustedBasis = transaction.calcDailyChangePercent
    snapshot.sellFees = transaction.sellFees
    snapshot.commissionAdjustment = transaction.commissionAdjustmentAlt
    snapshot.netAmount = transaction.netAmountAlt
    snapshot.feeTotal = transaction.feeTotalAlt
    snapshot.finalValue = transaction.finalValueAlt
    return snapshot
}

/**
 * The result depends only on the transaction's type, as judged by isSellType with its flag set to
 * true.
 */
fun isNotBlankValue(transaction: Transaction): Boolean =
    TransactionTypeUtils.isSellType(transaction.type, true)

/**
 * Insertion sort, O(n squared), oldest trade time first. For equal times a transaction goes before
 * the first entry whose type it does not follow, so ties also place later arrivals ahead of
 * equal-typed ones.
 */
fun sortOldestFirst(transactions: Array<Transaction>): MutableList<Transaction> {
    // Returns a new list and leaves the input array as it is; an empty array gives an empty list.
    val ordered = mutableListOf<Transaction>()
    for (next in transactions) {
        var placed = false
        for (i in ordered.indices) {
            val cur = ordered[i]
            // Trace for A(time 5), B(3), C(5): A gives [A]; B goes before A, giving [B, A]; C ties
            // with A and goes before it if compareFifo(C, A) <= 0, giving [B, C, A], otherwise it
            // falls through to [B, A, C].
            if (cur.tradeTime > next.tradeTime ||
                (cur.tradeTime == next.tradeTime && TransactionType.compareFifo(next.type, cur.type) <= 0)
            ) {
                ordered.add(i, next)
                placed = true
                break
            }
        }
        // No entry is later than next, or ties with a type it does not follow, so next goes at the
        // end.
        if (!placed) {
            ordered.add(next)
        }
    }
    return ordered
}

// The valuation fields that bindQuote stores in a transaction's calc columns (quoteTransaction
// calculations, in Transaction.OrderRecordImpl's fields): the values with the rate and the
// "Alt" values without rates. The sold value is exchangeRate, stored as calc_sold_value.
var Transaction.grossValue: Money get() = principal; set(value) { principal = value }
/**
 * Each property is only a getter and setter over a differently named Transaction field, so any
 * code reading commission, quantity, fees and the like after a bind sees valuation results.
 */
var Transaction.grossValueAlt: Money get() = commission; set(value) { commission = value }
var Transaction.calcSoldValue: Money get() = exchangeRate; set(value) { exchangeRate = value }
var Transaction.dividendAmountAlt: Money get() = openPrice; set(value) { openPrice = value }
var Transaction.proceedsNet: Money get() = exchangeFee; set(value) { exchangeFee = value }
var Transaction.proceedsNetAlt: Money get() = quantity; set(value) { quantity = value }
var Transaction.commissionAdjustment: Money get() = netTotal; set(value) { netTotal = value }
var Transaction.commissionAdjustmentAlt: Money get() = grossTotal; set(value) { grossTotal = value }
var Transaction.feeTotal: Money get() = unitPrice; set(value) { unitPrice = value }
var Transaction.feeTotalAlt: Money get() = averageBalance; set(value) { averageBalance = value }
var Transaction.calcCostBasisWithoutCommissions: Money get() = debitAmount; set(value) { debitAmount = value }
var Transaction.netAmountAlt: Money get() = lowPrice; set(value) { lowPrice = value }
var Transaction.adjustedValue: Money get() = pricePerShare; set(value) { pricePerShare = value }
var Transaction.adjustedValueAlt: Money get() = totalCost; set(value) { totalCost = value }
/**
 * calcDailyChangePercent holds snapshot.adjustedBasis, which is stored in fxRate.
 */
var Transaction.calcDailyChangePercent: Money get() = fxRate; set(value) { fxRate = value }
var Transaction.adjustedBasisAlt: Money get() = averageCost; set(value) { averageCost = value }
var Transaction.lotValue: Money get() = fees; set(value) { fees = value }
var Transaction.lotValueAlt: Money get() = priceChange; set(value) { priceChange = value }
var Transaction.feeAdjustment: Money get() = accruedInterest; set(value) { accruedInterest = value }
var Transaction.feeAdjustmentAlt: Money get() = conversionRate; set(value) { conversionRate = value }
var Transaction.costValue: Money get() = taxAmount; set(value) { taxAmount = value }
var Transaction.rawValue: Money get() = costBasis; set(value) { costBasis = value }
var Transaction.resultBasis: Money get() = transferAmount; set(value) { transferAmount = value }
var Transaction.finalValue: Money get() = openingBalance; set(value) { openingBalance = value }
var Transaction.finalValueAlt: Money get() = adjustedPrice; set(value) { adjustedPrice = value }
/**
 * resultValue uses the transaction's netAmount field, while the valuation's netAmount is stored in
 * debitAmount through calcCostBasisWithoutCommissions.
 */
var Transaction.resultValue: Money get() = netAmount; set(value) { netAmount = value }
var Transaction.sellFees: Money get() = runningBalance; set(value) { runningBalance = value }
var Transaction.calcCostPerShare: Money get() = settlement; set(value) { settlement = value }
var Transaction.costBasisAlt: Money get() = costPerShare; set(value) { costPerShare = value }
/**
 * The display currency, quote currency and warning reuse the note, reference and externalId
 * fields; clearing the warning sets externalId to null.
 */
var Transaction.displayCurrency: String? get() = note; set(value) { note = value }
var Transaction.quoteCurrency: String? get() = reference; set(value) { reference = value }
var Transaction.warning: String? get() = externalId; set(value) { externalId = value }
/**
 * Read-only and null when fee is null; bindQuote treats null or zero as no reference price.
 */
val Transaction.referencePrice: Money? get() = fee
/**
 * The trade time is the transaction's timestamp, which sortOldestFirst orders by.
 */
val Transaction.tradeTime: Long get() = timestamp
/**
 * Inside this file, snapshot.commissionAdjustment maps to commissionBasis, unless
 * TransactionValuation declares its own member of that name, which Kotlin would prefer over this
 * extension.
 */
private var TransactionValuation.commissionAdjustment: Money get() = commissionBasis; set(value) { commissionBasis = value }
