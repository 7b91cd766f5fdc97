/*
 * Writes BalanceHistoryEntity values, each a balance with its account id, year and month, into the
 * balance_history table and maps rows back. The insertion adapter binds each field by position and
 * turns the updatedAt Instant into a string through InstantConverter2. insertAll and upsertAll run
 * it over an array in one suspending transaction. The cursor converter reverses each step with the
 * same converter.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.BalanceHistoryEntity;
import app.converters.InstantConverter2;
import kotlinx.datetime.Instant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `balance_history` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BalanceHistoryDaoImpl implements BalanceHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BalanceHistoryEntity> __insertAdapterOfBalanceHistoryEntity;

  // Used by bind to write updated_at and by the cursor converter to read it, so both directions go
  // through the same instance.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  public BalanceHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBalanceHistoryEntity = new EntityInsertionAdapter<BalanceHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // getMonthOfYear goes into the column named month_of_ear at position 5, and the read side
        // looks up the same name.
        return "INSERT OR REPLACE INTO `balance_history` (`id`,`account_id`,`balance`,`year`,`month_of_ear`,`updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BalanceHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindDouble(3, value.getBalance());
        stmt.bindLong(4, value.getYear());
        stmt.bindLong(5, value.getMonthOfYear());
        // updated_at is stored as the text the converter produces, not as a number.
        stmt.bindString(6, __instantConverter2.toJson(value.getUpdatedAt()));
      }
    };
  }

  @Override
  public Object insertAll(final BalanceHistoryEntity[] items, final Continuation<? super List<Long>> $completion) {
    // One write transaction covers the whole array: a failing item rolls back the batch, otherwise
    // one row id per item is returned in array order.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfBalanceHistoryEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same as insertAll, because the REPLACE conflict rule overwrites existing keys.
  @Override
  public Object upsertAll(final BalanceHistoryEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  private BalanceHistoryEntity __entityCursorConverter_BalanceHistoryEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "month_of_ear");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    // These are plain getters with no null checks: id, account id, year and month are read as
    // numbers, and balance as a double.
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final long _tmpAccountId = cursor.getLong(_cursorIndexOf2);
    final double _tmpBalance = cursor.getDouble(_cursorIndexOf3);
    final int _tmpYear = cursor.getInt(_cursorIndexOf4);
    final int _tmpMonthOfYear = cursor.getInt(_cursorIndexOf5);
    // The stored text goes back through fromJson to rebuild the Instant.
    final Instant _tmpUpdatedAt = __instantConverter2.fromJson(cursor.getString(_cursorIndexOf6));
    return new BalanceHistoryEntity(_tmpId, _tmpAccountId, _tmpBalance, _tmpYear, _tmpMonthOfYear, _tmpUpdatedAt);
  }

  private List<BalanceHistoryEntity> __readAll(final Cursor cursor) {
    // Sized to the row count and filled with one entity per row as moveToNext advances.
    final List<BalanceHistoryEntity> _result = new ArrayList<BalanceHistoryEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_BalanceHistoryEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
