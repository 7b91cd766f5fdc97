/*
 * Writes TransactionNotificationSettingEntity values into the transaction_notification_setting
 * table and can map rows back. Each row holds a debit rule and a credit rule, each made of a
 * threshold stored as a REAL and an activated flag stored as 1 or 0. Each row also spreads the
 * entity's NotificationType over feed, mail and push. The insertion adapter made in the
 * constructor does the flattening, insertAll and upsertAll run it in one suspending transaction,
 * and the cursor converter reverses it.
 */
package app.database.accountbalancealert;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.notification.TransactionNotificationSettingEntity;

import notification.NotificationType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `transaction_notification_setting` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeServiceConfigImpl implements ThemeServiceConfig {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransactionNotificationSettingEntity> __insertAdapterOfTransactionNotificationSettingEntity;

  public ThemeServiceConfigImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTransactionNotificationSettingEntity = new EntityInsertionAdapter<TransactionNotificationSettingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Eight placeholders are bound by position in this column order: id, debit threshold and
        // flag, credit threshold and flag, then feed, mail and push.
        return "INSERT OR REPLACE INTO `transaction_notification_setting` (`id`,`debit_threshold`,`debit_activated`,`credit_threshold`,`credit_activated`,`feed`,`mail`,`push`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TransactionNotificationSettingEntity value) {
        stmt.bindLong(1, value.getId());
        // Thresholds are bound as doubles, so a value such as 150.5 keeps its fraction.
        stmt.bindDouble(2, value.getDebitThreshold());
        stmt.bindLong(3, (value.getDebitActivated() ? 1L : 0L));
        stmt.bindDouble(4, value.getCreditThreshold());
        stmt.bindLong(5, (value.getCreditActivated() ? 1L : 0L));
        // A null type writes NULL into all three flag columns. Otherwise each flag becomes 1 or 0,
        // so feed true, mail true and push false give 1, 1, 0.
        final NotificationType _type = value.getType();
        if (_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _type.getFeed() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _type.getMail() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _type.getPush() ? 1L : 0L);
        }
      }
    };
  }

  @Override
  public Object insertAll(final TransactionNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    // One write transaction covers the array, so any failing item rolls back the batch. On success
    // the row ids come back one per item, in array order.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfTransactionNotificationSettingEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Delegates to insertAll, whose REPLACE rule already overwrites rows with an existing key.
  @Override
  public Object upsertAll(final TransactionNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  private TransactionNotificationSettingEntity __entityCursorConverter_TransactionNotificationSettingEntity(final Cursor cursor) {
    // Column indexes are looked up by name, so the mapping holds whatever column order the query
    // returns; a missing column throws.
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "debit_threshold");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "debit_activated");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "credit_threshold");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "credit_activated");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "feed");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "mail");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "push");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final double _tmpDebitThreshold = cursor.getDouble(_cursorIndexOf2);
    // Activation flags read as true for any non-zero value.
    final boolean _tmpDebitActivated = cursor.getInt(_cursorIndexOf3) != 0;
    final double _tmpCreditThreshold = cursor.getDouble(_cursorIndexOf4);
    final boolean _tmpCreditActivated = cursor.getInt(_cursorIndexOf5) != 0;
    // The three flags are nullable so that a NULL column can be told apart from false.
    final Boolean _tmpType_feed = cursor.isNull(_cursorIndexOf6) ? null : cursor.getInt(_cursorIndexOf6) != 0;
    final Boolean _tmpType_mail = cursor.isNull(_cursorIndexOf7) ? null : cursor.getInt(_cursorIndexOf7) != 0;
    final Boolean _tmpType_push = cursor.isNull(_cursorIndexOf8) ? null : cursor.getInt(_cursorIndexOf8) != 0;
    // A NULL feed column means bind had no type, so the type is null. The constructor order is id,
    // type, debit threshold and flag, then credit threshold and flag.
    return new TransactionNotificationSettingEntity(_tmpId, _tmpType_feed == null ? null : new NotificationType(_tmpType_feed, _tmpType_mail, _tmpType_push), _tmpDebitThreshold, _tmpDebitActivated, _tmpCreditThreshold, _tmpCreditActivated);
  }

  private List<TransactionNotificationSettingEntity> __readAll(final Cursor cursor) {
    final List<TransactionNotificationSettingEntity> _result = new ArrayList<TransactionNotificationSettingEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_TransactionNotificationSettingEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
