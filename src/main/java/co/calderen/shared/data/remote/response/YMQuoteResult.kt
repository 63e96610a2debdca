/*
 * Holds one quote entry decoded with kotlinx.serialization: a symbol, exchange, name and currency
 * plus market prices, ranges, valuation ratios, dividend, order-book and share-count figures.
 * Every property is nullable and defaults to null, so a JSON object that omits a key still
 * decodes, leaving that property null. The class has no methods and no logic, so it simply carries
 * the decoded values to whatever reads them.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Only the three market-time fields are typed as Long; every other figure is kept as String, so
 * arithmetic on it first needs parsing from text, and nothing here checks that the text is
 * numeric.
 */
@Serializable
data class YMQuoteResult(
    val symbol: String? = null,
    val exchange: String? = null,
    val shortName: String? = null,
    val currency: String? = null,
    val regularMarketTime: Long? = null,
    val regularMarketPrice: String? = null,
    val regularMarketChange: String? = null,
    val regularMarketChangePercent: String? = null,
    val postMarketTime: Long? = null,
    val postMarketPrice: String? = null,
    val preMarketTime: Long? = null,
    val preMarketPrice: String? = null,
    val regularMarketDayLow: String? = null,
    val regularMarketDayHigh: String? = null,
    val fiftyTwoWeekLow: String? = null,
    val fiftyTwoWeekHigh: String? = null,
    val regularMarketOpen: String? = null,
    val regularMarketPreviousClose: String? = null,
    val marketCap: String? = null,
    val trailingPE: String? = null,
    val epsTrailingTwelveMonths: String? = null,
    val regularMarketVolume: String? = null,
    val averageDailyVolume3Month: String? = null,
    val beta: String? = null,
    val dividendYield: String? = null,
    val dividendRate: String? = null,
    val dividendDate: String? = null,
    val exDividendDate: String? = null,
    val pegRatio: String? = null,
    val bookValue: String? = null,
    val priceToBook: String? = null,
    val priceToSales: String? = null,
    val forwardPE: String? = null,
    val epsForward: String? = null,
    val targetPriceMean: String? = null,
    val bid: String? = null,
    val bidSize: String? = null,
    val ask: String? = null,
    val askSize: String? = null,
    val sharesOutstanding: String? = null,
    val sharesFloat: String? = null,
    val shortPercentFloat: String? = null,
    val shortRatio: String? = null,
    val sharesShort: String? = null,
    val sharesShortPrevMonth: String? = null,
)
