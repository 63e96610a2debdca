/*
 * Implements the billing Room database: two tables, subscriptions and inAppPurchases, at schema
 * version 5. createOpenHelper's delegate creates both tables on a fresh file, drops them on a
 * destructive migration and validates their columns against the expected layout. On each open it
 * stores the database and starts change tracking before notifying callbacks. The static accessors
 * expose the inherited mCallbacks and mDatabase fields to that anonymous delegate, and
 * clearAllTables removes every row from both tables in one transaction.
 */
package co.calderen.stocks.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import co.calderen.stocks.data.local.database.models.PurchaseStatusDao;
import co.calderen.stocks.data.local.database.models.PurchaseStatusDao_Impl;
import co.calderen.stocks.data.local.database.models.SubscriptionStatusDao;
import co.calderen.stocks.data.local.database.models.SubscriptionStatusDao_Impl;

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

/**
 * Holds no fields of its own; all state lives in the inherited RoomDatabase fields reached through
 * the static accessors below.
 */
public final class BillingAppDatabase_Impl extends BillingAppDatabase {
  // Accessors for the inherited callback list and database, used by the open-helper delegate.
  public static List<? extends RoomDatabase.Callback> getDropCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    // Nine of these accessors return the same mCallbacks list. The delegate's loops call separate
    // ones for the null check, the size and each element, reading the field afresh every time.
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacks(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static SupportSQLiteDatabase setDatabase(BillingAppDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Called first in onOpen, so mDatabase is set before tracking and callbacks; returns the
    // argument it was given.
    impl.mDatabase = db;
    return db;
  }

  public static void initInternal(BillingAppDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Starts change tracking on the opened database for the two tables named in
    // createInvalidationTracker.
    impl.internalInitInvalidationTracker(db);
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Invalidation tracker over all tables of this database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so observers can watch only subscriptions and inAppPurchases.
    // These names must match the table names in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions","inAppPurchases");
  }

  // Builds the open helper that creates, drops and validates the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 5 is this database's own schema version. The first hash after the delegate equals
    // the one createAllTables stores in room_master_table, and both hashes are compared on open to
    // spot a schema that no longer matches.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates all tables.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The nullable columns are subscriptionStatusJson, sku and purchaseToken. The eight other
        // non-key INTEGER columns are NOT NULL with no default, so every insert must supply them.
        // id autoincrements and deleted ids are not reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isFreeTrial` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // All three data columns, including purchaseState, accept NULL; only id is not null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inAppPurchases` (`sku` TEXT, `purchaseToken` TEXT, `purchaseState` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the single row keyed 42, replacing that row if it already
        // exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3020e5b33c90d353c22fccf81cd8fc15')");
      }

      // Drops all tables and notifies the callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped, and room_master_table survives. Callbacks hear
        // onDestructiveMigration after the drops.
        db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        db.execSQL("DROP TABLE IF EXISTS `inAppPurchases`");
        if (BillingAppDatabase_Impl.getDropCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getDropCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getDropCallbacks(BillingAppDatabase_Impl.this).get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Notifies the callbacks that the database was created.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // onCreate callbacks run once the tables exist; they are skipped when the list is null.
        if (BillingAppDatabase_Impl.getCreateCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getCreateCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getCreateCallbacks(BillingAppDatabase_Impl.this).get(_i).onCreate(db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored, then tracking is initialized, then callbacks are notified.
        // Reversing this would let an open callback run before mDatabase is assigned.
        BillingAppDatabase_Impl.setDatabase(BillingAppDatabase_Impl.this, db);
        BillingAppDatabase_Impl.initInternal(BillingAppDatabase_Impl.this, db);
        if (BillingAppDatabase_Impl.getOpenCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getOpenCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getOpenCallbacks(BillingAppDatabase_Impl.this).get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers after migrations; neither table created here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected layout for subscriptions: twelve columns, with each notNull flag matching a NOT
        // NULL in the CREATE statement, and id at primary key position 1. For example,
        // activeUntilMillisec is INTEGER, not null, key position 0, meaning it is outside the key.
        final HashMap<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(12);
        _columnsSubscriptions.put("subscriptionStatusJson", new TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("subAlreadyOwned", new TableInfo.Column("subAlreadyOwned", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("willRenew", new TableInfo.Column("willRenew", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("activeUntilMillisec", new TableInfo.Column("activeUntilMillisec", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isFreeTrial", new TableInfo.Column("isFreeTrial", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isGracePeriod", new TableInfo.Column("isGracePeriod", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isAccountHold", new TableInfo.Column("isAccountHold", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(db, "subscriptions");
        // A mismatch returns at once with both layouts in the message, so inAppPurchases is not
        // checked in that case.
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriptions(co.calderen.stocks.data.local.database.models.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        // purchaseState is expected as nullable, matching the plain `purchaseState` INTEGER
        // column. Adding NOT NULL in only one of the two places makes equals fail.
        final HashMap<String, TableInfo.Column> _columnsInAppPurchases = new HashMap<String, TableInfo.Column>(4);
        _columnsInAppPurchases.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
        _columnsInAppPurchases.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsInAppPurchases.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", false, 0, null, 1));
        _columnsInAppPurchases.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppPurchases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppPurchases = new TableInfo("inAppPurchases", _columnsInAppPurchases, _foreignKeysInAppPurchases, _indicesInAppPurchases);
        final TableInfo _existingInAppPurchases = TableInfo.read(db, "inAppPurchases");
        if (!_infoInAppPurchases.equals(_existingInAppPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "inAppPurchases(co.calderen.stocks.data.local.database.models.PurchaseStatus).\n"
                  + " Expected:\n" + _infoInAppPurchases + "\n"
                  + " Found:\n" + _existingInAppPurchases);
        }
        // Both tables matched, so success is returned with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3020e5b33c90d353c22fccf81cd8fc15", "2cf0652cf934113d5e88d6cf56e38065");
    // Only the context, the file name and the RoomOpenHelper callback go into the SQLite
    // configuration; the factory from configuration builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // No automatic migrations.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty list, so no auto migration is offered when the stored version differs from 5.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set, so the builder need not supply any AutoMigrationSpec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Type converters required by each DAO.
  @Override
  public void clearAllTables() {
    // Both deletes run in one transaction. An exception skips setTransactionSuccessful, and
    // endTransaction in finally then rolls both back. The tables remain, and because id uses
    // AUTOINCREMENT, new rows keep numbering past the ids used before the clear.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `subscriptions`");
      _db.execSQL("DELETE FROM `inAppPurchases`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the two DAO interfaces to the converters its implementation reports; a fresh
    // map is built on every call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubscriptionStatusDao.class, SubscriptionStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseStatusDao.class, PurchaseStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
