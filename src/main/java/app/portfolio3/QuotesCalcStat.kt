/*
 * Holds one flattened record that combines a portfolio entry's own fields, a large set of
 * calculated position figures, and market quote data for the entry's symbol, all read-only. The
 * record is built once through its constructor, and a changed copy comes from the data class's
 * generated copy function. The calculated figures (the calc-prefixed fields) are non-null, and
 * most of them come in pairs: a plain value and a Local value, matching the calcCurrency and
 * calcCurrencyLocal fields. The quote fields after symbolAlt are nullable, so a record can exist
 * with no market data filled in. The only behaviour beyond the generated members is a custom
 * toString that prints every field under a snake_case label.
 */
package app.portfolio3

import app.di.Money

/**
 * Because this is a data class, every constructor parameter feeds into the generated equals,
 * hashCode, copy and componentN functions. Two records that differ only in a timestamp such as
 * updatedAtMs or priceTimeMs are therefore unequal. Callers that build it positionally depend on
 * the exact parameter order, so inserting a field in the middle shifts every later argument; named
 * arguments avoid that. The Money type is used here for more than currency amounts: percentages,
 * share counts, bid and ask sizes, volumes, ratios and beta all use it. Any arithmetic or
 * formatting applied to Money reaches those fields too. Time values are Long fields with an Ms
 * suffix, and the quote-side ones are nullable. The three Alt fields (uidAlt, portfolioUidAlt,
 * symbolAlt) are separate values from uid, portfolioUid and symbol, and they can differ from them.
 * portfolioUidAlt is nullable even though portfolioUid is not.
 */
