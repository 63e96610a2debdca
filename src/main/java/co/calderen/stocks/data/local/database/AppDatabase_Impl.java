/*
 * Implements the app's main Room database: four tables (marketNewsSection, customPrice, quoteStats
 * and quoteAlerts) at schema version 6. Room calls createOpenHelper, whose delegate creates the
 * tables on a fresh file and drops them on a destructive migration. The delegate also checks their
 * layout against the expected one, and on each open stores the database and starts change tracking
 * before running the registered callbacks. The static accessors let that anonymous delegate reach
 * the inherited mCallbacks and mDatabase fields. Each DAO getter builds its implementation once
 * per database object, and clearAllTables empties every table in one transaction.
 */
package co.calderen.stocks.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import co.calderen.stocks.data.local.database.models.AppQuoteAlertDao;
import co.calderen.stocks.data.local.database.models.AppQuoteAlertDao_Impl;
import co.calderen.stocks.data.local.database.models.AppQuoteStatsDao;
import co.calderen.stocks.data.local.database.models.AppQuoteStatsDao_Impl;
import co.calderen.stocks.data.local.database.models.CustomPricePointDao;
import co.calderen.stocks.data.local.database.models.CustomPricePointDao_Impl;
import co.calderen.stocks.data.local.database.models.MarketNewsSectionDao;
import co.calderen.stocks.data.local.database.models.MarketNewsSectionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until marketNewsSectionDao() first runs. It is volatile so that a thread
   * reading a non-null value on the getter's unlocked fast path also sees a fully built object.
   */
  private volatile MarketNewsSectionDao _marketNewsSectionDao;

  /**
   * Lazy cache filled by customPricePointDao(), under the same volatile rule as
   * _marketNewsSectionDao.
   */
  private volatile CustomPricePointDao _customPricePointDao;

  /**
   * Lazy cache filled by appQuoteStatsDao().
   */
  private volatile AppQuoteStatsDao _appQuoteStatsDao;

  /**
   * Lazy cache filled by appQuoteAlertDao().
   */
  private volatile AppQuoteAlertDao _appQuoteAlertDao;

  // Accessors for the inherited callback list and database, used by the open-helper delegate.
  public static List<? extends RoomDatabase.Callback> getDropCallbacksNullCheck(AppDatabase_Impl impl) {
    // Nine of these accessors return the same mCallbacks list. Each delegate loop calls one for
    // the null check, one for the size and one per element, so every call reads the field afresh.
    // A null result makes the delegate skip its notifications.
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacksForSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacksNullCheck(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacksForSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Assigns the inherited mDatabase field and returns its argument unchanged. onOpen calls this
    // first, so the reference is set before tracking starts and before any open callback runs.
    impl.mDatabase = db;
    return db;
  }

  public static void initInternal(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Passes the opened database to the inherited internalInitInvalidationTracker, which prepares
    // change tracking for the tables listed in createInvalidationTracker.
    impl.internalInitInvalidationTracker(db);
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacksNullCheck(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacksForSize(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Invalidation tracker over all tables of this database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables and no views, so both maps are empty. The tracker watches
    // only the four names below, and they must stay in step with the table names in
    // createAllTables, since observers are matched by table name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "marketNewsSection","customPrice","quoteStats","quoteAlerts");
  }

  // Builds the open helper that creates, drops and validates the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 6 is the schema version this code expects; RoomOpenHelper compares it with the
    // stored version to decide between creating, migrating or opening as is. Of the two hashes
    // passed after the delegate, the first equals the value createAllTables writes into
    // room_master_table, letting an open detect a schema that changed without a version bump.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Creates all tables.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Columns and constraints here must match the TableInfo expectations in onValidateSchema,
        // or a freshly created file would fail its own check. Every identifier is backquoted,
        // which also lets the keyword ORDER serve as a column name. id uses AUTOINCREMENT, so
        // SQLite does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marketNewsSection` (`title` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `lang` TEXT NOT NULL, `order` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `customPrice` (`symbol` TEXT NOT NULL, `date` INTEGER NOT NULL, `price` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // quoteStats is keyed by sharedSymbol, so a second row with an existing symbol conflicts
        // on the primary key. Every other column accepts NULL, matching the false notNull flags in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `quoteStats` (`sharedSymbol` TEXT NOT NULL, `sharedDescription` TEXT, `sharedSecurityName` TEXT, `sharedIssueType` TEXT, `sharedIndustry` TEXT, `sharedWebsite` TEXT, `sharedCEO` TEXT, `sharedSector` TEXT, `sharedEmployees` INTEGER, `categoryTag` TEXT, `categoryTag2` TEXT, `categoryTag3` TEXT, PRIMARY KEY(`sharedSymbol`))");
        // quoteAlerts is keyed by the TEXT subscriptionId rather than an autoincrement id, and all
        // five columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `quoteAlerts` (`subscriptionId` TEXT NOT NULL, `symbol` TEXT NOT NULL, `amount` REAL NOT NULL, `condition` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, PRIMARY KEY(`subscriptionId`))");
        // Non-unique composite index on (symbol, deviceId). onValidateSchema expects exactly this
        // name, column order and ascending sort, so changing it here alone fails validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_quoteAlerts_symbol_deviceId` ON `quoteAlerts` (`symbol`, `deviceId`)");
        // room_master_table holds one row keyed 42 that carries the identity hash. INSERT OR
        // REPLACE overwrites that row instead of adding a second one when it already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d000d2aade915460644e29e786f3fd1')");
      }

      // Drops all tables and notifies the callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped; room_master_table is left in place. Callbacks
        // hear onDestructiveMigration after the drops, so they see the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `marketNewsSection`");
        db.execSQL("DROP TABLE IF EXISTS `customPrice`");
        db.execSQL("DROP TABLE IF EXISTS `quoteStats`");
        db.execSQL("DROP TABLE IF EXISTS `quoteAlerts`");
        // The size is read once before the loop, and the list is fetched again through
        // getDropCallbacks on every pass.
        if (AppDatabase_Impl.getDropCallbacksNullCheck(AppDatabase_Impl.this) != null) {
          int _size = AppDatabase_Impl.getDropCallbacksForSize(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.getDropCallbacks(AppDatabase_Impl.this).get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Notifies the callbacks that the database was created.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Each registered callback's onCreate runs after createAllTables has built the tables; a
        // null list skips this.
        if (AppDatabase_Impl.getCreateCallbacksNullCheck(AppDatabase_Impl.this) != null) {
          int _size = AppDatabase_Impl.getCreateCallbacksForSize(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.getCreateCallbacks(AppDatabase_Impl.this).get(_i).onCreate(db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Order matters here: the database is stored, then tracking is initialized, and only then
        // do open callbacks run. As a result, a callback that queries or observes finds both
        // already in place.
        AppDatabase_Impl.setDatabase(AppDatabase_Impl.this, db);
        AppDatabase_Impl.initInternal(AppDatabase_Impl.this, db);
        if (AppDatabase_Impl.getOpenCallbacksNullCheck(AppDatabase_Impl.this) != null) {
          int _size = AppDatabase_Impl.getOpenCallbacksForSize(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.getOpenCallbacks(AppDatabase_Impl.this).get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      // After migrations, DBUtil removes full-text-search sync triggers; none of the tables
      // created here is a virtual FTS table.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each table is checked the same way. The code builds the expected TableInfo from column,
        // foreign-key and index sets, reads the real one with TableInfo.read, and compares them
        // with equals. In TableInfo.Column the boolean is the NOT NULL flag, the next number is
        // the position in the primary key (0 for none), and null is the default value. For
        // example, id is INTEGER, not null, key position 1, matching `id INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL`. The capacity 6 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsMarketNewsSection = new HashMap<String, TableInfo.Column>(6);
        _columnsMarketNewsSection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMarketNewsSection.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsMarketNewsSection.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsMarketNewsSection.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsMarketNewsSection.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsMarketNewsSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketNewsSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketNewsSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketNewsSection = new TableInfo("marketNewsSection", _columnsMarketNewsSection, _foreignKeysMarketNewsSection, _indicesMarketNewsSection);
        final TableInfo _existingMarketNewsSection = TableInfo.read(db, "marketNewsSection");
        // The first mismatching table ends the check with a message holding the expected and found
        // layouts; later tables are not examined in that case.
        if (!_infoMarketNewsSection.equals(_existingMarketNewsSection)) {
          return new RoomOpenHelper.ValidationResult(false, "marketNewsSection(co.calderen.stocks.data.local.database.models.MarketNewsSection).\n"
                  + " Expected:\n" + _infoMarketNewsSection + "\n"
                  + " Found:\n" + _existingMarketNewsSection);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomPrice = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomPrice.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsCustomPrice.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsCustomPrice.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        _columnsCustomPrice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomPrice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomPrice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomPrice = new TableInfo("customPrice", _columnsCustomPrice, _foreignKeysCustomPrice, _indicesCustomPrice);
        final TableInfo _existingCustomPrice = TableInfo.read(db, "customPrice");
        if (!_infoCustomPrice.equals(_existingCustomPrice)) {
          return new RoomOpenHelper.ValidationResult(false, "customPrice(co.calderen.stocks.data.local.database.models.CustomPricePoint).\n"
                  + " Expected:\n" + _infoCustomPrice + "\n"
                  + " Found:\n" + _existingCustomPrice);
        }
        // Only sharedSymbol is not null, at key position 1. The other eleven columns are nullable,
        // and sharedEmployees is the only INTEGER among them.
        final HashMap<String, TableInfo.Column> _columnsQuoteStats = new HashMap<String, TableInfo.Column>(12);
        _columnsQuoteStats.put("sharedSymbol", new TableInfo.Column("sharedSymbol", "TEXT", true, 1, null, 1));
        _columnsQuoteStats.put("sharedDescription", new TableInfo.Column("sharedDescription", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedSecurityName", new TableInfo.Column("sharedSecurityName", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedIssueType", new TableInfo.Column("sharedIssueType", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedIndustry", new TableInfo.Column("sharedIndustry", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedWebsite", new TableInfo.Column("sharedWebsite", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedCEO", new TableInfo.Column("sharedCEO", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedSector", new TableInfo.Column("sharedSector", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("sharedEmployees", new TableInfo.Column("sharedEmployees", "INTEGER", false, 0, null, 1));
        _columnsQuoteStats.put("categoryTag", new TableInfo.Column("categoryTag", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("categoryTag2", new TableInfo.Column("categoryTag2", "TEXT", false, 0, null, 1));
        _columnsQuoteStats.put("categoryTag3", new TableInfo.Column("categoryTag3", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuoteStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuoteStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuoteStats = new TableInfo("quoteStats", _columnsQuoteStats, _foreignKeysQuoteStats, _indicesQuoteStats);
        final TableInfo _existingQuoteStats = TableInfo.read(db, "quoteStats");
        if (!_infoQuoteStats.equals(_existingQuoteStats)) {
          return new RoomOpenHelper.ValidationResult(false, "quoteStats(co.calderen.stocks.data.local.database.models.AppQuoteStats).\n"
                  + " Expected:\n" + _infoQuoteStats + "\n"
                  + " Found:\n" + _existingQuoteStats);
        }
        // amount is the only REAL column in this database, and subscriptionId is the key at
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsQuoteAlerts = new HashMap<String, TableInfo.Column>(5);
        _columnsQuoteAlerts.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", true, 1, null, 1));
        _columnsQuoteAlerts.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsQuoteAlerts.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsQuoteAlerts.put("condition", new TableInfo.Column("condition", "INTEGER", true, 0, null, 1));
        _columnsQuoteAlerts.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuoteAlerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuoteAlerts = new HashSet<TableInfo.Index>(1);
        // This entry mirrors the CREATE INDEX statement: the same name, unique false, columns
        // symbol then deviceId, both ASC. Swapping the columns in either place makes equals fail.
        _indicesQuoteAlerts.add(new TableInfo.Index("index_quoteAlerts_symbol_deviceId", false, Arrays.asList("symbol", "deviceId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoQuoteAlerts = new TableInfo("quoteAlerts", _columnsQuoteAlerts, _foreignKeysQuoteAlerts, _indicesQuoteAlerts);
        final TableInfo _existingQuoteAlerts = TableInfo.read(db, "quoteAlerts");
        if (!_infoQuoteAlerts.equals(_existingQuoteAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "quoteAlerts(co.calderen.stocks.data.local.database.models.AppQuoteAlert).\n"
                  + " Expected:\n" + _infoQuoteAlerts + "\n"
                  + " Found:\n" + _existingQuoteAlerts);
        }
        // Reached only when all four tables match; the null stands for no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0d000d2aade915460644e29e786f3fd1", "ed151649d8a1a7c77387823d0f6e8fc0");
    // Only the context, the file name and the RoomOpenHelper callback go into the SQLite
    // configuration. The factory taken from configuration builds the actual helper, and every
    // create, upgrade and open event then flows into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // No automatic migrations.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty list, so no auto migration is offered when the stored version differs from 6.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set, so the builder need not supply any AutoMigrationSpec.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public void clearAllTables() {
    // Rows are deleted, but the tables, the index and room_master_table remain. Because id uses
    // AUTOINCREMENT, SQLite keeps its sqlite_sequence counters, so new marketNewsSection or
    // customPrice rows continue numbering past the highest id used before the clear.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // All four deletes share one transaction: if any throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls every delete back.
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `marketNewsSection`");
      _db.execSQL("DELETE FROM `customPrice`");
      _db.execSQL("DELETE FROM `quoteStats`");
      _db.execSQL("DELETE FROM `quoteAlerts`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  // Type converters required by each DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports through
    // getRequiredConverters; a new map is built on every call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MarketNewsSectionDao.class, MarketNewsSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomPricePointDao.class, CustomPricePointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppQuoteStatsDao.class, AppQuoteStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppQuoteAlertDao.class, AppQuoteAlertDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MarketNewsSectionDao marketNewsSectionDao() {
    // Double-checked locking: once the field is set, the unlocked read returns it directly.
    // Otherwise, the lock on this plus the second null check ensure that racing threads create
    // only one MarketNewsSectionDao_Impl.
    if (_marketNewsSectionDao != null) {
      return _marketNewsSectionDao;
    } else {
      synchronized(this) {
        if(_marketNewsSectionDao == null) {
          _marketNewsSectionDao = new MarketNewsSectionDao_Impl(this);
        }
        return _marketNewsSectionDao;
      }
    }
  }

  @Override
  public CustomPricePointDao customPricePointDao() {
    // Same double-checked lazy creation for _customPricePointDao. All four getters lock on this,
    // so their first creations wait on one another.
    if (_customPricePointDao != null) {
      return _customPricePointDao;
    } else {
      synchronized(this) {
        if(_customPricePointDao == null) {
          _customPricePointDao = new CustomPricePointDao_Impl(this);
        }
        return _customPricePointDao;
      }
    }
  }

  @Override
  public AppQuoteStatsDao appQuoteStatsDao() {
    // Same lazy creation for _appQuoteStatsDao.
    if (_appQuoteStatsDao != null) {
      return _appQuoteStatsDao;
    } else {
      synchronized(this) {
        if(_appQuoteStatsDao == null) {
          _appQuoteStatsDao = new AppQuoteStatsDao_Impl(this);
        }
        return _appQuoteStatsDao;
      }
    }
  }

  @Override
  public AppQuoteAlertDao appQuoteAlertDao() {
    // Same lazy creation for _appQuoteAlertDao.
    if (_appQuoteAlertDao != null) {
      return _appQuoteAlertDao;
    } else {
      synchronized(this) {
        if(_appQuoteAlertDao == null) {
          _appQuoteAlertDao = new AppQuoteAlertDao_Impl(this);
        }
        return _appQuoteAlertDao;
      }
    }
  }
}
