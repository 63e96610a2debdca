package app.portfolio.lots

import app.di.Money

/**
 * Opens the lot of a short sale: the shares sold short (a positive count, as SellExecutor covers
 * them) at the converted unit cost, with the commission part.
 */
object ShortRecorder {
    fun addLots(processor: TransactionProcessor, lots: MutableList<HoldingLot>, valuation: TransactionValuation, commission: Money) {
        lots.add(HoldingLot(valuation.transaction, valuation.resultValue.negate2(), valuation.costBasis, commission))
        BuyRecorder.recordTotals(processor, valuation)
    }
}
