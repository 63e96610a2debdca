/*
 * Runs the SQL for the filteredPublisher table through a SqlDriver, and each read maps a row to
 * the String in its first column. The read methods return Query objects that run their SQL only
 * when executed. insert and delete write at once and then notify the three query lists on
 * database.filteredPublisher, so that queries with listeners can run again. A query joins its list
 * while it has listeners. The numeric identifiers let the driver reuse prepared statements, but
 * search passes none because its SQL text changes with the number of names.
 */
package app.rows

import app.portfolio3.FilteredPublisherApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class FilteredPublisherQueries(
  private val database: PortfolioDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), FilteredPublisherApi {
  /**
   * Copy-on-write lists let queries register or unregister while a notification is iterating over
   * them.
   */
  internal val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val selectQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val searchQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only column 0 is read, and the !! throws if that value is NULL.
   */
  override fun select(name: String): Query<String> = SelectQuery(name) { cursor ->
    cursor.getString(0)!!
  }

  override fun selectAll(): Query<String> = Query(
    identifier = -1_326_393_937,
    queries = selectAllQueries,
    driver = driver,
    fileName = "FilteredPublisher.sq",
    label = "selectAll",
    query = """
    |SELECT *
    |FROM filteredPublisher
    |ORDER BY name
  """.trimMargin(),
  ) { cursor ->
    cursor.getString(0)!!
  }

  override fun insert(name: String) {
    driver.execute(
      identifier = -861_415_345,
      sql = """
      |INSERT INTO filteredPublisher (
      |    name)
      |VALUES (?)
    """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, name)
    }
    // Notification comes after the write, so observers that query again see the new row. All three
    // lists are included because a new name can show up in the results of select, selectAll or
    // search.
    notifyQueries(-861_415_345) {
      database.filteredPublisher.selectAllQueries +
          database.filteredPublisher.searchQueries + database.filteredPublisher.selectQueries
    }
  }

  override fun delete(name: String) {
    driver.execute(
      identifier = -1_013_081_279,
      sql = """
      |DELETE FROM filteredPublisher
      |WHERE name = ?
    """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, name)
    }
    notifyQueries(-1_013_081_279) {
      database.filteredPublisher.selectAllQueries +
          database.filteredPublisher.searchQueries + database.filteredPublisher.selectQueries
    }
  }

  override fun search(names: Collection<String>): Query<String> = SearchQuery(names) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Keeps the name so that every execute, including each run after a notification, binds the same
   * value.
   */
  private inner class SelectQuery<out T : Any>(
    val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -583_644_526,
      sql = """
      |SELECT *
      |FROM filteredPublisher
      |WHERE name = ?
    """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, name)
    }

    override fun toString(): String = "FilteredPublisher.sq:select"
  }

  private inner class SearchQuery<out T : Any>(
    val names: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(searchQueries, mapper) {
    override fun execute(): SqlCursor {
      // One "?" placeholder per name, e.g. "(?, ?, ?)"
      val namesIndexes = createArguments(names.size)
      return driver.executeQuery(
        identifier = null,
        sql = """
      |SELECT *
      |FROM filteredPublisher
      |WHERE name IN ${namesIndexes}
    """.trimMargin(),
        parameters = names.size,
      ) {
        // Placeholders start at 1, so names [a, b] produce IN (?, ?) and bind a to 1 and b to 2.
        names.forEachIndexed { index, name ->
          bindString(index + 1, name)
        }
      }
    }

    override fun toString(): String = "FilteredPublisher.sq:search"
  }
}
