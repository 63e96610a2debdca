/*
 * Builds and runs the store logic for creating, editing and deleting one container identified by
 * portfolioId, where a blank id means a new one. createStore loads the container and hands it to
 * the store holder, whose reducer applies the ViewIntent values this executor dispatches. At
 * startup the executor checks that an existing container can still be found. Each later intent
 * either updates one form field or starts a save or a delete, with refreshing set around the work
 * and labels published to report the outcome.
 */
package galrador

import app.portfolio.AnalyticsEvent
import app.portfolio.SharedAppDependencies
import app.portfolio.SyncApi
import app.portfolio.asMoversFlow
import app.portfolio4.EmptyCalcContainer
import app.portfolio6.HomeSection
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutor
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import portfolio2.getContainerByUid
import portfolio2.removeQuotes
import portfolio2.saveContainer
import portfolio2.updateContainers

class AddGalraDorStoreFactory(private val portfolioId: String, internal val dependencies: SharedAppDependencies) {

    fun createStore(): PortfolioStore {
        // A null lookup falls back to an empty container, so the store always has a container to
        // copy its initial state from and to change on save.
        return AddGalraDorStoreHolder(this, getContainerByUid(dependencies.storeSession, portfolioId) ?: EmptyCalcContainer())
    }

    sealed class ViewIntent {
        data class UpdateName(val value: String) : ViewIntent()
        data class UpdateLocalCurrency(val value: Boolean) : ViewIntent()
        data class UpdateLocalCurrencyForTotals(val value: Boolean) : ViewIntent()
        data class UpdateExcludeTotalsFromOverview(val value: Boolean) : ViewIntent()
        data class Refreshing(val value: Boolean) : ViewIntent()
    }

    inner class AddGalraDorExecutor : ReaktiveExecutor<PortfolioStore.Intent2, Unit, PortfolioStore.State, ViewIntent, PortfolioStore.Label>() {
        override fun executeAction(action: Unit, getState: () -> PortfolioStore.State) {
            validateName(action, getState)
        }

        override fun executeIntent(intent: PortfolioStore.Intent2, getState: () -> PortfolioStore.State) {
            processAction(intent, getState)
        }

        private fun deletePortfolio() {
            dependencies.instrumentation.trackWithParams(AnalyticsEvent.ManagePortfoliosDelete, emptyArray(), "")
            dispatch(ViewIntent.Refreshing(true))
            // The remote chain starts on the io scheduler. A non-blank error in the result throws,
            // which routes to onError. A non-blank token triggers a remote fetch for this id, and
            // otherwise the chain continues with Unit.
            asMoversFlow(dependencies.server).subscribeOn(ioScheduler).flatMap { dto ->
                when {
                    !dto.error.isNullOrBlank() -> {
                        throw IllegalArgumentException(dto.error)
                    }
                    dto.token.isNotBlank() -> {
                        return@flatMap SyncApi.fetchPortfolio(dependencies.api, dto.token, portfolioId)
                    }
                    else -> {
                        return@flatMap singleOf(Unit)
                    }
                }
            }.map {
                // Local quotes for this id are removed only after the remote step succeeds,
                // whatever value it produced.
                return@map removeQuotes(dependencies.data, listOf(portfolioId))
            }.observeOn(mainScheduler).subscribeScoped(
                onError = { e ->
                    // only the getter is called here
                    dependencies.logger
                    dispatch(ViewIntent.Refreshing(false))
                    publish(PortfolioStore.Label.Error(e.message?.takeIf { it.isNotBlank() } ?: "Failed to delete"))
                },
                onSuccess = {
                    dependencies.state.clearSelectedPortfolio()
                    dependencies.state.requestPortfolioType(HomeSection.PORTFOLIOS_OVERVIEW)
                    publish(PortfolioStore.Label.Refresh)
                    dispatch(ViewIntent.Refreshing(false))
                }
            )
        }

        private fun savePortfolio(state: PortfolioStore.State) {
            // A blank name saves nothing and just finishes, as with a name of three spaces.
            // Otherwise the stored name is trimmed, so "  Savings " becomes "Savings".
            if (state.name.isBlank()) {
                publish(PortfolioStore.Label.Finished)
                return
            }

            dispatch(ViewIntent.Refreshing(true))

            // The container kept in the state is changed in place with the edited values before it
            // is written.
            val container = state.initialPortfolio
            container.uid = state.uid
            container.name = state.name.trim()

            container.useLocalCurrency = state.useLocalCurrencyForHoldings
            container.useLocalCurrencyForTotals = state.useLocalCurrencyForTotals
            container.excludeFromTotals = state.excludeTotalsFromOverview

            // A blank portfolioId means a new container: it is saved, selected, and the home
            // section is switched to it. An existing container is updated instead.
            if (portfolioId.isBlank()) {
                saveContainer(dependencies.data, container, true)
                dependencies.state.selectPortfolio(container.uid)
                dependencies.state.requestPortfolioType(HomeSection.PORTFOLIO)
            } else {
                dependencies.data.updateContainers(listOf(container), false, true)
            }

            // Sync starts after the local write in both branches, then Settings2 is published and
            // refreshing is cleared, all within this call.
            dependencies.sync.sync()

            publish(PortfolioStore.Label.Settings2)
            dispatch(ViewIntent.Refreshing(false))
        }

        @Suppress("UNUSED_PARAMETER")
		private fun validateName(action: Unit, getState: () -> PortfolioStore.State) {
            // Only an existing id is checked. If its container can no longer be found, Back is
            // published so the form does not edit a missing entry.
            if (portfolioId.isNotBlank()) {
                val container = getContainerByUid(dependencies.storeSession, portfolioId)
                if (container == null) {
                    publish(PortfolioStore.Label.Back)
                    return
                }
            }

        }

        private fun processAction(action: PortfolioStore.Intent2, getState: () -> PortfolioStore.State) {
            val state = getState()
            when (action) {
                is PortfolioStore.Intent2.UpdateDisplayLocalCurrency -> {
                    dispatch(ViewIntent.UpdateLocalCurrency(action.value))
                }
                is PortfolioStore.Intent2.UpdateDisplayLocalCurrencyForTotals -> {
                    dispatch(ViewIntent.UpdateLocalCurrencyForTotals(action.value))
                }
                is PortfolioStore.Intent2.UpdateExcludeTotalsFromOverview -> {
                    dispatch(ViewIntent.UpdateExcludeTotalsFromOverview(action.value))
                }
                // Deactivate leads to a save and Activate to a delete. The other intents only
                // forward their value to the reducer.
                PortfolioStore.Intent2.Deactivate -> {
                    savePortfolio(state)
                }
                PortfolioStore.Intent2.Activate -> {
                    deletePortfolio()
                }
                is PortfolioStore.Intent2.UpdateName -> {
                    dispatch(ViewIntent.UpdateName(action.value))
                }
            }
        }
    }
}
