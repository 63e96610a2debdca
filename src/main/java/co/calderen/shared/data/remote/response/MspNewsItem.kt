/*
 * Holds one decoded news entry, where title, link and published_at are required and every other
 * field defaults to null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspNewsItem(
    val title: String,
    val link: String,
    val summary: String? = null,
    val publisher: String? = null,
    val published_at: Long,
    val content: String? = null,
    val thumbnail_url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
