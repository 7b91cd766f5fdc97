/*
 * Stores and reads rows of the `timestamp` table through Room, where each row pairs a nullable
 * text `type` with a long `value`. The constructor builds one insert adapter, and insertAll reuses
 * it inside a transaction on Room's coroutine executor. upsertAll forwards to insertAll, so both
 * share the same replace-on-conflict behaviour. The two private helpers turn cursor rows back into
 * TimestampEntity objects.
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

import com.cysarex.database.entities.TimestampEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `timestamp` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingLocalSource implements TimestampDao {
  private final RoomDatabase __db;

  // Built once in the constructor and bound to __db, so every insertAll call reuses the same
  // INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<TimestampEntity> __insertAdapterOfTimestampEntity;

  public BillingLocalSource(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimestampEntity = new EntityInsertionAdapter<TimestampEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `timestamp` (`type`,`value`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TimestampEntity value) {
        // A null type is bound as SQL NULL instead of being passed to bindString.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        stmt.bindLong(2, value.getValue());
      }
    };
  }

  @Override
  public Object insertAll(final TimestampEntity[] items, final Continuation<? super List<Long>> $completion) {
    // The explicit begin/end pair wraps the whole batch. If any row fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Gives one row id per item in array order; an empty array gives an empty list.
          final List<Long> _result = __insertAdapterOfTimestampEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final TimestampEntity[] items, final Continuation<? super List<Long>> $completion) {
    // There is no separate upsert statement: the insert already replaces a row whose key exists,
    // so delegating gives upsert behaviour.
    return insertAll(items, $completion);
  }

  private TimestampEntity __entityCursorConverter_TimestampEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    // isNull is checked first so a NULL type becomes null rather than whatever getString returns
    // for NULL.
    final String _tmpType = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final long _tmpValue = cursor.getLong(_cursorIndexOf2);
    return new TimestampEntity(_tmpType, _tmpValue);
  }

  private List<TimestampEntity> __readAll(final Cursor cursor) {
    // The list is presized to the row count, and moveToNext advances from the cursor's current
    // position, so a fresh cursor is read from its first row.
    final List<TimestampEntity> _result = new ArrayList<TimestampEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_TimestampEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
