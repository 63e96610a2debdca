/*
 * Serializable price-alert update body; every field is required except device, which defaults to
 * null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePriceAlertBody(
    val symbol: String,
    val subscriptionId: String,
    val deviceId: String,
    val amount: Double,
    val condition: Int,
    val device: String? = null
)
