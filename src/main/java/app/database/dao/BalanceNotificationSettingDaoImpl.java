/*
 * Writes BalanceNotificationSettingEntity values, each an id and a NotificationType, into the
 * balance_notification_settings table and maps rows back. The insertion adapter spreads the type
 * over feed, mail and push. insertAll and upsertAll run it in one suspending transaction, and the
 * cursor converter rebuilds the type from those three columns.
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

import com.cysarex.database.entities.notification.BalanceNotificationSettingEntity;

import notification.NotificationType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `balance_notification_settings` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BalanceNotificationSettingDaoImpl implements BalanceNotificationSettingDao {
  // The database that supplies transactions for the writes; it is shared with the adapter built
  // below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BalanceNotificationSettingEntity> __insertAdapterOfBalanceNotificationSettingEntity;

  public BalanceNotificationSettingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBalanceNotificationSettingEntity = new EntityInsertionAdapter<BalanceNotificationSettingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Four placeholders are bound by position: id, then the feed, mail and push flags.
        return "INSERT OR REPLACE INTO `balance_notification_settings` (`id`,`feed`,`mail`,`push`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BalanceNotificationSettingEntity value) {
        stmt.bindLong(1, value.getId());
        // The type is read once. Then each flag column is set to NULL for a null type, or to 1/0,
        // so feed false, mail true and push true become 0, 1, 1.
        final NotificationType _type = value.getType();
        if (_type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _type.getFeed() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _type.getMail() ? 1L : 0L);
        }
        if (_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _type.getPush() ? 1L : 0L);
        }
      }
    };
  }

  @Override
  public Object insertAll(final BalanceNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    // The true flag runs the callable as a write transaction and suspends the caller until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // Begin and commit wrap the batch. If any item throws, setTransactionSuccessful is
        // skipped, endTransaction rolls back, and no item of the array is stored.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfBalanceNotificationSettingEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Delegates to insertAll, whose REPLACE rule already overwrites an existing key.
  @Override
  public Object upsertAll(final BalanceNotificationSettingEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  private BalanceNotificationSettingEntity __entityCursorConverter_BalanceNotificationSettingEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "feed");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "mail");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "push");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    // Boolean objects rather than primitives keep a NULL column distinct from false.
    final Boolean _tmpType_feed = cursor.isNull(_cursorIndexOf2) ? null : cursor.getInt(_cursorIndexOf2) != 0;
    final Boolean _tmpType_mail = cursor.isNull(_cursorIndexOf3) ? null : cursor.getInt(_cursorIndexOf3) != 0;
    final Boolean _tmpType_push = cursor.isNull(_cursorIndexOf4) ? null : cursor.getInt(_cursorIndexOf4) != 0;
    // The type is rebuilt only when feed is non-null, which is how bind marks a missing type;
    // flags 0, 1, 1 become feed false, mail true, push true.
    return new BalanceNotificationSettingEntity(_tmpId, _tmpType_feed == null ? null : new NotificationType(_tmpType_feed, _tmpType_mail, _tmpType_push));
  }

  private List<BalanceNotificationSettingEntity> __readAll(final Cursor cursor) {
    // Holds one entity per row and is pre-sized to the row count; an empty cursor gives an empty
    // list.
    final List<BalanceNotificationSettingEntity> _result = new ArrayList<BalanceNotificationSettingEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_BalanceNotificationSettingEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
