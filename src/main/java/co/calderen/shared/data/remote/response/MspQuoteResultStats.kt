/*
 * Serializable descriptive details of a quoted security; every property defaults to null, so keys
 * missing from the payload decode without error.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspQuoteResultStats(
    val description: String? = null,
    val securityName: String? = null,
    val issueType: String? = null,
    val employees: Long? = null,
    val industry: String? = null,
    val website: String? = null,
    val ceo: String? = null,
    val sector: String? = null,
    val tags: List<String>? = null
)
