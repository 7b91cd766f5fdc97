/*
 * Stores and reads good_deal rows through Room, turning each GoodDealEntity into sixteen bound
 * statement parameters and each cursor row back into an entity. The constructor prepares every
 * statement once against the shared RoomDatabase. insertAll and upsertAll run the
 * ignore-on-conflict or replace-on-conflict insert inside a transaction through CoroutinesRoom,
 * and the caller suspends on the supplied Continuation until it finishes. getAll returns a Flow
 * that re-runs its query when Room reports a write to good_deal, and it leaves out rows whose
 * is_deleted flag is set. Column order in each bind method must match the column list in its SQL
 * string, and the cursor reads rely on the same column names.
 */
package app.database.dao;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.GoodDealEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds one prepared adapter or statement for each kind of write, all bound to __db, so their
 * writes take part in transactions begun on that database.
 */
public final class GoodDealDaoImpl implements GoodDealDao {
  /**
   * The database that every adapter, statement and query here is tied to; its beginTransaction and
   * endTransaction calls bracket the batch inserts.
   */
  private final RoomDatabase __db;

  /**
   * Replace-on-conflict insert used by upsertAll: a row whose id already exists is deleted and
   * written again with every column taken from the entity.
   */
  private final EntityInsertionAdapter<GoodDealEntity> __insertAdapterOfGoodDealEntity;

  /**
   * Ignore-on-conflict insert used by insertAll: a row whose id already exists is left untouched,
   * and insertAndReturnIdsList reports -1 for that entity instead of a row id.
   */
  private final EntityInsertionAdapter<GoodDealEntity> __insertAdapterOfGoodDealEntity_1;

  /**
   * Deletes the single row that matches the entity's id; no other field of the entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<GoodDealEntity> __deleteAdapterOfGoodDealEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id; with OR ABORT, a constraint
   * failure aborts the statement and throws.
   */
  private final EntityDeletionOrUpdateAdapter<GoodDealEntity> __updateAdapterOfGoodDealEntity;

