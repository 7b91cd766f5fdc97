/*
 * Stores and reads feed-card rows through Room. The constructor builds one insert adapter, and
 * every whole-entity write goes through it. The delete methods compile their own SQL against the
 * same database handle. Each write is a suspending call that runs inside a transaction, so the
 * caller resumes only after a commit or an exception. Reads come back as a Flow that re-queries
 * the table whenever Room reports a change, and each cursor row is mapped through the shared row
 * converter.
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

import com.cysarex.database.entities.FeedCardUpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `FeedCardUpEntity` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedCardUpDaoImpl implements FeedCardUpDao {
  // Database handle shared by the adapter, every transaction and every query in this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insertAll call. It compiles the SQL from
  // createQuery once and fills the placeholders per entity through bind.
  private final EntityInsertionAdapter<FeedCardUpEntity> __insertAdapterOfFeedCardUpEntity;

  public FeedCardUpDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFeedCardUpEntity = new EntityInsertionAdapter<FeedCardUpEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FeedCardUpEntity` (`id`,`id_card`,`type`,`nature`,`date`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final FeedCardUpEntity value) {
        // Placeholders 1 to 4 take the four nullable string properties and bind SQL NULL when a
        // property is null. Their order must match the column list in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdCard() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdCard());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getNature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNature());
        }
        // The timestamp is a primitive long, so it needs no null branch and always lands in the
        // date column.
        stmt.bindLong(5, value.getDateTimeStamp());
      }
    };
  }

  @Override
  public Object insertAll(final FeedCardUpEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfFeedCardUpEntity.insertAndReturnIdsList(items);
          // Without this mark, endTransaction in the finally block would roll the batch back even
          // when nothing threw.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final FeedCardUpEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Gives the same SQL, transaction and returned ids as insertAll, because INSERT OR REPLACE
    // already overwrites a row whose key exists.
    return insertAll(items, $completion);
  }

  @Override
  public Flow<List<FeedCardUpEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `FeedCardUpEntity`", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"FeedCardUpEntity"}, new Callable<List<FeedCardUpEntity>>() {
      @Override
      public List<FeedCardUpEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FeedCardUpEntity> _rows = __readAll(_cursor);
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
  public Object markAsSeen(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `FeedCardUpEntity` WHERE `id_card` = ?");
        _stmt.bindString(1, key);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          try {
            _stmt.close();
          } catch (java.io.IOException ignored) {
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `FeedCardUpEntity` WHERE `id` = ?");
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          try {
            _stmt.close();
          } catch (java.io.IOException ignored) {
          }
        }
      }
    }, $completion);
  }

  // Looks up all five column indexes by name on every call, so the row's column order does not
  // matter, but a missing column throws. Each string column is tested with isNull first, so a SQL
  // NULL becomes a Java null.
  private FeedCardUpEntity __entityCursorConverter_FeedCardUpEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "id_card");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "nature");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final String _tmpId = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final String _tmpIdCard = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpType = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpNature = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    final long _tmpDateTimeStamp = cursor.getLong(_cursorIndexOf5);
    return new FeedCardUpEntity(_tmpId, _tmpIdCard, _tmpType, _tmpNature, _tmpDateTimeStamp);
  }

  // The list is presized from getCount. The loop begins at the cursor's current position, which
  // for a fresh query is before the first row.
  private List<FeedCardUpEntity> __readAll(final Cursor cursor) {
    final List<FeedCardUpEntity> _result = new ArrayList<FeedCardUpEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_FeedCardUpEntity(cursor));
    }
    return _result;
  }

  // Declares no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
