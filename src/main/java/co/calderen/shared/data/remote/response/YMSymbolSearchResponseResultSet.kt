/*
 * Holds a symbol search's query text and matches, read from the JSON keys Query and Result; either
 * stays null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class YMSymbolSearchResponseResultSet(
    @SerialName(value = "Query")
    public val Query: String? = null,
    @SerialName(value = "Result")
    public val Result: List<YMSymbolSearchResponseResultSetResult>? = null,
)
