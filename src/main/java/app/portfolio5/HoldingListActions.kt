/*
 * Writes quote edits to storage and tells observers. syncItems resolves a Money token per symbol,
 * calls applyItemChanges, then emits on the historical, movement and realtime states.
 * applyItemChanges runs each flagged step in a fixed order: symbol/exchange, display fields, sort
 * order, a full rebuild of transactions and calc rows, share updates, and finally container sync
 * for the names gathered during the rebuild. The rebuild and share steps each run in their own
 * screenModule.transaction block.
 */
package app.portfolio5

import app.di.Money
import app.portfolio.MarketDataSource
import app.portfolio.lots.formatName
import app.portfolio2.AppPreferences
import app.portfolio3.CalcRow
import app.portfolio4.Quote
import app.portfolio4.QuoteFields
import app.portfolio4.Quote as QuoteStats
import app.portfolio4.toCalcContainer
import app.portfolio4.Transaction
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils
import app.quoteform.CurrencyResolver
import app.quoteform.OverviewRowWriter
import app.quoteform.isCash
import app.support.SymbolCleaner
import app.portfolio.calc.PortfolioSync as ContainerSync
import transactions.TransactionQueries
import co.calderen.shared.data.remote.response.MspConfigResponse
import com.squareup.sqldelight.db.SqlDriver
import di.ScreenModule

/**
 * The label is trimmed, and null stays null, before updateNotes stores it under uid. movementState
 * is emitted afterwards.
 */
fun MarketDataSource.updateItemField(uid: String, label: String?) {
    host.screenModule.billing.updateNotes(label?.trim(), uid)
    movementState.emit(Unit)
}

fun MarketDataSource.syncItems(
    items: List<Quote>,
    saveToDb: Boolean = false,
    updateExchange: Boolean = false,
    updateId: Boolean = false,
    updateSharesOwned: Boolean = false,
    deleteAndInsertAllHoldings: Boolean = false,
    insert: Boolean = false
) {
    // Tokens are keyed by symbol. Symbols whose token resolves to null are left out, so the
    // rebuild step gets no token for them; with duplicate symbols, the last one wins.
    val tokens = HashMap<String, Money>()
    items.forEach { symbol ->
        val token = CurrencyResolver.resolveItemToken(symbol, this, config.getConfig(), settings)
        if (token != null) tokens[symbol.symbol] = token
    }
    applyItemChanges(
        screenModule = host.screenModule,
        calcEngine = host.api,
        config = config.getConfig(),
        accountRules = settings,
        items = items,
        saveToDb = saveToDb,
        updateExchangeField = updateExchange,
        updateIdField = updateId,
        updateSharesField = updateSharesOwned,
        deleteAndInsertAllHoldings = deleteAndInsertAllHoldings,
        insert = insert,
        tokenBySymbol = tokens
    )
    // The emits come only after applyItemChanges has finished every flagged step.
    historicalState.emit(Unit)
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}

