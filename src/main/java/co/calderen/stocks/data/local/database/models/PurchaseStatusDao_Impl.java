/*
 * Room data access for the inAppPurchases table, which holds PurchaseStatus rows of sku,
 * purchaseToken, purchaseState and id. insertAll writes a batch through an adapter whose INSERT OR
 * REPLACE overwrites conflicting rows. deleteAll runs one shared DELETE statement, and getAll maps
 * each row back into a PurchaseStatus. Each write runs in its own transaction on the given
 * RoomDatabase.
 */
package co.calderen.stocks.data.local.database.models;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseStatusDao_Impl implements PurchaseStatusDao
{
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PurchaseStatus> __insertionAdapterOfPurchaseStatus;
    /**
     * A prepared DELETE reused across deleteAll calls; it must be acquired before each use and
     * released after it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public
    PurchaseStatusDao_Impl(RoomDatabase database)
    {
        __db = database;

        __insertionAdapterOfPurchaseStatus = new EntityInsertionAdapter<PurchaseStatus>(database)
        {
            public void
            bind(SupportSQLiteStatement statement, PurchaseStatus model)
            {
                // Null text fields bind SQL NULL instead of a value, which keeps positions 1 to 3
                // lined up with the column list.
                if (model.getSku() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, model.getSku());
                }

                if (model.getPurchaseToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, model.getPurchaseToken());
                }

                if (model.getPurchaseState() == null) {
                    statement.bindNull(3);
                } else {
                    // purchaseState is a boxed Integer; when it is present, it is bound as a long.
                    statement.bindLong(3, (long) model.getPurchaseState().intValue());
                }

                // nullif turns an id of 0 into NULL, so a model whose id is still 0 is inserted
                // with no explicit id, while an id such as 5 is written as given.
                statement.bindLong(4, (long) model.getId());
            }

            public String
            createQuery()
            {
                return "INSERT OR REPLACE INTO `inAppPurchases` (`sku`,`purchaseToken`,`purchaseState`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };

        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(database)
        {
            public String
            createQuery()
            {
                return "DELETE FROM inAppPurchases";
            }
        };
    }

    public void
    deleteAll()
    {
        // The check comes before acquire, so a failing check leaves no statement to release.
        __db.assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction hands the shared statement back for the next
            // deleteAll, even when the delete throws.
            __preparedStmtOfDeleteAll.release(statement);
        }
    }

    public List<PurchaseStatus>
    getAll()
    {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM inAppPurchases", 0);

        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);

        ArrayList result;
        try {
            // which column is which
            int cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
            int cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseState");
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");

            // get results
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String sku = cursor.getString(cursorIndexOfSku);

                String token = cursor.getString(cursorIndexOfPurchaseToken);

                Integer state;
                // A NULL purchaseState is read back as null rather than 0, matching the nullable
                // Integer that the adapter binds.
                if (cursor.isNull(cursorIndexOfPurchaseState)) {
                    state = null;
                } else {
                    state = cursor.getInt(cursorIndexOfPurchaseState);
                }

                // The three-value constructor takes no id, so setId copies the stored id onto the
                // model afterwards.
                BaseRoomModel model = new PurchaseStatus(sku, token, state);
                model.setId(cursor.getInt(cursorIndexOfId));
                result.add(model);
            }
        } finally {
            // The cursor and query statement are released whether or not mapping succeeds.
            cursor.close();
            statement.release();
        }

        return result;
    }

    public void
    insertAll(List<PurchaseStatus> models)
    {
        // The whole list is inserted in one transaction, so a failure part way through commits
        // none of the batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            __insertionAdapterOfPurchaseStatus.insert(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

  /**
   * Returns an empty list, so this DAO reports no extra converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
