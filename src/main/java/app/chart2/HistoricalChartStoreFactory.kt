/*
 * Builds an MVIKotlin store that loads a historical price series for one or more holdings and
 * shows the change in value over a chosen index range. createStore seeds the state from saved
 * settings. The bootstrapper then runs StoreImpl.executeAction once, which reloads the data and
 * subscribes to the refresh flag, the status text and the config row count. UI intents go through
 * executeIntent, which saves settings, dispatches Message values to ChartReducer and calls
 * reloadSeries. reloadSeries loads bars off the main thread and wraps them in a PriceBarBuilder.
 * Back on the main thread it stores them and computes the range caption for the full series.
 */
package app.chart2

import app.chart2.ChartContract.Action as ChartAction
import app.chart2.ChartContract.Effect as ChartEffect
import app.chart2.ChartContract.State as ChartState
import app.portfolio3.CalcRow as PriceHistory
import app.di.MoneyFormat.formatCurrencyAmount
import app.di.MoneyFormat.formatPercent
import app.di.MoneyFormat.selectBySign
import app.portfolio.SharedAppDependencies
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.getHistoricalChartDisplayMode
import app.portfolio2.getHoldingsPrecision
import app.portfolio2.getPortfolioChartRangeDisplay
import app.portfolio2.mergePriceBars
import app.portfolio2.setHistoricalChartDisplayMode
import app.portfolio2.setPortfolioChartRangeDisplay
import app.portfolio6.ChartRange
import app.portfolio6.PortfolioValueType
import app.portfolio6.PriceBarBuilder
import app.portfolio6.PeriodStartUtils
import app.prices.loadHoldingPrices
import app.prices.loadOverviewPriceBars
import app.support.DateFormatter
import app.support.createObservable
import app.support.MoneyMath.fromDouble
import app.support.MoneyMath.isZero
import app.support.observeOnMain
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutor
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.observeOn
import com.soywiz.klock.DateTime
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds the screen mode, holding ids and currency choice that make up the store's starting state;
 * a Setup intent can replace them later.
 */
