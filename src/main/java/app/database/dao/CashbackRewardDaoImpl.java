/*
 * Stores cashback reward rows in the cashback_reward table through Room and makes them available
 * to coroutine callers. Each entity maps to fourteen columns. Its optional boost is flattened into
 * the five boost-prefixed columns on write and rebuilt from them on read. insertAll keeps existing
 * rows and upsertAll overwrites them, and each runs one transaction on Room's coroutine executor.
 * get returns a Flow that queries again whenever the table changes, and every member works through
 * the one RoomDatabase and the adapters created once in the constructor.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.CashbackRewardBoostEntity;
import com.cysarex.database.entities.CashbackRewardEntity;

import kotlinx.coroutines.flow.Flow;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Holds no state beyond the database handle and four statement adapters, all built in the
 * constructor and reused on every call.
 */
public final class CashbackRewardDaoImpl implements CashbackRewardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CashbackRewardEntity> __insertAdapterOfCashbackRewardEntity;

  /**
   * IGNORE variant, used by insertAll: an item whose id already exists is skipped, the stored row
   * keeps its old values, and that item's slot in the returned list is -1.
   */
  private final EntityInsertionAdapter<CashbackRewardEntity> __insertAdapterOfCashbackRewardEntity_1;

  /**
   * Matches on id alone, so only getId of the passed entity affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<CashbackRewardEntity> __deleteAdapterOfCashbackRewardEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CashbackRewardEntity> __updateAdapterOfCashbackRewardEntity;

  public CashbackRewardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Backs upsertAll. REPLACE overwrites any existing row that has the same id.
    this.__insertAdapterOfCashbackRewardEntity = new EntityInsertionAdapter<CashbackRewardEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cashback_reward` (`id`,`pending`,`validated`,`total`,`missed`,`can_reclaim`,`threshold`,`currency`,`expirationDate`,`booststatus`,`boostremaining`,`boostexpirationDateStr`,`boostmerchantId`,`boostcashbackType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CashbackRewardEntity entity) {
        // Parameter numbers must follow the column list in createQuery: 1 is id, 2 to 7 are the
        // amounts and the flag, 8 and 9 are the strings, and 10 to 14 are the boost.
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getPending());
        statement.bindDouble(3, entity.getValidated());
        statement.bindDouble(4, entity.getTotal());
        statement.bindDouble(5, entity.getMissed());
        // SQLite has no boolean type, so canReclaim is stored as 1 for true and 0 for false, and
        // get turns any non-zero value back into true.
        final int _tmp = entity.getCanReclaim() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindDouble(7, entity.getThreshold());
        // Nullable strings go through bindNull explicitly, because bindString does not accept a
        // null value.
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExpirationDate());
        }
        // The boost is embedded: its fields live in this same row, not in a separate table.
        final CashbackRewardBoostEntity boost = entity.getBoost();
        if (boost != null) {
          if (boost.getStatus() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, boost.getStatus());
          }
          // remaining is a primitive, so any non-null boost always writes a non-null
          // boostremaining. This is what lets get tell a present boost from an absent one even
          // when all of its strings are null.
          statement.bindLong(11, boost.getRemaining());
          if (boost.getExpirationDateStr() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, boost.getExpirationDateStr());
          }
          if (boost.getMerchantId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, boost.getMerchantId());
          }
          if (boost.getCashbackType() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, boost.getCashbackType());
          }
        } else {
          // An absent boost writes null into all five boost columns, which get reads back as a
          // null boost.
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
      }
    };
    this.__insertAdapterOfCashbackRewardEntity_1 = new EntityInsertionAdapter<CashbackRewardEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds exactly like the REPLACE adapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `cashback_reward` (`id`,`pending`,`validated`,`total`,`missed`,`can_reclaim`,`threshold`,`currency`,`expirationDate`,`booststatus`,`boostremaining`,`boostexpirationDateStr`,`boostmerchantId`,`boostcashbackType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CashbackRewardEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getPending());
        statement.bindDouble(3, entity.getValidated());
        statement.bindDouble(4, entity.getTotal());
        statement.bindDouble(5, entity.getMissed());
        final int _tmp = entity.getCanReclaim() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindDouble(7, entity.getThreshold());
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExpirationDate());
        }
        final CashbackRewardBoostEntity boost = entity.getBoost();
        if (boost != null) {
          if (boost.getStatus() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, boost.getStatus());
          }
          statement.bindLong(11, boost.getRemaining());
          if (boost.getExpirationDateStr() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, boost.getExpirationDateStr());
          }
          if (boost.getMerchantId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, boost.getMerchantId());
          }
          if (boost.getCashbackType() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, boost.getCashbackType());
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
      }
    };
    this.__deleteAdapterOfCashbackRewardEntity = new EntityDeletionOrUpdateAdapter<CashbackRewardEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cashback_reward` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CashbackRewardEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCashbackRewardEntity = new EntityDeletionOrUpdateAdapter<CashbackRewardEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: if the new values break a constraint, this statement is undone and an
        // exception is thrown to the caller.
        return "UPDATE OR ABORT `cashback_reward` SET `id` = ?,`pending` = ?,`validated` = ?,`total` = ?,`missed` = ?,`can_reclaim` = ?,`threshold` = ?,`currency` = ?,`expirationDate` = ?,`booststatus` = ?,`boostremaining` = ?,`boostexpirationDateStr` = ?,`boostmerchantId` = ?,`boostcashbackType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CashbackRewardEntity entity) {
        // id is bound twice: parameter 1 sets the column and parameter 15 picks the row, so the
        // update always targets the row with the entity's own id.
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getPending());
        statement.bindDouble(3, entity.getValidated());
        statement.bindDouble(4, entity.getTotal());
        statement.bindDouble(5, entity.getMissed());
        final int _tmp = entity.getCanReclaim() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindDouble(7, entity.getThreshold());
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExpirationDate());
        }
        final CashbackRewardBoostEntity boost = entity.getBoost();
        if (boost != null) {
          if (boost.getStatus() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, boost.getStatus());
          }
          statement.bindLong(11, boost.getRemaining());
          if (boost.getExpirationDateStr() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, boost.getExpirationDateStr());
          }
          if (boost.getMerchantId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, boost.getMerchantId());
          }
          if (boost.getCashbackType() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, boost.getCashbackType());
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        // Fifteenth parameter is the WHERE key
        statement.bindLong(15, entity.getId());
      }
    };
  }

  /**
   * No type converters are needed, because every column is a number or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final CashbackRewardEntity[] items,
      final Continuation<? super List<Long>> $completion) {
    // The true flag makes Room run the Callable on its transaction executor, so the calling
    // coroutine suspends instead of blocking its thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // The batch is all or nothing: if an insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls everything back. With three items where the second throws, the
        // table is left as it was before the call.
        __db.beginTransaction();
        try {
          // Uses the IGNORE adapter and returns the row ids in input order.
          final List<Long> _result = __insertAdapterOfCashbackRewardEntity_1.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CashbackRewardEntity> get() {
    // LIMIT 1 makes this a single-row read.
    final String _sql = "SELECT * FROM cashback_reward LIMIT 1";
    // The query has no bound arguments, hence 0, and this one statement object serves every
    // re-query of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction per query. Naming cashback_reward makes the Flow run the Callable
    // again and emit a fresh value whenever that table is written.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cashback_reward"}, new Callable<CashbackRewardEntity>() {
      @Override
      public CashbackRewardEntity call() {
        // The cursor is not copied into a window first (false), and no cancellation signal is
        // passed (null).
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "validated");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "missed");
          final int _cursorIndexOfCanReclaim = CursorUtil.getColumnIndexOrThrow(_cursor, "can_reclaim");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booststatus");
          final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "boostremaining");
          final int _cursorIndexOfExpirationDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "boostexpirationDateStr");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "boostmerchantId");
          final int _cursorIndexOfCashbackType = CursorUtil.getColumnIndexOrThrow(_cursor, "boostcashbackType");
          final CashbackRewardEntity _result;
          // On an empty table moveToFirst returns false and the Flow emits null instead of ending.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpPending;
            _tmpPending = _cursor.getDouble(_cursorIndexOfPending);
            final double _tmpValidated;
            _tmpValidated = _cursor.getDouble(_cursorIndexOfValidated);
            final double _tmpTotal;
            _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
            final double _tmpMissed;
            _tmpMissed = _cursor.getDouble(_cursorIndexOfMissed);
            final boolean _tmpCanReclaim;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanReclaim);
            _tmpCanReclaim = _tmp != 0;
            final double _tmpThreshold;
            _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpExpirationDate;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmpExpirationDate = null;
            } else {
              _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            }
            final CashbackRewardBoostEntity _tmpBoost;
            // A missing boost is stored as all of its columns being null
            final boolean _tmp_1;
            _tmp_1 = _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfExpirationDateStr) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfCashbackType);
            // Example: an entity whose boost has status, expiration, merchant and type all null
            // but remaining 3 still stores 3 in boostremaining. It therefore comes back as a boost
            // with those nulls and remaining 3, not as a missing boost.
            if (_tmp_1) {
              _tmpBoost = null;
            } else {
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final int _tmpRemaining;
              // Read without a null check; when a boost is present, bind always fills this column.
              _tmpRemaining = _cursor.getInt(_cursorIndexOfRemaining);
              final String _tmpExpirationDateStr;
              if (_cursor.isNull(_cursorIndexOfExpirationDateStr)) {
                _tmpExpirationDateStr = null;
              } else {
                _tmpExpirationDateStr = _cursor.getString(_cursorIndexOfExpirationDateStr);
              }
              final String _tmpMerchantId;
              if (_cursor.isNull(_cursorIndexOfMerchantId)) {
                _tmpMerchantId = null;
              } else {
                _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
              }
              final String _tmpCashbackType;
              if (_cursor.isNull(_cursorIndexOfCashbackType)) {
                _tmpCashbackType = null;
              } else {
                _tmpCashbackType = _cursor.getString(_cursorIndexOfCashbackType);
              }
              _tmpBoost = new CashbackRewardBoostEntity(_tmpStatus,_tmpRemaining,_tmpExpirationDateStr,_tmpMerchantId,_tmpCashbackType);
            }
            _result = new CashbackRewardEntity(_tmpId,_tmpPending,_tmpValidated,_tmpTotal,_tmpMissed,_tmpCanReclaim,_tmpThreshold,_tmpCurrency,_tmpExpirationDate,_tmpBoost);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup or getter
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage-collected, because it
        // must stay valid for every re-query of the Flow.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertAll(final CashbackRewardEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter inside one transaction, like insertAll. An item whose id
          // exists replaces that row, so each returned id is the row id now holding that item.
          final List<Long> _result = __insertAdapterOfCashbackRewardEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
