package alerts

import app.portfolio.SharedAppDependencies
import app.portfolio3.QuoteAlert
import binding.bind
import binding.events
import binding.labels
import binding.states
import com.arkivanov.essenty.lifecycle.Lifecycle
import instances.InstanceRegistry
import lifecycle.LifecycleEvent
import observable.mapNotNull
import stores.getOrCreateStore

/**
 * Bridges ManageAlertsStore to the screen and turns store labels and view events into the
 * navigation and message callbacks.
 */
class AlertsComponent(
    val deps: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    storeFactory: InstanceRegistry,
    private val onDismiss: () -> Unit,
    private val onNavigate: (QuoteAlert) -> Unit,
    private val onShowError: (String) -> Unit,
    private val onShowSuccess: (String) -> Unit,
    private val onShowSettings: (String) -> Unit,
) {
    /**
     * The registry returns an existing store when one is held, so the store can outlive a single
     * component instance.
     */
    private val store =
        storeFactory.getOrCreateStore<ManageAlertsStore>(ManageAlertsStore::class) {
            ManageAlertsStoreFactory(deps = deps).createStore()
        }

    /**
     * The store is disposed when the lifecycle is destroyed.
     */
    init {
        lifecycle.a(
            object : Lifecycle.Callbacks {
                override fun onDestroy() {
                    store.dispose()
                }
            },
        )

        // Label bindings live from create to destroy, so messages still arrive while the view is
        // stopped.
        bind(lifecycle, LifecycleEvent.CREATE_DESTROY) {
            bindTo(labels(store)) {
                when (it) {
                    is ManageAlertsStore.Effect.ManageAlertsError -> onShowSuccess(it.message)
                    is ManageAlertsStore.Effect.ManageAlertsShowMessage -> onShowError(it.message)
                    is ManageAlertsStore.Effect.ManageAlertsShowLocMessage -> onShowSettings(it.message)
                }
            }
        }
    }

    fun changeSort(sort: AlertSort) = store.accept(ManageAlertsStore.Action.SetSort(sort))

    /**
     * View bindings are active only between start and stop of the given view lifecycle.
     */
    fun bindStartStop(
        contract: ManageAlertsContract,
        lifecycle: Lifecycle,
    ) {
        bind(lifecycle, LifecycleEvent.START_STOP) {
            bind(lifecycle, LifecycleEvent.START_STOP) {
                // View events feed the store, store states feed the view
                bindToStore(mapNotNull(events(contract), inputMapper), store)
                // Close and LaunchEditAlertDialog map to null in inputMapper, so they are handled
                // here and never reach the store.
                bindTo(events(contract)) { label ->
                    when (label) {
                        is ManageAlertsContract.Event.Close -> onDismiss()
                        is ManageAlertsContract.Event.LaunchEditAlertDialog -> onNavigate(label.alert)
                        else -> {
                            // ignore
                        }
                    }
                }
                bindToView(mapNotNull(states(store), outputMapper), contract)
            }
        }
    }

    companion object {
        /**
         * Returning null drops the event for the store; mapNotNull filters those out.
         */
        val inputMapper: (ManageAlertsContract.Event) -> ManageAlertsStore.Action? = { event ->
            when (event) {
                is ManageAlertsContract.Event.LaunchEditAlertDialog -> null
                is ManageAlertsContract.Event.TestAlertEvent -> ManageAlertsStore.Action.TestAlert(event.token)
                is ManageAlertsContract.Event.DeleteAlertEvent -> ManageAlertsStore.Action.DeleteAlert(event.alert)
                is ManageAlertsContract.Event.SetSortEvent -> ManageAlertsStore.Action.SetSort(event.sort)
                is ManageAlertsContract.Event.Close -> null
            }
        }

        val outputMapper: (ManageAlertsStore.State) -> ManageAlertsContract.Model = { state ->
            ManageAlertsContract.Model(
                alerts = state.alerts,
            )
        }
    }
}
