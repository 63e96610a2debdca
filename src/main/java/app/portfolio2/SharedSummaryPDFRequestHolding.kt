/*
 * Describes one holding's row of figures as immutable pre-formatted text, with ticker and name
 * identifying it.
 */
package app.portfolio2

data class SharedSummaryPDFRequestHolding(
    val ticker: String,
    val name: String,
    val unrealized: String,
    val sharesAndPrice: String,
    val unrealizedChange: String,
    val unrealizedChangePercent: String,
    val realized: String,
    val realizedPercent: String,
    val dividends: String,
    val allTimePL: String,
    val allTimePLPercent: String,
)
