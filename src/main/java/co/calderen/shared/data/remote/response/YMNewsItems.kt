/*
 * Holds the optional list of news item results, decoded with kotlinx.serialization, defaulting to
 * null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMNewsItems(
    val result: List<YMNewsItemResult>? = null,
)
