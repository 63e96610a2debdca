/*
 * Read-side helpers that fetch rows through the queries on a ScreenModule's billing store, cast
 * them to generated row types and turn them into Quote values through mapper objects. Overloads
 * taking a MarketDataSource take the data store and the current config from it and delegate to the
 * ScreenModule variants. Several of the reads pass each mapped Quote through applyCashDefaults,
 * which leaves it unchanged when config is null. The observing methods re-run their query on each
 * upstream emission and map the rows. Id batches are split into chunks of at most 999 ids per
 * query.
 */
package app.portfolio5

import app.chart.options.CalcInputModelMapper
import app.chart.options.CalcInputMapper
import app.chart.options.CalcInputRecordMapper
import app.chart.options.CalcInputSnapshotMapper
import app.chart.options.CalcInputSourceMapper
import app.chart.options.QuoteCalcStatsWithSymbolMapper
import app.chart.options.QuoteInPortfolioMapper
import app.chart.options.QuoteCalcStatsInPortfolioMapper
import app.config.Result
import app.portfolio.TransactionBuilder
import app.portfolio4.Quote
import app.portfolio3.PortfolioPositionStats
import app.portfolio3.PortfolioQuotesCalcStat
import app.portfolio3.QuoteCalcStat
import app.portfolio3.QuotesCalcStat
import app.portfolio3.SelectFirstQuoteCalcStatsWithSymbol
import app.portfolio3.SelectQuoteCalcStatsInPortfolio
import app.portfolio3.SelectQuoteCalcStatsWithSymbol
import app.portfolio3.SelectQuoteInPortfolio
import app.portfolio.MarketDataSource
import app.portfolio.withDefaultDelay
import app.portfolio6.SessionSnapshot
import app.support.mapToOneOrNull
import co.calderen.shared.data.remote.response.MspConfigResponse
import di.ScreenModule
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOf
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

/**
 * Holds no instance state; every function lives in the companion object and is called on the class
 * itself.
 */
