package app.portfolio6

/**
 * What to choose to display the quote's name - names, exchange, symbol, etc.
 */
enum class NameDisplay(val type: Int) {
    NAME(0),
    SYMBOL(1),
    EXCHANGE(2),
    EXCHANGE_AND_NAME(3);

    companion object {
        /**
         * NAME is the default, but fromType still returns null on an unknown type; callers pick up
         * the default via getDefaultType.
         */
        private val defaultType = NAME
        private val typeMap = NameDisplay.values().associateBy { it.type }
        /**
         * Returns null rather than a fallback when no entry has this type.
         */
        fun fromType(type:Int): NameDisplay? = typeMap[type]
        fun getDefaultType() = defaultType
    }
}
