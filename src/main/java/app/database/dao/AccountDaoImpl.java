/*
 * Keeps the rows of one SQLite table, "account", in step with AccountEntity objects through Room.
 * The constructor prepares two insert adapters (replace and ignore), a delete adapter and an
 * update adapter keyed by id, and fifteen reusable fixed-SQL statements, all tied to one
 * RoomDatabase. Suspend methods hand a Callable to CoroutinesRoom.execute: writes run inside a
 * begin, mark-successful, end transaction, and reads build entities from a cursor. Flow methods
 * re-run their query whenever Room reports that the account table changed. Every read maps a row
 * the same way: 0/1 integers become booleans, three text columns pass through InstantConverter2
 * into Instant, and ten loan columns become an optional LoanDetailsEntity. Each shared statement
 * or pooled query taken from Room is returned once, in a finally block or, for flows, in finalize.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.InstantConverter2;

import com.cysarex.database.entities.AccountEntity;
import com.cysarex.database.entities.LoanDetailsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.datetime.Instant;


/**
 * Implements AccountDao over a single RoomDatabase. Everything a call needs beyond its own
 * arguments lives in the final fields set up by the constructor, so no call leaves state behind
 * for the next one.
 */
public final class AccountDaoImpl implements AccountDao {
  /**
   * The database that every adapter, shared statement, pooled query, transaction and Flow in this
   * class is bound to. The write methods begin their transactions on it and end them in their
   * finally blocks.
   */
  private final RoomDatabase db;

  /**
   * Insert used by insertAccounts and upsertAll. With OR REPLACE, when a new row clashes with an
   * existing one on a primary key or unique constraint, SQLite deletes the old row before
   * inserting. The result is a full overwrite of every column, not a merge with the stored values.
   */
  private final EntityInsertionAdapter<AccountEntity> insertOrReplaceAdapter;

  /**
   * One converter instance serves all three bind methods and every read. toJson turns an Instant
   * into the text stored in updated_at, last_refresh_date_time and last_refresh_success_full, and
   * fromJson turns that text back into an Instant.
   */
  private final InstantConverter2 converters = new InstantConverter2();

  /**
   * Insert used only by insertAll. With OR IGNORE, a clashing row is skipped and the stored row
   * stays untouched. In the id list that is returned, the position of a skipped entity holds -1
   * instead of a row id.
   */
  private final EntityInsertionAdapter<AccountEntity> insertOrIgnoreAdapter;

  /**
   * Deletes exactly the row whose id equals the entity's id. No other field of the entity is read,
   * so a stale copy of the entity still deletes the current row.
   */
  private final EntityDeletionOrUpdateAdapter<AccountEntity> deleteAdapter;

  /**
   * Rewrites a whole row, located by id. With OR ABORT, a constraint violation undoes this
   * statement's own changes and throws; whether the surrounding transaction is kept is left to the
   * caller.
   */
  private final EntityDeletionOrUpdateAdapter<AccountEntity> updateAdapter;

  /**
   * Removes every row of the table; deleteAll runs it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Removes all rows of one item_id; countByBankId runs it and reports how many rows were removed.
   */
  private final SharedSQLiteStatement deleteByItemStatement;

  /**
   * Writes synchronizing_status_value for all rows of one item_id; setStatusById runs it.
   */
  private final SharedSQLiteStatement updateSyncStatusByItemStatement;

  /**
   * Writes status_code for all rows of one item_id; setStatusForBank runs it.
   */
  private final SharedSQLiteStatement updateStatusCodeByItemStatement;

  /**
   * Writes synchronizing_status_value on every row, with no filter; setStatus runs it.
   */
  private final SharedSQLiteStatement updateSyncStatusAllStatement;

  /**
   * Writes custom_account_type of the row with a given id; updateName runs it.
   */
  private final SharedSQLiteStatement updateCustomAccountTypeStatement;

  /**
   * Writes custom_name of the row with a given id; updateAlias runs it.
   */
  private final SharedSQLiteStatement updateCustomNameStatement;

  /**
   * Writes is_hidden of the row with a given id; updateHidden runs it.
   */
  private final SharedSQLiteStatement updateIsHiddenStatement;

  /**
   * Writes custom_is_pro of the row with a given id, where NULL is allowed; updateVisibility runs
   * it.
   */
  private final SharedSQLiteStatement updateCustomIsProStatement;

  /**
   * Writes used_for_analysis of the row with a given id; updateFavorite runs it.
   */
  private final SharedSQLiteStatement updateUsedForAnalysisStatement;

  /**
   * Writes ordinal of one row, matched on both item_id and id; updateAccountStatus runs it.
   */
  private final SharedSQLiteStatement updateOrdinalStatement;

  /**
   * Sets is_paused to 1 on all rows of one item_id; deleteByBankId runs it.
   */
  private final SharedSQLiteStatement pauseByItemStatement;

  /**
   * Sets is_paused to 0 on all rows of one item_id; deleteById runs it.
   */
  private final SharedSQLiteStatement resumeByItemStatement;

  /**
   * Writes auto_sca_enabled on all rows of one item_id, where NULL is allowed; updateEnabled runs
   * it.
   */
  private final SharedSQLiteStatement updateAutoScaEnabledStatement;

  /**
   * Writes ordinal_item on all rows of one item_id; updateOrder runs it.
   */
  private final SharedSQLiteStatement updateOrdinalItemStatement;

