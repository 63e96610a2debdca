/*
 * Persists MarketNewsSection objects in the marketNewsSection table of a Room database and reads
 * them back. Inserts, deletes and updates go through adapters built once in the constructor, and
 * each write method wraps its batch in a single transaction. The two list queries sort by the
 * order column, and the lookups by id and by country map only the first matching row or return
 * null. Two scalar queries return the highest order value and the row count. Every read maps
 * columns by name into a new MarketNewsSection, turning the stored integer back into a boolean,
 * sets the id, and closes its cursor and releases its pooled query in finally.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column names here must match the marketNewsSection table; order is quoted because it is an SQL
 * keyword.
 */
public final class MarketNewsSectionDao_Impl implements MarketNewsSectionDao {
  /**
   * Shared by the three adapters, the transactions in the write methods and all six queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once here and reused by every insertAll call, which passes it the whole array.
   */
  private final EntityInsertionAdapter<MarketNewsSection> __insertionAdapterOfMarketNewsSection;

  private final EntityDeletionOrUpdateAdapter<MarketNewsSection> __deletionAdapterOfMarketNewsSection;

  /**
   * Its SQL rewrites every column of the row whose id matches the given section.
   */
  private final EntityDeletionOrUpdateAdapter<MarketNewsSection> __updateAdapterOfMarketNewsSection;

  public MarketNewsSectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketNewsSection = new EntityInsertionAdapter<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so a section not yet saved does not insert the literal
        // id 0; OR ABORT turns a conflict, such as a duplicate id, into an exception that ends
        // insertAll before its transaction is marked successful.
        return "INSERT OR ABORT INTO `marketNewsSection` (`title`,`countryCode`,`lang`,`order`,`enabled`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketNewsSection value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        // Order and enabled are bound without a null branch, unlike the three text columns before
        // them, which bind NULL when missing.
        stmt.bindLong(4, value.getOrder());
        final int _tmp;
        // The boolean is stored as 1 or 0, and read back as true for any non-zero value.
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The id fills the sixth placeholder, the one wrapped in nullif.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__deletionAdapterOfMarketNewsSection = new EntityDeletionOrUpdateAdapter<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; title, countryCode, lang, order and enabled of the given
        // section are ignored, and an id with no row deletes nothing.
        return "DELETE FROM `marketNewsSection` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketNewsSection value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMarketNewsSection = new EntityDeletionOrUpdateAdapter<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so it is bound twice, at positions 6 and 7.
        return "UPDATE OR ABORT `marketNewsSection` SET `title` = ?,`countryCode` = ?,`lang` = ?,`order` = ?,`enabled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketNewsSection value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        stmt.bindLong(4, value.getOrder());
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getId());
        // The id is set to the same value it is matched by, so update never changes a section's
        // id; a section whose id matches no row is skipped without any error.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final MarketNewsSection... marketSections) {
    // A single transaction covers all sections, so one failing row rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each section is bound and inserted in array order; an empty array inserts nothing yet
      // still opens and commits a transaction.
      __insertionAdapterOfMarketNewsSection.insert(marketSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MarketNewsSection marketSection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count returned by handle is dropped, so deleting an absent section looks the same
      // as deleting a stored one.
      __deletionAdapterOfMarketNewsSection.handle(marketSection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MarketNewsSection... marketSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any section's update conflicts under OR ABORT, the exception skips
      // setTransactionSuccessful and endTransaction undoes the updates already made in this call.
      __updateAdapterOfMarketNewsSection.handleMultiple(marketSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MarketNewsSection> getAll() {
    // Sorted ascending by order; sections that share an order value have no defined order between
    // them.
    final String _sql = "SELECT * FROM marketNewsSection ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each position is resolved by name once before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count so the list does not grow during the loop.
      final List<MarketNewsSection> _result = new ArrayList<MarketNewsSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketNewsSection _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item = new MarketNewsSection(_tmpTitle,_tmpCountryCode,_tmpLang,_tmpOrder,_tmpEnabled);
        // The constructor takes no id, so setId follows it and each returned section carries its
        // stored id.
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
  public List<MarketNewsSection> getAllEnabled() {
    // A bare enabled keeps only rows whose stored value is non-zero.
    final String _sql = "SELECT * FROM marketNewsSection where enabled ORDER BY `order`";
    // A NULL enabled is dropped as well, since NULL is not true in WHERE; stored values 1, 0, NULL
    // and 2 keep only the rows holding 1 and 2, which both map to true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Only enabled rows reach this loop, yet enabled is still read from its column and mapped
      // like the others.
      final List<MarketNewsSection> _result = new ArrayList<MarketNewsSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketNewsSection _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item = new MarketNewsSection(_tmpTitle,_tmpCountryCode,_tmpLang,_tmpOrder,_tmpEnabled);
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
  public MarketNewsSection findById(final int id) {
    // The int id is compared with LIKE, which still matches the equal value.
    final String _sql = "SELECT * FROM marketNewsSection where id LIKE ?";
    // Taken from the pool with room for one argument, the id bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long; its text form has no wildcard characters, so 5 matches id 5 but
    // not 15 or 50.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final MarketNewsSection _result;
      // Only the first row is read, and the result is null when there are none.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result = new MarketNewsSection(_tmpTitle,_tmpCountryCode,_tmpLang,_tmpOrder,_tmpEnabled);
        // Mapping is the same as in getAll, applied to the first row only.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketNewsSection findByCountry(final String countryCode) {
    // LIKE makes the country match case-insensitive for ASCII and lets % and _ act as wildcards;
    // when several rows match, only the first one returned is used.
    final String _sql = "SELECT * FROM marketNewsSection where countryCode LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country binds NULL, and LIKE against NULL matches no row, so the method returns null.
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final MarketNewsSection _result;
      // The query has no ORDER BY, so which of several matching rows comes first is not fixed by
      // this code.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result = new MarketNewsSection(_tmpTitle,_tmpCountryCode,_tmpLang,_tmpOrder,_tmpEnabled);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int findMaxOrder() {
    // MAX returns one NULL row on an empty table, and getInt reads that NULL as 0, so the else
    // branch is not what produces 0.
    final String _sql = "SELECT MAX(`order`) FROM marketNewsSection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // For stored orders 1, 2 and 5 this reads 5; since an empty table also yields 0, a result
        // of 0 cannot by itself tell an empty table from one whose highest order is 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT always returns exactly one row, so the fallback of 0 is reached only if no row comes
    // back.
    final String _sql = "SELECT COUNT(*) from marketNewsSection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the single count column; for three stored sections this returns 3.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column maps to a String, an int or a boolean handled inline, so
   * no converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
