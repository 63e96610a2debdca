/*
 * Holds one flat record that joins a transaction's own fields (shares, cost per share, type, time,
 * commissions, sync flags, accounting type) with a set of computed figures, and renders that
 * record as readable text. Most computed money figures come in pairs, one plain and one with a
 * Local suffix. They are typed as app.di.Money under the local alias CalcValue. The class has no
 * behaviour beyond construction, the equality, hashing and copy that a data class generates from
 * its constructor properties, and the overridden toString.
 */
package app.portfolio3

import app.di.Money as CalcValue
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * Every property is a read-only val, so changing a figure means calling copy with a new value
 * rather than mutating the record. The nullable properties may be absent: purchaseExchangeRate,
 * notes, serverUserId, accountingExecutionUids, portfolioUid, calcQuoteUid, transactionUid, both
 * currency codes and calcInvalidMessage. All other figures, including the two Long counts, must be
 * supplied. calcUid and calcQuoteUid are separate properties from uid and quoteUid, so the two
 * identifier sets can differ. Adding or reordering properties changes the positional constructor
 * and the componentN functions, so positional call sites must follow.
 */
data class QuoteCalcs(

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

    val calcUid: String,
    val portfolioUid: String?,
    val calcQuoteUid: String?,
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
    // Replaces the generated data-class toString with a labelled dump that puts one field on each
    // line, using snake_case forms of the property names as labels. The labels uid_ and quote_uid_
    // carry a trailing underscore to keep calcUid and calcQuoteUid apart from uid and quote_uid. A
    // property added to the class does not appear here until a line is added by hand.
    override fun toString(): String {
        // trimMargin strips each line up to and including its leading pipe and drops the blank
        // first and last lines. The output therefore starts with "SelectCalcsForQuotesLessThanTime
        // [", ends with "]", and each field reads like "  uid: abc" with two spaces of indent. A
        // null property interpolates as the text null, for example "  notes: null".
        return """
  |SelectCalcsForQuotesLessThanTime [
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
  |  uid_: $calcUid
  |  portfolio_uid: $portfolioUid
  |  quote_uid_: $calcQuoteUid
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
