/*
 * Chart section holding a nullable list of chart results, defaulting to null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChart(
    val result: List<YMQueryChartResult>? = null,
)
