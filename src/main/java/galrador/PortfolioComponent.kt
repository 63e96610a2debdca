/*
 * Connects a portfolio store to its screen and to navigation callbacks. The store is obtained from
 * the service scope and is disposed when the constructor's lifecycle is destroyed. From creation
 * to destruction of that lifecycle, store labels are routed to the matching callbacks. activate
 * and deactivate send lifecycle intents to the store. bind attaches a view contract for one
 * start-to-stop span of the lifecycle passed to it, with view actions going to the store as
 * intents and store states going back to the view as models.
 */
package galrador

import app.portfolio.SharedAppDependencies
import lifecycle2.Registry as ServiceScope
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import app.reactive2.LifecycleBinder
import app.reactive2.Lifecycles
import app.reactive2.ScopeBuildersKt
import app.reactive2.Sources
import com.badoo.reaktive.observable.map
import stores.getOrCreateStore

class PortfolioComponent(
  val uid: String,
  val container: SharedAppDependencies,
  private val lifecycle: Lifecycle,
  scope: ServiceScope,
  private val onFinished: () -> Unit,
  private val onBack: () -> Unit,
  private val onSettings: () -> Unit,
  private val onRefresh: () -> Unit,
  private val onError: (String) -> Unit,
) {
  /**
   * getOrCreateStore is keyed by PortfolioStore::class, and its lambda builds the store with uid
   * as the portfolio id and container as the dependencies.
   */
  private val store: PortfolioStore = scope.getOrCreateStore(PortfolioStore::class) {
    AddGalraDorStoreFactory(portfolioId = uid, dependencies = container).createStore()
  }

  init {
    // The store's end is tied to this constructor lifecycle, not to the lifecycle passed to bind,
    // so it outlives any single view binding.
    lifecycle.subscribe(object : Lifecycle.Callbacks {
      override fun onDestroy() {
        store.dispose()
      }
    })

    // With CREATE_DESTROY, labels are handled for the whole created span, even while no view is
    // bound. Each label kind has its own callback, and Error passes its message to onError.
    ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.CREATE_DESTROY) { with(it as LifecycleBinder) {
      subscribe(Lifecycles.effects(store)) {
        when (it) {
          PortfolioStore.Label.Back -> onBack()
          PortfolioStore.Label.Finished -> onFinished()
          PortfolioStore.Label.Settings2 -> onSettings()
          is PortfolioStore.Label.Error -> onError(it.message)
          PortfolioStore.Label.Refresh -> onRefresh()
        }
      }
    } }
  }

  fun activate() {
    store.accept(PortfolioStore.Intent2.Activate)
  }

  fun deactivate() {
    store.accept(PortfolioStore.Intent2.Deactivate)
  }

  fun bind(
    contract: AddGalraDorContract,
    lifecycle: Lifecycle,
  ) {
    // With START_STOP on the view's lifecycle, the bindings are active only while that view is
    // started and are set up again on each start.
    ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) { with(it as LifecycleBinder) {
      bindActions(Sources.events(contract).map(intentToAction), store)

      // View actions are observed here without any side effect.
      subscribe(Sources.events(contract)) {
        when (it) {
          AddGalraDorContract.AddGalraDorAction.Close -> {}
          is AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrency -> {}
          is AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrencyForTotals -> {}
          is AddGalraDorContract.AddGalraDorAction.UpdateExcludeTotalsFromOverview -> {}
          is AddGalraDorContract.AddGalraDorAction.UpdateName -> {}
        }

      }

      bindState(Lifecycles.states(store).map(stateToConfig), contract)
    } }
  }

  companion object {
    val intentToAction =
    { action: AddGalraDorContract.AddGalraDorAction ->
      when (action) {
        is AddGalraDorContract.AddGalraDorAction.UpdateName ->
          PortfolioStore.Intent2.UpdateName(value = action.value)

        is AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrency ->
          PortfolioStore.Intent2.UpdateDisplayLocalCurrency(value = action.value)

        is AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrencyForTotals ->
          PortfolioStore.Intent2.UpdateDisplayLocalCurrencyForTotals(
            value = action.value
          )

        is AddGalraDorContract.AddGalraDorAction.UpdateExcludeTotalsFromOverview ->
          PortfolioStore.Intent2.UpdateExcludeTotalsFromOverview(
            value = action.value
          )

        // Close produces the same Deactivate intent that deactivate() sends.
        AddGalraDorContract.AddGalraDorAction.Close ->
          PortfolioStore.Intent2.Deactivate
      }
    }

    /**
     * Only five State fields reach the view model, and initialPortfolio and uid are left out.
     */
    val stateToConfig = { state: PortfolioStore.State ->
      AddGalraDorContract.Model(
        name = state.name,
        useLocalCurrencyForHoldings = state.useLocalCurrencyForHoldings,
        useLocalCurrencyForTotals = state.useLocalCurrencyForTotals,
        excludeTotalsFromOverview = state.excludeTotalsFromOverview,
        refreshing = state.refreshing,
      )
    }
  }
}
