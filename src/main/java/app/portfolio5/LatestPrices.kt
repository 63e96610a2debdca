/*
 * Groups a nullable price, change and percent change as Money values.
 */
package app.portfolio5

import app.di.Money

data class LatestPrices(
    val price: Money?,
    val change: Money?,
    val changePercent: Money?,
)
