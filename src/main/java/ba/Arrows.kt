/*
 * Returns the up and down triangle marks as one-character strings.
 */
package ba

/** The direction marks that end the daily portfolio-change notification. */
object Arrows {
    fun up(): String = "▲"

    fun down(): String = "▼"
}
