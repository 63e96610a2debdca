/*
 * Groups the adapters the quoteTransaction table needs for its non-SQL column types.
 */
package app.portfolio3

import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import com.squareup.sqldelight.ColumnAdapter

/** Column adapters of the quoteTransaction table. */
class CustomPriceRow {
    /**
     * Money values and the uid list are stored as String and AccountingType as Long, unlike
     * CalcRow's Money columns, which are stored as Double.
     */
    class Factory(
        val sharesAdapter: ColumnAdapter<Money, String>,
        val costPerShareAdapter: ColumnAdapter<Money, String>,
        val transactionTypeAdapter: ColumnAdapter<TransactionType, String>,
        val commissionsAdapter: ColumnAdapter<Money, String>,
        val purchaseExchangeRateAdapter: ColumnAdapter<Money, String>,
        val accountingTypeAdapter: ColumnAdapter<AccountingType, Long>,
        val accountingExecutionUidsAdapter: ColumnAdapter<List<String>, String>,
    )
}
