/*
 * Wraps an optional root HelpCategory for serialization; a missing faq decodes to null, and two
 * responses are equal when both roots are equal or both null.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
public class HelpContentResponse(
    public val faq: HelpCategory? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpContentResponse) return false

        if (faq != other.faq) return false

        return true
    }

    override fun hashCode(): Int {
        return faq?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HelpContentResponse(faq=$faq)"
    }
}
