/*
 * Describes one quote record in sync requests, linked to its portfolio through portfolio_uid and
 * carrying the same server owner, update time and deletion fields as the portfolio record.
 */
package co.calderen.shared.data.remote.request.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only convert_price_to_pence has a default, so input lacking that key decodes as false, while
 * every other key must be present.
 */
@Serializable
data class MSPSyncQuote(
    @SerialName("uid") val uid: String,
    @SerialName("portfolio_uid") val portfolio_uid: String,
    @SerialName("sort_order") val sort_order: Long,
    @SerialName("symbol") val symbol: String,
    @SerialName("symbol_display_override") val symbol_display_override: String?,
    @SerialName("notes") val notes: String?,
    @SerialName("server_user_id") val server_user_id: String?,
    @SerialName("server_last_updated_ms") val server_last_updated_ms: Long,
    @SerialName("server_deleted") val server_deleted: Boolean,
    @SerialName("convert_price_to_pence") val convert_price_to_pence: Boolean = false,
)
