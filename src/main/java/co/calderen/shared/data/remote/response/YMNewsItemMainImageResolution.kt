/*
 * One resized image variant; decoding fails if any of its four fields is missing.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMNewsItemMainImageResolution(
    val tag: String,
    val url: String,
    val width: Long,
    val height: Long
)
