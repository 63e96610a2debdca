/*
 * Holds one flat, read-only row that joins three groups of values: a transaction's own fields, its
 * calc_ figures (each in a calc currency and a Local variant), and the fields of its symbol entry,
 * such as symbol, sortOrder and portfolioUidAlias. Nothing here computes these values. Callers
 * build the object with every field set, then read, compare or copy it through the members the
 * data class derives. Several names occur twice, kept apart by Alt and Alias suffixes in code and
 * by trailing underscores in the text form. The only custom behaviour is the labelled, multi-line
 * toString.
 */
package app.portfolio3

import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * As a data class, equals, hashCode, copy and componentN cover all constructor properties in
 * declaration order. So two rows that differ only in an alias field such as updatedAtMsAlias
 * compare unequal, and the component numbers shift if a property is inserted. The nullable
 * properties, such as purchaseExchangeRate, notes and calcInvalidMessage, may be absent, while
 * every Money, Long and Boolean field always holds a value. accountingExecutionUids may be null as
 * a whole, and under equality a null list differs from an empty one.
 */
public data class SelectCalcForQuoteSymbol(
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
  val rowUid: String,
  val portfolioUid: String?,
  val quoteUidAlt: String?,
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
  val calcRealizedYtdReturnLocal: Money,
  val uidAlias: String,
  val portfolioUidAlias: String,
  val sortOrder: Long,
  val symbol: String,
  val symbolDisplayOverride: String?,
  val symbolSort: String,
  val notesAlias: String?,
  val serverSyncedAlias: Boolean,
  val updatedAtMsAlias: Long,
  val serverUserIdAlias: String?,
  val serverLastUpdatedMsAlias: Long,
  val serverDeletedAlias: Boolean,
) {
  // Prints one property per line under a snake_case label, and repeated names take extra
  // underscores, so rowUid prints as uid_, quoteUidAlt as quote_uid_ and uidAlias as uid__.
  // trimMargin runs on the already interpolated text. It drops the blank first and last lines and
  // strips each line's leading whitespace plus its '|' mark, so the result starts with
  // 'SelectCalcForQuoteSymbol [' and ends with ']'. Null fields print as the word null. Because
  // trimming also sees interpolated values, a multi-line notes value whose later lines begin with
  // spaces and '|' loses that prefix.
  override fun toString(): String = """
  |SelectCalcForQuoteSymbol [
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
  |  uid_: $rowUid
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
  |  uid__: $uidAlias
  |  portfolio_uid_: $portfolioUidAlias
  |  sort_order: $sortOrder
  |  symbol: $symbol
  |  symbol_display_override: $symbolDisplayOverride
  |  symbol_sort: $symbolSort
  |  notes_: $notesAlias
  |  server_synced_: $serverSyncedAlias
  |  updated_at_ms_: $updatedAtMsAlias
  |  server_user_id_: $serverUserIdAlias
  |  server_last_updated_ms_: $serverLastUpdatedMsAlias
  |  server_deleted_: $serverDeletedAlias
  |]
  """.trimMargin()
}
