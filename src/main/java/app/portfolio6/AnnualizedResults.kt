/*
 * Groups the nullable Money return figures computed from transactions: one annualized, four
 * unannualized.
 */
package app.portfolio6

import app.di.Money

data class AnnualizedResults(
    val annualized: Money?,
    val unannualized: Money?,
    val unannualized2Y: Money?,
    val unannualized5Y: Money?,
    val unannualized10Y: Money?
)
