/*
 * Builds SQLite column definitions from arrays of MenuOption: a field's label is the column name,
 * its target ColumnType supplies the SQL type, and its enabled flag marks the column nullable.
 * addColumns executes one ALTER TABLE per field in array order, while buildCreateTable only
 * returns a CREATE TABLE string.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class SqlTableBuilder {
    /**
     * An empty array issues no statement. A failing ALTER throws out of the loop, and the fields
     * after it are not added.
     */
    public static final void addColumns(MenuOption[] fields, SupportSQLiteDatabase sqlExecutor, String tableName) {
        for (MenuOption f : fields) {
            String fieldName = f.getLabel();
            String fieldType = f.getTarget().getValue();
            boolean nullable = f.getEnabled();

            StringBuilder query = new StringBuilder();
            query.append("ALTER TABLE ")
                    .append(tableName)
                    .append(" ADD COLUMN ")
                    .append(fieldName)
                    .append(" ")
                    .append(fieldType);

            // A field whose enabled flag is false gets NOT NULL, with its type's empty value as the
            // default that SQLite needs to fill the rows already in the table.
            if (!nullable) {
                query.append(" NOT NULL DEFAULT ").append(f.getTarget() == ColumnType.TEXT ? "''" : "0");
            }

            sqlExecutor.execSQL(query.toString());
        }
    }

    /**
     * Every column is followed by a comma, and the primary key clause always closes the list. One
     * non-nullable INT field id on table t with key id gives CREATE TABLE `t` (`id` INTEGER NOT
     * NULL, PRIMARY KEY(`id`)).
     */
    public static final String buildCreateTable(MenuOption[] fields, String tableName, String primaryKey) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE `" + tableName + "` (");

        for (MenuOption f : fields) {
            String fieldName = f.getLabel();
            String fieldType = f.getTarget().getValue();
            boolean nullable = f.getEnabled();

            sb.append("`" + fieldName + "` " + fieldType);

            if (!nullable) {
                sb.append(" NOT NULL");
            }

            sb.append(", ");
        }

        sb.append("PRIMARY KEY(`" + primaryKey + "`)");
        sb.append(")");
        return sb.toString();
    }
}
