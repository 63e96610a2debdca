/*
 * Connects a chart store from HistoricalChartStoreFactory to a view contract through reactive
 * bindings tied to lifecycles. On construction it disposes the store when the constructor's
 * lifecycle is destroyed. From create to destroy, it forwards Error effects to onOutput and
 * LaunchFullScreen effects to effectHandler. bindStartStop binds a second lifecycle from start to
 * stop: view actions are mapped into store actions and store states into view models. dispatch
 * sends a Setup action straight to the store, and the companion's mappers are shared by every
 * instance.
 */
package app.chart2

import app.portfolio.SharedAppDependencies
import com.badoo.reaktive.observable.map
import app.reactive2.Lifecycles
import app.reactive2.Sources
import app.reactive2.bindToLifecycle
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode

class ComponentStore(
    mode: ChartMode,
    uids: List<String>,
    useLocalCurrency: Boolean,
    private val settings: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    private val effectHandler: Function3<ChartMode, List<String>, Boolean, kotlin.Unit>,
    private val onOutput: Function1<String, kotlin.Unit>,
) {

    companion object ComponentFactory {
        /**
         * Copies store state into the view model, field by field.
         */
        private val stateMapping: Function1<ChartContract.State, ChartContract2.Model> = { state ->
            ChartContract2.Model(
                refreshing = state.refreshing,
                refreshingText = state.refreshingText,
                displayType = state.displayType,
                useLocalCurrency = state.useLocalCurrency,
                chartRange = state.chartRange,
                priceSeries = state.priceSeries,
                priceSeriesVersion = state.priceSeriesVersion,
                rangeChangeText = state.rangeChangeText,
                rangeChangeColor = state.rangeChangeColor
            )
        }

        /**
         * Each view action maps to exactly one store action. Initialize becomes Start and Reset
         * becomes Refresh, and the other cases copy their fields across. Because the when is an
         * expression, every new action subtype needs a branch here.
         */
        private val actionMapping: Function1<ChartContract2.Action, ChartContract.Action> = { action ->
            when (action) {
                is ChartContract2.Action.Initialize -> ChartContract.Action.Start
                is ChartContract2.Action.Setup -> ChartContract.Action.Setup(
                    action.type,
                    action.uids,
                    action.useLocalCurrency
                )
                is ChartContract2.Action.Calculate -> ChartContract.Action.Calculate(action.enableDataGranularity)
                is ChartContract2.Action.DisplayTypeChanged -> ChartContract.Action.DisplayTypeChanged(action.type)
                is ChartContract2.Action.Reset -> ChartContract.Action.Refresh
                is ChartContract2.Action.RequestRangeChange -> ChartContract.Action.RequestRangeChange(action.requestedStartIndex, action.requestedEndIndex)
                is ChartContract2.Action.RangeChanged -> ChartContract.Action.RangeChanged(action.range)
            }
        }

        fun actionMapper(): Function1<ChartContract2.Action, ChartContract.Action> = actionMapping

        fun stateMapper(): Function1<ChartContract.State, ChartContract2.Model> = stateMapping
    }

    /**
     * Created once per instance from the constructor arguments; later mode or uid changes reach
     * this same store through dispatch.
     */
    private val store: ChartContract = HistoricalChartStoreFactory(mode, uids, useLocalCurrency, settings).createStore()

    init {
        // Disposal follows the constructor's lifecycle, not the lifecycle given to bindStartStop,
        // so the store outlives each start-stop binding.
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onDestroy() {
                store.dispose()
            }
        })
        bindToLifecycle(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            subscribe(Lifecycles.effects(store)) {
                // Effects of any other type are ignored.
                if (it is ChartContract.Effect.Error) {
                    onOutput(it.message)
                } else if (it is ChartContract.Effect.LaunchFullScreen) {
                    effectHandler(it.screen, it.uids, it.useLocalCurrency)
                }
            }
        }
    }

    fun dispatch(mode: ChartMode, uids: List<String>, useLocalCurrency: Boolean) {
        // Reconfigures the existing store; the constructor's mode, uids and currency flag only
        // seeded its creation.
        store.accept(ChartContract.Action.Setup(mode, uids, useLocalCurrency))
    }

    fun bindStartStop(contract: ChartContract2, lifecycle: Lifecycle) {
        bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) {
            val events = Sources.events(contract)
            // The contract's events are subscribed twice: once mapped and bound into the store,
            // and once in the subscription below.
            bindActions(events.map(actionMapper()), store)
            subscribe(Sources.events(contract)) {
                // Every branch yields Unit. The let turns the when into an expression, so the
                // compiler requires all action subtypes to be listed.
                when (it) {
                    is ChartContract2.Action.Calculate -> kotlin.Unit
                    is ChartContract2.Action.Initialize -> kotlin.Unit
                    is ChartContract2.Action.DisplayTypeChanged -> kotlin.Unit
                    is ChartContract2.Action.Reset -> kotlin.Unit
                    is ChartContract2.Action.RangeChanged -> kotlin.Unit
                    is ChartContract2.Action.RequestRangeChange -> kotlin.Unit
                    is ChartContract2.Action.Setup -> kotlin.Unit
                }.let { }
            }
            // While started, each store state is copied into a Model and bound to the contract.
            bindState(Lifecycles.states(store).map(stateMapper()), contract)
        }
    }
}
