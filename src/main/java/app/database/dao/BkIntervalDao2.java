/*
 * Maps bk_interval rows to BkIntervalEntity and back through Room. The constructor builds four
 * statement adapters over the shared database, and each bind method fills placeholders in the same
 * column order as its SQL. getInterval reads one row as a suspend call. insertAll and upsertAll
 * each write a whole array inside their own transaction, choosing the ignore or the replace
 * adapter to decide what happens when an id is already stored. The id is bound exactly as given,
 * so an id of 0 is stored as 0 rather than generated.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.BkIntervalEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BkIntervalDao2 implements BkIntervalDao {
    private final RoomDatabase database;

    /**
     * Used by upsertAll: on an id conflict SQLite deletes the stored row and inserts the new one,
     * so every column takes the incoming values.
     */
    private final EntityInsertionAdapter<BkIntervalEntity> insertOrReplaceAdapter;

    /**
     * Used by insertAll: on an id conflict the row is skipped and the stored values stay
     * untouched.
     */
    private final EntityInsertionAdapter<BkIntervalEntity> insertOrIgnoreAdapter;

    /**
     * Matches on id alone, so the other fields of the passed entity play no part in which row is
     * deleted.
     */
    private final EntityDeletionOrUpdateAdapter<BkIntervalEntity> deleteAdapter;

    /**
     * Rewrites every column of the row whose id matches; the id is bound both as the new value and
     * as the WHERE key.
     */
    private final EntityDeletionOrUpdateAdapter<BkIntervalEntity> updateAdapter;

    public BkIntervalDao2(final RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<BkIntervalEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bk_interval` (`id`,`type`,`start_millis`,`end_millis`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BkIntervalEntity entity) {
                // Positions follow the column list: 1 id, 2 type, 3 start_millis, 4 end_millis.
                // Any change to the SQL must be mirrored in all three bind methods and in
                // getInterval.
                statement.bindLong(1, entity.getId());
                // type is the only nullable field, so a null goes through bindNull instead of
                // being handed to bindString.
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                // start and end millis are primitives and are always bound; no null check is
                // needed.
                statement.bindLong(3, entity.getStartMillis());
                statement.bindLong(4, entity.getEndMillis());
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<BkIntervalEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `bk_interval` (`id`,`type`,`start_millis`,`end_millis`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BkIntervalEntity entity) {
                // Same binding as the replace adapter; only the conflict clause in the SQL
                // differs.
                statement.bindLong(1, entity.getId());
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                statement.bindLong(3, entity.getStartMillis());
                statement.bindLong(4, entity.getEndMillis());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BkIntervalEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bk_interval` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BkIntervalEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BkIntervalEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement with an exception
                // instead of replacing or skipping a row.
                return "UPDATE OR ABORT `bk_interval` SET `id` = ?,`type` = ?,`start_millis` = ?,`end_millis` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BkIntervalEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                statement.bindLong(3, entity.getStartMillis());
                statement.bindLong(4, entity.getEndMillis());
                // The fifth placeholder is the WHERE id. It receives the same id as position 1, so
                // an update can never move a row to a different id.
                statement.bindLong(5, entity.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public Object getInterval(final Continuation<? super BkIntervalEntity> continuation) {
        final String _sql = "SELECT * FROM bk_interval LIMIT 1";
        // Zero arguments because the SQL has no placeholders; the query object comes from a shared
        // pool and must be released.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets a cancelled coroutine interrupt the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read does not open a transaction; the callable runs on Room's query
        // executor and resumes the continuation with its result.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<BkIntervalEntity>() {
            @Override
            public BkIntervalEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so a missing column throws at once
                    // rather than reading the wrong slot.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStartMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_millis");
                    final int _cursorIndexOfEndMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_millis");
                    final BkIntervalEntity _result;
                    // moveToFirst returns false for an empty result, which is the only way _result
                    // becomes null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpType;
                        // A NULL type column becomes a null type in the entity, matching how the
                        // adapters write it.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final long _tmpStartMillis;
                        _tmpStartMillis = _cursor.getLong(_cursorIndexOfStartMillis);
                        final long _tmpEndMillis;
                        _tmpEndMillis = _cursor.getLong(_cursorIndexOfEndMillis);
                        // Argument order must match the entity constructor: id, type, start, end.
                        _result = new BkIntervalEntity(_tmpId,_tmpType,_tmpStartMillis,_tmpEndMillis);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The finally block closes the cursor and returns the query to the pool even
                    // when mapping throws; without it each failed read would leak both.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Same all-or-nothing transaction as the other DAOs. Existing ids keep their stored row (their
     * row id comes back as -1), and the row ids come back in input order.
     */
    @Override
    public Object insertAll(final BkIntervalEntity[] entities,
            final Continuation<? super List<Long>> continuation) {
        // true runs the callable in Room's transaction context, and the callable also opens its
        // own transaction around the whole array. If the third of five entities throws,
        // endTransaction runs without the success mark, and the first two inserts are rolled back.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                database.beginTransaction();
                try {
                    List<Long> ids = insertOrIgnoreAdapter.insertAndReturnIdsList(entities);
                    // The success mark must come after the insert and before the return. An
                    // exception before this point leaves it unset, so endTransaction rolls back.
                    database.setTransactionSuccessful();
                    return ids;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

  /**
   * Writes the whole array with the replace adapter in one transaction. A stored row with a
   * matching id is replaced and gets a fresh row id in the returned list, while an empty array
   * commits nothing and yields an empty list.
   */
  @Override
  public Object upsertAll(final BkIntervalEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
          // rolls back before the exception propagates.
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
