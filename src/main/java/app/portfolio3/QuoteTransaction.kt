package app.portfolio3

import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

/** One row of quoteTransaction, in the table's column order. */
data class QuoteTransaction(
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
)
