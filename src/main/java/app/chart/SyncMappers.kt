/*
 * Converts portfolios, quotes and transactions between local rows and MSPSync items, matching
 * every field by position. Each toRemote copies a row's own fields together with its server user
 * id, last-updated time and deleted flag. Each fromRemote builds the local type and gives fixed
 * defaults to the fields the item does not carry. Money values cross as strings, with
 * toPlainString on the way out and MoneyFactory.fromString on the way in.
 */
package app.chart

import app.di.Money
import app.portfolio3.Portfolio
import app.portfolio3.QuoteTransaction
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio6.TransactionType
import app.support.MoneyFactory
import co.calderen.shared.data.remote.request.MSPSyncPortfolio
import co.calderen.shared.data.remote.request.MSPSyncQuote
import co.calderen.shared.data.remote.request.MSPSyncTransaction
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

// The rows of the portfolio database and the items of the server sync (app.portfolio.SyncApi), both ways.

object PortfolioMapper {
    /**
     * The arguments are positional and follow MSPSyncPortfolio's constructor order, so swapping
     * two neighbours of the same type would still compile and would send the wrong values.
     */
    fun toRemote(row: Portfolio) = MSPSyncPortfolio(row.uid, row.sortOrder, row.name, row.notes, row.useLocalCurrency,
        row.useLocalCurrencyForTotals, row.excludeFromTotals, row.hideClosedPositions, row.hideClosedQuotes,
        row.serverUserId, row.serverLastUpdatedMs, row.serverDeleted)

    /** A portfolio from the server, with zero calc values until the next calculation. */
    fun fromRemote(p: MSPSyncPortfolio): PortfolioCalcContainer = PortfolioCalcContainer.Impl(
        p.uid, p.sort_order, p.name, p.notes, p.use_local_currency, p.use_local_currency_for_totals, p.exclude_from_totals, p.hide_closed_positions, p.hide_closed_quotes, p.server_user_id, p.server_last_updated_ms,
        null, null, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, 0L, 0L, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, null, null, null, Money.ZERO, Money.ZERO,
    )
}

object QuoteMapper {
    /**
     * The outbound quote carries only identity, ordering, display and sync fields. Market data and
     * calc values stay local.
     */
    fun toRemote(row: app.portfolio3.Quote) = MSPSyncQuote(row.uid, row.portfolioUid, row.sortOrder, row.symbol,
        row.symbolDisplayOverride, row.notes, row.serverUserId, row.serverLastUpdatedMs, row.serverDeleted)

    /** A portfolio entry from the server; its market data comes with the next quote refresh. */
    fun fromRemote(q: MSPSyncQuote): Quote = EmptyTransaction("", q.symbol, false).apply {
        // These assignments overwrite the defaults that EmptyTransaction's constructor set. The
        // item's deleted flag is not among the copied fields.
        uid = q.uid; portfolioUid = q.portfolio_uid; sortOrder = q.sort_order; symbolDisplayOverride = q.symbol_display_override
        notes = q.notes; serverUserId = q.server_user_id; serverLastUpdatedMs = q.server_last_updated_ms
    }
}

object TransactionMapper {
    /**
     * Amounts are sent as toPlainString strings and the transaction type as its type code. A null
     * purchase exchange rate stays null, while null execution uids are sent as an empty list.
     */
    fun toRemote(row: QuoteTransaction) = MSPSyncTransaction(row.uid, row.quoteUid, row.shares.toPlainString(),
        row.costPerShare.toPlainString(), row.transactionType.type, row.time, row.commissions.toPlainString(),
        row.commissionsUsePercentage, row.purchaseExchangeRate?.toPlainString(), row.notes, row.accountingType,
        row.accountingExecutionUids ?: emptyList(), row.serverUserId, row.serverLastUpdatedMs, row.serverDeleted)

    /**
     * Each amount string is parsed back with MoneyFactory.fromString and the type code is mapped
     * with TransactionType.fromType. The literal true and 0L fill two slots that take nothing from
     * the item.
     */
    fun fromRemote(t: MSPSyncTransaction) = QuoteTransaction(t.uid, t.quote_uid, MoneyFactory.fromString(t.shares),
        MoneyFactory.fromString(t.cost_per_share), TransactionType.fromType(t.transaction_type), t.time_ms,
        MoneyFactory.fromString(t.commissions), t.commissions_use_percentage, t.purchase_exchange_rate?.let(MoneyFactory::fromString),
        t.notes, true, 0L, t.server_user_id, t.server_last_updated_ms, t.server_deleted, t.accounting_type, t.accounting_execution_uids)
}

// The item fields under the names that SyncApi reads.
val MSPSyncPortfolio.serverDeleted get() = server_deleted
val MSPSyncQuote.serverDeleted get() = server_deleted
/**
 * These are read-only getters over the snake_case properties, and nothing is cached or converted.
 */
val MSPSyncQuote.portfolioUid get() = portfolio_uid
val MSPSyncTransaction.serverDeleted get() = server_deleted
val MSPSyncTransaction.quoteUid get() = quote_uid
