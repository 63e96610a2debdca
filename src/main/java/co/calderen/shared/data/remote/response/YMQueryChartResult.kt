/*
 * One chart result holding meta, indicators, and a timestamp list whose individual entries may
 * also be null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChartResult(
    val meta: YMQueryChartResultMeta? = null,
    val timestamp: List<Long?>? = null,
    val indicators: YMQueryChartResultIndicators? = null,
)
