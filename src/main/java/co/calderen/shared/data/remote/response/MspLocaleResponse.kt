/*
 * Holds a region and language read from the JSON keys region and lang; both are required, since
 * neither has a default.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MspLocaleResponse(
    val region: String,
    @SerialName("lang") val language: String,
) {
    override fun toString(): String = "MspLocaleResponse(region=$region, lang=$language)"
}
