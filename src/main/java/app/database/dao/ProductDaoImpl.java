/*
 * Maps ProductEntity objects to and from rows of the `product` table through Room. The constructor
 * builds one insertion adapter against the shared RoomDatabase; the adapter holds the ten-column
 * statement and its binding. insertAll runs the adapter over a whole array inside one write
 * transaction on Room's coroutine executor, and upsertAll passes straight through to insertAll. On
 * the read side, __readAll walks a cursor and hands each row to the cursor converter, which finds
 * every column by name.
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

import com.cysarex.database.entities.ProductEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `product` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDaoImpl implements ProductDao {
  // Every statement and transaction in this class runs against this database, which is also handed
  // to the insertion adapter.
  private final RoomDatabase __db;

  // Owns the SQL text and the per-entity binding; insertAll drives it for whole arrays.
  private final EntityInsertionAdapter<ProductEntity> __insertAdapterOfProductEntity;

  public ProductDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order fixes the 1-based placeholder indexes used in bind: `id` is 1 and
        // `promo_price` is 10. A new column needs both a name here and a matching bind call at the
        // right index.
        return "INSERT OR REPLACE INTO `product` (`id`,`order`,`identifier`,`duration`,`price`,`type`,`trial_period_days`,`currency`,`discount`,`promo_price`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ProductEntity value) {
        // id, order, price and trial_period_days come from primitive getters and are bound
        // directly. Every other field may be null and binds SQL NULL instead of a value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrder());
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDuration());
        }
        stmt.bindDouble(5, value.getPrice());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        stmt.bindLong(7, value.getTrialPeriodDays());
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
        // discount is a boxed Integer. A null binds NULL; otherwise the value is widened to long,
        // so 15 is stored as the integer 15.
        if (value.getDiscount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDiscount());
        }
        if (value.getPromoPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPromoPrice());
        }
      }
    };
  }

  // The result list holds one row id per item, in array order, delivered through $completion. The
  // true flag tells Room to run the callable as a write transaction.
  @Override
  public Object insertAll(final ProductEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // All items share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfProductEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Behaves exactly like insertAll, because the statement already replaces conflicting rows.
  @Override
  public Object upsertAll(final ProductEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  // Each column index is looked up by name, so any SELECT * column order works, but a missing
  // column throws. Nullable columns turn SQL NULL into Java null; non-null columns use primitive
  // getters.
  private ProductEntity __entityCursorConverter_ProductEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "order");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "trial_period_days");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "promo_price");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final long _tmpOrder = cursor.getLong(_cursorIndexOf2);
    final String _tmpIdentifier = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpDuration = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    final double _tmpPrice = cursor.getDouble(_cursorIndexOf5);
    final String _tmpType = cursor.isNull(_cursorIndexOf6) ? null : cursor.getString(_cursorIndexOf6);
    final long _tmpTrialPeriodDays = cursor.getLong(_cursorIndexOf7);
    final String _tmpCurrency = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    // discount and promo_price are read into boxed types, so a NULL column comes back as null
    // rather than 0.
    final Integer _tmpDiscount = cursor.isNull(_cursorIndexOf9) ? null : cursor.getInt(_cursorIndexOf9);
    final Double _tmpPromoPrice = cursor.isNull(_cursorIndexOf10) ? null : cursor.getDouble(_cursorIndexOf10);
    return new ProductEntity(_tmpId, _tmpOrder, _tmpIdentifier, _tmpDuration, _tmpPrice, _tmpType, _tmpTrialPeriodDays, _tmpCurrency, _tmpDiscount, _tmpPromoPrice);
  }

  // Sizes the list to the cursor's row count, then reads forward from the cursor's current
  // position. A fresh cursor yields every row; an empty cursor yields an empty list.
  private List<ProductEntity> __readAll(final Cursor cursor) {
    final List<ProductEntity> _result = new ArrayList<ProductEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_ProductEntity(cursor));
    }
    return _result;
  }

  // Returns an empty list, since every column here binds directly to a plain type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
