/*
 * Declares the contract between an editing form and its store. The view renders a Model holding a
 * name, three boolean display options and a refreshing flag, and it emits actions that set each of
 * those fields or close the form.
 */
package galrador

import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer

interface AddGalraDorContract : ViewRenderer<AddGalraDorContract.Model>, ViewEvents<AddGalraDorContract.AddGalraDorAction> {
    data class Model(
        val name: String = "",
        val useLocalCurrencyForHoldings: Boolean = false,
        val useLocalCurrencyForTotals: Boolean = false,
        val excludeTotalsFromOverview: Boolean = false,
        val refreshing: Boolean = false,
    )

    sealed class AddGalraDorAction {
        data class UpdateName(val value: String) : AddGalraDorAction()
        data class UpdateDisplayLocalCurrency(val value: Boolean) : AddGalraDorAction()
        data class UpdateDisplayLocalCurrencyForTotals(val value: Boolean) : AddGalraDorAction()
        data class UpdateExcludeTotalsFromOverview(val value: Boolean) : AddGalraDorAction()
        object Close : AddGalraDorAction()
    }
}
