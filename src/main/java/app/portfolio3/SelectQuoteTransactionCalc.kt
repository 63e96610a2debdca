/*
 * Holds one transaction record together with a flat set of computed totals and renders it as
 * readable text. The constructor fields fall into two groups: transaction and sync fields (shares,
 * cost, commissions, server flags), and the calc-prefixed results, most of which come in a plain
 * and a Local pair. The class has no logic beyond construction and printing. Equality, hashing and
 * copy are the data class defaults over every constructor property.
 */
package app.portfolio3

import app.di.Money as CalcValue
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * Every value is fixed at construction, so changing one field means calling copy with that field
 * set, which keeps all other fields. Amount fields use the CalcValue alias of Money, while counts
 * and times are Long. Nullable fields are purchaseExchangeRate, notes, serverUserId,
 * accountingExecutionUids, portfolioUid, quoteUidAlt, transactionUid, both currency codes and
 * calcInvalidMessage. Because equals compares all properties, two rows with the same uid but a
 * different updatedAtMs or calc result are unequal, which matters if instances are used as set
 * members or map keys.
 */
data class SelectQuoteTransactionCalc(
    val uid: String,
    val quoteUid: String,
    val shares: CalcValue,
    val costPerShare: CalcValue,
    val transactionType: TransactionType,
    val time: Long,
    val commissions: CalcValue,
    val commissionsUsePercentage: Boolean,
    val purchaseExchangeRate: CalcValue?,
    val notes: String?,
    val serverSynced: Boolean,
    val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean,
    val accountingType: AccountingType,
    val accountingExecutionUids: List<String>?,
    val uidAlt: String,
    val portfolioUid: String?,
    val quoteUidAlt: String?,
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
    // Replaces the generated data class toString with one label per line, written in snake_case;
    // uidAlt and quoteUidAlt print as uid_ and quote_uid_. Values are interpolated first and
    // trimMargin runs on the finished text. It removes leading whitespace plus the '|' on each
    // line, so "      |  uid: abc" becomes "  uid: abc". It also drops the blank first and last
    // lines, so output starts with "SelectQuoteTransactionCalc [" and ends with "]". Null fields
    // print as null. A notes value containing a line break followed by spaces and '|' would also
    // have that prefix stripped. Adding a field needs a matching line here.
    override fun toString(): String = """
      |SelectQuoteTransactionCalc [
      |  uid: $uid
      |  quote_uid: $quoteUid
      |  shares: $shares
      |  cost_per_share: $costPerShare
      |  transaction_type: $transactionType
      |  time: $time
      |  commissions: $commissions
      |  commissions_use_percentage: $commissionsUsePercentage
      |  purchase_exchange_rate: $purchaseExchangeRate
      |  notes: $notes
      |  server_synced: $serverSynced
      |  updated_at_ms: $updatedAtMs
      |  server_user_id: $serverUserId
      |  server_last_updated_ms: $serverLastUpdatedMs
      |  server_deleted: $serverDeleted
      |  accounting_type: $accountingType
      |  accounting_execution_uids: $accountingExecutionUids
      |  uid_: $uidAlt
      |  portfolio_uid: $portfolioUid
      |  quote_uid_: $quoteUidAlt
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
