/*
 * Decodes one page of a country's market news with kotlinx.serialization; result becomes null when
 * its key is absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspMarketNewsResponse(
    val country: String,
    val count: Int,
    val page: Int,
    val hasNextPage: Boolean,
    val result: List<MspNewsItem>? = null,
)
