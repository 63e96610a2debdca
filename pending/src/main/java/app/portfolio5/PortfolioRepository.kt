package app.portfolio5

import app.chart.options.CalcInputModelMapper
import app.chart.options.CalcInputMapper
import app.chart.options.CalcInputRecordMapper
import app.chart.options.CalcInputSnapshotMapper
import app.chart.options.CalcInputSourceMapper
import app.chart.options.CalcInputViewMapper
import app.chart.options.DefaultOptionsMapper
import app.chart.options.LegacyOptionsMapper
import app.chart.options.ThemeOptionsMapper
import app.config.Result
import app.filters.isHidden
import app.models.Portfolio
import app.models.QuoteListItem
import app.portfolio.MarketDataSource
import app.portfolio.applyCashDefaults
import app.portfolio.withDefaultDelay
import app.portfolio6.SessionSnapshot
import app.support.mapToOneOrNull
import co.calderen.shared.data.remote.response.MspConfigResponse
import di.ScreenModule
import ek.d_2
import s9.g0_2
import s9.m_2
import s9.o_2
import s9.q_2

class PortfolioRepository {
    companion object {
        /** Reads the row for [portfolioUid] and maps it into a portfolio. */
        fun findPortfolio(
            source: MarketDataSource,
            portfolioUid: String
        ): Portfolio? {
            return findPortfolioById(source.host.screenModule, source.config.mspConfig, portfolioUid)
        }

        /**
         * Returns null when no row exists. Otherwise the cash defaults from config are applied to
         * the mapped portfolio.
         */
        fun findPortfolioById(
            screen: ScreenModule,
            config: MspConfigResponse?,
            portfolioUid: String
        ): Portfolio? {
            val row = screen.billing.findFirstStatsWithSymbol(portfolioUid).executeAsOneOrNull()
            return row?.let { CalcInputModelMapper.toCalcInput(it) }?.applyCashDefaults(config)
        }

        /** Reads the row for [quoteId] and maps it into a portfolio. */
        fun findPortfolioByCode(
            source: MarketDataSource,
            quoteId: String
        ): Portfolio? {
            return findPortfolioByCodeOrNull(source.host.screenModule, source.config.mspConfig, quoteId)
        }

        fun findPortfolioByCodeOrNull(
            screen: ScreenModule,
            config: MspConfigResponse?,
            quoteId: String
        ): Portfolio? {
            // An empty quote id returns null without running a query.
            if (quoteId.isEmpty()) return null
            val row = screen.billing.findQuoteCalcStatInPortfolio(quoteId).executeAsOneOrNull()
            return row?.let { CalcInputRecordMapper.toCalcInput(it) }?.applyCashDefaults(config)
        }

        /** Observes the row for [quoteId] and emits it as a portfolio result. */
        fun observePortfolio(
            source: MarketDataSource,
            quoteId: String,
            forceRefresh: Boolean
        ): q_2 {
            return observePortfolioById(source.host.screenModule, source.config.mspConfig, quoteId, forceRefresh)
        }

        fun observePortfolioById(
            screen: ScreenModule,
            config: MspConfigResponse?,
            quoteId: String,
            forceRefresh: Boolean
        ): q_2 {
            // The flow emits null when the row is absent or removed, and that null becomes
            // Result.Empty.EMPTY instead of an error.
            val query = screen.billing.findQuoteCalcStatInPortfolio(quoteId).mapToOneOrNull()
            // forceRefresh is passed to withDefaultDelay, which controls the delay applied to
            // emissions.
            return m_2.a(query.withDefaultDelay(forceRefresh)) {
                val row = it
                if (row != null) {
                    Result.Success(CalcInputRecordMapper.toCalcInput(row).applyCashDefaults(config))
                } else {
                    Result.Empty.EMPTY
                }
            }
        }

        /** Lists the rows for [accountUid] mapped into portfolios. */
        fun getTradesForPortfolio(
            screen: ScreenModule,
            config: MspConfigResponse?,
            accountUid: String
        ): List<Portfolio> {
            val rows = screen.billing.listStatsForPortfolio(accountUid).executeAsList()
            return rows.map { row ->
                DefaultOptionsMapper.toOptions(row).applyCashDefaults(config)
            }
        }

        /** Returns the first row for the given account and quote identifier, mapped into a portfolio. */
        fun findPortfolioItem(
            screen: ScreenModule,
            config: MspConfigResponse?,
            accountUid: String,
            quoteId: String
        ): Portfolio? {
            // More than one row can match, and only the first one in query order is used.
            val row = screen.billing
                .listQuoteCalcStatsInPortfolio(accountUid, quoteId)
                .executeAsList()
                .firstOrNull()
            return row?.let { ThemeOptionsMapper.toOptions(it) }?.applyCashDefaults(config)
        }

        /** Fetches the rows for the given ids in chunks of 999. */
        fun getRecordsByIds(
            screen: ScreenModule,
            collection: Collection<String>
        ): List<Any> {
            val out = ArrayList<Any>()
            // Ids go to the query in groups of at most 999, so 1000 ids take two queries. Output
            // keeps chunk order.
            collection.chunked(999).forEach { ids ->
                out += screen.billing.selectStatsByIds(ids).executeAsList()
            }
            return out
        }

        /** Lists the holdings of [portfolioUid]. */
        fun listHoldings(
            source: MarketDataSource,
            portfolioUid: String
        ): List<Portfolio> {
            return listHoldingsForPortfolio(source.host.screenModule, source.config.mspConfig, portfolioUid)
        }

        /** Lists all position stats rows. */
        fun listAccounts(screen: ScreenModule): List<Any> {
            val rows = screen.billing.listAllPositionStats().executeAsList()
            return rows.map { CalcInputSnapshotMapper.toCalcInput(it) }
        }

        fun listHoldingsForPortfolio(
            screen: ScreenModule,
            config: MspConfigResponse?,
            portfolioId: String
        ): List<Portfolio> {
            val rows = screen.billing.listCalcInputsForPortfolio(portfolioId).executeAsList()
            return rows.map { row ->
                CalcInputMapper.toCalcInput(row).applyCashDefaults(config)
            }
        }

        /** Reads the rows for the given ids in chunks of 999. */
        fun getTransactionsByIds(
            screen: ScreenModule,
            collection: Collection<String>
        ): List<Any> {
            val out = ArrayList<Any>()
            // Each chunk is mapped before it is appended, so the output order follows the chunk
            // order and then the row order within each chunk.
            collection.chunked(999).forEach { ids ->
                out += screen.billing.selectQuotesByIds(ids)
                    .executeAsList()
                    .map { row -> LegacyOptionsMapper.toOptions(row) }
            }
            return out
        }

        /** Lists all calc stats rows mapped into portfolios. */
        fun listSummaries(screen: ScreenModule, config: MspConfigResponse?): List<Portfolio> {
            return screen.billing.selectAllCalcStats().executeAsList().map { row ->
                CalcInputSourceMapper.toCalcInput(row).applyCashDefaults(config)
            }
        }

        /** Observes the list items for [filter], leaving out hidden ones. */
        fun observeVisiblePositions(
            source: MarketDataSource,
            sessionSnapshot: SessionSnapshot,
            onlyOpen: Boolean,
            onlyVisible: Boolean,
            filter: String,
            forceRefresh: Boolean,
            useDelayed: Boolean
        ): q_2 {
            // forceRefresh is handed to the list query itself. The delay of the flow is controlled
            // separately by useDelayed.
            val query = createVisibleState(source.host.database, sessionSnapshot, onlyOpen, onlyVisible, filter, forceRefresh)
            // The leading Unit gives one immediate load, and each movement event re-runs the
            // query.
            val signal = o_2.b(g0_2.d(Unit), source.movementState)
            return m_2.a(signal.withDefaultDelay(useDelayed)) {
                // Hidden items are dropped after the query runs, on every emission.
                query.executeAsList().filter { !it.isHidden() }
            }
        }

        private fun createVisibleState(
            database: d_2,
            sessionSnapshot: SessionSnapshot,
            onlyOpen: Boolean,
            onlyVisible: Boolean,
            filter: String,
            forceRefresh: Boolean
        ): QuoteItemsForListViewQuery<QuoteListItem.Quote> {
            return QuoteItemsForListViewQuery(
                forceRefresh,
                database,
                filter,
                sessionSnapshot,
                onlyOpen && onlyVisible,
                { QuoteRowMapper.map(it) }
            )
        }

        /** Returns the rows of [portfolioId] that have transactions, limited to [allowedUids] when given. */
        fun listOpenPositions(
            screen: ScreenModule,
            portfolioId: String,
            allowedUids: Collection<String>? = null
        ): List<Any> {
            // A blank portfolio id returns an empty list without a query.
            if (portfolioId.isBlank()) return emptyList()
            return screen.billing.selectPositionsForPortfolio(portfolioId)
                .executeAsList()
                .filter { allowedUids == null || it.portfolioUid in allowedUids }
                .filter { it.calcNumTransactions != 0L }
                .map { CalcInputViewMapper.toCalcInput(it) }
        }
    }
}
