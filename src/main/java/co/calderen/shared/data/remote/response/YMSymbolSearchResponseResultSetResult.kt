/*
 * One symbol search match; property names serve as JSON keys, and each missing field stays null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
public data class YMSymbolSearchResponseResultSetResult(
    public val symbol: String? = null,
    public val name: String? = null,
    public val exchDisp: String? = null,
)
