/*
 * Stores and reads rows of the alert_settings_user table as AlertSettingsUserEntity values. The
 * insertion adapter built in the constructor binds an entity's four fields to the INSERT OR
 * REPLACE statement. insertAll and upsertAll run it in one transaction inside a suspending call.
 * getAll turns a SELECT into a Flow that re-reads the table through __readAll and the cursor
 * converter.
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

import com.cysarex.database.entities.notification.AlertSettingsUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `alert_settings_user` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsServiceConfigImpl implements AnalyticsServiceConfig {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert; it compiles the statement from createQuery and
  // calls bind for each item.
  private final EntityInsertionAdapter<AlertSettingsUserEntity> __insertAdapterOfAlertSettingsUserEntity;

  public AnalyticsServiceConfigImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAlertSettingsUserEntity = new EntityInsertionAdapter<AlertSettingsUserEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `alert_settings_user` (`id`,`topic`,`channel`,`is_checked`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AlertSettingsUserEntity value) {
        // id, topic and channel are nullable strings; a null field is stored as SQL NULL rather
        // than as text, and the cursor converter reads it back as null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopic());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannel());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(4, (value.isChecked() ? 1L : 0L));
      }
    };
  }

  @Override
  public Object insertAll(final AlertSettingsUserEntity[] items, final Continuation<? super List<Long>> $completion) {
    // The true flag makes Room run the callable as a write inside a transaction, suspending the
    // caller until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // One transaction covers the whole array. If any row fails, endTransaction runs without
        // setTransactionSuccessful and no row of the batch is kept. On success it returns one row
        // id per item, in array order.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfAlertSettingsUserEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same as insertAll, because the REPLACE conflict rule already overwrites rows whose key exists.
  @Override
  public Object upsertAll(final AlertSettingsUserEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  @Override
  public Flow<List<AlertSettingsUserEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `alert_settings_user`", 0);
    // The Flow runs the query when collected and again whenever Room reports a change to
    // alert_settings_user, emitting the full list each time; false means the read is not wrapped
    // in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"alert_settings_user"}, new Callable<List<AlertSettingsUserEntity>>() {
      @Override
      public List<AlertSettingsUserEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AlertSettingsUserEntity> _rows = __readAll(_cursor);
          return _rows;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private AlertSettingsUserEntity __entityCursorConverter_AlertSettingsUserEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "is_checked");
    final String _tmpId = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final String _tmpTopic = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpChannel = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    // Any non-zero value reads as true, matching the 1/0 written by bind.
    final boolean _tmpIsChecked = cursor.getInt(_cursorIndexOf4) != 0;
    return new AlertSettingsUserEntity(_tmpId, _tmpTopic, _tmpChannel, _tmpIsChecked);
  }

  private List<AlertSettingsUserEntity> __readAll(final Cursor cursor) {
    final List<AlertSettingsUserEntity> _result = new ArrayList<AlertSettingsUserEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_AlertSettingsUserEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
