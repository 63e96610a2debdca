/*
 * Holds one flattened record that pairs a portfolio's settings and server-sync metadata with a set
 * of calculated figures, and renders that record as a multi-line text dump. The properties fall
 * into three groups: the portfolio's own columns; a second uid with optional portfolio, quote and
 * transaction references; and the calc fields. Most calc figures come in pairs, one plain and one
 * suffixed Local, each typed as Money. The counts, shares owned, shares bought and the invalid
 * message have no Local twin. The only behaviour beyond what a data class generates is the custom
 * toString.
 */
package app.portfolio3

import app.di.Money

/**
 * As a data class, its equals, hashCode, copy and componentN functions cover every constructor
 * property, including every Money field, so two records are equal only when all their calc figures
 * also match. Adding, removing or reordering a parameter shifts the componentN order and breaks
 * every positional constructor call.
 */
data class PortfolioCalc(
        val uid: String,
        val sortOrder: Long,
        val name: String,
        val notes: String?,
        val useLocalCurrency: Boolean,
        val useLocalCurrencyForTotals: Boolean,
        val excludeFromTotals: Boolean,
        val serverSynced: Boolean,
        val updatedAtMs: Long,
        val serverUserId: String?,
        val serverLastUpdatedMs: Long,
        val serverDeleted: Boolean,
        val hideClosedPositions: Boolean,
        val hideClosedQuotes: Boolean,
        val rowUid: String,
        val portfolioUid: String?,
        val quoteUid: String?,
        val transactionUid: String?,
        val calcCurrency: String?,
        val calcCurrencyLocal: String?,
        val calcValue: Money,
        val calcValueLocal: Money,
        val calcSoldValue: Money,
        val calcSoldValueLocal: Money,
        val calcCostBasis: Money,
        val calcCostBasisLocal: Money,
        val calcSoldCostBasis: Money,
        val calcSoldCostBasisLocal: Money,
        val calcCommissions: Money,
        val calcCommissionsLocal: Money,
        val calcSellCommissions: Money,
        val calcSellCommissionsLocal: Money,
        val calcCostBasisWithoutCommissions: Money,
        val calcCostBasisWithoutCommissionsLocal: Money,
        val calcDailyChange: Money,
        val calcDailyChangeLocal: Money,
        val calcDailyChangePercent: Money,
        val calcDailyChangePercentLocal: Money,
        val calcTotalChange: Money,
        val calcTotalChangeLocal: Money,
        val calcTotalChangePercent: Money,
        val calcTotalChangePercentLocal: Money,
        val calcRealizedReturn: Money,
        val calcRealizedReturnLocal: Money,
        val calcRealizedReturnPercent: Money,
        val calcRealizedReturnPercentLocal: Money,
        val calcOverallReturn: Money,
        val calcOverallReturnLocal: Money,
        val calcOverallReturnPercent: Money,
        val calcOverallReturnPercentLocal: Money,
        val calcDividends: Money,
        val calcDividendsLocal: Money,
        val calcNumCurrencies: Long,
        val calcNumTransactions: Long,
        val calcSharesOwned: Money,
        val calcSharesBought: Money,
        val calcCostPerShare: Money,
        val calcCostPerShareLocal: Money,
        val calcTempValue: Money,
        val calcTempValueLocal: Money,
        val calcTempCostBasis: Money,
        val calcTempCostBasisLocal: Money,
        val calcTempAdjustedCostBasis: Money,
        val calcTempAdjustedCostBasisLocal: Money,
        val calcInvalidMessage: String?,
        val calcRealizedYtdReturn: Money,
        val calcRealizedYtdReturnLocal: Money
) {
    // Replaces the generated toString so that each property appears on its own line under a
    // snake_case key rather than its Kotlin name. For example, rowUid is shown as uid_ so that it
    // does not clash with the portfolio's uid line. Nullable fields such as notes print as null,
    // and Money values print through Money's own toString.
    override fun toString(): String {

        // The raw string is indented in source, so trimMargin strips everything up to and
        // including the leading | on each line. It also drops the blank first line after the
        // opening quotes and the blank last line before the closing quotes, so the result begins
        // with PortfolioCalc [ and ends with ]. A new property must be added here by hand, with
        // the | margin, or it will be missing from the output.
        return """
  |PortfolioCalc [
  |  uid: $uid
  |  sort_order: $sortOrder
  |  name: $name
  |  notes: $notes
  |  use_local_currency: $useLocalCurrency
  |  use_local_currency_for_totals: $useLocalCurrencyForTotals
  |  exclude_from_totals: $excludeFromTotals
  |  server_synced: $serverSynced
  |  updated_at_ms: $updatedAtMs
  |  server_user_id: $serverUserId
  |  server_last_updated_ms: $serverLastUpdatedMs
  |  server_deleted: $serverDeleted
  |  hide_closed_positions: $hideClosedPositions
  |  hide_closed_quotes: $hideClosedQuotes
  |  uid_: $rowUid
  |  portfolio_uid: $portfolioUid
  |  quote_uid: $quoteUid
  |  transaction_uid: $transactionUid
  |  calc_currency: $calcCurrency
  |  calc_currency_local: $calcCurrencyLocal
  |  calc_value: $calcValue
  |  calc_value_local: $calcValueLocal
  |  calc_sold_value: $calcSoldValue
  |  calc_sold_value_local: $calcSoldValueLocal
  |  calc_cost_basis: $calcCostBasis
  |  calc_cost_basis_local: $calcCostBasisLocal
  |  calc_sold_cost_basis: $calcSoldCostBasis
  |  calc_sold_cost_basis_local: $calcSoldCostBasisLocal
  |  calc_commissions: $calcCommissions
  |  calc_commissions_local: $calcCommissionsLocal
  |  calc_sell_commissions: $calcSellCommissions
  |  calc_sell_commissions_local: $calcSellCommissionsLocal
  |  calc_cost_basis_without_commissions: $calcCostBasisWithoutCommissions
  |  calc_cost_basis_without_commissions_local: $calcCostBasisWithoutCommissionsLocal
  |  calc_daily_change: $calcDailyChange
  |  calc_daily_change_local: $calcDailyChangeLocal
  |  calc_daily_change_percent: $calcDailyChangePercent
  |  calc_daily_change_percent_local: $calcDailyChangePercentLocal
  |  calc_total_change: $calcTotalChange
  |  calc_total_change_local: $calcTotalChangeLocal
  |  calc_total_change_percent: $calcTotalChangePercent
  |  calc_total_change_percent_local: $calcTotalChangePercentLocal
  |  calc_realized_return: $calcRealizedReturn
  |  calc_realized_return_local: $calcRealizedReturnLocal
  |  calc_realized_return_percent: $calcRealizedReturnPercent
  |  calc_realized_return_percent_local: $calcRealizedReturnPercentLocal
  |  calc_overall_return: $calcOverallReturn
  |  calc_overall_return_local: $calcOverallReturnLocal
  |  calc_overall_return_percent: $calcOverallReturnPercent
  |  calc_overall_return_percent_local: $calcOverallReturnPercentLocal
  |  calc_dividends: $calcDividends
  |  calc_dividends_local: $calcDividendsLocal
  |  calc_num_currencies: $calcNumCurrencies
  |  calc_num_transactions: $calcNumTransactions
  |  calc_shares_owned: $calcSharesOwned
  |  calc_shares_bought: $calcSharesBought
  |  calc_cost_per_share: $calcCostPerShare
  |  calc_cost_per_share_local: $calcCostPerShareLocal
  |  calc_temp_value: $calcTempValue
  |  calc_temp_value_local: $calcTempValueLocal
  |  calc_temp_cost_basis: $calcTempCostBasis
  |  calc_temp_cost_basis_local: $calcTempCostBasisLocal
  |  calc_temp_adjusted_cost_basis: $calcTempAdjustedCostBasis
  |  calc_temp_adjusted_cost_basis_local: $calcTempAdjustedCostBasisLocal
  |  calc_invalid_message: $calcInvalidMessage
  |  calc_realized_ytd_return: $calcRealizedYtdReturn
  |  calc_realized_ytd_return_local: $calcRealizedYtdReturnLocal
  |]
  """.trimMargin()
    }
}
