/*
 * Holds one quote row linked to its portfolio through portfolioUid, with symbol text for display
 * and sorting and the same server-sync fields as Portfolio, plus a multi-line debug rendering.
 */
package app.portfolio3

/**
 * A quote entry belonging to a portfolio.
 */
data class Quote(
    val uid: String,
    val portfolioUid: String,
    val sortOrder: Long,
    val symbol: String,
    val symbolDisplayOverride: String?,
    val symbolSort: String,
    val notes: String?,
    val serverSynced: Boolean,
    val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean
) {
    /**
     * Uses the same trimMargin layout as Portfolio, so each field prints on its own indented line
     * under "Quote [". Null symbolDisplayOverride or notes print as "null".
     */
    override fun toString(): String =
        """
        |Quote [
        |  uid: $uid
        |  portfolio_uid: $portfolioUid
        |  sort_order: $sortOrder
        |  symbol: $symbol
        |  symbol_display_override: $symbolDisplayOverride
        |  symbol_sort: $symbolSort
        |  notes: $notes
        |  server_synced: $serverSynced
        |  updated_at_ms: $updatedAtMs
        |  server_user_id: $serverUserId
        |  server_last_updated_ms: $serverLastUpdatedMs
        |  server_deleted: $serverDeleted
        |]
        """.trimMargin()

}
