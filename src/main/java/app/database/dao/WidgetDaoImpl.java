/*
 * Stores and reads the rows of widget_entity through Room. Each write runs through
 * CoroutinesRoom.execute inside its own transaction. Inserts go through a cached insertion
 * adapter, and deletes go through shared statements that are acquired before use and released
 * after it. Reads return rows sorted by position, either as a Flow or as one suspended query, and
 * both build entities with the same row reader.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.notification.WidgetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `widget_entity` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDaoImpl implements WidgetDao {
  private final RoomDatabase __db;

  // Built once in the constructor; it holds the INSERT OR REPLACE query and maps an entity's two
  // fields to its two placeholders.
  private final EntityInsertionAdapter<WidgetEntity> __insertAdapterOfWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WidgetDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `widget_entity` (`id`,`position`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final WidgetEntity value) {
        // A null id binds SQL NULL at placeholder 1 instead of passing null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getPosition());
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `widget_entity` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `widget_entity`";
      }
    };
  }

  @Override
  public Object insertAll(final WidgetEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // One transaction covers the whole array. If any insert throws, endTransaction runs
        // without setTransactionSuccessful, so none of the items is kept.
        __db.beginTransaction();
        try {
          // Gives one row id per item, in array order; an empty array gives an empty list.
          final List<Long> _result = __insertAdapterOfWidgetEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final WidgetEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs the same INSERT OR REPLACE as insertAll, so an existing key is overwritten.
    return insertAll(items, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is given back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByName(final String name, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        // The name is matched against the id column. The result counts the rows removed and is 0
        // when no id matches.
        _stmt.bindString(1, name);
        __db.beginTransaction();
        try {
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<WidgetEntity>> getAll() {
    // The Flow runs this one statement on every re-query, so it is released only in finalize, when
    // the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `widget_entity` ORDER BY `position`", 0);
    // false means no transaction. The table list makes Room re-run the query and emit a new list
    // whenever widget_entity changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"widget_entity"}, new Callable<List<WidgetEntity>>() {
      @Override
      public List<WidgetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WidgetEntity> _rows = __readAll(_cursor);
          return _rows;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllOnce(final Continuation<? super List<WidgetEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `widget_entity` ORDER BY `position`", 0);

    // The cancellation signal lets Room stop the query if the calling coroutine is cancelled; the
    // statement is released right after this single run.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<WidgetEntity>>() {
      @Override
      public List<WidgetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private WidgetEntity __entityCursorConverter_WidgetEntity(final Cursor cursor) {
    // Column indices are looked up by name for every row, and a missing column throws.
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "position");
    final String _tmpId = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final int _tmpPosition = cursor.getInt(_cursorIndexOf2);
    return new WidgetEntity(_tmpId, _tmpPosition);
  }

  private List<WidgetEntity> __readAll(final Cursor cursor) {
    // moveToNext starts before the first row, so each row is read once; an empty table gives an
    // empty list.
    final List<WidgetEntity> _result = new ArrayList<WidgetEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_WidgetEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because both columns map straight to a String and an int.
    return Collections.emptyList();
  }
}
