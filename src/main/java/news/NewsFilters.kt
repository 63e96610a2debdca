/*
 * Keeps hidden publishers as rows of the filteredPublisher table; observe returns a query over all
 * of them, and setFilterEnabled adds or removes one.
 */
package news

import com.squareup.sqldelight.Query
import di.ScreenModule

/**
 * The publishers whose articles the news feeds hide (the filteredPublisher table): a long-press
 * in a feed hides one, the filter screen lists them and a tap there shows its articles again.
 */
object NewsFilters {
    fun observe(database: ScreenModule): Query<String> = database.filteredPublisher.selectAll()

    fun setFilterEnabled(database: ScreenModule, publisher: String, enabled: Boolean) {
        if (enabled) {
            // Checking first keeps a single row when the same publisher is hidden twice.
            if (database.filteredPublisher.select(publisher).executeAsOneOrNull() == null) {
                database.filteredPublisher.insert(publisher)
            }
        } else {
            database.filteredPublisher.delete(publisher)
        }
    }

    fun select(database: ScreenModule, publisher: String, enabled: Boolean) = setFilterEnabled(database, publisher, enabled)
}
