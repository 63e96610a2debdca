/*
 * Three blocking calls, each returning an ApiResult of body and status code or throwing
 * IOException. One fetches by provider, auth and symbols, one posts a JSON payload to a URL, and
 * one fetches a URL by provider type.
 */
package app.network

import app.portfolio.ProviderKind
import java.io.IOException

/**
 * The app's blocking HTTP calls (RemoteDataSource): each returns the body and the status code, and
 * must run off the main thread.
 */
interface NetworkClient {
    @Throws(IOException::class)
    fun fetchData(provider: ProviderKind, auth: String, symbols: String): ApiResult

    @Throws(IOException::class)
    fun postData(provider: ProviderKind, auth: String, url: String, jsonPayload: String): ApiResult

    @Throws(IOException::class)
    fun fetchDataForType(type: ProviderKind, url: String): ApiResult
}

/** A response body, "" when there was none, and its HTTP status code. */
data class ApiResult(val response: String, val code: Int)
