/*
 * addLots appends one HoldingLot to the list it is given and updates the processor's running
 * totals in place. recordTotals holds the totals part on its own because ShortRecorder calls it
 * too, after its own cost update. All arithmetic goes through Money's add2 and multiply2.
 */
package app.portfolio.lots

import app.di.Money
import app.portfolio4.Quote
import app.quoteform.HoldingRules

/**
 * Opens the lot of a buy or a reinvested dividend: its quantity at the converted unit cost, with the
 * commission part that a sale later releases in proportion (LotSeller). The open cost goes into
 * sellTotal and netTotal, which sales reduce by the cost they take out; the gross value goes into
 * buyTotal and feeTotal, and the lot's gain (value less cost) into adjustedTotal and basisTotal,
 * from which a sale takes the gain of the shares it sells (LotSeller).
 */
object BuyRecorder {
    fun addLots(processor: TransactionProcessor, quote: Quote, lots: MutableList<HoldingLot>, valuation: TransactionValuation, commission: Money) {
        // A quote-only holding takes its share count from valuation.sellFees, any other from
        // resultValue; the chosen value is both the lot's size and the cost multiplier.
        val shares = if (HoldingRules.isQuoteOnly(quote)) valuation.sellFees else valuation.resultValue
        lots.add(HoldingLot(valuation.transaction, shares, valuation.costBasis, commission))
        // Example: 10 shares at a cost basis of 5 with a commission of 2 give a cost of 10*5+2 =
        // 52, added to both sellTotal and netTotal.
        val cost = shares.multiply2(valuation.costBasis).add2(commission)
        processor.sellTotal = processor.sellTotal.add2(cost)
        processor.netTotal = processor.netTotal.add2(cost)
        recordTotals(processor, valuation)
    }

    fun recordTotals(processor: TransactionProcessor, valuation: TransactionValuation) {
        // buyTotal and feeTotal both receive the same gross value.
        processor.buyTotal = processor.buyTotal.add2(valuation.grossValue)
        // basisTotal gains the lot value plus the dividend amount while adjustedTotal gains the
        // lot value alone, so the two totals differ by the dividends recorded.
        processor.basisTotal = processor.basisTotal.add2(valuation.lotValue).add2(valuation.dividendAmount)
        processor.adjustedTotal = processor.adjustedTotal.add2(valuation.lotValue)
        processor.feeTotal = processor.feeTotal.add2(valuation.grossValue)
    }
}
