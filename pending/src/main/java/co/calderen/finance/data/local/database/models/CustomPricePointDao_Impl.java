package co.calderen.finance.data.local.database.models;

import android.database.Cursor;

import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;

import e.s.a.f_2;

import f.a.a.d.b.a.l.a.a;
import f.a.a.d.b.a.l.a.b;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Column names here must match the customPrice table; a read fails when a column is missing.
 */
public final class CustomPricePointDao_Impl implements CustomPricePointDao {
  private final j_2 __db;

  private final c<CustomPricePoint> __insertionAdapterOfCustomPricePoint;

  private final androidx.room.b<CustomPricePoint> __deletionAdapterOfCustomPricePoint;

  private final androidx.room.b<CustomPricePoint> __updateAdapterOfCustomPricePoint;

  private final b __dateRoomConverter = new b();

  private final a __bigDecimalRoomConverter = new a();

  public CustomPricePointDao_Impl(j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomPricePoint = new c<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `customPrice` (`symbol`,`date`,`price`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(f_2 stmt, CustomPricePoint value) {
        // Null fields are bound as SQL NULL, since the statement cannot take a Java null directly.
        if (value.getSymbol() == null) {
          stmt.D5(1);
        } else {
          stmt.G(1, value.getSymbol());
        }
        final Long _tmp;
        // The date is stored as a Long from the converter, and the price below as a String, so
        // ordering by date is numeric.
        _tmp = __dateRoomConverter.a(value.getDate());
        if (_tmp == null) {
          stmt.D5(2);
        } else {
          stmt.I4(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __bigDecimalRoomConverter.a(value.getPrice());
        if (_tmp_1 == null) {
          stmt.D5(3);
        } else {
          stmt.G(3, _tmp_1);
        }
        stmt.I4(4, value.getId());
      }
    };
    this.__deletionAdapterOfCustomPricePoint = new androidx.room.b<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `customPrice` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, CustomPricePoint value) {
        stmt.I4(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomPricePoint = new androidx.room.b<CustomPricePoint>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so it is bound twice, at positions 4 and 5.
        return "UPDATE OR ABORT `customPrice` SET `symbol` = ?,`date` = ?,`price` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, CustomPricePoint value) {
        if (value.getSymbol() == null) {
          stmt.D5(1);
        } else {
          stmt.G(1, value.getSymbol());
        }
        final Long _tmp;
        _tmp = __dateRoomConverter.a(value.getDate());
        if (_tmp == null) {
          stmt.D5(2);
        } else {
          stmt.I4(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __bigDecimalRoomConverter.a(value.getPrice());
        if (_tmp_1 == null) {
          stmt.D5(3);
        } else {
          stmt.G(3, _tmp_1);
        }
        stmt.I4(4, value.getId());
        stmt.I4(5, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final CustomPricePoint... customPricePoints) {
    // The insert runs inside a transaction; r marks it successful, and g in finally ends it, so a
    // throw from any row rolls back the whole batch.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCustomPricePoint.insert(customPricePoints);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final CustomPricePoint customPricePoint) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfCustomPricePoint.handle(customPricePoint);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final CustomPricePoint... customPricePoints) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfCustomPricePoint.handleMultiple(customPricePoints);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<CustomPricePoint> getAll() {
    final String _sql = "SELECT * FROM customPrice";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    // The cursor and the statement are both released in finally, even when mapping a row throws.
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = androidx.room.s.b.b(_cursor, "symbol");
      final int _cursorIndexOfDate = androidx.room.s.b.b(_cursor, "date");
      final int _cursorIndexOfPrice = androidx.room.s.b.b(_cursor, "price");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        // A NULL date stays null here rather than reading as 0.
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.b(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.b(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        // The id is not a constructor argument, so it is set after construction.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<CustomPricePoint> findLatestPricesBySymbol(final String symbol) {
    // LIKE matches case-insensitively for ASCII and treats % and _ as wildcards; LIMIT 2 returns
    // at most the newest two points, for example the latest price and the one before it.
    final String _sql = "SELECT * FROM customPrice where symbol LIKE ? ORDER BY date DESC LIMIT 2";
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    // With a null symbol the comparison is NULL, so the result is an empty list.
    if (symbol == null) {
      _statement.D5(_argIndex);
    } else {
      _statement.G(_argIndex, symbol);
    }
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = androidx.room.s.b.b(_cursor, "symbol");
      final int _cursorIndexOfDate = androidx.room.s.b.b(_cursor, "date");
      final int _cursorIndexOfPrice = androidx.room.s.b.b(_cursor, "price");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.b(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.b(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<CustomPricePoint> findBySymbol(final String symbol) {
    // Returns every point for the symbol, newest first, and an empty list when none match.
    final String _sql = "SELECT * FROM customPrice where symbol LIKE ? ORDER BY date DESC";
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.D5(_argIndex);
    } else {
      _statement.G(_argIndex, symbol);
    }
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = androidx.room.s.b.b(_cursor, "symbol");
      final int _cursorIndexOfDate = androidx.room.s.b.b(_cursor, "date");
      final int _cursorIndexOfPrice = androidx.room.s.b.b(_cursor, "price");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
      final List<CustomPricePoint> _result = new ArrayList<CustomPricePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomPricePoint _item;
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) _tmp = null; else _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateRoomConverter.b(_tmp);
        final BigDecimal _tmpPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __bigDecimalRoomConverter.b(_tmp_1);
        _item = new CustomPricePoint(_tmpSymbol,_tmpDate,_tmpPrice);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }
}
