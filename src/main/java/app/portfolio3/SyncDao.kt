/*
 * Stores one quote profile per symbol. insertQuoteProfile takes symbol first, updateQuoteProfile
 * takes it last as the key, and employees is the only nullable parameter.
 */
package app.portfolio3

import app.portfolio3.QuoteProfile
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement

interface SyncDao {
    fun select(symbol: String): Query<QuoteProfile>

    fun insertQuoteProfile(symbol: String, description: String, security_name: String, issue_type: String, industry: String, website: String, ceo: String, sector: String, employees: Long?,): Unit

    fun updateQuoteProfile(description: String, security_name: String, issue_type: String, industry: String, website: String, ceo: String, sector: String, employees: Long?, symbol: String,): Unit
}
