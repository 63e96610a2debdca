package app.portfolio.db;

/**
 * Helpers for building SQL snippets that enforce case-insensitive comparisons.
 */
public abstract class CollateNoCaseSql {
    /**
     * Appends `COLLATE NOCASE` to the given column.
     */
    public static String collateNoCase(String column) {
        // For "name" this returns "name COLLATE NOCASE"; the column text is used as given.
        return column + " COLLATE NOCASE";
    }
}
