/*
 * Image metadata decoded by kotlinx.serialization: the original dimensions must be present, while
 * the URL and the resized variants become null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMNewsItemMainImage(
    val original_height: Long,
    val original_width: Long,
    val original_url: String? = null,
    val resolutions: List<YMNewsItemMainImageResolution>? = null
)
