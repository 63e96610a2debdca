/*
 * Chart response holding the request source, the request URL and a YMQueryChartResponse result,
 * each nullable.
 */
package co.calderen.shared.data.remote.response

import app.data.chart.ChartSource
import kotlinx.serialization.Serializable

@Serializable
data class MSPChartResponse(
    val requestWith: ChartSource?,
    val requestUrl: String?,
    val ymResult: YMQueryChartResponse?
)
