/*
 * refreshAll calls createRequest on each refresh to read the quote's currency.
 */
package app.costbasis

import app.portfolio4.Quote

/**
 * A screen or tab that hosts AddTransactionFragment: it gives the quote that the transaction is
 * entered for.
 */
interface QuoteAddHost {
    fun createRequest(): Quote
}
