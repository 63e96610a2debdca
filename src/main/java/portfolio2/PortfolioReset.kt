/*
 * Deletes portfolio rows, clearing the selected portfolio when it is among them, then resyncs and
 * emits historicalState, movementState and realtimeState. removeQuotes handles the given uids, and
 * refreshPortfolio handles every row.
 */
package portfolio2

import app.portfolio.MarketDataSource
import app.portfolio.calc.PortfolioSync
import app.portfolio2.DebugFlag

fun removeQuotes(bundle: MarketDataSource, quoteUids: List<String>) {
    val uid = bundle.settings.getString2(DebugFlag.SelectedPortfolioUid)
    val queue = HashSet<String>()
    val analytics = bundle.host.screenModule.analytics
    bundle.host.screenModule.transaction {
        quoteUids.forEach {
            // The selection is cleared inside the same transaction block, before that row is
            // deleted.
            if (it == uid) {
                bundle.observer.clearSelectedPortfolio()
            }
            analytics.delete(it)
            // A uid listed twice is deleted twice but synced once.
            queue.add(it)
        }
    }
    PortfolioSync.syncItems(bundle, queue)
    bundle.historicalState.emit(Unit)
    bundle.movementState.emit(Unit)
    bundle.realtimeState.emit(Unit)
}

fun refreshPortfolio(bundle: MarketDataSource) {
    bundle.host.screenModule.analytics.deleteAll()
    bundle.observer.clearSelectedPortfolio()
    PortfolioSync.sync(bundle)
    bundle.historicalState.emit(Unit)
    bundle.movementState.emit(Unit)
    bundle.realtimeState.emit(Unit)
}
