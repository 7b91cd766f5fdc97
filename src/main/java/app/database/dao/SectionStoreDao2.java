/*
 * Maps section_store rows to SectionStoreEntity and back through Room. The constructor builds four
 * statement adapters that bind eleven columns in one fixed order, and getAll reads the same eleven
 * columns back by name. insertAll and upsertAll write an array inside their own transaction,
 * choosing the ignore or the replace adapter to settle id conflicts. getAll returns a Flow that
 * re-runs its query whenever Room sees section_store change, reusing one pooled query object
 * across emissions.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.SectionStoreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class SectionStoreDao2 implements SectionStoreDao {
    private final RoomDatabase database;

    /**
     * Used by upsertAll: a stored row with a matching id is deleted and replaced, so every column
     * takes the incoming values.
     */
    private final EntityInsertionAdapter<SectionStoreEntity> insertOrReplaceAdapter;

    /**
     * Used by insertAll: a row whose id already exists is skipped, and its row id comes back as
     * -1.
     */
    private final EntityInsertionAdapter<SectionStoreEntity> insertOrIgnoreAdapter;

    /**
     * Deletes by id only; the other fields of the entity are not consulted.
     */
    private final EntityDeletionOrUpdateAdapter<SectionStoreEntity> deleteAdapter;

    /**
     * Rewrites all eleven columns of the row whose id matches, using twelve placeholders.
     */
    private final EntityDeletionOrUpdateAdapter<SectionStoreEntity> updateAdapter;

    public SectionStoreDao2(final RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<SectionStoreEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder order must match the column list exactly: 1 id, 2 campaign_name
                // through 10 cta_type, and 11 expired_at. Adding a column means editing this SQL,
                // the matching bind method, the other two adapters and the reads in getAll.
                return "INSERT OR REPLACE INTO `section_store` (`id`,`campaign_name`,`type`,`image_url`,`section_title`,`title`,`description`,`cta_label`,`cta_url`,`cta_type`,`expired_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SectionStoreEntity entity) {
                // The id is bound as given, with no nullif, so an id of 0 is stored as 0.
                statement.bindLong(1, entity.getId());
                // Each of the nine text fields is nullable: a null value goes to bindNull, and any
                // other value to bindString at its column's position.
                if (entity.getCampaignName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCampaignName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getSectionTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSectionTitle());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDescription());
                }
                if (entity.getCtaLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCtaLabel());
                }
                if (entity.getCtaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCtaUrl());
                }
                if (entity.getCtaType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCtaType());
                }
                // expiredAt is a primitive long, so it is always bound and never NULL.
                statement.bindLong(11, entity.getExpiredAt());
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<SectionStoreEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `section_store` (`id`,`campaign_name`,`type`,`image_url`,`section_title`,`title`,`description`,`cta_label`,`cta_url`,`cta_type`,`expired_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SectionStoreEntity entity) {
                // Identical binding to the replace adapter, since only the conflict clause in the
                // SQL differs; the two bind methods must be kept in step.
                statement.bindLong(1, entity.getId());
                if (entity.getCampaignName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCampaignName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getSectionTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSectionTitle());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDescription());
                }
                if (entity.getCtaLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCtaLabel());
                }
                if (entity.getCtaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCtaUrl());
                }
                if (entity.getCtaType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCtaType());
                }
                // Position 11 again holds expiredAt as a long; the ignore variant has no extra
                // placeholder.
                statement.bindLong(11, entity.getExpiredAt());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SectionStoreEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `section_store` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SectionStoreEntity entity) {
                // Only the id is bound, matching the single placeholder in the delete SQL.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SectionStoreEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw and undo this statement instead of
                // silently skipping or replacing a row.
                return "UPDATE OR ABORT `section_store` SET `id` = ?,`campaign_name` = ?,`type` = ?,`image_url` = ?,`section_title` = ?,`title` = ?,`description` = ?,`cta_label` = ?,`cta_url` = ?,`cta_type` = ?,`expired_at` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SectionStoreEntity entity) {
                // Positions 1 to 11 set the new values in the same order as the insert adapters.
                statement.bindLong(1, entity.getId());
                if (entity.getCampaignName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCampaignName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getSectionTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSectionTitle());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDescription());
                }
                if (entity.getCtaLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCtaLabel());
                }
                if (entity.getCtaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCtaUrl());
                }
                if (entity.getCtaType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCtaType());
                }
                statement.bindLong(11, entity.getExpiredAt());
                // Position 12 is the WHERE key and reuses the entity id. The SET id at position 1
                // therefore always equals it, so the row never changes id.
                statement.bindLong(12, entity.getId());
            }
        };
    }

    /**
     * Every column is a string or a long that binds directly, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public Object insertAll(final SectionStoreEntity[] entities,
            final Continuation<? super List<Long>> continuation) {
        // true runs in Room's transaction context, and the callable adds its own transaction
        // around the whole array. For an array of three entities, an exception on the last one
        // rolls back the first two.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                database.beginTransaction();
                try {
                    // Uses the ignore adapter, so sending entities with existing ids again
                    // keeps the stored rows instead of failing.
                    List<Long> ids = insertOrIgnoreAdapter.insertAndReturnIdsList(entities);
                    // Reached only after every entity was handled; the success mark is what lets
                    // endTransaction commit.
                    database.setTransactionSuccessful();
                    return ids;
                } finally {
                    // endTransaction runs even on exceptions; it commits when the success mark was
                    // set and rolls back otherwise.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SectionStoreEntity>> getAll() {
        final String _sql = "SELECT * FROM section_store";
        // Acquired once, outside the callable, so every emission reuses this query object instead
        // of taking a new one from the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means each read runs without a transaction. The table array is what the flow
        // observes, so writes to other tables never trigger a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"section_store"}, new Callable<List<SectionStoreEntity>>() {
            @Override
            public List<SectionStoreEntity> call() {
                // A fresh cursor is opened on each emission from the shared query object.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are resolved by name on every emission; a missing column throws
                    // rather than shifting the other fields.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfSectionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "section_title");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
                    final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
                    final int _cursorIndexOfCtaType = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_type");
                    final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<SectionStoreEntity> _result = new ArrayList<SectionStoreEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // turn and stops after the last one.
                    while (_cursor.moveToNext()) {
                        final SectionStoreEntity _item;
                        final long _tmpId;
                        // id is read as a long, matching the bindLong calls in the adapters.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCampaignName;
                        // A NULL column becomes a null field, the reverse of the bindNull branches
                        // in the adapters.
                        if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                            _tmpCampaignName = null;
                        } else {
                            _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpSectionTitle;
                        if (_cursor.isNull(_cursorIndexOfSectionTitle)) {
                            _tmpSectionTitle = null;
                        } else {
                            _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpCtaLabel;
                        if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
                            _tmpCtaLabel = null;
                        } else {
                            _tmpCtaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
                        }
                        final String _tmpCtaUrl;
                        if (_cursor.isNull(_cursorIndexOfCtaUrl)) {
                            _tmpCtaUrl = null;
                        } else {
                            _tmpCtaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
                        }
                        final String _tmpCtaType;
                        if (_cursor.isNull(_cursorIndexOfCtaType)) {
                            _tmpCtaType = null;
                        } else {
                            _tmpCtaType = _cursor.getString(_cursorIndexOfCtaType);
                        }
                        final long _tmpExpiredAt;
                        // expiredAt is read without a null check because the adapters always bind
                        // it.
                        _tmpExpiredAt = _cursor.getLong(_cursorIndexOfExpiredAt);
                        // Argument order must follow the entity constructor, which matches the
                        // insert column order: id, campaign name, type, image url, section title,
                        // title, description, cta label, cta url, cta type, expired at.
                        _item = new SectionStoreEntity(_tmpId,_tmpCampaignName,_tmpType,_tmpImageUrl,_tmpSectionTitle,_tmpTitle,_tmpDescription,_tmpCtaLabel,_tmpCtaUrl,_tmpCtaType,_tmpExpiredAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per emission; the query object must survive for
                    // later emissions of the same flow.
                    _cursor.close();
                }
            }

            // The query is shared by every emission of the flow, so it is released only once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

  @Override
  public Object upsertAll(final SectionStoreEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Writes the array with the replace adapter inside one transaction; a stored id is replaced in
    // full, and the returned list holds one row id per input item.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // Unlike insertAll, a repeated id here overwrites the stored campaign data with the
          // incoming values.
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
