/*
 * Maps CashbackFrequencyLastMissingTransactionEntity objects to rows of
 * cashback_frequency_last_missing_transaction, where the pair merchant_id and merchant_type
 * identifies a row and last_displayed_at holds the text the shared converter makes from an
 * Instant. The constructor builds adapters that each pair a fixed SQL statement with a bind method
 * that fills its placeholders from an entity. The public methods run one adapter, or a keyed
 * SELECT, on a Room executor and complete the given Continuation with the result. Each write
 * brackets its work in begin, set-successful and end transaction calls, so an exception inside
 * discards everything that call wrote.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.InstantConverter2;

import com.cysarex.database.entities.CashbackFrequencyLastMissingTransactionEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlinx.datetime.Instant;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class CashbackFrequencyDaoImpl implements CashbackFrequencyLastMissingTransactionDao {
  private final RoomDatabase database;

  /**
   * Converts between Instant and the text stored in last_displayed_at. The write binders and the
   * reader in findByKeys all use this one instance, so written and read values go through the same
   * pair of methods.
   */
  private final InstantConverter2 converter = new InstantConverter2();

  /**
   * Used only by upsertAll. A row that clashes on a unique key is deleted and the new row is
   * inserted in its place.
   */
  private final EntityInsertionAdapter<CashbackFrequencyLastMissingTransactionEntity> insertOrReplaceAdapter;

  /**
   * Used only by insertAll. A row that clashes on a unique key is left as stored and the new one
   * is dropped.
   */
  private final EntityInsertionAdapter<CashbackFrequencyLastMissingTransactionEntity> insertOrIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<CashbackFrequencyLastMissingTransactionEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<CashbackFrequencyLastMissingTransactionEntity> updateAdapter;

  /**
   * Used only by insert. It pairs a plain INSERT with a plain UPDATE, so an existing row is
   * changed in place.
   */
  private final EntityUpsertionAdapter<CashbackFrequencyLastMissingTransactionEntity> upsertAdapter;

  /**
   * Field initialisers run before this body, so the converter already exists when these anonymous
   * adapters are created and later call it from their bind methods.
   */
  public CashbackFrequencyDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cashback_frequency_last_missing_transaction` (`merchant_id`,`merchant_type`,`last_displayed_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
        // Placeholder positions follow the column list in createQuery: 1 is merchant_id, 2 is
        // merchant_type, 3 is last_displayed_at. A null is bound explicitly because bindString
        // needs a non-null value.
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
        // The converter's output decides the bind: a null result stores SQL NULL, and any other
        // result stores the returned text.
        final String _tmp = converter.toJson(entity.getLastDisplayedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `cashback_frequency_last_missing_transaction` (`merchant_id`,`merchant_type`,`last_displayed_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
        // The binding is identical to the replace adapter, since both statements share one column
        // list and differ only in their conflict clause.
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
        final String _tmp = converter.toJson(entity.getLastDisplayedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cashback_frequency_last_missing_transaction` WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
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
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `cashback_frequency_last_missing_transaction` SET `merchant_id` = ?,`merchant_type` = ?,`last_displayed_at` = ? WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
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
        final String _tmp = converter.toJson(entity.getLastDisplayedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getMerchantId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMerchantType());
        }
      }
    };
    // Room's upsertion adapter first tries this plain INSERT. When that fails on a unique-key
    // conflict, it runs the UPDATE below with the same entity instead, so the stored row is
    // rewritten in place rather than deleted and inserted again.
    this.upsertAdapter = new EntityUpsertionAdapter<CashbackFrequencyLastMissingTransactionEntity>(new EntityInsertionAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT INTO `cashback_frequency_last_missing_transaction` (`merchant_id`,`merchant_type`,`last_displayed_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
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
        final String _tmp = converter.toJson(entity.getLastDisplayedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CashbackFrequencyLastMissingTransactionEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE `cashback_frequency_last_missing_transaction` SET `merchant_id` = ?,`merchant_type` = ?,`last_displayed_at` = ? WHERE `merchant_id` = ? AND `merchant_type` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CashbackFrequencyLastMissingTransactionEntity entity) {
        // Positions 1 to 3 fill the SET list and positions 4 and 5 repeat the key for the WHERE
        // clause. The key columns are therefore written back with their own values, and in effect
        // only last_displayed_at changes.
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
        final String _tmp = converter.toJson(entity.getLastDisplayedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // If either key part is null, `= NULL` in the WHERE clause is never true in SQL, so that
        // update matches no rows.
        if (entity.getMerchantId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantId());
        }
        if (entity.getMerchantType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMerchantType());
        }
      }
    });
  }

  /**
   * The converter is created here as a plain field rather than supplied by the database, so no
   * converter classes are reported.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Finds the row for one merchant id and type pair and completes the continuation with that
   * entity, or with null when no row matches.
   */
  @Override
  public Object findByKeys(final String merchantId, final String merchantType,
      final Continuation<? super CashbackFrequencyLastMissingTransactionEntity> $completion) {
    // LIMIT 1 returns at most one row, so the moveToFirst check below chooses between building an
    // entity and returning null.
    final String _sql = "SELECT * FROM cashback_frequency_last_missing_transaction WHERE merchant_id = ? AND merchant_type = ? LIMIT 1";
    // The pooled query is sized for two arguments and must be released after reading; the finally
    // block inside the callable does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, but `merchant_id = NULL` is never true, so a null id
    // or type always produces a null result.
    if (merchantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, merchantId);
    }
    _argIndex = 2;
    if (merchantType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, merchantType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without wrapping it in a transaction; the result reaches the
    // caller through $completion.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CashbackFrequencyLastMissingTransactionEntity>() {
      @Override
      @Nullable
      public CashbackFrequencyLastMissingTransactionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read. A missing column
          // throws here rather than letting a field be read from the wrong column.
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfMerchantType = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_type");
          final int _cursorIndexOfLastDisplayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_displayed_at");
          final CashbackFrequencyLastMissingTransactionEntity _result;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastDisplayedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastDisplayedAt);
            }
            // The stored text, or null, goes back through the same converter that produced it on
            // write.
            final Instant _tmpLastDisplayedAt = converter.fromJson(_tmp);
            _result = new CashbackFrequencyLastMissingTransactionEntity(_tmpMerchantId,_tmpMerchantType,_tmpLastDisplayedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally means both happen even
          // when reading or converting throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Writes one entity inside an explicit transaction. If the upsert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the change back.
   */
  @Override
  public Object insert(final CashbackFrequencyLastMissingTransactionEntity item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // This call upserts rather than inserts: an entity whose merchant id and type already
          // exist overwrites that row's last_displayed_at instead of failing on the key.
          upsertAdapter.upsert(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts every entity while ignoring key conflicts and returns one row id per input, in input
   * order. An entity whose key already exists is skipped and gets -1; for example, inputs [new,
   * existing] give [its row id, -1].
   */
  @Override
  public Object insertAll(final CashbackFrequencyLastMissingTransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // All inserts share one transaction, so an exception on any item also discards the items
          // inserted before it.
          final List<Long> _result = insertOrIgnoreAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Uses INSERT OR REPLACE, so a row with the same key is deleted and a fresh one inserted, where
   * insert updates the row in place instead. It returns the new row ids in input order.
   */
  @Override
  public Object upsertAll(final CashbackFrequencyLastMissingTransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // All entities are written in one transaction, so either every replacement is committed
          // or none is.
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
