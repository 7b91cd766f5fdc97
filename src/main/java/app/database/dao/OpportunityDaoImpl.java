/*
 * Stores OpportunityEntity rows in the Room `opportunity` table, keyed by a numeric id. The
 * constructor builds statement adapters that flatten an entity into 22 positional parameters. Two
 * instants and the data-field structure are turned into text through converters, and a boolean is
 * turned into 0 or 1. insertAll skips rows whose key already exists, while upsertAll replaces
 * them. Each method writes its whole array in one transaction and returns the ids in input order.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.InstantConverter2;
import app.converters.OpportunityDataFieldsConverter;

import com.cysarex.database.entities.OpportunityEntity;

import java.util.Collections;
import java.util.List;

public final class OpportunityDaoImpl implements OpportunityDao {
  private final RoomDatabase __db;

  /**
   * Converts the created_at and updated_at values into the text stored in those two columns;
   * shared by every adapter.
   */
  private final InstantConverter2 __instantConverter2 = new InstantConverter2();

  /**
   * Serialises the entity's data fields into the single data_fields text column; a null result is
   * stored as SQL NULL.
   */
  private final OpportunityDataFieldsConverter __opportunityDataFieldsConverter = new OpportunityDataFieldsConverter();

  /**
   * INSERT OR REPLACE adapter, used only by upsertAll: an id that already exists has its old row
   * deleted and the new one written.
   */
  private final EntityInsertionAdapter<OpportunityEntity> __insertionAdapterOfOpportunityEntity;

  /**
   * INSERT OR IGNORE adapter, used only by insertAll: an id that already exists keeps its stored
   * row unchanged.
   */
  private final EntityInsertionAdapter<OpportunityEntity> __insertionAdapterOfOpportunityEntity_1;

  private final EntityDeletionOrUpdateAdapter<OpportunityEntity> __deletionAdapterOfOpportunityEntity;

  private final EntityDeletionOrUpdateAdapter<OpportunityEntity> __updateAdapterOfOpportunityEntity;

  public OpportunityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpportunityEntity = new EntityInsertionAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the parameter numbers used in bind. Adding a column means
        // editing both insert strings and renumbering both bind methods in step, or values land in
        // the wrong columns.
        return "INSERT OR REPLACE INTO `opportunity` (`id`,`created_at`,`updated_at`,`priority`,`status`,`user_status`,`title`,`subtitle`,`imageUrl`,`image_background_color`,`data_fields`,`cta_type`,`cta_url`,`cta_web_view_illustrated`,`target_type`,`target_text`,`target_url`,`questions_type`,`questions_title`,`questions_Subtitle`,`questions_url`,`unavailable_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OpportunityEntity entity) {
        // The id is bound as given, with no nullif, so an entity with id 0 is stored under key 0
        // rather than getting a new key from SQLite.
        statement.bindLong(1, entity.getId());
        // If the converter returns null for the creation time, parameter 2 is bound as NULL;
        // otherwise its string is bound.
        final String _tmp = __instantConverter2.toJson(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // Priority is a primitive number, so it is always bound and can never be stored as NULL by
        // this adapter.
        statement.bindLong(4, entity.getPriority());
        // Android's bindString refuses null, which is why each nullable text field, from here
        // through parameter 22, branches to bindNull.
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        if (entity.getUserStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserStatus());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSubtitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImageUrl());
        }
        if (entity.getImageBackgroundColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageBackgroundColor());
        }
        // The data fields are stored as one string, so a query on this table sees serialised text,
        // not separate columns.
        final String _tmp_2 = __opportunityDataFieldsConverter.toJson(entity.getDataFields());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCtaType());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCtaUrl());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0 in
        // cta_web_view_illustrated.
        final int _tmp_3 = entity.getCtaWebViewIllustrated() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        if (entity.getTargetType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTargetType());
        }
        if (entity.getTargetText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTargetText());
        }
        if (entity.getTargetUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTargetUrl());
        }
        if (entity.getQuestionsType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getQuestionsType());
        }
        if (entity.getQuestionsTitle() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getQuestionsTitle());
        }
        if (entity.getQuestionsSubtitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getQuestionsSubtitle());
        }
        if (entity.getQuestionsUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getQuestionsUrl());
        }
        // Parameter 22 is the last placeholder; the count of question marks in the SQL must equal
        // the highest index bound here.
        if (entity.getUnavailableTitle() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getUnavailableTitle());
        }
      }
    };
    this.__insertionAdapterOfOpportunityEntity_1 = new EntityInsertionAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and placeholders as the REPLACE statement; only the conflict clause
        // differs, so the two bind methods must stay identical.
        return "INSERT OR IGNORE INTO `opportunity` (`id`,`created_at`,`updated_at`,`priority`,`status`,`user_status`,`title`,`subtitle`,`imageUrl`,`image_background_color`,`data_fields`,`cta_type`,`cta_url`,`cta_web_view_illustrated`,`target_type`,`target_text`,`target_url`,`questions_type`,`questions_title`,`questions_Subtitle`,`questions_url`,`unavailable_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OpportunityEntity entity) {
        // Both insert adapters bind the same values in the same order. An edit to one bind method
        // without the other makes insertAll and upsertAll store rows differently.
        statement.bindLong(1, entity.getId());
        final String _tmp = __instantConverter2.toJson(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        statement.bindLong(4, entity.getPriority());
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        if (entity.getUserStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserStatus());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSubtitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImageUrl());
        }
        if (entity.getImageBackgroundColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageBackgroundColor());
        }
        final String _tmp_2 = __opportunityDataFieldsConverter.toJson(entity.getDataFields());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCtaType());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCtaUrl());
        }
        // Same 1 or 0 encoding of the boolean as in the REPLACE adapter.
        final int _tmp_3 = entity.getCtaWebViewIllustrated() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        if (entity.getTargetType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTargetType());
        }
        if (entity.getTargetText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTargetText());
        }
        if (entity.getTargetUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTargetUrl());
        }
        if (entity.getQuestionsType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getQuestionsType());
        }
        if (entity.getQuestionsTitle() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getQuestionsTitle());
        }
        if (entity.getQuestionsSubtitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getQuestionsSubtitle());
        }
        if (entity.getQuestionsUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getQuestionsUrl());
        }
        if (entity.getUnavailableTitle() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getUnavailableTitle());
        }
      }
    };
    this.__deletionAdapterOfOpportunityEntity = new EntityDeletionOrUpdateAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `opportunity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OpportunityEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOpportunityEntity = new EntityDeletionOrUpdateAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `opportunity` SET `id` = ?,`created_at` = ?,`updated_at` = ?,`priority` = ?,`status` = ?,`user_status` = ?,`title` = ?,`subtitle` = ?,`imageUrl` = ?,`image_background_color` = ?,`data_fields` = ?,`cta_type` = ?,`cta_url` = ?,`cta_web_view_illustrated` = ?,`target_type` = ?,`target_text` = ?,`target_url` = ?,`questions_type` = ?,`questions_title` = ?,`questions_Subtitle` = ?,`questions_url` = ?,`unavailable_title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OpportunityEntity entity) {
        statement.bindLong(1, entity.getId());
        final String _tmp = __instantConverter2.toJson(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __instantConverter2.toJson(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        statement.bindLong(4, entity.getPriority());
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        if (entity.getUserStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserStatus());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSubtitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImageUrl());
        }
        if (entity.getImageBackgroundColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageBackgroundColor());
        }
        final String _tmp_2 = __opportunityDataFieldsConverter.toJson(entity.getDataFields());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getCtaType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCtaType());
        }
        if (entity.getCtaUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCtaUrl());
        }
        final int _tmp_3 = entity.getCtaWebViewIllustrated() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        if (entity.getTargetType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTargetType());
        }
        if (entity.getTargetText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTargetText());
        }
        if (entity.getTargetUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTargetUrl());
        }
        if (entity.getQuestionsType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getQuestionsType());
        }
        if (entity.getQuestionsTitle() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getQuestionsTitle());
        }
        if (entity.getQuestionsSubtitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getQuestionsSubtitle());
        }
        if (entity.getQuestionsUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getQuestionsUrl());
        }
        if (entity.getUnavailableTitle() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getUnavailableTitle());
        }
        statement.bindLong(23, entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final OpportunityEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Passing true runs the callable in Room's transaction context. The Object returned follows
    // the Kotlin suspend convention, either the id list or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Each item whose id already exists is ignored, and the statement reports -1 for its
          // slot. For example, inserting ids [7, 8] when 7 is stored returns [-1, 8].
          final List<Long> _result = __insertionAdapterOfOpportunityEntity_1.insertAndReturnIdsList(items);
          // Skipped if the insert throws, so endTransaction then rolls the whole batch back
          // instead of keeping the earlier rows.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final OpportunityEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Every existing id is replaced, so each slot holds the id of the row just written, and
          // the stored row reflects only the new entity.
          final List<Long> _result = __insertionAdapterOfOpportunityEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
