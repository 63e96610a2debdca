/*
 * Sends authenticated requests to the user API and runs a two-way sync between the local portfolio
 * database and the server. buildSyncFlow gathers locally changed portfolios, quotes and
 * transactions on the io scheduler. It adds any parent rows they reference, serializes the body
 * and posts it to /users/sync. It then applies the response. Deleted rows are collected for
 * removal, and the other rows are split into inserts or updates by checking which uids already
 * exist. Everything is written inside one quoteSource.transaction block, in the order portfolios,
 * quotes, then transactions. services.state is shared across calls: response deletions raise it,
 * and latestUpdateTime reads it to pick the time sent with the next request.
 */
package app.portfolio

import app.chart.PortfolioMapper
import app.chart.QuoteMapper
import app.chart.TransactionMapper
import app.config.ConfigHolder
import app.data.chart.ChartResponseWrapper
import ads.banner.executeBearerRequest
import ads.banner.executeBearerRequestWithBody
import android.net.Uri
import app.di.FeatureFlag
import com.badoo.reaktive.scheduler.ioScheduler
import app.portfolio.lots.formatName
import app.portfolio4.Quote
import app.portfolio3.QuoteTransaction as TransactionRecord
import app.portfolio5.PortfolioSync
import co.calderen.shared.data.remote.request.MSPSyncRequestBody
import co.calderen.shared.data.remote.response.MSPSyncResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import portfolio2.refreshPortfolio
import portfolio2.removeQuotes
import app.chart.portfolioUid
import app.chart.quoteUid
import app.chart.serverDeleted
import app.portfolio3.PortfolioQueryOperations
import app.portfolio3.QuoteTransactionSource
import app.rows.TwelveArgRecordFactory
import com.squareup.sqldelight.Query
import dao.QuoteDao
import di.ScreenModule

/**
 * Holds no fields of its own; every method reads and writes through the MarketSession passed in,
 * and buildSyncFlow also replaces services.state.
 */
object SyncApi {
    /**
     * Uri.encode percent-encodes the id so it stays one path segment, e.g. "a/b" becomes "a%2Fb".
     * The base URL is read from the feature flags on every call, so a changed flag applies to the
     * next request.
     */
    fun fetchPortfolio(services: MarketSession, token: String, portfolioId: String): Single<*> {
        val sanitizedId = Uri.encode(portfolioId)
        return services.api.executeBearerRequest(
            services.featureFlags,
            token = token,
            endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/portfolios/$sanitizedId",
            logger = services.client
        )
    }

    /**
     * Same request shape as fetchPortfolio, aimed at /users/quotes/ with the encoded quote id
     * appended.
     */
    fun fetchQuote(services: MarketSession, token: String, quoteId: String): Single<*> {
        val sanitizedId = Uri.encode(quoteId)
        return services.api.executeBearerRequest(
            services.featureFlags,
            token = token,
            endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/quotes/$sanitizedId",
            logger = services.client
        )
    }

    /**
     * Same request shape as fetchPortfolio, aimed at /users/quote_transactions/ with the encoded
     * id appended.
     */
    fun fetchQuoteTransactions(services: MarketSession, token: String, transactionId: String): Single<*> {
        val sanitizedId = Uri.encode(transactionId)
        return services.api.executeBearerRequest(
            services.featureFlags,
            token = token,
            endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/quote_transactions/$sanitizedId",
            logger = services.client
        )
    }

    /**
     * Same request shape as fetchPortfolio, aimed at /users/transactions/ with the encoded id
     * appended.
     */
    fun fetchTransactions(services: MarketSession, token: String, transactionId: String): Single<*> {
        val sanitizedId = Uri.encode(transactionId)
        return services.api.executeBearerRequest(
            services.featureFlags,
            token = token,
            endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/transactions/$sanitizedId",
            logger = services.client
        )
    }

    /**
     * Takes no id, so nothing is encoded; the endpoint keeps its trailing slash.
     */
    fun fetchUsers(services: MarketSession, token: String): Single<*> {
        return services.api.executeBearerRequest(
            services.featureFlags,
            token = token,
            endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/",
            logger = services.client
        )
    }