class HistoricalChartStoreFactory(
    private val screen: ChartMode,
    private val uids: List<String>,
    private val useLocalCurrency: Boolean,
    private val dataSource: SharedAppDependencies
) {

    fun createStore(): ChartContract {
        // Here the display type is parsed from the raw settings string, while executeAction reads
        // it again through getHistoricalChartDisplayMode and dispatches it.
        val initialType = PortfolioValueType.fromSettingsValue(
            dataSource.settings.getString(DebugFlag.HistoricalChartDisplayMode)
        )
        val initialRange = getPortfolioChartRangeDisplay(dataSource.settings)
        // The anonymous object delegates every Store member to the created store, so it satisfies
        // ChartContract with no extra code. executorFactory is a constructor reference, so each
        // executor is an inner StoreImpl that shares this factory's dataSource.
        return object : ChartContract, Store<ChartAction, ChartState, ChartEffect> by dataSource.storeFactory.create(
            name = "HistoricalChartStore",
            initialState = ChartState(
                screen = screen,
                uids = uids,
                useLocalCurrency = useLocalCurrency,
                displayType = initialType,
                chartRange = initialRange
            ),
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = this@HistoricalChartStoreFactory::StoreImpl,
            reducer = ChartReducer
        ) {}
    }

    inner class StoreImpl :
        ReaktiveExecutor<ChartAction, Unit, ChartState, Message, ChartEffect>() {

        /**
         * The load currently in flight. reloadSeries disposes it before starting a new one, so an
         * older, slower load cannot overwrite a newer result.
         */
        private var pendingLoad: Disposable? = null

        // Last seen refreshing flag of the historical data source
        private var localCurrency: Boolean = dataSource.historical.calculating.value

        /**
         * Runs once, for the Unit that SimpleBootstrapper emits. Subscriptions made with
         * subscribeScoped end when the executor is disposed.
         */
        override fun executeAction(action: Unit, getState: () -> ChartState) {
            val displayType = getHistoricalChartDisplayMode(dataSource.settings)
            dispatch(Message.UpdateDisplayType(displayType))
            val range = getPortfolioChartRangeDisplay(dataSource.settings)
            dispatch(Message.UpdateRange(range))
            reloadSeries(getState())

            // A reload happens only on a change from true to false: the values true then false
            // reload once, while a repeated false does nothing. reloadSeries skips while
            // calculating is true, so this path is what picks up the finished data.
            dataSource.historical.calculating
                .observeOn(mainScheduler)
                .subscribeScoped { refreshing ->
                    dispatch(Message.Refreshing(refreshing))
                    // Reload once a running refresh has finished
                    if (localCurrency && !refreshing) {
                        reloadSeries(getState())
                    }
                    // Stored after the check, so the next emission is compared with this one.
                    localCurrency = refreshing
                }

            dataSource.historical.status
                .observeOn(mainScheduler)
                .subscribeScoped { text ->
                    dispatch(Message.RefreshingText(text))
                }

            // Any change in the config row count reloads the series. The 500 ms debounce on the
            // computation scheduler turns a burst of changes into a single reload on the main
            // thread.
            createObservable(dataSource.storeSession.config.count())
                .debounce(500L.milliseconds, computationScheduler)
                .observeOn(mainScheduler)
                .subscribeScoped {
                    reloadSeries(getState())
                }
        }

        override fun executeIntent(action: ChartAction, currentState: () -> ChartState) {
            when (action) {
                is ChartAction.Setup -> {
                    // The uids are copied before dispatch. The reload then reads currentState(),
                    // so it uses the new screen and ids.
                    dispatch(Message.Setup(action.screen, action.uids.toList(), action.useLocalCurrency))
                    reloadSeries(currentState())
                }
                is ChartAction.Refresh -> {
                    val state = currentState()
                    // Only publishes an effect with the current screen, ids and currency flag;
                    // nothing is reloaded here.
                    publish(ChartEffect.LaunchFullScreen(state.screen, state.uids, state.useLocalCurrency))
                }
                is ChartAction.RangeChanged -> {
                    // The range is saved to settings first, so a later store reads it back in
                    // createStore and executeAction.
                    setPortfolioChartRangeDisplay(dataSource.settings, action.range)
                    dispatch(Message.UpdateRange(action.range))
                    reloadSeries(currentState())
                }

                is ChartAction.Start -> {
                    // Deletes every row of the session config; no reload is started directly here.
                    dataSource.storeSession.config.deleteAll()
                }

                is ChartAction.RequestRangeChange -> {
                    val state = currentState()
                    val displayMode = state.displayType
                    val local = state.useLocalCurrency
                    // The requested indices come straight from the UI and may fall outside the
                    // series; buildRangeText clamps them.
                    buildRangeText(
                        displayMode, local, action.requestedStartIndex, action.requestedEndIndex, state.priceSeries
                    )
                }

                is ChartAction.DisplayTypeChanged -> {
                    setHistoricalChartDisplayMode(dataSource.settings, action.type)
                    dispatch(Message.UpdateDisplayType(action.type))
                    reloadSeries(currentState())
                }

                is ChartAction.Calculate -> {
                    // Only starts a recalculation. The new data arrives through the calculating
                    // subscription once the flag turns false.
                    dataSource.historical.recalculate(action.enableDataGranularity)
                }
            }
        }

        /**
         * Dispatches the caption and tone for the change between the closing prices at two bar
         * indices. With no series it clears the caption.
         */
        private fun buildRangeText(
            displayMode: PortfolioValueType,
            local: Boolean,
            requestedStart: Int,
            requestedEnd: Int,
            priceBars: PriceBarBuilder?
        ) {
            if (priceBars == null) {
                dispatch(Message.RangeChangeText("", PriceTone.noColor))
                return
            }

            // Clamps the indices to the series: for 10 bars and a request of -3..15, start becomes
            // 0 and end becomes 9.
            val start = max(0, requestedStart)
            val end = min(priceBars.bars.size - 1, requestedEnd)

            val text: String
            val tone: PriceTone

            // A span shorter than two bars gives an empty caption. An empty series makes end -1,
            // and a start and end of 3 and 3 also fail end - start < 1.
            if (end - start < 1 || start >= priceBars.bars.size || end >= priceBars.bars.size || start < 0 || end < 0) {
                text = ""
                tone = PriceTone.noColor
            } else {
                val first = priceBars.bars[start]
                val last = priceBars.bars[end]
                // Example: closes of 200 and 250 give a difference of 50 and a percentage of 25. A
                // first close of zero leaves the percentage null, so nothing is divided by zero.
                val difference = last.closePrice - first.closePrice
                val percentage =
                    if (!isZero(first.closePrice)) (difference / first.closePrice) * 100 else null

                val moneyDelta = fromDouble(difference.toDouble())
                val precision = getHoldingsPrecision(dataSource.settings)
                // A currency code is passed only for non-local data outside ValueChangePercent
                // mode. In that mode the amount is a percentage and gets a trailing % instead.
                val currencyCode = if (!local &&
                    displayMode != PortfolioValueType.ValueChangePercent
                ) dataSource.settings.getString(DebugFlag.HistoricalCurrency) else null

                val formatted = StringBuilder(
                    formatCurrencyAmount(
                        money = moneyDelta,
                        config = dataSource.config.getConfig(),
                        currencyId = currencyCode,
                        scale = precision,
                        showPlusSign = true,
                        isCommissionDigit = false,
                        useScientificNotationForExtremeAmount = true
                    )
                )

                // Only Unrealized mode appends the percentage in parentheses, and only when it is
                // not null.
                if (displayMode == PortfolioValueType.Unrealized) {
                    percentage?.let {
                        formatted.append(" (")
                        formatted.append(formatPercent(fromDouble(it.toFloat().toDouble())))
                        formatted.append(")")
                    }
                } else if (displayMode == PortfolioValueType.ValueChangePercent) {
                    formatted.append("%")
                }

                text = "Range: $formatted"
                // The tone follows the money delta: selectBySign chooses among green, red and a
                // subtle default, with the settings also passed in.
                tone = selectBySign(
                    moneyDelta,
                    dataSource.settings,
                    PriceTone.greenColor,
                    PriceTone.redColor,
                    PriceTone.defaultSubtleColor
                )
            }

            dispatch(Message.RangeChangeText(text, tone))
        }

        /**
         * Starts an asynchronous load of the bars for the given state. It does nothing while a
         * recalculation runs or when there are no holding ids, and the previous series stays in
         * place.
         */
        private fun reloadSeries(state: ChartState) {
            if (dataSource.historical.calculating.value) return

            val localUids = state.uids
            val mode = state.screen
            val module = dataSource.storeSession

            if (localUids.isEmpty()) return

            val local = state.useLocalCurrency
            val displayMode = state.displayType
            // The series starts at the end of the day on which the selected range's default period
            // begins.
            val start = DateFormatter.endOfDay(
                DateTime(PeriodStartUtils.periodStartDefault(state.chartRange, dataSource.config.getConfig()))
            )

            pendingLoad?.dispose()
            // The first step runs on the main thread to clear the status text, and then the load
            // moves to the computation scheduler.
            pendingLoad = observableOf(Unit)
                .observeOn(mainScheduler)
                .map { dispatch(Message.RefreshingText("")) }
                .observeOn(computationScheduler)
                .map {
                    when (mode) {
                        // The overview screen loads one aggregated series. Every other mode loads
                        // each holding separately and merges the rows by day.
                        ChartMode.Overview -> loadOverviewPriceBars(module, start)
                        else -> {
                            val perHolding = localUids.map { loadHoldingPrices(module, it, start) }
                            // Rows of all holdings grouped by day, plus one id per non-empty holding
                            val grouped = HashMap<Long, ArrayList<PriceHistory>>()
                            val holdingIds = ArrayList<String>()
                            for (rows in perHolding) {
                                for (row in rows) {
                                    grouped.getOrPut(row.daysSinceEpoch) { ArrayList() }.add(row)
                                }
                                // An empty holding adds no rows and no id; every other holding
                                // adds the uid of its first row.
                                if (rows.isEmpty()) continue
                                holdingIds.add(rows.first().uid)
                            }
                            mergePriceBars(grouped, holdingIds, "quote", null)
                        }
                    }
                }
                .map { bars -> PriceBarBuilder(bars, displayMode, local) }
                .observeOn(mainScheduler)
                .subscribeScoped(
                    onError = {
                        dispatch(Message.Refreshing(false))
                        publish(ChartEffect.Error(it.message ?: "Failed to load"))
                    },
                    onNext = { loaded ->
                        dispatch(Message.DataLoaded(loaded))
                        buildRangeText(displayMode, local, 0, loaded.bars.size - 1, loaded)
                    }
                )
        }
    }

    /**
     * Messages that the executor dispatches to ChartReducer; each one maps to a single state copy.
     */
    sealed class Message {
        data class Setup(
            val screen: ChartMode,
            val uids: List<String>,
            val useLocalCurrency: Boolean
        ) : Message()

        data class Refreshing(val refreshing: Boolean) : Message()
        data class RefreshingText(val refreshingText: String) : Message()
        data class RangeChangeText(val text: String, val color: PriceTone) : Message()
        data class UpdateDisplayType(val type: PortfolioValueType) : Message()
        data class UpdateRange(val range: ChartRange) : Message()
        data class DataLoaded(val priceSeries: PriceBarBuilder) : Message()
    }

    /**
     * Each message copies the state with only its matching fields replaced. DataLoaded also
     * increments priceSeriesVersion, so every load changes the version even when the series looks
     * the same.
     */
    object ChartReducer :
        Reducer<ChartState, Message> {
        override fun ChartState.reduce(
            action: Message
        ): ChartState = when (action) {
            is Message.Setup -> copy(
                screen = action.screen, uids = action.uids.toList(), useLocalCurrency = action.useLocalCurrency
            )

            is Message.Refreshing -> copy(refreshing = action.refreshing)
            is Message.RefreshingText -> copy(refreshingText = action.refreshingText)
            is Message.UpdateDisplayType -> copy(displayType = action.type)
            is Message.UpdateRange -> copy(chartRange = action.range)
            is Message.DataLoaded -> copy(
                priceSeries = action.priceSeries, priceSeriesVersion = priceSeriesVersion + 1
            )

            is Message.RangeChangeText -> copy(
                rangeChangeText = action.text, rangeChangeColor = action.color
            )
        }
    }

}
