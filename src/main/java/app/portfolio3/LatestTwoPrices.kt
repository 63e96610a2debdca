package app.portfolio3

import app.di.Money
import com.soywiz.klock.DateTime

/** One of the two newest custom prices of a symbol. */
data class LatestTwoPrices(
    val symbol: String,
    val date: DateTime,
    val price: Money,
)
