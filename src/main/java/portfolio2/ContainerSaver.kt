/*
 * Saves portfolio calculation containers. saveContainers runs saveContainer for each container
 * inside one dataStore.transaction block and then emits historicalState. saveContainer picks the
 * sort order, assigns a uid if the container has none, writes the analytics row and a matching
 * calculation row, and emits on its own as well.
 */
package portfolio2

import app.di.CurrencyUtils
import app.portfolio.MarketDataSource
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

fun saveContainers(
    bundle: MarketDataSource,
    containers: List<PortfolioCalcContainer>,
    placeAtEnd: Boolean
) {
    val screenModule = bundle.host.dataStore
    screenModule.transaction {
        containers.forEach {
            saveContainer(
                bundle,
                it,
                placeAtEnd
            )
        }
    }
    // Each saveContainer call has already emitted, so saving 3 containers emits historicalState 4
    // times.
    bundle.historicalState.emit(Unit)
}

fun saveContainer(
    bundle: MarketDataSource,
    container: PortfolioCalcContainer,
    placeAtEnd: Boolean
): String {
    var sortOrder = container.sortOrder2
    if (placeAtEnd) {
        // place after the current highest sort order, if there is one
        val value = bundle.host.dataStore.analytics.selectMaxSortOrder().executeAsOneOrNull()
        // With placeAtEnd and a current max of 5, the container gets 6; with no row or a null max,
        // it keeps sortOrder2.
        sortOrder = value?.max?.plus(1) ?: sortOrder
    }
    if (container.uid.isBlank()) {
        // The new id is written back into the caller's container, so the returned uid and the
        // writes below use it.
        container.uid = CurrencyUtils.generateId()
    }
    val analytics = bundle.host.dataStore.analytics
    analytics.insertOrReplace(
        container.uid,
        sortOrder,
        container.name.trim().toString(),
        container.notes,
        container.useLocalCurrency,
        container.useLocalCurrencyForTotals,
        container.excludeFromTotals,
        container.hideClosedQuotes,
        container.hideClosedPositions,
        null,
        0L
    )
    val repository = bundle.host.dataStore.repository
    repository.insertCalculation(container.uid, container.uid, null, null)
    bundle.historicalState.emit(Unit)
    return container.uid
}
