/*
 * One result row tying a portfolio and an optional quote to a day count since the epoch, with six
 * Money amounts in plain and local pairs; toString prints each under its column name.
 */
package app.portfolio3

import app.di.Money

data class PortfolioHistoricalsRow(
    val uid: String,
    val daysSinceEpoch: Long,
    val portfolioUid: String,
    val quoteUid: String?,
    val calcValue: Money,
    val calcValueLocal: Money,
    val calcOverallReturn: Money,
    val calcOverallReturnLocal: Money,
    val calcCostBasis: Money,
    val calcCostBasisLocal: Money,
) {
    /**
     * trimMargin keeps only the text after each bar, so each column prints on its own line; a null
     * quoteUid prints as the word null.
     */
    override fun toString(): String = """
  |SelectPortfolioHistoricalsFromDay [
  |  uid: $uid
  |  days_since_epoch: $daysSinceEpoch
  |  portfolio_uid: $portfolioUid
  |  quote_uid: $quoteUid
  |  calc_value: $calcValue
  |  calc_value_local: $calcValueLocal
  |  calc_overall_return: $calcOverallReturn
  |  calc_overall_return_local: $calcOverallReturnLocal
  |  calc_cost_basis: $calcCostBasis
  |  calc_cost_basis_local: $calcCostBasisLocal
  |]
  """.trimMargin()
}
