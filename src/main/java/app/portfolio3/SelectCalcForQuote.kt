/*
 * Holds one flat record that pairs a single transaction's stored fields with a set of computed
 * figures, and renders the whole record as readable multi-line text. The transaction part carries
 * shares, cost per share, type, time, commissions, sync bookkeeping and accounting settings. The
 * computed part stores most money figures twice, once plain and once with a Local suffix. Nothing
 * in the class computes, validates or converts these values. Callers supply every field at
 * construction, and the class only stores them and formats them in toString.
 */
package app.portfolio3

import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * As a data class, equals, hashCode, copy and the componentN functions cover all constructor
 * properties, in declaration order. The generated toString is replaced by the override below. The
 * properties are all val, so a changed record is made with copy rather than by mutation. Ten
 * fields are nullable: purchaseExchangeRate, notes, serverUserId, accountingExecutionUids,
 * portfolioUid, secondaryQuoteUid, transactionUid, calcCurrency, calcCurrencyLocal and
 * calcInvalidMessage. All the other fields must be provided.
 */
data class SelectCalcForQuote (
  val uid: String,
  val quoteUid: String,
  val shares: Money,
  val costPerShare: Money,
  val transactionType: TransactionType,
  val time: Long,
  val commissions: Money,
  val commissionsUsePercentage: Boolean,
  val purchaseExchangeRate: Money?,
  val notes: String?,
  val serverSynced: Boolean,
  val updatedAtMs: Long,
  val serverUserId: String?,
  val serverLastUpdatedMs: Long,
  val serverDeleted: Boolean,
  val accountingType: AccountingType,
  val accountingExecutionUids: List<String>?,
  val secondaryUid: String,
  val portfolioUid: String?,
  val secondaryQuoteUid: String?,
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
  val calcRealizedYtdReturnLocal: Money) {

  // Each constructor property is printed once, in constructor order, under a snake_case label. The
  // second uid and quote uid, secondaryUid and secondaryQuoteUid, are printed as uid_ and
  // quote_uid_ so they can be told apart from the first pair. A null field prints as the text
  // null. A list field prints through its own toString, so two execution uids show up as [x, y].
  override fun toString(): String {
    // trimMargin removes everything up to and including the leading | on each line. It also drops
    // the blank first and last lines of the literal. The result starts with "SelectCalcForQuote ["
    // and ends with "]", and each field sits on its own line indented two spaces. For example, uid
    // "a1" produces the line "  uid: a1". If any line loses its | prefix, its source indentation
    // stays in the output.
    return """
  |SelectCalcForQuote [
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
  |  uid_: $secondaryUid
  |  portfolio_uid: $portfolioUid
  |  quote_uid_: $secondaryQuoteUid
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
