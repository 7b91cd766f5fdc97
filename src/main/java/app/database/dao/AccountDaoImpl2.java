/*
 * Stores AccountEntity rows in the account table and reads them back, each paired with its
 * BankEntity from the bank table. Writes go through insertion adapters built in the constructor;
 * they bind the 35 account columns in one fixed order and run inside a transaction. Each read runs
 * a SELECT on account and makes a first pass over the cursor to collect the distinct bank_id
 * values. It then fetches those banks in batched IN queries through loadBanks, rewinds, and builds
 * one AccountWithBankEntity per row in a second pass. Reads are either one-shot suspend calls
 * through CoroutinesRoom.execute or Flows from CoroutinesRoom.createFlow, which run the query
 * again whenever the bank or account table changes.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.account.model.AccountWithBankEntity;
import app.converters.BankFormFieldsConverter;
import app.converters.InstantConverter2;
import app.converters.StringListConverter;
import kotlinx.datetime.Instant;

import com.cysarex.database.entities.AccountEntity;
import com.cysarex.database.entities.BankEntity;
import com.cysarex.database.entities.BankFormFieldEntity;
import com.cysarex.database.entities.LoanDetailsEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements AccountSummaryDao over a single RoomDatabase. Every method shares the database field
 * and the converter fields, and every read method calls loadBanks to attach bank rows before it
 * builds its result.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl2 implements AccountSummaryDao {
  // The database that every statement, cursor query and transaction in this class runs against. It
  // is also handed to each adapter, so the adapters prepare their statements on the same database
  // the reads use.
  private final RoomDatabase database;

  // Turns Instant values into the strings stored in updated_at, last_refresh_date_time and
  // last_refresh_success_full, and turns those strings back into Instant values when rows are
  // read. The same instance serves the write adapters and every read method.
  private final InstantConverter2 dateTimeConverter = new InstantConverter2();

  // Decodes the text in the bank table's form_fields column into a list of BankFormFieldEntity. It
  // is used only inside loadBanks and only for reading.
  private final BankFormFieldsConverter formFieldConverter = new BankFormFieldsConverter();

  // Decodes the text in the capabilities and account_types columns of bank into string lists. It
  // is used only inside loadBanks.
  private final StringListConverter stringListConverter = new StringListConverter();

  // Writes with INSERT OR REPLACE, so a new row that clashes with a stored row on a unique key
  // takes that row's place. upsertAll uses this adapter.
  private final EntityInsertionAdapter<AccountEntity> insertAdapter;

  // Writes with INSERT OR IGNORE, so a row that clashes with a stored key is skipped and the
  // stored row stays as it was. insertAll uses this adapter.
  private final EntityInsertionAdapter<AccountEntity> insertIgnoreAdapter;

  // Deletes by the entity's id alone; no other field of the AccountEntity takes part in choosing
  // the row.
  private final EntityDeletionOrUpdateAdapter<AccountEntity> deleteAdapter;

  // Rewrites every column of the row whose id matches the entity. A constraint conflict aborts the
  // statement.
  private final EntityDeletionOrUpdateAdapter<AccountEntity> updateAdapter;

  // Builds the four adapters once per instance. Each adapter carries its own SQL and binding
  // logic, so later writes only bind values and execute.
  public AccountDaoImpl2(RoomDatabase __db) {
    // Stored before the adapters are built, because the read methods and the transactional writes
    // below all use this same field.
    this.database = __db;
    // Adapter for upsertAll: its SQL text comes from createQuery, and bind fills that SQL's
    // placeholders from one entity.
    this.insertAdapter = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // Column position n in this list is placeholder n, and bind fills the placeholders in
        // exactly this order. Adding, removing or moving a column therefore needs the same change
        // in bind and in the matching lists of the other two writing adapters.
        return "INSERT OR REPLACE INTO `account` (`id`,`name`,`amount`,`item_id`,`bank_id`,`account_type`,`currency_code`,`custom_is_pro`,`custom_name`,`custom_account_type`,`is_hidden`,`is_pro`,`status_code`,`is_paused`,`updated_at`,`last_refresh_date_time`,`last_refresh_success_full`,`used_for_analysis`,`status_code_description`,`status_code_info`,`token_validity`,`auto_sca_enabled`,`ordinal`,`ordinal_item`,`synchronizing_status_value`,`next_payment_date`,`next_payment_amount`,`maturity_date`,`loan_opening_date`,`loan_interest_rate`,`loan_type`,`borrowed_capital`,`repaid_capital`,`remaining_capital`,`total_estimated_interests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 35 from the entity. Each nullable reference value is checked and
      // bound as SQL NULL, because bindString and bindDouble take non-null values.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // id is a primitive long, so it is always bound. With REPLACE, a stored row with the same
        // id is removed and this row is written in its place.
        stmt.bindLong(1, value.getId());
        // A null name becomes NULL in the column; a read turns NULL back into a null name, so the
        // null round-trips unchanged.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // amount, item_id and bank_id are primitives and are bound without a null check. The
        // bank_id written here is the key later used to find the account's bank in loadBanks.
        stmt.bindDouble(3, value.getAmount());
        stmt.bindLong(4, value.getItemId());
        stmt.bindLong(5, value.getBankId());
        // account_type comes from getType on the entity, even though the column has a different
        // name. Reads store it back through the same constructor slot.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrencyCode());
        }
        // custom_is_pro is a nullable Boolean with three stored states: null is written as NULL,
        // true as 1 and false as 0. Reads turn any non-zero value back into true and NULL back
        // into null.
        final Integer _tmp;
        if (value.getCustomIsPro() == null) {
          _tmp = null;
        } else {
          // The intermediate Integer lets null reach the bindNull branch below instead of being
          // unboxed; unboxing a null would throw.
          _tmp = value.getCustomIsPro() != false ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // custom_name and custom_account_type follow the same rule as name: each one is bound
        // separately, and a null becomes NULL.
        if (value.getCustomName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomName());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomType());
        }
        final int _tmp_1;
        // Non-null flags are stored as 1 or 0. observeAllSummaries keeps only rows with is_hidden
        // = 0, so a hidden account must be written with isHidden true to drop out of that list.
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPro() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // status_code is an int widened to long for binding; reads turn it back into an int with
        // getInt.
        stmt.bindLong(13, value.getStatusCode());
        final int _tmp_3;
        _tmp_3 = value.isPaused() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // The converter's string is bound as it comes; if the converter returns null, the column
        // gets NULL. Reads pass a NULL column back to the same converter as a null string.
        final String _tmp_4 = dateTimeConverter.toJson(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // last_refresh_date_time takes the same path as updated_at: the value is converted first
        // and then bound as a string, or as NULL when the converter returns null.
        final String _tmp_5 = dateTimeConverter.toJson(value.getLastRefreshDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        // Unlike the two timestamps above, this one is checked for null before conversion, so the
        // converter only ever receives a value. A null timestamp goes straight to NULL.
        final String _tmp_6 = value.getLastRefreshSuccessFull() == null ? null : dateTimeConverter.toJson(value.getLastRefreshSuccessFull());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final int _tmp_7;
        // used_for_analysis and auto_sca_enabled are non-null flags, stored as 1 for true and 0
        // for false.
        _tmp_7 = value.getUsedForAnalysis() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        if (value.getStatusCodeDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatusCodeDescription());
        }
        if (value.getStatusCodeInfo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatusCodeInfo());
        }
        // token_validity is a nullable number. A null value leaves the column NULL and comes back
        // as a null Integer, not as 0.
        if (value.getTokenValidity() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTokenValidity());
        }
        final int _tmp_8;
        _tmp_8 = value.getAutoScaEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        // ordinal_item and then ordinal are the sort keys of every ordered read in this class, so
        // these two values decide the order in which accounts are listed.
        stmt.bindLong(23, value.getOrdinal());
        stmt.bindLong(24, value.getOrdinalItem());
        // synchronizing_status_value is stored as a plain integer and read back with getInt.
        stmt.bindLong(25, value.getSynchronizingStatusValue());
        // The loan fields live in ten columns of the account row itself, not in a table of their
        // own. Placeholders 26 to 35 all come from this one object.
        final LoanDetailsEntity _tmp_9 = value.getLoanDetails();
        // When loan details are present, each of the ten fields is bound on its own, so a partly
        // filled object keeps its nulls column by column.
        if (_tmp_9 != null) {
          // Dates such as next_payment_date are stored as text exactly as the entity holds them;
          // no converter is involved.
          if (_tmp_9.getNextPaymentDate() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_9.getNextPaymentDate());
          }
          if (_tmp_9.getNextPaymentAmount() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmp_9.getNextPaymentAmount());
          }
          if (_tmp_9.getMaturityDate() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_9.getMaturityDate());
          }
          if (_tmp_9.getOpeningDate() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_9.getOpeningDate());
          }
          if (_tmp_9.getInterestRate() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmp_9.getInterestRate());
          }
          if (_tmp_9.getType() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_9.getType());
          }
          if (_tmp_9.getBorrowedCapital() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmp_9.getBorrowedCapital());
          }
          if (_tmp_9.getRepaidCapital() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmp_9.getRepaidCapital());
          }
          if (_tmp_9.getRemainingCapital() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmp_9.getRemainingCapital());
          }
          if (_tmp_9.getTotalEstimatedInterests() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmp_9.getTotalEstimatedInterests());
          }
        } else {
          // With no loan details, all ten loan columns are NULL. Reads turn a row whose ten loan
          // columns are all NULL into null loan details, so a LoanDetailsEntity with every field
          // null also reads back as null.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    // Same binding as the REPLACE adapter; only the conflict clause in the SQL differs. Both bind
    // methods must be kept in step when columns change.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that clashes with a stored row changes nothing.
        // insertAndReturnIdsList then reports -1 for that item instead of a row id.
        return "INSERT OR IGNORE INTO `account` (`id`,`name`,`amount`,`item_id`,`bank_id`,`account_type`,`currency_code`,`custom_is_pro`,`custom_name`,`custom_account_type`,`is_hidden`,`is_pro`,`status_code`,`is_paused`,`updated_at`,`last_refresh_date_time`,`last_refresh_success_full`,`used_for_analysis`,`status_code_description`,`status_code_info`,`token_validity`,`auto_sca_enabled`,`ordinal`,`ordinal_item`,`synchronizing_status_value`,`next_payment_date`,`next_payment_amount`,`maturity_date`,`loan_opening_date`,`loan_interest_rate`,`loan_type`,`borrowed_capital`,`repaid_capital`,`remaining_capital`,`total_estimated_interests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbering matches the column list above, one to thirty-five, with the same
      // null handling as the REPLACE adapter.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // id is always bound. If an account with this id already exists, the whole row is ignored,
        // including its other columns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindLong(4, value.getItemId());
        stmt.bindLong(5, value.getBankId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrencyCode());
        }
        // Same three-state encoding as the other writing adapters: null is written as NULL, true
        // as 1, false as 0.
        final Integer _tmp;
        if (value.getCustomIsPro() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCustomIsPro() != false ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getCustomName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomName());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomType());
        }
        final int _tmp_1;
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPro() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getStatusCode());
        final int _tmp_3;
        _tmp_3 = value.isPaused() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // Timestamp conversion is shared with the REPLACE adapter through the same converter
        // instance, so both adapters write identical text for equal Instants.
        final String _tmp_4 = dateTimeConverter.toJson(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        final String _tmp_5 = dateTimeConverter.toJson(value.getLastRefreshDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        // Null-checked before conversion, as in the REPLACE adapter, so a missing last successful
        // refresh is written as NULL.
        final String _tmp_6 = value.getLastRefreshSuccessFull() == null ? null : dateTimeConverter.toJson(value.getLastRefreshSuccessFull());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getUsedForAnalysis() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        if (value.getStatusCodeDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatusCodeDescription());
        }
        if (value.getStatusCodeInfo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatusCodeInfo());
        }
        // A null token validity is stored as NULL rather than as a default number.
        if (value.getTokenValidity() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTokenValidity());
        }
        final int _tmp_8;
        _tmp_8 = value.getAutoScaEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        stmt.bindLong(23, value.getOrdinal());
        stmt.bindLong(24, value.getOrdinalItem());
        stmt.bindLong(25, value.getSynchronizingStatusValue());
        // The ten loan placeholders are filled from this object, or all set to NULL when it is
        // null.
        final LoanDetailsEntity _tmp_9 = value.getLoanDetails();
        if (_tmp_9 != null) {
          if (_tmp_9.getNextPaymentDate() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_9.getNextPaymentDate());
          }
          if (_tmp_9.getNextPaymentAmount() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmp_9.getNextPaymentAmount());
          }
          if (_tmp_9.getMaturityDate() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_9.getMaturityDate());
          }
          if (_tmp_9.getOpeningDate() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_9.getOpeningDate());
          }
          if (_tmp_9.getInterestRate() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmp_9.getInterestRate());
          }
          if (_tmp_9.getType() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_9.getType());
          }
          if (_tmp_9.getBorrowedCapital() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmp_9.getBorrowedCapital());
          }
          if (_tmp_9.getRepaidCapital() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmp_9.getRepaidCapital());
          }
          if (_tmp_9.getRemainingCapital() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmp_9.getRemainingCapital());
          }
          if (_tmp_9.getTotalEstimatedInterests() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmp_9.getTotalEstimatedInterests());
          }
        } else {
          // No loan details: the ten loan columns are written as NULL, which reads later interpret
          // as no LoanDetailsEntity at all.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    // Adapter for deleting one account row per entity; only the primary key value reaches the
    // statement.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so at most the row with that id is removed; an id with no stored row
        // deletes nothing.
        return "DELETE FROM `account` WHERE `id` = ?";
      }

      // Binds the single placeholder of the DELETE statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // Other fields of the entity do not affect which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds 36 placeholders: the 35 column values in insert order, and then the id again for the
    // WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint conflict and undoes its own changes, while
        // changes made earlier in the same transaction stay in place.
        return "UPDATE OR ABORT `account` SET `id` = ?,`name` = ?,`amount` = ?,`item_id` = ?,`bank_id` = ?,`account_type` = ?,`currency_code` = ?,`custom_is_pro` = ?,`custom_name` = ?,`custom_account_type` = ?,`is_hidden` = ?,`is_pro` = ?,`status_code` = ?,`is_paused` = ?,`updated_at` = ?,`last_refresh_date_time` = ?,`last_refresh_success_full` = ?,`used_for_analysis` = ?,`status_code_description` = ?,`status_code_info` = ?,`token_validity` = ?,`auto_sca_enabled` = ?,`ordinal` = ?,`ordinal_item` = ?,`synchronizing_status_value` = ?,`next_payment_date` = ?,`next_payment_amount` = ?,`maturity_date` = ?,`loan_opening_date` = ?,`loan_interest_rate` = ?,`loan_type` = ?,`borrowed_capital` = ?,`repaid_capital` = ?,`remaining_capital` = ?,`total_estimated_interests` = ? WHERE `id` = ?";
      }

      // Same 35 bindings as the inserts, followed by one extra binding for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // Placeholder 1 sets id to the same value that the WHERE clause matches on, so this
        // adapter never changes a row's key.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindLong(4, value.getItemId());
        stmt.bindLong(5, value.getBankId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrencyCode());
        }
        // Three-state encoding as in the inserts, so an update with customIsPro null clears the
        // stored choice to NULL.
        final Integer _tmp;
        if (value.getCustomIsPro() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCustomIsPro() != false ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getCustomName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomName());
        }
        if (value.getCustomType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomType());
        }
        final int _tmp_1;
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPro() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getStatusCode());
        final int _tmp_3;
        _tmp_3 = value.isPaused() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final String _tmp_4 = dateTimeConverter.toJson(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        final String _tmp_5 = dateTimeConverter.toJson(value.getLastRefreshDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        // Converted only when present, so clearing the last successful refresh on the entity
        // writes NULL.
        final String _tmp_6 = value.getLastRefreshSuccessFull() == null ? null : dateTimeConverter.toJson(value.getLastRefreshSuccessFull());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getUsedForAnalysis() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        if (value.getStatusCodeDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatusCodeDescription());
        }
        if (value.getStatusCodeInfo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatusCodeInfo());
        }
        if (value.getTokenValidity() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTokenValidity());
        }
        final int _tmp_8;
        _tmp_8 = value.getAutoScaEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        stmt.bindLong(23, value.getOrdinal());
        stmt.bindLong(24, value.getOrdinalItem());
        stmt.bindLong(25, value.getSynchronizingStatusValue());
        // Passing null loan details sets all ten loan columns to NULL, which erases any loan data
        // the row held.
        final LoanDetailsEntity _tmp_9 = value.getLoanDetails();
        if (_tmp_9 != null) {
          if (_tmp_9.getNextPaymentDate() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_9.getNextPaymentDate());
          }
          if (_tmp_9.getNextPaymentAmount() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmp_9.getNextPaymentAmount());
          }
          if (_tmp_9.getMaturityDate() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_9.getMaturityDate());
          }
          if (_tmp_9.getOpeningDate() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_9.getOpeningDate());
          }
          if (_tmp_9.getInterestRate() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmp_9.getInterestRate());
          }
          if (_tmp_9.getType() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_9.getType());
          }
          if (_tmp_9.getBorrowedCapital() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmp_9.getBorrowedCapital());
          }
          if (_tmp_9.getRepaidCapital() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmp_9.getRepaidCapital());
          }
          if (_tmp_9.getRemainingCapital() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmp_9.getRemainingCapital());
          }
          if (_tmp_9.getTotalEstimatedInterests() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmp_9.getTotalEstimatedInterests());
          }
        } else {
          // All ten loan columns are cleared here, matching how the read side treats an all-NULL
          // group as no loan.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // Placeholder 36 feeds WHERE `id` = ?. An entity whose id has no stored row updates
        // nothing.
        stmt.bindLong(36, value.getId());
      }
    };
  }

  // Fills the values of _map in place. Keys are bank ids; when the method returns, each key whose
  // bank row exists maps to its BankEntity, and keys with no row keep their null value. Callers
  // put each id with a null value first, then read the filled map.
  private void loadBanks(final LongSparseArray<BankEntity> _map) {
    // With no keys there is nothing to look up, so no query is built for an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks of the bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk map holds keys with null values, the same shape of input a caller passes, so
      // the recursive call treats it exactly like a direct request.
      LongSparseArray<BankEntity> _tmpInnerMap = new LongSparseArray<BankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts the keys in the current chunk; _mapIndex walks the whole key set once.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Walks the keys in order. With a limit of 999 and 2,100 keys, the chunk fills at the 999th
      // and the 1,998th key; each full chunk is loaded and merged, and the last 102 keys are
      // handled after the loop.
      while (_mapIndex < _limit) {
        // Only the key is copied; its value stays null until the recursive load fills it.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded at once, so no single query gets more bind arguments than the
        // limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The recursive call receives at most the limit, so it takes the direct query path below
          // instead of splitting again.
          loadBanks(_tmpInnerMap);
          // putAll copies the chunk's results back over the null placeholders in _map. Keys with
          // no bank row copy back as null, so every requested key is still present.
          _map.putAll(_tmpInnerMap);
          // Starts the next chunk empty, with its counter reset.
          _tmpInnerMap = new LongSparseArray<BankEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the remainder when the key count is not a multiple of the limit; for 2,100 keys and
      // a limit of 999, that is 102 keys.
      if (_tmpIndex > 0) {
        loadBanks(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns here so the full key set is not queried a second time on the direct path.
      return;
    }
    // The SQL is built at call time because the number of ? placeholders must equal the number of
    // keys.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The bank columns are listed explicitly, and the fixed cursor indexes below rely on this
    // exact order.
    _stringBuilder.append("SELECT `id`,`ordinal`,`name`,`normalized_name`,`country_code`,`primary_color`,`secondary_color`,`logo_url`,`home_icon_url`,`parent_bank_id`,`deeplink`,`form_fields`,`authentication_type`,`capabilities`,`account_types`,`is_highlighted`,`transfer_enabled`,`login_form_url`,`parent_name`,`score`,`ranking`,`is_new`,`is_premium`,`is_disabled`,`sca_type` FROM `bank` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // For three keys this appends ?,?,?, so the finished SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list takes arguments, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    // acquire hands out a query object from Room's shared pool with room for _argCount bindings.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1, so argument i+1 holds keyAt(i); for keys 4, 9 and 12, the arguments
    // are 4, 9 and 12 in that order.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs the lookup on the same database the caller uses, while the caller's account cursor is
    // still open for its second pass.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Finds the id column by name to use as the map key. A result of -1 means the column is
      // missing, and the method returns with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the column order of the SELECT text above, so reordering that
      // list requires the same change here.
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
      // Each bank row produces at most one entity, stored under its id.
      while (_cursor.moveToNext()) {
        // The key read here equals the bank's id, because _itemKeyIndex points at the id column.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys get a value, so the map never gains entries beyond the ids the
        // caller asked for.
        if (_map.containsKey(_tmpKey)) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
          final String _tmpName;
          // Nullable text columns are checked with isNull first, and null is passed to the entity.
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
          // parent_bank_id is a nullable Long and is checked with isNull, because getLong would
          // give 0 for NULL and make a missing parent look like id 0.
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFormFields)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFormFields);
          }
          // form_fields is read as text and handed to the converter, which builds the list. A NULL
          // column reaches the converter as a null string, and the converter decides the result.
          final List<BankFormFieldEntity> _tmpFormFields = formFieldConverter.fromJson(_tmp);
          final String _tmpAuthenticationType;
          if (_cursor.isNull(_cursorIndexOfAuthenticationType)) {
            _tmpAuthenticationType = null;
          } else {
            _tmpAuthenticationType = _cursor.getString(_cursorIndexOfAuthenticationType);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCapabilities)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCapabilities);
          }
          // capabilities and account_types both go through the string-list converter, with NULL
          // passed on as null.
          final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
          }
          // account_types is decoded the same way as capabilities, through the same converter
          // instance.
          final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
          final boolean _tmpIsHighlighted;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsHighlighted);
          // Flags are stored as integers, and any non-zero value reads as true. These columns are
          // not checked with isNull, so a NULL would read as 0, which is false.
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
          // score is a nullable Float and ranking a nullable Integer; both are checked with isNull
          // so that NULL stays null instead of becoming 0.
          final Float _tmpScore;
          if (_cursor.isNull(_cursorIndexOfScore)) {
            _tmpScore = null;
          } else {
            _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
          }
          // A missing ranking stays null here instead of reading as 0.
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
          // The constructor arguments follow the same order as the SELECT columns.
          final BankEntity _item_1 = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
          // Replaces the null placeholder for this key with the loaded bank.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closes the cursor even when a converter or constructor throws, so the lookup never leaves
      // a cursor open.
      _cursor.close();
    }
  }

  // Reports that no type converters have to be supplied from outside; the three converters used
  // here are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Emits the accounts that are not hidden, each paired with its bank, sorted by ordinal_item and
  // then ordinal. The Flow runs the query again whenever the bank or account table is written, so
  // a change to banks alone also produces a new list.
  @Override
  public Flow<List<AccountWithBankEntity>> observeAllSummaries() {
    // Rows with ordinal_item 0 come before rows with ordinal_item 1, and within ordinal_item 0,
    // ordinal 2 comes before ordinal 5. Only rows with is_hidden = 0 are included, which matches
    // how bind writes a false flag.
    final String _sql = "SELECT * FROM account WHERE is_hidden = 0 ORDER BY ordinal_item ASC,ordinal ASC ";
    // Zero bind arguments. The statement is reused for every emission and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names both tables the result depends on, so writes to either one cause a new
    // emission. The false flag runs each query outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank",
        "account"}, new Callable<List<AccountWithBankEntity>>() {
      @Override
      public List<AccountWithBankEntity> call() {
        // Opens the account cursor, which stays open through both passes and the nested bank
        // lookup.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          // Each column is found by name once per run. getColumnIndexOrThrow throws if SELECT * no
          // longer returns that column.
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // The first pass collects each distinct bank_id as a key with a null value. Repeated
          // bank ids collapse to one key, so the IN list holds no duplicates.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            // Reads only bank_id in this pass; the other columns are decoded in the second pass.
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Rewinds to before the first row so the second pass starts at row 0. Without it,
          // moveToNext would return false at once and the list would be empty.
          _cursor.moveToPosition(-1);
          // Fetches all the needed banks in one batched lookup, instead of one query per account.
          loadBanks(_collectionBank);
          // The list capacity is the row count, since each account row adds exactly one entry.
          final List<AccountWithBankEntity> _result = new ArrayList<AccountWithBankEntity>(_cursor.getCount());
          // The second pass builds the AccountEntity for each row and pairs it with its bank, in
          // the order set by ORDER BY.
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
            final long _tmpId;
            // id, amount, item_id and bank_id are read without null checks because the entity
            // holds them as primitives.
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
            // bank_id is kept on the entity and is also read again below for the bank lookup.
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
            // A NULL custom_is_pro reads back as a null Boolean, 0 as false and any other number
            // as true, which reverses the three-state write.
            final Boolean _tmpCustomIsPro;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomIsPro)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomIsPro);
            }
            // The Integer step keeps NULL apart from 0, so a custom choice of false is not
            // confused with no choice at all.
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            // Stored flags become booleans through != 0, so both 1 and any other non-zero value
            // read as true.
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
            // A NULL updated_at reaches the converter as a null string, and the converter's result
            // for that case becomes the entity's value.
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            // This timestamp is converted only when it is not null and otherwise stays null,
            // mirroring how bind writes it.
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            // token_validity keeps NULL as a null Integer, matching its nullable write.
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
            // Every loan column is checked for NULL before any LoanDetailsEntity is built.
            final LoanDetailsEntity _tmpLoanDetails;
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // All ten NULL means the account has no loan details. A row with only maturity_date
            // set still builds a LoanDetailsEntity whose other nine fields are null.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
              _tmpLoanDetails = null;
            } else {
              // Each loan field is read with its own null check, so a partly filled loan keeps
              // exactly the values that were stored.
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
              // The loan constructor takes the fields in the same order as the ten loan columns.
              _tmpLoanDetails = new LoanDetailsEntity(_tmpNextPaymentDate,_tmpNextPaymentAmount,_tmpMaturityDate,_tmpLoanOpeningDate,_tmpLoanInterestRate,_tmpLoanType,_tmpBorrowedCapital,_tmpRepaidCapital,_tmpRemainingCapital,_tmpTotalEstimatedInterests);
            }
            // AccountEntity takes loan details as its thirteenth argument, right after isPro,
            // which differs from the column order used when binding.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // Looks up the bank by this row's bank_id. A bank_id with no bank row gives null, so
            // the pair carries a null bank instead of dropping the account.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            // One pair is added per account row, so the list size equals the number of non-hidden
            // accounts.
            _result.add(new AccountWithBankEntity(_item,_bankEntityRelationCollection));
          }
          // The list may be empty when every account is hidden or the table has no rows; an empty
          // list is still emitted.
          return _result;
        } finally {
          // Closes the cursor but keeps the statement, because the Flow calls this Callable again
          // on each table change.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this Callable is garbage collected, since it may
      // run many times while the Flow is collected.
      @Override
      protected void finalize() {
        // Returns the query object to Room's pool once no further emissions can use it.
        _statement.release();
      }
    });
  }

  // One-shot read of every account with the given bank_id, hidden ones included, each paired with
  // its bank. The query has no ORDER BY, so it sets no order for the list.
  @Override
  public Object getSummaries(final long bankId, Continuation<? super List<AccountWithBankEntity>> $completion) {
    // Filters on bank_id with the bankId argument; is_hidden is not checked here.
    final String _sql = "SELECT * FROM account  WHERE bank_id = ?";
    // One bind argument, the bank id, bound as a long at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before execute runs, so the Callable only queries.
    _statement.bindLong(_argIndex, bankId);
    // A cancellation signal is created and handed to execute, which cancels it if the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the Callable away from the caller and resumes $completion with the finished list; the
    // false flag means no transaction is opened.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AccountWithBankEntity>>() {
      @Override
      public List<AccountWithBankEntity> call() {
        // The cursor is walked twice, first for bank ids and then for the entities, before it is
        // closed.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Every row here has the same bank_id, so this map ends with one key and loadBanks runs
          // a single-key IN query. With no matching rows, the map stays empty and loadBanks
          // returns at once.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Rewinds so the second pass sees every row again, starting from the first.
          _cursor.moveToPosition(-1);
          // Resolves the one bank shared by every row of this result.
          loadBanks(_collectionBank);
          // One entry per matching account row; the capacity comes from the cursor's row count.
          final List<AccountWithBankEntity> _result = new ArrayList<AccountWithBankEntity>(_cursor.getCount());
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
            // A NULL custom_is_pro stays null; 0 gives false and anything else gives true.
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            // last_refresh_success_full is converted only when it is not null, as on the write
            // side.
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // Ten NULL loan columns mean no loan; any single non-NULL column produces a
            // LoanDetailsEntity.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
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
            // The entity is built from this row's columns; loan details may be null, as decided
            // above.
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // Every account here maps to the same BankEntity object from the map, or all map to
            // null when that bank row is missing.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            _result.add(new AccountWithBankEntity(_item,_bankEntityRelationCollection));
          }
          // Returns an empty list, not null, when no account has this bank id.
          return _result;
        } finally {
          // Both the cursor and the statement are released here because this Callable runs only
          // once.
          _cursor.close();
          // Hands the query object back to Room's pool after its single use.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the accounts whose item_id equals the itemId argument, hidden ones included, sorted by
  // ordinal_item and then ordinal. The Flow runs the query again when bank or account changes.
  @Override
  public Flow<List<AccountWithBankEntity>> observeByBankId(final long itemId) {
    // Filters item_id with the itemId argument. The bank ids collected below can differ from row
    // to row, so the IN list may hold several keys.
    final String _sql = "SELECT * FROM account WHERE item_id = ? ORDER BY ordinal_item ASC,ordinal ASC ";
    // One bind argument, bound once and kept for every emission of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // Both tables are watched, so renaming a bank emits a new list even when no account row
    // changed.
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank",
        "account"}, new Callable<List<AccountWithBankEntity>>() {
      @Override
      public List<AccountWithBankEntity> call() {
        // Each emission opens a new cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Collects each distinct bank id among this item's accounts; two accounts at the same
          // bank share one key.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Moves back to before the first row, ready for the building pass.
          _cursor.moveToPosition(-1);
          // The banks are loaded once per emission, so every emission carries the bank data as it
          // currently stands.
          loadBanks(_collectionBank);
          final List<AccountWithBankEntity> _result = new ArrayList<AccountWithBankEntity>(_cursor.getCount());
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
            // Converts the stored integer back to the three-state Boolean: NULL gives null, 0
            // gives false, anything else gives true.
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            // Stays null without calling the converter when the column is NULL.
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // Null loan details only when none of the ten loan columns holds a value.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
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
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // The bank is looked up by this row's own bank_id, so accounts under one item can pair
            // with different banks.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            _result.add(new AccountWithBankEntity(_item,_bankEntityRelationCollection));
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement lives on for later emissions.
          _cursor.close();
        }
      }

      // Releases the statement once the Callable is no longer reachable, since the Flow may still
      // run it again until then.
      @Override
      protected void finalize() {
        // Returns the bound statement to the pool; until this runs, it holds the itemId binding.
        _statement.release();
      }
    });
  }

  // One-shot read of the account with this id, together with its bank. The continuation receives
  // null when no account has the id.
  @Override
  public Object getSummaryById(final long id, Continuation<? super AccountWithBankEntity> $completion) {
    // Only the first row is used. If several rows matched, the one with the lowest ordinal_item
    // and then ordinal would be returned.
    final String _sql = "SELECT * FROM account WHERE id = ? ORDER BY ordinal_item ASC,ordinal ASC ";
    // One bind argument, the account id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // execute cancels this signal if the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable returns a single pair or null instead of a list.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AccountWithBankEntity>() {
      @Override
      public AccountWithBankEntity call() {
        // The cursor normally holds zero or one row.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Collects the bank id of every matching row, though only the first row becomes the
          // result.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Rewinds after the collection pass; moveToFirst below would also reposition the cursor
          // on its own.
          _cursor.moveToPosition(-1);
          // For a found account, the map holds its one bank id, so this is a single-key lookup.
          loadBanks(_collectionBank);
          // Assigned in exactly one branch below: a built pair or null.
          final AccountWithBankEntity _result;
          // moveToFirst goes straight to row 0. A false result means the id matched nothing.
          if (_cursor.moveToFirst()) {
            final AccountEntity _item_1;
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
            // A NULL custom_is_pro stays null; any non-zero value reads as true.
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            // Converted only when a value is stored; otherwise the field stays null.
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // No loan data when all ten columns are NULL; otherwise a LoanDetailsEntity is built,
            // even if only one field is set.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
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
            _item_1 = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // The bank may be null if no bank row has this account's bank_id.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            // Pairs the single account with its bank, or with null.
            _result = new AccountWithBankEntity(_item_1,_bankEntityRelationCollection);
          } else {
            // With no row, the result is null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether a pair was built or not.
          _cursor.close();
          // The statement goes back to the pool right away, because this read never runs again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of the single account with this id, paired with its bank. It emits null while no account
  // has the id, and emits again each time bank or account changes, including changes to other
  // rows.
  @Override
  public Flow<AccountWithBankEntity> observeSummaryById(final long id) {
    // Same query as getSummaryById, but bound once and re-run for each emission.
    final String _sql = "SELECT * FROM account WHERE id = ? ORDER BY ordinal_item ASC,ordinal ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watching bank as well means a change to the paired bank produces a fresh pair.
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank",
        "account"}, new Callable<AccountWithBankEntity>() {
      @Override
      public AccountWithBankEntity call() {
        // Opens a new cursor for each emission; the bound id stays the same.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Holds at most the bank ids of the matching rows, normally one.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Rewinds before the single-row read.
          _cursor.moveToPosition(-1);
          // Loads the account's bank before the pair is built, so the pair never waits on a second
          // query.
          loadBanks(_collectionBank);
          final AccountWithBankEntity _result;
          // If the account is deleted later, this branch is skipped on the next run and the Flow
          // emits null.
          if (_cursor.moveToFirst()) {
            final AccountEntity _item_1;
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
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // All ten loan columns NULL gives null loan details; any value present builds the
            // object.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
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
            _item_1 = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // Looks up the bank loaded above by this account's bank_id.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            _result = new AccountWithBankEntity(_item_1,_bankEntityRelationCollection);
          } else {
            // Emitting null lets collectors see that the account no longer exists.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed, because the statement is bound for later runs.
          _cursor.close();
        }
      }

      // Frees the statement only once the Flow's Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of all accounts, sorted like observeAllSummaries. Unlike that method, is_hidden
  // is not filtered, so hidden accounts are included.
  @Override
  public Object getAllSummaries(Continuation<? super List<AccountWithBankEntity>> $completion) {
    // No WHERE clause, so every row is returned, ordered by ordinal_item and then ordinal.
    final String _sql = "SELECT * FROM account ORDER BY ordinal_item ASC,ordinal ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AccountWithBankEntity>>() {
      @Override
      public List<AccountWithBankEntity> call() {
        // The cursor covers the whole table and is walked twice.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
          final int _cursorIndexOfLoanOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_opening_date");
          final int _cursorIndexOfLoanInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_interest_rate");
          final int _cursorIndexOfLoanType = CursorUtil.getColumnIndexOrThrow(_cursor, "loan_type");
          final int _cursorIndexOfBorrowedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowed_capital");
          final int _cursorIndexOfRepaidCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "repaid_capital");
          final int _cursorIndexOfRemainingCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_capital");
          final int _cursorIndexOfTotalEstimatedInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_estimated_interests");
          // Gathers every distinct bank id across all accounts; with more distinct ids than the
          // bind limit, loadBanks splits them into chunks.
          final LongSparseArray<BankEntity> _collectionBank = new LongSparseArray<BankEntity>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBankId);
            _collectionBank.put(_tmpKey, null);
          }
          // Goes back to before the first row for the building pass.
          _cursor.moveToPosition(-1);
          // A single call fills in all banks, whatever the number of accounts.
          loadBanks(_collectionBank);
          // Capacity equals the number of account rows.
          final List<AccountWithBankEntity> _result = new ArrayList<AccountWithBankEntity>(_cursor.getCount());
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
            // Restores the three states of custom_is_pro: null, false for 0, true for any other
            // value.
            _tmpCustomIsPro = _tmp == null ? null : _tmp != 0;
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
            _tmpUpdatedAt = dateTimeConverter.fromJson(_tmp_4);
            final Instant _tmpLastRefreshDateTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastRefreshDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastRefreshDateTime);
            }
            _tmpLastRefreshDateTime = dateTimeConverter.fromJson(_tmp_5);
            final Instant _tmpLastRefreshSuccessFull;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastRefreshSuccessFull)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLastRefreshSuccessFull);
            }
            // Null-checked before conversion, mirroring the write adapters.
            _tmpLastRefreshSuccessFull = _tmp_6 == null ? null : dateTimeConverter.fromJson(_tmp_6);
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
            final boolean _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfNextPaymentDate);
            final boolean _tmp_10;
            _tmp_10 = _cursor.isNull(_cursorIndexOfNextPaymentAmount);
            final boolean _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfMaturityDate);
            final boolean _tmp_12;
            _tmp_12 = _cursor.isNull(_cursorIndexOfLoanOpeningDate);
            final boolean _tmp_13;
            _tmp_13 = _cursor.isNull(_cursorIndexOfLoanInterestRate);
            final boolean _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLoanType);
            final boolean _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfBorrowedCapital);
            final boolean _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfRepaidCapital);
            final boolean _tmp_17;
            _tmp_17 = _cursor.isNull(_cursorIndexOfRemainingCapital);
            final boolean _tmp_18;
            _tmp_18 = _cursor.isNull(_cursorIndexOfTotalEstimatedInterests);
            // Ten NULL loan columns give null loan details.
            if (_tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18) {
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
            _item = new AccountEntity(_tmpId,_tmpName,_tmpAmount,_tmpItemId,_tmpBankId,_tmpType,_tmpCurrencyCode,_tmpCustomIsPro,_tmpCustomName,_tmpCustomType,_tmpIsHidden,_tmpIsPro,_tmpLoanDetails,_tmpStatusCode,_tmpIsPaused,_tmpUpdatedAt,_tmpLastRefreshDateTime,_tmpLastRefreshSuccessFull,_tmpUsedForAnalysis,_tmpStatusCodeDescription,_tmpStatusCodeInfo,_tmpTokenValidity,_tmpAutoScaEnabled,_tmpOrdinal,_tmpOrdinalItem,_tmpSynchronizingStatusValue);
            // Accounts whose bank row is missing still appear in the list, paired with a null
            // bank.
            final BankEntity _bankEntityRelationCollection = _collectionBank.get(_cursor.getLong(_cursorIndexOfBankId));
            _result.add(new AccountWithBankEntity(_item,_bankEntityRelationCollection));
          }
          return _result;
        } finally {
          // The cursor is closed even if building an entity throws.
          _cursor.close();
          // The statement goes back to the pool after this single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts each account and skips any that clash with a stored row. The result holds one row id
  // per input item, in input order, with -1 for each skipped item.
  @Override
  public Object insertAll(final AccountEntity[] items, final Continuation<? super List<Long>> $completion) {
    // The true flag asks execute to run the Callable as a write within a Room transaction; the
    // begin and end calls inside nest in it.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // Either every item is written or none is: if an insert throws, endTransaction runs
        // without setTransactionSuccessful and rolls back the rows already inserted.
        database.beginTransaction();
        try {
          // Binds and runs the IGNORE statement once per item; an empty array gives an empty list.
          final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(items);
          // Must come after all inserts and before endTransaction; without it, even a fully
          // successful batch would be rolled back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Commits when the transaction was marked successful and rolls back otherwise.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces each account and returns the new row id for each item, in input order. On
  // a clash, the stored row is replaced by one built from all 35 columns of the entity.
  @Override
  public Object upsertAll(final AccountEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs inside a transaction, so a failure part-way through leaves none of the batch written.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // REPLACE removes the clashing row and inserts a fresh one, so no column keeps its old
          // value. For example, upserting an account whose loan details are null clears all ten
          // loan columns of the stored row.
          final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
          // Marks the batch for commit only after every item has been written.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Ends the transaction; it commits only if it was marked successful above.
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
