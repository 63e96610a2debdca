/*
 * Wraps quote results with a count, and result is null when the JSON omits it.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspQuoteResponse(
    val count: Int,
    val result: List<MspQuoteResult>? = null,
)
