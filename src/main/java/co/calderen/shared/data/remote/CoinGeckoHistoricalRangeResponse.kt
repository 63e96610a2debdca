/*
 * Serializable response holding one field, prices, a list of string arrays.
 */
package co.calderen.shared.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CoinGeckoHistoricalRangeResponse(val prices: List<Array<String>>)
