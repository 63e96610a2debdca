/*
 * Holds one required integer, config_v3; decoding fails when it is absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspVersionResponse(
    val config_v3: Int,
)
