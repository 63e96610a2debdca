package transactions

import app.portfolio3.SelectCalcForQuote
import app.portfolio4.Transaction
import di.ScreenModule

/** The stored transactions of a quote, with their calculated values. */
object TransactionQueries {
    /**
     * Oldest first. Transaction.OrderRecordImpl takes the quoteTransaction columns in order (uid,
     * quote uid, shares, cost per share, type, time, commissions, percentage commissions, exchange
     * rate, notes, accounting type, lots sold, server user, server time), then the transaction's
     * holdingCalculations columns in order (the two lot lists, never stored, as null).
     */
    fun forQuote(db: ScreenModule, quoteUid: String): List<Transaction> =
        db.navigation.selectCalcForQuote(quoteUid).executeAsList().map { it as SelectCalcForQuote }.map { row ->
            Transaction.OrderRecordImpl(
                row.uid, row.quoteUid, row.shares, row.costPerShare, row.transactionType, row.time, row.commissions,
                row.commissionsUsePercentage, row.purchaseExchangeRate, row.notes ?: "", row.accountingType,
                row.accountingExecutionUids ?: emptyList(), row.serverUserId ?: "", row.serverLastUpdatedMs,
                row.calcCurrency, row.calcCurrencyLocal, row.calcValue, row.calcValueLocal, row.calcSoldValue, row.calcSoldValueLocal,
                row.calcCostBasis, row.calcCostBasisLocal, row.calcSoldCostBasis, row.calcSoldCostBasisLocal, row.calcCommissions,
                row.calcCommissionsLocal, row.calcSellCommissions, row.calcSellCommissionsLocal, row.calcCostBasisWithoutCommissions,
                row.calcCostBasisWithoutCommissionsLocal, row.calcDailyChange, row.calcDailyChangeLocal, row.calcDailyChangePercent,
                row.calcDailyChangePercentLocal, row.calcTotalChange, row.calcTotalChangeLocal, row.calcTotalChangePercent,
                row.calcTotalChangePercentLocal, row.calcRealizedReturn, row.calcRealizedReturnLocal, row.calcRealizedReturnPercent,
                row.calcRealizedReturnPercentLocal, row.calcOverallReturn, row.calcOverallReturnLocal, row.calcOverallReturnPercent,
                row.calcOverallReturnPercentLocal, row.calcDividends, row.calcDividendsLocal, row.calcNumCurrencies, row.calcNumTransactions,
                row.calcSharesOwned, row.calcSharesBought, row.calcCostPerShare, row.calcCostPerShareLocal, row.calcTempValue,
                row.calcTempValueLocal, row.calcTempCostBasis, row.calcTempCostBasisLocal, row.calcTempAdjustedCostBasis,
                row.calcTempAdjustedCostBasisLocal, null, null, row.calcInvalidMessage, row.calcRealizedYtdReturn, row.calcRealizedYtdReturnLocal,
            )
        }
}
