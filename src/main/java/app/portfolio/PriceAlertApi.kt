/*
 * Wraps the price alert endpoints for test, update and delete, each resolved from a feature-flag
 * URL and sent through the MarketSession's network client as an MSP provider call. Each function
 * builds its endpoint with query parameters and issues a request that expects a Unit payload. It
 * then maps the response through a validator object, which throws to fail the returned Single. The
 * validators differ: test and delete require a non-null data field, while update only rejects a
 * set error field.
 */
package app.portfolio

import app.config.ConfigHolder
import app.data.chart.ChartResponseWrapper
import app.di.FeatureFlag
import app.di.resolve as resolveUrl
import ads.banner.executeBearerRequest as deleteRequest
import ads.banner.executeCall as testRequest
import ads.banner.executeBearerRequestWithBody as updateRequest
import co.calderen.shared.data.remote.response.UpdatePriceAlertBody
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map
import kotlinx.serialization.builtins.serializer

/*
 * API surface for price alert management.
 */

private object DeleteAlertValidator {
    /**
     * A response with no data fails the Single even when no error is reported.
     */
    fun validateDeleteResponse(response: ChartResponseWrapper<Unit>) {
        if (response.data == null) throw Exception("Invalid response from server")
    }
}

private object UpdateAlertValidator {
    fun validateUpdateResponse(response: ChartResponseWrapper<Unit>) {
        // Only the error field is checked here, so an update with null data still succeeds; the
        // server message is added to the exception text.
        if (response.error != null) throw Exception("Invalid response from server (${response.message})")
    }
}

private object TestAlertValidator {
    fun validateTestResponse(response: ChartResponseWrapper<Unit>) {
        if (response.data == null) throw Exception("Invalid response from server")
    }
}

object PriceAlertApi {
fun testAlert(marketSession: MarketSession, fcmToken: String): Single<Unit> {
    val endpoint = marketSession.featureFlags
        .resolveUrl(FeatureFlag.API_ALERT_QUOTE_TEST_URL)
        .appendQueryParams(arrayOf("deviceId" to fcmToken), true)

    return marketSession.api.testRequest(
        marketSession.featureFlags,
        endpoint,
        Unit.serializer(),
        marketSession.client,
        ProviderKind.MSP
    ).map { TestAlertValidator.validateTestResponse(it) }
}

fun updateAlert(marketSession: MarketSession, body: UpdatePriceAlertBody): Single<Unit> {
    val endpoint = marketSession.featureFlags
        .resolveUrl(FeatureFlag.API_ALERT_QUOTE_UPDATE_URL)
        .appendQueryParams(emptyArray(), true)

    // The body is encoded to a JSON string with the shared ConfigHolder serializer config before
    // it is passed to the request.
    return marketSession.api.updateRequest(
        marketSession.featureFlags,
        "",
        endpoint,
        ConfigHolder.config.encodeToString(UpdatePriceAlertBody.serializer(), body),
        Unit.serializer(),
        marketSession.client,
        ProviderKind.MSP
    ).map { UpdateAlertValidator.validateUpdateResponse(it) }
}

fun deleteAlert(marketSession: MarketSession, subscriptionId: String): Single<Unit> {
    val endpoint = marketSession.featureFlags
        .resolveUrl(FeatureFlag.API_ALERT_QUOTE_DELETE_URL)
        .appendQueryParams(arrayOf("subscriptionId" to subscriptionId), true)

    return marketSession.api.deleteRequest(
        marketSession.featureFlags,
        "",
        endpoint,
        marketSession.client,
        ProviderKind.MSP
    ).map { DeleteAlertValidator.validateDeleteResponse(it) }
}
}
