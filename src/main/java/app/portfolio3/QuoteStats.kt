/*
 * Holds one quote's statistics as an immutable record: the symbol and its text fields as strings,
 * each measurement as a nullable CalcValue (the imported Money type under another name), and each
 * time as a nullable Long in milliseconds. Being a data class, equals, hashCode and copy cover
 * every constructor property, so two snapshots compare equal only when all of their columns match.
 * The nested FieldSet holds a Price for each CalcValue column, and the String and Long columns
 * have none. The toString override prints every column on its own line under a snake_case key.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * Only symbol is non-nullable, so a record can be built from a symbol alone, with every other
 * column null. Sizes, volumes and share counts use the same CalcValue type as prices and ratios,
 * so they go through the same FieldSet machinery. Dates such as dividendDateMs are plain Longs
 * instead.
 */
data class QuoteStats(
    val symbol : String,
    val newSymbol : String?,
    val name : String?,
    val exchange : String?,
    val currency : String?,
    val price : CalcValue?,
    val priceTimeMs : Long?,
    val dailyChange : CalcValue?,
    val dailyChangePercent : CalcValue?,
    val extendedPrice : CalcValue?,
    val extendedPriceTimeMs : Long?,
    val extendedChange : CalcValue?,
    val extendedChangePercent : CalcValue?,
    val openPrice : CalcValue?,
    val previousClosePrice : CalcValue?,
    val bid : CalcValue?,
    val bidSize : CalcValue?,
    val ask : CalcValue?,
    val askSize : CalcValue?,
    val dailyVolume : CalcValue?,
    val dailyLow : CalcValue?,
    val dailyHigh : CalcValue?,
    val yearlyHigh : CalcValue?,
    val yearlyLow : CalcValue?,
    val marketCap : CalcValue?,
    val volumeAverageThreeMonths : CalcValue?,
    val beta : CalcValue?,
    val estimateOneYear : CalcValue?,
    val dividend : CalcValue?,
    val dividendYield : CalcValue?,
    val priceEarningsRatio : CalcValue?,
    val forwardPriceEarningsRatio : CalcValue?,
    val earningsPerShare : CalcValue?,
    val forwardEarningsPerShare : CalcValue?,
    val priceEarningsGrowthRatio : CalcValue?,
    val bookValue : CalcValue?,
    val priceBook : CalcValue?,
    val priceSales : CalcValue?,
    val outstandingShares : CalcValue?,
    val dividendDateMs : Long?,
    val exDividendDateMs : Long?,
    val shortPercentFloat : CalcValue?,
    val shortRatio : CalcValue?,
    val sharesShort : CalcValue?,
    val sharesShortPrevMonth : CalcValue?,
    val latestPrice : CalcValue?,
    val latestChange : CalcValue?,
    val latestChangePercent : CalcValue?
) {
    // One adapter per CalcValue column, in column order.
    class FieldSet(
        val priceAdapter: Price,
        val dailyChangeAdapter: Price,
        val dailyChangePercentAdapter: Price,
        val extendedPriceAdapter: Price,
        val extendedChangeAdapter: Price,
        val extendedChangePercentAdapter: Price,
        val openPriceAdapter: Price,
        val previousClosePriceAdapter: Price,
        val bidAdapter: Price,
        val bidSizeAdapter: Price,
        val askAdapter: Price,
        val askSizeAdapter: Price,
        val dailyVolumeAdapter: Price,
        val dailyLowAdapter: Price,
        val dailyHighAdapter: Price,
        val yearlyHighAdapter: Price,
        val yearlyLowAdapter: Price,
        val marketCapAdapter: Price,
        val volumeAverageThreeMonthsAdapter: Price,
        val betaAdapter: Price,
        val estimateOneYearAdapter: Price,
        val dividendAdapter: Price,
        val dividendYieldAdapter: Price,
        val priceEarningsRatioAdapter: Price,
        val forwardPriceEarningsRatioAdapter: Price,
        val earningsPerShareAdapter: Price,
        val forwardEarningsPerShareAdapter: Price,
        val priceEarningsGrowthRatioAdapter: Price,
        val bookValueAdapter: Price,
        val priceBookAdapter: Price,
        val priceSalesAdapter: Price,
        val outstandingSharesAdapter: Price,
        val shortPercentFloatAdapter: Price,
        val shortRatioAdapter: Price,
        val sharesShortAdapter: Price,
        val sharesShortPrevMonthAdapter: Price,
        val latestPriceAdapter: Price,
        val latestChangeAdapter: Price,
        val latestChangePercentAdapter: Price
    )

    // Replaces the data-class default with a multi-line form. Each line of the raw string starts
    // with indentation and a "|" margin, and trimMargin strips both. It also drops the blank first
    // and last lines, so the result begins with "QuoteStats [" and ends with "]". Keys are written
    // by hand in snake_case and do not follow renames of the properties. A null column prints
    // literally, so a record with symbol "ABC" and no name gives the line "  name: null". Any new
    // column needs its own line added here to appear in the output.
    override fun toString() = """
      |QuoteStats [
      |  symbol: $symbol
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
