/*
 * Checks that each sort enum survives a round trip through a ColumnSort header, and that quote
 * sorts on latest values map to the expected SQL column expressions.
 */
package app.portfolio6

import org.junit.Assert.assertEquals
import org.junit.Test

class SortOrderRulesTest {

    /** The quotes list stores a sort, shows it as a column header (getQuotesSortOption) and reads the header back. */
    @Test
    fun quoteSortsSurviveTheColumnHeader() {
        for (sort in SessionSnapshot.values()) {
            // The header is built from the sort's absolute form, its ascending and absolute flags,
            // and whether it sorts on latest values.
            val header = ColumnSort(ChangeSortKt.toAbsoluteSort(sort).enumDescription, sort.ascending, sort.absolute, ChangeSortKt.isLatestSort(sort))
            assertEquals(sort, ChangeSortKt.fromColumnSort(header))
        }
        // A stored value that matches no sort falls back to None.
        assertEquals(SessionSnapshot.None, SessionSnapshot.fromSettingsValue("no such sort"))
    }

    @Test
    fun latestValuesSortOnTheLatestColumns() {
        assertEquals("quoteStats.latest_price", ChangeSortKt.sortColumnFor(SessionSnapshot.PriceAsc))
        assertEquals("quoteStats.latest_change", ChangeSortKt.sortColumnFor(SessionSnapshot.ChangeAsc))
        // Absolute sorts wrap the column in abs(), so rows are ordered by magnitude regardless of
        // sign.
        assertEquals("abs(quoteStats.latest_change_percent)", ChangeSortKt.sortColumnFor(SessionSnapshot.AbsoluteChangePctDesc))
        assertEquals("quoteStats.name", ChangeSortKt.sortColumnFor(SessionSnapshot.NameAsc))
    }

    @Test
    fun holdingAndPortfolioSortsSurviveTheColumnHeader() {
        for (sort in PortfolioSortOrder.values()) {
            // Holding and portfolio sorts always pass false for the latest flag.
            val header = ColumnSort(DailyChangeSortUtils.toDailySort(sort).enumDescription, sort.ascending, sort.absolute, false)
            assertEquals(sort, DailyChangeSortUtils.fromColumnSort(header))
        }
        for (sort in PortfolioSort.values()) {
            val header = ColumnSort(SortOrderHelper.toBaseOrder(sort).enumDescription, sort.ascending, sort.absolute, false)
            assertEquals(sort, SortOrderHelper.resolveSortOrder(header))
        }
    }
}
