package quotes

import app.portfolio4.QuoteFields
import java.util.Currency

/** Kinds of quote told by the symbol alone. */
object QuoteKinds {
    /** The symbol names a currency (an ISO 4217 code such as "EUR") rather than a listed instrument. */
    @JvmStatic
    fun isCurrency(quote: QuoteFields): Boolean =
        Currency.getAvailableCurrencies().any { it.currencyCode.equals(quote.symbol, ignoreCase = true) }
}
