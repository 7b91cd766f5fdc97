/*
 * Reads and writes rows of the SQLite `bank` table through Room. Each row becomes a BankEntity,
 * and seven of the read methods also wrap it as a FullBankEntity together with the banks whose
 * parent_bank_id points at it. The constructor builds four statement adapters that share the
 * database handle and the two JSON converters, which turn form fields and string lists into text
 * columns and back. Those seven readers run their query, gather the row ids into a
 * LongSparseArray, let loadChildBanks fill each id's list with one batched IN query, then walk the
 * cursor again to build the results. Methods returning Flow re-run their query whenever Room
 * reports a change to `bank` and release their statement only in finalize, while methods taking a
 * Continuation run once and release it in a finally block.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.bank.FullBankEntity;
import app.converters.BankFormFieldsConverter;
import app.converters.StringListConverter;

import com.cysarex.database.entities.BankEntity;
import com.cysarex.database.entities.BankFormFieldEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * DAO implementation over one RoomDatabase. Each method acquires its own statement and cursor;
 * only the adapters and converters created once in the constructor are shared between calls.
 */
@SuppressWarnings("unchecked")
public final class BankDao2 implements BankDao {
  /**
   * The handle every adapter, query and transaction in this class runs on; it is the one passed to
   * the constructor and is never replaced.
   */
  private final RoomDatabase database;

  /**
   * Writes all 25 columns with INSERT OR REPLACE, so a row whose id already exists is replaced by
   * the new values rather than rejected; insertBanks and upsertAll both go through it.
   */
  private final EntityInsertionAdapter<BankEntity> insertAdapter;

  /**
   * Same 25-column insert but with OR IGNORE: a row that conflicts with a stored one is skipped
   * and the stored row stays as it was. insertAll is its only user here.
   */
  private final EntityInsertionAdapter<BankEntity> insertIgnoreAdapter;

  /**
   * Deletes one row per entity, matching on id alone; the other fields of the entity passed in
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter<BankEntity> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the entity's id; OR ABORT makes a constraint
   * conflict fail the statement instead of replacing or skipping.
   */
  private final EntityDeletionOrUpdateAdapter<BankEntity> updateAdapter;

  /**
   * Converts the form field list to JSON text for the form_fields column and back. One instance
   * serves all three binding adapters and every reader, so a change to its format affects stored
   * rows and reads alike.
   */
  private final BankFormFieldsConverter formFieldConverter = new BankFormFieldsConverter();

