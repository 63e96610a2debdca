/*
 * Chooses one price, change and percent triple for display from a quote's regular and
 * extended-hours fields.
 */
package app.portfolio5

import app.portfolio4.Quote

object LatestPricesMapper {
    /**
     * The quote's latest price, change and change percent: the extended-hours ones when they are
     * newer than the regular session's, else the regular session's.
     */
    @JvmStatic
    fun fromQuote(quote: Quote): LatestPrices =
        if (quote.extendedPrice != null && (quote.extendedPriceTimeMs ?: 0L) > (quote.priceTimeMs ?: 0L)) {
            // A missing time counts as 0, so an extended time of 1000 against a null regular time
            // picks these.
            LatestPrices(quote.extendedPrice, quote.extendedChange, quote.extendedChangePercent)
        } else {
            LatestPrices(quote.price, quote.dailyChange, quote.dailyChangePercent)
        }
}
