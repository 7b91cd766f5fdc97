/*
 * Persists budgets and their per-category limits in the `budget` and `budget_limit` tables through
 * Room, using suspend methods and Flow observers. Writes go through INSERT OR REPLACE adapters.
 * The two converter fields turn account-id lists and instants into text when binding and parse
 * them back when reading cursors. Reads that return FullBudgetEntity first query the budgets, then
 * run a second query for each budget's limits, all inside one transaction built by
 * __fullBudgetsCallable. Bulk deletes build an IN (...) clause with one placeholder per id.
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

import com.cysarex.database.entities.budget.BudgetEntity;
import app.converters.InstantConverter2;
import app.converters.LongListConverter;
import kotlinx.datetime.Instant;

import com.cysarex.database.entities.budget.BudgetLimitEntity;
import budget.full.FullBudgetEntity;
import androidx.room.util.StringUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access code for the `budget` table. Rows are written with INSERT OR REPLACE, so a row
 * whose key already exists is overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BudgetDaoImpl implements BudgetDao {
  private final RoomDatabase __db;

  // Built once in the constructor for budget rows; limit rows instead get a new adapter on each
  // upsertLimits call.
  private final EntityInsertionAdapter<BudgetEntity> __insertAdapterOfBudgetEntity;

  // Shared by both insert binders and both cursor readers, so the text written for updated_at and
  // last_update is parsed by the same converter instance.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  // Turns the accounts_ids list to text when binding and back to a List<Long> when reading.
  private final LongListConverter __longListConverter = new LongListConverter();

  public BudgetDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBudgetEntity = new EntityInsertionAdapter<BudgetEntity>(__db) {
      @Override
      protected String createQuery() {
        // Four placeholders, bound in the column order listed here.
        return "INSERT OR REPLACE INTO `budget` (`id`,`accounts_ids`,`updated_at`,`deleted`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BudgetEntity value) {
        stmt.bindLong(1, value.getId());
        // accounts_ids and updated_at are stored as the text returned by toJson, and deleted is
        // stored as 1 or 0.
        stmt.bindString(2, __longListConverter.toJson(value.getAccountsIds()));
        stmt.bindString(3, __instantConverter2.toJson(value.getUpdatedAt()));
        stmt.bindLong(4, (value.getDeleted() ? 1L : 0L));
      }
    };
  }

  @Override
  public Object insertAll(final BudgetEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfBudgetEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final BudgetEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Same replace-on-conflict insert as insertAll, including the returned row ids.
    return insertAll(items, $completion);
  }

  @Override
  public Object deleteLimitsByBudgetIds(final List<Long> budgetIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Builds one placeholder per id. For example, ids [4, 9] give `DELETE FROM budget_limit
        // WHERE budget_id IN (?,?)`, and the loop below binds 4 to index 1 and 9 to index 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `budget_limit` WHERE `budget_id` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, budgetIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());

        int _argIndex = 1;
        for (long _item : budgetIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final List<Long> budgetIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `budget` WHERE `id` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, budgetIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());

        int _argIndex = 1;
        for (long _item : budgetIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLimitsByCategoryIds(final long id, final List<Long> categoryIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The budget id takes placeholder 1, so the category ids are bound from index 2. For
        // example, id 7 with categories [3, 5] binds 7, 3 and 5 in that order.
        _stringBuilder.append("DELETE FROM `budget_limit` WHERE `budget_id` = ? AND `category_id` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, categoryIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        _stmt.bindLong(1, id);
        int _argIndex = 2;
        for (long _item : categoryIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a new adapter on each call rather than a cached one, and its binder shares
  // __instantConverter2 with the rest of the class.
  private final EntityInsertionAdapter<BudgetLimitEntity> __insertAdapterOfBudgetLimitEntity() {
    return new EntityInsertionAdapter<BudgetLimitEntity>(__db) {
      @Override
      protected String createQuery() {
        // Six placeholders, matched by position to the bind calls below.
        return "INSERT OR REPLACE INTO `budget_limit` (`id`,`budget_id`,`category_id`,`amount`,`is_active`,`last_update`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BudgetLimitEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBudgetId());
        stmt.bindLong(3, value.getCategoryId());
        stmt.bindDouble(4, value.getAmount());
        // is_active is stored as 1 or 0, and the reader treats any non-zero value as true.
        stmt.bindLong(5, value.isActive() ? 1L : 0L);
        stmt.bindString(6, __instantConverter2.toJson(value.getLastUpdate()));
      }
    };
  }

  // Each column index is looked up by name, so the order of columns in the cursor does not matter;
  // a missing column throws.
  private BudgetLimitEntity __entityCursorConverter_BudgetLimitEntity(final Cursor cursor) {
    return new BudgetLimitEntity(
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "budget_id")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "category_id")),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "amount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_active")) != 0,
        __instantConverter2.fromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_update"))));
  }

  /** Reads the budgets of the cursor, each with its limit rows; a budget without limits gets an empty list. */
  private List<FullBudgetEntity> __readFullBudgets(final Cursor cursor) {
    // Issues one limit query per budget row, so N budgets cost N+1 queries. It is called from
    // __fullBudgetsCallable inside a transaction, so budgets and limits come from the same
    // database state.
    final List<FullBudgetEntity> _result = new ArrayList<FullBudgetEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final BudgetEntity _budget = __entityCursorConverter_BudgetEntity(cursor);
      final List<BudgetLimitEntity> _limits = new ArrayList<BudgetLimitEntity>();
      // Each limit query is acquired and then released in the finally below, so the pooled query
      // object is returned even if reading a limit row throws.
      final RoomSQLiteQuery _limitQuery = RoomSQLiteQuery.acquire("SELECT * FROM `budget_limit` WHERE `budget_id` = ?", 1);
      _limitQuery.bindLong(1, _budget.getId());
      final Cursor _limitCursor = DBUtil.query(__db, _limitQuery, false, null);
      try {
        while (_limitCursor.moveToNext()) {
          _limits.add(__entityCursorConverter_BudgetLimitEntity(_limitCursor));
        }
      } finally {
        _limitCursor.close();
        _limitQuery.release();
      }
      _result.add(new FullBudgetEntity(_budget, _limits));
    }
    return _result;
  }

  // The release flag sets who owns _statement. One-shot callers pass true, so the statement is
  // released after its single run. Flow callers pass false, because the callable runs again on
  // each table change and needs the bound statement every time.
  private Callable<List<FullBudgetEntity>> __fullBudgetsCallable(final RoomSQLiteQuery _statement, final boolean release) {
    return new Callable<List<FullBudgetEntity>>() {
      @Override
      public List<FullBudgetEntity> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<FullBudgetEntity> _rows = __readFullBudgets(_cursor);
            // Marked successful only after every budget and its limits are read; an exception
            // skips this, and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _rows;
          } finally {
            _cursor.close();
            if (release) {
              _statement.release();
            }
          }
        } finally {
          __db.endTransaction();
        }
      }
    };
  }

  @Override
  public Object getFullBudget(final long id, final Continuation<? super FullBudgetEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `budget` WHERE `id` = ?", 1);
    _statement.bindLong(1, id);
    // Passes true because this callable runs exactly once.
    final Callable<List<FullBudgetEntity>> _all = __fullBudgetsCallable(_statement, true);
    return CoroutinesRoom.execute(__db, true, new Callable<FullBudgetEntity>() {
      @Override
      public FullBudgetEntity call() throws Exception {
        final List<FullBudgetEntity> _rows = _all.call();
        // An id with no row gives an empty list and so null; otherwise the first row is returned.
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, $completion);
  }

  @Override
  public Flow<FullBudgetEntity> observeBudget(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `budget` WHERE `id` = ?", 1);
    _statement.bindLong(1, id);
    final Callable<List<FullBudgetEntity>> _all = __fullBudgetsCallable(_statement, false);
    // The Flow re-runs the callable whenever `budget` or `budget_limit` changes, so an edit to
    // limits alone also emits a new value.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"budget_limit", "budget"}, new Callable<FullBudgetEntity>() {
      @Override
      public FullBudgetEntity call() throws Exception {
        final List<FullBudgetEntity> _rows = _all.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    });
  }

  @Override
  public Flow<FullBudgetEntity> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `budget`", 0);
    final Callable<List<FullBudgetEntity>> _all = __fullBudgetsCallable(_statement, false);
    // Watches the same two tables as observeBudget, but over the unfiltered budget query.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"budget_limit", "budget"}, new Callable<FullBudgetEntity>() {
      @Override
      public FullBudgetEntity call() throws Exception {
        final List<FullBudgetEntity> _rows = _all.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    });
  }

  @Override
  public Object getLimit(final long id, final Continuation<? super BudgetLimitEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `budget_limit` WHERE `id` = ?", 1);
    _statement.bindLong(1, id);
    // A plain read outside a transaction; the cancellation signal lets coroutine cancellation
    // abort the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<BudgetLimitEntity>() {
      @Override
      public BudgetLimitEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst is false on an empty result, so an unknown id gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_BudgetLimitEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertLimits(final BudgetLimitEntity[] limitEntity, final Continuation<? super Unit> $completion) {
    // The adapter is created when upsertLimits is called, before the callable runs on Room's
    // executor.
    final EntityInsertionAdapter<BudgetLimitEntity> _adapter = __insertAdapterOfBudgetLimitEntity();
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // insert discards row ids, unlike insertAndReturnIdsList in insertAll, which is why this
          // method returns Unit.
          _adapter.insert(limitEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Only `budget` rows are deleted here; deleteAllLimits clears `budget_limit`.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `budget`");

        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllLimits(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `budget_limit`");

        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Deletes at most the rows whose id equals the argument; an unknown id changes nothing.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `budget` WHERE `id` = ?");
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  private BudgetEntity __entityCursorConverter_BudgetEntity(final Cursor cursor) {
    // Indexes are resolved by column name once per row, before the values are read.
    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_ids");
    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
    final long _tmpId = cursor.getLong(_cursorIndexOf1);
    // The text columns go back through the same converters used when binding, which restores the
    // id list and the Instant.
    final List<Long> _tmpAccountsIds = __longListConverter.fromJson(cursor.getString(_cursorIndexOf2));
    final Instant _tmpUpdatedAt = __instantConverter2.fromJson(cursor.getString(_cursorIndexOf3));
    // Any non-zero stored integer reads as deleted.
    final boolean _tmpDeleted = cursor.getInt(_cursorIndexOf4) != 0;
    return new BudgetEntity(_tmpId, _tmpAccountsIds, _tmpUpdatedAt, _tmpDeleted);
  }

  private List<BudgetEntity> __readAll(final Cursor cursor) {
    // Reads budget rows only, without their limits.
    final List<BudgetEntity> _result = new ArrayList<BudgetEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter_BudgetEntity(cursor));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
