/*
 * Writes purchase rows keyed by sku through Room, binding each PurchaseEntity's sku and token as
 * strings or as SQL NULL. The constructor prepares insert, delete and update adapters against the
 * shared RoomDatabase. insertAll keeps an existing row when an sku repeats, while upsertAll
 * overwrites it. Each runs its batch inside one transaction through CoroutinesRoom, so the caller
 * suspends until the batch commits or throws.
 */
package app.database.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.PurchaseEntity;

import java.util.Collections;
import java.util.List;

public final class PurchaseDaoImpl implements PurchaseDao {
  private final RoomDatabase __db;

  /**
   * Replace-on-conflict insert behind upsertAll: a repeated sku has its stored row replaced, token
   * included.
   */
  private final EntityInsertionAdapter<PurchaseEntity> __insertAdapterOfPurchaseEntity;

  /**
   * Ignore-on-conflict insert behind insertAll: a repeated sku leaves the first stored token in
   * place.
   */
  private final EntityInsertionAdapter<PurchaseEntity> __insertAdapterOfPurchaseEntity_1;

  private final EntityDeletionOrUpdateAdapter<PurchaseEntity> __deleteAdapterOfPurchaseEntity;

  private final EntityDeletionOrUpdateAdapter<PurchaseEntity> __updateAdapterOfPurchaseEntity;

  public PurchaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `purchase` (`sku`,`token`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        // A null sku is bound as SQL NULL rather than rejected here; whether the table accepts it
        // depends on its schema.
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__insertAdapterOfPurchaseEntity_1 = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `purchase` (`sku`,`token`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__deleteAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      protected String createQuery() {
        // Deletes by sku alone, so the entity's token plays no part in choosing the row.
        return "DELETE FROM `purchase` WHERE `sku` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
      }
    };
    this.__updateAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder 3 repeats the sku as the WHERE key, so the update can change the token while
        // the row keeps the sku it was found by.
        return "UPDATE OR ABORT `purchase` SET `sku` = ?,`token` = ? WHERE `sku` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getSku() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSku());
        }
      }
    };
  }

  /**
   * Both columns are plain strings, so no type converters are needed.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final PurchaseEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // If any insert throws, endTransaction runs without the success mark and the whole batch
          // is rolled back.
          final List<Long> _result = __insertAdapterOfPurchaseEntity_1.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final PurchaseEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // The result list holds one row id per item, in array order.
          final List<Long> _result = __insertAdapterOfPurchaseEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
