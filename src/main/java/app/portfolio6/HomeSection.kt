/*
 * Maps a stored integer setting to a home screen section, falling back to PORTFOLIO when the
 * number matches no entry.
 */
package app.portfolio6

/**
 * The different sections of the home screen
 */
enum class HomeSection(val settingsValue: Int) {
    MARKET_NEWS(0),
    PORTFOLIOS_OVERVIEW(1),
    PORTFOLIO(2),
    MOVERS(3),
    MANAGE_ALERTS(4);

    companion object {
        private val valuesBySettingsValue = HomeSection.values().associateBy { it.settingsValue }
        fun fromSettingsValue(value: Int): HomeSection = valuesBySettingsValue[value] ?: PORTFOLIO
    }
}
