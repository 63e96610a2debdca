package app.portfolio4

import app.di.Money

/**
 * The calc fields of one holding or portfolio (a holdingCalculations row, TransactionMapper), in
 * the column order.
 */
class CalcContainerImpl(
    override var calcCurrency: String?,
    override var calcCurrencyLocal: String?,
    override var calcValue: Money,
    override var calcValueLocal: Money,
    override var calcSoldValue: Money,
    override var calcSoldValueLocal: Money,
    override var calcCostBasis: Money,
    override var calcCostBasisLocal: Money,
    override var calcSoldCostBasis: Money,
    override var calcSoldCostBasisLocal: Money,
    override var calcCommissions: Money,
    override var calcCommissionsLocal: Money,
    override var calcSellCommissions: Money,
    override var calcSellCommissionsLocal: Money,
    override var calcCostBasisWithoutCommissions: Money,
    override var calcCostBasisWithoutCommissionsLocal: Money,
    override var calcDailyChange: Money,
    override var calcDailyChangeLocal: Money,
    override var calcDailyChangePercent: Money,
    override var calcDailyChangePercentLocal: Money,
    override var calcTotalChange: Money,
    override var calcTotalChangeLocal: Money,
    override var calcTotalChangePercent: Money,
    override var calcTotalChangePercentLocal: Money,
    override var calcRealizedReturn: Money,
    override var calcRealizedReturnLocal: Money,
    override var calcRealizedReturnPercent: Money,
    override var calcRealizedReturnPercentLocal: Money,
    override var calcOverallReturn: Money,
    override var calcOverallReturnLocal: Money,
    override var calcOverallReturnPercent: Money,
    override var calcOverallReturnPercentLocal: Money,
    override var calcDividends: Money,
    override var calcDividendsLocal: Money,
    override var calcNumCurrencies: Long,
    override var calcNumTransactions: Long,
    override var calcSharesOwned: Money,
    override var calcSharesBought: Money,
    override var calcCostPerShare: Money,
    override var calcCostPerShareLocal: Money,
    override var calcTempValue: Money,
    override var calcTempValueLocal: Money,
    override var calcTempCostBasis: Money,
    override var calcTempCostBasisLocal: Money,
    override var calcTempAdjustedCostBasis: Money,
    override var calcTempAdjustedCostBasisLocal: Money,
    override var calcAdjustedSharesOwned: Money?,
    override var calcAdjustedCostPerShare: Money?,
    override var calcInvalidMessage: String?,
    override var calcRealizedYtdReturn: Money,
    override var calcRealizedYtdReturnLocal: Money,
) : CalcContainerBase()

/** The calc columns of [this] quote as a container, for the writers that take the calc interface (OverviewRowWriter). */
fun Quote.toCalcContainer(): CalcContainerImpl = CalcContainerImpl(calcCurrency, calcCurrencyLocal, calcValue, calcValueLocal, calcSoldValue, calcSoldValueLocal, calcCostBasis, calcCostBasisLocal, calcSoldCostBasis, calcSoldCostBasisLocal, calcCommissions, calcCommissionsLocal, calcSellCommissions, calcSellCommissionsLocal, calcCostBasisWithoutCommissions, calcCostBasisWithoutCommissionsLocal, calcDailyChange, calcDailyChangeLocal, calcDailyChangePercent, calcDailyChangePercentLocal, calcTotalChange, calcTotalChangeLocal, calcTotalChangePercent, calcTotalChangePercentLocal, calcRealizedReturn, calcRealizedReturnLocal, calcRealizedReturnPercent, calcRealizedReturnPercentLocal, calcOverallReturn, calcOverallReturnLocal, calcOverallReturnPercent, calcOverallReturnPercentLocal, calcDividends, calcDividendsLocal, calcNumCurrencies, calcNumTransactions, calcSharesOwned, calcSharesBought, calcCostPerShare, calcCostPerShareLocal, calcTempValue, calcTempValueLocal, calcTempCostBasis, calcTempCostBasisLocal, calcTempAdjustedCostBasis, calcTempAdjustedCostBasisLocal, null, null, calcInvalidMessage, calcRealizedYtdReturn, calcRealizedYtdReturnLocal)
