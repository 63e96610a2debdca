package app.alerts.ui

import alerts.ManageAlertsContract
import com.arkivanov.mvikotlin.core.view.BaseMviView

/**
 * The alerts store's view on the quote summary page, which lists no alerts: it renders nothing and
 * sends no events, so binding it only keeps the store running while the page is started.
 */
class AlertsScreen : BaseMviView<ManageAlertsContract.Model, ManageAlertsContract.Event>(), ManageAlertsContract
