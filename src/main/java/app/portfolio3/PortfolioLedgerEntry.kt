/*
 * Carries one flat ledger query row as immutable values, with the transaction's own columns first
 * and the joined tables' columns after them, so one object holds everything a ledger line needs.
 * Money, TransactionType and AccountingType values arrive already typed, and the nullable
 * properties follow the columns that may be empty. Because it is a data class, equals and hashCode
 * compare every property, so two rows that differ only in a joined table's sync field are unequal.
 * Nothing here computes a value; the type only stores and prints.
 */
package app.portfolio3

import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/**
 * Result row of the portfolio ledger query. The `Alt` and `AltTwo` properties hold columns of
 * the second and third joined table whose names repeat an earlier column.
 */
data class PortfolioLedgerEntry(
    val uid: String,
    val quoteUid: String,
    val shares: Money,
    val costPerShare: Money,
    val transactionType: TransactionType,
    val time: Long,
    val commissions: Money,
    val commissionsUsePercentage: Boolean,
    val purchaseExchangeRate: Money?,
    val notes: String?,
    val serverSynced: Boolean,
    val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean,
    val accountingType: AccountingType,
    val accountingExecutionUids: List<String>?,
    val uidAlt: String,
    val portfolioUid: String,
    val sortOrder: Long,
    val symbol: String,
    val symbolDisplayOverride: String?,
    val symbolSort: String,
    val notesAlt: String?,
    val serverSyncedAlt: Boolean,
    val updatedAtMsAlt: Long,
    val serverUserIdAlt: String?,
    val serverLastUpdatedMsAlt: Long,
    val serverDeletedAlt: Boolean,
    val uidAltTwo: String,
    val sortOrderAlt: Long,
    val name: String,
    val notesAltTwo: String?,
    val useLocalCurrency: Boolean,
    val useLocalCurrencyForTotals: Boolean,
    val excludeFromTotals: Boolean,
    val serverSyncedAltTwo: Boolean,
    val updatedAtMsAltTwo: Long,
    val serverUserIdAltTwo: String?,
    val serverLastUpdatedMsAltTwo: Long,
    val serverDeletedAltTwo: Boolean,
    val hideClosedPositions: Boolean,
    val hideClosedQuotes: Boolean,
) {
    /**
     * Prints each property under its column label. A repeated name carries one underscore per
     * earlier column of that name, so uidAlt prints as uid_, uidAltTwo as uid__, and sortOrderAlt
     * as sort_order_ because sort_order appears once before it. accountingExecutionUids prints
     * through List's own toString, for example [a, b], or as null.
     */
    override fun toString(): String = """
  |SelectForPortfolioLedger [
  |  uid: $uid
  |  quote_uid: $quoteUid
  |  shares: $shares
  |  cost_per_share: $costPerShare
  |  transaction_type: $transactionType
  |  time: $time
  |  commissions: $commissions
  |  commissions_use_percentage: $commissionsUsePercentage
  |  purchase_exchange_rate: $purchaseExchangeRate
  |  notes: $notes
  |  server_synced: $serverSynced
  |  updated_at_ms: $updatedAtMs
  |  server_user_id: $serverUserId
  |  server_last_updated_ms: $serverLastUpdatedMs
  |  server_deleted: $serverDeleted
  |  accounting_type: $accountingType
  |  accounting_execution_uids: $accountingExecutionUids
  |  uid_: $uidAlt
  |  portfolio_uid: $portfolioUid
  |  sort_order: $sortOrder
  |  symbol: $symbol
  |  symbol_display_override: $symbolDisplayOverride
  |  symbol_sort: $symbolSort
  |  notes_: $notesAlt
  |  server_synced_: $serverSyncedAlt
  |  updated_at_ms_: $updatedAtMsAlt
  |  server_user_id_: $serverUserIdAlt
  |  server_last_updated_ms_: $serverLastUpdatedMsAlt
  |  server_deleted_: $serverDeletedAlt
  |  uid__: $uidAltTwo
  |  sort_order_: $sortOrderAlt
  |  name: $name
  |  notes__: $notesAltTwo
  |  use_local_currency: $useLocalCurrency
  |  use_local_currency_for_totals: $useLocalCurrencyForTotals
  |  exclude_from_totals: $excludeFromTotals
  |  server_synced__: $serverSyncedAltTwo
  |  updated_at_ms__: $updatedAtMsAltTwo
  |  server_user_id__: $serverUserIdAltTwo
  |  server_last_updated_ms__: $serverLastUpdatedMsAltTwo
  |  server_deleted__: $serverDeletedAltTwo
  |  hide_closed_positions: $hideClosedPositions
  |  hide_closed_quotes: $hideClosedQuotes
  |]
  """.trimMargin()
}
