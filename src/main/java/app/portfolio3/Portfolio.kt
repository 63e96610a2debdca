/*
 * Holds one portfolio row, combining its display settings with server-sync fields such as the
 * synced flag, timestamps and deleted flag, and prints it as a multi-line debug block.
 */
package app.portfolio3

/**
 * A user portfolio and its sync state.
 */
data class Portfolio(
    val uid: String,
    val sortOrder: Long,
    val name: String,
    val notes: String?,
    val useLocalCurrency: Boolean,
    val useLocalCurrencyForTotals: Boolean,
    val excludeFromTotals: Boolean,
    /** Whether this row has been synced with the server. */
    val serverSynced: Boolean,
    val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean,
    val hideClosedPositions: Boolean,
    val hideClosedQuotes: Boolean
) {
    /**
     * Replaces the data-class default; trimMargin drops the blank first and last lines and the
     * indent up to each bar, so output runs from "Portfolio [" to "]". Labels are snake_case, and
     * a null notes or serverUserId prints as "null".
     */
    override fun toString(): String =
        """
        |Portfolio [
        |  uid: $uid
        |  sort_order: $sortOrder
        |  name: $name
        |  notes: $notes
        |  use_local_currency: $useLocalCurrency
        |  use_local_currency_for_totals: $useLocalCurrencyForTotals
        |  exclude_from_totals: $excludeFromTotals
        |  server_synced: $serverSynced
        |  updated_at_ms: $updatedAtMs
        |  server_user_id: $serverUserId
        |  server_last_updated_ms: $serverLastUpdatedMs
        |  server_deleted: $serverDeleted
        |  hide_closed_positions: $hideClosedPositions
        |  hide_closed_quotes: $hideClosedQuotes
        |]
        """.trimMargin()
}
