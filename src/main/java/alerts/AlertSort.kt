/*
 * Defines the sort orders offered for the alerts list, each pairing a stored settings string and a
 * display text with the column and case, null and tie options used to order rows. A saved string
 * is mapped back to an entry through the companion lookup, and any string that matches no entry
 * falls back to symbol ascending.
 */
package alerts

import app.portfolio2.StringResource

enum class AlertSort(
    val settingsValue: String,
    val ascending: Boolean,
    val enumDescription: StringResource,
    val sqlSortColumn: String,
    val sqlSortColumnExtras: String? = null,
    val sqlSortColumnNullsLast: Boolean = false,
    val sqlSortNoCase: Boolean = false,
) {
    SymbolAsc(
        settingsValue = "symbol ASC",
        ascending = true,
        enumDescription = StringResource.portfolio_sortSymbols,
        sqlSortColumn = "symbol",
        sqlSortNoCase = true,
    ),
    SymbolDesc(
        settingsValue = "symbol DESC",
        ascending = false,
        enumDescription = StringResource.portfolio_sortSymbolsReverse,
        sqlSortColumn = "symbol",
        sqlSortNoCase = true,
    ),
    PriceDesc(
        settingsValue = "amount DESC",
        ascending = false,
        enumDescription = StringResource.portfolio_price,
        sqlSortColumn = "amount",
        sqlSortNoCase = true,
    ),
    PriceAsc(
        settingsValue = "amount ASC",
        ascending = true,
        enumDescription = StringResource.portfolio_sortPriceReverse,
        sqlSortColumn = "amount",
        sqlSortNoCase = true,
    ),
    ConditionAsc(
        settingsValue = "condition ASC",
        ascending = true,
        enumDescription = StringResource.portfolio_sortCondition,
        sqlSortColumn = "condition",
        sqlSortColumnExtras = ", symbol_sort",
        sqlSortNoCase = true,
        sqlSortColumnNullsLast = true,
    ),
    ConditionDesc(
        settingsValue = "condition DESC",
        ascending = false,
        enumDescription = StringResource.portfolio_sortConditionReverse,
        sqlSortColumn = "condition",
        sqlSortColumnExtras = ", symbol_sort",
        sqlSortNoCase = true,
        sqlSortColumnNullsLast = true,
    ),
    StateAsc(
        settingsValue = "state ASC",
        ascending = true,
        enumDescription = StringResource.portfolio_sortState,
        sqlSortColumn = "state",
        sqlSortColumnExtras = ", symbol_sort",
        sqlSortNoCase = true,
        sqlSortColumnNullsLast = true,
    ),
    StateDesc(
        settingsValue = "state DESC",
        ascending = false,
        enumDescription = StringResource.portfolio_sortStateReverse,
        sqlSortColumn = "state",
        sqlSortColumnExtras = ", symbol_sort",
        sqlSortNoCase = true,
        sqlSortColumnNullsLast = true,
    ),
    ;

    companion object {
        /**
         * Scans entries in declaration order and returns the first exact match, so an unknown or
         * empty value yields SymbolAsc instead of throwing as valueOf would.
         */
        fun fromSettingsValue(settingsValue: String): AlertSort =
            values().firstOrNull { sort ->
                sort.settingsValue == settingsValue
            } ?: SymbolAsc

        /**
         * Builds a new list on each read, in declaration order, with SymbolAsc first.
         */
        val all: List<AlertSort>
            get() = values().toList()
    }
}
