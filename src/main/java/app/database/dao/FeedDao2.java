/*
 * Maps FeedEntity objects to and from rows of the SQLite table feed through Room. The constructor
 * builds four statement adapters over one RoomDatabase: a replacing insert, an ignoring insert, a
 * delete by id and a full-row update by id. Each adapter binds entity fields to numbered
 * placeholders in the order of its SQL column list. The write methods run those adapters, or
 * statements built per call, inside a begin, mark-successful, end transaction, so a failing batch
 * is rolled back as a whole. The two Flow readers re-run their SELECT whenever Room reports that
 * feed changed and rebuild each row into a FeedEntity. Every writer and reader shares the three
 * converter fields, so list columns are always written and read in one format.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.CardAccountsConverter;
import app.converters.LongListConverter;
import app.converters.StringListConverter;

import com.cysarex.database.entities.CardAccountEntity;
import com.cysarex.database.entities.CardDataEntity;
import com.cysarex.database.entities.FeedEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Implements FeedDao against the single RoomDatabase given to the constructor. Adapters and
 * converters are created once and reused on every call, so an instance stays tied to that
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedDao2 implements FeedDao {
  // Every statement, query, transaction and Flow in this class goes through this database. Its
  // change tracking is also what makes the two Flow readers emit again after a write.
  private final RoomDatabase __db;

  // Insert adapter with OR REPLACE. A row that clashes with a stored row on a uniqueness
  // constraint replaces it; upsertAll uses it.
  private final EntityInsertionAdapter<FeedEntity> __insertionAdapterOfFeedEntity;

  // Insert adapter with OR IGNORE. A clashing row is skipped and the stored row is left as it was;
  // insertFeeds and insertAll use it.
  private final EntityInsertionAdapter<FeedEntity> __insertionAdapterOfFeedEntity_1;

  // Delete adapter that binds only the entity's id and removes the matching row.
  private final EntityDeletionOrUpdateAdapter<FeedEntity> __deletionAdapterOfFeedEntity;

  // Update adapter that rewrites all 39 columns of the row matched by id. With OR ABORT, a
  // constraint violation stops the statement with an error and leaves the row unchanged.
  private final EntityDeletionOrUpdateAdapter<FeedEntity> __updateAdapterOfFeedEntity;

  // Serves both List<Long> columns, transactions_ids and recurring_transaction_ids, so the two
  // columns always hold the same string format.
  private final LongListConverter idListConverter = new LongListConverter();

  // Turns the campaign_types string list into one text value on write and back into a list on
  // read.
  private final StringListConverter campaignTypesConverter = new StringListConverter();

  // Handles the whole list of CardAccountEntity kept in the accounts column. It is separate from
  // the single embedded account spread over the three account-prefixed columns.
  private final CardAccountsConverter cardAccountsConverter = new CardAccountsConverter();

  // Builds the four adapters once over the given database. Each adapter takes its SQL from
  // createQuery and its values from bind, so the column list and the bind indexes must stay in
  // step.
  public FeedDao2(RoomDatabase __db) {
    this.__db = __db;
    // Full-row writer used by upsertAll; its bind body is copied index for index by the other two
    // full-row adapters.
    this.__insertionAdapterOfFeedEntity = new EntityInsertionAdapter<FeedEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order sets the placeholder numbers used in bind: id is 1, status is 2, and so
        // on up to right_datavalue at 39. Adding or moving a column means renumbering every later
        // bind call here, in the ignoring insert adapter and in the update adapter.
        return "INSERT OR REPLACE INTO `feed` (`id`,`status`,`type`,`section_date`,`createdAt`,`ordinal`,`transactions_ids`,`campaign_types`,`accounts`,`amount`,`negative_threshold`,`threshold`,`content_url`,`content_label`,`action_link`,`title`,`subtitle`,`label`,`is_debit`,`is_pro`,`campaign_name`,`name`,`image_url`,`cta_type`,`cta_url`,`cta_label`,`promoted_card`,`validation_label`,`show_validation`,`background_color`,`vertical`,`recurring_transaction_ids`,`accountaccountId`,`accountamount`,`accountdelta`,`left_datalabel`,`left_datavalue`,`right_datalabel`,`right_datavalue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the 39 placeholders. Absent nullable values bind SQL NULL.
      // Primitives such as status, type, ordinal and cta_type are bound directly and so are never
      // NULL.
      @Override
      protected void bind(SupportSQLiteStatement statement, FeedEntity entity) {
        // A null id is written as NULL here rather than rejected; whether the table accepts it is
        // left to the schema.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // status and type are primitive ints, stored as integers with no NULL case.
        statement.bindLong(2, entity.getStatus());
        statement.bindLong(3, entity.getType());
        if (entity.getSectionDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSectionDate());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedAt());
        }
        // ordinal is bound as a plain integer; the readers turn it back into an int without a NULL
        // check.
        statement.bindLong(6, entity.getOrdinal());
        // The id list passes through the converter first. If the converter returns null the column
        // becomes NULL; otherwise its string is stored as text.
        final String _tmp = idListConverter.toJson(entity.getTransactionsIds());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // campaign_types follows the same rule: the converter result, or NULL when that result is
        // null.
        final String _tmp_1 = campaignTypesConverter.toJson(entity.getCampaignTypes());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        // The accounts column holds the whole card-account list as one converter string,
        // independent of the single embedded account at indexes 33 to 35.
        final String _tmp_2 = cardAccountsConverter.toJson(entity.getCardAccounts());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        // amount is a nullable Double, so SQL NULL stays distinct from 0.0.
        if (entity.getAmount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getAmount());
        }
        // A nullable Boolean is stored as a three-way integer: null binds NULL, true binds 1 and
        // false binds 0. This lets the readers restore null rather than false.
        final Integer _tmp_3;
        if (entity.getNegativeThreshold() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getNegativeThreshold() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        // threshold, like amount, keeps NULL separate from 0.0.
        if (entity.getThreshold() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getThreshold());
        }
        if (entity.getContentUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentUrl());
        }
        if (entity.getContentLabel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentLabel());
        }
        if (entity.getActionLink() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getActionLink());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSubtitle());
        }
        // The label column holds getLabelType as a nullable integer, not as text.
        if (entity.getLabelType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLabelType());
        }
        // is_debit and is_pro use the same three-way integer encoding as negative_threshold.
        final Integer _tmp_4;
        if (entity.isDebit() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isDebit() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isPro() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isPro() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_5);
        }
        if (entity.getCampaignName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCampaignName());
        }
        if (entity.getName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getName());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImageUrl());
        }
        // cta_type is primitive and always bound, so a stored row never has it NULL.
        statement.bindLong(24, entity.getCtaType());
        if (entity.getCtaUrl() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCtaUrl());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCtaLabel());
        }
        // promoted_card and show_validation come from primitive booleans, so they are always
        // written as 1 or 0 and never NULL.
        final int _tmp_6;
        _tmp_6 = entity.isPromotedCard() ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        if (entity.getValidationLabel() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getValidationLabel());
        }
        final int _tmp_7;
        _tmp_7 = entity.getShowValidation() ? 1 : 0;
        statement.bindLong(29, _tmp_7);
        if (entity.getBackgroundColor() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBackgroundColor());
        }
        if (entity.getVertical() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getVertical());
        }
        // Recurring ids reuse idListConverter, the same converter as transactions_ids at index 7.
        final String _tmp_8 = idListConverter.toJson(entity.getRecurringTransactionIds());
        if (_tmp_8 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_8);
        }
        // The single card account is embedded in columns 33 to 35. A null account writes three
        // NULLs. A present account writes accountId, amount and delta from primitives, so all
        // three columns are non-NULL, which the readers rely on to tell the two cases apart.
        final CardAccountEntity _tmpSingleCardAccount = entity.getSingleCardAccount();
        if (_tmpSingleCardAccount != null) {
          statement.bindLong(33, _tmpSingleCardAccount.getAccountId());
          statement.bindDouble(34, _tmpSingleCardAccount.getAmount());
          statement.bindDouble(35, _tmpSingleCardAccount.getDelta());
        } else {
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
        // Left and right card data each take two columns. A null CardDataEntity writes both as
        // NULL. A present one whose label and value are both null also writes two NULLs, and the
        // readers turn that back into null rather than into an empty CardDataEntity.
        final CardDataEntity _tmpLeftData = entity.getLeftData();
        if (_tmpLeftData != null) {
          if (_tmpLeftData.getLabel() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpLeftData.getLabel());
          }
          if (_tmpLeftData.getValue() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpLeftData.getValue());
          }
        } else {
          statement.bindNull(36);
          statement.bindNull(37);
        }
        // Right data mirrors left data at indexes 38 and 39, under the same both-NULL rule.
        final CardDataEntity _tmpRightData = entity.getRightData();
        if (_tmpRightData != null) {
          if (_tmpRightData.getLabel() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpRightData.getLabel());
          }
          if (_tmpRightData.getValue() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpRightData.getValue());
          }
        } else {
          statement.bindNull(38);
          statement.bindNull(39);
        }
      }
    };
    // Same column list and bindings as the replacing adapter; only the conflict clause differs.
    this.__insertionAdapterOfFeedEntity_1 = new EntityInsertionAdapter<FeedEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, SQLite skips a conflicting row without raising an error. Room then
        // reports -1 as that row's id, so callers can spot skipped items in the returned list.
        return "INSERT OR IGNORE INTO `feed` (`id`,`status`,`type`,`section_date`,`createdAt`,`ordinal`,`transactions_ids`,`campaign_types`,`accounts`,`amount`,`negative_threshold`,`threshold`,`content_url`,`content_label`,`action_link`,`title`,`subtitle`,`label`,`is_debit`,`is_pro`,`campaign_name`,`name`,`image_url`,`cta_type`,`cta_url`,`cta_label`,`promoted_card`,`validation_label`,`show_validation`,`background_color`,`vertical`,`recurring_transaction_ids`,`accountaccountId`,`accountamount`,`accountdelta`,`left_datalabel`,`left_datavalue`,`right_datalabel`,`right_datavalue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding matches the replacing adapter index for index. A change to one must be made to
      // both and to the update adapter.
      @Override
      protected void bind(SupportSQLiteStatement statement, FeedEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getStatus());
        statement.bindLong(3, entity.getType());
        if (entity.getSectionDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSectionDate());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedAt());
        }
        statement.bindLong(6, entity.getOrdinal());
        // Same converter calls as the replacing adapter. A row skipped by OR IGNORE still has its
        // lists converted before SQLite decides to ignore it.
        final String _tmp = idListConverter.toJson(entity.getTransactionsIds());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        final String _tmp_1 = campaignTypesConverter.toJson(entity.getCampaignTypes());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        final String _tmp_2 = cardAccountsConverter.toJson(entity.getCardAccounts());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        if (entity.getAmount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getAmount());
        }
        // negative_threshold again maps null to NULL, true to 1 and false to 0.
        final Integer _tmp_3;
        if (entity.getNegativeThreshold() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getNegativeThreshold() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        if (entity.getThreshold() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getThreshold());
        }
        if (entity.getContentUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentUrl());
        }
        if (entity.getContentLabel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentLabel());
        }
        if (entity.getActionLink() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getActionLink());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSubtitle());
        }
        if (entity.getLabelType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLabelType());
        }
        final Integer _tmp_4;
        if (entity.isDebit() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isDebit() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isPro() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isPro() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_5);
        }
        if (entity.getCampaignName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCampaignName());
        }
        if (entity.getName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getName());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImageUrl());
        }
        statement.bindLong(24, entity.getCtaType());
        if (entity.getCtaUrl() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCtaUrl());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCtaLabel());
        }
        // Primitive booleans: written as 1 or 0 in every case.
        final int _tmp_6;
        _tmp_6 = entity.isPromotedCard() ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        if (entity.getValidationLabel() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getValidationLabel());
        }
        final int _tmp_7;
        _tmp_7 = entity.getShowValidation() ? 1 : 0;
        statement.bindLong(29, _tmp_7);
        if (entity.getBackgroundColor() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBackgroundColor());
        }
        if (entity.getVertical() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getVertical());
        }
        final String _tmp_8 = idListConverter.toJson(entity.getRecurringTransactionIds());
        if (_tmp_8 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_8);
        }
        // Embedded account at 33 to 35: three NULLs when absent, three values when present.
        final CardAccountEntity _tmpSingleCardAccount = entity.getSingleCardAccount();
        if (_tmpSingleCardAccount != null) {
          statement.bindLong(33, _tmpSingleCardAccount.getAccountId());
          statement.bindDouble(34, _tmpSingleCardAccount.getAmount());
          statement.bindDouble(35, _tmpSingleCardAccount.getDelta());
        } else {
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
        // Left data at 36 and 37, right data at 38 and 39, each both-NULL when absent.
        final CardDataEntity _tmpLeftData = entity.getLeftData();
        if (_tmpLeftData != null) {
          if (_tmpLeftData.getLabel() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpLeftData.getLabel());
          }
          if (_tmpLeftData.getValue() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpLeftData.getValue());
          }
        } else {
          statement.bindNull(36);
          statement.bindNull(37);
        }
        final CardDataEntity _tmpRightData = entity.getRightData();
        if (_tmpRightData != null) {
          if (_tmpRightData.getLabel() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpRightData.getLabel());
          }
          if (_tmpRightData.getValue() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpRightData.getValue());
          }
        } else {
          statement.bindNull(38);
          statement.bindNull(39);
        }
      }
    };
    // Only the id is needed to delete, so bind fills a single placeholder.
    this.__deletionAdapterOfFeedEntity = new EntityDeletionOrUpdateAdapter<FeedEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone. A null id binds NULL, and id = NULL is never true in SQL, so such
        // an entity deletes nothing.
        return "DELETE FROM `feed` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FeedEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Updates a stored row from an entity, keyed on the entity's own id.
    this.__updateAdapterOfFeedEntity = new EntityDeletionOrUpdateAdapter<FeedEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sets all 39 columns and matches on id at placeholder 40. The id appears twice, once as a
        // SET value and once in WHERE, and both take getId.
        return "UPDATE OR ABORT `feed` SET `id` = ?,`status` = ?,`type` = ?,`section_date` = ?,`createdAt` = ?,`ordinal` = ?,`transactions_ids` = ?,`campaign_types` = ?,`accounts` = ?,`amount` = ?,`negative_threshold` = ?,`threshold` = ?,`content_url` = ?,`content_label` = ?,`action_link` = ?,`title` = ?,`subtitle` = ?,`label` = ?,`is_debit` = ?,`is_pro` = ?,`campaign_name` = ?,`name` = ?,`image_url` = ?,`cta_type` = ?,`cta_url` = ?,`cta_label` = ?,`promoted_card` = ?,`validation_label` = ?,`show_validation` = ?,`background_color` = ?,`vertical` = ?,`recurring_transaction_ids` = ?,`accountaccountId` = ?,`accountamount` = ?,`accountdelta` = ?,`left_datalabel` = ?,`left_datavalue` = ?,`right_datalabel` = ?,`right_datavalue` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 39 bind exactly as in the two insert adapters; index 40 binds the id again
      // for the WHERE clause.
      @Override
      protected void bind(SupportSQLiteStatement statement, FeedEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getStatus());
        statement.bindLong(3, entity.getType());
        if (entity.getSectionDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSectionDate());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedAt());
        }
        statement.bindLong(6, entity.getOrdinal());
        final String _tmp = idListConverter.toJson(entity.getTransactionsIds());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        final String _tmp_1 = campaignTypesConverter.toJson(entity.getCampaignTypes());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        final String _tmp_2 = cardAccountsConverter.toJson(entity.getCardAccounts());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        if (entity.getAmount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getAmount());
        }
        final Integer _tmp_3;
        if (entity.getNegativeThreshold() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getNegativeThreshold() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        if (entity.getThreshold() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getThreshold());
        }
        if (entity.getContentUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentUrl());
        }
        if (entity.getContentLabel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentLabel());
        }
        if (entity.getActionLink() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getActionLink());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSubtitle());
        }
        if (entity.getLabelType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLabelType());
        }
        final Integer _tmp_4;
        if (entity.isDebit() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isDebit() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isPro() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isPro() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_5);
        }
        if (entity.getCampaignName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCampaignName());
        }
        if (entity.getName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getName());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImageUrl());
        }
        statement.bindLong(24, entity.getCtaType());
        if (entity.getCtaUrl() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCtaUrl());
        }
        if (entity.getCtaLabel() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCtaLabel());
        }
        final int _tmp_6;
        _tmp_6 = entity.isPromotedCard() ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        if (entity.getValidationLabel() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getValidationLabel());
        }
        final int _tmp_7;
        _tmp_7 = entity.getShowValidation() ? 1 : 0;
        statement.bindLong(29, _tmp_7);
        if (entity.getBackgroundColor() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBackgroundColor());
        }
        if (entity.getVertical() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getVertical());
        }
        final String _tmp_8 = idListConverter.toJson(entity.getRecurringTransactionIds());
        if (_tmp_8 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_8);
        }
        final CardAccountEntity _tmpSingleCardAccount = entity.getSingleCardAccount();
        if (_tmpSingleCardAccount != null) {
          statement.bindLong(33, _tmpSingleCardAccount.getAccountId());
          statement.bindDouble(34, _tmpSingleCardAccount.getAmount());
          statement.bindDouble(35, _tmpSingleCardAccount.getDelta());
        } else {
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
        }
        final CardDataEntity _tmpLeftData = entity.getLeftData();
        if (_tmpLeftData != null) {
          if (_tmpLeftData.getLabel() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpLeftData.getLabel());
          }
          if (_tmpLeftData.getValue() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpLeftData.getValue());
          }
        } else {
          statement.bindNull(36);
          statement.bindNull(37);
        }
        final CardDataEntity _tmpRightData = entity.getRightData();
        if (_tmpRightData != null) {
          if (_tmpRightData.getLabel() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpRightData.getLabel());
          }
          if (_tmpRightData.getValue() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpRightData.getValue());
          }
        } else {
          statement.bindNull(38);
          statement.bindNull(39);
        }
        // Placeholder 40 feeds WHERE id = ?. Since SET id takes the same value, the update never
        // changes a row's id, and a null id matches no row.
        if (entity.getId() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getId());
        }
      }
    };
  }

  // Returns an empty list, so no converter instance has to be supplied from outside; the three
  // used here are built as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts the given feeds through the ignoring adapter. It returns one row id per feed in array
  // order, with -1 for each feed skipped on a conflict. Its effect is the same as insertAll.
  public Object insertFeeds(final FeedEntity[] feeds,
      final Continuation<? super List<Long>> $completion) {
    // The second argument true marks this as transactional work. Room runs the Callable off the
    // caller and resumes $completion with its result or exception.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The explicit transaction makes the whole array one unit. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back every row
        // of the batch.
        __db.beginTransaction();
        try {
          // Ids come back in the same order as the feeds array, so result index i belongs to
          // feeds[i].
          List<Long> _result = __insertionAdapterOfFeedEntity_1.insertAndReturnIdsList(feeds);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every feed whose id is not in the given list.
  @Override
  public Object deleteByIds(final List<String> idList,
      final Continuation<? super Unit> $completion) {
    // Runs as a transactional write, like the insert methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built per call because the number of placeholders depends on the list size.
        // For ids ["a","b"] the text becomes DELETE FROM feed WHERE id NOT IN (?,?), with "a" at 1
        // and "b" at 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM feed WHERE id NOT IN (");
        final int _inputSize = idList.size();
        // An empty list gives NOT IN (). SQLite accepts an empty list there and treats the
        // condition as true for every row, so every feed row is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside the transaction.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null item binds NULL. Under SQL rules, NOT IN over a list containing NULL is never
        // true, so a null in the list stops every row from being deleted.
        for (String _item : idList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // If the delete throws, the transaction is not marked successful and endTransaction rolls
        // it back.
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

  // Sets status to newStatus on every row whose id is in idList; rows not listed keep their
  // status.
  @Override
  public Object updateStatus(final List<String> idList, final int newStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built per call, sized to the list. For idList ["a","b"] and newStatus 2 the
        // text is UPDATE feed SET status = ? WHERE id IN (?,?), with 2 at placeholder 1, "a" at 2
        // and "b" at 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE feed SET status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = idList.size();
        // An empty list gives IN (), which SQLite evaluates as false for every row, so no status
        // changes.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // newStatus always takes placeholder 1, so list items start at 2.
        _stmt.bindLong(_argIndex, newStatus);
        _argIndex = 2;
        // A null item binds NULL, and id IN (..., NULL) never matches on that entry, so null ids
        // change nothing.
        for (String _item : idList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // A failure leaves the transaction unmarked, and endTransaction restores the previous
        // statuses.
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

  // Emits the list of feeds whose status is 0 and emits again after each change to the feed table.
  @Override
  public Flow<List<FeedEntity>> observeFeeds() {
    // Only rows with status 0 are emitted. updateStatus with a non-zero value drops rows from this
    // stream on its next emission without deleting them.
    final String _sql = "SELECT * FROM feed WHERE status = 0";
    // The query has no arguments, so it is acquired with zero bind slots. One query object serves
    // every re-run of the Callable and is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run in a transaction. The table array names feed, so Room
    // re-runs call and emits a new list whenever feed is marked changed, including after the
    // writes in this class.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"feed"}, new Callable<List<FeedEntity>>() {
      @Override
      public List<FeedEntity> call() throws Exception {
        // The third argument false asks for the cursor as it is rather than a copy. The finally
        // block closes it after all rows are read, even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the column order of SELECT *
          // does not matter. A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "section_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfTransactionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions_ids");
          final int _cursorIndexOfCampaignTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_types");
          // The field cardAccounts is read from the column named accounts; the names differ, so
          // keep this lookup in step with the insert column list.
          final int _cursorIndexOfCardAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfNegativeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_threshold");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
          final int _cursorIndexOfContentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "content_label");
          final int _cursorIndexOfActionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "action_link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsDebit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_debit");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfCtaType = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_type");
          final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
          final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
          final int _cursorIndexOfPromotedCard = CursorUtil.getColumnIndexOrThrow(_cursor, "promoted_card");
          final int _cursorIndexOfValidationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_label");
          final int _cursorIndexOfShowValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_validation");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical");
          final int _cursorIndexOfRecurringTransactionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_transaction_ids");
          // The embedded account and card data columns carry prefixes such as account and
          // left_data. Their names must match the insert SQL exactly.
          final int _cursorIndexOfSingleCardAccountAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountaccountId");
          final int _cursorIndexOfSingleCardAccountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accountamount");
          final int _cursorIndexOfSingleCardAccountDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "accountdelta");
          final int _cursorIndexOfLeftDataLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "left_datalabel");
          final int _cursorIndexOfLeftDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "left_datavalue");
          final int _cursorIndexOfRightDataLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "right_datalabel");
          final int _cursorIndexOfRightDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "right_datavalue");
          // The list is sized to the row count up front, so it does not grow while it fills.
          final List<FeedEntity> _result = new ArrayList<FeedEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // status, type, ordinal and cta_type are read as primitives with no NULL check,
            // matching how they are written.
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionDate;
            if (_cursor.isNull(_cursorIndexOfSectionDate)) {
              _tmpSectionDate = null;
            } else {
              _tmpSectionDate = _cursor.getString(_cursorIndexOfSectionDate);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            // The converter receives null for a NULL column and decides which list, if any, that
            // becomes.
            final List<Long> _tmpTransactionsIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransactionsIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransactionsIds);
            }
            _tmpTransactionsIds = idListConverter.fromJson(_tmp);
            final List<String> _tmpCampaignTypes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCampaignTypes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCampaignTypes);
            }
            _tmpCampaignTypes = campaignTypesConverter.fromJson(_tmp_1);
            final List<CardAccountEntity> _tmpCardAccounts;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCardAccounts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCardAccounts);
            }
            _tmpCardAccounts = cardAccountsConverter.fromJson(_tmp_2);
            // amount and threshold keep NULL as null rather than turning it into 0.0.
            final Double _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            // This reverses the write mapping: NULL gives null, 0 gives false and any other
            // integer gives true. A stored 2 therefore also reads as true.
            final Boolean _tmpNegativeThreshold;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNegativeThreshold)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNegativeThreshold);
            }
            if (_tmp_3 == null) {
              _tmpNegativeThreshold = null;
            } else {
              _tmpNegativeThreshold = _tmp_3 != 0;
            }
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            final String _tmpContentUrl;
            if (_cursor.isNull(_cursorIndexOfContentUrl)) {
              _tmpContentUrl = null;
            } else {
              _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            }
            final String _tmpContentLabel;
            if (_cursor.isNull(_cursorIndexOfContentLabel)) {
              _tmpContentLabel = null;
            } else {
              _tmpContentLabel = _cursor.getString(_cursorIndexOfContentLabel);
            }
            final String _tmpActionLink;
            if (_cursor.isNull(_cursorIndexOfActionLink)) {
              _tmpActionLink = null;
            } else {
              _tmpActionLink = _cursor.getString(_cursorIndexOfActionLink);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            // label is read back as a nullable Integer into labelType.
            final Integer _tmpLabelType;
            if (_cursor.isNull(_cursorIndexOfLabelType)) {
              _tmpLabelType = null;
            } else {
              _tmpLabelType = _cursor.getInt(_cursorIndexOfLabelType);
            }
            final Boolean _tmpIsDebit;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsDebit)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDebit);
            }
            if (_tmp_4 == null) {
              _tmpIsDebit = null;
            } else {
              _tmpIsDebit = _tmp_4 != 0;
            }
            final Boolean _tmpIsPro;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsPro)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsPro);
            }
            if (_tmp_5 == null) {
              _tmpIsPro = null;
            } else {
              _tmpIsPro = _tmp_5 != 0;
            }
            final String _tmpCampaignName;
            if (_cursor.isNull(_cursorIndexOfCampaignName)) {
              _tmpCampaignName = null;
            } else {
              _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpCtaType;
            _tmpCtaType = _cursor.getInt(_cursorIndexOfCtaType);
            final String _tmpCtaUrl;
            if (_cursor.isNull(_cursorIndexOfCtaUrl)) {
              _tmpCtaUrl = null;
            } else {
              _tmpCtaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
            }
            final String _tmpCtaLabel;
            if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
              _tmpCtaLabel = null;
            } else {
              _tmpCtaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
            }
            // Primitive booleans are read without a NULL check; any non-zero integer counts as
            // true.
            final boolean _tmpPromotedCard;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPromotedCard);
            _tmpPromotedCard = _tmp_6 != 0;
            final String _tmpValidationLabel;
            if (_cursor.isNull(_cursorIndexOfValidationLabel)) {
              _tmpValidationLabel = null;
            } else {
              _tmpValidationLabel = _cursor.getString(_cursorIndexOfValidationLabel);
            }
            final boolean _tmpShowValidation;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowValidation);
            _tmpShowValidation = _tmp_7 != 0;
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final String _tmpVertical;
            if (_cursor.isNull(_cursorIndexOfVertical)) {
              _tmpVertical = null;
            } else {
              _tmpVertical = _cursor.getString(_cursorIndexOfVertical);
            }
            // Recurring ids pass through the same idListConverter that wrote them.
            final List<Long> _tmpRecurringTransactionIds;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRecurringTransactionIds)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRecurringTransactionIds);
            }
            _tmpRecurringTransactionIds = idListConverter.fromJson(_tmp_8);
            final CardAccountEntity _tmpSingleCardAccount;
            // The embedded account is null only when all three columns are NULL. If any one is
            // set, all three are read with no per-column NULL check and combined. For example,
            // accountId 7 with NULL amount and delta still gives an account with id 7.
            if (_cursor.isNull(_cursorIndexOfSingleCardAccountAccountId) && _cursor.isNull(_cursorIndexOfSingleCardAccountAmount) && _cursor.isNull(_cursorIndexOfSingleCardAccountDelta)) {
              _tmpSingleCardAccount = null;
            } else {
              final long _tmpAccountId;
              _tmpAccountId = _cursor.getLong(_cursorIndexOfSingleCardAccountAccountId);
              final double _tmpAmount_1;
              _tmpAmount_1 = _cursor.getDouble(_cursorIndexOfSingleCardAccountAmount);
              final double _tmpDelta;
              _tmpDelta = _cursor.getDouble(_cursorIndexOfSingleCardAccountDelta);
              _tmpSingleCardAccount = new CardAccountEntity(_tmpAccountId,_tmpAmount_1,_tmpDelta);
            }
            final CardDataEntity _tmpLeftData;
            // Left data is null only when both its label and its value are NULL. A row with label
            // "Total" and a NULL value gives a CardDataEntity with label "Total" and a null value.
            if (_cursor.isNull(_cursorIndexOfLeftDataLabel) && _cursor.isNull(_cursorIndexOfLeftDataValue)) {
              _tmpLeftData = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLeftDataLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLeftDataLabel);
              }
              final String _tmpValue;
              if (_cursor.isNull(_cursorIndexOfLeftDataValue)) {
                _tmpValue = null;
              } else {
                _tmpValue = _cursor.getString(_cursorIndexOfLeftDataValue);
              }
              _tmpLeftData = new CardDataEntity(_tmpLabel,_tmpValue);
            }
            final CardDataEntity _tmpRightData;
            // Right data follows the same both-NULL rule on its own two columns.
            if (_cursor.isNull(_cursorIndexOfRightDataLabel) && _cursor.isNull(_cursorIndexOfRightDataValue)) {
              _tmpRightData = null;
            } else {
              final String _tmpLabel_1;
              if (_cursor.isNull(_cursorIndexOfRightDataLabel)) {
                _tmpLabel_1 = null;
              } else {
                _tmpLabel_1 = _cursor.getString(_cursorIndexOfRightDataLabel);
              }
              final String _tmpValue_1;
              if (_cursor.isNull(_cursorIndexOfRightDataValue)) {
                _tmpValue_1 = null;
              } else {
                _tmpValue_1 = _cursor.getString(_cursorIndexOfRightDataValue);
              }
              _tmpRightData = new CardDataEntity(_tmpLabel_1,_tmpValue_1);
            }
            // The constructor order differs from the column order: singleCardAccount follows
            // cardAccounts, and leftData and rightData come before vertical and
            // recurringTransactionIds. Match arguments to the FeedEntity constructor, not to the
            // SELECT.
            _item = new FeedEntity(_tmpId,_tmpStatus,_tmpType,_tmpSectionDate,_tmpCreatedAt,_tmpOrdinal,_tmpTransactionsIds,_tmpCampaignTypes,_tmpCardAccounts,_tmpSingleCardAccount,_tmpAmount,_tmpNegativeThreshold,_tmpThreshold,_tmpContentUrl,_tmpContentLabel,_tmpActionLink,_tmpTitle,_tmpSubtitle,_tmpLabelType,_tmpIsDebit,_tmpIsPro,_tmpCampaignName,_tmpName,_tmpImageUrl,_tmpCtaType,_tmpCtaUrl,_tmpCtaLabel,_tmpPromotedCard,_tmpValidationLabel,_tmpShowValidation,_tmpBackgroundColor,_tmpLeftData,_tmpRightData,_tmpVertical,_tmpRecurringTransactionIds);
            _result.add(_item);
          }
          // Returns an empty list when no row has status 0; that never yields null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the Callable is garbage collected and hands the acquired query back to Room. The
      // query is not released after each run because the Flow re-runs the same query on every
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every feed row regardless of status and emits again after each change to the table.
  @Override
  public Flow<List<FeedEntity>> getAll() {
    // There is no WHERE clause, so rows of every status appear, unlike in observeFeeds.
    final String _sql = "SELECT * FROM feed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation rule is the same as in observeFeeds: any change to feed re-runs the whole
    // query and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"feed"}, new Callable<List<FeedEntity>>() {
      @Override
      public List<FeedEntity> call() throws Exception {
        // The cursor is not copied and is closed in finally once mapping ends or fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, once per emission, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "section_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfTransactionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions_ids");
          final int _cursorIndexOfCampaignTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_types");
          final int _cursorIndexOfCardAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfNegativeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_threshold");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
          final int _cursorIndexOfContentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "content_label");
          final int _cursorIndexOfActionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "action_link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsDebit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_debit");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfCtaType = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_type");
          final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
          final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
          final int _cursorIndexOfPromotedCard = CursorUtil.getColumnIndexOrThrow(_cursor, "promoted_card");
          final int _cursorIndexOfValidationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_label");
          final int _cursorIndexOfShowValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_validation");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical");
          final int _cursorIndexOfRecurringTransactionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_transaction_ids");
          final int _cursorIndexOfSingleCardAccountAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountaccountId");
          final int _cursorIndexOfSingleCardAccountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accountamount");
          final int _cursorIndexOfSingleCardAccountDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "accountdelta");
          final int _cursorIndexOfLeftDataLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "left_datalabel");
          final int _cursorIndexOfLeftDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "left_datavalue");
          final int _cursorIndexOfRightDataLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "right_datalabel");
          final int _cursorIndexOfRightDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "right_datavalue");
          // The list is presized to the cursor's row count.
          final List<FeedEntity> _result = new ArrayList<FeedEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionDate;
            if (_cursor.isNull(_cursorIndexOfSectionDate)) {
              _tmpSectionDate = null;
            } else {
              _tmpSectionDate = _cursor.getString(_cursorIndexOfSectionDate);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final List<Long> _tmpTransactionsIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransactionsIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransactionsIds);
            }
            // Both id-list columns share idListConverter, here and at recurring_transaction_ids
            // below.
            _tmpTransactionsIds = idListConverter.fromJson(_tmp);
            final List<String> _tmpCampaignTypes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCampaignTypes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCampaignTypes);
            }
            _tmpCampaignTypes = campaignTypesConverter.fromJson(_tmp_1);
            final List<CardAccountEntity> _tmpCardAccounts;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCardAccounts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCardAccounts);
            }
            _tmpCardAccounts = cardAccountsConverter.fromJson(_tmp_2);
            final Double _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            // Nullable booleans read back as null, false or true from NULL, 0 or non-zero.
            final Boolean _tmpNegativeThreshold;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNegativeThreshold)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNegativeThreshold);
            }
            if (_tmp_3 == null) {
              _tmpNegativeThreshold = null;
            } else {
              _tmpNegativeThreshold = _tmp_3 != 0;
            }
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            final String _tmpContentUrl;
            if (_cursor.isNull(_cursorIndexOfContentUrl)) {
              _tmpContentUrl = null;
            } else {
              _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            }
            final String _tmpContentLabel;
            if (_cursor.isNull(_cursorIndexOfContentLabel)) {
              _tmpContentLabel = null;
            } else {
              _tmpContentLabel = _cursor.getString(_cursorIndexOfContentLabel);
            }
            final String _tmpActionLink;
            if (_cursor.isNull(_cursorIndexOfActionLink)) {
              _tmpActionLink = null;
            } else {
              _tmpActionLink = _cursor.getString(_cursorIndexOfActionLink);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final Integer _tmpLabelType;
            if (_cursor.isNull(_cursorIndexOfLabelType)) {
              _tmpLabelType = null;
            } else {
              _tmpLabelType = _cursor.getInt(_cursorIndexOfLabelType);
            }
            final Boolean _tmpIsDebit;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsDebit)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDebit);
            }
            if (_tmp_4 == null) {
              _tmpIsDebit = null;
            } else {
              _tmpIsDebit = _tmp_4 != 0;
            }
            final Boolean _tmpIsPro;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsPro)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsPro);
            }
            if (_tmp_5 == null) {
              _tmpIsPro = null;
            } else {
              _tmpIsPro = _tmp_5 != 0;
            }
            final String _tmpCampaignName;
            if (_cursor.isNull(_cursorIndexOfCampaignName)) {
              _tmpCampaignName = null;
            } else {
              _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpCtaType;
            _tmpCtaType = _cursor.getInt(_cursorIndexOfCtaType);
            final String _tmpCtaUrl;
            if (_cursor.isNull(_cursorIndexOfCtaUrl)) {
              _tmpCtaUrl = null;
            } else {
              _tmpCtaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
            }
            final String _tmpCtaLabel;
            if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
              _tmpCtaLabel = null;
            } else {
              _tmpCtaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
            }
            // promoted_card and show_validation have no null state; NULL is not checked for.
            final boolean _tmpPromotedCard;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPromotedCard);
            _tmpPromotedCard = _tmp_6 != 0;
            final String _tmpValidationLabel;
            if (_cursor.isNull(_cursorIndexOfValidationLabel)) {
              _tmpValidationLabel = null;
            } else {
              _tmpValidationLabel = _cursor.getString(_cursorIndexOfValidationLabel);
            }
            final boolean _tmpShowValidation;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowValidation);
            _tmpShowValidation = _tmp_7 != 0;
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final String _tmpVertical;
            if (_cursor.isNull(_cursorIndexOfVertical)) {
              _tmpVertical = null;
            } else {
              _tmpVertical = _cursor.getString(_cursorIndexOfVertical);
            }
            final List<Long> _tmpRecurringTransactionIds;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRecurringTransactionIds)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRecurringTransactionIds);
            }
            _tmpRecurringTransactionIds = idListConverter.fromJson(_tmp_8);
            // The account is null only if accountId, amount and delta are all NULL; otherwise all
            // three are read as they are.
            final CardAccountEntity _tmpSingleCardAccount;
            if (_cursor.isNull(_cursorIndexOfSingleCardAccountAccountId) && _cursor.isNull(_cursorIndexOfSingleCardAccountAmount) && _cursor.isNull(_cursorIndexOfSingleCardAccountDelta)) {
              _tmpSingleCardAccount = null;
            } else {
              final long _tmpAccountId;
              _tmpAccountId = _cursor.getLong(_cursorIndexOfSingleCardAccountAccountId);
              final double _tmpAmount_1;
              _tmpAmount_1 = _cursor.getDouble(_cursorIndexOfSingleCardAccountAmount);
              final double _tmpDelta;
              _tmpDelta = _cursor.getDouble(_cursorIndexOfSingleCardAccountDelta);
              _tmpSingleCardAccount = new CardAccountEntity(_tmpAccountId,_tmpAmount_1,_tmpDelta);
            }
            // Left data is rebuilt unless both of its columns are NULL.
            final CardDataEntity _tmpLeftData;
            if (_cursor.isNull(_cursorIndexOfLeftDataLabel) && _cursor.isNull(_cursorIndexOfLeftDataValue)) {
              _tmpLeftData = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLeftDataLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLeftDataLabel);
              }
              final String _tmpValue;
              if (_cursor.isNull(_cursorIndexOfLeftDataValue)) {
                _tmpValue = null;
              } else {
                _tmpValue = _cursor.getString(_cursorIndexOfLeftDataValue);
              }
              _tmpLeftData = new CardDataEntity(_tmpLabel,_tmpValue);
            }
            // Right data is rebuilt unless both of its columns are NULL.
            final CardDataEntity _tmpRightData;
            if (_cursor.isNull(_cursorIndexOfRightDataLabel) && _cursor.isNull(_cursorIndexOfRightDataValue)) {
              _tmpRightData = null;
            } else {
              final String _tmpLabel_1;
              if (_cursor.isNull(_cursorIndexOfRightDataLabel)) {
                _tmpLabel_1 = null;
              } else {
                _tmpLabel_1 = _cursor.getString(_cursorIndexOfRightDataLabel);
              }
              final String _tmpValue_1;
              if (_cursor.isNull(_cursorIndexOfRightDataValue)) {
                _tmpValue_1 = null;
              } else {
                _tmpValue_1 = _cursor.getString(_cursorIndexOfRightDataValue);
              }
              _tmpRightData = new CardDataEntity(_tmpLabel_1,_tmpValue_1);
            }
            // Argument order follows the FeedEntity constructor, as in observeFeeds, not the
            // column order.
            _item = new FeedEntity(_tmpId,_tmpStatus,_tmpType,_tmpSectionDate,_tmpCreatedAt,_tmpOrdinal,_tmpTransactionsIds,_tmpCampaignTypes,_tmpCardAccounts,_tmpSingleCardAccount,_tmpAmount,_tmpNegativeThreshold,_tmpThreshold,_tmpContentUrl,_tmpContentLabel,_tmpActionLink,_tmpTitle,_tmpSubtitle,_tmpLabelType,_tmpIsDebit,_tmpIsPro,_tmpCampaignName,_tmpName,_tmpImageUrl,_tmpCtaType,_tmpCtaUrl,_tmpCtaLabel,_tmpPromotedCard,_tmpValidationLabel,_tmpShowValidation,_tmpBackgroundColor,_tmpLeftData,_tmpRightData,_tmpVertical,_tmpRecurringTransactionIds);
            _result.add(_item);
          }
          // Gives an empty list for an empty table.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query once the Callable itself is collected, not after each emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts items with the ignoring adapter and returns their row ids in array order, with -1 for
  // each item skipped on a conflict.
  @Override
  public Object insertAll(final FeedEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Same transactional write path as insertFeeds.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // One transaction covers the whole array, so a thrown exception leaves none of the items
        // stored.
        __db.beginTransaction();
        try {
          // With OR IGNORE, a clashing item leaves the stored row untouched, and its slot in the
          // result is -1.
          final List<Long> _result = __insertionAdapterOfFeedEntity_1.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts items with the replacing adapter, so clashing stored rows are overwritten, and returns
  // row ids in array order.
  @Override
  public Object upsertAll(final FeedEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs as a transactional write, like the other insert methods.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // A failure part way through rolls back every replacement already made in this call.
        __db.beginTransaction();
        try {
          // With OR REPLACE, SQLite removes the clashing row and writes this item in its place, so
          // the returned id is the new row's id. For items A and B where B's id is already stored,
          // two row ids come back and B's old values are gone.
          final List<Long> _result = __insertionAdapterOfFeedEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
