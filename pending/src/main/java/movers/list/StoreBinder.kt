package movers.list

import app.market.MoverCategory
import app.portfolio.SharedAppDependencies
import app.portfolio4.QuoteViewState
import com.arkivanov.essenty.lifecycle.Lifecycle
import j9.k_2
import j9.l_2
import s9.n_2

internal class StoreBinder(
    val context: SharedAppDependencies,
    private val lifecycle: Lifecycle,
    instanceKeeper: c9.c_2,
    private val stateConsumer: (QuoteViewState) -> Unit,
    private val errorConsumer: (String) -> Unit,
    moverCategory: MoverCategory,
) {

    // The instance keeper hands back the existing store or builds a new one.
    private val store = f9.a_2.a(instanceKeeper, Store::class) {
        // The factory runs only when the instance keeper holds no store yet.
        ListStoreFactory(moverCategory, context).createStore()
    }

    init {
        // Disposing is tied to the lifecycle passed in here, not the one given to bind.
        lifecycle.a(StoreDisposer(store))

        // Labels are watched for the whole create-to-destroy span, so errors are still reported
        // while the view is stopped.
        j9.a_2.a(lifecycle, e9.c_2.CREATE_DESTROY) {
            e(k_2.a(store)) { label ->
                when (label) {
                    is Store.Label.Error -> errorConsumer(label.message)
                }
            }
        }
    }

    fun bind(contract: MoversContract, lifecycle: Lifecycle) {
        // Contract wiring is bound only between start and stop, so the view receives no state and
        // sends no intents while stopped.
        j9.a_2.a(lifecycle, e9.c_2.START_STOP) {
            val contractInput = l_2.a(contract)

            m(
                n_2.a(contractInput, INTENT_MAPPER),
                store,
            )

            // Item clicks go straight to stateConsumer; the other two actions reach the store
            // through the intent mapping above.
            e(l_2.a(contract)) { action ->
                when (action) {
                    is MoversContract.ViewAction.LoadNextPage -> Unit
                    is MoversContract.ViewAction.ItemClicked -> stateConsumer(action.item)
                    is MoversContract.ViewAction.Refresh -> Unit
                }
            }

            n(
                n_2.a(k_2.b(store), STATE_MAPPER),
                contract,
            )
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
            nextPage = state.nextPage,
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
