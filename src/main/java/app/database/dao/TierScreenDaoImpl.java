/*
 * Persists TierScreenEntity objects in the `tier_screen` table through Room. insertAll and
 * upsertAll write arrays in one transaction through the insertion adapter, and deleteById removes
 * a row by key. getLatest, get and getAll each acquire one statement that lives as long as their
 * Flow. Each of them re-runs the query whenever Room marks `tier_screen` as modified. All three
 * build entities through the shared __readAll and the by-name cursor converter. The three Flows
 * differ only in their SQL and in whether they emit one entity or a list.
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

import com.cysarex.database.entities.TierScreenEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `tier_screen` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TierScreenDaoImpl implements TierScreenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TierScreenEntity> __insertAdapterOfTierScreenEntity;

  public TierScreenDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTierScreenEntity = new EntityInsertionAdapter<TierScreenEntity>(__db) {
      @Override
      protected String createQuery() {
        // Thirteen placeholders whose order fixes the bind indexes: id is 1, expired_at is 10 and
        // cta_cancel_img is 13. A new column needs an entry here and a bind call at the matching
        // index.
        return "INSERT OR REPLACE INTO `tier_screen` (`id`,`campaign_name`,`image_url`,`title`,`description`,`cta_label`,`cta_url`,`cta_type`,`cancel_label`,`expired_at`,`type`,`cta_img`,`cta_cancel_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TierScreenEntity value) {
        // id and expired_at come from primitive longs and are bound directly. Every other column
        // is a String that binds NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getCampaignName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCampaignName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getCtaLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCtaLabel());
        }
        if (value.getCtaUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCtaUrl());
        }
        if (value.getCtaType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCtaType());
        }
        if (value.getCancelLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCancelLabel());
        }
        // expired_at is stored as a plain integer, which is the value getLatest sorts on.
        stmt.bindLong(10, value.getExpiredAt());
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getCtaImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCtaImg());
        }
        if (value.getCtaCancelImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCtaCancelImg());
        }
      }
    };
  }

  // Inserts the array in one write transaction and returns one row id per item. An exception on
  // any item rolls back the whole batch.
  @Override
  public Object insertAll(final TierScreenEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfTierScreenEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Forwards to insertAll, whose INSERT OR REPLACE already overwrites rows that share a key.
  @Override
  public Object upsertAll(final TierScreenEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  // Emits the row with the largest expired_at, or null when the table is empty. With rows at 100
  // and 250, the row at 250 is emitted. On a tie, SQLite decides which row is returned.
  @Override
  public Flow<TierScreenEntity> getLatest() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `tier_screen` ORDER BY `expired_at` DESC LIMIT 1", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tier_screen"}, new Callable<TierScreenEntity>() {
      @Override
      public TierScreenEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TierScreenEntity> _rows = __readAll(_cursor);
          // With LIMIT 1, at most one row is read. An empty result becomes null instead of an
          // index error.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable object is finalized, because every emission of the Flow
      // reruns the same acquired statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits one row, or null on an empty table. The query has no ORDER BY, so which row is returned
  // is left to SQLite rather than set by a sort.
  @Override
  public Flow<TierScreenEntity> get() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `tier_screen` LIMIT 1", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tier_screen"}, new Callable<TierScreenEntity>() {
      @Override
      public TierScreenEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TierScreenEntity> _rows = __readAll(_cursor);
          return _rows.isEmpty() ? null : _rows.get(0);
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

  // Emits the whole table as a list on collection and again after each change to `tier_screen`. An
  // empty table emits an empty list, not null.
  @Override
  public Flow<List<TierScreenEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `tier_screen`", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tier_screen"}, new Callable<List<TierScreenEntity>>() {
      @Override
      public List<TierScreenEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TierScreenEntity> _rows = __readAll(_cursor);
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

  // Deletes the row whose id matches inside a write transaction. An unknown id deletes nothing and
  // still completes normally with Unit.
  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is compiled and bound before the transaction begins, so a compile failure
        // surfaces before any transaction is opened.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `tier_screen` WHERE `id` = ?");
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement is closed. A failing close is swallowed so
          // it cannot replace the outcome of the delete.
          __db.endTransaction();
          try {
            _stmt.close();
          } catch (IOException ignored) {
          }
        }
      }
    }, $completion);
  }

  // Finds every column by name and turns SQL NULL into Java null for the String fields. id and
  // expired_at use primitive getters.
  private TierScreenEntity __entityCursorConverter_TierScreenEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "campaign_name");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "cta_label");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "cta_url");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "cta_type");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "cancel_label");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "expired_at");
    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(cursor, "cta_img");
    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(cursor, "cta_cancel_img");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final String _tmpCampaignName = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpImageUrl = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpTitle = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    final String _tmpDescription = cursor.isNull(_cursorIndexOf5) ? null : cursor.getString(_cursorIndexOf5);
    final String _tmpCtaLabel = cursor.isNull(_cursorIndexOf6) ? null : cursor.getString(_cursorIndexOf6);
    final String _tmpCtaUrl = cursor.isNull(_cursorIndexOf7) ? null : cursor.getString(_cursorIndexOf7);
    final String _tmpCtaType = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    final String _tmpCancelLabel = cursor.isNull(_cursorIndexOf9) ? null : cursor.getString(_cursorIndexOf9);
    final long _tmpExpiredAt = cursor.getLong(_cursorIndexOf10);
    final String _tmpType = cursor.isNull(_cursorIndexOf11) ? null : cursor.getString(_cursorIndexOf11);
    final String _tmpCtaImg = cursor.isNull(_cursorIndexOf12) ? null : cursor.getString(_cursorIndexOf12);
    final String _tmpCtaCancelImg = cursor.isNull(_cursorIndexOf13) ? null : cursor.getString(_cursorIndexOf13);
    return new TierScreenEntity(_tmpId, _tmpCampaignName, _tmpImageUrl, _tmpTitle, _tmpDescription, _tmpCtaLabel, _tmpCtaUrl, _tmpCtaType, _tmpCancelLabel, _tmpExpiredAt, _tmpType, _tmpCtaImg, _tmpCtaCancelImg);
  }

  // Sizes the list from the cursor's row count and converts rows from the current position onward.
  // This is shared by all three Flows, and get and getLatest take only its first element.
  private List<TierScreenEntity> __readAll(final Cursor cursor) {
    final List<TierScreenEntity> _result = new ArrayList<TierScreenEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_TierScreenEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
