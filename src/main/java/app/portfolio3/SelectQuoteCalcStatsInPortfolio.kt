/*
 * Holds one flat, immutable record that joins a portfolio entry, its computed holding statistics
 * and its quote figures, and renders that record as a labeled multi-line text block. Money from
 * app.di is imported under the alias CalcValue, so every calc and quote amount uses that one type.
 * The class has no logic beyond its constructor and toString. Kotlin derives equals, hashCode,
 * copy and componentN from every constructor property, so adding, removing or reordering a
 * property changes positional destructuring and copy, and toString must then be updated by hand to
 * match.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * uidAlt, portfolioUidAlt and symbolAlt are separate properties from uid, portfolioUid and symbol;
 * toString prints them as uid_, portfolio_uid_ and symbol_, so both same-named values stay
 * visible. Calc amounts are non-nullable. Most come as a plain and Local pair, except
 * calcSharesOwned, calcSharesBought and the Long counts calcNumCurrencies and calcNumTransactions.
 * calcCurrency, calcCurrencyLocal, calcInvalidMessage, quoteUid, transactionUid, portfolioUidAlt
 * and every quote figure after symbolAlt may be null. Callers reading those values must handle
 * null, while the calc amounts can be read directly.
 */
data class SelectQuoteCalcStatsInPortfolio(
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
    public val calcValue: CalcValue,
    public val calcValueLocal: CalcValue,
    public val calcSoldValue: CalcValue,
    public val calcSoldValueLocal: CalcValue,
    public val calcCostBasis: CalcValue,
    public val calcCostBasisLocal: CalcValue,
    public val calcSoldCostBasis: CalcValue,
    public val calcSoldCostBasisLocal: CalcValue,
    public val calcCommissions: CalcValue,
    public val calcCommissionsLocal: CalcValue,
    public val calcSellCommissions: CalcValue,
    public val calcSellCommissionsLocal: CalcValue,
    public val calcCostBasisWithoutCommissions: CalcValue,
    public val calcCostBasisWithoutCommissionsLocal: CalcValue,
    public val calcDailyChange: CalcValue,
    public val calcDailyChangeLocal: CalcValue,
    public val calcDailyChangePercent: CalcValue,
    public val calcDailyChangePercentLocal: CalcValue,
    public val calcTotalChange: CalcValue,
    public val calcTotalChangeLocal: CalcValue,
    public val calcTotalChangePercent: CalcValue,
    public val calcTotalChangePercentLocal: CalcValue,
    public val calcRealizedReturn: CalcValue,
    public val calcRealizedReturnLocal: CalcValue,
    public val calcRealizedReturnPercent: CalcValue,
    public val calcRealizedReturnPercentLocal: CalcValue,
    public val calcOverallReturn: CalcValue,
    public val calcOverallReturnLocal: CalcValue,
    public val calcOverallReturnPercent: CalcValue,
    public val calcOverallReturnPercentLocal: CalcValue,
    public val calcDividends: CalcValue,
    public val calcDividendsLocal: CalcValue,
    public val calcNumCurrencies: Long,
    public val calcNumTransactions: Long,
    public val calcSharesOwned: CalcValue,
    public val calcSharesBought: CalcValue,
    public val calcCostPerShare: CalcValue,
    public val calcCostPerShareLocal: CalcValue,
    public val calcTempValue: CalcValue,
    public val calcTempValueLocal: CalcValue,
    public val calcTempCostBasis: CalcValue,
    public val calcTempCostBasisLocal: CalcValue,
    public val calcTempAdjustedCostBasis: CalcValue,
    public val calcTempAdjustedCostBasisLocal: CalcValue,
    public val calcInvalidMessage: String?,
    public val calcRealizedYtdReturn: CalcValue,
    public val calcRealizedYtdReturnLocal: CalcValue,
    public val symbolAlt: String,
    public val newSymbol: String?,
    public val name: String?,
    public val exchange: String?,
    public val currency: String?,
    public val price: CalcValue?,
    public val priceTimeMs: Long?,
    public val dailyChange: CalcValue?,
    public val dailyChangePercent: CalcValue?,
    public val extendedPrice: CalcValue?,
    public val extendedPriceTimeMs: Long?,
    public val extendedChange: CalcValue?,
    public val extendedChangePercent: CalcValue?,
    public val openPrice: CalcValue?,
    public val previousClosePrice: CalcValue?,
    public val bid: CalcValue?,
    public val bidSize: CalcValue?,
    public val ask: CalcValue?,
    public val askSize: CalcValue?,
    public val dailyVolume: CalcValue?,
    public val dailyLow: CalcValue?,
    public val dailyHigh: CalcValue?,
    public val yearlyHigh: CalcValue?,
    public val yearlyLow: CalcValue?,
    public val marketCap: CalcValue?,
    public val volumeAverageThreeMonths: CalcValue?,
    public val beta: CalcValue?,
    public val estimateOneYear: CalcValue?,
    public val dividend: CalcValue?,
    public val dividendYield: CalcValue?,
    public val priceEarningsRatio: CalcValue?,
    public val forwardPriceEarningsRatio: CalcValue?,
    public val earningsPerShare: CalcValue?,
    public val forwardEarningsPerShare: CalcValue?,
    public val priceEarningsGrowthRatio: CalcValue?,
    public val bookValue: CalcValue?,
    public val priceBook: CalcValue?,
    public val priceSales: CalcValue?,
    public val outstandingShares: CalcValue?,
    public val dividendDateMs: Long?,
    public val exDividendDateMs: Long?,
    public val shortPercentFloat: CalcValue?,
    public val shortRatio: CalcValue?,
    public val sharesShort: CalcValue?,
    public val sharesShortPrevMonth: CalcValue?,
    public val latestPrice: CalcValue?,
    public val latestChange: CalcValue?,
    public val latestChangePercent: CalcValue?,
) {
    // Builds the text by interpolating every property in declaration order under a snake_case
    // label, then calling trimMargin, which strips leading whitespace up to and including the
    // first pipe on each line and drops the blank first and last lines. The result therefore
    // starts with the class name and a bracket, gives each field on its own line indented two
    // spaces, and ends with a closing bracket. Null values print as null. trimMargin runs after
    // interpolation, so text that spans lines, such as notes "a\nb", keeps b at the start of its
    // own line without indentation.
    public override fun toString(): String = """
  |SelectQuoteCalcStatsInPortfolio [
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
