/*
 * Builds the store behind the alert management screen. On startup it watches the alerts table and
 * reloads the list in the saved sort order on each change. Accepted actions sort, delete or test
 * alerts through ActionHandler, which either feeds Message values to ReducerImpl or publishes
 * one-shot Effect values. Reads run on the I/O scheduler and results return on the main scheduler
 * before they are dispatched.
 */
package alerts

import kotlin.time.Duration.Companion.milliseconds
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutor
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.observeOn
import com.soywiz.klock.DateTime
import app.portfolio2.StringResource
import app.portfolio2.getAlertsSort
import app.portfolio2.setAlertsSort
import app.di.FeatureFlag
import app.portfolio.AnalyticsEvent
import app.portfolio.PriceAlertApi
import app.portfolio.SharedAppDependencies
import app.portfolio3.QuoteAlert
import app.support.createObservable
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler

class ManageAlertsStoreFactory(
    private val deps: SharedAppDependencies,
) {
    sealed class Message {
        data class DataLoaded(val alerts: List<AlertItem>) : Message()
        data class UpdateTestAlertMs(val ms: Long) : Message()
    }

    fun createStore(): ManageAlertsStore = ManageAlertsStoreImpl()

    object ReducerImpl : Reducer<ManageAlertsStore.State, Message> {
        // DataLoaded replaces the whole list rather than merging into it, so the latest load wins.
        // UpdateTestAlertMs records when the last accepted test alert was sent.
        override fun ManageAlertsStore.State.reduce(msg: Message): ManageAlertsStore.State = when (msg) {
            is Message.DataLoaded -> copy(alerts = msg.alerts)
            is Message.UpdateTestAlertMs -> copy(previousTestAlertMs = msg.ms)
        }
    }

    /**
     * The executor's intent type is ManageAlertsStore.Action, so executeIntent handles the store's
     * inputs, while its bootstrap action type is Unit and reaches executeAction.
     */
    inner class ActionHandler : ReaktiveExecutor<ManageAlertsStore.Action, Unit, ManageAlertsStore.State, Message, ManageAlertsStore.Effect>() {

        override fun executeAction(unit: Unit, state: () -> ManageAlertsStore.State) {
            // SimpleBootstrapper(Unit) emits a single Unit when the store starts, so the watch is
            // set up once per store.
            startPolling()
        }

        override fun executeIntent(action: ManageAlertsStore.Action, state: () -> ManageAlertsStore.State) {
            val s = state()
            when (action) {
                is ManageAlertsStore.Action.TestAlert -> sendTestAlert(s, action.token)
                is ManageAlertsStore.Action.SetSort -> setSort(action.type)
                is ManageAlertsStore.Action.DeleteAlert -> deleteAlert(action.alert)
            }
        }

        // Reloads the alerts whenever the alerts table reports a change.
        private fun startPolling() {
            val quotesDao = deps.storeSession.preferences
            // Debouncing merges a burst of change notifications into one reload after 50 ms
            // without another. This query is only the change trigger, since loadAlerts picks its
            // own sorted query.
            val pollSignal = createObservable(quotesDao.queryByStateReverseAndSymbol()).debounce(50L.milliseconds, computationScheduler)
            val signal = pollSignal.observeOn(mainScheduler)
            signal.subscribeScoped(
                onNext = { loadAlerts() },
            )
        }

        private fun setSort(sort: AlertSort) {
            setAlertsSort(deps.settings, sort)
            // Saving the sort goes to settings rather than through the watched alerts query, so
            // the list is reloaded here to show the new order.
            loadAlerts()
        }

        private fun sendTestAlert(state: ManageAlertsStore.State, token: String) {
            val now = DateTime.nowUnix().toLong()
            // DateTime.nowUnix() gives milliseconds, so elapsed is whole seconds, truncated. With
            // a previous send at 10_000 ms, now at 40_000 ms and a cooldown of 60, elapsed is 30
            // and the user is asked to wait 30 seconds. An elapsed value equal to the cooldown is
            // still rejected.
            val elapsed = (now - state.previousTestAlertMs) / 1000
            val cooldown = deps.exp.getLong(FeatureFlag.TEST_ALERT_COOLDOWN_SECONDS)
            if (elapsed <= cooldown) {
                publish(ManageAlertsStore.Effect.ManageAlertsError("Please wait ${cooldown - elapsed} seconds before retrying"))
                return
            }
            // The timestamp is stored before the request goes out, so a failed request still
            // starts the cooldown.
            dispatch(Message.UpdateTestAlertMs(now))
            publish(ManageAlertsStore.Effect.ManageAlertsShowLocMessage(StringResource.generic_notificationTestInProgress))
            PriceAlertApi.testAlert(deps.api, token).observeOn(mainScheduler).subscribeScoped(
                onError = {
                    deps.logger.error("Alert request failed", it)
                    publish(ManageAlertsStore.Effect.ManageAlertsError("Could not reach servers. Please check your connection and try again."))
                },
                onSuccess = {},
            )
        }

        private fun loadAlerts() {
            val quotesDao = deps.storeSession.preferences
            val sortPref = getAlertsSort(deps.settings)
            val sortedQuotes = when (sortPref) {
                AlertSort.SymbolAsc -> quotesDao.queryBySymbol()
                AlertSort.SymbolDesc -> quotesDao.queryBySymbolDesc()
                AlertSort.PriceAsc -> quotesDao.queryByPrice()
                AlertSort.PriceDesc -> quotesDao.queryByPriceDesc()
                AlertSort.ConditionAsc -> quotesDao.queryByConditionAndSymbol()
                AlertSort.ConditionDesc -> quotesDao.queryByConditionDescAndSymbol()
                AlertSort.StateAsc -> quotesDao.queryByStateAndSymbol()
                AlertSort.StateDesc -> quotesDao.queryByStateReverseAndSymbol()
            }
            // Starting from a single Unit with subscribeOn(ioScheduler) runs the query on the I/O
            // scheduler and emits exactly one list per call. Each row is wrapped in an AlertItem
            // together with deps.loc.
            val allAlerts = observableOf(Unit).subscribeOn(ioScheduler).map {
                sortedQuotes.executeAsList().map { AlertItem(it, deps.loc) }
            }
            val alerts = allAlerts.observeOn(mainScheduler)
            // A failed load dispatches nothing, so the previous list stays. It shows the exception
            // message, or the fallback text when there is none.
            alerts.subscribeScoped(
                onError = { e -> publish(ManageAlertsStore.Effect.ManageAlertsError(e.message ?: "Failed to load")) },
                onNext = { newAlerts -> dispatch(Message.DataLoaded(newAlerts)) },
            )
        }

        private fun deleteAlert(alert: QuoteAlert) {
            deps.instrumentation.trackWithDefaults(AnalyticsEvent.ManageAlertsDelete)
            val deleteReq = PriceAlertApi.deleteAlert(deps.api, alert.alertId)

            // The local row is removed only after the server confirms. That alerts table change is
            // what the watch in startPolling reloads on, so no DataLoaded is dispatched here. On
            // failure the local alert is kept.
            deleteReq.subscribeScoped(
                onError = {
                    publish(ManageAlertsStore.Effect.ManageAlertsError("Failed to delete alert from server"))
                    deps.logger.error("Alert request failed", it)
                },
                onSuccess = {
                    deps.storeSession.preferences.delete(alert.alertId)
                },
            )
        }
    }

    /**
     * The class is inner so the executor factory can build ActionHandler instances that read deps.
     * Every Store call is forwarded to the store from deps.storeFactory, which starts with an
     * empty State.
     */
    private inner class ManageAlertsStoreImpl :
        ManageAlertsStore,
        Store<ManageAlertsStore.Action, ManageAlertsStore.State, ManageAlertsStore.Effect> by deps.storeFactory.create(
            name = "ManageAlertsStore",
            initialState = ManageAlertsStore.State(),
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = { ActionHandler() },
            reducer = ReducerImpl,
        )
}
