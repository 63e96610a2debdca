/*
 * Room data access for the quoteAlerts table: it deletes one alert by subscriptionId and reads
 * every row back as an AppQuoteAlert. Deletion goes through an EntityDeletionOrUpdateAdapter
 * inside its own transaction. Reading runs a one-off query on a cursor and maps the integer
 * condition column to AlertCondition through the CodeConverter field.
 */
package co.calderen.stocks.data.local.database.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.market.AlertCondition;

import androidx.sqlite.db.SupportSQLiteStatement;

import converters.CodeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppQuoteAlertDao_Impl implements AppQuoteAlertDao
{
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<AppQuoteAlert> __deletionAdapterOfAppQuoteAlert;
    /**
     * getAllRaw uses this to turn the stored integer condition code back into an AlertCondition.
     */
    private final CodeConverter __quoteAlertTypeRoomConverter;

    public
    AppQuoteAlertDao_Impl(RoomDatabase database)
    {
        __quoteAlertTypeRoomConverter = new CodeConverter();
        __db = database;
        __deletionAdapterOfAppQuoteAlert = new EntityDeletionOrUpdateAdapter<AppQuoteAlert>(database)
        {
            public void
            bind(SupportSQLiteStatement stmt, AppQuoteAlert value)
            {
                // A null subscriptionId binds SQL NULL, and because "= NULL" never matches in SQL,
                // such an alert deletes no row.
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSubscriptionId());
                }
            }

            public String
            createQuery()
            {
                return "DELETE FROM `quoteAlerts` WHERE `subscriptionId` = ?";
            }
        };
    }

    public void
    delete(AppQuoteAlert value)
    {
        // Room rejects this blocking call while a suspending transaction is open; the delete is
        // committed only if handle returns without throwing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            __deletionAdapterOfAppQuoteAlert.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            // In the finally block, endTransaction rolls back when setTransactionSuccessful was
            // not reached.
            __db.endTransaction();
        }
    }

    public List<AppQuoteAlert>
    getAllRaw()
    {
        // The query has no bind arguments, hence the count of 0; the pooled statement is returned
        // in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from quoteAlerts", 0);

        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        List _result;
        try {
            // Each column index is looked up once by name, and a missing column throws before any
            // row is read.
            int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");

            int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            // The list is sized to the row count up front; an empty table gives an empty list, not
            // null.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);

                String _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);

                double _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                AlertCondition _tmpCondition = __quoteAlertTypeRoomConverter.fromCode(_cursor.getInt(_cursorIndexOfCondition));
                String _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);

                _result.add(new AppQuoteAlert(
                        _tmpSubscriptionId, _tmpSymbol, _tmpAmount, _tmpCondition, _tmpDeviceId
                ));
            }
        } finally {
            // The cursor and statement are released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

  /**
   * Returns an empty list, so this DAO reports no extra converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
