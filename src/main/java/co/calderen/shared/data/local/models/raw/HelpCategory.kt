/*
 * Models a help entry as a serializable tree: each node has a title and optional content and link,
 * and may nest further HelpCategory nodes in two optional lists, announcements and categories.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
public class HelpCategory(
    public val title: String,
    public val content: String? = null,
    public val link: String? = null,
    public val announcements: List<HelpCategory>? = null,
    public val categories: List<HelpCategory>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpCategory) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (link != other.link) return false
        // List equality compares elements in order through this same method, so two trees are
        // equal only when every nested node matches.
        if (announcements != other.announcements) return false
        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (announcements?.hashCode() ?: 0)
        // Hashing recurses through the nested lists, with null lists contributing 0.
        result = 31 * result + (categories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HelpCategory(title=$title, content=$content, link=$link, announcements=$announcements, categories=$categories)"
    }
}
