/*
 * Reads and writes the holdingCalculations table through a SQLDelight driver: each row is keyed by
 * uid and holds computed figures, most in a plain and a Local form, plus two counts and an
 * optional invalid message. Rows are first created with only their uid and three link columns,
 * either by insertOverview for the fixed 'overview' row or by insertCalculation for any other uid.
 * updateCalculations then fills in the figures by uid. selectOverview and selectCalculation share
 * one cursor mapper. Money crosses the database boundary as Double through paired encode/decode
 * adapters on calculator.quoteFactory, and after every write notifyQueries tells the live queries
 * collected from calculator's query holders to re-run.
 */
package app.rows

import app.di.Money
import app.portfolio3.HoldingCalculations
import app.portfolio3.HoldingCalculationsSql
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Holds two dependencies with separate jobs: database runs the SQL and returns cursors, while
 * calculator supplies the Money adapters and the query lists that each write here must notify.
 * TransacterImpl provides notifyQueries and transactions; when a write runs inside a transaction,
 * the library stores the notification under the statement's identifier and fires it when the
 * transaction finishes instead of right away.
 */
internal class HoldingCalculationsQueries(
    private val calculator: PortfolioDatabase,
    private val database: SqlDriver,
) : TransacterImpl(database), HoldingCalculationsSql {

    /**
     * Each lambda argument goes to HoldingCalculations by position, not by name, so this parameter
     * order must match both the mapper signature of overviewQuery and the constructor's order.
     * Swapping two Money arguments still compiles but silently stores one figure under another's
     * name. selectCalculation takes the mapper built here, so this order also governs every row it
     * returns.
     */
    override fun selectOverview(): Query<HoldingCalculations> = overviewQuery { uid,
            portfolioUid,
            quoteUid,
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
            calcTotalChangePercent,
            calcTotalChangePercentLocal,
            calcRealizedReturn,
            calcRealizedReturnLocal,
            calcRealizedReturnPercent,
            calcRealizedReturnPercentLocal,
            calcOverallReturn,
            calcOverallReturnLocal,
            calcOverallReturnPercent,
            calcOverallReturnPercentLocal,
            calcDividends,
            calcDividendsLocal,
            calcNumCurrencies,
            calcNumTransactions,
            calcSharesOwned,
            calcSharesBought,
            calcCostPerShare,
            calcCostPerShareLocal,
            calcTempValue,
            calcTempValueLocal,
            calcTempCostBasis,
            calcTempCostBasisLocal,
            calcTempAdjustedCostBasis,
            calcTempAdjustedCostBasisLocal,
            calcInvalidMessage,
            calcRealizedYtdReturn,
            calcRealizedYtdReturnLocal ->
        HoldingCalculations(
            uid,
            portfolioUid,
            quoteUid,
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
            calcTotalChangePercent,
            calcTotalChangePercentLocal,
            calcRealizedReturn,
            calcRealizedReturnLocal,
            calcRealizedReturnPercent,
            calcRealizedReturnPercentLocal,
            calcOverallReturn,
            calcOverallReturnLocal,
            calcOverallReturnPercent,
            calcOverallReturnPercentLocal,
            calcDividends,
            calcDividendsLocal,
            calcNumCurrencies,
            calcNumTransactions,
            calcSharesOwned,
            calcSharesBought,
            calcCostPerShare,
            calcCostPerShareLocal,
            calcTempValue,
            calcTempValueLocal,
            calcTempCostBasis,
            calcTempCostBasisLocal,
            calcTempAdjustedCostBasis,
            calcTempAdjustedCostBasisLocal,
            calcInvalidMessage,
            calcRealizedYtdReturn,
            calcRealizedYtdReturnLocal,
        )
    }

    /**
     * Builds the query for the row whose uid is 'overview' and converts its 53 columns by
     * position. The indexes assume SELECT * yields uid, the three link uids, then the calc columns
     * in the order updateCalculations sets them, so a calc value read at cursor index n is bound
     * at n - 3 on write: calc_value is read at 6 and bound at 3, and
     * calc_realized_ytd_return_local at 52 and 49. Every column read with !! must be non-null in
     * the row, or mapping throws. Passing tables makes this query add itself to that list while it
     * has listeners, so notifying that list reaches it.
     */
    fun <Value : Any> overviewQuery(
        mapper: (
            uid: String,
            portfolioUid: String?,
            quoteUid: String?,
            transactionUid: String?,
            calcCurrency: String?,
            calcCurrencyLocal: String?,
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
            calcTotalChangePercent: Money,
            calcTotalChangePercentLocal: Money,
            calcRealizedReturn: Money,
            calcRealizedReturnLocal: Money,
            calcRealizedReturnPercent: Money,
            calcRealizedReturnPercentLocal: Money,
            calcOverallReturn: Money,
            calcOverallReturnLocal: Money,
            calcOverallReturnPercent: Money,
            calcOverallReturnPercentLocal: Money,
            calcDividends: Money,
            calcDividendsLocal: Money,
            calcNumCurrencies: Long,
            calcNumTransactions: Long,
            calcSharesOwned: Money,
            calcSharesBought: Money,
            calcCostPerShare: Money,
            calcCostPerShareLocal: Money,
            calcTempValue: Money,
            calcTempValueLocal: Money,
            calcTempCostBasis: Money,
            calcTempCostBasisLocal: Money,
            calcTempAdjustedCostBasis: Money,
            calcTempAdjustedCostBasisLocal: Money,
            calcInvalidMessage: String?,
            calcRealizedYtdReturn: Money,
            calcRealizedYtdReturnLocal: Money
        ) -> Value,
    ): Query<Value> = Query(
        967461619,
        tables,
        database,
        "HoldingCalculations.sq",
        "selectOverview",
        """
        |SELECT *
        |FROM holdingCalculations
        |WHERE uid = 'overview'
        """.trimMargin(),
    ) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            calculator.quoteFactory.valueAdapter.decode(cursor.getDouble(6)!!),
            calculator.quoteFactory.valueLocalAdapter.decode(cursor.getDouble(7)!!),
            calculator.quoteFactory.soldValueAdapter.decode(cursor.getDouble(8)!!),
            calculator.quoteFactory.soldValueLocalAdapter.decode(cursor.getDouble(9)!!),
            calculator.quoteFactory.costBasisAdapter.decode(cursor.getDouble(10)!!),
            calculator.quoteFactory.costBasisLocalAdapter.decode(cursor.getDouble(11)!!),
            calculator.quoteFactory.soldCostBasisAdapter.decode(cursor.getDouble(12)!!),
            calculator.quoteFactory.soldCostBasisLocalAdapter.decode(cursor.getDouble(13)!!),
            calculator.quoteFactory.commissionsAdapter.decode(cursor.getDouble(14)!!),
            calculator.quoteFactory.commissionsLocalAdapter.decode(cursor.getDouble(15)!!),
            calculator.quoteFactory.sellCommissionsAdapter.decode(cursor.getDouble(16)!!),
            calculator.quoteFactory.sellCommissionsLocalAdapter.decode(cursor.getDouble(17)!!),
            calculator.quoteFactory.costBasisWithoutCommissionsAdapter.decode(cursor.getDouble(18)!!),
            calculator.quoteFactory.costBasisWithoutCommissionsLocalAdapter.decode(cursor.getDouble(19)!!),
            calculator.quoteFactory.dailyChangeAdapter.decode(cursor.getDouble(20)!!),
            calculator.quoteFactory.dailyChangeLocalAdapter.decode(cursor.getDouble(21)!!),
            calculator.quoteFactory.dailyChangePercentAdapter.decode(cursor.getDouble(22)!!),
            calculator.quoteFactory.dailyChangePercentLocalAdapter.decode(cursor.getDouble(23)!!),
            calculator.quoteFactory.totalChangeAdapter.decode(cursor.getDouble(24)!!),
            calculator.quoteFactory.totalChangeLocalAdapter.decode(cursor.getDouble(25)!!),
            calculator.quoteFactory.totalChangePercentAdapter.decode(cursor.getDouble(26)!!),
            calculator.quoteFactory.totalChangePercentLocalAdapter.decode(cursor.getDouble(27)!!),
            calculator.quoteFactory.realizedReturnAdapter.decode(cursor.getDouble(28)!!),
            calculator.quoteFactory.realizedReturnLocalAdapter.decode(cursor.getDouble(29)!!),
            calculator.quoteFactory.realizedReturnPercentAdapter.decode(cursor.getDouble(30)!!),
            calculator.quoteFactory.realizedReturnPercentLocalAdapter.decode(cursor.getDouble(31)!!),
            calculator.quoteFactory.overallReturnAdapter.decode(cursor.getDouble(32)!!),
            calculator.quoteFactory.overallReturnLocalAdapter.decode(cursor.getDouble(33)!!),
            calculator.quoteFactory.overallReturnPercentAdapter.decode(cursor.getDouble(34)!!),
            calculator.quoteFactory.overallReturnPercentLocalAdapter.decode(cursor.getDouble(35)!!),
            calculator.quoteFactory.dividendsAdapter.decode(cursor.getDouble(36)!!),
            calculator.quoteFactory.dividendsLocalAdapter.decode(cursor.getDouble(37)!!),
            cursor.getLong(38)!!,
            cursor.getLong(39)!!,
            calculator.quoteFactory.sharesOwnedAdapter.decode(cursor.getDouble(40)!!),
            calculator.quoteFactory.sharesBoughtAdapter.decode(cursor.getDouble(41)!!),
            calculator.quoteFactory.costPerShareAdapter.decode(cursor.getDouble(42)!!),
            calculator.quoteFactory.costPerShareLocalAdapter.decode(cursor.getDouble(43)!!),
            calculator.quoteFactory.tempValueAdapter.decode(cursor.getDouble(44)!!),
            calculator.quoteFactory.tempValueLocalAdapter.decode(cursor.getDouble(45)!!),
            calculator.quoteFactory.tempCostBasisAdapter.decode(cursor.getDouble(46)!!),
            calculator.quoteFactory.tempCostBasisLocalAdapter.decode(cursor.getDouble(47)!!),
            calculator.quoteFactory.tempAdjustedCostBasisAdapter.decode(cursor.getDouble(48)!!),
            calculator.quoteFactory.tempAdjustedCostBasisLocalAdapter.decode(cursor.getDouble(49)!!),
            cursor.getString(50),
            calculator.quoteFactory.realizedYtdReturnAdapter.decode(cursor.getDouble(51)!!),
            calculator.quoteFactory.realizedYtdReturnLocalAdapter.decode(cursor.getDouble(52)!!),
        )
    }

    /** The calc row of [uid], read as selectOverview reads the overview row. */
    override fun selectCalculation(uid: String): Query<HoldingCalculations> =
        object : Query<HoldingCalculations>(tables, selectOverview().mapper) {
            // Runs its own SQL but maps rows with selectOverview's mapper, so it must stay SELECT
            // * with the same column order; a narrower column list would shift every index the
            // mapper reads. It registers in tables, as overviewQuery does. The null identifier
            // means the driver gets no cache key for this statement, and the parameter count of 1
            // must match the single placeholder. An unknown uid yields no rows rather than an
            // error.
            override fun execute() = database.executeQuery(null, "SELECT * FROM holdingCalculations WHERE uid = ?", 1) {
                // Binds the uid captured when selectCalculation was called, on every execute, so a
                // re-run after a notification reads the same row again.
                bindString(1, uid)
            }
        }

    /**
     * Creates the overview row with only its uid and NULL links; each calc column holds whatever
     * the table gives it by default until updateCalculations runs with uid 'overview'. Calling
     * this first is what gives that update and selectOverview a row to find.
     */
    public override fun insertOverview(): Unit {
        // OR IGNORE turns a constraint conflict into a no-op, so if uid is the table's key, a
        // second call leaves the existing overview row and its figures untouched instead of
        // throwing. The identifier serves both as the driver's statement key and as notifyQueries'
        // key, so it must belong to this SQL text alone.
        database.execute(
            identifier = -1932258654,
            sql = """
            |INSERT OR IGNORE INTO holdingCalculations (uid, portfolio_uid, quote_uid, transaction_uid)
            |VALUES ('overview', NULL, NULL, NULL)""".trimMargin(),
            parameters = 0,
        )
        // Every live query that reads holding calculations has to re-run
        notifyQueries(-1932258654) {
          // Concatenates the lists from calculator's analytics, billing, navigation and repository
          // holders into one new list. The lambda is evaluated only when the notification fires,
          // so it picks up listeners registered up to that moment. A new live query that reads
          // this table needs its list added here and in the two matching blocks below, or it will
          // show stale figures after writes.
          calculator.analytics.latestServerUpdatedQueries +
          calculator.analytics.notUploadedQueries +
          calculator.analytics.maxSortOrderQueries +
          calculator.analytics.portfolioCalcQueries +
          calculator.analytics.excludeFromTotalsQueries +
          calculator.analytics.settingsForDisplayQueries +
          calculator.analytics.hideClosedPositionsQueries +
          calculator.analytics.portfolioIdsQueries +
          calculator.analytics.selectAllQueries +
          calculator.analytics.selectFirstQueries +
          calculator.analytics.selectFirstCalcQueries +
          calculator.analytics.idsInQueries +
          calculator.analytics.calcInQueries +
          calculator.analytics.portfoliosInQueries +
          calculator.analytics.firstOtherQueries +
          calculator.analytics.secondOtherQueries +
          calculator.analytics.thirdOtherQueries +
          calculator.analytics.fourthOtherQueries +
          calculator.billing.getLatestServerUpdatedQueries() +
          calculator.billing.getNotUploadedToServerQueries() +
          calculator.billing.getQuoteQueries() +
          calculator.billing.getQuoteIdsWhereIdsInQueries() +
          calculator.billing.getSelectQuoteIdsQueries() +
          calculator.billing.getQuoteUpdateQueries() +
          calculator.billing.getQuoteDeleteQueries() +
          calculator.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          calculator.billing.getSelectAllWithCalcStatsQueries() +
          calculator.billing.getMaxSortOrderQueries() +
          calculator.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          calculator.billing.getQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getQuoteCalcStatsInPortfolioQueries() +
          calculator.billing.getQuoteIdsForPortfolioQueries() +
          calculator.billing.getAllQuotesQueries() +
          calculator.billing.getQuoteCalcStatQueries() +
          calculator.billing.getQuotesCalcStatQueries() +
          calculator.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          calculator.billing.getNumHoldingsToShowQueries() +
          calculator.billing.getQuoteSelectQueries() +
          calculator.billing.getQuotesInPortfoliosSelectQueries() +
          calculator.billing.getQuoteTableQueries() +
          calculator.billing.getQuoteInsertQueries() +
          calculator.billing.getPortfolioQuotesCalcStatQueries() +
          calculator.billing.getQuotesInPortfoliosQueries() +
          calculator.billing.getQuotesInQueries() +
          calculator.navigation.latestServerUpdatedKeys +
          calculator.navigation.notUploadedToServerKeys +
          calculator.navigation.transactionIdsWhereIdsInKeys +
          calculator.navigation.quoteTableKeys +
          calculator.navigation.holdingKeys +
          calculator.navigation.quoteKeys +
          calculator.navigation.portfolioKeys +
          calculator.navigation.selectCalcKeys +
          calculator.navigation.selectQuoteTransactionCalcKeys +
          calculator.navigation.transactionKeys +
          calculator.navigation.transactionCountKeys +
          calculator.navigation.selectCalcForQuoteKeys +
          calculator.navigation.selectCalcForQuoteSymbolKeys +
          calculator.navigation.selectForPortfolioLedgerKeys +
          calculator.navigation.selectCalcsForQuotesKeys +
          calculator.navigation.selectCalcsForQuotesLessThanTimeKeys +
          calculator.navigation.getNumQuoteTransactionsKeys +
          calculator.navigation.getNumQuoteTransactionsForSymbolKeys +
          calculator.navigation.getQuotesWithTransactionsKeys +
          calculator.repository.queries +
          calculator.repository.tables
        }
    }

    /**
     * Overwrites all 49 calc columns of the row matching uid in one statement. There is no partial
     * update: the caller must pass every value, including the ones that did not change. If no row
     * has that uid, the UPDATE changes nothing and raises no error, so insertOverview or
     * insertCalculation must already have run for that uid.
     */
    public override fun updateCalculations(
        calcCurrency: String?,
        calcCurrencyLocal: String?,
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
        calcTotalChangePercent: Money,
        calcTotalChangePercentLocal: Money,
        calcRealizedReturn: Money,
        calcRealizedReturnLocal: Money,
        calcRealizedReturnPercent: Money,
        calcRealizedReturnPercentLocal: Money,
        calcOverallReturn: Money,
        calcOverallReturnLocal: Money,
        calcOverallReturnPercent: Money,
        calcOverallReturnPercentLocal: Money,
        calcDividends: Money,
        calcDividendsLocal: Money,
        calcNumCurrencies: Long,
        calcNumTransactions: Long,
        calcSharesOwned: Money,
        calcSharesBought: Money,
        calcCostPerShare: Money,
        calcCostPerShareLocal: Money,
        calcTempValue: Money,
        calcTempValueLocal: Money,
        calcTempCostBasis: Money,
        calcTempCostBasisLocal: Money,
        calcTempAdjustedCostBasis: Money,
        calcTempAdjustedCostBasisLocal: Money,
        calcInvalidMessage: String?,
        calcRealizedYtdReturn: Money,
        calcRealizedYtdReturnLocal: Money,
        uid: String,
    ): Unit {
        // parameters = 50 counts the 49 SET placeholders plus the WHERE placeholder. Any edit to
        // the column list must change this count and every bind index below along with it.
        database.execute(
            identifier = 1858860839,
            sql = """
            |UPDATE holdingCalculations
            |SET calc_currency = ?,
            |    calc_currency_local = ?,
            |    calc_value = ?,
            |    calc_value_local = ?,
            |    calc_sold_value = ?,
            |    calc_sold_value_local = ?,
            |    calc_cost_basis = ?,
            |    calc_cost_basis_local = ?,
            |    calc_sold_cost_basis = ?,
            |    calc_sold_cost_basis_local = ?,
            |    calc_commissions = ?,
            |    calc_commissions_local = ?,
            |    calc_sell_commissions = ?,
            |    calc_sell_commissions_local = ?,
            |    calc_cost_basis_without_commissions = ?,
            |    calc_cost_basis_without_commissions_local = ?,
            |    calc_daily_change = ?,
            |    calc_daily_change_local = ?,
            |    calc_daily_change_percent = ?,
            |    calc_daily_change_percent_local = ?,
            |    calc_total_change = ?,
            |    calc_total_change_local = ?,
            |    calc_total_change_percent = ?,
            |    calc_total_change_percent_local = ?,
            |    calc_realized_return = ?,
            |    calc_realized_return_local = ?,
            |    calc_realized_return_percent = ?,
            |    calc_realized_return_percent_local = ?,
            |    calc_overall_return = ?,
            |    calc_overall_return_local = ?,
            |    calc_overall_return_percent = ?,
            |    calc_overall_return_percent_local = ?,
            |    calc_dividends = ?,
            |    calc_dividends_local = ?,
            |    calc_num_currencies = ?,
            |    calc_num_transactions = ?,
            |    calc_shares_owned = ?,
            |    calc_shares_bought = ?,
            |    calc_cost_per_share = ?,
            |    calc_cost_per_share_local = ?,
            |    calc_temp_value = ?,
            |    calc_temp_value_local = ?,
            |    calc_temp_cost_basis = ?,
            |    calc_temp_cost_basis_local = ?,
            |    calc_temp_adjusted_cost_basis = ?,
            |    calc_temp_adjusted_cost_basis_local = ?,
            |    calc_invalid_message = ?,
            |    calc_realized_ytd_return = ?,
            |    calc_realized_ytd_return_local = ?
            |WHERE uid = ?""".trimMargin(),
            parameters = 50,
        ) {
            // Indexes follow the placeholders from left to right. The two currency codes are
            // nullable strings, so a null argument stores SQL NULL; overviewQuery reads them with
            // getString and no !!, so a NULL comes back as null.
            bindString(1, calcCurrency)
            bindString(2, calcCurrencyLocal)
            // Each Money becomes a Double through its own adapter, and overviewQuery decodes the
            // same column with the adapter of the same name; valueAdapter, for example, is used
            // here at bind 3 and there at cursor column 6. Using a different adapter on one side
            // would break the round trip.
            bindDouble(3, calculator.quoteFactory.valueAdapter.encode(calcValue))
            bindDouble(4, calculator.quoteFactory.valueLocalAdapter.encode(calcValueLocal))
            bindDouble(5, calculator.quoteFactory.soldValueAdapter.encode(calcSoldValue))
            bindDouble(6, calculator.quoteFactory.soldValueLocalAdapter.encode(calcSoldValueLocal))
            bindDouble(7, calculator.quoteFactory.costBasisAdapter.encode(calcCostBasis))
            bindDouble(8, calculator.quoteFactory.costBasisLocalAdapter.encode(calcCostBasisLocal))
            bindDouble(9, calculator.quoteFactory.soldCostBasisAdapter.encode(calcSoldCostBasis))
            bindDouble(
                10,
                calculator.quoteFactory.soldCostBasisLocalAdapter.encode(calcSoldCostBasisLocal),
            )
            bindDouble(11, calculator.quoteFactory.commissionsAdapter.encode(calcCommissions))
            bindDouble(12, calculator.quoteFactory.commissionsLocalAdapter.encode(calcCommissionsLocal))
            bindDouble(13, calculator.quoteFactory.sellCommissionsAdapter.encode(calcSellCommissions))
            bindDouble(
                14,
                calculator.quoteFactory.sellCommissionsLocalAdapter.encode(calcSellCommissionsLocal),
            )
            // The cost-basis-without-commissions pair sits at binds 15 and 16, which overviewQuery
            // reads back at cursor columns 18 and 19.
            bindDouble(
                15,
                calculator.quoteFactory.costBasisWithoutCommissionsAdapter.encode(calcCostBasisWithoutCommissions),
            )
            bindDouble(
                16,
                calculator.quoteFactory.costBasisWithoutCommissionsLocalAdapter.encode(calcCostBasisWithoutCommissionsLocal),
            )
            bindDouble(17, calculator.quoteFactory.dailyChangeAdapter.encode(calcDailyChange))
            bindDouble(18, calculator.quoteFactory.dailyChangeLocalAdapter.encode(calcDailyChangeLocal))
            bindDouble(
                19,
                calculator.quoteFactory.dailyChangePercentAdapter.encode(calcDailyChangePercent),
            )
            bindDouble(
                20,
                calculator.quoteFactory.dailyChangePercentLocalAdapter.encode(calcDailyChangePercentLocal),
            )
            bindDouble(21, calculator.quoteFactory.totalChangeAdapter.encode(calcTotalChange))
            bindDouble(22, calculator.quoteFactory.totalChangeLocalAdapter.encode(calcTotalChangeLocal))
            bindDouble(
                23,
                calculator.quoteFactory.totalChangePercentAdapter.encode(calcTotalChangePercent),
            )
            bindDouble(
                24,
                calculator.quoteFactory.totalChangePercentLocalAdapter.encode(calcTotalChangePercentLocal),
            )
            bindDouble(25, calculator.quoteFactory.realizedReturnAdapter.encode(calcRealizedReturn))
            bindDouble(
                26,
                calculator.quoteFactory.realizedReturnLocalAdapter.encode(calcRealizedReturnLocal),
            )
            bindDouble(
                27,
                calculator.quoteFactory.realizedReturnPercentAdapter.encode(calcRealizedReturnPercent),
            )
            bindDouble(
                28,
                calculator.quoteFactory.realizedReturnPercentLocalAdapter.encode(calcRealizedReturnPercentLocal),
            )
            bindDouble(29, calculator.quoteFactory.overallReturnAdapter.encode(calcOverallReturn))
            bindDouble(30, calculator.quoteFactory.overallReturnLocalAdapter.encode(calcOverallReturnLocal))
            bindDouble(
                31,
                calculator.quoteFactory.overallReturnPercentAdapter.encode(calcOverallReturnPercent),
            )
            bindDouble(
                32,
                calculator.quoteFactory.overallReturnPercentLocalAdapter.encode(calcOverallReturnPercentLocal),
            )
            bindDouble(33, calculator.quoteFactory.dividendsAdapter.encode(calcDividends))
            bindDouble(34, calculator.quoteFactory.dividendsLocalAdapter.encode(calcDividendsLocal))
            // The two counts are plain longs with no adapter, matching the getLong reads at cursor
            // columns 38 and 39.
            bindLong(35, calcNumCurrencies)
            bindLong(36, calcNumTransactions)
            // Share counts go through Money adapters like the amounts do, but unlike most figures
            // they have no Local twin, so the strict plain/Local alternation of bind indexes
            // breaks here.
            bindDouble(37, calculator.quoteFactory.sharesOwnedAdapter.encode(calcSharesOwned))
            bindDouble(38, calculator.quoteFactory.sharesBoughtAdapter.encode(calcSharesBought))
            bindDouble(39, calculator.quoteFactory.costPerShareAdapter.encode(calcCostPerShare))
            bindDouble(40, calculator.quoteFactory.costPerShareLocalAdapter.encode(calcCostPerShareLocal))
            bindDouble(41, calculator.quoteFactory.tempValueAdapter.encode(calcTempValue))
            bindDouble(42, calculator.quoteFactory.tempValueLocalAdapter.encode(calcTempValueLocal))
            bindDouble(43, calculator.quoteFactory.tempCostBasisAdapter.encode(calcTempCostBasis))
            bindDouble(
                44,
                calculator.quoteFactory.tempCostBasisLocalAdapter.encode(calcTempCostBasisLocal),
            )
            bindDouble(
                45,
                calculator.quoteFactory.tempAdjustedCostBasisAdapter.encode(calcTempAdjustedCostBasis),
            )
            bindDouble(
                46,
                calculator.quoteFactory.tempAdjustedCostBasisLocalAdapter.encode(calcTempAdjustedCostBasisLocal),
            )
            // The only nullable text among the calc values. Because the statement always sets
            // every column, passing null clears any message stored earlier.
            bindString(47, calcInvalidMessage)
            bindDouble(
                48,
                calculator.quoteFactory.realizedYtdReturnAdapter.encode(calcRealizedYtdReturn),
            )
            bindDouble(
                49,
                calculator.quoteFactory.realizedYtdReturnLocalAdapter.encode(calcRealizedYtdReturnLocal),
            )
            // uid is bound last because its placeholder comes in the WHERE clause after all the
            // SET placeholders, even though the selects read uid as column 0.
            bindString(50, uid)
        }
        // Every live query that reads holding calculations has to re-run
        notifyQueries(1858860839) {
          // Runs after execute returns, whether or not any row matched uid; if execute throws,
          // this block is never reached and no notification is sent.
          calculator.analytics.latestServerUpdatedQueries +
          calculator.analytics.notUploadedQueries +
          calculator.analytics.maxSortOrderQueries +
          calculator.analytics.portfolioCalcQueries +
          calculator.analytics.excludeFromTotalsQueries +
          calculator.analytics.settingsForDisplayQueries +
          calculator.analytics.hideClosedPositionsQueries +
          calculator.analytics.portfolioIdsQueries +
          calculator.analytics.selectAllQueries +
          calculator.analytics.selectFirstQueries +
          calculator.analytics.selectFirstCalcQueries +
          calculator.analytics.idsInQueries +
          calculator.analytics.calcInQueries +
          calculator.analytics.portfoliosInQueries +
          calculator.analytics.firstOtherQueries +
          calculator.analytics.secondOtherQueries +
          calculator.analytics.thirdOtherQueries +
          calculator.analytics.fourthOtherQueries +
          calculator.billing.getLatestServerUpdatedQueries() +
          calculator.billing.getNotUploadedToServerQueries() +
          calculator.billing.getQuoteQueries() +
          calculator.billing.getQuoteIdsWhereIdsInQueries() +
          calculator.billing.getSelectQuoteIdsQueries() +
          calculator.billing.getQuoteUpdateQueries() +
          calculator.billing.getQuoteDeleteQueries() +
          calculator.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          calculator.billing.getSelectAllWithCalcStatsQueries() +
          calculator.billing.getMaxSortOrderQueries() +
          calculator.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          calculator.billing.getQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getQuoteCalcStatsInPortfolioQueries() +
          calculator.billing.getQuoteIdsForPortfolioQueries() +
          calculator.billing.getAllQuotesQueries() +
          calculator.billing.getQuoteCalcStatQueries() +
          calculator.billing.getQuotesCalcStatQueries() +
          calculator.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          calculator.billing.getNumHoldingsToShowQueries() +
          calculator.billing.getQuoteSelectQueries() +
          calculator.billing.getQuotesInPortfoliosSelectQueries() +
          calculator.billing.getQuoteTableQueries() +
          calculator.billing.getQuoteInsertQueries() +
          calculator.billing.getPortfolioQuotesCalcStatQueries() +
          calculator.billing.getQuotesInPortfoliosQueries() +
          calculator.billing.getQuotesInQueries() +
          calculator.navigation.latestServerUpdatedKeys +
          calculator.navigation.notUploadedToServerKeys +
          calculator.navigation.transactionIdsWhereIdsInKeys +
          calculator.navigation.quoteTableKeys +
          calculator.navigation.holdingKeys +
          calculator.navigation.quoteKeys +
          calculator.navigation.portfolioKeys +
          calculator.navigation.selectCalcKeys +
          calculator.navigation.selectQuoteTransactionCalcKeys +
          calculator.navigation.transactionKeys +
          calculator.navigation.transactionCountKeys +
          calculator.navigation.selectCalcForQuoteKeys +
          calculator.navigation.selectCalcForQuoteSymbolKeys +
          calculator.navigation.selectForPortfolioLedgerKeys +
          calculator.navigation.selectCalcsForQuotesKeys +
          calculator.navigation.selectCalcsForQuotesLessThanTimeKeys +
          calculator.navigation.getNumQuoteTransactionsKeys +
          calculator.navigation.getNumQuoteTransactionsForSymbolKeys +
          calculator.navigation.getQuotesWithTransactionsKeys +
          calculator.repository.queries +
          calculator.repository.tables
        }
    }

    /**
     * Creates a calc row for uid with optional portfolio, quote and transaction links. A null link
     * binds SQL NULL. The calc columns keep the table's defaults until updateCalculations sets
     * them.
     */
    override fun insertCalculation(
        uid: String,
        portfolioUid: String?,
        quoteUid: String?,
        transactionUid: String?,
    ): Unit {
        // As in insertOverview, OR IGNORE turns a repeated uid into a silent no-op when the table
        // constrains uid. The earlier links then stay in place, so a second call with a different
        // portfolioUid, quoteUid or transactionUid does not change them.
        database.execute(
            identifier = -731724069,
            sql = """
            |INSERT OR IGNORE INTO holdingCalculations (uid, portfolio_uid, quote_uid, transaction_uid)
            |VALUES (?, ?, ?, ?)""".trimMargin(),
            parameters = 4,
        ) {
            // Bind order mirrors the INSERT column list: uid, portfolio_uid, quote_uid,
            // transaction_uid.
            bindString(1, uid)
            bindString(2, portfolioUid)
            bindString(3, quoteUid)
            bindString(4, transactionUid)
        }
        // Every live query that reads holding calculations has to re-run
        notifyQueries(-731724069) {
          // Fires even when OR IGNORE skipped the insert, so listeners may re-run when nothing has
          // changed.
          calculator.analytics.latestServerUpdatedQueries +
          calculator.analytics.notUploadedQueries +
          calculator.analytics.maxSortOrderQueries +
          calculator.analytics.portfolioCalcQueries +
          calculator.analytics.excludeFromTotalsQueries +
          calculator.analytics.settingsForDisplayQueries +
          calculator.analytics.hideClosedPositionsQueries +
          calculator.analytics.portfolioIdsQueries +
          calculator.analytics.selectAllQueries +
          calculator.analytics.selectFirstQueries +
          calculator.analytics.selectFirstCalcQueries +
          calculator.analytics.idsInQueries +
          calculator.analytics.calcInQueries +
          calculator.analytics.portfoliosInQueries +
          calculator.analytics.firstOtherQueries +
          calculator.analytics.secondOtherQueries +
          calculator.analytics.thirdOtherQueries +
          calculator.analytics.fourthOtherQueries +
          calculator.billing.getLatestServerUpdatedQueries() +
          calculator.billing.getNotUploadedToServerQueries() +
          calculator.billing.getQuoteQueries() +
          calculator.billing.getQuoteIdsWhereIdsInQueries() +
          calculator.billing.getSelectQuoteIdsQueries() +
          calculator.billing.getQuoteUpdateQueries() +
          calculator.billing.getQuoteDeleteQueries() +
          calculator.billing.getSelectAllWithCalcStatsWithSymbolQueries() +
          calculator.billing.getSelectAllWithCalcStatsQueries() +
          calculator.billing.getMaxSortOrderQueries() +
          calculator.billing.getFirstQuoteWithSymbolInPortfolioQueries() +
          calculator.billing.getQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getFirstQuoteCalcStatsWithSymbolQueries() +
          calculator.billing.getQuoteCalcStatsInPortfolioQueries() +
          calculator.billing.getQuoteIdsForPortfolioQueries() +
          calculator.billing.getAllQuotesQueries() +
          calculator.billing.getQuoteCalcStatQueries() +
          calculator.billing.getQuotesCalcStatQueries() +
          calculator.billing.getNumHoldingsToShowWithClosedPositionsQueries() +
          calculator.billing.getNumHoldingsToShowQueries() +
          calculator.billing.getQuoteSelectQueries() +
          calculator.billing.getQuotesInPortfoliosSelectQueries() +
          calculator.billing.getQuoteTableQueries() +
          calculator.billing.getQuoteInsertQueries() +
          calculator.billing.getPortfolioQuotesCalcStatQueries() +
          calculator.billing.getQuotesInPortfoliosQueries() +
          calculator.billing.getQuotesInQueries() +
          calculator.navigation.latestServerUpdatedKeys +
          calculator.navigation.notUploadedToServerKeys +
          calculator.navigation.transactionIdsWhereIdsInKeys +
          calculator.navigation.quoteTableKeys +
          calculator.navigation.holdingKeys +
          calculator.navigation.quoteKeys +
          calculator.navigation.portfolioKeys +
          calculator.navigation.selectCalcKeys +
          calculator.navigation.selectQuoteTransactionCalcKeys +
          calculator.navigation.transactionKeys +
          calculator.navigation.transactionCountKeys +
          calculator.navigation.selectCalcForQuoteKeys +
          calculator.navigation.selectCalcForQuoteSymbolKeys +
          calculator.navigation.selectForPortfolioLedgerKeys +
          calculator.navigation.selectCalcsForQuotesKeys +
          calculator.navigation.selectCalcsForQuotesLessThanTimeKeys +
          calculator.navigation.getNumQuoteTransactionsKeys +
          calculator.navigation.getNumQuoteTransactionsForSymbolKeys +
          calculator.navigation.getQuotesWithTransactionsKeys +
          calculator.repository.queries +
          calculator.repository.tables
        }
    }

    /**
     * A copy-on-write list from SQLDelight's internals, so code iterating it, as notification
     * does, works on a snapshot while listeners are added or removed. It is public so other code
     * can include it in notifications.
     */
    public val queries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The listener registry that both select queries here are built with. A query joins it when it
     * gains its first listener and leaves when it loses its last. Property initializers run in
     * declaration order, so this list is not yet set while code placed above it in the constructor
     * runs; a query built from an earlier init block would receive no list.
     */
    public val tables: MutableList<Query<*>> = copyOnWriteList()
}