    /**
     * Picks the time sent with the next sync request. Deleted rows are removed from the local
     * tables, so their server times can only be remembered in services.state; this method prefers
     * that remembered time when it is newer and belongs to the same user.
     */
    fun latestUpdateTime(services: MarketSession, userId: String): Long {
        // Each table contributes its newest serverLastUpdatedMs for the user, or 0 when it has no
        // row for them.
        val localPortfolioTime = services.quoteSource.portfolioQueries.selectLatestUpdated(userId).executeAsOneOrNull()?.serverLastUpdatedMs ?: 0L
        val localQuoteTime = services.quoteSource.quoteQueries.selectLatestUpdated(userId).executeAsOneOrNull()?.serverLastUpdatedMs ?: 0L
        val localTransactionTime = services.quoteSource.transactionQueries.selectLatestUpdated(userId).executeAsOneOrNull()?.serverLastUpdatedMs ?: 0L
        // Example: portfolio 100, quote 250, transaction 0 gives 250.
        val latestLocalTime = maxOf(localPortfolioTime, localQuoteTime, localTransactionTime)
        // With a local maximum of 250: state (userId, 400) returns 400, state (otherUser, 400)
        // returns 250, and state (userId, 200) returns 250. When the local maximum is 0, state is
        // ignored and 0 is returned.
        return if (latestLocalTime > 0L && services.state.first == userId && services.state.second > latestLocalTime) {
            services.state.second
        } else {
            latestLocalTime
        }
    }

