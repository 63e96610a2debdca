package app.quoteform

import app.portfolio4.QuoteFields

/**
 * Rules that depend on the kind of holding a quote stands for, told by its symbol: cash holdings
 * ("$$" followed by the currency code) and currency pairs ("EURUSD=X").
 */
object HoldingRules {

    /** A cash holding. */
    @JvmStatic
    fun isTypeB(quote: QuoteFields): Boolean = quote.symbol.startsWith("$$")

    /** A currency pair. */
    @JvmStatic
    fun isTypeD(quote: QuoteFields): Boolean = quote.symbol.endsWith("=X")
}
