/*
 * Gives the quote summary page one extension accessor per row. Each accessor is a plain read of a
 * single Quote property, with no conversion or fallback, so a row shows exactly what that property
 * holds.
 */
package app.portfolio.ui2

import app.di.Money
import app.portfolio4.Quote

// The quote summary page reads its rows under the page's own names; each is the stored column of
// the quote that the row shows.
fun Quote.symbol(): String = symbol
fun Quote.id(): String = uid
/**
 * Every accessor from here on returns its property's nullable value as is, so the page must handle
 * null for every row except symbol and id.
 */
fun Quote.quoteTitle(): String? = notes
fun Quote.open(): Money? = openPrice
fun Quote.high(): Money? = dailyHigh
fun Quote.low(): Money? = dailyLow
fun Quote.previousClose(): Money? = previousClosePrice
fun Quote.dividend(): Money? = dividend
fun Quote.dividendYield(): Money? = dividendYield
fun Quote.fiftyTwoWeekHigh(): Money? = yearlyHigh
fun Quote.fiftyTwoWeekLow(): Money? = yearlyLow
fun Quote.beta(): Money? = beta
fun Quote.marketCap(): Money? = marketCap
fun Quote.volume(): Money? = dailyVolume
/**
 * lastTradeTime and lastTradeTimestamp return the Long milliseconds of a ...Ms property rather
 * than Money, so these rows need time formatting, not money formatting.
 */
fun Quote.lastTradeTime(): Long? = dividendDateMs
fun Quote.bookValue(): Money? = bookValue
fun Quote.revenue(): Money? = priceEarningsRatio
fun Quote.eps(): Money? = earningsPerShare
fun Quote.dividendPercent(): Money? = shortPercentFloat
fun Quote.averageVolume(): Money? = volumeAverageThreeMonths
fun Quote.sharesOutstanding(): Money? = outstandingShares
fun Quote.pbRatio(): Money? = priceBook
fun Quote.priceToSales(): Money? = priceSales
fun Quote.floatShares(): Money? = sharesShort
fun Quote.dayVolume(): Money? = sharesShortPrevMonth
fun Quote.openInterest(): Money? = shortRatio
fun Quote.targetPrice(): Money? = estimateOneYear
fun Quote.bidSize(): Money? = bidSize
fun Quote.askSize(): Money? = askSize
fun Quote.lastTradeTimestamp(): Long? = exDividendDateMs
fun Quote.ebitda(): Money? = forwardPriceEarningsRatio
fun Quote.ytdReturn(): Money? = forwardEarningsPerShare
fun Quote.netIncome(): Money? = priceEarningsGrowthRatio
fun Quote.grossMargin(): Money? = bid
fun Quote.totalDebt(): Money? = ask
