/*
 * News item decoded by kotlinx.serialization; every field is optional and defaults to null, so
 * even an empty object decodes.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMNewsItemResult(
    val title: String? = null,
    val link: String? = null,
    val summary: String? = null,
    val publisher: String? = null,
    val published_at: Long? = null,
    val type: String? = null,
    val main_image: YMNewsItemMainImage? = null,
    val content: String? = null,
)
