/*
 * Writes DailyNotificationSettingEntity values into the daily_notification_setting table and can
 * map its rows back. The insertion adapter flattens the entity's NotificationType into the feed,
 * mail and push columns, and the cursor converter rebuilds it from them. insertAll and upsertAll
 * both run the adapter over a whole array in a single suspending transaction.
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

import com.cysarex.database.entities.notification.DailyNotificationSettingEntity;

import notification.NotificationType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `daily_notification_setting` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheServiceConfigImpl implements CacheServiceConfig {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DailyNotificationSettingEntity> __insertAdapterOfDailyNotificationSettingEntity;

  public CacheServiceConfigImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDailyNotificationSettingEntity = new EntityInsertionAdapter<DailyNotificationSettingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order fixes the bind positions: id is 1, show_balance is 2, and the three
        // NotificationType flags are 3 to 5.
        return "INSERT OR REPLACE INTO `daily_notification_setting` (`id`,`show_balance`,`feed`,`mail`,`push`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DailyNotificationSettingEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, (value.getShowBalance() ? 1L : 0L));
        // The type is read once and checked for each column. A null type leaves all three flag
        // columns NULL, while a type with feed true, mail false and push true is stored as 1, 0,
        // 1.
        final NotificationType _type = value.getType();
        if (_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _type.getFeed() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _type.getMail() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _type.getPush() ? 1L : 0L);
        }
      }
    };
  }

  @Override
  public Object insertAll(final DailyNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs as one write transaction and suspends until it is done. A failure on any item rolls
    // back the whole array; otherwise one row id per item is returned, in order.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfDailyNotificationSettingEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Delegates to insertAll, since INSERT OR REPLACE already overwrites existing keys.
  @Override
  public Object upsertAll(final DailyNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  private DailyNotificationSettingEntity __entityCursorConverter_DailyNotificationSettingEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "show_balance");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "feed");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "mail");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "push");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    // Any non-zero show_balance reads as true.
    final boolean _tmpShowBalance = cursor.getInt(_cursorIndexOf2) != 0;
    final Boolean _tmpType_feed = cursor.isNull(_cursorIndexOf3) ? null : cursor.getInt(_cursorIndexOf3) != 0;
    final Boolean _tmpType_mail = cursor.isNull(_cursorIndexOf4) ? null : cursor.getInt(_cursorIndexOf4) != 0;
    final Boolean _tmpType_push = cursor.isNull(_cursorIndexOf5) ? null : cursor.getInt(_cursorIndexOf5) != 0;
    // The type is rebuilt only when the feed column is non-null, which is how bind marks a null
    // type. The constructor takes id, type, then showBalance, which is not the column order.
    return new DailyNotificationSettingEntity(_tmpId, _tmpType_feed == null ? null : new NotificationType(_tmpType_feed, _tmpType_mail, _tmpType_push), _tmpShowBalance);
  }

  private List<DailyNotificationSettingEntity> __readAll(final Cursor cursor) {
    // Pre-sized to the row count, then filled with one entity per row while moveToNext advances
    // the cursor.
    final List<DailyNotificationSettingEntity> _result = new ArrayList<DailyNotificationSettingEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_DailyNotificationSettingEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
