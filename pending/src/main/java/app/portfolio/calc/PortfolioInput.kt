package app.portfolio.calc

import app.portfolio.MarketDataSource
import app.portfolio.TransactionBuilder
import app.portfolio3.HoldingCalculations
import app.portfolio4.CalcContainerImpl
import app.portfolio4.TransactionMapper
import app.support.ReactiveBridgeKt
import di.ScreenModule
import flow.BatchResult
import flow.FlowWrapper
import flow.Flows

fun createInput(dataSource: MarketDataSource): CalcContainerImpl =
    createInputFor(dataSource.getHost().getScreenModule())

/**
 * Casts the current holding query value to HoldingCalculations. Any other non-null value throws
 * ClassCastException here.
 */
fun createInputFor(screenModule: ScreenModule): CalcContainerImpl =
    TransactionMapper.toTransactionModel(
        screenModule.getRepository().getHoldingQuery().getValue() as HoldingCalculations
    )

/** Maps the holding query into a flow of calc containers. */
fun createFlow(screenModule: ScreenModule, replayLast: Boolean = false): BatchResult =
    Flows.map(
        FlowWrapper.wrap(
            TransactionBuilder.withOptionalDelay(
                ReactiveBridgeKt.mapToOneOrNull(screenModule.getRepository().getHoldingQuery()),
                replayLast
            )
        ),
        Mapper::toPortfolioData
    )

/**
 * Holds the mapping as a function reference for Flows.map.
 */
private object Mapper {
    internal fun toPortfolioData(input: HoldingCalculations?): CalcContainerImpl =
        TransactionMapper.toTransactionModel(input)
}
