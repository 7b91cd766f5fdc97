/*
 * Keeps owned vouchers in the owned_voucher table. Each voucher's embedded merchant object is
 * flattened into ten columns whose names carry a merchant prefix, next to the voucher's own ten
 * columns. The constructor builds one insert adapter that writes all twenty placeholders. The row
 * converter reads the same twenty columns and rebuilds both the voucher and its merchant. The
 * expiry timestamp passes through a shared string converter in both directions. Writes and the
 * delete by key run as suspending calls inside a transaction, and getAll exposes the table as a
 * Flow that re-queries after each change.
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

import java.io.IOException;

import com.cysarex.database.entities.OwnedVoucherEntity;
import app.converters.InstantConverter2;
import kotlinx.datetime.Instant;

import com.cysarex.database.entities.OwnedMerchant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `owned_voucher` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OwnedVoucherDaoImpl implements OwnedVoucherDao {
  // Database handle shared by the adapter, the query and every transaction.
  private final RoomDatabase __db;

  // Created once in the constructor. Each insertAll call reuses it, binding the twenty
  // placeholders per entity.
  private final EntityInsertionAdapter<OwnedVoucherEntity> __insertAdapterOfOwnedVoucherEntity;

  // Used by both bind and the row converter, so the expiry string written is the same form that is
  // parsed on reads.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  public OwnedVoucherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfOwnedVoucherEntity = new EntityInsertionAdapter<OwnedVoucherEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `owned_voucher` (`id`,`barcode`,`encoding`,`pin`,`amount`,`status`,`expired_at`,`primary_code`,`archived`,`link`,`merchantmerchant_id`,`merchantorder_id`,`merchantorder_date`,`merchantorder_status`,`merchantcashback_percentage`,`merchantmerchant_name`,`merchantmerchant_logo`,`merchantonline`,`merchantoffline`,`merchantlink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final OwnedVoucherEntity value) {
        // Placeholders 1 to 4 take nullable strings and bind SQL NULL when a property is null.
        // Their order must track the column list in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcode());
        }
        if (value.getEncoding() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEncoding());
        }
        if (value.getPin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPin());
        }
        // The amount is a primitive and is bound as a double; the row converter later reads it
        // back with getFloat.
        stmt.bindDouble(5, value.getAmount());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        // The expiry is stored as the string toJson returns, so it must be decoded through
        // fromJson when read.
        if (value.getExpiredAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __instantConverter2.toJson(value.getExpiredAt()));
        }
        if (value.getPrimaryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryCode());
        }
        // SQLite has no boolean type, so archived is stored as 1 or 0; archived true is written as
        // 1.
        stmt.bindLong(9, (value.isArchived() ? 1L : 0L));
        if (value.getLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLink());
        }
        // Placeholders 11 to 20 come from the embedded merchant. getMerchant() is dereferenced
        // with no null check, so every entity must carry a merchant or bind throws a
        // NullPointerException.
        if (value.getMerchant().getMerchantId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMerchant().getMerchantId());
        }
        if (value.getMerchant().getOrderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMerchant().getOrderId());
        }
        if (value.getMerchant().getOrderDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMerchant().getOrderDate());
        }
        if (value.getMerchant().getOrderStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMerchant().getOrderStatus());
        }
        // The cashback percentage is primitive and is bound with bindDouble, with no null branch.
        stmt.bindDouble(15, value.getMerchant().getCashbackPercentage());
        if (value.getMerchant().getMerchantName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMerchant().getMerchantName());
        }
        if (value.getMerchant().getMerchantLogo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMerchant().getMerchantLogo());
        }
        // Both flags become 1 or 0; a merchant that is online but not offline is written as 1 and
        // 0.
        stmt.bindLong(18, (value.getMerchant().getOnline() ? 1L : 0L));
        stmt.bindLong(19, (value.getMerchant().getOffline() ? 1L : 0L));
        if (value.getMerchant().getLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMerchant().getLink());
        }
      }
    };
  }

  @Override
  public Object insertAll(final OwnedVoucherEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfOwnedVoucherEntity.insertAndReturnIdsList(items);
          // Marks the batch for commit; without it, endTransaction would roll back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final OwnedVoucherEntity[] items, final Continuation<? super List<Long>> $completion) {
    return insertAll(items, $completion);
  }

  @Override
  public Flow<List<OwnedVoucherEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `owned_voucher`", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"owned_voucher"}, new Callable<List<OwnedVoucherEntity>>() {
      @Override
      public List<OwnedVoucherEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<OwnedVoucherEntity> _rows = __readAll(_cursor);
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

  @Override
  public Object deleteByKey(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `owned_voucher` WHERE `id` = ?");
        __db.beginTransaction();
        try {
          _stmt.bindString(1, key);
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          try {
            _stmt.close();
          } catch (IOException ignored) {
          }
          // Runs last, so the delete commits only if setTransactionSuccessful was reached;
          // otherwise it is rolled back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves all twenty column indexes by name for each row and throws if one is missing. Text
  // columns are null-checked first, so SQL NULL becomes a Java null.
  private OwnedVoucherEntity __entityCursorConverter_OwnedVoucherEntity(final Cursor cursor) {
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "encoding");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "pin");
    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(cursor, "expired_at");
    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(cursor, "primary_code");
    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantmerchant_id");
    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantorder_id");
    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantorder_date");
    final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantorder_status");
    final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantcashback_percentage");
    final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantmerchant_name");
    final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantmerchant_logo");
    final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantonline");
    final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantoffline");
    final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(cursor, "merchantlink");
    final String _tmpId = cursor.isNull(_cursorIndexOf1) ? null : cursor.getString(_cursorIndexOf1);
    final String _tmpBarcode = cursor.isNull(_cursorIndexOf2) ? null : cursor.getString(_cursorIndexOf2);
    final String _tmpEncoding = cursor.isNull(_cursorIndexOf3) ? null : cursor.getString(_cursorIndexOf3);
    final String _tmpPin = cursor.isNull(_cursorIndexOf4) ? null : cursor.getString(_cursorIndexOf4);
    // The amount is read with getFloat because the entity constructor takes a float. A value
    // stored through bindDouble is narrowed on the way back.
    final float _tmpAmount = cursor.getFloat(_cursorIndexOf5);
    final String _tmpStatus = cursor.isNull(_cursorIndexOf6) ? null : cursor.getString(_cursorIndexOf6);
    // Expiry is decoded through fromJson only when the column holds a value; a NULL column gives a
    // null Instant.
    final Instant _tmpExpiredAt = cursor.isNull(_cursorIndexOf7) ? null : __instantConverter2.fromJson(cursor.getString(_cursorIndexOf7));
    final String _tmpPrimaryCode = cursor.isNull(_cursorIndexOf8) ? null : cursor.getString(_cursorIndexOf8);
    // Any nonzero stored integer reads as true and only 0 reads as false, so 1 becomes true.
    final boolean _tmpIsArchived = cursor.getInt(_cursorIndexOf9) != 0;
    final String _tmpLink = cursor.isNull(_cursorIndexOf10) ? null : cursor.getString(_cursorIndexOf10);
    // The merchant's ten columns are read into separate locals so they can be assembled into one
    // OwnedMerchant when the entity is built.
    final String _tmpMerchant_merchantId = cursor.isNull(_cursorIndexOf11) ? null : cursor.getString(_cursorIndexOf11);
    final String _tmpMerchant_orderId = cursor.isNull(_cursorIndexOf12) ? null : cursor.getString(_cursorIndexOf12);
    final String _tmpMerchant_orderDate = cursor.isNull(_cursorIndexOf13) ? null : cursor.getString(_cursorIndexOf13);
    final String _tmpMerchant_orderStatus = cursor.isNull(_cursorIndexOf14) ? null : cursor.getString(_cursorIndexOf14);
    final float _tmpMerchant_cashbackPercentage = cursor.getFloat(_cursorIndexOf15);
    final String _tmpMerchant_merchantName = cursor.isNull(_cursorIndexOf16) ? null : cursor.getString(_cursorIndexOf16);
    final String _tmpMerchant_merchantLogo = cursor.isNull(_cursorIndexOf17) ? null : cursor.getString(_cursorIndexOf17);
    // The online and offline flags use the same nonzero-is-true rule as archived.
    final boolean _tmpMerchant_online = cursor.getInt(_cursorIndexOf18) != 0;
    final boolean _tmpMerchant_offline = cursor.getInt(_cursorIndexOf19) != 0;
    final String _tmpMerchant_link = cursor.isNull(_cursorIndexOf20) ? null : cursor.getString(_cursorIndexOf20);
    // In the constructor, the merchant argument comes before link, unlike the column order, where
    // link precedes the merchant columns. Keep that argument order when changing the entity.
    return new OwnedVoucherEntity(_tmpId, _tmpBarcode, _tmpEncoding, _tmpPin, _tmpAmount, _tmpStatus, _tmpExpiredAt, _tmpPrimaryCode, _tmpIsArchived, new OwnedMerchant(_tmpMerchant_merchantId, _tmpMerchant_orderId, _tmpMerchant_orderDate, _tmpMerchant_orderStatus, _tmpMerchant_cashbackPercentage, _tmpMerchant_merchantName, _tmpMerchant_merchantLogo, _tmpMerchant_online, _tmpMerchant_offline, _tmpMerchant_link), _tmpLink);
  }

  // Reads every row from the cursor's current position to the end, with the list presized from
  // getCount.
  private List<OwnedVoucherEntity> __readAll(final Cursor cursor) {
    final List<OwnedVoucherEntity> _result = new ArrayList<OwnedVoucherEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_OwnedVoucherEntity(cursor));
    }
    return _result;
  }

  // Declares no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
