/*
 * Runs the publisher filters against a fresh SQLDelight database while a test observer records
 * every list that the filter query emits. A publisher is hidden by enabling its filter and shown
 * again by disabling it. The recorded lists must start empty and end with the one publisher still
 * hidden.
 */
package news

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import converters.PortfolioConverter
import di.ScreenModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.ObservableAdapters

/** Hiding and showing again the publishers of the news feeds (N4), as the filter screen follows them. */
@RunWith(RobolectricTestRunner::class)
class NewsFiltersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun hiddenPublishersAreListedOnceAndShownAgainOnTap() {
        // A null database name makes the driver open an in-memory database, so no rows survive
        // from other tests.
        val database = PortfolioConverter(AndroidSqliteDriver(ScreenModule.getQualifier(), context, null)).toScreenModule()
        val lists = ObservableAdapters.asObservable(NewsFilters.observe(database)).test()

        // A long-press in a feed hides the publisher; hiding it again keeps one row.
        NewsFilters.select(database, "Daily Wire", true)
        NewsFilters.setFilterEnabled(database, "Daily Wire", true)
        NewsFilters.setFilterEnabled(database, "Market Post", true)
        // The list is sorted first, so the assertion does not depend on the query's row order.
        assertEquals(listOf("Daily Wire", "Market Post"), NewsFilters.observe(database).executeAsList().sorted())
        // search returns only the given names that are hidden, so "Other" drops out.
        assertEquals(setOf("Daily Wire"), database.filteredPublisher.search(listOf("Daily Wire", "Other")).executeAsList().toSet())

        // A tap on the filter screen shows the publisher's articles again.
        NewsFilters.setFilterEnabled(database, "Daily Wire", false)
        assertEquals(listOf("Market Post"), NewsFilters.observe(database).executeAsList())

        // The screen's list started empty and followed every change.
        assertEquals(emptyList<String>(), lists.values().first())
        assertEquals(listOf("Market Post"), lists.values().last())
        lists.dispose()
    }
}
