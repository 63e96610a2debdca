/*
 * Declares the quoteTransaction queries and writes: calc reads per quote, symbol or uid, sync
 * queries by server user, and inserts and updates of whole or partial rows.
 */
package app.portfolio3

import kotlin.jvm.functions.FunctionN
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

interface QuoteTransactionSource {
    fun deleteByQuoteUid(quoteUid: String): Unit

    /**
     * Most queries here return Query<*>, so each caller's cast sets the row type, not this
     * interface.
     */
    fun selectCalcsForQuotesLessThanTime(quoteUids: Collection<String>, time: Long): Query<*>

    fun getQuotesWithTransactions(quoteUids: Collection<String>): Query<*>

    fun selectLatestServerUpdated(serverUserId: String?): Query<*>

    fun selectNotUploadedToServer(serverUserId: String?): Query<*>

    fun getNumQuoteTransactionsForSymbol(symbol: String): Query<*>

    fun selectCalcForQuoteSymbol(symbol: String): Query<*>

    fun selectCalcsForQuotes(quoteUids: Collection<String>): Query<*>

    fun selectForPortfolioLedger(portfolioUid: String): Query<*>

    /**
     * Money columns are stored as String and accountingType as Long through
     * CustomPriceRow.Factory's adapters. notes must be non-null here, though
     * QuoteTransaction.notes is nullable.
     */
    fun insert(uid: String, quoteUid: String, shares: Money, pricePerShare: Money, transactionType: TransactionType, time: Long, commissions: Money, commissionsUsePercentage: Boolean, purchaseExchangeRate: Money?, notes: String, accountingType: AccountingType, accountingExecutionUids: List<String>?, serverUserId: String?, serverLastUpdatedMs: Long,): Unit

    fun selectQuoteTransactionCalc(uid: String): Query<*>

    fun selectCalcForQuote(quoteUid: String): Query<*>

    fun deleteByUids(uids: Collection<String>): Unit

    fun getNumQuoteTransactions(quoteUid: String): Query<*>

    fun selectTransactionIdsWhereIdsIn(uids: Collection<String>): Query<*>

    /**
     * The three updates take uid last as the key. updateTransactionDetails leaves out quoteUid and
     * the server fields, and updateTransactionWithQuote includes both.
     */
    fun updateTransactionDetails(shares: Money, pricePerShare: Money, transactionType: TransactionType, time: Long, commissions: Money, commissionsUsePercentage: Boolean, purchaseExchangeRate: Money?, notes: String, accountingType: AccountingType, accountingExecutionUids: List<String>?, uid: String,): Unit

    fun updateQuoteUid(quoteUid: String, uid: String): Unit

    fun updateTransactionWithQuote(quoteUid: String, shares: Money, pricePerShare: Money, transactionType: TransactionType, time: Long, commissions: Money, commissionsUsePercentage: Boolean, purchaseExchangeRate: Money?, notes: String, serverUserId: String?, serverLastUpdatedMs: Long, accountingType: AccountingType, accountingExecutionUids: List<String>?, uid: String,): Unit

    /**
     * updateAccounting rewrites only accountingType and accountingExecutionUids, and the uid list
     * may be null.
     */
    fun updateAccounting(accountingType: AccountingType, accountingExecutionUids: List<String>?, uid: String,): Unit
}
