/*
 * Writes and reads `category` rows through Room. A single insert adapter, built in the
 * constructor, binds each CategoryEntity into a nine-column INSERT OR REPLACE. insertAll runs that
 * adapter over a whole array in one transaction, and upsertAll forwards to insertAll. The cursor
 * converter maps a row back column by column, and __readAll collects every remaining row of a
 * cursor.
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

import com.cysarex.database.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `category` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;

  // Built once and bound to __db, so every insertAll call reuses the same compiled statement.
  private final EntityInsertionAdapter<CategoryEntity> __insertAdapterOfCategoryEntity;

  public CategoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column names differ from the entity getters: getPosition fills `parent_id` and
        // getImageId fills `icon`. The reader maps them back the same way, so both sides must
        // change together.
        return "INSERT OR REPLACE INTO `category` (`id`,`name`,`normalized_name`,`parent_id`,`custom`,`other`,`is_deleted`,`color`,`icon`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CategoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNormalizedName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNormalizedName());
        }
        // Position is a boxed Long; null is bound as SQL NULL instead of being unboxed.
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPosition());
        }
        // The three booleans are stored as 1 or 0 in custom, other and is_deleted.
        stmt.bindLong(5, (value.isCustom() ? 1L : 0L));
        stmt.bindLong(6, (value.getOther() ? 1L : 0L));
        stmt.bindLong(7, (value.getDeleted() ? 1L : 0L));
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
        if (value.getImageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageId());
        }
      }
    };
  }

  @Override
  public Object insertAll(final CategoryEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // Wraps the batch so that a failure on any item rolls back the items already written.
        __db.beginTransaction();
        try {
          // Gives one row id per item in array order.
          final List<Long> _result = __insertAdapterOfCategoryEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final CategoryEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Upsert behaviour comes from the insert statement's replace-on-conflict clause.
    return insertAll(items, $completion);
  }

  private CategoryEntity __entityCursorConverter_CategoryEntity(final Cursor cursor) {
    // Indexes are found by name, so columns may come in any order; a missing column throws.
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "normalized_name");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "custom");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "other");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "color");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final String _tmpName = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpNormalizedName = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    // isNull is checked first so a NULL parent_id becomes a null Long rather than whatever getLong
    // returns for NULL.
    final Long _tmpPosition = cursor.isNull(_cursorIndexOf4) ? null : cursor.getLong(_cursorIndexOf4);
    // Any non-zero integer reads as true, and the same holds for other and is_deleted.
    final boolean _tmpIsCustom = cursor.getInt(_cursorIndexOf5) != 0;
    final boolean _tmpOther = cursor.getInt(_cursorIndexOf6) != 0;
    final boolean _tmpDeleted = cursor.getInt(_cursorIndexOf7) != 0;
    final String _tmpColor = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    final String _tmpImageId = cursor.isNull(_cursorIndexOf9) ? null : cursor.getString(_cursorIndexOf9);
    return new CategoryEntity(_tmpId, _tmpName, _tmpNormalizedName, _tmpPosition, _tmpIsCustom, _tmpOther, _tmpDeleted, _tmpColor, _tmpImageId);
  }

  private List<CategoryEntity> __readAll(final Cursor cursor) {
    // Presized to the row count and filled from the cursor's current position onward.
    final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_CategoryEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