  /**
   * Reusable DELETE by raw id, for callers that hold only an id rather than a whole entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement that sets is_deleted for one id; getAll filters on is_deleted = 0, so any
   * non-zero value hides the row without removing it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  public GoodDealDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGoodDealEntity = new EntityInsertionAdapter<GoodDealEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sixteen placeholders; bind below fills positions 1 to 16 in the same order as this
        // column list.
        return "INSERT OR REPLACE INTO `good_deal` (`id`,`campaign_name`,`image_url`,`title`,`description`,`item_title`,`item_description`,`ctaLabel`,`cta_url`,`cta_type`,`cancel_label`,`expired_At`,`type`,`display_fomo`,`is_deleted`,`counterEndDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GoodDealEntity value) {
        // id is a primitive long, so it is bound with no null check; a null string field becomes
        // SQL NULL rather than an empty string.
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
        if (value.getItemTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemTitle());
        }
        if (value.getItemDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemDescription());
        }
        if (value.getCtaLabel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCtaLabel());
        }
        if (value.getCtaUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCtaUrl());
        }
        if (value.getCtaType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCtaType());
        }
        if (value.getCancelLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCancelLabel());
        }
        // expiredAt is bound as a raw long with no null branch, unlike the string columns around
        // it.
        stmt.bindLong(12, value.getExpiredAt());
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0; getAll turns them back into
        // booleans by treating non-zero as true.
        final int _tmp = value.getDisplayFomo() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.getCounterEndDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCounterEndDate());
        }
      }
    };
    this.__insertAdapterOfGoodDealEntity_1 = new EntityInsertionAdapter<GoodDealEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same columns and binding as the replace adapter; only the conflict clause differs, so
        // any change to one bind method needs the same change in the other.
        return "INSERT OR IGNORE INTO `good_deal` (`id`,`campaign_name`,`image_url`,`title`,`description`,`item_title`,`item_description`,`ctaLabel`,`cta_url`,`cta_type`,`cancel_label`,`expired_At`,`type`,`display_fomo`,`is_deleted`,`counterEndDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GoodDealEntity value) {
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
        if (value.getItemTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemTitle());
        }
        if (value.getItemDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemDescription());
        }
        if (value.getCtaLabel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCtaLabel());
        }
        if (value.getCtaUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCtaUrl());
        }
        if (value.getCtaType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCtaType());
        }
        if (value.getCancelLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCancelLabel());
        }
        stmt.bindLong(12, value.getExpiredAt());
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        final int _tmp = value.getDisplayFomo() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.getCounterEndDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCounterEndDate());
        }
      }
    };
    this.__deleteAdapterOfGoodDealEntity = new EntityDeletionOrUpdateAdapter<GoodDealEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `good_deal` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GoodDealEntity value) {
        // Only the key is bound, to match the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGoodDealEntity = new EntityDeletionOrUpdateAdapter<GoodDealEntity>(__db) {
      @Override
      protected String createQuery() {
        // Seventeen placeholders: the first sixteen set the columns and the last selects the row,
        // so an entity whose id is not stored changes nothing.
        return "UPDATE OR ABORT `good_deal` SET `id` = ?,`campaign_name` = ?,`image_url` = ?,`title` = ?,`description` = ?,`item_title` = ?,`item_description` = ?,`ctaLabel` = ?,`cta_url` = ?,`cta_type` = ?,`cancel_label` = ?,`expired_At` = ?,`type` = ?,`display_fomo` = ?,`is_deleted` = ?,`counterEndDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GoodDealEntity value) {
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
        if (value.getItemTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemTitle());
        }
        if (value.getItemDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemDescription());
        }
        if (value.getCtaLabel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCtaLabel());
        }
        if (value.getCtaUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCtaUrl());
        }
        if (value.getCtaType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCtaType());
        }
        if (value.getCancelLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCancelLabel());
        }
        stmt.bindLong(12, value.getExpiredAt());
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        final int _tmp = value.getDisplayFomo() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.getCounterEndDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCounterEndDate());
        }
        // Placeholder 17 is the WHERE key and reuses the entity's id, so this adapter rewrites a
        // row in place and cannot move it to another id.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM good_deal WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Parameter 1 is the flag value and parameter 2 the id; both are bound by whoever acquires
        // this shared statement.
        final String _query = "UPDATE good_deal SET is_deleted = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a long, a string, or a boolean
   * stored as an integer.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts all deals not already stored inside one transaction. If any insert throws, the
   * transaction is ended without being marked successful, so none of the rows from this call
   * remain.
   */
  @Override
  public Object insertAll(GoodDealEntity[] goodDeals, Continuation<? super List<Long>> continuation) {
    // The true flag tells Room the callable runs in a transaction, so it is dispatched on Room's
    // transaction dispatcher while the caller suspends.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        GoodDealDaoImpl.this.__db.beginTransaction();
        List<Long> _result;
        try {
          // Returns one entry per input entity, in array order; an empty array gives an empty list
          // and an empty transaction that still commits.
          _result = GoodDealDaoImpl.this.__insertAdapterOfGoodDealEntity_1.insertAndReturnIdsList(goodDeals);
          GoodDealDaoImpl.this.__db.setTransactionSuccessful();
        } finally {
          GoodDealDaoImpl.this.__db.endTransaction();
        }
        return _result;
      }
    }, continuation);
  }

  @Override
  public Flow<List<GoodDealEntity>> getAll() {
    // Acquired with zero arguments because the query has no placeholders; the pooled statement
    // goes back to the pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM good_deal WHERE is_deleted = 0", 0);
    // The table array names good_deal, so any write to that table, including the is_deleted
    // update, makes the flow re-run call and emit a fresh list; false means the read runs outside
    // a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"good_deal"}, new Callable<List<GoodDealEntity>>() {
      @Override
      public List<GoodDealEntity> call() {
        final Cursor _cursor = DBUtil.query(GoodDealDaoImpl.this.__db, _statement, false, null);
        List<GoodDealEntity> _result;
        try {
          // Column indexes are looked up by name once per run, so the reads do not depend on the
          // column order of SELECT *; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "item_title");
          final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
          final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "ctaLabel");
          final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
          final int _cursorIndexOfCtaType = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_type");
          final int _cursorIndexOfCancelLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_label");
          final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_At");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDisplayFomo = CursorUtil.getColumnIndexOrThrow(_cursor, "display_fomo");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfCounterEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "counterEndDate");
          // Sized from the row count up front; a query with no rows returns an empty list, never
          // null.
          _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _id = _cursor.getLong(_cursorIndexOfId);
            final String _campaignName = _cursor.isNull(_cursorIndexOfCampaignName) ? null : _cursor.getString(_cursorIndexOfCampaignName);
            final String _imageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
            final String _title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            final String _itemTitle = _cursor.isNull(_cursorIndexOfItemTitle) ? null : _cursor.getString(_cursorIndexOfItemTitle);
            final String _itemDescription = _cursor.isNull(_cursorIndexOfItemDescription) ? null : _cursor.getString(_cursorIndexOfItemDescription);
            final String _ctaLabel = _cursor.isNull(_cursorIndexOfCtaLabel) ? null : _cursor.getString(_cursorIndexOfCtaLabel);
            final String _ctaUrl = _cursor.isNull(_cursorIndexOfCtaUrl) ? null : _cursor.getString(_cursorIndexOfCtaUrl);
            final String _ctaType = _cursor.isNull(_cursorIndexOfCtaType) ? null : _cursor.getString(_cursorIndexOfCtaType);
            final String _cancelLabel = _cursor.isNull(_cursorIndexOfCancelLabel) ? null : _cursor.getString(_cursorIndexOfCancelLabel);
            final long _expiredAt = _cursor.getLong(_cursorIndexOfExpiredAt);
            final String _type;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _type = null;
            } else {
              _type = _cursor.getString(_cursorIndexOfType);
            }
            // Any non-zero integer reads as true, which reverses the 1/0 encoding used when
            // binding.
            final boolean _displayFomo = _cursor.getInt(_cursorIndexOfDisplayFomo) != 0;
            // Always false for rows from this query, because the WHERE clause returns only rows
            // with is_deleted = 0.
            final boolean _isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
            final String _counterEndDate;
            if (_cursor.isNull(_cursorIndexOfCounterEndDate)) {
              _counterEndDate = null;
            } else {
              _counterEndDate = _cursor.getString(_cursorIndexOfCounterEndDate);
            }
            // Constructor arguments follow the same sixteen-column order used by the insert bind
            // methods.
            _result.add(new GoodDealEntity(_id, _campaignName, _imageUrl, _title, _description, _itemTitle, _itemDescription, _ctaLabel, _ctaUrl, _ctaType, _cancelLabel, _expiredAt, _type, _displayFomo, _isDeleted, _counterEndDate));
          }
        } finally {
          // Closed in finally so that a failed read partway through does not leak the cursor; the
          // partly built list is thrown away with the exception.
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is finalized, because the flow
        // may call it many times and every run needs the statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertAll(final GoodDealEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs the replace adapter inside one transaction so that the batch is committed together; for
    // an id that already exists, the old row is replaced and the new row id is returned.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Returning inside try still runs endTransaction in finally, after
          // setTransactionSuccessful has marked the transaction to commit.
          final List<Long> _result = __insertAdapterOfGoodDealEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
