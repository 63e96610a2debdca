/*
 * Serializable wrapper that holds a list of autocomplete results.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
data class AutoCompleteResponse(
    val results: List<AutoCompleteResult>
) {
    companion object {}
}
