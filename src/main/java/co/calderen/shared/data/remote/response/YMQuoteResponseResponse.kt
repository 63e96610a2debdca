/*
 * Deserialized quote reply; a missing result field leaves the list null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
public data class YMQuoteResponseResponse(
    public val result: List<YMQuoteResult>? = null,
)
