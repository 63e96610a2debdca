package co.calderen.shared.data.remote.request.sync

import app.portfolio6.AccountingType
import kotlinx.serialization.Serializable

/**
 * Transakce v sync requestu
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
    // Volitelna pole; pri chybejici hodnote se pouziji vychozi (FIFO + prazdny seznam).
    val accounting_type: AccountingType = AccountingType.FIFO,
    val accounting_execution_uids: List<String> = emptyList(),
    val server_user_id: String?,
    val server_last_updated_ms: Long,
    val server_deleted: Boolean
)
