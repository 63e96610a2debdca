/*
 * Builds the holding calculation container from the repository's overview query, either once on
 * demand or as a reactive stream that maps each emission through TransactionMapper.
 */
package app.portfolio.calc

import app.portfolio.MarketDataSource
import app.portfolio.withDefaultDelay
import app.portfolio3.HoldingCalculations
import app.portfolio4.CalcContainerImpl
import app.portfolio4.TransactionMapper
import app.support.mapToOneOrNull
import com.badoo.reaktive.observable.map
import di.ScreenModule
import flow.BatchResult

/**
 * Resolves the screen module through the data source's host and delegates to createInputFor.
 */
fun createInput(dataSource: MarketDataSource): CalcContainerImpl =
    createInputFor(dataSource.host.screenModule)

fun createInputFor(screenModule: ScreenModule): CalcContainerImpl =
    TransactionMapper.toTransactionModel(
        screenModule.repository.selectOverview().executeAsOneOrNull() as HoldingCalculations
    )

/** Maps the holding query into a flow of calc containers. */
fun createFlow(screenModule: ScreenModule, replayLast: Boolean = false): BatchResult =
    mapToOneOrNull(screenModule.repository.selectOverview())
        .withDefaultDelay(replayLast)
        .map(Mapper::toPortfolioData)

/**
 * Holds the mapping step so the stream can pass it to map as a method reference.
 */
private object Mapper {
    internal fun toPortfolioData(input: HoldingCalculations?): CalcContainerImpl =
        TransactionMapper.toTransactionModel(input)
}
