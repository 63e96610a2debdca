package app.portfolio6

/**
 * The kinds of lists: quotes list or contents of a portfolio's holdings
 */
enum class ListKind(val settingsValue: Int)  {
    Quotes(0),
    Holdings(1);

    companion object {
        private val valuesBySettingsValue = ListKind.values().associateBy { it.settingsValue }
        /**
         * Unknown stored values fall back to Quotes, so a bad setting never fails.
         */
        fun fromSettingsValue(value: Int): ListKind = valuesBySettingsValue[value] ?: Quotes
    }
}
