/*
 * Three mappers copy three generated row types, PortfolioCalc, SelectFirstCalc and
 * PortfoliosCalcIn, into the same PortfolioCalcContainer.Impl. Callers therefore get one type
 * whatever query ran. Each mapper passes the same properties in the same order: portfolio settings
 * and sync fields first, then every calc value beside its Local twin. A column added to the
 * container must go into the same position in all three lists. The two nulls before
 * calcInvalidMessage are constant in every mapper and never carry row data.
 */
package app.chart.options

import app.portfolio3.PortfolioCalc
import app.portfolio3.PortfoliosCalcIn
import app.portfolio3.SelectFirstCalc
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

// A portfolio with its calc row (each portfolio query's row type) as the container the screens take.

object PortfolioCalcContainerMapper {
    @JvmStatic
    fun toPortfolioCalcContainer(row: PortfolioCalc): PortfolioCalcContainer.Impl = PortfolioCalcContainer.Impl(
        row.uid, row.sortOrder, row.name, row.notes, row.useLocalCurrency, row.useLocalCurrencyForTotals, row.excludeFromTotals, row.hideClosedPositions, row.hideClosedQuotes, row.serverUserId, row.serverLastUpdatedMs, row.calcCurrency, row.calcCurrencyLocal, row.calcValue, row.calcValueLocal, row.calcSoldValue, row.calcSoldValueLocal, row.calcCostBasis, row.calcCostBasisLocal, row.calcSoldCostBasis, row.calcSoldCostBasisLocal, row.calcCommissions, row.calcCommissionsLocal, row.calcSellCommissions, row.calcSellCommissionsLocal, row.calcCostBasisWithoutCommissions, row.calcCostBasisWithoutCommissionsLocal, row.calcDailyChange, row.calcDailyChangeLocal, row.calcDailyChangePercent, row.calcDailyChangePercentLocal, row.calcTotalChange, row.calcTotalChangeLocal, row.calcTotalChangePercent, row.calcTotalChangePercentLocal, row.calcRealizedReturn, row.calcRealizedReturnLocal, row.calcRealizedReturnPercent, row.calcRealizedReturnPercentLocal, row.calcOverallReturn, row.calcOverallReturnLocal, row.calcOverallReturnPercent, row.calcOverallReturnPercentLocal, row.calcDividends, row.calcDividendsLocal, row.calcNumCurrencies, row.calcNumTransactions, row.calcSharesOwned, row.calcSharesBought, row.calcCostPerShare, row.calcCostPerShareLocal, row.calcTempValue, row.calcTempValueLocal, row.calcTempCostBasis, row.calcTempCostBasisLocal, row.calcTempAdjustedCostBasis, row.calcTempAdjustedCostBasisLocal, null, null, row.calcInvalidMessage, row.calcRealizedYtdReturn, row.calcRealizedYtdReturnLocal,
    )
}

/**
 * This mapper differs from the one above only in its source row type, SelectFirstCalc. Its
 * argument list must stay identical position for position.
 */
