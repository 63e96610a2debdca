/*
 * Describes one quote row in a sync payload; kotlinx.serialization maps each property to the
 * snake_case JSON key given in its @SerialName.
 */
package co.calderen.shared.data.remote.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three nullable fields may be sent as JSON null, while the server_ fields carry per-row sync
 * state alongside the quote's own data.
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
)
