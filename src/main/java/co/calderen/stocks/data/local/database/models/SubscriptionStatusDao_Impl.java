/*
 * Stores, clears and loads SubscriptionStatus rows in the subscriptions table through a Room
 * RoomDatabase. The constructor builds two reusable statements: an insertion adapter whose bind
 * copies each entity's fields onto twelve placeholders, and a shared delete-all statement.
 * insertAll and deleteAll each run inside their own transaction, which is committed only when no
 * exception escapes before setTransactionSuccessful. getAll reads every row through a cursor and
 * rebuilds each entity, restoring its id separately through setId. Each method first asserts that
 * it is not running inside a suspending transaction.
 */
package co.calderen.stocks.data.local.database.models;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insertAll call; its query and bind method below must keep the same column
   * order.
   */
  private final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscriptionStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a conflicting row be overwritten instead of failing the insert.
        // nullif(?, 0) sends NULL when the bound id is 0 and the id itself otherwise, so id 0
        // becomes NULL and id 5 stays 5.
        return "INSERT OR REPLACE INTO `subscriptions` (`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionStatus value) {
        // Nullable strings are bound as SQL NULL. Indexes here are 1-based and follow the column
        // list in the insert query, so the JSON goes to slot 1.
        if (value.getSubscriptionStatusJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubscriptionStatusJson());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; getAll turns them back with a
        // nonzero test.
        _tmp = value.getSubAlreadyOwned() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalPurchase() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getSku() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSku());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPurchaseToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isEntitlementActive() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWillRenew() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // The long value is bound unchanged, so no millisecond value is truncated.
        stmt.bindLong(8, value.getActiveUntilMillisec());
        final int _tmp_4;
        _tmp_4 = value.isFreeTrial() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isGracePeriod() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAccountHold() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        // The id fills the last placeholder, the one wrapped in nullif.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subscriptions";
      }
    };
  }

  @Override
  public void insertAll(List<SubscriptionStatus> subs) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any row fails, setTransactionSuccessful is
    // skipped and endTransaction commits none of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionStatus.insert(subs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is acquired before the transaction and released in the finally
    // block, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SubscriptionStatus> getAll() {
    final String _sql = "SELECT * FROM subscriptions";
    // The query has no parameters, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the loop does not depend on the column
      // order of SELECT *; a missing column throws at this point.
      final int _cursorIndexOfSubscriptionStatusJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatusJson");
      final int _cursorIndexOfSubAlreadyOwned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subAlreadyOwned");
      final int _cursorIndexOfIsLocalPurchase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
      final int _cursorIndexOfSku = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfIsEntitlementActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEntitlementActive");
      final int _cursorIndexOfWillRenew = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "willRenew");
      final int _cursorIndexOfActiveUntilMillisec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntilMillisec");
      final int _cursorIndexOfIsFreeTrial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeTrial");
      final int _cursorIndexOfIsGracePeriod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isGracePeriod");
      final int _cursorIndexOfIsAccountHold = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountHold");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpSubscriptionStatusJson;
        _tmpSubscriptionStatusJson = _cursor.getString(_cursorIndexOfSubscriptionStatusJson);
        final boolean _tmpSubAlreadyOwned;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
        // Any nonzero stored integer reads as true, for example 1 gives true and 0 gives false.
        _tmpSubAlreadyOwned = _tmp != 0;
        final boolean _tmpIsLocalPurchase;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalPurchase);
        _tmpIsLocalPurchase = _tmp_1 != 0;
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final boolean _tmpIsEntitlementActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsEntitlementActive);
        _tmpIsEntitlementActive = _tmp_2 != 0;
        final boolean _tmpWillRenew;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWillRenew);
        _tmpWillRenew = _tmp_3 != 0;
        final long _tmpActiveUntilMillisec;
        _tmpActiveUntilMillisec = _cursor.getLong(_cursorIndexOfActiveUntilMillisec);
        final boolean _tmpIsFreeTrial;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFreeTrial);
        _tmpIsFreeTrial = _tmp_4 != 0;
        final boolean _tmpIsGracePeriod;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGracePeriod);
        _tmpIsGracePeriod = _tmp_5 != 0;
        final boolean _tmpIsAccountHold;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccountHold);
        _tmpIsAccountHold = _tmp_6 != 0;
        // The id is not a constructor argument, so it is applied to the built entity afterwards.
        final SubscriptionStatus _item = new SubscriptionStatus(_tmpSubscriptionStatusJson,_tmpSubAlreadyOwned,_tmpIsLocalPurchase,_tmpSku,_tmpPurchaseToken,_tmpIsEntitlementActive,_tmpWillRenew,_tmpActiveUntilMillisec,_tmpIsFreeTrial,_tmpIsGracePeriod,_tmpIsAccountHold);
        final int _tmpId;
        // The id is read as an int, though insertAll bound it with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees them even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
