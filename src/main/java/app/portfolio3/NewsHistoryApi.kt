/*
 * Stores opened news rows keyed by url. update takes url last, and deleteOlderThan takes a cutoff
 * in the same milliseconds as updated_at_ms.
 */
package app.portfolio3

import app.portfolio3.NewsHistory
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface NewsHistoryApi {
    fun select(url: String): Query<NewsHistory>

    fun search(urls: Collection<String>): Query<NewsHistory>

    fun insert(url: String, title: String, updated_at_ms: Long,): Unit

    fun update(title: String, updated_at_ms: Long, url: String,): Unit

    fun deleteOlderThan(updated_at_ms: Long): Unit
}
