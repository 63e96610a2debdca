/*
 * Root of the chart query response, with chart null when the key is absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChartResponse(
    val chart: YMQueryChart? = null,
)
