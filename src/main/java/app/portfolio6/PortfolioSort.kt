/*
 * Lists every way portfolios can be ordered. Each entry bundles the text stored in settings, its
 * direction, whether it ranks by magnitude, its UI label resource, the table column it belongs to
 * and the SQL pieces used to order rows. Stored text and chosen labels are turned back into
 * entries by linear scans that fall back to the manual order None. enumDescriptionsForColumn
 * supplies the labels a column offers. Every label resource is distinct, so passing a picked label
 * to fromEnumDescription returns the same entry.
 */
package app.portfolio6

import app.portfolio2.StringResource

/**
 * The different ways to sort portfolios.
 * Each one is associated with the description as shown in the UI, and the column in the
 * portfolio table in the DB.
 */
enum class PortfolioSort(
    val settingsValue: String,
    val ascending: Boolean,
    val absolute: Boolean,
    val enumDescription: StringResource,
    val column: Int,
    val sqlSortColumn: String,
    val sqlSortColumnExtras: String? = null,
    val sqlSortColumnNullsLast: String? = null,
    val sqlSortNoCase: Boolean = false
) {
    /**
     * None is the manual order kept in the sort_order column and sits alone in column 0. It is
     * also the fallback of both lookups.
     */
    None("ordering ASC", true, false, StringResource.generic_manualSort, 0, "sort_order"),
    /**
     * Only the two name entries set sqlSortNoCase, so only they ask for case-insensitive
     * comparison.
     */
    NameAsc("name ASC", true, false, StringResource.portfolio_name, 1, "name", sqlSortNoCase = true),
    NameDesc("name DESC", false, false, StringResource.portfolio_sortNameReverse, 1, "name", sqlSortNoCase = true),
    /**
     * From here on, entries carry sqlSortColumnExtras, a comma-led fragment naming portfolio.name
     * that is shaped to follow the main column in an ORDER BY list.
     */
    HoldingsAsc("calcNumTransactions DESC", false, false, StringResource.portfolio_sortNumberTransactions, 1, "calc_num_transactions", sqlSortColumnExtras = ", portfolio.name"),
    HoldingsDesc("calcNumTransactions ASC", true, false, StringResource.portfolio_sortNumberTransactionsReverse, 1, "calc_num_transactions", sqlSortColumnExtras = ", portfolio.name"),
    /**
     * From here on, entries also carry sqlSortColumnNullsLast, the condition calc_num_transactions
     * = 0, which is true only for portfolios with no transactions.
     */
    ValueDesc("calcValue DESC", false, false, StringResource.portfolio_value, 2, "calc_value", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    ValueAsc("calcValue ASC", true, false, StringResource.portfolio_sortValueReverse, 2, "calc_value", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    CostDesc("calcCostBasis DESC", false, false, StringResource.portfolio_costBasis, 2, "calc_cost_basis", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    CostAsc("calcCostBasis ASC", true, false, StringResource.portfolio_sortCostBasisReverse, 2, "calc_cost_basis", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    DailyChangeDesc("calcDailyChange DESC", false, false, StringResource.portfolio_sortDailyChange, 3, "calc_daily_change", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    DailyChangeAsc("calcDailyChange ASC", true, false, StringResource.portfolio_sortDailyChangeReverse, 3, "calc_daily_change", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    /**
     * Percent entries take their column name from SortOrderHelper.localCurrencyColumn rather than
     * from a literal.
     */
    DailyChangePercentDesc("calcDailyChangePercent DESC", false, false, StringResource.portfolio_sortDailyChangePercent, 3, SortOrderHelper.localCurrencyColumn("calc_daily_change_percent"), sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    DailyChangePercentAsc("calcDailyChangePercent ASC", true, false, StringResource.portfolio_sortDailyChangePercentReverse, 3, SortOrderHelper.localCurrencyColumn("calc_daily_change_percent"), sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    /**
     * Absolute entries set absolute and wrap the column in abs(...), so a change of -5 and a
     * change of +5 rank the same. The percent variants wrap the helper's result instead.
     */
    AbsoluteDailyChangeDesc("abs calcDailyChange DESC", false, true, StringResource.portfolio_sortAbsDailyChange, 3, "abs(calc_daily_change)", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteDailyChangeAsc("abs calcDailyChange ASC", true, true, StringResource.portfolio_sortAbsDailyChangeReverse, 3, "abs(calc_daily_change)", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteDailyChangePercentDesc("abs calcDailyChangePercent DESC", false, true, StringResource.portfolio_sortAbsDailyChangePercent, 3, "abs(${SortOrderHelper.localCurrencyColumn("calc_daily_change_percent")})", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteDailyChangePercentAsc("abs calcDailyChangePercent ASC", true, true, StringResource.portfolio_sortAbsDailyChangePercentReverse, 3, "abs(${SortOrderHelper.localCurrencyColumn("calc_daily_change_percent")})", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    /**
     * Column 4 mirrors column 3 with total change in place of daily change, using the same layout
     * of plain, percent and absolute pairs.
     */
    TotalChangeDesc("calcTotalChange DESC", false, false, StringResource.portfolio_sortTotalChange, 4, "calc_total_change", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    TotalChangeAsc("calcTotalChange ASC", true, false, StringResource.portfolio_sortTotalChangeReverse, 4, "calc_total_change", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    TotalChangePercentDesc("calcTotalChangePercent DESC", false, false, StringResource.portfolio_sortTotalChangePercent, 4, SortOrderHelper.localCurrencyColumn("calc_total_change_percent"), sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    TotalChangePercentAsc("calcTotalChangePercent ASC", true, false, StringResource.portfolio_sortTotalChangePercentReverse, 4, SortOrderHelper.localCurrencyColumn("calc_total_change_percent"), sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteTotalChangeDesc("abs calcTotalChange DESC", false, true, StringResource.portfolio_sortAbsTotalChange, 4, "abs(calc_total_change)", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteTotalChangeAsc("abs calcTotalChange ASC", true, true, StringResource.portfolio_sortAbsTotalChangeReverse, 4, "abs(calc_total_change)", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteTotalChangePercentDesc("abs calcTotalChangePercent DESC", false, true, StringResource.portfolio_sortAbsTotalChangePercent, 4, "abs(${SortOrderHelper.localCurrencyColumn("calc_total_change_percent")})", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0"),
    AbsoluteTotalChangePercentAsc("abs calcTotalChangePercent ASC", true, true, StringResource.portfolio_sortAbsTotalChangePercentReverse, 4, "abs(${SortOrderHelper.localCurrencyColumn("calc_total_change_percent")})", sqlSortColumnExtras = ", portfolio.name", sqlSortColumnNullsLast = "calc_num_transactions = 0");

    companion object {
        /**
         * Matches the stored text exactly, case included. Text that matches no entry yields None
         * instead of failing, so an unrecognised saved setting falls back to manual order.
         */
        fun fromSettingsValue(settingsValue: String): PortfolioSort {
            for (value in values()) {
                if (value.settingsValue == settingsValue) {
                    return value
                }
            }
            return None
        }

        /**
         * Scans in declaration order and returns the first entry with this label. All labels are
         * distinct, so at most one entry can match, and an unknown label yields None.
         */
        fun fromEnumDescription(enumDescription: StringResource) : PortfolioSort {
            for (value in values()) {
                if (value.enumDescription == enumDescription) {
                    return value
                }
            }
            return None
        }

        /**
         * Returns the label resources a column offers, always led by None's. For column 2 the
         * result is generic_manualSort, portfolio_value, portfolio_sortValueReverse,
         * portfolio_costBasis, portfolio_sortCostBasisReverse. Columns 3 and 4 offer only their
         * descending plain and percent entries, so their ascending and absolute entries are not
         * listed here, though both lookups still resolve them. Any column outside 0 to 4 throws
         * IllegalArgumentException carrying the number.
         */
        fun enumDescriptionsForColumn(column: Int) = (when (column) {
                0 -> listOf(None)
                1 -> listOf(None, NameAsc,  NameDesc, HoldingsAsc, HoldingsDesc)
                2 -> listOf(None, ValueDesc, ValueAsc, CostDesc, CostAsc)
                3 -> listOf(None, DailyChangeDesc, DailyChangePercentDesc)
                4 -> listOf(None, TotalChangeDesc, TotalChangePercentDesc)
                else -> throw IllegalArgumentException(column.toString())
            }).map { it.enumDescription }
    }
}
