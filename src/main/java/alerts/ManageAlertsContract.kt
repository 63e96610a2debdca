/*
 * Declares the screen's view contract. The view renders a Model holding the current AlertItem list
 * and sends Event values to test, sort, delete or edit an alert, or to close.
 */
package alerts

import app.portfolio3.QuoteAlert
import com.arkivanov.mvikotlin.core.view.MviView

interface ManageAlertsContract : MviView<ManageAlertsContract.Model, ManageAlertsContract.Event> {
    data class Model(val alerts: List<AlertItem> = emptyList())

    sealed class Event {
        data class TestAlertEvent(val token: String) : Event()
        data class SetSortEvent(val sort: AlertSort) : Event()
        data class DeleteAlertEvent(val alert: QuoteAlert) : Event()
        data class LaunchEditAlertDialog(val alert: QuoteAlert) : Event()
        object Close : Event()
    }
}
