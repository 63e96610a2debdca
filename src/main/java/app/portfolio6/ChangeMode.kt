package app.portfolio6

/**
 * Enum which represents the different ways to show change amount in a list of quotes or holdings
 */
enum class ChangeMode(val value: Int) {
    ABSOLUTE(0),
    PERCENTAGE(1);

    companion object {
        fun fromValue(value: Int): ChangeMode {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            // Any value other than 0 or 1 falls back to ABSOLUTE rather than throwing.
            return ABSOLUTE
        }

        /**
         * Static on the JVM so Java callers can use ChangeMode.fromInt without the Companion.
         */
        @JvmStatic
        fun fromInt(value: Int): ChangeMode = fromValue(value)
    }
}
