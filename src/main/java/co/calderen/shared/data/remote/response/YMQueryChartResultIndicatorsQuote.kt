/*
 * Carries price and volume series; absent fields decode as null, and any entry may be null.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChartResultIndicatorsQuote (
	val close: List<Float?>? = null,
	val volume: List<Float?>? = null,
	val low: List<Float?>? = null,
	val open: List<Float?>? = null,
	val high: List<Float?>? = null
)
