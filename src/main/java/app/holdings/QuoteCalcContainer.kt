package app.holdings

import app.portfolio4.CalcContainerImpl
import app.portfolio4.Quote

/**
 * The quote's calc columns as a calc container (the holdings footer binds one), as TransactionMapper
 * builds it from a holding's calculations row: the lots are not carried over.
 */
fun Quote.toCalcContainer(): CalcContainerImpl =
    CalcContainerImpl(
        calcCurrency, calcCurrencyLocal, calcValue, calcValueLocal, calcSoldValue, calcSoldValueLocal,
        calcCostBasis, calcCostBasisLocal, calcSoldCostBasis, calcSoldCostBasisLocal, calcCommissions,
        calcCommissionsLocal, calcSellCommissions, calcSellCommissionsLocal, calcCostBasisWithoutCommissions,
        calcCostBasisWithoutCommissionsLocal, calcDailyChange, calcDailyChangeLocal, calcDailyChangePercent,
        calcDailyChangePercentLocal, calcTotalChange, calcTotalChangeLocal, calcTotalChangePercent,
        calcTotalChangePercentLocal, calcRealizedReturn, calcRealizedReturnLocal, calcRealizedReturnPercent,
        calcRealizedReturnPercentLocal, calcOverallReturn, calcOverallReturnLocal, calcOverallReturnPercent,
        calcOverallReturnPercentLocal, calcDividends, calcDividendsLocal, calcNumCurrencies,
        calcNumTransactions, calcSharesOwned, calcSharesBought, calcCostPerShare, calcCostPerShareLocal,
        calcTempValue, calcTempValueLocal, calcTempCostBasis, calcTempCostBasisLocal,
        calcTempAdjustedCostBasis, calcTempAdjustedCostBasisLocal, null, null, calcInvalidMessage,
        calcRealizedYtdReturn, calcRealizedYtdReturnLocal
    )
