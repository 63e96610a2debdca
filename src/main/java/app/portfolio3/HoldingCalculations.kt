/*
 * Holds one row of computed holding figures, most of them monetary and kept in pairs: a plain
 * value and one with a Local suffix. It also carries the identifiers of the portfolio, quote and
 * transaction the row relates to. The nested CalcValues groups SQLDelight column adapters, one per
 * Money property, so each Money value can be read from and written to a Double column. The class
 * does no arithmetic itself; it only carries the values and prints them through a custom toString.
 */
package app.portfolio3

import app.di.Money
import com.squareup.sqldelight.ColumnAdapter

/**
 * Price is an alias for SQLDelight's ColumnAdapter, with Money as the Kotlin-side type and Double
 * as the stored type. Its decode turns a stored Double into Money, and its encode turns Money back
 * into a Double.
 */
typealias Price = ColumnAdapter<Money, Double>

/**
 * As a data class, its equals, hashCode and copy use every constructor property, so two rows that
 * differ only in a temp field are unequal. The String identifiers and invalidMessage are nullable.
 * numCurrencies and numTransactions are plain Long counts, so unlike the Money properties they
 * have no matching adapter in CalcValues.
 */
data class HoldingCalculations(
    val uid: String,
    val portfolioUid: String?,
    val quoteUid: String?,
    val transactionUid: String?,
    val calcCurrency: String?,
    val calcCurrencyLocal: String?,
    val value: Money,
    val valueLocal: Money,
    val soldValue: Money,
    val soldValueLocal: Money,
    val costBasis: Money,
    val costBasisLocal: Money,
    val soldCostBasis: Money,
    val soldCostBasisLocal: Money,
    val commissions: Money,
    val commissionsLocal: Money,
    val sellCommissions: Money,
    val sellCommissionsLocal: Money,
    val costBasisWithoutCommissions: Money,
    val costBasisWithoutCommissionsLocal: Money,
    val dailyChange: Money,
    val dailyChangeLocal: Money,
    val dailyChangePercent: Money,
    val dailyChangePercentLocal: Money,
    val totalChange: Money,
    val totalChangeLocal: Money,
    val totalChangePercent: Money,
    val totalChangePercentLocal: Money,
    val realizedReturn: Money,
    val realizedReturnLocal: Money,
    val realizedReturnPercent: Money,
    val realizedReturnPercentLocal: Money,
    val overallReturn: Money,
    val overallReturnLocal: Money,
    val overallReturnPercent: Money,
    val overallReturnPercentLocal: Money,
    val dividends: Money,
    val dividendsLocal: Money,
    val numCurrencies: Long,
    val numTransactions: Long,
    val sharesOwned: Money,
    val sharesBought: Money,
    val costPerShare: Money,
    val costPerShareLocal: Money,
    val tempValue: Money,
    val tempValueLocal: Money,
    val tempCostBasis: Money,
    val tempCostBasisLocal: Money,
    val tempAdjustedCostBasis: Money,
    val tempAdjustedCostBasisLocal: Money,
    val invalidMessage: String?,
    val realizedYtdReturn: Money,
    val realizedYtdReturnLocal: Money
) {
    /** One converter per [Money] column of [HoldingCalculations]. */
    class CalcValues(
        val valueAdapter: Price,
        val valueLocalAdapter: Price,
        val soldValueAdapter: Price,
        val soldValueLocalAdapter: Price,
        val costBasisAdapter: Price,
        val costBasisLocalAdapter: Price,
        val soldCostBasisAdapter: Price,
        val soldCostBasisLocalAdapter: Price,
        val commissionsAdapter: Price,
        val commissionsLocalAdapter: Price,
        val sellCommissionsAdapter: Price,
        val sellCommissionsLocalAdapter: Price,
        val costBasisWithoutCommissionsAdapter: Price,
        val costBasisWithoutCommissionsLocalAdapter: Price,
        val dailyChangeAdapter: Price,
        val dailyChangeLocalAdapter: Price,
        val dailyChangePercentAdapter: Price,
        val dailyChangePercentLocalAdapter: Price,
        val totalChangeAdapter: Price,
        val totalChangeLocalAdapter: Price,
        val totalChangePercentAdapter: Price,
        val totalChangePercentLocalAdapter: Price,
        val realizedReturnAdapter: Price,
        val realizedReturnLocalAdapter: Price,
        val realizedReturnPercentAdapter: Price,
        val realizedReturnPercentLocalAdapter: Price,
        val overallReturnAdapter: Price,
        val overallReturnLocalAdapter: Price,
        val overallReturnPercentAdapter: Price,
        val overallReturnPercentLocalAdapter: Price,
        val dividendsAdapter: Price,
        val dividendsLocalAdapter: Price,
        val sharesOwnedAdapter: Price,
        val sharesBoughtAdapter: Price,
        val costPerShareAdapter: Price,
        val costPerShareLocalAdapter: Price,
        val tempValueAdapter: Price,
        val tempValueLocalAdapter: Price,
        val tempCostBasisAdapter: Price,
        val tempCostBasisLocalAdapter: Price,
        val tempAdjustedCostBasisAdapter: Price,
        val tempAdjustedCostBasisLocalAdapter: Price,
        val realizedYtdReturnAdapter: Price,
        val realizedYtdReturnLocalAdapter: Price
    )

    // Replaces the toString that the data class would generate with a multi-line dump. Labels are
    // snake_case and differ from the property names: the money fields carry a calc_ prefix (value
    // prints as calc_value), while uid, portfolio_uid, quote_uid and transaction_uid do not. A log
    // search by property name will therefore not match. A new constructor property must also be
    // added here by hand, or it will be missing from the output.
    override fun toString(): String {
        // trimMargin strips each line's indentation up to and including the leading bar, and it
        // drops the blank first and last lines. Output therefore begins with "HoldingCalculations
        // [" and ends with "]". Each ${" "} inserts a literal space after the colon. For example,
        // with uid "h1" and a null portfolioUid, the lines read "  uid: h1" and "  portfolio_uid:
        // null". Money values appear through Money's own toString.
        return """
            |HoldingCalculations [
            |  uid:${" "}$uid
            |  portfolio_uid:${" "}$portfolioUid
            |  quote_uid:${" "}$quoteUid
            |  transaction_uid:${" "}$transactionUid
            |  calc_currency:${" "}$calcCurrency
            |  calc_currency_local:${" "}$calcCurrencyLocal
            |  calc_value:${" "}$value
            |  calc_value_local:${" "}$valueLocal
            |  calc_sold_value:${" "}$soldValue
            |  calc_sold_value_local:${" "}$soldValueLocal
            |  calc_cost_basis:${" "}$costBasis
            |  calc_cost_basis_local:${" "}$costBasisLocal
            |  calc_sold_cost_basis:${" "}$soldCostBasis
            |  calc_sold_cost_basis_local:${" "}$soldCostBasisLocal
            |  calc_commissions:${" "}$commissions
            |  calc_commissions_local:${" "}$commissionsLocal
            |  calc_sell_commissions:${" "}$sellCommissions
            |  calc_sell_commissions_local:${" "}$sellCommissionsLocal
            |  calc_cost_basis_without_commissions:${" "}${costBasisWithoutCommissions}
            |  calc_cost_basis_without_commissions_local:${" "}${costBasisWithoutCommissionsLocal}
            |  calc_daily_change:${" "}$dailyChange
            |  calc_daily_change_local:${" "}$dailyChangeLocal
            |  calc_daily_change_percent:${" "}$dailyChangePercent
            |  calc_daily_change_percent_local:${" "}$dailyChangePercentLocal
            |  calc_total_change:${" "}$totalChange
            |  calc_total_change_local:${" "}$totalChangeLocal
            |  calc_total_change_percent:${" "}$totalChangePercent
            |  calc_total_change_percent_local:${" "}$totalChangePercentLocal
            |  calc_realized_return:${" "}$realizedReturn
            |  calc_realized_return_local:${" "}$realizedReturnLocal
            |  calc_realized_return_percent:${" "}$realizedReturnPercent
            |  calc_realized_return_percent_local:${" "}$realizedReturnPercentLocal
            |  calc_overall_return:${" "}$overallReturn
            |  calc_overall_return_local:${" "}$overallReturnLocal
            |  calc_overall_return_percent:${" "}$overallReturnPercent
            |  calc_overall_return_percent_local:${" "}$overallReturnPercentLocal
            |  calc_dividends:${" "}${dividends}
            |  calc_dividends_local:${" "}${dividendsLocal}
            |  calc_num_currencies:${" "}$numCurrencies
            |  calc_num_transactions:${" "}$numTransactions
            |  calc_shares_owned:${" "}$sharesOwned
            |  calc_shares_bought:${" "}$sharesBought
            |  calc_cost_per_share:${" "}$costPerShare
            |  calc_cost_per_share_local:${" "}$costPerShareLocal
            |  calc_temp_value:${" "}$tempValue
            |  calc_temp_value_local:${" "}$tempValueLocal
            |  calc_temp_cost_basis:${" "}$tempCostBasis
            |  calc_temp_cost_basis_local:${" "}$tempCostBasisLocal
            |  calc_temp_adjusted_cost_basis:${" "}$tempAdjustedCostBasis
            |  calc_temp_adjusted_cost_basis_local:${" "}$tempAdjustedCostBasisLocal
            |  calc_invalid_message:${" "}$invalidMessage
            |  calc_realized_ytd_return:${" "}${realizedYtdReturn}
            |  calc_realized_ytd_return_local:${" "}${realizedYtdReturnLocal}
            |]
        """.trimMargin()
    }
}
