/*
 * Writes quote price and statistics rows by symbol and reads them back as QuoteStats. The two
 * inserts and updateQuote take the price columns, updateFullQuote adds every statistic, and
 * clearPrices takes only the symbol.
 */
package app.portfolio3

import app.di.Money
import app.portfolio3.QuoteStats
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface QuoteStatsWriter {
    /**
     * symbol comes last as the row key and newSymbol is written as a column; both are required.
     */
    fun updateQuote(newSymbol: String, name: String, exchange: String, currency: String, price: Money?, priceTimeMs: Long?, dailyChange: Money?, dailyChangePercent: Money?, extendedPrice: Money?, extendedPriceTimeMs: Long?, extendedChange: Money?, extendedChangePercent: Money?, latestPrice: Money?, latestChange: Money?, latestChangePercent: Money?, symbol: String,): Unit

    /**
     * insertOrIgnoreQuote and insertQuote take the same sixteen columns in the same order, with
     * symbol first.
     */
    fun insertOrIgnoreQuote(symbol: String, newSymbol: String, name: String, exchange: String, currency: String, price: Money?, priceTimeMs: Long?, dailyChange: Money?, dailyChangePercent: Money?, extendedPrice: Money?, extendedPriceTimeMs: Long?, extendedChange: Money?, extendedChangePercent: Money?, latestPrice: Money?, latestChange: Money?, latestChangePercent: Money?,): Unit

    fun clearPrices(symbol: String): Unit

    fun insertQuote(symbol: String, newSymbol: String, name: String, exchange: String, currency: String, price: Money?, priceTimeMs: Long?, dailyChange: Money?, dailyChangePercent: Money?, extendedPrice: Money?, extendedPriceTimeMs: Long?, extendedChange: Money?, extendedChangePercent: Money?, latestPrice: Money?, latestChange: Money?, latestChangePercent: Money?,): Unit

    /**
     * Every statistic is nullable Money except dividendDateMs and exDividendDateMs, which are Long
     * milliseconds, so each may be passed as null.
     */
    fun updateFullQuote(newSymbol: String, name: String, exchange: String, currency: String, price: Money?, priceTimeMs: Long?, dailyChange: Money?, dailyChangePercent: Money?, extendedPrice: Money?, extendedPriceTimeMs: Long?, extendedChange: Money?, extendedChangePercent: Money?, latestPrice: Money?, latestChange: Money?, latestChangePercent: Money?, openPrice: Money?, previousClosePrice: Money?, bid: Money?, bidSize: Money?, ask: Money?, askSize: Money?, dailyVolume: Money?, dailyLow: Money?, dailyHigh: Money?, yearlyHigh: Money?, yearlyLow: Money?, marketCap: Money?, volumeAverageThreeMonths: Money?, beta: Money?, estimateOneYear: Money?, dividend: Money?, dividendYield: Money?, priceEarningsRatio: Money?, forwardPriceEarningsRatio: Money?, earningsPerShare: Money?, forwardEarningsPerShare: Money?, priceEarningsGrowthRatio: Money?, bookValue: Money?, priceBook: Money?, priceSales: Money?, outstandingShares: Money?, dividendDateMs: Long?, exDividendDateMs: Long?, shortPercentFloat: Money?, shortRatio: Money?, sharesShort: Money?, sharesShortPreviousMonth: Money?, symbol: String,): Unit

    /**
     * selectBySymbol returns QuoteStats, not Quote.
     */
    fun selectBySymbol(symbol: String): Query<QuoteStats>
}
