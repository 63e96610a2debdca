/*
 * Reads and deletes rows of the quoteStats table through Room. delete binds one symbol into a
 * shared prepared DELETE and runs it inside a transaction. getAll runs a new SELECT, maps each
 * cursor row by column name into an AppQuoteStats, and releases the cursor and query when done.
 * Both methods call assertNotSuspendingTransaction before they touch the database. The database
 * and the shared delete statement are the only state kept between calls.
 */
package co.calderen.stocks.data.local.database.models;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the quoteStats table.
 */
public final class AppQuoteStatsDao_Impl implements AppQuoteStatsDao
{
    private final RoomDatabase __db;
    /**
     * A SharedSQLiteStatement lets repeated delete calls reuse one compiled statement instead of
     * preparing it again on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public AppQuoteStatsDao_Impl(RoomDatabase database)
    {
        __db = database;

        __preparedStmtOfDelete = new SharedSQLiteStatement(database)
        {
            public String
            createQuery()
            {
                // The single placeholder is bound at index 1 in delete, so delete("XYZ") removes
                // every row whose sharedSymbol is XYZ.
                return "DELETE FROM quoteStats WHERE sharedSymbol = ?";
            }
        };
    }

    public void
    delete(String symbol)
    {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired per call and released in the finally block, so another
        // call can reuse it.
        SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // A null symbol binds NULL, and `= NULL` matches no rows, so the call deletes nothing.
        if (symbol == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, symbol);
        }

        // The bind happens before the transaction opens; only the execute step is transactional.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were removed, and that count is dropped
            // here, so a symbol with no matching row is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction commits only if setTransactionSuccessful was reached, so a failed
            // execute is rolled back, and the statement is still released afterwards.
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    public List<AppQuoteStats>
    getAll()
    {
        // The query takes zero bind arguments, and acquire draws it from Room's pool, which is why
        // release sits in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quoteStats", 0);

        __db.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory first, and null means no
        // cancellation signal is used.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        List _result;
        try {
            // Every column is looked up by name, so the order of columns in the table does not
            // matter.
            int _cursorIndexOfSharedSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedSymbol");
            int _cursorIndexOfSharedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedDescription");

            int _cursorIndexOfSharedSecurityName = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedSecurityName");
            int _cursorIndexOfSharedIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedIssueType");
            int _cursorIndexOfSharedIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedIndustry");
            int _cursorIndexOfSharedWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedWebsite");
            int _cursorIndexOfCEO = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCEO");
            int _cursorIndexOfSharedSector = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedSector");
            int _cursorIndexOfSharedEmployees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedEmployees");

            int _cursorIndexOfCategoryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTag");
            int _cursorIndexOfCategoryTag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTag2");
            int _cursorIndexOfCategoryTag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTag3");
            // The list is sized to the row count up front, and an empty table gives an empty list,
            // not null.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _tmpSharedSymbol = _cursor.getString(_cursorIndexOfSharedSymbol);

                String _tmpSharedDescription = _cursor.getString(_cursorIndexOfSharedDescription);

                String _tmpSharedSecurityName = _cursor.getString(_cursorIndexOfSharedSecurityName);

                String _tmpSharedIssueType = _cursor.getString(_cursorIndexOfSharedIssueType);

                String _tmpSharedIndustry = _cursor.getString(_cursorIndexOfSharedIndustry);

                String _tmpSharedWebsite = _cursor.getString(_cursorIndexOfSharedWebsite);

                String _tmpCEO = _cursor.getString(_cursorIndexOfCEO);

                String _tmpSharedSector = _cursor.getString(_cursorIndexOfSharedSector);

                Long _tmpSharedEmployees;
                // sharedEmployees is nullable, so the null check keeps NULL distinct from 0, which
                // getLong would return.
                if (_cursor.isNull(_cursorIndexOfSharedEmployees)) {
                    _tmpSharedEmployees = null;
                } else {
                    _tmpSharedEmployees = _cursor.getLong(_cursorIndexOfSharedEmployees);
                }

                // getString already returns null for NULL columns, so the string fields need no
                // isNull check.
                String _tmpCategoryTag = _cursor.getString(_cursorIndexOfCategoryTag);

                String _tmpCategoryTag2 = _cursor.getString(_cursorIndexOfCategoryTag2);

                String _tmpCategoryTag3 = _cursor.getString(_cursorIndexOfCategoryTag3);

                // The arguments must follow the AppQuoteStats constructor order, and the value
                // read from sharedCEO goes into the seventh slot.
                _result.add(new AppQuoteStats(_tmpSharedSymbol, _tmpSharedDescription, _tmpSharedSecurityName, _tmpSharedIssueType, _tmpSharedIndustry, _tmpSharedWebsite, _tmpCEO, _tmpSharedSector, _tmpSharedEmployees, _tmpCategoryTag, _tmpCategoryTag2, _tmpCategoryTag3));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

  /**
   * Returns an empty list because none of this DAO's columns go through a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
