/*
 * Holds decoded indicator data; a missing quote field decodes as null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChartResultIndicators (
    val quote: List<YMQueryChartResultIndicatorsQuote>? = null
)
