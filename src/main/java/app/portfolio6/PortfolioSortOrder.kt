/*
 * Lists each way the portfolio can be sorted. Each order carries the string stored in settings, a
 * direction, whether it sorts by magnitude, a label, a column group number and SQL sort
 * expressions. Lookups by settings string or by label fall back to None when nothing matches.
 * descriptionsForColumn returns the label choices offered for one column group, and
 * fromEnumDescription maps a chosen label back to its order.
 */
package app.portfolio6

import app.portfolio2.StringResource

/**
 * sqlSortColumnExtras starts with a comma and then a further column, so it reads as a secondary
 * key after sqlSortColumn. sqlSortNoCase is true only for the symbol and name orders.
 * sqlSortColumnLocal is set only for the percent-based orders, as an alternative expression.
 */
enum class PortfolioSortOrder(val settingsValue: String, val ascending: Boolean, val absolute: Boolean, val enumDescription: StringResource, val column: Int, val sqlSortColumn: String, val sqlSortColumnExtras: String? = null, val sqlSortNoCase: Boolean = false, val sqlSortColumnLocal: String? = null) {
    /**
     * Manual ordering sorts on sort_order and breaks ties by symbol_sort.
     */
    None("ordering ASC", true, false, StringResource.generic_manualSort, 0, "sort_order", ", symbol_sort"),

    SymbolAsc("symbol ASC", true, false, StringResource.portfolio_sortSymbols, 1, "symbol_sort", sqlSortNoCase = true),
    SymbolDesc("symbol DESC", false, false, StringResource.portfolio_sortSymbolsReverse, 1, "symbol_sort", sqlSortNoCase = true),
    /**
     * Name orders are the only ones whose column is qualified with a table name, and like the
     * symbol orders they add no tie-breaker.
     */
    NameAsc("name ASC", true, false, StringResource.portfolio_name, 1, "quoteStats.name", sqlSortNoCase = true),
    NameDesc("name DESC", false, false, StringResource.portfolio_sortNameReverse, 1, "quoteStats.name", sqlSortNoCase = true),

    ValueDesc("calcValue DESC", false, false, StringResource.portfolio_value, 2, "calc_value", ", symbol_sort"),
    ValueAsc("calcValue ASC", true, false, StringResource.portfolio_sortValueReverse, 2, "calc_value", ", symbol_sort"),
    CostDesc("calcCostBasis DESC", false, false, StringResource.portfolio_costBasis, 2, "calc_cost_basis", ", symbol_sort"),
    CostAsc("calcCostBasis ASC", true, false, StringResource.portfolio_sortCostBasisReverse, 2, "calc_cost_basis", ", symbol_sort"),

    DailyChangeDesc("calcDailyChange DESC", false, false, StringResource.portfolio_sortDailyChange, 3, "calc_daily_change", ", symbol_sort"),
    DailyChangeAsc("calcDailyChange ASC", true, false, StringResource.portfolio_sortDailyChangeReverse, 3, "calc_daily_change", ", symbol_sort"),
    /**
     * false is passed explicitly for sqlSortNoCase so that the local percent column can be given
     * as the next positional argument.
     */
    DailyChangePercentDesc("calcDailyChangePercent DESC", false, false, StringResource.portfolio_sortDailyChangePercent, 3, "calc_daily_change_percent", ", symbol_sort", false, "calc_daily_change_percent_local"),
    DailyChangePercentAsc("calcDailyChangePercent ASC", true, false, StringResource.portfolio_sortDailyChangePercentReverse, 3, "calc_daily_change_percent", ", symbol_sort", false, "calc_daily_change_percent_local"),

