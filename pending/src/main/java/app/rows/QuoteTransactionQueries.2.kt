package app.rows

import app.portfolio6.AccountingType
import domain.TransactionType
import com.squareup.sqldelight.db.SqlCursor as c_2
import com.squareup.sqldelight.db.SqlPreparedStatement as f_2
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
     * The arity 70 passed to Lambda must equal the number of values invoke expects and the number
     * of columns MetricRowReader supplies.
     */
    object SummaryRowMapper : Lambda<SelectQuoteTransactionCalc>(70), FunctionN<SelectQuoteTransactionCalc> {
        /**
         * The parameter order here defines the meaning of each index in invoke. Time values are
         * Long, while money-like values stay as Money.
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
        ): SelectQuoteTransactionCalc {
            // Named arguments bind each value to its field by name. Reordering the fields of
            // SelectQuoteTransactionCalc does not change which value each field receives.
            return SelectQuoteTransactionCalc(
                uid = uid,
                quoteUid = quoteUid,
                costPerShare = costPerShare,
                unitCost = unitCost,
                transactionType = transactionType,
                time = time,
                commissions = commissions,
                commissionsUsePercentage = commissionsUsePercentage,
                purchaseExchangeRate = purchaseExchangeRate,
                notes = notes,
                serverSynced = serverSynced,
                updatedAtMs = updatedAtMs,
                serverUserId = serverUserId,
                serverLastUpdatedMs = serverLastUpdatedMs,
                serverDeleted = serverDeleted,
                accountingType = accountingType,
                accountingExecutionUids = accountingExecutionUids,
                calcUid = calcUid,
                portfolioUid = portfolioUid,
                calcQuoteUid = calcQuoteUid,
                transactionUid = transactionUid,
                calcCurrency = calcCurrency,
                calcCurrencyLocal = calcCurrencyLocal,
                calcValue = calcValue,
                calcValueLocal = calcValueLocal,
                calcSoldValue = calcSoldValue,
                calcSoldValueLocal = calcSoldValueLocal,
                calcCostBasis = calcCostBasis,
                calcCostBasisLocal = calcCostBasisLocal,
                calcSoldCostBasis = calcSoldCostBasis,
                calcSoldCostBasisLocal = calcSoldCostBasisLocal,
                calcCommissions = calcCommissions,
                calcCommissionsLocal = calcCommissionsLocal,
                calcSellCommissions = calcSellCommissions,
                calcSellCommissionsLocal = calcSellCommissionsLocal,
                calcCostBasisWithoutCommissions = calcCostBasisWithoutCommissions,
                calcCostBasisWithoutCommissionsLocal = calcCostBasisWithoutCommissionsLocal,
                calcDailyChange = calcDailyChange,
                calcDailyChangeLocal = calcDailyChangeLocal,
                calcDailyChangePercent = calcDailyChangePercent,
                calcDailyChangePercentLocal = calcDailyChangePercentLocal,
                calcTotalChange = calcTotalChange,
                calcTotalChangeLocal = calcTotalChangeLocal,
                calcDividends = calcDividends,
                calcDividendsLocal = calcDividendsLocal,
                calcOverallReturn = calcOverallReturn,
                calcOverallReturnLocal = calcOverallReturnLocal,
                calcOverallReturnPercent = calcOverallReturnPercent,
                calcOverallReturnPercentLocal = calcOverallReturnPercentLocal,
                calcRealizedReturn = calcRealizedReturn,
                calcRealizedReturnLocal = calcRealizedReturnLocal,
                calcRealizedReturnPercent = calcRealizedReturnPercent,
                calcRealizedReturnPercentLocal = calcRealizedReturnPercentLocal,
                calcRealizedYtdReturn = calcRealizedYtdReturn,
                calcRealizedYtdReturnLocal = calcRealizedYtdReturnLocal,
                calcNumCurrencies = calcNumCurrencies,
                calcNumTransactions = calcNumTransactions,
                calcTempAdjustedCostBasis = calcTempAdjustedCostBasis,
                calcTempAdjustedCostBasisLocal = calcTempAdjustedCostBasisLocal,
                calcCostPerShare = calcCostPerShare,
                calcCostPerShareLocal = calcCostPerShareLocal,
                calcSharesBought = calcSharesBought,
                calcSharesBoughtLocal = calcSharesBoughtLocal,
                calcSharesOwned = calcSharesOwned,
                calcSharesOwnedLocal = calcSharesOwnedLocal,
                calcTempCostBasis = calcTempCostBasis,
                calcTempCostBasisLocal = calcTempCostBasisLocal,
                calcInvalidMessage = calcInvalidMessage,
                calcEffectiveRate = calcEffectiveRate,
                calcEffectiveRateLocal = calcEffectiveRateLocal,
            )
        }

        /**
         * Every argument is cast by position, so index n here must be the nth column produced by
         * MetricRowReader. A column added, removed or reordered in one place without the other
         * either fails a cast with ClassCastException or silently puts a value into a field of the
         * same type. For example, the calc columns 23 to 69 are almost all Money, so a shift
         * between them would not fail at all.
         */
        override fun invoke(vararg args: Any?): SelectQuoteTransactionCalc {
            // The count is checked before any cast, so a mismatched row fails here with
            // IllegalArgumentException instead of an index error partway through the casts.
            require(args.size == 70) { "Expected 70 arguments" }
            return createRow(
                uid = args[0] as String,
                quoteUid = args[1] as String,
                costPerShare = args[2] as Money,
                unitCost = args[3] as Money,
                transactionType = args[4] as TransactionType,
                time = (args[5] as Number).toLong(),
                commissions = args[6] as Money,
                commissionsUsePercentage = args[7] as Boolean,
                purchaseExchangeRate = args[8] as Money?,
                notes = args[9] as String?,
                serverSynced = args[10] as Boolean,
                updatedAtMs = (args[11] as Number).toLong(),
                serverUserId = args[12] as String?,
                serverLastUpdatedMs = (args[13] as Number).toLong(),
                serverDeleted = args[14] as Boolean,
                accountingType = args[15] as AccountingType,
                accountingExecutionUids = args[16] as List<String>?,
                calcUid = args[17] as String,
                portfolioUid = args[18] as String,
                calcQuoteUid = args[19] as String,
                transactionUid = args[20] as String,
                calcCurrency = args[21] as String,
                calcCurrencyLocal = args[22] as String,
                calcValue = args[23] as Money,
                calcValueLocal = args[24] as Money,
                calcSoldValue = args[25] as Money,
                calcSoldValueLocal = args[26] as Money,
                calcCostBasis = args[27] as Money,
                calcCostBasisLocal = args[28] as Money,
                calcSoldCostBasis = args[29] as Money,
                calcSoldCostBasisLocal = args[30] as Money,
                calcCommissions = args[31] as Money,
                calcCommissionsLocal = args[32] as Money,
                calcSellCommissions = args[33] as Money,
                calcSellCommissionsLocal = args[34] as Money,
                calcCostBasisWithoutCommissions = args[35] as Money,
                calcCostBasisWithoutCommissionsLocal = args[36] as Money,
                calcDailyChange = args[37] as Money,
                calcDailyChangeLocal = args[38] as Money,
                calcDailyChangePercent = args[39] as Money,
                calcDailyChangePercentLocal = args[40] as Money,
                calcTotalChange = args[41] as Money,
                calcTotalChangeLocal = args[42] as Money,
                calcDividends = args[43] as Money,
                calcDividendsLocal = args[44] as Money,
                calcOverallReturn = args[45] as Money,
                calcOverallReturnLocal = args[46] as Money,
                calcOverallReturnPercent = args[47] as Money,
                calcOverallReturnPercentLocal = args[48] as Money,
                calcRealizedReturn = args[49] as Money,
                calcRealizedReturnLocal = args[50] as Money,
                calcRealizedReturnPercent = args[51] as Money,
                calcRealizedReturnPercentLocal = args[52] as Money,
                calcRealizedYtdReturn = args[53] as Money,
                calcRealizedYtdReturnLocal = args[54] as Money,
                calcNumCurrencies = (args[55] as Number).toLong(),
                calcNumTransactions = (args[56] as Number).toLong(),
                calcTempAdjustedCostBasis = args[57] as Money,
                calcTempAdjustedCostBasisLocal = args[58] as Money,
                calcCostPerShare = args[59] as Money,
                calcCostPerShareLocal = args[60] as Money,
                calcSharesBought = args[61] as Money,
                calcSharesBoughtLocal = args[62] as Money,
                calcSharesOwned = args[63] as Money,
                calcSharesOwnedLocal = args[64] as Money,
                calcTempCostBasis = args[65] as Money,
                calcTempCostBasisLocal = args[66] as Money,
                calcInvalidMessage = args[67] as String?,
                calcEffectiveRate = args[68] as Money,
                calcEffectiveRateLocal = args[69] as Money,
            )
        }
    }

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
            require(args.size == 70) { "Expected 70 arguments" }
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

    /**
     * One instance holds one quote uid, captured when it is constructed and bound each time it is
     * invoked.
     */
    class StringArgBinder(
        private val quoteUid: String,
    ) : Lambda<Unit>(1), (f_2) -> Unit {
        /**
         * The quote uid is bound at placeholder index 1. The statement this is used with must have
         * exactly one parameter at that position.
         */
        override fun invoke(s: f_2) {
            s.t(1, quoteUid)
        }
    }

    // Reads the 70 columns of a row, decoding adapted ones, and hands them to the mapper.
    class MetricRowReader<T>(
        private val rowMapper: FunctionN<T>,
        private val queries: QuoteTransactionQueries,
    ) : Lambda<T>(1), (c_2) -> T {
        /**
         * Quote columns 2, 3, 4 and 6 are read as strings and decoded through the quote
         * transaction adapters. Calc columns 23 to 69 are read as doubles and decoded through the
         * calc adapters, except the counts at 55 and 56 and the message at 67. The getter used for
         * each column must match how that column is stored.
         */
        fun readMetrics(cursor: c_2): T {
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
        override fun invoke(c: c_2): T {
            return readMetrics(c)
        }
    }

    /**
     * The uids are bound in the order given, at consecutive placeholders.
     */
    class StringListBinder(
        private val uids: Collection<String>,
    ) : Lambda<Unit>(1), (f_2) -> Unit {
        override fun invoke(statement: f_2) {
            var index = 1
            // Placeholder indexes start at 1, and each uid is bound in the order the collection
            // iterates. The statement therefore needs exactly as many placeholders as there are
            // uids. For example, three uids fill indexes 1, 2 and 3. An empty collection binds
            // nothing and leaves any placeholders unbound.
            for (uid in uids) {
                statement.bindString(index, uid)
                index++
            }
        }
    }

    // Reads the 43 columns of a row, decoding adapted ones, and hands them to the mapper.
    class CursorRecordReader<T>(
        private val rowMapper: FunctionN<T>,
        private val queries: QuoteTransactionQueries,
    ) : Lambda<T>(1), (c_2) -> T {
        /**
         * The first 17 columns are read the same way as in MetricRowReader. From column 17 on, the
         * values are raw strings, longs and 0/1 flags with no adapter. Each getter must match the
         * parameter type that RecordRowMapper casts at the same index; for example, column 19 is
         * read as a long for sortOrder.
         */
        fun readRecord(cursor: c_2): T {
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
                cursor.getString(16)?.let { queries.database.quoteTransactionAdapter.accountingExecutionUidsAdapter.decode(it) },
                cursor.getString(17),
                cursor.getString(18),
                cursor.getLong(19),
                cursor.getString(20),
                cursor.getString(21),
                cursor.getString(22),
                cursor.getString(23),
                cursor.getLong(24)!! == 1L,
                cursor.getLong(25),
                cursor.getString(26),
                cursor.getLong(27),
                cursor.getLong(28)!! == 1L,
                cursor.getString(29),
                cursor.getLong(30),
                cursor.getString(31),
                cursor.getString(32),
                cursor.getLong(33)!! == 1L,
                cursor.getLong(34)!! == 1L,
                cursor.getLong(35)!! == 1L,
                cursor.getLong(36)!! == 1L,
                cursor.getLong(37),
                cursor.getString(38),
                cursor.getLong(39),
                cursor.getLong(40)!! == 1L,
                cursor.getLong(41)!! == 1L,
                cursor.getLong(42)!! == 1L,
            )
        }

        /**
         * This only delegates to readRecord.
         */
        override fun invoke(c: c_2): T {
            return readRecord(c)
        }
    }

    /**
     * This mapper takes the 17 quote transaction fields plus 26 further columns, 43 in all, in the
     * order CursorRecordReader reads them. The Alt and AltTwo names keep same-named columns apart,
     * so each must stay paired with its own index.
     */
    object RecordRowMapper : Lambda<PortfolioLedgerEntry>(43), FunctionN<PortfolioLedgerEntry> {
        override fun invoke(vararg args: Any?): PortfolioLedgerEntry {
            // The count is checked before any cast, the same as the 70-column mappers. A wrong
            // size throws IllegalArgumentException.
            if (args.size != 43) {
                throw IllegalArgumentException("Expected 43 arguments")
            }

            // Each cast index must equal the column index that CursorRecordReader reads for that
            // field.
            return createRow(
                uid = args[0] as String,
                quoteUid = args[1] as String,
                costPerShare = args[2] as Money,
                unitCost = args[3] as Money,
                transactionType = args[4] as TransactionType,
                time = (args[5] as Number).toLong(),
                commissions = args[6] as Money,
                commissionsUsePercentage = args[7] as Boolean,
                purchaseExchangeRate = args[8] as Money?,
                notes = args[9] as String?,
                serverSynced = args[10] as Boolean,
                updatedAtMs = (args[11] as Number).toLong(),
                serverUserId = args[12] as String?,
                serverLastUpdatedMs = (args[13] as Number).toLong(),
                serverDeleted = args[14] as Boolean,
                accountingType = args[15] as AccountingType,
                accountingExecutionUids = args[16] as List<String>?,
                calcUid = args[17] as String,
                portfolioUid = args[18] as String,
                sortOrder = (args[19] as Number).toLong(),
                symbol = args[20] as String,
                symbolDisplayOverride = args[21] as String?,
                symbolSort = args[22] as String,
                notesAlt = args[23] as String,
                serverSyncedAlt = args[24] as Boolean,
                updatedAtMsAlt = (args[25] as Number).toLong(),
                serverUserIdAlt = args[26] as String?,
                serverLastUpdatedMsAlt = (args[27] as Number).toLong(),
                serverDeletedAlt = args[28] as Boolean,
                name = args[29] as String,
                uidAltTwo = (args[30] as Number).toLong(),
                sortOrderAlt = args[31] as String,
                notesAltTwo = args[32] as String?,
                useLocalCurrency = args[33] as Boolean,
                useLocalCurrencyForTotals = args[34] as Boolean,
                excludeFromTotals = args[35] as Boolean,
                serverSyncedAltTwo = args[36] as Boolean,
                updatedAtMsAltTwo = (args[37] as Number).toLong(),
                serverUserIdAltTwo = args[38] as String?,
                serverLastUpdatedMsAltTwo = (args[39] as Number).toLong(),
                serverDeletedAltTwo = args[40] as Boolean,
                trailingFlag = args[41] as Boolean,
                finalFlag = args[42] as Boolean,
            )
        }

        /**
         * The parameter order here defines the index layout that invoke and CursorRecordReader
         * follow.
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
            sortOrder: Long,
            symbol: String,
            symbolDisplayOverride: String?,
            symbolSort: String,
            notesAlt: String,
            serverSyncedAlt: Boolean,
            updatedAtMsAlt: Long,
            serverUserIdAlt: String?,
            serverLastUpdatedMsAlt: Long,
            serverDeletedAlt: Boolean,
            name: String,
            uidAltTwo: Long,
            sortOrderAlt: String,
            notesAltTwo: String?,
            useLocalCurrency: Boolean,
            useLocalCurrencyForTotals: Boolean,
            excludeFromTotals: Boolean,
            serverSyncedAltTwo: Boolean,
            updatedAtMsAltTwo: Long,
            serverUserIdAltTwo: String?,
            serverLastUpdatedMsAltTwo: Long,
            serverDeletedAltTwo: Boolean,
            trailingFlag: Boolean,
            finalFlag: Boolean,
        ): PortfolioLedgerEntry {
            // PortfolioLedgerEntry is built positionally. Many neighbouring parameters share a
            // type, such as the String, Boolean and Long groups, so any change to the constructor
            // order must be mirrored here.
            return PortfolioLedgerEntry(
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
                sortOrder,
                symbol,
                symbolDisplayOverride,
                symbolSort,
                notesAlt,
                serverSyncedAlt,
                updatedAtMsAlt,
                serverUserIdAlt,
                serverLastUpdatedMsAlt,
                serverDeletedAlt,
                name,
                uidAltTwo,
                sortOrderAlt,
                notesAltTwo,
                useLocalCurrency,
                useLocalCurrencyForTotals,
                excludeFromTotals,
                serverSyncedAltTwo,
                updatedAtMsAltTwo,
                serverUserIdAltTwo,
                serverLastUpdatedMsAltTwo,
                serverDeletedAltTwo,
                trailingFlag,
                finalFlag,
            )
        }
    }
}
