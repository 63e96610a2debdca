/*
 * Carries a country's name, code and language, serialized under the JSON keys n, c and lang.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MspCountry(
    @SerialName("n") val name: String,
    @SerialName("c") val code: String,
    @SerialName("lang") val language: String,
) {
    /**
     * Labels each value by its JSON key.
     */
    override fun toString(): String = "MspCountry(n=$name, c=$code, lang=$language)"
}
