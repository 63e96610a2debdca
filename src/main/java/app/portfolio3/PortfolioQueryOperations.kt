/*
 * Declares the portfolio table's queries and writes: sync queries by server user, reads of the
 * settings and calc views, by-id collection variants, and writes of all columns or of single
 * columns.
 */
package app.portfolio3

import app.di.Money
import com.squareup.sqldelight.Query

interface PortfolioQueryOperations {
    /**
     * userId is nullable here, while selectNotUploadedToServer takes a non-null uid.
     */
    fun selectLatestServerUpdated(userId: String?): Query<Portfolio>

    fun selectNotUploadedToServer(uid: String): Query<Portfolio>

    fun selectMaxSortOrder(): Query<SelectMaxSortOrder>

    fun selectPortfolioCalc(uid: String): Query<PortfolioCalc>

    fun selectPortfoliosToExcludeFromTotals(): Query<String>

    /**
     * These two return only the display flags, as GetPortfolioSettingsForDisplay and
     * GetPortfolioHideClosedPositions, rather than whole Portfolio rows.
     */
    fun selectPortfolioSettings(uid: String): Query<GetPortfolioSettingsForDisplay>

    fun selectHideClosedPositions(uid: String): Query<GetPortfolioHideClosedPositions>

    fun selectPortfolioIds(): Query<String>

    fun selectAll(): Query<Portfolio>

    fun selectFirst(): Query<Portfolio>

    fun selectFirstCalc(): Query<SelectFirstCalc>

    fun selectPortfoliosIdsIn(ids: Collection<String>): Query<String>

    fun selectPortfoliosCalcIn(ids: Collection<String>): Query<PortfoliosCalcIn>

    fun selectPortfoliosIn(ids: Collection<String>): Query<Portfolio>

    /**
     * insertOrReplace takes every stored column in table order; sort_order and
     * server_last_updated_ms are required and uid is nullable.
     */
    fun insertOrReplace(uid: String?, sort_order: Long, name: String?, notes: String?, use_local_currency: Boolean, use_local_currency_for_totals: Boolean, exclude_from_totals: Boolean, hide_closed_quotes: Boolean, hide_closed_positions: Boolean, server_user_id: String?, server_last_updated_ms: Long,): Unit

    /**
     * Each single-column update takes the new value first and uid last, the same order that
     * updatePortfolio and updateAllFields use.
     */
    fun updateSortOrder(sort_order: Long, uid: String?,): Unit

    fun updateUseLocalCurrency(use_local_currency: Boolean, uid: String?,): Unit

    fun updateUseLocalCurrencyForTotals(use_local_currency_for_totals: Boolean, uid: String?,): Unit

    fun updateHideClosedQuotes(hide_closed_quotes: Boolean, uid: String?,): Unit

    fun updateHideClosedPositions(hide_closed_positions: Boolean, uid: String?,): Unit

    fun updatePortfolio(name: String?, notes: String?, use_local_currency: Boolean, use_local_currency_for_totals: Boolean, exclude_from_totals: Boolean, uid: String?,): Unit

    fun updateAllFields(sort_order: Long, name: String?, notes: String?, use_local_currency: Boolean, use_local_currency_for_totals: Boolean, exclude_from_totals: Boolean, hide_closed_quotes: Boolean, hide_closed_positions: Boolean, server_user_id: String?, server_last_updated_ms: Long, uid: String?,): Unit

    /**
     * delete takes a nullable uid, matching the updates and insertOrReplace.
     */
    fun delete(uid: String?): Unit

    fun deleteAll(): Unit
}
