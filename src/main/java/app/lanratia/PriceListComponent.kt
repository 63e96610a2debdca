/*
 * Connects a price-list contract to a PriceStore and turns the store's one-off outputs into plain
 * callbacks. The constructor gets the store and ties its disposal and output forwarding to the
 * constructor lifecycle. Calling bindStartStop then maps contract events to store intents, and
 * store states to contract models, while a second lifecycle is started.
 */
package app.lanratia

import app.portfolio.SharedAppDependencies
import app.reactive2.LifecycleBinder
import app.reactive2.Lifecycles
import app.reactive2.ScopeBuildersKt
import app.reactive2.Sources
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.badoo.reaktive.observable.map
import lifecycle2.Registry
import stores.getOrCreateStore

/**
 * Custom prices component: owns the [PriceStore] and disposes it when [lifecycle] is destroyed.
 * Store outputs are forwarded to the callbacks during CREATE/DESTROY; contract intents and store
 * state are bound to the store and the contract during START/STOP (see [bindStartStop]).
 */
class PriceListComponent(
    val key: String,
    val repository: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    storeFactory: Registry,
    private val onCsvGenerated: (String) -> Unit,
    private val onCsvImported: (String) -> Unit,
    private val onError: (String) -> Unit,
    private val onInvalidDate: (String) -> Unit,
    private val onInvalidPrice: (String) -> Unit,
    private val onClear: () -> Unit
) {

    companion object {
        /**
         * Turns each contract intent into the store intent of the same name and copies its fields
         * unchanged. A new contract intent needs a branch here and in the when inside
         * bindStartStop.
         */
        private val intentMapper: (TelreVelContract.TelreVelIntent) -> PriceStore.Intent2 = { intent ->
            when (intent) {
                is TelreVelContract.TelreVelIntent.AddCustomPrice ->
                    PriceStore.Intent2.AddCustomPrice(intent.dateMs, intent.price)

                is TelreVelContract.TelreVelIntent.DeleteCustomPrice ->
                    PriceStore.Intent2.DeleteCustomPrice(intent.date)

                is TelreVelContract.TelreVelIntent.ImportCSV ->
                    PriceStore.Intent2.ImportCSV(intent.csv)
            }
        }

        /**
         * Only prices is copied into the model, so a State field not listed here never reaches the
         * contract.
         */
        private val stateMapper: (PriceStore.State) -> TelreVelContract.Model = { state ->
            TelreVelContract.Model(prices = state.prices)
        }
    }


    /**
     * getOrCreateStore is keyed by the PriceStore class, and the lambda builds a store through
     * TelreVelComponent from repository and key.
     */
    private val priceStore: PriceStore =
        storeFactory.getOrCreateStore(PriceStore::class) { TelreVelComponent(repository, key).createStore() }

    init {
        // Dispose the store when the lifecycle is destroyed
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onDestroy() {
                priceStore.dispose()
            }
        })

        // Outputs are forwarded from create to destroy, not only while started, so a CSV or an
        // error produced while stopped still reaches its callback.
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.CREATE_DESTROY) { with(it as LifecycleBinder) {
            subscribe(Lifecycles.effects(priceStore)) { output ->
                when (output) {
                    is PriceStore.Output.CSVGenerated -> onCsvGenerated(output.csv)
                    is PriceStore.Output.CSVImported -> onCsvImported(output.message)
                    is PriceStore.Output.Clear -> onClear()
                    is PriceStore.Output.Error -> onError(output.message)
                    is PriceStore.Output.InvalidDateError -> onInvalidDate(output.message)
                    is PriceStore.Output.InvalidPriceError -> onInvalidPrice(output.message)
                }
            }
        } }
    }

    /**
     * This lifecycle parameter shadows the constructor's one. Intent and state binding can
     * therefore follow a shorter lifecycle while the store stays alive.
     */
    fun bindStartStop(
        contract: TelreVelContract,
        lifecycle: Lifecycle
    ) {
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) { with(it as LifecycleBinder) {
            bindActions(
                Sources.events(contract).map(intentMapper),
                priceStore
            )

            // Intents need no further handling here; they are consumed by the store
            subscribe(Sources.events(contract)) { action ->
                when (action) {
                    is TelreVelContract.TelreVelIntent.AddCustomPrice -> Unit
                    is TelreVelContract.TelreVelIntent.DeleteCustomPrice -> Unit
                    is TelreVelContract.TelreVelIntent.ImportCSV -> Unit
                }
            }

            // Mapped states reach the contract only between START and STOP.
            bindState(
                Lifecycles.states(priceStore).map(stateMapper), contract
            )
        } }
    }
}
