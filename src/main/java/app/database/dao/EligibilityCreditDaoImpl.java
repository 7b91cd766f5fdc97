/*
 * Maps EligibilityCreditEntity objects to and from rows of the eligibility_credit table through
 * Room. The constructor builds four statement adapters. Three of them bind the same nine columns
 * in the same order, and they share one InstantConverter2 that turns refreshed_at between an
 * Instant and text. Write methods pass entity arrays to an adapter inside a transaction run on
 * Room's coroutine executor. Reads go the other way: cursor columns are found by name, nullable
 * columns are checked before reading, and each row is rebuilt with the nine-argument entity
 * constructor. getAll returns a Flow that runs its query again whenever the table changes.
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

import app.converters.InstantConverter2;
import com.cysarex.database.entities.EligibilityCreditEntity;
import kotlinx.datetime.Instant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class EligibilityCreditDaoImpl implements EligibilityCreditDao {
   private final RoomDatabase __db;

   /**
    * Writes with INSERT OR REPLACE, so a row whose key already exists is replaced by the new
    * values; upsertEntities and upsertAll both go through this adapter.
    */
   private final EntityInsertionAdapter<EligibilityCreditEntity> __insertionAdapterOfEligibilityCreditEntity;

   /**
    * Shared by the three value-binding adapters and by both read paths, so refreshed_at is written
    * and read back through the same toJson/fromJson pair.
    */
   private final InstantConverter2 dateConverter;

   /**
    * Writes with INSERT OR IGNORE, so an entity whose key already exists is dropped and the stored
    * row is left as it was; insertAll goes through this adapter.
    */
   private final EntityInsertionAdapter<EligibilityCreditEntity> __upsertionAdapterOfEligibilityCreditEntity;

   /**
    * Matches on id alone, so only the entity's id matters when deleting.
    */
   private final EntityDeletionOrUpdateAdapter<EligibilityCreditEntity> __deletionAdapterOfEligibilityCreditEntity;

   /**
    * Rewrites every column of the row whose id matches the entity's id.
    */
   private final EntityDeletionOrUpdateAdapter<EligibilityCreditEntity> __updateAdapterOfEligibilityCreditEntity;

   public EligibilityCreditDaoImpl(final RoomDatabase __db) {
      this.dateConverter = new InstantConverter2();
      this.__db = __db;
      this.__insertionAdapterOfEligibilityCreditEntity = new EntityInsertionAdapter<EligibilityCreditEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `eligibility_credit` (`id`,`status`,`status_cL`,`available_amount`,`max_authorized_amount`,`refreshed_at`,`demand_id`,`delay_next_credit`,`mode`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final EligibilityCreditEntity entity) {
            // Placeholder positions follow the column list in createQuery, so any column added,
            // removed or reordered there must be changed here and in the other adapters at the
            // same time.
            statement.bindLong(1, entity.getId());
            // Nullable text fields are bound as NULL explicitly instead of passing null to
            // bindString.
            if (entity.getStatus() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getStatus());
            }
            if (entity.getStatusCL() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getStatusCL());
            }
            // The two amounts are primitive doubles, so they are bound without a null check.
            statement.bindDouble(4, entity.getAvailableAmount());
            statement.bindDouble(5, entity.getMaxAuthorizedAmount());
            // A null Instant becomes NULL in the column and is never passed to the converter;
            // otherwise the converter's text output is stored.
            final String _tmp;
            if (entity.getRefreshedAt() == null) {
               _tmp = null;
            } else {
               _tmp = EligibilityCreditDaoImpl.this.dateConverter.toJson(entity.getRefreshedAt());
            }
            if (_tmp == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, _tmp);
            }
            if (entity.getDemandId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getDemandId());
            }
            // The nullable integer is bound through bindLong, widening the int value.
            if (entity.getDelayNextCredit() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getDelayNextCredit());
            }
            if (entity.getMode() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getMode());
            }
         }
      };
      this.__upsertionAdapterOfEligibilityCreditEntity = new EntityInsertionAdapter<EligibilityCreditEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `eligibility_credit` (`id`,`status`,`status_cL`,`available_amount`,`max_authorized_amount`,`refreshed_at`,`demand_id`,`delay_next_credit`,`mode`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final EligibilityCreditEntity entity) {
            // Same bindings as the replacing adapter; only the conflict clause in createQuery
            // differs between the two.
            statement.bindLong(1, entity.getId());
            if (entity.getStatus() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getStatus());
            }
            if (entity.getStatusCL() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getStatusCL());
            }
            statement.bindDouble(4, entity.getAvailableAmount());
            statement.bindDouble(5, entity.getMaxAuthorizedAmount());
            final String _tmp;
            if (entity.getRefreshedAt() == null) {
               _tmp = null;
            } else {
               _tmp = EligibilityCreditDaoImpl.this.dateConverter.toJson(entity.getRefreshedAt());
            }
            if (_tmp == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, _tmp);
            }
            if (entity.getDemandId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getDemandId());
            }
            if (entity.getDelayNextCredit() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getDelayNextCredit());
            }
            if (entity.getMode() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getMode());
            }
         }
      };
      this.__deletionAdapterOfEligibilityCreditEntity = new EntityDeletionOrUpdateAdapter<EligibilityCreditEntity>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `eligibility_credit` WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final EligibilityCreditEntity entity) {
            // Only the key is bound, matching the single placeholder in the WHERE clause.
            statement.bindLong(1, entity.getId());
         }
      };
      this.__updateAdapterOfEligibilityCreditEntity = new EntityDeletionOrUpdateAdapter<EligibilityCreditEntity>(__db) {
         @Override
         public String createQuery() {
            // Ten placeholders: nine for the new values and a tenth for the WHERE match. OR ABORT
            // means a constraint failure stops this statement and undoes its changes.
            return "UPDATE OR ABORT `eligibility_credit` SET `id` = ?,`status` = ?,`status_cL` = ?,`available_amount` = ?,`max_authorized_amount` = ?,`refreshed_at` = ?,`demand_id` = ?,`delay_next_credit` = ?,`mode` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final EligibilityCreditEntity entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getStatus() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getStatus());
            }
            if (entity.getStatusCL() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getStatusCL());
            }
            statement.bindDouble(4, entity.getAvailableAmount());
            statement.bindDouble(5, entity.getMaxAuthorizedAmount());
            final String _tmp;
            if (entity.getRefreshedAt() == null) {
               _tmp = null;
            } else {
               _tmp = EligibilityCreditDaoImpl.this.dateConverter.toJson(entity.getRefreshedAt());
            }
            if (_tmp == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, _tmp);
            }
            if (entity.getDemandId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getDemandId());
            }
            if (entity.getDelayNextCredit() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getDelayNextCredit());
            }
            if (entity.getMode() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getMode());
            }
            // Position 10 is the WHERE id; since it is the same id bound at position 1, the row
            // keeps its key.
            statement.bindLong(10, entity.getId());
         }
      };
   }

   @Override
   public Object getByCode(final String creditCode,
       final Continuation<? super EligibilityCreditEntity> $completion) {
      // Filters on demand_id, not on the id key.
      final String _sql = "SELECT * FROM eligibility_credit WHERE demand_id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null code is bound as NULL; because "= NULL" is never true in SQLite, no row matches and
      // the method resolves to null.
      if (creditCode == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, creditCode);
      }
      // The signal lets Room abort the running query if the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // The false flag runs this single read without opening a transaction.
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EligibilityCreditEntity>() {
        @Override
        public EligibilityCreditEntity call() {
          Cursor _tmp = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name once, before any row is read; a missing column
            // makes getColumnIndexOrThrow throw instead of reading the wrong field.
            final int _tmpAIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "id");
            final int _tmpFIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "status");
            final int _tmpGIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "status_cL");
            final int _tmpHIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "available_amount");
            final int _tmpIIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "max_authorized_amount");
            final int _tmpJIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "refreshed_at");
            final int _tmpKIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "demand_id");
            final int _tmpLIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "delay_next_credit");
            final int _tmpMIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "mode");
            final EligibilityCreditEntity _result;
            // Only the first row is read. If several rows share the demand_id, the one returned
            // follows SQLite's result order; if no row matches, the result is null.
            if (_tmp.moveToFirst()) {
              final int _tmpA;
              // The id is read as an int.
              _tmpA = _tmp.getInt(_tmpAIndex);
              final String _tmpF;
              if (_tmp.isNull(_tmpFIndex)) {
                _tmpF = null;
              } else {
                _tmpF = _tmp.getString(_tmpFIndex);
              }
              final String _tmpG;
              if (_tmp.isNull(_tmpGIndex)) {
                _tmpG = null;
              } else {
                _tmpG = _tmp.getString(_tmpGIndex);
              }
              final double _tmpH;
              // Read without a null check because the entity takes primitive doubles.
              _tmpH = _tmp.getDouble(_tmpHIndex);
              final double _tmpI;
              _tmpI = _tmp.getDouble(_tmpIIndex);
              final Instant _tmpJ;
              final String _tmp_1;
              // The stored text is read first and passed to fromJson only when it is not NULL, so
              // the Instant stays null when the column is empty.
              if (_tmp.isNull(_tmpJIndex)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _tmp.getString(_tmpJIndex);
              }
              if (_tmp_1 == null) {
                _tmpJ = null;
              } else {
                _tmpJ = EligibilityCreditDaoImpl.this.dateConverter.fromJson(_tmp_1);
              }
              final String _tmpK;
              if (_tmp.isNull(_tmpKIndex)) {
                _tmpK = null;
              } else {
                _tmpK = _tmp.getString(_tmpKIndex);
              }
              final Integer _tmpL;
              if (_tmp.isNull(_tmpLIndex)) {
                _tmpL = null;
              } else {
                // Boxed into an Integer so that a NULL column stays null instead of becoming 0.
                _tmpL = _tmp.getInt(_tmpLIndex);
              }
              final String _tmpM;
              if (_tmp.isNull(_tmpMIndex)) {
                _tmpM = null;
              } else {
                _tmpM = _tmp.getString(_tmpMIndex);
              }
              // Constructor arguments are given in table column order, matching the binding order
              // used by the adapters.
              _result = new EligibilityCreditEntity(_tmpA,_tmpF,_tmpG,_tmpH,_tmpI,_tmpJ,_tmpK,_tmpL,_tmpM);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _tmp.close();
            _statement.release();
          }
        }
      }, $completion);
   }

   @Override
   public Object upsertEntities(final EligibilityCreditEntity[] entities,
       final Continuation<? super Unit> $completion) {
      // The true flag runs the work on Room's transaction executor.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        public Unit call() {
          // Wrapping the batch in a transaction makes the whole array atomic. If any insert
          // throws, endTransaction runs without setTransactionSuccessful and every row already
          // written from the array is rolled back.
          __db.beginTransaction();
          try {
            // Rows with existing keys are replaced; nothing is returned to the caller.
            __insertionAdapterOfEligibilityCreditEntity.insert(entities);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      }, $completion);
   }

   @Override
   public Flow<List<EligibilityCreditEntity>> getAll() {
      final String _sql = "SELECT * FROM eligibility_credit";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The table list tells Room's invalidation tracker what to watch. Each committed write to
      // eligibility_credit makes the flow run call again and emit a fresh list.
      return CoroutinesRoom.createFlow(__db, false, new String[]{"eligibility_credit"}, new Callable<List<EligibilityCreditEntity>>() {
        @Override
        public List<EligibilityCreditEntity> call() {
          Cursor _tmp = DBUtil.query(__db, _statement, false, null);
          try {
            final int _tmpAIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "id");
            final int _tmpFIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "status");
            final int _tmpGIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "status_cL");
            final int _tmpHIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "available_amount");
            final int _tmpIIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "max_authorized_amount");
            final int _tmpJIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "refreshed_at");
            final int _tmpKIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "demand_id");
            final int _tmpLIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "delay_next_credit");
            final int _tmpMIndex = CursorUtil.getColumnIndexOrThrow(_tmp, "mode");
            // The list is sized from the row count. An empty table emits an empty list, not null.
            final List<EligibilityCreditEntity> _result = new ArrayList<EligibilityCreditEntity>(_tmp.getCount());
            while (_tmp.moveToNext()) {
              final EligibilityCreditEntity _item;
              final int _tmpA;
              _tmpA = _tmp.getInt(_tmpAIndex);
              final String _tmpF;
              if (_tmp.isNull(_tmpFIndex)) {
                _tmpF = null;
              } else {
                _tmpF = _tmp.getString(_tmpFIndex);
              }
              final String _tmpG;
              if (_tmp.isNull(_tmpGIndex)) {
                _tmpG = null;
              } else {
                _tmpG = _tmp.getString(_tmpGIndex);
              }
              final double _tmpH;
              _tmpH = _tmp.getDouble(_tmpHIndex);
              final double _tmpI;
              _tmpI = _tmp.getDouble(_tmpIIndex);
              final Instant _tmpJ;
              final String _tmp_1;
              if (_tmp.isNull(_tmpJIndex)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _tmp.getString(_tmpJIndex);
              }
              if (_tmp_1 == null) {
                _tmpJ = null;
              } else {
                _tmpJ = EligibilityCreditDaoImpl.this.dateConverter.fromJson(_tmp_1);
              }
              final String _tmpK;
              if (_tmp.isNull(_tmpKIndex)) {
                _tmpK = null;
              } else {
                _tmpK = _tmp.getString(_tmpKIndex);
              }
              final Integer _tmpL;
              if (_tmp.isNull(_tmpLIndex)) {
                _tmpL = null;
              } else {
                _tmpL = _tmp.getInt(_tmpLIndex);
              }
              final String _tmpM;
              if (_tmp.isNull(_tmpMIndex)) {
                _tmpM = null;
              } else {
                _tmpM = _tmp.getString(_tmpMIndex);
              }
              _item = new EligibilityCreditEntity(_tmpA,_tmpF,_tmpG,_tmpH,_tmpI,_tmpJ,_tmpK,_tmpL,_tmpM);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Only the cursor is closed here, because the statement must stay usable for later
            // emissions.
            _tmp.close();
          }
        }

        // The query is reused on every emission of the flow, so it is only released with the callable.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
   }

   public static List<Class<?>> getRequiredConverters() {
      // The database supplies no converters, because dateConverter is created directly in the
      // constructor.
      return Collections.emptyList();
   }

  @Override
  public Object insertAll(final EligibilityCreditEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs on the transaction executor, and the batch is committed as a whole or not at all, as in
    // upsertEntities.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // One row id is returned per item, in input order. With OR IGNORE, an item whose key
          // already exists is not written, and its entry is -1 because no row changed.
          final List<Long> _result = __upsertionAdapterOfEligibilityCreditEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final EligibilityCreditEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Same transaction pattern as insertAll, but it goes through the replacing adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Every item is written, and existing keys are replaced. Unlike upsertEntities, this
          // returns the row id of each inserted row, in input order.
          final List<Long> _result = __insertionAdapterOfEligibilityCreditEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
