/*
 * Holds one immutable, flat record that puts a portfolio entry's own fields, a block of
 * calc-prefixed computed figures and a block of quote market figures side by side, and renders all
 * of them as labelled multi-line text. All data enters through the primary constructor, and no
 * member derives or checks any value, so the record only carries numbers that were computed
 * elsewhere. Because it is a data class, equals, hashCode, copy and the componentN functions come
 * from every constructor parameter, while toString is written by hand and must be kept in step
 * with that parameter list.
 */
package app.portfolio3

import app.di.Money

/**
 * Every calc-prefixed Money field is non-null and almost all of them come in pairs of a plain and
 * a Local variant; calcSharesOwned and calcSharesBought have no Local twin, and calcNumCurrencies
 * and calcNumTransactions are plain Long counts. The percent figures are typed Money as well. In
 * the quote block from symbolAlt on, every field except symbolAlt is nullable, so callers must
 * handle a missing price, timestamp or ratio. Two instances are equal only when all of the
 * parameters match, including the sync flags and timestamps, and not only the uid.
 */
data class PortfolioQuotesCalcStat(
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
    val uidAlt: String,
    val portfolioUidAlt: String?,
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
    val calcRealizedYtdReturnLocal: Money,
    val symbolAlt: String,
    val newSymbol: String?,
    val name: String?,
    val exchange: String?,
    val currency: String?,
    val price: Money?,
    val priceTimeMs: Long?,
    val dailyChange: Money?,
    val dailyChangePercent: Money?,
    val extendedPrice: Money?,
    val extendedPriceTimeMs: Long?,
    val extendedChange: Money?,
    val extendedChangePercent: Money?,
    val openPrice: Money?,
    val previousClosePrice: Money?,
    val bid: Money?,
    val bidSize: Money?,
    val ask: Money?,
    val askSize: Money?,
    val dailyVolume: Money?,
    val dailyLow: Money?,
    val dailyHigh: Money?,
    val yearlyHigh: Money?,
    val yearlyLow: Money?,
    val marketCap: Money?,
    val volumeAverageThreeMonths: Money?,
    val beta: Money?,
    val estimateOneYear: Money?,
    val dividend: Money?,
    val dividendYield: Money?,
    val priceEarningsRatio: Money?,
    val forwardPriceEarningsRatio: Money?,
    val earningsPerShare: Money?,
    val forwardEarningsPerShare: Money?,
    val priceEarningsGrowthRatio: Money?,
    val bookValue: Money?,
    val priceBook: Money?,
    val priceSales: Money?,
    val outstandingShares: Money?,
    val dividendDateMs: Long?,
    val exDividendDateMs: Long?,
    val shortPercentFloat: Money?,
    val shortRatio: Money?,
    val sharesShort: Money?,
    val sharesShortPrevMonth: Money?,
    val latestPrice: Money?,
    val latestChange: Money?,
    val latestChangePercent: Money?
) {
    // Replaces the generated data-class toString with one snake_case label per field, in the same
    // order as the constructor, so a new constructor parameter appears here only if a line is
    // added by hand; it would still take part in equals and copy. The labels uid_, portfolio_uid_
    // and symbol_ stand for uidAlt, portfolioUidAlt and symbolAlt. trimMargin strips each line up
    // to and including its leading bar and drops the blank first and last lines of the literal.
    // The output therefore starts with "PortfolioQuotesCalcStat [", puts each field on its own
    // line indented by two spaces, and ends with "]". A null field prints through the template as
    // the word null, for example "  notes: null", and each Money value prints through its own
    // toString.
    override fun toString(): String =
        """
        |PortfolioQuotesCalcStat [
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
