/*
 * Holds one transaction record exchanged with a server for sync, with share counts and amounts
 * kept as strings, plus server fields for owner, last update time and deletion.
 */
package co.calderen.shared.data.remote.request

import kotlinx.serialization.Serializable
import app.portfolio6.AccountingType

/**
 * accounting_type and accounting_execution_uids have defaults, so decoding accepts input without
 * them and falls back to FIFO and an empty list.
 */
@Serializable
data class MSPSyncTransaction(
    val uid: String,
    val quote_uid: String,
    val shares: String,
    val cost_per_share: String,
    val transaction_type: Int,
    val time_ms: Long,
    val commissions: String,
    val commissions_use_percentage: Boolean,
    val purchase_exchange_rate: String?,
    val notes: String?,
    val accounting_type: AccountingType = AccountingType.FIFO,
    val accounting_execution_uids: List<String> = emptyList(),
    val server_user_id: String?,
    val server_last_updated_ms: Long,
    val server_deleted: Boolean
)
