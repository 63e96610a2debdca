package app.portfolio3

/** Whether one portfolio hides its closed quotes and closed positions. */
data class GetPortfolioHideClosedPositions(
    val hideClosedQuotes: Boolean,
    val hideClosedPositions: Boolean,
)
