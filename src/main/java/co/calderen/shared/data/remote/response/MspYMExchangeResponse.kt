package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that omits any key still decodes.
 */
@Serializable
data class MspYMExchangeResponse(
    val fc: String? = null,
    val m: Int? = null,
    val n: String? = null,
    val locale: MspLocaleResponse? = null
)