public data class QuotesCalcStat(
  public val uid: String,
  public val portfolioUid: String,
  public val sortOrder: Long,
  public val symbol: String,
  public val symbolDisplayOverride: String?,
  public val symbolSort: String,
  public val notes: String?,
  public val serverSynced: Boolean,
  public val updatedAtMs: Long,
  public val serverUserId: String?,
  public val serverLastUpdatedMs: Long,
  public val serverDeleted: Boolean,
  public val uidAlt: String,
  public val portfolioUidAlt: String?,
  public val quoteUid: String?,
  public val transactionUid: String?,
  public val calcCurrency: String?,
  public val calcCurrencyLocal: String?,
  public val calcValue: Money,
  public val calcValueLocal: Money,
  public val calcSoldValue: Money,
  public val calcSoldValueLocal: Money,
  public val calcCostBasis: Money,
  public val calcCostBasisLocal: Money,
  public val calcSoldCostBasis: Money,
  public val calcSoldCostBasisLocal: Money,
  public val calcCommissions: Money,
  public val calcCommissionsLocal: Money,
  public val calcSellCommissions: Money,
  public val calcSellCommissionsLocal: Money,
  public val calcCostBasisWithoutCommissions: Money,
  public val calcCostBasisWithoutCommissionsLocal: Money,
  public val calcDailyChange: Money,
  public val calcDailyChangeLocal: Money,
  public val calcDailyChangePercent: Money,
  public val calcDailyChangePercentLocal: Money,
  public val calcTotalChange: Money,
  public val calcTotalChangeLocal: Money,
  public val calcTotalChangePercent: Money,
  public val calcTotalChangePercentLocal: Money,
  public val calcRealizedReturn: Money,
  public val calcRealizedReturnLocal: Money,
  public val calcRealizedReturnPercent: Money,
  public val calcRealizedReturnPercentLocal: Money,
  public val calcOverallReturn: Money,
  public val calcOverallReturnLocal: Money,
  public val calcOverallReturnPercent: Money,
  public val calcOverallReturnPercentLocal: Money,
  public val calcDividends: Money,
  public val calcDividendsLocal: Money,
  public val calcNumCurrencies: Long,
  public val calcNumTransactions: Long,
  public val calcSharesOwned: Money,
  public val calcSharesBought: Money,
  public val calcCostPerShare: Money,
  public val calcCostPerShareLocal: Money,
  public val calcTempValue: Money,
  public val calcTempValueLocal: Money,
  public val calcTempCostBasis: Money,
  public val calcTempCostBasisLocal: Money,
  public val calcTempAdjustedCostBasis: Money,
  public val calcTempAdjustedCostBasisLocal: Money,
  public val calcInvalidMessage: String?,
  public val calcRealizedYtdReturn: Money,
  public val calcRealizedYtdReturnLocal: Money,
  public val symbolAlt: String,
  public val newSymbol: String?,
  public val name: String?,
  public val exchange: String?,
  public val currency: String?,
  public val price: Money?,
  public val priceTimeMs: Long?,
  public val dailyChange: Money?,
  public val dailyChangePercent: Money?,
  public val extendedPrice: Money?,
  public val extendedPriceTimeMs: Long?,
  public val extendedChange: Money?,
  public val extendedChangePercent: Money?,
  public val openPrice: Money?,
  public val previousClosePrice: Money?,
  public val bid: Money?,
  public val bidSize: Money?,
  public val ask: Money?,
  public val askSize: Money?,
  public val dailyVolume: Money?,
  public val dailyLow: Money?,
  public val dailyHigh: Money?,
  public val yearlyHigh: Money?,
  public val yearlyLow: Money?,
  public val marketCap: Money?,
  public val volumeAverageThreeMonths: Money?,
  public val beta: Money?,
  public val estimateOneYear: Money?,
  public val dividend: Money?,
  public val dividendYield: Money?,
  public val priceEarningsRatio: Money?,
  public val forwardPriceEarningsRatio: Money?,
  public val earningsPerShare: Money?,
  public val forwardEarningsPerShare: Money?,
  public val priceEarningsGrowthRatio: Money?,
  public val bookValue: Money?,
  public val priceBook: Money?,
  public val priceSales: Money?,
  public val outstandingShares: Money?,
  public val dividendDateMs: Long?,
  public val exDividendDateMs: Long?,
  public val shortPercentFloat: Money?,
  public val shortRatio: Money?,
  public val sharesShort: Money?,
  public val sharesShortPrevMonth: Money?,
  public val latestPrice: Money?,
  public val latestChange: Money?,
  public val latestChangePercent: Money?
) {
  // Replaces the generated data-class toString with a multi-line dump, one field per line,
  // labelled in snake_case rather than by the Kotlin property name. The Alt properties print as
  // uid_, portfolio_uid_ and symbol_. trimMargin strips everything up to and including each
  // leading '|'. It also drops the blank first and last lines of the raw string, so the output
  // starts at "QuotesCalcStat [" and ends at "]" with each field indented two spaces. Null values
  // print as the word null through string templates. For example, notes = null gives the line "
  // notes: null", and a missing price gives "  price: null". This method lists each field by hand,
  // so a field added to the constructor will not appear here unless a line is also added. It will
  // still take part in equals and copy.
  public override fun toString(): String = """
  |QuotesCalcStat [
  |  uid: $uid
  |  portfolio_uid: $portfolioUid
  |  sort_order: $sortOrder
  |  symbol: $symbol
  |  symbol_display_override: $symbolDisplayOverride
  |  symbol_sort: $symbolSort
  |  notes: $notes
  |  server_synced: $serverSynced
  |  updated_at_ms: $updatedAtMs
  |  server_user_id: $serverUserId
  |  server_last_updated_ms: $serverLastUpdatedMs
  |  server_deleted: $serverDeleted
  |  uid_: $uidAlt
  |  portfolio_uid_: $portfolioUidAlt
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
  |  symbol_: $symbolAlt
  |  new_symbol: $newSymbol
  |  name: $name
  |  exchange: $exchange
  |  currency: $currency
  |  price: $price
  |  price_time_ms: $priceTimeMs
  |  daily_change: $dailyChange
  |  daily_change_percent: $dailyChangePercent
  |  extended_price: $extendedPrice
  |  extended_price_time_ms: $extendedPriceTimeMs
  |  extended_change: $extendedChange
  |  extended_change_percent: $extendedChangePercent
  |  open_price: $openPrice
  |  previous_close_price: $previousClosePrice
  |  bid: $bid
  |  bid_size: $bidSize
  |  ask: $ask
  |  ask_size: $askSize
  |  daily_volume: $dailyVolume
  |  daily_low: $dailyLow
  |  daily_high: $dailyHigh
  |  yearly_high: $yearlyHigh
  |  yearly_low: $yearlyLow
  |  market_cap: $marketCap
  |  volume_average_three_months: $volumeAverageThreeMonths
  |  beta: $beta
  |  estimate_one_year: $estimateOneYear
  |  dividend: $dividend
  |  dividend_yield: $dividendYield
  |  price_earnings_ratio: $priceEarningsRatio
  |  forward_price_earnings_ratio: $forwardPriceEarningsRatio
  |  earnings_per_share: $earningsPerShare
  |  forward_earnings_per_share: $forwardEarningsPerShare
  |  price_earnings_growth_ratio: $priceEarningsGrowthRatio
  |  book_value: $bookValue
  |  price_book: $priceBook
  |  price_sales: $priceSales
  |  outstanding_shares: $outstandingShares
  |  dividend_date_ms: $dividendDateMs
  |  ex_dividend_date_ms: $exDividendDateMs
  |  short_percent_float: $shortPercentFloat
  |  short_ratio: $shortRatio
  |  shares_short: $sharesShort
  |  shares_short_prev_month: $sharesShortPrevMonth
  |  latest_price: $latestPrice
  |  latest_change: $latestChange
  |  latest_change_percent: $latestChangePercent
  |]
  """.trimMargin()
}