  /**
   * Handles both list-of-string columns, capabilities and account_types, the way the form field
   * converter handles form_fields.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Builds the four adapters once on the given database. The adapters read the converter fields
   * only when bind runs, and by then the field initialisers above have set them.
   */
  public BankDao2(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<BankEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column list and placeholder count must stay in the same order as the bind indexes below:
        // index 1 is id, 12 is form_fields and 25 is sca_type. Adding a column needs a new `?`, a
        // new bind call and matching reads in loadChildBanks, whose reads go by position.
        return "INSERT OR REPLACE INTO `bank` (`id`,`ordinal`,`name`,`normalized_name`,`country_code`,`primary_color`,`secondary_color`,`logo_url`,`home_icon_url`,`parent_bank_id`,`deeplink`,`form_fields`,`authentication_type`,`capabilities`,`account_types`,`is_highlighted`,`transfer_enabled`,`login_form_url`,`parent_name`,`score`,`ranking`,`is_new`,`is_premium`,`is_disabled`,`sca_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 25 placeholders from the entity. Nullable text and number fields bind SQL NULL
      // when absent, id and ordinal are bound directly, and each boolean is stored as the integer
      // 1 or 0.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankEntity entity) {
        // The id is bound as given; under REPLACE, an id equal to a stored row's id replaces that
        // row.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrdinal());
        // Each nullable string gets this same null check because bindString does not accept a Java
        // null; NULL is written explicitly instead.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getNormalizedName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNormalizedName());
        }
        // country_code is the column observeByName matches with LIKE and observeBankNames lists.
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getPrimaryColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPrimaryColor());
        }
        if (entity.getSecondaryColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSecondaryColor());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getHomeIconUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHomeIconUrl());
        }
        // A null parent id is stored as NULL. Such a row is never returned by loadChildBanks,
        // since `NULL IN (...)` is never true, so it never appears in any bank's child list.
        if (entity.getParentBankId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getParentBankId());
        }
        if (entity.getDeeplink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDeeplink());
        }
        // The form field list is serialised first. Whether an empty or null list becomes NULL or
        // some text is up to the converter; only a null return is written as NULL.
        final String _tmp = formFieldConverter.toJson(entity.getFormFields());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        if (entity.getAuthenticationType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAuthenticationType());
        }
        // capabilities here and account_types next go through the same string-list converter, each
        // bound to its own column, 14 and 15.
        final String _tmp_1 = stringListConverter.toJson(entity.getCapabilities());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final String _tmp_2 = stringListConverter.toJson(entity.getAccountTypes());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        // Booleans become 1 for true and 0 for false. The readers turn any non-zero integer back
        // into true, so a stored 2 would also read as true.
        final int _tmp_3 = entity.isHighlighted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.getTransferEnabled() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        if (entity.getLoginFormUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLoginFormUrl());
        }
        // parent_name is plain text. A NULL here matches neither `IS ""` nor `parent_name = ?`, so
        // such a row is left out of every query in this class that filters on parent_name.
        if (entity.getParentName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getParentName());
        }
        // score is a Float widened to double for binding. The readers call getFloat, and because
        // float-to-double widening is exact, a value such as 0.1f reads back as the same float.
        if (entity.getScore() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getScore());
        }
        // ranking is stored as an integer or NULL; observeBankSummaries keeps only rows where it
        // is not NULL and sorts on it.
        if (entity.getRanking() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getRanking());
        }
        // is_new and is_disabled, on the next lines, feed the filters in observeAllBankSummaries,
        // getBanksByName and getByNameAndCountry, which compare them with 1 and 0.
        final int _tmp_5 = entity.isNew() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6 = entity.isPremium() ? 1 : 0;
        statement.bindLong(23, _tmp_6);
        final int _tmp_7 = entity.isDisabled() ? 1 : 0;
        statement.bindLong(24, _tmp_7);
        // sca_type is the last placeholder, 25; the update adapter reuses these same positions and
        // adds a 26th.
        if (entity.getScaType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getScaType());
        }
      }
    };
    // Second insert adapter with the same binding order; only its conflict clause differs, so a
    // change to one bind method must be repeated in the other two binding adapters.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<BankEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE keeps the stored row when the new one conflicts. The id reported for a skipped
        // row is -1, since no row was inserted.
        return "INSERT OR IGNORE INTO `bank` (`id`,`ordinal`,`name`,`normalized_name`,`country_code`,`primary_color`,`secondary_color`,`logo_url`,`home_icon_url`,`parent_bank_id`,`deeplink`,`form_fields`,`authentication_type`,`capabilities`,`account_types`,`is_highlighted`,`transfer_enabled`,`login_form_url`,`parent_name`,`score`,`ranking`,`is_new`,`is_premium`,`is_disabled`,`sca_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds exactly as the REPLACE adapter does, index for index.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrdinal());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // normalized_name is the text that the LIKE searches in getBanksByName and
        // getByNameAndCountry run against.
        if (entity.getNormalizedName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNormalizedName());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getPrimaryColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPrimaryColor());
        }
        if (entity.getSecondaryColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSecondaryColor());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getHomeIconUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHomeIconUrl());
        }
        // parent_bank_id at index 10 is the value loadChildBanks matches on when it gathers a
        // bank's children.
        if (entity.getParentBankId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getParentBankId());
        }
        if (entity.getDeeplink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDeeplink());
        }
        // As in the REPLACE adapter, a null converter result becomes NULL in form_fields;
        // getByNameAndCountry later compares this column with the text '[]'.
        final String _tmp = formFieldConverter.toJson(entity.getFormFields());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        if (entity.getAuthenticationType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAuthenticationType());
        }
        final String _tmp_1 = stringListConverter.toJson(entity.getCapabilities());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final String _tmp_2 = stringListConverter.toJson(entity.getAccountTypes());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        final int _tmp_3 = entity.isHighlighted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.getTransferEnabled() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        if (entity.getLoginFormUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLoginFormUrl());
        }
        if (entity.getParentName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getParentName());
        }
        if (entity.getScore() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getScore());
        }
        if (entity.getRanking() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getRanking());
        }
        final int _tmp_5 = entity.isNew() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6 = entity.isPremium() ? 1 : 0;
        statement.bindLong(23, _tmp_6);
        final int _tmp_7 = entity.isDisabled() ? 1 : 0;
        statement.bindLong(24, _tmp_7);
        if (entity.getScaType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getScaType());
        }
      }
    };
    // Removes rows by id alone; an id that is not stored deletes nothing and raises no error.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BankEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `bank` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankEntity entity) {
        // Only parameter 1 is bound; the rest of the entity is ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter: SET lists all 25 columns, and WHERE takes the id once more as a 26th
    // parameter.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BankEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Setting `id` to the value it is matched on leaves the key unchanged; an entity whose id
        // is not stored updates nothing.
        return "UPDATE OR ABORT `bank` SET `id` = ?,`ordinal` = ?,`name` = ?,`normalized_name` = ?,`country_code` = ?,`primary_color` = ?,`secondary_color` = ?,`logo_url` = ?,`home_icon_url` = ?,`parent_bank_id` = ?,`deeplink` = ?,`form_fields` = ?,`authentication_type` = ?,`capabilities` = ?,`account_types` = ?,`is_highlighted` = ?,`transfer_enabled` = ?,`login_form_url` = ?,`parent_name` = ?,`score` = ?,`ranking` = ?,`is_new` = ?,`is_premium` = ?,`is_disabled` = ?,`sca_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankEntity entity) {
        // Parameters 1 to 25 repeat the insert layout exactly, so the SET order and the insert
        // column order must stay the same.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrdinal());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getNormalizedName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNormalizedName());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getPrimaryColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPrimaryColor());
        }
        if (entity.getSecondaryColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSecondaryColor());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getHomeIconUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHomeIconUrl());
        }
        if (entity.getParentBankId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getParentBankId());
        }
        if (entity.getDeeplink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDeeplink());
        }
        final String _tmp = formFieldConverter.toJson(entity.getFormFields());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        if (entity.getAuthenticationType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAuthenticationType());
        }
        final String _tmp_1 = stringListConverter.toJson(entity.getCapabilities());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final String _tmp_2 = stringListConverter.toJson(entity.getAccountTypes());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        final int _tmp_3 = entity.isHighlighted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.getTransferEnabled() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        if (entity.getLoginFormUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLoginFormUrl());
        }
        if (entity.getParentName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getParentName());
        }
        if (entity.getScore() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getScore());
        }
        if (entity.getRanking() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getRanking());
        }
        final int _tmp_5 = entity.isNew() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6 = entity.isPremium() ? 1 : 0;
        statement.bindLong(23, _tmp_6);
        final int _tmp_7 = entity.isDisabled() ? 1 : 0;
        statement.bindLong(24, _tmp_7);
        if (entity.getScaType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getScaType());
        }
        // Parameter 26 fills the WHERE clause with the same id bound at 1; an entity with id 7
        // runs SET id = 7, ... WHERE id = 7.
        statement.bindLong(26, entity.getId());
      }
    };
  }

  // Fills each parent id's list with the banks whose parent_bank_id matches, querying in chunks
  // that stay within the bind parameter limit.
  private void loadChildBanks(@NonNull final LongSparseArray<ArrayList<BankEntity>> _map) {
    // Empty input returns before any SQL is built, so no query with an empty IN list is ever sent.
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than one statement may bind, the keys are split into chunks of
    // RoomDatabase.MAX_BIND_PARAMETER_CNT and each chunk goes through a recursive call. With that
    // limit at 999, 2003 parent ids go out as calls of 999, 999 and 5 keys, each small enough to
    // take the single-query path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<BankEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<BankEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same ArrayList objects as the caller's map, so children the
        // recursive call adds appear directly in the caller's lists with no merging step.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent at once and a fresh map started, so no key is sent twice.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadChildBanks(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<BankEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // What is left after the last full chunk, between 1 and the limit minus one keys, goes out
      // in a final call. A count that divides evenly leaves _tmpIndex at 0 and skips it.
      if (_tmpIndex > 0) {
        loadChildBanks(_tmpInnerMap);
      }
      // The chunked calls have done all the work, so the single-query path below must not also run
      // for the full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named in a fixed order because the reads below use positions 0 to 24, not names;
    // reordering this list would shift every field.
    _stringBuilder.append("SELECT `id`,`ordinal`,`name`,`normalized_name`,`country_code`,`primary_color`,`secondary_color`,`logo_url`,`home_icon_url`,`parent_bank_id`,`deeplink`,`form_fields`,`authentication_type`,`capabilities`,`account_types`,`is_highlighted`,`transfer_enabled`,`login_form_url`,`parent_name`,`score`,`ranking`,`is_new`,`is_premium`,`is_disabled`,`sca_type` FROM `bank` WHERE `parent_bank_id` IN (");
    final int _inputSize = _map.size();
    // One `?` per key: three parent ids give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // acquire takes a statement from Room's shared pool with room for _argCount arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own index order, starting at parameter 1. LongSparseArray keeps
    // its keys sorted, so the placeholders receive ascending ids.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No cancellation signal and no transaction of its own: the child query runs inside whatever
    // transaction the caller holds, which here is only observeByName's.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndex(_cursor, "parent_bank_id");
      // If the result has no parent_bank_id column, the lists stay as they are and the method
      // returns; the finally block still closes the cursor.
      if (_cursorIndexOfParentBankId == -1) {
        return;
      }
      // Each child row is matched back to its parent's list by its parent_bank_id value.
      while (_cursor.moveToNext()) {
        final ArrayList<BankEntity> _tmpRelation = _map.get(_cursor.getLong(_cursorIndexOfParentBankId));
        // A row whose parent id is not a key in this map gets no list and is skipped, though the
        // IN filter already limits rows to those keys.
        if (_tmpRelation != null) {
          final BankEntity _item;
          final long _tmpId;
          // Fields are read by position, matching the explicit column list in the SELECT above:
          // position 0 is id, 9 is parent_bank_id and 24 is sca_type.
          _tmpId = _cursor.getLong(0);
          final int _tmpOrdinal;
          _tmpOrdinal = _cursor.getInt(1);
          final String _tmpName;
          if (_cursor.isNull(2)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(2);
          }
          final String _tmpNormalizedName;
          if (_cursor.isNull(3)) {
            _tmpNormalizedName = null;
          } else {
            _tmpNormalizedName = _cursor.getString(3);
          }
          final String _tmpCountryCode;
          if (_cursor.isNull(4)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _cursor.getString(4);
          }
          final String _tmpPrimaryColor;
          if (_cursor.isNull(5)) {
            _tmpPrimaryColor = null;
          } else {
            _tmpPrimaryColor = _cursor.getString(5);
          }
          final String _tmpSecondaryColor;
          if (_cursor.isNull(6)) {
            _tmpSecondaryColor = null;
          } else {
            _tmpSecondaryColor = _cursor.getString(6);
          }
          final String _tmpLogoUrl;
          if (_cursor.isNull(7)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(7);
          }
          final String _tmpHomeIconUrl;
          if (_cursor.isNull(8)) {
            _tmpHomeIconUrl = null;
          } else {
            _tmpHomeIconUrl = _cursor.getString(8);
          }
          // Each child keeps its own parent_bank_id in the entity, so a child built here carries
          // the id of the bank whose list it joins.
          final Long _tmpParentBankId;
          if (_cursor.isNull(9)) {
            _tmpParentBankId = null;
          } else {
            _tmpParentBankId = _cursor.getLong(9);
          }
          final String _tmpDeeplink;
          if (_cursor.isNull(10)) {
            _tmpDeeplink = null;
          } else {
            _tmpDeeplink = _cursor.getString(10);
          }
          // The form_fields text, or null, is handed to the converter; what null turns into is up
          // to the converter.
          final String _tmp;
          if (_cursor.isNull(11)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(11);
          }
          final List<BankFormFieldEntity> _tmpFormFields = formFieldConverter.fromJson(_tmp);
          final String _tmpAuthenticationType;
          if (_cursor.isNull(12)) {
            _tmpAuthenticationType = null;
          } else {
            _tmpAuthenticationType = _cursor.getString(12);
          }
          final String _tmp_1;
          if (_cursor.isNull(13)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(13);
          }
          final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
          final String _tmp_2;
          if (_cursor.isNull(14)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(14);
          }
          final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
          // Integer columns 15, 16, 21, 22 and 23 hold booleans; zero reads as false and anything
          // else as true.
          final boolean _tmpIsHighlighted;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(15);
          _tmpIsHighlighted = _tmp_3 != 0;
          final boolean _tmpTransferEnabled;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(16);
          _tmpTransferEnabled = _tmp_4 != 0;
          final String _tmpLoginFormUrl;
          if (_cursor.isNull(17)) {
            _tmpLoginFormUrl = null;
          } else {
            _tmpLoginFormUrl = _cursor.getString(17);
          }
          final String _tmpParentName;
          if (_cursor.isNull(18)) {
            _tmpParentName = null;
          } else {
            _tmpParentName = _cursor.getString(18);
          }
          // score and ranking stay boxed so that a NULL column gives null rather than 0.
          final Float _tmpScore;
          if (_cursor.isNull(19)) {
            _tmpScore = null;
          } else {
            _tmpScore = _cursor.getFloat(19);
          }
          final Integer _tmpRanking;
          if (_cursor.isNull(20)) {
            _tmpRanking = null;
          } else {
            _tmpRanking = _cursor.getInt(20);
          }
          final boolean _tmpIsNew;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(21);
          _tmpIsNew = _tmp_5 != 0;
          final boolean _tmpIsPremium;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(22);
          _tmpIsPremium = _tmp_6 != 0;
          final boolean _tmpIsDisabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(23);
          _tmpIsDisabled = _tmp_7 != 0;
          final String _tmpScaType;
          if (_cursor.isNull(24)) {
            _tmpScaType = null;
          } else {
            _tmpScaType = _cursor.getString(24);
          }
          // The constructor takes the 25 values in column order. Children built here get no child
          // lists of their own, because this method loads only one level.
          _item = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
          // The child joins the list shared with the caller, which is how it reaches the
          // FullBankEntity built later.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      // Closing in finally also covers the early return taken when the column is missing.
      _cursor.close();
    }
  }

  /**
   * Returns no converter classes: both converters are created directly as fields, so this DAO asks
   * the database for none.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Emits the banks whose id is in the given list, each with its children, and emits again
   * whenever Room reports a change to `bank`. Each element of ids is unboxed for binding, so the
   * list must not contain null. The statement is built once here, so later changes to the list do
   * not reach the query.
   */
  @Override
  public Flow<List<FullBankEntity>> observeByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bank WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One statement serves every re-run of the flow; it goes back to the pool only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // createFlow re-runs the callable on each change to the listed table; false means Room does
    // not open a transaction around the call.
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank"}, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          // Columns are looked up by name because `SELECT *` does not fix their order in the query
          // text; the OrThrow form fails at once if a column is missing instead of reading a wrong
          // one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          // Maps each returned bank id to the list that will hold its children.
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          // First pass: register an empty list for every id in the result; a repeated id reuses
          // the list already stored.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewind to before the first row so the second pass below starts again at row 0.
          _cursor.moveToPosition(-1);
          // One batched query fills every list, instead of one query per bank.
          loadChildBanks(_collectionChildBanks);
          // Sized to the row count, since each row yields one FullBankEntity.
          final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullBankEntity _item;
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            // The parent bank itself, built from the by-name column indexes found above.
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // Looks the children up again by this row's id. The first pass registered every id, so
            // the empty-list fallback only guards the case where no list is found.
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            // The FullBankEntity receives the list object from the map, not a copy made here.
            _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow may call the callable many times, so the statement is handed back to Room's
        // pool only when this callable object is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Runs once for the coroutine behind continuation and returns the enabled banks with an empty
   * parent_name whose normalized_name contains query. An empty query returns every such bank. A
   * null query binds NULL, which makes both `NULL = ''` and the LIKE NULL, so no row matches and
   * the list is empty.
   */
  @Override
  public Object getBanksByName(final String query, final Continuation<? super List<FullBankEntity>> continuation) {
    // `IS 0` and `IS ""` do not let NULL pass: a row with NULL in is_disabled or parent_name is
    // left out. SQLite's LIKE ignores ASCII case by default, and a `%` or `_` inside query acts as
    // a wildcard; query "ank" matches a normalized_name of "Bank One".
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM bank\n"
            + "        WHERE (\n"
            + "            ? = ''\n"
            + "            OR \n"
            + "            (normalized_name LIKE '%' || ? || '%'))\n"
            + "\n"
            + "        AND is_disabled IS 0\n"
            + "        AND parent_name IS  \"\"\n"
            + "    ";
    // Two placeholders, both filled with the same query value: the first for the empty check, the
    // second inside the LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // execute runs the callable once and resumes continuation with its result; false means no
    // transaction is opened around it.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          // Same two-pass shape as observeByIds: ids first, then children in one query, then the
          // rows themselves.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          // Back to before the first row for the building pass.
          _cursor.moveToPosition(-1);
          loadChildBanks(_collectionChildBanks);
          final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullBankEntity _item;
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // Looked up by the id read again from the current row, which equals _tmpId above.
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This call runs only once, so the statement goes back to the pool right here rather
          // than in a finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The filter is on country_code: it emits highlighted banks with an empty parent_name whose
   * country_code matches the argument under LIKE, and re-emits on each change to `bank`. Without
   * wildcards LIKE acts as an ASCII case-insensitive equality, so "fr" matches "FR". A `%` in the
   * argument widens the match, and null binds NULL and yields no rows.
   */
  @Override
  public Flow<List<FullBankEntity>> observeByName(final String countryCode) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM bank\n"
            + "        WHERE parent_name IS \"\"\n"
            + "        AND is_highlighted = 1\n"
            + "        AND country_code LIKE ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    // true runs the callable on Room's transaction dispatcher; the callable opens its own
    // transaction below so the bank query and the child query read one consistent state.
    return CoroutinesRoom.createFlow(database, true, new String[] {"bank"}, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        // Begun before the first query and ended in the outer finally, so both the main read and
        // the child read see the same data.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
            final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
            final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
            final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
            final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
            final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
            final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
            final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
            final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
            final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
            final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
            final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
            final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
            // The child map for the highlighted banks, keyed by their ids.
            final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<BankEntity>();
                _collectionChildBanks.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewind after the id pass; still inside the transaction, so the child query that
            // follows sees the same rows.
            _cursor.moveToPosition(-1);
            // loadChildBanks runs inside this transaction; this is the only caller where that
            // holds.
            loadChildBanks(_collectionChildBanks);
            final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final FullBankEntity _item;
              final BankEntity _tmpBank;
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
              final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
              }
              final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
              _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
              ArrayList<BankEntity> _tmpChildBanksCollection = null;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
              if (_tmpChildBanksCollection == null) {
                _tmpChildBanksCollection = new ArrayList<BankEntity>();
              }
              // Each highlighted bank is paired with the list loadChildBanks filled for its id.
              _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
              _result.add(_item);
            }
            // Marked successful only after every row is built; an exception before this makes
            // endTransaction roll back, which for a read leaves the data as it was.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction whether or not it was marked successful, after the inner finally
          // has closed the cursor.
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // As in the other flows, the shared statement is released only when this callable is
        // collected.
        _statement.release();
      }
    });
  }

  /**
   * Runs once and returns the enabled banks whose parent_name equals parentName, optionally
   * narrowed by searchName. An empty searchName keeps all of them; otherwise a row must also have
   * form_fields text other than '[]' and a normalized_name containing searchName. A null
   * parentName makes `parent_name = NULL` unknown for every row, so the result is empty.
   */
  @Override
  public Object getByNameAndCountry(final String parentName, final String searchName,
      final Continuation<? super List<FullBankEntity>> continuation) {
    // A NULL form_fields makes `form_fields != '[]'` NULL, so such rows drop out whenever
    // searchName is non-empty. With parentName "Group" and searchName "", every enabled row with
    // that parent name is returned; searchName "ab" keeps only those with form fields other than
    // '[]' and "ab" somewhere in normalized_name.
    final String _sql = "SELECT * FROM bank WHERE  parent_name = ? AND (\n"
            + "            ? = ''\n"
            + "            OR \n"
            + "            (form_fields != '[]' AND normalized_name LIKE '%' || ? || '%')\n"
            + "        )   AND is_disabled IS 0 AND parent_name IS NOT \"\" ";
    // Three placeholders: parentName, then searchName twice, for the empty test and for the LIKE
    // pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (parentName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentName);
    }
    _argIndex = 2;
    // A null searchName binds NULL in both places, which makes the bracketed condition NULL and
    // removes every row.
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    _argIndex = 3;
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewind once the ids are collected; loadChildBanks runs its own query and leaves this
          // cursor alone.
          _cursor.moveToPosition(-1);
          loadChildBanks(_collectionChildBanks);
          final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullBankEntity _item;
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            // Each result row gets its children list, which is empty when no bank points at it as
            // parent.
            _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this call does not re-run.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the enabled banks with an empty parent_name that are flagged is_new, re-querying on
   * every change to `bank`. Rows with NULL in is_new or is_disabled are excluded by the `IS`
   * tests.
   */
  @Override
  public Flow<List<FullBankEntity>> observeAllBankSummaries() {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM bank\n"
            + "        WHERE parent_name IS \"\"\n"
            + "        AND is_new IS 1\n"
            + "        AND is_disabled IS 0\n"
            + "    ";
    // No placeholders: the statement is fixed and can be reused for every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Non-transactional flow watching `bank` only; changes to other tables do not trigger a new
    // emission.
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank"}, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          // First pass collects the new banks' ids for the child query.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          _cursor.moveToPosition(-1);
          loadChildBanks(_collectionChildBanks);
          final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullBankEntity _item;
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            // The children list comes from the map filled by loadChildBanks.
            _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement outlives it for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs once and returns the bank with the given id together with its children, or null when no
   * row has that id.
   */
  @Override
  public Object getBankSummary(final long id, final Continuation<? super FullBankEntity> continuation) {
    final String _sql = "SELECT * FROM bank WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so there is no null case to bind.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<FullBankEntity>() {
      @Override
      @Nullable
      public FullBankEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          // Even for a lookup by one id, the same map-and-batch child load is used as for the list
          // queries.
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewinds, and moveToFirst below lands on the same row the first pass saw.
          _cursor.moveToPosition(-1);
          loadChildBanks(_collectionChildBanks);
          final FullBankEntity _result;
          // Only the first row becomes the result; if several rows shared the id, the rest would
          // be ignored.
          if (_cursor.moveToFirst()) {
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // The id read again here is the one the first pass registered, so the lookup finds the
            // list filled by loadChildBanks.
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            _result = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
          } else {
            // An empty result yields null, which is why call is marked @Nullable.
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled statement are freed whether the outcome is a bank, null
          // or an exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the given entities with the REPLACE adapter inside one transaction and returns their
   * row ids in array order. An exception on any row skips setTransactionSuccessful, so
   * endTransaction rolls back the whole batch; an empty array commits nothing and returns an empty
   * list.
   */
  public Object insertBanks(final BankEntity[] banks, final Continuation<? super List<Long>> continuation) {
    // true selects Room's transaction dispatcher; the callable still begins and ends the
    // transaction itself.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // REPLACE semantics: for an id already stored, the old row is removed and the new values
          // go in as a full row.
          final List<Long> _result = insertAdapter.insertAndReturnIdsList(banks);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking check, on the calling thread, of whether the table has any row at all; EXISTS yields
   * one row holding 1 or 0.
   */
  @Override
  public boolean hasBanks() {
    final String _sql = "SELECT EXISTS(SELECT * FROM bank)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking query from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      // The EXISTS query produces exactly one row, so the false branch is only a fallback for an
      // empty cursor.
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
      // Closed and released in finally, including when reading the cursor throws.
      _statement.release();
    }
  }

  /**
   * Emits every bank with a non-NULL ranking, lowest ranking first, each with its children, and
   * re-emits on each change to `bank`. Rows with equal rankings come out in an order the query
   * does not fix.
   */
  @Override
  public Flow<List<FullBankEntity>> observeBankSummaries() {
    final String _sql = "SELECT * FROM bank WHERE ranking  IS NOT NULL ORDER BY ranking ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank"}, new Callable<List<FullBankEntity>>() {
      @Override
      @NonNull
      public List<FullBankEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_color");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_color");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfHomeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_icon_url");
          final int _cursorIndexOfParentBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_bank_id");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfFormFields = CursorUtil.getColumnIndexOrThrow(_cursor, "form_fields");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authentication_type");
          final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
          final int _cursorIndexOfAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "account_types");
          final int _cursorIndexOfIsHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlighted");
          final int _cursorIndexOfTransferEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_enabled");
          final int _cursorIndexOfLoginFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "login_form_url");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
          final int _cursorIndexOfScaType = CursorUtil.getColumnIndexOrThrow(_cursor, "sca_type");
          final LongSparseArray<ArrayList<BankEntity>> _collectionChildBanks = new LongSparseArray<ArrayList<BankEntity>>();
          // The first pass and the building pass walk the cursor in the same sorted order.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BankEntity> _tmpRelation = _collectionChildBanks.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<BankEntity>();
              _collectionChildBanks.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewind before building; the ORDER BY order is kept because the same cursor is reused.
          _cursor.moveToPosition(-1);
          loadChildBanks(_collectionChildBanks);
          final List<FullBankEntity> _result = new ArrayList<FullBankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullBankEntity _item;
            final BankEntity _tmpBank;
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
            final List<String> _tmpCapabilities = stringListConverter.fromJson(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccountTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountTypes);
            }
            final List<String> _tmpAccountTypes = stringListConverter.fromJson(_tmp_2);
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
            _tmpBank = new BankEntity(_tmpId,_tmpOrdinal,_tmpName,_tmpNormalizedName,_tmpCountryCode,_tmpPrimaryColor,_tmpSecondaryColor,_tmpLogoUrl,_tmpHomeIconUrl,_tmpParentBankId,_tmpDeeplink,_tmpFormFields,_tmpAuthenticationType,_tmpCapabilities,_tmpAccountTypes,_tmpIsHighlighted,_tmpTransferEnabled,_tmpLoginFormUrl,_tmpParentName,_tmpScore,_tmpRanking,_tmpIsNew,_tmpIsPremium,_tmpIsDisabled,_tmpScaType);
            ArrayList<BankEntity> _tmpChildBanksCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpChildBanksCollection = _collectionChildBanks.get(_tmpKey_1);
            if (_tmpChildBanksCollection == null) {
              _tmpChildBanksCollection = new ArrayList<BankEntity>();
            }
            // Items are added in the cursor's ranking order, so the emitted list is sorted by
            // ranking.
            _item = new FullBankEntity(_tmpBank,_tmpChildBanksCollection);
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

  /**
   * Emits the distinct country_code values of highlighted banks, one string per code, and re-emits
   * on each change to `bank`.
   */
  @Override
  public Flow<List<String>> observeBankNames() {
    final String _sql = "SELECT DISTINCT country_code FROM bank WHERE  is_highlighted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"bank"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        // One column and a single pass, so there is no child loading and no rewinding.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Capacity from the row count, one string per distinct code.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL country_code appears as one null element in the list, since DISTINCT keeps a
            // single NULL.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the flow's callable and is released when the callable is
        // collected.
        _statement.release();
      }
    });
  }

  /**
   * Inserts with OR IGNORE inside one transaction: items whose id conflicts with a stored row are
   * skipped, and the stored row keeps its values. The returned list has one id per item in order,
   * with -1 where an item was skipped; an exception rolls back every item.
   */
  @Override
  public Object insertAll(final BankEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs on Room's transaction dispatcher; the transaction itself is opened inside the callable.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same path as insertBanks, through the REPLACE adapter and one transaction: an item with a
   * stored id replaces that row in full, all 25 columns, rather than merging fields.
   */
  @Override
  public Object upsertAll(final BankEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // Returns the row id written for each item, in input order.
          final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
