package app.portfolio5

import app.di.Money
import app.portfolio.MarketDataSource
import app.portfolio.lots.formatName
import app.portfolio2.AppPreferences
import app.portfolio3.CalcRow
import app.portfolio4.Quote
import app.portfolio4.QuoteFields
import app.portfolio4.QuoteStats
import app.portfolio4.Transaction
import app.portfolio6.SymbolSuffix
import app.portfolio6.stripSuffix
import app.quoteform.CurrencyResolver
import app.quoteform.OverviewRowWriter
import app.quoteform.isCash
import app.support.clean
import app.sync.ContainerSync
import app.trades.TradeHelpers
import co.calderen.shared.data.remote.response.MspConfigResponse
import com.squareup.sqldelight.db.SqlDriver
import di.ScreenModule

fun MarketDataSource.updateItemField(uid: String, label: String?) {
    // The label is trimmed before storing; a null label is passed through as null.
    host.screenModule.billing.updateField(label?.trim(), uid)
    movementState.emit(Unit)
}

/**
 * Runs each requested step through applyItemChanges, then emits historical, movement and realtime
 * state so observers reload after all writes finish.
 */
fun MarketDataSource.syncItems(
    items: List<Quote>,
    saveToDb: Boolean = false,
    updateExchange: Boolean = false,
    updateId: Boolean = false,
    updateSharesOwned: Boolean = false,
    deleteAndInsertAllHoldings: Boolean = false,
    insert: Boolean = false
) {
    // Symbols whose currency token resolves to null get no entry, so later lookups for them yield
    // null.
    val tokens = HashMap<String, Money>()
    items.forEach { symbol ->
        val token = CurrencyResolver.resolveItemToken(symbol, this, config.response, settings)
        if (token != null) tokens[symbol.symbol] = token
    }
    applyItemChanges(
        screenModule = host.screenModule,
        calcEngine = host.portfolio,
        config = config.response,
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
    historicalState.emit(Unit)
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}

/**
 * Steps run in a fixed order: exchange, id, persist, holdings rebuild, shares, then container
 * sync. Container sync uses names gathered during the rebuild, so it must stay last.
 */
fun applyItemChanges(
    screenModule: ScreenModule,
    calcEngine: SqlDriver,
    config: MspConfigResponse?,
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
    // Filled only by the holdings rebuild; with deleteAndInsertAllHoldings off it stays empty and
    // container sync is skipped.
    val affected = HashSet<String>()

    if (updateExchangeField) {
        val billing = screenModule.billing
        items.forEach { item ->
            billing.updateSymbol(item.symbol, item.code)
            PortfolioSync.savePosition(screenModule, item, false)
        }
    }

    if (updateIdField) {
        val billing = screenModule.billing
        items.forEach { item ->
            billing.updateLabel(item.symbol.clean(), item.label, item.formatName(), item.code)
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
        // Transactions are grouped by groupCode so each item finds its own rows by code; an item
        // with no transactions gets an empty list.
        TradeHelpers.loadTransactions(screenModule, codes).forEach { tx ->
            rowsByCode.getOrPut(tx.groupCode) { ArrayList() }.add(tx)
        }
        val calcRows = ArrayList<CalcRow>()

        items.forEach { item ->
            // Cash holdings carry no market statistics
            if (item.isCash()) {
                item.averageVolume = null
                item.fiftyTwoWeekHigh = null
                item.fiftyTwoWeekLow = Money.zero()
                item.exchange = item.symbol.stripSuffix(SymbolSuffix.CASH)
            }

            val token = tokenBySymbol[item.symbol]
            val groupRows = rowsByCode[item.code].orEmpty()

            // Only Quote items produce transactions and calc rows; other QuoteStats still add
            // their name to the affected set.
            if (item is Quote) {
                val expanded = CurrencyResolver.buildTransactions(
                    quote = item,
                    config = config,
                    accountRules = accountRules,
                    txs = groupRows,
                    forceRegenerate = false,
                    currencyToken = token
                )
                // A null calc row is dropped rather than written.
                CurrencyResolver.buildCalcRow(item, config, accountRules, expanded, token, forceRegenerate = false)
                    ?.let(calcRows::add)
                rows += expanded
            }

            affected += item.fullName
        }

        // All overview rows and calc rows are written in one transaction, after every item has
        // been expanded, so nothing is written if building fails partway.
        screenModule.transaction {
            val repository = screenModule.repository
            for (item in items) {
                if (item is Quote) {
                    OverviewRowWriter.writeRow(repository, item.code, item)
                }
            }
            for (tx in rows) {
                OverviewRowWriter.writeRow(repository, tx.code, tx)
            }
            for (tx in calcRows) {
                screenModule.config.upsertCalcRow(
                    uid = tx.uid,
                    sharesOwned = tx.sharesOwned,
                    costBasis = tx.costBasis,
                    marketValue = tx.marketValue,
                    dayChange = tx.dayChange,
                    dayChangePercent = tx.dayChangePercent,
                    gain = tx.gain,
                    gainPercent = tx.gainPercent,
                    simpleXirr = tx.totalReturn,
                    xirr = tx.totalReturnPercent
                )
            }
        }
    }

    if (updateSharesField) {
        // Only items whose stats are loaded are inserted or updated; the insert flag picks between
        // the two for every item.
        screenModule.cache.transaction {
            items.forEach { item ->
                if (item.isStatsLoaded) {
                    if (insert) PortfolioSync.insertPosition(screenModule, item)
                    else PortfolioSync.updatePosition(screenModule, item)
                }
            }
        }
    }

    if (deleteAndInsertAllHoldings) {
        ContainerSync.syncContainers(screenModule, calcEngine, accountRules, affected)
    }
}

fun persistItems(screenModule: ScreenModule, items: List<QuoteFields>) {
    val billing = screenModule.billing
    // Revisions are deleted in a single billing transaction.
    billing.transaction {
        items.forEach { item ->
            billing.deleteRevision(item.revision, item.code)
        }
    }
}

/**
 * Emits movement and realtime state but not historical state.
 */
fun MarketDataSource.notifyItemsChanged(items: List<QuoteFields>) {
    persistItems(host.screenModule, items)
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}
