/*
 * Carries the raw add-or-edit inputs for an alert, amount still as text, into the upsert use case.
 */
package alerts

import app.market.AlertCondition
import app.di.Money
import app.portfolio3.QuoteAlert

data class UpsertAlert(
    val fcmToken: String,
    val existingAlert: QuoteAlert?,
    val newSymbol: String,
    val newCondition: AlertCondition,
    val newAmount: String,
    val newNotes: String?,
    val quotePrice: Money?,
)
