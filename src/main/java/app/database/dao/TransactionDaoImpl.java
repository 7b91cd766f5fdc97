/*
 * Writes and reads TransactionEntity objects in `transaction_table` through Room. An optional
 * nested TransactionMissedCashback is flattened into six trailing columns and rebuilt on read. Two
 * date fields pass through an InstantConverter2 as text. insertAll and upsertAll write arrays in
 * one coroutine-run transaction, and getLatest loads the row with the highest updated_at.
 * insertRefundRefs is the one blocking method: it writes expense/income id pairs to
 * `transaction_refund_ref` on the caller's thread, in its own transaction.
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

import com.cysarex.database.entities.TransactionEntity;
import app.converters.InstantConverter2;
import kotlinx.datetime.Instant;

import com.cysarex.database.entities.TransactionMissedCashback;
import com.cysarex.database.entities.TransactionRefundRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `transaction_table` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransactionEntity> __insertAdapterOfTransactionEntity;

  // Shared by bind and the cursor converter for updated_at and metadata_updated_at, so both
  // directions use one text format.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  public TransactionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty-five placeholders whose order sets the bind indexes. Columns 20 to 25 hold the
        // flattened cashback fields.
        return "INSERT OR REPLACE INTO `transaction_table` (`id`,`account_id`,`category_id`,`amount`,`currency_code`,`current_month`,`description`,`date`,`is_deleted`,`note`,`raw_description`,`show_in_app`,`show_client_side`,`updated_at`,`metadata_updated_at`,`is_future`,`is_checked`,`optimization_vertical`,`is_hidden`,`cashback_id`,`cashback_amount`,`cashback_type`,`merchant_id`,`merchant_name`,`can_be_unlocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TransactionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, value.getCategoryId());
        // amount is a primitive double and is always stored as a REAL; currency_code, by contrast,
        // can be NULL.
        stmt.bindDouble(4, value.getAmount());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrencyCode());
        }
        // current_month comes from an int and is widened to long for binding, so month 7 is stored
        // as 7.
        stmt.bindLong(6, value.getCurrentMonth());
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate());
        }
        // Booleans are stored as 1 or 0 here and at indexes 12, 13, 16, 17 and 19.
        stmt.bindLong(9, (value.isDeleted() ? 1L : 0L));
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        if (value.getRawDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRawDescription());
        }
        stmt.bindLong(12, (value.getShowInApp() ? 1L : 0L));
        stmt.bindLong(13, (value.getShowClientSide() ? 1L : 0L));
        // updated_at is converted and bound unconditionally. metadata_updated_at binds NULL when
        // absent and otherwise uses the same text form.
        stmt.bindString(14, __instantConverter2.toJson(value.getUpdatedAt()));
        if (value.getMetadataUpdatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, __instantConverter2.toJson(value.getMetadataUpdatedAt()));
        }
        stmt.bindLong(16, (value.getFuture() ? 1L : 0L));
        stmt.bindLong(17, (value.isChecked() ? 1L : 0L));
        if (value.getOptimizationVertical() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOptimizationVertical());
        }
        // Column 19 is `is_hidden`, filled from isUsedInBalance, and the reader puts it back into
        // the same field, so both sides must change together.
        stmt.bindLong(19, (value.isUsedInBalance() ? 1L : 0L));
        // The cashback is read once so all six of its columns come from the same object. A null
        // cashback makes columns 20 to 25 all NULL.
        final TransactionMissedCashback _cashback = value.getCashback();
        if (_cashback == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _cashback.getId());
        }
        if (_cashback == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, _cashback.getAmount());
        }
        if (_cashback == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _cashback.getCashbackType());
        }
        if (_cashback == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _cashback.getMerchantId());
        }
        // merchant_name is the only cashback field with its own null check, so a row that has a
        // cashback can still hold NULL here.
        if (_cashback == null || _cashback.getMerchantName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _cashback.getMerchantName());
        }
        if (_cashback == null) {
          stmt.bindNull(25);
        } else {
          // canBeUnlocked is stored as 1 or 0, and only when a cashback is present.
          stmt.bindLong(25, _cashback.getCanBeUnlocked() ? 1L : 0L);
        }
      }
    };
  }

  // Writes the array in one transaction and returns the row ids in item order. A failure on any
  // item leaves none of the batch committed.
  @Override
  public Object insertAll(final TransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfTransactionEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Forwards to insertAll, which already replaces rows with a conflicting key.
  @Override
  public Object upsertAll(final TransactionEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  // Loads the single row with the greatest updated_at, compared as the stored text, or null when
  // the table is empty.
  @Override
  public Object getLatest(final Continuation<? super TransactionEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `transaction_table` ORDER BY `updated_at` DESC LIMIT 1", 0);

    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<TransactionEntity>() {
      @Override
      public TransactionEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst returns false on an empty result, which yields null instead of reading a
          // row that isn't there.
          return _cursor.moveToFirst() ? __entityCursorConverter_TransactionEntity(_cursor) : null;
        } finally {
          _cursor.close();
          // This statement serves one read, so it is released along with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocks the caller's thread. assertNotSuspendingTransaction fails fast if a suspending Room
  // transaction is active on this thread.
  @Override
  public void insertRefundRefs(final TransactionRefundRef... refs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Pairs are inserted in order inside one transaction, so a failure on any pair also rolls
      // back those written before it. A row with a clashing key is replaced, and an empty argument
      // list commits nothing.
      for (TransactionRefundRef ref : refs) {
        final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `transaction_refund_ref` (`expense_id`,`income_id`) VALUES (?,?)");
        _stmt.bindLong(1, ref.getExpenseId());
        _stmt.bindLong(2, ref.getIncomeId());
        _stmt.executeInsert();
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Finds all twenty-five columns by name and converts them. Nullable columns give null for SQL
  // NULL; primitives and booleans use getInt, getLong and getDouble.
  private TransactionEntity __entityCursorConverter_TransactionEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "currency_code");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "current_month");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "note");
    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(cursor, "raw_description");
    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(cursor, "show_in_app");
    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(cursor, "show_client_side");
    final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(cursor, "metadata_updated_at");
    final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(cursor, "is_future");
    final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(cursor, "is_checked");
    final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(cursor, "optimization_vertical");
    final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
    final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(cursor, "cashback_id");
    final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(cursor, "cashback_amount");
    final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(cursor, "cashback_type");
    final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_id");
    final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_name");
    final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(cursor, "can_be_unlocked");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final long _tmpAccountId = cursor.getLong(_cursorIndexOf2);
    final long _tmpCategoryId = cursor.getLong(_cursorIndexOf3);
    final double _tmpAmount = cursor.getDouble(_cursorIndexOf4);
    final String _tmpCurrencyCode = cursor.isNull(_cursorIndexOf5) ? null : cursor.getString(_cursorIndexOf5);
    final int _tmpCurrentMonth = cursor.getInt(_cursorIndexOf6);
    final String _tmpDescription = cursor.isNull(_cursorIndexOf7) ? null : cursor.getString(_cursorIndexOf7);
    final String _tmpDate = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    final boolean _tmpIsDeleted = cursor.getInt(_cursorIndexOf9) != 0;
    final String _tmpNote = cursor.isNull(_cursorIndexOf10) ? null : cursor.getString(_cursorIndexOf10);
    final String _tmpRawDescription = cursor.isNull(_cursorIndexOf11) ? null : cursor.getString(_cursorIndexOf11);
    final boolean _tmpShowInApp = cursor.getInt(_cursorIndexOf12) != 0;
    final boolean _tmpShowClientSide = cursor.getInt(_cursorIndexOf13) != 0;
    // updated_at is parsed with no NULL check, mirroring bind. metadata_updated_at becomes null
    // when its column is NULL.
    final Instant _tmpUpdatedAt = __instantConverter2.fromJson(cursor.getString(_cursorIndexOf14));
    final Instant _tmpMetadataUpdatedAt = cursor.isNull(_cursorIndexOf15) ? null : __instantConverter2.fromJson(cursor.getString(_cursorIndexOf15));
    final boolean _tmpFuture = cursor.getInt(_cursorIndexOf16) != 0;
    final boolean _tmpIsChecked = cursor.getInt(_cursorIndexOf17) != 0;
    final String _tmpOptimizationVertical = cursor.isNull(_cursorIndexOf18) ? null : cursor.getString(_cursorIndexOf18);
    // The `is_hidden` column is read into the isUsedInBalance slot, matching how bind writes it.
    final boolean _tmpIsUsedInBalance = cursor.getInt(_cursorIndexOf19) != 0;
    // The cashback parts are first read as separate nullable values. Whether a cashback object
    // exists is then decided by cashback_id alone.
    final String _tmpCashback_id = cursor.isNull(_cursorIndexOf20) ? null : cursor.getString(_cursorIndexOf20);
    final Double _tmpCashback_amount = cursor.isNull(_cursorIndexOf21) ? null : cursor.getDouble(_cursorIndexOf21);
    final String _tmpCashback_cashbackType = cursor.isNull(_cursorIndexOf22) ? null : cursor.getString(_cursorIndexOf22);
    final String _tmpCashback_merchantId = cursor.isNull(_cursorIndexOf23) ? null : cursor.getString(_cursorIndexOf23);
    final String _tmpCashback_merchantName = cursor.isNull(_cursorIndexOf24) ? null : cursor.getString(_cursorIndexOf24);
    // NULL gives null; otherwise any non-zero integer reads as true.
    final Boolean _tmpCashback_canBeUnlocked = cursor.isNull(_cursorIndexOf25) ? null : cursor.getInt(_cursorIndexOf25) != 0;
    // With a NULL cashback_id the cashback is null even if other cashback columns hold values.
    // With a non-null id, a NULL amount still builds an object whose amount is null. The
    // constructor takes the cashback before isUsedInBalance, which is not the column order.
    return new TransactionEntity(_tmpId, _tmpAccountId, _tmpCategoryId, _tmpAmount, _tmpCurrencyCode, _tmpCurrentMonth, _tmpDescription, _tmpDate, _tmpIsDeleted, _tmpNote, _tmpRawDescription, _tmpShowInApp, _tmpShowClientSide, _tmpUpdatedAt, _tmpMetadataUpdatedAt, _tmpFuture, _tmpIsChecked, _tmpOptimizationVertical, _tmpCashback_id == null ? null : new TransactionMissedCashback(_tmpCashback_id, _tmpCashback_amount, _tmpCashback_cashbackType, _tmpCashback_merchantId, _tmpCashback_merchantName, _tmpCashback_canBeUnlocked), _tmpIsUsedInBalance);
  }

  // Pre-sizes the list from the row count and converts each remaining row in turn; an empty cursor
  // gives an empty list.
  private List<TransactionEntity> __readAll(final Cursor cursor) {
    final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_TransactionEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
