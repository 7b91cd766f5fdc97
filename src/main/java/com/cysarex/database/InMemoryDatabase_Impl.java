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

import y5.g_2;
import y5.u_2;

/**
 * Room implementation for the in-memory database holding tracking events and logged network calls;
 * the table names and the identity hash must match the schema checks below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InMemoryDatabase_Impl extends InMemoryDatabase {
  private volatile TrackingEventDao _trackingEventDao;

  private volatile NetworkDao _networkDao;

  @Override
  protected SupportSQLiteOpenHelper i(g_2 config) {
    // The 6 is the schema version; changing a table means changing it, the DDL and the validation
    // map together.
    final u_2 _openCallback = new u_2(config, new u_2.b_2(6) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // The table name is spelled "tacking_event_logger" throughout, and the DAOs, validation
        // and invalidation tracker all depend on that exact name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tacking_event_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `params` TEXT NOT NULL, `date` TEXT NOT NULL, `is_sent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `method` TEXT NOT NULL, `header` TEXT NOT NULL, `body` TEXT NOT NULL, `response` TEXT, `path` TEXT NOT NULL, `code` INTEGER, `requested_at` TEXT, `response_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to the callback, or opening fails as a
        // schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d9786bf26deb07f727e77d6a008d773')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Drops every table so it can be recreated from scratch, then tells each registered
        // callback.
        _db.execSQL("DROP TABLE IF EXISTS `tacking_event_logger`");
        _db.execSQL("DROP TABLE IF EXISTS `network`");
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        // The database handle is stored before the registered callbacks run, so they can already
        // use it.
        InMemoryDatabase_Impl.this.a = _db;
        y(_db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        a6.b_2.b(_db);
      }

      // Compares each expected table with the one on disk, and returns the first mismatch with
      // both descriptions for the error message.
      @Override
      public u_2.c_2 g(SupportSQLiteDatabase _db) {
        final HashMap<String, a6.e_2.a_2> _columnsTrackingEvent = new HashMap<String, a6.e_2.a_2>(5);
        _columnsTrackingEvent.put("id", new a6.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTrackingEvent.put("name", new a6.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("params", new a6.e_2.a_2("params", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("date", new a6.e_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("is_sent", new a6.e_2.a_2("is_sent", "INTEGER", true, 0, null, 1));
        final HashSet<a6.e_2.c_2> _foreignKeysTrackingEvent = new HashSet<a6.e_2.c_2>(0);
        final HashSet<a6.e_2.e_3> _indicesTrackingEvent = new HashSet<a6.e_2.e_3>(0);
        final a6.e_2 _infoTrackingEvent = new a6.e_2("tacking_event_logger", _columnsTrackingEvent, _foreignKeysTrackingEvent, _indicesTrackingEvent);
        final a6.e_2 _existingTrackingEvent = a6.e_2.a(_db, "tacking_event_logger");
        if (! _infoTrackingEvent.equals(_existingTrackingEvent)) {
          return new u_2.c_2(false, "tacking_event_logger(com.cysarex.database.entities.TrackingEventEntity).\n"
                  + " Expected:\n" + _infoTrackingEvent + "\n"
                  + " Found:\n" + _existingTrackingEvent);
        }
        final HashMap<String, a6.e_2.a_2> _columnsNetwork = new HashMap<String, a6.e_2.a_2>(10);
        _columnsNetwork.put("id", new a6.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNetwork.put("type", new a6.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("method", new a6.e_2.a_2("method", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("header", new a6.e_2.a_2("header", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("body", new a6.e_2.a_2("body", "TEXT", true, 0, null, 1));
        // response, code, requested_at and response_at are the only nullable columns, matching the
        // CREATE statement; a request that is logged before its reply leaves them empty.
        _columnsNetwork.put("response", new a6.e_2.a_2("response", "TEXT", false, 0, null, 1));
        _columnsNetwork.put("path", new a6.e_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsNetwork.put("code", new a6.e_2.a_2("code", "INTEGER", false, 0, null, 1));
        _columnsNetwork.put("requested_at", new a6.e_2.a_2("requested_at", "TEXT", false, 0, null, 1));
        _columnsNetwork.put("response_at", new a6.e_2.a_2("response_at", "TEXT", false, 0, null, 1));
        final HashSet<a6.e_2.c_2> _foreignKeysNetwork = new HashSet<a6.e_2.c_2>(0);
        final HashSet<a6.e_2.e_3> _indicesNetwork = new HashSet<a6.e_2.e_3>(0);
        final a6.e_2 _infoNetwork = new a6.e_2("network", _columnsNetwork, _foreignKeysNetwork, _indicesNetwork);
        final a6.e_2 _existingNetwork = a6.e_2.a(_db, "network");
        if (! _infoNetwork.equals(_existingNetwork)) {
          return new u_2.c_2(false, "network(com.cysarex.database.entities.NetworkEntity).\n"
                  + " Expected:\n" + _infoNetwork + "\n"
                  + " Found:\n" + _existingNetwork);
        }
        return new u_2.c_2(true, null);
      }
    }, "6d9786bf26deb07f727e77d6a008d773", "4cf53cbc1588cc83e4de4373bd0d910c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.a).d(config.b).c(_openCallback).b();
    final SupportSQLiteOpenHelper _helper = config.c.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tacking_event_logger","network");
  }

  // Clears all rows inside a transaction; the checkpoint and VACUUM run in finally, so they happen
  // even when a delete throws.
  @Override
  public void f() {
    super.c();
    final SupportSQLiteDatabase _db = super.o().getWritableDatabase();
    try {
      super.e();
      _db.execSQL("DELETE FROM `tacking_event_logger`");
      _db.execSQL("DELETE FROM `network`");
      super.F();
    } finally {
      super.j();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only once the transaction has ended.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking on a volatile field makes exactly one DAO per database instance even
  // when threads race.
  @Override
  public TrackingEventDao trackingEventDao() {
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
  public List<z5.b_2> k(
      @NonNull Map<Class<? extends z5.a_2>, z5.a_2> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends z5.a_2>> q() {
    final HashSet<Class<? extends z5.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z5.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> r() {
    // Each DAO is registered with its converters so Room can supply them when it builds the DAO.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackingEventDao.class, TrackingEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NetworkDao.class, NetworkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
