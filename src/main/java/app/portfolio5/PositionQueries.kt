/*
 * Reads the holding count for a portfolio, observes its list rows, and looks up transaction ids in
 * batches. observePositions builds its query once and re-runs it on an initial trigger and on
 * every movementState emission. The chunked lookup keeps each query to at most 999 ids.
 */
package app.portfolio5

import app.portfolio4.Quote as Position
import app.portfolio.MarketDataSource
import app.portfolio.withDefaultDelay
import app.portfolio6.PortfolioSortOrder
import di.ScreenModule
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOf
import com.squareup.sqldelight.db.SqlDriver
import portfolio2.getContainerByUid

/**
 * Provides position-related queries for portfolios.
 */
object PositionQueries {
    fun getQuantity(screen: ScreenModule, portfolioUid: String): Long {
        // An unknown portfolio counts as 0 without querying holdings.
        val f = getContainerByUid(screen, portfolioUid) ?: return 0L
        // The container's hideClosedPositions setting picks the count query that leaves out or
        // includes closed positions.
        val query = if (f.hideClosedPositions) {
            screen.billing.selectNumHoldingsToShow(portfolioUid)
        } else {
            screen.billing.selectNumHoldingsToShowWithClosedPositions(portfolioUid)
        }
        return (query.executeAsOne() as Long).toLong()
    }

    fun observePositions(
        source: MarketDataSource,
        sort: PortfolioSortOrder,
        portfolioUid: String,
        hideClosed: Boolean,
        forceRefresh: Boolean,
        includeChildren: Boolean
    ): Observable<List<Any>> {
        val query = newPositionsState(source.host.api, sort, portfolioUid, hideClosed, includeChildren, source.host.dataStore)
        val signal = merge(observableOf(Unit), source.movementState)
        // forceRefresh only reaches withDefaultDelay here, and hideClosed goes into the query.
        return signal.withDefaultDelay(forceRefresh).map {
            query.executeAsList()
        }
    }

    private fun newPositionsState(
        database: SqlDriver,
        sort: PortfolioSortOrder,
        portfolioUid: String,
        hideClosed: Boolean,
        includeChildren: Boolean,
        screen: ScreenModule
    ): HoldingItemsForListViewQuery {
        return HoldingItemsForListViewQuery(
            hideClosed,
            database,
            portfolioUid,
            sort,
            includeChildren,
            { PositionCursorMapper.map(screen, it) }
        )
    }

    fun fetchPositionsInChunks(screen: ScreenModule, collection: Collection<String>): List<Any> {
        val rows = mutableListOf<Any>()
        // For example, 1,000 ids run a chunk of 999 and a chunk of 1, with null rows dropped.
        for (chunk in collection.chunked(999)) {
            rows.addAll(screen.navigation.selectTransactionIdsWhereIdsIn(chunk).executeAsList().filterNotNull())
        }
        return rows
    }
}
