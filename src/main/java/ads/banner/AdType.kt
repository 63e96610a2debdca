/*
 * Maps numeric ad codes to ad types.
 */
package ads.banner

enum class AdType(val type: Int) {
    NONE(0),
    ADMOB_ADAPTIVE(1),
    ADMOB_BANNER(2),
    ZENVAREN_BANNER(5);

    companion object {
        private val typesByCode = values().associateBy(AdType::type)

        /**
         * Codes not in the table, such as 3 or -1, yield ADMOB_ADAPTIVE.
         */
        fun fromType(type: Int): AdType {
            if (typesByCode.containsKey(type)) return typesByCode.getValue(type)
            return if (type == NONE.type) NONE else ADMOB_ADAPTIVE
        }
    }
}
