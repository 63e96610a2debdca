/*
 * Chooses whether a color applies to the font or the background; any unknown raw value, such as 7,
 * falls back to FontColor.
 */
package app.portfolio6

enum class ColorTarget(val rawValue: Int) {
    FontColor(0),
    BackgroundColor(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ColorTarget = fromRawValue(value)

        fun fromRawValue(value: Int): ColorTarget = values().firstOrNull { it.rawValue == value } ?: FontColor
    }
}
