/*
 * Stores, queries and prunes notification rows that have a long id plus message, action, send_at
 * and status columns. The constructor prepares entity adapters and one reusable status statement
 * against the RoomDatabase. The suspending write methods run them through CoroutinesRoom.execute
 * inside explicit transactions. The two readers return Flows that re-run their query whenever the
 * notification table changes. The only state shared by readers and writers is the database and
 * these reusable statements, so a Flow emits again after a write to the table commits.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.NotificationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Used by upsertAll. INSERT OR REPLACE deletes any row with the same id and then inserts the new
   * values in its place.
   */
  private final EntityInsertionAdapter<NotificationEntity> __insertAdapterOfNotificationEntity;

  /**
   * Used by insertAll. INSERT OR IGNORE keeps a row whose id is already taken and reports -1 in
   * that item's slot of the returned id list.
   */
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity_1;

  private final EntityDeletionOrUpdateAdapter<NotificationEntity> __deleteAdapterOfNotificationEntity;

  private final EntityDeletionOrUpdateAdapter<NotificationEntity> __updateAdapterOfNotificationEntity;

  /**
   * Reusable statement for deleteByKey. acquire hands out one cached compiled statement, and
   * release returns it for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final NotificationEntity entity) {
        // id is a primitive long, so it is bound directly and is never NULL, while the string
        // fields bind NULL when absent. Parameter order follows the column list in the query.
        statement.bindLong(1, entity.getId());
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessage());
        }
        if (entity.getAction() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAction());
        }
        statement.bindLong(4, entity.getSendAt());
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notification` (`id`,`message`,`action`,`send_at`,`status`) VALUES (?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfNotificationEntity_1 = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final NotificationEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessage());
        }
        if (entity.getAction() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAction());
        }
        statement.bindLong(4, entity.getSendAt());
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `notification` (`id`,`message`,`action`,`send_at`,`status`) VALUES (?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final NotificationEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `notification` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final NotificationEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessage());
        }
        if (entity.getAction() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAction());
        }
        statement.bindLong(4, entity.getSendAt());
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        statement.bindLong(6, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `notification` SET `id` = ?,`message` = ?,`action` = ?,`send_at` = ?,`status` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // The only placeholder is the new status, bound at index 1 by deleteByKey.
        final String _query = "UPDATE notification SET status = ? ";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final NotificationEntity[] notifications,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Returns one id per array element, in order: the new rowid for an inserted row and -1
          // for a row skipped because its id was taken. With id 2 already stored, ids [1, 2] yield
          // a rowid and then -1.
          final List<Long> _result = __insertionAdapterOfNotificationEntity_1.insertAndReturnIdsList(notifications);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every notification whose id is not in the given list.
  @Override
  public Object deleteByIds(final List<Long> notificationIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The SQL is rebuilt on every call because the number of placeholders equals the list
        // size. For [3, 7] it becomes DELETE FROM notification WHERE id NOT IN (?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM notification WHERE id NOT IN (");
        final int _inputSize = notificationIds.size();
        // An empty list appends no placeholders, giving NOT IN (). SQLite accepts that and treats
        // it as true for every row, so every notification is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh instead of pooled, because the statement text changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Each element is unboxed to long, so a null entry in the list throws NullPointerException
        // before any row is touched.
        for (long _item : notificationIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction opens, and only the delete runs inside it. A
        // failure skips setTransactionSuccessful, so no rows are removed.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets the given status on every notification.
  @Override
  public Object deleteByKey(final String status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Takes the shared statement. The release in the finally returns it even when the update
        // throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // A null status binds SQL NULL, which writes NULL into the status column of the affected
        // rows.
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Sits in the finally after endTransaction, so the statement returns to its pool on both
          // the commit path and the rollback path.
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<NotificationEntity>> getAll() {
    final String _sql = "SELECT * FROM notification ";
    // The query has no arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the notification table and re-runs this Callable after changes to it,
    // emitting a fresh list each time. False means the read runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notification"}, new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Presized to the row count. An empty table emits an empty list, never null.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final long _tmpSendAt;
            _tmpSendAt = _cursor.getLong(_cursorIndexOfSendAt);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item = new NotificationEntity(_tmpId,_tmpMessage,_tmpAction,_tmpSendAt,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound query serves every re-run of the Flow, so it is released only when this
      // Callable is finalized, not after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NotificationEntity>> getAllByKey(final String status) {
    // Filters on status equality. A null status binds NULL, which matches no row, so the Flow
    // emits empty lists.
    final String _sql = "SELECT * FROM notification  WHERE status = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Also keyed to the whole notification table, so any write there re-runs this filter, even one
    // that changes no row with the requested status.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notification"}, new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final long _tmpSendAt;
            _tmpSendAt = _cursor.getLong(_cursorIndexOfSendAt);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item = new NotificationEntity(_tmpId,_tmpMessage,_tmpAction,_tmpSendAt,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime as in getAll: the bound status stays in the query for every re-run until
        // the Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Every column maps to long or String, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object upsertAll(final NotificationEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Runs the INSERT OR REPLACE adapter. An item whose id already exists replaces that row
          // whole, including any fields now null, and the list holds each written row's rowid in
          // array order.
          final List<Long> _result = __insertAdapterOfNotificationEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
