/*
 * Serializable record of one portfolio's display settings and server sync state; with no
 * @SerialName, the snake_case property names serve as the serialized keys unchanged.
 */
package co.calderen.shared.data.remote.request

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every value, including the nullable notes and server_user_id, must
 * be passed when constructing.
 */
@Serializable
data class MSPSyncPortfolio(val uid: String,
                            val sort_order: Long,
                            val name: String,
                            val notes: String?,
                            val use_local_currency: Boolean,
                            val use_local_currency_for_totals: Boolean,
                            val exclude_from_totals: Boolean,
                            val hide_closed_positions: Boolean,
                            val hide_closed_quotes: Boolean,
                            val server_user_id: String?,
                            val server_last_updated_ms: Long,
                            val server_deleted: Boolean)
