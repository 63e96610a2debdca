/*
 * Holds the columns shared by synced database rows: id, ordering, sync flag, update time and
 * server UUID. toContentValues writes them under fixed column names, and loadFromCursor reads the
 * same names back. buildColumns gives the matching schema, and createTableSql turns such a map
 * into a create statement.
 */
package app.sync

import android.content.ContentValues
import android.database.Cursor
import app.sql.CursorValues
import java.util.UUID

abstract class SqlQueryBuilder {
    /**
     * Set only by loadFromCursor; a new instance writes 0.
     */
    var id: Long = 0
        private set

    var ordering = 0
        private set

    open var isSynced = false

    open var updatedAt: Long = 0

    /**
     * A new instance gets a random UUID. loadFromCursor replaces it with the stored value.
     */
    open var serverUuid = UUID.randomUUID().toString()

    open fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("_id", this.id)
        values.put("ordering", ordering)
        values.put("server_synced", isSynced)
        values.put("updated_at", updatedAt)
        values.put("server_uuid", serverUuid)
        return values
    }

    open fun loadFromCursor(cursor: Cursor) {
        id = readId(cursor)
        ordering = CursorValues.getInt(cursor, "ordering")
        isSynced = CursorValues.getBoolean(cursor, "server_synced")
        // A null update time reads as 0, and a null UUID gets a new random one.
        updatedAt = CursorValues.getOptionalLong(cursor, "updated_at") ?: 0
        serverUuid = CursorValues.getText(cursor, "server_uuid") ?: UUID.randomUUID()
            .toString()
    }

    companion object {

        fun readId(cursor: Cursor?): Long {
            return CursorValues.getLong(cursor!!, "_id")
        }
        /**
         * Joins each column name and its definition with a space and separates the entries with
         * commas, in the map's iteration order; for table t with a TEXT and b INTEGER it gives
         * create table t(a TEXT,b INTEGER);
         */
        fun createTableSql(
            tableName: String,
            columnDefinitions: MutableMap<String?, String?>
        ): String {
            val sb = StringBuilder()
                .append("create table ")
                .append(tableName)
                .append("(")
            var i = 0
            for (column in columnDefinitions.keys) {
                if (i > 0) sb.append(",")
                sb.append(column).append(" ").append(columnDefinitions[column])
                i += 1
            }
            sb.append(");")
            return sb.toString()
        }
        // Builds a fresh map on every access
        fun buildColumns(): HashMap<String, String> = HashMap<String, String>().apply {
                put("_id", "integer primary key autoincrement")
                put("ordering", "INTEGER")
                put("server_uuid", "TEXT")
                put("server_synced", "INTEGER DEFAULT 0")
                put("updated_at", "TEXT")
            }
    }
}
