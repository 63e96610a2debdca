/*
 * Maps a stored integer setting to a price mode, falling back to LastKnown for any unknown value.
 */
package app.portfolio2

enum class PriceMode(val settingsValue: Int) {
    LastKnown(0),
    Today(1),
    ;

    companion object {
        fun fromSettingsValue(value: Int): PriceMode =
            entries.firstOrNull { it.settingsValue == value } ?: LastKnown
    }
}
