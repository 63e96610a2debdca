/*
 * Read helpers over screenModule.analytics and the raw SqlDriver. They cover single-row lookups
 * that map generated rows to PortfolioCalcContainer, bulk lookups split into chunks of 999 uids, a
 * full list built by PortfolioItemsQuery, and two observable results that re-read the store
 * whenever their triggers fire.
 */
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
import com.squareup.sqldelight.db.SqlDriver
import di.ScreenModule
import flow.BatchResult
import app.support.mapToOneOrNull
import com.badoo.reaktive.observable.map as mapResult
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOf as of

fun getPortfolioRow(screenModule: ScreenModule): Portfolio? {
    return screenModule.analytics.selectFirst().executeAsOneOrNull()
}

fun getSelectedContainer(screenModule: ScreenModule): PortfolioCalcContainer? {
    // The row from selectFirstCalc goes through the record mapper, unlike getContainerByUid, which
    // uses PortfolioCalcContainerMapper.
    return screenModule.analytics.selectFirstCalc().executeAsOneOrNull()?.let {
        PortfolioCalcContainerRecordMapper.toPortfolioCalcContainer(
            it
        )
    }
}

fun getContainerByUid(
    screenModule: ScreenModule,
    uid: String,
): PortfolioCalcContainer? {
    // A blank uid returns null without querying, which also covers an unset selected-portfolio
    // setting in getSelectedPortfolio.
    if (uid.isBlank()) {
        return null
    }
    val query = screenModule.analytics.selectPortfolioCalc(uid)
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
    val fromQuery = screenModule.analytics.selectPortfolioCalc(selectedUid)
    // Each emitted row becomes Result.Success with the mapped container; a missing row becomes
    // Result.Empty rather than an error.
    return mapToOneOrNull(fromQuery).withDefaultDelay(isDropFirst).mapResult {
        if (it != null) {
            Result.Success(PortfolioCalcContainerMapper.toPortfolioCalcContainer(it))
        } else {
            Result.Empty
        }
    }
}

fun queryInChunks(screenModule: ScreenModule, quoteUids: Collection<String>): List<PortfolioCalc> {
    val list = ArrayList<PortfolioCalc>()
    // Every uid is still queried on its own; mapNotNull drops uids with no row, so the result can
    // be shorter than the input.
    quoteUids.chunked(999).forEach { chunk ->
        list.addAll(
            chunk.mapNotNull { screenModule.analytics.selectPortfolioCalc(it).executeAsOneOrNull() }
        )
    }
    return list
}

fun getAllContainers(screenModule: ScreenModule): List<Portfolio> {
    return screenModule.analytics.selectAll().executeAsList()
}

fun getContainers(bundle: MarketDataSource): List<PortfolioCalcContainer.Impl> {
    return createContainerList(bundle.host.api, bundle.settings)
}

fun createContainerList(
    database: SqlDriver,
    settings: AppPreferences
): List<PortfolioCalcContainer.Impl> {
    return PortfolioItemsQuery(database, PortfolioSort.None) {
        PortfolioCalcMapper.mapPortfolioCalc(it)
    }.executeAsList()
}

fun queryItemsInChunks(
    screenModule: ScreenModule,
    quoteUids: Collection<String>
): List<PortfolioCalcContainer> {
    val list = ArrayList<PortfolioCalcContainer>()
    // 999 stays within SQLite's long-standing default limit of 999 bound parameters per statement;
    // 2500 uids run as IN queries of 999, 999 and 502, appended in that order.
    quoteUids.chunked(999).forEach { chunk ->
        list.addAll(screenModule.analytics.selectPortfoliosCalcIn(chunk)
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
    val query = createContainerQuery(bundle.host.api, sortField, bundle.settings)
    // of(Unit) makes the query run once on subscription and again on each historicalState
    // emission; the same query object is re-executed every time.
    return merge(of(Unit), bundle.historicalState).withDefaultDelay(isFirstPass).mapResult {
        query.executeAsList()
    }
}

private fun createContainerQuery(
    database: SqlDriver,
    sortField: PortfolioSort,
    settings: AppPreferences
) = PortfolioItemsQuery(database, sortField) {
    PortfolioCalcMapper.mapPortfolioCalc(it)
}

fun getSelectedPortfolio(bundle: MarketDataSource): PortfolioCalcContainer? {
    return getContainerByUid(
        bundle.host.dataStore,
        bundle.settings.getString2(DebugFlag.SelectedPortfolioUid)
    )
}
