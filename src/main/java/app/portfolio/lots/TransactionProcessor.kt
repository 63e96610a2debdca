/*
 * Routes each TransactionValuation by type into lot lists and totals that persist across calls.
 * Buys and reinvested dividends add to buyLots through BuyRecorder, short sales add to shortLots
 * through ShortRecorder, sells draw from buyLots through LotSeller, covers draw from shortLots
 * through SellExecutor, and plain dividends feed basisTotal. Each helper receives this processor
 * and its list, so one processor accumulates over a sequence of transactions.
 */
package app.portfolio.lots

import app.di.Money
import app.portfolio2.AppPreferences
import app.portfolio2.isCalcDividendsInTotals
import app.portfolio4.Quote
import app.portfolio6.TransactionType
import co.calderen.shared.data.remote.response.MspConfigResponse

class TransactionProcessor(
    val mspConfig: MspConfigResponse,
    val settings: AppPreferences,
    private val transactionSource: Quote,
    fallback: Money?
) {
    /**
     * Long lots, filled by buys and drawn down by sells; shortLots plays the same role for short
     * sales and covers.
     */
    private val buyLots: MutableList<HoldingLot>
    private val shortLots: MutableList<HoldingLot>
    var buyTotal: Money
    var sellTotal: Money
    var feeTotal: Money
    var netTotal: Money
    var adjustedTotal: Money
    var basisTotal: Money
    var resultTotal: Money
    var commissionTotal: Money
    /**
     * Taken from the dividends-in-totals setting; it gates dividend accumulation and is also
     * passed to LotSeller.
     */
    private val isCommissionApplicable: Boolean
    private val fallbackValue: Money
    private val usesDefaultValue: Boolean
    /**
     * A plain dividend changes basisTotal only when that setting is on.
     */
    private fun accumulateDividend(valuation: TransactionValuation) {
        if (isCommissionApplicable) {
            basisTotal = basisTotal.add2(valuation.dividendAmount)
        }
    }

    /**
     * Returns the sell or cover helper's Pair, or null for every other type; price, both flags,
     * timeMs, quoteRef and fallbackPrice only reach those two helpers.
     */
    fun processTransaction(
        price: Money,
        valuation: TransactionValuation,
        flagA: Boolean,
        timeMs: Long,
        quoteRef: Quote,
        fallbackPrice: Money,
        flagB: Boolean
    ): Pair<Boolean, TransactionValuation>? {
        val txType = valuation.transaction.type
        // For a buy on a quote that is not quote-only, this is the commission that
        // TransactionValuation added onto the cost: netAmount 1000 and proceedsNet 1005 give 5.
        // Only the buy path uses it.
        val result = valuation.proceedsNet.subtract2(valuation.netAmount)
        val labelParts = when (txType) {
            TransactionType.BUY, TransactionType.DIVIDENDS_AND_REINVESTMENT -> {
                BuyRecorder.addLots(this, transactionSource, buyLots, valuation, result)
                null
            }

            TransactionType.SELL_SHORT -> {
                ShortRecorder.addLots(this, shortLots, valuation, valuation.commissionBasis)
                null
            }

            TransactionType.SELL, TransactionType.SELL_ALL -> {
                LotSeller.sellLots(
                    this, transactionSource, buyLots, fallbackValue, isCommissionApplicable,
                    price, valuation, valuation.commissionBasis, flagA, timeMs,
                    txType == TransactionType.SELL_ALL, quoteRef, fallbackPrice, flagB
                )
            }

            TransactionType.BUY_TO_COVER, TransactionType.BUY_TO_COVER_ALL -> {
                SellExecutor.executeSale(
                    this, transactionSource, shortLots, fallbackValue, price,
                    valuation, valuation.commissionBasis, flagA, timeMs,
                    txType == TransactionType.BUY_TO_COVER_ALL, quoteRef, fallbackPrice, flagB
                )
            }

            TransactionType.DIVIDENDS -> {
                accumulateDividend(valuation)
                null
            }

            else -> null
        }

        // A true first value clears non-empty notes, but only when a real fallback rate was
        // supplied rather than the default.
        if (labelParts != null && labelParts.first) {
            val notes = valuation.transaction.notes
            if (notes != null && notes.length > 0 && !usesDefaultValue) {
                valuation.transaction.notes = null
            }
        }
        return labelParts
    }

    init {
        buyTotal = Money.million()
        sellTotal = Money.million()
        feeTotal = Money.million()
        netTotal = Money.million()
        adjustedTotal = Money.million()
        basisTotal = Money.million()
        resultTotal = Money.million()
        commissionTotal = Money.million()
        buyLots = mutableListOf()
        shortLots = mutableListOf()
        isCommissionApplicable = isCalcDividendsInTotals(settings)
        // A missing fallback (no rate into the home currency) is replaced by Money.unknown(), no
        // conversion, as bindQuote values such a transaction; usesDefaultValue records that the
        // default was taken.
        var resolved = fallback
        if (resolved == null) {
            resolved = Money.unknown()
        }
        fallbackValue = resolved
        usesDefaultValue = fallback == null
    }

    companion object
}
