package migration

import android.database.sqlite.SQLiteDatabase

/** Adds columns to a table of the legacy database, each typed as [schema] gives it; a column that the table has already stays as it is. */
object TableMigrator {
    @JvmStatic
    fun addColumns(db: SQLiteDatabase, table: String, schema: Map<String, String>, columns: Array<String>) {
        val present = db.rawQuery("PRAGMA table_info($table)", null).use { cursor -> List(cursor.count) { cursor.moveToNext(); cursor.getString(1) } }
        // E.g. with a and b present, columns [b, c] adds only c, typed as schema["c"] gives it.
        columns.filter { it !in present }.forEach { db.execSQL("ALTER TABLE $table ADD COLUMN $it ${schema[it]}") }
    }

    @JvmStatic
    fun addColumnSet(db: SQLiteDatabase, table: String, columns: Set<String>, schema: Map<String, String>) =
        addColumns(db, table, schema, columns.toTypedArray())
}
