/*
 * Serializable autocomplete entry. Price defaults to null, so it may be left out.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
data class MSPAutoCompleteResult(
    val symbol: String,
    val name: String?,
    var exchange: String?,
    val price: Double? = null
)