class PortfolioRepository {
    companion object {
        /** Cash quotes get their currency's defaults (see TransactionBuilder.applyCashDefaults). */
        private fun Quote.applyCashDefaults(config: MspConfigResponse?): Quote =
            if (config == null) this else TransactionBuilder.applyCashDefaults(this, config)

        /** Reads the row for [portfolioUid] and maps it into a portfolio. */
        fun findPortfolio(
            source: MarketDataSource,
            portfolioUid: String
        ): Quote? {
            // The config is fetched on every call, so a null config means the returned quote gets
            // no cash defaults.
            return findPortfolioById(source.host.dataStore, source.config.getConfig(), portfolioUid)
        }

        /**
         * Returns null when the query finds no row, and otherwise maps the row with
         * CalcInputModelMapper before applying cash defaults.
         */
        fun findPortfolioById(
            screen: ScreenModule,
            config: MspConfigResponse?,
            portfolioUid: String
        ): Quote? {
            val row = screen.billing.selectFirstQuoteCalcStatsWithSymbol(portfolioUid).executeAsOneOrNull() as SelectFirstQuoteCalcStatsWithSymbol?
            return row?.let { CalcInputModelMapper.toCalcInput(it) }?.applyCashDefaults(config)
        }

        /** Reads the row for [quoteId] and maps it into a portfolio. */
        fun findPortfolioByCode(
            source: MarketDataSource,
            quoteId: String
        ): Quote? {
            // Same delegation as findPortfolio, but the lookup goes through the quote-level calc
            // stat query.
            return findPortfolioByCodeOrNull(source.host.dataStore, source.config.getConfig(), quoteId)
        }

        @JvmStatic
        fun findPortfolioByCodeOrNull(
            screen: ScreenModule,
            config: MspConfigResponse?,
            quoteId: String
        ): Quote? {
            // Only an empty string short-circuits; a whitespace-only id like " " still reaches the
            // query.
            if (quoteId.isEmpty()) return null
            val row = screen.billing.selectQuoteCalcStat(quoteId).executeAsOneOrNull() as PortfolioQuotesCalcStat?
            return row?.let { CalcInputMapper.toCalcInput(it) }?.applyCashDefaults(config)
        }

        /** Observes the row for [quoteId] and emits it as a portfolio result. */
        fun observePortfolio(
            source: MarketDataSource,
            quoteId: String,
            forceRefresh: Boolean
        ): Observable<Result<Quote>> {
            return observePortfolioById(source.host.dataStore, source.config.getConfig(), quoteId, forceRefresh)
        }

        /**
         * The ScreenModule form of observePortfolio; config is read once by the caller and reused
         * for every emission.
         */
        fun observePortfolioById(
            screen: ScreenModule,
            config: MspConfigResponse?,
            quoteId: String,
            forceRefresh: Boolean
        ): Observable<Result<Quote>> {
            // The flow emits null when the row is absent or removed, and that null becomes
            // Result.Empty instead of an error.
            val query = mapToOneOrNull(screen.billing.selectQuoteCalcStat(quoteId) as Query<PortfolioQuotesCalcStat>)
            return query.withDefaultDelay(forceRefresh).map {
                val row = it
                // Each emission is mapped on its own, so the stream can go from Success to Empty
                // and back as the row appears and disappears.
                if (row != null) {
                    Result.Success(CalcInputMapper.toCalcInput(row).applyCashDefaults(config))
                } else {
                    Result.Empty
                }
            }
        }

        /** Lists the rows for [accountUid] mapped into portfolios. */
        fun getTradesForPortfolio(
            screen: ScreenModule,
            config: MspConfigResponse?,
            accountUid: String
        ): List<Quote> {
            // Each row is mapped with QuoteCalcStatsWithSymbolMapper rather than CalcInputMapper,
            // and then gets cash defaults.
            val rows = screen.billing.selectQuoteCalcStatsWithSymbol(accountUid).executeAsList() as List<SelectQuoteCalcStatsWithSymbol>
            return rows.map { row ->
                QuoteCalcStatsWithSymbolMapper.toQuote(row).applyCashDefaults(config)
            }
        }

        /** Returns the first row for the given account and quote identifier, mapped into a portfolio. */
        @JvmStatic
        fun findPortfolioItem(
            screen: ScreenModule,
            config: MspConfigResponse?,
            accountUid: String,
            quoteId: String
        ): Quote? {
            // The whole list is loaded and only its first row kept; an empty result yields null,
            // so no cash defaults are applied.
            val row = (screen.billing
                .selectQuoteCalcStatsInPortfolio(accountUid, quoteId)
                .executeAsList() as List<SelectQuoteCalcStatsInPortfolio>)
                .firstOrNull()
            return (row as SelectQuoteCalcStatsInPortfolio?)?.let { QuoteCalcStatsInPortfolioMapper.toQuote(it) }?.applyCashDefaults(config)
        }

        /** Fetches the rows for the given ids in chunks of 999. */
        fun getRecordsByIds(
            screen: ScreenModule,
            collection: Collection<String>
        ): List<Any> {
            val out = ArrayList<Any>()
            // For example, 2,500 ids run three queries with 999, 999 and 502 ids, and the results
            // are appended in chunk order; an empty collection runs no query and returns an empty
            // list. Null rows are dropped.
            collection.chunked(999).forEach { ids ->
                out.addAll(screen.billing.selectQuoteIdsAll(ids).executeAsList().filterNotNull())
            }
            return out
        }

        /** Lists the holdings of [portfolioUid]. */
        fun listHoldings(
            source: MarketDataSource,
            portfolioUid: String
        ): List<Quote> {
            return listHoldingsForPortfolio(source.host.dataStore, source.config.getConfig(), portfolioUid)
        }

        /** Lists all position stats rows. */
        fun listAccounts(screen: ScreenModule): List<Quote> {
            // Unlike the other list reads, it takes no config, so these quotes never get cash
            // defaults.
            val rows = screen.billing.selectAll().executeAsList() as List<PortfolioPositionStats>
            return rows.map { CalcInputSnapshotMapper.toCalcInput(it) }
        }

        fun listHoldingsForPortfolio(
            screen: ScreenModule,
            config: MspConfigResponse?,
            portfolioId: String
        ): List<Quote> {
            // Keyed by portfolio id; each row goes through CalcInputMapper and then cash defaults,
            // as in listSummaries.
            val rows = screen.billing.portfolioQuotesCalcStat(portfolioId).executeAsList() as List<PortfolioQuotesCalcStat>
            return rows.map { row ->
                CalcInputMapper.toCalcInput(row).applyCashDefaults(config)
            }
        }

        /** Reads the rows for the given ids in chunks of 999. */
        fun getTransactionsByIds(
            screen: ScreenModule,
            collection: Collection<String>
        ): List<Quote> {
            val out = ArrayList<Quote>()
            // Uses the same 999-id chunking as getRecordsByIds, but rows are not null-filtered and
            // each row is cast before mapping, with no cash defaults.
            collection.chunked(999).forEach { ids ->
                screen.billing.selectQuotesInPortfolios(ids)
                    .executeAsList()
                    .map { row -> QuoteInPortfolioMapper.toQuote(row as SelectQuoteInPortfolio) }.let { out.addAll(it) }
            }
            return out
        }

        /** Lists all calc stats rows mapped into portfolios. */
        fun listSummaries(screen: ScreenModule, config: MspConfigResponse?): List<Quote> {
            // Covers every row of quotesCalcStat with no filter, so the list grows with the whole
            // table.
            return (screen.billing.quotesCalcStat().executeAsList() as List<PortfolioQuotesCalcStat>).map { row ->
                CalcInputMapper.toCalcInput(row).applyCashDefaults(config)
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
        ): Observable<List<Any>> {
            // The query object is built once here and then re-executed on every emission of the
            // signal below.
            val query = createVisibleState(source.host.api, sessionSnapshot, onlyOpen, onlyVisible, filter, forceRefresh)
            // The single Unit from observableOf gives an initial trigger, so a result arrives
            // without waiting for the first movementState emission.
            val signal = merge(observableOf(Unit), source.movementState)
            // Here useDelayed drives withDefaultDelay, while forceRefresh goes into the query
            // constructor instead.
            return signal.withDefaultDelay(useDelayed).map {
                // Hidden rows are removed in memory after the query runs, so the query itself
                // still returns them.
                query.executeAsList().filter { !QuoteRowMapper.isHidden(it) }
            }
        }

        /**
         * The two flags are folded into one: onlyOpen = true with onlyVisible = false passes
         * false, and only true and true passes true.
         */
        private fun createVisibleState(
            database: SqlDriver,
            sessionSnapshot: SessionSnapshot,
            onlyOpen: Boolean,
            onlyVisible: Boolean,
            filter: String,
            forceRefresh: Boolean
        ): QuoteItemsForListViewQuery {
            return QuoteItemsForListViewQuery(
                forceRefresh,
                database,
                filter,
                sessionSnapshot,
                onlyOpen && onlyVisible,
                { QuoteRowMapper.map(it) }
            )
        }

        /** Returns the quotes of [symbol] that have transactions, limited to the portfolios [allowedUids] when given. */
        fun listOpenPositions(
            screen: ScreenModule,
            symbol: String,
            allowedUids: Collection<String>? = null
        ): List<Any> {
            // A blank symbol returns an empty list without a query.
            if (symbol.isBlank()) return emptyList()
            // A null allowedUids keeps rows from every portfolio, while an empty collection keeps
            // none. Rows with zero transactions are dropped, and no cash defaults are applied.
            return (screen.billing.selectQuoteCalcStatsWithSymbol(symbol)
                .executeAsList() as List<SelectQuoteCalcStatsWithSymbol>)
                .filter { allowedUids == null || it.portfolio_uid in allowedUids }
                .filter { it.calc_num_transactions != 0L }
                .map { QuoteCalcStatsWithSymbolMapper.toQuote(it) }
        }
    }
}
