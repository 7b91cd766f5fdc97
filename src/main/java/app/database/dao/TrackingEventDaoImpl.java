/*
 * Keeps a log of tracking events in the `tacking_event_logger` table, storing a name, parameters,
 * a date and a sent flag. Write methods insert or replace batches of events inside one
 * transaction. getAll exposes the whole table, sorted by date, as a Flow that re-reads the rows
 * whenever the table changes. The Instant in the date column goes through the shared converter as
 * text in both directions, on write and on read.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.InstantConverter2;

import com.cysarex.database.entities.TrackingEventEntity;

import kotlinx.datetime.Instant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class TrackingEventDaoImpl implements TrackingEventDao {
  private final RoomDatabase __db;

  /**
   * The same converter writes the date in bind and reads it back in getAll, so its string form is
   * what the date column, and the ordering on it, are based on.
   */
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  /**
   * INSERT OR REPLACE adapter, used only by upsertAll.
   */
  private final EntityInsertionAdapter<TrackingEventEntity> __insertionAdapterOfTrackingEventEntity;

  /**
   * INSERT OR IGNORE adapter, used only by insertAll.
   */
  private final EntityInsertionAdapter<TrackingEventEntity> __insertionAdapterOfTrackingEventEntity_1;

  private final EntityDeletionOrUpdateAdapter<TrackingEventEntity> __deletionAdapterOfTrackingEventEntity;

  private final EntityDeletionOrUpdateAdapter<TrackingEventEntity> __updateAdapterOfTrackingEventEntity;

  public TrackingEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingEventEntity = new EntityInsertionAdapter<TrackingEventEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new row id. For example, an
        // entity with id 0 gets the next free id, while an entity with id 12 is written under 12
        // and replaces any row 12 already there.
        return "INSERT OR REPLACE INTO `tacking_event_logger` (`id`,`name`,`params`,`date`,`is_sent`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackingEventEntity entity) {
        // The raw id is bound even when it is 0; the nullif in the SQL, not this code, decides
        // that 0 means "assign one".
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getParams() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParams());
        }
        final String _tmp = __instantConverter2.toJson(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Stored as 1 or 0; getAll turns any non-zero value back into true.
        final int _tmp_1 = entity.isSent() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfTrackingEventEntity_1 = new EntityInsertionAdapter<TrackingEventEntity>(__db) {
      @Override
      public String createQuery() {
        // With nullif, an id of 0 never clashes, so only events carrying an explicit id that
        // already exists are ignored.
        return "INSERT OR IGNORE INTO `tacking_event_logger` (`id`,`name`,`params`,`date`,`is_sent`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackingEventEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getParams() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParams());
        }
        final String _tmp = __instantConverter2.toJson(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final int _tmp_1 = entity.isSent() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfTrackingEventEntity = new EntityDeletionOrUpdateAdapter<TrackingEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tacking_event_logger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackingEventEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTrackingEventEntity = new EntityDeletionOrUpdateAdapter<TrackingEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tacking_event_logger` SET `id` = ?,`name` = ?,`params` = ?,`date` = ?,`is_sent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackingEventEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getParams() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParams());
        }
        final String _tmp = __instantConverter2.toJson(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final int _tmp_1 = entity.isSent() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getId());
      }
    };
  }

  /**
   * Inserts with INSERT OR IGNORE inside one transaction, so either every entity is written or
   * none is. The returned ids follow the order of the input array; an empty array commits nothing
   * and yields an empty list.
   */
  @Override
  public Object insertAll(final TrackingEventEntity[] entities,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfTrackingEventEntity_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TrackingEventEntity>> getAll() {
    // The date column holds the converter's string, so rows are ordered by comparing that text,
    // not a numeric time.
    final String _sql = "SELECT * FROM tacking_event_logger ORDER BY date ASC";
    // A pooled query object with zero bind arguments; it is kept for the whole life of the Flow,
    // because each re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name makes the Flow re-run the callable after each write to
    // tacking_event_logger. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tacking_event_logger"}, new Callable<List<TrackingEventEntity>>() {
      @Override
      public List<TrackingEventEntity> call() throws Exception {
        // Each run opens a fresh cursor on the same statement, and the finally block closes it
        // even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a missing column throws here before any row is read,
          // rather than returning wrong values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sent");
          // Sized from the cursor's row count; an empty table yields an empty list, not null.
          final List<TrackingEventEntity> _result = new ArrayList<TrackingEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackingEventEntity _item;
            final long _tmpId;
            // getLong has no null branch, so the id is always taken as a plain long.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpParams;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmpParams = null;
            } else {
              _tmpParams = _cursor.getString(_cursorIndexOfParams);
            }
            final Instant _tmpDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            // The text, or null when the column is NULL, goes to the converter; whether a null
            // text becomes a null Instant depends on that converter.
            _tmpDate = __instantConverter2.fromJson(_tmp);
            final boolean _tmpIsSent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSent);
            // Any non-zero stored value reads as true, matching the 1 or 0 written by the
            // adapters.
            _tmpIsSent = _tmp_1 != 0;
            // Constructor arguments follow the order id, name, params, date, sent; changing the
            // entity's constructor requires matching this call.
            _item = new TrackingEventEntity(_tmpId,_tmpName,_tmpParams,_tmpDate,_tmpIsSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query statement once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object upsertAll(final TrackingEventEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // An event with id 0 always becomes a new row because of nullif. An event with an
          // existing id replaces that row, so upsertAll can, for example, store an event again
          // with its sent flag changed.
          final List<Long> _result = __insertionAdapterOfTrackingEventEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
