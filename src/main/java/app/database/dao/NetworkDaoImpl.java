/*
 * Persists and reads rows in the network table, each holding a request's type, method, header,
 * body, path and response, an optional status code and two timestamps. The constructor prepares
 * one insert adapter that maps an entity's ten properties onto placeholders. It turns both
 * timestamps into strings through a shared converter, and the row converter reverses that mapping
 * on reads. Writes run as suspending calls inside a transaction, and getAll returns a Flow that
 * re-queries whenever the table changes.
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

import com.cysarex.database.entities.NetworkEntity;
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
 * Room data-access code for the `network` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkDaoImpl implements NetworkDao {
  // Database handle used by the adapter, the transactions and the query.
  private final RoomDatabase __db;

  // Created once in the constructor. Each insertAll call reuses its compiled statement and rebinds
  // it per entity.
  private final EntityInsertionAdapter<NetworkEntity> __insertAdapterOfNetworkEntity;

  // One converter instance is used by both bind and the row converter, so timestamps are written
  // and parsed in the same string form.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  public NetworkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNetworkEntity = new EntityInsertionAdapter<NetworkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `network` (`id`,`type`,`method`,`header`,`body`,`response`,`path`,`code`,`requested_at`,`response_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NetworkEntity value) {
        // The id is a primitive long and is always bound. Placeholders 2 to 7 then take the
        // nullable strings, and each falls back to bindNull.
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethod());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeader());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getResponse() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponse());
        }
        if (value.getPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPath());
        }
        // The null check must come first because bindLong unboxes the Integer, and unboxing null
        // throws. A code of 404 is stored as the integer 404.
        if (value.getCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCode());
        }
        if (value.getRequestedAt() == null) {
          stmt.bindNull(9);
        } else {
          // Each timestamp is stored as the string toJson returns, so the column holds text and
          // has to go back through fromJson when read.
          stmt.bindString(9, __instantConverter2.toJson(value.getRequestedAt()));
        }
        if (value.getResponseAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __instantConverter2.toJson(value.getResponseAt()));
        }
      }
    };
  }

  @Override
  public Object insertAll(final NetworkEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfNetworkEntity.insertAndReturnIdsList(items);
          // Marks the batch for commit; endTransaction in the finally block then commits, or rolls
          // back if this line was not reached.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final NetworkEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Delegates to insertAll, so it uses the same overwrite-on-conflict SQL and returns the same
    // ids.
    return insertAll(items, $completion);
  }

  @Override
  public Flow<List<NetworkEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `network`", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"network"}, new Callable<List<NetworkEntity>>() {
      @Override
      public List<NetworkEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NetworkEntity> _rows = __readAll(_cursor);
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

  // Resolves the ten column indexes by name for every row and throws if any is absent. The status
  // code is read with getInt only when the column is not NULL, so a stored NULL stays a null
  // Integer instead of becoming a number. Timestamps are parsed through fromJson only when
  // present.
  private NetworkEntity __entityCursorConverter_NetworkEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "method");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "header");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "response");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "code");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "requested_at");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "response_at");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final String _tmpType = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpMethod = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpHeader = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    final String _tmpBody = cursor.isNull(_cursorIndexOf5) ? null : cursor.getString(_cursorIndexOf5);
    final String _tmpResponse = cursor.isNull(_cursorIndexOf6) ? null : cursor.getString(_cursorIndexOf6);
    final String _tmpPath = cursor.isNull(_cursorIndexOf7) ? null : cursor.getString(_cursorIndexOf7);
    final Integer _tmpCode = cursor.isNull(_cursorIndexOf8) ? null : cursor.getInt(_cursorIndexOf8);
    final Instant _tmpRequestedAt = cursor.isNull(_cursorIndexOf9) ? null : __instantConverter2.fromJson(cursor.getString(_cursorIndexOf9));
    final Instant _tmpResponseAt = cursor.isNull(_cursorIndexOf10) ? null : __instantConverter2.fromJson(cursor.getString(_cursorIndexOf10));
    return new NetworkEntity(_tmpId, _tmpType, _tmpMethod, _tmpHeader, _tmpBody, _tmpResponse, _tmpPath, _tmpCode, _tmpRequestedAt, _tmpResponseAt);
  }

  // Reads from the cursor's current position to the end, with the list presized from getCount.
  private List<NetworkEntity> __readAll(final Cursor cursor) {
    final List<NetworkEntity> _result = new ArrayList<NetworkEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_NetworkEntity(cursor));
    }
    return _result;
  }

  // Declares no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