    /**
     * Builds a cold Single, so nothing is read, sent or written until it is subscribed. The result
     * is the server wrapper passed through unchanged after the local database has been updated
     * from it.
     */
    fun buildSyncFlow(
        services: MarketSession,
        userId: String,
        token: String,
        resetLocalData: Boolean
    ): Single<ChartResponseWrapper<MSPSyncResponse>> {
        // subscribeOn(ioScheduler) makes the database reads in the following map run on the io
        // scheduler instead of the subscriber's thread.
        return singleOf(Unit)
            .subscribeOn(ioScheduler)
            .map {
                // A reset sends an empty payload so the server returns the full state
                val requestBody = if (resetLocalData) {
                    // The time and all three lists are empty here, so no local change is uploaded
                    // during a reset.
                    MSPSyncRequestBody(3, 0L, emptyList(), emptyList(), emptyList())
                } else {
                    // Read before the modified lists, from the same local tables, so it reflects
                    // the state before this sync writes anything.
                    val latestUpdate = latestUpdateTime(services, userId)
                    val modifiedPortfolios = services.quoteSource.portfolioQueries.selectModified(userId).executeAsList()
                    // Kept mutable because missing parent portfolios are appended to it further
                    // down.
                    val portfolioPayload = modifiedPortfolios.map { portfolio -> PortfolioMapper.toRemote(portfolio) }.toMutableList()
                    val modifiedQuotes = services.quoteSource.quoteQueries.selectModified(userId).executeAsList()
                    // Kept mutable because quotes referenced by transactions are appended to it
                    // below.
                    val quotePayload = modifiedQuotes.map { quote -> QuoteMapper.toRemote(quote) }.toMutableList()
                    val modifiedTransactions = services.quoteSource.transactionQueries.selectModified(userId).executeAsList()
                    // Left as a read-only list because nothing is ever added to the transaction
                    // payload.
                    val transactionPayload = modifiedTransactions.map { transaction -> TransactionMapper.toRemote(transaction) }

                    // Quotes referenced by transactions but not part of the payload yet
                    val missingQuoteIds = transactionPayload.map { it.quoteUid }.minus(
                        quotePayload.map { it.uid }.toSet()
                    )
                    // Example: transactions point at quotes q1 and q2 but only q1 was modified, so
                    // q2 is loaded and appended. This step must run before the portfolio check, so
                    // the portfolios of appended quotes are found too.
                    if (missingQuoteIds.isNotEmpty()) {
                        val extraQuotes = services.quoteSource.quoteQueries.selectByUids(missingQuoteIds).executeAsList()
                        quotePayload.addAll(extraQuotes.map { QuoteMapper.toRemote(it) })
                    }
                    // Portfolios referenced by quotes but not part of the payload yet
                    val missingPortfolioIds = quotePayload.map { it.portfolioUid }.minus(
                        portfolioPayload.map { it.uid }.toSet()
                    )
                    // Checks against the quote payload after the appends above, so a portfolio
                    // owning only an appended quote is still loaded.
                    if (missingPortfolioIds.isNotEmpty()) {
                        val extraPortfolios = services.quoteSource.portfolioQueries.selectByUids(missingPortfolioIds).executeAsList()
                        portfolioPayload.addAll(extraPortfolios.map { PortfolioMapper.toRemote(it) })
                    }
                    MSPSyncRequestBody(3, latestUpdate, portfolioPayload, quotePayload, transactionPayload)
                }
                // The body is encoded to a string with the shared ConfigHolder.config serializer
                // before it is handed to the request in the next step.
                ConfigHolder.config.encodeToString(MSPSyncRequestBody.serializer(), requestBody)
            }
            .flatMap { body ->
                services.api.executeBearerRequestWithBody(
                    services.featureFlags,
                    token = token,
                    endpoint = "${services.featureFlags.getString(FeatureFlag.API_BASE_URL)}/users/sync",
                    body = body,
                    responseDecoder = MSPSyncResponse.serializer(),
                    logger = services.client
                )
            }
            .map { wrapper ->
                if (resetLocalData) refreshPortfolio(services.session)

                // When resetLocalData is true, refreshPortfolio has just run on the session. This
                // happens before the data check, so it runs even when the response carries no
                // data.
                val responseData = wrapper.data
                // A null data field skips every local write and every emit; the wrapper, including
                // any error, still goes back to the caller.
                if (responseData != null) {
                    val deletedPortfolios = ArrayList<PortfolioCalcContainer>()
                    val newPortfolios = ArrayList<PortfolioCalcContainer>()
                    val upsertedUids = ArrayList<String>()

                    // Each remote portfolio is mapped once. Deleted ones are kept for removal, and
                    // the rest are queued for upsert with their uid collected for the existence
                    // query.
                    for (p in responseData.portfolios) {
                        val portfolio = PortfolioMapper.fromRemote(p)
                        if (p.serverDeleted) {
                            deletedPortfolios.add(portfolio)
                            // state only moves forward, and only for rows that carry a server user
                            // id. Example: with state (u1, 300), a deleted portfolio at 500 gives
                            // (u1, 500), while one at 200 leaves it unchanged.
                            if (portfolio.serverLastUpdatedMs > services.state.second && p.server_user_id != null) {
                                services.state = Pair(p.server_user_id, portfolio.serverLastUpdatedMs)
                            }
                        } else {
                            newPortfolios.add(portfolio)
                            upsertedUids.add(portfolio.uid)
                        }
                    }

                    val deletedQuotes = ArrayList<Quote>()
                    val newQuotes = ArrayList<Quote>()
                    val upsertedCodes = ArrayList<String>()

                    // Quotes are keyed by code, and the same code is passed as the uid in later
                    // insert, update and delete calls. Their time for state is the sequence value.
                    for (q in responseData.quotes) {
                        val quote = QuoteMapper.fromRemote(q)
                        if (q.serverDeleted) {
                            deletedQuotes.add(quote)
                            // Same forward-only rule as for portfolios, measured against
                            // quote.sequence.
                            if (quote.sequence > services.state.second && q.server_user_id != null) {
                                services.state = Pair(q.server_user_id, quote.sequence)
                            }
                        } else {
                            newQuotes.add(quote)
                            upsertedCodes.add(quote.code)
                        }
                    }

                    val deletedTransactions = ArrayList<TransactionRecord>()
                    val newTransactions = ArrayList<TransactionRecord>()
                    val upsertedTransactionUids = ArrayList<String>()

                    // Same split as portfolios, with rows keyed by uid and advancing state by
                    // serverLastUpdatedMs.
                    for (t in responseData.transactions) {
                        val transaction = TransactionMapper.fromRemote(t)
                        if (t.serverDeleted) {
                            deletedTransactions.add(transaction)
                            if (transaction.serverLastUpdatedMs > services.state.second && t.server_user_id != null) {
                                services.state = Pair(t.server_user_id, transaction.serverLastUpdatedMs)
                            }
                        } else {
                            newTransactions.add(transaction)
                            upsertedTransactionUids.add(transaction.uid)
                        }
                    }

                    // One IN query per kind decides between insert and update. It runs only when
                    // there are rows, so an empty list is never queried. Example: upserted [p1,
                    // p2] with p2 stored gives insert p1 and update p2.
                    val toInsertPortfolios = ArrayList<PortfolioCalcContainer>()
                    val toUpdatePortfolios = ArrayList<PortfolioCalcContainer>()
                    if (newPortfolios.isNotEmpty()) {
                        val existingPortfolioUids = services.quoteSource.portfolioQueries.selectPortfoliosIdsIn(upsertedUids).executeAsList().toSet()
                        for (portfolio in newPortfolios) {
                            if (existingPortfolioUids.contains(portfolio.uid)) {
                                toUpdatePortfolios.add(portfolio)
                            } else {
                                toInsertPortfolios.add(portfolio)
                            }
                        }
                    }

                    val toInsertQuotes = ArrayList<Quote>()
                    val toUpdateQuotes = ArrayList<Quote>()
                    if (newQuotes.isNotEmpty()) {
                        val existingQuoteCodes = services.quoteSource.quoteQueries.quoteIdsWhereIdsIn(upsertedCodes).executeAsList().toSet()
                        for (quote in newQuotes) {
                            if (existingQuoteCodes.contains(quote.code)) {
                                toUpdateQuotes.add(quote)
                            } else {
                                toInsertQuotes.add(quote)
                            }
                        }
                    }

                    val toInsertTransactions = ArrayList<TransactionRecord>()
                    val toUpdateTransactions = ArrayList<TransactionRecord>()
                    if (newTransactions.isNotEmpty()) {
                        val existingTransactionUids = services.quoteSource.transactionQueries.selectTransactionIdsWhereIdsIn(upsertedTransactionUids).executeAsList().toSet()
                        for (transaction in newTransactions) {
                            if (existingTransactionUids.contains(transaction.uid)) {
                                toUpdateTransactions.add(transaction)
                            } else {
                                toInsertTransactions.add(transaction)
                            }
                        }
                    }

                    // The order inside the block is needed because the quote filter reads
                    // portfolio uids after the portfolio inserts. A portfolio arriving in this
                    // same response therefore lets its quotes be stored, and likewise for quotes
                    // and transactions.
                    services.quoteSource.transaction {
                        for (portfolio in toInsertPortfolios) {
                            services.quoteSource.portfolioQueries.insertSynced(
                                portfolio.uid,
                                portfolio.sortOrder2,
                                portfolio.name,
                                portfolio.notes,
                                portfolio.useLocalCurrency,
                                portfolio.useLocalCurrencyForTotals,
                                portfolio.excludeFromTotals,
                                portfolio.hideClosedQuotes,
                                portfolio.hideClosedPositions,
                                portfolio.serverUserId,
                                portfolio.serverLastUpdatedMs
                            )
                            // Only inserted rows get an entity link row. The uid goes into the
                            // slot for its kind: portfolios use the second argument, quotes the
                            // third, and transactions the fourth.
                            services.quoteSource.entityLinkQueries.insert(portfolio.uid, portfolio.uid, null, null)
                        }
                        for (portfolio in toUpdatePortfolios) {
                            services.quoteSource.portfolioQueries.updateSynced(
                                portfolio.sortOrder2,
                                portfolio.name,
                                portfolio.notes,
                                portfolio.useLocalCurrency,
                                portfolio.useLocalCurrencyForTotals,
                                portfolio.excludeFromTotals,
                                portfolio.hideClosedQuotes,
                                portfolio.hideClosedPositions,
                                portfolio.serverUserId,
                                portfolio.serverLastUpdatedMs,
                                portfolio.uid
                            )
                        }

                        // Quotes are only stored when their portfolio exists locally
                        val localPortfolioUids = services.quoteSource.portfolioQueries.selectAllUids().executeAsList().toSet()
                        // Parent portfolio uids are read once, after the portfolio writes above;
                        // quotes whose portfolio is not there are left out.
                        for (quote in toInsertQuotes) {
                            if (quote.portfolioUid in localPortfolioUids) {
                                services.quoteSource.quoteQueries.insertSynced(
                                    quote.code,
                                    quote.portfolioUid,
                                    quote.revision,
                                    quote.symbol,
                                    quote.label,
                                    formatName(quote),
                                    quote.alias,
                                    quote.serverUserId,
                                    quote.sequence
                                )
                                services.quoteSource.entityLinkQueries.insert(quote.code, null, quote.code, null)
                                // Only called for newly inserted quotes, with false as the third
                                // argument; updated quotes skip it.
                                PortfolioSync.savePosition(services.quoteSource, quote, false)
                            }
                        }
                        for (quote in toUpdateQuotes) {
                            if (quote.portfolioUid in localPortfolioUids) {
                                services.quoteSource.quoteQueries.updateSynced(
                                    quote.portfolioUid,
                                    quote.revision,
                                    quote.symbol,
                                    quote.label,
                                    formatName(quote),
                                    quote.alias,
                                    quote.serverUserId,
                                    quote.sequence,
                                    quote.code
                                )
                            }
                        }

                        // Transactions are only stored when their quote exists locally
                        val localQuoteUids = services.quoteSource.quoteQueries.selectAllUids().executeAsList().toSet()
                        for (transaction in toInsertTransactions) {
                            if (transaction.quoteUid in localQuoteUids) {
                                // A null transaction note is stored as an empty string, both here
                                // and in the update below.
                                services.quoteSource.transactionQueries.insertSynced(
                                    transaction.uid,
                                    transaction.quoteUid,
                                    transaction.shares,
                                    transaction.costPerShare,
                                    transaction.transactionType,
                                    transaction.time,
                                    transaction.commissions,
                                    transaction.commissionsUsePercentage,
                                    transaction.purchaseExchangeRate,
                                    transaction.notes ?: "",
                                    transaction.accountingType,
                                    transaction.accountingExecutionUids,
                                    transaction.serverUserId,
                                    transaction.serverLastUpdatedMs
                                )
                                services.quoteSource.entityLinkQueries.insert(transaction.uid, null, null, transaction.uid)
                            }
                        }
                        for (transaction in toUpdateTransactions) {
                            if (transaction.quoteUid in localQuoteUids) {
                                // The argument order differs from the insert because it follows
                                // updateTransactionWithQuote: the accounting fields come after
                                // serverLastUpdatedMs, and uid comes last.
                                services.quoteSource.transactionQueries.updateSynced(
                                    transaction.quoteUid,
                                    transaction.shares,
                                    transaction.costPerShare,
                                    transaction.transactionType,
                                    transaction.time,
                                    transaction.commissions,
                                    transaction.commissionsUsePercentage,
                                    transaction.purchaseExchangeRate,
                                    transaction.notes ?: "",
                                    transaction.serverUserId,
                                    transaction.serverLastUpdatedMs,
                                    transaction.accountingType,
                                    transaction.accountingExecutionUids,
                                    transaction.uid
                                )
                            }
                        }

                        // Deletions run after all upserts, within the same block. Deleted
                        // portfolios go through removeQuotes with the session, while quotes and
                        // transactions are deleted directly by uid.
                        removeQuotes(services.session, deletedPortfolios.map { it.uid })
                        services.quoteSource.quoteQueries.deleteByUids(deletedQuotes.map { it.code })
                        services.quoteSource.transactionQueries.deleteByUids(deletedTransactions.map { it.uid })
                    }

                    // historicalState fires only when the response listed any portfolio, deleted
                    // or not.
                    if (responseData.portfolios.isNotEmpty()) {
                        services.session.historicalState.emit(Unit)
                    }
                    // These two fire whenever data was present, even if all three response lists
                    // were empty.
                    services.session.realtimeState.emit(Unit)
                    services.session.movementState.emit(Unit)
                }
                // The wrapper is returned unchanged, so callers still see the server's error
                // field.
                wrapper
            }
    }
}

