package transactions

import app.portfolio3.SelectCalcForQuote
import app.portfolio4.Transaction
import app.portfolio4.TransactionDraft
import app.portfolio6.AccountingType
import di.ScreenModule

/** The stored transactions of a quote as the CSV export reads them. */
object TransactionQueries {
    /**
     * Oldest first. Transaction's accessors follow the quoteTransaction columns in order: name is
     * the uid, code the quote uid, price the shares, cost the cost per share, currency the type,
     * amount the time, active the percentage commissions, fee the exchange rate, description the
     * notes, address the accounting type and items the lots sold.
     */
    fun forQuote(db: ScreenModule, quoteUid: String): List<Transaction> =
        db.navigation.selectCalcForQuote(quoteUid).executeAsList().map { it as SelectCalcForQuote }.map { row ->
            TransactionDraft(row.quoteUid).apply {
                name = row.uid; price = row.shares; cost = row.costPerShare; currency = row.transactionType
                amount = row.time; commissions = row.commissions; isActive = row.commissionsUsePercentage
                fee = row.purchaseExchangeRate; description = row.notes ?: ""
                address = row.accountingType ?: AccountingType.FIFO; items = row.accountingExecutionUids ?: emptyList()
            }
        }
}
