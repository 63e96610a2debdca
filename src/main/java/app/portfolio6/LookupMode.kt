/*
 * Two lookup modes keyed by an integer type; fromType returns null for unknown types, and the
 * default is SYMBOL.
 */
package app.portfolio6

enum class LookupMode(val type: Int) {
    SYMBOL(0),
    NAME(1);

    companion object {
        fun fromType(type: Int): LookupMode? = byType[type]
        fun defaultMode(): LookupMode = defaultValue

        private val defaultValue = SYMBOL
        private val byType = values().associateBy { it.type }
    }
}
