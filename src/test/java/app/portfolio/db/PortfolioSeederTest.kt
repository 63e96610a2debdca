/*
 * Takes the MarketDataSource and the default portfolio name from the app's Koin graph, seeds the
 * default portfolio, and reads it back through both the raw tables and PortfolioRepository. The
 * first test checks the written rows and that the new portfolio becomes the selected one. The
 * second reads that selection from settings and lists the portfolio's quotes in their manual
 * order.
 */
package app.portfolio.db

import app.portfolio.MarketDataSource
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import app.portfolio3.PortfolioPositionStats
import app.portfolio4.Quote
import app.portfolio5.PortfolioRepository
import app.portfolio6.SessionSnapshot
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The first start's default portfolio (the app's start seeds its data source): six market indices and stocks in one portfolio, written once. */
@RunWith(RobolectricTestRunner::class)
class PortfolioSeederTest {
    private val source: MarketDataSource = GlobalContext.get().get()
    /**
     * The name comes from the same StringProvider the app uses, so the assertions compare against
     * whatever that provider resolves the key to.
     */
    private val defaultName = GlobalContext.get().get<StringProvider>().formatKey(StringResource.portfolio_defaultName)

    @Test
    fun aFreshDatabaseGetsTheDefaultPortfolioOnce() {
        val settings = source.settings
        // After seeding, exactly one portfolio must exist, because the single() calls below throw
        // otherwise.
        PortfolioSeeder.seedDefaultPortfolio(source, defaultName)

        val db = source.host.dataStore
        val portfolios = db.analytics.selectAll().executeAsList()
        assertEquals(listOf(defaultName), portfolios.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val quotes = db.billing.selectAll().executeAsList() as List<PortfolioPositionStats>
        // The six symbols are checked after sorting by sortOrder, so it is the stored order that
        // must match, not the order in which rows are read.
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), quotes.sortedBy { it.sortOrder }.map { it.symbol })
        assertEquals(setOf(portfolios.single().uid), quotes.map { it.portfolioUid }.toSet())
        assertEquals(portfolios.single().uid, settings.getString(app.portfolio2.DebugFlag.SelectedPortfolioUid))
    }

    /** The quotes list of the seeded portfolio: its quote rows in manual order, read back as quotes. */
    @Test
    fun theSeededPortfolioListsItsQuotes() {
        // The uid is whatever the app's start-up seeding stored as the selection, so this test
        // does not call the seeder itself.
        val uid = source.settings.getString(app.portfolio2.DebugFlag.SelectedPortfolioUid)

        // SessionSnapshot.None requests no sort, so the rows come back in their stored manual
        // order.
        val rows = PortfolioRepository.observeVisiblePositions(source, SessionSnapshot.None, false, false, uid, false, false)
            .firstOrError().blockingGet()
        val quotes = rows.map { it as Quote }
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), quotes.map { it.symbol })
        assertEquals(setOf(uid), quotes.map { it.portfolioUid }.toSet())
        // The holdings listed for the portfolio are the same quote rows; they are compared as sets
        // of uids, so order does not matter.
        assertEquals(quotes.map { it.uid }.toSet(), PortfolioRepository.listHoldingsForPortfolio(source.host.dataStore, null, uid).map { it.uid }.toSet())
    }
}
