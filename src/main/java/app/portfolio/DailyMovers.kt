/*
 * Pairs an integer total with a list of Quote results.
 */
package app.portfolio

import app.portfolio4.Quote

data class DailyMovers(
    val total: Int,
    val results: List<Quote>
)
