/*
 * Connects the manage-alerts store to a view contract and to host callbacks across two lifecycles.
 * The store is fetched or created once from the registry and disposed when the constructor
 * lifecycle is destroyed, and its one-off effects are routed to the error, success and settings
 * callbacks while that lifecycle is created. bindStartStop must be called with a view contract;
 * while its lifecycle is started, view events become store actions, Close and edit events go to
 * the dismiss and navigate callbacks, and store states are mapped to view models.
 */
package alerts

import app.portfolio.SharedAppDependencies
import app.portfolio3.QuoteAlert
import app.reactive2.LifecycleBinder
import app.reactive2.Lifecycles
import app.reactive2.ScopeBuildersKt
import app.reactive2.Sources
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.badoo.reaktive.observable.mapNotNull
import lifecycle2.Registry
import stores.getOrCreateStore

class AlertsComponent(
    val deps: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    storeFactory: Registry,
    private val onDismiss: () -> Unit,
    private val onNavigate: (QuoteAlert) -> Unit,
    private val onShowError: (String) -> Unit,
    private val onShowSuccess: (String) -> Unit,
    private val onShowSettings: (String) -> Unit,
) {
    /**
     * Looked up by the store class, so the factory lambda runs only when the registry holds no
     * store yet.
     */
    private val store =
        storeFactory.getOrCreateStore<ManageAlertsStore>(ManageAlertsStore::class) {
            ManageAlertsStoreFactory(deps = deps).createStore()
        }

    init {
        lifecycle.subscribe(
            object : Lifecycle.Callbacks {
                // Disposal is tied to the constructor lifecycle, not to the one passed to
                // bindStartStop.
                override fun onDestroy() {
                    store.dispose()
                }
            },
        )

        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.CREATE_DESTROY) { builder ->
            (builder as LifecycleBinder).subscribe(Lifecycles.effects(store)) {
                // Localized messages carry a resource key that is turned into text here before
                // reaching the settings callback; the other two effects pass their message through
                // unchanged.
                when (it) {
                    is ManageAlertsStore.Effect.ManageAlertsError -> onShowError(it.message)
                    is ManageAlertsStore.Effect.ManageAlertsShowMessage -> onShowSuccess(it.message)
                    is ManageAlertsStore.Effect.ManageAlertsShowLocMessage -> onShowSettings(deps.loc.formatKey(it.message))
                }
            }
        }
    }

    /**
     * Sends the same action as a SetSortEvent from the view, but without needing a bound contract.
     */
    fun changeSort(sort: AlertSort) = store.accept(ManageAlertsStore.Action.SetSort(sort))

    /**
     * Each event from the contract takes two paths: inputMapper may turn it into a store action,
     * and the subscription below handles the navigation events that inputMapper drops.
     */
    fun bindStartStop(
        contract: ManageAlertsContract,
        lifecycle: Lifecycle,
    ) {
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) {
            ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) { builder ->
                // View events feed the store, store states feed the view
                (builder as LifecycleBinder).bindActions(Sources.events(contract).mapNotNull(inputMapper), store)
                builder.subscribe(Sources.events(contract)) { label ->
                    when (label) {
                        is ManageAlertsContract.Event.Close -> onDismiss()
                        is ManageAlertsContract.Event.LaunchEditAlertDialog -> onNavigate(label.alert)
                        else -> {
                            // ignore
                        }
                    }
                }
                builder.bindState(Lifecycles.states(store).mapNotNull(outputMapper), contract)
            }
        }
    }

    companion object {
        /**
         * Close and LaunchEditAlertDialog map to null so mapNotNull filters them out; they never
         * reach the store and are handled only by the navigation subscription.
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

        /**
         * Only the alert list is carried into the view model; other state fields are not exposed.
         */
        val outputMapper: (ManageAlertsStore.State) -> ManageAlertsContract.Model = { state ->
            ManageAlertsContract.Model(
                alerts = state.alerts,
            )
        }
    }
}
