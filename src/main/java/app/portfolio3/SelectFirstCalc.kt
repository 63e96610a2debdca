/*
 * Holds one flat, immutable record that pairs a portfolio's own settings and sync fields with a
 * large set of calculated figures, each figure typed as the imported type aliased to CalcValue.
 * Most calculated figures come in two fields, a plain one and one suffixed Local, and the two
 * currency strings follow the same split. The class computes nothing: it only carries the values
 * handed to its constructor and renders them as text. Its toString turns each field into one
 * labeled line, with snake_case labels in declaration order.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * Because this is a data class, equals, hashCode, copy and the componentN functions are generated
 * from every constructor property, so two records with the same uid but a different sourceUid or
 * any differing calculated figure are unequal. Only notes, serverUserId, portfolioUid, quoteUid,
 * transactionUid, calcCurrency, calcCurrencyLocal and calcInvalidMessage are nullable. Every
 * CalcValue, Long and Boolean property must be supplied, since none has a default. Adding or
 * reordering parameters shifts the componentN numbering for any caller that destructures this
 * class.
 */
data class SelectFirstCalc(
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
    val sourceUid: String,
    val portfolioUid: String?,
    val quoteUid: String?,
    val transactionUid: String?,
    val calcCurrency: String?,
    val calcCurrencyLocal: String?,
    val calcValue: CalcValue,
    val calcValueLocal: CalcValue,
    val calcSoldValue: CalcValue,
    val calcSoldValueLocal: CalcValue,
    val calcCostBasis: CalcValue,
    val calcCostBasisLocal: CalcValue,
    val calcSoldCostBasis: CalcValue,
    val calcSoldCostBasisLocal: CalcValue,
    val calcCommissions: CalcValue,
    val calcCommissionsLocal: CalcValue,
    val calcSellCommissions: CalcValue,
    val calcSellCommissionsLocal: CalcValue,
    val calcCostBasisWithoutCommissions: CalcValue,
    val calcCostBasisWithoutCommissionsLocal: CalcValue,
    val calcDailyChange: CalcValue,
    val calcDailyChangeLocal: CalcValue,
    val calcDailyChangePercent: CalcValue,
    val calcDailyChangePercentLocal: CalcValue,
    val calcTotalChange: CalcValue,
    val calcTotalChangeLocal: CalcValue,
    val calcTotalChangePercent: CalcValue,
    val calcTotalChangePercentLocal: CalcValue,
    val calcRealizedReturn: CalcValue,
    val calcRealizedReturnLocal: CalcValue,
    val calcRealizedReturnPercent: CalcValue,
    val calcRealizedReturnPercentLocal: CalcValue,
    val calcOverallReturn: CalcValue,
    val calcOverallReturnLocal: CalcValue,
    val calcOverallReturnPercent: CalcValue,
    val calcOverallReturnPercentLocal: CalcValue,
    val calcDividends: CalcValue,
    val calcDividendsLocal: CalcValue,
    val calcNumCurrencies: Long,
    val calcNumTransactions: Long,
    val calcSharesOwned: CalcValue,
    val calcSharesBought: CalcValue,
    val calcCostPerShare: CalcValue,
    val calcCostPerShareLocal: CalcValue,
    val calcTempValue: CalcValue,
    val calcTempValueLocal: CalcValue,
    val calcTempCostBasis: CalcValue,
    val calcTempCostBasisLocal: CalcValue,
    val calcTempAdjustedCostBasis: CalcValue,
    val calcTempAdjustedCostBasisLocal: CalcValue,
    val calcInvalidMessage: String?,
    val calcRealizedYtdReturn: CalcValue,
    val calcRealizedYtdReturnLocal: CalcValue
) {
    // Replaces the generated one-line toString with a block that trimMargin cleans at runtime. It
    // strips each line up to and including the leading '|', and drops the blank first and last
    // lines, so the result starts with "SelectFirstCalc [" and ends with "]". Each field line
    // keeps two spaces of indent. Null properties print as "null", and CalcValue fields print
    // through their own toString. sourceUid is labeled "uid_" to keep it apart from uid. Templates
    // are filled in before trimming, so a value such as notes that contains a newline followed by
    // spaces and '|' is trimmed as well.
    override fun toString(): String = """
  |SelectFirstCalc [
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
  |  uid_: $sourceUid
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
