/*
 * Keeps the `progression` table, rows of two nullable strings (product and step), in step with
 * ProgressionEntity objects through Room. Writes go through one insertion adapter inside a write
 * transaction, and clearAll empties the table the same way. observeProgressions returns a Flow
 * that re-runs its SELECT whenever Room reports a change to `progression`. Rows read back are
 * built by the cursor converter, which finds each column by name.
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

import com.cysarex.database.entities.ProgressionEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `progression` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressionDaoImpl implements ProgressionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProgressionEntity> __insertAdapterOfProgressionEntity;

  public ProgressionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfProgressionEntity = new EntityInsertionAdapter<ProgressionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only two columns: bind fills placeholder 1 with product and placeholder 2 with step,
        // each as NULL when the field is null.
        return "INSERT OR REPLACE INTO `progression` (`product`,`step`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ProgressionEntity value) {
        if (value.getProduct() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProduct());
        }
        if (value.getStep() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStep());
        }
      }
    };
  }

  // One write transaction per call. The returned list holds a row id for each item, and a failure
  // on any item rolls back the whole batch.
  @Override
  public Object insertAll(final ProgressionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfProgressionEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Passes the array through unchanged, relying on INSERT OR REPLACE to overwrite existing rows.
  @Override
  public Object upsertAll(final ProgressionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  @Override
  public Flow<List<ProgressionEntity>> observeProgressions() {
    // Acquired once per Flow and reused for every re-query, so it is released only when the
    // callable is finalized, not after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `progression`", 0);
    // The false flag means the read is not wrapped in a transaction. Room's invalidation tracker
    // watches the table names in the array to decide when to emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"progression"}, new Callable<List<ProgressionEntity>>() {
      @Override
      public List<ProgressionEntity> call() {
        // Each emission opens a new cursor and closes it in finally, even when reading a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProgressionEntity> _rows = __readAll(_cursor);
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
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // Deletes every row, since the statement has no WHERE clause, and completes with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is compiled per call and closed in the outer finally, after the
        // transaction has ended, whether the delete succeeded or threw.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `progression`");
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __closeStatement(_stmt);
        }
      }
    }, $completion);
  }

  // SupportSQLiteStatement.close is declared to throw IOException. Dropping that exception keeps a
  // close failure from replacing the result or the exception of clearAll.
  private static void __closeStatement(final SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  // Finds both columns by name and turns SQL NULL into Java null, so a row with a NULL step still
  // produces an entity.
  private ProgressionEntity __entityCursorConverter_ProgressionEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "product");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "step");
    final String _tmpProduct = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final String _tmpStep = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    return new ProgressionEntity(_tmpProduct, _tmpStep);
  }

  // Sizes the list from the row count, then converts rows from the cursor's current position
  // onward; an empty cursor gives an empty list.
  private List<ProgressionEntity> __readAll(final Cursor cursor) {
    final List<ProgressionEntity> _result = new ArrayList<ProgressionEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_ProgressionEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
