/*
 * Keeps a set of names as String rows, looked up by one name, by all names or by a collection of
 * names.
 */
package app.portfolio3

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface FilteredPublisherApi {
    fun select(name: String): Query<String>

    fun selectAll(): Query<String>

    fun insert(name: String): Unit

    fun delete(name: String): Unit

    fun search(names: Collection<String>): Query<String>
}
