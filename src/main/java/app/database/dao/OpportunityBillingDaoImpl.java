/*
 * Writes billing rows to the opportunity_billing table through Room. The rows carry a numeric id,
 * descriptive strings, an amount, a frequency, a status and a link. The constructor sets up one
 * insert adapter, and both public write methods funnel into it inside a transaction on Room's
 * coroutine executor. A row converter and a list reader map cursor rows back to entities column by
 * column.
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

import com.cysarex.database.entities.OpportunityBillingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `opportunity_billing` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OpportunityBillingDaoImpl implements OpportunityBillingDao {
  // Database handle shared by the adapter and the transactions.
  private final RoomDatabase __db;

  // Built once and reused by every insertAll call. createQuery supplies the SQL and bind fills the
  // nine placeholders per entity.
  private final EntityInsertionAdapter<OpportunityBillingEntity> __insertAdapterOfOpportunityBillingEntity;

  public OpportunityBillingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfOpportunityBillingEntity = new EntityInsertionAdapter<OpportunityBillingEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `opportunity_billing` (`id`,`category`,`sub_category`,`name`,`description`,`amount`,`frequency`,`status`,`url_funnel`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final OpportunityBillingEntity value) {
        // The id is a primitive long, so it is bound without a null branch. Placeholders 2 to 5
        // take nullable strings and bind NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubCategory());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // The amount is primitive and is bound with bindDouble; 19.99, for example, goes in as the
        // double 19.99.
        stmt.bindDouble(6, value.getAmount());
        // Frequency, status and link follow the same rule: a null property binds SQL NULL rather
        // than a string.
        if (value.getFrequency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrequency());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getUrlFunnel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrlFunnel());
        }
      }
    };
  }

  @Override
  public Object insertAll(final OpportunityBillingEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfOpportunityBillingEntity.insertAndReturnIdsList(items);
          // Required for commit; endTransaction in the finally block rolls back any transaction
          // not marked successful.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final OpportunityBillingEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Same behaviour and result as insertAll, since INSERT OR REPLACE already handles existing
    // keys.
    return insertAll(items, $completion);
  }

  // Finds each of the nine columns by name for every row, and throws if one is missing. Nullable
  // text columns pass through isNull first, so SQL NULL maps to a Java null.
  private OpportunityBillingEntity __entityCursorConverter_OpportunityBillingEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_category");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "frequency");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "url_funnel");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final String _tmpCategory = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpSubCategory = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpName = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    final String _tmpDescription = cursor.isNull(_cursorIndexOf5) ? null : cursor.getString(_cursorIndexOf5);
    // The amount is read as a double with no null check, matching the primitive bound on insert.
    final double _tmpAmount = cursor.getDouble(_cursorIndexOf6);
    final String _tmpFrequency = cursor.isNull(_cursorIndexOf7) ? null : cursor.getString(_cursorIndexOf7);
    final String _tmpStatus = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    final String _tmpUrlFunnel = cursor.isNull(_cursorIndexOf9) ? null : cursor.getString(_cursorIndexOf9);
    return new OpportunityBillingEntity(_tmpId, _tmpCategory, _tmpSubCategory, _tmpName, _tmpDescription, _tmpAmount, _tmpFrequency, _tmpStatus, _tmpUrlFunnel);
  }

  // Collects every remaining row from the cursor's current position, with the list presized from
  // getCount.
  private List<OpportunityBillingEntity> __readAll(final Cursor cursor) {
    final List<OpportunityBillingEntity> _result = new ArrayList<OpportunityBillingEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_OpportunityBillingEntity(cursor));
    }
    return _result;
  }

  // Declares no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
