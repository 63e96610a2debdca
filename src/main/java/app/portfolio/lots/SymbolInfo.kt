/*
 * Both codes are nullable, so callers must handle a null symbol or exchange.
 */
package app.portfolio.lots

/** A quoted symbol and its exchange, as the legacy securities give them. */
interface SymbolInfo {
    fun symbolCode(): String?

    fun exchangeCode(): String?
}
