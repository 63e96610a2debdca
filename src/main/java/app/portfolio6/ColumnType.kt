/*
 * Maps stored integer codes to column kinds. fromType reads code 6, which no entry carries, as
 * QUOTE_PRICE, and returns null for any other unknown code.
 */
package app.portfolio6

enum class ColumnType(val type: Int) {
    SHARES(0),
    PRICE_PER_SHARE(1),
    SYMBOL(2),
    NAME(3),
    NONE(4),
    QUOTE_PRICE(5);

    companion object {
        fun fromType(type: Int): ColumnType? {
            return if (type == 6) QUOTE_PRICE else byType[type]
        }

        private val byType = entries.associateBy { it.type }

        val default = QUOTE_PRICE
    }
}
