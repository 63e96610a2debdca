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
import app.portfolio6.isSellType
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * Fills this transaction's derived money fields twice: once with the conversion rate, then as
 * "Alt" fields with zero rates. Clears any earlier warning first, so a stale message never
 * survives a rebind.
 */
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
    warning = null
    val home = getHomeCurrency(prefs)
    val quoteCurrency: String? = CurrencyResolver.resolve(quote, config)

    // When home and quote currency match, no conversion is needed and the rate is forced to zero,
    // ignoring any passed rate.
    if (home != quoteCurrency) {
        rate = txRate
    } else {
        rate = Money.zero()
    }
    val actualRate: Money
    // A missing rate only happens when currencies differ; the warning names the pair if the quote
    // currency is known, else asks for an override.
    if (rate == null) {
        warning = if (quoteCurrency == null || quoteCurrency.isBlank()) {
            "Could not detect currency, so conversions may not display correctly. You can edit the quote to set a currency override."
        } else {
            "Could not fetch $quoteCurrency:$home exchange rate. It may not be available."
        }
        actualRate = Money.zero()
    } else {
        actualRate = rate
    }

    val holdingOnly = isHoldingQuote(quote)
    var snapshot: TransactionValuation
    // "Default" as home means no home currency is chosen, so values stay in the quote currency
    // with a zero display rate.
    if (forceQuoteCurrency || home == "Default" || home == quoteCurrency) {
        displayCurrency = quoteCurrency
        snapshot = TransactionValuation(
            config, prefs, quote, this, actualRate, Money.zero(),
            showTypeSpecificValues, calcDividendsInTotals
        )
    } else {
        displayCurrency = home
        val ref = referencePrice
        // A holding quote, or a missing or zero reference price, falls back to the conversion rate
        // for display.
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

    sellFees = snapshot.sellFees
    resultValue = snapshot.resultValue
    feeAdjustment = snapshot.feeAdjustment
    adjustedBasis = snapshot.adjustedBasis
    costBasis = snapshot.costBasis
    lotValue = snapshot.lotValue
    dividendAmount = snapshot.dividendAmount
    grossValue = snapshot.grossValue
    proceedsNet = snapshot.proceedsNet
    adjustedValue = snapshot.adjustedValue
    commissionAdjustment = snapshot.commissionAdjustment
    netAmount = snapshot.netAmount
    feeTotal = snapshot.feeTotal
    finalValue = snapshot.finalValue
    this.quoteCurrency = quoteCurrency

    // When a conversion rate is set, the alternate values are recomputed without rates
    if (actualRate.compareMoney(Money.zero()) != 0) {
        snapshot = TransactionValuation(
            config, prefs, quote, this, Money.zero(), Money.zero(),
            showTypeSpecificValues, calcDividendsInTotals
        )
    }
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

    // These four fields are reset to the million sentinel on every bind rather than taken from a
    // snapshot.
    marketValue = Money.million()
    costValue = Money.million()
    resultBasis = Money.million()
    rawValue = Money.million()
}

/**
 * Rebuilds a snapshot from the fields stored by bindQuote, including the reference price.
 */
fun readQuote(transaction: Transaction): TransactionValuation {
    val snapshot = TransactionValuation(transaction)
    snapshot.referencePrice = transaction.referencePrice
    snapshot.costBasis = transaction.costBasis
    snapshot.resultValue = transaction.resultValue
    snapshot.lotValue = transaction.lotValue
    snapshot.feeAdjustment = transaction.feeAdjustment
    snapshot.dividendAmount = transaction.dividendAmount
    snapshot.grossValue = transaction.grossValue
    snapshot.proceedsNet = transaction.proceedsNet
    snapshot.adjustedValue = transaction.adjustedValue
    snapshot.adjustedBasis = transaction.adjustedBasis
    snapshot.sellFees = transaction.sellFees
    snapshot.commissionAdjustment = transaction.commissionAdjustment
    snapshot.netAmount = transaction.netAmount
    snapshot.feeTotal = transaction.feeTotal
    snapshot.finalValue = transaction.finalValue
    return snapshot
}

/**
 * Same as readQuote but prefers Alt fields; resultValue, feeAdjustment, adjustedBasis and sellFees
 * have no Alt copy and are read from the primary fields.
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
    snapshot.adjustedBasis = transaction.adjustedBasis
    snapshot.sellFees = transaction.sellFees
    snapshot.commissionAdjustment = transaction.commissionAdjustmentAlt
    snapshot.netAmount = transaction.netAmountAlt
    snapshot.feeTotal = transaction.feeTotalAlt
    snapshot.finalValue = transaction.finalValueAlt
    return snapshot
}

fun isNotBlankValue(transaction: Transaction): Boolean =
    transaction.type.isSellType()

/**
 * Insertion sort, O(n squared), newest trade time first. For equal times a transaction goes before
 * the first entry whose type it does not follow, so ties also place later arrivals ahead of
 * equal-typed ones.
 */
fun sortNewestFirst(transactions: Array<Transaction>): MutableList<Transaction> {
    val ordered = mutableListOf<Transaction>()
    for (next in transactions) {
        var placed = false
        for (i in ordered.indices) {
            val cur = ordered[i]
            if (cur.tradeTime > next.tradeTime ||
                (cur.tradeTime == next.tradeTime && TransactionType.compare(next.type, cur.type) <= 0)
            ) {
                ordered.add(i, next)
                placed = true
                break
            }
        }
        if (!placed) {
            ordered.add(next)
        }
    }
    return ordered
}
