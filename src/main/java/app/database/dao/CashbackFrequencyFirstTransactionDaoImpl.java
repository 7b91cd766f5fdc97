/*
 * Persists and looks up rows of cashback_frequency_first_transaction, whose only two columns,
 * merchant_id and merchant_type, together form the match key in every WHERE clause the class
 * builds. The constructor prepares statement adapters against the shared RoomDatabase. Each public
 * method hands a Callable to CoroutinesRoom.execute, so the work runs as a suspending call that
 * completes through the Continuation. Write methods wrap their adapter call in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a batch either commits whole or rolls back when
 * any row throws. The read binds nullable keys and maps at most one row back into an entity.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.CashbackFrequencyFirstTransactionEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class CashbackFrequencyFirstTransactionDaoImpl implements CashbackFrequencyFirstTransactionDao {
  /**
   * Database that every adapter and query is bound to; it supplies the transactions and compiles
   * the statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CashbackFrequencyFirstTransactionEntity> __insertAdapterOfCashbackFrequencyFirstTransactionEntity;

  /**
   * Backs insertAll. INSERT OR IGNORE leaves an existing conflicting row untouched, and that
   * item's slot in the returned id list is -1 instead of a new rowid.
   */
  private final EntityInsertionAdapter<CashbackFrequencyFirstTransactionEntity> __insertionAdapterOfCashbackFrequencyFirstTransactionEntity_1;

  private final EntityDeletionOrUpdateAdapter<CashbackFrequencyFirstTransactionEntity> __deleteAdapterOfCashbackFrequencyFirstTransactionEntity;

  private final EntityDeletionOrUpdateAdapter<CashbackFrequencyFirstTransactionEntity> __updateAdapterOfCashbackFrequencyFirstTransactionEntity;

  /**
   * Backs insert and upsertAll. It pairs a plain INSERT with a fallback UPDATE, so a key that
   * already exists is updated instead of failing the call.
   */
  private final EntityUpsertionAdapter<CashbackFrequencyFirstTransactionEntity> __upsertionAdapterOfCashbackFrequencyFirstTransactionEntity;

  /**
   * Only builds adapter objects. Each compiles its SQL lazily on first use and reuses the
   * statement afterwards, so constructing the DAO touches no tables.
   */
  public CashbackFrequencyFirstTransactionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCashbackFrequencyFirstTransactionEntity = new EntityInsertionAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cashback_frequency_first_transaction` (`merchant_id`,`merchant_type`) VALUES (?,?)";
      }
    };
    this.__insertionAdapterOfCashbackFrequencyFirstTransactionEntity_1 = new EntityInsertionAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        // Parameter order must match the column list in the query: 1 is merchant_id and 2 is
        // merchant_type. A null field binds SQL NULL instead of throwing.
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `cashback_frequency_first_transaction` (`merchant_id`,`merchant_type`) VALUES (?,?)";
      }
    };
    this.__deleteAdapterOfCashbackFrequencyFirstTransactionEntity = new EntityDeletionOrUpdateAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `cashback_frequency_first_transaction` WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }
    };
    this.__updateAdapterOfCashbackFrequencyFirstTransactionEntity = new EntityDeletionOrUpdateAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
        if (entity.getMerchantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantType());
        }
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `cashback_frequency_first_transaction` SET `merchant_id` = ?,`merchant_type` = ? WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }
    };
    // The upsert tries the insert first. When SQLite reports a unique-constraint conflict, it runs
    // the update adapter on the same entity instead, and that item then reports -1 as its id.
    this.__upsertionAdapterOfCashbackFrequencyFirstTransactionEntity = new EntityUpsertionAdapter<CashbackFrequencyFirstTransactionEntity>(new EntityInsertionAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        // There is no conflict clause here, so a duplicate key raises the constraint error that
        // the upsertion adapter catches to switch to the update.
        return "INSERT INTO `cashback_frequency_first_transaction` (`merchant_id`,`merchant_type`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CashbackFrequencyFirstTransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `cashback_frequency_first_transaction` SET `merchant_id` = ?,`merchant_type` = ? WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CashbackFrequencyFirstTransactionEntity entity) {
        // Positions 1 and 2 are the new values and positions 3 and 4 are the WHERE key. Both pairs
        // come from the same getters, so a matched row is written back with the values it already
        // holds.
        if (entity.getMerchantId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMerchantType());
        }
        if (entity.getMerchantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantType());
        }
      }
    });
  }

  // Inserts the entity, or updates the existing row if it already exists.
  @Override
  public Object insert(final CashbackFrequencyFirstTransactionEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable on Room's transaction executor. The explicit begin and end
    // below make the single upsert atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Inserts, or updates on a key conflict. Any other exception skips
          // setTransactionSuccessful, so endTransaction rolls the work back.
          __upsertionAdapterOfCashbackFrequencyFirstTransactionEntity.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKeys(final String merchant_id, final String merchant_type,
      final Continuation<? super CashbackFrequencyFirstTransactionEntity> $completion) {
    final String _sql = "SELECT * FROM cashback_frequency_first_transaction WHERE merchant_id = ? AND merchant_type = ? LIMIT 1";
    // The pooled query is acquired with two argument slots to match the two placeholders. It is
    // released in the finally after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds SQL NULL. Because NULL = NULL is never true in a WHERE clause, a null
    // argument always yields a null result.
    if (merchant_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, merchant_id);
    }
    _argIndex = 2;
    if (merchant_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, merchant_type);
    }
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means a plain read, dispatched without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CashbackFrequencyFirstTransactionEntity>() {
      @Override
      public CashbackFrequencyFirstTransactionEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading. A column missing from the
          // result throws IllegalArgumentException.
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfMerchantType = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_type");
          final CashbackFrequencyFirstTransactionEntity _result;
          // moveToFirst returns false on an empty result, which is how "no row for these keys"
          // becomes a null return.
          if (_cursor.moveToFirst()) {
            final String _tmpMerchantId;
            if (_cursor.isNull(_cursorIndexOfMerchantId)) {
              _tmpMerchantId = null;
            } else {
              _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
            }
            final String _tmpMerchantType;
            if (_cursor.isNull(_cursorIndexOfMerchantType)) {
              _tmpMerchantType = null;
            } else {
              _tmpMerchantType = _cursor.getString(_cursorIndexOfMerchantType);
            }
            _result = new CashbackFrequencyFirstTransactionEntity(_tmpMerchantId,_tmpMerchantType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success, on exception and on cancellation alike. The cursor is closed and the
          // one-shot statement goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Both columns map straight to String, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final CashbackFrequencyFirstTransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    // The returned list follows the array order. For three entities where only the second's key
    // already exists, it reads as [new rowid, -1, new rowid].
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCashbackFrequencyFirstTransactionEntity_1.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final CashbackFrequencyFirstTransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Each item takes the insert-then-update path. The list holds the new rowid for inserted
          // items and -1 for updated ones, in array order. An empty array commits and returns an
          // empty list.
          final List<Long> _result = __upsertionAdapterOfCashbackFrequencyFirstTransactionEntity.upsertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
