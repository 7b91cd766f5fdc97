/*
 * Stores one balance-alert row per record in the account_balance_alert table (an id, an account
 * id, an overdraft flag and amount, and optional minimum and maximum thresholds) and reads those
 * rows back joined with their account and bank. Writes run through CoroutinesRoom.execute, each
 * inside its own transaction; whole entities go through the insert adapters built in the
 * constructor, and single-column changes go through shared statements keyed by account_id. Reads
 * return Flows that rerun whenever the bank, account or account_balance_alert table changes. Each
 * run scans the alert rows twice: first it collects account ids, then it fetches accounts and
 * their banks in batched IN queries, then it pairs each alert with its AccountWithBankEntity.
 */
package app.database.accountbalancealert;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.account.model.AccountWithBankEntity;
import app.balancealert2.BalanceAccountAlertEntity;
import app.converters.BankFormFieldsConverter;
import app.converters.InstantConverter2;
import app.converters.StringListConverter;
import kotlinx.datetime.Instant;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.cysarex.database.entities.AccountEntity;
import com.cysarex.database.entities.BankEntity;
import com.cysarex.database.entities.BankFormFieldEntity;
import com.cysarex.database.entities.LoanDetailsEntity;
import com.cysarex.database.entities.notification.AccountBalanceAlertEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountBalanceAlertDaoImpl implements AccountBalanceAlertDao {
  // Database that every adapter and shared statement is bound to, and on which each write opens
  // and closes its own transaction.
  private final RoomDatabase __db;

  // Whole-entity writer that replaces any row it conflicts with; both insertAll and upsertAll use
  // it.
  private final EntityInsertionAdapter<AccountBalanceAlertEntity> __insertAdapterOfAccountBalanceAlertEntity;

  // Binds the same six columns in the same order as the replacing adapter, but its INSERT OR
  // IGNORE skips a conflicting row and leaves the stored one untouched.
  private final EntityInsertionAdapter<AccountBalanceAlertEntity> __insertionAdapterOfAccountBalanceAlertEntity;

  // Deletes by primary key only, so the other fields of the entity passed in do not affect which
  // row goes.
  private final EntityDeletionOrUpdateAdapter<AccountBalanceAlertEntity> __deletionAdapterOfAccountBalanceAlertEntity;

  // Full-row update located by id, binding all six columns plus the id a second time for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<AccountBalanceAlertEntity> __updateAdapterOfAccountBalanceAlertEntity;

  // Converters that turn stored JSON text back into the bank's form-field list and string lists;
  // only the bank relationship fetch uses them.
  private final BankFormFieldsConverter __bankFormFieldsConverter = new BankFormFieldsConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  // Turns stored text into kotlinx Instant values for the account's three timestamp columns during
  // the account relationship fetch.
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  // Each shared statement is acquired at the start of one call and released in its finally block,
  // so it can be reused by the next call instead of being compiled again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMinThreshold;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxThreshold;

  private final SharedSQLiteStatement __preparedStmtOfClearMinThreshold;

  private final SharedSQLiteStatement __preparedStmtOfClearMaxThreshold;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOverdraftSettings;

  // Builds every adapter and shared statement once, against the given database; their SQL never
  // changes after this, so later calls only bind values and run them.
  public AccountBalanceAlertDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAccountBalanceAlertEntity = new EntityInsertionAdapter<AccountBalanceAlertEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that clashes on the primary key or another unique constraint is
        // deleted and the new one inserted; for example, inserting an entity with id 5 when row 5
        // exists overwrites all six stored columns.
        return "INSERT OR REPLACE INTO `account_balance_alert` (`id`,`account_id`,`is_overdraft_enable`,`overdraft`,`max_threshold`,`min_threshold`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountBalanceAlertEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        // SQLite has no boolean column type, so the flag is stored as 1 or 0 and read back later
        // as true for any nonzero value.
        final int _tmp = entity.isOverdraftEnable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindDouble(4, entity.getOverdraft());
        // Thresholds are nullable, and NULL is bound for a missing one, so "no threshold" survives
        // a round trip; overdraft is a primitive double and is always bound as a number.
        if (entity.getMaxThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getMaxThreshold());
        }
        if (entity.getMinThreshold() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getMinThreshold());
        }
      }
    };
    this.__insertionAdapterOfAccountBalanceAlertEntity = new EntityInsertionAdapter<AccountBalanceAlertEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same column order and placeholders as the replacing insert; only the conflict clause
        // differs.
        return "INSERT OR IGNORE INTO `account_balance_alert` (`id`,`account_id`,`is_overdraft_enable`,`overdraft`,`max_threshold`,`min_threshold`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountBalanceAlertEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        final int _tmp = entity.isOverdraftEnable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindDouble(4, entity.getOverdraft());
        // The null checks match the replacing adapter, so NULL thresholds are stored the same way
        // by both inserts.
        if (entity.getMaxThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getMaxThreshold());
        }
        if (entity.getMinThreshold() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getMinThreshold());
        }
      }
    };
    this.__deletionAdapterOfAccountBalanceAlertEntity = new EntityDeletionOrUpdateAdapter<AccountBalanceAlertEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the only bind, taken from the entity's id.
        return "DELETE FROM `account_balance_alert` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountBalanceAlertEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAccountBalanceAlertEntity = new EntityDeletionOrUpdateAdapter<AccountBalanceAlertEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement instead of replacing or skipping
        // rows; the id appears both in SET and in WHERE, so the row keeps its id.
        return "UPDATE OR ABORT `account_balance_alert` SET `id` = ?,`account_id` = ?,`is_overdraft_enable` = ?,`overdraft` = ?,`max_threshold` = ?,`min_threshold` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountBalanceAlertEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        // Same 1/0 encoding as the inserts, so a row written by either path reads back the same
        // way.
        final int _tmp = entity.isOverdraftEnable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindDouble(4, entity.getOverdraft());
        if (entity.getMaxThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getMaxThreshold());
        }
        if (entity.getMinThreshold() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getMinThreshold());
        }
        // Parameter 7 feeds the WHERE clause, selecting the row by the same id that parameter 1
        // rewrites.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateMinThreshold = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on account_id, not on id, so every alert row of that account gets the new
        // minimum.
        final String _query = "UPDATE account_balance_alert SET min_threshold = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxThreshold = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same account_id match as the minimum update, changing only the maximum column.
        final String _query = "UPDATE account_balance_alert SET max_threshold = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMinThreshold = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writing NULL rather than a number is what the readers below turn back into a null
        // Double, meaning no minimum threshold is set.
        final String _query = "UPDATE account_balance_alert SET min_threshold = null WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMaxThreshold = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears only the maximum, leaving the minimum and the overdraft settings as they are.
        final String _query = "UPDATE account_balance_alert SET max_threshold = null WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOverdraftSettings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Bind order is the flag first, then the overdraft amount, then the account id;
        // updateOverdraftSettings binds them in exactly that order.
        final String _query = "UPDATE account_balance_alert SET is_overdraft_enable = ?, overdraft = ? WHERE account_id = ?";
        return _query;
      }
    };
  }

  // Writes all entities with the replacing adapter inside one transaction and returns the new
  // rowid of each one, in input order; Room runs the callable away from the calling thread and
  // resumes the continuation with the list.
  @Override
  public Object insertAll(final AccountBalanceAlertEntity[] accountBalanceAlertEntities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        // If any insert throws, setTransactionSuccessful is never reached, so endTransaction rolls
        // back the whole batch rather than keeping the rows already written.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfAccountBalanceAlertEntity.insertAndReturnIdsList(accountBalanceAlertEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets both overdraft fields of every alert row belonging to accountId in one statement; the
  // count of changed rows is discarded and Unit is returned.
  @Override
  public Object updateOverdraftSettings(final long accountId, final boolean enable,
      final double overdraft, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Values are bound before the transaction opens; the statement is released in the finally
        // block below, after the transaction ends, on both success and failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOverdraftSettings.acquire();
        int _argIndex = 1;
        // true becomes 1 and false becomes 0, matching how the insert adapters store the flag.
        final int _tmp = enable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, overdraft);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the shared statement goes back for reuse whether the
          // update committed or threw.
          __preparedStmtOfUpdateOverdraftSettings.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns how many rows executeUpdateDelete reports as changed: 0 when the account has no alert
  // row, 1 for the usual single row; for example, a threshold of 50.0 on account 42 with one row
  // yields 1.
  @Override
  public Object updateMinThreshold(final long accountId, final double threshold,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinThreshold.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, threshold);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          // The int count is boxed into Integer so the Callable can hand it to the continuation.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMinThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same flow as updateMinThreshold but targets max_threshold; a caller can tell from a returned 0
  // that the account has no alert row yet.
  @Override
  public Object updateMaxThreshold(final long accountId, final double threshold,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxThreshold.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, threshold);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMaxThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  // Nulls the minimum threshold of every alert row of accountId and returns the count
  // executeUpdateDelete reports.
  @Override
  public Object clearMinThreshold(final long accountId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMinThreshold.acquire();
        int _argIndex = 1;
        // The only parameter is the account id, since the new value is the NULL literal in the
        // SQL.
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearMinThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  // Mirror of clearMinThreshold for the maximum column; the same acquire, transaction and release
  // order applies.
  @Override
  public Object clearMaxThreshold(final long accountId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMaxThreshold.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearMaxThreshold.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the account's alert joined with its account and bank, or null when the account has no
  // alert row. The table list includes bank and account because the emitted value embeds their
  // data, so edits to either trigger a new emission.
  @Override
  public Flow<BalanceAccountAlertEntity> observeByAccountId(final long accountId) {
    final String _sql = "SELECT * FROM account_balance_alert WHERE account_id = ? ";
    // The query is acquired and bound once per returned Flow and reused by every rerun, which is
    // why it is released only in finalize below and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bank","account","account_balance_alert"}, new Callable<BalanceAccountAlertEntity>() {
      @Override
      @Nullable
      public BalanceAccountAlertEntity call() throws Exception {
        // The cursor is closed in the finally block even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfIsOverdraftEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdraft_enable");
          final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
          final int _cursorIndexOfMaxThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "max_threshold");
          final int _cursorIndexOfMinThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "min_threshold");
          // First pass: each alert's account_id becomes a key mapped to null; duplicate ids
          // collapse into one key, so each account is fetched once.
          final LongSparseArray<AccountWithBankEntity> _collectionAccount = new LongSparseArray<AccountWithBankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
            _collectionAccount.put(_tmpKey, null);
          }
          // Rewinds to before the first row so the second pass starts from row 0 after the key
          // scan left the cursor past the end.
          _cursor.moveToPosition(-1);
          // Replaces the null values with loaded accounts; keys with no matching account row keep
          // null.
          __fetchRelationshipaccountAsappDatabaseEntitiesAccountAccountWithBankEntity(_collectionAccount);
          final BalanceAccountAlertEntity _result;
          // Only the first row is mapped; if several alert rows share the account id, the later
          // ones are ignored, and an empty result emits null.
          if (_cursor.moveToFirst()) {
            final AccountBalanceAlertEntity _tmpAccountBalance;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final boolean _tmpIsOverdraftEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOverdraftEnable);
            _tmpIsOverdraftEnable = _tmp != 0;
            final double _tmpOverdraft;
            _tmpOverdraft = _cursor.getDouble(_cursorIndexOfOverdraft);
            final Double _tmpMaxThreshold;
            // NULL thresholds become null Doubles rather than 0.0, keeping "unset" distinct from a
            // zero threshold.
            if (_cursor.isNull(_cursorIndexOfMaxThreshold)) {
              _tmpMaxThreshold = null;
            } else {
              _tmpMaxThreshold = _cursor.getDouble(_cursorIndexOfMaxThreshold);
            }
            final Double _tmpMinThreshold;
            if (_cursor.isNull(_cursorIndexOfMinThreshold)) {
              _tmpMinThreshold = null;
            } else {
              _tmpMinThreshold = _cursor.getDouble(_cursorIndexOfMinThreshold);
            }
            _tmpAccountBalance = new AccountBalanceAlertEntity(_tmpId,_tmpAccountId,_tmpIsOverdraftEnable,_tmpOverdraft,_tmpMaxThreshold,_tmpMinThreshold);
            final AccountWithBankEntity _tmpAccount;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
            // This can be null when the alert's account_id has no row in the account table, so the
            // emitted alert's account may be missing.
            _tmpAccount = _collectionAccount.get(_tmpKey_1);
            _result = new BalanceAccountAlertEntity(_tmpAccountBalance,_tmpAccount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared query to Room's pool only when the callable is garbage collected,
      // because the Flow may still rerun it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every alert row paired with its account and bank, rerunning on changes to any of the
  // three tables; an empty table emits an empty list.
  @Override
  public Flow<List<BalanceAccountAlertEntity>> observeAll() {
    final String _sql = "SELECT * FROM account_balance_alert ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bank","account","account_balance_alert"}, new Callable<List<BalanceAccountAlertEntity>>() {
      @Override
      @NonNull
      public List<BalanceAccountAlertEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfIsOverdraftEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_overdraft_enable");
          final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
          final int _cursorIndexOfMaxThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "max_threshold");
          final int _cursorIndexOfMinThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "min_threshold");
          // Same two-pass approach as observeByAccountId, but the accounts for all rows are loaded
          // in one batched fetch.
          final LongSparseArray<AccountWithBankEntity> _collectionAccount = new LongSparseArray<AccountWithBankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
            _collectionAccount.put(_tmpKey, null);
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipaccountAsappDatabaseEntitiesAccountAccountWithBankEntity(_collectionAccount);
          // Sized to the row count, since the second pass adds exactly one item per row.
          final List<BalanceAccountAlertEntity> _result = new ArrayList<BalanceAccountAlertEntity>(_cursor.getCount());
          // Second pass over the rewound cursor; unlike the single-alert reader, every row becomes
          // an item here.
          while (_cursor.moveToNext()) {
            final BalanceAccountAlertEntity _item;
            final AccountBalanceAlertEntity _tmpAccountBalance;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final boolean _tmpIsOverdraftEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOverdraftEnable);
            _tmpIsOverdraftEnable = _tmp != 0;
            final double _tmpOverdraft;
            _tmpOverdraft = _cursor.getDouble(_cursorIndexOfOverdraft);
            final Double _tmpMaxThreshold;
            if (_cursor.isNull(_cursorIndexOfMaxThreshold)) {
              _tmpMaxThreshold = null;
            } else {
              _tmpMaxThreshold = _cursor.getDouble(_cursorIndexOfMaxThreshold);
            }
            final Double _tmpMinThreshold;
            if (_cursor.isNull(_cursorIndexOfMinThreshold)) {
              _tmpMinThreshold = null;
            } else {
              _tmpMinThreshold = _cursor.getDouble(_cursorIndexOfMinThreshold);
            }
            _tmpAccountBalance = new AccountBalanceAlertEntity(_tmpId,_tmpAccountId,_tmpIsOverdraftEnable,_tmpOverdraft,_tmpMaxThreshold,_tmpMinThreshold);
            final AccountWithBankEntity _tmpAccount;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
            // Null when no account row exists for this account_id, so list items can carry a
            // missing account.
            _tmpAccount = _collectionAccount.get(_tmpKey_1);
            _item = new BalanceAccountAlertEntity(_tmpAccountBalance,_tmpAccount);
            _result.add(_item);
          }
          return _result;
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

  // Fills the values of a map keyed by account id with each account and its bank. Keys are read
  // from the map, then the values are overwritten in place; a key with no account row keeps its
  // null value. The map the caller passes in is therefore also the result.
  private void __fetchRelationshipaccountAsappDatabaseEntitiesAccountAccountWithBankEntity(
      @NonNull final LongSparseArray<AccountWithBankEntity> _map) {
    // An empty key set would produce an invalid "IN ()" query, so it returns without touching the
    // database.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks below the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with a bind limit L and 2L + 5 keys, this makes two full chunks of L keys and one
      // final chunk of 5, each resolved by a recursive call that takes the single-query path.
      LongSparseArray<AccountWithBankEntity> _tmpInnerMap = new LongSparseArray<AccountWithBankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipaccountAsappDatabaseEntitiesAccountAccountWithBankEntity(_tmpInnerMap);
          // The chunk map was filled in place by the recursive call; putAll copies its loaded
          // values back over the nulls in the caller's map.
          _map.putAll(_tmpInnerMap);
          // A fresh map for the next chunk, so keys from the chunk just resolved are not queried
          // again.
          _tmpInnerMap = new LongSparseArray<AccountWithBankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Resolves the partial last chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing more is queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipaccountAsappDatabaseEntitiesAccountAccountWithBankEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is spelled out so that the fixed indices assigned below match these
    // positions exactly.
    _stringBuilder.append("SELECT `id`,`name`,`amount`,`item_id`,`bank_id`,`account_type`,`currency_code`,`custom_is_pro`,`custom_name`,`custom_account_type`,`is_hidden`,`is_pro`,`status_code`,`is_paused`,`updated_at`,`last_refresh_date_time`,`last_refresh_success_full`,`used_for_analysis`,`status_code_description`,`status_code_info`,`token_validity`,`auto_sca_enabled`,`ordinal`,`ordinal_item`,`synchronizing_status_value`,`next_payment_date`,`next_payment_amount`,`maturity_date`,`loan_opening_date`,`loan_interest_rate`,`loan_type`,`borrowed_capital`,`repaid_capital`,`remaining_capital`,`total_estimated_interests` FROM `account` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Adds one comma-separated placeholder per key; three keys, for example, give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, bound in the map's key order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The cursor is closed in the finally block below, including on the early return when the id
    // column is absent.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without an id column nothing can be matched, so every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indices follow the SELECT list order above; adding, removing or reordering a column
      // there must shift them too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfAmount = 2;
      final int _cursorIndexOfItemId = 3;
      final int _cursorIndexOfBankId = 4;
      final int _cursorIndexOfAccountType = 5;
      final int _cursorIndexOfCurrencyCode = 6;
      final int _cursorIndexOfCustomIsPro = 7;
      final int _cursorIndexOfCustomName = 8;
      final int _cursorIndexOfCustomAccountType = 9;
      final int _cursorIndexOfIsHidden = 10;
      final int _cursorIndexOfIsPro = 11;
      final int _cursorIndexOfStatusCode = 12;
      final int _cursorIndexOfIsPaused = 13;
      final int _cursorIndexOfUpdatedAt = 14;
      final int _cursorIndexOfLastRefreshDateTime = 15;
      final int _cursorIndexOfLastRefreshSuccessFull = 16;
      final int _cursorIndexOfUsedForAnalysis = 17;
      final int _cursorIndexOfStatusCodeDescription = 18;
      final int _cursorIndexOfStatusCodeInfo = 19;
      final int _cursorIndexOfTokenValidity = 20;
      final int _cursorIndexOfAutoScaEnabled = 21;
      final int _cursorIndexOfOrdinal = 22;
      final int _cursorIndexOfOrdinalItem = 23;
      final int _cursorIndexOfSynchronizingStatusValue = 24;
      final int _cursorIndexOfNextPaymentDate = 25;
      final int _cursorIndexOfNextPaymentAmount = 26;
      final int _cursorIndexOfMaturityDate = 27;
      final int _cursorIndexOfLoanOpeningDate = 28;
      final int _cursorIndexOfLoanInterestRate = 29;
      final int _cursorIndexOfLoanType = 30;
      final int _cursorIndexOfBorrowedCapital = 31;
      final int _cursorIndexOfRepaidCapital = 32;
      final int _cursorIndexOfRemainingCapital = 33;
      final int _cursorIndexOfTotalEstimatedInterests = 34;
      // Same pattern one level down: the first cursor pass collects each account's bank_id, and
      // duplicate banks collapse into one key.
      final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
        _collectionBank.put(_tmpKey, null);
      }
      // Rewinds so the account-building pass below sees every row again.
      _cursor.moveToPosition(-1);
      // Loads the banks before any account is built, so each account can be paired with its bank
      // in the same pass.
      __fetchRelationshipbankAsappDatabaseEntitiesBankBankEntity(_collectionBank);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // Skips rows whose id was not requested, so only keys already present in the map receive
        // values.
        if (_map.containsKey(_tmpKey_1)) {
          final AccountEntity _tmpAccount;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final double _tmpAmount;
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          final long _tmpItemId;
          _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
          final long _tmpBankId;
          _tmpBankId = _cursor.getLong(_cursorIndexOfBankId);
          final String _tmpAccountType;
          if (_cursor.isNull(_cursorIndexOfAccountType)) {
            _tmpAccountType = null;
          } else {
            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
          }
          final String _tmpCurrencyCode;
          if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
            _tmpCurrencyCode = null;
          } else {
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
          }
          final Boolean _tmpCustomIsPro;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
          }
          // Three-state mapping: NULL gives null, 0 gives false, and any other integer gives true.
          _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
          final String _tmpCustomName;
          if (_cursor.isNull(_cursorIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
          }
          final String _tmpCustomAccountType;
          if (_cursor.isNull(_cursorIndexOfCustomAccountType)) {
            _tmpCustomAccountType = null;
          } else {
            _tmpCustomAccountType = _cursor.getString(_cursorIndexOfCustomAccountType);
          }
          final boolean _tmpIsHidden;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_1 != 0;
          final boolean _tmpIsPro;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPro);
          _tmpIsPro = _tmp_2 != 0;
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final boolean _tmpIsPaused;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPaused);
          _tmpIsPaused = _tmp_3 != 0;
          final Instant _tmpUpdatedAt;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
          }
          // updatedAt and lastRefreshDateTime pass the string to the converter even when the
          // column is NULL, whereas lastRefreshSuccessFull below maps NULL to null without calling
          // the converter.
          _tmpUpdatedAt = __instantConverter2.fromJson(_tmp_4);
          final Instant _tmpLastRefreshDateTime;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
          }
          _tmpLastRefreshDateTime = __instantConverter2.fromJson(_tmp_5);
          final Instant _tmpLastRefreshSuccessFull;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
          }
          // A NULL column produces a null Instant directly, and the converter only sees non-null
          // text.
          if (_tmp_6 == null) {
            _tmpLastRefreshSuccessFull = null;
          } else {
            _tmpLastRefreshSuccessFull = __instantConverter2.fromJson(_tmp_6);
          }
          final boolean _tmpUsedForAnalysis;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
          _tmpUsedForAnalysis = _tmp_7 != 0;
          final String _tmpStatusCodeDescription;
          if (_cursor.isNull(_cursorIndexOfStatusCodeDescription)) {
            _tmpStatusCodeDescription = null;
          } else {
            _tmpStatusCodeDescription = _cursor.getString(_cursorIndexOfStatusCodeDescription);
          }
          final String _tmpStatusCodeInfo;
          if (_cursor.isNull(_cursorIndexOfStatusCodeInfo)) {
            _tmpStatusCodeInfo = null;
          } else {
            _tmpStatusCodeInfo = _cursor.getString(_cursorIndexOfStatusCodeInfo);
          }
          final Integer _tmpTokenValidity;
          if (_cursor.isNull(_cursorIndexOfTokenValidity)) {
            _tmpTokenValidity = null;
          } else {
            _tmpTokenValidity = _cursor.getInt(_cursorIndexOfTokenValidity);
          }
          final boolean _tmpAutoScaEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
          _tmpAutoScaEnabled = _tmp_8 != 0;
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          final int _tmpOrdinalItem;
          _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
          final int _tmpSynchronizingStatusValue;
          _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
          final LoanDetailsEntity _tmpLoanDetails;
          // The embedded loan details are null only when all ten loan columns are NULL; if any one
          // has a value, for example only loan_type, a LoanDetailsEntity is built with that value
          // and nine nulls.
          if (_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfLoanOpeningDate) && _cursor.isNull(_cursorIndexOfLoanInterestRate) && _cursor.isNull(_cursorIndexOfLoanType) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests)) {
            _tmpLoanDetails = null;
          } else {
            final String _tmpNextPaymentDate;
            if (_cursor.isNull(_cursorIndexOfNextPaymentDate)) {
              _tmpNextPaymentDate = null;
            } else {
              _tmpNextPaymentDate = _cursor.getString(_cursorIndexOfNextPaymentDate);
            }
            final Double _tmpNextPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfNextPaymentAmount)) {
              _tmpNextPaymentAmount = null;
            } else {
              _tmpNextPaymentAmount = _cursor.getDouble(_cursorIndexOfNextPaymentAmount);
            }
            final String _tmpMaturityDate;
            if (_cursor.isNull(_cursorIndexOfMaturityDate)) {
              _tmpMaturityDate = null;
            } else {
              _tmpMaturityDate = _cursor.getString(_cursorIndexOfMaturityDate);
            }
            final String _tmpLoanOpeningDate;
            if (_cursor.isNull(_cursorIndexOfLoanOpeningDate)) {
              _tmpLoanOpeningDate = null;
            } else {
              _tmpLoanOpeningDate = _cursor.getString(_cursorIndexOfLoanOpeningDate);
            }
            final Double _tmpLoanInterestRate;
            if (_cursor.isNull(_cursorIndexOfLoanInterestRate)) {
              _tmpLoanInterestRate = null;
            } else {
              _tmpLoanInterestRate = _cursor.getDouble(_cursorIndexOfLoanInterestRate);
            }
            final String _tmpLoanType;
            if (_cursor.isNull(_cursorIndexOfLoanType)) {
              _tmpLoanType = null;
            } else {
              _tmpLoanType = _cursor.getString(_cursorIndexOfLoanType);
            }
            final Double _tmpBorrowedCapital;
            if (_cursor.isNull(_cursorIndexOfBorrowedCapital)) {
              _tmpBorrowedCapital = null;
            } else {
              _tmpBorrowedCapital = _cursor.getDouble(_cursorIndexOfBorrowedCapital);
            }
            final Double _tmpRepaidCapital;
            if (_cursor.isNull(_cursorIndexOfRepaidCapital)) {
              _tmpRepaidCapital = null;
            } else {
              _tmpRepaidCapital = _cursor.getDouble(_cursorIndexOfRepaidCapital);
            }
            final Double _tmpRemainingCapital;
            if (_cursor.isNull(_cursorIndexOfRemainingCapital)) {
              _tmpRemainingCapital = null;
            } else {
              _tmpRemainingCapital = _cursor.getDouble(_cursorIndexOfRemainingCapital);
            }
            final Double _tmpTotalEstimatedInterests;
            if (_cursor.isNull(_cursorIndexOfTotalEstimatedInterests)) {
              _tmpTotalEstimatedInterests = null;
            } else {
              _tmpTotalEstimatedInterests = _cursor.getDouble(_cursorIndexOfTotalEstimatedInterests);
            }
            _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpLoanOpeningDate,_tmpLoanInterestRate,_tmpLoanType,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
          }
          // Loan details sit between isPro and statusCode in this constructor call, unlike their
          // position at the end of the SELECT list.
          _tmpAccount = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpAccountType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomAccountType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
          final BankEntity _tmpBankEntity;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfBankId);
          // Null when the account's bank_id has no row in the bank table, so the pair can carry a
          // missing bank.
          _tmpBankEntity = _collectionBank.get(_tmpKey_2);
          // Overwrites the null placeholder for this account id with the assembled account and
          // bank pair.
          _map.put(_tmpKey_1, new AccountWithBankEntity(_tmpAccount,_tmpBankEntity));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map keyed by bank id with BankEntity values, in place, with the same empty check,
  // chunking and single-query path as the account fetch; this is the deepest level, so no further
  // relation is loaded.
  private void __fetchRelationshipbankAsappDatabaseEntitiesBankBankEntity(
      @NonNull final LongSparseArray<BankEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks below the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<BankEntity> _tmpInnerMap = new LongSparseArray<BankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipbankAsappDatabaseEntitiesBankBankEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<BankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipbankAsappDatabaseEntitiesBankBankEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Explicit columns make the fixed indices 0 to 24 below line up with this SELECT order.
    _stringBuilder.append("SELECT `id`,`ordinal`,`name`,`normalized_name`,`country_code`,`primary_color`,`secondary_color`,`logo_url`,`home_icon_url`,`parent_bank_id`,`deeplink`,`form_fields`,`authentication_type`,`capabilities`,`account_types`,`is_highlighted`,`transfer_enabled`,`login_form_url`,`parent_name`,`score`,`ranking`,`is_new`,`is_premium`,`is_disabled`,`sca_type` FROM `bank` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // With no id column present, every requested bank stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfOrdinal = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfNormalizedName = 3;
      final int _cursorIndexOfCountryCode = 4;
      final int _cursorIndexOfPrimaryColor = 5;
      final int _cursorIndexOfSecondaryColor = 6;
      final int _cursorIndexOfLogoUrl = 7;
      final int _cursorIndexOfHomeIconUrl = 8;
      final int _cursorIndexOfParentBankId = 9;
      final int _cursorIndexOfDeeplink = 10;
      final int _cursorIndexOfFormFields = 11;
      final int _cursorIndexOfAuthenticationType = 12;
      final int _cursorIndexOfCapabilities = 13;
      final int _cursorIndexOfAccountTypes = 14;
      final int _cursorIndexOfIsHighlighted = 15;
      final int _cursorIndexOfTransferEnabled = 16;
      final int _cursorIndexOfLoginFormUrl = 17;
      final int _cursorIndexOfParentName = 18;
      final int _cursorIndexOfScore = 19;
      final int _cursorIndexOfRanking = 20;
      final int _cursorIndexOfIsNew = 21;
      final int _cursorIndexOfIsPremium = 22;
      final int _cursorIndexOfIsDisabled = 23;
      final int _cursorIndexOfScaType = 24;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys already present in the map are filled, matching the account fetch.
        if (_map.containsKey(_tmpKey)) {
          final BankEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpNormalizedName;
          if (_cursor.isNull(_cursorIndexOfNormalizedName)) {
            _tmpNormalizedName = null;
          } else {
            _tmpNormalizedName = _cursor.getString(_cursorIndexOfNormalizedName);
          }
          final String _tmpCountryCode;
          if (_cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          }
          final String _tmpPrimaryColor;
          if (_cursor.isNull(_cursorIndexOfPrimaryColor)) {
            _tmpPrimaryColor = null;
          } else {
            _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
          }
          final String _tmpSecondaryColor;
          if (_cursor.isNull(_cursorIndexOfSecondaryColor)) {
            _tmpSecondaryColor = null;
          } else {
            _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
          }
          final String _tmpLogoUrl;
          if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          }
          final String _tmpHomeIconUrl;
          if (_cursor.isNull(_cursorIndexOfHomeIconUrl)) {
            _tmpHomeIconUrl = null;
          } else {
            _tmpHomeIconUrl = _cursor.getString(_cursorIndexOfHomeIconUrl);
          }
          // Nullable Long, so a bank with no parent keeps null rather than 0.
          final Long _tmpParentBankId;
          if (_cursor.isNull(_cursorIndexOfParentBankId)) {
            _tmpParentBankId = null;
          } else {
            _tmpParentBankId = _cursor.getLong(_cursorIndexOfParentBankId);
          }
          final String _tmpDeeplink;
          if (_cursor.isNull(_cursorIndexOfDeeplink)) {
            _tmpDeeplink = null;
          } else {
            _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
          }
          final List<BankFormFieldEntity> _tmpFormFields;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFormFields)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFormFields);
          }
          // The form-field JSON goes to the converter even when the column is NULL, and the
          // converter decides what a null string becomes.
          _tmpFormFields = __bankFormFieldsConverter.fromJson(_tmp);
          final String _tmpAuthenticationType;
          if (_cursor.isNull(_cursorIndexOfAuthenticationType)) {
            _tmpAuthenticationType = null;
          } else {
            _tmpAuthenticationType = _cursor.getString(_cursorIndexOfAuthenticationType);
          }
          final List<String> _tmpCapabilities;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCapabilities)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCapabilities);
          }
          // capabilities and account_types share one converter, since both are stored as a JSON
          // list of strings.
          _tmpCapabilities = __stringListConverter.fromJson(_tmp_1);
          final List<String> _tmpAccountTypes;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
          }
          _tmpAccountTypes = __stringListConverter.fromJson(_tmp_2);
          final boolean _tmpIsHighlighted;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsHighlighted);
          _tmpIsHighlighted = _tmp_3 != 0;
          final boolean _tmpTransferEnabled;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfTransferEnabled);
          _tmpTransferEnabled = _tmp_4 != 0;
          final String _tmpLoginFormUrl;
          if (_cursor.isNull(_cursorIndexOfLoginFormUrl)) {
            _tmpLoginFormUrl = null;
          } else {
            _tmpLoginFormUrl = _cursor.getString(_cursorIndexOfLoginFormUrl);
          }
          final String _tmpParentName;
          if (_cursor.isNull(_cursorIndexOfParentName)) {
            _tmpParentName = null;
          } else {
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
          }
          // Score is read as a nullable Float and ranking as a nullable Integer, so NULL stays
          // distinct from 0.
          final Float _tmpScore;
          if (_cursor.isNull(_cursorIndexOfScore)) {
            _tmpScore = null;
          } else {
            _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
          }
          final Integer _tmpRanking;
          if (_cursor.isNull(_cursorIndexOfRanking)) {
            _tmpRanking = null;
          } else {
            _tmpRanking = _cursor.getInt(_cursorIndexOfRanking);
          }
          final boolean _tmpIsNew;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNew);
          _tmpIsNew = _tmp_5 != 0;
          final boolean _tmpIsPremium;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPremium);
          _tmpIsPremium = _tmp_6 != 0;
          final boolean _tmpIsDisabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisabled);
          _tmpIsDisabled = _tmp_7 != 0;
          final String _tmpScaType;
          if (_cursor.isNull(_cursorIndexOfScaType)) {
            _tmpScaType = null;
          } else {
            _tmpScaType = _cursor.getString(_cursorIndexOfScaType);
          }
          _item_1 = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
          // Replaces the null placeholder for this bank id with the built entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // The converters this DAO uses are created in its own field initializers, so the returned list
  // is empty and none have to be supplied to it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Uses the same replacing adapter and single transaction as insertAll, so a row that conflicts
  // with an existing one replaces it, and the returned list holds one rowid per item in input
  // order.
  @Override
  public Object upsertAll(final AccountBalanceAlertEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // As in insertAll, a failure on any item rolls back every item written earlier in this
        // call.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertAdapterOfAccountBalanceAlertEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