  /**
   * Only builds objects: no SQL runs here. Each createQuery is called later, when an adapter or
   * statement first needs a compiled statement, so building this class does not touch the database
   * file.
   */
  public AccountDaoImpl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Copies every field of an AccountEntity into the 35 placeholders of an INSERT OR REPLACE. The
    // same bind code appears again in the ignore and update adapters, so a new column has to be
    // added to all three and to every reader further down.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order fixes the placeholder numbers: id is ?1, name ?2, amount ?3, and so on
        // up to total_estimated_interests at ?35. The bind method must use the same numbering, or
        // values land silently in the wrong columns.
        return "INSERT OR REPLACE INTO `account` (`id`,`name`,`amount`,`item_id`,`bank_id`,`account_type`,`currency_code`,`custom_is_pro`,`custom_name`,`custom_account_type`,`is_hidden`,`is_pro`,`status_code`,`is_paused`,`updated_at`,`last_refresh_date_time`,`last_refresh_success_full`,`used_for_analysis`,`status_code_description`,`status_code_info`,`token_validity`,`auto_sca_enabled`,`ordinal`,`ordinal_item`,`synchronizing_status_value`,`next_payment_date`,`next_payment_amount`,`maturity_date`,`loan_opening_date`,`loan_interest_rate`,`loan_type`,`borrowed_capital`,`repaid_capital`,`remaining_capital`,`total_estimated_interests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // insertAndReturnIdsList calls this once for each entity before executing the insert. Fields
      // of reference type are checked for null and bound as SQL NULL; primitive fields are bound
      // directly.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        // id is a primitive long and is always bound, so the caller's value, 0 included, is what
        // gets stored.
        statement.bindLong(1, entity.getId());
        // A null name is stored as SQL NULL rather than as an empty string, and readers turn NULL
        // back into null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // amount is stored as a double. item_id and bank_id follow as two separate long columns;
        // every per-item query and update below filters on item_id only.
        statement.bindDouble(3, entity.getAmount());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getBankId());
        // account_type is free text. The list queries compare it with exact literals such as
        // 'SAVINGS', so the stored spelling and case decide which list an account appears in.
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        // currency_code is stored as given, with NULL when absent.
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrencyCode());
        }
        // custom_is_pro has three states: null is stored as NULL, true as 1 and false as 0.
        // Readers can therefore tell "never set" from "set to false"; for example,
        // getCustomIsPro() returning false binds 0, not NULL.
        final Boolean tmp = entity.getCustomIsPro();
        final Integer _tmp;
        if (tmp == null) {
          _tmp = null;
        } else {
          _tmp = tmp ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // custom_name and, below it, custom_account_type are nullable strings stored as NULL when
        // absent. updateAlias and updateName can later rewrite each of them alone.
        if (entity.getCustomName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomName());
        }
        if (entity.getCustomType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomType());
        }
        // Primitive flags are written as 1 or 0. Readers treat any non-zero value as true, so
        // these columns round-trip exactly.
        statement.bindLong(11, entity.isHidden() ? 1L : 0L);
        statement.bindLong(12, entity.isPro() ? 1L : 0L);
        // status_code is a plain int; setStatusForBank later rewrites it for all accounts of an
        // item at once.
        statement.bindLong(13, entity.getStatusCode());
        statement.bindLong(14, entity.isPaused() ? 1L : 0L);
        // updatedAt goes into the converter even when it is null, and the converter's result is
        // stored as it is. A null result becomes NULL; any other result becomes text.
        final String _tmp_1 = converters.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        // lastRefreshDateTime is handled like updatedAt: the value goes straight through the
        // converter, and a null result is bound as NULL.
        final String _tmp_2 = converters.toJson(entity.getLastRefreshDateTime());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // Unlike the two timestamps above, lastRefreshSuccessFull is checked before conversion.
        // The converter never receives a null here, and a null value always stores NULL.
        final String _tmp_3;
        if (entity.getLastRefreshSuccessFull() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = converters.toJson(entity.getLastRefreshSuccessFull());
        }
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        // used_for_analysis is a primitive flag; updateFavorite later rewrites it for one account.
        statement.bindLong(18, entity.getUsedForAnalysis() ? 1L : 0L);
        if (entity.getStatusCodeDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getStatusCodeDescription());
        }
        if (entity.getStatusCodeInfo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusCodeInfo());
        }
        // tokenValidity is an Integer: null stores NULL, and any other value is widened to long
        // for bindLong.
        if (entity.getTokenValidity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getTokenValidity());
        }
        // auto_sca_enabled is a primitive boolean on the entity, although updateEnabled can write
        // NULL into the same column.
        statement.bindLong(22, entity.getAutoScaEnabled() ? 1L : 0L);
        // ordinal, ordinal_item and synchronizing_status_value are plain ints. ordinal is updated
        // per account by updateAccountStatus. ordinal_item is updated for a whole item by
        // updateOrder.
        statement.bindLong(23, entity.getOrdinal());
        statement.bindLong(24, entity.getOrdinalItem());
        statement.bindLong(25, entity.getSynchronizingStatusValue());
        // Loan details have no table of their own; they fill the last ten columns of the same row.
        final LoanDetailsEntity _tmp_4 = entity.getLoanDetails();
        // When loan details are present, each of the ten fields is bound separately, so a partial
        // loan record stores NULL only in its missing parts.
        if (_tmp_4 != null) {
          if (_tmp_4.getNextPaymentDate() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_4.getNextPaymentDate());
          }
          // Monetary and rate loan fields are Double objects, bound with bindDouble when present
          // and as NULL otherwise.
          if (_tmp_4.getNextPaymentAmount() == null) {
            statement.bindNull(27);
          } else {
            statement.bindDouble(27, _tmp_4.getNextPaymentAmount());
          }
          if (_tmp_4.getMaturityDate() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmp_4.getMaturityDate());
          }
          if (_tmp_4.getOpeningDate() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_4.getOpeningDate());
          }
          if (_tmp_4.getInterestRate() == null) {
            statement.bindNull(30);
          } else {
            statement.bindDouble(30, _tmp_4.getInterestRate());
          }
          if (_tmp_4.getType() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_4.getType());
          }
          if (_tmp_4.getBorrowedCapital() == null) {
            statement.bindNull(32);
          } else {
            statement.bindDouble(32, _tmp_4.getBorrowedCapital());
          }
          if (_tmp_4.getRepaidCapital() == null) {
            statement.bindNull(33);
          } else {
            statement.bindDouble(33, _tmp_4.getRepaidCapital());
          }
          if (_tmp_4.getRemainingCapital() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmp_4.getRemainingCapital());
          }
          if (_tmp_4.getTotalEstimatedInterests() == null) {
            statement.bindNull(35);
          } else {
            statement.bindDouble(35, _tmp_4.getTotalEstimatedInterests());
          }
        } else {
          // With no loan details, all ten columns receive NULL. Readers turn an all-NULL group
          // back into a null LoanDetailsEntity. A LoanDetailsEntity whose ten fields are all null
          // takes the same path, so it comes back from the database as null, not as an empty
          // object.
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
      }
    };
    // Same binding as the replace adapter, index for index; only the conflict clause returned by
    // createQuery differs. Keep both in step when columns change.
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE version of the same 35-column insert: on a conflict, SQLite keeps the existing
        // row and reports no new row for this entity.
        return "INSERT OR IGNORE INTO `account` (`id`,`name`,`amount`,`item_id`,`bank_id`,`account_type`,`currency_code`,`custom_is_pro`,`custom_name`,`custom_account_type`,`is_hidden`,`is_pro`,`status_code`,`is_paused`,`updated_at`,`last_refresh_date_time`,`last_refresh_success_full`,`used_for_analysis`,`status_code_description`,`status_code_info`,`token_validity`,`auto_sca_enabled`,`ordinal`,`ordinal_item`,`synchronizing_status_value`,`next_payment_date`,`next_payment_amount`,`maturity_date`,`loan_opening_date`,`loan_interest_rate`,`loan_type`,`borrowed_capital`,`repaid_capital`,`remaining_capital`,`total_estimated_interests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Repeats the replace adapter's mapping exactly, so an entity stores the same values
      // whichever insert path wrote it.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getAmount());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getBankId());
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrencyCode());
        }
        // Same three-state mapping for custom_is_pro: null becomes NULL, true becomes 1, false
        // becomes 0.
        final Boolean tmp = entity.getCustomIsPro();
        final Integer _tmp;
        if (tmp == null) {
          _tmp = null;
        } else {
          _tmp = tmp ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.getCustomName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomName());
        }
        if (entity.getCustomType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomType());
        }
        statement.bindLong(11, entity.isHidden() ? 1L : 0L);
        statement.bindLong(12, entity.isPro() ? 1L : 0L);
        statement.bindLong(13, entity.getStatusCode());
        statement.bindLong(14, entity.isPaused() ? 1L : 0L);
        // updatedAt and lastRefreshDateTime go through the converter without a null check, as in
        // the replace adapter.
        final String _tmp_1 = converters.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        final String _tmp_2 = converters.toJson(entity.getLastRefreshDateTime());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // lastRefreshSuccessFull is checked for null before conversion, as in the replace adapter.
        final String _tmp_3;
        if (entity.getLastRefreshSuccessFull() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = converters.toJson(entity.getLastRefreshSuccessFull());
        }
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        statement.bindLong(18, entity.getUsedForAnalysis() ? 1L : 0L);
        if (entity.getStatusCodeDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getStatusCodeDescription());
        }
        if (entity.getStatusCodeInfo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusCodeInfo());
        }
        if (entity.getTokenValidity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getTokenValidity());
        }
        statement.bindLong(22, entity.getAutoScaEnabled() ? 1L : 0L);
        statement.bindLong(23, entity.getOrdinal());
        statement.bindLong(24, entity.getOrdinalItem());
        statement.bindLong(25, entity.getSynchronizingStatusValue());
        // The ten loan columns are filled from the embedded object, or all set to NULL when it is
        // absent.
        final LoanDetailsEntity _tmp_4 = entity.getLoanDetails();
        if (_tmp_4 != null) {
          if (_tmp_4.getNextPaymentDate() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_4.getNextPaymentDate());
          }
          if (_tmp_4.getNextPaymentAmount() == null) {
            statement.bindNull(27);
          } else {
            statement.bindDouble(27, _tmp_4.getNextPaymentAmount());
          }
          if (_tmp_4.getMaturityDate() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmp_4.getMaturityDate());
          }
          if (_tmp_4.getOpeningDate() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_4.getOpeningDate());
          }
          if (_tmp_4.getInterestRate() == null) {
            statement.bindNull(30);
          } else {
            statement.bindDouble(30, _tmp_4.getInterestRate());
          }
          if (_tmp_4.getType() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_4.getType());
          }
          if (_tmp_4.getBorrowedCapital() == null) {
            statement.bindNull(32);
          } else {
            statement.bindDouble(32, _tmp_4.getBorrowedCapital());
          }
          if (_tmp_4.getRepaidCapital() == null) {
            statement.bindNull(33);
          } else {
            statement.bindDouble(33, _tmp_4.getRepaidCapital());
          }
          if (_tmp_4.getRemainingCapital() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmp_4.getRemainingCapital());
          }
          if (_tmp_4.getTotalEstimatedInterests() == null) {
            statement.bindNull(35);
          } else {
            statement.bindDouble(35, _tmp_4.getTotalEstimatedInterests());
          }
        } else {
          // No loan details means ten NULLs, which readers map back to a null LoanDetailsEntity.
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
      }
    };
    // Delete adapter: the only placeholder is the id.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on id alone. A missing id deletes nothing and raises no error.
        return "DELETE FROM `account` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        // Only the id is read from the entity.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter: it rewrites all 35 columns of the row whose id matches the entity.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // 35 SET placeholders are followed by a 36th placeholder in the WHERE clause, so the
        // statement needs 36 bound values.
        return "UPDATE OR ABORT `account` SET `id` = ?,`name` = ?,`amount` = ?,`item_id` = ?,`bank_id` = ?,`account_type` = ?,`currency_code` = ?,`custom_is_pro` = ?,`custom_name` = ?,`custom_account_type` = ?,`is_hidden` = ?,`is_pro` = ?,`status_code` = ?,`is_paused` = ?,`updated_at` = ?,`last_refresh_date_time` = ?,`last_refresh_success_full` = ?,`used_for_analysis` = ?,`status_code_description` = ?,`status_code_info` = ?,`token_validity` = ?,`auto_sca_enabled` = ?,`ordinal` = ?,`ordinal_item` = ?,`synchronizing_status_value` = ?,`next_payment_date` = ?,`next_payment_amount` = ?,`maturity_date` = ?,`loan_opening_date` = ?,`loan_interest_rate` = ?,`loan_type` = ?,`borrowed_capital` = ?,`repaid_capital` = ?,`remaining_capital` = ?,`total_estimated_interests` = ? WHERE `id` = ?";
      }

      // Binds ?1 to ?35 exactly like the insert adapters, then adds the key for WHERE at ?36.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        // ?1 assigns id, and ?36 below holds the same value, so the row keeps its id while every
        // other column is replaced.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getAmount());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getBankId());
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrencyCode());
        }
        // custom_is_pro keeps its three states on update too, so a null on the entity clears a
        // stored 0 or 1 to NULL.
        final Boolean tmp = entity.getCustomIsPro();
        final Integer _tmp;
        if (tmp == null) {
          _tmp = null;
        } else {
          _tmp = tmp ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.getCustomName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomName());
        }
        if (entity.getCustomType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCustomType());
        }
        statement.bindLong(11, entity.isHidden() ? 1L : 0L);
        statement.bindLong(12, entity.isPro() ? 1L : 0L);
        statement.bindLong(13, entity.getStatusCode());
        statement.bindLong(14, entity.isPaused() ? 1L : 0L);
        // The timestamps follow the same converter path as on insert, so an updated row reads back
        // the same way as an inserted one.
        final String _tmp_1 = converters.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        final String _tmp_2 = converters.toJson(entity.getLastRefreshDateTime());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // lastRefreshSuccessFull is null-checked before conversion here as well.
        final String _tmp_3;
        if (entity.getLastRefreshSuccessFull() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = converters.toJson(entity.getLastRefreshSuccessFull());
        }
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        statement.bindLong(18, entity.getUsedForAnalysis() ? 1L : 0L);
        if (entity.getStatusCodeDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getStatusCodeDescription());
        }
        if (entity.getStatusCodeInfo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusCodeInfo());
        }
        if (entity.getTokenValidity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getTokenValidity());
        }
        statement.bindLong(22, entity.getAutoScaEnabled() ? 1L : 0L);
        statement.bindLong(23, entity.getOrdinal());
        statement.bindLong(24, entity.getOrdinalItem());
        statement.bindLong(25, entity.getSynchronizingStatusValue());
        // A null LoanDetailsEntity clears all ten loan columns of the existing row.
        final LoanDetailsEntity _tmp_4 = entity.getLoanDetails();
        if (_tmp_4 != null) {
          if (_tmp_4.getNextPaymentDate() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_4.getNextPaymentDate());
          }
          if (_tmp_4.getNextPaymentAmount() == null) {
            statement.bindNull(27);
          } else {
            statement.bindDouble(27, _tmp_4.getNextPaymentAmount());
          }
          if (_tmp_4.getMaturityDate() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmp_4.getMaturityDate());
          }
          if (_tmp_4.getOpeningDate() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_4.getOpeningDate());
          }
          if (_tmp_4.getInterestRate() == null) {
            statement.bindNull(30);
          } else {
            statement.bindDouble(30, _tmp_4.getInterestRate());
          }
          if (_tmp_4.getType() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_4.getType());
          }
          if (_tmp_4.getBorrowedCapital() == null) {
            statement.bindNull(32);
          } else {
            statement.bindDouble(32, _tmp_4.getBorrowedCapital());
          }
          if (_tmp_4.getRepaidCapital() == null) {
            statement.bindNull(33);
          } else {
            statement.bindDouble(33, _tmp_4.getRepaidCapital());
          }
          if (_tmp_4.getRemainingCapital() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmp_4.getRemainingCapital());
          }
          if (_tmp_4.getTotalEstimatedInterests() == null) {
            statement.bindNull(35);
          } else {
            statement.bindDouble(35, _tmp_4.getTotalEstimatedInterests());
          }
        } else {
          // Ten NULLs wipe any loan data stored before.
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
        // ?36 is the WHERE key, given the entity's id. An entity whose id matches no row changes
        // nothing and raises no error.
        statement.bindLong(36, entity.getId());
      }
    };
    // Shared statement for deleteAll; it takes no arguments.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every account row is removed.
        final String _query = "DELETE FROM account";
        return _query;
      }
    };
    // Shared statement for countByBankId; its one placeholder is an item_id.
    this.deleteByItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every account of one item. executeUpdateDelete then reports the number of rows
        // removed.
        final String _query = "DELETE FROM account WHERE item_id = ?";
        return _query;
      }
    };
    // Shared statement for setStatusById; placeholder 1 is the status and placeholder 2 the
    // item_id.
    this.updateSyncStatusByItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // In SQLite, "==" means the same as "=", so this matches exactly the rows whose item_id
        // equals the second argument.
        final String _query = "UPDATE account SET synchronizing_status_value = ? WHERE item_id  == ?";
        return _query;
      }
    };
    // Shared statement for setStatusForBank; status first, item_id second.
    this.updateStatusCodeByItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Also uses "==", which is equal to "="; every account of the item gets the new
        // status_code.
        final String _query = "UPDATE account SET status_code = ? WHERE item_id  == ?";
        return _query;
      }
    };
    // Shared statement for setStatus; its only placeholder is the new status.
    this.updateSyncStatusAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row of the table gets the same synchronizing_status_value.
        final String _query = "UPDATE account SET synchronizing_status_value = ?";
        return _query;
      }
    };
    // Shared statement for updateName.
    this.updateCustomAccountTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new custom_account_type, which may be NULL; placeholder 2 is the
        // id.
        final String _query = "UPDATE account SET custom_account_type = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement for updateAlias.
    this.updateCustomNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new custom_name, which may be NULL; placeholder 2 is the id.
        final String _query = "UPDATE account SET custom_name = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement for updateHidden.
    this.updateIsHiddenStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new is_hidden value, 0 or 1; placeholder 2 is the id.
        final String _query = "UPDATE account SET is_hidden = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement for updateVisibility.
    this.updateCustomIsProStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 may be NULL, 0 or 1; placeholder 2 is the id.
        final String _query = "UPDATE account SET custom_is_pro = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement for updateFavorite.
    this.updateUsedForAnalysisStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new used_for_analysis value, 0 or 1; placeholder 2 is the id.
        final String _query = "UPDATE account SET used_for_analysis = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement for updateAccountStatus; the placeholders are ordinal, item_id and id, in
    // that order.
    this.updateOrdinalStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both item_id and id must match. Given the id of an account that belongs to another item,
        // the statement changes zero rows without error. The trailing spaces have no effect.
        final String _query = "UPDATE account SET ordinal = ? WHERE item_id = ? AND id =?  ";
        return _query;
      }
    };
    // Shared statement for deleteByBankId.
    this.pauseByItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The value 1 is a literal, so the only placeholder is the item_id.
        final String _query = "UPDATE account SET is_paused = 1 WHERE item_id = ?";
        return _query;
      }
    };
    // Shared statement for deleteById.
    this.resumeByItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The value 0 is a literal, so the only placeholder is the item_id.
        final String _query = "UPDATE account SET is_paused = 0 WHERE item_id = ?";
        return _query;
      }
    };
    // Shared statement for updateEnabled.
    this.updateAutoScaEnabledStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Filters on item_id, not id, so a single call changes every account of the item.
        final String _query = "UPDATE account SET auto_sca_enabled = ? WHERE item_id = ?";
        return _query;
      }
    };
    // Shared statement for updateOrder.
    this.updateOrdinalItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Filters on item_id: every account of the item gets the same ordinal_item.
        final String _query = "UPDATE account SET ordinal_item = ? WHERE item_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns no classes, so nothing has to be supplied to Room from outside for this DAO. The only
   * converter it uses is created directly in the converters field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Clears the paused flag of every account of the given item.
  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom.execute run the Callable on Room's transaction dispatcher.
    // The suspend call returns once the update has committed or thrown.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // acquire hands out the shared compiled statement, or a fresh one if it is in use
        // elsewhere. The finally block returns it with release.
        final SupportSQLiteStatement _stmt = resumeByItemStatement.acquire();
        int _argIndex = 1;
        // The argument fills the statement's single item_id placeholder; the account's own id
        // column plays no part.
        _stmt.bindLong(_argIndex, id);
        // Begins the transaction after binding. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement goes back to the pool, on both success and
          // failure.
          db.endTransaction();
          resumeByItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend read of every account whose item_id equals the argument; the bank_id column plays no
   * part in the match. With no match it returns an empty list, never null.
   */
  @Override
  public Object getByBankId(final long bankId,
      final Continuation<? super List<AccountEntity>> $completion) {
    // The single placeholder is compared with item_id.
    final String _sql = "SELECT * FROM account WHERE item_id = ?";
    // Takes a pooled query object sized for one argument. The finally block releases it exactly
    // once, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bankId);
    // The signal is handed to CoroutinesRoom.execute, which ties it to cancellation of the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction: the whole read is a single SELECT.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        // The two trailing arguments open the cursor directly, without copying it first and
        // without a cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter. A column missing from the table makes the lookup throw
          // instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // getCount sizes the list for all rows at once; a cursor with no rows gives an empty
          // list.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once and stops
          // when it returns false.
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // Each nullable text column is checked with isNull first, because a NULL must become
            // null rather than a string.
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro is read back in three states: NULL gives null, 0 gives false, and any
            // other integer gives true. A stored 1 becomes Boolean.TRUE.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
            }
            // Non-nullable flags use getInt without a NULL check; any non-zero value reads as
            // true, so a stored 2 also gives true.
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
            // updated_at is read as text, NULL becoming a null string. fromJson is then called
            // unconditionally, null included, just as the bind side calls toJson without checking.
            final Instant _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            // last_refresh_date_time follows the same unconditional fromJson path as updated_at.
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            // last_refresh_success_full skips the converter when the column is NULL, matching the
            // null check on the bind side.
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            // token_validity NULL becomes a null Integer; otherwise the value is read with getInt.
            final Integer _tmpTokenValidity;
            if (_cursor.isNull(_cursorIndexOfTokenValidity)) {
              _tmpTokenValidity = null;
            } else {
              _tmpTokenValidity = _cursor.getInt(_cursorIndexOfTokenValidity);
            }
            // auto_sca_enabled is read with getInt and no NULL check, although updateEnabled can
            // write NULL into this column.
            final boolean _tmpAutoScaEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            // ordinal, ordinal_item and synchronizing_status_value come back as plain ints.
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            // Loan details are embedded; they stay null when all of their columns are null.
            final LoanDetailsEntity _tmpLoanDetails;
            // Example: a row whose only non-NULL loan column is loan_type passes this test and
            // yields a LoanDetailsEntity with nine null fields. A row with all ten columns NULL
            // takes the else branch.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              // The arguments follow the order of the loan columns, with loan_type in sixth place.
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // The constructor order differs from the column order: loan details come 13th, after
            // isPro and before statusCode. Keep that order when fields change.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if building an entity throws.
          // Each call acquires its own query, so nothing is reused after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend count of all rows in the table, with no filter.
   */
  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    // The trailing space has no effect on the query.
    final String _sql = "SELECT COUNT(*) FROM account ";
    // A pooled query with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor
          // unexpectedly has none.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // The count is the first and only column.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Closes the cursor, then returns the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Share savings plan and securities accounts.
  @Override
  public Object getAllAccounts(final Continuation<? super List<AccountEntity>> $completion) {
    // Both values are exact, case-sensitive comparisons with literals, and a NULL account_type
    // matches neither. custom_account_type is not consulted, so setting a custom type does not
    // move an account into or out of this list.
    final String _sql = "SELECT * FROM account WHERE account_type = 'SHARE_SAVINGS_PLAN' OR account_type = 'SECURITIES'  ";
    // No placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are found by name, as in every other full-row read in this class.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro becomes null, false or true from NULL, 0 or any other value.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            // fromJson receives the raw updated_at text, or null when the column is NULL.
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            // Only last_refresh_success_full guards the converter against NULL.
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // All ten loan columns NULL means no loan details; a single non-NULL column is enough
            // to build the object.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // Loan details go in as the 13th constructor argument, between isPro and statusCode.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor and the query on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // All accounts, without any filter.
  @Override
  public Object getActiveAccounts(final Continuation<? super List<AccountEntity>> $completion) {
    // Paused and hidden accounts are included, because nothing is filtered. There is no ORDER BY,
    // so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM account ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read outside any transaction, cancellable through the signal created above.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Name lookups fix the column positions before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // Tri-state read of custom_is_pro, the mirror of the three-state bind.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
            }
            // is_hidden, is_pro and is_paused are non-zero-means-true reads.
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
            // The timestamp columns go through InstantConverter2.fromJson; only the third one is
            // null-guarded.
            final Instant _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // The embedded loan object is built only when at least one of its ten columns is
            // non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // One entity is appended per row, in cursor order.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sets the custom pro flag of one account; null clears it.
  @Override
  public Object updateVisibility(final long id, final Boolean customIsProReal,
      final Continuation<? super Unit> $completion) {
    // true runs the update on Room's transaction dispatcher; the suspend call returns after the
    // commit.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared custom_is_pro statement; the finally block returns it.
        final SupportSQLiteStatement _stmt = updateCustomIsProStatement.acquire();
        int _argIndex = 1;
        final Integer _tmp;
        // Three-state mapping: null binds NULL, so the account goes back to having no custom
        // value; true binds 1 and false binds 0.
        if (customIsProReal == null) {
          _tmp = null;
        } else {
          _tmp = customIsProReal ? 1 : 0;
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // The second placeholder is the account id.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // A failure in executeUpdateDelete skips setTransactionSuccessful, so endTransaction rolls
        // back.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends first, then the statement goes back to the pool.
          db.endTransaction();
          updateCustomIsProStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Checking, card and pending accounts.
  @Override
  public Object getAllArchived(final Continuation<? super List<AccountEntity>> $completion) {
    // Exact literal matches on account_type only; rows with other or NULL types are left out, and
    // custom_account_type plays no part.
    final String _sql = "SELECT * FROM account WHERE account_type = 'CHECKING' OR account_type = 'CARD' OR account_type = 'PENDING' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are found once per call.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro keeps its null state on read.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            // last_refresh_success_full is converted only when the column is not NULL.
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // The loan group is all-or-nothing only in the null case; partial data still gives an
            // object.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // The entity is built with loan details as its 13th argument.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the query are always released here.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend read of accounts whose is_pro or custom_is_pro equals the flag. Example: with pro
   * true, a row with is_pro 1 and custom_is_pro 0 matches through is_pro. With pro false the same
   * row matches through custom_is_pro, so one row can appear in both results.
   */
  @Override
  public Object getByVisibility(final boolean pro,
      final Continuation<? super List<AccountEntity>> $completion) {
    // A NULL custom_is_pro makes that comparison NULL, so for such rows only is_pro decides.
    final String _sql = "SELECT * FROM account WHERE is_pro = ? OR custom_is_pro =?";
    // A pooled query with two arguments; both receive the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // true is bound as 1 and false as 0, matching how the flags are stored.
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    _argIndex = 2;
    // The second placeholder, for custom_is_pro, gets the same 1 or 0.
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Name-based column lookup, the same as in the other list reads.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // A NULL custom_is_pro reads back as null, not false.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // Loan details are null only when all ten columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // One AccountEntity per matching row.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the query are released after the read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Flow that emits the accounts of one item_id when first collected and again each time Room
   * invalidates the account table. Each emission is a fresh list built from a new query run.
   */
  @Override
  public Flow<List<AccountEntity>> observeByBankId(final long bankId) {
    // Filters on item_id, the same as getByBankId; the doubled space has no effect.
    final String _sql = "SELECT * FROM account  WHERE item_id = ?";
    // This pooled query stays bound for the whole life of the Flow, because every re-run executes
    // it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bankId);
    // false means each re-run is an ordinary read, and {"account"} is the only table whose changes
    // trigger a re-run.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        // Runs on every emission with the same bound statement.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // Three-state read of custom_is_pro.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // The ten loan columns decide whether loan details exist for the emitted entity.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // Builds each emitted entity with the same argument order as the suspend reads.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the query would break the next emission.
          _cursor.close();
        }
      }

      // The pooled query goes back only when the Callable is finalized, which lets it outlive
      // every re-run of the Flow.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets the custom account type of one account.
  @Override
  public Object updateName(final long id, final String customAccountTypeReal,
      final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared custom_account_type statement, keyed by id.
        final SupportSQLiteStatement _stmt = updateCustomAccountTypeStatement.acquire();
        int _argIndex = 1;
        // A null value binds NULL, clearing any custom type stored before.
        if (customAccountTypeReal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, customAccountTypeReal);
        }
        _argIndex = 2;
        // The id goes into the WHERE placeholder; an unknown id updates nothing.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          // The row count is discarded, so the caller cannot tell whether an account matched.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateCustomAccountTypeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend check for whether the table has at least one row.
   */
  @Override
  public Object hasAccounts(final Continuation<? super Boolean> $completion) {
    // EXISTS stops at the first row and yields 1 or 0.
    final String _sql = "SELECT EXISTS(SELECT * FROM account)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          // The single row holds 1 or 0. An empty cursor is treated as false.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // Non-zero means true, so 1 gives true.
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend update that writes the given synchronizing_status_value on every account.
   */
  @Override
  public Object setStatus(final int syncStatus, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared statement that has no WHERE clause.
        final SupportSQLiteStatement _stmt = updateSyncStatusAllStatement.acquire();
        int _argIndex = 1;
        // The only placeholder is the new status.
        _stmt.bindLong(_argIndex, syncStatus);
        db.beginTransaction();
        try {
          // A single statement in one transaction, so either all rows change or none do.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateSyncStatusAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend count of the rows whose status_code equals the argument.
   */
  @Override
  public Object countByStatus(final int statusCode, final Continuation<? super Integer> $completion) {
    // Compares status_code exactly with the bound int.
    final String _sql = "SELECT COUNT(*) FROM account WHERE status_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, statusCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always gives one row; 0 is the fallback for an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every account of the given item and returns the number of deleted rows.
  @Override
  public Object countByBankId(final long bankId, final Continuation<? super Integer> $completion) {
    // true runs the delete on the transaction dispatcher. The result is the number of rows
    // removed, 0 when the item had no accounts.
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        // Takes the shared delete-by-item statement.
        final SupportSQLiteStatement _stmt = deleteByItemStatement.acquire();
        int _argIndex = 1;
        // The argument fills the item_id placeholder.
        _stmt.bindLong(_argIndex, bankId);
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected row count, boxed into the Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          // The count is returned only after the transaction has been marked successful; the
          // finally block then commits it.
          return _result;
        } finally {
          db.endTransaction();
          deleteByItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend check for whether any account has is_pro or custom_is_pro equal to the flag. It uses
   * the same OR rule as getByVisibility, so a row with is_pro 1 and custom_is_pro 0 satisfies both
   * true and false.
   */
  @Override
  public Object existsVisible(final boolean pro, final Continuation<? super Boolean> $completion) {
    // EXISTS over the two-column OR filter, yielding 1 or 0.
    final String _sql = "SELECT EXISTS(SELECT * FROM account WHERE is_pro = ?  OR custom_is_pro =?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same 1 or 0 goes into both placeholders.
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend update of synchronizing_status_value for all accounts of one item_id.
   */
  @Override
  public Object setStatusById(final int syncStatus, final long itemId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared statement with the "==" filter on item_id.
        final SupportSQLiteStatement _stmt = updateSyncStatusByItemStatement.acquire();
        int _argIndex = 1;
        // The status goes first, as placeholder 1.
        _stmt.bindLong(_argIndex, syncStatus);
        _argIndex = 2;
        // The item id goes second, as placeholder 2. Swapping the arguments would write an item id
        // as a status.
        _stmt.bindLong(_argIndex, itemId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateSyncStatusByItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every account whose id is not in the given list.
  @Override
  public Object deleteByIds(final List<Long> ids, final Continuation<? super Unit> $completion) {
    // The SQL is built at call time, because the number of placeholders follows the list size.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Starts the DELETE text in Room's StringBuilder helper.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // NOT IN keeps only the listed ids.
        _stringBuilder.append("DELETE FROM account WHERE id NOT IN (");
        // ids.size() throws NullPointerException if the list itself is null.
        final int _inputSize = ids.size();
        // Example: for ids [3, 7] the text becomes "DELETE FROM account WHERE id NOT IN (?,?)".
        // For an empty list it becomes "NOT IN ()", which SQLite accepts and treats as true for
        // every row, so every account is removed.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than taken from a shared statement, since its text
        // changes with the list size; nothing is returned to a pool afterwards.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Each Long is unboxed as it is bound, so a null element throws NullPointerException
        // before any row is deleted.
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The transaction starts only after compiling and binding have succeeded.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction, committing when it was marked successful and rolling back
          // otherwise.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Flow of the single account with the given id. It emits null while no such row exists and
   * re-emits after every change to the account table.
   */
  @Override
  public Flow<AccountEntity> observeById(final long id) {
    // id is compared exactly; at most one row is expected.
    final String _sql = "SELECT * FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The Callable may return null, which the Flow passes on as an emission.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<AccountEntity>() {
      @Override
      @Nullable
      public AccountEntity call() {
        // Re-run on every emission with the same bound query.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final AccountEntity _result;
          // Only the first row is read; with no row, the else branch yields null.
          if (_cursor.moveToFirst()) {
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro keeps its null, false or true state.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // The loan object exists only when at least one of its ten columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // Built with the same argument order as every other read.
            _result = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
          } else {
            // A missing account emits null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // The query is kept open for later emissions; only the cursor is closed.
          _cursor.close();
        }
      }

      // The query is released when the Callable is finalized, after the Flow can no longer re-run
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend update of is_hidden for one account id: visibility true stores 1, meaning hidden, and
   * false stores 0.
   */
  @Override
  public Object updateHidden(final long id, final boolean visibility,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateIsHiddenStatement.acquire();
        int _argIndex = 1;
        // The boolean is bound as 1 or 0, matching the != 0 rule used on read.
        _stmt.bindLong(_argIndex, visibility ? 1L : 0L);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateIsHiddenStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets the ordinal of one account within its item.
  @Override
  public Object updateAccountStatus(final long itemId, final long id, final int ordinal,
      final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateOrdinalStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the new ordinal.
        _stmt.bindLong(_argIndex, ordinal);
        _argIndex = 2;
        // Placeholder 2 restricts the update to the given item_id.
        _stmt.bindLong(_argIndex, itemId);
        _argIndex = 3;
        // Placeholder 3 is the account id; both filters must match for a row to change.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          // Zero matching rows is not an error, and the count is discarded.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateOrdinalStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Flow of every account, unfiltered and unordered. It emits once on collection and again after
   * each invalidation of the account table.
   */
  @Override
  public Flow<List<AccountEntity>> observeAll() {
    // No placeholders; the trailing space has no effect.
    final String _sql = "SELECT * FROM account ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-reads the whole table on every change to it.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // A new list is built for each emission, sized to the current row count.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro is read in its three states.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // The loan group decides whether loanDetails is null for each emitted account.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // The constructor argument order matches the other reads.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission; the query stays for the next one.
          _cursor.close();
        }
      }

      // Releases the pooled query once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets whether the account is used for analysis.
  @Override
  public Object updateFavorite(final long id, final boolean favorite,
      final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateUsedForAnalysisStatement.acquire();
        int _argIndex = 1;
        // favorite true stores 1 and false stores 0 in used_for_analysis.
        _stmt.bindLong(_argIndex, favorite ? 1L : 0L);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateUsedForAnalysisStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Flow that re-evaluates whether the table has any row each time the account table changes.
   */
  @Override
  public Flow<Boolean> observeHasAccounts() {
    final String _sql = "SELECT EXISTS(SELECT * FROM account)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable returns a Boolean computed from the EXISTS result.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS yields one row holding 1 or 0; an empty cursor falls back to false.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          // Only the cursor is closed, so the query can run again on the next change.
          _cursor.close();
        }
      }

      // The pooled query is released when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend read of one account by id, returning null when no row matches.
   */
  @Override
  public Object getById(final long id,
      final Continuation<? super AccountEntity> $completion) {
    // Exact match on id; only the first row is ever read.
    final String _sql = "SELECT * FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read outside a transaction; the Callable is allowed to return null.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountEntity>() {
      @Override
      @Nullable
      public AccountEntity call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final AccountEntity _result;
          // With no row the result is null; otherwise the first row is mapped.
          if (_cursor.moveToFirst()) {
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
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
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // Loan details are built when at least one loan column is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // The same constructor order as in the list reads.
            _result = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
          } else {
            // A missing id gives null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are both released, since this query runs only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Savings and life insurance accounts.
  @Override
  public Object getAllOrdered(final Continuation<? super List<AccountEntity>> $completion) {
    // Exact literal matches on account_type; there is no ORDER BY, so the result order is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM account WHERE account_type = 'SAVINGS' OR account_type = 'LIFE_INSURANCE'  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per call.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            // custom_is_pro keeps null distinct from false.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // An all-NULL loan group gives null loan details.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // One entity per row, in cursor order.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and releases the query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend count of rows where is_pro or custom_is_pro equals the flag. A row that matches on
   * both columns is counted once, because the OR is tested per row.
   */
  @Override
  public Object countVisible(final boolean pro, final Continuation<? super Integer> $completion) {
    // The same OR filter as existsVisible and getByVisibility.
    final String _sql = "SELECT COUNT(*) FROM account WHERE is_pro = ?  OR custom_is_pro =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same 1 or 0 is bound to both placeholders.
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row; 0 is the fallback for an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sets the auto SCA flag of every account of the given item.
  @Override
  public Object updateEnabled(final long id, final Boolean autoScaEnabled,
      final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateAutoScaEnabledStatement.acquire();
        int _argIndex = 1;
        // A null flag becomes NULL; true becomes 1 and false becomes 0.
        final Integer _tmp;
        if (autoScaEnabled == null) {
          _tmp = null;
        } else {
          _tmp = autoScaEnabled ? 1 : 0;
        }
        // NULL is written as is, so the column can hold a value that the entity's primitive
        // boolean does not have.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The second placeholder is compared with item_id, so the id argument selects a whole
        // item.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateAutoScaEnabledStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets the item ordinal of every account of the given item.
  @Override
  public Object updateOrder(final long id, final int order,
      final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateOrdinalItemStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the new ordinal_item value.
        _stmt.bindLong(_argIndex, order);
        _argIndex = 2;
        // Placeholder 2 is compared with item_id; every account of that item gets the same value.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateOrdinalItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Flow form of getByVisibility, using the same OR rule on is_pro and custom_is_pro. It re-emits
   * after each change to the account table.
   */
  @Override
  public Flow<List<AccountEntity>> observeByVisibility(final boolean pro) {
    // A NULL custom_is_pro never matches, leaving is_pro to decide for that row.
    final String _sql = "SELECT * FROM account WHERE is_pro = ? OR custom_is_pro =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    // The bound query is reused for every emission.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfCustomIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_is_pro");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_account_type");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paused");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastRefreshDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_date_time");
          final int _cursorIndexOfLastRefreshSuccessFull = CursorUtil.getColumnIndexOrThrow(_cursor, "last_refresh_success_full");
          final int _cursorIndexOfUsedForAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "used_for_analysis");
          final int _cursorIndexOfStatusCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_description");
          final int _cursorIndexOfStatusCodeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code_info");
          final int _cursorIndexOfTokenValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "token_validity");
          final int _cursorIndexOfAutoScaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sca_enabled");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfOrdinalItem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal_item");
          final int _cursorIndexOfSynchronizingStatusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizing_status_value");
          final int _cursorIndexOfNextPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_date");
          final int _cursorIndexOfNextPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "next_payment_amount");
          final int _cursorIndexOfMaturityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maturity_date");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Each emission gets a new list, sized to the current number of matching rows.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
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
            if (_tmp == null) {
              _tmpCustomIsPro = null;
            } else {
              _tmpCustomIsPro = _tmp != 0;
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            final String _tmpCustomType;
            if (_cursor.isNull(_cursorIndexOfCustomType)) {
              _tmpCustomType = null;
            } else {
              _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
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
            _tmpUpdatedAt = converters.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = converters.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            final Instant _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = converters.fromJson(_tmp_6);
            }
            _tmpLastRefreshSuccessFull = _tmp_7;
            final boolean _tmpUsedForAnalysis;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUsedForAnalysis);
            _tmpUsedForAnalysis = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAutoScaEnabled);
            _tmpAutoScaEnabled = _tmp_9 != 0;
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpOrdinalItem;
            _tmpOrdinalItem = _cursor.getInt(_cursorIndexOfOrdinalItem);
            final int _tmpSynchronizingStatusValue;
            _tmpSynchronizingStatusValue = _cursor.getInt(_cursorIndexOfSynchronizingStatusValue);
            final LoanDetailsEntity _tmpLoanDetails;
            // Loan details are present when any of the ten loan columns is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfNextPaymentDate) && _cursor.isNull(_cursorIndexOfNextPaymentAmount) && _cursor.isNull(_cursorIndexOfMaturityDate) && _cursor.isNull(_cursorIndexOfOpeningDate) && _cursor.isNull(_cursorIndexOfInterestRate) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfBorrowedCapital) && _cursor.isNull(_cursorIndexOfRepaidCapital) && _cursor.isNull(_cursorIndexOfRemainingCapital) && _cursor.isNull(_cursorIndexOfTotalEstimatedInterests))) {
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
              final String _tmpOpeningDate;
              if (_cursor.isNull(_cursorIndexOfOpeningDate)) {
                _tmpOpeningDate = null;
              } else {
                _tmpOpeningDate = _cursor.getString(_cursorIndexOfOpeningDate);
              }
              final Double _tmpInterestRate;
              if (_cursor.isNull(_cursorIndexOfInterestRate)) {
                _tmpInterestRate = null;
              } else {
                _tmpInterestRate = _cursor.getDouble(_cursorIndexOfInterestRate);
              }
              final String _tmpType_1;
              if (_cursor.isNull(_cursorIndexOfType_1)) {
                _tmpType_1 = null;
              } else {
                _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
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
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpOpeningDate,_tmpInterestRate,_tmpType_1,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            } else {
              _tmpLoanDetails = null;
            }
            // Each matching row becomes one entity in the emitted list.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query is kept.
          _cursor.close();
        }
      }

      // The pooled query is released once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend update of status_code for every account whose item_id equals bankId.
   */
  @Override
  public Object setStatusForBank(final int status, final long bankId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateStatusCodeByItemStatement.acquire();
        int _argIndex = 1;
        // The status goes first, as placeholder 1.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // The bankId argument fills the item_id placeholder.
        _stmt.bindLong(_argIndex, bankId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateStatusCodeByItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend update of custom_name for one account id; a null alias clears it to NULL.
   */
  @Override
  public Object updateAlias(final long id, final String aliasReal,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateCustomNameStatement.acquire();
        int _argIndex = 1;
        // A null alias binds NULL rather than an empty string.
        if (aliasReal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, aliasReal);
        }
        _argIndex = 2;
        // The id goes into the WHERE placeholder; an unknown id changes nothing.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateCustomNameStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks every account of the given item as paused.
  @Override
  public Object deleteByBankId(final long bankId, final Continuation<? super Unit> $completion) {
    // true runs the update on the transaction dispatcher; the rows stay in the table.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared statement with the literal is_paused = 1.
        final SupportSQLiteStatement _stmt = pauseByItemStatement.acquire();
        int _argIndex = 1;
        // The argument fills the item_id placeholder.
        _stmt.bindLong(_argIndex, bankId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          pauseByItemStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend removal of every account row.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Takes the shared statement; there is nothing to bind.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
          // One statement in one transaction, so either every row goes or none does.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend insert that overwrites rows on conflict. The returned list has one row id per array
   * element, in array order.
   */
  public Object insertAccounts(final AccountEntity[] accounts,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() {
        // All elements are inserted in one transaction, so a failure part-way leaves none of them
        // stored.
        db.beginTransaction();
        try {
          // insertAndReturnIdsList binds and executes the replace adapter once for each element.
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(accounts);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          // Commits when marked successful, rolls back otherwise.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Flow form of existsVisible: it emits true or false again after each change to the account
   * table.
   */
  @Override
  public Flow<Boolean> observeExists(final boolean pro) {
    // EXISTS over the is_pro OR custom_is_pro filter.
    final String _sql = "SELECT EXISTS(SELECT * FROM account WHERE is_pro = ?  OR custom_is_pro =?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pro ? 1L : 0L);
    // The query stays bound for every re-run of the Flow.
    return CoroutinesRoom.createFlow(db, false, new String[]{"account"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          // One row holding 1 or 0; an empty cursor yields false.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend insert that keeps existing rows on conflict. Each skipped element shows up as -1 in
   * the returned id list.
   */
  @Override
  public Object insertAll(final AccountEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // One transaction covers the whole array.
        db.beginTransaction();
        try {
          // Uses the OR IGNORE adapter, so clashing entities leave the stored rows unchanged.
          final List<Long> _result = insertOrIgnoreAdapter.insertAndReturnIdsList(items);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspend insert through the same OR REPLACE adapter as insertAccounts, so each element
   * overwrites any clashing row completely.
   */
  @Override
  public Object upsertAll(final AccountEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        db.beginTransaction();
        try {
          // Returns one id for each element, in array order, inside a single transaction.
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}
