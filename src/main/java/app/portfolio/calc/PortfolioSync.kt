/*
 * Recomputes stored calculation rows for portfolios and writes them back to the database.
 * syncContainers groups transactions by holding name and aggregates each container. It then writes
 * the container's row and a daily historical row summing its child quotes, and finally calls
 * syncOverview. syncOverview rebuilds the overview container, writes it, and inserts an "overview"
 * historical row for today that sums the included portfolio rows. The MarketDataSource entry
 * points only unpack the host's screen module, api driver and settings.
 */
package app.portfolio.calc

import app.di.Money
import app.portfolio.MarketDataSource
import app.portfolio2.AppPreferences
import app.portfolio3.CalcRow
import app.portfolio4.Quote
import app.portfolio5.PortfolioRepository
import app.quoteform.CalcContainerAggregator
import app.quoteform.OverviewRowWriter
import app.quoteform.PositionFormatter
import app.support.DateFormatter
import di.ScreenModule
import kotlinx.datetime.Clock
import com.squareup.sqldelight.db.SqlDriver
import portfolio2.createContainerList
import portfolio2.queryItemsInChunks

object PortfolioSync {

    /**
     * Refreshes only the overview; per-container rows are left as they are.
     */
    fun sync(dataSource: MarketDataSource) {
        syncOverview(dataSource.host.screenModule, dataSource.host.api, dataSource.settings)
    }

    /** Rebuilds the "overview" calc row of the current day from the rows whose portfolio is not in the subscription set. */
    fun syncOverview(screenModule: ScreenModule, portfolio: SqlDriver, settings: AppPreferences) {
        screenModule.transaction {
            // The input is read, aggregated with the container list, and only then written back as
            // the overview row, so these steps must stay in this order.
            val input = createInputFor(screenModule)
            val containers = createContainerList(portfolio, settings)
            PositionFormatter.aggregateContainers(input, settings, containers)
            OverviewRowWriter.writeOverviewRow(screenModule.repository, input)

            // Portfolios in this set are left out of the sums; a row counts only when its
            // portfolioUid is absent from it.
            val activeUids = screenModule.analytics.selectPortfoliosToExcludeFromTotals().executeAsList().toSet()
            // Today as a day count: only historicals from this day onward are read, and the new
            // row is stamped with the same value.
            val days = DateFormatter.daysSince(Clock.System.now())
            val configQueries = screenModule.config
            val allRows = configQueries.selectPortfolioHistoricalsFromDay(days.toLong()).executeAsList()

            // Insertion-ordered set, so each included portfolio uid is visited once even when
            // several rows share it.
            val orderedActive = mutableSetOf<String>()
            val costBasisMap = mutableMapOf<String, Money>()
            val staleCostBasisMap = mutableMapOf<String, Money>()
            val valueMap = mutableMapOf<String, Money>()
            val staleValueMap = mutableMapOf<String, Money>()
            val returnMap = mutableMapOf<String, Money>()
            val staleReturnMap = mutableMapOf<String, Money>()

            // Maps are keyed by row uid, so a later row with the same uid overwrites the earlier
            // one.
            for (row in allRows) {
                if (!activeUids.contains(row.portfolioUid)) {
                    costBasisMap[row.uid] = row.calcCostBasis
                    staleCostBasisMap[row.uid] = row.calcCostBasisLocal
                    valueMap[row.uid] = row.calcValue
                    staleValueMap[row.uid] = row.calcValueLocal
                    returnMap[row.uid] = row.calcOverallReturn
                    staleReturnMap[row.uid] = row.calcOverallReturnLocal
                    orderedActive.add(row.portfolioUid)
                }
            }

            // With no included rows, no overview historical is inserted, although the overview row
            // above has already been written.
            if (orderedActive.isEmpty()) return@transaction

            var sumCostBasis = Money.Companion.zero()
            var sumStaleCostBasis = Money.Companion.zero()
            var sumValue = Money.Companion.zero()
            var sumStaleValue = Money.Companion.zero()
            var sumReturn = Money.Companion.zero()
            var sumStaleReturn = Money.Companion.zero()

            // A lookup that finds nothing adds nothing. For example, included entries A with value
            // 100 and B with value 50 give sumValue 150.
            for (uid in orderedActive) {
                costBasisMap[uid]?.let { sumCostBasis = sumCostBasis.add(it) }
                staleCostBasisMap[uid]?.let { sumStaleCostBasis = sumStaleCostBasis.add(it) }
                valueMap[uid]?.let { sumValue = sumValue.add(it) }
                staleValueMap[uid]?.let { sumStaleValue = sumStaleValue.add(it) }
                returnMap[uid]?.let { sumReturn = sumReturn.add(it) }
                staleReturnMap[uid]?.let { sumStaleReturn = sumStaleReturn.add(it) }
            }

            // The constructor takes value before return and cost basis last, while
            // insertHistorical takes cost basis first; reading the named properties keeps the
            // columns matched.
            val rows = listOf<CalcRow>(
                CalcRow("overview", days.toLong(), null, null,
                    sumValue, sumStaleValue, sumReturn, sumStaleReturn, sumCostBasis, sumStaleCostBasis)
            )

            for (row in rows) {
                configQueries.insertHistorical(
                    row.uid, row.daysSinceEpoch, row.portfolioUid, row.quoteUid,
                    row.calcCostBasis, row.calcCostBasisLocal,
                    row.calcValue, row.calcValueLocal,
                    row.calcOverallReturn, row.calcOverallReturnLocal
                )
            }
        }
    }

