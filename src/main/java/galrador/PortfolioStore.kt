/*
 * Declares the store contract behind PortfolioComponent: Intent2 values go in, State is the
 * observable data, and Label values are one-off events sent out.
 */
package galrador

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import com.arkivanov.mvikotlin.core.store.Store

interface PortfolioStore : Store<PortfolioStore.Intent2, PortfolioStore.State, PortfolioStore.Label> {
    /**
     * PortfolioComponent routes each label to one navigation or error callback.
     */
    sealed class Label {
        data class Error(val message: String) : Label()
        object Back : Label()
        object Finished : Label()
        object Settings2 : Label()
        object Refresh : Label()
    }

    /**
     * Activate and Deactivate come from the component, and Close also produces Deactivate. The
     * Update intents come from matching view actions.
     */
    sealed class Intent2 {
        object Activate : Intent2()
        object Deactivate : Intent2()

        data class UpdateName(val value: String) : Intent2()
        data class UpdateDisplayLocalCurrency(val value: Boolean) : Intent2()
        data class UpdateDisplayLocalCurrencyForTotals(val value: Boolean) :
            Intent2()

        data class UpdateExcludeTotalsFromOverview(
            val value: Boolean,
        ) : Intent2()
    }

    /**
     * initialPortfolio and uid are held here but are not passed on to the view model.
     */
    data class State(
        val initialPortfolio: PortfolioCalcContainer,
        val uid: String,
        val name: String,
        val useLocalCurrencyForHoldings: Boolean,
        val useLocalCurrencyForTotals: Boolean,
        val excludeTotalsFromOverview: Boolean,
        val refreshing: Boolean,
    )
}
