/*
 * A serializable response with a required string c. The other three fields decode as null when
 * absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspGoogleExchangeResponse(
    val c: String,
    val y: List<String>? = null,
    val m: Int? = null,
    val d: Boolean? = null,
)
