/*
 * Reads and writes HoldingCalculations rows: an overview row and per-uid rows. insertCalculation
 * sets only a row's uid and owner links, and updateCalculations sets its calc columns.
 */
package app.portfolio3

import app.di.Money
import app.portfolio3.HoldingCalculations
import com.squareup.sqldelight.Query

interface HoldingCalculationsSql {
    fun selectOverview(): Query<HoldingCalculations>

    /**
     * insertOverview takes no arguments, so everything it writes comes from the SQL.
     */
    fun insertOverview(): Unit

    fun selectCalculation(uid: String): Query<HoldingCalculations>

    /**
     * The calc columns follow CalcContainerBase's field order with uid last as the key.
     * calcAdjustedSharesOwned and calcAdjustedCostPerShare have no parameter here, so this call
     * never writes them.
     */
    fun updateCalculations(calcCurrency: String?, calcCurrencyLocal: String?, calcValue: Money, calcValueLocal: Money, calcSoldValue: Money, calcSoldValueLocal: Money, calcCostBasis: Money, calcCostBasisLocal: Money, calcSoldCostBasis: Money, calcSoldCostBasisLocal: Money, calcCommissions: Money, calcCommissionsLocal: Money, calcSellCommissions: Money, calcSellCommissionsLocal: Money, calcCostBasisWithoutCommissions: Money, calcCostBasisWithoutCommissionsLocal: Money, calcDailyChange: Money, calcDailyChangeLocal: Money, calcDailyChangePercent: Money, calcDailyChangePercentLocal: Money, calcTotalChange: Money, calcTotalChangeLocal: Money, calcTotalChangePercent: Money, calcTotalChangePercentLocal: Money, calcRealizedReturn: Money, calcRealizedReturnLocal: Money, calcRealizedReturnPercent: Money, calcRealizedReturnPercentLocal: Money, calcOverallReturn: Money, calcOverallReturnLocal: Money, calcOverallReturnPercent: Money, calcOverallReturnPercentLocal: Money, calcDividends: Money, calcDividendsLocal: Money, calcNumCurrencies: Long, calcNumTransactions: Long, calcSharesOwned: Money, calcSharesBought: Money, calcCostPerShare: Money, calcCostPerShareLocal: Money, calcTempValue: Money, calcTempValueLocal: Money, calcTempCostBasis: Money, calcTempCostBasisLocal: Money, calcTempAdjustedCostBasis: Money, calcTempAdjustedCostBasisLocal: Money, calcInvalidMessage: String?, calcRealizedYtdReturn: Money, calcRealizedYtdReturnLocal: Money, uid: String,): Unit

    /**
     * portfolioUid, quoteUid and transactionUid are each nullable, so a row may name any subset of
     * owners.
     */
    fun insertCalculation(uid: String, portfolioUid: String?, quoteUid: String?, transactionUid: String?,): Unit
}
