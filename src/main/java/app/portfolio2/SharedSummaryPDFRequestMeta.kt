/*
 * Holds report settings: currency, an integer precision and two time texts.
 */
package app.portfolio2

data class SharedSummaryPDFRequestMeta(
    val currency: String,
    val precision: Int,
    val timeAndTz: String,
    val startOfYear: String
)
