package app.db.util;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;

import tm.o_2;

import zl.l_2;

/**
 *  Cursor utilities for database operations.
 *  - Copying a cursor into memory
 *  - Column index lookup with fallbacks
 */
public abstract class CursorUtils {
    /**
     * Copies all rows of the cursor into an in-memory cursor and closes the source cursor.
     */
    public static Cursor copyCursor(Cursor cursor) {
        // The try-with-resources closes the source cursor on every exit, including when an unknown
        // column type throws.
        try (cursor) {
            // The row count only sizes the initial capacity; rows are still added one by one
            // below.
            var result = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            while (cursor.moveToNext()) {
                var row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Each cell keeps its stored type, so integers become Long and floats become
                    // Double rather than being read as strings.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL -> row[i] = null;
                        case Cursor.FIELD_TYPE_INTEGER -> row[i] = cursor.getLong(i);
                        case Cursor.FIELD_TYPE_STRING -> row[i] = cursor.getString(i);
                        case Cursor.FIELD_TYPE_FLOAT -> row[i] = cursor.getDouble(i);
                        case Cursor.FIELD_TYPE_BLOB -> row[i] = cursor.getBlob(i);
                        // An unrecognised type code aborts the whole copy instead of dropping the
                        // cell.
                        default -> throw new IllegalStateException();
                    }
                }
                result.addRow(row);
            }
            return result;
        }
    }

    /**
     * Finds column index by suffix matching.
     * Returns -1 if not found.
     */
    private static int findColumnIndexFallback(Cursor cursor, String name) {
        // The suffix fallback only applies up to API level 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return -1;
        }
        // An empty name would make the suffix "." match any column ending in a dot.
        if (name.length() == 0) {
            return -1;
        }
        return findColumnIndexBySuffix(cursor.getColumnNames(), name);
    }

    /**
     * Finds the index of the first column whose name ends with "." + name, or that starts
     * with "`" and ends with "." + name + "`".
     * Returns -1 if not found.
     */
    public static int findColumnIndexBySuffix(String[] columnNames, String name) {
        // For name "id" this matches "t.id", and the backticked form matches "`t.id`".
        String prefixedName = "." + name;
        String backtickedPrefixedName = "." + name + "`";
        for (int i = 0; i < columnNames.length; i++) {
            String current = columnNames[i];
            // A match needs at least one character before the dot plus the dot itself, hence name
            // length plus 2.
            if (current.length() >= name.length() + 2) {
                if (o_2.t(current, prefixedName, false, 2, null)) {
                    return i;
                }
                if (current.charAt(0) == '`' && o_2.t(current, backtickedPrefixedName, false, 2, null)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Gets column index with fallbacks for backtick-wrapped names and suffix matching.
     */
    public static int getColumnIndexOrFallback(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index < 0) {
            // Backticks are added only when the plain lookup fails, so an exact match always wins.
            int backtickedIndex = cursor.getColumnIndex("`" + name + "`");
            if (backtickedIndex < 0) {
                // The suffix search below runs only on API level 25 and lower; newer levels get -1
                // here.
                return findColumnIndexFallback(cursor, name);
            }
            return backtickedIndex;
        }
        return index;
    }

    /**
     * Same lookup as getColumnIndexOrFallback, but a missing column raises
     * IllegalArgumentException listing the available columns.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = getColumnIndexOrFallback(cursor, name);
        if (index >= 0) {
            return index;
        }

        // The placeholder stays in the message if listing the column names throws.
        String columns = "unknown";
        try {
            columns = l_2.X(cursor.getColumnNames(), null, null, null, 0, null, null, 63, null);
        } catch (Exception e) {
            // Keep the placeholder when the column names cannot be listed.
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columns);
    }
}
