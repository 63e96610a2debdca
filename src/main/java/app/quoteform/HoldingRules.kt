/*
 * Classifies a quote by the suffix of its symbol and answers every holding-kind question from two
 * tests, isTypeB for cash and isTypeD for currency pairs, with one more suffix check for unlisted
 * holdings inside isExcluded. The many methods that give the same answer, such as isCashHolding,
 * isQuoteOnly, allowsShort and isSimple, all reduce to isCash, so changing the cash test changes
 * all of them together. Most nullable overloads return false for null, while isTypeB, isTypeD and
 * the exchange methods need a quote.
 */
package app.quoteform

import app.di.Money
import app.portfolio.lots.CurrencyExchange
import app.portfolio.lots.MarketStatus
import app.portfolio4.QuoteFields
import app.portfolio6.SymbolSuffix

/**
 * Rules that depend on the kind of holding a quote stands for, told by its symbol's suffix
 * (SymbolSuffix): cash holdings ("USD=CASH"), currency pairs ("EURUSD=X") and unlisted holdings
 * ("ABC=UNLISTED").
 */
object HoldingRules {

    /** A cash holding. */
    @JvmStatic
    fun isTypeB(quote: QuoteFields): Boolean = quote.symbol.endsWith(SymbolSuffix.CASH.suffix)

    /** A currency pair. */
    @JvmStatic
    fun isTypeD(quote: QuoteFields): Boolean = quote.symbol.endsWith(SymbolSuffix.FOREX.suffix)

    /**
     * Null-safe front to isTypeB: a null quote is not cash, so it takes the non-cash answer of
     * every rule built on this.
     */
    @JvmStatic fun isCash(quote: QuoteFields?): Boolean = quote != null && isTypeB(quote)
    @JvmStatic fun isCashHolding(quote: QuoteFields?): Boolean = isCash(quote)
    @JvmStatic fun isCashBalance(quote: QuoteFields?): Boolean = isCash(quote)

    /** Cash is counted by its amount alone: the quantity is the value and the cost, at 1 a unit. */
    @JvmStatic fun isQuoteOnly(quote: QuoteFields?): Boolean = isCash(quote)

    /** A cash balance may go below zero; shares are sold only from open lots. */
    @JvmStatic fun allowsShort(quote: QuoteFields?): Boolean = isCash(quote)

    /** Cash and unlisted holdings have no market data: no price request, chart or financials. */
    @JvmStatic fun isExcluded(quote: QuoteFields?): Boolean =
        quote != null && (isCash(quote) || quote.symbol.endsWith(SymbolSuffix.UNLISTED.suffix))
    @JvmStatic fun shouldSkip(quote: QuoteFields?): Boolean = isExcluded(quote)
    @JvmStatic fun isIgnored(quote: QuoteFields?): Boolean = isExcluded(quote)

    /** Cash shows no holding figures (shares, cost) beside its amount. */
    @JvmStatic fun isSimple(quote: QuoteFields?): Boolean = isCash(quote)

    /** A cash row shows its amount alone, without the price-and-shares line. */
    @JvmStatic fun shouldDisplayLocalCurrency(quote: QuoteFields?): Boolean = isCash(quote)

    /** A currency pair's price is shown with its currency code. */
    @JvmStatic fun usesLocalCurrency(quote: QuoteFields?): Boolean = quote != null && isTypeD(quote)

    /** A quote whose market trades now. */
    @JvmStatic fun isLive(quote: QuoteFields?): Boolean = MarketStatus.isTrading(quote)

    @JvmStatic fun isPositive(amount: Money?): Boolean = amount != null && amount.isPositive

    /** A currency pair holds its exchange: "EURUSD=X" from EUR to USD, "JPY=X" from USD to JPY. */
    @JvmStatic fun hasCurrencyExchange(quote: QuoteFields): Boolean = isTypeD(quote)
    /**
     * Strips the forex suffix and splits what remains by length; a symbol without the suffix is
     * split the same way, and any other length gives null, so this can be null while
     * hasCurrencyExchange is true.
     */
    @JvmStatic fun currencyExchangeOf(quote: QuoteFields): CurrencyExchange? {
        val pair = quote.symbol.removeSuffix(SymbolSuffix.FOREX.suffix)
        return when (pair.length) {
            6 -> CurrencyExchange(pair.substring(0, 3), pair.substring(3))
            3 -> CurrencyExchange("USD", pair)
            else -> null
        }
    }
}

/** A cash holding is priced at a constant 1 in its own currency. */
val QuoteFields.isFiat: Boolean get() = HoldingRules.isCash(this)
fun QuoteFields.isCash(): Boolean = HoldingRules.isCash(this)
/** Cash has no lots, so no accounting type applies to it. */
fun QuoteFields.skipsAccountingType(): Boolean = HoldingRules.isSimple(this)
