/*
 * Serializable DNS answer record; all four fields, including the uppercase TTL key, are required.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class DnsAnswer(
    val name: String,
    val type: Int,
    val TTL: Int,
    val data: String
)
