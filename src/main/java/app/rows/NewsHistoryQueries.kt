/*
 * Maps rows of the newsHistory table, read by position as url, title and updated_at_ms, into
 * NewsHistory values or into any type that a caller's mapper builds. Both select and search have
 * two forms: one fixed to NewsHistory that forwards to a generic form, which wraps the mapper so
 * it reads columns 0 to 2 from the cursor. The generic forms return lazy Query objects tied to
 * selectQueries or searchQueries. insert, update and deleteOlderThan write immediately and then
 * call notifyQueries with the lists their lambdas return.
 */
package app.rows

import app.portfolio3.NewsHistory
import app.portfolio3.NewsHistoryApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class NewsHistoryQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), NewsHistoryApi {
  internal val selectQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val searchQueries: MutableList<Query<*>> = copyOnWriteList()

  override fun select(url: String): Query<NewsHistory> = select(url) { newsUrl, title, updated_at_ms ->
    NewsHistory(newsUrl, title, updated_at_ms)
  }

  /**
   * Columns are read by index, so this depends on the table keeping url, title and updated_at_ms
   * in that order. A NULL in any of them makes !! throw.
   */
  fun <T : Any> select(url: String, mapper: (newsUrl: String, title: String, updated_at_ms: Long) -> T): Query<T> = SelectQuery(url) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  override fun search(urls: Collection<String>): Query<NewsHistory> = search(urls) { newsUrl, title, updated_at_ms ->
    NewsHistory(newsUrl, title, updated_at_ms)
  }

  fun <T : Any> search(urls: Collection<String>, mapper: (newsUrl: String, title: String, updated_at_ms: Long) -> T): Query<T> = SearchQuery(urls) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  override fun insert(
    url: String,
    title: String,
    updated_at_ms: Long,
  ) {
    driver.execute(
      identifier = -1_986_813_909,
      sql = """
      |INSERT INTO newsHistory (
      |    url,
      |    title,
      |    updated_at_ms)
      |VALUES (?, ?, ?)
    """.trimMargin(),
      parameters = 3,
    ) {
      bindString(1, url)
      bindString(2, title)
      bindLong(3, updated_at_ms)
    }
    notifyQueries(-1_986_813_909) {
      database.locale.searchQueries + database.locale.selectQueries
    }
  }

  /**
   * The parameters follow the order of the placeholders in the SQL, with title and time first and
   * url last for the WHERE clause.
   */
  override fun update(
    title: String,
    updated_at_ms: Long,
    url: String,
  ) {
    driver.execute(
      identifier = -1_641_867_717,
      sql = """
      |UPDATE newsHistory
      |SET title = ?,
      |    updated_at_ms = ?
      |WHERE url = ?
    """.trimMargin(),
      parameters = 3,
    ) {
      bindString(1, title)
      bindLong(2, updated_at_ms)
      bindString(3, url)
    }
    notifyQueries(-1_641_867_717) {
      database.locale.searchQueries + database.locale.selectQueries
    }
  }

  /**
   * The comparison is strict. With a cutoff of 1000, a row at 999 is deleted and a row at exactly
   * 1000 is kept.
   */
  override fun deleteOlderThan(updated_at_ms: Long) {
    driver.execute(
      identifier = 854_094_451,
      sql = """
      |DELETE FROM newsHistory
      |WHERE updated_at_ms < ?
    """.trimMargin(),
      parameters = 1,
    ) {
      bindLong(1, updated_at_ms)
    }
    notifyQueries(854_094_451) {
      database.locale.searchQueries + database.locale.selectQueries
    }
  }

  /**
   * Keeps the url so that each execute, including each run after a notification, binds the same
   * value.
   */
  private inner class SelectQuery<out T : Any>(
    val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -1_709_043_090,
      sql = """
      |SELECT *
      |FROM newsHistory
      |WHERE url = ?
    """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, url)
    }

    override fun toString(): String = "NewsHistory.sq:select"
  }

  private inner class SearchQuery<out T : Any>(
    val urls: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(searchQueries, mapper) {
    override fun execute(): SqlCursor {
      // One "?" placeholder per url, e.g. "(?, ?, ?)"
      val urlsIndexes = createArguments(urls.size)
      // No identifier is given because the SQL text changes with the number of urls, so a single
      // cached statement cannot fit every call.
      return driver.executeQuery(
        identifier = null,
        sql = """
      |SELECT *
      |FROM newsHistory
      |WHERE url IN ${urlsIndexes}
    """.trimMargin(),
        parameters = urls.size,
      ) {
        // Each url is bound at its 1-based position, and an empty collection binds no parameters.
        urls.forEachIndexed { index, url ->
          bindString(index + 1, url)
        }
      }
    }

    override fun toString(): String = "NewsHistory.sq:search"
  }
}
