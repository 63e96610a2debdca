/*
 * Supplies the adapter that stores a quoteTags row's tag list as one String.
 */
package app.portfolio3

import com.squareup.sqldelight.ColumnAdapter

/** Column adapters of the quoteTags table. */
class HistoricalRow {
    class Factory(val tagsAdapter: ColumnAdapter<List<String>, String>)
}
