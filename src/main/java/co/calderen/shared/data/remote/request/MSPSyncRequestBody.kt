/*
 * Defines the top-level sync payload: a version number and a millisecond timestamp, plus lists of
 * portfolios, quotes and transactions.
 */
package co.calderen.shared.data.remote.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MSPSyncRequestBody(
    @SerialName("version") val version: Int,
    @SerialName("server_last_updated_ms") val serverLastUpdatedMs: Long,
    @SerialName("portfolios") val portfolios: List<MSPSyncPortfolio>,
    @SerialName("quotes") val quotes: List<MSPSyncQuote>,
    @SerialName("transactions") val transactions: List<MSPSyncTransaction>,
)
