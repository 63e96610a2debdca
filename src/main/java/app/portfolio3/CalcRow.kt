package app.portfolio3

import app.di.Money
import com.squareup.sqldelight.ColumnAdapter

/** One row of quoteTransactionHistoricals: the calculated values of one owner uid on one day. */
data class CalcRow(
    val uid: String,
    val daysSinceEpoch: Long,
    val portfolioUid: String?,
    val quoteUid: String?,
    val calcValue: Money,
    val calcValueLocal: Money,
    val calcOverallReturn: Money,
    val calcOverallReturnLocal: Money,
    val calcCostBasis: Money,
    val calcCostBasisLocal: Money,
) {
    /** Column adapters of the quoteTransactionHistoricals table. */
    class Factory(
        val valueAdapter: ColumnAdapter<Money, Double>,
        val valueLocalAdapter: ColumnAdapter<Money, Double>,
        val overallReturnAdapter: ColumnAdapter<Money, Double>,
        val overallReturnLocalAdapter: ColumnAdapter<Money, Double>,
        val costBasisAdapter: ColumnAdapter<Money, Double>,
        val costBasisLocalAdapter: ColumnAdapter<Money, Double>,
    )
}
