/*
 * Serializable quote for one symbol; only symbol is required, and every other field decodes to
 * null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class DailyMoversResult(
    val symbol: String,
    val price: Double? = null,
    val priceTime: Long? = null,
    val extendedPrice: Double? = null,
    val extendedPriceTime: Long? = null,
    val changePercent: Double? = null,
    val volume: Double? = null,
    val currency: String? = null
)
