/*
 * Describes one portfolio record exchanged in sync requests, serialized by kotlinx.serialization
 * under keys that match each property name; it carries display and totals flags plus the server's
 * owner id, last update time in milliseconds and deletion marker.
 */
package co.calderen.shared.data.remote.request.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding with the default Json configuration fails on any missing
 * key; notes and server_user_id still accept an explicit null.
 */
@Serializable
data class MSPSyncPortfolio(
    @SerialName("uid") val uid: String,
    @SerialName("sort_order") val sort_order: Long,
    @SerialName("name") val name: String,
    @SerialName("notes") val notes: String?,
    @SerialName("use_local_currency") val use_local_currency: Boolean,
    @SerialName("use_local_currency_for_totals") val use_local_currency_for_totals: Boolean,
    @SerialName("exclude_from_totals") val exclude_from_totals: Boolean,
    @SerialName("hide_closed_positions") val hide_closed_positions: Boolean,
    @SerialName("hide_closed_quotes") val hide_closed_quotes: Boolean,
    @SerialName("server_user_id") val server_user_id: String?,
    @SerialName("server_last_updated_ms") val server_last_updated_ms: Long,
    @SerialName("server_deleted") val server_deleted: Boolean,
)
