/*
 * Builds reactive network requests on top of NetworkClient. Each of the three builders reads a
 * timeout from remote config, signs the URL when the provider is MSP, and wraps the client call in
 * a deferred single that runs on ioScheduler under that timeout. An error HTTP status makes the
 * request fail with the exception from ErrorMapper. Any other status yields a ChartResponseWrapper
 * holding either the decoded value or the decoding error, together with the status code. Results
 * are delivered on mainScheduler.
 */
package ads.banner

import app.data.chart.ChartResponseWrapper
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.errors.ErrorMapper
import app.logging.AppLogger
import app.portfolio.ChecksumCalculator
import app.portfolio.ProviderKind
import app.portfolio.appendQueryParams
import app.config.ConfigHolder
import app.network.ApiResult
import app.network.NetworkClient
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.observeOn
import app.support.secondsToMillis
import app.request.ApiRequest
import com.badoo.reaktive.single.singleFromFunction as fromFunction
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.subscribeOn
import com.badoo.reaktive.single.timeout
import kotlinx.serialization.DeserializationStrategy
import kotlin.time.Duration.Companion.milliseconds

/**
 * Only MSP requests are changed. For them, a checksum of the remote-config security key and the
 * current time is appended as the key parameter, and that time as the ts parameter. Every other
 * provider gets the URL back unchanged.
 */
private fun signUrl(
    remoteConfig: RemoteConfig,
    logger: AppLogger,
    provider: ProviderKind,
    originalUrl: String
): String {

    if (provider != ProviderKind.MSP) return originalUrl
    // The checksum and the ts parameter must use this single reading of the clock, or the two
    // values would not match.
    val timestamp = System.currentTimeMillis()
    val secretKey = remoteConfig.getString(FeatureFlag.SECURITY_KEY)
    val checksum = ChecksumCalculator.INSTANCE.checksum(secretKey, timestamp)
    return originalUrl.appendQueryParams(
        arrayOf(
            "key" to checksum,
            "ts" to timestamp.toString()
        )
    )
}

fun <T> NetworkClient.executeCall(
    remoteConfig: RemoteConfig,
    endpoint: String,
    responseDecoder: DeserializationStrategy<T>,
    logger: AppLogger,
    provider: ProviderKind = ProviderKind.None
): ApiRequest<T> {
    // The remote value is in seconds and is converted to milliseconds. Anything of one second or
    // less, zero included, is replaced by 15 seconds, so 30 gives 30000 ms and 1 gives 15000 ms.
    val timeoutSeconds = remoteConfig.getLong(FeatureFlag.CLIENT_TIMEOUT_SECONDS)
    val timeout = secondsToMillis(timeoutSeconds).let { timeout ->
        if (timeout <= 1_000L) {
            val fallback = secondsToMillis(15L)
            val invalid = Exception("Invalid timeout: $fallback")
            fallback
        } else timeout
    }

    // Signing runs when the request is built, not when it is subscribed, so every subscription
    // reuses the same timestamp.
    val signedUrl = signUrl(remoteConfig, logger, provider, endpoint)

    // The blocking fetch is deferred until subscription.
    val source = fromFunction { fetchDataForType(provider, signedUrl) }

    // If the fetch runs longer than the timeout, the single fails instead of emitting.
    val timeoutSource = source.timeout(timeout.milliseconds, ioScheduler)

    // This runs the fetch on ioScheduler rather than on the subscriber's thread.
    val flowResult = timeoutSource.subscribeOn(ioScheduler)

    val mapped = flowResult.map { response: ApiResult ->

        val clientError = ErrorMapper.fromHttpStatus(response.code, signedUrl)
        // A non-null result from fromHttpStatus marks an error status. Throwing inside map makes
        // the whole request fail rather than produce a wrapper.
        when {
            clientError != null -> throw ErrorMapper.mapErrorCode(response.code)
            else -> try {
                // Decoding problems do not fail the request. They are caught and returned as the
                // wrapper's error, with a null value and the status code.
                val decoded = ConfigHolder.config.decodeFromString(responseDecoder, response.response)
                ChartResponseWrapper(null, decoded, response.code)
            } catch (e: Throwable) {
                response.response
                ChartResponseWrapper(e, null, response.code)
            }
        }
    }

    // Both success and failure reach subscribers on mainScheduler.
    return mapped.observeOn(mainScheduler)
}

