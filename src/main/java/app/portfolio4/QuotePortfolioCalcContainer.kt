/*
 * Pairs portfolio totals with a quote's optional name and its symbol.
 */
package app.portfolio4

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

data class QuotePortfolioCalcContainer(
    val totals: PortfolioCalcContainer,
    val name: String?,
    val symbol: String
)