object PortfolioCalcContainerRecordMapper {
    /**
     * Worked example: a row with calcValue 100 and calcValueLocal 90 gives the container 100 in
     * the calcValue slot and 90 in the slot right after it. If the two are swapped, the code still
     * compiles and the screen shows the other figure.
     */
    @JvmStatic
    fun toPortfolioCalcContainer(row: SelectFirstCalc): PortfolioCalcContainer.Impl = PortfolioCalcContainer.Impl(
        row.uid, row.sortOrder, row.name, row.notes, row.useLocalCurrency, row.useLocalCurrencyForTotals, row.excludeFromTotals, row.hideClosedPositions, row.hideClosedQuotes, row.serverUserId, row.serverLastUpdatedMs, row.calcCurrency, row.calcCurrencyLocal, row.calcValue, row.calcValueLocal, row.calcSoldValue, row.calcSoldValueLocal, row.calcCostBasis, row.calcCostBasisLocal, row.calcSoldCostBasis, row.calcSoldCostBasisLocal, row.calcCommissions, row.calcCommissionsLocal, row.calcSellCommissions, row.calcSellCommissionsLocal, row.calcCostBasisWithoutCommissions, row.calcCostBasisWithoutCommissionsLocal, row.calcDailyChange, row.calcDailyChangeLocal, row.calcDailyChangePercent, row.calcDailyChangePercentLocal, row.calcTotalChange, row.calcTotalChangeLocal, row.calcTotalChangePercent, row.calcTotalChangePercentLocal, row.calcRealizedReturn, row.calcRealizedReturnLocal, row.calcRealizedReturnPercent, row.calcRealizedReturnPercentLocal, row.calcOverallReturn, row.calcOverallReturnLocal, row.calcOverallReturnPercent, row.calcOverallReturnPercentLocal, row.calcDividends, row.calcDividendsLocal, row.calcNumCurrencies, row.calcNumTransactions, row.calcSharesOwned, row.calcSharesBought, row.calcCostPerShare, row.calcCostPerShareLocal, row.calcTempValue, row.calcTempValueLocal, row.calcTempCostBasis, row.calcTempCostBasisLocal, row.calcTempAdjustedCostBasis, row.calcTempAdjustedCostBasisLocal, null, null, row.calcInvalidMessage, row.calcRealizedYtdReturn, row.calcRealizedYtdReturnLocal,
    )
}

/**
 * This mapper is for the PortfoliosCalcIn row, and the argument order is again shared with the two
 * mappers above.
 */
object PortfolioCalcContainerImplMapper {
    /**
     * Nothing is checked or converted here, so a null or zero in the row reaches the container
     * unchanged.
     */
    @JvmStatic
    fun toPortfolioCalcContainer(row: PortfoliosCalcIn): PortfolioCalcContainer.Impl = PortfolioCalcContainer.Impl(
        row.uid, row.sortOrder, row.name, row.notes, row.useLocalCurrency, row.useLocalCurrencyForTotals, row.excludeFromTotals, row.hideClosedPositions, row.hideClosedQuotes, row.serverUserId, row.serverLastUpdatedMs, row.calcCurrency, row.calcCurrencyLocal, row.calcValue, row.calcValueLocal, row.calcSoldValue, row.calcSoldValueLocal, row.calcCostBasis, row.calcCostBasisLocal, row.calcSoldCostBasis, row.calcSoldCostBasisLocal, row.calcCommissions, row.calcCommissionsLocal, row.calcSellCommissions, row.calcSellCommissionsLocal, row.calcCostBasisWithoutCommissions, row.calcCostBasisWithoutCommissionsLocal, row.calcDailyChange, row.calcDailyChangeLocal, row.calcDailyChangePercent, row.calcDailyChangePercentLocal, row.calcTotalChange, row.calcTotalChangeLocal, row.calcTotalChangePercent, row.calcTotalChangePercentLocal, row.calcRealizedReturn, row.calcRealizedReturnLocal, row.calcRealizedReturnPercent, row.calcRealizedReturnPercentLocal, row.calcOverallReturn, row.calcOverallReturnLocal, row.calcOverallReturnPercent, row.calcOverallReturnPercentLocal, row.calcDividends, row.calcDividendsLocal, row.calcNumCurrencies, row.calcNumTransactions, row.calcSharesOwned, row.calcSharesBought, row.calcCostPerShare, row.calcCostPerShareLocal, row.calcTempValue, row.calcTempValueLocal, row.calcTempCostBasis, row.calcTempCostBasisLocal, row.calcTempAdjustedCostBasis, row.calcTempAdjustedCostBasisLocal, null, null, row.calcInvalidMessage, row.calcRealizedYtdReturn, row.calcRealizedYtdReturnLocal,
    )
}
