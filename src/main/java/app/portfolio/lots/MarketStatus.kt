/*
 * Every check reads only the quote it is given and the clock. A null quote is never unlisted,
 * futures, delisted or open, and HoldingRules.isExcluded alone decides whether it is excluded.
 * hasSessionLabel, isClosed, isInactive, isTrading and symbolsFor simply return isFutures,
 * isDelisted, isExcluded, isMarketOpen and requestSymbols.
 */
package app.portfolio.lots

import app.portfolio4.Quote
import app.portfolio4.QuoteFields
import app.quoteform.HoldingRules
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * The market state of a quote as its stored data tells it: a quote whose symbol has a newSymbol
 * is closed (delisted under its own symbol), a quote priced within the last MARKET_OPEN_MS is
 * trading, futures ("=F") have sessions instead of extended hours.
 */
object MarketStatus {
    /**
     * 15*60*1000 = 900,000 ms.
     */
    private const val MARKET_OPEN_MS = 15 * 60 * 1000L

    @JvmStatic fun isUnlisted(quote: QuoteFields?): Boolean = quote != null && quote.symbol.endsWith("=UNLISTED")

    @JvmStatic fun isFutures(quote: QuoteFields?): Boolean = quote != null && quote.symbol.endsWith("=F")

    @JvmStatic fun hasSessionLabel(quote: QuoteFields?): Boolean = isFutures(quote)

    /**
     * Only a full Quote carries newSymbol, so any other QuoteFields counts as listed.
     */
    @JvmStatic fun isDelisted(quote: QuoteFields?): Boolean = quote is Quote && !quote.newSymbol.isNullOrBlank()

    @JvmStatic fun isClosed(quote: QuoteFields?): Boolean = isDelisted(quote)

    @JvmStatic fun isExcluded(quote: QuoteFields?): Boolean = HoldingRules.isExcluded(quote) || isDelisted(quote)

    @JvmStatic fun isInactive(quote: QuoteFields?): Boolean = isExcluded(quote)

    @JvmStatic fun isMarketOpen(quote: QuoteFields?): Boolean {
        // A quote that is not a Quote, or whose priceTimeMs is null, is never open.
        val time = (quote as? Quote)?.priceTimeMs ?: return false
        // Priced 14 minutes ago counts as open and 15 minutes ago does not; a price time ahead of
        // the clock also counts as open.
        return !isExcluded(quote) && System.currentTimeMillis() - time < MARKET_OPEN_MS
    }

    @JvmStatic fun isTrading(quote: QuoteFields?): Boolean = isMarketOpen(quote)

    /** The symbols to ask the market-data server for: none for a quote without market data. */
    @JvmStatic fun requestSymbols(quote: QuoteFields, response: MspConfigResponse?): List<String>? =
        if (isExcluded(quote) || quote.symbol.isBlank()) null else listOf(quote.symbol)

    /**
     * Gives null for an excluded quote or a blank symbol, otherwise a one-element list of the
     * symbol.
     */
    @JvmStatic fun symbolsFor(quote: QuoteFields, envelope: MspConfigResponse?): List<String>? = requestSymbols(quote, envelope)
}
