/*
 * Stores OptimizeChargesEntity records in the optimize_charges table through Room by flattening
 * each record into seven columns. These are the id, the bank-charge list serialized to JSON by a
 * converter, and five columns taken from the nested global charges: the current year's year,
 * categories JSON and total, and last month's amount and month. Three write adapters share one
 * bind layout, and a delete adapter keys on id. insertAll and upsertAll write a batch in one
 * transaction, getLatest reads one row once as a suspend call, and getAll returns a Flow that
 * re-reads the whole table whenever Room reports a change to it. Both read paths decode each row
 * column by column, rebuilding the nested objects and deserializing the two JSON columns.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.converters.CalneTorChargesConverter;
import app.converters.OptimizeChargeCategoriesConverter;
import com.cysarex.database.entities.CurrentYearEntity;
import com.cysarex.database.entities.LastMonthEntity;
import com.cysarex.database.entities.CalneTorChargesEntity;
import com.cysarex.database.entities.OptimizeChargeCategoriesEntity;
import com.cysarex.database.entities.OptimizeChargesEntity;
import com.cysarex.database.entities.OptimizeGlobalChargesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class OptimizeChargesDaoImpl implements OptimizeChargesDao {
    /**
     * Turns the bank-charge list to and from the JSON text of banks_charges; one instance serves
     * every adapter and query of this DAO.
     */
    private final CalneTorChargesConverter bankChargesConverter = new CalneTorChargesConverter();

    /**
     * Converts the current year's category list to and from the JSON text of
     * global_chargescurrent_yearcategories.
     */
    private final OptimizeChargeCategoriesConverter categoriesConverter = new OptimizeChargeCategoriesConverter();

    /**
     * Shared by every adapter, transaction and query below.
     */
    private final RoomDatabase __db;

    /**
     * Matches rows by id alone; no other field of the entity is bound.
     */
    private final EntityDeletionOrUpdateAdapter<OptimizeChargesEntity> __deleteAdapterOfOptimizeChargesEntity;

    private final EntityInsertionAdapter<OptimizeChargesEntity> __insertAdapterOfOptimizeChargesEntity;

    /**
     * Backs insertAll: an entity whose id is already stored is skipped, not replaced.
     */
    private final EntityInsertionAdapter<OptimizeChargesEntity> __insertOrIgnoreAdapterOfOptimizeChargesEntity;

    /**
     * Rewrites all seven columns of the row with the entity's id; ABORT fails the statement on a
     * constraint conflict.
     */
    private final EntityDeletionOrUpdateAdapter<OptimizeChargesEntity> __updateAdapterOfOptimizeChargesEntity;

    public OptimizeChargesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // REPLACE lets an entity with an existing id overwrite the stored row instead of failing;
        // upsertAll relies on this.
        this.__insertAdapterOfOptimizeChargesEntity = new EntityInsertionAdapter<OptimizeChargesEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `optimize_charges` (`id`,`banks_charges`,`global_chargescurrent_yearyear`,`global_chargescurrent_yearcategories`,`global_chargescurrent_yeartotal`,`global_chargeslast_monthamount`,`global_chargeslast_monthmonth`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OptimizeChargesEntity entity) {
                // Slots 1 to 7 follow the column list of the INSERT text; reordering one side
                // without the other would put values into the wrong columns.
                statement.bindLong(1, entity.getId());
                final String _tmp;
                // The converter's output decides slot 2: a null result is bound as SQL NULL and
                // any other result as text.
                _tmp = bankChargesConverter.toJson(entity.getBanksChargesList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final OptimizeGlobalChargesEntity _tmpGlobalCharges;
                _tmpGlobalCharges = entity.getGlobalCharges();
                // Null checks flatten the nesting level by level. A null global charges object
                // writes NULL into all of slots 3 to 7, and a null current year or last month
                // writes NULL only into its own slots. For example, global charges with no current
                // year and a last month of amount 12.5 with a null month bind NULL, NULL, NULL,
                // 12.5, NULL.
                if (_tmpGlobalCharges != null) {
                    final CurrentYearEntity _tmpCurrentYear;
                    _tmpCurrentYear = _tmpGlobalCharges.getCurrentYear();
                    if (_tmpCurrentYear != null) {
                        // Year and total are bound directly with no null check; within the current
                        // year only the categories JSON can be stored as NULL.
                        statement.bindLong(3, _tmpCurrentYear.getYear());
                        final String _tmp_1;
                        _tmp_1 = categoriesConverter.toJson(_tmpCurrentYear.getCategories());
                        if (_tmp_1 == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, _tmp_1);
                        }
                        statement.bindDouble(5, _tmpCurrentYear.getTotal());
                    } else {
                        statement.bindNull(3);
                        statement.bindNull(4);
                        statement.bindNull(5);
                    }
                    final LastMonthEntity _tmpLastMonth;
                    _tmpLastMonth = _tmpGlobalCharges.getLastMonth();
                    if (_tmpLastMonth != null) {
                        statement.bindDouble(6, _tmpLastMonth.getAmount());
                        // The month text is the only last-month field with a NULL branch.
                        if (_tmpLastMonth.getMonth() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, _tmpLastMonth.getMonth());
                        }
                    } else {
                        statement.bindNull(6);
                        statement.bindNull(7);
                    }
                } else {
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
            }
        };
        this.__insertOrIgnoreAdapterOfOptimizeChargesEntity = new EntityInsertionAdapter<OptimizeChargesEntity>(__db) {
            @Override
            protected String createQuery() {
                // Same seven-slot layout as the REPLACE adapter; only the conflict rule differs.
                return "INSERT OR IGNORE INTO `optimize_charges` (`id`,`banks_charges`,`global_chargescurrent_yearyear`,`global_chargescurrent_yearcategories`,`global_chargescurrent_yeartotal`,`global_chargeslast_monthamount`,`global_chargeslast_monthmonth`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OptimizeChargesEntity entity) {
                // This binding repeats the other two write adapters line for line, so a change to
                // the column mapping has to be made in all three and in both readers.
                statement.bindLong(1, entity.getId());
                final String _tmp;
                _tmp = bankChargesConverter.toJson(entity.getBanksChargesList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final OptimizeGlobalChargesEntity _tmpGlobalCharges;
                _tmpGlobalCharges = entity.getGlobalCharges();
                if (_tmpGlobalCharges != null) {
                    final CurrentYearEntity _tmpCurrentYear;
                    _tmpCurrentYear = _tmpGlobalCharges.getCurrentYear();
                    if (_tmpCurrentYear != null) {
                        statement.bindLong(3, _tmpCurrentYear.getYear());
                        final String _tmp_1;
                        _tmp_1 = categoriesConverter.toJson(_tmpCurrentYear.getCategories());
                        if (_tmp_1 == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, _tmp_1);
                        }
                        statement.bindDouble(5, _tmpCurrentYear.getTotal());
                    } else {
                        statement.bindNull(3);
                        statement.bindNull(4);
                        statement.bindNull(5);
                    }
                    final LastMonthEntity _tmpLastMonth;
                    _tmpLastMonth = _tmpGlobalCharges.getLastMonth();
                    if (_tmpLastMonth != null) {
                        statement.bindDouble(6, _tmpLastMonth.getAmount());
                        if (_tmpLastMonth.getMonth() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, _tmpLastMonth.getMonth());
                        }
                    } else {
                        statement.bindNull(6);
                        statement.bindNull(7);
                    }
                } else {
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
            }
        };
        this.__deleteAdapterOfOptimizeChargesEntity = new EntityDeletionOrUpdateAdapter<OptimizeChargesEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `optimize_charges` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OptimizeChargesEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfOptimizeChargesEntity = new EntityDeletionOrUpdateAdapter<OptimizeChargesEntity>(__db) {
            @Override
            protected String createQuery() {
                // Slots 1 to 7 reuse the insert layout, and slot 8 feeds the WHERE clause.
                return "UPDATE OR ABORT `optimize_charges` SET `id` = ?,`banks_charges` = ?,`global_chargescurrent_yearyear` = ?,`global_chargescurrent_yearcategories` = ?,`global_chargescurrent_yeartotal` = ?,`global_chargeslast_monthamount` = ?,`global_chargeslast_monthmonth` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OptimizeChargesEntity entity) {
                statement.bindLong(1, entity.getId());
                final String _tmp;
                _tmp = bankChargesConverter.toJson(entity.getBanksChargesList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final OptimizeGlobalChargesEntity _tmpGlobalCharges;
                _tmpGlobalCharges = entity.getGlobalCharges();
                if (_tmpGlobalCharges != null) {
                    final CurrentYearEntity _tmpCurrentYear;
                    _tmpCurrentYear = _tmpGlobalCharges.getCurrentYear();
                    if (_tmpCurrentYear != null) {
                        statement.bindLong(3, _tmpCurrentYear.getYear());
                        final String _tmp_1;
                        _tmp_1 = categoriesConverter.toJson(_tmpCurrentYear.getCategories());
                        if (_tmp_1 == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, _tmp_1);
                        }
                        statement.bindDouble(5, _tmpCurrentYear.getTotal());
                    } else {
                        statement.bindNull(3);
                        statement.bindNull(4);
                        statement.bindNull(5);
                    }
                    final LastMonthEntity _tmpLastMonth;
                    _tmpLastMonth = _tmpGlobalCharges.getLastMonth();
                    if (_tmpLastMonth != null) {
                        statement.bindDouble(6, _tmpLastMonth.getAmount());
                        if (_tmpLastMonth.getMonth() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, _tmpLastMonth.getMonth());
                        }
                    } else {
                        statement.bindNull(6);
                        statement.bindNull(7);
                    }
                } else {
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
                // Slot 8 holds the same id as slot 1, so setting id leaves it unchanged and the
                // matched row is rewritten in place; an id with no stored row changes nothing.
                statement.bindLong(8, entity.getId());
            }
        };
    }

    /**
     * Returns an empty list even though this DAO uses two converters, which it constructs itself
     * as fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(OptimizeChargesEntity[] entities,
            Continuation<? super List<Long>> $completion) {
        // The true flag runs the batch in a transaction context on Room's executor; the Object
        // return and $completion follow the Kotlin suspend calling convention.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // A single transaction covers the array: an exception skips
                // setTransactionSuccessful, so endTransaction rolls back every row inserted so
                // far.
                __db.beginTransaction();
                try {
                    // One row id per entity in input order; -1 marks an entity skipped because its
                    // id already existed.
                    List<Long> _result = __insertOrIgnoreAdapterOfOptimizeChargesEntity.insertAndReturnIdsList(entities);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getLatest(Continuation<? super OptimizeChargesEntity> $completion) {
        // When several rows exist, the one with the highest id is returned; the result
        // is null on an empty table.
        final String _sql = "SELECT * FROM optimize_charges ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets Room cancel the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction; the callable runs once and its
        // result resumes $completion.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OptimizeChargesEntity>() {
            @Override
            public OptimizeChargesEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name on each call; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanksCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "banks_charges");
                    final int _cursorIndexOfGlobalChargescurrentYearyear = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yearyear");
                    final int _cursorIndexOfGlobalChargescurrentYearcategories = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yearcategories");
                    final int _cursorIndexOfGlobalChargescurrentYeartotal = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yeartotal");
                    final int _cursorIndexOfGlobalChargeslastMonthamount = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargeslast_monthamount");
                    final int _cursorIndexOfGlobalChargeslastMonthmonth = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargeslast_monthmonth");
                    final OptimizeChargesEntity _result;
                    // Only the first row is read, and with the LIMIT it is the only row.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List<CalneTorChargesEntity> _tmpBanksCharges;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfBanksCharges)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBanksCharges);
                        }
                        // A NULL banks_charges column reaches the converter as null; the converter
                        // decides what list that becomes.
                        _tmpBanksCharges = bankChargesConverter.fromJson(_tmp);
                        final CurrentYearEntity _tmpGlobalChargesCurrentYear;
                        final int _tmpYear;
                        // Year, total and amount are read without NULL checks, so both nested
                        // objects are always built, even for a row whose global-charge columns
                        // were all written as NULL; only the two JSON columns and the month are
                        // checked for NULL.
                        _tmpYear = _cursor.getInt(_cursorIndexOfGlobalChargescurrentYearyear);
                        final List<OptimizeChargeCategoriesEntity> _tmpCategories;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGlobalChargescurrentYearcategories)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGlobalChargescurrentYearcategories);
                        }
                        _tmpCategories = categoriesConverter.fromJson(_tmp_1);
                        final double _tmpTotal;
                        _tmpTotal = _cursor.getDouble(_cursorIndexOfGlobalChargescurrentYeartotal);
                        _tmpGlobalChargesCurrentYear = new CurrentYearEntity(_tmpYear,_tmpCategories,_tmpTotal);
                        final LastMonthEntity _tmpGlobalChargesLastMonth;
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfGlobalChargeslastMonthamount);
                        final String _tmpMonth;
                        if (_cursor.isNull(_cursorIndexOfGlobalChargeslastMonthmonth)) {
                            _tmpMonth = null;
                        } else {
                            _tmpMonth = _cursor.getString(_cursorIndexOfGlobalChargeslastMonthmonth);
                        }
                        _tmpGlobalChargesLastMonth = new LastMonthEntity(_tmpAmount,_tmpMonth);
                        final OptimizeGlobalChargesEntity _tmpGlobalCharges;
                        // Rebuilds the nesting that the adapters flattened: current year and last
                        // month go into a new global charges object, which forms the entity
                        // together with the id and bank charges.
                        _tmpGlobalCharges = new OptimizeGlobalChargesEntity(_tmpGlobalChargesCurrentYear,_tmpGlobalChargesLastMonth);
                        _result = new OptimizeChargesEntity(_tmpId,_tmpGlobalCharges,_tmpBanksCharges);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here because getLatest runs its query once, unlike getAll, which
                    // keeps its statement between runs.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<OptimizeChargesEntity>> getAll() {
        final String _sql = "SELECT * FROM optimize_charges";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow watches the optimize_charges table: each write to it re-runs the callable and
        // emits a fresh full list; false runs the query outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"optimize_charges"}, new Callable<List<OptimizeChargesEntity>>() {
            @Override
            public List<OptimizeChargesEntity> call() throws Exception {
                // Only the cursor is closed after each run; the statement stays acquired for the
                // next emission.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanksCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "banks_charges");
                    final int _cursorIndexOfGlobalChargescurrentYearyear = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yearyear");
                    final int _cursorIndexOfGlobalChargescurrentYearcategories = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yearcategories");
                    final int _cursorIndexOfGlobalChargescurrentYeartotal = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargescurrent_yeartotal");
                    final int _cursorIndexOfGlobalChargeslastMonthamount = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargeslast_monthamount");
                    final int _cursorIndexOfGlobalChargeslastMonthmonth = CursorUtil.getColumnIndexOrThrow(_cursor, "global_chargeslast_monthmonth");
                    // Presized from the row count; an empty table emits an empty list, not null.
                    final List<OptimizeChargesEntity> _result = new ArrayList<OptimizeChargesEntity>(_cursor.getCount());
                    // Each row is decoded exactly as in getLatest, so a change to the column
                    // mapping must be made in both readers.
                    while (_cursor.moveToNext()) {
                        final OptimizeChargesEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List<CalneTorChargesEntity> _tmpBanksCharges;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfBanksCharges)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBanksCharges);
                        }
                        _tmpBanksCharges = bankChargesConverter.fromJson(_tmp);
                        final CurrentYearEntity _tmpGlobalChargesCurrentYear;
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfGlobalChargescurrentYearyear);
                        final List<OptimizeChargeCategoriesEntity> _tmpCategories;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGlobalChargescurrentYearcategories)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGlobalChargescurrentYearcategories);
                        }
                        _tmpCategories = categoriesConverter.fromJson(_tmp_1);
                        final double _tmpTotal;
                        _tmpTotal = _cursor.getDouble(_cursorIndexOfGlobalChargescurrentYeartotal);
                        _tmpGlobalChargesCurrentYear = new CurrentYearEntity(_tmpYear,_tmpCategories,_tmpTotal);
                        final LastMonthEntity _tmpGlobalChargesLastMonth;
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfGlobalChargeslastMonthamount);
                        final String _tmpMonth;
                        if (_cursor.isNull(_cursorIndexOfGlobalChargeslastMonthmonth)) {
                            _tmpMonth = null;
                        } else {
                            _tmpMonth = _cursor.getString(_cursorIndexOfGlobalChargeslastMonthmonth);
                        }
                        _tmpGlobalChargesLastMonth = new LastMonthEntity(_tmpAmount,_tmpMonth);
                        final OptimizeGlobalChargesEntity _tmpGlobalCharges;
                        _tmpGlobalCharges = new OptimizeGlobalChargesEntity(_tmpGlobalChargesCurrentYear,_tmpGlobalChargesLastMonth);
                        // The SQL has no ORDER BY, so the list follows whatever order SQLite
                        // returns and callers should not assume id order.
                        _item = new OptimizeChargesEntity(_tmpId,_tmpGlobalCharges,_tmpBanksCharges);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The flow may run the query many times, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

  @Override
  public Object upsertAll(final OptimizeChargesEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Like insertAll but with the REPLACE adapter, so within the same single transaction an
    // existing id overwrites the stored row instead of being skipped.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // REPLACE always writes a row, so an entity that overwrote an existing row gets a row id
          // here rather than the -1 insertAll gives it.
          final List<Long> _result = __insertAdapterOfOptimizeChargesEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
