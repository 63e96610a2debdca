package portfolio2

import app.chart.options.PortfolioCalcContainerImplMapper
import app.chart.options.PortfolioCalcContainerMapper
import app.chart.options.PortfolioCalcContainerRecordMapper
import app.config.Result
import app.portfolio.MarketDataSource
import app.portfolio.withDefaultDelay
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio3.Portfolio
import app.portfolio3.PortfolioCalc
import app.portfolio6.PortfolioSort
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import database.PortfolioDatabase
import di.ScreenModule
import flow.BatchResult
import flow.mapResult
import flow.merge
import flow.of
import query.asFlow

fun getPortfolioRow(screenModule: ScreenModule): Portfolio? {
    return screenModule.analytics.selectFirstPortfolio().executeAsOneOrNull()
}

fun getSelectedContainer(screenModule: ScreenModule): PortfolioCalcContainer? {
    // Returns null when no container is marked selected.
    return screenModule.analytics.selectSelectedCalc().executeAsOneOrNull()?.let {
        PortfolioCalcContainerRecordMapper.toPortfolioCalcContainer(
            it
        )
    }
}

fun getContainerByUid(
    screenModule: ScreenModule,
    uid: String,
): PortfolioCalcContainer? {
    // A blank uid returns null without running the query.
    if (uid.isBlank()) {
        return null
    }
    val query = screenModule.analytics.selectCalcByUid(uid)
    return query.executeAsOneOrNull()?.let {
        PortfolioCalcContainerMapper.toPortfolioCalcContainer(
            it
        )
    }
}

fun queryPortfolioItems(
    screenModule: ScreenModule,
    selectedUid: String,
    isDropFirst: Boolean
): BatchResult {
    // Emits Result.Empty rather than failing when the uid matches no row, and a new result each
    // time the query changes.
    val fromQuery = screenModule.analytics.selectCalcByUid(selectedUid)
    return fromQuery.asFlow().withDefaultDelay(isDropFirst).mapResult {
        if (it != null) {
            Result.Success(PortfolioCalcContainerMapper.toPortfolioCalcContainer(it))
        } else {
            Result.Empty
        }
    }
}

fun queryInChunks(screenModule: ScreenModule, quoteUids: Collection<String>): List<PortfolioCalc> {
    val list = ArrayList<PortfolioCalc>()
    // Uids are queried in chunks of 999, so that no single statement gets more bound parameters
    // than that; results are appended chunk by chunk in input order.
    quoteUids.chunked(999).forEach { chunk ->
        list.addAll(
            screenModule.analytics.selectByUids(chunk).executeAsList()
        )
    }
    return list
}

fun getAllContainers(screenModule: ScreenModule): List<Portfolio> {
    return screenModule.analytics.selectAll().executeAsList()
}

fun getContainers(bundle: MarketDataSource): List<PortfolioCalcContainer.Impl> {
    return createContainerList(bundle.host.database, bundle.settings)
}

fun createContainerList(
    database: PortfolioDatabase,
    settings: AppPreferences
): List<PortfolioCalcContainer.Impl> {
    // Uses no sort order, unlike observeContainers, which takes a caller-chosen sort.
    return ContainerQuery(database, PortfolioSort.None) {
        ContainerRowMapper.mapRow(it)
    }.execute()
}

fun queryItemsInChunks(
    screenModule: ScreenModule,
    quoteUids: Collection<String>
): List<PortfolioCalcContainer> {
    val list = ArrayList<PortfolioCalcContainer>()
    // Same 999 chunking as queryInChunks, with each row mapped to a container.
    quoteUids.chunked(999).forEach { chunk ->
        list.addAll(screenModule.analytics.selectImplByUids(chunk)
            .executeAsList().map {
                PortfolioCalcContainerImplMapper.toPortfolioCalcContainer(it)
            })
    }
    return list
}

fun observeContainers(
    bundle: MarketDataSource,
    sortField: PortfolioSort,
    isFirstPass: Boolean
): BatchResult {
    val query = createContainerQuery(bundle.host.database, sortField, bundle.settings)
    // of(Unit) makes the query run once at start, then again on every historicalState emission;
    // isFirstPass is passed on to withDefaultDelay.
    return merge(of(Unit), bundle.historicalState).withDefaultDelay(isFirstPass).mapResult {
        query.execute()
    }
}

private fun createContainerQuery(
    database: PortfolioDatabase,
    sortField: PortfolioSort,
    settings: AppPreferences
) = ContainerQuery(database, sortField) {
    ContainerRowMapper.mapRow(it)
}

fun getSelectedPortfolio(bundle: MarketDataSource): PortfolioCalcContainer? {
    return getContainerByUid(
        bundle.host.screenModule,
        bundle.settings.getString2(DebugFlag.SelectedPortfolioUid)
    )
}