// The queries of the portfolio database under the names that the sync gives them.
private val ScreenModule.portfolioQueries get() = analytics
private val ScreenModule.quoteQueries get() = billing
private val ScreenModule.transactionQueries get() = navigation
private val ScreenModule.entityLinkQueries get() = repository
private fun PortfolioQueryOperations.selectLatestUpdated(userId: String) = selectLatestServerUpdated(userId)
private fun PortfolioQueryOperations.selectModified(userId: String) = selectNotUploadedToServer(userId)
private fun PortfolioQueryOperations.selectByUids(uids: Collection<String>) = selectPortfoliosIn(uids)
private fun PortfolioQueryOperations.selectAllUids() = selectPortfolioIds()
/**
 * A property that returns a function reference, so call sites read like a method call while
 * invoking insertOrReplace.
 */
private val PortfolioQueryOperations.insertSynced get() = ::insertOrReplace
private val PortfolioQueryOperations.updateSynced get() = ::updateAllFields
@Suppress("UNCHECKED_CAST")
private fun QuoteDao.selectLatestUpdated(userId: String) = selectLatestServerUpdated(userId) as Query<app.portfolio3.Quote>
@Suppress("UNCHECKED_CAST")
private fun QuoteDao.selectModified(userId: String) = selectNotUploadedToServer(userId) as Query<app.portfolio3.Quote>
@Suppress("UNCHECKED_CAST")
private fun QuoteDao.selectByUids(uids: Collection<String>) = (this as app.rows.QuoteQueries).quotesIn(uids, TwelveArgRecordFactory) as Query<app.portfolio3.Quote>
private fun QuoteDao.selectAllUids() = selectQuoteIds()
/**
 * The parameter names follow the table columns. The caller passes revision as sortOrder,
 * formatName(quote) as symbolSort, alias as notes and sequence as serverLastUpdatedMs. A null
 * label is stored as an empty string.
 */
