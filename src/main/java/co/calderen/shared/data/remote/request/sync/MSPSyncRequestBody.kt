package co.calderen.shared.data.remote.request.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body pro synchronizaci s serverem
 */
@Serializable
data class MSPSyncRequestBody(
    val version: Int,
    @SerialName("server_last_updated_ms")
    val serverLastUpdatedMs: Long,
    val portfolios: List<MSPSyncPortfolio>,
    val quotes: List<MSPSyncQuote>,
    val transactions: List<MSPSyncTransaction>,
)
