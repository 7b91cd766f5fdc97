/*
 * Stores and reads tile rows. Whole entities are written through insert adapters, single-purpose
 * changes go through shared statements, and getAll exposes the whole table as a Flow that queries
 * again when the tile table changes. Each write runs as a Room transactional call bracketed by
 * begin, set-successful and end, so an exception leaves the table as it was before that call. The
 * two boolean flags are stored as 1 or 0, and the text columns are passed through unchanged in
 * both directions. deleteAll removes only rows whose is_local is 0, and updateVisibility changes
 * both flags for an existing id.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import com.cysarex.database.entities.TileEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The constructor creates every adapter and shared statement once, and every call on this instance
 * reuses them.
 */
public final class TileDaoImpl implements TileDao {
  private final RoomDatabase database;

  /**
   * Used only by upsertAll. A tile that clashes with a stored row is written over it as a whole.
   */
  private final EntityInsertionAdapter<TileEntity> insertOrReplaceAdapter;

  /**
   * Used only by insertAll. A tile that clashes with a stored row is dropped and the stored row is
   * kept.
   */
  private final EntityInsertionAdapter<TileEntity> insertOrIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<TileEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<TileEntity> updateAdapter;

  private final SharedSQLiteStatement deleteByIdQuery;

  /**
   * A single compiled statement handed out by acquire and returned by release; updateVisibility
   * uses it.
   */
  private final SharedSQLiteStatement updateFlagsQuery;

  /**
   * Used by deleteAll. It has no placeholders, so it runs exactly as compiled.
   */
  private final SharedSQLiteStatement deleteNonLocalQuery;

