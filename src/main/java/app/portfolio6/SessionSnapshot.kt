/*
 * Enumerates the sort orders for a quote list, each pairing a stored settings string and a
 * description resource with the SQL pieces used to order rows. ascending gives the direction,
 * absolute marks ordering by the size of a change, and column groups the orders by the column they
 * belong to, 0 to 3. The companion resolves a stored string or a description back to a member,
 * defaulting to None. It also lists the descriptions offered for each column.
 */
package app.portfolio6

import app.portfolio2.StringResource
import app.portfolio6.ChangeSortKt.absoluteExpression

/**
 * sqlSortColumn is a column name or an expression. sqlSortColumnExtras is either null or ",
 * symbol_sort", text appended after the column as a second ordering key. The two trailing flags
 * carry the nulls-last and case-insensitive choices.
 */
enum class SessionSnapshot(val settingsValue: String, val ascending: Boolean, val absolute: Boolean, val enumDescription: StringResource, val column: Int,
                           val sqlSortColumn: String, val sqlSortColumnExtras: String?, val sqlSortColumnNullsLast: Boolean,
                           val sqlSortNoCase: Boolean) {
    /**
     * Orders rows manually by sort_order, and is the fallback for every unrecognised lookup.
     */
    None(
        "ordering ASC",
        true,
        false,
        StringResource.generic_manualSort,
        0, "sort_order", null, false, false
    ),
    /**
     * The symbol and name orders share column 1 and are the only members with sqlSortNoCase set to
     * true.
     */
    SymbolAsc(
        "symbol_sort ASC",
        true,
        false,
        StringResource.portfolio_sortSymbols,
        1, "symbol_sort", null, false, true
    ),
    SymbolDesc(
        "symbol_sort DESC",
        false,
        false,
        StringResource.portfolio_sortSymbolsReverse,
        1, "symbol_sort", null, false, true
    ),
    NameAsc(
        "name ASC",
        true,
        false,
        StringResource.portfolio_name,
        1, "quoteStats.name", null, false, true
    ),
    NameDesc(
        "name DESC",
        false,
        false,
        StringResource.portfolio_sortNameReverse,
        1, "quoteStats.name", null, false, true
    ),
    /**
     * Every member from here on sorts nulls last and breaks ties by symbol_sort.
     */
    PriceDesc(
        "p_sort DESC",
        false,
        false,
        StringResource.portfolio_price,
        2, "quoteStats.price", ", symbol_sort", true, false
    ),
    PriceAsc(
        "p_sort ASC",
        true,
        false,
        StringResource.portfolio_sortPriceReverse,
        2, "quoteStats.price", ", symbol_sort", true, false
    ),
    ChangeDesc(
        "chng_sort DESC",
        false,
        false,
        StringResource.portfolio_change,
        3, "quoteStats.daily_change", ", symbol_sort", true, false
    ),
    ChangeAsc(
        "chng_sort ASC",
        true,
        false,
        StringResource.portfolio_sortChangeReverse,
        3, "quoteStats.daily_change", ", symbol_sort", true, false
    ),
    /**
     * The latest-change members reuse the descriptions and column of the daily members, so
     * fromEnumDescription never returns them; for example, portfolio_change resolves to
     * ChangeDesc.
     */
    ChangeLatestDesc(
        "chng_latest_sort DESC",
        false,
        false,
        StringResource.portfolio_change,
        3, "quoteStats.latest_change", ", symbol_sort", true, false
    ),
    ChangeLatestAsc(
        "chng_latest_sort ASC",
        true,
        false,
        StringResource.portfolio_sortChangeReverse,
        3, "quoteStats.latest_change", ", symbol_sort", true, false
    ),
    ChangePctDesc(
        "chng_p_sort DESC",
        false,
        false,
        StringResource.portfolio_sortChangePercent,
        3, "quoteStats.daily_change_percent", ", symbol_sort", true, false
    ),
    ChangePctAsc(
        "chng_p_sort ASC",
        true,
        false,
        StringResource.portfolio_sortChangePercentReverse,
        3, "quoteStats.daily_change_percent", ", symbol_sort", true, false
    ),
    ChangePctLatestDesc(
        "chng_p_latest_sort DESC",
        false,
        false,
        StringResource.portfolio_sortChangePercent,
        3, "quoteStats.latest_change_percent", ", symbol_sort", true, false
    ),
    ChangePctLatestAsc(
        "chng_p_latest_sort ASC",
        true,
        false,
        StringResource.portfolio_sortChangePercentReverse,
        3, "quoteStats.latest_change_percent", ", symbol_sort", true, false
    ),
    /**
     * The absolute members order by the expression absoluteExpression builds around the change
     * column, and have absolute set to true.
     */
    AbsoluteChangeDesc(
        "abs chng sort DESC",
        false,
        true,
        StringResource.portfolio_sortAbsChange,
        3, absoluteExpression("quoteStats.daily_change"), ", symbol_sort", true, false
    ),
    AbsoluteChangeAsc(
        "abs chng sort ASC",
        true,
        true,
        StringResource.portfolio_sortAbsChangeReverse,
        3, absoluteExpression("quoteStats.daily_change"), ", symbol_sort", true, false
    ),
    AbsoluteChangeLatestDesc(
        "abs chng latest sort DESC",
        false,
        true,
        StringResource.portfolio_sortAbsChange,
        3, absoluteExpression("quoteStats.latest_change"), ", symbol_sort", true, false
    ),
    AbsoluteChangeLatestAsc(
        "abs chng latest sort ASC",
        true,
        true,
        StringResource.portfolio_sortAbsChangeReverse,
        3, absoluteExpression("quoteStats.latest_change"), ", symbol_sort", true, false
    ),
    AbsoluteChangePctDesc(
        "abs chng_p_sort DESC",
        false,
        true,
        StringResource.portfolio_sortAbsChangePercent,
        3, absoluteExpression("quoteStats.daily_change_percent"), ", symbol_sort", true, false
    ),
    AbsoluteChangePctAsc(
        "abs chng_p_sort ASC",
        true,
        true,
        StringResource.portfolio_sortAbsChangePercentReverse,
        3, absoluteExpression("quoteStats.daily_change_percent"), ", symbol_sort", true, false
    ),
    AbsoluteChangePctLatestDesc(
        "abs chng_p_latest_sort DESC",
        false,
        true,
        StringResource.portfolio_sortAbsChangePercent,
        3, absoluteExpression("quoteStats.latest_change_percent"), ", symbol_sort", true, false
    ),
    AbsoluteChangePctLatestAsc(
        "abs chng_p_latest_sort ASC",
        true,
        true,
        StringResource.portfolio_sortAbsChangePercentReverse,
        3, absoluteExpression("quoteStats.latest_change_percent"), ", symbol_sort", true, false
    );

    companion object {
        /**
         * Needs an exact, case-sensitive match on the stored string; for example, "p_sort ASC"
         * gives PriceAsc, and any unknown string gives None.
         */
        fun fromSettingsValue(settingsValue: String): SessionSnapshot
            = values().find { it.settingsValue == settingsValue } ?: None

        /**
         * Returns the first declared member with that description, or None if there is none.
         */
        fun fromEnumDescription(settingsValue: StringResource): SessionSnapshot
            = values().find { it.enumDescription == settingsValue } ?: None

        /**
         * Maps a column to the members offered for it, then to their descriptions; for example,
         * column 2 gives manual sort, price and price-reverse. Column 3 offers only the descending
         * daily change and percent orders. Any other column throws IllegalArgumentException with
         * the column number as its message.
         */
        fun descriptionsForColumn(column: Int): List<StringResource> =
            when (column) {
                0 -> listOf(None)
                1 -> listOf(None, SymbolAsc, SymbolDesc, NameAsc, NameDesc)
                2 -> listOf(None, PriceDesc, PriceAsc)
                3 -> listOf(None, ChangeDesc, ChangePctDesc)
                else -> throw IllegalArgumentException(column.toString())
            }.map { it.enumDescription }

        private val priceValues = setOf(
            PriceDesc, PriceAsc,
            ChangeDesc, ChangeAsc, ChangePctDesc, ChangePctAsc,
            AbsoluteChangeDesc, AbsoluteChangeAsc, AbsoluteChangePctDesc, AbsoluteChangePctAsc
        )
        /**
         * The descending daily price and change members, both plain and absolute; the
         * latest-change members are not included.
         */
        val descendingPriceValues = setOf(
            PriceDesc, ChangeDesc, ChangePctDesc, AbsoluteChangeDesc, AbsoluteChangePctDesc
        )
    }
}
