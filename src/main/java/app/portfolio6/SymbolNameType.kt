/*
 * Maps the stored codes 0 and 1 to SYMBOL and NAME. Unknown codes give null, and default is
 * SYMBOL.
 */
package app.portfolio6

enum class SymbolNameType(val type: Int) {
    SYMBOL(0),
    NAME(1);

    companion object {
        fun fromType(type: Int): SymbolNameType? {
            return byType[type]
        }

        private val byType = entries.associateBy { it.type }

        val default = SYMBOL
    }
}
