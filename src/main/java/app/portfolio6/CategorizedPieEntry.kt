/*
 * One titled pie slice; the chart builder fills each ring with these.
 */
package app.portfolio6

data class CategorizedPieEntry(
    val title: String,
    val value: Double
)
