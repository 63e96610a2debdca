/*
 * Holds chart metadata; every field is optional and defaults to null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryChartResultMeta (
	val dataGranularity: String? = null,
	val validRanges: List<String>? = null,
	val previousClose: Float? = null
)
