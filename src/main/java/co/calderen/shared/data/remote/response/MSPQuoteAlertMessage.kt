/*
 * Mutable serializable alert message for a symbol: only condition is required, and the other
 * fields fall back to null when absent.
 */
package co.calderen.shared.data.remote.response

import app.market.AlertCondition
import kotlinx.serialization.Serializable

@Serializable
data class MSPQuoteAlertMessage(
    var subscriptionId: String? = null,
    var symbol: String? = null,
    var amount: Double? = null,
    var condition: AlertCondition,
    var deviceId: String? = null
)
