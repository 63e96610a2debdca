/*
 * Pushes edits of existing containers to screenModule.analytics and notifies observers through the
 * bundle's state streams. updateContainers can rewrite the editable fields of each container and
 * resync them, and can rewrite their sort order through updateContainerPositions. It then always
 * emits historicalState, movementState and realtimeState. The two flag setters each change one
 * column for one uid and emit those same three streams.
 */
package portfolio2

import app.portfolio.MarketDataSource
import app.portfolio.calc.PortfolioSync
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

fun MarketDataSource.updateContainers(
    containers: List<PortfolioCalcContainer>,
    updateSort: Boolean = false,
    updateFields: Boolean
) {
    if (updateFields) {
        val analytics = host.screenModule.analytics
        host.screenModule.transaction {
            // Rows are matched by uid; sortOrder2 and the hide flags are not written here.
            containers.forEach { container ->
                analytics.updatePortfolio(
                    container.name.trim().toString(),
                    container.notes,
                    container.useLocalCurrency,
                    container.useLocalCurrencyForTotals,
                    container.excludeFromTotals,
                    container.uid
                )
            }
        }
        val affectedCodes = containers.map { it.uid }
        PortfolioSync.syncItems(this, affectedCodes)
    }
    if (updateSort) {
        // This call emits historicalState and dailyState itself, so with updateSort set,
        // historicalState emits twice.
        updateContainerPositions(this, containers)
    }
    historicalState.emit(Unit)
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}

fun updateContainerPositions(
    bundle: MarketDataSource,
    newOrder: List<PortfolioCalcContainer>
) {
    val analytics = bundle.host.screenModule.analytics
    bundle.host.screenModule.transaction {
        newOrder.forEach {
            // Each container's own sortOrder2 is stored as it is, so the caller must set the new
            // positions before calling.
            analytics.updateSortOrder(it.sortOrder2, it.uid)
        }
    }
    bundle.historicalState.emit(Unit)
    bundle.dailyState.emit(Unit)
}


fun updateContainerFlag(
    bundle: MarketDataSource,
    sourceUid: String,
    value: Boolean
) {
    bundle.host.screenModule.analytics.updateUseLocalCurrency(
        value,
        sourceUid
    )
    bundle.historicalState.emit(Unit)
    bundle.movementState.emit(Unit)
    bundle.realtimeState.emit(Unit)
}

fun updateContainerOption(
    bundle: MarketDataSource,
    sourceUid: String,
    value: Boolean
) {
    bundle.host.screenModule.analytics.updateUseLocalCurrencyForTotals(
        value,
        sourceUid
    )
    bundle.historicalState.emit(Unit)
    bundle.movementState.emit(Unit)
    bundle.realtimeState.emit(Unit)
}
