/*
 * Holds one flat, immutable record that combines a portfolio symbol's own fields, a second uid and
 * portfolio uid kept under underscore-suffixed column names, a large block of computed statistics,
 * and a block of quote fields. Every amount is typed as CalcValue, which is simply an import alias
 * for app.di.Money, so the class itself does no arithmetic. The stored figures are paired as a
 * plain value and a Local value, for example calcValue and calcValueLocal, with calcCurrency and
 * calcCurrencyLocal beside them. The only behaviour beyond the data-class defaults is a
 * hand-written toString that prints every field under its snake_case column name.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * Being a data class, equals, hashCode, copy and componentN are generated over all constructor
 * properties in this order, so reordering them changes destructuring positions. The computed block
 * is non-null apart from calcCurrency, calcCurrencyLocal, calcInvalidMessage, quoteUid and
 * transactionUid, while every quote field from newSymbol onward is nullable. A record with no
 * quote data can therefore still carry complete computed figures. Three properties are renamed
 * from underscore-suffixed columns: secondaryUid from uid_, secondaryPortfolioUid from
 * portfolio_uid_, and symbolAlt from symbol_. secondaryPortfolioUid is nullable even though
 * portfolioUid is not, so the two cannot be assumed equal. Because toString below is written by
 * hand, a property added here will not appear in printed output unless it is also added there.
 */
data class PortfolioSymbolStats(
  val uid: String,
  val portfolioUid: String,
  val sortOrder: Long,
  val symbol: String,
  val symbolDisplayOverride: String?,
  val symbolSort: String,
  val notes: String?,
  val serverSynced: Boolean,
  val updatedAtMs: Long,
  val serverUserId: String?,
  val serverLastUpdatedMs: Long,
  val serverDeleted: Boolean,
  val secondaryUid: String, // column uid_
  val secondaryPortfolioUid: String?, // column portfolio_uid_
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
  val calcRealizedYtdReturnLocal: CalcValue,
  val symbolAlt: String,  // column symbol_
  val newSymbol: String?,
  val name: String?,
  val exchange: String?,
  val currency: String?,
  val price: CalcValue?,
  val priceTimeMs: Long?,
  val dailyChange: CalcValue?,
  val dailyChangePercent: CalcValue?,
  val extendedPrice: CalcValue?,
  val extendedPriceTimeMs: Long?,
  val extendedChange: CalcValue?,
  val extendedChangePercent: CalcValue?,
  val openPrice: CalcValue?,
  val previousClosePrice: CalcValue?,
  val bid: CalcValue?,
  val bidSize: CalcValue?,
  val ask: CalcValue?,
  val askSize: CalcValue?,
  val dailyVolume: CalcValue?,
  val dailyLow: CalcValue?,
  val dailyHigh: CalcValue?,
  val yearlyHigh: CalcValue?,
  val yearlyLow: CalcValue?,
  val marketCap: CalcValue?,
  val volumeAverageThreeMonths: CalcValue?,
  val beta: CalcValue?,
  val estimateOneYear: CalcValue?,
  val dividend: CalcValue?,
  val dividendYield: CalcValue?,
  val priceEarningsRatio: CalcValue?,
  val forwardPriceEarningsRatio: CalcValue?,
  val earningsPerShare: CalcValue?,
  val forwardEarningsPerShare: CalcValue?,
  val priceEarningsGrowthRatio: CalcValue?,
  val bookValue: CalcValue?,
  val priceBook: CalcValue?,
  val priceSales: CalcValue?,
  val outstandingShares: CalcValue?,
  val dividendDateMs: Long?,
  val exDividendDateMs: Long?,
  val shortPercentFloat: CalcValue?,
  val shortRatio: CalcValue?,
  val sharesShort: CalcValue?,
  val sharesShortPrevMonth: CalcValue?,
  val latestPrice: CalcValue?,
  val latestChange: CalcValue?,
  val latestChangePercent: CalcValue?,
) {
  // Replaces the generated data-class toString and lists every constructor property in declaration
  // order, one per line. Each line is labelled with the snake_case column name, for example
  // sortOrder prints as sort_order and symbolAlt as symbol_, rather than with the Kotlin property
  // name. The header reads SelectAllWithCalcStatsWithSymbol, not the class name. Null properties
  // come out as the text null through the string templates, and CalcValue fields use whatever
  // toString Money provides.
  override fun toString(): String {
    // trimMargin removes each line's leading whitespace up to and including the first '|', and it
    // drops the blank first and last lines of the literal. The result therefore starts with
    // "SelectAllWithCalcStatsWithSymbol [" and ends with "]", and each field line keeps the two
    // spaces written after the bar. For example, uid "a1" prints as "  uid: a1". Interpolation
    // happens before trimming, so a multi-line value such as notes is spread over several output
    // lines. Any of those lines that begins with whitespace and a '|' is trimmed by the same rule.
    return """
      |SelectAllWithCalcStatsWithSymbol [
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
      |  uid_: $secondaryUid
      |  portfolio_uid_: $secondaryPortfolioUid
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
}