  public TileDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<TileEntity>(database) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, bound in column-list order below: id first, the twelve text
        // columns next, then the two flags.
        return "INSERT OR REPLACE INTO `tile` (`id`,`campaign_name`,`type`,`image_url`,`section_title`,`title`,`description`,`cta_label`,`cta_url`,`cta_type`,`expired_at`,`created_at`,`seen_at`,`is_deleted`,`is_local`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TileEntity entity) {
        // id is a primitive long and is always bound. Under OR REPLACE, a stored row that clashes
        // is removed and every column is taken from this entity, seen_at and the flags included.
        statement.bindLong(1, entity.getId());
        // Every nullable text column follows the same pattern: SQL NULL when the getter returns
        // null, otherwise the string as is.
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getSectionTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionTitle());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCtaLabel());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCtaUrl());
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCtaType());
        }
        // The expired_at, created_at and seen_at columns are stored exactly as the entity holds
        // them; this code does no parsing or formatting.
        if (entity.getExpiredAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExpiredAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedAt());
        }
        if (entity.getSeenAt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSeenAt());
        }
        // Booleans are stored as 1 or 0. deleteAll relies on this, since it removes a row only
        // when is_local is exactly 0; for example, isLocal false binds 0 and makes the row
        // removable.
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isLocal() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<TileEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tile` (`id`,`campaign_name`,`type`,`image_url`,`section_title`,`title`,`description`,`cta_label`,`cta_url`,`cta_type`,`expired_at`,`created_at`,`seen_at`,`is_deleted`,`is_local`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TileEntity entity) {
        // The binding mirrors the replace adapter exactly; only the conflict clause in the SQL
        // differs.
        statement.bindLong(1, entity.getId());
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getSectionTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionTitle());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCtaLabel());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCtaUrl());
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCtaType());
        }
        if (entity.getExpiredAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExpiredAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedAt());
        }
        if (entity.getSeenAt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSeenAt());
        }
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isLocal() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TileEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tile` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TileEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TileEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tile` SET `id` = ?,`campaign_name` = ?,`type` = ?,`image_url` = ?,`section_title` = ?,`title` = ?,`description` = ?,`cta_label` = ?,`cta_url` = ?,`cta_type` = ?,`expired_at` = ?,`created_at` = ?,`seen_at` = ?,`is_deleted` = ?,`is_local` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TileEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCampaignName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCampaignName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getSectionTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionTitle());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCtaLabel());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCtaUrl());
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCtaType());
        }
        if (entity.getExpiredAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExpiredAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedAt());
        }
        if (entity.getSeenAt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSeenAt());
        }
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isLocal() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindLong(16, entity.getId());
      }
    };
    this.deleteByIdQuery = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tile WHERE id = ?";
        return _query;
      }
    };
    this.updateFlagsQuery = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are 1 for is_deleted, 2 for is_local and 3 for id; updateVisibility binds
        // them in that order.
        final String _query = "UPDATE tile SET is_deleted = ?, is_local = ? WHERE id = ?";
        return _query;
      }
    };
    this.deleteNonLocalQuery = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches only rows whose is_local is exactly 0. Rows holding any other value, such as the
        // 1 that the insert adapters write for true, remain.
        final String _query = "DELETE FROM tile WHERE is_local = 0";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed: every column is a long, a string or a flag handled inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Sets both flags on the tile with the given id in one statement. The affected-row count is
   * discarded, so an id with no row changes nothing and raises no error.
   */
  @Override
  public Object updateVisibility(final long id, final boolean isDeleted, final boolean isLocal,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and is returned in finally
        // after endTransaction, so it can be reused whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = updateFlagsQuery.acquire();
        int _argIndex = 1;
        // true binds 1 and false binds 0, matching how the insert adapters encode the flags.
        final int _tmp = isDeleted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = isLocal ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateFlagsQuery.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite its name, this clears only non-local tiles: the statement filters on is_local = 0, so
   * a tile stored with isLocal true is still present after this call.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteNonLocalQuery.acquire();
        database.beginTransaction();
        try {
          // The deleted-row count is discarded, so an empty table, or one holding only local
          // tiles, completes normally.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteNonLocalQuery.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts all tiles in one transaction, so an exception on any tile also rolls back the tiles
   * this call inserted before it.
   */
  @Override
  public Object insertAll(final TileEntity[] tiles, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // Uses INSERT OR IGNORE, so a tile whose id already exists keeps the stored row,
          // including its seen_at and flags, and gets -1; the returned row ids are in the same
          // order as the input array.
          final List<Long> _result = insertOrIgnoreAdapter.insertAndReturnIdsList(tiles);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow of every tile row. Each collection runs the query, and the query runs again
   * with a fresh list emitted whenever Room reports a change to the tile table.
   */
  @Override
  public Flow<List<TileEntity>> getAll() {
    final String _sql = "SELECT * FROM tile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction. The table-name array tells Room which
    // table's changes should trigger a new run.
    return CoroutinesRoom.createFlow(database, false, new String[] {"tile"}, new Callable<List<TileEntity>>() {
      @Override
      @NonNull
      public List<TileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved by name on each run, and getColumnIndexOrThrow fails at
          // once if an expected column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfSectionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "section_title");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
          final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
          final int _cursorIndexOfCtaType = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_type");
          final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_at");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
          // The list is presized to the row count, so an empty table yields an empty list rather
          // than null.
          final List<TileEntity> _result = new ArrayList<TileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TileEntity _item;
            final long _tmpId;
            // id is read as a long with no null check, matching the primitive id that the adapters
            // bind.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCampaignName;
            if (_cursor.isNull(_cursorIndexOfCampaignName)) {
              _tmpCampaignName = null;
            } else {
              _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpSectionTitle;
            if (_cursor.isNull(_cursorIndexOfSectionTitle)) {
              _tmpSectionTitle = null;
            } else {
              _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCtaLabel;
            if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
              _tmpCtaLabel = null;
            } else {
              _tmpCtaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
            }
            final String _tmpCtaUrl;
            if (_cursor.isNull(_cursorIndexOfCtaUrl)) {
              _tmpCtaUrl = null;
            } else {
              _tmpCtaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
            }
            final String _tmpCtaType;
            if (_cursor.isNull(_cursorIndexOfCtaType)) {
              _tmpCtaType = null;
            } else {
              _tmpCtaType = _cursor.getString(_cursorIndexOfCtaType);
            }
            final String _tmpExpiredAt;
            if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
              _tmpExpiredAt = null;
            } else {
              _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpSeenAt;
            if (_cursor.isNull(_cursorIndexOfSeenAt)) {
              _tmpSeenAt = null;
            } else {
              _tmpSeenAt = _cursor.getString(_cursorIndexOfSeenAt);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any non-zero stored value reads as true: for example, 1 and 2 both give true, and
            // only 0 gives false. The same rule applies to is_local below.
            _tmpIsDeleted = _tmp != 0;
            final boolean _tmpIsLocal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_1 != 0;
            // The arguments follow the same column order as the insert statements, with id first
            // and the two flags last.
            _item = new TileEntity(_tmpId,_tmpCampaignName,_tmpType,_tmpImageUrl,_tmpSectionTitle,_tmpTitle,_tmpDescription,_tmpCtaLabel,_tmpCtaUrl,_tmpCtaType,_tmpExpiredAt,_tmpCreatedAt,_tmpSeenAt,_tmpIsDeleted,_tmpIsLocal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, so repeated emissions do not keep earlier cursors
          // open.
          _cursor.close();
        }
      }

      // The query outlives single runs of the flow, so it is released only with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Unlike insertAll, this uses INSERT OR REPLACE: a tile whose id already exists is replaced as a
   * whole by the given entity, seen_at and both flags included. Each returned value is the written
   * row's id, in input order.
   */
  @Override
  public Object upsertAll(final TileEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // All tiles are written in one transaction, so a failure on any tile commits none of the
          // replacements.
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