    fun syncItems(dataSource: MarketDataSource, positionIds: Collection<String>) {
        syncContainers(dataSource.host.screenModule, dataSource.host.api,
            dataSource.settings, positionIds)
        // Listeners are signalled only after both the containers and the overview have been
        // synced.
        dataSource.historicalState.emit(Unit)
    }

    /** Recalculates the given containers, writes one calc row per container and then refreshes the overview row. */
    fun syncContainers(
        screenModule: ScreenModule, portfolio: SqlDriver, settings: AppPreferences, positionIds: Collection<String>
    ) {
        val containers = queryItemsInChunks(screenModule, positionIds)
        // Groups transactions by full name, which is matched against container uids below.
        val holdingTable = mutableMapOf<String, MutableList<Quote>>()
        for (txRow in PortfolioRepository.getTransactionsByIds(screenModule, positionIds)) {
            val holdingId = txRow.getFullName()
            holdingTable.getOrPut(holdingId) { mutableListOf() }.add(txRow)
        }
        for (container in containers) {
            var quotes = holdingTable.get(container.uid)
            // A container without transactions is still aggregated, with an empty quote list.
            if (quotes == null) quotes = mutableListOf()
            CalcContainerAggregator.accumulateContainers(container, settings, quotes)
        }

        screenModule.transaction {
            for (container in containers) {
                OverviewRowWriter.writeRow(screenModule.repository, container.uid, container)
            }
            val today = DateFormatter.daysSince(Clock.System.now())
            for (container in containers) {
                // Today's historicals of each child quote are gathered; a container whose children
                // have none gets no historical row.
                val childUids = screenModule.billing.selectQuoteIdsForPortfolio(container.uid).executeAsList() as List<String>
                val allRowsForContainer = mutableListOf<CalcRow>()
                for (child in childUids) {
                    val rows = screenModule.config.selectHistoricals(child, today.toLong())
                    allRowsForContainer.addAll(rows.executeAsList())
                }
                if (allRowsForContainer.isEmpty()) continue

                val rowsToInsert = mutableListOf<CalcRow>()
                val costBasisMap = mutableMapOf<String, Money>()
                val staleCostBasisMap = mutableMapOf<String, Money>()
                val valueMap = mutableMapOf<String, Money>()
                val staleValueMap = mutableMapOf<String, Money>()
                val returnMap = mutableMapOf<String, Money>()
                val staleReturnMap = mutableMapOf<String, Money>()

                // Keyed by row uid; a later row with the same uid wins.
                for (row in allRowsForContainer) {
                    costBasisMap[row.uid] = row.calcCostBasis
                    staleCostBasisMap[row.uid] = row.calcCostBasisLocal
                    valueMap[row.uid] = row.calcValue
                    staleValueMap[row.uid] = row.calcValueLocal
                    returnMap[row.uid] = row.calcOverallReturn
                    staleReturnMap[row.uid] = row.calcOverallReturnLocal
                }

                var sumCostBasis = Money.Companion.zero()
                var sumStaleCostBasis = Money.Companion.zero()
                var sumValue = Money.Companion.zero()
                var sumStaleValue = Money.Companion.zero()
                var sumReturn = Money.Companion.zero()
                var sumStaleReturn = Money.Companion.zero()

                // Sums follow childUids. For example, children q1 with value 10 and q2 with value
                // 5 yield a container row with value 15.
                for (uid in childUids) {
                    costBasisMap[uid]?.let { sumCostBasis = sumCostBasis.add(it) }
                    staleCostBasisMap[uid]?.let { sumStaleCostBasis = sumStaleCostBasis.add(it) }
                    valueMap[uid]?.let { sumValue = sumValue.add(it) }
                    staleValueMap[uid]?.let { sumStaleValue = sumStaleValue.add(it) }
                    returnMap[uid]?.let { sumReturn = sumReturn.add(it) }
                    staleReturnMap[uid]?.let { sumStaleReturn = sumStaleReturn.add(it) }
                }

                // The container uid serves as both row uid and portfolio uid, so syncOverview's
                // day query reads this row as belonging to that portfolio.
                rowsToInsert.add(CalcRow(container.uid, today.toLong(), container.uid, null,
                    sumValue, sumStaleValue, sumReturn, sumStaleReturn, sumCostBasis, sumStaleCostBasis))

                for (row in rowsToInsert) {
                    screenModule.config.insertHistorical(
                        row.uid, row.daysSinceEpoch, row.portfolioUid, row.quoteUid,
                        row.calcCostBasis, row.calcCostBasisLocal,
                        row.calcValue, row.calcValueLocal,
                        row.calcOverallReturn, row.calcOverallReturnLocal
                    )
                }
            }
        }
        // Runs after the container transaction has finished, so the overview is rebuilt from the
        // rows written above.
        syncOverview(screenModule, portfolio, settings)
    }
}
