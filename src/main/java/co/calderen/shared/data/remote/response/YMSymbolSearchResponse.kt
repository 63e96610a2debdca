/*
 * Top-level symbol search reply, read from the JSON key ResultSet; a missing key leaves it null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class YMSymbolSearchResponse(
    @SerialName(value = "ResultSet")
    public val ResultSet: YMSymbolSearchResponseResultSet? = null,
)
