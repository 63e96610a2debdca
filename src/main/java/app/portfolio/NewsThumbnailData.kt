/*
 * Carries a thumbnail URL together with its integer width and height.
 */
package app.portfolio

data class NewsThumbnailData(
    val thumbnailUrl: String,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int
)
