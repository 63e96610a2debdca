package co.calderen.finance.data.local.database.models;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;

import e.s.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names here must match the marketNewsSection table; order is quoted because it is an SQL
 * keyword.
 */
public final class MarketNewsSectionDao_Impl implements MarketNewsSectionDao {
  private final j_2 __db;

  private final c<MarketNewsSection> __insertionAdapterOfMarketNewsSection;

  private final b<MarketNewsSection> __deletionAdapterOfMarketNewsSection;

  private final b<MarketNewsSection> __updateAdapterOfMarketNewsSection;

  public MarketNewsSectionDao_Impl(j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketNewsSection = new c<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `marketNewsSection` (`title`,`countryCode`,`lang`,`order`,`enabled`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(f_2 stmt, MarketNewsSection value) {
        if (value.getTitle() == null) {
          stmt.D5(1);
        } else {
          stmt.G(1, value.getTitle());
        }
        if (value.getCountryCode() == null) {
          stmt.D5(2);
        } else {
          stmt.G(2, value.getCountryCode());
        }
        if (value.getLang() == null) {
          stmt.D5(3);
        } else {
          stmt.G(3, value.getLang());
        }
        stmt.I4(4, value.getOrder());
        final int _tmp;
        // The boolean is stored as 1 or 0, and read back as true for any non-zero value.
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.I4(5, _tmp);
        stmt.I4(6, value.getId());
      }
    };
    this.__deletionAdapterOfMarketNewsSection = new b<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `marketNewsSection` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, MarketNewsSection value) {
        stmt.I4(1, value.getId());
      }
    };
    this.__updateAdapterOfMarketNewsSection = new b<MarketNewsSection>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so it is bound twice, at positions 6 and 7.
        return "UPDATE OR ABORT `marketNewsSection` SET `title` = ?,`countryCode` = ?,`lang` = ?,`order` = ?,`enabled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, MarketNewsSection value) {
        if (value.getTitle() == null) {
          stmt.D5(1);
        } else {
          stmt.G(1, value.getTitle());
        }
        if (value.getCountryCode() == null) {
          stmt.D5(2);
        } else {
          stmt.G(2, value.getCountryCode());
        }
        if (value.getLang() == null) {
          stmt.D5(3);
        } else {
          stmt.G(3, value.getLang());
        }
        stmt.I4(4, value.getOrder());
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.I4(5, _tmp);
        stmt.I4(6, value.getId());
        stmt.I4(7, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final MarketNewsSection... marketSections) {
    // A single transaction covers all sections, so one failing row rolls back the whole batch.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfMarketNewsSection.insert(marketSections);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final MarketNewsSection marketSection) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfMarketNewsSection.handle(marketSection);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final MarketNewsSection... marketSections) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfMarketNewsSection.handleMultiple(marketSections);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<MarketNewsSection> getAll() {
    final String _sql = "SELECT * FROM marketNewsSection ORDER BY `order`";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = androidx.room.s.b.b(_cursor, "title");
      final int _cursorIndexOfCountryCode = androidx.room.s.b.b(_cursor, "countryCode");
      final int _cursorIndexOfLang = androidx.room.s.b.b(_cursor, "lang");
      final int _cursorIndexOfOrder = androidx.room.s.b.b(_cursor, "order");
      final int _cursorIndexOfEnabled = androidx.room.s.b.b(_cursor, "enabled");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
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
      _statement.g();
    }
  }

  @Override
  public List<MarketNewsSection> getAllEnabled() {
    // A bare enabled keeps only rows whose stored value is non-zero.
    final String _sql = "SELECT * FROM marketNewsSection where enabled ORDER BY `order`";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = androidx.room.s.b.b(_cursor, "title");
      final int _cursorIndexOfCountryCode = androidx.room.s.b.b(_cursor, "countryCode");
      final int _cursorIndexOfLang = androidx.room.s.b.b(_cursor, "lang");
      final int _cursorIndexOfOrder = androidx.room.s.b.b(_cursor, "order");
      final int _cursorIndexOfEnabled = androidx.room.s.b.b(_cursor, "enabled");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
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
      _statement.g();
    }
  }

  @Override
  public MarketNewsSection findById(final int id) {
    // The int id is compared with LIKE, which still matches the equal value.
    final String _sql = "SELECT * FROM marketNewsSection where id LIKE ?";
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.I4(_argIndex, id);
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = androidx.room.s.b.b(_cursor, "title");
      final int _cursorIndexOfCountryCode = androidx.room.s.b.b(_cursor, "countryCode");
      final int _cursorIndexOfLang = androidx.room.s.b.b(_cursor, "lang");
      final int _cursorIndexOfOrder = androidx.room.s.b.b(_cursor, "order");
      final int _cursorIndexOfEnabled = androidx.room.s.b.b(_cursor, "enabled");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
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
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public MarketNewsSection findByCountry(final String countryCode) {
    // LIKE makes the country match case-insensitive for ASCII and lets % and _ act as wildcards;
    // when several rows match, only the first one returned is used.
    final String _sql = "SELECT * FROM marketNewsSection where countryCode LIKE ?";
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.D5(_argIndex);
    } else {
      _statement.G(_argIndex, countryCode);
    }
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = androidx.room.s.b.b(_cursor, "title");
      final int _cursorIndexOfCountryCode = androidx.room.s.b.b(_cursor, "countryCode");
      final int _cursorIndexOfLang = androidx.room.s.b.b(_cursor, "lang");
      final int _cursorIndexOfOrder = androidx.room.s.b.b(_cursor, "order");
      final int _cursorIndexOfEnabled = androidx.room.s.b.b(_cursor, "enabled");
      final int _cursorIndexOfId = androidx.room.s.b.b(_cursor, "id");
      final MarketNewsSection _result;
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
      _statement.g();
    }
  }

  @Override
  public int findMaxOrder() {
    // MAX returns one NULL row on an empty table, and getInt reads that NULL as 0, so the else
    // branch is not what produces 0.
    final String _sql = "SELECT MAX(`order`) FROM marketNewsSection";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public int count() {
    // COUNT always returns exactly one row, so the fallback of 0 is reached only if no row comes
    // back.
    final String _sql = "SELECT COUNT(*) from marketNewsSection";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c.b(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }
}
