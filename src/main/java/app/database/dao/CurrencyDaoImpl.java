/*
 * Writes CurrencyEntity rows into the Room `currency` table, one row per ISO code, with the
 * exchange rate and an update time. The constructor builds statement adapters over the shared
 * database, and the two suspending write methods choose between them. insertAll keeps rows that
 * already exist, while upsertAll overwrites them. Both methods run their batch inside one
 * transaction and hand back the row ids that SQLite reports.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.InstantConverter2;

import com.cysarex.database.entities.CurrencyEntity;

import java.util.Collections;
import java.util.List;

public final class CurrencyDaoImpl implements CurrencyDao {
  /**
   * Both write methods begin and end their transactions on this same database that the adapters
   * were built against.
   */
  private final RoomDatabase __db;

  /**
   * Shared by every adapter to turn the entity's updated_at Instant into the text stored in the
   * column.
   */
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing key is deleted and written
   * anew; only upsertAll uses it.
   */
  private final EntityInsertionAdapter<CurrencyEntity> __insertionAdapterOfCurrencyEntity;

  /**
   * Uses INSERT OR IGNORE, so a clashing row is left untouched and the new one is dropped; only
   * insertAll uses it.
   */
  private final EntityInsertionAdapter<CurrencyEntity> __insertionAdapterOfCurrencyEntity_1;

  private final EntityDeletionOrUpdateAdapter<CurrencyEntity> __deletionAdapterOfCurrencyEntity;

  private final EntityDeletionOrUpdateAdapter<CurrencyEntity> __updateAdapterOfCurrencyEntity;

  public CurrencyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyEntity = new EntityInsertionAdapter<CurrencyEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `currency` (`iso_code`,`exchange_rate_from_eur`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CurrencyEntity entity) {
        // bindString on an Android statement refuses null, so a missing ISO code has to go through
        // bindNull instead.
        if (entity.getIsoCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIsoCode());
        }
        // The rate is a primitive double and is always bound, so it needs no null branch.
        statement.bindDouble(2, entity.getExchangeRateFromEur());
        // If the converter returns null the column is stored as NULL, otherwise it is stored as
        // the converter's string.
        final String _tmp = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfCurrencyEntity_1 = new EntityInsertionAdapter<CurrencyEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `currency` (`iso_code`,`exchange_rate_from_eur`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CurrencyEntity entity) {
        if (entity.getIsoCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIsoCode());
        }
        statement.bindDouble(2, entity.getExchangeRateFromEur());
        final String _tmp = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCurrencyEntity = new EntityDeletionOrUpdateAdapter<CurrencyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `currency` WHERE `iso_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CurrencyEntity entity) {
        if (entity.getIsoCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIsoCode());
        }
      }
    };
    this.__updateAdapterOfCurrencyEntity = new EntityDeletionOrUpdateAdapter<CurrencyEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `currency` SET `iso_code` = ?,`exchange_rate_from_eur` = ?,`updated_at` = ? WHERE `iso_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CurrencyEntity entity) {
        if (entity.getIsoCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIsoCode());
        }
        statement.bindDouble(2, entity.getExchangeRateFromEur());
        final String _tmp = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getIsoCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIsoCode());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final CurrencyEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Passing true runs the callable in Room's transaction context; the Object returned is either
    // the finished id list or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // For each item whose insert is ignored, the Android statement reports -1 in that slot.
          // For example, if "EUR" already exists, inserting [EUR, USD] yields [-1, newRowId].
          final List<Long> _result = __insertionAdapterOfCurrencyEntity_1.insertAndReturnIdsList(items);
          // Unless this runs, endTransaction rolls back, so an exception during the batch leaves
          // the table as it was.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final CurrencyEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // A replaced row gets a fresh rowid, which is returned here. No slot is -1 unless the
          // insert itself fails.
          final List<Long> _result = __insertionAdapterOfCurrencyEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
