package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/** One quote of the server's quotes answer; stats (the company profile) come only when asked for. */
@Serializable
data class MspQuoteResult(
    val symbol: String? = null,
    val name: String? = null,
    val exchange: String? = null,
    val currency: String? = null,
    val price: Double? = null,
    val change: Double? = null,
    val changePercent: Double? = null,
    val previousClose: Double? = null,
    val open: Double? = null,
    val dayLow: Double? = null,
    val dayHigh: Double? = null,
    val fiftyTwoWeekLow: Double? = null,
    val fiftyTwoWeekHigh: Double? = null,
    val volume: Double? = null,
    val averageVolume: Double? = null,
    val time: Long? = null,
    val stats: MspQuoteResultStats? = null,
)
