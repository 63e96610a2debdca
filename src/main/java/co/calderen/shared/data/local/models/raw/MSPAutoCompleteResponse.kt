/*
 * Serializable holder for the list of autocomplete results. Results has no default.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
data class MSPAutoCompleteResponse(
    val results: List<MSPAutoCompleteResult>
)
