/*
 * Stores and loads StockEntity objects in the `stock` table through Room. On write, an
 * InstantConverter2 turns two date fields into strings; on read, it turns them back into Instants.
 * insertAll writes a whole array in one transaction through the insertion adapter, and upsertAll
 * reuses it. getStocksById runs a one-off SELECT filtered by account_id, converts each row with
 * the by-name cursor converter, and releases its statement once the read ends. Both the adapter's
 * bind and the converter use the single converter instance, so writing and reading share one date
 * format.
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

import com.cysarex.database.entities.StockEntity;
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
 * Room data-access code for the `stock` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDaoImpl implements StockDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockEntity> __insertAdapterOfStockEntity;

  // One converter per DAO instance. bind uses it for value_date and updated_at, and the cursor
  // converter parses those columns back, so its two directions must stay inverse for dates to
  // round-trip.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  public StockDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStockEntity = new EntityInsertionAdapter<StockEntity>(__db) {
      @Override
      protected String createQuery() {
        // Thirteen placeholders in this order. `currentPrice` is spelled in camelCase while the
        // other columns are snake_case, and the cursor converter must use the same spelling.
        return "INSERT OR REPLACE INTO `stock` (`id`,`currentPrice`,`quantity`,`total_value`,`average_purchase_price`,`currency_code`,`label`,`value_date`,`updated_at`,`account_id`,`unrealized_gain_loss_value`,`unrealized_gain_loss_percent`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final StockEntity value) {
        stmt.bindLong(1, value.getId());
        // Price, quantity, total value and average purchase price are boxed Doubles. Each binds
        // NULL when null and is stored as a REAL otherwise.
        if (value.getCurrentPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getCurrentPrice());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getQuantity());
        }
        if (value.getTotalValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTotalValue());
        }
        if (value.getAveragePurchasePrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getAveragePurchasePrice());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrencyCode());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        // Unlike the nullable fields, both dates pass through the converter with no NULL branch,
        // and the converter's text output is what gets stored.
        stmt.bindString(8, __instantConverter2.toJson(value.getValueDate()));
        stmt.bindString(9, __instantConverter2.toJson(value.getUpdatedAt()));
        // account_id comes from a primitive long; getStocksById filters on this column.
        stmt.bindLong(10, value.getAccountId());
        if (value.getUnrealizedGainLossValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getUnrealizedGainLossValue());
        }
        if (value.getUnrealizedGainLossPercent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getUnrealizedGainLossPercent());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        stmt.bindLong(13, (value.isDeleted() ? 1L : 0L));
      }
    };
  }

  // Writes the whole array in one transaction and returns a row id per item, in array order. If
  // any item fails, the earlier rows in the batch are rolled back.
  @Override
  public Object insertAll(final StockEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfStockEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Identical to insertAll, since the statement already replaces rows with a clashing key.
  @Override
  public Object upsertAll(final StockEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  // Matches stock rows by account_id, not by the stock's own id, and returns all of them; an
  // account with no stock gives an empty list.
  @Override
  public Object getStocksById(final long id, final Continuation<? super List<StockEntity>> $completion) {
    // The argument is bound on the calling thread before the callable runs; the 1 is the
    // placeholder count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `stock` WHERE `account_id` = ?", 1);
    _statement.bindLong(1, id);
    // false means a plain read with no transaction. The cancellation signal lets the running query
    // stop if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<StockEntity>>() {
      @Override
      public List<StockEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAll(_cursor);
        } finally {
          _cursor.close();
          // This statement serves a single read, so it is released together with the cursor,
          // unlike the long-lived statements behind Room Flows.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds all thirteen columns by name, so SELECT * column order does not matter, but a missing
  // column throws. Nullable numbers and strings come back as null for SQL NULL.
  private StockEntity __entityCursorConverter_StockEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "currentPrice");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "total_value");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "average_purchase_price");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "currency_code");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "label");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "value_date");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(cursor, "unrealized_gain_loss_value");
    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(cursor, "unrealized_gain_loss_percent");
    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    final Double _tmpCurrentPrice = cursor.isNull(_cursorIndexOf2) ? null : cursor.getDouble(_cursorIndexOf2);
    final Double _tmpQuantity = cursor.isNull(_cursorIndexOf3) ? null : cursor.getDouble(_cursorIndexOf3);
    final Double _tmpTotalValue = cursor.isNull(_cursorIndexOf4) ? null : cursor.getDouble(_cursorIndexOf4);
    final Double _tmpAveragePurchasePrice = cursor.isNull(_cursorIndexOf5) ? null : cursor.getDouble(_cursorIndexOf5);
    final String _tmpCurrencyCode = cursor.isNull(_cursorIndexOf6) ? null : cursor.getString(_cursorIndexOf6);
    final String _tmpLabel = cursor.isNull(_cursorIndexOf7) ? null : cursor.getString(_cursorIndexOf7);
    // Both dates are parsed from the stored text with no NULL check, matching how bind writes them
    // unconditionally.
    final Instant _tmpValueDate = __instantConverter2.fromJson(cursor.getString(_cursorIndexOf8));
    final Instant _tmpUpdatedAt = __instantConverter2.fromJson(cursor.getString(_cursorIndexOf9));
    final long _tmpAccountId = cursor.getLong(_cursorIndexOf10);
    final Double _tmpUnrealizedGainLossValue = cursor.isNull(_cursorIndexOf11) ? null : cursor.getDouble(_cursorIndexOf11);
    final Double _tmpUnrealizedGainLossPercent = cursor.isNull(_cursorIndexOf12) ? null : cursor.getDouble(_cursorIndexOf12);
    // A stored 1 reads as true and 0 as false; any other non-zero integer also reads as true.
    final boolean _tmpIsDeleted = cursor.getInt(_cursorIndexOf13) != 0;
    return new StockEntity(_tmpId, _tmpCurrentPrice, _tmpQuantity, _tmpTotalValue, _tmpAveragePurchasePrice, _tmpCurrencyCode, _tmpLabel, _tmpValueDate, _tmpUpdatedAt, _tmpAccountId, _tmpUnrealizedGainLossValue, _tmpUnrealizedGainLossPercent, _tmpIsDeleted);
  }

  // Pre-sizes the list from the row count and converts each remaining row; an empty result gives
  // an empty list.
  private List<StockEntity> __readAll(final Cursor cursor) {
    final List<StockEntity> _result = new ArrayList<StockEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_StockEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
