package app.portfolio5

import app.models.HoldingListItem.Position
import app.portfolio.MarketDataSource
import app.portfolio.withDefaultDelay
import app.portfolio6.PortfolioSortOrder
import di.ScreenModule
import ek.d_2
import portfolio2.PortfolioQueries
import s9.g0_2
import s9.m_2
import s9.o_2
import s9.q_2

/**
 * Provides position-related queries for portfolios.
 */
object PositionQueries {
    /**
     * Returns 0 when no container exists for the uid; otherwise the summed quantity follows the
     * container's hideClosedPositions setting.
     */
    fun getQuantity(screen: ScreenModule, portfolioUid: String): Long {
        val f = PortfolioQueries.getContainerByUid(screen, portfolioUid) ?: return 0L
        val query = if (f.hideClosedPositions) {
            screen.billing.sumOpenQuantity(portfolioUid)
        } else {
            screen.billing.sumQuantity(portfolioUid)
        }
        return query.executeAsOne().toLong()
    }

    fun observePositions(
        source: MarketDataSource,
        sort: PortfolioSortOrder,
        portfolioUid: String,
        hideClosed: Boolean,
        forceRefresh: Boolean,
        includeChildren: Boolean
    ): q_2 {
        // The query is built once, and each emission of the signal below re-runs it.
        val query = newPositionsState(source.host.database, sort, portfolioUid, hideClosed, includeChildren)
        // The leading Unit makes the list load once right away, before any movement event arrives.
        val signal = o_2.b(g0_2.d(Unit), source.movementState)
        return m_2.a(signal.withDefaultDelay(forceRefresh)) {
            query.executeAsList()
        }
    }

    private fun newPositionsState(
        database: d_2,
        sort: PortfolioSortOrder,
        portfolioUid: String,
        hideClosed: Boolean,
        includeChildren: Boolean
    ): HoldingItemsForListViewQuery<Position> {
        return HoldingItemsForListViewQuery(
            hideClosed,
            database,
            portfolioUid,
            sort,
            includeChildren,
            { PositionCursorMapper.map(it) }
        )
    }

    /**
     * Ids go to the query in groups of at most 999, so 2500 ids take three queries (999, 999,
     * 502). Results are appended in chunk order.
     */
    fun fetchPositionsInChunks(screen: ScreenModule, collection: Collection<String>): List<Any> {
        val rows = mutableListOf<Any>()
        for (chunk in collection.chunked(999)) {
            rows += screen.navigation.selectByUids(chunk).executeAsList()
        }
        return rows
    }
}
