/*
 * Holds a source and a target string as one value-compared pair.
 */
package app.portfolio.lots

data class CurrencyExchange(val source: String, val target: String)
