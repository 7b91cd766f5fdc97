/*
 * Persists DailyBalanceHistoryEntity rows in the daily_balance_history table through Room, mapping
 * the columns id, account_id, balance, date and updated_at to the entity's getters and
 * constructor. The constructor builds one statement adapter per write style, and all of them share
 * the same RoomDatabase. insertAll and upsertAll run their whole batch inside a single transaction
 * on Room's coroutine executor. getByAccountId and getLatestTimestamp query synchronously on the
 * caller's thread. Each read acquires a pooled RoomSQLiteQuery, then closes its cursor and
 * releases the query in a finally block, so the statement goes back to the pool even when mapping
 * a row throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.cysarex.database.entities.DailyBalanceHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DailyBalanceHistoryDaoImpl implements DailyBalanceHistoryDao {
    /**
     * Shared by every adapter, transaction and query below.
     */
    private final RoomDatabase __db;

    /**
     * Deletes by primary key only: the bind step fills just the id, so the entity's other fields
     * are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<DailyBalanceHistoryEntity> __deleteAdapterOfDailyBalanceHistoryEntity;

    private final EntityInsertionAdapter<DailyBalanceHistoryEntity> __insertAdapterOfDailyBalanceHistoryEntity;

    /**
     * Backs insertAll: a row whose id already exists is skipped rather than replaced or failing.
     */
    private final EntityInsertionAdapter<DailyBalanceHistoryEntity> __insertOrIgnoreAdapterOfDailyBalanceHistoryEntity;

    /**
     * Rewrites every column of the row whose id matches; ABORT makes a constraint conflict fail
     * the statement.
     */
    private final EntityDeletionOrUpdateAdapter<DailyBalanceHistoryEntity> __updateAdapterOfDailyBalanceHistoryEntity;

    public DailyBalanceHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // REPLACE makes a row with an existing id overwrite the stored one instead of failing, so
        // upsertAll uses it as an upsert.
        this.__insertAdapterOfDailyBalanceHistoryEntity = new EntityInsertionAdapter<DailyBalanceHistoryEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `daily_balance_history` (`id`,`account_id`,`balance`,`date`,`updated_at`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DailyBalanceHistoryEntity entity) {
                // Parameters are bound in the column order of the INSERT text, slots 1 to 5; only
                // date has a NULL branch.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindDouble(3, entity.getBalance());
                // A null date is stored as SQL NULL rather than as text, and getByAccountId maps a
                // NULL back to null.
                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }
                statement.bindLong(5, entity.getUpdatedAt());
            }
        };
        this.__insertOrIgnoreAdapterOfDailyBalanceHistoryEntity = new EntityInsertionAdapter<DailyBalanceHistoryEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `daily_balance_history` (`id`,`account_id`,`balance`,`date`,`updated_at`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DailyBalanceHistoryEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindDouble(3, entity.getBalance());
                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }
                statement.bindLong(5, entity.getUpdatedAt());
            }
        };
        this.__deleteAdapterOfDailyBalanceHistoryEntity = new EntityDeletionOrUpdateAdapter<DailyBalanceHistoryEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `daily_balance_history` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DailyBalanceHistoryEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfDailyBalanceHistoryEntity = new EntityDeletionOrUpdateAdapter<DailyBalanceHistoryEntity>(__db) {
            @Override
            protected String createQuery() {
                // Slots 1 to 5 reuse the insert layout and slot 6 is the WHERE key.
                return "UPDATE OR ABORT `daily_balance_history` SET `id` = ?,`account_id` = ?,`balance` = ?,`date` = ?,`updated_at` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DailyBalanceHistoryEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindDouble(3, entity.getBalance());
                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }
                statement.bindLong(5, entity.getUpdatedAt());
                // Slot 6 holds the same id as slot 1, so setting id leaves it unchanged and the
                // matched row is rewritten in place; an id with no stored row changes nothing.
                statement.bindLong(6, entity.getId());
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters; every column is bound from a number or a
     * String directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(DailyBalanceHistoryEntity[] entities,
            Continuation<? super List<Long>> $completion) {
        // The true flag runs the callable in a transaction context on Room's executor; the Object
        // return and $completion follow the Kotlin suspend calling convention.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // One transaction covers the whole array: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row
                // inserted so far.
                __db.beginTransaction();
                try {
                    // The list holds one entry per entity in input order; an entity skipped
                    // because its id is already stored yields -1.
                    List<Long> _result = __insertOrIgnoreAdapterOfDailyBalanceHistoryEntity.insertAndReturnIdsList(entities);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public List<DailyBalanceHistoryEntity> getByAccountId(long accountId) {
        // The bound value sits on the left of the comparison, which matches the same rows as
        // account_id = ?; the query blocks the calling thread.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM daily_balance_history WHERE ? = account_id", 1);
        long _tmp = accountId;
        _statement.bindLong(1, _tmp);
        // Fails fast when called inside a suspending transaction, where this blocking read is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        // The false flag means the cursor is not copied into memory first, so it must be closed,
        // which the finally block does.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per call; a missing column throws before
            // any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // Presized from the row count; an account with no rows yields an empty list, never
            // null.
            List<DailyBalanceHistoryEntity> _result = new ArrayList<DailyBalanceHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DailyBalanceHistoryEntity _item;
                final int _tmpId;
                // The id is read with getInt to match the int the entity constructor takes.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item = new DailyBalanceHistoryEntity(_tmpId,_tmpAccountId,_tmpBalance,_tmpDate,_tmpUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both steps run even if mapping a row throws, so the pooled query is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getLatestTimestamp() {
        // Only the single largest updated_at is fetched; SQLite sorts NULLs last in descending
        // order, so a NULL comes back only if every row's updated_at is NULL.
        final String _sql = "SELECT updated_at FROM daily_balance_history ORDER BY updated_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            // On an empty table moveToFirst is false and the result is null, so callers must
            // handle a null Long.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  @Override
  public Object upsertAll(final DailyBalanceHistoryEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter, so an entity with an existing id gets a row id here instead
          // of the -1 that insertAll returns for it.
          final List<Long> _result = __insertAdapterOfDailyBalanceHistoryEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
