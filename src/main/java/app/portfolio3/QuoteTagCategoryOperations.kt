/*
 * Manages tag categories keyed by Long id: insert accepts a null id, updateName takes the id last,
 * and selectMaxId returns a MaxIdResult.
 */
package app.portfolio3

import app.portfolio3.MaxIdResult
import app.portfolio3.QuoteTagCategories
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface QuoteTagCategoryOperations {
    fun selectAll(): Query<QuoteTagCategories>

    fun selectById(id: Long): Query<QuoteTagCategories>

    fun selectMaxId(): Query<MaxIdResult>

    fun insert(id: Long?, name: String): Unit

    fun updateName(name: String, id: Long): Unit

    fun deleteById(id: Long): Unit
}
