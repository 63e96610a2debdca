/*
 * Persists CustomPricePoint objects in the customPrice table of a Room database and reads them
 * back. Writes go through three statement adapters built once in the constructor: insert, delete
 * by id and update by id. Each public write method wraps its whole batch in one transaction. The
 * three read methods run a SELECT, look up column positions once, then map each row into a new
 * CustomPricePoint and set its id afterwards. Each row's stored Long becomes a Date and its stored
 * text a BigDecimal through the same converter instances used when binding. Every read closes its
 * cursor and releases its pooled query in finally, whether mapping succeeds or throws.
 */
package co.calderen.stocks.data.local.database.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import converters.BigDecimalConverter;
import converters.DateConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;

/**
 * Column names here must match the customPrice table; a read fails when a column is missing.
 */
public final class CustomPricePointDao_Impl implements CustomPricePointDao {
  /**
   * Shared by the three adapters, the transaction calls in the write methods and every query, so
   * all of them act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call, which hands it the whole
   * array.
   */
  private final EntityInsertionAdapter<CustomPricePoint> __insertionAdapterOfCustomPricePoint;

  /**
   * The deletion and update adapters have the same type and differ only in the SQL and binding
   * each one supplies.
   */
  private final EntityDeletionOrUpdateAdapter<CustomPricePoint> __deletionAdapterOfCustomPricePoint;

  private final EntityDeletionOrUpdateAdapter<CustomPricePoint> __updateAdapterOfCustomPricePoint;

  /**
   * One converter of each kind serves both binding and row mapping, so a date or price written
   * here is read back through the matching toMillis and fromMillis, or format and parse, pair.
   */
  private final DateConverter __dateRoomConverter = new DateConverter();

  private final BigDecimalConverter __bigDecimalRoomConverter = new BigDecimalConverter();

  public CustomPricePointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomPricePoint = new EntityInsertionAdapter<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a point that has not been saved yet does not
        // insert the literal id 0; OR ABORT makes a constraint conflict throw, which leaves
        // insertAll before its transaction is marked successful.
        return "INSERT OR ABORT INTO `customPrice` (`symbol`,`date`,`price`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPricePoint value) {
        // Null fields are bound as SQL NULL, since the statement cannot take a Java null directly.
        if (value.getSymbol() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSymbol());
        }
        final Long _tmp;
        // The date is stored as a Long from the converter, and the price below as a String, so
        // ordering by date is numeric.
        _tmp = __dateRoomConverter.toMillis(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __bigDecimalRoomConverter.format(value.getPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // The id is bound last because the column list puts it after symbol, date and price, at
        // the fourth placeholder that nullif wraps.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfCustomPricePoint = new EntityDeletionOrUpdateAdapter<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row: the symbol, date and price of the given point are ignored,
        // and an id that matches no row deletes nothing.
        return "DELETE FROM `customPrice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPricePoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomPricePoint = new EntityDeletionOrUpdateAdapter<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so it is bound twice, at positions 4 and 5.
        return "UPDATE OR ABORT `customPrice` SET `symbol` = ?,`date` = ?,`price` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomPricePoint value) {
        if (value.getSymbol() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSymbol());
        }
        final Long _tmp;
        _tmp = __dateRoomConverter.toMillis(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __bigDecimalRoomConverter.format(value.getPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getId());
        // Setting id to the value it is matched by leaves it unchanged, so update cannot move a
        // point to another id; a point whose id matches no row changes nothing and raises no
        // error.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final CustomPricePoint... customPricePoints) {
    // The insert runs inside a transaction; r marks it successful, and g in finally ends it, so a
    // throw from any row rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the insert once per point, in array order; an empty array runs
      // no insert but still opens and commits a transaction.
      __insertionAdapterOfCustomPricePoint.insert(customPricePoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomPricePoint customPricePoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count that handle returns is discarded, so the caller cannot tell whether a row
      // with that id existed.
      __deletionAdapterOfCustomPricePoint.handle(customPricePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomPricePoint... customPricePoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All points share one transaction: if any update hits a constraint under OR ABORT, the
      // exception skips setTransactionSuccessful and endTransaction rolls back the earlier updates
      // as well.
      __updateAdapterOfCustomPricePoint.handleMultiple(customPricePoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomPricePoint> getAll() {
    final String _sql = "SELECT * FROM customPrice";
    // The query is taken from Room's shared pool with zero arguments, which is why it has to be
    // released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the statement are both released in finally, even when mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by name once, before the loop, and the same four indexes are reused
      // for every row.
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count; with no ORDER BY, rows come back in whatever order SQLite
      // produces.
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        // A NULL date stays null here rather than reading as 0.
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.fromMillis(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        // A NULL price column comes back as a null String and is handed to parse as it is.
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.parse(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        // The id is not a constructor argument, so it is set after construction.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomPricePoint> findLatestPricesBySymbol(final String symbol) {
    // LIKE matches case-insensitively for ASCII and treats % and _ as wildcards; LIMIT 2 returns
    // at most the newest two points, for example the latest price and the one before it.
    final String _sql = "SELECT * FROM customPrice where symbol LIKE ? ORDER BY date DESC LIMIT 2";
    // Taken from the pool sized for one argument, the symbol pattern bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null symbol the comparison is NULL, so the result is an empty list.
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    // For stored dates 1000, 3000 and 2000 the list holds the 3000 point then the 2000 point; a
    // NULL date sorts below every number, so with two dated rows present it falls outside the
    // limit.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.fromMillis(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.parse(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomPricePoint> findBySymbol(final String symbol) {
    // Returns every point for the symbol, newest first, and an empty list when none match.
    final String _sql = "SELECT * FROM customPrice where symbol LIKE ? ORDER BY date DESC";
    // No LIMIT here, so the list grows with the number of matching rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Matching follows the same LIKE rules as findLatestPricesBySymbol, so a pattern such as A_C
      // returns rows for both ABC and AXC.
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.fromMillis(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.parse(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter is provided from outside; this class builds its own
   * DateConverter and BigDecimalConverter in its fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
