/*
 * Decodes a status code and answer list; capitalized names match serialized keys.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class DnsResponse(val Status: Int, val Answer: List<DnsAnswer>)
