/*
 * Wraps one page of news items, and result becomes null when the JSON omits it.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspNewsResponse(
    val count: Int,
    val page: Int,
    val hasNextPage: Boolean,
    val result: List<MspNewsItem>? = null,
)
