package movers.list

import app.market.MoverCategory
import app.portfolio.SharedAppDependencies
import app.portfolio4.Quote
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.reaktive.bind
import com.arkivanov.mvikotlin.extensions.reaktive.events
import com.arkivanov.mvikotlin.extensions.reaktive.labels
import com.arkivanov.mvikotlin.extensions.reaktive.states
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.mapNotNull

internal class StoreBinder(
    val context: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    instanceKeeper: InstanceKeeper,
    private val stateConsumer: (Quote) -> Unit,
    private val errorConsumer: (String) -> Unit,
    moverCategory: MoverCategory,
) {

    // The instance keeper hands back the existing store or builds a new one.
    private val store = instanceKeeper.getStore(Store::class) {
        // The factory runs only when the instance keeper holds no store yet.
        MoversRepository(moverCategory, context).createStore()
    }

    init {
        // Disposing is tied to the lifecycle passed in here, not the one given to bind. The instance
        // keeper lets go of the disposed store too, so a screen made again gets a new one.
        lifecycle.subscribe(StoreDisposer(store))
        lifecycle.doOnDestroy { instanceKeeper.remove(Store::class) }

        // Labels are watched for the whole create-to-destroy span, so errors are still reported
        // while the view is stopped.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.labels bindTo { label ->
                when (label) {
                    is Store.Label.Error -> errorConsumer(label.message)
                }
            }
        }
    }

    fun bind(contract: MoversContract, lifecycle: Lifecycle) {
        // Contract wiring is bound only between start and stop, so the view receives no state and
        // sends no intents while stopped.
        bind(lifecycle, BinderLifecycleMode.START_STOP) {
            val contractInput = contract.events

            contractInput.mapNotNull(INTENT_MAPPER) bindTo
                store

            // Item clicks go straight to stateConsumer; the other two actions reach the store
            // through the intent mapping above.
            contract.events bindTo { action ->
                when (action) {
                    is MoversContract.ViewAction.LoadNextPage -> Unit
                    is MoversContract.ViewAction.ItemClicked -> stateConsumer(action.item)
                    is MoversContract.ViewAction.Refresh -> Unit
                }
            }

            store.states.map(STATE_MAPPER) bindTo
                contract
        }
    }

    private object IntentMapper {
        // Item clicks are handled by the binder itself and never reach the store.
        fun map(action: MoversContract.ViewAction): Store.Intent? {
            // Refresh is sent to the store as Load and LoadNextPage as Refresh; a null result
            // means the action is dropped before reaching the store.
            return when (action) {
                is MoversContract.ViewAction.ItemClicked -> null
                is MoversContract.ViewAction.Refresh -> Store.Intent.Load
                is MoversContract.ViewAction.LoadNextPage -> Store.Intent.Refresh
            }
        }
    }

    private object StateMapper {
        fun map(state: Store.State): MoversContract.ListModel = MoversContract.ListModel(
            pendingInitialLoad = state.pendingInitialLoad,
            refreshing = state.refreshing,
            refreshingNextPage = state.refreshingNextPage,
            page = state.nextPage,
            items = state.items,
        )
    }

    // Disposes the store once the owning lifecycle is destroyed.
    private class StoreDisposer(
        private val store: Store,
    ) : Lifecycle.Callbacks {
        override fun onDestroy() = store.dispose()
    }

    companion object {
        val INTENT_MAPPER: (MoversContract.ViewAction) -> Store.Intent? = IntentMapper::map
        val STATE_MAPPER: (Store.State) -> MoversContract.ListModel = StateMapper::map
    }
}
