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

import app.db.util.d_2;
import r3.j_2;
import r3.k_2;

/**
 * Room database with two billing tables. Unlike AppDatabase_Impl, it has no DAO getters, only the
 * converter map for its two DAOs.
 */
public final class BillingAppDatabase_Impl extends BillingAppDatabase {
  // Accessors for the inherited callback list and database, used by the open-helper delegate.
  public static List<RoomDatabase.Callback> getDropCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getDropCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getOpenCallbacks(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getDropCallbacks(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getCreateCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getCreateCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getCreateCallbacks(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static j_2 setDatabase(BillingAppDatabase_Impl impl, j_2 db) {
    impl.a = db;
    return db;
  }

  public static void initInternal(BillingAppDatabase_Impl impl, j_2 db) {
    impl.u(db);
  }

  public static List<RoomDatabase.Callback> getOpenCallbacksNullCheck(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  public static List<RoomDatabase.Callback> getOpenCallbacksForSize(BillingAppDatabase_Impl impl) {
    return impl.h;
  }

  // Invalidation tracker over all tables of this database.
  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must list every table created below, so observers are notified of changes
    // to both.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions","inAppPurchases");
  }

  // Builds the open helper that creates, drops and validates the schema.
  @Override
  public k_2 h(final DatabaseConfiguration configuration) {
    // Schema version 5 for this file. It is versioned separately from the app database, so the two
    // numbers move independently.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates all tables.
      @Override
      public void a(final j_2 db) {
        // Boolean flags are stored as NOT NULL INTEGER columns. The JSON, sku and token columns
        // are nullable, and validation checks the same flags.
        db.D0("CREATE TABLE IF NOT EXISTS `subscriptions` (`subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isFreeTrial` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.D0("CREATE TABLE IF NOT EXISTS `inAppPurchases` (`sku` TEXT, `purchaseToken` TEXT, `purchaseState` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.D0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash here must equal the first hash given to the open helper below. The row
        // key 42 is fixed, so the table keeps one row.
        db.D0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3020e5b33c90d353c22fccf81cd8fc15')");
      }

      // Drops all tables and notifies the callbacks.
      @Override
      public void b(final j_2 db) {
        // room_master_table is not dropped. The create step afterwards replaces its row with the
        // current hash.
        db.D0("DROP TABLE IF EXISTS `subscriptions`");
        db.D0("DROP TABLE IF EXISTS `inAppPurchases`");
        // The callback list may be null when none were registered. The check prevents a
        // NullPointerException on the drop path.
        if (BillingAppDatabase_Impl.getDropCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getDropCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getDropCallbacks(BillingAppDatabase_Impl.this).get(_i).b(db);
          }
        }
      }

      // Notifies the callbacks that the database was created.
      @Override
      public void c(final j_2 db) {
        if (BillingAppDatabase_Impl.getCreateCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getCreateCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getCreateCallbacks(BillingAppDatabase_Impl.this).get(_i).a(db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the callbacks.
      @Override
      public void d(final j_2 db) {
        // The database is stored and initialized before the open callbacks run, so callbacks see a
        // ready database.
        BillingAppDatabase_Impl.setDatabase(BillingAppDatabase_Impl.this, db);
        BillingAppDatabase_Impl.initInternal(BillingAppDatabase_Impl.this, db);
        if (BillingAppDatabase_Impl.getOpenCallbacksNullCheck(BillingAppDatabase_Impl.this) != null) {
          int _size = BillingAppDatabase_Impl.getOpenCallbacksForSize(BillingAppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            BillingAppDatabase_Impl.getOpenCallbacks(BillingAppDatabase_Impl.this).get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final j_2 db) {
      }

      @Override
      public void f(final j_2 db) {
        p3.b_2.a(db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult g(final j_2 db) {
        // The initial capacity 12 equals the column count. Every entry must mirror the create
        // statement exactly, or an otherwise valid file is rejected.
        final HashMap<String, d_2.a_2> _columnsSubscriptions = new HashMap<String, d_2.a_2>(12);
        _columnsSubscriptions.put("subscriptionStatusJson", new d_2.a_2("subscriptionStatusJson", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("subAlreadyOwned", new d_2.a_2("subAlreadyOwned", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isLocalPurchase", new d_2.a_2("isLocalPurchase", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("sku", new d_2.a_2("sku", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("purchaseToken", new d_2.a_2("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("isEntitlementActive", new d_2.a_2("isEntitlementActive", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("willRenew", new d_2.a_2("willRenew", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("activeUntilMillisec", new d_2.a_2("activeUntilMillisec", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isFreeTrial", new d_2.a_2("isFreeTrial", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isGracePeriod", new d_2.a_2("isGracePeriod", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isAccountHold", new d_2.a_2("isAccountHold", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.c_2> _foreignKeysSubscriptions = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesSubscriptions = new HashSet<d_2.e_2>(0);
        final d_2 _infoSubscriptions = new d_2("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final d_2 _existingSubscriptions = d_2.a(db, "subscriptions");
        // A mismatch returns before the second table is checked, so the message reports only the
        // first difference found.
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriptions(co.calderen.stocks.data.local.database.models.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        final HashMap<String, d_2.a_2> _columnsInAppPurchases = new HashMap<String, d_2.a_2>(4);
        _columnsInAppPurchases.put("sku", new d_2.a_2("sku", "TEXT", false, 0, null, 1));
        _columnsInAppPurchases.put("purchaseToken", new d_2.a_2("purchaseToken", "TEXT", false, 0, null, 1));
        // purchaseState is nullable here, unlike the NOT NULL flags in the subscriptions table, so
        // reading code can receive null for it.
        _columnsInAppPurchases.put("purchaseState", new d_2.a_2("purchaseState", "INTEGER", false, 0, null, 1));
        _columnsInAppPurchases.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.c_2> _foreignKeysInAppPurchases = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesInAppPurchases = new HashSet<d_2.e_2>(0);
        final d_2 _infoInAppPurchases = new d_2("inAppPurchases", _columnsInAppPurchases, _foreignKeysInAppPurchases, _indicesInAppPurchases);
        final d_2 _existingInAppPurchases = d_2.a(db, "inAppPurchases");
        if (!_infoInAppPurchases.equals(_existingInAppPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "inAppPurchases(co.calderen.stocks.data.local.database.models.PurchaseStatus).\n"
                  + " Expected:\n" + _infoInAppPurchases + "\n"
                  + " Found:\n" + _existingInAppPurchases);
        }
        // Success only after both tables match their expected columns, foreign keys and indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3020e5b33c90d353c22fccf81cd8fc15", "2cf0652cf934113d5e88d6cf56e38065");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a).d(configuration.b).c(_openHelper).b();
    return configuration.c.a(_sqliteConfig);
  }

  // No automatic migrations.
  @Override
  public List<o3.b_2> j(final Map autoMigrationSpecsMap) {
    // No auto-migrations, so a version change needs explicit migrations or the destructive
    // fallback.
    return Arrays.asList();
  }

  @Override
  public Set o() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    // One entry per DAO of this database. A DAO missing here would not be given its required
    // converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubscriptionStatusDao.class, SubscriptionStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseStatusDao.class, PurchaseStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
