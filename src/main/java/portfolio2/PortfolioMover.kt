/*
 * Moves quotes or transactions into a target container. moveItems accepts only one kind of uid
 * list. For each item, prepareMove finds or creates the matching item under the target, and
 * moveTransaction either copies each trade there (legacyMove) or reassigns it. Touched codes are
 * gathered in possibleEmpty, and those that still exist get their holdings rebuilt before the
 * three state streams emit.
 */
package portfolio2

import app.portfolio.MarketDataSource
import app.portfolio4.EmptyTransaction
import app.portfolio4.QuoteFieldsUtils
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionDraft
import app.portfolio4.TransactionHelpers
import app.portfolio5.InsertOrReplaceItemResponse
import app.portfolio5.PortfolioRepository.Companion.findPortfolioByCodeOrNull
import app.portfolio5.PortfolioSync
import app.portfolio5.deleteQuotes
import app.portfolio5.syncItems
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import trade.findTransaction
import trade.findTransactionsFor
import trade.writeTrade

fun moveItems(
    bundle: MarketDataSource,
    targetContainer: PortfolioCalcContainer,
    quoteUids: List<String>?,
    transactionUids: List<String>?,
    legacyMove: Boolean
) {
    // A null list counts as empty, so (null, emptyList()) fails here, and only exactly one
    // non-empty list passes both checks.
    if (quoteUids.isNullOrEmpty() && transactionUids.isNullOrEmpty()) {
        throw IllegalArgumentException("Cannot move nothing")
    }
    if (!quoteUids.isNullOrEmpty() && !transactionUids.isNullOrEmpty()) {
        throw IllegalArgumentException("Cannot move quotes and transactions at the same time")
    }

    // Holds the item codes whose holdings may have changed; as a set, a code touched by several
    // transactions is synced only once.
    val possibleEmpty = HashSet<String>()
    val instance = bundle.config.getConfig()
    val screenModule = bundle.host.screenModule

    transactionUids?.forEach { uid ->
        val findTransaction = findTransaction(screenModule, uid)
        // Unknown transaction uids, and transactions that prepareMove skips, are ignored without
        // error.
        findTransaction?.let { transaction ->
            prepareMove(bundle, transaction.code, targetContainer)?.let {
                possibleEmpty.add(it.uid)
                possibleEmpty.add(transaction.code)
                moveTransaction(bundle, transaction, it.uid, legacyMove)
            }
        }
    }

    quoteUids?.forEach { uid ->
        val portfolioByCode = findPortfolioByCodeOrNull(screenModule, instance, uid)
        portfolioByCode?.let {
            // The quote's own uid is passed as the source code, and on this path the source code
            // is not added to possibleEmpty.
            prepareMove(bundle, uid, targetContainer)?.let { item ->
                possibleEmpty.add(item.uid)
                findTransactionsFor(screenModule, uid).forEach { transaction ->
                    moveTransaction(bundle, transaction, item.uid, legacyMove)
                }
                // Only the non-legacy path (a move) refreshes holdings and removes the source
                // quote; the legacy path (a copy) writes new trades through writeTrade instead.
                if (!legacyMove) {
                    bundle.syncItems(listOf(it), deleteAndInsertAllHoldings = true)
                    bundle.deleteQuotes(listOf(it))
                }
            }
        }
    }

    val portfoliosToSync = ArrayList<Quote>()
    possibleEmpty.forEach {
        // Codes whose item was deleted above no longer resolve and are left out of the sync.
        val container = findPortfolioByCodeOrNull(screenModule, instance, it)
        container?.let { portfoliosToSync.add(it) }
    }
    bundle.syncItems(portfoliosToSync, deleteAndInsertAllHoldings = true)

    bundle.historicalState.emit(Unit)
    bundle.movementState.emit(Unit)
    bundle.realtimeState.emit(Unit)
}

/**
 * Returns null, which skips the move, when the source code has no item or when that item's
 * fullName already equals the target container's uid. Otherwise it upserts an EmptyTransaction
 * carrying the source's symbol, label and alias under the target container, and the response's uid
 * becomes the target code.
 */
private fun prepareMove(
    bundle: MarketDataSource,
    sourcePortfolioCode: String,
    targetContainer: PortfolioCalcContainer
): InsertOrReplaceItemResponse? {
    val existing = findPortfolioByCodeOrNull(
        bundle.host.screenModule,
        bundle.config.getConfig(),
        sourcePortfolioCode
    )
    if (existing == null) {
        return null
    }
    if (existing.fullName == targetContainer.uid) {
        return null
    }
    val emptyTransaction = EmptyTransaction(targetContainer.uid, existing.symbol, false)
    QuoteFieldsUtils.copySymbolLabelAlias(emptyTransaction, existing)
    return PortfolioSync.upsertPortfolio(bundle, emptyTransaction, true)
}

private fun moveTransaction(
    bundle: MarketDataSource,
    source: Transaction,
    targetPortfolioCode: String,
    legacyMove: Boolean
) {
    // A legacy copy leaves the source trade in place and writes a new one from a draft; otherwise
    // the existing trade's quote uid is changed to the target code.
    if (legacyMove) {
        val draft = TransactionDraft(targetPortfolioCode)
        TransactionHelpers.copyFrom(draft, source)
        writeTrade(bundle, draft)
    } else {
        bundle.host.screenModule.navigation.updateQuoteUid(targetPortfolioCode, source.uid)
    }
}
