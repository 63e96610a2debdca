package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "n" is required; "u" and "um" default to null when absent from the payload.
 */
@Serializable
data class MspCurrencyResponse(
    @SerialName("n") val name: String,
    @SerialName("u") val unit: String? = null,
    @SerialName("um") val unitLabel: String? = null,
) {
    override fun toString(): String = "MspCurrencyResponse(n=$name, u=$unit, um=$unitLabel)"
}
