/*
 * Declares the SQLDelight queries over daily historical calc rows, keyed by a uid and a day count
 * since the epoch. Each select returns a Query, which runs only when executed and can be observed
 * for changes.
 */
package app.portfolio3

import com.squareup.sqldelight.db.SqlCursor
import app.di.Money
import app.portfolio3.CalcRow
import app.portfolio3.PortfolioHistoricalsRow
import com.squareup.sqldelight.Query

interface PortfolioQueries {
    /**
     * Each calc figure is stored twice, once as the plain value and once as the local value, and
     * the two portfolio and quote uids may be null.
     */
    fun insertHistorical(uid: String, days_since_epoch: Long, portfolio_uid: String?, quote_uid: String?, calc_cost_basis: Money, calc_cost_basis_local: Money, calc_value: Money, calc_value_local: Money, calc_overall_return: Money, calc_overall_return_local: Money,): Unit

    fun selectOverviewHistoricals(days_since_epoch: Long): Query<CalcRow>

    fun count(): Query<Long>

    fun deleteAll(): Unit

    fun selectPortfolioHistoricalsFromDay(days_since_epoch: Long): Query<PortfolioHistoricalsRow>

    fun selectHistoricals(uid: String, days_since_epoch: Long): Query<CalcRow>
}
