/*
 * Receives Firebase Cloud Messaging pushes and routes each non-empty data payload by the key it
 * carries. Market status messages are only logged, price alerts are decoded from JSON and checked
 * before dispatch, and title/content payloads become a content notification. Both notification
 * paths and alert dispatch take the injected alert manager, which is also handed every refreshed
 * messaging token through rescheduleAlerts. Dependencies are resolved lazily through Koin
 * injection.
 */
package co.calderen.stocks.data.manager

import app.alerts.AlertNotificationHandler
import app.alerts.dispatchAlert
import app.alerts.showNotification
import app.errors.HttpStatusException
import app.logging.AppLogger
import app.market.AlertCondition
import app.portfolio.BaseAlertManager
import app.config.ConfigHolder.config as json
import app.ui.support.NotificationHelper
import co.calderen.shared.data.remote.response.MSPQuoteAlertMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.KoinComponent
import org.koin.core.component.inject

class AppMessagingService : FirebaseMessagingService(), KoinComponent {

    private val alertRepository: BaseAlertManager by inject()
    private val logger: AppLogger by inject()
    private val subscriptions = CompositeDisposable()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logger.debug("#onMessageReceived()")
        val data = remoteMessage.data
        // Notification-only messages with an empty data map are ignored here.
        if (data.isNotEmpty()) {
            dispatchMessage(data)
        }
    }

    private fun dispatchMessage(data: Map<String, String>) {
        logger.debug("#dispatchMessage() data = [${data}]")
        // The first matching key wins, so a payload with both "priceAlert" and "title" is treated
        // as a price alert, and "currentStatus" outranks both.
        when {
            data.containsKey("currentStatus") -> {
                logger.debug("Market status message received from FCM.")
            }
            data.containsKey("priceAlert") -> handlePriceAlert(data)
            data.containsKey("title") -> showContentNotification(data)
            else -> logger.warn("Unknown message data: ${data}")
        }
    }

    private fun handlePriceAlert(data: Map<String, String>) {
        logger.debug("#handlePriceAlert() ")
        val priceAlert = data["priceAlert"] ?: return
        // Malformed JSON, or any other decoding failure, drops the message without logging.
        val alertMessage = try {
            json.decodeFromString(MSPQuoteAlertMessage.serializer(), priceAlert)
        } catch (e: Throwable) {
            return
        }
        val subscriptionId = alertMessage.subscriptionId.orEmpty()
        // Test alerts show a notification without checking subscription, symbol or amount; only
        // the remaining conditions are validated.
        when (alertMessage.condition) {
            AlertCondition.Test -> {
                val notification = NotificationHelper.buildTestNotification(this)
                showNotification(alertRepository, notification)
            }
            AlertCondition.Unknown -> logger.error("Alert condition was unknown", HttpStatusException("Alert condition was unknown"))
            else -> {
                if (alertMessage.subscriptionId.isNullOrBlank()) {
                    logger.error("Alert subscriptionId was blank", HttpStatusException("Alert subscriptionId was blank"))
                    return
                }

                if (alertMessage.symbol.isNullOrBlank()) {
                    logger.error("Alert symbol was blank", HttpStatusException("Alert symbol was blank"))
                    return
                }

                val amount = alertMessage.amount
                // The amount is only checked, not passed on; for example, a NaN or infinite amount
                // is rejected even when the subscription and symbol are present.
                if (amount == null || amount.isNaN() || amount.isInfinite()) {
                    logger.error("Alert amount was invalid", HttpStatusException("Alert amount was invalid"))
                    return
                }

                // By this point subscriptionId is non-blank, so the orEmpty fallback above never
                // reaches this call.
                dispatchAlert(alertRepository, logger, subscriptionId)
            }
        }
    }

    private fun showContentNotification(data: Map<String, String>) {
        val launchUrl = data["url"]
        val title = data["title"]
        val message = data["content"]
        // Both title and content must be non-blank, while the launch URL may be null.
        if (title.isNullOrBlank() || message.isNullOrBlank()) {
            return
        }
        val notification = NotificationHelper.showContentNotification(this,
            title,
            message,
            launchUrl, AlertNotificationHandler.getPendingIntent(this))
        showNotification(alertRepository, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onNewToken(token: String) {
        alertRepository.rescheduleAlerts(token)
    }

    companion object
}
