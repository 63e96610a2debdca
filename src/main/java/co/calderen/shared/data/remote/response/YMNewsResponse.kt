/*
 * Root news response whose nullable items field wraps the result list.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMNewsResponse(
    val items: YMNewsItems? = null,
)
