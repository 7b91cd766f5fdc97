/*
 * Keeps rows of name, value and original_value in the `feature` table through Room, with suspend
 * methods to insert, list, look up, update and delete them by name. Inserts reuse one
 * constructor-built INSERT OR REPLACE adapter inside a transaction. Reads acquire a
 * RoomSQLiteQuery, run it outside a transaction with a cancellation signal, and release it once
 * the cursor is closed. updateValue and remove compile a new statement on each call and close it
 * through __closeStatement after the transaction ends.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.FeatureEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `feature` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeatureDaoImpl implements FeatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeatureEntity> __insertAdapterOfFeatureEntity;

  public FeatureDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFeatureEntity = new EntityInsertionAdapter<FeatureEntity>(__db) {
      @Override
      protected String createQuery() {
        // All three columns are text and may be bound as NULL.
        return "INSERT OR REPLACE INTO `feature` (`name`,`value`,`original_value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final FeatureEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getOriginalValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOriginalValue());
        }
      }
    };
  }

  @Override
  public Object insertAll(final FeatureEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Gives one row id per item; a failure on any item rolls back the whole batch.
          final List<Long> _result = __insertAdapterOfFeatureEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final FeatureEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Upsert comes from the replace-on-conflict insert, so a row with an existing key is
    // overwritten.
    return insertAll(items, $completion);
  }

  @Override
  public Object getAllFeatures(final Continuation<? super List<FeatureEntity>> $completion) {
    // The query has no bind arguments, so it is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `feature`", 0);

    // false means a plain read outside a transaction; the signal lets coroutine cancellation stop
    // the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FeatureEntity>>() {
      @Override
      public List<FeatureEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list.
          return __readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByKey(final String key, final Continuation<? super FeatureEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `feature` WHERE `name` = ?", 1);
    // A null key is bound as NULL; in SQL, `name = NULL` matches no row, so the lookup then
    // returns null.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<FeatureEntity>() {
      @Override
      public FeatureEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is converted; no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_FeatureEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateValue(final String key, final String value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Placeholders are bound in the order they appear in the SQL text: value first, then key.
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE `feature` SET `value` = ? WHERE `name` = ?");
        _stmt.bindString(1, value);
        _stmt.bindString(2, key);
        __db.beginTransaction();
        try {
          // Updates every row whose name equals key; no match changes nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Closed in the same finally, after endTransaction, so the statement is released whether
          // the update returned or threw.
          __closeStatement(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object remove(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Deletes by name; an unknown key leaves the table unchanged.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `feature` WHERE `name` = ?");
        _stmt.bindString(1, key);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __closeStatement(_stmt);
        }
      }
    }, $completion);
  }

  private FeatureEntity __entityCursorConverter_FeatureEntity(final Cursor cursor) {
    // Column indexes are looked up by name for each row read.
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "original_value");
    final String _tmpName = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final String _tmpValue = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpOriginalValue = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    return new FeatureEntity(_tmpName, _tmpValue, _tmpOriginalValue);
  }

  private List<FeatureEntity> __readAll(final Cursor cursor) {
    // Presized to the row count and filled from the cursor's current position onward.
    final List<FeatureEntity> _result = new ArrayList<FeatureEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_FeatureEntity(cursor));
    }
    return _result;
  }

  // Close errors are swallowed, so the finally blocks that call this cannot replace an earlier
  // exception or a normal return.
  private static void __closeStatement(final SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  // An empty list: the class binds and reads only strings and needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
