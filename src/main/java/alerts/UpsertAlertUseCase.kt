/*
 * Validates an alert add or edit request, sends it to the price alert API and mirrors the result
 * into locally stored alerts. upsert checks the symbol, then the amount against zero and an
 * optional feature-flag maximum, then the amount against the current quote for the chosen
 * condition, returning a validation result at the first failure. After validation it records an
 * analytics event and delegates to buildUpsertRequest, which picks the alert id, calls the API and
 * then updates or replaces the local record. Every outcome, including API errors, is delivered as
 * an UpsertResult value rather than as a stream error.
 */
package alerts

import app.di.CurrencyUtils
import app.support.MoneyFactory
import app.di.FeatureFlag
import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio.AnalyticsEvent
import app.portfolio.ConflictResolution
import app.portfolio.PriceAlertApi
import app.portfolio.SharedAppDependencies
import app.portfolio2.StringResource
import app.portfolio3.QuoteAlert
import co.calderen.shared.data.remote.response.UpdatePriceAlertBody
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.doOnAfterSuccess
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.onErrorReturn
import com.badoo.reaktive.single.singleOf

class UpsertAlertUseCase(
    private val deps: SharedAppDependencies,
) {
    fun upsert(request: UpsertAlert): Single<UpsertResult> {
        val fcmToken = request.fcmToken
        val existingAlert = request.existingAlert
        val newSymbol = request.newSymbol
        val newCondition = request.newCondition
        val newAmount = MoneyFactory.fromString(request.newAmount)
        val newNotes = request.newNotes
        val quotePrice = request.quotePrice

        if (newSymbol.isBlank()) {
            return singleOf<UpsertResult>(
                UpsertResult.AddEditDialogValidationFailed(
                    type = AlertType.Symbol,
                    message = deps.loc.formatKey(StringResource.addQuoteTransaction_enterValidSymbol),
                ),
            )
        }

        // If the flag text does not parse as a number, maxAmount is null and no upper limit
        // applies.
        val maxAmount = deps.exp.getString(FeatureFlag.QUOTE_ALERT_MAX_AMOUNT).toBigDecimalOrNull()?.let(MoneyFactory::of)
        if (newAmount.isZero() || (maxAmount != null && newAmount.compareMoney(maxAmount) > 0)) {
            return singleOf<UpsertResult>(
                UpsertResult.AddEditDialogValidationFailed(
                    type = AlertType.Amount,
                    message = "Please enter a valid amount",
                ),
            )
        }

        // With a quote of 100, LessThanOrEqual rejects 100 and accepts 99, while
        // GreaterThanOrEqual rejects 100 and accepts 101; when quotePrice is null both checks are
        // skipped.
        when (newCondition) {
            AlertCondition.LessThanOrEqual -> {
                if (quotePrice != null && newAmount.compareMoney(quotePrice) >= 0) {
                    return singleOf<UpsertResult>(
                        UpsertResult.AddEditDialogValidationFailed(
                            type = AlertType.Amount,
                            message = "Please enter a number less than the current price",
                        ),
                    )
                }
            }

            AlertCondition.GreaterThanOrEqual -> {
                if (quotePrice != null && newAmount.compareMoney(quotePrice) <= 0) {
                    return singleOf<UpsertResult>(
                        UpsertResult.AddEditDialogValidationFailed(
                            type = AlertType.Amount,
                            message = "Please enter a number greater than the current price",
                        ),
                    )
                }
            }

            else -> {
                // Any condition other than the two threshold kinds is rejected before a request is
                // made.
                return singleOf<UpsertResult>(
                    UpsertResult.AddEditDialogValidationFailed(
                        type = AlertType.Condition,
                        message = "Please select a valid condition",
                    ),
                )
            }
        }

        // Analytics is recorded once validation passes, before the API call, so it fires even if
        // the request later fails.
        if (existingAlert == null) {
            deps.instrumentation.trackWithDefaults(AnalyticsEvent.ManageAlertsAdd)
        } else {
            deps.instrumentation.trackWithDefaults(AnalyticsEvent.ManageAlertsUpdate)
        }

        return (
            buildUpsertRequest(
                fcmToken = fcmToken,
                existingAlert = existingAlert,
                newSymbol = newSymbol,
                newAmount = newAmount,
                quotePrice = null,
                newCondition = newCondition,
                newNotes = newNotes,
            )
        ).doOnAfterSuccess {
            // buildUpsertRequest already turns errors into AddEditDialogError values, so this runs
            // after every emitted result, not only successful saves.
            deps.alert.registerBackgroundWorkers(conflictResolution = ConflictResolution.Keep, forceExecution = true)
        }
    }

    private fun buildUpsertRequest(
        fcmToken: String,
        existingAlert: QuoteAlert?,
        newSymbol: String,
        newAmount: Money,
        quotePrice: Double?,
        newCondition: AlertCondition,
        newNotes: String?,
    ): Single<UpsertResult> {
        val triggeredHistory = existingAlert?.triggeredHistory ?: emptyList()
        // An existing alert that is still enabled keeps its id; a new alert, or one in any other
        // state, gets a fresh id so it is stored as a new subscription.
        val newAlertId =
            if (existingAlert != null) {
                if (existingAlert.state != AlertState.Enabled) {
                    CurrencyUtils.generateId()
                } else {
                    existingAlert.alertId
                }
            } else {
                CurrencyUtils.generateId()
            }

        val upsert = PriceAlertApi.updateAlert(
            marketSession = deps.api,
            body = UpdatePriceAlertBody(
                symbol = newSymbol,
                subscriptionId = newAlertId,
                deviceId = fcmToken,
                amount = newAmount.toDouble(),
                condition = newCondition.value,
                device = CurrencyUtils.currentPlatform().paramName,
            ),
        )

        return upsert
                .map {
                    // Enabled alerts are updated in place, keeping their percent, state and id.
                    if (existingAlert != null && existingAlert.state == AlertState.Enabled) {
                        deps.storeSession.preferences.update(
                            newSymbol,
                            newAmount,
                            existingAlert.percent,
                            newCondition,
                            existingAlert.state,
                            triggeredHistory,
                            fcmToken,
                            newNotes,
                            existingAlert.alertId,
                        )
                    } else {
                        // Other cases insert a fresh Enabled record under newAlertId, carrying
                        // over any triggered history.
                        deps.storeSession.preferences.insert(
                            newAlertId,
                            newSymbol,
                            newAmount,
                            quotePrice,
                            newCondition,
                            AlertState.Enabled,
                            triggeredHistory,
                            fcmToken,
                            newNotes,
                        )
                        // The old non-enabled record is deleted after the insert, so an edited
                        // alert in that state is replaced rather than duplicated.
                        if (existingAlert != null && existingAlert.state != AlertState.Enabled) {
                            deps.storeSession.preferences.delete(existingAlert.alertId)
                        }
                    }
                    ""
                }
            .map<String, UpsertResult> { UpsertResult.OnUpsertDone(it) }
            .onErrorReturn {
                deps.logger
                // Falls back to a fixed text when the error carries no message.
                UpsertResult.AddEditDialogError(it.message ?: "Error adding/updating alert")
            }
    }
}
