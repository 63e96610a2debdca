package app.portfolio3

/** The display settings of one portfolio. */
data class GetPortfolioSettingsForDisplay(
    val hideClosedQuotes: Boolean,
    val hideClosedPositions: Boolean,
    val useLocalCurrency: Boolean,
)
