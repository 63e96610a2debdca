/*
 * Serializable quotes request body; defaults give version 1, no symbols and type 0.
 */
package co.calderen.shared.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class MSPQuotesRequestBody(
    val version: Int = 1,
    val symbols: List<String> = emptyList(),
    val type: Int = 0
)
