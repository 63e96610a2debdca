/*
 * Maps each column kind to the SQLite type name written into table and column statements.
 */
package app.database;

public enum ColumnType {
    TEXT("TEXT"),
    INT("INTEGER"),
    REAL("REAL");

    private final String sqlName;

    private ColumnType(String sqlName) {
        this.sqlName = sqlName;
    }

    public final String getValue() {
        return this.sqlName;
    }
}