fun applyItemChanges(
    screenModule: ScreenModule,
    calcEngine: SqlDriver,
    config: MspConfigResponse,
    accountRules: AppPreferences,
    items: List<QuoteStats>,
    saveToDb: Boolean = false,
    updateExchangeField: Boolean = false,
    updateIdField: Boolean = false,
    updateSharesField: Boolean = false,
    deleteAndInsertAllHoldings: Boolean = false,
    insert: Boolean = false,
    tokenBySymbol: Map<String, Money>
) {
    // Gets the fullName of each item during the rebuild step. It stays empty unless
    // deleteAndInsertAllHoldings is set, and the final container sync uses it.
    val affected = HashSet<String>()

    if (updateExchangeField) {
        val billing = screenModule.billing
        items.forEach { item ->
            billing.updateSymbol(item.symbol, item.code)
            // Each symbol update is followed by savePosition with false for the same item.
            PortfolioSync.savePosition(screenModule, item, false)
        }
    }

    if (updateIdField) {
        val billing = screenModule.billing
        items.forEach { item ->
            billing.updateSymbolDisplay(SymbolCleaner.clean(item.symbol), item.label, formatName(item), item.code)
            PortfolioSync.savePosition(screenModule, item, false)
        }
    }

    if (saveToDb) {
        persistItems(screenModule, items)
    }

    if (deleteAndInsertAllHoldings) {
        val rows = ArrayList<Transaction>()
        val rowsByCode = HashMap<String, ArrayList<Transaction>>()
        val codes = items.map { it.code }
        // Fetches transactions for every item code and groups them by each transaction's own code,
        // so the loop below can look up each item's rows.
        codes.flatMap { TransactionQueries.forQuote(screenModule, it) }.forEach { tx ->
            rowsByCode.getOrPut(tx.code) { ArrayList() }.add(tx)
        }
        val calcRows = ArrayList<CalcRow>()

        // Items are changed in place, so callers see the cash adjustments afterwards.
        items.forEach { item ->
            // Cash holdings carry no market statistics
            if (item.isCash()) {
                // and are priced at a constant 1, so that cash is valued at its amount
                item.price = Money.one()
                item.averageVolume = null
                item.yearlyHigh = null
                item.yearlyLow = Money.zero()
                // Cash exchange becomes the symbol with the cash suffix stripped.
                item.exchange = SymbolSuffixUtils.stripSuffix(item.symbol, SymbolSuffix.CASH)
            }

            val token = tokenBySymbol[item.symbol]
            // An item with no transactions gets an empty list rather than null.
            val groupRows = rowsByCode[item.code].orEmpty()

            if (item is Quote) {
                // Expands the item's existing transactions using its token. A null result from
                // buildCalcRow adds no calc row.
                val expanded = CurrencyResolver.buildTransactions(
                    quote = item,
                    config = config,
                    accountRules = accountRules,
                    txs = groupRows,
                    forceRegenerate = false,
                    currencyToken = token
                )
                CurrencyResolver.buildCalcRow(item, config, accountRules, expanded, token, forceRegenerate = false)
                    ?.let(calcRows::add)
                rows += expanded
            }

            affected += item.fullName
        }

        // All rebuild writes share one transaction: first one overview row per quote keyed by
        // code, then each expanded transaction by uid, then one historical row per calc row.
        screenModule.transaction {
            val repository = screenModule.repository
            for (item in items) {
                if (item is Quote) {
                    OverviewRowWriter.writeRow(repository, item.code, item.toCalcContainer())
                }
            }
            for (tx in rows) {
                OverviewRowWriter.writeRow(repository, tx.uid, tx)
            }
            for (tx in calcRows) {
                screenModule.config.insertHistorical(
                    uid = tx.uid,
                    days_since_epoch = tx.daysSinceEpoch,
                    portfolio_uid = tx.portfolioUid,
                    quote_uid = tx.quoteUid,
                    calc_cost_basis = tx.calcCostBasis,
                    calc_cost_basis_local = tx.calcCostBasisLocal,
                    calc_value = tx.calcValue,
                    calc_value_local = tx.calcValueLocal,
                    calc_overall_return = tx.calcOverallReturn,
                    calc_overall_return_local = tx.calcOverallReturnLocal
                )
            }
        }
    }

    // Only items whose stats are loaded are written, and the insert flag chooses insert or update
    // for all of them.
    if (updateSharesField) {
        screenModule.transaction {
            items.forEach { item ->
                if (item.statsLoaded) {
                    if (insert) PortfolioSync.insertPosition(screenModule, item)
                    else PortfolioSync.updatePosition(screenModule, item)
                }
            }
        }
    }

    // Container sync runs after the share updates, outside any transaction, and only for the names
    // collected in affected.
    if (deleteAndInsertAllHoldings) {
        ContainerSync.syncContainers(screenModule, calcEngine, accountRules, affected)
    }
}

/**
 * Stores each item's revision as the sort order for its code, all inside one transaction.
 */
fun persistItems(screenModule: ScreenModule, items: List<QuoteFields>) {
    val billing = screenModule.billing
    screenModule.transaction {
        items.forEach { item ->
            billing.updateSortOrder(item.revision, item.code)
        }
    }
}

/**
 * Unlike syncItems, this does not emit historicalState.
 */
fun MarketDataSource.notifyItemsChanged(items: List<QuoteFields>) {
    persistItems(host.screenModule, items)
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}
