/*
 * Maps a stored integer setting to a quote price source; any unrecognized value falls back to
 * Price.
 */
package app.portfolio2

enum class QuotePriceSource(val settingsValue: Int) {
    Price(0),
    Bid(1),
    Ask(2),
    BidAndAskMidpoint(3),
    ExtendedHours(4),
    ;

    companion object {
        fun fromSettingsValue(value: Int): QuotePriceSource =
            entries.firstOrNull { it.settingsValue == value } ?: Price
    }
}
