/*
 * A serializable response whose m and locale both default to null when missing from input.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspYahooExchangeResponse(
    val m: Int? = null,
    val locale: MspLocaleResponse? = null,
)
