/*
 * Enforces the free-user price alert limit, moves stored alerts onto a new device id, and handles
 * alerts that have fired. Each alert's server update and the matching local row write are joined
 * in one Single. Those Singles run on a background scheduler. A fired alert is passed to the
 * subclass's notifyAlert, then stored as TriggeredAndDisabled, then deleted on the server, in that
 * order. Subclasses also supply the background worker setup, and every dependency is injected
 * lazily through Koin.
 */
package app.portfolio

import app.di.FeatureFlag
import app.di.RemoteConfig
import app.di.CurrencyUtils
import app.market.AlertState
import app.portfolio2.StringProvider
import app.portfolio3.QuoteAlert
import com.badoo.reaktive.observable.flatMapSingle
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.doOnBeforeError
import com.badoo.reaktive.single.flatMapIterable
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.onErrorReturnValue
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribe
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject

abstract class BaseAlertManager : KoinComponent {

    val scope: MarketSession by inject()
    val settings: StringProvider by inject()
    val database: MarketDataSource by inject()
    val config: RemoteConfig by inject()
    val analytics: AppLogger by inject()
    val premium: SubscriptionStatus by inject()

    /**
     * Sends the alert to the server under the given device id and, on success, stores it locally
     * with that device id.
     */
    private fun enqueueAlertWork(deviceId: String, alert: QuoteAlert): Single<Unit> {
        // When no request body can be built, the alert is skipped with a plain Unit: nothing is
        // sent and the local row keeps its old device id.
        val requestBody =
                PriceAlertMessages.buildUpdateBody(alert, deviceId)
                        ?: return singleOf(Unit)

        // The local write sits in map, so it runs only after the server call succeeds; if the call
        // fails, the row keeps its old device id and will be picked up again by the next
        // rescheduleAlerts.
        return PriceAlertApi.updateAlert(
                        scope,
                        requestBody
                )
                .map {
                    database.host.dataStore.preferences
                            .update(
                                    alert.symbol,
                                    alert.amount,
                                    alert.percent,
                                    alert.condition,
                                    alert.state,
                                    alert.triggeredHistory,
                                    deviceId,
                                    alert.notes,
                                    alert.alertId
                            )
                }
                .doOnBeforeError { analytics }
    }

    /**
     * Updates the local database to note this alert has been triggered.
     */
    private fun markAlertTriggered(alert: QuoteAlert) {
        // Every stored field is copied from the alert except state, which is forced to
        // TriggeredAndDisabled, so a later processAlert on this row stops at its Enabled check.
        database.host.dataStore.preferences
                .update(
                        symbol = alert.symbol,
                        amount = alert.amount,
                        percent = alert.percent,
                        condition = alert.condition,
                        state = AlertState.TriggeredAndDisabled,
                        triggeredHistory = alert.triggeredHistory,
                        alert.deviceId,
                        alert.notes,
                        alert.alertId
                )
    }

    abstract fun notifyAlert(alert: QuoteAlert)

    /**
     * The limit is read from remote config on each call, so the text follows config changes
     * without a restart.
     */
    fun freeLimitMessage(): String {
        val limit = config.getInt(FeatureFlag.QUOTE_SUBSCRIPTIONS_FREE_LIMIT)
        return "You can have a maximum of $limit price alert(s) as a free user\n\n" +
                "We check for triggered alerts in real time on our servers so they do not consume your device battery, " +
                "but must pay cloud bills to keep them running. Alerts can be deleted from the manage alerts screen.\n\n" +
                "Subscribe to premium for an unlimited experience"
    }

    /**
     * Users with any purchase always pass. Otherwise, with a limit of 3 and 3 stored alerts,
     * includeNew true gives 4 > 3 and returns false, while includeNew false gives 3 and returns
     * true.
     */
    fun canAddAlert(includeNew: Boolean): Boolean {
        if (!premium.hasAnyPurchase()) {
            val existingAlerts = database.host.dataStore.preferences.count().executeAsOne()
            val finalCount = if (includeNew) existingAlerts + 1 else existingAlerts
            val limit = config.getInt(FeatureFlag.QUOTE_SUBSCRIPTIONS_FREE_LIMIT)
            if (finalCount > limit) {
                return false
            }
        }
        return true
    }

    fun rescheduleAlerts(deviceId: String) {
        // The query and the list of Singles are built on the caller's thread. Only rows whose
        // device id differs from the given one are included.
        val allJobsToRun =
                database.host.dataStore.preferences
                        .queryNonMatchingDeviceIds(deviceId)
                        .executeAsList()
                        .map { entry -> enqueueAlertWork(deviceId, entry) }
        // At most 5 alert jobs run at once. Each job's error is turned into Unit, so one failed
        // alert does not cancel the rest. The subscription is not kept, so the work cannot be
        // cancelled from here.
        singleOf(Unit)
                .flatMapIterable { allJobsToRun }
                .flatMapSingle(maxConcurrency = 5) { it.onErrorReturnValue(Unit) }
                .subscribeOn(CurrencyUtils.backgroundScheduler())
                .subscribe(onError = { analytics })
    }

    abstract fun registerBackgroundWorkers(
            conflictResolution: ConflictResolution,
            forceExecution: Boolean = false
    )

    fun processAlert(quoteAlert: QuoteAlert) {
        // Only enabled alerts are processed
        if (quoteAlert.state != AlertState.Enabled) {
            analytics
            quoteAlert.alertId
            return
        }

        // The subclass is notified before the row is disabled locally.
        notifyAlert(quoteAlert)
        markAlertTriggered(quoteAlert)
    }

    /**
     * Processes the alert locally and deletes it on the server.
     */
    fun handleAlert(quoteAlert: QuoteAlert) {
        processAlert(quoteAlert)

        // The server delete is started after local processing, and its result is not used.
        PriceAlertApi.deleteAlert(scope, quoteAlert.alertId)
                .subscribe(onSuccess = {})
    }
}
