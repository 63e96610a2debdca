/*
 * Serializable page of daily movers; results decodes to null when the JSON omits it.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class DailyMoversResponse(
    val total: Int,
    val hasNextPage: Boolean,
    val results: List<DailyMoversResult>? = null
)