/**
 * Same pipeline as executeCall, but it calls fetchData with "Bearer " followed by the token. The
 * body is never decoded, so any non-error status yields a wrapper holding Unit.
 */
fun NetworkClient.executeBearerRequest(
    remoteConfig: RemoteConfig,
    token: String,
    endpoint: String,
    logger: AppLogger,
    provider: ProviderKind = ProviderKind.None
): ApiRequest<Unit> {

    val timeoutSeconds = remoteConfig.getLong(FeatureFlag.CLIENT_TIMEOUT_SECONDS)
    val timeout = secondsToMillis(timeoutSeconds).let { timeout ->
        if (timeout <= 1_000L) {
            val fallback = secondsToMillis(15L)
            val invalid = Exception("Invalid timeout: $fallback")
            fallback
        } else timeout
    }

    val signedUrl = signUrl(remoteConfig, logger, provider, endpoint)

    val source = fromFunction {
        fetchData(provider, "Bearer $token", signedUrl)
    }

    val timeoutSource = source.timeout(timeout.milliseconds, ioScheduler)

    val flowResult = timeoutSource.subscribeOn(ioScheduler)

    val mapped = flowResult.map { response: ApiResult ->

        val clientError = ErrorMapper.fromHttpStatus(response.code, signedUrl)
        when {
            clientError != null -> throw ErrorMapper.mapErrorCode(response.code)
            else -> try {
                ChartResponseWrapper(null, Unit, response.code)
            } catch (e: Throwable) {
                response.response
                ChartResponseWrapper(e, null, response.code)
            }
        }
    }

    return mapped.observeOn(mainScheduler)
}

/**
 * Same pipeline as executeCall, but it sends body through postData along with the Bearer token
 * value, and decodes the reply with responseDecoder.
 */
fun <T> NetworkClient.executeBearerRequestWithBody(
    remoteConfig: RemoteConfig,
    token: String,
    endpoint: String,
    body: String,
    responseDecoder: DeserializationStrategy<T>,
    logger: AppLogger,
    provider: ProviderKind = ProviderKind.None
): ApiRequest<T> {

    val timeoutSeconds = remoteConfig.getLong(FeatureFlag.CLIENT_TIMEOUT_SECONDS)
    val timeout = secondsToMillis(timeoutSeconds).let { timeout ->
        if (timeout <= 1_000L) {
            val fallback = secondsToMillis(15L)
            val invalid = Exception("Invalid timeout: $fallback")
            fallback
        } else timeout
    }

    val signedUrl = signUrl(remoteConfig, logger, provider, endpoint)

    val source = fromFunction {
        postData(provider, "Bearer $token", signedUrl, body)
    }

    val timeoutSource = source.timeout(timeout.milliseconds, ioScheduler)

    val flowResult = timeoutSource.subscribeOn(ioScheduler)

    val mapped = flowResult.map { response: ApiResult ->

        val clientError = ErrorMapper.fromHttpStatus(response.code, signedUrl)
        when {
            clientError != null -> throw ErrorMapper.mapErrorCode(response.code)
            else -> try {
                val decoded = ConfigHolder.config.decodeFromString(responseDecoder, response.response)
                ChartResponseWrapper(null, decoded, response.code)
            } catch (e: Throwable) {
                response.response
                ChartResponseWrapper(e, null, response.code)
            }
        }
    }

    return mapped.observeOn(mainScheduler)
}
