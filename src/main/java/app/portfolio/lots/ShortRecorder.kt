/*
 * addLots adds the short lot, lowers sellTotal and netTotal by its cost net of commission, then
 * applies BuyRecorder.recordTotals to the same valuation.
 */
package app.portfolio.lots

import app.di.Money

/**
 * Opens the lot of a short sale: the shares sold short (a positive count, as SellExecutor covers
 * them) at the converted unit cost, with the commission part; its cost (less the commission) comes
 * off sellTotal and netTotal, to which a cover adds it back.
 */
object ShortRecorder {
    fun addLots(processor: TransactionProcessor, lots: MutableList<HoldingLot>, valuation: TransactionValuation, commission: Money) {
        val lot = HoldingLot(valuation.transaction, valuation.resultValue.negate2(), valuation.costBasis, commission)
        lots.add(lot)
        // A cover adds back the lot's cost less its commission (SellExecutor), so the open takes it off.
        val cost = lot.shares.multiply2(lot.price).subtract2(commission)
        // Example: 10 shares at 5 with a commission of 2 give 10*5-2 = 48, taken from both totals.
        processor.sellTotal = processor.sellTotal.subtract2(cost)
        processor.netTotal = processor.netTotal.subtract2(cost)
        BuyRecorder.recordTotals(processor, valuation)
    }
}
