/*
 * Stores offerwall campaigns in the offerwall table through Room, keyed by id, and makes the one
 * expiring soonest available as a Flow. insertAll keeps existing rows, upsertAll overwrites them
 * and deleteById removes one. Each of these runs as one transaction on Room's coroutine executor.
 * getOfferwall queries again whenever the offerwall table changes, so every write reaches its
 * collectors. Statements and adapters are built once in the constructor over the shared
 * RoomDatabase and reused on each call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.OfferwallEntity;

import kotlinx.coroutines.flow.Flow;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class OfferwallDaoImpl implements OfferwallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfferwallEntity> __insertAdapterOfOfferwallEntity;

  /**
   * IGNORE variant, used by insertAll: an id that already exists is skipped, the stored row stays
   * unchanged, and its slot in the returned list is -1.
   */
  private final EntityInsertionAdapter<OfferwallEntity> __insertAdapterOfOfferwallEntity_1;

  /**
   * Matches on id alone.
   */
  private final EntityDeletionOrUpdateAdapter<OfferwallEntity> __deleteAdapterOfOfferwallEntity;

  private final EntityDeletionOrUpdateAdapter<OfferwallEntity> __updateAdapterOfOfferwallEntity;

  /**
   * One compiled DELETE reused across calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public OfferwallDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Backs upsertAll. REPLACE means a row whose id already exists is deleted and re-inserted, so
    // the stored row always takes the latest values for that id.
    this.__insertAdapterOfOfferwallEntity = new EntityInsertionAdapter<OfferwallEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `offerwall` (`id`,`campaign_name`,`slug`,`expired_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OfferwallEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSlug());
        }
        // Parameters follow the column order in the query; expired_at is a non-null long, so it
        // never needs bindNull.
        statement.bindLong(4, entity.getExpiredAt());
      }
    };
    this.__insertAdapterOfOfferwallEntity_1 = new EntityInsertionAdapter<OfferwallEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds exactly like the REPLACE adapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `offerwall` (`id`,`campaign_name`,`slug`,`expired_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OfferwallEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSlug());
        }
        statement.bindLong(4, entity.getExpiredAt());
      }
    };
    this.__deleteAdapterOfOfferwallEntity = new EntityDeletionOrUpdateAdapter<OfferwallEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offerwall` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OfferwallEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOfferwallEntity = new EntityDeletionOrUpdateAdapter<OfferwallEntity>(__db) {
      @Override
      public String createQuery() {
        // id is bound at 1 and at 5, so the WHERE clause always targets the row with the entity's
        // own id.
        return "UPDATE OR ABORT `offerwall` SET `id` = ?,`campaign_name` = ?,`slug` = ?,`expired_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OfferwallEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSlug());
        }
        statement.bindLong(4, entity.getExpiredAt());
        // Fifth parameter is the WHERE key
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offerwall WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * No converters are needed, because all columns are numbers or strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Binding happens before the transaction opens. The statement is released in finally, so
        // it goes back to the shared slot even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // An id with no matching row deletes nothing and raises no error; the affected-row count
          // is not passed back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The suspend function returns Unit, so the Callable returns its single instance.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final OfferwallEntity[] items,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Uses the IGNORE adapter. The returned list holds one row id per item, in the same
          // order as the input array.
          final List<Long> _result = __insertAdapterOfOfferwallEntity_1.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<OfferwallEntity> getOfferwall() {
    // Ascending expired_at with LIMIT 1 picks the row expiring first: with rows at 200 and 100,
    // the row at 100 is emitted. Rows whose time has already passed are not filtered out here.
    final String _sql = "SELECT * FROM offerwall ORDER BY expired_at ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registering offerwall makes the Flow emit again after any insert, upsert or delete. After
    // deleteById removes the earliest row, the next earliest row, or null, is emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"offerwall"}, new Callable<OfferwallEntity>() {
      @Override
      public OfferwallEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
          final OfferwallEntity _result;
          // On an empty table moveToFirst returns false and null is emitted.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCampaignName;
            if (_cursor.isNull(_cursorIndexOfCampaignName)) {
              _tmpCampaignName = null;
            } else {
              _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final long _tmpExpiredAt;
            _tmpExpiredAt = _cursor.getLong(_cursorIndexOfExpiredAt);
            _result = new OfferwallEntity(_tmpId,_tmpCampaignName,_tmpSlug,_tmpExpiredAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this Callable is garbage-collected, because the query must stay valid
        // for every re-query of the Flow.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertAll(final OfferwallEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // REPLACE adapter inside one transaction: if any item throws, none of the batch is kept.
          final List<Long> _result = __insertAdapterOfOfferwallEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
