package quoteutil

import app.portfolio4.EmptyTransaction
import app.portfolio6.SymbolSuffix

/**
 * The quote of a currency pair (symbol FROMTO=X) that a refresh requests beside the quotes whose
 * currency differs from the home currency; its loaded price is stored as the pair's rate.
 */
class CurrencyPairQuote(val fromCurrency: String, val toCurrency: String) :
    EmptyTransaction("", fromCurrency + toCurrency + SymbolSuffix.FOREX.suffix, false)
