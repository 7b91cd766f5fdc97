/*
 * Room database implementation holding two tables, tacking_event_logger and network.
 * createOpenHelper builds a RoomOpenHelper whose delegate, at schema version 6, creates the
 * tables, drops them for destructive migration, runs registered callbacks and validates the
 * on-disk schema against the expected columns on open. The invalidation tracker watches the same
 * two table names so DAO observers are notified of changes. The DAO accessors lazily build one
 * instance each and share it across threads. clearAllTables empties both tables in one transaction
 * and then compacts the file.
 */
package com.cysarex.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.NetworkDao;
import app.database.dao.NetworkDaoImpl;
import app.database.dao.TrackingEventDao;
import app.database.dao.TrackingEventDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InMemoryDatabase_Impl extends InMemoryDatabase {
  private volatile TrackingEventDao _trackingEventDao;

  private volatile NetworkDao _networkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's schema version is 6; the two strings passed after the delegate are the
    // identity hashes that RoomOpenHelper checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tacking_event_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `params` TEXT NOT NULL, `date` TEXT NOT NULL, `is_sent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `method` TEXT NOT NULL, `header` TEXT NOT NULL, `body` TEXT NOT NULL, `response` TEXT, `path` TEXT NOT NULL, `code` INTEGER, `requested_at` TEXT, `response_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the identity hash that matches the first hash passed to RoomOpenHelper,
        // so a later open can tell whether the stored schema is the one this class expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d9786bf26deb07f727e77d6a008d773')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before callbacks hear of the destructive migration, so callbacks
        // see an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `tacking_event_logger`");
        _db.execSQL("DROP TABLE IF EXISTS `network`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialized and before any
        // callback runs, since both may use the open database.
        InMemoryDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, type, not-null flag, primary-key position, default
        // and origin; id has position 1 as the sole key column, while 0 marks the other columns as
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsTrackingEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsTrackingEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTrackingEvent.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingEvent = new TableInfo("tacking_event_logger", _columnsTrackingEvent, _foreignKeysTrackingEvent, _indicesTrackingEvent);
        // TableInfo.read reads the actual table; any difference, such as a missing response_at
        // column in network, makes equals fail and the open is rejected.
        final TableInfo _existingTrackingEvent = TableInfo.read(_db, "tacking_event_logger");
        if (! _infoTrackingEvent.equals(_existingTrackingEvent)) {
          // The message lists both the expected and the found layout so a mismatch can be
          // diagnosed from the error alone.
          return new RoomOpenHelper.ValidationResult(false, "tacking_event_logger(com.cysarex.database.entities.TrackingEventEntity).\n"
                  + " Expected:\n" + _infoTrackingEvent + "\n"
                  + " Found:\n" + _existingTrackingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsNetwork = new HashMap<String, TableInfo.Column>(10);
        _columnsNetwork.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNetwork.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, 1));
        _columnsNetwork.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("code", new TableInfo.Column("code", "INTEGER", false, 0, null, 1));
        _columnsNetwork.put("requested_at", new TableInfo.Column("requested_at", "TEXT", false, 0, null, 1));
        _columnsNetwork.put("response_at", new TableInfo.Column("response_at", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetwork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetwork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetwork = new TableInfo("network", _columnsNetwork, _foreignKeysNetwork, _indicesNetwork);
        final TableInfo _existingNetwork = TableInfo.read(_db, "network");
        if (! _infoNetwork.equals(_existingNetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "network(com.cysarex.database.entities.NetworkEntity).\n"
                  + " Expected:\n" + _infoNetwork + "\n"
                  + " Found:\n" + _existingNetwork);
        }
        // Reached only when both tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d9786bf26deb07f727e77d6a008d773", "4cf53cbc1588cc83e4de4373bd0d910c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so only the two base tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tacking_event_logger","network");
  }

  @Override
  public void clearAllTables() {
    // Room checks the calling thread here before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction; endTransaction in the finally block rolls back if
      // setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tacking_event_logger`");
      _db.execSQL("DELETE FROM `network`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file; VACUUM runs only outside a
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackingEventDao trackingEventDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating an instance.
    if (_trackingEventDao != null) {
      return _trackingEventDao;
    } else {
      synchronized(this) {
        if(_trackingEventDao == null) {
          _trackingEventDao = new TrackingEventDaoImpl(this);
        }
        return _trackingEventDao;
      }
    }
  }

  @Override
  public NetworkDao networkDao() {
    // Same lazy single-instance pattern as trackingEventDao, guarded by the same monitor.
    if (_networkDao != null) {
      return _networkDao;
    } else {
      synchronized(this) {
        if(_networkDao == null) {
          _networkDao = new NetworkDaoImpl(this);
        }
        return _networkDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared, so version changes depend on migrations supplied in the
    // configuration or on destructive migration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports the type converters it needs, so Room can confirm they are supplied in the
    // configuration.
    _typeConvertersMap.put(TrackingEventDao.class, TrackingEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NetworkDao.class, NetworkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