    /**
     * Absolute variants wrap the same expression in abs() and set absolute to true. They keep the
     * column group of their signed counterparts.
     */
    AbsoluteDailyChangeDesc("abs calcDailyChange DESC", false, true, StringResource.portfolio_sortAbsDailyChange, 3, "abs(calc_daily_change)", ", symbol_sort"),
    AbsoluteDailyChangeAsc("abs calcDailyChange ASC", true, true, StringResource.portfolio_sortAbsDailyChangeReverse, 3, "abs(calc_daily_change)", ", symbol_sort"),
    AbsoluteDailyChangePercentDesc("abs calcDailyChangePercent DESC", false, true, StringResource.portfolio_sortAbsDailyChangePercent, 3, "abs(calc_daily_change_percent)", ", symbol_sort", false, "abs(calc_daily_change_percent_local)"),
    AbsoluteDailyChangePercentAsc("abs calcDailyChangePercent ASC", true, true, StringResource.portfolio_sortAbsDailyChangePercentReverse, 3, "abs(calc_daily_change_percent)", ", symbol_sort", false, "abs(calc_daily_change_percent_local)"),

    TotalChangeDesc("calcTotalChange DESC", false, false, StringResource.portfolio_sortTotalChange, 4, "calc_total_change", ", symbol_sort"),
    TotalChangeAsc("calcTotalChange ASC", true, false, StringResource.portfolio_sortTotalChangeReverse, 4, "calc_total_change", ", symbol_sort"),
    TotalChangePercentDesc("calcTotalChangePercent DESC", false, false, StringResource.portfolio_sortTotalChangePercent, 4, "calc_total_change_percent", ", symbol_sort", false, "calc_total_change_percent_local"),
    TotalChangePercentAsc("calcTotalChangePercent ASC", true, false, StringResource.portfolio_sortTotalChangePercentReverse, 4, "calc_total_change_percent", ", symbol_sort", false, "calc_total_change_percent_local"),

    AbsoluteTotalChangeDesc("abs calcTotalChange DESC", false, true, StringResource.portfolio_sortAbsTotalChange, 4, "abs(calc_total_change)", ", symbol_sort"),
    AbsoluteTotalChangeAsc("abs calcTotalChange ASC", true, true, StringResource.portfolio_sortAbsTotalChangeReverse, 4, "abs(calc_total_change)", ", symbol_sort"),
    AbsoluteTotalChangePercentDesc("abs calcTotalChangePercent DESC", false, true, StringResource.portfolio_sortAbsTotalChangePercent, 4, "abs(calc_total_change_percent)", ", symbol_sort", false, "abs(calc_total_change_percent_local)"),
    AbsoluteTotalChangePercentAsc("abs calcTotalChangePercent ASC", true, true, StringResource.portfolio_sortAbsTotalChangePercentReverse, 4, "abs(calc_total_change_percent)", ", symbol_sort", false, "abs(calc_total_change_percent_local)");

    companion object {
        /**
         * This is a linear scan in declaration order. For example, "calcValue DESC" returns
         * ValueDesc, while null or an unknown string returns None.
         */
        fun fromSettingsValue(settingsValue: String?): PortfolioSortOrder {
            for (order in PortfolioSortOrder.entries) {
                if (order.settingsValue == settingsValue) {
                    return order
                }
            }

            return PortfolioSortOrder.None
        }

        /**
         * Every entry has a distinct label, so at most one order can match. A label that belongs
         * to no order returns None.
         */
        fun fromEnumDescription(enumDescription: StringResource): PortfolioSortOrder {
            for (order in entries) {
                if (order.enumDescription == enumDescription) {
                    return order
                }
            }

            return None
        }

        /**
         * Every list starts with None. Groups 3 and 4 offer only the descending signed orders, so
         * the ascending and absolute variants are never listed. Any other column, for example 5,
         * throws.
         */
        fun descriptionsForColumn(column: Int): List<StringResource> {
            return when (column) {
                0 -> listOf(None)
                1 -> listOf(None, SymbolAsc, SymbolDesc, NameAsc, NameDesc)
                2 -> listOf(None, ValueDesc, ValueAsc, CostDesc, CostAsc)
                3 -> listOf(None, DailyChangeDesc, DailyChangePercentDesc)
                4 -> listOf(None, TotalChangeDesc, TotalChangePercentDesc)
                else -> {
                    throw IllegalArgumentException(column.toString())
                }
            }.map {
                it.enumDescription
            }
        }
    }
}
