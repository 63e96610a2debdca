/*
 * Groups a portfolio's summary figures into one immutable value, covering annualized, period,
 * all-time, unrealized, realized and year-to-date results.
 */
package app.portfolio2

/**
 * Every field is a String, so rounding and formatting must happen before construction, and
 * data-class equality compares these texts rather than numeric values.
 */
data class SharedSummaryPDFRequestDataSummary(
    val annualized: String,
    val unannualizedXIRR: String,
    val unannualized2Y: String,
    val unannualized5Y: String,
    val unannualized10Y: String,
    val dividends: String,
    val commissions: String,
    val allTimeChange: String,
    val allTimeChangePercent: String,
    val allTimeValue: String,
    val allTimeCostBasis: String,
    val unrealizedChange: String,
    val unrealizedChangePercent: String,
    val unrealizedValue: String,
    val unrealizedCostBasis: String,
    val realizedChange: String,
    val realizedChangePercent: String,
    val realizedValue: String,
    val realizedCostBasis: String,
    val realizedYTDChange: String,
    val realizedYTDChangePercent: String,
)
