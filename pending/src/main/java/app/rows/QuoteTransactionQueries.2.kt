/*
 * Builds QuoteTransactionCalcRow objects from 70-column rows, where columns 0–16 carry
 * quote-transaction fields and columns 17–69 carry calc fields. MetricRowReader reads one cursor
 * row, decodes stored strings and the accounting type through quoteTransactionAdapter and stored
 * doubles through calcQuoteTransactionAdapter, and passes the 70 values to any FunctionN.
 * CalcRowMapper is such a FunctionN: it checks the count, casts each argument and builds the row
 * through createRow. The two halves connect only through argument position, so reader, mapper,
 * createRow and the row constructor must all keep the same column order. Neither holds per-row
 * state, so one instance can map many rows.
 */
package app.rows

import app.portfolio6.AccountingType
import domain.TransactionType
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda
import app.portfolio3.PortfolioLedgerEntry
import model.QuoteTransactionCalcRow
import app.portfolio3.SelectQuoteTransactionCalc
import app.di.Money

/**
 * The database is kept so the row readers can reach its column adapters when decoding.
 */
class QuoteTransactionQueries(
    private val database: Database,
) {

    /**
     * This mapper has the same 70-column layout as SummaryRowMapper but builds a
     * QuoteTransactionCalcRow. Any change to the column list must be made in both mappers and in
     * MetricRowReader.
     */
    object CalcRowMapper : Lambda<QuoteTransactionCalcRow>(70), FunctionN<QuoteTransactionCalcRow> {
        /**
         * The parameter order here must match the casts in invoke and the QuoteTransactionCalcRow
         * constructor, because both calls are positional.
         */
        fun createRow(
            uid: String,
            quoteUid: String,
            costPerShare: Money,
            unitCost: Money,
            transactionType: TransactionType,
            time: Long,
            commissions: Money,
            commissionsUsePercentage: Boolean,
            purchaseExchangeRate: Money?,
            notes: String?,
            serverSynced: Boolean,
            updatedAtMs: Long,
            serverUserId: String?,
            serverLastUpdatedMs: Long,
            serverDeleted: Boolean,
            accountingType: AccountingType,
            accountingExecutionUids: List<String>?,
            calcUid: String,
            portfolioUid: String,
            calcQuoteUid: String,
            transactionUid: String,
            calcCurrency: String,
            calcCurrencyLocal: String,
            calcValue: Money,
            calcValueLocal: Money,
            calcSoldValue: Money,
            calcSoldValueLocal: Money,
            calcCostBasis: Money,
            calcCostBasisLocal: Money,
            calcSoldCostBasis: Money,
            calcSoldCostBasisLocal: Money,
            calcCommissions: Money,
            calcCommissionsLocal: Money,
            calcSellCommissions: Money,
            calcSellCommissionsLocal: Money,
            calcCostBasisWithoutCommissions: Money,
            calcCostBasisWithoutCommissionsLocal: Money,
            calcDailyChange: Money,
            calcDailyChangeLocal: Money,
            calcDailyChangePercent: Money,
            calcDailyChangePercentLocal: Money,
            calcTotalChange: Money,
            calcTotalChangeLocal: Money,
            calcDividends: Money,
            calcDividendsLocal: Money,
            calcOverallReturn: Money,
            calcOverallReturnLocal: Money,
            calcOverallReturnPercent: Money,
            calcOverallReturnPercentLocal: Money,
            calcRealizedReturn: Money,
            calcRealizedReturnLocal: Money,
            calcRealizedReturnPercent: Money,
            calcRealizedReturnPercentLocal: Money,
            calcRealizedYtdReturn: Money,
            calcRealizedYtdReturnLocal: Money,
            calcNumCurrencies: Long,
            calcNumTransactions: Long,
            calcTempAdjustedCostBasis: Money,
            calcTempAdjustedCostBasisLocal: Money,
            calcCostPerShare: Money,
            calcCostPerShareLocal: Money,
            calcSharesBought: Money,
            calcSharesBoughtLocal: Money,
            calcSharesOwned: Money,
            calcSharesOwnedLocal: Money,
            calcTempCostBasis: Money,
            calcTempCostBasisLocal: Money,
            calcInvalidMessage: String?,
            calcEffectiveRate: Money,
            calcEffectiveRateLocal: Money,
        ): QuoteTransactionCalcRow {
            // The constructor is called positionally, so its parameter order must match this list
            // exactly. Reordering fields in QuoteTransactionCalcRow would silently exchange
            // same-typed values such as a metric and its Local twin.
            return QuoteTransactionCalcRow(
                uid,
                quoteUid,
                costPerShare,
                unitCost,
                transactionType,
                time,
                commissions,
                commissionsUsePercentage,
                purchaseExchangeRate,
                notes,
                serverSynced,
                updatedAtMs,
                serverUserId,
                serverLastUpdatedMs,
                serverDeleted,
                accountingType,
                accountingExecutionUids,
                calcUid,
                portfolioUid,
                calcQuoteUid,
                transactionUid,
                calcCurrency,
                calcCurrencyLocal,
                calcValue,
                calcValueLocal,
                calcSoldValue,
                calcSoldValueLocal,
                calcCostBasis,
                calcCostBasisLocal,
                calcSoldCostBasis,
                calcSoldCostBasisLocal,
                calcCommissions,
                calcCommissionsLocal,
                calcSellCommissions,
                calcSellCommissionsLocal,
                calcCostBasisWithoutCommissions,
                calcCostBasisWithoutCommissionsLocal,
                calcDailyChange,
                calcDailyChangeLocal,
                calcDailyChangePercent,
                calcDailyChangePercentLocal,
                calcTotalChange,
                calcTotalChangeLocal,
                calcDividends,
                calcDividendsLocal,
                calcOverallReturn,
                calcOverallReturnLocal,
                calcOverallReturnPercent,
                calcOverallReturnPercentLocal,
                calcRealizedReturn,
                calcRealizedReturnLocal,
                calcRealizedReturnPercent,
                calcRealizedReturnPercentLocal,
                calcRealizedYtdReturn,
                calcRealizedYtdReturnLocal,
                calcNumCurrencies,
                calcNumTransactions,
                calcTempAdjustedCostBasis,
                calcTempAdjustedCostBasisLocal,
                calcCostPerShare,
                calcCostPerShareLocal,
                calcSharesBought,
                calcSharesBoughtLocal,
                calcSharesOwned,
                calcSharesOwnedLocal,
                calcTempCostBasis,
                calcTempCostBasisLocal,
                calcInvalidMessage,
                calcEffectiveRate,
                calcEffectiveRateLocal,
            )
        }

        /**
         * This mapper passes arguments to createRow by position, not by name. The casts must stay
         * in the same order as the createRow parameters, and those must stay in the order of the
         * QuoteTransactionCalcRow constructor. Neighbouring Money parameters would swap without
         * any compile error.
         */
        override fun invoke(vararg args: Any?): QuoteTransactionCalcRow {
            // The count is checked before any cast, so a reader supplying 69 or 71 values fails
            // with IllegalArgumentException and the message "Expected 70 arguments". That is
            // clearer than an index or cast error partway through. A set of values with the right
            // count but shifted by one column still passes this check, and fails, if at all, only
            // at a cast.
            require(args.size == 70) { "Expected 70 arguments" }
            // Each cast checks its value: a wrong type throws, and so does a null at a
            // non-nullable type such as args[0] as String. Only positions 8, 9, 12, 16 and 67
            // accept null. Long fields go through Number.toLong(), so any boxed number is
            // accepted; for example, an Int 5 becomes 5L and a Double 5.9 becomes 5L. For args[16]
            // the cast checks only that the value is a List, because element types are erased at
            // runtime.
            return createRow(
                args[0] as String,
                args[1] as String,
                args[2] as Money,
                args[3] as Money,
                args[4] as TransactionType,
                (args[5] as Number).toLong(),
                args[6] as Money,
                args[7] as Boolean,
                args[8] as Money?,
                args[9] as String?,
                args[10] as Boolean,
                (args[11] as Number).toLong(),
                args[12] as String?,
                (args[13] as Number).toLong(),
                args[14] as Boolean,
                args[15] as AccountingType,
                args[16] as List<String>?,
                args[17] as String,
                args[18] as String,
                args[19] as String,
                args[20] as String,
                args[21] as String,
                args[22] as String,
                args[23] as Money,
                args[24] as Money,
                args[25] as Money,
                args[26] as Money,
                args[27] as Money,
                args[28] as Money,
                args[29] as Money,
                args[30] as Money,
                args[31] as Money,
                args[32] as Money,
                args[33] as Money,
                args[34] as Money,
                args[35] as Money,
                args[36] as Money,
                args[37] as Money,
                args[38] as Money,
                args[39] as Money,
                args[40] as Money,
                args[41] as Money,
                args[42] as Money,
                args[43] as Money,
                args[44] as Money,
                args[45] as Money,
                args[46] as Money,
                args[47] as Money,
                args[48] as Money,
                args[49] as Money,
                args[50] as Money,
                args[51] as Money,
                args[52] as Money,
                args[53] as Money,
                args[54] as Money,
                (args[55] as Number).toLong(),
                (args[56] as Number).toLong(),
                args[57] as Money,
                args[58] as Money,
                args[59] as Money,
                args[60] as Money,
                args[61] as Money,
                args[62] as Money,
                args[63] as Money,
                args[64] as Money,
                args[65] as Money,
                args[66] as Money,
                args[67] as String?,
                args[68] as Money,
                args[69] as Money,
            )
        }
    }

    // Reads the 70 columns of a row, decoding adapted ones, and hands them to the mapper.
    class MetricRowReader<T>(
        private val rowMapper: FunctionN<T>,
        private val queries: QuoteTransactionQueries,
    ) : Lambda<T>(1), (SqlCursor) -> T {
        /**
         * Quote columns 2, 3, 4 and 6 are read as strings and decoded through the quote
         * transaction adapters. Calc columns 23 to 69 are read as doubles and decoded through the
         * calc adapters, except the counts at 55 and 56 and the message at 67. The getter used for
         * each column must match how that column is stored.
         */
        fun readMetrics(cursor: SqlCursor): T {
            // Argument i is column i for all 70 values. Columns 7, 10 and 14 give true only when
            // they hold 1, so 0 or 2 give false, and a NULL throws at the !!. Columns 8 and 16 are
            // decoded only when non-null, while every other adapted column is passed to decode as
            // read. The longs at 5, 11, 13, 55 and 56 are also passed as read, and with
            // CalcRowMapper as rowMapper, a NULL in any of them throws at its Number cast.
            return rowMapper.invoke(
                cursor.getString(0),
                cursor.getString(1),
                queries.database.quoteTransactionAdapter.costPerShareAdapter.decode(cursor.getString(2)),
                queries.database.quoteTransactionAdapter.unitCostAdapter.decode(cursor.getString(3)),
                queries.database.quoteTransactionAdapter.transactionTypeAdapter.decode(cursor.getString(4)),
                cursor.getLong(5),
                queries.database.quoteTransactionAdapter.commissionsAdapter.decode(cursor.getString(6)),
                cursor.getLong(7)!! == 1L,
                cursor.getString(8)?.let { queries.database.quoteTransactionAdapter.purchaseExchangeRateAdapter.decode(it) },
                cursor.getString(9),
                cursor.getLong(10)!! == 1L,
                cursor.getLong(11),
                cursor.getString(12),
                cursor.getLong(13),
                cursor.getLong(14)!! == 1L,
                queries.database.quoteTransactionAdapter.accountingTypeAdapter.decode(cursor.getLong(15)),
                cursor.getString(16)?.let {
                    // Null in column 16 stays null. The list adapter is applied only to a stored
                    // string.
                    queries.database.quoteTransactionAdapter.accountingExecutionUidsAdapter.decode(it)
                },
                cursor.getString(17),
                cursor.getString(18),
                cursor.getString(19),
                cursor.getString(20),
                cursor.getString(21),
                cursor.getString(22),
                queries.database.calcQuoteTransactionAdapter.calcValueAdapter.decode(cursor.getDouble(23)),
                queries.database.calcQuoteTransactionAdapter.calcValueLocalAdapter.decode(cursor.getDouble(24)),
                queries.database.calcQuoteTransactionAdapter.calcSoldValueAdapter.decode(cursor.getDouble(25)),
                queries.database.calcQuoteTransactionAdapter.calcSoldValueLocalAdapter.decode(cursor.getDouble(26)),
                queries.database.calcQuoteTransactionAdapter.calcCostBasisAdapter.decode(cursor.getDouble(27)),
                queries.database.calcQuoteTransactionAdapter.calcCostBasisLocalAdapter.decode(cursor.getDouble(28)),
                queries.database.calcQuoteTransactionAdapter.calcSoldCostBasisAdapter.decode(cursor.getDouble(29)),
                queries.database.calcQuoteTransactionAdapter.calcSoldCostBasisLocalAdapter.decode(cursor.getDouble(30)),
                queries.database.calcQuoteTransactionAdapter.calcCommissionsAdapter.decode(cursor.getDouble(31)),
                queries.database.calcQuoteTransactionAdapter.calcCommissionsLocalAdapter.decode(cursor.getDouble(32)),
                queries.database.calcQuoteTransactionAdapter.calcSellCommissionsAdapter.decode(cursor.getDouble(33)),
                queries.database.calcQuoteTransactionAdapter.calcSellCommissionsLocalAdapter.decode(cursor.getDouble(34)),
                queries.database.calcQuoteTransactionAdapter.calcCostBasisWithoutCommissionsAdapter.decode(cursor.getDouble(35)),
                queries.database.calcQuoteTransactionAdapter.calcCostBasisWithoutCommissionsLocalAdapter.decode(cursor.getDouble(36)),
                queries.database.calcQuoteTransactionAdapter.calcDailyChangeAdapter.decode(cursor.getDouble(37)),
                queries.database.calcQuoteTransactionAdapter.calcDailyChangeLocalAdapter.decode(cursor.getDouble(38)),
                queries.database.calcQuoteTransactionAdapter.calcDailyChangePercentAdapter.decode(cursor.getDouble(39)),
                queries.database.calcQuoteTransactionAdapter.calcDailyChangePercentLocalAdapter.decode(cursor.getDouble(40)),
                queries.database.calcQuoteTransactionAdapter.calcTotalChangeAdapter.decode(cursor.getDouble(41)),
                queries.database.calcQuoteTransactionAdapter.calcTotalChangeLocalAdapter.decode(cursor.getDouble(42)),
                queries.database.calcQuoteTransactionAdapter.calcDividendsAdapter.decode(cursor.getDouble(43)),
                queries.database.calcQuoteTransactionAdapter.calcDividendsLocalAdapter.decode(cursor.getDouble(44)),
                queries.database.calcQuoteTransactionAdapter.calcOverallReturnAdapter.decode(cursor.getDouble(45)),
                queries.database.calcQuoteTransactionAdapter.calcOverallReturnLocalAdapter.decode(cursor.getDouble(46)),
                queries.database.calcQuoteTransactionAdapter.calcOverallReturnPercentAdapter.decode(cursor.getDouble(47)),
                queries.database.calcQuoteTransactionAdapter.calcOverallReturnPercentLocalAdapter.decode(cursor.getDouble(48)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedReturnAdapter.decode(cursor.getDouble(49)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedReturnLocalAdapter.decode(cursor.getDouble(50)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedReturnPercentAdapter.decode(cursor.getDouble(51)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedReturnPercentLocalAdapter.decode(cursor.getDouble(52)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedYtdReturnAdapter.decode(cursor.getDouble(53)),
                queries.database.calcQuoteTransactionAdapter.calcRealizedYtdReturnLocalAdapter.decode(cursor.getDouble(54)),
                cursor.getLong(55),
                cursor.getLong(56),
                queries.database.calcQuoteTransactionAdapter.calcTempAdjustedCostBasisAdapter.decode(cursor.getDouble(57)),
                queries.database.calcQuoteTransactionAdapter.calcTempAdjustedCostBasisLocalAdapter.decode(cursor.getDouble(58)),
                queries.database.calcQuoteTransactionAdapter.calcCostPerShareAdapter.decode(cursor.getDouble(59)),
                queries.database.calcQuoteTransactionAdapter.calcCostPerShareLocalAdapter.decode(cursor.getDouble(60)),
                queries.database.calcQuoteTransactionAdapter.calcSharesBoughtAdapter.decode(cursor.getDouble(61)),
                queries.database.calcQuoteTransactionAdapter.calcSharesBoughtLocalAdapter.decode(cursor.getDouble(62)),
                queries.database.calcQuoteTransactionAdapter.calcSharesOwnedAdapter.decode(cursor.getDouble(63)),
                queries.database.calcQuoteTransactionAdapter.calcSharesOwnedLocalAdapter.decode(cursor.getDouble(64)),
                queries.database.calcQuoteTransactionAdapter.calcTempCostBasisAdapter.decode(cursor.getDouble(65)),
                queries.database.calcQuoteTransactionAdapter.calcTempCostBasisLocalAdapter.decode(cursor.getDouble(66)),
                cursor.getString(67),
                queries.database.calcQuoteTransactionAdapter.calcEffectiveRateAdapter.decode(cursor.getDouble(68)),
                queries.database.calcQuoteTransactionAdapter.calcEffectiveRateLocalAdapter.decode(cursor.getDouble(69)),
            )
        }

        /**
         * This only delegates, so the row is read the same way whether it is called as a function
         * or through readMetrics.
         */
        override fun invoke(c: SqlCursor): T {
            // Nothing between the cursor and the row mapper catches an exception. A failed decode,
            // a NULL boolean column or a rejected argument count therefore stops at the caller of
            // this function, and no row is produced. On success, whatever rowMapper returns is
            // returned as T unchanged.
            return readMetrics(c)
        }
    }
}
