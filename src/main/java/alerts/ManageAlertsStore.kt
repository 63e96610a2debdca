/*
 * Defines the store's public surface. Action inputs delete, test or sort alerts, and State holds
 * the list plus the time of the last test alert. Effect values carry one-off errors or messages,
 * and one of them is a localized StringResource.
 */
package alerts

import com.arkivanov.mvikotlin.core.store.Store
import app.portfolio2.StringResource
import app.portfolio3.QuoteAlert

interface ManageAlertsStore : Store<ManageAlertsStore.Action, ManageAlertsStore.State, ManageAlertsStore.Effect> {
    data class State(
        val previousTestAlertMs: Long = 0L,
        val alerts: List<AlertItem> = emptyList()
    )

    sealed class Effect {
        data class ManageAlertsError(val message: String) : Effect()
        data class ManageAlertsShowMessage(val message: String) : Effect()
        data class ManageAlertsShowLocMessage(val message: StringResource) : Effect()
    }

    sealed class Action {
        data class DeleteAlert(val alert: QuoteAlert) : Action()
        data class TestAlert(val token: String) : Action()
        data class SetSort(val type: AlertSort) : Action()
    }
}
