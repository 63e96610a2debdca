/*
 * Creates the store through the shared store factory and exposes it as a PortfolioStore by
 * delegation. The initial state copies the loaded container's uid, name and three flags, and it
 * keeps the container itself for later saving. The reducer applies each ViewIntent by copying the
 * state with exactly one field replaced.
 */
package galrador

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class AddGalraDorStoreHolder(factory: AddGalraDorStoreFactory, container: PortfolioCalcContainer) : PortfolioStore, Store<PortfolioStore.Intent2, PortfolioStore.State, PortfolioStore.Label> by factory.dependencies.storeFactory.create(
    name = "AddGalraDorStore",
    initialState = PortfolioStore.State(
        initialPortfolio = container,
        uid = container.uid,
        name = container.name,
        useLocalCurrencyForHoldings = container.useLocalCurrency,
        useLocalCurrencyForTotals = container.useLocalCurrencyForTotals,
        excludeTotalsFromOverview = container.excludeFromTotals,
        refreshing = false,
    ),
    bootstrapper = SimpleBootstrapper(Unit),
    executorFactory = factory::AddGalraDorExecutor,
    reducer = { intent ->
        when (intent) {
            is AddGalraDorStoreFactory.ViewIntent.UpdateName -> {
                copy(name = intent.value)
            }
            is AddGalraDorStoreFactory.ViewIntent.Refreshing -> {
                // The executor toggles refreshing around save and delete, and it is the only field
                // not tied to a form input.
                copy(refreshing = intent.value)
            }
            is AddGalraDorStoreFactory.ViewIntent.UpdateExcludeTotalsFromOverview -> {
                copy(excludeTotalsFromOverview = intent.value)
            }
            is AddGalraDorStoreFactory.ViewIntent.UpdateLocalCurrency -> {
                copy(useLocalCurrencyForHoldings = intent.value)
            }
            is AddGalraDorStoreFactory.ViewIntent.UpdateLocalCurrencyForTotals -> {
                copy(useLocalCurrencyForTotals = intent.value)
            }
        }
    }
)