private fun QuoteDao.insertSynced(uid: String, portfolioUid: String, sortOrder: Long, symbol: String, label: String?, symbolSort: String, notes: String?, serverUserId: String?, serverLastUpdatedMs: Long) =
    insertOrReplace(uid, portfolioUid, sortOrder, symbol, label ?: "", symbolSort, notes, serverUserId, serverLastUpdatedMs)
/**
 * Takes the same mapping as insertSynced, with uid moved to the last position.
 */
private fun QuoteDao.updateSynced(portfolioUid: String, sortOrder: Long, symbol: String, label: String?, symbolSort: String, notes: String?, serverUserId: String?, serverLastUpdatedMs: Long, uid: String) =
    updateQuote(portfolioUid, sortOrder, symbol, label ?: "", symbolSort, notes, serverUserId, serverLastUpdatedMs, uid)
@Suppress("UNCHECKED_CAST")
private fun QuoteTransactionSource.selectLatestUpdated(userId: String) = selectLatestServerUpdated(userId) as Query<TransactionRecord>
@Suppress("UNCHECKED_CAST")
private fun QuoteTransactionSource.selectModified(userId: String) = selectNotUploadedToServer(userId) as Query<TransactionRecord>
/**
 * Function references that let transactions use the same insertSynced and updateSynced names as
 * the other tables.
 */
private val QuoteTransactionSource.insertSynced get() = ::insert
private val QuoteTransactionSource.updateSynced get() = ::updateTransactionWithQuote
/**
 * Sends the entity link insert to insertCalculation, keeping the four arguments in the same order.
 */
private fun app.portfolio3.HoldingCalculationsSql.insert(uid: String, portfolioUid: String?, quoteUid: String?, transactionUid: String?) =
    insertCalculation(uid, portfolioUid, quoteUid, transactionUid)
